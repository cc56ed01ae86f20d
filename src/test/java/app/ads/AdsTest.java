/*
 * Robolectric tests of the ad layer, driven through GameConfig's static flags and the
 * AppPreferences store. The banner test checks three cases, each on a fresh frame: with consent a
 * TextView reading "Ad" is placed, without consent nothing is placed, and after a saved remove-ads
 * purchase nothing is placed even with consent. The interstitial test checks that a reward granted
 * in onAdDismissed arrives only once the main looper runs, even though the callback is set after
 * showInterstitial.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.settings.AppPreferences;
import app.settings.GameConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void bannerIsPlacedForAFreePlayerOnlyWithConsent() {
        GameConfig.featureEnabled = true;
        FrameLayout frame = new FrameLayout(activity);
        new BannerAdManager(activity).loadBanner(frame);
        assertEquals("Ad", ((TextView) frame.getChildAt(0)).getText().toString());

        GameConfig.featureEnabled = false; // consent refused
        FrameLayout noConsent = new FrameLayout(activity);
        new BannerAdManager(activity).loadBanner(noConsent);
        assertEquals(0, noConsent.getChildCount());

        GameConfig.featureEnabled = true;
        // Saves the subscribed flag under these preference file and key names, which the test
        // expects BannerAdManager to read. featureEnabled is true again, so only the purchase can
        // account for the empty frame.
        new AppPreferences("name_is_subscribed", "key_is_subscribed").setRemoveAds(activity, true);
        FrameLayout premium = new FrameLayout(activity);
        new BannerAdManager(activity).loadBanner(premium);
        assertEquals(0, premium.getChildCount());
    }

    @Test
    public void watchAnAdRewardArrivesOnlyOnDismissalAfterShow() {
        final boolean[] rewarded = {false};
        // Idling the main looper lets the load finish before show is called.
        InterstitialAdController.loadInterstitial(activity);
        shadowOf(Looper.getMainLooper()).idle();

        // The callers' order: show first, then set the callback that grants the reward.
        InterstitialAdController.showInterstitial(activity);
        InterstitialAdController.setAdCallback(new InterstitialAdController.InterstitialCallback() {
            @Override
            public void onAdDismissed() {
                rewarded[0] = true;
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdNotReady() {
            }
        });
        // Nothing happens synchronously. The dismissal is queued on the main looper, so the
        // callback set after showInterstitial still receives it once the looper idles.
        assertFalse(rewarded[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rewarded[0]);
    }
}
