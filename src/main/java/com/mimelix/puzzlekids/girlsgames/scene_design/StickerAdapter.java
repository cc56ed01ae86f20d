/*
 * Feeds a RecyclerView of stickers in one of two modes fixed at construction. Main mode shows
 * mainImages over background drawables from values and can mark items with a lock, while bottom
 * mode shows bottomImages alone. Taps go through notifyStickerSelected to a single
 * StickerSelectListener with the item index and, in main mode, whether the item is locked. In main
 * mode, selectedFlags holds each item's lock state and lastClicked the item drawn without its
 * background; a tap updates lastClicked and rebinds every item, so the previous selection gets its
 * background back.
 */
package com.mimelix.puzzlekids.girlsgames.scene_design;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.GameConfig;

import com.mimelix.puzzlekids.girlsgames.R;
import com.mimelix.puzzlekids.girlsgames.jigactivity.MainActivity;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerHolder> {

    private Context context;
    private int[] mainImages;
    private int[] bottomImages;
    private int[] values;
    private StickerSelectListener listener;
    View stickerView;
    boolean showMain;
    Boolean enabled = false;
    private int lastClicked;
    private boolean[] selectedFlags;
    /**
     * Bottom-mode constructor: it leaves mainImages, values and selectedFlags null, so it works
     * only with showMain false.
     */
    public StickerAdapter(Context context, int[] images, boolean showMain) {
        this.context = context;
        this.bottomImages = images;
        this.showMain = showMain;
    }

    public StickerAdapter(Context context, int[] mainImages, int[] values, boolean showMain) {
        this.context = context;
        this.mainImages = mainImages;
        this.values = values;
        this.showMain = showMain;
        resetSelection(true);
    }

    /**
     * Indices past the end wrap modulo the array length, so index 7 with three values reads
     * values[1]. Only the first five entries are reachable, and any other index returns 0. An
     * empty values array makes the modulo throw ArithmeticException.
     */
    public int getValueAt(int index){
        if (index >= values.length) {
            index = index%values.length;
        }
        switch (index) {
            case 0:
                return values[0];
            case 1:
                return values[1];
            case 2:
                return values[2];
            case 3:
                return values[3];
            case 4:
                return values[4];
        }
        return 0;
    }

    void resetSelection(boolean resetAll) {
        if (resetAll) {
            // Items are locked only for non-premium users whose GameConfig.lifeLevel is neither 0
            // nor 1; otherwise every flag ends up false.
            if (!MainActivity.isPremium && GameConfig.lifeLevel != 0 && GameConfig.lifeLevel != 1) {
                // the later part of the list is flagged (shown with a lock)
                selectedFlags = new boolean[mainImages.length];
                // Indices greater than length minus ceil(length / 2) are locked: with 5 items that
                // is ceil(2.5) = 3, so indices 3 and 4 are locked; with 4 items only index 3 is.
                int lockedItems = (int) Math.ceil(mainImages.length * 0.5);
                for (int i = 0; i < mainImages.length; i++) {
                    if (i > mainImages.length - lockedItems) {
                        selectedFlags[i] = true;
                    } else {
                        selectedFlags[i] = false;
                    }
                }
            } else {
                selectedFlags = new boolean[mainImages.length];
                int lockedItems = (int) Math.ceil(mainImages.length * 0.5);
                for (int i = 0; i < mainImages.length; i++) {
                    if (i > mainImages.length - lockedItems) {
                        selectedFlags[i] = false;
                    } else {
                        selectedFlags[i] = false;
                    }
                }
            }
        } else {
            // A partial reset clears every lock and asks the list to redraw.
            selectedFlags = new boolean[mainImages.length];
            int len = mainImages.length;
            for (int i = 0; i < mainImages.length; i++) {
                selectedFlags[i] = false;
                this.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onBindViewHolder(final StickerHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (showMain) {
            holder.sticker.setImageResource(mainImages[position]);
            holder.stickerBg.setImageResource(getValueAt(position));
            if (selectedFlags[position]) {
                holder.lock.setVisibility(View.VISIBLE);
            } else {
                holder.lock.setVisibility(View.GONE);
            }
            // The last tapped unlocked item shows no background; lastClicked starts at 0, so item
            // 0 is drawn that way until another tap.
            if (lastClicked == position && !selectedFlags[position]) {
                holder.stickerBg.setImageResource(0);
            }
        } else {
            holder.sticker.setImageResource(bottomImages[position]);
        }

        holder.sticker.setOnClickListener(null);
        holder.sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showMain) {
                    // The lock flag is passed as isHighScore; a locked item still becomes
                    // lastClicked but keeps its background.
                    notifyStickerSelected(position, selectedFlags[position]);
                    lastClicked = position;
                    if (!selectedFlags[position]) holder.stickerBg.setImageResource(0);
                    // Rebinding all items restores the background of the previously tapped item.
                    notifyDataSetChanged();

                } else {
                    notifyStickerSelected(position, false);
                }
            }
        });
    }

    @Override
    public StickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (showMain) {
            // Only the most recently inflated view is kept in stickerView.
            stickerView = inflater.inflate(R.layout.sticker_view_main, null);
        } else {
            stickerView = inflater.inflate(R.layout.sticker_view, null);
        }
        return new StickerHolder(stickerView);
    }

    @Override
    public int getItemCount() {
        if (showMain)
            return mainImages.length;
        else
            return bottomImages.length;
    }

    class StickerHolder extends RecyclerView.ViewHolder {
        ImageView sticker;
        ImageView stickerBg;
        ImageView lock;

        public StickerHolder(View itemView) {
            super(itemView);
            sticker =  itemView.findViewById(R.id.bottom_sticker);
            stickerBg = itemView.findViewById(R.id.bottom_sticker_bg);
            lock = itemView.findViewById(R.id.sticker_lock);
        }
    }

    /**
     * In bottom mode, isHighScore is always reported as false, whatever is passed.
     */
    public void notifyStickerSelected(int index, boolean isHighScore) {
        if (listener != null) {
            if (showMain)
                listener.onStickerSelected(index, isHighScore);
            else
                listener.onStickerSelected(index, false);

        }
    }
    public void setStickerSelectListener(StickerSelectListener listener) {
        this.listener = listener;
    }

    public interface StickerSelectListener {
        void onStickerSelected(int index, boolean isHighScore);
    }
}
