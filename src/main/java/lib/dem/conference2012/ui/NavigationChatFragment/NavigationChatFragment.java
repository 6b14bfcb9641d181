/*
 * Shows a chat-enabled attendee list for the current event, read from the local database, with two
 * tabs: everyone, grouped under heading rows, or only people who have a stored chat record in
 * Realm. Tapping a row writes that person's details to the shared "releaseInfo" preferences and
 * then opens a bottom sheet. A search box filters the loaded list. A toggle sends the user's own
 * chat visibility to the server in the background and stores it in preferences, and a menu item
 * opens the profile editor in a web view. prepareNavigationData refills navigationUserList in
 * place, the list the adapter was built with, and shownUserList must point at the list last handed
 * to the adapter so row positions resolve to the right person.
 */
package lib.dem.conference2012.ui.NavigationChatFragment;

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
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.realm.Realm;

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
import lib.dem.conference2012.adapter.NavigationChatLinearAdapter;
import lib.dem.conference2012.helper.ActionBottomSheetDialog;
import lib.dem.conference2012.helper.DatabaseHelper;
import lib.dem.conference2012.helper.RecyclerItemClickListener;
import lib.dem.conference2012.models.Realm.MyChatRealm;
import lib.dem.conference2012.models.User;
import lib.dem.conference2012.ui.NavigationFragment.ExpandableListView.MyAgendaListAdapter;
import lib.dem.conference2012.ui.NavigationFragment.GridMenuItem;
import lib.dem.conference2012.ui.WebFragment.WebFragment;

/**
 * Acts as its own search listener, so every change to the query text arrives in onQueryTextChange,
 * and its collapse callback puts the full list back.
 */
public class NavigationChatFragment extends Fragment implements SearchView.OnQueryTextListener, MenuItem.OnActionExpandListener {
    /**
     * Screen size in pixels, used to size the two tab buttons and to pick the info text size.
     */
    DisplayMetrics dm;
    /**
     * The "releaseInfo" preferences: the source of colours, ids, URLs and tokens, and also where a
     * tapped row's details are left for the bottom sheet.
     */
    SharedPreferences settings;
    RecyclerView recyclerView;
    private NavigationChatFragmentModel navigationFragmentModel;
    private NavigationChatLinearAdapter mLinearAdapter;
    private FirebaseAnalytics mFirebaseAnalytics;
    private String navigationType;
    private String navigationTitle;
    private String navigationCategory;
    private Integer navigationParentID;
    private Integer navigationMenuID;
    /**
     * Built in prepareNavigationData. The adapter is constructed with this same instance, so the
     * list is cleared and refilled rather than replaced, and the adapter sees each reload after
     * notifyDataSetChanged.
     */
    private ArrayList<User> navigationUserList = new ArrayList<User>();
    // The list the adapter shows: navigationUserList, or the search's matches.
    private ArrayList<User> shownUserList = navigationUserList;
    // The type of list navigationUserList holds: 0 everyone, 1 my chats (the selected tab).
    private Integer listType = 0;
    GridMenuItem[] menuItems;
    private Button appProfiles;
    private Button myMessages;
    ToggleButton deleteButton;

    // the fragment initialization parameters
    private static final String parameterType = "type";
    private static final String parameterTitle = "title";
    private static final String parameterParentID = "parentID";
    private static final String parameterMenuID = "menuID";
    private static final String parameterCategory = "category";

    ImageButton logoButton;

    List<String> expandableListTitle;
    HashMap<String, List<String>> expandableListDetail;
    ExpandableListView expandableListView;
    MyAgendaListAdapter expandableListAdapter;

    public NavigationChatFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are optional. Without them the title and strings stay null and the ids stay
        // null; with them, a missing int key reads as 0.
        if (getArguments() != null) {
            navigationType = getArguments().getString(parameterType);
            navigationTitle = getArguments().getString(parameterTitle);
            navigationParentID = getArguments().getInt(parameterParentID);
            navigationMenuID = getArguments().getInt(parameterMenuID);
            navigationCategory = getArguments().getString(parameterCategory);
        }

