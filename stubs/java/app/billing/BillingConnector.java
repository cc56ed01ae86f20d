// Stand-in for the billing library's connector (app.billing): it connects at once and reports no purchases (unpaid);
// a purchase flow ends with no purchase. Callbacks are posted to the main looper, never made inside the call. Only a
// test's own call to reportPurchase(sku) makes it report a purchase.
package app.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;

import models.PurchaseEntry;
import status.BillingStatus;

public class BillingConnector {

    public static BillingConnector activeClient;
    private static final Handler main = new Handler(Looper.getMainLooper());
    private BillingListener listener;

    public static BillingConnector getInstance() {
        if (activeClient == null) {
            activeClient = new BillingConnector();
        }
        return activeClient;
    }

    public void startConnection(Activity activity, BillingListener listener) {
        this.listener = listener;
        main.post(() -> {
            listener.onPurchasesRecovered(new BillingStatus(), new ArrayList<>());
            listener.onHistoryLoaded(new ArrayList<>());
        });
    }

    public void launchPurchase(Activity activity, String sku) {
        Log.i("BillingConnector", "purchase flow for " + sku + " ended with no purchase");
        BillingListener target = listener;
        main.post(() -> target.onPurchasesUpdated(new ArrayList<>()));
    }

    /** For tests only: reports a purchase of sku to the listener last connected. */
    public void reportPurchase(String sku) {
        BillingListener target = listener;
        main.post(() -> target.onPurchasesUpdated(new ArrayList<>(Collections.singletonList(new PurchaseEntry(sku)))));
    }
}
