/*
 * Builds one menu screen of a conference app from a local SQL database and routes taps on its
 * entries to other screens. onCreateView reads the fragment arguments and the "releaseInfo"
 * preferences, then calls prepareNavigationData to fill navigationList from the database, so both
 * must happen before any layout work. The navigation type then picks a layout: a column of
 * buttons, a RecyclerView list, a grid, or one of three expandable lists. Taps on buttons, rows
 * and grid cells all go through buttonAction, which opens the next fragment in nav_host_fragment
 * on the back stack, often another NavigationFragment with new arguments. The search box and the
 * bookmark toggle rebuild navigationList and hand it to the list adapter again.
 */
package lib.dem.conference2012.ui.NavigationFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import lib.dem.conference2012.R;
import lib.dem.conference2012.adapter.NavigationLinearAdapter;
import lib.dem.conference2012.helper.Animation;
import lib.dem.conference2012.helper.ClickListener;
import lib.dem.conference2012.helper.DatabaseHelper;
import lib.dem.conference2012.models.Navigation;
import lib.dem.conference2012.models.Page;
import lib.dem.conference2012.models.Realm.MyAgendaRealm;
import lib.dem.conference2012.ui.BCDeviceFragment.BCDeviceFragment;
import lib.dem.conference2012.ui.BCFragment.BCFragment;
import lib.dem.conference2012.ui.BCFragment.NavigationBCFragment;
import lib.dem.conference2012.ui.GoogleMapFragment.GoogleMapFragment;
import lib.dem.conference2012.ui.MotionDecisionFragment.MotionDecisionFragment;
import lib.dem.conference2012.ui.MotionMyCardsFragment.MotionMyCardsFragment;
import lib.dem.conference2012.ui.MyAppointmentFragment.MyAppointmentFragment;
import lib.dem.conference2012.ui.NavigationChatFragment.NavigationChatFragment;
import lib.dem.conference2012.ui.NavigationDocumentFragment.NavigationDocumentFragment;
import lib.dem.conference2012.ui.NavigationFragment.ExpandableListView.MyAgendaListAdapter;
import lib.dem.conference2012.ui.NavigationFragment.ExpandableListView.MyAgendaListDataPump;
import lib.dem.conference2012.ui.NavigationFragment.ExpandableListView.MyBookmarkListAdapter;
import lib.dem.conference2012.ui.NavigationFragment.ExpandableListView.MyBookmarkListDataPump;
import lib.dem.conference2012.ui.NavigationFragment.ExpandableListView.MySearchAllListAdapter;
import lib.dem.conference2012.ui.NavigationFragment.ExpandableListView.MySearchAllListDataPump;
import lib.dem.conference2012.ui.NavigationNotesFragment.NavigationNotesFragment;
import lib.dem.conference2012.ui.NavigationNotificationFragment.NavigationNotificationFragment;
import lib.dem.conference2012.ui.NavigationProfileFragment.NavigationProfileFragment;
import lib.dem.conference2012.ui.NavigationProfileFragment.NavigationProfileGridFragment;
import lib.dem.conference2012.ui.PDFFragment.PDFFragment;
import lib.dem.conference2012.ui.PageFragment.PageFragment;
import lib.dem.conference2012.ui.ScannedSessions.SessionScanFragment;
import lib.dem.conference2012.ui.SpeakerQuestionFragment.SpeakerQuestionFragment;
import lib.dem.conference2012.ui.SponsorGraphicFragment.SponsorGraphicFragment;
import lib.dem.conference2012.ui.UserFragment.UserFragment;
import lib.dem.conference2012.ui.WebFragment.WebFragment;

/**
 * The two listener interfaces let this fragment receive search text from the SearchView set up in
 * onCreateOptionsMenu, and expand or collapse events from a menu item.
 */
public class NavigationFragment extends Fragment implements SearchView.OnQueryTextListener, MenuItem.OnActionExpandListener {

    ActionBar toolbar;
    TextView subTitle;
    /**
     * Set in onCreateView and used for every pixel size on this screen, such as button widths,
     * banner scaling and grid column width, so all layouts scale with the screen in pixels rather
     * than dp.
     */
    DisplayMetrics dm;
    ImageButton logoButton;
    ExpandableListView expandableListView;
    ImageButton sponsorBannerBtn;
    /**
     * Three separate adapters exist because each expandable mode has its own data pump; expandAll
     * only ever works on the search-all adapter.
     */
    MyAgendaListAdapter expandableListAdapter;
    MyBookmarkListAdapter expandableListBookmarkAdapter;
    MySearchAllListAdapter expandableListSearchAllAdapter;
    /**
     * Group titles are taken from the keys of expandableListDetail, so the group at position i is
     * whatever key the map iterates to in i-th place, and the child click handlers depend on that
     * position.
     */
    List<String> expandableListTitle;
    /**
     * Each child string is parsed with Integer.parseInt when tapped, so every child value must be
     * an integer string or the click throws NumberFormatException.
     */
    HashMap<String, List<String>> expandableListDetail;
    /**
     * Paths of the background slideshow images for this menu, as returned by the database; entries
     * may be null and are then skipped.
     */
    String[] animationNames;
    /**
     * Filled only in grid and expandable modes, in the same order as navigationList, so a grid
     * position maps straight back to a navigationList index.
     */
    GridMenuItem[] menuItems;
    AnimationDrawable splashAnimation;
    SharedPreferences settings;
    /**
     * Written by prepareForeignID just before the cards screen is opened and passed to it as
     * "foreignID".
     */
    int foreignID = 0;
    /**
     * Refreshed by getSponsorName on every tap; a value longer than three characters makes
     * buttonAction push a sponsor screen on top of the chosen destination.
     */
    String sponsorGraphicName = "";
    /**
     * Filled as a side effect of prepareNavigationData when an item's reuse identifier contains
     * "sponsor"; if several such items exist, the last one read wins.
     */
    String sponsorBannerName = "";
    /**
     * Read only when the sponsor banner is tapped, so it holds whatever getSponsorBanner stored
     * last.
     */
    String sponsorBannerURL = "";
    int sponsorID = 0;
    /**
     * Toggled by the bookmark menu button; when true, prepareNavigationData keeps only rows whose
     * page ID has a MyAgendaRealm entry.
     */
    Boolean filtered = false;

    private NavigationFragmentModel navigationFragmentModel;
    private OnFragmentInteractionListener mListener;
    private RecyclerView recyclerView;
    /**
     * Created only in the "empty" mode without a ".png" category; in every other mode it stays
     * null, which is why prepareNavigationData checks it before notifying.
     */
    private NavigationLinearAdapter mLinearAdapter;
    /**
     * Cleared and refilled in place by prepareNavigationData rather than replaced, and indexed by
     * the position passed to buttonAction.
     */
    private ArrayList<Navigation> navigationList = new ArrayList<>();
    /**
     * Pages loaded by loadTable for the "table" entry type; only the first one is opened.
     */
    private ArrayList<Page> tableList = new ArrayList<>();

    /**
     * The five navigation fields below come from the fragment arguments and decide which rows are
     * loaded and which layout is built.
     */
    private String navigationType;
    private String navigationTitle;
    private String navigationCategory;
    private Integer navigationParentID;
    private Integer navigationMenuID;

    /**
     * Bundle keys for the arguments; buttonAction writes the same keys as literal strings when it
     * creates child NavigationFragment instances, so the two must stay equal.
     */
    private static final String parameterType = "type";
    private static final String parameterTitle = "title";
    private static final String parameterParentID = "parentID";
    private static final String parameterCategory = "category";
    private static final String parameterMenuID = "menuID";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Bundle.getInt returns 0 for a missing key, so a call without "parentID" is treated as a
        // top-level screen that shows the slideshow and the main menu banner.
        if (getArguments() != null) {
            navigationType = getArguments().getString(parameterType);
            navigationTitle = getArguments().getString(parameterTitle);
            navigationParentID = getArguments().getInt(parameterParentID);
            navigationMenuID = getArguments().getInt(parameterMenuID);
            navigationCategory = getArguments().getString(parameterCategory);
        }

