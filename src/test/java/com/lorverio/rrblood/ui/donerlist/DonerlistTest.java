/*
 * Drives the donor list screen in Robolectric against the in-process server. start seeds the
 * preferences and the "blood" extra as Bloodrequest would. register and donorsOnServer set up and
 * count donors through the device endpoint, and isOpen pages through open requests on the seek
 * endpoint. Two tests hold the screen's first AsyncTask fetch through ShadowPausedAsyncTask's
 * executor and run it by hand after setup. One of them swaps the donor address for a path the
 * server does not serve.
 */
package com.lorverio.rrblood.ui.donerlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorverio.rrblood.R;
import com.lorverio.rrblood.TestSupport;
import com.lorverio.rrblood.injection.Injection;
import com.lorverio.rrblood.storage.SharedPreferenceManager;
import com.lorverio.rrblood.ui.Constant;
import com.lorverio.rrblood.ui.intro.Introscreen;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DonerlistTest {

    private static final String DEVICE = "/RR/v0.1/device.php";
    private static final String SEEK = "/RR/v0.1/seek.php";

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    @Test
    public void listsTheGroupsDonorsPageByPageUpToTheLast() throws Exception {
        // Twelve donors make sure the group fills more than the first page of 10 rows.
        for (int i = 1; i <= 12; i++) {
            register(String.format("98300100%02d", i), "A-");
        }
        // Counted after registering, so the total includes these donors and any A- accounts that
        // earlier tests added.
        int donors = donorsOnServer("A-");
        Donerlist screen = start("A-", "");
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        // The first page shows 10 rows.
        TestSupport.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 10);

        // Binding the last row starts the next page load; the wait then expects every donor on the
        // server to be listed.
        TestSupport.bindLastRow(rows);
        TestSupport.idleUntil(() -> rows.getAdapter().getItemCount() == donors);

        // On the last page, binding the last row again fetches nothing more.
        TestSupport.bindLastRow(rows);
        TestSupport.bindLastRow(rows);
        ShadowLooper.idleMainLooper();
        // After the extra binds, the progress bar stays hidden and the count stays unchanged.
        assertEquals(View.GONE, screen.findViewById(R.id.prg_bar).getVisibility());
        assertEquals(donors, rows.getAdapter().getItemCount());
    }

    @Test
    public void resettingClosesTheRequestAndReturnsToIntro() throws Exception {
        String profileId = register("9830000002", "A-");
        // mode 1 on the seek endpoint opens a request for two units of O- and returns its id.
        String requestId = TestSupport.post(SEEK, new JSONObject().put("mode", 1).put("profile_id", profileId)
                .put("bloodgroup", "O-").put("units", "2").put("patient_name", "Meena"))
                .getJSONArray("request").getJSONObject(0).getString("request_id");
        assertTrue(isOpen("O-", requestId));
        // The first fetch is held until the screen is laid out (its spinners announce their choice in
        // snackbars then), as on a device, where the answer comes after the first frame.
        List<Runnable> firstFetch = new ArrayList<>();
        // Fetch tasks are collected instead of run; running them after start gives the order a
        // device has.
        ShadowPausedAsyncTask.overrideExecutor(firstFetch::add);
        Donerlist screen = start("O-", requestId);
        firstFetch.forEach(Runnable::run);
        // Nobody gives O- here.
        TestSupport.idleUntil(() -> TestSupport.snackbars(screen).contains("No Records!!"));

        // Tapping the status row leads through two confirmation dialogs; the positive button is
        // pressed on each.
        screen.findViewById(R.id.rel_status).performClick();
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the screen has closed the request and started the next activity.
        TestSupport.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Introscreen.class.getName(), next.getComponent().getClassName());
        // The seeker flag is cleared, and the server no longer lists the request.
        assertFalse(Injection.getSharedPreference().getBoolean("IS_SEEKER_DETAILS_ENTERED"));
        assertFalse(isOpen("O-", requestId));
    }

    @Test
    public void aFailedFetchHidesTheProgressAndSaysSo() throws Exception {
        // Saved so the finally block can restore it for later tests.
        String api = Constant.donnor_api;
        // A path that the server does not serve answers 404.
        Constant.donnor_api = Constant.api + "/RR/v0.1/none.php";
        try {
            // Held till the spinners' snackbars have shown, as in the reset test.
            List<Runnable> firstFetch = new ArrayList<>();
            ShadowPausedAsyncTask.overrideExecutor(firstFetch::add);
            Donerlist screen = start("B-", "");
            firstFetch.forEach(Runnable::run);
            TestSupport.awaitSnackbar(screen, "Try Again!");
            // After the 404 answer, the progress bar is hidden.
            assertEquals(View.GONE, screen.findViewById(R.id.prg_bar).getVisibility());
        } finally {
            Constant.donnor_api = api;
        }
    }

    /** Starts the list as Bloodrequest leaves it: prefs of the request, extra "blood". */
    private static Donerlist start(String group, String requestId) {
        SharedPreferenceManager prefs = Injection.getSharedPreference();
        // The same keys that Bloodrequest leaves behind; requestId may be empty when the test does
        // not reset a request.
        prefs.put("IS_SEEKER_DETAILS_ENTERED", true);
        prefs.put("seekername", "Meena");
        prefs.put("reqblood", group);
        prefs.put("units", "2");
        prefs.put("reqid", requestId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Donerlist.class).putExtra("blood", group);
        // setup runs create, start and resume before the screen is returned.
        return Robolectric.buildActivity(Donerlist.class, intent).setup().get();
    }

    /** Registers a donor (a second registration of the number is refused) and returns its profile id. */
    private static String register(String mobile, String group) throws Exception {
        TestSupport.post(DEVICE, new JSONObject().put("mode", 1).put("mobile", mobile)
                .put("first_name", "Donor " + mobile).put("bloodgroup", group));
        JSONObject found = TestSupport.post(DEVICE, new JSONObject().put("mode", 0).put("type", 0).put("mobile", mobile));
        // The profile id sits at account[0].users[0].profile_id in the reply.
        return found.getJSONArray("account").getJSONObject(0).getJSONArray("users").getJSONObject(0).getString("profile_id");
    }

    /** Other tests may register A- seekers too, so the server is asked how many there are. */
    private static int donorsOnServer(String group) throws Exception {
        int count = 0;
        for (int page = 1; ; page++) {
            // type 2 lists the group's accounts a page at a time, and the first page without
            // success "1" ends the count. Example: pages of 10, 10 and 3 users, then a failing
            // page, give 23.
            JSONObject answer = TestSupport.post(DEVICE, new JSONObject().put("mode", 0).put("type", 2)
                    .put("bloodgroup", group).put("page", page)).getJSONArray("account").getJSONObject(0);
            if (!answer.getString("success").equals("1")) {
                return count;
            }
            count += answer.getJSONArray("users").length();
        }
    }

    private static boolean isOpen(String group, String requestId) throws Exception {
        // Same paging on the seek endpoint: true at the first page listing the id, false once a
        // page reports no success.
        for (int page = 1; ; page++) {
            JSONObject answer = TestSupport.post(SEEK, new JSONObject().put("mode", 0)
                    .put("bloodgroup", group).put("page", page)).getJSONArray("request").getJSONObject(0);
            if (!answer.getString("success").equals("1")) {
                return false;
            }
            JSONArray seekers = answer.getJSONArray("seekers");
            for (int i = 0; i < seekers.length(); i++) {
                if (seekers.getJSONObject(i).getString("request_id").equals(requestId)) {
                    return true;
                }
            }
        }
    }
}
