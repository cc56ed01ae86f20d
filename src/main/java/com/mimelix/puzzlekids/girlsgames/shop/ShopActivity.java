/*
 * An Android shop screen that sells ad removal, a mega pack and three coin packs through a billing
 * connector, and saves the results in stored preferences. onCreate sets a full-screen window,
 * binds views, starts the billing connection and then attaches listeners. A single tap on a
 * product only shows a hint; a long press sets pendingPurchase and launches the purchase if a
 * network is present. Billing callbacks apply each purchase: ad removal and the mega pack save
 * flags and grey out their tiles, and coin packs add coins only while pendingPurchase is set.
 * Price labels come from the product-details callback, and the coin total is redrawn on resume and
 * after each purchase.
 */
package com.mimelix.puzzlekids.girlsgames.shop;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.billing.BillingConnector;
import app.billing.BillingConstants;
import app.billing.BillingListener;
import app.core.FullscreenHelper;
import app.settings.AppPreferences;
import app.settings.GameConfig;

import com.mimelix.puzzlekids.girlsgames.R;

import models.ProductEntry;
import models.PurchaseEntry;
import status.BillingStatus;

import java.util.ArrayList;
import java.util.List;

public class ShopActivity extends AppCompatActivity {
    /**
     * Every long press sets this flag, and applying a matching purchase clears it. It gates coin
     * credits so that only a purchase launched from this screen adds coins. Because one flag is
     * shared by all products, the first matching purchase applied clears it.
     */
    private boolean pendingPurchase = false;
    /**
     * Both billing callbacks append every reported purchase here, with no check for duplicates.
     */
    private final List<PurchaseEntry> purchases = new ArrayList<>();
    /**
     * Filled by onHistoryLoaded on the UI thread, one entry per product detail received.
     */
    private final List<ProductEntry> productDetails = new ArrayList<>();
    private BillingConnector billingManager;

    /**
     * Coins added to the stored total when the matching coin pack is applied in
     * onPurchasesUpdated.
     */
    private final int coins500Reward = 500;
    private final int coins1000Reward = 1000;
    private final int coins2000Reward = 2000;
    private final int coins3000Reward = 3000;

    private ImageView bannerOne;
    private ImageView bannerTwo;
    private ImageView bannerThree;
    private ImageView bannerFour;
    /**
     * megaLayout is the mega pack tile and bannerOneParent is the ad-removal tile; each is dimmed
     * to half alpha and disabled once its product is found owned.
     */
    private ConstraintLayout megaLayout;
    private ConstraintLayout bannerOneParent;

    private ImageView shopButton;
    private TextView coinText;
    private ImageView menuButton;

    private TextView coin500Text;
    private TextView coin1000Text;
    private TextView coin2000Text;
    private TextView shopButtonText;
    private TextView adFreeText;

    private AppPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws, so
        // these calls come first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Runs before setContentView, so anything it changes is in place when the layout inflates.
        GameConfig.applySavedLanguage(this);
        setContentView(R.layout.activity_shop);

        // bindViews must run first because the billing callbacks and the listeners use the bound
        // views and prefs.
        bindViews();
        initBilling();
        setBannerListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FullscreenHelper.setFullscreen(this);

