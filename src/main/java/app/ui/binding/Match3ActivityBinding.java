/*
 * Wraps the views of a game screen layout whose root is a ConstraintLayout, exposing 26 required
 * descendants through public final fields. Among them are a GameView, two LottieAnimationView
 * instances, a ProgressBar and several nested ConstraintLayouts. inflate creates the tree and
 * forwards the root to bind, and code that inflates elsewhere can call bind with the root
 * directly. bind resolves ids one at a time in field order, then either returns a fully populated
 * holder or throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.mimelix.puzzlekids.girlsgames.R;
import com.mimelix.puzzlekids.girlsgames.match3.GameView;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.match3_activity.
 */
public final class Match3ActivityBinding {
    /**
     * Same instance bind received; getRootView hands it back typed as ConstraintLayout.
     */
    private final @NonNull ConstraintLayout rootView;

    public final @NonNull FrameLayout adViewLay;
    public final @NonNull ImageView back;
    public final @NonNull ConstraintLayout boxLay;
    public final @NonNull ImageView boxLock;
    public final @NonNull LottieAnimationView boxLockLottie;
    public final @NonNull ImageView btnPuzzle;
    /**
     * A descendant found by R.id.constraintLayout, not the root, even though both are
     * ConstraintLayout; they are separate fields and need not be the same view.
     */
    public final @NonNull ConstraintLayout constraintLayout;
    /**
     * Typed as GameView, so the view under game_view must be that class or a subclass.
     */
    public final @NonNull GameView gameView;
    public final @NonNull ImageView hint;
    public final @NonNull ImageView jemBox;
    public final @NonNull ImageView jigImage;
    public final @NonNull ConstraintLayout jigImageLay;
    public final @NonNull ImageView keyGlow;
    public final @NonNull ConstraintLayout keyLay;
    public final @NonNull LottieAnimationView lottieView;
    /**
     * Typed only as View, so any view class with id obj_bg satisfies the lookup; the same holds
     * for overlay.
     */
    public final @NonNull View objBg;
    public final @NonNull ImageView objJem;
    public final @NonNull ConstraintLayout objLay;
    public final @NonNull TextView objTv;
    public final @NonNull View overlay;
    public final @NonNull ConstraintLayout prLay;
    public final @NonNull LinearLayout progress;
    public final @NonNull ImageView targetScoreImage;
    public final @NonNull TextView time;
    public final @NonNull ProgressBar trProgress;
    public final @NonNull TextView txtProgress;

