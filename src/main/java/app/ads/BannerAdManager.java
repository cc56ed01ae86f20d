/*
 * Shows an adaptive anchored banner inside a given FrameLayout and logs each paid impression to
 * Firebase Analytics. The constructor and loadBanner check the same condition: nothing purchased
 * (getBuy is not 1), GameConfig.featureEnabled is on, and remove-ads is not active. When the
 * constructor's check passes, it initializes the Mobile Ads SDK and gets the analytics instance.
 * When loadBanner's check passes, it builds the AdView, loads it, and attaches a listener that
 * writes two analytics events per paid impression, using that analytics instance.
 */
package app.ads;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import app.settings.AppPreferences;
import app.settings.GameConfig;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;

public class BannerAdManager {
    FirebaseAnalytics analytics;
    /**
     * May be null when constructed. loadBanner then uses the layout's context instead.
     */
    private Context context;


    public BannerAdManager(Context context) {
        this.context = context;
        AppPreferences subscriptionChecker = new AppPreferences("name_is_subscribed", "key_is_subscribed");

        if (AppPreferences.getBuy(context) != 1 && GameConfig.featureEnabled && !subscriptionChecker.isRemoveAds(context)) {
            MobileAds.initialize(context, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            analytics = FirebaseAnalytics.getInstance(context);
        }
    }
    /**
     * Converts screen width from pixels to dp: 1080 px at density 2.75 gives 392 after truncation.
     * It uses system-wide display metrics, so the width is the full screen, not the frame's width.
     */
    private  AdSize computeAdSize() {
        DisplayMetrics outMetrics = Resources.getSystem().getDisplayMetrics();
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        return AdSize.getLandscapeAnchoredAdaptiveBannerAdSize(context, adWidth);
    }
    public void loadBanner(FrameLayout frameLayout) {

        if (this.context == null) {
            this.context = frameLayout.getContext();
        }
        AppPreferences subscriptionChecker = new AppPreferences("name_is_subscribed", "key_is_subscribed");


        if (AppPreferences.getBuy(context) != 1 && GameConfig.featureEnabled && !subscriptionChecker.isRemoveAds(context)) {
            final AdView adView=new AdView(context);
            adView.setAdUnitId(GameConfig.bannerAdUnitId);
            // Clearing the frame first means repeated calls replace the banner instead of stacking
            // new ones.
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
            AdRequest adRequest=new AdRequest.Builder().build();
            // The ad size is set before loadAd, because AdView needs a size before it loads.
            adView.setAdSize(computeAdSize());
            adView.loadAd(adRequest);
            adView.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue value) {
                    Bundle params = new Bundle();
                    params.putString("valuemicros", String.valueOf(value.getValueMicros())); // value in micros
                    params.putString("currency",value.getCurrencyCode());
                    params.putString("precision", String.valueOf(value.getPrecisionType())); //accuracy
                    params.putString("adunitid",GameConfig.bannerAdUnitId);
                    // requireNonNull throws NullPointerException if the ad has no response info.
                    params.putString("network", Objects.requireNonNull(adView.getResponseInfo()).getMediationAdapterClassName()); //network which showed the ad
                    analytics.logEvent("paid_ad_impression",params);

                    Bundle bundle = new Bundle();
                    bundle.putString("ad_platform", "adMob");
                    // Converts micros to currency units in float: 1,500,000 micros becomes 1.5.
                    bundle.putDouble("value", value.getValueMicros() / 1000000f);
                    bundle.putString("item_category", "BannerAd");
                    bundle.putString("currency", value.getCurrencyCode());
                    analytics.logEvent("ad_impression", bundle);
                }
            });
        }
    }

}
