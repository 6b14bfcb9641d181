/*
 * Builds the rows of a people list in a RecyclerView from a List of User objects. getItemViewType
 * splits entries into header rows (negative id) and normal rows, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills in the title, subtitle, chat icon, picture and
 * colours for each row. Colours come from the "releaseInfo" shared preferences, with resource
 * fallbacks. The unread-chat highlight is read from Realm on every bind. setFilter swaps in a new
 * list and redraws everything.
 */
package lib.dem.conference2012.adapter;

import android.content.Context;
import android.content.SharedPreferences;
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

import java.util.ArrayList;
import java.util.List;

import lib.dem.conference2012.R;
import lib.dem.conference2012.helper.FontManager;
import lib.dem.conference2012.models.Realm.MyChatRealm;
import lib.dem.conference2012.models.User;

public class NavigationChatLinearAdapter extends RecyclerView.Adapter<NavigationChatLinearAdapter.MyViewHolder> {

    /**
     * Holds the entries being shown. setFilter replaces this reference, so after a filter, changes
     * to the list given to the constructor are no longer seen.
     */
    private List<User> navList;
    private Context mCtxt;
    /**
     * The "releaseInfo" preferences are opened once in the constructor and supply mainColor,
     * altColor and dataPath to every create and bind.
     */
    final SharedPreferences sharedPreferences;

