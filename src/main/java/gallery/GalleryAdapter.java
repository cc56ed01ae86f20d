/*
 * Shows a list of ImageItem file paths as thumbnails in a RecyclerView. Each row is inflated from
 * item_gallery, and Glide loads the item's path as a File into the row's image. A tap passes the
 * row's current position to the IntCallback. The adapter keeps a reference to the caller's list
 * rather than a copy, so the caller must notify the adapter after changing that list.
 */
package gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mimelix.puzzlekids.girlsgames.R;

import java.io.File;
import java.util.ArrayList;

import app.core.IntCallback;
import model.ImageItem;

/**
 * Saved pictures (files of an app folder, e.g. the coloring book's drawings or the scene builder's scenes) as
 * thumbnails; a tap reports the row's position to the callback.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.PictureHolder> {

    private final Context context;
    private final ArrayList<ImageItem> items;
    private final IntCallback callback;

    public GalleryAdapter(Context context, ArrayList<ImageItem> items, IntCallback callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public PictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PictureHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(PictureHolder holder, int position) {
        // Every item is loaded as a File, whatever its isFromFile flag says.
        Glide.with(context).load(new File(items.get(position).getPath())).into(holder.picture);
        // The position is read when the tap happens, not when the row is bound. A row that has
        // moved since binding therefore reports where it sits now, and a row being removed reports
        // RecyclerView.NO_POSITION (-1).
        holder.itemView.setOnClickListener(v -> callback.onResult(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class PictureHolder extends RecyclerView.ViewHolder {
        final ImageView picture;

        PictureHolder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.gallery_image);
        }
    }
}
