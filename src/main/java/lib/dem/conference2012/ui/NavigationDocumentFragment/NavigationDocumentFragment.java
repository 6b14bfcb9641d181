/*
 * Shows the current event's abstracts whose type matches the fragment's "type" argument as a
 * vertical RecyclerView list, grouped under letter header rows. onCreateView reads the arguments
 * and the "releaseInfo" preferences, and prepareNavigationData loads the rows from the database
 * into navigationDocList. The adapter gets a copy, shownDocList, which holds the rows on screen.
 * The search action filters navigationDocList into the adapter as the query text changes, and
 * collapsing or clearing the search puts the full list back. Tapping a row opens it in a
 * PDFFragment through buttonAction, which indexes shownDocList by the tapped position.
 */
package lib.dem.conference2012.ui.NavigationDocumentFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.dem.conference2012.R;
import lib.dem.conference2012.adapter.NavigationDocumentLinearAdapter;
import lib.dem.conference2012.helper.DatabaseHelper;
import lib.dem.conference2012.helper.RecyclerItemClickListener;
import lib.dem.conference2012.models.Documents;
import lib.dem.conference2012.ui.NavigationFragment.ExpandableListView.MyAgendaListAdapter;
import lib.dem.conference2012.ui.NavigationFragment.GridMenuItem;
import lib.dem.conference2012.ui.PDFFragment.PDFFragment;

public class NavigationDocumentFragment extends Fragment implements SearchView.OnQueryTextListener , MenuItem.OnActionExpandListener {
    private OnFragmentInteractionListener mListener;

    private static final String parameterCategory = "category";
    private static final String parameterParentID = "parentID";
    private static final String parameterMenuID = "menuID";
    private static final String parameterType = "type";
    private static final String parameterTitle = "title";

    /**
     * These are filled from the fragment arguments in onCreateView. With no arguments they stay
     * null, so navigationType then matches no database rows.
     */
    private String navigationType;
    private String navigationTitle;
    private Integer navigationParentID;
    private Integer navigationMenuID;
    private String navigationCategory;

    private RecyclerView recyclerView;
    private NavigationDocumentLinearAdapter mLinearAdapter;
    private NavigationDocumentFragmentModel navigationFragmentModel;

    /**
     * Holds every row for this type, header rows included, and is rebuilt by
     * prepareNavigationData. The search filters always read from this list, not from the rows
     * currently shown.
     */
    private ArrayList<Documents> navigationDocList = new ArrayList<>();
    private ArrayList<Documents> shownDocList;

    List<String> expandableListTitle;
    HashMap<String, List<String>> expandableListDetail;
    DisplayMetrics dm;
    SharedPreferences settings;
    ImageButton logoButton;
    MyAgendaListAdapter expandableListAdapter;
    ExpandableListView expandableListView;
    GridMenuItem[] menuItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Bundle.getInt returns 0 for a missing key, so once arguments exist the parent and menu
        // IDs are never null.
        if (getArguments() != null) {
            navigationType = getArguments().getString("type");
            navigationTitle = getArguments().getString("title");
            navigationParentID = getArguments().getInt("parentID");
            navigationMenuID = getArguments().getInt("menuID");
            navigationCategory = getArguments().getString("category");
        }
        // This must be set before prepareNavigationData runs, because that method reads dataPath
        // and eventID from it.
        settings = getActivity().getSharedPreferences("releaseInfo",Context.MODE_PRIVATE);

        setHasOptionsMenu(true);
        navigationFragmentModel = ViewModelProviders.of(this).get(NavigationDocumentFragmentModel.class);
        View root = inflater.inflate(R.layout.fragment_navigation, container, false);
        GridView gridView = root.findViewById(R.id.gridview);
        final LinearLayout linearLayoutView = root.findViewById(R.id.linear);
        dm = getResources().getDisplayMetrics();

        logoButton = root.findViewById(R.id.logo);
        logoButton.setVisibility(View.GONE);
        // Stretches the logo to the full screen width and keeps its aspect ratio. On a
        // 1080-pixel-wide screen a 540×200 drawable gets scale 2, so it is laid out at 1080×400.
        float scale = (float) dm.widthPixels / logoButton.getDrawable().getIntrinsicWidth();
        logoButton.getLayoutParams().width = dm.widthPixels;
        logoButton.getLayoutParams().height = (int) (logoButton.getDrawable().getIntrinsicHeight() * scale);
        logoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Runs before the adapter is built, so the copy taken into shownDocList below already
        // holds the rows.
        prepareNavigationData();

        TextView titleTextView = root.findViewById(R.id.text_dashboard);
        titleTextView.setText(navigationTitle);
        // mainColor falls back to the colorPrimary resource string, and Color.parseColor throws on
        // a value it cannot parse.
        titleTextView.setTextColor(Color.parseColor(settings.getString("mainColor",getResources().getString(R.color.colorPrimary))));

        gridView.setVisibility(View.GONE);
        linearLayoutView.setVisibility(View.GONE);
        expandableListView = root.findViewById(R.id.expandableListView);
        expandableListView.setVisibility(View.GONE);

        recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        // The adapter gets its own copy: its setFilter empties and refills the list it holds, the rows shown.
        shownDocList = new ArrayList<>(navigationDocList);
        mLinearAdapter = new NavigationDocumentLinearAdapter(shownDocList, getContext());
        recyclerView.setAdapter(mLinearAdapter);



