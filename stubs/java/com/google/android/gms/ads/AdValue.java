// Stand-in for Google Mobile Ads (com.google.android.gms.ads): the value of a paid impression. The stand-in
// earns nothing, so no ad ever reports one.
package com.google.android.gms.ads;

public class AdValue {

    public long getValueMicros() {
        return 0;
    }

    public String getCurrencyCode() {
        return "USD";
    }

    public int getPrecisionType() {
        return 0;
    }
}
