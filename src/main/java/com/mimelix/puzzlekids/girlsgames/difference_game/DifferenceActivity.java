/*
 * Runs one spot-the-difference round on two side-by-side boards and the dialogs around it. The
 * intent supplies the puzzle list, an index and either asset names or file paths; loadPuzzle
 * decodes the original, altered and dots images, and findDifferences turns marker pixels in the
 * dots image into invisible paired circles whose taps count toward five finds. Wrong taps,
 * reported through ZoomListener, spend one of three lives, and zero lives opens the retry dialog.
 * Completion may pay five coins and saves the puzzle as complete. The player can then browse,
 * unlock with coins or an ad, and load another puzzle, which works by rewriting the shared name
 * and path fields.
 */
package com.mimelix.puzzlekids.girlsgames.difference_game;

import app.ui.binding.JigsawCompleteDialogBinding;
import app.ui.binding.ReplayDiffDialogBinding;
import app.ui.binding.ActivityDifferenceBinding;

import app.ads.BannerAdManager;
import app.ads.InterstitialAdController;
import app.ads.InterstitialAdManager;
import app.core.FullscreenHelper;
import core.SoundPlayer;
import app.imagedata.ImageData;
import app.imagedata.ImageRepository;
import app.settings.AppPreferences;
import app.settings.GameConfig;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.effects.ConfettiEffect;

import model.ImageItem;
import zoom.ZoomListener;

