/*
 * Runs the language picker screen, which has ten rows, each made of a label, a radio button and a
 * background layout. Tapping a row plays a click sound and passes the row's language code to
 * setLocale, which saves it to the "language" preferences and applies it to the app resources. The
 * tap then sets the shared static fontPath and marks that row as the only selected one. onCreate
 * reads the same saved code to mark the starting row. The back button finishes this screen, opens
 * MainActivity and asks for notification permission. setContentView, then the row lookups, then
 * bindViews must run in that order before any click, because every handler uses the views those
 * steps find.
 */
package com.mimelix.puzzlekids.girlsgames.jigactivity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mimelix.puzzlekids.girlsgames.R;

import core.SoundPlayer;
import app.settings.GameConfig;

import java.util.Locale;

/**
 * One onClick method serves all ten rows and the back button by switching on the clicked view's
 * id, so each new row needs its id registered in onCreate and a matching case.
 */
public class LangSettingActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout ptBackground, enBackground, itBackground, inBackground, viBackground;
    private LinearLayout esBackground, deBackground, ruBackground, frBackground, msBackground;
    private TextView ptLabel, enLabel, itLabel, inLabel, viLabel;
    private TextView esLabel, deLabel, ruLabel, frLabel, msLabel;
    private ConstraintLayout backButton;

    private SoundPlayer sound;

    RadioButton ptR;
    RadioButton enR;
    RadioButton itR;
    RadioButton inR;
    RadioButton vnR;

    RadioButton esR;
    RadioButton deR;
    RadioButton ruR;
    RadioButton frR;
    RadioButton msR;

    private Locale myLocale;
    /**
     * Public and static, so one value is shared by every instance for the life of the process. It
     * starts as the English font and changes only through updateFontForLanguage.
     */
    public static String fontPath = "fonts/english.ttf";

    /**
     * Must run after setContentView, because findViewById only finds views in the inflated layout;
     * a null here would later fail in selectLanguageItem. Both typefaces are loaded from assets on
     * each call, and the Russian label gets the second font while the other nine share the first.
     */
    private void bindViews() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/english.ttf");
        Typeface ruFont = Typeface.createFromAsset(getAssets(), "fonts/KourierBold.ttf");
        enLabel = findViewById(R.id.tv_en);
        enLabel.setTypeface(typeface);
        esLabel = findViewById(R.id.tv_es);
        esLabel.setTypeface(typeface);
        deLabel = findViewById(R.id.tv_de);
        deLabel.setTypeface(typeface);
        itLabel = findViewById(R.id.tv_it);
        itLabel.setTypeface(typeface);
        ptLabel = findViewById(R.id.tv_pt);
        ptLabel.setTypeface(typeface);
        frLabel = findViewById(R.id.tv_fr);
        frLabel.setTypeface(typeface);
        ruLabel = findViewById(R.id.tv_ru);
        ruLabel.setTypeface(ruFont);
        inLabel = findViewById(R.id.tv_in);
        inLabel.setTypeface(typeface);
        viLabel = findViewById(R.id.tv_vi);
        viLabel.setTypeface(typeface);
        msLabel = findViewById(R.id.tv_ms);
        msLabel.setTypeface(typeface);

        enR= findViewById(R.id.rbEN);
        deR= findViewById(R.id.rbDE);
        esR= findViewById(R.id.rbES);
        frR= findViewById(R.id.rbFR);
        inR= findViewById(R.id.rbIN);
        itR= findViewById(R.id.rbIT);
        msR= findViewById(R.id.rbMS);
        ptR= findViewById(R.id.rbPT);
        ruR= findViewById(R.id.rbRU);
        vnR= findViewById(R.id.rbVI);

    }

    /**
     * Keeps the rows single-select by hand: it first resets every label, radio and background,
     * then marks the one passed in. A row added to the screen must be added to each reset list
     * here, or it would stay highlighted after another row is chosen.
     */
    private void selectLanguageItem(TextView label, RadioButton radioButton, LinearLayout background) {
        // Đặt lại màu cho tất cả nhãn về mặc định
        enLabel.setTextColor(getResources().getColor(R.color.brown)); // Màu mặc định
        esLabel.setTextColor(getResources().getColor(R.color.brown));
        deLabel.setTextColor(getResources().getColor(R.color.brown));
        itLabel.setTextColor(getResources().getColor(R.color.brown));
        ptLabel.setTextColor(getResources().getColor(R.color.brown));
        frLabel.setTextColor(getResources().getColor(R.color.brown));
        ruLabel.setTextColor(getResources().getColor(R.color.brown));
        inLabel.setTextColor(getResources().getColor(R.color.brown));
        viLabel.setTextColor(getResources().getColor(R.color.brown));
        msLabel.setTextColor(getResources().getColor(R.color.brown));

        // Bỏ chọn tất cả các RadioButton
        enR.setChecked(false);
        esR.setChecked(false);
        deR.setChecked(false);
        itR.setChecked(false);
        ptR.setChecked(false);
        frR.setChecked(false);
        ruR.setChecked(false);
        inR.setChecked(false);
        vnR.setChecked(false);
        msR.setChecked(false);
        // setBackgroundResource(0) removes a view's background, so each row returns to its plain
        // layout look.
        for (LinearLayout row : new LinearLayout[]{enBackground, esBackground, deBackground, itBackground, ptBackground,
                frBackground, ruBackground, inBackground, viBackground, msBackground}) {
            row.setBackgroundResource(0);
        }
        ptR.setChecked(false);
        frR.setChecked(false);
        ruR.setChecked(false);
        inR.setChecked(false);
        vnR.setChecked(false);
        msR.setChecked(false);

        // Đặt lại nền cho tất cả các ngôn ngữ về mặc định
        enBackground.setBackgroundResource(0);
        esBackground.setBackgroundResource(0);
        itBackground.setBackgroundResource(0);
        ptBackground.setBackgroundResource(0);
        deBackground.setBackgroundResource(0);
        ruBackground.setBackgroundResource(0);
        frBackground.setBackgroundResource(0);
        inBackground.setBackgroundResource(0);
        viBackground.setBackgroundResource(0);
        msBackground.setBackgroundResource(0);

        // Đánh dấu ngôn ngữ được chọn
        radioButton.setChecked(true);
        label.setTextColor(Color.WHITE);
        background.setBackgroundResource(R.color.orange);
    }

    // Hàm cập nhật font theo ngôn ngữ được chọn
    private static void updateFontForLanguage(String language) {
        switch (language) {
            case "ru": // Tiếng Nga
                fontPath = "fonts/KourierBold.ttf";
                break;
            case "en": // Tiếng Anh
            case "fr": // Tiếng Pháp
            case "es": // Tiếng Tây Ban Nha
            case "de": // Tiếng Đức
            case "it": // Tiếng Ý
            case "pt": // Tiếng Bồ Đào Nha
            default:
                fontPath = "fonts/english.ttf";
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Plays for every click, including the back button and any id that no case matches.
        sound.play(R.raw.click);
        switch (v.getId()) {

            case R.id.bg_en:
                // setLocale saves and applies the code before the font and highlight update. Text
                // already on screen is not reloaded here; only later resource lookups see the new
                // locale.
                setLocale("en");
                updateFontForLanguage("en");
                selectLanguageItem(enLabel,enR,enBackground);
                break;
            case R.id.bg_es:
                setLocale("es");
                updateFontForLanguage("es");
                selectLanguageItem(esLabel, esR, esBackground);
                break;
            case R.id.bg_it:
                setLocale("it");
                updateFontForLanguage("it");
                selectLanguageItem(itLabel,itR,itBackground);
                break;
            case R.id.bg_pt:
                setLocale("pt");
                updateFontForLanguage("pt");
                selectLanguageItem(ptLabel,ptR,ptBackground);
                break;
            case R.id.bg_de:
                setLocale("de");
                updateFontForLanguage("de");
                selectLanguageItem(deLabel,deR,deBackground);
                break;
            case R.id.bg_ru:
                setLocale("ru");
                updateFontForLanguage("ru");
                selectLanguageItem(ruLabel,ruR,ruBackground);
                break;
            case R.id.bg_fr:
                setLocale("fr");
                updateFontForLanguage("fr");
                selectLanguageItem(frLabel,frR,frBackground);
                break;

            case R.id.bg_in:
                // The string "in" is what gets saved, so the onCreate check for this row must use
                // the same "in" spelling to mark it again.
                setLocale("in");
                updateFontForLanguage("in");
                selectLanguageItem(inLabel,inR,inBackground);
                break;
            case R.id.bg_vi:
                setLocale("vi");
                updateFontForLanguage("vi");
                selectLanguageItem(viLabel,vnR,viBackground);
                break;

            case R.id.bg_ms:
                setLocale("ms");
                updateFontForLanguage("ms");
                selectLanguageItem(msLabel,msR,msBackground);
                break;

            // Calling finish() does not end this method, so MainActivity is still started and the
            // permission request still runs after it.
            case R.id.btnBack:
                Intent it = new Intent(this, MainActivity.class);
                finish();
                startActivity(it);
                requestNotificationPermission();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle bundle) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        // This runs before setContentView, so any locale it applies is already in place when the
        // layout is inflated.
        GameConfig.applySavedLanguage(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_langsetting);
        // Set every time this screen opens; the menu then skips its daily reward check.
        GameConfig.languageScreenShown = true;
        sound =  new SoundPlayer(this);

        // Each row's background layout is both the click target and the id that onClick switches
        // on.
        enBackground = findViewById(R.id.bg_en);
        enBackground.setOnClickListener(this);
        esBackground = findViewById(R.id.bg_es);
        esBackground.setOnClickListener(this);
        deBackground = findViewById(R.id.bg_de);
        deBackground.setOnClickListener(this);
        itBackground = findViewById(R.id.bg_it);
        itBackground.setOnClickListener(this);
        ptBackground = findViewById(R.id.bg_pt);
        ptBackground.setOnClickListener(this);
        frBackground = findViewById(R.id.bg_fr);
        frBackground.setOnClickListener(this);
        ruBackground = findViewById(R.id.bg_ru);
        ruBackground.setOnClickListener(this);
        inBackground = findViewById(R.id.bg_in);
        inBackground.setOnClickListener(this);
        viBackground = findViewById(R.id.bg_vi);
        viBackground.setOnClickListener(this);
        msBackground = findViewById(R.id.bg_ms);
        msBackground.setOnClickListener(this);

        // Runs after the rows are found, so every field that selectLanguageItem touches has been
        // set before a click can arrive.
        bindViews();

        getWindow().getDecorView().setSystemUiVisibility(4098);


        backButton = findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);

        // Reads the same file and key that saveLanguage writes. The empty default means no
        // language has been chosen yet.
        String lang = getSharedPreferences("language", MODE_PRIVATE).getString("Language", "");
        // An empty value marks English, the same as "en". A saved value outside the ten codes
        // below matches no check and leaves every row unmarked. Because each check only sets its
        // own row, at most one row is marked.
        if (lang.equals("")) {
            enR.setChecked(true);
            enLabel.setTextColor(Color.WHITE);
            enBackground.setBackgroundResource(R.color.orange);
        }
        if (lang.equals("en")) {
            enR.setChecked(true);
            enLabel.setTextColor(Color.WHITE);
            enBackground.setBackgroundResource(R.color.orange);
        }
        if (lang.equals("de")) {
            deR.setChecked(true);
            deLabel.setTextColor(Color.WHITE);
            deBackground.setBackgroundResource(R.color.orange);
        }
        if (lang.equals("pt")) {
            ptR.setChecked(true);
            ptLabel.setTextColor(Color.WHITE);
            ptBackground.setBackgroundResource(R.color.orange);
        }
        if (lang.equals("it")) {
            itR.setChecked(true);
            itLabel.setTextColor(Color.WHITE);
            itBackground.setBackgroundResource(R.color.orange);
        }
        if (lang.equals("es")) {
            esR.setChecked(true);
            esLabel.setTextColor(Color.WHITE);
            esBackground.setBackgroundResource(R.color.orange);
        }
        if (lang.equals("fr")) {
            frR.setChecked(true);
            frLabel.setTextColor(Color.WHITE);
            frBackground.setBackgroundResource(R.color.orange);
        }
        if (lang.equals("ru")) {
            ruR.setChecked(true);
            ruLabel.setTextColor(Color.WHITE);
            ruBackground.setBackgroundResource(R.color.orange);
        }
        if (lang.equals("in")) {
            inR.setChecked(true);
            inLabel.setTextColor(Color.WHITE);
            inBackground.setBackgroundResource(R.color.orange);
        }
        if (lang.equals("vi")) {
            vnR.setChecked(true);
            viLabel.setTextColor(Color.WHITE);
            viBackground.setBackgroundResource(R.color.orange);
        }
        if (lang.equals("ms")) {
            msR.setChecked(true);
            msLabel.setTextColor(Color.WHITE);
            msBackground.setBackgroundResource(R.color.orange);
        }
    }

    /**
     * Stores the code under "Language" in the private "language" file. apply() queues the write
     * instead of waiting for it, and the value is read again in onCreate.
     */
    public void saveLanguage(String language) {
        SharedPreferences.Editor edit = getSharedPreferences("language", MODE_PRIVATE).edit();
        edit.putString("Language", language);
        edit.apply();
    }

    /**
     * The code is saved before the configuration is changed, so the choice is kept even though
     * this screen's text is not redrawn. The new Locale replaces the configuration's locale in
     * place, and updateConfiguration makes later resource lookups use it. For example, "de" gives
     * new Locale("de").
     */
    protected void setLocale(String language) {
        this.myLocale = new Locale(language);
        saveLanguage(language);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = this.myLocale;
        resources.updateConfiguration(configuration, displayMetrics);
    }

    /**
     * The request is made only when the check reports the permission as denied; if it is already
     * granted, nothing happens.
     */
    private void requestNotificationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    1001 // Mã yêu cầu
            );
        }
    }
}
