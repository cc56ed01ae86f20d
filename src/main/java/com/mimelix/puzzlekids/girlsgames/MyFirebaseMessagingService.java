/*
 * Receives Firebase Cloud Messaging callbacks. A new token is stored in the "ah_firebase"
 * preferences under "regId", logged, and announced by a local "registrationComplete" broadcast
 * that carries it as "token". An incoming message can take two independent paths: its notification
 * body goes to showMessageNotification, and a non-empty data map is turned into JSON and handed to
 * handlePushData. Both paths branch on NotificationHelper.isAppInBackground. In the foreground
 * they send a local "pushNotification" broadcast with the text as "message" and play a sound. In
 * the background, only handlePushData posts a system notification that opens FrontActivity.
 */
package com.mimelix.puzzlekids.girlsgames;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.core.FrontActivity;
import app.core.NotificationHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    /**
     * Assigned only by the two show methods, and each call replaces it with a fresh helper. The
     * foreground branches build their own local helpers instead.
     */
    private NotificationHelper notificationHelper;

    @Override
    public void onNewToken(final String refreshedToken) {

        // Saving reg id to shared preferences
        saveRegistrationId(refreshedToken);

        // The token is saved before the broadcast, so a receiver that reads "regId" sees the new
        // value. apply updates the in-memory preferences at once and writes them to disk later.
        sendRegistrationToServer(refreshedToken);

        // Notify UI that registration has completed
        Intent registrationComplete = new Intent("registrationComplete");
        registrationComplete.putExtra("token", refreshedToken);
        // LocalBroadcastManager delivers this only to receivers registered inside this app's
        // process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    private void sendRegistrationToServer(final String token) {
        // Only logs the token
        Log.e(TAG, "sendRegistrationToServer: " + token);
    }

    private void saveRegistrationId(String refreshedToken) {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("regId", refreshedToken);
        editor.apply();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.getFrom());

        // Check if notification exists
        if (remoteMessage.getNotification() != null) {
            Log.e(TAG, "Notification Body: " + remoteMessage.getNotification().getBody());
            // A message that carries both a notification and data runs both branches. In the
            // foreground it can therefore broadcast and play the sound twice.
            showMessageNotification(remoteMessage.getNotification().getBody());
        }

        // Check if data payload contains
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "ColoringBookData Payload: " + remoteMessage.getData().toString());

            try {
                // Any failure in parsing or handling is caught here and only logged, so no
                // notification is shown for that message.
                JSONObject json = new JSONObject(remoteMessage.getData().toString());
                handlePushData(json);
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }
    }

    private void handlePushData(JSONObject json) {

        Log.e(TAG, "push json: " + json.toString());

        try {
            // The JSON must hold a "data" object with all six fields. org.json's getters throw
            // JSONException when a key is missing, which aborts the method before anything is
            // shown or broadcast. The payload is only logged.
            JSONObject data = json.getJSONObject("data");
            String title = data.getString("title");
            String message = data.getString("message");
            boolean isBackground = data.getBoolean("is_background");
            String imageUrl = data.getString("image");
            String timestamp = data.getString("timestamp");
            JSONObject payload = data.getJSONObject("payload");

            Log.e(TAG, "title: " + title);
            Log.e(TAG, "message: " + message);
            Log.e(TAG, "isBackground: " + isBackground);
            Log.e(TAG, "payload: " + payload.toString());
            Log.e(TAG, "imageUrl: " + imageUrl);
            Log.e(TAG, "timestamp: " + timestamp);

            // In the background the user gets a system notification. In the foreground the message
            // goes to the running UI as a broadcast instead.
            if (NotificationHelper.isAppInBackground(getApplicationContext())) {
                // app is in background. show notification
                Intent intent = new Intent(getApplicationContext(), FrontActivity.class);
                intent.putExtra("message", message);

                // check for push notification image attachment
                if (TextUtils.isEmpty(imageUrl)) {
                    showNotification(getApplicationContext(), title, message, timestamp, intent);
                } else {
                    showNotificationWithImage(getApplicationContext(), title, message, timestamp, intent, imageUrl);
                }
            } else {
                Intent pushNotification = new Intent("pushNotification");
                pushNotification.putExtra("message", message);
                LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

                // play notification sound
                NotificationHelper notificationHelper = new NotificationHelper(getApplicationContext());
                notificationHelper.playNotificationSound();

            }
        }
        catch (JSONException e) {
            Log.e(TAG, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }

    private void showMessageNotification(String message) {

        // Acts only in the foreground. In the background this notification path shows nothing by
        // itself.
        if (!NotificationHelper.isAppInBackground(getApplicationContext())) {
            // app is in foreground, broadcast the push message
            Intent pushNotification = new Intent("pushNotification");
            pushNotification.putExtra("message", message);
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

            // play notification sound
            NotificationHelper notificationHelper = new NotificationHelper(getApplicationContext());
            notificationHelper.playNotificationSound();
        }
    }

    /**
     * Showing notification with text only
     */
    private void showNotification(Context context, String title, String message, String timeStamp, Intent intent) {
        notificationHelper = new NotificationHelper(context);
        // NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TASK, which
        // only takes effect together with NEW_TASK, clears the existing task so FrontActivity
        // starts as its new root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationHelper.showSimpleNotification(title, message, timeStamp, intent);
    }

    private void showNotificationWithImage(Context context, String title, String message, String timeStamp, Intent intent, String imageUrl) {
        notificationHelper = new NotificationHelper(context);
        // Same flags as the text-only path, so both notification kinds open FrontActivity the same
        // way.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationHelper.showNotification(title, message, timeStamp, intent, imageUrl);
    }
}
