/*
 * Keeps a 7 by 7 match-three board of tiles, finds runs of three or more equal types, clears one
 * run at a time with scoring, refills emptied cells and searches for a swap that would make a run.
 * createBoard must run first, since it fills both the grid and the flat tile list with the same
 * Tile objects; every later call reads or changes those shared objects. A type of -1 marks an
 * emptied cell: removeMatches sets it, refill replaces it, and the scans skip it as a start.
 * Score, board-change and first-chain events go out through three optional listeners.
 */
package com.mimelix.puzzlekids.girlsgames.match3;

import android.content.Context;
import android.util.Log;

import app.board.GemType;
import app.game.SoundHelper;
import app.listeners.BoardListener;
import app.listeners.ScoreListener;
import model.Match;
import model.Position;
import model.Tile;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MatchBoard {
    /**
     * Shared by every board; createBoard reads entries 0 to 5 by type, so at least six must be
     * loaded before it runs.
     */
    public static ArrayList<GemType> gemTypes = new ArrayList<>();
    private ScoreListener scoreListener;
    private BoardListener boardListener;
    /**
     * Type value that refill places on about one emptied cell in specialRange.
     */
    public int specialGem;
    private ArrayList<Integer> pendingIndices = new ArrayList<>();
    private Tile[][] grid = new Tile[7][7];
    private List<Tile> tiles = new ArrayList<Tile>();
    private List <Integer> tileIndices = new ArrayList<Integer>();
    /**
     * Counts runs recorded since the last reset; findMoves resets it, findMatches does not, and
     * the chain callback fires only when it reaches 1.
     */
    private int chainCount = 0;
    /**
     * Index into gemTypes whose points decide which type awardScore pays for.
     */
    public int currentGemIndex = 0;
    /**
     * Bound for the random draw in refill; only a draw of 2 picks specialGem, so any value of 2 or
     * less never picks it.
     */
    public int specialRange = 4;
    public int hintLevel;
    private SoundHelper soundHelper;
    public interface ChainListener {
        void onChain(Tile head, Tile tail);
    }

    public ChainListener listener;
    /**
     * init does nothing, so the grid stays empty until createBoard is called.
     */
    public MatchBoard(Context context, ChainListener listener) {
        soundHelper = new SoundHelper(context);
        this.listener = listener;
        init();
    }

    // Scores only when the matched type is the one the current gem asks for
    private void awardScore(int length, Tile tile) {
        // With the current gem worth 30 points, index is 30 / 10 - 1 = 2, so only runs of type 2
        // score.
        int index = (gemTypes.get(currentGemIndex).points / 10) - 1;
        if (index == tile.type){
            // A run of 3 pays once the tile type's points, a run of 5 pays three times: with 20
            // points that is 20 and 60.
            int value = ((length -2) * gemTypes.get(tile.type).points);
            if (scoreListener != null) {
                scoreListener.onScore(value, tile);
            }
        }
    }

    /**
     * Records a run of at least 3 tiles through head down its column as direction 1, starting at
     * the first equal tile above head. The tail argument is used only for logging and the chain
     * callback.
     */
    private void checkDown(List<Match> matches, Tile head, Tile tail) {
        // Returns early when head already lies inside a recorded downward run, so each vertical
        // run is listed once.
        if(isInMatch(matches, 1, head)) return;
        if( head.position.row + 1 >= 7) return;
        Tile newTail = grid[head.position.row + 1][head.position.col];
        Tile newHead = head;

        // Walk on while the type stays the same; newTail ends on the last tile of the run
        while (true) {
            if (newTail.type != newHead.type) {
                newTail = newHead;
                break;
            }
            // The equality test above has already passed, so stopping at the bottom row leaves
            // newTail on a matching tile.
            if( newTail.position.row + 1 >= 7) break;
            Tile previous = newTail;
            newTail = grid[newTail.position.row + 1][newTail.position.col];
            newHead = previous;
        }

        // A swap can drop head into the middle of a run, so the run starts at its first equal tile.
        Tile first = head;
        while (first.position.row > 0 && grid[first.position.row - 1][first.position.col].type == head.type)
            first = grid[first.position.row - 1][first.position.col];
        // With the run from row 2 to row 4, count is 3.
        int count = (newTail.position.row - first.position.row + 1);

        if (count >= 3){
            Log.d("TAG", "Down: head " + tail.position.row + " " + tail.position.col);
            // The match runs from the upper tile to the lower one, the order removeMatches walks
            // in.
            matches.add(new Match(1, first, newTail));
            chainCount ++;
            Log.d("TEST_CHECK", "checkDownChain: Listener: " + listener + " count: " + chainCount);
            if(listener != null && chainCount == 1){
                listener.onChain(tail,head);
            }
        }
    }

    /**
     * Tries exchanging head with the tile below it; the tail argument is unused.
     */
    private void extendDown(Tile head, Tile tail, List<Match> matches) {
        if( head.position.row + 1 >= 7) return;
        Tile newTail = grid[head.position.row + 1][head.position.col];
        collectMatches(head, newTail, matches);
    }

    private void checkLeft(List<Match> matches, Tile head, Tile tail) {
        if(isInMatch(matches, 2, head)) return;
        if( head.position.col - 1 < 0) return;
        Tile newTail = grid[head.position.row][head.position.col - 1];
        Tile newHead = head;
        while (true) {
            if (newTail.type != newHead.type) {
                newTail = newHead;
                break;
            }
            if( newTail.position.col - 1 < 0) break;
            Tile previous = newTail;
            newTail = grid[newTail.position.row][newTail.position.col - 1];
            newHead = previous;
        }


        // Counts only from head toward lower columns, so head is the run's right end and lies at
        // the higher column.
        int count = (head.position.col - newTail.position.col + 1);

        if (count >= 3){
            Log.d("TAG", "Left: head " + tail.position.row + " " + tail.position.col);
            // Direction 2 keeps head at the higher column and newTail at the lower one.
            matches.add(new Match(2, head, newTail));
            chainCount ++;
            Log.d("TEST_CHECK", "checkDownChain: Listener: " + listener + " count: " + chainCount);
            if(listener != null && chainCount == 1){
                listener.onChain(tail,head);
            }
        }
    }
    private void extendLeft(Tile head, Tile tail, List<Match> matches) {
        if( head.position.col - 1 < 0) return;
        Tile newTail = grid[head.position.row][head.position.col - 1];
        collectMatches(head, newTail, matches);
    }

    /**
     * Same walk toward higher columns, recorded as direction 0, also starting at the first equal
     * tile left of head.
     */
    private void checkRight(List<Match> matches, Tile head, Tile tail) {
        if(isInMatch(matches, 0, head)) return;
        if( head.position.col + 1 >= 7) return;
        Tile newTail = grid[head.position.row][head.position.col + 1];
        Tile newHead = head;
        while (true) {
            if (newTail.type != newHead.type) {
                newTail = newHead;
                break;
            }
            if( newTail.position.col + 1 >= 7) break;
            Tile previous = newTail;
            newTail = grid[newTail.position.row][newTail.position.col + 1];
            newHead = previous;
        }

        Tile first = head;
        while (first.position.col > 0 && grid[first.position.row][first.position.col - 1].type == head.type)
            first = grid[first.position.row][first.position.col - 1];
        // With head at column 3, equal tiles at columns 2 to 4 and a different type at 5, first is
        // column 2 and count is 3.
        int count = (newTail.position.col - first.position.col + 1);

        if (count >= 3){
            Log.d("TAG", "Right: head " + tail.position.row + " " + tail.position.col);
            matches.add(new Match(0, first, newTail));
            chainCount ++;
            Log.d("TEST_CHECK", "checkDownChain: Listener: " + listener + " count: " + chainCount);
            if(listener != null && chainCount == 1){
                listener.onChain(tail,head);
            }
        }
    }
    private void extendRight(Tile head, Tile tail, List<Match> matches) {
        if( head.position.col + 1 >= 7) return;
        Tile newTail = grid[head.position.row][head.position.col + 1];
        collectMatches(head, newTail, matches);
    }

    private void checkUp(List<Match> matches, Tile head, Tile tail) {
        if(isInMatch(matches, 3, head)) return;
        if( head.position.row - 1 < 0) return;
        Tile newTail = grid[head.position.row - 1][head.position.col];
        Tile newHead = head;
        while (true) {
            if (newTail.type != newHead.type) {
                newTail = newHead;
                break;
            }
            if( newTail.position.row - 1 < 0) break;
            Tile previous = newTail;
            newTail = grid[newTail.position.row - 1][newTail.position.col];
            newHead = previous;
        }

        // Counts only from head toward lower rows; head is the lower end of the run.
        int count = (head.position.row - newTail.position.row + 1);
        if (count >= 3){
            Log.d("TAG", "Up: head " + tail.position.row + " " + tail.position.col);
            // Direction 3 keeps head at the higher row and newTail at the lower one.
            matches.add(new Match(3, head, newTail));
            chainCount ++;
            Log.d("TEST_CHECK", "checkDownChain: Listener: " + listener + " count: " + chainCount);
            if(listener != null && chainCount == 1){
                listener.onChain(tail,head);
            }
        }
    }
    /**
     * Tries exchanging head with the tile above it; the tail argument is unused.
     */
    private void extendUp(Tile head, Tile tail, List<Match> matches) {
        if( head.position.row - 1 < 0) return;
        Tile newTail = grid[head.position.row - 1][head.position.col];
        collectMatches(head, newTail, matches);
    }

    // Tries the swap of two neighbours, looks for a resulting match, then swaps back
    private void collectMatches(Tile head, Tile tail, List<Match> matches) {
        swapTypes(head, tail);
        // Checks start from tail, which now holds head's old type; once one check records a run,
        // chainCount is nonzero and the later checks are skipped.
        if(chainCount == 0) checkRight(matches, tail, head);
        if(chainCount == 0) checkDown(matches,tail, head);
        if(chainCount == 0) checkLeft(matches,tail, head);
        if(chainCount == 0) checkUp(matches,tail,head);
        // Restoring the types keeps the trial swap from changing the board.
        swapTypes(tail,head);
    }

    /**
     * Keeps a tile that lies inside a listed match of the same direction from starting another
     * one. For directions 0 and 1, a tile counts as covered when it lies within the match's rows
     * and columns.
     */
    private boolean isInMatch(List<Match> matches, int direction, Tile head) {
        for (Match match : matches) {
            if(match.direction == direction){
                Position position = head.position;
                Position matchHead = match.head.position;
                Position matchTail = match.tail.position;
                if(direction == 0 || direction == 1){
                    if( direction == 0 && position.row >= matchHead.row && position.row <= matchTail.row && position.col >= matchHead.col && position.col <= matchTail.col ){
                        return true;
                    }
                    if(direction == 1 && position.col >= matchHead.col && position.col <= matchTail.col && position.row >= matchHead.row && position.row <= matchTail.row ){
                        return true;
                    }
                }else if (direction == 2){
                    if( position.col <= matchHead.col && position.col <= matchTail.col ){
                        return true;
                    }
                }else if (direction == 3){
                    if( position.col <= matchHead.col && position.col <= matchTail.col ){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Only the type values move; positions stay, so each Tile object keeps its grid cell.
     */
    private void swapTypes(Tile head, Tile tail) {
        int tmp = head.type;
        head.type = tail.type;
        tail.type = tmp;
    }


    /**
     * Scans every non-empty cell rightward and downward only, which is enough to meet every
     * horizontal and vertical run from one of its ends.
     */
    public List<Match> findMatches() {
        List<Match> matches = new ArrayList<Match>();
        matches.clear();
        for (int i = 0; i <7 ;i++){
            for (int j = 0; j <7 ;j++){
                Tile tile = grid[i][j];
                if(tile.type != -1){
                    checkRight(matches, tile, tile);
                    checkDown(matches, tile, tile);
                }
            }
        }
        return matches;
    }

    public List<Match> findMoves() {
        List<Match> matches = new ArrayList<Match>();
        // Without this reset a run found earlier would stop collectMatches from running any check.
        chainCount = 0;
        for (int i = 0; i <7 ;i++){
            for (int j = 0; j <7 ;j++){
                Tile tile = grid[i][j];
                if(tile.type != -1){
                    // The null tail is fine because extend methods read only head.
                    extendRight(tile, null,matches);
                    extendDown(tile, null, matches);
                    extendLeft(tile, null,matches);
                    extendUp(tile, null,matches);
                    // Only leaves the current row
                    if(matches.size() > 1) break;
                }
            }
        }
        return matches;
    }

    /**
     * Gives each emptied tile a new type in place; tiles and grid hold the same objects, so the
     * grid changes too.
     */
    public void refill() {
        pendingIndices.clear();
        Random rand = new Random();
        for (Tile tile : tiles) {
            if (tile.type == -1) {
                Random ran = new Random();
                int i = ran.nextInt(specialRange);
                // Draw 2 picks specialGem; any other draw picks a plain type from 0 to 5.
                tile.type = (i == 2 ? specialGem : rand.nextInt(6));
            }
        }
    }
    /**
     * Returns null for a position outside rows or columns 0 to 6 instead of indexing past the
     * array.
     */
    public Tile getTileAt(Position pos) {
        int i = pos.row;
        int j = pos.col;
        if (i < 0 || 7 <= i) {
            return null;
        }
        if (j < 0 || 7 <= j) {
            return null;
        }
        return grid[i][j];
    }

    // Clears only the first match of the list
    public void removeMatches(List<Match> matches) {
        // Fires onClear even when the list is empty.
        if(scoreListener != null){
            scoreListener.onClear();
        }
        for (Match match : matches) {
            Position head = match.head.position;
            Tile tile = match.tail;
            Position tail = tile.position;
            // Direction 0 clears from head's column up to tail's column in head's row; for a run
            // at row 2, columns 1 to 3, length is 3 and three cells become -1.
            if(match.direction == 0){
                int length = (tail.col - head.col + 1);
                awardScore(length, tile);
                int j = head.row;
                int k = head.col;
                while( k <= tail.col){
                    grid[j][k++].type = -1;
                }
            }else{
                int i = head.col;
                int length = (tail.row - head.row + 1);
                awardScore(length, tile);
                int j = head.row;
                while( j <= tail.row){
                    grid[j++][i].type = -1;
                }
            }
            notifyBoardChanged();
            break;
        }
    }

    /**
     * Draws each of the 49 types uniformly from 0 to 5 in row order; nothing stops a starting run
     * of three.
     */
    public List<Tile> createBoard() {
        Random r = new Random();
        tiles.clear();
        for (int i = 0; i <7 ;i++){
            for (int j = 0; j <7 ;j++) {
                int type = r.nextInt(6);
                // Each tile copies the image and points of gemTypes entry matching its type.
                Tile tile = new Tile(type, i ,j , gemTypes.get(type).imageRes, gemTypes.get(type).points);
                tiles.add(tile);
                grid[i][j] = tile;
            }
        }
        return tiles;
    }

    private void notifyBoardChanged() {
        if (boardListener != null) {
            boardListener.onMove();
        }
    }

    private void init() {
    }

    /**
     * Returns the live array, so callers' changes affect matching directly.
     */
    public Tile[][] getGrid() {
        return grid;
    }

    public List<Tile> getTiles() {
        return tiles;
    }

    public void setBoardListener(BoardListener boardListener) {
        this.boardListener = boardListener;
    }
    public void setScoreListener(ScoreListener listener) {
        this.scoreListener = listener;
    }
}
