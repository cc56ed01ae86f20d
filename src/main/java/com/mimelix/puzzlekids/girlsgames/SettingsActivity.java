/*
 * Settings screen that toggles music and sound, picks one of three age groups, and opens share,
 * rate, more-apps and social links. onCreate must create the AppPreferences instance before the
 * switch updates read it. Each toggle and age choice is written both to the static GameConfig
 * fields, which other screens read, and to preferences. Button clicks go through the shared
 * onClick, which stops the player, plays a click and bounces the view, while the age check boxes
 * have their own listeners. When the saved language is "ru", the labels use a bundled custom font.
 */
package com.mimelix.puzzlekids.girlsgames;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.core.AppLinks;
import app.core.FullscreenHelper;
import core.SoundPlayer;
import app.settings.AppPreferences;
import app.settings.GameConfig;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Public field. onCreate fills it only if it is still null, backed by "name_sound" and
     * "key_sound", and every read and write on this screen goes through it.
     */
    public AppPreferences preferences;
    TextView titleText, musicLabel, soundLabel, ageLabel;
    SoundPlayer soundPlayer;
    ImageView closeButton, facebookButton, moreAppsButton, shareButton, rateButton, musicSwitchView, soundSwitchView;
    CheckBox toddlerCheckBox, teenCheckBox, adultCheckBox;

    /**
     * Track what the switch images currently show. The update methods set them and onClick flips
     * them, so the image, the flag and the stored value always change together.
     */
    boolean musicOn, soundOn;

    private void animateClick(View v) {
        // The animation is loaded fresh on each click, and the 100 ms duration overrides whatever
        // the resource defines.
        Animation scaleUp = AnimationUtils.loadAnimation(SettingsActivity.this, R.anim.bounce_low);
        scaleUp.setDuration(100);
        v.startAnimation(scaleUp);
    }

    /**
     * The switch reads "on" only when the stored value equals GameConfig.musicOnValue. onClick writes
     * that same constant for "on", so the read and write sides must stay in step. Also copies the
     * stored value into the static GameConfig.musicEnabled for other screens.
     */
    private void updateMusicSwitch() {
        GameConfig.musicEnabled = preferences.isMusic(this);
        if (GameConfig.musicEnabled == GameConfig.musicOnValue) {
            musicSwitchView.setImageResource(R.drawable.music_on);
            musicOn = true;
        } else {
            musicSwitchView.setImageResource(R.drawable.music_off);
            musicOn = false;
        }
    }

    /**
     * Same scheme as the music switch. "On" means the stored value equals
     * GameConfig.soundOnValue, and the value is mirrored into GameConfig.soundEnabled.
     */
    private void updateSoundSwitch() {
        GameConfig.soundEnabled = preferences.isSound(this);
        if (GameConfig.soundEnabled == GameConfig.soundOnValue) {
            soundSwitchView.setImageResource(R.drawable.music_on);
            soundOn = true;
        } else {
            soundSwitchView.setImageResource(R.drawable.music_off);
            soundOn = false;
        }
    }

    /**
     * Builds the link from the running package name, so it always points at this installed app's
     * listing. The intent is sent as a plain ACTION_SEND with no chooser.
     */
    public static void shareApp(Context context) {
        final String appPackageName = context.getPackageName();
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Kids Jigsaw Puzzle");
        intent.putExtra(Intent.EXTRA_TEXT, "Try this awesome puzzle game: " + "https://play.google.com/store/apps/details?id=" + appPackageName);
        intent.setType("text/plain");
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Every view routed here gets the same stop, bounce and click sound before its id-specific
        // action runs.
        soundPlayer.stop();
        animateClick(v);

        soundPlayer.play(R.raw.click);

        // Only the views registered in onCreate reach this switch. The age check boxes never come
        // here because their own listeners replace this path.
        switch (v.getId()) {
            case R.id.close:
                // Nothing needs saving on close, because each setting is written at the moment it
                // is clicked.
                finish();
                break;

            case R.id.share:
                shareApp(this);
                break;

            case R.id.moreapp:
                AppLinks.openMoreApps(this);
                break;

            case R.id.facebook:
                AppLinks.openFacebook(this);
                break;

            case R.id.rate:
                AppLinks.openRateApp(this);
                break;

            case R.id.switch_music:
                // Flips the state set by updateMusicSwitch. "On" stores musicOnValue and "off" stores
                // musicOffValue, both in GameConfig.musicEnabled and in preferences.
                musicOn = !musicOn;
                if (musicOn) {
                    musicSwitchView.setImageResource(R.drawable.music_on);
                    GameConfig.musicEnabled = GameConfig.musicOnValue;
                    preferences.setMusic(this, GameConfig.musicEnabled);
                } else {
                    musicSwitchView.setImageResource(R.drawable.music_off);
                    GameConfig.musicEnabled = GameConfig.musicOffValue;
                    preferences.setMusic(this, GameConfig.musicEnabled);
                }
                break;

            case R.id.switch_sound:
                // "On" stores soundOnValue and "off" stores soundOffValue, both in
                // GameConfig.soundEnabled and in preferences.
                soundOn = !soundOn;
                if (soundOn) {
                    soundSwitchView.setImageResource(R.drawable.music_on);
                    GameConfig.soundEnabled = GameConfig.soundOnValue;
                    preferences.setSound(this, GameConfig.soundEnabled);
                } else {
                    soundSwitchView.setImageResource(R.drawable.music_off);
                    GameConfig.soundEnabled = GameConfig.soundOffValue;
                    preferences.setSound(this, GameConfig.soundEnabled);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content is added, or the window
        // throws. That is why it runs before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Runs before setContentView, so whatever it changes is in place when the layout is
        // inflated.
        GameConfig.applySavedLanguage(this);

        setContentView(R.layout.activity_settings);
        soundPlayer = new SoundPlayer(this);

        titleText = findViewById(R.id.textView);
        musicLabel = findViewById(R.id.tv_music);
        soundLabel = findViewById(R.id.tv_sound);
        ageLabel = findViewById(R.id.tv_age);
        musicSwitchView = findViewById(R.id.switch_music);
        soundSwitchView = findViewById(R.id.switch_sound);
        toddlerCheckBox = findViewById(R.id.ch_toddler);
        teenCheckBox = findViewById(R.id.ch_teen);
        adultCheckBox = findViewById(R.id.ch_adult);



        closeButton = findViewById(R.id.close);
        facebookButton = findViewById(R.id.facebook);
        moreAppsButton = findViewById(R.id.moreapp);
        shareButton = findViewById(R.id.share);
        rateButton = findViewById(R.id.rate);

        // An instance that is already set is kept. Otherwise one is built here, and it must exist
        // before updateSoundSwitch and updateMusicSwitch read from it.
        if (preferences == null) {
            preferences = new AppPreferences("name_sound", "key_sound");
        }


        // Stored values are turned into images and flags before the listeners are attached, so the
        // first tap flips from the real saved state.
        updateSoundSwitch();
        updateMusicSwitch();


        closeButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        moreAppsButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        musicSwitchView.setOnClickListener(this);
        soundSwitchView.setOnClickListener(this);



        // A separate "language" preferences file. A missing key gives "", which fails the match
        // below and keeps the layout's default fonts.
        SharedPreferences prefs = getSharedPreferences("language", MODE_PRIVATE);
        String language = prefs.getString("Language", "");

        // The font is loaded on every create but applied only when the language is exactly "ru",
        // since matches tests the whole string against the pattern.
        Typeface myCustomTypeFace = Typeface.createFromAsset(getAssets(), "fonts/KourierBold.ttf");

        if (language.matches("ru")) {
            titleText.setTypeface(myCustomTypeFace);
            musicLabel.setTypeface(myCustomTypeFace);
            soundLabel.setTypeface(myCustomTypeFace);
            ageLabel.setTypeface(myCustomTypeFace);
        }

        // Stored ages 1, 2 and 3 map to toddler, teen and adult. Any other value leaves all three
        // boxes as the layout inflated them.
        if (preferences.getAge(SettingsActivity.this) == 1) {
            toddlerCheckBox.setChecked(true);
            teenCheckBox.setChecked(false);
            adultCheckBox.setChecked(false);
        } else if (preferences.getAge(SettingsActivity.this) == 2) {
            toddlerCheckBox.setChecked(false);
            teenCheckBox.setChecked(true);
            adultCheckBox.setChecked(false);
        } else if (preferences.getAge(SettingsActivity.this) == 3) {
            toddlerCheckBox.setChecked(false);
            teenCheckBox.setChecked(false);
            adultCheckBox.setChecked(true);
        }

        // The three boxes behave like radio buttons. A click always checks the clicked box and
        // clears the other two, even if it was already checked. It stores the age in
        // GameConfig.ageGroup and preferences, and resets the jigsaw piece count to 9.
        teenCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.play(R.raw.click);
                teenCheckBox.setChecked(true);
                toddlerCheckBox.setChecked(false);
                adultCheckBox.setChecked(false);
                GameConfig.ageGroup = 2;
                preferences.setAge(SettingsActivity.this, 2);
                // For example, after picking teen with a larger puzzle chosen, the stored piece
                // count goes back to 9.
                preferences.setJigpuzzlePiece(SettingsActivity.this, 9);
            }
        });

        adultCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.play(R.raw.click);
                adultCheckBox.setChecked(true);
                toddlerCheckBox.setChecked(false);
                teenCheckBox.setChecked(false);
                GameConfig.ageGroup = 3;
                preferences.setAge(SettingsActivity.this, 3);
                preferences.setJigpuzzlePiece(SettingsActivity.this, 9);
            }
        });

        toddlerCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.play(R.raw.click);
                toddlerCheckBox.setChecked(true);
                teenCheckBox.setChecked(false);
                adultCheckBox.setChecked(false);
                GameConfig.ageGroup = 1;
                preferences.setAge(SettingsActivity.this, 1);
                preferences.setJigpuzzlePiece(SettingsActivity.this, 9);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so the helper reapplies fullscreen each time
        // the screen comes back.
        FullscreenHelper.setFullscreen(this);
    }
}
