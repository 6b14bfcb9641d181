/*
 * Lists the users named in stored session-scan records and sends scans that have not been uploaded
 * to the server set in the CMS_URL preference. onCreateView hides every view of the shared
 * navigation layout except the RecyclerView, fills navigationUserList from Realm scan records
 * joined with rows from the SQLite database, and gives that list to the adapter. The sync menu
 * item starts one background request for each scan whose scanID is 0 and then rebuilds the list.
 * Each request's onPostExecute writes the ID returned by the server back onto the matching Realm
 * record. The settings, list and adapter fields are set in onCreateView, which must therefore run
 * before the menu is used.
 */
package lib.dem.conference2012.ui.ScannedSessions;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.dem.conference2012.R;
import lib.dem.conference2012.adapter.NavigationProfileLinearAdapter;
import lib.dem.conference2012.helper.DatabaseHelper;
import lib.dem.conference2012.helper.RecyclerItemClickListener;
import lib.dem.conference2012.models.Realm.MySessionScanRealm;
import lib.dem.conference2012.models.User;
import lib.dem.conference2012.ui.NavigationFragment.ExpandableListView.MyAgendaListAdapter;
import lib.dem.conference2012.ui.NavigationFragment.GridMenuItem;

import org.json.JSONObject;

public class NavigationSessionScanFragment extends Fragment implements SearchView.OnQueryTextListener, MenuItem.OnActionExpandListener {

    SharedPreferences settings;
    MyAgendaListAdapter expandableListAdapter;
    ExpandableListView expandableListView;


    HashMap<String, List<String>> expandableListDetail;
    List<String> expandableListTitle;
    private NavigationSessionScanFragmentModel navigationFragmentModel;
    DisplayMetrics dm;
    ImageButton logoButton;
    /**
     * The adapter is built on this same list instance, and prepareNavigationData refills it in
     * place, so a refresh only needs a notify on the adapter.
     */
    private ArrayList<User> navigationUserList = new ArrayList<>();
    private static final String parameterType = "type";
    private static final String parameterTitle = "title";
    private static final String parameterParentID = "parentID";
    private static final String parameterMenuID = "menuID";
    private static final String parameterCategory = "category";
    private String navigationType;
    private String navigationTitle;
    private Integer navigationParentID;
    private Integer navigationMenuID;
    private String navigationCategory;
    GridMenuItem[] menuItems;
    private NavigationProfileLinearAdapter mLinearAdapter;
    private OnFragmentInteractionListener mListener;
    private RecyclerView recyclerView;

