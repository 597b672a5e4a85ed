// Stand-in del videoanuncio de recompensa de Heyzap: el video "carga" cuando el looper principal
// ejecuta fetch, y un dialogo con dos botones hace de video visto entero o cerrado antes.
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class IncentivizedAd {
    private static HeyzapAds.OnIncentiveResultListener listener;
    private static boolean cargado = false;

    public static void setOnIncentiveResultListener(HeyzapAds.OnIncentiveResultListener _listener) {
        listener = _listener;
    }

    /**
     * Loading here is only a runnable posted to the main looper that sets the flag, so isAvailable
     * stays false until the looper runs it; the real fetch downloads an ad.
     */
    public static void fetch() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cargado = true;
                Log.i("Heyzap", "IncentivizedAd cargado");
            }
        });
    }

    public static boolean isAvailable() {
        return cargado;
    }

    public static void display(final Activity activity) {
        cargado = false;
        final HeyzapAds.OnIncentiveResultListener oyente = listener;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("Heyzap", "IncentivizedAd display");
                // A dialog replaces the video: Visto calls onComplete and Cerrar calls
                // onIncomplete, both with the tag video, and dismissing it any other way calls
                // neither; the real ad plays a video and reports when it ends or is closed.
                new AlertDialog.Builder(activity).setMessage("Video")
                    .setPositiveButton("Visto", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) { oyente.onComplete("video"); }
                    })
                    .setNegativeButton("Cerrar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) { oyente.onIncomplete("video"); }
                    })
                    .show();
            }
        });
    }
}
