/*
 * Lets the user view and edit the device owner's own business card, stored in Realm as the record
 * whose "myself" field is 1. onCreateView loads that record into eight text fields and wires the
 * save button. saveBC joins all fields into a QR payload, then either creates the record or
 * updates the first match inside a Realm transaction, and finally returns to the previous screen.
 * Each method opens its own default Realm instance and closes it before leaving. saveBC reads the
 * field references that onCreateView sets, so it depends on the view having been created.
 */
package lib.dem.conference2012.ui.BCDeviceFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.UUID;

import lib.dem.conference2012.R;
import lib.dem.conference2012.models.Realm.MyBusinessCardDeviceRealm;

public class BCDeviceEditFragment extends Fragment {


    /**
     * Preferences file "releaseInfo"; saveBC reads "AppApiKey" from it when it creates a new card.
     */
    SharedPreferences settings;


    private BCDeviceEditFragmentModel homeViewModel;
    View rootView;
    private Button saveButton;
    private EditText firstnameFld;
    private EditText lastnameFld;
    private EditText companyFld;
    private EditText jobtTitleFld;
    private EditText webFld;
    private EditText emailFld;
    private EditText phoneFld;
    private EditText socialMediaFld;
    DisplayMetrics dm;

    /**
     * Inflates the editor, fills it from any stored own card, and checks both names before each
     * save.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        settings = getActivity().getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);

        homeViewModel =
                ViewModelProviders.of(this).get(BCDeviceEditFragmentModel.class);
        rootView = inflater.inflate(R.layout.bc_edit, container, false);
        dm  =  getResources().getDisplayMetrics();

        // This instance is closed after the fields are filled, so RealmElement is not used past
        // that point.
        Realm bcRealm = Realm.getDefaultInstance();
        // If more than one record matches, only the first (get(0)) is shown here and updated by
        // saveBC.
        RealmResults<MyBusinessCardDeviceRealm> RealmElement =  bcRealm.where(MyBusinessCardDeviceRealm.class).equalTo("myself", 1).findAll();

        firstnameFld = (EditText) rootView.findViewById(R.id.firstnameFld);
        lastnameFld = (EditText) rootView.findViewById(R.id.lastnameFld);
        companyFld = (EditText) rootView.findViewById(R.id.companyFld);
        jobtTitleFld = (EditText) rootView.findViewById(R.id.jobFld);
        emailFld = (EditText) rootView.findViewById(R.id.emailFld);
        phoneFld = (EditText) rootView.findViewById(R.id.phoneFld);
        webFld = (EditText) rootView.findViewById(R.id.websiteFld);
        socialMediaFld = (EditText) rootView.findViewById(R.id.socialMediaFld);


        // First and last name are copied as they are; the other fields are copied only when longer
        // than one character. For example, a stored company "X" (length 1) leaves companyFld with
        // its layout default.
        if (!RealmElement.isEmpty()){
            firstnameFld.setText(RealmElement.get(0).getFirstname());
            lastnameFld.setText(RealmElement.get(0).getLastname());
            if (RealmElement.get(0).getCompany().length()>1){companyFld.setText(RealmElement.get(0).getCompany());}
            if (RealmElement.get(0).getJobtitle().length()>1){jobtTitleFld.setText(RealmElement.get(0).getJobtitle());}
            if (RealmElement.get(0).getEmail().length()>1){emailFld.setText(RealmElement.get(0).getEmail());}
            if (RealmElement.get(0).getPhone().length()>1){phoneFld.setText(RealmElement.get(0).getPhone());}
            if (RealmElement.get(0).getWeb().length()>1){webFld.setText(RealmElement.get(0).getWeb());}
            if (RealmElement.get(0).getNotes().length()>1){socialMediaFld.setText(RealmElement.get(0).getNotes());}
        }
        bcRealm.close();


        saveButton =  rootView.findViewById(R.id.saveButton);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both names need at least two characters: "Al" passes, while "A" or an empty
                // field shows the toast and nothing is written.
                if (firstnameFld.getText().length()>1&&lastnameFld.getText().length()>1){

                    saveBC();

                }
                else {
                    Toast.makeText(getContext(),"Please enter at least first and last name before saving.", Toast.LENGTH_LONG).show();
                }
            }
        });



        return rootView;
    }


    /**
     * Writes the form into the own-card record, then closes Realm and navigates back whether or
     * not the write succeeded.
     */
    private void saveBC(){

        Realm bcRealm = Realm.getDefaultInstance();

        try {

            // Fields joined with "**//**" form the QR code payload
            String qrPayload;

            qrPayload = ((firstnameFld.getText().toString() + "**//**" +
                    (lastnameFld.getText().toString() ) + "**//**") +
                    (companyFld.getText().toString() ) + "**//**" +
                    (jobtTitleFld.getText().toString() ) + "**//**") +
                    ( webFld.getText().toString() ) + "**//**" +
                    (emailFld.getText().toString() ) + "**//**" +
                    (phoneFld.getText().toString() ) + "**//**" +
                    (socialMediaFld.getText().toString() );

            // Queried again on this method's own instance, because the results from onCreateView
            // belong to an instance that is already closed.
            RealmResults<MyBusinessCardDeviceRealm> RealmElement =  bcRealm.where(MyBusinessCardDeviceRealm.class).equalTo("myself", 1).findAll();

            if (RealmElement.isEmpty()) {
                bcRealm.beginTransaction();

                // The new record gets a random UUID, the stored "AppApiKey" (with "abc" when
                // unset), the eight field values, the payload, and 1, the same value that the
                // myself queries filter on.
                MyBusinessCardDeviceRealm ownCard = new MyBusinessCardDeviceRealm(UUID.randomUUID().toString(),
                        settings.getString("AppApiKey", "abc"),
                        firstnameFld.getText().toString() ,
                        lastnameFld.getText().toString() ,
                        companyFld.getText().toString(),
                        jobtTitleFld.getText().toString(),
                        webFld.getText().toString(),
                        emailFld.getText().toString(),
                        phoneFld.getText().toString(),
                        socialMediaFld.getText().toString(),
                        qrPayload,
                        1);

                bcRealm.insertOrUpdate(ownCard);

                bcRealm.commitTransaction();

            }
            else {
                // Setters on a managed Realm object must run inside a transaction. This branch
                // keeps the record's id and key and replaces only the card fields and the payload.
                bcRealm.beginTransaction();

                RealmElement.get(0).setFirstname(firstnameFld.getText().toString());
                RealmElement.get(0).setLastname(lastnameFld.getText().toString());
                RealmElement.get(0).setCompany(companyFld.getText().toString());
                RealmElement.get(0).setJobtitle(jobtTitleFld.getText().toString());
                RealmElement.get(0).setPhone(phoneFld.getText().toString());
                RealmElement.get(0).setEmail(emailFld.getText().toString());
                RealmElement.get(0).setNotes(socialMediaFld.getText().toString());
                RealmElement.get(0).setWeb(webFld.getText().toString());
                // BCDeviceFragment encodes this stored string as the QR image.
                RealmElement.get(0).setQrcodestring(qrPayload);

                bcRealm.commitTransaction();
            }

        } finally {

            // Runs in the finally block, so the Realm instance is closed and the back navigation
            // happens even if the transaction throws.
            bcRealm.close();

            getActivity().onBackPressed();
            Log.e("Constraints", "run: bc myself insert finished" );
        }

    }

}
