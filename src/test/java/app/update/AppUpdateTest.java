/*
 * Exercises the in-app update API against InAppUpdateService. By default it answers that there is
 * no update; after offerFlexibleUpdate it reports an update that allows only the flexible type.
 * check() registers a success listener and idles the main looper, so the answer has arrived before
 * it returns. The @After step withdraws any offer, so each test starts from the no-update state.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.vending.InAppUpdateService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AppUpdateManager manager = AppUpdateManagerFactory.create(activity);

    private AppUpdateInfo check() {
        final AppUpdateInfo[] answer = new AppUpdateInfo[1];
        manager.getAppUpdateInfo().addOnSuccessListener(info -> answer[0] = info);
        shadowOf(Looper.getMainLooper()).idle();
        return answer[0];
    }

    @After
    public void noUpdate() {
        InAppUpdateService.withdrawUpdate();
    }

    @Test
    public void theStoreAnswersNoUpdate() {
        AppUpdateInfo info = check();
        // Availability 1 means no update and 2 means an update is available; for the update type,
        // 0 is flexible and 1 is immediate.
        assertEquals(1, info.getUpdateAvailability());
        assertFalse(info.isUpdateTypeAllowed(0));
    }

    @Test
    public void anOfferedFlexibleUpdateStartsItsFlowOnce() throws Exception {
        InAppUpdateService.offerFlexibleUpdate(activity);
        AppUpdateInfo info = check();
        assertEquals(2, info.getUpdateAvailability());
        assertTrue(info.isUpdateTypeAllowed(0)); // 0 = flexible
        assertFalse(info.isUpdateTypeAllowed(1)); // no immediate update offered

        // The first start launches the flow through an IntentSender with request code 1111. A
        // second start with the same info returns false, so one info object starts the flow only
        // once.
        assertTrue(manager.startUpdateFlowForResult(info, 0, activity, 1111));
        assertEquals(1111, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        assertFalse(manager.startUpdateFlowForResult(info, 0, activity, 1111));
    }
}
