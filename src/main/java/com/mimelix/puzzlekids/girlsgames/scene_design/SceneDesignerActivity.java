/*
 * Runs a sticker-scene screen: the user decorates a background with stickers, crops part of the
 * result into a photo, and can open a jigsaw puzzle built from the saved photos. onCreate reads
 * the intent, sizes everything from the screen height, picks the category list with
 * selectSceneObjects and the sticker sub-list with loadStickerList, then builds the StickerView,
 * the sliding drawer and the side buttons. Picking a sub-list item creates one floating
 * EditableStickerView held in selectedSticker; when it is dropped, its drawable, angle, size,
 * points and flip are copied into stickerView and the floating view is removed. The camera button
 * builds the crop overlay in setupCameraView, setupCropClicks cuts the chosen area out of the
 * stickerView drawing cache and saves it to the private ScenePhotos directory, and openJigsawGame
 * reads that directory back. Category taps flagged as buttons go through a confirm dialog and an
 * interstitial, and the list loads only in onAdDismissed.
 */
package com.mimelix.puzzlekids.girlsgames.scene_design;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.BannerAdManager;
import app.ads.InterstitialAdManager;
import app.core.ConfirmDialog;
import app.core.FullscreenHelper;
import core.SoundPlayer;
import app.settings.AppPreferences;
import app.settings.GameConfig;

