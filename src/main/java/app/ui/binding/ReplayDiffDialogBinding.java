/*
 * Wraps the replay_diff_dialog layout, whose root is a FrameLayout, and keeps typed references to
 * eight descendant views. These are a RelativeLayout, a LinearLayout, four ImageViews, a
 * ConstraintLayout and a TextView. Inflation and binding are split, so bind also works on a tree
 * inflated elsewhere; it resolves every id in a fixed order and throws on the first absent one.
 * Unlike the other bindings here, the root and getRoot are typed FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mimelix.puzzlekids.girlsgames.R;

import androidx.viewbinding.ViewBindings;

public final class ReplayDiffDialogBinding {
  /**
   * Typed FrameLayout to match the layout's root; bind casts to this type, so a root of a
   * different class fails with ClassCastException.
   */
  @NonNull private final FrameLayout rootView;

  @NonNull public final RelativeLayout bgDialog;

  /**
   * Each view field is final and non-null once bind returns, because the constructor is reached
   * only after all lookups succeed.
   */
  @NonNull public final LinearLayout blankHeartLay;

  @NonNull public final ImageView btnreplay;

  @NonNull public final ImageView close;

  @NonNull public final ImageView ivPop;

  @NonNull public final ImageView nextImg;

  @NonNull public final ConstraintLayout popBg;

  @NonNull public final TextView tvGameover;

  private ReplayDiffDialogBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout bgDialog,
      @NonNull LinearLayout blankHeartLay, @NonNull ImageView btnreplay, @NonNull ImageView close,
      @NonNull ImageView ivPop, @NonNull ImageView nextImg, @NonNull ConstraintLayout popBg,
      @NonNull TextView tvGameover) {
    this.rootView = rootView;
    this.bgDialog = bgDialog;
    this.blankHeartLay = blankHeartLay;
    this.btnreplay = btnreplay;
    this.close = close;
    this.ivPop = ivPop;
    this.nextImg = nextImg;
    this.popBg = popBg;
    this.tvGameover = tvGameover;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplayDiffDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root has no parent-derived layout parameters and is left for
    // the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplayDiffDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the FrameLayout itself. When attaching is
    // asked for, it is done by addView right after.
    View root = inflater.inflate(R.layout.replay_diff_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplayDiffDialogBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to the error below.
    int id;
    missingId: {
      // Order matters only for the error. With bg_dialog and blank_heart_lay present but btnreplay
      // absent, id is R.id.btnreplay when the block exits, and that name is reported.
      id = R.id.bg_dialog;
      RelativeLayout bgDialog = ViewBindings.findChildViewById(rootView, id);
      if (bgDialog == null) {
        break missingId;
      }

      id = R.id.blank_heart_lay;
      LinearLayout blankHeartLay = ViewBindings.findChildViewById(rootView, id);
      if (blankHeartLay == null) {
        break missingId;
      }

      id = R.id.btnreplay;
      ImageView btnreplay = ViewBindings.findChildViewById(rootView, id);
      if (btnreplay == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.iv_pop;
      ImageView ivPop = ViewBindings.findChildViewById(rootView, id);
      if (ivPop == null) {
        break missingId;
      }

      id = R.id.next_img;
      ImageView nextImg = ViewBindings.findChildViewById(rootView, id);
      if (nextImg == null) {
        break missingId;
      }

      id = R.id.pop_bg;
      ConstraintLayout popBg = ViewBindings.findChildViewById(rootView, id);
      if (popBg == null) {
        break missingId;
      }

      id = R.id.tv_gameover;
      TextView tvGameover = ViewBindings.findChildViewById(rootView, id);
      if (tvGameover == null) {
        break missingId;
      }

      // Only reached when all eight lookups returned non-null.
      return new ReplayDiffDialogBinding((FrameLayout) rootView, bgDialog, blankHeartLay, btnreplay,
          close, ivPop, nextImg, popBg, tvGameover);
    }
    // getResourceName gives the package:type/entry form of id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
