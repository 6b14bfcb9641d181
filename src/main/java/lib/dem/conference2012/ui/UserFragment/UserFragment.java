/*
 * Builds the profile screen for one person or company from the local database. The user id comes
 * from the fragment arguments. It drives four SQL lookups that fill the user, related page,
 * related user and related document lists before any view is touched. onCreateView then fills the
 * header, the about-me HTML and three lists of generated buttons. setTopButtons shows or hides
 * each action icon depending on which fields of the first user row are filled. Each navigation
 * action replaces the content of nav_host_fragment and pushes a back stack entry; web links go
 * through loadWebView to a WebFragment, and embedded videos use ChromeClient for full screen.
 */
package lib.dem.conference2012.ui.UserFragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ParseException;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import lib.dem.conference2012.R;
import lib.dem.conference2012.helper.DatabaseHelper;
import lib.dem.conference2012.helper.FontManager;
import lib.dem.conference2012.helper.NestedWebView;
import lib.dem.conference2012.models.Documents;
import lib.dem.conference2012.models.Page;
import lib.dem.conference2012.models.Realm.MyUsersRealm;
import lib.dem.conference2012.models.User;
import lib.dem.conference2012.ui.ChatFragment.ChatFragment;
import lib.dem.conference2012.ui.LocationFragment.LocationFragment;
import lib.dem.conference2012.ui.PDFFragment.PDFFragment;
import lib.dem.conference2012.ui.PageFragment.PageFragment;
import lib.dem.conference2012.ui.WebFragment.WebFragment;

/**
 * All loading and view building happen in onCreateView. When the fragment comes back from the back
 * stack and its view is recreated, the database queries and the Realm bookmark lookup run again,
 * so the screen shows current data.
 */
public class UserFragment extends Fragment {

    private UserFragmentModel homeViewModel;

    /**
     * Shared preferences named releaseInfo. They supply colours, the font file, the database path,
     * the event id, the CMS address and the API keys. They are assigned first in onCreateView
     * because every prepare method and setTopButtons reads them.
     */
    SharedPreferences settings;

    /**
     * Argument key under which callers pass the id of the user to show; the related profile
     * buttons below use the same key to open another profile.
     */
    private static final String parameterPageID     = "pageID";
    /**
     * User id taken from the arguments and concatenated straight into the SQL text of each prepare
     * method; it stays null when the fragment was given no arguments at all.
     */
    private Integer              pageID;
    /**
     * Rows for the shown user. Only index 0 is ever read, and the header and every top button
     * assume at least one row.
     */
    private ArrayList<User> userList            = new ArrayList<User>();
    /**
     * Pages linked to the user, one button each in ll_relatedContent; an empty list hides that
     * section together with its title.
     */
    private ArrayList<Page> relatedContentList  = new ArrayList<Page>();
    /**
     * Users linked from the shown user who take part in the current event; each becomes a button
     * that opens another UserFragment.
     */
    private ArrayList<User> relatedUserList     = new ArrayList<User>();
    /**
     * Abstracts linked to the user; each button opens either a PDFFragment or a web viewer,
     * depending on whether an internal URL is set.
     */
    private ArrayList<Documents> relatedDocumentList  = new ArrayList<Documents>();

