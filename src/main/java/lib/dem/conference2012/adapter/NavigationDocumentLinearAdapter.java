/*
 * Shows a list of Documents in a RecyclerView. Entries with a negative abstract id are rendered as
 * section headers, and the rest as rows with a title, author, optional icon image and a star
 * button. Binding reads colours and the image folder from the "releaseInfo" preferences. Tapping
 * the star writes a MyDocumentsRealm entry for the document inside a Realm transaction and
 * switches the star to its solid form. setFilter refills the existing list in place and redraws.
 */
package lib.dem.conference2012.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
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
import lib.dem.conference2012.models.Documents;
import lib.dem.conference2012.models.Realm.MyDocumentsRealm;

public class NavigationDocumentLinearAdapter extends RecyclerView.Adapter<NavigationDocumentLinearAdapter.MyViewHolder> {

    private List<Documents> navList;
    private Context mCtxt;
    final SharedPreferences sharedPreferences;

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


    public NavigationDocumentLinearAdapter(List<Documents> navList, Context ctxt) {
        this.navList = navList;
        this.mCtxt = ctxt;
        this.sharedPreferences = ctxt.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // The header view type gets its own layout and a mainColor background when the holder is
        // created, so the colour is not reapplied on bind.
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
        Documents doc = navList.get(position);
        if ( doc.getAbstractID() < 0 ) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Declared final so the star's click listener can read the document's ids when it is
        // tapped later.
        final Documents doc = navList.get(position);
        holder.title.setText(doc.getAbstractTitle());
        holder.subtitle.setText(doc.getAbstractAuthor());

        // An empty author line is hidden and the title gets the full vertical padding. Both
        // branches reset visibility, so recycled holders stay consistent.
        if (holder.subtitle.getText().length() < 1) {
            holder.subtitle.setVisibility(View.GONE);
            holder.title.setPadding(15,30,10,30);
        } else {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.title.setPadding(15,30,10,5);
            holder.subtitle.setPadding(15,5,10,30);
        }

        // On every bind the star starts with the regular typeface and is hidden. This also clears
        // a solid star that a recycled holder kept from an earlier tap.
        holder.icon.setText(mCtxt.getResources().getString(R.string.icon_star_light));
        holder.icon.setTypeface(FontManager.getTypeface(mCtxt, "fonts/fa-regular-400.ttf"));
        holder.icon.setVisibility(View.GONE);

        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens its own Realm for the write. insertOrUpdate adds the entry, built from the
                // abstract id, an empty string and the event id, or replaces one with the same
                // primary key.
                Realm realm = Realm.getDefaultInstance();

                try {
                    realm.beginTransaction();
                    realm.insertOrUpdate(new MyDocumentsRealm(doc.getAbstractID(),"", doc.getEventID()));

                    realm.commitTransaction();

                    // The star turns solid only after the commit returns. The finally block closes
                    // the Realm and logs whether or not the write threw.
                    holder.icon.setText(mCtxt.getResources().getString(R.string.icon_star_solid));
                    holder.icon.setTypeface(FontManager.getTypeface(mCtxt, "fonts/fa-solid-900.ttf"));
                } finally {
                    realm.close();
                    Log.e("Constraints", "run: mydocuments added" );
                }
            }
        });

        // An empty icon path hides the image. Otherwise the file under dataPath, with "/uploads/"
        // removed from the path, is decoded into a rounded drawable. It is sized as a square one
        // fifth of the screen width, 216 px on a 1080 px screen.
        if (doc.getAbstractIcon().length() < 1) {
            holder.profileImage.setVisibility(View.GONE);

        } else {
            holder.profileImage.setVisibility(View.VISIBLE);
            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(mCtxt.getResources(),  sharedPreferences.getString("dataPath","") + "/" + doc.getAbstractIcon().replace("/uploads/",""));
            roundedBitmapDrawable.setCornerRadius(60.0f);
            holder.profileImage.setImageDrawable(roundedBitmapDrawable);
            DisplayMetrics displaymetrics = mCtxt.getResources().getDisplayMetrics();
            holder.profileImage.getLayoutParams().height = (int) (displaymetrics.widthPixels * 0.2);
            holder.profileImage.getLayoutParams().width = (int) (displaymetrics.widthPixels * 0.2) ;

        }
        // The accent strip always uses mainColor, with no per-document override.
        holder.highlightImage.setBackgroundColor(Color.parseColor(sharedPreferences.getString("mainColor",  mCtxt.getResources().getString(R.color.colorPrimary))));
        // Header rows invert the scheme, with mainColor behind the title and altColor for the
        // text. Headers and normal rows have different view types, and RecyclerView recycles
        // holders per type, so a header's title background is never carried into a normal row.
        if (doc.getAbstractID() < 0) {
            holder.title.setBackgroundColor(Color.parseColor(sharedPreferences.getString("mainColor",  mCtxt.getResources().getString(R.color.colorPrimary))));
            holder.title.setTextColor(Color.parseColor(sharedPreferences.getString("altColor", mCtxt.getResources().getString(R.color.background))));
            holder.subtitle.setTextColor(Color.parseColor(sharedPreferences.getString("altColor", mCtxt.getResources().getString(R.color.background))));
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
     * Empties the list given to the constructor and copies filterList's items into it, so the
     * caller's list object is changed in place.
     */
    public void setFilter(ArrayList<Documents> filterList) {
        navList.clear();
        navList.addAll(filterList);
        notifyDataSetChanged();

    }

}
