/*
 * Decides at launch which screen to open, based on flags kept in the "releaseInfo" preferences.
 * onCreate applies the stored theme, sets Realm's default configuration and, when online, either
 * requests a Firebase messaging token or re-sends the stored one. It then routes: no app values
 * yet goes to the hub selector, an unregistered user goes to event selection or the enter screen,
 * and a registered user gets the database re-downloaded when online before checkDownloads and
 * setupViews open the main activity. getAppInfoAsync fetches a JSON config, writes it into the
 * same preferences and starts the database download on its own thread.
 */
package lib.dem.conference2012;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import lib.dem.conference2012.helper.CommonUtil;
import lib.dem.conference2012.helper.ConnectionDetector;
import lib.dem.conference2012.helper.DownloadManager;
import lib.dem.conference2012.ui.EnterScreen;
import lib.dem.conference2012.ui.EventSelection.EventSelection;
import lib.dem.conference2012.ui.HubSelectorScreen;
import lib.dem.conference2012.ui.LoginScreen;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends Activity {

	ProgressBar Progress;

	private static final String TOPIC_GLOBAL = "global";

	/**
	 * Opened first in onCreate; every routing flag and server value below is read from and written
	 * to this one store.
	 */
	SharedPreferences settings;

	/**
	 * Shared by getOpeningDBTask and the download thread in getAppInfoAsync; once true, later
	 * downloads skip their polling loop.
	 */
	Boolean downloadCompleted = false;
	JSONObject loginData = null;

	/**
	 * Set to true only after the config values are committed and the download thread has started.
	 */
	Boolean appValuesSet = false;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The theme id is read from settings, so settings must load first, and setTheme has to run
		// before super.onCreate for the theme to apply.
		settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
		// Set the theme to the Default
		this.setTheme(settings.getInt("appTheme",
				R.style.AppTheme));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);

		Realm.init(this);
		// Realm.init must come before the default configuration is set; later default Realm
		// instances open this named file.
		Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
				.name("2131755060.realm").build());

		Progress = (ProgressBar) findViewById(R.id.progressBar);

		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		Boolean isInternetPresent = cd.isConnectingToInternet();

		// Connectivity gates only the token handling; the routing below runs online or offline.
		if (isInternetPresent) {
			// A missing or empty stored token means a new one is requested from Firebase;
			// otherwise the stored token is re-sent.
			if (settings.getString("devicetoken", "").length() < 1) {

				FirebaseInstanceId.getInstance().getInstanceId()
						.addOnCompleteListener(
								new OnCompleteListener<InstanceIdResult>() {
									@Override
									public void onComplete(
											Task<InstanceIdResult> task) {
										// On failure nothing is stored, so the token stays empty
										// and the next online launch asks again.
										if (!task.isSuccessful()) {
											Log.w("Constraints",
													"getInstanceId failed",
													task.getException());
											return;
										}

										// Get new Instance ID token
										String token = task.getResult()
												.getToken();
										SharedPreferences.Editor editor = settings
												.edit();
										editor.putString("devicetoken", token);
										editor.commit();

										// The topic subscription happens only after a newly
										// fetched token has been committed.
										FirebaseMessaging.getInstance()
												.subscribeToTopic(TOPIC_GLOBAL);
									}
								});

			} else {
				CommonUtil commonUtil = new CommonUtil(settings, SplashScreen.this,
						"", "");
				commonUtil.sendToken();
			}
		}

		// Example: appValuesSet444 = 1, regSuccess444 = 0, eventCount = 3 opens EventSelection;
		// with eventCount = 1 it opens the enter screen instead.
		if (settings.getInt("appValuesSet444", 0) != 1) {
			loadHubSelector();
		} else {
			if (settings.getInt("regSuccess444", 0) != 1) {
				if (settings.getInt("eventCount", 0) > 1) {
					Intent i = new Intent(SplashScreen.this,
							EventSelection.class);
					startActivity(i);
				} else {
					loadEnter();
				}
			} else {
				ConnectionDetector cd1 = new ConnectionDetector(
						getApplicationContext());
				Boolean isInternetPresent1 = cd1.isConnectingToInternet();
				// Online, the database is downloaded first and checkDownloads runs from the task's
				// onPostExecute; offline, the data already on the device is used.
				if (isInternetPresent1) {
					getOpeningDB();
				} else {
					checkDownloads();
				}
			}
		}
	}

	public void loadEnter() {
		Intent i = new Intent(SplashScreen.this, EnterScreen.class);
		startActivity(i);
	}

	public void getOpeningDB() {
		new getOpeningDBTask().execute();
	}

	public void setAppinfo(String url) {
		new getAppInfoAsync().execute(url);
	}

	public void loadHubSelector() {
		Intent i = new Intent(SplashScreen.this, HubSelectorScreen.class);
		startActivity(i);
	}

	public void loadHub() {
		CommonUtil utils = new CommonUtil(settings, SplashScreen.this, "", "");
		// The app id comes from currentAppID, default 0; the routing after it matches onCreate
		// except that registered users go straight to checkDownloads without a download.
		utils.setAppinfo("https://hub.example/indexDownload.php?secKey14=YOUR_SEC_KEY&appID="
				+ settings.getInt("currentAppID", 0));
		if (settings.getInt("regSuccess444", 0) != 1) {
			if (settings.getInt("eventCount", 0) > 1) {
				Intent i = new Intent(SplashScreen.this,
						EventSelection.class);
				startActivity(i);
			} else {
				loadEnter();
			}
		} else {
			checkDownloads();
		}
	}

	public void loadLogin() {
		Intent i = new Intent(SplashScreen.this, LoginScreen.class);
		i.putExtra("ActivationMessage", "");
		startActivity(i);
	}

	private class getOpeningDBTask extends AsyncTask<String, String, String> {

		protected String doInBackground(String... params) {
			try {
				DownloadManager downloadmanager = new DownloadManager();
				// The address is CMS_URL + "/" + PUBLIC_FOLDER + "/database-download.sqlite"; with
				// CMS_URL "a" and PUBLIC_FOLDER "b" that is "a/b/database-download.sqlite". Both
				// default to empty if getAppInfoAsync never stored them.
				downloadmanager.DownloadFromUrl(
						settings.getString("CMS_URL", "")
								+ "/"
								+ settings.getString("PUBLIC_FOLDER", "")
								+ "/database-download.sqlite",
						"database-download.sqlite", SplashScreen.this);
				// Polls downloadComplete until it reports true before the task can finish.
				if (!downloadCompleted) {
					while (true) {
						downloadCompleted = downloadmanager.downloadComplete();
						if (downloadCompleted) {
							break;
						}
					}
				}
			} catch (Exception e) {
				// onPostExecute ignores this result, so checkDownloads runs after both success and
				// error.
				return "error";
			}
			return "success";
		}

		protected void onPostExecute(String result) {
			checkDownloads();
		}
	}

	private class getAppInfoAsync extends
			AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String content = "error";
			String inputLine = "";
			HttpURLConnection connection = null;
			BufferedReader reader = null;

			try {
				URL url = new URL(params[0]);
				// Create connection
				connection = (HttpURLConnection) url.openConnection();
				connection.connect();

				// Create a new InputStreamReader
				InputStream input = connection.getInputStream();
				reader = new BufferedReader(new InputStreamReader(input));
				// readLine strips line ends, so each line gets "\n" back; a body "a", "b" becomes
				// "a\nb\n".
				StringBuffer buffer = new StringBuffer();
				while ((inputLine = reader.readLine()) != null) {
					buffer.append(inputLine + "\n");
				}
				content = buffer.toString();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Close connection and Stream
				if (connection != null) {
					// The connection and reader are released in finally, so this happens on
					// success and on both caught exceptions.
					connection.disconnect();
				}
				// Close Stream
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// content starts as "error", so any failed fetch keeps that value. A body that merely
			// contains the word also triggers the request to the fallback address, which is asked once.
			if (content.contains("error") && !params[0].startsWith("https://fallback.example/")) {
				setAppinfo("https://fallback.example/w3e4r5t6/spaidResponse.php?appID="
						+ settings.getInt("currentAppID", 0));
			}

			// Even "error" is returned; onPostExecute filters it out.
			return content;
		}

		@Override
		protected void onPostExecute(String s) {
			// Only bodies containing "CMS_URL" are parsed; anything else, including "error",
			// leaves the preferences unchanged.
			if (s.contains("CMS_URL")) {
				try {
					// Each getString throws JSONException if its key is absent, which skips
					// commit, so a partial response saves nothing and appValuesSet444 stays unset.
					loginData = new JSONObject(s);

					SharedPreferences.Editor editor = settings.edit();
					// With CMS_URL "X", CONFERENCE_URL becomes "X/uploads/conferenceInfo.sqlite"
					// and IMAGEPATH "X/uploads/".
					editor.putString("CONFERENCE_URL",
							loginData.getString("CMS_URL")
									+ "/uploads/conferenceInfo.sqlite");
					editor.putString("CHAT_PREFIX",
							loginData.getString("CHAT_PREFIX"));
					editor.putString("CONTENT_URL", "");
					editor.putString("CMS_URL", loginData.getString("CMS_URL"));
					// AppApiKey and PUBLIC_FOLDER are stored with a string resource prefixed to
					// the server value.
					editor.putString("AppApiKey",
							getApplicationContext().getString(R.string.appSecret)
									+ loginData.getString("AppApiKey"));
					editor.putString("PUBLIC_FOLDER",
							getApplicationContext().getString(R.string.public_secret)
									+ loginData.getString("PUBLIC_FOLDER"));
					editor.putString("IMAGEPATH",
							loginData.getString("CMS_URL") + "/uploads/");
					editor.putString("eventAPIKey",
							loginData.getString("EventApiKey"));
					editor.putString("mainColor",
							loginData.getString("FONTCOLOR"));
					editor.putString("altColor", loginData.getString("ALTCOLOR"));
					editor.putString("headerColor",
							loginData.getString("HEADERCOLOR"));
					editor.putString("sideColor",
							loginData.getString("SIDECOLOR"));
					// The icon color and font files are fixed here, whatever the response holds.
					editor.putString("iconColor", "#faa61a");

					editor.putString("mainFont", "Lato-Regular.ttf");
					editor.putString("mainBold", "Lato-Semibold.ttf");
					editor.putString("mainMedium", "Lato-Semibold.ttf");
					editor.putString("mainItalic", "Lato-Italic.ttf");

					// dataPath uses the raw AppApiKey from the response, not the prefixed stored
					// one: resource "D" and key "k" give "Dapp_k/".
					editor.putString("dataPath",
							getApplicationContext().getString(R.string.dataPath)
									+ "app_"
									+ loginData.getString("AppApiKey") + "/");
					// Marks the config as done, so the next launch skips the hub selector.
					editor.putInt("appValuesSet444", 1);
					editor.commit();

					// The download runs on its own thread, off the main thread.
					new Thread(new Runnable() {
						public void run() {
							try {
								DownloadManager downloadmanager = new DownloadManager();
								// CMS_URL and PUBLIC_FOLDER are read back after commit, so the
								// download uses the prefixed PUBLIC_FOLDER just stored.
								downloadmanager.DownloadFromUrl(
										settings.getString("CMS_URL", "")
												+ "/"
												+ settings.getString("PUBLIC_FOLDER",
														"")
												+ "/database-download.sqlite",
										"database-download.sqlite", SplashScreen.this);
								if (!downloadCompleted) {
									while (true) {
										downloadCompleted = downloadmanager
												.downloadComplete();
										if (downloadCompleted) {
											break;
										}
									}
								}
							} catch (Exception e) {
							}
						}
					}).start();
					appValuesSet = true;

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void checkDownloads() {
		// eventCount is forced to 1 before setupViews, so an unregistered user is sent to the
		// enter screen rather than event selection.
		Progress.setVisibility(View.GONE);
		SharedPreferences.Editor editor = SplashScreen.this.settings.edit();
		editor.putInt("eventCount", 1);
		editor.commit();
		setupViews();
	}

	public void setupViews() {
		// A registered user gets a release check only when online, but MainActivity opens either
		// way.
		if (settings.getInt("regSuccess444", 0) == 1) {
			ConnectionDetector cd = new ConnectionDetector(
					getApplicationContext());
			Boolean isInternetPresent = cd.isConnectingToInternet();
			if (isInternetPresent) {
				CommonUtil commonUtil = new CommonUtil(settings, SplashScreen.this, "", "");
				commonUtil.checkRelease();
			}
		
			Intent i = new Intent(SplashScreen.this, MainActivity.class);
			startActivity(i);
		} else {
			if (settings.getInt("eventCount", 0) > 1) {
				Intent i = new Intent(SplashScreen.this, EventSelection.class);
				startActivity(i);
			} else {
				loadEnter();
			}
		}
	}
}
