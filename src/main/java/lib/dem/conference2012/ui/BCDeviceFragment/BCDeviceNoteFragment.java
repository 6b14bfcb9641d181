/*
 * Shows and edits the note and two yes/no flags (follow-up, visit to stand) of the local Realm
 * business-card profile picked by the "username" argument, then sends the saved values to a CMS.
 * onCreateView reads the profile once to fill the text field and check boxes, and keeps the flags
 * in two int fields that the check-box listeners toggle. The save button writes those fields and
 * the text to the first matching profile in one transaction, then starts sendBCUpdatesAsync. That
 * task rereads the profile on a background thread, builds a request URL from it and the shared
 * settings, and reports the server's answer in a toast.
 */
package lib.dem.conference2012.ui.BCDeviceFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import lib.dem.conference2012.R;
import lib.dem.conference2012.models.Realm.MyBusinessCardProfileRealm;

public class BCDeviceNoteFragment extends Fragment {
    SharedPreferences settings;
    private BCDeviceNoteFragmentModel homeViewModel;
    View rootView;
    DisplayMetrics dm;
    EditText message;
    CheckBox radioOne;
    CheckBox radioTwo;
    /**
     * Each holds 0 or 1. These fields, not the check boxes' own state, are what the save button
     * stores and what is sent to the CMS.
     */
    int visitToStand  = 0;
    int followUp = 0;
    private String username;
    private String subtitle;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Colours, the button label, the CMS address and the token all come from these
        // preferences.
        settings = getActivity().getSharedPreferences("releaseInfo",Context.MODE_PRIVATE);
        // Without arguments, username and subtitle stay null.
        if(getArguments()!=null) {
             username = getArguments().getString("username");
             subtitle = getArguments().getString("subtitle");
        }
        homeViewModel = ViewModelProviders.of(this).get(BCDeviceNoteFragmentModel.class);
        rootView = inflater.inflate(R.layout.addbcnote, container, false);
        Realm realm = Realm.getDefaultInstance();
        RealmResults<MyBusinessCardProfileRealm> fetchedCard = realm.where(MyBusinessCardProfileRealm.class).equalTo("username",username).findAll();
        TextView titelTV = (TextView) rootView.findViewById(R.id.title);
        titelTV.setText("Notes");
        // Color.parseColor throws IllegalArgumentException if the stored "mainColor" string is not
        // a colour it understands. The fallback is the colorPrimary resource read as a string.
        titelTV.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        TextView subtitleTV = (TextView) rootView.findViewById(R.id.subtitle);
        subtitleTV.setText(subtitle);
        subtitleTV.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        message = rootView.findViewById(R.id.notesFld);


        // Only the first profile matching the username is read. No profile, or an empty or absent
        // note, leaves the field's layout text alone.
        if(!fetchedCard.isEmpty() && fetchedCard.get(0).getNotes() != null && fetchedCard.get(0).getNotes().length() >0){
            message.setText(fetchedCard.get(0).getNotes());
        }

        radioOne = rootView.findViewById(R.id.radioOne);
        radioTwo = rootView.findViewById(R.id.radioTwo);

        radioOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click flips the field and sets the box to match, so field and box stay in
                // step.
                if (followUp == 0) {
                    followUp = 1;
                    radioOne.setChecked(true);
                } else {
                    followUp = 0;
                    radioOne.setChecked(false);
                }
            }
        });
        radioTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (visitToStand == 0) {
                    visitToStand = 1;
                    radioTwo.setChecked(true);
                } else {
                    visitToStand = 0;
                    radioTwo.setChecked(false);
                }
            }
        });
        // Both boxes start unchecked. Only a stored value of exactly 1 checks a box and sets its
        // field; any other value leaves the field at 0.
        radioOne.setChecked(false);
        radioTwo.setChecked(false);
        if(!fetchedCard.isEmpty() && fetchedCard.get(0).getFollowUP() ==1){
            radioOne.setChecked(true);
            followUp = 1;
        }
        if(!fetchedCard.isEmpty() && fetchedCard.get(0).getVisitToStand() ==1){
            radioTwo.setChecked(true);
            visitToStand = 1;

        }

        // The query results are not used after this. The save listener runs later and queries
        // again with its own Realm instance.
        realm.close();
        //save button
        final Button loginButton = (Button) rootView.findViewById(R.id.loginButton);
        loginButton.setText(settings.getString("Save","Save"));
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Realm realm = Realm.getDefaultInstance();
                try {


                    // The query is repeated because the instance used in onCreateView is already
                    // closed.
                    RealmResults<MyBusinessCardProfileRealm> fetchedCard = realm.where(MyBusinessCardProfileRealm.class).equalTo("username", username).findAll();

                    // If no profile matches, nothing is saved, no request is sent and no toast
                    // appears.
                    if(!fetchedCard.isEmpty()){

                        realm.beginTransaction();

                        fetchedCard.get(0).setFollowUP(followUp);
                        fetchedCard.get(0).setVisitToStand(visitToStand);
                        fetchedCard.get(0).setNotes(message.getText().toString());

                        // The request is started only after the commit, so the background task
                        // rereads the note that was just stored.
                        realm.commitTransaction();
                        //push the updates to the CMS
                        submitBCUpdates();
                        Toast.makeText(getContext(), " Notes saved.", Toast.LENGTH_SHORT).show();
                    }

                } finally {
                    realm.close();
                    Log.e("Constraints", "run: my note prepopulated finished");
                }


            }
        });

        return rootView;

    }
    private void submitBCUpdates() {

        String BASE_URL = settings.getString("CMS_URL","");
        // Arguments go in as base URL, visit flag and follow-up flag, in that order.
        new sendBCUpdatesAsync().execute(BASE_URL, String.valueOf(visitToStand), String.valueOf(followUp));
    }

    /**
     * Being an inner class, it reads the fragment's username and settings fields directly.
     */
    class sendBCUpdatesAsync extends AsyncTask<String, String, String> {
        // Taken while the fragment is attached; the answer may come after the user has left.
        final Context context = getContext().getApplicationContext();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        protected String doInBackground(String... args) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String response ="";
            String url = "";
            // Realm instances are confined to their thread, so the background thread opens its own
            // and closes it once the URL is built.
            Realm realm = Realm.getDefaultInstance();
            try {

                RealmResults<MyBusinessCardProfileRealm> fetchedCard = realm.where(MyBusinessCardProfileRealm.class).equalTo("username", username).findAll();
                // For example, cmsID 42, token "abc" and the flags 1 and 0 give
                // <CMS_URL>/device/api/business-card/update/42/abc?notes=…&visitorToStand=1&followUp=0.
                // A missing token becomes "off". The flags are the values saved, passed in by
                // submitBCUpdates, not from Realm.
                url = settings.getString("CMS_URL","")+"/device/api/business-card/update/"+fetchedCard.get(0).getCmsID() +"/"+settings.getString("token","off")+"?notes="+ URLEncoder.encode(fetchedCard.get(0).getNotes())+"&visitorToStand="+args[1]+"&followUp="+args[2];
            } finally {
                realm.close();
                Log.e("Constraints", "run: my note prepopulated finished");
            }

            try {
                URL u = new URL(url);
                urlConnection = (HttpURLConnection) u.openConnection();
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream));

                StringBuffer buffer = new StringBuffer();
                String line = "";

                // Lines are rejoined with "\n", so the response is the whole body.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                    Log.d("Response: ", "> " + line);

                }

                response = buffer.toString();

            } catch (MalformedURLException e) {
                e.printStackTrace();
                return "error";
            } catch (IOException e) {
                e.printStackTrace();
                return "error";
            } finally {
                // Runs on success and on error, so the connection is always released and the
                // reader closed.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        e.printStackTrace();
                    }
                }


            }
            return response;
        }

        protected void onPostExecute(String result) {
            // Success means only that "true" appears anywhere in the body. Any other body,
            // including an empty one, gives the device-only message.
            if (result.contains("true")) {
                Toast.makeText(context, "The additional information for this contact have been updated.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "The additional information has only been saved on your device. Please sync to the CMS manually again later.", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
