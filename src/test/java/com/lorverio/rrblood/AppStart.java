/*
 * Boots the app in Robolectric the way a launch would. It starts the in-process server, grants the
 * phone-state and location permissions, runs the splash screen through setup, drains the main
 * looper and prints which screen was reached. It asserts nothing, so it passes unless a step
 * throws.
 */
package com.lorverio.rrblood;

import android.Manifest;
import android.content.Intent;

import com.lorverio.rrblood.ui.splash.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The README's start command: the server stand-in, then the app from its launcher screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        TestSupport.setUp();
        System.out.println("Server stand-in at " + System.getProperty("rrblood.api"));
        Shadows.shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Lets the splash screen's posted work run, so its next activity has already been started
        // when it is read.
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        System.out.println("SplashScreenActivity started, reached "
                + (next == null ? "nothing" : next.getComponent().getShortClassName()));
    }
}
