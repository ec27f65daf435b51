// Stand-in for Google Analytics v4 (not served): hands out trackers that drop every hit.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** The tracker configuration resource is not read; the tracker sends nothing. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
