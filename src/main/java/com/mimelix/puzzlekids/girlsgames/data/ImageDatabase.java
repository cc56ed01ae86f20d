/*
 * Declares the Room database's two DAO accessors and the step that moves a version 1 database to
 * version 2 by adding an is_purchased column, which holds 0 for every existing row.
 */
package com.mimelix.puzzlekids.girlsgames.data;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.imagedata.ImageDao;
import app.imagedata.TreasureBoxDao;

public abstract class ImageDatabase extends RoomDatabase {
    public abstract ImageDao getImageDao();
    public abstract TreasureBoxDao getTreasureBoxDao();

    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL(
                    "ALTER TABLE image_data ADD COLUMN is_purchased INTEGER NOT NULL DEFAULT 0"
            );
        }
    };
}
