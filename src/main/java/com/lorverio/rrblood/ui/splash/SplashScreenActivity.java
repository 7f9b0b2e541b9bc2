/*
 * onCreate first sets the reminder alarm, always, and then checks permissions. route runs either
 * straight away or from onRequestPermissionsResult. route decides only on the stored "phone"
 * string, which UserLoginActivity saves after a successful verification, and it finishes the
 * splash so it does not stay on the back stack.
 */
package com.lorverio.rrblood.ui.splash;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.lorverio.rrblood.App;
import com.lorverio.rrblood.R;
import com.lorverio.rrblood.base.BaseActivity;
import com.lorverio.rrblood.injection.Injection;
import com.lorverio.rrblood.localpush.HighlightPush;
import com.lorverio.rrblood.ui.intro.Introscreen;
import com.lorverio.rrblood.ui.login.view.UserLoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher. Sets the daily local reminder (HighlightPush), asks for the phone state and location
 * permissions that are still missing, then opens the login screen when no phone number is stored,
 * else Introscreen.
 */
public class SplashScreenActivity extends BaseActivity {

    /**
     * Used to match the permission result; results carrying any other code do not trigger routing.
     */
    private static final int PERMISSION_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        App.getInstance().trackScreenView("SplashScreen");

        // Same request code and intent each launch, so a relaunch replaces the alarm.
        PendingIntent reminder = PendingIntent.getBroadcast(this, 0, new Intent(this, HighlightPush.class), 0);
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC,
                System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, reminder);

        String[] permissions = {Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Only permissions not yet granted are asked for, so a launch with everything granted
            // shows no dialog.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }

        if (missing.isEmpty()) {
            route();
        } else {
            // The answer arrives asynchronously in onRequestPermissionsResult, which calls route
            // then.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Whatever was answered, the app goes on; the screens that need a permission check it
        // themselves.
        if (requestCode == PERMISSION_REQUEST) {
            route();
        }
    }

    private void route() {
        String phone = Injection.getSharedPreference().getString("phone");
        Intent intent;
        // An empty stored phone means no number has been verified on this device yet.
        if (phone.length() == 0) {
            intent = new Intent(getApplicationContext(), UserLoginActivity.class);
        } else {
            intent = new Intent(getApplicationContext(), Introscreen.class);
        }
        startActivity(intent);
        // Finishing means back from the next screen leaves the app instead of returning here.
        finish();
    }
}
