/*
 * Owns a MatchBoard and turns touches into swaps on it. onSizeChanged sizes the cells and, the
 * first time only, deals the board from the static gemTypes and targetValue. onTouchEvent picks
 * tiles, trySwap tests each swap with findMatches, and clearStep runs the cascade on the view's
 * thread through postDelayed. busy stays set for the whole cascade so no swap starts partway
 * through, and the static MoveCounter.moves limits how many swaps count. Tiles of type -1 are
 * empty and drawn blank.
 */
package com.mimelix.puzzlekids.girlsgames.match3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.board.GemType;
import app.game.MoveCounter;
import app.listeners.BoardListener;
import app.listeners.ScoreListener;
import model.Match;
import model.Tile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The 7x7 match-3 board. It draws MatchBoard's tiles from their current gem type and swaps two
 * neighbours picked by a tap on each or by a swipe. A swap that makes no line is undone; one that
 * does costs a move and is cleared, refilled and cleared again until nothing matches.
 */
public class GameView extends View implements MatchBoard.ChainListener {

    /**
     * Called when a swap is tried and taken back because it makes no line.
     */
    public interface WrongTouchListener {
        void onWrongTouch();
    }

    /** Set by Match3Activity before the board is laid out; handed to MatchBoard in createBoard. */
    public static ArrayList<GemType> gemTypes = new ArrayList<>();
    /** The target gem's id (1 to 6); the board scores the gem at index targetValue - 1. */
    public int targetValue;
    public MatchBoard board;

    private static final int SIZE = 7;
    private static final int STEP_DELAY = 250;