    /**
     * Inflated layout. setTopButtons looks up its views here, so this field must be set before
     * that call.
     */
    View rootView;
    /**
     * Screen metrics in physical pixels, used to size the picture, the icon cells, the generated
     * buttons and the embedded video players.
     */
    DisplayMetrics dm;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Preferences are loaded before the prepare methods run, because those methods build the
        // database path from the dataPath value.
        settings = getActivity().getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
        if (getArguments() != null) {
            // getInt returns 0 when the key is missing from a non-null bundle, so in that case the
            // queries look up user 0.
            pageID = getArguments().getInt(parameterPageID);
        }
        homeViewModel = ViewModelProviders.of(this).get(UserFragmentModel.class);
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_users, container, false);
        dm = getResources().getDisplayMetrics();

        //creates all the arrays
        prepareUserData();
        prepareRelatedPageData();
        prepareRelatedProfilesData();
        prepareRelatedDocumentData();
        // setTopButtons must run after prepareUserData because each of its sections reads
        // userList.get(0); it also depends on rootView and dm being set above.
        setTopButtons();
        /********************
         * related content
         *******************/
        final LinearLayout ll_relatedContent = rootView.findViewById(R.id.ll_relatedContent);
        final TextView relatedContentTitle   = rootView.findViewById(R.id.relatedContentTitle);
        // An empty related list hides its container and its heading together, so no empty box is
        // left behind; the button loops further down then add nothing to that container.
        if (relatedContentList.isEmpty()) {
            ll_relatedContent.setVisibility(View.GONE);
            relatedContentTitle.setVisibility(View.GONE);
        }
        /********************
         * related profiles
         *******************/
        final LinearLayout ll_relatedProfiles = rootView.findViewById(R.id.ll_relatedProfiles);
        final TextView relatedProfilesTitle   = rootView.findViewById(R.id.relatedProfilesTitle);
        if (relatedUserList.isEmpty()) {
            ll_relatedProfiles.setVisibility(View.GONE);
            relatedProfilesTitle.setVisibility(View.GONE);
        }
        /********************
         * related documents
         *******************/
        final LinearLayout ll_relatedDocuments      = rootView.findViewById(R.id.ll_relatedDocuments);
        final TextView     ll_relatedDocumentsTitle = rootView.findViewById(R.id.relatedDocumentsTitle);
        if (relatedDocumentList.isEmpty()) {
            ll_relatedDocuments.setVisibility(View.GONE);
            ll_relatedDocumentsTitle.setVisibility(View.GONE);
        }
        /********************
         * user header
         *******************/
        TextView title          = rootView.findViewById(R.id.title);
        TextView subtitle       = rootView.findViewById(R.id.subtitle);
        ImageButton profile     = rootView.findViewById(R.id.profileImage);
        TextView content        = rootView.findViewById(R.id.content);
        String userName         = "";
        String jobTitle         = "";
        dm = getResources().getDisplayMetrics();
        // A row whose user sort equals company in any letter case shows the company as the name
        // and the job title under it; any other sort shows first and last name as the name.
        if(userList.get(0).getUserSort().equalsIgnoreCase("company")){
            userName = userList.get(0).getCompany();
            jobTitle = userList.get(0).getJobTitle();
        }else{
            userName = userList.get(0).getFirstName() + " " + userList.get(0).getLastName();
            // Subtitle choice: with job title J and company C the subtitle is J, a line break,
            // then C. With only a company it is C. In all other cases it is the job title, which
            // may be empty.
            if(userList.get(0).getCompany().length() > 0 && userList.get(0).getJobTitle().length() > 0) {
                jobTitle = userList.get(0).getJobTitle() + "\n" + userList.get(0).getCompany();
            } else if (userList.get(0).getCompany().length() > 0) {
                jobTitle = userList.get(0).getCompany();
            } else {
                jobTitle = userList.get(0).getJobTitle();
            }
        }
        title.setText( userName );
        subtitle.setText( jobTitle );
        // Color.parseColor throws IllegalArgumentException on a malformed string. So the stored
        // mainColor, or the colorPrimary resource string used as its default, must parse as a
        // colour such as #RRGGBB.
        title.setTextColor( Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        subtitle.setTextColor( Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        //content is html in webview
        String header   = "<html><head><meta name='viewport' content='width=device-width,initial-scale=1, maximum-scale=7'/><style>@font-face {font-family:'clientFont';src: url('file:///android_asset/fonts/" + settings.getString("mainFont", "") +"');} body{ font-family: clientFont, Helvetica, sans-serif; font-size:20px; color:" + settings.getString("mainColor", "#333") + "; background-color:" + settings.getString("altColor", "#333") + ";} a{color:#999;text-decoration: none;}</style></head><body>";
        // The header's style block loads the font file named by mainFont from the assets fonts
        // folder and sets mainColor text on an altColor background. The about-me value is appended
        // as HTML, so any tags in it render inside the styled body.
        String htmlAppend = header + userList.get(0).getAboutMe();

        htmlAppend += "</body></html>";
        NestedWebView webcontent = rootView.findViewById(R.id.nested_webview);
        webcontent.getSettings().setJavaScriptEnabled(true);
        webcontent.getSettings().setSupportZoom(true);
        webcontent.getSettings().setBuiltInZoomControls(true);
        webcontent.setBackgroundColor(Color.TRANSPARENT);
        webcontent.loadDataWithBaseURL("file:///android_asset/", htmlAppend, "text/html", "UTF-8", "");
        // A picture path of three characters or fewer counts as no picture, and the image button
        // is hidden.
        if(userList.get(0).getPictureURL().length() > 3){
            // The file path is dataPath, a slash, then the picture URL with /uploads/ removed. For
            // example, /uploads/a.jpg becomes dataPath/a.jpg. The factory decodes the image
            // directly from that file path.
            RoundedBitmapDrawable roundedPicture = RoundedBitmapDrawableFactory.create(getResources(), settings.getString("dataPath", "") + "/" + userList.get(0).getPictureURL().replace("/uploads/", ""));
            roundedPicture.setCornerRadius(60);

            profile.setImageDrawable(roundedPicture);
            // Square pictures get half the screen width in both directions, 540 by 540 on a
            // 1080-pixel screen. Other shapes fill the full width and keep their aspect ratio.
            if (roundedPicture.getIntrinsicWidth() == roundedPicture.getIntrinsicHeight()){
                profile.getLayoutParams().height = (int)(dm.widthPixels* 0.5);
                profile.getLayoutParams().width = (int)(dm.widthPixels* 0.5);
            }else{
                // Example: a 400 by 300 picture on a 1080-pixel screen gives a ratio of 2.7, so
                // the button becomes 1080 wide and 810 tall.
                float ratio = (float) dm.widthPixels / profile.getDrawable().getIntrinsicWidth();
                profile.getLayoutParams().width = dm.widthPixels;
                profile.getLayoutParams().height = (int) ( profile.getDrawable().getIntrinsicHeight() * ratio );
            }
        }else {
            profile.setVisibility(View.GONE);
        }

        int iconWidth = dm.widthPixels / 5;
        int linearWidth = dm.widthPixels / 6;
        if (dm.widthPixels > 1450) {
            linearWidth = dm.widthPixels / 6;
        }
        // Text size for the generated buttons is 15, or 18 on screens wider than 1100 pixels. A
        // 1080-pixel phone therefore uses 15 and a 1200-pixel tablet uses 18.
        float fontContent = 15;
        if (dm.widthPixels > 1100) {
            fontContent = 18;
        }
        // One Bundle is shared by every click listener in the three loops below. Each tap writes
        // its keys into it and hands it to the new fragment, so keys written by earlier taps stay
        // in the bundle.
        final Bundle bundle = new Bundle();
        // With the <= size()-1 bound every index is covered, and an empty list runs zero times.
        for (int i = 0; i <= relatedContentList.size() - 1; i++) {
            Button contentButton = new Button(getContext());
            contentButton.setMinWidth(0);
            contentButton.setMinimumWidth(0);
            contentButton.setMinHeight(0);
            contentButton.setMinimumHeight(0);
            contentButton.setPadding(10, 0, 10, 0);
            // The view id is the loop index, so buttons in the three sections reuse ids 0, 1, 2
            // and so on. This listener finds its row through the captured id_ rather than through
            // the view.
            contentButton.setId(i);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            p.setMargins(20, 5, 20, 5);
            // Each button is the screen width less 100 pixels wide and a quarter of the screen
            // width tall, so 980 by 270 on a 1080-pixel screen.
            p.width     = dm.widthPixels - 100;
            p.height    = (dm.widthPixels / 4);
            contentButton.setLayoutParams(p);
            contentButton.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
            contentButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.grid_item_corner));
            // A null transformation method keeps the button theme from upper-casing the title
            // text.
            contentButton.setTransformationMethod(null);
            contentButton.setTextSize(fontContent);
            contentButton.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

            try {
                // The text is the page title, which prepareRelatedPageData may already have
                // prefixed with a day and time, over the subtitle. If building the text throws,
                // the button keeps no text.
                contentButton.setText(relatedContentList.get(i).getPageTitle() + "\n" + relatedContentList.get(i).getPageSubTitle());
            } catch (Exception e) {
            }
            // The loop index is copied into a final local so that the anonymous listener can
            // capture it.
            final int id_ = i;
            contentButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PageFragment pageFragment = new PageFragment();
                    bundle.putInt("pageID", relatedContentList.get(id_).getPageID());
                    pageFragment.setArguments(bundle);

                    // The page id serves as both the fragment tag and the back stack entry name,
                    // and the new PageFragment replaces whatever nav_host_fragment is showing.
                    getFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, pageFragment, relatedContentList.get(id_).getPageID().toString()).addToBackStack(relatedContentList.get(id_).getPageID().toString()).commit();
                }
            });
            ll_relatedContent.addView(contentButton);
        }
        for (int i = 0; i <= relatedUserList.size() - 1; i++) {
            Button profileButton = new Button(getContext());
            profileButton.setMinWidth(0);
            profileButton.setMinimumWidth(0);
            profileButton.setMinHeight(0);
            profileButton.setMinimumHeight(0);
            profileButton.setPadding(10, 0, 10, 0);
            profileButton.setId(i);
            // The index is captured through the view id that was set just above, which always
            // equals i.
            final int id = profileButton.getId();
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            p.setMargins(20, 5, 20, 5);
            p.width     = dm.widthPixels - 100;
            p.height    = (dm.widthPixels / 4);
            profileButton.setLayoutParams(p);
            profileButton.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
            profileButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.grid_item_corner));
            profileButton.setTransformationMethod(null);
            profileButton.setTextSize(fontContent);
            profileButton.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

            try {
                // The profile picture is a left compound drawable one tenth of the screen width
                // square, 108 by 108 on a 1080-pixel screen. setCompoundDrawables uses only the
                // bounds set here. If decoding or any getter throws, the rest of this block is
                // skipped.
                RoundedBitmapDrawable roundedPicture = RoundedBitmapDrawableFactory.create(getResources(), settings.getString("dataPath", "") + "/" + relatedUserList.get(i).getPictureURL().replace("/uploads/", ""));
                roundedPicture.setCornerRadius(60);
                roundedPicture.setBounds(0,0,(int)(dm.widthPixels*0.1),(int)(dm.widthPixels*0.1));
                profileButton.setCompoundDrawables(roundedPicture, null, null, null);
                // Unlike the header, which uses equalsIgnoreCase, this check is a case-sensitive
                // contains. A sort that includes the lower-case word company gets company and job
                // title, and any other sort gets the name, company and job title on three lines.
                if (relatedUserList.get(i).getUserSort().contains("company")) {
                    profileButton.setText(relatedUserList.get(i).getCompany() + "\n" + relatedUserList.get(i).getJobTitle());
                } else {
                    profileButton.setText(relatedUserList.get(i).getFirstName() + " " + relatedUserList.get(i).getLastName() + "\n" + relatedUserList.get(i).getCompany() + "\n" + relatedUserList.get(i).getJobTitle());
                }
            } catch (Exception e) {
            }
            profileButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    UserFragment userFragment = new UserFragment();
                    // Tapping a related profile opens a new instance of this fragment for that
                    // user, passing its id under the same pageID key that onCreateView reads. The
                    // user id is also the tag and the back stack name.
                    bundle.putInt("pageID", relatedUserList.get(id).getId());
                    userFragment.setArguments(bundle);

                    getFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, userFragment, relatedUserList.get(id).getId().toString()).addToBackStack(relatedUserList.get(id).getId().toString()).commit();
                }
            });
            ll_relatedProfiles.addView(profileButton);
        }

        for (int i = 0; i <= relatedDocumentList.size() - 1; i++) {
            Button documentButton = new Button(getContext());
            documentButton.setMinWidth(0);
            documentButton.setMinimumWidth(0);
            documentButton.setMinHeight(0);
            documentButton.setMinimumHeight(0);
            documentButton.setPadding(10, 0, 10, 0);
            documentButton.setId(i);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            p.setMargins(20, 5, 20, 5);
            p.width     = dm.widthPixels - 100;
            p.height    = (dm.widthPixels / 4);
            documentButton.setLayoutParams(p);
            documentButton.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
            documentButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.grid_item_corner));
            documentButton.setTransformationMethod(null);
            documentButton.setTextSize(fontContent);
            documentButton.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

            try {
                // Four leading spaces indent both lines, the abstract title and then its author.
                documentButton.setText("    " + relatedDocumentList.get(i).getAbstractTitle() + "\n" + "    " + relatedDocumentList.get(i).getAbstractAuthor());
            } catch (Exception e) {
            }
            final int id_ = i;
            documentButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // A document with a non-empty internal URL opens in PDFFragment, with
                    // /uploads/ removed from the path and the abstract id added. Otherwise its
                    // external URL is shown through the Google Drive embedded viewer in a
                    // WebFragment.
                    if (relatedDocumentList.get(id_).getInternalURL().length() > 0) {
                        PDFFragment pdfFragment = new PDFFragment();
                        bundle.putString("url", relatedDocumentList.get(id_).getInternalURL().replace("/uploads/", ""));
                        bundle.putInt("abstractID", relatedDocumentList.get(id_).getAbstractID());
                        pdfFragment.setArguments(bundle);

                        // The abstract id is the fragment tag, but every document pushes a back
                        // stack entry named 2.
                        getFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, pdfFragment, relatedDocumentList.get(id_).getAbstractID().toString()).addToBackStack("2").commit();

                    } else {
                        String webURL = "https://drive.google.com/viewerng/viewer?embedded=true&url=" + relatedDocumentList.get(id_).getExternalURL();
                        loadWebView(webURL);
                    }
                }
            });
            ll_relatedDocuments.addView(documentButton);
        }
        return rootView;
    }
    /**
     * Loads the shown user with one query that joins users, role_user and roles on the id in
     * pageID, and turns each returned row into a User.
     */
    private void prepareUserData() {
        // The list is cleared first because the fragment instance and its fields survive a back
        // stack round trip. Without this, the next onCreateView would append the same rows again.
        userList.clear();
        DatabaseHelper db = new DatabaseHelper(getContext(), settings.getString("dataPath", "none"));
        db.openDataBase();
        // DISTINCT drops only rows that are equal in every column. A user with several roles
        // therefore returns one row per role, and later code uses only the first.
        String rawQuery = "SELECT DISTINCT b.*, e.display_name, e.description, a.role_id FROM users b INNER JOIN role_user a ON b.id = a.user_id INNER JOIN roles e ON e.id = a.role_id " +
                " WHERE b.id  = " + pageID + ";";

        // The User constructor reads positions 0 to 49 of each returned string array in order, so
        // the column count from getUsers must match.
        String[][] usersString = db.getUsers(rawQuery);
        for (int i = 0; i < usersString.length; i++) {
            // Positions 0, 18, 25, 34, 42 to 45 and 47 go through Integer.parseInt. A non-numeric
            // or null value in any of them throws NumberFormatException, which stops onCreateView.
            User user = new User(Integer.parseInt(usersString[i][0]), usersString[i][1], usersString[i][2], usersString[i][3], usersString[i][4], usersString[i][5], usersString[i][6], usersString[i][7], usersString[i][8], usersString[i][9], usersString[i][10], usersString[i][11], usersString[i][12], usersString[i][13], usersString[i][14], usersString[i][15], usersString[i][16], usersString[i][17], Integer.parseInt(usersString[i][18]), usersString[i][19], usersString[i][20], usersString[i][21], usersString[i][22], usersString[i][23], usersString[i][24], Integer.parseInt(usersString[i][25]), usersString[i][26], usersString[i][27], usersString[i][28], usersString[i][29], usersString[i][30], usersString[i][31], usersString[i][32], usersString[i][33], Integer.parseInt(usersString[i][34]), usersString[i][35], usersString[i][36], usersString[i][37], usersString[i][38], usersString[i][39], usersString[i][40], usersString[i][41], Integer.parseInt(usersString[i][42]), Integer.parseInt(usersString[i][43]), Integer.parseInt(usersString[i][44]), Integer.parseInt(usersString[i][45]), usersString[i][46], Integer.parseInt(usersString[i][47]), usersString[i][48], usersString[i][49]);
            userList.add(user);
        }
        db.close();
    }
    private void prepareRelatedPageData() {
        relatedContentList.clear();
        DatabaseHelper db = new DatabaseHelper(getContext(), settings.getString("dataPath", "none"));
        db.openDataBase();
        // Pages are linked to the user through speakersToPages rows whose userID equals pageID.
        String theQuery = "SELECT b.* FROM pages b INNER JOIN speakersToPages a ON a.pageID = b.pageID WHERE a.userID = " + pageID + ";";
        String[][] pageSting = db.getPages(theQuery);
        for (int i = 0; i < pageSting.length; i++) {
            // Position 18 becomes the title passed to Page; the block below may first prefix it
            // with a day and time.
            String pageTitle = pageSting[i][18];
            // The prefix is added only when position 3 equals session, ignoring case, and position
            // 30 parses to 1. Position 30 is parsed again for the Page constructor whatever the
            // type.
            if (pageSting[i][3].equalsIgnoreCase("session") && Integer.parseInt(pageSting[i][30]) == 1) {
                // Locale.UK fixes the month names in the day format to English, whatever the
                // device language.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
                SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH:mm", Locale.UK);
                SimpleDateFormat simpleDayFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.UK);
                String StartTime = "";
                String EndTime = "";
                String date = "";
                // Positions 11 and 12 are the start and end times in yyyy-MM-dd HH:mm:ss form. The
                // day comes out as dd MMMM yyyy and each time as HH:mm, so a start of 09:30:00
                // gives 09:30. If a parse fails, values already set are kept and the rest stay
                // empty.
                try {
                    Date dateStartTime = simpleDateFormat.parse(pageSting[i][11]);
                    StartTime = simpleTimeFormat.format(dateStartTime);
                    date = simpleDayFormat.format(dateStartTime);
                    Date dateEndTime = simpleDateFormat.parse(pageSting[i][12]);
                    EndTime = simpleTimeFormat.format(dateEndTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
                // Position 31 picks the layout. start gives the day, the start time and a colon;
                // end gives the day, until, the end time and a colon. Any other value gives both
                // times, so 09:30 and 10:15 read as the day, then 09:30 - 10:15: and the title.
                if (pageSting[i][31].equalsIgnoreCase("start")) {
                    pageTitle = date + " " + StartTime + ": " + pageTitle;
                } else if (pageSting[i][31].equalsIgnoreCase("end")) {
                    pageTitle = date + " until " + EndTime + ": " + pageTitle;
                } else {
                    pageTitle = date + " " + StartTime + " - " + EndTime + ": " + pageTitle;
                }
            }
            // Page receives the possibly prefixed pageTitle in place of position 18. Positions 0,
            // 7 to 10, 13 to 16, 21, 23, 24, 30 and 33 are parsed as integers and throw on
            // non-numeric text.
            Page page = new Page(Integer.parseInt(pageSting[i][0]), pageSting[i][1], pageSting[i][2], pageSting[i][3], pageSting[i][4], pageSting[i][5], pageSting[i][6], Integer.parseInt(pageSting[i][7]), Integer.parseInt(pageSting[i][8]), Integer.parseInt(pageSting[i][9]), Integer.parseInt(pageSting[i][10]), pageSting[i][11], pageSting[i][12], Integer.parseInt(pageSting[i][13]), Integer.parseInt(pageSting[i][14]), Integer.parseInt(pageSting[i][15]), Integer.parseInt(pageSting[i][16]), pageSting[i][17], pageTitle, pageSting[i][19], pageSting[i][20], Integer.parseInt(pageSting[i][21]), pageSting[i][22], Integer.parseInt(pageSting[i][23]), Integer.parseInt(pageSting[i][24]), pageSting[i][25], pageSting[i][26], pageSting[i][27], pageSting[i][28], pageSting[i][29], Integer.parseInt(pageSting[i][30]), pageSting[i][31], pageSting[i][32], Integer.parseInt(pageSting[i][33]), pageSting[i][34], pageSting[i][35]);
            relatedContentList.add(page);
        }
        db.close();
    }
    /**
     * Loads users linked from the shown user through usersToUsers, origUserID to linkedUserID. It
     * keeps only those with a usersToEvents row for the eventID in preferences, which defaults to
     * 1, and joins role data the same way as prepareUserData.
     */
    private void prepareRelatedProfilesData() {
        relatedUserList.clear();
        DatabaseHelper db = new DatabaseHelper(getContext(), settings.getString("dataPath", "none"));
        db.openDataBase();
        String rawQuery="SELECT DISTINCT b.*, e.display_name, e.description, d.role_id FROM usersToUsers a INNER JOIN users b ON a.linkedUserID = b.id INNER JOIN usersToEvents c ON b.id = c.userID INNER JOIN role_user d ON b.id= d.user_id INNER JOIN roles e ON e.id = d.role_id WHERE a.origUserID = " + pageID + " AND c.eventID = " + settings.getInt("eventID", 1) + " ;";
        String[][] listUsersToSting=db.getUsers(rawQuery);
        // The database is closed right after the query, because the conversion below works only on
        // the returned string arrays.
        db.close();
        for (int i = 0; i < listUsersToSting.length; i++) {
            // Uses the same 50-position layout and the same integer positions as prepareUserData,
            // so the same NumberFormatException rule applies.
            User users = new User(Integer.parseInt(listUsersToSting[i][0]), listUsersToSting[i][1], listUsersToSting[i][2], listUsersToSting[i][3], listUsersToSting[i][4], listUsersToSting[i][5], listUsersToSting[i][6], listUsersToSting[i][7], listUsersToSting[i][8], listUsersToSting[i][9], listUsersToSting[i][10], listUsersToSting[i][11], listUsersToSting[i][12], listUsersToSting[i][13], listUsersToSting[i][14], listUsersToSting[i][15], listUsersToSting[i][16], listUsersToSting[i][17], Integer.parseInt(listUsersToSting[i][18]), listUsersToSting[i][19], listUsersToSting[i][20], listUsersToSting[i][21], listUsersToSting[i][22], listUsersToSting[i][23], listUsersToSting[i][24], Integer.parseInt(listUsersToSting[i][25]), listUsersToSting[i][26], listUsersToSting[i][27], listUsersToSting[i][28], listUsersToSting[i][29], listUsersToSting[i][30], listUsersToSting[i][31], listUsersToSting[i][32], listUsersToSting[i][33], Integer.parseInt(listUsersToSting[i][34]), listUsersToSting[i][35], listUsersToSting[i][36], listUsersToSting[i][37], listUsersToSting[i][38], listUsersToSting[i][39], listUsersToSting[i][40], listUsersToSting[i][41], Integer.parseInt(listUsersToSting[i][42]), Integer.parseInt(listUsersToSting[i][43]), Integer.parseInt(listUsersToSting[i][44]), Integer.parseInt(listUsersToSting[i][45]), listUsersToSting[i][46], Integer.parseInt(listUsersToSting[i][47]), listUsersToSting[i][48], listUsersToSting[i][49]);
            relatedUserList.add(users);
        }
    }
    /**
     * Loads the abstracts linked to the user through abstractsToUsers. Positions 0, 9 to 12 and 20
     * of each row are parsed as integers when building each Documents entry.
     */
    private void prepareRelatedDocumentData() {
        relatedDocumentList.clear();
        DatabaseHelper db = new DatabaseHelper(getContext(), settings.getString("dataPath", "none"));
        db.openDataBase();
        String rawQuery="SELECT b.* FROM abstractsToUsers a INNER JOIN abstracts b ON a.abstractID = b.abstractID WHERE a.userID = " + pageID + ";";
        String[][] pdfString=db.getPDF(rawQuery);
        db.close();
        for (int i = 0; i < pdfString.length; i++) {
            Documents documents =new Documents(Integer.parseInt(pdfString[i][0]),pdfString[i][1],pdfString[i][2],pdfString[i][3],pdfString[i][4],pdfString[i][5],pdfString[i][6],pdfString[i][7],pdfString[i][8],Integer.parseInt(pdfString[i][9]),Integer.parseInt(pdfString[i][10]),Integer.parseInt(pdfString[i][11]),Integer.parseInt(pdfString[i][12]),pdfString[i][13],pdfString[i][14],pdfString[i][15],pdfString[i][16],pdfString[i][17],pdfString[i][18],pdfString[i][19],Integer.parseInt(pdfString[i][20]));
            relatedDocumentList.add(documents);
        }
    }
    /**
     * Sizes each action cell to a sixth of the screen width wide and, for most cells, a fifth of
     * it tall, so 180 by 216 on a 1080-pixel screen. Each cell is shown only when the first user
     * row holds the data it needs, and then its click is wired.
     */
    private void setTopButtons() {
        /********************
         * bookmark button
         *******************/
        Bundle bundle = new Bundle();
        // Bookmark cell; unlike the other cells it is never hidden, and its icon style shows
        // whether a bookmark exists.
        LinearLayout ll_bookmark = rootView.findViewById(R.id.ll_bookmark);
        ll_bookmark.getLayoutParams().width = dm.widthPixels/6;
        ll_bookmark.getLayoutParams().height = dm.widthPixels/5;
        final Button bookmarkIcon = rootView.findViewById(R.id.bookmarkIcon);
        final TextView bookmarkText = rootView.findViewById(R.id.bookmarkText);
        // Icon colours come from iconColor and fall back to the colorPrimary resource string, with
        // the same parseColor format rule as the header.
        bookmarkText.setTextColor( Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.colorPrimary))));
        bookmarkIcon.setTextColor( Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.colorPrimary))));
        Realm realm = Realm.getDefaultInstance();
        // A bookmark is any MyUsersRealm row whose userID equals the shown user's id. The solid
        // icon font marks a bookmarked user and the regular font marks one that is not.
        RealmResults myBookmarks =  realm.where(MyUsersRealm.class).equalTo("userID", userList.get(0).getId()).findAll();
        if(myBookmarks.size() > 0){
            Typeface iconFont = FontManager.getTypeface(getContext(), "fonts/fa-solid-900.ttf");
            bookmarkIcon.setTypeface(iconFont);
        } else {
            Typeface iconFont = FontManager.getTypeface(getContext(), "fonts/fa-regular-400.ttf");
            bookmarkIcon.setTypeface(iconFont);
        }
        // This Realm instance is closed as soon as the initial state is read; the click handler
        // opens and closes its own.
        realm.close();
        bookmarkIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Realm realm = Realm.getDefaultInstance();
                // The state is read again from Realm on every tap, so the toggle follows the
                // stored data even if another screen changed it in the meantime.
                RealmResults myBookmarks =  realm.where(MyUsersRealm.class).equalTo("userID", userList.get(0).getId()).findAll();
                if(myBookmarks.size() > 0){
                    Typeface iconFont = FontManager.getTypeface(getContext(), "fonts/fa-regular-400.ttf");
                    bookmarkIcon.setTypeface(iconFont);
                    realm.beginTransaction();
                    // deleteAllFromRealm removes every matching row, so any duplicate bookmarks
                    // for this user disappear together.
                    myBookmarks.deleteAllFromRealm();
                    realm.commitTransaction();
                }else{
                    realm.beginTransaction();
                    // The new bookmark stores the user id, an empty string and the current event
                    // id, which defaults to 1, inside a write transaction.
                    realm.insertOrUpdate(new MyUsersRealm(userList.get(0).getId(), "", settings.getInt("eventID", 1)));
                    realm.commitTransaction();
                    Typeface iconFont = FontManager.getTypeface(getContext(), "fonts/fa-solid-900.ttf");
                    bookmarkIcon.setTypeface(iconFont);
                }
                realm.close();
            }
        });

        /********************
         * chat button
         *******************/
        LinearLayout ll_Chat = rootView.findViewById(R.id.ll_Chat);
        ll_Chat.getLayoutParams().width = dm.widthPixels/6;
        ll_Chat.getLayoutParams().height = dm.widthPixels/5;
        // Chat is offered only when both chat display and registration status are greater than
        // zero; otherwise the whole cell is hidden.
        if (userList.get(0).getChatDisplay() > 0 && userList.get(0).getRegistrationStatus() > 0) {
            final Button chatButton = rootView.findViewById(R.id.chatIcon);
            final TextView chatText = rootView.findViewById(R.id.chatText);
            chatText.setTextColor( Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.colorPrimary))));
            chatButton.setTextColor( Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.colorPrimary))));
            Typeface iconFont = FontManager.getTypeface(getContext(), "fonts/fa-solid-900.ttf");
            chatButton.setTypeface(iconFont);
            chatButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    ChatFragment chatFragment = new ChatFragment();
                    // The chat address is chatPrefix, a dash, the user id, an at sign, then
                    // chatDomain. For user 42 that is the prefix followed by -42@ and the domain.
                    bundle.putString("chatJID", getString(R.string.chatPrefix) + "-" + userList.get(0).getId() + "@" + getString(R.string.chatDomain));
                    chatFragment.setArguments(bundle);
                    getFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, chatFragment, userList.get(0).getId().toString()).addToBackStack(userList.get(0).getId().toString()).commit();
                }
            });
        } else{
            ll_Chat.setVisibility(View.GONE);
        }
        /********************
         * email button
         *******************/
        LinearLayout ll_Email = rootView.findViewById(R.id.ll_Email);
        ll_Email.getLayoutParams().width = dm.widthPixels/6;
        ll_Email.getLayoutParams().height = dm.widthPixels/5;
        // Email is offered only when showEmail is positive and the address does not contain the
        // text fakeemail.
        if (userList.get(0).getShowEmail() > 0 && !userList.get(0).getEmail().contains("fakeemail")) {
            final Button emailButton = rootView.findViewById(R.id.emailIcon);
            final TextView emailText = rootView.findViewById(R.id.emailText);
            emailText.setTextColor( Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.colorPrimary))));
            emailButton.setTextColor( Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.colorPrimary))));
            Typeface iconFont = FontManager.getTypeface(getContext(), "fonts/fa-solid-900.ttf");
            emailButton.setTypeface(iconFont);
            emailButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The email form is a page on the CMS at CMS_URL/user/api-email/ followed by
                    // the user id, with the stored user token and event key as query parameters,
                    // defaulting to none and off.
                    String webURL = settings.getString("CMS_URL", "") + "/user/api-email/" + userList.get(0).getId() + "?userAPIKey=" + settings.getString("token", "none") + "&eventAPIKey=" + settings.getString("eventAPIKey", "off");
                    loadWebView(webURL);
                }
            });
        } else{
            ll_Email.setVisibility(View.GONE);
        }
        /********************
         * save button
         *******************/
        LinearLayout ll_save = rootView.findViewById(R.id.ll_save);
        ll_save.getLayoutParams().width = dm.widthPixels/6;
        ll_save.getLayoutParams().height = dm.widthPixels/5;
        // The save cell is sized like the others but is always hidden.
        ll_save.setVisibility(View.GONE);
        /********************
         * web page button
         *******************/
        LinearLayout ll_web = rootView.findViewById(R.id.ll_web);
        ll_web.getLayoutParams().width = dm.widthPixels/6;
        ll_web.getLayoutParams().height = dm.widthPixels/5;
        // A non-empty website is opened as given, through loadWebView.
        if (userList.get(0).getWebsite().length() > 0) {
            final Button webButton   = rootView.findViewById(R.id.webIcon);
            final TextView webText=   rootView.findViewById(R.id.webText);
            webText.setTextColor( Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.colorPrimary))));
            webButton.setTextColor( Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.colorPrimary))));
            Typeface iconFont = FontManager.getTypeface(getContext(), "fonts/fa-solid-900.ttf");
            webButton.setTypeface(iconFont);
            webButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String webURL = userList.get(0).getWebsite();
                    loadWebView(webURL);
                }
            });
        } else{
            ll_web.setVisibility(View.GONE);
        }
        /********************
         * company website button
         *******************/
        LinearLayout ll_websiteCom = rootView.findViewById(R.id.ll_webcomLL);
        // The company website and LinkedIn cells are a sixth of the width tall, not a fifth like
        // the rest, which makes them square.
        ll_websiteCom.getLayoutParams().width = dm.widthPixels/6;
        ll_websiteCom.getLayoutParams().height = dm.widthPixels/6;
        if (userList.get(0).getCompanyWebsite().length() > 0) {
            final Button webcomButton   = rootView.findViewById(R.id.webcompIcon);
            final TextView webcomText=   rootView.findViewById(R.id.webcompText);
            webcomText.setTextColor( Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.colorPrimary))));
            webcomButton.setTextColor( Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.colorPrimary))));
            Typeface iconFont = FontManager.getTypeface(getContext(), "fonts/fa-solid-900.ttf");
            webcomButton.setTypeface(iconFont);
            webcomButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String webURL = userList.get(0).getCompanyWebsite();
                    loadWebView(webURL);
                }
            });
        } else{
            ll_websiteCom.setVisibility(View.GONE);
        }
        /********************
         * show feedback button
         *******************/
        LinearLayout ll_feedback = rootView.findViewById(R.id.ll_feedback);
        ll_feedback.getLayoutParams().width = dm.widthPixels/6;
        ll_feedback.getLayoutParams().height = dm.widthPixels/5;
        // The feedback cell depends on the form URL being non-empty.
        if (userList.get(0).getFeedbackFormURL().length() > 0) {
            final Button feedbackButton = rootView.findViewById(R.id.feedbackIcon);
            final TextView feedbackText = rootView.findViewById(R.id.feedbackText);
            feedbackText.setTextColor( Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.colorPrimary))));
            feedbackButton.setTextColor( Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.colorPrimary))));
            Typeface iconFont = FontManager.getTypeface(getContext(), "fonts/fa-solid-900.ttf");
            feedbackButton.setTypeface(iconFont);
            feedbackButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The form URL gets a question mark followed by userAPIKey and eventAPIKey,
                    // both defaulting to none, before it opens in the WebFragment.
                    String webURL = userList.get(0).getFeedbackFormURL() + "?userAPIKey=" + settings.getString("token", "none") + "&eventAPIKey=" + settings.getString("eventAPIKey", "none");
                    loadWebView(webURL);
                }
            });
        } else{
            ll_feedback.setVisibility(View.GONE);
        }
        /********************
         * call phone button
         *******************/
        LinearLayout ll_phone = rootView.findViewById(R.id.ll_phone);
        ll_phone.getLayoutParams().width = dm.widthPixels/6;
        ll_phone.getLayoutParams().height = dm.widthPixels/5;
        // The mobile number cell is shown for any non-empty phone number; the number is not
        // checked further before it is put into a tel: URI.
        if (userList.get(0).getPhoneNumber().length() > 0) {
            final Button phoneButton = rootView.findViewById(R.id.phoneIcon);
            final TextView phoneText = rootView.findViewById(R.id.phoneText);
            phoneText.setTextColor( Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.colorPrimary))));
            phoneButton.setTextColor( Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.colorPrimary))));
            Typeface iconFont = FontManager.getTypeface(getContext(), "fonts/fa-solid-900.ttf");
            phoneButton.setTypeface(iconFont);
            phoneButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Without CALL_PHONE, a tap only asks for the permission with request code 1,
                    // and onRequestPermissionsResult handles the answer. With the permission
                    // already granted, ACTION_CALL places the call straight away.
                    if (ContextCompat.checkSelfPermission(getContext(),
                            Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED) {

                        // Permission is not granted
                        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(
                                    new String[]{Manifest.permission.CALL_PHONE},
                                    1);
                        }
                    } else {
                        // Permission has already been granted
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + userList.get(0).getPhoneNumber()));
                        startActivity(intent);
                    }
                }
            });
        } else{
            ll_phone.setVisibility(View.GONE);
        }
        /********************
         * call work phone button
         *******************/
        LinearLayout ll_phonework = rootView.findViewById(R.id.ll_phonework);
        ll_phonework.getLayoutParams().width = dm.widthPixels/6;
        ll_phonework.getLayoutParams().height = dm.widthPixels/5;
        if (userList.get(0).getWorkPhoneNumber().length() > 0) {
            final Button phoneworkButton = rootView.findViewById(R.id.phoneworkIcon);
            final TextView phoneworkText = rootView.findViewById(R.id.phoneworkText);
            phoneworkText.setTextColor( Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.colorPrimary))));
            phoneworkButton.setTextColor( Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.colorPrimary))));
            Typeface iconFont = FontManager.getTypeface(getContext(), "fonts/fa-solid-900.ttf");
            phoneworkButton.setTypeface(iconFont);
            phoneworkButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (ContextCompat.checkSelfPermission(getContext(),
                            Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED) {

                        // Permission is not granted
                        if (ContextCompat.checkSelfPermission(getContext(),
                                Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // Request code 2 marks the work phone. onRequestPermissionsResult
                            // sends every code other than 1 to the work number.
                            requestPermissions(
                                    new String[]{Manifest.permission.CALL_PHONE},
                                    2);
                        }
                    } else {
                        // Permission has already been granted
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + userList.get(0).getWorkPhoneNumber()));
                        startActivity(intent);
                    }
                }
            });
        } else{
            ll_phonework.setVisibility(View.GONE);
        }
        /********************
         * twitter button
         *******************/
        LinearLayout ll_twitter = rootView.findViewById(R.id.ll_twitter);
        // The Twitter, Facebook, LinkedIn, YouTube and Instagram cells use the brands icon font
        // instead of the solid one.
        ll_twitter.getLayoutParams().width = dm.widthPixels / 6;
        ll_twitter.getLayoutParams().height = dm.widthPixels / 5;
        if (userList.get(0).getTwitter().length() > 0) {
            final Button twitterButton = rootView.findViewById(R.id.twitterIcon);
            final TextView twitterText = rootView.findViewById(R.id.twitterText);
            twitterText.setTextColor( Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.colorPrimary))));
            twitterButton.setTextColor( Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.colorPrimary))));
            Typeface iconFont = FontManager.getTypeface(getContext(), "fonts/fa-brands-400.ttf");
            twitterButton.setTypeface(iconFont);
            twitterButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String webURL = userList.get(0).getTwitter();
                    loadWebView(webURL);
                }
            });
        } else{
            ll_twitter.setVisibility(View.GONE);
        }
        /********************
         * facebook button
         *******************/
        LinearLayout ll_facebook = rootView.findViewById(R.id.ll_facebook);
        ll_facebook.getLayoutParams().width = dm.widthPixels / 6;
        ll_facebook.getLayoutParams().height = dm.widthPixels / 5;
        if (userList.get(0).getFacebook().length() > 0) {
            final Button facebookButton = rootView.findViewById(R.id.facebookIcon);
            final TextView facebookText = rootView.findViewById(R.id.facebookText);
            facebookText.setTextColor( Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.colorPrimary))));
            facebookButton.setTextColor( Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.colorPrimary))));
            Typeface iconFont = FontManager.getTypeface(getContext(), "fonts/fa-brands-400.ttf");
            facebookButton.setTypeface(iconFont);
            facebookButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The stored Facebook value is opened as a URL in the WebFragment.
                    loadWebView(userList.get(0).getFacebook());
                }
            });
        } else{
            ll_facebook.setVisibility(View.GONE);
        }
        /********************
         * linkedin button
         *******************/
        LinearLayout ll_linkeidin = rootView.findViewById(R.id.ll_linkedin);
        ll_linkeidin.getLayoutParams().width = dm.widthPixels/6;
        ll_linkeidin.getLayoutParams().height = dm.widthPixels/6;
        if (userList.get(0).getLinkedIn().length() > 0) {
            final Button linkedinButton = rootView.findViewById(R.id.linkedinIcon);
            final TextView linkedinText = rootView.findViewById(R.id.linkedinText);
            linkedinText.setTextColor( Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.colorPrimary))));
            linkedinButton.setTextColor( Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.colorPrimary))));
            Typeface iconFont = FontManager.getTypeface(getContext(), "fonts/fa-brands-400.ttf");
            linkedinButton.setTypeface(iconFont);
            linkedinButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    loadWebView(userList.get(0).getLinkedIn());
                }
            });
        } else{
            ll_linkeidin.setVisibility(View.GONE);
        }
        /********************
         * video youtube button
         *******************/
        LinearLayout ll_youtube = rootView.findViewById(R.id.ll_youtube);
        // The YouTube cell size is set before the video sizes are derived below; those sizes are
        // shared by every embedded player.
        ll_youtube.getLayoutParams().width = dm.widthPixels/6;
        ll_youtube.getLayoutParams().height = dm.widthPixels/5;
        // The iframe size is in density-independent pixels. Width is the screen width in dp less
        // 20, and height keeps a 560 to 315 ratio. A 1080-pixel screen at density 3 gives 360 - 20
        // = 340, then 340/560*315 = 191.25, truncated to 191.
        int videoWidth = (int) (dm.widthPixels / dm.density) - 20;
        int videoHeight = (int) ((float) (videoWidth / 560.0) * 315);
        // The video button needs foreignID to contain youtube, and opens that same value as the
        // link.
        if (userList.get(0).getForeignID().length() > 0 && userList.get(0).getForeignID().contains("youtube")) {
            final Button youtubeButton = rootView.findViewById(R.id.youtubeIcon);
            final TextView youtubeText = rootView.findViewById(R.id.youtubeText);
            youtubeText.setTextColor( Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.colorPrimary))));
            youtubeButton.setTextColor( Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.colorPrimary))));
            Typeface iconFont = FontManager.getTypeface(getContext(), "fonts/fa-brands-400.ttf");
            youtubeButton.setTypeface(iconFont);
            youtubeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    loadWebView(userList.get(0).getForeignID());
                }
            });
        } else{
            ll_youtube.setVisibility(View.GONE);
        }
        /********************
         * embedded youtube videos
         *******************/
        LinearLayout ll_youtubeWebviews = rootView.findViewById(R.id.ll_youtubeWebviews);

        // The youtube field is a comma-separated list of embed URLs, and each entry gets its own
        // WebView, so a value with one comma yields two players. Spaces around the commas stay
        // part of the URLs.
        if (userList.get(0).getYoutube().length() > 0) {
            String[] youtube = userList.get(0).getYoutube().split(",");
            for (int i = 0; i <= youtube.length - 1; i++) {
                WebView webView = new WebView(getContext());
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                p.setMargins(20, 5, 20, 5);
                // Each player view is the full screen width and a quarter of the screen height.
                // The iframe inside it uses videoWidth by videoHeight.
                p.width     = dm.widthPixels;
                p.height    = (dm.heightPixels/4);
                webView.setLayoutParams(p);
                String videoFrame = "<iframe width = '" + videoWidth + "' height = ' " + videoHeight + "' src='"+ youtube[i] +"' frameborder='0' allowfullscreen></iframe>";
                // loadData gives the page no base URL, so each iframe src has to be an absolute
                // URL.
                webView.loadData( videoFrame, "text/html; charset=UTF-8", "utf-8" );
                webView.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                    }

                });

                // ChromeClient moves the player's full-screen view over the activity, and
                // JavaScript is enabled for the embedded page.
                webView.setWebChromeClient(new ChromeClient());
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setSupportMultipleWindows(true);
                webView.setVerticalScrollBarEnabled(true);
                ll_youtubeWebviews.addView(webView);
            }
        } else {
            ll_youtubeWebviews.setVisibility(View.GONE);
        }
        /********************
         * instagram button
         *******************/
        LinearLayout ll_instagram = rootView.findViewById(R.id.ll_instagram);
        ll_instagram.getLayoutParams().width = dm.widthPixels/6;
        ll_instagram.getLayoutParams().height = dm.widthPixels/5;
        // The Instagram cell depends on deviceID containing instagram, and that same value is
        // opened as the link.
        if (userList.get(0).getDeviceID().contains("instagram")) {
            final Button instagramButton = rootView.findViewById(R.id.instagramIcon);
            final TextView instagramText = rootView.findViewById(R.id.instagramText);
            instagramText.setTextColor( Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.colorPrimary))));
            instagramButton.setTextColor( Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.colorPrimary))));
            Typeface iconFont = FontManager.getTypeface(getContext(), "fonts/fa-brands-400.ttf");
            instagramButton.setTypeface(iconFont);
            instagramButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    loadWebView(userList.get(0).getDeviceID());
                }
            });
        } else{
            ll_instagram.setVisibility(View.GONE);
        }
        /********************
         * location button
         *******************/
        LinearLayout ll_location = rootView.findViewById(R.id.ll_location);
        ll_location.getLayoutParams().width = dm.widthPixels/6;
        ll_location.getLayoutParams().height = dm.widthPixels/5;
        // Location is offered only for a positive location id, which is passed to LocationFragment
        // under locationID; the user id serves as tag and back stack name.
        if (userList.get(0).getLocationID() > 0) {
            final Button locationButton = rootView.findViewById(R.id.locationIcon);
            final TextView locationText = rootView.findViewById(R.id.locationText);
            locationText.setTextColor( Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.colorPrimary))));
            locationButton.setTextColor( Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.colorPrimary))));
            Typeface iconFont = FontManager.getTypeface(getContext(), "fonts/fa-solid-900.ttf");
            locationButton.setTypeface(iconFont);
            locationButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    LocationFragment locationFragment = new LocationFragment();
                    bundle.putInt("locationID", userList.get(0).getLocationID());
                    locationFragment.setArguments(bundle);
                    getFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, locationFragment, userList.get(0).getId().toString()).addToBackStack(userList.get(0).getId().toString()).commit();                }
            });
        } else{
            ll_location.setVisibility(View.GONE);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Request code 1 dials the mobile number, and every other code dials the work number.
        // After a grant both use ACTION_DIAL, which opens the dialer with the number filled in,
        // while the already-granted path uses ACTION_CALL.
        switch (requestCode) {
            case 1: {
                // The answer counts only if there is exactly one result and it is granted. A
                // denial, or a cancelled request with empty results, does nothing.
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + userList.get(0).getPhoneNumber()));
                        startActivity(intent);
                    } catch (SecurityException e) {
                    }
                }
                return;
            } default: {
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + userList.get(0).getWorkPhoneNumber()));
                        startActivity(intent);
                    } catch (SecurityException e) {
                    }
                }
                return;
            }
        }
    }
    /**
     * Shared by every external link: opens url in a WebFragment inside nav_host_fragment. The
     * shown user's API key serves as both tag and back stack name, so every link opened from one
     * profile shares that name.
     */
    private void loadWebView(String url) {
        Bundle bundle = new Bundle();
        WebFragment webFragment = new WebFragment();
        bundle.putString("url", url);
        webFragment.setArguments(bundle);
        getFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, webFragment, userList.get(0).getUserAPIKey()).addToBackStack(userList.get(0).getUserAPIKey()).commit();
    }

    /***********************
     * webview chrome client
     **********************/
    private class ChromeClient extends WebChromeClient {

        /**
         * Full-screen video view handed over by the WebView; it is non-null only while full screen
         * is showing.
         */
        private View mCustomView;
        /**
         * Callback that tells the WebView full screen has ended; it is cleared after use.
         */
        private WebChromeClient.CustomViewCallback mCustomViewCallback;
        protected FrameLayout mFullscreenContainer;
        /**
         * Orientation saved when full screen starts and restored when it ends.
         */
        private int mOriginalOrientation;
        /**
         * System UI flags saved when full screen starts and restored when it ends.
         */
        private int mOriginalSystemUiVisibility;

        ChromeClient() {
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Returns no poster until a custom view exists; after that it decodes the video_poster
            // drawable.
            if (mCustomView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(getContext().getResources(), R.drawable.video_poster);
        }

        @Override
        public void onHideCustomView() {
            ((FrameLayout) getActivity().getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            // Puts back the UI flags and orientation saved in onShowCustomView, then notifies the
            // WebView through its callback. This relies on onShowCustomView having stored that
            // callback first.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            getActivity().setRequestedOrientation(this.mOriginalOrientation);
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            // A second show request while full screen is active hides the current view and ignores
            // the new one.
            if (this.mCustomView != null) {
                onHideCustomView();
                return;
            }
            this.mCustomView = view;
            // The current flags and orientation are saved before they are changed, so
            // onHideCustomView can restore them.
            this.mOriginalSystemUiVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = getActivity().getRequestedOrientation();
            this.mCustomViewCallback = callback;
            ((FrameLayout) getActivity().getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The immersive flags hide the status and navigation bars while the layout stays
            // stable, so the video covers the whole screen until onHideCustomView resets them.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }
}
