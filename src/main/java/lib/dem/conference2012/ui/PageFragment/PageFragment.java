/*
 * Builds the detail screen for one event page. It reads the page row, its linked pages, speakers,
 * documents and motions from the local databases into lists, then fills the inflated layout from
 * them. onCreateView runs the prepare methods first because later steps read pageList.get(0), and
 * setTopButtons and loadHTML depend on that row and on scanned, subTitleString and motionsList
 * being set. The page text goes into a WebView, while each related item becomes a generated button
 * that replaces the navigation host with another fragment. A row of action icons is shown or
 * hidden by page flags, with the agenda toggle and notes kept in Realm and most remote actions
 * opened through loadWebView.
 */
package lib.dem.conference2012.ui.PageFragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ParseException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import lib.dem.conference2012.R;
import lib.dem.conference2012.helper.DataBaseHelperFeed;
import lib.dem.conference2012.helper.DatabaseHelper;
import lib.dem.conference2012.helper.FontManager;
import lib.dem.conference2012.models.Documents;
import lib.dem.conference2012.models.Motions;
import lib.dem.conference2012.models.Page;
import lib.dem.conference2012.models.Realm.MyAgendaRealm;
import lib.dem.conference2012.models.Realm.MyNotesRealm;
import lib.dem.conference2012.models.User;
import lib.dem.conference2012.ui.GoogleMapFragment.GoogleMapFragment;
import lib.dem.conference2012.ui.LocationFragment.LocationFragment;
import lib.dem.conference2012.ui.NoteFragment.NoteFragment;
import lib.dem.conference2012.ui.PDFFragment.PDFFragment;
import lib.dem.conference2012.ui.SpeakerQuestionFragment.SpeakerQuestionFragment;
import lib.dem.conference2012.ui.SubmitMotionFragment.SubmitMotionFragment;
import lib.dem.conference2012.ui.UserFragment.UserFragment;
import lib.dem.conference2012.ui.WebFragment.WebFragment;

/**
 * Needs a page ID argument under parameterPageID. Each call to onCreateView rebuilds every list
 * and view here, because each prepare method clears its list before filling it, so nothing carries
 * over between view creations.
 */
public class PageFragment extends Fragment {
    // Argument key for the page to show
    private static final String parameterPageID = "pageID";
    /**
     * Read in onCreateView before setTopButtons, which sizes every icon container and generated
     * button from widthPixels.
     */
    DisplayMetrics displayMetrics;
    /**
     * Preferences file named releaseInfo. It supplies the database path, colours, font, user and
     * event IDs, the CMS address and the token and event key appended to web URLs.
     */
    SharedPreferences settings;
    /**
     * Boxed, so it stays null when the fragment has no arguments. It is concatenated into each SQL
     * query and used as the Realm key for agenda entries and notes.
     */
    private Integer pageID;
    private PageFragmentModel homeViewModel;
    /**
     * Holds the row for pageID. Only index 0 is ever read, so an empty query result makes
     * onCreateView throw IndexOutOfBoundsException at the first get(0).
     */
    private ArrayList<Page> pageList = new ArrayList<>();
    /**
     * Linked pages in query order. Each generated button's view ID is its index in this list, and
     * its click listener uses that index to pick the page.
     */
    private ArrayList<Page> relatedContentList = new ArrayList<>();
    /**
     * Speakers for this page, one button each; the loop index is captured for the click listener.
     */
    private ArrayList<User> relatedUserList = new ArrayList<>();
    /**
     * Filled by prepareMotionData and read by loadHTML in list order. That order decides how names
     * and opinions group into headings.
     */
    private ArrayList<Motions> motionsList = new ArrayList<>();
    /**
     * Abstracts linked to this page; a document opens locally or through a web viewer depending on
     * whether its internal URL is empty.
     */
    private ArrayList<Documents> relatedDocumentList = new ArrayList<>();
    private boolean mbPendingStartMeeting = false;
    Spanned htmlAsSpanned;
    String htmlString;
    String subTitleString;
    View rootView;

    private static final int INPUT_FILE_REQUEST_CODE = 1;
    private static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 1;
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 2;
    private static final int FILECHOOSER_RESULTCODE = 1;
    private ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mFilePathCallback;
    private Uri mCapturedImageURI = null;
    private String mCameraPhotoPath;
    private Uri imageUri;
    /**
     * Set from the voucher check in preparePageData. When true, the agenda icon shows a solid
     * check and gets no click listener.
     */
    Boolean scanned = false;

    /**
     * Found and hidden in onCreateView before any content is set.
     */
    ImageButton qrImage;
    TextView textView;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them. The page to
     * show arrives through setArguments instead.
     */
    public PageFragment() {
        // Required empty public constructor
    }

