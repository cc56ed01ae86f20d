/*
 * Gives typed access to every view with an ID in the activity_main layout, built once per
 * inflation so callers avoid repeated lookups and casts. Control runs from the one-argument
 * inflate to the three-argument inflate, then to bind, which looks up each required view under the
 * root and passes them all to the private constructor. Every field is final and set once, so a
 * binding only reflects the view tree it was built from. bind stops at the first ID it cannot find
 * and throws a NullPointerException naming that resource, so a binding never holds a null view.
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
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.mimelix.puzzlekids.girlsgames.R;

/**
 * Can only be built through inflate or bind because the constructor is private; each instance pins
 * one inflated tree, so a re-inflated layout needs a new binding.
 */
public final class ActivityMainBinding {
  /**
   * The view handed to bind, cast to ConstraintLayout; it stays private and is reached only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public button views are read directly by callers; each is resolved in bind from the resource
   * ID of the same spelling in snake case, here btn_adfree.
   */
  @NonNull
  public final ImageView btnAdfree;

  @NonNull
  public final ImageView btnColor;

  @NonNull
  public final ImageView btnLang;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final ImageView btnMoreSnow;

  @NonNull
  public final ImageView btnPhoto;

  @NonNull
  public final ImageView btnRate;

  @NonNull
  public final ImageView btnScene;

  @NonNull
  public final ImageView btnSetting;

  /**
   * The only TextView among the top fields; bind resolves it from coin_text and, like every
   * lookup, fails the whole binding if it is absent.
   */
  @NonNull
  public final TextView coinText;

  /**
   * The declared type is enforced at the assignment in bind, because findChildViewById is generic;
   * if the view with cute_lay is not a ConstraintLayout, bind throws ClassCastException rather
   * than the missing-view exception.
   */
  @NonNull
  public final ConstraintLayout cuteLay;

  @NonNull
  public final ConstraintLayout dinoLay;

  @NonNull
  public final ConstraintLayout dinoMemorymatch;

  /**
   * Named after its resource ID imageView6 exactly as it stands, so renaming the ID in the layout
   * changes this field's name too.
   */
  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView ivBackWave;

  /**
   * Most ivCat fields come in pairs with a Snow partner; bind looks up both views of a pair
   * separately and requires both, so removing either one from the layout makes binding fail.
   */
  @NonNull
  public final ImageView ivCatAnimal;

  @NonNull
  public final ImageView ivCatAnimalSnow;

  @NonNull
  public final ImageView ivCatAroundworld;

  @NonNull
  public final ImageView ivCatAroundworldSnow;

  @NonNull
  public final ImageView ivCatColorit;

  @NonNull
  public final ImageView ivCatColoritSnow;

  @NonNull
  public final ImageView ivCatCute;

  @NonNull
  public final ImageView ivCatCuteSnow;

  @NonNull
  public final ImageView ivCatDiff;

  @NonNull
  public final ImageView ivCatDiffSnow;

  @NonNull
  public final ImageView ivCatDino;

  @NonNull
  public final ImageView ivCatDinoSnow;

  @NonNull
  public final ImageView ivCatFantasy;

  @NonNull
  public final ImageView ivCatFantasySnow;

  @NonNull
  public final ImageView ivCatHalloween;

  @NonNull
  public final ImageView ivCatHalloweenSnow;

  @NonNull
  public final ImageView ivCatIsland;

  @NonNull
  public final ImageView ivCatIslandSnow;

  @NonNull
  public final ImageView ivCatLove;

  @NonNull
  public final ImageView ivCatLoveSnow;

  @NonNull
  public final ImageView ivCatMemorymatch;

  @NonNull
  public final ImageView ivCatMemorymatchSnow;

  @NonNull
  public final ImageView ivCatMotorland;

  @NonNull
  public final ImageView ivCatMotorlandSnow;

  @NonNull
  public final ImageView ivCatReal;

  @NonNull
  public final ImageView ivCatRealSnow;

  @NonNull
  public final ImageView ivCatSceneDesign;

  @NonNull
  public final ImageView ivCatSceneDesignSnow;

  @NonNull
  public final ImageView ivCatSpace;

  @NonNull
  public final ImageView ivCatSpaceSnow;

  @NonNull
  public final ImageView ivCatTreasure;

  @NonNull
  public final ImageView ivCatTreasureSnow;

  @NonNull
  public final ImageView ivCatUnderwater;

  @NonNull
  public final ImageView ivCatUnderwaterSnow;

  @NonNull
  public final ImageView ivCatUnicorn;

  @NonNull
  public final ImageView ivCatUnicornSnow;

  @NonNull
  public final ImageView ivCatWinterland;

