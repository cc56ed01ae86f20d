/*
 * Loads Firebase Remote Config values and copies them into static fields of GameConfig. The
 * constructor sets a one-hour minimum fetch interval and the XML defaults, then starts
 * fetchAndActivate. When that finishes, whether it succeeded or not, the apply methods copy flags,
 * links and ad unit ids. The ad unit ids come from a JSON string parsed by AdConfigParser, and the
 * public listener is told when at least one unit was parsed. The context must be an Activity,
 * because it scopes the completion callback.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.mimelix.puzzlekids.girlsgames.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.List;

import app.settings.GameConfig;

public class RemoteConfigManager {

    private final String tag = "FirebaseConfig";

    private final String keyShowUnlockForFree = "ShowUnlockForFree";
    private final String keyShowUnlockButtonForLockedGames = "ShowUnlockButtonForOnlyLockedGames";
    private final String keyShowCongratsPopup = "ShowCongratsPopup";
    private final String keyMoreAppsLink = "moreapps_link";
    private final String keyAdUnitIds = "admob_ad_ids";

    private FirebaseRemoteConfig remoteConfig;
    private Context context;
    /**
     * Must be set before the fetch completes to be notified, since it is read only inside
     * applyConfigValues.
     */
    public AdConfigListener listener;

    public interface AdConfigListener {
        void onAdUnitsLoaded();
    }

    public RemoteConfigManager(Context context) {
        this.context = context;

        // remoteConfig is assigned only when a Firebase app has been initialised for this context.
        if (!FirebaseApp.getApps(context).isEmpty())
            remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();

        // Both calls are asynchronous, and their returned tasks are not awaited before the fetch
        // starts.
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        registerFetchListener();
    }

    private void registerFetchListener() {
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener((Activity) context, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            boolean updated = task.getResult();
                            Log.d(tag, "Config params updated: " + updated);
                        }
                        // Values are applied even when the fetch fails, so the defaults or the
                        // last activated values are used.
                        applyConfigValues();
                        applySmartRateSetting();
                        applySnowSetting();
                        applyMoreAppsLink();
                    }
                });
    }

    private void applyConfigValues() {
        if (remoteConfig != null) {
            GameConfig.showUnlockForFree = remoteConfig.getBoolean(keyShowUnlockForFree);
            GameConfig.showUnlockButtonForLockedGames = remoteConfig.getBoolean(keyShowUnlockButtonForLockedGames);
            GameConfig.showCongratsPopup = remoteConfig.getBoolean(keyShowCongratsPopup);
            GameConfig.moreAppsUrl = remoteConfig.getString(keyMoreAppsLink);
            GameConfig.adUnitIdsJson = remoteConfig.getString(keyAdUnitIds);

            GameConfig.showUnlockForFree = true;
            GameConfig.showUnlockButtonForLockedGames = true;
            GameConfig.showCongratsPopup = false;

            Log.d(tag, "getConfigData: game_time " + remoteConfig.getString(keyMoreAppsLink));
            Log.d(tag, "RatePopUp: " + GameConfig.showUnlockForFree);
            Log.d(tag, "showOnlyBuy: " + GameConfig.showUnlockButtonForLockedGames);
            Log.d(tag, "showOnlyDialog: " + GameConfig.showCongratsPopup);
            Log.d(tag, "AdJson : " + GameConfig.adUnitIdsJson);

            // An empty or unparseable string gives an empty list, which skips both the name
            // mapping and the listener.
            List<AdConfigParser.AdUnitConfig> adUnits = AdConfigParser.parseAdUnitsOrEmpty(GameConfig.adUnitIdsJson);
            if (adUnits.size() > 0) {
                // Each entry whose name is one of the three keys sets the matching GameConfig id.
                // A later entry with the same name overwrites an earlier one, and unknown names
                // are ignored.
                for (AdConfigParser.AdUnitConfig unitConfig : adUnits) {
                    // matches() takes a regex, but these patterns have no special characters, so
                    // each call is a whole-string equality test.
                    if (unitConfig.getName().matches("interstitial"))
                        GameConfig.interstitialAdUnitId = unitConfig.getAdUnitId();
                    if (unitConfig.getName().matches("banner_ad_unit_id"))
                        GameConfig.bannerAdUnitId = unitConfig.getAdUnitId();
                    if (unitConfig.getName().matches("rewarded_ad_ID"))
                        GameConfig.rewardAdUnitId = unitConfig.getAdUnitId();
                }
                // The listener is told as soon as one unit has been parsed, even if none matched
                // the three names.
                if (listener != null)
                    listener.onAdUnitsLoaded();
            }
        }
    }

    public void applyMoreAppsLink() {
        // Reads the same key as moreAppsUrl above and stores it as marketUrl.
        GameConfig.marketUrl = remoteConfig.getString(keyMoreAppsLink);
        Log.d(tag, "MoreApps link : " + GameConfig.marketUrl);
    }

    /**
     * Copies the "ShowSnow" flag straight into GameConfig.showSnow.
     */
    public void applySnowSetting() {
        boolean isShowSnow = remoteConfig.getBoolean("ShowSnow");
        Log.d(tag, " isShowSnow " + isShowSnow);
        if (!isShowSnow){
            GameConfig.showSnow = false;
        }else{
            GameConfig.showSnow = true;
        }
    }

    /**
     * Copies the "ShowUnlockForFree_RateUsButton" flag into GameConfig.showRateUsButton.
     */
    public void applySmartRateSetting() {
        boolean isSmartRate = remoteConfig.getBoolean("ShowUnlockForFree_RateUsButton");
        Log.d(tag, " isSmartRate " + isSmartRate);
        if (!isSmartRate){
            GameConfig.showRateUsButton = false;
        }else{
            GameConfig.showRateUsButton = true;
        }
    }
}
