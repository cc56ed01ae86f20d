/*
 * Builds a view holder for quit_dialog. inflate creates the tree without letting the inflater
 * attach it. bind then resolves six child views by id and stores them with the root. The root
 * itself doubles as bgLayout, so only the children are searched, and a missing one ends in a
 * NullPointerException naming it.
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

public final class QuitDialogBinding {
  @NonNull private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind fills it from the root cast rather than from an id lookup.
   */
  @NonNull public final ConstraintLayout bgLayout;

  @NonNull public final TextView btnNo;

  @NonNull public final TextView btnYes;

  @NonNull public final ImageView imageView1;

  @NonNull public final ImageView imageView2;

  @NonNull public final ImageView ivQuit;

  @NonNull public final TextView txtQuit;

  /**
   * Private, so instances come only from bind, which passes the root twice: once as rootView and
   * once as bgLayout.
   */
  private QuitDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bgLayout,
      @NonNull TextView btnNo, @NonNull TextView btnYes, @NonNull ImageView imageView1,
      @NonNull ImageView imageView2, @NonNull ImageView ivQuit, @NonNull TextView txtQuit) {
    this.rootView = rootView;
    this.bgLayout = bgLayout;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.ivQuit = ivQuit;
    this.txtQuit = txtQuit;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters. Attaching happens below, so the returned
    // binding wraps the dialog root and not the parent.
    View root = inflater.inflate(R.layout.quit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuitDialogBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to the error below.
    int id;
    missingId: {
      // No lookup for this field: the root is used directly. A root that is not a ConstraintLayout
      // therefore fails here with ClassCastException before any child is searched.
      ConstraintLayout bgLayout = (ConstraintLayout) rootView;

      // id is set before each search. If, for instance, btn_no is found but btn_yes is not, the
      // exception names btn_yes.
      id = R.id.btn_no;
      TextView btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      TextView btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.iv_quit;
      ImageView ivQuit = ViewBindings.findChildViewById(rootView, id);
      if (ivQuit == null) {
        break missingId;
      }

      id = R.id.txt_quit;
      TextView txtQuit = ViewBindings.findChildViewById(rootView, id);
      if (txtQuit == null) {
        break missingId;
      }

      return new QuitDialogBinding((ConstraintLayout) rootView, bgLayout, btnNo, btnYes, imageView1,
          imageView2, ivQuit, txtQuit);
    }
    // Only reached by a break, and id then names the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
