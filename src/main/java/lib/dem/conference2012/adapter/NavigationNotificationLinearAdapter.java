/*
 * Binds a list of Notifications models into RecyclerView rows. Each row shows the message, a
 * reformatted send time and a solid-circle marker for notifications sent after a time stored in
 * the "releaseInfo" preferences. The constructor opens those preferences once. onBindViewHolder
 * then reads the "saveTime" and "mainColor" entries on every bind to choose the marker and to
 * colour the title, subtitle and highlight strip. setFilter swaps the list's contents and asks the
 * RecyclerView to rebind every row.
 */
package lib.dem.conference2012.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lib.dem.conference2012.R;
import lib.dem.conference2012.helper.FontManager;
import lib.dem.conference2012.models.Notifications;

public class NavigationNotificationLinearAdapter extends RecyclerView.Adapter<NavigationNotificationLinearAdapter.MyViewHolder> {
    private List<Notifications> navList;

    private Context mCtxt;
    final SharedPreferences sharedPreferences;

    /**
     * Looks up the row's child views once per inflated row, so binding does not search the layout
     * again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, subtitle;
        public Button icon;
        public ImageView profileImage, highlightImage;

        public MyViewHolder(View view) {
            super(view);

            title = (TextView) view.findViewById(R.id.title);
            subtitle = (TextView) view.findViewById(R.id.subtitle);
            icon = (Button) view.findViewById(R.id.icon);
            profileImage = (ImageView) view.findViewById(R.id.profileImage);
            highlightImage = (ImageView) view.findViewById(R.id.highlightImage);
        }
    }


    /**
     * Keeps the given list itself, not a copy, so setFilter's clear and addAll also change the
     * caller's list.
     */
    public NavigationNotificationLinearAdapter(List<Notifications> navTopList, Context mCtxt) {
        this.navList = navTopList;
        this.mCtxt = mCtxt;
        sharedPreferences = mCtxt.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
    }

    @Override
    public NavigationNotificationLinearAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View itemView;
        if (viewType == 1) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.navigation_list_row_header, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.navigation_list_row, parent, false);
        }


        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(NavigationNotificationLinearAdapter.MyViewHolder holder, int position) {
        final Notifications notification = navList.get(position);
        holder.title.setText(notification.getMessage());

        // Padding is set on every bind because holders are recycled between positions.
        holder.title.setPadding(15, 30, 10, 5);
        holder.subtitle.setPadding(15, 5, 10, 30);

        try {
            // Send times arrive as "yyyy-MM-dd HH:mm:ss" and are shown with the full weekday,
            // two-digit day, short month name, year and 24-hour time. Locale.UK fixes the weekday
            // and month names regardless of the device language.
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
            SimpleDateFormat outputFormat = new SimpleDateFormat("EEEE dd MMM yyyy HH:mm", Locale.UK);

            Date newFormatDate = null;
            try {
                newFormatDate = inputFormat.parse(notification.getSendDateTime());
                holder.subtitle.setText(outputFormat.format(newFormatDate));
            } catch (ParseException e) {
                // An unparseable send time clears the subtitle, so a recycled row does not keep an
                // older date.
                holder.subtitle.setText("");
                e.printStackTrace();
            }
        } finally {
            Log.e("Constraints", "run: notification formatting finished");
        }



        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date d1 = new Date();
        Date d2 = new Date();
        try {
            // With no stored saveTime the default lies far in the past, so every parseable send
            // time counts as new.
            d1 = dateFormat.parse(sharedPreferences.getString("saveTime", "1900-01-01 10:00:00"));
            d2 = dateFormat.parse(navList.get(position).getSendDateTime());

            // Mark notifications sent after the last saved time as new
            if(d2.after(d1)){
                // after() is strict, so a notification sent exactly at the saved time goes to the
                // else branch and stays unmarked.
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setTextColor(mCtxt.getResources().getColor(R.color.colorAccent));
                holder.icon.setText(mCtxt.getResources().getString(R.string.icon_circle_solid));
                holder.icon.setTypeface(FontManager.getTypeface(mCtxt, "fonts/fa-solid-900.ttf"));
            }else{
                // INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned across
                // marked and unmarked rows.
                holder.icon.setVisibility(View.INVISIBLE);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }



        // The highlight strip and both texts use the stored mainColor, falling back to the
        // colorPrimary resource when none is saved.
        holder.highlightImage.setBackgroundColor(Color.parseColor(sharedPreferences.getString("mainColor", mCtxt.getResources().getString(R.color.colorPrimary))));

        // Notification rows never show a profile picture.
        holder.profileImage.setVisibility(View.GONE);

        holder.title.setTextColor(Color.parseColor(sharedPreferences.getString("mainColor", mCtxt.getResources().getString(R.color.colorPrimary))));
        holder.subtitle.setTextColor(Color.parseColor(sharedPreferences.getString("mainColor", mCtxt.getResources().getString(R.color.colorPrimary))));


    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    @Override
    public int getItemCount() {
        return navList.size();
    }

    /**
     * Replaces the contents in place and reports the whole data set as changed, so every visible
     * row is rebound.
     */
    public void setFilter(ArrayList<Notifications> filterList) {
        navList.clear();
        navList.addAll(filterList);
        notifyDataSetChanged();
    }
}
