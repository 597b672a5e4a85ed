// Stand-in del tracker de analitica de Google: send registra el hit y la pantalla bajo el tag Analytics.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private final String trackingId;
    private String screenName;

    Tracker(String _trackingId) {
        trackingId = _trackingId;
    }

    public void setScreenName(String _screenName) {
        screenName = _screenName;
    }

    public void send(Map<String, String> hit) {
        // Only writes the tracking ID, the current screen name and the hit to the log; the real
        // Tracker queues the hit for dispatch to Google Analytics.
        Log.i("Analytics", trackingId + " screen=" + screenName + " " + hit);
    }
}
