package mqd.creatutorneo;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

/**
 * Posts the tournament winner, received as "GANADOR", through Facebook's share dialog.
 */
public class ShareOnFacebook extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String ganador = getIntent().getStringExtra("GANADOR");
		new FacebookDialog.ShareDialogBuilder(this)
				.setDescription("Ganador del torneo: " + ganador)
				.build()
				.present();
		finish();
	}
}
