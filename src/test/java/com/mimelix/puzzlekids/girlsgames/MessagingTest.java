/*
 * Runs the Firebase messaging service under Robolectric with intents shaped as the system delivers
 * them, and checks three outcomes. In the background, a data message becomes a notification: id
 * 101 with a picture when the image field is a web address it can fetch, id 100 as text otherwise.
 * In the foreground, the message is re-sent as a local "pushNotification" broadcast. A new token
 * is stored in the "ah_firebase" preferences and announced as "registrationComplete". Foreground
 * or background is chosen by setting the process list that ActivityManager reports. deliver()
 * polls, because the service's worker finishes after startCommand returns.
 */
package com.mimelix.puzzlekids.girlsgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.FrontActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import testsupport.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** Delivers the intent to the service as the system would, then waits for the service's worker. */
    private <T> T deliver(Intent intent, Callable<T> result) throws Exception {
        // startCommand(0, 1) hands the intent to the created service with no flags and start id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        // Polls up to 400 times with 50 ms sleeps, about 20 seconds (400 × 50 ms), idling the main
        // looper each round so posted work runs. The first non-null result ends the wait; a null
        // return means the result never arrived.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = result.call();
            if (value != null) return value;
            Thread.sleep(50);
        }
        return null;
    }

    private static Intent message(String image) {
        // The "data" extra carries the whole payload as one JSON string. The image field is the
        // only part the tests vary.
        return new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "/topics/global")
                .putExtra("data", "{\"title\":\"Hello\",\"message\":\"New puzzles\",\"is_background\":true,"
                        + "\"image\":\"" + image + "\",\"timestamp\":\"2026-01-02 10:00:00\",\"payload\":{}}");
    }

    private void setForeground(boolean foreground) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        // The entry lists this app's package, so IMPORTANCE_FOREGROUND marks the app itself as in
        // front and IMPORTANCE_CACHED as in the background.
        process.pkgList = new String[] {app.getPackageName()};
        process.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    private List<Intent> localBroadcasts(String action) {
        final List<Intent> got = new ArrayList<>();
        // The receiver is registered before delivery. The returned list fills as broadcasts
        // arrive, and deliver's callable watches that list.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, new IntentFilter(action));
        return got;
    }

    @Test
    public void aMessageInTheBackgroundShowsAPictureNotificationOpeningFrontActivity() throws Exception {
        setForeground(false);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown;
        // The server is open only while the message is delivered. The image address is built from
        // the puzzlekids.contentHost property, and the picture must be fetched from it within that
        // window.
        try (ContentServer server = new ContentServer()) {
            String image = System.getProperty("puzzlekids.contentHost") + "/wp-content/uploads/AdManager/com.example.promogame.png";
            shown = deliver(message(image), () -> shadowOf(nm).getNotification(101));
        }
        assertNotNull(shown);
        assertEquals("Hello", shown.extras.getString(NotificationCompat.EXTRA_TITLE));
        assertNotNull(shown.extras.get(NotificationCompat.EXTRA_PICTURE));
        // The content intent must open FrontActivity with the message text as its "message" extra.
        // The notification's channel must also exist.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(FrontActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("New puzzles", opens.getStringExtra("message"));
        assertNotNull(nm.getNotificationChannel(shown.getChannelId()));

        // The landing screen handles broadcasts while in front.
        Robolectric.buildActivity(FrontActivity.class, opens).setup();
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("pushNotification").putExtra("message", "again"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aMessageWhoseImageIsNoWebAddressShowsAsText() throws Exception {
        setForeground(false);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // "none" is not a web address, so no picture is fetched and the text notification appears
        // under id 100 instead of 101.
        Notification shown = deliver(message("none"), () -> shadowOf(nm).getNotification(100));
        assertNotNull(shown);
        assertEquals("Hello", shown.extras.getString(NotificationCompat.EXTRA_TITLE));
    }

    @Test
    public void aMessageInTheForegroundIsBroadcastLocally() throws Exception {
        setForeground(true);
        List<Intent> pushes = localBroadcasts("pushNotification");
        // An empty image field is enough here, because a foreground message is broadcast rather
        // than shown.
        Intent push = deliver(message(""), () -> pushes.isEmpty() ? null : pushes.get(0));
        assertEquals("New puzzles", push.getStringExtra("message"));
    }

    @Test
    public void aNewTokenIsStoredAndAnnounced() throws Exception {
        List<Intent> done = localBroadcasts("registrationComplete");
        // The NEW_TOKEN intent carries the token under "token". The service must both store it as
        // "regId" and include it in the broadcast.
        Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "t0k3n");
        Intent announced = deliver(intent, () -> done.isEmpty() ? null : done.get(0));
        assertEquals("t0k3n", announced.getStringExtra("token"));
        assertEquals("t0k3n", app.getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).getString("regId", null));
    }
}
