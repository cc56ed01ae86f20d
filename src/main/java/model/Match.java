package model;

/** A run of three or more equal tiles from head to tail; direction 0 right, 1 down, 2 left, 3 up. */
public class Match {
    public int direction;
    public Tile head, tail;

    public Match(int direction, Tile head, Tile tail) {
        this.direction = direction;
        this.head = head;
        this.tail = tail;
    }
}
