package com.mimelix.puzzlekids.girlsgames.jigactivity;

import android.util.Log;

import com.google.android.gms.ads.MobileAds;

import app.settings.GameConfig;
import f6.b_2;
import f6.c_2;
import f6.e_2;

/**
 * Runs after the consent form step. It repeats MainActivity's consentInfo.b() check to set
 * GameConfig.featureEnabled and initialize MobileAds.
 */
class ConsentCallback implements b_2.a_2 {
  final MainActivity activity;
  final c_2 consentInfo;

  @Override
  public void a(e_2 e) {
    // A null error means the step finished without one; only a non-null one is logged.
    if (e != null) {
      Log.w("MainActivity", String.format("%s: %s", e.a(), e.b()));
    }
    if (consentInfo.b()) {
      GameConfig.featureEnabled = true;
      Log.d("MainActivity", "canRequestAds");
      MobileAds.initialize(activity.getApplicationContext());
    }else {
      GameConfig.featureEnabled = false;
      Log.d("MainActivity", "can not RequestAds");
    }
  }

  ConsentCallback(MainActivity activity, c_2 consentInfo) {
    this.activity = activity;
    this.consentInfo = consentInfo;
  }
}
