// Stand-in for the billing library's purchase model (models): one purchased product. The stand-in connector makes one
// only when a test calls reportPurchase.
package models;

public class PurchaseEntry {
    private final String sku;
    private final long purchaseTime = System.currentTimeMillis();

    public PurchaseEntry(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public int getQuantity() {
        return 1;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    /** 1 = purchased. */
    public int getPurchaseState() {
        return 1;
    }

    public boolean isAcknowledged() {
        return true;
    }
}
