/*
 * Drives the memory-match screen at level 1 through real clicks. Setup reads the activity's
 * private static cardGrid by reflection and collects the card views row by row from the table
 * inside R.id.tableRow. A card's id encodes its cell: id 203 maps to cardGrid[2][3] (203 / 100 and
 * 203 % 100), which is how pairOf finds its pair. shown() tells faces apart by the resource each
 * drawable was created from.
 */
package com.mimelix.puzzlekids.girlsgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.settings.GameConfig;

@RunWith(RobolectricTestRunner.class)
public class MemoMatchActivityTest {

    private MemoMatchActivity activity;
    private int[][] grid;
    private final List<ImageView> cards = new ArrayList<>();

    @Before
    public void start() throws Exception {
        // Level 1 gives the board the first test expects: ten cards, five pairs.
        GameConfig.startLevel = 1;
        activity = Robolectric.buildActivity(MemoMatchActivity.class).setup().get();
        Field field = MemoMatchActivity.class.getDeclaredField("cardGrid");
        field.setAccessible(true);
        // cardGrid is static, so Field.get takes null as the instance.
        grid = (int[][]) field.get(null);
        TableLayout table = (TableLayout) ((TableRow) activity.findViewById(R.id.tableRow)).getChildAt(0);
        for (int y = 0; y < table.getChildCount(); y++) {
            TableRow row = (TableRow) table.getChildAt(y);
            for (int x = 0; x < row.getChildCount(); x++) {
                cards.add((ImageView) row.getChildAt(x));
            }
        }
    }

    private int pairOf(ImageView card) {
        return grid[card.getId() / 100][card.getId() % 100];
    }

    private int shown(ImageView card) {
        return shadowOf(card.getDrawable()).getCreatedFromResId();
    }

    /** Taps two cards and lets the 1.3 s timer and the animations run. */
    private void turn(ImageView a, ImageView b) throws InterruptedException {
        a.performClick();
        b.performClick();
        settle();
    }

    private void settle() throws InterruptedException {
        // The sleep lets 1.5 s of real time pass, beyond the 1.3 s timer. idleFor then moves the
        // looper clock forward two seconds so the queued flips and animations run.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    @Test
    public void easyBoardDealsFivePairsFaceDownAndAMismatchFlipsBack() throws Exception {
        assertEquals(10, cards.size());
        int cover = shown(cards.get(0));
        ImageView first = cards.get(0);
        ImageView other = null;
        // Every card must start with the same cover face. The loop also picks the first card whose
        // pair differs from the first card's, giving the mismatch tried below.
        for (ImageView card : cards) {
            assertEquals(cover, shown(card));
            if (other == null && pairOf(card) != pairOf(first)) other = card;
        }
        first.performClick();
        // One tap turns the card face up at once, before any timer runs.
        assertNotEquals(cover, shown(first));
        other.performClick();
        settle();
        assertEquals(cover, shown(first));
        assertEquals(cover, shown(other));
        assertEquals(View.VISIBLE, first.getVisibility());
    }

    @Test
    public void matchedPairsLeaveAndAllPairsShowTheWinLayout() throws Exception {
        // For each visible card, the loop finds a visible mate and checks that the win layout is
        // still GONE. It then turns the pair and expects both cards INVISIBLE, which keeps their
        // table cells. A card already matched as a mate is skipped by the visibility check. Once
        // the last pair is turned, the win layout must be VISIBLE.
        for (ImageView card : cards) {
            if (card.getVisibility() != View.VISIBLE) continue;
            for (ImageView mate : cards) {
                if (mate != card && mate.getVisibility() == View.VISIBLE && pairOf(mate) == pairOf(card)) {
                    assertEquals(View.GONE, activity.findViewById(R.id.complete_lay).getVisibility());
                    turn(card, mate);
                    assertEquals(View.INVISIBLE, card.getVisibility());
                    assertEquals(View.INVISIBLE, mate.getVisibility());
                    break;
                }
            }
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.complete_lay).getVisibility());
    }
}
