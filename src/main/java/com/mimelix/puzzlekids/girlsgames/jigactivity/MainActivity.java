/*
 * Drives the app's home menu: it starts consent and ad setup, billing, update checks and
 * background music, then routes each category tap to its game screen. Per-process state lives in
 * static fields and in GameConfig, which the lifecycle methods and click handlers read and reset.
 * AppPreferences keeps the launch count, first-open date, lock flags, coins and age between runs.
 * onCreate must run setupViews and initState before anything reads userPrefs. onResume re-applies
 * the language, coin count, rate prompt and lock badges each time the menu returns. Four
 * categories unlock after a number of days counted from the stored first-open date, or at once for
 * premium users.
 */
package com.mimelix.puzzlekids.girlsgames.jigactivity;

import app.ui.binding.ActivityMainBinding;
import app.ui.binding.MmgModeBinding;
import app.ui.binding.QuitDialogBinding;
import app.ui.binding.RateDialogBinding;
import app.ui.binding.SmartRateDialogBinding;

import app.ads.AdConfigLoader;
import app.billing.BillingConnector;
import app.billing.BillingConstants;
import app.billing.BillingListener;
import app.core.AppLinks;
import app.core.BaseActivity;
import app.core.FullscreenHelper;
import app.core.NotificationHelper;
import core.SoundPlayer;
import app.settings.AppPreferences;
import app.settings.GameConfig;

