// Stand-in for Google Play services' Marker (no host here has Play services): a marker's position, texts and anchor kept in fields.
package com.google.android.gms.maps.model;

public final class Marker {

    /**
     * Fixed here; the real Marker has setters for these.
     */
    public final LatLng position;
    public final String title;
    public final String snippet;
    public float anchorU = 0.5f;
    public float anchorV = 1.0f;

    // Made by GoogleMap.addMarker.
    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        snippet = options.snippet;
    }

    public void setAnchor(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
    }
}
