/*
 * Shows drawable resource images in a RecyclerView, loads each one with Glide, and reports taps by
 * position to a single ItemClickListener. Cell dimensions are worked out once in the constructor
 * from the screen width and applied to each item view as it is created. Taps are dropped until
 * setItemClickListener supplies a listener.
 */
package com.mimelix.puzzlekids.girlsgames.scene_design;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mimelix.puzzlekids.girlsgames.R;

import java.util.ArrayList;

public class ResourceImageAdapter extends RecyclerView.Adapter<ResourceImageAdapter.ImageHolder> {

    private Context context;
    private ArrayList<Integer> resourceIds;
    private ItemClickListener listener;
    int cellSize = 0;
    int cellHeight = 0;
    /**
     * Derives cellSize from the default display's width and cellHeight from cellSize;
     * onCreateViewHolder scales both again, so this must run before any holder is created, which
     * the constructor ensures.
     */
    private void computeItemSize() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
        // Example: a 1080-pixel-wide screen gives round(490.9) = 491 for cellSize and round(327.3)
        // = 327 for cellHeight.
        cellSize = Math.round((float)displaymetrics.widthPixels/2.2f);
        cellHeight = Math.round(cellSize/1.5f);
    }

    public ResourceImageAdapter(Context context, ArrayList<Integer> resourceIds) {
        this.context = context;
        this.resourceIds = resourceIds;
        computeItemSize();
    }

    @Override
    public void onBindViewHolder(final ImageHolder holder, final int position) {
        // Glide loads the resource id asynchronously into the holder's image; the click listener
        // captures the position this holder was bound at.
        Glide.with(context).load(resourceIds.get(position)).into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchClick(position);
            }
        });
    }
    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.scene_design_item, null);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT);
        // With the 1080-pixel example, height is (int)(327 / 1.5) = 218 and width is (491 / 4) * 3
        // = 122 * 3 = 366, because integer division drops the remainder first.
        layoutParams.height = (int) (cellHeight/1.5);
        layoutParams.width = (cellSize/4)*3;
        layoutParams.setMargins(20,30,20,0);
        view.setLayoutParams(layoutParams);
        return new ImageHolder(view);
    }

    class ImageHolder extends RecyclerView.ViewHolder {
        ImageView image;
        LinearLayout parent;
        int spacing = 0;
        int padding = 0;

        public ImageHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.gallery_img);
            parent =  itemView.findViewById(R.id.gallery_parent);
        }
    }

    public void dispatchClick(int position) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return resourceIds.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return position;
    }

    public interface ItemClickListener {
        void onItemClick(int index);
    }
}
