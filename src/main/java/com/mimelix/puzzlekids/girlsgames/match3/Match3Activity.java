/*
 * Runs a match-three round in which reaching a score target with a randomly chosen target tile
 * unlocks a treasure box, then sends the chosen picture on to the jigsaw puzzle screen. onCreate
 * wires the GameView listeners, builds a shuffled set of six tile types, resets the board and
 * loads the picture named by the launching intent. Each score event from the board goes through
 * updateScore, which moves a progress marker and, once the target is reached, saves an opened box
 * and plays the unlock sequence that ends with a puzzle button. The first two hints are free;
 * later ones come from a dialog that costs coins or shows an interstitial, whose dismissal
 * delivers the hint. The static MoveCounter.moves and GameView.gemTypes are state shared with the
 * board.
 */
package com.mimelix.puzzlekids.girlsgames.match3;

import app.ui.binding.Match3ActivityBinding;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteConstraintException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.bumptech.glide.Glide;
import com.mimelix.puzzlekids.girlsgames.R;
import com.mimelix.puzzlekids.girlsgames.jigactivity.JigsawPuzzleActivity;
import com.mimelix.puzzlekids.girlsgames.shop.ShopActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.BannerAdManager;
import app.ads.InterstitialAdController;
import app.ads.InterstitialAdManager;
import core.SoundPlayer;
import app.imagedata.ImageRepository;
import app.settings.AppPreferences;
import app.imagedata.TreasureBox;
import app.effects.ConfettiEffect;
import app.board.GemType;
import app.listeners.BoardListener;
import app.listeners.ScoreListener;
import app.game.GameSession;
import app.game.MoveCounter;
import app.game.SoundHelper;
import model.ImageItem;
import model.Tile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.Timer;

/**
 * Registers itself as the interstitial callback so that onAdDismissed can deliver a hint the
 * player earned by watching an ad.
 */
public class Match3Activity extends AppCompatActivity implements InterstitialAdController.InterstitialCallback {

    /**
     * Both lists are static, so they outlive a single instance. Before use, jigImages is
     * reassigned from the intent and gemTypes is rebuilt by createTiles.
     */
    private static ArrayList<ImageItem> jigImages = new ArrayList<>();
    private static ArrayList<GemType> gemTypes = new ArrayList<>();

    private Match3ActivityBinding binding;
    private SoundHelper soundHelper;
    private SoundPlayer soundPlayer;

    private String imagePath;

    private int timeLeft = 30;
    private int score = 0;
    private int targetScore = 0;
    /**
     * Counts every onMove callback. It is kept apart from MoveCounter.moves, which is the number
     * shown in the move label.
     */
    private int moveCount = 0;

    private FirebaseAnalytics analytics;
    private Timer hintTimer;
    private Handler uiHandler;
    /**
     * hintBusy ignores hint taps for one second after a tap is accepted. hintCount counts the free
     * hints, and two are allowed before the dialog appears.
     */
    private boolean hintBusy = false;
    int hintCount = 0;
    /**
     * updateScore keeps running after progress passes 100 percent, so this flag makes the box save
     * and unlock sequence happen once per activity.
     */
    private boolean treasureOpened;
    private Dialog popupDialog;
    private AppPreferences prefs;
    private boolean paused;

    private ImageRepository treasureStore;
    /**
     * Adds each reported score to the running total and redraws the progress with that total.
     * onClear stops the current sound before playing the clear sound, so the clear sound restarts
     * on every call.
     */
    private ScoreListener scoreListener = new ScoreListener() {
        @Override
        public void onScore(int score, Tile pop) {

            Match3Activity.this.score += score;
            updateScore(Match3Activity.this.score);
        }

        @Override
        public void onClear() {

            soundPlayer.stop();
            soundPlayer.play(R.raw.colortouch9);
        }
    };
    /**
     * The label is refreshed only while MoveCounter.moves is positive, so when it reaches zero the
     * last positive count stays on screen.
     */
    private BoardListener moveListener = new BoardListener() {
        @Override
        public void onMove() {

            moveCount++;

            if (MoveCounter.moves > 0) {

                binding.time.setText("Move " + String.valueOf(MoveCounter.moves));
            }
        }
    };

