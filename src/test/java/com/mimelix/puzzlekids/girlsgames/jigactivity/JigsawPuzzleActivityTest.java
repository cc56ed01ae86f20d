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

import java.lang.reflect.Field;
import java.util.ArrayList;

import app.imagedata.ImageData;
import app.imagedata.ImageRepository;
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
        Field instance = ImageRepository.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        repo = ImageRepository.getInstance(app);
        GameConfig.sceneCount = 0;
        GameConfig.progressMode = false;
        GameConfig.selectedIndex = 0;
    }

    static JigsawPuzzleActivity startPuzzle(ArrayList<ImageItem> list, int pos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JigsawPuzzleActivity.class);
        intent.putExtra("img_pos", pos);
        intent.putParcelableArrayListExtra("jigImgList", list);
        intent.putExtra("mAssetName", list.get(pos).getPath());
        intent.putExtra("mCurrentPhotoPath", "");
        return Robolectric.buildActivity(JigsawPuzzleActivity.class, intent).setup().get();
    }

    static void touch(PuzzlePieceView piece, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        piece.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Drags a piece by (dx, dy) from its spot's offset and releases it, as a finger does. */
    static void dragBy(PuzzlePieceView piece, int toLeft, int toTop) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) piece.getLayoutParams();
        touch(piece, MotionEvent.ACTION_DOWN, lp.leftMargin + 5, lp.topMargin + 5);
        touch(piece, MotionEvent.ACTION_MOVE, toLeft + 5, toTop + 5);
        touch(piece, MotionEvent.ACTION_UP, toLeft + 5, toTop + 5);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
    }

    static ArrayList<PuzzlePieceView> pieces(JigsawPuzzleActivity a) {
        RelativeLayout layout = a.findViewById(R.id.pieces_layout);
        ArrayList<PuzzlePieceView> out = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) out.add((PuzzlePieceView) layout.getChildAt(i));
        return out;
    }

    @Test
    public void ninePiecesMovedToTheirPlacesCompleteThePuzzleAndShowTheDialog() {
        new AppPreferences("pref_name", "pref_key").setJigpuzzlePiece(app, 9);
        ArrayList<ImageItem> list = new ArrayList<>();
        list.add(new ImageItem("animals/animal1.png", false));
        list.add(new ImageItem("animals/animal2.png", false));
        JigsawPuzzleActivity a = startPuzzle(list, 0);

        ArrayList<PuzzlePieceView> pieces = pieces(a);
        assertEquals(9, pieces.size());
        for (PuzzlePieceView p : pieces) {
            assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            dragBy(p, p.correctLeft, p.correctTop);
        }

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("9", ((TextView) dialog.findViewById(R.id.tv_piececount)).getText().toString());
        ImageData saved = repo.getImageByName("animals/animal1.png");
        assertTrue(saved.isComplete());
        assertEquals(15, AppPreferences.getCoin(app));
        assertEquals(2, new AppPreferences("pref_name", "pref_key").getImgDone(app));

        // Play offers the next picture, cut again into 9 pieces.
        dialog.findViewById(R.id.play).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(9, pieces(a).size());
        assertTrue(pieces(a).get(0).movable);
    }
}
