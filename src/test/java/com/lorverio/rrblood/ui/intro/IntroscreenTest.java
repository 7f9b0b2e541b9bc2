/*
 * Checks where Introscreen's two buttons lead, given what preferences hold. click builds a fresh
 * Introscreen, taps a button, idles, and requires the screen to finish before returning the Intent
 * it started. Donate opens MainActivity with the stored group and profile id. Need-blood opens
 * Bloodrequest until IS_SEEKER_DETAILS_ENTERED is set, and after that opens Donerlist for the
 * stored "reqblood".
 */
package com.lorverio.rrblood.ui.intro;

import android.content.Intent;
import android.widget.TextView;

import com.lorverio.rrblood.R;
import com.lorverio.rrblood.TestSupport;
import com.lorverio.rrblood.injection.Injection;
import com.lorverio.rrblood.storage.SharedPreferenceManager;
import com.lorverio.rrblood.ui.bloodrequest.Bloodrequest;
import com.lorverio.rrblood.ui.donerlist.Donerlist;
import com.lorverio.rrblood.ui.homemain.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntroscreenTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    /**
     * Each call builds a new activity, so a second click in one test sees the preferences as they
     * were changed in between.
     */
    private Intent click(int buttonId) {
        Introscreen intro = Robolectric.buildActivity(Introscreen.class).setup().get();
        intro.findViewById(buttonId).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(intro.isFinishing());
        return shadowOf(intro).getNextStartedActivity();
    }

    @Test
    public void donateOpensTheRequestsOfTheOwnBloodGroup() {
        SharedPreferenceManager prefs = Injection.getSharedPreference();
        prefs.put("blood", "AB+");
        prefs.put("profileid", "7");

        Intent next = click(R.id.btn_donate);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("AB+", next.getStringExtra("blood"));
        assertEquals("7", next.getStringExtra("profileid"));
        // Building MainActivity from the Intent shows the group reaches its txt_blood view
        // unchanged.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("AB+", ((TextView) main.findViewById(R.id.txt_blood)).getText().toString());
    }

    @Test
    public void needBloodOpensTheFormFirstAndTheDonorsOnceARequestIsPosted() {
        SharedPreferenceManager prefs = Injection.getSharedPreference();
        prefs.put("phone", "+919840000401");
        prefs.put("profileid", "7");

        Intent form = click(R.id.btn_need_blood);

        assertEquals(Bloodrequest.class.getName(), form.getComponent().getClassName());
        assertEquals("+919840000401", form.getStringExtra("phone"));
        assertEquals("7", form.getStringExtra("profileid"));
        // Building Bloodrequest from the Intent checks that the phone and profile id extras are
        // enough for it to start.
        assertNotNull(Robolectric.buildActivity(Bloodrequest.class, form).setup().get());

        // These two keys are what a posted request leaves in preferences. With them set, the same
        // button skips the form.
        prefs.put("IS_SEEKER_DETAILS_ENTERED", true);
        prefs.put("reqblood", "AB+");

        Intent donors = click(R.id.btn_need_blood);

        assertEquals(Donerlist.class.getName(), donors.getComponent().getClassName());
        assertEquals("AB+", donors.getStringExtra("blood"));
        assertNotNull(Robolectric.buildActivity(Donerlist.class, donors).setup().get());
    }
}
