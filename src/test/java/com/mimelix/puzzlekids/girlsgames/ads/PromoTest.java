/*
 * Drives the home menu against a local ContentServer until promo version 2 is stored. It then
 * marks a promo as due, resumes the menu and follows the NewApp screen it started. Tapping yes
 * there must start a VIEW intent on the downloaded link with a referrer appended, and must mark
 * the promo as shown. Static fields in AdConfigLoader, MainActivity and GameConfig are set first,
 * because they outlive single activities.
 */
package com.mimelix.puzzlekids.girlsgames.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.ads.AdConfigLoader;
import app.settings.GameConfig;

import com.mimelix.puzzlekids.girlsgames.R;
import com.mimelix.puzzlekids.girlsgames.jigactivity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import testsupport.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class PromoTest {

    @Test
    public void thePromoFromTheContentServerIsShownAndYesOpensItsLinkOnce() throws Exception {
        // Cleared so that any promo image seen later comes from this run.
        AdConfigLoader.adImage = null;
        MainActivity.newAppPrefs = null; // a fresh process: the menu fetches the promo
        ShadowChoreographer.setPaused(true); // the menu's endless animations run only as the clock moves
        ActivityController<MainActivity> menu;
        try (ContentServer server = new ContentServer()) {
            menu = Robolectric.buildActivity(MainActivity.class).setup();
            // Real sleeps give the server and background work time, while idling delivers what
            // they post. At most 400 rounds of 50 ms bound the wait near 20 s.
            for (int i = 0; i < 400 && menu.get().getStoredAdVersion() != 2; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
        }
        assertEquals(2, menu.get().getStoredAdVersion()); // the promo's version is kept
        assertTrue(AdConfigLoader.adLink.endsWith("details?id=com.example.promogame"));

        // Back on the menu after a picture was played, the promo is shown.
        GameConfig.promoDue = true;
        // Starts from setup are discarded, so the queue holds only what the resume started.
        shadowOf(menu.get()).clearNextStartedActivities();
        menu.pause().resume();
        Intent shown = shadowOf(menu.get()).getNextStartedActivity();
        // Other activities may be started on resume; they are skipped until the NewApp intent is
        // found or the queue is empty.
        while (shown != null && !NewApp.class.getName().equals(shown.getComponent().getClassName())) {
            shown = shadowOf(menu.get()).getNextStartedActivity();
        }
        assertNotNull(shown);
        NewApp promo = Robolectric.buildActivity(NewApp.class, shown).setup().get();
        promo.findViewById(R.id.btnYes).performClick();
        Intent opened = shadowOf(promo).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString().startsWith(AdConfigLoader.adLink + "&referrer="));
        assertTrue(MainActivity.newAppPrefs.isShowNewApp(promo)); // never shown again
    }
}
