/*
 * Binds each ImageItem to a thumbnail cell in a RecyclerView. The image comes through Glide from
 * app assets or a file path, the cell is sized from the screen height, and lock, done and cover
 * overlays are set per item. The constructor gathers the state used when binding: screen size,
 * saved language, a completed count from AppPreferences, the repository, and an unlocked flag
 * written into every item. GameConfig.progressMode and lockMode are read at each bind and decide
 * which overlays and click handlers apply. Taps on open cells go to the IntCallback with the
 * position; taps on a lock go to the IntListener supplied through setListener.
 */
package app.settings;

import app.core.IntCallback;
import app.core.IntListener;
import core.SoundPlayer;
import app.imagedata.ImageData;
import app.imagedata.ImageRepository;
import app.imagedata.TreasureBox;
import app.ui.binding.ImageItemBinding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mimelix.puzzlekids.girlsgames.R;

import model.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class LevelAdapter extends RecyclerView.Adapter<LevelAdapter.ItemViewHolder> {
    private ArrayList<ImageItem> items;
    private IntCallback clickListener;
    private IntListener listener;
    private Context context;
    /**
     * These are the next positions to unlock. applyUnlockState advances each one by 4 as it passes
     * it, so both must be reset to 1 and 2 before it runs again.
     */
    int firstUnlockIndex = 1;
    int secondUnlockIndex = 2;
    int screenWidth, screenHeight;
    /**
     * The completed count is read once in the constructor. resetUnlocks and replaceItems do not
     * reread it, so picking up a new count needs a new adapter.
     */
    int doneCount;
    private AppPreferences imgDonePrefs;
    private SoundPlayer soundPlayer;
    private ImageRepository repository;
    private List<ImageData> products;
    /**
     * The saved language code, empty when none is stored; only an empty code or "en" gets the
     * toast shown for covered items.
     */
    String language;

    /**
     * Keeps the generated binding so that onBindViewHolder can reach the lock, done, thumbnail,
     * frameImage and rootLayout views.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageItemBinding binding;

        public ItemViewHolder(ImageItemBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }
    }

    /**
     * The order of steps matters: display size and language are read first, then the completed
     * count and purchased images, and applyUnlockState runs last. That final step rewrites the
     * unlocked flag of each item in the list passed in, because the list is stored as given rather
     * than copied.
     */
    public LevelAdapter(Context context, ArrayList<ImageItem> items, IntCallback clickListener) {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;


        loadScreenMetrics();

        if (imgDonePrefs == null) {
            imgDonePrefs = new AppPreferences("name_is_subscribed", "key_is_subscribed");
        }
        soundPlayer = new SoundPlayer(context);
        doneCount = imgDonePrefs.getImgDone(context);

        repository = ImageRepository.getInstance(context);
        products = repository.getPurchasedImages();


        applyUnlockState();
    }

    /**
     * Apply bounce animation to view
     */
    private void playBounceAnimation(View view) {
        Animation bounceAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce_low);
        // The 100 ms duration overrides the one defined in the animation resource.
        bounceAnimation.setDuration(100);
        view.startAnimation(bounceAnimation);
    }

    private void loadScreenMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Full display size in pixels; screenHeight is what drives the cell size in
        // onBindViewHolder.
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        SharedPreferences preferences = context.getSharedPreferences("language", Context.MODE_PRIVATE);
        language = preferences.getString("Language", "");
    }

    /**
     * Returns true when any open treasure box has a box image matching the path. String.matches
     * treats the box image as a regular expression that must match the whole path, so a character
     * such as '.' matches any character. The box list is fetched again on every call, which means
     * once per bind in lockMode.
     */
    private boolean isUnlocked(String path) {
        List<TreasureBox> treasureList = repository.getTreasureBoxes();
        for (TreasureBox treasure : treasureList) {
            if (path.matches(treasure.getBoxImage()) && treasure.isBoxOpen()) {
                return true;
            }
        }
        return false;
    }

    private void applyUnlockState() {
        // Unlocks positions 1, 2, 5, 6, 9, 10 and so on, that is, every index whose remainder by 4
        // is 1 or 2; all other items are set locked. For example, at i = 1 the first counter moves
        // to 5, and at i = 2 the second moves to 6.
        for (int i = 0; i < items.size(); i++) {
            if (i == firstUnlockIndex || i == secondUnlockIndex) {
                items.get(i).setUnlocked(true);
                if (i == firstUnlockIndex) firstUnlockIndex += 4;
                if (i == secondUnlockIndex) secondUnlockIndex += 4;
            } else {
                items.get(i).setUnlocked(false);
            }
        }
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Layout sizing based on screen height
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // Height is screenHeight / 2.7, and width adds a tenth of that height. For a 1080 px
        // screen, height is 400 and width is 400 + 40 = 440. The margins are raw pixels.
        layoutParams.width = (int) (screenHeight / 2.7) + (int) (screenHeight / 2.7) / 10;
        layoutParams.height = (int) (screenHeight / 2.7);
        layoutParams.setMargins(7, 10, 7, 10);
        holder.binding.rootLayout.setLayoutParams(layoutParams);

        // The lock is hidden first because notifyDataSetChanged rebinds existing holders; the
        // checks below show it again only where they apply.
        holder.binding.lock.setVisibility(View.GONE);

        // Load image
        if (!items.get(position).isFromFile()) {
            // Non-file items are paths inside the app's assets, reached through the android_asset
            // file URI; file items pass their path to Glide directly.
            String url = "file:///android_asset/" + items.get(position).getPath();
            Glide.with(context).load(Uri.parse(url)).into(holder.binding.thumbnail);
        } else {
            Glide.with(context).load(items.get(position).getPath()).into(holder.binding.thumbnail);
        }

        // Outside progressMode a locked item shows the lock icon here; in progressMode, only the
        // lockMode branch below can show it.
        if (items.get(position).isLocked() && !GameConfig.progressMode) {
            holder.binding.lock.setVisibility(View.VISIBLE);
        }

        // INVISIBLE rather than GONE keeps the badge's space in the layout.
        if (items.get(position).isDone()) {
            holder.binding.done.setVisibility(View.VISIBLE);
        } else {
            holder.binding.done.setVisibility(View.INVISIBLE);
        }

        // Click listeners
        if (!GameConfig.progressMode || !GameConfig.lockMode) {
            // This listener is set unless both modes are on. In progressMode it is replaced by one
            // of the listeners set below, since a view holds only one click listener.
            holder.binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time.
                    clickListener.onResult(position);
                    playBounceAnimation(holder.binding.rootLayout);
                }
            });
        }

        if (GameConfig.lockMode) {
            // listener is assigned only through setListener, which must be called before a lock is
            // tapped in lockMode.
            holder.binding.lock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onValue(position);
                }
            });

            // Items whose treasure box is open lose the lock. The others show one of two lock
            // images; the first is used for items that applyUnlockState marked unlocked.
            if (!isUnlocked(items.get(position).getPath())) {
                if (items.get(position).isUnlocked()) {
                    holder.binding.lock.setImageResource(R.drawable.tr_lock_box);
                } else {
                    holder.binding.lock.setImageResource(R.drawable.tr_lock_box2);
                }
                holder.binding.lock.setVisibility(View.VISIBLE);
            } else {
                holder.binding.lock.setVisibility(View.GONE);
            }
        }

        // Cover overlays based on the completed count
        if (GameConfig.progressMode) {
            // doneCount / 4 positions are fully open, and the next one shows a partial
            // cover. For a count of 9: positions 0 and 1 open, position 2 gets imgcover1, and
            // position 3 onward gets the full cover. Below four, position 0 stays closed with a
            // cover chosen by the count.
            if (doneCount < 4 && position == 0) {
                // A count of 0 sets no cover image here, so frameImage keeps whatever it already
                // had.
                if (doneCount == 1) {
                    holder.binding.frameImage.setImageResource(R.drawable.imgcover1);
                }
                if (doneCount == 2) {
                    holder.binding.frameImage.setImageResource(R.drawable.imgcover2);
                }
                if (doneCount == 3) {
                    holder.binding.frameImage.setImageResource(R.drawable.imgcover3);
                }

                holder.binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only an empty or English language setting gets a toast; other languages
                        // get no feedback on the tap.
                        if (language.equals("") || language.equals("en")) {
                            Toast.makeText(context, "Complete more puzzles to Unlock", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else if (position == (doneCount / 4)) {
                setCoverImage(holder.binding.frameImage);

                holder.binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (language.equals("") || language.equals("en")) {
                            Toast.makeText(context, "Complete more puzzles to Unlock", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else if (position > (doneCount / 4)) {
                holder.binding.frameImage.setImageResource(R.drawable.imgcoverfull);
                holder.binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (language.equals("") || language.equals("en")) {
                            Toast.makeText(context, "Complete more puzzles to Unlock", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                // Positions below doneCount / 4 are open and open the item like a normal click.
                holder.binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onResult(position);
                        playBounceAnimation(holder.binding.rootLayout);
                    }
                });
            }
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The binding is inflated without a parent, so RecyclerView layout params are attached
        // here; onBindViewHolder later sets the size on rootLayout.
        ImageItemBinding binding = ImageItemBinding.inflate(inflater);
        binding.getRootView().setLayoutParams(new RecyclerView.LayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        ));
        return new ItemViewHolder(binding);
    }

    /**
     * The counters go back to 1 and 2 because applyUnlockState leaves them advanced past the end
     * of the list.
     */
    public void resetUnlocks() {
        firstUnlockIndex = 1;
        secondUnlockIndex = 2;
        applyUnlockState();
        notifyDataSetChanged();
    }

    public void replaceItems(ArrayList<ImageItem> newItems) {
        // The new list is stored without copying, and its items get their unlocked flags
        // rewritten; doneCount is not reread.
        this.items = newItems;
        firstUnlockIndex = 1;
        secondUnlockIndex = 2;
        applyUnlockState();
        notifyDataSetChanged();
    }

    /**
     * Set cover image based on done count
     */
    public void setCoverImage(ImageView coverImageView) {
        // Starts with the full cover and replaces it for remainders 1 to 3. For example, a count
        // of 9 gives 9 % 4 = 1 and imgcover1, while a count of 8 leaves the full cover.
        coverImageView.setImageResource(R.drawable.imgcoverfull);
        int remainder = doneCount % 4;
        if (remainder == 1) coverImageView.setImageResource(R.drawable.imgcover1);
        if (remainder == 2) coverImageView.setImageResource(R.drawable.imgcover2);
        if (remainder == 3) coverImageView.setImageResource(R.drawable.imgcover3);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position; onCreateViewHolder ignores the type.
        return position;
    }

    public void setListener(IntListener listener) {
        this.listener = listener;
    }
}
