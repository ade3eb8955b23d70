/*
 * Shows one round of tournament matches in a list, lets the user enter each result through
 * CambiarResultados, and moves the bracket forward. onCreate fills listpartidos from one of three
 * sources: a new knockout draw built by rellenarLista from a Torneo extra, a saved match list
 * passed as serializable extras, or, when a LISTGRUPOS extra is present, one group's six
 * round-robin matches, which replace either of the others. Each accepted result raises the cont
 * counter, which showButton uses to reveal the next-round button. In knockout mode pasarRonda
 * pairs winners into the next round until one match is left, and then terminarTorneo opens
 * GanadorTorneo; in group mode the matches are written back into the group and returned to the
 * caller. The "grupos" preference, set to 1 in group mode, controls score defaulting, the save
 * menu item and the back button.
 */
package mqd.creatutorneo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubeIntents;
import com.tappx.TAPPXAdInterstitial;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import mqd.modelo.Grupo;
import mqd.modelo.ItemListAdapter;
import mqd.modelo.Partido;
import mqd.modelo.Torneo;

public class Emparejamientos extends Activity {
private ListView listView;
private ItemListAdapter adapter;
/**
 * Scratch reference that iterator and iteratorPreset fill with one new match just before adding it
 * to listpartidos.
 */
private Partido partido;
/**
 * Position in listgrupos of the group being edited, read from the INDEX extra and sent back
 * unchanged with the result.
 */
private int index;
/**
 * Offset that iteratorPreset adds to aux to choose the second team of a match.
 */
int aux2;
private ArrayList<Integer> puntos;
private Serializable listpartidosCargados, jugadoresCargados, equiposCargados;
private Torneo torneo;
private int total, n_equipos, jugadores;
protected ArrayList<Partido> ganadores;
/**
 * The round on screen. The adapter holds this same list object, so pasarRonda clears and refills
 * it in place and then calls notifyDataSetChanged.
 */
private ArrayList<Partido> listpartidos;
private ArrayList<Grupo> listgrupos;
private ArrayList<String> listequipos;
/**
 * request_code tags the CambiarResultados launch; cont counts results accepted in the current
 * round and decides when the next-round button appears.
 */
int request_code = 1, cont = 0;
/**
 * aux is a running index into the team list, shared by rellenarLista and rellenarGrupo and
 * starting at 0.
 */
int aux = 0, jugados[];
SharedPreferences prefs;
private Activity mActivity;
private InterstitialAd interstitialAd;

/**
 * Names of the three files that serializa writes in the app's private storage: the matches, the
 * team names and the player names.
 */
protected String filename = "listpartidos.dat", equipofile = "equipos.dat", jugfile = "jugadores.dat";

private static final String AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";
private AdRequest adRequest;
private static final String TAPPX_KEY = "YOUR_TAPPX_KEY";


