/*
 * Listener that is handed a single int value.
 */
package app.core;

public interface IntListener {
    void onValue(int value);
}
