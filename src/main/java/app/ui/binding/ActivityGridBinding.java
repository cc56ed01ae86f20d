/*
 * Wraps the inflated activity_grid layout in one object that holds typed references to its root
 * ConstraintLayout and to every child view with an ID that the layout needs. There are three ways
 * in: inflate(inflater) forwards to inflate(inflater, parent, attachToParent), which inflates the
 * layout and passes the root to bind. bind can also be called directly on a view that was already
 * inflated. bind looks up every child by resource ID before it builds anything, so an instance
 * exists only when all lookups succeeded, and the first missing ID stops the process with an
 * exception.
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
import androidx.viewbinding.ViewBindings;

import com.mimelix.puzzlekids.girlsgames.R;

/**
 * Instances cannot be built from outside because the constructor is private, so each object comes
 * from bind and its fields are set once and never change.
 */
public final class ActivityGridBinding {
    /**
     * The same object that was passed to bind, cast to ConstraintLayout. It is kept private and
     * exposed only through getRoot.
     */
    private final ConstraintLayout rootView;

    public final ImageView back;

    public final ConstraintLayout bgYellow;

    public final ImageView btnImgs;

    /**
     * The suffixes 6, 9, 16, 25, 36, 49, 64 and 81 each name one FrameLayout field (flPs), one
     * ImageView field (ivPs) and one more ImageView field (tiPs). This class gives those numbers
     * no meaning and treats every group the same way.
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
     * imgRecyclerview and recyclerview are separate views with separate IDs. Nothing here sets an
     * adapter or a layout manager on either, so whoever uses the binding has to do that.
     */
    public final RecyclerView imgRecyclerview;

    public final ImageView ivCross;

    public final ImageView ivPs16;

    public final ImageView ivPs25;

    public final ImageView ivPs36;

    public final ImageView ivPs49;

    public final ImageView ivPs6;

    public final ImageView ivPs64;

    public final ImageView ivPs81;

    public final ImageView ivPs9;

    public final LinearLayout linearLayoutPc;

    public final ConstraintLayout pagesLay;

    public final LinearLayout progress;

    public final RecyclerView recyclerview;

    public final ImageView tiPs16;

    public final ImageView tiPs25;

    public final ImageView tiPs36;

    public final ImageView tiPs49;

    public final ImageView tiPs6;

    public final ImageView tiPs64;

    public final ImageView tiPs81;

    public final ImageView tiPs9;

    /**
     * txtProgress and the progress LinearLayout are looked up by their own IDs, so either one
     * missing is reported on its own.
     */
    public final TextView txtProgress;

    /**
     * Only bind calls this, and only after every lookup returned a view, so no argument is null
     * when it arrives here.
     */
    private ActivityGridBinding(ConstraintLayout rootView, ImageView back,
            ConstraintLayout bgYellow, ImageView btnImgs,
            FrameLayout flPs16, FrameLayout flPs25, FrameLayout flPs36,
            FrameLayout flPs49, FrameLayout flPs6, FrameLayout flPs64,
            FrameLayout flPs81, FrameLayout flPs9,
            RecyclerView imgRecyclerview, ImageView ivCross,
            ImageView ivPs16, ImageView ivPs25, ImageView ivPs36,
            ImageView ivPs49, ImageView ivPs6, ImageView ivPs64,
            ImageView ivPs81, ImageView ivPs9,
            LinearLayout linearLayoutPc, ConstraintLayout pagesLay,
            LinearLayout progress, RecyclerView recyclerview,
            ImageView tiPs16, ImageView tiPs25, ImageView tiPs36,
            ImageView tiPs49, ImageView tiPs6, ImageView tiPs64,
            ImageView tiPs81, ImageView tiPs9, TextView txtProgress) {
        this.rootView = rootView;
        this.back = back;
        this.bgYellow = bgYellow;
        this.btnImgs = btnImgs;
        this.flPs16 = flPs16;
        this.flPs25 = flPs25;
        this.flPs36 = flPs36;
        this.flPs49 = flPs49;
        this.flPs6 = flPs6;
        this.flPs64 = flPs64;
        this.flPs81 = flPs81;
        this.flPs9 = flPs9;
        this.imgRecyclerview = imgRecyclerview;
        this.ivCross = ivCross;
        this.ivPs16 = ivPs16;
        this.ivPs25 = ivPs25;
        this.ivPs36 = ivPs36;
        this.ivPs49 = ivPs49;
        this.ivPs6 = ivPs6;
        this.ivPs64 = ivPs64;
        this.ivPs81 = ivPs81;
        this.ivPs9 = ivPs9;
        this.linearLayoutPc = linearLayoutPc;
        this.pagesLay = pagesLay;
        this.progress = progress;
        this.recyclerview = recyclerview;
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
     * Returns the root given to bind. For inflate calls this is the freshly inflated layout, which
     * is already attached to the parent only when attachToParent was true.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent and false, the inflater has no parent to build layout params from, so the
     * XML layout attributes on the root are not turned into LayoutParams and the root stays
     * detached.
     */
    public static ActivityGridBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityGridBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. The parent is still passed so that it can
        // build suitable LayoutParams for the root, and the add happens explicitly on the next
        // lines. If attachToParent is true while parent is null, the addView call throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Children are looked up only after any attaching, and the lookup searches under root
        // itself, so the result is the same whether or not root was added to a parent.
        return bind(root);
    }