        // Re-read on every resume so coins earned on other screens show up here; a total of zero
        // leaves the label as the layout set it.
        int coins = AppPreferences.getCoin(this);
        if (coins > 0) {
            coinText.setText(Integer.toString(coins));
        }
    }

    private void bindViews() {
        bannerOne = findViewById(R.id.small_banner1);
        bannerTwo = findViewById(R.id.small_banner2);
        bannerThree = findViewById(R.id.small_banner3);
        bannerFour = findViewById(R.id.small_banner4);
        shopButton = findViewById(R.id.greenbutton_shop);
        coinText = findViewById(R.id.coin_text);
        menuButton = findViewById(R.id.jig_images_menu);
        coin500Text = findViewById(R.id.tv_coin_500);
        coin1000Text = findViewById(R.id.tv_coin_1000);
        coin2000Text = findViewById(R.id.tv_coin_2000);
        shopButtonText = findViewById(R.id.greenbutton_shop_tv);
        adFreeText = findViewById(R.id.only_ad_free);
        megaLayout = findViewById(R.id.mega_lay);

        bannerOneParent = findViewById(R.id.small_banner1_parent);

        // prefs is used by the billing callbacks for setRemoveAds, so it has to exist before
        // initBilling starts the connection.
        if (prefs == null) {
            prefs = new AppPreferences("pref_name", "pref_key");
        }

        int coins = AppPreferences.getCoin(this);
        if (coins > 0) {
            coinText.setText(Integer.toString(coins));
        }

        // Both tiles start fully opaque and enabled; the billing callbacks dim them later if their
        // product turns out to be owned.
        megaLayout.setAlpha(1f);
        megaLayout.setEnabled(true);

        bannerOneParent.setAlpha(1f);
        bannerOneParent.setEnabled(true);
    }

    private void initBilling() {
        billingManager = BillingConnector.getInstance();

        // View changes in these callbacks are posted with runOnUiThread, so the callbacks can be
        // delivered on any thread; preference writes happen directly on the callback's thread.
        billingManager.startConnection(this, new BillingListener() {
            @Override
            public void onPurchasesUpdated(List<PurchaseEntry> purchases) {
                // SKUs are compared without regard to case, and each branch below is checked on
                // its own for every purchase.
                for (PurchaseEntry p : purchases) {
                    String sku = p.getSku();
                    p.getQuantity();
                    p.getPurchaseTime();

                    if (sku.equalsIgnoreCase(BillingConstants.adRemoveSku)) {
                        prefs.setRemoveAds(ShopActivity.this, true);
                        pendingPurchase = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bannerOneParent.setAlpha(0.5f);
                                bannerOneParent.setEnabled(false);
                                bannerOneParent.setClickable(false);
                            }
                        });
                    }

                    // The whole branch runs only while isFullpackReward is unset, and the
                    // 2000-coin bonus also needs isFullpackRewardMain unset. Example: with coins
                    // at 300 and both flags false, the first report sets both flags, raises coins
                    // to 2300 and removes ads; a later report of the same purchase skips the
                    // branch.
                    if (sku.equalsIgnoreCase(BillingConstants.megaPackSku) && !AppPreferences.isFullpackReward(ShopActivity.this)) {
                        AppPreferences.setFullpackReward(ShopActivity.this, true);
                        if (!AppPreferences.isFullpackRewardMain(ShopActivity.this)) {
                            AppPreferences.setFullpackRewardMain(ShopActivity.this, true);
                            AppPreferences.setCoin(ShopActivity.this, AppPreferences.getCoin(ShopActivity.this) + 2000);
                        }
                        prefs.setRemoveAds(ShopActivity.this, true);
                        pendingPurchase = false;

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                megaLayout.setAlpha(0.5f);
                                megaLayout.setEnabled(false);
                                megaLayout.setClickable(false);
                            }
                        });
                    }

                    // Coins are granted only for a purchase started from this screen
                    if (sku.equalsIgnoreCase("coins500") && pendingPurchase) {
                        // Example: a long press on bannerTwo sets the flag, and a stored total of
                        // 120 becomes 620. The flag is then cleared, so a repeated report of the
                        // same coins500 purchase adds nothing.
                        AppPreferences.setCoin(ShopActivity.this, AppPreferences.getCoin(ShopActivity.this) + coins500Reward);
                        pendingPurchase = false;
                    }
                    if (sku.equalsIgnoreCase("coins1000") && pendingPurchase) {
                        AppPreferences.setCoin(ShopActivity.this, AppPreferences.getCoin(ShopActivity.this) + coins1000Reward);
                        pendingPurchase = false;
                    }
                    if (sku.equalsIgnoreCase("coins2000") && pendingPurchase) {
                        AppPreferences.setCoin(ShopActivity.this, AppPreferences.getCoin(ShopActivity.this) + coins2000Reward);
                        pendingPurchase = false;
                    }

                    // Every purchase is recorded and the coin label refreshed, whatever its SKU.
                    ShopActivity.this.purchases.add(p);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateCoinsText();
                        }
                    });
                }
            }

            @Override
            public void onPurchasesRecovered(BillingStatus billingResult, List<PurchaseEntry> purchases) {
                // Recovered purchases only restore ad removal and the mega pack; this path has no
                // coin-pack branches, so recovered coin purchases add no coins. Long-press
                // listeners are also removed, so an owned tile cannot start its purchase again.
                for (PurchaseEntry p : purchases) {
                    String sku = p.getSku();
                    p.getQuantity();
                    p.getPurchaseTime();

                    if (sku.equalsIgnoreCase(BillingConstants.adRemoveSku)) {
                        prefs.setRemoveAds(ShopActivity.this, true);
                        pendingPurchase = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bannerOneParent.setAlpha(0.5f);
                                bannerOneParent.setEnabled(false);
                                bannerOneParent.setClickable(false);
                                bannerOneParent.setOnLongClickListener(null);
                            }
                        });
                    }

                    // The same once-only flags as in onPurchasesUpdated decide whether the
                    // 2000-coin bonus is added. Both tiles are disabled here because the mega pack
                    // also sets ad removal.
                    if (sku.equalsIgnoreCase(BillingConstants.megaPackSku) && !AppPreferences.isFullpackReward(ShopActivity.this)) {
                        AppPreferences.setFullpackReward(ShopActivity.this, true);
                        if (!AppPreferences.isFullpackRewardMain(ShopActivity.this)) {
                            AppPreferences.setFullpackRewardMain(ShopActivity.this, true);
                            AppPreferences.setCoin(ShopActivity.this, AppPreferences.getCoin(ShopActivity.this) + 2000);
                        }
                        prefs.setRemoveAds(ShopActivity.this, true);
                        pendingPurchase = false;

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                megaLayout.setAlpha(0.5f);
                                megaLayout.setEnabled(false);
                                megaLayout.setClickable(false);
                                megaLayout.setOnLongClickListener(null);
                                bannerOneParent.setAlpha(0.5f);
                                bannerOneParent.setEnabled(false);
                                bannerOneParent.setClickable(false);
                                bannerOneParent.setOnLongClickListener(null);
                            }
                        });
                    }

                    ShopActivity.this.purchases.add(p);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateCoinsText();
                        }
                    });
                }
            }

            @Override
            public void onHistoryLoaded(List<ProductEntry> details) {
                // The whole loop, including productDetails.add, runs on the UI thread. A null list
                // leaves every price label as the layout set it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (details != null) {
                            for (ProductEntry detail : details) {
                                String sku = detail.getSku();
                                if (sku.equalsIgnoreCase(BillingConstants.megaPackSku)) {
                                    // Each label gets the price of the product whose SKU matches;
                                    // products with other SKUs are only stored.
                                    shopButtonText.setText("" + detail.getPrice());
                                }
                                if (sku.equalsIgnoreCase(BillingConstants.adRemoveSku)) {
                                    adFreeText.setText("" + detail.getPrice());
                                }
                                if (sku.equalsIgnoreCase("coins500")) {
                                    coin500Text.setText("" + detail.getPrice());
                                }
                                if (sku.equalsIgnoreCase("coins1000")) {
                                    coin1000Text.setText("" + detail.getPrice());
                                }
                                if (sku.equalsIgnoreCase("coins2000")) {
                                    coin2000Text.setText("" + detail.getPrice());
                                }

                                productDetails.add(detail);
                            }
                        }
                    }
                });
            }
        });
    }

    private void setBannerListeners() {
        // Taps only show a hint; purchases start only from the long-press listeners below.
        bannerOneParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(ShopActivity.this, "Press and hold", Toast.LENGTH_SHORT).show();
            }
        });

        bannerTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(ShopActivity.this, "Press and hold", Toast.LENGTH_SHORT).show();
            }
        });

        bannerThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(ShopActivity.this, "Press and hold", Toast.LENGTH_SHORT).show();
            }
        });

        bannerFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(ShopActivity.this, "Press and hold", Toast.LENGTH_SHORT).show();
            }
        });

        megaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(ShopActivity.this, "Press and hold", Toast.LENGTH_SHORT).show();
            }
        });

        bannerOneParent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The flag is set before launching so that it is already true when
                // onPurchasesUpdated reports the coin purchase. It stays set if purchaseProduct
                // finds no network.
                pendingPurchase = true;
                purchaseProduct(BillingConstants.adRemoveSku);
                return true;
            }
        });

        bannerTwo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                pendingPurchase = true;
                purchaseProduct("coins500");
                return true;
            }
        });

        bannerThree.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                pendingPurchase = true;
                purchaseProduct("coins1000");
                return true;
            }
        });

        bannerFour.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                pendingPurchase = true;
                purchaseProduct("coins2000");
                return true;
            }
        });

        megaLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                pendingPurchase = true;
                purchaseProduct(BillingConstants.megaPackSku);
                return true;
            }
        });

        // Closes the shop. overridePendingTransition after finish picks the exit animation, and 0
        // means no enter animation.
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, R.anim.slide_out_left);
            }
        });
    }

    private void purchaseProduct(String sku) {
        // Launches through the static activeClient, not billingManager; without a network only the
        // no-internet toast is shown.
        if (isNetworkAvailable(ShopActivity.this)) {
            BillingConnector.activeClient.launchPurchase(ShopActivity.this, sku);
        } else {
            Toast.makeText(this, getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        // On API 23 and above, the active network counts only if its capabilities include Wi-Fi,
        // cellular, Ethernet or Bluetooth transport. Whether the internet is actually reachable is
        // not tested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork == null) return false;
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            return capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH));
        } else {
            // Older devices fall back to the deprecated NetworkInfo and report true only when the
            // active network is connected.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        }
    }

    /**
     * Unlike onResume and bindViews, this writes the total even when it is zero.
     */
    private void updateCoinsText() {
        int coins = AppPreferences.getCoin(this);
        coinText.setText(String.valueOf(coins));
    }
}