import app.install.InstallStateListener;
import app.update.AppUpdateInfo;
import app.update.AppUpdateManager;
import app.update.AppUpdateManagerFactory;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import status.BillingStatus;
import models.ProductEntry;
import models.PurchaseEntry;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.airbnb.lottie.LottieAnimationView;
import com.mimelix.puzzlekids.girlsgames.MemoMatchActivity;
import com.mimelix.puzzlekids.girlsgames.R;
import com.mimelix.puzzlekids.girlsgames.SettingsActivity;
import com.mimelix.puzzlekids.girlsgames.ads.NewApp;
import com.mimelix.puzzlekids.girlsgames.coloringbook.GridActivity;
import com.mimelix.puzzlekids.girlsgames.difference_game.DiffListActivity;
import com.mimelix.puzzlekids.girlsgames.scene_design.SceneBgListActivity;
import com.mimelix.puzzlekids.girlsgames.shop.ShopActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnSuccessListener;
import app.install.InstallState;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in onResume when the rate dialog is shown. checkMoreAppShow reads it so the promo screen
     * is not opened over the rate prompt.
     */
    public boolean ratePromptShown = false;
    /**
     * Static and created once per process in initState. Almost every method reads it, so nothing
     * may use it before initState has run in onCreate.
     */
    public static AppPreferences userPrefs;
    /**
     * Built in initState with the same constructor arguments as userPrefs. It is used for the
     * rate-prompt show flag.
     */
    public static AppPreferences rateAppPrefs;
    /**
     * Holds the BillingConnector singleton set in initBilling. Purchase flows themselves go
     * through BillingConnector.activeClient.
     */
    static BillingConnector adManager;
    /**
     * Runs the delayed click-lock reset and the quit dialog's delayed dismiss.
     */
    private final Handler handler = createHandler();
    /**
     * Name passed to getDir. Daily reward images are looked up as files in that private directory.
     */
    private final String dailyRewardDir = "DailyReward";
    /**
     * Reassigned on every call of getStoredAdVersion and saveAdVersion, and no other method reads
     * it.
     */
    SharedPreferences scorePrefs;
    /**
     * Display width in pixels, set in initState. The fish loops read it each time they build a
     * pass, so the first passes, built in setupViews before initState runs, see 0.
     */
    int screenWidth;
    private final String imageBaseUrl = "https://studio.example/wp-content/uploads/PrincessColoring/";
    AppUpdateManager appUpdateManager = null;
    InstallStateListener installListener = null;
    private ActivityMainBinding binding;
    /**
     * Set when a daily reward screen is opened. It blocks the rate dialog in onResume and cancels
     * one that was already built.
     */
    boolean dailyRewardShown;
    Typeface englishTypeface;
    Typeface boldTypeface;
    ImageView progressBar;
    /**
     * Kept in a field so a new unlock dialog can dismiss the earlier one, and so its button
     * listeners can close it.
     */
    Dialog unlockDialog;
    /**
     * Created in onCreate before trackUserType and applyLanguage run, since both write user
     * properties through it.
     */
    private FirebaseAnalytics firebaseAnalytics;
    private BroadcastReceiver broadcastReceiver;
    private LottieAnimationView snow1, snow2;
    /**
     * Assigned in onCreate before applyLanguage, because setAppLocale copies its configuration.
     */
    Resources resources;
    boolean musicBlocked;
    private Locale locale;
    private TextView coinText;
    /**
     * Background track. It is null when creation failed or after onDestroy has released it.
     */
    MediaPlayer backgroundSound;
    /**
     * Created in initState, before any click handler or dialog plays a sound through it.
     */
    SoundPlayer soundPlayer;
    /**
     * Stored launch count as read in initState, before that launch's increment. onResume sets it
     * to 0 after showing the rate dialog, so the prompt does not repeat while this instance lives.
     */
    int launchCount;
    /**
     * Kept in a field so the next back press can dismiss the earlier dialog, and so the delayed
     * runnables can close it.
     */
    Dialog quitDialog;
    /**
     * True from a handled click until resetClickLock runs. Taps in that window still animate and
     * play the click sound, but open nothing.
     */
    boolean clickLocked;
    /**
     * Set in onPause and cleared in onResume before the rate check. showRateDialog plays its voice
     * sound only while it is false.
     */
    boolean wasPaused;
    /**
     * Static, so once a purchase count or the remove-ads flag sets it true, it stays true for the
     * rest of the process. Nothing here sets it back to false.
     */
    public static Boolean isPremium = false;
    /**
     * Days still to wait for each time-gated category, filled by the update*Days methods.
     * setLockImage turns 1 to 5 into a badge and 0 into no image.
     */
    int cuteDaysLeft, loveDaysLeft, realDaysLeft, worldDaysLeft;
    /**
     * Created together with the AdConfigLoader fetch in initState, once per process.
     * checkMoreAppShow asks it whether the promo screen may open.
     */
    public static AppPreferences newAppPrefs;
    /**
     * Set after the first-time dialog is built. onResume skips the rate prompt while it is true.
     */
    boolean firstTimeShown;
    /**
     * Saved language code, refreshed by applyLanguage and updateLockedImages. Empty means none is
     * saved, and every language check here treats it like en.
     */
    private String langCode = "";



    private static final String TAG = "MainActivity";

    /**
     * Maps the stored age 1, 2 or 3 to the analytics user_type values kid, teen and adult. Any
     * other value sets nothing, and any exception is swallowed.
     */
    private void trackUserType() {
        try {
            int age = userPrefs.getAge(this);
            if (age == 1) {
                firebaseAnalytics.setUserProperty("user_type", "kid");
            }
            if (age == 2) {
                firebaseAnalytics.setUserProperty("user_type", "teen");
            }
            if (age == 3) {
                firebaseAnalytics.setUserProperty("user_type", "adult");
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Filled by onPurchasesUpdated. Entries are appended on each update and never removed here.
     */
    private final List<PurchaseEntry> purchases = new ArrayList<>();
    /**
     * Product details appended by onHistoryLoaded, one entry per reported product.
     */
    private final List<ProductEntry> productDetails = new ArrayList<>();
    /**
     * Passed to appUpdateManager.startUpdateFlowForResult to identify the update flow's result.
     */
    private static final int REQ_CODE_VERSION_UPDATE = 1111;

    /**
     * Plays the shared bounce animation shortened to 100 ms. Click handlers across the menu and
     * its dialogs call it first.
     */
    private void animateClick(View view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce_low);
        animation.setDuration(100);
        view.startAnimation(animation);
    }

    /**
     * Asks appUpdateManager for update info. It starts the update flow only when one is both
     * available and accepted by appUpdateInfo.isUpdateTypeAllowed(0).
     */
    private void checkAppUpdate() {
        appUpdateManager = AppUpdateManagerFactory.create(this);

        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(
                new OnSuccessListener<AppUpdateInfo>() {
                    @Override
                    public void onSuccess(AppUpdateInfo appUpdateInfo) {
                        // 2: an update is available
                        if (appUpdateInfo.getUpdateAvailability() == 2) {
                            // Only when isUpdateTypeAllowed(0) is true does the flow start, with type 0 and
                            // REQ_CODE_VERSION_UPDATE. Otherwise the update is only logged.
                            if (appUpdateInfo.isUpdateTypeAllowed(0)) {
                                try {
                                    appUpdateManager.startUpdateFlowForResult(
                                            appUpdateInfo,
                                            0,
                                            MainActivity.this,
                                            REQ_CODE_VERSION_UPDATE);
                                    // The install listener is registered only after the flow has
                                    // started, so no listener exists when no update is offered or
                                    // the flow fails to start.
                                    registerInstallListener();
                                } catch (IntentSender.SendIntentException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Log.d(TAG, "checkAppUpdate: Update Available");
                            }
                        } else if (appUpdateInfo.getInstallStatus() == 11) {
                            // With no update offered, an install status of 11 still leads to
                            // completeUpdate, the same call the install listener makes for that
                            // status.
                            if (appUpdateManager != null) {
                                appUpdateManager.completeUpdate();
                            }
                        } else {
                            Log.d(TAG, "checkAppUpdate: Update Not Available");
                        }
                    }
                }
        );
    }

    /**
     * Stores the listener in installListener so onDestroy can unregister it. Status 11 completes
     * the update, and status 4 makes the listener unregister itself.
     */
    private void registerInstallListener() {
        installListener = new InstallStateListener() {
            @Override
            public void onStateUpdate(InstallState state) {
                if (state.installStatus() == 11) {
                    if (appUpdateManager != null) {
                        appUpdateManager.completeUpdate();
                    }
                } else if (state.installStatus() == 4) {
                    if (appUpdateManager != null) {
                        appUpdateManager.unregisterListener(installListener);
                    }
                }
            }
        };
        appUpdateManager.registerListener(installListener);
    }


    /**
     * All five checks must hold: network, no rate prompt pending, GameConfig.promoDue, newAppPrefs
     * reporting not shown, and a loaded AdConfigLoader.adImage. Clearing promoDue after the launch
     * means one NewApp screen per time that flag is set.
     */
    private void checkMoreAppShow() {
        if (isNetworkAvailable()) {
            Log.d("AD_TESTING", "checkMoreAppshow1");
            if (!ratePromptShown) {
                Log.d("AD_TESTING", "checkMoreAppshow2");
                if (GameConfig.promoDue) {
                    Log.d("AD_TESTING", "checkMoreAppshow3");
                    if (!newAppPrefs.isShowNewApp(this)) {
                        Log.d("AD_TESTING", "checkMoreAppshow4");
                        // These checks run again on every onResume, so a promo whose image is
                        // still null now can open on a later resume.
                        if (AdConfigLoader.adImage != null) {
                            Log.d("AD_TESTING", "checkMoreAppshow5");
                            Intent intent = new Intent(MainActivity.this, NewApp.class);
                            startActivity(intent);
                            GameConfig.promoDue = false;

                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before the content view is set, which happens below
        // with setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        GameConfig.applySavedLanguage(this);


        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The consent update runs asynchronously. GameConfig.featureEnabled is first set from the
        // consent already known, and ConsentCallback may set it again later.
        initAds();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        resources = getResources();
        // englishTypeface is used for the age checkboxes. boldTypeface replaces the font on labels
        // and dialog text when the language is ru.
        englishTypeface = Typeface.createFromAsset(getAssets(), "fonts/english.ttf");
        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/KourierBold.ttf");
        // setupViews assigns coinText, which is used just below. initState then creates userPrefs,
        // which every later step here reads, so both must stay in this order ahead of them.
        setupViews();
        initState();

        int coins = AppPreferences.getCoin(this);
        // With zero coins the layout's own text stays. onResume writes the count even when it is
        // zero.
        if (coins > 0) {
            coinText.setText(Integer.toString(coins));
        }
        firstTimeShown = false;

        // A first launch shows the age dialog instead of the daily reward and the notification
        // request. Only later launches ask for the permission here.
        if (userPrefs.isFirstTime(this)) {
            showFirstTimeDialog();
        } else {
            if (isNetworkAvailable()) {
                // The daily reward is checked only when online and only while
                // GameConfig.languageScreenShown is false.
                if (!GameConfig.languageScreenShown) {
                    handleDailyReward();
                }
            }
            requestNotificationPermission();
        }

        // initBilling comes after initState because its callbacks call updateLockStates, which
        // reads userPrefs.
        initBilling();
        loadBackgroundMusic();
        playMusic();
        appUpdateManager = AppUpdateManagerFactory.create(this);
        checkAppUpdate();

        // On the first run, today's date is stored in dd/MM/yyyy form and the four day counters
        // stay 0. Every later run recomputes them from that stored date, which this class never
        // rewrites once set.
        if (userPrefs.getAppopenDate(this) == null) {
            Date today = Calendar.getInstance().getTime();
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            String formattedDate = df.format(today);
            userPrefs.setAppopenDate(this, formattedDate);
        } else {
            updateLoveDays();
            updateRealDays();
            updateCuteDays();
            updateWorldDays();
        }

        // A badge shows only while the user is not premium and the category's flag is not true,
        // and setLockImage picks its image from the days left. The same four blocks run again in
        // onResume and updateLockStates.
        if ((!isPremium) && (userPrefs.isLovelocked(this) != true)) {
            setLockImage(loveDaysLeft, binding.ivOpenday);
            binding.ivOpenday.setVisibility(View.VISIBLE);
        } else {
            binding.ivOpenday.setVisibility(View.GONE);
        }

        if ((!isPremium) && (userPrefs.isReallocked(this) != true)) {
            setLockImage(realDaysLeft, binding.ivRealopenday);
            binding.ivRealopenday.setVisibility(View.VISIBLE);
        } else {
            binding.ivRealopenday.setVisibility(View.GONE);
        }

        if ((!isPremium) && (userPrefs.isCutelocked(this) != true)) {
            setLockImage(cuteDaysLeft, binding.ivCuteopenday);
            binding.ivCuteopenday.setVisibility(View.VISIBLE);
        } else {
            binding.ivCuteopenday.setVisibility(View.GONE);
        }

        if ((!isPremium) && (userPrefs.isWorldlocked(this) != true)) {
            setLockImage(worldDaysLeft, binding.ivWorldpenday);
            binding.ivWorldpenday.setVisibility(View.VISIBLE);
        } else {
            binding.ivWorldpenday.setVisibility(View.GONE);
        }

        binding.myphptoLay.setVisibility(View.GONE);
        binding.btnPhoto.setVisibility(View.GONE);
        // The photo entry points start hidden and are shown only on API level 23 (M) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.myphptoLay.setVisibility(View.VISIBLE);
            binding.btnPhoto.setVisibility(View.VISIBLE);
        }
        // The badges above were picked while langCode was still empty, so they use the English
        // art. onResume always follows onCreate, and it re-reads the language and sets them again.
        applyLanguage();
        trackUserType();

        // For age 1, a stored jigsaw piece count above 36 is reset to 9. For example 49 becomes 9,
        // while 36 stays.
        if (userPrefs.getAge(this) == 1) {
            if (userPrefs.getJigpuzzlePiece(this) > 36) {
                userPrefs.setJigpuzzlePiece(this, 9);
            }
        }

        applySnowVisibility();
    }

    private void initAds() {
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(this)
                .build();

        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .setConsentDebugSettings(debugSettings)
                .setAdMobAppId(GameConfig.admobAppId)
                .build();

        ConsentInformation consentInfo = UserMessagingPlatform.getConsentInformation(this);
        // On success, requestConsent may show the form and ConsentCallback then decides the ad
        // flag. On failure the error is only logged, and the flag keeps the value set below.
        consentInfo.requestConsentInfoUpdate(
                this,
                params,
                () -> requestConsent(consentInfo),
                MainActivity::logConsentError);

        // Read right after the request is sent, so it reflects consent already stored on the
        // device. MobileAds.initialize can therefore run both here and in ConsentCallback.
        if (consentInfo.canRequestAds()) {
            GameConfig.featureEnabled = true;
            Log.d(TAG, "canRequestAds");
            MobileAds.initialize(getApplicationContext());
        } else {
            GameConfig.featureEnabled = false;
        }
    }

    /**
     * Wraps consentInfo in a ConsentCallback, which runs when the form step ends, whether or not a
     * form had to be shown.
     */
    private void requestConsent(ConsentInformation consentInfo) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, new ConsentCallback(this, consentInfo));
    }

    /**
     * Failure path of the consent update. It only logs, so the featureEnabled value set in initAds
     * stands.
     */
    private static void logConsentError(FormError error) {
        Log.w(TAG, String.format("%s: %s", error.getErrorCode(), error.getMessage()));
    }

    /**
     * Compares the stored challenge date with today, both reduced to midnight via dd/MM/yyyy. On a
     * new day it raises the unlocked reward count by one, marks it unclaimed, stores today and
     * opens the reward screen for that count's image. With no stored date, it stores today and
     * opens the current count's image without raising it.
     */
    private void handleDailyReward() {

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date storedDate = new Date();
        Date currentDate = new Date();

        if (userPrefs.getChallengeDate(this) != null) {
            try {
                storedDate = sdf.parse(userPrefs.getChallengeDate(this));
                currentDate = sdf.parse(sdf.format(currentDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            int result = storedDate.compareTo(currentDate);
            Log.d("TESTING_DATE", storedDate + " : " + currentDate);

            // Only a stored date before today counts; the same day gives 0 and changes nothing.
            // Example: stored yesterday with a count of 2, so the count becomes 3, today is stored
            // and the screen is asked for 3.png.
            if (result < 0) {
                userPrefs.setRewardUnlocked(this, userPrefs.getRewardUnlocked(this) + 1);
                userPrefs.setRewardClaimed(this, false);

                String formattedDate = new SimpleDateFormat("dd/MM/yyyy").format(currentDate);
                userPrefs.setChallengeDate(this, formattedDate);
                // The reward screen opens whether or not the image exists locally. When
                // getDailyRewardPath finds no file, the lookup is also logged.
                if (getDailyRewardPath(userPrefs.getRewardUnlocked(this) + ".png") == null) {
                    openDailyReward(userPrefs.getRewardUnlocked(this) + ".png");
                    Log.d(TAG, "dailyReward1: " + getDailyRewardPath(userPrefs.getRewardUnlocked(this) + ".png"));
                } else {
                    openDailyReward(userPrefs.getRewardUnlocked(this) + ".png");
                }
            }

        } else {

            Date today = Calendar.getInstance().getTime();
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            String formattedDate = df.format(today);
            // On the first run only the date is stored, and the image name uses the stored count
            // unchanged.
            userPrefs.setChallengeDate(this, formattedDate);
            if (getDailyRewardPath(userPrefs.getRewardUnlocked(this) + ".png") == null) {
                openDailyReward(userPrefs.getRewardUnlocked(this) + ".png");
                Log.d(TAG, "dailyReward1: " + getDailyRewardPath(userPrefs.getRewardUnlocked(this) + ".png"));
            } else {
                openDailyReward(userPrefs.getRewardUnlocked(this) + ".png");
            }
        }
        // Copies the stored count into GameConfig whichever branch ran, including when no new day
        // was found.
        GameConfig.dailyRewardCount = userPrefs.getRewardUnlocked(this);
    }

    /**
     * Builds the path inside the app-private directory named by dailyRewardDir, which getDir
     * creates if absent. Returns the absolute path, or null when the file does not exist.
     */
    public String getDailyRewardPath(String imageName) {
        ContextWrapper cw = new ContextWrapper(this);
        File directory = cw.getDir(dailyRewardDir, Context.MODE_PRIVATE);
        File imageFile = new File(directory, imageName);
        Log.d("ImagesActivity", " string " + imageFile);
        if (imageFile.exists()) {
            return imageFile.getAbsolutePath();
        }
        return null;
    }

    /**
     * Sets dailyRewardShown before starting the screen, so a rate prompt in the following onResume
     * is skipped. The image name travels as the FILE_NAME extra.
     */
    private void openDailyReward(String imageName) {
        dailyRewardShown = true;
        Intent intent = new Intent(this, DailyRewardDIalogActivity.class);
        intent.putExtra("FILE_NAME", imageName);
        startActivity(intent);
    }

    /**
     * Pauses only a playing player. A null or already paused player is left alone, so every launch
     * path and lifecycle method can call it.
     */
    public void pauseMusic() {
        if (backgroundSound != null) {
            if (backgroundSound.isPlaying()) {
                backgroundSound.pause();
            }
        }
    }

    /**
     * Together with animateLeftToRight this forms an endless loop, each 5 s pass starting the
     * other when it ends. This pass moves from half the width right of the view's place back to
     * it, with scale 1. For a width of 1080 the offset is 1080 - 540 = 540 px.
     */
    private void animateRightToLeft(final ImageView image) {
        TranslateAnimation animation = new TranslateAnimation(screenWidth - screenWidth / 2, 0, 0, 0);
        animation.setDuration(5000);
        image.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                image.setScaleX(1f);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animateLeftToRight(image);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });
    }

    /**
     * Mirror pass: it moves out by the same offset with the image flipped to scaleX -1, and makes
     * the view visible when it starts.
     */
    private void animateLeftToRight(final ImageView image) {
        TranslateAnimation animation = new TranslateAnimation(0, screenWidth - screenWidth / 2, 0, 0);
        animation.setDuration(5000);
        image.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                image.setScaleX(-1f);
                image.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animateRightToLeft(image);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });
    }

    /**
     * Second loop, paired with animateSlideIn. Each 3.5 s pass moves left by the width minus a
     * third of it, then back. For a width of 1080 that is 1080 - 360 = 720 px. The view becomes
     * visible when this pass starts.
     */
    private void animateSlideOut(final ImageView image) {
        TranslateAnimation animation = new TranslateAnimation(0,
                -(screenWidth - (screenWidth / 3)), 0, 0);
        animation.setDuration(3500);
        image.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                image.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animateSlideIn(image);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });
    }

    /**
     * Flips binding.ivFish, the only view passed here, to scaleX -1 for the slide in, and back to
     * 1 before the next slide out starts.
     */
    private void animateSlideIn(final ImageView image) {
        TranslateAnimation animation = new TranslateAnimation(
                -(screenWidth - (screenWidth / 3)), 0, 0, 0);
        animation.setDuration(3500);
        image.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                binding.ivFish.setScaleX(-1f);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.ivFish.setScaleX(1f);
                animateSlideOut(image);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });
    }


    /**
     * Connects the BillingConnector singleton and keeps it in adManager. Both purchase callbacks
     * grant the mega pack's 2000 coins at most once, then refresh the lock state on the UI thread.
     */
    private void initBilling() {
        adManager = BillingConnector.getInstance();
        adManager.startConnection(this, new BillingListener() {
            @Override
            public void onPurchasesUpdated(List<PurchaseEntry> purchases) {
                for (PurchaseEntry purchase : purchases) {
                    String sku = purchase.getSku();
                    purchase.getPurchaseState();
                    purchase.isAcknowledged();
                    MainActivity.this.purchases.add(purchase);

                    // The reward flag is set before the coins are added, and this callback and
                    // onPurchasesRecovered both check it. A pack reported by both therefore adds
                    // 2000 coins only once.
                    if (sku.equalsIgnoreCase(BillingConstants.megaPackSku)) {
                        if (!AppPreferences.isFullpackRewardMain(MainActivity.this)) {
                            AppPreferences.setFullpackRewardMain(MainActivity.this, true);
                            AppPreferences.setCoin(MainActivity.this, AppPreferences.getCoin(MainActivity.this) + 2000);
                        }
                    }
                }
                // updateLockStates changes views, so it is posted with runOnUiThread, which runs
                // it at once when already on that thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateLockStates();
                    }
                });
            }

            @Override
            public void onHistoryLoaded(List<ProductEntry> productDetails) {
                for (ProductEntry productDetail : productDetails) {
                    productDetail.getTitle();
                    MainActivity.this.productDetails.add(productDetail);
                }
            }

            @Override
            public void onPurchasesRecovered(BillingStatus billingResult, List<PurchaseEntry> purchases) {
                for (PurchaseEntry purchase : purchases) {
                    if (purchase.getSku().equalsIgnoreCase(BillingConstants.megaPackSku)) {
                        if (!AppPreferences.isFullpackRewardMain(MainActivity.this)) {
                            AppPreferences.setFullpackRewardMain(MainActivity.this, true);
                            AppPreferences.setCoin(MainActivity.this, AppPreferences.getCoin(MainActivity.this) + 2000);
                        }
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateLockStates();
                    }
                });
            }
        });
    }

    /**
     * Registers this activity as the click listener for every menu entry, and onClick tells them
     * apart by view id. The snow animations are paused here and started only by
     * applySnowVisibility.
     */
    private void setupViews() {
        coinText = findViewById(R.id.coin_text);
        binding.ivCatAnimal.setOnClickListener(this);
        binding.ivCatFantasy.setOnClickListener(this);
        binding.ivCatHalloween.setOnClickListener(this);
        binding.ivCatIsland.setOnClickListener(this);
        binding.ivCatMotorland.setOnClickListener(this);
        binding.ivCatSpace.setOnClickListener(this);
        binding.ivCatUnderwater.setOnClickListener(this);
        binding.ivCatWinterland.setOnClickListener(this);
        binding.ivMyphoto.setOnClickListener(this);
        binding.ivDaily.setOnClickListener(this);
        binding.loveLay.setOnClickListener(this);
        binding.ivCatLove.setOnClickListener(this);
        binding.ivCatReal.setOnClickListener(this);
        binding.ivCatCute.setOnClickListener(this);
        binding.ivCatDino.setOnClickListener(this);
        binding.ivCatMemorymatch.setOnClickListener(this);
        binding.ivCatDiff.setOnClickListener(this);
        binding.ivCatSceneDesign.setOnClickListener(this);
        binding.ivCatAroundworld.setOnClickListener(this);
        binding.ivCatTreasure.setOnClickListener(this);
        binding.ivCatUnicorn.setOnClickListener(this);
        binding.btnScene.setOnClickListener(this);
        binding.ivCatColorit.setOnClickListener(this);
        binding.btnSetting.setOnClickListener(this);
        binding.btnAdfree.setOnClickListener(this);
        binding.btnMore.setOnClickListener(this);
        binding.btnRate.setOnClickListener(this);
        binding.btnLang.setOnClickListener(this);
        binding.btnPhoto.setOnClickListener(this);
        binding.btnColor.setOnClickListener(this);
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setOnClickListener(this);
        snow1 = findViewById(R.id.snow1);
        snow2 = findViewById(R.id.snow2);

        snow1.pauseAnimation();
        snow2.pauseAnimation();

        // The wave views start their XML animations here. ivFrontWave2 uses back_wave_anim, the
        // same resource as the back wave.
        Animation backWaveAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.back_wave_anim);
        binding.ivBackWave.startAnimation(backWaveAnim);
        Animation frontWaveAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.front_wave_anim);
        binding.ivFrontWave.startAnimation(frontWaveAnim);

        Animation frontWave2Anim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.back_wave_anim);
        binding.ivFrontWave2.startAnimation(frontWave2Anim);

        // Both fish start invisible. Each becomes visible only when a pass that sets visibility
        // starts, which for both is their second pass.
        binding.ivFish.setVisibility(View.INVISIBLE);
        binding.ivFish2.setVisibility(View.INVISIBLE);

        animateSlideIn(binding.ivFish);
        animateRightToLeft(binding.ivFish2);
    }

    /**
     * MediaPlayer.create returns null on failure, which makes the next call throw. The catch
     * swallows that and leaves backgroundSound null, and the music methods check for null.
     */
    private void loadBackgroundMusic() {
        try {
            backgroundSound = MediaPlayer.create(this, R.raw.mainbg);
            backgroundSound.setAudioStreamType(AudioManager.STREAM_MUSIC);
            backgroundSound.prepare();
        } catch (Exception ignored) {
        }
    }

    /**
     * Music is blocked when GameConfig.musicEnabled and GameConfig.musicOnValue differ. Both false or both
     * true lets it play; true and false blocks it. Looping is set before each start.
     */
    public void playMusic() {
        musicBlocked = GameConfig.musicEnabled != GameConfig.musicOnValue;
        if (backgroundSound != null) {
            // The isPlaying check keeps the calls from onCreate and each onResume from restarting
            // a track that is already playing.
            if (!backgroundSound.isPlaying() && (!musicBlocked)) {
                backgroundSound.setLooping(true);
                backgroundSound.start();
            }
        }
    }

    /**
     * The static preference holders live as long as the process, so a recreated activity reuses
     * them, and the promo config is fetched only on the first creation.
     */
    private void initState() {
        ratePromptShown = false;
        soundPlayer = new SoundPlayer(this);
        initReceiver();
        if (newAppPrefs == null) {
            // Creating this holder is what triggers the AdConfigLoader fetch, so the fetch happens
            // once per process.
            newAppPrefs = new AppPreferences("pref_name_isshownewapp", "pref_key_isshownewapp");
            new AdConfigLoader(this).fetchConfig();
        }
        if (rateAppPrefs == null) {
            rateAppPrefs = new AppPreferences("pref_name", "pref_key");
        }
        if (userPrefs == null) {
            userPrefs = new AppPreferences("pref_name", "pref_key");
        }
        // launchCount keeps the value from before this launch. For example, a stored 5 gives
        // launchCount 5 and stores 6.
        launchCount = userPrefs.getRateus(this);
        userPrefs.setRateus(this, launchCount + 1);
        // Sound and music switches are copied from storage into GameConfig on each creation,
        // before playMusic in onCreate reads musicEnabled.
        GameConfig.soundEnabled = userPrefs.isSound(this);
        GameConfig.musicEnabled = userPrefs.isMusic(this);
        // Width in pixels from the default display's metrics. It is read once per creation and not
        // updated on rotation here.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
    }


    /**
     * Reads key CODE from the SCORE preferences, or 0 when nothing was saved. saveAdVersion writes
     * the same key with apply, which updates the in-memory value at once, so a read right after
     * sees it.
     */
    public int getStoredAdVersion() {
        scorePrefs = getSharedPreferences("SCORE", MODE_PRIVATE);
        return scorePrefs.getInt("CODE", 0);
    }

    public void saveAdVersion(int version) {
        scorePrefs = getSharedPreferences("SCORE", MODE_PRIVATE);
        SharedPreferences.Editor editor = scorePrefs.edit();
        editor.putInt("CODE", version);
        editor.apply();
    }

    /**
     * Back never leaves directly. It opens the quit dialog, whose Yes button closes the task's
     * activities.
     */
    @Override
    public void onBackPressed() {
        showQuitDialog();
    }

    /**
     * True only when there is an active network reported as connected. With no active network the
     * info is null and the result is false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Runs from onCreate and every onResume. An empty saved language skips the locale change but
     * still sets langCode to empty and reports English.
     */
    public void applyLanguage() {

        SharedPreferences pref = getSharedPreferences("language", MODE_PRIVATE);
        String language = pref.getString("Language", "");
        System.out.print("..language....tst..1.." + language);
        setAppLocale(getApplicationContext(), language);
        langCode = language;
        GameConfig.applySavedLanguage(this);
        updateLanguageEvent();
    }

    /**
     * Locale.setDefault changes the default locale for the whole process. The configuration is
     * copied from the field resources, so onCreate must assign that field before the first call.
     * An empty language (none saved yet) keeps the device locale.
     */
    protected void setAppLocale(Context context, String language) {
        System.out.print("..language....tst...2.." + language);
        if (language.isEmpty()) return;
        locale = new Locale(language);
        System.out.print("..language....tst..3.." + language);
        Locale.setDefault(locale);
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        // The configuration is copied from the activity's resources field but written to the
        // resources of the context passed in, which is the application context when applyLanguage
        // calls it.
        Configuration conf = new Configuration(resources.getConfiguration());
        conf.setLocale(locale);
        System.out.print("..language....tst..4.." + language);
        res.updateConfiguration(conf, dm);
        System.out.print("..language....tst..5.." + language);
    }

    /**
     * String.matches needs the whole code to match, so with these plain letters it acts like
     * equals. A code outside the list leaves user_language as it was.
     */
    private void updateLanguageEvent() {
        if (langCode.matches("en") || langCode.equals("")) {
            firebaseAnalytics.setUserProperty("user_language", "english");
        }
        if (langCode.matches("de")) {
            firebaseAnalytics.setUserProperty("user_language", "german");
        }
        if (langCode.matches("pt")) {
            firebaseAnalytics.setUserProperty("user_language", "portuguese");
        }
        if (langCode.matches("it")) {
            firebaseAnalytics.setUserProperty("user_language", "italian");
        }
        if (langCode.matches("es")) {
            firebaseAnalytics.setUserProperty("user_language", "spanish");
        }
        if (langCode.matches("fr")) {
            firebaseAnalytics.setUserProperty("user_language", "french");
        }
        if (langCode.matches("ru")) {
            firebaseAnalytics.setUserProperty("user_language", "russian");
        }
        if (langCode.matches("in")) {
            firebaseAnalytics.setUserProperty("user_language", "indonesian");
        }
        if (langCode.matches("vi")) {
            firebaseAnalytics.setUserProperty("user_language", "vietnamese");
        }
        if (langCode.matches("ms")) {
            firebaseAnalytics.setUserProperty("user_language", "malay");
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses, then releases the player; pauseMusic and playMusic skip a null one.
        pauseMusic();
        if (backgroundSound != null) backgroundSound.release();
        backgroundSound = null;
        // Unregisters only when registerInstallListener ran, which happens only after an update
        // flow was started.
        if (installListener != null) appUpdateManager.unregisterListener(installListener);
    }

    /**
     * pauseMusic keeps the player's position, so playMusic in onResume continues the track from
     * there.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pauseMusic();
        wasPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        FullscreenHelper.setFullscreen(this);
        int coins = AppPreferences.getCoin(MainActivity.this);
        if (coins >= 0) {
            coinText.setText(Integer.toString(coins));
        }
        playMusic();
        applyLanguage();
        wasPaused = false;

        // The rate prompt needs all of these: the show flag, no first-time dialog in this
        // instance, a launch count that is a nonzero multiple of 3, and no daily reward opened.
        // Example: launchCount 6 passes and 7 does not. After showing, launchCount is 0, so later
        // resumes fail the test.
        if (rateAppPrefs.isShowRateus(this) && !firstTimeShown) {

            if (launchCount % 3 == 0 && launchCount != 0) {
                if (!dailyRewardShown) {
                    showRateDialog();
                    launchCount = 0;
                    ratePromptShown = true;
                }
            } else {
                // A count off the multiple clears ratePromptShown. A count on it with a daily
                // reward shown leaves the previous value.
                ratePromptShown = false;
            }
        }
        // Must come after ratePromptShown is decided above, since it reads that flag.
        checkMoreAppShow();

        // Any stored purchase count above 0 turns premium on, which hides the ad-free button and
        // the love badge here. The badge blocks below then hide all four.
        if (AppPreferences.getBuy(MainActivity.this) > 0) {
            isPremium = true;
        }

        if (isPremium) {
            binding.btnAdfree.setVisibility(View.GONE);
            binding.ivOpenday.setVisibility(View.GONE);
        }

        // One receiver serves both actions, and initReceiver tells them apart by action.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("pushNotification"));
        // Clears this app's posted notifications whenever the menu comes back to the front.
        NotificationHelper.cancelAllNotifications(getApplicationContext());
        // updateLockedImages re-reads langCode first, so the badges set below use the current
        // language.
        updateLockedImages();
        if ((!isPremium) && (userPrefs.isLovelocked(this) != true)) {
            setLockImage(loveDaysLeft, binding.ivOpenday);
            binding.ivOpenday.setVisibility(View.VISIBLE);
        } else {
            binding.ivOpenday.setVisibility(View.GONE);
        }

        if ((!isPremium) && (userPrefs.isReallocked(this) != true)) {
            setLockImage(realDaysLeft, binding.ivRealopenday);
            binding.ivRealopenday.setVisibility(View.VISIBLE);
        } else {
            binding.ivRealopenday.setVisibility(View.GONE);
        }

        if ((!isPremium) && (userPrefs.isCutelocked(this) != true)) {
            setLockImage(cuteDaysLeft, binding.ivCuteopenday);
            binding.ivCuteopenday.setVisibility(View.VISIBLE);
        } else {
            binding.ivCuteopenday.setVisibility(View.GONE);
        }

        if ((!isPremium) && (userPrefs.isWorldlocked(this) != true)) {
            setLockImage(worldDaysLeft, binding.ivWorldpenday);
            binding.ivWorldpenday.setVisibility(View.VISIBLE);
        } else {
            binding.ivWorldpenday.setVisibility(View.GONE);
        }

        // Dino sets progressMode and treasure sets lockMode before launching. Returning to the
        // menu clears both, so the next category starts without them.
        GameConfig.progressMode = false;
        GameConfig.lockMode = false;
        updateLanguageEvent();
    }

    /**
     * Built once in initState and registered in onResume for two local actions.
     * registrationComplete subscribes this install to the global messaging topic.
     */
    private void initReceiver() {
        broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("registrationComplete")) {
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                } else if (intent.getAction().equals("pushNotification")) {
                    String message = intent.getStringExtra("message");
                }
            }
        };
    }

    /**
     * Runs from the billing callbacks on the UI thread. A purchase count above 0 or the remove-ads
     * flag turns premium on and hides the ad-free button; otherwise the button is shown. The four
     * badges are then refreshed.
     */
    public void updateLockStates() {
        if (AppPreferences.getBuy(MainActivity.this) > 0 || userPrefs.isRemoveAds(MainActivity.this)) {
            isPremium = true;
            binding.btnAdfree.setVisibility(View.GONE);
        } else {
            binding.btnAdfree.setVisibility(View.VISIBLE);
        }

        if ((!isPremium) && (userPrefs.isLovelocked(this) != true)) {
            setLockImage(loveDaysLeft, binding.ivOpenday);
            binding.ivOpenday.setVisibility(View.VISIBLE);
        } else {
            binding.ivOpenday.setVisibility(View.GONE);
        }

        if ((!isPremium) && (userPrefs.isReallocked(this) != true)) {
            setLockImage(realDaysLeft, binding.ivRealopenday);
            binding.ivRealopenday.setVisibility(View.VISIBLE);
        } else {
            binding.ivRealopenday.setVisibility(View.GONE);
        }

        if ((!isPremium) && (userPrefs.isCutelocked(this) != true)) {
            setLockImage(cuteDaysLeft, binding.ivCuteopenday);
            binding.ivCuteopenday.setVisibility(View.VISIBLE);
        } else {
            binding.ivCuteopenday.setVisibility(View.GONE);
        }

        if ((!isPremium) && (userPrefs.isWorldlocked(this) != true)) {
            setLockImage(worldDaysLeft, binding.ivWorldpenday);
            binding.ivWorldpenday.setVisibility(View.VISIBLE);
        } else {
            binding.ivWorldpenday.setVisibility(View.GONE);
        }
    }


    /**
     * Asks for POST_NOTIFICATIONS with request code 1001, and only while the permission is denied.
     */
    private void requestNotificationPermission() {
        if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_DENIED) {
            // Request permission from the user
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{"android.permission.POST_NOTIFICATIONS"},
                    1001
            );
        }
    }

    @Override
    public void onClick(View v) {
        // The animation and click sound play on every tap, even while the lock is set.
        animateClick(v);
        soundPlayer.play(R.raw.click);
        // Every tap, handled or not, schedules a reset one second later. A handled tap therefore
        // blocks further taps until the reset it scheduled runs, about a second later.
        handler.postDelayed(this::resetClickLock, 1000);
        if (!clickLocked) {
            clickLocked = true;

            // Each view id maps to one destination. Jigsaw categories write their own
            // GameConfig.sceneCount first, and most launches pause the background music.
            switch (v.getId()) {

                case R.id.btn_rate:
                    AppLinks.openRateApp(MainActivity.this);
                    firebaseAnalytics.setUserProperty("user_puzzle_type", "rate_us");
                    break;
                case R.id.btn_more:
                    AppLinks.openMoreApps(MainActivity.this);
                    firebaseAnalytics.setUserProperty("user_puzzle_type", "more_apps");
                    break;

                case R.id.btn_lang:
                    startActivity(new Intent(this, LangSettingActivity.class));
                    firebaseAnalytics.setUserProperty("user_puzzle_type", "lang_setting");
                    break;

                case R.id.btn_setting:
                    startActivity(new Intent(this, SettingsActivity.class));
                    firebaseAnalytics.setUserProperty("user_puzzle_type", "settings");
                    break;

                // The world category opens when the user is premium or isWorldlocked is true,
                // which updateWorldDays sets after 5 days. Otherwise the unlock dialog shows the
                // days left without the rate option.
                case R.id.iv_cat_aroundworld:
                    GameConfig.sceneCount = 16;
                    if (isPremium || userPrefs.isWorldlocked(this) == true) {
                        startActivity(new Intent(this, JigsawImagesActivity.class));
                        firebaseAnalytics.setUserProperty("user_puzzle_type", "colorit_worltour");
                    } else {
                        showUnlockDialog(worldDaysLeft, false);
                        Toast toast = null;
                        if (worldDaysLeft == 5) {
                            toast = Toast.makeText(this, "Please comeback after 5 days", Toast.LENGTH_SHORT);
                        }

                        if (worldDaysLeft == 4) {
                            toast = Toast.makeText(this, "Please comeback after 4 days", Toast.LENGTH_SHORT);
                        }

                        if (worldDaysLeft == 3) {
                            toast = Toast.makeText(this, "Please comeback after 3 days", Toast.LENGTH_SHORT);
                        }

                        if (worldDaysLeft == 2) {
                            toast = Toast.makeText(this, "Please comeback after 2 days", Toast.LENGTH_SHORT);
                        }

                        if (worldDaysLeft == 1) {
                            toast = Toast.makeText(this, "Please comeback after 1 day", Toast.LENGTH_SHORT);
                        }
                        if (langCode.matches("en") || langCode.equals("")) {
                            if (toast != null) {
                                toast.setGravity(Gravity.CENTER, 0, 0);
                            }
                        }
                    }

                    break;

                // No break: btn_scene sets its own property, then falls into the scene design
                // launch below.
                case R.id.btn_scene:
                    firebaseAnalytics.setUserProperty("user_puzzle_type", "top_scene_btn");
                case R.id.iv_cat_scene_design:
                    GameConfig.sceneCount = 15;
                    startActivity(new Intent(this, SceneBgListActivity.class));
                    pauseMusic();
                    firebaseAnalytics.setUserProperty("user_puzzle_type", "SceneBuilder");
                    break;

                // lockMode is set only for this category, and onResume clears it again.
                case R.id.iv_cat_treasure:
                    GameConfig.lockMode = true;
                    GameConfig.sceneCount = 17;
                    startActivity(new Intent(this, JigsawImagesActivity.class));
                    pauseMusic();
                    firebaseAnalytics.setUserProperty("user_puzzle_type", "treasure_land");
                    break;

                case R.id.iv_cat_unicorn:
                    GameConfig.sceneCount = 18;
                    startActivity(new Intent(this, JigsawImagesActivity.class));
                    pauseMusic();
                    firebaseAnalytics.setUserProperty("user_puzzle_type", "unicorn_land");
                    break;

                case R.id.iv_cat_animal:
                    GameConfig.sceneCount = 0;
                    startActivity(new Intent(MainActivity.this, JigsawImagesActivity.class));
                    pauseMusic();
                    firebaseAnalytics.setUserProperty("user_puzzle_type", "animal_land");
                    break;

                case R.id.iv_cat_fantasy:
                    GameConfig.sceneCount = 1;
                    startActivity(new Intent(MainActivity.this, JigsawImagesActivity.class));
                    pauseMusic();
                    firebaseAnalytics.setUserProperty("user_puzzle_type", "fantasy_land");
                    break;

                case R.id.iv_cat_halloween:
                    GameConfig.sceneCount = 2;
                    startActivity(new Intent(MainActivity.this, JigsawImagesActivity.class));
                    pauseMusic();
                    firebaseAnalytics.setUserProperty("user_puzzle_type", "halloween_land");
                    break;

                case R.id.iv_cat_island:
                    GameConfig.sceneCount = 3;
                    startActivity(new Intent(MainActivity.this, JigsawImagesActivity.class));
                    pauseMusic();
                    firebaseAnalytics.setUserProperty("user_puzzle_type", "kids_land");
                    break;

                case R.id.iv_cat_motorland:
                    GameConfig.sceneCount = 6;
                    startActivity(new Intent(MainActivity.this, JigsawImagesActivity.class));
                    pauseMusic();
                    firebaseAnalytics.setUserProperty("user_puzzle_type", "motor_land");
                    break;

                case R.id.iv_cat_space:
                    GameConfig.sceneCount = 4;
                    startActivity(new Intent(MainActivity.this, JigsawImagesActivity.class));
                    pauseMusic();
                    firebaseAnalytics.setUserProperty("user_puzzle_type", "space_land");
                    break;

                case R.id.iv_cat_underwater:
                    GameConfig.sceneCount = 5;
                    startActivity(new Intent(MainActivity.this, JigsawImagesActivity.class));
                    pauseMusic();
                    firebaseAnalytics.setUserProperty("user_puzzle_type", "underwater_land");
                    break;

                case R.id.iv_cat_winterland:
                    GameConfig.sceneCount = 7;
                    startActivity(new Intent(MainActivity.this, JigsawImagesActivity.class));
                    pauseMusic();
                    firebaseAnalytics.setUserProperty("user_puzzle_type", "winter_land");
                    break;

                case R.id.iv_daily:
                    GameConfig.sceneCount = 9;
                    startActivity(new Intent(MainActivity.this, JigsawImagesActivity.class));
                    pauseMusic();
                    firebaseAnalytics.setUserProperty("user_puzzle_type", "dailyreward_land");
                    break;


                case R.id.iv_cat_diff:
                    GameConfig.sceneCount = 14;
                    startActivity(new Intent(this, DiffListActivity.class));
                    pauseMusic();
                    firebaseAnalytics.setUserProperty("user_puzzle_type", "FindDifference");
                    break;

                // Purchases go through BillingConnector.activeClient, not the adManager field,
                // which is only logged. When offline, the no-internet toast is shown instead.
                case R.id.btn_adfree:
                    if (isNetworkAvailable()) {
                        Log.d(TAG, "adhgjhasg" + adManager);
                        BillingConnector.activeClient.launchPurchase(MainActivity.this, BillingConstants.adRemoveSku);
                    } else {
                        Toast.makeText(MainActivity.this, R.string.noInternet, Toast.LENGTH_LONG).show();
                    }
                    firebaseAnalytics.setUserProperty("user_puzzle_type", "ad_free");
                    break;


                // progressMode is set only here, and onResume clears it when the menu returns.
                case R.id.iv_cat_dino:
                    GameConfig.sceneCount = 13;
                    GameConfig.progressMode = true;
                    pauseMusic();
                    Intent intent = new Intent(MainActivity.this, JigsawImagesActivity.class);
                    startActivity(intent);
                    firebaseAnalytics.setUserProperty("user_puzzle_type", "dino_land");
                    break;

                // Opens the difficulty dialog, whose buttons write GameConfig.startLevel before
                // starting the memory game.
                case R.id.iv_cat_memorymatch:
                    showMemoMatchDialog();
                    firebaseAnalytics.setUserProperty("user_puzzle_type", "memorymatch_land");
                    break;

                // Love and cute pass rate = true to showUnlockDialog, so their dialog can offer
                // rating as a way to unlock; real and world pass false.
                case R.id.iv_cat_love:
                    GameConfig.sceneCount = 8;
                    if (isPremium || userPrefs.isLovelocked(this) == true) {
                        startActivity(new Intent(MainActivity.this, JigsawImagesActivity.class));
                        pauseMusic();
                        firebaseAnalytics.setUserProperty("user_puzzle_type", "love_land");
                    } else {
                        showUnlockDialog(loveDaysLeft, true);
                        Toast toast = null;
                        if (loveDaysLeft == 3) {
                            toast = Toast.makeText(this, "Please comeback after 3 days", Toast.LENGTH_SHORT);
                        }

                        if (loveDaysLeft == 2) {
                            toast = Toast.makeText(this, "Please comeback after 2 days", Toast.LENGTH_SHORT);
                        }

                        if (loveDaysLeft == 1) {
                            toast = Toast.makeText(this, "Please comeback after 1 day", Toast.LENGTH_SHORT);
                        }
                        if (langCode.matches("en") || langCode.equals("")) {
                            if (toast != null) {
                                toast.setGravity(Gravity.CENTER, 0, 0);
                            }
                        }
                    }
                    break;

                // Real uses the 3-day counter and, like world, gets no rate option in its unlock
                // dialog.
                case R.id.iv_cat_real:
                    GameConfig.sceneCount = 11;
                    if (isPremium || userPrefs.isReallocked(this) == true) {
                        startActivity(new Intent(MainActivity.this, JigsawImagesActivity.class));
                        pauseMusic();
                        firebaseAnalytics.setUserProperty("user_puzzle_type", "realpic_land");
                    } else {
                        showUnlockDialog(realDaysLeft, false);
                        Toast toast = null;
                        if (realDaysLeft == 3) {
                            toast = Toast.makeText(this, "Please comeback after 3 days", Toast.LENGTH_SHORT);
                        }

                        if (realDaysLeft == 2) {
                            toast = Toast.makeText(this, "Please comeback after 2 days", Toast.LENGTH_SHORT);
                        }

                        if (realDaysLeft == 1) {
                            toast = Toast.makeText(this, "Please comeback after 1 day", Toast.LENGTH_SHORT);
                        }
                        if (langCode.matches("en") || langCode.equals("")) {
                            if (toast != null) {
                                toast.setGravity(Gravity.CENTER, 0, 0);
                            }
                        }
                    }
                    break;

                // Cute opens once isCutelocked is true, which updateCuteDays sets after 1 whole
                // day, or earlier through the rate option.
                case R.id.iv_cat_cute:
                    GameConfig.sceneCount = 12;
                    if (isPremium || userPrefs.isCutelocked(this) == true) {
                        startActivity(new Intent(MainActivity.this, JigsawImagesActivity.class));
                        pauseMusic();
                        firebaseAnalytics.setUserProperty("user_puzzle_type", "cute_land");
                    } else {
                        showUnlockDialog(cuteDaysLeft, true);
                        Toast toast = null;
                        if (cuteDaysLeft == 3) {
                            toast = Toast.makeText(this, "Please comeback after 3 days", Toast.LENGTH_SHORT);
                        }

                        if (cuteDaysLeft == 2) {
                            toast = Toast.makeText(this, "Please comeback after 2 days", Toast.LENGTH_SHORT);
                        }

                        if (cuteDaysLeft == 1) {
                            toast = Toast.makeText(this, "Please comeback after 1 day", Toast.LENGTH_SHORT);
                        }
                        if (langCode.matches("en") || langCode.equals("")) {
                            if (toast != null) {
                                toast.setGravity(Gravity.CENTER, 0, 0);
                            }
                        }
                    }
                    break;
                // No break: the top photo button falls into the shared photo launch, as btn_color
                // does for coloring.
                case R.id.btn_photo:
                    firebaseAnalytics.setUserProperty("user_puzzle_type", "top_photo_btn");
                case R.id.iv_myphoto:
                    GameConfig.sceneCount = 10;
                    startActivity(new Intent(MainActivity.this, ImageCropActivity.class));
                    pauseMusic();
                    firebaseAnalytics.setUserProperty("user_puzzle_type", "photo_land");
                    break;

                case R.id.btn_color:
                    firebaseAnalytics.setUserProperty("user_puzzle_type", "top_coloring_btn");
                case R.id.iv_cat_colorit:
                    startActivity(new Intent(MainActivity.this, GridActivity.class));
                    pauseMusic();
                    firebaseAnalytics.setUserProperty("user_puzzle_type", "aroundworld_lcolorin");
                    break;
                // The coin area opens the shop.
                case R.id.progress_bar:
                    startActivity(new Intent(MainActivity.this, ShopActivity.class));
                    break;
            }
        }
    }

    private void resetClickLock() {
        clickLocked = false;
    }

    /**
     * Age dialog for the first launch. It is not cancelable, so only its Yes button closes it,
     * storing the age, tracking it and opening LangSettingActivity.
     */
    private void showFirstTimeDialog() {
        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.first_time_dialog);
        TextView title = dialog.findViewById(R.id.title);
        TextView desc = dialog.findViewById(R.id.desc);
        TextView link = dialog.findViewById(R.id.link1);
        ConstraintLayout bgDialog = dialog.findViewById(R.id.bg_dialog);
        final ImageView yesButton = dialog.findViewById(R.id.btn_yes);
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.zoomin_zoomout_coloringbook);
        yesButton.startAnimation(anim);
        final RadioGroup radioGroup = dialog.findViewById(R.id.age);
        final CheckBox toddler = dialog.findViewById(R.id.toddler);
        toddler.setTypeface(englishTypeface);
        final CheckBox kid = dialog.findViewById(R.id.kid);
        kid.setTypeface(englishTypeface);
        final CheckBox adult = dialog.findViewById(R.id.adult);
        adult.setTypeface(englishTypeface);

        // Toddler starts checked, and GameConfig.ageGroup defaults to 1. Pressing Yes at
        // once stores age 1.
        if (!toddler.isChecked()) {
            toddler.setChecked(true);
        } else {
            if (kid.isChecked()) {
                kid.setChecked(false);
            } else {
                adult.setChecked(false);
            }
        }
        GameConfig.ageGroup = 1;

        // The three checkboxes act as a single choice: each one clears the other two. They write
        // 1, 2 or 3 to GameConfig.ageGroup, which trackUserType reports as kid, teen or
        // adult.
        toddler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soundPlayer.play(R.raw.click);
                toddler.setChecked(true);
                kid.setChecked(false);
                adult.setChecked(false);
                GameConfig.ageGroup = 1;
            }
        });

        kid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soundPlayer.play(R.raw.click);
                kid.setChecked(true);
                adult.setChecked(false);
                toddler.setChecked(false);
                GameConfig.ageGroup = 2;
            }
        });

        adult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                soundPlayer.play(R.raw.click);
                adult.setChecked(true);
                kid.setChecked(false);
                toddler.setChecked(false);
                GameConfig.ageGroup = 3;
            }
        });

        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateClick(v);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://studio.example/privacy-policy/"));
                startActivity(browserIntent);
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateClick(view);
                soundPlayer.play(R.raw.click);
                // The first-time flag checked in onCreate is cleared as soon as Yes is pressed,
                // before the age is stored.
                userPrefs.setFirstTime(MainActivity.this, false);

                dialog.dismiss();
                if (toddler.isChecked() || kid.isChecked() || adult.isChecked()) {
                    userPrefs.setAge(MainActivity.this, GameConfig.ageGroup);

                }
                // trackUserType reads the age just stored, so this call must stay after setAge.
                trackUserType();
                startActivity(new Intent(MainActivity.this, LangSettingActivity.class));
            }
        });

        if (!isFinishing()) {
            dialog.show();
        }
        // Set even when the activity is finishing and the dialog was not shown. It keeps onResume
        // from stacking the rate prompt on this dialog.
        firstTimeShown = true;
    }

    /**
     * Counts whole days since the stored open date, which parses as midnight, with TimeUnit
     * truncating. At 2 days or more the love flag is set true, and no code here clears it. Days
     * left is 2 minus that count: opened yesterday gives 1, two days ago gives 0, three days ago
     * gives -1, which setLockImage ignores.
     */
    private void updateLoveDays() {
        loveDaysLeft = 0;
        SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date currentDate = new Date();
        Date loveDate = new Date();

        try {
            // onCreate calls this only after a date was stored, so the getter is non-null here. An
            // empty string skips the count and leaves days left at 0.
            if (!userPrefs.getAppopenDate(this).equals("")) {
                loveDate = myFormat.parse(userPrefs.getAppopenDate(this));
                long diff = (currentDate.getTime() - loveDate.getTime());
                // Truncation example: the stored date's midnight to now, 47 hours later, gives 1
                // day, not 2.
                long daysPassed = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                Log.d("DAY_TEST", loveDate + " : " + currentDate + " diff: " + daysPassed + " sp l " + userPrefs.isLovelocked(this));
                int diffDays = (int) daysPassed;
                if (diffDays >= 2) {
                    if (userPrefs.isLovelocked(this) != true) {
                        userPrefs.setLovelocked(this, true);
                    }
                }

                loveDaysLeft = 2 - diffDays;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the cute flag true once at least 1 whole day has passed since the stored open date,
     * counted the same way as in updateLoveDays.
     */
    private void updateCuteDays() {
        cuteDaysLeft = 0;
        SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date currentDate = new Date();
        Date cuteDate = new Date();

        try {
            if (!userPrefs.getAppopenDate(this).equals("")) {
                cuteDate = myFormat.parse(userPrefs.getAppopenDate(this));
                long diff = (currentDate.getTime() - cuteDate.getTime());
                long daysPassed = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                Log.d("DAY_TEST AAAA", cuteDate + " : " + currentDate + " diff: " + daysPassed + " sp c" + userPrefs.isCutelocked(this));
                int diffDays = (int) daysPassed;
                if (diffDays >= 1) {

                    if (userPrefs.isCutelocked(this) != true) {
                        userPrefs.setCutelocked(this, true);
                    }
                }
                if (diffDays == 0) {
                    cuteDaysLeft = 1;
                } else {
                    cuteDaysLeft = diffDays;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same scheme with a 3-day wait. realDaysLeft is 3 minus the whole days passed, so 1 day gives
     * 2, and at 3 days isReallocked is set true.
     */
    private void updateRealDays() {
        realDaysLeft = 0;
        SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date currentDate = new Date();
        Date realDate = new Date();

        try {
            if (!userPrefs.getAppopenDate(this).equals("")) {
                realDate = myFormat.parse(userPrefs.getAppopenDate(this));
                long diff = (currentDate.getTime() - realDate.getTime());
                long daysPassed = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                Log.d("DAY_TEST", realDate + " : " + currentDate + " diff: " + daysPassed + " sp r " + userPrefs.isReallocked(this));
                int diffDays = (int) daysPassed;
                if (diffDays >= 3) {
                    if (userPrefs.isReallocked(this) != true) {
                        userPrefs.setReallocked(this, true);
                    }
                }

                realDaysLeft = 3 - diffDays;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 5-day wait. worldDaysLeft is 5 minus the whole days passed, so day 0 gives 5 and day 4 gives
     * 1; at 5 the world flag is set true.
     */
    private void updateWorldDays() {
        worldDaysLeft = 0;
        SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date currentDate = new Date();
        Date worldDate = new Date();

        try {
            if (!userPrefs.getAppopenDate(this).equals("")) {
                worldDate = myFormat.parse(userPrefs.getAppopenDate(this));
                long diff = (currentDate.getTime() - worldDate.getTime());
                long daysPassed = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                Log.d("DAY_TEST", worldDate + " : " + currentDate + " diff: " + daysPassed + " sp r " + userPrefs.isReallocked(this));
                int diffDays = (int) daysPassed;
                if (diffDays >= 5) {
                    if (userPrefs.isWorldlocked(this) != true) {
                        userPrefs.setWorldlocked(this, true);
                    }
                }

                worldDaysLeft = 5 - diffDays;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps days left onto a badge: 0 clears the image, and 1 to 5 pick ulock_N in the langCode
     * variant, with the plain one for en or empty. Any other value, or a language code outside the
     * list, leaves the current image unchanged.
     */
    private void setLockImage(int value, ImageView imageView) {
        switch (value) {
            case 0:
                // Resource id 0 removes the drawable, so a category with no days left shows no
                // badge.
                imageView.setImageResource(0);
                break;
            case 1:
                if (langCode.matches("en") || langCode.equals("")) {
                    imageView.setImageResource(R.drawable.ulock_1);
                }
                if (langCode.matches("de")) {
                    imageView.setImageResource(R.drawable.ulock_1_de);
                }

                if (langCode.matches("pt")) {
                    imageView.setImageResource(R.drawable.ulock_1_pt);
                }

                if (langCode.matches("it")) {
                    imageView.setImageResource(R.drawable.ulock_1_it);
                }

                if (langCode.matches("es")) {
                    imageView.setImageResource(R.drawable.ulock_1_es);
                }

                if (langCode.matches("fr")) {
                    imageView.setImageResource(R.drawable.ulock_1_fr);
                }
                if (langCode.matches("ru")) {
                    imageView.setImageResource(R.drawable.ulock_1_ru);
                }

                if (langCode.matches("in")) {
                    imageView.setImageResource(R.drawable.ulock_1_in);
                }

                if (langCode.matches("vi")) {
                    imageView.setImageResource(R.drawable.ulock_1_vi);
                }
                if (langCode.matches("ms")) {
                    imageView.setImageResource(R.drawable.ulock_1_ms);
                }
                break;
            case 2:
                if (langCode.matches("en") || langCode.equals("")) {
                    imageView.setImageResource(R.drawable.ulock_2);
                }
                if (langCode.matches("de")) {
                    imageView.setImageResource(R.drawable.ulock_2_de);
                }

                if (langCode.matches("pt")) {
                    imageView.setImageResource(R.drawable.ulock_2_pt);
                }

                if (langCode.matches("it")) {
                    imageView.setImageResource(R.drawable.ulock_2_it);
                }

                if (langCode.matches("es")) {
                    imageView.setImageResource(R.drawable.ulock_2_es);
                }

                if (langCode.matches("fr")) {
                    imageView.setImageResource(R.drawable.ulock_2_fr);
                }
                if (langCode.matches("ru")) {
                    imageView.setImageResource(R.drawable.ulock_2_ru);
                }

                if (langCode.matches("in")) {
                    imageView.setImageResource(R.drawable.ulock_2_in);
                }

                if (langCode.matches("vi")) {
                    imageView.setImageResource(R.drawable.ulock_2_vi);
                }
                if (langCode.matches("ms")) {
                    imageView.setImageResource(R.drawable.ulock_2_ms);
                }
                break;
            case 3:
                if (langCode.matches("en") || langCode.equals("")) {
                    imageView.setImageResource(R.drawable.ulock_3);
                }
                if (langCode.matches("de")) {
                    imageView.setImageResource(R.drawable.ulock_3_de);
                }

                if (langCode.matches("pt")) {
                    imageView.setImageResource(R.drawable.ulock_3_pt);
                }

                if (langCode.matches("it")) {
                    imageView.setImageResource(R.drawable.ulock_3_it);
                }

                if (langCode.matches("es")) {
                    imageView.setImageResource(R.drawable.ulock_3_es);
                }

                if (langCode.matches("fr")) {
                    imageView.setImageResource(R.drawable.ulock_3_fr);
                }
                if (langCode.matches("ru")) {
                    imageView.setImageResource(R.drawable.ulock_3_ru);
                }

                if (langCode.matches("in")) {
                    imageView.setImageResource(R.drawable.ulock_3_in);
                }

                if (langCode.matches("vi")) {
                    imageView.setImageResource(R.drawable.ulock_3_vi);
                }
                if (langCode.matches("ms")) {
                    imageView.setImageResource(R.drawable.ulock_3_ms);
                }
                break;
            case 4:
                if (langCode.matches("en") || langCode.equals("")) {
                    imageView.setImageResource(R.drawable.ulock_4);
                }
                if (langCode.matches("de")) {
                    imageView.setImageResource(R.drawable.ulock_4_de);
                }

                if (langCode.matches("pt")) {
                    imageView.setImageResource(R.drawable.ulock_4_pt);
                }

                if (langCode.matches("it")) {
                    imageView.setImageResource(R.drawable.ulock_4_it);
                }

                if (langCode.matches("es")) {
                    imageView.setImageResource(R.drawable.ulock_4_es);
                }

                if (langCode.matches("fr")) {
                    imageView.setImageResource(R.drawable.ulock_4_fr);
                }
                if (langCode.matches("ru")) {
                    imageView.setImageResource(R.drawable.ulock_4_ru);
                }

                if (langCode.matches("in")) {
                    imageView.setImageResource(R.drawable.ulock_4_in);
                }

                if (langCode.matches("vi")) {
                    imageView.setImageResource(R.drawable.ulock_4_vi);
                }
                if (langCode.matches("ms")) {
                    imageView.setImageResource(R.drawable.ulock_4_ms);
                }
                break;
            case 5:
                if (langCode.matches("en") || langCode.equals("")) {
                    imageView.setImageResource(R.drawable.ulock_5);
                }
                if (langCode.matches("de")) {
                    imageView.setImageResource(R.drawable.ulock_5_de);
                }

                if (langCode.matches("pt")) {
                    imageView.setImageResource(R.drawable.ulock_5_pt);
                }

                if (langCode.matches("it")) {
                    imageView.setImageResource(R.drawable.ulock_5_it);
                }

                if (langCode.matches("es")) {
                    imageView.setImageResource(R.drawable.ulock_5_es);
                }

                if (langCode.matches("fr")) {
                    imageView.setImageResource(R.drawable.ulock_5_fr);
                }
                if (langCode.matches("ru")) {
                    imageView.setImageResource(R.drawable.ulock_5_ru);
                }

                if (langCode.matches("in")) {
                    imageView.setImageResource(R.drawable.ulock_5_in);
                }

                if (langCode.matches("vi")) {
                    imageView.setImageResource(R.drawable.ulock_5_vi);
                }
                if (langCode.matches("ms")) {
                    imageView.setImageResource(R.drawable.ulock_5_ms);
                }
                break;
        }
    }

    /**
     * Re-reads the saved language into langCode and refreshes the coin text when above 0. English
     * or no saved language shows the plain category art with the text labels hidden. Any other
     * language shows the _dl art with the labels visible. Russian also sets the bold typeface on
     * every label.
     */
    private void updateLockedImages() {

        SharedPreferences prefs = getSharedPreferences("language", MODE_PRIVATE);
        String languageStr = prefs.getString("Language", "");
        langCode = languageStr;

        int coins = AppPreferences.getCoin(this);
        if (coins > 0) {
            coinText.setText(Integer.toString(coins));
        }


        if (langCode.matches("en") || langCode.equals("")) {
            binding.tv1.setVisibility(View.INVISIBLE);
            binding.tv2.setVisibility(View.INVISIBLE);
            binding.tv3.setVisibility(View.INVISIBLE);
            binding.tv4.setVisibility(View.INVISIBLE);
            binding.tv5.setVisibility(View.INVISIBLE);
            binding.tv6.setVisibility(View.INVISIBLE);
            binding.tv7.setVisibility(View.INVISIBLE);
            binding.tv8.setVisibility(View.INVISIBLE);
            binding.tv9.setVisibility(View.INVISIBLE);
            binding.tv10.setVisibility(View.INVISIBLE);
            binding.tv11.setVisibility(View.INVISIBLE);
            binding.tv12.setVisibility(View.INVISIBLE);
            binding.tv13.setVisibility(View.INVISIBLE);
            binding.tv14.setVisibility(View.INVISIBLE);
            binding.tv15.setVisibility(View.INVISIBLE);
            binding.tv16.setVisibility(View.INVISIBLE);
            binding.tv17.setVisibility(View.INVISIBLE);
            binding.tv18.setVisibility(View.INVISIBLE);
            binding.tvCatUnicorn.setVisibility(View.INVISIBLE);
            binding.tv19.setVisibility(View.INVISIBLE);
            binding.tvDiff.setVisibility(View.INVISIBLE);
            binding.tvSceneDesign.setVisibility(View.INVISIBLE);

            binding.ivCatAnimal.setImageResource(R.drawable.animal);
            binding.ivCatFantasy.setImageResource(R.drawable.fantasy);
            binding.ivCatHalloween.setImageResource(R.drawable.halloween);
            binding.ivCatIsland.setImageResource(R.drawable.kids_island);
            binding.ivCatMotorland.setImageResource(R.drawable.motorland);
            binding.ivCatSpace.setImageResource(R.drawable.space);
            binding.ivCatUnderwater.setImageResource(R.drawable.underwater);
            binding.ivCatWinterland.setImageResource(R.drawable.winnterland);
            binding.ivMyphoto.setImageResource(R.drawable.photoland);
            binding.ivDaily.setImageResource(R.drawable.cat_rewarded);
            binding.ivCatLove.setImageResource(R.drawable.loveland);
            binding.ivCatCute.setImageResource(R.drawable.cuteland);
            binding.ivCatReal.setImageResource(R.drawable.picland);
            binding.ivCatDino.setImageResource(R.drawable.dino);
            binding.ivCatMemorymatch.setImageResource(R.drawable.mmatch);
            binding.ivCatDiff.setImageResource(R.drawable.difference);
            binding.ivCatSceneDesign.setImageResource(R.drawable.scene_builder);
            binding.ivCatAroundworld.setImageResource(R.drawable.world);
            binding.ivCatColorit.setImageResource(R.drawable.colorisland);
            binding.ivCatTreasure.setImageResource(R.drawable.treasure_island);
            binding.ivCatUnicorn.setImageResource(R.drawable.unicornland);
            binding.btnMore.setImageResource(R.drawable.more_apps);
        } else {
            binding.tv1.setVisibility(View.VISIBLE);
            binding.tv2.setVisibility(View.VISIBLE);
            binding.tv3.setVisibility(View.VISIBLE);
            binding.tv4.setVisibility(View.VISIBLE);
            binding.tv5.setVisibility(View.VISIBLE);
            binding.tv6.setVisibility(View.VISIBLE);
            binding.tv7.setVisibility(View.VISIBLE);
            binding.tv8.setVisibility(View.VISIBLE);
            binding.tv9.setVisibility(View.VISIBLE);
            binding.tv10.setVisibility(View.VISIBLE);
            binding.tv11.setVisibility(View.VISIBLE);
            binding.tv12.setVisibility(View.VISIBLE);
            binding.tv13.setVisibility(View.VISIBLE);
            binding.tv14.setVisibility(View.VISIBLE);
            binding.tv15.setVisibility(View.VISIBLE);
            binding.tv16.setVisibility(View.VISIBLE);
            binding.tv17.setVisibility(View.VISIBLE);
            binding.tv18.setVisibility(View.VISIBLE);
            binding.tv19.setVisibility(View.VISIBLE);
            binding.tvDiff.setVisibility(View.VISIBLE);
            binding.tvSceneDesign.setVisibility(View.VISIBLE);
            binding.tvCatUnicorn.setVisibility(View.VISIBLE);

            binding.ivCatAnimal.setImageResource(R.drawable.animal_dl);
            binding.ivCatFantasy.setImageResource(R.drawable.fantasy_dl);
            binding.ivCatHalloween.setImageResource(R.drawable.halloween_dl);
            binding.ivCatIsland.setImageResource(R.drawable.kids_island_dl);
            binding.ivCatMotorland.setImageResource(R.drawable.motorland_dl);
            binding.ivCatSpace.setImageResource(R.drawable.space_dl);
            binding.ivCatUnderwater.setImageResource(R.drawable.underwater_dl);
            binding.ivCatWinterland.setImageResource(R.drawable.winnterland_dl);
            binding.ivMyphoto.setImageResource(R.drawable.photoland_dl);
            binding.ivDaily.setImageResource(R.drawable.cat_rewarded_dl);
            binding.ivCatLove.setImageResource(R.drawable.loveland_dl);
            binding.ivCatCute.setImageResource(R.drawable.cuteland_dl);
            binding.ivCatReal.setImageResource(R.drawable.picland_dl);
            binding.ivCatDino.setImageResource(R.drawable.dino_dl);
            binding.ivCatMemorymatch.setImageResource(R.drawable.mmatch_dl);
            binding.ivCatDiff.setImageResource(R.drawable.difference_dl);
            binding.ivCatSceneDesign.setImageResource(R.drawable.scene_builder_dl);
            binding.ivCatAroundworld.setImageResource(R.drawable.world_dl);
            binding.ivCatColorit.setImageResource(R.drawable.colorisland_dl);
            binding.ivCatTreasure.setImageResource(R.drawable.treasure_island_dl);
            binding.ivCatUnicorn.setImageResource(R.drawable.unicornland_dl_);
            binding.btnMore.setImageResource(R.drawable.more_apps_dl);
        }

        if (langCode.matches("ru")) {
            binding.tv1.setTypeface(boldTypeface);
            binding.tv2.setTypeface(boldTypeface);
            binding.tv3.setTypeface(boldTypeface);
            binding.tv4.setTypeface(boldTypeface);
            binding.tv5.setTypeface(boldTypeface);
            binding.tv6.setTypeface(boldTypeface);
            binding.tv7.setTypeface(boldTypeface);
            binding.tv8.setTypeface(boldTypeface);
            binding.tv9.setTypeface(boldTypeface);
            binding.tv10.setTypeface(boldTypeface);
            binding.tv11.setTypeface(boldTypeface);
            binding.tv12.setTypeface(boldTypeface);
            binding.tv13.setTypeface(boldTypeface);
            binding.tv14.setTypeface(boldTypeface);
            binding.tv15.setTypeface(boldTypeface);
            binding.tv16.setTypeface(boldTypeface);
            binding.tv17.setTypeface(boldTypeface);
            binding.tv18.setTypeface(boldTypeface);
            binding.tv19.setTypeface(boldTypeface);
            binding.tvDiff.setTypeface(boldTypeface);
            binding.tvSceneDesign.setTypeface(boldTypeface);
            binding.tvCatUnicorn.setTypeface(boldTypeface);
        }
    }

    /**
     * Difficulty picker for the memory game. Each level button pauses music, writes 1, 2 or 3 to
     * GameConfig.startLevel and starts MemoMatchActivity without closing the dialog; only the
     * cross closes it. Any exception while building it is printed and swallowed.
     */
    private void showMemoMatchDialog() {
        try {
            final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
            // FLAG_NOT_FOCUSABLE is set before showing and cleared right after. Keep the show call
            // between the two, as in every dialog here.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.getWindow().getDecorView().setSystemUiVisibility(5894);
            GameConfig.applySavedLanguage(this);
            MmgModeBinding memoBinding = MmgModeBinding.inflate(getLayoutInflater());
            dialog.setContentView(memoBinding.getRoot());

            SharedPreferences prefs = getSharedPreferences("language", MODE_PRIVATE);
            String languageStr = prefs.getString("Language", "");
            if (languageStr.matches("ru")) {
                memoBinding.tvEasy.setTypeface(boldTypeface);
                memoBinding.tvMedium.setTypeface(boldTypeface);
                memoBinding.tvHard.setTypeface(boldTypeface);
            }

            memoBinding.ivCross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animateClick(v);
                    soundPlayer.play(R.raw.click);
                    dialog.dismiss();
                }
            });

            memoBinding.easyLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animateClick(v);
                    soundPlayer.play(R.raw.click);
                    pauseMusic();
                    GameConfig.startLevel = 1;
                    startActivity(new Intent(MainActivity.this, MemoMatchActivity.class));
                }
            });

            memoBinding.mediumLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animateClick(v);
                    soundPlayer.play(R.raw.click);
                    pauseMusic();
                    GameConfig.startLevel = 2;
                    startActivity(new Intent(MainActivity.this, MemoMatchActivity.class));
                }
            });

            memoBinding.hardLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animateClick(v);
                    soundPlayer.play(R.raw.click);
                    pauseMusic();
                    GameConfig.startLevel = 3;
                    startActivity(new Intent(MainActivity.this, MemoMatchActivity.class));
                }
            });

            if (!isFinishing()) {
                showDialog(dialog);
            }
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any earlier quit dialog is dismissed before a new one is built, so repeated back presses
     * leave only one open. No swaps the picture and closes after 1 s. Yes pauses music, then after
     * 300 ms closes the dialog and calls finishAffinity.
     */
    private void showQuitDialog() {
        try {
            if (quitDialog != null) {
                quitDialog.dismiss();
                quitDialog = null;
            }
            quitDialog = new Dialog(this, R.style.AlertDialogCustom);
            quitDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            quitDialog.getWindow().getDecorView().setSystemUiVisibility(5894);

            // This local binding shadows the activity's binding field inside the method and its
            // listeners.
            final QuitDialogBinding binding = QuitDialogBinding.inflate(getLayoutInflater());
            quitDialog.setContentView(binding.getRoot());

            SharedPreferences prefs = getSharedPreferences("language", MODE_PRIVATE);
            String languageStr = prefs.getString("Language", "");
            // English or no saved language shows the quit image. Other languages hide it and show
            // the translated text instead.
            if (languageStr.matches("en") || languageStr.equals("")) {
                binding.ivQuit.setVisibility(View.VISIBLE);
                binding.txtQuit.setVisibility(View.INVISIBLE);
            } else {
                binding.ivQuit.setVisibility(View.INVISIBLE);
                binding.txtQuit.setVisibility(View.VISIBLE);
            }
            if (languageStr.matches("ru")) {
                binding.btnYes.setTypeface(boldTypeface);
                binding.btnNo.setTypeface(boldTypeface);
                binding.txtQuit.setTypeface(boldTypeface);

            }
            binding.btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animateClick(v);
                    soundPlayer.play(R.raw.click);
                    // The happy picture stays visible during the 1 s delay before the dialog
                    // closes.
                    binding.imageView2.setImageResource(R.drawable.pop_g_happy);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            quitDialog.dismiss();
                        }
                    }, 1000);
                }
            });
            binding.btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animateClick(v);
                    soundPlayer.play(R.raw.click);
                    pauseMusic();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            quitDialog.dismiss();
                            // finishAffinity closes this activity together with the ones below it
                            // in the task that share its affinity.
                            finishAffinity();
                        }
                    }, 300);
                }
            });
            if (!isFinishing()) {
                quitDialog.show();
            }
            quitDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built only from onResume. Now and Never turn the show flag off through rateAppPrefs, which
     * ends onResume's offers. Later just closes it, so the prompt can return on a later qualifying
     * launch.
     */
    private void showRateDialog() {
        System.out.println("intValue:: showRateAppDialog");
        try {
            final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.getWindow().getDecorView().setSystemUiVisibility(5894);
            RateDialogBinding rateBinding = RateDialogBinding.inflate(getLayoutInflater());
            dialog.setContentView(rateBinding.getRootView());
            SharedPreferences prefs = getSharedPreferences("language", MODE_PRIVATE);
            String language = prefs.getString("Language", "");
            if (language.matches("en") || language.equals("")) {
                rateBinding.title2.setVisibility(View.VISIBLE);
            } else {
                rateBinding.title2.setVisibility(View.GONE);
            }
            if (language.matches("ru")) {
                rateBinding.btnLater.setTypeface(boldTypeface);
                rateBinding.btnNow.setTypeface(boldTypeface);
                rateBinding.btnNever.setTypeface(boldTypeface);
                rateBinding.title.setTypeface(boldTypeface);
            }
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.zoomin_zoomout_coloringbook);
            anim.setDuration(800);
            rateBinding.btnNow.startAnimation(anim);
            if (!wasPaused) {
                soundPlayer.play(R.raw.please);
            }

            rateBinding.btnNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animateClick(v);
                    soundPlayer.play(R.raw.click);
                    rateAppPrefs.setShowRateus(MainActivity.this, false);
                    dialog.dismiss();
                    AppLinks.openRateApp(MainActivity.this);

                }
            });

            rateBinding.btnLater.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animateClick(v);
                    soundPlayer.play(R.raw.click);
                    dialog.dismiss();
                }
            });
            rateBinding.btnNever.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animateClick(v);
                    soundPlayer.play(R.raw.click);
                    rateAppPrefs.setShowRateus(MainActivity.this, false);
                    dialog.dismiss();
                }
            });
            if (!isFinishing()) {
                showDialog(dialog);
            }
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // If a daily reward screen was opened, the dialog is cancelled right after it was
            // shown.
            if (dailyRewardShown) {
                dialog.cancel();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the locked-category dialog. daysLeft picks the day title, and rate offers the rate option
     * only when GameConfig.showRateUsButton is also true. Any earlier copy is dismissed first.
     */
    private void showUnlockDialog(int daysLeft, boolean rate) {
        try {
            if (unlockDialog != null) {
                unlockDialog.dismiss();
                unlockDialog = null;
            }
            unlockDialog = new Dialog(this, R.style.AlertDialogCustom);
            unlockDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            unlockDialog.getWindow().getDecorView().setSystemUiVisibility(5894);
            GameConfig.applySavedLanguage(this);
            SmartRateDialogBinding smartRateBinding = SmartRateDialogBinding.inflate(getLayoutInflater());
            unlockDialog.setContentView(smartRateBinding.getRoot());

            // Only values 1 to 5 set a title. Any other value leaves the layout's default text.
            if (daysLeft == 1) {
                smartRateBinding.tvTitle.setText((getResources().getString(R.string.unlock_1_day)));
            }

            if (daysLeft == 2) {
                smartRateBinding.tvTitle.setText((getResources().getString(R.string.unlock_2_day)));
            }

            if (daysLeft == 3) {
                smartRateBinding.tvTitle.setText((getResources().getString(R.string.unlock_3_days)));
            }

            if (daysLeft == 4) {
                smartRateBinding.tvTitle.setText((getResources().getString(R.string.unlock_4_days)));
            }

            if (daysLeft == 5) {
                smartRateBinding.tvTitle.setText((getResources().getString(R.string.unlock_5_days)));
            }

            SharedPreferences prefs = getSharedPreferences("language", MODE_PRIVATE);
            String languageStr = prefs.getString("Language", "");
            if (languageStr.matches("ru")) {
                smartRateBinding.tvTitle.setTypeface(boldTypeface);
                smartRateBinding.tvPurchase.setTypeface(boldTypeface);
                smartRateBinding.tvRate.setTypeface(boldTypeface);
            }

            if (rate && GameConfig.showRateUsButton) {
                smartRateBinding.layRate.setVisibility(View.VISIBLE);
            } else {
                smartRateBinding.layRate.setVisibility(View.GONE);
            }

            // The dialog closes after the purchase attempt whether or not a network was available.
            smartRateBinding.layPurchase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animateClick(v);
                    soundPlayer.play(R.raw.click);
                    if (isNetworkAvailable()) {
                        Log.d(TAG, "adhgjhasg" + adManager);
                        BillingConnector.activeClient.launchPurchase(MainActivity.this, BillingConstants.adRemoveSku);
                    } else {
                        Toast.makeText(MainActivity.this, R.string.noInternet, Toast.LENGTH_LONG).show();
                    }
                    unlockDialog.dismiss();
                }
            });

            // Rating sets both the love and cute flags true, so both categories open on their next
            // tap. It also turns the rate prompt off through userPrefs.
            smartRateBinding.layRate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animateClick(v);
                    soundPlayer.play(R.raw.click);
                    pauseMusic();
                    AppLinks.openRateApp(MainActivity.this);
                    userPrefs.setLovelocked(MainActivity.this, true);
                    userPrefs.setCutelocked(MainActivity.this, true);
                    userPrefs.setShowRateus(MainActivity.this, false);
                    unlockDialog.dismiss();
                }
            });

            smartRateBinding.btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animateClick(v);
                    soundPlayer.play(R.raw.click);
                    unlockDialog.dismiss();
                }
            });

            if (!isFinishing()) {
                unlockDialog.show();
            }
            unlockDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every child of menuLay must be a ConstraintLayout, and its third child an ImageView. These
     * images are hidden, and shown again only while GameConfig.showSnow is set.
     */
    private void applySnowVisibility() {
        // Runs only once, at the end of onCreate, so a later change to GameConfig.showSnow takes
        // effect only when the activity is created again.
        for (int i = 0; i < binding.menuLay.getChildCount(); i++) {
            ConstraintLayout layout = (ConstraintLayout) binding.menuLay.getChildAt(i);
            if (layout != null) {
                ImageView img = (ImageView) layout.getChildAt(2);
                if (img != null) {
                    img.setVisibility(View.GONE);
                }
                if (GameConfig.showSnow) {
                    img.setVisibility(View.VISIBLE);
                }
            }
        }
        // The snow views run and show only while GameConfig.showSnow is set.
        if (GameConfig.showSnow) {
            snow1.playAnimation();
            snow2.playAnimation();
            snow1.setVisibility(View.VISIBLE);
            snow2.setVisibility(View.VISIBLE);
        }
    }
}
