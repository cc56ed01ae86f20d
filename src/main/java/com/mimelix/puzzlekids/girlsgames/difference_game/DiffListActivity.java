/*
 * Lists the bundled spot-the-difference puzzles in a three-column grid and starts
 * DifferenceActivity on the tapped one. onCreate builds puzzleList once from the sorted asset
 * names and derives each puzzle's two companion paths from its base name. The anonymous adapter
 * binds straight from that list. onResume refreshes every item's done flag from ImageRepository
 * before redrawing, so the records and the grid meet there. openPuzzle hands over the whole list,
 * the tapped index and the three asset paths.
 */
package com.mimelix.puzzlekids.girlsgames.difference_game;

import app.core.FullscreenHelper;
import app.imagedata.ImageData;
import app.imagedata.ImageRepository;
import app.settings.GameConfig;
import core.SoundPlayer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mimelix.puzzlekids.girlsgames.R;

import model.ImageItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The spot-the-difference levels: every puzzle bundled in assets/difference (N.png, N_diff.png,
 * N_dots.png) as a grid with its done mark. A tap opens DifferenceActivity on that puzzle.
 */
public class DiffListActivity extends AppCompatActivity {
    private static final String FOLDER = "difference";
    /**
     * Filled once in onCreate and shared by the adapter, openPuzzle and onResume; its indexes are
     * the adapter positions.
     */
    private final ArrayList<ImageItem> puzzleList = new ArrayList<>();
    private RecyclerView.Adapter<PuzzleHolder> adapter;
    SoundPlayer soundPlayer;
    ImageRepository database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is dropped and fullscreen asked for before setContentView, since window
        // features must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        GameConfig.applySavedLanguage(this);
        setContentView(R.layout.activity_diff_list);

        soundPlayer = new SoundPlayer(this);
        database = ImageRepository.getInstance(this);
        try {
            String[] files = getAssets().list(FOLDER);
            // Sorting by name fixes the grid order; it is a plain string sort, so "10.png" comes
            // before "2.png".
            Arrays.sort(files);
            for (String file : files) {
                // Only the base picture of each puzzle becomes an item; names with an underscore,
                // such as the _diff and _dots companions, are skipped.
                if (!file.contains("_")) {
                    // The extension is cut at the last dot, so "3.png" gives base "difference/3"
                    // and the item holds "difference/3.png", "difference/3_diff.png" and
                    // "difference/3_dots.png". Each item starts as not done.
                    String base = FOLDER + "/" + file.substring(0, file.lastIndexOf('.'));
                    puzzleList.add(new ImageItem(FOLDER + "/" + file, base + "_diff.png", base + "_dots.png", false));
                }
            }
        } catch (IOException e) {
            // A listing failure leaves puzzleList empty, so the grid shows nothing.
            e.printStackTrace();
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new RecyclerView.Adapter<PuzzleHolder>() {
            @NonNull
            @Override
            public PuzzleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new PuzzleHolder(LayoutInflater.from(DiffListActivity.this).inflate(R.layout.diff_list_item, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull PuzzleHolder holder, int position) {
                ImageItem item = puzzleList.get(position);
                Glide.with(DiffListActivity.this).load(Uri.parse("file:///android_asset/" + item.getPath())).into(holder.thumbnail);
                // INVISIBLE rather than GONE keeps the mark's space in the cell.
                holder.done.setVisibility(item.isDone() ? View.VISIBLE : View.INVISIBLE);
                holder.itemView.setOnClickListener(v -> {
                    soundPlayer.play(R.raw.click);
                    v.startAnimation(AnimationUtils.loadAnimation(DiffListActivity.this, R.anim.bounce_low));
                    // The holder's position is read at tap time rather than captured at bind time,
                    // so it follows the item if the list shifts.
                    openPuzzle(holder.getAdapterPosition());
                });
            }

            @Override
            public int getItemCount() {
                return puzzleList.size();
            }
        };
        recyclerView.setAdapter(adapter);

        findViewById(R.id.back).setOnClickListener(v -> {
            soundPlayer.play(R.raw.click);
            finish();
            // Replaces the default exit animation with a slide to the left; it runs after finish()
            // as the platform expects.
            overridePendingTransition(0, R.anim.slide_out_left);
        });
    }

    /** DifferenceActivity reads all six paths; for a bundled puzzle the three file paths are "". */
    private void openPuzzle(int position) {
        ImageItem item = puzzleList.get(position);
        Intent intent = new Intent(this, DifferenceActivity.class);
        intent.putExtra("img_pos", position);
        // putParcelableArrayListExtra requires ImageItem to be Parcelable; the receiver gets the
        // list together with "img_pos", the index into it.
        intent.putParcelableArrayListExtra("jigImgList", puzzleList);
        intent.putExtra("mAssetName", item.getPath());
        intent.putExtra("mAssetDiff", item.getDiffName());
        intent.putExtra("mAssetDots", item.getDotsName());
        intent.putExtra("mOriginalPhotoPath", "");
        intent.putExtra("mDiffPhotoPath", "");
        intent.putExtra("mDotPhotoPath", "");
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FullscreenHelper.setFullscreen(this);
        // Done marks come from the saved records, so a puzzle finished in the game shows here.
        for (ImageItem item : puzzleList) {
            // Records are keyed by the asset path, so a finished puzzle shows its mark only if the
            // game saved it under that same path. No record, or an incomplete one, clears the
            // mark.
            ImageData data = database.getImageByName(item.getPath());
            item.setDone(data != null && data.isComplete());
        }
        // The whole grid is refreshed, since any number of flags may have changed.
        adapter.notifyDataSetChanged();
    }

    /**
     * Keeps the two views of one cell, looked up once per inflated cell instead of on every bind.
     */
    static class PuzzleHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final ImageView done;

        PuzzleHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            done = view.findViewById(R.id.done);
        }
    }
}
