/*
 * Drag handler for jigsaw pieces. Touch-down records the finger's offset from the piece's margins
 * and raises the piece. Each move sets the margins from that offset, clamped to the play area. On
 * release, a piece close enough to its target snaps there, is locked and sent below the other
 * views, and may be removed after a delay. The bounds come from the screen size read once in the
 * constructor, and startX/startY carry the offset from one touch-down to the following moves.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.mimelix.puzzlekids.girlsgames.R;
import com.mimelix.puzzlekids.girlsgames.jigactivity.JigsawPuzzleActivity;

import app.puzzle.PuzzlePieceView;
import app.settings.AppPreferences;

public class PuzzlePieceTouchListener implements View.OnTouchListener {
    /**
     * Difference between the finger's raw screen position and the piece's margins at touch-down.
     */
    private float startX;
    private float startY;
    private JigsawPuzzleActivity activity;
    /**
     * Lowest allowed bottom edge for a piece, in pixels from the top. The right edge is limited by
     * maxLeft, the screen width.
     */
    int maxTop;
    int maxLeft;

    public PuzzlePieceTouchListener(JigsawPuzzleActivity activity) {
        this.activity = activity;

        DisplayMetrics displaymetrics = new DisplayMetrics();
        final WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displaymetrics);
        final int height = displaymetrics.heightPixels;
        final int width = displaymetrics.widthPixels;

        // The top bound is 82% of the screen height; for example, 2000 px gives round(200 × 8.2) =
        // 1640. In layout mode 1, the whole height is allowed.
        maxTop = Math.round((height / 10f) * 8.2f);
        if (AppPreferences.getLayoutMode(activity) == 1)
            maxTop = height;

        maxLeft = width;
    }

    private void animateBounce(View v) {
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.bounce_low);
        animation.setDuration(50);
        v.startAnimation(animation);
    }

    /**
     * Removes every child of the piece's parent, not only the piece.
     */
    public void clearParent(View pieceFrontImage) {
        ViewGroup myParent = (ViewGroup) pieceFrontImage.getParent();
        if (myParent != null) {
            myParent.removeAllViews();
        }
    }

    /**
     * Re-adding the piece at index 0 puts it first in its parent's drawing order, so other pieces
     * draw over it.
     */
    public void sendToBack(View view) {
        animateBounce(view);
        ViewGroup myParent = (ViewGroup) view.getParent();
        if (myParent != null) {
            myParent.removeView(view);
            Log.e("ADDDD", "ADDDDDDDD");
            myParent.addView(view, 0);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        final float x = motionEvent.getRawX();
        final float y = motionEvent.getRawY();

        final int width = view.getWidth();
        final int height = view.getHeight();
        double distanceOfPointsFromCenter = Math.sqrt(Math.pow(width, 2) + Math.pow(height, 2));
        // The snap distance is a tenth of the view's diagonal. A 300 × 400 view has a diagonal of
        // 500, so it snaps when both margins are within 50 px of the target.
        int threshold = (int) (distanceOfPointsFromCenter / 10);

        final PuzzlePieceView piece = (PuzzlePieceView) view;
        if (!piece.movable) {
            // Placed pieces still consume their touches, so views beneath them do not get these
            // events.
            return true;
        }

        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();

        int action = motionEvent.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                startX = x - lParams.leftMargin;
                startY = y - lParams.topMargin;

                piece.bringToFront();
                break;
            case MotionEvent.ACTION_UP:
                // Both axes must be within threshold. The margins come from the last MOVE, since
                // UP does not update them.
                int differenceLeft = StrictMath.abs(piece.correctLeft - lParams.leftMargin);
                int differenceTop = StrictMath.abs(piece.correctTop - lParams.topMargin);

                if (differenceLeft <= threshold && differenceTop <= threshold) {
                    lParams.leftMargin = piece.correctLeft;
                    lParams.topMargin = piece.correctTop;
                    piece.setLayoutParams(lParams);
                    piece.movable = false; // Disable this piece from further moves

                    sendToBack(piece);

                    // Touch events arrive on the main thread, so this handler posts back there.
                    // After 300 ms, the piece's parent is cleared if the activity asks for it.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (activity.shouldClearPlacedPieces())
                                clearParent(piece);
                        }
                    }, 300);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                lParams.leftMargin = (int) (x - startX);
                lParams.topMargin = (int) (y - startY);

                lParams.topMargin = clampTop(lParams.topMargin, piece);

                // Order matters on this axis: the right limit is applied first and the minimum of
                // 1 last, so a piece wider than the screen ends up at 1.
                if (lParams.leftMargin > (maxLeft - piece.pieceWidth)) {
                    lParams.leftMargin = (maxLeft - piece.pieceWidth);
                }

                if (lParams.leftMargin < 1) {
                    lParams.leftMargin = 1;
                }

                Log.d("TouchListener", "" + piece.pieceWidth + " margin left " + lParams.leftMargin + " margin top " + lParams.topMargin + " X " + x + " Y " + y);

                view.setLayoutParams(lParams);
                break;
        }
        return true;
    }

    /**
     * Keeps the bottom edge no lower than maxTop. With maxTop 1640 and a height of 200, top 1500
     * becomes 1440, top -5 becomes 0, and top 1000 is kept.
     */
    public int clampTop(int top, PuzzlePieceView piece) {
        if (top < 0) {
            return 0;
        } else if ((top + piece.pieceHeight) < maxTop) {
            return top;
        } else {
            return (maxTop - piece.pieceHeight);
        }
    }
}
