/*
 * Stands a horizontal SeekBar upright. It measures and sizes the bar with width and height
 * swapped, draws the horizontal bar turned a quarter turn, and maps touch Y to progress itself.
 */
package com.mimelix.puzzlekids.girlsgames.coloringbook;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar standing upright: 0 at the top, the maximum at the bottom. The coloring canvas pans its zoom's Y pivot
 * with it.
 */
public class VerticalSeekBar extends SeekBar {

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The superclass gets the sizes swapped, so it lays the track along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The superclass measured with the specs swapped; swapping the result back gives the view
        // its tall footprint.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(90);
        // A 90° turn about the origin moves the content to negative x, so it is shifted back by
        // the view's width.
        canvas.translate(0, -getWidth());
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Progress is proportional to y; max 100, height 400 and y 100 give 25, and the
                // clamp keeps drags past either end in range.
                int progress = (int) (getMax() * event.getY() / getHeight());
                setProgress(Math.max(0, Math.min(getMax(), progress)));
                // Re-applying the swapped size makes the superclass lay the thumb out again at the
                // new progress.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
        }
        return true;
    }
}