    public NavigationSessionScanFragment() {
        // Required empty public constructor
    }
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {

        if (getArguments() != null) {
            navigationType   =  getArguments().getString(parameterType);
            navigationTitle  =  getArguments().getString(parameterTitle);
            // Missing integer arguments become 0 through Bundle.getInt.
            navigationParentID  =  getArguments().getInt(parameterParentID);
            navigationMenuID  =  getArguments().getInt(parameterMenuID);
            navigationCategory  =  getArguments().getString(parameterCategory);


        }
        settings              = getActivity().getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
        // Without this flag onCreateOptionsMenu is never called, so the sync item would not
        // appear.
        setHasOptionsMenu(true);
        navigationFragmentModel =
                ViewModelProviders.of(this).get(NavigationSessionScanFragmentModel.class);
        View root = inflater.inflate(R.layout.fragment_navigation, container, false);
        final TextView textView = root.findViewById(R.id.text_dashboard);
        textView.setText(navigationTitle);
        textView.setTextColor(Color.parseColor(settings.getString("mainColor",getResources().getString(R.color.colorPrimary))));

        final TextView textViewSub = root.findViewById(R.id.text_dashboardSub);
        textViewSub.setVisibility(View.GONE);
        dm = getResources().getDisplayMetrics();

        logoButton               = root.findViewById(R.id.logo);
        logoButton.setVisibility(View.GONE);


        // The list is filled before the adapter is created, so the first layout already shows the
        // scanned users.
        prepareNavigationData();

        GridView grid = root.findViewById(R.id.gridview);
        grid.setVisibility(View.GONE);

        LinearLayout linearLayout = root.findViewById(R.id.linear);
        linearLayout.setVisibility(View.GONE);

        expandableListView = root.findViewById(R.id.expandableListView);
        expandableListView.setVisibility(View.GONE);


        recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));


        mLinearAdapter = new NavigationProfileLinearAdapter(navigationUserList, getContext());
        recyclerView.setAdapter(mLinearAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(root.getContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {


            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));

        return root;
    }

    /**
     * Builds one User per stored scan, in Realm order. A user scanned on several pages appears
     * once per scan. Only the first row of each query result is used, so a user with several roles
     * shows the first returned role; a scan whose user the query does not find is left out.
     */
    private void prepareNavigationData() {
        // The method also runs after each sync, so the list must be emptied first or every user
        // would be added again.
        navigationUserList.clear();

        // The database path comes from the dataPath preference, and the helper is opened before
        // any query and closed in the finally block.
        DatabaseHelper databaseHelper = new DatabaseHelper(getContext(), settings.getString("dataPath","none"));
        databaseHelper.openDataBase();

        // Create the Realm instance
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<MySessionScanRealm> userResults = realm.where(MySessionScanRealm.class).findAll();

            for (int i = 0; i < userResults.size(); i++) {

                String[][] userRows = databaseHelper.getUsers("SELECT DISTINCT a.*, c.display_name, c.description, b.role_id FROM users a INNER JOIN role_user b ON a.id = b.user_id INNER JOIN roles c ON b.role_id = c.id INNER JOIN usersToEvents e ON a.id = e.userID WHERE a.id =  "+userResults.get(i).getUserID()+" ORDER BY UPPER(userTags), UPPER(lastName) ASC;");
                // A scan whose user has no matching row in all four joined tables gives an empty
                // result and is skipped.
                if (userRows.length == 0) {
                    continue;
                }


                // Columns are mapped by position, so the constructor depends on the column order
                // of users followed by display_name, description and role_id. A non-numeric value
                // in a parsed column throws NumberFormatException and stops the loop, but Realm
                // and the database are still closed.
                User newItem = new User(Integer.parseInt(userRows[0][0]), userRows[0][1], userRows[0][2], userRows[0][3], userRows[0][4], userRows[0][5], userRows[0][6], userRows[0][7], userRows[0][8], userRows[0][9], userRows[0][10], userRows[0][11], userRows[0][12], userRows[0][13], userRows[0][14], userRows[0][15], userRows[0][16], userRows[0][17], Integer.parseInt(userRows[0][18]), userRows[0][19], userRows[0][20], userRows[0][21], userRows[0][22], userRows[0][23], userRows[0][24], Integer.parseInt(userRows[0][25]), userRows[0][26], userRows[0][27], userRows[0][28], userRows[0][29], userRows[0][30], userRows[0][31], userRows[0][32], userRows[0][33], Integer.parseInt(userRows[0][34]), userRows[0][35], userRows[0][36], userRows[0][37], userRows[0][38], userRows[0][39], userRows[0][40], userRows[0][41], Integer.parseInt(userRows[0][42]),Integer.parseInt(userRows[0][43]),-3,Integer.parseInt(userRows[0][45]),userRows[0][46],Integer.parseInt(userRows[0][47]),userRows[0][48],userRows[0][49]);

                navigationUserList.add(newItem);
            }

        } finally {
            realm.close();
            Log.e("Constraints", "run: myagenda prepopulated finished");
            databaseHelper.close();
        }

    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

            inflater.inflate(R.menu.menu_main, menu);
            MenuItem searchItem = menu.findItem(R.id.action_search);
            // The search item is set to collapse, which makes onMenuItemActionCollapse reset the
            // list, yet it is hidden just below.
            MenuItemCompat.setShowAsAction(searchItem, MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

            searchItem.setVisible(false);
            menu.findItem(R.id.action_newNote).setVisible(false);
            menu.findItem(R.id.action_sendNote).setVisible(false);
            menu.findItem(R.id.action_sync).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Realm realm = Realm.getDefaultInstance();
                    try {
                        // Upload every scan that has no server ID yet
                        RealmResults<MySessionScanRealm> myResults = realm.where(MySessionScanRealm.class).equalTo("scanID", 0).findAll();
                        for (int p = 0; p< myResults.size();p++){
                            // Each call only starts an AsyncTask, so the loop ends before any
                            // upload has finished.
                            syncScans(myResults.get(p).getUserID().toString(),myResults.get(p).getPageID().toString());
                        }
                    } finally {
                        realm.close();

                        // This refresh runs before the uploads complete, which does no harm
                        // because the list is built from all scans whatever their scanID.
                        prepareNavigationData();

                        // setFilter swaps in the rebuilt list and notifyDataSetChanged redraws the
                        // rows.
                        mLinearAdapter.setFilter(navigationUserList);
                        mLinearAdapter.notifyDataSetChanged();

                        Log.e("Constraints", "run: bc scanning finished");
                    }

                    return true;
                }
            });

            MenuItem bookmarksItem = menu.findItem(R.id.action_bookmark);
            bookmarksItem.setIcon(R.drawable.bookmark);
            bookmarksItem.setVisible(false);

        super.onCreateOptionsMenu(menu,inflater);
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {

        // Collapsing the search restores the full scan list in the adapter.
        mLinearAdapter.setFilter(navigationUserList);


        return true;
    }

    private void syncScans(String UserID, String pageIDScan){
        // AsyncTask passes plain strings, so both IDs are joined with the separator and split
        // again in doInBackground; userID 42 and pageID 7 become "42----7".
        String scansMore = UserID+"----"+pageIDScan;

        new sendVOUAsync().execute(scansMore);
    }
    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }
    @Override
    public boolean onQueryTextChange(String newText) {
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return true;
    }

    /**
     * Sends one scan to the server in the background, then on the UI thread stores the returned
     * server ID in the matching Realm record.
     */
    class sendVOUAsync extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            super.onPreExecute();

        }
        protected String doInBackground(String... passing) {
            // scans[0] is the userID and scans[1] is the pageID, in the order syncScans joins
            // them.
            String scans[] = passing[0].split("----");
            HttpURLConnection urlConnection = null;
            String scansResult = "";

            BufferedReader reader = null;
            StringBuffer buffer = null;

            // With userID 42 and pageID 7 the request goes to CMS_URL +
            // "/device/api/session-scan/create/" + token + "?userID=42&pageID=7"; the token
            // defaults to "off" when it is not stored.
            String urlString = settings.getString("CMS_URL","")+"/device/api/session-scan/create/"+settings.getString("token","off")+"?userID="+scans[0]+"&pageID="+scans[1];

            try {

                URL url = new URL(urlString);
                urlConnection = (HttpURLConnection) url.openConnection();
                // An HTTP error status makes getInputStream throw an IOException, which is handled
                // below like a network failure.
                urlConnection.connect();
                InputStream iStream = urlConnection.getInputStream();
                reader= new BufferedReader(new InputStreamReader(iStream));

                buffer = new StringBuffer();
                String line = "";
                // The whole response body is collected line by line, and a newline is put back
                // after each line.
                while((line = reader.readLine()) != null){
                    buffer.append(line+"\n");
                    Log.d("Response: ", "> " + line);
                }

                scansResult = buffer.toString();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // The "error" marker contains no "ID", so onPostExecute ignores failed requests.
                scansResult = "error";
            } catch (IOException e) {
                e.printStackTrace();
                scansResult = "error";
            } finally {
                // The connection and reader are released whether the request succeeded or failed.
                if(urlConnection != null){
                    urlConnection.disconnect();
                }
                try {
                    if(reader != null){
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The IDs are appended because onPostExecute receives only this one string;
            // "{...}----42----7" splits back into body, userID and pageID.
            return scansResult+"----"+scans[0]+"----"+scans[1];

        }

        /**
         * This runs on the UI thread, so it opens its own Realm instance there and closes it when
         * done.
         */
        protected void onPostExecute(String result) {
            // Only a body containing "ID" is treated as a successful upload.
            if(result.contains("ID")) {
                try {
                    Realm realm = Realm.getDefaultInstance();
                    try {
                        String scansResult[] = result.split("----");
                        // If several records share this userID and pageID, only the first one gets
                        // the server ID.
                        RealmResults<MySessionScanRealm> existingItem = realm.where(MySessionScanRealm.class).equalTo("userID", Integer.parseInt(scansResult[1])).equalTo("pageID", Integer.parseInt(scansResult[2])).findAll();
                        // The body must be a JSON object whose ID value parses as an integer.
                        JSONObject jo = new JSONObject(scansResult[0]);
                        // Realm accepts changes to managed objects only inside a write
                        // transaction.
                        realm.beginTransaction();
                        existingItem.get(0).setScanID(Integer.parseInt(jo.getString("ID")));
                        realm.commitTransaction();

                    } finally {
                        realm.close();
                        Log.e("Constraints", "run: myagenda prepopulated finished");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
