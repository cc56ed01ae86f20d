/*
 * Shows the image grid for the scene in GameConfig.sceneCount and sends a tap to the jigsaw or
 * Match3 screen. loadImageList fills the static imageItems with five bundled asset paths plus
 * images saved in a per-category app folder. MaxCountLoader then fetches a remote count, and
 * startDownloadTimer downloads each missing numbered PNG, saves it, appends it and recomputes lock
 * state. updateUnlockState marks items locked or done from ImageRepository records, and sortImages
 * moves images with no matching treasure box to the front. A locked item opens a dialog that
 * unlocks it for 10 coins or plays an interstitial, after which the puzzle opens; an unlocked item
 * opens JigsawPuzzleActivity directly.
 */
package com.mimelix.puzzlekids.girlsgames.jigactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.mimelix.puzzlekids.girlsgames.R;
import com.mimelix.puzzlekids.girlsgames.match3.Match3Activity;
import com.mimelix.puzzlekids.girlsgames.shop.ShopActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.InterstitialAdController;
import app.ads.InterstitialAdManager;
import app.core.BaseActivity;
import app.core.FullscreenHelper;
import app.core.IntCallback;
import app.core.IntListener;
import core.SoundPlayer;
import app.ui.binding.JigsawImagesBinding;
import app.imagedata.ImageData;
import app.imagedata.ImageRepository;
import app.imagedata.TreasureBox;
import model.ImageItem;
import app.settings.AppPreferences;
import app.settings.GameConfig;
import app.settings.LevelAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class JigsawImagesActivity extends BaseActivity implements View.OnClickListener, InterstitialAdController.InterstitialCallback {

    /**
     * Points at the most recently created instance; assigned in onCreate.
     */
    public static Activity instance;
    /**
     * Package-private so MaxCountLoader can build the count URL; read from the
     * puzzlekids.contentHost system property with a built-in default host, and computed again in
     * onCreate.
     */
    static String baseUrl = System.getProperty("puzzlekids.contentHost", "https://kids-games.example") + "/wp-content/uploads/KidsPuzzles/";
    private final String requestTag = "volleyImagePointRequest";
    private final String requestTag2 = "volleyImagePointRequest2";
    private final String maxFileName = "0.txt";
    private final String emptyText = "";
    /**
     * maxCount is written by MaxCountLoader on a background thread and read when StartTimerTask
     * runs on the UI thread. timerIndex is the next numbered file; it starts at 1 and only grows.
     * unlockedCount is zeroed and refilled by updateUnlockState through checkUnlockedImage.
     */
    int maxCount = 0, timerIndex = 1, unlockedCount = 0;
    private JigsawImagesBinding binding;
    private Handler handler = createHandler();
    private TextView coin_text;
    private ImageView progress_bar;
    /**
     * Index into imageItems of the last tapped or randomly picked item; the unlocked branch of
     * showBuyDialog and onAdDismissed both open this index.
     */
    int currentPos;
    private List<ImageData> dataList;

    ImageRepository dataStore;
    /**
     * clickLocked makes the adapter callbacks ignore taps for up to a second after an accepted
     * one; isMusicBlocked is recomputed in playMusic.
     */
    boolean isMusicBlocked, pendingSelection, clickLocked;
    private String category;
    private static Intent intent;
    private SoundPlayer soundPlayer;

    private AppPreferences prefs;
    private AppPreferences scoreStore;

    private LevelAdapter adapter;
    private MediaPlayer mp;
    // One queue for all downloads of this screen, made on the first one and stopped in onDestroy.
    private RequestQueue requestQueue;
    private static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Static, so the list outlives this instance and is handed to GameConfig.levelItems and to the
     * intents. loadImageList clears and refills it, and sortImages replaces it with a new list.
     */
    private static ArrayList<ImageItem> imageItems = new ArrayList<>();
    /**
     * Set when the ad is chosen in the buy dialog, so onAdNotReady shows the no-video toast only
     * after that choice; cleared there.
     */
    private boolean adWatched = false;
    /**
     * The buy dialog last built; showBuyDialog dismisses the previous one before making a new one,
     * and onDestroy dismisses it if it is showing.
     */
    private Dialog dialog;

    /**
     * Plays bounce_low on the tapped view with its duration forced to 100 ms, whatever the
     * resource declares.
     */
    private void playBounce(View v) {
        final Animation anim = AnimationUtils.loadAnimation(this, R.anim.bounce_low);
        anim.setDuration(100);
        v.startAnimation(anim);
    }

    /**
     * The count comes over the network, so it is read on a new thread; the result reaches
     * startDownloadTimer later through StartTimerTask, after loadImageList has returned.
     */
    private void loadMaxCount(String category) {

        new Thread(new MaxCountLoader(this, category)).start();

    }

    // Downloads one missing image of the category per tick, up to max
    final void startDownloadTimer(int max, String cat) {

        // The total length of max * 200 + 200 ms at 200 ms ticks gives about max + 1 ticks. For
        // max = 3 that is 800 ms: the ticks request 1.png, 2.png and 3.png if they are missing,
        // and the last tick finds timerIndex at 4.
        new CountDownTimer((max * 200) + 200, 200) {

            @Override
            public void onTick(long millisUntilFinished) {
                String fileName = timerIndex + ".png";
                // A file already saved in the category folder is skipped, so a new screen
                // downloads only the numbers it lacks; the index still advances.
                if (timerIndex <= max && getLocalImagePath(cat, fileName) == null) {
                    downloadImage(cat, fileName);
                }
                Log.d("JigImage", timerIndex + " MAX : " + max + " D " + cat);
                // timerIndex stops at max + 1, so any extra tick requests nothing.
                if (timerIndex <= max) timerIndex += 1;
            }

            @Override
            public void onFinish() {

            }

        }.start();

    }

    private void setupViews() {
        dataList = dataStore.getPurchasedImages();
        coin_text = findViewById(R.id.coin_text);
        progress_bar = findViewById(R.id.progress_bar);
        progress_bar.setOnClickListener(this);

        binding.back.setOnClickListener(this);

        binding.flPs6.setOnClickListener(this);
        binding.flPs9.setOnClickListener(this);
        binding.flPs16.setOnClickListener(this);
        binding.flPs25.setOnClickListener(this);
        binding.flPs36.setOnClickListener(this);
        binding.flPs49.setOnClickListener(this);
        binding.flPs64.setOnClickListener(this);
        binding.flPs81.setOnClickListener(this);

        // A saved count of 0 or of any value other than the eight tile values leaves every tile in
        // its layout state, while GameConfig.pieceCount still takes that value.
        int pieces = prefs.getJigpuzzlePiece(this);
        GameConfig.pieceCount = pieces;
        if (pieces != 0) {

            if (pieces == 9) {
                selectPieceCount(binding.ivPs9);
            } else if (pieces == 6) {
                selectPieceCount(binding.ivPs6);
            } else if (pieces == 16) {
                selectPieceCount(binding.ivPs16);
            } else if (pieces == 25) {
                selectPieceCount(binding.ivPs25);
            } else if (pieces == 36) {
                selectPieceCount(binding.ivPs36);
            } else if (pieces == 49) {
                selectPieceCount(binding.ivPs49);
            } else if (pieces == 64) {
                selectPieceCount(binding.ivPs64);
            } else if (pieces == 81) {
                selectPieceCount(binding.ivPs81);
            }
        } else {
            // With no saved choice the 9 tile is highlighted while pieceCount stays 0, and
            // selectPieceCount saves that 0.
            selectPieceCount(binding.ivPs9);

        }

        binding.recyclerview.setHasFixedSize(true);

    }

    private void initMusic() {
        try {
            // If create or prepare throws, the exception is dropped; playMusic and pauseMusic test
            // mp for null before use.
            mp = MediaPlayer.create(this, R.raw.mainbg);
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.prepare();
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns false when no network is active or the active one is not connected; MaxCountLoader
     * calls it from its background thread.
     */
    final boolean isNetworkConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Returns false only if the repository holds a purchased record whose whole name matches
     * imgName, read by matches as a regular expression; with no such record the item counts as
     * locked.
     */
    private boolean isImageLocked(String imgName) {

        boolean locked = true;

        for (ImageData imageData : dataStore.getPurchasedImages()) {
            if (imageData.getName().matches(imgName) && imageData.isPurchased()) {
                locked = false;
                Log.d("JigImages123", "Purchased imageData : " + imageData.getName() + " " + imageData.isPurchased());
                break;
            }
        }


        return locked;
    }

    /**
     * Looks only at records of the current scene. On a completed match it also increments the
     * field unlockedCount, which updateUnlockState turns into the progress percentage.
     */
    private boolean checkUnlockedImage(String imgName) {

        boolean unlocked = false;

        List<ImageData> imageData = dataStore.getImagesByCategory(GameConfig.sceneCount);
        Log.d("JigImages", "imageData : " + imageData.size());

        for (ImageData image : imageData) {
            if (image.getName().matches(imgName) && image.isComplete()) {
                unlocked = true;
                unlockedCount++;
                break;
            }
        }

        return unlocked;

    }

    /**
     * True unless some treasure box image matches imgName; an empty box list leaves every image
     * unopened.
     */
    private boolean isImageUnopened(String imgName) {

        boolean unOpened = true;

        List<TreasureBox> boxData = dataStore.getTreasureBoxes();
        if (boxData.size() > 0) {
            for (TreasureBox box : boxData) {
                Log.d("JigsawImagesActivity", box.getBoxImage() + " img : " + imgName + " is_open true");
                if (box.getBoxImage().matches(imgName)) {
                    unOpened = false;
                    break;
                }
            }
        }

        return unOpened;
    }

    /**
     * Reads the app-private folder that saveBitmap writes to, so downloads from earlier sessions
     * show up. Files are added from the end of the listFiles array backwards, and listFiles gives
     * no fixed order. A null or empty array adds nothing.
     */
    private void loadLocalImages(String folder) {
        ContextWrapper cw = new ContextWrapper(this);
        File directory = cw.getDir(folder, MODE_PRIVATE);

        if (directory.isDirectory()) {
            File[] files = directory.listFiles();

            if (files != null && files.length > 0)
                for (int i = files.length - 1; i >= 0; i--) {
                    imageItems.add(new ImageItem(files[i].getAbsolutePath(), true));
                }
        }
    }

    private void loadImageList() {

        // Each call rebuilds the list from scratch and also starts a new MaxCountLoader thread for
        // the scene.
        imageItems.clear();

        int coins = AppPreferences.getCoin(this);
        // A negative coin value leaves the shown text as it was.
        if (coins >= 0) {
            coin_text.setText(Integer.toString(coins));
        }

        // Each scene adds its five bundled asset paths and then local files, so saved downloads
        // follow the assets and new downloads are appended after both. Scene 9 has only local
        // files and fetches no count. Scene numbers without a case, such as 10, leave the list
        // empty.
        switch (GameConfig.sceneCount) {
            case 0:

                imageItems.add(new ImageItem("animals/animal1.png", false));
                imageItems.add(new ImageItem("animals/animal2.png", false));
                imageItems.add(new ImageItem("animals/animal3.png", false));
                imageItems.add(new ImageItem("animals/animal4.png", false));
                imageItems.add(new ImageItem("animals/animal5.png", false));

                // The same folder name goes to the remote count, and through it to the download
                // timer and saveBitmap, and to loadLocalImages, so downloads land where the next
                // load reads them.
                loadMaxCount("Animals");
                loadLocalImages("Animals");

                category = "animal";
                break;
            case 1:
                imageItems.add(new ImageItem("fantasy/fantasy1.png", false));
                imageItems.add(new ImageItem("fantasy/fantasy2.png", false));
                imageItems.add(new ImageItem("fantasy/fantasy3.png", false));
                imageItems.add(new ImageItem("fantasy/fantasy4.png", false));
                imageItems.add(new ImageItem("fantasy/fantasy5.png", false));

                loadMaxCount("Fantasy");
                loadLocalImages("Fantasy");

                category = "fantasy";
                break;
            case 2:
                imageItems.add(new ImageItem("halloween/scary1.png", false));
                imageItems.add(new ImageItem("halloween/scary2.png", false));
                imageItems.add(new ImageItem("halloween/scary3.png", false));
                imageItems.add(new ImageItem("halloween/scary4.png", false));
                imageItems.add(new ImageItem("halloween/scary5.png", false));

                loadMaxCount("Halloween");
                loadLocalImages("Halloween");

                category = "halloween";
                break;
            case 3:
                imageItems.add(new ImageItem("kids/kids1.png", false));
                imageItems.add(new ImageItem("kids/kids2.png", false));
                imageItems.add(new ImageItem("kids/kids3.png", false));
                imageItems.add(new ImageItem("kids/kids4.png", false));
                imageItems.add(new ImageItem("kids/kids5.png", false));

                loadMaxCount("Kids");
                loadLocalImages("Kids");

                category = "kids";
                break;
            case 4:
                imageItems.add(new ImageItem("space/outer1.png", false));
                imageItems.add(new ImageItem("space/outer2.png", false));
                imageItems.add(new ImageItem("space/outer3.png", false));
                imageItems.add(new ImageItem("space/outer4.png", false));
                imageItems.add(new ImageItem("space/outer5.png", false));

                loadMaxCount("Space");
                loadLocalImages("Space");

                category = "space";
                break;
            case 5:
                imageItems.add(new ImageItem("underwater/water1.png", false));
                imageItems.add(new ImageItem("underwater/water2.png", false));
                imageItems.add(new ImageItem("underwater/water3.png", false));
                imageItems.add(new ImageItem("underwater/water4.png", false));
                imageItems.add(new ImageItem("underwater/water5.png", false));

                loadMaxCount("Underwater");
                loadLocalImages("Underwater");

                break;
            case 6:
                imageItems.add(new ImageItem("motor/motor1.png", false));
                imageItems.add(new ImageItem("motor/motor2.png", false));
                imageItems.add(new ImageItem("motor/motor3.png", false));
                imageItems.add(new ImageItem("motor/motor4.png", false));
                imageItems.add(new ImageItem("motor/motor5.png", false));

                loadMaxCount("Vehicles");
                loadLocalImages("Vehicles");

                category = "motor";
                break;
            case 7:
                imageItems.add(new ImageItem("winter/cold1.png", false));
                imageItems.add(new ImageItem("winter/cold2.png", false));
                imageItems.add(new ImageItem("winter/cold3.png", false));
                imageItems.add(new ImageItem("winter/cold4.png", false));
                imageItems.add(new ImageItem("winter/cold5.png", false));

                loadMaxCount("Winter");
                loadLocalImages("Winter");

                category = "winter";
                break;
            case 8:
                imageItems.add(new ImageItem("love/love1.png", false));
                imageItems.add(new ImageItem("love/love2.png", false));
                imageItems.add(new ImageItem("love/love3.png", false));
                imageItems.add(new ImageItem("love/love4.png", false));
                imageItems.add(new ImageItem("love/love5.png", false));

                loadMaxCount("Love");
                loadLocalImages("Love");

                category = "love";
                break;
            case 9:
                loadLocalImages("DailyReward");
                break;
            case 11:
                imageItems.add(new ImageItem("real/real1.png", false));
                imageItems.add(new ImageItem("real/real2.png", false));
                imageItems.add(new ImageItem("real/real3.png", false));
                imageItems.add(new ImageItem("real/real4.png", false));
                imageItems.add(new ImageItem("real/real5.png", false));

                loadMaxCount("Real");
                loadLocalImages("Real");

                category = "real";
                break;
            case 12:
                imageItems.add(new ImageItem("cute/cute1.png", false));
                imageItems.add(new ImageItem("cute/cute2.png", false));
                imageItems.add(new ImageItem("cute/cute3.png", false));
                imageItems.add(new ImageItem("cute/cute4.png", false));
                imageItems.add(new ImageItem("cute/cute5.png", false));

                loadMaxCount("Cute");
                loadLocalImages("Cute");

                category = "cute";
                break;
            case 13:
                imageItems.add(new ImageItem("dino/dino1.png", false));
                imageItems.add(new ImageItem("dino/dino2.png", false));
                imageItems.add(new ImageItem("dino/dino3.png", false));
                imageItems.add(new ImageItem("dino/dino4.png", false));
                imageItems.add(new ImageItem("dino/dino5.png", false));

                loadMaxCount("Dinoland");
                loadLocalImages("Dinoland");

                category = "dino";
                break;

            case 16:
                imageItems.add(new ImageItem("aworld/aworld1.png", false));
                imageItems.add(new ImageItem("aworld/aworld2.png", false));
                imageItems.add(new ImageItem("aworld/aworld3.png", false));
                imageItems.add(new ImageItem("aworld/aworld4.png", false));
                imageItems.add(new ImageItem("aworld/aworld5.png", false));

                loadMaxCount("World");
                loadLocalImages("World");

                category = "aworld";
                break;
            case 17:
                imageItems.add(new ImageItem("treasure/treasure1.png", false));
                imageItems.add(new ImageItem("treasure/treasure2.png", false));
                imageItems.add(new ImageItem("treasure/treasure3.png", false));
                imageItems.add(new ImageItem("treasure/treasure4.png", false));
                imageItems.add(new ImageItem("treasure/treasure5.png", false));

                loadMaxCount("Treasure");
                loadLocalImages("Treasure");

                category = "treasure";
                break;

            case 18:
                imageItems.add(new ImageItem("unicorn/unicorn1.png", false));
                imageItems.add(new ImageItem("unicorn/unicorn2.png", false));
                imageItems.add(new ImageItem("unicorn/unicorn3.png", false));
                imageItems.add(new ImageItem("unicorn/unicorn4.png", false));
                imageItems.add(new ImageItem("unicorn/unicorn5.png", false));

                loadMaxCount("Unicorn");
                loadLocalImages("Unicorn");

                category = "unicorn";
                break;

        }


    }

    /**
     * Recomputes lock and done flags for every item and the scene's completion bar, then refreshes
     * the adapter on the UI thread and publishes the list as GameConfig.levelItems. unlockedCount
     * is zeroed first because checkUnlockedImage adds to it for each done item.
     */
    private void updateUnlockState() {

        double unlockValue = 0.7;
        unlockedCount = 0;

        // The cast truncates: with 5 items max = (int)(5 * 0.7) = 3, and scene 18 gives (int)(5 *
        // 0.8) = 4.
        int max = (int) (imageItems.size() * unlockValue);
        if (GameConfig.sceneCount == 18) max = (int) (imageItems.size() * 0.8);

        for (int i = 0; i < imageItems.size(); i++) {
            // Locking applies only while getBuy is 0 and the scene is not 9, 10 or 17; otherwise
            // lock state is left as it was. Only indices above size - max are checked against
            // purchases. With 5 items and max 3 that is indices 3 and 4, while 0 to 2 are
            // unlocked; scene 18 with max 4 checks indices 2 to 4.
            if (AppPreferences.getBuy(this) == 0 && GameConfig.sceneCount != 9 && GameConfig.sceneCount != 10 && GameConfig.sceneCount != 17)
                if (i > imageItems.size() - max)
                    imageItems.get(i).setLocked(isImageLocked(imageItems.get(i).getPath()));
                else imageItems.get(i).setLocked(false);

            imageItems.get(i).setDone(checkUnlockedImage(imageItems.get(i).getPath()));

            // The integer division happens before Math.round, so the value is truncated: 2 done of
            // 3 gives 200 / 3 = 66. It is rewritten on each pass, so after the loop it counts
            // every item; an empty list never reaches this division.
            int completedPercentage = Math.round((unlockedCount * 100) / imageItems.size());
            binding.completeProgress.setProgress(completedPercentage);
            binding.completeProgress.setVisibility(View.VISIBLE);
            // Scene 9 hides the bar again right after it is shown.
            if (GameConfig.sceneCount == 9) binding.completeProgress.setVisibility(View.INVISIBLE);

        }

        runOnUiThread(this::refreshAdapter);

        // Publishes the list object itself, so later changes to its contents show through until
        // imageItems is reassigned.
        GameConfig.levelItems = imageItems;
        Log.e("JigsawImagesActivity", "JigImage size04 -> " + GameConfig.levelItems.size());
    }

    /**
     * Picks any index, locked or not, and starts Match3 for it; winning Match3 opens the puzzle.
     */
    private void showRandomImage() {

        Random randomGenerator = new Random();
        // nextInt needs a positive bound, so an empty list throws IllegalArgumentException here;
        // otherwise the index is always below size.
        int index = randomGenerator.nextInt(imageItems.size());

        if (imageItems.size() > index) {
            openMatch3(index);
            currentPos = index;
        }

    }

    /**
     * Writes the bitmap as PNG to fileName in the folder's app directory and returns its absolute
     * path. After an IOException it returns null, and downloadImage then adds nothing. The quality
     * argument has no effect on lossless PNG.
     */
    private String saveBitmap(Bitmap bitmap, String folder, String fileName) {
        ContextWrapper cw = new ContextWrapper(this);
        File directory = cw.getDir(folder, MODE_PRIVATE);
        File file = new File(directory, fileName);
        OutputStream stream = null;
        try {
            stream = new FileOutputStream(file);

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

            stream.flush();

            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
            try { if (stream != null) stream.close(); } catch (IOException ignored) { }
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Resets all eight tiles, then highlights one. It persists GameConfig.pieceCount, so
     * callers set that before calling.
     */
    private void selectPieceCount(ImageView view) {

        binding.ivPs6.setImageResource(R.drawable.jig_piece_bg);
        binding.ivPs9.setImageResource(R.drawable.jig_piece_bg);
        binding.ivPs16.setImageResource(R.drawable.jig_piece_bg);
        binding.ivPs25.setImageResource(R.drawable.jig_piece_bg);
        binding.ivPs36.setImageResource(R.drawable.jig_piece_bg);
        binding.ivPs49.setImageResource(R.drawable.jig_piece_bg);
        binding.ivPs64.setImageResource(R.drawable.jig_piece_bg);
        binding.ivPs81.setImageResource(R.drawable.jig_piece_bg);

        view.setImageResource(R.drawable.jig_piece_bg_sl);

        prefs.setJigpuzzlePiece(this, GameConfig.pieceCount);

    }

    /**
     * Locked items get the buy dialog; imgIndex is used only by its purchase button. Unlocked
     * items open currentPos, not imgIndex, so callers set currentPos first, as the adapter
     * callback does; an interstitial is then requested through InterstitialAdManager.
     */
    private void showBuyDialog(boolean isLocked, int imgIndex) {

        GameConfig.applySavedLanguage(this);
        pendingSelection = false;


        if (isLocked) {

            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);

            // Dismissing any earlier dialog first leaves only one buy dialog referenced by the
            // field.
            if (dialog != null) dialog.dismiss();

            try {
                dialog = null;
                dialog = new Dialog(this, R.style.AlertDialogCustom);

                Window window = dialog.getWindow();
                // The window is unfocusable while it is being shown and is made focusable again
                // right after showDialog.
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialog.getWindow().getDecorView().setSystemUiVisibility(5894);
                dialog.setContentView(R.layout.pop_up_new_buy);

                RelativeLayout dialog_bg = dialog.findViewById(R.id.bg_dialog);

                ConstraintLayout purchase_parent = dialog.findViewById(R.id.purchase_parent);
                ConstraintLayout watchPlayParent = dialog.findViewById(R.id.watch_ad_play_parent);
                SharedPreferences sharedPrefs = getSharedPreferences("language", Context.MODE_PRIVATE);
                String language = sharedPrefs.getString("Language", "");


                dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        soundPlayer.play(R.raw.click);
                        playBounce(v);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        pauseMusic();
                    }
                });

                // Registering this activity as the ad callback sends the outcome to onAdNotReady
                // or onAdDismissed, and the latter opens currentPos.
                watchPlayParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View c) {

                        InterstitialAdController.showInterstitial(JigsawImagesActivity.this);
                        InterstitialAdController.setAdCallback(JigsawImagesActivity.this);

                        adWatched = true;
                        // The spinner appears only when online. It is hidden again after 10000 ms
                        // whether or not an ad arrived, and onAdNotReady hides it sooner.
                        if (isNetworkConnected()) {

                            binding.progress.setVisibility(View.VISIBLE);

                        } else binding.progress.setVisibility(View.GONE);
                        // Hide after some seconds
                        if (binding.progress.getVisibility() == View.VISIBLE) {

                            final Handler handler = createHandler();
                            final Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            binding.progress.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            };

                            handler.postDelayed(runnable, 10000);
                        }

                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
                purchase_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View c) {
                        int value = AppPreferences.getCoin(JigsawImagesActivity.this);
                        // The price is 10 coins. With 25 coins the balance becomes 15 and is
                        // written back before the record is saved; with 9 coins the user gets a
                        // toast and the shop instead.
                        if (value >= 10) {
                            value = value - 10;
                            AppPreferences.setCoin(JigsawImagesActivity.this, value);
                            binding.coinText.setText(Integer.toString(value));

                            // The id is the current time cast to int, which keeps only the low 32
                            // bits. The record is saved as purchased, keeping a completion made
                            // earlier.
                            ImageData done = dataStore.getImageByName(imageItems.get(imgIndex).getPath());
                            ImageData imageData = new ImageData((int) System.currentTimeMillis(), imageItems.get(imgIndex).getPath(), GameConfig.sceneCount, done != null && done.isComplete(), true);
                            dataStore.saveImage(imageData);

                            binding.progress.setVisibility(View.VISIBLE);
                            final Handler dialogHandler = createHandler();
                            // One second later the item is unlocked in the list and the adapter
                            // receives the list again; buying does not open the puzzle.
                            dialogHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ImageItem item = imageItems.get(imgIndex);
                                    item.setLocked(false);
                                    imageItems.set(imgIndex, item);
                                    adapter.replaceItems(imageItems);
                                    binding.progress.setVisibility(View.GONE);
                                }
                            }, 1000);

                        } else {
                            Toast.makeText(JigsawImagesActivity.this, "Not enough coin", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(JigsawImagesActivity.this, ShopActivity.class));
                        }
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
                // Only the showing depends on the activity being alive; the flag clearing and the
                // cancel listener below run either way.
                if (!isFinishing() && !isDestroyed()) {
                    showDialog(dialog);
                }
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                // Cancelling the dialog, for example with the back key, calls onBackPressed, which
                // finishes this screen as well.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        onBackPressed();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            openPuzzle(currentPos);

            InterstitialAdManager.showInterstitial(this);
        }
    }

    /**
     * Does nothing for an empty list; otherwise it says more images are loading, or that there is
     * no internet when offline.
     */
    private void showLoadingToast() {
        if (!imageItems.isEmpty()) {
            if (isNetworkConnected()) {
                showToast(getResources().getString(R.string.loading_more));
            } else {
                showToast(getResources().getString(R.string.noInternet));
            }
        }
    }

    /**
     * The URL is baseUrl + category + / + image, for example the Animals folder and 3.png. Width
     * and height 0 ask Volley not to downscale, and RGB_565 decodes with two bytes per pixel.
     * Volley delivers the response on the main thread. Errors are only logged, so a failed number
     * is simply absent from the list.
     */
    private void downloadImage(final String category, final String image) {

        String url = baseUrl + category + "/" + image;

        ImageRequest request = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                if (response != null) {

                    String finalPath = saveBitmap(response, category, image);
                    Log.d("Download_Testing", "path: " + finalPath);
                    if (finalPath != null) {

                        // Posting the insertion to the RecyclerView keeps the list change and
                        // notifyItemInserted together on its thread; the new item then gets its
                        // lock state and progress share.
                        binding.recyclerview.post(() -> {
                            addItem(finalPath);
                            updateUnlockState();
                        });
                    }
                }
            }

            private void addItem(String path) {
                // Appending at the end and notifying that last position keeps the adapter in step
                // with the list.
                imageItems.add(new ImageItem(path, true));
                adapter.notifyItemInserted(imageItems.size() - 1);
            }

        }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Log.d("Download_Testing", "onErrorResponse: " + error.toString());
            }
        });

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);

    }

    // Unopened treasure images come first
    private void sortImages() {
        // This is a stable partition: unopened items go in at the end of the unopened block and
        // the others are appended, so each group keeps its order. With A opened and B and C
        // unopened, A, B, C becomes B, C, A.
        ArrayList<ImageItem> sorted = new ArrayList<>();
        int unopenedCount = 0;
        for (int i = 0; i < imageItems.size(); i++) {
            if (isImageUnopened(imageItems.get(i).getPath())) {
                sorted.add(unopenedCount, imageItems.get(i));
                unopenedCount++;
            } else sorted.add(imageItems.get(i));
        }
        // imageItems then points at the new list, while GameConfig.levelItems keeps the old object
        // until updateUnlockState or openPuzzle assigns it again.
        adapter.replaceItems(sorted);
        imageItems = sorted;
    }

    /**
     * Applies the saved language again before building the toast, and uses the bundled Kourier
     * font only when that language is ru; the custom layout is shown centred for the short
     * duration.
     */
    private void showToast(String text) {
        updateLanguage();
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/KourierBold.ttf");
        SharedPreferences sharedPrefs = getSharedPreferences("language", Context.MODE_PRIVATE);
        String language = sharedPrefs.getString("Language", "");
        setLocale(getApplicationContext(), language);
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast, null);
        TextView toastText = layout.findViewById(R.id.customToastText);
        if (language.matches("ru")) {
            toastText.setTypeface(font);
        }
        toastText.setText(text);
        Toast toast = new Toast(this);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Returns the absolute path of the image in the folder's app directory when the file exists,
     * otherwise null; startDownloadTimer downloads only on null.
     */
    public String getLocalImagePath(String folder, String image) {

        String path = null;
        ContextWrapper cw = new ContextWrapper(this);
        File directory = cw.getDir(folder, Context.MODE_PRIVATE);
        File file = new File(directory, image);
        Log.d("ImagesActivity", " string " + file);


        if (file.exists()) path = file.getAbsolutePath();

        return path;
    }

    @Override
    public void onAdNotReady() {
        // The no-video toast appears only if the ad was picked in the buy dialog; the flag is
        // cleared and the spinner hidden either way.
        if (adWatched) showToast(getResources().getString(R.string.novideo));
        adWatched = false;
        binding.progress.setVisibility(View.GONE);
    }

    @Override
    public void onAdDismissed() {

        // A new interstitial is requested first, then the puzzle at currentPos opens 100 ms later
        // on the UI thread.
        loadAds();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("JigsawImagesActivity", "JigImage size hi -> " + GameConfig.levelItems.size());
                        openPuzzle(currentPos);
                    }
                });
            }
        }, 100);

    }

    /**
     * An empty saved value leaves the locale unchanged, because setLocale returns early.
     */
    public void updateLanguage() {
        String language;
        SharedPreferences sharedPrefs = getSharedPreferences("language", Context.MODE_PRIVATE);
        language = sharedPrefs.getString("Language", "");

        System.out.print("..language....tst..1.." + language);
        setLocale(this, language);
    }


    public void pauseMusic() {
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.pause();
            }
        }
    }

    /**
     * Changes the default locale and the application resources configuration, so strings resolved
     * afterwards use the saved language. An empty language (none saved yet) keeps the device locale.
     */
    protected void setLocale(Context context, String language) {
        System.out.print("..language....tst...2.." + language);
        if (language.isEmpty()) return;
        Locale locale = new Locale(language);
        System.out.print("..language....tst..3.." + language);
        Locale.setDefault(locale);

        // The resources updated are the application's; the configuration is copied from this
        // activity's before its locale is replaced.
        Resources res = getApplicationContext().getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = new Configuration(getResources().getConfiguration());
        conf.locale = locale;
        System.out.print("..language....tst..4.." + language);
        res.updateConfiguration(conf, dm);
        System.out.print("..language....tst..5.." + language);
    }

    /**
     * Puts img_pos, the whole list and the image path into the intent: a file item goes in
     * mCurrentPhotoPath and an asset in mAssetName, with the other left empty. An empty list is
     * rebuilt first. If img_pos is out of range, the IndexOutOfBoundsException handler rebuilds
     * the list and opens index 0; if that list is empty too, the screen starts with no path extra.
     */
    void openPuzzle(int img_pos) {

        binding.progress.setVisibility(View.GONE);
        intent = new Intent(JigsawImagesActivity.this, JigsawPuzzleActivity.class);

        try {
            if (imageItems != null && imageItems.size() > 0) {
                intent.putExtra("img_pos", img_pos);
                intent.putParcelableArrayListExtra("jigImgList", imageItems);
                if (imageItems.get(img_pos).isFromFile()) {
                    intent.putExtra("mCurrentPhotoPath", imageItems.get(img_pos).getPath());
                    intent.putExtra("mAssetName", "");
                } else {
                    intent.putExtra("mAssetName", imageItems.get(img_pos).getPath());
                    intent.putExtra("mCurrentPhotoPath", "");
                }
                GameConfig.levelItems = imageItems;
                Log.e("JigsawImagesActivity", "JigImage size01 -> " + GameConfig.levelItems.size());
            } else {
                // loadImageList fills assets and local files at once, and it also starts another
                // remote count and download timer.
                loadImageList();
                intent.putExtra("img_pos", img_pos);
                intent.putParcelableArrayListExtra("jigImgList", imageItems);
                if (imageItems.get(img_pos).isFromFile()) {
                    intent.putExtra("mCurrentPhotoPath", imageItems.get(img_pos).getPath());
                    intent.putExtra("mAssetName", "");
                } else {
                    intent.putExtra("mAssetName", imageItems.get(img_pos).getPath());
                    intent.putExtra("mCurrentPhotoPath", "");
                }
                GameConfig.levelItems = imageItems;
                Log.e("JigsawImagesActivity", "JigImage size02 -> " + GameConfig.levelItems.size());
            }
        } catch (IndexOutOfBoundsException ie) {

            loadImageList();
            if (imageItems != null && imageItems.size() > 0) {
                intent.putExtra("img_pos", 0);
                intent.putParcelableArrayListExtra("jigImgList", imageItems);
                if (imageItems.get(0).isFromFile()) {
                    intent.putExtra("mCurrentPhotoPath", imageItems.get(0).getPath());
                    intent.putExtra("mAssetName", "");
                } else {
                    intent.putExtra("mAssetName", imageItems.get(0).getPath());
                    intent.putExtra("mCurrentPhotoPath", "");
                }
                GameConfig.levelItems = imageItems;
                Log.e("JigsawImagesActivity", "JigImage size03 -> " + GameConfig.levelItems.size());
            }
        }

        startActivity(intent);
    }

    public void playMusic() {


        // Music stays off whenever GameConfig.musicEnabled and GameConfig.musicOnValue differ.
        isMusicBlocked = GameConfig.musicEnabled != GameConfig.musicOnValue;
        if (mp != null) {
            // start runs only when the player is not already playing, so repeated onResume calls
            // do not restart the track.
            if (!mp.isPlaying() && !isMusicBlocked) {
                mp.setLooping(true);
                mp.start();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // The activity is finished and slides out to the left. GameConfig.promoDue is set on every
        // exit.
        super.onBackPressed();
        GameConfig.promoDue = true;
        binding.progress.setVisibility(View.GONE);
        pauseMusic();
        finish();
        overridePendingTransition(0, R.anim.slide_out_left);
    }

    @Override
    public void onClick(View v) {

        // Every handled view bounces and clicks first. Each piece tile sets GameConfig.pieceCount
        // before selectPieceCount saves it; the other order would save the previous count.
        playBounce(v);
        soundPlayer.play(R.raw.click);

        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            // The progress_bar view acts as a button to the shop.
            case R.id.progress_bar:
                startActivity(new Intent(JigsawImagesActivity.this, ShopActivity.class));
                break;
            case R.id.fl_ps6:
                GameConfig.pieceCount = 6;
                selectPieceCount(binding.ivPs6);
                break;
            case R.id.fl_ps9:
                GameConfig.pieceCount = 9;
                selectPieceCount(binding.ivPs9);
                break;
            case R.id.fl_ps16:
                GameConfig.pieceCount = 16;
                selectPieceCount(binding.ivPs16);
                break;
            case R.id.fl_ps25:
                GameConfig.pieceCount = 25;
                selectPieceCount(binding.ivPs25);
                break;
            case R.id.fl_ps36:
                GameConfig.pieceCount = 36;
                selectPieceCount(binding.ivPs36);
                break;
            case R.id.fl_ps49:
                GameConfig.pieceCount = 49;
                selectPieceCount(binding.ivPs49);
                break;
            case R.id.fl_ps64:
                GameConfig.pieceCount = 64;
                selectPieceCount(binding.ivPs64);
                break;
            case R.id.fl_ps81:
                GameConfig.pieceCount = 81;
                selectPieceCount(binding.ivPs81);
                break;

        }
    }

    protected void onCreate(Bundle savedInstanceState) {

        // requestWindowFeature has to come before any content is set, so it precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        GameConfig.applySavedLanguage(this);
        binding = JigsawImagesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        dataStore = ImageRepository.getInstance(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        instance = this;
        // baseUrl is computed again from the system property on each creation, so a property set
        // after class loading takes effect.
        baseUrl = System.getProperty("puzzlekids.contentHost", "https://kids-games.example") + "/wp-content/uploads/KidsPuzzles/";

        // Both stores must exist before setupViews, which reads the saved piece count from prefs.
        if (scoreStore == null) {
            scoreStore = new AppPreferences("SCORE", "BUY");
        }

        if (prefs == null) {
            prefs = new AppPreferences("pref_name", "pref_key");
        }

        soundPlayer = new SoundPlayer(this);
        initMusic();
        playMusic();

        InterstitialAdManager.loadInterstitial(this);
        // setupViews must run before loadImageList, which writes the coin text found there. The
        // adapter is then built over the filled list, and updateUnlockState runs only after it
        // exists because it refreshes the adapter.
        setupViews();
        loadImageList();

        // With five assets, fewer than six items means no local image was found, so the user is
        // told more are loading; scene 9 has no assets and is excluded.
        if (imageItems.size() < 6 && GameConfig.sceneCount != 9) {
            showLoadingToast();
        }

        adapter = new LevelAdapter(this, imageItems, new IntCallback() {
            @Override
            public void onResult(int position) {
                // A reset is posted for every tap, accepted or not, so clickLocked is false again
                // 1000 ms after the accepted tap, and the taps in between are ignored.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickLocked = false;
                    }
                }, 1000);
                if (!clickLocked) {
                    clickLocked = true;
                    pendingSelection = false;
                    soundPlayer.play(R.raw.click);
                    try {
                        currentPos = position;
                        if (imageItems != null && imageItems.size() > 0) {
                            // currentPos is set before the call because showBuyDialog opens
                            // currentPos for unlocked items; any exception from the tap is
                            // swallowed.
                            showBuyDialog(imageItems.get(position).isLocked(), position);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        });

        updateUnlockState();
        // In the treasure scene a second listener sends the tapped position straight to Match3,
        // with the same one-second tap lock.
        if (GameConfig.sceneCount == 17) adapter.setListener(new IntListener() {
            @Override
            public void onValue(int position) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickLocked = false;
                    }
                }, 1000);
                if (!clickLocked) {
                    clickLocked = true;
                    pendingSelection = false;
                    soundPlayer.play(R.raw.click);
                    try {
                        openMatch3(position);
                        currentPos = position;
                    } catch (Exception ignored) {
                    }
                }
            }
        });

        binding.recyclerview.setAdapter(adapter);
        binding.recyclerview.getRecycledViewPool().clear();
        updateLanguage();

        // Reports the number of daily-reward images as a bucket: 5 or fewer, up to 10, up to 20,
        // up to 30, or more. For example, 12 images gives twenty.
        if (GameConfig.sceneCount == 9) {
            int size = imageItems.size();
            if (size <= 5) {
                mFirebaseAnalytics.setUserProperty("user_dailyrewards", "five");
            } else if (size <= 10) {
                mFirebaseAnalytics.setUserProperty("user_dailyrewards", "ten");
            } else if (size <= 20) {
                mFirebaseAnalytics.setUserProperty("user_dailyrewards", "twenty");
            } else if (size <= 30) {
                mFirebaseAnalytics.setUserProperty("user_dailyrewards", "thirty ");
            } else if (size > 30) {
                mFirebaseAnalytics.setUserProperty("user_dailyrewards", "thirty plus");
            }
        }


        // Age group 1 hides the 49, 64 and 81 tiles; a saved count of one of those is not changed
        // here.
        if (prefs.getAge(this) == 1) {
            binding.flPs49.setVisibility(View.GONE);
            binding.flPs64.setVisibility(View.GONE);
            binding.flPs81.setVisibility(View.GONE);
        }

        if (GameConfig.sceneCount != 9) {
            Log.d("JigImages", "com per" + binding.completeProgress.getProgress());
        }

        // Only scene 17 shows the treasure button, which stops current sounds and opens Match3 for
        // a random image.
        if (GameConfig.sceneCount == 17) {
            binding.btnTreasure.setVisibility(View.VISIBLE);
            binding.btnTreasure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    soundPlayer.stop();
                    soundPlayer.play(R.raw.click);
                    playBounce(view);
                    showRandomImage();

                }
            });
        } else binding.btnTreasure.setVisibility(View.GONE);

        // Sorting waits 300 ms and runs on the UI thread, after the adapter is attached and
        // updateUnlockState has run.
        createHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sortImages();
                    }
                });
            }
        }, 300);

        loadAds();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released and nulled so later pauseMusic or playMusic calls skip it; the
        // download queue is stopped and a showing dialog dismissed.
        pauseMusic();
        if (mp != null) mp.release();
        mp = null;
        if (requestQueue != null) requestQueue.stop();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        pauseMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Balance, language, lock state and order are refreshed on every return. On the first
        // start this runs after onCreate, so both the 100 ms sort here and the 300 ms sort from
        // onCreate happen.
        int coins = AppPreferences.getCoin(this);
        if (coins >= 0) {
            coin_text.setText(Integer.toString(coins));
        }

        GameConfig.applySavedLanguage(this);
        FullscreenHelper.setFullscreen(this);
        updateLanguage();
        updateUnlockState();

        createHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sortImages();
                    }
                });
            }
        }, 100);


        // The adapter receives the current list right away; the sorted list replaces it 100 ms
        // later.
        adapter.replaceItems(imageItems);
        playMusic();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Fullscreen is applied again whenever the window regains focus.
        if (hasFocus) FullscreenHelper.setFullscreen(this);
    }

    /**
     * Builds the same extras as openPuzzle but for Match3Activity and with no index check, so an
     * out-of-range index throws here; the treasure listener catches that.
     */
    void openMatch3(int img_pos) {

        intent = new Intent(JigsawImagesActivity.this, Match3Activity.class);
        intent.putExtra("img_pos", img_pos);
        intent.putParcelableArrayListExtra("jigImgList", imageItems);
        if (imageItems.get(img_pos).isFromFile()) {
            intent.putExtra("mCurrentPhotoPath", imageItems.get(img_pos).getPath());
            intent.putExtra("mAssetName", "");
        } else {
            intent.putExtra("mAssetName", imageItems.get(img_pos).getPath());
            intent.putExtra("mCurrentPhotoPath", "");
        }
        startActivity(intent);
    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    private void loadAds() {
        InterstitialAdController.loadInterstitial(this);
    }

    @Override
    public void onAdLoaded() {

    }
}
