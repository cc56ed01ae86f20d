package app.imagedata;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = ImageData.TABLE_NAME)
public class ImageData {

    /**
     * Used by the Entity annotation. The DAO queries write image_data as a literal, so changing
     * this constant alone would not move them.
     */
    static final String TABLE_NAME = "image_data";
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "img_id")
    private int id;
    @ColumnInfo(name = "img_name")
    private String name;
    @ColumnInfo(name = "img_category")
    private int category;
    @ColumnInfo(name = "img_is_complete")
    private boolean complete;
    @ColumnInfo(name = "is_purchased")
    private boolean purchased ;

    public ImageData(int id, String name, int category, boolean complete, boolean purchased) {
        this.id = id;
        this.name = name;
        this.category = category;
        this.complete = complete;
        this.purchased = purchased;
    }


    public int getCategory() {
        return category;
    }
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isComplete() {
        return complete;
    }
    public boolean isPurchased() {
        return purchased;
    }
}
