/*
 * Stores small app settings and counters in Android SharedPreferences. Most getter and setter
 * pairs open their own named preferences file in private mode and touch a single key, while the
 * buy flag and both fullpack reward flags share the "SCORE" file under separate keys. Most writes
 * use apply(), which updates memory at once and saves to disk in the background. Each getter
 * supplies its own default when the key is absent, so a fresh install reads those defaults. Static
 * members can be called without an instance; the others only use the instance to reach the public
 * file-name and key fields.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Besides the rate-us pair, each method hard-codes its own file and key strings, so renaming one
 * string loses whatever was saved under the old one.
 */
public class AppPreferences {

    /**
     * Written only by the new-app pair and never read elsewhere in this class; the other methods
     * use local variables.
     */
    private SharedPreferences prefs;
    /**
     * Set by the constructor and not used by any method here.
     */
    public String label, text;
    /**
     * These public fields can be reassigned. Doing so makes that instance read and write a
     * different file or key, which hides values saved under the old names.
     */
    public String rateusPrefName= "pref_name_rateus";
    public String rateusPrefKey= "pref_key_rateus";
    public String showRateusPrefName= "pref_name_show_rateus";
    public String showRateusPrefKey= "pref_key_show_rateus";

    /**
     * The constructor does not touch storage; every method takes its own Context.
     */
    public AppPreferences(String label, String text) {
        this.label = label;
        this.text = text;
    }

    public int getRateus(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
            rateusPrefName, Context.MODE_PRIVATE);

