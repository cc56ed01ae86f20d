// Stand-in for the billing library's product ids (app.billing): the remove-ads and mega-pack products.
package app.billing;

public class BillingConstants {
    public static String adRemoveSku = "remove_ads";
    public static String megaPackSku = "mega_pack";
}
