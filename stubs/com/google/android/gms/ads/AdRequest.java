// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.AdRequest (not served on
// Maven Central): the request every ad load takes; it carries nothing here.
package com.google.android.gms.ads;

public class AdRequest {

    AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
