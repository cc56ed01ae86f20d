// Stand-in for Google Mobile Ads (com.google.android.gms.ads): paid impression listener (never called here).
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
