/*
 * Shows a list of Notes in a RecyclerView using the plain row layout, with the note text as the
 * title and its header as a smaller line below. All rows share one view type, the icon is hidden,
 * and both texts use mainColor from the "releaseInfo" preferences. setFilter refills the existing
 * list in place and redraws.
 */
package lib.dem.conference2012.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import lib.dem.conference2012.R;
import lib.dem.conference2012.models.Notes;

public class NavigationNotesLinearAdapter extends RecyclerView.Adapter<NavigationNotesLinearAdapter.MyViewHolder> {

    private List<Notes> navList;
    private Context mCtxt;
    final SharedPreferences sharedPreferences;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView subtitle;
        public Button icon;

        public MyViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.title);
            subtitle = view.findViewById(R.id.subtitle);
            icon = view.findViewById(R.id.icon);
        }
    }


    public NavigationNotesLinearAdapter(List<Notes> navList, Context ctxt) {
        this.navList = navList;
        this.mCtxt = ctxt;
        this.sharedPreferences = ctxt.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.navigation_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // Every note uses one view type, so onCreateViewHolder needs no branch and any holder can
        // be recycled for any note.
        return 0;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Notes note = navList.get(position);
        holder.title.setText(note.getNotesText());
        holder.subtitle.setText(note.getNotesHeader());

        // An empty header hides the second line and gives the title the full vertical padding.
        // Both branches set visibility, so recycled rows are reset.
        if (holder.subtitle.getText().length() < 1) {
            holder.subtitle.setVisibility(View.GONE);
            holder.title.setPadding(15,30,10,30);
        } else {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.title.setPadding(15,30,10,5);
            holder.subtitle.setPadding(15,5,10,30);
        }

        // The row layout's icon button is hidden for notes on every bind.
        holder.icon.setVisibility(View.GONE);

        holder.title.setTextColor(Color.parseColor(sharedPreferences.getString("mainColor",  mCtxt.getResources().getString(R.color.colorPrimary))));
        holder.subtitle.setTextColor(Color.parseColor(sharedPreferences.getString("mainColor",  mCtxt.getResources().getString(R.color.colorPrimary))));

    }

    @Override
    public int getItemCount() {
        return navList.size();
    }


    /**
     * Clears the list given to the constructor and copies filterList into it, so the caller's list
     * object changes too.
     */
    public void setFilter(ArrayList<Notes> filterList) {
        navList.clear();
        navList.addAll(filterList);
        notifyDataSetChanged();

    }

}