    /**
     * Accepts any view. If rootView is not a ConstraintLayout, the cast at the final construction
     * throws ClassCastException, but only after every child lookup has succeeded.
     */
    public static ActivityGridBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        // Every failed lookup breaks out of this labeled block and skips the return, landing on
        // the throw at the end. At that point id still holds the ID that was being looked up.
        missingId: {
            // id is assigned before each lookup, and this order matters: the failure message reads
            // id, so it always names the view that was not found and not the one before it. For
            // example, if fl_ps25 is absent, back, bg_yellow, btn_imgs and fl_ps16 are found
            // first, then id becomes R.id.fl_ps25 and the break reports that ID.
            id = R.id.back;
            // findChildViewById returns a generic type that is inferred from the variable. If a
            // view has the right ID but a different class, this assignment throws
            // ClassCastException instead of returning null.
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.bg_yellow;
            ConstraintLayout bgYellow = ViewBindings.findChildViewById(rootView, id);
            if (bgYellow == null) {
                break missingId;
            }

            id = R.id.btn_imgs;
            ImageView btnImgs = ViewBindings.findChildViewById(rootView, id);
            if (btnImgs == null) {
                break missingId;
            }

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

            id = R.id.img_recyclerview;
            RecyclerView imgRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (imgRecyclerview == null) {
                break missingId;
            }

            id = R.id.iv_cross;
            ImageView ivCross = ViewBindings.findChildViewById(rootView, id);
            if (ivCross == null) {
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

            id = R.id.linear_layout_pc;
            LinearLayout linearLayoutPc = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutPc == null) {
                break missingId;
            }

            id = R.id.pages_lay;
            ConstraintLayout pagesLay = ViewBindings.findChildViewById(rootView, id);
            if (pagesLay == null) {
                break missingId;
            }

            id = R.id.progress;
            LinearLayout progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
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

            id = R.id.txt_progress;
            TextView txtProgress = ViewBindings.findChildViewById(rootView, id);
            if (txtProgress == null) {
                break missingId;
            }

            // Construction happens only here, after all children were found. The cast of rootView
            // is the last check that can fail.
            return new ActivityGridBinding((ConstraintLayout) rootView, back, bgYellow, btnImgs,
                    flPs16, flPs25, flPs36, flPs49, flPs6, flPs64, flPs81, flPs9, imgRecyclerview,
                    ivCross, ivPs16, ivPs25, ivPs36, ivPs49, ivPs6, ivPs64, ivPs81, ivPs9,
                    linearLayoutPc, pagesLay, progress, recyclerview, tiPs16, tiPs25, tiPs36,
                    tiPs49, tiPs6, tiPs64, tiPs81, tiPs9, txtProgress);
        }
        // getResourceName gives the full package-qualified name of the ID (package, type and
        // entry), which identifies the missing view more precisely than the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view always surfaces as a NullPointerException carrying that name, so a caller
        // that wants to catch this case has to catch that exception type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
