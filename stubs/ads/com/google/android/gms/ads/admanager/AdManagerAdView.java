/*
 * Stand-in for Google Mobile Ads' banner view: a plain view that logs each request's targeting
 * under the tag "AdManagerAdView" instead of showing an ad.
 */
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.TreeSet;

public class AdManagerAdView extends View {

    public AdManagerAdView(Context context) {
        super(context);
    }

    public AdManagerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdManagerAdRequest request) {
        Bundle targeting = request.getCustomTargeting();
        StringBuilder line = new StringBuilder("loadAd");
        for (String key : new TreeSet<>(targeting.keySet())) {
            line.append(' ').append(key).append('=').append(targeting.getString(key));
        }
        Log.i("AdManagerAdView", line.toString());
    }
}
