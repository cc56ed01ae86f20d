/*
 * Runs a coloring-book screen: a DrawingPicture canvas, a vertical RecyclerView palette filled
 * from four hard-coded item lists (colors, patterns, glitter, stickers), two slide-out drawers for
 * brush size and palette category, a two-axis zoom, and save, clear and exit dialogs. Tool choice
 * is not kept in activity fields but written into static GameConfig fields (drawTool, strokeWidth,
 * erasing, paletteCategory, paintColor). The ColorItemAdapter reads these fields while binding and
 * when a swatch is tapped, and the static patternMode flag decides whether a tapped swatch becomes
 * a pattern or a color. onCreate has to bind views before it builds the palette, the drawers and
 * the default selection, because all of those dereference the bound views. Saving runs
 * requestSaveDrawing, then checkPermissions, then showCropOverlay, then saveDrawingToGallery, and
 * the preview's puzzle button passes the app's gallery files to JigsawPuzzleActivity.
 */
package com.mimelix.puzzlekids.girlsgames.coloringbook;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.BannerAdManager;
import app.ads.InterstitialAdManager;
import common.BackgroundMusic;
import common.ImageSaver;
import common.PaletteItem;
import app.core.FullscreenHelper;
import core.SoundPlayer;
import androidx.legacy.app.ActionBarDrawerToggle;
import model.ImageItem;
import app.settings.AppPreferences;
import app.settings.GameConfig;

import com.mimelix.puzzlekids.girlsgames.R;
import com.mimelix.puzzlekids.girlsgames.jigactivity.JigsawPuzzleActivity;
import com.mimelix.puzzlekids.girlsgames.utils.WrapContentLinearLayoutManager;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The activity is the shared click listener for the pen, bucket, eraser, palette, back, save, zoom
 * and clear buttons, which all go through the switch in onClick. The pattern, glitter and sticker
 * buttons get their own listeners in setupToolButtons, so the one-second click lock in onClick
 * does not cover them.
 */
public class DrawActivityColoringBook extends AppCompatActivity implements View.OnClickListener {

