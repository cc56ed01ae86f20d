// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging): subscribing to a topic completes at once.
// No server is asked; messages and tokens arrive only as intents delivered to the FirebaseMessagingService.
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    public static FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        Log.i("FirebaseMessaging", "subscribed to topic " + topic);
        return Tasks.forResult(null);
    }
}
