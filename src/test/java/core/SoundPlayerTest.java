/*
 * A Robolectric test checks that SoundPlayer creates and starts a MediaPlayer only while
 * GameConfig.soundEnabled is true, counting players through ShadowMediaPlayer's create listener.
 * After stop, the next play creates a fresh player. The static flag is reset after the test.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.media.MediaPlayer;
import android.net.Uri;

import com.mimelix.puzzlekids.girlsgames.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import app.settings.GameConfig;

@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest {

    @After
    public void restore() {
        GameConfig.soundEnabled = false;
    }

    @Test
    public void playsOnlyWhileTheSoundSettingIsOn() {
        Application app = RuntimeEnvironment.getApplication();
        // The click resource is registered with 100 ms of media info so that the shadow player can
        // prepare and play it.
        Uri click = Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.click);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, click), new ShadowMediaPlayer.MediaInfo(100, 0));
        List<MediaPlayer> created = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created.add(player));
        SoundPlayer soundPlayer = new SoundPlayer(app);

        GameConfig.soundEnabled = false;
        soundPlayer.play(R.raw.click);
        assertEquals(0, created.size());

        GameConfig.soundEnabled = true;
        soundPlayer.play(R.raw.click);
        assertEquals(1, created.size());
        assertTrue(created.get(0).isPlaying());

        // The count of two shows that play after stop does not reuse the stopped player.
        soundPlayer.stop();
        soundPlayer.play(R.raw.click);
        assertEquals(2, created.size());
    }
}
