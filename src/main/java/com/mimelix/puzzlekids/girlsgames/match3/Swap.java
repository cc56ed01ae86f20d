/*
 * Pairs two tiles with a type tag; apply exchanges the tiles' type values, so applying it twice
 * restores both. SwapListener passes lists of these when matches are found or cleared.
 */
package com.mimelix.puzzlekids.girlsgames.match3;

import model.Tile;

import java.util.List;

public class Swap {
    public interface SwapListener {
        void onMatchFound(List<Swap> matches);
        void onMatchCleared(List<Swap> moves);
    }

    public int type;
    public Tile from, to;

    public Swap(final int type, final Tile from, final Tile to) {
        this.type = type;
        this.from = from;
        this.to = to;
    }

    public void apply() {
        int temp = from.type;
        from.type = to.type;
        to.type = temp;
    }

    @Override
    public String toString() {
        return "Swap " + type + " (" + from.position.row + ", " + from.position.col + ") -> (" + to.position.row + ", " + to.position.col + ")";

    }
}
