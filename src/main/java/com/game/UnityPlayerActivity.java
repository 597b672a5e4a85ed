/*
 * Shows a UnityPlayer view, creates an analytics tracker, then passes itself to a new
 * LoadLibraries, which the tests show keeps it as mainActivity.
 */
package com.game;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.unity3d.player.UnityPlayer;

/**
 * Activity principal: muestra la vista de Unity y crea el puente LoadLibraries.
 */
public class UnityPlayerActivity extends Activity {
    /**
     * Its tracking ID begins every Analytics log line in the tests.
     */
    public Tracker trackerApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new UnityPlayer(this));

        trackerApp = GoogleAnalytics.getInstance(this).newTracker("YOUR_ANALYTICS_TRACKING_ID");
        new LoadLibraries(this);
    }
}
