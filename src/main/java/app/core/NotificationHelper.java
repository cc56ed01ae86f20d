/*
 * Posts push notifications for the app and provides small helpers around them. showNotification
 * wraps the tap intent, makes sure the "push" channel exists, then posts a big-picture
 * notification when an image can be downloaded and a big-text one otherwise. Both styles build
 * through one NotificationCompat builder, with the launcher icon, a raw "notification" sound and a
 * time from parseDateToMillis. The static helpers need no instance.
 */
package app.core;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.core.app.NotificationCompat;

import com.mimelix.puzzlekids.girlsgames.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotificationHelper {

    private Context context;

    //initializing our class
    public NotificationHelper(Context context) {
        this.context = context;
    }

    public static void cancelAllNotifications(Context ctx) {
        // Removes every notification this app has posted, whatever its id.
        NotificationManager nMgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancelAll();
    }

    /**
     * Parses text in the pattern year-month-day followed by 24-hour time with seconds, read in the
     * device's default time zone, into epoch milliseconds. Text that does not match returns 0
     * instead of throwing.
     */
    public static long parseDateToMillis(String dateStr) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse(dateStr);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns false if any process at foreground importance lists this app's package; in every
     * other case it returns true.
     */
    public static boolean isAppInBackground(Context context) {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String activeProcess : processInfo.pkgList) {
                    if (activeProcess.equals(context.getPackageName())) {
                        isInBackground = false;
                    }
                }
            }
        }
        return isInBackground;
    }

    /**
     * Later builder calls override earlier ones, so the shown time is the parsed timestamp rather
     * than 0, and the small icon is always the launcher mipmap. The icon argument is still decoded
     * as the large icon.
     */
    private void showBigPictureNotification(Bitmap bmp, NotificationCompat.Builder mBuilder, int icon, String title, String message, String timeStamp,
                                            PendingIntent resultPendingIntent,
                                            Uri alarmSound) {

        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(title);
        bigPictureStyle.setSummaryText(Html.fromHtml(message).toString());
        bigPictureStyle.bigPicture(bmp);

        Notification notification = mBuilder
                .setSmallIcon(icon)
                .setTicker(title)
                .setWhen(0)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentIntent(resultPendingIntent)
                .setSound(alarmSound)
                .setStyle(bigPictureStyle)
                .setWhen(parseDateToMillis(timeStamp))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon))
                .setContentText(message)
                .build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Because the id is fixed at 101, a new picture notification replaces the previous picture
        // one but leaves a text one (id 100) on screen.
        notificationManager.notify(101, notification);
    }

    /**
     * Same builder chain as the picture variant, but it shows the full message as expandable text
     * instead of an image.
     */
    private void showBigTextNotification(NotificationCompat.Builder mBuilder, int icon, String title, String message, String timeStamp, PendingIntent resultPendingIntent, Uri alarmSound) {
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(message);

        Notification notification = mBuilder
                .setSmallIcon(icon)
                .setTicker(title)
                .setWhen(0)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentIntent(resultPendingIntent)
                .setSound(alarmSound)
                .setStyle(bigTextStyle)
                .setWhen(parseDateToMillis(timeStamp))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon))
                .setContentText(message)
                .build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(100, notification);
    }

    /**
     * Blocking HTTP fetch on the calling thread. It returns null on any I/O error, and also when
     * the response cannot be decoded as an image.
     */
    public Bitmap downloadBitmap(String url) {
        try {
            URL imageUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection)imageUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            conn.disconnect();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }


    public void playNotificationSound() {
        try {
            // Plays the raw "notification" sound once through a Ringtone; any failure is printed
            // and ignored.
            Uri alarmSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/raw/notification");
            Ringtone r = RingtoneManager.getRingtone(context, alarmSound);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //Shows a notification, with a big picture when imageUrl points to a downloadable image
    public void showNotification(String title, String message, String timeStamp, Intent intent, String imageUrl) {
        // An empty or null message posts nothing.
        if (TextUtils.isEmpty(message))
            return;
        // If the target activity is already in the task, the activities above it are cleared and
        // it receives this intent instead of a new copy being started.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_CANCEL_CURRENT cancels the previous PendingIntent and makes a
        // new one, so an older notification still on screen loses its tap action.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android 8.0 (API 26). Creating one whose id already exists
            // keeps that channel's settings, so repeating this on every notification does not
            // reset it.
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel("push", "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "push");
        Uri alarmSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/raw/notification");

        // The image is downloaded on the calling thread. An address that is not a web address, or a
        // failed download, falls back to the text style. Only the no-image branch also plays the
        // sound explicitly.
        if (!TextUtils.isEmpty(imageUrl)) {
            // Besides being non-empty, the address must be longer than 4 characters and match the
            // platform's web address pattern before a download is tried.
            if (imageUrl != null && imageUrl.length() > 4 && Patterns.WEB_URL.matcher(imageUrl).matches()) {
                Bitmap bmp = downloadBitmap(imageUrl);
                if (bmp != null) {
                    showBigPictureNotification(bmp, mBuilder, R.mipmap.ic_launcher, title, message, timeStamp, resultPendingIntent, alarmSound);
                } else {
                    showBigTextNotification(mBuilder, R.mipmap.ic_launcher, title, message, timeStamp, resultPendingIntent, alarmSound);
                }
            } else {
                showBigTextNotification(mBuilder, R.mipmap.ic_launcher, title, message, timeStamp, resultPendingIntent, alarmSound);
            }
        } else {
            showBigTextNotification(mBuilder, R.mipmap.ic_launcher, title, message, timeStamp, resultPendingIntent, alarmSound);
            playNotificationSound();
        }
    }

    //Simple notification
    public void showSimpleNotification(String title, String message, String timeStamp, Intent intent) {
        // Passing null for the image always takes the text-style branch, which also plays the
        // sound.
        showNotification(title, message, timeStamp, intent, null);
    }

}
