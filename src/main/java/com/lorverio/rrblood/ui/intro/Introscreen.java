/*
 * Two-button choice screen. Each click handler reads the stored values from the shared preference
 * manager when the click happens, passes them as intent extras, starts the next screen and then
 * finishes. Donate always goes to MainActivity with the user's own blood group and profile id.
 * Need blood chooses between Donerlist and Bloodrequest on the IS_SEEKER_DETAILS_ENTERED flag.
 */
package com.lorverio.rrblood.ui.intro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lorverio.rrblood.App;
import com.lorverio.rrblood.R;
import com.lorverio.rrblood.base.BaseActivity;
import com.lorverio.rrblood.injection.Injection;
import com.lorverio.rrblood.storage.SharedPreferenceManager;
import com.lorverio.rrblood.ui.bloodrequest.Bloodrequest;
import com.lorverio.rrblood.ui.donerlist.Donerlist;
import com.lorverio.rrblood.ui.homemain.MainActivity;

/**
 * Lets the user choose: donate (open blood requests) or need blood (own request's donors, or the
 * request form when no request has been posted yet). It closes itself on either choice, since
 * those screens open a new Introscreen on back.
 */
public class Introscreen extends BaseActivity {

    private Button btn_donate, btn_need_blood;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        findviewbyid();
        App.getInstance().trackScreenView("IntroScreen");

        btn_donate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetched inside the click, so values saved after this screen opened, such as at
                // registration, are the ones passed on.
                SharedPreferenceManager sharedPreferenceManager = Injection.getSharedPreference();
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                i.putExtra("blood", sharedPreferenceManager.getString("blood"));
                i.putExtra("profileid", sharedPreferenceManager.getString("profileid"));
                startActivity(i);
                finish();
            }
        });

        btn_need_blood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferenceManager sharedPreferenceManager = Injection.getSharedPreference();
                // A request already posted goes straight to its donors.
                if (sharedPreferenceManager.getBoolean("IS_SEEKER_DETAILS_ENTERED")) {
                    Intent i = new Intent(getApplicationContext(), Donerlist.class);
                    // Passes the blood group of the posted request ("reqblood"), not the user's
                    // own "blood", so the donor list follows the requested group.
                    i.putExtra("blood", sharedPreferenceManager.getString("reqblood"));
                    startActivity(i);
                } else {
                    Intent i = new Intent(getApplicationContext(), Bloodrequest.class);
                    // The stored phone is the full number with country code, as saved by
                    // UserLoginActivity after verification.
                    i.putExtra("phone", sharedPreferenceManager.getString("phone"));
                    i.putExtra("profileid", sharedPreferenceManager.getString("profileid"));
                    startActivity(i);
                }
                finish();
            }
        });
    }

    private void findviewbyid() {
        btn_donate = findViewById(R.id.btn_donate);
        btn_need_blood = findViewById(R.id.btn_need_blood);
    }
}
