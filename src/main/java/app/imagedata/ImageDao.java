/*
 * Declares the Room queries for the image_data table. They look rows up by name, by category or by
 * purchase flag, and one insert overwrites a row whose key already exists.
 */
package app.imagedata;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ImageDao {

    @Query("SELECT * FROM image_data WHERE img_name = :name LIMIT 1")
    ImageData findByName(String name);

    @Query("SELECT * FROM image_data WHERE img_category=:category")
    List<ImageData> findByCategory(int category);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ImageData imageData);

    @Query("SELECT * FROM image_data WHERE is_purchased = 1")
    List<ImageData> findPurchased();
}
