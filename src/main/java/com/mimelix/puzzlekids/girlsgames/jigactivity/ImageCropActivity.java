/*
 * Runs the photo puzzle screen, where the user picks a jigsaw piece count, adds pictures by camera
 * or gallery and taps one to start a puzzle. Pictures come back from ImagePickerActivity as a Uri,
 * are saved as PNG files in the private "Mypic" folder, and that folder is reread into the static
 * imageItems list that the LevelAdapter grid shows. Piece count and crop aspect ratio travel
 * through static GameConfig fields: onClick and setupViews write pieceCount and persist it through
 * settingsStore, and a one-time layout listener sets aspectRatioX and aspectRatioY for the picker
 * intents. A grid tap builds the game intent in openPuzzle and only then starts it in launchGame.
 * Looping background music follows the activity lifecycle.
 */
package com.mimelix.puzzlekids.girlsgames.jigactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mimelix.puzzlekids.girlsgames.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import app.core.FullscreenHelper;
import core.SoundPlayer;
import app.settings.AppPreferences;
import app.settings.GameConfig;
import app.settings.LevelAdapter;
import app.ui.binding.ImageCropBinding;
import model.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as the click listener for the back button, the add-image button and the eight piece-count
 * frames, all dispatched by view id in onClick.
 */
public class ImageCropActivity extends AppCompatActivity implements View.OnClickListener {

    public final int requestCode = 111;