    /**
     * Order matters here. Settings and pageID come first because every query uses them, then the
     * layout and display metrics. The five prepare calls follow, then setTopButtons, which needs
     * rootView, displayMetrics, pageList and scanned. subTitleString must be final before loadHTML
     * embeds it. The inflated root is returned with all generated buttons attached.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Set the data
        settings = this.getActivity().getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
        // Without arguments, pageID stays null and the queries below are built with the text null
        // in place of a number.
        if (getArguments() != null) {
            // getInt returns 0 when the bundle lacks the key, so a bundle without pageID asks for
            // page 0.
            pageID = getArguments().getInt(parameterPageID);
        }

        // Inflate the layout
        homeViewModel =
                ViewModelProviders.of(this).get(PageFragmentModel.class);
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_page, container, false);

        // Get the display metrics
        displayMetrics = this.getResources().getDisplayMetrics();

        // Get the data for the page
        preparePageData();
        // Related pages, profiles and documents only need pageID and settings, so their order
        // among themselves does not matter.
        prepareRelatedPageData();
        prepareRelatedProfilesData();
        prepareRelatedDocumentData();
        // Must run after preparePageData, because it reads the foreign ID and events page ID from
        // pageList.get(0).
        prepareMotionData();

        // Set the top buttons
        setTopButtons();

        // Each empty section is hidden together with its title so no blank heading appears. Its
        // loop below then adds no buttons.
        LinearLayout ll_relatedContent = rootView.findViewById(R.id.ll_relatedContent);
        TextView relatedContentTitle = rootView.findViewById(R.id.relatedContentTitle);
        if (relatedContentList.isEmpty()) {
            ll_relatedContent.setVisibility(View.GONE);
            relatedContentTitle.setVisibility(View.GONE);
        }

        LinearLayout ll_relatedProfile = rootView.findViewById(R.id.ll_relatedProfiles);
        TextView relatedProfilesTitle = rootView.findViewById(R.id.relatedProfilesTitle);
        if (relatedUserList.isEmpty()) {
            ll_relatedProfile.setVisibility(View.GONE);
            relatedProfilesTitle.setVisibility(View.GONE);
        }

        LinearLayout ll_relatedDocument = rootView.findViewById(R.id.ll_relatedDocuments);
        TextView relatedDocumentsTitle = rootView.findViewById(R.id.relatedDocumentsTitle);
        if (relatedDocumentList.isEmpty()) {
            ll_relatedDocument.setVisibility(View.GONE);
            relatedDocumentsTitle.setVisibility(View.GONE);
        }
        // This local, not the textView field, receives the page title.
        TextView textView = rootView.findViewById(R.id.title);
        TextView subtitleView = rootView.findViewById(R.id.subtitle);
        ImageButton profileImage = rootView.findViewById(R.id.profileImage);
        // Kept in a field, but hidden straight away.
        qrImage = rootView.findViewById(R.id.qrImage);
        qrImage.setVisibility(View.GONE);
        ImageView highlightImage = rootView.findViewById(R.id.highlightImage);
        TextView contentView = rootView.findViewById(R.id.content);

        displayMetrics = this.getResources().getDisplayMetrics();

        // Set the title of the page
        textView.setText(pageList.get(0).getPageTitle());

        // Set the subtitle of the page
        subTitleString = pageList.get(0).getPageSubTitle();

        // Show the time for sessions
        if (pageList.get(0).getPageType().equalsIgnoreCase("session")) {
            // The time prefix applies only to session pages whose showTime is 1. Every other page
            // keeps the stored subtitle unchanged.
            if (pageList.get(0).getShowTime() == 1) {
                // Stored times use this pattern. For a start value whose time part is 09:30:00,
                // timeFormatter yields 09:30.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
                SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm", Locale.UK);
                // An empty pattern formats to an empty string, so dayPrecursor adds nothing and
                // the finished subtitle begins with a space.
                SimpleDateFormat dayFormatter = new SimpleDateFormat("", Locale.UK);
                String timeStart = "";
                String timeFinish = "";
                String dayPrecursor = "";
                // If either parse fails, the exception is printed and the time strings stay empty.
                // The screen still builds, with a subtitle such as ' : Title' for the start case.
                try {
                    Date date = formatter.parse(pageList.get(0).getSessionTimeStart());
                    timeStart = timeFormatter.format(date);
                    dayPrecursor = dayFormatter.format(date);
                    timeFinish = timeFormatter.format(formatter.parse(pageList.get(0).getSessionTimeFinish()));
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
                // showTimeType chooses the layout. With start 09:30 and finish 11:00, start gives
                // ' 09:30: Title', end gives ' until 11:00: Title', and any other value gives '
                // 09:30 - 11:00: Title'.
                if (pageList.get(0).getShowTimeType().equalsIgnoreCase("start")) {
                    subTitleString = dayPrecursor + " " + timeStart + ": " + subTitleString;
                } else if (pageList.get(0).getShowTimeType().equalsIgnoreCase("end")) {
                    subTitleString = dayPrecursor + " until " + timeFinish + ": " + subTitleString;
                } else {
                    subTitleString = dayPrecursor + " " + timeStart + " - " + timeFinish + ": " + subTitleString;
                }
            }
        }

        // Show the logo link
        if (pageList.get(0).getEventsForcePageID().contains(".png")) {
            // When the events page ID field contains .png, it is treated as a logo path. The file
            // is decoded from under dataPath with the /uploads/ segment removed, so
            // '/uploads/logo.png' maps to dataPath + '/logo.png'.
            RoundedBitmapDrawable roundedLogoDrawable = RoundedBitmapDrawableFactory.create(getResources(), settings.getString("dataPath", "") + "/" + pageList.get(0).getEventsForcePageID().replace("/uploads/", ""));
            roundedLogoDrawable.setCornerRadius(60);
            highlightImage.setImageDrawable(roundedLogoDrawable);
            // Height is 20% and width 5% of the screen width. On a 1080 px wide screen that is 216
            // px tall and 54 px wide.
            highlightImage.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.2);
            highlightImage.getLayoutParams().width = (int) (displayMetrics.widthPixels * 0.05);
        } else {
            highlightImage.setVisibility(View.GONE);
        }

        // The subtitle is set but hidden two lines later. The copy the user sees is the italic
        // line that loadHTML puts at the top of the web content.
        subtitleView.setText(subTitleString);
        // parseColor throws IllegalArgumentException if the mainColor preference or the fallback
        // resource text is not a valid colour string.
        textView.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        subtitleView.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        // loadHTML, called next, needs subTitleString in its final form, plus the motions already
        // loaded by prepareMotionData.
        subtitleView.setVisibility(View.GONE);

        // Set the HTML data
        loadHTML();

        // Set the main image of the page
        if (pageList.get(0).getPageMainImgURL().length() > 3) {
            // Image paths of three characters or fewer count as no image, and the view is removed.
            // Otherwise the file is decoded from dataPath in the same way as the logo.
            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), settings.getString("dataPath", "") + "/" + pageList.get(0).getPageMainImgURL().replace("/uploads/", ""));
            roundedBitmapDrawable.setCornerRadius(60);
            profileImage.setImageDrawable(roundedBitmapDrawable);
            // A square image takes half the screen width on each side, 540 by 540 px on a 1080 px
            // screen.
            if (roundedBitmapDrawable.getIntrinsicWidth() == roundedBitmapDrawable.getIntrinsicHeight()) {
                profileImage.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.5);
                profileImage.getLayoutParams().width = (int) (displayMetrics.widthPixels * 0.5);
            } else {
                // Justify the image in width
                float ratio = (float) displayMetrics.widthPixels / (float) profileImage.getDrawable().getIntrinsicWidth();
                // Any other shape is scaled to full screen width with its aspect ratio kept. A 540
                // by 300 image on a 1080 px screen gives a ratio of 2.0, so it is 1080 wide and
                // 600 tall.
                profileImage.getLayoutParams().width = displayMetrics.widthPixels;
                profileImage.getLayoutParams().height = (int) (profileImage.getDrawable().getIntrinsicHeight() * ratio);
            }
        } else {
            profileImage.setVisibility(View.GONE);
        }

        // Icon width and font size depend on the screen width
        int widthIcons = displayMetrics.widthPixels / 5;
        // Gives a fifth of the screen width, or a sixth above 1450 px: 1080 gives 216 and 1600
        // gives 266.
        if (displayMetrics.widthPixels > 1450) {
            widthIcons = displayMetrics.widthPixels / 6;

        }
        // Text size in sp for every generated button: 15, or 18 on screens wider than 1100 px.
        int fontSize = 15;
        if (displayMetrics.widthPixels > 1100) {
            fontSize = 18;
        }

        // One bundle is shared by every related-page, profile and document listener. Each click
        // writes its keys into it just before attaching it to the new fragment.
        final Bundle bundle = new Bundle();

        // Add the related pages
        for (int b = 0; b <= relatedContentList.size() - 1; b++) {
            // One full-width button per linked page, added in query order.
            Button button = new Button(getContext());
            // Both minimum setters are cleared so the explicit height set below decides the button
            // size.
            button.setMinWidth(0);
            button.setMinimumWidth(0);
            button.setMinHeight(0);
            button.setMinimumHeight(0);
            button.setPadding(10, 0, 10, 0);
            // The view ID is the list index. It is copied to the final id_ so the listener still
            // knows its page after the loop variable moves on.
            button.setId(b);
            final int id_ = button.getId();
            // Set the layout parameters
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The margins are 20 px at the sides and 5 px top and bottom, so the stacked buttons
            // keep a small gap.
            lp2.setMargins(20, 5, 20, 5);
            // Width replaces MATCH_PARENT with the raw screen width, and height is a quarter of
            // it: 1080 by 270 px on a 1080 px screen.
            lp2.width = displayMetrics.widthPixels;
            lp2.height = displayMetrics.widthPixels / 4;
            // Set the parameters
            button.setLayoutParams(lp2);
            button.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
            button.setBackgroundColor(Color.parseColor(getResources().getString(R.color.buttonBackground)));
            // With no transformation method, titles keep their stored case instead of being
            // changed by the button style.
            button.setTransformationMethod(null);
            button.setTextSize(fontSize);
            button.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            // Title and subtitle sit on two lines. Any exception while building the label leaves
            // the button without text, and the loop carries on.
            try {
                button.setText(relatedContentList.get(b).getPageTitle() + "\n" + relatedContentList.get(b).getPageSubTitle());
            } catch (Exception ex) {

            }
            // Open the related page
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the linked page as a new PageFragment in the navigation host. The
                    // linked pageID is both the tag and the back-stack name, so Back returns to
                    // this page.
                    PageFragment newPageFragment = new PageFragment();
                    bundle.putInt(parameterPageID, relatedContentList.get(id_).getPageID());
                    newPageFragment.setArguments(bundle);
                    getFragmentManager().beginTransaction()
                            .replace(R.id.nav_host_fragment, newPageFragment, relatedContentList.get(id_).getPageID().toString())
                            .addToBackStack(relatedContentList.get(id_).getPageID().toString())
                            .commit();
                }
            });
            ll_relatedContent.addView(button);
        }

        // Add the related users
        for (int r = 0; r <= relatedUserList.size() - 1; r++) {
            // One button per speaker, built like the page buttons but with a rounded background
            // and an avatar on the left.
            Button buttonProfile = new Button(getContext());
            buttonProfile.setMinWidth(0);
            buttonProfile.setMinimumWidth(0);
            buttonProfile.setMinHeight(0);
            buttonProfile.setMinimumHeight(0);
            buttonProfile.setPadding(10, 0, 10, 0);
            buttonProfile.setId(r);
            // Set the layout parameters
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp2.setMargins(20, 5, 20, 5);
            // Width is the screen width less 80 px: 1000 by 270 px on a 1080 px screen.
            lp2.width = displayMetrics.widthPixels - 80;
            lp2.height = displayMetrics.widthPixels / 4;
            // Set the parameters
            buttonProfile.setLayoutParams(lp2);
            buttonProfile.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
            buttonProfile.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.grid_item_corner));
            buttonProfile.setTransformationMethod(null);
            buttonProfile.setTextSize(fontSize);
            buttonProfile.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            // Any exception in this block stops the rest of that button's avatar and label setup.
            // The button is still added and stays clickable.
            try {
                // setCompoundDrawables draws with the drawable's own bounds, so setBounds gives
                // the avatar a square side of 15% of the screen width, which is 162 px on a 1080
                // px screen.
                RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(getResources(), settings.getString("dataPath", "") + "/" + relatedUserList.get(r).getPictureURL().replace("/uploads/", ""));
                roundedDrawable.setCornerRadius(20);
                roundedDrawable.setBounds(0, 0, (int) (displayMetrics.widthPixels * 0.15), (int) (displayMetrics.widthPixels * 0.15));
                buttonProfile.setCompoundDrawables(roundedDrawable, null, null, null);
                // Entries whose userSort contains company show company and job title. People show
                // first and last name above company and job title, and the first name is dropped
                // when it is empty.
                if(relatedUserList.get(r).getUserSort().contains("company")){
                    buttonProfile.setText(relatedUserList.get(r).getCompany() + "\n" + relatedUserList.get(r).getJobTitle());
                } else {
                    if (relatedUserList.get(r).getFirstName().length() > 0) {
                        buttonProfile.setText(relatedUserList.get(r).getFirstName() + " " + relatedUserList.get(r).getLastName() + "\n" + relatedUserList.get(r).getCompany() + "\n" + relatedUserList.get(r).getJobTitle());
                    } else {
                        buttonProfile.setText(relatedUserList.get(r).getLastName() + "\n" + relatedUserList.get(r).getCompany() + "\n" + relatedUserList.get(r).getJobTitle());
                    }
                }
            } catch (Exception ex) {

            }
            // Open the related profile
            int position = r;
            // Copied into a local that is never reassigned, so the anonymous listener can capture
            // the index.
            buttonProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the user's profile. The user ID travels under the same pageID key that
                    // page screens read.
                    UserFragment newUserFragment = new UserFragment();
                    bundle.putInt(parameterPageID, relatedUserList.get(position).getId());
                    newUserFragment.setArguments(bundle);
                    getFragmentManager().beginTransaction()
                            .replace(R.id.nav_host_fragment, newUserFragment, relatedUserList.get(position).getId().toString())
                            .addToBackStack(relatedUserList.get(position).getId().toString())
                            .commit();
                }
            });
            ll_relatedProfile.addView(buttonProfile);
        }

        // Add the related documents
        for (int c = 0; c <= relatedDocumentList.size() - 1; c++) {
            // One button per linked abstract, sized and styled like the profile buttons.
            Button button = new Button(getContext());
            button.setMinWidth(0);
            button.setMinimumWidth(0);
            button.setMinHeight(0);
            button.setMinimumHeight(0);
            button.setPadding(10, 0, 10, 0);
            button.setId(c);
            final int id_ = button.getId();
            // Set the layout parameters
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp2.setMargins(20, 5, 20, 5);
            lp2.width = displayMetrics.widthPixels - 80;
            lp2.height = displayMetrics.widthPixels / 4;
            // Set the parameters
            button.setLayoutParams(lp2);
            button.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
            button.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.grid_item_corner));
            button.setTransformationMethod(null);
            button.setTextSize(fontSize);
            button.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            try {
                // The abstract title sits above the author, who is indented by four spaces on the
                // second line.
                button.setText(relatedDocumentList.get(c).getAbstractTitle() + "\n    " + relatedDocumentList.get(c).getAbstractAuthor());
            } catch (Exception ex) {

            }
            // Open the related document
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A non-empty internal URL means a local PDF. It opens in PDFFragment with
                    // /uploads/ stripped and the abstract ID added, and the back-stack name is the
                    // fixed string 2 rather than an ID.
                    if(relatedDocumentList.get(id_).getInternalURL().length() > 0) {
                        // Show the local PDF
                        PDFFragment newPDFFragment = new PDFFragment();
                        bundle.putString("url", relatedDocumentList.get(id_).getInternalURL().replace("/uploads/",""));
                        bundle.putInt("abstractID", relatedDocumentList.get(id_).getAbstractID());
                        newPDFFragment.setArguments(bundle);
                        getFragmentManager().beginTransaction()
                                .replace(R.id.nav_host_fragment, newPDFFragment, relatedDocumentList.get(id_).getAbstractID().toString())
                                .addToBackStack("2")
                                .commit();
                    } else {
                        // With no local file, the external URL is appended to an embedded online
                        // viewer address and opened through loadWebView.
                        String pdf = "https://drive.google.com/viewerng/viewer?embedded=true&url=" + relatedDocumentList.get(id_).getExternalURL();
                        loadWebView(pdf);
                    }
                }
            });
            ll_relatedDocument.addView(button);
        }


        return rootView;
    }

    /**
     * Builds one HTML document and loads it into the page WebView. The head registers the mainFont
     * asset as a font and colours body text with mainColor, falling back to #333. The italic
     * subtitle comes next, then the stored page content, then a speaker list when the foreign ID
     * is positive. It runs from onCreateView and again from the refresh-motion button, each time
     * rebuilding htmlString from scratch.
     */
    private void loadHTML() {
        // The viewport tag fits the page to the device width. Links get a fixed dark colour with
        // no underline, whatever mainColor is.
        htmlString = "<html><head><meta name='viewport' content='width=device-width,initial-scale=1, maximum-scale=7'/><style>@font-face {font-family:'clientFont';src: url('file:///android_asset/fonts/" + settings.getString("mainFont", "") + "');} body{ font-family: clientFont, Helvetica, sans-serif; font-size:20px; color:" + settings.getString("mainColor", "#333") + ";} a{color:#151721;text-decoration: none;}</style></head><body>";
        htmlString += "<i>" + subTitleString + "</i><br><br>";
        // Page content is inserted as stored, so any markup in it renders as HTML.
        htmlString += pageList.get(0).getPageContent();
        // Check to see if we have any motions
        if(pageList.get(0).getForeignID().length()>0){
            // The outer test needs a non-empty foreign ID, and this one needs it to parse to a
            // positive number. parseInt throws NumberFormatException on any other text.
            if(Integer.parseInt(pageList.get(0).getForeignID()) > 0) {
                // Add the motions to the document
                String lastName = "";
                // Speakers are grouped by consecutive rows, so motionsList must already be ordered
                // by motion name and then opinion for each heading to appear once.
                String lastOpinion = "";
                for (int i = 0; i < motionsList.size(); i++) {
                    // Writes a new underlined name heading and a Speakers label whenever the name
                    // differs from the previous row's name, ignoring case.
                    if (!lastName.equalsIgnoreCase(motionsList.get(i).getName())) {
                        lastName = motionsList.get(i).getName();
                        htmlString += "</br><h3><u>" + motionsList.get(i).getName() + "</u></h3>";
                        htmlString += "<h3><i>Speakers:</i></h3>";
                    }
                    // Writes an opinion label whenever the opinion differs from the previous row's
                    // opinion. Against gets an extra line break before it, and not taken gets no
                    // label.
                    if (!lastOpinion.equalsIgnoreCase(motionsList.get(i).getOpinion())) {
                        lastOpinion = motionsList.get(i).getOpinion();
                        if (motionsList.get(i).getOpinion().equalsIgnoreCase("Against")) {
                            htmlString += "<p></br><b><i>" + motionsList.get(i).getOpinion() + ":</i></b></p>";
                        } else if(!lastOpinion.equalsIgnoreCase("not taken")) {
                            htmlString += "<p><b><i>" + motionsList.get(i).getOpinion() + ":</i></b></p>";
                        }
                    }
                    // Rows whose opinion is not taken show a waiting message in place of a name.
                    // For example, rows (M1, For, A), (M1, For, B), (M1, Against, C) give heading
                    // M1, label For, A, B, then label Against, C.
                    if (lastOpinion.equalsIgnoreCase("not taken")) {
                        htmlString += "</br><i>Waiting for speaker updates</i>";
                    } else {
                        htmlString += "<p>" + motionsList.get(i).getFirst_name() + "</p>";
                    }
                }
                // Trailing breaks leave space under the last speaker.
                htmlString += "</br></br></br>";
            }
        }
        htmlString += "</body></html>";

        WebView myWebView = rootView.findViewById(R.id.nested_webview);
        // JavaScript stays off for this content view. The asset base URL below lets the font-face
        // source and relative links resolve inside the app's assets.
        myWebView.getSettings().setJavaScriptEnabled(false);
        myWebView.getSettings().setSupportZoom(false);
        myWebView.getSettings().setBuiltInZoomControls(false);

        // Transparent, so the fragment's own background shows behind the text.
        myWebView.setBackgroundColor(Color.TRANSPARENT);
        myWebView.loadDataWithBaseURL("file:///android_asset/", htmlString, "text/html", "UTF-8", "");
    }

