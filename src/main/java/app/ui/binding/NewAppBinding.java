/*
 * Inflates the new_app layout and holds references to its three btn TextViews, its image, its
 * title and its LinearLayout, all resolved once by bind. inflate creates the view tree and hands
 * it to bind. bind checks each required id and throws if one is absent, so a constructed instance
 * always has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mimelix.puzzlekids.girlsgames.R;

import androidx.viewbinding.ViewBindings;

public final class NewAppBinding {
  /**
   * Typed ConstraintLayout because bind casts the given view to that type; getRoot returns it
   * unchanged.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final TextView btnCancel;

  @NonNull public final TextView btnNever;

  @NonNull public final TextView btnYes;

  @NonNull public final ImageView imageView;

  @NonNull public final TextView title;

  @NonNull public final LinearLayout topL1;

  private NewAppBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnNever, @NonNull TextView btnYes, @NonNull ImageView imageView,
      @NonNull TextView title, @NonNull LinearLayout topL1) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnNever = btnNever;
    this.btnYes = btnYes;
    this.imageView = imageView;
    this.title = title;
    this.topL1 = topL1;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent, leaving the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is set, the root is added manually,
    // so bind still receives the new_app root and not the parent.
    View root = inflater.inflate(R.layout.new_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewAppBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to the error below.
    int id;
    missingId: {
      // Ids are checked in this order. If, say, btnCancel and btnNever exist but btnYes is
      // missing, id holds R.id.btnYes when the block is left, and that name goes into the
      // exception.
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnNever;
      TextView btnNever = ViewBindings.findChildViewById(rootView, id);
      if (btnNever == null) {
        break missingId;
      }

      id = R.id.btnYes;
      TextView btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_l1;
      LinearLayout topL1 = ViewBindings.findChildViewById(rootView, id);
      if (topL1 == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded; the cast fails with ClassCastException if
      // the root is some other layout type.
      return new NewAppBinding((ConstraintLayout) rootView, btnCancel, btnNever, btnYes, imageView,
          title, topL1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
