/*
 * Gets one position for a caller and hands it back with a readable place name.
 * fetchApproximateLocation asks for permission when neither location permission is held. It opens
 * the location settings screen when the chosen provider is off. Otherwise it uses the last known
 * location or waits for a single update on the main looper, and deliver names the place through
 * placeName. The pending listener field links a fetch that opened the settings screen to
 * onResolutionResult, which the host activity has to call with its activity result for that fetch
 * to resume.
 */
package com.lorverio.rrblood.util.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.lorverio.rrblood.storage.SharedPreferenceManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Finds the device's approximate place with the framework LocationManager (network provider, gps
 * when there is no network provider) and names it with the Geocoder.
 */
public class LocationUtil {

    private static final String TAG = "LocationUtil";
    /**
     * Request code of the settings screen; onResolutionResult ignores any other code.
     */
    public static final int REQUEST_LOCATION_SETTINGS = 1001;
    private static final int REQUEST_LOCATION_PERMISSION = 1002;

    private final Activity mActivity;
    private final LocationManager mLocationManager;
    // Waits for the location settings screen to come back.
    private LocationListener mPendingListener;

    public interface LocationListener {
        void onLocationReceived(@NonNull LatLng latLng, @NonNull String locationName);
    }

    public LocationUtil(Activity activity, SharedPreferenceManager sharedPreferenceManager) {
        mActivity = activity;
        mLocationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    public void fetchApproximateLocation(@NonNull final LocationListener listener) {
        // Either permission is enough. Only when both are missing are both requested, and this
        // call then returns without calling or keeping the listener.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
            return;
        }

        String provider = provider();
        if (!mLocationManager.isProviderEnabled(provider)) {
            // Kept for onResolutionResult; a second fetch while the settings screen is open
            // replaces the earlier listener.
            mPendingListener = listener;
            mActivity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_LOCATION_SETTINGS);
            return;
        }

        // A cached location answers at once, on the caller's thread; only when the provider has
        // none is a single fresh update requested.
        Location lastKnown = mLocationManager.getLastKnownLocation(provider);
        if (lastKnown != null) {
            deliver(lastKnown, listener);
            return;
        }
        // The update arrives on the main looper, so the listener and the geocoding in deliver run
        // there; the status callbacks do nothing.
        mLocationManager.requestSingleUpdate(provider, new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                deliver(location, listener);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        }, Looper.getMainLooper());
    }

    /**
     * Back from the location settings screen (request code 1001): tries again for the waiting
     * listener if the provider is on now. The settings screen gives no result code to check.
     */
    public void onResolutionResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_LOCATION_SETTINGS || mPendingListener == null) {
            return;
        }
        LocationListener listener = mPendingListener;
        // Cleared before the retry, so a retry that opens the settings screen again stores the
        // listener afresh.
        mPendingListener = null;
        // Still off: the user chose not to turn it on, so the settings screen isn't opened again.
        if (mLocationManager.isProviderEnabled(provider())) {
            fetchApproximateLocation(listener);
        }
    }

    private String provider() {
        // Network whenever the device lists it, even if it is off; on a device listing only gps,
        // gps is used.
        return mLocationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
    }

    private void deliver(Location location, LocationListener listener) {
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        listener.onLocationReceived(new LatLng(lat, lng), placeName(lat, lng));
    }

    // The first address's locality, else its first address line, else "lat, lng".
    private String placeName(double lat, double lng) {
        try {
            List<Address> addresses = new Geocoder(mActivity, Locale.getDefault()).getFromLocation(lat, lng, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                if (address.getLocality() != null) {
                    return address.getLocality();
                }
                if (address.getMaxAddressLineIndex() >= 0) {
                    return address.getAddressLine(0);
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "Geocoder failed", e);
        }
        // Also reached when the Geocoder finds no address or throws. Locale.US keeps a dot as the
        // decimal point: 13.0827, 80.2707 becomes "13.08270, 80.27070".
        return String.format(Locale.US, "%.5f, %.5f", lat, lng);
    }
}
