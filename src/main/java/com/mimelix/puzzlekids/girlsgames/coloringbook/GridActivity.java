/*
 * Shows a screen with two horizontal image lists: coloring pages that open the drawing screen, and
 * images saved in the private "gallery" directory that open as jigsaw puzzles with a chosen piece
 * count. The coloring list is built from bundled drawables and from files already saved in the
 * private "Coloring" directory. A worker thread also reads a page count from the content host and
 * queues a Volley request for each page not yet on disk; each response is saved, appended to the
 * list and pushed to the adapter. Unless the buy flag is set, items toward the end of the list
 * stay locked until a purchase record exists. Tapping a locked item opens a dialog to spend ten
 * coins or watch an interstitial, while tapping an unlocked one opens the drawing screen at once.
 * pendingIntent carries the target screen between the tap, the dialog and the ad-dismissed
 * callback, and the static lists are shared with the adapters.
 */
package com.mimelix.puzzlekids.girlsgames.coloringbook;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapters.ImageAdapter;
import app.ads.InterstitialAdController;
import app.ads.InterstitialAdManager;
import app.ui.binding.ActivityGridBinding;
import gallery.GalleryAdapter;
import app.core.FullscreenHelper;
import app.core.IntCallback;
import core.SoundPlayer;
import app.imagedata.ImageData;
import app.imagedata.ImageRepository;
import model.ImageItem;
import app.settings.AppPreferences;
import app.settings.GameConfig;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

