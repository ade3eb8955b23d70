/*
 * Robolectric tests for the knockout flow, each driven through Flujo from MainActivity: the
 * options screen's checks, team entry per player, first-round pairings, entering and rejecting
 * results, advancing winners round by round, the bye when a round has an odd number of matches,
 * and the winner screen. Toasts and started intents are read back from Robolectric's shadows.
 */
package mqd.creatutorneo;

import static mqd.creatutorneo.Flujo.abrir;
import static mqd.creatutorneo.Flujo.celda;
import static mqd.creatutorneo.Flujo.resultado;
import static mqd.creatutorneo.Flujo.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.github.amlcurran.showcaseview.ShowcaseView;

import java.util.Arrays;
import java.util.List;

import mqd.modelo.Torneo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EliminatoriasTest {

    /**
     * Each array is a name followed by that player's teams; Flujo.torneo takes the teams per
     * player from the first array's length minus one, so all arrays must have the same length.
     */
    static final String[] ANA = {"Ana", "Rojos", "Verdes"};
    static final String[] LUIS = {"Luis", "Azules", "Negros"};
    static final String[] EVA = {"Eva", "Blancos", "Grises"};

    /**
     * Reads a cell of the match list by building that row afresh through its adapter.
     */
    static String equipo(Activity lista, int partido, int id) {
        return celda(lista, R.id.listView, partido, id);
    }

    /**
     * Depth-first search of the view tree for any ShowcaseView, used to check that the tutorial
     * overlay is on screen.
     */
    static boolean tutorial(View vista) {
        if (vista instanceof ShowcaseView) return true;
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                if (tutorial(((ViewGroup) vista).getChildAt(i))) return true;
            }
        }
        return false;
    }

    @Test
    public void opcionesAbrenLaPantallaDeJugadores() {
        OpcionesTorneo opciones = Flujo.opciones();
        // Knockout mode (radioButton2) must be selected before the user touches anything.
        assertTrue(((RadioButton) opciones.findViewById(R.id.radioButton2)).isChecked());
        // Two players with three teams each, knockout, not saved; the intent must carry both
        // counts and their product, 2 × 3 = 6.
        Flujo.pedir(opciones, "2", "3", false, false);
        Intent intent = shadowOf(opciones).getNextStartedActivity();
        assertEquals(JugadoresTorneoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("n_jugadores", 0));
        assertEquals(3, intent.getIntExtra("n_equipos", 0));
        assertEquals(6, intent.getIntExtra("total", 0));
        // The extra is read from a Parcel copy, so Torneo's parcelling is exercised, not just the
        // object in memory.
        assertTrue(Flujo.porParcel(intent).getParcelableExtra("PARCELABLE") instanceof Torneo);
    }

    @Test
    public void opcionesRechazanNumerosNoValidos() {
        // Each case is players, teams per player, groups mode and the expected toast prefix: a
        // word fails parsing, 3 × 3 = 9 is odd, 7 × 2 = 14 is over 12, and groups mode with only 2
        // players is refused.
        Object[][] casos = {
                {"dos", "2", false, "Introduzca un número válido por favor"},
                {"3", "3", false, "Máximo 12 equipos y número par de equipos"},
                {"7", "2", false, "Máximo 12 equipos y número par de equipos"},
                {"2", "2", true, "Lo sentimos, por el momento ha de haber 4 jugadores"},
        };
        for (Object[] caso : casos) {
            OpcionesTorneo opciones = Flujo.opciones();
            Flujo.pedir(opciones, (String) caso[0], (String) caso[1], (Boolean) caso[2], false);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith((String) caso[3]));
            // A refused form must start no activity.
            assertNull(shadowOf(opciones).getNextStartedActivity());
        }
    }

    @Test
    public void cadaJugadorInscribeSusEquipos() {
        OpcionesTorneo opciones = Flujo.opciones();
        Flujo.pedir(opciones, "2", "2", false, false);
        JugadoresTorneoActivity pantalla = abrir(opciones, JugadoresTorneoActivity.class);
        assertEquals("Jugador 1", texto(pantalla, R.id.nombrejug));
        LinearLayout campos = pantalla.findViewById(R.id.layoutequipos);
        // One text field per team of the current player.
        assertEquals(2, campos.getChildCount());
        Flujo.inscribir(pantalla, ANA);
        assertEquals("Jugador 2", texto(pantalla, R.id.nombrejug));
        // After a player is entered, the fields are cleared for the next one.
        assertEquals("", ((EditText) campos.getChildAt(0)).getText().toString());
        // Nothing starts until the last player is in.
        assertNull(shadowOf(pantalla).getNextStartedActivity());
        Flujo.inscribir(pantalla, LUIS);
        Torneo torneo = abrir(pantalla, Emparejamientos.class).getIntent().getParcelableExtra("PARCELABLE");
        assertEquals(Arrays.asList("Ana", "Luis"), torneo.getJugadores());
        // Each player's teams stay in that player's block of the list, in any order within the
        // block.
        assertTrue(torneo.getEquipos().subList(0, 2).containsAll(Arrays.asList("Rojos", "Verdes")));
        assertTrue(torneo.getEquipos().subList(2, 4).containsAll(Arrays.asList("Azules", "Negros")));
    }

    @Test
    public void primeraRondaEnfrentaEquiposDeJugadoresDistintos() {
        // Two players with two teams each give four teams, so two semifinal matches.
        Emparejamientos emparejamientos = Flujo.eliminatoria(ANA, LUIS);
        assertEquals("SEMIFINAL", texto(emparejamientos, R.id.listaPartidos));
        assertEquals(2, Flujo.filas(emparejamientos, R.id.listView));
        List<String> deAna = Arrays.asList("Rojos", "Verdes");
        for (int partido = 0; partido < 2; partido++) {
            // Each first-round match has one of Ana's teams as equipo1 against a team that is not
            // hers, so with two players no one meets their own team.
            assertTrue(deAna.contains(equipo(emparejamientos, partido, R.id.equipo1)));
            assertFalse(deAna.contains(equipo(emparejamientos, partido, R.id.equipo2)));
            // Scores start at zero.
            assertEquals("0", equipo(emparejamientos, partido, R.id.golesEquipo1));
        }
        // The next-round button stays hidden until every match has a result.
        assertEquals(View.GONE, emparejamientos.findViewById(R.id.button3).getVisibility());
        assertTrue(tutorial(emparejamientos.getWindow().getDecorView()));
    }

    @Test
    public void tresJugadoresDanTresPartidos() {
        // Three players × two teams = six teams, so three matches.
        Emparejamientos emparejamientos = Flujo.eliminatoria(ANA, LUIS, EVA);
        assertEquals(3, Flujo.filas(emparejamientos, R.id.listView));
    }

    @Test
    public void elResultadoSeVeJuntoAlEquipoQueLoMarco() {
        Emparejamientos emparejamientos = Flujo.eliminatoria(ANA, LUIS);
        String primero = equipo(emparejamientos, 0, R.id.equipo1);
        // resultado types its first score into editTextEquipo2 and its second into
        // editTextEquipo1, so the 3 shows in the row's golesEquipo2 and the 1 in golesEquipo1.
        CambiarResultados cambiar = resultado(emparejamientos, 0, "3", "1");
        assertEquals("Goles " + primero, texto(cambiar, R.id.eq1));
        assertEquals("3", equipo(emparejamientos, 0, R.id.golesEquipo2));
        assertEquals("1", equipo(emparejamientos, 0, R.id.golesEquipo1));
        ((ListView) emparejamientos.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        // Tapping row 0 again must prefill the editor with the stored 3.
        CambiarResultados otraVez = abrir(emparejamientos, CambiarResultados.class);
        assertEquals("3", texto(otraVez, R.id.editTextEquipo2));
    }

    @Test
    public void resultadosRechazados() {
        Emparejamientos emparejamientos = Flujo.eliminatoria(ANA, LUIS);
        CambiarResultados cambiar = resultado(emparejamientos, 0, "tres", "1");
        // A score that is not a number keeps the editor open and shows a toast.
        assertFalse(cambiar.isFinishing());
        assertEquals("Introduzca un resultado válido por favor", ShadowToast.getTextOfLatestToast());
        // A 2-2 draw is refused: the editor returns RESULT_CANCELED and the row keeps its 0.
        cambiar = resultado(emparejamientos, 1, "2", "2");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cambiar).getResultCode());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Ha de haber un ganador"));
        assertEquals("0", equipo(emparejamientos, 1, R.id.golesEquipo2));
    }

    @Test
    public void pasaElQueMarcaMasYSeCruzanLosGanadores() {
        Emparejamientos emparejamientos = Flujo.eliminatoria(ANA, LUIS);
        // Match 0 ends 0-2 and match 1 ends 1-0, so the asserts expect match 0's second team and
        // match 1's first team to meet in the final.
        String segundoDelPrimero = equipo(emparejamientos, 0, R.id.equipo2);
        String primeroDelSegundo = equipo(emparejamientos, 1, R.id.equipo1);
        resultado(emparejamientos, 0, "0", "2");
        resultado(emparejamientos, 1, "1", "0");
        View pasar = emparejamientos.findViewById(R.id.button3);
        assertEquals(View.VISIBLE, pasar.getVisibility());
        // Advancing rebuilds the same list for the next round: match 0's winner as equipo1 and
        // match 1's winner as equipo2.
        pasar.performClick();
        assertEquals("FINAL", texto(emparejamientos, R.id.listaPartidos));
        assertEquals(segundoDelPrimero, equipo(emparejamientos, 0, R.id.equipo1));
        assertEquals(primeroDelSegundo, equipo(emparejamientos, 0, R.id.equipo2));
        // Hidden again until the final has a result.
        assertEquals(View.GONE, pasar.getVisibility());
    }

    @Test
    public void unNumeroImparDePartidosDaUnPaseDirecto() {
        Emparejamientos emparejamientos = Flujo.eliminatoria(ANA, LUIS, EVA);
        // Every match is won 1-0 by its first team; two winners form a semifinal, and the third
        // match's winner takes row 1 alone with an empty opponent.
        String ganadorDelTercero = equipo(emparejamientos, 2, R.id.equipo1);
        for (int partido = 0; partido < 3; partido++) resultado(emparejamientos, partido, "1", "0");
        emparejamientos.findViewById(R.id.button3).performClick();
        assertEquals("SEMIFINAL", texto(emparejamientos, R.id.listaPartidos));
        assertEquals(ganadorDelTercero, equipo(emparejamientos, 1, R.id.equipo1));
        assertEquals("", equipo(emparejamientos, 1, R.id.equipo2));
        // Only the real semifinal needs a result; the bye row does not block advancing.
        resultado(emparejamientos, 0, "1", "0");
        emparejamientos.findViewById(R.id.button3).performClick();
        assertEquals("FINAL", texto(emparejamientos, R.id.listaPartidos));
    }

    @Test
    public void unPartidoSinResultadoDetieneLaRonda() {
        Emparejamientos emparejamientos = Flujo.eliminatoria(ANA, LUIS);
        resultado(emparejamientos, 0, "1", "0");
        // The second score only updates match 0; match 1 still has no result, so advancing shows
        // the toast and the round stays put.
        resultado(emparejamientos, 0, "2", "0");
        emparejamientos.findViewById(R.id.button3).performClick();
        assertEquals("Todos los partidos han de tener un resultado válido", ShadowToast.getTextOfLatestToast());
        assertEquals("SEMIFINAL", texto(emparejamientos, R.id.listaPartidos));
    }

    @Test
    public void laFinalLlevaAlGanadorConSuJugador() {
        Emparejamientos emparejamientos = Flujo.eliminatoria(ANA, LUIS);
        // Every first-round equipo2 belongs to Luis, and match 1 goes to its second team, so the
        // final's equipo2 is Luis's team.
        resultado(emparejamientos, 0, "2", "0");
        resultado(emparejamientos, 1, "0", "2");
        emparejamientos.findViewById(R.id.button3).performClick();
        String campeon = equipo(emparejamientos, 0, R.id.equipo2);
        // The final is won 5-1 by that second team.
        resultado(emparejamientos, 0, "1", "5");
        emparejamientos.findViewById(R.id.button3).performClick();
        GanadorTorneo ganador = abrir(emparejamientos, GanadorTorneo.class);
        // The winner line is the team, then " - ", then the player who entered it.
        assertEquals(campeon + " - Luis", texto(ganador, R.id.ganador));
    }
}
