/*
 * Collects the views of a dialog layout into one holder: a FrameLayout root and 23 required
 * descendants spanning text, image, layout and animation views. inflate builds the tree and passes
 * its root to bind. bind resolves every descendant by id in declaration order before casting the
 * root, so an instance exists only when all 23 were found with the expected types. Each field is
 * final and is set once by the private constructor, and callers reach the views through these
 * public fields and getRootView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.mimelix.puzzlekids.girlsgames.R;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.dialog_jigsaw_complete_pop.
 */
public final class JigsawCompleteDialogBinding {
    /**
     * Kept private and exposed through getRootView; it is the same view bind received.
     */
    private final @NonNull FrameLayout rootView;

    public final @NonNull RelativeLayout bgDialog;
    public final @NonNull ImageView close;
    public final @NonNull ImageView coinImg;
    public final @NonNull TextView coinTen;
    public final @NonNull ConstraintLayout dinolay;
    public final @NonNull LottieAnimationView ivDino;
    public final @NonNull ImageView ivPop;
    public final @NonNull TextView lifetime;
    public final @NonNull ImageView next;
    public final @NonNull ImageView nextImg;
    public final @NonNull ImageView nextImgLock;
    public final @NonNull TextView oneTime;
    public final @NonNull TextView orTv;
    public final @NonNull ImageView play;
    public final @NonNull ImageView playImg;
    public final @NonNull ConstraintLayout popBg;
    public final @NonNull ImageView prev;
    public final @NonNull ImageView purchase;
    public final @NonNull ConstraintLayout purchaseParent;
    /**
     * Filled from R.id.tv_piececount; the field name and id differ, so search the layout for the
     * id, not the field name.
     */
    public final @NonNull TextView pieceCount;
    public final @NonNull TextView watch;
    public final @NonNull ImageView watchAdPlay;
    public final @NonNull ConstraintLayout watchAdPlayParent;

    /**
     * Private: only bind calls it, after every lookup has succeeded, which is what lets every
     * field be marked non-null.
     */
    private JigsawCompleteDialogBinding(@NonNull FrameLayout rootView,
                                        @NonNull RelativeLayout bgDialog, @NonNull ImageView close,
                                        @NonNull ImageView coinImg, @NonNull TextView coinTen,
                                        @NonNull ConstraintLayout dinolay,
                                        @NonNull LottieAnimationView ivDino, @NonNull ImageView ivPop,
                                        @NonNull TextView lifetime, @NonNull ImageView next,
                                        @NonNull ImageView nextImg, @NonNull ImageView nextImgLock,
                                        @NonNull TextView oneTime, @NonNull TextView orTv,
                                        @NonNull ImageView play, @NonNull ImageView playImg,
                                        @NonNull ConstraintLayout popBg, @NonNull ImageView prev,
                                        @NonNull ImageView purchase,
                                        @NonNull ConstraintLayout purchaseParent,
                                        @NonNull TextView pieceCount, @NonNull TextView watch,
                                        @NonNull ImageView watchAdPlay,
                                        @NonNull ConstraintLayout watchAdPlayParent) {
        // Straight assignments with no copying or validation, since bind has already checked every
        // view.
        this.rootView = rootView;
        this.bgDialog = bgDialog;
        this.close = close;
        this.coinImg = coinImg;
        this.coinTen = coinTen;
        this.dinolay = dinolay;
        this.ivDino = ivDino;
        this.ivPop = ivPop;
        this.lifetime = lifetime;
        this.next = next;
        this.nextImg = nextImg;
        this.nextImgLock = nextImgLock;
        this.oneTime = oneTime;
        this.orTv = orTv;
        this.play = play;
        this.playImg = playImg;
        this.popBg = popBg;
        this.prev = prev;
        this.purchase = purchase;
        this.purchaseParent = purchaseParent;
        this.pieceCount = pieceCount;
        this.watch = watch;
        this.watchAdPlay = watchAdPlay;
        this.watchAdPlayParent = watchAdPlayParent;
    }

    /**
     * Returns the root passed to bind, already typed as FrameLayout.
     */
    public @NonNull FrameLayout getRootView() {
        return rootView;
    }