import com.airbnb.lottie.LottieAnimationView;
import com.mimelix.puzzlekids.girlsgames.R;
import com.mimelix.puzzlekids.girlsgames.shop.ShopActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DifferenceActivity extends AppCompatActivity implements InterstitialAdController.InterstitialCallback {
    /**
     * Remaining lives for the round: loadPuzzle sets it to 3, onWrongTap lowers it, and
     * updateHearts draws it and treats 0 as game over.
     */
    int lives;
    /**
     * Both dialogs are static, so they outlive this instance. The complete, locked-puzzle and hint
     * popups all share the completeDialog slot; showGameOverDialog, handleLockedPuzzle and
     * showHintDialog dismiss whatever is in it before building their own.
     */
    private static Dialog completeDialog;
    private static Dialog retryDialog;
    private FirebaseAnalytics analytics;
    SoundPlayer soundPlayer;
    /**
     * Static puzzle list: initGame replaces it with the intent's list. syncLockState, bindPuzzle's
     * callers and both purchase handlers change the lock flag on its items in place.
     */
    private static ArrayList<ImageItem> puzzleList = new ArrayList<>();
    /**
     * True between onResume and onPause, and set once by initGame; the delayed completion sound
     * plays only while it is true.
     */
    boolean isResumed;
    private ActivityDifferenceBinding binding;
    /**
     * Pixel sizes computed by loadPuzzle. viewWidth and viewHeight size each board and bound the
     * dots scan; screenHeight sizes the circles, wrong-tap marks and hint views.
     */
    private int screenHeight;
    private int screenWidth;
    private int viewHeight;
    private int viewWidth;
    /**
     * Differences found this round. markBoxFound raises it; loadPuzzle and the replay, play and
     * next-image handlers zero it. The hint purchase and onAdDismissed stop giving hints once it
     * reaches 5.
     */
    int foundCount = 0;
    private boolean hintShown;
    /**
     * Set when lives reach zero. It blocks circle taps and wrong-tap handling, and the delayed
     * game-over dialog opens only if it is still set after one second.
     */
    boolean gameOver;
    private Animation blinkAnimation;
    MediaPlayer player;
    private AssetManager assetManager;
    ImageRepository database;
    /**
     * An empty originalPhotoPath is what selects the source: empty means a round loads assetName,
     * assetDiff and assetDots from the assets, otherwise the three file paths. bindPuzzle fills
     * one group and blanks the other group's main field to keep this test correct.
     */
    String originalPhotoPath = "";

    String diffPhotoPath = "";
    String dotPhotoPath = "";
    /**
     * Set to true by bindPuzzle only for a locked file puzzle outside progress mode. The play and
     * next-image handlers pass it to handleLockedPuzzle, which then shows the buy popup instead of
     * loading.
     */
    boolean isLockedPuzzle;


    boolean isMusicOff;
    /**
     * primaryView and secondaryView remember the dialog picture and lock icon that a later
     * purchase rebinds. The play and next-image handlers set them before calling
     * handleLockedPuzzle.
     */
    private ImageView primaryView;
    private ImageView secondaryView;

    BannerAdManager bannerAdManager;

    /**
     * Decoded images of the current round, static so they persist across instances; each
     * loadPuzzle overwrites them. scaledOriginalBitmap is built only on the asset path, at five
     * times the board size: 5455 x 4445 for a 1091 x 889 board.
     */
    private static Bitmap originalBitmap,differentBitmap,scaledOriginalBitmap, dotsBitmap,scaledDotsBitmap;

    /**
     * Set by bindPuzzle in progress mode to whether the bound puzzle is locked.
     */
    boolean showAdLock;
    /**
     * True from a hint-button press until a hint is shown or the hint flow is abandoned. While
     * true, a second hint dialog cannot open, onAdDismissed shows a hint instead of reloading, and
     * showHint is allowed to act.
     */
    boolean watchingAd;
    String assetName="";
    String assetDiff="";
    String assetDots="";
    /**
     * One stream field is reused for the three asset reads in loadPuzzle; each stream is closed
     * before the next open.
     */
    InputStream contents;
    /**
     * Set when all five are found. It blocks further circle taps and is checked again inside the
     * delayed completion callback; loadPuzzle clears it.
     */
    boolean puzzleComplete;
    AppPreferences prefs;
    private ImageView hintView;
    private AppPreferences subscriptionPrefs;

    /**
     * Position in puzzleList used by the complete dialog's browsing. The getNext, getPrevious and
     * getCurrent helpers move it with wrap-around, and onGameComplete reads it to look up the
     * finished puzzle.
     */
    private int currentIndex;

    private ZoomListener zoomListener;



    /**
     * Redraws the three hearts from lives: n lives fill the last n hearts, so 2 leaves heart1
     * empty. Any value outside 1 to 3 leaves all three empty. At 0 both boards are disabled;
     * otherwise both are enabled again.
     */
    private void updateHearts(int lives) {
        ImageView heart1 = (ImageView) binding.lifeLayout.getChildAt(0);
        ImageView heart2 = (ImageView) binding.lifeLayout.getChildAt(1);
        ImageView heart3 = (ImageView) binding.lifeLayout.getChildAt(2);

        // Reset all to empty heart
        heart1.setImageResource(R.drawable.bank_heart_2);
        heart2.setImageResource(R.drawable.bank_heart_2);
        heart3.setImageResource(R.drawable.bank_heart_2);

        // Fill based on lives
        switch (lives) {
            case 3:
                heart1.setImageResource(R.drawable.full_heart_2);
                heart2.setImageResource(R.drawable.full_heart_2);
                heart3.setImageResource(R.drawable.full_heart_2);
                break;
            case 2:
                heart1.setImageResource(R.drawable.bank_heart_2);
                heart2.setImageResource(R.drawable.full_heart_2);
                heart3.setImageResource(R.drawable.full_heart_2);
                break;
            case 1:
                heart1.setImageResource(R.drawable.bank_heart_2);
                heart2.setImageResource(R.drawable.bank_heart_2);
                heart3.setImageResource(R.drawable.full_heart_2);
                break;
        }

        if (lives == 0) {
            binding.layout1.setEnabled(false);
            binding.layout2.setEnabled(false);
            gameOver = true;
            // The wrong-tap marks hide after 500 ms, so they are gone before this callback runs at
            // 1000 ms. A replay or close in between clears gameOver and stops the dialog.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (gameOver)
                        showGameOverDialog();
                }
            }, 1000);
        } else {
            binding.layout1.setEnabled(true);
            binding.layout2.setEnabled(true);
        }
    }

    /**
     * Plays bounce_low on a view, shortened to 100 ms, as press feedback on buttons.
     */
    private void playBounce(View v) {
        Animation animation;
        animation = AnimationUtils.loadAnimation(this, R.anim.bounce_low);
        animation.setDuration(100);
        v.startAnimation(animation);
    }
    /**
     * Counts the coin text up from the stored total minus 5 to target over one second. One second
     * after that, it closes the reward dialog and opens the complete dialog. onGameComplete has
     * already added the 5 coins, so with 40 stored the text runs from 035 to 040.
     */
    private void animateCoinCounter(TextView coinText, int target, Dialog dialog) {
        ValueAnimator coinAnimator = ValueAnimator.ofInt(AppPreferences.getCoin(this) - 5, target); // animate to total coins
        coinAnimator.setDuration(1000);
        coinAnimator.addUpdateListener(animation -> updateCoinText(coinText, animation));
        coinAnimator.start();
        // The listener is added right after start(), which still catches the end because the end
        // callback comes only when the one-second run finishes.
        coinAnimator.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {}
            @Override public void onAnimationEnd(Animator animation) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        showCompleteDialog();
                    }
                },1000);


            }
            @Override public void onAnimationCancel(Animator animation) {}
            @Override public void onAnimationRepeat(Animator animation) {}
        });
    }
    /**
     * Adds five 50 x 50 coin images at the layout's horizontal centre and 45% of its height. Each
     * one flies to totalCoin's centre while shrinking to half size over 800 ms, and removes itself
     * on landing. The coin at index 4 starts last, at 400 ms, so its landing at about 1200 ms
     * starts the counter.
     */
    private void flyCoins(ConstraintLayout layout, ImageView totalCoin, TextView coinText, int target, Context context, Dialog dialog) {
        List<ImageView> coins = new ArrayList<>();

        for (int i = 0; i < 5; i++) {
            ImageView coin = new ImageView(context);
            coin.setImageResource(R.drawable.coin_set1);
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(50, 50);
            coin.setLayoutParams(lp);
            coin.setX(layout.getWidth() / 2f);
            coin.setY(layout.getHeight() * 0.45f);
            layout.addView(coin);
            coins.add(coin);
        }

        for (int i = 0; i < coins.size(); i++) {
            final int index = i;
            ImageView coin = coins.get(i);

            ObjectAnimator moveX = ObjectAnimator.ofFloat(coin, "translationX", coin.getX(), totalCoin.getX() + totalCoin.getWidth() / 2f);
            ObjectAnimator moveY = ObjectAnimator.ofFloat(coin, "translationY", coin.getY(), totalCoin.getY() + totalCoin.getHeight() / 2f);
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(coin, "scaleX", 1f, 0.5f);  // disappearing
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(coin, "scaleY", 1f, 0.5f);  // disappearing

            AnimatorSet set = new AnimatorSet();
            set.playTogether(moveX, moveY, scaleX, scaleY);
            set.setDuration(800);
            set.setInterpolator(new AccelerateDecelerateInterpolator());

            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {}

                @Override
                public void onAnimationEnd(Animator animation) {
                    layout.removeView(coin);
                    // Start animating coin counter after last coin lands
                    if (index == coins.size() - 1) {
                        animateCoinCounter(coinText, target, dialog);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {}

                @Override
                public void onAnimationRepeat(Animator animation) {}
            });

            // Start times are i * 100 ms: 0, 100, 200, 300 and 400.
            new Handler().postDelayed(set::start, i * 100);
        }
    }
    @SuppressLint("ClickableViewAccessibility")
    private void initGame() throws IOException {
        binding.p1.setImageResource(R.drawable.grey_box);
        binding.p2.setImageResource(R.drawable.grey_box);
        binding.p3.setImageResource(R.drawable.grey_box);
        binding.p4.setImageResource(R.drawable.grey_box);
        binding.p5.setImageResource(R.drawable.grey_box);

        isResumed =true;
        blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink2);

        soundPlayer = new SoundPlayer(this);

        assetManager=getAssets();
        binding.btnHint.setImageResource(R.drawable.btn_adhint_1);
        Intent intent=getIntent();

        currentIndex=intent.getIntExtra("img_pos", 0);
        puzzleList= intent.getParcelableArrayListExtra("jigImgList");
        Log.e("PicListSize2", "" + puzzleList.size());
        originalPhotoPath =intent.getStringExtra("mOriginalPhotoPath");
        diffPhotoPath = intent.getStringExtra("mDiffPhotoPath");
        dotPhotoPath = intent.getStringExtra("mDotPhotoPath");
        assetName=intent.getStringExtra("mAssetName");
        assetDiff=intent.getStringExtra("mAssetDiff");
        assetDots=intent.getStringExtra("mAssetDots");
        Log.e("asset_name",assetName);
        Log.e("asset_name",assetDiff);
        Log.e("asset_name",assetDots);
        Log.e("mOriginalPhotoPath", originalPhotoPath);
        Log.e("mDiffPhotoPath", diffPhotoPath);
        Log.e("mDotPhotoPath", dotPhotoPath);


    }
    /**
     * Same as playBounce but with blink2; used on the two wrong-tap marks.
     */
    private void playBlink(View v) {
        Animation animation;
        animation = AnimationUtils.loadAnimation(this, R.anim.blink2);
        animation.setDuration(100);
        v.startAnimation(animation);
    }

    /**
     * Pays 5 coins only if the repository has no completed record for the puzzle at currentIndex,
     * then shows the reward box, whose animation ends by opening the complete dialog. Otherwise it
     * opens the complete dialog at once. The lookup uses the list item's path, while
     * showCompleteDialog saves under originalPhotoPath or assetName.
     */
    private void onGameComplete() {
        boolean completedBefore=database.getImageByName(puzzleList.get(currentIndex).getPath())!=null && database.getImageByName(puzzleList.get(currentIndex).getPath()).isComplete();
        if (!completedBefore) {
            // First time completion → Give Reward
            int currentCoins = AppPreferences.getCoin(this);
            // The coins are stored before the reward box opens, so showRewardBox subtracts 5 to
            // get the starting count it displays.
            currentCoins += 5;
            AppPreferences.setCoin(this, currentCoins);

            // Show reward dialog
            showRewardBox(this);
        } else {
            showCompleteDialog();
        }
    }
    /**
     * Resets round state, lays out both boards, loads the three images: source == 0 reads from the
     * assets, source == 1 from file paths. The board size depends on screen width only. On a
     * 2400-pixel-wide screen, viewWidth = 1091, viewHeight = 889 and margin = 29, so each bordered
     * frame is 1149 x 947.
     */
    private void loadPuzzle(String imgName, String imgDiff, String imgDots, int source) throws IOException {
        lives = 3;
        gameOver = false;
        puzzleComplete = false;
        foundCount = 0;

        resetBoxes();

        binding.layout1.resetTransform();
        binding.layout2.resetTransform();

        // Old circles are cleared from both layers together. checkAllFound pairs children of
        // diffLayout and diffLayout0 by index, so both layers must start empty before
        // findDifferences adds new pairs.
        binding.diffLayout0.removeAllViewsInLayout();
        binding.diffLayout.removeAllViewsInLayout();


        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        Log.e("sh", String.valueOf(screenHeight));
        Log.e("sw", String.valueOf(screenWidth));

        viewHeight = Math.round(screenWidth / 2.7f);
        viewWidth = Math.round(screenWidth / 2.2f);
        Log.e("vh", String.valueOf(viewHeight));
        Log.e("vw", String.valueOf(viewWidth));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewWidth, viewHeight);
        int margin = (int) (viewHeight / 30f);
        params.leftMargin = margin;
        params.rightMargin = margin;
        params.topMargin = margin;

        binding.layout2.setLayoutParams(params);
        binding.layout1.setLayoutParams(params);

        LinearLayout.LayoutParams border = new LinearLayout.LayoutParams(viewWidth + margin*2, viewHeight+margin*2);
        findViewById(R.id.f1).setLayoutParams(border);
        findViewById(R.id.f2).setLayoutParams(border);

        Log.e("layout", binding.layout2.getWidth() + " " + binding.layout2.getHeight());
        Log.e("layout1", binding.layout1.getWidth() + " " + binding.layout1.getHeight());

        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(viewWidth, viewHeight);
        binding.imageView1.setLayoutParams(params1);
        Log.e("img1w", String.valueOf(binding.imageView1.getWidth()));
        Log.e("img1h", String.valueOf(binding.imageView1.getHeight()));
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(viewWidth, viewHeight);
        binding.imageView2.setLayoutParams(params2);
        binding.imageView3.setLayoutParams(params2);

        Log.e("img2w", String.valueOf(binding.imageView2.getWidth()));
        Log.e("img2h", String.valueOf(binding.imageView2.getHeight()));


        /*  SHOWING IMAGE FROM ASSET DIR*/
        if(source==0){
            contents = assetManager.open(imgName);
            originalBitmap = BitmapFactory.decodeStream(contents);
            contents.close();
            scaledOriginalBitmap = Bitmap.createScaledBitmap(originalBitmap, (int) (viewWidth * 5.0f), (int) (viewHeight * 5.0f), false);
            binding.imageView1.setImageBitmap(originalBitmap);
            binding.imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
            contents = assetManager.open(imgDiff);
            differentBitmap = BitmapFactory.decodeStream(contents);
            contents.close();
            binding.imageView2.setImageBitmap(differentBitmap);
            binding.imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
            contents = assetManager.open(imgDots);
            dotsBitmap = BitmapFactory.decodeStream(contents);
            contents.close();
            // Only the dots image is scaled to the board, because findDifferences reads its pixels
            // at board coordinates up to viewWidth-1 and viewHeight-1. The two pictures stay at
            // full size, and FIT_XY stretches them to the same board.
            scaledDotsBitmap = Bitmap.createScaledBitmap(dotsBitmap, viewWidth, viewHeight, false);

            binding.imageView3.setImageBitmap(scaledDotsBitmap);
            // The dots image sits over the board but stays invisible, so the markers are never
            // shown to the player.
            binding.imageView3.setVisibility(View.INVISIBLE);
        }

        if(source==1){

            /* SHOWING IMAGE FROM LOCAL DIR*/
            BitmapFactory.Options options = new BitmapFactory.Options();
            // File path: the same three images are decoded from paths; decodeFile returns null for
            // a missing or unreadable file.
            originalBitmap = BitmapFactory.decodeFile(imgName, options);
            binding.imageView1.setImageBitmap(originalBitmap);
            binding.imageView1.setScaleType(ImageView.ScaleType.FIT_XY);

            differentBitmap = BitmapFactory.decodeFile(imgDiff, options);
            binding.imageView2.setImageBitmap(differentBitmap);
            binding.imageView2.setScaleType(ImageView.ScaleType.FIT_XY);

            dotsBitmap = BitmapFactory.decodeFile(imgDots);

            scaledDotsBitmap = Bitmap.createScaledBitmap(dotsBitmap, viewWidth, viewHeight, false);
            binding.imageView3.setImageBitmap(scaledDotsBitmap);
            binding.imageView3.setVisibility(View.INVISIBLE);
        }


        binding.layout1.resetTransform();

        // Circle positions come only from the scaled dots image, which matches the board pixel for
        // pixel.
        findDifferences(originalBitmap, differentBitmap, scaledDotsBitmap);

        // lives was just set to 3, so this draws three full hearts and enables the boards.
        if (lives > 0 && lives <= 3)
            updateHearts(lives);

        binding.layout1.setEnabled(true);
        binding.layout2.setEnabled(true);


    }
    /**
     * Closes any retry dialog, records the finished puzzle as complete, and builds the complete
     * dialog with the following puzzle already bound. The record copies the purchase flag of any
     * row found under originalPhotoPath; it is stored under that path for file puzzles and under
     * assetName for asset ones. Any exception is printed and the dialog is not shown.
     */
    private void showCompleteDialog() {
        if (retryDialog != null) {
            retryDialog.dismiss();
        }


        Log.e("GameComDialog", "entered");
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);


        soundPlayer.play(R.raw.progress_complete);
        try {

            completeDialog = null;
            completeDialog = new Dialog(DifferenceActivity.this, R.style.AlertDialogCustom);
            // The window is flagged not focusable until after show(), then the flag is cleared.
            // The complete, retry, locked and hint dialogs all use this sequence.
            completeDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            completeDialog.getWindow().getDecorView().setSystemUiVisibility(5894);
            JigsawCompleteDialogBinding dialogBinding = JigsawCompleteDialogBinding.inflate(getLayoutInflater());

            completeDialog.setContentView(dialogBinding.getRootView());

            RelativeLayout layout = completeDialog.findViewById(R.id.bg_dialog);
            ImageView nextImg = completeDialog.findViewById(R.id.next_img);
            ImageView nextImgLock = completeDialog.findViewById(R.id.next_img_lock);
            ImageView play = completeDialog.findViewById(R.id.play);
            ImageView next = completeDialog.findViewById(R.id.next);
            ImageView prev = completeDialog.findViewById(R.id.prev);
            ImageView pop=completeDialog.findViewById(R.id.iv_pop);
            ConstraintLayout lay=completeDialog.findViewById(R.id.dinolay);
            LottieAnimationView dino=completeDialog.findViewById(R.id.iv_dino);
            TextView piececount=completeDialog.findViewById(R.id.tv_piececount);
            dialogBinding.dinolay.setVisibility(View.INVISIBLE);
            getSharedPreferences("language", MODE_PRIVATE).getString("Language", "");

            if (!originalPhotoPath.equals("")) {


                if(database.getImageByName(originalPhotoPath)!=null) {
                    boolean b=false;
                    if(database.getImageByName(originalPhotoPath).isPurchased()){
                        b=true;
                    }else{
                        b=false;
                    }
                    // The id is the low 32 bits of the current time in milliseconds. The row is
                    // marked complete, with the purchase flag copied from the existing row.
                    ImageData inst = new ImageData((int) System.currentTimeMillis(), originalPhotoPath, GameConfig.sceneCount,true, b);
                    database.saveImage(inst);
                }else{
                    boolean b=false;

                    ImageData inst = new ImageData((int) System.currentTimeMillis(), originalPhotoPath, GameConfig.sceneCount,true, b);
                    database.saveImage(inst);
                }

            }

            else {

                if(database.getImageByName(originalPhotoPath)!=null) {
                    boolean b=false;
                    if(database.getImageByName(originalPhotoPath).isPurchased()){
                        b=true;
                    }else{
                        b=false;
                    }
                    ImageData inst = new ImageData((int) System.currentTimeMillis(), assetName, GameConfig.sceneCount,true, b);
                    database.saveImage(inst);
                }else{
                    boolean b=false;

                    ImageData inst = new ImageData((int) System.currentTimeMillis(), assetName, GameConfig.sceneCount,true, b);
                    database.saveImage(inst);
                }

            }
            // Both main fields are cleared before bindPuzzle refills one group, so the empty-path
            // test follows the newly bound puzzle.
            originalPhotoPath="";
            assetName="";


            // Advances currentIndex, so the dialog opens on the following puzzle; with 4 puzzles,
            // index 3 wraps to 0.
            ArrayList<ImageItem> nextNPreviousList = getNextPuzzleList();

            bindPuzzle(nextNPreviousList, dialogBinding.nextImg, dialogBinding.nextImgLock, dialogBinding.purchaseParent, dialogBinding.watchAdPlayParent, dialogBinding.play, dialogBinding.orTv);

            completeDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    soundPlayer.play(R.raw.click);
                    playBounce(v);
                    completeDialog.dismiss();
                    finish();
                    overridePendingTransition(0, R.anim.slide_out_left);
                    analytics.setUserProperty("Diff_puzzle","complete_close");
                }
            });
            // Tapping the picture or play does the same thing. It resets progress, then either
            // loads the bound puzzle or, for a locked file puzzle, opens the buy popup.
            // primaryView and secondaryView are set first because that popup's purchase handler
            // rebinds through them.
            dialogBinding.nextImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetBoxes();
                    foundCount = 0;
                    soundPlayer.play(R.raw.click);

                    playBounce(v);

                    secondaryView = dialogBinding.nextImgLock;
                    primaryView = dialogBinding.nextImg;
                    handleLockedPuzzle(isLockedPuzzle);
                    analytics.setUserProperty("Diff_puzzle","game_play_next");
                }
            });
            dialogBinding.play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetBoxes();
                    foundCount = 0;
                    soundPlayer.play(R.raw.click);

                    playBounce(v);
                    secondaryView = dialogBinding.nextImgLock;
                    primaryView = dialogBinding.nextImg;
                    handleLockedPuzzle(isLockedPuzzle);
                    analytics.setUserProperty("Diff_puzzle","game_play_next");
                }
            });
            dialogBinding.next.setOnClickListener(v -> onNextClicked(dialogBinding, v));
            dialogBinding.prev.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    soundPlayer.play(R.raw.click);
                    playBounce(v);
                    // Steps currentIndex back, wrapping from 0 to the last item, and rebinds the
                    // dialog to that puzzle.
                    bindPuzzle(getPreviousPuzzleList(), dialogBinding.nextImg, dialogBinding.nextImgLock, dialogBinding.purchaseParent, dialogBinding.watchAdPlayParent, dialogBinding.play, dialogBinding.orTv);
                }
            });
            // Requests an interstitial and registers this activity again as its callback. With
            // watchingAd false, onAdDismissed then loads the bound puzzle. The spinner shows only
            // when online.
            dialogBinding.watchAdPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InterstitialAdController.showInterstitial(DifferenceActivity.this);
                    InterstitialAdController.setAdCallback(DifferenceActivity.this);

                    // Show loading if network connected
                    if (isNetworkConnected()) {
                        binding.progress.setVisibility(View.VISIBLE);
                    } else {
                        binding.progress.setVisibility(View.GONE);
                    }

                    // Auto-hide loading after 10 seconds
                    if (binding.progress.getVisibility() == View.VISIBLE) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.progress.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }, 10000);
                    }

                    completeDialog.dismiss();
                }
            });

            // Buys the puzzle at currentIndex for 10 coins. It spends the coins, saves the puzzle
            // as purchased but not complete, unlocks the list item, and rebinds so the lock
            // controls hide. With 12 coins this leaves 2; with 9 it shows a toast and opens the
            // shop without charging.
            dialogBinding.purchase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<ImageItem> list = getCurrentPuzzleList();
                    int coins = AppPreferences.getCoin(DifferenceActivity.this);
                    if (coins >= 10) {
                        coins -= 10;
                        AppPreferences.setCoin(DifferenceActivity.this, coins);
                        ImageData inst = new ImageData((int) System.currentTimeMillis(), list.get(0).getPath(), GameConfig.sceneCount,false, true);
                        database.saveImage(inst);
                        list.get(0).setLocked(false);
                        secondaryView = nextImgLock;
                        primaryView = nextImg;
                        bindPuzzle(list, primaryView, secondaryView, dialogBinding.purchaseParent, dialogBinding.watchAdPlayParent, dialogBinding.play, dialogBinding.orTv);
                    } else {
                        Toast.makeText(DifferenceActivity.this, "Not enough coin", Toast.LENGTH_SHORT).show();
                        Intent in = new Intent(DifferenceActivity.this, ShopActivity.class);
                        startActivity(in);
                    }

                }
            });
            completeDialog.show();
            completeDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    /**
     * Returns a one-item list holding the puzzle at currentIndex. An index past the end is reset
     * to 0 and the first item is returned. With an empty puzzleList, get(0) throws
     * IndexOutOfBoundsException.
     */
    private ArrayList<ImageItem> getCurrentPuzzleList(){
        ArrayList<ImageItem> tempList=new ArrayList<>();
        tempList.clear();
        if (currentIndex < puzzleList.size())
            tempList.add(puzzleList.get(currentIndex));
        else {
            tempList.add(puzzleList.get(0));
            currentIndex = 0;
        }
        return tempList.size() > 0 ? tempList : null;
    }

    /**
     * Moves currentIndex forward by one and returns that item, wrapping to 0 after the last: with
     * 4 puzzles, index 2 gives item 3 and index 3 gives item 0.
     */
    private ArrayList<ImageItem> getNextPuzzleList() {
        ArrayList<ImageItem> tempList=new ArrayList<>();
        tempList.clear();
        if (currentIndex + 1 < puzzleList.size()) {
            tempList.add(puzzleList.get(currentIndex + 1));
            currentIndex = currentIndex + 1;
        } else {
            tempList.add(puzzleList.get(0));
            currentIndex = 0;
        }
        return tempList.size() > 0 ? tempList : null;


    }

    /**
     * Decodes through the absolute form of the path, so a relative name resolves against the
     * process working directory; an unreadable file yields null.
     */
    private Bitmap loadLocalBitmap(String name) {
        File file = new File(name);
        String absolutePath = file.getAbsolutePath();
        return BitmapFactory.decodeFile(absolutePath);
    }


    /**
     * Steps currentIndex back by one, wrapping 0 to the last index, then returns the item at the
     * new index. With 4 puzzles, index 2 gives item 1 and index 0 gives item 3. Each branch below
     * adds the item at the index it ends on.
     */
    private ArrayList<ImageItem> getPreviousPuzzleList() {
        Log.e("CurrentPos",""+currentIndex);
        Log.e("Size",""+puzzleList.size());
        ArrayList<ImageItem>tempList=new ArrayList<>();
        tempList.clear();
        if (currentIndex > 0) {
            currentIndex = currentIndex - 1;
            Log.e("CurrentPos1",""+currentIndex);
        } else if (currentIndex == 0) {
            currentIndex = puzzleList.size() - 1;
            Log.e("CurrentPos2",""+currentIndex);
        }
        Log.e("CurrentPos_AfterClick",""+currentIndex);
        if(currentIndex==puzzleList.size()){
            tempList.add(puzzleList.get(puzzleList.size() - 1));
            currentIndex = puzzleList.size() - 1;
            Log.e("CurrentPos3",""+currentIndex);
        }else if (currentIndex == 0) {
            tempList.add(puzzleList.get(0));
            currentIndex = 0;
            Log.e("CurrentPos0",""+currentIndex);
        } else if (currentIndex == 1) {
            tempList.add(puzzleList.get(1));
            Log.e("CurrentPos4",""+currentIndex);
        } else {
            tempList.add(puzzleList.get(currentIndex));
            Log.e("CurrentPos5",""+currentIndex);
        }
        Log.e("CurrentPos_AfterIfElse",""+currentIndex);
        return tempList.size() > 0 ? tempList : null;
    }

    /**
     * Any failure while creating or preparing the player is swallowed. If create returns null,
     * player stays null, and startMusic and pauseMusic skip it.
     */
    private void prepareMusic() {
        try {
            player = MediaPlayer.create(this, R.raw.coloring);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.prepare();

        } catch (Exception e) {

        }
    }
    /**
     * True only when an active network exists and reports connected; it decides only whether the
     * ad spinner appears.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
    /**
     * Formats as at least three digits with leading zeros, so 7 shows as 007 and 1234 shows in
     * full.
     */
    private static void updateCoinText(TextView coinText, ValueAnimator animation) {
        int animatedValue = (int) animation.getAnimatedValue();
        coinText.setText(String.format("%03d", animatedValue));
    }
    /**
     * Advances the dialog to the next puzzle, rebinds it, and counts the step in skipCount.
     */
    private void onNextClicked(JigsawCompleteDialogBinding dialogBinding, View v) {
        soundPlayer.play(R.raw.click);

        skipCount += 1;


        playBounce(v);
        bindPuzzle(getNextPuzzleList(), dialogBinding.nextImg, dialogBinding.nextImgLock, dialogBinding.purchaseParent, dialogBinding.watchAdPlayParent, dialogBinding.play, dialogBinding.orTv);

    }
    int skipCount = 0;
    /**
     * Loads an interstitial and registers this activity for its callbacks. onAdDismissed calls
     * this again, so a new ad is requested after each one closes.
     */
    private void initAds() {
        InterstitialAdController.loadInterstitial(this);
        InterstitialAdController.setAdCallback(this);
    }
    /**
     * In progress mode, unlocks the first getImgDone/4 puzzles and locks the rest, using integer
     * division: 9 done gives 2 unlocked, at indexes 0 and 1. Outside progress mode, the lock flags
     * from the intent stay as they are.
     */
    private void syncLockState() {
        if (puzzleList != null) {
            if (GameConfig.progressMode) {
                for (int j = 0; j < puzzleList.size(); j++) {
                    if (j < subscriptionPrefs.getImgDone(DifferenceActivity.this) / 4) {
                        puzzleList.get(j).setLocked(false);
                    } else {
                        puzzleList.get(j).setLocked(true);
                    }
                }
            }
        }
    }
    /**
     * Dismisses the complete-slot dialog, plays the sound, and shows the retry dialog with the
     * current original image. A language other than en or empty swaps the game-over text for
     * blankHeartLay. Replay reloads the same round from whichever name group is current, and close
     * finishes the screen. Any exception is ignored, and then no dialog appears.
     */
    private void showGameOverDialog() {
        if (completeDialog != null)
            completeDialog.dismiss();

        Log.e("GameComDialog", "entered");
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);


        soundPlayer.play(R.raw.progress_complete);
        try {
            retryDialog = null;
            retryDialog = new Dialog(this, R.style.AlertDialogCustom);
            retryDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            retryDialog.getWindow().getDecorView().setSystemUiVisibility(5894);
            ReplayDiffDialogBinding dialogBinding = ReplayDiffDialogBinding.inflate(getLayoutInflater());
            retryDialog.setContentView(dialogBinding.getRoot());

            dialogBinding.blankHeartLay.setVisibility(View.INVISIBLE);

            String language = getSharedPreferences("language", MODE_PRIVATE).getString("Language", "");

            Typeface font = Typeface.createFromAsset(getAssets(), "fonts/english.ttf");
            Typeface craze = Typeface.createFromAsset(getAssets(), "fonts/KourierBold.ttf");
            if (!language.matches("en") && !language.matches("")) {
                dialogBinding.blankHeartLay.setVisibility(View.VISIBLE);
                dialogBinding.tvGameover.setVisibility(View.INVISIBLE);

            } else {
                dialogBinding.tvGameover.setTypeface(font);
            }


            // The cast relies on imageView1 still holding the BitmapDrawable that setImageBitmap
            // gave it in loadPuzzle.
            BitmapDrawable drawable = (BitmapDrawable) binding.imageView1.getDrawable();

            Bitmap bitmap = drawable.getBitmap();
            dialogBinding.nextImg.setImageBitmap(bitmap);
            dialogBinding.btnreplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // gameOver is cleared before reloading, so the pending one-second game-over
                    // callback cannot reopen this dialog; loadPuzzle restores three lives.
                    gameOver = false;

                    soundPlayer.play(R.raw.click);

                    foundCount = 0;
                    try {
                        if (originalPhotoPath.equals("")) {
                            loadPuzzle(assetName, assetDiff, assetDots, 0);

                        } else {
                            loadPuzzle(originalPhotoPath, diffPhotoPath, dotPhotoPath, 1);

                        }

                    } catch (IOException e) {
                        e.printStackTrace();

                    }
                    if (retryDialog != null) {
                        retryDialog.dismiss();
                        retryDialog = null;
                    }
                }
            });

            dialogBinding.close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing gameOver here also stops the pending callback before the screen
                    // finishes.
                    gameOver = false;

                    soundPlayer.play(R.raw.click);
                    playBounce(v);
                    if (retryDialog != null) {
                        retryDialog.dismiss();
                        retryDialog = null;
                    }
                    finish();
                    overridePendingTransition(0, R.anim.slide_out_left);

                }
            });


            retryDialog.show();
            retryDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        } catch (Exception ignored) {
        }
    }
    /**
     * getBuy equal to 1 hides the banner frame; any other value shows the frame and loads a banner
     * into it.
     */
    private void updateBannerVisibility() {
        int versionBuy=AppPreferences.getBuy(this);
        if (versionBuy==1) {
            binding.adviewFrame.setVisibility(View.GONE);
        } else {
            binding.adviewFrame.setVisibility(View.VISIBLE);
            bannerAdManager.loadBanner(binding.adviewFrame);
        }
    }
    /**
     * Shows the list's first item in the dialog and points the round's name fields at it, so the
     * next load uses that puzzle. Asset items fill assetName, assetDiff and assetDots and clear
     * originalPhotoPath; file items fill the three paths and clear assetName. In progress mode a
     * locked item shows only the lock icon, with play still visible. Outside progress mode, a
     * locked file item shows the purchase and ad choices, hides play and sets isLockedPuzzle.
     */
    private void bindPuzzle(ArrayList<ImageItem> nextNPreviousList, ImageView nextImg, ImageView nextImgLock, ConstraintLayout purchaseParent, ConstraintLayout watchAdPlayParent, ImageView play, TextView orTv) {

        // Starts from the unlocked layout; the branches below change only what differs.
        nextImgLock.setVisibility(View.INVISIBLE);
        purchaseParent.setVisibility(View.INVISIBLE);
        watchAdPlayParent.setVisibility(View.INVISIBLE);
        play.setVisibility(View.VISIBLE);
        orTv.setVisibility(View.INVISIBLE);


        if (!nextNPreviousList.get(0).isFromFile()) {
            nextImg.setImageBitmap(loadAssetBitmap(nextNPreviousList.get(0).getPath()));

            assetName=nextNPreviousList.get(0).getPath();
            assetDiff=nextNPreviousList.get(0).getDiffName();
            assetDots=nextNPreviousList.get(0).getDotsName();
            originalPhotoPath = "";


            if (GameConfig.progressMode) {
                if (nextNPreviousList.get(0).isLocked()) {
                    nextImgLock.setVisibility(View.VISIBLE);
                    play.setVisibility(View.VISIBLE);
                    showAdLock = true;
                } else {
                    nextImgLock.setVisibility(View.INVISIBLE);
                    purchaseParent.setVisibility(View.INVISIBLE);
                    watchAdPlayParent.setVisibility(View.INVISIBLE);
                    orTv.setVisibility(View.INVISIBLE);
                    play.setVisibility(View.VISIBLE);
                    showAdLock = false;
                }
            }

            // Asset items clear isLockedPuzzle in every mode, so play on an asset puzzle always
            // loads it.
            isLockedPuzzle = false;
        } else {


            nextImg.setImageBitmap(loadLocalBitmap(nextNPreviousList.get(0).getPath()));
            // In progress mode isLockedPuzzle is not touched here, so it keeps its value from the
            // previous bind.
            if (GameConfig.progressMode) {
                if (nextNPreviousList.get(0).isLocked()) {
                    nextImgLock.setVisibility(View.VISIBLE);
                    play.setVisibility(View.VISIBLE);
                    showAdLock = true;
                } else {
                    nextImgLock.setVisibility(View.INVISIBLE);
                    purchaseParent.setVisibility(View.INVISIBLE);
                    watchAdPlayParent.setVisibility(View.INVISIBLE);
                    orTv.setVisibility(View.INVISIBLE);
                    play.setVisibility(View.VISIBLE);
                    showAdLock = false;
                }
            } else {
                if (nextNPreviousList.get(0).isLocked()) {
                    nextImgLock.setVisibility(View.VISIBLE);
                    purchaseParent.setVisibility(View.VISIBLE);
                    watchAdPlayParent.setVisibility(View.VISIBLE);
                    orTv.setVisibility(View.VISIBLE);
                    play.setVisibility(View.INVISIBLE);
                    isLockedPuzzle = true;
                } else {
                    nextImgLock.setVisibility(View.INVISIBLE);
                    purchaseParent.setVisibility(View.INVISIBLE);
                    watchAdPlayParent.setVisibility(View.INVISIBLE);
                    orTv.setVisibility(View.INVISIBLE);
                    play.setVisibility(View.VISIBLE);
                    isLockedPuzzle = false;
                }

            }


            originalPhotoPath = nextNPreviousList.get(0).getPath();
            diffPhotoPath = nextNPreviousList.get(0).getDiffName();
            dotPhotoPath = nextNPreviousList.get(0).getDotsName();
            assetName="";


        }



    }
    /**
     * With true, replaces the complete-slot dialog with a buy popup that offers an ad or 10 coins;
     * cancelling it runs onBackPressed. With false, it shows an interstitial from
     * InterstitialAdManager and at once loads the round named by the current fields, choosing
     * assets when originalPhotoPath is empty. It then dismisses the dialog.
     */
    private void handleLockedPuzzle(boolean isLocked) {
        if (isLocked) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(dm);


            if (completeDialog != null)
                completeDialog.dismiss();


            try {

                completeDialog = null;
                completeDialog = new Dialog(DifferenceActivity.this, R.style.AlertDialogCustom);
                completeDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                completeDialog.getWindow().getDecorView().setSystemUiVisibility(5894);


                completeDialog.setContentView(R.layout.pop_up_new_buy);

                RelativeLayout layout = completeDialog.findViewById(R.id.bg_dialog);
                ImageView play = completeDialog.findViewById(R.id.play);
                TextView orTv = completeDialog.findViewById(R.id.or_tv);
                ConstraintLayout purchaseParent = completeDialog.findViewById(R.id.purchase_parent);
                ConstraintLayout watchAdPlayParent = completeDialog.findViewById(R.id.watch_ad_play_parent);

                getSharedPreferences("language", MODE_PRIVATE).getString("Language", "");


                ImageView close = completeDialog.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing only dismisses the popup and pauses music; the round behind it
                        // is left as it was.
                        soundPlayer.play(R.raw.click);
                        playBounce(v);
                        completeDialog.dismiss();

                        pauseMusic();

                    }
                });


                watchAdPlayParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As in the complete dialog: once the ad closes, onAdDismissed loads the
                        // bound puzzle while watchingAd is false.
                        InterstitialAdController.showInterstitial(DifferenceActivity.this);
                        InterstitialAdController.setAdCallback(DifferenceActivity.this);

                        // Show loading if network connected
                        if (isNetworkConnected()) {
                            binding.progress.setVisibility(View.VISIBLE);
                        } else {
                            binding.progress.setVisibility(View.GONE);
                        }

                        // Auto-hide loading after 10 seconds
                        if (binding.progress.getVisibility() == View.VISIBLE) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            binding.progress.setVisibility(View.GONE);
                                        }
                                    });
                                }

                            }, 10000);

                        }

                        completeDialog.dismiss();
                    }
                });
                purchaseParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                            // This path saves the purchase before charging. It rebinds through
                            // primaryView and secondaryView, which the play and nextImg handlers
                            // set before calling here, and then loads the bought puzzle.
                            ArrayList<ImageItem> list = getCurrentPuzzleList();


                            // With 10 or more coins, the charge leaves coins minus 10. Outside
                            // progress mode, bindPuzzle then sees the item as unlocked and clears
                            // isLockedPuzzle, so the following handleLockedPuzzle call loads the
                            // puzzle. Below 10, the shop opens and nothing is charged.
                            int coins = AppPreferences.getCoin(DifferenceActivity.this);
                            if (coins >= 10) {

                                ImageData inst = new ImageData((int) System.currentTimeMillis(), list.get(0).getPath(), GameConfig.sceneCount,false, true);
                                database.saveImage(inst);
                                list.get(0).setLocked(false);
                                coins -= 10;
                                AppPreferences.setCoin(DifferenceActivity.this, coins);
                                bindPuzzle(list, primaryView, secondaryView, purchaseParent, watchAdPlayParent, play, orTv);
                                handleLockedPuzzle(isLockedPuzzle);
                            } else {
                                Toast.makeText(DifferenceActivity.this, "Not enough coin", Toast.LENGTH_SHORT).show();
                                Intent in = new Intent(DifferenceActivity.this, ShopActivity.class);
                                startActivity(in);
                            }


                            completeDialog.dismiss();
                        }

                });

                // show() is skipped while the activity is finishing, so no window is added for a
                // closing screen.
                if (!isFinishing()) {
                    completeDialog.show();
                }
                completeDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                completeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        onBackPressed();
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            InterstitialAdManager.showInterstitial(this);
            try {
                if (originalPhotoPath.equals("")) {
                    Log.e("assetPos",""+puzzleList.indexOf(assetName));

                    loadPuzzle(assetName, assetDiff, assetDots, 0);

                } else {
                    loadPuzzle(originalPhotoPath, diffPhotoPath, dotPhotoPath, 1);


                }

            } catch (IOException e) {
                e.printStackTrace();

            }
            if (completeDialog != null)
                completeDialog.dismiss();

        }


    }
    /**
     * Replaces the complete-slot dialog with the hint popup, where an ad or 2 coins buys a hint.
     * watchingAd, set by the hint button, stays true through a purchase or an ad so showHint can
     * act. The close, not-enough-coins and all-found exits clear it so the button works again.
     */
    private void showHintDialog() {

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);


        if (completeDialog != null)
            completeDialog.dismiss();


        try {

            completeDialog = null;
            completeDialog = new Dialog(DifferenceActivity.this, R.style.AlertDialogCustom);
            completeDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            completeDialog.getWindow().getDecorView().setSystemUiVisibility(5894);


            completeDialog.setContentView(R.layout.pop_up_new_hint);

            RelativeLayout layout = completeDialog.findViewById(R.id.bg_dialog);
            ConstraintLayout purchaseParent = completeDialog.findViewById(R.id.purchase_parent);
            ConstraintLayout watchAdPlayParent = completeDialog.findViewById(R.id.watch_ad_play_parent);


            ImageView close = completeDialog.findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    soundPlayer.play(R.raw.click);
                    playBounce(v);
                    completeDialog.dismiss();
                    watchingAd = false;

                    pauseMusic();

                }
            });


            watchAdPlayParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ad path relies on onAdDismissed: with watchingAd still true, it shows a
                    // hint instead of reloading the round.
                    InterstitialAdController.showInterstitial(DifferenceActivity.this);
                    InterstitialAdController.setAdCallback(DifferenceActivity.this);

                    // Show loading if network connected
                    if (isNetworkConnected()) {
                        binding.progress.setVisibility(View.VISIBLE);
                    } else {
                        binding.progress.setVisibility(View.GONE);
                    }

                    // Auto-hide loading after 10 seconds
                    if (binding.progress.getVisibility() == View.VISIBLE) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.progress.setVisibility(View.GONE);
                                    }
                                });
                            }

                        }, 10000);

                    }

                    completeDialog.dismiss();
                }
            });



            purchaseParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    int coins = AppPreferences.getCoin(DifferenceActivity.this);
                    // A hint costs 2 coins and is sold and shown only while fewer than five spots
                    // are found. showHint only acts while watchingAd is still true, which the hint
                    // button set.
                    if (coins >= 2) {

                        if (foundCount < 5) {
                            coins -= 2;
                            AppPreferences.setCoin(DifferenceActivity.this, coins);
                            showHint();
                        } else
                            watchingAd = false;
                    } else {
                        Toast.makeText(DifferenceActivity.this, "Not enough coin", Toast.LENGTH_SHORT).show();
                        watchingAd = false;
                        Intent in = new Intent(DifferenceActivity.this, ShopActivity.class);
                        startActivity(in);
                    }


                    completeDialog.dismiss();
                }

            });

            if (!isFinishing()) {
                completeDialog.show();
            }
            completeDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // Cancelling the popup with back runs the activity's own back handling.
            completeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    onBackPressed();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Counts diffLayout circles tagged 2 and disables each found circle and its partner at the
     * same index in diffLayout0. At exactly five found, both boards lock. A second later, the
     * completion sound plays if the screen is resumed, and onGameComplete runs if puzzleComplete
     * is still set. A dots image that gives fewer than five circles cannot complete a round.
     */
    void checkAllFound() {
        int foundDifferences = 0;
        for (int i = 0; i < binding.diffLayout.getChildCount(); i++) {
            String tag = binding.diffLayout.getChildAt(i).getTag().toString();
            if (tag.matches("2")) {
                binding.diffLayout.getChildAt(i).setEnabled(false);
                binding.diffLayout0.getChildAt(i).setEnabled(false);
                foundDifferences++;
            }

        }
        if (foundDifferences == 5) {
            puzzleComplete = true;
            binding.layout1.setEnabled(false);
            binding.layout2.setEnabled(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isResumed)
                        soundPlayer.play(R.raw.quest_complete);
                    if (puzzleComplete) {
                        onGameComplete();
                        analytics.setUserProperty("Diff_puzzle","game_complete");
                    }
                }
            }, 1000);


        }


    }




    /**
     * Requests a new ad, then either loads the round named by the current fields when no hint is
     * pending, or shows a hint when one is pending and fewer than five are found. watchingAd is
     * cleared last. showHint has already read it, because its check runs before the delay.
     */
    @Override
    public void onAdDismissed() {
        initAds();
        if (!watchingAd){
            try {
                if (originalPhotoPath.equals("")) {
                    Log.e("assetPos",""+puzzleList.indexOf(assetName));

                    loadPuzzle(assetName, assetDiff, assetDots, 0);

                } else {
                    loadPuzzle(originalPhotoPath, diffPhotoPath, dotPhotoPath, 1);


                }

            } catch (IOException e) {
                e.printStackTrace();

            }
            if (completeDialog != null)
                completeDialog.dismiss();
        }else{
            if (foundCount < 5)
                showHint();
        }

        watchingAd = false;
    }
    @Override
    public void onAdLoaded() {

    }

    /**
     * Drops a pending hint so the hint button works again; no round is loaded here.
     */
    @Override
    public void onAdNotReady() {
        watchingAd = false;
    }


    /**
     * Scans the dots image column by column over the board area, skipping row 0 and column 0, and
     * builds a pair of invisible circles, one per board, at the first marker of each spot. Each
     * circle is screenHeight/6 square and centred on the marker: 180 pixels, offset by 90, on a
     * 1080-pixel-tall screen. dotsImage must be at least viewWidth x viewHeight, which the scaled
     * copy from loadPuzzle is.
     */
    void findDifferences(Bitmap originalImage, Bitmap diffImage, Bitmap dotsImage) {
        int prevCol = 0;
        int prevRow = 0;
        int spotCol = 0;
        int spotRow = 0;
        for (int k = 0; k < viewWidth; k++) {
            for (int l = 0; l < viewHeight; l++) {
                if (k > 0 && l > 0) {
                    int pixel = dotsImage.getPixel(k, l);
                    // Marker pixels in the dots image locate each difference
                    if ((Color.red(pixel) == 6) && Color.blue(pixel) == 46 && Color.green(pixel) == 249) {

                        // prevCol and prevRow hold the previous marker's column and row, so after
                        // the increment they sit one past it. A circle is placed when a marker is
                        // at least two columns right of the previous one. It is also placed when a
                        // marker is at least two rows below it inside the column that last started
                        // a spot. Example: markers at (10,20), (10,21) and (11,20) give one circle
                        // at (10,20); the other two are adjacent and add nothing.
                        ++prevCol;
                        if (prevCol < k) {
                            spotCol = k;
                            spotRow = l;
                        }
                        ++prevRow;
                        if (prevRow < l)
                            spotRow = l;
                        Log.e("DIfference", "cp i " + k + " cp j " + l + " Temp : " + spotCol + " / " + spotRow);
                        if (k == spotCol && l == spotRow) {
                            ImageView imageView = new ImageView(this);
                            imageView.setImageResource(R.drawable.ic_circle);
                            FrameLayout.LayoutParams circleParams = new FrameLayout.LayoutParams(screenHeight / 6, screenHeight / 6);

                            imageView.setX(k - screenHeight / 12f);
                            imageView.setY(l - screenHeight / 12f);
                            imageView.setLayoutParams(circleParams);
                            binding.diffLayout.addView(imageView);
                            // Tag 1 marks an unfound spot for showHint, and a tap sets it to 2 for
                            // checkAllFound to count. Only the diffLayout circle carries a tag.
                            imageView.setTag("1");
                            ImageView twinView = new ImageView(this);
                            twinView.setImageResource(R.drawable.ic_circle);
                            twinView.setX(k - screenHeight / 12f);
                            twinView.setY(l - screenHeight / 12f);
                            twinView.setLayoutParams(circleParams);
                            binding.diffLayout0.addView(twinView);

                            // Alpha 0 hides the circles while keeping them clickable; a correct
                            // tap raises both to 255.
                            imageView.setImageAlpha(0);
                            twinView.setImageAlpha(0);

                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Taps after completion or game over do nothing. checkAllFound
                                    // disables found circles, so a second tap on a found pair is
                                    // not counted again.
                                    if (!puzzleComplete && !gameOver) {

                                        soundPlayer.play(R.raw.correct);
                                        imageView.setImageAlpha(255);
                                        twinView.setImageAlpha(255);
                                        imageView.setTag("2");
                                        if (hintView != null)
                                            hintView.clearAnimation();
                                        binding.layoutHand.removeAllViews();
                                        hintShown = false;

                                        markBoxFound();
                                        checkAllFound();
                                    }
                                }
                            });
                            twinView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!puzzleComplete && !gameOver) {

                                        soundPlayer.play(R.raw.correct);
                                        imageView.setImageAlpha(255);
                                        twinView.setImageAlpha(255);
                                        imageView.setTag("2");
                                        if (hintView != null)
                                            hintView.clearAnimation();

                                        binding.layoutHand.removeAllViews();
                                        hintShown = false;

                                        markBoxFound();
                                        checkAllFound();
                                    }
                                }
                            });
                        }
                        // These updates run for every marker pixel, not just spot starts, so the
                        // adjacency test always compares with the last marker scanned.
                        prevCol = k;
                        prevRow = l;
                    }

                }
            }
        }

        Log.e("AAA", "" + binding.diffLayout0.getChildCount());
        Log.e("AAA2", "" + binding.diffLayout.getChildCount());


    }

    /**
     * Opens and decodes an asset. If opening fails, the trace is printed and decodeStream receives
     * null, which returns a null bitmap.
     */
    public Bitmap loadAssetBitmap(String filePath) {
        AssetManager assetManager = getAssets();

        InputStream stream = null;
        try {
            stream = assetManager.open(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(stream);
        try {
            if (stream != null)
                stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Acts only when the zoom view reports a miss. It centres both cross marks on the tap, offset
     * by screenHeight/20 (54 on a 1080-pixel screen), blinks them, takes a life, and hides them
     * after 500 ms. The pre-decrement passes the new count, so the third miss passes 0 and starts
     * game over.
     */
    void onWrongTap(float x, float y, boolean wrongTap) {

        if (wrongTap) {
            int posx = (int) x - screenHeight / 20;
            int posy = (int) y - screenHeight / 20;
            binding.ivWrong.setX(posx);
            binding.ivWrong.setY(posy);
            binding.ivWrong2.setX(posx);
            binding.ivWrong2.setY(posy);
            soundPlayer.play(R.raw.wrong);
            binding.ivWrong.setVisibility(View.VISIBLE);
            binding.ivWrong2.setVisibility(View.VISIBLE);

            playBlink(binding.ivWrong);
            playBlink(binding.ivWrong2);

            updateHearts(--lives);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.ivWrong.clearAnimation();
                    binding.ivWrong2.clearAnimation();
                    binding.ivWrong.setVisibility(View.GONE);
                    binding.ivWrong2.setVisibility(View.GONE);

                }
            }, 500);

        }

    }
    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        GameConfig.applySavedLanguage(this);

        binding = ActivityDifferenceBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        try {
            initGame();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("initEX", "" + e);
        }
        try {


            if (originalPhotoPath.equals("")) {
                loadPuzzle(assetName, assetDiff, assetDots, 0);

            } else {
                loadPuzzle(originalPhotoPath, diffPhotoPath, dotPhotoPath, 1);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        analytics=FirebaseAnalytics.getInstance(this);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        if (prefs == null) {
            prefs = new AppPreferences("pref_name", "pref_key");
        }
        if (subscriptionPrefs == null) {
            subscriptionPrefs = new AppPreferences("name_is_subscribed","key_is_subscribed");
        }

        database = ImageRepository.getInstance(this);


        // The saved sound and music choices are copied into GameConfig before startMusic reads
        // musicEnabled.
        GameConfig.soundEnabled=prefs.isSound(this);
        GameConfig.musicEnabled=prefs.isMusic(this);

        prepareMusic();
        startMusic();
        isLockedPuzzle = false;


        InterstitialAdManager.loadInterstitial(this);
        initAds();
        // Runs after initGame has filled puzzleList, so progress-mode locks override the flags
        // from the intent.
        syncLockState();
        bannerAdManager=new BannerAdManager(this);
        MobileAds.initialize(this);
        updateBannerVisibility();

        binding.btnHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // watchingAd also guards the button: a press while a hint is pending does nothing.
                if (!watchingAd) {
                    watchingAd = true;
                    soundPlayer.play(R.raw.click);
                    playBounce(v);
                    showHintDialog();
                }
            }
        });
        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
                overridePendingTransition(0, R.anim.slide_out_left);
            }
        });


        // onTap forwards taps only while the game is not over. onTransform applies the same scale,
        // a top-left pivot and the same offset to the first three children of both boards, so the
        // layers of each board move as one and the two boards stay matched.
        if(zoomListener==null)
        zoomListener = new ZoomListener() {

            @Override
            public void onTap(float x, float y, boolean wrongTap) {
                if (!gameOver)
                    onWrongTap(x, y, wrongTap);
            }

            @Override
            public void onTransform(float scale, float dx, float dy, boolean zoom) {


                binding.layout1.getChildAt(0).setScaleX(scale);
                binding.layout2.getChildAt(0).setScaleX(scale);
                binding.layout1.getChildAt(0).setScaleY(scale);
                binding.layout2.getChildAt(0).setScaleY(scale);
                binding.layout1.getChildAt(0).setPivotX(0f);
                binding.layout1.getChildAt(0).setPivotY(0f);
                binding.layout2.getChildAt(0).setPivotX(0f);
                binding.layout2.getChildAt(0).setPivotY(0f);
                binding.layout1.getChildAt(0).setTranslationX(dx);
                binding.layout1.getChildAt(0).setTranslationY(dy);
                binding.layout2.getChildAt(0).setTranslationX(dx);
                binding.layout2.getChildAt(0).setTranslationY(dy);

                binding.layout1.getChildAt(1).setScaleX(scale);
                binding.layout1.getChildAt(1).setScaleY(scale);
                binding.layout2.getChildAt(1).setScaleX(scale);
                binding.layout2.getChildAt(1).setScaleY(scale);
                binding.layout1.getChildAt(1).setPivotX(0f);
                binding.layout1.getChildAt(1).setPivotY(0f);
                binding.layout2.getChildAt(1).setPivotX(0f);
                binding.layout2.getChildAt(1).setPivotY(0f);
                binding.layout1.getChildAt(1).setTranslationX(dx);
                binding.layout1.getChildAt(1).setTranslationY(dy);
                binding.layout2.getChildAt(1).setTranslationX(dx);
                binding.layout2.getChildAt(1).setTranslationY(dy);

                binding.layout1.getChildAt(2).setScaleX(scale);
                binding.layout1.getChildAt(2).setScaleY(scale);
                binding.layout1.getChildAt(2).setPivotX(0f);
                binding.layout1.getChildAt(2).setPivotY(0f);
                binding.layout1.getChildAt(2).setTranslationX(dx);
                binding.layout1.getChildAt(2).setTranslationY(dy);

                binding.layout2.getChildAt(2).setScaleX(scale);
                binding.layout2.getChildAt(2).setScaleY(scale);
                binding.layout2.getChildAt(2).setPivotX(0f);
                binding.layout2.getChildAt(2).setPivotY(0f);
                binding.layout2.getChildAt(2).setTranslationX(dx);
                binding.layout2.getChildAt(2).setTranslationY(dy);
            }
        };

        binding.layout1.listener = zoomListener;
        binding.layout2.listener = zoomListener;
    }

    @Override
    protected void onDestroy() {
        // Pauses and then releases the player, and nulls the field so later startMusic or
        // pauseMusic calls skip it.
        super.onDestroy();
        pauseMusic();
        if (player != null)
            player.release();
        player = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing isResumed keeps the delayed completion sound silent while the screen is in the
        // background.
        isResumed = false;
        pauseMusic();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the language and fullscreen and restarts music; startMusic skips this when
        // music is disabled or already playing.
        GameConfig.applySavedLanguage(this);
        isResumed = true;
        FullscreenHelper.setFullscreen(this);
        startMusic();
    }

    /**
     * Only when this screen is finishing are the dialogs dismissed here. An ad, the shop or leaving
     * the app only stops the screen, and the game and its dialog are there on return.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (completeDialog != null && isFinishing()) {
            completeDialog.dismiss();
            finish();
        }if (retryDialog != null && isFinishing()) {
            retryDialog.dismiss();
            finish();
        }
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Fullscreen is reapplied on every focus change, for example when a dialog closes.
        super.onWindowFocusChanged(hasFocus);
        FullscreenHelper.setFullscreen(this);
    }

    /**
     * Pauses only a player that is playing; the player is released in onDestroy.
     */
    public void pauseMusic() {
        if (player != null)
            if (player.isPlaying())
                player.pause();
    }

    /**
     * Adds one find and sets the matching one of p1 to p5 to green_box; counts above five change
     * nothing visible.
     */
    void markBoxFound() {

        foundCount = foundCount + 1;

        if (foundCount <= 5) {
            switch (foundCount) {
                case 1:
                    binding.p1.setImageResource(R.drawable.green_box);
                    break;
                case 2:
                    binding.p2.setImageResource(R.drawable.green_box);
                    break;
                case 3:
                    binding.p3.setImageResource(R.drawable.green_box);
                    break;
                case 4:
                    binding.p4.setImageResource(R.drawable.green_box);
                    break;
                case 5:
                    binding.p5.setImageResource(R.drawable.green_box);
                    break;
            }
        }
    }

    /**
     * Sets p1 through p5 back to grey_box when a round starts or the next puzzle is chosen.
     */
    void resetBoxes() {
        binding.p1.setImageResource(R.drawable.grey_box);
        binding.p2.setImageResource(R.drawable.grey_box);
        binding.p3.setImageResource(R.drawable.grey_box);
        binding.p4.setImageResource(R.drawable.grey_box);
        binding.p5.setImageResource(R.drawable.grey_box);

    }
    /**
     * Shows a non-cancelable reward dialog whose coin text starts at the stored total minus 5. The
     * lid tilts to -30 degrees while rising 100 pixels over 600 ms, then flyCoins and
     * animateCoinCounter run, and the counter's end opens the complete dialog. The time from
     * opening to the complete dialog is 600 + 1200 + 1000 + 1000 = 3800 ms.
     */
    public void showRewardBox(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.reward_box_dialog);
        dialog.setCancelable(false);
        dialog.show();

        ImageView boxHead = dialog.findViewById(R.id.box_head);
        TextView coinText = dialog.findViewById(R.id.coin_text);
        ImageView totalCoin = dialog.findViewById(R.id.total_coin);
        ConstraintLayout layout = dialog.findViewById(R.id.pop_up_bg);
        int coins = AppPreferences.getCoin(this);  // Get total coins
        coinText.setText(String.format("%03d", AppPreferences.getCoin(this) - 5));

        // --- PHASE 1: Open box + Shoot coins ---
        ObjectAnimator openAnim = ObjectAnimator.ofFloat(boxHead, "rotation", 0f, -30f);
        openAnim.setDuration(600);
        openAnim.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator lidFly = ObjectAnimator.ofFloat(boxHead, "translationY", 0f, -100f);
        lidFly.setDuration(600);
        lidFly.setInterpolator(new AccelerateDecelerateInterpolator());

        AnimatorSet openBoxSet = new AnimatorSet();
        openBoxSet.playTogether(openAnim, lidFly);
        openBoxSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}
            @Override
            public void onAnimationEnd(Animator animation) {
                flyCoins(layout, totalCoin, coinText, coins, context, dialog);
            }
            @Override
            public void onAnimationCancel(Animator animation) {}
            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        openBoxSet.start();
    }
    /**
     * Acts only if watchingAd is true at the call. After one second it clears the flag and
     * replaces any old hint. It rings the first unfound circle (tag 1) in diffLayout order with a
     * blinking hint_circle and bursts confetti from a small view near it. The hint is
     * screenHeight/7 square and the burst view screenHeight/15, placed screenHeight/14 in from the
     * circle's corner: 154, 72 and about 77 pixels on a 1080-pixel screen.
     */
    void showHint() {
        if (watchingAd)
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    watchingAd = false;
                    soundPlayer.play(R.raw.memory_correct);

                    ImageView burstView = null;
                    if (hintView != null) {
                        hintView.clearAnimation();
                        hintView = null;
                    }
                    binding.layoutHand.removeAllViews();
                    if (hintView == null) {
                        hintView = new ImageView(DifferenceActivity.this);
                        burstView = new ImageView(DifferenceActivity.this);
                        hintView.setImageResource(R.drawable.hint_circle);
                    }
                    for (int i = 0; i < binding.diffLayout.getChildCount(); i++) {
                        String tag = binding.diffLayout.getChildAt(i).getTag().toString();
                        Log.e("DDD ", binding.diffLayout.getChildCount() + "  " + binding.diffLayout.getChildAt(i).getTag() + " " + i);

                        if (tag.matches("1")) {
                            float x = binding.diffLayout.getChildAt(i).getX();
                            float y = binding.diffLayout.getChildAt(i).getY();
                            FrameLayout.LayoutParams hintParams = new FrameLayout.LayoutParams(screenHeight / 7, screenHeight / 7);
                            FrameLayout.LayoutParams burstParams = new FrameLayout.LayoutParams(screenHeight / 15, screenHeight / 15);

                            hintView.setX(x);
                            hintView.setY(y);
                            burstView.setX(x + screenHeight / 14f);
                            burstView.setY(y + screenHeight / 14f);

                            hintView.setLayoutParams(hintParams);
                            burstView.setLayoutParams(burstParams);
                            hintView.setImageAlpha(255);
                            binding.layoutHand.addView(hintView);
                            binding.layoutHand.addView(burstView);

                            hintView.startAnimation(blinkAnimation);
                            Log.e("DDD ", " hint index " + i);

                            break;
                        }

                    }
                    new ConfettiEffect(DifferenceActivity.this, 80, R.drawable.confetti, 500L)
                            .setScaleRange(0.2f, 0.5f)
                            .setDistance(3000f)
                            .burst(burstView, 25);


                }
            }, 1000);


    }

    /**
     * Music starts looping only when GameConfig.musicEnabled equals GameConfig.musicOnValue, and only if a
     * player exists and is not already playing.
     */
    public void startMusic() {
        isMusicOff = GameConfig.musicEnabled !=GameConfig.musicOnValue;
        if (player != null)
            if (!player.isPlaying() && !isMusicOff) {
                player.setLooping(true);
                player.start();
            }
    }

}
