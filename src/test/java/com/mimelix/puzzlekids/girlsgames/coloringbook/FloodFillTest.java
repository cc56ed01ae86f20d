/*
 * Tests DrawingPicture.floodFill directly on small bitmaps, with no activity involved. twoBoxes
 * builds the page and picture renders it as one character per pixel, so each test compares whole
 * pages as strings. The cases cover bounded colour fills, refilling, a no-op fill and a pattern
 * fill.
 */
package com.mimelix.puzzlekids.girlsgames.coloringbook;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bucket's rules, on plain bitmaps: the line art bounds a fill; a fill of the region's own colour does nothing. */
@RunWith(RobolectricTestRunner.class)
public class FloodFillTest {

    /** 16 x 8, white, black lines: the border and a wall at x = 7, so two closed boxes (1..6 and 8..14). */
    private static Bitmap twoBoxes() {
        Bitmap page = Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 16; x++) {
                boolean line = x == 0 || y == 0 || x == 15 || y == 7 || x == 7;
                page.setPixel(x, y, line ? Color.BLACK : Color.WHITE);
            }
        }
        return page;
    }

    private static String picture(Bitmap b) {
        StringBuilder s = new StringBuilder();
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                // Any colour other than the four mapped ones prints '?', so a stray blended pixel
                // shows up in the failure text.
                int c = b.getPixel(x, y);
                s.append(c == Color.BLACK ? '#' : c == Color.WHITE ? '.' : c == Color.RED ? 'r' : c == Color.BLUE ? 'b' : '?');
            }
            s.append('\n');
        }
        return s.toString();
    }

    @Test
    public void fillStopsAtTheLinesAndRefillsOnlyItsRegion() {
        Bitmap page = twoBoxes();
        // The last argument is the pattern; null gives a plain colour fill.
        DrawingPicture.floodFill(page, 3, 3, Color.RED, null);
        StringBuilder expected = new StringBuilder("################\n");
        for (int y = 1; y < 7; y++) expected.append("#rrrrrr#.......#\n");
        expected.append("################\n");
        assertEquals(expected.toString(), picture(page));

        // Touching (2, 5) in the now red box recolours only that box, so the region is found from
        // the colour at the touch, not from the page's original white.
        DrawingPicture.floodFill(page, 2, 5, Color.BLUE, null);
        assertEquals(expected.toString().replace('r', 'b'), picture(page));
    }

    @Test
    public void fillOfTheRegionsOwnColourChangesNothing() {
        Bitmap page = twoBoxes();
        DrawingPicture.floodFill(page, 10, 4, Color.RED, null);
        String once = picture(page);
        // The touch lands on red already, so there is nothing to change; touching a black line
        // with black is the same case.
        DrawingPicture.floodFill(page, 12, 2, Color.RED, null);
        assertEquals(once, picture(page));
        DrawingPicture.floodFill(page, 0, 0, Color.BLACK, null);
        assertEquals(once, picture(page));
    }

    @Test
    public void patternFillTilesThePatternFromTheCornerInsideTheRegionOnly() {
        Bitmap page = twoBoxes();
        Bitmap tile = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        tile.setPixel(0, 0, Color.RED);
        tile.setPixel(1, 0, Color.BLUE);
        tile.setPixel(0, 1, Color.BLUE);
        tile.setPixel(1, 1, Color.RED);
        // Each pixel takes the tile pixel at (x % 2, y % 2): pixel (8, 1) takes tile (0, 1), which
        // is blue, matching (8 + 1) % 2 == 1 giving 'b'.
        DrawingPicture.floodFill(page, 9, 3, 0, tile);
        StringBuilder expected = new StringBuilder("################\n");
        for (int y = 1; y < 7; y++) {
            expected.append("#......#");
            for (int x = 8; x < 15; x++) expected.append((x + y) % 2 == 0 ? 'r' : 'b');
            expected.append("#\n");
        }
        expected.append("################\n");
        assertEquals(expected.toString(), picture(page));
    }
}