    public static @NonNull JigsawCompleteDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater creates no layout params for the root, so the layout_
        // attributes on its root element are ignored; use the three-argument form when they must
        // apply.
        return inflate(inflater, null, false);
    }

    public static @NonNull JigsawCompleteDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root rather than the parent, so bind
        // always receives the dialog's own root. Attaching is done by hand below and throws
        // NullPointerException if attachToParent is true while parent is null.
        View root = inflater.inflate(R.layout.dialog_jigsaw_complete_pop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull JigsawCompleteDialogBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block turns every failed lookup into a jump to the shared error path below.
        // id is overwritten before each lookup, so that jump always knows which view was missing.
        missingId: {
            id = R.id.bg_dialog;
            // findChildViewById searches only below rootView, not the root itself. Its generic
            // result is cast to the declared variable type, so a view with this id but another
            // class fails with ClassCastException rather than returning null.
            RelativeLayout bgDialog = ViewBindings.findChildViewById(rootView, id);
            if (bgDialog == null) {
                break missingId;
            }

            // Lookup order follows field order, which decides which id is reported when several
            // are missing: only the earliest is named.
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.coin_img;
            ImageView coinImg = ViewBindings.findChildViewById(rootView, id);
            if (coinImg == null) {
                break missingId;
            }

            id = R.id.coin_ten;
            TextView coinTen = ViewBindings.findChildViewById(rootView, id);
            if (coinTen == null) {
                break missingId;
            }

            id = R.id.dinolay;
            ConstraintLayout dinolay = ViewBindings.findChildViewById(rootView, id);
            if (dinolay == null) {
                break missingId;
            }

            id = R.id.iv_dino;
            // Requires a LottieAnimationView or subclass under iv_dino; a plain ImageView with
            // that id would fail at this assignment, not at the null check.
            LottieAnimationView ivDino = ViewBindings.findChildViewById(rootView, id);
            if (ivDino == null) {
                break missingId;
            }

            id = R.id.iv_pop;
            ImageView ivPop = ViewBindings.findChildViewById(rootView, id);
            if (ivPop == null) {
                break missingId;
            }

            id = R.id.lifetime;
            TextView lifetime = ViewBindings.findChildViewById(rootView, id);
            if (lifetime == null) {
                break missingId;
            }

            id = R.id.next;
            ImageView next = ViewBindings.findChildViewById(rootView, id);
            if (next == null) {
                break missingId;
            }

            id = R.id.next_img;
            ImageView nextImg = ViewBindings.findChildViewById(rootView, id);
            if (nextImg == null) {
                break missingId;
            }

            id = R.id.next_img_lock;
            ImageView nextImgLock = ViewBindings.findChildViewById(rootView, id);
            if (nextImgLock == null) {
                break missingId;
            }

            id = R.id.one_time;
            TextView oneTime = ViewBindings.findChildViewById(rootView, id);
            if (oneTime == null) {
                break missingId;
            }

            id = R.id.or_tv;
            TextView orTv = ViewBindings.findChildViewById(rootView, id);
            if (orTv == null) {
                break missingId;
            }

            id = R.id.play;
            ImageView play = ViewBindings.findChildViewById(rootView, id);
            if (play == null) {
                break missingId;
            }

            id = R.id.play_img;
            ImageView playImg = ViewBindings.findChildViewById(rootView, id);
            if (playImg == null) {
                break missingId;
            }

            id = R.id.pop_bg;
            ConstraintLayout popBg = ViewBindings.findChildViewById(rootView, id);
            if (popBg == null) {
                break missingId;
            }

            id = R.id.prev;
            ImageView prev = ViewBindings.findChildViewById(rootView, id);
            if (prev == null) {
                break missingId;
            }

            id = R.id.purchase;
            ImageView purchase = ViewBindings.findChildViewById(rootView, id);
            if (purchase == null) {
                break missingId;
            }

            id = R.id.purchase_parent;
            ConstraintLayout purchaseParent = ViewBindings.findChildViewById(rootView, id);
            if (purchaseParent == null) {
                break missingId;
            }

            id = R.id.tv_piececount;
            TextView pieceCount = ViewBindings.findChildViewById(rootView, id);
            if (pieceCount == null) {
                break missingId;
            }

            id = R.id.watch;
            TextView watch = ViewBindings.findChildViewById(rootView, id);
            if (watch == null) {
                break missingId;
            }

            id = R.id.watch_ad_play;
            ImageView watchAdPlay = ViewBindings.findChildViewById(rootView, id);
            if (watchAdPlay == null) {
                break missingId;
            }

            id = R.id.watch_ad_play_parent;
            ConstraintLayout watchAdPlayParent = ViewBindings.findChildViewById(rootView, id);
            if (watchAdPlayParent == null) {
                break missingId;
            }

            // The root is cast only after all 23 lookups pass, so a root that is not a FrameLayout
            // surfaces as ClassCastException here rather than as the missing-view error.
            return new JigsawCompleteDialogBinding((FrameLayout) rootView, bgDialog, close, coinImg,
                    coinTen, dinolay, ivDino, ivPop, lifetime, next, nextImg, nextImgLock, oneTime,
                    orTv, play, playImg, popBg, prev, purchase, purchaseParent, pieceCount, watch,
                    watchAdPlay, watchAdPlayParent);
        }
        // Reached only via a break. Example: if the layout lacks watch but has everything before
        // it, id holds R.id.watch and the message ends in id/watch. The later watch_ad_play ids
        // are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName yields the id's full package:type/entry name, which is appended to the
        // fixed prefix and thrown as a NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