    /**
     * Loads the row for pageID into pageList, replacing earlier contents. For each row it also
     * refreshes scanned from the voucher check for this page, using the stored userID or 1 when
     * none is stored. Integer columns go through Integer.valueOf, which throws
     * NumberFormatException on non-numeric or null text.
     */
    private void preparePageData() {
        pageList.clear();
        // dataPath defaults to none for database access here, while image paths elsewhere default
        // to an empty string.
        DatabaseHelper myDBHelper = new DatabaseHelper(getContext(), settings.getString("dataPath", "none"));
        myDBHelper.openDataBase();
        // Matches pageID exactly, so a single row is expected; only index 0 is used later.
        String[][] pageData = myDBHelper.getPages("SELECT * FROM pages WHERE pageID  = " + pageID + ";");
        for (int i = 0; i < pageData.length; i++) {
            scanned = myDBHelper.voucherRedeemed(pageID, settings.getInt("userID", 1));
            // Columns 0 to 35 map by position to the Page constructor, so the column order of the
            // pages table must match this argument list.
            Page page = new Page(Integer.valueOf(pageData[i][0]), pageData[i][1], pageData[i][2],
                    pageData[i][3], pageData[i][4], pageData[i][5], pageData[i][6],
                    Integer.valueOf(pageData[i][7]), Integer.valueOf(pageData[i][8]),
                    Integer.valueOf(pageData[i][9]), Integer.valueOf(pageData[i][10]),
                    pageData[i][11], pageData[i][12], Integer.valueOf(pageData[i][13]),
                    Integer.valueOf(pageData[i][14]), Integer.valueOf(pageData[i][15]),
                    Integer.valueOf(pageData[i][16]), pageData[i][17], pageData[i][18],
                    pageData[i][19], pageData[i][20],
                    Integer.valueOf(pageData[i][21]), pageData[i][22],
                    Integer.valueOf(pageData[i][23]), Integer.valueOf(pageData[i][24]),
                    pageData[i][25], pageData[i][26], pageData[i][27], pageData[i][28],
                    pageData[i][29], Integer.valueOf(pageData[i][30]), pageData[i][31],
                    pageData[i][32], Integer.valueOf(pageData[i][33]), pageData[i][34],
                    pageData[i][35]);
            pageList.add(page);
        }
        // The helper is closed once all rows are copied, since the array already holds the data.
        myDBHelper.close();
    }

