/*
 * Android view that paints a background drawable and then a stack of bitmap stickers, each moved
 * to its origin and rotated, and mirrored if flipped, about its centre. addSticker decodes and
 * scales a resource bitmap, appends it as the topmost sticker and redraws. A touch down removes
 * the topmost sticker under the finger and passes its drawable id, size, origin, angle and flip
 * flag to the registered listener. The sticker list is the shared state, and its order is the draw
 * order.
 */
package com.mimelix.puzzlekids.girlsgames.scene_design;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class StickerView extends View {

    /**
     * Index 0 is drawn first and the last element last, so later stickers cover earlier ones; the
     * touch search walks from the end so the visible top sticker is hit.
     */
    private ArrayList<Sticker> stickers = new ArrayList<>();
    /**
     * Set to the newest sticker on add and reset to -1 when a touch removes one.
     */
    int selectedIndex = -1;

    int stickerSize = 20;

    Context context;
    int width = 0;
    int height = 0;

    Matrix matrix = new Matrix();

    /**
     * Built on the first draw with a non-zero size and then kept, so the background keeps its
     * first bounds after later resizes.
     */
    Rect bounds = null;
    Drawable background;
    Paint paint;

    private OnStickerRemovedListener listener;

    public StickerView(Context context, int stickerSize, int drawable) {
        super(context);
        this.context = context;
        this.stickerSize = stickerSize;

        background = loadBackground(drawable);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    }
    public StickerView(Context context, int stickerSize, Drawable drawable) {
        super(context);
        this.context = context;
        this.stickerSize = stickerSize;

        background = drawable;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    }

    public void setListener(OnStickerRemovedListener listener) {
        this.listener = listener;
    }

    public interface OnStickerRemovedListener {
        void onStickerRemoved(int drawableId, int size, Point origin, float angle, boolean isFlip);
    }

    public void addSticker(int drawable, float angle, int size, Point origin, boolean isFlip) {
        if (drawable != 0) {
            Log.d("dsds", "drawable: " + drawable);
            Log.d("dsds", "rotation: " + angle);
            Log.d("dsds", "size: " + size);
            Log.d("dsds", "point.x: " + origin.x);
            //load sticker bmp
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), drawable);
            // Scaled to a size-by-size square with filtering off, so the stretch is not smoothed.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bmp, size, size, false);
            // At the decoded size the scaled bitmap is bmp itself, which the sticker keeps.
            if (scaledBitmap != bmp) {
                bmp.recycle();
            }
            //create sticker object
            Sticker sticker = new Sticker(drawable, origin, size);
            // The angle is the rotation used in onDraw, and isFlip is stored as the flipped
            // flag, which mirrors the sticker horizontally.
            sticker.setAngle(angle);
            sticker.setBitmap(scaledBitmap);
            sticker.setFlipped(isFlip);
            // add the sticker to the collection
            stickers.add(sticker);
            Log.d("dsds", "size: " + stickers.size());
            // A new sticker is always last, so it becomes selected and draws on top.
            selectedIndex = stickers.size() - 1;
            // paint the canvas with out little stickers
            invalidate();
        }
    }

    public void notifyStickerRemoved(int drawableId, int size, Point origin, float angle, boolean isFlip){
        if (listener != null) {
            listener.onStickerRemoved(drawableId, size, origin, angle, isFlip);
        }
    }

    public Drawable loadBackground(int resId) {
        background = ContextCompat.getDrawable(context, resId);
        return background;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        width = getWidth();
        height = getHeight();

        // Both sides must be zero to skip; a 300 by 0 view still builds bounds and draws.
        if (width == 0 && height == 0) {
            return;
        }

        if (bounds == null) {
            bounds = new Rect(0, 0, width, height);
            background.setBounds(bounds);
        }
        background.draw(canvas);

        for (int i = 0; i < stickers.size(); i++) {
            Sticker sticker = stickers.get(i);
            // setTranslate resets the shared matrix, so one sticker's rotation never carries into
            // the next.
            matrix.setTranslate(sticker.origin.x, sticker.origin.y);

            if (sticker.flipped) {
                // Rotating by the negated angle and then mirroring equals mirroring first and
                // rotating by the angle, so a flipped sticker turns the same way as an unflipped
                // one. The pivot uses integer size / 2: size 101 at origin (40, 60) pivots at (90,
                // 110).
                matrix.postRotate(-sticker.angle, sticker.origin.x + sticker.size / 2, sticker.origin.y + sticker.size / 2);
                matrix.postScale(-1f, 1f, sticker.origin.x + sticker.size / 2, sticker.origin.y + sticker.size / 2);
            } else {
                matrix.postRotate(sticker.angle, sticker.origin.x + sticker.size / 2, sticker.origin.y + sticker.size / 2);
                // A 1 by 1 scale leaves the matrix unchanged and keeps both branches the same
                // shape.
                matrix.postScale(1f, 1f, sticker.origin.x + sticker.size / 2, sticker.origin.y + sticker.size / 2);
            }

            canvas.drawBitmap(sticker.bitmap, matrix, sticker.paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        width = w;
        height = 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x, y;

        x = event.getX();
        y = event.getY();

        // ACTION_MASK strips the pointer index bits; a second finger's ACTION_POINTER_DOWN falls
        // to default and is not consumed.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                // remove the topmost sticker under the touch point and report it
                for (int i = stickers.size() - 1; i >= 0; i--) {
                    if (stickers.get(i).contains((int) x, (int) y)) {
                        Sticker sticker = stickers.get(i);
                        // The listener is called before removal and gets the sticker's own origin
                        // object.
                        notifyStickerRemoved(sticker.drawableId, sticker.size, sticker.origin,sticker.angle, sticker.flipped);
                        // Removing at index i cannot disturb the loop because break follows at
                        // once, so one touch removes at most one sticker.
                        stickers.remove(i);
                        selectedIndex = -1;
                        break;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                // Unhandled actions are not consumed and trigger no redraw.
                return false;
        }

        // Runs for every down, up and move, even when nothing was removed.
        invalidate();

        // Consuming the down event keeps the rest of the gesture coming to this view.
        return true;
    }
}