    /**
     * A wrong touch on the board bounces the target tile image.
     */
    private GameView.WrongTouchListener wrongTouchListener = new GameView.WrongTouchListener() {
        @Override
        public void onWrongTouch() {
            bounceView(binding.targetScoreImage);
        }
    };
    /**
     * Loads bounce_low and then forces a 200 ms duration, which overrides whatever length the
     * resource defines.
     */
    private void bounceView(View view)
    {
        Animation bounce = AnimationUtils.loadAnimation(this, R.anim.bounce_low);
        bounce.setDuration(200);
        view.startAnimation(bounce);
    }

    /**
     * MoveCounter.moves is zeroed and GameView.gemTypes is set before setupTargetTile, which then
     * sets the real move count and target. The label written here is replaced at once whenever
     * gemTypes is non-null.
     */
    private void resetBoard() {

        paused = false;
        score = 0;
        MoveCounter.moves = 0;
        GameView.gemTypes = gemTypes;

        binding.time.setText("Move " + String.valueOf(MoveCounter.moves));

        setupTargetTile();

        binding.jigImageLay.setVisibility(View.GONE);

        showPuzzleIntro();
        refreshAdState();
    }

    /**
     * Must run before resetBoard, which hands gemTypes to GameView and reads gemTypes.get(1) through
     * setupTargetTile.
     */
    private void createTiles() {

        // Sixteen pictures are shuffled and only the first six become tile types, so each round
        // uses a random six with no repeats.
        ArrayList<Integer> data = new ArrayList<Integer>();
        data.add(R.drawable.j1);
        data.add(R.drawable.j2);
        data.add(R.drawable.j3);
        data.add(R.drawable.j4);
        data.add(R.drawable.j5);
        data.add(R.drawable.j6);
        data.add(R.drawable.j7);
        data.add(R.drawable.j8);
        data.add(R.drawable.j9);
        data.add(R.drawable.j10);
        data.add(R.drawable.j11);
        data.add(R.drawable.j12);
        data.add(R.drawable.j13);
        data.add(R.drawable.j14);
        data.add(R.drawable.j15);
        data.add(R.drawable.j16);

        Collections.shuffle(data);

        // Ids run from 1 to 6 and points are ten times the id (10 to 60). Which picture each id
        // gets depends on the shuffle.
        gemTypes = new ArrayList<GemType>();
        gemTypes.add(new GemType(1, data.get(0), 10));
        gemTypes.add(new GemType(2, data.get(1), 20));
        gemTypes.add(new GemType(3, data.get(2), 30));
        gemTypes.add(new GemType(4, data.get(3), 40));
        gemTypes.add(new GemType(5, data.get(4), 50));
        gemTypes.add(new GemType(6, data.get(5), 60));

        // Starts the blink on the key glow with its duration forced to 500 ms.
        Animation blinkAnim = AnimationUtils.loadAnimation(this, R.anim.blink2);
        blinkAnim.setDuration(500);
        binding.keyGlow.startAnimation(blinkAnim);
    }
    private boolean isNetworkConnected() {

        // getActiveNetworkInfo returns null when there is no active network, which gives false
        // here.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }
    private void showWinAnimation() {

        // Grows the picture layout from zero to full size around a pivot at 20 percent and 28
        // percent of the parent.
        Animation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.2f,
                Animation.RELATIVE_TO_PARENT, 0.28f);

        animation.setDuration(500);
        binding.jigImageLay.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The layout is made visible only when the scale begins, so it never appears at
                // full size before growing.
                binding.jigImageLay.setVisibility(View.VISIBLE);
                soundPlayer.stop();
                if (!paused) {
                    soundPlayer.play(R.raw.progress_complete);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Stops and hides the lock animation, removes the overlay shown in updateScore,
                // and replaces them with a pulsing puzzle button.
                binding.boxLockLottie.cancelAnimation();
                binding.boxLockLottie.setVisibility(View.GONE);

                binding.overlay.setVisibility(View.GONE);
                binding.btnPuzzle.setVisibility(View.VISIBLE);

                Animation zoomAnim = AnimationUtils.loadAnimation(Match3Activity.this, R.anim.zoom_in_out_low);
                binding.btnPuzzle.startAnimation(zoomAnim);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    /**
     * Loads the next interstitial and registers this activity again as its callback, so the hint
     * path keeps working after each ad.
     */
    private void refreshAdState() {

        InterstitialAdController.loadInterstitial(this);
        InterstitialAdController.setAdCallback(this);
    }
    private void showBannerAd() {

        // The banner loads only when AppPreferences.getBuy returns 0.
        if (AppPreferences.getBuy(this) == 0) {
            new BannerAdManager(this).loadBanner(binding.adViewLay);
        }
    }

    /**
     * Flies the key toward the box, then plays the unlock effects and, two seconds later, the
     * picture reveal.
     */
    private void playTreasureOpen() {
        soundPlayer.stop();
        if (!paused) {
            soundPlayer.play(R.raw.correct);
        }

        // The offset is scaled from the box position. With the box at x=200 and y=300, gotoX is
        // 260 and gotoY is 600, so the key moves 260 left and 600 down.
        float gotoX = binding.boxLay.getX() * 1.3f;
        float gotoY = binding.boxLay.getY() * 2.0f;

        TranslateAnimation anim = new TranslateAnimation(0, -gotoX, 0, gotoY);
        anim.setDuration(1000);

        binding.keyLay.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                // Hides the key where it lands, bursts 80 star confetti pieces from the lock,
                // hides the progress bar and starts the lock animation.
                binding.keyLay.setVisibility(View.GONE);

                new ConfettiEffect(Match3Activity.this, 80, R.drawable.effect_star2, 500)
                        .setScaleRange(0.2f, 0.5f)
                        .setGravity(500)
                        .start(binding.boxLock, 25);

                soundPlayer.stop();

                binding.prLay.setVisibility(View.GONE);
                binding.boxLockLottie.playAnimation();

                // This Handler binds to the looper of the thread running this callback, which is
                // the UI thread. That is why the nested runOnUiThread runs its body directly.
                new Handler().postDelayed(new Runnable() {
                    public void run()
                    {
                        Match3Activity.this.runOnUiThread(new Runnable()
                        {
                            public void run()
                            {
                                showWinAnimation();
                            }
                        });
                    }
                }, 2000);

                // Click listeners that open the jigsaw are attached only here, so before the
                // unlock neither the picture nor the puzzle button leads on.
                binding.jigImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        soundPlayer.stop();
                        soundPlayer.play(R.raw.click);
                        bounceView(view);
                        startJigsaw();


                    }
                });
                binding.btnPuzzle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        soundPlayer.stop();
                        soundPlayer.play(R.raw.click);
                        bounceView(view);
                        startJigsaw();


                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
    }
    private void loadPuzzleImage() {

        // Reads the image list and the selected position from the intent. The position defaults to
        // 0 when the extra is missing.
        jigImages = getIntent().getParcelableArrayListExtra("jigImgList");
        int position = getIntent().getIntExtra("img_pos", 0);

        if (jigImages.size() > 0 && !jigImages.get(position).isFromFile()) {

            String path = "file:///android_asset/" + jigImages.get(position).getPath();
            Glide.with(this)
                    .load(Uri.parse(path))
                    .into(binding.jigImage);
        } else {

            Glide.with(this)
                    .load(jigImages.get(position).getPath())
                    .into(binding.jigImage);
        }

        // The path saved here is what updateScore records in the treasure box.
        if (jigImages.size() > 0) {
            imagePath = jigImages.get(position).getPath();
        }
    }


    private void showPuzzleIntro() {

        // Shows the objective overlay. A tap dismisses it early, and otherwise the delayed
        // animation below closes it.
        binding.objLay.setVisibility(View.VISIBLE);

        binding.objLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                binding.objLay.setVisibility(View.GONE);

                binding.targetScoreImage.setVisibility(View.VISIBLE);
            }
        });

        new Handler().postDelayed(new Runnable() {
            public void run() {

                Match3Activity.this.runOnUiThread(new Runnable() {
                    public void run() {

                        // After two seconds the target gem flies 500 left and 200 up in 200 ms.
                        // When it ends, the overlay is hidden and the target image shown.
                        TranslateAnimation anim = new TranslateAnimation(0, -500 , 0, -200);
                        anim.setDuration(200);

                        binding.objJem.startAnimation(anim);
                        anim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation a) {
                                soundPlayer.stop();
                                if (!paused) {
                                    soundPlayer.play(R.raw.wordpop);
                                }
                            }

                            @Override
                            public void onAnimationEnd(Animation a) {
                                binding.objLay.setVisibility(View.GONE);
                                binding.objJem.clearAnimation();
                                binding.targetScoreImage.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation a) {
                            }
                        });

                        try {
                            // While fewer than three treasure boxes are stored, the board hint
                            // level is set to 2. Any failure while reading the store is ignored,
                            // which leaves the level unchanged.
                            if (treasureStore.getTreasureBoxes().size() < 3) {
                                binding.gameView.board.hintLevel = 2;
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            }
        }, 2000);
    }


    private void showHintDialog() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Only one hint dialog is kept in a field, so any earlier one is dismissed before a new one
        // is built.
        if (popupDialog != null) {
            popupDialog.dismiss();
        }
        try {
            popupDialog = null;
            if (popupDialog == null) {
                popupDialog = new Dialog(this, R.style.AlertDialogCustom);
            }

            // The window is made non-focusable before show and the flag is cleared just after it,
            // so the dialog takes touches once it is up.
            popupDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            popupDialog.getWindow().getDecorView().setSystemUiVisibility(5894);
            popupDialog.setContentView(R.layout.pop_up_new_hint);

            RelativeLayout dialogbg = popupDialog.findViewById(R.id.bg_dialog);
            ConstraintLayout purchaseBtn = popupDialog.findViewById(R.id.purchase_parent);
            ConstraintLayout watchAdPlay = popupDialog.findViewById(R.id.watch_ad_play_parent);
            View cancelBtn = popupDialog.findViewById(R.id.close);

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    soundPlayer.play(R.raw.click);
                    bounceView(v);

                    popupDialog.dismiss();
                }
            });

            // Watching an ad gives no hint directly. The hint comes from onAdDismissed. A spinner
            // shows only when online and hides itself after 10 seconds.
            watchAdPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    InterstitialAdController.showInterstitial(Match3Activity.this);
                    InterstitialAdController.setAdCallback(Match3Activity.this);

                    if (isNetworkConnected()) {
                        binding.progress.setVisibility(View.VISIBLE);
                    } else {
                        binding.progress.setVisibility(View.GONE);
                    }

                    if (binding.progress.getVisibility() == View.VISIBLE) {
                        // timer to hide progress bar after 10 seconds
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Match3Activity.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        binding.progress.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }, 10000);
                    }

                    popupDialog.dismiss();
                }
            });

            purchaseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Each hint costs two coins. With 5 coins the balance drops to 3 and the hint
                    // is scheduled. With 1 coin the balance is unchanged, and a toast appears and
                    // the shop opens.
                    int temp = AppPreferences.getCoin(Match3Activity.this);
                    if (temp >= 2) {

                        temp -= 2;
                        AppPreferences.setCoin(Match3Activity.this, temp);
                        scheduleHint();
                    } else {

                        Toast.makeText(Match3Activity.this, "Not enough coin", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(Match3Activity.this, ShopActivity.class));
                    }

                    popupDialog.dismiss();
                }
            });

            // Showing the dialog is skipped while the activity is finishing. The lines after it
            // still run.
            if (!isFinishing()) {
                popupDialog.show();
            }
            popupDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // Cancelling the dialog, for example with the back key, runs the activity's back
            // handling and not just a dismissal.
            popupDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    onBackPressed();
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * The target is always the second tile type (index 1). targetValue gives its id to the game
     * view.
     */
    private void setupTargetTile() {

        Random random = new Random();
        if (gemTypes != null) {
            int tileImage = gemTypes.get(1).imageRes;
            int points = gemTypes.get(1).points;
            // Moves come from the second tile's id plus 25; an id of 2 gives 27 moves. The target
            // is its points times ten, so 20 points give a target of 200.
            MoveCounter.moves = gemTypes.get(1).id + 25;
            targetScore = points * 10;

            binding.targetScoreImage.setImageResource(tileImage);
            binding.time.setText("Move " + String.valueOf(MoveCounter.moves));
            // Passes the target tile's id to the game view as targetValue.
            binding.gameView.targetValue = gemTypes.get(1).id;
            binding.objJem.setImageResource(tileImage);
        }
    }


    private void updateScore(int score) {

        // Progress is an integer percentage of the target. A score of 150 against a target of 200
        // gives 75.
        int progress = (score * 100) / targetScore;

        try {

            binding.trProgress.setProgress(progress);
            ConstraintSet set = new ConstraintSet();
            set.clone(binding.prLay);
            // The bias is progress divided by 100 and rounded to two decimals, so 75 becomes 0.75.
            // The target image then sits three quarters of the way along the bar.
            float horizontalBias = (float) (Math.round(0.01f * progress * 100.0) / 100.0);
            Log.d("Match3Activity", targetScore + " Score : " + score + " pr " + progress + " bias " + horizontalBias);
            set.setHorizontalBias(binding.targetScoreImage.getId(), horizontalBias);
            // Any failure while applying the progress or constraints is ignored, and the threshold
            // check below still runs.
            set.applyTo(binding.prLay);
        } catch (Exception ex) {

        }

        if (progress >= 100) {

            if (!treasureOpened) {

                binding.overlay.setVisibility(View.VISIBLE);
                // The box id is the current time in milliseconds cut to an int, and the flag marks
                // the box as opened.
                TreasureBox treasure = new TreasureBox((int) System.currentTimeMillis(), imagePath, true);
                try {
                    treasureStore.saveTreasureBox(treasure);
                } catch (SQLiteConstraintException e) {
                    // A repeat win: this picture's box is already saved open (box_image is unique).
                }
                playTreasureOpen();
                treasureOpened = true;
            }

            // This analytics property is set again on every score event at or above the target,
            // not only the first.
            analytics.setUserProperty("user_Treasure_game", "Treasure_Open");
        } else {
            // Below the target, each score event makes sure the lock animation view is visible.
            binding.boxLockLottie.setVisibility(View.VISIBLE);
        }
    }

    private void startJigsaw() {

        // Re-reads the list from the intent. The jigsaw screen gets either a file path or an asset
        // name, with the other extra left empty.
        jigImages = getIntent().getParcelableArrayListExtra("jigImgList");
        int position = getIntent().getIntExtra("img_pos", 0);

        Intent intent = new Intent(this, JigsawPuzzleActivity.class);
        intent.putExtra("img_pos", position);
        intent.putParcelableArrayListExtra("jigImgList", jigImages);
        if (jigImages.get(position).isFromFile()) {
            intent.putExtra("mCurrentPhotoPath", jigImages.get(position).getPath());
            intent.putExtra("mAssetName", "");
        } else {
            intent.putExtra("mAssetName", jigImages.get(position).getPath());
            intent.putExtra("mCurrentPhotoPath", "");
        }
        analytics.setUserProperty("user_Treasure_game", "start_jig_puzzle");
        startActivity(intent);
        // Finishing here means that going back from the jigsaw screen skips this round.
        finish();
    }

    /**
     * Cancels any hint timer, then closes with a slide-out transition and shows a second
     * interstitial, from InterstitialAdManager.
     */
    public void closeActivity() {

        if (hintTimer != null) {
            hintTimer.cancel();
            hintTimer = null;
        }

        finish();
        overridePendingTransition(0, R.anim.slide_out_left);
        InterstitialAdManager.showInterstitial(this);
    }
    /**
     * The only interstitial this class shows through the controller is the hint ad, so dismissing
     * it delivers the hint and loads the next ad.
     */
    @Override
    public void onAdDismissed() {
        scheduleHint();
        refreshAdState();
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdNotReady() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates the view binding and sets its root as the content view.
        binding = Match3ActivityBinding.inflate(getLayoutInflater());
        View view = binding.getRootView();
        setContentView(view);

        GameSession.start(this);

        // This handler is bound to the creating thread's looper and is used to clear hintBusy.
        uiHandler = new Handler(Looper.myLooper());
        soundHelper = new SoundHelper(this);
        soundPlayer = new SoundPlayer(this);

        analytics = FirebaseAnalytics.getInstance(this);

        // The repository is read by showPuzzleIntro and written by updateScore, so it is set up
        // before resetBoard.
        treasureStore = ImageRepository.getInstance(this);
        if (prefs == null) {
            prefs = new AppPreferences("name_is_subscribed", "key_is_subscribed");
        }

        setupHintButton();

        // The listeners are attached before the tiles and board are set up. The game view starts
        // disabled.
        binding.gameView.setScoreListener(scoreListener);
        binding.gameView.setGameListener(moveListener);
        binding.gameView.setWrongTouchListener(wrongTouchListener);
        binding.gameView.setEnabled(false);
        binding.hint.setImageResource(R.drawable.jig_hint_on);
        // createTiles must come first, then resetBoard sets the target and moves, and then
        // loadPuzzleImage fills imagePath before any score can reach the target.
        createTiles();
        resetBoard();
        loadPuzzleImage();

        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                soundPlayer.stop();
                soundPlayer.play(R.raw.click);
                bounceView(v);

                closeActivity();
            }

        });

        InterstitialAdManager.loadInterstitial(this);

        // MobileAds is initialised before the banner request, which is made only for users who
        // have not bought.
        MobileAds.initialize(this);
        showBannerAd();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
    @Override
    protected void onPause() {
        // Stops any pending hint timer along with pausing sounds.
        super.onPause();

        // paused keeps some sounds silent until onResume clears it.
        paused = true;
        if (hintTimer != null) {
            hintTimer.cancel();
            hintTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing paused lets the win, open and intro sounds play again.
        paused = false;

        GameSession.resume(this);
    }

    /**
     * Shows a hint on the board one second later and records a hint use in analytics.
     */
    private void scheduleHint() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                binding.gameView.showHint();
                analytics.setUserProperty("user_Treasure_game", "Treasure_hint");
            }
        }, 1000);
    }

    private void setupHintButton() {
        binding.hint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                soundPlayer.stop();
                soundPlayer.play(R.raw.click);
                bounceView(v);
                // Taps during the one-second busy window do nothing, including the click sound
                // being played.
                if (!hintBusy) {
                    hintBusy = true;
                    // Perform hint action
                    if (hintCount < 2) {
                        // Schedule hint after a delay
                        scheduleHint();
                        // hintCount is never reset here. So the first two taps give free hints,
                        // the icon switches to the ad version after the second, and every later
                        // tap opens the dialog.
                        hintCount++;
                        if (hintCount == 2) {
                            binding.hint.setImageResource(R.drawable.btn_adhint_1);
                        }
                    } else {
                        showHintDialog();
                    }
                    // Schedule a task to reset hintBusy
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hintBusy = false;
                        }
                    }, 1000);
                }
            }
        });
    }
}
