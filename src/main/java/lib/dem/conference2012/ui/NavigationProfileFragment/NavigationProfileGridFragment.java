package lib.dem.conference2012.ui.NavigationProfileFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import lib.dem.conference2012.R;
import lib.dem.conference2012.adapter.NavigationProfileGridLinearAdapter;
import lib.dem.conference2012.helper.DatabaseHelper;
import lib.dem.conference2012.helper.RecyclerItemClickListener;
import lib.dem.conference2012.models.User;
import lib.dem.conference2012.ui.UserFragment.UserFragment;

/**
 * The users of one role for the current event, as a grid of pictures: the same users as
 * NavigationProfileFragment (same query), without heading cells. A tap opens the profile; the
 * search narrows the grid by first name, company, last name, job or aboutMe.
 */
public class NavigationProfileGridFragment extends Fragment implements SearchView.OnQueryTextListener {

    private static final String parameterCategory = "category";
    private static final String parameterType = "type";
    private static final String parameterTitle = "title";
    private static final String parameterParentID = "parentID";
    private static final String parameterMenuID = "menuID";

    private NavigationProfileFragmentModel navigationFragmentModel;
    SharedPreferences settings;

    private String navigationType;
    private String navigationTitle;
    private Integer navigationParentID;
    private Integer navigationMenuID;
    private String navigationCategory;

    /** Every user of the role, as read from the database. */
    private ArrayList<User> navigationUserList = new ArrayList<>();
    /** The users the grid shows; the adapter holds this list and refills it in setFilter. */
    private ArrayList<User> shownUserList = new ArrayList<>();
    private RecyclerView recyclerView;
    private NavigationProfileGridLinearAdapter mGridAdapter;

    public NavigationProfileGridFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (getArguments() != null) {
            navigationType = getArguments().getString(parameterType);
            navigationTitle = getArguments().getString(parameterTitle);
            navigationParentID = getArguments().getInt(parameterParentID);
            navigationMenuID = getArguments().getInt(parameterMenuID);
            navigationCategory = getArguments().getString(parameterCategory);
        }

        settings = getActivity().getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
        setHasOptionsMenu(true);
        navigationFragmentModel = ViewModelProviders.of(this).get(NavigationProfileFragmentModel.class);
        View root = inflater.inflate(R.layout.fragment_navigation, container, false);

