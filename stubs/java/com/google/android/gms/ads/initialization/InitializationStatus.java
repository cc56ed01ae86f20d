// Stand-in for Google Mobile Ads (com.google.android.gms.ads.initialization): the status after initialising.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
