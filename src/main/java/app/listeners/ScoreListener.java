package app.listeners;

import model.Tile;

/** Told of points scored by a cleared run, and of each clearing. */
public interface ScoreListener {
    void onScore(int score, Tile pop);

    void onClear();
}