import com.mimelix.puzzlekids.girlsgames.R;
import com.mimelix.puzzlekids.girlsgames.jigactivity.JigsawPuzzleActivity;
import com.mimelix.puzzlekids.girlsgames.utils.WrapContentLinearLayoutManager;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import model.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SceneDesignerActivity extends AppCompatActivity implements InterstitialAdManager.InterstitialCallback {

    RecyclerView stRecyclerView, subStRecyclerView;
    RelativeLayout subObjectContainer, objectContainer;

    /**
     * Set by measureScreen to screenHeight / 8 and used as the square size of the jigsaw-menu,
     * camera and save buttons, which are stacked by multiples of it.
     */
    int buttonSize = 0;
    int screenWidth = 0;
    int screenHeight = 0;
    /**
     * Comes from the intent extra GameConfig.sceneKey (0 if missing) and is copied into
     * GameConfig.sceneIndex; it picks the object and sub-sticker lists for a new scene and is
     * reused by onAdDismissed and the category listener.
     */
    int sceneIndex = 0;

    /**
     * True when the intent carries "saved"; the background is then decoded from savedPath, both
     * lists and the save button are hidden, the drawer stays closed and the camera overlay opens
     * after one second.
     */
    boolean isSavedScene = false;
    StickerAdapter stickerAdapter;
    FrameLayout cropLayout, cropContainer;
    ImageView captureButton, cropRect, croppedPreview, cropOverlay, cancelButton, deleteButton;
    ImageView puzzleSelectButton, puzzleButton, retakeButton, disabledButton1, disabledButton2, disabledButton3;
    /**
     * Width of the crop rectangle, sceneLayout height / 12 * 13, so a 1000 px tall scene gives
     * about 1083 px.
     */
    float cropWidth;
    boolean isLoaded = false;
    ImageView sceneImage, cameraButton;
    StickerView stickerView;
    /**
     * Category list chosen by selectSceneObjects; it keeps its old value, null at start, for an
     * index outside 0 to 11, and the intro scroll reads its length.
     */
    int[] objectIds;
    int[] backgroundIds;
    ImageView saveButton, jigImagesButton, drawerOpenButton, drawerCloseButton, cameraGlass, cameraCloseButton, hintArrow;
    RelativeLayout sceneLayout, frameContainer, parentScene;
    ImageView cameraFrame;
    Handler handler;
    String savedPath;
    /**
     * Rebuilt by loadSavedPhotos on each call and passed whole to the jigsaw activity.
     */
    private ArrayList<ImageItem> photoItems;
    private Intent gameIntent;
    /**
     * Path of the last captured crop, set by saveScenePhoto; it stays empty until the first
     * capture, and becomes null when saveBitmap hits an IOException.
     */
    String lastSavedPath = "";
    TypedArray typedArray;
    /**
     * Category position stored before the confirm dialog, so onAdDismissed can load the right
     * sub-list once the ad closes.
     */
    int selectedIndex = 0;
    int stepCount = 1;
    boolean drawerOpen;
    MediaPlayer mediaPlayer;
    boolean isResumed;
    private AppPreferences prefs;
    private AppPreferences subscriptionPrefs;
    SoundPlayer soundPlayer;
    FirebaseAnalytics analytics;
    boolean dialogPending;
    /**
     * Set by resumeMusic; besides stopping music it also silences the sticker click sounds in both
     * sticker listeners.
     */
    boolean musicBlocked;
    BannerAdManager bannerAdManager;
    private FrameLayout adFrame;            // Layout container for banner
    private final int permissionRequestCode = 1001;

    /**
     * 0 after loadStickerList matched a typed array, 1 when the category fell into a default case;
     * itemIds is rebuilt only when it is 0.
     */
    int mapState = 20;
    /**
     * Mirrors the matched category index and is reset to 0 in each default case.
     */
    int positionIndex = 0;
    /**
     * Resource ids for the current sub-list; the ten zero entries are replaced by the first
     * matched typed array, and the sub-list click reads itemIds[pos] when it builds a sticker.
     */
    int[] itemIds = new int[10];
    private boolean wasTouched = false;
    private int touchStartX;             // initial touch offset X
    private int touchStartY;             // initial touch offset Y

    /**
     * Tap feedback: the blink animation is shortened to 100 ms so it finishes before the next tap.
     */
    private void blinkQuick(View view) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.blink);
        anim.setDuration(100);
        view.startAnimation(anim);
    }

    /**
     * Slower 500 ms blink, used only for the intro hint arrow.
     */
    private void blinkSlow(View view) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.blink2);
        anim.setDuration(500);
        view.startAnimation(anim);
    }

    /**
     * Must run before the StickerView is built, since GameConfig.stickerSize is passed to it. For
     * example, a 1080 px tall screen gives stickerSize 180 and buttonSize 135.
     */
    private void measureScreen() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        GameConfig.stickerSize = screenHeight / 6;
        buttonSize = screenHeight / 8;
    }

    /**
     * Builds the camera overlay from scratch on each call, and both callers wait for user input or
     * a delay because every size here comes from sceneLayout.getHeight(), which is 0 until the
     * layout has been measured.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void setupCameraView() {
        // Turning the drawing cache off discards the old snapshot, and turning it on again makes
        // the next getDrawingCache() call redraw the stickers as they are now.
        stickerView.setDrawingCacheEnabled(false);
        stickerView.setDrawingCacheEnabled(true);

        // Detaches cropLayout from sceneLayout and drops any overlay built by an earlier call, so
        // repeated camera taps do not stack views.
        sceneLayout.removeView(cropLayout);
        cropLayout.removeAllViews();

        if (isSavedScene) {
            saveButton.setVisibility(View.GONE);
        } else {
            saveButton.setVisibility(View.VISIBLE);
        }

        cropContainer = new FrameLayout(this);
        FrameLayout.LayoutParams cropContainerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cropContainer.setLayoutParams(cropContainerParams);
        cropWidth = (sceneLayout.getHeight() / 12.0f) * 13f;
        // The camera glass is (height / 2) * 3.12 wide and as tall as the scene, so a 1000 px
        // scene gives a 1560 x 1000 frame.
        FrameLayout.LayoutParams cameraParams = new FrameLayout.LayoutParams((int) ((sceneLayout.getHeight() / 2) * 3.12), sceneLayout.getHeight());
        cameraGlass = new ImageView(this);
        cameraGlass.setLayoutParams(cameraParams);
        cameraGlass.setScaleType(ImageView.ScaleType.FIT_XY);
        Drawable cameraGlassDrawable = ContextCompat.getDrawable(this, R.drawable.camera_glass_1);
        cameraGlass.setImageDrawable(cameraGlassDrawable);
        cameraCloseButton = new ImageView(this);
        Drawable camCloseDrawable = ContextCompat.getDrawable(this, R.drawable.cam_close);
        cameraCloseButton.setImageDrawable(camCloseDrawable);
        captureButton = new ImageView(this);
        Drawable btnClickDrawable = ContextCompat.getDrawable(this, R.drawable.btn_click2);
        captureButton.setImageDrawable(btnClickDrawable);
        FrameLayout.LayoutParams clickParams = new FrameLayout.LayoutParams(((sceneLayout.getHeight() / 4)), ((sceneLayout.getHeight() / 4)));
        captureButton.setLayoutParams(clickParams);
        Log.e("close x=", (screenHeight / 10f) + " y=" + (screenHeight / 21.6f));
        // Positions are offsets from cropContainer; with a 1000 px scene the capture button is 250
        // px square at x = 100 * 13 = 1300 and y = int(76.9) = 76.
        captureButton.setX(cropContainer.getX() + (((int) ((sceneLayout.getHeight() / 10f)) * 13.0f)));
        captureButton.setY(cropContainer.getY() + (((int) ((sceneLayout.getHeight() / 13f)))));


        cropRect = new ImageView(this);
        croppedPreview = new ImageView(this);
        cropOverlay = new ImageView(this);

        Drawable rectDrawable = ContextCompat.getDrawable(this, R.drawable.rect);
        cropRect.setImageDrawable(rectDrawable);
        // cropRect stays invisible throughout and is only measured: its width and height decide
        // the size of the captured bitmap.
        cropRect.setVisibility(View.INVISIBLE);
        cropOverlay.setBackgroundColor(getResources().getColor(R.color.white));
        cancelButton = new ImageView(this);
        Drawable btnCancelDrawable = ContextCompat.getDrawable(this, R.drawable.cam_close2);
        cancelButton.setImageDrawable(btnCancelDrawable);

        deleteButton = new ImageView(this);
        Drawable btnDelDrawable = ContextCompat.getDrawable(this, R.drawable.btn_delete2);
        deleteButton.setImageDrawable(btnDelDrawable);

        retakeButton = new ImageView(this);
        Drawable btnRetakeDrawable = ContextCompat.getDrawable(this, R.drawable.btn_retake);
        retakeButton.setImageDrawable(btnRetakeDrawable);

        puzzleSelectButton = new ImageView(this);
        Drawable btnJigSaveDrawable = ContextCompat.getDrawable(this, R.drawable.btn_puzzle2);
        puzzleSelectButton.setImageDrawable(btnJigSaveDrawable);

        puzzleButton = new ImageView(this);
        Drawable btnPuzzleDrawable = ContextCompat.getDrawable(this, R.drawable.btn_puzzle);
        puzzleButton.setImageDrawable(btnPuzzleDrawable);

        disabledButton1 = new ImageView(this);
        Drawable btnDisable1 = ContextCompat.getDrawable(this, R.drawable.btn_disable);
        disabledButton1.setImageDrawable(btnDisable1);

        disabledButton2 = new ImageView(this);
        Drawable btnDisable2 = ContextCompat.getDrawable(this, R.drawable.btn_disable);
        disabledButton2.setImageDrawable(btnDisable2);

        disabledButton3 = new ImageView(this);
        Drawable btnDisable3 = ContextCompat.getDrawable(this, R.drawable.btn_disable);
        disabledButton3.setImageDrawable(btnDisable3);

        // The crop area is cropWidth wide and as tall as the scene.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (cropWidth), sceneLayout.getHeight());
        cropRect.setLayoutParams(params);

        cropRect.setScaleType(ImageView.ScaleType.FIT_XY);
        cropRect.setVisibility(View.INVISIBLE);
        Log.e("RAW_CROPIMG_COOR", "X: " + (screenHeight / 12.0f) + "  Y: " + (screenHeight / 9.81f));

        // The same screenHeight / 12 offset is added again in the capture bounds check and in the
        // drag limits, so all three must change together.
        cropRect.setX(cropContainer.getX() + (screenHeight / 12.0f));

        // Preview size is cropWidth / 1.01 by height / 1.16; a 1000 px scene gives about 1072 x
        // 862, and the white cropOverlay reuses this object so it covers the preview exactly.
        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams((int) (cropWidth / 1.01), (int) (sceneLayout.getHeight() / 1.16));
        croppedPreview.setLayoutParams(imgParams);
        croppedPreview.setScaleType(ImageView.ScaleType.FIT_XY);

        croppedPreview.setVisibility(View.VISIBLE);

        croppedPreview.setX(cropContainer.getX() + (screenHeight / 11.4f));
        croppedPreview.setY(cropContainer.getY() + (screenHeight / 10.5f));

        cropOverlay.setLayoutParams(imgParams);
        cropOverlay.setScaleType(ImageView.ScaleType.FIT_XY);
        cropOverlay.setVisibility(View.VISIBLE);
        cropOverlay.setX(cropContainer.getX() + (screenHeight / 11.4f));
        cropOverlay.setY(cropContainer.getY() + (screenHeight / 10.5f));
        // The overlay starts hidden and is shown for 400 ms by flashCropOverlay after a capture.
        cropOverlay.setVisibility(View.GONE);

        // One shared params object gives every side button the same height / 4 square; padding on
        // retake and puzzle makes their icons smaller inside that square.
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(((sceneLayout.getHeight() / 4)), ((sceneLayout.getHeight() / 4)));
        cancelButton.setLayoutParams(buttonParams);
        deleteButton.setLayoutParams(buttonParams);
        puzzleSelectButton.setLayoutParams(buttonParams);
        disabledButton1.setLayoutParams(buttonParams);
        disabledButton2.setLayoutParams(buttonParams);
        disabledButton3.setLayoutParams(buttonParams);
        retakeButton.setLayoutParams(buttonParams);
        retakeButton.setPadding(20, 20, 20, 20);
        puzzleButton.setLayoutParams(buttonParams);
        puzzleButton.setPadding(20, 20, 20, 20);

        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(((sceneLayout.getHeight() / 11)), ((sceneLayout.getHeight() / 11)));
        cameraCloseButton.setLayoutParams(closeParams);
        cameraCloseButton.setX(cropContainer.getX() + ((sceneLayout.getHeight() / 20)));
        // The right-hand column sits at x = (height / 10) * 13.05 and y = int(height / 6.5) times
        // 2.3, 3.3 or 4.25; for a 1000 px scene that is x 1305 and y about 352, 505 and 650.
        cancelButton.setX(cropContainer.getX() + ((((sceneLayout.getHeight() / 10)) * 13.05f)));
        cancelButton.setY(cropContainer.getY() + ((((int) (sceneLayout.getHeight() / 6.5f)) * 4.25f)));

        // Each disabled placeholder takes the exact position of a real button, so it shows at that
        // spot until a capture hides it.
        disabledButton3.setX(cropContainer.getX() + ((((sceneLayout.getHeight() / 10)) * 13.05f)));
        disabledButton3.setY(cropContainer.getY() + ((((int) (sceneLayout.getHeight() / 6.5f)) * 4.25f)));

        deleteButton.setX(cropContainer.getX() + ((((sceneLayout.getHeight() / 10)) * 13.05f)));
        deleteButton.setY(cropContainer.getY() + ((((int) (sceneLayout.getHeight() / 6.5f)) * 3.3f)));

        disabledButton2.setX(cropContainer.getX() + ((((sceneLayout.getHeight() / 10)) * 13.05f)));
        disabledButton2.setY(cropContainer.getY() + ((((int) (sceneLayout.getHeight() / 6.5f)) * 3.3f)));

        // Retake (x 120) and puzzle (x 950) share the lower row at y int(height / 6.5) * 4.6,
        // about 704 for a 1000 px scene.
        retakeButton.setX(cropContainer.getX() + (((sceneLayout.getHeight() / 10)) * 1.2f));
        retakeButton.setY(cropContainer.getY() + ((((int) (sceneLayout.getHeight() / 6.5f)) * 4.6f)));

        puzzleSelectButton.setX(cropContainer.getX() + ((((sceneLayout.getHeight() / 10)) * 13.05f)));
        puzzleSelectButton.setY(cropContainer.getY() + ((((int) (sceneLayout.getHeight() / 6.5f))) * 2.3f));

        disabledButton1.setX(cropContainer.getX() + ((((sceneLayout.getHeight() / 10)) * 13.05f)));
        disabledButton1.setY(cropContainer.getY() + ((((int) (sceneLayout.getHeight() / 6.5f))) * 2.3f));

        puzzleButton.setX(cropContainer.getX() + (((sceneLayout.getHeight() / 10)) * 9.5f));
        puzzleButton.setY(cropContainer.getY() + ((((int) (sceneLayout.getHeight() / 6.5f)) * 4.6f)));


        hintArrow = new ImageView(this);
        hintArrow.setImageResource(R.drawable.hint_arrow);
        hintArrow.setVisibility(View.GONE);
        FrameLayout.LayoutParams hintparams = new FrameLayout.LayoutParams(((sceneLayout.getHeight() / 6)), ((sceneLayout.getHeight() / 6)));
        hintArrow.setLayoutParams(hintparams);
        hintArrow.setX(cropContainer.getX() + (((int) ((sceneLayout.getHeight() / 10f)) * 13.9f)));
        hintArrow.setY(cropContainer.getY() + (((int) ((sceneLayout.getHeight() / 5f)))));
        // The flag is cleared here, so the arrow shows at most once while GameConfig keeps it;
        // onCreate reads the same flag earlier for its scroll hint, so that hint still runs first.
        if (GameConfig.showIntroHints) {
            GameConfig.showIntroHints = false;
            hintArrow.setVisibility(View.VISIBLE);
            blinkSlow(hintArrow);
        }


        // Order of addView sets drawing order: the preview and white overlay sit under the camera
        // glass, the buttons sit above it, and the close button is added last so it stays on top.
        cropContainer.addView(croppedPreview);
        cropContainer.addView(cropOverlay);
        cropContainer.addView(cameraGlass);
        cropContainer.addView(captureButton);
        cropContainer.addView(deleteButton);
        cropContainer.addView(puzzleSelectButton);
        cropContainer.addView(cropRect);
        cropContainer.addView(disabledButton1);
        cropContainer.addView(disabledButton2);
        cropContainer.addView(hintArrow);
        cropContainer.addView(retakeButton);
        cropContainer.addView(puzzleButton);
        cropContainer.addView(cameraCloseButton);

        cropLayout.addView(cropContainer);

        // Delete and puzzle-select start disabled and puzzle and retake hidden until a capture;
        // resetCameraButtons restores this same state.
        puzzleSelectButton.setEnabled(false);
        deleteButton.setEnabled(false);
        puzzleButton.setVisibility(View.GONE);
        retakeButton.setVisibility(View.GONE);
        disabledButton3.setVisibility(View.GONE);
        // Closing clears cropLayout and makes it non-clickable again, and the next camera tap
        // rebuilds everything.
        cameraCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.play(R.raw.click);
                blinkQuick(v);
                cropLayout.setClickable(false);
                cropLayout.removeAllViewsInLayout();

                analytics.setUserProperty("SceneDesigner", "camera_close");
            }
        });

        // cropRect has only just been added and not laid out yet; the touch listener calls
        // setupCropClicks again with the container's current position and size on each down and
        // move.
        setupCropClicks(cropContainer.getX(), cropContainer.getY(), cropRect.getHeight(), cropRect.getWidth());
        cropContainer.setOnTouchListener(createTouchListener());

        Log.e("2nd", "2ndclick");

    }

    /**
     * Decodes the image at path and scales it to the full screen size, so it fills the scene as a
     * background.
     */
    private Bitmap loadScaledBitmap(String path) {

        try {
            File file = new File(path);
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            Bitmap b = BitmapFactory.decodeFile(file.getAbsolutePath(), bmOptions);
            return Bitmap.createScaledBitmap(b, screenWidth, screenHeight, true);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return BitmapFactory.decodeFile(path);

    }

    /**
     * Any exception here is swallowed, including one from a null player returned by create, so
     * mediaPlayer may be null afterwards; pauseMusic, resumeMusic and onDestroy all check for
     * that.
     */
    private void loadBackgroundMusic() {
        try {
            mediaPlayer = MediaPlayer.create(this, R.raw.coloring);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
        } catch (Exception ignored) {

        }
    }

    EditableStickerView selectedSticker = null;
    /**
     * Only one sticker floats at a time, so the previous one is dropped before the new one is
     * added. The second parameter carries the size and the fourth the angle.
     */
    private void addStickerView(int selectedDrawableId, int size, Point points, float angle, boolean flipValue) {

        if (selectedSticker != null) {
            selectedSticker.dropSticker();
            selectedSticker = null;
        }
        selectedSticker = new EditableStickerView(getApplicationContext(), size, selectedDrawableId, points, angle, flipValue);
        // SceneStickerListener reads selectedSticker when the drop arrives, so the field must
        // still point at this view at that moment.
        selectedSticker.setListener(new SceneStickerListener(this));
        sceneLayout.addView(selectedSticker);

    }

    /**
     * Loads an interstitial and registers this activity for its callbacks; onAdDismissed calls it
     * again so another ad is loading for the next confirm.
     */
    private void prepareInterstitial() {
        InterstitialAdManager.loadInterstitial(this);
        InterstitialAdManager.setAdCallback(this);
    }

    /**
     * Frames the capture with a flash, stores the crop in the private ScenePhotos directory and
     * keeps its path for openJigsawGame; an exception skips the shutter sound and leaves
     * lastSavedPath as it was.
     */
    private void saveScenePhoto(Bitmap bitmap) {
        try {
            flashCameraFrame();

            lastSavedPath = saveBitmap(this, getContentResolver(), bitmap, "drawing", "storage", "ScenePhotos");
            soundPlayer.play(R.raw.camera_click);
        } catch (Exception ignored) {

        }

    }

    /**
     * Saves a snapshot of the whole sticker scene to the SceneDesigning directory; the returned
     * path is not kept, and the cache toggle makes the snapshot reflect the latest stickers.
     */
    private void saveDrawing() {

        stickerView.setDrawingCacheEnabled(false);
        stickerView.setDrawingCacheEnabled(true);

        try {
            flashCameraFrame();
            saveBitmap(this, getContentResolver(), stickerView.getDrawingCache(), "drawing", "storage", "SceneDesigning");

        } catch (Exception ignored) {

        }

    }

/**
 * A buy value of 1 hides the ad frame; any other value shows it and loads a banner, so
 * bannerAdManager must exist before this runs.
 */
private void setupBanner() {
    adFrame = findViewById(R.id.adview_frame);
    if (AppPreferences.getBuy(this) == 1) {
        adFrame.setVisibility(View.GONE);
    } else {
        adFrame.setVisibility(View.VISIBLE);   // Show container
        bannerAdManager.loadBanner(adFrame);   // Load the banner
    }
}

    /**
     * Puts the overlay back into its pre-capture state; both delete and retake call it, and it
     * clears the preview and enables capture again.
     */
    void resetCameraButtons() {
        puzzleButton.setVisibility(View.GONE);
        retakeButton.setVisibility(View.GONE);
        disabledButton3.setVisibility(View.GONE);
        captureButton.setImageResource(R.drawable.btn_click2);
        croppedPreview.setImageBitmap(null);
        deleteButton.setEnabled(false);
        puzzleSelectButton.setEnabled(false);
        disabledButton1.setVisibility(View.VISIBLE);
        disabledButton2.setVisibility(View.VISIBLE);

        captureButton.setEnabled(true);

    }

    /**
     * Slides the sub-list container and both drawer buttons left by (screenHeight / 1.8) / 3.2
     * over 500 ms; a 1080 px screen gives 600 / 3.2 = 187.5 px.
     */
    void openDrawer() {
        drawerOpenButton.setVisibility(View.INVISIBLE);
        drawerCloseButton.setVisibility(View.VISIBLE);
        drawerOpen = true;
        objectContainer.setVisibility(View.VISIBLE);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(subObjectContainer, "translationX", -(screenHeight / 1.8f) / 3.2f);
        objectAnimator.setDuration(500);
        objectAnimator.start();
        objectAnimator = ObjectAnimator.ofFloat(drawerCloseButton, "translationX", -(screenHeight / 1.8f) / 3.2f);
        objectAnimator.setDuration(500);
        objectAnimator.start();
        objectAnimator = ObjectAnimator.ofFloat(drawerOpenButton, "translationX", -(screenHeight / 1.8f) / 3.2f);
        objectAnimator.setDuration(500);
        objectAnimator.start();

    }

    /**
     * Moves the same three views back to translationX 0 over 500 ms and swaps which drawer button
     * is visible.
     */
    void closeDrawer() {
        drawerOpenButton.setVisibility(View.VISIBLE);
        drawerCloseButton.setVisibility(View.INVISIBLE);
        drawerOpen = false;
        Log.e("CloseAni: ", " " + (screenHeight / 1.8f / 15f));
        objectContainer.setVisibility(View.VISIBLE);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(subObjectContainer, "translationX", 0);
        objectAnimator.setDuration(500);
        objectAnimator.start();
        objectAnimator = ObjectAnimator.ofFloat(drawerOpenButton, "translationX", 0);
        objectAnimator.setDuration(500);
        objectAnimator.start();
        objectAnimator = ObjectAnimator.ofFloat(drawerCloseButton, "translationX", 0);
        objectAnimator.setDuration(500);
        objectAnimator.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_scene_designer);

        stRecyclerView = findViewById(R.id.st_recyclerview);
        subStRecyclerView = findViewById(R.id.sub_st_recyclerview);
        subObjectContainer = findViewById(R.id.sub_objectContainer);
        objectContainer = findViewById(R.id.objectContainer);

        soundPlayer = new SoundPlayer(this);
        analytics = FirebaseAnalytics.getInstance(this);
        cropLayout = findViewById(R.id.crop_layout);
        sceneImage = findViewById(R.id.img_view);
        parentScene = findViewById(R.id.parent_scene);
        cameraFrame = findViewById(R.id.camera_frame);
        handler = new Handler();
        sceneLayout = findViewById(R.id.scene);
        frameContainer = findViewById(R.id.frame_container);
        saveButton = new ImageView(this);
        jigImagesButton = new ImageView(this);

        jigImagesButton = new ImageView(this);

        Intent intent = getIntent();
        // savedPath can be null when the extra is absent; it is only read when "saved" is true.
        if (intent != null) {
            isSavedScene = intent.getBooleanExtra("saved", false);
            sceneIndex = intent.getIntExtra(GameConfig.sceneKey, 0);
            savedPath = intent.getStringExtra(GameConfig.savedPosKey);
            GameConfig.sceneIndex = sceneIndex;
        }


        // Must come before the StickerView constructors below, which read GameConfig.stickerSize.
        measureScreen();
        // A saved scene loads the scene-0 lists only so the adapters have data; both lists are
        // hidden and the background comes from the saved file instead.
        if (isSavedScene) {
            selectSceneObjects(0);
            loadStickerList(0, 0);
            backgroundIds = GameConfig.stageBackgrounds;

            Bitmap bitmap = loadScaledBitmap(savedPath);
            BitmapDrawable savedBackground = new BitmapDrawable(getResources(), bitmap);
            stickerView = new StickerView(getApplicationContext(), GameConfig.stickerSize, savedBackground);
            stRecyclerView.setVisibility(View.GONE);
            subStRecyclerView.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);
        } else {
            selectSceneObjects(sceneIndex);
            loadStickerList(0, sceneIndex);
            backgroundIds = GameConfig.stageBackgrounds;
            // A new scene takes its background from GameConfig.shuffledBackgrounds, so sceneIndex
            // must be a valid index into that array.
            stickerView = new StickerView(getApplicationContext(), GameConfig.stickerSize, GameConfig.shuffledBackgrounds[sceneIndex]);

        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // Both preference objects start null and are created here on first use.
        if (prefs == null) {
            prefs = new AppPreferences("pref_name", "pref_key");
        }
        if (subscriptionPrefs == null) {
            subscriptionPrefs = new AppPreferences("name_is_subscribed", "key_is_subscribed");
        }
        // Preferences are copied into GameConfig before resumeMusic, because resumeMusic compares
        // GameConfig.musicEnabled with GameConfig.musicOnValue.
        GameConfig.soundEnabled = prefs.isSound(this);
        GameConfig.musicEnabled = prefs.isMusic(this);
        loadBackgroundMusic();
        resumeMusic();
        bannerAdManager = new BannerAdManager(this);
        MobileAds.initialize(this);
        setupBanner();

        InterstitialAdManager.loadInterstitial(this);
        prepareInterstitial();


        // The lambda's fourth parameter is passed on as the sticker angle.
        stickerView.setListener((drawableId, size, points, angle, flipValue) -> addStickerView(drawableId, size, points, angle, flipValue));
        stickerView.setLayoutParams(params);

        sceneLayout.addView(stickerView);

        Log.e("LISTwidth", "" + screenHeight / 1.8f);
        // The sub-list container is (screenHeight / 1.8) / 1.2 wide, 500 px on a 1080 px screen;
        // the height of 0 together with the 0.85 percent makes it 85% of the parent height, placed
        // right of parentScene.
        ConstraintLayout.LayoutParams subObjectContainerParams = new ConstraintLayout.LayoutParams((int) ((screenHeight / 1.8f) / 1.2), 0);
        subObjectContainerParams.leftToRight = parentScene.getId();
        subObjectContainerParams.matchConstraintPercentHeight = 0.85f;

        subObjectContainer.setLayoutParams(subObjectContainerParams);


        // With a 1080 px screen the sub-list is 300 px wide and the category column 200 px wide,
        // pinned to the right.
        RelativeLayout.LayoutParams subListParams = new RelativeLayout.LayoutParams((int) (screenHeight / 1.8f) / 2, RelativeLayout.LayoutParams.MATCH_PARENT);

        subStRecyclerView.setLayoutParams(subListParams);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams((int) (screenHeight / 1.8f) / 3, RelativeLayout.LayoutParams.MATCH_PARENT);
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        objectContainer.setLayoutParams(containerParams);

        drawerOpenButton = new ImageView(this);
        drawerCloseButton = new ImageView(this);
        Log.e("openn", "w " + (screenHeight / 13.5) + " h " + (screenHeight / 6));
        // Both drawer buttons share one params object, screenHeight / 13.5 by screenHeight / 6, so
        // 80 x 180 on a 1080 px screen, pinned right.
        RelativeLayout.LayoutParams drawerButtonParams = new RelativeLayout.LayoutParams((int) (screenHeight / 13.5), (screenHeight / 6));
        drawerButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        drawerOpenButton.setImageResource(R.drawable.drawer_open);

        drawerCloseButton.setImageResource(R.drawable.drawer_close);
        drawerOpenButton.setLayoutParams(drawerButtonParams);
        drawerCloseButton.setLayoutParams(drawerButtonParams);
        sceneLayout.addView(drawerOpenButton);
        sceneLayout.addView(drawerCloseButton);


        if (isSavedScene) {
            drawerOpenButton.setEnabled(false);
            drawerOpenButton.setVisibility(View.INVISIBLE);
        }

        // Both drawer buttons start hidden; for a new scene openDrawer then shows the close
        // button, while a saved scene keeps both hidden with the open button disabled.
        drawerOpenButton.setVisibility(View.INVISIBLE);
        drawerCloseButton.setVisibility(View.GONE);

        if (!isSavedScene) {
            openDrawer();
        }

        drawerOpenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.play(R.raw.click);
                openDrawer();
            }
        });

        drawerCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.play(R.raw.click);
                closeDrawer();
            }
        });


        // The three side buttons stack by buttonSize: jigsaw menu at y 0, camera at buttonSize + 4
        // and save at 2 * buttonSize + 4, so 0, 139 and 274 on a 1080 px screen.
        RelativeLayout.LayoutParams jigImagesParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);


        jigImagesButton.setImageResource(R.drawable.jig_images_menu);
        jigImagesButton.setLayoutParams(jigImagesParams);
        sceneLayout.addView(jigImagesButton);


        saveButton.setImageResource(R.drawable.btn_save);
        saveButton.setY(buttonSize * 2 + 4);
        saveButton.setLayoutParams(jigImagesParams);

        sceneLayout.addView(saveButton);

        cameraButton = new ImageView(getApplicationContext());
        RelativeLayout.LayoutParams camParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        cameraButton.setY(buttonSize + 4);

        cameraButton.setImageResource(R.drawable.camera_btn);
        cameraButton.setLayoutParams(camParams);
        sceneLayout.addView(cameraButton);

        // Works as the back button: it stops the music, finishes this screen and slides it out to
        // the left.
        jigImagesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.play(R.raw.click);
                blinkQuick(v);
                pauseMusic();
                finish();
                overridePendingTransition(0, R.anim.slide_out_left);
                analytics.setUserProperty("SceneDesigner", "back");


            }
        });

        // Before the overlay opens, any floating sticker is dropped and an open drawer is slid
        // back, so the stickers and the scene are not covered.
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.play(R.raw.click);
                blinkQuick(v);
                if (selectedSticker != null) {
                    selectedSticker.dropSticker();
                    selectedSticker = null;

                }


                Log.e("1st", "click");
                if (drawerOpen) {
                    drawerOpenButton.setVisibility(View.VISIBLE);
                    drawerCloseButton.setVisibility(View.INVISIBLE);
                    drawerOpen = false;
                    objectContainer.setVisibility(View.VISIBLE);
                    // The drawer views go back to translationX 1 here, which closeDrawer sets as
                    // 0.
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(subObjectContainer, "translationX", 1);
                    objectAnimator.setDuration(500);
                    objectAnimator.start();
                    objectAnimator = ObjectAnimator.ofFloat(drawerOpenButton, "translationX", 1);
                    objectAnimator.setDuration(500);
                    objectAnimator.start();
                    objectAnimator = ObjectAnimator.ofFloat(drawerCloseButton, "translationX", 1);
                    objectAnimator.setDuration(500);
                    objectAnimator.start();
                }


                analytics.setUserProperty("SceneDesigner", "camera_btn");
                cropLayout.setClickable(true);
                setupCameraView();

            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving is blocked for one second after a tap so quick repeat taps do not write
                // several files, and the floating sticker is dropped before the snapshot is taken.
                soundPlayer.stop();
                saveButton.setEnabled(false);
                soundPlayer.play(R.raw.camera_click);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        saveButton.setEnabled(true);
                    }
                }, 1000);
                blinkQuick(v);
                if (selectedSticker != null) {
                    selectedSticker.dropSticker();
                    selectedSticker = null;

                }
                saveDrawing();
            }
        });


        final WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        stRecyclerView.setLayoutManager(layoutManager);

        // The category adapter gets the object ids and the backgrounds; its listener tells apart
        // button taps, which go through the confirm dialog, from plain taps, which load the
        // sub-list at once.
        stickerAdapter = new StickerAdapter(this, objectIds, backgroundIds, true);
        stickerAdapter.setStickerSelectListener(new StickerAdapter.StickerSelectListener() {
            @Override
            public void onStickerSelected(int pos, boolean isBtnSelected) {
                if (isBtnSelected) {
                    dialogPending = false;
                    SceneDesignerActivity.this.selectedIndex = pos;
                    // selectedIndex is saved first because the list itself loads later in
                    // onAdDismissed, not here.
                    askKeepPicture(isBtnSelected);
                } else {
                    soundPlayer.stop();
                    soundPlayer.play(R.raw.click);
                    loadStickerList(pos, sceneIndex);

                }
                // Whatever path was taken, a floating sticker is dropped so it does not stay over
                // a different sub-list.
                if (selectedSticker != null) {
                    selectedSticker.dropSticker();
                    selectedSticker = null;

                }


            }
        });
        stRecyclerView.setAdapter(stickerAdapter);

        // Runs only while GameConfig.showIntroHints is set: two delayed calls on stRecyclerView at 1 s
        // and 2 s, with the last and then the first object index.
        if (GameConfig.showIntroHints) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reads objectIds.length, so objectIds must be set by this point, which
                    // selectSceneObjects does for indices 0 to 11.
                    stRecyclerView.smoothScrollToPosition(objectIds.length - 1);
                }
            }, 1000);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stRecyclerView.smoothScrollToPosition(0);
                }
            }, 2000);
        }
        // The one-second delay lets sceneLayout finish layout so setupCameraView gets a real
        // height for its sizes.
        if (isSavedScene) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setupCameraView();
                }
            }, 1000);
        }


    }

    /**
     * Opens the jigsaw with every photo in ScenePhotos. index becomes the last position whose path
     * matches lastSavedPath, or the given one if none does. The list must not be empty, since get(0) is
     * read unconditionally. This screen finishes after starting the game, so back does not return
     * here.
     */
    void openJigsawGame(int position) {
        // Example: photoItems [A, B, C] with lastSavedPath B gives index 1; when the newest item A
        // already matches, index stays 0 without a search.
        loadSavedPhotos("ScenePhotos");
        gameIntent = new Intent(SceneDesignerActivity.this, JigsawPuzzleActivity.class);
        int index = 0;
        // Find the photo that was just taken; it is usually the newest one
        if (!photoItems.get(0).getPath().equals(lastSavedPath)) {
            for (int i = 0; i < photoItems.size(); i++) {
                if (photoItems.get(i).getPath().equals(lastSavedPath)) {
                    position = i;
                }
            }
            index = position;
        }
        gameIntent.putExtra("img_pos", index);
        gameIntent.putExtra("activity_", "scene_design");
        gameIntent.putParcelableArrayListExtra("jigImgList", photoItems);
        // Items from loadSavedPhotos are built with true, so this branch runs for each of them and
        // passes the file path.
        if (photoItems.get(index).isFromFile()) {
            gameIntent.putExtra("mCurrentPhotoPath", photoItems.get(index).getPath());
            gameIntent.putExtra("mAssetName", "");
        }
        analytics.setUserProperty("SceneDesigner", "game_start");
        startActivity(gameIntent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pauseMusic();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    /**
     * Pauses only a playing, non-null player, so it can be called from onPause, onDestroy and the
     * back button in any state.
     */
    public void pauseMusic() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }

    }

    /**
     * Music plays only when GameConfig.musicEnabled equals GameConfig.musicOnValue; otherwise musicBlocked
     * is set and the track is left as it is. Looping is set again on every start.
     */
    public void resumeMusic() {
        musicBlocked = GameConfig.musicEnabled != GameConfig.musicOnValue;
        if (mediaPlayer != null) {
            if (!mediaPlayer.isPlaying() && !musicBlocked) {
                mediaPlayer.setLooping(true);
                mediaPlayer.start();

            }
        }

    }

    /**
     * Shows the camera frame at full opacity and hides it 400 ms later through the shared handler.
     */
    public void flashCameraFrame() {
        cameraFrame.setVisibility(View.VISIBLE);
        cameraFrame.setAlpha(1f);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cameraFrame.setVisibility(View.GONE);
            }
        }, 400);

    }

    /**
     * Same 400 ms flash, but on the white overlay that covers the crop preview.
     */
    public void flashCropOverlay() {
        cropOverlay.setVisibility(View.VISIBLE);
        cropOverlay.setAlpha(1f);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cropOverlay.setVisibility(View.GONE);
            }
        }, 400);

    }


    @Override
    public void onAdLoaded() {


    }

    @Override
    public void onAdNotReady() {

    }

    /**
     * After the ad closes, another one starts loading, the sub-list for the stored category is
     * built and the adapter's button selection is cleared.
     */
    @Override
    public void onAdDismissed() {
        prepareInterstitial();
        loadStickerList(selectedIndex, sceneIndex);
        stickerAdapter.resetSelection(false);
    }

    /**
     * Acts only when isBtnSelected is true. Rejecting does nothing. Accepting shows the
     * interstitial, and its dismissal loads the chosen sub-list through onAdDismissed. If no ad is
     * ready, onAdNotReady does nothing and the list is not loaded.
     */
    public void askKeepPicture(boolean isBtnSelected) {
        dialogPending = false;
        if (isBtnSelected) {
            new ConfirmDialog(this, R.string.wantthispic, new ConfirmDialog.ConfirmListener() {
                @Override
                public void onReject() {

                }

                @Override
                public void onAccept() {
                    InterstitialAdManager.showInterstitial(SceneDesignerActivity.this);
                }
            }).show();
        }
    }

    /**
     * Fills itemIds from the typed array chosen by the scene group sceneIndex and the category
     * selectedIndex, then rebuilds the sub-list adapter. The scene groups are 0/11, 1, 2, 3/7,
     * 4/8, 5/9, 6 and 10, the same grouping as selectSceneObjects. A category outside a group's
     * cases sets mapState to 1 and keeps the old itemIds. A scene index outside 0 to 11 changes
     * nothing before the rebuild.
     */
    public void loadStickerList(int selectedIndex, int sceneIndex) {

        // The group checks below are separate ifs, but each scene index matches at most one of
        // them, so only one typed array is opened per call.
        if (sceneIndex == 0 || sceneIndex == 11) {
            switch (selectedIndex) {
                case 0:
                    mapState = 0;
                    positionIndex = 0;
                    typedArray = getResources().obtainTypedArray(R.array.sc1_pos1);
                    break;
                case 1:
                    mapState = 0;
                    positionIndex = 1;
                    typedArray = getResources().obtainTypedArray(R.array.sc1_pos2);
                    break;
                case 2:
                    mapState = 0;
                    positionIndex = 2;
                    typedArray = getResources().obtainTypedArray(R.array.sc1_pos3);
                    break;
                case 3:
                    mapState = 0;
                    positionIndex = 3;
                    typedArray = getResources().obtainTypedArray(R.array.sc1_pos4);
                    break;
                case 4:
                    mapState = 0;
                    positionIndex = 4;
                    typedArray = getResources().obtainTypedArray(R.array.sc1_pos5);
                    break;
                case 5:
                    mapState = 0;
                    positionIndex = 5;
                    typedArray = getResources().obtainTypedArray(R.array.sc1_pos6);
                    break;
                case 6:
                    mapState = 0;
                    positionIndex = 6;
                    typedArray = getResources().obtainTypedArray(R.array.sc1_pos7);
                    break;
                case 7:
                    mapState = 0;
                    positionIndex = 7;
                    typedArray = getResources().obtainTypedArray(R.array.sc1_pos8);
                    break;
                case 8:
                    mapState = 0;
                    positionIndex = 8;
                    typedArray = getResources().obtainTypedArray(R.array.sc1_pos9);
                    break;
                case 9:
                    mapState = 0;
                    positionIndex = 9;
                    typedArray = getResources().obtainTypedArray(R.array.sc1_pos10);
                    break;
                case 10:
                    mapState = 0;
                    positionIndex = 10;
                    typedArray = getResources().obtainTypedArray(R.array.sc1_pos11);
                    break;
                case 11:
                    mapState = 0;
                    positionIndex = 11;
                    // Some groups borrow arrays named for other scenes; the typed array chosen
                    // here alone decides which stickers appear.
                    typedArray = getResources().obtainTypedArray(R.array.sc9_pos10);
                    break;
                default:
                    mapState = 1;
                    positionIndex = 0;
                    break;
            }
            if (mapState == 0) {
                // Example: sceneIndex 4 with category 2 opens sc9_pos3, and itemIds becomes an
                // array of that array's length; an entry that is not a resource gives id 0.
                itemIds = new int[typedArray.length()];
                for (int i = 0; i < typedArray.length(); i++) {
                    itemIds[i] = typedArray.getResourceId(i, 0);
                }
                // Recycled right after copying, and only when a typed array was opened, since a
                // default case leaves typedArray holding an array that was already recycled.
                typedArray.recycle();
            }

        }
        if (sceneIndex == 2) {
            switch (selectedIndex) {
                case 0:
                    mapState = 0;
                    positionIndex = 0;
                    typedArray = getResources().obtainTypedArray(R.array.sc3_pos1);
                    break;
                case 1:
                    mapState = 0;
                    positionIndex = 1;
                    typedArray = getResources().obtainTypedArray(R.array.sc3_pos2);
                    break;
                case 2:
                    mapState = 0;
                    positionIndex = 2;
                    typedArray = getResources().obtainTypedArray(R.array.sc3_pos3);
                    break;
                case 3:
                    mapState = 0;
                    positionIndex = 3;
                    typedArray = getResources().obtainTypedArray(R.array.sc3_pos4);
                    break;
                case 4:
                    mapState = 0;
                    positionIndex = 4;
                    typedArray = getResources().obtainTypedArray(R.array.sc3_pos5);
                    break;
                case 5:
                    mapState = 0;
                    positionIndex = 5;
                    typedArray = getResources().obtainTypedArray(R.array.sc3_pos6);
                    break;
                case 6:
                    mapState = 0;
                    positionIndex = 6;
                    typedArray = getResources().obtainTypedArray(R.array.sc1_pos9);
                    break;
                case 7:
                    mapState = 0;
                    positionIndex = 7;
                    typedArray = getResources().obtainTypedArray(R.array.sc9_pos10);
                    break;
                case 8:
                    mapState = 0;
                    positionIndex = 8;
                    typedArray = getResources().obtainTypedArray(R.array.sc1_pos1);
                    break;
                case 9:
                    mapState = 0;
                    positionIndex = 9;
                    typedArray = getResources().obtainTypedArray(R.array.sc10_pos6);
                    break;
                default:
                    mapState = 1;
                    positionIndex = 0;
                    break;
            }
            if (mapState == 0) {
                itemIds = new int[typedArray.length()];
                for (int i = 0; i < typedArray.length(); i++) {
                    itemIds[i] = typedArray.getResourceId(i, 0);
                }
                typedArray.recycle();
            }

        }

        if (sceneIndex == 6) {
            switch (selectedIndex) {
                case 0:
                    mapState = 0;
                    positionIndex = 0;
                    typedArray = getResources().obtainTypedArray(R.array.sc3_pos1);
                    break;
                case 1:
                    mapState = 0;
                    positionIndex = 1;
                    typedArray = getResources().obtainTypedArray(R.array.sc3_pos2);
                    break;
                case 2:
                    mapState = 0;
                    positionIndex = 2;
                    typedArray = getResources().obtainTypedArray(R.array.sc3_pos3);
                    break;
                case 3:
                    mapState = 0;
                    positionIndex = 3;
                    typedArray = getResources().obtainTypedArray(R.array.sc3_pos4);
                    break;
                case 4:
                    mapState = 0;
                    positionIndex = 4;
                    typedArray = getResources().obtainTypedArray(R.array.sc3_pos5);
                    break;
                case 5:
                    mapState = 0;
                    positionIndex = 5;
                    typedArray = getResources().obtainTypedArray(R.array.sc3_pos6);
                    break;
                case 6:
                    mapState = 0;
                    positionIndex = 6;
                    typedArray = getResources().obtainTypedArray(R.array.sc1_pos9);
                    break;
                case 7:
                    mapState = 0;
                    positionIndex = 7;
                    typedArray = getResources().obtainTypedArray(R.array.sc1_pos8);
                    break;
                case 8:
                    mapState = 0;
                    positionIndex = 8;
                    typedArray = getResources().obtainTypedArray(R.array.sc9_pos10);
                    break;
                default:
                    mapState = 1;
                    positionIndex = 0;
                    break;
            }
            if (mapState == 0) {
                itemIds = new int[typedArray.length()];
                for (int i = 0; i < typedArray.length(); i++) {
                    itemIds[i] = typedArray.getResourceId(i, 0);
                }
                typedArray.recycle();
            }

        }

        if (sceneIndex == 9 || sceneIndex == 5) {
            switch (selectedIndex) {
                case 0:
                    mapState = 0;
                    positionIndex = 0;
                    typedArray = getResources().obtainTypedArray(R.array.sc5_pos1);
                    break;
                case 1:
                    mapState = 0;
                    positionIndex = 1;
                    typedArray = getResources().obtainTypedArray(R.array.sc5_pos2);
                    break;
                case 2:
                    mapState = 0;
                    positionIndex = 2;
                    typedArray = getResources().obtainTypedArray(R.array.sc5_pos3);
                    break;
                case 3:
                    mapState = 0;
                    positionIndex = 3;
                    typedArray = getResources().obtainTypedArray(R.array.sc5_pos4);
                    break;
                case 4:
                    mapState = 0;
                    positionIndex = 4;
                    typedArray = getResources().obtainTypedArray(R.array.sc5_pos5);
                    break;
                case 5:
                    mapState = 0;
                    positionIndex = 5;
                    typedArray = getResources().obtainTypedArray(R.array.sc5_pos6);
                    break;
                case 6:
                    mapState = 0;
                    positionIndex = 6;
                    typedArray = getResources().obtainTypedArray(R.array.sc5_pos7);
                    break;
                case 7:
                    mapState = 0;
                    positionIndex = 7;
                    typedArray = getResources().obtainTypedArray(R.array.sc5_pos8);
                    break;
                case 8:
                    mapState = 0;
                    positionIndex = 8;
                    typedArray = getResources().obtainTypedArray(R.array.sc5_pos9);
                    break;
                case 9:
                    mapState = 0;
                    positionIndex = 9;
                    typedArray = getResources().obtainTypedArray(R.array.sc5_pos10);
                    break;
                default:
                    mapState = 1;
                    positionIndex = 0;
                    break;
            }
            if (mapState == 0) {
                itemIds = new int[typedArray.length()];
                for (int i = 0; i < typedArray.length(); i++) {
                    itemIds[i] = typedArray.getResourceId(i, 0);
                }
                typedArray.recycle();
            }

        }

        if (sceneIndex == 3 || sceneIndex == 7) {
            switch (selectedIndex) {
                case 0:
                    mapState = 0;
                    positionIndex = 0;
                    typedArray = getResources().obtainTypedArray(R.array.sc7_pos1);
                    break;
                case 1:
                    mapState = 0;
                    positionIndex = 1;
                    typedArray = getResources().obtainTypedArray(R.array.sc7_pos2);
                    break;
                case 2:
                    mapState = 0;
                    positionIndex = 2;
                    typedArray = getResources().obtainTypedArray(R.array.sc7_pos3);
                    break;
                case 3:
                    mapState = 0;
                    positionIndex = 3;
                    typedArray = getResources().obtainTypedArray(R.array.sc7_pos4);
                    break;
                case 4:
                    mapState = 0;
                    positionIndex = 4;
                    typedArray = getResources().obtainTypedArray(R.array.sc7_pos5);
                    break;
                case 5:
                    mapState = 0;
                    positionIndex = 5;
                    typedArray = getResources().obtainTypedArray(R.array.sc7_pos6);
                    break;
                case 6:
                    mapState = 0;
                    positionIndex = 6;
                    typedArray = getResources().obtainTypedArray(R.array.sc7_pos7);
                    break;
                case 7:
                    mapState = 0;
                    positionIndex = 7;
                    typedArray = getResources().obtainTypedArray(R.array.sc7_pos8);
                    break;
                case 8:
                    mapState = 0;
                    positionIndex = 8;
                    typedArray = getResources().obtainTypedArray(R.array.sc7_pos9);
                    break;
                default:
                    mapState = 1;
                    positionIndex = 0;
                    break;
            }
            if (mapState == 0) {
                itemIds = new int[typedArray.length()];
                for (int i = 0; i < typedArray.length(); i++) {
                    itemIds[i] = typedArray.getResourceId(i, 0);
                }
                typedArray.recycle();
            }

        }

        if (sceneIndex == 8 || sceneIndex == 4) {
            switch (selectedIndex) {
                case 0:
                    mapState = 0;
                    positionIndex = 0;
                    typedArray = getResources().obtainTypedArray(R.array.sc9_pos1);
                    break;
                case 1:
                    mapState = 0;
                    positionIndex = 1;
                    typedArray = getResources().obtainTypedArray(R.array.sc9_pos2);
                    break;
                case 2:
                    mapState = 0;
                    positionIndex = 2;
                    typedArray = getResources().obtainTypedArray(R.array.sc9_pos3);
                    break;
                case 3:
                    mapState = 0;
                    positionIndex = 3;
                    typedArray = getResources().obtainTypedArray(R.array.sc9_pos4);
                    break;
                case 4:
                    mapState = 0;
                    positionIndex = 4;
                    typedArray = getResources().obtainTypedArray(R.array.sc9_pos5);
                    break;
                case 5:
                    mapState = 0;
                    positionIndex = 5;
                    typedArray = getResources().obtainTypedArray(R.array.sc9_pos6);
                    break;
                case 6:
                    mapState = 0;
                    positionIndex = 6;
                    typedArray = getResources().obtainTypedArray(R.array.sc9_pos7);
                    break;
                case 7:
                    mapState = 0;
                    positionIndex = 7;
                    typedArray = getResources().obtainTypedArray(R.array.sc9_pos8);
                    break;
                case 8:
                    mapState = 0;
                    positionIndex = 8;
                    typedArray = getResources().obtainTypedArray(R.array.sc9_pos9);
                    break;
                case 9:
                    mapState = 0;
                    positionIndex = 9;
                    typedArray = getResources().obtainTypedArray(R.array.sc9_pos10);
                    break;
                case 10:
                    mapState = 0;
                    positionIndex = 10;
                    typedArray = getResources().obtainTypedArray(R.array.sc9_pos11);
                    break;
                default:
                    mapState = 1;
                    positionIndex = 0;
                    break;
            }
            if (mapState == 0) {
                itemIds = new int[typedArray.length()];
                for (int i = 0; i < typedArray.length(); i++) {
                    itemIds[i] = typedArray.getResourceId(i, 0);
                }
                typedArray.recycle();
            }

        }


        if (sceneIndex == 1) {
            switch (selectedIndex) {
                case 0:
                    mapState = 0;
                    positionIndex = 0;
                    typedArray = getResources().obtainTypedArray(R.array.sc10_pos1);
                    break;
                case 1:
                    mapState = 0;
                    positionIndex = 1;
                    typedArray = getResources().obtainTypedArray(R.array.sc10_pos2);
                    break;
                case 2:
                    mapState = 0;
                    positionIndex = 2;
                    typedArray = getResources().obtainTypedArray(R.array.sc10_pos3);
                    break;
                case 3:
                    mapState = 0;
                    positionIndex = 3;
                    typedArray = getResources().obtainTypedArray(R.array.sc10_pos4);
                    break;
                case 4:
                    mapState = 0;
                    positionIndex = 4;
                    typedArray = getResources().obtainTypedArray(R.array.sc10_pos5);
                    break;
                case 5:
                    mapState = 0;
                    positionIndex = 5;
                    typedArray = getResources().obtainTypedArray(R.array.sc10_pos6);
                    break;
                case 6:
                    mapState = 0;
                    positionIndex = 6;
                    typedArray = getResources().obtainTypedArray(R.array.sc10_pos7);
                    break;
                case 7:
                    mapState = 0;
                    positionIndex = 7;
                    typedArray = getResources().obtainTypedArray(R.array.sc10_pos8);
                    break;
                case 8:
                    mapState = 0;
                    positionIndex = 8;
                    typedArray = getResources().obtainTypedArray(R.array.sc10_pos9);
                    break;
                default:
                    mapState = 1;
                    positionIndex = 0;
                    break;
            }
            if (mapState == 0) {
                itemIds = new int[typedArray.length()];
                for (int i = 0; i < typedArray.length(); i++) {
                    itemIds[i] = typedArray.getResourceId(i, 0);
                }
                typedArray.recycle();
            }

        }
        if (sceneIndex == 10) {
            switch (selectedIndex) {
                case 0:
                    mapState = 0;
                    positionIndex = 0;
                    typedArray = getResources().obtainTypedArray(R.array.sc10_pos1);
                    break;
                case 1:
                    mapState = 0;
                    positionIndex = 1;
                    typedArray = getResources().obtainTypedArray(R.array.sc10_pos2);
                    break;
                case 2:
                    mapState = 0;
                    positionIndex = 2;
                    typedArray = getResources().obtainTypedArray(R.array.sc10_pos3);
                    break;
                case 3:
                    mapState = 0;
                    positionIndex = 3;
                    typedArray = getResources().obtainTypedArray(R.array.sc10_pos4);
                    break;
                case 4:
                    mapState = 0;
                    positionIndex = 4;
                    typedArray = getResources().obtainTypedArray(R.array.sc10_pos5);
                    break;
                case 5:
                    mapState = 0;
                    positionIndex = 5;
                    typedArray = getResources().obtainTypedArray(R.array.sc11_pos6);
                    break;
                case 6:
                    mapState = 0;
                    positionIndex = 6;
                    typedArray = getResources().obtainTypedArray(R.array.sc10_pos7);
                    break;
                case 7:
                    mapState = 0;
                    positionIndex = 7;
                    typedArray = getResources().obtainTypedArray(R.array.sc11_pos9);
                    break;
                default:
                    mapState = 1;
                    positionIndex = 0;
                    break;
            }
            if (mapState == 0) {
                itemIds = new int[typedArray.length()];
                for (int i = 0; i < typedArray.length(); i++) {
                    itemIds[i] = typedArray.getResourceId(i, 0);
                }
                typedArray.recycle();
            }

        }

        // A new adapter and layout manager are built on every call, so the previous sub-list's
        // listener stops receiving taps.
        final WrapContentLinearLayoutManager subLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        subStRecyclerView.setLayoutManager(subLayoutManager);
        StickerAdapter subStickerAdapter = new StickerAdapter(this, itemIds, false);
        subStickerAdapter.setStickerSelectListener(new StickerAdapter.StickerSelectListener() {
            @Override
            public void onStickerSelected(int pos, boolean isBtnSelected) {
                soundPlayer.stop();
                soundPlayer.play(R.raw.click);
                closeDrawer();
                if (selectedSticker != null) {
                    selectedSticker.dropSticker();
                    selectedSticker = null;
                }
                // A tap closes the drawer, drops any floating sticker and creates a new one from
                // itemIds[pos] at GameConfig.stickerSize, and it then floats until dropped or
                // deleted.
                selectedSticker = new EditableStickerView(getApplicationContext(), GameConfig.stickerSize, itemIds[pos]);
                selectedSticker.setListener(new EditableStickerView.StickerListener() {
                    @Override
                    public void onDropped(int index) {
                        // Click sounds follow musicBlocked, not soundEnabled, so turning the music
                        // off also silences these clicks.
                        if (!musicBlocked) {
                            soundPlayer.stop();
                            soundPlayer.play(R.raw.click);
                        }
                        // The floating view's state is copied into stickerView before it is
                        // removed at the index the sticker reports; selectedSticker must still be
                        // this sticker here.
                        stickerView.addSticker(selectedSticker.getDrawableId(), selectedSticker.getCurrentAngle(), selectedSticker.getSize(), selectedSticker.getPoints(), selectedSticker.flipValue);
                        sceneLayout.performClick();
                        sceneLayout.removeViewAt(index);
                        selectedSticker = null;
                        Log.d("dsds", "onDrop2 called " + sceneLayout.getChildCount());
                    }

                    @Override
                    public void onFlipped() {
                        if (!musicBlocked) {
                            soundPlayer.stop();
                            soundPlayer.play(R.raw.click);
                        }
                    }

                    @Override
                    public void onDeleted(int index) {
                        if (!musicBlocked) {
                            soundPlayer.stop();
                            soundPlayer.play(R.raw.click);
                        }
                        sceneLayout.removeViewAt(index);
                    }
                });
                sceneLayout.addView(selectedSticker);
            }

        });
        subStRecyclerView.setAdapter(subStickerAdapter);

    }

    /**
     * Writes the bitmap into a private app directory named dirName, which getDir creates if
     * needed, and returns the absolute path, or null after an IOException; title, description and
     * the resolver are not read.
     */
    public String saveBitmap(Context context, ContentResolver contentResolver, Bitmap bitmap, String title, String description, String dirName) {

        Time time = new Time(Time.getCurrentTimezone());
        time.setToNow();
        // The file name is the current time as yyyyMMdd_HHmmss plus .jpeg, so two saves in the
        // same second share a name and the later one replaces the file.
        String datetoday = time.format("%Y%m%d_%H%M%S");
        String fileName = datetoday + ".jpeg";
        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir(dirName, Context.MODE_PRIVATE);
        File myPath = new File(directory, fileName);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(myPath);

            // The data is PNG-encoded at setting 100, even though the name ends in .jpeg.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);

            fileOutputStream.flush();
            fileOutputStream.close();
            return myPath.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Builds a new list each call in reverse of listFiles order, with each item marked as from a
     * file; a missing or empty directory leaves the list empty.
     */
    public void loadSavedPhotos(String dirName) {
        photoItems = new ArrayList<>();
        photoItems.clear();
        ContextWrapper cw = new ContextWrapper(this);
        File directory = cw.getDir(dirName, Context.MODE_PRIVATE);
        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null && files.length > 0)
                for (int i = files.length - 1; i >= 0; i--) {
                    photoItems.add(new ImageItem(files[i].getAbsolutePath(), true));
                }
        }
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        // Only request code 1001 is handled, and saveDrawing runs once for each granted permission
        // in the result, so two granted permissions mean two saves.
        if (requestCode == permissionRequestCode) {
            for (int index = 0; index < permissions.length; index++) {
                String permission = permissions[index];
                if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    saveDrawing();
                }
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        pauseMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        resumeMusic();
        FullscreenHelper.setFullscreen(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        FullscreenHelper.setFullscreen(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            isResumed = true;
            resumeMusic();
            FullscreenHelper.setFullscreen(this);
        }
    }

    /**
     * Drags the crop container sideways by changing its leftMargin, with positions from raw screen
     * coordinates so the moving view does not shift the reference.
     */
    private View.OnTouchListener createTouchListener() {
        return new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                final int action = event.getAction() & MotionEvent.ACTION_MASK;
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                        // Calculate the X offset of the touch inside the view.
                        touchStartX = x - layoutParams.leftMargin;
                        // Each down and move registers the capture clicks again with the
                        // container's current position and cropRect's current size.
                        setupCropClicks(view.getX(), view.getY(), cropRect.getHeight(), cropRect.getWidth());

                        break;

                    case MotionEvent.ACTION_MOVE:
                        FrameLayout.LayoutParams moveParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                        // X cooordinate with offset.
                        int newXValue = x - touchStartX;
                        // Y coordinate with offset.
                        int newYValue = y - touchStartY;
                        // Check if the view is in the boundaries of the parent (X-Axis)
                        // left boundary check.
                        float cropLeft = (screenHeight / 12.0f) + newXValue;
                        // Right boundary check.
                        if (cropLeft >= 0 && ((screenHeight / 12.0f) + newXValue <= (sceneLayout.getWidth()) - cropRect.getLayoutParams().width)) {
                            moveParams.leftMargin = newXValue;

                        }

                        // Only the horizontal margin changes, so the crop stays at its vertical
                        // position.
                        view.setLayoutParams(moveParams);
                        setupCropClicks(view.getX(), view.getY(), cropRect.getHeight(), cropRect.getWidth());

                        break;

                    // Other actions return false, so they are not consumed; down and move return
                    // true after asking the scene to redraw.
                    default:
                        return false;
                }
                sceneLayout.invalidate();
                return true;
            }
        };
    }

    /**
     * The drawing cache is read once, when the clicks are registered, and the capture crops from
     * that bitmap; x and y are the container position and w and h the crop size at that time.
     */
    public void setupCropClicks(float x, float y, int h, int w) {
        final Bitmap cache = stickerView.getDrawingCache();
        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.play(R.raw.click);
                blinkQuick(v);

                // The crop starts at x + screenHeight / 12; with x 0 on a 1080 px screen it starts
                // at 90, and a 1083 px width needs a cache at least 1173 px wide or the tap only
                // plays a sound.
                if (x + (screenHeight / 12.0f) + w <= cache.getWidth() && y + h <= cache.getHeight() && (x + (screenHeight / 12.0f) >= 0) && y >= 0) {

                    // The copy takes its width and height from cropRect at click time, not from
                    // the w and h used in the check.
                    Bitmap bmp = Bitmap.createBitmap(cache, (int) (x + (screenHeight / 12.0f)), (int) y, cropRect.getWidth(), cropRect.getHeight());

                    flashCameraFrame();
                    flashCropOverlay();
                    saveScenePhoto(bmp);
                    croppedPreview.setImageBitmap(bmp);
                    hintArrow.clearAnimation();
                    hintArrow.setVisibility(View.GONE);
                    // After a capture the scene is disabled, capture is blocked, and delete,
                    // puzzle-select, puzzle and retake become usable until resetCameraButtons
                    // runs.
                    sceneLayout.setEnabled(false);
                    captureButton.setImageResource(R.drawable.btn_click_disable);
                    deleteButton.setEnabled(true);
                    puzzleSelectButton.setEnabled(true);
                    puzzleButton.setVisibility(View.VISIBLE);
                    retakeButton.setVisibility(View.VISIBLE);
                    disabledButton1.setVisibility(View.GONE);
                    disabledButton2.setVisibility(View.GONE);
                    captureButton.setEnabled(false);
                    analytics.setUserProperty("SceneDesigner", "PhotoClick");
                }
            }
        });
        // Delete and retake behave the same: both go back to the pre-capture state.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.play(R.raw.click);
                resetCameraButtons();
            }
        });
        retakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.play(R.raw.click);
                resetCameraButtons();
            }
        });
        // Both puzzle buttons open the jigsaw with position 0, so the saved photo is found by
        // matching lastSavedPath.
        puzzleSelectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.play(R.raw.click);
                openJigsawGame(0);
            }
        });
        puzzleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.play(R.raw.click);
                openJigsawGame(0);
            }
        });

    }

    /**
     * Maps twelve scene indices onto eight object lists with the same pairing as loadStickerList;
     * any other index leaves objectIds unchanged.
     */
    public void selectSceneObjects(int sceneIndex) {

        switch (sceneIndex) {

            case 0:
            case 11:
                objectIds = GameConfig.scene1Objects;
                break;

            case 1:
                objectIds = GameConfig.scene10Objects;
                break;

            case 2:
                objectIds = GameConfig.scene3Objects;
                break;

            case 3:
            case 7:
                objectIds = GameConfig.scene7Objects;
                break;

            case 4:
            case 8:
                objectIds = GameConfig.scene9Objects;
                break;

            case 5:
            case 9:
                objectIds = GameConfig.scene5Objects;
                break;
            case 6:
                objectIds = GameConfig.scene3Decor;
                break;
            case 10:
                objectIds = GameConfig.scene10WindowObjects;
                break;
            default:
                break;
        }

    }


}
