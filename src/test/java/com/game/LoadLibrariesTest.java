/*
 * Checks the static *Unity entry points of LoadLibraries on Robolectric, after iniciar has built
 * UnityPlayerActivity and let the first video load. Results are read back from what the stubs
 * leave behind: log lines under the Unity, Heyzap, BeAudience and Analytics tags, the latest
 * AlertDialog, and the activities started through the shadow. LoadLibraries.objeto is static state
 * shared by all tests, so setUp clears it before each one. The last test shows that, without
 * iniciar, every entry point does nothing.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoadLibrariesTest {
    private UnityPlayerActivity activity;

    @Before
    public void setUp() {
        // Without this, the activity of an earlier test would stay in objeto and the assertSame on
        // mainActivity would fail.
        LoadLibraries.objeto = null;  // objeto es estatico y guarda solo la primera instancia
    }

    /**
     * The Heyzap log after setup shows that fetch was called, but its posted runnable only runs on
     * idle, so without the idle isAvailable would stay false.
     */
    private void iniciar() {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();  // carga el primer video
    }

    /**
     * Messages logged under the tag, oldest first; tests compare whole lists or take slices of
     * them.
     */
    private static List<String> log(String tag) {
        List<String> mensajes = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) { mensajes.add(item.msg); }
        return mensajes;
    }

    /**
     * Last message for the tag, or null when none was logged, so assertEquals reports a mismatch
     * instead of throwing.
     */
    private static String ultimo(String tag) {
        List<String> mensajes = log(tag);
        return mensajes.isEmpty() ? null : mensajes.get(mensajes.size() - 1);
    }

    /**
     * Clicks a button of the newest dialog, then idles the main looper so that work posted by the
     * click, such as the next video fetch, has run before the caller asserts. Returns the dialog
     * so its message can be checked, and throws if no dialog was shown.
     */
    private static AlertDialog pulsar(int boton) {
        AlertDialog dialogo = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialogo.getButton(boton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialogo;
    }

    /**
     * Expects the next started activity to be a chooser with the given title wrapping an
     * ACTION_SEND intent, and returns that inner intent.
     */
    private Intent compartido(String titulo) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(titulo, chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        return intent;
    }

    @Test
    public void inicioMuestraUnityEnviaRutaYArrancaSdks() {
        iniciar();
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        assertNotNull(activity.trackerApp);
        assertSame(activity, LoadLibraries.objeto.mainActivity);
        assertTrue(log("Unity").contains("GameSetup.SetSDCardPath(" + Environment.getExternalStorageDirectory().getAbsolutePath() + ")"));
        // Start is logged during setup and the video load only after the idle, so the list holds
        // exactly these two entries in this order.
        assertEquals("[start YOUR_HEYZAP_PUBLISHER_ID, IncentivizedAd cargado]", log("Heyzap").toString());
        // BeAudience is started once with the app's own package name.
        assertEquals("[onCreate com.welleno.worldbuild]", log("BeAudience").toString());
    }

    @Test
    public void intersticialSeMuestraDesdePublicidadYWall() {
        iniciar();
        LoadLibraries.CargarPublicidadUnity();
        assertEquals("Interstitial", shadowOf(pulsar(DialogInterface.BUTTON_POSITIVE)).getMessage());
        // Clears the latest dialog, so if CargarWallUnity showed nothing, pulsar would find no
        // dialog and fail instead of reusing the first one.
        ShadowAlertDialog.reset();
        LoadLibraries.CargarWallUnity();
        assertEquals("Interstitial", shadowOf(pulsar(DialogInterface.BUTTON_POSITIVE)).getMessage());
    }

    @Test
    public void videoVistoEnteroDaTrueYPideOtro() {
        iniciar();
        LoadLibraries.VideoRewardUnity();
        assertEquals("Video", shadowOf(pulsar(DialogInterface.BUTTON_POSITIVE)).getMessage());
        // Visto calls onComplete, which reaches GameSetup as true; the idle in pulsar then runs a
        // new fetch, seen as the last Heyzap line.
        assertEquals("GameSetup.VideoRewardResult(true)", ultimo("Unity"));
        assertEquals("IncentivizedAd cargado", ultimo("Heyzap"));
    }

    @Test
    public void videoCerradoAntesOSinCargarDaFalse() {
        iniciar();
        // Counted first so that the SetSDCardPath message from start-up is left out of the slices
        // below.
        int antes = log("Unity").size();
        LoadLibraries.VideoRewardUnity();
        LoadLibraries.VideoRewardUnity();  // el siguiente video aun no ha cargado
        // Trace: the first call shows a dialog and clears the loaded flag, logging nothing yet;
        // the second finds no video and sends false at once, so the slice holds one entry.
        assertEquals("[GameSetup.VideoRewardResult(false)]", log("Unity").subList(antes, log("Unity").size()).toString());

        pulsar(DialogInterface.BUTTON_NEGATIVE);  // el primero se cierra antes de terminar
        // Cerrar calls onIncomplete, which also gives false, so no true is ever sent in this test.
        assertEquals("[GameSetup.VideoRewardResult(false), GameSetup.VideoRewardResult(false)]", log("Unity").subList(antes, log("Unity").size()).toString());
    }

    @Test
    public void compartirJuego() {
        iniciar();
        LoadLibraries.ShareAppUnity("Juega", "Compartir", "Asunto");
        Intent intent = compartido("Compartir");
        assertEquals("text/plain", intent.getType());
        assertEquals("Asunto", intent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the message, a space, then the Play Store page of the app's package.
        assertEquals("Juega https://play.google.com/store/apps/details?id=com.welleno.worldbuild", intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void compartirCaptura() {
        iniciar();
        LoadLibraries.ShareScreenShotUnity("Mira", "Captura", "Asunto", "/sdcard/captura.png");
        Intent intent = compartido("Captura");
        assertEquals("image/*", intent.getType());
        assertEquals(Uri.fromFile(new File("/sdcard/captura.png")), intent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Asunto", intent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Mira https://play.google.com/store/apps/details?id=com.welleno.worldbuild", intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void valorarConPlayStore() {
        iniciar();
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        // Registering com.android.vending makes the Play Store look installed, which decides the
        // branch RateGameUnity takes.
        shadowOf(activity.getPackageManager()).installPackage(playStore);
        LoadLibraries.RateGameUnity();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.welleno.worldbuild"), intent.getData());
        // The view intent is pinned to the store package, and the screen name
        // LlamoIntentRateEclipse is sent to analytics.
        assertEquals("com.android.vending", intent.getPackage());
        assertEquals("YOUR_ANALYTICS_TRACKING_ID screen=LlamoIntentRateEclipse {type=screenview}", ultimo("Analytics"));
    }

    @Test
    public void valorarSinPlayStoreNoIniciaNada() {
        iniciar();
        LoadLibraries.RateGameUnity();
        // With no store package installed, nothing is started and the error screen name is sent
        // instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("YOUR_ANALYTICS_TRACKING_ID screen=ErrorLlamoIntentRateEclipse {type=screenview}", ultimo("Analytics"));
    }

    @Test
    public void pantallaDeAnalitica() {
        iniciar();
        LoadLibraries.EnviarPantallaUnity("Menu");
        // Log line format: the tracking ID, screen= followed by the current screen name, then the
        // hit map.
        assertEquals("YOUR_ANALYTICS_TRACKING_ID screen=Menu {type=screenview}", ultimo("Analytics"));
    }

    @Test
    public void timingDeAnalitica() {
        iniciar();
        LoadLibraries.EnviarTimingUnity("Nivel1", 4200, "completado", "Niveles");
        // screen=null because this test's tracker never had a screen set. The arguments Nivel1,
        // 4200, completado and Niveles land as variable, value, label and category, and the key
        // order pins the setter call order: category, value, variable, label.
        assertEquals("YOUR_ANALYTICS_TRACKING_ID screen=null {type=timing, category=Niveles, value=4200, variable=Nivel1, label=completado}", ultimo("Analytics"));
    }

    @Test
    public void llamadasAntesDeIniciarSeIgnoran() {
        // objeto is still null from setUp, so every call must return quietly: no dialog, no Unity
        // message and no analytics hit.
        LoadLibraries.CargarPublicidadUnity();
        LoadLibraries.CargarWallUnity();
        LoadLibraries.VideoRewardUnity();
        LoadLibraries.ShareAppUnity("Juega", "Compartir", "Asunto");
        LoadLibraries.RateGameUnity();
        LoadLibraries.EnviarPantallaUnity("Menu");
        LoadLibraries.EnviarTimingUnity("Nivel1", 4200, "completado", "Niveles");
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertTrue(log("Unity").isEmpty());
        assertTrue(log("Analytics").isEmpty());
    }
}
