/*
 * Lets the user edit the notes and two yes/no flags, follow-up and visit to stand, of one saved
 * business card, found in Realm by the username argument. onCreateView fills the text field and
 * check boxes from the first matching card, and each click flips an int flag together with its
 * box. Save writes the notes and flags back in a Realm transaction and then starts
 * sendBCUpdatesAsync. That task re-reads the card on a background thread, sends the update to the
 * CMS as a GET URL and toasts whether the server accepted it.
 */
package lib.dem.conference2012.ui.BCFragment;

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

import androidx.annotation.NonNull;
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

public class BCNoteFragment extends Fragment {

    DisplayMetrics dm;
    CheckBox radioOne;
    CheckBox radioTwo;
    EditText message;
    SharedPreferences settings;
    View rootView;
    /**
     * visitToStand and followUp hold 0 or 1, mirror the two check boxes and are sent to the server
     * as those digits.
     */
    int visitToStand = 0;
    int followUp = 0;
    private BCNoteFragmentModel homeViewModel;
    /**
     * Key for every Realm query in this class; the subtitle argument is only displayed.
     */
    private String username;
    private String subtitle;

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        settings = getActivity().getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);


        if ( getArguments() != null){
            username = getArguments().getString("username");
            subtitle = getArguments().getString("subtitle");
        }

        homeViewModel =
                ViewModelProviders.of(this).get(BCNoteFragmentModel.class);
        rootView = inflater.inflate(R.layout.addbcnote, container, false);

        Realm realm = Realm.getDefaultInstance();

        // The first card with this username fills the form, so at least one must exist and its
        // notes must be non-null for this view to build.
        RealmResults<MyBusinessCardProfileRealm> fetchedCard = realm.where(MyBusinessCardProfileRealm.class)
                .equalTo("username", username)
                .findAll();

        TextView title = (TextView) rootView.findViewById(R.id.title);
        title.setText("Notes");
        title.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));

        TextView subtitleLabel = (TextView) rootView.findViewById(R.id.subtitle);
        subtitleLabel.setText(subtitle);
        subtitleLabel.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));

        message = (EditText) rootView.findViewById(R.id.notesFld);

        if (fetchedCard.get(0).getNotes().length() > 0) {

            message.setText(fetchedCard.get(0).getNotes());

        }

        radioOne = (CheckBox) rootView.findViewById(R.id.radioOne);
        radioTwo = (CheckBox) rootView.findViewById(R.id.radioTwo);

        // The handler sets the box from the flag instead of relying on the box's own toggle, which
        // keeps the field and the box in step.
        radioOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //toggle the follow-up flag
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
            public void onClick(View v) {
                //toggle the visit-to-stand flag
                if (visitToStand == 0) {

                    visitToStand = 1;
                    radioTwo.setChecked(true);

                } else {

                    visitToStand = 0;
                    radioTwo.setChecked(false);

                }
            }
        });

        // Boxes are cleared and then set from the stored card; setChecked does not fire the click
        // listeners, so the flags change only through the assignments below.
        radioOne.setChecked(false);
        radioTwo.setChecked(false);

        if (fetchedCard.get(0).getFollowUP() == 1) {

            radioOne.setChecked(true);
            followUp = 1;

        }

        if (fetchedCard.get(0).getVisitToStand() == 1) {

            radioTwo.setChecked(true);
            visitToStand = 1;
        }

        // The card can't be read after this point, so Save queries it again in a fresh Realm.
        realm.close();

        Button save = (Button) rootView.findViewById(R.id.loginButton);
        // The button label comes from a "Save" preference and falls back to "Save".
        save.setText(settings.getString("Save", "Save"));

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Realm realm = Realm.getDefaultInstance();

                try {

                    RealmResults<MyBusinessCardProfileRealm> fetchedCard = realm.where(MyBusinessCardProfileRealm.class)
                            .equalTo("username", username)
                            .findAll();

                    // With no matching card nothing is written, no request is sent and no toast
                    // appears.
                    if (!fetchedCard.isEmpty()) {

                        // All changes to data must happen in a transaction
                        realm.beginTransaction();

                        fetchedCard.get(0).setFollowUP(followUp);
                        fetchedCard.get(0).setVisitToStand(visitToStand);
                        fetchedCard.get(0).setNotes(message.getText().toString());

                        realm.commitTransaction();

                        // Started after the commit so the background query sees the new notes; the
                        // local save stays whatever the server answers.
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

        String endpoint = settings.getString("CMS_URL", "");

        sendBCUpdatesAsync process = new sendBCUpdatesAsync();
        // The flags go in positions 1 and 2, where doInBackground reads them.
        process.execute(endpoint, String.valueOf(visitToStand), String.valueOf(followUp));

    }

    class sendBCUpdatesAsync extends AsyncTask<String, String, String> {

        // Taken while the fragment is attached; the answer may come after the user has left.
        final Context context = getContext().getApplicationContext();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... args) {

            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            // Uses a Realm of its own, since a Realm instance is tied to the thread that opened
            // it.
            Realm realm = Realm.getDefaultInstance();
            String address;

            try {

                RealmResults<MyBusinessCardProfileRealm> fetchedCard = realm.where(MyBusinessCardProfileRealm.class)
                        .equalTo("username", username)
                        .findAll();

                // The URL is built before the Realm closes, since the card object cannot be read
                // afterwards. Notes are URL-encoded and the flags, as saved and passed in by
                // submitBCUpdates, are sent as 0 or 1.
                address = settings.getString("CMS_URL", "") + "/device/api/business-card/update/" + fetchedCard.get(0).getCmsID() + "/" + settings.getString("token", "off") + "?notes=" + URLEncoder.encode(fetchedCard.get(0).getNotes()) + "&visitorToStand=" + args[1] + "&followUp=" + args[2];

            } finally {

                realm.close();
                Log.e("Constraints", "run: my note prepopulated finished");

            }

            try {

                URL url = new URL(address);

                urlConnection = (HttpURLConnection) url.openConnection();

                urlConnection.connect();

                // HttpURLConnection throws IOException here for error status codes, and the
                // request then ends with "error".
                InputStream inputStream = urlConnection.getInputStream();

                // Read the input stream into a String
                reader = new BufferedReader(new InputStreamReader(inputStream));

                StringBuffer buffer = new StringBuffer();
                String line;

                while ((line = reader.readLine()) != null) {

                    // Lines are rejoined with "\n". onPostExecute counts any body containing
                    // "true" as accepted, so "error" or any other reply gets the device-only
                    // message.
                    buffer.append(line + "\n");
                    Log.d("Response: ", "> " + line);

                }

                return buffer.toString();

            } catch (MalformedURLException e) {

                e.printStackTrace();
                return "error";

            } catch (IOException e) {

                e.printStackTrace();
                return "error";

            } finally {

                // Runs after every return above, so the connection and reader are released on
                // success and on failure.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }

                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        }

        @Override
        protected void onPostExecute(String result) {

            if (result.contains("true")) {

                Toast.makeText(context, "The additional information for this contact have been updated.", Toast.LENGTH_SHORT).show();

            } else {

                Toast.makeText(context, "The additional information has only been saved on your device. Please sync to the CMS manually again later.", Toast.LENGTH_SHORT).show();

            }

        }

    }

}
