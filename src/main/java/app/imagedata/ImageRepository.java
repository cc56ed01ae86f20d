/*
 * Process-wide access point to the image database. The first getInstance call builds the Room
 * database, and every later call returns the same repository. Each read and write goes straight to
 * the image or treasure box DAO.
 */
package app.imagedata;

import android.content.Context;

import androidx.room.Room;

import com.mimelix.puzzlekids.girlsgames.data.ImageDatabase;

import java.util.List;

public class ImageRepository {

    private static ImageRepository instance;
    private final ImageDatabase database;

    /**
     * Main-thread queries are allowed because every method here calls its DAO synchronously.
     * Without this, Room throws when these methods run on the UI thread.
     */
    private ImageRepository(Context context) {
        database = Room.databaseBuilder(context, ImageDatabase.class, "imageDB")
                .addMigrations(ImageDatabase.MIGRATION_1_2)  // Thêm bước migration
                .allowMainThreadQueries()
                .build();
    }

    /**
     * Synchronized so that concurrent first calls build only one database. The context from the
     * first call is the one kept, and later context arguments are ignored.
     */
    public static synchronized ImageRepository getInstance(Context context) {
        if (instance == null) {
            instance = new ImageRepository(context);
        }
        return instance;
    }

    public List<TreasureBox> getTreasureBoxes() {
        return database.getTreasureBoxDao().getAll();
    }

    public List<ImageData> getImagesByCategory(int category) {
        return database.getImageDao().findByCategory(category);
    }

    public ImageData getImageByName(String name) {
        return database.getImageDao().findByName(name);
    }

    public List<ImageData> getPurchasedImages() {
        return database.getImageDao().findPurchased();
    }

    public void saveImage(ImageData image) {
        database.getImageDao().insert(image);
    }

    public void saveTreasureBox(TreasureBox box) {
        database.getTreasureBoxDao().insert(box);
    }
}
