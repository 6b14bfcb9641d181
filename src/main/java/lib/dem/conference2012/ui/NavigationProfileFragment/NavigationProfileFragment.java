/*
 * Shows the users who hold one role in the current event as a scrolling list, optionally under a
 * tappable banner image, and lets the viewer search them, bookmark them and open their profiles.
 * onCreateView reads the navigation arguments, sets up the banner from the SQLite database, fills
 * navigationUserList through prepareNavigationData and hands that list to a
 * NavigationProfileLinearAdapter. The toolbar bookmark item and the search view both rebuild the
 * list from the database and pass the result to the adapter, steered by the shared filtered and
 * searched flags. Tapping a user row opens a UserFragment in nav_host_fragment, and a long press
 * adds or removes that user's Realm bookmark.
 */
package lib.dem.conference2012.ui.NavigationProfileFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.dem.conference2012.R;
import lib.dem.conference2012.adapter.NavigationProfileLinearAdapter;
import lib.dem.conference2012.helper.DatabaseHelper;
import lib.dem.conference2012.helper.RecyclerItemClickListener;
import lib.dem.conference2012.models.Realm.MyUsersRealm;
import lib.dem.conference2012.models.User;
import lib.dem.conference2012.ui.NavigationFragment.ExpandableListView.MyAgendaListAdapter;
import lib.dem.conference2012.ui.NavigationFragment.GridMenuItem;
import lib.dem.conference2012.ui.UserFragment.UserFragment;
import lib.dem.conference2012.ui.WebFragment.WebFragment;

public class NavigationProfileFragment extends Fragment implements SearchView.OnQueryTextListener, MenuItem.OnActionExpandListener {

    /**
     * Bundle keys read in onCreateView; the value under headerID decides which banner query runs.
     */
    private static final String parameterCategory = "category";
    private static final String parameterMenuItemID = "headerID";

    /**
     * The title becomes the heading text, parentID is the role id that prepareNavigationData
     * filters users by, and menuID selects the main-menu banner when headerID is 0.
     */
    private static final String parameterType = "type";
    private static final String parameterTitle = "title";
    private static final String parameterParentID = "parentID";
    private static final String parameterMenuID = "menuID";


    private OnFragmentInteractionListener mListener;
    private NavigationProfileFragmentModel navigationFragmentModel;
    /**
     * Private releaseInfo preferences that supply the data path, the main colour and the event id.
     */
    SharedPreferences settings;
    DisplayMetrics dm;

    GridMenuItem[] menuItems;

    private String navigationType;
    private String navigationTitle;
    private Integer navigationParentID;
    private Integer navigationMenuID;
    private String navigationCategory;
    private Integer navigationMenuItemID;


    HashMap<String, List<String>> expandableListDetail;
    ExpandableListView expandableListView;
    MyAgendaListAdapter expandableListAdapter;
    List<String> expandableListTitle;

    /**
     * When true, prepareNavigationData keeps only bookmarked users and adds no section headers;
     * the bookmark menu item toggles it.
     */
    Boolean filtered = false;
    /**
     * True while the search box holds text; buttonAction then reads filteredUserList instead of
     * navigationUserList.
     */
    Boolean searched = false;

    /**
     * Rows shown by the adapter, both real users and header rows with id -3000.
     * prepareNavigationData clears and refills it in place, and a non-empty search replaces it
     * with the filtered list.
     */
    private ArrayList<User> navigationUserList = new ArrayList<>();
    private RecyclerView recyclerView;
    private NavigationProfileLinearAdapter mLinearAdapter;

    /**
     * Search results, recreated on each non-empty query.
     */
    private ArrayList<User> filteredUserList = new ArrayList<>();
    ImageButton logoButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Bundle.getInt returns 0 for a missing key, so an absent headerID leads to the main-menu
        // banner below.
        if (getArguments() != null) {
            navigationType = getArguments().getString(parameterType);
            navigationTitle = getArguments().getString(parameterTitle);
            navigationParentID = getArguments().getInt(parameterParentID);
            navigationMenuID = getArguments().getInt(parameterMenuID);
            navigationCategory = getArguments().getString(parameterCategory);
            navigationMenuItemID = getArguments().getInt(parameterMenuItemID);
        }

