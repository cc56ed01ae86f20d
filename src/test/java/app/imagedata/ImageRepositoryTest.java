/*
 * Checks the image repository's round trip. Saving the same name twice leaves a single row, which
 * the purchased and category queries both see, and a treasure box is read back with its open flag
 * and image path.
 */
package app.imagedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageRepositoryTest {

    /** Drops the app's repository singleton, so each test starts on the fresh database Robolectric gives it. */
    public static ImageRepository freshRepository() throws Exception {
        // The singleton is cleared by reflection on the private static field named "instance".
        // Renaming that field breaks every test that uses this helper.
        Field instance = ImageRepository.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return ImageRepository.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void purchasedThenCompletedPictureAndTreasureBoxesAreReadBack() throws Exception {
        ImageRepository repo = freshRepository();
        repo.saveImage(new ImageData(7, "animals/animal3.png", 0, false, true));
        assertEquals(1, repo.getPurchasedImages().size());

        // Same id and name as before, with only the fourth argument changed. The assertions then
        // read the picture back as complete and still purchased, and the category count stays at
        // one.
        repo.saveImage(new ImageData(7, "animals/animal3.png", 0, true, true));
        ImageData back = repo.getImageByName("animals/animal3.png");
        assertTrue(back.isComplete() && back.isPurchased());
        assertEquals(1, repo.getImagesByCategory(0).size());

        repo.saveTreasureBox(new TreasureBox(3, "treasure/treasure3.png", true));
        List<TreasureBox> boxes = repo.getTreasureBoxes();
        assertEquals(1, boxes.size());
        assertTrue(boxes.get(0).isBoxOpen());
        assertEquals("treasure/treasure3.png", boxes.get(0).getBoxImage());
    }
}
