/*
 * Runs one memory-match round: it lays out a table of face-down ImageViews sized from the screen
 * height and fills a static grid with shuffled pair ids that pick each card's face image. Taps go
 * through CardClickListener under a shared lock. Once two cards are face up, a timer sends a
 * message to TurnHandler on the UI thread 1.3 s later. TurnHandler compares the pair ids and
 * either plays pop animations that hide both cards or flips them back to the cover. The busy flag
 * and the two selection fields block taps in the meantime; showMatch counts found pairs and shows
 * the win panel. Music follows the lifecycle, and the buttons exit or relaunch the activity.
 */
package com.mimelix.puzzlekids.girlsgames;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.appcompat.app.AppCompatActivity;

import com.mimelix.puzzlekids.girlsgames.jigactivity.MainActivity;
import com.google.android.gms.ads.MobileAds;

import app.ads.BannerAdManager;
import app.ads.InterstitialAdManager;
import app.core.FullscreenHelper;
import core.SoundPlayer;
import app.settings.AppPreferences;
import app.settings.GameConfig;
import app.ui.binding.MemoMatchBinding;
import model.CardPosition;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One memory-match round. The board and the grid size are static, so they outlive an instance;
 * setupBoard reassigns them for each new game.
 */
public class MemoMatchActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Indexed [column][row]. Each cell holds a pair id from 0 to pairs-1, and revealCard uses it
     * as an index into cardIds. It is static, so a relaunched instance overwrites it in
     * setupBoard.
     */
    private static int[][] cardGrid;
    private BannerAdManager adHelper;
    /**
     * A pending turn is first plus second. onClick ignores taps while both are set, and checkPair
     * clears both.
     */
    private CardPosition firstSelection;
    private CardPosition secondSelection;
    private Animation currentAnimation;
    MediaPlayer music;
    /**
     * setupLevel replaces this with 15, 20 or 30.
     */
    int maxTurns = 100;
    /**
     * Only showMatch increments this, so it grows once per found pair, not once per attempt.
     */
    int turns = 0;
    private boolean exiting = false;
    private boolean lastMatched = false;
    private boolean matchFound = false;
    /**
     * markMatched sets this when the first matched card's animation starts, and showMatch clears
     * it when the second ends. While it is true, taps and pending pair checks are ignored.
     */
    private boolean busy = false;
    private List<Integer> cardIds;
    private CardClickListener cardClickListener;
    private Context context;
    private static int rows = -1;
    private static int columns = -1;

    /**
     * Shared by tap handling, the timer's message send and the handler, so a tap and a pair check
     * never interleave.
     */
    private static Object lock = new Object();
    private int boardHeight;
    private TurnHandler turnHandler;
    private int screenWidth;
    private Integer coverResId;
    private int coverIndex;
    private MemoMatchBinding binding;
    private SoundPlayer soundPlayer;
    AppPreferences prefs;
    boolean musicDisabled;
    private void playClickAnimation(View v) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.bounce_low);
        anim.setDuration(100);
        v.startAnimation(anim);
    }

    private void chooseCover() {
        coverIndex = randomCoverIndex();
        if (coverIndex == 0) {
            coverResId = R.drawable.cover1;
        } else if (coverIndex == 1) {
            coverResId = R.drawable.cover2;
        } else if (coverIndex == 2) {
            coverResId = R.drawable.cover3;
        } else {
            coverResId = R.drawable.cover4;
        }
    }

    private View createCardView(int x, int y) {
        ImageView view = new ImageView(context);
        view.setImageResource(coverResId);
        // The id encodes the grid position, and CardClickListener.onClick decodes it. For x=3, y=2
        // the id is 302, giving 302/100=3 and 302%100=2. This works while there are fewer than 100
        // rows.
        view.setId(x * 100 + y);
        // Square cards, with one extra row of slack in the divisor. For a boardHeight of 864 and 4
        // rows, each side is 864/5=172 px.
        TableRow.LayoutParams params = new TableRow.LayoutParams(boardHeight / (rows + 1), boardHeight / (rows + 1));
        params.setMargins(10, 10, 10, 10);
        view.setLayoutParams(params);
        view.setOnClickListener(cardClickListener);
        return view;
    }

    private TableRow createRow(int y) {
        TableRow row = new TableRow(context);
        for (int x = 0; x < columns; x++) {
            View view = createCardView(x, y);
            row.addView(view);
        }
        return row;
    }

    private void exitGame() {
        // Set first so that a restart already posted from the replay button or the last-turn path
        // does nothing after exiting.
        exiting = true;
        cardIds.clear();
        finish();
        pauseMusic();
        overridePendingTransition(0, R.anim.slide_out_left);
    }


    private void showWin() {
        soundPlayer.play(R.raw.quest_complete);
        binding.completeLay.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.zoom_in_out_low);
        binding.ivReplay.startAnimation(anim);
    }

    public static int randomCoverIndex() {
        return new Random().nextInt(4);
    }

    private void loadMusic() {
        try {
            music = MediaPlayer.create(this, R.raw.coloring);
            music.setAudioStreamType(AudioManager.STREAM_MUSIC);
            music.prepare();
        } catch (Exception e) {
        }
    }

    private void loadCards() {
        try {
            // The count must be even: each pair id is produced by exactly two of the values
            // 0..size-1.
            int size = rows * columns;
            Log.i("loadCards()", "size=" + size);
            ArrayList list = new ArrayList();
            for (int i = 0; i < size; i++) {
                list.add(new Integer(i));
            }
            Random random = new Random();
            // Each step draws a random remaining value, removes it from the list of i+1 entries
            // and places it at cell i, so every value lands exactly once.
            for (int i = size - 1; i >= 0; i--) {
                int t = 0;
                if (i > 0) {
                    t = random.nextInt(i + 1);
                }
                t = ((Integer) list.remove(t)).intValue();
                // Values v and v+size/2 fold to the same pair id. With size 10 and 5 columns, i=7
                // maps to column 2, row 1; a drawn value of 8 gives 8%5=3, the same as value 3.
                cardGrid[i % columns][i / columns] = t % (size / 2);
                Log.i("loadCards()", "card[" + (i % columns) + "][" + (i / columns) + "]=" + cardGrid[i % columns][i / columns]);
            }
        } catch (Exception e) {
            Log.e("loadCards()", e + "");
        }
    }

    private void loadCardImages() {
        // Holds 35 faces; the largest board needs 16 pair ids. Shuffling makes each game map ids
        // 0..15 to a random set of images.
        cardIds = new ArrayList<Integer>();
        cardIds.add(R.drawable.card_1);
        cardIds.add(R.drawable.card_2);
        cardIds.add(R.drawable.card_3);
        cardIds.add(R.drawable.card_4);
        cardIds.add(R.drawable.card_5);
        cardIds.add(R.drawable.card_6);
        cardIds.add(R.drawable.card_7);
        cardIds.add(R.drawable.card_8);
        cardIds.add(R.drawable.card_9);
        cardIds.add(R.drawable.card_10);
        cardIds.add(R.drawable.card_11);
        cardIds.add(R.drawable.card_12);
        cardIds.add(R.drawable.card_13);
        cardIds.add(R.drawable.card_14);
        cardIds.add(R.drawable.card_15);
        cardIds.add(R.drawable.card_16);
        cardIds.add(R.drawable.card_17);
        cardIds.add(R.drawable.card_18);
        cardIds.add(R.drawable.card_19);
        cardIds.add(R.drawable.card_20);
        cardIds.add(R.drawable.card_21);
        cardIds.add(R.drawable.card_22);
        cardIds.add(R.drawable.card_23);
        cardIds.add(R.drawable.card_24);
        cardIds.add(R.drawable.card_25);
        cardIds.add(R.drawable.card_26);
        cardIds.add(R.drawable.card_27);
        cardIds.add(R.drawable.card_28);
        cardIds.add(R.drawable.card_30);
        cardIds.add(R.drawable.card_31);
        cardIds.add(R.drawable.card_32);
        cardIds.add(R.drawable.card_33);
        cardIds.add(R.drawable.card_34);
        cardIds.add(R.drawable.card_35);
        cardIds.add(R.drawable.card_36);
        shuffle(cardIds);
    }

    private void initScreenSize() {
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        // Integer division comes first. A height of 1080 gives 216*4=864 px for the board.
        boardHeight = (display.getHeight() / 5) * 4;

    }

    private void setupBoard(int w, int h) {
        // Must run before any match animation ends, since showMatch compares this count against
        // the new board size.
        matchedPairs = 0;
        // rows and columns are assigned before createRow runs, because createCardView reads both
        // for card size and ids.
        rows = h;
        this.columns = w;
        cardGrid = new int[columns][rows];
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT);
        // Clears any previous board so the new TableLayout is the only child.
        binding.tableRow.removeAllViews();
        TableLayout cardTable = new TableLayout(context);
        cardTable.setLayoutParams(params);
        binding.tableRow.addView(cardTable);
        for (int y = 0; y < rows; y++) {
            cardTable.addView(createRow(y));
        }
        firstSelection = null;
        // Filled after the grid array for the new size is allocated; loadCards writes into it by
        // column and row.
        loadCards();
    }

    /**
     * Relaunches the activity from its own intent, so onCreate runs again and setupLevel rebuilds
     * the static board. It does nothing once exitGame has run.
     */
    private void restartGame() {
        if (!exiting) {
            soundPlayer.stop();
            finish();
            Intent intent = getIntent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        }
    }

    int matchedPairs;

    Typeface typeface;

    private void loadAds() {
        FrameLayout adViewTop = findViewById(R.id.adViewTop);
        // Premium users get no banner, and its container is collapsed.
        if (MainActivity.isPremium == false) {
            adHelper.loadBanner(adViewTop);
        } else {
            adViewTop.setVisibility(View.GONE);
        }
    }

    private void flipCard(final ImageView card) {
        soundPlayer.play(R.raw.pop);
        currentAnimation = AnimationUtils.loadAnimation(this, R.anim.flip);
        card.startAnimation(currentAnimation);
        currentAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });
    }

    private void flipBack(final ImageView card) {
        soundPlayer.play(R.raw.pop);

        currentAnimation = AnimationUtils.loadAnimation(this,R.anim.flip);
        currentAnimation.setDuration(100);
        card.startAnimation(currentAnimation);
        currentAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs after the shortened 100 ms flip, once the card already shows the cover
                // again.
                card.setBackgroundResource(R.color.trans);
                card.setBackgroundResource(R.color.trans);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Level 1 is 5x2 (5 pairs), level 2 is 7x4 (14 pairs), and any other level is 8x4 (16 pairs).
     * Every board has an even card count, which loadCards requires.
     */
    private void setupLevel() {
        // Shows any interstitial already loaded, then loads the next one for a later round.
        InterstitialAdManager.showInterstitial(this);
        InterstitialAdManager.loadInterstitial(this);

        // Any level outside 1 and 2 falls to the 8x4 board.
        int level = GameConfig.startLevel;

        if (level == 1) {
            maxTurns = 15;
            setupBoard(5, 2);
        } else if (level == 2) {
            maxTurns = 20;
            setupBoard(7, 4);
        } else {
            maxTurns = 30;
            setupBoard(8, 4);
        }
    }

    /**
     * Used for the first card of a found pair. Its start sets busy so no taps are taken until
     * showMatch finishes the second card.
     */
    private void markMatched(final ImageView card) {
        soundPlayer.play(R.raw.memory_correct);
        currentAnimation = AnimationUtils.loadAnimation(this, R.anim.pop_in);
        currentAnimation.setDuration(100);
        card.startAnimation(currentAnimation);
        currentAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // The hidden card must not take taps while its pop plays.
                card.setClickable(false);
                busy = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                card.setVisibility(View.INVISIBLE);
                lastMatched = true;
                matchFound = false;

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void showMatch(final ImageView card) {
        System.err.println("chekingg ::startShapePopAnimation");
        soundPlayer.play(R.raw.memory_correct);
        currentAnimation = AnimationUtils.loadAnimation(this, R.anim.pop_in);
        currentAnimation.setDuration(100);
        card.startAnimation(currentAnimation);
        currentAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                card.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                System.err.println("chekingg ::onAnimationEnd");
                card.setVisibility(View.INVISIBLE);
                lastMatched = true;
                matchFound = false;
                // lastMatched was set just above, so every call counts a pair.
                if (lastMatched) {
                    matchedPairs++;
                    // The round is won when every pair is found; on level 2 that is 7*4/2 = 14
                    // pairs.
                    if (matchedPairs == columns * rows / 2) {
                        showWin();
                     }
                }

                // Below the limit the turn is counted and taps are re-enabled. Otherwise busy
                // stays true, which blocks further taps until the relaunch a second later.
                if (turns < maxTurns - 1) {

                    if (lastMatched) {
                        turns++;
                    }

                    busy = false;
                } else {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            restartGame();
                        }
                    }, 1000);

                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Built with the no-argument Handler constructor in onCreate, so its messages run on the main
     * looper. That lets the timer thread trigger view changes safely.
     */
    class TurnHandler extends Handler {

        public void checkPair() {

            System.err.println("chekingg turns::"+turns);

            // Equal pair ids mean a match. The two cells are known to differ because revealCard
            // rejects a second tap on the first card.
            if (cardGrid[secondSelection.column][secondSelection.row] ==
                    cardGrid[firstSelection.column][firstSelection.row]) {

                matchFound = true;
                markMatched(firstSelection.view);
                showMatch(secondSelection.view);
            } else {
                lastMatched = false;
                // On a mismatch both cards go back to the cover image before flipBack animates
                // them.
                secondSelection.view.setImageResource(R.drawable.transparent);
                firstSelection.view.setImageResource(R.drawable.transparent);

                secondSelection.view.setImageResource(coverResId);
                firstSelection.view.setImageResource(coverResId);
                flipBack(secondSelection.view);
                flipBack(firstSelection.view);
            }
            // Clearing both lets onClick accept the next first card.
            firstSelection = null;
            secondSelection = null;
        }

        @Override
        public void handleMessage(Message msg) {
            synchronized (lock) {
                System.err.println("chekinggggggggg ::" + busy);
                // If busy is set, the message is dropped and both selections stay as they were.
                if (!busy) {
                    if (turns < maxTurns)
                        checkPair();
                }
            }
        }
    }

    class CardClickListener implements View.OnClickListener {

        /**
         * Shows the card's face, then records it as the first or second selection. Exceptions are
         * swallowed, leaving the selection state as it was at the failure.
         */
        private void revealCard(ImageView card, int column, int row) {
            try {
                flipCard(card);
                card.setImageResource(R.color.trans);
                card.setImageResource(cardIds.get(cardGrid[column][row]));
                if (firstSelection == null) {

                    firstSelection = new CardPosition(card, column, row);
                } else {


                    //The following line prevents the same card being selected twice in a row.
                    if (firstSelection.column == column && firstSelection.row == row) {
                        // The card stays face up and firstSelection keeps pointing at it.
                        return;
                    }


                    secondSelection = new CardPosition(card, column, row);


                    //Close after a short delay 1300
                    Timer timer = new Timer(false);
                    // Runs on the timer's own thread, so the view changes are handed to
                    // turnHandler instead of being made here.
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            // One run only, so the timer's thread ends with it.
                            timer.cancel();
                            try {
                                synchronized (lock) {
                                    turnHandler.sendEmptyMessage(0);
                                }
                            } catch (Exception e) {
                                Log.e("E1", e.getMessage());
                            }
                        }
                    };
                    // Both faces stay visible for 1300 ms before the pair is checked.
                    timer.schedule(task, 1300);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onClick(View view) {
            synchronized (lock) {
                // Taps are refused during match animations and while a pair waits for its check,
                // so at most two cards are face up.
                if (busy)
                    return;
                if (firstSelection != null && secondSelection != null) {
                    return;
                }
                int id = view.getId();
                // Decodes the id set in createCardView back to column x and row y.
                int x = id / 100;
                int y = id % 100;
                revealCard((ImageView) view, x, y);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        exitGame();
    }

    @Override
    public void onClick(View v) {

        playClickAnimation(v);
        soundPlayer.play(R.raw.click);
        // Briefly makes the button focusable and gives it focus, then turns touch focus back off.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setFocusableInTouchMode(false);
        switch (v.getId()) {

            case R.id.btnExit:
                // The 500 ms delay leaves time for the bounce animation and click sound before the
                // screen closes.
                new Handler().postDelayed(() -> {
                    exitGame();
                    soundPlayer.stop();
                }, 500);
                break;

            case R.id.iv_replay:
                binding.completeLay.setVisibility(View.GONE);
                // The completion panel is hidden at once, and the relaunch follows after the click
                // feedback.
                new Handler().postDelayed(() -> {
                    restartGame();
                }, 500);
                break;

            default:
                break;
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/english.ttf");
        // Builds the preferences object only once per instance.
        if (prefs == null) {
            prefs = new AppPreferences("pref_name", "pref_key");
        }
        // Read before loadMusic and playMusic, because playMusic decides from
        // GameConfig.musicEnabled.
        GameConfig.soundEnabled = prefs.isSound(this);
        GameConfig.musicEnabled = prefs.isMusic(this);

        loadMusic();
        playMusic();
        loadCardImages();
        binding = MemoMatchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must precede setupLevel, since each card view starts with coverResId.
        chooseCover();
        exiting = false;
        turnHandler = new TurnHandler();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        initSoundPlayer();
        // boardHeight must be set before setupLevel sizes the cards.
        initScreenSize();
        binding.btnExit.setOnClickListener(this);
        binding.completeLay.setVisibility(View.GONE);
        binding.ivReplay.setOnClickListener(this);
        // Created before setupLevel so each card view gets this listener.
        cardClickListener = new CardClickListener();
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT);
        binding.mainTable.setLayoutParams(params);
        // createRow and createCardView build their views with this context, so it is set before
        // setupLevel.
        context = binding.mainTable.getContext();
        setupLevel();
        // Created after the board but before loadAds, which uses it for the banner.
        adHelper = new BannerAdManager(this);
        MobileAds.initialize(this);
        loadAds();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        soundPlayer.stop();
        pauseMusic();
        // Released and nulled so later calls to pauseMusic and playMusic find no player and skip.
        if (music != null)
            music.release();
        music = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        soundPlayer.stop();
        pauseMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FullscreenHelper.setFullscreen(this);
        playMusic();
    }

    @Override
    protected void onStop() {
        super.onStop();
        soundPlayer.stop();
        pauseMusic();
    }

    private void initSoundPlayer() {
        soundPlayer = new SoundPlayer(this);
    }

    public void pauseMusic() {
        // The null check covers a failed loadMusic and the player released in onDestroy.
        if (music != null && music.isPlaying())
            music.pause();
    }

    public void playMusic() {
        // Music counts as disabled whenever the stored setting differs from the "on" value.
        musicDisabled = GameConfig.musicEnabled != GameConfig.musicOnValue;
        // Starts only a loaded player that is not already playing, so repeated onResume calls
        // don't restart the track.
        if (music != null && !music.isPlaying()) {
            if (musicDisabled) {
                return;
            } else {
                music.setLooping(true);
                music.start();
            }
        }
    }


    private void shuffle(List<Integer> images) {
        java.util.Collections.shuffle(images);
    }
}
