// Stand-in for com.google.android.gms.maps.SupportMapFragment (Google Maps SDK, play-services-maps):
// the real map needs Google Play services and its renderer, which these machines lack. This one
// shows no map tiles: its view lists the markers placed on it, and getMapAsync hands out the
// GoogleMap that fills that list.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private GoogleMap map;
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        scrollView.setBackgroundColor(Color.WHITE);
        LinearLayout markerList = new LinearLayout(inflater.getContext());
        markerList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(markerList);
        map = new GoogleMap(markerList);
        for (OnMapReadyCallback callback : waiting) {
            callback.onMapReady(map);
        }
        waiting.clear();
        return scrollView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        map = null;
    }

    // Calls back at once when the map view exists, else as soon as it is made
    public void getMapAsync(OnMapReadyCallback callback) {
        if (map != null) {
            callback.onMapReady(map);
        } else {
            waiting.add(callback);
        }
    }
}
