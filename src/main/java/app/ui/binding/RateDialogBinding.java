/*
 * Holds typed references to a dialog layout's root ConstraintLayout and eight required
 * descendants: three TextView buttons, three ImageView images and two TextView titles. The inflate
 * overloads build the tree and pass its root to bind. bind casts the root first, then looks up
 * each descendant by id, and returns a holder only when all eight were found.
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

/**
 * Binding for R.layout.dialog_rate.
 */
public final class RateDialogBinding {
    private final @NonNull ConstraintLayout rootView;

    /**
     * Same object as rootView; bind fills both from one cast, so the holder keeps the root under
     * two names.
     */
    public final @NonNull ConstraintLayout layout;
    public final @NonNull TextView btnLater;
    public final @NonNull TextView btnNever;
    public final @NonNull TextView btnNow;
    public final @NonNull ImageView image1;
    public final @NonNull ImageView image2;
    public final @NonNull ImageView image3;
    public final @NonNull TextView title;
    public final @NonNull TextView title2;

    /**
     * Reached only from bind after every lookup succeeded.
     */
    private RateDialogBinding(@NonNull ConstraintLayout rootView,
                              @NonNull ConstraintLayout layout, @NonNull TextView btnLater,
                              @NonNull TextView btnNever, @NonNull TextView btnNow,
                              @NonNull ImageView image1, @NonNull ImageView image2,
                              @NonNull ImageView image3, @NonNull TextView title,
                              @NonNull TextView title2) {
        this.rootView = rootView;
        this.layout = layout;
        this.btnLater = btnLater;
        this.btnNever = btnNever;
        this.btnNow = btnNow;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.title = title;
        this.title2 = title2;
    }

    public @NonNull ConstraintLayout getRootView() {
        return rootView;
    }

    public static @NonNull RateDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root's layout_ attributes are ignored during inflation.
        return inflate(inflater, null, false);
    }

    public static @NonNull RateDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; with attachToParent true the code adds the root itself,
        // which requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_rate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull RateDialogBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress; any break leaves it naming the missing view for the
        // message below.
        missingId: {
            // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException before a missing child could be reported.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = R.id.btn_later;
            TextView btnLater = ViewBindings.findChildViewById(rootView, id);
            if (btnLater == null) {
                break missingId;
            }

            id = R.id.btn_never;
            TextView btnNever = ViewBindings.findChildViewById(rootView, id);
            if (btnNever == null) {
                break missingId;
            }

            id = R.id.btn_now;
            TextView btnNow = ViewBindings.findChildViewById(rootView, id);
            if (btnNow == null) {
                break missingId;
            }

            id = R.id.imageView1;
            // Field image1 comes from R.id.imageView1, and image2 and image3 likewise come from
            // imageView2 and imageView3.
            ImageView image1 = ViewBindings.findChildViewById(rootView, id);
            if (image1 == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView image2 = ViewBindings.findChildViewById(rootView, id);
            if (image2 == null) {
                break missingId;
            }

            id = R.id.imageView3;
            ImageView image3 = ViewBindings.findChildViewById(rootView, id);
            if (image3 == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title2;
            TextView title2 = ViewBindings.findChildViewById(rootView, id);
            if (title2 == null) {
                break missingId;
            }

            return new RateDialogBinding((ConstraintLayout) rootView, layout, btnLater, btnNever,
                    btnNow, image1, image2, image3, title, title2);
        }
        // Example: if btn_now is absent while btn_later and btn_never exist, id is R.id.btn_now
        // here and the NullPointerException message ends in id/btn_now.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
