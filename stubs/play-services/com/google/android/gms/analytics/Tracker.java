// Stand-in for Google Analytics (play-services-analytics, not served here): a tracker that logs each
// hit's fields, with the screen name set last, under the tag "Tracker".
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {

    private static final String LOG_TAG = "Tracker";

    private final String trackingId;
    private String screenName = null;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /**
     * Uncaught exceptions reach the log anyway.
     */
    public void enableExceptionReporting(boolean enable) {
    }

    /**
     * Screens are only logged when the app sends them.
     */
    public void enableAutoActivityTracking(boolean enable) {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> fields = new TreeMap<String, String>(hit);
        if (screenName != null) {
            fields.put("screen", screenName);
        }
        Log.i(LOG_TAG, trackingId + " " + fields);
    }
}
