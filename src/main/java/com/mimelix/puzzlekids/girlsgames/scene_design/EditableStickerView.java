/*
 * Implements a sticker widget: a RelativeLayout filled from a layout holding one image and five
 * handle buttons, which lets the user drag, resize, rotate, mirror, drop or delete the sticker
 * inside a RelativeLayout parent. Position and size live in one LayoutParams object whose margins
 * and width/height every touch handler edits in place and then reapplies. Rotation is kept in
 * currentAngle, and scaleAngle (always 45 degrees ahead of it) chooses which drag direction grows
 * the sticker. One constructor builds a fresh sticker; the other restores one from the values
 * returned by getPoints, getSize, getCurrentAngle and getFlipValue. Delete and drop report the
 * sticker's index in its parent through StickerListener and then clear the listener, so only the
 * first of them is reported until setListener is called again; flip reports without clearing.
 */
package com.mimelix.puzzlekids.girlsgames.scene_design;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.settings.GameConfig;

import com.mimelix.puzzlekids.girlsgames.R;

public class EditableStickerView extends RelativeLayout {


    /**
     * Holds the position (leftMargin/topMargin in the parent) and the square size (width always
     * equals height). Every handler changes these fields directly and then calls setLayoutParams
     * so the parent lays the sticker out again.
     */
    RelativeLayout.LayoutParams layoutParams;
    Context context;
    /**
     * view is this same instance, kept so the anonymous listeners can reach it. parentLayout is
     * read again from getParent() before each use, and enlarge() reads it, so it must already be
     * set when enlarge runs.
     */
    RelativeLayout view,parentLayout;
    public LayoutInflater inflater;
    ImageButton deleteButton,rotateButton, scaleButton,dropButton,flipButton;
    ImageView stickerImage;
    /**
     * initialSize is the edge length that scale multiplies. currentSize is the last edge length
     * applied, used to work out how far to shift the margins to keep the centre fixed. lastX/lastY
     * hold the previous raw touch point of a scale drag.
     */
    int initialSize, currentSize,lastX,lastY,drawableId;
    /**
     * scale is the running size factor, changed by a factor of 1.01 per resize step. currentAngle
     * is the rotation in degrees applied to the view, and scaleAngle is currentAngle + 45. Both
     * start at 0, so a new sticker uses the first direction range of the scale handler.
     */
    float scale = 1.0f,touchDx,touchDy,currentAngle = 0,scaleAngle = 0,defaultScale = 1.0f;
    /**
     * grabOffset is the gap between the touch point and the top-left margin, taken at ACTION_DOWN,
     * so the sticker keeps its place under the finger instead of jumping to it. centerX/centerY
     * hold the sticker centre, taken when a rotate gesture starts.
     */
    int grabOffsetX, grabOffsetY, centerX,centerY;
    /**
     * True while the image is mirrored horizontally through scaleX = -1.
     */
    boolean flipValue = false;

