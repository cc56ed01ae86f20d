/*
 * Defines the version 2 SQLite schema for the image_data and treasure_box tables, builds it on a
 * fresh install and checks it after a migration, and hands out DAOs that are built once on first
 * use. createOpenHelper wraps a RoomOpenHelper delegate in a helper from the configured factory,
 * and RoomOpenHelper calls the delegate's createAllTables, onCreate, validateMigration and onOpen
 * at the matching stages of opening the file. onOpen stores the open connection and starts the
 * invalidation tracker, which watches both tables so that observers learn of writes.
 * clearAllTables empties both tables in one transaction and must run off the main thread. Both DAO
 * getters use this instance as their lock.
 */
package com.mimelix.puzzlekids.girlsgames.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import app.imagedata.ImageDao;
import app.imagedata.ImageDaoImpl;
import app.imagedata.TreasureBoxDao;
import app.imagedata.TreasureBoxDaoImpl;

public final class ImageDatabase_Impl extends ImageDatabase {
  /**
   * Volatile so that a DAO built under the lock by one thread is seen fully built by threads that
   * read it without the lock.
   */
  private volatile ImageDao _imageDao;

  private volatile TreasureBoxDao _treasureBoxDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 2 is the schema version this code expects, the target of MIGRATION_1_2; the two strings
    // passed after the delegate are the identity hashes RoomOpenHelper checks against the one
    // stored in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `image_data` (`img_id` INTEGER NOT NULL, `img_name` TEXT NOT NULL, `img_category` INTEGER NOT NULL, `img_is_complete` INTEGER NOT NULL, `is_purchased` INTEGER NOT NULL, PRIMARY KEY(`img_id`))");
        // img_name is unique, so inserting a second row with a name that already exists breaks
        // this index.
        db.execSQL("CREATE UNIQUE INDEX `index_image_data_img_name` ON `image_data` (`img_name`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `treasure_box` (`img_id` INTEGER NOT NULL, `box_image` TEXT NOT NULL, `is_box_open` INTEGER NOT NULL, PRIMARY KEY(`img_id`))");
        db.execSQL("CREATE UNIQUE INDEX `index_treasure_box_box_image` ON `treasure_box` (`box_image`)");
        // The row with id 42 records the schema's identity hash, which RoomOpenHelper reads on
        // each later open to detect a schema that does not match this code.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"ef76e2a41254538c8cda0cd4b3f43707\")");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Used when a destructive migration discards the old data; both tables are dropped so that
        // createAllTables can rebuild them.
        db.execSQL("DROP TABLE IF EXISTS `image_data`");
        db.execSQL("DROP TABLE IF EXISTS `treasure_box`");
      }

      @Override
      protected void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs any callbacks added to the database builder, in the order they were added, once the
        // tables exist on a new file.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The connection is stored and the tracker set up before the user callbacks run, so
        // queries those callbacks make already see change tracking.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      protected void validateMigration(@NonNull final SupportSQLiteDatabase db) {
        // The last Column argument is the primary key position: 1 for img_id, the only key column,
        // and 0 for the others.
        final HashMap<String, TableInfo.Column> _columnsImageData = new HashMap<String, TableInfo.Column>(5);
        _columnsImageData.put("img_id", new TableInfo.Column("img_id", "INTEGER", true, 1));
        _columnsImageData.put("img_name", new TableInfo.Column("img_name", "TEXT", true, 0));
        _columnsImageData.put("img_category", new TableInfo.Column("img_category", "INTEGER", true, 0));
        _columnsImageData.put("img_is_complete", new TableInfo.Column("img_is_complete", "INTEGER", true, 0));
        _columnsImageData.put("is_purchased", new TableInfo.Column("is_purchased", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImageData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImageData = new HashSet<TableInfo.Index>(1);
        _indicesImageData.add(new TableInfo.Index("index_image_data_img_name", true, Arrays.asList("img_name")));
        final TableInfo _infoImageData = new TableInfo("image_data", _columnsImageData, _foreignKeysImageData, _indicesImageData);
        final TableInfo _existingImageData = TableInfo.read(db, "image_data");
        // Runs only after a migration. Any difference in column type, nullability, key or index
        // from the expected schema aborts the open, and the message shows both the expected and
        // the found layout.
        if (!_infoImageData.equals(_existingImageData)) {
          throw new IllegalStateException("Migration didn't properly handle image_data(com.mimelix.puzzlekids.girlsgames.data.ImageData).\n"
                  + " Expected:\n" + _infoImageData + "\n"
                  + " Found:\n" + _existingImageData);
        }
        final HashMap<String, TableInfo.Column> _columnsTreasureBox = new HashMap<String, TableInfo.Column>(3);
        _columnsTreasureBox.put("img_id", new TableInfo.Column("img_id", "INTEGER", true, 1));
        _columnsTreasureBox.put("box_image", new TableInfo.Column("box_image", "TEXT", true, 0));
        _columnsTreasureBox.put("is_box_open", new TableInfo.Column("is_box_open", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTreasureBox = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTreasureBox = new HashSet<TableInfo.Index>(1);
        _indicesTreasureBox.add(new TableInfo.Index("index_treasure_box_box_image", true, Arrays.asList("box_image")));
        final TableInfo _infoTreasureBox = new TableInfo("treasure_box", _columnsTreasureBox, _foreignKeysTreasureBox, _indicesTreasureBox);
        final TableInfo _existingTreasureBox = TableInfo.read(db, "treasure_box");
        if (!_infoTreasureBox.equals(_existingTreasureBox)) {
          throw new IllegalStateException("Migration didn't properly handle treasure_box(com.mimelix.puzzlekids.girlsgames.data.TreasureBox).\n"
                  + " Expected:\n" + _infoTreasureBox + "\n"
                  + " Found:\n" + _existingTreasureBox);
        }
      }
    }, "ef76e2a41254538c8cda0cd4b3f43707", "36aa21b9a73b64315b159cf5685ba129");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Lists the tables whose changes are reported to observers; a table missing here would never
    // trigger an update.
    return new InvalidationTracker(this, "image_data","treasure_box");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes, checkpoint and VACUUM below
    // block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= 21;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // From API 21, the checks are deferred to commit instead, so the order of the deletes does
        // not matter.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `image_data`");
      _db.execSQL("DELETE FROM `treasure_box`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // Runs after the transaction ends, even on failure, and writes the WAL back into the main
      // file. VACUUM is skipped when an outer transaction is still open, since SQLite rejects it
      // inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public ImageDao getImageDao() {
    // Double-checked creation: the unlocked read is the fast path, and the second null check under
    // the lock stops two threads from each building a DAO.
    if (_imageDao != null) {
      return _imageDao;
    } else {
      synchronized(this) {
        if(_imageDao == null) {
          _imageDao = new ImageDaoImpl(this);
        }
        return _imageDao;
      }
    }
  }

  @Override
  @NonNull
  public TreasureBoxDao getTreasureBoxDao() {
    // Same lazy pattern as getImageDao, so each database instance has at most one
    // TreasureBoxDaoImpl.
    if (_treasureBoxDao != null) {
      return _treasureBoxDao;
    } else {
      synchronized(this) {
        if(_treasureBoxDao == null) {
          _treasureBoxDao = new TreasureBoxDaoImpl(this);
        }
        return _treasureBoxDao;
      }
    }
  }
}
