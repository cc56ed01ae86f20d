package app.intent;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

/**
 * Starts an IntentSender so that its result comes back to whoever started it.
 */
public interface IntentSenderStarter {
    void startIntentSenderForResult(IntentSender sender, int requestCode, Intent fillInIntent, int flagsMask,
            int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException;
}
