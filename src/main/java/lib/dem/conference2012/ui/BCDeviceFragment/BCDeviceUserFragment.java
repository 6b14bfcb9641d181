/*
 * Shows one scanned business card that is stored on the device. onCreateView reads the card id
 * from the fragment arguments, and prepareUserData turns every matching MyBusinessCardDeviceRealm
 * row into a User in userList. setTopButtons then sizes the row of action buttons, wires Delete
 * and Save to contacts, and hides the rest. Finally the first user's name and job or company are
 * shown as text, and the filled contact fields as an HTML page in a NestedWebView. That page is
 * styled from the "releaseInfo" preferences. settings, rootView and dm must be set before
 * setTopButtons runs, and userList must hold at least one entry before index 0 is read.
 */
package lib.dem.conference2012.ui.BCDeviceFragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import lib.dem.conference2012.R;
import lib.dem.conference2012.helper.FontManager;
import lib.dem.conference2012.helper.NestedWebView;
import lib.dem.conference2012.models.Documents;
import lib.dem.conference2012.models.Page;
import lib.dem.conference2012.models.Realm.MyBusinessCardDeviceRealm;
import lib.dem.conference2012.models.User;

public class BCDeviceUserFragment extends Fragment {
    /**
     * Used as the key of the fragment argument. The same text is also the Realm field name queried
     * in prepareUserData and in the delete handler.
     */
    private static final String parameterUserID = "userID";
    private BCDeviceUserFragmentModel homeViewModel;
    View rootView;
    /**
     * Filled only by prepareUserData. Only index 0 is read, so if no stored card matches userID,
     * every get(0) below throws IndexOutOfBoundsException.
     */
    private ArrayList<User> userList = new ArrayList<>();
    private ArrayList<Page> relatedContentList = new ArrayList<>();
    private ArrayList<User> relatedUserList = new ArrayList<>();
    private ArrayList<Documents> relatedDocumentList = new ArrayList<>();
    /**
     * Stays null when no arguments were passed; the Realm query then looks for rows whose userID
     * is null.
     */
    private String userID;
    /**
     * Screen metrics that setTopButtons uses to size each button cell as a fraction of the screen
     * width.
     */
    DisplayMetrics dm;
    /**
     * Source of mainColor, altColor and mainFont for both the native text colours and the HTML
     * page.
     */
    SharedPreferences settings;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // The colour and font values read later come from this file.
        settings = getActivity().getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);

        if (getArguments() != null) {
            userID = getArguments().getString(parameterUserID);
        }

        homeViewModel =
                ViewModelProviders.of(this).get(BCDeviceUserFragmentModel.class);

        // Inflated before the two helper calls because setTopButtons looks up every button inside
        // rootView.
        rootView = inflater.inflate(R.layout.fragment_users, container, false);
        dm = this.getResources().getDisplayMetrics();
        // Must run before the title and subtitle are built, because they read userList.get(0).
        prepareUserData();
        setTopButtons();

        LinearLayout relatedContent = (LinearLayout) rootView.findViewById(R.id.ll_relatedContent);
        TextView relatedContentTitle = (TextView) rootView.findViewById(R.id.relatedContentTitle);
        // A scanned card has no related pages, profiles or documents, so all three sections and
        // their headings are hidden.
        relatedContent.setVisibility(View.GONE);
        relatedContentTitle.setVisibility(View.GONE);

        LinearLayout profiles = (LinearLayout) rootView.findViewById(R.id.ll_relatedProfiles);
        TextView profilesTitle = (TextView) rootView.findViewById(R.id.relatedProfilesTitle);
        profiles.setVisibility(View.GONE);
        profilesTitle.setVisibility(View.GONE);

        LinearLayout documents = (LinearLayout) rootView.findViewById(R.id.ll_relatedDocuments);
        TextView documentsTitle = (TextView) rootView.findViewById(R.id.relatedDocumentsTitle);
        documents.setVisibility(View.GONE);
        documentsTitle.setVisibility(View.GONE);

        TextView txtViewTitle = (TextView) rootView.findViewById(R.id.title);
        TextView txtViewSubtitle = (TextView) rootView.findViewById(R.id.subtitle);
        ImageButton imageView = (ImageButton) rootView.findViewById(R.id.profileImage);
        TextView txtContent = (TextView) rootView.findViewById(R.id.content);
        dm = getResources().getDisplayMetrics();

        String title = userList.get(0).getFirstName() + " " + userList.get(0).getLastName();
        // Given job title J and company C, both filled gives "J\nC", only C gives "C", and
        // otherwise the result is J, which may be empty.
        String subtitle = (userList.get(0).getCompany().length()>0 && userList.get(0).getJobTitle().length()>0) ? userList.get(0).getJobTitle() + "\n" + userList.get(0).getCompany() : (userList.get(0).getCompany().length()>0 ? userList.get(0).getCompany() : userList.get(0).getJobTitle());
        txtViewTitle.setText(title);
        txtViewSubtitle.setText(subtitle);
        // Color.parseColor throws IllegalArgumentException if the stored mainColor is not a
        // parsable colour. The colorPrimary resource string is only the fallback when the key is
        // missing.
        txtViewTitle.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        txtViewSubtitle.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));

        String mimeType = "text/html";
        String encoding = "UTF-8";
        // The page header loads the font named by mainFont from assets/fonts and sets text and
        // background from mainColor and altColor, defaulting to "#333" and "#fff". If mainFont is
        // missing the font URL points at the folder, and the font-family list falls back to
        // Helvetica or sans-serif.
        String css = "<html><head><meta name='viewport' content='width=device-width,initial-scale=1, maximum-scale=7'/>" +
                "<style>@font-face {font-family:'clientFont';src: url('file:///android_asset/fonts/"+ settings.getString("mainFont","")+"');} " +
                "body{ font-family: clientFont, Helvetica, sans-serif; font-size:20px; color:"+settings.getString("mainColor","#333")+"; background-color:" + settings.getString("altColor","#fff")+ ";} " +
                "a{color:#999;text-decoration: none;}" +
                "</style></head><body>";
        String textToDisplay = css;

        // scanned card values are escaped before going into the HTML page
        if (userList.get(0).getEmail().length() > 1 && !userList.get(0).getEmail().contains("fakeemail")) {
            textToDisplay += "</br><b></br>Email:</b></br> " + TextUtils.htmlEncode(userList.get(0).getEmail());

        }

        // The same more-than-one-character test and escaping apply to each remaining field, in the
        // fixed order web, phone, Twitter, LinkedIn, Facebook.
        if (userList.get(0).getWebsite().length() > 1) {
            textToDisplay += "</br><b></br>Web:</b></br> " + TextUtils.htmlEncode(userList.get(0).getWebsite());
        }

        if (userList.get(0).getWorkPhoneNumber().length() > 1) {
            textToDisplay += "</br><b></br>Phone:</b></br> "+ TextUtils.htmlEncode(userList.get(0).getWorkPhoneNumber());
        }

        if (userList.get(0).getTwitter().length() > 1) {
            textToDisplay += "</br><b></br>Twitter:</b></br> " + TextUtils.htmlEncode(userList.get(0).getTwitter());
        }
        if (userList.get(0).getLinkedIn().length() > 1) {
            textToDisplay += "</br><b></br>LinkedIn:</b></br> " + TextUtils.htmlEncode(userList.get(0).getLinkedIn());
        }
        if (userList.get(0).getFacebook().length() > 1) {
            textToDisplay += "</br><b></br>Facebook:</b></br> " + TextUtils.htmlEncode(userList.get(0).getFacebook());
        }

        // Closes the body and html tags opened in the css header string.
        String FullText = textToDisplay + "</body></html>";
        NestedWebView nestedWebView = (NestedWebView) rootView.findViewById(R.id.nested_webview);
        // Zoom support together with the viewport maximum-scale of 7 lets the user enlarge the
        // contact text.
        nestedWebView.getSettings().setJavaScriptEnabled(true);
        nestedWebView.getSettings().setSupportZoom(true);
        nestedWebView.getSettings().setBuiltInZoomControls(true);
        // A transparent view background leaves the colour to the page's own body background-color.
        nestedWebView.setBackgroundColor(Color.TRANSPARENT);
        // With the asset base URL, relative references in the page resolve against the app's
        // assets; the history URL is empty.
        nestedWebView.loadDataWithBaseURL("file:///android_asset/", FullText, mimeType, encoding, "");

        return rootView;
    }

    /**
     * Rebuilds userList from every stored card whose userID equals the field. Clearing first keeps
     * a second call from duplicating entries. The Realm instance is closed in finally, so it is
     * released even if the query throws. The values are read into plain User objects before
     * closing, so they stay usable after the instance is closed.
     */
    private void prepareUserData() {

        userList.clear();
        Realm myRealm = Realm.getDefaultInstance();
        try {
            RealmResults<MyBusinessCardDeviceRealm> realmResultsBody = myRealm.where(MyBusinessCardDeviceRealm.class).equalTo("userID", userID).findAll();
            for (int i = 0; i < realmResultsBody.size(); i++) {
                // Fields that a scanned card does not store are passed as "" or 0. The phone fills
                // both phone slots (the page shows one, Save to contacts the other).
                User user = new User(0, realmResultsBody.get(i).getUserID(), "", "", "", realmResultsBody.get(i).getEmail(), realmResultsBody.get(i).getFirstname(), realmResultsBody.get(i).getLastname(), realmResultsBody.get(i).getCompany(), "", "", realmResultsBody.get(i).getJobtitle(), "", realmResultsBody.get(i).getPhone(), realmResultsBody.get(i).getPhone(), "", "", "", 0, "", realmResultsBody.get(i).getWeb(), realmResultsBody.get(i).getNotes(), "", "", "", 0, "", "", "", "", "", "", "", "", 0, "", "", "", "", "", "", "", 0, 0, 0, 0, "", 0, "", "");
                userList.add(user);
            }
        } finally {
            myRealm.close();
            // Logged at error level after every load, whether or not any row matched.
            Log.e("Constraints", "run: myagenda prepopulated finished");
        }
    }


    /**
     * Each visible cell is sized from the screen width: width/6 wide by width/5 high. On a 1080 px
     * wide screen that gives 180 by 216 px. The social and location cells use width/6 for both
     * sides, giving 180 by 180 px. Every cell except Delete and Save is hidden.
     */
    private void setTopButtons() {

        Bundle args = new Bundle();

        //bookmark
        LinearLayout ll_bookmark = (LinearLayout) rootView.findViewById(R.id.ll_bookmark);
        ll_bookmark.getLayoutParams().width = dm.widthPixels / 6;
        ll_bookmark.getLayoutParams().height = dm.widthPixels / 5;

        Button bookmarkIcon = (Button) rootView.findViewById(R.id.bookmarkIcon);
        TextView bookmarkText = (TextView) rootView.findViewById(R.id.bookmarkText);
        // The bookmark slot is relabelled as Delete, with a delete icon from the solid icon font.
        bookmarkText.setText("Delete");
        bookmarkIcon.setText(R.string.icon_delete_solid);
        bookmarkIcon.setTypeface(FontManager.getTypeface(this.getContext(), "fonts/fa-solid-900.ttf"));
        bookmarkText.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        bookmarkIcon.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));

        bookmarkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Deletion only happens after the user confirms in this dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("Delete Contact");
                builder.setIcon(R.drawable.icon);
                builder.setMessage("Are you sure you want to delete this contact from the scanned contact list?");

                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Realm myRealm = Realm.getDefaultInstance();

                                //delete scanned card on realm
                                RealmResults<MyBusinessCardDeviceRealm> realmResultsdelbc = myRealm.where(MyBusinessCardDeviceRealm.class).equalTo("userID", userList.get(0).getForeignID()).findAll();
                                // When nothing matches, no transaction is opened and the handler
                                // only closes Realm and navigates back.
                                if (realmResultsdelbc.size() > 0) {
                                    // Realm rejects writes made outside a transaction, so the
                                    // delete is wrapped in begin and commit.
                                    myRealm.beginTransaction();
                                    realmResultsdelbc.deleteAllFromRealm();
                                    myRealm.commitTransaction();
                                }
                                myRealm.close();

                                //after deleting card go back
                                getActivity().onBackPressed();

                            }
                        });
                // NO only lets the dialog close; nothing is deleted.
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                builder.show();


            }
        });

        //chat
        LinearLayout ll_chat = (LinearLayout) rootView.findViewById(R.id.ll_Chat);
        ll_chat.getLayoutParams().width = dm.widthPixels / 6;
        ll_chat.getLayoutParams().height = dm.widthPixels / 5;
        // Chat and Email are sized like the other cells but hidden, because a scanned card offers
        // neither action.
        ll_chat.setVisibility(View.GONE);

        //email
        LinearLayout ll_email = (LinearLayout) rootView.findViewById(R.id.ll_Email);
        ll_email.getLayoutParams().width = dm.widthPixels / 6;
        ll_email.getLayoutParams().height = dm.widthPixels / 5;
        ll_email.setVisibility(View.GONE);

        //save
        LinearLayout ll_save = (LinearLayout) rootView.findViewById(R.id.ll_save);
        ll_save.getLayoutParams().width = dm.widthPixels / 6;
        ll_save.getLayoutParams().height = dm.widthPixels / 5;
        Button saveIcon = (Button) rootView.findViewById(R.id.saveIcon);
        TextView saveText = (TextView) rootView.findViewById(R.id.saveText);
        saveText.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        saveIcon.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        saveIcon.setTypeface(FontManager.getTypeface(getContext(), "fonts/fa-regular-400.ttf"));

        saveIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String fullname = userList.get(0).getFirstName() + " " + userList.get(0).getLastName();
                // Joins the four link fields with single spaces. Empty fields still add their
                // separator, so for example only a website W gives "W   ". The result goes into
                // the contact's notes.
                String webs = userList.get(0).getWebsite() + " " + userList.get(0).getTwitter() + " " + userList.get(0).getFacebook() + " " + userList.get(0).getLinkedIn();

                Intent intent = new Intent(Intent.ACTION_INSERT);
                // ACTION_INSERT with the raw-contact type opens the system contacts editor already
                // filled in, and the user saves the contact there.
                intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);

                // Skips the email extra for the same "fakeemail" addresses that the page hides.
                if (!userList.get(0).getEmail().contains("fakeemail"))
                    intent.putExtra(ContactsContract.Intents.Insert.EMAIL, userList.get(0).getEmail());

                intent.putExtra(ContactsContract.Intents.Insert.PHONE, userList.get(0).getPhoneNumber())
                        .putExtra(ContactsContract.Intents.Insert.NAME, fullname)
                        .putExtra(ContactsContract.Intents.Insert.COMPANY, userList.get(0).getCompany())
                        .putExtra(ContactsContract.Intents.Insert.JOB_TITLE, userList.get(0).getJobTitle())
                        .putExtra(ContactsContract.Intents.Insert.NOTES, webs);

                startActivity(intent);


            }
        });

        LinearLayout ll_web = (LinearLayout) rootView.findViewById(R.id.ll_web);
        ll_web.getLayoutParams().width = dm.widthPixels / 6;
        ll_web.getLayoutParams().height = dm.widthPixels / 5;
        // The web cell is styled but hidden, and its click listener does nothing.
        ll_web.setVisibility(View.GONE);

        Button web = (Button) rootView.findViewById(R.id.webIcon);
        TextView webText = (TextView) rootView.findViewById(R.id.webText);
        webText.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        web.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        web.setTypeface(FontManager.getTypeface(this.getContext(), "fonts/fa-solid-900.ttf"));

        web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //web complementary button
        Button webComButton = (Button) rootView.findViewById(R.id.webcompIcon);
        // The companion Notes button is given text but kept hidden.
        webComButton.setText("Notes");
        webComButton.setVisibility(View.GONE);


        //feedback
        LinearLayout ll_feedback = (LinearLayout) rootView.findViewById(R.id.ll_feedback);
        ll_feedback.getLayoutParams().width = dm.widthPixels / 6;
        ll_feedback.getLayoutParams().height = dm.widthPixels / 5;
        ll_feedback.setVisibility(View.GONE);

        //phone
        LinearLayout ll_phone = (LinearLayout) rootView.findViewById(R.id.ll_phone);
        ll_phone.getLayoutParams().width = dm.widthPixels / 6;
        ll_phone.getLayoutParams().height = dm.widthPixels / 5;
        ll_phone.setVisibility(View.GONE);


        // The work-phone cell is hidden together with the phone cell above it.
        LinearLayout ll_phone2 = (LinearLayout) rootView.findViewById(R.id.ll_phonework);
        ll_phone.getLayoutParams().width = dm.widthPixels / 6;
        ll_phone.getLayoutParams().height = dm.widthPixels / 5;
        ll_phone2.setVisibility(View.GONE);

        //twitter
        LinearLayout ll_twitter = (LinearLayout) rootView.findViewById(R.id.ll_twitter);
        ll_twitter.getLayoutParams().width = dm.widthPixels / 6;
        ll_twitter.getLayoutParams().height = dm.widthPixels / 5;
        ll_twitter.setVisibility(View.GONE);

        //facebook
        LinearLayout ll_facebook = (LinearLayout) rootView.findViewById(R.id.ll_facebook);
        ll_facebook.getLayoutParams().width = dm.widthPixels / 6;
        ll_facebook.getLayoutParams().height = dm.widthPixels / 6;
        ll_facebook.setVisibility(View.GONE);


        //linkedin
        LinearLayout ll_linkedin = (LinearLayout) rootView.findViewById(R.id.ll_linkedin);
        ll_linkedin.getLayoutParams().width = dm.widthPixels / 6;
        ll_linkedin.getLayoutParams().height = dm.widthPixels / 6;
        ll_linkedin.setVisibility(View.GONE);

        //youtube
        LinearLayout ll_youtube = (LinearLayout) rootView.findViewById(R.id.ll_youtube);
        ll_youtube.getLayoutParams().width = dm.widthPixels / 6;
        ll_youtube.getLayoutParams().height = dm.widthPixels / 6;
        ll_youtube.setVisibility(View.GONE);

        //location
        LinearLayout ll_location = (LinearLayout) rootView.findViewById(R.id.ll_location);
        ll_location.getLayoutParams().width = dm.widthPixels / 6;
        ll_location.getLayoutParams().height = dm.widthPixels / 6;
        ll_location.setVisibility(View.GONE);

    }

}
