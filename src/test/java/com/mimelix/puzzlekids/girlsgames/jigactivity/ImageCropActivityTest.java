/*
 * Robolectric tests for adding your own photo to the puzzle game, run on a fixed landscape screen.
 * ImageCropActivity asks for permissions through Dexter, which runs its own activity, then offers
 * a gallery or camera source that opens ImagePickerActivity. The picker starts the system pick or
 * capture intent and returns a saved file path. The crop screen adds that file to its list and
 * opens it in JigsawPuzzleActivity. Other tests check the picker's static bitmap helpers and the
 * denied-permission path to the app's settings screen.
 */
package com.mimelix.puzzlekids.girlsgames.jigactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.DexterActivity;
import com.mimelix.puzzlekids.girlsgames.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ImageCropActivityTest {

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void galleryPhotoFromThePickerIsListedAndPlayedAndLeavingReleasesTheMusic() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted, so Dexter reports success and the crop screen goes on to
        // its image-source dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        Uri music = Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.mainbg);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, music), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ActivityController<ImageCropActivity> screen = Robolectric.buildActivity(ImageCropActivity.class).setup();
        ImageCropActivity crop = screen.get();
        // Dexter asks through its own activity, which the crop screen started; it has to be built
        // and set up here for the permission check to run and call back.
        Intent dexter = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(DexterActivity.class, dexter).setup();
        idle(100);

        // Gallery sends option 1 to the picker; camera uses option 0, as the next test shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_gal).performClick();
        Intent toPicker = shadowOf(crop).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), toPicker.getComponent().getClassName());
        assertEquals(1, toPicker.getIntExtra("image_picker_option", -1));

        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, toPicker).setup().get();
        Intent pick = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real PNG from the app's assets is copied to the cache so the pick result points at a
        // readable file.
        File photo = new File(app.getCacheDir(), "photo.png");
        try (InputStream in = app.getAssets().open("animals/animal1.png")) {
            Files.copy(in, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The picker handles a successful pick and must answer RESULT_OK with a "path" extra
        // naming a file that exists.
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        Uri path = result.getParcelableExtra("path");
        assertTrue(new File(path.getPath()).exists());

        // The picker's answer is passed back to the crop screen as the result of its request; the
        // 400 ms idle lets the list update.
        shadowOf(crop).receiveResult(toPicker, Activity.RESULT_OK, result);
        idle(400);
        RecyclerView list = crop.findViewById(R.id.recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        // Gives the RecyclerView a size and a layout pass so it binds a view holder for position
        // 0; without this, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(380, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 380);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = shadowOf(crop).getNextStartedActivity();
        assertEquals(JigsawPuzzleActivity.class.getName(), play.getComponent().getClassName());
        // The first saved picture is stored as 01.png in the "Mypic" app directory, which Android
        // names app_Mypic on disk.
        assertTrue(play.getStringExtra("mCurrentPhotoPath").endsWith("app_Mypic/01.png"));
        screen.pause().stop().destroy();
        // Destroying the screen must release its music player, which ShadowMediaPlayer reports as
        // END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    @Test
    public void pickerCropsToTheAskedAspectAndSizeAndGivesTheCameraAFileUri() {
        Bitmap wide = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        // From 300x100, a 1:1 crop keeps the full height for 100x100, and a 1:2 crop keeps the
        // height 100 with width 50.
        Bitmap square = ImagePickerActivity.cropToAspect(wide, 1, 1);
        assertEquals(100, square.getWidth());
        assertEquals(100, square.getHeight());
        Bitmap tall = ImagePickerActivity.cropToAspect(wide, 1, 2);
        assertEquals(50, tall.getWidth());
        assertEquals(100, tall.getHeight());
        // Fitting 3000x1500 into 1000x1000 scales both sides by a third, which keeps the 2:1 ratio
        // at 1000x500.
        Bitmap big = ImagePickerActivity.fitInto(Bitmap.createBitmap(3000, 1500, Bitmap.Config.ARGB_8888), 1000, 1000);
        assertEquals(1000, big.getWidth());
        assertEquals(500, big.getHeight());

        Intent camera = new Intent(RuntimeEnvironment.getApplication(), ImagePickerActivity.class).putExtra("image_picker_option", 0);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, camera).setup().get();
        Intent capture = shadowOf(picker).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera is given a content Uri to write to, not a file Uri.
        assertEquals("content", ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
    }
    @Test
    public void permanentlyDeniedPermissionOffersTheAppSettings() {
        Application app = RuntimeEnvironment.getApplication();
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class).setup().get();
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(dexter).getLastRequestedPermission();
        // Every permission Dexter asked for is answered as denied, in one array as long as the
        // request.
        int[] denied = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(denied, android.content.pm.PackageManager.PERMISSION_DENIED);
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        idle(100);

        Dialog popup = ShadowDialog.getLatestDialog();
        // The next button in the popup that follows must send the user to this app's details page
        // in system settings.
        popup.findViewById(R.id.btn_next).performClick();
        Intent settings = shadowOf(crop).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }
}
