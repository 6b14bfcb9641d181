// Stand-in for com.google.android.gms.maps.OnMapReadyCallback (Google Maps SDK, play-services-maps):
// the real map needs Google Play services and its renderer, which these machines lack. Only the
// members that GoogleMapFragment calls.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
