package com.mimelix.puzzlekids.girlsgames.ads;

import app.ads.AdConfigLoader;
import app.core.FullscreenHelper;
import core.SoundPlayer;
import app.settings.AppPreferences;
import app.settings.GameConfig;
import app.ui.binding.NewAppBinding;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mimelix.puzzlekids.girlsgames.R;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Shows a promotion for another app. <em>Yes</em> opens the promoted app's
 * store link, <em>Never</em> stops the promotion from showing again and
 * <em>Cancel</em> just closes this screen.
 */
public class NewApp
    extends AppCompatActivity
    implements View.OnClickListener {
    private NewAppBinding binding;
    private static SoundPlayer soundPlayer;
    private static FirebaseAnalytics analytics;

    private static AppPreferences adPreferences;

    /**
     * Short bounce so the user feels their touch.
     */
    private void playBounceAnimation(final View view) {
        Animation anim = AnimationUtils.loadAnimation(this, 
                R.anim.bounce_low);
        
        // Overrides the duration set in the animation resource.
        anim.setDuration(100);
        view.startAnimation(anim);
    }
    
    /**
     * Repeating zoom to draw attention to the given text.
     */
    private void playZoomAnimation(final TextView textView) {
        Animation anim = AnimationUtils.loadAnimation(this, 
                R.anim.zoomin_zoomout_coloringbook);
        
        anim.setDuration(800);
        textView.startAnimation(anim);
    }

    /**
     * Handles the <em>Yes</em>, <em>Never</em> and <em>Cancel</em> buttons.
     */
    @Override
    public void onClick(View v) {
        playBounceAnimation(v);

        if (soundPlayer != null) {
            soundPlayer.play(R.raw.click);
        }

        switch (v.getId()) {
        case R.id.btnYes:
            System.err.println("promolink:"+
                               AdConfigLoader.adLink);
            // Yes writes the same stored value as Never, so after either the promotion is treated
            // alike; only Cancel leaves it unchanged.
            adPreferences.setShowNewApp(this, true);
            // finish() only schedules the close, so the store link below can still be started from
            // here.
            finish();
            try {
                // An empty link opens nothing. Any exception here, including a null link, is
                // swallowed so the click is still logged below.
                if (!AdConfigLoader.adLink.equals("")) {
                    openPromoLink(AdConfigLoader.adLink);
                }
            } catch (Exception e) {
            }
 
            Bundle event = new Bundle();
            event.putString("inhouse", "clicked");
            // analytics is static and set in onCreate, so this depends on onCreate having run.
            analytics.logEvent("user_inhouse_adclicked",
                                       event);
            break;
            
        case R.id.btnNever:
            adPreferences.setShowNewApp(this, true);

            finish();
            break;
            
        case R.id.btnCancel:
            finish();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content is set, so this stays ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        /** Go full screen */
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
        GameConfig.applySavedLanguage(this);

        binding = NewAppBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        analytics = FirebaseAnalytics.getInstance(this);
        
        soundPlayer = new SoundPlayer(this);

        // Static and built once, so every later instance shares this preference object.
        if (adPreferences == null) {
            adPreferences =
                new AppPreferences("pref_name_isshownewapp",
                                   "pref_key_isshownewapp");
        }

        binding.imageView.setImageBitmap(AdConfigLoader.adImage);
        System.err.println("promo code new app::"+AdConfigLoader.adImage+","
                        +AdConfigLoader.adVersion);
        binding.btnYes.setOnClickListener(this);
        playZoomAnimation(binding.btnYes);
        binding.btnNever.setOnClickListener(this);
        binding.btnCancel.setOnClickListener(this);
        System.err.println("promo code::"+AdConfigLoader.adVersion);

        SharedPreferences prefs = getSharedPreferences("language", MODE_PRIVATE);
        String language= prefs.getString("Language", "");
        // The title is only shown for English or the default language
        if(language.matches("en")||language.matches("")) {
            binding.title.setVisibility(View.VISIBLE);
        } else {
            binding.title.setVisibility(View.INVISIBLE);
        }
        
        Typeface font = Typeface.createFromAsset(getAssets(),
                                                 "fonts/KourierBold.ttf");
        if (language.matches("ru")) {
            binding.btnNever.setTypeface(font);
            binding.btnCancel.setTypeface(font);
            binding.btnYes.setTypeface(font);
            binding.title.setTypeface(font);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fullscreen is applied again on every resume, not only once in onCreate.
        FullscreenHelper.setFullscreen(this);
    }

    /**
     * Opens the given store link with referral parameters appended.
     * @param link 
     * The store link of the promoted app.
     */
    public void openPromoLink(String link) {
        // The link must already carry a query string because the referrer is joined with "&". The
        // "%3D" and "%26" keep both utm parts inside the one referrer value.
        String url =
            link+"&referrer=utm_source%3DKidsPuzzleJigsaw%26utm_term%3DTryNewApp";
        // If no app can handle the link, the exception is dropped and nothing opens.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
        }
    }
}