    /**
     * Told of each move that counts, after the counter has been lowered.
     */
    private BoardListener gameListener;
    private WrongTouchListener wrongTouchListener;
    /**
     * Drawables cached by resource id so onDraw does not load them every frame; one instance is
     * drawn for every tile of that gem.
     */
    private final HashMap<Integer, Drawable> images = new HashMap<>();
    private final Paint markPaint = new Paint();
    private float cellSize;
    /**
     * First tile of a pair; null when none is picked.
     */
    private Tile selected;
    private Tile hintFrom, hintTo;
    /**
     * True only while showHint runs findMoves, so onChain records a pair only then.
     */
    private boolean hintWanted;
    /**
     * True for a whole cascade, during which trySwap ignores swaps.
     */
    private boolean busy;

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view itself is the board's chain listener.
        board = new MatchBoard(context, this);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(6);
    }

    public void setScoreListener(ScoreListener listener) {
        board.setScoreListener(listener);
    }

    public void setGameListener(BoardListener listener) {
        gameListener = listener;
    }

    public void setWrongTouchListener(WrongTouchListener listener) {
        wrongTouchListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Square cells fitted to the smaller side: a 700x900 view gives 100-pixel cells, with the
        // board in the top 700x700.
        cellSize = Math.min(w, h) / (float) SIZE;
        // The board is dealt only on the first size change; later ones only rescale the cells.
        if (board.getTiles().isEmpty()) {
            MatchBoard.gemTypes = gemTypes;
            // A targetValue of 3 sets both the current and the special gem index to 2.
            board.currentGemIndex = targetValue - 1;
            board.specialGem = targetValue - 1;
            createBoard();
        }
    }

    /** Deals a new board and clears the lines it was dealt with, scoring none of them. */
    private void createBoard() {
        board.createBoard();
        List<Match> matches = board.findMatches();
        // Matched tiles are set to -1 and refilled without removeMatches, so dealt lines vanish
        // without scoring; the loop runs until the dealt board has none.
        while (!matches.isEmpty()) {
            for (Match match : matches) {
                for (Tile tile : lineOf(match)) {
                    tile.type = -1;
                }
            }
            board.refill();
            matches = board.findMatches();
        }
        invalidate();
    }

    private List<Tile> lineOf(Match match) {
        List<Tile> line = new ArrayList<>();
        // Steps from head to tail by signum: head (2,1) to tail (2,4) gives rows 0, cols 3, length
        // 3, so the four tiles (2,1) through (2,4).
        int rows = match.tail.position.row - match.head.position.row;
        int cols = match.tail.position.col - match.head.position.col;
        int length = Math.max(Math.abs(rows), Math.abs(cols));
        for (int i = 0; i <= length; i++) {
            line.add(board.getGrid()[match.head.position.row + Integer.signum(rows) * i]
                    [match.head.position.col + Integer.signum(cols) * i]);
        }
        return line;
    }

    /** Marks a pair of neighbours whose swap makes a line. */
    public void showHint() {
        if (board.getTiles().isEmpty()) {
            return;
        }
        hintWanted = true;
        // Each chain reported during findMoves overwrites the pair, so the last one reported is
        // the one marked.
        board.findMoves();
        hintWanted = false;
        invalidate();
    }

    @Override
    public void onChain(Tile head, Tile tail) {
        // findMatches reports runs here too; only a hint asked for is shown.
        if (hintWanted) {
            hintFrom = head;
            hintTo = tail;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (board.getTiles().isEmpty() || cellSize == 0) {
            return false;
        }
        // A touch outside the 7x7 grid, such as below a square board in a tall view, is consumed
        // but does nothing.
        int col = (int) (event.getX() / cellSize);
        int row = (int) (event.getY() / cellSize);
        if (row < 0 || row >= SIZE || col < 0 || col >= SIZE) {
            return true;
        }
        Tile tile = board.getGrid()[row][col];
        int action = event.getActionMasked();
        // DOWN picks a tile and MOVE can reach a neighbour, so both a second tap and a swipe swap.
        // MOVE over a tile that is not a neighbour keeps the current pick.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            if (selected != null && isNeighbour(selected, tile)) {
                Tile from = selected;
                // The pick is cleared before swapping so later MOVE events of the same drag do not
                // swap again.
                selected = null;
                trySwap(from, tile);
            } else if (action == MotionEvent.ACTION_DOWN) {
                // DOWN on a tile that is not a neighbour, or on the picked tile itself, makes it
                // the new pick.
                selected = tile;
            }
            invalidate();
        }
        return true;
    }

    private boolean isNeighbour(Tile a, Tile b) {
        return Math.abs(a.position.row - b.position.row) + Math.abs(a.position.col - b.position.col) == 1;
    }

    private void trySwap(Tile from, Tile to) {
        if (busy || MoveCounter.moves <= 0) {
            return;
        }
        Swap swap = new Swap(0, from, to);
        // Applying the swap twice restores the pair, which is how a swap without a line is taken
        // back.
        swap.apply();
        if (board.findMatches().isEmpty()) {
            swap.apply();
            if (wrongTouchListener != null) {
                wrongTouchListener.onWrongTouch();
            }
            return;
        }
        // Only a swap that makes a line costs a move.
        MoveCounter.moves--;
        if (gameListener != null) {
            gameListener.onMove();
        }
        hintFrom = null;
        hintTo = null;
        busy = true;
        // busy stays set until clearStep finds no match.
        clearStep();
    }

    /** Clears one line, refills after a short pause, and goes on until nothing matches. */
    private void clearStep() {
        List<Match> matches = board.findMatches();
        if (matches.isEmpty()) {
            busy = false;
            invalidate();
            return;
        }
        board.removeMatches(matches);
        invalidate();
        // Each round removes, refills 250 ms later and checks again 250 ms after that, so one
        // cascade round takes about 500 ms.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                board.refill();
                invalidate();
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clearStep();
                    }
                }, STEP_DELAY);
            }
        }, STEP_DELAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Tile tile : board.getTiles()) {
            float left = tile.position.col * cellSize;
            float top = tile.position.row * cellSize;
            if (tile.type != -1) {
                // The type indexes gemTypes, so every type other than -1 has to be a valid index
                // into it.
                Drawable image = imageOf(gemTypes.get(tile.type).imageRes);
                image.setBounds((int) left, (int) top, (int) (left + cellSize), (int) (top + cellSize));
                image.draw(canvas);
            }
            if (tile == selected || tile == hintFrom || tile == hintTo) {
                // A tile that is both picked and hinted is drawn white.
                markPaint.setColor(tile == selected ? Color.WHITE : Color.YELLOW);
                canvas.drawRect(left, top, left + cellSize, top + cellSize, markPaint);
            }
        }
    }

    private Drawable imageOf(int resId) {
        Drawable image = images.get(resId);
        if (image == null) {
            image = ContextCompat.getDrawable(getContext(), resId);
            images.put(resId, image);
        }
        return image;
    }
}
