/*
 * Tests saving, reloading and leaving a tournament, plus the Facebook, YouTube and store links.
 * Saved tournaments are checked as files under the activity's file directory and reloaded through
 * MainActivity's button2, which opens whichever screen the saved state calls for. External apps
 * are simulated by registering a package or a resolve entry with Robolectric's package manager, so
 * each of those tests checks the behaviour first without the app and then with it.
 */
package mqd.creatutorneo;

import static mqd.creatutorneo.EliminatoriasTest.ANA;
import static mqd.creatutorneo.EliminatoriasTest.LUIS;
import static mqd.creatutorneo.Flujo.abrir;
import static mqd.creatutorneo.Flujo.celda;
import static mqd.creatutorneo.Flujo.resultado;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;

import java.util.Arrays;

import mqd.modelo.Torneo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuardarYSalirTest {

    /**
     * Registers a minimal package with Robolectric's package manager, so a lookup for that package
     * name finds it installed.
     */
    static void instalar(Activity pantalla, String paquete) {
        PackageInfo info = new PackageInfo();
        info.packageName = paquete;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = paquete;
        shadowOf(pantalla.getPackageManager()).installPackage(info);
    }

    /**
     * True only if every named file exists under getFileStreamPath; with no names it is true.
     */
    static boolean guardados(Activity pantalla, String... ficheros) {
        for (String fichero : ficheros) {
            if (!pantalla.getFileStreamPath(fichero).exists()) return false;
        }
        return true;
    }

    /**
     * Clicks a button of the latest dialog, then drains the main looper so work posted by the
     * click runs before the asserts.
     */
    static void pulsar(int boton) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(boton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps button2 on a new MainActivity and opens the started screen as Grupos if that is its
     * class, otherwise as Emparejamientos.
     */
    static Activity cargar() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button2).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        Class<? extends Activity> clase = intent.getComponent().getClassName().equals(Grupos.class.getName())
                ? Grupos.class : Emparejamientos.class;
        return abrir(clase, intent);
    }

    /**
     * Leaving must go back to MainActivity with exactly FLAG_ACTIVITY_CLEAR_TOP as its flags, and
     * both screens must be finishing.
     */
    static void saleAlInicio(Activity pantalla) {
        MainActivity main = abrir(pantalla, MainActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getIntent().getFlags());
        assertTrue(main.isFinishing());
        assertTrue(pantalla.isFinishing());
    }

    @Test
    public void unaEliminatoriaGuardadaSeCarga() {
        Emparejamientos emparejamientos = Flujo.eliminatoria(ANA, LUIS);
        String primero = celda(emparejamientos, R.id.listView, 0, R.id.equipo1);
        // Match 0's second team wins 1-0; that 1 must show in golesEquipo1 after the reload.
        resultado(emparejamientos, 0, "0", "1");
        shadowOf(emparejamientos).clickMenuItem(R.id.menu_save);
        assertEquals("Torneo guardado correctamente", ShadowToast.getTextOfLatestToast());
        // A knockout save writes these three files.
        assertTrue(guardados(emparejamientos, "listpartidos.dat", "equipos.dat", "jugadores.dat"));
        Emparejamientos cargado = (Emparejamientos) cargar();
        // The reload keeps both matches, their order and the stored score.
        assertEquals(2, Flujo.filas(cargado, R.id.listView));
        assertEquals(primero, celda(cargado, R.id.listView, 0, R.id.equipo1));
        assertEquals("1", celda(cargado, R.id.listView, 0, R.id.golesEquipo1));
        // Match 1 and then the final are won by their second teams; every first-round second team
        // is Luis's, so the winner line ends with " - Luis".
        resultado(cargado, 1, "0", "1");
        cargado.findViewById(R.id.button3).performClick();
        resultado(cargado, 0, "0", "1");
        cargado.findViewById(R.id.button3).performClick();
        GanadorTorneo ganador = abrir(cargado, GanadorTorneo.class);
        assertTrue(Flujo.texto(ganador, R.id.ganador).endsWith(" - Luis"));
    }

    @Test
    public void sinNadaGuardadoSeAbreUnaEliminatoriaVacia() {
        // Each test starts with no files, so the loader opens an empty knockout screen.
        Emparejamientos vacia = (Emparejamientos) cargar();
        assertEquals(0, Flujo.filas(vacia, R.id.listView));
    }

    @Test
    public void cadaRondaSeGuardaSiSePidio() {
        // With saving ticked, nothing is written at the start; the files appear only once a round
        // is advanced.
        Emparejamientos emparejamientos = (Emparejamientos) Flujo.torneo(false, true, ANA, LUIS);
        assertFalse(guardados(emparejamientos, "listpartidos.dat"));
        resultado(emparejamientos, 0, "1", "0");
        resultado(emparejamientos, 1, "1", "0");
        emparejamientos.findViewById(R.id.button3).performClick();
        assertTrue(guardados(emparejamientos, "listpartidos.dat", "equipos.dat", "jugadores.dat"));
    }

    @Test
    public void alVolverSeGuardaOSeSale() {
        Emparejamientos emparejamientos = Flujo.eliminatoria(ANA, LUIS);
        emparejamientos.onBackPressed();
        // Back asks in a dialog; its negative button saves the three knockout files and leaves.
        pulsar(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(guardados(emparejamientos, "listpartidos.dat", "equipos.dat", "jugadores.dat"));
        saleAlInicio(emparejamientos);
        Grupos grupos = (Grupos) Flujo.torneo(true, false, GruposTest.CUATRO);
        grupos.onBackPressed();
        AlertDialog dialogo = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Guardar", dialogo.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // The positive button leaves the groups screen without writing listgrupos.dat.
        pulsar(AlertDialog.BUTTON_POSITIVE);
        assertFalse(guardados(grupos, "listgrupos.dat"));
        saleAlInicio(grupos);
    }

    @Test
    public void unosGruposGuardadosSeCarganYSiguen() {
        // Used only for abrirGrupo and guardarEstado, which share its peticion field, so one
        // instance carries the request across both calls.
        GruposTest juego = new GruposTest();
        Grupos grupos = (Grupos) Flujo.torneo(true, false, GruposTest.CUATRO);
        Emparejamientos partidos = juego.abrirGrupo(grupos, 0);
        resultado(partidos, 0, "2", "0");
        juego.guardarEstado(partidos, grupos);
        // Saving groups from the menu writes four files, filas.dat among them.
        shadowOf(grupos).clickMenuItem(R.id.menu_saved);
        assertTrue(guardados(grupos, "listgrupos.dat", "equipos.dat", "jugadores.dat", "filas.dat"));
        Grupos cargados = (Grupos) cargar();
        assertEquals("A 1 2 3", GruposTest.fila(cargados, 0, 1));
        partidos = juego.abrirGrupo(cargados, 0);
        // Match 3 is D-A; A wins it 1-0, so A goes from 1 played, +2, 3 points to 2 played, +3, 6.
        resultado(partidos, 3, "0", "1");
        juego.guardarEstado(partidos, cargados);
        assertEquals("A 2 3 6", GruposTest.fila(cargados, 0, 1));
    }

    @Test
    public void elGanadorSeCompartePorFacebook() {
        // An empty Parcel gives an empty Torneo, which the setters then fill.
        Torneo torneo = new Torneo(Parcel.obtain());
        torneo.setEquipos(new java.util.ArrayList<>(Arrays.asList("Rojos", "Azules")));
        torneo.setJugadores(new java.util.ArrayList<>(Arrays.asList("Ana", "Luis")));
        Intent intent = new Intent().putExtra("GANADOR", "Azules").putExtra("PARCELABLE", torneo);
        GanadorTorneo ganador = abrir(GanadorTorneo.class, intent);
        ganador.onBackPressed();
        // Back offers to share; without Facebook's package, the positive button only shows a toast
        // and starts nothing.
        pulsar(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Instale Facebook en su móvil para publicar en su muro", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(ganador).getNextStartedActivity());
        instalar(ganador, "com.facebook.katana");
        ganador.onBackPressed();
        pulsar(AlertDialog.BUTTON_POSITIVE);
        ShareOnFacebook compartir = abrir(ganador, ShareOnFacebook.class);
        // Once the package is installed, the test expects ShareOnFacebook to start an intent aimed
        // at it with the winner in EXTRA_TEXT.
        Intent publicar = shadowOf(compartir).getNextStartedActivity();
        assertEquals("com.facebook.katana", publicar.getPackage());
        assertTrue(publicar.getStringExtra(Intent.EXTRA_TEXT).contains("Azules"));
    }

    @Test
    public void unVideoSeSubeAYoutube() {
        Emparejamientos emparejamientos = Flujo.eliminatoria(ANA, LUIS);
        shadowOf(emparejamientos).clickMenuItem(R.id.upload);
        // Without YouTube's package, the upload item only shows a toast.
        assertEquals("Instale Youtube para subir vídeos", ShadowToast.getTextOfLatestToast());
        instalar(emparejamientos, "com.google.android.youtube");
        shadowOf(emparejamientos).clickMenuItem(R.id.upload);
        YoutubeActivity youtube = abrir(emparejamientos, YoutubeActivity.class);
        Intent elegir = shadowOf(youtube).getNextStartedActivityForResult().intent;
        Uri video = Uri.parse("content://videos/1");
        // The picker's request is answered with a content URI; the test expects YoutubeActivity to
        // start an intent aimed at YouTube carrying that URI as EXTRA_STREAM.
        shadowOf(youtube).receiveResult(elegir, Activity.RESULT_OK, new Intent().setData(video));
        Intent subir = shadowOf(youtube).getNextStartedActivity();
        assertEquals("com.google.android.youtube", subir.getPackage());
        assertEquals(video, subir.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void valorarAbreLaTiendaSiHayUna() {
        Emparejamientos emparejamientos = Flujo.eliminatoria(ANA, LUIS);
        shadowOf(emparejamientos).clickMenuItem(R.id.rate);
        // With nothing to handle the market link, rating starts no activity.
        assertNull(shadowOf(emparejamientos).getNextStartedActivity());
        Intent tienda = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=mqd.creatutorneo"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "tienda";
        info.activityInfo.name = "Tienda";
        // Registers a handler for that exact market URI, so the menu item can resolve it and start
        // it.
        shadowOf(emparejamientos.getPackageManager()).addResolveInfoForIntent(tienda, info);
        shadowOf(emparejamientos).clickMenuItem(R.id.rate);
        assertEquals(tienda.getData(), shadowOf(emparejamientos).getNextStartedActivity().getData());
    }
}
