package model;

/**
 * One cell of the match-3 board. The type (an index into the gem types, -1 while the cell is empty)
 * changes with swaps and refills; the position stays. The image and points the board passes follow
 * from the type, so they are not kept.
 */
public class Tile {
    public int type;
    public Position position;

    public Tile(int type, int row, int col, int image, int points) {
        this.type = type;
        this.position = new Position(row, col);
    }
}