    /**
     * Loads the pages linked from this one through pagesToPages into relatedContentList. The
     * subtitle of each session is rewritten with its times before the Page is built.
     */
    private void prepareRelatedPageData() {
        relatedContentList.clear();
        DatabaseHelper myDBHelper = new DatabaseHelper(getContext(), settings.getString("dataPath", "none"));
        myDBHelper.openDataBase();
        // b.* keeps the pages table's column order, so the indices match those in preparePageData.
        String[][] sqlData = myDBHelper.getPages("SELECT b.* FROM pages b INNER JOIN pagesToPages a ON a.linkedPageID = b.pageID WHERE a.origPageID = " + pageID + ";");
        for (int i = 0; i < sqlData.length; i++) {
            // This method reads column 18 as the subtitle, 3 as the page type, 11 and 12 as start
            // and finish, 30 as the show-time flag and 31 as the show-time type.
            String subTitle = sqlData[i][18];
            if (sqlData[i][3].equalsIgnoreCase("session")) {
                // parseInt throws NumberFormatException if the show-time column is not numeric.
                if (Integer.parseInt(sqlData[i][30]) == 1) {
                    // Uses the same time formats as the main page, with no day prefix.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
                    SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm", Locale.UK);
                    String timeStart = "";
                    String timeFinish = "";
                    try {
                       timeStart = timeFormatter.format(formatter.parse(sqlData[i][11]));
                       timeFinish = timeFormatter.format(formatter.parse(sqlData[i][12]));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    } catch (java.text.ParseException e) {
                        e.printStackTrace();
                    }
                    // Start gives '09:30: Title', end gives '11:00: Title' with no until, and
                    // anything else gives '09:30 - 11:00: Title'. A failed parse leaves the
                    // matching time empty.
                    if (sqlData[i][31].equalsIgnoreCase("start")) {
                        subTitle = timeStart + ": " + subTitle;
                    } else if (sqlData[i][31].equalsIgnoreCase("end")) {
                        subTitle = timeFinish + ": " + subTitle;
                    } else {
                        subTitle = timeStart + " - " + timeFinish + ": " + subTitle;
                    }
                }
            }
            // The modified subtitle replaces column 18 in its constructor slot. All other columns
            // pass through as they are.
            Page page = new Page(Integer.valueOf(sqlData[i][0]), sqlData[i][1], sqlData[i][2],
                    sqlData[i][3], sqlData[i][4], sqlData[i][5], sqlData[i][6],
                    Integer.valueOf(sqlData[i][7]), Integer.valueOf(sqlData[i][8]),
                    Integer.valueOf(sqlData[i][9]), Integer.valueOf(sqlData[i][10]),
                    sqlData[i][11], sqlData[i][12], Integer.valueOf(sqlData[i][13]),
                    Integer.valueOf(sqlData[i][14]), Integer.valueOf(sqlData[i][15]),
                    Integer.valueOf(sqlData[i][16]), sqlData[i][17], subTitle,
                    sqlData[i][19], sqlData[i][20], Integer.valueOf(sqlData[i][21]),
                    sqlData[i][22], Integer.valueOf(sqlData[i][23]),
                    Integer.valueOf(sqlData[i][24]), sqlData[i][25], sqlData[i][26],
                    sqlData[i][27], sqlData[i][28], sqlData[i][29], Integer.valueOf(sqlData[i][30]),
                    sqlData[i][31], sqlData[i][32], Integer.valueOf(sqlData[i][33]),
                    sqlData[i][34], sqlData[i][35]);
            relatedContentList.add(page);
        }
        myDBHelper.close();
    }

    /* Prepare the motion data */
    private void prepareMotionData() {
        // Reloads motionsList only when the page has a non-empty foreign ID; otherwise the list
        // stays empty and loadHTML adds no speakers.
        motionsList.clear();
        if(pageList.get(0).getForeignID().length()>0) {
            DataBaseHelperFeed myDBHelper = new DataBaseHelperFeed(this.getContext(), settings.getString("dataPath", "none"));
            myDBHelper.openDataBase();
            // The events page ID field is parsed as an int, so a non-numeric value throws
            // NumberFormatException here. Every call in this class passes 1 as the second
            // argument.
            String[][] sqlData = myDBHelper.getMotions(Integer.parseInt(pageList.get(0).getEventsForcePageID()), 1);
            for (int i = 0; i < sqlData.length; i++) {
                // Only four columns feed each motion: column 3 as the integer ID, and columns 0, 2
                // and 1 as text. Every other field is empty text or zero.
                Motions motion = new Motions(Integer.valueOf(sqlData[i][3]), sqlData[i][0], sqlData[i][2],
                        "", sqlData[i][1],"","","",
                        0,
                        0,
                        0, 0, 0,
                        0, 0,
                        0, 0);
                motionsList.add(motion);
            }
            myDBHelper.close();
        }
    }

    /* Prepare the related profile data */
    private void prepareRelatedProfilesData() {
        // Loads the speakers tied to this page who also belong to the current event (the eventID
        // preference, or 1 when absent). Role display name, description and role ID are appended
        // to each user row.
        relatedUserList.clear();
        DatabaseHelper myDBHelper = new DatabaseHelper(getContext(), settings.getString("dataPath", "none"));
        myDBHelper.openDataBase();
        // DISTINCT compares whole rows, role columns included, so a speaker with two roles gives
        // two rows and two buttons.
        String[][] sqlData = myDBHelper.getUsers("SELECT DISTINCT b.*, e.display_name, e.description, d.role_id FROM speakersToPages a INNER JOIN users b ON a.userID = b.id INNER JOIN usersToEvents c ON b.id = c.userID INNER JOIN role_user d ON b.id= d.user_id INNER JOIN roles e ON e.id = d.role_id WHERE a.pageID = " + pageID + " AND c.eventID = " + settings.getInt("eventID", 1) + " ;");
        // Closed before the loop, because the rows are already copied into sqlData.
        myDBHelper.close();
        for (int i = 0; i < sqlData.length; i++) {
            // Columns 0 to 49 map by position to the User constructor. b.* must keep its order for
            // the three appended role columns to land at 47 to 49.
            User user = new User(Integer.valueOf(sqlData[i][0]), sqlData[i][1], sqlData[i][2],
                    sqlData[i][3], sqlData[i][4], sqlData[i][5], sqlData[i][6],
                    sqlData[i][7], sqlData[i][8], sqlData[i][9], sqlData[i][10],
                    sqlData[i][11], sqlData[i][12], sqlData[i][13], sqlData[i][14],
                    sqlData[i][15], sqlData[i][16], sqlData[i][17],
                    Integer.valueOf(sqlData[i][18]), sqlData[i][19], sqlData[i][20], sqlData[i][21],
                    sqlData[i][22], sqlData[i][23], sqlData[i][24], Integer.valueOf(sqlData[i][25]),
                    sqlData[i][26], sqlData[i][27], sqlData[i][28], sqlData[i][29],
                    sqlData[i][30], sqlData[i][31], sqlData[i][32], sqlData[i][33],
                    Integer.valueOf(sqlData[i][34]), sqlData[i][35],
                    sqlData[i][36], sqlData[i][37], sqlData[i][38], sqlData[i][39],
                    sqlData[i][40], sqlData[i][41], Integer.valueOf(sqlData[i][42]),
                    Integer.valueOf(sqlData[i][43]), Integer.valueOf(sqlData[i][44]),
                    Integer.valueOf(sqlData[i][45]), sqlData[i][46], Integer.valueOf(sqlData[i][47]),
                    sqlData[i][48], sqlData[i][49]);
            relatedUserList.add(user);
        }
    }

