/*
 * Renders Navigation menu entries in a RecyclerView and passes clicks to a ClickListener supplied
 * by the caller. Each holder keeps only a weak reference to that listener. A row tap reports the
 * position and then rebinds every row, while a long press on the icon reports the position
 * separately. onBindViewHolder picks the icon from the entry's scan tag and closed-session flag
 * and, for sessions, from whether Realm holds a MyAgendaRealm record with the same pageID. Text,
 * background and accent colours come from the entry when given as "#" values, and otherwise from
 * the "releaseInfo" preferences.
 */
package lib.dem.conference2012.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import lib.dem.conference2012.R;
import lib.dem.conference2012.helper.ClickListener;
import lib.dem.conference2012.helper.FontManager;
import lib.dem.conference2012.models.Navigation;
import lib.dem.conference2012.models.Realm.MyAgendaRealm;

public class NavigationLinearAdapter extends RecyclerView.Adapter<NavigationLinearAdapter.MyViewHolder> {

    private List<Navigation> navList;
    private Context mCtxt;
    final SharedPreferences sharedPreferences;
    /**
     * Passed to each new holder. Holders store the listener only through a WeakReference, so this
     * field keeps it strongly reachable while the adapter lives.
     */
    private final ClickListener listener;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView title;
        public TextView subtitle;
        public Button icon;
        public ImageView profileImage;
        public ImageView highlightImage;

        private WeakReference<ClickListener> listenerRef;

        public MyViewHolder(View view, ClickListener listener) {
            super(view);
            listenerRef = new WeakReference<>(listener);

            title = view.findViewById(R.id.title);
            subtitle = view.findViewById(R.id.subtitle);
            icon = view.findViewById(R.id.icon);
            profileImage = view.findViewById(R.id.profileImage);
            highlightImage = view.findViewById(R.id.highlightImage);
            // Taps anywhere on the row go to onClick, but long presses are registered only on the
            // icon button.
            itemView.setOnClickListener(this);
            icon.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reports the adapter position, then rebinds all rows so that icon states read from
            // Realm, such as the agenda check, reflect whatever the listener changed.
            listenerRef.get().onPositionClicked(getAdapterPosition());
            notifyDataSetChanged();
        }

