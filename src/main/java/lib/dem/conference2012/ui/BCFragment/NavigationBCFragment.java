/*
 * Shows a list of people for the app's business-card and order screens: prepareNavigationData
 * fills navigationUserList from the SQLite file at the stored dataPath, with Realm supplying
 * scanned cards and redeemed orders, and a RecyclerView adapter draws that same list. The parentID
 * argument picks the mode (0 for scanned cards, -1 for orders), and the stored delegateID picks
 * between supplier and member order queries and decides whether a menu appears. Tapping an order
 * row opens the barcode scanner or reports the order as redeemed; tapping a row in any other mode
 * opens a BCUserFragment. The sync menu item sends each unsynced scan to the CMS through
 * sendBCAsync, whose onPostExecute writes the returned ID or order back into Realm and records a
 * sync time in the same preferences. onCreateView must run first, because it sets settings, the
 * mode fields and the adapter that the menu handlers use.
 */
package lib.dem.conference2012.ui.BCFragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import lib.dem.conference2012.R;
import lib.dem.conference2012.adapter.NavigationProfileLinearAdapter;
import lib.dem.conference2012.helper.DatabaseHelper;
import lib.dem.conference2012.helper.RecyclerItemClickListener;
import lib.dem.conference2012.models.Realm.MyBusinessCardProfileRealm;
import lib.dem.conference2012.models.Realm.MyOrdersRealm;
import lib.dem.conference2012.models.User;
import lib.dem.conference2012.ui.NavigationFragment.ExpandableListView.MyAgendaListAdapter;
import lib.dem.conference2012.ui.NavigationFragment.GridMenuItem;

import org.json.JSONObject;

/**
 * Acts as its own search and action-expand listener, but the query callbacks return true without
 * changing the list, and the search item is hidden when the menu is built.
 */
public class NavigationBCFragment extends Fragment implements SearchView.OnQueryTextListener, MenuItem.OnActionExpandListener {
    /**
     * When true, the two order lists drop any order whose ID already has a MyOrdersRealm record.
     * The filter menu item flips it and rebuilds the list; the scanned-card list ignores it.
     */
    Boolean filtered = false;
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Bundle keys read once in onCreateView; a caller must store the values under these names,
     * with parentID and menuID as ints.
     */
    private final static String parameterType = "type";
    private final static String parameterTitle = "title";
    private final static String parameterParentID = "parentID";
    private final static String parameterMenuID = "menuID";
    private final static String parameterCategory = "category";

    private String navigationType;
    private String navigationTitle;
    /**
     * Chooses the screen: 0 lists scanned business cards, -1 lists orders, and any other value
     * leaves the list empty while taps still route to a profile page. It is unboxed in every
     * comparison.
     */
    private Integer navigationParentID;
    private Integer navigationMenuID;
    private String navigationCategory;
    GridMenuItem[] menuItems;
    HashMap<String, List<String>> expandableListDetail;
    List<String> expandableListTitle;
    MyAgendaListAdapter expandableListAdapter;
    ImageButton logoButton;
    ExpandableListView expandableListView;

    SharedPreferences settings;
    DisplayMetrics dm;
    private NavigationBCFragmentModel navigationFragmentModel;

    private OnFragmentInteractionListener mListener;
    private RecyclerView recyclerView;
    private NavigationProfileLinearAdapter mLinearAdapter;
    /**
     * One list shared by the loader, the adapter and the click handler: prepareNavigationData
     * clears and refills it in place, and click positions index straight into it.
     */
    private ArrayList<User> navigationUserList = new ArrayList<>();

    public NavigationBCFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Bundle.getInt returns 0 for a missing key, so a Bundle without parentID opens the
        // scanned-card list.
        if (getArguments() != null) {
            navigationType = getArguments().getString(parameterType);
            navigationTitle = getArguments().getString(parameterTitle);
            navigationParentID = getArguments().getInt(parameterParentID);
            navigationMenuID = getArguments().getInt(parameterMenuID);
            navigationCategory = getArguments().getString(parameterCategory);
        }