    /**
     * targetWidth and targetHeight are the size scaleDrawingBitmap scales the drawing to. They are
     * static, so a value from an earlier pass stays in place until the next successful pass
     * overwrites it.
     */
    public static int targetWidth;
    public static int targetHeight;
    /**
     * patternMode is true after the pattern, glitter or sticker category is chosen through
     * chooseColorCategory, and false after the colors category, the pen or the bucket. When true,
     * a swatch tap calls setPattern; when false, the swatch's color resource becomes paintColor.
     */
    public static boolean patternMode;
    /**
     * createdImage is static and is rebound to R.id.iv by bindViews on each onCreate.
     */
    public static ImageView createdImage;
    Boolean defaultTrue = true;
    private DrawingPicture drawingView;
    private ImageView crayonTool;
    private ImageView colorPaletteButton;
    private ImageView eraserTool;
    private ImageView saveButton;
    private ImageView clearButton;
    private ImageView glitterTool;
    private ImageView patternTool;
    private ImageView stickerTool;
    private ImageView zoomTool;
    private ImageView backButton;
    private DrawerLayout brushDrawer;
    private DrawerLayout colorDrawer;
    private View brushDrawerView;
    private View colorDrawerView;
    private RecyclerView itemRecyclerView;
    private ColorItemAdapter itemAdapter;
    private FrameLayout itemListContainer;
    private LinearLayout optionsContainer;
    private FrameLayout zoomGuideView;
    /**
     * These two flags, not the DrawerLayout's own state, decide whether the pen and palette
     * buttons open or close their drawer. That is why every path that closes a drawer
     * (closeDrawers, the touch listeners, chooseColorCategory, chooseBrushSize) also sets its flag
     * back to false.
     */
    private boolean brushDrawerOpen = false;
    private boolean colorDrawerOpen = false;
    /**
     * selectedPosition is the index of the ticked swatch. pendingPosition is set equal to it by
     * setItemList, so that the first row bind after a list swap applies that item to the canvas.
     * updateTickVisibility then puts pendingPosition back to -1, except in the sticker category.
     */
    private int selectedPosition = -1;
    private int pendingPosition = -1;
    AppPreferences subscriptionPrefs = null;
    private boolean zoomed = false;
    private BackgroundMusic backgroundMusic;
    private BannerAdManager adManager;
    private FrameLayout topAd;
    private ConstraintLayout seekbarOverlay;
    private SeekBar seekbarHor;
    private AppPreferences appPrefs;
    private ConstraintLayout dialogOverlay;
    private VerticalSeekBar seekbarVar;
    /**
     * Each seekbar listener stores its own axis here and reads the other axis from here. Moving
     * one bar therefore keeps the pivot the other bar last set.
     */
    private static float zoomPivotX;
    private static float zoomPivotY;
    /**
     * crayonMode only chooses between the crayon and bucket variants of the glitter and pattern
     * icons in updateToolIcons. It does not change GameConfig.drawTool.
     */
    public boolean crayonMode = false;
    /**
     * savedImagePath holds the path ImageSaver returned on the last save. openJigsawPuzzle matches
     * it against the gallery files to pick the starting image.
     */
    String savedImagePath = "";
    /**
     * storageRequestCode is passed with every permission request here and is the only code
     * onRequestPermissionsResult handles.
     */
    private final int storageRequestCode = 1001;
    private final int mediaRequestCode = 1002;
    public SoundPlayer soundEffects;
    /**
     * permissionGranted is set to true only in checkPermissions, after the needed storage or media
     * permissions pass. saveDrawingToGallery does nothing while it is false.
     */
    private boolean permissionGranted;
    private ImageView paintTool;
    ArrayList<ImageItem> galleryImages = new ArrayList<>();
    Intent jigsawIntent;
    /**
     * clickLocked is the debounce flag for onClick. A Handler posted on each accepted click sets
     * it back to false 1000 ms later.
     */
    boolean clickLocked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature request comes before super.onCreate and setContentView, because
        // Android rejects feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (appPrefs == null) {
            // Both preference holders start as null on a new instance, so they are always created
            // here before any save or purchase check reads them.
            appPrefs = new AppPreferences("pref_name", "pref_key");
        }
        if (subscriptionPrefs == null) {
            subscriptionPrefs = new AppPreferences("name_is_subscribed", "key_is_subscribed");
        }
        soundEffects = new SoundPlayer(this);
        // initDrawingSettings needs only the display, not the layout, so it runs before
        // setContentView. It sets the eraser and thumb sizes from the screen height and leaves
        // drawTool at -1 until refreshColorSelection below sets it.
        initDrawingSettings();
        resetDrawState();
        initBackgroundMusic();

        setContentView(R.layout.activity_coloring_page_new);

        // bindViews must run right after setContentView, because every setup call that follows
        // dereferences the views it finds. applySavedLanguage runs after inflation, so text
        // already inflated keeps the configuration it was inflated with.
        bindViews();
        applySavedLanguage();

        // The color list (category 0) is built once and passed to both calls. setupItemList
        // installs the layout manager and a first adapter, and setItemList replaces that adapter
        // and marks the last swatch as selected and pending.
        List<PaletteItem> itemList = getItemsForCategory(0);
        setupItemList(itemList);
        setupBrushDrawer();
        setupColorDrawer();
        setupToolButtons();
        // refreshColorSelection sets paintColor to color_new, the last color entry. It computes
        // selectedPosition from whatever paletteCategory was left from an earlier screen, but the
        // setItemList call that follows resets it to the last color index, 29 of 30 entries.
        refreshColorSelection();
        setItemList(itemList);
        // paletteCategory is set to 0 only after the adapters exist. This step and the patternMode
        // reset keep the static state from an earlier coloring session from carrying into this
        // one.
        GameConfig.paletteCategory = 0;
        GameConfig.backgroundBitmap = null;
        patternMode = false;

        // The banner manager has to exist before setupTopAd, which calls loadBanner on it when the
        // user has not bought the app.
        adManager = new BannerAdManager(this);
        MobileAds.initialize(this);

        setupTopAd();
        soundEffects.play(R.raw.click);
    }

    @Override
    protected void onStart() {
        // Fullscreen is applied again on start, on focus, on resume and on pause, because the
        // system can bring the bars back whenever the window changes state.
        FullscreenHelper.setFullscreen(this);
        super.onStart();
        // Music started in onCreate is paused in onPause and resumed here, so it follows the
        // activity's visibility.
        backgroundMusic.resume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            FullscreenHelper.setFullscreen(this);
        }
    }

    @Override
    protected void onResume() {
        FullscreenHelper.setFullscreen(this);
        applySavedLanguage();
        // Both drawers are set to GONE on every resume. A drawer left visible from before would
        // keep catching touches, since its touch listener returns true.
        hideColorDrawer(colorDrawer);
        hideBrushDrawer(brushDrawer);
        super.onResume();
        InterstitialAdManager.onResume(this);
        if (topAd != null) {
            // A purchase made while this screen was paused hides the banner as soon as the screen
            // comes back.
            if (AppPreferences.getBuy(this) == 1) {
                topAd.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPause() {
        FullscreenHelper.setFullscreen(this);
        super.onPause();
        backgroundMusic.pause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The drawing view's bitmaps are recycled and cleared here rather than left held past
        // this activity.
        if (drawingView.canvasBitmap != null) {
            drawingView.canvasBitmap.recycle();
            drawingView.canvasBitmap = null;
        }
        if (drawingView.drawingBitmap != null) {
            drawingView.drawingBitmap.recycle();
            drawingView.drawingBitmap = null;
        }
        super.onDestroy();
        // The music player is released after super.onDestroy. No later lifecycle call reaches
        // backgroundMusic after this.
        backgroundMusic.release();
    }

    private void bindViews() {
        itemRecyclerView = (RecyclerView) findViewById(R.id.horizontal_recycler_view);
        itemListContainer = (FrameLayout) findViewById(R.id.horizontal_recycler_view_frameview);
        optionsContainer = (LinearLayout) findViewById(R.id.leftTop);
        drawingView = (DrawingPicture) findViewById(R.id.draw);
        crayonTool = (ImageView) findViewById(R.id.pen);
        colorPaletteButton = (ImageView) findViewById(R.id.choose_colortype);
        backButton = (ImageView) findViewById(R.id.back);
        eraserTool = (ImageView) findViewById(R.id.eraser);
        saveButton = (ImageView) findViewById(R.id.save);
        stickerTool = (ImageView) findViewById(R.id.mStickr);
        patternTool = (ImageView) findViewById(R.id.mPat);
        clearButton = (ImageView) findViewById(R.id.clear);
        zoomTool = (ImageView) findViewById(R.id.mZoom);
        glitterTool = (ImageView) findViewById(R.id.mGli);
        seekbarHor = (SeekBar) findViewById(R.id.seekbar_hor);
        seekbarVar = (VerticalSeekBar) findViewById(R.id.seekbar_var);
        seekbarOverlay = (ConstraintLayout) findViewById(R.id.seekbar_lay);
        paintTool = (ImageView) findViewById(R.id.mPaint);
        zoomGuideView = (FrameLayout) findViewById(R.id.zoomFrame);
        dialogOverlay = (ConstraintLayout) findViewById(R.id.cal_lay);
        createdImage = (ImageView) findViewById(R.id.iv);
        crayonTool.setOnClickListener(this);
        eraserTool.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        paintTool.setOnClickListener(this);
        colorPaletteButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        zoomTool.setOnClickListener(this);
        // Pivot from a seekbar is a percentage of the zoom frame's size, in integer math before it
        // is stored as a float. For example, a width of 1000 and progress 40 give a pivot of 400.
        stickerTool.setVisibility(View.VISIBLE);


        seekbarHor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                zoomPivotX = ((zoomGuideView.getWidth() * progress) / 100);
                // The pivot is applied only while it is less than the width. At progress 100 the
                // pivot equals the width, so the view keeps its earlier pivot, but zoomPivotX
                // still stores the width for the vertical bar to use.
                if (zoomPivotX < zoomGuideView.getWidth()) {
                    zoomGuideView.setPivotX((zoomGuideView.getWidth() * progress) / 100);
                    zoomGuideView.setPivotY(zoomPivotY);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekbarVar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                zoomPivotY = ((zoomGuideView.getHeight() * progress) / 100);
                // This mirrors the horizontal bar: progress 100 stores the full height in
                // zoomPivotY but leaves the view's pivot unchanged.
                if (zoomPivotY < zoomGuideView.getHeight()) {
                    zoomGuideView.setPivotX(zoomPivotX);
                    zoomGuideView.setPivotY((zoomGuideView.getHeight() * progress) / 100);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void setupToolButtons() {

        // Each of these buttons picks a palette category and an icon code: pattern is category 1
        // and code 9, glitter is category 2 and code 8, sticker is category 3 and code 10. All
        // three pass true for patternTools, so patternMode ends up true.
        patternTool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playBounceAnimation(v);
                drawingView.brushMode =true;
                soundEffects.play(R.raw.click);
                chooseColorCategory(colorDrawer, colorDrawerView, 1, true);
                updateToolIcons(9);
            }
        });
        glitterTool.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playBounceAnimation(v);
                drawingView.brushMode =true;
                soundEffects.play(R.raw.click);
                chooseColorCategory(colorDrawer, colorDrawerView, 2, true);
                updateToolIcons(8);
            }
        });

        stickerTool.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                playBounceAnimation(v);
                // Stickers set brushMode to false on the canvas and reset the zoom, unlike the
                // pattern and glitter buttons.
                drawingView.brushMode =false;
                soundEffects.play(R.raw.click);
                chooseColorCategory(colorDrawer, colorDrawerView, 3, true);
                updateToolIcons(10);
                resetZoom();

            }
        });
    }

    public void refreshColorSelection() {
        // color_new is the last entry of getColorItems. Pointing selectedPosition at size - 1
        // therefore ticks the swatch that matches the new paintColor, as long as the category is
        // 0.
        GameConfig.paintColor = ContextCompat.getColor(this, R.color.color_new);
        resetToDefaultTool();
        selectedPosition = getItemsForCategory(GameConfig.paletteCategory).size() - 1;
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * Same tool state the pen button sets: drawTool 1, strokeWidth copied from brushSize, and erasing
     * false.
     */
    public void resetToDefaultTool() {
        updateToolIcons(1);
        GameConfig.drawTool = 1;
        GameConfig.strokeWidth = GameConfig.brushSize;
        GameConfig.erasing = false;
    }

    @Override
    public void onClick(View src) {
        // A click within a second of the last accepted one is dropped entirely, with no sound or
        // animation.
        if (clickLocked) return;

        clickLocked = true;
        playBounceAnimation(src);
        // The current sound is stopped before the click sound plays, so fast taps do not stack
        // sound effects.
        soundEffects.stop();
        soundEffects.play(R.raw.click);

        new Handler().postDelayed(() -> clickLocked = false, 1000);

        switch (src.getId()) {
            case R.id.pen:
                // The pen selects the crayon (drawTool 1) and opens or closes the brush drawer
                // based on brushDrawerOpen. It then always resets the palette to colors, with
                // color_new selected and patternMode false.
                crayonMode = true;
                drawingView.brushMode =true;
                GameConfig.drawTool = 1;
                GameConfig.erasing = false;
                updateToolIcons(1);

                // The drawer is made VISIBLE and enabled before openDrawer, because onDrawerClosed
                // set it to GONE when it last closed.
                showBrushDrawer(brushDrawer);

                if (!brushDrawerOpen) {
                    brushDrawer.openDrawer(brushDrawerView);
                    brushDrawerOpen = true;
                } else {
                    brushDrawer.closeDrawer(brushDrawerView);
                    brushDrawerOpen = false;
                }
                // The category 3 branch also sets brushMode and patternMode again. The
                // chooseColorCategory call after the if sets patternMode to false in both
                // branches. setupItemList follows setItemList here and does not change
                // selectedPosition or pendingPosition, so the pending last-swatch selection set by
                // setItemList still holds.
                if (GameConfig.paletteCategory == 3)
                {
                    drawingView.brushMode =true;
                    patternMode = false;
                    GameConfig.paletteCategory = 0;
                    List<PaletteItem> colorItems = getItemsForCategory(0);
                    setItemList(colorItems);
                    setupItemList(colorItems);
                    refreshColorSelection();
                } else {
                    GameConfig.paletteCategory = 0;
                    List<PaletteItem> colorItems = getItemsForCategory(0);
                    setItemList(colorItems);
                    setupItemList(colorItems);
                    refreshColorSelection();
                }
                chooseColorCategory(colorDrawer, colorDrawerView, 0, false);
                break;
            case R.id.mPaint:
                crayonMode = false;
                patternMode = false;
                drawingView.brushMode =true;
                updateToolIcons(6);
                // The bucket uses drawTool 0 and strokeWidth 0. Unlike the pen, it switches the
                // palette to colors without opening the brush drawer.
                GameConfig.drawTool = 0;
                GameConfig.strokeWidth = 0;
                GameConfig.erasing = false;
                closeDrawers();

                if (GameConfig.paletteCategory == 3)
                {
                    patternMode = false;
                    GameConfig.paletteCategory = 0;
                    List<PaletteItem> colorItems = getItemsForCategory(0);
                    setItemList(colorItems);
                    // setItemList has just set selectedPosition to the last index, so this reads
                    // entry 29, color_new, and applies it as the path color.
                    int colorId = colorItems.get(selectedPosition).resourceId;
                    int color = ContextCompat.getColor(this, colorId);
                    GameConfig.paintColor = color;
                    drawingView.setPathColor(color);
                } else {
                    GameConfig.paletteCategory = 0;
                    List<PaletteItem> colorItems = getItemsForCategory(0);
                    setItemList(colorItems);
                    // Coming from any category other than stickers, the first color entry's
                    // getPattern() value is passed to setPattern.
                    drawingView.setPattern(colorItems.get(0).getPattern());
                }
                break;
            case R.id.eraser:
                drawingView.brushMode =true;
                updateToolIcons(3);
                GameConfig.drawTool = 2;
                // The eraser takes strokeWidth from eraserSize, a twelfth of the screen height (160 on
                // a 1920 px screen). The brush size from chooseBrushSize is not used here.
                GameConfig.strokeWidth = GameConfig.eraserSize;
                GameConfig.erasing = true;
                closeDrawers();
                break;
            case R.id.choose_colortype:
                showColorDrawer(colorDrawer);
                if (!colorDrawerOpen) {
                    colorDrawer.openDrawer(colorDrawerView);
                    colorDrawerOpen = true;
                } else {
                    colorDrawer.closeDrawer(colorDrawerView);
                    colorDrawerOpen = false;
                }
                break;
            case R.id.back:
                // Back only opens the confirmation dialog. Leaving the screen happens in
                // exitToMenu, after the user confirms.
                showExitDialog();
                closeDrawers();
                break;
            case R.id.save:
                // Code 4 matches no case in updateToolIcons, so every tool icon shows unselected
                // while the save overlay is up.
                updateToolIcons(4);
                closeDrawers();
                requestSaveDrawing();
                break;
            case R.id.mZoom:
                // Setting both seekbars to 0 runs their listeners and moves the stored pivots to
                // 0. The scale of 2 or 1 is then applied around the top-left corner (0, 0).
                seekbarHor.setProgress(0);
                seekbarVar.setProgress(0);
                if (zoomed) {
                    seekbarOverlay.setVisibility(View.GONE);
                    setZoomTransform(1.0f, 1.0f, new PointF(0f, 0f));
                    zoomed = false;
                } else {
                    seekbarOverlay.setVisibility(View.VISIBLE);
                    setZoomTransform(2.0f, 2.0f, new PointF(0f, 0f));
                    zoomed = true;
                }
                // updateToolIcons reads zoomed after the toggle above, so the icon shows zoom-out
                // while the view is zoomed and zoom-in after it is reset.
                updateToolIcons(7);
                break;
            case R.id.clear:
                closeDrawers();
                showClearDialog();
                // System.gc() only asks the runtime to collect garbage. It runs while the clear
                // dialog is still open, before the user confirms.
                System.gc();
                break;
        }
    }

    /**
     * Visibility, focus, click and enabled state are switched together, so a closed drawer layout
     * is GONE and cannot consume touches. The brush and color versions set the same four
     * properties.
     */
    private void showBrushDrawer(DrawerLayout drawer) {
        drawer.setVisibility(View.VISIBLE);
        drawer.setFocusable(true);
        drawer.setClickable(true);
        drawer.setEnabled(true);
    }

    private void hideBrushDrawer(DrawerLayout drawer) {
        drawer.setVisibility(View.GONE);
        drawer.setFocusable(false);
        drawer.setClickable(false);
        drawer.setEnabled(false);
    }

    private void showColorDrawer(DrawerLayout drawer) {
        drawer.setVisibility(View.VISIBLE);
        drawer.setFocusable(true);
        drawer.setClickable(true);
        drawer.setEnabled(true);
    }

    private void hideColorDrawer(DrawerLayout drawer) {
        drawer.setVisibility(View.GONE);
        drawer.setFocusable(false);
        drawer.setClickable(false);
        drawer.setEnabled(false);
    }

    private void setupColorDrawer() {
        colorDrawer = (DrawerLayout) findViewById(R.id.dr_layout_color);
        colorDrawerView = findViewById(R.id.drawer_color);

        // Any touch the color drawer layout itself receives closes both drawers and is consumed,
        // because the listener returns true.
        colorDrawer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                brushDrawer.closeDrawer(brushDrawerView);
                colorDrawer.closeDrawer(colorDrawerView);
                brushDrawerOpen = false;
                colorDrawerOpen = false;
                return true;
            }
        });


        // The four category entries in the color drawer match the toolbar buttons: 0 colors, 1
        // patterns, 2 glitter, 3 stickers. They do not update the tool icons, and only the sticker
        // entry turns brushMode off.
        View colorEntry1 = findViewById(R.id.ivColorSize1);
        View colorEntry2 =findViewById(R.id.ivColorSize2);
        View colorEntry3 = findViewById(R.id.ivColorSize3);
        View colorEntry4 = findViewById(R.id.ivColorSize4);
        colorDrawer.closeDrawer(colorDrawerView);
        colorDrawerOpen = false;

        colorEntry1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                drawingView.brushMode =true;
                soundEffects.play(R.raw.click);
                chooseColorCategory(colorDrawer, colorDrawerView, 0, false);
            }
        });
        colorEntry2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawingView.brushMode =true;
                soundEffects.play(R.raw.click);
                chooseColorCategory(colorDrawer, colorDrawerView, 1, true);
            }

        });
        colorEntry3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawingView.brushMode =true;
                soundEffects.play(R.raw.click);
                chooseColorCategory(colorDrawer, colorDrawerView, 2, true);

            }
        });

        colorEntry4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawingView.brushMode =false;
                soundEffects.play(R.raw.click);
                chooseColorCategory(colorDrawer, colorDrawerView, 3, true);

            }
        });

