/*
 * Stand-in for Google Mobile Ads' interstitial: loading answers on the main thread with an ad
 * whose show only logs under the tag "AdManagerInterstitialAd".
 */
package com.google.android.gms.ads.admanager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdManagerInterstitialAd {

    private static final String TAG = "AdManagerInterstitialAd";

    private final String adUnitId;

    private AdManagerInterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, final String adUnitId, AdManagerAdRequest request,
            final AdManagerInterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoaded(new AdManagerInterstitialAd(adUnitId));
            }
        });
    }

    public void show(Activity activity) {
        Log.i(TAG, "show " + adUnitId + " on " + activity.getClass().getSimpleName());
    }
}
