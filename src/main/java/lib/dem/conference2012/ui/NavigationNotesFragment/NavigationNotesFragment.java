/*
 * Reads the current event's notes from Realm into a plain list, shows them in a vertical
 * RecyclerView and swaps in NoteFragment when one is tapped. onCreateView must assign settings
 * before anything else, because the title colour and the event id used by prepareNotesData both
 * come from it. It also stores a back-navigation marker, and only then fills notesList, before the
 * adapter is built from that list. openNote reads the same list by the position the recycler
 * reports.
 */
package lib.dem.conference2012.ui.NavigationNotesFragment;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

import lib.dem.conference2012.R;
import lib.dem.conference2012.adapter.NavigationNotesLinearAdapter;
import lib.dem.conference2012.helper.RecyclerItemClickListener;
import lib.dem.conference2012.models.Notes;
import lib.dem.conference2012.models.Realm.MyNotesRealm;
import lib.dem.conference2012.ui.NoteFragment.NoteFragment;

/**
 * Lists the user's notes of the current event (text and the title of the page or document they
 * belong to); a tap opens the note in NoteFragment to edit it.
 */
public class NavigationNotesFragment extends Fragment {

    // Argument key for the screen title (the menu item's title)
    private static final String parameterType = "type";
    /**
     * The screen title from the arguments; it stays null when the fragment has no arguments.
     */
    private String navigationType;

    /**
     * Filled by prepareNotesData before the adapter is created, and indexed by openNote with the
     * tapped position.
     */
    private final ArrayList<Notes> notesList = new ArrayList<>();
    private NavigationNotesLinearAdapter mLinearAdapter;

    /**
     * The "releaseInfo" preferences, which hold mainColor, eventID and backPressedFrom; assigned
     * in onCreateView before any of these is read.
     */
    SharedPreferences settings;

    public NavigationNotesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getArguments() != null) {
            navigationType = getArguments().getString(parameterType);
        }
        settings = getActivity().getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);

        View root = inflater.inflate(R.layout.fragment_navigation, container, false);

        TextView textView = root.findViewById(R.id.text_dashboard);
        textView.setText(navigationType);
        // mainColor must be a string Color.parseColor accepts, or it throws
        // IllegalArgumentException; the fallback is the primary colour resource read as a string.
        textView.setTextColor(Color.parseColor(settings.getString("mainColor", getResources().getString(R.color.colorPrimary))));
        TextView textView2 = root.findViewById(R.id.text_dashboardSub);
        textView2.setVisibility(View.GONE);

        // The layout is shared with the other navigation screens: only the recycler is used
        ImageView splashView = root.findViewById(R.id.splash_anim_view);
        splashView.setVisibility(View.GONE);
        ImageButton logoButton = root.findViewById(R.id.logo);
        logoButton.setVisibility(View.GONE);
        ImageButton sponsorBanner = root.findViewById(R.id.sponsorBannerBtn);
        sponsorBanner.setVisibility(View.GONE);
        GridView grid = root.findViewById(R.id.gridview);
        grid.setVisibility(View.GONE);
        LinearLayout llSubMenuGrids = root.findViewById(R.id.linear);
        llSubMenuGrids.setVisibility(View.GONE);
        ExpandableListView expandableListView = root.findViewById(R.id.expandableListView);
        expandableListView.setVisibility(View.GONE);

        // MainActivity.onBackPressed clears this flag when leaving the notes
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("backPressedFrom", "notes");
        // commit writes synchronously, so the marker is stored before the user can press back.
        editor.commit();

        // Runs after settings is set (it needs eventID) and before the adapter is constructed with
        // notesList.
        prepareNotesData();

        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mLinearAdapter = new NavigationNotesLinearAdapter(notesList, getContext());
        recyclerView.setAdapter(mLinearAdapter);
        // A tap and a long press do the same thing: both open the note.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(root.getContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openNote(position);
            }

            @Override
            public void onLongItemClick(View view, int position) {
                openNote(position);
            }
        }));

        return root;
    }

    // Open the note to edit it, with the arguments NoteFragment reads
    private void openNote(int position) {
        // Throws IndexOutOfBoundsException if the position is outside the list.
        Notes note = notesList.get(position);
        Bundle bundle = new Bundle();
        NoteFragment newNoteFragment = new NoteFragment();
        // relationID is the page or document the note belongs to; NoteFragment receives it as
        // notesRefID.
        bundle.putInt("notesRefID", note.getRelationID());
        bundle.putString("notesHeader", note.getNotesHeader());
        bundle.putInt("notesID", note.getNoteID());
        bundle.putString("notesText", note.getNotesText());
        bundle.putString("screenHeader", "Edit A Note");
        newNoteFragment.setArguments(bundle);
        // Added to the back stack, so back returns here; onCreateView then runs again and reloads
        // the notes, which picks up any edit.
        getFragmentManager().beginTransaction()
                .replace(R.id.nav_host_fragment, newNoteFragment, "newNote")
                .addToBackStack("newNote")
                .commit();
    }

    // Copy the event's notes out of Realm, ordered by their text
    private void prepareNotesData() {
        // Clearing first keeps a reload from appending the same notes twice.
        notesList.clear();
        Realm realm = Realm.getDefaultInstance();
        // If no event id is stored, event 1 is used; notes come sorted by their text, A before B.
        RealmResults<MyNotesRealm> results = realm.where(MyNotesRealm.class).equalTo("eventID", settings.getInt("eventID", 1)).sort("notesText", Sort.ASCENDING).findAll();
        for (int i = 0; i < results.size(); i++) {
            MyNotesRealm note = results.get(i);
            // Fields are copied into Notes because Realm objects cannot be read after realm.close
            // below.
            notesList.add(new Notes(note.getNoteID(), note.getNotesText(), note.getNotesHeader(), note.getEventID(), note.getRelationID()));
        }
        realm.close();
    }
}
