/*
 * Exercises the scene-background screen with the SceneTestSupport helpers. On start a dialog lists
 * 12 backgrounds, and picking one opens SceneDesignerActivity on that scene. Its saved tab lists
 * saved scene pictures, and opening one marks it as saved. Closing the dialog shows a grid of
 * scene photos that open in the jigsaw. The piece-count buttons store and highlight a choice.
 */
package com.mimelix.puzzlekids.girlsgames.scene_design;

import static com.mimelix.puzzlekids.girlsgames.scene_design.SceneTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mimelix.puzzlekids.girlsgames.R;
import com.mimelix.puzzlekids.girlsgames.jigactivity.JigsawPuzzleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import app.settings.AppPreferences;
import app.settings.GameConfig;
import model.ImageItem;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class SceneBgListActivityTest {

    @Before
    public void setUp() {
        freshStart();
    }

    private SceneBgListActivity start() {
        SceneBgListActivity a = Robolectric.buildActivity(SceneBgListActivity.class).setup().get();
        idle();
        return a;
    }

    @Test
    public void pickingABackgroundInTheStartDialogOpensTheDesignerOnThatScene() {
        SceneBgListActivity a = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView list = dialog.findViewById(R.id.gallery_list_view1);
        assertEquals(12, list.getAdapter().getItemCount());

        // Row 4 opens the designer with scene 4 under GameConfig.sceneKey and "saved" false.
        tapRow(list, 4);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SceneDesignerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra(GameConfig.sceneKey, -1));
        assertFalse(next.getBooleanExtra("saved", false));
    }

    @Test
    public void savedTabListsSavedScenesAndOpensOneAsSaved() throws Exception {
        // The returned file's absolute path is the value expected back under
        // GameConfig.savedPosKey.
        File saved = putPicture("SceneDesigning", "20240615_101010.jpeg");
        SceneBgListActivity a = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_saved).performClick();
        // The saved tab marks itself selected and lists only the one saved picture.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_saved_selected).getVisibility());
        RecyclerView list = dialog.findViewById(R.id.gallery_list_view1);
        assertEquals(1, list.getAdapter().getItemCount());

        tapRow(list, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SceneDesignerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("saved", false));
        assertEquals(saved.getAbsolutePath(), next.getStringExtra(GameConfig.savedPosKey));
    }

    @Test
    public void aSceneShotInTheGridOpensTheJigsaw() throws Exception {
        File shot = putPicture("ScenePhotos", "20240615_101010.jpeg");
        SceneBgListActivity a = start();
        // Closing the start dialog leaves the screen's own grid of scene photos, which holds the
        // one picture.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_cross).performClick();
        RecyclerView grid = a.findViewById(R.id.recyclerview);
        assertEquals(1, grid.getAdapter().getItemCount());

        tapRow(grid, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(JigsawPuzzleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("img_pos", -1));
        // The jigsaw gets the photo as a file: its absolute path in "mCurrentPhotoPath",
        // "scene_design" under "activity2_", and a list item flagged as from a file.
        assertEquals("scene_design", next.getStringExtra("activity2_"));
        assertEquals(shot.getAbsolutePath(), next.getStringExtra("mCurrentPhotoPath"));
        ArrayList<ImageItem> list = next.getParcelableArrayListExtra("jigImgList");
        assertTrue(list.get(0).isFromFile());
    }

    @Test
    public void pieceCountIsHighlightedAndKeptAndBigCountsHiddenForYoungChildren() {
        SceneBgListActivity a = start();
        // The 25-piece choice is saved in the preferences. Its image switches to the selected
        // background while the 9-piece image keeps the plain one, and the 81-piece button stays
        // hidden.
        a.findViewById(R.id.fl_ps25).performClick();
        assertEquals(25, new AppPreferences("pref_name", "pref_key").getJigpuzzlePiece(RuntimeEnvironment.getApplication()));
        assertEquals(R.drawable.jig_piece_bg_sl,
                shadowOf(((android.widget.ImageView) a.findViewById(R.id.iv_ps25)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.jig_piece_bg,
                shadowOf(((android.widget.ImageView) a.findViewById(R.id.iv_ps9)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, a.findViewById(R.id.fl_ps81).getVisibility());

        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }
}
