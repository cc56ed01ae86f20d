/*
 * Checks that constructing a RemoteConfigManager, once the main looper has run its queued work,
 * copies the default values into GameConfig's static fields. Those fields include ad unit ids
 * parsed out of a JSON value. The three flags are first set opposite to the expected values, so
 * the assertions can pass only if the manager wrote them.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.settings.GameConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigManagerTest {

    @Test
    public void theDefaultsXmlReachesGameConfig() {
        GameConfig.showSnow = false;
        GameConfig.showRateUsButton = false;
        GameConfig.marketUrl = "";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new RemoteConfigManager(activity);
        // The manager applies its values asynchronously; without idling the looper the fields
        // would still hold the values set above.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(GameConfig.showSnow);
        assertTrue(GameConfig.showRateUsButton);
        assertEquals("market://search?q=pub:Sample Publisher", GameConfig.marketUrl);
        // The ad unit JSON is parsed into the ids.
        assertEquals("stand-in-interstitial", GameConfig.interstitialAdUnitId);
        assertEquals("stand-in-banner", GameConfig.bannerAdUnitId);
        assertEquals("stand-in-rewarded", GameConfig.rewardAdUnitId);
    }
}
