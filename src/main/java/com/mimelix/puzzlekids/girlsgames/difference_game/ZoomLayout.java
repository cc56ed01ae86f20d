/*
 * Turns raw touches into a pan and pinch zoom state and reports it to a ZoomListener instead of
 * moving its children itself. The touch listener tracks a mode: one finger drags only when the
 * scale is above 1x, and a second finger switches to zoom. The ScaleGestureDetector sees every
 * event and calls onScale, which multiplies the scale and shifts the offset so the pinch focus
 * stays in place. After each event the offsets are clamped so the content's edges stay outside the
 * view, and applyTransform sends the scale and offsets on. A finger lifted without movement inside
 * the bounds is reported as a tap, and the clamping needs at least three children.
 */
package com.mimelix.puzzlekids.girlsgames.difference_game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import zoom.ZoomListener;

public class ZoomLayout extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {

    /**
     * May be null, in which case taps and transforms are not reported and resetTransform leaves
     * the state unchanged.
     */
    public ZoomListener listener;
    private enum ZoomMode {
        NONE,
        DRAG,
        ZOOM
    }

    private ZoomMode mode = ZoomMode.NONE;
    /**
     * Kept within 1.0 to 4.0 by onScale.
     */
    private float scale = 1.0f;
    private float lastScaleFactor = 0f;
    private float dragStartX = 0f;
    private float dragStartY = 0f;
    private float translateX = 0f;
    private float translateY = 0f;
    /**
     * Offset at the last ACTION_UP; the next drag continues from here instead of jumping back to
     * 0.
     */
    private float savedTranslateX = 0f;
    private float savedTranslateY = 0f;
    private float secondChildTranslateX = 0f;
    private float secondChildTranslateY = 0f;
    private float secondChildSavedX = 0f;
    private float secondChildSavedY = 0f;
    private float thirdChildTranslateX = 0f;
    private float thirdChildTranslateY = 0f;
    private float thirdChildSavedX = 0f;
    private float thirdChildSavedY = 0f;
    /**
     * Set once a gesture drags or adds a second finger, which stops ACTION_UP from reporting a
     * tap.
     */
    boolean moved = false;
    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTouchHandling(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchHandling(Context context) {
        ScaleGestureDetector scaleDetector = new ScaleGestureDetector(context, this);

        // Handle touch events (pan, pinch)
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking removes the pointer index, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
                // match for any finger.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        Log.i("ZoomLayout", "DOWN");
                        // At 1x no drag mode is entered, so a single finger does not pan; the
                        // clamp would pin the offset to 0 anyway.
                        if (scale > 1.0f) {
                            // Image is zoomed, handle dragging
                            mode = ZoomMode.DRAG;
                            // Stores the finger position minus the saved offset. With a saved
                            // offset of -50 and a touch at 200, the start is 250, so moving to 230
                            // gives an offset of -20.
                            dragStartX = event.getX() - savedTranslateX;
                            dragStartY = event.getY() - savedTranslateY;

                        }
                        moved = false;
                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        // Two fingers, handle zooming
                        if (event.getPointerCount() > 1) {
                            mode = ZoomMode.ZOOM;
                            moved = true;
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // After ACTION_POINTER_UP the mode is NONE, so the remaining finger does
                        // not resume dragging until a new ACTION_DOWN.
                        if (event.getPointerCount() ==  1 && mode == ZoomMode.DRAG) {
                            // Single finger drag, adjust translation
                            translateX = event.getX() - dragStartX;
                            translateY = event.getY() - dragStartY;

                            moved = true;
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        // Reset states and save translation
                        Log.i("ZoomLayout", "UP");

                        mode = ZoomMode.NONE;

                        savedTranslateX = translateX;
                        savedTranslateY = translateY;
                        // A tap inside the view without dragging or zooming
                        if (!moved && event.getPointerCount() == 1 && event.getX() < v.getWidth() && event.getY() < v.getHeight() && event.getX() > 0 && event.getY() > 0)
                            if (listener != null)
                                listener.onTap(event.getX(),event.getY(),true);


                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        // Exit zoom mode when second finger is lifted
                        mode = ZoomMode.NONE;
                        break;
                }
                // Feeding the detector after the switch means onScale's new scale and offsets are
                // clamped and sent in the same event.
                scaleDetector.onTouchEvent(event);
                if (mode == ZoomMode.ZOOM && event.getPointerCount() > 1) {
                    // Keep the parent from intercepting touch events while scaling
                    getParent().requestDisallowInterceptTouchEvent(true);

                    // Calculate max allowable translation for each child
                    float maxTranslationXFirstChild = getFirstChild().getWidth() * (scale - 1);
                    float maxTranslationYFirstChild = getFirstChild().getHeight() * (scale - 1);
                    float maxTranslationXSecondChild = getSecondChild().getWidth() * (scale - 1);
                    float maxTranslationYSecondChild = getSecondChild().getHeight() * (scale - 1);
                    float maxTranslationXThirdChild = getThirdChild().getWidth() * (scale - 1);
                    float maxTranslationYThirdChild = getThirdChild().getHeight() * (scale - 1);

                    // Restrict translation within bounds for each child
                    translateX = Math.min(Math.max(translateX, -maxTranslationXFirstChild), 0);
                    translateY = Math.min(Math.max(translateY, -maxTranslationYFirstChild), 0);
                    secondChildTranslateX = Math.min(Math.max(secondChildTranslateX, -maxTranslationXSecondChild), 0);
                    secondChildTranslateY = Math.min(Math.max(secondChildTranslateY, -maxTranslationYSecondChild), 0);
                    thirdChildTranslateX = Math.min(Math.max(thirdChildTranslateX, -maxTranslationXThirdChild), 0);
                    thirdChildTranslateY = Math.min(Math.max(thirdChildTranslateY, -maxTranslationYThirdChild), 0);

                    Log.i("ZoomLayout", "Width: " + getFirstChild().getWidth() + ", scale " + scale + ", dx " + translateX + ", max " + maxTranslationXFirstChild);

                    // Notify the listener of the new transform
                    applyTransform();
                } else {
                    // Keep the parent from intercepting touch events
                    getParent().requestDisallowInterceptTouchEvent(true);

                    // Calculate max allowable translation for each child
                    float maxTranslationXFirstChild = getFirstChild().getWidth() * (scale - 1);
                    float maxTranslationYFirstChild = getFirstChild().getHeight() * (scale - 1);
                    float maxTranslationXSecondChild = getSecondChild().getWidth() * (scale - 1);
                    float maxTranslationYSecondChild = getSecondChild().getHeight() * (scale - 1);
                    float maxTranslationXThirdChild = getThirdChild().getWidth() * (scale - 1);
                    float maxTranslationYThirdChild = getThirdChild().getHeight() * (scale - 1);

                    // Restrict translation within bounds for each child
                    translateX = Math.min(Math.max(translateX, -maxTranslationXFirstChild), 0);
                    translateY = Math.min(Math.max(translateY, -maxTranslationYFirstChild), 0);
                    secondChildTranslateX = Math.min(Math.max(secondChildTranslateX, -maxTranslationXSecondChild), 0);
                    secondChildTranslateY = Math.min(Math.max(secondChildTranslateY, -maxTranslationYSecondChild), 0);
                    thirdChildTranslateX = Math.min(Math.max(thirdChildTranslateX, -maxTranslationXThirdChild), 0);
                    thirdChildTranslateY = Math.min(Math.max(thirdChildTranslateY, -maxTranslationYThirdChild), 0);

                    Log.i("ZoomLayout", "Width: " + getFirstChild().getWidth() + ", scale " + scale + ", dx " + translateX + ", max " + maxTranslationXFirstChild);

                    // Notify the listener of the new transform
                    applyTransform();
                }

                return true;
            }
        });
    }
    public void applyTransform() {
        if (listener != null) {
            // The last argument is true while a drag or zoom is in progress and false once
            // ACTION_UP or ACTION_POINTER_UP has set the mode to NONE.
            listener.onTransform(scale, translateX, translateY, !(mode == ZoomMode.NONE));
        }
    }


    public void resetTransform() {
        if (listener != null) {
            // The saved offsets are not reset, so the next drag starts from the offset saved at
            // the last ACTION_UP.
            scale = 1;
            translateX = 0;
            translateY = 0;
            listener.onTransform(scale,translateX,translateY,true);
        }
    }
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        Log.i("ZoomLayout", "onScale(), scaleFactor = " + scaleFactor);

        // When the sign of the factor differs from the last one, this event only clears
        // lastScaleFactor and leaves scale and offsets unchanged.
        if (lastScaleFactor != 0 && Math.signum(scaleFactor) != Math.signum(lastScaleFactor)) {
            // Reset lastScaleFactor if the zoom direction changes
            lastScaleFactor = 0;
        } else {
            float previousScale = scale;
            scale *= scaleFactor;

            // Enforce minimum and maximum scale limits
            float minScale = 1.0f;
            float maxScale = 4.0f;
            // Example: at scale 3.5, a factor of 1.5 gives 5.25, which is clamped to 4.
            scale = Math.max(minScale, Math.min(scale, maxScale));

            // No check for change in scale, always apply the translation

            // Update last scale factor for potential direction change
            lastScaleFactor = scaleFactor;

            // Continuing the example, 4 / 3.5 ≈ 1.143 is the zoom actually applied, so the offset
            // shift below matches the clamped scale and not the raw factor.
            float adjustedScaleFactor = scale / previousScale; // Account for potential clamping

            // Adjust translation based on focus point to center zoom around touch
            Log.d("ZoomLayout", "onScale, adjustedScaleFactor = " + adjustedScaleFactor);

            Log.d("ZoomLayout", "onScale, BEFORE dx/dy = " + translateX + "/" + translateY);
            float focusX = detector.getFocusX();
            float focusY = detector.getFocusY();
            Log.d("ZoomLayout", "onScale, focusX/focusy = " + focusX + "/" + focusY);
            // Keeps the content point under the focus fixed. With an offset of 0, a focus at x =
            // 100 and a zoom from 1x to 2x, the offset becomes 0 + (0 - 100) × 1 = -100, and that
            // point maps to -100 + 100 × 2 = 100, the same place.
            translateX += (translateX - focusX) * (adjustedScaleFactor - 1);
            translateY += (translateY - focusY) * (adjustedScaleFactor - 1);

            Log.d("ZoomLayout", "onScale, dx/dy = " + translateX + "/" + translateY);


        }

        return true;
    }

    private View getFirstChild() {
        // getChildAt returns null when the index is out of range, so the clamping in onTouch needs
        // children 0 to 2 present.
        return getChildAt(0);
    }

    private View getSecondChild() {
        return getChildAt(1);
    }

    private View getThirdChild() {
        return getChildAt(2);
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        Log.i("ZoomLayout", "onScaleBegin");

        // Returning true makes the detector keep sending onScale calls for this pinch.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        Log.i("ZoomLayout", "onScaleEnd");

    }
}
