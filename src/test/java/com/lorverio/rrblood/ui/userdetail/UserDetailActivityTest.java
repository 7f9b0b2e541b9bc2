/*
 * Robolectric tests for UserDetailActivity, the form that creates a donor profile for the stored
 * phone. A valid name, a six-digit pincode, the A+ spinner entry and a network location fix make
 * Create post the profile and open Introscreen; the test then reads the profile back from
 * device.php and checks the local preferences. A blank name, a short pincode or a number already
 * on the server are refused with snackbars, and the screen stays open. The phone must be stored
 * before the activity is built, and each helper drains the main looper so UI updates land before
 * any assertion.
 */
package com.lorverio.rrblood.ui.userdetail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorverio.rrblood.App;
import com.lorverio.rrblood.R;
import com.lorverio.rrblood.TestSupport;
import com.lorverio.rrblood.injection.Injection;
import com.lorverio.rrblood.storage.SharedPreferenceManager;
import com.lorverio.rrblood.ui.intro.Introscreen;
import com.lorverio.rrblood.ui.userdetail.view.UserDetailActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserDetailActivityTest {

    /**
     * Endpoint path for TestSupport.post; the tests use it both to pre-register a number and to
     * read a profile back by mobile.
     */
    private static final String DEVICE = "/RR/v0.1/device.php";

    /**
     * Set by start(), so start must run before fill, pickLocation or create.
     */
    private UserDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        // Granted before any activity is built, so the location row never meets a missing
        // permission.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void createStoresProfileAndOpensIntro() throws Exception {
        start("+919810000003");
        fill("Ravi", "600001");
        pickLocation();
        // Robolectric's Geocoder knows no places (ShadowGeocoder's answers are per instance), so the
        // place is named by its coordinates.
        assertEquals("13.08000, 80.27000", ((TextView) activity.findViewById(R.id.tv_location_picker)).getText().toString());

        activity.findViewById(R.id.create_profile_button).performClick();
        // The save needs a server round trip, so the test waits until an intent is queued; peek
        // leaves it in the queue for the next line.
        TestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Introscreen.class.getName(), next.getComponent().getClassName());
        // Looked up as MainActivity's "Donated Blood Today?" does, with the stored phone.
        JSONObject profile = TestSupport.post(DEVICE, new JSONObject().put("mode", 0).put("type", 0).put("mobile", "+919810000003"))
                .getJSONArray("account").getJSONObject(0).getJSONArray("users").getJSONObject(0);
        // The stored phone was +919810000003, but the server holds 9810000003, so the +91 prefix
        // does not reach the profile's mobile.
        assertEquals("9810000003", profile.getString("mobile"));
        assertEquals("Ravi", profile.getString("first_name"));
        // A+ comes from fill(), which selects spinner position 0.
        assertEquals("A+", profile.getString("bloodgroup"));
        assertEquals("600001", profile.getString("pincode"));
        // With no geocoded place, the coordinate text shown on the screen is what gets sent as the
        // address.
        assertEquals("13.08000, 80.27000", profile.getString("address"));
        // 80.27 is the longitude of the fix in pickLocation; the tolerance allows for double
        // rounding.
        assertEquals(80.27, profile.getDouble("longitude"), 1e-6);
        SharedPreferenceManager prefs = Injection.getSharedPreference();
        assertEquals("Ravi", prefs.getString("donorname"));
        assertEquals("A+", prefs.getString("blood"));
        // The profile id saved on the device must be the one the server assigned, not a value made
        // up locally.
        assertEquals(profile.getString("profile_id"), prefs.getString("profileid"));
        Robolectric.buildActivity(Introscreen.class, next).setup();
    }

    @Test
    public void missingNameBadPincodeAndRegisteredNumberAreRefused() throws Exception {
        // Pre-registers 9810000004 without the prefix; the later save from +919810000004 is still
        // refused, so the duplicate check matches the number with the +91 removed.
        TestSupport.post(DEVICE, new JSONObject().put("mode", 1).put("mobile", "9810000004")
                .put("first_name", "Meena").put("bloodgroup", "A+"));
        start("+919810000004");
        pickLocation();

        // Only the name is wrong here, so exactly the name message is expected.
        fill("", "600004");
        create();
        assertTrue(TestSupport.snackbars(activity).contains("Please Enter Username!"));

        // Five digits, one short of the six in 600004, which the screen refuses.
        fill("Kumar", "60000");
        create();
        assertTrue(TestSupport.snackbars(activity).contains("Please Enter Valid Pincode!"));

        fill("Kumar", "600004");
        create();
        // This refusal depends on the server's answer, so a single looper drain is not enough and
        // the test polls instead.
        TestSupport.idleUntil(() -> TestSupport.snackbars(activity).contains("Mobile number already registered!"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        // No profile id is stored when the server refuses the number.
        assertEquals("", Injection.getSharedPreference().getString("profileid"));
    }

    private void start(String storedPhone) {
        // Stored before build(), because the activity reads the phone while it is being created.
        Injection.getSharedPreference().put("phone", storedPhone);
        activity = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private void fill(String name, String pincode) {
        ((EditText) activity.findViewById(R.id.et_first_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_pincode)).setText(pincode);
        ((Spinner) activity.findViewById(R.id.blood_group_drop_down)).setSelection(0); // A+
        // Lets the spinner's selection callback run before the form is read.
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the location row; the device's network provider then reports a fix. */
    private void pickLocation() {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Enabled before the click, since the click is when the activity turns to the location
        // service.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        activity.findViewById(R.id.tv_location_picker).performClick();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        // 13.08 and 80.27 later appear as "13.08000, 80.27000", which is five decimals, latitude
        // first.
        fix.setLatitude(13.08);
        fix.setLongitude(80.27);
        // Delivers the fix to listeners registered for the network provider, as a real fix would.
        shadowOf(locationManager).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
    }

    private void create() {
        // Only drains the looper, so this is enough for checks made on the device, not for answers
        // from the server.
        activity.findViewById(R.id.create_profile_button).performClick();
        ShadowLooper.idleMainLooper();
    }
}
