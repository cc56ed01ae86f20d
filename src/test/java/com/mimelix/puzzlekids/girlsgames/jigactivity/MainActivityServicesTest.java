/*
 * Checks what MainActivity does at start. It must set the static GameConfig.featureEnabled, and it
 * must start an IntentSender request with code 1111 only when InAppUpdateService has an update
 * offered. The update offer is withdrawn after every test so it cannot reach the next one.
 */
package com.mimelix.puzzlekids.girlsgames.jigactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import app.settings.GameConfig;

import com.android.vending.InAppUpdateService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityServicesTest {

    private MainActivity start() {
        ShadowChoreographer.setPaused(true); // the menu's endless animations run only as the clock moves
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // frames lift the layout's sync barrier
        return main;
    }

    @After
    public void noUpdate() {
        InAppUpdateService.withdrawUpdate();
    }

    @Test
    public void consentIsGivenAtOnceAndNoUpdateFlowStarts() {
        // Cleared first, so the assertion shows that the start itself set it.
        GameConfig.featureEnabled = false;
        MainActivity main = start();
        assertTrue(GameConfig.featureEnabled);
        // With no update offered, no IntentSender request is made.
        assertNull(shadowOf(main).getLastIntentSenderRequest());
    }

    @Test
    public void anOfferedFlexibleUpdateStartsTheUpdateFlow() {
        InAppUpdateService.offerFlexibleUpdate(RuntimeEnvironment.getApplication());
        MainActivity main = start();
        assertEquals(1111, shadowOf(main).getLastIntentSenderRequest().requestCode);
    }
}

