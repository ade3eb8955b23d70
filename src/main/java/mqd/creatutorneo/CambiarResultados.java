/*
 * Lets the user edit the score of one match and hands it back to the activity that opened it. The
 * launching Intent carries a zero-based match position, a flat list of team names and a matching
 * list of goals, in which match n uses entries 2n and 2n+1. onCreate fills two labels and two edit
 * fields from those entries, creating an all-zero goal list when the one passed in is empty. It
 * then sets up a save button that returns both typed scores and the position. A draw is accepted
 * only when the shared preference "grupos" is 1. A Google banner is loaded, with a Tappx banner
 * shown in its place if loading fails, and both follow the activity's pause, resume and destroy.
 */
package mqd.creatutorneo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.tappx.TAPPXAdBanner;

import java.util.ArrayList;

public class CambiarResultados extends Activity {
	
	/**
	 * Index of the edited match: zero-based as received, raised by one in onCreate, and lowered
	 * again when the result is sent.
	 */
	int position;
	/**
	 * Team names in pairs, with the two teams of a match in consecutive entries; listgoles keeps
	 * each team's goals at the same index.
	 */
	ArrayList<String> listpartidos;
	ArrayList<Integer> listgoles; 
	
	private AdView adView;
	private static final String TAPPX_KEY = "TAPPX_KEY_PLACEHOLDER";

