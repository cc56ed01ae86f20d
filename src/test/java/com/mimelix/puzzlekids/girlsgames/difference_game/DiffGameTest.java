/*
 * Drives spot the difference through DiffListActivity and DifferenceActivity. tapInList creates
 * the list once per test and taps a row, and play builds the game from the intent that row
 * started, so all games in a test share one list and the repository that records progress. Spots
 * are the circles inside diff_layout and diff_layout0, one layout per picture. The helpers tap
 * circles, find board points no circle covers for wrong taps and pinches, and read the dialog
 * currently showing. Shared repository state is reset before each test.
 */
package com.mimelix.puzzlekids.girlsgames.difference_game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.imagedata.ImageData;
import app.imagedata.ImageRepository;
import app.imagedata.ImageRepositoryTest;
import app.settings.AppPreferences;

import com.mimelix.puzzlekids.girlsgames.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import model.ImageItem;

/** Spot the difference, driven from its screens on a landscape 800x480 display. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class DiffGameTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created lazily by tapInList and kept, so a test can open several puzzles and later resume
     * the same list to see their progress.
     */
    private ActivityController<DiffListActivity> list;

    @Before
    public void freshRepository() throws Exception {
        ImageRepositoryTest.freshRepository();
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Opens the level list (once) and taps puzzle pos; returns the intent it starts. */
    private Intent tapInList(int pos) {
        if (list == null)
            list = Robolectric.buildActivity(DiffListActivity.class).setup();
        // Lets the list bind its rows before getChildAt reads them.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = list.get().findViewById(R.id.recyclerview);
        // getChildAt indexes only rows on screen, so pos must be a visible row.
        grid.getChildAt(pos).performClick();
        return shadowOf(list.get()).getNextStartedActivity();
    }

    private DifferenceActivity play(int pos) {
        DifferenceActivity game = Robolectric.buildActivity(DifferenceActivity.class, tapInList(pos)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    private static FrameLayout spots(DifferenceActivity game) {
        return game.findViewById(R.id.diff_layout);
    }

    private static void findAll(DifferenceActivity game) {
        // Taps alternate between the two pictures' circles.
        for (int i = 0; i < 5; i++)
            ((ViewGroup) game.findViewById(i % 2 == 0 ? R.id.diff_layout : R.id.diff_layout0)).getChildAt(i).performClick();
        // 6000 ms lets the win's delayed effects run, so the completion dialog is showing
        // afterwards.
        idle(6000);
    }

    /**
     * True when (x, y) lies outside the bounds of every circle in diff_layout; a point on a
     * circle's edge counts as covered.
     */
    private static boolean free(DifferenceActivity game, float x, float y) {
        FrameLayout spots = spots(game);
        boolean free = true;
        for (int i = 0; i < spots.getChildCount(); i++) {
            View c = spots.getChildAt(i);
            free &= x < c.getX() || x > c.getX() + c.getWidth() || y < c.getY() || y > c.getY() + c.getHeight();
        }
        return free;
    }

    /** A point of the board that no circle covers; with span, also the point span to its right. */
    private static float[] emptyPoint(DifferenceActivity game, int span) {
        View board = game.findViewById(R.id.layout1);
        // Scans a 4 px grid from (2, 2); with a span, the partner point must also fall inside the
        // board width.
        for (int y = 2; y < board.getHeight(); y += 4)
            for (int x = 2; x + span < board.getWidth(); x += 4)
                if (free(game, x, y) && free(game, x + span, y)) return new float[]{x, y};
        throw new AssertionError("board fully covered");
    }

    /**
     * A down and an up 50 ms apart on a free point of layout1 make a tap that misses every spot.
     */
    private static void wrongTap(DifferenceActivity game) {
        float[] p = emptyPoint(game, 0);
        View board = game.findViewById(R.id.layout1);
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p[0], p[1], 0));
    }

    private static MotionEvent twoFingers(long t, int action, float x0, float x1, float y) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x0 : x1;
            coords[i].y = y;
        }
        // Both fingers share one y, and the down time equals the event time. Precision 1 and zero
        // meta, button, device, edge, source and flag values are plain defaults.
        return MotionEvent.obtain(t, t, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * getLatestDialog can return a dialog that was already dismissed, so only a showing one is
     * returned.
     */
    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Wins puzzle 1 with puzzle 2, as a locked puzzle from files, next: the completion dialog offers it. */
    private ActivityController<DifferenceActivity> winBeforeALockedFilePuzzle() throws Exception {
        String[] paths = new String[3];
        String[] names = {"2.png", "2_diff.png", "2_dots.png"};
        for (int i = 0; i < 3; i++) {
            File file = new File(app.getFilesDir(), names[i]);
            // The asset trio is copied into files, so puzzle 2 is loaded from file paths rather
            // than from assets.
            Files.copy(app.getAssets().open("difference/" + names[i]), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            paths[i] = file.getPath();
        }
        ImageItem locked = new ImageItem(paths[0], paths[1], paths[2], true);
        locked.setLocked(true);
        Intent in = tapInList(0);
        ArrayList<ImageItem> puzzles = in.getParcelableArrayListExtra("jigImgList");
        // Slot 1, the puzzle after position 0, is replaced by the locked file puzzle and the list
        // is put back, so winning puzzle 0 offers it next.
        puzzles.set(1, locked);
        in.putParcelableArrayListExtra("jigImgList", puzzles);
        ActivityController<DifferenceActivity> game = Robolectric.buildActivity(DifferenceActivity.class, in).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Finding all five spots wins puzzle 0 and leaves the completion dialog showing.
        findAll(game.get());
        return game;
    }

    @Test
    public void theAdToPlayTheLockedPuzzleKeepsTheGameAndItsProgressStartsAfresh() throws Exception {
        ActivityController<DifferenceActivity> controller = winBeforeALockedFilePuzzle();
        DifferenceActivity game = controller.get();
        shownDialog().findViewById(R.id.watch_ad_play).performClick();
        // The ad covers the game, which stops until the ad closes.
        controller.pause().stop();
        idle(100);
        // The game must survive the ad, and one found spot then marks p1 green, so progress counts
        // from zero for the new puzzle.
        controller.restart().start().resume();
        assertFalse(game.isFinishing());
        spots(game).getChildAt(0).performClick();
        assertEquals(R.drawable.green_box, shadowOf(((ImageView) game.findViewById(R.id.p1)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void buyingTheLockedPuzzleAfterAWinLoadsIt() throws Exception {
        AppPreferences.setCoin(app, 20);
        DifferenceActivity game = winBeforeALockedFilePuzzle().get();
        // next_img leads to the locked puzzle's buy dialog; purchase_parent buys it for 5 of the
        // 20 coins.
        shownDialog().findViewById(R.id.next_img).performClick();
        shownDialog().findViewById(R.id.purchase_parent).performClick();
        idle(100);
        assertEquals(15, AppPreferences.getCoin(app));
        assertNull(shownDialog());
        // Tag "1" on the first circle is also what the freshly loaded puzzle shows after Play, so
        // the bought puzzle was loaded.
        assertEquals("1", spots(game).getChildAt(0).getTag());
    }

    @Test
    public void listOpensThePuzzleWithAllSixPaths() {
        Intent in = tapInList(1);
        assertEquals(DifferenceActivity.class.getName(), in.getComponent().getClassName());
        ArrayList<ImageItem> puzzles = in.getParcelableArrayListExtra("jigImgList");
        assertTrue(puzzles.size() >= 3);
        // Bundled puzzles arrive with asset names and empty strings for all three file paths.
        assertEquals(1, in.getIntExtra("img_pos", -1));
        assertEquals("difference/2.png", in.getStringExtra("mAssetName"));
        assertEquals("difference/2_diff.png", in.getStringExtra("mAssetDiff"));
        assertEquals("difference/2_dots.png", in.getStringExtra("mAssetDots"));
        for (String key : new String[]{"mOriginalPhotoPath", "mDiffPhotoPath", "mDotPhotoPath"})
            assertEquals("", in.getStringExtra(key));

        list.get().findViewById(R.id.back).performClick();
        assertTrue(list.get().isFinishing());
    }

    @Test
    public void fiveSpotsFoundCompleteThePuzzleAndTheListShowsItDone() {
        int coins = AppPreferences.getCoin(app);
        DifferenceActivity game = play(0);
        ViewGroup other = game.findViewById(R.id.diff_layout0);
        // Tapping a spot on one picture raises its twin at the same index in the other layout to
        // full alpha, and turns the first progress mark green.
        spots(game).getChildAt(2).performClick();
        assertEquals(255, ((ImageView) other.getChildAt(2)).getImageAlpha());
        assertEquals(R.drawable.green_box, shadowOf(((ImageView) game.findViewById(R.id.p1)).getDrawable()).getCreatedFromResId());

        // Spot 2 is tapped a second time here, yet the puzzle completes and pays exactly 5 coins.
        for (int i = 0; i < 5; i++) spots(game).getChildAt(i).performClick();
        idle(6000);
        assertTrue(ImageRepository.getInstance(app).getImageByName("difference/1.png").isComplete());
        assertEquals(coins + 5, AppPreferences.getCoin(app));
        Dialog done = shownDialog();
        assertNotNull(done.findViewById(R.id.next_img));

        // Play loads the next puzzle afresh.
        done.findViewById(R.id.play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, spots(game).getChildCount());
        assertEquals("1", spots(game).getChildAt(0).getTag());
        // Once the list is back in the foreground, done shows on row 0 only.
        list.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = list.get().findViewById(R.id.recyclerview);
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.done).getVisibility());
        assertEquals(View.INVISIBLE, grid.getChildAt(1).findViewById(R.id.done).getVisibility());
    }
    @Test
    public void threeWrongTapsCostTheHeartsAndShowTheReplayDialog() {
        DifferenceActivity game = play(0);
        // A wrong tap shows iv_wrong for less than 600 ms and turns life1 from a full heart to
        // bank_heart_2.
        wrongTap(game);
        assertEquals(View.VISIBLE, game.findViewById(R.id.iv_wrong).getVisibility());
        ImageView life1 = game.findViewById(R.id.life1);
        assertEquals(R.drawable.bank_heart_2, shadowOf(life1.getDrawable()).getCreatedFromResId());
        idle(600);
        assertEquals(View.GONE, game.findViewById(R.id.iv_wrong).getVisibility());
        wrongTap(game);
        wrongTap(game);
        // The third miss brings the replay dialog after a delay.
        idle(1100);
        Dialog replay = shownDialog();
        assertNotNull(replay.findViewById(R.id.btnreplay));

        // Replay hides the dialog and refills the hearts; three more misses bring a dialog whose
        // close finishes the game.
        replay.findViewById(R.id.btnreplay).performClick();
        assertFalse(replay.isShowing());
        assertEquals(R.drawable.full_heart_2, shadowOf(life1.getDrawable()).getCreatedFromResId());
        wrongTap(game);
        wrongTap(game);
        wrongTap(game);
        idle(1100);
        shownDialog().findViewById(R.id.close).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void hintBlinksOverASpotNotFoundYetWithAConfettiBurst() {
        DifferenceActivity game = play(0);
        // 3 coins pay for one hint and leave 1. The later hint comes from an ad and leaves the
        // coins unchanged.
        AppPreferences.setCoin(app, 3);
        spots(game).getChildAt(0).performClick();
        // Closing the hint dialog leaves the hint button working.
        game.findViewById(R.id.btn_hint).performClick();
        shownDialog().findViewById(R.id.close).performClick();
        assertNull(shownDialog());
        game.findViewById(R.id.btn_hint).performClick();
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        int before = decor.getChildCount();
        int[] particles = {0};
        // Counts each child added to the decor view whose drawable came from R.drawable.confetti;
        // one burst must add 25.
        decor.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (shadowOf(((ImageView) child).getDrawable()).getCreatedFromResId() == R.drawable.confetti)
                    particles[0]++;
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        shownDialog().findViewById(R.id.purchase_parent).performClick();
        assertEquals(1, AppPreferences.getCoin(app));
        idle(1000);

        FrameLayout hand = game.findViewById(R.id.layout_hand);
        View hint = hand.getChildAt(0);
        assertEquals(R.drawable.hint_circle, shadowOf(((ImageView) hint).getDrawable()).getCreatedFromResId());
        // The hint circle sits on spot 1, the first spot not yet found, since spot 0 was tapped
        // earlier.
        assertEquals(spots(game).getChildAt(1).getX(), hint.getX(), 0.01f);
        assertEquals(spots(game).getChildAt(1).getY(), hint.getY(), 0.01f);
        assertEquals(25, particles[0]);
        idle(600);
        // After 600 ms every particle is gone and the decor view is back to its original child
        // count.
        assertEquals(before, decor.getChildCount());

        // Finding the spot takes the hint away.
        spots(game).getChildAt(1).performClick();
        assertEquals(0, hand.getChildCount());

        // A hint by watching the ad goes to the next spot still hidden.
        game.findViewById(R.id.btn_hint).performClick();
        shownDialog().findViewById(R.id.watch_ad_play_parent).performClick();
        idle(1500);
        // With spots 0 and 1 found, the ad hint points at spot 2 and costs no coins.
        assertEquals(spots(game).getChildAt(2).getX(), hand.getChildAt(0).getX(), 0.01f);
        assertEquals(1, AppPreferences.getCoin(app));
    }

    @Test
    public void pinchOnOnePictureZoomsBothAndALoadResetsIt() {
        DifferenceActivity game = play(0);
        ViewGroup left = game.findViewById(R.id.layout1);
        ViewGroup right = game.findViewById(R.id.layout2);
        // Both fingers land off the circles, 200 px apart, and spread.
        float[] p = emptyPoint(game, 200);
        long t = SystemClock.uptimeMillis();
        right.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        // ACTION_POINTER_DOWN with index 1 in the action bits adds the second finger at p[0] +
        // 200.
        right.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), p[0], p[0] + 200, p[1]));
        // Each step widens the gap by 25 px, from 200 to 325 px apart, and the pinch must scale
        // past 1.2x.
        for (int i = 1; i <= 5; i++)
            right.dispatchTouchEvent(twoFingers(t + 20 * i, MotionEvent.ACTION_MOVE, p[0] - 5 * i, p[0] + 200 + 20 * i, p[1]));
        float scale = left.getChildAt(0).getScaleX();
        assertTrue(scale > 1.2f);
        // The first three children of both pictures must share one scale and translation, so a
        // pinch on the right picture moves the left one too.
        for (int i = 0; i < 3; i++) {
            assertEquals(scale, left.getChildAt(i).getScaleX(), 0.001f);
            assertEquals(scale, right.getChildAt(i).getScaleY(), 0.001f);
            assertEquals(left.getChildAt(0).getTranslationX(), right.getChildAt(i).getTranslationX(), 0.001f);
        }

        // Lifting the second finger ends the gesture. The win and Play that follow load the next
        // puzzle, and the scale must then be back to 1.
        right.dispatchTouchEvent(twoFingers(t + 200, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), p[0] - 25, p[0] + 300, p[1]));
        findAll(game);
        shownDialog().findViewById(R.id.play).performClick();
        for (int i = 0; i < 3; i++) {
            assertEquals(1f, left.getChildAt(i).getScaleX(), 0.001f);
            assertEquals(1f, right.getChildAt(i).getScaleX(), 0.001f);
        }
    }

    @Test
    public void everyBundledPuzzleHasFiveSpotsOnItsDotsImageAndPaysCoinsOnce() {
        // Checks every row from 0 to 2 of the list.
        for (int pos = 0; pos < 3; pos++) {
            DifferenceActivity game = play(pos);
            ImageView dots = game.findViewById(R.id.imageView3);
            android.graphics.Bitmap marks = ((BitmapDrawable) dots.getDrawable()).getBitmap();
            ViewGroup twins = game.findViewById(R.id.diff_layout0);
            assertEquals(5, spots(game).getChildCount());
            assertEquals(5, twins.getChildCount());
            for (int i = 0; i < 5; i++) {
                View c = spots(game).getChildAt(i);
                // Twin circles sit at the same x in both layouts.
                assertEquals(c.getX(), twins.getChildAt(i).getX(), 0.01f);
                // The circle's centre, its position plus half its layout size, must hit a mark of
                // rgb(6, 249, 46) in the dots image. Alpha is forced opaque, so only RGB is
                // compared.
                int cx = (int) (c.getX() + c.getLayoutParams().width / 2f);
                int cy = (int) (c.getY() + c.getLayoutParams().height / 2f);
                assertEquals(Color.rgb(6, 249, 46), marks.getPixel(cx, cy) | 0xFF000000);
            }
        }

        int coins = AppPreferences.getCoin(app);
        DifferenceActivity first = play(2);
        findAll(first);
        assertEquals(coins + 5, AppPreferences.getCoin(app));
        // A second win of puzzle 2 pays nothing more, yet still shows the completion dialog with
        // next_img.
        DifferenceActivity again = play(2);
        findAll(again);
        assertEquals(coins + 5, AppPreferences.getCoin(app));
        assertNotNull(shownDialog().findViewById(R.id.next_img));
        ImageData saved = ImageRepository.getInstance(app).getImageByName("difference/3.png");
        assertTrue(saved.isComplete());
    }
}
