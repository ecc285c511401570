// Stand-in for AnjLab's Android In-App Billing v3 library, com.anjlab.android.iab.v3.PurchaseInfo
// (not served on Maven Central): a purchase as Google Play reports it, its JSON and signature,
// with the JSON parsed into purchaseData (null when the JSON does not parse).
package com.anjlab.android.iab.v3;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseInfo {

    public final String responseData;
    public final String signature;
    public final PurchaseData purchaseData;

    public PurchaseInfo(String responseData, String signature) {
        this.responseData = responseData;
        this.signature = signature;
        this.purchaseData = parseResponseData(responseData);
    }

    private static PurchaseData parseResponseData(String responseData) {
        try {
            JSONObject json = new JSONObject(responseData);
            PurchaseData data = new PurchaseData();
            data.orderId = json.optString("orderId");
            int state = json.optInt("purchaseState", 1);
            PurchaseState[] states = PurchaseState.values();
            data.purchaseState = state >= 0 && state < states.length ? states[state] : PurchaseState.Canceled;
            return data;
        } catch (JSONException e) {
            return null;
        }
    }
}
