/*
 * Robolectric tests drive the scene designer on a fixed 800x480 landscape screen. Each test starts
 * the activity through start(), which passes the saved flag, the scene index and the saved path as
 * extras, then drains the main looper. A sticker is added by tapping a row of the sticker list,
 * and the one being edited is found as an EditableStickerView child of the scene layout. Saves and
 * captures are checked as files in the app's private SceneDesigning and ScenePhotos folders, which
 * setUp empties before every test so that the file counts hold.
 */
package com.mimelix.puzzlekids.girlsgames.scene_design;

import static com.mimelix.puzzlekids.girlsgames.scene_design.SceneTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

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
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.core.ConfirmDialog;
import app.settings.GameConfig;

/**
 * The qualifiers fix screen size and orientation, so the margins and positions that the tests
 * assert come out the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class SceneDesignerActivityTest {

    @Before
    public void setUp() {
        // freshStart also turns intro hints off and gives every created MediaPlayer 1000 ms of
        // media info, so playback can start in the music test.
        freshStart();
    }

    /**
     * Pass saved as false and path as "" for a new scene; passing saved as true opens the picture
     * at path instead.
     */
    private SceneDesignerActivity start(int scene, boolean saved, String path) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SceneDesignerActivity.class)
                .putExtra("saved", saved).putExtra(GameConfig.sceneKey, scene).putExtra(GameConfig.savedPosKey, path);
        // setup() runs create through resume, and the idle() after it runs work posted during
        // those callbacks before any assertion.
        SceneDesignerActivity a = Robolectric.buildActivity(SceneDesignerActivity.class, i).setup().get();
        idle();
        return a;
    }

    /**
     * getDir creates the folder when it is missing, so listFiles gets a directory and returns an
     * array, empty when nothing was written.
     */
    private static File[] files(String dir) {
        return RuntimeEnvironment.getApplication().getDir(dir, Context.MODE_PRIVATE).listFiles();
    }

    /**
     * The scan keeps the last matching child and returns null when there is none. A dropped
     * sticker leaves the scene layout, so null means nothing is being edited.
     */
    private static EditableStickerView floating(SceneDesignerActivity a) {
        EditableStickerView found = null;
        for (int i = 0; i < a.sceneLayout.getChildCount(); i++)
            if (a.sceneLayout.getChildAt(i) instanceof EditableStickerView) found = (EditableStickerView) a.sceneLayout.getChildAt(i);
        return found;
    }

    /**
     * Taps row position of the list of the current category's stickers, then returns the sticker
     * that the tap put on the scene.
     */
    private static EditableStickerView addSticker(SceneDesignerActivity a, int position) {
        tapRow(a.findViewById(R.id.sub_st_recyclerview), position);
        idle();
        return floating(a);
    }

    @Test
    public void drawerShowsTheSceneCategoriesUnlockedAndACategoryTapListsItsStickers() {
        SceneDesignerActivity a = start(0, false, "");
        assertTrue(a.drawerOpen);
        RecyclerView categories = a.findViewById(R.id.st_recyclerview);
        assertEquals(GameConfig.scene1Objects.length, categories.getAdapter().getItemCount());
        for (int i = 0; i < categories.getChildCount(); i++)
            assertEquals(View.GONE, categories.getChildAt(i).findViewById(R.id.sticker_lock).getVisibility());

        // Category row 5 lists the ob6 creature stickers, three of them.
        tapRow(categories, 5);
        assertEquals(R.drawable.sc1_ob6_creatures1, a.itemIds[0]);
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.sub_st_recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void stickerIsAddedDroppedOnTheSceneAndLiftedAgainByATap() {
        SceneDesignerActivity a = start(0, false, "");
        EditableStickerView s = addSticker(a, 1);
        assertEquals(R.drawable.sc1_ob1_boat2, s.getDrawableId());
        assertFalse(a.drawerOpen);

        // ACTION_DOWN alone on the drop handle is enough to drop; no ACTION_UP is sent.
        touch(s.findViewById(R.id.drop), MotionEvent.ACTION_DOWN, 0, 0);
        assertNull(floating(a));
        assertNull(a.selectedSticker);

        // A tap on the sticker layer at a point the dropped sticker covers lifts that sticker
        // back. A second tap while it floats returns the same instance rather than adding another.
        touch(a.stickerView, MotionEvent.ACTION_DOWN, 80, 120);
        EditableStickerView lifted = floating(a);
        assertEquals(R.drawable.sc1_ob1_boat2, lifted.getDrawableId());
        touch(a.stickerView, MotionEvent.ACTION_DOWN, 80, 120);
        assertSame(lifted, floating(a));
    }

    @Test
    public void savedSceneIsWrittenToSceneDesigningAndListedInTheSavedTab() {
        SceneDesignerActivity a = start(3, false, "");
        addSticker(a, 0);
        // The clock is fixed so that the saved file name is known. The expected name is formatted
        // here from the same instant with the default time zone rather than written out.
        long july14 = 1720951872000L;
        android.os.SystemClock.setCurrentTimeMillis(july14);
        a.saveButton.performClick();
        idle();
        // Saving drops the floating sticker first.
        assertNull(floating(a));
        File[] saved = files("SceneDesigning");
        assertEquals(1, saved.length);
        assertEquals(new java.text.SimpleDateFormat("yyyyMMdd_HHmmss").format(new java.util.Date(july14)) + ".jpeg", saved[0].getName());

        // The list activity shows a dialog whose saved tab lists the one saved file.
        SceneBgListActivity list = Robolectric.buildActivity(SceneBgListActivity.class).setup().get();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btn_saved).performClick();
        assertEquals(1, ((RecyclerView) d.findViewById(R.id.gallery_list_view1)).getAdapter().getItemCount());
        list.finish();
    }

    @Test
    public void cameraCapturesTheFrameIntoScenePhotosAndOpensItAsAJigsaw() {
        SceneDesignerActivity a = start(0, false, "");
        a.cameraButton.performClick();
        idle();
        assertTrue(a.cropLayout.getChildCount() > 0);
        // A drag from x 100 to x 130 moves the crop frame by 130 - 100 = 30 px, so its left margin
        // goes from 0 to 30.
        touch(a.cropContainer, MotionEvent.ACTION_DOWN, 100, 10);
        touch(a.cropContainer, MotionEvent.ACTION_MOVE, 130, 10);
        idle();
        assertEquals(30, ((ViewGroup.MarginLayoutParams) a.cropContainer.getLayoutParams()).leftMargin);

        // Capture writes one file, shows the puzzle button and disables capture until retake.
        a.captureButton.performClick();
        File[] shots = files("ScenePhotos");
        assertEquals(1, shots.length);
        assertEquals(View.VISIBLE, a.puzzleButton.getVisibility());
        assertFalse(a.captureButton.isEnabled());

        // Retake re-enables capture but keeps the file already written.
        a.retakeButton.performClick();
        assertEquals(View.GONE, a.puzzleButton.getVisibility());
        assertTrue(a.captureButton.isEnabled());
        assertEquals(1, files("ScenePhotos").length);

        // Enabled directly so that the click reaches its listener.
        a.puzzleSelectButton.setEnabled(true);
        a.puzzleSelectButton.performClick();
        // The jigsaw is started with the captured file's path and the "scene_design" source extra,
        // and the designer finishes.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(JigsawPuzzleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("scene_design", next.getStringExtra("activity_"));
        assertEquals(shots[0].getAbsolutePath(), next.getStringExtra("mCurrentPhotoPath"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void cameraCloseRemovesTheOverlay() {
        SceneDesignerActivity a = start(0, false, "");
        a.cameraButton.performClick();
        a.cameraCloseButton.performClick();
        assertEquals(0, a.cropLayout.getChildCount());
    }

    @Test
    public void aSavedSceneReopensInCameraModeWithoutPickers() throws Exception {
        File saved = putPicture("SceneDesigning", "20240615_101010.jpeg");
        SceneDesignerActivity a = start(0, true, saved.getAbsolutePath());
        assertEquals(View.GONE, a.findViewById(R.id.st_recyclerview).getVisibility());
        assertEquals(View.GONE, a.saveButton.getVisibility());
        assertEquals(0, a.cropLayout.getChildCount());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(a.cropLayout.getChildCount() > 0);
    }

    @Test
    public void theKeepPictureDialogReportsOkAsAcceptAndCloseAsReject() {
        SceneDesignerActivity a = start(0, false, "");
        StringBuilder said = new StringBuilder();
        ConfirmDialog.ConfirmListener listener = new ConfirmDialog.ConfirmListener() {
            @Override
            public void onReject() {
                said.append("reject ");
            }

            @Override
            public void onAccept() {
                said.append("accept ");
            }
        };
        new ConfirmDialog(a, R.string.wantthispic, listener).show();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        new ConfirmDialog(a, R.string.wantthispic, listener).show();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        assertEquals("accept reject ", said.toString());
    }

    @Test
    public void musicFollowsTheMusicSettingAndBackCloses() {
        RuntimeEnvironment.getApplication().getSharedPreferences("name_music", Context.MODE_PRIVATE)
                .edit().putBoolean("key_music", false).commit();
        SceneDesignerActivity quiet = start(0, false, "");
        assertFalse(quiet.mediaPlayer.isPlaying());
        quiet.finish();

        RuntimeEnvironment.getApplication().getSharedPreferences("name_music", Context.MODE_PRIVATE)
                .edit().putBoolean("key_music", true).commit();
        SceneDesignerActivity a = start(0, false, "");
        assertTrue(a.mediaPlayer.isPlaying());
        // The jig-images button finishes the designer and stops its music.
        a.jigImagesButton.performClick();
        assertTrue(a.isFinishing());
        assertFalse(a.mediaPlayer.isPlaying());
    }
}
