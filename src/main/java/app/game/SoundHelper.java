package app.game;

import android.content.Context;

/** Made by the match-3 screens; holds nothing. */
public class SoundHelper {
    public SoundHelper(Context context) {
    }
}
