// Stand-in for AnjLab's Android In-App Billing v3 library, com.anjlab.android.iab.v3.BillingProcessor
// (not served on Maven Central). There is no Google Play here: connecting succeeds on the main
// looper (onPurchaseHistoryRestored, then onBillingInitialized; never inside the constructor), the
// user owns nothing, and a purchase never completes. Only a test's own call to
// addOwnedProductForTest makes a product owned.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingProcessor {

    public interface IBillingHandler {
        void onProductPurchased(String productId, PurchaseInfo details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    /** Owned product ids; filled only by tests (the library reads them from Google Play). */
    private static final List<String> ownedProducts = new ArrayList<>();

    private final IBillingHandler eventHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean connecting;
    private boolean connected;
    private boolean released;

    public BillingProcessor(Context context, String licenseKey, String merchantId, IBillingHandler handler) {
        this.eventHandler = handler;
        initialize();
    }

    /** Test hook of the stand-in: makes {@code productId} owned. */
    public static synchronized void addOwnedProductForTest(String productId) {
        ownedProducts.add(productId);
    }

    /** Test hook of the stand-in: owns nothing again. */
    public static synchronized void clearOwnedProductsForTest() {
        ownedProducts.clear();
    }

    /** Connects once; later calls while connecting or connected do nothing. */
    public void initialize() {
        if (connecting || connected || released) {
            return;
        }
        connecting = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                connecting = false;
                if (released) {
                    return;
                }
                connected = true;
                if (eventHandler != null) {
                    eventHandler.onPurchaseHistoryRestored();
                    eventHandler.onBillingInitialized();
                }
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    public void release() {
        released = true;
        connected = false;
    }

    public List<String> listOwnedProducts() {
        synchronized (BillingProcessor.class) {
            return new ArrayList<>(ownedProducts);
        }
    }

    /** No store here, so no purchase flow starts and no result ever arrives. */
    public boolean purchase(Activity activity, String productId) {
        return false;
    }
}
