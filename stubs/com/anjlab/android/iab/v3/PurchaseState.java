// Stand-in for AnjLab's Android In-App Billing v3 library, com.anjlab.android.iab.v3.PurchaseState
// (not served on Maven Central): the state a purchase's JSON reports (0 = purchased).
package com.anjlab.android.iab.v3;

public enum PurchaseState {
    PurchasedSuccessfully,
    Canceled,
    Refunded,
    SubscriptionExpired
}
