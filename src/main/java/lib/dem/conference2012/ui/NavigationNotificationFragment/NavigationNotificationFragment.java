/*
 * Shows the current user's notifications for an event whose send time has passed, read from a
 * local database, with an optional banner image above the list. onCreateView reads the fragment
 * arguments and the "releaseInfo" preferences, then hides the parts of the shared navigation
 * layout that this screen does not use. It loads and sizes the banner, records "backPressedFrom",
 * and fills the notification list through prepareNavigationData before the RecyclerView adapter is
 * attached to that same list. A tap or long press on a row goes to buttonAction, which picks a
 * destination fragment by which linked ID is positive. The search and action-view callbacks only
 * return true.
 */
package lib.dem.conference2012.ui.NavigationNotificationFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import lib.dem.conference2012.R;
import lib.dem.conference2012.adapter.NavigationNotificationLinearAdapter;
import lib.dem.conference2012.helper.DatabaseHelper;
import lib.dem.conference2012.helper.RecyclerItemClickListener;
import lib.dem.conference2012.models.Notifications;
import lib.dem.conference2012.ui.NavigationFragment.ExpandableListView.MyAgendaListAdapter;
import lib.dem.conference2012.ui.NavigationFragment.GridMenuItem;
import lib.dem.conference2012.ui.NotificationFragment.NotificationFragment;
import lib.dem.conference2012.ui.PageFragment.PageFragment;
import lib.dem.conference2012.ui.UserFragment.UserFragment;
import lib.dem.conference2012.ui.WebFragment.WebFragment;

public class NavigationNotificationFragment extends Fragment implements SearchView.OnQueryTextListener, MenuItem.OnActionExpandListener {

    /**
     * Bundle keys read in onCreateView; the navigation fields below keep their defaults when no
     * arguments were supplied.
     */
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
    private NavigationNotificationFragmentModel navigationFragmentModel;

    private RecyclerView recyclerView;

    DisplayMetrics dm;
    ImageButton logoButton;

    /**
     * The adapter holds this same instance, so prepareNavigationData clears and refills it in
     * place rather than replacing it; buttonAction indexes into it with the adapter position.
     */
    private final ArrayList<Notifications> navigationNotificationList = new ArrayList<>();
    private NavigationNotificationLinearAdapter mLinearAdapter;

    SharedPreferences settings;


    private OnFragmentInteractionListener mListener;

    // Navigation Grid items and data arrays
    GridMenuItem[] menuItems;

    // Navigation expandable items and data arrays
    MyAgendaListAdapter expandableListAdapter;
    ExpandableListView expandableListView;
    List<String> expandableListTitle;
    HashMap<String, List<String>> expandableListDetail;

    public NavigationNotificationFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Bundle.getInt returns 0 for a missing key, so an absent parentID or menuID becomes 0
        // rather than null.
        if (getArguments() != null) {
            navigationType = getArguments().getString(parameterType);
            navigationTitle = getArguments().getString(parameterTitle);
            navigationParentID = getArguments().getInt(parameterParentID);
            navigationMenuID = getArguments().getInt(parameterMenuID);
            navigationCategory = getArguments().getString(parameterCategory);
        }

