package app.game;

import android.app.Activity;

/** Marks the start and resume of a match-3 session; nothing is kept. */
public class GameSession {
    public static void start(Activity activity) {
    }

    public static void resume(Activity activity) {
    }
}