    /**
     * Private and called only from bind once all 26 lookups have returned non-null, so no field is
     * ever null.
     */
    private Match3ActivityBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull FrameLayout adViewLay, @NonNull ImageView back,
                                  @NonNull ConstraintLayout boxLay, @NonNull ImageView boxLock,
                                  @NonNull LottieAnimationView boxLockLottie,
                                  @NonNull ImageView btnPuzzle,
                                  @NonNull ConstraintLayout constraintLayout,
                                  @NonNull GameView gameView, @NonNull ImageView hint,
                                  @NonNull ImageView jemBox, @NonNull ImageView jigImage,
                                  @NonNull ConstraintLayout jigImageLay,
                                  @NonNull ImageView keyGlow, @NonNull ConstraintLayout keyLay,
                                  @NonNull LottieAnimationView lottieView, @NonNull View objBg,
                                  @NonNull ImageView objJem, @NonNull ConstraintLayout objLay,
                                  @NonNull TextView objTv, @NonNull View overlay,
                                  @NonNull ConstraintLayout prLay, @NonNull LinearLayout progress,
                                  @NonNull ImageView targetScoreImage, @NonNull TextView time,
                                  @NonNull ProgressBar trProgress, @NonNull TextView txtProgress) {
        // Straight assignments with no checks; bind has already validated each argument.
        this.rootView = rootView;
        this.adViewLay = adViewLay;
        this.back = back;
        this.boxLay = boxLay;
        this.boxLock = boxLock;
        this.boxLockLottie = boxLockLottie;
        this.btnPuzzle = btnPuzzle;
        this.constraintLayout = constraintLayout;
        this.gameView = gameView;
        this.hint = hint;
        this.jemBox = jemBox;
        this.jigImage = jigImage;
        this.jigImageLay = jigImageLay;
        this.keyGlow = keyGlow;
        this.keyLay = keyLay;
        this.lottieView = lottieView;
        this.objBg = objBg;
        this.objJem = objJem;
        this.objLay = objLay;
        this.objTv = objTv;
        this.overlay = overlay;
        this.prLay = prLay;
        this.progress = progress;
        this.targetScoreImage = targetScoreImage;
        this.time = time;
        this.trProgress = trProgress;
        this.txtProgress = txtProgress;
    }

    /**
     * Returns the screen's root typed as ConstraintLayout, suitable for passing to setContentView.
     */
    public @NonNull ConstraintLayout getRootView() {
        return rootView;
    }

    public static @NonNull Match3ActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the inflater creates no layout params for the root, so the layout_
        // attributes on its root element are ignored.
        return inflate(inflater, null, false);
    }

    public static @NonNull Match3ActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // false here keeps the inflater from attaching, so the returned view is this layout's
        // root, and a given parent still shapes the root's layout params. The manual addView then
        // needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.match3_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull Match3ActivityBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup writes its id before searching. Breaking out of this block therefore leaves
        // id set to the view that was not found, and control skips straight to the throw.
        missingId: {
            id = R.id.ad_view_lay;
            // findChildViewById looks only among rootView's descendants and returns the match
            // already cast to the variable's type. A wrong class throws ClassCastException on
            // assignment, and a missing id returns null.
            FrameLayout adViewLay = ViewBindings.findChildViewById(rootView, id);
            if (adViewLay == null) {
                break missingId;
            }

            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.box_lay;
            ConstraintLayout boxLay = ViewBindings.findChildViewById(rootView, id);
            if (boxLay == null) {
                break missingId;
            }

            id = R.id.box_lock;
            ImageView boxLock = ViewBindings.findChildViewById(rootView, id);
            if (boxLock == null) {
                break missingId;
            }

            id = R.id.box_lock_lottie;
            LottieAnimationView boxLockLottie = ViewBindings.findChildViewById(rootView, id);
            if (boxLockLottie == null) {
                break missingId;
            }

            id = R.id.btn_puzzle;
            ImageView btnPuzzle = ViewBindings.findChildViewById(rootView, id);
            if (btnPuzzle == null) {
                break missingId;
            }

            id = R.id.constraintLayout;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.game_view;
            // If the layout lacks game_view, the seven lookups above succeed, id becomes
            // R.id.game_view, and the break below sends that id to the error message.
            GameView gameView = ViewBindings.findChildViewById(rootView, id);
            if (gameView == null) {
                break missingId;
            }

            id = R.id.hint;
            ImageView hint = ViewBindings.findChildViewById(rootView, id);
            if (hint == null) {
                break missingId;
            }

            id = R.id.jem_box;
            ImageView jemBox = ViewBindings.findChildViewById(rootView, id);
            if (jemBox == null) {
                break missingId;
            }

            id = R.id.jig_image;
            ImageView jigImage = ViewBindings.findChildViewById(rootView, id);
            if (jigImage == null) {
                break missingId;
            }

            id = R.id.jig_image_lay;
            ConstraintLayout jigImageLay = ViewBindings.findChildViewById(rootView, id);
            if (jigImageLay == null) {
                break missingId;
            }

            id = R.id.key_glow;
            ImageView keyGlow = ViewBindings.findChildViewById(rootView, id);
            if (keyGlow == null) {
                break missingId;
            }

            // The id is keylay while the field is keyLay; id and field spellings differ in places,
            // so search layouts by the id shown here.
            id = R.id.keylay;
            ConstraintLayout keyLay = ViewBindings.findChildViewById(rootView, id);
            if (keyLay == null) {
                break missingId;
            }

            id = R.id.lottie_view;
            // Second animation view alongside box_lock_lottie; both must be LottieAnimationView or
            // a subclass.
            LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
            if (lottieView == null) {
                break missingId;
            }

            id = R.id.obj_bg;
            View objBg = ViewBindings.findChildViewById(rootView, id);
            if (objBg == null) {
                break missingId;
            }

            id = R.id.obj_jem;
            ImageView objJem = ViewBindings.findChildViewById(rootView, id);
            if (objJem == null) {
                break missingId;
            }

            id = R.id.obj_lay;
            ConstraintLayout objLay = ViewBindings.findChildViewById(rootView, id);
            if (objLay == null) {
                break missingId;
            }

            id = R.id.obj_tv;
            TextView objTv = ViewBindings.findChildViewById(rootView, id);
            if (objTv == null) {
                break missingId;
            }

            id = R.id.overlay;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            id = R.id.pr_lay;
            ConstraintLayout prLay = ViewBindings.findChildViewById(rootView, id);
            if (prLay == null) {
                break missingId;
            }

            // progress is a LinearLayout under id progress; the ProgressBar is a separate view
            // looked up from tr_progress.
            id = R.id.progress;
            LinearLayout progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.targetScoreImage;
            ImageView targetScoreImage = ViewBindings.findChildViewById(rootView, id);
            if (targetScoreImage == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            id = R.id.tr_progress;
            // Must be a ProgressBar or a subclass such as SeekBar; a different widget with this id
            // throws ClassCastException here.
            ProgressBar trProgress = ViewBindings.findChildViewById(rootView, id);
            if (trProgress == null) {
                break missingId;
            }

            id = R.id.txt_progress;
            TextView txtProgress = ViewBindings.findChildViewById(rootView, id);
            if (txtProgress == null) {
                break missingId;
            }

            // The root cast happens last, after all 26 lookups, so a root of another class fails
            // here with ClassCastException instead of the missing-view message.
            return new Match3ActivityBinding((ConstraintLayout) rootView, adViewLay, back, boxLay,
                    boxLock, boxLockLottie, btnPuzzle, constraintLayout, gameView, hint, jemBox,
                    jigImage, jigImageLay, keyGlow, keyLay, lottieView, objBg, objJem, objLay,
                    objTv, overlay, prLay, progress, targetScoreImage, time, trProgress,
                    txtProgress);
        }
        // getResourceName gives the full package:type/entry name, so a missing time view yields a
        // message ending in id/time.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing id is ever reported, because the break ends the search before
        // later ids are tried.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
