/*
 * Inflates or wraps the chosephoto_dialog layout and keeps typed references to its
 * ConstraintLayout root and three ImageViews. Both inflate overloads end in bind, which resolves
 * every view by id and throws before construction if one is absent, so a returned instance never
 * holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mimelix.puzzlekids.girlsgames.R;

import androidx.viewbinding.ViewBindings;

public final class ChoosePhotoDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCam;

  @NonNull
  public final ImageView ivCross;

  @NonNull
  public final ImageView ivGal;

  private ChoosePhotoDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCam,
      @NonNull ImageView ivCross, @NonNull ImageView ivGal) {
    this.rootView = rootView;
    this.ivCam = ivCam;
    this.ivCross = ivCross;
    this.ivGal = ivGal;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoosePhotoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoosePhotoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root and not parent, while
    // parent still supplies layout params; when attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.chosephoto_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoosePhotoDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view; views
    // after it are not checked.
    missingId: {
      id = R.id.iv_cam;
      ImageView ivCam = ViewBindings.findChildViewById(rootView, id);
      if (ivCam == null) {
        break missingId;
      }

      id = R.id.iv_cross;
      ImageView ivCross = ViewBindings.findChildViewById(rootView, id);
      if (ivCross == null) {
        break missingId;
      }

      id = R.id.iv_gal;
      ImageView ivGal = ViewBindings.findChildViewById(rootView, id);
      if (ivGal == null) {
        break missingId;
      }

      // The view passed to bind must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new ChoosePhotoDialogBinding((ConstraintLayout) rootView, ivCam, ivCross, ivGal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
