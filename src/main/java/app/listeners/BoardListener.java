package app.listeners;

/** Told after each move on the match-3 board. */
public interface BoardListener {
    void onMove();
}
