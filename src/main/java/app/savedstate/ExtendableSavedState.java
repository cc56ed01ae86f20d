/*
 * Adds a map of string keys to Bundles on top of a parent view state, so that separate parts of a
 * hierarchy can each save their own Bundle under a key. writeToParcel stores the parent state,
 * then the entry count, then every key, then every Bundle, as parallel arrays. The private Parcel
 * constructor reads them back in that same order and pairs them by index to rebuild the map.
 * CREATOR sends both createFromParcel variants to that constructor; the variant without a loader
 * passes null.
 */
package app.savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

/**
 * Базовый класс состояния, который может хранить сохраненные состояния и представлений, принадлежащих различным подкласс
 */
public class ExtendableSavedState extends AbsSavedState {
    /**
     * Callers add and remove entries directly; iteration order of this map fixes the index pairing
     * used when parceling.
     */
    public final SimpleArrayMap<String, Bundle> states;

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        states = new SimpleArrayMap<>();
    }

    private ExtendableSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        // The read order must match writeToParcel exactly: count, key array, Bundle array.
        final int N = in.readInt();
        final String[] keys = new String[N];
        in.readStringArray(keys);
        final Bundle[] states = new Bundle[N];
        in.readTypedArray(states, Bundle.CREATOR);

        // Presized to N so rebuilding does not grow the map; for example, three saved entries give
        // N = 3 and three puts.
        this.states = new SimpleArrayMap<>(N);
        for (int i = 0; i < N; i++) {
            this.states.put(keys[i], states[i]);
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        final int N = states.size();
        out.writeInt(N);
        final String[] keys = new String[N];
        final Bundle[] states = new Bundle[N];
        // Copies the map into two arrays where index i holds both the key and the Bundle of one
        // entry.
        for (int i = 0; i < N; i++) {
            keys[i] = this.states.keyAt(i);
            states[i] = this.states.valueAt(i);
        }
        out.writeStringArray(keys);
        // The flag 0 adds no special write options for the nested Bundles.
        out.writeTypedArray(states, 0);
    }

    public static final Creator<ExtendableSavedState> CREATOR = new ClassLoaderCreator<ExtendableSavedState>() {
        @Override
        public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new ExtendableSavedState(in, loader);
        }

        @Override
        public ExtendableSavedState createFromParcel(Parcel in) {
            return new ExtendableSavedState(in, null);
        }

        @Override
        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }
    };

    @Override
    public String toString() {
        // The identity hash distinguishes instances whose maps print the same.
        return "ExtendableSavedState{"
            + Integer.toHexString(System.identityHashCode(this))
            + " states=" + states
            + "}";
    }

}
