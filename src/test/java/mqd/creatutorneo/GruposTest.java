/*
 * Tests group mode: four teams per group, six matches per group opened from the group list, the
 * standings table updated from saved results, and the top two of a group moving on to a knockout
 * final. Flujo builds each tournament; this class keeps the request that opened a group so the
 * match screen can answer it later, which is why abrirGrupo must come before guardarEstado.
 */
package mqd.creatutorneo;

import static mqd.creatutorneo.Flujo.celda;
import static mqd.creatutorneo.Flujo.resultado;
import static mqd.creatutorneo.Flujo.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GruposTest {

    // With one team each, the single group holds A, C, B, D, and its matches are
    // A-C, C-B, B-D, D-A, D-C, A-B.
    static final String[][] CUATRO = {{"Ana", "A"}, {"Luis", "B"}, {"Eva", "C"}, {"Pablo", "D"}};

    /**
     * Set by abrirGrupo and read by guardarEstado, so one instance handles one open group at a
     * time.
     */
    Intent peticion;

    static Grupos grupos(String[]... jugadores) {
        return (Grupos) Flujo.torneo(true, false, jugadores);
    }

    /**
     * Taps a group row, keeps the request it started and opens that group's match screen from a
     * parcelled copy.
     */
    Emparejamientos abrirGrupo(Grupos grupos, int indice) {
        ((ListView) grupos.findViewById(R.id.ltv)).performItemClick(null, indice, indice);
        peticion = shadowOf(grupos).getNextStartedActivityForResult().intent;
        return Flujo.abrir(Emparejamientos.class, peticion);
    }

    void guardarEstado(Emparejamientos partidos, Grupos grupos) {
        // button3, labelled Guardar Estado on a group's match screen, saves; devolver then hands
        // its result to Grupos as the reply to peticion.
        partidos.findViewById(R.id.button3).performClick();
        Flujo.devolver(partidos, grupos, peticion);
    }

    /** Team, played, goal difference and points of a table row (1 to 4). */
    static String fila(Grupos grupos, int grupo, int fila) {
        int[][] ids = {
                {R.id.Equipos1, R.id.Jugados1, R.id.Goles1, R.id.Puntos1},
                {R.id.Equipos2, R.id.Jugados2, R.id.Goles2, R.id.Puntos2},
                {R.id.Equipos3, R.id.Jugados3, R.id.Goles3, R.id.Puntos3},
                {R.id.Equipos4, R.id.Jugados4, R.id.Goles4, R.id.Puntos4}};
        StringBuilder texto = new StringBuilder();
        // Cells are joined with spaces and the last one trimmed, e.g. "A 1 2 3".
        for (int id : ids[fila - 1]) texto.append(celda(grupos, R.id.ltv, grupo, id)).append(' ');
        return texto.toString().trim();
    }

    @Test
    public void cadaCuatroEquiposFormanUnGrupo() {
        // Four players with two teams each give eight teams, so two groups.
        Grupos grupos = grupos(new String[]{"Ana", "A1", "A2"}, new String[]{"Luis", "B1", "B2"},
                new String[]{"Eva", "C1", "C2"}, new String[]{"Pablo", "D1", "D2"});
        assertEquals(2, Flujo.filas(grupos, R.id.ltv));
        assertEquals("GRUPO 1", celda(grupos, R.id.ltv, 1, R.id.grupoID));
        for (int fila = 1; fila <= 4; fila++) {
            // Before any match, each row is one of the four players' teams with 0 played, 0
            // difference and 0 points; the order within the group is not checked.
            assertTrue(fila(grupos, 0, fila).matches("[ABCD]. 0 0 0"));
        }
    }

    @Test
    public void unGrupoAbreSusSeisPartidosYAceptaEmpates() {
        Grupos grupos = grupos(CUATRO);
        Emparejamientos partidos = abrirGrupo(grupos, 0);
        // Four teams each meet once: 4 × 3 / 2 = 6 matches.
        assertEquals(6, Flujo.filas(partidos, R.id.listView));
        assertEquals("Guardar Estado", texto(partidos, R.id.button3));
        // Row 4 is D-C, following the order in the comment on CUATRO.
        assertEquals("D", celda(partidos, R.id.listView, 4, R.id.equipo1));
        assertEquals("C", celda(partidos, R.id.listView, 4, R.id.equipo2));
        // Unlike the knockout, a 1-1 draw is accepted and returns RESULT_OK.
        CambiarResultados cambiar = resultado(partidos, 4, "1", "1");
        assertEquals(Activity.RESULT_OK, shadowOf(cambiar).getResultCode());
        assertEquals("1", celda(partidos, R.id.listView, 4, R.id.golesEquipo2));
    }

    @Test
    public void laTablaCuentaCadaResultadoUnaVez() {
        Grupos grupos = grupos(CUATRO);
        Emparejamientos partidos = abrirGrupo(grupos, 0);
        // A beats C 2-0 in match 0: 1 played, +2, 3 points.
        resultado(partidos, 0, "2", "0");
        guardarEstado(partidos, grupos);
        assertEquals("A 1 2 3", fila(grupos, 0, 1));
        // Reopening the group brings match 0 back already scored; saving again must not count it a
        // second time.
        partidos = abrirGrupo(grupos, 0);
        resultado(partidos, 1, "1", "1");
        // C-B ends 1-1 and A wins D-A 3-0, so A has 2 played, +5, 6 points; C has a loss and a
        // draw, -2 and 1 point; B a draw; D one loss by 3.
        resultado(partidos, 3, "0", "3");
        guardarEstado(partidos, grupos);
        assertEquals("A 2 5 6", fila(grupos, 0, 1));
        assertEquals("C 2 -2 1", fila(grupos, 0, 2));
        assertEquals("B 1 0 1", fila(grupos, 0, 3));
        assertEquals("D 1 -3 0", fila(grupos, 0, 4));
    }

    @Test
    public void dosGruposCuentanCadaUnoSusPartidos() {
        Grupos grupos = grupos(new String[]{"Ana", "A1", "A2"}, new String[]{"Luis", "B1", "B2"},
                new String[]{"Eva", "C1", "C2"}, new String[]{"Pablo", "D1", "D2"});
        for (int grupo = 0; grupo < 2; grupo++) {
            Emparejamientos partidos = abrirGrupo(grupos, grupo);
            resultado(partidos, 0, "1", "0");
            guardarEstado(partidos, grupos);
        }
        // Each group's first match is won 1-0 by its first team, so group 1's top row shows 1
        // played, +1, 3 points, untouched by group 0's result.
        assertTrue(fila(grupos, 1, 1).endsWith(" 1 1 3"));
    }

    @Test
    public void losDosPrimerosDeCadaGrupoJueganLaEliminatoria() {
        Grupos grupos = grupos(CUATRO);
        Emparejamientos partidos = abrirGrupo(grupos, 0);
        // Every match is won 1-0 by its first team: A beats C and B, D beats A and C, so A and D
        // have 6 points and +1 each while B and C have 3; the asserts put A above D.
        for (int partido = 0; partido < 6; partido++) resultado(partidos, partido, "1", "0");
        guardarEstado(partidos, grupos);
        assertEquals("A 3 1 6", fila(grupos, 0, 1));
        assertEquals("D 3 1 6", fila(grupos, 0, 2));
        // With a single group, its top two go straight to a FINAL, first against second.
        Emparejamientos finalTorneo = Flujo.abrir(grupos, Emparejamientos.class);
        assertEquals("FINAL", texto(finalTorneo, R.id.listaPartidos));
        assertEquals("A", celda(finalTorneo, R.id.listView, 0, R.id.equipo1));
        assertEquals("D", celda(finalTorneo, R.id.listView, 0, R.id.equipo2));
        // D, the second team, wins 2-0.
        resultado(finalTorneo, 0, "0", "2");
        finalTorneo.findViewById(R.id.button3).performClick();
        GanadorTorneo ganador = Flujo.abrir(finalTorneo, GanadorTorneo.class);
        assertTrue(texto(ganador, R.id.ganador).startsWith("D - "));
    }
}
