/*
 * Shows the venues of one map as markers on a Google map. onCreateView reads the map id and the
 * preferences, then asks the child SupportMapFragment from the layout for its map asynchronously.
 * When the map is ready, the database at the stored dataPath is opened, the venue rows for that
 * map are read into memory and the database is closed. Then one marker is added per row. settings
 * is assigned before getMapAsync is called, so it is available in onMapReady.
 */
package lib.dem.conference2012.ui.GoogleMapFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import lib.dem.conference2012.R;
import lib.dem.conference2012.helper.DatabaseHelper;

/**
 * Shows the venues of one map (argument "mapID") as markers on a Google map: each marker is
 * placed at the venue's latitude and longitude, with its name as title and its description as
 * snippet.
 */
public class GoogleMapFragment extends Fragment implements OnMapReadyCallback {

    SharedPreferences settings;
    private static final String parameterMapID = "mapID";
    /**
     * Boxed; stays null when no arguments are given.
     */
    private Integer mapID;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        if (getArguments() != null) {
            // getInt gives 0 when the key is missing from the arguments.
            mapID = getArguments().getInt(parameterMapID);
        }
        settings = getActivity().getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
        View root = inflater.inflate(R.layout.fragment_google_map, container, false);
        // The map is a child fragment declared in fragment_google_map under the id map.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        return root;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        DatabaseHelper myDbHelper = new DatabaseHelper(getContext(), settings.getString("dataPath", "none"));
        myDbHelper.openDataBase();
        // One row per venue: [0] name, [1] description, [2] latitude, [3] longitude
        String[][] venues = myDbHelper.getMaps(mapID);
        // Closed before the markers are added, since all rows are already in the array.
        myDbHelper.close();
        // Coordinates arrive as text: "51.5" parses to 51.5, while an empty or non-numeric value
        // throws NumberFormatException from Double.parseDouble.
        for (int i = 0; i < venues.length; i++) {
            googleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(venues[i][2]), Double.parseDouble(venues[i][3])))
                    .title(venues[i][0])
                    .snippet(venues[i][1]));
        }
    }
}
