/*
 * Application subclass that holds preference key names shared by other screens and creates one
 * FirebaseAnalytics instance the first time it is requested.
 */
package com.lanvolix.fmgrural;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

public class MainApplication extends Application {
    public static final String PREF_REGION          = "region";
    public static final String PREF_SUBREGION       = "subregion";
    public static final String PREF_SUBREGION_CODE  = "subregion_code";

    private FirebaseAnalytics mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Synchronized so that concurrent first calls see one cached instance rather than each
     * creating their own.
     */
    synchronized public FirebaseAnalytics getDefaultTracker() {
        if (mTracker == null) {
            mTracker = FirebaseAnalytics.getInstance(this);
        }
        return mTracker;
    }
}
