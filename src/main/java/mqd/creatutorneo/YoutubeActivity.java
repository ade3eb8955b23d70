/*
 * Starts a video picker for any video type as soon as the screen is created, and on a successful
 * pick passes the chosen content URI to YouTube's upload intent.
 */
package mqd.creatutorneo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.youtube.player.YouTubeIntents;

/**
 * Lets the user pick a video and hands it to YouTube's upload screen.
 */
public class YoutubeActivity extends Activity {

	int request_code = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent elegir = new Intent(Intent.ACTION_GET_CONTENT);
		elegir.setType("video/*");
		startActivityForResult(elegir, request_code);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick, a different request code or a null intent skips the upload, but the
		// screen still finishes.
		if (requestCode == request_code && resultCode == RESULT_OK && data != null) {
			startActivity(YouTubeIntents.createUploadIntent(this, data.getData()));
		}
		finish();
	}
}
