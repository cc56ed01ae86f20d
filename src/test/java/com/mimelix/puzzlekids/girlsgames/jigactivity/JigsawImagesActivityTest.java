/*
 * Exercises the jigsaw picture-list screen under Robolectric in an 800x480 landscape
 * configuration. It checks which pictures a scene lists, how locked rows are played after an ad,
 * bought with coins or sent to the shop or match-3 game, what the piece-count buttons store, and
 * how finished puzzles show on return. Each test starts from a fresh image repository and clears
 * the static GameConfig fields, because statics outlive a single test in the same process. Helpers
 * move the main looper's fake clock, force a layout so RecyclerView rows exist, and count Volley
 * dispatcher threads. Several tests read the activity's static imageItems list by reflection to
 * compare it with the adapter.
 */
package com.mimelix.puzzlekids.girlsgames.jigactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimelix.puzzlekids.girlsgames.R;
import com.mimelix.puzzlekids.girlsgames.match3.Match3Activity;
import com.mimelix.puzzlekids.girlsgames.shop.ShopActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.imagedata.ImageData;
import app.imagedata.ImageRepository;
import app.imagedata.ImageRepositoryTest;
import app.imagedata.TreasureBox;
import app.settings.AppPreferences;
import app.settings.GameConfig;
import model.ImageItem;
import testsupport.ContentServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class JigsawImagesActivityTest {
    private Application app;
    /**
     * Seeded before an activity is built and read back afterwards to check purchase and completion
     * flags.
     */
    private ImageRepository repo;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        repo = ImageRepositoryTest.freshRepository();
        // The static scene number picks which picture set the screen lists; 0 gives the five
        // bundled animal pictures these tests expect.
        GameConfig.sceneCount = 0;
        GameConfig.progressMode = false;
        GameConfig.lockMode = false;
        // Zero leaves the piece count to the saved preference, which
        // chosenPieceCountIsSavedAndThePuzzleCutsThatMany relies on.
        GameConfig.pieceCount = 0;
    }

    /**
     * Moves only the main looper's fake clock forward, running every task and delayed post that
     * falls due in that span; no real time passes.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static RecyclerView list(JigsawImagesActivity a) {
        return a.findViewById(R.id.recyclerview);
    }

    /**
     * scrollToPosition alone only records the target, so the list is measured and laid out at
     * 800x380 to bind the row; otherwise findViewHolderForAdapterPosition would return null and
     * itemView would throw.
     */
    private static View cell(JigsawImagesActivity a, int pos) {
        RecyclerView rv = list(a);
        rv.scrollToPosition(pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(380, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 800, 380);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Counts live threads of Volley's NetworkDispatcher class, so a test can see whether a request
     * queue's dispatchers have stopped.
     */
    private static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof com.android.volley.NetworkDispatcher).count();
    }

    /**
     * The scene is set before the build because setup runs create, start and resume, which read
     * it; 500 ms of app clock then lets posted work run.
     */
    private static JigsawImagesActivity open(int scene) {
        GameConfig.sceneCount = scene;
        JigsawImagesActivity a = Robolectric.buildActivity(JigsawImagesActivity.class).setup().get();
        idle(500);
        return a;
    }

    @Test
    public void listShowsFiveBundledPicturesThenTheDownloadedOnes() throws Exception {
        try (ContentServer server = new ContentServer()) {
            // Baseline taken before the screen exists, so dispatcher threads left by earlier work
            // are not counted against this screen.
            long threads = volleyThreads();
            ActivityController<JigsawImagesActivity> c = Robolectric.buildActivity(JigsawImagesActivity.class).setup();
            JigsawImagesActivity a = c.get();
            idle(500);
            // A fresh start shows 10 coins.
            assertEquals("10", ((TextView) a.findViewById(R.id.coin_text)).getText().toString());
            // Real time for the downloads, 5 ms of the app's clock per step: one 200 ms tick in 4 s.
            for (int i = 0; i < 300 && list(a).getAdapter().getItemCount() < 7; i++) {
                Thread.sleep(100);
                idle(5);
            }
            // Once seven rows show, one more second of app clock lets remaining posted work settle
            // before the list is compared.
            idle(1000);
            // imageItems is a static field, hence get(null); the adapter must report exactly as
            // many rows as that list holds.
            Field items = JigsawImagesActivity.class.getDeclaredField("imageItems");
            items.setAccessible(true);
            ArrayList<ImageItem> shown = (ArrayList<ImageItem>) items.get(null);
            assertEquals(shown.size(), list(a).getAdapter().getItemCount());
            // Index 4 holding the fifth bundled picture shows the bundled ones come first, in
            // order, before any download.
            assertEquals("animals/animal5.png", shown.get(4).getPath());
            java.util.Set<String> downloaded = new java.util.HashSet<>();
            // Names are compared as a set, so the order in which the two files arrived is not
            // checked; only their names and the file in the Animals directory are.
            for (ImageItem item : shown.subList(5, shown.size())) downloaded.add(new File(item.getPath()).getName());
            assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("1.png", "2.png")), downloaded);
            assertTrue(new File(a.getDir("Animals", 0), "2.png").exists());

            a.findViewById(R.id.back).performClick();
            assertTrue(a.isFinishing());
            c.destroy(); // the downloads' one queue stops with the screen
            // Dispatcher threads exit on their own, so the count is polled up to 50 times 100 ms
            // (5 s of real time) until it falls back to the baseline.
            for (int i = 0; i < 50 && volleyThreads() > threads; i++) Thread.sleep(100);
            assertEquals(threads, volleyThreads());
        }
    }

    @Test
    public void chosenPieceCountIsSavedAndThePuzzleCutsThatMany() {
        JigsawImagesActivity a = open(0);
        // The choice is stored under the "pref_name"/"pref_key" preferences; in scene 0 the
        // 49-piece button is hidden.
        a.findViewById(R.id.fl_ps16).performClick();
        assertEquals(16, new AppPreferences("pref_name", "pref_key").getJigpuzzlePiece(app));
        assertEquals(View.GONE, a.findViewById(R.id.fl_ps49).getVisibility());

        // Row 0 starts the puzzle with the bundled path in "mAssetName"; building that intent with
        // create() alone must already cut 16 pieces, so the saved count reaches the puzzle.
        cell(a, 0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(JigsawPuzzleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("animals/animal1.png", next.getStringExtra("mAssetName"));
        JigsawPuzzleActivity puzzle = Robolectric.buildActivity(JigsawPuzzleActivity.class, next).create().get();
        assertEquals(16, JigsawPuzzleActivityTest.pieces(puzzle).size());
    }

    @Test
    public void lockedPictureIsBoughtWithCoinsOrSendsToTheShop() {
        JigsawImagesActivity a = open(0);
        // Row 4 shows a lock and row 2 does not.
        View locked = cell(a, 4);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.lock).getVisibility());
        assertEquals(View.GONE, cell(a, 2).findViewById(R.id.lock).getVisibility());

        // Row 3 opens a dialog whose watch-ad choice starts the puzzle on that row after 500 ms of
        // app clock, passing its index as "img_pos".
        cell(a, 3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.watch_ad_play_parent).performClick();
        idle(500);
        Intent once = shadowOf(a).getNextStartedActivity();
        assertEquals(JigsawPuzzleActivity.class.getName(), once.getComponent().getClassName());
        assertEquals(3, once.getIntExtra("img_pos", -1));

        // Each later tap in this test comes after 1100 ms of app clock.
        idle(1100);
        locked.performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        // Buying takes the balance from 10 to 0, marks animal5 purchased in the repository, and
        // the rebound row loses its lock.
        buy.findViewById(R.id.purchase_parent).performClick();
        idle(1100);
        assertEquals(0, AppPreferences.getCoin(app));
        assertTrue(repo.getImageByName("animals/animal5.png").isPurchased());
        assertEquals(View.GONE, cell(a, 4).findViewById(R.id.lock).getVisibility());

        idle(1100);
        // With 0 coins left, the purchase choice on row 3 opens ShopActivity instead of buying.
        cell(a, 3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.purchase_parent).performClick();
        assertEquals(ShopActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void completedPuzzleShowsDoneBackOnTheList() {
        ActivityController<JigsawImagesActivity> c = Robolectric.buildActivity(JigsawImagesActivity.class).setup();
        JigsawImagesActivity a = c.get();
        idle(500);
        // Row 1 has no done mark until the repository holds animal2 as complete (the fourth
        // ImageData argument); pause and resume make the screen read it again.
        assertEquals(View.INVISIBLE, cell(a, 1).findViewById(R.id.done).getVisibility());
        repo.saveImage(new ImageData(1, "animals/animal2.png", 0, true, false));
        c.pause().resume();
        idle(500);
        assertEquals(View.VISIBLE, cell(a, 1).findViewById(R.id.done).getVisibility());
        // One finished picture out of five gives 1 / 5 × 100 = 20.
        assertEquals(20, ((android.widget.ProgressBar) a.findViewById(R.id.complete_progress)).getProgress());
    }

    @Test
    public void treasureBoxLockOpensMatch3AndDinoPicturesOpenPerFourPuzzles() {
        GameConfig.lockMode = true;
        // In lock mode, scene 17 locks row 0; tapping the lock opens Match3Activity with all five
        // pictures in "jigImgList".
        JigsawImagesActivity a = open(17);
        View lock = cell(a, 0).findViewById(R.id.lock);
        assertEquals(View.VISIBLE, lock.getVisibility());
        lock.performClick();
        Intent match3 = shadowOf(a).getNextStartedActivity();
        assertEquals(Match3Activity.class.getName(), match3.getComponent().getClassName());
        assertEquals(5, match3.<ImageItem>getParcelableArrayListExtra("jigImgList").size());
        a.findViewById(R.id.btn_treasure).performClick(); // a random picture: Match3 alone
        assertEquals(Match3Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Only one activity was queued, so the treasure button did not also start a puzzle.
        assertNull(shadowOf(a).getNextStartedActivity());

        // The flags are static and read when a screen is built, so they change before the second
        // screen opens.
        GameConfig.lockMode = false;
        GameConfig.progressMode = true;
        new AppPreferences("pref_name", "pref_key").setImgDone(app, 8);
        // With 8 puzzles recorded done in scene 13, row 1 opens the puzzle and row 2 starts
        // nothing, in line with one picture per four puzzles (8 / 4 = 2 open rows, 0 and 1).
        JigsawImagesActivity dino = open(13);
        cell(dino, 1).performClick();
        assertEquals(JigsawPuzzleActivity.class.getName(), shadowOf(dino).getNextStartedActivity().getComponent().getClassName());
        idle(1100);
        cell(dino, 2).performClick();
        assertEquals(null, shadowOf(dino).getNextStartedActivity());
    }
    /**
     * Boxes 1 and 2 are saved open for animal1 and animal2. The list must put the unopened animal3
     * to animal5 first and the opened ones after, in box order. It is checked twice, so a resume
     * neither repeats nor reorders them.
     */
    @Test
    public void openedTreasurePicturesFollowTheUnopenedInTheirOrderOnEveryResume() throws Exception {
        repo.saveTreasureBox(new TreasureBox(1, "animals/animal1.png", true));
        repo.saveTreasureBox(new TreasureBox(2, "animals/animal2.png", true));
        ActivityController<JigsawImagesActivity> c = Robolectric.buildActivity(JigsawImagesActivity.class).setup();
        Field items = JigsawImagesActivity.class.getDeclaredField("imageItems");
        items.setAccessible(true);
        for (int resume = 0; resume < 2; resume++) {
            idle(500);
            ArrayList<String> paths = new ArrayList<>();
            // substring(8) drops the eight characters of "animals/".
            for (ImageItem item : (ArrayList<ImageItem>) items.get(null)) paths.add(item.getPath().substring(8));
            assertEquals(Arrays.asList("animal3.png", "animal4.png", "animal5.png", "animal1.png", "animal2.png"), paths);
            c.pause().resume();
        }
    }

    @Test
    public void dailyPicturesListShowsOnlySavedRewardsUnlocked() throws Exception {
        // An empty file is enough, since only its presence in the DailyReward directory is listed.
        new File(app.getDir("DailyReward", 0), "1.png").createNewFile();
        // Scene 9 lists that single file with no lock, and its progress bar is invisible.
        JigsawImagesActivity a = open(9);
        assertEquals(1, list(a).getAdapter().getItemCount());
        assertEquals(View.GONE, cell(a, 0).findViewById(R.id.lock).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.complete_progress).getVisibility());
    }
}
