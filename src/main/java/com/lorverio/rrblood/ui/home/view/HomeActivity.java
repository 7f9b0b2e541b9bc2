/*
 * Binds activity_home with itself as presenter and owns the one LocationUtil that both it and the
 * request dialog use. The add button shows the dialog; the location button shows a loader that
 * stays until a place arrives, then shows its name. When the dialog reports a made request, the
 * screen opens the donors list for a receiver or MainActivity for a donor, both fed from shared
 * preferences.
 */
package com.lorverio.rrblood.ui.home.view;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.lorverio.rrblood.App;
import com.lorverio.rrblood.R;
import com.lorverio.rrblood.base.BaseActivity;
import com.lorverio.rrblood.data.model.ReceiverDonorRequestType;
import com.lorverio.rrblood.databinding.ActivityHomeBinding;
import com.lorverio.rrblood.injection.Injection;
import com.lorverio.rrblood.storage.SharedPreferenceManager;
import com.lorverio.rrblood.ui.donerlist.Donerlist;
import com.lorverio.rrblood.ui.home.HomeActivityContract;
import com.lorverio.rrblood.ui.homemain.MainActivity;
import com.lorverio.rrblood.util.location.LocationUtil;

/**
 * Opened by the "Alert!" push. The add button opens the quick request dialog, the location button
 * shows the current place's name.
 */
public class HomeActivity extends BaseActivity implements HomeActivityContract.Presenter,
        LocationUtil.LocationListener, RequestDialogFragment.IRequestDialogFragmentListener {

    private static final String REQUEST_DIALOG_TAG = "request_dialog";
    private ActivityHomeBinding binding;
    // The request dialog asks through this one too, so the settings screen's result reaches it.
    LocationUtil mLocationUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through the app's binder mapper, which throws if the root's tag is not
        // activity_home's.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        binding.setPresenter(this);
        // Made in onCreate, before any click, because the dialog reaches for this field directly.
        mLocationUtil = new LocationUtil(this, Injection.getSharedPreference());
        App.getInstance().trackScreenView("HomeScreen");
    }

    @Override
    public void onAddClicked() {
        RequestDialogFragment.newInstance().show(getSupportFragmentManager(), REQUEST_DIALOG_TAG);
    }

    @Override
    public void onCurrentLocationClicked() {
        // Hidden again only in onLocationReceived, so a location that never arrives leaves it
        // showing.
        binding.pbLoader.setVisibility(View.VISIBLE);
        mLocationUtil.fetchApproximateLocation(this);
    }

    @Override
    public void onLocationReceived(@NonNull LatLng currentLatLng, @NonNull String locationName) {
        binding.pbLoader.setVisibility(View.GONE);
        showSnackBar(locationName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The location settings screen (request code 1001) reports back here.
        mLocationUtil.onResolutionResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestDialogDismissed(@NonNull String requestDialogTag, boolean requestDataChanged, ReceiverDonorRequestType type) {
        // A dialog closed without a made request changes nothing here.
        if (!requestDataChanged) {
            return;
        }
        SharedPreferenceManager sharedPreferenceManager = Injection.getSharedPreference();
        if (type == ReceiverDonorRequestType.RECEIVER) {
            // The request just posted: its donors.
            Intent i = new Intent(getApplicationContext(), Donerlist.class);
            // RequestDialogFragment saves "reqblood" before telling this screen, so this is the
            // group just requested.
            i.putExtra("blood", sharedPreferenceManager.getString("reqblood"));
            startActivity(i);
        } else if (type == ReceiverDonorRequestType.DONOR) {
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            // Both values are read from preferences here; the dialog itself writes neither for a
            // donor.
            i.putExtra("blood", sharedPreferenceManager.getString("blood"));
            i.putExtra("profileid", sharedPreferenceManager.getString("profileid"));
            startActivity(i);
        }
    }
}
