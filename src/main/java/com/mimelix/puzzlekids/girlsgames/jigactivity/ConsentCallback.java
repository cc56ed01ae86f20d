/*
 * Listener that MainActivity.requestConsent passes to
 * UserMessagingPlatform.loadAndShowConsentFormIfRequired. It keeps the activity and the
 * ConsentInformation it was built with, and reads that consent state again once the form step has
 * ended.
 */
package com.mimelix.puzzlekids.girlsgames.jigactivity;

import android.util.Log;

import com.google.android.gms.ads.MobileAds;

import app.settings.GameConfig;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * Runs after the consent form step. It repeats MainActivity's consentInfo.canRequestAds() check to set
 * GameConfig.featureEnabled and initialize MobileAds.
 */
class ConsentCallback implements ConsentForm.OnConsentFormDismissedListener {
  final MainActivity activity;
  final ConsentInformation consentInfo;

  @Override
  public void onConsentFormDismissed(FormError e) {
    // A form error is only logged and does not stop the check below, so the ad flag still follows
    // canRequestAds.
    if (e != null) {
      Log.w("MainActivity", String.format("%s: %s", e.getErrorCode(), e.getMessage()));
    }
    if (consentInfo.canRequestAds()) {
      GameConfig.featureEnabled = true;
      Log.d("MainActivity", "canRequestAds");
      MobileAds.initialize(activity.getApplicationContext());
    }else {
      GameConfig.featureEnabled = false;
      Log.d("MainActivity", "can not RequestAds");
    }
  }

  ConsentCallback(MainActivity activity, ConsentInformation consentInfo) {
    this.activity = activity;
    this.consentInfo = consentInfo;
  }
}
