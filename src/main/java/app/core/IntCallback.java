/*
 * Callback through which a single int result is passed back to a caller.
 */
package app.core;

public interface IntCallback {
    void onResult(int value);
}
