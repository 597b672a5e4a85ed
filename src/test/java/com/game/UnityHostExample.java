/*
 * Runs the whole game flow once as a single Robolectric test, printing every log line, each dialog
 * and each started intent to standard output instead of asserting. The order matters: the call
 * before the activity exists checks the ignored case, the Play Store package is installed before
 * RateGameUnity, and the looper is idled before the first video is requested.
 */
package com.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Hace de Unity y del lanzador sobre Robolectric: inicia UnityPlayerActivity y llama una vez a cada
 * metodo *Unity de LoadLibraries, como lo haria el juego. Se ejecuta con
 * mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void juego() {
        // Sends each Log call to standard output, so the stubs' lines show the trace.
        ShadowLog.stream = System.out;
        // Clears the static left by any earlier test, so the first call below sees no activity.
        LoadLibraries.objeto = null;
        LoadLibraries.CargarPublicidadUnity();  // antes de iniciar la Activity: se ignora sin error
        System.out.println("CargarPublicidadUnity antes de iniciar la Activity: ignorada");

        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        // Without this, RateGameUnity starts nothing and mostrarIntent would fail on a null
        // intent.
        shadowOf(activity.getPackageManager()).installPackage(playStore);
        shadowOf(Looper.getMainLooper()).idle();  // carga el primer video

        LoadLibraries.CargarPublicidadUnity();
        pulsar(DialogInterface.BUTTON_POSITIVE);
        LoadLibraries.CargarWallUnity();
        pulsar(DialogInterface.BUTTON_POSITIVE);
        LoadLibraries.VideoRewardUnity();
        LoadLibraries.VideoRewardUnity();  // el siguiente video aun no ha cargado: "false" al momento
        // Trace: the first video dialog is still the latest, so Visto gives true and a new fetch
        // runs; the next call shows that video, and Cerrar gives false.
        pulsar(DialogInterface.BUTTON_POSITIVE);
        LoadLibraries.VideoRewardUnity();
        pulsar(DialogInterface.BUTTON_NEGATIVE);

        LoadLibraries.ShareAppUnity("Juega conmigo", "Compartir", "WorldBuild");
        mostrarIntent(activity);
        LoadLibraries.ShareScreenShotUnity("Mi mundo", "Compartir captura", "WorldBuild", "/sdcard/captura.png");
        mostrarIntent(activity);
        LoadLibraries.RateGameUnity();
        mostrarIntent(activity);
        LoadLibraries.EnviarPantallaUnity("MenuPrincipal");
        LoadLibraries.EnviarTimingUnity("Nivel1", 4200, "completado", "Niveles");
    }

    /**
     * Prints the started intent and, for a chooser, the intent it wraps; the rate intent has no
     * EXTRA_INTENT, so it prints only one line.
     */
    private static void mostrarIntent(UnityPlayerActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        System.out.println("Intent iniciado: " + intent + " " + intent.getExtras());
        Intent dentro = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        if (dentro != null) { System.out.println("    " + dentro + " " + dentro.getExtras()); }
    }

    private static void pulsar(int boton) {
        AlertDialog dialogo = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        System.out.println("Dialogo mostrado: " + shadowOf(dialogo).getMessage());
        dialogo.getButton(boton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
