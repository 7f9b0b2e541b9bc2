/*
 * Drives HomeActivity under Robolectric through its blood-request dialog and its current-location
 * button. setUp grants both location permissions, turns the network provider on and gives it a
 * last known fix. The ChennaiGeocoder shadow answers every Geocoder lookup, so the place name is
 * always "Chennai". openRequestDialog taps the add button and returns the dialog's binding, choose
 * picks a request type, and bloodGroupRow reads whether the blood-group row shows. The tests share
 * state through Injection's preferences and check both what reached the server through
 * TestSupport.post and which activity the home screen started next.
 */
package com.lorverio.rrblood.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.lorverio.rrblood.App;
import com.lorverio.rrblood.R;
import com.lorverio.rrblood.TestSupport;
import com.lorverio.rrblood.databinding.ContentMainBinding;
import com.lorverio.rrblood.databinding.FragmentBloodRequestBinding;
import com.lorverio.rrblood.injection.Injection;
import com.lorverio.rrblood.storage.SharedPreferenceManager;
import com.lorverio.rrblood.ui.Constant;
import com.lorverio.rrblood.ui.donerlist.Donerlist;
import com.lorverio.rrblood.ui.home.view.HomeActivity;
import com.lorverio.rrblood.ui.homemain.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeActivityTest.ChennaiGeocoder.class)
public class HomeActivityTest {

    /** Robolectric's Geocoder keeps its addresses per instance; LocationUtil makes a new one each time. */
    @Implements(Geocoder.class)
    public static class ChennaiGeocoder {
        /**
         * Ignores the coordinates and maxResults and always returns one Address whose locality is
         * "Chennai", so every lookup gives that name whichever Geocoder instance is asked.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.getDefault());
            address.setLocality("Chennai");
            return Collections.singletonList(address);
        }
    }

    /**
     * Built afresh by setUp for each test; every helper and test acts on this instance.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        // Granting both permissions up front lets the picker and the current-location button reach
        // the location code instead of a permission refusal.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) App.getInstance().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(13.0827);
        location.setLongitude(80.2707);
        // A last known fix on an enabled provider gives the location code a position at once. The
        // refusal test turns the provider off to reach the settings-screen path instead.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        // setup() runs create, start and resume, so views and bindings exist before any test
        // clicks.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Registers a profile through device.php mode 1 and returns the profile_id of the first
     * "account" entry. Tests store it under "profileid" so the request is posted as this user.
     */
    private static String register(String mobile) throws Exception {
        JSONObject answer = TestSupport.post("/RR/v0.1/device.php", new JSONObject().put("mode", 1)
                .put("mobile", mobile).put("first_name", "Home").put("last_name", "Tester").put("bloodgroup", "AB+"));
        return answer.getJSONArray("account").getJSONObject(0).getString("profile_id");
    }

    /**
     * Idling after the click lets the "request_dialog" fragment be committed and given a view.
     * Without it, findFragmentByTag would find nothing to read the binding from.
     */
    private FragmentBloodRequestBinding openRequestDialog() {
        ContentMainBinding content = DataBindingUtil.findBinding(home.findViewById(R.id.fab_add));
        content.fabAdd.performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("request_dialog");
        return DataBindingUtil.getBinding(dialog.getView());
    }

