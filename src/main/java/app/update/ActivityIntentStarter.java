/*
 * Adapts an Activity to IntentSenderStarter so the update flow can launch an IntentSender through
 * that activity. The result comes back to the same activity under the given request code.
 */
package app.update;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import app.intent.IntentSenderStarter;

final class ActivityIntentStarter implements IntentSenderStarter {
   final Activity activity;

   ActivityIntentStarter(AppUpdateManagerImpl manager, Activity activity) {
      this.activity = activity;
   }

   @Override
   public final void startIntentSenderForResult(IntentSender sender, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException {
      this.activity.startIntentSenderForResult(sender, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
   }
}
