package com.mimelix.puzzlekids.girlsgames;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mimelix.puzzlekids.girlsgames.jigactivity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The start: launches SplashScreenActivity as the launcher does, lets the clock run until it opens MainActivity and
 * prints each screen reached. Taps the view ids given in the system property "taps" (space or comma separated) in
 * order, following each activity or dialog a tap opens. Run it with tools/start.sh [id ...].
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private Dialog dialog;

    @Test
    public void theStartReachesTheHomeMenuAndFollowsTaps() throws Exception {
        hostPart();
        ShadowChoreographer.setPaused(true); // endless menu animations run only as the clock moves
        open(Robolectric.buildActivity(SplashScreenActivity.class, new Intent(Intent.ACTION_MAIN)));
        for (int i = 0; i < 100 && !(top() instanceof MainActivity); i++) {
            run(100);
        }
        assertTrue(top() instanceof MainActivity);
        for (String id : System.getProperty("taps", "").split("[ ,]+")) {
            if (id.isEmpty()) continue;
            assertFalse("the app has closed before the tap on " + id, screens.isEmpty());
            View view = find(id);
            assertNotNull("no visible view with id " + id, view);
            System.out.println("\n== tap " + id);
            view.performClick();
            run(1500);
        }
    }

    /**
     * The host's part: media registered for every raw sound, and the permissions a user grants. Each sound lasts an
     * hour, so no looping music ends within a run: the shadow player doubles a looping player's queued events on
     * every loop, which would stall the clock.
     */
    private void hostPart() throws IllegalAccessException {
        for (Field field : R.raw.class.getFields()) {
            Uri uri = Uri.parse("android.resource://" + app.getPackageName() + "/" + field.getInt(null));
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri),
                    new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        }
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private Activity top() {
        return screens.peek().get();
    }

    private void open(ActivityController<? extends Activity> controller) {
        screens.push(controller.setup());
        print(top().getClass().getName(), top().getWindow().getDecorView());
    }

    /** Moves the clock, then follows what the screen on top started, finished or showed. */
    private void run(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent started = shadowOf(top()).getNextStartedActivity();
            while (!screens.isEmpty() && top().isFinishing()) {
                screens.pop().pause().stop().destroy();
                if (started == null && !screens.isEmpty()) {
                    screens.peek().restart().resume();
                    print("back to " + top().getClass().getName(), top().getWindow().getDecorView());
                }
            }
            if (started != null) follow(started);
            if (screens.isEmpty()) {
                System.out.println("== the app has closed");
                return;
            }
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != null && latest != dialog && latest.isShowing()) {
                dialog = latest;
                print("dialog", latest.getWindow().getDecorView());
            }
        }
    }

    private void follow(Intent intent) {
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            System.out.println("== intent " + intent.getAction() + " " + intent.getData());
            return;
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!screens.isEmpty()) screens.peek().pause().stop();
            open(Robolectric.buildActivity(cls, intent));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private View find(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        // a dialog on top takes the taps, as on a device
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : top().findViewById(id);
        return view != null && view.isShown() ? view : null;
    }

    private void print(String title, View root) {
        StringBuilder out = new StringBuilder("\n== " + title + "\n");
        describe(root, out);
        System.out.print(out);
    }

    private void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        String name = view.getId() != View.NO_ID && (view.getId() >>> 24) == 0x7f
                ? app.getResources().getResourceEntryName(view.getId()) : null;
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        if (name != null || !text.isEmpty()) {
            out.append("  ").append(name == null ? "-" : name).append(" (").append(view.getClass().getSimpleName())
                    .append(text.isEmpty() ? ")" : ") \"" + text + "\"").append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
