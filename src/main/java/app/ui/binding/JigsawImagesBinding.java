/*
 * Binds the activity_jigsaw_images layout to a FrameLayout root and 34 public final view fields.
 * inflate builds the hierarchy and passes it to bind, which finds each view by id in lexicographic
 * order of the id names and throws on the first one absent. Only when all are found does it call
 * the private constructor, which stores them once. Callers therefore get either a fully populated
 * binding or an exception, and reach the root only through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mimelix.puzzlekids.girlsgames.R;

import androidx.viewbinding.ViewBindings;

public final class JigsawImagesBinding {
  /**
   * Private and typed FrameLayout because bind casts the root to that type; a root of any other
   * type fails there.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView btnTreasure;

  @NonNull
  public final TextView coinText;

  /**
   * This field is a real ProgressBar; progressBar further down is an ImageView, so
   * progress-setting methods apply only here.
   */
  @NonNull
  public final ProgressBar completeProgress;

  /**
   * First of eight FrameLayout fields whose suffixes 6, 9, 16, 25, 36, 49, 64 and 81 repeat in the
   * ivPs and tiPs sets; bind looks up all 24 of these ids separately, so each suffix must exist
   * under every one of the three prefixes in the layout.
   */
  @NonNull
  public final FrameLayout flPs16;

  @NonNull
  public final FrameLayout flPs25;

  @NonNull
  public final FrameLayout flPs36;

  @NonNull
  public final FrameLayout flPs49;

  @NonNull
  public final FrameLayout flPs6;

  @NonNull
  public final FrameLayout flPs64;

  @NonNull
  public final FrameLayout flPs81;

  @NonNull
  public final FrameLayout flPs9;

  /**
   * The ivPs ImageViews share suffixes with the flPs and tiPs fields, but nothing in this class
   * ties them together beyond those names.
   */
  @NonNull
  public final ImageView ivPs16;

  @NonNull
  public final ImageView ivPs25;

  @NonNull
  public final ImageView ivPs36;

  @NonNull
  public final ImageView ivPs49;

  @NonNull
  public final ImageView ivPs6;

  @NonNull
  public final ImageView ivPs64;

  @NonNull
  public final ImageView ivPs81;

  @NonNull
  public final ImageView ivPs9;

  @NonNull
  public final LinearLayout linearLayoutPc;

  /**
   * A LinearLayout despite its name, found through R.id.progress; it is a different view from
   * progressBar and completeProgress.
   */
  @NonNull
  public final LinearLayout progress;

  /**
   * Declared as an ImageView, so it has no ProgressBar methods.
   */
  @NonNull
  public final ImageView progressBar;

  /**
   * bind only finds this RecyclerView; no adapter or layout manager is set in this class.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final ImageView tiPs16;

  @NonNull
  public final ImageView tiPs25;

  @NonNull
  public final ImageView tiPs36;

  @NonNull
  public final ImageView tiPs49;

  @NonNull
  public final ImageView tiPs6;

  @NonNull
  public final ImageView tiPs64;

  @NonNull
  public final ImageView tiPs81;

  @NonNull
  public final ImageView tiPs9;

  /**
   * Looked up by R.id.topPanel; it sorts after ti_ps9 because "to" follows "ti", which is why it
   * is checked near the end.
   */
  @NonNull
  public final ConstraintLayout topPanel;

  @NonNull
  public final TextView txtProgress;

  /**
   * Private so that instances come only from bind, which has already checked every view argument
   * for null; the constructor itself stores them without checking.
   */
  private JigsawImagesBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull ImageView btnTreasure, @NonNull TextView coinText,
      @NonNull ProgressBar completeProgress, @NonNull FrameLayout flPs16,
      @NonNull FrameLayout flPs25, @NonNull FrameLayout flPs36, @NonNull FrameLayout flPs49,
      @NonNull FrameLayout flPs6, @NonNull FrameLayout flPs64, @NonNull FrameLayout flPs81,
      @NonNull FrameLayout flPs9, @NonNull ImageView ivPs16, @NonNull ImageView ivPs25,
      @NonNull ImageView ivPs36, @NonNull ImageView ivPs49, @NonNull ImageView ivPs6,
      @NonNull ImageView ivPs64, @NonNull ImageView ivPs81, @NonNull ImageView ivPs9,
      @NonNull LinearLayout linearLayoutPc, @NonNull LinearLayout progress,
      @NonNull ImageView progressBar, @NonNull RecyclerView recyclerview, @NonNull ImageView tiPs16,
      @NonNull ImageView tiPs25, @NonNull ImageView tiPs36, @NonNull ImageView tiPs49,
      @NonNull ImageView tiPs6, @NonNull ImageView tiPs64, @NonNull ImageView tiPs81,
      @NonNull ImageView tiPs9, @NonNull ConstraintLayout topPanel, @NonNull TextView txtProgress) {
    this.rootView = rootView;
    this.back = back;
    this.btnTreasure = btnTreasure;
    this.coinText = coinText;
    this.completeProgress = completeProgress;
    this.flPs16 = flPs16;
    this.flPs25 = flPs25;
    this.flPs36 = flPs36;
    this.flPs49 = flPs49;
    this.flPs6 = flPs6;
    this.flPs64 = flPs64;
    this.flPs81 = flPs81;
    this.flPs9 = flPs9;
    this.ivPs16 = ivPs16;
    this.ivPs25 = ivPs25;
    this.ivPs36 = ivPs36;
    this.ivPs49 = ivPs49;
    this.ivPs6 = ivPs6;
    this.ivPs64 = ivPs64;
    this.ivPs81 = ivPs81;
    this.ivPs9 = ivPs9;
    this.linearLayoutPc = linearLayoutPc;
    this.progress = progress;
    this.progressBar = progressBar;
    this.recyclerview = recyclerview;
    this.tiPs16 = tiPs16;
    this.tiPs25 = tiPs25;
    this.tiPs36 = tiPs36;
    this.tiPs49 = tiPs49;
    this.tiPs6 = tiPs6;
    this.tiPs64 = tiPs64;
    this.tiPs81 = tiPs81;
    this.tiPs9 = tiPs9;
    this.topPanel = topPanel;
    this.txtProgress = txtProgress;
  }

  /**
   * Returns the same FrameLayout that bind received, whether or not it was attached to a parent.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root is not attached and has no container from which to
   * build layout params for the layout's root element.
   */
  @NonNull
  public static JigsawImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JigsawImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout root; when attachToParent is
    // true the root is added to parent afterwards, and parent then must not be null.
    View root = inflater.inflate(R.layout.activity_jigsaw_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JigsawImagesBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes its id into id, so leaving the block by break keeps the id of the
    // view that was missing.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn_treasure;
      ImageView btnTreasure = ViewBindings.findChildViewById(rootView, id);
      if (btnTreasure == null) {
        break missingId;
      }

      id = R.id.coin_text;
      TextView coinText = ViewBindings.findChildViewById(rootView, id);
      if (coinText == null) {
        break missingId;
      }

      id = R.id.complete_progress;
      ProgressBar completeProgress = ViewBindings.findChildViewById(rootView, id);
      if (completeProgress == null) {
        break missingId;
      }

      // fl_ps16 is checked before fl_ps6 because the ids are ordered as strings: "fl_ps1" sorts
      // before "fl_ps6", and likewise fl_ps49 comes before fl_ps6, which comes before fl_ps64.
      id = R.id.fl_ps16;
      FrameLayout flPs16 = ViewBindings.findChildViewById(rootView, id);
      if (flPs16 == null) {
        break missingId;
      }

      id = R.id.fl_ps25;
      FrameLayout flPs25 = ViewBindings.findChildViewById(rootView, id);
      if (flPs25 == null) {
        break missingId;
      }

      id = R.id.fl_ps36;
      FrameLayout flPs36 = ViewBindings.findChildViewById(rootView, id);
      if (flPs36 == null) {
        break missingId;
      }

      id = R.id.fl_ps49;
      FrameLayout flPs49 = ViewBindings.findChildViewById(rootView, id);
      if (flPs49 == null) {
        break missingId;
      }

      id = R.id.fl_ps6;
      FrameLayout flPs6 = ViewBindings.findChildViewById(rootView, id);
      if (flPs6 == null) {
        break missingId;
      }

      id = R.id.fl_ps64;
      FrameLayout flPs64 = ViewBindings.findChildViewById(rootView, id);
      if (flPs64 == null) {
        break missingId;
      }

      id = R.id.fl_ps81;
      FrameLayout flPs81 = ViewBindings.findChildViewById(rootView, id);
      if (flPs81 == null) {
        break missingId;
      }

      id = R.id.fl_ps9;
      FrameLayout flPs9 = ViewBindings.findChildViewById(rootView, id);
      if (flPs9 == null) {
        break missingId;
      }

      id = R.id.iv_ps16;
      ImageView ivPs16 = ViewBindings.findChildViewById(rootView, id);
      if (ivPs16 == null) {
        break missingId;
      }

      id = R.id.iv_ps25;
      ImageView ivPs25 = ViewBindings.findChildViewById(rootView, id);
      if (ivPs25 == null) {
        break missingId;
      }

      id = R.id.iv_ps36;
      ImageView ivPs36 = ViewBindings.findChildViewById(rootView, id);
      if (ivPs36 == null) {
        break missingId;
      }

      id = R.id.iv_ps49;
      ImageView ivPs49 = ViewBindings.findChildViewById(rootView, id);
      if (ivPs49 == null) {
        break missingId;
      }

      id = R.id.iv_ps6;
      ImageView ivPs6 = ViewBindings.findChildViewById(rootView, id);
      if (ivPs6 == null) {
        break missingId;
      }

      id = R.id.iv_ps64;
      ImageView ivPs64 = ViewBindings.findChildViewById(rootView, id);
      if (ivPs64 == null) {
        break missingId;
      }

      id = R.id.iv_ps81;
      ImageView ivPs81 = ViewBindings.findChildViewById(rootView, id);
      if (ivPs81 == null) {
        break missingId;
      }

      id = R.id.iv_ps9;
      ImageView ivPs9 = ViewBindings.findChildViewById(rootView, id);
      if (ivPs9 == null) {
        break missingId;
      }

      // Lookups stop at the first null, so if several views are missing only the earliest in this
      // order is reported.
      id = R.id.linear_layout_pc;
      LinearLayout linearLayoutPc = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutPc == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ImageView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.ti_ps16;
      ImageView tiPs16 = ViewBindings.findChildViewById(rootView, id);
      if (tiPs16 == null) {
        break missingId;
      }

      id = R.id.ti_ps25;
      ImageView tiPs25 = ViewBindings.findChildViewById(rootView, id);
      if (tiPs25 == null) {
        break missingId;
      }

      id = R.id.ti_ps36;
      ImageView tiPs36 = ViewBindings.findChildViewById(rootView, id);
      if (tiPs36 == null) {
        break missingId;
      }

      id = R.id.ti_ps49;
      ImageView tiPs49 = ViewBindings.findChildViewById(rootView, id);
      if (tiPs49 == null) {
        break missingId;
      }

      id = R.id.ti_ps6;
      ImageView tiPs6 = ViewBindings.findChildViewById(rootView, id);
      if (tiPs6 == null) {
        break missingId;
      }

      id = R.id.ti_ps64;
      ImageView tiPs64 = ViewBindings.findChildViewById(rootView, id);
      if (tiPs64 == null) {
        break missingId;
      }

      id = R.id.ti_ps81;
      ImageView tiPs81 = ViewBindings.findChildViewById(rootView, id);
      if (tiPs81 == null) {
        break missingId;
      }

      id = R.id.ti_ps9;
      ImageView tiPs9 = ViewBindings.findChildViewById(rootView, id);
      if (tiPs9 == null) {
        break missingId;
      }

      id = R.id.topPanel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.txt_progress;
      TextView txtProgress = ViewBindings.findChildViewById(rootView, id);
      if (txtProgress == null) {
        break missingId;
      }

      // Arguments must match the constructor's parameter order; most are ImageView or FrameLayout,
      // so swapping two of the same type still compiles yet binds fields to the wrong views.
      return new JigsawImagesBinding((FrameLayout) rootView, back, btnTreasure, coinText,
          completeProgress, flPs16, flPs25, flPs36, flPs49, flPs6, flPs64, flPs81, flPs9, ivPs16,
          ivPs25, ivPs36, ivPs49, ivPs6, ivPs64, ivPs81, ivPs9, linearLayoutPc, progress,
          progressBar, recyclerview, tiPs16, tiPs25, tiPs36, tiPs49, tiPs6, tiPs64, tiPs81, tiPs9,
          topPanel, txtProgress);
    }
    // Turns the int id into its resource name for the message; for example, a layout without
    // fl_ps9 leaves id at R.id.fl_ps9 and the message ends in "id/fl_ps9".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