  @NonNull
  public final ImageView ivCatWinterlandSnow;

  /**
   * The openday image fields are independent lookups with no Snow partner, unlike the ivCat pairs
   * above.
   */
  @NonNull
  public final ImageView ivCuteopenday;

  @NonNull
  public final ImageView ivDaily;

  @NonNull
  public final ImageView ivDailySnow;

  /**
   * ivFish and ivFish2, like the two front-wave fields, are separate required views bound from
   * iv_fish and iv_fish2.
   */
  @NonNull
  public final ImageView ivFish;

  @NonNull
  public final ImageView ivFish2;

  @NonNull
  public final ImageView ivFrontWave;

  @NonNull
  public final ImageView ivFrontWave2;

  @NonNull
  public final ImageView ivMyphoto;

  @NonNull
  public final ImageView ivMyphotoSnow;

  @NonNull
  public final ImageView ivOpenday;

  @NonNull
  public final ImageView ivRealopenday;

  @NonNull
  public final ImageView ivWorldpenday;

  /**
   * Field bound from the ID linearLayout, which is written in camel case, unlike the snake-case
   * IDs around it.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ConstraintLayout loveLay;

  /**
   * Declared as LinearLayout while the neighbouring lay fields are ConstraintLayout; the lookup in
   * bind uses this same type, so both must change together.
   */
  @NonNull
  public final LinearLayout menuLay;

  /**
   * Spelled myphpto to match its resource ID myphpto_lay; renaming only the field would still
   * compile but would drift from the ID that bind uses.
   */
  @NonNull
  public final ConstraintLayout myphptoLay;

  /**
   * This field is declared as an ImageView, not an android.widget.ProgressBar.
   */
  @NonNull
  public final ImageView progressBar;

  @NonNull
  public final ConstraintLayout realLay;

  /**
   * Lottie animation views; bind casts the snow1 and snow2 lookups to LottieAnimationView, so the
   * layout must declare that class for these IDs.
   */
  @NonNull
  public final LottieAnimationView snow1;

  @NonNull
  public final LottieAnimationView snow2;

  /**
   * The tv fields run in text order, tv1, tv10 to tv19, then tv2 to tv9. The constructor
   * parameters, the assignments and the call in bind follow the same order, so a new field must go
   * in the same slot in all four places.
   */
  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv10;

  @NonNull
  public final TextView tv11;

  @NonNull
  public final TextView tv12;

  @NonNull
  public final TextView tv13;

  @NonNull
  public final TextView tv14;

  @NonNull
  public final TextView tv15;

  @NonNull
  public final TextView tv16;

  @NonNull
  public final TextView tv17;

  @NonNull
  public final TextView tv18;

  @NonNull
  public final TextView tv19;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tv6;

  @NonNull
  public final TextView tv7;

  @NonNull
  public final TextView tv8;

  @NonNull
  public final TextView tv9;

  /**
   * tvCatUnicorn is a TextView, while ivCatUnicorn is its image counterpart; both are required by
   * bind.
   */
  @NonNull
  public final TextView tvCatUnicorn;

  @NonNull
  public final TextView tvDiff;

  @NonNull
  public final TextView tvSceneDesign;

