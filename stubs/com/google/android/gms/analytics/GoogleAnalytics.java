// Stand-in del servicio de analitica de Google: crea trackers que registran sus hits en el log.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    public static GoogleAnalytics getInstance(Context context) {
        // Gives a new object on each call in this stub, unlike Google Analytics, whose getInstance
        // returns one shared instance.
        return new GoogleAnalytics();
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
