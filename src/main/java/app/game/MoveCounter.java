package app.game;

/** Moves left in the running match-3 game. */
public class MoveCounter {
    public static int moves;
}
