package common;

import android.content.Context;
import android.media.MediaPlayer;

import app.settings.GameConfig;

/**
 * A screen's looping background music. It plays only while the music setting is on, that is while
 * GameConfig.musicEnabled equals GameConfig.musicOnValue (as the other screens read it).
 */
public class BackgroundMusic {

    private MediaPlayer player;

    /** Prepares the music; the screen's onStart plays it through resume(). */
    public void start(Context context, int rawId) {
        release();
        player = MediaPlayer.create(context, rawId);
        if (player != null) {
            player.setLooping(true);
        }
    }

    public void resume() {
        if (player != null && !player.isPlaying() && GameConfig.musicEnabled == GameConfig.musicOnValue) {
            player.start();
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
