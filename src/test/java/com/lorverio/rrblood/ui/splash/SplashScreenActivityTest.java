/*
 * Robolectric tests for where SplashScreenActivity sends the user. With no stored phone and the
 * phone and location permissions already granted, it opens UserLoginActivity and finishes itself.
 * With a stored phone, it first requests the three permissions and opens Introscreen only once the
 * answer arrives, even if every permission is refused. Each test drains the main looper before
 * reading started intents, then builds the next screen from the captured intent to show that it
 * starts with what the splash sent.
 */
package com.lorverio.rrblood.ui.splash;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.lorverio.rrblood.App;
import com.lorverio.rrblood.TestSupport;
import com.lorverio.rrblood.injection.Injection;
import com.lorverio.rrblood.ui.intro.Introscreen;
import com.lorverio.rrblood.ui.login.view.UserLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /**
     * The three permissions the splash requests in the stored-phone case; the login test grants
     * them beforehand, so the login intent is the first started activity it finds.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    @Test
    public void withoutStoredPhoneOpensLogin() {
        shadowOf(App.getInstance()).grantPermissions(PERMISSIONS);

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Runs whatever the splash posted to the main thread, so navigation scheduled there is
        // recorded before the checks.
        ShadowLooper.idleMainLooper();

        // getNextStartedActivity removes the intent it returns, so each call sees the next one in
        // order.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Starting the login screen with the exact intent catches extras or flags it cannot
        // handle.
        Robolectric.buildActivity(UserLoginActivity.class, next).setup();
    }

    @Test
    public void withStoredPhoneAsksPermissionsThenOpensIntro() {
        // Nothing is granted in this test, so with a stored phone the splash has to ask.
        Injection.getSharedPreference().put("phone", "+919810000009");

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // All three permissions go out in a single request.
        assertEquals(3, asked.requestedPermissions.length);
        // Only the permission dialog is up; no screen is opened before the answer.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        // Null means nothing else was started after the permission request was popped on the line
        // above.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The user refuses; the app goes on all the same.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The answer used the request code the splash itself chose, so the result reaches its own
        // handler.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Introscreen.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(Introscreen.class, next).setup();
    }
}
