// Stand-in for the Play Store's in-app update service, the other side of the app's own client app.update (which
// calls it through app.service.IAppUpdateService): it answers "no update available" (update availability 1) and
// completes an update call with no error. Only a test's own call to offerFlexibleUpdate(context) makes it offer a
// flexible update (availability 2, with an intent that opens the app's store page); withdrawUpdate() ends the offer.
package com.android.vending;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import app.service.IAppUpdateService;
import app.service.UpdateServiceCallback;

public class InAppUpdateService implements IAppUpdateService {

    private static PendingIntent offeredUpdate;

    /** For tests only: from now on a flexible update is available. */
    public static void offerFlexibleUpdate(Context context) {
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        offeredUpdate = PendingIntent.getActivity(context, 0, store, PendingIntent.FLAG_IMMUTABLE);
    }

    /** For tests only: no update is available again. */
    public static void withdrawUpdate() {
        offeredUpdate = null;
    }

    @Override
    public void requestUpdateInfo(String packageName, Bundle extras, UpdateServiceCallback callback) {
        Bundle reply = new Bundle();
        reply.putInt("error.code", 0);
        reply.putInt("install.status", 0);
        if (offeredUpdate == null) {
            Log.i("InAppUpdateService", "no update available for " + packageName);
            reply.putInt("update.availability", 1);
        } else {
            Log.i("InAppUpdateService", "flexible update available for " + packageName);
            reply.putInt("update.availability", 2);
            reply.putParcelable("flexible.intent", offeredUpdate);
        }
        callback.onRequestInfo(reply);
    }

    @Override
    public void completeUpdate(String packageName, Bundle extras, UpdateServiceCallback callback) {
        Bundle reply = new Bundle();
        reply.putInt("error.code", 0);
        callback.onCompleteUpdate(reply);
    }
}
