/*
 * Binds User models into a RecyclerView list that mixes section headers with person or company
 * rows. Each row shows a name, a subtitle, a star icon, a rounded picture and a coloured highlight
 * strip. getItemViewType marks users with a negative id as headers, and onCreateViewHolder
 * inflates the header or row layout for that type. onBindViewHolder fills the views from the user,
 * the "releaseInfo" preferences and the default Realm, where a MyUsersRealm entry for the user
 * makes the star solid. Colours come from the stored "mainColor", "altColor" and "iconColor"
 * values, with resource colours as fallbacks.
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

import java.util.ArrayList;
import java.util.List;

import lib.dem.conference2012.R;
import lib.dem.conference2012.helper.FontManager;
import lib.dem.conference2012.models.Realm.MyUsersRealm;
import lib.dem.conference2012.models.User;

public class NavigationProfileLinearAdapter extends RecyclerView.Adapter<NavigationProfileLinearAdapter.MyViewHolder> {
    private List<User> navList;

    private Context mCtxt;
    final SharedPreferences sharedPreferences;

    /**
     * Holds the child views looked up once per inflated row; header rows and plain rows share this
     * holder.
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


    public NavigationProfileLinearAdapter(List<User> navTopList, Context mCtxt) {
        this.navList = navTopList;
        this.mCtxt = mCtxt;
        sharedPreferences = mCtxt.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
    }

    @Override
    public NavigationProfileLinearAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View itemView;
        if (viewType == 1) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.navigation_list_row_header, parent, false);
            // Header rows get the stored mainColor as background once, at creation, because a
            // holder is only reused for rows of the same view type.
            itemView.setBackgroundColor(Color.parseColor(sharedPreferences.getString("mainColor", mCtxt.getResources().getString(R.color.colorPrimary))));
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.navigation_list_row, parent, false);
        }


        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // Entries with a negative id are section headers
        if(navList.get(position).getId() < 0) {
            return 1;
        } else {
            return 2;
        }
    }


    @Override
    public void onBindViewHolder(NavigationProfileLinearAdapter.MyViewHolder holder, int position) {
        final User user = navList.get(position);


        // Companies, and entries whose chatEnabled is -1, are titled with the company name. The
        // one exception is a chatEnabled -1 entry when the stored delegateID is 9, which shows the
        // person's name instead.
        if (user.getUserSort().equalsIgnoreCase("company") || user.getChatEnabled() == -1) {

            if (sharedPreferences.getInt("delegateID", 0) == 9 && user.getChatEnabled() == -1) {
                holder.title.setText(user.getFirstName() + " " + user.getLastName());
            } else {
                holder.title.setText(user.getCompany());
            }
        } else {
            // With an empty first name only the last name is shown, avoiding a leading space.
            if (user.getFirstName().length() > 0) {
                holder.title.setText(user.getFirstName() + " " + user.getLastName());
            } else {
                holder.title.setText(user.getLastName());
            }

        }

        // For chatEnabled -1 entries the subtitle holds the job title and, on a second line, the
        // userSort value labelled as an order number, with the company in front when delegateID is
        // 9. Companies get only the job title, and people get the job title followed by the
        // company on a new line.
        if (user.getChatEnabled() == -1) {
            if (sharedPreferences.getInt("delegateID", 0) == 9) {
                holder.subtitle.setText(user.getCompany() + " " + user.getJobTitle() + "\nOrder Number: " + user.getUserSort());
            } else {
                holder.subtitle.setText(user.getJobTitle() + "\nOrder Number: " + user.getUserSort());

            }
        } else if (user.getUserSort().equalsIgnoreCase("company")) {
            holder.subtitle.setText(user.getJobTitle());
        } else {
            holder.subtitle.setText(user.getJobTitle() + "\n" + user.getCompany());
        }


        // An empty subtitle is hidden and the title takes both the top and bottom padding of 30,
        // so the row keeps the same outer spacing as a two-line row.
        if (holder.subtitle.getText().length() < 1) {
            holder.subtitle.setVisibility(View.GONE);
            holder.title.setPadding(15, 30, 10, 30);
        } else {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.title.setPadding(15, 30, 10, 5);
            holder.subtitle.setPadding(15, 5, 10, 30);
        }

        holder.icon.setText(mCtxt.getResources().getString(R.string.icon_star_solid));
        holder.icon.setTextColor(Color.parseColor(sharedPreferences.getString("iconColor", mCtxt.getResources().getString(R.color.colorPrimaryDark))));
        holder.icon.setVisibility(View.VISIBLE);
        // A Realm instance is opened and closed within each bind, so none outlives this call. The
        // star uses the solid font when any MyUsersRealm record has this user's id and the regular
        // font otherwise.
        Realm myRealm = Realm.getDefaultInstance();

        if (myRealm.where(MyUsersRealm.class).equalTo("userID", user.getId()).findAll().size() > 0) {
            holder.icon.setTypeface(FontManager.getTypeface(mCtxt, "fonts/fa-solid-900.ttf"));
        } else {
            holder.icon.setTypeface(FontManager.getTypeface(mCtxt, "fonts/fa-regular-400.ttf"));
        }
        myRealm.close();

        // An empty picture URL uses the bundled placeholder. Otherwise the file name left after
        // removing "/uploads/" is loaded from under the stored dataPath.
        if (user.getPictureURL().length() < 1) {

            RoundedBitmapDrawable photodrawable = RoundedBitmapDrawableFactory.create(mCtxt.getResources(), BitmapFactory.decodeResource(mCtxt.getResources(), R.drawable.testperson));
            photodrawable.setCornerRadius(60.0f);

            holder.profileImage.setImageDrawable(photodrawable);


        } else {
            RoundedBitmapDrawable pictureDrawable = RoundedBitmapDrawableFactory.create(mCtxt.getResources(), sharedPreferences.getString("dataPath", "") + "/" + user.getPictureURL().replace("/uploads/", ""));
            pictureDrawable.setCornerRadius(60.0f);
            holder.profileImage.setImageDrawable(pictureDrawable);

        }

        // A reuseIdentifier containing '#' is parsed as a colour for the highlight strip; any
        // other value falls back to mainColor.
        if (user.getReuseIdentifier().contains("#")) {
            holder.highlightImage.setBackgroundColor(Color.parseColor(user.getReuseIdentifier()));
        } else {
            holder.highlightImage.setBackgroundColor(Color.parseColor(sharedPreferences.getString("mainColor", mCtxt.getResources().getString(R.color.colorPrimary))));
        }
        DisplayMetrics metrics = mCtxt.getResources().getDisplayMetrics();

        // The picture becomes a square a fifth of the screen width, for example 216 by 216 pixels
        // on a 1080-pixel-wide screen.
        holder.profileImage.getLayoutParams().height = (int) (metrics.widthPixels * 0.2);
        holder.profileImage.getLayoutParams().width = (int) (metrics.widthPixels * 0.2);


        // Header entries invert the colours, with mainColor behind the title and altColor for both
        // texts. Normal rows use mainColor text and leave the title background unset.
        if (user.getId() < 0) {
            holder.title.setBackgroundColor(Color.parseColor(sharedPreferences.getString("mainColor", mCtxt.getResources().getString(R.color.colorPrimary))));
            holder.title.setTextColor(Color.parseColor(sharedPreferences.getString("altColor", mCtxt.getResources().getString(R.color.background))));
            holder.subtitle.setTextColor(Color.parseColor(sharedPreferences.getString("altColor", mCtxt.getResources().getString(R.color.background))));

        } else {
            holder.title.setTextColor(Color.parseColor(sharedPreferences.getString("mainColor", mCtxt.getResources().getString(R.color.colorPrimary))));
            holder.subtitle.setTextColor(Color.parseColor(sharedPreferences.getString("mainColor", mCtxt.getResources().getString(R.color.colorPrimary))));

        }

    }


    @Override
    public int getItemCount() {
        return navList.size();
    }

    /**
     * The given list becomes the list held here instead of being copied into the old one, which is
     * left untouched. Every row is then rebound.
     */
    public void setFilter(ArrayList<User> filterList) {
        navList = filterList;
        notifyDataSetChanged();
    }
}
