package com.mimelix.puzzlekids.girlsgames.scene_design;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.settings.GameConfig;

/** Shared steps of the scene builder tests: a clean start, touches, list taps and picture files. */
final class SceneTestSupport {
    private SceneTestSupport() {
    }

    static void freshStart() {
        GameConfig.showIntroHints = false;
        GameConfig.lifeLevel = 0;
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        for (String dir : new String[]{"ScenePhotos", "SceneDesigning"}) {
            File[] files = RuntimeEnvironment.getApplication().getDir(dir, Context.MODE_PRIVATE).listFiles();
            if (files != null) for (File f : files) f.delete();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean touch(View v, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        boolean handled = v.dispatchTouchEvent(e);
        e.recycle();
        return handled;
    }

    /** Taps the row's first view with a click listener (a row off screen is bound by the list's own adapter). */
    @SuppressWarnings("unchecked")
    static void tapRow(RecyclerView list, int position) {
        idle();
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        if (h == null) {
            RecyclerView.Adapter<RecyclerView.ViewHolder> a = list.getAdapter();
            h = a.createViewHolder(list, a.getItemViewType(position));
            a.bindViewHolder(h, position);
        }
        clickable(h.itemView).performClick();
    }

    static View clickable(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = clickable(((ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        }
        return null;
    }

    /** Puts a picture file into one of the app's scene folders, as a save or a capture does. */
    static File putPicture(String dir, String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getDir(dir, Context.MODE_PRIVATE), name);
        Files.copy(Paths.get("src/main/res/drawable/sc1_bg.png"), f.toPath());
        return f;
    }
}
