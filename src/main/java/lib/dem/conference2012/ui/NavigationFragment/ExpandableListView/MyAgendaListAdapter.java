package lib.dem.conference2012.ui.NavigationFragment.ExpandableListView;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import lib.dem.conference2012.helper.DatabaseHelper;

/**
 * My Agenda by day: sessions and pages (id above 0) show their title and times from the database,
 * personal appointments (id 0 or below) their title and time from MyAgendaRealm.
 */
public class MyAgendaListAdapter extends ContentListAdapter {

    public MyAgendaListAdapter(Context context, List<String> expandableListTitle,
                               HashMap<String, List<String>> expandableListDetail) {
        super(context, expandableListTitle, expandableListDetail);
    }

    @Override
    String[] lookUp(DatabaseHelper db, int groupPosition, int id) {
        if (id > 0) {
            return ContentTitles.page(db, id);
        }
        return ContentTitles.appointment(id);
    }
}