        settings = getActivity().getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
        setHasOptionsMenu(true);
        navigationFragmentModel = ViewModelProviders.of(this).get(NavigationProfileFragmentModel.class);
        View root = inflater.inflate(R.layout.fragment_navigation, container, false);

        dm = getResources().getDisplayMetrics();
        TextView tv = (TextView) root.findViewById(R.id.text_dashboard);
        tv.setText(navigationTitle);
        // The title colour comes from the stored mainColor, falling back to the primary colour
        // resource string; Color.parseColor throws on a string it cannot parse.
        tv.setTextColor(Color.parseColor(settings.getString("mainColor",getResources().getString(R.color.colorPrimary))));

        logoButton = (ImageButton) root.findViewById(R.id.logo);

        // The database path comes from preferences; this helper serves only the banner lookup and
        // is closed before the list is built.
        final DatabaseHelper db = new DatabaseHelper(getContext(), settings.getString("dataPath", "none"));
        db.openDataBase();

        String bannerImage;
        String bannerUrl;

        // Each banner query returns a row whose index 1 is used as the image path and index 3 as
        // the link target.
        if (navigationMenuItemID == 0) {
            bannerImage = db.getMainMenuBanner(navigationMenuID)[1];
            bannerUrl = db.getMainMenuBanner(navigationMenuID)[3];

        } else {
            bannerImage = db.getBottomBanner(navigationMenuItemID)[1];
            bannerUrl = db.getBottomBanner(navigationMenuItemID)[3];

        }