import com.mimelix.puzzlekids.girlsgames.R;
import com.mimelix.puzzlekids.girlsgames.jigactivity.JigsawPuzzleActivity;
import com.mimelix.puzzlekids.girlsgames.shop.ShopActivity;
import com.mimelix.puzzlekids.girlsgames.utils.WrapContentLinearLayoutManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GridActivity extends AppCompatActivity implements View.OnClickListener, InterstitialAdController.InterstitialCallback{
    /**
     * The host comes from the "puzzlekids.contentHost" system property, with a default, and an
     * album folder and file name are appended to it. onCreate computes it again the same way.
     */
    private String BASE_URL = System.getProperty("puzzlekids.contentHost", "https://content.example") + "/wp-content/uploads/KidsPuzzles/";
    /**
     * The first line of this file in each album folder must hold the number of pages as a plain
     * integer.
     */
    private final String INFO_FILE_NAME  = "0.txt";
    /**
     * This is the screen to open once the lock check or the ad is done. Tap handlers and
     * openPuzzle set it; the unlocked branch of showPurchaseDialog or onAdDismissed starts it, and
     * only onAdDismissed clears it.
     */
    private Intent pendingIntent;
    /**
     * This queue is created lazily by downloadImage, which runs on the worker thread started by
     * downloadAlbum. onDestroy reads it on the main thread.
     */
    private volatile RequestQueue requestQueue;
    /**
     * This debounce flag is shared by both lists. Every tap posts its own reset one second later,
     * but only a tap that finds the flag clear acts. A tap at 0 s locks until 1 s, and a tap at
     * 0.5 s is ignored.
     */
    boolean clickLocked;
    /**
     * Both lists are static, so they outlive a single instance. imageList is replaced in
     * initImageList; galleryList is created once and cleared and refilled by loadGalleryImages.
     */
    private static ArrayList<ImageItem> imageList , galleryList = new ArrayList<>();
    private static ImageAdapter imageAdapter;
    private GalleryAdapter galleryAdapter;
    private ImageRepository purchaseStore;
    private boolean adPending;
    private ActivityGridBinding binding;
    /**
     * The download thread writes this value; nothing else in this class reads it.
     */
    int pageCount;
    MediaPlayer bgMusic;
    boolean musicOff;
    private Dialog buyDialog;
    private SoundPlayer soundPlayer;
    /**
     * scorePrefs uses the keys "SCORE" and "BUY". prefs stores the piece count and the age
     * setting. Each is created only when still null.
     */
    private AppPreferences scorePrefs, prefs;

    /**
     * Plays the low bounce animation shortened to 100 ms on the tapped view, as feedback for every
     * click.
     */
    private void animateClick(View v) {
        Animation myAnim = AnimationUtils.loadAnimation(GridActivity.this, R.anim.bounce_low);
        myAnim.setDuration(100);
        v.startAnimation(myAnim);
    }

    /**
     * Network I/O runs on a new thread and is skipped entirely when offline. Pages are named 1.png
     * to N.png, and cached ones are skipped: with a count of 4 and 1.png and 3.png on disk, only
     * 2.png and 4.png are requested. A missing info file or an unparsable count is logged and ends
     * the loop.
     */
    private void downloadAlbum(String album) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isOnline()) {
                    URL url = new URL(BASE_URL + album + "/" + INFO_FILE_NAME);
                    Log.d( "Download_Testing", "url: " + BASE_URL + album + "/" + INFO_FILE_NAME);
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()))) {

                        // An empty file makes readLine return null, so parseInt throws and the
                        // catch below logs it.
                        pageCount = Integer.parseInt(reader.readLine());
                    Log.d( "Download_Testing", "max: " + pageCount);
                        for (int i = 1; i <= pageCount; i++) {
                        String fileName = i + ".png";
                        String path = findCachedImage(album, fileName);
                        if (path == null) {
                            // This only queues a Volley request. Its response is delivered later
                            // on the main thread.
                            downloadImage(album, fileName);
                        }
                    }
                    }}
                } catch (Exception exception) {
                    Log.d("Download_Testing", "error: " + exception.toString());
                }
            }
        }).start();
    }

    /**
     * BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
     */
    private Bitmap decodeImage(String path) {
        return BitmapFactory.decodeFile(new File(path).getAbsolutePath());
    }

    /**
     * Registers this activity as the click listener for back, the cross, the images button and all
     * eight piece-count frames. It then restores the saved count into GameConfig.pieceCount and
     * highlights the matching button, so prefs must already exist when this runs.
     */
    private void setupPieceButtons() {
        binding.back.setOnClickListener(this);
        binding.ivCross.setOnClickListener(this);
        binding.btnImgs.setOnClickListener(this);
        binding.flPs6.setOnClickListener(this);
        binding.flPs9.setOnClickListener(this);
        binding.flPs16.setOnClickListener(this);
        binding.flPs25.setOnClickListener(this);
        binding.flPs36.setOnClickListener(this);
        binding.flPs49.setOnClickListener(this);
        binding.flPs64.setOnClickListener(this);
        binding.flPs81.setOnClickListener(this);
        GameConfig.pieceCount = prefs.getJigpuzzlePiece(this);
        switch (GameConfig.pieceCount) {
            case 6: selectPieceCount(binding.ivPs6); break;
            // A stored 0 highlights the 9-piece button, but pieceCount stays 0 and is saved
            // back as 0. Any value outside these cases highlights nothing and saves nothing.
            case 0:
            case 9: selectPieceCount(binding.ivPs9); break;
            case 16: selectPieceCount(binding.ivPs16); break;
            case 25: selectPieceCount(binding.ivPs25); break;
            case 36: selectPieceCount(binding.ivPs36); break;
            case 49: selectPieceCount(binding.ivPs49); break;
            case 64: selectPieceCount(binding.ivPs64); break;
            case 81: selectPieceCount(binding.ivPs81); break;
        }
    }

    /**
     * Playback is not started here; resumeMusic starts it. Any exception is swallowed, and bgMusic
     * may then be null, which pauseMusic, resumeMusic and onDestroy all check for.
     */
    private void startMusic() {
        try {
            bgMusic = MediaPlayer.create(this, R.raw.mainbg);
            bgMusic.setAudioStreamType(AudioManager.STREAM_MUSIC);
            bgMusic.prepare();
        } catch (Exception e) { }
    }

    /**
     * Returns true only when an active network exists and reports itself connected.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * An item counts as locked unless the purchase store holds a record marked purchased whose
     * name matches. String.matches treats the item path as a regular expression that must match
     * the whole stored name. An empty store leaves every item locked.
     */
    private boolean isLocked(String position) {
        boolean isLocked = true;

            List<ImageData> imageDataList = purchaseStore.getPurchasedImages();
        for(ImageData imageData : imageDataList){

                if (imageData.getName().matches(position) && imageData.isPurchased()) {
                    isLocked = false;
                   Log.d("JigImages123", "Purchased imageData : " + imageData.getName() + " "+ imageData.isPurchased());
                    break;
                }
            }
        return isLocked;
    }

    /**
     * Appends every file in the album's private directory as a file-backed item, walking the
     * listFiles result from last to first. File.listFiles makes no promise about order.
     */
    private void loadSavedImages(String albumName) {
        ContextWrapper cw = new ContextWrapper(GridActivity.this);
        File directory = cw.getDir(albumName, Context.MODE_PRIVATE);
        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null && files.length > 0) {
                for (int i = files.length - 1; i >= 0; i--) {
                    imageList.add(new ImageItem(files[i].getAbsolutePath(), true));
                }
            }
        }
    }

    /**
     * Adds six items whose path is a drawable resource id written as decimal text. The transparent
     * one is always first, so index 0 in the tap handler refers to it.
     */
    private void addBundledImages() {
        imageList.add(new ImageItem(String.valueOf(R.drawable.transparent_color), false));
        imageList.add(new ImageItem(String.valueOf(R.drawable.item_1), false));
        imageList.add(new ImageItem(String.valueOf(R.drawable.item_2), false));
        imageList.add(new ImageItem(String.valueOf(R.drawable.item_3), false));
        imageList.add(new ImageItem(String.valueOf(R.drawable.item_4), false));
        imageList.add(new ImageItem(String.valueOf(R.drawable.item_5), false));
    }

    /**
     * Bundled items come first, then the background download is started, then saved files are
     * appended. Downloaded pages are added only when their responses arrive, so they land after
     * whatever the list holds at that moment.
     */
    private void initImageList() {
        imageList = new ArrayList<>();
        addBundledImages();
        downloadAlbum("Coloring");
        loadSavedImages("Coloring");
    }

    // Only images near the end of the list can be locked; earlier ones stay free.
    private void lockExtraImages() {
        // For 10 items, count is (int)(10*0.7) = 7, so indices above 3 (4 to 9) are checked
        // against purchases and 0 to 3 are unlocked. For the six bundled items alone, count is 4
        // and indices 3 to 5 are checked. Each call recomputes every flag, so the boundary moves
        // as the list grows.
        int count = (int) (imageList.size() * .7);
        for (int i = 0; i < imageList.size(); i++) {
            if (i > imageList.size()-count)
                imageList.get(i).setLocked(isLocked(imageList.get(i).getPath()));
            else
                imageList.get(i).setLocked(false);
        }
    }

    /**
     * Writes the bitmap as PNG into the album's private directory and replaces any file of the
     * same name. PNG is lossless, so the quality argument has no effect. It returns the absolute
     * path, or null after an IOException.
     */
    private String saveBitmap(Bitmap bmp, String albumName, String imageName) {
        ContextWrapper cw = new ContextWrapper(GridActivity.this);
        File directory = cw.getDir(albumName, Context.MODE_PRIVATE);
        File path = new File(directory, imageName);

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            return path.getAbsolutePath();
        } catch (IOException exception) {
            exception.printStackTrace();
        }

        return null;
    }

    /**
     * Resets all eight piece buttons to the plain background before highlighting the chosen one,
     * so exactly one shows as selected.
     */
    private void selectPieceCount(ImageView currentView) {
        binding.ivPs6.setImageResource(R.drawable.jig_piece_bg);
        binding.ivPs9.setImageResource(R.drawable.jig_piece_bg);
        binding.ivPs16.setImageResource(R.drawable.jig_piece_bg);
        binding.ivPs25.setImageResource(R.drawable.jig_piece_bg);
        binding.ivPs36.setImageResource(R.drawable.jig_piece_bg);
        binding.ivPs49.setImageResource(R.drawable.jig_piece_bg);
        binding.ivPs64.setImageResource(R.drawable.jig_piece_bg);
        binding.ivPs81.setImageResource(R.drawable.jig_piece_bg);
        currentView.setImageResource(R.drawable.jig_piece_bg_sl);
        // This persists GameConfig.pieceCount rather than the view passed in, so callers must
        // assign pieceCount before calling. Otherwise the highlight and the saved count
        // disagree.
        prefs.setJigpuzzlePiece(this,GameConfig.pieceCount);
    }

    /**
     * For a locked item this builds the coin-or-ad dialog. For an unlocked one it starts
     * pendingIntent straight away and shows an interstitial, so callers must set pendingIntent
     * first. index refers to imageList.
     */
    private void showPurchaseDialog(boolean isLocked, final int index) {
        adPending = false;
        GameConfig.applySavedLanguage(this);
        if (isLocked) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getSystemService(this.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(dm);
        // Dismissing any earlier dialog keeps only one open at a time.
        if (buyDialog != null) {
            buyDialog.dismiss();
        }
            try {
                buyDialog = null;
                buyDialog = new Dialog(GridActivity.this, R.style.AlertDialogCustom);
                // The window is non-focusable while it is shown and is made focusable again right
                // after show(). This lets the immersive flags set on its decor view apply before
                // the dialog takes focus.
                buyDialog.getWindow().setFlags( WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

                (buyDialog.getWindow().getDecorView()).setSystemUiVisibility(uiOptions);

                buyDialog.setContentView(R.layout.pop_up_new_buy);
                RelativeLayout bg_dialog = (RelativeLayout) buyDialog.findViewById(R.id.bg_dialog);
                ImageView purchase = (ImageView)buyDialog.findViewById(R.id.purchase);
                ImageView play = (ImageView) buyDialog.findViewById(R.id.watch_ad_play);
                TextView coin = (TextView) buyDialog.findViewById(R.id.coin_ten);
                ImageView coin_img = (ImageView) buyDialog.findViewById(R.id.coin_img);
                TextView life_time = (TextView) buyDialog.findViewById(R.id.lifetime);
                TextView or_tv = (TextView) buyDialog.findViewById(R.id.or_tv);
                TextView watch = (TextView) buyDialog.findViewById(R.id.watch);
                ImageView play_img = (ImageView) buyDialog.findViewById(R.id.play_img);
                TextView one_time_purchase = (TextView)buyDialog.findViewById(R.id.one_time);

String gettedLanguage =  getSharedPreferences("language", 0).getString("Language", "");
                View cancelDialog = buyDialog.findViewById(R.id.close);

                // The close button plays a click, closes the dialog and pauses the background
                // music.
                cancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        soundPlayer.play(R.raw.click);
                        animateClick(v);
                buyDialog.dismiss();
                        pauseMusic();
                    }
                });


                // The ad path registers this activity as the ad callback, so onAdDismissed later
                // starts pendingIntent. The spinner appears only when online, and a posted
                // runnable hides it after 10 seconds in every case.
                play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InterstitialAdController.showInterstitial(GridActivity.this);
                        InterstitialAdController.setAdCallback(GridActivity.this);
                        if(isOnline())
                            binding.progress.setVisibility(View.VISIBLE);
                        else
                            binding.progress.setVisibility(View.GONE);
                        if (binding.progress.getVisibility() == View.VISIBLE) {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    GridActivity.this.runOnUiThread(new Runnable() {
                                        public void run() {
                                            binding.progress.setVisibility(View.GONE);
                                        }
                                    });

                                }
                            }, 10000);
                        }
                        buyDialog.dismiss();
                    }
                });
                purchase.setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(View v) {
                        // A purchase needs at least 10 coins: with 25, the balance becomes 15. A
                        // purchase record is saved under the item's path, which isLocked later
                        // matches, and one second later the item is unlocked and the adapter
                        // refreshed. With fewer coins, a toast shows and the shop opens. The
                        // dialog closes in both cases, and the drawing screen is not opened.
                        int saveCoin = AppPreferences.getCoin(GridActivity.this);
                        if (saveCoin >= 10) {
                            saveCoin = saveCoin - 10;
                        AppPreferences.setCoin(GridActivity.this, saveCoin);
                        // currentTimeMillis is narrowed to int here, so the id wraps rather than
                        // growing.
                        ImageData imageData = new ImageData((int) System.currentTimeMillis(),
                                imageList.get(index).getPath(), GameConfig.sceneCount, false, true);

                        purchaseStore.saveImage(imageData);
                                binding.progress.setVisibility(View.VISIBLE);
                                final Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                ImageItem imageItem = imageList.get(index);
                                imageItem.setLocked(false);
                                imageList.set(index, imageItem);
                                        imageAdapter.updateItems(imageList);
                                        binding.progress.setVisibility(View.GONE);
                                    }
                                }, 1000);
                        } else {
                            Toast.makeText(GridActivity.this, "Not enough coin", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(GridActivity.this, ShopActivity.class));
                        }
                        buyDialog.dismiss();
                    }
                });
                // Showing is skipped while the activity is finishing, since a dialog cannot attach
                // to a window that is going away.
                if (!isFinishing()) {
                    buyDialog.show();
                }buyDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                // Cancelling the dialog runs onBackPressed, which closes this whole screen as
                // well.
                buyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        onBackPressed();
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        else {

                   // Unlocked item: the drawing screen opens at once and an interstitial is
                   // requested through the separate ad manager.
                   startActivity(pendingIntent);
            InterstitialAdManager.showInterstitial(GridActivity.this);

        }
    }

    /**
     * Shows a toast that more pages are loading, or that there is no connection. When called from
     * onCreate, the list already holds the six bundled items, so the emptiness check passes.
     */
    private void showNetworkStatus() {
        if (!imageList.isEmpty()) {
            if (isOnline())
                showToast(getResources().getString(R.string.loading_more));
            else
                showToast(getResources().getString(R.string.noInternet));
        }
    }
    /**
     * Width and height of 0 ask Volley for the image unscaled, decoded as RGB_565. On success the
     * image is saved, appended as a file-backed item and pushed to the adapter. Failures are only
     * logged.
     */
    private void downloadImage(String album, String fileName) {
        String url = BASE_URL + album + "/" + fileName;
        ImageRequest imageRequest = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                    if (response != null) {
                        String path = saveBitmap(response, album, fileName);
                        Log.d("Download_Testing", "path: " + path);
                        if (path != null) {
                            Bitmap bmp = BitmapFactory.decodeFile(path);
                            imageList.add(new ImageItem(path, true));
                            imageAdapter.updateItems(imageList);
                            int isBuy = AppPreferences.getBuy(GridActivity.this);
                            // When the buy flag is 0, the lock boundary is recomputed to cover the
                            // newly appended item; otherwise lockExtraImages is skipped.
                            if(isBuy == 0)
                            lockExtraImages();
                        }
                    }
            }
        }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Log.d("Download_Testing", "onErrorResponse: " + error.toString());
            }
        });

        // One request queue serves every image download of this screen; onDestroy stops it.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(GridActivity.this);
        requestQueue.add(imageRequest);
    }

    /**
     * Reapplies the saved locale before building the toast. The bundled font is set only when the
     * stored language is exactly "ru". The custom view is shown centred for a short time.
     */
    private void showToast(String message) {
        applyLanguage();
        String language;
        Typeface typeface =  Typeface.createFromAsset(getAssets(), "fonts/KourierBold.ttf");
        language = getSharedPreferences("language", Context.MODE_PRIVATE).getString("Language", "");
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.custom_toast, null);
        TextView toastText = view.findViewById(R.id.customToastText);
        if(language.matches( "ru"))
            toastText.setTypeface(typeface);
        toastText.setText(message);
        Toast toast = new Toast(this);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    /**
     * Returns the absolute path when the file exists in the album's private directory, otherwise
     * null. Context.getDir creates that directory if it is missing. This runs on the download
     * thread.
     */
    public String findCachedImage(String albumName, String imageName) {
        ContextWrapper cw = new ContextWrapper(GridActivity.this);

        File directory = cw.getDir(albumName, Context.MODE_PRIVATE);
        File path = new File(directory, imageName);
        Log.d("ImagesActivity"," string " + path);
        if(path.exists())
            return path.getAbsolutePath();
        return null;
    }

    /**
     * Stops any click sound, finishes the screen, sets GameConfig.promoDue and replaces the exit
     * transition with a slide to the left.
     */
    public void closeActivity() {
        soundPlayer.stop();
        finish();
        GameConfig.promoDue = true;
        GridActivity.this.overridePendingTransition(0, R.anim.slide_out_left);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeActivity();
    }
    private final String EmptyKey  = "";
    @Override
    public void onClick(View view) {
        animateClick(view);
        soundPlayer.stop();
        soundPlayer.play(R.raw.click);
        switch (view.getId()) {
            case R.id.iv_cross:
                binding.pagesLay.setVisibility(View.GONE);
                setupGallery();
                break;

            case R.id.back:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        closeActivity();
                    }
                }, 400);
                break;
            case R.id.btn_imgs:
                binding.pagesLay.setVisibility(View.VISIBLE);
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
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before the content view is set, so this
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        GameConfig.applySavedLanguage(this);
        binding = ActivityGridBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        purchaseStore = ImageRepository.getInstance(GridActivity.this);

        BASE_URL  = System.getProperty("puzzlekids.contentHost", "https://content.example") + "/wp-content/uploads/KidsPuzzles/";
        if (scorePrefs == null) {
            scorePrefs = new AppPreferences("SCORE", "BUY");
        }
        if (prefs == null) {
            prefs = new AppPreferences("pref_name", "pref_key");
        }
        // The list must exist before lockExtraImages and the adapter use it, and prefs must exist
        // before setupPieceButtons reads the piece count.
        initImageList();
        soundPlayer = new SoundPlayer(this);
        startMusic();
        resumeMusic();

        setupPieceButtons();
        binding.recyclerview.setHasFixedSize(true);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.imgRecyclerview.setHasFixedSize(true);
        binding.imgRecyclerview.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // The list holds six bundled items plus saved files here, so the toast appears when fewer
        // than four pages are saved and sceneCount is not 9.
        if (imageList.size() < 10 && GameConfig.sceneCount!= 9)
            showNetworkStatus();

        int isBuy = AppPreferences.getBuy(GridActivity.this);
        if(isBuy == 0)
        lockExtraImages();
        applyLanguage();
        // The adapter reports the index of the tapped item into imageList.
        imageAdapter = new ImageAdapter(this, imageList, new IntCallback() {
            @Override
            public void onResult(int match) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickLocked = false;
                    }
                }, 1000);
                if (!clickLocked) {
                    clickLocked = true;
                    adPending = false;
                    soundPlayer.play(R.raw.click);

                    // Bundled items store a drawable resource id as text, so they are decoded with
                    // parseInt. Saved or downloaded items store a file path. isFromFile decides
                    // which form getPath holds.
                    GameConfig.previewBitmap = !imageList.get(match).isFromFile() ? BitmapFactory.decodeResource(getResources(), Integer.parseInt(imageList.get(match).getPath())) : decodeImage(imageList.get(match).getPath());
                    GameConfig.pendingPurchase = true;
                    GameConfig.totalItems = 1;
                    // Only the first item, the transparent drawable added first by
                    // addBundledImages, sets isPremium.
                    if (match == 0) {
                        GameConfig.isPremium = true;

                    } else {
                        GameConfig.isPremium = false;
                    }
                    // The intent is set before showPurchaseDialog, which either starts it now or
                    // leaves it for onAdDismissed.
                    pendingIntent = new Intent(GridActivity.this, DrawActivityColoringBook.class);
                    showPurchaseDialog(imageList.get(match).isLocked(), match);
                }
            }
        });
        binding.recyclerview.setAdapter(imageAdapter);

        setupGallery();

        refreshAds();
        // With an age setting of 1, the 49, 64 and 81 piece options are hidden. A saved count
        // among them is still highlighted by setupPieceButtons.
        int age = prefs.getAge(GridActivity.this);
        if(age == 1)

        {binding.flPs49.setVisibility(View.GONE);
        binding.flPs64.setVisibility(View.GONE);
        binding.flPs81.setVisibility(View.GONE);}
    }

    /**
     * Reloads the gallery files and attaches a new adapter on every call. Clearing the recycled
     * view pool stops old item views with stale images from being reused. Taps share the
     * clickLocked debounce and open the puzzle directly, with no lock check.
     */
    public void setupGallery() {
        loadGalleryImages();
        galleryAdapter = new GalleryAdapter(this, galleryList, new IntCallback() {
            @Override
            public void onResult(int position) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickLocked = false;
                    }
                }, 1000);
                if (!clickLocked) {
                    clickLocked = true;
                    soundPlayer.play(R.raw.click);
                    openPuzzle(position);}
            }
        });
        binding.imgRecyclerview.setAdapter(galleryAdapter);
        binding.imgRecyclerview.getRecycledViewPool().clear();
    }

    /**
     * Clears the shared static list and refills it from the private "gallery" directory, in
     * reverse listFiles order, marking each entry as file-backed.
     */
    public void loadGalleryImages() {
        galleryList.clear();
         ContextWrapper cw = new ContextWrapper(GridActivity.this);
         File directory = cw.getDir("gallery", Context.MODE_PRIVATE);
         if (directory.isDirectory()) {
             File[] files = directory.listFiles();
             if (files != null && files.length > 0) {
                 for (int i = files.length - 1; i >= 0; i--) {
                     galleryList.add(new ImageItem(files[i].getAbsolutePath(), true));
                 }
             }
         }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pauseMusic();
        if (bgMusic != null) {
            bgMusic.release();
            bgMusic = null;
        }
        if (requestQueue != null) requestQueue.stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        soundPlayer.stop();
        pauseMusic();
    }
    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onResume() {
        super.onResume();
        GameConfig.applySavedLanguage(this);
        FullscreenHelper.setFullscreen(this);
        applyLanguage();
        resumeMusic();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        FullscreenHelper.setFullscreen(this);
    }
    /**
     * Reads the "Language" value from the "language" preferences and passes it to setLocale.
     */
    public void applyLanguage() {
        String language;
        SharedPreferences prefs = getSharedPreferences("language", Context.MODE_PRIVATE);
        language =  prefs.getString("Language", "");
        System.out.print("..language....tst..1.." + language);
        setLocale(this, language);
    }

    public void pauseMusic(){
        if (bgMusic != null && bgMusic.isPlaying())
            bgMusic.pause();
    }

    /**
     * Sets the JVM default locale and updates the application resources with a copy of this
     * activity's configuration. Views already inflated keep their text; strings fetched afterwards
     * use the new locale.
     */
    protected void setLocale(Context context, String language) {
        System.out.print("..language....tst...2.." + language);
        Locale locale = new Locale(language);
        System.out.print("..language....tst..3.." + language);
        Locale.setDefault(locale);
        android.content.res.Resources resources = getApplicationContext().getResources();
        android.util.DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration configuration = new Configuration(getResources().getConfiguration());
        configuration.locale = locale;
        System.out.print("..language....tst..4.." + language);
        resources.updateConfiguration(configuration, metrics);
        System.out.print("..language....tst..5.." + language);
    }

    @Override
    public void onAdDismissed() {
        if (pendingIntent != null)
        {
            startActivity(pendingIntent);
            pendingIntent = null;
        }
        refreshAds();
    }

    @Override
    public void onAdNotReady() {

    }

    /**
     * Preloads an interstitial. It is called from onCreate and after each dismissal.
     */
    private void refreshAds() {
        InterstitialAdController.loadInterstitial(GridActivity.this);
    }
    @Override
    public void onAdLoaded() {

    }

    /**
     * Passes a source marker, the index and the whole gallery list to the puzzle screen. Only
     * file-backed items also get their path and an empty asset name. The puzzle screen starts
     * immediately, without the purchase dialog or an ad.
     */
    void openPuzzle(int index) {
        pendingIntent = new Intent(GridActivity.this, JigsawPuzzleActivity.class);
        pendingIntent.putExtra("activity_", "coloring_book");
        pendingIntent.putExtra("img_pos", index);
        pendingIntent.putParcelableArrayListExtra("jigImgList", galleryList);
        if (galleryList.get(index).isFromFile()) {
            pendingIntent.putExtra("mCurrentPhotoPath", galleryList.get(index).getPath());
            pendingIntent.putExtra("mAssetName", EmptyKey);
        }
        startActivity(pendingIntent);
    }

    /**
     * Starts looping playback only when the player exists, is not already playing and music is
     * enabled. It is called from onCreate and from onResume.
     */
    public void resumeMusic() {
        // Music plays only when GameConfig.musicEnabled equals GameConfig.musicOnValue.
        musicOff = GameConfig.musicEnabled == GameConfig.musicOnValue ? false : true;
        if (bgMusic != null && !bgMusic.isPlaying() && !musicOff) {
            bgMusic.setLooping(true);
            bgMusic.start();
        }
    }
}