        settings = getActivity().getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);

        // Without this call onCreateOptionsMenu is never invoked, and the search box and profile
        // item would not appear.
        setHasOptionsMenu(true);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "Chat Listing", this.getClass().getSimpleName());

        navigationFragmentModel = ViewModelProviders.of(this).get(NavigationChatFragmentModel.class);

        View view = inflater.inflate(R.layout.fragment_chatnavigation, container, false);

        dm = getResources().getDisplayMetrics();

        TextView heading = (TextView) view.findViewById(R.id.HeadingLabel);
        heading.setText(navigationTitle);
        // Stored colours are strings handed to Color.parseColor, which throws
        // IllegalArgumentException if a stored value is not a valid colour string. The resource
        // colour string is only the fallback when the key is absent.
        heading.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));

        // Loads the everyone tab before the adapter is created further down, so the adapter starts
        // with the full list.
        prepareNavigationData(0);

        appProfiles = (Button) view.findViewById(R.id.teacherSection);
        appProfiles.setBackgroundColor(Color.parseColor(settings.getString("altColor", getResources().getString(R.color.background))));
        appProfiles.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        // Each tab gets half the screen width and a fourteenth of its height. For example, a 1080
        // by 2340 screen gives 540 by 167 pixels, since integer division drops the fraction.
        appProfiles.getLayoutParams().width=dm.widthPixels/2;
        appProfiles.getLayoutParams().height=dm.heightPixels/14;
        // Clearing the transformation method removes the button's default all-caps styling, so the
        // label shows as written.
        appProfiles.setTransformationMethod(null);
        appProfiles.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The selected tab takes mainColor as background and altColor as text; the other
                // tab gets the reverse.
                appProfiles.setBackgroundColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
                appProfiles.setTextColor(Color.parseColor(settings.getString("altColor", getResources().getString(R.color.background))));

                myMessages.setBackgroundColor(Color.parseColor(settings.getString("altColor", getResources().getString(R.color.background))));
                myMessages.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));

                SharedPreferences.Editor editor = settings.edit();
                // commit writes synchronously, so the category is stored before the list reloads
                // below.
                editor.putString("eventselectioncategory", "Teacher");
                editor.commit();

                // Reloads into the same list instance, then tells the adapter to redraw it.
                prepareNavigationData(0);
                mLinearAdapter.notifyDataSetChanged();
            }
        });

        myMessages = (Button) view.findViewById(R.id.studentSection);
        // This tab starts with the selected colours while the everyone list is what is loaded.
        myMessages.setBackgroundColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        myMessages.setTextColor(Color.parseColor(settings.getString("altColor", getResources().getString(R.color.background))));
        myMessages.getLayoutParams().width=dm.widthPixels/2;
        myMessages.getLayoutParams().height=dm.heightPixels/14;
        myMessages.setTransformationMethod(null);
        myMessages.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view)
            {

                myMessages.setBackgroundColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
                myMessages.setTextColor(Color.parseColor(settings.getString("altColor", getResources().getString(R.color.background))));

                appProfiles.setBackgroundColor(Color.parseColor(settings.getString("altColor", getResources().getString(R.color.background))));
                appProfiles.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));

                SharedPreferences.Editor editor = settings.edit();
                editor.putString("eventselectioncategory", "Student");
                editor.commit();

                // Type 1 keeps only people with a stored Realm chat record and adds no heading
                // rows.
                prepareNavigationData(1);
                mLinearAdapter.notifyDataSetChanged();
            }
        });

        TextView infoTextOne = (TextView) view.findViewById(R.id.infoTextOne);
        infoTextOne.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        infoTextOne.setText("Below is a listing of the conference attendees. Press the chat icon if you wish to send them a message. \n The chat icon will only appear for delegates who have activated this feature.");
        infoTextOne.setTextSize(14);
        // Screens wider than 1100 pixels get 18 instead of 14 for the info text.
        if (dm.widthPixels > 1100) {
            infoTextOne.setTextSize(18);
        }

        deleteButton = (ToggleButton) view.findViewById(R.id.delete);
        deleteButton.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        // The toggle's checked state mirrors the stored "chatDisplay" flag, 1 meaning on.
        if(settings.getInt("chatDisplay", 0)==1)
            deleteButton.setChecked(true);
        else
            deleteButton.setChecked(false);
        // Each click flips the stored flag and starts the matching server request. The check state
        // and the preference change at once, before the server replies, and stay changed whatever
        // the request's outcome.
        deleteButton.setOnClickListener(new ToggleButton.OnClickListener() {
            public void onClick(View v) {
                if(settings.getInt("chatDisplay", 0)==1) {
                    removeChat();
                    deleteButton.setChecked(false);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putInt("chatDisplay", 0);
                    editor.commit();
                }
                else {
                    registerChat();
                    deleteButton.setChecked(true);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putInt("chatDisplay", 1);
                    editor.commit();
                }
            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));  //Separator
        /**
         * Use this adapter to create a linear layout recycleList
         */
        mLinearAdapter = new NavigationChatLinearAdapter(navigationUserList, getContext());
        // Rows are laid out as a vertical list with divider lines between them.
        recyclerView.setAdapter(mLinearAdapter);

        // Tap and long press do the same thing. The chosen row's details are written to
        // preferences before the bottom sheet is shown, so anything reading the "chat" keys sees
        // this row. The position indexes shownUserList, the rows shown.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(view.getContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                buttonAction(position);
                ActionBottomSheetDialog bottomSheetDialog = new ActionBottomSheetDialog();
                bottomSheetDialog.show(getFragmentManager(), "TAG");
            }

            @Override

            public void onLongItemClick(View view, int position) {
                buttonAction(position);
                ActionBottomSheetDialog bottomSheetDialog = new ActionBottomSheetDialog();
                bottomSheetDialog.show(getFragmentManager(), "TAG");
            }
        }));

        return view;
    }

    /**
     * Copies the row at position in shownUserList into the "chat" preference keys. For id 42 the
     * chat address is the chatPrefix string, "-42@", then the chatDomain string.
     * prepareNavigationData builds the same format for its Realm lookup, so the two must stay in
     * step.
     */
    private void buttonAction(Integer position) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("chatJIID", getString(R.string.chatPrefix) + "-" + shownUserList.get(position).getId() + "@" + getString(R.string.chatDomain));
        editor.putInt("chatEmail", shownUserList.get(position).getShowEmail());
        editor.putInt("chatChat", shownUserList.get(position).getChatDisplay());
        editor.putInt("chatBooking", shownUserList.get(position).getEnableBooking());
        editor.putInt("chatContact", shownUserList.get(position).getAllowingSharing());
        editor.putInt("chatTo", shownUserList.get(position).getId());
        // commit is synchronous, so the values are stored before the caller shows the bottom
        // sheet.
        editor.commit();
    }

    /**
     * Rebuilds navigationUserList for a tab, 0 for everyone and 1 for my chats, and records the
     * tab in listType so a cleared search reloads the same tab.
     */
    private void prepareNavigationData(Integer type) {
        listType = type;
        navigationUserList.clear();
        // The database path comes from preferences and falls back to "none" when it is unset. The
        // database is opened before the query and closed right after it.
        DatabaseHelper myDb = new DatabaseHelper(getContext(), settings.getString("dataPath", "none"));
        myDb.openDataBase();

        // Selects users with chatDisplay 1 who are linked to the stored event, default 1, sorted
        // by upper-cased last name. Because role_id is part of each DISTINCT row, a user with two
        // roles comes back as two rows.
        String sql = "SELECT DISTINCT a.*, c.display_name, c.description, b.role_id FROM users a INNER JOIN role_user b ON a.id = b.user_id INNER JOIN roles c ON b.role_id = c.id INNER JOIN usersToEvents e ON a.id = e.userID WHERE a.chatDisplay = 1 AND e.eventID = " + settings.getInt("eventID", 1) + " ORDER BY UPPER(lastName) ASC;";
        // Each row is read by index from 0 to 49, so every row must have at least 50 columns.
        String[][] users = myDb.getUsers(sql);
        myDb.close();
        // Starts empty, so the first row of the everyone tab always gets a heading before it.
        String tempHeading = "";
        for (int i = 0; i < users.length; i++) {
            if(type == 0) {
                // When column 40 is set, the heading is the text between its first and second
                // hyphen. For example, "x-y-z" gives "y", and a value with no hyphen leaves no
                // index 1. A heading row is added only when column 40 differs, ignoring case, from
                // the previous row's value. Values a, a, b, a therefore give three headings.
                if (users[i][40].length() > 0) {
                    if (!tempHeading.equalsIgnoreCase(users[i][40])) {
                        tempHeading = users[i][40];
                        /** Heading */
                        User chatUser = new User(-3000, "", "", "", "", "", users[i][40].split("-")[1], "", "", "", "", "", "", "", "", "", "", "", 0, "", "", "", "", "", "", 0, "", "", "", "", "", "", "", "", 0, "", "", "", "", "", "", "", 0, 0, 0, 0, "", 0, "", "");
                        navigationUserList.add(chatUser);
                    }
                } else {
                    // Otherwise the heading is the upper-cased first character of column 7, which
                    // must not be empty, or substring throws. A new heading is added only when
                    // that letter changes from the previous row's.
                    if (!tempHeading.equalsIgnoreCase(users[i][7].substring(0, 1).toUpperCase())) {
                        tempHeading = users[i][7].substring(0, 1).toUpperCase();
                        /** Heading */
                        User chatUser = new User(-3000, "", "", "", "", "", tempHeading, "", "", "", "", "", "", "", "", "", "", "", 0, "", "", "", "", "", "", 0, "", "", "", "", "", "", "", "", 0, "", "", "", "", "", "", "", 0, 0, 0, 0, "", 0, "", "");
                        navigationUserList.add(chatUser);
                    }
                }
                // Columns 0, 18, 25, 34, 42 to 45 and 47 go through Integer.parseInt, so they must
                // hold integer text. An empty or non-numeric value throws NumberFormatException
                // and stops the whole load.
                User chatUser = new User(
                        Integer.parseInt(users[i][0]),
                        users[i][1],
                        users[i][2],
                        users[i][3],
                        users[i][4],
                        users[i][5],
                        users[i][6],
                        users[i][7],
                        users[i][8],
                        users[i][9],
                        users[i][10],
                        users[i][11],
                        users[i][12],
                        users[i][13],
                        users[i][14],
                        users[i][15],
                        users[i][16],
                        users[i][17],
                        Integer.parseInt(users[i][18]),
                        users[i][19],
                        users[i][20],
                        users[i][21],
                        users[i][22],
                        users[i][23],
                        users[i][24],
                        Integer.parseInt(users[i][25]),
                        users[i][26],
                        users[i][27],
                        users[i][28],
                        users[i][29],
                        users[i][30],
                        users[i][31],
                        users[i][32],
                        users[i][33],
                        Integer.parseInt(users[i][34]),
                        users[i][35],
                        users[i][36],
                        users[i][37],
                        users[i][38],
                        users[i][39],
                        users[i][40],
                        users[i][41],
                        Integer.parseInt(users[i][42]),
                        Integer.parseInt(users[i][43]),
                        Integer.parseInt(users[i][44]),
                        Integer.parseInt(users[i][45]),
                        users[i][46],
                        Integer.parseInt(users[i][47]),
                        users[i][48],
                        users[i][49]);
                navigationUserList.add(chatUser);
            } else {
                // A Realm instance is opened and closed for each database row.
                Realm realm = Realm.getDefaultInstance();
                // Matches stored chat records whose displayUser equals this row's chat address,
                // built in the same format as buttonAction uses.
                List<MyChatRealm> myConnections = realm.where(MyChatRealm.class).equalTo("displayUser", getString(R.string.chatPrefix) + "-" + users[i][0] + "@" + getString(R.string.chatDomain)).findAll();
                // People with no stored chat record are left out of the my-chats tab.
                if(myConnections.size() > 0) {
                        User chatUser = new User(
                                Integer.parseInt(users[i][0]),
                                users[i][1],
                                users[i][2],
                                users[i][3],
                                users[i][4],
                                users[i][5],
                                users[i][6],
                                users[i][7],
                                users[i][8],
                                users[i][9],
                                users[i][10],
                                users[i][11],
                                users[i][12],
                                users[i][13],
                                users[i][14],
                                users[i][15],
                                users[i][16],
                                users[i][17],
                                Integer.parseInt(users[i][18]),
                                users[i][19],
                                users[i][20],
                                users[i][21],
                                users[i][22],
                                users[i][23],
                                users[i][24],
                                Integer.parseInt(users[i][25]),
                                users[i][26],
                                users[i][27],
                                users[i][28],
                                users[i][29],
                                users[i][30],
                                users[i][31],
                                users[i][32],
                                users[i][33],
                                Integer.parseInt(users[i][34]),
                                users[i][35],
                                users[i][36],
                                users[i][37],
                                users[i][38],
                                users[i][39],
                                users[i][40],
                                users[i][41],
                                Integer.parseInt(users[i][42]),
                                Integer.parseInt(users[i][43]),
                                Integer.parseInt(users[i][44]),
                                Integer.parseInt(users[i][45]),
                                users[i][46],
                                Integer.parseInt(users[i][47]),
                                users[i][48],
                                users[i][49]);
                        navigationUserList.add(chatUser);
                }
                realm.close();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The shared main menu is reused: the new-note item is hidden and the send-note item is
        // turned into a profile button.
        inflater.inflate(R.menu.menu_main, menu);

        /** Search Option */
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setOnQueryTextListener(this);
        MenuItem newNoteItem = menu.findItem(R.id.action_newNote);
        newNoteItem.setVisible(false);
        MenuItem profileItem = menu.findItem(R.id.action_sendNote);
        profileItem.setIcon(R.drawable.personicon);
        profileItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Bundle bundle = new Bundle();
                WebFragment webFragment = new WebFragment();
                // The edit-profile address is the CMS URL, the user id, "/1", and the stored user
                // token and event key as query parameters. Missing values fall back to "none" or
                // 0.
                bundle.putString("url", settings.getString("CMS_URL", "none") + "/user/edit-api/" + settings.getInt("userID", 0) + "/1?userAPIKey=" + settings.getString("token", "none") + "&eventAPIKey=" + settings.getString("eventAPIKey", "none"));
                webFragment.setArguments(bundle);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // Replaces the host fragment and goes on the back stack, so Back returns to this
                // list.
                transaction.replace(R.id.nav_host_fragment, webFragment, "amendProfile").addToBackStack("amendProfile").commit();
                return true;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returns true without acting, since filtering already happens as the text changes.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Queries shorter than two characters reload the selected tab's list and show it unfiltered.
        if(s.length()<2) {
            // This re-runs the database query on every such change, so getting below two
            // characters also drops any earlier filter.
            prepareNavigationData(listType);
            // Pointing shownUserList back at the full list keeps tap positions in step with the
            // rows shown.
            shownUserList = navigationUserList;
            mLinearAdapter.setFilter(navigationUserList);
            mLinearAdapter.notifyDataSetChanged();
        } else {
            /** Convert s to lowercase */
            s = s.toLowerCase();
            /** List than contains the filtered filters */
            ArrayList<User> filteredModelList = new ArrayList<>();
            /**
             * Creates a list of filters that meet our filter-criteria
             */
            for (User model : navigationUserList) {
                // A person matches if any of four fields contains the query, ignoring case. For
                // example, "sm" matches a last name "Smith". Each query filters the full list
                // afresh, so deleting a character widens the results again.
                final String text = model.getLastName().toLowerCase();
                final String text2 = model.getCompany().toLowerCase();
                final String text3 = model.getUserSort().toLowerCase();
                final String text4 = model.getReuseIdentifier().toLowerCase();
                if (text.toLowerCase().contains(s) || text2.toLowerCase().contains(s) || text3.toLowerCase().contains(s) || text4.toLowerCase().contains(s)) {
                    filteredModelList.add(model);
                }
            }
            // Set before the adapter gets the filtered list, so buttonAction indexes the same rows
            // the user sees.
            shownUserList = filteredModelList;
            mLinearAdapter.setFilter(filteredModelList);
            mLinearAdapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem menuItem) {
        // Returning true lets the search view expand.
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem menuItem) {
        // On collapse the adapter gets the full list back, and taps index that list again.
        shownUserList = navigationUserList;
        mLinearAdapter.setFilter(navigationUserList);
        return true;
    }




    /**
     * Callback for passing interactions in this fragment to its host.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    //Start Async Submit Chat
    class registerChatAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            // Tells the server to show this user in chat; runs off the main thread because it
            // makes a network call.
            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {
                // The address is the CMS URL, "/device/user/update/", the user id, the stored
                // token, then "/chatDisplay/1". Everything the server needs is in the path.
                URL url = new URL(settings.getString("CMS_URL", "") + "/device/user/update/" + settings.getInt("userID", 0) + "/" + settings.getString("token", "none") + "/chatDisplay/1");
                connection = (HttpURLConnection) url.openConnection();
                // HttpURLConnection sends a GET by default; getInputStream throws IOException for
                // error responses, which lands in the catch below.
                connection.connect();

                InputStream stream = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(stream));

                StringBuffer buffer = new StringBuffer();
                String line = "";

                // The response is read only to log each line; nothing is parsed from it.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                    Log.d("Response: ", "> " + line);

                }
                // Returns "error" on success as well as failure. The caller does not use the
                // result.
                return "error";
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, so the connection is disconnected and the reader closed,
                // even after an exception.
                if (connection != null) {
                    connection.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return "error";
        }

        /**
         * Does nothing with the result, so the user gets no confirmation or error for
         * registration.
         */
        @Override
        protected void onPostExecute(final String i) {
        }
    }

    //Start Async Remove Chat
    class removeChatAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {
                // Same request as registration, except the path ends in "/chatDisplay/0" to hide
                // the user from chat.
                URL url = new URL(settings.getString("CMS_URL", "") + "/device/user/update/" + settings.getInt("userID", 0) + "/" + settings.getString("token", "none") + "/chatDisplay/0");
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                InputStream stream = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(stream));

                StringBuffer buffer = new StringBuffer();
                String line = "";

                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                    Log.d("Response: ", "> " + line);

                }
                return "error";
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return "error";
        }

        @Override
        protected void onPostExecute(final String i) {
            // Runs on the main thread after the request. The toast appears whatever the outcome,
            // since the result is not checked.
            Toast.makeText(getContext(), "Your removal request has been submitted", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Starts the background request to hide the user from chat; the caller has already updated the
     * toggle and preference.
     */
    private void removeChat() {
        String url = settings.getString("CMS_URL", "none");
        removeChatAsync removeChatAsync = new removeChatAsync();
        removeChatAsync.execute(url);
    }

        /**
         * Starts the background request to show the user in chat; like removeChat, it returns
         * right away without waiting for the server.
         */
        private void registerChat() {
        String url = settings.getString("CMS_URL", "");
        registerChatAsync registerChatAsync = new registerChatAsync();
        registerChatAsync.execute(url);
    }
}
