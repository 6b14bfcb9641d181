package lib.dem.conference2012.ui.NavigationFragment.ExpandableListView;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import lib.dem.conference2012.helper.DatabaseHelper;

/**
 * Search results in MySearchAllListDataPump's group order: groups 0-3 are pages, group 5
 * documents, the others profiles; each child shows its title from the database.
 */
public class MySearchAllListAdapter extends ContentListAdapter {

    public MySearchAllListAdapter(Context context, List<String> expandableListTitle,
                                  HashMap<String, List<String>> expandableListDetail) {
        super(context, expandableListTitle, expandableListDetail);
    }

    @Override
    String[] lookUp(DatabaseHelper db, int groupPosition, int id) {
        if (groupPosition < 4) {
            return ContentTitles.page(db, id);
        } else if (groupPosition == 5) {
            return ContentTitles.document(db, id);
        }
        return ContentTitles.user(db, id);
    }
}