    /* Prepare the related document data */
    private void prepareRelatedDocumentData() {
        // Loads the abstracts linked to this page through abstractsToPages, closing the helper
        // before mapping the rows.
        relatedDocumentList.clear();
        DatabaseHelper myDBHelper = new DatabaseHelper(getContext(), settings.getString("dataPath", "none"));
        myDBHelper.openDataBase();
        // b.* takes every abstracts column in table order.
        String[][] sqlData = myDBHelper.getPDF("SELECT b.* FROM abstractsToPages a INNER JOIN abstracts b ON a.abstractID = b.abstractID WHERE a.pageID = " + pageID + ";");
        myDBHelper.close();
        for (int i = 0; i < sqlData.length; i++) {
            // Columns 0 to 20 map by position to Documents, and columns 0, 9 to 12 and 20 must be
            // numeric.
            Documents document = new Documents(Integer.valueOf(sqlData[i][0]), sqlData[i][1], sqlData[i][2],
                    sqlData[i][3], sqlData[i][4],sqlData[i][5],sqlData[i][6],sqlData[i][7],sqlData[i][8],
                    Integer.valueOf(sqlData[i][9]), Integer.valueOf(sqlData[i][10]),
                    Integer.valueOf(sqlData[i][11]), Integer.valueOf(sqlData[i][12]),
                    sqlData[i][13], sqlData[i][14], sqlData[i][15], sqlData[i][16],
                    sqlData[i][17], sqlData[i][18], sqlData[i][19], Integer.valueOf(sqlData[i][20]));
            relatedDocumentList.add(document);
        }
    }

