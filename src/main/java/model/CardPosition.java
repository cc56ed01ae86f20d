package model;

import android.widget.ImageView;

/** A memory-match card picked by the player: its view and its cell on the board. */
public class CardPosition {
    public ImageView view;
    public int column;
    public int row;

    public CardPosition(ImageView view, int column, int row) {
        this.view = view;
        this.column = column;
        this.row = row;
    }
}
