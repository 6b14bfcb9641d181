package lib.dem.conference2012.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lib.dem.conference2012.R;

/**
 * Holder for one grid cell of layout recyclerview_row_item: a picture with a title and a subtitle
 * below it.
 */
public class FlowerViewHolder extends RecyclerView.ViewHolder {

    ImageView mImage;
    TextView mTitle;
    TextView mSubTitle;

    public FlowerViewHolder(View itemView) {
        super(itemView);
        mImage = itemView.findViewById(R.id.image);
        mTitle = itemView.findViewById(R.id.title);
        mSubTitle = itemView.findViewById(R.id.subtitle);
    }
}