        // These preferences supply the colour, delegateID, foreignID,
        // dataPath, CMS_URL and token used across the fragment.
        settings = getActivity().getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);

        // Only delegateID 9 gets an options menu; for any other value onCreateOptionsMenu is not
        // called, so neither sync nor filter is offered.
        if (settings.getInt("delegateID", 0) == 9) {
            setHasOptionsMenu(true);
        } else {
            setHasOptionsMenu(false);
        }

        navigationFragmentModel = ViewModelProviders.of(this).get(NavigationBCFragmentModel.class);
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_navigation, container, false);
        TextView textView = root.findViewById(R.id.text_dashboard);
        textView.setText(navigationTitle);
        // The stored colour string goes through Color.parseColor, which throws
        // IllegalArgumentException for a value it cannot parse; the fallback is the colorPrimary
        // resource read as a string.
        textView.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        final TextView textSub = root.findViewById(R.id.text_dashboardSub);

        // The instruction line appears only on the order screen. Its wording depends on whether
        // this device has delegateID 9, the side that scans member badges, or belongs to a member.
        if (navigationParentID == -1){
            textSub.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
            if (settings.getInt("delegateID", 0) == 9) {
                textSub.setText("Please scan the member badge to confirm they have visited your stand and placed an order with you.");
            } else {
                textSub.setText("Visit the supplier stands who you have placed orders with and get scanned to ensure you qualify for exhibition rebate.");
            }
        } else {
            textSub.setVisibility(View.GONE);
        }

        dm = getResources().getDisplayMetrics();
        logoButton=root.findViewById(R.id.logo);
        logoButton.setVisibility(View.GONE);

        // Runs after settings is assigned, because it reads dataPath, delegateID and foreignID
        // from it, and before the adapter is built, so the first layout already has rows.
        prepareNavigationData();

        // The shared layout also holds a grid, a scroll area and an expandable list; this screen
        // hides all three and uses only the RecyclerView.
        final GridView gridView = root.findViewById(R.id.gridview);
        gridView.setVisibility(View.GONE);

        final LinearLayout linearScroll = root.findViewById(R.id.linear);
        linearScroll.setVisibility(View.GONE);

        expandableListView = root.findViewById(R.id.expandableListView);
        expandableListView.setVisibility(View.GONE);

        recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mLinearAdapter = new NavigationProfileLinearAdapter(navigationUserList, getContext());
        recyclerView.setAdapter(mLinearAdapter);

        // Tap and long press both run buttonAction with the adapter position, which must still
        // line up with navigationUserList.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(root.getContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                buttonAction(position);
            }

            @Override public void onLongItemClick(View view, int position) {
                buttonAction(position);

            }
        }));

        return root;
    }

    /**
     * Acts on the tapped row. On the order screen it checks Realm for redemption; in every other
     * mode it swaps in the user's profile page.
     */
    private void buttonAction(Integer position){

        if(navigationParentID == -1){
            Realm realm = Realm.getDefaultInstance();
            try {
                // An order counts as redeemed once Realm holds a MyOrdersRealm with its ID, and
                // the order ID travels in the user's role field. For a row whose getUserRole is
                // 57, an existing record 57 opens the dialog and no record opens the scanner.
                RealmResults<MyOrdersRealm> redeemedOrders = realm.where(MyOrdersRealm.class).equalTo("orderID", navigationUserList.get(position).getUserRole()).findAll();
                if (redeemedOrders.isEmpty()) {
                    //create a new Intent to go to the barcode scan activity
                    Intent intent = new Intent(getContext(), ScannedBarcodeActivity.class);
                    //pass the order details to the barcode scan activity
                    intent.putExtra("orderID", navigationUserList.get(position).getUserRole());
                    // The sort field is passed on as the order number, next to the order ID taken
                    // from the role field.
                    intent.putExtra("orderNumber", navigationUserList.get(position).getUserSort());
                    //launch the activity
                    startActivity(intent);
                } else {

                    // The dialog only informs; OK just dismisses it.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
                    alertDialogBuilder.setTitle("Redeemed Order");
                    alertDialogBuilder.setIcon(R.drawable.icon);
                    alertDialogBuilder
                            .setMessage("This order has already been redeemed.")
                            .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //do nothing
                                }

                            });

                    alertDialogBuilder.show();
                }
            } finally {
                // Closed in finally so the Realm instance is released even if starting the
                // activity throws.
                realm.close();
                Log.e("Constraints", "run: myagenda prepopulated finished");
            }


        } else {

            // Any mode other than -1 opens the tapped user's profile. The user ID becomes pageID
            // and also serves as the tag and back-stack name, so Back pops to this list, whose
            // view is then rebuilt and reloaded.
            BCUserFragment bcUserFragment = new BCUserFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("pageID", navigationUserList.get(position).getId());
            bcUserFragment.setArguments(arguments);

            FragmentManager fm = getFragmentManager();
            fm.beginTransaction()
                    .replace(R.id.nav_host_fragment, bcUserFragment, navigationUserList.get(position).getId().toString())
                    .addToBackStack(navigationUserList.get(position).getId().toString())
                    .commit();

        }
    }

    /**
     * Rebuilds navigationUserList from the SQLite file at dataPath ("none" if unset) and, for some
     * modes, from Realm. The helper is opened first and closed at the end, so every query in
     * between uses one connection.
     */
    private void prepareNavigationData() {
        //empty the arraylist
        navigationUserList.clear();

        DatabaseHelper myDbHelper = new DatabaseHelper(getContext(), settings.getString("dataPath", "none"));
        myDbHelper.openDataBase();

        // Scanned-card mode: each stored MyBusinessCardProfileRealm is looked up in the users
        // table by its profileID.
        if (navigationParentID == 0){
            Realm realm = Realm.getDefaultInstance();
            try {
                RealmResults<MyBusinessCardProfileRealm> scannedCards = realm.where(MyBusinessCardProfileRealm.class).findAll();

                // One query per scanned card; the list follows the order of scannedCards.
                for(int i = 0; i < scannedCards.size(); i++){
                    // The profile ID is pasted into the SQL as a number. Because of the inner
                    // joins, a card drops out when its user has no role or no usersToEvents row,
                    // and a user with several roles gives several rows. The ORDER BY ranks only
                    // that one user's rows, so it does not reorder the list.
                    String userSQL = "SELECT DISTINCT a.*, " +
                            "c.display_name, " +
                            "c.description, " +
                            "b.role_id FROM users a " +
                            "INNER JOIN role_user b ON a.id = b.user_id " +
                            "INNER JOIN roles c ON b.role_id = c.id " +
                            "INNER JOIN usersToEvents e ON a.id = e.userID " +
                            "WHERE a.id =  "+scannedCards.get(i).getProfileID()+" " +
                            "ORDER BY UPPER(userTags), UPPER(lastName) ASC;";

                    // Integer fields below go through Integer.parseInt, so a non-numeric or null
                    // cell throws NumberFormatException out of this method.
                    String[][] userList = myDbHelper.getUsers(userSQL);
                    if (userList.length == 0) {
                        continue;
                    }

                    // Only the first row is read; a stored profileID with no row in users joined
                    // to roles and usersToEvents is left out. Position 44 is fixed at
                    // -2 here instead of being read from the row. The integer positions are the
                    // same as in the order lists.
                    User currentUser = new User(
                            Integer.parseInt(userList[0][0]),
                            userList[0][1],
                            userList[0][2],
                            userList[0][3],
                            userList[0][4],
                            userList[0][5],
                            userList[0][6],
                            userList[0][7],
                            userList[0][8],
                            userList[0][9],
                            userList[0][10],
                            userList[0][11],
                            userList[0][12],
                            userList[0][13],
                            userList[0][14],
                            userList[0][15],
                            userList[0][16],
                            userList[0][17],
                            Integer.parseInt(userList[0][18]),
                            userList[0][19],
                            userList[0][20],
                            userList[0][21],
                            userList[0][22],
                            userList[0][23],
                            userList[0][24],
                            Integer.parseInt(userList[0][25]),
                            userList[0][26],
                            userList[0][27],
                            userList[0][28],
                            userList[0][29],
                            userList[0][30],
                            userList[0][31],
                            userList[0][32],
                            userList[0][33],
                            Integer.parseInt(userList[0][34]),
                            userList[0][35],
                            userList[0][36],
                            userList[0][37],
                            userList[0][38],
                            userList[0][39],
                            userList[0][40],
                            userList[0][41],
                            Integer.parseInt(userList[0][42]),
                            Integer.parseInt(userList[0][43]),
                            -2,
                            Integer.parseInt(userList[0][45]),
                            userList[0][46],
                            Integer.parseInt(userList[0][47]),
                            userList[0][48],
                            userList[0][49]
                    );

                    //add user data to the list
                    navigationUserList.add(currentUser);
                }
            } finally {
                // Closed in finally so the Realm instance is freed even if a parse throws.
                realm.close();
                Log.e("Constraints", "run: myagenda prepopulated finished");
            }

        } else if (navigationParentID == -1) {

            // delegateID 9 and values below 4 take the supplier view, listing members whose orders
            // name this device's foreignID as supplier; every other value takes the member view.
            // Single quotes in foreignID are doubled so it stays one SQL literal: O'Neil becomes
            // 'O''Neil'. An unset foreignID becomes 'xyz'.
            if(settings.getInt("delegateID", 0) == 9 || settings.getInt("delegateID", 0) < 4){
                // Seventeen columns are selected, with the order fields at positions 6
                // (orderNumber), 14 (supplierUser) and 16 (orderID). The User constructor below
                // reads up to index 49, so getPrepopOrderUsers must return rows at least 50 cells
                // wide.
                String userSQL = "SELECT DISTINCT g.id, g.lastName, g.firstName, g.company," +
                        "g.jobTitle, g.pictureURL, e.orderNumber, " +
                        "g.aboutMe, g.companyDescription, g.username, " +
                        "g.website, g.phoneNumber, g.twitter, " +
                        "g.facebook, e.supplierUser, g.email, e.orderID FROM users g " +
                        "INNER JOIN ordersMemberSupplier e ON g.foreignID = e.memberUser "+
                        "AND e.supplierUser == '" + settings.getString("foreignID", "xyz").replace("'", "''") + "';";

                // The second argument is 0 here and 1 in the member query below.
                String[][] prepopOrderUsers = myDbHelper.getPrepopOrderUsers(userSQL, 0);

                for (int i=0; i < prepopOrderUsers.length; i++) {
                    User currentUser = new User(
                            Integer.parseInt(prepopOrderUsers[i][0]),
                            prepopOrderUsers[i][1],
                            prepopOrderUsers[i][2],
                            prepopOrderUsers[i][3],
                            prepopOrderUsers[i][4],
                            prepopOrderUsers[i][5],
                            prepopOrderUsers[i][6],
                            prepopOrderUsers[i][7],
                            prepopOrderUsers[i][8],
                            prepopOrderUsers[i][9],
                            prepopOrderUsers[i][10],
                            prepopOrderUsers[i][11],
                            prepopOrderUsers[i][12],
                            prepopOrderUsers[i][13],
                            prepopOrderUsers[i][14],
                            prepopOrderUsers[i][15],
                            prepopOrderUsers[i][16],
                            prepopOrderUsers[i][17],
                            Integer.parseInt(prepopOrderUsers[i][18]),
                            prepopOrderUsers[i][19],
                            prepopOrderUsers[i][20],
                            prepopOrderUsers[i][21],
                            prepopOrderUsers[i][22],
                            prepopOrderUsers[i][23],
                            prepopOrderUsers[i][24],
                            Integer.parseInt(prepopOrderUsers[i][25]),
                            prepopOrderUsers[i][26],
                            prepopOrderUsers[i][27],
                            prepopOrderUsers[i][28],
                            prepopOrderUsers[i][29],
                            prepopOrderUsers[i][30],
                            prepopOrderUsers[i][31],
                            prepopOrderUsers[i][32],
                            prepopOrderUsers[i][33],
                            Integer.parseInt(prepopOrderUsers[i][34]),
                            prepopOrderUsers[i][35],
                            prepopOrderUsers[i][36],
                            prepopOrderUsers[i][37],
                            prepopOrderUsers[i][38],
                            prepopOrderUsers[i][39],
                            prepopOrderUsers[i][40],
                            prepopOrderUsers[i][41],
                            Integer.parseInt(prepopOrderUsers[i][42]),
                            Integer.parseInt(prepopOrderUsers[i][43]),
                            Integer.parseInt(prepopOrderUsers[i][44]),
                            Integer.parseInt(prepopOrderUsers[i][45]),
                            prepopOrderUsers[i][46],
                            Integer.parseInt(prepopOrderUsers[i][47]),
                            prepopOrderUsers[i][48],
                            prepopOrderUsers[i][49]
                    );

                    // With the filter on, each row opens its own Realm instance and is kept only
                    // if no MyOrdersRealm carries its order ID; with the filter off, every row is
                    // kept.
                    if(filtered){
                        Realm realm = Realm.getDefaultInstance();
                        try {
                            RealmResults<MyOrdersRealm> redeemedOrders = realm.where(MyOrdersRealm.class).equalTo("orderID", currentUser.getUserRole()).findAll();
                            if (redeemedOrders.isEmpty()) {
                                navigationUserList.add(currentUser);
                            }
                        } finally {
                            realm.close();
                            Log.e("Constraints", "run: myagenda prepopulated finished");
                        }
                    } else {
                        //add user data to the list
                        navigationUserList.add(currentUser);
                    }
                }
            } else {
                // Member view: starts from the users whose foreignID is named as supplier on an
                // order, follows usersToUsers from linkedUserID back to origUserID, and lists
                // those linked users g. The memberUser test sits in the last join's ON clause,
                // which for inner joins filters like a WHERE. Column 14 is memberUser here instead
                // of supplierUser.
                String userSQL = "SELECT DISTINCT g.id, g.lastName, g.firstName, g.company," +
                        "g.jobTitle, g.pictureURL, e.orderNumber, " +
                        "g.aboutMe, g.companyDescription, g.username, " +
                        "g.website, g.phoneNumber, g.twitter, " +
                        "g.facebook, e.memberUser, g.email, e.orderID " +
                        "FROM users a " +
                        "INNER JOIN ordersMemberSupplier e ON a.foreignID = e.supplierUser "+
                        " INNER JOIN usersToUsers f ON a.id = f.linkedUserID "+
                        "INNER JOIN users g ON f.origUserID = g.id " +
                        " AND e.memberUser == '" + settings.getString("foreignID", "xyz").replace("'", "''") + "';";

                String[][] prepopOrderUsers = myDbHelper.getPrepopOrderUsers(userSQL, 1);

                for (int i=0; i < prepopOrderUsers.length; i++) {
                    User currentUser = new User(
                            Integer.parseInt(prepopOrderUsers[i][0]),
                            prepopOrderUsers[i][1],
                            prepopOrderUsers[i][2],
                            prepopOrderUsers[i][3],
                            prepopOrderUsers[i][4],
                            prepopOrderUsers[i][5],
                            prepopOrderUsers[i][6],
                            prepopOrderUsers[i][7],
                            prepopOrderUsers[i][8],
                            prepopOrderUsers[i][9],
                            prepopOrderUsers[i][10],
                            prepopOrderUsers[i][11],
                            prepopOrderUsers[i][12],
                            prepopOrderUsers[i][13],
                            prepopOrderUsers[i][14],
                            prepopOrderUsers[i][15],
                            prepopOrderUsers[i][16],
                            prepopOrderUsers[i][17],
                            Integer.parseInt(prepopOrderUsers[i][18]),
                            prepopOrderUsers[i][19],
                            prepopOrderUsers[i][20],
                            prepopOrderUsers[i][21],
                            prepopOrderUsers[i][22],
                            prepopOrderUsers[i][23],
                            prepopOrderUsers[i][24],
                            Integer.parseInt(prepopOrderUsers[i][25]),
                            prepopOrderUsers[i][26],
                            prepopOrderUsers[i][27],
                            prepopOrderUsers[i][28],
                            prepopOrderUsers[i][29],
                            prepopOrderUsers[i][30],
                            prepopOrderUsers[i][31],
                            prepopOrderUsers[i][32],
                            prepopOrderUsers[i][33],
                            Integer.parseInt(prepopOrderUsers[i][34]),
                            prepopOrderUsers[i][35],
                            prepopOrderUsers[i][36],
                            prepopOrderUsers[i][37],
                            prepopOrderUsers[i][38],
                            prepopOrderUsers[i][39],
                            prepopOrderUsers[i][40],
                            prepopOrderUsers[i][41],
                            Integer.parseInt(prepopOrderUsers[i][42]),
                            Integer.parseInt(prepopOrderUsers[i][43]),
                            Integer.parseInt(prepopOrderUsers[i][44]),
                            Integer.parseInt(prepopOrderUsers[i][45]),
                            prepopOrderUsers[i][46],
                            Integer.parseInt(prepopOrderUsers[i][47]),
                            prepopOrderUsers[i][48],
                            prepopOrderUsers[i][49]
                    );

                    // Same redeemed-order filter as in the supplier branch.
                    if(filtered){
                        Realm realm = Realm.getDefaultInstance();
                        try {
                            RealmResults<MyOrdersRealm> redeemedOrders = realm.where(MyOrdersRealm.class).equalTo("orderID", currentUser.getUserRole()).findAll();
                            if (redeemedOrders.isEmpty()) {
                                navigationUserList.add(currentUser);
                            }
                        } finally {
                            realm.close();
                            Log.e("Constraints", "run: myagenda prepopulated finished");
                        }
                    } else {
                        //add user data to the list
                        navigationUserList.add(currentUser);
                    }
                }
            }

        }

        // Closes the helper opened at the top; every branch that finishes normally reaches this
        // line, including a parentID that matched no mode.
        myDbHelper.close();

    }

    /**
     * Built only after setHasOptionsMenu(true), which means delegateID 9. Search and the two note
     * actions are hidden, leaving sync and, on the Placed Orders screen, the filter.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(false);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(this);
        searchView.setVisibility(View.GONE);

        MenuItem newNoteItem = menu.findItem(R.id.action_newNote);
        newNoteItem.setVisible(false);

        MenuItem sendNoteItem = menu.findItem(R.id.action_sendNote);
        sendNoteItem.setVisible(false);

        MenuItem syncItem = menu.findItem(R.id.action_sync);
        syncItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Realm realm = Realm.getDefaultInstance();
                try {
                    // cmsID 0 marks a scan the CMS has not yet acknowledged. onPostExecute sets
                    // cmsID from the response, so until then every sync picks the scan up again.
                    // Each scan starts its own background task while this Realm is still open; the
                    // task opens its own instance.
                    RealmResults<MyBusinessCardProfileRealm> scannedUsers = realm.where(MyBusinessCardProfileRealm.class).equalTo("cmsID", 0).findAll();
                    for (int i = 0; i < scannedUsers.size(); i++) {
                        syncScans(scannedUsers.get(i).getProfileID().toString());
                    }
                } finally {
                    realm.close();
                    Log.e("Constraints", "run: bc scanning finished");
                }
                return true;
            }
        });

        MenuItem filterItem = menu.findItem(R.id.action_bookmark);
        // The filter appears only when the title equals Placed Orders, ignoring case.
        // navigationTitle is dereferenced here, so the title argument must have been supplied.
        if(!navigationTitle.equalsIgnoreCase("Placed Orders")){
            filterItem.setVisible(false);
        }
        filterItem.setIcon(R.drawable.filter);
        filterItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Each tap flips the filter and reloads: the first tap hides redeemed orders and
                // the second brings them back. The adapter is handed the same refilled list and
                // told to redraw.
                filtered = !filtered;
                prepareNavigationData();
                mLinearAdapter.setFilter(navigationUserList);
                mLinearAdapter.notifyDataSetChanged();
                return true;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);

    }

    /**
     * Closing the search view hands the full list back to the adapter.
     */
    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        //update your results when search view closed
        mLinearAdapter.setFilter(navigationUserList);
        return true;
    }

    /**
     * One AsyncTask per profile ID; execute queues them on AsyncTask's shared serial executor, so
     * they run one at a time.
     */
    private void syncScans(String profileId){
        new sendBCAsync().execute(profileId);
    }

    /**
     * Returning true lets the search view expand.
     */
    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }


    /**
     * Typing does not filter anything; returning true marks the event handled.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return true;
    }

    /**
     * Inner class so it can read the fragment's settings and context from the background thread.
     * Within this class only syncScans starts it, and the sync menu exists only for delegateID 9,
     * so the business-card branch is the one reached from here.
     */
    class sendBCAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Sends the scanned profile to the CMS
         */
        @Override
        protected String doInBackground(String... args) {

            // Stays "error" when the ID is empty or the request fails, since every exception below
            // is caught and printed.
            String response = "error";

            // An empty ID skips both the query and the request, giving the result "----error" with
            // nothing before the separator.
            if(args[0].length() > 0) {

                DatabaseHelper myDbHelper = new DatabaseHelper(getContext(), settings.getString("dataPath", "none"));
                myDbHelper.openDataBase();

                //Query to get the users details from their ID
                String userSQL = "SELECT DISTINCT b.*, e.display_name, e.description, d.role_id " +
                        "FROM users b " +
                        "INNER JOIN role_user d ON b.id= d.user_id INNER JOIN roles e ON e.id = d.role_id " +
                        " WHERE b.id = '" + args[0] + "';";
                // The business-card branch reads cells by position, as the URL parameter names
                // pair them: 0 user ID, 5 email, 6 and 7 first and last name, 8 organisation, 11
                // job title, 12 website, 14 phone, and 21 to 23 twitter, facebook and linkedin.
                String[][] user = myDbHelper.getUsers(userSQL);

                // Closed before any network work so the database is not held open during the
                // request.
                myDbHelper.close();

                // The order-placed branch sends only the token and orderID=0; none of the
                // looked-up user data goes into it.
                if(settings.getInt("delegateID", 0) != 9 && settings.getInt("delegateID", 0) >= 4){
                    // With CMS_URL unset the URL starts with /device, so new URL throws
                    // MalformedURLException and response stays "error".
                    String my_url = settings.getString("CMS_URL", "") + "/device/api/orderplaced/update/" + settings.getString("token", "off") + "?orderID=0";//main CMS URL
                    HttpURLConnection c = null;
                    // For getting data from input stream
                    InputStream iStream = null;
                    BufferedReader br = null;

                    try {

                        URL u = new URL(my_url);

                        c = (HttpURLConnection) u.openConnection();
                        // getInputStream throws IOException for HTTP statuses of 400 and above, so
                        // only a successful reply reaches the buffer.
                        c.connect();

                        // Get an input stream for reading
                        iStream = c.getInputStream();
                        // Create a buffered reader for easy reading of input stream.
                        br = new BufferedReader(new InputStreamReader(iStream));

                        StringBuffer buffer = new StringBuffer();
                        String line = "";
                        while ((line = br.readLine()) != null) {

                            // Each line gets a newline appended, so the body keeps its line breaks
                            // plus one trailing newline.
                            buffer.append(line + "\n");
                            Log.d("Response: ", "> " + line);

                        }

                        response = buffer.toString();

                    } catch (MalformedURLException e) {

                        e.printStackTrace();

                    } catch (IOException e) {

                        e.printStackTrace();

                    } finally {

                        // Disconnects and closes the reader whether or not the request succeeded;
                        // a failure while closing the reader is only printed.
                        if (c != null) {   //if connection object initiated than disconnect it
                            c.disconnect();
                        }

                        try {

                            if (br != null) {      //closing the BufferedReader stream
                                br.close();
                            }

                        } catch (IOException e) {

                            e.printStackTrace();

                        }

                    }

                } else {

                    String userEmail = "";
                    // Addresses containing fakeemail are sent as an empty email parameter, while
                    // the other fields are sent as stored.
                    if (!user[0][5].contains("fakeemail")){
                        userEmail = user[0][5];
                    }


                    Realm realm = Realm.getDefaultInstance();
                    // The stored card supplies the order ID (visitToStand) and the order number
                    // (myOrder); get(0) expects a card to exist for this profile.
                    RealmResults<MyBusinessCardProfileRealm> storedCard = realm.where(MyBusinessCardProfileRealm.class).equalTo("profileID", Integer.parseInt(args[0])).findAll();


                    // Each text field goes through the one-argument URLEncoder.encode, which uses
                    // the platform default charset. For example, Smith & Co becomes Smith+%26+Co,
                    // so the ampersand cannot split the query. orderID, orderNumber and userID are
                    // appended unencoded.
                    String my_url = settings.getString("CMS_URL", "") + "/device/api/business-card/create/" + settings.getString("token", "off") + "?" +
                            "firstName=" + URLEncoder.encode(user[0][6]) +
                            "&lastName=" + URLEncoder.encode(user[0][7]) +
                            "&email=" + URLEncoder.encode(userEmail) +
                            "&phone=" + URLEncoder.encode(user[0][14]) +
                            "&url=" + URLEncoder.encode(user[0][12]) +
                            "&organisation=" + URLEncoder.encode(user[0][8]) +
                            "&jobTitle=" + URLEncoder.encode(user[0][11]) +
                            "&twitter=" + URLEncoder.encode(user[0][21]) +
                            "&facebook=" + URLEncoder.encode(user[0][22]) +
                            "&linkedin=" + URLEncoder.encode(user[0][23]) +
                            "&orderID=" + storedCard.get(0).getVisitToStand().toString() +
                            "&orderNumber=" + storedCard.get(0).getMyOrder() +
                            "&userID=" + user[0][0];
                    // Closed only after the URL string is built, because the values from
                    // storedCard must be read while the Realm is open.
                    realm.close();
                    HttpURLConnection c = null;
                    // For getting data from input stream
                    InputStream iStream = null;
                    BufferedReader br = null;

                    try {

                        URL u = new URL(my_url);

                        c = (HttpURLConnection) u.openConnection();
                        c.connect();

                        // Get an input stream for reading
                        iStream = c.getInputStream();
                        // Create a buffered reader for easy reading of input stream.
                        br = new BufferedReader(new InputStreamReader(iStream));

                        StringBuffer buffer = new StringBuffer();
                        String line = "";
                        while ((line = br.readLine()) != null) {

                            buffer.append(line + "\n");
                            Log.d("Response: ", "> " + line);

                        }

                        response = buffer.toString();

                    } catch (MalformedURLException e) {

                        e.printStackTrace();

                    } catch (IOException e) {

                        e.printStackTrace();

                    } finally {

                        if (c != null) {   //if connection object initiated than disconnect it
                            c.disconnect();
                        }

                        try {

                            if (br != null) {      //closing the BufferedReader stream
                                br.close();
                            }

                        } catch (IOException e) {

                            e.printStackTrace();

                        }

                    }
                }

            }

            // the profile ID goes ahead of the response, separated by "----"
            return args[0]+"----"+response;

        }

        /**
         * Runs on the main thread with the string from doInBackground. It acts only for delegateID
         * 9 or below 4. A response containing ID is handled before one containing success, and an
         * "error" result matches neither, so a failure changes nothing.
         */
        @Override
        protected void onPostExecute(String result) {

            if(settings.getInt("delegateID", 0) == 9 || settings.getInt("delegateID", 0) < 4){
                if (result.contains("ID")) {

                    try{
                        Realm realm = Realm.getDefaultInstance();
                        try {
                            // ans[0] is the profile ID and ans[1] the JSON body; a body that
                            // itself contains ---- would be cut at that point.
                            String[] ans = result.split("----");

                            // The card lookup and the cmsID write happen inside one write
                            // transaction.
                            realm.beginTransaction();

                            RealmResults<MyBusinessCardProfileRealm> storedCard = realm.where(MyBusinessCardProfileRealm.class).equalTo("profileID", Integer.parseInt(ans[0])).findAll();

                            JSONObject jsonWholeDetailObject = new JSONObject(ans[1]);
                            // The ID arrives as a string and is parsed: {"ID":"345"} sets cmsID to
                            // 345, which takes the card out of the next sync's cmsID 0 query.
                            storedCard.get(0).setCmsID(Integer.parseInt(jsonWholeDetailObject.getString("ID")));
                            realm.commitTransaction();

                            String orderSyncTime;
                            String style = "yyyy-MM-dd HH:mm:ss";

                            // The sync time is stored as text in local time on a 24-hour clock,
                            // formatted with the UK locale.
                            SimpleDateFormat df = new SimpleDateFormat(style, Locale.UK);
                            try {
                                orderSyncTime = df.format(Calendar.getInstance().getTime());
                            } catch (ParseException e) {
                                e.printStackTrace();
                                orderSyncTime = "";
                            }

                            SharedPreferences.Editor editor = settings.edit();
                            editor.putString("orderSyncTimestamp", orderSyncTime);
                            // commit writes synchronously on the main thread before the method
                            // continues.
                            editor.commit();

                        } finally{

                            realm.close();
                            Log.e("Constraints", "run: myagenda prepopulated finished");
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }

                } else if (result.contains("success")) {

                    try{
                        Realm realm = Realm.getDefaultInstance();
                        try {
                            // The body follows the profile-ID prefix, as in the "ID" branch.
                            JSONObject jsonWholeDetailObject = new JSONObject(result.split("----")[1]);

                            // success carries an order ID as a string, and only a positive value
                            // is recorded. For {"success":"57"} a MyOrdersRealm with ID 57 is
                            // written; from then on buttonAction shows the redeemed dialog for
                            // order 57 and the filter hides it.
                            int orderID = Integer.parseInt(jsonWholeDetailObject.getString("success"));
                            if(orderID > 0){
                                try {
                                    realm.beginTransaction();
                                    // Only the order ID matters to the redeemed checks; the other
                                    // fields are written as zeros and empty strings.
                                    realm.insertOrUpdate(new MyOrdersRealm(orderID, 0, 0, 0, "", "", ""));
                                    realm.commitTransaction();
                                } finally {
                                    realm.close();
                                    Log.e("Constraints", "run: my order enter finished.");
                                }

                                String orderSyncTime;
                                String style = "yyyy-MM-dd HH:mm:ss";

                                SimpleDateFormat df = new SimpleDateFormat(style, Locale.UK);
                                try {
                                    orderSyncTime = df.format(Calendar.getInstance().getTime());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    orderSyncTime = "";
                                }

                                // The timestamp is written only when an order was actually
                                // recorded.
                                SharedPreferences.Editor editor = settings.edit();
                                editor.putString("orderSyncTimestamp", orderSyncTime);
                                editor.commit();
                            }
                        } finally {
                            realm.close();
                            Log.e("Constraints", "run: my order finishded.");
                        }

                    } catch (Exception e){
                        // Parse or Realm failures are printed and dropped, so no order is recorded
                        // and no timestamp is written.
                        e.printStackTrace();
                    }

                }
            }
        }
    }

}
