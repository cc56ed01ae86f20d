/*
 * Tests MatchBoard directly, with no view. board installs six gem types into the static
 * MatchBoard.gemTypes before the board is constructed and created. It makes type 1 the target,
 * records each score the listener reports, and overwrites the grid with a pattern free of lines
 * and target gems. Tests then place runs and check findMatches, removeMatches, refill and
 * findMoves, the last reporting its hint through a ChainListener.
 */
package com.mimelix.puzzlekids.girlsgames.match3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.board.GemType;
import app.listeners.ScoreListener;
import model.Match;
import model.Tile;

@RunWith(RobolectricTestRunner.class)
public class MatchBoardTest {

    private final List<Integer> scores = new ArrayList<>();

    private MatchBoard board() {
        return board(null);
    }

    private MatchBoard board(MatchBoard.ChainListener chains) {
        ArrayList<GemType> gems = new ArrayList<>();
        for (int id = 1; id <= 6; id++) {
            gems.add(new GemType(id, id, id * 10));
        }
        // Static, so it must be set before the constructor and createBoard read it.
        MatchBoard.gemTypes = gems;
        MatchBoard board = new MatchBoard(RuntimeEnvironment.getApplication(), chains);
        board.createBoard();
        // Type 1 becomes the target gem, the only one that scores.
        board.currentGemIndex = 1;
        board.setScoreListener(new ScoreListener() {
            @Override
            public void onScore(int score, Tile pop) {
                // Only scores are recorded; onClear does nothing here.
                scores.add(score);
            }

            @Override
            public void onClear() {
            }
        });
        // No two neighbours alike, and no gem of type 1 (the target).
        int[] kinds = {0, 2, 3, 4, 5};
        Tile[][] grid = board.getGrid();
        for (int r = 0; r < 7; r++) {
            for (int c = 0; c < 7; c++) {
                grid[r][c].type = kinds[(r + 2 * c) % 5];
            }
        }
        return board;
    }

    @Test
    public void runsInRowsAndColumnsAreFoundFromHeadToTail() {
        MatchBoard board = board();
        Tile[][] grid = board.getGrid();
        assertTrue(board.findMatches().isEmpty());
        // A run of four type-1 gems in row 1 at columns 2 to 5, and a run of three type-0 gems in
        // column 6 at rows 3 to 5; neither touches another matching cell.
        for (int c = 2; c <= 5; c++) grid[1][c].type = 1;
        for (int r = 3; r <= 5; r++) grid[r][6].type = 0;

        List<Match> matches = board.findMatches();
        assertEquals(2, matches.size());
        Match row = matches.get(0), column = matches.get(1);
        // Direction 0 is a row and 1 a column; the row match is listed first, and head is the left
        // or top end, tail the right or bottom.
        assertEquals(0, row.direction);
        assertSame(grid[1][2], row.head);
        assertSame(grid[1][5], row.tail);
        assertEquals(1, column.direction);
        assertSame(grid[3][6], column.head);
        assertSame(grid[5][6], column.tail);
    }

    @Test
    public void clearingScoresOnlyTheTargetAndRefillLeavesNoEmptyCell() {
        MatchBoard board = board();
        Tile[][] grid = board.getGrid();
        for (int c = 2; c <= 5; c++) grid[1][c].type = 1;
        for (int r = 3; r <= 5; r++) grid[r][6].type = 0;

        board.removeMatches(board.findMatches());
        // Cleared cells hold -1.
        assertEquals(-1, grid[1][2].type);
        assertEquals(-1, grid[1][5].type);
        board.removeMatches(board.findMatches());
        assertEquals(-1, grid[4][6].type);
        // Four target gems score (4-2)*20; the line of gem 0 scores nothing.
        assertEquals(List.of(40), scores);

        // Refill gives every cell a type from 0 to 5, one of the six installed gems.
        board.refill();
        for (Tile tile : board.getTiles()) {
            assertTrue(tile.type >= 0 && tile.type < 6);
        }
    }

    @Test
    public void aSwapIntoTheMiddleOfThreeIsTheHintedMove() {
        Tile[] hint = new Tile[2];
        MatchBoard board = board((head, tail) -> {
            hint[0] = head;
            hint[1] = tail;
        });
        Tile[][] grid = board.getGrid();
        // The gem above the gap between two alike is the only move.
        grid[3][2].type = grid[3][4].type = grid[2][3].type = 1;

        // findMoves reports the gem at (2,3) as head and the cell below it as tail, and leaves the
        // grid as it was.
        assertEquals(1, board.findMoves().size());
        assertSame(grid[2][3], hint[0]);
        assertSame(grid[3][3], hint[1]);
        assertEquals(1, grid[2][3].type);
    }
}
