package zoom;

/**
 * Receives what a ZoomLayout makes of the touches on it: a tap that hit no view inside, and the
 * scale and translation of a pinch or drag.
 */
public interface ZoomListener {
    void onTap(float x, float y, boolean wrongTap);

    void onTransform(float scale, float dx, float dy, boolean zoom);
}
