// Stand-in del SDK de anuncios Heyzap (no es el servicio): start registra el inicio en el log.
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.util.Log;

public class HeyzapAds {
    static boolean iniciado = false;

    public interface OnIncentiveResultListener {
        void onComplete(String tag);
        void onIncomplete(String tag);
    }

    /**
     * Ignores the activity and only sets the flag that InterstitialAd.isAvailable reads; the real
     * start initialises the Heyzap SDK with that activity.
     */
    public static void start(String publisherId, Activity activity) {
        iniciado = true;
        Log.i("Heyzap", "start " + publisherId);
    }
}
