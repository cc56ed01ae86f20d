/*
 * Launches the splash screen twice and checks that it stores a non-empty uid, applies the remote
 * config defaults to GameConfig, and keeps the same uid on the next launch. launch() builds and
 * sets up the activity, drains the main looper, then reads the uid back through AppPreferences.
 */
package com.mimelix.puzzlekids.girlsgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.settings.AppPreferences;
import app.settings.GameConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashServicesTest {

    private String launch() {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // Idling runs the callbacks the splash posted during setup, so they have run before the
        // uid is read.
        shadowOf(Looper.getMainLooper()).idle();
        return new AppPreferences("pref_name", "pref_key").getUid(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theSplashSignsInOnceAndAppliesTheRemoteConfig() {
        // Reset to false first, so a true value afterwards can only come from the config applied
        // during launch.
        GameConfig.showSnow = false;
        String uid = launch();
        assertFalse(uid.isEmpty());
        assertTrue(GameConfig.showSnow); // ShowSnow from the defaults XML

        assertEquals(uid, launch()); // the next launch reuses the stored uid
    }
}
