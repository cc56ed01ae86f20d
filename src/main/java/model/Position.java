package model;

/** A row and column on the match-3 board. */
public class Position {
    public int row, col;

    public Position(int row, int col) {
        this.row = row;
        this.col = col;
    }
}
