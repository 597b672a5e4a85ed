// Stand-in del anuncio intersticial de Heyzap: un dialogo simple hace de anuncio.
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

public class InterstitialAd {
    public static boolean isAvailable() {
        // Reports true whenever start has run, with no ad fetched; the real isAvailable is true
        // only once an interstitial has loaded.
        return HeyzapAds.iniciado;
    }

    public static void display(Activity activity) {
        Log.i("Heyzap", "InterstitialAd display");
        // A one-button dialog stands in for the ad.
        new AlertDialog.Builder(activity).setMessage("Interstitial").setPositiveButton("Cerrar", null).show();
    }
}
