/*
 * Lists the business cards stored on this device from other people, shown under the title passed
 * in the arguments. When the view is created, it reads each card with myself 0 from Realm, sorted
 * by last name, and turns it into a User row in navigationUserList. A RecyclerView with
 * NavigationProfileLinearAdapter then shows that list, and the shared navigation layout's other
 * forms (grid, linear scroll, expandable list, logo, subtitle) are hidden. The list is filled
 * before the adapter is built from it. A tap or long press opens that card in place of
 * nav_host_fragment and puts the step on the back stack.
 */
package lib.dem.conference2012.ui.BCDeviceFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

import lib.dem.conference2012.R;
import lib.dem.conference2012.adapter.NavigationProfileLinearAdapter;
import lib.dem.conference2012.helper.RecyclerItemClickListener;
import lib.dem.conference2012.models.Realm.MyBusinessCardDeviceRealm;
import lib.dem.conference2012.models.User;

/**
 * Lists the business cards scanned on this device (myself 0), sorted by last name. A tap opens
 * the card in BCDeviceUserFragment.
 */
public class NavigationBCDeviceFragment extends Fragment {

    /**
     * BCDeviceFragment also passes type, category, parentID and menuID; this list has one form, so
     * only the title is read.
     */
    private final static String parameterTitle = "title";

    /**
     * Stays null when no arguments are given, so the header then shows no text.
     */
    private String navigationTitle;

    /**
     * The "releaseInfo" preferences; only mainColor is read here.
     */
    SharedPreferences settings;
    private RecyclerView recyclerView;
    private NavigationProfileLinearAdapter mLinearAdapter;
    /**
     * The rows in display order: the position a click reports is used directly as an index into
     * this list.
     */
    private ArrayList<User> navigationUserList = new ArrayList<>();

    public NavigationBCDeviceFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getArguments() != null) {
            navigationTitle = getArguments().getString(parameterTitle);
        }

        settings = getActivity().getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);

        View root = inflater.inflate(R.layout.fragment_navigation, container, false);
        TextView textView = root.findViewById(R.id.text_dashboard);
        textView.setText(navigationTitle);
        // mainColor is stored as a colour string, with the colorPrimary resource text as the
        // fallback; a value Color.parseColor cannot read throws IllegalArgumentException.
        textView.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        TextView textSub = root.findViewById(R.id.text_dashboardSub);
        textSub.setVisibility(View.GONE);

        ImageButton logoButton = root.findViewById(R.id.logo);
        logoButton.setVisibility(View.GONE);

        // Runs on every onCreateView, including when this fragment comes back from the back stack,
        // so the list reflects cards scanned in the meantime.
        prepareNavigationData();

        // The shared layout holds several list forms; this screen uses only the recycler view.
        GridView gridView = root.findViewById(R.id.gridview);
        gridView.setVisibility(View.GONE);

        LinearLayout linearScroll = root.findViewById(R.id.linear);
        linearScroll.setVisibility(View.GONE);

        ExpandableListView expandableListView = root.findViewById(R.id.expandableListView);
        expandableListView.setVisibility(View.GONE);

        recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mLinearAdapter = new NavigationProfileLinearAdapter(navigationUserList, getContext());
        recyclerView.setAdapter(mLinearAdapter);

        // Both gestures lead to buttonAction with the reported position.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(root.getContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                buttonAction(position);
            }

            // A long press does the same as a tap.
            @Override public void onLongItemClick(View view, int position) {
                buttonAction(position);
            }
        }));

        return root;
    }

    /**
     * Opens the card; the card's userID travels in the row's foreignID slot.
     */
    private void buttonAction(Integer position) {
        BCDeviceUserFragment userFragment = new BCDeviceUserFragment();
        Bundle arguments = new Bundle();
        arguments.putString("userID", navigationUserList.get(position).getForeignID());
        userFragment.setArguments(arguments);

        // The card's id is used both as the fragment tag and as the back-stack entry name.
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction()
                .replace(R.id.nav_host_fragment, userFragment, navigationUserList.get(position).getForeignID())
                .addToBackStack(navigationUserList.get(position).getForeignID())
                .commit();
    }

    /**
     * One row per scanned card, built as BCDeviceUserFragment builds its User: slots a card does
     * not fill are "" or 0.
     */
    private void prepareNavigationData() {
        // The list field outlives the view, so without clearing it each return to this screen
        // would add every card again.
        navigationUserList.clear();

        // The card values are copied into plain User objects before the Realm is closed in
        // finally, so the rows stay readable after close.
        Realm realm = Realm.getDefaultInstance();
        try {
            // Only cards saved with myself 0 are shown; ScannedDeviceBarcodeActivity stores every
            // scanned card with that value.
            RealmResults<MyBusinessCardDeviceRealm> cards = realm.where(MyBusinessCardDeviceRealm.class).equalTo("myself", 0).sort("lastname", Sort.ASCENDING).findAll();
            for (int i = 0; i < cards.size(); i++) {
                MyBusinessCardDeviceRealm card = cards.get(i);
                // card.getPhone() fills two of the User slots.
                User user = new User(0, card.getUserID(), "", "", "", card.getEmail(), card.getFirstname(), card.getLastname(), card.getCompany(), "", "", card.getJobtitle(), "", card.getPhone(), card.getPhone(), "", "", "", 0, "", card.getWeb(), card.getNotes(), "", "", "", 0, "", "", "", "", "", "", "", "", 0, "", "", "", "", "", "", "", 0, 0, 0, 0, "", 0, "", "");
                navigationUserList.add(user);
            }
        } finally {
            realm.close();
        }
    }
}
