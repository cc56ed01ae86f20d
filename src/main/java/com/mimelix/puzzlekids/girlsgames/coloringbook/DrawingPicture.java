package com.mimelix.puzzlekids.girlsgames.coloringbook;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import app.settings.GameConfig;

/**
 * The coloring canvas's drawing surface. drawingBitmap is the chosen page (its line art), scaled by
 * DrawActivityColoringBook; canvasBitmap is the copy of it the child paints on, drawn with the placed stickers over
 * it. The tool comes from GameConfig as the screen sets it: drawTool 0 bucket (fills the touched region, bounded by
 * the line art), 1 crayon, 2 eraser (brings the page back under the stroke); strokeWidth is the stroke width,
 * paintColor the colour, and DrawActivityColoringBook.patternMode paints with the chosen pattern instead of the
 * colour. With brushMode off, touches move the stickers instead.
 */
public class DrawingPicture extends View {

    public Bitmap canvasBitmap;
    public Bitmap drawingBitmap;
    public boolean brushMode = true;

    Paint drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final ArrayList<Sticker> stickers = new ArrayList<>();
    private Canvas drawCanvas;
    private Bitmap patternBitmap;
    private float lastX, lastY;
    private Sticker movingSticker;

    static class Sticker {
        final Bitmap bitmap;
        float x, y;

        Sticker(Bitmap bitmap, float x, float y) {
            this.bitmap = bitmap;
            this.x = x;
            this.y = y;
        }

        boolean contains(float px, float py) {
            return px >= x && py >= y && px < x + bitmap.getWidth() && py < y + bitmap.getHeight();
        }
    }

    public DrawingPicture(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The screen puts the chosen page in once the surface has a size.
        if (getContext() instanceof DrawActivityColoringBook) {
            ((DrawActivityColoringBook) getContext()).applyPendingBitmap();
        }
    }

    /** Starts painting afresh on a copy of the page. */
    public void refreshDrawing() {
        if (drawingBitmap != null) {
            canvasBitmap = drawingBitmap.copy(Bitmap.Config.ARGB_8888, true);
            drawCanvas = new Canvas(canvasBitmap);
        }
        invalidate();
    }

    /** Takes the paint and the stickers off, back to the bare page. */
    public void clearDrawing() {
        stickers.clear();
        refreshDrawing();
    }

    public void setPathColor(int color) {
        GameConfig.paintColor = color;
    }

    public void setPattern(int drawableRes) {
        patternBitmap = BitmapFactory.decodeResource(getResources(), drawableRes);
    }

    /** Places the sticker in the middle of the page; with brushMode off it can then be moved. */
    public void addSticker(int drawableRes) {
        Bitmap image = BitmapFactory.decodeResource(getResources(), drawableRes);
        if (image == null) {
            return;
        }
        int size = Math.max(GameConfig.eraserSize * 2, 1);
        image = Bitmap.createScaledBitmap(image, size, size, true);
        stickers.add(new Sticker(image, (getWidth() - size) / 2f, (getHeight() - size) / 2f));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvasBitmap != null) {
            canvas.drawBitmap(canvasBitmap, 0, 0, null);
        }
        for (Sticker sticker : stickers) {
            canvas.drawBitmap(sticker.bitmap, sticker.x, sticker.y, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (!brushMode) {
            moveSticker(event.getActionMasked(), x, y);
            return true;
        }
        if (canvasBitmap == null) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (GameConfig.drawTool == 0) {
                    int px = (int) x;
                    int py = (int) y;
                    if (px >= 0 && py >= 0 && px < canvasBitmap.getWidth() && py < canvasBitmap.getHeight()) {
                        floodFill(canvasBitmap, px, py, GameConfig.paintColor,
                                DrawActivityColoringBook.patternMode ? patternBitmap : null);
                    }
                } else {
                    setupStroke();
                    drawCanvas.drawPoint(x, y, drawPaint);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (GameConfig.drawTool != 0) {
                    drawCanvas.drawLine(lastX, lastY, x, y, drawPaint);
                }
                break;
            case MotionEvent.ACTION_UP:
                GameConfig.moveCount++;
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    private void setupStroke() {
        drawPaint.setStrokeWidth(GameConfig.strokeWidth);
        drawPaint.setColor(GameConfig.paintColor);
        if (GameConfig.drawTool == 2) {
            drawPaint.setShader(new BitmapShader(drawingBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else if (DrawActivityColoringBook.patternMode && patternBitmap != null) {
            drawPaint.setShader(new BitmapShader(patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        } else {
            drawPaint.setShader(null);
        }
    }

    private void moveSticker(int action, float x, float y) {
        if (action == MotionEvent.ACTION_DOWN) {
            movingSticker = null;
            for (int i = stickers.size() - 1; i >= 0; i--) {
                if (stickers.get(i).contains(x, y)) {
                    movingSticker = stickers.get(i);
                    break;
                }
            }
        } else if (action == MotionEvent.ACTION_MOVE && movingSticker != null) {
            movingSticker.x += x - lastX;
            movingSticker.y += y - lastY;
            invalidate();
        } else if (action == MotionEvent.ACTION_UP) {
            movingSticker = null;
        }
        lastX = x;
        lastY = y;
    }

    /**
     * Fills the region of (x, y): the pixels of the same colour as it, reached without crossing another colour, so
     * the page's lines bound it. The region takes the colour, or with a pattern the pattern tiled from the corner.
     */
    static void floodFill(Bitmap bitmap, int x, int y, int color, Bitmap pattern) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int target = pixels[y * w + x];
        if (pattern == null && target == color) {
            return;
        }
        int[] tile = null;
        int pw = 0, ph = 0;
        if (pattern != null) {
            pw = pattern.getWidth();
            ph = pattern.getHeight();
            tile = new int[pw * ph];
            pattern.getPixels(tile, 0, pw, 0, 0, pw, ph);
        }
        boolean[] inRegion = new boolean[w * h];
        int[] stack = new int[w * h];
        int top = 0;
        stack[top++] = y * w + x;
        inRegion[y * w + x] = true;
        while (top > 0) {
            int p = stack[--top];
            int px = p % w;
            int py = p / w;
            pixels[p] = tile == null ? color : tile[(py % ph) * pw + (px % pw)];
            if (px > 0 && !inRegion[p - 1] && pixels[p - 1] == target) {
                inRegion[p - 1] = true;
                stack[top++] = p - 1;
            }
            if (px < w - 1 && !inRegion[p + 1] && pixels[p + 1] == target) {
                inRegion[p + 1] = true;
                stack[top++] = p + 1;
            }
            if (py > 0 && !inRegion[p - w] && pixels[p - w] == target) {
                inRegion[p - w] = true;
                stack[top++] = p - w;
            }
            if (py < h - 1 && !inRegion[p + w] && pixels[p + w] == target) {
                inRegion[p + w] = true;
                stack[top++] = p + w;
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }
}
