// Stand-in for the billing library's product model (models): a product with its price. The stand-in lists none.
package models;

public class ProductEntry {
    private final String sku;
    private final String title;
    private final String price;

    public ProductEntry(String sku, String title, String price) {
        this.sku = sku;
        this.title = title;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}
