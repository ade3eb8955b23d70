/*
 * Shows the tournament winner next to the player who entered that team. onCreate reads the winner
 * name, the Torneo and the team and player counts from the launching Intent, and works out either
 * count from the Torneo lists when its extra is missing. comprobarJugador then finds the winner's
 * index in the team list and maps it to a player. Pressing back opens a dialog that either returns
 * to MainActivity or opens the Facebook share screen, with a toast instead when the share dialog
 * cannot be shown.
 */
package mqd.creatutorneo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.widget.FacebookDialog;

import mqd.modelo.Torneo;

public class GanadorTorneo extends Activity {
	
	private Context activity ;
	String ganador;
	/**
	 * Teams per player and number of players. A value of 0 means the extra was absent, and
	 * onCreate then derives it from the Torneo lists.
	 */
	int n_equipos=0;
	int n_jugadores=0;
	int ratestate;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ganador_torneo);
		Intent intent=getIntent();
		ganador=intent.getStringExtra("GANADOR");
		Torneo torneo=intent.getParcelableExtra("PARCELABLE");
		n_equipos=intent.getIntExtra("n_equipos", 0);
		n_jugadores=intent.getIntExtra("n_jug", 0);
		if(n_equipos==0){
			// The team list holds every player's teams back to back, so its size divided by the
			// number of players gives teams per player. For example, 12 teams and 3 players give
			// 4.
			n_equipos = (torneo.getEquipos().size())/(torneo.getJugadores().size());
		}
		if(n_jugadores==0){
			n_jugadores=torneo.getJugadores().size();
		}
		TextView output = (TextView) findViewById(R.id.ganador);
		comprobarJugador(torneo,ganador,output);

	}

	/**
	 * Reads the team list as consecutive blocks of n_equipos entries, where block k belongs to
	 * player k. The loop does not stop at a match, so a name entered more than once is credited to
	 * the player of its last occurrence. Count combinations not listed in the switch leave the
	 * text view as it was.
	 */
	private void comprobarJugador(Torneo torneo, String ganador, TextView output) {
		for(int i=0;i<torneo.getEquipos().size();i++){
			if(ganador.equals(torneo.getEquipos().get(i))){
				switch(n_jugadores){

				case 2://dos jugadores
				{	
					// With two players, the first n_equipos indices belong to the first player.
					// For example, with 3 teams each, index 2 goes to player 0 and index 3 goes to
					// player 1.
					if(i<n_equipos)
						output.setText(ganador+" - "+torneo.getJugadores().get(0));
					else
						output.setText(ganador+" - "+torneo.getJugadores().get(1));
				}
				break;
				case 3:
					switch(n_equipos){
					case 2://tres jugadores, dos equipos cada uno
						if(i==0 || i==1)
							output.setText(ganador+" - "+torneo.getJugadores().get(0));
						else if(i==2 || i==3)
							output.setText(ganador+" - "+torneo.getJugadores().get(1));
						else 
							output.setText(ganador+" - "+torneo.getJugadores().get(2));

						break;
					case 4: //tres jugadores, cuatro equipos cada uno
						// Blocks of four: index 5 falls in 4 to 7, so it goes to the second
						// player.
						if(i<=3)
							output.setText(ganador+" - "+torneo.getJugadores().get(0));
						else if(i>3 && i<=7)
							output.setText(ganador+" - "+torneo.getJugadores().get(1));
						else
							output.setText(ganador+" - "+torneo.getJugadores().get(2));
						break;


					}
					break;
				case 4:
					switch(n_equipos){
					case 2://cuatro jugadores, dos equipos cada uno
						if(i==0 || i==1)
							output.setText(ganador+" - "+torneo.getJugadores().get(0));
						else if(i==2 || i==3)
							output.setText(ganador+" - "+torneo.getJugadores().get(1));
						else if(i==4 || i==5)
							output.setText(ganador+" - "+torneo.getJugadores().get(2));
						else 
							output.setText(ganador+" - "+torneo.getJugadores().get(3));
						break;
					case 3://cuatro jugadores, tres equipos cada uno
						// Blocks of three: indices 0-2, 3-5 and 6-8 belong to the first three
						// players, and 9-11 to the fourth.
						if(i<=2)
							output.setText(ganador+" - "+torneo.getJugadores().get(0));
						else if(i>2 && i<=5)
							output.setText(ganador+" - "+torneo.getJugadores().get(1));
						else if(i>5 && i<=8)
							output.setText(ganador+" - "+torneo.getJugadores().get(2));
						else
							output.setText(ganador+" - "+torneo.getJugadores().get(3));
						break;
					}
					break;//final caso 4 jugadores
				}//final switch jugadores general
			}//final comprobacion jugador ganador


		}//final for
	}//final comprobarJugador

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.cambiar_resultados, menu);
		// Returning false keeps the inflated menu from being shown.
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed(){
		// super is not called, so back no longer closes the screen; the dialog decides between
		// leaving and sharing.
		new AlertDialog.Builder(this)
		.setTitle("Gracias por utilizarnos en tus torneos ")
		.setMessage("¿Quieres salir o que todos sepan quien es el mejor?")
		.setNegativeButton("Salir", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
			cerrar();
			
			}
		})
		.setPositiveButton("Colgar en Facebook", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// Checks that the Facebook share dialog can be presented before opening
				// ShareOnFacebook.
				if(FacebookDialog.canPresentShareDialog(getApplicationContext(),
						FacebookDialog.ShareDialogFeature.SHARE_DIALOG)){
					lanzarShare();
				}
				else{
					makeToast();
				}
				
			}
		})
		.create()
		.show();

	}

	private void lanzarShare() {
		Intent i = new Intent(this, ShareOnFacebook.class);
		i.putExtra("GANADOR", ganador);
		startActivity(i);
	}

	private void makeToast() {
		Toast toast = Toast.makeText(this, "Instale Facebook en su móvil para publicar en su muro", Toast.LENGTH_LONG);
		toast.show();  
		
	}
	

	private void cerrar() {
		Intent intent = new Intent(this, MainActivity.class);
		// CLEAR_TOP removes the activities above an existing MainActivity in the task, and
		// MainActivity.onCreate checks for this flag. finish() also drops this screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();   }

	
	
}
