package app.puzzle;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * One cut piece of the jigsaw board. PuzzlePieceTouchListener drags it by its RelativeLayout
 * margins and snaps it to (correctLeft, correctTop); a snapped piece is no longer movable.
 */
public class PuzzlePieceView extends AppCompatImageView {
    public boolean movable = true;
    public int correctLeft;
    public int correctTop;
    public int pieceWidth;
    public int pieceHeight;

    public PuzzlePieceView(Context context) {
        super(context);
    }
}