    /**
     * Caches the five child views of a row so binding does not search the layout again. Any id
     * missing from an inflated layout leaves its field null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView subtitle;
        public Button icon;
        public ImageView profileImage;
        public ImageView highlightImage;

        public MyViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.title);
            subtitle = view.findViewById(R.id.subtitle);
            icon = view.findViewById(R.id.icon);
            profileImage = view.findViewById(R.id.profileImage);
            highlightImage = view.findViewById(R.id.highlightImage);
        }
    }


    public NavigationChatLinearAdapter(List<User> navList, Context ctxt) {
        this.navList = navList;
        this.mCtxt = ctxt;
        this.sharedPreferences = ctxt.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
    }

    @Override
    public NavigationChatLinearAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // View type 1 is a header. It gets the header layout, and its background is painted with
        // mainColor here, once per created holder rather than on each bind.
        if ( viewType == 1 ) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.navigation_list_row_header, parent, false);
            itemView.setBackgroundColor(Color.parseColor(sharedPreferences.getString("mainColor", mCtxt.getResources().getString(R.color.colorPrimary))));
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.navigation_list_row, parent, false);
        }

        return new MyViewHolder(itemView);
    }

    // Entries with a negative id are section headers (1), all others are normal rows (2).
    @Override
    public int getItemViewType(int position) {
        User user = navList.get(position);
        if ( user.getId() < 0 ) {
            return 1;
        } else {
            return 2;
        }
    }


    @Override
    public void onBindViewHolder(NavigationChatLinearAdapter.MyViewHolder holder, int position) {
        User user = navList.get(position);
        // Company entries show the company name as the title and only the job title below it.
        // People show "First Last", with job title and company on two lines.
        if (user.getUserSort().equalsIgnoreCase("company")) {
            holder.title.setText(user.getCompany());
        } else {
            holder.title.setText(user.getFirstName() + " " + user.getLastName());
        }

        if (user.getUserSort().equalsIgnoreCase("company")) {
            holder.subtitle.setText(user.getJobTitle());
        }else {
            holder.subtitle.setText(user.getJobTitle() + "\n" + user.getCompany());
        }

        // For people the subtitle always holds at least the newline, so only a company entry with
        // an empty job title is hidden. Both branches set visibility and padding, so a recycled
        // holder keeps nothing from its previous row.
        if (holder.subtitle.getText().length() < 1) {
            holder.subtitle.setVisibility(View.GONE);
            holder.title.setPadding(15,30,10,30);
        } else {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.title.setPadding(15,30,10,5);
            holder.subtitle.setPadding(15,5,10,30);
        }
        // Colour and the regular typeface are set on every bind, which clears an unread highlight
        // left on a recycled holder.
        holder.icon.setText(mCtxt.getResources().getString(R.string.icon_comments_solid));
        holder.icon.setTextColor(Color.parseColor(sharedPreferences.getString("mainColor", mCtxt.getResources().getString(R.color.colorPrimary))));
        holder.icon.setTypeface(FontManager.getTypeface(mCtxt, "fonts/fa-regular-400.ttf"));

        // The chat icon appears only for a positive id with registration status 1. An id of 0, a
        // header or any other status hides it.
        if ((user.getId() > 0) && (user.getRegistrationStatus() == 1)) {
            holder.icon.setVisibility(View.VISIBLE);
            // A Realm instance is opened and closed within the bind. The query counts unread
            // MyChatRealm rows whose displayUser is chatPrefix, "-", the user id, "@" and
            // chatDomain; for id 42 that is "<chatPrefix>-42@<chatDomain>".
            Realm realm = Realm.getDefaultInstance();
            // Highlight the icon when this user has unread chat messages.
            if (realm.where(MyChatRealm.class)
                    .equalTo("displayUser",  mCtxt.getString(R.string.chatPrefix) + "-" + user.getId() + "@" + mCtxt.getString(R.string.chatDomain) )
                    .equalTo("messageRead", 0)
                    .findAll().size() > 0 )  {
                holder.icon.setTextColor(mCtxt.getResources().getColor(R.color.colorAccent));
                holder.icon.setTypeface(FontManager.getTypeface(mCtxt, "fonts/fa-solid-900.ttf"));
            }
            realm.close();
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // An empty picture path hides the image. Otherwise the file at dataPath + "/" + the path
        // with "/uploads/" removed is decoded into a rounded drawable, so "/uploads/p/a.jpg"
        // becomes dataPath + "/p/a.jpg".
        if (user.getPictureURL().length() < 1) {
            holder.profileImage.setVisibility(View.GONE);

        } else {
            holder.profileImage.setVisibility(View.VISIBLE);
            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(mCtxt.getResources(),  sharedPreferences.getString("dataPath","") + "/" + user.getPictureURL().replace("/uploads/",""));
            roundedBitmapDrawable.setCornerRadius(60.0f);
            holder.profileImage.setImageDrawable(roundedBitmapDrawable);

            DisplayMetrics displaymetrics = mCtxt.getResources().getDisplayMetrics();

            // The picture is a square one fifth of the screen width; a screen 1080 px wide gives
            // 216 x 216.
            holder.profileImage.getLayoutParams().height = (int) (displaymetrics.widthPixels * 0.2);
            holder.profileImage.getLayoutParams().width = (int) (displaymetrics.widthPixels * 0.2) ;

        }

        // A reuseIdentifier containing "#" is parsed as the row's accent colour; anything else
        // uses mainColor.
        if (user.getReuseIdentifier().contains("#")) {
            holder.highlightImage.setBackgroundColor(Color.parseColor(user.getReuseIdentifier()));
        } else {
            holder.highlightImage.setBackgroundColor(Color.parseColor(sharedPreferences.getString("mainColor", mCtxt.getResources().getString(R.color.colorPrimary))));
        }
        // Headers draw their title in altColor, while normal rows use mainColor for both title and
        // subtitle.
        if (user.getId() < 0) {
            holder.title.setTextColor(Color.parseColor(sharedPreferences.getString("altColor", mCtxt.getResources().getString(R.color.background))));
        }else {
            holder.title.setTextColor(Color.parseColor(sharedPreferences.getString("mainColor",  mCtxt.getResources().getString(R.color.colorPrimary))));
            holder.subtitle.setTextColor(Color.parseColor(sharedPreferences.getString("mainColor",  mCtxt.getResources().getString(R.color.colorPrimary))));
        }
    }

    @Override
    public int getItemCount() {
        return navList.size();
    }


    /**
     * Replaces the list reference rather than copying it, so the adapter then shows filterList
     * itself, and redraws every row.
     */
    public void setFilter(ArrayList<User> filterList) {
        navList = filterList;
        notifyDataSetChanged();
    }

}
