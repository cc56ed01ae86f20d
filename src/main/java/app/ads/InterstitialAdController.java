/*
 * Holds at most one loaded interstitial in static state shared by every caller, and reports its
 * lifecycle through one static InterstitialCallback. loadInterstitial requests an ad. On success
 * it stores the ad, notifies the callback, and attaches a paid-impression logger; on failure it
 * clears the stored ad. setAdCallback attaches dismiss and show handlers only to the ad loaded at
 * that moment, so each new ad needs another call. showInterstitial shows the stored ad or reports
 * onAdNotReady. None of these methods check purchase or subscription state before loading or
 * showing.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import app.settings.AppPreferences;
import app.settings.GameConfig;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;

public class InterstitialAdController {
    /**
     * Only one ad is kept. A later successful load overwrites an ad that has not been shown.
     */
    private static InterstitialAd interstitialAd;
    private static FirebaseAnalytics analytics;
    /**
     * Static, so a callback registered from one activity stays in place until setAdCallback is
     * called again.
     */
    private static InterstitialCallback callback;

    private static AppPreferences subscriptionChecker = new AppPreferences("name_is_subscribed", "key_is_subscribed");


    public interface InterstitialCallback {
        void onAdDismissed();
        void onAdLoaded();
        void onAdNotReady();
    }

    public static void loadInterstitial(Activity activity) {
        // Assigned before the request so the paid-event listener below can use it.
        analytics = FirebaseAnalytics.getInstance(activity);

            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(activity, GameConfig.interstitialAdUnitId, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            // The ad is stored before callback.onAdLoaded fires, so the callback can call
                            // setAdCallback or showInterstitial on it.
                            interstitialAd = ad;
                            Log.d("Interstitial_Ad", "onAdLoaded");
                            if (callback != null)
                                callback.onAdLoaded();

                            // The listener is attached after callback.onAdLoaded runs, and it
                            // closes over this specific ad object.
                            interstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                                @Override
                                public void onPaidEvent(AdValue value) {
                                    Bundle params = new Bundle();
                                    params.putString("valuemicros", String.valueOf(value.getValueMicros())); // value in micros
                                    params.putString("currency", value.getCurrencyCode());
                                    params.putString("precision", String.valueOf(value.getPrecisionType())); //accuracy
                                    params.putString("adunitid", GameConfig.interstitialAdUnitId);
                                    params.putString("network", Objects.requireNonNull(ad.getResponseInfo()).getMediationAdapterClassName()); //network which showed the ad
                                    analytics.logEvent("paid_ad_impression", params);
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.d("Interstitial_Ad", loadAdError.getMessage());
                            // Clearing the ad makes showInterstitial take the onAdNotReady path
                            // until a load succeeds.
                            interstitialAd = null;
                        }
                    });

    }

    public static void setAdCallback(InterstitialCallback adCallback) {
        InterstitialAdController.callback = adCallback;

        // If no ad is loaded yet, only the callback is stored and no full-screen handlers are
        // attached.
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Reads the static field when the ad is dismissed, so the callback notified is
                    // the most recently set one, not necessarily adCallback.
                    InterstitialAdController.callback.onAdDismissed();
                    Log.d("TAG", "The ad was dismissed.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // The ad is cleared as soon as it shows, so it is never shown twice. A fresh
                    // loadInterstitial is needed before the next show.
                    interstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.d("TAG", "The ad failed to show.");
                }
            });
        }
    }

    public static void showInterstitial(Activity activity) {
            if (interstitialAd != null) {
                interstitialAd.show(activity);
            } else {
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
                // With no callback registered, a missing ad is only logged.
                if (callback != null)
                    callback.onAdNotReady();
            }
    }
}
