/*
 * Exercises the coloring book through the GridActivity page picker and the
 * DrawActivityColoringBook canvas with its DrawingPicture view. The picker is served by a
 * ContentServer that is either the default or an empty temporary folder. Tests reach the canvas
 * from an intent the picker started, or through openCanvas, which fills the GameConfig fields the
 * picker would hand on. GameConfig, the image repository and patternMode are static, so
 * resetStatics clears them before each test. Touches are built as MotionEvents, and the main
 * looper is idled by fixed amounts so that delayed UI work completes before assertions.
 */
package com.mimelix.puzzlekids.girlsgames.coloringbook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mimelix.puzzlekids.girlsgames.R;
import com.mimelix.puzzlekids.girlsgames.jigactivity.JigsawPuzzleActivity;
import com.mimelix.puzzlekids.girlsgames.shop.ShopActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import android.media.MediaPlayer;
import app.imagedata.ImageRepository;
import app.imagedata.ImageRepositoryTest;
import app.settings.AppPreferences;
import app.settings.GameConfig;
import model.ImageItem;
import testsupport.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class ColoringBookTest {

    /**
     * Its root serves as a content folder with no pages, so the picker lists only the bundled
     * ones: 6 in pickedPageOpensOnTheCanvas.
     */
    @Rule
    public TemporaryFolder emptyContent = new TemporaryFolder();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void resetStatics() throws Exception {
        // Resets the repository the screens share, so state one test leaves in it does not leak
        // into the next.
        ImageRepositoryTest.freshRepository();
        // Zero sizes and a cleared purchase flag give each test a known start; openCanvas sets
        // pendingPurchase again when it needs it.
        GameConfig.brushSize = 0;
        GameConfig.strokeWidth = 0;
        GameConfig.pendingPurchase = false;
        DrawActivityColoringBook.patternMode = false;
    }

    /**
     * Advances the main looper's clock by ms and runs every task due in that span, delayed ones
     * included.
     */
    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * Scrolls first because findViewHolderForAdapterPosition returns null for a row that is not
     * laid out, and the 50 ms idle lets layout happen. The 1100 ms idle afterwards lets delayed
     * reactions to the click finish before the caller checks them.
     */
    private static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(50);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(1100);
    }

    /**
     * Single-pointer event with down time and event time both set to now. It is recycled after
     * dispatch because obtain takes it from a shared pool.
     */
    private static void touch(View view, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The canvas opened on a page as GridActivity hands it on. */
    private DrawActivityColoringBook openCanvas(int page, boolean blank) {
        // Sets the GameConfig fields the canvas opens from, as the picker would before starting
        // it.
        GameConfig.previewBitmap = BitmapFactory.decodeResource(app.getResources(), page);
        GameConfig.pendingPurchase = true;
        GameConfig.isPremium = blank;
        DrawActivityColoringBook canvas = Robolectric.buildActivity(DrawActivityColoringBook.class).setup().get();
        // Lets work the canvas posts after setup finish before the test touches it.
        idle(100);
        return canvas;
    }

    private GridActivity openPicker() {
        GridActivity grid = Robolectric.buildActivity(GridActivity.class).setup().get();
        idle(100);
        return grid;
    }

    @Test
    public void pickedPageOpensOnTheCanvas() throws Exception {
        // No downloadable pages, so the picker shows exactly the 6 bundled ones.
        try (ContentServer ignored = new ContentServer(emptyContent.getRoot().toPath())) {
            GridActivity grid = openPicker();
            RecyclerView pages = grid.findViewById(R.id.recyclerview);
            assertEquals(6, pages.getAdapter().getItemCount());
            tap(pages, 1);
            Intent next = shadowOf(grid).getNextStartedActivity();
            assertEquals(DrawActivityColoringBook.class.getName(), next.getComponent().getClassName());

            DrawActivityColoringBook canvas = Robolectric.buildActivity(DrawActivityColoringBook.class, next).setup().get();
            DrawingPicture drawing = canvas.findViewById(R.id.draw);
            Bitmap shown = drawing.canvasBitmap;
            // The page is resized to the canvas's target size, so the sample points below are
            // scaled from the 240 x 180 source.
            assertEquals(DrawActivityColoringBook.targetWidth, shown.getWidth());
            assertEquals(DrawActivityColoringBook.targetHeight, shown.getHeight());
            // item_1: black border, white inside its first box (30..110 x 30..150 of 240 x 180).
            assertEquals(Color.BLACK, shown.getPixel(0, 0));
            // 70 and 90 lie inside the first box of the 240 x 180 page; on a canvas 480 px wide,
            // for example, x = 480 * 70 / 240 = 140.
            assertEquals(Color.WHITE, shown.getPixel(shown.getWidth() * 70 / 240, shown.getHeight() * 90 / 180));
            assertEquals(0, GameConfig.drawTool);
        }
    }

    @Test
    public void downloadedPagesAreAppendedKeptAndTheTailIsBought() throws Exception {
        // 10 coins buy exactly one page: the first purchase leaves 0, so the later purchase
        // attempt on page 6 goes to the shop.
        AppPreferences.setCoin(app, 10);
        try (ContentServer ignored = new ContentServer()) {
            GridActivity grid = openPicker();
            RecyclerView pages = grid.findViewById(R.id.recyclerview);
            // Downloads arrive in the background. Real sleeps let them land and short idles
            // deliver the results, for up to 200 rounds (about 10 s), until the list grows from 6
            // to 8.
            for (int i = 0; i < 200 && pages.getAdapter().getItemCount() < 8; i++) {
                Thread.sleep(50);
                idle(10);
            }
            assertEquals(8, pages.getAdapter().getItemCount());
            // Downloaded pages are written to the private Coloring directory, which lets the
            // second picker below still list 8 with an empty server.
            assertTrue(new File(grid.getDir("Coloring", Context.MODE_PRIVATE), "2.png").exists());
            idle(100);
            // 8 pages: the last 5 but one (4..7) are locked.
            tap(pages, 7);
            // A locked page opens a buy dialog instead of the canvas.
            Dialog buy = ShadowDialog.getLatestDialog();
            buy.findViewById(R.id.purchase).performClick();
            idle(1100);
            assertEquals(0, AppPreferences.getCoin(app));
            // Buying spends the coins but does not open the page; the next tap on it opens the
            // canvas.
            assertNull(shadowOf(grid).getNextStartedActivity());
            tap(pages, 7);
            assertEquals(DrawActivityColoringBook.class.getName(),
                    shadowOf(grid).getNextStartedActivity().getComponent().getClassName());

            tap(pages, 5);
            // Watching the ad opens the locked page 5 directly.
            ShadowDialog.getLatestDialog().findViewById(R.id.watch_ad_play).performClick();
            idle(100);
            assertEquals(DrawActivityColoringBook.class.getName(),
                    shadowOf(grid).getNextStartedActivity().getComponent().getClassName());

            tap(pages, 6);
            // With 0 coins left, purchase sends the player to the shop.
            ShadowDialog.getLatestDialog().findViewById(R.id.purchase).performClick();
            assertEquals(ShopActivity.class.getName(),
                    shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
        }
        // A fresh picker against an empty server shows that the two downloaded pages were kept
        // locally.
        try (ContentServer ignored = new ContentServer(emptyContent.getRoot().toPath())) {
            RecyclerView kept = openPicker().findViewById(R.id.recyclerview);
            assertEquals(8, kept.getAdapter().getItemCount());
        }
    }

    @Test
    public void bucketFillColoursExactlyTheTouchedRegion() {
        // item_2 has a single box, so the whole region a fill must cover is known.
        DrawActivityColoringBook canvas = openCanvas(R.drawable.item_2, false);
        DrawingPicture drawing = canvas.findViewById(R.id.draw);
        // Immutable copy taken before the touch, used as the reference for which pixels changed.
        Bitmap page = drawing.canvasBitmap.copy(Bitmap.Config.ARGB_8888, false);
        int w = page.getWidth(), h = page.getHeight();
        // item_2's one box is 40..200 x 40..140 of 240 x 180; touch its middle.
        touch(drawing, MotionEvent.ACTION_DOWN, w / 2f, h / 2f);
        touch(drawing, MotionEvent.ACTION_UP, w / 2f, h / 2f);
        int chosen = ContextCompat.getColor(canvas, R.color.color_new);
        // Every 4th pixel is sampled. A changed pixel must lie in the box, must have been white,
        // and must now be the chosen colour. Inside a margin of 10 source px within the box every
        // pixel must have changed, which leaves the edges next to the lines unchecked.
        for (int y = 0; y < h; y += 4) {
            for (int x = 0; x < w; x += 4) {
                int now = drawing.canvasBitmap.getPixel(x, y);
                boolean inBox = x > w * 40 / 240 && x < w * 200 / 240 && y > h * 40 / 180 && y < h * 140 / 180;
                if (now != page.getPixel(x, y)) {
                    assertTrue(inBox && now == chosen && page.getPixel(x, y) == Color.WHITE);
                } else if (inBox && x > w * 50 / 240 && x < w * 190 / 240 && y > h * 50 / 180 && y < h * 130 / 180) {
                    fail("unfilled at " + x + "," + y);
                }
            }
        }
    }

    @Test
    public void crayonTakesTheChosenSizeAndTheEraserItsOwn() {
        DrawActivityColoringBook canvas = openCanvas(R.drawable.item_3, false);
        DrawingPicture drawing = canvas.findViewById(R.id.draw);
        // pen selects the crayon and ivBrushSize2 its size, which the paint shows as a 40 px
        // stroke after the first move.
        canvas.findViewById(R.id.pen).performClick();
        canvas.findViewById(R.id.ivBrushSize2).performClick();
        touch(drawing, MotionEvent.ACTION_DOWN, 30, 30);
        touch(drawing, MotionEvent.ACTION_MOVE, 60, 40);
        assertEquals(40f, drawing.drawPaint.getStrokeWidth(), 0f);
        // The crayon paints plain colour, so its paint carries no shader.
        assertNull(drawing.drawPaint.getShader());

        // Lets delayed work from the crayon stroke finish before the tool changes.
        idle(1100);
        canvas.findViewById(R.id.eraser).performClick();
        touch(drawing, MotionEvent.ACTION_DOWN, 30, 30);
        assertEquals(GameConfig.eraserSize, drawing.drawPaint.getStrokeWidth(), 0f);
        // The eraser paints through a shader and takes GameConfig.eraserSize, not the brush size
        // chosen above.
        assertNotNull(drawing.drawPaint.getShader());
    }

    @Test
    public void patternFillsTheRegionStickerMovesAndClearBringsThePageBack() {
        DrawActivityColoringBook canvas = openCanvas(R.drawable.item_2, false);
        DrawingPicture drawing = canvas.findViewById(R.id.draw);
        // mPat switches to pattern mode, whose pattern at this point is patt_20, as the check
        // below shows.
        canvas.findViewById(R.id.mPat).performClick();
        idle(100);
        int w = drawing.canvasBitmap.getWidth(), h = drawing.canvasBitmap.getHeight();
        touch(drawing, MotionEvent.ACTION_DOWN, w / 2f, h / 2f);
        Bitmap tile = BitmapFactory.decodeResource(canvas.getResources(), R.drawable.patt_20);
        // Across one tile width from the touch, each sampled pixel must equal the tile pixel at
        // the same coordinates modulo the tile size. This shows the tiling is anchored at the
        // bitmap corner, not at the touch point.
        for (int x = w / 2; x < w / 2 + tile.getWidth(); x += 5) {
            assertEquals(tile.getPixel(x % tile.getWidth(), (h / 2) % tile.getHeight()), drawing.canvasBitmap.getPixel(x, h / 2));
        }

        canvas.findViewById(R.id.mStickr).performClick();
        idle(100);
        RecyclerView palette = canvas.findViewById(R.id.horizontal_recycler_view);
        // Tapping the first sticker in the palette adds exactly one sticker to the drawing.
        palette.getChildAt(0).findViewById(R.id.imageview).performClick();
        assertEquals(1, drawing.stickers.size());
        DrawingPicture.Sticker sticker = drawing.stickers.get(0);
        float x0 = sticker.x, y0 = sticker.y;
        // Dragging from 5 px inside the sticker by (20, 10) moves it by exactly that amount, so
        // the grab offset is kept.
        touch(drawing, MotionEvent.ACTION_DOWN, x0 + 5, y0 + 5);
        touch(drawing, MotionEvent.ACTION_MOVE, x0 + 25, y0 + 15);
        assertEquals(x0 + 20, sticker.x, 0.01f);
        assertEquals(y0 + 10, sticker.y, 0.01f);

        // Clear asks first; iv_gal in the dialog confirms, which removes the stickers and brings
        // back the white page.
        canvas.findViewById(R.id.clear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_gal).performClick();
        assertTrue(drawing.stickers.isEmpty());
        assertEquals(Color.WHITE, drawing.canvasBitmap.getPixel(w / 2, h / 2));
    }

    @Test
    @Config(qualifiers = "land")
    public void zoomDoublesThePageAndTheSlidersPanAcrossIt() {
        // In landscape the zoom frame is wider than high, so the two pivot checks use different
        // lengths.
        DrawActivityColoringBook canvas = openCanvas(R.drawable.item_4, false);
        View frame = canvas.findViewById(R.id.zoomFrame);
        canvas.findViewById(R.id.mZoom).performClick();
        assertEquals(2f, frame.getScaleX(), 0f);
        assertEquals(View.VISIBLE, canvas.findViewById(R.id.seekbar_lay).getVisibility());
        assertTrue(frame.getWidth() > frame.getHeight());
        ((SeekBar) canvas.findViewById(R.id.seekbar_hor)).setProgress(90);
        // Slider progress sets the pivot as a percentage of the frame size: progress 90 on a 1000
        // px wide frame gives pivotX 900.
        assertEquals(frame.getWidth() * 90 / 100, frame.getPivotX(), 0f);
        ((SeekBar) canvas.findViewById(R.id.seekbar_var)).setProgress(50);
        assertEquals(frame.getHeight() * 50 / 100, frame.getPivotY(), 0f);
    }

    @Test
    public void savedDrawingOpensInTheJigsawFromTheCanvasAndFromThePicker() throws Exception {
        // Photos and camera permissions are granted up front, so save proceeds without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        DrawActivityColoringBook canvas = openCanvas(R.drawable.item_5, false);
        canvas.findViewById(R.id.save).performClick();
        // cal_lay shows right after save, and the file exists only after the 600 ms idle.
        assertEquals(View.VISIBLE, canvas.findViewById(R.id.cal_lay).getVisibility());
        idle(600);
        File[] saved = canvas.getDir("gallery", Context.MODE_PRIVATE).listFiles();
        assertEquals(1, saved.length);
        // iv_puzzle2 sends the saved drawing to the jigsaw as its path plus position 0, and
        // finishes the canvas.
        canvas.findViewById(R.id.iv_puzzle2).performClick();
        Intent puzzle = shadowOf(canvas).getNextStartedActivity();
        assertEquals(JigsawPuzzleActivity.class.getName(), puzzle.getComponent().getClassName());
        assertEquals(saved[0].getAbsolutePath(), puzzle.getStringExtra("mCurrentPhotoPath"));
        assertEquals(0, puzzle.getIntExtra("img_pos", -1));
        assertTrue(canvas.isFinishing());

        try (ContentServer ignored = new ContentServer(emptyContent.getRoot().toPath())) {
            GridActivity grid = openPicker();
            // After iv_cross, img_recyclerview lists the saved drawings, whose first row is the
            // one just saved.
            grid.findViewById(R.id.iv_cross).performClick();
            idle(100);
            RecyclerView drawings = grid.findViewById(R.id.img_recyclerview);
            tap(drawings, 0);
            Intent fromPicker = shadowOf(grid).getNextStartedActivity();
            assertEquals(JigsawPuzzleActivity.class.getName(), fromPicker.getComponent().getClassName());
            assertEquals(saved[0].getAbsolutePath(), fromPicker.getStringExtra("mCurrentPhotoPath"));
            // The jigsaw receives the whole list of saved drawings, here holding one.
            List<ImageItem> list = fromPicker.getParcelableArrayListExtra("jigImgList");
            assertEquals(1, list.size());
        }
    }

    @Test
    public void saveWaitsForThePhotosPermissionButNotForTheCamera() {
        ShadowApplication host = shadowOf(RuntimeEnvironment.getApplication());
        // With only the camera granted, cal_lay stays hidden, so save waits for the photos
        // permission.
        host.grantPermissions(Manifest.permission.CAMERA);
        DrawActivityColoringBook canvas = openCanvas(R.drawable.item_5, false);
        canvas.findViewById(R.id.save).performClick();
        assertNotEquals(View.VISIBLE, canvas.findViewById(R.id.cal_lay).getVisibility());
        idle(1100);
        // The reverse case: photos granted and camera denied, and save goes ahead.
        host.denyPermissions(Manifest.permission.CAMERA);
        host.grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        canvas.findViewById(R.id.save).performClick();
        assertEquals(View.VISIBLE, canvas.findViewById(R.id.cal_lay).getVisibility());
    }

    @Test
    public void backAsksBeforeLeavingAndMusicFollowsTheSetting() {
        List<MediaPlayer> music = new ArrayList<>();
        // Every source reports 1 s so players can be prepared. The create listener records each
        // player the canvas makes, so the coloring track can be found by resource id.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> music.add(player));
        GameConfig.musicEnabled = GameConfig.musicOnValue;
        DrawActivityColoringBook canvas = openCanvas(R.drawable.item_1, false);
        MediaPlayer coloringMusic = null;
        for (MediaPlayer p : music) {
            if (shadowOf(p).getSourceResId() == R.raw.coloring) coloringMusic = p;
        }
        // coloringMusic is still null here, and the check fails, if no player was made for
        // R.raw.coloring.
        assertTrue(coloringMusic.isPlaying());

        // Back does not leave at once; it shows a dialog whose iv_gal confirms.
        canvas.onBackPressed();
        assertFalse(canvas.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_gal).performClick();
        assertTrue(canvas.isFinishing());

        // With music turned off, any coloring player the next canvas makes must stay silent.
        GameConfig.musicEnabled = !GameConfig.musicOnValue;
        music.clear();
        openCanvas(R.drawable.item_1, false);
        for (MediaPlayer p : music) {
            if (shadowOf(p).getSourceResId() == R.raw.coloring) assertFalse(p.isPlaying());
        }
    }
}
