// Stand-in for Google Mobile Ads (com.google.android.gms.ads): which network served an ad.
package com.google.android.gms.ads;

public class ResponseInfo {

    public String getMediationAdapterClassName() {
        return "stand-in";
    }
}