    /**
     * Builds a new sticker whose edge is twice baseSize, at left margin 0 and top margin
     * baseSize/2. For example, baseSize 100 gives a 200x200 square 50 px from the top of the
     * parent.
     */
    @SuppressLint("ClickableViewAccessibility")
    public EditableStickerView(final Context context, int baseSize, int drawableId) {
        super(context);
        this.context = context;
        this.view = this;
        this.initialSize = 2 * baseSize;
        this.currentSize = initialSize;
        this.drawableId = drawableId;
        grabOffsetX = 0;
        grabOffsetY = 0;
        centerX = 0;
        centerY = 0;

        inflater = LayoutInflater.from(context);
        // With attachToRoot set to true, the inflated children become children of this view, which
        // is why the findViewById calls below find the handles.
        inflater.inflate(R.layout.custom_sticker, this, true);
        deleteButton = (ImageButton) findViewById(R.id.del);
        rotateButton = (ImageButton) findViewById(R.id.rotate);
        scaleButton = (ImageButton) findViewById(R.id.scale);
        dropButton = (ImageButton) findViewById(R.id.drop);
        flipButton = (ImageButton) findViewById(R.id.flip);
        layoutParams = new LayoutParams(this.initialSize, this.initialSize);
        layoutParams.topMargin = baseSize/2;
        view.setLayoutParams(layoutParams);
        stickerImage = (ImageView) findViewById(R.id.sticker_image);
        stickerImage.setImageResource(drawableId);

        // Drag handler for the whole sticker: DOWN records the grab offset and each MOVE sets the
        // margins to the finger position minus that offset.
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Raw screen coordinates are used because coordinates local to the view would
                // change as the view itself moves under the finger.
                final int X = (int) event.getRawX();
                final int Y = (int) event.getRawY();

                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        view.invalidate();
                        // performClick runs any click listener and accessibility event for the
                        // view, as expected of a view that handles touches itself.
                        view.performClick();
                        // Example: a touch at raw x 300 with leftMargin 250 gives offset 50. A
                        // later move to raw x 400 then gives leftMargin 350. Any fixed gap between
                        // the screen origin and the parent's origin cancels out in this
                        // difference.
                        grabOffsetX = (int) (event.getRawX() - layoutParams.leftMargin);
                        grabOffsetY = (int) (event.getRawY() - layoutParams.topMargin);

                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.d("dsds","moving");

                        int xCord = X - grabOffsetX;
                        int yCord = Y - grabOffsetY;
                        parentLayout = (RelativeLayout) getParent();
                        // Each axis is checked on its own. A margin is accepted only when it lies
                        // strictly between 0 and the parent size minus the sticker size, otherwise
                        // that axis stays put while the other axis can still move. For example,
                        // with parent width 1000 and sticker width 200, leftMargin can only become
                        // 1 to 799.
                        if (xCord > 0 && xCord < parentLayout.getWidth() - view.getWidth()) {
                            layoutParams.leftMargin = X - grabOffsetX;

                        }

                        if (yCord > 0 && yCord < parentLayout.getHeight() - view.getHeight()) {
                            layoutParams.topMargin = Y - grabOffsetY;
                        }
                        view.setLayoutParams(layoutParams);
                        break;
                }
                // Returning true consumes the gesture, so MOVE events keep arriving after DOWN.
                return true;
            }
        });
        // Scale handle: each MOVE is compared with the previous raw point and leads to at most one
        // enlarge() or shrink() call. One step changes the size by about 1% however far the finger
        // moved in that event.
        scaleButton.setOnTouchListener(new View.OnTouchListener() {


            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                final int X = (int) event.getRawX();
                final int Y = (int) event.getRawY();

                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        view.invalidate();
                        view.performClick();
                        // Sets the baseline for the first MOVE comparison.
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:

                        // Must be refreshed here because enlarge() checks the parent's width and
                        // height.
                        parentLayout = (RelativeLayout) getParent();
                        // the drag direction that grows the sticker depends on where the rotated scale handle points
                        if(scaleAngle >= -45 && scaleAngle < 45) {
                            // For scaleAngle in [-45, 45): any rightward move enlarges. A leftward
                            // move shrinks unless Y is unchanged. A purely vertical move does
                            // nothing.
                            if (X > lastX && Y >= lastY) {
                                enlarge();
                            } else if (X < lastX && Y < lastY) {
                                shrink();
                            } else if (X > lastX && Y <= lastY) {
                                enlarge();
                            } else if (X < lastX && Y > lastY) {
                                shrink();
                            }
                        }
                        else if(scaleAngle >= -90 && scaleAngle < -45){
                            // For scaleAngle in [-90, -45): any upward move (Y falling) enlarges.
                            // A downward move shrinks unless X is unchanged.
                            if (X >= lastX && Y < lastY) {
                                enlarge();
                            } else if (X < lastX && Y > lastY) {
                                shrink();
                            } else if (X <= lastX && Y < lastY) {
                                enlarge();
                            } else if (X > lastX && Y > lastY) {
                                shrink();
                            }
                        }
                        else if(scaleAngle >= 225 && scaleAngle <= 270){
                            // Same rule for [225, 270]: upward moves enlarge, and downward moves
                            // with some change in X shrink.
                            if (X >= lastX && Y < lastY) {
                                enlarge();
                            } else if (X < lastX && Y > lastY) {
                                shrink();
                            } else if (X <= lastX && Y < lastY) {
                                enlarge();
                            } else if (X > lastX && Y > lastY) {
                                shrink();
                            }
                        }else if(scaleAngle >= 135 && scaleAngle < 225){


                            // For scaleAngle in [135, 225): any leftward move enlarges. A
                            // rightward move shrinks unless Y is unchanged.
                            if (X < lastX && Y <= lastY) {
                                enlarge();
                            } else if (X > lastX && Y > lastY) {
                                shrink();
                            } else if (X < lastX && Y >= lastY) {
                                enlarge();
                            } else if (X > lastX && Y < lastY) {
                                shrink();
                            }
                        }else if(scaleAngle >= 45 && scaleAngle < 135){

                            // For scaleAngle in [45, 135): any downward move enlarges and any
                            // upward move shrinks. A purely horizontal move does nothing.
                            if (X <= lastX && Y > lastY) {
                                enlarge();
                            } else if (X >= lastX && Y < lastY) {
                                shrink();
                            } else if (X >= lastX && Y > lastY) {
                                enlarge();
                            } else if (X <= lastX && Y < lastY) {
                                shrink();
                            }
                        }else if(scaleAngle >= 0 && scaleAngle <= 90 ){

                            if (X > lastX && Y > lastY) {
                                enlarge();
                            } else if (X > lastX && Y < lastY) {
                                shrink();
                            } else if (X < lastX && Y > lastY) {
                                enlarge();
                            } else if (X < lastX && Y < lastY) {
                                shrink();
                            }
                        }else if(scaleAngle > 90 && scaleAngle <= 180 ){

                            if (X < lastX && Y > lastY) {
                                enlarge();
                            } else if (X < lastX && Y < lastY) {
                                shrink();
                            } else if (X > lastX && Y > lastY) {
                                enlarge();
                            } else if (X > lastX && Y < lastY) {
                                shrink();
                            }
                        }else if(scaleAngle > 180 && scaleAngle <= 270){

                            if (X < lastX && Y < lastY) {
                                enlarge();
                            } else if (X < lastX && Y > lastY) {
                                shrink();
                            } else if (X > lastX && Y < lastY) {
                                enlarge();
                            } else if (X > lastX && Y > lastY) {
                                shrink();
                            }
                        }else if(scaleAngle > -90 && scaleAngle <= 0){

                            if (X > lastX && Y < lastY) {
                                enlarge();
                            } else if (X > lastX && Y > lastY) {
                                shrink();
                            } else if (X < lastX && Y < lastY) {
                                enlarge();
                            } else if (X < lastX && Y > lastY) {
                                shrink();
                            }
                        }

                        // Applies the size and margins changed by enlarge/shrink. lastX/lastY then
                        // move to this event, so the next MOVE is compared only with this one.
                        view.setLayoutParams(layoutParams);
                        lastX = X;
                        lastY = Y;
                        break;
                }
                return true;
            }
        });
        // Rotate handle: the sticker turns to follow the angle of the finger around the centre
        // captured at DOWN.
        rotateButton.setOnTouchListener(new View.OnTouchListener() {


            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                final int X = (int) event.getRawX();
                final int Y = (int) event.getRawY();


                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        view.invalidate();
                        view.performClick();
                        Log.d("dsds","rotating");
                        // The centre is taken from the margins plus half the size, once per
                        // gesture, so the pivot used for the angle stays fixed while rotating.
                        centerX = layoutParams.leftMargin + layoutParams.width / 2;
                        centerY = layoutParams.topMargin + layoutParams.height / 2;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touchDx = X - centerX;
                        touchDy = Y - centerY;
                        // angleOf gives [0, 360) and subtracting 135 gives [-135, 225). Rotation
                        // is 0 when the finger points down-left from the centre (dx < 0, dy > 0
                        // with equal size). For example, dx = 50 and dy = 50 give 45 - 135 = -90.
                        currentAngle = angleOf(touchDx, touchDy);
                        currentAngle -= 135.0f;
                        if (currentAngle >= 360.0f) {
                            currentAngle %= 360.0f;
                        }
                        Log.d("dsds","currentDegree: "+currentAngle);
                        Log.d("dsds","scalePosDeg: "+scaleAngle);
                        // Keeps scaleAngle 45 ahead of the rotation, which puts it in [-90, 270),
                        // the span the scale handler's direction ranges divide up.
                        scaleAngle = currentAngle + 45.0f;
                        parentLayout = (RelativeLayout) getParent();
                        // setRotation turns the whole view, handles included, about its pivot,
                        // which by default is the view centre.
                        view.setRotation(currentAngle);
                        view.setLayoutParams(layoutParams);
                        break;
                }
                return true;
            }
        });
        // Drop acts on ACTION_DOWN, so a press reports at once without waiting for release.
        dropButton.setOnTouchListener(new View.OnTouchListener() {


            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                final int action = event.getAction();
                switch (action) {

                    case MotionEvent.ACTION_DOWN:
                        Log.d("dsds","worked");
                        dropSticker();
                        break;

                    default: // other event types not handled
                        break;
                }
                return true;
            }
        });
        // Flip toggles the mirror on ACTION_DOWN. Only the image child is mirrored, so the handle
        // buttons keep their orientation.
        flipButton.setOnTouchListener(new View.OnTouchListener() {


            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                final int action = event.getAction();
                switch (action) {

                    case MotionEvent.ACTION_DOWN:
                        // The listener is told before flipValue toggles, so getFlipValue() inside
                        // onFlipped still returns the old state.
                        notifyFlipped();
                        if(flipValue){
                            flipValue = false;
                            stickerImage.setScaleX(1f);
                            view.performClick();
                            view.invalidate();

                        }
                        else{
                            flipValue = true;
                            stickerImage.setScaleX(-1f);
                            view.performClick();
                            view.invalidate();
                        }
                        break;

                    default: // other event types not handled
                        break;
                }
                return true;
            }
        });

        // Delete uses a click listener, so it fires on release, unlike drop and flip. It reports
        // the sticker's index in the parent and does nothing while the sticker is not attached.
        deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                parentLayout = (RelativeLayout) getParent();
                if (parentLayout != null) {
                    deleteSticker(parentLayout.indexOfChild(view));
                }
            }

        });
    }

    /**
     * The single listener for delete, drop and flip events. deleteSticker and notifyDropped set it
     * back to null after reporting.
     */
    private StickerListener listener;

    public void setListener(StickerListener listener) {
        this.listener = listener;
    }



    /**
     * atan2 returns (-180, 180] degrees, and negative values are shifted by 360 to give [0, 360).
     * Because screen y grows downward, x = 0, y = -10 gives -90 + 360 = 270, which points up.
     */
    public float angleOf(float x, float y) {
        float deg = (float) Math.toDegrees(Math.atan2(y, x));
        return deg < 0 ? deg + 360f : deg;
    }
    public float getCurrentAngle(){
        return currentAngle;
    }
    public int getDrawableId(){
        return drawableId;
    }
    public boolean getFlipValue(){
        return flipValue;
    }
    /**
     * Returns the top-left margins. The restoring constructor takes these back as its p argument.
     */
    public Point getPoints(){
        return new Point(layoutParams.leftMargin,layoutParams.topMargin);
    }
    /**
     * Restores a saved sticker. size is used as it is (not doubled), so it should come from
     * getSize(). scale starts again at 1, so later resizing is relative to this restored size.
     * scaleAngle is derived as angle + 45, the same way the rotate handler derives it.
     */
    @SuppressLint("ClickableViewAccessibility")
    public EditableStickerView(final Context context, int size, int drawableId,Point p,float angle, boolean flip) {
        super(context);
        this.context = context;
        this.view = this;
        this.initialSize = size;
        this.currentSize = size;
        this.drawableId = drawableId;
        this.flipValue = flip;
        this.currentAngle = angle;
        this.scaleAngle = angle + 45;
        grabOffsetX = 0;
        grabOffsetY = 0;
        centerX = 0;
        centerY = 0;

        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.custom_sticker, this, true);
        deleteButton = (ImageButton) findViewById(R.id.del);
        rotateButton = (ImageButton) findViewById(R.id.rotate);
        scaleButton = (ImageButton) findViewById(R.id.scale);
        dropButton = (ImageButton) findViewById(R.id.drop);
        flipButton = (ImageButton) findViewById(R.id.flip);
        layoutParams = new LayoutParams(this.initialSize, this.initialSize);
        layoutParams.leftMargin = p.x;
        layoutParams.topMargin = p.y;

        // Applies the saved rotation before the first layout pass.
        view.setRotation(currentAngle);
        view.setLayoutParams(layoutParams);
        stickerImage = (ImageView) findViewById(R.id.sticker_image);
        stickerImage.setImageResource(drawableId);

        // Reapplies the saved mirror state to the image.
        if(flipValue){

            stickerImage.setScaleX(-1f);
            view.invalidate();

        }
        else{
           
            stickerImage.setScaleX(1f);
            view.invalidate();
        }

        // The drag, scale, rotate, drop and flip handlers below repeat those of the first
        // constructor, so any change in behaviour has to be made in both places.
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                final int X = (int) event.getRawX();
                final int Y = (int) event.getRawY();

                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        view.invalidate();
                        view.performClick();
                        grabOffsetX = (int) (event.getRawX() - layoutParams.leftMargin);
                        grabOffsetY = (int) (event.getRawY() - layoutParams.topMargin);

                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.d("dsds","moving");

                        int xCord = X - grabOffsetX;
                        int yCord = Y - grabOffsetY;
                        parentLayout = (RelativeLayout) getParent();
                        if (xCord > 0 && xCord < parentLayout.getWidth() - view.getWidth()) {
                            layoutParams.leftMargin = X - grabOffsetX;

                        }

                        if (yCord > 0 && yCord < parentLayout.getHeight() - view.getHeight()) {
                            layoutParams.topMargin = Y - grabOffsetY;
                        }
                        view.setLayoutParams(layoutParams);
                        break;
                }
                return true;
            }
        });
        // Scale handler: the same direction ranges and step-by-step enlarge/shrink as in the first
        // constructor.
        scaleButton.setOnTouchListener(new View.OnTouchListener() {


            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                final int X = (int) event.getRawX();
                final int Y = (int) event.getRawY();

                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        view.invalidate();
                        view.performClick();
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:

                        parentLayout = (RelativeLayout) getParent();
                        // the drag direction that grows the sticker depends on where the rotated scale handle points
                        if(scaleAngle >= -45 && scaleAngle < 45) {
                            if (X > lastX && Y >= lastY) {
                                enlarge();
                            } else if (X < lastX && Y < lastY) {
                                shrink();
                            } else if (X > lastX && Y <= lastY) {
                                enlarge();
                            } else if (X < lastX && Y > lastY) {
                                shrink();
                            }
                        }
                        else if(scaleAngle >= -90 && scaleAngle < -45){
                            if (X >= lastX && Y < lastY) {
                                enlarge();
                            } else if (X < lastX && Y > lastY) {
                                shrink();
                            } else if (X <= lastX && Y < lastY) {
                                enlarge();
                            } else if (X > lastX && Y > lastY) {
                                shrink();
                            }
                        }
                        else if(scaleAngle >= 225 && scaleAngle <= 270){
                            if (X >= lastX && Y < lastY) {
                                enlarge();
                            } else if (X < lastX && Y > lastY) {
                                shrink();
                            } else if (X <= lastX && Y < lastY) {
                                enlarge();
                            } else if (X > lastX && Y > lastY) {
                                shrink();
                            }
                        }else if(scaleAngle >= 135 && scaleAngle < 225){


                            if (X < lastX && Y <= lastY) {
                                enlarge();
                            } else if (X > lastX && Y > lastY) {
                                shrink();
                            } else if (X < lastX && Y >= lastY) {
                                enlarge();
                            } else if (X > lastX && Y < lastY) {
                                shrink();
                            }
                        }else if(scaleAngle >= 45 && scaleAngle < 135){

                            if (X <= lastX && Y > lastY) {
                                enlarge();
                            } else if (X >= lastX && Y < lastY) {
                                shrink();
                            } else if (X >= lastX && Y > lastY) {
                                enlarge();
                            } else if (X <= lastX && Y < lastY) {
                                shrink();
                            }
                        }else if(scaleAngle >= 0 && scaleAngle <= 90 ){

                            if (X > lastX && Y > lastY) {
                                enlarge();
                            } else if (X > lastX && Y < lastY) {
                                shrink();
                            } else if (X < lastX && Y > lastY) {
                                enlarge();
                            } else if (X < lastX && Y < lastY) {
                                shrink();
                            }
                        }else if(scaleAngle > 90 && scaleAngle <= 180 ){

                            if (X < lastX && Y > lastY) {
                                enlarge();
                            } else if (X < lastX && Y < lastY) {
                                shrink();
                            } else if (X > lastX && Y > lastY) {
                                enlarge();
                            } else if (X > lastX && Y < lastY) {
                                shrink();
                            }
                        }else if(scaleAngle > 180 && scaleAngle <= 270){

                            if (X < lastX && Y < lastY) {
                                enlarge();
                            } else if (X < lastX && Y > lastY) {
                                shrink();
                            } else if (X > lastX && Y < lastY) {
                                enlarge();
                            } else if (X > lastX && Y > lastY) {
                                shrink();
                            }
                        }else if(scaleAngle > -90 && scaleAngle <= 0){

                            if (X > lastX && Y < lastY) {
                                enlarge();
                            } else if (X > lastX && Y > lastY) {
                                shrink();
                            } else if (X < lastX && Y < lastY) {
                                enlarge();
                            } else if (X < lastX && Y > lastY) {
                                shrink();
                            }
                        }

                        view.setLayoutParams(layoutParams);
                        lastX = X;
                        lastY = Y;
                        break;
                }
                return true;
            }
        });
        // Rotate handler: the same 135-degree offset and the same scaleAngle = currentAngle + 45
        // relation as in the first constructor.
        rotateButton.setOnTouchListener(new View.OnTouchListener() {


            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                final int X = (int) event.getRawX();
                final int Y = (int) event.getRawY();


                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        view.invalidate();
                        view.performClick();
                        Log.d("dsds","rotating");
                        centerX = layoutParams.leftMargin + layoutParams.width / 2;
                        centerY = layoutParams.topMargin + layoutParams.height / 2;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touchDx = X - centerX;
                        touchDy = Y - centerY;
                        // Example: a finger straight up from the centre (dx = 0, dy < 0) gives 270
                        // - 135 = 135 degrees of rotation and scaleAngle 180.
                        currentAngle = angleOf(touchDx, touchDy);
                        currentAngle -= 135.0f;
                        if (currentAngle >= 360.0f) {
                            currentAngle %= 360.0f;
                        }
                        Log.d("dsds","currentDegree: "+currentAngle);
                        scaleAngle = currentAngle + 45.0f;
                        parentLayout = (RelativeLayout) getParent();
                        view.setRotation(currentAngle);
                        view.setLayoutParams(layoutParams);
                        break;
                }
                return true;
            }
        });
        dropButton.setOnTouchListener(new View.OnTouchListener() {


            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                final int action = event.getAction();
                switch (action) {

                    case MotionEvent.ACTION_DOWN:
                        Log.d("dsds","worked");
                        dropSticker();
                        break;

                    default: // other event types not handled
                        break;
                }
                return true;
            }
        });
        flipButton.setOnTouchListener(new View.OnTouchListener() {


            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                final int action = event.getAction();
                switch (action) {

                    case MotionEvent.ACTION_DOWN:
                        // As in the first constructor, the listener is notified before the state
                        // changes.
                        notifyFlipped();
                        if(flipValue){
                            flipValue = false;
                            stickerImage.setScaleX(1f);
                            view.performClick();
                            view.invalidate();

                        }
                        else{
                            flipValue = true;
                            stickerImage.setScaleX(-1f);
                            view.performClick();
                            view.invalidate();
                        }


                        break;

                    default: // other event types not handled
                        break;
                }
                return true;
            }
        });

        // Reports deletion with the sticker's current index in its parent. The parent is read when
        // the click arrives.
        deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                parentLayout = (RelativeLayout) getParent();
                deleteSticker(parentLayout.indexOfChild(view));
            }
        });
    }

    /**
     * Returns the bitmap behind the image's drawable. The cast requires a BitmapDrawable, which
     * holds when drawableId names a bitmap image, and throws ClassCastException otherwise.
     * Mirroring and rotation are view properties, so they are not part of the returned bitmap.
     */
    public Bitmap getBitmap(){
        stickerImage.invalidate();
        return ((BitmapDrawable)stickerImage.getDrawable()).getBitmap();
    }

    /**
     * Width and height are always set together, so the width is the edge length of the square.
     */
    public int getSize(){
        return layoutParams.width;
    }
    /**
     * Reports a drop with the sticker's index in its parent. It does nothing while the sticker is
     * detached, and the drop handle also calls it.
     */
    public void dropSticker(){

        view.invalidate();
        view.performClick();
        parentLayout = (RelativeLayout) getParent();
        if (parentLayout != null) {
            notifyDropped(parentLayout.indexOfChild(view));
        }

    }

    /**
     * Copies the listener to a local, reports, and then clears the field, so repeated taps report
     * only once. The view is not removed here.
     */
    public void deleteSticker(int position) {

        StickerListener listener = this.listener;
        if (listener != null)    {
            listener.onDeleted(position);
            this.listener = null;
        }

    }

    /**
     * Same report-once pattern as deleteSticker. After a drop, later delete or drop events are not
     * reported until a new listener is set.
     */
    public void notifyDropped(int position) {

        StickerListener listener = this.listener;
        if (listener != null)    {
            listener.onDropped(position);
            this.listener = null;
        }

    }
    /**
     * The listener is not cleared here, so every flip is reported.
     */
    public void notifyFlipped(){
        StickerListener listener = this.listener;
        if (listener != null)    {
            listener.onFlipped();
        }
    }

    /**
     * Grows the sticker by one 1% step around its centre. The size check uses the current margins
     * before recentring, and the step is rejected if the bottom or right edge would pass the
     * parent. It also stops when either margin is already 0 or less. Example: initialSize 200 at
     * scale 1 gives 202, a shift of 1, and margins 1 smaller each. At initialSize 50, 50.5
     * truncates to 50, so nothing changes on screen but scale still grows and later steps catch
     * up.
     */
    public void enlarge(){

        float newScale = scale * 1.01f;
        int newSize = (int) (initialSize * newScale);
        int topCHange = 0;
        int leftCHange = 0;

        if(layoutParams.topMargin + newSize > parentLayout.getHeight() || layoutParams.leftMargin + newSize > parentLayout.getWidth()){
            return;
        }

        if(layoutParams.topMargin + topCHange<= 0 || layoutParams.leftMargin + leftCHange <= 0){
            return;
        }


        // Half of the growth is taken from each margin so the centre stays in place. Integer
        // division drops an odd pixel.
        int shift = (newSize - currentSize)/2;

        layoutParams.width = newSize;
        layoutParams.height = newSize;
        layoutParams.topMargin = layoutParams.topMargin - shift + topCHange;
        layoutParams.leftMargin = layoutParams.leftMargin - shift + leftCHange;

        currentSize = newSize;
        scale *= 1.01f;

    }
    public void shrink(){
        // stop shrinking once the sticker would fall below the minimum size
        if((int) (initialSize * (scale / 1.01f)) < GameConfig.stickerSize){
            return;
        }
        // The size after the step was already checked against the minimum, so scale is only
        // reduced when the result stays at or above GameConfig.stickerSize.
        scale /= 1.01f;
        int newSize = (int) (initialSize * scale);
        // The shift is negative when shrinking, so the margins grow by half of the lost size and
        // the centre stays put. Example: 200 to 198 gives a shift of -1, so both margins increase
        // by 1. Shrinking does not check the parent's bounds.
        int shift = (newSize - currentSize)/2;

        layoutParams.width = newSize;
        layoutParams.height = newSize;
        layoutParams.topMargin = layoutParams.topMargin - shift;
        layoutParams.leftMargin = layoutParams.leftMargin - shift;

        currentSize = newSize;


    }




    /**
     * Callbacks from a sticker. onDeleted and onDropped get the sticker's child index in its
     * parent at the moment of the event; onFlipped carries no data.
     */
    public interface StickerListener {
        void onDeleted(int position);
        void onFlipped();
        void onDropped(int position);
    }
}
