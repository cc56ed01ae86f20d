/*
 * Lets the player pick a jigsaw piece count and a photo saved in the app's private ScenePhotos
 * folder, then starts JigsawPuzzleActivity with that photo. It also offers a start dialog that
 * opens SceneDesignerActivity on one of twelve bundled backgrounds or on a saved design from the
 * SceneDesigning folder. onCreate fills the background list, shows the dialog, creates
 * preferences, sound and looping music, restores the stored piece count and builds the photo grid;
 * onResume reloads the photos and rebuilds the grid each time. The chosen count lives in
 * GameConfig.pieceCount and is written to preferences on every selection, and after the first
 * layout the crop view's size becomes GameConfig's aspect values.
 */
package com.mimelix.puzzlekids.girlsgames.scene_design;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mimelix.puzzlekids.girlsgames.R;
import com.mimelix.puzzlekids.girlsgames.jigactivity.JigsawPuzzleActivity;
import com.mimelix.puzzlekids.girlsgames.utils.WrapContentLinearLayoutManager;

import gallery.GalleryAdapter;
import app.core.FullscreenHelper;
import app.core.IntCallback;
import core.SoundPlayer;
import model.ImageItem;
import app.settings.AppPreferences;
import app.settings.GameConfig;

import java.io.File;
import java.util.ArrayList;

public class SceneBgListActivity extends AppCompatActivity implements OnClickListener {

    /**
     * Looping background player. It is null when MediaPlayer.create fails or after onDestroy
     * releases it, so pauseBgMusic and resumeBgMusic test for null first.
     */
    MediaPlayer bgMusic;
    /**
     * Grid position of the photo last sent to the puzzle, written by the grid's click callback.
     */
    int selectedPhotoIndex;
    boolean pendingLaunch;
    /**
     * Set when a grid tap is accepted and cleared by a handler callback posted one second after
     * each tap, so taps inside that window start nothing.
     */
    boolean isItemClickLocked;
    private LinearLayout bgListLayout;
    private ImageView backButton, addImageButton;
    /**
     * Tappable frames for the eight piece-count choices; onClick maps each frame's id to the count
     * stored in GameConfig.pieceCount.
     */
    private FrameLayout sizeOption6Frame, sizeOption9Frame, sizeOption16Frame, sizeOption25Frame, sizeOption36Frame, sizeOption49Frame, sizeOption64Frame, sizeOption81Frame;
    /**
     * Images inside those frames, which selectSizeOption switches between the plain and the
     * selected piece background.
     */
    private ImageView sizeOption6Preview, sizeOption9Preview, sizeOption16Preview, sizeOption25Preview, sizeOption36Preview, sizeOption49Preview, sizeOption64Preview, sizeOption81Preview;
    int selectedIndex = 0;
    /**
     * Recomputed on every resumeBgMusic call from GameConfig, so a music setting changed elsewhere
     * takes effect when this screen resumes.
     */
    boolean isMusicBlocked;
    private SoundPlayer soundPlayer;
    private AppPreferences scorePrefs;
    /**
     * Preferences holding the stored piece count and the age setting that hides the three largest
     * piece counts.
     */
    private AppPreferences prefs;

    /**
     * Paths of saved scene designs. loadSavedScenes empties and refills this same list object,
     * which is the list a SceneDesignAdapter is given; being static, it is shared by every
     * instance of this activity.
     */
    private static ArrayList<String> savedScenePaths = new ArrayList<>();

    /**
     * Drawable ids of the twelve bundled backgrounds. A tapped index in the start dialog is sent
     * to the designer as the scene extra, so the order of this list decides what each index means.
     */
    private static ArrayList<Integer> bgResIds;
    /**
     * Built by buildJigIntent and started by startJigActivity; the grid callback calls them in
     * that order.
     */
    private Intent jigIntent;
    /**
     * Created with the activity on the main thread, so its posted runnables run on the UI thread
     * and may touch views.
     */
    private Handler handler = new Handler();
    /**
     * View whose measured size, in units of 100 pixels, becomes GameConfig's aspect values after
     * the first layout pass.
     */
    ImageView cropView;

