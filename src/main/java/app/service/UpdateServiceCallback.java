package app.service;

import android.os.Bundle;

/**
 * Where the update service sends its replies, each a Bundle.
 */
public class UpdateServiceCallback {

    public void onCompleteUpdate(Bundle bundle) {
    }

    public void onRequestInfo(Bundle bundle) {
    }
}
