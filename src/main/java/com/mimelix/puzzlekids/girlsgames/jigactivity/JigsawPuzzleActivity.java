/*
 * Plays jigsaw rounds one after another in the same screen. onCreate reads the list, index and
 * picture source from the intent and calls startPuzzle. startPuzzle loads the picture, sizes the
 * board from the display, cuts it into a grid of PuzzlePieceView pieces and scatters them. The
 * touch listener calls shouldClearPlacedPieces, which the first time no piece is movable runs
 * onPuzzleComplete: coins, the saved record, the done counter, then the completion dialog. From
 * the dialog, playSelected or a dismissed ad switches imgPos and the source fields and calls
 * startPuzzle again; selectedPos, complete and adPlay carry state between these steps.
 */
package com.mimelix.puzzlekids.girlsgames.jigactivity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.mimelix.puzzlekids.girlsgames.R;
import com.mimelix.puzzlekids.girlsgames.shop.ShopActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

import app.ads.InterstitialAdController;
import app.core.FullscreenHelper;
import app.core.PuzzlePieceTouchListener;
import app.imagedata.ImageData;
import app.imagedata.ImageRepository;
import app.puzzle.PuzzlePieceView;
import app.settings.AppPreferences;
import app.settings.GameConfig;
import app.ui.binding.JigsawCompleteDialogBinding;
import core.SoundPlayer;
import model.ImageItem;

/**
 * The jigsaw play screen. The picture shows faintly as the board; its pieces lie scattered in the
 * drag area and PuzzlePieceTouchListener snaps each one onto its spot. When the last one snaps,
 * the picture is saved complete and the completion dialog offers the next pictures of the list.
 */
public class JigsawPuzzleActivity extends AppCompatActivity implements InterstitialAdController.InterstitialCallback {
    private ArrayList<ImageItem> jigImgList;
    private int imgPos;
    /**
     * The picture comes from a file path or an asset path, or from jigImgList at imgPos when both
     * are empty; playSelected sets one of the two and empties the other.
     */
    private String mCurrentPhotoPath;
    private String mAssetName;
    /** Index of the picture the completion dialog offers. */
    private int selectedPos;
    private int pieceCount;
    /**
     * Set once the round's completion has run, so later checks do not award it again; startPuzzle
     * clears it.
     */
    private boolean complete;
    /**
     * True only while an ad requested from the dialog is pending; the ad callbacks read it and
     * reset it.
     */
    private boolean adPlay;