	/**
	 * Stays null unless the Google banner fails to load; the focus listener checks for null before
	 * touching it.
	 */
	private PublisherAdView mTappxAd = null;
	/**
	 * Kept so the anonymous ad listener can hand this activity to Tappx.
	 */
	private Activity mActivity;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cambiar_resultados);
		
		Intent intent = getIntent();

		position = intent.getIntExtra("position",0);
		listpartidos = intent.getStringArrayListExtra("LISTPARTIDOS");
		// An empty goal list means no scores yet, so generarGoles builds one zero per team and the
		// switch below can read both entries of any match.
		if (intent.getIntegerArrayListExtra("LISTGOLES").size() == 0){
			generarGoles();
			
		}
		else{
			listgoles= intent.getIntegerArrayListExtra("LISTGOLES");
		}
		TextView equipo1 = (TextView)findViewById(R.id.eq1);
		TextView equipo2 = (TextView)findViewById(R.id.eq2);

		Button guardar = (Button) findViewById(R.id.button);
		final EditText golesEquipo1 = (EditText) findViewById(R.id.editTextEquipo1);
		final EditText golesEquipo2 = (EditText) findViewById(R.id.editTextEquipo2);
		mActivity=this;
		// position se pasa a base 1: cada partido ocupa dos entradas consecutivas de las listas
		switch (++position){
		// For example, a received position of 2 becomes case 3, which reads entries 4 and 5 of
		// both lists. Only received positions 0 to 9 fill the views; any other value leaves them
		// as the layout defines them.
		case 1:equipo1.setText("Goles "+listpartidos.get(0));
		equipo2.setText("Goles "+listpartidos.get(1));
		golesEquipo1.setText(listgoles.get(0).toString());
		golesEquipo2.setText(listgoles.get(1).toString());
		break;
		case 2:equipo1.setText("Goles "+listpartidos.get(2));
		equipo2.setText("Goles "+listpartidos.get(3));
		golesEquipo1.setText(listgoles.get(2).toString());
		golesEquipo2.setText(listgoles.get(3).toString());
		break;
		case 3:equipo1.setText("Goles "+listpartidos.get(4));
		equipo2.setText("Goles "+listpartidos.get(5));
		golesEquipo1.setText(listgoles.get(4).toString());
		golesEquipo2.setText(listgoles.get(5).toString());
		break;
		case 4:equipo1.setText("Goles "+listpartidos.get(6));
		equipo2.setText("Goles "+listpartidos.get(7));
		golesEquipo1.setText(listgoles.get(6).toString());
		golesEquipo2.setText(listgoles.get(7).toString());
		break;
		case 5:equipo1.setText("Goles "+listpartidos.get(8));
		equipo2.setText("Goles "+listpartidos.get(9));
		golesEquipo1.setText(listgoles.get(8).toString());
		golesEquipo2.setText(listgoles.get(9).toString());
		break;
		case 6:equipo1.setText("Goles "+listpartidos.get(10));
		equipo2.setText("Goles "+listpartidos.get(11));
		golesEquipo1.setText(listgoles.get(10).toString());
		golesEquipo2.setText(listgoles.get(11).toString());
		break;
		case 7:equipo1.setText("Goles "+listpartidos.get(12));
		equipo2.setText("Goles "+listpartidos.get(13));
		golesEquipo1.setText(listgoles.get(12).toString());
		golesEquipo2.setText(listgoles.get(13).toString());
		break;
		case 8:equipo1.setText("Goles "+listpartidos.get(14));
		equipo2.setText("Goles "+listpartidos.get(15));
		golesEquipo1.setText(listgoles.get(14).toString());
		golesEquipo2.setText(listgoles.get(15).toString());
		break;
		case 9:equipo1.setText("Goles "+listpartidos.get(16));
		equipo2.setText("Goles "+listpartidos.get(17));
		golesEquipo1.setText(listgoles.get(16).toString());
		golesEquipo2.setText(listgoles.get(17).toString());
		break;
		case 10:equipo1.setText("Goles "+listpartidos.get(18));
		equipo2.setText("Goles "+listpartidos.get(19));
		golesEquipo1.setText(listgoles.get(18).toString());
		golesEquipo2.setText(listgoles.get(19).toString());
		break;
		}
		guardar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
				// Only read to decide whether a draw may be returned.
				SharedPreferences pref = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE); 
				Intent intent = new Intent();
				intent.putExtra("golesEquipo1", golesEquipo1.getText().toString());
				intent.putExtra("golesEquipo2", golesEquipo2.getText().toString());
				// se devuelve la posicion en base 0
				intent.putExtra("position", position - 1);
				// parseInt throws on empty or non-numeric text, so the catch shows a toast and the
				// activity stays open with no result set.
				int valor1 = Integer.parseInt(golesEquipo1.getText().toString());
				int valor2 = Integer.parseInt(golesEquipo2.getText().toString());
				// un empate solo se acepta en fase de grupos
				if(valor1!=valor2){
						setResult(RESULT_OK, intent);
				}
				else{
					// For example, 2-2 with "grupos" equal to 1 returns RESULT_OK. With any other
					// value, or if the key is missing, RESULT_CANCELED is sent without the scores.
					// finish runs in every case.
					if (pref.getInt("grupos",0)==1){
						setResult(RESULT_OK, intent);
					}	
					else{
						setResult(RESULT_CANCELED);
					}
				}
				finish();
				}
				catch(Exception ex){
					makeToast();
				}
				
				}
		});
		// cargamos publi
				adView = (AdView) findViewById(R.id.adView2);
				// Requests from the emulator and from the one listed device are marked as test
				// requests.
				AdRequest adRequest = new AdRequest.Builder()
						.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
						 .addTestDevice("23EB870CF56964CB590C6AF350B255B7")
						.build();
				adView.setAdListener(new AdListener() {

				    @Override
				    public void onAdLoaded() {
						// hay google
				    }

				    @Override
				    public void onAdFailedToLoad(int code) {
				    	// The returned banner is stored so that the focus listener and the
				    	// lifecycle methods can reach it.
				    	mTappxAd = TAPPXAdBanner.ConfigureAndShowAtBottom(mActivity,mTappxAd,TAPPX_KEY);
				  	}

				});

				adView.loadAd(adRequest);
				EditText et2 = (EditText) findViewById(R.id.editTextEquipo2);
				// Only the second score field toggles the banners: they are hidden while it has
				// focus and shown again when it loses focus.
				et2.setOnFocusChangeListener(new OnFocusChangeListener() {
				    @Override
				    public void onFocusChange(View v, boolean hasFocus) {

				        if (hasFocus) {
				            adView.setVisibility(View.INVISIBLE);
				            if(mTappxAd!=null){mTappxAd.setVisibility(View.INVISIBLE);} //oculta la publi mientras se escribe
				        }
				        else {
				            adView.setVisibility(View.VISIBLE);
				            if(mTappxAd!=null){mTappxAd.setVisibility(View.VISIBLE);} //la vuelve a ver
				        }

				    }
				});

	}

	private void generarGoles() {
		// Sized to listpartidos so that goals and names share indexes.
		listgoles = new ArrayList<Integer>();
		for (int i = 0; i< listpartidos.size();i++){
			listgoles.add(0);
		}
		
	}
	private void makeToast() {
		Context context = this;
		// Shown when either score cannot be parsed as an integer.
		CharSequence text="Introduzca un resultado válido por favor";
		int duration= Toast.LENGTH_LONG;
		Toast toast = Toast.makeText(context,text,duration);
		toast.show();
		
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.cambiar_resultados, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed and does nothing.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onPause() {
		// Both banners are paused before the superclass; mTappxAd is passed even if it is still
		// null.
		adView.pause();
		TAPPXAdBanner.Pause(mTappxAd);  // pausa los internos
		super.onPause(); // pauso el padre
	}
	
	@Override
	public void onResume() {
		super.onResume(); // Always call the superclass method first
 	
		// Banners resume only after the superclass has resumed.
		adView.resume();
		TAPPXAdBanner.Resume(mTappxAd);
		}
	
	/** Called before the activity is destroyed. */
	@Override
	public void onDestroy() {
		// Both banners are released before the activity is torn down.
		adView.destroy();
		TAPPXAdBanner.Destroy(mTappxAd);
		super.onDestroy(); // Always call the superclass
	}

}