// this action handles the opening and closing of the slide menu
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, colorDrawer, R.drawable.btn_back, R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                soundEffects.play(R.raw.drawer);
                showColorDrawer(colorDrawer);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                soundEffects.play(R.raw.drawer_close);
                hideColorDrawer(colorDrawer);
            }

        };
        colorDrawer.addDrawerListener(toggle);
    }

    private void setupBrushDrawer() {
        brushDrawer = (DrawerLayout) findViewById(R.id.dr_layout_brush);
        brushDrawerView = findViewById(R.id.drawer_brush);

        // Touching the brush drawer layout closes both drawers and resets both flags, the same as
        // in the color drawer.
        brushDrawer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                colorDrawer.closeDrawer(colorDrawerView);
                brushDrawer.closeDrawer(brushDrawerView);
                colorDrawerOpen = false;
                brushDrawerOpen = false;
                return true;
            }
        });

        View brushEntry1 = findViewById(R.id.ivBrushSize1);
        View brushEntry2 = findViewById(R.id.ivBrushSize2);
        View brushEntry3 = findViewById(R.id.ivBrushSize3);

        brushDrawer.closeDrawer(brushDrawerView);
        brushDrawerOpen = false;

        brushEntry1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The three entries pass brush sizes of 20, 40 and 80 to chooseBrushSize. These
                // sizes stay in brushSize for the pen, resetToDefaultTool and restoreDrawTool to
                // reuse.
                chooseBrushSize(brushDrawer, brushDrawerView, 20);
            }
        });
        brushEntry2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseBrushSize(brushDrawer, brushDrawerView, 40);
            }
        });
        brushEntry3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseBrushSize(brushDrawer, brushDrawerView, 80);
            }
        });