        // The preferences must be loaded before prepareNavigationData, which reads the data path
        // and user ID from them.
        settings = getActivity().getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);

        // The list is loaded before the options-menu decision below, because that decision looks
        // at the type of the first item.
        prepareNavigationData();

        // The options menu is on for the two expandable modes that use it and for lists whose
        // first item's type contains "session"; an empty list gets no menu. For example, a plain
        // page list gets none, while a session list gets the search and bookmark buttons.
        if (navigationType.equalsIgnoreCase("expandable")) {
            setHasOptionsMenu(true);
        } else if (navigationType.equalsIgnoreCase("expandableAll")) {
            setHasOptionsMenu(true);
        } else if (navigationList.isEmpty()) {
            setHasOptionsMenu(false);
        } else {
            if (navigationList.get(0).getMenuItemType().contains("session")) {
                setHasOptionsMenu(true);
            } else {
                setHasOptionsMenu(false);
            }
        }

        navigationFragmentModel = ViewModelProviders.of(this).get(NavigationFragmentModel.class);
        View view = inflater.inflate(R.layout.fragment_navigation, container, false);

        dm = getResources().getDisplayMetrics();

        // Hidden first; only the grid layout makes the sponsor banner visible again.
        sponsorBannerBtn = view.findViewById(R.id.sponsorBannerBtn);
        sponsorBannerBtn.setVisibility(View.GONE);

        // One database connection serves the background and banner lookups below and is closed
        // once the header is built; later methods open their own connections.
        DatabaseHelper db = new DatabaseHelper(getContext(), settings.getString("dataPath",""));
        db.openDataBase();
        this.animationNames = db.getBackgroundGraphics(0, navigationMenuID);

        final ImageView splashView = (ImageView) view.findViewById(R.id.splash_anim_view);
        // Only top-level screens, with parentID 0, show the slideshow; nested screens hide the
        // view so the list starts at the top.
        if (navigationParentID == 0) {
            if (animationNames.length > 0) {
                try{
                    // Build the background slideshow frames
                    Drawable frames[] = new Drawable[animationNames.length];
                    // Each stored path has "/uploads/" removed and is resolved under the data
                    // path. A missing file is replaced by one of two bundled images, chosen by
                    // comparing the AppApiKey setting with a fixed string. A null name leaves its
                    // frame slot null.
                    for (int i = 0 ; i < animationNames.length; i++) {
                        if (animationNames[i] != null ) {
                            if (new File(settings.getString("dataPath", "none")+animationNames[i].replace("/uploads/","")).exists()) {
                                frames[i] = BitmapDrawable.createFromPath(settings.getString("dataPath", "")+animationNames[i].replace("/uploads/", ""));
                            } else {
                                if (settings.getString("AppApiKey", "abc").equalsIgnoreCase("YOUR-APP-API-KEY")) {
                                    frames[i] = getResources().getDrawable(R.drawable.bg);//alternate background image
                                } else {
                                    frames[i] = getResources().getDrawable(R.drawable.background);//alternate background image
                                }
                            }
                        }
                    }
                    // Any failure while loading frames or starting the transition is caught below,
                    // so the screen is still built, only without a slideshow.
                    final Animation animation = new Animation(frames);
                    splashView.setImageDrawable(animation);
                    animation.startTransition(1000, 3000);
                } catch (Exception e) {
                    // do nothing
                }
            }
        }
        else {
            splashView.setVisibility(View.GONE);
        }

        TextView titleView = (TextView) view.findViewById(R.id.text_dashboard);
        titleView.setText(navigationTitle);
        // Color.parseColor needs a "#RRGGBB" or "#AARRGGBB" string, so both the stored mainColor
        // and the colorPrimary fallback must be in that form.
        titleView.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));

        logoButton = (ImageButton) view.findViewById(R.id.logo);
        String graphicName = "";
        String graphicForURL = "";

        // Top-level screens read the banner by menu ID and nested ones by parent ID; in both
        // results element 1 is used as the image path and element 3 as the link, and each query
        // runs twice to fetch the two values.
        if (navigationParentID == 0) {
            graphicName = db.getMainMenuBanner(navigationMenuID)[1];
            graphicForURL = db.getMainMenuBanner(navigationMenuID)[3];
        } else {
            graphicName = db.getBottomBanner(navigationParentID)[1];
            graphicForURL = db.getBottomBanner(navigationParentID)[3];
        }
        // The banner is shown only when the stored path contains "uploads"; any other value, and
        // null, hides the logo button.
        if (graphicName != null ) {
            if (graphicName.contains("uploads")) {
                try {
                    Drawable header = BitmapDrawable.createFromPath(settings.getString("dataPath", "") + graphicName.replace("/uploads/", ""));
                    logoButton.setImageDrawable(header);
                    logoButton.setVisibility(View.VISIBLE);
                    // Scales the banner to the full screen width and keeps its aspect ratio. For
                    // example, a 540x200 image on a 1080 px screen gives a scale of 2.0 and a height of
                    // 400. If the file cannot be loaded, the exception is caught before the title
                    // is hidden.
                    float scale = (dm.widthPixels) / (float) header.getIntrinsicWidth();
                    int newHeight = (int) (header.getIntrinsicHeight() * scale);
                    logoButton.getLayoutParams().width = dm.widthPixels;
                    logoButton.getLayoutParams().height = newHeight;
                    // Copied to a final local so the click listener can capture it.
                    final String urlString = graphicForURL;
                    logoButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A link of three characters or fewer, including an empty one, makes
                            // the banner tap do nothing.
                            if (urlString.length() > 3) {
                                Bundle bundle = new Bundle();
                                WebFragment webFragment = new WebFragment ();
                                bundle.putString("url", urlString);
                                webFragment.setArguments(bundle);
                                getFragmentManager().beginTransaction()
                                        .replace(R.id.nav_host_fragment, webFragment, "bannerURL")
                                        .addToBackStack("bannerURL")
                                        .commit();
                            }
                        }
                    });
                    // The text title is hidden only after the banner has loaded and been sized; if
                    // anything above throws, the title stays visible.
                    titleView.setVisibility(View.GONE);
                } catch (Exception e) {
                    // do nothing
                }
            } else {
                logoButton.setVisibility(View.GONE);
            }
        } else {
            logoButton.setVisibility(View.GONE);
        }

        // Closed before the layout branches; the long-press and tap handlers open fresh
        // connections when they need the database.
        db.close();

        subTitle = (TextView) view.findViewById(R.id.text_dashboardSub);
        subTitle.setVisibility(View.GONE);
        // The subtitle is shown for "empty" lists whose first item is a session; the first item is
        // only read when the list is not empty.
        if (navigationType.contains("empty") && !navigationList.isEmpty() && navigationList.get(0).getMenuItemType().contains("session")) {
            subTitle.setVisibility(View.VISIBLE);
        }
        // The "empty" type has two layouts: a category naming a ".png" file gives large image
        // buttons, any other category gives a scrolling RecyclerView list.
        if (navigationType.equalsIgnoreCase("empty")) {

            // In the image-button layout the category is the background file name, loaded under
            // the data path for every button.
            if (navigationCategory.contains(".png")) {
                GridView gridview = (GridView) view.findViewById(R.id.gridview);
                gridview.setVisibility(View.GONE);

                LinearLayout linear = (LinearLayout) view.findViewById(R.id.linear);

                expandableListView = view.findViewById(R.id.expandableListView);
                expandableListView.setVisibility(View.GONE);

                recyclerView = view.findViewById(R.id.recycler_view);
                recyclerView.setVisibility(View.GONE);

                // Sizes come from the screen: on a 1080x1920 screen each button is 324 px wide
                // (30%) and 640 px high (a third of the height), with 54 px side margins and 108
                // px left padding; text grows from 18 to 24 only when the width exceeds 1100 px.
                int buttonWidth = (int) (dm.widthPixels * 0.3);
                int ideal = dm.heightPixels / 3;
                float textSize = 18;
                if (dm.widthPixels > 1100)
                    textSize = 24;

                // Each button's view ID is its list index, and the click handler passes that index
                // to buttonAction, so the buttons must be added in navigationList order.
                for (int buttonQuantity = 0 ; buttonQuantity < navigationList.size(); buttonQuantity++) {

                    Button btn = new Button(getContext());
                    btn.setMinWidth(0);
                    btn.setMinimumWidth(0);
                    btn.setMinHeight(0);
                    btn.setMinimumHeight(0);
                    btn.setPadding((int) (dm.widthPixels * 0.1),0,10,0);
                    final int id_ = buttonQuantity;
                    btn.setId(id_);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins((int) (dm.widthPixels * 0.05), 5, (int) (dm.widthPixels * 0.05), 5);
                    params.width = buttonWidth;
                    params.height = ideal;
                    btn.setLayoutParams(params);
                    // An item color containing "#" overrides the app's main color for this
                    // button's text.
                    if (navigationList.get(buttonQuantity).getItemColor().contains("#")) {
                        btn.setTextColor(Color.parseColor(navigationList.get(buttonQuantity).getItemColor()));
                    } else {
                        btn.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
                    }
                    // If the category image cannot be decoded, createFromPath returns null and a
                    // bundled background is used instead: background2 when the category contains
                    // "2.png", otherwise background1.
                    Drawable background = BitmapDrawable.createFromPath(settings.getString("dataPath", "")+ navigationCategory);
                    if (background == null) {//use default background
                        if (navigationCategory.contains("2.png")) {
                            btn.setBackground(getResources().getDrawable(R.drawable.background2));
                        } else {
                            btn.setBackground(getResources().getDrawable(R.drawable.background1));
                        }
                    } else {
                        btn.setBackground(background);
                    }

                    // Clearing the transformation method turns off the default all-caps styling of
                    // Button text, so titles keep their case.
                    btn.setTransformationMethod(null);
                    btn.setTextSize(textSize);
                    btn.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    btn.setText(navigationList.get(buttonQuantity).getItemTitle());

                    btn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            buttonAction(id_);
                        }
                    });

                    linear.addView(btn);
                }

                // Returns early, so the shared return at the end of the method is not reached for
                // this layout.
                return view;
            } else {
                // The list layout hides the three other containers and fills the RecyclerView from
                // navigationList.
                GridView gridview = (GridView) view.findViewById(R.id.gridview);
                gridview.setVisibility(View.GONE);

                LinearLayout linear = (LinearLayout) view.findViewById(R.id.linear);
                linear.setVisibility(View.GONE);

                expandableListView = view.findViewById(R.id.expandableListView);
                expandableListView.setVisibility(View.GONE);

                recyclerView = view.findViewById(R.id.recycler_view);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
                // Short taps go to buttonAction. Long taps open the booking page for closed
                // sessions or add and remove a session in the personal agenda.
                mLinearAdapter = new NavigationLinearAdapter(navigationList, getContext(), new ClickListener() {
                    @Override
                    public void onPositionClicked(int position) {
                        buttonAction(position);
                    }

                    @Override
                    public void onLongClicked(int position) {

                        Navigation nav = navigationList.get(position);
                        // A closed session opens a web booking page on the CMS URL, with the page
                        // ID in the path and the user token and event key as query parameters.
                        if (nav.getClosedSession() == 1) {
                            String url = settings.getString("CMS_URL", "") + "/web/session/book/" + nav.getPageID().toString() + "?userAPIKey=" + settings.getString("token","none") + "&eventAPIKey=" + settings.getString("eventAPIKey","none");

                            Bundle bundle = new Bundle();
                            WebFragment webFragment = new WebFragment ();
                            bundle.putString("url", url);
                            webFragment.setArguments(bundle);
                            getFragmentManager().beginTransaction()
                                    .replace(R.id.nav_host_fragment, webFragment, nav.getPageID().toString())
                                    .addToBackStack(nav.getPageID().toString())
                                    .commit();
                        } else {
                            // Only items whose type is exactly "session", ignoring case, are
                            // toggled; a long press on any other item only refreshes the list.
                            if (nav.getMenuItemType().equalsIgnoreCase("session")) {
                                Realm sessionsDb = Realm.getDefaultInstance();
                                RealmResults<MyAgendaRealm> agendaDb = sessionsDb.where(MyAgendaRealm.class)
                                        .equalTo("pageID", nav.getPageID())
                                        .findAll();

                                // A page already in the agenda is removed, so a second long press
                                // undoes the first.
                                if (agendaDb.size() > 0) {
                                    try {
                                        // The delete has to run inside a Realm write transaction;
                                        // the finally block only logs.
                                        sessionsDb.beginTransaction();
                                        agendaDb.deleteAllFromRealm();
                                        sessionsDb.commitTransaction();
                                    } finally {
                                        Log.e("Constraints", "run: myagenda prepopulated finished");
                                    }
                                } else {
                                    try {
                                        DatabaseHelper db = new DatabaseHelper(getContext(), settings.getString("dataPath", "none"));
                                        db.openDataBase();

                                        // The page row is looked up by ID so that its start time
                                        // and other values can be copied into the agenda record.
                                        String[][] sessionMatrix = db.getPages("SELECT * FROM pages WHERE pageID  = " + nav.getPageID() + ";");

                                        db.close();

                                        String sessionTime = "";
                                        // Every pass formats column 11 of row 0, turning the
                                        // stored "yyyy-MM-dd HH:mm:ss" value into a weekday, day,
                                        // short month and year string; a parse failure leaves
                                        // sessionTime empty.
                                        for (int counter = 0 ; counter < sessionMatrix.length ; counter++) {
                                            SimpleDateFormat dbDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
                                            SimpleDateFormat finalDate = new SimpleDateFormat("EEEE dd MMM yyyy", Locale.UK);
                                            try {
                                                sessionTime = finalDate.format(dbDate.parse(sessionMatrix[0][11]));
                                            } catch (java.text.ParseException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        sessionsDb.beginTransaction();
                                        // Column 0 of the page row is parsed as the record's page
                                        // ID and column 33 as its other integer field;
                                        // insertOrUpdate writes the new agenda entry inside the
                                        // open transaction.
                                        sessionsDb.insertOrUpdate(new MyAgendaRealm(Integer.parseInt(sessionMatrix[0][0]),0, sessionTime, sessionMatrix[0][11] , "", Integer.parseInt(sessionMatrix[0][33]), "", "", "", ""));
                                        sessionsDb.commitTransaction();


                                    } finally {
                                        Log.e("Constraints", "run: myagenda prepopulated finished");
                                    }
                                }
                                // Runs after either branch, closing the Realm instance this long
                                // press opened.
                                sessionsDb.close();
                            }
                        }
                        // Redraws the rows once the agenda change is stored.
                        mLinearAdapter.notifyDataSetChanged();

                    }
                });
                recyclerView.setAdapter(mLinearAdapter);
            }
        } else if (navigationType.equalsIgnoreCase("longButton")) {
            logoButton.setVisibility(View.VISIBLE);

            GridView gridview = (GridView) view.findViewById(R.id.gridview);
            gridview.setVisibility(View.GONE);

            titleView.setVisibility(View.GONE);

            expandableListView = view.findViewById(R.id.expandableListView);
            expandableListView.setVisibility(View.GONE);

            recyclerView = view.findViewById(R.id.recycler_view);
            recyclerView.setVisibility(View.GONE);

            LinearLayout linear = (LinearLayout) view.findViewById(R.id.linear);

            // On a 1080x1920 screen each button is 972 px wide (90%) and 213 px high (a ninth of
            // the height), icons are 72 px square, and text is 15, or 18 on screens wider than
            // 1100 px.
            int buttonWidth = (int) (dm.widthPixels * 0.9);
            int ideal = dm.heightPixels/9;
            float textSize = 15;
            if (dm.widthPixels > 1100)
                textSize = 18;

            int imageSide = dm.widthPixels / 15;

            for (int buttonQuantity = 0 ; buttonQuantity < navigationList.size(); buttonQuantity++) {

                Button btn = new Button(getContext());
                btn.setMinWidth(0);
                btn.setMinimumWidth(0);
                btn.setMinHeight(0);
                btn.setMinimumHeight(0);
                btn.setPadding(20,0,20,0);
                final int id_ = buttonQuantity;
                btn.setId(id_);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                params.setMargins((int) (dm.widthPixels * 0.05), 5, (int) (dm.widthPixels * 0.05), 5);
                params.width = buttonWidth;
                params.height = ideal;
                btn.setLayoutParams(params);
                // A fully transparent background, so only the text, the icon or a background set
                // below is visible.
                btn.setBackgroundColor(Color.parseColor("#00000000"));
                btn.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
                btn.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
                btn.setTransformationMethod(null);
                btn.setTextSize(textSize);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    // Android O and later shrink the text to fit, from 17 dip down to 1 dip in 1
                    // dip steps; older versions keep the fixed size.
                    btn.setAutoSizeTextTypeUniformWithConfiguration(1, 17, 1, TypedValue.COMPLEX_UNIT_DIP);
                }
                btn.setGravity(Gravity.CENTER);
                try {
                    // Items whose reuse identifier contains "background1.png" get either the title
                    // with an icon on the right, when an icon path of more than three characters
                    // exists, or a rounded card with the title in bold and the subtitle in
                    // italics.
                    if (navigationList.get(buttonQuantity).getReuseIdentifier().contains("background1.png")) {
                        if (navigationList.get(buttonQuantity).getItemIconImage().length() > 3) {
                            Drawable icon = BitmapDrawable.createFromPath(settings.getString("dataPath", "") + navigationList.get(buttonQuantity).getItemIconImage().replace("/uploads/", ""));
                            icon.setBounds(0, 0, imageSide, imageSide);
                            btn.setText(navigationList.get(buttonQuantity).getItemTitle());
                            btn.setCompoundDrawables(null, null, icon, null);
                        } else {
                            btn.setBackgroundResource(R.drawable.grid_item_corner);
                            btn.setText(Html.fromHtml("<b>" + navigationList.get(buttonQuantity).getItemTitle() + "</b>" + "<br />" + "<i>" + navigationList.get(buttonQuantity).getItemSubTitle() + "</i>" + "<br />"));
                        }
                    } else {
                        // Other items use their own text color when it contains "#", and the reuse
                        // identifier is loaded as a background image under the data path; if it
                        // cannot be decoded the button stays transparent.
                        btn.setLayoutParams(params);
                        if (navigationList.get(buttonQuantity).getItemColor().contains("#")) {
                            btn.setTextColor(Color.parseColor(navigationList.get(buttonQuantity).getItemColor()));
                        } else {
                            btn.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
                        }
                        Drawable background = BitmapDrawable.createFromPath(settings.getString("dataPath", "")+ navigationList.get(buttonQuantity).getReuseIdentifier());
                        if (background != null) {
                            btn.setBackground(background);
                        }
                    }
                } catch (Exception e) {
                    // do nothing
                }

                btn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        buttonAction(id_);
                    }
                });

                linear.addView(btn);
            }

            return view;

        } else if (navigationType.equalsIgnoreCase("grid")) {
            logoButton.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);

            menuItems = new GridMenuItem[navigationList.size()];
            for (int i = 0 ; i < navigationList.size(); i++) {
                // An item without an icon path falls back to "icondefault.png".
                String imageName = "icondefault.png";
                if (navigationList.get(i).getItemIconImage().length() > 0) {
                    imageName = navigationList.get(i).getItemIconImage();
                }
                menuItems[i] = new GridMenuItem(navigationList.get(i).getItemTitle(),navigationList.get(i).getMenuItemType(),imageName,navigationList.get(i).getAppButtonID(),navigationList.get(i).getReuseIdentifier(),navigationList.get(i).getMenuItemID(),navigationList.get(i).getMapID(),navigationList.get(i).getUserID(),navigationList.get(i).getItemSubTitle(),navigationList.get(i).getAbstractType(),navigationList.get(i).getUserType(),navigationList.get(i).getPageID());
            }
            GridView gridview = (GridView) view.findViewById(R.id.gridview);

            GridMenuItemAdapter adapter = new GridMenuItemAdapter (getContext(), menuItems);
            // Four columns on any screen: 1080 px gives 270 px per column.
            gridview.setColumnWidth(dm.widthPixels / 4);

            gridview.setAdapter(adapter);

            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v,
                                        int position, long id) {
                    // The grid position equals the navigationList index because menuItems was
                    // built in the same order.
                    buttonAction(position);
                }
            });

            LinearLayout linear = (LinearLayout) view.findViewById(R.id.linear);
            linear.setVisibility(View.GONE);

            recyclerView = view.findViewById(R.id.recycler_view);
            recyclerView.setVisibility(View.GONE);

            expandableListView = view.findViewById(R.id.expandableListView);
            expandableListView.setVisibility(View.GONE);

            // The banner name is set by prepareNavigationData through getSponsorBanner; a value
            // longer than three characters shows the banner full width at a fixed 500 px height.
            if (sponsorBannerName.length() > 3 ) {
                sponsorBannerBtn.setVisibility(View.VISIBLE);

                Drawable background = BitmapDrawable.createFromPath(settings.getString("dataPath", "") + sponsorBannerName.replace("/uploads/", ""));
                sponsorBannerBtn.setBackground(background);
                sponsorBannerBtn.getLayoutParams().width = dm.widthPixels;
                int bannerHeight = 500;

                sponsorBannerBtn.getLayoutParams().height = bannerHeight;

                sponsorBannerBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        WebFragment webFragment = new WebFragment ();
                        bundle.putString("url", sponsorBannerURL);
                        webFragment.setArguments(bundle);
                        getFragmentManager().beginTransaction()
                                .replace(R.id.nav_host_fragment, webFragment, "sponsorBanner")
                                .addToBackStack("sponsorBanner")
                                .commit();
                    }
                });
            }

        } else if (navigationType.equalsIgnoreCase("expandable")) {
            // Cells are built as in the grid layout but keep empty icon paths unchanged.
            menuItems = new GridMenuItem[navigationList.size()];
            for (int i = 0 ; i < navigationList.size(); i++) {
                menuItems[i] = new GridMenuItem(navigationList.get(i).getItemTitle(),navigationList.get(i).getMenuItemType(),navigationList.get(i).getItemIconImage(),navigationList.get(i).getAppButtonID(),navigationList.get(i).getReuseIdentifier(),navigationList.get(i).getMenuItemID(),navigationList.get(i).getMapID(),navigationList.get(i).getUserID(),navigationList.get(i).getItemSubTitle(),navigationList.get(i).getAbstractType(),navigationList.get(i).getUserType(),navigationList.get(i).getPageID());
            }

            expandableListView = (ExpandableListView) view.findViewById(R.id.expandableListView);

            // The agenda groups come from the data pump for the stored event ID, which defaults to
            // 1, and this screen's category.
            expandableListDetail = MyAgendaListDataPump.getData(settings.getInt("eventID", 1), navigationCategory);
            expandableListTitle = new ArrayList<String>(expandableListDetail.keySet());
            expandableListAdapter = new MyAgendaListAdapter(getContext(), expandableListTitle, expandableListDetail);
            expandableListView.setAdapter(expandableListAdapter);
            expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                @Override
                public void onGroupExpand(int groupPosition) {
                }
            });

            expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

                @Override
                public void onGroupCollapse(int groupPosition) {
                }
            });

            expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                @Override
                public boolean onChildClick(ExpandableListView parent, View v,
                                            int groupPosition, int childPosition, long id) {
                    // positive IDs are pages, the rest are personal appointments
                    if (Integer.parseInt(expandableListDetail.get(
                            expandableListTitle.get(groupPosition)).get(childPosition)) > 0) {
                        Bundle bundle = new Bundle();
                        PageFragment pageFragment = new PageFragment();
                        bundle.putInt("pageID", Integer.parseInt(expandableListDetail.get(
                                expandableListTitle.get(groupPosition)).get(
                                childPosition)));
                        pageFragment.setArguments(bundle);

                        getFragmentManager().
                                beginTransaction()
                                .replace(R.id.nav_host_fragment,pageFragment,"myAgenda")
                                .addToBackStack("myAgenda")
                                .commit();
                    } else {
                        Bundle bundle = new Bundle();
                        MyAppointmentFragment appointmentFragment = new MyAppointmentFragment();
                        bundle.putInt("pageID", Integer.parseInt(expandableListDetail.get(
                                expandableListTitle.get(groupPosition)).get(
                                childPosition)));
                        appointmentFragment.setArguments(bundle);

                        getFragmentManager().
                                beginTransaction()
                                .replace(R.id.nav_host_fragment,appointmentFragment,"myAgenda")
                                .addToBackStack("myAgenda")
                                .commit();
                    }
                    return false;
                }
            });

        // The expandable modes do not return early, so the other containers are hidden here and
        // the method ends at the shared return.
        LinearLayout linear = (LinearLayout) view.findViewById(R.id.linear);
        linear.setVisibility(View.GONE);

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setVisibility(View.GONE);

        GridView gridview = (GridView) view.findViewById(R.id.gridview);
        gridview.setVisibility(View.GONE);

    } else if (navigationType.equalsIgnoreCase("expandableAll")) {

    subTitle.setVisibility(View.VISIBLE);
    subTitle.setText("Find below all content of the app. Filter by entering your freesearch text above.");
    subTitle.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));

    expandableListView = (ExpandableListView) view.findViewById(R.id.expandableListView);

    // The category is the starting filter; onQueryTextChange later calls the same pump with the
    // typed text in its place.
    expandableListDetail = MySearchAllListDataPump.getData(settings.getInt("eventID", 1), navigationCategory, getContext(), -10);
    expandableListTitle = new ArrayList<>(expandableListDetail.keySet());
    expandableListSearchAllAdapter = new MySearchAllListAdapter(getContext(), expandableListTitle, expandableListDetail);
    expandableListView.setAdapter(expandableListSearchAllAdapter);
    // Must run after setAdapter, because expandAll reads the group count from the search-all
    // adapter.
    expandAll();
    expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

        @Override
        public void onGroupExpand(int groupPosition) {
        }
    });

    expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

        @Override
        public void onGroupCollapse(int groupPosition) {
        }
    });

    expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v,
                                    int groupPosition, int childPosition, long id) {
            Bundle bundle = new Bundle();
            // Only positive IDs navigate. Groups 0 to 3 open a page, group 5 opens a PDF by
            // abstract ID, and every other group, such as 4 or 6, opens a user profile; a tap on
            // an ID of 0 or below does nothing.
            if (Integer.parseInt(expandableListDetail.get(
                    expandableListTitle.get(groupPosition)).get(childPosition)) > 0) {
                if (groupPosition < 4) { // PAGE
                    PageFragment pageFragment = new PageFragment();
                    bundle.putInt("pageID", Integer.parseInt(expandableListDetail.get(
                            expandableListTitle.get(groupPosition)).get(
                            childPosition)));
                    pageFragment.setArguments(bundle);

                    getFragmentManager().
                            beginTransaction()
                            .replace(R.id.nav_host_fragment, pageFragment, "myDocs")
                            .addToBackStack("myDocs")
                            .commit();
                } else if (groupPosition == 5) { // PDF
                    PDFFragment pdfFragment = new PDFFragment();
                    bundle.putInt("abstractID", Integer.parseInt(expandableListDetail.get(
                            expandableListTitle.get(groupPosition)).get(
                            childPosition)));
                    pdfFragment.setArguments(bundle);

                    getFragmentManager().
                            beginTransaction()
                            .replace(R.id.nav_host_fragment, pdfFragment, "myDocs")
                            .addToBackStack("myDocs")
                            .commit();
                } else { //PROFILE
                    UserFragment userFragment = new UserFragment ();
                    bundle.putInt("pageID", Integer.parseInt(expandableListDetail.get(
                            expandableListTitle.get(groupPosition)).get(
                            childPosition)));
                    userFragment.setArguments(bundle);

                    getFragmentManager().
                            beginTransaction()
                            .replace(R.id.nav_host_fragment, userFragment, "myProfiles")
                            .addToBackStack("myProfiles")
                            .commit();
                }
            }
            // Returning false leaves the click unconsumed, so the list view keeps its default
            // handling.
            return false;
        }
    });

        LinearLayout linear = (LinearLayout) view.findViewById(R.id.linear);
        linear.setVisibility(View.GONE);

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setVisibility(View.GONE);

        GridView gridview = (GridView) view.findViewById(R.id.gridview);
        gridview.setVisibility(View.GONE);

    } else if (navigationType.equalsIgnoreCase("expandableBookmark")) {

            expandableListView = (ExpandableListView) view.findViewById(R.id.expandableListView);

            expandableListDetail = MyBookmarkListDataPump.getData(settings.getInt("eventID", 1), navigationCategory);
            expandableListTitle = new ArrayList<String>(expandableListDetail.keySet());
            expandableListBookmarkAdapter = new MyBookmarkListAdapter(getContext(), expandableListTitle, expandableListDetail);
            expandableListView.setAdapter(expandableListBookmarkAdapter);
            expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                @Override
                public void onGroupExpand(int groupPosition) {
                }
            });

            expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

                @Override
                public void onGroupCollapse(int groupPosition) {
                }
            });

            expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                @Override
                public boolean onChildClick(ExpandableListView parent, View v,
                                            int groupPosition, int childPosition, long id) {
                    Bundle bundle = new Bundle();
                    if (Integer.parseInt(expandableListDetail.get(
                            expandableListTitle.get(groupPosition)).get(childPosition)) > 0) {
                        if (groupPosition == 0) { // PAGE
                            PageFragment pageFragment = new PageFragment();
                            bundle.putInt("pageID", Integer.parseInt(expandableListDetail.get(
                                    expandableListTitle.get(groupPosition)).get(
                                    childPosition)));
                            pageFragment.setArguments(bundle);

                            getFragmentManager().
                                    beginTransaction()
                                    .replace(R.id.nav_host_fragment, pageFragment, "myDocs")
                                    .addToBackStack("myDocs")
                                    .commit();
                        } else { //PROFILE
                            UserFragment userFragment = new UserFragment ();
                            bundle.putInt("pageID", Integer.parseInt(expandableListDetail.get(
                                    expandableListTitle.get(groupPosition)).get(
                                    childPosition)));
                            userFragment.setArguments(bundle);

                            getFragmentManager().
                                    beginTransaction()
                                    .replace(R.id.nav_host_fragment, userFragment, "myProfiles")
                                    .addToBackStack("myProfiles")
                                    .commit();
                        }
                    }
                    return false;
                }
            });

        LinearLayout linear = (LinearLayout) view.findViewById(R.id.linear);
        linear.setVisibility(View.GONE);

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setVisibility(View.GONE);

        GridView gridview = (GridView) view.findViewById(R.id.gridview);
        gridview.setVisibility(View.GONE);

    } else {

            logoButton.setVisibility(View.VISIBLE);

            GridView gridview = (GridView) view.findViewById(R.id.gridview);
            gridview.setVisibility(View.GONE);

            titleView.setVisibility(View.GONE);

            expandableListView = view.findViewById(R.id.expandableListView);
            expandableListView.setVisibility(View.GONE);

            sponsorBannerBtn.setVisibility(View.GONE);

            recyclerView = view.findViewById(R.id.recycler_view);
            recyclerView.setVisibility(View.GONE);

            LinearLayout linear = (LinearLayout) view.findViewById(R.id.linear);

            // On a 1080 px wide screen buttons are 380 px wide (a third plus 20); above 1450 px a
            // quarter plus 20 is used, so 1600 px gives 420. The height is a fifteenth of the
            // screen height, 128 px on a 1920 px screen.
            int buttonWidth = dm.widthPixels/3+20;
            if (dm.widthPixels > 1450)
                buttonWidth = dm.widthPixels/4+20;
            int ideal = dm.heightPixels/15;
            float textSize = 13;
            if (dm.widthPixels > 1100)
                textSize = 16;

            int imageSide = dm.widthPixels / 15;

            for (int buttonQuantity = 0 ; buttonQuantity < navigationList.size(); buttonQuantity++) {

                Button btn = new Button(getContext());
                btn.setMinWidth(0);
                btn.setMinimumWidth(0);
                btn.setMinHeight(0);
                btn.setMinimumHeight(0);
                btn.setPadding(20,0,10,0);
                final int id_ = buttonQuantity;
                btn.setId(id_);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 5, 0, 5);
                params.width = buttonWidth;
                params.height = ideal;
                btn.setLayoutParams(params);
                btn.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
                // The rounded side-button shape is the default; item background strings containing
                // one of three fixed colors switch to a matching yellow, light blue or dark blue
                // shape, and a later match overrides an earlier one.
                btn.setBackgroundResource(R.drawable.sidebutton_item_corner);
                if (navigationList.get(buttonQuantity).getItemBG().contains("#dbdd3b")) {
                    btn.setBackgroundResource(R.drawable.sidebutton_item_corner_yellow);
                }
                if (navigationList.get(buttonQuantity).getItemBG().contains("#64b1da")) {
                    btn.setBackgroundResource(R.drawable.sidebutton_item_corner_light_blue);
                }
                if (navigationList.get(buttonQuantity).getItemBG().contains("#2d5096")) {
                    btn.setBackgroundResource(R.drawable.sidebutton_item_corner_dark_blue);
                }
                btn.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
                btn.setTransformationMethod(null);
                btn.setTextSize(textSize);
                // Android O and later shrink text between 16 dip and 1 dip to fit; older versions
                // keep the fixed size.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
                    btn.setAutoSizeTextTypeUniformWithConfiguration(1, 16, 1, TypedValue.COMPLEX_UNIT_DIP);
                btn.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                try {
                    // An icon path over three characters is loaded with "/uploads/" removed;
                    // otherwise "spare.jpg" from the data path is used. A failure is swallowed and
                    // the button is added anyway.
                    if (navigationList.get(buttonQuantity).getItemIconImage().length() > 3) {
                        Drawable icon = BitmapDrawable.createFromPath(settings.getString("dataPath", "") + navigationList.get(buttonQuantity).getItemIconImage().replace("/uploads/", ""));
                        icon.setBounds(0, 0, imageSide, imageSide);
                        btn.setText(navigationList.get(buttonQuantity).getItemTitle());
                        btn.setCompoundDrawables(null, null, icon, null);
                    } else {
                        Drawable icon = BitmapDrawable.createFromPath(settings.getString("dataPath", "") + "spare.jpg");
                        icon.setBounds(0, 0, imageSide, imageSide);
                        btn.setText(navigationList.get(buttonQuantity).getItemTitle());
                        btn.setCompoundDrawables(null, null, icon, null);
                    }
                } catch (Exception e) {
                    // do nothing
                }

                btn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        buttonAction(id_);
                    }
                });

                linear.addView(btn);
            }
        }
        // Shared exit for the grid, expandable and side-button layouts; the image-button and
        // long-button layouts returned earlier.
        return view;
    }

    /**
     * Opens the screen for the item at position. The checks run in a fixed order and the first
     * match wins; for example, a reuse identifier containing "sessionQAList" is caught before an
     * app button ID containing "sessionQA", and "list-chat-users" and "list-users" are tested
     * before the plain "user" check, which also matches them. Each screen replaces
     * nav_host_fragment and is added to the back stack under the item's menu ID. An item that
     * matches no check opens nothing, but the sponsor check at the end still runs.
     */
    private void buttonAction(final Integer position) {
        Bundle bundle = new Bundle();
        // The question list is a web page keyed by the item's page ID, with the user token and
        // event key appended so the server can identify the caller.
        if (navigationList.get(position).getReuseIdentifier().contains("sessionQAList")) {              // QUESTIONS <<

            String url = settings.getString("CMS_URL", "none") + "/questions/page/" + navigationList.get(position).getPageID().toString() + "?userAPIKey=" + settings.getString("token","none") + "&eventAPIKey=" + settings.getString("eventAPIKey","none");

            WebFragment webFragment = new WebFragment ();
            bundle.putString("url", url);
            webFragment.setArguments(bundle);
            getFragmentManager().beginTransaction()
                    .replace(R.id.nav_host_fragment, webFragment, navigationList.get(position).getMenuItemID().toString())
                    .addToBackStack(navigationList.get(position).getMenuItemID().toString())
                    .commit();

        } else if (navigationList.get(position).getAppButtonID().contains("sessionQA")) {              // QUESTIONS <<

            // The question form receives a fixed title and intro text and the page the questions
            // belong to.
            SpeakerQuestionFragment speakerfragment = new SpeakerQuestionFragment();
            bundle.putString("title", "Ask a question");
            bundle.putString("subTitle", "If you have any particular question that you would like the speaker to answer during this session please let us know by filling in the form below.");
            bundle.putInt("pageID", navigationList.get(position).getPageID());
            speakerfragment.setArguments(bundle);
            getFragmentManager().beginTransaction()
                    .replace(R.id.nav_host_fragment, speakerfragment, navigationList.get(position).getMenuItemID().toString())
                    .addToBackStack(navigationList.get(position).getMenuItemID().toString())
                    .commit();

        } else if (navigationList.get(position).getAppButtonID().contains("decisions")) {              // DECISIONS <<

            MotionDecisionFragment decisionfragment = new MotionDecisionFragment();
            bundle.putString("title", navigationList.get(position).getItemTitle());
            bundle.putString("subTitle", navigationList.get(position).getItemSubTitle());
            decisionfragment.setArguments(bundle);
            getFragmentManager().beginTransaction()
                    .replace(R.id.nav_host_fragment, decisionfragment, navigationList.get(position).getMenuItemID().toString())
                    .addToBackStack(navigationList.get(position).getMenuItemID().toString())
                    .commit();

        } else if (navigationList.get(position).getAppButtonID().contains("venue")) {              // VENUES

            // A venue button opens a nested list of type "empty" whose category is the app button
            // ID. prepareNavigationData reads an ID after the first "-" from a category containing
            // "venue-", so such IDs must be integer strings.
            NavigationFragment navigationFragment = new NavigationFragment ();
            bundle.putString("type", "empty");
            bundle.putString("title", navigationList.get(position).getItemTitle());
            bundle.putString("category", navigationList.get(position).getAppButtonID());
            bundle.putInt("parentID", navigationList.get(position).getMenuItemID());
            bundle.putInt("menuID", navigationMenuID);
            navigationFragment.setArguments(bundle);
            getFragmentManager().beginTransaction()
                    .replace(R.id.nav_host_fragment, navigationFragment, navigationList.get(position).getMenuItemID().toString())
                    .addToBackStack(navigationList.get(position).getMenuItemID().toString())
                    .commit();

        } else if (navigationList.get(position).getMenuItemType().equalsIgnoreCase("search")) {              // SEARCHALL BUTTON

            // The search entry opens a nested screen of type "expandableAll", with the reuse
            // identifier as the starting filter.
            NavigationFragment navigationFragment = new NavigationFragment ();//<< organised expandable
            bundle.putString("type", "expandableAll");
            bundle.putString("title", navigationList.get(position).getItemTitle());
            bundle.putString("category", navigationList.get(position).getReuseIdentifier());
            bundle.putInt("parentID", navigationList.get(position).getMenuItemID());
            bundle.putInt("menuID", navigationMenuID);
            navigationFragment.setArguments(bundle);
            getFragmentManager().beginTransaction()
                    .replace(R.id.nav_host_fragment, navigationFragment, navigationList.get(position).getMenuItemID().toString())
                    .addToBackStack(navigationList.get(position).getMenuItemID().toString())
                    .commit();
        } else if (navigationList.get(position).getAppButtonID().equalsIgnoreCase("orders")) {              // MYORDERS
            // The orders screen always gets the same fixed title, category and IDs, whatever item
            // was tapped.
            NavigationBCFragment navigationFragment = new NavigationBCFragment();
            bundle.putString("type", "empty");
            bundle.putString("title", "Placed Orders");
            bundle.putString("category", "lastName");
            bundle.putInt("parentID", -1);
            bundle.putInt("menuID", 0);
            navigationFragment.setArguments(bundle);
            getFragmentManager().beginTransaction()
                    .replace(R.id.nav_host_fragment, navigationFragment, navigationList.get(position).getMenuItemID().toString())
                    .addToBackStack(navigationList.get(position).getMenuItemID().toString())
                    .commit();
        } else if (navigationList.get(position).getMenuItemType().contains("parent")) {              // PARENTBUTTON

            // A parent item opens a nested "empty" list of its children, with its own menu ID as
            // the new parent ID.
            NavigationFragment navigationFragment = new NavigationFragment ();
            bundle.putString("type", "empty");
            bundle.putString("title", navigationList.get(position).getItemTitle());
            bundle.putString("category", navigationList.get(position).getReuseIdentifier());
            bundle.putInt("parentID", navigationList.get(position).getMenuItemID());
            bundle.putInt("menuID", navigationMenuID);
            navigationFragment.setArguments(bundle);
            getFragmentManager().beginTransaction()
                    .replace(R.id.nav_host_fragment, navigationFragment, navigationList.get(position).getMenuItemID().toString())
                    .addToBackStack(navigationList.get(position).getMenuItemID().toString())
                    .commit();

        } else if (navigationList.get(position).getMenuItemType().contains("page") || navigationList.get(position).getMenuItemType().equalsIgnoreCase("session")) {               // PAGE
            PageFragment pageFragment = new PageFragment();
            bundle.putInt("pageID", navigationList.get(position).getPageID());
            pageFragment.setArguments(bundle);
            getFragmentManager().beginTransaction()
                    .replace(R.id.nav_host_fragment, pageFragment, navigationList.get(position).getMenuItemID().toString())
                    .addToBackStack(navigationList.get(position).getMenuItemID().toString())
                    .commit();

        } else if (navigationList.get(position).getMenuItemType().contains("list-chat-users")) {
            NavigationChatFragment navigationFragment = new NavigationChatFragment ();
            bundle.putString("type", "empty");
            bundle.putString("title", navigationList.get(position).getItemTitle());
            bundle.putString("category", navigationList.get(position).getUserSort());
            // The item's user type is passed as the parent ID and must be an integer string, or
            // parseInt throws.
            bundle.putInt("parentID", Integer.parseInt(navigationList.get(position).getUserType()));
            bundle.putInt("menuID", navigationMenuID);
            navigationFragment.setArguments(bundle);
            getFragmentManager().beginTransaction()
                    .replace(R.id.nav_host_fragment, navigationFragment, navigationList.get(position).getMenuItemID().toString())
                    .addToBackStack(navigationList.get(position).getMenuItemID().toString())
                    .commit();
        } else if (navigationList.get(position).getMenuItemType().contains("external")) {
            // External items open their stored link in the web screen without adding keys.
            WebFragment webFragment = new WebFragment ();
            bundle.putString("url", navigationList.get(position).getItemExternalLink());
            webFragment.setArguments(bundle);
            getFragmentManager().beginTransaction()
                    .replace(R.id.nav_host_fragment, webFragment, navigationList.get(position).getMenuItemID().toString())
                    .addToBackStack(navigationList.get(position).getMenuItemID().toString())
                    .commit();

        } else if (navigationList.get(position).getMenuItemType().contains("abstract")) {
            // Abstract items open a PDF by abstract ID rather than page ID.
            PDFFragment pdfFragment = new PDFFragment();
            bundle.putInt("abstractID", navigationList.get(position).getAbstractID());
            pdfFragment.setArguments(bundle);
            getFragmentManager().beginTransaction()
                    .replace(R.id.nav_host_fragment, pdfFragment, navigationList.get(position).getMenuItemID().toString())
                    .addToBackStack(navigationList.get(position).getMenuItemID().toString())
                    .commit();
        } else if (navigationList.get(position).getMenuItemType().contains("internal-feedback")) {              // Feedback

            // Feedback, tweet wall and question wall entries each build a CMS URL from their own
            // form, settings or wall ID, plus the same user token and event key parameters.
            String url = settings.getString("CMS_URL", "none") + "/feedback/view/" + navigationList.get(position).getFeedbackFormID().toString() + "?userAPIKey=" + settings.getString("token","none") + "&eventAPIKey=" + settings.getString("eventAPIKey","none");

            WebFragment webFragment = new WebFragment ();
            bundle.putString("url", url);
            webFragment.setArguments(bundle);
            getFragmentManager().beginTransaction()
                    .replace(R.id.nav_host_fragment, webFragment, navigationList.get(position).getMenuItemID().toString())
                    .addToBackStack(navigationList.get(position).getMenuItemID().toString())
                    .commit();

        } else if (navigationList.get(position).getMenuItemType().contains("tweetWall")) {              // TWITTER <<<<

            String url = settings.getString("CMS_URL", "none") + "/twitter/feed/" + navigationList.get(position).getTwitterSettingsID().toString() + "?userAPIKey=" + settings.getString("token","none") + "&eventAPIKey=" + settings.getString("eventAPIKey","none");

            WebFragment webFragment = new WebFragment ();
            bundle.putString("url", url);
            webFragment.setArguments(bundle);
            getFragmentManager().beginTransaction()
                    .replace(R.id.nav_host_fragment, webFragment, navigationList.get(position).getMenuItemID().toString())
                    .addToBackStack(navigationList.get(position).getMenuItemID().toString())
                    .commit();

        } else if (navigationList.get(position).getMenuItemType().contains("questionWall")) {              // QUESTIONS <<

            String url = settings.getString("CMS_URL", "none") + "/questions/wall/" + navigationList.get(position).getQwID().toString() + "?userAPIKey=" + settings.getString("token","none") + "&eventAPIKey=" + settings.getString("eventAPIKey","none");

            WebFragment webFragment = new WebFragment ();
            bundle.putString("url", url);
            webFragment.setArguments(bundle);
            getFragmentManager().beginTransaction()
                    .replace(R.id.nav_host_fragment, webFragment, navigationList.get(position).getMenuItemID().toString())
                    .addToBackStack(navigationList.get(position).getMenuItemID().toString())
                    .commit();

        } else if (navigationList.get(position).getMenuItemType().contains("business")) {
            // Business items open the profile screen when the app button ID contains "profile" and
            // the device screen otherwise; both get the same arguments.
            if (navigationList.get(position).getAppButtonID().contains("profile")) {
                BCFragment bcFragment = new BCFragment ();
                bundle.putString("title", navigationList.get(position).getItemTitle());
                bundle.putString("subtitle", navigationList.get(position).getReuseIdentifier());
                bundle.putInt("parentID", navigationList.get(position).getMenuItemID());
                bundle.putInt("menuID", navigationMenuID);
                bcFragment.setArguments(bundle);
                getFragmentManager().beginTransaction()
                        .replace(R.id.nav_host_fragment, bcFragment, navigationList.get(position).getMenuItemID().toString())
                        .addToBackStack(navigationList.get(position).getMenuItemID().toString())
                        .commit();
            } else {
                BCDeviceFragment bcFragment = new BCDeviceFragment ();

                bundle.putString("title", navigationList.get(position).getItemTitle());
                bundle.putString("subtitle", navigationList.get(position).getReuseIdentifier());
                bundle.putInt("parentID", navigationList.get(position).getMenuItemID());
                bundle.putInt("menuID", navigationMenuID);
                bcFragment.setArguments(bundle);
                getFragmentManager().beginTransaction()
                        .replace(R.id.nav_host_fragment, bcFragment, navigationList.get(position).getMenuItemID().toString())
                        .addToBackStack(navigationList.get(position).getMenuItemID().toString())
                        .commit();
            }
        } else if (navigationList.get(position).getMenuItemType().contains("sessionscan")) {            //SESSION SCAN <<<<<
            // The scanner gets the title, the reuse identifier as subtitle and this screen's menu
            // ID.
            SessionScanFragment scannerFragment = new SessionScanFragment ();
            bundle.putString("title", navigationList.get(position).getItemTitle());
            bundle.putString("subtitle", navigationList.get(position).getReuseIdentifier());
            bundle.putInt("parentID", navigationList.get(position).getMenuItemID());
            bundle.putInt("menuID", navigationMenuID);
            scannerFragment.setArguments(bundle);
            getFragmentManager().beginTransaction()
                    .replace(R.id.nav_host_fragment, scannerFragment, navigationList.get(position).getMenuItemID().toString())
                    .addToBackStack(navigationList.get(position).getMenuItemID().toString())
                    .commit();

        } else if (navigationList.get(position).getMenuItemType().contains("venue")) {

        } else if (navigationList.get(position).getMenuItemType().contains("map")) {              // MAP
            // The map screen gets only the item's map ID.
            GoogleMapFragment googleMapFragment = new GoogleMapFragment();
            bundle.putInt("mapID", navigationList.get(position).getMapID());
            googleMapFragment.setArguments(bundle);
            getFragmentManager().beginTransaction()
                    .replace(R.id.nav_host_fragment, googleMapFragment, navigationList.get(position).getMenuItemID().toString())
                    .addToBackStack(navigationList.get(position).getMenuItemID().toString())
                    .commit();

        } else if (navigationList.get(position).getMenuItemType().contains("notifications")) {              // NOTIFICATIONS

            NavigationNotificationFragment navigationFragment = new NavigationNotificationFragment ();
            bundle.putString("type", "");
            bundle.putString("title", navigationList.get(position).getItemTitle());
            bundle.putString("category", "");
            bundle.putInt("parentID", navigationList.get(position).getMenuItemID());
            bundle.putInt("menuID", navigationMenuID);
            navigationFragment.setArguments(bundle);
            getFragmentManager().beginTransaction()
                    .replace(R.id.nav_host_fragment, navigationFragment, navigationList.get(position).getMenuItemID().toString())
                    .addToBackStack(navigationList.get(position).getMenuItemID().toString())
                    .commit();

        } else if (navigationList.get(position).getMenuItemType().contains("list-documents")) {              // DOCUMENTS <<<<

            // The document list gets the abstract type as its type and the abstract sort as its
            // category.
            NavigationDocumentFragment navigationFragment = new NavigationDocumentFragment ();
            bundle.putString("type", navigationList.get(position).getAbstractType());
            bundle.putString("title", navigationList.get(position).getItemTitle());
            bundle.putString("category", navigationList.get(position).getAbstractSort());
            bundle.putInt("parentID", navigationList.get(position).getMenuItemID());
            bundle.putInt("menuID", navigationMenuID);
            navigationFragment.setArguments(bundle);
            getFragmentManager().beginTransaction()
                    .replace(R.id.nav_host_fragment, navigationFragment, navigationList.get(position).getMenuItemID().toString())
                    .addToBackStack(navigationList.get(position).getMenuItemID().toString())
                    .commit();

        } else if (navigationList.get(position).getMenuItemType().contains("list-users")) {              // PROFILES <<

            // An app button ID containing "grid" picks the grid version of the profile list; the
            // list version also gets the item's menu ID as "headerID".
            if (navigationList.get(position).getAppButtonID().contains("grid")) {
                NavigationProfileGridFragment navigationFragment = new NavigationProfileGridFragment ();
                bundle.putString("type", "empty");
                bundle.putString("title", navigationList.get(position).getItemTitle());
                bundle.putString("category", navigationList.get(position).getUserSort());
                bundle.putInt("parentID", Integer.parseInt(navigationList.get(position).getUserType()));
                bundle.putInt("menuID", navigationMenuID);
                navigationFragment.setArguments(bundle);
                getFragmentManager().beginTransaction()
                        .replace(R.id.nav_host_fragment, navigationFragment, navigationList.get(position).getMenuItemID().toString())
                        .addToBackStack(navigationList.get(position).getMenuItemID().toString())
                        .commit();

            } else {
                NavigationProfileFragment navigationFragment = new NavigationProfileFragment ();
                bundle.putString("type", "empty");
                bundle.putString("title", navigationList.get(position).getItemTitle());
                bundle.putString("category", navigationList.get(position).getUserSort());
                bundle.putInt("parentID", Integer.parseInt(navigationList.get(position).getUserType()));
                bundle.putInt("headerID", navigationList.get(position).getMenuItemID());
                bundle.putInt("menuID", navigationMenuID);
                navigationFragment.setArguments(bundle);
                getFragmentManager().beginTransaction()
                        .replace(R.id.nav_host_fragment, navigationFragment, navigationList.get(position).getMenuItemID().toString())
                        .addToBackStack(navigationList.get(position).getMenuItemID().toString())
                        .commit();
            }

        } else if (navigationList.get(position).getMenuItemType().contains("agenda")) {              // EXPANDABLE

            // A "mycards" button needs the current user's foreign ID, so prepareForeignID must run
            // before the bundle is filled.
            if (navigationList.get(position).getAppButtonID().contains("mycards")) {
                prepareForeignID();
                MotionMyCardsFragment motioncardsFragment = new MotionMyCardsFragment();
                bundle.putInt("foreignID", foreignID);
                motioncardsFragment.setArguments(bundle);
                getFragmentManager().beginTransaction()
                        .replace(R.id.nav_host_fragment, motioncardsFragment, navigationList.get(position).getMenuItemID().toString())
                        .addToBackStack(navigationList.get(position).getMenuItemID().toString())
                        .commit();
            } else {
                // Other agenda items open a nested "expandable" screen, which uses
                // MyAgendaListDataPump with the reuse identifier as category.
                NavigationFragment navigationFragment = new NavigationFragment(); //<< organised expandable
                bundle.putString("type", "expandable");
                bundle.putString("title", navigationList.get(position).getItemTitle());
                bundle.putInt("parentID", navigationList.get(position).getMenuItemID());
                bundle.putString("category", navigationList.get(position).getReuseIdentifier());
                bundle.putInt("menuID", navigationMenuID);
                navigationFragment.setArguments(bundle);
                getFragmentManager().beginTransaction()
                        .replace(R.id.nav_host_fragment, navigationFragment, navigationList.get(position).getMenuItemID().toString())
                        .addToBackStack(navigationList.get(position).getMenuItemID().toString())
                        .commit();
            }

        } else if (navigationList.get(position).getMenuItemType().contains("briefcase")) {              // EXPANDABLEBOOKMARK

            // Briefcase items open the bookmark view, type "expandableBookmark", which splits taps
            // into pages for group 0 and profiles for the rest.
            NavigationFragment navigationFragment = new NavigationFragment ();
            bundle.putString("type", "expandableBookmark");
            bundle.putString("title", navigationList.get(position).getItemTitle());
            bundle.putInt("parentID", navigationList.get(position).getMenuItemID());
            bundle.putString("category", navigationList.get(position).getReuseIdentifier());
            bundle.putInt("menuID", navigationMenuID);
            navigationFragment.setArguments(bundle);
            getFragmentManager().beginTransaction()
                    .replace(R.id.nav_host_fragment, navigationFragment, navigationList.get(position).getMenuItemID().toString())
                    .addToBackStack(navigationList.get(position).getMenuItemID().toString())
                    .commit();

        } else if (navigationList.get(position).getMenuItemType().contains("table")) {              // TABLE

            // loadTable refills tableList for this screen's parent; the first page found is
            // opened, and a fixed page ID is used when none is found.
            loadTable();
            PageFragment pageFragment = new PageFragment();
            if (tableList.size() > 0) {
                bundle.putInt("pageID", tableList.get(0).getPageID());
            } else {
                bundle.putInt("pageID", 129);
            }
            pageFragment.setArguments(bundle);
            getFragmentManager().beginTransaction()
                    .replace(R.id.nav_host_fragment, pageFragment, navigationList.get(position).getMenuItemID().toString())
                    .addToBackStack(navigationList.get(position).getMenuItemID().toString())
                    .commit();

        } else if (navigationList.get(position).getMenuItemType().contains("notes")) {              // NOTES

            NavigationNotesFragment pageFragment = new NavigationNotesFragment();
            // The notes screen receives the item title under the "type" key.
            bundle.putString("type", navigationList.get(position).getItemTitle());
            pageFragment.setArguments(bundle);
            getFragmentManager().beginTransaction()
                    .replace(R.id.nav_host_fragment, pageFragment, navigationList.get(position).getMenuItemID().toString())
                    .addToBackStack(navigationList.get(position).getMenuItemID().toString())
                    .commit();

        } else if (navigationList.get(position).getMenuItemType().contains("profile")) {              // MY PROFILE

            WebFragment webFragment = new WebFragment ();
            // The profile editor URL carries the stored user ID, 0 when missing, in the path.
            bundle.putString("url", settings.getString("CMS_URL", "none") + "/user/edit-api/" + settings.getInt("userID", 0) + "/1?userAPIKey=" + settings.getString("token","none") + "&eventAPIKey=" + settings.getString("eventAPIKey","none"));
            webFragment.setArguments(bundle);
            getFragmentManager().beginTransaction()
                    .replace(R.id.nav_host_fragment, webFragment, navigationList.get(position).getMenuItemID().toString())
                    .addToBackStack(navigationList.get(position).getMenuItemID().toString())
                    .commit();
        } else if (navigationList.get(position).getMenuItemType().contains("whats-on")) {              // WHATS ON
            NavigationFragment navigationFragment = new NavigationFragment ();
            bundle.putString("type", "empty");
            bundle.putString("title", navigationList.get(position).getItemTitle());
            bundle.putString("category", navigationList.get(position).getReuseIdentifier());
            // The reuse identifier supplies both the category and the menu ID of the nested list,
            // so it must be an integer string here.
            bundle.putInt("parentID", -8);
            bundle.putInt("menuID", Integer.parseInt(navigationList.get(position).getReuseIdentifier()));
            navigationFragment.setArguments(bundle);
            getFragmentManager().beginTransaction()
                    .replace(R.id.nav_host_fragment, navigationFragment, navigationList.get(position).getMenuItemID().toString())
                    .addToBackStack(navigationList.get(position).getMenuItemID().toString())
                    .commit();
        } else if (navigationList.get(position).getMenuItemType().contains("sessioncode")) {              // SESSION CODE
            // The session-code entry opens nothing and acts as a Back press on the activity.
            getActivity().onBackPressed();
        } else if (navigationList.get(position).getMenuItemType().contains("user")) {              // USER
            UserFragment userFragment = new UserFragment ();
            // Unlike most branches, the user screen gets the item's user ID under the "pageID"
            // key.
            bundle.putInt("pageID", navigationList.get(position).getUserID());
            userFragment.setArguments(bundle);
            getFragmentManager().beginTransaction()
                    .replace(R.id.nav_host_fragment, userFragment, navigationList.get(position).getMenuItemID().toString())
                    .addToBackStack(navigationList.get(position).getMenuItemID().toString())
                    .commit();
        }

        // Runs after every branch, including the ones that open nothing. A sponsor graphic is
        // committed after the destination, so it is shown first and Back reveals the destination.
        // The bundle is reused, so the sponsor screen also receives the destination's keys.
        getSponsorName(navigationList.get(position).getMenuItemID());
        if (sponsorGraphicName.length() > 3 ) {
            SponsorGraphicFragment sponsorGraphicFragment = new SponsorGraphicFragment();
            bundle.putString("sponsorFileName", sponsorGraphicName);
            sponsorGraphicFragment.setArguments(bundle);
            getFragmentManager().beginTransaction()
                    .replace(R.id.nav_host_fragment, sponsorGraphicFragment, sponsorGraphicName)
                    .addToBackStack(sponsorGraphicName)
                    .commit();
        }
    }

    /**
     * Opens its own connection, stores the sponsor graphic for the menu item in sponsorGraphicName
     * and closes again; the caller decides what length counts as present.
     */
    private void getSponsorName(Integer menuItemID) {
        DatabaseHelper db = new DatabaseHelper(getContext(), settings.getString("dataPath", "none"));
        db.openDataBase();
        sponsorGraphicName = db.getMenuSponsor(menuItemID);
        db.close();
    }

    /**
     * Element 0 of the sponsor row is the banner image and element 3 its link; the query runs
     * twice, once per value.
     */
    private void getSponsorBanner (Integer menuItemID) {
        DatabaseHelper db = new DatabaseHelper(getContext(), settings.getString("dataPath", "none"));
        db.openDataBase();
        sponsorBannerName = db.getMenuItemSponsor(menuItemID)[0];
        sponsorBannerURL = db.getMenuItemSponsor(menuItemID)[3];
        sponsorID = menuItemID;
        db.close();
    }

    /**
     * Rebuilds navigationList from the menu database for the current parent and menu ID. Each row
     * becomes one Navigation, after values from the linked page or abstract row replace the row's
     * own type, image, color, label and title. The filter, voucher and sponsor rules below decide
     * which rows are kept and how they are marked.
     */
    private void prepareNavigationData() {
        DatabaseHelper db = new DatabaseHelper(getContext(), settings.getString("dataPath", "none"));
        db.openDataBase();
        // Cleared first, so repeated calls from search and filtering never add duplicates.
        navigationList.clear();
        String[][] navigationMatrix = db.getNavigationItems(navigationParentID, navigationMenuID);
        // For a "venue-" category the venue query replaces the normal one, using the number after
        // the first "-": "venue-12" selects venue 12. The normal query has still run and its
        // result is discarded.
        if (navigationCategory.contains("venue-")) {
            Integer venueID = Integer.parseInt(navigationCategory.split("-")[1]);
            navigationMatrix = db.getVenueNavigationItems(venueID, navigationMenuID);
        }

        for (int itemToAdd = 0 ; itemToAdd < navigationMatrix.length; itemToAdd++) {
            Boolean redeemed = false;
            // Column 2 is used as the ID checked for a redeemed voucher, with the stored user ID
            // defaulting to 1.
            redeemed = db.voucherRedeemed(Integer.parseInt(navigationMatrix[itemToAdd][2]),settings.getInt("userID",1));

            String itemLabel = navigationMatrix[itemToAdd][7];
            String itemTitle = navigationMatrix[itemToAdd][8];
            String itemType = navigationMatrix[itemToAdd][27];
            String navImage = navigationMatrix[itemToAdd][6];
            String itemColor = navigationMatrix[itemToAdd][49];
            String clickType = "";

            // Rows of type "page" pull the type, color, click type and a ".png" image from the
            // linked page row; label and title are taken from the page only when their flags in
            // columns 14 and 15 equal 1.
            if (navigationMatrix[itemToAdd][27].equalsIgnoreCase("page")) {
                String[][] pagesMatrix = db.getPages("SELECT * FROM pages WHERE pageID  = " + navigationMatrix[itemToAdd][2] + ";");
                itemType = pagesMatrix[0][3];//from pages,
                navImage = navigationMatrix[itemToAdd][6];
                itemColor = pagesMatrix[0][17];
                clickType = pagesMatrix[0][5];
                if (pagesMatrix[0][2].contains(".png")) {
                    navImage = pagesMatrix[0][2]; //from pages,
                }
                if (Integer.parseInt(navigationMatrix[itemToAdd][14]) == 1) {
                    itemLabel = pagesMatrix[0][4];  //from pages,
                }
                if (Integer.parseInt(navigationMatrix[itemToAdd][15]) == 1) {
                    itemTitle = pagesMatrix[0][18]; //from pages,
                }

                // When the row's time flag (column 12) is 1 and the page is a session, the title
                // gets the session times: "HH:mm" normally, "dd MMM HH:mm" in venue lists because
                // those can span several days.
                if (Integer.parseInt(navigationMatrix[itemToAdd][12]) == 1 && pagesMatrix[0][3].equalsIgnoreCase("session")) {
                    String startTime = "";
                    String endTime = "";

                    String timePattern = "HH:mm";
                    if (navigationCategory.contains("venue-")) {
                        timePattern = "dd MMM HH:mm";
                    }

                    SimpleDateFormat dbDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
                    SimpleDateFormat finalDate = new SimpleDateFormat(timePattern, Locale.UK);
                    try {
                        startTime = finalDate.format(dbDate.parse(pagesMatrix[0][11]));
                        endTime = finalDate.format(dbDate.parse(pagesMatrix[0][12]));
                    } catch (android.net.ParseException e) {
                        e.printStackTrace();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Column 45 chooses the prefix: "start" gives "09:30 Keynote", "end" gives
                    // "10:15 Keynote", anything else gives "09:30 - 10:15 Keynote". If parsing
                    // fails the times stay empty and only the separators are added.
                    if (navigationMatrix[itemToAdd][45].equalsIgnoreCase("start")) {
                        itemTitle = startTime + " " + itemTitle; //from pages,
                    } else if (navigationMatrix[itemToAdd][45].equalsIgnoreCase("end")) {
                        itemTitle = endTime + " " + itemTitle; //from pages,
                    } else {
                        itemTitle = startTime + " - " + endTime + " " + itemTitle; //from pages,
                    }
                }

            } else if (navigationMatrix[itemToAdd][27].equalsIgnoreCase("abstract")) { // Check for abstracts and attached PDF
                // Abstract rows can take their label (abstract column 2) and title (abstract
                // column 1) from the linked abstract when the flags in columns 35 and 36 equal 1.
                if (Integer.parseInt(navigationMatrix[itemToAdd][35]) == 1) {
                    itemLabel = db.getPDF("SELECT * FROM abstracts WHERE abstractID  = " + navigationMatrix[itemToAdd][33] + ";")[0][2];
                }
                if (Integer.parseInt(navigationMatrix[itemToAdd][36]) == 1) {
                    itemTitle = db.getPDF("SELECT * FROM abstracts WHERE abstractID  = " + navigationMatrix[itemToAdd][33] + ";")[0][1];
                }
            }
            // With the filter on, a row is kept only when the personal agenda holds its page ID;
            // sponsor rows are not diverted to the banner in this branch.
            if (filtered) {
                Realm sessionsDb = Realm.getDefaultInstance();
                RealmResults<MyAgendaRealm> agendaDb = sessionsDb.where(MyAgendaRealm.class)
                        .equalTo("pageID",Integer.parseInt(navigationMatrix[itemToAdd][2]))
                        .findAll();
                if (agendaDb.size() > 0) {
                    Navigation navItem = new Navigation (
                            Integer.parseInt(navigationMatrix[itemToAdd][0]),
                            Integer.parseInt(navigationMatrix[itemToAdd][1]),
                            Integer.parseInt(navigationMatrix[itemToAdd][2]),
                            Integer.parseInt(navigationMatrix[itemToAdd][3]),
                            Integer.parseInt(navigationMatrix[itemToAdd][4]),
                            navigationMatrix[itemToAdd][5],
                            navImage,
                            itemLabel,
                            itemTitle,
                            clickType,
                            navigationMatrix[itemToAdd][10],
                            navigationMatrix[itemToAdd][11],
                            Integer.parseInt(navigationMatrix[itemToAdd][12]),
                            Integer.parseInt(navigationMatrix[itemToAdd][13]),
                            Integer.parseInt(navigationMatrix[itemToAdd][14]),
                            Integer.parseInt(navigationMatrix[itemToAdd][15]),
                            Integer.parseInt(navigationMatrix[itemToAdd][16]),
                            Integer.parseInt(navigationMatrix[itemToAdd][17]),
                            Integer.parseInt(navigationMatrix[itemToAdd][18]),
                            Integer.parseInt(navigationMatrix[itemToAdd][19]),
                            Integer.parseInt(navigationMatrix[itemToAdd][20]),
                            Integer.parseInt(navigationMatrix[itemToAdd][21]),
                            Integer.parseInt(navigationMatrix[itemToAdd][22]),
                            Integer.parseInt(navigationMatrix[itemToAdd][23]),
                            Integer.parseInt(navigationMatrix[itemToAdd][24]),
                            navigationMatrix[itemToAdd][25],
                            navigationMatrix[itemToAdd][26],
                            itemType,
                            Integer.parseInt(navigationMatrix[itemToAdd][28]),
                            navigationMatrix[itemToAdd][29],
                            navigationMatrix[itemToAdd][30],
                            navigationMatrix[itemToAdd][31],
                            navigationMatrix[itemToAdd][32],
                            Integer.parseInt(navigationMatrix[itemToAdd][33]),
                            Integer.parseInt(navigationMatrix[itemToAdd][34]),
                            Integer.parseInt(navigationMatrix[itemToAdd][35]),
                            Integer.parseInt(navigationMatrix[itemToAdd][36]),
                            Integer.parseInt(navigationMatrix[itemToAdd][37]),
                            navigationMatrix[itemToAdd][38],
                            Integer.parseInt(navigationMatrix[itemToAdd][39]),
                            navigationMatrix[itemToAdd][40],
                            navigationMatrix[itemToAdd][41],
                            navigationMatrix[itemToAdd][42],
                            Integer.parseInt(navigationMatrix[itemToAdd][43]),
                            navigationMatrix[itemToAdd][44],
                            navigationMatrix[itemToAdd][45],
                            Integer.parseInt(navigationMatrix[itemToAdd][46]),
                            Integer.parseInt(navigationMatrix[itemToAdd][47]),
                            Integer.parseInt(navigationMatrix[itemToAdd][48]),
                            itemColor,
                            navigationMatrix[itemToAdd][50],
                            Integer.parseInt(navigationMatrix[itemToAdd][51])
                    );


                    navigationList.add(navItem);
                }
                sessionsDb.close();
            } else {
                Navigation navItem;
                // A redeemed voucher replaces the value of column 50 with "scanned"; everything
                // else matches the unredeemed item.
                if (redeemed) {
                    navItem = new Navigation (
                            Integer.parseInt(navigationMatrix[itemToAdd][0]),
                            Integer.parseInt(navigationMatrix[itemToAdd][1]),
                            Integer.parseInt(navigationMatrix[itemToAdd][2]),
                            Integer.parseInt(navigationMatrix[itemToAdd][3]),
                            Integer.parseInt(navigationMatrix[itemToAdd][4]),
                            navigationMatrix[itemToAdd][5],
                            navImage,
                            itemLabel,
                            itemTitle,
                            clickType,
                            navigationMatrix[itemToAdd][10],
                            navigationMatrix[itemToAdd][11],
                            Integer.parseInt(navigationMatrix[itemToAdd][12]),
                            Integer.parseInt(navigationMatrix[itemToAdd][13]),
                            Integer.parseInt(navigationMatrix[itemToAdd][14]),
                            Integer.parseInt(navigationMatrix[itemToAdd][15]),
                            Integer.parseInt(navigationMatrix[itemToAdd][16]),
                            Integer.parseInt(navigationMatrix[itemToAdd][17]),
                            Integer.parseInt(navigationMatrix[itemToAdd][18]),
                            Integer.parseInt(navigationMatrix[itemToAdd][19]),
                            Integer.parseInt(navigationMatrix[itemToAdd][20]),
                            Integer.parseInt(navigationMatrix[itemToAdd][21]),
                            Integer.parseInt(navigationMatrix[itemToAdd][22]),
                            Integer.parseInt(navigationMatrix[itemToAdd][23]),
                            Integer.parseInt(navigationMatrix[itemToAdd][24]),
                            navigationMatrix[itemToAdd][25],
                            navigationMatrix[itemToAdd][26],
                            itemType,
                            Integer.parseInt(navigationMatrix[itemToAdd][28]),
                            navigationMatrix[itemToAdd][29],
                            navigationMatrix[itemToAdd][30],
                            navigationMatrix[itemToAdd][31],
                            navigationMatrix[itemToAdd][32],
                            Integer.parseInt(navigationMatrix[itemToAdd][33]),
                            Integer.parseInt(navigationMatrix[itemToAdd][34]),
                            Integer.parseInt(navigationMatrix[itemToAdd][35]),
                            Integer.parseInt(navigationMatrix[itemToAdd][36]),
                            Integer.parseInt(navigationMatrix[itemToAdd][37]),
                            navigationMatrix[itemToAdd][38],
                            Integer.parseInt(navigationMatrix[itemToAdd][39]),
                            navigationMatrix[itemToAdd][40],
                            navigationMatrix[itemToAdd][41],
                            navigationMatrix[itemToAdd][42],
                            Integer.parseInt(navigationMatrix[itemToAdd][43]),
                            navigationMatrix[itemToAdd][44],
                            navigationMatrix[itemToAdd][45],
                            Integer.parseInt(navigationMatrix[itemToAdd][46]),
                            Integer.parseInt(navigationMatrix[itemToAdd][47]),
                            Integer.parseInt(navigationMatrix[itemToAdd][48]),
                            itemColor,
                            "scanned",
                            Integer.parseInt(navigationMatrix[itemToAdd][51])
                    );
                } else {
                    navItem = new Navigation (
                            Integer.parseInt(navigationMatrix[itemToAdd][0]),
                            Integer.parseInt(navigationMatrix[itemToAdd][1]),
                            Integer.parseInt(navigationMatrix[itemToAdd][2]),
                            Integer.parseInt(navigationMatrix[itemToAdd][3]),
                            Integer.parseInt(navigationMatrix[itemToAdd][4]),
                            navigationMatrix[itemToAdd][5],
                            navImage,
                            itemLabel,
                            itemTitle,
                            clickType,
                            navigationMatrix[itemToAdd][10],
                            navigationMatrix[itemToAdd][11],
                            Integer.parseInt(navigationMatrix[itemToAdd][12]),
                            Integer.parseInt(navigationMatrix[itemToAdd][13]),
                            Integer.parseInt(navigationMatrix[itemToAdd][14]),
                            Integer.parseInt(navigationMatrix[itemToAdd][15]),
                            Integer.parseInt(navigationMatrix[itemToAdd][16]),
                            Integer.parseInt(navigationMatrix[itemToAdd][17]),
                            Integer.parseInt(navigationMatrix[itemToAdd][18]),
                            Integer.parseInt(navigationMatrix[itemToAdd][19]),
                            Integer.parseInt(navigationMatrix[itemToAdd][20]),
                            Integer.parseInt(navigationMatrix[itemToAdd][21]),
                            Integer.parseInt(navigationMatrix[itemToAdd][22]),
                            Integer.parseInt(navigationMatrix[itemToAdd][23]),
                            Integer.parseInt(navigationMatrix[itemToAdd][24]),
                            navigationMatrix[itemToAdd][25],
                            navigationMatrix[itemToAdd][26],
                            itemType,
                            Integer.parseInt(navigationMatrix[itemToAdd][28]),
                            navigationMatrix[itemToAdd][29],
                            navigationMatrix[itemToAdd][30],
                            navigationMatrix[itemToAdd][31],
                            navigationMatrix[itemToAdd][32],
                            Integer.parseInt(navigationMatrix[itemToAdd][33]),
                            Integer.parseInt(navigationMatrix[itemToAdd][34]),
                            Integer.parseInt(navigationMatrix[itemToAdd][35]),
                            Integer.parseInt(navigationMatrix[itemToAdd][36]),
                            Integer.parseInt(navigationMatrix[itemToAdd][37]),
                            navigationMatrix[itemToAdd][38],
                            Integer.parseInt(navigationMatrix[itemToAdd][39]),
                            navigationMatrix[itemToAdd][40],
                            navigationMatrix[itemToAdd][41],
                            navigationMatrix[itemToAdd][42],
                            Integer.parseInt(navigationMatrix[itemToAdd][43]),
                            navigationMatrix[itemToAdd][44],
                            navigationMatrix[itemToAdd][45],
                            Integer.parseInt(navigationMatrix[itemToAdd][46]),
                            Integer.parseInt(navigationMatrix[itemToAdd][47]),
                            Integer.parseInt(navigationMatrix[itemToAdd][48]),
                            itemColor,
                            navigationMatrix[itemToAdd][50],
                            Integer.parseInt(navigationMatrix[itemToAdd][51])
                    );
                }

                // Sponsor rows never appear in the list; they only set the banner fields, so the
                // banner depends on this method having run.
                if (navItem.getReuseIdentifier().contains("sponsor")) {
                    getSponsorBanner(navItem.getMenuItemID());
                } else {
                    navigationList.add(navItem);
                }
            }

        }
        db.close();
        // Null until the RecyclerView layout has been built; afterwards the list redraws with the
        // refilled data.
        if (mLinearAdapter != null) {
            mLinearAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only called when onCreateView enabled the options menu. All three branches inflate the same
     * menu and hide the actions they do not use.
     */
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The list branch also answers to the title "Voucher Scanner"; search and bookmark stay
        // visible only when the first item's session code is "VOU", ignoring case.
        if (navigationType.equalsIgnoreCase("empty") || navigationTitle.equalsIgnoreCase("Voucher Scanner")) {
            inflater.inflate(R.menu.menu_main, menu);
            MenuItem searchItem = menu.findItem(R.id.action_search);
            MenuItemCompat.setShowAsAction(searchItem, MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
            searchView.setOnQueryTextListener(this);

            if (!navigationList.get(0).getSessioncode().equalsIgnoreCase("VOU")) {
                searchItem.setVisible(false);
            }

            MenuItem newNoteButton = menu.findItem(R.id.action_newNote);
            newNoteButton.setVisible(false);
            MenuItem sendNoteButton = menu.findItem(R.id.action_sendNote);
            sendNoteButton.setVisible(false);
            MenuItem syncButton = menu.findItem(R.id.action_sync);
            syncButton.setVisible(false);
            MenuItem filterButton = menu.findItem(R.id.action_bookmark);
            filterButton.setIcon(R.drawable.bookmark);
            // Each tap flips between all items and agenda items only, rebuilds the list from the
            // database and gives it to the adapter.
            filterButton.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    filtered = !filtered;
                    prepareNavigationData();
                    mLinearAdapter.setFilter(navigationList);
                    mLinearAdapter.notifyDataSetChanged();
                    return true;
                }
            });

            if (!navigationList.get(0).getSessioncode().equalsIgnoreCase("VOU")) {
                filterButton.setVisible(false);
            }

            super.onCreateOptionsMenu(menu, inflater);

        } else if (navigationType.equalsIgnoreCase("expandable")) {
            inflater.inflate(R.menu.menu_main, menu);

            MenuItem searchItem = menu.findItem(R.id.action_search);
            searchItem.setVisible(false);

            MenuItem newNoteButton = menu.findItem(R.id.action_newNote);
            // The new-note button opens an empty appointment with page ID 0, which the agenda
            // list's child click also sends to MyAppointmentFragment.
            newNoteButton.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Bundle bundle = new Bundle();
                    MyAppointmentFragment appointmentFragment = new MyAppointmentFragment();
                    bundle.putInt("pageID", 0);
                    appointmentFragment.setArguments(bundle);

                    getFragmentManager().
                            beginTransaction()
                            .replace(R.id.nav_host_fragment,appointmentFragment,"myAppoint")
                            .addToBackStack("myAppoint")
                            .commit();

                    return true;
                }
            });
            MenuItem sendNoteButton = menu.findItem(R.id.action_sendNote);
            sendNoteButton.setVisible(false);
            MenuItem syncButton = menu.findItem(R.id.action_sync);
            syncButton.setVisible(false);
            MenuItem filterButton = menu.findItem(R.id.action_bookmark);
            filterButton.setVisible(false);

            super.onCreateOptionsMenu(menu, inflater);


        } else if (navigationType.equalsIgnoreCase("expandableAll")) {
            inflater.inflate(R.menu.menu_main, menu);

            // The search box is left visible here, and its text drives the search-all pump through
            // onQueryTextChange.
            MenuItem searchItem = menu.findItem(R.id.action_search);
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
            searchView.setOnQueryTextListener(this);

            MenuItem newNoteButton = menu.findItem(R.id.action_newNote);
            newNoteButton.setVisible(false);

            MenuItem sendNoteButton = menu.findItem(R.id.action_sendNote);
            sendNoteButton.setVisible(false);
            MenuItem syncButton = menu.findItem(R.id.action_sync);
            syncButton.setVisible(false);

            MenuItem filterButton = menu.findItem(R.id.action_bookmark);
            filterButton.setIcon(R.drawable.bookmark);
            filterButton.setVisible(false);

            super.onCreateOptionsMenu(menu, inflater);

        }
    }

    /**
     * Finds the current user's row for the current event through the user-event and role join
     * tables and stores column 1 of the first row as foreignID. The stored user ID defaults to 0
     * and the event ID to 1. At least one row must come back, and column 1 must be an integer
     * string.
     */
    private void prepareForeignID() {
        DatabaseHelper db = new DatabaseHelper(getContext(), settings.getString("dataPath", "none"));
        db.openDataBase();

        String query = "SELECT DISTINCT b.*, e.display_name, e.description, d.role_id FROM users b " + "INNER JOIN usersToEvents c ON b.id = c.userID " + "INNER JOIN role_user d ON b.id= d.user_id "+"INNER JOIN roles e ON e.id = d.role_id " + "WHERE b.id = " + settings.getInt("userID",0) + " AND c.eventID = " + settings.getInt("eventID",1) + " ;";

        String[][] users = db.getUsers(query);

        db.close();

        foreignID = Integer.parseInt(users[0][1]);
    }

    /**
     * Collects the pages under this screen's parent that the current user is linked to in
     * attendiesToPages, in query order, into tableList.
     */
    private void loadTable() {
        tableList.clear();
        DatabaseHelper db = new DatabaseHelper(getContext(), settings.getString("dataPath", "none"));
        db.openDataBase();

        String query = "SELECT a.* FROM pages a INNER JOIN menuItems b ON a.pageID = b.pageID INNER JOIN attendiesToPages c ON a.pageID = c.pageID  WHERE b.parentID =  " + navigationParentID + " AND c.userID = " + settings.getInt("userID",0) + ";";
        String pagesMatrix[][] = db.getPages(query);
        for (int pageIndex = 0 ; pageIndex < pagesMatrix.length ; pageIndex++) {
            String restName = pagesMatrix[pageIndex][18]; //from pages,

            String pageType = pagesMatrix[pageIndex][3];

            if (pageType.equalsIgnoreCase("session")) {
                // Session pages whose flag in column 30 is 1 get their times prefixed. Column 31
                // picks the form: "start" gives "09:30: Lunch", "end" gives "10:15: Lunch",
                // anything else gives "09:30 - 10:15: Lunch".
                if (Integer.parseInt(pagesMatrix[pageIndex][30]) == 1) {
                    String startTime = "";
                    String endTime = "";
                    SimpleDateFormat dbDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
                    SimpleDateFormat finalDate = new SimpleDateFormat("HH:mm", Locale.UK);
                    try {
                        startTime = finalDate.format(dbDate.parse(pagesMatrix[pageIndex][11]));
                        endTime = finalDate.format(dbDate.parse(pagesMatrix[pageIndex][12]));
                    } catch (android.net.ParseException e) {
                        e.printStackTrace();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    if (pagesMatrix[pageIndex][31].equalsIgnoreCase("start")) {
                        restName = startTime + ": " + restName; //from pages,
                    } else if (pagesMatrix[pageIndex][31].equalsIgnoreCase("end")) {
                        restName = endTime + ": " + restName; //from pages,
                    } else {
                        restName = startTime + " - " + endTime + ": " + restName;
                    }

                }
            }
            // The possibly prefixed name replaces column 18; every other column is passed through,
            // with the numeric ones parsed as integers.
            Page item = new Page(Integer.parseInt(pagesMatrix[pageIndex][0]),pagesMatrix[pageIndex][1],pagesMatrix[pageIndex][2],pagesMatrix[pageIndex][3]    ,pagesMatrix[pageIndex][4],pagesMatrix[pageIndex][5],pagesMatrix[pageIndex][6],    Integer.parseInt(pagesMatrix[pageIndex][7]),Integer.parseInt(pagesMatrix[pageIndex][8]),Integer.parseInt(pagesMatrix[pageIndex][9]),Integer.parseInt(pagesMatrix[pageIndex][10])    ,pagesMatrix[pageIndex][11],pagesMatrix[pageIndex][12],Integer.parseInt(pagesMatrix[pageIndex][13])   ,Integer.parseInt(pagesMatrix[pageIndex][14])     ,Integer.parseInt(pagesMatrix[pageIndex][15])    ,Integer.parseInt(pagesMatrix[pageIndex][16])  ,pagesMatrix[pageIndex][17]     ,restName,pagesMatrix[pageIndex][19]    ,pagesMatrix[pageIndex][20]       ,Integer.parseInt(pagesMatrix[pageIndex][21])            ,pagesMatrix[pageIndex][22]    ,Integer.parseInt(pagesMatrix[pageIndex][23])         ,Integer.parseInt(pagesMatrix[pageIndex][24])        ,pagesMatrix[pageIndex][25]      ,pagesMatrix[pageIndex][26],pagesMatrix[pageIndex][27]     ,pagesMatrix[pageIndex][28]     ,pagesMatrix[pageIndex][29],    Integer.parseInt(pagesMatrix[pageIndex][30])         ,pagesMatrix[pageIndex][31]    ,pagesMatrix[pageIndex][32]     ,Integer.parseInt(pagesMatrix[pageIndex][33])    ,pagesMatrix[pageIndex][34],pagesMatrix[pageIndex][35]);
            tableList.add(item);
        }
        db.close();
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning true marks the submit as handled; filtering already happens on each text
        // change.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // The search view clears its text when it collapses, also after Back has removed this
        // fragment, which then has no list to filter.
        if (navigationType.equalsIgnoreCase("empty") && isAdded()) {
            // An empty query reloads the full list from the database, so a bookmark filter that is
            // switched on still applies.
            if ("".equals(s)) {
                prepareNavigationData();
                mLinearAdapter.setFilter(navigationList);
                mLinearAdapter.notifyDataSetChanged();
            } else {
                // Matching is a lower-case substring test on title, subtitle and label, so "key"
                // finds an item titled "Keynote".
                final String query = s.toLowerCase();
                final ArrayList<Navigation> filteredModelList = new ArrayList<>();
                for (Navigation a : navigationList) {
                    final String text = a.getItemTitle().toLowerCase();
                    final String subText = a.getItemSubTitle().toLowerCase();
                    final String labelText = a.getItemLabel().toLowerCase();
                    if (text.contains(query) || subText.contains(query) || labelText.contains(query)) {
                        filteredModelList.add(a);
                    }
                }
                mLinearAdapter.setFilter(filteredModelList);
                mLinearAdapter.notifyDataSetChanged();
            }
        } else if (navigationType.equalsIgnoreCase("expandableAll")) {
            // Searches shorter than two characters are ignored, so deleting the text keeps the
            // last results. Longer ones build a new adapter from the search-all pump and expand
            // every group again.
            if (s.length() > 1) {
                expandableListDetail = MySearchAllListDataPump.getData(settings.getInt("eventID", 1), s, getContext() , -10);
                expandableListTitle = new ArrayList<>(expandableListDetail.keySet());
                expandableListSearchAllAdapter = new MySearchAllListAdapter(getContext(), expandableListTitle, expandableListDetail);
                expandableListView.setAdapter(expandableListSearchAllAdapter);
                expandableListSearchAllAdapter.notifyDataSetChanged();
                expandAll();
            }
        }
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem menuItem) {
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem menuItem) {
        // Hands the full navigationList back to the adapter once the search view closes.
        mLinearAdapter.setFilter(navigationList);
        return true;
    }

    /**
     * Expands every group the search-all adapter reports, so results show without extra taps; it
     * must run after that adapter is attached.
     */
    private void expandAll() {
        int count = expandableListSearchAllAdapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            expandableListView.expandGroup(i);
        }
    }

    public interface OnFragmentInteractionListener {
    void onFragmentInteraction(Uri uri);
  }
}