        TextView tv = (TextView) root.findViewById(R.id.text_dashboard);
        tv.setText(navigationTitle);
        tv.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));

        // This screen has no banner of its own (it is opened without a headerID).
        ImageButton logoButton = (ImageButton) root.findViewById(R.id.logo);
        logoButton.setVisibility(View.GONE);

        // The layout also holds a grid view, a linear view and an expandable list; only the
        // RecyclerView is used here.
        final GridView menuGrid = root.findViewById(R.id.gridview);
        menuGrid.setVisibility(View.GONE);
        final LinearLayout linearView = root.findViewById(R.id.linear);
        linearView.setVisibility(View.GONE);
        ExpandableListView expandableListView = (ExpandableListView) root.findViewById(R.id.expandableListView);
        expandableListView.setVisibility(View.GONE);

        prepareNavigationData();
        shownUserList.addAll(navigationUserList);

        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        mGridAdapter = new NavigationProfileGridLinearAdapter(getContext(), shownUserList);
        recyclerView.setAdapter(mGridAdapter);

        // Tap and long press both open the profile.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(root.getContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                buttonAction(position);
            }

            @Override
            public void onLongItemClick(View view, int position) {
                buttonAction(position);
            }
        }));

        return root;
    }

    /**
     * Opens the profile of the user in the tapped cell. The fragment tag and back-stack name are
     * both the user id, as in NavigationProfileFragment.
     */
    private void buttonAction(Integer position) {
        User user = shownUserList.get(position);
        Bundle newBundle = new Bundle();
        UserFragment newFragment = new UserFragment();
        newBundle.putInt("pageID", user.getId());
        newFragment.setArguments(newBundle);

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.nav_host_fragment, newFragment, user.getId().toString());
        transaction.addToBackStack(user.getId().toString());
        transaction.commit();
    }

    /**
     * Fills navigationUserList with the users whose role is the parentID argument in the current
     * event, with NavigationProfileFragment's query and order (heading, then last name).
     */
    private void prepareNavigationData() {

        navigationUserList.clear();
        User a;

        DatabaseHelper dbHelper = new DatabaseHelper(getContext(), settings.getString("dataPath", "none"));
        dbHelper.openDataBase();
        String[][] eventUsersArray = dbHelper.getUsers("SELECT DISTINCT a.*, c.display_name, c.description, b.role_id FROM users a INNER JOIN role_user b ON a.id = b.user_id INNER JOIN roles c ON b.role_id = c.id INNER JOIN usersToEvents e ON a.id = e.userID WHERE b.role_id =  " + navigationParentID + " AND e.eventID = " + settings.getInt("eventID", 1) + " ORDER BY UPPER(userTags), UPPER(lastName) ASC;");
        dbHelper.close();

        for (int i = 0; i < eventUsersArray.length; i++) {
            a = new User(Integer.parseInt(eventUsersArray[i][0]), eventUsersArray[i][1], eventUsersArray[i][2], eventUsersArray[i][3], eventUsersArray[i][4], eventUsersArray[i][5], eventUsersArray[i][6], eventUsersArray[i][7], eventUsersArray[i][8], eventUsersArray[i][9], eventUsersArray[i][10], eventUsersArray[i][11], eventUsersArray[i][12], eventUsersArray[i][13], eventUsersArray[i][14], eventUsersArray[i][15], eventUsersArray[i][16], eventUsersArray[i][17], Integer.parseInt(eventUsersArray[i][18]), eventUsersArray[i][19], eventUsersArray[i][20], eventUsersArray[i][21], eventUsersArray[i][22], eventUsersArray[i][23], eventUsersArray[i][24], Integer.parseInt(eventUsersArray[i][25]), eventUsersArray[i][26], eventUsersArray[i][27], eventUsersArray[i][28], eventUsersArray[i][29], eventUsersArray[i][30], eventUsersArray[i][31], eventUsersArray[i][32], eventUsersArray[i][33], Integer.parseInt(eventUsersArray[i][34]), eventUsersArray[i][35], eventUsersArray[i][36], eventUsersArray[i][37], eventUsersArray[i][38], eventUsersArray[i][39], eventUsersArray[i][40], eventUsersArray[i][41], Integer.parseInt(eventUsersArray[i][42]), Integer.parseInt(eventUsersArray[i][43]), Integer.parseInt(eventUsersArray[i][44]), Integer.parseInt(eventUsersArray[i][45]), eventUsersArray[i][46], Integer.parseInt(eventUsersArray[i][47]), eventUsersArray[i][48], eventUsersArray[i][49]);
            navigationUserList.add(a);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_main, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(this);
        menu.findItem(R.id.action_newNote).setVisible(false);
        menu.findItem(R.id.action_sendNote).setVisible(false);
        menu.findItem(R.id.action_sync).setVisible(false);
        menu.findItem(R.id.action_bookmark).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Case-insensitive substring match on first name, company, last name, job or aboutMe, always
     * over every user of the role; an empty query shows them all again.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        String text = newText.toLowerCase();
        ArrayList<User> filteredList = new ArrayList<>();
        for (User user : navigationUserList) {
            if (user.getFirstName().toLowerCase().contains(text) || user.getCompany().toLowerCase().contains(text) || user.getLastName().toLowerCase().contains(text) || user.getJobTitle().toLowerCase().contains(text) || user.getAboutMe().toLowerCase().contains(text)) {
                filteredList.add(user);
            }
        }
        mGridAdapter.setFilter(filteredList);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return true;
    }
}
