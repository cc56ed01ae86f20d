/*
 * Shows a full-screen reward dialog that downloads one picture named by the launching intent's
 * "FILE_NAME" extra and saves it as a PNG in the app's private "DailyReward" directory. It then
 * shows the picture with a sound and a blink animation. onCreate binds the layout, starts the
 * download and picks a language-dependent background. The download callback sets savedImagePath
 * and imageLoaded, and the play button does nothing until imageLoaded is true. Play rescans that
 * directory into the static image list, finds the entry whose path equals savedImagePath, and
 * hands the list and index to the jigsaw activity before closing; a failed download shows a toast
 * and closes instead.
 */
package com.mimelix.puzzlekids.girlsgames.jigactivity;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.mimelix.puzzlekids.girlsgames.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import core.SoundPlayer;
import model.ImageItem;
import app.settings.AppPreferences;
import app.settings.GameConfig;
import app.ui.binding.DailyRewardDialogBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class DailyRewardDIalogActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so it outlives this instance; it is rebuilt from disk on each play tap and sent
     * whole to the puzzle activity.
     */
    private static ArrayList<ImageItem> jigImageList;
    SoundPlayer soundManager;
    String savedImagePath;
    /**
     * Stays false until the downloaded picture has been saved and decoded.
     */
    boolean imageLoaded;
    int imageCount;
    private FirebaseAnalytics analytics;
    DailyRewardDialogBinding binding;
    AppPreferences gamePrefs;
    /**
     * Overwritten in onCreate before any request is built, so this initial value is never used for
     * a download.
     */
    private String imageBaseUrl = "https://puzzles.example/wp-content/uploads/KidsPuzzles/";
    private static Bitmap rewardBitmap;
    private String rewardDir = "DailyReward";

    private void applyLanguageBackground() {
        String inLanguage = getSharedPreferences("language", MODE_PRIVATE).getString("Language", "");
        // matches on a literal pattern needs the whole string to equal "en"; an empty value,
        // meaning no language stored, also gets the default background.
        if (inLanguage.matches("en") || inLanguage.equals("")) {
            binding.rewardBg.setImageResource(R.drawable.reward_bg);
            // Replaces the image set just above, so when showSnow is true the snow variant always
            // wins.
            if (GameConfig.showSnow) {
                binding.rewardBg.setImageResource(R.drawable.reward_bg_snow);
            }
        } else {
            binding.rewardBg.setImageResource(R.drawable.reward_bg_l);
            if (GameConfig.showSnow) {
                binding.rewardBg.setImageResource(R.drawable.reward_bg_l_snow);
            }
        }
        Typeface boldFont = Typeface.createFromAsset(getAssets(), "fonts/" + "KourierBold" + ".ttf");
        // Only an exact "ru" value switches the label and play button to the bold asset font,
        // although the font is loaded for every language.
        if (inLanguage.matches("ru")) {
            binding.tvDow.setTypeface(boldFont);
            binding.play.setTypeface(boldFont);
        }
    }

    private void playBounceAnimation(View v) {
        Animation animBounce = AnimationUtils.loadAnimation(this, R.anim.bounce_low);
        v.startAnimation(animBounce);
    }

    private void loadRewardImage(String fileName) {
        // The file name is appended under the "DailyReward/" folder, e.g. "cat.png" ends the URL
        // with "KidsPuzzles/DailyReward/cat.png".
        String imageUrl = imageBaseUrl + rewardDir + "/" + fileName;
        // Max width and height of 0 ask Volley not to downscale; RGB_565 stores the bitmap without
        // an alpha channel.
        Volley.newRequestQueue(this).add(new ImageRequest(imageUrl,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap rewardImg) {
                        // The picture shown is decoded back from the saved file, so it matches
                        // what the puzzle later opens. If saving fails the path is null, nothing
                        // is shown, the loading label stays, and imageLoaded stays false.
                        savedImagePath = saveBitmapToFile(rewardImg, String.valueOf(fileName));
                        Log.d("Download_Testing", "path: " + savedImagePath);
                        if (savedImagePath != null) {
                            rewardBitmap = BitmapFactory.decodeFile(savedImagePath);
                            soundManager.play(R.raw.quest_complete);
                            binding.reImg.setImageBitmap(rewardBitmap);
                            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
                            binding.reImg.startAnimation(animation);
                            binding.tvDow.setVisibility(View.INVISIBLE);
                            imageLoaded = true;
                        }

                    }
                }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        Log.d("Download_Testing", "onErrorResponse: " + error.toString());
                        // Closes the dialog, since without the picture there is nothing to play.
                        Toast.makeText(DailyRewardDIalogActivity.this, getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
                        finish();
                    }

                }));
    }

    private void initViews() {
        binding.reImg.setScaleX(1.0f);
        binding.reImg.setScaleY(1.0f);

        binding.close.setOnClickListener(this);
        binding.play.setOnClickListener(this);
    }

    private void loadImagesFromDir(String loadDir) {
        jigImageList = new ArrayList<>();
        jigImageList.clear();
        ContextWrapper cw = new ContextWrapper(this);
        File directory = cw.getDir(loadDir, Context.MODE_PRIVATE);
        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null && files.length > 0) {
                // Walks backwards, so the file listFiles returns last becomes entry 0. The play
                // button opens the entry of the picture just downloaded.
                for (int i = files.length - 1; i >= 0; i--) {
                    jigImageList.add(new ImageItem(files[i].getAbsolutePath(), true));
                }
            }
        }
        // Counts the files found; zero when the directory is empty.
        imageCount = jigImageList.size();
    }

    /**
     * Writes into the same private directory that loadImagesFromDir scans, replacing any file of
     * that name. PNG is lossless, so the quality of 100 has no effect. Returns the absolute path,
     * or null after an IOException.
     */
    private String saveBitmapToFile(Bitmap bitmap, String imagePath) {
        File directory = new ContextWrapper(this).getDir(rewardDir, Context.MODE_PRIVATE);
        File file = new File(directory, imagePath);
        OutputStream fOut = null;

        try {
            fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            try { if (fOut != null) fOut.close(); } catch (IOException ignored) { }
            return null;
        }
    }

    /**
     * Passes both the index and the full list, so the puzzle activity can look up the entry
     * itself.
     */
    void openPuzzle(int selectedIMG) {
        Intent puzzleOpen = new Intent(this, JigsawPuzzleActivity.class);
        puzzleOpen.putExtra("img_pos", selectedIMG);
        puzzleOpen.putParcelableArrayListExtra("jigImgList", jigImageList);


        // Entries built by loadImagesFromDir are all marked as from file, so they take this branch
        // and send their path with a blank asset name.
        if (jigImageList.get(selectedIMG).isFromFile()) {
            puzzleOpen.putExtra("mCurrentPhotoPath", jigImageList.get(selectedIMG).getPath());
            puzzleOpen.putExtra("mAssetName", "");
        }
        startActivity(puzzleOpen);
        // Finishing here means leaving the puzzle does not return to this dialog.
        finish();
    }

    @Override
    public void onClick(View v) {
        playBounceAnimation(v);
        switch (v.getId()) {
            case R.id.close:
                onBackPressed();
                // finish does not end this method, so the property is still recorded after
                // closing.
                analytics.setUserProperty("DailyReward", "close");
                break;
            case R.id.play:
                // Taps before the download finishes only play the bounce.
                if (imageLoaded) {
                    // These global settings are written before the puzzle activity is started.
                    GameConfig.dailyRewardPlayed = true;
                    GameConfig.sceneCount = 9;
                    GameConfig.pieceCount = gamePrefs.getJigpuzzlePiece(this);
                    String dir = "DailyReward";
                    loadImagesFromDir(dir);
                    int pos = 0;
                    // Keeps the last matching index; with no match pos stays 0. Example: three
                    // files with the saved one scanned last gives pos 0, since the list is
                    // reversed.
                    for (int i = 0; i < jigImageList.size(); i++) {
                        if (jigImageList.get(i).getPath().equals(savedImagePath)) pos = i;
                    }
                    openPuzzle(pos);
                    analytics.setUserProperty("DailyReward", "play");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView; window features cannot be requested once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = DailyRewardDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Reads the host from a JVM system property, falling back to the default host when it is
        // unset.
        imageBaseUrl = System.getProperty("puzzlekids.contentHost", "https://puzzles.example") + "/wp-content/uploads/KidsPuzzles/";
        soundManager = new SoundPlayer(this);
        if (gamePrefs == null) {
            gamePrefs = new AppPreferences("pref_name", "pref_key");
        }
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle extra = getIntent().getExtras();
        // The same name is used for the download URL and the saved file, so a later reward with an
        // equal name replaces the earlier file.
        String fileName = extra.getString("FILE_NAME");
        initViews();
        // Reset before the download starts so play stays disabled until the callback succeeds.
        imageLoaded = false;
        binding.tvDow.setVisibility(View.VISIBLE);
        loadRewardImage(fileName);
        applyLanguageBackground();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hiding the bars again on every resume keeps the screen full after the user comes back to
        // it.
        hideSystemUi();
    }

    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void onBackPressed() {
        // The close button calls this too, so both paths end the dialog the same way.
        finish();
    }
}