        // Tap and long press do the same thing. The position is used as an index into
        // shownDocList.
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
     * Replaces the host content with a PDFFragment for the abstract at this position. The tag and
     * the back-stack name are both the abstract ID, so Back returns to this list. A letter header
     * (negative ID) opens nothing.
     */
    private void buttonAction(Integer position)
    {
        if (shownDocList.get(position).getAbstractID() < 0) {
            return;
        }
        Bundle arguments = new Bundle();
        PDFFragment fragment = new PDFFragment();

        arguments.putInt("abstractID",shownDocList.get(position).getAbstractID());
        fragment.setArguments(arguments);

        getFragmentManager().beginTransaction()
                .replace(R.id.nav_host_fragment, fragment, shownDocList.get(position).getAbstractID().toString()).addToBackStack(shownDocList.get(position).getAbstractID().toString()).commit();

    }

    private void prepareNavigationData()
    {
        navigationDocList.clear();
        Documents documents;

        // The database file comes from the dataPath preference and the event from eventID, which
        // defaults to 1. The connection is closed before the rows are processed.
        DatabaseHelper helperDB = new DatabaseHelper(getContext(),settings.getString("dataPath","none"));
        helperDB.openDataBase();
        String Query = "SELECT b.* FROM abstracts b WHERE eventID = "+ settings.getInt("eventID",1) +" ORDER BY abstractTitle ASC;";
        String[][] resultsPDF = helperDB.getPDF(Query);
        helperDB.close();

        String previousLetter = "";
        // Only rows whose column 14 equals navigationType, ignoring case, are kept. A header row
        // goes in whenever the upper-cased first character of column 2 differs from the previous
        // one, so rows with the same initial must arrive one after another. For example, column 2
        // values Apple, avocado, Banana give A, Apple, avocado, B, Banana.
        for (int i = 0; i < resultsPDF.length; i++) {
            if(resultsPDF[i][14].equalsIgnoreCase(navigationType)) {
                // Column 2 must not be empty, because substring(0,1) throws on an empty string.
                if(!previousLetter.equalsIgnoreCase(resultsPDF[i][2].substring(0,1).toUpperCase()))
                {
                    // Section header entry for a new initial letter
                    previousLetter = resultsPDF[i][2].substring(0,1).toUpperCase();
                    documents = new Documents(-3000,"",previousLetter,"","","","","","",0,0,0,0,"","","","","","","",0);
                    navigationDocList.add(documents);
                }

                // Each row must hold columns 0 to 20. Columns 0, 9 to 12 and 20 go through
                // Integer.parseInt, which throws NumberFormatException on a non-numeric value.
                documents = new Documents(Integer.parseInt(resultsPDF[i][0]),resultsPDF[i][1],resultsPDF[i][2],resultsPDF[i][3],resultsPDF[i][4],resultsPDF[i][5],resultsPDF[i][6],resultsPDF[i][7],resultsPDF[i][8],Integer.parseInt(resultsPDF[i][9]),Integer.parseInt(resultsPDF[i][10]), Integer.parseInt(resultsPDF[i][11]),Integer.parseInt(resultsPDF[i][12]),resultsPDF[i][13],resultsPDF[i][14],resultsPDF[i][15],resultsPDF[i][16],resultsPDF[i][17],resultsPDF[i][18],resultsPDF[i][19],Integer.parseInt(resultsPDF[i][20]));
                navigationDocList.add(documents);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){

        // The search action is added only when navigationType is "empty"; for any other type this
        // fragment adds no options menu.
        if (navigationType.equalsIgnoreCase("empty")) {
            // Inflate the menu; this adds items to the action bar if it is present.
            inflater.inflate(R.menu.menu_main, menu);

            MenuItem menuItem = menu.findItem(R.id.action_search);
            // COLLAPSE_ACTION_VIEW lets the SearchView expand and collapse, and those changes call
            // onMenuItemActionExpand and onMenuItemActionCollapse.
            MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM |
                    MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);

            searchView.setOnQueryTextListener(this);
            menuItem.setOnActionExpandListener(this);
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning true consumes the submit, since filtering already happens in onQueryTextChange
        // as each character is typed.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String query) {

        // A null, blank or whitespace-only query counts as cleared.
        if(query != null && !query.trim().isEmpty()) {
            query = query.toLowerCase();

            final ArrayList<Documents> filteredModelList = new ArrayList<>();
            // A row is kept when its lower-cased title, author or either search field contains the
            // lower-cased query, so "SMI" finds an author "Smith". Scanning the full
            // navigationDocList each time lets the results widen again when characters are
            // deleted.
            for (Documents model : navigationDocList) {
                final String text = model.getAbstractTitle().toLowerCase();
                final String text2 = model.getAbstractAuthor().toLowerCase();
                final String text3 = model.getAbstractSearchOne().toLowerCase();
                final String text4 = model.getAbstractSearchTwo().toLowerCase();
                if (text.contains(query) || text2.contains(query) || text3.contains(query) || text4.contains(query)) {
                    filteredModelList.add(model);
                }
            }
            mLinearAdapter.setFilter(filteredModelList);
        }
        else
        {
            // Clearing the query reloads the rows from the database before showing all of them. It
            // then returns false, which leaves any default handling to the SearchView.
            prepareNavigationData();
            mLinearAdapter.setFilter(navigationDocList);
            return false;
        }
        return true;

    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        // Returning true lets the search view expand.
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // Restores the full list from memory, without reloading from the database.
        mLinearAdapter.setFilter(navigationDocList);
        return true;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