        // Returns 0 until setRateus has stored a value.
        return prefs.getInt(rateusPrefKey, 0);
    }

    public void setRateus(Context context, int rateus) {
        SharedPreferences prefs = context.getSharedPreferences(
            rateusPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(rateusPrefKey, rateus);
        // The value is readable from memory at once, but it may not be on disk yet if the process
        // dies right away.
        editor.apply();
    }
    public boolean isShowRateus(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
            showRateusPrefName, Context.MODE_PRIVATE);

        // Defaults to true, so the flag reads as set until setShowRateus(false) is called.
        return prefs.getBoolean(showRateusPrefKey, true);
    }

    public void setShowRateus(Context context, boolean rate) {
        SharedPreferences prefs = context.getSharedPreferences(
            showRateusPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(showRateusPrefKey, rate);
        editor.apply();
    }

    /**
     * Always stores 1. Nothing in this class stores any other value under this key.
     */
    public void setBuy(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
            "SCORE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("BUY", 1);
        editor.apply();
    }

    /**
     * Static, so it is readable without an instance; returns 0 until setBuy has run.
     */
    public static int getBuy(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
            "SCORE", Context.MODE_PRIVATE);
        return prefs.getInt("BUY", 0);
    }

    public void setUid(Context context, String id) {
        SharedPreferences prefs = context.getSharedPreferences(
            "name_UID", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("key_UID", id);
        editor.apply();
    }

    public String getUid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
            "name_UID", Context.MODE_PRIVATE);
        // Returns the empty string, not null, when no id has been stored.
        return prefs.getString("key_UID", "");
    }

    /**
     * Static, like getCoin, so both can be used without constructing this class.
     */
    public static void setCoin(Context context, int id) {
        SharedPreferences prefs = context.getSharedPreferences(
            "name_coin", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("key_coin", id);
        editor.apply();
    }

    public static int getCoin(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
            "name_coin", Context.MODE_PRIVATE);
        // A fresh install starts with 10 coins. After setCoin(context, 3), this returns 3.
        return prefs.getInt("key_coin", 10);
    }

    public void setJigpuzzlePiece(Context context, int id) {
        SharedPreferences prefs = context.getSharedPreferences(
            "name_jigpuzzle_piece", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("key_jigpuzzle_piece", id);
        editor.apply();
    }

    public int getJigpuzzlePiece(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
            "name_jigpuzzle_piece", Context.MODE_PRIVATE);
        // Returns 0 when no piece has been saved.
        return prefs.getInt("key_jigpuzzle_piece", 0);
    }

    public void setImgDone(Context context, int id) {
        SharedPreferences prefs = context.getSharedPreferences(
            "imgdone_name", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("imgdone_key", id);
        editor.apply();
    }

    public int getImgDone(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
            "imgdone_name", Context.MODE_PRIVATE);
        // Defaults to 1, not 0, like getRewardUnlocked and getAge.
        return prefs.getInt("imgdone_key", 1);
    }

    /**
     * Static, and this class has no matching setter, so the default applies unless something else
     * writes this key.
     */
    public static int getLayoutMode(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
            "name_layout_mode", Context.MODE_PRIVATE);
        // 0 keeps jigsaw pieces above the bottom 18% of the screen; 1 allows the full height.
        return prefs.getInt("key_layout_mode", 0);
    }

    public void setRemoveAds(Context context, boolean rate) {
        SharedPreferences prefs = context.getSharedPreferences(
            "remove_ads", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("key_remove_ads", rate);
        editor.apply();
    }

    public boolean isRemoveAds(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
            "remove_ads", Context.MODE_PRIVATE);

        // Returns false until setRemoveAds(true) has been called.
        return prefs.getBoolean("key_remove_ads", false);
    }

    public void setShowNewApp(Context context, boolean show) {
        // Writes a diagnostic line to standard error on every call, before the preference is
        // saved.
        System.err.println(" MyApplication.getAppContext():"+AppContext.getAppContext());
        // Unlike the other setters, this assigns the shared field, so the instance keeps a
        // reference to this file.
        prefs = context.getSharedPreferences("pref_name_isshownewapp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("pref_key_isshownewapp", show);
        editor.apply();
    }

    public boolean isShowNewApp(Context context) {
        prefs = context.getSharedPreferences("pref_name_isshownewapp", Context.MODE_PRIVATE);

        // Defaults to false.
        return prefs.getBoolean("pref_key_isshownewapp", false);
    }

    public void setRewardUnlocked(Context context, int id) {
        SharedPreferences prefs = context.getSharedPreferences(
            "name_reward_unlocked", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("key_reward_unlocked", id);
        editor.apply();
    }

    public int getRewardUnlocked(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
            "name_reward_unlocked", Context.MODE_PRIVATE);
        // Defaults to 1 when nothing has been stored.
        return prefs.getInt("key_reward_unlocked", 1);
    }

    /**
     * Shares the "SCORE" file with setBuy; the two keys differ, so neither write overwrites the
     * other.
     */
    public static void setFullpackRewardMain(Context context, boolean rate) {
        SharedPreferences prefs = context.getSharedPreferences(
            "SCORE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("fullpack_reward_main", rate);
        editor.apply();
    }

    public static boolean isFullpackRewardMain(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
            "SCORE", Context.MODE_PRIVATE);

        // Returns false until setFullpackRewardMain(true) is called; this flag is separate from
        // isFullpackReward.
        return prefs.getBoolean("fullpack_reward_main", false);
    }

    public static void setFullpackReward(Context context, boolean rate) {
        SharedPreferences prefs = context.getSharedPreferences(
            "SCORE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("fullpack_reward", rate);
        editor.apply();
    }

    public static boolean isFullpackReward(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
            "SCORE", Context.MODE_PRIVATE);

        // Stored under "fullpack_reward", which differs from the "fullpack_reward_main" key above,
        // so the two flags never change together.
        return prefs.getBoolean("fullpack_reward", false);
    }

    /**
     * Writes the claimed flag to its own file; this class has no method that reads it.
     */
    public void setRewardClaimed(Context context, boolean rate) {
        SharedPreferences prefs = context.getSharedPreferences(
            "name_reward_claimed", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("key_reward_claimed", rate);
        editor.apply();
    }

    public boolean isSound(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
            "name_sound", Context.MODE_PRIVATE);

        // Defaults to true, so sound reads as enabled until it is turned off.
        return prefs.getBoolean("key_sound", true);
    }

    public void setSound(Context context, boolean sound) {
        SharedPreferences prefs = context.getSharedPreferences(
            "name_sound", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("key_sound", sound);
        editor.apply();
    }

    public boolean isStoragePermissionNever(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
            "name_storage_permission_never", Context.MODE_PRIVATE);

        // Defaults to false.
        return prefs.getBoolean("key_storage_permission_never", false);
    }

    public void setStoragePermissionNever(Context context, boolean rate) {
        SharedPreferences prefs = context.getSharedPreferences(
            "name_storage_permission_never", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("key_storage_permission_never", rate);
        editor.apply();
    }

    public boolean isLovelocked(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
            "lovelocked_name", Context.MODE_PRIVATE);

        // Boolean.valueOf boxes the value and the return unboxes it again, so the result equals
        // the stored flag, false by default. The same holds for the other locked flags and
        // isMusic.
        return Boolean.valueOf(prefs.getBoolean("lovelocked_key", false));
    }

    public void setLovelocked(Context context, boolean rate) {
        SharedPreferences prefs = context.getSharedPreferences(
            "lovelocked_name", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("lovelocked_key", rate);
        editor.apply();
    }

    public boolean isWorldlocked(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
            "worldlocked_name", Context.MODE_PRIVATE);

        // Defaults to false, like the other locked flags.
        return Boolean.valueOf(prefs.getBoolean("worldlocked_key", false));
    }

    public void setWorldlocked(Context context, boolean rate) {
        SharedPreferences prefs = context.getSharedPreferences(
            "worldlocked_name", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("worldlocked_key", rate);
        editor.apply();
    }

    public boolean isCutelocked(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
            "cutelocked_name", Context.MODE_PRIVATE);

        // Each locked flag has its own file, so changing one leaves the others unchanged.
        return Boolean.valueOf(prefs.getBoolean("cutelocked_key", false));
    }

    public void setCutelocked(Context context, boolean rate) {
        SharedPreferences prefs = context.getSharedPreferences(
            "cutelocked_name", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("cutelocked_key", rate);
        editor.apply();
    }

    public boolean isReallocked(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
            "reallocked_name", Context.MODE_PRIVATE);

        // Defaults to false.
        return Boolean.valueOf(prefs.getBoolean("reallocked_key", false));
    }

    public void setReallocked(Context context, boolean rate) {
        SharedPreferences prefs = context.getSharedPreferences(
            "reallocked_name", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("reallocked_key", rate);
        editor.apply();
    }

    public void setMusic(Context context, boolean music) {
        SharedPreferences prefs = context.getSharedPreferences(
            "name_music", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("key_music", music);
        editor.apply();
    }

    public boolean isMusic(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
            "name_music", Context.MODE_PRIVATE);
        // Defaults to true, so music reads as on until setMusic(false) is called.
        return Boolean.valueOf(prefs.getBoolean("key_music", true));
    }

    /**
     * The date string is stored as given; no format is checked or parsed here.
     */
    public void setChallengeDate(Context context, String date) {
        SharedPreferences prefs = context.getSharedPreferences(
            "challenge_date_name", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("challenge_date_key", date);
        editor.apply();
    }

    public String getChallengeDate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
            "challenge_date_name", Context.MODE_PRIVATE);
        // Returns null when no date has been saved, so callers must check for null before using
        // the result.
        return prefs.getString("challenge_date_key", null);
    }

    public boolean isFirstTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
            "first_time_name", Context.MODE_PRIVATE);

        // Defaults to true, so only after setFirstTime(false) does this return false.
        return Boolean.valueOf(prefs.getBoolean("first_time_key", true));
    }

    public void setFirstTime(Context context, boolean firstTime) {
        SharedPreferences prefs = context.getSharedPreferences(
            "first_time_name", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("first_time_key", firstTime);
        // commit() writes to disk on the calling thread before returning, and its success result
        // is ignored. The apply() call then schedules another write of the same editor's changes.
        editor.commit();
        editor.apply();
    }

    public void setAppopenDate(Context context, String date) {
        SharedPreferences prefs = context.getSharedPreferences(
            "appopen_date_name", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("appopen_date_key", date);
        editor.apply();
    }

    public String getAppopenDate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
            "appopen_date_name", Context.MODE_PRIVATE);
        // Returns null when never set, the same as getChallengeDate.
        return prefs.getString("appopen_date_key", null);
    }

    public int getAge(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
            "pref_name_age", Context.MODE_PRIVATE);
        // Defaults to 1 when no age has been stored.
        return prefs.getInt("pref_key_age", 1);
    }

    /**
     * Stores any int as given; no range is checked.
     */
    public void setAge(Context context, int id) {
        SharedPreferences prefs = context.getSharedPreferences(
            "pref_name_age", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("pref_key_age", id);
        editor.apply();
    }
}