        // The preferences must be loaded first, because the banner, the title colour, the database
        // path and the list query all read from them.
        settings = getActivity().getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);


        setHasOptionsMenu(true);

        navigationFragmentModel = ViewModelProviders.of(this).get(NavigationNotificationFragmentModel.class);

        // The layout is shared with other navigation screens, so the grid, sub-menu, expandable
        // list, titles and splash image are hidden here.
        View root = inflater.inflate(R.layout.fragment_navigation, container, false);

        dm = getResources().getDisplayMetrics();

        final TextView textView = root.findViewById(R.id.text_dashboard);
        TextView textView2 = root.findViewById(R.id.text_dashboardSub);
        textView2.setVisibility(View.GONE);
        textView.setText(navigationTitle);

        textView.setTextColor(Color.parseColor(settings.getString("mainColor",  getResources().getString(R.color.colorPrimary))));
        textView.setVisibility(View.GONE);

        ImageView splashView = root.findViewById(R.id.splash_anim_view);
        splashView.setVisibility(View.GONE);







        // -=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=

        logoButton = root.findViewById(R.id.logo);
        // The database is opened only for the banner lookup and is closed again before any view
        // work that could throw.
        DatabaseHelper db = new DatabaseHelper(getContext(), settings.getString("dataPath", ""));
        db.openDataBase();

        // Index 1 of the banner row is used as the image path and index 3 as the link; each
        // getMainMenuBanner call runs the lookup again.
        String imagePath = db.getMainMenuBanner(navigationMenuID)[1];
        final String urlString = db.getMainMenuBanner(navigationMenuID)[3];
        db.close();
        if (imagePath != null) {

            // Only paths containing "uploads" are loaded from local storage; "/uploads/" is
            // stripped and the rest is appended to dataPath, so "/uploads/banner.png" becomes
            // dataPath + "banner.png".
            if (imagePath.contains("uploads")) {
                try {
                    Drawable myImage = BitmapDrawable.createFromPath(settings.getString("dataPath", "") + imagePath.replace("/uploads/", ""));
                    logoButton.setImageDrawable(myImage);
                    logoButton.setVisibility(View.VISIBLE);
                    // The banner fills the screen width and keeps its aspect ratio: on a
                    // 1080-pixel screen, a 540x200 image gives scale 2.0 and a height of 400.
                    float screenWidth = dm.widthPixels;
                    float imageWidth = myImage.getIntrinsicWidth();
                    float imageHeight = myImage.getIntrinsicHeight();
                    float scale = screenWidth / imageWidth;
                    float newHeight = scale * imageHeight;
                    logoButton.getLayoutParams().width = dm.widthPixels;

                    logoButton.getLayoutParams().height = (int) newHeight;
                    logoButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Only links longer than three characters open a WebFragment; it
                            // replaces the host content and goes on the back stack under
                            // "bannerURL".
                            if (urlString.length() > 3) {
                                Bundle bundle = new Bundle();
                                WebFragment newFragment = new WebFragment();
                                bundle.putString("url", urlString);
                                newFragment.setArguments(bundle);
                                getFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, newFragment, "bannerURL").addToBackStack("bannerURL").commit();

                            }

                        }
                    });
                } catch (Exception ex) {
                    // createFromPath returns null when the file cannot be decoded, and reading its
                    // size then throws, so any such failure hides the banner instead of crashing
                    // the view.
                    logoButton.setVisibility(View.GONE);
                }
            } else {
                logoButton.setVisibility(View.GONE);
            }
        } else {
            logoButton.setVisibility(View.GONE);
        }

        // Marks this screen as the origin of the next back navigation; commit writes
        // synchronously.
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("backPressedFrom", "notifications");
        editor.commit();

        // -=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-




        prepareNavigationData();


        // These views belong to other navigation modes and stay hidden; only the recycler view and
        // possibly the banner are shown.
        GridView grid = root.findViewById(R.id.gridview);
        grid.setVisibility(View.GONE);
        LinearLayout llSubMenuGrids = root.findViewById(R.id.linear);
        llSubMenuGrids.setVisibility(View.GONE);
        expandableListView = root.findViewById(R.id.expandableListView);
        expandableListView.setVisibility(View.GONE);

        recyclerView = root.findViewById(R.id.recycler_view);

        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);


        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);


        recyclerView.addItemDecoration(itemDecoration);

        // prepareNavigationData has already filled the list by this point, so the adapter shows
        // the filtered rows at once.
        mLinearAdapter = new NavigationNotificationLinearAdapter(navigationNotificationList, getContext());
        recyclerView.setAdapter(mLinearAdapter);
        // A tap and a long press both run the same action.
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
     * Checks, in order, for a page ID, then a user ID, then a feedback form ID, and only shows the
     * message itself when none is positive. Each branch replaces the host content and uses the
     * notification ID as both the fragment tag and the back-stack name.
     */
    private void buttonAction(Integer position) {
        Bundle bundle;
        if (navigationNotificationList.get(position).getPageID() > 0) {
            bundle = new Bundle();
            PageFragment newFragment = new PageFragment();
            bundle.putInt("pageID", navigationNotificationList.get(position).getPageID());
            newFragment.setArguments(bundle);
            getFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, newFragment, navigationNotificationList.get(position).getNotificationID().toString()).addToBackStack(navigationNotificationList.get(position).getNotificationID().toString()).commit();
        } else if (navigationNotificationList.get(position).getUserID() > 0) {
            bundle = new Bundle();
            UserFragment newFragment = new UserFragment();
            // UserFragment receives the user ID under the "pageID" key.
            bundle.putInt("pageID", navigationNotificationList.get(position).getUserID());
            newFragment.setArguments(bundle);
            getFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, newFragment, navigationNotificationList.get(position).getNotificationID().toString()).addToBackStack(navigationNotificationList.get(position).getNotificationID().toString()).commit();
        } else if (navigationNotificationList.get(position).getFeedbackFormID() > 0) {
            bundle = new Bundle();
            WebFragment newFragment = new WebFragment();
            // The feedback URL is CMS_URL + "/feedback/view/" + the form ID, with the user token
            // and event key as query parameters; any missing preference is sent as "none".
            bundle.putString("url", settings.getString("CMS_URL", "none") + "/feedback/view/" + navigationNotificationList.get(position).getFeedbackFormID().toString() + "?userAPIKey=" + settings.getString("token", "none") + "&eventAPIKey=" + settings.getString("eventAPIKey", "none"));
            newFragment.setArguments(bundle);
            getFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, newFragment, navigationNotificationList.get(position).getNotificationID().toString()).addToBackStack(navigationNotificationList.get(position).getNotificationID().toString()).commit();
        } else {
            bundle = new Bundle();
            NotificationFragment newFragment = new NotificationFragment();
            bundle.putString("message", navigationNotificationList.get(position).getMessage());

            String prettyDateTime = "";
            try {

                // Turns the stored "yyyy-MM-dd HH:mm:ss" time into the full weekday name, day,
                // short month, year and hours:minutes, using UK names; if parsing fails, dateTime
                // is passed on as an empty string.
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
                SimpleDateFormat prettyFormat = new SimpleDateFormat("EEEE dd MMM yyyy HH:mm", Locale.UK);

                try {
                    prettyDateTime = prettyFormat.format(inputFormat.parse(navigationNotificationList.get(position).getSendDateTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } finally {

                // This log line runs whether or not the formatting succeeded.
                Log.e("Constraints", "run: notification foramtting finished");

            }
            bundle.putString("dateTime", prettyDateTime);
            newFragment.setArguments(bundle);
            getFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, newFragment, navigationNotificationList.get(position).getNotificationID().toString()).addToBackStack(navigationNotificationList.get(position).getNotificationID().toString()).commit();
        }


    }


    /**
     * Adds no items, so setHasOptionsMenu contributes nothing visible from this fragment.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    /**
     * Returning true allows the action view to expand; returning false would block it.
     */
    @Override
    public boolean onMenuItemActionExpand(MenuItem menuItem) {
        return true; // Return true to expand action view
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem menuItem) {
        return true;
    }

    /**
     * Returning true marks the text as handled without filtering the list.
     */
    @Override
    public boolean onQueryTextChange(String query) {
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return true;
    }


    /**
     * Reloads the notifications for the stored eventID (default 1) and userID (default 0). Columns
     * 0, 7, 8 and 9 are parsed as integers and column 4 is used as the send time; columns 2 and 1
     * are passed to the Notifications constructor in that order.
     */
    private void prepareNavigationData() {
        navigationNotificationList.clear();
        DatabaseHelper db = new DatabaseHelper(getContext(), settings.getString("dataPath", "none"));
        db.openDataBase();
        String[][] listArray = db.getNotificationsAll(settings.getInt("eventID", 1), settings.getInt("userID", 0));
        for (int i = 0; i < listArray.length; i++) {
            SimpleDateFormat formatter ;
            Date date;




            // Uses the default locale, unlike the UK-locale formatter in buttonAction; a new
            // formatter is built for each row.
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");



            try {

                date = formatter.parse(listArray[i][4]);

                Date currentTime = new java.util.Date();

                // Rows with a future send time are left out, and rows whose time cannot be parsed
                // are logged and skipped.
                if (currentTime.after(date))
                {
                // only notifications whose send time has already passed
                    Notifications message = new Notifications(Integer.parseInt(listArray[i][0]), listArray[i][2], listArray[i][1], listArray[i][4], Integer.parseInt(listArray[i][7]), Integer.parseInt(listArray[i][8]), Integer.parseInt(listArray[i][9]));
                    navigationNotificationList.add(message);}


            } catch (ParseException e) {
                e.printStackTrace();
            }




        }

        SharedPreferences.Editor editor = settings.edit();
        // Stores the total row count returned by the query, including rows that were left out
        // because their send time is still in the future.
        editor.putInt("notificationCount", listArray.length);
        editor.commit();

        // The database stays open for the whole loop and is closed only after the count has been
        // saved.
        db.close();

    }

    /**
     * Callback type through which a host could receive a Uri from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
