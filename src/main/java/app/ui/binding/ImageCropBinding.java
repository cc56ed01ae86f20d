/*
 * Gives typed references to the views of the activity_image_crop layout, so callers reach them
 * without repeated id lookups. inflate builds the view tree from that layout and hands it to bind,
 * which looks up each required child by id in a fixed order. Only when every lookup succeeds does
 * bind create an instance, with the inflated view cast to ConstraintLayout as its root. The first
 * missing child ends the lookup and raises a NullPointerException that names the resource of the
 * id that failed. Every reference is final and set once in the private constructor, so an instance
 * never changes after bind returns it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mimelix.puzzlekids.girlsgames.R;

import androidx.viewbinding.ViewBindings;

/**
 * Declared final and given only a private constructor, so the static bind method is the only way
 * an instance comes into being, and any instance it returns has all of its view references
 * present.
 */
public final class ImageCropBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout. It is private and read through getRoot,
     * unlike the child references below, which are public fields.
     */
    private final ConstraintLayout root;

    public final ImageView back;
    public final ImageView cropView;
    /**
     * Eight FrameLayouts whose suffixes are 6, 9, 16, 25, 36, 49, 64 and 81. The same eight
     * suffixes recur in the ivPs and tiPs groups, and bind fills each field from the id with the
     * matching snake_case name, for example flPs16 from R.id.fl_ps16.
     */
    public final FrameLayout flPs16;
    public final FrameLayout flPs25;
    public final FrameLayout flPs36;
    public final FrameLayout flPs49;
    public final FrameLayout flPs6;
    public final FrameLayout flPs64;
    public final FrameLayout flPs81;
    public final FrameLayout flPs9;
    /**
     * Filled from R.id.iv_add_image. Like every field here, it is required: bind throws if the
     * layout lacks it.
     */
    public final ImageView ivAddImage;
    /**
     * ImageViews paired by suffix with the flPs FrameLayouts above. The binding records no parent
     * and child link between them; any nesting lives only in the layout file.
     */
    public final ImageView ivPs16;
    public final ImageView ivPs25;
    public final ImageView ivPs36;
    public final ImageView ivPs49;
    public final ImageView ivPs6;
    public final ImageView ivPs64;
    public final ImageView ivPs81;
    public final ImageView ivPs9;
    /**
     * progress is a LinearLayout rather than a progress widget, and txtProgress is a separate
     * TextView. Showing, hiding or updating either is left to whoever holds the binding.
     */
    public final LinearLayout linearLayoutPc;
    public final LinearLayout progress;
    /**
     * The RecyclerView is only located here. No adapter or layout manager is set, so the caller
     * must attach both before it shows anything.
     */
    public final RecyclerView recyclerview;
    public final LinearLayout rvBglay;
    /**
     * The third ImageView group, again keyed by the same eight suffixes, filled from the ti_ps
     * ids.
     */
    public final ImageView tiPs16;
    public final ImageView tiPs25;
    public final ImageView tiPs36;
    public final ImageView tiPs49;
    public final ImageView tiPs6;
    public final ImageView tiPs64;
    public final ImageView tiPs81;
    public final ImageView tiPs9;
    public final TextView txtProgress;

    /**
     * Stores the arguments without null checks. This is sound only because bind calls it after
     * proving each argument non-null; any new caller would have to keep that guarantee.
     */
    private ImageCropBinding(ConstraintLayout root, ImageView back, ImageView cropView,
                             FrameLayout flPs16, FrameLayout flPs25, FrameLayout flPs36, FrameLayout flPs49,
                             FrameLayout flPs6, FrameLayout flPs64, FrameLayout flPs81, FrameLayout flPs9,
                             ImageView ivAddImage, ImageView ivPs16, ImageView ivPs25, ImageView ivPs36,
                             ImageView ivPs49, ImageView ivPs6, ImageView ivPs64, ImageView ivPs81, ImageView ivPs9,
                             LinearLayout linearLayoutPc, LinearLayout progress, RecyclerView recyclerview,
                             LinearLayout rvBglay, ImageView tiPs16, ImageView tiPs25, ImageView tiPs36,
                             ImageView tiPs49, ImageView tiPs6, ImageView tiPs64, ImageView tiPs81,
                             ImageView tiPs9, TextView txtProgress) {
        this.root = root;
        this.back = back;
        this.cropView = cropView;
        this.flPs16 = flPs16;
        this.flPs25 = flPs25;
        this.flPs36 = flPs36;
        this.flPs49 = flPs49;
        this.flPs6 = flPs6;
        this.flPs64 = flPs64;
        this.flPs81 = flPs81;
        this.flPs9 = flPs9;
        this.ivAddImage = ivAddImage;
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
        this.recyclerview = recyclerview;
        this.rvBglay = rvBglay;
        this.tiPs16 = tiPs16;
        this.tiPs25 = tiPs25;
        this.tiPs36 = tiPs36;
        this.tiPs49 = tiPs49;
        this.tiPs6 = tiPs6;
        this.tiPs64 = tiPs64;
        this.tiPs81 = tiPs81;
        this.tiPs9 = tiPs9;
        this.txtProgress = txtProgress;
    }

    /**
     * Returns the same view on every call, namely the one given to bind. This is the view to pass
     * to setContentView or to add to a parent.
     */
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Delegates with a null parent and attachToParent false. With no parent, the inflater cannot
     * build layout params for the root, so any layout_width and layout_height on the root of the
     * layout are not applied until the view is added somewhere.
     */
    public static ImageCropBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, because the view is added
     * to it directly. A non-null parent with false still lets the inflater build layout params for
     * the root without attaching it.
     */
    public static ImageCropBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. With attach set to true, inflate returns the
        // parent instead of the new view, and bind would then search and cast the wrong view.
        View view = inflater.inflate(R.layout.activity_image_crop, parent, false);
        if (attachToParent) {
            // Adds the view only after inflation, so it carries the layout params generated from
            // parent. This keeps the same end result as inflating with attach set to true.
            parent.addView(view);
        }
        // Both inflate paths end here, so the checks in bind apply whether the view tree came from
        // inflate or was built elsewhere.
        return bind(view);
    }

    /**
     * Precondition: view must contain every id listed below and must itself be a ConstraintLayout.
     * The children are searched below view through ViewBindings.findChildViewById, and the cast
     * happens only after all of them are found.
     */
    public static ImageCropBinding bind(View view) {
        // Holds the id of the most recent lookup. Once a null check fails, control skips every
        // inner block and reaches the throw at the end with id still naming the view that was
        // missing.
        int id;

        // Each lookup is nested inside the previous one's success branch, so the order here is the
        // order in which failures are reported. If the layout lacked both fl_ps25 and iv_ps9, only
        // fl_ps25 would be named, because it is checked first.
        id = R.id.back;
        ImageView back = ViewBindings.findChildViewById(view, id);
        if (back != null) {
            id = R.id.crop_view;
            ImageView cropView = ViewBindings.findChildViewById(view, id);
            if (cropView != null) {
                // The FrameLayouts are looked up by ascending suffix, except fl_ps6 and fl_ps9.
                // Those follow the string order of the names: 16, 25, 36, 49, 6, 64, 81, 9. The
                // same order repeats for the iv_ps and ti_ps groups.
                id = R.id.fl_ps16;
                FrameLayout flPs16 = ViewBindings.findChildViewById(view, id);
                if (flPs16 != null) {
                    id = R.id.fl_ps25;
                    FrameLayout flPs25 = ViewBindings.findChildViewById(view, id);
                    if (flPs25 != null) {
                        id = R.id.fl_ps36;
                        FrameLayout flPs36 = ViewBindings.findChildViewById(view, id);
                        if (flPs36 != null) {
                            id = R.id.fl_ps49;
                            FrameLayout flPs49 = ViewBindings.findChildViewById(view, id);
                            if (flPs49 != null) {
                                id = R.id.fl_ps6;
                                FrameLayout flPs6 = ViewBindings.findChildViewById(view, id);
                                if (flPs6 != null) {
                                    id = R.id.fl_ps64;
                                    FrameLayout flPs64 = ViewBindings.findChildViewById(view, id);
                                    if (flPs64 != null) {
                                        id = R.id.fl_ps81;
                                        FrameLayout flPs81 = ViewBindings.findChildViewById(view, id);
                                        if (flPs81 != null) {
                                            id = R.id.fl_ps9;
                                            FrameLayout flPs9 = ViewBindings.findChildViewById(view, id);
                                            if (flPs9 != null) {
                                                // Worked case: if fl_ps9 is found but iv_add_image
                                                // is absent, id now equals R.id.iv_add_image. That
                                                // value is the one getResourceName turns into the
                                                // exception message.
                                                id = R.id.iv_add_image;
                                                ImageView ivAddImage = ViewBindings.findChildViewById(view, id);
                                                if (ivAddImage != null) {
                                                    // The iv_ps lookups come next. A missing iv_ps view
                                                    // is reported only after all eight FrameLayouts and
                                                    // iv_add_image have passed.
                                                    id = R.id.iv_ps16;
                                                    ImageView ivPs16 = ViewBindings.findChildViewById(view, id);
                                                    if (ivPs16 != null) {
                                                        id = R.id.iv_ps25;
                                                        ImageView ivPs25 = ViewBindings.findChildViewById(view, id);
                                                        if (ivPs25 != null) {
                                                            id = R.id.iv_ps36;
                                                            ImageView ivPs36 = ViewBindings.findChildViewById(view, id);
                                                            if (ivPs36 != null) {
                                                                id = R.id.iv_ps49;
                                                                ImageView ivPs49 = ViewBindings.findChildViewById(view, id);
                                                                if (ivPs49 != null) {
                                                                    id = R.id.iv_ps6;
                                                                    ImageView ivPs6 = ViewBindings.findChildViewById(view, id);
                                                                    if (ivPs6 != null) {
                                                                        id = R.id.iv_ps64;
                                                                        ImageView ivPs64 = ViewBindings.findChildViewById(view, id);
                                                                        if (ivPs64 != null) {
                                                                            id = R.id.iv_ps81;
                                                                            ImageView ivPs81 = ViewBindings.findChildViewById(view, id);
                                                                            if (ivPs81 != null) {
                                                                                id = R.id.iv_ps9;
                                                                                ImageView ivPs9 = ViewBindings.findChildViewById(view, id);
                                                                                if (ivPs9 != null) {
                                                                                    // linear_layout_pc, progress, recyclerview and
                                                                                    // rv_bglay come next. A view that has the right id
                                                                                    // but a different class is not caught by these null
                                                                                    // checks: the typed assignment fails with a
                                                                                    // ClassCastException instead.
                                                                                    id = R.id.linear_layout_pc;
                                                                                    LinearLayout linearLayoutPc = ViewBindings.findChildViewById(view, id);
                                                                                    if (linearLayoutPc != null) {
                                                                                        id = R.id.progress;
                                                                                        LinearLayout progress = ViewBindings.findChildViewById(view, id);
                                                                                        if (progress != null) {
                                                                                            // Found like any other child. Nothing is configured
                                                                                            // on it at bind time.
                                                                                            id = R.id.recyclerview;
                                                                                            RecyclerView recyclerview = ViewBindings.findChildViewById(view, id);
                                                                                            if (recyclerview != null) {
                                                                                                id = R.id.rv_bglay;
                                                                                                LinearLayout rvBglay = ViewBindings.findChildViewById(view, id);
                                                                                                if (rvBglay != null) {
                                                                                                    // The ti_ps group is checked last of the image
                                                                                                    // views. A missing ti_ps view is therefore reported
                                                                                                    // only after all earlier groups have passed.
                                                                                                    id = R.id.ti_ps16;
                                                                                                    ImageView tiPs16 = ViewBindings.findChildViewById(view, id);
                                                                                                    if (tiPs16 != null) {
                                                                                                        id = R.id.ti_ps25;
                                                                                                        ImageView tiPs25 = ViewBindings.findChildViewById(view, id);
                                                                                                        if (tiPs25 != null) {
                                                                                                            id = R.id.ti_ps36;
                                                                                                            ImageView tiPs36 = ViewBindings.findChildViewById(view, id);
                                                                                                            if (tiPs36 != null) {
                                                                                                                id = R.id.ti_ps49;
                                                                                                                ImageView tiPs49 = ViewBindings.findChildViewById(view, id);
                                                                                                                if (tiPs49 != null) {
                                                                                                                    id = R.id.ti_ps6;
                                                                                                                    ImageView tiPs6 = ViewBindings.findChildViewById(view, id);
                                                                                                                    if (tiPs6 != null) {
                                                                                                                        id = R.id.ti_ps64;
                                                                                                                        ImageView tiPs64 = ViewBindings.findChildViewById(view, id);
                                                                                                                        if (tiPs64 != null) {
                                                                                                                            id = R.id.ti_ps81;
                                                                                                                            ImageView tiPs81 = ViewBindings.findChildViewById(view, id);
                                                                                                                            if (tiPs81 != null) {
                                                                                                                                id = R.id.ti_ps9;
                                                                                                                                ImageView tiPs9 = ViewBindings.findChildViewById(view, id);
                                                                                                                                if (tiPs9 != null) {
                                                                                                                                    // This is the final lookup. Passing it means all
                                                                                                                                    // thirty-two child references are non-null, which is
                                                                                                                                    // the only path to a constructed instance.
                                                                                                                                    id = R.id.txt_progress;
                                                                                                                                    TextView txtProgress = ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (txtProgress != null) {
                                                                                                                                        // The cast to ConstraintLayout happens only here,
                                                                                                                                        // after every child is found. A root of another type
                                                                                                                                        // that contains all the ids fails with a
                                                                                                                                        // ClassCastException rather than the
                                                                                                                                        // NullPointerException below.
                                                                                                                                        return new ImageCropBinding((ConstraintLayout) view, back,
                                                                                                                                                cropView, flPs16, flPs25, flPs36, flPs49, flPs6, flPs64, flPs81, flPs9,
                                                                                                                                                ivAddImage, ivPs16, ivPs25, ivPs36, ivPs49, ivPs6, ivPs64, ivPs81, ivPs9,
                                                                                                                                                linearLayoutPc, progress, recyclerview, rvBglay,
                                                                                                                                                tiPs16, tiPs25, tiPs36, tiPs49, tiPs6, tiPs64, tiPs81, tiPs9, txtProgress);
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName expands the saved id into
        // its full package, type and entry name, so the message points to the exact id missing
        // from the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
