package app.imagedata;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A treasure box of the treasure land: the picture it hides (its path, a pattern the list matches
 * picture paths against) and whether it has been opened.
 */
@Entity(tableName = "treasure_box")
public class TreasureBox {

    @PrimaryKey
    @ColumnInfo(name = "img_id")
    private final int imageId;
    @ColumnInfo(name = "box_image")
    private final String boxImage;
    @ColumnInfo(name = "is_box_open")
    private final boolean boxOpen;

    public TreasureBox(int imageId, String boxImage, boolean boxOpen) {
        this.imageId = imageId;
        this.boxImage = boxImage;
        this.boxOpen = boxOpen;
    }

    public int getImageId() {
        return imageId;
    }

    public String getBoxImage() {
        return boxImage;
    }

    public boolean isBoxOpen() {
        return boxOpen;
    }
}
