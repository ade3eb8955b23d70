/*
 * Builds the group stage of a tournament and keeps each group's standings up to date as match
 * results come back. onCreate takes the Torneo and team count from the launching Intent and builds
 * groups of four from the team list. It then either builds fresh standings rows or restores saved
 * groups and rows passed as extras. Tapping a group opens Emparejamientos for that group. Each
 * returned result is applied to the standings by ordenarGrupo, and once every group is marked
 * complete, the top two rows of each group are sent on to Emparejamientos with ACABAR set. Groups,
 * teams, players and rows can be written to private files from the menu or when leaving with Back.
 */
package mqd.creatutorneo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.PointTarget;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import mqd.modelo.Fila;
import mqd.modelo.Grupo;
import mqd.modelo.MyFragmentPagerAdapter;
import mqd.modelo.Partido;
import mqd.modelo.Torneo;

public class Grupos extends Activity{

	/**
	 * Holds the TutorialGrupos flag, so the showcase hint appears only while that flag is still 0.
	 */
	SharedPreferences prefs;
	
	private Torneo torneo;
	private Grupo grupo;
	private MyFragmentPagerAdapter adapter;
	private ListView ltv;
	/**
	 * Groups shown in the list. This reference is replaced whenever Emparejamientos returns a
	 * result, so anything holding the old list is stale.
	 */
	public ArrayList<Grupo> listgrupos;
	private ArrayList<String> equipos;
	/**
	 * Number of teams, which picks the layout in rellenarLista. Only 4, 8 and 12 produce groups;
	 * any other value, including the default 0, leaves listgrupos empty.
	 */
	public int total 	;
	public int n_equipos;
	public int jugadores;
	int cb;
	/**
	 * Four zeros. The same list object is handed to every group built in rellenarLista as its
	 * points list.
	 */
	private ArrayList<Integer> puntos; 
	/**
	 * Request code matched in onActivityResult to recognise results from Emparejamientos.
	 */
	int request_code = 1;
	/**
	 * Start index for iteratorPreset. It must be 0 when rellenarLista begins, because the first
	 * group's first pair is read from position 0.
	 */
	int aux = 0;
	/**
	 * Stride between the two teams added by each iteratorPreset call: 2 for 4 or 8 teams, 3 for
	 * 12.
	 */
	int aux2;
	protected String gruposfile = "listgrupos.dat";
	protected String equipofile = "equipos.dat";
	protected String jugfile = "jugadores.dat";
	protected String filasfile = "filas.dat";
	private Serializable jugadoresCargados;
	private Serializable equiposCargados;
	public ArrayList<Partido> listpartidos;
	/**
	 * Position of the group whose results were just returned. ordenarGrupo, contarGoles and
	 * comprobarJugados all work on this group only.
	 */
	public int index;
	/**
	 * One list of four rows per group, kept in the fixed team order the group was built with.
	 * These rows hold the running played, points and goal totals. Results are applied here as well
	 * as to the displayed rows, and this list is what serializa writes to filas.dat.
	 */
	private ArrayList<ArrayList<Fila>> filaCopia;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grupos);
		prefs = getSharedPreferences("MisPreferencias",MODE_PRIVATE);
		Intent intent = this.getIntent();
		ltv = (ListView) 	findViewById(R.id.ltv);
		// getParcelableExtra returns null when no PARCELABLE extra was sent, which triggers the
		// rebuild below.
		torneo = 			intent.getParcelableExtra("PARCELABLE");
		total = 			intent.getIntExtra("total", 0);
		cb = 				intent.getIntExtra("cb", 0);
		n_equipos = 		intent.getIntExtra("n_equipos", 0);
		jugadores = 		intent.getIntExtra("jugadores", 0);
		
		listpartidos =		new ArrayList<Partido>();
		listgrupos =		new ArrayList<Grupo>();
		equipos =			new ArrayList<String>();
		puntos =			new 	ArrayList<Integer>();
		filaCopia =			new 	ArrayList<ArrayList<Fila>>();
		grupo = 			new Grupo();
		jugados = 			new int[6];
		
		// With no parcel, a Torneo is created and filled with the players and teams lists sent as
		// serializable extras. The casts are unchecked and assume those extras are
		// ArrayList<String>.
		if(torneo == null){
			torneo = new Torneo(Parcel.obtain());
			
			jugadoresCargados = intent.getSerializableExtra("jugadores");
			equiposCargados = intent.getSerializableExtra("equipos");
			torneo.setJugadores((ArrayList<String>) jugadoresCargados);
			torneo.setEquipos((ArrayList<String>) equiposCargados);
		}
		// These four zeros must exist before rellenarLista runs, since every group it builds takes
		// this list as its points list.
		for (int i = 0; i < 4; i++) {puntos.add(0);}
		// This runs even when saved groups are restored below, so the Torneo team list must still
		// hold enough entries for the chosen total.
		rellenarLista(torneo);
		// A listgrupos extra means a saved tournament is being resumed. Its groups and rows
		// replace the ones just built, and rellenarFilas is skipped.
		if(getIntent().getSerializableExtra(		"listgrupos") != null){
			listgrupos = 	(ArrayList<Grupo>) getIntent().getSerializableExtra("listgrupos");
			filaCopia = 	(ArrayList<ArrayList<Fila>>) getIntent().getSerializableExtra("filas");
		}else{
			rellenarFilas();
		}
		// The adapter is rebuilt, not notified, whenever listgrupos is replaced, because it was
		// given the old list reference.
		adapter = 		new MyFragmentPagerAdapter(this,listgrupos);
		ltv.setAdapter(	adapter);
		ltv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				lanzarEli(position,view);
			}
		});
		// The hint is shown once. Writing 1 straight after building it keeps later launches from
		// showing it again; apply stores the value asynchronously.
		if(prefs.getInt("TutorialGrupos", 0)==0){
			new ShowcaseView.Builder(this)
			.setTarget(new PointTarget(500, 500))
			.setContentTitle("GRUPOS")
			.setContentText("Haz click en un grupo para acceder a la lista de partidos")
			.hideOnTouchOutside()
			.build()
			;
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("TutorialGrupos", 1);
			editor.apply();
		}
	}
	/**
	 * Creates one four-row table per group from its team names and points, with played set to 0.
	 * The same list object goes to both filaCopia and the group, so at this point the displayed
	 * rows and the stored rows are one list. This assumes each group holds at least four teams,
	 * which rellenarLista guarantees.
	 */
	private void rellenarFilas() {
		for (int j = 0; j < listgrupos.size(); j++) {
			ArrayList<Fila> filas = 		new ArrayList<Fila>();
			for( int i = 0; i <= 3; i++){
				Fila fila = 				new Fila();
				String ayuda = 				listgrupos.get(j).getListequipos().get(i);
				int k = 					listgrupos.get(j).getListpuntos().get(i);
				fila.setN_equipo(			ayuda);
				fila.setN_puntos(			k);
				fila.setN_jugados(			0);
				filas.add(					fila);
			}
			filaCopia.add(		filas);
			listgrupos.get(j).setFilas(	filas);
		}
		
	}
	/**
	 * The tapped list position becomes INDEX. Emparejamientos is expected to send back INDEX and
	 * an updated LISTGRUPOS under request_code.
	 */
	private void lanzarEli(int position, View view) {
		Intent toEli = new Intent(this, Emparejamientos.class );
		toEli.putExtra("INDEX", 		position);
		toEli.putExtra("LISTGRUPOS", 	listgrupos);
		startActivityForResult(toEli, request_code);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_grupos, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Saving does not consume the menu event; super still handles it afterwards.
		if (item.getItemId()==R.id.menu_saved) {
			serializa(listgrupos);
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Deals teams into groups of four by stride. Each group takes two iteratorPreset pairs. For
	 * example, with 12 teams and a stride of 3, the groups hold teams 0,3,6,9, then 1,4,7,10, then
	 * 2,5,8,11. With 8 teams and a stride of 2, they hold 0,2,4,6 and 1,3,5,7.
	 */
	private void rellenarLista(Torneo torneo) {
		switch(total){
			// Four teams make one group, in the order 0,2,1,3: the first pass starts at aux 0, the
			// second at aux 1.
			case 4:
				aux2 = 	2;
				for(int i = 1;i<=2;i++){
					iteratorPreset(torneo,aux,aux2);
					aux = 1;
				}
				grupo = 		new Grupo();
				grupo.setListequipos(	equipos);
				grupo.setListpuntos(	puntos);
				grupo.setEstadoGrupo(0);
				grupo.setJugados(jugados);
				listgrupos.add(	grupo);
				break;
			// Eight teams make two groups. The second pass starts at aux 4, so the first group is
			// 0,2,4,6.
			case 8:
				aux2 = 	2;
				for(int i = 1;i<=2;i++){
					iteratorPreset(torneo,aux,aux2);
					aux = 4;
				}
				grupo = 		new Grupo();
				grupo.setListequipos(	equipos);
				grupo.setListpuntos(	puntos);
				grupo.setEstadoGrupo(0);
				grupo.setJugados(jugados);
				listgrupos.add(	grupo);
				
				// A fresh list and array are needed because the group just added keeps references
				// to the previous equipos and jugados.
				equipos = 		new ArrayList<String>();
				jugados = 		new int[6];
				// Resetting aux to 1 makes the second group take the odd-numbered teams: 1,3, then
				// 5,7.
				aux = 1;
				for(int i = 1;i<=2;i++){
					iteratorPreset(torneo,aux,aux2);
					aux = 5;
				}
				grupo = 		new Grupo();
				grupo.setListequipos(	equipos);
				grupo.setListpuntos(	puntos);
				grupo.setJugados(jugados);
				listgrupos.add(	grupo);
				break;
			case 12:
				// With 12 teams, each group takes positions spaced three apart, and the second
				// pair of each group starts six positions after the first.
				aux2 = 3;
				for(int i = 1;i<=2;i++){
					iteratorPreset(torneo,aux,aux2);
					aux = 6;
				}
				grupo = 		new Grupo();
				grupo.setListequipos(	equipos);
				grupo.setListpuntos(	puntos);
				grupo.setEstadoGrupo(0);
				grupo.setJugados(jugados);
				listgrupos.add(	grupo);
				
				equipos = 		new ArrayList<String>();
				jugados = 		new int[6];
				aux = 1;
				for(int i = 1;i<=2;i++){
					iteratorPreset(torneo,aux,aux2);
					aux = 7;
				}
				grupo = 		new Grupo();
				grupo.setListequipos(	equipos);
				grupo.setListpuntos(	puntos);
				grupo.setJugados(jugados);
				listgrupos.add(	grupo);
				
				equipos = 		new ArrayList<String>();
				jugados = 		new int[6];
				aux = 2;
				for(int i = 1;i<=2;i++){
					iteratorPreset(torneo,aux,aux2);
					aux = 8;
				}
				grupo = 		new Grupo();
				grupo.setListequipos(	equipos);
				grupo.setListpuntos(	puntos);
				grupo.setJugados(jugados);
				listgrupos.add(	grupo);
				break;
			default:
				break;
		}
	}
	/**
	 * Adds the team at aux and the team n_equipos positions further on to the shared equipos list.
	 */
	private void iterator(Torneo torneo, int aux) {
		equipos.add(torneo.getEquipos().get(aux));
		equipos.add(torneo.getEquipos().get(n_equipos+aux));
	}
	/**
	 * Appends two teams, at aux and at aux+aux2, to the equipos list being filled for the current
	 * group. get throws IndexOutOfBoundsException if the Torneo holds fewer teams than total.
	 */
	private void iteratorPreset(Torneo torneo, int aux,int aux2) {
		equipos.add(torneo.getEquipos().get(aux));
		equipos.add(torneo.getEquipos().get(aux+aux2));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		int suma = 0;
		if(requestCode == request_code){
			if(resultCode == RESULT_OK){
				// The returned list replaces the current one. The results recorded in its partidos
				// are then counted into the standings by ordenarGrupo.
				listgrupos = (ArrayList<Grupo>) data.getSerializableExtra("LISTGRUPOS");
				index = data.getIntExtra("INDEX",0);
				// This must run before comprobarJugados, because it sets the flags for any matches
				// that have just been counted.
				ordenarGrupo();
				adapter = 		new MyFragmentPagerAdapter(this,listgrupos);
				ltv.setAdapter(	adapter);
				// A group is marked complete (estado 1) once all six of its matches have been
				// counted.
				if(comprobarJugados())listgrupos.get(index).setEstadoGrupo(1);
				for(int i = 0; i < listgrupos.size();i++){
					if(listgrupos.get(i).getEstadoGrupo()==1)suma++;
				}
				// The knockout is started only when every group is complete. For example, with
				// three groups of which two are complete, suma is 2, not 3, and nothing is
				// launched.
				if(suma == listgrupos.size()) lanzarEliFinal();
			}
		}
	}
	/**
	 * Six flags for the current group, one per match, set to 1 once that match's score has been
	 * counted. rellenarLista also uses this field as the fresh array it gives each group it
	 * builds.
	 */
	int[] jugados;
	/**
	 * j only advances past entries equal to 1, so it counts the leading run of 1s. The method
	 * returns true only when all six flags are 1. For example, {1,1,0,1,1,1} stops j at 2 and
	 * returns false. This also points the jugados field at the current group's array.
	 */
	private boolean comprobarJugados() {
		int j = 0;
		jugados = listgrupos.get(index).getJugados();
		for (int i = 0; i < 6; i++) {
			if(jugados[j] == 1)	j++;
		}
		return j==6;
	}
	/**
	 * Relies on ordenarGrupo having sorted every group's rows by points, so rows 0 and 1 are the
	 * group's top two teams.
	 */
	private void lanzarEliFinal() {
		equipos.clear();
		for (int i = 0; i < listgrupos.size(); i++) {
			// Both qualifiers of each group are appended in turn. For example, with two groups the
			// new team order is A1, A2, B1, B2.
			listgrupos.get(i).setGanadorGrupo1(	listgrupos.get(i).getFilas().get(0).getN_equipo());
			listgrupos.get(i).setGanadorGrupo2(	listgrupos.get(i).getFilas().get(1).getN_equipo());
			equipos.add(						listgrupos.get(i).getGanadorGrupo1());
			equipos.add(						listgrupos.get(i).getGanadorGrupo2());
		}
		torneo.setEquipos(		equipos);
		Intent i = 		new 	Intent(	this,		Emparejamientos.class);
		i.putExtra(				"PARCELABLE",		torneo);
		// ACABAR set to 1 starts Emparejamientos for the knockout stage with the qualifiers now
		// stored in the Torneo.
		i.putExtra(				"ACABAR",			1);
		
		startActivity(			i);
		
	}
	// Applies each of the six group matches not yet counted to the table, then sorts every group by points
	public void ordenarGrupo() {
		int j = 0;
		jugados = listgrupos.get(index).getJugados();
		int goles1;
		int goles2;
		int nJugados1;
		int nJugados2;
		int nPuntos1;
		int nPuntos2;
		// The displayed rows may have been sorted by points on an earlier pass. Refilling them
		// from filaCopia restores the fixed team order, so that fixed indices 0 to 3 line up with
		// the pairings used below.
		listgrupos.get(index).getFilas().clear();
		for (int i = 0; i < 4; i++) {
			listgrupos.get(index).getFilas().add(filaCopia.get(index).get(i));
		}
		
		
		// Match 0 pairs rows 0 and 1. The later matches pair 1-2, 2-3, 3-0, 3-1 and 0-2, so each
		// row plays three times. A match is counted only when it has a score and its flag is still
		// 0, so repeat returns never count it twice.
		if(listgrupos.get(index).getListpartidos().get(j).getGolesEquipo1() != null && jugados[j]==0){
			String gol1;
			String gol2;
			gol1 = listgrupos.get(index).getListpartidos().get(j).getGolesEquipo1();
			gol2 = listgrupos.get(index).getListpartidos().get(j).getGolesEquipo2();
			goles1 = 		Integer.parseInt(gol1);
			goles2 = 		Integer.parseInt(gol2);
			// Integer.parseInt throws NumberFormatException if either score is not a whole number,
			// and nothing here catches it.
			contarGoles(			goles1,goles2,0,1);
			nJugados1 =		listgrupos.get(index).getFilas().get(0).getN_jugados();
			nJugados2 = 		listgrupos.get(index).getFilas().get(1).getN_jugados();
			listgrupos.get(index).getFilas().get(0).setN_jugados(++nJugados1);
			listgrupos.get(index).getFilas().get(1).setN_jugados(++nJugados2);
			filaCopia.get(index).get(0).setN_jugados(nJugados1);
			filaCopia.get(index).get(1).setN_jugados(nJugados2);
			// The first row in each pairing is scored with golesEquipo2 and the second with
			// golesEquipo1. For example, 1 to 3 gives row 0 three points and row 1 none; a draw
			// gives both one point.
			if(goles2>goles1){
				nJugados1 = listgrupos.get(index).getFilas().get(0).getN_puntos()+3;
				listgrupos.get(index).getFilas().get(0).setN_puntos(nJugados1);
				filaCopia.get(index).get(0).setN_puntos(nJugados1);
			}else if(goles1 == goles2){
				nPuntos1 = listgrupos.get(index).getFilas().get(0).getN_puntos();
				nPuntos2 = listgrupos.get(index).getFilas().get(1).getN_puntos();
				listgrupos.get(index).getFilas().get(0).setN_puntos(++nPuntos1);
				listgrupos.get(index).getFilas().get(1).setN_puntos(++nPuntos2);
				filaCopia.get(index).get(0).setN_puntos(nPuntos1);
				filaCopia.get(index).get(1).setN_puntos(nPuntos2);
			}else{
				nPuntos1 = listgrupos.get(index).getFilas().get(1).getN_puntos()+3;
				listgrupos.get(index).getFilas().get(1).setN_puntos(nPuntos1);
				filaCopia.get(index).get(1).setN_puntos(nPuntos1);
			}
			// The flag goes from 0 to 1, which stops this match being counted again and feeds
			// comprobarJugados.
			jugados[j]++;
		}
		j++;
		// Match 1, rows 1 and 2, follows the same rule: row 1 takes the second score.
		if(listgrupos.get(index).getListpartidos().get(j).getGolesEquipo1() != null && jugados[j]==0){
			String gol1;
			String gol2;
			gol1 = listgrupos.get(index).getListpartidos().get(j).getGolesEquipo1();
			gol2 = listgrupos.get(index).getListpartidos().get(j).getGolesEquipo2();
			goles1 = 		Integer.parseInt(gol1);
			goles2 = 		Integer.parseInt(gol2);
			contarGoles(			goles1,goles2,1,2);
			nJugados1 =		listgrupos.get(index).getFilas().get(1).getN_jugados();
			nJugados2 = 		listgrupos.get(index).getFilas().get(2).getN_jugados();
			listgrupos.get(index).getFilas().get(1).setN_jugados(++nJugados1);
			listgrupos.get(index).getFilas().get(2).setN_jugados(++nJugados2);
			filaCopia.get(index).get(1).setN_jugados(nJugados1);
			filaCopia.get(index).get(2).setN_jugados(nJugados2);
			if(goles2>goles1){
				nJugados1 = listgrupos.get(index).getFilas().get(1).getN_puntos()+3;
				listgrupos.get(index).getFilas().get(1).setN_puntos(nJugados1);
				filaCopia.get(index).get(1).setN_puntos(nJugados1);
			}else if(goles1 == goles2){
				nPuntos2 = listgrupos.get(index).getFilas().get(1).getN_puntos();
				nPuntos1 = listgrupos.get(index).getFilas().get(2).getN_puntos();
				listgrupos.get(index).getFilas().get(1).setN_puntos(++nPuntos2);
				listgrupos.get(index).getFilas().get(2).setN_puntos(++nPuntos1);
				filaCopia.get(index).get(1).setN_puntos(nPuntos2);
				filaCopia.get(index).get(2).setN_puntos(nPuntos1);
			}else{
				nPuntos1 = listgrupos.get(index).getFilas().get(2).getN_puntos()+3;
				listgrupos.get(index).getFilas().get(2).setN_puntos(nPuntos1);
				filaCopia.get(index).get(2).setN_puntos(nPuntos1);
			}
			jugados[j]++;
		}
		j++;
		// Match 2, rows 2 and 3.
		if(listgrupos.get(index).getListpartidos().get(j).getGolesEquipo1() != null && jugados[j]==0){
			String gol1;
			String gol2;
			gol1 = listgrupos.get(index).getListpartidos().get(j).getGolesEquipo1();
			gol2 = listgrupos.get(index).getListpartidos().get(j).getGolesEquipo2();
			goles1 = 		Integer.parseInt(gol1);
			goles2 = 		Integer.parseInt(gol2);
			contarGoles(			goles1,goles2,2,3);
			nJugados1 =		listgrupos.get(index).getFilas().get(2).getN_jugados();
			nJugados2 = 		listgrupos.get(index).getFilas().get(3).getN_jugados();
			listgrupos.get(index).getFilas().get(2).setN_jugados(++nJugados1);
			listgrupos.get(index).getFilas().get(3).setN_jugados(++nJugados2);
			filaCopia.get(index).get(2).setN_jugados(nJugados1);
			filaCopia.get(index).get(3).setN_jugados(nJugados2);
			if(goles2>goles1){
				nJugados1 = listgrupos.get(index).getFilas().get(2).getN_puntos()+3;
				listgrupos.get(index).getFilas().get(2).setN_puntos(nJugados1);
				filaCopia.get(index).get(2).setN_puntos(nJugados1);
			}else if(goles1 == goles2){
				nPuntos2 = listgrupos.get(index).getFilas().get(2).getN_puntos();
				nPuntos1 = listgrupos.get(index).getFilas().get(3).getN_puntos();
				listgrupos.get(index).getFilas().get(2).setN_puntos(++nPuntos2);
				listgrupos.get(index).getFilas().get(3).setN_puntos(++nPuntos1);
				filaCopia.get(index).get(2).setN_puntos(nPuntos2);
				filaCopia.get(index).get(3).setN_puntos(nPuntos1);
			}else{
				nPuntos1 = listgrupos.get(index).getFilas().get(3).getN_puntos()+3;
				listgrupos.get(index).getFilas().get(3).setN_puntos(nPuntos1);
				filaCopia.get(index).get(3).setN_puntos(nPuntos1);
			}
			jugados[j]++;
		}
		j++;
		// Match 3 pairs rows 3 and 0, with row 3 taking the second score.
		if(listgrupos.get(index).getListpartidos().get(j).getGolesEquipo1() != null && jugados[j]==0){
			String gol1;
			String gol2;
			gol1 = listgrupos.get(index).getListpartidos().get(j).getGolesEquipo1();
			gol2 = listgrupos.get(index).getListpartidos().get(j).getGolesEquipo2();
			goles1 = 		Integer.parseInt(gol1);
			goles2 = 		Integer.parseInt(gol2);
			contarGoles(			goles1,goles2,3,0);
			nJugados1 =		listgrupos.get(index).getFilas().get(3).getN_jugados();
			nJugados2 = 		listgrupos.get(index).getFilas().get(0).getN_jugados();
			listgrupos.get(index).getFilas().get(3).setN_jugados(++nJugados1);
			listgrupos.get(index).getFilas().get(0).setN_jugados(++nJugados2);
			filaCopia.get(index).get(3).setN_jugados(nJugados1);
			filaCopia.get(index).get(0).setN_jugados(nJugados2);
			if(goles2>goles1){
				nJugados1 = listgrupos.get(index).getFilas().get(3).getN_puntos()+3;
				listgrupos.get(index).getFilas().get(3).setN_puntos(nJugados1);
				filaCopia.get(index).get(3).setN_puntos(nJugados1);
			}else if(goles1 == goles2){
				nPuntos2 = listgrupos.get(index).getFilas().get(3).getN_puntos();
				nPuntos1 = listgrupos.get(index).getFilas().get(0).getN_puntos();
				listgrupos.get(index).getFilas().get(3).setN_puntos(++nPuntos2);
				listgrupos.get(index).getFilas().get(0).setN_puntos(++nPuntos1);
				filaCopia.get(index).get(3).setN_puntos(nPuntos2);
				filaCopia.get(index).get(0).setN_puntos(nPuntos1);
			}else{
				nPuntos1 = listgrupos.get(index).getFilas().get(0).getN_puntos()+3;
				listgrupos.get(index).getFilas().get(0).setN_puntos(nPuntos1);
				filaCopia.get(index).get(0).setN_puntos(nPuntos1);
			}
			jugados[j]++;
		}
		j++;
		// Match 4, rows 3 and 1.
		if(listgrupos.get(index).getListpartidos().get(j).getGolesEquipo1() != null && jugados[j]==0){
			String gol1;
			String gol2;
			gol1 = listgrupos.get(index).getListpartidos().get(j).getGolesEquipo1();
			gol2 = listgrupos.get(index).getListpartidos().get(j).getGolesEquipo2();
			goles1 = 		Integer.parseInt(gol1);
			goles2 = 		Integer.parseInt(gol2);
			contarGoles(			goles1,goles2,3,1);
			nJugados1 =		listgrupos.get(index).getFilas().get(3).getN_jugados();
			nJugados2 = 		listgrupos.get(index).getFilas().get(1).getN_jugados();
			listgrupos.get(index).getFilas().get(3).setN_jugados(++nJugados1);
			listgrupos.get(index).getFilas().get(1).setN_jugados(++nJugados2);
			filaCopia.get(index).get(3).setN_jugados(nJugados1);
			filaCopia.get(index).get(1).setN_jugados(nJugados2);
			if(goles2>goles1){
				nJugados1 = listgrupos.get(index).getFilas().get(3).getN_puntos()+3;
				listgrupos.get(index).getFilas().get(3).setN_puntos(nJugados1);
				filaCopia.get(index).get(3).setN_puntos(nJugados1);
			}else if(goles1 == goles2){
				nPuntos1 = listgrupos.get(index).getFilas().get(3).getN_puntos();
				nPuntos2 = listgrupos.get(index).getFilas().get(1).getN_puntos();
				listgrupos.get(index).getFilas().get(3).setN_puntos(++nPuntos1);
				listgrupos.get(index).getFilas().get(1).setN_puntos(++nPuntos2);
				filaCopia.get(index).get(3).setN_puntos(nPuntos1);
				filaCopia.get(index).get(1).setN_puntos(nPuntos2);
			}else{
				nPuntos1 = listgrupos.get(index).getFilas().get(1).getN_puntos()+3;
				listgrupos.get(index).getFilas().get(1).setN_puntos(nPuntos1);
				filaCopia.get(index).get(1).setN_puntos(nPuntos1);
			}
			jugados[j]++;
		}
		j++;
		// Match 5, rows 0 and 2, closes the six matches of the group.
		if(listgrupos.get(index).getListpartidos().get(j).getGolesEquipo1() != null && jugados[j]==0){
			String gol1;
			String gol2;
			gol1 = listgrupos.get(index).getListpartidos().get(j).getGolesEquipo1();
			gol2 = listgrupos.get(index).getListpartidos().get(j).getGolesEquipo2();
			goles1 = 		Integer.parseInt(gol1);
			goles2 = 		Integer.parseInt(gol2);
			contarGoles(			goles1,goles2,0,2);
			nJugados1 =		listgrupos.get(index).getFilas().get(0).getN_jugados();
			nJugados2 = 		listgrupos.get(index).getFilas().get(2).getN_jugados();
			listgrupos.get(index).getFilas().get(0).setN_jugados(++nJugados1);
			listgrupos.get(index).getFilas().get(2).setN_jugados(++nJugados2);
			filaCopia.get(index).get(0).setN_jugados(nJugados1);
			filaCopia.get(index).get(2).setN_jugados(nJugados2);
			if(goles2>goles1){
				nJugados1 = listgrupos.get(index).getFilas().get(0).getN_puntos()+3;
				listgrupos.get(index).getFilas().get(0).setN_puntos(nJugados1);
				filaCopia.get(index).get(0).setN_puntos(nJugados1);
			}else if(goles1 == goles2){
				nPuntos2 = listgrupos.get(index).getFilas().get(0).getN_puntos();
				nPuntos1 = listgrupos.get(index).getFilas().get(2).getN_puntos();
				listgrupos.get(index).getFilas().get(0).setN_puntos(++nPuntos2);
				listgrupos.get(index).getFilas().get(2).setN_puntos(++nPuntos1);
				filaCopia.get(index).get(0).setN_puntos(nPuntos2);
				filaCopia.get(index).get(2).setN_puntos(nPuntos1);
			}else{
				nPuntos1 = listgrupos.get(index).getFilas().get(2).getN_puntos()+3;
				listgrupos.get(index).getFilas().get(2).setN_puntos(nPuntos1);
				filaCopia.get(index).get(2).setN_puntos(nPuntos1);
			}
			jugados[j]++;
		}
		// Writes the updated flags back to the group, since jugados may be a separate array from
		// the one the group returns.
		listgrupos.get(index).setJugados(jugados);
		// Every group is re-sorted, not only the edited one. Collections.sort is stable, so teams
		// tied on points keep their current order.
		for (int i = 0; i < listgrupos.size(); i++) {
			Collections.sort(					listgrupos.get(i).getFilas(),	new Comparator<Fila>(){
					@Override
					public int compare(Fila lhs, Fila rhs)
					{
						// Comparing rhs to lhs gives descending points, so the group leader ends
						// up in row 0.
						return new Integer(rhs.getN_puntos()).compareTo(new Integer(lhs.getN_puntos()));
					}
				});
		}
	}
	/**
	 * Before writing, each group's rows are pointed back at its filaCopia list, so the saved
	 * groups carry the fixed-order rows with the running totals. This needs filaCopia to hold at
	 * least as many lists as there are groups.
	 */
	protected void serializa(ArrayList<Grupo> listgrupos) {
		for(int i = 0;i<listgrupos.size();i++){
			listgrupos.get(i).setFilas(filaCopia.get(i));
		}
		//GRUPOS
		try{
			// Each file has its own try, so a failure writing one file still lets the others be
			// attempted. Each attempt shows its own toast, up to four in all. MODE_PRIVATE
			// replaces any earlier file of the same name.
			FileOutputStream fos = 				openFileOutput(					gruposfile,	MODE_PRIVATE);
			ObjectOutputStream oos = 			new ObjectOutputStream(			fos);
			oos.writeObject(					listgrupos);
			oos.close();
			Toast.makeText(						this,	"Torneo guardado correctamente",Toast.LENGTH_SHORT)	.show();
			
		}catch (FileNotFoundException e)	{
			Toast.makeText(						this,	"Error: archivo no encontrado",	Toast.LENGTH_SHORT)	.show();
			e.printStackTrace(	);
			
		}catch (IOException e)				{
			Toast.makeText(						this,	"Error",						Toast.LENGTH_SHORT)	.show();
			e.printStackTrace(	);
			
		}
		
		//EQUIPOS
		try{
			FileOutputStream fis = 				openFileOutput(					equipofile,	MODE_PRIVATE);
			ObjectOutputStream oos = 			new ObjectOutputStream(			fis);
			oos.writeObject(					torneo.getEquipos());
			oos.close();
			Toast.makeText(						this,	"Torneo guardado correctamente",Toast.LENGTH_SHORT)	.show();
			
		}catch (FileNotFoundException e)	{
			Toast.makeText(						this,	"Error: archivo no encontrado",	Toast.LENGTH_SHORT)	.show();
			e.printStackTrace(	);
			
		}catch (IOException e)				{
			Toast.makeText(						this,	"Error",						Toast.LENGTH_SHORT)	.show();
			e.printStackTrace(	);
			
		}
		
		//JUGADORES
		try{
			FileOutputStream fus = 				openFileOutput(					jugfile,	MODE_PRIVATE);
			ObjectOutputStream oos = 			new ObjectOutputStream(			fus);
			oos.writeObject(					torneo.getJugadores());
			oos.close();
			Toast.makeText(						this,	"Torneo guardado correctamente",Toast.LENGTH_SHORT)	.show();
			
		}catch (FileNotFoundException e)	{
			Toast.makeText(						this,	"Error: archivo no encontrado",	Toast.LENGTH_SHORT)	.show();
			e.printStackTrace(	);
			
		}catch (IOException e)				{
			Toast.makeText(						this,	"Error",						Toast.LENGTH_SHORT)	.show();
			e.printStackTrace(	);
			
		}
		
		//FILAS
		try{
			FileOutputStream fas = 				openFileOutput(					filasfile,	MODE_PRIVATE);
			ObjectOutputStream oos = 			new ObjectOutputStream(			fas);
			oos.writeObject(					filaCopia);
			oos.close();
			Toast.makeText(						this,	"Torneo guardado correctamente",Toast.LENGTH_SHORT)	.show();
			
		}catch (FileNotFoundException e)	{
			Toast.makeText(						this,	"Error: archivo no encontrado",	Toast.LENGTH_SHORT)	.show();
			e.printStackTrace(	);
			
		}catch (IOException e)				{
			Toast.makeText(						this,	"Error",						Toast.LENGTH_SHORT)	.show();
			e.printStackTrace(	);
			
		}
	}
	/**
	 * Updates the goal-difference totals of rows k and i. The current totals are read from
	 * filaCopia, and the new values are written to both the displayed rows and filaCopia. For
	 * example, with both totals at 0, goles1 of 1 and goles2 of 3, row k becomes +2 and row i
	 * becomes −2. This must run after the refill in ordenarGrupo, so that index k means the same
	 * team in both lists.
	 */
	public void contarGoles(int goles1,int goles2,int k,int i){
		int g1 = filaCopia.get(index).get(k).getN_goles();
		int g2 = filaCopia.get(index).get(i).getN_goles();
		listgrupos.get(index).getFilas().get(k).setN_goles(g1+goles2-goles1);
		listgrupos.get(index).getFilas().get(i).setN_goles(g2+goles1-goles2);
		filaCopia.get(index).get(k).setN_goles(g1+goles2-goles1);
		filaCopia.get(index).get(i).setN_goles(g2+goles1-goles2);
		
	}
	@Override
	public void onBackPressed(){
	// super.onBackPressed is not called, so the activity stays open until one of the dialog
	// buttons is pressed.
	new AlertDialog.Builder(this)
    	.setTitle("¿Guardar estado antes de salir?")
	    .setNegativeButton("Guardar", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface arg0, int arg1) {
	            serializa(						listgrupos);
	            cerrar();
	        }
	    }).setPositiveButton("Salir", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface arg0, int arg1) {
	            cerrar();
	        }
	    }).create()
	    .show();
	}
	/**
	 * CLEAR_TOP removes any activities above an existing MainActivity, and finish closes this one,
	 * so Back from MainActivity does not return to the groups.
	 */
	private void cerrar(){
		Intent intent = 	new Intent(			this,		MainActivity.class);
        intent.			setFlags(			Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(		intent);
        finish(				);
	}

}