  /**
   * Parameters are positional and many share a type, so passing two ImageViews in swapped order
   * still compiles and silently wires each field to the other's view; keep this list aligned with
   * the call at the end of bind.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnAdfree,
      @NonNull ImageView btnColor, @NonNull ImageView btnLang, @NonNull ImageView btnMore,
      @NonNull ImageView btnMoreSnow, @NonNull ImageView btnPhoto, @NonNull ImageView btnRate,
      @NonNull ImageView btnScene, @NonNull ImageView btnSetting, @NonNull TextView coinText,
      @NonNull ConstraintLayout cuteLay, @NonNull ConstraintLayout dinoLay,
      @NonNull ConstraintLayout dinoMemorymatch, @NonNull ImageView imageView6,
      @NonNull ImageView ivBackWave, @NonNull ImageView ivCatAnimal, @NonNull ImageView ivCatAnimalSnow,
      @NonNull ImageView ivCatAroundworld, @NonNull ImageView ivCatAroundworldSnow,
      @NonNull ImageView ivCatColorit, @NonNull ImageView ivCatColoritSnow,
      @NonNull ImageView ivCatCute, @NonNull ImageView ivCatCuteSnow, @NonNull ImageView ivCatDiff,
      @NonNull ImageView ivCatDiffSnow, @NonNull ImageView ivCatDino,
      @NonNull ImageView ivCatDinoSnow, @NonNull ImageView ivCatFantasy,
      @NonNull ImageView ivCatFantasySnow, @NonNull ImageView ivCatHalloween,
      @NonNull ImageView ivCatHalloweenSnow, @NonNull ImageView ivCatIsland,
      @NonNull ImageView ivCatIslandSnow, @NonNull ImageView ivCatLove,
      @NonNull ImageView ivCatLoveSnow, @NonNull ImageView ivCatMemorymatch,
      @NonNull ImageView ivCatMemorymatchSnow, @NonNull ImageView ivCatMotorland,
      @NonNull ImageView ivCatMotorlandSnow, @NonNull ImageView ivCatReal,
      @NonNull ImageView ivCatRealSnow, @NonNull ImageView ivCatSceneDesign,
      @NonNull ImageView ivCatSceneDesignSnow, @NonNull ImageView ivCatSpace,
      @NonNull ImageView ivCatSpaceSnow, @NonNull ImageView ivCatTreasure,
      @NonNull ImageView ivCatTreasureSnow, @NonNull ImageView ivCatUnderwater,
      @NonNull ImageView ivCatUnderwaterSnow, @NonNull ImageView ivCatUnicorn,
      @NonNull ImageView ivCatUnicornSnow, @NonNull ImageView ivCatWinterland,
      @NonNull ImageView ivCatWinterlandSnow, @NonNull ImageView ivCuteopenday,
      @NonNull ImageView ivDaily, @NonNull ImageView ivDailySnow, @NonNull ImageView ivFish,
      @NonNull ImageView ivFish2, @NonNull ImageView ivFrontWave, @NonNull ImageView ivFrontWave2,
      @NonNull ImageView ivMyphoto, @NonNull ImageView ivMyphotoSnow,
      @NonNull ImageView ivOpenday, @NonNull ImageView ivRealopenday,
      @NonNull ImageView ivWorldpenday, @NonNull LinearLayout linearLayout,
      @NonNull ConstraintLayout loveLay, @NonNull LinearLayout menuLay,
      @NonNull ConstraintLayout myphptoLay, @NonNull ImageView progressBar,
      @NonNull ConstraintLayout realLay, @NonNull LottieAnimationView snow1,
      @NonNull LottieAnimationView snow2, @NonNull TextView tv1, @NonNull TextView tv10,
      @NonNull TextView tv11, @NonNull TextView tv12, @NonNull TextView tv13,
      @NonNull TextView tv14, @NonNull TextView tv15, @NonNull TextView tv16,
      @NonNull TextView tv17, @NonNull TextView tv18, @NonNull TextView tv19,
      @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tv4, @NonNull TextView tv5,
      @NonNull TextView tv6, @NonNull TextView tv7, @NonNull TextView tv8, @NonNull TextView tv9,
      @NonNull TextView tvCatUnicorn, @NonNull TextView tvDiff, @NonNull TextView tvSceneDesign) {
    // Only stores references; it checks nothing, because bind has already rejected nulls before
    // calling here.
    this.rootView = rootView;
    this.btnAdfree = btnAdfree;
    this.btnColor = btnColor;
    this.btnLang = btnLang;
    this.btnMore = btnMore;
    this.btnMoreSnow = btnMoreSnow;
    this.btnPhoto = btnPhoto;
    this.btnRate = btnRate;
    this.btnScene = btnScene;
    this.btnSetting = btnSetting;
    this.coinText = coinText;
    this.cuteLay = cuteLay;
    this.dinoLay = dinoLay;
    this.dinoMemorymatch = dinoMemorymatch;
    this.imageView6 = imageView6;
    this.ivBackWave = ivBackWave;
    this.ivCatAnimal = ivCatAnimal;
    this.ivCatAnimalSnow = ivCatAnimalSnow;
    this.ivCatAroundworld = ivCatAroundworld;
    this.ivCatAroundworldSnow = ivCatAroundworldSnow;
    this.ivCatColorit = ivCatColorit;
    this.ivCatColoritSnow = ivCatColoritSnow;
    this.ivCatCute = ivCatCute;
    this.ivCatCuteSnow = ivCatCuteSnow;
    this.ivCatDiff = ivCatDiff;
    this.ivCatDiffSnow = ivCatDiffSnow;
    this.ivCatDino = ivCatDino;
    this.ivCatDinoSnow = ivCatDinoSnow;
    this.ivCatFantasy = ivCatFantasy;
    this.ivCatFantasySnow = ivCatFantasySnow;
    this.ivCatHalloween = ivCatHalloween;
    this.ivCatHalloweenSnow = ivCatHalloweenSnow;
    this.ivCatIsland = ivCatIsland;
    this.ivCatIslandSnow = ivCatIslandSnow;
    this.ivCatLove = ivCatLove;
    this.ivCatLoveSnow = ivCatLoveSnow;
    this.ivCatMemorymatch = ivCatMemorymatch;
    this.ivCatMemorymatchSnow = ivCatMemorymatchSnow;
    this.ivCatMotorland = ivCatMotorland;
    this.ivCatMotorlandSnow = ivCatMotorlandSnow;
    this.ivCatReal = ivCatReal;
    this.ivCatRealSnow = ivCatRealSnow;
    this.ivCatSceneDesign = ivCatSceneDesign;
    this.ivCatSceneDesignSnow = ivCatSceneDesignSnow;
    this.ivCatSpace = ivCatSpace;
    this.ivCatSpaceSnow = ivCatSpaceSnow;
    this.ivCatTreasure = ivCatTreasure;
    this.ivCatTreasureSnow = ivCatTreasureSnow;
    this.ivCatUnderwater = ivCatUnderwater;
    this.ivCatUnderwaterSnow = ivCatUnderwaterSnow;
    this.ivCatUnicorn = ivCatUnicorn;
    this.ivCatUnicornSnow = ivCatUnicornSnow;
    this.ivCatWinterland = ivCatWinterland;
    this.ivCatWinterlandSnow = ivCatWinterlandSnow;
    this.ivCuteopenday = ivCuteopenday;
    this.ivDaily = ivDaily;
    this.ivDailySnow = ivDailySnow;
    this.ivFish = ivFish;
    this.ivFish2 = ivFish2;
    this.ivFrontWave = ivFrontWave;
    this.ivFrontWave2 = ivFrontWave2;
    this.ivMyphoto = ivMyphoto;
    this.ivMyphotoSnow = ivMyphotoSnow;
    this.ivOpenday = ivOpenday;
    this.ivRealopenday = ivRealopenday;
    this.ivWorldpenday = ivWorldpenday;
    this.linearLayout = linearLayout;
    this.loveLay = loveLay;
    this.menuLay = menuLay;
    this.myphptoLay = myphptoLay;
    this.progressBar = progressBar;
    this.realLay = realLay;
    this.snow1 = snow1;
    this.snow2 = snow2;
    this.tv1 = tv1;
    this.tv10 = tv10;
    this.tv11 = tv11;
    this.tv12 = tv12;
    this.tv13 = tv13;
    this.tv14 = tv14;
    this.tv15 = tv15;
    this.tv16 = tv16;
    this.tv17 = tv17;
    this.tv18 = tv18;
    this.tv19 = tv19;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tv7 = tv7;
    this.tv8 = tv8;
    this.tv9 = tv9;
    this.tvCatUnicorn = tvCatUnicorn;
    this.tvDiff = tvDiff;
    this.tvSceneDesign = tvSceneDesign;
  }

  /**
   * Returns the same ConstraintLayout that bind received, which is the view to pass as the
   * activity content or to attach elsewhere.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the root's layout attributes are not turned
   * into LayoutParams by the inflater; the caller or setContentView supplies them later.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater, even when attaching, so it returns the layout's own
    // root instead of parent; bind needs that root for its lookups and cast. Passing parent still
    // lets the inflater build LayoutParams suited to it.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // The root is attached before bind runs, so if a required view is missing, the tree stays
      // attached to parent when the exception propagates.
      parent.addView(root);
    }
    // All view resolution and the missing-view check happen in bind, so both inflate overloads
    // share one failure path.
    return bind(root);
  }

  /**
   * Resolves each required view under rootView in a fixed order and fails fast. The labeled block
   * exits by break on the first null, and the code after the block can only be reached that way,
   * because the success path returns from inside the block. For example, if btn_color were absent,
   * the first lookup would succeed, id would be left holding R.id.btn_color, and the thrown
   * message would carry that entry's full resource name. Only the first missing view is reported;
   * later ones surface on later runs once the earlier IDs exist.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by resource name.
    int id;
    // Named block used as a forward jump target; breaking out of it skips the constructor call and
    // lands on the error path with id still set.
    missingId: {
      // id is assigned before every lookup, not after, so that on a break it always names the view
      // that was just found missing.
      id = R.id.btn_adfree;
      ImageView btnAdfree = ViewBindings.findChildViewById(rootView, id);
      if (btnAdfree == null) {
        break missingId;
      }

      // Each step repeats the same three moves: record the ID, look up the view under rootView,
      // and break if nothing was found. Order only decides which missing view is reported first.
      id = R.id.btn_color;
      ImageView btnColor = ViewBindings.findChildViewById(rootView, id);
      if (btnColor == null) {
        break missingId;
      }

      id = R.id.btn_lang;
      ImageView btnLang = ViewBindings.findChildViewById(rootView, id);
      if (btnLang == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_more_snow;
      ImageView btnMoreSnow = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreSnow == null) {
        break missingId;
      }

      id = R.id.btn_photo;
      ImageView btnPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoto == null) {
        break missingId;
      }

      id = R.id.btn_rate;
      ImageView btnRate = ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.btn_scene;
      ImageView btnScene = ViewBindings.findChildViewById(rootView, id);
      if (btnScene == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      ImageView btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      // The generic return of findChildViewById is cast to TextView here; a wrong widget type
      // under coin_text fails with ClassCastException at this line, before the null check.
      id = R.id.coin_text;
      TextView coinText = ViewBindings.findChildViewById(rootView, id);
      if (coinText == null) {
        break missingId;
      }

      // Container lookups use ConstraintLayout as the target type; the cast applies the same way
      // as for the image views.
      id = R.id.cute_lay;
      ConstraintLayout cuteLay = ViewBindings.findChildViewById(rootView, id);
      if (cuteLay == null) {
        break missingId;
      }

      id = R.id.dino_lay;
      ConstraintLayout dinoLay = ViewBindings.findChildViewById(rootView, id);
      if (dinoLay == null) {
        break missingId;
      }

      id = R.id.dino_memorymatch;
      ConstraintLayout dinoMemorymatch = ViewBindings.findChildViewById(rootView, id);
      if (dinoMemorymatch == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.iv_back_wave;
      ImageView ivBackWave = ViewBindings.findChildViewById(rootView, id);
      if (ivBackWave == null) {
        break missingId;
      }

      // Start of the ivCat pairs, each plain ID followed by its snow ID; this order matches the
      // constructor's parameter order.
      id = R.id.iv_cat_animal;
      ImageView ivCatAnimal = ViewBindings.findChildViewById(rootView, id);
      if (ivCatAnimal == null) {
        break missingId;
      }

      id = R.id.iv_cat_animal_snow;
      ImageView ivCatAnimalSnow = ViewBindings.findChildViewById(rootView, id);
      if (ivCatAnimalSnow == null) {
        break missingId;
      }

      id = R.id.iv_cat_aroundworld;
      ImageView ivCatAroundworld = ViewBindings.findChildViewById(rootView, id);
      if (ivCatAroundworld == null) {
        break missingId;
      }

      id = R.id.iv_cat_aroundworld_snow;
      ImageView ivCatAroundworldSnow = ViewBindings.findChildViewById(rootView, id);
      if (ivCatAroundworldSnow == null) {
        break missingId;
      }

      id = R.id.iv_cat_colorit;
      ImageView ivCatColorit = ViewBindings.findChildViewById(rootView, id);
      if (ivCatColorit == null) {
        break missingId;
      }

      id = R.id.iv_cat_colorit_snow;
      ImageView ivCatColoritSnow = ViewBindings.findChildViewById(rootView, id);
      if (ivCatColoritSnow == null) {
        break missingId;
      }

      id = R.id.iv_cat_cute;
      ImageView ivCatCute = ViewBindings.findChildViewById(rootView, id);
      if (ivCatCute == null) {
        break missingId;
      }

      id = R.id.iv_cat_cute_snow;
      ImageView ivCatCuteSnow = ViewBindings.findChildViewById(rootView, id);
      if (ivCatCuteSnow == null) {
        break missingId;
      }

      id = R.id.iv_cat_diff;
      ImageView ivCatDiff = ViewBindings.findChildViewById(rootView, id);
      if (ivCatDiff == null) {
        break missingId;
      }

      id = R.id.iv_cat_diff_snow;
      ImageView ivCatDiffSnow = ViewBindings.findChildViewById(rootView, id);
      if (ivCatDiffSnow == null) {
        break missingId;
      }

      id = R.id.iv_cat_dino;
      ImageView ivCatDino = ViewBindings.findChildViewById(rootView, id);
      if (ivCatDino == null) {
        break missingId;
      }

      id = R.id.iv_cat_dino_snow;
      ImageView ivCatDinoSnow = ViewBindings.findChildViewById(rootView, id);
      if (ivCatDinoSnow == null) {
        break missingId;
      }

      id = R.id.iv_cat_fantasy;
      ImageView ivCatFantasy = ViewBindings.findChildViewById(rootView, id);
      if (ivCatFantasy == null) {
        break missingId;
      }

      id = R.id.iv_cat_fantasy_snow;
      ImageView ivCatFantasySnow = ViewBindings.findChildViewById(rootView, id);
      if (ivCatFantasySnow == null) {
        break missingId;
      }

      id = R.id.iv_cat_halloween;
      ImageView ivCatHalloween = ViewBindings.findChildViewById(rootView, id);
      if (ivCatHalloween == null) {
        break missingId;
      }

      id = R.id.iv_cat_halloween_snow;
      ImageView ivCatHalloweenSnow = ViewBindings.findChildViewById(rootView, id);
      if (ivCatHalloweenSnow == null) {
        break missingId;
      }

      id = R.id.iv_cat_island;
      ImageView ivCatIsland = ViewBindings.findChildViewById(rootView, id);
      if (ivCatIsland == null) {
        break missingId;
      }

      id = R.id.iv_cat_island_snow;
      ImageView ivCatIslandSnow = ViewBindings.findChildViewById(rootView, id);
      if (ivCatIslandSnow == null) {
        break missingId;
      }

      id = R.id.iv_cat_love;
      ImageView ivCatLove = ViewBindings.findChildViewById(rootView, id);
      if (ivCatLove == null) {
        break missingId;
      }

      id = R.id.iv_cat_love_snow;
      ImageView ivCatLoveSnow = ViewBindings.findChildViewById(rootView, id);
      if (ivCatLoveSnow == null) {
        break missingId;
      }

      id = R.id.iv_cat_memorymatch;
      ImageView ivCatMemorymatch = ViewBindings.findChildViewById(rootView, id);
      if (ivCatMemorymatch == null) {
        break missingId;
      }

      id = R.id.iv_cat_memorymatch_snow;
      ImageView ivCatMemorymatchSnow = ViewBindings.findChildViewById(rootView, id);
      if (ivCatMemorymatchSnow == null) {
        break missingId;
      }

      id = R.id.iv_cat_motorland;
      ImageView ivCatMotorland = ViewBindings.findChildViewById(rootView, id);
      if (ivCatMotorland == null) {
        break missingId;
      }

      id = R.id.iv_cat_motorland_snow;
      ImageView ivCatMotorlandSnow = ViewBindings.findChildViewById(rootView, id);
      if (ivCatMotorlandSnow == null) {
        break missingId;
      }

      id = R.id.iv_cat_real;
      ImageView ivCatReal = ViewBindings.findChildViewById(rootView, id);
      if (ivCatReal == null) {
        break missingId;
      }

      id = R.id.iv_cat_real_snow;
      ImageView ivCatRealSnow = ViewBindings.findChildViewById(rootView, id);
      if (ivCatRealSnow == null) {
        break missingId;
      }

      // Multi-word IDs such as iv_cat_scene_design map to camel-case variables by joining the
      // words, which is how the field names elsewhere line up with their IDs.
      id = R.id.iv_cat_scene_design;
      ImageView ivCatSceneDesign = ViewBindings.findChildViewById(rootView, id);
      if (ivCatSceneDesign == null) {
        break missingId;
      }

      id = R.id.iv_cat_scene_design_snow;
      ImageView ivCatSceneDesignSnow = ViewBindings.findChildViewById(rootView, id);
      if (ivCatSceneDesignSnow == null) {
        break missingId;
      }

      id = R.id.iv_cat_space;
      ImageView ivCatSpace = ViewBindings.findChildViewById(rootView, id);
      if (ivCatSpace == null) {
        break missingId;
      }

      id = R.id.iv_cat_space_snow;
      ImageView ivCatSpaceSnow = ViewBindings.findChildViewById(rootView, id);
      if (ivCatSpaceSnow == null) {
        break missingId;
      }

      id = R.id.iv_cat_treasure;
      ImageView ivCatTreasure = ViewBindings.findChildViewById(rootView, id);
      if (ivCatTreasure == null) {
        break missingId;
      }

      id = R.id.iv_cat_treasure_snow;
      ImageView ivCatTreasureSnow = ViewBindings.findChildViewById(rootView, id);
      if (ivCatTreasureSnow == null) {
        break missingId;
      }

      id = R.id.iv_cat_underwater;
      ImageView ivCatUnderwater = ViewBindings.findChildViewById(rootView, id);
      if (ivCatUnderwater == null) {
        break missingId;
      }

      id = R.id.iv_cat_underwater_snow;
      ImageView ivCatUnderwaterSnow = ViewBindings.findChildViewById(rootView, id);
      if (ivCatUnderwaterSnow == null) {
        break missingId;
      }

      id = R.id.iv_cat_unicorn;
      ImageView ivCatUnicorn = ViewBindings.findChildViewById(rootView, id);
      if (ivCatUnicorn == null) {
        break missingId;
      }

      id = R.id.iv_cat_unicorn_snow;
      ImageView ivCatUnicornSnow = ViewBindings.findChildViewById(rootView, id);
      if (ivCatUnicornSnow == null) {
        break missingId;
      }

      id = R.id.iv_cat_winterland;
      ImageView ivCatWinterland = ViewBindings.findChildViewById(rootView, id);
      if (ivCatWinterland == null) {
        break missingId;
      }

      id = R.id.iv_cat_winterland_snow;
      ImageView ivCatWinterlandSnow = ViewBindings.findChildViewById(rootView, id);
      if (ivCatWinterlandSnow == null) {
        break missingId;
      }

      // These openday lookups are single views, looked up without snow counterparts.
      id = R.id.iv_cuteopenday;
      ImageView ivCuteopenday = ViewBindings.findChildViewById(rootView, id);
      if (ivCuteopenday == null) {
        break missingId;
      }

      id = R.id.iv_daily;
      ImageView ivDaily = ViewBindings.findChildViewById(rootView, id);
      if (ivDaily == null) {
        break missingId;
      }

      id = R.id.iv_daily_snow;
      ImageView ivDailySnow = ViewBindings.findChildViewById(rootView, id);
      if (ivDailySnow == null) {
        break missingId;
      }

      id = R.id.iv_fish;
      ImageView ivFish = ViewBindings.findChildViewById(rootView, id);
      if (ivFish == null) {
        break missingId;
      }

      id = R.id.iv_fish2;
      ImageView ivFish2 = ViewBindings.findChildViewById(rootView, id);
      if (ivFish2 == null) {
        break missingId;
      }

      id = R.id.iv_front_wave;
      ImageView ivFrontWave = ViewBindings.findChildViewById(rootView, id);
      if (ivFrontWave == null) {
        break missingId;
      }

      id = R.id.iv_front_wave2;
      ImageView ivFrontWave2 = ViewBindings.findChildViewById(rootView, id);
      if (ivFrontWave2 == null) {
        break missingId;
      }

      id = R.id.iv_myphoto;
      ImageView ivMyphoto = ViewBindings.findChildViewById(rootView, id);
      if (ivMyphoto == null) {
        break missingId;
      }

      id = R.id.iv_myphoto_snow;
      ImageView ivMyphotoSnow = ViewBindings.findChildViewById(rootView, id);
      if (ivMyphotoSnow == null) {
        break missingId;
      }

      id = R.id.iv_openday;
      ImageView ivOpenday = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenday == null) {
        break missingId;
      }

      id = R.id.iv_realopenday;
      ImageView ivRealopenday = ViewBindings.findChildViewById(rootView, id);
      if (ivRealopenday == null) {
        break missingId;
      }

      id = R.id.iv_worldpenday;
      ImageView ivWorldpenday = ViewBindings.findChildViewById(rootView, id);
      if (ivWorldpenday == null) {
        break missingId;
      }

      // The camel-case ID linearLayout is used as is here, so the field name follows it unchanged.
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.love_lay;
      ConstraintLayout loveLay = ViewBindings.findChildViewById(rootView, id);
      if (loveLay == null) {
        break missingId;
      }

      id = R.id.menu_lay;
      LinearLayout menuLay = ViewBindings.findChildViewById(rootView, id);
      if (menuLay == null) {
        break missingId;
      }

      // Looks up myphpto_lay using that exact spelling; correcting the spelling in only one of the
      // layout or this line would make the lookup return null and fail the binding.
      id = R.id.myphpto_lay;
      ConstraintLayout myphptoLay = ViewBindings.findChildViewById(rootView, id);
      if (myphptoLay == null) {
        break missingId;
      }

      // The progress_bar view is cast to ImageView, so the layout element must be an ImageView or
      // a subclass; a different widget there fails with ClassCastException here.
      id = R.id.progress_bar;
      ImageView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.real_lay;
      ConstraintLayout realLay = ViewBindings.findChildViewById(rootView, id);
      if (realLay == null) {
        break missingId;
      }

      // The lookup type LottieAnimationView makes the binding fail if the layout declares a plain
      // view under snow1 or snow2.
      id = R.id.snow1;
      LottieAnimationView snow1 = ViewBindings.findChildViewById(rootView, id);
      if (snow1 == null) {
        break missingId;
      }

      id = R.id.snow2;
      LottieAnimationView snow2 = ViewBindings.findChildViewById(rootView, id);
      if (snow2 == null) {
        break missingId;
      }

      // The tv_ IDs are looked up in text order, tv_1 then tv_10, matching the field and parameter
      // order, not numeric order.
      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_10;
      TextView tv10 = ViewBindings.findChildViewById(rootView, id);
      if (tv10 == null) {
        break missingId;
      }

      id = R.id.tv_11;
      TextView tv11 = ViewBindings.findChildViewById(rootView, id);
      if (tv11 == null) {
        break missingId;
      }

      id = R.id.tv_12;
      TextView tv12 = ViewBindings.findChildViewById(rootView, id);
      if (tv12 == null) {
        break missingId;
      }

      id = R.id.tv_13;
      TextView tv13 = ViewBindings.findChildViewById(rootView, id);
      if (tv13 == null) {
        break missingId;
      }

      id = R.id.tv_14;
      TextView tv14 = ViewBindings.findChildViewById(rootView, id);
      if (tv14 == null) {
        break missingId;
      }

      id = R.id.tv_15;
      TextView tv15 = ViewBindings.findChildViewById(rootView, id);
      if (tv15 == null) {
        break missingId;
      }

      id = R.id.tv_16;
      TextView tv16 = ViewBindings.findChildViewById(rootView, id);
      if (tv16 == null) {
        break missingId;
      }

      id = R.id.tv_17;
      TextView tv17 = ViewBindings.findChildViewById(rootView, id);
      if (tv17 == null) {
        break missingId;
      }

      id = R.id.tv_18;
      TextView tv18 = ViewBindings.findChildViewById(rootView, id);
      if (tv18 == null) {
        break missingId;
      }

      id = R.id.tv_19;
      TextView tv19 = ViewBindings.findChildViewById(rootView, id);
      if (tv19 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv_5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv_6;
      TextView tv6 = ViewBindings.findChildViewById(rootView, id);
      if (tv6 == null) {
        break missingId;
      }

      id = R.id.tv_7;
      TextView tv7 = ViewBindings.findChildViewById(rootView, id);
      if (tv7 == null) {
        break missingId;
      }

      id = R.id.tv_8;
      TextView tv8 = ViewBindings.findChildViewById(rootView, id);
      if (tv8 == null) {
        break missingId;
      }

      id = R.id.tv_9;
      TextView tv9 = ViewBindings.findChildViewById(rootView, id);
      if (tv9 == null) {
        break missingId;
      }

      // The last three lookups cover TextViews named after categories; a null here still reaches
      // the shared error path.
      id = R.id.tv_cat_unicorn;
      TextView tvCatUnicorn = ViewBindings.findChildViewById(rootView, id);
      if (tvCatUnicorn == null) {
        break missingId;
      }

      id = R.id.tv_diff;
      TextView tvDiff = ViewBindings.findChildViewById(rootView, id);
      if (tvDiff == null) {
        break missingId;
      }

      id = R.id.tv_scene_design;
      TextView tvSceneDesign = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneDesign == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The root cast to ConstraintLayout is
      // checked last, so a layout whose root is another type fails with ClassCastException only
      // after all child lookups have passed.
      return new ActivityMainBinding((ConstraintLayout) rootView, btnAdfree, btnColor, btnLang,
          btnMore, btnMoreSnow, btnPhoto, btnRate, btnScene, btnSetting, coinText, cuteLay,
          dinoLay, dinoMemorymatch, imageView6, ivBackWave, ivCatAnimal, ivCatAnimalSnow,
          ivCatAroundworld, ivCatAroundworldSnow, ivCatColorit, ivCatColoritSnow, ivCatCute,
          ivCatCuteSnow, ivCatDiff, ivCatDiffSnow, ivCatDino, ivCatDinoSnow, ivCatFantasy,
          ivCatFantasySnow, ivCatHalloween, ivCatHalloweenSnow, ivCatIsland, ivCatIslandSnow,
          ivCatLove, ivCatLoveSnow, ivCatMemorymatch, ivCatMemorymatchSnow, ivCatMotorland,
          ivCatMotorlandSnow, ivCatReal, ivCatRealSnow, ivCatSceneDesign, ivCatSceneDesignSnow,
          ivCatSpace, ivCatSpaceSnow, ivCatTreasure, ivCatTreasureSnow, ivCatUnderwater,
          ivCatUnderwaterSnow, ivCatUnicorn, ivCatUnicornSnow, ivCatWinterland, ivCatWinterlandSnow,
          ivCuteopenday, ivDaily, ivDailySnow, ivFish, ivFish2, ivFrontWave, ivFrontWave2, ivMyphoto,
          ivMyphotoSnow, ivOpenday, ivRealopenday, ivWorldpenday, linearLayout, loveLay, menuLay,
          myphptoLay, progressBar, realLay, snow1, snow2, tv1, tv10, tv11, tv12, tv13, tv14, tv15,
          tv16, tv17, tv18, tv19, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tvCatUnicorn, tvDiff,
          tvSceneDesign);
    }
    // Runs only after a break, so id holds the ID whose lookup failed; getResourceName turns it
    // into the package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing view as a NullPointerException carrying the resource name, so the failure
    // points at the absent ID rather than at a later null dereference in calling code.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
