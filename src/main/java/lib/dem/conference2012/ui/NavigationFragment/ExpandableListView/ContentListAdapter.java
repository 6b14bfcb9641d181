/*
 * Holds the expandable-list logic shared by lists whose children are ids, while each subclass
 * decides what those ids mean through lookUp. The constructor walks every group's id list once
 * over one database connection. It caches each child's {title, detail} under a "group:child" key
 * and then closes the database. The view methods only read the title list, the detail map and this
 * cache. Group rows show the title and the child count; child rows show two lines, with the detail
 * hidden when it is empty. Because the cache is keyed by position, the lists must not change after
 * construction.
 */
package lib.dem.conference2012.ui.NavigationFragment.ExpandableListView;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import lib.dem.conference2012.R;
import lib.dem.conference2012.helper.DatabaseHelper;

/**
 * The shared part of the agenda, search and bookmark lists: groups by title with their number of
 * entries, children as two lines (title, detail) that each list looks up from the child's id. All
 * lines are looked up once, when the adapter is built.
 */
abstract class ContentListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<String> expandableListTitle;
    private final HashMap<String, List<String>> expandableListDetail;
    /**
     * Keyed by "group:child" positions, e.g. "2:0" for the first child of the third group; every
     * child position has an entry.
     */
    private final HashMap<String, String[]> childLines = new HashMap<>();

    ContentListAdapter(Context context, List<String> expandableListTitle,
                       HashMap<String, List<String>> expandableListDetail) {
        this.context = context;
        this.expandableListTitle = expandableListTitle;
        this.expandableListDetail = expandableListDetail;

        // One connection serves all lookups and is closed in finally, even if lookUp or the id
        // parsing throws.
        DatabaseHelper db = ContentTitles.openDatabase(context);
        try {
            for (int group = 0; group < expandableListTitle.size(); group++) {
                // Every title needs an entry in the detail map. Each child id is text that must
                // parse as an int, or the constructor throws NumberFormatException.
                List<String> ids = expandableListDetail.get(expandableListTitle.get(group));
                for (int child = 0; child < ids.size(); child++) {
                    childLines.put(group + ":" + child, lookUp(db, group, Integer.parseInt(ids.get(child))));
                }
            }
        } finally {
            db.close();
        }
    }

    /** The {title, detail} lines of the child with this id in this group. */
    abstract String[] lookUp(DatabaseHelper db, int groupPosition, int id);

    @Override
    public int getGroupCount() {
        return expandableListTitle.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counted from the same map the cache was built from, so each reported child position has
        // cached lines.
        return expandableListDetail.get(expandableListTitle.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return expandableListTitle.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child's position, so ids repeat across groups; hasStableIds therefore reports
        // false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list offers one, and otherwise inflates the platform
        // one-line layout.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        TextView title = convertView.findViewById(android.R.id.text1);
        // The title is followed by its count, e.g. "Keynotes (3)".
        title.setText(expandableListTitle.get(groupPosition) + " (" + getChildrenCount(groupPosition) + ")");
        title.setTypeface(null, Typeface.BOLD);
        // The colour is read each time a group row is bound, so a changed mainColor shows on the
        // next bind.
        SharedPreferences settings = context.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
        title.setTextColor(Color.parseColor(settings.getString("mainColor", context.getResources().getString(R.color.colorPrimary))));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_2, parent, false);
        }
        // Lines come from the constructor's cache; no database access happens while the list
        // scrolls.
        String[] lines = childLines.get(groupPosition + ":" + childPosition);
        TextView title = convertView.findViewById(android.R.id.text1);
        TextView detail = convertView.findViewById(android.R.id.text2);
        title.setText(lines[0]);
        detail.setText(lines[1]);
        // An empty detail is removed from the layout, so such a row takes the height of one line.
        detail.setVisibility(lines[1].isEmpty() ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /** Children must be selectable, or the list reports no child clicks. */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