    /**
     * Static, so the list outlives this instance; loadSavedImages replaces it with a new list, and
     * both the grid adapter and openPuzzle read it by position.
     */
    private static ArrayList<ImageItem> imageItems;
    private ImageCropBinding binding;
    private FirebaseAnalytics analytics;
    private SoundPlayer soundPlayer;
    private AppPreferences installStore;
    private AppPreferences settingsStore;
    /**
     * Created in initMusicPlayer and released and set to null in onDestroy.
     */
    MediaPlayer bgMusicPlayer;
    boolean musicMuted;
    private final String defaultTag = "";
    int selectedIndex;
    /**
     * Runs the bounce animation shortened to 100 ms; onClick and both permission dialog buttons
     * use it.
     */
    private void playClickAnimation(View v) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.bounce_low);
        anim.setDuration(100);
        v.startAnimation(anim);
    }
    /**
     * Built by openPuzzle and started by launchGame; null until the first accepted grid tap.
     */
    private Intent gameIntent;

    /**
     * Wires the click targets to onClick, restores the saved piece count and highlights its
     * button, and hides the three largest counts for age 1. It needs binding and settingsStore,
     * which onCreate creates first.
     */
    private void setupViews() {

        binding.ivAddImage.setOnClickListener(this);
        binding.back.setOnClickListener(this);
        binding.flPs6.setOnClickListener(this);
        binding.flPs9.setOnClickListener(this);
        binding.flPs16.setOnClickListener(this);
        binding.flPs25.setOnClickListener(this);
        binding.flPs36.setOnClickListener(this);
        binding.flPs49.setOnClickListener(this);
        binding.flPs64.setOnClickListener(this);
        binding.flPs81.setOnClickListener(this);
        int puzzlePos = settingsStore.getJigpuzzlePiece(this);
        // This must be set before highlightSelection runs, because highlightSelection writes
        // GameConfig.pieceCount back to settingsStore. A stored 0 is highlighted like 9 but
        // saved back as 0.
        GameConfig.pieceCount = puzzlePos;
        // A stored value other than 0, 6, 9, 16, 25, 36, 49, 64 or 81 matches no branch, so no
        // button is highlighted and nothing is written back.
        if (puzzlePos == 0 || puzzlePos == 9)
            highlightSelection(binding.ivPs9);
        else if (puzzlePos == 6)
            highlightSelection(binding.ivPs6);
        else if (puzzlePos == 16)
            highlightSelection(binding.ivPs16);
        else if (puzzlePos == 25)
            highlightSelection(binding.ivPs25);
        else if (puzzlePos == 36)
            highlightSelection(binding.ivPs36);
        else if (puzzlePos == 49)
            highlightSelection(binding.ivPs49);
        else if (puzzlePos == 64)
            highlightSelection(binding.ivPs64);
        else if (puzzlePos == 81)
            highlightSelection(binding.ivPs81);

        binding.recyclerview.setHasFixedSize(true);
        int age = settingsStore.getAge(this);
        // Age 1 removes the 49, 64 and 81 frames from the layout; this only changes visibility,
        // and pieceCount and the saved value stay as read above.
        if (age == 1) {
            binding.flPs49.setVisibility(View.GONE);
            binding.flPs64.setVisibility(View.GONE);
            binding.flPs81.setVisibility(View.GONE);
        }
    }

    /**
     * Any exception is swallowed, so bgMusicPlayer keeps whatever MediaPlayer.create returned,
     * possibly null; playMusic, pauseMusic and onDestroy all check for null.
     */
    private void initMusicPlayer() {
        try {
            bgMusicPlayer = MediaPlayer.create(this, R.raw.mainbg);
            bgMusicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            bgMusicPlayer.prepare();
        } catch (Exception ignored) {
        }
    }


    /**
     * Handles only request code 100, which openCamera and openGallery both use; the parameter
     * hides the requestCode field. On success the Uri in the "path" extra is decoded and saved,
     * then the list and grid are rebuilt; any other result closes this screen.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri = null;
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null)
                    uri = data.getParcelableExtra("path");
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                    // The name is imageCount followed by "1.png", so with three saved pictures the
                    // new file is "31.png"; the returned path is not used here.
                    saveBitmap(bitmap, "Mypic", imageCount + "1.png");
                    // Reread before the grid is rebuilt, so the new file shows first as the newest
                    // and imageCount grows by one.
                    loadSavedImages("Mypic");
                    loadImageGrid();
                    // The picker's cache is cleared only after the bitmap is stored in Mypic.
                    ImagePickerActivity.clearCache(this);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // A cancelled or failed pick finishes this activity, not just the picker.
                finish();
            }
        }
    }


    /**
     * Asks ImagePickerActivity for a camera shot locked to the crop area's aspect ratio and capped
     * at 1000 by 1000; the result returns to onActivityResult with code 100. The ratio fields hold
     * whatever the layout listener in onCreate last measured.
     */
    private void openCamera() {
        Intent intent = new Intent(this, ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 0);
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", GameConfig.aspectRatioX);
        intent.putExtra("aspect_ratio_Y", GameConfig.aspectRatioY);
        intent.putExtra("set_bitmap_max_width_height", true);
        intent.putExtra("max_width", 1000);
        intent.putExtra("max_height", 1000);
        startActivityForResult(intent, 100);
        analytics.setUserProperty("photo_land", "open_camera");

    }

    /**
     * Works like openCamera but with picker option 1 for the gallery and no size cap.
     */
    private void openGallery() {
        Intent intent = new Intent(this, ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 1);
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", GameConfig.aspectRatioX);
        intent.putExtra("aspect_ratio_Y", GameConfig.aspectRatioY);
        startActivityForResult(intent, 100);
        analytics.setUserProperty("photo_land", "open_gallery");

    }

    /**
     * Recreated by each loadImageGrid run and null until its 300 ms delay has passed, which is why
     * onClick checks it before resetUnlocks.
     */
    private LevelAdapter imageAdapter;
    /**
     * Number of files the last loadSavedImages run found; it becomes the prefix of the next saved
     * file name.
     */
    private int imageCount;

    /**
     * Rebuilds imageItems from the files in the named private folder, newest first, using each
     * file's absolute path. getDir creates the folder when missing, so a first run finds it empty,
     * leaves the list empty and sets imageCount to 0.
     */
    private void loadSavedImages(String folder) {
        imageItems = new ArrayList<>();
        imageItems.clear();
        ContextWrapper cw = new ContextWrapper(this);
        File dir = cw.getDir(folder, MODE_PRIVATE);
        if (dir.isDirectory()) {
            File[] listFile = dir.listFiles();
            if (!(listFile == null || listFile.length <= 0)) {
                // listFiles has no order of its own: sorted oldest first, the loop lists newest first.
                Arrays.sort(listFile, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
                // newest files first
                for (int j = listFile.length - 1; j >= 0; j--) {
                    imageItems.add(new ImageItem(listFile[j].getAbsolutePath(), true));
                }
            }
        }
        imageCount = imageItems.size();

    }


    /**
     * Shown when a permission is permanently denied; it can open this app's system settings page
     * or close the screen. Its storage line names photos from API 33 and storage below, matching
     * getRequiredPermissions. Any exception while building it is printed and ends the method.
     */
    private void showPermissionDeniedDialog() {
        int currentapiVersion = Build.VERSION.SDK_INT;

        try {
            Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
            // The window stays non-focusable until after show and the flag is cleared at the end,
            // so the dialog's buttons take input once it is up.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.getWindow().getDecorView().setSystemUiVisibility(5894);
            dialog.setContentView(R.layout.permission_poplay);
            ImageView settingsButton = dialog.findViewById(R.id.btn_next);
            ImageView closeButton = dialog.findViewById(R.id.btn_cross);
            TextView desc = dialog.findViewById(R.id.desc);
            TextView txt_cam = dialog.findViewById(R.id.txt_cam);
            TextView txtStorage = dialog.findViewById(R.id.txt_storage);
            TextView title = dialog.findViewById(R.id.title);
            if (currentapiVersion >= 33) {
                txtStorage.setText(getResources().getString(R.string.permission_Photos));
            } else {
                txtStorage.setText(getResources().getString(R.string.permission_storage));
            }

            SharedPreferences prefs = getSharedPreferences("language", MODE_PRIVATE);
            String lang = prefs.getString("Language", "");
            // matches needs the whole string to match, so only exactly "en" or no saved language
            // shows the title; any other language hides it but keeps its space.
            if (lang.matches("en") || lang.matches("")) {
                title.setVisibility(View.VISIBLE);

            } else {
                title.setVisibility(View.INVISIBLE);

            }


            // The font is loaded for every language but applied to the four text views only when
            // the language is "ru".
            Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/KourierBold.ttf");

            if (lang.matches("ru")) {
                desc.setTypeface(custom_font);
                txt_cam.setTypeface(custom_font);
                txtStorage.setTypeface(custom_font);
                title.setTypeface(custom_font);
            }

            settingsButton.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomin_zoomout_coloringbook));
            // Closing dismisses the dialog and leaves through onBackPressed and finish, so the
            // "back" analytics property is recorded here too.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playClickAnimation(view);
                    soundPlayer.play(R.raw.click);
                    dialog.dismiss();
                    onBackPressed();
                    finish();
                }
            });
            settingsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playClickAnimation(view);

                    soundPlayer.play(R.raw.click);
                    dialog.dismiss();

                    // Opens this package's app details page in a new task; this activity stays
                    // open behind it.
                    Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(i);
                }
            });

            dialog.show();
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        }
        catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Asks for media image access from API 33 and external storage read below it, plus camera
     * access in both cases.
     */
    private String[] getRequiredPermissions() {
        return Build.VERSION.SDK_INT >= 33
                ? new String[]{android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.CAMERA}
                : new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA};
    }
    // creating a directory in side our
    // internal storage and passing the name
    // of our file and directory along with
    // the bitmap that we have to store.
    private String saveBitmap(Bitmap bitmap, String folder, String fileName) {
        // creating a variable for our file.
        String filePath = null;
        // creating a wrapper for our context.
        ContextWrapper cw = new ContextWrapper(this);
        // the method getDir() inside the context wrapper class will create a new directory.
        File dir = cw.getDir(folder, MODE_PRIVATE);
        // creating a new file and passing our directory , image name inside this .
        File file = new File(dir, fileName);

        // this method will create a new FileOutputStream inside which we
        // are passing our compressed bitmap.
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // below method will compress our bitmap and store it in our directory.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            // The path is set only after the stream is closed, so a failed write returns null.
            filePath = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // Closes the stream on failure as well, ignoring a second error.
            try { if (fos != null) fos.close(); } catch (IOException ignored) { }
        }

        return filePath;
    }

    /**
     * Asks through Dexter each time it runs, from onCreate and from the add-image button. The two
     * report checks are independent: a full grant opens the camera-or-gallery chooser, and any
     * permanent denial opens the settings dialog, so a partial grant with one permanent denial
     * shows only the dialog.
     */
    void requestPermissions() {
            Dexter.withContext(this).withPermissions(getRequiredPermissions()).withListener(new MultiplePermissionsListener() { public void onPermissionsChecked(MultiplePermissionsReport report) {
                    if (report.areAllPermissionsGranted()) {
                        showImageSourceChooser();
                    } else {
                        Log.d("TAG", "onPermissionsChecked: entered");
                    }
                    if (report.isAnyPermissionPermanentlyDenied()) {
                        ImageCropActivity.this.showPermissionDeniedDialog();
                    } else {
                        Log.d("TAG", "onPermissionsChecked: entered2");
                    }
                }public void onPermissionRationaleShouldBeShown(List<PermissionRequest> requests, PermissionToken token) {
                    // No rationale is shown; the request goes straight on to the system prompt.
                    token.continuePermissionRequest();
                }
            }).check();
        }

    private void highlightSelection(ImageView btn) { // Here we reset all piece-count buttons and then highlight the passed parameter

        // All eight frames are reset before one is marked, so exactly one shows the selected
        // background.
        binding.ivPs6.setImageResource(R.drawable.jig_piece_bg);
        binding.ivPs9.setImageResource(R.drawable.jig_piece_bg);
        binding.ivPs16.setImageResource(R.drawable.jig_piece_bg);
        binding.ivPs25.setImageResource(R.drawable.jig_piece_bg);
        binding.ivPs36.setImageResource(R.drawable.jig_piece_bg);
        binding.ivPs49.setImageResource(R.drawable.jig_piece_bg);
        binding.ivPs64.setImageResource(R.drawable.jig_piece_bg);
        binding.ivPs81.setImageResource(R.drawable.jig_piece_bg);
        btn.setImageResource(R.drawable.jig_piece_bg_sl);
        // This persists whatever GameConfig.pieceCount holds, not the button passed in, so
        // callers assign the index first.
        settingsStore.setJigpuzzlePiece(this, GameConfig.pieceCount);
    }



    /**
     * Every tapped view gets the bounce and click sound, including back and add-image. Each
     * piece-count case sets GameConfig.pieceCount before highlightSelection, which persists that
     * value, then resets the adapter's unlocks once the grid exists.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        playClickAnimation(v);
        soundPlayer.play(R.raw.click);
        {
            switch (id) {
                case R.id.fl_ps6:
                    GameConfig.pieceCount = 6;

                    highlightSelection(binding.ivPs6);
                    if (imageAdapter != null)
                        imageAdapter.resetUnlocks();
                    break;
                case R.id.fl_ps9:
                    GameConfig.pieceCount = 9;

                    highlightSelection(binding.ivPs9);
                    if (imageAdapter != null)
                        imageAdapter.resetUnlocks();

                    break;
                case R.id.fl_ps16:
                    GameConfig.pieceCount = 16;
                    highlightSelection(binding.ivPs16);
                    if (imageAdapter != null)
                        imageAdapter.resetUnlocks();
                    break;
                case R.id.fl_ps25:
                    GameConfig.pieceCount = 25;
                    highlightSelection(binding.ivPs25);
                    if (imageAdapter != null)
                        imageAdapter.resetUnlocks();
                    break;
                case R.id.fl_ps36:
                    GameConfig.pieceCount = 36;
                    highlightSelection(binding.ivPs36);
                    if (imageAdapter != null)
                        imageAdapter.resetUnlocks();
                    break;
                case R.id.fl_ps49:
                    GameConfig.pieceCount = 49;
                    highlightSelection(binding.ivPs49);
                    if (imageAdapter != null)
                        imageAdapter.resetUnlocks();
                    break;
                case R.id.fl_ps64:
                    GameConfig.pieceCount = 64;
                    highlightSelection(binding.ivPs64);
                    if (imageAdapter != null)
                        imageAdapter.resetUnlocks();
                    break;
                case R.id.fl_ps81:
                    GameConfig.pieceCount = 81;
                    highlightSelection(binding.ivPs81);
                    if (imageAdapter != null)
                        imageAdapter.resetUnlocks();
                    break;
                // Runs the permission flow, which opens the chooser only if all permissions end up
                // granted.
                case R.id.iv_add_image:
                    requestPermissions();
                    break;
                case R.id.back:
                    // Cleared before leaving, as onDestroy also does.
                    isPaused = false;
                    onBackPressed();
                    break;

            }
        }
    }

    /**
     * Set true in onPause and cleared by the back button and onDestroy.
     */
    boolean isPaused;

    /**
     * requestWindowFeature must come before setContentView. The stores are built only when null,
     * settingsStore before setupViews reads it, and loadSavedImages runs before loadImageGrid
     * hands imageItems to the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        GameConfig.applySavedLanguage(this);
        binding = ImageCropBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (installStore == null) {
            installStore = new AppPreferences("SCORE", "BUY");
        }
        if (settingsStore == null) {
            settingsStore = new AppPreferences("pref_name", "pref_key");
        }
        analytics = FirebaseAnalytics.getInstance(this);
        soundPlayer = new SoundPlayer(this);
        initMusicPlayer();
        playMusic();
        setupViews();
        // Running here means that, with everything already granted, the camera-or-gallery chooser
        // appears as soon as the screen opens.
        requestPermissions();
        loadSavedImages("Mypic");
        binding.cropView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed on its first call so the ratio is computed once, after the first
                        // layout gives cropView a real size.
                        binding.cropView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // aspect ratio of the crop area in units of 100 px, rounded up past .5
                        float width = binding.cropView.getWidth() / 100.0F;
                        float height = binding.cropView.getHeight() / 100.0F;
                        // Math.round rounds half up, so 1050 px gives 10.5 and then 11, while 1040
                        // px gives 10.4 and then 10. The results go into GameConfig.aspectRatioX
                        // and GameConfig.aspectRatioY, which openCamera and openGallery pass as
                        // aspect_ratio_x and aspect_ratio_Y.
                        if (width > (Math.round(width) + 0.5)) {
                            GameConfig.aspectRatioX = Math.round(width) + 1;
                        } else {
                            GameConfig.aspectRatioX = Math.round(width);
                        }
                        if (height > (Math.round(height) + 0.5)) {
                            GameConfig.aspectRatioY = Math.round(height) + 1;
                        } else {
                            GameConfig.aspectRatioY = Math.round(height);
                        }
                    }
                });

        loadImageGrid();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
          pauseMusic();
          // Released so the player ends with the screen; playMusic and pauseMusic skip null.
          if (bgMusicPlayer != null) bgMusicPlayer.release();
          bgMusicPlayer = null;
        isPaused = false;
    }

    /**
     * Pauses only a playing player; does nothing before init or after release.
     */
    public void pauseMusic() {
        if (bgMusicPlayer != null) {
            if (bgMusicPlayer.isPlaying()) bgMusicPlayer.pause();
        }
    }

    public void playMusic() {

        // Music is treated as muted whenever GameConfig.musicEnabled and GameConfig.musicOnValue differ. It
        // plays only when they are equal.
        musicMuted = (GameConfig.musicEnabled != GameConfig.musicOnValue);
        if (bgMusicPlayer != null) {
            if (!bgMusicPlayer.isPlaying() && !musicMuted) {
                bgMusicPlayer.setLooping(true);
                bgMusicPlayer.start();

            }
        }
    }
    /**
     * Reapplies fullscreen whenever the screen returns and resumes music unless muted.
     */
    @Override
    protected void onResume() {
        super.onResume();
        FullscreenHelper.setFullscreen(this);
        playMusic();
    }
    /**
     * Music pauses whenever the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pauseMusic();
        isPaused = true;
    }
    /**
     * The "back" property is recorded after the default back handling, for both the back button
     * and the dialog's close button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        analytics.setUserProperty("photo_land", "back");

    }
    boolean pendingStart;
    /**
     * Created with this activity, on the main thread; used only to post the click-lock reset.
     */
    Handler uiHandler = new Handler();
    /**
     * True for one second after an accepted grid tap.
     */
    boolean clickLocked;

    /**
     * Builds a new LevelAdapter over imageItems 300 ms after the call and attaches it to the
     * recycler view, replacing any earlier adapter.
     */
    private void loadImageGrid() {
        new Handler().postDelayed(() -> {
            imageAdapter = null;
            imageAdapter = new LevelAdapter(
                    this,
                    imageItems,
                    position -> {

                        // ignore repeated taps for one second
                        uiHandler.postDelayed(() ->
                                        clickLocked = false
                                , 1000);
                        // Every tap posts its own reset, even an ignored one, so the lock lifts
                        // 1000 ms after the accepted tap: a tap at 0 ms is taken, one at 500 ms is
                        // ignored, and the reset posted at 0 ms unlocks at 1000 ms.
                        if (!clickLocked) {
                            clickLocked = true;
                            pendingStart = false;
                            soundPlayer.play(R.raw.click);
                            // openPuzzle must run before launchGame, which starts the intent it
                            // builds.
                            openPuzzle(position);
                            selectedIndex = position;
                            launchGame(imageItems.get(position).isUnlocked());
                        }
                    }
            );
            binding.recyclerview.setAdapter(imageAdapter);
        }, 300);
    }
    /**
     * Fills gameIntent for JigsawPuzzleActivity with the tapped position, the "Photo_Land" tag and
     * the whole list; file-backed items also get their path and an empty asset name. Nothing is
     * started here.
     */
    void openPuzzle(int position) {
        gameIntent = new Intent(this, JigsawPuzzleActivity.class);
        gameIntent.putExtra("img_pos", position);
        gameIntent.putExtra("activity3_", "Photo_Land");
        gameIntent.putParcelableArrayListExtra("jigImgList", imageItems);
        if (imageItems.get(position).isFromFile()) {
            gameIntent.putExtra("mCurrentPhotoPath", imageItems.get(position).getPath());
            gameIntent.putExtra("mAssetName", "");
        }
        analytics.setUserProperty("photo_land", "start_game");
    }

    /**
     * Starts whatever intent openPuzzle last stored in gameIntent.
     */
    public void launchGame(boolean isAllLevelOpen) {
        startActivity(gameIntent);


    }
    /**
     * Shows the picker's source choice; camera and gallery go to openCamera and openGallery, and
     * cancelling leaves the screen as it is.
     */
    private void showImageSourceChooser() {
        ImagePickerActivity.showOptions(this, new ImagePickerActivity.OptionListener() {
            @Override
            public void onCameraSelected() {
                openCamera();
            }
            @Override
            public void onGallerySelected() {
                openGallery();
            }

            @Override
            public void onCancelled() {
            }
        });
    }
}
