/*
 * Robolectric tests cover the shop against a billing connector whose purchase flow ends with no
 * purchase; only reportPurchase reports one. openShopOnline marks the active network as Wi-Fi so
 * the shop takes its online path. The tests check that long clicks on offers grant no coins and no
 * remove-ads, and that a reported remove-ads purchase stores the flag and greys only that offer.
 */
package com.mimelix.puzzlekids.girlsgames.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import app.billing.BillingConnector;
import app.billing.BillingConstants;
import app.settings.AppPreferences;

import com.mimelix.puzzlekids.girlsgames.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {

    /**
     * The Wi-Fi capabilities are set after setup, then the looper is drained so that any posted
     * network work runs.
     */
    private ShopActivity openShopOnline() {
        ActivityController<ShopActivity> controller = Robolectric.buildActivity(ShopActivity.class).setup();
        ConnectivityManager cm = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void buyingCoinsOrRemoveAdsGrantsNothingWithoutAPurchase() {
        ShopActivity shop = openShopOnline();
        int coins = AppPreferences.getCoin(shop);

        // Long clicks start purchase flows. The connector posts its callbacks to the main looper,
        // so it is drained before checking.
        assertTrue(shop.findViewById(R.id.small_banner2).performLongClick());
        assertTrue(shop.findViewById(R.id.small_banner1_parent).performLongClick());
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(ShadowToast.getTextOfLatestToast()); // online: the purchase flow ran
        assertEquals(coins, AppPreferences.getCoin(shop));
        assertFalse(new AppPreferences("pref_name", "pref_key").isRemoveAds(shop));
        assertEquals(1f, shop.findViewById(R.id.small_banner1_parent).getAlpha(), 0f);
    }

    @Test
    public void aReportedRemoveAdsPurchaseGreysTheRemoveAdsOfferOnly() {
        ShopActivity shop = openShopOnline();

        // The purchase report is posted as well, hence the idle.
        BillingConnector.getInstance().reportPurchase(BillingConstants.adRemoveSku);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(new AppPreferences("pref_name", "pref_key").isRemoveAds(shop));
        // The remove-ads offer drops to 0.5 alpha while the mega pack stays at 1.
        assertEquals(0.5f, shop.findViewById(R.id.small_banner1_parent).getAlpha(), 0f);
        assertEquals(1f, shop.findViewById(R.id.mega_lay).getAlpha(), 0f);
    }
}