    private final String emptyText = "";
    private GalleryAdapter photoAdapter;
    /**
     * Photos listed in the grid. loadPhotoDir replaces this with a new list, so an adapter built
     * earlier keeps the old one; showPhotoGrid must run after each load to display the new list.
     */
    private static ArrayList<ImageItem> photoItems;
    private int photoCount;
    private RecyclerView recyclerView;

    /**
     * True between onPause and a later back tap or onDestroy.
     */
    boolean isActivityPaused;

    @Override
    public void onBackPressed() {
        // Hardware back is ignored; the on-screen back button closes this screen.
    }

    /**
     * Creates the player for the menu track on the music stream. Any exception here is swallowed
     * and leaves music absent rather than stopping the screen; starting playback is left to
     * resumeBgMusic.
     */
    private void initBgMusic() {
        try {

            bgMusic = MediaPlayer.create(SceneBgListActivity.this, R.raw.mainbg);
            bgMusic.setAudioStreamType(AudioManager.STREAM_MUSIC);
            bgMusic.prepare();

        } catch (Exception ignored) {

        }
    }


    /**
     * Radio-style selection: all eight previews are reset to the plain background before the
     * chosen one is marked, so exactly one option shows as selected.
     */
    private void selectSizeOption(ImageView selectedOption) {
        sizeOption6Preview.setImageResource(R.drawable.jig_piece_bg);
        sizeOption9Preview.setImageResource(R.drawable.jig_piece_bg);
        sizeOption16Preview.setImageResource(R.drawable.jig_piece_bg);
        sizeOption25Preview.setImageResource(R.drawable.jig_piece_bg);
        sizeOption36Preview.setImageResource(R.drawable.jig_piece_bg);
        sizeOption49Preview.setImageResource(R.drawable.jig_piece_bg);
        sizeOption64Preview.setImageResource(R.drawable.jig_piece_bg);
        sizeOption81Preview.setImageResource(R.drawable.jig_piece_bg);
        selectedOption.setImageResource(R.drawable.jig_piece_bg_sl);
        // This persists the global value rather than the tapped view, so callers must set
        // GameConfig.pieceCount first.
        prefs.setJigpuzzlePiece(this, GameConfig.pieceCount);
    }