// this action handles the opening and closing of the slide menu
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, brushDrawer, R.drawable.btn_back, R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                soundEffects.play(R.raw.drawer);
                showBrushDrawer(brushDrawer);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                soundEffects.play(R.raw.drawer_close);
                hideBrushDrawer(brushDrawer);
            }

        };
        brushDrawer.addDrawerListener(toggle);
    }

    /**
     * closeDrawers does not change visibility. The drawers become GONE through their
     * onDrawerClosed callbacks.
     */
    private void closeDrawers() {
        colorDrawer.closeDrawer(colorDrawerView);
        brushDrawer.closeDrawer(brushDrawerView);
        colorDrawerOpen = false;
        brushDrawerOpen = false;
    }

    /**
     * Only when the eraser is active (drawTool 2) does this switch back to the crayon, so
     * choosing a swatch ends erasing. Other tools are left as they are.
     */
    private void restoreDrawTool() {
        if (GameConfig.drawTool == 2) {
            updateToolIcons(1);
            GameConfig.drawTool = 1;
            GameConfig.strokeWidth = GameConfig.brushSize;
            GameConfig.erasing = false;
        }
    }

    /**
     * Mode codes: 1 crayon, 3 eraser, 6 bucket, 7 zoom, 8 glitter, 9 pattern, 10 sticker. All
     * icons are reset first so at most one is shown selected. Any other code, such as 4 for save,
     * leaves none selected. crayonMode picks the crayon or bucket variant of the glitter and
     * pattern icons.
     */
    private void updateToolIcons(int mode) {
        // reset to default icons
        crayonTool.setImageResource(R.drawable.col_crayon_fill);
        paintTool.setImageResource(R.drawable.col_bucket_fill);
        if (!crayonMode) {
            glitterTool.setImageResource(R.drawable.col_bucket_glitter);
            patternTool.setImageResource(R.drawable.col_bucket_pattern);
        } else {
            glitterTool.setImageResource(R.drawable.col_crayon_glitter);
            patternTool.setImageResource(R.drawable.col_crayon_patter);
        }
        eraserTool.setImageResource(R.drawable.col_eraser);
        stickerTool.setImageResource(R.drawable.col_sticker);

        // apply pressed (selected) icon for current mode
        switch (mode) {
            case 1:
                crayonTool.setImageResource(R.drawable.col_crayon_fill_s);
                break;
            case 6:
                paintTool.setImageResource(R.drawable.col_bucket_fill_s);
                break;
            case 8:
                if (!crayonMode) {
                    glitterTool.setImageResource(R.drawable.col_bucket_glitter_s);
                } else {
                    glitterTool.setImageResource(R.drawable.col_crayon_glitter_s);
                }
                break;
            case 9:
                if (!crayonMode) {
                    patternTool.setImageResource(R.drawable.col_bucket_pattern_s);
                } else {
                    patternTool.setImageResource(R.drawable.col_crayon_pattern_s);
                }
                break;
            case 10:
                stickerTool.setImageResource(R.drawable.col_sticker_s);
                break;
            case 3:
                eraserTool.setImageResource(R.drawable.col_eraser_s);
                break;
            case 7:
                if (zoomed) {
                    zoomTool.setImageResource(R.drawable.col_zoom_out);
                } else {
                    zoomTool.setImageResource(R.drawable.col_zoom_in);
                }
                break;
        }
    }

    void openJigsawPuzzle(int pos) {
        // The gallery folder must hold at least one file when this runs, because entry 0 is read
        // first. pos keeps the caller's value when no file matches savedImagePath, and if several
        // match, the last match wins. For example, files listed as [a, b, c] become [c, b, a], and
        // a saved path equal to a gives pos 2.
        loadGalleryImages("gallery");
        jigsawIntent = new Intent(this, JigsawPuzzleActivity.class);
        if (!galleryImages.get(0).getPath().equals(savedImagePath)) {
            for (int i = 0; i < galleryImages.size(); i++) {
                if (galleryImages.get(i).getPath().equals(savedImagePath)) {
                    pos = i;
                }
            }

        } else {
            pos = 0;
        }
        jigsawIntent.putExtra("img_pos", pos);
        jigsawIntent.putExtra("activity2_", "coloring_book2");
        jigsawIntent.putParcelableArrayListExtra("jigImgList", galleryImages);
        // The file path is added only for an entry marked as coming from a file, and mAssetName is
        // then sent as an empty string.
        if (galleryImages.get(pos).isFromFile()) {
            jigsawIntent.putExtra("mCurrentPhotoPath", (galleryImages.get(pos).getPath()));
            jigsawIntent.putExtra("mAssetName", "");
        }

        startActivity(jigsawIntent);
        // The coloring screen finishes right after the puzzle screen starts, so going back from
        // the puzzle does not come back here.
        finish();
    }

    /**
     * Copies the view's drawing cache into a new bitmap so the copy outlives destroyDrawingCache
     * below. Nothing happens unless permission was granted earlier. When the capture or the write
     * fails the preview is emptied, so the puzzle button opens no earlier image.
     */
    public void saveDrawingToGallery(float x, float y, int height, int width, ImageView img) {

        // The cache is read before this method enables it. showCropOverlay turns caching on just
        // before calling, so this call has something to read. A null cache makes createBitmap
        // throw, and the catch empties the preview.
        Bitmap viewBitmap = drawingView.getDrawingCache();
        if (permissionGranted) {
            drawingView.setDrawingCacheEnabled(true);
            try {
                Bitmap saveCapture = Bitmap.createBitmap(viewBitmap, 0, 0, viewBitmap.getWidth(), viewBitmap.getHeight());
                savedImagePath = ImageSaver.saveImage(this, getContentResolver(), saveCapture, "drawing", "storage");
                // A null path from ImageSaver counts as a failed save and clears the preview, the
                // same as an exception does.
                img.setImageBitmap(savedImagePath != null ? saveCapture : null);
            } catch (Exception e) {
                img.setImageBitmap(null);
            }
            drawingView.destroyDrawingCache();
        }
    }

    /**
     * How each row is drawn depends on GameConfig.paletteCategory at bind time. Category 0 shows
     * resourceId as a background color, 1 and 2 show resourceId as an image, and 3 shows imageId.
     */
    public class ColorItemAdapter extends RecyclerView.Adapter<ColorItemAdapter.ItemViewHolder> {

        List<PaletteItem> items;
        Context context;

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            ImageView tickImage;

            public ItemViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.imageview);
                tickImage = (ImageView) itemView.findViewById(R.id.imageviewTick);
            }
        }

        /**
         * The application context is kept only to resolve color resources with
         * ContextCompat.getColor.
         */
        public ColorItemAdapter(List<PaletteItem> items, Application application) {
            this.items = items;
            context = application;
        }


        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vertical_menu, parent, false);
            return new ItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final ItemViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // paletteCategory is read at bind time. If the category changes before a new adapter
            // is set, rows bound after that would use the new rule with this adapter's items.
            if (GameConfig.paletteCategory == 0) {
                PaletteItem item = items.get(position);
                holder.imageView.setBackgroundColor(getResources().getColor(item.resourceId));
            }
            if (GameConfig.paletteCategory == 1) {
                PaletteItem item = items.get(position);
                holder.imageView.setImageResource(item.resourceId);
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            if (GameConfig.paletteCategory == 2) {
                PaletteItem item = items.get(position);
                holder.imageView.setImageResource(item.resourceId);
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            if (GameConfig.paletteCategory == 3) {
                PaletteItem item = items.get(position);
                holder.imageView.setImageResource(item.imageId);
            }
            // The listener captures the position the row was bound at. It closes the drawers,
            // leaves eraser mode, moves the tick by rebinding all rows, and then adds a sticker
            // (category 3) or applies a pattern or color depending on patternMode.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    soundEffects.play(R.raw.click);
                    closeDrawers();
                    restoreDrawTool();

                    selectedPosition = position;
                    notifyDataSetChanged();

                    if (GameConfig.paletteCategory == 3) {
                        drawingView.addSticker(items.get(position).getImage());
                    } else {
                        if (patternMode) {
                            drawingView.setPattern(items.get(position).getPattern());
                        } else {
                            GameConfig.paintColor = ContextCompat.getColor(context, items.get(position).resourceId);
                            drawingView.setPathColor(GameConfig.paintColor);
                        }
                    }
                }
            });

            // applySelection must run before updateTickVisibility, because the tick step can reset
            // pendingPosition to -1. The pending item is therefore applied on the first bind after
            // setItemList and not again.
            applySelection(selectedPosition);
            updateTickVisibility(holder, position);
        }

        /**
         * The argument is always selectedPosition. The item is applied as a pattern or as a color
         * depending on patternMode, after leaving eraser mode and after resetting the tool if
         * erasing is set.
         */
        private void applySelection(int position) {
            if (position == pendingPosition) {
                restoreDrawTool();

                if (GameConfig.erasing) {
                    resetToDefaultTool();
                }

                if (patternMode) {
                    drawingView.setPattern(items.get(position).getPattern());
                } else {
                    GameConfig.paintColor = ContextCompat.getColor(context, items.get(position).resourceId);
                    drawingView.setPathColor(GameConfig.paintColor);
                }
            }
        }

        private void updateTickVisibility(ItemViewHolder holder, int position) {
            // Stickers never show a tick and never clear pendingPosition. In category 3,
            // pendingPosition stays equal to selectedPosition, so each bind repeats applySelection
            // until a tap moves selectedPosition.
            if (GameConfig.paletteCategory == 3) {
                holder.tickImage.setVisibility(View.INVISIBLE);
                return;
            }

            // While pendingPosition is set, the tick follows whether selectedPosition equals
            // pendingPosition, not the row's own position, and the first such bind clears
            // pendingPosition. After that, each row compares selectedPosition with its own
            // position.
            if (pendingPosition != -1) {
                if (selectedPosition == pendingPosition) {
                    holder.tickImage.setVisibility(View.VISIBLE);
                    pendingPosition = -1;
                } else {
                    holder.tickImage.setVisibility(View.INVISIBLE);
                }
            } else {
                if (selectedPosition == position) {
                    holder.tickImage.setVisibility(View.VISIBLE);
                } else {
                    holder.tickImage.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public void setupItemList(List<PaletteItem> items) {
        // A fresh adapter and a fresh WrapContentLinearLayoutManager are installed. The list is
        // vertical with reverseLayout true, and setStackFromEnd is set after the adapter is
        // attached.
        itemAdapter = new ColorItemAdapter(items, getApplication());
        final LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        itemRecyclerView.setLayoutManager(layoutManager);
        itemRecyclerView.setAdapter(itemAdapter);
        layoutManager.setStackFromEnd(true);

    }

    public void setItemList(List<PaletteItem> items) {
        // Only the adapter is replaced, and the layout manager from setupItemList stays. The last
        // index becomes both selected and pending: 29 for 30 colors, 19 for 20 patterns, 11 for 12
        // glitter swatches, and 43 for 44 stickers.
        itemAdapter = new ColorItemAdapter(items, getApplication());
        itemRecyclerView.setAdapter(itemAdapter);
        selectedPosition = itemAdapter.getItemCount() - 1;
        pendingPosition = selectedPosition;
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * GameConfig.paletteCategory must hold the new category id before setItemList runs. The new adapter
     * reads it while binding to choose between a color swatch, an image and a sticker thumbnail.
     * patternMode ends equal to patternTools; the earlier false is overwritten.
     */
    private void chooseColorCategory(DrawerLayout colorDrawer, View colorDrawerView, int drawerId, boolean patternTools) {
        patternMode = false;
        colorDrawer.closeDrawer(colorDrawerView);
        GameConfig.paletteCategory = drawerId;
        colorDrawerOpen = false;
        patternMode = patternTools;
        List<PaletteItem> drawerItems = getItemsForCategory(drawerId);
        setItemList(drawerItems);
    }

    /**
     * Stores the size (20, 40 or 80) in brushSize and strokeWidth, the stroke width, and switches
     * drawTool to 1, the crayon value.
     */
    private void chooseBrushSize(DrawerLayout brushDrawer, View brushDrawerView, int brushSize) {
        GameConfig.drawTool = 1;
        brushDrawer.closeDrawer(brushDrawerView);
        soundEffects.play(R.raw.select);
        brushDrawerOpen = false;
        GameConfig.brushSize = brushSize;
        GameConfig.strokeWidth = brushSize;
        GameConfig.erasing = false;
    }

    public List<PaletteItem> getColorItems() {
        // Thirty swatches are built on each call. The adapter resolves resourceId as a color
        // resource in category 0, and the final color_new entry is the default that
        // refreshColorSelection selects.
        List<PaletteItem> paletteItems = new ArrayList<PaletteItem>();
        paletteItems.clear();
        paletteItems.add(new PaletteItem(1, R.drawable.col_fill_white, "Image 2", R.color.color25));
        paletteItems.add(new PaletteItem(2, R.drawable.col_fill_white, "Image 1", R.color.color26));
        paletteItems.add(new PaletteItem(2, R.drawable.col_fill_white, "Image 1", R.color.color24));
        paletteItems.add(new PaletteItem(3, R.drawable.col_fill_white, "Image 2", R.color.color23));
        paletteItems.add(new PaletteItem(4, R.drawable.col_fill_white, "Image 1", R.color.color22));
        paletteItems.add(new PaletteItem(5, R.drawable.col_fill_white, "Image 1", R.color.color220));
        paletteItems.add(new PaletteItem(6, R.drawable.col_fill_white, "Image 3", R.color.color21));
        paletteItems.add(new PaletteItem(7, R.drawable.col_fill_white, "Image 2", R.color.color20));
        paletteItems.add(new PaletteItem(8, R.drawable.col_fill_white, "Image 1", R.color.color19));
        paletteItems.add(new PaletteItem(9, R.drawable.col_fill_white, "Image 3", R.color.color18));
        paletteItems.add(new PaletteItem(10, R.drawable.col_fill_white, "Image 2", R.color.color17));
        paletteItems.add(new PaletteItem(11, R.drawable.col_fill_white, "Image 1", R.color.color16));
        paletteItems.add(new PaletteItem(12, R.drawable.col_fill_white, "Image 3", R.color.color15));
        paletteItems.add(new PaletteItem(13, R.drawable.col_fill_white, "Image 2", R.color.color14));
        paletteItems.add(new PaletteItem(14, R.drawable.col_fill_white, "Image 1", R.color.color13));
        paletteItems.add(new PaletteItem(15, R.drawable.col_fill_white, "Image 3", R.color.color12));
        paletteItems.add(new PaletteItem(16, R.drawable.col_fill_white, "Image 3", R.color.color120));
        paletteItems.add(new PaletteItem(17, R.drawable.col_fill_white, "Image 2", R.color.color11));
        paletteItems.add(new PaletteItem(18, R.drawable.col_fill_white, "Image 1", R.color.color10));
        paletteItems.add(new PaletteItem(19, R.drawable.col_fill_white, "Image 3", R.color.color9));
        paletteItems.add(new PaletteItem(20, R.drawable.col_fill_white, "Image 2", R.color.color8));
        paletteItems.add(new PaletteItem(21, R.drawable.col_fill_white, "Image 2", R.color.color80));
        paletteItems.add(new PaletteItem(22, R.drawable.col_fill_white, "Image 1", R.color.color7));
        paletteItems.add(new PaletteItem(23, R.drawable.col_fill_white, "Image 3", R.color.color6));
        paletteItems.add(new PaletteItem(24, R.drawable.col_fill_white, "Image 3", R.color.color60));
        paletteItems.add(new PaletteItem(25, R.drawable.col_fill_white, "Image 2", R.color.color5));
        paletteItems.add(new PaletteItem(26, R.drawable.col_fill_white, "Image 1", R.color.color4));
        paletteItems.add(new PaletteItem(27, R.drawable.col_fill_white, "Image 3", R.color.color3));
        paletteItems.add(new PaletteItem(28, R.drawable.col_fill_white, "Image 2", R.color.color2));
        paletteItems.add(new PaletteItem(29, R.drawable.col_fill_white, "Image 2", R.color.color_new));
        return paletteItems;
    }

    public List<PaletteItem> getStickerItems() {
        // The sticker list is shuffled on every call. Each fetch, including the one in
        // chooseColorCategory, shows a new order, and the pending last index refers to whichever
        // sticker ended up last.
        List<PaletteItem> stickerItems = new ArrayList<PaletteItem>();
        stickerItems.clear();
        stickerItems.add(new PaletteItem(1, R.drawable.sc3_ob3_tree1, "stick_1", R.color.color25));
        stickerItems.add(new PaletteItem(2, R.drawable.sc3_ch1, "stick_2", R.color.color24));
        stickerItems.add(new PaletteItem(3, R.drawable.sc3_ch4, "stick_3", R.color.color23));
        stickerItems.add(new PaletteItem(4, R.drawable.sc3_ob4_veh1, "stick_4", R.color.color22));
        stickerItems.add(new PaletteItem(5, R.drawable.sc3_ob3_tree4, "stick_5", R.color.color220));
        stickerItems.add(new PaletteItem(6, R.drawable.sc3_ob5_misc2, "stick_6", R.color.color21));
        stickerItems.add(new PaletteItem(7, R.drawable.sc5_ob1_misc7, "stick_7", R.color.color20));
        stickerItems.add(new PaletteItem(8, R.drawable.sc5_ob6_pumpkin5, "stick_8", R.color.color19));
        stickerItems.add(new PaletteItem(9, R.drawable.sc5_ob8_spider3, "stick_9", R.color.color18));
        stickerItems.add(new PaletteItem(10, R.drawable.sc7_ob1_misc4, "stick_9", R.color.color18));
        stickerItems.add(new PaletteItem(11, R.drawable.sc7_ch5, "stick_9", R.color.color18));
        stickerItems.add(new PaletteItem(12, R.drawable.sc7_ob4_moon3, "stick_9", R.color.color18));
        stickerItems.add(new PaletteItem(13, R.drawable.sc7_ob8_star5, "stick_9", R.color.color18));
        stickerItems.add(new PaletteItem(14, R.drawable.sc9_ob3_octopus2, "stick_9", R.color.color18));
        stickerItems.add(new PaletteItem(15, R.drawable.sc9_ob6_shorse4, "stick_9", R.color.color18));
        stickerItems.add(new PaletteItem(16, R.drawable.sc10_ob2_decor5, "stick_9", R.color.color18));
        stickerItems.add(new PaletteItem(17, R.drawable.sc10_ob7_sm3, "stick_9", R.color.color18));
        stickerItems.add(new PaletteItem(18, R.drawable.sc10_ob8_tree3, "stick_9", R.color.color18));
        stickerItems.add(new PaletteItem(19, R.drawable.sc10_ch2, "stick_9", R.color.color18));
        stickerItems.add(new PaletteItem(20, R.drawable.sc9_ob9_starfish1, "stick_9", R.color.color18));
        stickerItems.add(new PaletteItem(21, R.drawable.sc7_ob5_rocket2, "stick_9", R.color.color18));
        stickerItems.add(new PaletteItem(22, R.drawable.sc5_ob7_spell5, "stick_9", R.color.color18));
        stickerItems.add(new PaletteItem(23, R.drawable.sc1_ob8_sun3, "stick_9", R.color.color18));
        stickerItems.add(new PaletteItem(24, R.drawable.sc1_ob10_misc7, "stick_9", R.color.color18));
        stickerItems.add(new PaletteItem(25, R.drawable.sc1_ob6_creatures1, "stick_9", R.color.color18));
        stickerItems.add(new PaletteItem(26, R.drawable.sc3_ob4_veh3, "stick_9", R.color.color18));
        stickerItems.add(new PaletteItem(27, R.drawable.sc7_ob7_spaceship5, "stick_9", R.color.color18));
        stickerItems.add(new PaletteItem(28, R.drawable.sc9_ob1_fish4, "stick_9", R.color.color18));
        stickerItems.add(new PaletteItem(29, R.drawable.sc10_ob2_decor3, "stick_9", R.color.color18));
        stickerItems.add(new PaletteItem(30, R.drawable.sc1_ch4, "stick_9", R.color.color18));
        stickerItems.add(new PaletteItem(31, R.drawable.sc10_ob5_house5, "stick_9", R.color.color18));
        stickerItems.add(new PaletteItem(32, R.drawable.sc10_ob4_gift5, "stick_9", R.color.color18));
        stickerItems.add(new PaletteItem(34, R.drawable.sc10_ch5, "stick_9", R.color.color18));
        stickerItems.add(new PaletteItem(35, R.drawable.sc10_ob8_tree2, "stick_9", R.color.color18));
        stickerItems.add(new PaletteItem(36, R.drawable.sc10_ob2_decor9, "stick_9", R.color.color18));
        stickerItems.add(new PaletteItem(37, R.drawable.sc9_ob8_ship2, "stick_9", R.color.color18));
        stickerItems.add(new PaletteItem(38, R.drawable.sc9_ob7_shark5, "stick_9", R.color.color18));
        stickerItems.add(new PaletteItem(39, R.drawable.sc3_ob5_misc8, "stick_9", R.color.color18));
        stickerItems.add(new PaletteItem(40, R.drawable.sc7_ob3_earth3, "stick_9", R.color.color18));
        stickerItems.add(new PaletteItem(41, R.drawable.sc1_ob10_misc5, "stick_9", R.color.color18));
        stickerItems.add(new PaletteItem(42, R.drawable.sc1_ob10_misc6, "stick_9", R.color.color18));
        stickerItems.add(new PaletteItem(43, R.drawable.sc1_ob2_castell1, "stick_9", R.color.color18));
        stickerItems.add(new PaletteItem(44, R.drawable.sc1_ch2, "stick_9", R.color.color18));
        stickerItems.add(new PaletteItem(45, R.drawable.sc1_ob1_boat2, "stick_9", R.color.color18));
        Collections.shuffle(stickerItems);
        return stickerItems;
    }

    public List<PaletteItem> getGlitterItems() {
        // Glitter and pattern entries use drawables where the color list uses color resources.
        // Category 1 and 2 rows draw resourceId with setImageResource rather than as a background
        // color.
        List<PaletteItem> glitterItems = new ArrayList<PaletteItem>();
        glitterItems.clear();
        glitterItems.add(new PaletteItem(1, R.drawable.g_1, "g_1", R.drawable.g_1));
        glitterItems.add(new PaletteItem(2, R.drawable.g_2, "g_2", R.drawable.g_2));
        glitterItems.add(new PaletteItem(3, R.drawable.g_3, "g_3", R.drawable.g_3));
        glitterItems.add(new PaletteItem(4, R.drawable.g_4, "g_4", R.drawable.g_4));
        glitterItems.add(new PaletteItem(5, R.drawable.g_5, "g_5", R.drawable.g_5));
        glitterItems.add(new PaletteItem(6, R.drawable.g_6, "g_6", R.drawable.g_6));
        glitterItems.add(new PaletteItem(7, R.drawable.g_7, "g_7", R.drawable.g_7));
        glitterItems.add(new PaletteItem(8, R.drawable.g_8, "g_8", R.drawable.g_8));
        glitterItems.add(new PaletteItem(9, R.drawable.g_9, "g_9", R.drawable.g_9));
        glitterItems.add(new PaletteItem(10, R.drawable.g_10, "g_10", R.drawable.g_10));
        glitterItems.add(new PaletteItem(11, R.drawable.g_11, "g_11", R.drawable.g_11));
        glitterItems.add(new PaletteItem(12, R.drawable.g_12, "g_12", R.drawable.g_12));
        return glitterItems;
    }

    public List<PaletteItem> getPatternItems() {
        List<PaletteItem> patternItems = new ArrayList<PaletteItem>();
        patternItems.clear();
        patternItems.add(new PaletteItem(1, R.drawable.patt_1, "patt_1", R.drawable.patt_1));
        patternItems.add(new PaletteItem(2, R.drawable.patt_2, "patt_2", R.drawable.patt_2));
        patternItems.add(new PaletteItem(3, R.drawable.patt_3, "patt_3", R.drawable.patt_3));
        patternItems.add(new PaletteItem(4, R.drawable.patt_4, "patt_4", R.drawable.patt_4));
        patternItems.add(new PaletteItem(5, R.drawable.patt_5, "patt_5", R.drawable.patt_5));
        patternItems.add(new PaletteItem(6, R.drawable.patt_6, "patt_6", R.drawable.patt_6));
        patternItems.add(new PaletteItem(7, R.drawable.patt_7, "patt_7", R.drawable.patt_7));
        patternItems.add(new PaletteItem(8, R.drawable.patt_8, "patt_8", R.drawable.patt_8));
        patternItems.add(new PaletteItem(9, R.drawable.patt_9, "patt_9", R.drawable.patt_9_btn));
        patternItems.add(new PaletteItem(10, R.drawable.patt_10, "patt_10", R.drawable.patt_10));
        patternItems.add(new PaletteItem(11, R.drawable.patt_11, "patt_11", R.drawable.patt_11));
        patternItems.add(new PaletteItem(12, R.drawable.patt_12, "patt_12", R.drawable.patt_12));
        patternItems.add(new PaletteItem(13, R.drawable.patt_13, "patt_13", R.drawable.patt_13));
        patternItems.add(new PaletteItem(14, R.drawable.patt_14, "patt_14", R.drawable.patt_14_btn));
        patternItems.add(new PaletteItem(15, R.drawable.patt_15, "patt_15", R.drawable.patt_15_btn));
        patternItems.add(new PaletteItem(16, R.drawable.patt_16, "patt_16", R.drawable.patt_16));
        patternItems.add(new PaletteItem(17, R.drawable.patt_17, "patt_17", R.drawable.patt_17));
        patternItems.add(new PaletteItem(18, R.drawable.patt_18, "patt_18", R.drawable.patt_18));
        patternItems.add(new PaletteItem(19, R.drawable.patt_19, "patt_19", R.drawable.patt_19_btn));
        patternItems.add(new PaletteItem(20, R.drawable.patt_20, "patt_20", R.drawable.patt_20));
        return patternItems;
    }

    @Override
    public void onBackPressed() {
        // The system back action opens the exit confirmation dialog instead of finishing the
        // activity directly.
        showExitDialog();
    }

    private void setupTopAd() {
        topAd = findViewById(R.id.adViewTop);
        // A purchase flag of 1 hides the banner and skips loading it. Any other value shows the
        // banner and loads an ad into it.
        if (AppPreferences.getBuy(this) == 1) {
            topAd.setVisibility(View.GONE);
        } else {
            topAd.setVisibility(View.VISIBLE);
            adManager.loadBanner(topAd);
        }
    }

    public void requestSaveDrawing() {
        String[] permission;
        // On API 33 and above the image permission is READ_MEDIA_IMAGES. Below that, read and
        // write external storage are requested. CAMERA is in both arrays, but checkPermissions
        // does not require it to be granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = new String[]{Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.CAMERA};
        } else {
            permission = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

        }
        // The null Boolean is replaced inside checkPermissions before it is read.
        checkPermissions(permission, null);
    }
    /**
     * On API 23 and above, every permission in the array but CAMERA must be granted; the save
     * uses no camera. Below API 23 a request for WRITE_EXTERNAL_STORAGE is always made and
     * showCropOverlay is not called.
     */
    private void checkPermissions(String [] permission, Boolean isGranted) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isGranted = true;
            for (String s : permission) {
                // Permissions are combined with AND across the array, with CAMERA always counting
                // as granted. For example, [READ_MEDIA_IMAGES denied, CAMERA] gives false, and the
                // save is not started.
                isGranted = isGranted && (s.equals(Manifest.permission.CAMERA) || isPermissionGranted(s));
            }

            if (isGranted) {
                permissionGranted = true;
                Log.v("DrawActivityBook", "Permission is granted");
                showCropOverlay();
            } else {
                // After a permanent denial has been recorded, the app's own dialog is shown, which
                // links to the app settings, instead of the system prompt. The request result does
                // not start a save itself; the user taps save again, which runs this check once
                // more.
                if (appPrefs.isStoragePermissionNever(this)) {
                    showPermissionDialog();
                } else {
                    ActivityCompat.requestPermissions(this, permission, storageRequestCode);
                }
                Log.v("DrawActivityBook", "Permission is revoked");
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storageRequestCode);
            Log.v("DrawActivityBook", "Permission is granted");

        }
    }
    private boolean isPermissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;

    }
    @SuppressLint("MissingSuperCall")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults is walked in step with permissions through index. Any denial without a
        // rationale, CAMERA included, stores the never flag that checkPermissions reads on the
        // next save.
        if (requestCode == storageRequestCode) {
            int index = 0;
            for (String permission : permissions) {
                if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        boolean showRationale = shouldShowRequestPermissionRationale(permission);
                        if (!showRationale) {
                            appPrefs.setStoragePermissionNever(this, true);
                        }
                    }
                }
                index++;
            }
        }
    }

    public void applyPendingBitmap() {
        // The flag is cleared before scaling, so a pending bitmap is scaled once even if this
        // method is called again.
        if (GameConfig.previewBitmap != null && GameConfig.pendingPurchase) {
            GameConfig.pendingPurchase = false;
            scaleDrawingBitmap(GameConfig.previewBitmap);
        }
    }

    public void scaleDrawingBitmap(Bitmap bitmap) {


        // The width loses an eighth for margins, in integer division. For example, a 1080 px wide
        // screen gives 1080 - 135 = 945, and the height stays the full pixel height.
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        display.getMetrics(metrics);
        int h = metrics.heightPixels;
        int w = metrics.widthPixels;

        int sideMargin = w / 8;
        w = w - sideMargin;
        try {
            // The incoming bitmap is stored on the view first, so the size reads below use it. It
            // is then replaced by the scaled copy.
            drawingView.drawingBitmap = bitmap;
            int bgW = GameConfig.tapCount;
            int bgH = drawingView.drawingBitmap.getHeight();
            int imageMargin = GameConfig.hintCount;
            int logoW = drawingView.drawingBitmap.getWidth();

            if (AppPreferences.getBuy(getApplicationContext()) == 1) {
                targetWidth = w;
                targetHeight = h;
            } else {

                // getHeightBucket only ever returns mdpi, hdpi, xhdpi or xxhdpi. For example, a
                // 1920 px tall screen gives xxhdpi and a target height of 1920 - 150 = 1770.
                switch (getHeightBucket()) {
                    case "ldpi":
                        targetWidth = w;
                        targetHeight = h - 30;
                        break;
                    case "mdpi":
                        targetWidth = w;
                        targetHeight = h - 50;
                        break;
                    case "hdpi":
                        targetWidth = w;
                        targetHeight = h - 70;
                        break;
                    case "xhdpi":
                        targetWidth = w;
                        targetHeight = h - 120;
                        break;
                    case "xxhdpi":
                        targetWidth = w;
                        targetHeight = h - 150;
                        break;
                    case "xxxhdpi":
                        targetWidth = w;
                        targetHeight = h - 130;
                        break;
                }
            }

            // createScaledBitmap rejects sizes of zero or less, so scaling, the refresh and the
            // canvasState change are all skipped unless both targets are positive.
            if (targetHeight > 0 && targetWidth > 0) {

                drawingView.drawingBitmap = Bitmap.createScaledBitmap(drawingView.drawingBitmap, targetWidth, targetHeight, true);

                drawingView.refreshDrawing();

                // canvasState moves from -1 to 1 only on the first successful scale. Any other
                // value is left as it is.
                if (GameConfig.canvasState == -1) {
                    GameConfig.canvasState = 1;
                }
            }
            // Chooses the starting tool after loading: the crayon, with strokeWidth taken from
            // timeLimit, when isPremium is set; otherwise the bucket, with strokeWidth 0.
            if (GameConfig.isPremium) {
                GameConfig.drawTool = 1;
                updateToolIcons(1);
                GameConfig.strokeWidth = GameConfig.timeLimit;
                GameConfig.erasing = false;
            } else {
                GameConfig.drawTool = 0;
                updateToolIcons(6);
                GameConfig.strokeWidth = 0;
                GameConfig.erasing = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks a density-named bucket from the screen height in pixels, not from the
     * density. Up to 480 gives mdpi, 481 to 720 hdpi, 721 to 1080 xhdpi, and anything above 1080
     * xxhdpi. For example, 720 gives hdpi.
     */
    private String getHeightBucket() {

        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        String type = "";
        int screenHeight = metrics.heightPixels;

        if (screenHeight <= 480) {
            type = "mdpi";
        } else if (screenHeight <= 720 && screenHeight > 480) {
            type = "hdpi";
        } else if (screenHeight <= 1080 && screenHeight > 720) {
            type = "xhdpi";
        } else if (screenHeight > 1080) {
            type = "xxhdpi";
        } else {
            type = "mdpi";
        }
        return type;
    }

    private void initDrawingSettings() {
        Display display = getWindowManager().getDefaultDisplay();
        GameConfig.screenHeight = display.getHeight();
        GameConfig.screenWidth = display.getWidth();
        // screenHeight is the screen height and screenWidth the width. For 1920 x 1080 this gives
        // screenRatio about 1.78, eraserSize 160 and thumbSize 80. These are integer divisions
        // except screenRatio.
        GameConfig.screenRatio = (double) GameConfig.screenHeight / GameConfig.screenWidth;
        GameConfig.eraserSize = GameConfig.screenHeight / 12;
        GameConfig.thumbSize = GameConfig.eraserSize / 2;
        GameConfig.erasing = false;
        // -1 lasts only until refreshColorSelection later in onCreate sets drawTool to 1.
        GameConfig.drawTool = -1;
        permissionGranted = false;
        patternMode = false;
    }

    private void resetDrawState() {
        // moveCount is static in GameConfig, so it is reset to 0 each time this screen is created.
        GameConfig.moveCount = 0;
    }

    private void initBackgroundMusic() {
        backgroundMusic = new BackgroundMusic();
        backgroundMusic.start(DrawActivityColoringBook.this, R.raw.coloring);
    }

    /**
     * The saved language code becomes the JVM default locale and is written into the application
     * resources' configuration. That configuration is copied from this activity's current
     * configuration.
     */
    protected void applyLocale(Context context, String language) {
        System.out.print("..language....tst...2.." + language);
        Locale locale = new Locale(language);
        System.out.print("..language....tst..3.." + language);
        Locale.setDefault(locale);
        Resources resources = getApplicationContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = new Configuration(getResources().getConfiguration());
        config.locale = locale;
        System.out.print("..language....tst..4.." + language);
        resources.updateConfiguration(config, dm);
        System.out.print("..language....tst..5.." + language);
    }

    public void applySavedLanguage() {

        SharedPreferences sharedPreferences = getSharedPreferences("language", Context.MODE_PRIVATE);
        // The code comes from the "Language" key in the "language" preferences, with an empty
        // string when nothing was saved.
        String language = sharedPreferences.getString("Language", "");
        System.out.print("..language....tst..1.." + language);
        applyLocale(this, language);

    }

    /**
     * The pivot is set before the scale. Callers in this file pass (0, 0), so scaling grows the
     * view from its top-left corner.
     */
    public void setZoomTransform(final Float x, final Float y, final PointF p) {
        zoomGuideView.setPivotX(p.x);
        zoomGuideView.setPivotY(p.y);
        zoomGuideView.setScaleX(x);
        zoomGuideView.setScaleY(y);
    }

    public void showClearDialog() {
        try {
            soundEffects.play(R.raw.progress_complete);
            final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
            // The window stays non-focusable until after show(), so the immersive UI flags apply
            // before it takes focus. Clearing the flag afterwards lets the dialog accept input.
            // The permission and exit dialogs use the same pattern.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.getWindow().getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    );
            dialog.setContentView(R.layout.delete_sc_popup);
            final ImageView dialogImage = (ImageView) dialog.findViewById(R.id.iv_trash);
            final ImageView confirmButton = (ImageView) dialog.findViewById(R.id.iv_gal);
            final ImageView cancelButton = (ImageView) dialog.findViewById(R.id.iv_cam);
            final TextView titleText = (TextView) dialog.findViewById(R.id.tv_gameover);


            Typeface titleFont = Typeface.createFromAsset(getAssets(), "fonts/english.ttf");
            titleText.setTypeface(titleFont);

            SharedPreferences sharedPreferences = getSharedPreferences("language", Context.MODE_PRIVATE);
            String language = sharedPreferences.getString("Language", "");


            // matches() needs a full regex match, so the title is shown only for exactly "en" or
            // an empty saved language.
            if (language.matches("en") || language.matches("")) {
                titleText.setVisibility(View.VISIBLE);
            } else {
                titleText.setVisibility(View.INVISIBLE);

            }
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playBounceAnimation(v);
                    soundEffects.play(R.raw.click);
                    dialog.dismiss();
                    // Confirming clears the canvas and shows the crayon icon with crayonMode set.
                    // GameConfig.drawTool and strokeWidth stay as they were before the clear.
                    drawingView.clearDrawing();
                    crayonMode = true;
                    updateToolIcons(1);
                    resetZoom();
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    playBounceAnimation(v);

                    soundEffects.play(R.raw.click);
                    dialog.dismiss();

                }
            });
            dialog.show();
            dialog.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public List<PaletteItem> getItemsForCategory(int categoryId) {
        // Category ids map 0 to colors, 1 to patterns, 2 to glitter and 3 to stickers. Any other
        // id falls back to the color list. Each call builds a new list.
        switch (categoryId) {
            case 0:
                return getColorItems();
            case 1:
                return getPatternItems();
            case 2:
                return getGlitterItems();
            case 3:
                return getStickerItems();
            default:
                return getColorItems();
        }
    }

    private void resetZoom() {


        // Unlike the zoom button, this leaves the seekbar progress and the stored pivots as they
        // are. It only hides the bars and returns the frame to scale 1 around (0, 0).
        seekbarOverlay.setVisibility(View.GONE);
        setZoomTransform(1.0f, 1.0f, new PointF(0f, 0f));
        zoomed = false;
        zoomTool.setImageResource(R.drawable.col_zoom_in);
    }

    /**
     * previewImage is the img_crop view, not the static createdImage field (R.id.iv). Each
     * call sets the click listeners again, replacing the earlier ones.
     */
    private void showCropOverlay() {
        dialogOverlay.setVisibility(View.VISIBLE);
        ImageView cross = (ImageView) findViewById(R.id.iv_close);
        ImageView previewImage = (ImageView) findViewById(R.id.img_crop);
        ImageView clickImage = (ImageView) findViewById(R.id.iv_click);
        ImageView download = (ImageView) findViewById(R.id.iv_puzzle);
        ImageView puzzleButton = (ImageView) findViewById(R.id.iv_puzzle2);
        // Closing the overlay clears only the preview's background resource. The bitmap set by
        // saveDrawingToGallery stays, so the puzzle button's drawable check still passes on the
        // next open.
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundEffects.play(R.raw.click);

                dialogOverlay.setVisibility(View.GONE);
                previewImage.setBackgroundResource(0);
            }
        });
        Handler handler = new Handler();
        // The capture runs on the main thread 500 ms after the overlay is made visible. It enables
        // the drawing cache first, because saveDrawingToGallery reads the cache before enabling
        // it.
        handler.postDelayed(new Runnable() {
            public void run() {
                soundEffects.play(R.raw.camera_click);
                drawingView.setDrawingCacheEnabled(true);

                saveDrawingToGallery(previewImage.getX(), previewImage.getY(), previewImage.getHeight(), previewImage.getWidth(), previewImage);

                Animation pulse = AnimationUtils.loadAnimation(DrawActivityColoringBook.this, R.anim.zoom_in_out_low);
                puzzleButton.setAnimation(pulse);
                pulse.start();
            }
        }, 500);
        puzzleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundEffects.play(R.raw.click);
                // A preview with no drawable means the last capture or write failed, so the puzzle
                // button does nothing. Otherwise the puzzle opens on the saved file, or on file 0
                // if no path matches.
                if (previewImage.getDrawable() != null) {
                    openJigsawPuzzle(0);

                }
            }
        });
    }

    private void showPermissionDialog() {
        int currentapiVersion = Build.VERSION.SDK_INT;

        try {
            final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
            dialog.setContentView(R.layout.permission_poplay);
            final ImageView ok = (ImageView) dialog.findViewById(R.id.btn_next);
            final ImageView cross = (ImageView) dialog.findViewById(R.id.btn_cross);
            final TextView description = (TextView) dialog.findViewById(R.id.desc);
            final TextView tv_cam = (TextView) dialog.findViewById(R.id.txt_cam);
            final TextView txt_storage = (TextView) dialog.findViewById(R.id.txt_storage);
            final TextView title = (TextView) dialog.findViewById(R.id.title);

            applySavedLanguage();
            // On API 33 and above the storage line uses the photos wording, matching the
            // READ_MEDIA_IMAGES request made on those versions.
            if (currentapiVersion >= Build.VERSION_CODES.TIRAMISU) {
                txt_storage.setText(getResources().getString(R.string.permission_Photos));
            } else {
                txt_storage.setText(getResources().getString(R.string.permission_storage));
            }


            SharedPreferences sharedPreferences = getSharedPreferences("language", Context.MODE_PRIVATE);
            String language = sharedPreferences.getString("Language", "");

            if (language.matches("en") || language.matches("")) {
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.INVISIBLE);

            }


            Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/KourierBold.ttf");
            // Russian text gets the KourierBold typeface for all four text views. Other languages
            // keep the layout's font.
            if (language.matches("ru")) {
                description.setTypeface(tf);
                tv_cam.setTypeface(tf);
                txt_storage.setTypeface(tf);
                title.setTypeface(tf);
            }

            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomin_zoomout_coloringbook);


            ok.startAnimation(animation);


            cross.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    playBounceAnimation(v);
                    soundEffects.play(R.raw.click);
                    dialog.dismiss();
                    // onBackPressed here is this activity's override, which opens the exit dialog,
                    // and finish() then closes the activity anyway.
                    onBackPressed();
                    finish();
                }
            });

            ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    playBounceAnimation(v);
                    soundEffects.play(R.raw.click);
                    dialog.dismiss();
                    // The settings screen opens on this package's app details page, where the user
                    // can grant the denied permissions by hand.
                    Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    String pkg = getPackageName();
                    Uri uri = Uri.fromParts("package", pkg, null);
                    settingsIntent.setData(uri);
                    startActivity(settingsIntent);
                }
            });


            dialog.show();
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void loadGalleryImages(String folder) {
        galleryImages = new ArrayList<>();
        galleryImages.clear();
        ContextWrapper contextWrapper = new ContextWrapper(DrawActivityColoringBook.this);
        // getDir returns the private folder under that name and creates it if it is missing. Files
        // are added in reverse listFiles order, and an empty or unreadable folder leaves
        // galleryImages empty.
        File directory = contextWrapper.getDir(folder, Context.MODE_PRIVATE);
        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null && files.length > 0) {
                for (int i = files.length - 1; i >= 0; i--) {
                    ImageItem item = new ImageItem(files[i].getAbsolutePath(), true);
                    galleryImages.add(item);
                }
            }
        }
    }


    public void showExitDialog() {
        try {
            soundEffects.play(R.raw.progress_complete);
            final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.getWindow().getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    );
            dialog.setContentView(R.layout.delete_sc_popup);
            final ImageView dialogImage = (ImageView) dialog.findViewById(R.id.iv_trash);
            final ImageView confirmButton = (ImageView) dialog.findViewById(R.id.iv_gal);
            final ImageView cancelButton = (ImageView) dialog.findViewById(R.id.iv_cam);
            applySavedLanguage();
            final TextView titleText = (TextView) dialog.findViewById(R.id.tv_gameover);

            Typeface titleFont = Typeface.createFromAsset(getAssets(), "fonts/english.ttf");
            titleText.setTypeface(titleFont);

            // The exit dialog reuses the clear dialog's layout and swaps in the exit image and the
            // Exit title. Its confirm button leaves through exitToMenu instead of clearing the
            // canvas.
            dialogImage.setImageResource(R.drawable.img_exit);
            titleText.setText(getString(R.string.Exit));

            SharedPreferences sharedPreferences = getSharedPreferences("language", Context.MODE_PRIVATE);
            String language = sharedPreferences.getString("Language", "");


            if (language.matches("en") || language.matches("")) {
                titleText.setVisibility(View.VISIBLE);
            } else {
                titleText.setVisibility(View.INVISIBLE);

            }
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playBounceAnimation(v);
                    soundEffects.play(R.raw.click);
                    dialog.dismiss();
                    exitToMenu();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playBounceAnimation(v);
                    soundEffects.play(R.raw.click);
                    dialog.dismiss();

                }
            });


            dialog.show();
            dialog.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    private void exitToMenu() {
        soundEffects.stop();
        soundEffects.play(R.raw.click);
        // finish() comes before the exit transition and the interstitial call, so the transition
        // applies to this activity closing.
        finish();
        overridePendingTransition(0, R.anim.slide_out_left);
        InterstitialAdManager.onExit(this);
    }

    private void playBounceAnimation(View view) {
        Animation animBounce = AnimationUtils.loadAnimation(this, R.anim.bounce_low);
        // Whatever duration bounce_low defines, the bounce is shortened to 100 ms so the tap
        // animation stays quick.
        animBounce.setDuration(100);
        view.startAnimation(animBounce);
    }
}
