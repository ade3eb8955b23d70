/*
 * Collects, one player at a time, a name and that player's team names, then starts the knockout or
 * group screen. onCreate adds one empty EditText per team to the layout. Each button press reads
 * the name field and those EditTexts, shuffles the team names, appends them to the accumulated
 * team list and counts down the players still to enter. When the count reaches zero, the screen is
 * cleared and the next activity is chosen by the "grupos" preference written in OpcionesTorneo.
 */
package mqd.creatutorneo;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import mqd.modelo.Torneo;

public class JugadoresTorneoActivity extends Activity {

	public int n_jugadores;
	public int n_equipos;
	/**
	 * Number shown in the name field for the next player. It starts at 2 because the first name is
	 * read before the field is relabelled.
	 */
	public int cont=2;
	public int total;
	public ArrayList<String> equipos = new ArrayList<String>();
	/**
	 * Grows by n_equipos names per press, so player k's teams start at index k*n_equipos, which is
	 * the layout GanadorTorneo relies on.
	 */
	public ArrayList<String> equiposAux = new ArrayList<String>();
	final ArrayList<String> jugadores = new ArrayList<String>();
	/**
	 * Players still to enter. It is static, so every instance of this activity shares it, and
	 * onCreate resets it.
	 */
	public static int n_jugadoresStatic;
	SharedPreferences prefs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jugadores_torneo);

		Intent intent=getIntent();
		final Torneo torneo=intent.getParcelableExtra("PARCELABLE");
		n_jugadoresStatic=intent.getIntExtra("n_jugadores", 0);
		n_jugadores=n_jugadoresStatic;
		total=intent.getIntExtra("total", 0);
		prefs = getSharedPreferences("MisPreferencias",MODE_PRIVATE);
		
		LinearLayout ppal = (LinearLayout)findViewById(R.id.layoutequipos);

		ActionBar.LayoutParams equipoParam;

		n_equipos=intent.getIntExtra("n_equipos", 0);

		LinearLayout equipos = new LinearLayout(this);
		equipos.setOrientation(LinearLayout.VERTICAL);
		ActionBar.LayoutParams LLParams = new ActionBar.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		LLParams.gravity = Gravity.CENTER_VERTICAL;
		equipos.setLayoutParams(LLParams);


		

		// Every child of R.id.layoutequipos must be an EditText, because nextConfiguration casts
		// each child to one.
		for(int j=1; j<=n_equipos; j++){
			EditText equipo = new EditText(getApplicationContext());
			equipo.setTextColor(Color.BLACK);
			equipo.setBackground(getResources().getDrawable(R.drawable.blackborder));
			equipoParam = new ActionBar.LayoutParams(500, 120);
			equipoParam.gravity = Gravity.CENTER_VERTICAL;
			equipoParam.setMargins(10, 10,10,10);
			equipo.setLayoutParams(equipoParam);
			ppal.addView(equipo);
		}

		final Button button1 = (Button) findViewById(R.id.button1);
		button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					nextConfiguration(v, torneo);

			}

		});		


	}//Fin On Create

	public void nextConfiguration(View v, Torneo torneo){

		if(n_jugadoresStatic>=1){
			EditText nombre = (EditText) findViewById(R.id.nombrejug);
			jugadores.add(nombre.getText().toString());
			nombre.setText("Jugador "+cont);
			// A fresh list on each press, so the shuffle only reorders the current player's teams.
			equipos= new ArrayList<String>();
			int i;

			LinearLayout ppal = (LinearLayout)findViewById(R.id.layoutequipos);

			for (i=0; i<ppal.getChildCount();i++){
				EditText equipo = (EditText) ppal.getChildAt(i);
				equipos.add(equipo.getText().toString());
				equipo.setText("");
			}

				// Shuffling before appending randomises the order inside one player's block
				// without moving names between players.
				Collections.shuffle(equipos,new Random());


				for (i=0; i<ppal.getChildCount();i++){
					equiposAux.add(equipos.get(i));
				}

				// The same accumulating lists are set on the Torneo on every press, so after the
				// last press it holds all players and all teams.
				torneo.setEquipos(equiposAux);
				torneo.setJugadores(jugadores);
			
			n_jugadoresStatic --; //un jugador menos por iteracion
			cont++;//numero del siguiente jugador
		


		}//fin if principal
		// Checked after the decrement, so the press that enters the last player also launches the
		// next screen. A starting count of 0 launches on the first press.
		if(n_jugadoresStatic==0){

			RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.RelativeLayout1);
			relativeLayout.removeAllViews();
			// A value of 0, the default, means knockout pairings; any other value means groups.
			if(prefs.getInt("grupos", 0)==0)
				lanzarEmparejamientosEliminatorias(v, torneo);
			else
				lanzarGrupos(v,torneo);
			
		}//fin if jugadores = 0
	}//Fin nextConfiguration

	private void lanzarGrupos(View v, Torneo torneo) {
		Intent toGrupos = new Intent(this, Grupos.class);
		toGrupos.putExtra("n_equipos", n_equipos);
		toGrupos.putExtra("total", total);
		toGrupos.putExtra("jugadores", n_jugadores);
		toGrupos.putExtra("PARCELABLE", torneo);
		startActivity(toGrupos);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.jugadores_torneo, menu);
		return true;
	}
	
	
	public void lanzarEmparejamientosEliminatorias(View v, Torneo torneo){
		
		Intent toEmparejamientos = new Intent(this, Emparejamientos.class);
		toEmparejamientos.putExtra("n_equipos", n_equipos);
		toEmparejamientos.putExtra("total", total);
		toEmparejamientos.putExtra("jugadores", n_jugadores);
		toEmparejamientos.putExtra("PARCELABLE", torneo);
		startActivity(toEmparejamientos);
	}
	
	
	
	

}//Fin activity Jugadores
