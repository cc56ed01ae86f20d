/*
 * Holds a placeable sticker: its drawable id, bitmap, anti-aliased paint, origin, square size,
 * angle and flip state. The hit box is fixed from origin and size at construction, and setAngle
 * and setFlipped leave it unchanged.
 */
package com.mimelix.puzzlekids.girlsgames.scene_design;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;

public class Sticker {
    Bitmap bitmap;
    Paint paint;
    int size;
    Point origin;
    float angle = 0;
    boolean flipped;
    Rect bounds;
    int drawableId;

    Sticker(int drawableId, Point origin, int size) {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.origin = origin;
        this.size = size;
        this.drawableId = drawableId;
        bounds = new Rect(origin.x, origin.y, origin.x + size, origin.y + size);
    }

    public void setBitmap(Bitmap bitmap) {
        // The previous bitmap is recycled before it is replaced, so no other code may still draw
        // it.
        if (this.bitmap != null) {
            if (!this.bitmap.isRecycled()) {
                this.bitmap.recycle();
                this.bitmap = null;
            }
        }
        this.bitmap = bitmap;
    }

    public boolean contains(int x, int y) {
        // Strict comparisons exclude the edges: with origin (10, 10) and size 50, the point (10,
        // 30) is outside and (11, 30) is inside.
        return (x > bounds.left && x < bounds.right && y > bounds.top && y < bounds.bottom);
    }
    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }
    public void setAngle(float angle) {
        this.angle = angle;
    }
}
