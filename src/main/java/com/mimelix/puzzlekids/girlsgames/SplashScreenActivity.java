/*
 * Splash screen that blinks the logo, then opens the jigsaw MainActivity 3000 ms after the blink
 * ends and finishes itself. While the animation runs, onCreate sets up shared state:
 * MainActivity.userPrefs if it is still null, GameConfig.showIntroHints, a RemoteConfigManager,
 * analytics and the ads request configuration. A stored user id is reused as the analytics user
 * property. Without one, an anonymous Firebase sign-in supplies the id, which is then set on
 * analytics and saved. onDestroy clears the handler so a pending navigation cannot run after the
 * screen is gone.
 */
package com.mimelix.puzzlekids.girlsgames;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.mimelix.puzzlekids.girlsgames.jigactivity.MainActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.core.FullscreenHelper;
import app.core.RemoteConfigManager;
import app.settings.AppPreferences;
import app.settings.GameConfig;

import java.util.Arrays;
import java.util.List;

public class SplashScreenActivity extends AppCompatActivity implements Animation.AnimationListener {

    Animation blinkAnimation;
    LottieAnimationView unicornAnimation;
    RemoteConfigManager configLoader;
    private TextView versionText;
    private ImageView logoView;
    private FirebaseAuth auth;
    private FirebaseAnalytics analytics;
    /**
     * Created when the activity is constructed on the main thread, so the delayed navigation runs
     * there. onDestroy empties it.
     */
    private final Handler handler = new Handler();

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the end of the blink animation triggers navigation. MainActivity opens 3000 ms
        // after that, on the thread that created the Handler, unless the screen is destroyed first.
        if (animation == blinkAnimation)
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    // Passing 0 for both the enter and exit animations turns off the transition to
                    // MainActivity.
                    overridePendingTransition(0, 0);
                }
            }, 3000);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        GameConfig.applySavedLanguage(this);
        setContentView(R.layout.activity_splash_screen);

        // The shared static preferences object that the user id is read from and written to below.
        // It is created here only if nothing has set it yet.
        if (MainActivity.userPrefs == null) {
            MainActivity.userPrefs = new AppPreferences("pref_name", "pref_key");
        }

        logoView = findViewById(R.id.logo);
        versionText = findViewById(R.id.version);
        unicornAnimation = findViewById(R.id.iv_unicorn);


        // A fixed label that is not read from the package info.
        versionText.setText("v7.9");

        blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);

        blinkAnimation.setAnimationListener(this);
        // The listener is attached before the animation starts, so onAnimationEnd, which drives
        // navigation, cannot be missed.
        logoView.startAnimation(blinkAnimation);

        // Set to true on every launch, whatever an earlier run left in it.
        GameConfig.showIntroHints = true;

        // A failure while building the manager is swallowed. configLoader then stays null and
        // startup goes on.
        try {
            configLoader = new RemoteConfigManager(this);
        } catch (Exception e) {
        }

        analytics = FirebaseAnalytics.getInstance(this);


        // A saved non-empty id skips sign-in entirely. Only an empty stored id leads to the
        // anonymous sign-in below.
        if (!(MainActivity.userPrefs.getUid(this).equals("") || MainActivity.userPrefs.getUid(this).isEmpty())) {
            analytics.setUserProperty("looker_identifier", MainActivity.userPrefs.getUid(this));
        } else {
            auth = FirebaseAuth.getInstance();
            auth.signInAnonymously()
                    .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                Log.d("ContentValues", "signInAnonymously:success");
                                FirebaseUser user = auth.getCurrentUser();
                                if (user != null) {
                                    String userId = user.getUid();
                                    analytics.setUserProperty("looker_identifier", userId);
                                    // The id is saved only after a successful sign-in, so later
                                    // launches take the first branch and reuse it.
                                    MainActivity.userPrefs.setUid(SplashScreenActivity.this, userId);
                                    Log.d("ContentValues", "User ID : " + userId);
                                }

                            } else {
                                // A failure stores nothing, so the empty id makes the next launch
                                // retry the sign-in.
                                Log.w("ContentValues", "signInAnonymously:failure", task.getException());
                            }
                        }
                    });
        }

        // These ids mark devices that should get test ads. The configuration is set globally here,
        // before this app's later ad requests.
        List<String> testDeviceIds = Arrays.asList("D1F81AC3D681C72553DCD3767D07777D", "CA62505CDC81015846E6D8D905F3B100");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FullscreenHelper.setFullscreen(this);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, including the delayed start of
        // MainActivity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