        @Override
        public boolean onLongClick(View view) {
            // Returning true consumes the long press, so no normal click follows it.
            listenerRef.get().onLongClicked(getAdapterPosition());
            return true;
        }
    }


    public NavigationLinearAdapter(List<Navigation> navList, Context ctxt, ClickListener listener) {
        this.navList = navList;
        this.mCtxt = ctxt;
        this.sharedPreferences = ctxt.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);

        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one layout is used, because this adapter does not override getItemViewType.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.navigation_list_row, parent, false);

        return new MyViewHolder(itemView, listener);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Navigation navigation = navList.get(position);
        // Sets icon defaults. The chain below replaces the text in every case, but non-session
        // entries whose icon text is cleared keep the typeface set here.
        holder.icon.setText(mCtxt.getResources().getString(R.string.icon_addagenda_unchecked_light));
        holder.icon.setTypeface(FontManager.getTypeface(mCtxt, "fonts/fa-regular-400.ttf"));
        if (navigation.getClosedSession() == 1) {
            holder.icon.setText(mCtxt.getResources().getString(R.string.icon_signup_solid));
            holder.icon.setTypeface(FontManager.getTypeface(mCtxt, "fonts/fa-solid-900.ttf"));
        }

        // Uses the iconColor preference, falling back to the iconColor resource; only scanned
        // entries override it.
        holder.icon.setTextColor(Color.parseColor(sharedPreferences.getString("iconColor", mCtxt.getResources().getString(R.color.iconColor))));

        DisplayMetrics displaymetrics = mCtxt.getResources().getDisplayMetrics();

        holder.title.setText(navigation.getItemTitle());
        holder.subtitle.setText(navigation.getItemSubTitle());

        // Visibility is decided from the entry's subtitle itself, and both branches reset padding
        // for recycled holders.
        if (navigation.getItemSubTitle().length() < 1) {
            holder.subtitle.setVisibility(View.GONE);
            holder.title.setPadding(15,30,10,30);
        } else {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.title.setPadding(15,30,1,5);
            holder.subtitle.setPadding(15,5,10,30);
        }

        // Only a value containing "#" is parsed as the row background.
        if (navigation.getItemBG().contains("#")) {
            holder.itemView.setBackgroundColor(Color.parseColor(navigation.getItemBG()));
        }

        // Icon priority: scanned check, closed session, then agenda state for sessions.
        if (navigation.getSessioncodetag().contains("scanned")) {
            holder.icon.setTextColor(Color.parseColor(mCtxt.getResources().getString(R.color.colorPrimary)));
            holder.icon.setText(mCtxt.getResources().getString(R.string.icon_check_solid));
            holder.icon.setTypeface(FontManager.getTypeface(mCtxt, "fonts/fa-solid-900.ttf"));
        }else {
            if (navigation.getClosedSession() == 1) {
                holder.icon.setText(mCtxt.getResources().getString(R.string.icon_signup_solid));
                holder.icon.setTypeface(FontManager.getTypeface(mCtxt, "fonts/fa-solid-900.ttf"));
            } else {
                // Non-session entries get no icon text. Sessions open a Realm instance and show
                // the checked icon if any MyAgendaRealm record matches this pageID, so a session
                // added to the agenda shows checked after the rebind that follows a tap.
                if (!navigation.getMenuItemType().equalsIgnoreCase("session")) {
                    holder.icon.setText("");
                } else {
                    Realm realm = Realm.getDefaultInstance();
                    if (realm.where(MyAgendaRealm.class).equalTo("pageID", navigation.getPageID()).findAll().size() > 0) {
                        holder.icon.setText(mCtxt.getResources().getString(R.string.icon_addagenda_checked_solid));
                        holder.icon.setTypeface(FontManager.getTypeface(mCtxt, "fonts/fa-solid-900.ttf"));
                    } else {
                        holder.icon.setText(mCtxt.getResources().getString(R.string.icon_addagenda_unchecked_light));
                        holder.icon.setTypeface(FontManager.getTypeface(mCtxt, "fonts/fa-regular-400.ttf"));
                    }
                    realm.close();
                }
            }
        }
        // With no image, the bundled icon is still loaded into a rounded drawable before the view
        // is hidden. Otherwise the file is read from dataPath with "/uploads/" stripped from the
        // path.
        if (navigation.getItemImage().length() < 1) {
            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(mCtxt.getResources(),  BitmapFactory.decodeResource(mCtxt.getResources(), R.drawable.icon));
            roundedBitmapDrawable.setCornerRadius(60.0f);
            holder.profileImage.setImageDrawable(roundedBitmapDrawable);
            holder.profileImage.setVisibility(View.GONE);

        } else {
            holder.profileImage.setVisibility(View.VISIBLE);
            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(mCtxt.getResources(),  sharedPreferences.getString("dataPath","") + "/" + navigation.getItemImage().replace("/uploads/",""));
            roundedBitmapDrawable.setCornerRadius(60.0f);
            holder.profileImage.setImageDrawable(roundedBitmapDrawable);

        }
        // Entries whose session code is longer than two characters get a tall, narrow image; on a
        // screen 1080 px wide that is 324 px high by 108 px wide. Other entries get a 270 px
        // square. Sizes are set even when the image is hidden.
        if (navigation.getSessioncode().length() > 2) {
            holder.profileImage.getLayoutParams().height = (int) (displaymetrics.widthPixels * 0.3);
            holder.profileImage.getLayoutParams().width = (int) (displaymetrics.widthPixels * 0.1) ;
        } else {
            holder.profileImage.getLayoutParams().height = (int) (displaymetrics.widthPixels * 0.25);
            holder.profileImage.getLayoutParams().width = (int) (displaymetrics.widthPixels * 0.25) ;
        }

        // A reuseIdentifier containing "#" sets the accent strip colour; otherwise mainColor is
        // used.
        if (navigation.getReuseIdentifier().contains("#")) {
            holder.highlightImage.setBackgroundColor(Color.parseColor(navigation.getReuseIdentifier()));
        } else {
            holder.highlightImage.setBackgroundColor(Color.parseColor(sharedPreferences.getString("mainColor", mCtxt.getResources().getString(R.color.colorPrimary))));
        }
        // An itemColor containing "#" colours both title and subtitle; otherwise both use
        // mainColor.
        if (navigation.getItemColor().contains("#")) {
            holder.title.setTextColor(Color.parseColor(navigation.getItemColor()));
            holder.subtitle.setTextColor(Color.parseColor(navigation.getItemColor()));
        } else {
            holder.title.setTextColor(Color.parseColor(sharedPreferences.getString("mainColor",  mCtxt.getResources().getString(R.color.colorPrimary))));
            holder.subtitle.setTextColor(Color.parseColor(sharedPreferences.getString("mainColor",  mCtxt.getResources().getString(R.color.colorPrimary))));
        }

    }

    @Override
    public int getItemCount() {
        return navList.size();
    }


    /**
     * Replaces the reference, so the adapter then shows filterList itself, and redraws every row.
     */
    public void setFilter(ArrayList<Navigation> filterList) {
        navList = filterList;
        notifyDataSetChanged();
    }

}
