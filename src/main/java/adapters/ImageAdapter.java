/*
 * Binds a list of ImageItem rows into RecyclerView rows, each a page image and a lock icon held by
 * a PageHolder. onCreateViewHolder inflates the row layout, onBindViewHolder fills it by where the
 * image comes from, and updateItems swaps in a new list and redraws every row. The adapter keeps
 * the caller's list reference as given.
 */
package adapters;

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
 * The coloring book's page picker: bundled pages (a drawable id as text) and downloaded pages (a file path), a lock
 * over the locked ones. A tap reports the row's position to the callback, locked or not.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.PageHolder> {

    private final Context context;
    private ArrayList<ImageItem> items;
    private final IntCallback callback;

    public ImageAdapter(Context context, ArrayList<ImageItem> items, IntCallback callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    public void updateItems(ArrayList<ImageItem> items) {
        this.items = items;
        // Every row is rebound, because the old and new lists are not compared.
        notifyDataSetChanged();
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only for its layout params.
        return new PageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coloring_page, parent, false));
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        ImageItem item = items.get(position);
        if (item.isFromFile()) {
            Glide.with(context).load(new File(item.getPath())).into(holder.page);
        } else {
            // A non-file item's path must be a resource id written as decimal text, or parseInt
            // throws NumberFormatException.
            holder.page.setImageResource(Integer.parseInt(item.getPath()));
        }
        // The lock is set on every bind, because a recycled holder still shows the previous row's
        // visibility.
        holder.lock.setVisibility(item.isLocked() ? View.VISIBLE : View.GONE);
        // The position is read at tap time, not bind time, so a row that has moved reports its
        // current index; it is RecyclerView.NO_POSITION (-1) while the row is being removed.
        holder.itemView.setOnClickListener(v -> callback.onResult(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        final ImageView page;
        final ImageView lock;

        PageHolder(View itemView) {
            super(itemView);
            page = itemView.findViewById(R.id.page_image);
            lock = itemView.findViewById(R.id.page_lock);
        }
    }
}
