/*
 * Holds typed references to the views of the activity_difference layout, so callers never look
 * views up by id themselves. Callers either use one of the inflate overloads, which inflate the
 * layout and pass its root to bind, or pass an already inflated root straight to bind. bind looks
 * up each required child by id in a fixed order and throws a NullPointerException naming the first
 * id it cannot find; only when every view is present does it build the binding. The root must be a
 * ConstraintLayout, and it is exposed both through getRoot and as parentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.mimelix.puzzlekids.girlsgames.R;
import com.mimelix.puzzlekids.girlsgames.difference_game.ZoomLayout;

/**
 * The class is final and its constructor is private, so instances come only from bind, and through
 * it from inflate.
 */
public final class ActivityDifferenceBinding {
  /**
   * The inflated root stays private and is handed out only by getRoot; bind casts it to
   * ConstraintLayout, so a layout with any other root type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adViewLay;

  @NonNull
  public final FrameLayout adviewFrame;

  @NonNull
  public final LinearLayout bgframe;

  @NonNull
  public final LinearLayout bgpb;

  @NonNull
  public final LinearLayout bottomLay;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnHint;

  @NonNull
  public final FrameLayout diffLayout;

  @NonNull
  public final FrameLayout diffLayout0;

  @NonNull
  public final ImageView f1;

  @NonNull
  public final ImageView f2;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView ivWrong;

  @NonNull
  public final ImageView ivWrong2;

  /**
   * Both fields use the app's ZoomLayout type, so the layout must declare these ids with that
   * type; a view of another type under this id makes the assignment in bind throw
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final ZoomLayout layout1;

  @NonNull
  public final ZoomLayout layout2;

  @NonNull
  public final FrameLayout layoutHand;

  @NonNull
  public final ImageView life1;

  @NonNull
  public final ImageView life2;

  @NonNull
  public final ImageView life3;

  @NonNull
  public final LinearLayout lifeLayout;

  @NonNull
  public final ImageView p1;

  @NonNull
  public final ImageView p2;

  @NonNull
  public final ImageView p3;

  @NonNull
  public final ImageView p4;

  @NonNull
  public final ImageView p5;

  /**
   * This field has no id lookup of its own: bind assigns it from the cast root, so it is the same
   * object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final LinearLayout progress;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final TextView txtProgress;

  /**
   * bind is the only caller, and it passes each view only after checking it is non-null, which is
   * what upholds the NonNull marks on the public fields.
   */
  private ActivityDifferenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout adViewLay, @NonNull FrameLayout adviewFrame,
      @NonNull LinearLayout bgframe, @NonNull LinearLayout bgpb, @NonNull LinearLayout bottomLay,
      @NonNull ImageView btnBack, @NonNull ImageView btnHint,
      @NonNull FrameLayout diffLayout, @NonNull FrameLayout diffLayout0, @NonNull ImageView f1,
      @NonNull ImageView f2, @NonNull ImageView imageView1, @NonNull ImageView imageView2,
      @NonNull ImageView imageView3, @NonNull ImageView ivWrong, @NonNull ImageView ivWrong2,
      @NonNull ZoomLayout layout1, @NonNull ZoomLayout layout2, @NonNull FrameLayout layoutHand,
      @NonNull ImageView life1, @NonNull ImageView life2, @NonNull ImageView life3,
      @NonNull LinearLayout lifeLayout, @NonNull ImageView p1, @NonNull ImageView p2,
      @NonNull ImageView p3, @NonNull ImageView p4, @NonNull ImageView p5,
      @NonNull ConstraintLayout parentLayout,
      @NonNull LinearLayout progress, @NonNull LinearLayout progressLayout,
      @NonNull TextView txtProgress) {
    this.rootView = rootView;
    this.adViewLay = adViewLay;
    this.adviewFrame = adviewFrame;
    this.bgframe = bgframe;
    this.bgpb = bgpb;
    this.bottomLay = bottomLay;
    this.btnBack = btnBack;
    this.btnHint = btnHint;
    this.diffLayout = diffLayout;
    this.diffLayout0 = diffLayout0;
    this.f1 = f1;
    this.f2 = f2;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.ivWrong = ivWrong;
    this.ivWrong2 = ivWrong2;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layoutHand = layoutHand;
    this.life1 = life1;
    this.life2 = life2;
    this.life3 = life3;
    this.lifeLayout = lifeLayout;
    this.p1 = p1;
    this.p2 = p2;
    this.p3 = p3;
    this.p4 = p4;
    this.p5 = p5;
    this.parentLayout = parentLayout;
    this.progress = progress;
    this.progressLayout = progressLayout;
    this.txtProgress = txtProgress;
  }

  /**
   * Returns the layout's root, the view to hand to setContentView or to add to a container.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached to anything.
   */
  @NonNull
  public static ActivityDifferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes attachToRoot as false, so the parent only supplies layout parameters;
   * the root is then added by hand when attachToParent is true. In that case parent must be
   * non-null, or addView throws NullPointerException. The result always comes from bind, so a
   * layout missing a required id fails here as well.
   */
  @NonNull
  public static ActivityDifferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_difference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks for each required view under rootView in declaration order and reports only the first
   * one that is absent. For example, if btn_back is missing, the five lookups before it succeed
   * and id holds R.id.btn_back at the break. The thrown message then ends with a name like
   * id/btn_back after the package.
   */
  @NonNull
  public static ActivityDifferenceBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id so the error can name it.
    int id;
    // Control leaves this labeled block either through the return at its end or through a break,
    // so reaching the code after it always means a lookup returned null.
    missingId: {
      id = R.id.ad_view_lay;
      // findChildViewById searches the root's children and their descendants but never matches the
      // root itself, which is why parentLayout comes from rootView directly rather than from an id
      // lookup.
      LinearLayout adViewLay = ViewBindings.findChildViewById(rootView, id);
      if (adViewLay == null) {
        break missingId;
      }

      id = R.id.adview_frame;
      FrameLayout adviewFrame = ViewBindings.findChildViewById(rootView, id);
      if (adviewFrame == null) {
        break missingId;
      }

      id = R.id.bgframe;
      LinearLayout bgframe = ViewBindings.findChildViewById(rootView, id);
      if (bgframe == null) {
        break missingId;
      }

      id = R.id.bgpb;
      LinearLayout bgpb = ViewBindings.findChildViewById(rootView, id);
      if (bgpb == null) {
        break missingId;
      }

      id = R.id.bottom_lay;
      LinearLayout bottomLay = ViewBindings.findChildViewById(rootView, id);
      if (bottomLay == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_hint;
      ImageView btnHint = ViewBindings.findChildViewById(rootView, id);
      if (btnHint == null) {
        break missingId;
      }

      id = R.id.diff_layout;
      FrameLayout diffLayout = ViewBindings.findChildViewById(rootView, id);
      if (diffLayout == null) {
        break missingId;
      }

      id = R.id.diff_layout0;
      FrameLayout diffLayout0 = ViewBindings.findChildViewById(rootView, id);
      if (diffLayout0 == null) {
        break missingId;
      }

      id = R.id.f1;
      ImageView f1 = ViewBindings.findChildViewById(rootView, id);
      if (f1 == null) {
        break missingId;
      }

      id = R.id.f2;
      ImageView f2 = ViewBindings.findChildViewById(rootView, id);
      if (f2 == null) {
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

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.iv_wrong;
      ImageView ivWrong = ViewBindings.findChildViewById(rootView, id);
      if (ivWrong == null) {
        break missingId;
      }

      id = R.id.iv_wrong2;
      ImageView ivWrong2 = ViewBindings.findChildViewById(rootView, id);
      if (ivWrong2 == null) {
        break missingId;
      }

      id = R.id.layout1;
      ZoomLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      ZoomLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layout_hand;
      FrameLayout layoutHand = ViewBindings.findChildViewById(rootView, id);
      if (layoutHand == null) {
        break missingId;
      }

      id = R.id.life1;
      ImageView life1 = ViewBindings.findChildViewById(rootView, id);
      if (life1 == null) {
        break missingId;
      }

      id = R.id.life2;
      ImageView life2 = ViewBindings.findChildViewById(rootView, id);
      if (life2 == null) {
        break missingId;
      }

      id = R.id.life3;
      ImageView life3 = ViewBindings.findChildViewById(rootView, id);
      if (life3 == null) {
        break missingId;
      }

      id = R.id.life_layout;
      LinearLayout lifeLayout = ViewBindings.findChildViewById(rootView, id);
      if (lifeLayout == null) {
        break missingId;
      }

      id = R.id.p1;
      ImageView p1 = ViewBindings.findChildViewById(rootView, id);
      if (p1 == null) {
        break missingId;
      }

      id = R.id.p2;
      ImageView p2 = ViewBindings.findChildViewById(rootView, id);
      if (p2 == null) {
        break missingId;
      }

      id = R.id.p3;
      ImageView p3 = ViewBindings.findChildViewById(rootView, id);
      if (p3 == null) {
        break missingId;
      }

      id = R.id.p4;
      ImageView p4 = ViewBindings.findChildViewById(rootView, id);
      if (p4 == null) {
        break missingId;
      }

      id = R.id.p5;
      ImageView p5 = ViewBindings.findChildViewById(rootView, id);
      if (p5 == null) {
        break missingId;
      }

      // No lookup is done here; this cast throws ClassCastException if the root is not a
      // ConstraintLayout, before any later view is checked.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.progress;
      LinearLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.txt_progress;
      TextView txtProgress = ViewBindings.findChildViewById(rootView, id);
      if (txtProgress == null) {
        break missingId;
      }

      // This is reached only after all thirty-one lookups returned views; rootView is passed
      // twice, once as the private root and once as parentLayout.
      return new ActivityDifferenceBinding((ConstraintLayout) rootView, adViewLay, adviewFrame,
          bgframe, bgpb, bottomLay, btnBack, btnHint, diffLayout, diffLayout0, f1, f2,
          imageView1, imageView2, imageView3, ivWrong, ivWrong2, layout1, layout2, layoutHand, life1,
          life2, life3, lifeLayout, p1, p2, p3, p4, p5, parentLayout, progress, progressLayout,
          txtProgress);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the missing view rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
