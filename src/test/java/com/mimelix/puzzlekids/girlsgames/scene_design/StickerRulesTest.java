/*
 * Robolectric tests check sticker-editing rules on scene 0 at 800x480 landscape. setUp starts the
 * activity fresh, and addAndMoveTo adds the open list's first sticker and drags it to a chosen
 * margin. The tests cover the scale handle's limits, that a dropped sticker comes back with its
 * position, angle, flip and size, and that every category of scenes 0 to 11 lists stickers.
 */
package com.mimelix.puzzlekids.girlsgames.scene_design;

import static com.mimelix.puzzlekids.girlsgames.scene_design.SceneTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mimelix.puzzlekids.girlsgames.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.settings.GameConfig;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class StickerRulesTest {

    private SceneDesignerActivity a;

    @Before
    public void setUp() {
        freshStart();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SceneDesignerActivity.class).putExtra(GameConfig.sceneKey, 0);
        a = Robolectric.buildActivity(SceneDesignerActivity.class, i).setup().get();
        idle();
    }

    /**
     * The drag goes by the distance from the current margins to the target. For example, a sticker
     * at leftMargin 20 sent to 150 gets a move from x 100 to x 230.
     */
    private EditableStickerView addAndMoveTo(int left, int top) {
        tapRow(a.findViewById(R.id.sub_st_recyclerview), 0);
        idle();
        EditableStickerView s = a.selectedSticker;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) s.getLayoutParams();
        touch(s, MotionEvent.ACTION_DOWN, 100, 100);
        touch(s, MotionEvent.ACTION_MOVE, 100 + left - lp.leftMargin, 100 + top - lp.topMargin);
        idle();
        return s;
    }

    @Test
    public void scaleHandleGrowsOnlyWithinTheSceneAndShrinksNoLowerThanTheMinimum() {
        EditableStickerView s = addAndMoveTo(150, 100);
        int start = s.getSize();
        View scale = s.findViewById(R.id.scale);
        touch(scale, MotionEvent.ACTION_DOWN, 0, 0);
        for (int i = 1; i <= 400; i++) touch(scale, MotionEvent.ACTION_MOVE, i, i);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) s.getLayoutParams();
        RelativeLayout scene = a.sceneLayout;
        assertTrue(s.getSize() > start);
        assertTrue(lp.topMargin + s.getSize() <= scene.getHeight());
        assertTrue(lp.leftMargin + s.getSize() <= scene.getWidth());

        for (int i = 399; i >= -400; i--) touch(scale, MotionEvent.ACTION_MOVE, i, i);
        assertTrue(s.getSize() >= GameConfig.stickerSize);
        assertTrue(s.getSize() <= GameConfig.stickerSize * 1.02f);
    }

    @Test
    public void droppedStickerKeepsPositionAngleFlipAndSizeWhenLiftedAgain() {
        EditableStickerView s = addAndMoveTo(50, 70);
        int size = s.getSize();
        View rotate = s.findViewById(R.id.rotate);
        touch(rotate, MotionEvent.ACTION_DOWN, 0, 0);
        // This rotate drag followed by a flip leaves the angle at -90 degrees.
        touch(rotate, MotionEvent.ACTION_MOVE, 50 + size / 2 + 40, 70 + size / 2 + 40);
        touch(s.findViewById(R.id.flip), MotionEvent.ACTION_DOWN, 0, 0);
        assertEquals(-90f, s.getCurrentAngle(), 0.01f);
        touch(s.findViewById(R.id.drop), MotionEvent.ACTION_DOWN, 0, 0);
        assertNull(a.selectedSticker);

        // A tap on the sticker layer at the dropped sticker's centre lifts it back with its saved
        // state.
        touch(a.stickerView, MotionEvent.ACTION_DOWN, 50 + size / 2, 70 + size / 2);
        EditableStickerView back = a.selectedSticker;
        assertEquals(R.drawable.sc1_ob1_boat1, back.getDrawableId());
        assertEquals(50, back.getPoints().x);
        assertEquals(70, back.getPoints().y);
        assertEquals(-90f, back.getCurrentAngle(), 0.01f);
        assertEquals(-90f, back.getRotation(), 0.01f);
        assertTrue(back.getFlipValue());
        assertEquals(size, back.getSize());
    }

    @Test
    public void everySceneCategoryHasItsStickerList() {
        // There are twelve scenes. After each category loads, mapState must be 0 and the sub list
        // must be non-empty.
        for (int scene = 0; scene < 12; scene++) {
            a.selectSceneObjects(scene);
            for (int cat = 0; cat < a.objectIds.length; cat++) {
                a.loadStickerList(cat, scene);
                assertEquals("scene " + scene + " category " + cat, 0, a.mapState);
                assertTrue(((RecyclerView) a.findViewById(R.id.sub_st_recyclerview)).getAdapter().getItemCount() > 0);
            }
        }
    }
}
