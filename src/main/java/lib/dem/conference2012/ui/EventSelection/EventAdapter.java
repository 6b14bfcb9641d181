/*
 * Turns a list of EventSearchResults into rows for the event picker list. Each row shows the
 * title, an optional HTML description, the page ID and an icon. The icon is a file under the
 * "dataPath" preference, or the bundled icon when the row has no image name. Row and icon sizes
 * are fractions of the screen size, and a page ID of -1000 selects a different row layout.
 */
package lib.dem.conference2012.ui.EventSelection;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import lib.dem.conference2012.R;

/**
 * Events:Adapter populates events in each strick-list
 */
public class EventAdapter extends BaseAdapter {
    private Context contxt;
    private LayoutInflater mInflater;
    final SharedPreferences sharedPreferences;
    /**
     * Static, so building another adapter replaces the list that every instance reads.
     */
    private static ArrayList<EventSearchResults> searchArrayList;

    public EventAdapter(Context context, ArrayList<EventSearchResults> results) {
        searchArrayList = results;
        contxt=context;
        mInflater = LayoutInflater.from(context);
        sharedPreferences = contxt.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
    }
    @Override
    public int getCount() {
        return searchArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return searchArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item ID.
        return position;
    }
    @Override
    public View getView( int i, View view, ViewGroup parent ) {
        ViewHolder holder;
        // Rows are inflated on each call; for an item with a null page ID the passed-in view is
        // returned unchanged.
        if (searchArrayList.get(i).getPageID()!=null) {
            if(searchArrayList.get(i).getPageID()==-1000) {
                view = mInflater.inflate(R.layout.introitemblack, null);
            } else {
                view = mInflater.inflate(R.layout.introitem, null);
            }
                holder = new ViewHolder();
            final DisplayMetrics dm = contxt.getResources().getDisplayMetrics();

                holder.txtTitle = (TextView) view.findViewById(R.id.Title);
                holder.txtDes = (TextView) view.findViewById(R.id.Description);
                holder.imLogo = (ImageView) view.findViewById(R.id.logo);
                holder.txtID = (TextView) view.findViewById(R.id.ID);
                holder.eventLL = (LinearLayout) view.findViewById(R.id.ll_01);
                // Row height is 15% of screen height, e.g. 1920 px tall gives 288 px.
                holder.eventLL.getLayoutParams().height= (int) (dm.heightPixels*0.15);
                view.setTag(holder);

            holder.txtTitle.setText(searchArrayList.get(i).getTitle());
            // An empty description hides the text view instead of showing a blank line.
            if(searchArrayList.get(i).getAppInfo().length()>0) {
                holder.txtDes.setText(Html.fromHtml(searchArrayList.get(i).getAppInfo()));
            }else{
                holder.txtDes.setVisibility(View.GONE);
            }
            holder.txtID.setText(searchArrayList.get(i).getPageID().toString());
            // Set the icon of the event here in this area.
            if(searchArrayList.get(i).getImage().length()>3) {
                Drawable myIcon = Drawable.createFromPath(sharedPreferences.getString("dataPath", "")+"/"+searchArrayList.get(i).getImage().replace("/uploads/",""));
                holder.imLogo.setImageDrawable(myIcon);
            }else{
                holder.imLogo.setImageResource(R.drawable.icon);
            }
            // The icon is a square 10% of screen width, e.g. 108 px on a 1080 px wide screen.
            holder.imLogo.getLayoutParams().height=(int)(dm.widthPixels*0.10);
            holder.imLogo.getLayoutParams().width=(int)(dm.widthPixels*0.10);
        }
        return view;
    }
    /**
     * Caches the row's child views; getView stores it as the row tag.
     */
    static class ViewHolder {
        TextView txtTitle;
        TextView txtDes;
        TextView txtID;
        ImageView imLogo;
        LinearLayout eventLL;
    }
}
