/*
 * Looks up the location's floor-plan file name in the downloaded database, joins it to the stored
 * data folder path, and shows the decoded image in a zoomable view. The database is opened,
 * queried once and closed before the image is decoded, so no connection outlives the view's
 * creation.
 */
package lib.dem.conference2012.ui.LocationFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import lib.dem.conference2012.R;
import lib.dem.conference2012.helper.DatabaseHelper;
import lib.dem.conference2012.helper.TouchImageView;

/**
 * Shows the floor plan of one location (argument "locationID") from the local data folder in a
 * zoomable image.
 */
public class LocationFragment extends Fragment {

    SharedPreferences settings;
    private static final String parameterLocationID = "locationID";
    private Integer locationID;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // getInt gives 0 when the key is absent; with no arguments at all, locationID stays null.
        if (getArguments() != null) {
            locationID = getArguments().getInt(parameterLocationID);
        }
        settings = getActivity().getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
        View root = inflater.inflate(R.layout.fragment_location, container, false);
        TouchImageView tv = (TouchImageView) root.findViewById(R.id.floorplanImage);

        DatabaseHelper myDbHelper = new DatabaseHelper(getContext(), settings.getString("dataPath", "none"));
        myDbHelper.openDataBase();
        // The file name comes back with "/uploads/" already removed; dataPath ends in a separator.
        String floorPlan = settings.getString("dataPath", "") + myDbHelper.getLocationFileName(locationID);
        myDbHelper.close();
        // Drawable.createFromPath returns null when the file cannot be decoded, which leaves the
        // view without an image.
        tv.setImageDrawable(BitmapDrawable.createFromPath(floorPlan));

        return root;
    }
}
