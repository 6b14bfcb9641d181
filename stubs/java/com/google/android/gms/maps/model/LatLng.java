// Stand-in for com.google.android.gms.maps.model.LatLng (Google Maps SDK, play-services-maps):
// the real map needs Google Play services, which these machines lack. A latitude/longitude pair.
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
