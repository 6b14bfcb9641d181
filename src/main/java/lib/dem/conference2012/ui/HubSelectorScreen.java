/*
 * Lets the user pick an app entry from an autocomplete list and records the chosen app ID in
 * shared preferences. onCreate hides the search field and message, stores a starting currentAppID
 * and calls getDatabases, which hands CommonUtil.setAppinfo a download address carrying that ID.
 * getAppInfoAsync fetches JSON in the background, retries once against a fallback address, and
 * fills the parallel Titles and AppIDs arrays before loadScreen binds them to the autocomplete
 * field. Picking a suggestion stores its ID and calls getDatabases again. setupViews opens
 * MainActivity after a successful registration and the login screen otherwise.
 */
package lib.dem.conference2012.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import lib.dem.conference2012.MainActivity;
import lib.dem.conference2012.R;
import lib.dem.conference2012.helper.CommonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class HubSelectorScreen  extends Activity {

	SharedPreferences settings;
	/**
	 * Parallel to AppIDs: index i of both arrays comes from the same JSON element.
	 */
	String [] Titles;
	String [] AppIDs;
	JSONObject loginData = null;
	Boolean downloadCompleted = false;
	ProgressBar Progress;

    protected void onCreate(Bundle savedInstanceState) {
		settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
		setTheme(settings.getInt("appTheme", R.style.AppTheme));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hubselectorscreen);
		final TextView textMessage = (TextView) findViewById(R.id.textView);
		final AutoCompleteTextView actv = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView);
		actv.setVisibility(View.GONE);
		textMessage.setVisibility(View.GONE);

		SharedPreferences.Editor ed = settings.edit();
		// Stored before getDatabases, which reads the ID back from preferences rather than from
		// its argument.
		ed.putInt("currentAppID", 394);
		ed.commit();

		getDatabases(settings.getInt("currentAppID", 0));
	}

	public void loadScreen(){

		ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(this,R.layout.hubselectorscreenitem,Titles);
		AutoCompleteTextView edittext = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView);
		 // Suggestions appear only once three characters have been typed.
		 edittext.setThreshold(3);
		 edittext.setAdapter(myAdapter);
		 edittext.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> av, View view, int position, long id) {
					Object item = av.getItemAtPosition(position);

					// The clicked position refers to the filtered suggestions, not to Titles, so
					// the index is recovered by looking up the title text. If two titles are
					// equal, indexOf returns the first, and that entry's ID is used.
					List<String> list = Arrays.asList(Titles);
					int index = list.indexOf(item);

					SharedPreferences.Editor ed = settings.edit();
					// parseInt throws NumberFormatException when the stored appID text is not a
					// whole number.
					ed.putInt("currentAppID", Integer.parseInt(AppIDs[index]));
					ed.commit();
					getDatabases(settings.getInt("currentAppID", 0));
				}

			 });
	}


	public void getDatabases(Integer setID){

		CommonUtil commonUtil =	new CommonUtil(settings, this,"","");
		// The app ID is taken from the stored currentAppID preference and appended as the appID
		// query parameter.
		String urlpath = "https://downloads.example/indexDownload.php?secKey14=YOUR_SEC_KEY&appID="+settings.getInt("currentAppID", 0);
		commonUtil.setAppinfo(urlpath);

	}
	public void loadLogin(){
		Intent myIntent = new Intent(HubSelectorScreen.this,LoginScreen.class);
	    myIntent.putExtra("ActivationMessage", "");
	    HubSelectorScreen.this.startActivity(myIntent);
	}
	public void setupViews(){
		// An unset flag reads as 0, so a user who never registered is sent to LoginScreen.
		if(settings.getInt("regSuccess444", 0) == 1){
			startActivity(new Intent(this, MainActivity.class));
		}
		else{
			loadLogin();
		}
	}


	public void getAppInfo(String urlpath) {
		new getAppInfoAsync().execute(urlpath);
    }
	/**
	 * doInBackground runs on a worker thread and returns the response body or "error";
	 * onPostExecute then runs on the UI thread, where the arrays and the adapter are set up.
	 */
	private class getAppInfoAsync extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
	        String line;
	        StringBuffer jsonString = new StringBuffer();
	        HttpURLConnection urlConnection = null;
	        BufferedReader reader = null;

	        try {
	        	URL url = new URL(params[0]);
	        	urlConnection = (HttpURLConnection) url.openConnection();
	            urlConnection.connect();

	            InputStream inStream = urlConnection.getInputStream();
	            reader = new BufferedReader(new InputStreamReader(inStream));

	            // readLine strips line endings, so a newline is added back after each line.
	            while((line = reader.readLine()) != null) {
	            	jsonString.append(line + "\n");
	                Log.d("Response: ", "> " + line);
	            }
	            // The finally block still runs after this return, so the connection and reader are
	            // closed first.
	            return jsonString.toString();
	        } catch (MalformedURLException e) {
	            e.printStackTrace();
	        } catch (IOException e) {
	            e.printStackTrace();
	        } finally {
	            if (urlConnection != null)
	            	urlConnection.disconnect();
	            if (reader != null) {
		        	try {
		                reader.close();
		            } catch (final IOException e) {
		                e.printStackTrace();
		            }
	            }
	        }
	        // on failure retry once with the fallback address
	        if (!params[0].startsWith("https://responses.example/")) {
	        	getAppInfo("https://responses.example/w3e4r5t6/spaidResponseAll.php");
	        }
	        return "error";
        }

	    @Override
	    protected void onPostExecute(String result) {
            // A cheap filter: "error" and any body without a "name" key are skipped without
            // parsing.
            if (result.contains("name")){
                JSONArray paidArray;
                JSONObject paidObjectData;

				try {
                    paidArray = new JSONArray(result);
					// Both arrays are sized to the element count, so an element whose fields fail
					// to parse leaves null entries at its index.
					Titles = new String [paidArray.length()];
					AppIDs = new String [paidArray.length()];

					for(int i = 0;i < paidArray.length(); i++) {
						try {
							paidObjectData = paidArray.getJSONObject(i);
							String appID = paidObjectData.getString("appID");

							String des = paidObjectData.getString("des");
							try {
								// For example, searchTerm "Expo" with des "Hall A" gives the title
								// "Expo\nHall A"; an empty des gives just "Expo".
								if(des.length() >0){
									Titles [i] = paidObjectData.getString("searchTerm") + "\n" + paidObjectData.getString("des");
								}
								else{
									Titles [i] = paidObjectData.getString("searchTerm");
								}

								AppIDs [i] = appID;
							} catch (Exception e) {
								e.printStackTrace();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				// The adapter is bound only after the whole loop, so it sees the complete arrays.
				loadScreen();
                } catch (Exception  e) {
					// a malformed response is ignored
				}
		     }
	    }
	}
}
