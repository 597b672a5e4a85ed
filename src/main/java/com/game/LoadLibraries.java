/*
 * Connects a Unity game to Android ads, sharing, store rating and analytics. The constructor
 * registers the first instance in objeto, sends Unity the external storage path, starts the Heyzap
 * ads SDK and starts BeAudience. The static methods ending in Unity are the entry points called
 * from C#; those that act go through objeto and silently do nothing while it is null.
 * Interstitials are shown on the UI thread, and rewarded-video outcomes go back to Unity's
 * GameSetup object as "true" or "false". Sharing and rating build intents aimed at this package's
 * Google Play page, and screen names and timings are sent through the activity's tracker.
 */
package com.game;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.RelativeLayout;

import com.beintoo.beaudiencesdk.BeAudience;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.heyzap.sdk.ads.BannerAdView;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.IncentivizedAd;
import com.heyzap.sdk.ads.InterstitialAd;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.List;

public class LoadLibraries {
    // Variable indica si el juego se encuentra en modo debug o en release
    private static final boolean DEBUG_BUILD = false;

    /**
     * Holds the first instance constructed; later instances never replace it, so every static
     * entry point keeps using that first instance.
     */
    public static LoadLibraries objeto;

    public UnityPlayerActivity mainActivity;    // Activity de la libreria de Unity

    public BannerAdView bannerAdView;
    public RelativeLayout bannerLayout;

    // URL base de la ficha del juego en Google Play
    private static final String GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=";
    // package para Google Play
    private static final String GOOGLE_PLAY_PACKAGE_NAME = "com.android.vending";

    /**
     * Becomes true only after the Heyzap SDK has started, so CargarPublicidad does nothing when
     * DEBUG_BUILD skips initialization.
     */
    private boolean inicioPublicidades = false;

    private String appnameLog = "WordBuild";

    private boolean inicializaAd;

    public LoadLibraries(UnityPlayerActivity _mainActivity) {
        // Runs before objeto is set, so Unity gets the storage path even if construction fails
        // later.
        if (!DEBUG_BUILD) { UnityPlayer.UnitySendMessage("GameSetup", "SetSDCardPath", Environment.getExternalStorageDirectory().getAbsolutePath()); }

        inicializaAd = false;
        // A second construction keeps the existing registration but still sets its own
        // mainActivity.
        if (objeto == null) { objeto = this; }
        mainActivity = _mainActivity;

        if (!DEBUG_BUILD) {
            InicializarPublicidades();
            try {
                BeAudience.onCreate(mainActivity.getApplicationContext());
            } catch (Exception exc) {
                // String.valueOf turns a null exception message into the text "null", so the log
                // call always gets a string.
                Log.e(appnameLog, String.valueOf(exc.getMessage()));
            }
        }
    }

    private void InicializarPublicidades() {
        HeyzapAds.start("YOUR_HEYZAP_PUBLISHER_ID", mainActivity);

        // The listener maps a fully watched rewarded video to true and one closed early to false,
        // and both results are forwarded to Unity.
        IncentivizedAd.setOnIncentiveResultListener(new HeyzapAds.OnIncentiveResultListener() {
            @Override
            public void onComplete(String tag) { VideoRewardResult(true); } // Incentivated viewing complete
            @Override
            public void onIncomplete(String tag) { VideoRewardResult(false); } // Incentivized viewing closed out
        });
        // Prefetches so a rewarded video can already be available on the first VideoReward call.
        IncentivizedAd.fetch();

        inicioPublicidades = true;
    }

/***************************************************** Metodos publicos que se llaman desde C# para mostrar publicidad *****************************************************/

    // -------------------------------------------
    // Cargamos la pantalla de publicidad
    // -------------------------------------------
    public void CargarPublicidad() {
        // Necesario para que las llamadas se hagan desde el thread principal
        if (inicioPublicidades) {
            // Heyzap display calls are posted to the UI thread, and the catch sits inside the
            // Runnable because exceptions there are not seen by the caller.
            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // If no interstitial is loaded, nothing is shown and nothing is reported
                        // to Unity.
                        if (InterstitialAd.isAvailable()) { InterstitialAd.display(mainActivity); }
                    }
                    catch (Exception exc) { Log.e(appnameLog, String.valueOf(exc.getMessage())); }
                }
            });
        }
    }

    // -------------------------------------------
    // Cargamos la pantalla de publicidad
    // -------------------------------------------
    public void CargarWall() {
        // The wall shows the same interstitial as CargarPublicidad and follows the same
        // inicioPublicidades check.
        CargarPublicidad();
    }

    // -------------------------------------------
    // Cambio de estado; sin efecto en esta version
    // -------------------------------------------
    public void CambiarEstado(final int estado) {}

/***************************************************** Metodos publicos que se llaman desde C# para reproducir videoanuncios *****************************************************/

    // -------------------------------------------
    // Cargamos un videoanuncio de recompensa
    // -------------------------------------------
    private void VideoReward()
    {
        // Unlike CargarPublicidad, this runs on the caller's thread; when no video is ready, Unity
        // still gets an answer, false, right away.
        if (IncentivizedAd.isAvailable()) { IncentivizedAd.display(mainActivity); }
        else { VideoRewardResult(false); }
        // A new fetch follows every attempt, whether or not a video was shown, to prepare the next
        // one.
        IncentivizedAd.fetch();
    }

    // ----------------------------------------------------
    // Informamos a C# del resultado del videoanuncio
    // ----------------------------------------------------
    private void VideoRewardResult(boolean Resultado) {
        // UnitySendMessage takes only a string argument, so the boolean is sent as the text "true"
        // or "false".
        UnityPlayer.UnitySendMessage("GameSetup", "VideoRewardResult", Resultado ? "true" : "false");
    }

