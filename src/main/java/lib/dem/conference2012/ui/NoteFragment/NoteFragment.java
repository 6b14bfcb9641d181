/*
 * Shows an editable note screen filled from fragment arguments and saves the text to Realm when
 * the button is pressed. Header texts, the starting text, the note id and the reference id arrive
 * as arguments; title colours and the button label come from the "releaseInfo" preferences. On
 * save, one MyNotesRealm is built from the held ids, the field's current text, the header and the
 * stored event id. It is written with insertOrUpdate inside a transaction, and a toast confirms
 * the save.
 */
package lib.dem.conference2012.ui.NoteFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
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

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import io.realm.Realm;

import java.util.ArrayList;

import lib.dem.conference2012.R;
import lib.dem.conference2012.models.Notes;
import lib.dem.conference2012.models.Realm.MyNotesRealm;

public class NoteFragment extends Fragment {

    SharedPreferences settings;
    private NoteFragmentModel homeViewModel;
    DisplayMetrics dm;
    private String notesHeader;
    private String notesText;
    private String screenHeader;
    private Integer refID;
    private Integer noteID;

    private ArrayList<Notes> notesList = new ArrayList<Notes>();
    private static final String parameterPageID = "pageID";
    View rootView;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // The "releaseInfo" preferences hold the theme colour and the button label, so they are
        // read before any view is styled.
        settings = getActivity().getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);

        // These keys match the bundle PDFFragment builds; getInt gives 0 for a missing id key.
        if (getArguments() != null) {
            notesHeader = getArguments().getString("notesHeader");
            screenHeader = getArguments().getString("screenHeader");
            notesText = getArguments().getString("notesText");
            noteID = getArguments().getInt("notesID");
            refID = getArguments().getInt("notesRefID");
        }

        // initialise fragment
        homeViewModel =
                ViewModelProviders.of(this).get(NoteFragmentModel.class);
        rootView = inflater.inflate(R.layout.addnote, container, false);


        final TextView title = rootView.findViewById(R.id.title);
        title.setText(screenHeader);
        // The colour is stored as a string for Color.parseColor, and falls back to the
        // colorPrimary resource string when unset.
        title.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));

        TextView subtitle = rootView.findViewById(R.id.subtitle);
        subtitle.setText(notesHeader);
        subtitle.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));

        final EditText message = rootView.findViewById(R.id.notesFld);
        // PDFFragment sends an empty string for a new note, which leaves the field as the layout
        // defines it.
        if (notesText.length() > 0) {
            message.setText(notesText);
        }
        Button mButton = rootView.findViewById(R.id.loginButton);
        mButton.setText(settings.getString("Save","Save"));
        // Removing the transformation shows the label exactly as stored rather than in the
        // button's default styled form.
        mButton.setTransformationMethod(null);

        // onclick listener for the save button
        mButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Realm realm;

                // A Realm instance is opened for each click and closed in the finally block, so it
                // is released even when the write throws.
                realm = Realm.getDefaultInstance();
                try {
                    realm.beginTransaction();

                    // Each click passes the same noteID, so repeated saves from one screen go to
                    // insertOrUpdate under one id. The event id falls back to 1 when "eventID" is
                    // unset.
                    realm.insertOrUpdate(new MyNotesRealm(noteID, message.getText().toString(), notesHeader, settings.getInt("eventID", 1), refID));
                    realm.commitTransaction();

                    Toast.makeText(getContext(), " Note saved.", Toast.LENGTH_SHORT).show();
                } finally {
                    realm.close();
                    Log.e("Constraints", "run: my note prepopulated finished");
                }
            }
        });

        return rootView;
    }
}
