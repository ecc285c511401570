// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.LoadAdError (not served on
// Maven Central): the error a failed ad load reports. The stand-in's loads never fail; only a
// test's own call hands one to a listener.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
