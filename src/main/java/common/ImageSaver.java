package common;

import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a drawing as a PNG into the app's private "gallery" folder, the folder the coloring book's saved-drawings
 * list and the jigsaw read. The content resolver and description are not used: nothing goes to the device's
 * public gallery.
 */
public class ImageSaver {

    /** Returns the saved file's absolute path, or null when it could not be written. */
    public static String saveImage(Context context, ContentResolver resolver, Bitmap source, String title,
                                   String description) {
        File directory = new ContextWrapper(context).getDir("gallery", Context.MODE_PRIVATE);
        File file = new File(directory, title + "_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
}
