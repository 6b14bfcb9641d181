/*
 * Shows a form for sending a question about one page: it sets the title and subtitle from the
 * fragment arguments, colours the texts from the releaseInfo preferences, and on submit stores the
 * name and question there. A background AsyncTask then reads those stored values back, not the
 * fields, builds a GET request to the CMS question API and returns the reply body or the text
 * error. onPostExecute picks the toast from that string and clears the question field on success.
 */
package lib.dem.conference2012.ui.SpeakerQuestionFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import java.util.ArrayList;

import lib.dem.conference2012.R;
import lib.dem.conference2012.models.Notes;

public class SpeakerQuestionFragment extends Fragment {

    private SpeakerQuestionFragmentModel homeViewModel;
    View rootView;

    SharedPreferences settings;
    private static final String parameterPageID = "pageID";
    private String notesHeader;
    private String screenHeader;
    private Integer pageID;
    private Integer refID;
    DisplayMetrics dm;
    EditText name;
    EditText question;

    private ArrayList<Notes> notesList = new ArrayList<Notes>();
    private String notesText;
    public SpeakerQuestionFragment() {
        // Required empty public constructor
    }

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Opened first because everything below, and the background task later, reads colours,
        // labels and the request fields from these preferences.
        settings = getActivity().getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
        if (getArguments() != null) {
            notesHeader = getArguments().getString("subTitle");
            screenHeader= getArguments().getString("title");
            // Without arguments pageID stays null, and the request then carries "pageID=null".
            pageID = getArguments().getInt(parameterPageID);
        }
        homeViewModel =
                ViewModelProviders.of(this).get(SpeakerQuestionFragmentModel.class);
        rootView = inflater.inflate(R.layout.speakerquestion, container, false);
        TextView tv = rootView.findViewById(R.id.title);
        tv.setText(screenHeader);
        // Color.parseColor throws IllegalArgumentException on a string it can't parse, so a stored
        // colour or the colorPrimary fallback must be colour text such as #RRGGBB.
        tv.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        tv = rootView.findViewById(R.id.subtitle);
        tv.setText(notesHeader);
        tv.setTextColor(Color.parseColor(settings.getString("headerColor", getResources().getString(R.color.colorPrimary))));

        name = rootView.findViewById(R.id.nameFld);
        name.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        question = rootView.findViewById(R.id.notesFld);
        question.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        Button submitButton = (Button)rootView.findViewById(R.id.loginButton);
        submitButton.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        // The label is looked up under a key equal to its own default text, so without a stored
        // value the button reads Submit question.
        submitButton.setText(settings.getString("Submit question", "Submit question"));
        // A null transformation method turns off the button's default all-caps display, so the
        // label shows in its stored case.
        submitButton.setTransformationMethod(null);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are written and committed before the length check, so even a
                // too-short question is stored; commit writes synchronously, so the task started
                // next reads the new values.
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("name", name.getText().toString());
                editor.putString("question", question.getText().toString());
                editor.commit();
                // At least three characters are needed: "Why" is sent, while "ok" only shows the
                // toast.
                if (question.getText().toString().length()>2)
                    sendQA();
                else
                    Toast.makeText(getContext(), "Please add a question first.", Toast.LENGTH_LONG).show();

            }
        });

        return rootView;
    }
    /**
     * The CMS URL handed to execute is not read by doInBackground, which takes CMS_URL from the
     * preferences itself.
     */
    public void sendQA() {
        String cmsURL = settings.getString("CMS_URL", "");
        SpeakerQuestionFragment.sendQAAsync backgroundAsync = new SpeakerQuestionFragment.sendQAAsync();
        backgroundAsync.execute(cmsURL);
    }
    /**
     * An inner, non-static class, so it reads the fragment's settings, pageID, question field and
     * rootView directly.
     */
    private class sendQAAsync extends AsyncTask<String, Void, String> {

        public sendQAAsync(){
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection conn = null;
            BufferedReader reader = null;

            // Only the question and the name go through Uri.encode, so "Why?" is sent as Why%3F;
            // the API key and userID are appended as they are, company and email go empty and
            // userIP is always 0. A missing key gives off and a missing userID gives 0.
            String urlString = settings.getString("CMS_URL", "") + "/device/api/question-api?eventAPIKey=";
            urlString += settings.getString("eventAPIKey", "off");
            urlString += "&pageID=" + String.valueOf(pageID);
            urlString += "&questionText=" + Uri.encode(settings.getString("question", ""));
            urlString += "&userCompany=&userName=" + Uri.encode(settings.getString("name", ""));
            urlString += "&userEmail=&userIP=0&userID=" + settings.getInt( "userID", 0);


            try {

                URL url = new URL(urlString);
                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // getInputStream throws IOException for HTTP statuses of 400 and above, so those
                // end in the catch and the task returns error.
                InputStream stream = conn.getInputStream();
                reader = new BufferedReader(new InputStreamReader(stream));

                // Each line is kept with a newline added, so a body of true arrives as true
                // followed by a newline; each line is also logged.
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
            // Reached only after an exception; this text does not contain true, so onPostExecute
            // shows the failure toast.
            return "error";
        }

        @Override
        protected void onPostExecute(String result) {

            // Success means "true" appears anywhere in the body. The field is cleared only on
            // success, so after a failure the same text can be sent again. The toasts take the
            // view's context, which stays when the user has left the screen meanwhile.
            if (result.contains("true")) {
                question.setText("");
                Toast.makeText(rootView.getContext(), "Submission successful.", Toast.LENGTH_LONG).show();
            }
            else
                Toast.makeText(rootView.getContext(), "Submission was not successful, please try again.", Toast.LENGTH_LONG).show();

        }

    }


}
