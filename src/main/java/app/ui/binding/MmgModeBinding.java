/*
 * Inflates the mmg_mode_layout resource and gathers its ten named child views into final fields,
 * so callers reach them without repeated lookups. Both inflate overloads end in bind. bind looks
 * up each required id in turn and builds the holder only once all ten are found. Otherwise it
 * throws, naming the first id that failed. The root must be a ConstraintLayout, since bind casts
 * it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mimelix.puzzlekids.girlsgames.R;

import androidx.viewbinding.ViewBindings;

public final class MmgModeBinding {
  @NonNull private final ConstraintLayout rootView;

  /**
   * Each public view field is assigned once in the constructor and never reassigned; bind passes
   * only non-null lookups, so none of them is null.
   */
  @NonNull public final ConstraintLayout easyLay;

  @NonNull public final ConstraintLayout hardLay;

  @NonNull public final ImageView ivCross;

  @NonNull public final ImageView ivEasy;

  @NonNull public final ImageView ivHard;

  @NonNull public final ImageView ivMedium;

  @NonNull public final ConstraintLayout mediumLay;

  @NonNull public final TextView tvEasy;

  @NonNull public final TextView tvHard;

  @NonNull public final TextView tvMedium;

  /**
   * Private, so an instance can only be obtained through bind, either directly or via inflate.
   */
  private MmgModeBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout easyLay,
      @NonNull ConstraintLayout hardLay, @NonNull ImageView ivCross, @NonNull ImageView ivEasy,
      @NonNull ImageView ivHard, @NonNull ImageView ivMedium, @NonNull ConstraintLayout mediumLay,
      @NonNull TextView tvEasy, @NonNull TextView tvHard, @NonNull TextView tvMedium) {
    this.rootView = rootView;
    this.easyLay = easyLay;
    this.hardLay = hardLay;
    this.ivCross = ivCross;
    this.ivEasy = ivEasy;
    this.ivHard = ivHard;
    this.ivMedium = ivMedium;
    this.mediumLay = mediumLay;
    this.tvEasy = tvEasy;
    this.tvHard = tvHard;
    this.tvMedium = tvMedium;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MmgModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root gets no parent-derived layout parameters
    // and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MmgModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters. Attaching is done by
    // hand below, so bind receives the layout's own root rather than the parent, which inflating
    // with attach true would return.
    View root = inflater.inflate(R.layout.mmg_mode_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MmgModeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to the error below.
    int id;
    missingId: {
      // id is updated before each lookup, so after a failed lookup it names the first missing
      // view; for example, if easy_lay exists but hard_lay does not, the error names hard_lay.
      id = R.id.easy_lay;
      ConstraintLayout easyLay = ViewBindings.findChildViewById(rootView, id);
      if (easyLay == null) {
        break missingId;
      }

      id = R.id.hard_lay;
      ConstraintLayout hardLay = ViewBindings.findChildViewById(rootView, id);
      if (hardLay == null) {
        break missingId;
      }

      id = R.id.iv_cross;
      ImageView ivCross = ViewBindings.findChildViewById(rootView, id);
      if (ivCross == null) {
        break missingId;
      }

      id = R.id.iv_easy;
      ImageView ivEasy = ViewBindings.findChildViewById(rootView, id);
      if (ivEasy == null) {
        break missingId;
      }

      id = R.id.iv_hard;
      ImageView ivHard = ViewBindings.findChildViewById(rootView, id);
      if (ivHard == null) {
        break missingId;
      }

      id = R.id.iv_medium;
      ImageView ivMedium = ViewBindings.findChildViewById(rootView, id);
      if (ivMedium == null) {
        break missingId;
      }

      id = R.id.medium_lay;
      ConstraintLayout mediumLay = ViewBindings.findChildViewById(rootView, id);
      if (mediumLay == null) {
        break missingId;
      }

      id = R.id.tv_easy;
      TextView tvEasy = ViewBindings.findChildViewById(rootView, id);
      if (tvEasy == null) {
        break missingId;
      }

      id = R.id.tv_hard;
      TextView tvHard = ViewBindings.findChildViewById(rootView, id);
      if (tvHard == null) {
        break missingId;
      }

      id = R.id.tv_medium;
      TextView tvMedium = ViewBindings.findChildViewById(rootView, id);
      if (tvMedium == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout, even after
      // every child was found.
      return new MmgModeBinding((ConstraintLayout) rootView, easyLay, hardLay, ivCross, ivEasy,
          ivHard, ivMedium, mediumLay, tvEasy, tvHard, tvMedium);
    }
    // Turns the numeric id into its package:type/entry resource name, so the message identifies
    // the view by its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
