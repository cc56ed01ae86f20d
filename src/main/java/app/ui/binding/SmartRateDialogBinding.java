/*
 * Holds the views of smart_rate_dialog: the root, reused as bgLayout, plus seven descendants found
 * by id. The descendants are two ImageViews, two ConstraintLayouts and three TextViews. inflate
 * builds the tree without letting the inflater attach it. bind then casts the root, looks up the
 * children in order, and either builds the holder or throws naming the first missing id.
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

public final class SmartRateDialogBinding {
  @NonNull private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView; it is set from the root cast, not from an id lookup.
   */
  @NonNull public final ConstraintLayout bgLayout;

  @NonNull public final ImageView btnClose;

  @NonNull public final ImageView imageView2;

  @NonNull public final ConstraintLayout layPurchase;

  @NonNull public final ConstraintLayout layRate;

  @NonNull public final TextView tvPurchase;

  @NonNull public final TextView tvRate;

  @NonNull public final TextView tvTitle;

  /**
   * Callers cannot construct this directly; bind passes the root as both rootView and bgLayout.
   */
  private SmartRateDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bgLayout, @NonNull ImageView btnClose,
      @NonNull ImageView imageView2, @NonNull ConstraintLayout layPurchase,
      @NonNull ConstraintLayout layRate, @NonNull TextView tvPurchase, @NonNull TextView tvRate,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bgLayout = bgLayout;
    this.btnClose = btnClose;
    this.imageView2 = imageView2;
    this.layPurchase = layPurchase;
    this.layRate = layRate;
    this.tvPurchase = tvPurchase;
    this.tvRate = tvRate;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartRateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root unattached for the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartRateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the dialog root, so bind can cast it. When asked, the
    // root is attached by addView below.
    View root = inflater.inflate(R.layout.smart_rate_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartRateDialogBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to the error below.
    int id;
    missingId: {
      // The cast comes before every lookup, so a root of another type fails with
      // ClassCastException even if all children exist.
      ConstraintLayout bgLayout = (ConstraintLayout) rootView;

      // id tracks the current search. If btn_close and imageView2 exist but lay_purchase does not,
      // the exception names lay_purchase.
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.lay_purchase;
      ConstraintLayout layPurchase = ViewBindings.findChildViewById(rootView, id);
      if (layPurchase == null) {
        break missingId;
      }

      id = R.id.lay_rate;
      ConstraintLayout layRate = ViewBindings.findChildViewById(rootView, id);
      if (layRate == null) {
        break missingId;
      }

      id = R.id.tv_purchase;
      TextView tvPurchase = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchase == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new SmartRateDialogBinding((ConstraintLayout) rootView, bgLayout, btnClose, imageView2,
          layPurchase, layRate, tvPurchase, tvRate, tvTitle);
    }
    // Reached only through a break, with id holding the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
