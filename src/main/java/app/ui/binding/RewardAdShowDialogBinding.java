/*
 * Inflates reward_ad_show_dialog_layout and binds two ImageViews and two TextViews, found by id
 * under its ConstraintLayout root. inflate creates the tree detached, adds it to the parent only
 * if asked, and hands it to bind. bind stops at the first missing id and throws.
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

/**
 * Holds the child views of reward_ad_show_dialog_layout. Instances come only from bind, so no
 * field is null.
 */
public final class RewardAdShowDialogBinding {
  /**
   * Exposed only through getRoot; it is the view a caller places when inflate did not attach it.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageView close;

  @NonNull public final ImageView ok;

  @NonNull public final TextView textView2;

  @NonNull public final TextView txtTitle;

  private RewardAdShowDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull ImageView ok, @NonNull TextView textView2,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.close = close;
    this.ok = ok;
    this.textView2 = textView2;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardAdShowDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attach off, so no parent layout parameters are generated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardAdShowDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Attaching by hand keeps the return value the layout's own
    // root, which bind expects to be a ConstraintLayout.
    View root = inflater.inflate(
        R.layout.reward_ad_show_dialog_layout, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardAdShowDialogBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to the error below.
    int id;
    missingId: {
      // With close found but ok missing, id is R.id.ok when the block breaks, so the message names
      // ok.
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.ok;
      ImageView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when all
      // four children were found.
      return new RewardAdShowDialogBinding((ConstraintLayout) rootView, close, ok, textView2,
          txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
