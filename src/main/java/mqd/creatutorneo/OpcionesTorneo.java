/*
 * Reads the tournament settings, saves the mode choices to the "MisPreferencias" shared
 * preferences, validates the player and team counts and passes them to JugadoresTorneoActivity.
 * Knockout mode is preselected, and the button handler hands the radio button and check box to
 * lanzarConfiguradorTorneo.
 */
package mqd.creatutorneo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import mqd.modelo.Torneo;

public class OpcionesTorneo extends Activity {

	SharedPreferences prefs;
	int equipos;
	int jugadores;
	int total;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.opciones_torneo);
		Intent intent=getIntent();
		final Torneo torneo=intent.getParcelableExtra("PARCELABLE");
		final Button button1 = (Button) findViewById(R.id.button);
		final RadioButton eli = (RadioButton) findViewById(R.id.radioButton2);
		final RadioButton gru = (RadioButton) findViewById(R.id.radioButton);
		final CheckBox checkBox = (CheckBox) findViewById(R.id.checkBox);

		prefs = getSharedPreferences("MisPreferencias",MODE_PRIVATE);

		eli.setChecked(true);


	button1.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {

			lanzarConfiguradorTorneo(v, torneo, gru, checkBox);

		}

	});


}//Fin oncreate

	public void lanzarConfiguradorTorneo(View v, Torneo torneo, final RadioButton gru, final CheckBox checkBox){

		try{
			EditText n_jugadores=(EditText) findViewById(R.id.editText);
			EditText n_equipos=(EditText) findViewById(R.id.editText2);
			String n_jugadoresString = n_jugadores.getText().toString();
			String n_equiposString = n_equipos.getText().toString();

			// Preferences are written before the numbers are parsed, so the mode, the save flag
			// and the tutorial reset are kept even when the input is then rejected.
			SharedPreferences.Editor editor = prefs.edit();
			if(gru.isChecked())
				editor.putInt("grupos", 1);
			else
				editor.putInt("grupos", 0);

			if(checkBox.isChecked())
			    editor.putInt("save", 1);
			else
			    editor.putInt("save", 0);
			 
			editor.putInt("TutorialGrupos", 0);
			editor.putInt("TutorialEmparejamientos", 0);
			// apply() updates the in-memory preferences at once, so the getInt below already sees
			// the new "grupos" value.
			editor.apply();

			equipos = Integer.parseInt(n_equiposString);
			jugadores = Integer.parseInt(n_jugadoresString);
			total = equipos*jugadores;
			
			// Total teams must be even and at most 12. For example, 4 players × 3 teams = 12
			// passes, 3 × 3 = 9 is rejected as odd, and 4 × 4 = 16 is rejected as too many.
			if(total <= 12 && (total)%2==0 && equipos>=1 && jugadores >= 2){
				
				// Group mode accepts exactly four players only; any other count shows the toast
				// and stays on this screen.
				if(prefs.getInt("grupos", 0)==1 && jugadores != 4){
					Toast toast = Toast.makeText(this, "Lo sentimos, por el momento ha"
								+ " de haber 4 jugadores y soportamos 3 grupos como máximo", Toast.LENGTH_LONG);
						toast.show();  
				}else{
					Intent toJugadores = new Intent(this, JugadoresTorneoActivity.class);
					toJugadores.putExtra("n_jugadores", jugadores);
					toJugadores.putExtra("n_equipos", equipos);
					toJugadores.putExtra("total", total);
					toJugadores.putExtra("PARCELABLE", torneo);
					startActivity(toJugadores);
				}
			
			}
			else{
				Toast toast = Toast.makeText(this, "Máximo 12 equipos y número par de equipos", Toast.LENGTH_LONG);
				toast.show();  

			}
		
		
		}catch(Exception e){
			// Reached when a field is empty or not an integer, since Integer.parseInt throws
			// NumberFormatException.
			Toast toast = Toast.makeText(this, "Introduzca un número válido por favor", Toast.LENGTH_LONG);
			toast.show();  
		}

		
	}

	

}
