// Stand-in for Firebase Cloud Messaging's message (com.google.firebase.messaging), made from the extras of an intent
// delivered to FirebaseMessagingService: "from" is the sender, "gcm.notification.body" the notification body (no
// notification without it), and every other extra is a data entry (key and text value).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final String from;
    private final Notification notification;
    private final Map<String, String> data = new HashMap<>();

    RemoteMessage(Bundle extras) {
        Bundle bundle = extras == null ? new Bundle() : extras;
        from = bundle.getString("from");
        String body = bundle.getString("gcm.notification.body");
        notification = body == null ? null : new Notification(body);
        for (String key : bundle.keySet()) {
            if (!key.equals("from") && !key.startsWith("gcm.")) {
                data.put(key, String.valueOf(bundle.get(key)));
            }
        }
    }

    public String getFrom() {
        return from;
    }

    public Notification getNotification() {
        return notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
