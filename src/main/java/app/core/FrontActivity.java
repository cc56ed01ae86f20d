/*
 * Screen that listens for two local broadcasts while it is in the foreground. On a registration
 * notice it subscribes to the "global" messaging topic, and on a push notice it logs the message
 * extra. Each time it resumes, it also cancels every notification the app has posted.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.mimelix.puzzlekids.girlsgames.R;
import com.mimelix.puzzlekids.girlsgames.jigactivity.MainActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessaging;

public class FrontActivity extends AppCompatActivity {

    private static final String tag = MainActivity.class.getSimpleName();
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_front_class);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the two actions registered in onResume are delivered to this receiver.
                if (intent.getAction().equals("registrationComplete")) {
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                } else if (intent.getAction().equals("pushNotification")) {
                    Log.d(tag, "Push notification: " + intent.getStringExtra("message"));
                }
            }
        };
    }

    @Override
    protected void onPause() {
        // Unregistering once removes the receiver from both filters added in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered in onResume and removed in onPause, so broadcasts sent while
        // the screen is paused are not received.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("pushNotification"));
        NotificationHelper.cancelAllNotifications(getApplicationContext());
    }
}
