/*
 * Shows one contact's profile page. onCreateView reads the page ID argument and loads that user's
 * row from the SQLite data file named in the "releaseInfo" preferences. It then fills the title
 * and subtitle and renders the contact fields, plus any notes, order and follow-up state stored in
 * Realm, as an HTML page in a web view. setTopButtons sizes the toolbar cells from the screen
 * width, hides most of them and wires three actions: delete the stored card profile after a
 * confirmation dialog, send the details to the system contact-insert screen, and open a note
 * fragment. settings, pageID, rootView and dm must be set, and prepareUserData must fill userList,
 * before setTopButtons and the rendering run, because every handler and display step reads
 * userList's first entry.
 */
package lib.dem.conference2012.ui.BCFragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import lib.dem.conference2012.R;
import lib.dem.conference2012.helper.DatabaseHelper;
import lib.dem.conference2012.helper.FontManager;
import lib.dem.conference2012.helper.NestedWebView;
import lib.dem.conference2012.models.Realm.MyBusinessCardProfileRealm;
import lib.dem.conference2012.models.User;
import lib.dem.conference2012.ui.WebFragment.WebFragment;

public class BCUserFragment extends Fragment {
    /**
     * Argument key under which the caller passes the ID of the user this page shows.
     */
    private static final String parameterPageID = "pageID";
    /**
     * Stays null when the fragment has no arguments; prepareUserData inserts this value into the
     * WHERE clause of its query text.
     */
    private Integer pageID;
    /**
     * Filled by prepareUserData, one User per returned row; every read in this class uses index 0
     * only.
     */
    private ArrayList<User> userList= new ArrayList<>();
    private BCUserFragmentModel homeViewModel;
    View rootView;
    /**
     * Screen metrics; the toolbar cells are sized as fractions of widthPixels.
     */
    DisplayMetrics dm;
    /**
     * The "releaseInfo" preferences: the data file path, mainColor, altColor and mainFont all come
     * from here.
     */
    SharedPreferences settings;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Loaded first because prepareUserData reads dataPath and every colour below reads
        // mainColor.
        settings = this.getActivity().getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);

        if (getArguments() != null) {
            pageID = getArguments().getInt(parameterPageID);
        }

        homeViewModel = ViewModelProviders.of(this).get(BCUserFragmentModel.class);
        rootView = inflater.inflate(R.layout.fragment_bc_users, container, false);

        // Must be set before setTopButtons, which divides widthPixels to size each toolbar cell.
        dm = getResources().getDisplayMetrics();

        // Order matters: userList is filled here and is then read by setTopButtons' click handlers
        // and by all the rendering below.
        prepareUserData();
        setTopButtons();

        LinearLayout relatedContentLayout= rootView.findViewById(R.id.ll_relatedContent);
        TextView relatedContentHeader=rootView.findViewById(R.id.relatedContentTitle);
        // The related content, profiles and documents sections are not used on this page and are
        // hidden together with their headers.
        relatedContentLayout.setVisibility(View.GONE);
        relatedContentHeader.setVisibility(View.GONE);

        LinearLayout relatedProfileLayout= rootView.findViewById(R.id.ll_relatedProfiles);
        TextView relatedProfilesHeader=rootView.findViewById(R.id.relatedProfilesTitle);
        relatedProfileLayout.setVisibility(View.GONE);
        relatedProfilesHeader.setVisibility(View.GONE);

        LinearLayout relatedDocumentsLayout= rootView.findViewById(R.id.ll_relatedDocuments);
        TextView relatedDocumentsHeader=rootView.findViewById(R.id.relatedDocumentsTitle);
        relatedDocumentsLayout.setVisibility(View.GONE);
        relatedDocumentsHeader.setVisibility(View.GONE);


        TextView titleTV= rootView.findViewById(R.id.title);
        TextView subtitleTV = rootView.findViewById(R.id.subtitle);
        ImageButton profileImage =rootView.findViewById(R.id.profileImage);
        TextView nameTV= rootView.findViewById(R.id.content);
        dm = getResources().getDisplayMetrics();

        // Entries whose userSort is "company" in any letter case get the company name as title and
        // the job title as subtitle.
        if(userList.get(0).getUserSort().equalsIgnoreCase("company")){
            titleTV.setText(userList.get(0).getCompany());
            subtitleTV.setText(userList.get(0).getJobTitle());

        }else {
            titleTV.setText(userList.get(0).getFirstName() + " " + userList.get(0).getLastName());
            // For people, the subtitle puts job title and company on two lines when both are
            // non-empty, else the company alone, else the job title, which may be empty. For
            // example, job "Buyer" with company "" gives just "Buyer".
            if(userList.get(0).getCompany().length()>0&&userList.get(0).getJobTitle().length()>0){
                subtitleTV.setText(userList.get(0).getJobTitle()+"\n"+userList.get(0).getCompany());
            }else if (userList.get(0).getCompany().length()>0){
                subtitleTV.setText(userList.get(0).getCompany());
            }else {
                subtitleTV.setText(userList.get(0).getJobTitle());
            }

        }

        // mainColor is parsed by Color.parseColor; when it is missing, the string form of the
        // colorPrimary resource is used instead.
        titleTV.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        subtitleTV.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        // Body text and background come from mainColor and altColor, falling back to #333 and #fff.
        String html = "<html><head><meta name='viewport' content='width=device-width,initial-scale=1, maximum-scale=7'/><style>@font-face {font-family:'clientFont';src: url('file:///android_asset/fonts/"+settings.getString("mainFont","")+"');} " +
                "body{ font-family: clientFont, Helvetica, sans-serif; font-size:20px; color:"+settings.getString("mainColor", "#333")+"; background-color:"+settings.getString("altColor", "#fff")+";} a{color:#999;text-decoration: none;}</style></head><body>";
        // Each field is added only when it is longer than one character, so one-character values
        // are skipped as well as empty ones; emails containing "fakeemail" are left out too.
        // Values pass through htmlText so any markup in user data shows as plain text.
        if(userList.get(0).getEmail().length()>1&&!userList.get(0).getEmail().contains("fakeemail")) {
            html += "</br><b></br>Email:</b></br> " + htmlText(userList.get(0).getEmail());
        }
        if(userList.get(0).getWebsite().length()>1) {
            html += "</br><b></br>Web:</b></br> " + htmlText(userList.get(0).getWebsite());
        }
        if(userList.get(0).getWorkPhoneNumber().length()>1) {
            html += "</br><b></br>Phone:</b></br> " + htmlText(userList.get(0).getWorkPhoneNumber());
        }
        if(userList.get(0).getTwitter().length()>1) {
            html += "</br><b></br>Twitter:</b></br> " + htmlText(userList.get(0).getTwitter());
        }
        if(userList.get(0).getLinkedIn().length()>1) {
            html += "</br><b></br>LinkedIn:</b></br> " + htmlText(userList.get(0).getLinkedIn());
        }
        if(userList.get(0).getFacebook().length()>1) {
            html += "</br><b></br>Facebook:</b></br> " + htmlText(userList.get(0).getFacebook());
        }
        // Notes, order and follow-up state are read from Realm, matched on the profile's ID, not
        // from the SQLite data file.
        Realm mRealm = Realm.getDefaultInstance();

        RealmResults<MyBusinessCardProfileRealm> usersFoundList;
        try {
            usersFoundList = mRealm.where(MyBusinessCardProfileRealm.class)
                    .equalTo("profileID", userList.get(0).getId())
                    .findAll();

            // Only the first matching stored profile is shown. A visitToStand above zero renders
            // "Order placed: Yes" with the escaped order text; a followUP above zero renders
            // "Follow up: Yes"; anything else renders "No".
            if(!usersFoundList.isEmpty()){
                html += "</br><b></br>Notes:</b></br> " + htmlText(usersFoundList.get(0).getNotes());
                if(usersFoundList.get(0).getVisitToStand()>0) {
                    html += "</br><b></br>Order placed:</b></br> Yes </br>" + htmlText(usersFoundList.get(0).getMyOrder());
                } else{
                    html += "</br><b></br>Order placed:</b></br> No </br>";
                }
                if(usersFoundList.get(0).getFollowUP()>0) {
                    html += "</br><b></br>Follow up:</b></br> Yes </br>";
                } else{
                    html += "</br><b></br>Follow up:</b></br> No </br>";
                }
            }
        } finally {
            // All reads from the results happen inside the try, before the instance is closed
            // here; the finally releases it even if the query throws.
            mRealm.close();
            Log.e("Constraints", "run: my note prepopulated finished" );
        }

        // Closes the document opened in the head string; the page is complete only after this
        // line.
        html+="</body></html>";


        final NestedWebView webView = rootView.findViewById(R.id.nested_webview);

        // Enable Javascript
        WebSettings webSettings = webView.getSettings();
        // JavaScript and zoom are enabled for the generated page. The view itself is made
        // transparent so that only the CSS background colours the page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", "");



        return rootView;
    }
    /**
     * Opens the SQLite file at the dataPath preference (default "none"), queries the user whose id
     * equals pageID, and rebuilds userList from the returned rows before closing the helper.
     */
    private void prepareUserData() {
        userList.clear();


        DatabaseHelper dbHelper = new DatabaseHelper(getContext(), settings.getString("dataPath", "none"));
        //Open the database
        dbHelper.openDataBase();

        // Because of the inner joins, a user with no entry in role_user returns no rows. A user
        // with several roles can return one row per role, since the role columns differ between
        // rows and DISTINCT keeps them apart.
        String sqlQuery = "SELECT DISTINCT b.*, e.display_name, e.description, a.role_id FROM users b " +
                "INNER JOIN role_user a ON b.id = a.user_id " +
                "INNER JOIN roles e ON e.id = a.role_id  WHERE b.id  = "+pageID+";";

        String[][] myData = dbHelper.getUsers(sqlQuery);
        for(int i=0;i<myData.length;i++){

            // Columns are mapped by position, following the users table's column order with
            // display_name, description and role_id appended by the SELECT. Indexes 0, 18, 25, 34,
            // 42 to 45 and 47 are parsed as integers, so a non-numeric value at any of them throws
            // NumberFormatException.
            User user = new User(Integer.parseInt(myData[i][0]),myData[i][1],myData[i][2],myData[i][3],myData[i][4],myData[i][5],myData[i][6],myData[i][7],myData[i][8],myData[i][9],
                    myData[i][10],myData[i][11],myData[i][12],myData[i][13],myData[i][14],myData[i][15],myData[i][16],myData[i][17],Integer.parseInt(myData[i][18]),myData[i][19],
                    myData[i][20],myData[i][21],myData[i][22],myData[i][23],myData[i][24],Integer.parseInt(myData[i][25]),myData[i][26],myData[i][27],myData[i][28],
                    myData[i][29],myData[i][30],myData[i][31],myData[i][32],myData[i][33],Integer.parseInt(myData[i][34]),myData[i][35],myData[i][36],myData[i][37],
                    myData[i][38],myData[i][39],myData[i][40],myData[i][41],Integer.parseInt(myData[i][42]),Integer.parseInt(myData[i][43]),
                    Integer.parseInt(myData[i][44]),Integer.parseInt(myData[i][45]),myData[i][46],Integer.parseInt(myData[i][47]),myData[i][48],myData[i][49]);

            userList.add(user);
        }


        // Closing the helper here means the page holds no open SQLite connection once the data is
        // copied into User objects.
        dbHelper.close();

    }

    /*******************************************************************************************************************************
     *                                             *** Top Buttons ****
     *******************************************************************************************************************************/
    private void setTopButtons(){
        Bundle bundle = new Bundle();


        // The bookmark cell is used as a Delete button. Toolbar cells are widthPixels/6 wide and
        // widthPixels/5 tall; on a 1080 px wide screen that is 180 by 216 px.
        LinearLayout topLl = rootView.findViewById(R.id.ll_bookmark);
        topLl.getLayoutParams().width = dm.widthPixels / 6;
        topLl.getLayoutParams().height = dm.widthPixels / 5;
        Button topBn = rootView.findViewById(R.id.bookmarkIcon);
        TextView topTv = rootView.findViewById(R.id.bookmarkText);
        topTv.setText("Delete");
        // The label is an icon glyph, so it renders as an icon only with the typeface loaded from
        // fonts/fa-solid-900.ttf on the next line.
        topBn.setText(R.string.icon_delete_solid);
        topBn.setTypeface(FontManager.getTypeface(getContext(), "fonts/fa-solid-900.ttf"));

        topTv.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        topBn.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        topBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder( getContext() );

                // Setting Alert Dialog Title
                builder.setTitle("Delete Contact");

                // Icon Of Alert Dialog
                builder.setIcon(R.drawable.icon);

                // Setting Alert Dialog Message
                builder.setMessage("Are you sure you want to delete this contact from the scanned contact list?");

                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Deletes every stored card profile whose username matches, inside one
                        // transaction. It then leaves the page by back navigation, whether or not
                        // anything was deleted.
                        Realm realm = Realm.getDefaultInstance();

                        RealmResults<MyBusinessCardProfileRealm> usersFoundList = realm.where(MyBusinessCardProfileRealm.class)
                                .equalTo("username", userList.get(0).getUsername())
                                .findAll();

                        // A write transaction is opened only when there is something to delete.
                        if (usersFoundList.size() > 0) {
                            realm.beginTransaction();
                            usersFoundList.deleteAllFromRealm();
                            realm.commitTransaction();
                        }

                        realm.close();

                        getActivity().onBackPressed();
                    }
                });

                // NO closes the dialog and changes nothing.
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                builder.show();

            }
        });


        // The chat and email cells are sized like the rest but hidden.
        LinearLayout topChat = rootView.findViewById(R.id.ll_Chat);
        topChat.getLayoutParams().width = dm.widthPixels / 6;
        topChat.getLayoutParams().height = dm.widthPixels / 5;
        topChat.setVisibility(View.GONE);
        LinearLayout topEmail = rootView.findViewById(R.id.ll_Email);
        topEmail.getLayoutParams().width = dm.widthPixels / 6;
        topEmail.getLayoutParams().height = dm.widthPixels / 5;
        topEmail.setVisibility(View.GONE);
        // Save cell: opens the system contact-insert screen with the fields filled in, so the user
        // confirms the save there; this code writes nothing itself.
        LinearLayout topSave = rootView.findViewById(R.id.ll_save);
        topSave.getLayoutParams().width = dm.widthPixels / 6;
        topSave.getLayoutParams().height = dm.widthPixels / 5;
        Button topBs = rootView.findViewById(R.id.saveIcon);
        TextView topTs = rootView.findViewById(R.id.saveText);
        topTs.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        topBs.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        topBs.setTypeface(FontManager.getTypeface(getContext(), "fonts/fa-regular-400.ttf"));

        topBs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = userList.get(0).getFirstName()+" "+userList.get(0).getLastName();

                // Website, Twitter, Facebook and LinkedIn are joined with single spaces into the
                // notes extra; empty values leave runs of spaces.
                String notes = userList.get(0).getWebsite()+" "+userList.get(0).getTwitter()+" "+userList.get(0).getFacebook()+" "+userList.get(0).getLinkedIn();

                Intent intent = new Intent(Intent.ACTION_INSERT);
                intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                // As in the HTML, an email containing "fakeemail" is not passed on.
                if(!userList.get(0).getEmail().contains("fakeemail"))
                {
                    intent.putExtra(ContactsContract.Intents.Insert.EMAIL, userList.get(0).getEmail());
                }
                // Passes getPhoneNumber here, whereas the HTML page shows the work phone number.
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, userList.get(0).getPhoneNumber());
                intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
                intent.putExtra(ContactsContract.Intents.Insert.COMPANY, userList.get(0).getCompany());
                intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, userList.get(0).getJobTitle());
                intent.putExtra(ContactsContract.Intents.Insert.NOTES, notes);
              
                startActivity(intent);
            }
        });
        // The web cell is hidden, but its icon is still styled and given a handler that opens the
        // same note fragment as the Notes button.
        LinearLayout topWeb = rootView.findViewById(R.id.ll_web);
        topWeb.getLayoutParams().width = dm.widthPixels / 6;
        topWeb.getLayoutParams().height = dm.widthPixels / 5;
        topWeb.setVisibility(View.GONE);
        Button topBw = rootView.findViewById(R.id.webIcon);
        TextView topTw = rootView.findViewById(R.id.webText);
        topTw.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        topBw.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        topBw.setTypeface(FontManager.getTypeface(getContext(), "fonts/fa-solid-900.ttf"));
        topBw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                BCNoteFragment bcNoteFrag = new BCNoteFragment();
                bundle.putString("username", userList.get(0).getUsername());
                bundle.putString("subtitle", userList.get(0).getFirstName()+ " "+ userList.get(0).getLastName());

                bcNoteFrag.setArguments(bundle);
                // The note fragment replaces this one in nav_host_fragment and is added to the
                // back stack, tagged and named with the user ID, so back returns to this page.
                getFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, bcNoteFrag, userList.get(0).getId().toString()).
                        addToBackStack(userList.get(0).getId().toString()).commit();
            }
        });

        // Notes button: passes the username and the full name to BCNoteFragment as its arguments.
        Button topBwc = rootView.findViewById(R.id.webcompButton);

        topBwc.setText("Notes");
        topBwc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                BCNoteFragment bcNoteFrag = new BCNoteFragment();
                bundle.putString("username", userList.get(0).getUsername());
                bundle.putString("subtitle", userList.get(0).getFirstName()+ " "+ userList.get(0).getLastName());

                bcNoteFrag.setArguments(bundle);
                getFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, bcNoteFrag, userList.get(0).getId().toString()).
                        addToBackStack(userList.get(0).getId().toString()).commit();

            }
        });




        // The feedback, phone, work phone, Twitter, Facebook, LinkedIn, YouTube and location cells
        // are all hidden; the last four are sized square at widthPixels/6.
        LinearLayout topFd = rootView.findViewById(R.id.ll_feedback);
        topFd.getLayoutParams().width = dm.widthPixels / 6;
        topFd.getLayoutParams().height = dm.widthPixels / 5;
        topFd.setVisibility(View.GONE);

        LinearLayout topPhone = rootView.findViewById(R.id.ll_phone);
        topPhone.getLayoutParams().width = dm.widthPixels / 6;
        topPhone.getLayoutParams().height = dm.widthPixels / 5;
        topPhone.setVisibility(View.GONE);
        LinearLayout topPhonew = rootView.findViewById(R.id.ll_phonework);
        topPhone.getLayoutParams().width = dm.widthPixels / 6;
        topPhone.getLayoutParams().height = dm.widthPixels / 5;
        topPhonew.setVisibility(View.GONE);
        LinearLayout topTwitter = rootView.findViewById(R.id.ll_twitter);
        topTwitter.getLayoutParams().width = dm.widthPixels / 6;
        topTwitter.getLayoutParams().height = dm.widthPixels / 5;
        topTwitter.setVisibility(View.GONE);
        LinearLayout topFb = rootView.findViewById(R.id.ll_facebook);
        topFb.getLayoutParams().width = dm.widthPixels / 6;
        topFb.getLayoutParams().height = dm.widthPixels / 6;
        topFb.setVisibility(View.GONE);
        LinearLayout topIn = rootView.findViewById(R.id.ll_linkedin);
        topIn.getLayoutParams().width = dm.widthPixels / 6;
        topIn.getLayoutParams().height = dm.widthPixels / 6;
        topIn.setVisibility(View.GONE);
        LinearLayout topYou = rootView.findViewById(R.id.ll_youtube);
        topYou.getLayoutParams().width = dm.widthPixels / 6;
        topYou.getLayoutParams().height = dm.widthPixels / 6;
        topYou.setVisibility(View.GONE);
        LinearLayout topLoc = rootView.findViewById(R.id.ll_location);
        topLoc.getLayoutParams().width = dm.widthPixels / 6;
        topLoc.getLayoutParams().height = dm.widthPixels / 6;
        topLoc.setVisibility(View.GONE);

    }



    /**
     * Request code 1 dials the personal phone number and any other code dials the work number.
     * Dialing happens only when exactly one result came back and it is a grant; a cancelled
     * request gives an empty array and does nothing.
     */
    @Override
    public  void  onRequestPermissionsResult(int requestCode, String permission[], int[] grantResults) {

        if (requestCode == 1) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                try {
                    // ACTION_DIAL opens the dialer with the number filled in, using a "tel:" URI
                    // built from the stored value.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userList.get(0).getPhoneNumber())));

                } catch ( SecurityException  ex ) {

                }
            }
        } else {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                try {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userList.get(0).getWorkPhoneNumber())));

                } catch ( SecurityException  ex ) {

                }
            }
        }
    }

    /**
     * Converts any value with String.valueOf, so null becomes "null", then escapes HTML special
     * characters. For example, "A&B" becomes "A&amp;B", so field text cannot change the page
     * markup.
     */
    private static String htmlText(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Opens a WebFragment on urlString in nav_host_fragment, added to the back stack and tagged
     * and named with the user's API key.
     */
    private void loadWebView(String urlString){
        Bundle bundle = new Bundle();
        WebFragment webFrag = new WebFragment();
        bundle.putString("url", urlString);

        webFrag.setArguments(bundle);
        getFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, webFrag, userList.get(0).getUserAPIKey()).
                addToBackStack(userList.get(0).getUserAPIKey()).commit();

    }
}
