/*
 * Supplies one view per GridMenuItem for a grid. Each cell shows the item's name in the configured
 * main color, an icon read from a file in the data folder and scaled to 15% of the screen width,
 * and a notification badge. A cell is inflated once and then reused: a ViewHolder stored as the
 * view's tag keeps its child views, so getView only binds new values into them. The colors and the
 * data folder come from the "releaseInfo" shared preferences.
 */
package lib.dem.conference2012.ui.NavigationFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import lib.dem.conference2012.R;

public class GridMenuItemAdapter extends BaseAdapter {
    private final Context mContext;
    private final GridMenuItem[] menuItems;
    /**
     * Set when the first cell is inflated. A reused cell always comes from an earlier inflate, so
     * this is set before any use.
     */
    DisplayMetrics dm;
    final SharedPreferences sharedPreferences;


    public GridMenuItemAdapter(Context context, GridMenuItem[] menuItems) {
        this.mContext = context;
        this.menuItems = menuItems;
        sharedPreferences = context.getSharedPreferences("releaseInfo",Context.MODE_PRIVATE);
    }

    /**
     * The count is fixed by the array passed to the constructor; showing a different set of items
     * needs a new adapter.
     */
    @Override public int getCount() {
        return menuItems.length;
    }

    @Override public Object getItem(int position) {
        return null;
    }

    @Override public long getItemId(int position) {
        return 0;
    }

    private class ViewHolder {
        private final TextView menuItemTitle;
        private final ImageView menuItemIcon;
        private final ImageView notificationIconImage;
        private final TextView notificationIconText;

        public ViewHolder(TextView title, ImageView itemIcon, ImageView icon, TextView text) {
            this.menuItemTitle = title;
            this.menuItemIcon = itemIcon;
            this.notificationIconImage = icon;
            this.notificationIconText = text;
        }
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        final GridMenuItem menuItem = menuItems[position];
        View view = convertView;

        // The title color is applied only when a cell is inflated. A changed mainColor therefore
        // reaches reused cells only when new ones are inflated.
        if (view == null) {
            final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            view = layoutInflater.inflate(R.layout.linearlayout_gridmenuitem, null);

            final ImageView menuItemIcon = (ImageView) view.findViewById(R.id.itemIcon);
            final TextView menuItemTitle = (TextView) view.findViewById(R.id.itemTitle);
            menuItemTitle.setTextColor(Color.parseColor(sharedPreferences.getString("mainColor",mContext.getResources().getString(R.color.colorPrimaryDark))));
            final ImageView notificationIconImage = (ImageView) view.findViewById(R.id.notificationCountIcon);
            final TextView notificationIconText = (TextView) view.findViewById(R.id.notificationCountText);

            final ViewHolder viewHolder = new ViewHolder(menuItemTitle, menuItemIcon, notificationIconImage, notificationIconText);

            dm = mContext.getResources().getDisplayMetrics();

            view.setTag(viewHolder);
        }

        final ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.menuItemTitle.setText(menuItem.getItemName());

        SharedPreferences sharedPreferences = mContext.getSharedPreferences("releaseInfo",Context.MODE_PRIVATE);

        float aspectRatio = (float) dm.widthPixels / dm.heightPixels;
        String menuImageName;

        if(aspectRatio > 0.520000)
        {
            menuImageName = "iphonex"+(position + 1)+".png";
        }
        else if(aspectRatio > 0.490000)
        {
            menuImageName = "iphone5"+(position + 1)+".png";
        }
        else
        {
            menuImageName = "pad"+(position + 1)+".png";
        }

        menuImageName = "";

        // The icon defaults to icondefault.png in the data folder. The item's image URL is used
        // instead when more than three characters remain after "/uploads/" is removed:
        // "/uploads/logo.png" becomes "logo.png" and loads dataPath + "logo.png".
        Drawable drawable = BitmapDrawable.createFromPath(sharedPreferences.getString("dataPath","")+"icondefault.png");

        if(menuItem.getItemImageUrl().replace("/uploads/","").length() > 3) {
            drawable = BitmapDrawable.createFromPath(sharedPreferences.getString("dataPath","")+menuItem.getItemImageUrl().replace("/uploads/",""));
        }

        Log.e("Constraints", "run: crash image "+menuItem.getItemImageUrl());
        // A file not in the data folder (yet) gives no drawable; the app icon stands in for it.
        if (drawable == null) {
            drawable = mContext.getResources().getDrawable(R.drawable.icon);
        }
        // The icon width is 15% of the screen width, and its height keeps the drawable's aspect
        // ratio. On a 1080-pixel-wide screen a 100×50 icon is shown at 162×81.
        float scale = (float) (dm.widthPixels * 0.15) / drawable.getIntrinsicWidth();
        int heightCalc = (int) (drawable.getIntrinsicHeight() * scale);
        viewHolder.menuItemIcon.setImageDrawable(drawable);
        viewHolder.menuItemIcon.getLayoutParams().height = heightCalc;
        viewHolder.menuItemIcon.getLayoutParams().width = (int) (dm.widthPixels * 0.15);
        viewHolder.menuItemIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // The badge image switches with isNotification. Its text is "1" for a notification and the
        // empty string otherwise.
        viewHolder.notificationIconImage.setImageResource(menuItem.isNotification() ? R.drawable.notification_enabled : R.drawable.notification_disabled);
        viewHolder.notificationIconText.setText((menuItem.isNotification()) ? "1" : menuImageName);


        return view;
    }

}