        if (bannerImage != null) {
            // Only image paths containing uploads are loaded from local storage; any other value,
            // or null, hides the banner.
            if (bannerImage.contains("uploads")) {
                try {
                    // The /uploads/ segment is removed and the rest is appended to dataPath, e.g.
                    // dataPath /data/app/ with /uploads/top.png gives /data/app/top.png.
                    String imagePath =  settings.getString("dataPath", "")  + bannerImage.replace("/uploads/", "");
                    Drawable bitmapDrawable = BitmapDrawable.createFromPath(imagePath);
                    logoButton.setImageDrawable(bitmapDrawable);
                    logoButton.setVisibility(View.VISIBLE);
                    // Scales the image to the screen width while keeping its aspect ratio: on a
                    // 1080-pixel-wide screen a 540x200 image gives multiple 2.0 and a height of
                    // 400. If the file cannot be decoded, createFromPath returns null, this call
                    // throws, and the catch hides the banner.
                    Float multiple = (float) dm.widthPixels / bitmapDrawable.getIntrinsicWidth();
                    int imageHeight = (int) (bitmapDrawable.getIntrinsicHeight() * multiple);

                    logoButton.getLayoutParams().width = dm.widthPixels;
                    logoButton.getLayoutParams().height = imageHeight;

                    // Copied into a final local so the click listener can capture it.
                    final String urlString = bannerUrl;

                    logoButton.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {

                            // Links of three characters or fewer do nothing; longer ones open in a
                            // WebFragment that replaces the current screen and can be popped with
                            // back.
                            if (urlString.length() > 3) {
                                Bundle newBundle = new Bundle();
                                WebFragment newFragment = new WebFragment();
                                newBundle.putString("url", urlString);
                                newFragment.setArguments(newBundle);
                                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                transaction.replace(R.id.nav_host_fragment, newFragment,
                                        "bannerURL");
                                transaction.addToBackStack("bannerURL");
                                transaction.commit();

                            }
                        }
                    });
                    // The text title is hidden only after the banner is fully set up, so a failed
                    // banner leaves the title visible.
                    tv.setVisibility(View.GONE);
                } catch (Exception e) {
                    logoButton.setVisibility(View.GONE);


                }
            } else {
                logoButton.setVisibility(View.GONE);
            }
        } else {
            logoButton.setVisibility(View.GONE);
        }
        db.close();


        // Must run before the adapter is created, because the adapter is built around this same
        // list object.
        prepareNavigationData();

        // The shared layout also holds a grid, a linear block and an expandable list; all three
        // are hidden so that, of the list containers, only the RecyclerView shows.
        final GridView menuGrid = root.findViewById(R.id.gridview);
        menuGrid.setVisibility(View.GONE);

        final LinearLayout linearView = root.findViewById(R.id.linear);
        linearView.setVisibility(View.GONE);


        expandableListView = (ExpandableListView) root.findViewById(R.id.expandableListView);
        expandableListView.setVisibility(View.GONE);

        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));


        mLinearAdapter = new NavigationProfileLinearAdapter(navigationUserList, getContext());
        recyclerView.setAdapter(mLinearAdapter);

        RecyclerItemClickListener.OnItemClickListener itemListner = new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Header rows carry id -3000, so only rows with a positive id open a profile.
                if (navigationUserList.get(position).getId() > 0) {
                    buttonAction(position);
                }

            }

            @Override
            public void onLongItemClick(View view, int position) {

                // Long press toggles the user's bookmark
                Realm realm = Realm.getDefaultInstance();
                User user = navigationUserList.get(position);
                // Any MyUsersRealm row with this user's id counts as a bookmark; every matching
                // row is deleted, so duplicates do not survive a toggle.
                final RealmResults<MyUsersRealm> results = realm.where(MyUsersRealm.class).equalTo("userID", user.getId()).findAll();
                if (results.size() > 0) {
                    realm.beginTransaction();
                    results.deleteAllFromRealm();
                    realm.commitTransaction();
                } else {
                    realm.beginTransaction();
                    MyUsersRealm bookmark = new MyUsersRealm(user.getId(), "", 1);
                    realm.insertOrUpdate(bookmark);
                    realm.commitTransaction();

                }
                realm.close();

                // This only redraws the rows and does not rebuild the list, so with the bookmark
                // filter on, an unbookmarked user stays listed until the next rebuild.
                mLinearAdapter.notifyDataSetChanged();

            }
        };
        // RecyclerItemClickListener turns touches into the tap and long-press callbacks above.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(root.getContext(), recyclerView, itemListner));

        recyclerView.setAdapter(mLinearAdapter);

        return root;
    }

    /**
     * Opens the tapped user's UserFragment, passing the user id as pageID and using the id string
     * as both the fragment tag and the back-stack name. While searching, the position indexes
     * filteredUserList, which at that point is the same list as navigationUserList.
     */
    private void buttonAction(Integer position) {

        Bundle newBundle = new Bundle();
        UserFragment newFragment = new UserFragment();
        if (searched == true) {
            newBundle.putInt("pageID", filteredUserList.get(position).getId());
            newFragment.setArguments(newBundle);

            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.nav_host_fragment, newFragment,
                    filteredUserList.get(position).getId().toString());
            transaction.addToBackStack(filteredUserList.get(position).getId().toString());
            transaction.commit();
        } else {
            newBundle.putInt("pageID", navigationUserList.get(position).getId());
            newFragment.setArguments(newBundle);

            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.nav_host_fragment, newFragment,
                    navigationUserList.get(position).getId().toString());
            transaction.addToBackStack(navigationUserList.get(position).getId().toString());
            transaction.commit();
        }
    }


    /**
     * Rebuilds navigationUserList for role navigationParentID and the stored eventID, which
     * defaults to 1. Rows come back ordered by userTags, then lastName, ignoring case, so a header
     * can be added whenever the grouping key changes. Each row needs at least 50 columns, and a
     * non-numeric value in any column passed to Integer.parseInt throws NumberFormatException.
     */
    private void prepareNavigationData() {

        navigationUserList.clear();
        User a;

        DatabaseHelper dbHelper = new DatabaseHelper(getContext(), settings.getString("dataPath", "none"));
        dbHelper.openDataBase();
        String[][] eventUsersArray = dbHelper.getUsers("SELECT DISTINCT a.*, c.display_name, c.description, b.role_id FROM users a INNER JOIN role_user b ON a.id = b.user_id INNER JOIN roles c ON b.role_id = c.id INNER JOIN usersToEvents e ON a.id = e.userID WHERE b.role_id =  " + navigationParentID + " AND e.eventID = " + settings.getInt("eventID", 1) + " ORDER BY UPPER(userTags), UPPER(lastName) ASC;");

        dbHelper.close();
        Realm realm = Realm.getDefaultInstance();
        String catStringTitle = "";
        for (int i = 0; i < eventUsersArray.length; i++) {
            if (!filtered) {
                // Section header rows use id -3000
                if (eventUsersArray[i][40].length() > 0) {
                    // A header is added only when the key differs, ignoring case, from the
                    // previous one; its text is the piece after the first hyphen, e.g. 02-Speakers
                    // gives Speakers.
                    if (!catStringTitle.equalsIgnoreCase(eventUsersArray[i][40])) {
                        catStringTitle = eventUsersArray[i][40];
                        a = new User(-3000, "", "", "", "", "", eventUsersArray[i][40].split("-")[1], "", "", "", "", "", "", "", "", "", "", "", 0, "", "", "", "", "", "", 0, "", "", "", "", "", "", "", "", 0, "", "", "", "", "", "", "", 0, 0, 0, 0, "", 0, "", "");
                        navigationUserList.add(a);
                    }
                } else {
                    // Without a column 40 value, users are grouped by the upper-cased first letter
                    // of column 7, e.g. smith and Stone share header S; an empty column 7 makes
                    // substring throw.
                    if (!catStringTitle.equalsIgnoreCase(eventUsersArray[i][7].substring(0, 1).toUpperCase())) {
                        catStringTitle = eventUsersArray[i][7].substring(0, 1).toUpperCase();
                        a = new User(-3000, "", "", "", "", "", eventUsersArray[i][7].substring(0, 1).toUpperCase(), "", "", "", "", "", "", "", "", "", "", "", 0, "", "", "", "", "", "", 0, "", "", "", "", "", "", "", "", 0, "", "", "", "", "", "", "", 0, 0, 0, 0, "", 0, "", "");
                        navigationUserList.add(a);
                    }
                }
            }

            if (filtered) {
                // In bookmark mode a user is kept only if a MyUsersRealm row has a matching
                // userID.
                final RealmResults<MyUsersRealm> results = realm.where(MyUsersRealm.class).equalTo("userID", Integer.parseInt(eventUsersArray[i][0])).findAll();
                if (results.size() > 0) {
                    a = new User(Integer.parseInt(eventUsersArray[i][0]), eventUsersArray[i][1], eventUsersArray[i][2], eventUsersArray[i][3], eventUsersArray[i][4], eventUsersArray[i][5], eventUsersArray[i][6], eventUsersArray[i][7], eventUsersArray[i][8], eventUsersArray[i][9], eventUsersArray[i][10], eventUsersArray[i][11], eventUsersArray[i][12], eventUsersArray[i][13], eventUsersArray[i][14], eventUsersArray[i][15], eventUsersArray[i][16], eventUsersArray[i][17], Integer.parseInt(eventUsersArray[i][18]), eventUsersArray[i][19], eventUsersArray[i][20], eventUsersArray[i][21], eventUsersArray[i][22], eventUsersArray[i][23], eventUsersArray[i][24], Integer.parseInt(eventUsersArray[i][25]), eventUsersArray[i][26], eventUsersArray[i][27], eventUsersArray[i][28], eventUsersArray[i][29], eventUsersArray[i][30], eventUsersArray[i][31], eventUsersArray[i][32], eventUsersArray[i][33], Integer.parseInt(eventUsersArray[i][34]), eventUsersArray[i][35], eventUsersArray[i][36], eventUsersArray[i][37], eventUsersArray[i][38], eventUsersArray[i][39], eventUsersArray[i][40], eventUsersArray[i][41], Integer.parseInt(eventUsersArray[i][42]), Integer.parseInt(eventUsersArray[i][43]), Integer.parseInt(eventUsersArray[i][44]), Integer.parseInt(eventUsersArray[i][45]), eventUsersArray[i][46], Integer.parseInt(eventUsersArray[i][47]), eventUsersArray[i][48], eventUsersArray[i][49]);
                    navigationUserList.add(a);
                }

            } else {
                // Outside bookmark mode every row becomes a User, placed after any header added
                // for it above.
                a = new User(Integer.parseInt(eventUsersArray[i][0]), eventUsersArray[i][1], eventUsersArray[i][2], eventUsersArray[i][3], eventUsersArray[i][4], eventUsersArray[i][5], eventUsersArray[i][6], eventUsersArray[i][7], eventUsersArray[i][8], eventUsersArray[i][9], eventUsersArray[i][10], eventUsersArray[i][11], eventUsersArray[i][12], eventUsersArray[i][13], eventUsersArray[i][14], eventUsersArray[i][15], eventUsersArray[i][16], eventUsersArray[i][17], Integer.parseInt(eventUsersArray[i][18]), eventUsersArray[i][19], eventUsersArray[i][20], eventUsersArray[i][21], eventUsersArray[i][22], eventUsersArray[i][23], eventUsersArray[i][24], Integer.parseInt(eventUsersArray[i][25]), eventUsersArray[i][26], eventUsersArray[i][27], eventUsersArray[i][28], eventUsersArray[i][29], eventUsersArray[i][30], eventUsersArray[i][31], eventUsersArray[i][32], eventUsersArray[i][33], Integer.parseInt(eventUsersArray[i][34]), eventUsersArray[i][35], eventUsersArray[i][36], eventUsersArray[i][37], eventUsersArray[i][38], eventUsersArray[i][39], eventUsersArray[i][40], eventUsersArray[i][41], Integer.parseInt(eventUsersArray[i][42]), Integer.parseInt(eventUsersArray[i][43]), Integer.parseInt(eventUsersArray[i][44]), Integer.parseInt(eventUsersArray[i][45]), eventUsersArray[i][46], Integer.parseInt(eventUsersArray[i][47]), eventUsersArray[i][48], eventUsersArray[i][49]);
                navigationUserList.add(a);
            }
        }

        // The single Realm instance used for all bookmark lookups in the loop is closed once the
        // rebuild ends.
        realm.close();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_main, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(this);
        // This screen hides the note and sync actions of the shared menu_main.
        menu.findItem(R.id.action_newNote).setVisible(false);
        menu.findItem(R.id.action_sendNote).setVisible(false);
        menu.findItem(R.id.action_sync).setVisible(false);

        MenuItem item = menu.findItem(R.id.action_bookmark);
        item.setIcon(R.drawable.bookmark);

        // Toggles the bookmark filter, rebuilds the list and hands it to the adapter; the searched
        // flag is left unchanged.
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                if (!filtered) {
                    filtered = true;

                } else {
                    filtered = false;

                }

                prepareNavigationData();
                mLinearAdapter.setFilter(navigationUserList);
                mLinearAdapter.notifyDataSetChanged();
                return true;

            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onQueryTextChange(String newText) {
        // Clearing the query rebuilds the full list under the current bookmark filter and ends
        // search mode.
        if ("".equals(newText)) {
            prepareNavigationData();
            searched = false;
            mLinearAdapter.setFilter(navigationUserList);
            mLinearAdapter.notifyDataSetChanged();
        } else {
            searched = true;
            newText = newText.toLowerCase();

            String firstName = "";
            String company = "";
            String lastName = "";
            String jobTitle = "";
            String aboutMe = "";

            // A fresh list is needed before prepareNavigationData: after an earlier search,
            // navigationUserList is the old filteredUserList, and adding to the list being
            // iterated would throw ConcurrentModificationException.
            filteredUserList = new ArrayList<>();
            // Matching runs over the list rebuilt from the database, keeping the current bookmark
            // filter, so a shorter query brings back the users it matches.
            prepareNavigationData();
            for (User user : navigationUserList) {

                firstName = user.getFirstName().toLowerCase();
                company = user.getCompany().toLowerCase();
                lastName = user.getLastName().toLowerCase();
                jobTitle = user.getJobTitle().toLowerCase();
                aboutMe = user.getAboutMe().toLowerCase();
                // Case-insensitive substring match on five fields, e.g. the query ana matches
                // first name Diana or company Banana Labs.
                if (firstName.contains(newText) || company.contains(newText) || lastName.contains(newText) || jobTitle.contains(newText) || aboutMe.contains(newText)) {
                    filteredUserList.add(user);
                }
            }
            mLinearAdapter.setFilter(filteredUserList);
            // buttonAction reads filteredUserList while searched is true, so positions must follow
            // the list given to the adapter.
            navigationUserList = filteredUserList;

            mLinearAdapter.notifyDataSetChanged();
        }

        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returns true without acting, because filtering already happens as each character is
        // typed.
        return true;
    }

    /**
     * Gives the adapter the current navigationUserList when the search item collapses; after a
     * non-empty search, that list is the filtered one.
     */
    public boolean onMenuItemActionCollapse(MenuItem item) {
        mLinearAdapter.setFilter(navigationUserList);
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem menuItem) {
        return true;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
