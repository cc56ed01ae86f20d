/*
 * Turns an inflated item layout into one object holding typed references to its six required child
 * views, plus the FrameLayout root under two fields. The inflate overloads create the view tree
 * and hand its root to bind, and code that already has the root calls bind directly. bind checks
 * each child in a fixed order. It either returns a holder whose fields are all set or throws on
 * the first absent view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mimelix.puzzlekids.girlsgames.R;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.image_item.
 */
public final class ImageItemBinding {
    private final @NonNull FrameLayout rootView;

    public final @NonNull ImageView done;
    public final @NonNull ImageView frameImage;
    public final @NonNull TextView imgName;
    public final @NonNull ImageView isPurchased;
    /**
     * Same object as the root: bind fills it by casting rootView rather than by a child lookup.
     */
    public final @NonNull FrameLayout rootLayout;
    public final @NonNull ImageView lock;
    public final @NonNull ImageView thumbnail;

    private ImageItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView done,
                             @NonNull ImageView frameImage, @NonNull TextView imgName,
                             @NonNull ImageView isPurchased, @NonNull FrameLayout rootLayout,
                             @NonNull ImageView lock, @NonNull ImageView thumbnail) {
        this.rootView = rootView;
        this.done = done;
        this.frameImage = frameImage;
        this.imgName = imgName;
        this.isPurchased = isPurchased;
        this.rootLayout = rootLayout;
        this.lock = lock;
        this.thumbnail = thumbnail;
    }

    public @NonNull FrameLayout getRootView() {
        return rootView;
    }

    public static @NonNull ImageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull ImageItemBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the call returns the layout's own root, while a given parent
        // still supplies its layout params. Attaching happens next, which needs a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.image_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull ImageItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id here, so a break leaves id naming the first missing
        // view.
        missingId: {
            id = R.id.done;
            ImageView done = ViewBindings.findChildViewById(rootView, id);
            if (done == null) {
                break missingId;
            }

            id = R.id.frame;
            ImageView frameImage = ViewBindings.findChildViewById(rootView, id);
            if (frameImage == null) {
                break missingId;
            }

            id = R.id.img_name;
            TextView imgName = ViewBindings.findChildViewById(rootView, id);
            if (imgName == null) {
                break missingId;
            }

            id = R.id.is_purchased;
            ImageView isPurchased = ViewBindings.findChildViewById(rootView, id);
            if (isPurchased == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException here, after done, frame,
            // img_name and is_purchased are found but before lock and thumbnail are checked.
            FrameLayout rootLayout = (FrameLayout) rootView;

            id = R.id.lock;
            ImageView lock = ViewBindings.findChildViewById(rootView, id);
            if (lock == null) {
                break missingId;
            }

            id = R.id.thumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            return new ImageItemBinding((FrameLayout) rootView, done, frameImage, imgName,
                    isPurchased, rootLayout, lock, thumbnail);
        }
        // Example: if lock is absent, id is still R.id.lock at the break and the message ends in
        // id/lock.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
