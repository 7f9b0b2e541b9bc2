/*
 * Drives the Bloodrequest screen in Robolectric against the in-process server. setUp grants the
 * permissions and turns on the network provider, so LocationUtil picks that provider and finds it
 * enabled. start opens the screen with the seeker's phone and profile id, and keeps the controller
 * so a test can destroy it. The first test fills the form, makes one post fail on purpose, posts
 * again and checks the request the server stored. The second walks the validation messages in the
 * order the screen checks them, and follows the marker's timer thread.
 */
package com.lorverio.rrblood.ui.bloodrequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Button;
import android.widget.EditText;

import com.lorverio.rrblood.R;
import com.lorverio.rrblood.TestSupport;
import com.lorverio.rrblood.injection.Injection;
import com.lorverio.rrblood.storage.SharedPreferenceManager;
import com.lorverio.rrblood.ui.Constant;
import com.lorverio.rrblood.ui.donerlist.Donerlist;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class BloodrequestTest {

    private Application app;
    private LocationManager locationManager;
    private ActivityController<Bloodrequest> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Without this, LocationUtil's isProviderEnabled check would open the settings screen
        // instead of reading a position.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    @Test
    public void postsTheRequestAndOpensItsDonors() throws Exception {
        String profileId = registeredProfile("9830000001");
        // Set before start, so the fetch that follows the map's arrival finds it as the last known
        // location.
        shadowOf(locationManager).simulateLocation(place(13.0827, 80.2707));
        Bloodrequest screen = start(profileId);

        ((EditText) screen.findViewById(R.id.et_first_name)).setText("Ravi");
        ((EditText) screen.findViewById(R.id.et_pincode)).setText("600001");
        // The group this produces is checked below as "O-" in the intent, the preferences and the
        // server record.
        screen.findViewById(R.id.btn_o).performClick();
        screen.findViewById(R.id.btn_plus).performClick();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Calendar.MONTH counts from 0, hence the +1 to build the dd-MM-yyyy text the date button
        // should show.
        String day = String.format(Locale.US, "%02d-%02d-%04d", tomorrow.get(Calendar.DAY_OF_MONTH),
                tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.YEAR));
        screen.findViewById(R.id.select_date_button).performClick();
        ShadowLooper.idleMainLooper();
        // The click opens a DatePickerDialog; setting tomorrow and pressing its positive button
        // should copy the date onto the button.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(day, ((Button) screen.findViewById(R.id.select_date_button)).getText().toString());

        // A failed post (404 here) closes the wait dialog and says so; sending again then works.
        String api = Constant.seek_post;
        // The server answers 404 for this path. The finally block restores the real address so the
        // second submit and later tests use it.
        Constant.seek_post = Constant.api + "/RR/v0.1/none.php";
        try {
            screen.findViewById(R.id.btn_submit).performClick();
            TestSupport.awaitSnackbar(screen, "Try Again!");
        } finally {
            Constant.seek_post = api;
        }
        // The latest dialog is the wait dialog that the submit opened.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        screen.findViewById(R.id.btn_submit).performClick();
        // peek leaves the intent in place for getNextStartedActivity below.
        TestSupport.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Donerlist.class.getName(), next.getComponent().getClassName());
        assertEquals("O-", next.getStringExtra("blood"));
        SharedPreferenceManager prefs = Injection.getSharedPreference();
        assertTrue(prefs.getBoolean("IS_SEEKER_DETAILS_ENTERED"));
        assertEquals("O-", prefs.getString("reqblood"));
        // The server record is found by the request id that the screen stored in its preferences.
        JSONObject posted = openRequest("O-", prefs.getString("reqid"));
        assertEquals(profileId, posted.getString("profile_id"));
        assertEquals("Ravi", posted.getString("patient_name"));
        assertEquals("600001", posted.getString("pincode"));
        assertEquals(day, posted.getString("edate"));
        // No Geocoder answer reaches LocationUtil's own Geocoder, so the place is named by its coordinates.
        assertEquals("13.08270, 80.27070", posted.getString("address"));
    }

    @Test
    public void refusesAMissingNameGroupLocationOrAShortPincode() throws Exception {
        // Snapshot of the java.util.Timer threads, whose names begin "Timer-", taken before the
        // screen starts, so the screen's own timer can be told apart.
        Set<Thread> timers = timers();
        // No fix yet: the location arrives only after the first submits.
        Bloodrequest screen = start(registeredProfile("9830000001"));
        ((EditText) screen.findViewById(R.id.et_pincode)).setText("60000");

        // The name is checked first, even though the pincode is already too short.
        screen.findViewById(R.id.btn_submit).performClick();
        assertTrue(TestSupport.snackbars(screen).contains("Please Enter Username!"));

        // The sign alone is no blood group.
        ((EditText) screen.findViewById(R.id.et_first_name)).setText("Ravi");
        screen.findViewById(R.id.btn_submit).performClick();
        TestSupport.awaitSnackbar(screen, "Please Enter Blood Group!");

        // A letter alone completes the group, so the next check to fail is the location one.
        screen.findViewById(R.id.btn_a).performClick();
        screen.findViewById(R.id.btn_submit).performClick();
        assertTrue(TestSupport.snackbars(screen).contains("Please give Permission for get Location!"));

        shadowOf(locationManager).simulateLocation(place(13.0827, 80.2707));
        // Runs the location delivery queued on the main looper.
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.btn_submit).performClick();
        // "60000" has five digits, so the pincode is the last check to fail, and no screen is
        // started.
        assertTrue(TestSupport.snackbars(screen).contains("Please Enter Valid Pincode!"));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // The fix started the marker's bounce timer; it ends with the screen.
        assertFalse(timers.containsAll(timers()));
        // Destroying the screen must end its timer; idleUntil polls for up to ten seconds until no
        // new "Timer-" thread is left.
        controller.destroy();
        TestSupport.idleUntil(() -> timers.containsAll(timers()));
    }

    private Bloodrequest start(String profileId) {
        Intent intent = new Intent(app, Bloodrequest.class)
                .putExtra("phone", "+919830000001")
                .putExtra("profileid", profileId);
        // setup runs create, start and resume; the controller is kept for the destroy in the
        // second test.
        controller = Robolectric.buildActivity(Bloodrequest.class, intent).setup();
        Bloodrequest screen = controller.get();
        // The map stand-in hands its map over a posted message; then the location is asked for.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static Set<Thread> timers() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().startsWith("Timer-")).collect(Collectors.toSet());
    }

    private static Location place(double latitude, double longitude) {
        // Made for the network provider, the one LocationUtil picks here; the time is set to now.
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** Registers the seeker once per JVM (a second registration is refused) and returns its profile id. */
    private static String registeredProfile(String mobile) throws Exception {
        String device = "/RR/v0.1/device.php";
        // mode 1 registers. A repeat registration in the same JVM is refused, but the mode 0
        // lookup still returns the first profile.
        TestSupport.post(device, new JSONObject().put("mode", 1).put("mobile", mobile)
                .put("first_name", "Seeker").put("bloodgroup", "A-"));
        JSONObject found = TestSupport.post(device, new JSONObject().put("mode", 0).put("type", 0).put("mobile", mobile));
        // The profile id sits at account[0].users[0].profile_id in the reply.
        return found.getJSONArray("account").getJSONObject(0).getJSONArray("users").getJSONObject(0).getString("profile_id");
    }

    private static JSONObject openRequest(String group, String requestId) throws Exception {
        // Pages from 1 with no upper bound. Each page must report success "1", so a request that
        // never appears fails the assertion once the pages run out, rather than looping forever.
        for (int page = 1; ; page++) {
            JSONObject answer = TestSupport.post("/RR/v0.1/seek.php", new JSONObject().put("mode", 0)
                    .put("bloodgroup", group).put("page", page)).getJSONArray("request").getJSONObject(0);
            assertEquals("request " + requestId + " not listed", "1", answer.getString("success"));
            JSONArray seekers = answer.getJSONArray("seekers");
            for (int i = 0; i < seekers.length(); i++) {
                if (seekers.getJSONObject(i).getString("request_id").equals(requestId)) {
                    return seekers.getJSONObject(i);
                }
            }
        }
    }
}