    @Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emparejamientos);
        Intent intent = getIntent();
        listView = (ListView) findViewById(R.id.listView);

        ganadores = new ArrayList<Partido>();
        mActivity = this;

        final Button nextRound = (Button) findViewById(R.id.button3);
        prefs = getSharedPreferences("MisPreferencias", MODE_PRIVATE);
        jugados = new int[6];

        // A missing listpartidos extra means a new draw; otherwise a saved match list is being
        // resumed.
        if (intent.getSerializableExtra("listpartidos") == null) {
            torneo = intent.getParcelableExtra("PARCELABLE");
            total = intent.getIntExtra("total", 0);
            n_equipos = intent.getIntExtra("n_equipos", 0);
            jugadores = intent.getIntExtra("jugadores", 0);

            listpartidos = new ArrayList<Partido>();
            // rellenarLista depends on jugadores and n_equipos, so they must be read from the
            // extras before this call.
            rellenarLista(torneo);

            nextRound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pasarRonda();
                }
            });
        } else {
            // Resume path: a Torneo is built from a freshly obtained Parcel and then given the
            // loaded player and team lists, so that serializa can write them again.
            torneo = new Torneo(Parcel.obtain());

            listpartidosCargados = intent.getSerializableExtra("listpartidos");
            jugadoresCargados = intent.getSerializableExtra("jugadores");
            equiposCargados = intent.getSerializableExtra("equipos");

            torneo.setJugadores((ArrayList<String>) jugadoresCargados);
            torneo.setEquipos((ArrayList<String>) equiposCargados);
            listpartidos = (ArrayList<Partido>) listpartidosCargados;

            // Counts the matches that already carry a score, so that showButton can reveal the
            // next-round button at once when every loaded match has a result.
            for (int j = 0; j < listpartidos.size(); j++) {
                if (listpartidos.get(j).getGolesEquipo1() != null) {
                    cont++;
                }
            }

            showButton();

            nextRound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pasarRonda();
                }
            });
        }
        // Group mode runs after either branch above and replaces its matches. The adapter is only
        // created further down, so assigning the group's stored list to listpartidos here is still
        // what the list view shows.
        if (intent.getSerializableExtra("LISTGRUPOS") != null) {
            torneo = new Torneo(Parcel.obtain());
            listpartidos.clear();
            listgrupos = (ArrayList<Grupo>) intent.getSerializableExtra("LISTGRUPOS");
            index = intent.getIntExtra("INDEX", 0);
            // A null match list means the group is opened for the first time, so its six fixtures
            // are generated; otherwise its earlier results are shown again.
            if (listgrupos.get(index).getListpartidos() == null) {
                rellenarGrupo();
            }else {
                listpartidos = listgrupos.get(index).getListpartidos();
            }

            // Stored persistently, so lanzarCambiarResultados, generateGoles, onCreateOptionsMenu
            // and onBackPressed all act in group mode.
            prefs.edit().putInt("grupos", 1).apply();
            nextRound.setText("Guardar Estado");
            nextRound.setVisibility(View.VISIBLE);
            nextRound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guardarEstado();
                }
            });
        }
        // Must run before any call to mirarErrores or pasarRonda, which parse every score with
        // Integer.parseInt and would fail on a null.
        generateGoles();
        adapter = new ItemListAdapter(this, listpartidos);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                lanzarCambiarResultados(position, view);
            }
        });

        // The interstitial shows itself as soon as it loads and falls back to a Tappx interstitial
        // if loading fails. The loading itself only starts in pasarRonda, after a knockout round
        // is advanced.
        interstitialAd = new InterstitialAd(mActivity);
        interstitialAd.setAdUnitId(AD_UNIT_ID);
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                if (interstitialAd.isLoaded()){
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                    TAPPXAdInterstitial.ConfigureAndShow(mActivity, TAPPX_KEY);
            }
        });
        adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();

        ponerTitulo();
        // The tutorial overlay appears only while this flag is 0, and the flag is then set to 1,
        // so it is shown once per install.
        if (prefs.getInt("TutorialEmparejamientos", 0) == 0) {
            new ShowcaseView.Builder(this)
                    .setTarget(new ViewTarget(findViewById(R.id.listView)))
                    .setContentTitle("PARTIDOS")
                    .setContentText("Haz click en un partido para cambiar los resultados")
                    .hideOnTouchOutside()
                    .build();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("TutorialEmparejamientos", 1);
            editor.apply();
        }
    }

    /**
     * Stores the edited matches in the group, returns the whole group list and index with
     * RESULT_OK and closes; if anything throws, a toast asks for valid results and the activity
     * stays open.
     */
    private void guardarEstado() {
        try {
            Intent data = new Intent();
            listgrupos.get(index).setListpartidos(listpartidos);
            data.putExtra("LISTGRUPOS", listgrupos);
            data.putExtra("INDEX", index);
            setResult(RESULT_OK, data);
            finish();
        } catch (Exception e) {
            makeToast();
        }
    }

    /**
     * Sends CambiarResultados the flattened team names and scores, and the tapped position, so the
     * returned scores can be put back into the right match. Example: matches A–B with 2–1 and C–D
     * with 0–0 give equipos [A, B, C, D] and goles [2, 1, 0, 0].
     */
    private void lanzarCambiarResultados(int position, View view) {
        ArrayList<String> equipos = new ArrayList<String>();
        ArrayList<Integer> goles = new ArrayList<Integer>();
        Intent toResul = new Intent(this, CambiarResultados.class);
        toResul.putExtra("position", position);
        int j;

        for (j = 0; j < listpartidos.size(); j++) {
            equipos.add(listpartidos.get(j).getEquipo1());
            equipos.add(listpartidos.get(j).getEquipo2());

        }
        // In group mode generateGoles does not default the scores, so they may be null; they are
        // not parsed here, and an empty goles list is sent instead.
        if (prefs.getInt("grupos", 0) == 0) {
            for (j = 0; j < listpartidos.size(); j++) {
                goles.add(Integer.valueOf(listpartidos.get(j).getGolesEquipo1()));
                goles.add(Integer.valueOf(listpartidos.get(j).getGolesEquipo2()));
            }
        }
        toResul.putExtra("LISTPARTIDOS", equipos);
        toResul.putExtra("LISTGOLES", goles);
        startActivityForResult(toResul, request_code);
    }