/***************************************************** Metodos publicos que se llaman desde C# para compartir el juego *****************************************************/

    // ----------------------------------------------------
    // Cargamos el intent para valorar el juego
    // ----------------------------------------------------
    private void RateGame() {
        String packName = mainActivity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, getGooglePlay(packName));
        // The intent is pinned to the Play Store app and started only when that app is installed;
        // otherwise no activity starts and only an error screen name is sent to analytics.
        if (isPackageExists(mainActivity, GOOGLE_PLAY_PACKAGE_NAME)) {
            intent.setPackage(GOOGLE_PLAY_PACKAGE_NAME);
            mainActivity.startActivity(intent);
            EnviarPantallaUnity("LlamoIntentRateEclipse");
        } else {
            EnviarPantallaUnity("ErrorLlamoIntentRateEclipse");
        }
    }

    // ----------------------------------------------------
    // Compartimos el juego con cadenas de texto y el package name de la aplicacion
    // ----------------------------------------------------
    public void ShareApp(final String mensaje, final String titulo, final String subject) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // The text is the caller's message, a space, then the Play URL, so an empty mensaje yields
        // a leading space.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, mensaje + " " + GOOGLE_PLAY + mainActivity.getPackageName());
        // The chooser lets the user pick the target app, with titulo as its heading.
        mainActivity.startActivity(Intent.createChooser(sharingIntent, titulo));
    }

    // ----------------------------------------------------
    // Compartimos una imagen junto con cadenas de texto y el package name de la aplicacion
    // ----------------------------------------------------
    public void ShareScreenShot(final String mensaje, final String titulo, final String subject, final String imagename) {
        // imagename must be a file-system path; it is wrapped as a file URI and attached as
        // EXTRA_STREAM.
        Uri image = Uri.fromFile(new File(imagename));

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, image);

        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, mensaje + " " + GOOGLE_PLAY + mainActivity.getPackageName());
        mainActivity.startActivity(Intent.createChooser(sharingIntent, titulo));
    }

/*********************************************************** Metodos privados estaticos ***********************************************************/

    // ----------------------------------------------------
    // Dado el package name devolvemos el Uri
    // ----------------------------------------------------
    private static Uri getGooglePlay(String sPackage) {
        Uri u = null;
        // A null package name yields a null URI rather than an exception.
        if (sPackage != null) { u = Uri.parse(GOOGLE_PLAY + sPackage); }
        return u;
    }

    // ----------------------------------------------------
    // Chequea si un package esta instalado en el dispositivo
    // ----------------------------------------------------
    private static boolean isPackageExists(Context context, String targetPackage){
        PackageManager pm = context.getPackageManager();
        // Flags 0 requests the basic list; the loop returns on the first exact name match and
        // false if none matches.
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(targetPackage)) { return true; }
        }
        return false;
    }

/*********************************************************** Metodos para recibir llamadas desde Unity ***********************************************************/
    public static void CargarPublicidadUnity() {
        if (objeto != null) { objeto.CargarPublicidad(); }
    }

    public static void CargarWallUnity() {
        if (objeto != null) { objeto.CargarWall(); }
    }

    public static void CambiarEstadoUnity(final int estado) {
        if (objeto != null) { objeto.CambiarEstado(estado); }
    }

    public static void MostrarLogrosUnity() {
        /* No implementado */
    }

    public static void DesbloquearLogroUnity(final String codigo) {
        /* No implementado */
    }

    public static void VideoRewardUnity() {
        if (objeto != null) { objeto.VideoReward(); }
    }

    public static void SignInGooglePlayUnity() {
        /* No implementado */
    }

    public static void ShareAppUnity(final String mensaje, final String titulo, final String subject) {
        if (objeto != null) { objeto.ShareApp(mensaje, titulo, subject); }
    }

    public static void ShareScreenShotUnity(final String mensaje, final String titulo, final String subject, final String imagename) {
        if (objeto != null) { objeto.ShareScreenShot(mensaje, titulo, subject, imagename); }
    }

    public static void EnviarTimingUnity(String name, long time, String etiqueta, String categoria) {
        if (objeto != null) {
            // Uses the tracker held by the registered instance's activity. Time is the hit value,
            // name the variable, etiqueta the label and categoria the category.
            Tracker tApp = objeto.mainActivity.trackerApp;
            tApp.send(new HitBuilders.TimingBuilder().setCategory(categoria).setValue(time).setVariable(name).setLabel(etiqueta).build());
        }
    }

    public static void EnviarPantallaUnity(String name) {
        if (objeto != null) {
            Tracker tApp = objeto.mainActivity.trackerApp;
            // The screen name is set on the tracker itself, so it also applies to later hits sent
            // through that tracker until it is changed.
            tApp.setScreenName(name);
            tApp.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    public static void RateGameUnity() {
        if (objeto != null) { objeto.RateGame(); }
    }
}
