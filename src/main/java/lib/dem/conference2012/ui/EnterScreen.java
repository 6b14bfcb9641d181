/*
 * Startup screen that resets the login state and waits in the background for CommonUtil to finish
 * authenticating and downloading. It stores "none" as the login method and 1 as the enter count,
 * then calls checkAuth with empty credentials. A worker thread polls the authentication response
 * every 100 ms. Only on "success" does it send the token, start the downloads, poll until they
 * complete and then hide the progress bar.
 */
package lib.dem.conference2012.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import lib.dem.conference2012.R;
import lib.dem.conference2012.helper.CommonUtil;

public class EnterScreen  extends Activity {

	TextView textInfo;
	ProgressBar Progress;
	SharedPreferences settings;
	WebView webview;
	ImageView splashView;
    Button loginButton;
    ImageButton logoButton;

    public void onCreate(Bundle savedInstanceState) {
		settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
		// The theme has to be set before super.onCreate and setContentView so the layout inflates
		// with it; R.style.AppTheme is used when no theme is stored.
		setTheme(settings.getInt("appTheme", R.style.AppTheme));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enterscreen);
		Progress = (ProgressBar)findViewById(R.id.progressBar);
		SharedPreferences.Editor ed = settings.edit();
		ed.putString("userLoginMethod","none");
		ed.putInt("enterCount",1);
		// commit writes synchronously, so both values are stored before CommonUtil is built on the
		// same preferences.
		ed.commit();
		final CommonUtil commonUtil =	new CommonUtil(settings, this,"","");
		commonUtil.checkAuth();
		// the waiting runs on its own thread, so the screen stays responsive
		new Thread(new Runnable() {
			public void run() {
				try {
					// wait until the authentication result is known
					while(commonUtil.authenticationResponse().equalsIgnoreCase("notset")) {
						Thread.sleep(100);
					}
					// Any response other than "success" ends the thread quietly and leaves the
					// progress bar showing.
					if(commonUtil.authenticationResponse().equalsIgnoreCase("success")){
						commonUtil.sendToken();
						commonUtil.getDownloads();
						// wait until all downloads are finished
						while(!commonUtil.downloadCompleted()) {
							Thread.sleep(100);
						}
						// Views may only be changed on the UI thread, so the hide is posted there
						// from the worker.
						runOnUiThread(new Runnable() {
							public void run() {
								Progress.setVisibility(View.GONE);
							}
						});

					}
				} catch (InterruptedException e) {
				}
			}
		}).start();

	}


}
