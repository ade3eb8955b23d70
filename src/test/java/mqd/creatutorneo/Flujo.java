/*
 * Helpers that walk the tests through the app: each step clicks a view, takes the intent the
 * screen started from its Robolectric shadow, copies it through a Parcel with porParcel and builds
 * the next activity from that copy. Results travel back the same way through devolver. Callers
 * must keep the order the screens expect: opciones, pedir, inscribir once per player, then the
 * pairings or groups screen, and resultado on a screen that shows the match list.
 */
package mqd.creatutorneo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Drives the screens as a person would, handing every intent on through a Parcel. */
final class Flujo {

    static Intent porParcel(Intent intent) {
        // Writes the intent, rewinds to position 0 so the read starts at the beginning of the
        // written data, and rebuilds a new Intent from it.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copia = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Extras are unparcelled when first read; the test class loader lets Torneo and other app
        // types be found then.
        copia.setExtrasClassLoader(Flujo.class.getClassLoader());
        return copia;
    }

    static <T extends Activity> T abrir(Class<T> clase, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(clase, porParcel(intent)).setup().get();
    }

    /** Opens the activity that desde started last, from a copy of its intent. */
    static <T extends Activity> T abrir(Activity desde, Class<T> clase) {
        // Taking the next started intent removes it from the shadow's queue, so a second call sees
        // the following one or null.
        Intent intent = shadowOf(desde).getNextStartedActivity();
        assertEquals(clase.getName(), intent.getComponent().getClassName());
        return abrir(clase, intent);
    }

    static OpcionesTorneo opciones() {
        // Taps the first child of button2's parent, which must start OpcionesTorneo or the assert
        // in abrir fails.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.button2).getParent()).getChildAt(0).performClick();
        return abrir(main, OpcionesTorneo.class);
    }

    static void pedir(OpcionesTorneo opciones, String jugadores, String equipos, boolean grupos, boolean guardar) {
        ((EditText) opciones.findViewById(R.id.editText)).setText(jugadores);
        ((EditText) opciones.findViewById(R.id.editText2)).setText(equipos);
        if (grupos) opciones.findViewById(R.id.radioButton).performClick();
        // A click toggles the checkbox, so this expects it to start unticked.
        if (guardar) opciones.findViewById(R.id.checkBox).performClick();
        opciones.findViewById(R.id.button).performClick();
    }

    /** Enters one player: name first, then that player's teams. */
    static void inscribir(JugadoresTorneoActivity pantalla, String... jugador) {
        ((EditText) pantalla.findViewById(R.id.nombrejug)).setText(jugador[0]);
        LinearLayout campos = pantalla.findViewById(R.id.layoutequipos);
        // Field i - 1 takes jugador[i], so a player may not have more team names than there are
        // fields.
        for (int i = 1; i < jugador.length; i++) {
            ((EditText) campos.getChildAt(i - 1)).setText(jugador[i]);
        }
        // button1 submits the player; after the last one the screen starts the next activity.
        pantalla.findViewById(R.id.button1).performClick();
    }

    /** A whole new tournament from MainActivity: returns the pairings or the groups screen. */
    static Activity torneo(boolean grupos, boolean guardar, String[]... jugadores) {
        OpcionesTorneo opciones = opciones();
        // Players are the number of arrays, and teams per player are the first array's length
        // minus its name, e.g. {"Ana", "Rojos", "Verdes"} gives 2.
        pedir(opciones, "" + jugadores.length, "" + (jugadores[0].length - 1), grupos, guardar);
        JugadoresTorneoActivity pantalla = abrir(opciones, JugadoresTorneoActivity.class);
        for (String[] jugador : jugadores) {
            inscribir(pantalla, jugador);
        }
        Class<? extends Activity> siguiente = grupos ? Grupos.class : Emparejamientos.class;
        return abrir(pantalla, siguiente);
    }

    static Emparejamientos eliminatoria(String[]... jugadores) {
        return (Emparejamientos) torneo(false, false, jugadores);
    }

    /**
     * Taps a match and saves the goals of its first and second team; the result, if any, goes back
     * to the list as a copy.
     */
    static CambiarResultados resultado(Activity lista, int partido, String golesPrimero, String golesSegundo) {
        ((ListView) lista.findViewById(R.id.listView)).performItemClick(null, partido, partido);
        // The list screen starts CambiarResultados for a result; that request is kept so the reply
        // can be matched to it.
        Intent peticion = shadowOf(lista).getNextStartedActivityForResult().intent;
        CambiarResultados cambiar = abrir(CambiarResultados.class, peticion);
        ((EditText) cambiar.findViewById(R.id.editTextEquipo2)).setText(golesPrimero);
        ((EditText) cambiar.findViewById(R.id.editTextEquipo1)).setText(golesSegundo);
        // button saves; a refused score leaves the editor open, and only a finishing editor sends
        // anything back.
        cambiar.findViewById(R.id.button).performClick();
        if (cambiar.isFinishing()) {
            devolver(cambiar, lista, peticion);
        }
        return cambiar;
    }

    /**
     * Delivers desde's result code and a parcelled copy of its result data to a as the answer to
     * peticion; null data stays null.
     */
    static void devolver(Activity desde, Activity a, Intent peticion) {
        ShadowActivity shadow = shadowOf(desde);
        Intent datos = shadow.getResultIntent();
        shadowOf(a).receiveResult(peticion, shadow.getResultCode(), datos == null ? null : porParcel(datos));
    }

    /** The text of view id in row fila of the list or table list. */
    static String celda(Activity pantalla, int lista, int fila, int id) {
        ListView listView = pantalla.findViewById(lista);
        // The row is built through the adapter with no convertView rather than read from the
        // laid-out children, so rows off screen can be read too.
        return ((TextView) listView.getAdapter().getView(fila, null, listView).findViewById(id)).getText().toString();
    }

    static int filas(Activity pantalla, int lista) {
        return ((ListView) pantalla.findViewById(lista)).getAdapter().getCount();
    }

    static String texto(Activity pantalla, int id) {
        return ((TextView) pantalla.findViewById(id)).getText().toString();
    }
}
