/*
 * Exercises the match-3 screen, started with a one-picture list as the jigsaw list sends it. board
 * overwrites the 7x7 grid of the GameView's board with a pattern that has no line and no target
 * gem, then drops target gems in. swipe sends down, move and up events at cell centres to the
 * view, and moves reads the move counter text. Tests check that a scoring swap costs a move and
 * refills, that a dead swap is undone, and that reaching the target opens a treasure box for the
 * picture and hands it to the jigsaw.
 */
package com.mimelix.puzzlekids.girlsgames.match3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mimelix.puzzlekids.girlsgames.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.imagedata.ImageRepository;
import app.imagedata.ImageRepositoryTest;
import app.imagedata.TreasureBox;
import model.ImageItem;
import model.Tile;

@RunWith(RobolectricTestRunner.class)
public class Match3ActivityTest {

    private static final String PICTURE = "animals/animal1.png";
    private Match3Activity activity;
    private GameView gameView;

    @Before
    public void start() throws Exception {
        ImageRepositoryTest.freshRepository();
        ArrayList<ImageItem> list = new ArrayList<>();
        list.add(new ImageItem(PICTURE, false));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Match3Activity.class)
                .putExtra("img_pos", 0).putParcelableArrayListExtra("jigImgList", list);
        activity = Robolectric.buildActivity(Match3Activity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        gameView = activity.findViewById(R.id.game_view);
    }

    /** Fills the board with no line and no target gem (type 1), then puts the given target cells in. */
    private Tile[][] board(int[]... targets) {
        Tile[][] grid = gameView.board.getGrid();
        // Type 1 is left out, and kinds[(r + 2c) % 5] makes horizontal neighbours differ by 2 and
        // vertical ones by 1 in the index, so no two adjacent cells match. Row 0, for example,
        // reads 0, 3, 5, 2, 4, 0, 3.
        int[] kinds = {0, 2, 3, 4, 5};
        for (int r = 0; r < 7; r++) {
            for (int c = 0; c < 7; c++) {
                grid[r][c].type = kinds[(r + 2 * c) % 5];
            }
        }
        for (int[] cell : targets) {
            grid[cell[0]][cell[1]].type = 1;
        }
        return grid;
    }

    private void swipe(int row, int col, int toRow, int toCol) {
        // Cell size comes from the width alone and is used for y as well, treating the board as
        // square.
        float cell = gameView.getWidth() / 7f;
        long t = SystemClock.uptimeMillis();
        gameView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, (col + .5f) * cell, (row + .5f) * cell, 0));
        gameView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (toCol + .5f) * cell, (toRow + .5f) * cell, 0));
        gameView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, (toCol + .5f) * cell, (toRow + .5f) * cell, 0));
    }

    private String moves() {
        return ((TextView) activity.findViewById(R.id.time)).getText().toString();
    }

    @Test
    public void swapMakingALineScoresTheTargetCostsAMoveAndRefills() {
        assertTrue(gameView.getWidth() > 0);
        assertEquals("Move 27", moves());
        // Targets sit at columns 0, 1 and 3 of row 0, so swapping column 2 with 3 makes a line of
        // three.
        Tile[][] grid = board(new int[]{0, 0}, new int[]{0, 1}, new int[]{0, 3});
        swipe(0, 2, 0, 3);
        assertEquals("Move 26", moves());
        assertTrue(((ProgressBar) activity.findViewById(R.id.tr_progress)).getProgress() >= 10);
        // Ten seconds of app clock let clearing, falling and refilling finish; afterwards no cell
        // is left empty (-1) and no line remains.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        for (Tile[] row : grid) {
            for (Tile tile : row) {
                assertTrue(tile.type >= 0);
            }
        }
        assertTrue(gameView.board.findMatches().isEmpty());
    }

    @Test
    public void swapMakingNoLineIsUndoneAndCostsNothing() {
        Tile[][] grid = board();
        // Neither gem forms a line after this swap, so both types must be back in place and no
        // move is spent.
        int a = grid[3][3].type, b = grid[3][4].type;
        swipe(3, 3, 3, 4);
        assertEquals(a, grid[3][3].type);
        assertEquals(b, grid[3][4].type);
        assertEquals("Move 27", moves());
        // A failed swap sets an animation on the target image.
        assertNotNull(activity.findViewById(R.id.targetScoreImage).getAnimation());
    }

    @Test
    public void reachingTheTargetSavesTheOpenedBoxAndPlaysThePictureInTheJigsaw() {
        // A line of seven target gems scores (7-2)*20 = 100 of the 200 needed; two of them win.
        for (int i = 0; i < 2; i++) {
            // Row 0 holds target gems in every column but 3, whose target sits at (1,3); swiping
            // it up completes a line of seven. The board is laid again each round because the
            // refill changed it.
            board(new int[]{0, 0}, new int[]{0, 1}, new int[]{0, 2}, new int[]{1, 3},
                    new int[]{0, 4}, new int[]{0, 5}, new int[]{0, 6});
            swipe(1, 3, 0, 3);
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        }
        // The first treasure box records the picture as open, and the picture is then shown for
        // the jigsaw.
        TreasureBox box = ImageRepository.getInstance(activity).getTreasureBoxes().get(0);
        assertEquals(PICTURE, box.getBoxImage());
        assertTrue(box.isBoxOpen());
        View picture = activity.findViewById(R.id.jig_image);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.jig_image_lay).getVisibility());
        picture.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.mimelix.puzzlekids.girlsgames.jigactivity.JigsawPuzzleActivity", next.getComponent().getClassName());
        assertEquals(PICTURE, next.getStringExtra("mAssetName"));
        // Tapping the picture starts the jigsaw with it as "mAssetName" and finishes this screen.
        assertTrue(activity.isFinishing());
    }
}
