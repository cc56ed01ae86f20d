/*
 * Holds one picture's path and its per-list flags, and carries them between screens as a
 * Parcelable. The first constructor sets the path and its source; the second also sets the
 * spot-the-difference names. The locked, done and unlocked flags start false and change only
 * through their setters. writeToParcel and the Parcel constructor must keep the same field order,
 * because the reader takes values back by position.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of a list: a bundled asset path or a file path, and the list's flags for it.
 */
public class ImageItem implements Parcelable {

    private final String path;
    /** True when the path is a file on disk, false for a bundled asset. */
    private final boolean fromFile;
    private boolean locked;
    private boolean done;
    private boolean unlocked;
    /** Spot the difference: the changed picture and the dots image that go with path. */
    private String diffName;
    private String dotsName;

    public ImageItem(String path, boolean fromFile) {
        this.path = path;
        this.fromFile = fromFile;
    }

    public ImageItem(String path, String diffName, String dotsName, boolean fromFile) {
        this(path, fromFile);
        this.diffName = diffName;
        this.dotsName = dotsName;
    }

    /**
     * Reads in exactly the order writeToParcel writes: the path, the four booleans as bytes, then
     * the two names. Reordering either side shifts every later field. Any nonzero byte counts as
     * true.
     */
    protected ImageItem(Parcel in) {
        path = in.readString();
        fromFile = in.readByte() != 0;
        locked = in.readByte() != 0;
        done = in.readByte() != 0;
        unlocked = in.readByte() != 0;
        diffName = in.readString();
        dotsName = in.readString();
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };

    public String getPath() {
        return path;
    }

    public boolean isFromFile() {
        return fromFile;
    }

    public String getDiffName() {
        return diffName;
    }

    public String getDotsName() {
        return dotsName;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as one byte, 1 or 0. diffName and dotsName may be null:
        // writeString records a null and readString returns it as null.
        dest.writeString(path);
        dest.writeByte((byte) (fromFile ? 1 : 0));
        dest.writeByte((byte) (locked ? 1 : 0));
        dest.writeByte((byte) (done ? 1 : 0));
        dest.writeByte((byte) (unlocked ? 1 : 0));
        dest.writeString(diffName);
        dest.writeString(dotsName);
    }
}
