/*
 * Holds settings and game state as mutable static fields shared across the app: audio flags,
 * screen measurements and scaling, counters, mode flags, store and ad strings, and drawable id
 * arrays for backgrounds and scene objects. No instance is needed; any class reads and writes the
 * fields directly. A change made in one place is therefore seen everywhere else, and every value
 * returns to its initializer when the process restarts. applySavedLanguage is the only method, and
 * it switches an activity's resources to the language saved in preferences.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;

import com.mimelix.puzzlekids.girlsgames.R;

import model.ImageItem;

import java.util.ArrayList;
import java.util.Locale;

public class GameConfig {

    /**
     * The values the music and sound settings hold when on and off: GameConfig.musicEnabled and
     * GameConfig.soundEnabled are compared with them.
     */
    public static final boolean musicOnValue = true;
    /**
     * Because the on values are true and the off values false, comparing a flag with them gives
     * the same result as testing the flag directly.
     */
    public static final boolean musicOffValue = false;
    public static final boolean soundOnValue = true;
    public static final boolean soundOffValue = false;

    /**
     * A single shared list that starts empty; every reader sees the same instance, so adding to it
     * in one place changes what the others see.
     */
    public static ArrayList<ImageItem> levelItems = new ArrayList<ImageItem>();
    public static int aspectRatioX;
    
    /**
     * Starts at 12, which is the number of entries in sceneBackgrounds and in shuffledBackgrounds.
     */
    public static int sceneIndex = 12;
    public static int tapCount;
    public static int pieceCount;
    public static int hintCount;
    public static int aspectRatioY;
    public static boolean musicEnabled;
    public static boolean erasing;
    public static boolean promoDue = false;
    public static boolean soundEnabled;
    public static boolean showIntroHints;
    public static boolean dailyRewardPlayed = false;
    public static boolean showUnlockForFree;
    public static boolean showCongratsPopup;
    public static int bonusCount = 0;
    public static boolean showUnlockButtonForLockedGames;
    public static boolean progressMode = false;
    public static boolean lockMode = false;
    public static int screenWidth;
    public static int startLevel = 1;
    public static int offsetX;
    public static int offsetY;
    public static int brushSize;
    public static int strokeWidth;
    public static int paintColor = 0;
    public static float scaleX;
    public static float scaleY;
    public static int paletteCategory;
    public static int gameHeight;
    public static int ageGroup;
    /**
     * Stays null until some code assigns an array, so readers have to handle null.
     */
    public static int[] selectedIds = null;
    public static float thumbSize = 80;
    public static double screenRatio;

    public static String adUnitIdsJson = "";
    public static String marketUrl = "market://search?q=pub:Sample Publisher";
    public static String admobAppId = "YOUR_ADMOB_APP_ID";
    public static String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String rewardAdUnitId = "YOUR_REWARD_AD_UNIT_ID";
    public static String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
    public static String moreAppsUrl = "market://search?q=pub:Sample Publisher";

    public static int stickerSize;
    public static boolean pendingPurchase;
    public static int timeLimit = 50;
    public static boolean languageScreenShown;
    public static int dailyRewardCount;
    public static int lifeLevel;
    /**
     * Starts at -1, outside the range of any array index; pendingScene below starts the same way.
     */
    public static int canvasState = -1;
    public static int moveCount;
    public static int totalItems;
    public static String sceneKey = "scenePos";
    public static int pendingScene = -1;
    public static int[] decorIds;
    public static boolean featureEnabled = true;
    public static int sceneCount;
    public static int screenHeight;
    public static int eraserSize;
    public static boolean hintShown = false;
    public static boolean showRateUsButton = false;
    public static boolean showSnow = false;
    public static int gridRows = 8;
    public static int gridColumns = 30;
    public static int maxTime = 60;
    public static int drawTool;
    /**
     * A static Bitmap reference keeps the bitmap in memory for the life of the process until it is
     * replaced or set to null; backgroundBitmap behaves the same way.
     */
    public static Bitmap previewBitmap;
    public static int selectedPiece;
    public static Boolean isPremium = false;
    public static Bitmap backgroundBitmap;
    public static String savedPosKey = "savedPos";

    /**
     * Five drawable ids, so valid indexes run from 0 to 4.
     */
    public static int[] stageBackgrounds = {
            R.drawable.st_bg_red,
            R.drawable.st_bg_blue,
            R.drawable.st_bg_green,
            R.drawable.st_bg_pink,
            R.drawable.st_bg_yellow
    };

    /**
     * Twelve backgrounds in scene order, so index i holds the background for scene i + 1.
     */
    public static int[] sceneBackgrounds = {
            R.drawable.sc1_bg, R.drawable.sc2_bg, R.drawable.sc3_bg, R.drawable.sc4_bg,
            R.drawable.sc5_bg, R.drawable.sc6_bg, R.drawable.sc7_bg, R.drawable.sc8_bg,
            R.drawable.sc9_bg, R.drawable.sc10_bg, R.drawable.sc11_bg, R.drawable.sc12_bg
    };

    /**
     * The same twelve drawables as sceneBackgrounds in a different fixed order: for example, index
     * 1 holds sc12_bg and index 11 holds sc2_bg. Only the order differs, not the contents.
     */
    public static int[] shuffledBackgrounds = {
            R.drawable.sc1_bg, R.drawable.sc12_bg, R.drawable.sc3_bg, R.drawable.sc7_bg,
            R.drawable.sc10_bg, R.drawable.sc6_bg, R.drawable.sc4_bg, R.drawable.sc8_bg,
            R.drawable.sc9_bg, R.drawable.sc5_bg, R.drawable.sc11_bg, R.drawable.sc2_bg
    };

    /**
     * Twelve ids for scene 1; the last one is taken from scene 9's set.
     */
    public static int[] scene1Objects = {
            R.drawable.sc1_ob1_boat1, R.drawable.sc1_ob2_castell1, R.drawable.sc1_ob3_chair1, R.drawable.sc1_ob4_umbrella1,
            R.drawable.sc1_ob5_cloud1, R.drawable.sc1_ob6_creatures1, R.drawable.sc1_ob7_lighthouse1, R.drawable.sc1_ob8_sun1,
            R.drawable.sc1_ob9_tree1, R.drawable.sc1_ob10_misc1, R.drawable.sc1_ch1, R.drawable.sc9_ob10_stone1
    };

    /**
     * Ten ids: six from scene 3, followed by four taken from scenes 1, 9 and 10.
     */
    public static int[] scene3Objects = {
            R.drawable.sc3_ob1_castell1, R.drawable.sc3_ob2_house1, R.drawable.sc3_ob3_tree1,
            R.drawable.sc3_ob4_veh1, R.drawable.sc3_ob5_misc1, R.drawable.sc3_ch1, R.drawable.sc1_ob9_tree1,
            R.drawable.sc9_ob10_stone1, R.drawable.sc1_ob1_boat1, R.drawable.sc10_ob6_moon1
    };

    /**
     * Nine ids whose first six match scene3Objects. After that the two arrays differ: this one
     * adds the sun from scene 1 and leaves out the boat and the moon.
     */
    public static int[] scene3Decor = {
            R.drawable.sc3_ob1_castell1, R.drawable.sc3_ob2_house1, R.drawable.sc3_ob3_tree1,
            R.drawable.sc3_ob4_veh1, R.drawable.sc3_ob5_misc1, R.drawable.sc3_ch1,
            R.drawable.sc1_ob9_tree1, R.drawable.sc1_ob8_sun1, R.drawable.sc9_ob10_stone1
    };

    /**
     * Ten ids, all drawn from scene 5's own drawables; the scene 7, 9 and 10 arrays below likewise
     * use only their own scene's ids.
     */
    public static int[] scene5Objects = {
            R.drawable.sc5_ob1_misc1, R.drawable.sc5_ob2_bat1, R.drawable.sc5_ob3_castell1, R.drawable.sc5_ob4_decor1,
            R.drawable.sc5_ob5_moon1, R.drawable.sc5_ob6_pumpkin1, R.drawable.sc5_ob7_spell1, R.drawable.sc5_ob8_spider2,
            R.drawable.sc5_ob9_tree1, R.drawable.sc5_ch1
    };

    public static int[] scene7Objects = {
            R.drawable.sc7_ob1_misc1, R.drawable.sc7_ob2_bino1, R.drawable.sc7_ob3_earth1, R.drawable.sc7_ob4_moon1,
            R.drawable.sc7_ob5_rocket1, R.drawable.sc7_ob6_sate1, R.drawable.sc7_ob7_spaceship1, R.drawable.sc7_ob8_star1,
            R.drawable.sc7_ch1
    };

    public static int[] scene9Objects = {
            R.drawable.sc9_ob1_fish1, R.drawable.sc9_ob2_bush1, R.drawable.sc9_ob3_octopus1, R.drawable.sc9_ob4_cr1,
            R.drawable.sc9_ob5_plant1, R.drawable.sc9_ob6_shorse1, R.drawable.sc9_ob7_shark1, R.drawable.sc9_ob8_ship1,
            R.drawable.sc9_ob9_starfish1, R.drawable.sc9_ob10_stone1, R.drawable.sc9_ch1
    };

    public static int[] scene10Objects = {
            R.drawable.sc10_ob1_xmas1, R.drawable.sc10_ob2_decor1, R.drawable.sc10_ob3_fire1, R.drawable.sc10_ob4_gift1,
            R.drawable.sc10_ob5_house1, R.drawable.sc10_ob6_moon1, R.drawable.sc10_ob7_sm1, R.drawable.sc10_ob8_tree1, R.drawable.sc10_ch1
    };

    /**
     * Eight ids, like scene10Objects except that the window replaces the moon and the tree is
     * dropped. As a result, the same index from 5 upward can name different drawables in the two
     * arrays.
     */
    public static int[] scene10WindowObjects = {
            R.drawable.sc10_ob1_xmas1, R.drawable.sc10_ob2_decor1, R.drawable.sc10_ob3_fire1, R.drawable.sc10_ob4_gift1,
            R.drawable.sc10_ob5_house1, R.drawable.sc10_ob6_window1, R.drawable.sc10_ob7_sm1, R.drawable.sc10_ch1
    };


    /**
     * Reads the same "language" preference key that LevelAdapter reads. The stored value is not
     * validated before it becomes the locale; with none saved yet the device locale is kept.
     */
    public static void applySavedLanguage(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences("language", Context.MODE_PRIVATE);
        String lang = preferences.getString("Language", "");
        if (lang.isEmpty()) return;

        Locale locale = new Locale(lang);
        // The fields are changed on a copy of the current configuration, which is then applied as
        // a whole.
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        // This also changes the process-wide default Locale, which affects locale-aware formatting
        // anywhere in the app, not only this activity's resources.
        Locale.setDefault(locale);
        config.locale = locale;
        // Both the field and setLocale are set; setLocale also updates the layout direction and,
        // on newer API levels, the locale list.
        config.setLocale(locale);
        // Applies to the base context's resources: strings and layouts resolved after this call
        // use the new locale, but text already shown in views is not updated by it.
        activity.getBaseContext().getResources().updateConfiguration(config, activity.getBaseContext().getResources().getDisplayMetrics());
    }


}