    /**
     * The type string is parsed to a spinner position, e.g. "1" selects position 1. Idling lets
     * the selection listener change row visibility before the caller checks it.
     */
    private static void choose(FragmentBloodRequestBinding form, String type) {
        form.requestDropDown.setSelection(Integer.parseInt(type));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads the visibility of the spinner's parent, because the whole row is shown or hidden with
     * the request type, not just the spinner.
     */
    private static int bloodGroupRow(FragmentBloodRequestBinding form) {
        return ((View) form.bloodGroupDropDown.getParent()).getVisibility();
    }

    @Test
    public void receiverRequestIsPostedAndOpensTheDonorsOfItsGroup() throws Exception {
        // A freshly registered number ties the request to a profile the server knows; the refusal
        // test shows that an unknown id ends in "Please Register First!".
        String profileId = register("9840000411");
        Injection.getSharedPreference().put("profileid", profileId);

        FragmentBloodRequestBinding form = openRequestDialog();
        // Type 1 hides the blood-group row and type 0 shows it again, so the test sees both states
        // before staying on the receiver path.
        choose(form, "1");
        assertEquals(View.GONE, bloodGroupRow(form));
        choose(form, "0");
        assertEquals(View.VISIBLE, bloodGroupRow(form));
        // Position 4 is the group that is later read back as "AB+" from preferences, from the
        // Intent and from the server.
        form.bloodGroupDropDown.setSelection(4);
        form.etPurpose.setText("Surgery 9840000411");
        form.tvLocationPicker.performClick();
        assertEquals("Chennai", form.tvLocationPicker.getText().toString());
        form.submit.performClick();
        // Submitting goes over the network, so the test idles until a start is queued; peek leaves
        // the Intent for getNextStartedActivity below.
        TestSupport.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);

        SharedPreferenceManager prefs = Injection.getSharedPreference();
        assertTrue(prefs.getBoolean("IS_SEEKER_DETAILS_ENTERED"));
        assertEquals("AB+", prefs.getString("reqblood"));
        // Fetches open AB+ requests with seek.php mode 0 and keeps the one whose request_id equals
        // the "reqid" the activity saved.
        JSONArray seekers = TestSupport.post("/RR/v0.1/seek.php", new JSONObject().put("mode", 0).put("bloodgroup", "AB+"))
                .getJSONArray("request").getJSONObject(0).getJSONArray("seekers");
        JSONObject posted = null;
        for (int i = 0; i < seekers.length(); i++) {
            if (seekers.getJSONObject(i).getString("request_id").equals(prefs.getString("reqid"))) {
                posted = seekers.getJSONObject(i);
            }
        }
        assertEquals(profileId, posted.getString("profile_id"));
        assertEquals("Surgery 9840000411", posted.getString("purpose"));
        assertEquals("Chennai", posted.getString("address"));

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Donerlist.class.getName(), next.getComponent().getClassName());
        assertEquals("AB+", next.getStringExtra("blood"));
        // Starting Donerlist with the same Intent, then waiting for Constant.mDonoritem to fill,
        // checks that the extras are enough for it to load donors.
        Robolectric.buildActivity(Donerlist.class, next).setup();
        TestSupport.idleUntil(() -> !Constant.mDonoritem.isEmpty());
    }

    @Test
    public void donorChoiceOpensTheRequestsList() {
        SharedPreferenceManager prefs = Injection.getSharedPreference();
        // The donor path takes the group and profile id from preferences, so no registration is
        // needed here.
        prefs.put("blood", "AB+");
        prefs.put("profileid", "7");

        FragmentBloodRequestBinding form = openRequestDialog();
        choose(form, "1");
        // Type 1 needs no network call, so one idle is enough for MainActivity to start and the
        // dialog to close.
        form.submit.performClick();
        ShadowLooper.idleMainLooper();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("AB+", next.getStringExtra("blood"));
        assertEquals("7", next.getStringExtra("profileid"));
        assertNull(home.getSupportFragmentManager().findFragmentByTag("request_dialog"));
    }

    @Test
    public void receiverRequestIsRefusedWithoutLocationOrRegistration() throws Exception {
        // An id the server does not know makes the final submit end in "Please Register First!".
        Injection.getSharedPreference().put("profileid", "no-such-profile");
        FragmentBloodRequestBinding form = openRequestDialog();
        form.etPurpose.setText("Surgery");

        // The picker has not been used yet, so the form has no place and submit is refused with
        // the permission toast before anything is sent.
        form.submit.performClick();
        assertEquals("Please give Permission for get Location!", ShadowToast.getTextOfLatestToast());

        // Location is off: the picker opens the settings screen, and gets the place once it is on.
        LocationManager locationManager = (LocationManager) App.getInstance().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        form.tvLocationPicker.performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Coming back from settings, even with RESULT_CANCELED, makes the activity look up the
        // place again; the provider is now on, so the picker gets "Chennai".
        shadowOf(home).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals("Chennai", form.tvLocationPicker.getText().toString());

        form.submit.performClick();
        TestSupport.idleUntil(() -> "Please Register First!".equals(ShadowToast.getTextOfLatestToast()));
        // A refused submit must start no activity.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void currentLocationButtonShowsThePlaceName() {
        ContentMainBinding content = DataBindingUtil.findBinding(home.findViewById(R.id.fab_current_location));
        content.fabCurrentLocation.performClick();

        // Exactly one snackbar with the geocoder's place name is expected; the trailing newline is
        // part of what TestSupport.snackbars returns.
        assertEquals("Chennai\n", TestSupport.snackbars(home));
    }
}
