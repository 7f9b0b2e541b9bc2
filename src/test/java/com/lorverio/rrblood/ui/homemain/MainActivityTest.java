/*
 * Exercises MainActivity, which shows a donor the open blood requests of the donor's group,
 * against the server reached through TestSupport.post. Each test seeds profiles and requests with
 * device.php and seek.php, then calls start(). start passes the blood group and profile id as
 * Intent extras, as Introscreen does. The test then idles until the asynchronous fetch fills the
 * RecyclerView or shows a snackbar. setUp first closes every open B+ request, so the B+ tests see
 * only the rows they post themselves. The helpers are static and hold no state, so start,
 * openProfileFromStatusBar and register can be called from outside this class.
 */
package com.lorverio.rrblood.ui.homemain;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorverio.rrblood.App;
import com.lorverio.rrblood.R;
import com.lorverio.rrblood.TestSupport;
import com.lorverio.rrblood.injection.Injection;
import com.lorverio.rrblood.ui.Constant;
import com.lorverio.rrblood.ui.bloodrequest.Bloodrequest;
import com.lorverio.rrblood.ui.useredit.Useredit;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        // Without this step, B+ requests still open on the server would add rows and break the
        // one-row and no-records expectations.
        closeOpenRequests("B+");
    }

    @Test
    public void listsOpenRequestsOfTheDonorsGroupWithCallAndSms() throws Exception {
        String requester = register("9820000001", "Kumar", "B+");
        postRequest(requester, "Lakshmi", "Apollo Hospital", "2");
        // The donor's name and phone come from preferences, and both are quoted in the SMS text
        // checked below.
        Injection.getSharedPreference().put("donorname", "Ravi");
        Injection.getSharedPreference().put("phone", "+919820000002");

        MainActivity activity = start("B+", "7");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Rows arrive after the network answer, so the test waits until the adapter is set and
        // exactly one row is laid out.
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getChildCount() == 1);

        View row = list.getChildAt(0);
        assertEquals("Kumar", text(row, R.id.name));
        assertEquals("Patient Name : Lakshmi", text(row, R.id.ptname));
        assertEquals("Address : Apollo Hospital", text(row, R.id.address));
        assertEquals("Units : 2", text(row, R.id.blood_units));

        // The view with id cancel_btn opens the SMS dialog. Its message combines the requester's
        // name, the donor's name, the group and the donor's phone.
        row.findViewById(R.id.cancel_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Dear Kumar My Name is Ravi , Will glad to support you with B+ blood. Please Contact me - "
                        + "+919820000002   Thanking You!!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Without CALL_PHONE, the call button only asks for that permission; whatever it starts is
        // not an ACTION_CALL.
        row.findViewById(R.id.request_btn).performClick();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertNotEquals(Intent.ACTION_CALL, shadowOf(activity).getNextStartedActivity().getAction());

        // After the grant, a second click dials the requester's registered mobile, which has no
        // +91 prefix, e.g. "tel:9820000001".
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CALL_PHONE);
        row.findViewById(R.id.request_btn).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9820000001", call.getDataString());
    }

    @Test
    public void pullingToRefreshAGroupWithNoOpenRequestShowsNoRecords() throws Exception {
        MainActivity activity = start("B+", "7");
        // Robolectric answers the first fetch before the first frame, whose spinner snackbars then
        // push its message out of the queue; a pull asks again once the screen is laid out.
        TestSupport.awaitSnackbar(activity, "Selected Radius is");
        SwipeRefreshLayout swipe = activity.findViewById(R.id.main_swipe);
        pull(swipe);
        TestSupport.awaitSnackbar(activity, "No Records!!");
        // The refresh listener must stop the spinner after an empty answer as well as after a full
        // one.
        assertFalse(swipe.isRefreshing());

        // a pull that cannot reach the server says so and stops spinning too
        String api = Constant.seek_api;
        // Pointing seek_api at loopback port 1 makes the fetch fail to connect, which drives the
        // "Try Again!" path. The finally block puts the usual address back for later tests.
        Constant.seek_api = "http://127.0.0.1:1/RR/v0.1/seek.php";
        try {
            pull(swipe);
            TestSupport.awaitSnackbar(activity, "Try Again!");
        } finally {
            Constant.seek_api = api;
        }
        // After a failure, both the swipe spinner and the progress bar must be off, so neither
        // stays stuck on screen.
        assertFalse(swipe.isRefreshing());
        assertEquals(View.GONE, activity.findViewById(R.id.prg_bar).getVisibility());
    }

    @Test
    public void loadsTheNextPagesOfRequestsUpToTheLast() throws Exception {
        String requester = register("9820000005", "Suresh", "AB-");
        // Eleven requests are expected to come back as a first page of ten and a second page of
        // one, so the counts below go 10, then 11.
        for (int i = 0; i < 11; i++) {
            TestSupport.post("/RR/v0.1/seek.php", new JSONObject().put("mode", 1).put("profile_id", requester)
                    .put("bloodgroup", "AB-").put("units", "1").put("patient_name", "Patient " + i));
        }
        MainActivity activity = start("AB-", requester);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);

        // Binding the last row is what asks for the next page; the count then grows from 10 to 11.
        TestSupport.bindLastRow(list);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 11);
        // on the last page, binding the last row again fetches nothing more
        TestSupport.bindLastRow(list);
        ShadowLooper.idleMainLooper();
        // A hidden progress bar and an unchanged count of 11 show that the extra bind on the last
        // page neither fetched nor added rows.
        assertEquals(View.GONE, activity.findViewById(R.id.prg_bar).getVisibility());
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void requestButtonOpensBloodrequestWithPhoneAndProfileid() throws Exception {
        Injection.getSharedPreference().put("phone", "+919820000003");
        MainActivity activity = start("B+", "12");

        // This request button is part of the activity's layout, not a row. It passes the stored
        // phone and the Intent's profile id on to Bloodrequest.
        activity.findViewById(R.id.request_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Bloodrequest.class.getName(), next.getComponent().getClassName());
        assertEquals("+919820000003", next.getStringExtra("phone"));
        assertEquals("12", next.getStringExtra("profileid"));
        // Building Bloodrequest from this Intent checks that it can start with just these extras.
        Robolectric.buildActivity(Bloodrequest.class, next).setup();
    }

    @Test
    public void donatedTodayOpensUsereditWithTheStoredNumbersProfile() throws Exception {
        String id = register("9820000004", "Meena", "B+");
        // The stored phone is the registered mobile with +91 in front, so the look-up finds
        // Meena's profile and passes her name, group and id on to Useredit.
        Injection.getSharedPreference().put("phone", "+919820000004");
        MainActivity activity = start("B+", id);

        Intent edit = openProfileFromStatusBar(activity);
        assertEquals(Useredit.class.getName(), edit.getComponent().getClassName());
        assertEquals("Meena", edit.getStringExtra("fname"));
        assertEquals("B+", edit.getStringExtra("bloodgroup"));
        assertEquals(id, edit.getStringExtra("profid"));
        assertEquals("+919820000004", edit.getStringExtra("phone"));
    }

    @Test
    public void donatedTodayWithAnUnknownNumberSaysNotRegistered() throws Exception {
        Injection.getSharedPreference().put("phone", "+919820000099");
        // An empty profile id together with a number that was never registered must end in the
        // not-registered snackbar and start nothing.
        MainActivity activity = start("B+", "");

        answerYesToDonatedToday(activity);
        TestSupport.awaitSnackbar(activity, "You are not Registered!!");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Starts MainActivity as Introscreen does and lets the first fetch go out. */
    public static MainActivity start(String blood, String profileId) {
        Intent intent = new Intent(App.getInstance(), MainActivity.class)
                .putExtra("blood", blood)
                .putExtra("profileid", profileId);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // One idle lets the first fetch go out; callers that need its answer still idle until
        // their own condition holds.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** "Donated Blood Today?" -> Yes; returns the Intent the look-up starts. */
    public static Intent openProfileFromStatusBar(MainActivity activity) throws InterruptedException {
        answerYesToDonatedToday(activity);
        // A one-element array lets the lambda keep the Intent it takes. getNextStartedActivity
        // removes it from the queue, so a second call would not see it.
        Intent[] next = new Intent[1];
        TestSupport.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void answerYesToDonatedToday(MainActivity activity) {
        activity.findViewById(R.id.rel_status).performClick();
        ShadowLooper.idleMainLooper();
        // Tapping rel_status opens the "Donated Blood Today?" dialog; idling shows it, so
        // getLatestAlertDialog finds it and its positive button can be pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Registers a profile as UserDetailActivity does (device.php mode 1); returns its profile_id. */
    public static String register(String mobile, String name, String blood) throws Exception {
        JSONObject answer = TestSupport.post("/RR/v0.1/device.php", new JSONObject()
                .put("mode", 1).put("mobile", mobile).put("first_name", name).put("bloodgroup", blood)
                .put("address", "Anna Nagar").put("pincode", "600040").put("lattitude", "13.08")
                .put("longitude", "80.21").put("gender", "0").put("duration", "0").put("usertype", "0")
                .put("avatar", "avatar.png"));
        return answer.getJSONArray("account").getJSONObject(0).getString("profile_id");
    }

    /**
     * Always posts in group B+, the group setUp clears, so the rows a test posts are the only ones
     * shown.
     */
    private static void postRequest(String profileId, String patient, String address, String units) throws Exception {
        TestSupport.post("/RR/v0.1/seek.php", new JSONObject()
                .put("mode", 1).put("profile_id", profileId).put("bloodgroup", "B+").put("address", address)
                .put("units", units).put("patient_name", patient).put("pincode", "600040"));
    }

    /**
     * Reads page 1 of the group's open requests with mode 0 and closes each one with mode 3 by its
     * request_id. When "seekers" is absent, optJSONArray gives null and the loop ends at once.
     * Only page 1 is read per call.
     */
    private static void closeOpenRequests(String blood) throws Exception {
        JSONObject page = TestSupport.post("/RR/v0.1/seek.php", new JSONObject()
                .put("mode", 0).put("page", 1).put("bloodgroup", blood))
                .getJSONArray("request").getJSONObject(0);
        JSONArray seekers = page.optJSONArray("seekers");
        for (int i = 0; seekers != null && i < seekers.length(); i++) {
            TestSupport.post("/RR/v0.1/seek.php", new JSONObject()
                    .put("mode", 3).put("request_id", seekers.getJSONObject(i).getString("request_id")));
        }
    }

    /** What a finished pull does: the swipe layout calls the refresh listener that the app set. */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        // Reading the private mListener by reflection calls the app's own listener, as a finished
        // gesture would. setRefreshing(true) first puts the layout in the spinning state that the
        // tests expect the app to clear.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
