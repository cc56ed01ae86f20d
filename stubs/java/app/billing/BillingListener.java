// Stand-in for the billing library's listener (app.billing): what the connector reports back.
package app.billing;

import java.util.List;

import models.ProductEntry;
import models.PurchaseEntry;
import status.BillingStatus;

public interface BillingListener {
    void onPurchasesUpdated(List<PurchaseEntry> purchases);

    void onPurchasesRecovered(BillingStatus billingResult, List<PurchaseEntry> purchases);

    void onHistoryLoaded(List<ProductEntry> details);
}
