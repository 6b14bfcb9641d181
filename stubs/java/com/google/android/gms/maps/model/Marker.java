// Stand-in for com.google.android.gms.maps.model.Marker (Google Maps SDK, play-services-maps): the
// real map needs Google Play services, which these machines lack. What GoogleMap.addMarker
// returns; nothing in the app reads it.
package com.google.android.gms.maps.model;

public final class Marker {

    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }
}
