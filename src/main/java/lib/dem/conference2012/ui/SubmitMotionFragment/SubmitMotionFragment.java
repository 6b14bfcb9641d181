/*
 * Lets the user give a For or Against card on one motion. On creation it shows the motion name
 * from the feed database, for the motionID given in the arguments, and the user's name from the
 * releaseInfo preferences. The two checkboxes act as a pair through the firstResult and
 * secondResult flags, which the background task reads to check that one option is chosen and to
 * pick the opinion. The task looks up the user in the local database and sends a GET request; when
 * the reply contains mtnresult, onPostExecute resets the form, shows the server's message and goes
 * back.
 */
package lib.dem.conference2012.ui.SubmitMotionFragment;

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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import lib.dem.conference2012.R;
import lib.dem.conference2012.helper.DataBaseHelperFeed;
import lib.dem.conference2012.helper.DatabaseHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitMotionFragment extends Fragment {

    private SubmitMotionFragmentModel homeViewModel;
    View rootView;
    SharedPreferences settings;
    TextView _motionname = null;
    TextView _delegatename = null;
    CheckBox radioOne;
    CheckBox radioTwo;
    DisplayMetrics dm;
    /**
     * Selection flags, 0 or 1 each, set by the checkbox listeners on the UI thread and read by the
     * background task to pick the opinion.
     */
    int secondResult = 0;
    int firstResult = 0;
    JSONObject responseData = null;
    private Integer motionID;
    public SubmitMotionFragment() {
        // Required empty public constructor
    }

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        settings = getActivity().getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
        if (getArguments() != null) {
            // Without arguments motionID stays null, which String.valueOf turns into the text null
            // in the request.
            motionID = getArguments().getInt("motionID");
        }
        homeViewModel =
                ViewModelProviders.of(this).get(SubmitMotionFragmentModel.class);
        rootView = inflater.inflate(R.layout.submitmotion, container, false);

        TextView tv = rootView.findViewById(R.id.header);
        tv.setText("Submit a Card");
        tv.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        // The feed database is opened only for this one lookup and closed right after it.
        DataBaseHelperFeed myDbHelper = new DataBaseHelperFeed(getContext(), settings.getString("dataPath", ""));
        myDbHelper.openDataBase();
        _motionname = rootView.findViewById(R.id.motionname);
        _motionname.setText(myDbHelper.getMotionName(motionID, 1));
        _motionname.setBackgroundColor(Color.YELLOW);
        myDbHelper.close();

        _delegatename = rootView.findViewById(R.id.delegatename);
        // Built as first name, a space, last name; with neither stored it is a single space.
        String name = settings.getString("firstName", "");
        name += " ";
        name += settings.getString("lastName", "");
        _delegatename.setText(name);
        _delegatename.setBackgroundColor(Color.YELLOW);

        radioOne = rootView.findViewById(R.id.radioOne);
        radioOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Is the view now checked?
                boolean checked = ((CheckBox) v).isChecked();

                // Check which radio button was clicked
                if (checked) {
                    // Ticking one box sets its flag and clears the other box and flag, so the two
                    // act like radio buttons. Unticking it clears its flag.
                    firstResult = 1;
                    radioOne.setChecked(true);
                    radioOne.setBackgroundColor(Color.YELLOW);
                    secondResult = 0;
                    radioTwo.setChecked(false);
                    radioTwo.setBackgroundColor(Color.WHITE);
                } else {
                    // Unticking leaves the other flag at 0, as ticking this box had cleared it, so
                    // both flags are then 0 and the task will not send.
                    firstResult = 0;
                }

            }
        });
        // The radioOne listener reads this field only when clicked, which is after this
        // assignment.
        radioTwo = (CheckBox) rootView.findViewById(R.id.radioTwo);
        radioTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Is the view now checked?
                boolean checked = ((CheckBox) v).isChecked();

                // Check which radio button was clicked
                if (checked) {
                    secondResult = 1;
                    radioTwo.setChecked(true);
                    radioTwo.setBackgroundColor(Color.YELLOW);
                    firstResult = 0;
                    radioOne.setChecked(false);
                    radioOne.setBackgroundColor(Color.WHITE);
                } else {
                    secondResult = 0;
                }

            }
        });

        // Both boxes start unticked, matching the flags' starting value 0.
        radioOne.setChecked(false);
        radioTwo.setChecked(false);
        Button submitButton = (Button)rootView.findViewById(R.id.loginButton);
        // Labels are read under keys equal to their default text, so Submit and Cancel show unless
        // other text is stored.
        submitButton.setText(settings.getString("Submit", "Submit"));
        submitButton.setTransformationMethod(null);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //submit
                submitBCUpdates();
            }
        });

        Button cancelButton = (Button)rootView.findViewById(R.id.helpButton);
        cancelButton.setText(settings.getString("Cancel", "Cancel"));
        cancelButton.setTransformationMethod(null);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only goes back; nothing is sent and the flags stay as they are.
                getActivity().onBackPressed();
            }
        });
        return rootView;
    }
    public void onRadioButtonOneClicked(View view) {
        boolean checked = ((CheckBox) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.radioOne:
                break;

        }
    }

    public void onRadioButtonTwoClicked(View view) {
        boolean checked = ((CheckBox) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.radioTwo:
                break;

        }
    }
    /**
     * The CMS URL passed to execute is not read by doInBackground.
     */
    private void submitBCUpdates() {
        String cmsURL = settings.getString("CMS_URL", "");
        sendBCUpdatesAsync backgroundAsync = new sendBCUpdatesAsync();
        backgroundAsync.execute(cmsURL);
    }


    /**
     * An inner, non-static class, so it uses the fragment's flags, settings, motionID and views.
     */
    class sendBCUpdatesAsync extends AsyncTask<String, String, String> {

        public sendBCUpdatesAsync(){
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection conn = null;
            BufferedReader reader = null;

            // exactly one of the two options must be chosen
            if (firstResult + secondResult != 1)
                return "error";
            // Reached only when exactly one flag is 1; with no box ticked the sum is 0 and the
            // task has already returned error, which shows the failure toast.
            DatabaseHelper myDbHelper = new DatabaseHelper(getContext(), settings.getString("dataPath", ""));

            myDbHelper.openDataBase();
            // Joins the user with their role rows for the stored userID, default 0; as the id is
            // an int, only a number goes into the SQL text.
            String sql = "SELECT DISTINCT b.*, e.display_name, e.description, a.role_id FROM users b ";
            sql += "INNER JOIN role_user a ON b.id = a.user_id ";
            sql += "INNER JOIN roles e ON e.id = a.role_id  WHERE b.id  = ";
            sql += settings.getInt("userID", 0);
            String[][] crs = myDbHelper.getUsers(sql);
            myDbHelper.close();

            // The event key and the token, each off when missing, are appended without encoding.
            String urlString = "https://motions.example/upload_test.php?mtnEventAPIKey=";
            urlString += settings.getString("eventAPIKey", "off");
            urlString += "&mtnUserAPIKey=";
            urlString += settings.getString("token", "off");
            urlString += "&mtnID=" + String.valueOf(motionID);
            // Takes the value at index 1 of the first row returned by the query above.
            urlString += "&mtnUserID=" + crs[0][1];
            // The check above leaves exactly one flag set, so else means the second box:
            // firstResult 1 sends For, secondResult 1 sends Against.
            if (firstResult==1) urlString+="&mtnOpinion=For";
            else urlString+="&mtnOpinion=Against";

            try {

                URL url = new URL(urlString);
                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // HTTP statuses of 400 and above make getInputStream throw IOException, so they
                // end as error.
                InputStream stream = conn.getInputStream();
                reader = new BufferedReader(new InputStreamReader(stream));

                StringBuffer buffer = new StringBuffer();
                String line = "";

                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                    Log.d("Response: ", "> " + line);

                }
                return buffer.toString();
            }
            catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            finally {
                // Runs on both the return and the exception paths, closing the connection and the
                // reader.
                if (conn != null) {
                    conn.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            return "error";
        }

        @Override
        protected void onPostExecute(String result) {

            // Success is judged only by the text mtnresult appearing anywhere in the body.
            if (result.contains("mtnresult")) {

                // Boxes, colours and flags are reset before parsing, so the choice is cleared even
                // if the JSON below fails.
                radioTwo.setChecked(false);
                firstResult = 0;
                secondResult = 0;
                radioOne.setChecked(false);
                radioOne.setBackgroundColor(Color.WHITE);
                radioTwo.setBackgroundColor(Color.WHITE);

                try {
                    // If the body is not a JSON object with a mtnresult string, JSONException
                    // skips both the toast and going back.
                    responseData = new JSONObject(result);

                    Toast.makeText(rootView.getContext(),responseData.getString("mtnresult"), Toast.LENGTH_LONG).show();
                    // Back only while this screen is still shown: the user may have left it already.
                    if (isAdded()) getActivity().onBackPressed();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else
                Toast.makeText(rootView.getContext(),"There was an error submitting the card. Please try again.", Toast.LENGTH_LONG).show();

        }

    }

}
