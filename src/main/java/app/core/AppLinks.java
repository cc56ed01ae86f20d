package app.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import app.settings.GameConfig;

/**
 * Store and web links of the menus: rate this app, the publisher's other apps, the publisher's page.
 */
public class AppLinks {

    private static final String storeDetails = "market://details?id=";
    private static final String webDetails = "http://play.google.com/store/apps/details?id=";

    /** Opens this app's store page, on the web when no store app is there. */
    public static void openRateApp(Activity activity) {
        String pkg = activity.getPackageName();
        open(activity, storeDetails + pkg, webDetails + pkg);
    }

    /** Opens the more-apps link (remote config "moreapps_link", else the publisher's store search). */
    public static void openMoreApps(Activity activity) {
        open(activity, GameConfig.marketUrl, webSearch(GameConfig.marketUrl));
    }

    /** Opens the publisher's page. */
    public static void openFacebook(Activity activity) {
        open(activity, GameConfig.moreAppsUrl, webSearch(GameConfig.moreAppsUrl));
    }

    private static String webSearch(String url) {
        return url.replace("market://search?q=pub:", "http://play.google.com/store/search?q=");
    }

    private static void open(Activity activity, String url, String fallback) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallback)));
        }
    }
}
