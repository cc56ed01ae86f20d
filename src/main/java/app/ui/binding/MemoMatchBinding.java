/*
 * Binds the activity_memo_match layout to a ConstraintLayout root and 14 public final views, among
 * them a TableLayout, a TableRow, four plain View fields and several ImageViews. inflate produces
 * the hierarchy, bind resolves each id and throws on the first missing one, and only a complete
 * set reaches the private constructor. Lookups run in ASCII order of the id names, so the
 * capitalised ImageView and LinearLayout01 ids are checked before adViewTop.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mimelix.puzzlekids.girlsgames.R;

import androidx.viewbinding.ViewBindings;

public final class MemoMatchBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.ImageView, an id spelled with a capital I; renaming it in the layout changes
   * the R.id constant bind uses.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout01;

  @NonNull
  public final FrameLayout adViewTop;

  @NonNull
  public final ImageView btnExit;

  @NonNull
  public final ConstraintLayout completeLay;

  /**
   * The four emiter fields are typed as plain View, so bind accepts any widget carrying these ids
   * without a narrower cast.
   */
  @NonNull
  public final View emiterCenterLeft;

  @NonNull
  public final View emiterCenterRight;

  @NonNull
  public final View emiterTopLeft;

  @NonNull
  public final View emiterTopRight;

  @NonNull
  public final ImageView ivReplay;

  /**
   * llTop holds a RelativeLayout while rlTop below holds a LinearLayout; rely on the declared
   * types, not the prefixes, when calling layout-specific methods.
   */
  @NonNull
  public final RelativeLayout llTop;

  /**
   * bind finds tableRow from the root directly rather than through mainTable, so the row need not
   * be one of this table's children.
   */
  @NonNull
  public final TableLayout mainTable;

  @NonNull
  public final LinearLayout rlTop;

  @NonNull
  public final TableRow tableRow;

  /**
   * Only bind calls this constructor, after confirming all 14 child views are non-null; parameter
   * order here must match the argument order at the return in bind.
   */
  private MemoMatchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout linearLayout01, @NonNull FrameLayout adViewTop,
      @NonNull ImageView btnExit, @NonNull ConstraintLayout completeLay,
      @NonNull View emiterCenterLeft, @NonNull View emiterCenterRight, @NonNull View emiterTopLeft,
      @NonNull View emiterTopRight, @NonNull ImageView ivReplay, @NonNull RelativeLayout llTop,
      @NonNull TableLayout mainTable, @NonNull LinearLayout rlTop, @NonNull TableRow tableRow) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.linearLayout01 = linearLayout01;
    this.adViewTop = adViewTop;
    this.btnExit = btnExit;
    this.completeLay = completeLay;
    this.emiterCenterLeft = emiterCenterLeft;
    this.emiterCenterRight = emiterCenterRight;
    this.emiterTopLeft = emiterTopLeft;
    this.emiterTopRight = emiterTopRight;
    this.ivReplay = ivReplay;
    this.llTop = llTop;
    this.mainTable = mainTable;
    this.rlTop = rlTop;
    this.tableRow = tableRow;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the returned root stands alone until
   * the caller adds it somewhere.
   */
  @NonNull
  public static MemoMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemoMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only informs the root's layout params; attaching is done separately
    // below so the binding always wraps the inflated root.
    View root = inflater.inflate(R.layout.activity_memo_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemoMatchBinding bind(@NonNull View rootView) {
    int id;
    // If any lookup returns null, control jumps past the return to the code that reports the id
    // last stored in id.
    missingId: {
      id = R.id.ImageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.LinearLayout01;
      LinearLayout linearLayout01 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout01 == null) {
        break missingId;
      }

      id = R.id.adViewTop;
      FrameLayout adViewTop = ViewBindings.findChildViewById(rootView, id);
      if (adViewTop == null) {
        break missingId;
      }

      id = R.id.btnExit;
      ImageView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.complete_lay;
      ConstraintLayout completeLay = ViewBindings.findChildViewById(rootView, id);
      if (completeLay == null) {
        break missingId;
      }

      id = R.id.emiter_center_left;
      View emiterCenterLeft = ViewBindings.findChildViewById(rootView, id);
      if (emiterCenterLeft == null) {
        break missingId;
      }

      id = R.id.emiter_center_right;
      View emiterCenterRight = ViewBindings.findChildViewById(rootView, id);
      if (emiterCenterRight == null) {
        break missingId;
      }

      id = R.id.emiter_top_left;
      View emiterTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (emiterTopLeft == null) {
        break missingId;
      }

      id = R.id.emiter_top_right;
      View emiterTopRight = ViewBindings.findChildViewById(rootView, id);
      if (emiterTopRight == null) {
        break missingId;
      }

      id = R.id.iv_replay;
      ImageView ivReplay = ViewBindings.findChildViewById(rootView, id);
      if (ivReplay == null) {
        break missingId;
      }

      id = R.id.llTop;
      RelativeLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.mainTable;
      TableLayout mainTable = ViewBindings.findChildViewById(rootView, id);
      if (mainTable == null) {
        break missingId;
      }

      id = R.id.rlTop;
      LinearLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tableRow;
      TableRow tableRow = ViewBindings.findChildViewById(rootView, id);
      if (tableRow == null) {
        break missingId;
      }

      // The cast assumes the view given to bind is a ConstraintLayout; binding any other root
      // throws ClassCastException before the constructor runs.
      return new MemoMatchBinding((ConstraintLayout) rootView, imageView, linearLayout01,
          adViewTop, btnExit, completeLay, emiterCenterLeft, emiterCenterRight, emiterTopLeft,
          emiterTopRight, ivReplay, llTop, mainTable, rlTop, tableRow);
    }
    // getResourceName gives the id's resource name, so a missing tableRow, the last check, yields
    // a message ending in "id/tableRow".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