    /**
     * Sets up the icon row. For each action it sizes a container from the screen width, then
     * either colours the icon and label, sets the icon font and attaches a click handler, or hides
     * the container when the page's flag is zero or its field is empty. It reads pageList.get(0)
     * throughout, so preparePageData must have run first.
     */
    private void setTopButtons() {
        // Bookmark
        LinearLayout bookmarkLL = rootView.findViewById(R.id.ll_bookmark);
        // The bookmark cell is a fifth of the screen width on each side, 216 px square on a 1080
        // px screen.
        bookmarkLL.getLayoutParams().width = displayMetrics.widthPixels / 5;
        bookmarkLL.getLayoutParams().height = displayMetrics.widthPixels / 5;
        // Closed sessions get a Book button that opens the booking web page. Otherwise, sessions
        // marked for the agenda get the add-to-agenda toggle, and every other page hides the cell.
        if (pageList.get(0).getClosedSession() == 1) {
            Button bookingIcon = rootView.findViewById(R.id.bookmarkIcon);
            TextView bookmarkText = rootView.findViewById(R.id.bookmarkText);
            bookmarkText.setTextColor(Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.iconColor))));
            bookingIcon.setTextColor(Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.iconColor))));
            bookmarkText.setText("Book");
            bookingIcon.setText(R.string.icon_signup_solid);
            bookingIcon.setTypeface(FontManager.getTypeface(getContext(), "fonts/fa-solid-900.ttf"));
            // Open the booking page
            bookingIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Store the url
                    String url = settings.getString("CMS_URL", "") + "/web/session/book/" + pageList.get(0).getPageID().toString() + "?userAPIKey=" + settings.getString("token", "none") + "&eventAPIKey=" + settings.getString("eventAPIKey", "none");
                    final Bundle bundle = new Bundle();
                    WebFragment newWebFragment = new WebFragment();
                    bundle.putString("url", url);
                    newWebFragment.setArguments(bundle);
                    getFragmentManager().beginTransaction()
                            .replace(R.id.nav_host_fragment, newWebFragment, pageList.get(0).getPageID().toString())
                            .addToBackStack(pageList.get(0).getPageID().toString())
                            .commit();
                }
            });
        } else if ((pageList.get(0).getShowInMyAgenda() == 1) && (pageList.get(0).getPageType().contains("session"))) {
            // add to calendar
            final Button calendarIcon = rootView.findViewById(R.id.bookmarkIcon);
            // Both the check and the toggle reuse the bookmark icon and label views.
            TextView calendarText = rootView.findViewById(R.id.bookmarkText);
            calendarText.setTextColor(Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.iconColor))));
            calendarIcon.setTextColor(Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.iconColor))));
            // Used only for the checks below and closed in both branches. The click handler opens
            // and closes its own instance.
            final Realm realm = Realm.getDefaultInstance();
            // A redeemed voucher shows a solid check and leaves the icon without a listener.
            if (scanned) {
                calendarIcon.setText(R.string.icon_check_solid);
                calendarIcon.setTypeface(FontManager.getTypeface(getContext(), "fonts/fa-solid-900.ttf"));
                realm.close();
            } else {
                // Shows the solid checked icon when the agenda already holds this pageID, and the
                // regular unchecked icon otherwise.
                if (realm.where(MyAgendaRealm.class).equalTo("pageID", pageID).findAll().size() > 0) {
                    calendarIcon.setText(getString(R.string.icon_addagenda_checked_solid));
                    calendarIcon.setTypeface(FontManager.getTypeface(getContext(), "fonts/fa-solid-900.ttf"));
                } else {
                    calendarIcon.setText(getString(R.string.icon_addagenda_unchecked_light));
                    calendarIcon.setTypeface(FontManager.getTypeface(getContext(), "fonts/fa-regular-400.ttf"));
                }
                calendarIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Realm realm = Realm.getDefaultInstance();
                        // Toggles on each tap. Existing entries for this pageID are all deleted,
                        // or else a new entry is inserted, each inside its own write transaction.
                        RealmResults<MyAgendaRealm> results = realm.where(MyAgendaRealm.class).equalTo("pageID", pageID).findAll();
                        if (results.size() > 0) {
                            calendarIcon.setText(getString(R.string.icon_addagenda_unchecked_light));
                            calendarIcon.setTypeface(FontManager.getTypeface(getContext(), "fonts/fa-regular-400.ttf"));
                            // delete from the calendar by code here
                            realm.beginTransaction();
                            results.deleteAllFromRealm();
                            realm.commitTransaction();
                        } else {
                            // Take the date off the class start so we can add an alternate label to the realm
                            realm.beginTransaction();
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
                            // The label gives the weekday name, a two-digit day, the short month
                            // and a four-digit year. If the start time fails to parse, the label
                            // stays empty but the entry is still saved.
                            SimpleDateFormat dateFormatter = new SimpleDateFormat("EEEE dd MMM yyyy", Locale.UK);

                            String dateLabel = "";
                            try {
                                Date date = formatter.parse(pageList.get(0).getSessionTimeStart());
                                dateLabel = dateFormatter.format(date);

                            } catch (ParseException e) {
                                e.printStackTrace();
                            } catch (java.text.ParseException e) {
                                e.printStackTrace();
                            }

                            // The entry stores the page ID, 0 as the second argument, the date
                            // label, the raw start time and the event ID. Its remaining text
                            // fields are empty.
                            realm.insertOrUpdate(new MyAgendaRealm(pageList.get(0).getPageID(), 0, dateLabel, pageList.get(0).getSessionTimeStart(), "", pageList.get(0).getEventID(), "", "", "", ""));
                            realm.commitTransaction();
                            calendarIcon.setText(getString(R.string.icon_addagenda_checked_solid));
                            calendarIcon.setTypeface(FontManager.getTypeface(getContext(), "fonts/fa-solid-900.ttf"));
                        }
                        realm.close();
                    }
                });
                // Check to see if this class is pre populated or not - if so you cannot delete it
                if (realm.where(MyAgendaRealm.class).equalTo("pageID", pageID).equalTo("prepopulated", 1).findAll().size() > 0) {
                    bookmarkLL.setVisibility(View.GONE);
                }
                realm.close();
            }
        } else {
            bookmarkLL.setVisibility(View.GONE);
        }
        // Notes
        LinearLayout notesLL = rootView.findViewById(R.id.ll_notes);
        // The notes cell is a fifth of the width wide and a quarter tall: 216 by 270 px on a 1080
        // px screen.
        notesLL.getLayoutParams().width = displayMetrics.widthPixels / 5;
        notesLL.getLayoutParams().height = displayMetrics.widthPixels / 4;
        if (pageList.get(0).getEnableNotes() > 0) {
            Button notesIcon = rootView.findViewById(R.id.notesIcon);
            TextView notesText = rootView.findViewById(R.id.notesText);
            notesText.setTextColor(Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.iconColor))));
            notesIcon.setTextColor(Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.iconColor))));
            notesIcon.setTypeface(FontManager.getTypeface(getContext(), "fonts/fa-solid-900.ttf"));
            // Open the note for this page
            notesIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Check to see if notes exists
                    Realm realm = Realm.getDefaultInstance();
                    // Looks up notes tied to this page. When several exist, sorting by text fixes
                    // which one comes first.
                    RealmResults<MyNotesRealm> notesResult = realm.where(MyNotesRealm.class).equalTo("relationID", pageID).sort("notesText", Sort.ASCENDING).findAll();
                    if (notesResult.size() > 0) {
                        final Bundle bundle = new Bundle();
                        NoteFragment newNoteFragment = new NoteFragment();
                        // An existing note opens for editing with its stored relation ID, header,
                        // note ID and text.
                        bundle.putInt("notesRefID", notesResult.get(0).getRelationID());
                        bundle.putString("notesHeader", notesResult.get(0).getNotesHeader());
                        bundle.putInt("notesID", notesResult.get(0).getNoteID());
                        bundle.putString("notesText", notesResult.get(0).getNotesText());
                        bundle.putString("screenHeader", "Edit A Note");
                        newNoteFragment.setArguments(bundle);
                        getFragmentManager().beginTransaction()
                                .replace(R.id.nav_host_fragment, newNoteFragment, "newNote")
                                .addToBackStack("newNote")
                                .commit();
                    } else {
                        final Bundle bundle = new Bundle();
                        NoteFragment newNoteFragment = new NoteFragment();
                        // A new note is linked to this page and headed with the page title.
                        bundle.putInt("notesRefID", pageList.get(0).getPageID());
                        bundle.putString("notesHeader", pageList.get(0).getPageTitle());
                        // A new note gets a random ID from the UUID's high 64 bits cast to int.
                        // The cast keeps the low 32 bits, so the ID may be negative.
                        bundle.putInt("notesID", (int) UUID.randomUUID().getMostSignificantBits());
                        bundle.putString("notesText", "");
                        bundle.putString("screenHeader", "Add A Note");
                        newNoteFragment.setArguments(bundle);
                        getFragmentManager().beginTransaction()
                                .replace(R.id.nav_host_fragment, newNoteFragment, "newNote")
                                .addToBackStack("newNote")
                                .commit();
                    }

                    realm.close();
                }
            });
        } else {
            notesLL.setVisibility(View.GONE);
        }
        // Q & A
        LinearLayout QAQL = rootView.findViewById(R.id.ll_QA);
        // Most remaining cells are a sixth of the width wide and a fifth tall, 180 by 216 px on a
        // 1080 px screen.
        QAQL.getLayoutParams().width = displayMetrics.widthPixels / 6;
        QAQL.getLayoutParams().height = displayMetrics.widthPixels / 5;
        if (pageList.get(0).getEnableQuestion() > 0) {
            Button QIcon = rootView.findViewById(R.id.qaIcon);
            TextView qaText = rootView.findViewById(R.id.qaText);
            qaText.setTextColor(Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.iconColor))));
            QIcon.setTextColor(Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.iconColor))));
            QIcon.setTypeface(FontManager.getTypeface(getContext(), "fonts/fa-solid-900.ttf"));
            // Open the questions for this session
            QIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Pages whose events page ID field contains sessionQAList open the web
                    // question list. Others open the in-app question form for this pageID.
                    if (pageList.get(0).getEventsForcePageID().contains("sessionQAList")) {
                        // Store the url
                        String url = settings.getString("CMS_URL", "none") + "/questions/page/" + pageList.get(0).getPageID().toString() + "?userAPIKey=" + settings.getString("token", "none") + "&eventAPIKey=" + settings.getString("eventAPIKey", "none");
                        // The question list URL is built from CMS_URL and this pageID, with the
                        // same key parameters as the booking page.
                        loadWebView(url);
                    } else {
                        // Load up the fragment for Q & A
                        final Bundle bundle = new Bundle();
                        SpeakerQuestionFragment newQuestionFragment = new SpeakerQuestionFragment();
                        bundle.putString("title", "Ask a question");
                        bundle.putString("subTitle", "If you have any particular question that you would like the speaker to answer during this session please let us know by filling in the form below.");
                        bundle.putInt("pageID", pageID);
                        newQuestionFragment.setArguments(bundle);
                        getFragmentManager().beginTransaction()
                                .replace(R.id.nav_host_fragment, newQuestionFragment, pageID.toString())
                                .addToBackStack(pageID.toString())
                                .commit();
                    }
                }
            });
        } else {
            QAQL.setVisibility(View.GONE);
        }
        // Q & A wall
        LinearLayout QAQLEmail = rootView.findViewById(R.id.ll_QA_Email);
        QAQLEmail.getLayoutParams().width = displayMetrics.widthPixels / 6;
        QAQLEmail.getLayoutParams().height = displayMetrics.widthPixels / 5;
        if (pageList.get(0).getEnableQuestionEmail() > 0) {
            Button QIconEmail = rootView.findViewById(R.id.qaIconEmail);
            TextView QTextEmail = rootView.findViewById(R.id.qaIconEmail);
            QTextEmail.setTextColor(Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.iconColor))));
            QIconEmail.setTextColor(Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.iconColor))));
            QIconEmail.setTypeface(FontManager.getTypeface(getContext(), "fonts/fa-solid-900.ttf"));
            // Open the question wall
            QIconEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Store the url
                    String url = settings.getString("CMS_URL", "none") + "/questions/wall/" + pageList.get(0).getEnableQuestion().toString() + "?userAPIKey=" + settings.getString("token", "none") + "&eventAPIKey=" + settings.getString("eventAPIKey", "none");
                    // The wall URL is built from CMS_URL, the value of getEnableQuestion and the
                    // key parameters.
                    loadWebView(url);
                }
            });
        } else {
            QAQLEmail.setVisibility(View.GONE);
        }
        // Feedback
        LinearLayout feedbackQL = rootView.findViewById(R.id.ll_feedback);
        feedbackQL.getLayoutParams().width = displayMetrics.widthPixels / 6;
        feedbackQL.getLayoutParams().height = displayMetrics.widthPixels / 5;
        if (pageList.get(0).getEnableFeedback() > 0) {
            Button fIcon = rootView.findViewById(R.id.feedbackIcon);
            TextView feedbackText = rootView.findViewById(R.id.feedbackText);
            feedbackText.setTextColor(Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.iconColor))));
            fIcon.setTextColor(Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.iconColor))));
            fIcon.setTypeface(FontManager.getTypeface(getContext(), "fonts/fa-solid-900.ttf"));
            // Open the feedback form
            fIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Start the feedback
                    String url = pageList.get(0).getFeedbackFormURL() + "?userAPIKey=" + settings.getString("token", "none") + "&eventAPIKey=" + settings.getString("eventAPIKey", "none");
                    loadWebView(url);
                }
            });
        } else {
            feedbackQL.setVisibility(View.GONE);
        }
        // Voting
        LinearLayout votingVL = rootView.findViewById(R.id.ll_voting);
        votingVL.getLayoutParams().width = displayMetrics.widthPixels / 6;
        votingVL.getLayoutParams().height = displayMetrics.widthPixels / 5;
        if (pageList.get(0).getEnableVoting() > 0) {
            Button VIcon = rootView.findViewById(R.id.votingIcon);
            TextView votingText = rootView.findViewById(R.id.votingText);
            votingText.setTextColor(Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.iconColor))));
            VIcon.setTextColor(Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.iconColor))));
            VIcon.setTypeface(FontManager.getTypeface(getContext(), "fonts/fa-solid-900.ttf"));
            // Open the voting form
            VIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The voting form uses the same pattern, starting from the page's voting URL.
                    String url = pageList.get(0).getVotingFormURL() + "?userAPIKey=" + settings.getString("token", "none") + "&eventAPIKey=" + settings.getString("eventAPIKey", "none");
                    // Pop up the voting screen
                    loadWebView(url);
                }
            });
        } else {
            votingVL.setVisibility(View.GONE);
        }
        // Web
        LinearLayout webQL = rootView.findViewById(R.id.ll_web);
        webQL.getLayoutParams().width = displayMetrics.widthPixels / 6;
        webQL.getLayoutParams().height = displayMetrics.widthPixels / 5;
        if (pageList.get(0).getAddWebsite() > 0) {
            Button WIcon = rootView.findViewById(R.id.webIcon);
            TextView webText = rootView.findViewById(R.id.webText);
            webText.setTextColor(Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.iconColor))));
            WIcon.setTextColor(Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.iconColor))));
            WIcon.setTypeface(FontManager.getTypeface(getContext(), "fonts/fa-solid-900.ttf"));
            // Open the website
            WIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The website URL opens as stored, with no key parameters added.
                    loadWebView(pageList.get(0).getAddWebsiteURL());
                }
            });
        } else {
            webQL.setVisibility(View.GONE);
        }
        // Location
        LinearLayout locationQL = rootView.findViewById(R.id.ll_location);
        locationQL.getLayoutParams().width = displayMetrics.widthPixels / 6;
        locationQL.getLayoutParams().height = displayMetrics.widthPixels / 5;
        if (pageList.get(0).getLocationID() > 0) {
            Button LIcon = rootView.findViewById(R.id.locationIcon);
            TextView locationText = rootView.findViewById(R.id.locationText);
            locationText.setTextColor(Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.iconColor))));
            LIcon.setTextColor(Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.iconColor))));
            LIcon.setTypeface(FontManager.getTypeface(getContext(), "fonts/fa-solid-900.ttf"));
            // Open the location
            LIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Show the location information
                    final Bundle bundle = new Bundle();
                    LocationFragment newLocationFragment = new LocationFragment();
                    // The location fragment gets only the location ID. Its tag and back-stack name
                    // are this pageID.
                    bundle.putInt("locationID", pageList.get(0).getLocationID());
                    newLocationFragment.setArguments(bundle);
                    getFragmentManager().beginTransaction()
                            .replace(R.id.nav_host_fragment, newLocationFragment, pageList.get(0).getPageID().toString())
                            .addToBackStack(pageList.get(0).getPageID().toString())
                            .commit();
                }
            });
        } else {
            locationQL.setVisibility(View.GONE);
        }
        // Refresh motion
        LinearLayout refreshMotion = rootView.findViewById(R.id.ll_refreshMotion);
        refreshMotion.getLayoutParams().width = displayMetrics.widthPixels / 6;
        refreshMotion.getLayoutParams().height = displayMetrics.widthPixels / 5;
        // Refresh and submit cells appear only when the foreign ID is non-empty, the same test
        // prepareMotionData uses.
        if (pageList.get(0).getForeignID().length() > 0 ) {
            Button refreshMotionIcon = rootView.findViewById(R.id.refreshMotionIcon);
            TextView refreshMotionText = rootView.findViewById(R.id.refreshMotionText);
            refreshMotionText.setTextColor(Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.iconColor))));
            refreshMotionIcon.setTextColor(Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.iconColor))));
            refreshMotionIcon.setTypeface(FontManager.getTypeface(getContext(), "fonts/fa-solid-900.ttf"));
            // Reload the motions
            refreshMotionIcon.setOnClickListener(new View.OnClickListener() {
                // Reloads the motions before rebuilding the HTML so that loadHTML reads the new
                // list. The WebView is reloaded in place, with no fragment change.
                @Override
                public void onClick(View view) {
                    // Update the motions
                    prepareMotionData();
                    // Add the motion html
                    loadHTML();
                }
            });
        } else {
            refreshMotion.setVisibility(View.GONE);
        }

        // Submit motion
        LinearLayout submitMotion = rootView.findViewById(R.id.ll_submitMotion);
        // The submit cell is a quarter of the width wide, 270 px on a 1080 px screen, which is
        // wider than the cells around it.
        submitMotion.getLayoutParams().width = displayMetrics.widthPixels / 4;
        submitMotion.getLayoutParams().height = displayMetrics.widthPixels / 5;
        if (pageList.get(0).getForeignID().length() > 0 ) {
            Button submitMotionIcon = rootView.findViewById(R.id.submitMotionIcon);
            TextView submitMotionText = rootView.findViewById(R.id.submitMotionText);
            // Align the text for auto sized
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26 and later, the label shrinks uniformly between 1 and 17 dip, in 1 dip
                // steps, to fit its cell.
                submitMotionText.setAutoSizeTextTypeUniformWithConfiguration( 1, 17, 1, TypedValue.COMPLEX_UNIT_DIP);
            }
            submitMotionIcon.setTypeface(FontManager.getTypeface(getContext(), "fonts/fa-solid-900.ttf"));
            // Choose the motion to submit for
            submitMotionIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    DataBaseHelperFeed myDBHelper = new DataBaseHelperFeed(getContext(), settings.getString("dataPath",""));
                    myDBHelper.openDataBase();
                    // Select the motions in the event
                    final String[] motionNames = myDBHelper.getMotionSelection(Integer.parseInt(pageList.get(0).getEventsForcePageID()), 1);
                    // Exactly one name skips the chooser. Otherwise a dialog lists every name, and
                    // with no names that dialog has no items.
                    if (motionNames.length == 1 ) {
                        final Bundle bundle = new Bundle();
                        SubmitMotionFragment newSubmitMotionFragment = new SubmitMotionFragment();
                        // Get the motion information
                        DataBaseHelperFeed motionDBHelper = new DataBaseHelperFeed(getContext(), settings.getString("dataPath",""));
                        motionDBHelper.openDataBase();
                        // A second helper looks up the motion ID by name while the outer one is
                        // still open, and closes straight after.
                        bundle.putInt("motionID", motionDBHelper.getMotionID(motionNames[0], 1));
                        bundle.putString("motionName", motionNames[0]);
                        motionDBHelper.close();
                        newSubmitMotionFragment.setArguments(bundle);
                        getFragmentManager().beginTransaction()
                                .replace(R.id.nav_host_fragment, newSubmitMotionFragment, pageList.get(0).getPageID().toString())
                                .addToBackStack(pageList.get(0).getPageID().toString())
                                .commit();
                    } else {
                        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
                        alert.setTitle("Submission For:")
                                .setItems(motionNames, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        final Bundle bundle = new Bundle();
                                        SubmitMotionFragment newSubmitMotionFragment = new SubmitMotionFragment();
                                        // Get the motion information
                                        DataBaseHelperFeed myDBHelper = new DataBaseHelperFeed(getContext(), settings.getString("dataPath",""));
                                        myDBHelper.openDataBase();
                                        // which is the index of the tapped row in motionNames,
                                        // because the dialog items are that same array.
                                        bundle.putInt("motionID", myDBHelper.getMotionID(motionNames[which], 1));
                                        bundle.putString("motionName", motionNames[which]);
                                        myDBHelper.close();
                                        newSubmitMotionFragment.setArguments(bundle);
                                        getFragmentManager().beginTransaction()
                                                .replace(R.id.nav_host_fragment, newSubmitMotionFragment, pageList.get(0).getPageID().toString())
                                                .addToBackStack(pageList.get(0).getPageID().toString())
                                                .commit();
                                    }
                                });
                        // show it
                        alert.create();
                        alert.show();
                    }
                    // Closed after the dialog is shown. The dialog's handler opens its own helper
                    // when a name is tapped.
                    myDBHelper.close();
                }
            });
        } else {
            submitMotion.setVisibility(View.GONE);
        }
        // Go to map
        LinearLayout mapQL = rootView.findViewById(R.id.ll_map);
        mapQL.getLayoutParams().width = displayMetrics.widthPixels / 6;
        mapQL.getLayoutParams().height = displayMetrics.widthPixels / 5;
        // getPageGoogleMap works as both the show flag and the map ID passed to the map fragment.
        if (pageList.get(0).getPageGoogleMap() > 0) {
            Button mIcon = rootView.findViewById(R.id.mapIcon);
            TextView mapText = rootView.findViewById(R.id.mapText);
            mapText.setTextColor(Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.iconColor))));
            mIcon.setTextColor(Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.iconColor))));
            mIcon.setTypeface(FontManager.getTypeface(getContext(), "fonts/fa-solid-900.ttf"));
            // Open the map
            mIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Launch an new screen with the map
                    final Bundle bundle = new Bundle();
                    GoogleMapFragment newMapFragment = new GoogleMapFragment();
                    // The map fragment reads its map from mapID, and its tag and back-stack name
                    // are this pageID.
                    bundle.putInt("mapID", pageList.get(0).getPageGoogleMap());
                    newMapFragment.setArguments(bundle);
                    getFragmentManager().beginTransaction()
                            .replace(R.id.nav_host_fragment, newMapFragment, pageList.get(0).getPageID().toString())
                            .addToBackStack(pageList.get(0).getPageID().toString())
                            .commit();
                }
            });
        } else {
            mapQL.setVisibility(View.GONE);
        }
        // Join Zoom meeting
        LinearLayout phoneQL = rootView.findViewById(R.id.ll_phone);
        phoneQL.getLayoutParams().width = displayMetrics.widthPixels / 6;
        phoneQL.getLayoutParams().height = displayMetrics.widthPixels / 5;
        // The meeting cell is shown when the page has a non-empty meeting ID.
        if (pageList.get(0).getZoomMeetingID().length() > 0) {
            Button jIcon = rootView.findViewById(R.id.phoneIcon);
            TextView joinText = rootView.findViewById(R.id.phoneText);
            joinText.setTextColor(Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.iconColor))));
            jIcon.setTextColor(Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.iconColor))));
            jIcon.setTypeface(FontManager.getTypeface(getContext(), "fonts/fa-solid-900.ttf"));
            jIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        } else {
            phoneQL.setVisibility(View.GONE);
        }
        // Twitter
        LinearLayout twitterQL = rootView.findViewById(R.id.ll_twitter);
        twitterQL.getLayoutParams().width = displayMetrics.widthPixels / 6;
        twitterQL.getLayoutParams().height = displayMetrics.widthPixels / 5;
        // Each social cell is shown when its link field is non-empty, and opens that link through
        // loadWebView.
        if (pageList.get(0).getTwitter().length() > 0) {
            Button tIcon = rootView.findViewById(R.id.twitterIcon);
            TextView twitterText = rootView.findViewById(R.id.twitterText);
            twitterText.setTextColor(Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.iconColor))));
            tIcon.setTextColor(Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.iconColor))));
            tIcon.setTypeface(FontManager.getTypeface(getContext(), "fonts/fa-solid-900.ttf"));

            tIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Launch in a web view
                    loadWebView(pageList.get(0).getTwitter());
                }
            });
        } else {
            twitterQL.setVisibility(View.GONE);
        }
        // Facebook
        LinearLayout facebookQL = rootView.findViewById(R.id.ll_facebook);
        facebookQL.getLayoutParams().width = displayMetrics.widthPixels / 6;
        facebookQL.getLayoutParams().height = displayMetrics.widthPixels / 5;
        // Same pattern as the cell above, for the second social link.
        if (pageList.get(0).getFacebook().length() > 0) {
            Button fIcon = rootView.findViewById(R.id.facebookIcon);
            TextView facebookText = rootView.findViewById(R.id.facebookText);
            facebookText.setTextColor(Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.iconColor))));
            fIcon.setTextColor(Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.iconColor))));
            fIcon.setTypeface(FontManager.getTypeface(getContext(), "fonts/fa-solid-900.ttf"));
            fIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Launch in a web view
                    loadWebView(pageList.get(0).getFacebook());
                }
            });
        } else {
            facebookQL.setVisibility(View.GONE);
        }
        // Linked in
        LinearLayout linkedInQL = rootView.findViewById(R.id.ll_linkedin);
        linkedInQL.getLayoutParams().width = displayMetrics.widthPixels / 6;
        linkedInQL.getLayoutParams().height = displayMetrics.widthPixels / 5;
        // Same pattern again, for the third social link.
        if (pageList.get(0).getLinkedIn().length() > 0) {
            Button inIcon = rootView.findViewById(R.id.linkedinIcon);
            TextView linkedInText = rootView.findViewById(R.id.linkedinText);
            linkedInText.setTextColor(Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.iconColor))));
            inIcon.setTextColor(Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.iconColor))));
            inIcon.setTypeface(FontManager.getTypeface(getContext(), "fonts/fa-solid-900.ttf"));
            inIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Launch in a web view
                    loadWebView(pageList.get(0).getLinkedIn());
                }
            });
        } else {
            linkedInQL.setVisibility(View.GONE);
        }
        // Youtube
        LinearLayout youtubeQL = rootView.findViewById(R.id.ll_youtube);
        // This embedded player view is separate from the content WebView that loadHTML fills.
        WebView myWebView = rootView.findViewById(R.id.youtubeWebView);
        youtubeQL.getLayoutParams().width = displayMetrics.widthPixels / 6;
        youtubeQL.getLayoutParams().height = displayMetrics.widthPixels / 5;
        // Load in the youtube link in an iframe
        int width = (int) (displayMetrics.widthPixels / displayMetrics.density) - 20;
        // The iframe size is in dp: screen width over density, less 20, with height at a 560 to
        // 315 ratio. A 1080 px screen at density 3 gives 340 by 191.
        int height = (int) ((float) (width / 560.0) * 315.0F);
        // The cell is hidden in both branches; the branches differ only in whether the player
        // WebView is shown.
        youtubeQL.setVisibility(View.GONE);
        if (pageList.get(0).getYoutube().length() > 0) {
            // The iframe markup is loaded straight from a string with loadData, so there is no
            // base URL.
            myWebView.loadData("<iframe width = '" + width + "' height = ' " + height + "' src='" + pageList.get(0).getSessionContactEmail() + "' frameborder='0' allowfullscreen></iframe>", "text/html; charset=UTF-8", "utf-8");
            // Links followed inside the player stay in this WebView instead of going to a browser.
            // Returning true tells the WebView the URL has been handled.
            myWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {

                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                }
            });
            // The chrome client adds full-screen video support. JavaScript and multiple windows
            // are turned on for this player view only, not for the content view.
            myWebView.setWebChromeClient(new ChromeClient());
            myWebView.getSettings().setJavaScriptEnabled(true);
            myWebView.getSettings().setSupportMultipleWindows(true);
            myWebView.setVerticalScrollBarEnabled(true);
        } else {
            youtubeQL.setVisibility(View.GONE);
            myWebView.setVisibility(View.GONE);
        }

    }

    /* Chrome client */
    private class ChromeClient extends WebChromeClient {
        /**
         * Non-null only while a full-screen view is on screen; the other methods test it to know
         * the current state.
         */
        private View mCustomView;
        /**
         * Saved from onShowCustomView and called once in onHideCustomView so the WebView learns
         * the full-screen view has closed.
         */
        private WebChromeClient.CustomViewCallback mCustomViewCallback;
        protected FrameLayout mFullscreenContainer;
        /**
         * Requested orientation saved before going full screen and restored on exit.
         */
        private int mOriginalOrientation;
        /**
         * System UI flags saved before the immersive flags replace them, and restored on exit.
         */
        private int mOriginalSystemUiVisibility;

        ChromeClient() {
        }

        /**
         * Returns null until a custom view is showing. After that it decodes the bundled
         * video_poster drawable.
         */
        public Bitmap getDefaultVideoPoster() {
            if (mCustomView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(getContext().getResources(), R.drawable.video_poster);
        }

        /**
         * Undoes onShowCustomView step by step: it removes the view, restores the UI flags and
         * orientation, then notifies the saved callback. It needs onShowCustomView to have run
         * first, because the callback must be set.
         */
        public void onHideCustomView() {
            ((FrameLayout) getActivity().getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            getActivity().getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            getActivity().setRequestedOrientation(this.mOriginalOrientation);
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
        }

        /**
         * A second show request while one is active closes the current view instead of stacking
         * another.
         */
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            if (this.mCustomView != null) {
                onHideCustomView();
                return;
            }
            this.mCustomView = view;
            // Saved before the immersive flags are applied so onHideCustomView can put them back.
            this.mOriginalSystemUiVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = getActivity().getRequestedOrientation();
            this.mCustomViewCallback = callback;
            ((FrameLayout) getActivity().getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The layout flags keep the content laid out as if the bars were there, while the hide
            // and immersive flags remove the status and navigation bars.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    // Load the web view
    private void loadWebView(String urlString) {
        // Add screen to front
        Bundle bundle = new Bundle();
        // All web actions on this screen end here. The URL opens in a WebFragment that replaces
        // the navigation host, tagged and back-stacked under this pageID so Back returns to this
        // page.
        WebFragment newWebFragment = new WebFragment();
        bundle.putString("url", urlString);
        newWebFragment.setArguments(bundle);
        getFragmentManager().beginTransaction()
                .replace(R.id.nav_host_fragment, newWebFragment, pageList.get(0).getPageID().toString())
                .addToBackStack(pageList.get(0).getPageID().toString())
                .commit();
    }
}
