package lib.dem.conference2012.ui.NavigationFragment.ExpandableListView;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import lib.dem.conference2012.helper.DatabaseHelper;

/**
 * The briefcase: group 0's children are pages, the other groups' children profiles, each shown
 * with its title from the database.
 */
public class MyBookmarkListAdapter extends ContentListAdapter {

    public MyBookmarkListAdapter(Context context, List<String> expandableListTitle,
                                 HashMap<String, List<String>> expandableListDetail) {
        super(context, expandableListTitle, expandableListDetail);
    }

    @Override
    String[] lookUp(DatabaseHelper db, int groupPosition, int id) {
        if (groupPosition == 0) {
            return ContentTitles.page(db, id);
        }
        return ContentTitles.user(db, id);
    }
}
