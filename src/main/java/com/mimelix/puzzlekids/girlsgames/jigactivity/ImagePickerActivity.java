/*
 * Runs a single camera or gallery request and turns the returned image into a cropped PNG in the
 * cache. onCreate starts the request from the intent's option, and onActivityResult picks the
 * source Uri for the matching request code. cropToFile decodes it, crops with cropToAspect,
 * shrinks with fitInto and writes the file, after which the activity finishes with either the file
 * Uri or a cancel. cameraFile is the only state, and it survives recreation through
 * onSaveInstanceState. showOptions and clearCache are static and need no running activity.
 */
package com.mimelix.puzzlekids.girlsgames.jigactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.mimelix.puzzlekids.girlsgames.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.ui.binding.ChoosePhotoDialogBinding;

/**
 * Takes a photo with the camera (image_picker_option 0) or picks one from the gallery (1), crops
 * it to the asked aspect (aspect_ratio_x : aspect_ratio_Y) and size (max_width, max_height), and
 * returns it as the Uri extra "path" of a cached file. Anything else returns RESULT_CANCELED.
 */
public class ImagePickerActivity extends AppCompatActivity {
    /**
     * Request codes that onActivityResult uses to tell which source answered.
     */
    static final int REQUEST_CAMERA = 1;
    static final int REQUEST_GALLERY = 2;
    /**
     * Sub-folder of the cache dir holding both camera captures and cropped results; clearCache
     * empties it.
     */
    private static final String CACHE_FOLDER = "picker";

    /**
     * Where a camera capture is written; it stays null for a gallery pick.
     */
    private File cameraFile;

    public interface OptionListener {
        void onCameraSelected();

        void onGallerySelected();

        void onCancelled();
    }

    /** The camera or gallery chooser. */
    public static void showOptions(Context context, OptionListener listener) {
        Dialog dialog = new Dialog(context, R.style.AlertDialogCustom);
        ChoosePhotoDialogBinding binding = ChoosePhotoDialogBinding.inflate(LayoutInflater.from(context));
        dialog.setContentView(binding.getRoot());
        binding.ivCam.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onCameraSelected();
        });
        binding.ivGal.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onGallerySelected();
        });
        binding.ivCross.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onCancelled();
        });
        // dismiss() does not fire the cancel listener, so each way of closing reports exactly one
        // of the three callbacks: a button, or a back press or outside touch.
        dialog.setOnCancelListener(d -> listener.onCancelled());
        dialog.show();
    }

    /** Deletes the images this picker left in the cache. */
    public static void clearCache(Context context) {
        File[] files = new File(context.getCacheDir(), CACHE_FOLDER).listFiles();
        // listFiles gives null when the folder does not exist or cannot be read.
        if (files != null)
            for (File f : files) f.delete();
    }

    private static File newCacheFile(Context context, String prefix) {
        File dir = new File(context.getCacheDir(), CACHE_FOLDER);
        // mkdirs does nothing when the folder already exists. The millisecond time makes names
        // such as "camera_<millis>.png" differ between calls made in different milliseconds.
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + ".png");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity already has a request in flight, so it only restores the camera
        // file and waits for onActivityResult instead of starting a second request.
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString("camera_file");
            if (path != null) cameraFile = new File(path);
            return;
        }
        int option = getIntent().getIntExtra("image_picker_option", -1);
        try {
            if (option == 0) {
                cameraFile = newCacheFile(this, "camera_");
                // The camera app writes through a FileProvider content Uri with the authority
                // "<package>.provider"; the grant flags let it write and read that Uri.
                Uri output = FileProvider.getUriForFile(this, getPackageName() + ".provider", cameraFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(intent, REQUEST_CAMERA);
            } else if (option == 1) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQUEST_GALLERY);
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        } catch (Exception e) {
            // Any failure starting the request, such as no app to handle it or a file the provider
            // rejects, ends the activity as cancelled.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) outState.putString("camera_file", cameraFile.getAbsolutePath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri source = null;
        if (resultCode == Activity.RESULT_OK) {
            // With EXTRA_OUTPUT set, the picture is in cameraFile rather than in the returned
            // data, so the file itself becomes the source.
            if (requestCode == REQUEST_CAMERA && cameraFile != null) source = Uri.fromFile(cameraFile);
            if (requestCode == REQUEST_GALLERY && data != null) source = data.getData();
        }
        // A cancelled request, a missing source and any failure inside cropToFile all end as
        // RESULT_CANCELED.
        Uri result = source == null ? null : cropToFile(source);
        if (result != null) {
            setResult(RESULT_OK, new Intent().putExtra("path", result));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** Centre-crops the image to the asked aspect, scales it into the asked size and caches it. */
    private Uri cropToFile(Uri source) {
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
        // decodeStream gives null for data it cannot decode.
        if (bitmap == null) return null;
        Intent intent = getIntent();
        // Cropping needs lock_aspect_ratio and both ratio parts above zero, or the picture keeps
        // its shape; the height part is read under the key "aspect_ratio_Y".
        int ax = intent.getIntExtra("aspect_ratio_x", 0);
        int ay = intent.getIntExtra("aspect_ratio_Y", 0);
        if (intent.getBooleanExtra("lock_aspect_ratio", false) && ax > 0 && ay > 0)
            bitmap = cropToAspect(bitmap, ax, ay);
        if (intent.getBooleanExtra("set_bitmap_max_width_height", false))
            bitmap = fitInto(bitmap, intent.getIntExtra("max_width", 1000), intent.getIntExtra("max_height", 1000));
        File file = newCacheFile(this, "crop_");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        }
        // The raw capture is deleted once the crop is written, leaving only the crop_ file in the
        // cache folder.
        if (cameraFile != null) cameraFile.delete();
        return Uri.fromFile(file);
    }

    /** The largest centred part of the bitmap with width : height = ax : ay. */
    static Bitmap cropToAspect(Bitmap bitmap, int ax, int ay) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // Full width is tried first, and the long cast keeps w * ay from overflowing int. Example:
        // 1000x800 at 1:1 gives ch = 1000, which is over 800, so the crop becomes 800x800 at x =
        // 100, y = 0.
        int cw = w, ch = (int) ((long) w * ay / ax);
        if (ch > h) {
            ch = h;
            cw = (int) ((long) h * ax / ay);
        }
        // When the shape already matches, the same bitmap is returned without a copy.
        if (cw == w && ch == h) return bitmap;
        // Math.max(1, ...) keeps a very thin picture from asking createBitmap for a zero size,
        // which it rejects.
        return Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, Math.max(1, cw), Math.max(1, ch));
    }

    /** Scales the bitmap down, keeping its aspect, so it fits maxW x maxH. */
    static Bitmap fitInto(Bitmap bitmap, int maxW, int maxH) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // A picture already within both limits is never enlarged.
        if (w <= maxW && h <= maxH) return bitmap;
        // The smaller ratio bounds both sides, so 2000x1000 into 1000x1000 gives scale 0.5 and a
        // 1000x500 result.
        float scale = Math.min(maxW / (float) w, maxH / (float) h);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
    }
}
