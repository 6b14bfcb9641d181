/*
 * Binds User models into grid cells that show a rounded profile picture, a title and a job-title
 * subtitle. The text is tinted with the colour stored under "mainColor" in the "releaseInfo"
 * preferences. Pictures come from a file under the stored "dataPath", or from a bundled
 * placeholder when the picture path is short or empty. setFilter replaces the list contents and
 * rebinds every cell.
 */
package lib.dem.conference2012.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import lib.dem.conference2012.R;
import lib.dem.conference2012.models.User;

public class NavigationProfileGridLinearAdapter extends RecyclerView.Adapter<FlowerViewHolder> {
    private List<User> mUserList;
    private Context mContext;
    final SharedPreferences sharedPreferences;

    public NavigationProfileGridLinearAdapter(Context context, List<User> userList) {
        mContext = context;
        mUserList = userList;
        sharedPreferences = mContext.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
    }

    @Override
    public FlowerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_row_item
                , parent, false);

        return new FlowerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FlowerViewHolder holder, int position) {
        User user = mUserList.get(position);
        RoundedBitmapDrawable pictureDrawable;

        // Stripping "/uploads/" leaves the file name, which must be longer than three characters
        // to be used. For example, "/uploads/a.jpg" becomes dataPath + "/a.jpg". "/uploads/" alone
        // leaves length 0 and falls to the placeholder.
        if (user.getPictureURL().replace("/uploads/", "").length() > 3) {
            pictureDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), sharedPreferences.getString("dataPath", "") + "/" + user.getPictureURL().replace("/uploads/", ""));
        } else {
            pictureDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), BitmapFactory.decodeResource(mContext.getResources(), R.drawable.testperson));
        }

        // Both picture sources get the same 60-pixel corner radius.
        pictureDrawable.setCornerRadius(60.0f);
        holder.mImage.setImageDrawable(pictureDrawable);
        // Company entries are titled with the company name and people with first and last name
        // joined by a space. Both use the job title as the subtitle.
        if(user.getUserSort().equalsIgnoreCase("company")){
            holder.mTitle.setText(user.getCompany());
            holder.mSubTitle.setText(user.getJobTitle());
        } else {
            holder.mTitle.setText(user.getFirstName() + " " + user.getLastName());
            holder.mSubTitle.setText(user.getJobTitle());
        }

        holder.mTitle.setTextColor(Color.parseColor(sharedPreferences.getString("mainColor", mContext.getResources().getString(R.color.colorPrimary))));
        holder.mSubTitle.setTextColor(Color.parseColor(sharedPreferences.getString("mainColor", mContext.getResources().getString(R.color.colorPrimary))));

    }

    /**
     * Clears and refills the list given to the constructor, so the caller's list changes too, then
     * rebinds all cells.
     */
    public void setFilter(ArrayList<User> filterList) {
        mUserList.clear();
        mUserList.addAll(filterList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mUserList.size();
    }

}
