/*
 * Gives typed access to the views of the activity_daily_reward_dialog layout, whose root must be a
 * FrameLayout. inflate inflates that layout and passes its root to bind. bind looks up seven child
 * views by id in a fixed order and either builds the binding or throws a NullPointerException
 * naming the first id it cannot find.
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
import androidx.viewbinding.ViewBindings;

import com.mimelix.puzzlekids.girlsgames.R;

public final class DailyRewardDialogBinding {
  /**
   * This field is kept private and returned by getRoot; bind fills it by casting the root to
   * FrameLayout, so any other root type throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout bgDialog;

  @NonNull
  public final ImageView close;

  /**
   * This field is filled from R.id.iv_reward_bg, so the id in the layout does not match the field
   * name.
   */
  @NonNull
  public final ImageView rewardBg;

  @NonNull
  public final TextView play;

  @NonNull
  public final ConstraintLayout popBg;

  @NonNull
  public final ImageView reImg;

  @NonNull
  public final TextView tvDow;

  /**
   * bind is the only caller, and it has checked every view for null before calling.
   */
  private DailyRewardDialogBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout bgDialog, @NonNull ImageView close, @NonNull ImageView rewardBg,
      @NonNull TextView play, @NonNull ConstraintLayout popBg, @NonNull ImageView reImg,
      @NonNull TextView tvDow) {
    this.rootView = rootView;
    this.bgDialog = bgDialog;
    this.close = close;
    this.rewardBg = rewardBg;
    this.play = play;
    this.popBg = popBg;
    this.reImg = reImg;
    this.tvDow = tvDow;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyRewardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated without attaching it, so the parent only supplies layout parameters;
   * with attachToParent true the root is added by hand, and parent must then be non-null.
   */
  @NonNull
  public static DailyRewardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_daily_reward_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The id is set before each lookup, so a break leaves it holding the first missing view; for
   * example, if pop_bg is absent, the message names that id, and re_img and tv_dow are never
   * checked.
   */
  @NonNull
  public static DailyRewardDialogBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.bg_dialog;
      RelativeLayout bgDialog = ViewBindings.findChildViewById(rootView, id);
      if (bgDialog == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.iv_reward_bg;
      ImageView rewardBg = ViewBindings.findChildViewById(rootView, id);
      if (rewardBg == null) {
        break missingId;
      }

      id = R.id.play;
      TextView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.pop_bg;
      ConstraintLayout popBg = ViewBindings.findChildViewById(rootView, id);
      if (popBg == null) {
        break missingId;
      }

      id = R.id.re_img;
      ImageView reImg = ViewBindings.findChildViewById(rootView, id);
      if (reImg == null) {
        break missingId;
      }

      id = R.id.tv_dow;
      TextView tvDow = ViewBindings.findChildViewById(rootView, id);
      if (tvDow == null) {
        break missingId;
      }

      // The root is cast here, after all seven lookups have succeeded, so a layout with a missing
      // view reports that view before any root type mismatch.
      return new DailyRewardDialogBinding((FrameLayout) rootView, bgDialog, close, rewardBg, play,
          popBg, reImg, tvDow);
    }
    // The numeric id is turned into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
