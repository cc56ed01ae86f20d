/*
 * Room queries for the treasure_box table: read every row, or insert one row, which fails rather
 * than replaces on a key conflict.
 */
package app.imagedata;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface TreasureBoxDao {

    @Query("SELECT * FROM treasure_box")
    List<TreasureBox> getAll();

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(TreasureBox treasureBox);

}
