/*
 * Implements TreasureBoxDao on a RoomDatabase. insert binds a TreasureBox into an INSERT OR ABORT
 * inside a transaction, and getAll reads every treasure_box row into a list on the caller's
 * thread. Three values are mapped both ways: img_id, a nullable box_image string and an
 * is_box_open flag stored as 1 or 0.
 */
package app.imagedata;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class TreasureBoxDaoImpl implements TreasureBoxDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TreasureBox> __insertionAdapterOfTreasureBox;

  private final EntityDeletionOrUpdateAdapter<TreasureBox> __deletionAdapterOfTreasureBox;

  private final EntityDeletionOrUpdateAdapter<TreasureBox> __updateAdapterOfTreasureBox;

  public TreasureBoxDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Because of OR ABORT, an insert that hits a key conflict fails with a constraint error
    // instead of overwriting the row, unlike the image insert, which replaces.
    this.__insertionAdapterOfTreasureBox = new EntityInsertionAdapter<TreasureBox>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `treasure_box`(`img_id`,`box_image`,`is_box_open`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TreasureBox value) {
        stmt.bindLong(1, value.getImageId());
        if (value.getBoxImage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBoxImage());
        }
        // The open flag becomes 1 for true and 0 for false.
        final int _tmp = value.isBoxOpen() ? 1 : 0;
        stmt.bindLong(3, _tmp);
      }
    };
    this.__deletionAdapterOfTreasureBox = new EntityDeletionOrUpdateAdapter<TreasureBox>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `treasure_box` WHERE `img_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TreasureBox value) {
        stmt.bindLong(1, value.getImageId());
      }
    };
    this.__updateAdapterOfTreasureBox = new EntityDeletionOrUpdateAdapter<TreasureBox>(__db) {
      @Override
      public String createQuery() {
        // img_id is both the first value and the WHERE key at position 4, so the bound id picks
        // the row it rewrites.
        return "UPDATE OR ABORT `treasure_box` SET `img_id` = ?,`box_image` = ?,`is_box_open` = ? WHERE `img_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TreasureBox value) {
        stmt.bindLong(1, value.getImageId());
        if (value.getBoxImage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBoxImage());
        }
        final int _tmp = value.isBoxOpen() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.getImageId());
      }
    };
  }

  @Override
  public void insert(final TreasureBox treasureBox) {
    // Commits only when the insert returns normally. If a conflicting row aborts the insert,
    // setTransactionSuccessful is skipped, endTransaction rolls back and the exception reaches the
    // caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTreasureBox.insert(treasureBox);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TreasureBox> getAll() {
    final String _sql = "SELECT * FROM treasure_box";
    // The query has no placeholders, so the statement is acquired with 0 arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfImageId = _cursor.getColumnIndexOrThrow("img_id");
      final int _cursorIndexOfBoxImage = _cursor.getColumnIndexOrThrow("box_image");
      final int _cursorIndexOfIsBoxOpen = _cursor.getColumnIndexOrThrow("is_box_open");
      // The list is sized from the row count, and an empty table gives an empty list.
      final List<TreasureBox> _result = new ArrayList<TreasureBox>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TreasureBox _item;
        final int _tmpImageId;
        _tmpImageId = _cursor.getInt(_cursorIndexOfImageId);
        final String _tmpBoxImage;
        _tmpBoxImage = _cursor.getString(_cursorIndexOfBoxImage);
        final boolean _tmpIsBoxOpen;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsBoxOpen);
        // Any nonzero stored value reads as open.
        _tmpIsBoxOpen = _tmp != 0;
        _item = new TreasureBox(_tmpImageId,_tmpBoxImage,_tmpIsBoxOpen);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
