/*
 * Implements ImageDao against a RoomDatabase, running each query on the caller's thread and
 * turning every cursor row into an ImageData. The three read methods share one pattern: acquire a
 * pooled RoomSQLiteQuery, bind the arguments, query, resolve column indexes by name, build the
 * objects, then close the cursor and release the statement in a finally block. Writes go through
 * an EntityInsertionAdapter inside an explicit transaction. Booleans are stored as the integers 1
 * and 0, and any nonzero value reads back as true.
 */
package app.imagedata;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class ImageDaoImpl implements ImageDao {
  /**
   * Every adapter and query in this class is bound to this database, which also owns the
   * transaction that insert opens.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ImageData> __insertionAdapterOfImageData;

  private final EntityDeletionOrUpdateAdapter<ImageData> __deletionAdapterOfImageData;

  private final EntityDeletionOrUpdateAdapter<ImageData> __updateAdapterOfImageData;

  private final SharedSQLiteStatement __preparedStmtOfMarkAsPurchased;

  public ImageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Binds the five columns in the order the INSERT lists them. Because of OR REPLACE, a row
    // whose img_id already exists is deleted and written again, so every column takes the new
    // values.
    this.__insertionAdapterOfImageData = new EntityInsertionAdapter<ImageData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `image_data`(`img_id`,`img_name`,`img_category`,`img_is_complete`,`is_purchased`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageData value) {
        stmt.bindLong(1, value.getId());
        // A null name is bound as SQL NULL, since bindString does not accept null.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getCategory());
        // Stored as an integer: complete true becomes 1 and false becomes 0.
        final int _tmp = value.isComplete() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1 = value.isPurchased() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
      }
    };
    this.__deletionAdapterOfImageData = new EntityDeletionOrUpdateAdapter<ImageData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `image_data` WHERE `img_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageData value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // The id is bound twice. Position 1 sets img_id and position 6 picks the row in the WHERE
    // clause, so the entity's id must match a stored row for the update to change anything.
    this.__updateAdapterOfImageData = new EntityDeletionOrUpdateAdapter<ImageData>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `image_data` SET `img_id` = ?,`img_name` = ?,`img_category` = ?,`img_is_complete` = ?,`is_purchased` = ? WHERE `img_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageData value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getCategory());
        final int _tmp = value.isComplete() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1 = value.isPurchased() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        stmt.bindLong(6, value.getId());
      }
    };
    // Takes two placeholders: the purchase flag value first, then the img_id of the row to change.
    this.__preparedStmtOfMarkAsPurchased = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE image_data SET is_purchased = ? WHERE img_id = ?";
        return _query;
      }
    };
  }

  @Override
  public ImageData findByName(final String name) {
    final String _sql = "SELECT * FROM image_data WHERE img_name = ? LIMIT 1";
    // Acquire takes the placeholder count, here 1 for the name. The statement comes from a shared
    // pool and must be released, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, and in SQL img_name = NULL never matches, so findByName(null)
    // returns null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once, before any row is read. If a column is missing,
      // getColumnIndexOrThrow throws instead of reading the wrong column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("img_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("img_name");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("img_category");
      final int _cursorIndexOfComplete = _cursor.getColumnIndexOrThrow("img_is_complete");
      final int _cursorIndexOfPurchased = _cursor.getColumnIndexOrThrow("is_purchased");
      final ImageData _result;
      // LIMIT 1 leaves at most one row. When nothing matches, moveToFirst returns false and the
      // method returns null, so callers must check for it.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpCategory;
        _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
        final boolean _tmpComplete;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfComplete);
        // Any nonzero stored value reads as true: 1 gives true and 0 gives false.
        _tmpComplete = _tmp != 0;
        final boolean _tmpPurchased;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPurchased);
        _tmpPurchased = _tmp_1 != 0;
        _result = new ImageData(_tmpId,_tmpName,_tmpCategory,_tmpComplete,_tmpPurchased);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ImageData> findByCategory(final int category) {
    final String _sql = "SELECT * FROM image_data WHERE img_category=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, category);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("img_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("img_name");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("img_category");
      final int _cursorIndexOfComplete = _cursor.getColumnIndexOrThrow("img_is_complete");
      final int _cursorIndexOfPurchased = _cursor.getColumnIndexOrThrow("is_purchased");
      // The list is sized from the row count. With no matching rows it comes back empty, never
      // null.
      final List<ImageData> _result = new ArrayList<ImageData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ImageData _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpCategory;
        _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
        final boolean _tmpComplete;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfComplete);
        _tmpComplete = _tmp != 0;
        final boolean _tmpPurchased;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPurchased);
        _tmpPurchased = _tmp_1 != 0;
        _item = new ImageData(_tmpId,_tmpName,_tmpCategory,_tmpComplete,_tmpPurchased);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final ImageData imageData) {
    // The insert runs in its own transaction. setTransactionSuccessful is reached only if the
    // insert did not throw, so endTransaction commits on success and rolls back otherwise.
    __db.beginTransaction();
    try {
      __insertionAdapterOfImageData.insert(imageData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ImageData> findPurchased() {
    final String _sql = "SELECT * FROM image_data WHERE is_purchased = 1";
    // The filter is written into the SQL itself, so the statement has zero placeholders and
    // nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("img_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("img_name");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("img_category");
      final int _cursorIndexOfComplete = _cursor.getColumnIndexOrThrow("img_is_complete");
      final int _cursorIndexOfPurchased = _cursor.getColumnIndexOrThrow("is_purchased");
      final List<ImageData> _result = new ArrayList<ImageData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ImageData _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpCategory;
        _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
        final boolean _tmpComplete;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfComplete);
        _tmpComplete = _tmp != 0;
        final boolean _tmpPurchased;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPurchased);
        _tmpPurchased = _tmp_1 != 0;
        _item = new ImageData(_tmpId,_tmpName,_tmpCategory,_tmpComplete,_tmpPurchased);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
