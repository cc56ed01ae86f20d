/*
 * Exercises the puzzle screen under Robolectric: how many pieces it cuts, when a dragged piece
 * snaps into place, what a completion pays and stores, and the end dialog's play, next, purchase
 * and ad choices. startPuzzle builds the same intent the picture list sends. touch and dragBy feed
 * synthetic MotionEvents straight to a PuzzlePieceView and then advance the main looper, and
 * pieces reads the views back from pieces_layout. These static helpers are also called from
 * JigsawImagesActivityTest. setUp gives each test a fresh repository and clears the static scene,
 * progress and piece-count settings.
 */
package com.mimelix.puzzlekids.girlsgames.jigactivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimelix.puzzlekids.girlsgames.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import app.imagedata.ImageData;
import app.imagedata.ImageRepository;
import app.imagedata.ImageRepositoryTest;
import app.puzzle.PuzzlePieceView;
import app.settings.AppPreferences;
import app.settings.GameConfig;
import model.ImageItem;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class JigsawPuzzleActivityTest {
    private Application app;
    private ImageRepository repo;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        repo = ImageRepositoryTest.freshRepository();
        GameConfig.sceneCount = 0;
        GameConfig.progressMode = false;
        GameConfig.pieceCount = 0;
    }

    /**
     * "mAssetName" carries the chosen item's path; setup() runs create through resume before the
     * activity is returned.
     */
    static JigsawPuzzleActivity startPuzzle(ArrayList<ImageItem> list, int pos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JigsawPuzzleActivity.class);
        intent.putExtra("img_pos", pos);
        intent.putParcelableArrayListExtra("jigImgList", list);
        intent.putExtra("mAssetName", list.get(pos).getPath());
        intent.putExtra("mCurrentPhotoPath", "");
        return Robolectric.buildActivity(JigsawPuzzleActivity.class, intent).setup().get();
    }

    /**
     * Each event is stamped with the current uptime for both down and event time, and is recycled
     * after dispatch to return it to MotionEvent's pool.
     */
    static void touch(PuzzlePieceView piece, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        piece.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Drags a piece by (dx, dy) from its spot's offset and releases it, as a finger does. */
    static void dragBy(PuzzlePieceView piece, int toLeft, int toTop) {
        // Down lands 5 px inside the piece's current margins and move and up 5 px inside (toLeft,
        // toTop). The finger's displacement therefore equals moving the top-left corner from its
        // margins to that target.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) piece.getLayoutParams();
        touch(piece, MotionEvent.ACTION_DOWN, lp.leftMargin + 5, lp.topMargin + 5);
        touch(piece, MotionEvent.ACTION_MOVE, toLeft + 5, toTop + 5);
        touch(piece, MotionEvent.ACTION_UP, toLeft + 5, toTop + 5);
        // 400 ms of app clock lets work posted on release run before the caller checks the piece.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
    }

    /**
     * Every child of pieces_layout is cast, so any other child view would throw
     * ClassCastException.
     */
    static ArrayList<PuzzlePieceView> pieces(JigsawPuzzleActivity a) {
        RelativeLayout layout = a.findViewById(R.id.pieces_layout);
        ArrayList<PuzzlePieceView> out = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) out.add((PuzzlePieceView) layout.getChildAt(i));
        return out;
    }

    @Test
    public void ninePiecesMovedToTheirPlacesCompleteThePuzzleAndShowTheDialog() {
        // The saved preference of 9 is used because setUp leaves pieceCount at 0.
        new AppPreferences("pref_name", "pref_key").setJigpuzzlePiece(app, 9);
        ArrayList<ImageItem> list = new ArrayList<>();
        list.add(new ImageItem("animals/animal1.png", false));
        list.add(new ImageItem("animals/animal2.png", false));
        JigsawPuzzleActivity a = startPuzzle(list, 0);

        ArrayList<PuzzlePieceView> pieces = pieces(a);
        assertEquals(9, pieces.size());
        for (PuzzlePieceView p : pieces) {
            // No dialog may be showing before any drag, so completion fires only once the last
            // piece is placed.
            assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            dragBy(p, p.correctLeft, p.correctTop);
        }

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("9", ((TextView) dialog.findViewById(R.id.tv_piececount)).getText().toString());
        ImageData saved = repo.getImageByName("animals/animal1.png");
        assertTrue(saved.isComplete());
        // The first completion adds 5 to the fresh 10 coins.
        assertEquals(15, AppPreferences.getCoin(app));
        assertEquals(2, new AppPreferences("pref_name", "pref_key").getImgDone(app));

        // Play offers the next picture, cut again into 9 pieces.
        dialog.findViewById(R.id.play).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(9, pieces(a).size());
        // A fresh piece is movable again; placed pieces turn unmovable, as the snap test shows.
        assertTrue(pieces(a).get(0).movable);
    }
    @Test
    public void lockedPictureInTheDialogIsBoughtWithCoinsOrPlayedAfterAnAd() {
        // A nonzero pieceCount is used instead of the preference, giving 6 pieces.
        GameConfig.pieceCount = 6;
        ArrayList<ImageItem> list = new ArrayList<>();
        list.add(new ImageItem("animals/animal1.png", false));
        list.add(new ImageItem("animals/animal2.png", false));
        list.get(1).setLocked(true);
        JigsawPuzzleActivity a = startPuzzle(list, 0);
        // Posted setup work runs first; onPuzzleComplete is then called directly, without dragging
        // any piece.
        shadowOf(Looper.getMainLooper()).idle();
        a.onPuzzleComplete();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The next picture is locked, so the dialog offers purchase and hides plain play.
        assertEquals(android.view.View.VISIBLE, dialog.findViewById(R.id.purchase_parent).getVisibility());
        assertEquals(android.view.View.GONE, dialog.findViewById(R.id.play).getVisibility());

        // The ad choice closes the dialog and cuts the locked picture into 6 pieces without buying
        // it.
        dialog.findViewById(R.id.watch_ad_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(6, pieces(a).size());
        assertEquals("animals/animal2.png", a.getPuzzleName());

        a.onPuzzleComplete();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.next).performClick();
        dialog.findViewById(R.id.purchase).performClick();
        // Two first completions take the fresh 10 coins to 20, and the purchase costs 10.
        assertEquals(20 - 10, AppPreferences.getCoin(app));
        assertTrue(repo.getImageByName("animals/animal2.png").isPurchased());
        assertTrue(repo.getImageByName("animals/animal2.png").isComplete());
        assertEquals(android.view.View.VISIBLE, dialog.findViewById(R.id.play).getVisibility());
    }

    @Test
    public void pieceGridFollowsTheChosenCount() {
        // The two numbers multiply to the count, 3 × 2 = 6; for a non-square count the larger
        // comes first.
        assertArrayEquals(new int[]{3, 2}, JigsawPuzzleActivity.pieceGrid(6));
        assertArrayEquals(new int[]{3, 3}, JigsawPuzzleActivity.pieceGrid(9));
        assertArrayEquals(new int[]{6, 6}, JigsawPuzzleActivity.pieceGrid(36));
        assertArrayEquals(new int[]{9, 9}, JigsawPuzzleActivity.pieceGrid(81));
        GameConfig.pieceCount = 0;
        new AppPreferences("pref_name", "pref_key").setJigpuzzlePiece(app, 0);
        // With both the setting and the preference at 0, the puzzle falls back to 9 pieces.
        JigsawPuzzleActivity a = startPuzzle(oneAsset(), 0);
        assertEquals(9, pieces(a).size());
    }

    @Test
    public void pieceSnapsOnlyWithinATenthOfItsDiagonal() {
        GameConfig.pieceCount = 9;
        JigsawPuzzleActivity a = startPuzzle(oneAsset(), 0);
        PuzzlePieceView p = pieces(a).get(0);
        // A tenth of the piece's diagonal, truncated: a 100x80 piece gives sqrt(16400) / 10 ≈
        // 12.8, so 12.
        int threshold = (int) (Math.sqrt(p.getWidth() * p.getWidth() + p.getHeight() * p.getHeight()) / 10);
        // Above 1 the piece has been laid out with a real size, and threshold and threshold + 1
        // differ as offsets.
        assertTrue(threshold > 1);
        dragBy(p, p.correctLeft + threshold + 1, p.correctTop);
        assertTrue(p.movable);
        // Off by the threshold on both axes at once, the piece still snaps, so each axis may be
        // off by up to the threshold. On snapping its margins are set exactly to the correct spot
        // and it stops being movable.
        dragBy(p, p.correctLeft + threshold, p.correctTop - threshold);
        assertFalse(p.movable);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) p.getLayoutParams();
        assertEquals(p.correctLeft, lp.leftMargin);
        assertEquals(p.correctTop, lp.topMargin);
    }

    @Test
    public void onlyTheFirstCompletionPaysCoinsAndThePurchaseIsKept() {
        // The picture is saved purchased but not complete (fifth and fourth ImageData arguments).
        repo.saveImage(new ImageData(1, "animals/animal1.png", 0, false, true));
        JigsawPuzzleActivity a = startPuzzle(oneAsset(), 0);
        a.onPuzzleComplete();
        a.onPuzzleComplete();
        // Two completions pay once: 10 + 5 = 15, and both flags survive.
        assertEquals(15, AppPreferences.getCoin(app));
        ImageData saved = repo.getImageByName("animals/animal1.png");
        assertTrue(saved.isComplete() && saved.isPurchased());
        assertEquals(3, new AppPreferences("pref_name", "pref_key").getImgDone(app));
    }

    private static ArrayList<ImageItem> oneAsset() {
        ArrayList<ImageItem> list = new ArrayList<>();
        list.add(new ImageItem("animals/animal1.png", false));
        return list;
    }
}
