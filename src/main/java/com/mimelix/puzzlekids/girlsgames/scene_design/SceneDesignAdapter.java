/*
 * Displays image files from disk in a RecyclerView and reports a tapped image to a single
 * SceneSelectListener as a freshly decoded Bitmap plus its path. Each bind decodes the file at
 * full resolution with BitmapFactory for the thumbnail. Each tap decodes it again, so the listener
 * receives a bitmap separate from the one on screen. Item dimensions come from the screen height,
 * computed once in the constructor and applied in onCreateViewHolder.
 */
package com.mimelix.puzzlekids.girlsgames.scene_design;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mimelix.puzzlekids.girlsgames.R;

import java.io.File;
import java.util.ArrayList;

public class SceneDesignAdapter extends RecyclerView.Adapter <SceneDesignAdapter.ImageHolder>{

    private Context context;
    private ArrayList<String> imagePaths;
    private SceneSelectListener selectListener;
    int cellSize = 0;
    int cellHeight = 0;
    int columnCount = 0;
    int rowCount = 0;
    String selectedPath;

    private void computeItemSize() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
        // Here cellSize is based on the display height: a 1920-pixel-high screen gives
        // round(872.7) = 873, and cellHeight becomes round(582.0) = 582.
        cellSize = Math.round((float)displaymetrics.heightPixels/2.2f);
        cellHeight = Math.round(cellSize/1.5f);
    }
    public SceneDesignAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
        computeItemSize();
    }

    private Bitmap decodeBitmap(String imagePath) {
        File toDecode = new File(imagePath);
        // Decoding is synchronous and unscaled; BitmapFactory.decodeFile returns null when the
        // file is missing or cannot be decoded, and that null then reaches setImageBitmap or the
        // listener.
        return BitmapFactory.decodeFile(toDecode.getAbsolutePath());
    }

    public void dispatchSelected(Bitmap bitmap, String path) {
        if (selectListener != null) {
            selectListener.onSceneSelected(bitmap, path);
        }
    }
    @Override
    public void onBindViewHolder(final ImageHolder holder, @SuppressLint("RecyclerView") final int position) {

        Bitmap bitmap = decodeBitmap(imagePaths.get(position));
        holder.image.setImageBitmap(bitmap);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Bitmap bitmap = decodeBitmap(imagePaths.get(position));
                // The tapped path is stored in selectedPath before the listener runs, so the
                // listener can read it back from the adapter.
                selectedPath = imagePaths.get(position);
                dispatchSelected(bitmap, selectedPath);
            }
        });
    }


    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.scene_design_item, null);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT);
        // With the 1920-pixel example, height is (int)(582 / 1.5) = 388 and width is (873 / 4) * 3
        // = 218 * 3 = 654.
        layoutParams.height = (int) (cellHeight/1.5);
        layoutParams.width = (cellSize/4)*3;
        layoutParams.setMargins(20,30,20,0);
        view.setLayoutParams(layoutParams);
        return new ImageHolder(view);
    }

    public void setSelectListener(SceneSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is a separate view type, so holders are reused only for the same position.
        return position;
    }

    class ImageHolder extends RecyclerView.ViewHolder {
        ImageView image;
        LinearLayout parent;
        int padding = 0;

        public ImageHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.gallery_img);
            parent =  itemView.findViewById(R.id.gallery_parent);
        }
    }

    public interface SceneSelectListener {
        void onSceneSelected(Bitmap bitmap, String path);
    }

}
