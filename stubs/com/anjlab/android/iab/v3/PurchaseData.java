// Stand-in for AnjLab's Android In-App Billing v3 library, com.anjlab.android.iab.v3.PurchaseData
// (not served on Maven Central): the fields of a purchase's JSON that the app reads.
package com.anjlab.android.iab.v3;

public class PurchaseData {
    public String orderId;
    public PurchaseState purchaseState;
}
