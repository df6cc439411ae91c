// Stand-in for Google Analytics (play-services-analytics, not served here): makes trackers that log
// their hits instead of sending them.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * Hits are logged as they are sent, so there is nothing to dispatch later.
     */
    public void setLocalDispatchPeriod(int seconds) {
    }

    /**
     * Nothing leaves the device either way.
     */
    public void setDryRun(boolean dryRun) {
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
