package core;

import android.content.Context;
import android.media.MediaPlayer;

import app.settings.GameConfig;

/**
 * Plays the app's short raw sounds (clicks, jingles). GameConfig.soundEnabled holds the sound setting:
 * while it is off nothing plays.
 */
public class SoundPlayer {

    private final Context context;
    private MediaPlayer player;

    public SoundPlayer(Context context) {
        this.context = context;
    }

    public void play(int rawId) {
        if (!GameConfig.soundEnabled) {
            return;
        }
        stop();
        player = MediaPlayer.create(context, rawId);
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
    }

    public void stop() {
        if (player == null) {
            return;
        }
        try {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
        } catch (IllegalStateException ignored) {
            // already released on completion
        }
        player = null;
    }
}