@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == request_code) && (resultCode == RESULT_OK)) {
            // The returned position selects the match to update, falling back to 0 if the extra is
            // absent.
            listpartidos.get(data.getIntExtra("position", 0)).setGolesEquipo1(data.getStringExtra("golesEquipo1"));
            listpartidos.get(data.getIntExtra("position", 0)).setGolesEquipo2(data.getStringExtra("golesEquipo2"));
            // Raised once for every accepted result, so editing the same match twice counts twice
            // toward showButton's threshold.
            cont++;
            showButton();
            adapter.notifyDataSetChanged();
        } else {
            Toast toast = Toast.makeText(this, "Ha de haber un ganador. Introduzca un resultado válido por favor", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Only ever reveals the button and points it at pasarRonda; pasarRonda is what hides it again
     * at the start of a new round.
     */
    private void showButton() {
        final Button nextRound = (Button) findViewById(R.id.button3);
        if (cont >= listpartidos.size() || comprobarJugados()) {
            nextRound.setVisibility(View.VISIBLE);
            nextRound.setText("Pasar Ronda");
            nextRound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pasarRonda();
                }
            });
        }
    }

    /**
     * True only in group mode, when all six entries of the group's jugados array are 1; outside
     * group mode the counter stays 0 and the result is false.
     */
    private boolean comprobarJugados() {
        int j = 0;

        if (listgrupos != null) {
            int i, jugados[] = listgrupos.get(index).getJugados();
            for (i = 0; i < 6; i++) {
                if (jugados[i] == 1) {
                    j++;
                }
            }
        }

        if (j == 6) {
            return true;
        }else{
            return false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.emparejamientos, menu);
        // In group mode the matches go back to the caller rather than to a file, so the save item
        // is removed.
        if (prefs.getInt("grupos", 0) == 1) {
            menu.removeItem(R.id.menu_save);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Writes the current round, the team names and the player names to private files.
        if (id == R.id.menu_save) {
            serializa(listpartidos);
        }
        if (id == R.id.rate) {
            // Opens the store page for this app's package, and only if some installed activity can
            // handle the market URI, which avoids an ActivityNotFoundException.
            Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
            Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
            if (getPackageManager().queryIntentActivities(rateAppIntent, 0).size() > 0)
            {
                startActivity(rateAppIntent);
            }
        }

        if (id == R.id.upload) {
            // The upload screen opens only when the YouTube app can take an upload intent;
            // otherwise a toast asks the user to install it.
            if (YouTubeIntents.canResolveUploadIntent(this)) {
                Intent i = new Intent(this, YoutubeActivity.class);
                startActivity(i);
            } else {
                Toast toast = Toast.makeText(this, "Instale Youtube para subir vídeos", Toast.LENGTH_LONG);
                toast.show();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    void pasarRonda() {
        // A single remaining match is the final, so it is checked before the group test; a group
        // built by rellenarGrupo has six matches and never takes this path.
        if (listpartidos.size() == 1) {
            terminarTorneo(listpartidos);
        } else if (listgrupos != null) {
            try {
                Intent data = new Intent();
                listgrupos.get(index).setListpartidos(listpartidos);
                data.putExtra("LISTGRUPOS", listgrupos);
                data.putExtra("INDEX", index);
                setResult(RESULT_OK, data);
                finish();
            } catch (Exception e) {
                makeToast();
            }
                } else if (mirarErrores() == 0) {
                    int j = 0;
                    // The copy keeps the finished round while listpartidos itself is emptied and
                    // refilled, which keeps the adapter pointing at the same list.
                    ArrayList<Partido> ganadores = (ArrayList<Partido>) listpartidos.clone();
                    listpartidos.clear();
                    Partido ganador;
                    // Takes finished matches two at a time and makes one new match from their two
                    // winners. Example: five matches M0..M4 become winner(M0)–winner(M1),
                    // winner(M2)–winner(M3), and winner(M4) with a bye.
                    while (j < ganadores.size()) {
                        ganador = new Partido();
                        int goles1, goles2;
                        String gol1 = ganadores.get(j).getGolesEquipo1();
                        String gol2 = ganadores.get(j).getGolesEquipo2();
                        goles1 = Integer.parseInt(gol1);
                        goles2 = Integer.parseInt(gol2);
                        // A side moves on as equipo1 when golesEquipo2 is greater than
                        // golesEquipo1, otherwise as equipo2; terminarTorneo applies the same
                        // rule.
                        if (goles2 > goles1) {
                            ganador.setEquipo1(ganadores.get(j).getEquipo1());
                        } else {
                            ganador.setEquipo1(ganadores.get(j).getEquipo2());
                        }
                        j++;
                        // With an odd number of matches the last winner gets a bye: an empty
                        // opponent and a preset 0–1 score, which under the rule above advances
                        // equipo1, the real team.
                        if (j == ganadores.size()) {
                            ganador.setEquipo2("");
                            ganador.setGolesEquipo2("1");
                            ganador.setGolesEquipo1("0");
                            listpartidos.add(ganador);
                            // The bye counts as already played, so the new round needs one result
                            // fewer before the button comes back.
                            cont = 1;
                        } else {
                            gol1 = ganadores.get(j).getGolesEquipo1();
                            gol2 = ganadores.get(j).getGolesEquipo2();
                            goles1 = Integer.parseInt(gol1);
                            goles2 = Integer.parseInt(gol2);

                            if (goles2 > goles1) {
                                ganador.setEquipo2(ganadores.get(j).getEquipo1());
                            } else {
                                ganador.setEquipo2(ganadores.get(j).getEquipo2());
                            }
                            listpartidos.add(ganador);
                            j++;
                        }

                    }
                // Starts loading the interstitial; the listener set in onCreate shows it when it
                // is ready.
                interstitialAd.loadAd(adRequest);
                adapter.notifyDataSetChanged();
                Button nextRound = (Button) findViewById(R.id.button3);
                // Resets the counter for the new round unless it holds the bye's 1.
                if (cont != 1) {
                    cont = 0;
                }
                // Hidden first; showButton shows it again only if cont already covers the whole
                // new round.
                nextRound.setVisibility(View.GONE);
                showButton();

                // The "save" preference set to 1 turns on an automatic save after each round.
                if (prefs.getInt("save", 0) == 1) {
                    serializa(listpartidos);
                }

                ponerTitulo();
                // Fills in "0" for the new matches' scores; the bye's preset scores are not null
                // and stay as they are.
                generateGoles();
            }
    }

    /**
     * Finds the winner of the final with the same score rule as pasarRonda and passes it to
     * GanadorTorneo, together with the team count, player count and Torneo.
     */
    private void terminarTorneo(ArrayList<Partido> listpartidos) {
        Intent terminar = new Intent(this, GanadorTorneo.class);
        int goles1, goles2;
        String gol1 = listpartidos.get(0).getGolesEquipo1();
        String gol2 = listpartidos.get(0).getGolesEquipo2();
        goles1 = Integer.parseInt(gol1);
        goles2 = Integer.parseInt(gol2);

        if (goles2 > goles1) {
            terminar.putExtra("GANADOR", listpartidos.get(0).getEquipo1());
        } else {
            terminar.putExtra("GANADOR", listpartidos.get(0).getEquipo2());
        }

        terminar.putExtra("n_equipos", n_equipos);
        terminar.putExtra("n_jug", jugadores);
        terminar.putExtra("PARCELABLE", torneo);
        startActivity(terminar);
    }

    /**
     * Builds the first-round matches from a fixed pairing table chosen by jugadores and n_equipos.
     * Every listed case uses each team index from 0 to jugadores×n_equipos−1 exactly once, so the
     * team list must hold at least that many entries. Any other combination adds no matches.
     */
    private void rellenarLista(Torneo torneo) {
        // With ACABAR set to 1, jugadores and n_equipos come from the team list's size instead of
        // the extras: 6 gives 3 and 2, 4 gives 2 and 2, 2 gives 2 and 1; other sizes keep the
        // values from the extras.
        if ((getIntent().getIntExtra("ACABAR", 0)) == 1) {
            switch (torneo.getEquipos().size()) {
                case 6:
                    jugadores = 3;
                    n_equipos = 2;
                    break;
                case 4:
                    jugadores = 2;
                    n_equipos = 2;
                    break;
                case 2:
                    jugadores = 2;
                    n_equipos = 1;
                    break;
            }
        }
        switch (jugadores) {
            case 6:
                switch (n_equipos) {
                    case 2:
                        // Starting from aux 0, iterator pairs indices (0,2), (4,6), (8,10), then
                        // (3,5), (7,9), and the preset adds (1,11): six matches covering indices 0
                        // to 11.
                        for (int i = 1; i <= 3; i++) {
                            iterator(torneo, aux);
                            aux += 4;
                        }
                        aux = 3;
                        for (int i = 1; i <= 2; i++) {
                            iterator(torneo, aux);
                            aux += 4;
                        }
                        aux = 1;
                        aux2 = 10;
                        iteratorPreset(torneo, aux, aux2);
                        break;
                    case 1:
                        // With n_equipos 1, iterator pairs each index with the next: (0,1), (2,3),
                        // (4,5).
                        for (int i = 1; i <= 3; i++) {
                            iterator(torneo, aux);
                            aux = aux + 2;
                        }
                }
                break;
            case 5:
                switch (n_equipos) {
                    case 2:
                        // Gives (0,2), (4,6), then (3,5), (7,9), and the preset (1,8): five
                        // matches covering indices 0 to 9.
                        for (int i = 1; i <= 2; i++) {
                            iterator(torneo, aux);
                            aux += 4;
                        }
                        aux = 3;
                        for (int i = 1; i <= 2; i++) {
                            iterator(torneo, aux);
                            aux += 4;
                        }
                        aux = 1;
                        aux2 = 7;
                        iteratorPreset(torneo, aux, aux2);
                        break;
                }
                break;
            case 4:
                switch (n_equipos) {
                    case 2:
                        // aux is set to 4 rather than increased, giving (0,2) and (4,6); the
                        // preset then adds (1,7) and the last iterator call adds (3,5).
                        for (int i = 1; i <= 2; i++) {
                            iterator(torneo, aux);
                            aux = 4;
                        }
                        aux = 1;
                        aux2 = 6;
                        iteratorPreset(torneo, aux, aux2);
                        aux = 3;
                        iterator(torneo, aux);
                        break;
                    case 1:
                        // With n_equipos 1, aux runs 0 and 2, giving (0,1) and (2,3).
                        for (int i = 1; i <= 2; i++) {
                            iterator(torneo, aux);
                            aux += 2;
                        }
                        break;
                    case 3:
                        // With n_equipos 3, iterator gives (0,3) and (8,11); the presets then give
                        // (5,10), (1,6), (4,7) and (2,9): six matches covering indices 0 to 11.
                        for (int i = 1; i <= 2; i++) {
                            iterator(torneo, aux);
                            aux = 8;
                        }
                        aux = 5;
                        aux2 = 5;
                        for (int i = 1; i <= 2; i++) {
                            iteratorPreset(torneo, aux, aux2);
                            aux = 1;
                        }
                        aux = 4;
                        aux2 = 3;
                        iteratorPreset(torneo, aux, aux2);
                        aux = 2;
                        aux2 = 7;
                        iteratorPreset(torneo, aux, aux2);
                        break;
                }
                break;
            case 3:
                switch (n_equipos) {
                    case 2:
                        // Gives (0,2), then (3,5) once aux is set to 3, and the preset adds (1,4).
                        for (int i = 1; i <= n_equipos ; i++){
                            iterator(torneo, aux);
                            aux = 3;
                        }
                        aux = 1;
                        aux2 = 3;
                        iteratorPreset(torneo, aux, aux2);
                        break;
                    case 4:
                        // With n_equipos 4, iterator gives (0,4), (2,6), (5,9), (7,11), and the
                        // presets with offset 7 add (1,8) and (3,10).
                        for (int i = 1; i <= 2; i++) {
                            iterator(torneo, aux);
                            aux += 2;
                        }
                        aux = 5;
                        for (int i = 1; i <= 2; i++) {
                            iterator(torneo, aux);
                            aux += 2;
                        }
                        aux = 1;
                        aux2 = 7;
                        for (int i = 1; i <= 2; i++) {
                            iteratorPreset(torneo, aux, aux2);
                            aux += 2;
                        }
                        break;
                }
                break;
            case 2:
                // One match for each n_equipos, pairing index i with index n_equipos+i; for
                // example, 2 gives (0,2) and (1,3).
                for (int i = 1; i <= n_equipos; i++) {
                    iterator(torneo, aux);
                    aux++;
                }
                break;
        }
    }

    /**
     * Puts the group's teams into torneo and, starting from aux 0, adds (0,1), (1,2), (2,3),
     * (3,0), (3,1) and (0,2). These are all six pairings of four teams, which matches the six
     * entries comprobarJugados checks.
     */
    private void rellenarGrupo() {
        int i;
        listequipos = listgrupos.get(index).getListequipos();
        torneo.setEquipos(listequipos);
        aux2 = 1;
        for (i = 0; i < 3; i++) {
            iteratorPreset(torneo, aux, aux2);
            aux++;
        }
        aux2 = -3;
        for (i = 0; i < 2; i++) {
            iteratorPreset(torneo, aux, aux2);
            aux2++;
        }
        aux = 0;
        aux2 = 2;
        iteratorPreset(torneo, aux, aux2);
    }

    /**
     * Pairs the team at aux with the one n_equipos places further on; an index past the end of the
     * team list throws IndexOutOfBoundsException.
     */
    private void iterator(Torneo torneo, int aux) {
        partido = new Partido();
        partido.setEquipo1(torneo.getEquipos().get(aux));
        partido.setResultado(" - ");
        partido.setEquipo2(torneo.getEquipos().get(n_equipos + aux));
        listpartidos.add(partido);
    }

    /**
     * Pairs the team at aux with the one at aux+aux2; a negative aux2 reaches back to an earlier
     * team, as rellenarGrupo does.
     */
    private void iteratorPreset(Torneo torneo, int aux, int aux2) {
        partido = new Partido();
        partido.setEquipo1(torneo.getEquipos().get(aux));
        partido.setResultado(" - ");
        partido.setEquipo2(torneo.getEquipos().get(aux + aux2));
        listpartidos.add(partido);
    }

    /**
     * Each of the three files is written in its own try block, so a failure on one still lets the
     * next be attempted, and every attempt shows its own toast.
     */
    protected void serializa(ArrayList<Partido> listpartidos) {
        try {
            FileOutputStream fos = openFileOutput(filename, MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(listpartidos);
            oos.close();
            Toast.makeText(this, "Torneo guardado correctamente", Toast.LENGTH_SHORT).show();
        } catch (FileNotFoundException e) {
            Toast.makeText(this, "Error: archivo no encontrado", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (IOException e) {
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        try {
            FileOutputStream fis = openFileOutput(equipofile, MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fis);
            // Team and player lists come from torneo, which in the resume path was filled from the
            // loaded extras.
            oos.writeObject(torneo.getEquipos());
            oos.close();
            Toast.makeText(this, "Torneo guardado correctamente", Toast.LENGTH_SHORT).show();
        } catch (FileNotFoundException e) {
            Toast.makeText(this, "Error: archivo no encontrado", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (IOException e) {
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        try {
            FileOutputStream fus = openFileOutput(jugfile, MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fus);
            oos.writeObject(torneo.getJugadores());
            oos.close();
            Toast.makeText(this, "Torneo guardado correctamente", Toast.LENGTH_SHORT).show();
        } catch (FileNotFoundException e) {
            Toast.makeText(this, "Error: archivo no encontrado", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (IOException e) {
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    private void makeToast() {
        Toast toast = Toast.makeText(this, "Todos los partidos han de tener un resultado válido", Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Round names exist only for 1, 2, 4 and 8 matches; any other count leaves the label
     * unchanged.
     */
    private void ponerTitulo() {
        TextView ronda = (TextView) findViewById(R.id.listaPartidos);
        if (listpartidos.size() == 1) {
            ronda.setText("FINAL");
        }else if (listpartidos.size() == 2){
            ronda.setText("SEMIFINAL");
        }else if (listpartidos.size() == 4){
            ronda.setText("CUARTOS");
        }else if (listpartidos.size() == 8){
            ronda.setText("OCTAVOS");
        }
    }

    /**
     * A match whose two scores add up to 0 counts as unplayed, since generateGoles starts every
     * score at "0". The return value is the number of such matches, and a single toast is shown if
     * it is not zero.
     */
    private int mirarErrores() {
        int j, k = 0, goles1, goles2;

        for (j = 0; j < listpartidos.size(); j++) {
            goles1 = Integer.parseInt(listpartidos.get(j).getGolesEquipo1());
            goles2 = Integer.parseInt(listpartidos.get(j).getGolesEquipo2());
            if (goles1 + goles2 == 0) {
                k++;
            }
        }
        if (k != 0) {
            makeToast();
        }
        return k;
    }

    /**
     * Outside group mode every score not yet set becomes "0", so each new match starts out
     * unplayed for mirarErrores, while a bye's preset score and loaded results are kept. In group
     * mode the stored scores are kept.
     */
    private void generateGoles() {
        if (prefs.getInt("grupos", 0) == 0) {
            for (int i = 0; i < listpartidos.size(); i++) {
                if (listpartidos.get(i).getGolesEquipo1() == null) listpartidos.get(i).setGolesEquipo1("0");
                if (listpartidos.get(i).getGolesEquipo2() == null) listpartidos.get(i).setGolesEquipo2("0");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In group mode going back returns RESULT_CANCELED, so the caller gets no change to the
        // group.
        if (prefs.getInt("grupos", 0) == 1) {
            setResult(RESULT_CANCELED);
            finish();
        }else {
            // Outside group mode a dialog asks whether to save before leaving. "Guardar" sits on
            // the negative button and saves before closing; "Salir" only closes.
            AlertDialog salida = new AlertDialog.Builder(Emparejamientos.this).setTitle("¿Guardar antes de salir?")
                    .setNegativeButton("Guardar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            serializa(listpartidos);
                            cerrar();
                        }
                    }).setPositiveButton("Salir", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            cerrar();
                        }
                    }).create();
            salida.show();
        }
    }

    private void cerrar() {
        // FLAG_ACTIVITY_CLEAR_TOP brings back an existing MainActivity and removes the activities
        // above it from the task; finish then closes this screen as well.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
