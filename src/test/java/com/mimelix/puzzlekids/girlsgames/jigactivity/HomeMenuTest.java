/*
 * Robolectric tests for the home menu (MainActivity) and the screens it opens. Each test checks
 * what a screen saves in AppPreferences or GameConfig and which activity it starts next. The
 * @Before method sets up a returning English player who has already taken today's reward, so each
 * test changes only the preferences it is about. Tests start the menu with launch(), tap views
 * inside the newest dialog, read the queue of started activities, and move the paused main looper
 * forward by fixed amounts so delayed work runs.
 */
package com.mimelix.puzzlekids.girlsgames.jigactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mimelix.puzzlekids.girlsgames.MemoMatchActivity;
import com.mimelix.puzzlekids.girlsgames.R;
import com.mimelix.puzzlekids.girlsgames.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.settings.AppPreferences;
import app.settings.GameConfig;
import testsupport.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {
    /**
     * Milliseconds in one day (86,400,000). The 24L makes DAY a long, so daysAgo * DAY in day()
     * uses long arithmetic.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Used to seed the stored state before a launch and to read back what the screens saved.
     */
    private final AppPreferences prefs = new AppPreferences("pref_name", "pref_key");

    @Before
    public void returningPlayer() {
        ShadowChoreographer.setPaused(true); // the menu's endless animations run only as the clock moves
        // Static flags are set on every run, so a test starts from the same values whatever an
        // earlier test left behind.
        MainActivity.isPremium = false;
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        GameConfig.languageScreenShown = false;
        // Not a first launch, so the menu skips the age dialog unless a test turns the flag back
        // on.
        prefs.setFirstTime(app, false);
        prefs.setChallengeDate(app, day(0)); // today's reward already taken
        // An open date of today counts as day 0, so categories with an unlock day stay locked; the
        // locked-category test moves this date back to unlock one.
        prefs.setAppopenDate(app, day(0));
        // The menu starts in English; the language test expects the label to change to French
        // after it picks "fr".
        app.getSharedPreferences("language", 0).edit().putString("Language", "en").commit();
    }

    /**
     * Gives the date daysAgo days before now as dd/MM/yyyy, the form these preferences are stored
     * in; for example, day(1) is yesterday's date.
     */
    private static String day(int daysAgo) {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() - daysAgo * DAY));
    }

    /**
     * Moves the main looper clock forward by ms and runs every task that falls due; with the
     * Choreographer paused, this is also the only way animations advance.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * setup() runs create, start and resume; the 200 ms idle lets dialogs and other work posted
     * during startup appear.
     */
    private MainActivity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(200);
        return main;
    }

    /**
     * Each call takes one intent off the started-activity queue, so a second call that returns
     * null shows exactly one activity was started.
     */
    private static String next(Activity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Fails with a NullPointerException if there is no dialog or it has no view with this id; the
     * dialog is returned so the caller can check whether it closed.
     */
    private static Dialog tapInLatestDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        return dialog;
    }

    @Test
    public void firstLaunchStoresTheAgeAndOpensTheLanguageScreenOnce() {
        prefs.setFirstTime(app, true);
        MainActivity main = launch();
        // Picking kid and then confirming is expected to store age 2 and clear the first-time
        // flag.
        tapInLatestDialog(R.id.kid);
        Dialog age = tapInLatestDialog(R.id.btn_yes);
        assertFalse(age.isShowing());
        assertEquals(2, prefs.getAge(app));
        assertFalse(prefs.isFirstTime(app));
        assertEquals(LangSettingActivity.class.getName(), next(main));
        assertNull(next(main));
    }

    @Test
    public void tilesOpenTheirScreensWithTheirCategory() {
        MainActivity main = launch();
        main.findViewById(R.id.iv_cat_space).performClick();
        assertEquals(JigsawImagesActivity.class.getName(), next(main));
        // The space tile is expected to set 4 scenes for the jigsaw list.
        assertEquals(4, GameConfig.sceneCount);

        // Runs the work left pending by the first tap before the second tile is tapped.
        idle(1100);
        main.findViewById(R.id.iv_cat_memorymatch).performClick();
        // Hard difficulty in the memory-match dialog is expected to start at level 3.
        tapInLatestDialog(R.id.hard_lay);
        assertEquals(MemoMatchActivity.class.getName(), next(main));
        assertEquals(3, GameConfig.startLevel);
    }

    @Test
    public void aCategoryStaysLockedUntilItsDayAndShowsTheDaysLeft() {
        MainActivity main = launch();
        // On day 0 the real category shows its badge, and tapping it opens a dialog with the days
        // left instead of starting a screen.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_realopenday).getVisibility());
        main.findViewById(R.id.iv_cat_real).performClick();
        assertNull(next(main));
        assertEquals(app.getString(R.string.unlock_3_days),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());

        // An open date three days back reaches the real category's unlock day, so the badge is
        // gone and the tile opens with 11 scenes.
        prefs.setAppopenDate(app, day(3));
        MainActivity later = launch();
        assertEquals(View.GONE, later.findViewById(R.id.iv_realopenday).getVisibility());
        later.findViewById(R.id.iv_cat_real).performClick();
        assertEquals(JigsawImagesActivity.class.getName(), next(later));
        assertEquals(11, GameConfig.sceneCount);
        assertTrue(prefs.isReallocked(app)); // "locked" true means opened
        assertFalse(prefs.isWorldlocked(app)); // the world opens on day 5
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity main = launch();
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // No closes the dialog once the 1.1 s idle has passed and leaves the menu running; yes
        // finishes the menu after 400 ms.
        Dialog quit = tapInLatestDialog(R.id.btn_no);
        idle(1100);
        assertFalse(quit.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        tapInLatestDialog(R.id.btn_yes);
        idle(400);
        assertTrue(main.isFinishing());
    }

    @Test
    public void theRatePromptComesOnEveryThirdLaunchUntilNever() {
        // With the counter seeded at 2, the next launch must show no rate dialog and the launch
        // after it must show one.
        prefs.setRateus(app, 2);
        launch();
        Dialog before = ShadowDialog.getLatestDialog();
        // The newest dialog may be null or some other dialog; the only requirement is that it is
        // not the rate prompt, which has btn_never.
        assertTrue(before == null || before.findViewById(R.id.btn_never) == null);

        launch(); // the third launch
        tapInLatestDialog(R.id.btn_never);
        assertFalse(prefs.isShowRateus(app));
    }

    @Test
    public void theDailyRewardIsDueOncePerDay() {
        // Yesterday's challenge date makes the reward due; counter 4 means the next picture is
        // "5.png" and the stored counter becomes 5.
        prefs.setChallengeDate(app, day(1));
        prefs.setRewardUnlocked(app, 4);
        Intent reward = shadowOf(launch()).getNextStartedActivity();
        assertEquals(DailyRewardDIalogActivity.class.getName(), reward.getComponent().getClassName());
        assertEquals("5.png", reward.getStringExtra("FILE_NAME"));

        // The second launch sees today's challenge date, so it starts nothing and the counter
        // stays at 5.
        assertNull(next(launch())); // same day: nothing more
        assertEquals(5, prefs.getRewardUnlocked(app));
    }

    @Test
    public void theDailyRewardScreenDownloadsItsPictureAndPlaysIt() throws Exception {
        // The server stays open for the whole test and is closed by try-with-resources.
        try (ContentServer server = new ContentServer()) {
            new File(app.getDir("DailyReward", 0), "1.png").createNewFile(); // yesterday's reward
            DailyRewardDIalogActivity screen = Robolectric.buildActivity(DailyRewardDIalogActivity.class,
                    new Intent(app, DailyRewardDIalogActivity.class).putExtra("FILE_NAME", "2.png")).setup().get();
            File saved = new File(app.getDir("DailyReward", 0), "2.png");
            // The download finishes off the main thread, so this polls up to 100 times at 100 ms
            // each (about 10 s) and runs due main-thread tasks between polls.
            for (int i = 0; i < 100 && !saved.exists(); i++) {
                Thread.sleep(100);
                idle(10);
            }
            assertTrue(saved.exists());
            idle(500);
            screen.findViewById(R.id.play).performClick();
            Intent puzzle = shadowOf(screen).getNextStartedActivity();
            assertEquals(JigsawPuzzleActivity.class.getName(), puzzle.getComponent().getClassName());
            assertEquals(saved.getAbsolutePath(), puzzle.getStringExtra("mCurrentPhotoPath"));
            // Starting the puzzle from the reward screen is expected to set 9 scenes and pass the
            // downloaded file's absolute path.
            assertEquals(9, GameConfig.sceneCount);

            // "99.png" cannot be fetched, so the screen is expected to finish and show the
            // no-internet toast; it is polled the same way as the download.
            DailyRewardDIalogActivity missing = Robolectric.buildActivity(DailyRewardDIalogActivity.class,
                    new Intent(app, DailyRewardDIalogActivity.class).putExtra("FILE_NAME", "99.png")).setup().get();
            for (int i = 0; i < 100 && !missing.isFinishing(); i++) {
                Thread.sleep(100);
                idle(10);
            }
            assertTrue(missing.isFinishing());
            assertEquals(app.getString(R.string.noInternet), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void theLanguageChosenIsSavedAndTheMenuComesBackInIt() {
        LangSettingActivity lang = Robolectric.buildActivity(LangSettingActivity.class).setup().get();
        // The French tile stores "fr" under "Language" and applies it to the screen's
        // configuration straight away.
        lang.findViewById(R.id.bg_fr).performClick();
        assertEquals("fr", app.getSharedPreferences("language", 0).getString("Language", ""));
        assertEquals("fr", lang.getResources().getConfiguration().locale.getLanguage());
        // Back finishes the language screen and starts the menu, which then shows its labels in
        // French.
        lang.findViewById(R.id.btnBack).performClick();
        assertTrue(lang.isFinishing());
        assertEquals(MainActivity.class.getName(), next(lang));

        MainActivity main = launch();
        TextView label = main.findViewById(R.id.tv_1);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("Animaux", label.getText().toString());
        // Sets the JVM default locale back to English so later tests do not run in French if the
        // switch changed it.
        Locale.setDefault(Locale.ENGLISH);
    }

    @Test
    public void theMusicSwitchIsSavedAndTheMenuFollowsIt() {
        // Registers the menu music resource with ShadowMediaPlayer (1000 ms long, no preparation
        // delay) so a player built from it can prepare and play.
        Uri music = Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.mainbg);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, music), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Records every player created, so the last entry is the one the latest launch made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        launch();
        assertTrue(players.get(players.size() - 1).isPlaying());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Turning music off is saved, and the next menu launch leaves its new player stopped.
        settings.findViewById(R.id.switch_music).performClick();
        assertFalse(prefs.isMusic(app));
        launch();
        assertFalse(players.get(players.size() - 1).isPlaying());
    }
}