    private RelativeLayout piecesLayout;
    private ImageView boardImage;
    private Dialog completeDialog;
    private SoundPlayer soundPlayer;
    private ImageRepository database;
    private final Random random = new Random();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jigsaw_puzzle);
        FullscreenHelper.setFullscreen(this);
        soundPlayer = new SoundPlayer(this);
        database = ImageRepository.getInstance(this);
        piecesLayout = findViewById(R.id.pieces_layout);
        boardImage = findViewById(R.id.board_image);
        findViewById(R.id.back).setOnClickListener(v -> {
            soundPlayer.play(R.raw.click);
            onBackPressed();
        });

        Intent intent = getIntent();
        jigImgList = intent.getParcelableArrayListExtra("jigImgList");
        // A missing list becomes empty, so the size checks below keep working.
        if (jigImgList == null) jigImgList = new ArrayList<>();
        imgPos = intent.getIntExtra("img_pos", 0);
        mCurrentPhotoPath = intent.getStringExtra("mCurrentPhotoPath");
        mAssetName = intent.getStringExtra("mAssetName");

        // The interstitial is loaded up front, and onAdDismissed loads the next one after each
        // showing.
        InterstitialAdController.loadInterstitial(this);
        startPuzzle();
    }

    /** The piece count chosen on the lists: 6, 9, ... 81; unset (0) plays 9. */
    public static int getPieceCount(AppCompatActivity activity) {
        int count = GameConfig.pieceCount;
        // GameConfig.pieceCount wins when set, otherwise the stored choice is used, and if both
        // are 0 the round uses 9.
        if (count == 0)
            count = new AppPreferences("pref_name", "pref_key").getJigpuzzlePiece(activity);
        return count == 0 ? 9 : count;
    }

    /** Columns and rows for a piece count: 6 is 3x2, the squares are n x n. */
    public static int[] pieceGrid(int count) {
        if (count == 6) return new int[]{3, 2};
        // Squares round to their exact side: 9 gives 3x3 and 81 gives 9x9.
        int side = (int) Math.round(Math.sqrt(count));
        return new int[]{side, side};
    }

    /** Name the completion is saved under: the file path or the asset path of the picture. */
    String getPuzzleName() {
        // Uses the same order as loadBitmap, so the record is saved under the key of the picture
        // that was actually shown.
        if (mCurrentPhotoPath != null && !mCurrentPhotoPath.isEmpty()) return mCurrentPhotoPath;
        if (mAssetName != null && !mAssetName.isEmpty()) return mAssetName;
        return imgPos < jigImgList.size() ? jigImgList.get(imgPos).getPath() : "";
    }

    private Bitmap loadBitmap() throws IOException {
        if (mCurrentPhotoPath != null && !mCurrentPhotoPath.isEmpty())
            return BitmapFactory.decodeFile(mCurrentPhotoPath);
        String asset = mAssetName;
        if ((asset == null || asset.isEmpty()) && imgPos < jigImgList.size()) {
            ImageItem item = jigImgList.get(imgPos);
            // decodeFile returns null for a missing or unreadable file instead of throwing;
            // startPuzzle treats null as failure.
            if (item.isFromFile()) return BitmapFactory.decodeFile(item.getPath());
            asset = item.getPath();
        }
        // An asset that cannot be opened throws IOException, which startPuzzle treats the same way
        // as a null bitmap.
        try (InputStream in = getAssets().open(asset)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** Cuts the current picture into pieceCount pieces and scatters them beside the board. */
    void startPuzzle() {
        complete = false;
        // Earlier pieces are removed so a replay through playSelected starts from an empty layout.
        piecesLayout.removeAllViews();
        pieceCount = getPieceCount(this);
        Bitmap bitmap;
        try {
            bitmap = loadBitmap();
        } catch (IOException e) {
            bitmap = null;
        }
        if (bitmap == null) {
            Toast.makeText(this, R.string.jig_no_picture, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        int screenH = dm.heightPixels;
        // The same bottom limit as PuzzlePieceTouchListener, so every spot can be reached.
        int maxTop = Math.round((screenH / 10f) * 8.2f);
        // In layout mode 1 the board and pieces may use the full screen height.
        if (AppPreferences.getLayoutMode(this) == 1)
            maxTop = screenH;

        int[] grid = pieceGrid(pieceCount);
        int cols = grid[0], rows = grid[1];
        // Example on a 1920x1080 screen with 9 pieces: maxTop = round(108 * 8.2) = 886, pw = 960 /
        // 3 = 320 and ph = round(797.4) / 3 = 265. The board is then 960x795 at left 480, top 45.
        // The integer division makes the board exactly cols*pw by rows*ph.
        int pw = Math.max(1, Math.round(screenW * 0.5f) / cols);
        int ph = Math.max(1, Math.round(maxTop * 0.9f) / rows);
        int boardW = pw * cols, boardH = ph * rows;
        int boardLeft = (screenW - boardW) / 2;
        int boardTop = (maxTop - boardH) / 2;

        // Scaling to exactly the board size lets every piece be cut at whole-pixel offsets c*pw,
        // r*ph with nothing left over.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, boardW, boardH, true);
        FrameLayout.LayoutParams boardParams = new FrameLayout.LayoutParams(boardW, boardH);
        boardParams.leftMargin = boardLeft;
        boardParams.topMargin = boardTop;
        boardImage.setLayoutParams(boardParams);
        boardImage.setImageBitmap(scaled);
        // The faint board serves as a guide, and shouldClearPlacedPieces restores full opacity on
        // completion.
        boardImage.setAlpha(0.3f);

        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                PuzzlePieceView piece = new PuzzlePieceView(this);
                piece.setScaleType(ImageView.ScaleType.FIT_XY);
                piece.setImageBitmap(Bitmap.createBitmap(scaled, c * pw, r * ph, pw, ph));
                // These coordinates match where this piece's pixels sit on the board, and they are
                // what the touch listener snaps to.
                piece.correctLeft = boardLeft + c * pw;
                piece.correctTop = boardTop + r * ph;
                piece.pieceWidth = pw;
                piece.pieceHeight = ph;
                piece.movable = true;
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(pw, ph);
                // Loose pieces lie in the strips left and right of the board.
                int strip = Math.max(1, boardLeft - pw);
                // A piece first gets an x of 1 to strip in the left strip; half of them instead
                // take the right strip, capped at screenW - pw so they stay on screen. In the
                // example above strip = 160, so x is 1 to 160 on the left or 1440 to 1599 on the
                // right.
                lp.leftMargin = 1 + random.nextInt(strip);
                if (random.nextBoolean())
                    lp.leftMargin = Math.min(screenW - pw, boardLeft + boardW + random.nextInt(strip));
                // Any y from 0 to just under maxTop - ph, so each piece stays above the bottom
                // limit.
                lp.topMargin = random.nextInt(Math.max(1, maxTop - ph));
                piece.setLayoutParams(lp);
                piece.setOnTouchListener(new PuzzlePieceTouchListener(this));
                piecesLayout.addView(piece);
            }
        }
    }

    /**
     * Asked 300 ms after each snap. Once no piece is movable the puzzle is complete: the full
     * picture shows on the board, and the placed pieces may be cleared.
     */
    public boolean shouldClearPlacedPieces() {
        // Calls after completion return at once, so onPuzzleComplete runs once per round.
        if (complete) return true;
        for (int i = 0; i < piecesLayout.getChildCount(); i++) {
            View child = piecesLayout.getChildAt(i);
            // Views that are not pieces are ignored, and a single movable piece means the round
            // goes on.
            if (child instanceof PuzzlePieceView && ((PuzzlePieceView) child).movable)
                return false;
        }
        complete = true;
        boardImage.setAlpha(1f);
        onPuzzleComplete();
        return true;
    }

    /**
     * Saves the picture complete under its name, keeping its purchased flag. The first completion
     * earns 5 coins; every completion counts towards the dino pictures.
     */
    void onPuzzleComplete() {
        soundPlayer.play(R.raw.quest_complete);
        String name = getPuzzleName();
        ImageData old = database.getImageByName(name);
        // Coins are paid only when there was no record or it was not yet complete, so replaying a
        // finished picture earns nothing.
        if (old == null || !old.isComplete())
            AppPreferences.setCoin(this, AppPreferences.getCoin(this) + 5);
        boolean purchased = old != null && old.isPurchased();
        // The id is the current time cast to int. The purchased flag is copied over so saving the
        // completion keeps a bought picture's purchase.
        database.saveImage(new ImageData((int) System.currentTimeMillis(), name, GameConfig.sceneCount, true, purchased));
        AppPreferences prefs = new AppPreferences("pref_name", "pref_key");
        prefs.setImgDone(this, prefs.getImgDone(this) + 1);
        if (imgPos < jigImgList.size()) jigImgList.get(imgPos).setDone(true);
        showCompleteDialog();
    }

    private boolean isItemLocked(int pos) {
        // In progress mode only the completion count matters: every four completions open one more
        // position. With 9 completions, 9 / 4 = 2, so positions 0 and 1 are open; the item's own
        // lock is not read in this mode.
        if (GameConfig.progressMode)
            return pos >= new AppPreferences("pref_name", "pref_key").getImgDone(this) / 4;
        return jigImgList.get(pos).isLocked();
    }

    void showCompleteDialog() {
        soundPlayer.play(R.raw.progress_complete);
        completeDialog = new Dialog(this, R.style.AlertDialogCustom);
        completeDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        completeDialog.getWindow().getDecorView().setSystemUiVisibility(5894);
        JigsawCompleteDialogBinding dialogBinding = JigsawCompleteDialogBinding.inflate(getLayoutInflater());
        completeDialog.setContentView(dialogBinding.getRootView());
        // Back cannot close the dialog; it is left only through its buttons.
        completeDialog.setCancelable(false);
        dialogBinding.dinolay.setVisibility(View.INVISIBLE);
        dialogBinding.pieceCount.setText(String.valueOf(pieceCount));

        // Offers the picture after the current one and wraps, so imgPos 4 in a list of 5 offers 0.
        selectedPos = jigImgList.isEmpty() ? 0 : (imgPos + 1) % jigImgList.size();
        bindSelected(dialogBinding);

        dialogBinding.close.setOnClickListener(v -> {
            soundPlayer.play(R.raw.click);
            completeDialog.dismiss();
            finish();
            overridePendingTransition(0, R.anim.slide_out_left);
        });
        dialogBinding.next.setOnClickListener(v -> {
            soundPlayer.play(R.raw.click);
            if (jigImgList.isEmpty()) return;
            selectedPos = (selectedPos + 1) % jigImgList.size();
            bindSelected(dialogBinding);
        });
        dialogBinding.prev.setOnClickListener(v -> {
            soundPlayer.play(R.raw.click);
            if (jigImgList.isEmpty()) return;
            // Adding the size before the modulo keeps the index non-negative: from 0 in a list of
            // 5 it goes to 4.
            selectedPos = (selectedPos - 1 + jigImgList.size()) % jigImgList.size();
            bindSelected(dialogBinding);
        });
        // One handler serves both the play button and a tap on the picture; on a locked picture it
        // only bounces.
        View.OnClickListener play = v -> {
            soundPlayer.play(R.raw.click);
            v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bounce_low));
            if (jigImgList.isEmpty() || isItemLocked(selectedPos)) return;
            completeDialog.dismiss();
            playSelected();
        };
        dialogBinding.play.setOnClickListener(play);
        dialogBinding.nextImg.setOnClickListener(play);
        // The round starts in onAdDismissed; if no ad is ready, onAdNotReady shows a message and
        // clears adPlay.
        dialogBinding.watchAdPlay.setOnClickListener(v -> {
            adPlay = true;
            InterstitialAdController.showInterstitial(this);
            InterstitialAdController.setAdCallback(this);
        });
        dialogBinding.purchase.setOnClickListener(v -> {
            int coins = AppPreferences.getCoin(this);
            // For 10 coins the record keeps its completion state and is marked purchased, and the
            // list item is unlocked so bindSelected then shows play.
            if (coins >= 10) {
                AppPreferences.setCoin(this, coins - 10);
                ImageItem item = jigImgList.get(selectedPos);
                ImageData old = database.getImageByName(item.getPath());
                database.saveImage(new ImageData((int) System.currentTimeMillis(), item.getPath(), GameConfig.sceneCount,
                        old != null && old.isComplete(), true));
                item.setLocked(false);
                bindSelected(dialogBinding);
            } else {
                Toast.makeText(this, "Not enough coin", Toast.LENGTH_SHORT).show();
                // With too few coins the player is sent to the shop, and the dialog stays open
                // behind it.
                startActivity(new Intent(this, ShopActivity.class));
            }
        });
        completeDialog.show();
        completeDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /** Shows the offered picture with its lock, and play or the unlock choices. */
    private void bindSelected(JigsawCompleteDialogBinding dialogBinding) {
        if (jigImgList.isEmpty()) return;
        ImageItem item = jigImgList.get(selectedPos);
        if (item.isFromFile())
            Glide.with(this).load(new File(item.getPath())).into(dialogBinding.nextImg);
        else
            Glide.with(this).load("file:///android_asset/" + item.getPath()).into(dialogBinding.nextImg);
        boolean locked = isItemLocked(selectedPos);
        // A locked picture shows the lock and both unlock choices with the text between them,
        // while an open one shows only play.
        int lockVis = locked ? View.VISIBLE : View.GONE;
        dialogBinding.nextImgLock.setVisibility(lockVis);
        dialogBinding.purchaseParent.setVisibility(lockVis);
        dialogBinding.watchAdPlayParent.setVisibility(lockVis);
        dialogBinding.orTv.setVisibility(lockVis);
        dialogBinding.play.setVisibility(locked ? View.GONE : View.VISIBLE);
    }

    /** Loads the dialog's picture in place, cut into the same number of pieces. */
    void playSelected() {
        imgPos = selectedPos;
        ImageItem item = jigImgList.get(imgPos);
        // Exactly one of the two sources is set, so getPuzzleName and loadBitmap pick this picture
        // rather than the previous one.
        mCurrentPhotoPath = item.isFromFile() ? item.getPath() : "";
        mAssetName = item.isFromFile() ? "" : item.getPath();
        startPuzzle();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_out_left);
    }

    @Override
    public void onAdDismissed() {
        // The next ad is loaded after every dismissal, whether or not the dialog asked for it.
        InterstitialAdController.loadInterstitial(this);
        if (adPlay) {
            adPlay = false;
            if (completeDialog != null) completeDialog.dismiss();
            playSelected();
        }
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdNotReady() {
        // The message shows only when the ad was requested from the dialog.
        if (adPlay) Toast.makeText(this, R.string.novideo, Toast.LENGTH_SHORT).show();
        adPlay = false;
    }
}