    /**
     * Builds and shows the start dialog. Its list begins on the bundled backgrounds (the New tab)
     * and the Saved tab swaps in saved designs. Picking an item opens SceneDesignerActivity and
     * dismisses the dialog half a second later, while the cross closes it and refreshes the photo
     * grid.
     */
    private void showStartDialog() {
        try {
            {

                final Dialog dialog = new Dialog(SceneBgListActivity.this, R.style.AlertDialogCustom);
                // The window stays non-focusable until after show, so appearing does not take
                // focus from the fullscreen activity and bring the system bars back; the flag is
                // cleared once it is on screen so the dialog can take focus.
                dialog.getWindow()
                        .setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

                int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;


                // Immersive fullscreen flags set on the dialog's own window so it also hides the
                // status and navigation bars.
                dialog.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
                // Applied before setContentView inflates the dialog layout.
                GameConfig.applySavedLanguage(SceneBgListActivity.this);
                dialog.setContentView(R.layout.dialog_scene_design_start);

                ImageView iv_cross = (ImageView) dialog.findViewById(R.id.iv_cross);
                ImageView btn_new = (ImageView) dialog.findViewById(R.id.btn_new);
                ImageView btn_saved = (ImageView) dialog.findViewById(R.id.btn_saved);
                ImageView btn_new_selected = (ImageView) dialog.findViewById(R.id.btn_new_selected);
                ImageView btn_saved_selected = (ImageView) dialog.findViewById(R.id.btn_saved_selected);

                // New is the starting tab. Disabling the active tab's button makes a repeated tap
                // on it do nothing, and each tab handler re-enables the other tab.
                btn_new.setEnabled(false);
                btn_new_selected.setVisibility(View.VISIBLE);
                btn_saved_selected.setVisibility(View.INVISIBLE);


                final RecyclerView recycler = (RecyclerView) dialog.findViewById(R.id.gallery_list_view1);


                Log.e("Dialoge1", " entered");

                recycler.setLayoutManager(new WrapContentLinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
                // Depends on bgResIds being filled, which onCreate does through loadBgResources
                // before calling this method.
                final ResourceImageAdapter resourceAdapter = new ResourceImageAdapter(getApplicationContext(), bgResIds);
                recycler.setAdapter(resourceAdapter);
                recycler.getRecycledViewPool().clear();

                // For the intro, the list is driven to its last index after one second and back to
                // index 0 after two. bgResIds always holds 12 entries, so the last index is 11.
                if (GameConfig.showIntroHints) {


                    handler.postDelayed(new Runnable() {
                        public void run() {
                            recycler.smoothScrollToPosition(bgResIds.size() - 1);

                        }
                    }, 1000);

                    handler.postDelayed(new Runnable() {
                        public void run() {
                            recycler.smoothScrollToPosition(0);
                        }
                    }, 2000);
                }

                // Switches to the Saved tab: rescans the SceneDesigning folder on every tap and
                // gives the list a fresh adapter over the refilled paths.
                btn_saved.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(final View v) {
                        soundPlayer.play(R.raw.click);
                        btn_saved.setEnabled(false);
                        btn_new.setEnabled(true);
                        btn_saved_selected.setVisibility(View.VISIBLE);
                        btn_new_selected.setVisibility(View.INVISIBLE);
                        playBounceAnimation(v);
                        loadSavedScenes();
                        final SceneDesignAdapter sceneAdapter = new SceneDesignAdapter(getApplicationContext(), savedScenePaths);
                        recycler.setAdapter(sceneAdapter);
                        sceneAdapter.setSelectListener(new SceneDesignAdapter.SceneSelectListener() {
                            @Override
                            public void onSceneSelected(Bitmap image, String path) {
                                // The list is disabled until the delayed dismiss, and a tap on a
                                // disabled list is ignored, so a second tap cannot start another
                                // designer screen. The activity itself is started at once.
                                if (!recycler.isEnabled()) return;
                                recycler.setEnabled(false);
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        dialog.dismiss();
                                        recycler.setEnabled(true);
                                    }
                                }, 500);

                                // A saved design is opened with saved set to true, its file path
                                // in the saved-position extra and scene index 0.
                                Intent intent = new Intent(SceneBgListActivity.this, SceneDesignerActivity.class);
                                intent.putExtra("saved",true);
                                intent.putExtra(GameConfig.sceneKey, 0);
                                intent.putExtra(GameConfig.savedPosKey, path);
                                startActivity(intent);
                            }
                        });
                    }
                });

                // Switching back reuses the background adapter built above and replaces its
                // listener with one that locks the list the same way the Saved handler does.
                btn_new.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        soundPlayer.play(R.raw.click);
                        btn_saved.setEnabled(true);
                        btn_new.setEnabled(false);
                        btn_saved_selected.setVisibility(View.INVISIBLE);
                        btn_new_selected.setVisibility(View.VISIBLE);
                        playBounceAnimation(v);
                        recycler.setAdapter(resourceAdapter);
                        resourceAdapter.setItemClickListener(new ResourceImageAdapter.ItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                if (!recycler.isEnabled()) return;
                                recycler.setEnabled(false);
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        dialog.dismiss();
                                        recycler.setEnabled(true);
                                    }
                                }, 500);

                                // A new design carries saved false, the tapped background index
                                // and an empty saved path.
                                Intent intent = new Intent(SceneBgListActivity.this, SceneDesignerActivity.class);
                                intent.putExtra("saved",false);
                                intent.putExtra(GameConfig.sceneKey, position);
                                intent.putExtra(GameConfig.savedPosKey, "");
                                startActivity(intent);
                            }
                        });
                    }
                });


                Log.e("Dialoge2", " entered");


                // Listener in effect until the New tab is tapped. It does not disable the list and
                // sends only the scene index, without the saved or saved-path extras.
                resourceAdapter.setItemClickListener(new ResourceImageAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        soundPlayer.play(R.raw.click);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                dialog.dismiss();
                            }
                        }, 500);
                        Intent intent = new Intent(SceneBgListActivity.this, SceneDesignerActivity.class);
                        intent.putExtra(GameConfig.sceneKey, position);
                        startActivity(intent);
                    }
                });

                SharedPreferences pref = this.getSharedPreferences("language", Context.MODE_PRIVATE);

                pref.getString("Language", "");


                // Closing the dialog rescans ScenePhotos and rebuilds the grid before dismissing,
                // so the grid matches the folder's current contents.
                iv_cross.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        soundPlayer.play(R.raw.click);
                        loadPhotoDir("ScenePhotos");
                        showPhotoGrid();
                        dialog.dismiss();

                    }
                });

                // A dialog cannot be shown for an activity that is already finishing, so show is
                // skipped then.
                if (!isFinishing()) {
                    dialog.show();
                }

                dialog.getWindow()
                        .clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        } catch (Exception e) {
            // Any failure while building the dialog is logged and the screen carries on without
            // it.
            Log.e("errorDialoge", " " + e);
            e.printStackTrace();

        }
    }

    /**
     * Plays the bounce animation on the given view with its duration overridden to 100 ms, keeping
     * the tap feedback short.
     */
    private void playBounceAnimation(View view) {
        Animation bounce = AnimationUtils.loadAnimation(this,
                R.anim.bounce_low);
        bounce.setDuration(100);
        view.startAnimation(bounce);
    }

    /**
     * Binds all views, routes their clicks to onClick, then highlights the stored piece count.
     * prefs must already exist, which is why onCreate creates it before calling this.
     */
    private void initViews() {
        bgListLayout = (LinearLayout) findViewById(R.id.rv_bglay);
        cropView = findViewById(R.id.crop_view);
        addImageButton = (ImageView) findViewById(R.id.iv_add_image);
        backButton = (ImageView) findViewById(R.id.back);
        sizeOption6Frame = (FrameLayout) findViewById(R.id.fl_ps6);
        sizeOption9Frame = (FrameLayout) findViewById(R.id.fl_ps9);
        sizeOption16Frame = (FrameLayout) findViewById(R.id.fl_ps16);
        sizeOption25Frame = (FrameLayout) findViewById(R.id.fl_ps25);
        sizeOption36Frame = (FrameLayout) findViewById(R.id.fl_ps36);
        sizeOption49Frame = (FrameLayout) findViewById(R.id.fl_ps49);
        sizeOption64Frame = (FrameLayout) findViewById(R.id.fl_ps64);
        sizeOption81Frame = (FrameLayout) findViewById(R.id.fl_ps81);

        sizeOption6Preview = (ImageView) findViewById(R.id.iv_ps6);
        sizeOption9Preview = (ImageView) findViewById(R.id.iv_ps9);
        sizeOption16Preview = (ImageView) findViewById(R.id.iv_ps16);
        sizeOption25Preview = (ImageView) findViewById(R.id.iv_ps25);
        sizeOption36Preview = (ImageView) findViewById(R.id.iv_ps36);
        sizeOption49Preview = (ImageView) findViewById(R.id.iv_ps49);
        sizeOption64Preview = (ImageView) findViewById(R.id.iv_ps64);
        sizeOption81Preview = (ImageView) findViewById(R.id.iv_ps81);

        backButton.setOnClickListener(this);
        addImageButton.setOnClickListener(this);
        sizeOption6Frame.setOnClickListener(this);
        sizeOption9Frame.setOnClickListener(this);
        sizeOption16Frame.setOnClickListener(this);
        sizeOption25Frame.setOnClickListener(this);
        sizeOption36Frame.setOnClickListener(this);
        sizeOption49Frame.setOnClickListener(this);
        sizeOption64Frame.setOnClickListener(this);
        sizeOption81Frame.setOnClickListener(this);

        int savedPieceCount = prefs.getJigpuzzlePiece(this);
        // This is set before selectSizeOption, which writes GameConfig.pieceCount back to
        // prefs.
        GameConfig.pieceCount = savedPieceCount;

        // A stored 0 highlights the 9-piece option, but GameConfig.pieceCount stays 0 and
        // selectSizeOption writes 0 back. A value outside these cases highlights nothing and
        // writes nothing.
        switch (savedPieceCount) {
            case 6:
                selectSizeOption(sizeOption6Preview);
                break;
            case 9:
            case 0:
                selectSizeOption(sizeOption9Preview);
                break;
            case 16:
                selectSizeOption(sizeOption16Preview);
                break;
            case 25:
                selectSizeOption(sizeOption25Preview);
                break;
            case 36:
                selectSizeOption(sizeOption36Preview);
                break;
            case 49:
                selectSizeOption(sizeOption49Preview);
                break;
            case 64:
                selectSizeOption(sizeOption64Preview);
                break;
            case 81:
                selectSizeOption(sizeOption81Preview);
                break;
        }

        recyclerView = findViewById(R.id.recyclerview);
        // Tells the grid its own size does not depend on its items, so item changes need no
        // relayout of the grid itself.
        recyclerView.setHasFixedSize(true);
    }

    /**
     * Fills bgResIds with the twelve bundled backgrounds in the order the start dialog shows them.
     * It makes a new list on each call and must run before showStartDialog builds its adapter.
     */
    public void loadBgResources() {

        bgResIds = new ArrayList<Integer>();


        bgResIds.add(R.drawable.sc1_bg);
        bgResIds.add(R.drawable.sc12_bg);
        bgResIds.add(R.drawable.sc3_bg);
        bgResIds.add(R.drawable.sc7_bg);
        bgResIds.add(R.drawable.sc10_bg);
        bgResIds.add(R.drawable.sc6_bg);
        bgResIds.add(R.drawable.sc4_bg);
        bgResIds.add(R.drawable.sc8_bg);
        bgResIds.add(R.drawable.sc9_bg);
        bgResIds.add(R.drawable.sc5_bg);
        bgResIds.add(R.drawable.sc11_bg);
        bgResIds.add(R.drawable.sc2_bg);


    }

    /**
     * Builds a new grid adapter over the current photoItems and attaches it. On a tap the callback
     * always schedules a lock reset one second later, then, only if unlocked, locks, plays the
     * click, builds the intent and starts the puzzle. For example, taps at 0 s and 0.5 s start the
     * puzzle once, and the lock clears at 1 s.
     */
    public void showPhotoGrid() {
        photoAdapter = null;
        photoAdapter = new GalleryAdapter(SceneBgListActivity.this, photoItems, new IntCallback() {
            @Override
            public void onResult(int position) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isItemClickLocked = false;
                    }
                }, 1000);
                if (!isItemClickLocked) {
                    isItemClickLocked = true;
                    pendingLaunch = false;
                    soundPlayer.play(R.raw.click);
                    buildJigIntent(position);

                    selectedPhotoIndex = position;

                    // jigIntent was just built for this position by buildJigIntent, which must
                    // precede this call.
                    startJigActivity(photoItems.get(position).isFromFile());
                }
            }
        });

        recyclerView.setAdapter(photoAdapter);
    }


    /**
     * Rebuilds photoItems from the private folder, adding files in the reverse of the order
     * listFiles returns them, each as a file image with its absolute path. A missing, unreadable
     * or empty folder gives an empty list.
     */
    public void loadPhotoDir(String folderName) {
        photoItems = new ArrayList<>();
        photoItems.clear();
        ContextWrapper cw = new ContextWrapper(SceneBgListActivity.this);
        // getDir creates the folder if it does not exist yet, inside the app's private data
        // directory.
        File directory = cw.getDir(folderName, Context.MODE_PRIVATE);

        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null && files.length > 0) {
                // Newest files are listed first
                for (int i = files.length - 1; i >= 0; i--) {
                    photoItems.add(new ImageItem(files[i].getAbsolutePath(),true));
                }
            }
        }
        // Number of photos found by this load.
        photoCount = photoItems.size();
    }

    /**
     * Pauses only a player that exists and is currently playing.
     */
    public void pauseBgMusic() {
        if (bgMusic != null) {
            if (bgMusic.isPlaying()) {
                bgMusic.pause();
            }
        }
    }

    /**
     * Prepares the puzzle intent for the tapped grid position: its index, the source tag
     * scene_design and the whole photoItems list, so the puzzle can look the image up by index.
     */
    void buildJigIntent(int curPos) {
        jigIntent = new Intent(this, JigsawPuzzleActivity.class);
        jigIntent.putExtra("img_pos", curPos);
        jigIntent.putExtra("activity2_", "scene_design");
        jigIntent.putParcelableArrayListExtra("jigImgList", photoItems);
        // Items made by loadPhotoDir are all marked as file images, so for them the path extra is
        // set and the asset name is empty.
        boolean localImg = photoItems.get(curPos).isFromFile();
if(localImg)
{
    jigIntent.putExtra("mCurrentPhotoPath", photoItems.get(curPos).getPath());
    jigIntent.putExtra("mAssetName", "");
}
    }

    /**
     * Starts whatever jigIntent buildJigIntent last prepared, so it must be called after it.
     */
    public void startJigActivity(boolean localImg) {
            startActivity(jigIntent);
    }

    /**
     * Starts looping playback only when the player exists, is not already playing and music is on,
     * meaning GameConfig.musicEnabled equals musicOnValue.
     */
    public void resumeBgMusic() {
        isMusicBlocked = GameConfig.musicEnabled != GameConfig.musicOnValue;

        if (bgMusic != null) {
            if (!bgMusic.isPlaying() && !isMusicBlocked) {
                bgMusic.setLooping(true);
                bgMusic.start();
            }
        }
    }

    /**
     * Shared handler for back, add image and the eight piece frames. Every tap first bounces the
     * view and plays the click sound, then acts by the view's id.
     */
    @Override
    public void onClick(View v) {
        playBounceAnimation(v);
        soundPlayer.play(R.raw.click);

        switch (v.getId()) {
            case R.id.iv_add_image:
                showStartDialog();
                break;
            case R.id.back:
                // Finishes with no enter animation and slides this screen out to the left.
                isActivityPaused = false;
                finish();
                overridePendingTransition(0, R.anim.slide_out_left);
                break;
            case R.id.fl_ps6:
                GameConfig.pieceCount = 6;
                selectSizeOption(sizeOption6Preview);
                // Asks the grid to rebind all rows after the size change; the null check covers
                // the time before showPhotoGrid first creates photoAdapter.
                if (photoAdapter != null) {
                    photoAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.fl_ps9:
                GameConfig.pieceCount = 9;
                selectSizeOption(sizeOption9Preview);
                if (photoAdapter != null) {
                    photoAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.fl_ps16:
                GameConfig.pieceCount = 16;
                selectSizeOption(sizeOption16Preview);
                if (photoAdapter != null) {
                    photoAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.fl_ps25:
                GameConfig.pieceCount = 25;
                selectSizeOption(sizeOption25Preview);
                if (photoAdapter != null) {
                    photoAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.fl_ps36:
                GameConfig.pieceCount = 36;
                selectSizeOption(sizeOption36Preview);
                if (photoAdapter != null) {
                    photoAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.fl_ps49:
                GameConfig.pieceCount = 49;
                selectSizeOption(sizeOption49Preview);
                if (photoAdapter != null) {
                    photoAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.fl_ps64:
                GameConfig.pieceCount = 64;
                selectSizeOption(sizeOption64Preview);
                if (photoAdapter != null) {
                    photoAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.fl_ps81:
                GameConfig.pieceCount = 81;
                selectSizeOption(sizeOption81Preview);
                if (photoAdapter != null) {
                    photoAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Order matters here: bgResIds is filled before the dialog uses it, prefs before initViews
     * reads the piece count, and initViews before the layout listener and showPhotoGrid, which use
     * cropView and recyclerView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Removing the status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.scene_bg_list);
        loadBgResources();
        showStartDialog();
        if (scorePrefs == null) {
            scorePrefs = new AppPreferences("SCORE", "BUY");
        }

        if (prefs == null) {
            prefs = new AppPreferences("pref_name", "pref_key");
        }

        selectedIndex = 0;
        soundPlayer = new SoundPlayer(SceneBgListActivity.this);
        initBgMusic();
        // Music starts here if enabled; onResume calls resumeBgMusic again afterwards, and the
        // isPlaying check keeps that from restarting it.
        resumeBgMusic();
        initViews();

        loadPhotoDir("ScenePhotos");

        cropView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {

                // The listener removes itself, so the aspect values are computed once, from the
                // first layout.
                cropView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Size of the crop view in units of 100 pixels
                float base_unit_w = cropView.getWidth() / 100f;
                float base_unit_h = cropView.getHeight() / 100f;
                // Worked example: a 1080 by 1920 pixel crop view gives 10.8 and 19.2, which round
                // to aspectRatioX 11 and aspectRatioY 19.
                if (base_unit_w > Math.round(base_unit_w) + 0.5) {
                    GameConfig.aspectRatioX = Math.round(base_unit_w) + 1;
                } else {
                    GameConfig.aspectRatioX = Math.round(base_unit_w);
                }
                if (base_unit_h > Math.round(base_unit_h) + 0.5) {
                    GameConfig.aspectRatioY = Math.round(base_unit_h) + 1;
                } else {
                    GameConfig.aspectRatioY = Math.round(base_unit_h);
                }

            }
        });
        showPhotoGrid();
        // An age setting of 1 hides the 49, 64 and 81 piece options.
        if (prefs.getAge(SceneBgListActivity.this) == 1) {
            sizeOption49Frame.setVisibility(View.GONE);
            sizeOption64Frame.setVisibility(View.GONE);
            sizeOption81Frame.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses, releases and nulls the player so no later call reaches a released MediaPlayer.
        pauseBgMusic();
        if (bgMusic != null) {
            bgMusic.release();
            bgMusic = null;
        }
        isActivityPaused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music pauses whenever the screen leaves the foreground.
        pauseBgMusic();
        isActivityPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume restarts music, rereads ScenePhotos and builds a fresh adapter, so photos
        // saved while this screen was in the background appear, then reapplies fullscreen.
        resumeBgMusic();

        loadPhotoDir("ScenePhotos");
        showPhotoGrid();
        photoAdapter.notifyDataSetChanged();
        FullscreenHelper.setFullscreen(SceneBgListActivity.this);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Fullscreen is reapplied on every focus change, since the system bars can reappear when
        // focus returns, such as after a dialog closes.
        FullscreenHelper.setFullscreen(SceneBgListActivity.this);

    }

    /**
     * Fills savedScenePaths from the private SceneDesigning folder in the reverse of listFiles
     * order. The list is cleared first, so repeated calls do not duplicate entries, and a missing
     * or empty folder leaves it empty.
     */
    public void loadSavedScenes() {

        savedScenePaths.clear();
        ContextWrapper cw = new ContextWrapper(this);
        File directory = cw.getDir("SceneDesigning", Context.MODE_PRIVATE);

        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null && files.length > 0) {
                for (int i = files.length - 1; i >= 0; i--) {
                    savedScenePaths.add(files[i].getAbsolutePath());
                }
            }
        }
    }
}
