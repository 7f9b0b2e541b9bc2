/*
 * Profile registration form for numbers the server does not know. The layout fills UserDetail
 * through binding, onDobButtonClick writes the date, and onLocationReceived stores the coordinates
 * and address that LocationUtil delivers. createProfile checks the form and calls registeruser,
 * which posts it. On success it saves the name, blood group and profile id and opens Introscreen.
 * onActivityResult passes results on to LocationUtil.
 */
package com.lorverio.rrblood.ui.userdetail.view;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lorverio.rrblood.App;
import com.lorverio.rrblood.R;
import com.lorverio.rrblood.base.BaseActivity;
import com.lorverio.rrblood.databinding.ActivityUserDetailsBinding;
import com.lorverio.rrblood.injection.Injection;
import com.lorverio.rrblood.storage.SharedPreferenceManager;
import com.lorverio.rrblood.ui.Constant;
import com.lorverio.rrblood.ui.intro.Introscreen;
import com.lorverio.rrblood.ui.userdetail.UserDetailContract;
import com.lorverio.rrblood.ui.userdetail.model.UserDetail;
import com.lorverio.rrblood.util.location.LocationUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.Locale;

public class UserDetailActivity extends BaseActivity implements UserDetailContract.Presenter, LocationUtil.LocationListener {

    private ActivityUserDetailsBinding binding;
    private UserDetail userDetail;
    private LocationUtil locationUtil;
    private ProgressDialog prgbar;

    /**
     * Set together with mlati and mlongi in onLocationReceived, so a non-empty address also means
     * the coordinates hold a received fix. Before that the coordinates stay 0.0, and the empty
     * address blocks submission.
     */
    private String address = "";
    private double mlati = 0.0, mlongi = 0.0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_details);
        userDetail = new UserDetail();
        binding.setUserdetail(userDetail);
        binding.setPresenter(this);

        locationUtil = new LocationUtil(this, Injection.getSharedPreference());

        prgbar = new ProgressDialog(this);
        prgbar.setTitle("Please Wait");
        // The user can cancel the dialog while the request keeps running; both listeners dismiss
        // it again.
        prgbar.setCancelable(true);

        binding.createProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createProfile();
            }
        });

        App.getInstance().trackScreenView("UserDetailScreen");
    }

    @Override
    public void onDobButtonClick() {
        Calendar today = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, hence the +1; for example, 5 March 1990
                // becomes "05-03-1990" (day-month-year), with Locale.US keeping ASCII digits.
                userDetail.dob.set(String.format(Locale.US, "%02d-%02d-%04d", dayOfMonth, month + 1, year));
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // The picker opens on today and does not allow later dates.
        dialog.getDatePicker().setMaxDate(today.getTimeInMillis());
        dialog.show();
    }

    @Override
    public void onLocationClick() {
        locationUtil.fetchApproximateLocation(this);
    }

    @Override
    public void onLocationReceived(@NonNull LatLng latLng, @NonNull String locationName) {
        mlati = latLng.latitude;
        mlongi = latLng.longitude;
        address = locationName;
        binding.tvLocationPicker.setText(locationName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on unfiltered, with its request and result codes, to
        // LocationUtil.onResolutionResult.
        locationUtil.onResolutionResult(requestCode, resultCode, data);
    }

    private void createProfile() {
        // text maps null to an empty string and trims, so input made only of spaces counts as
        // empty.
        String username = text(userDetail.firstName.get());
        String blood = text(userDetail.bloodGroup.get());
        String pincode = text(userDetail.pincode.get());

        // The checks run in this order and stop at the first failure, so only one message is shown
        // at a time.
        if (username.length() == 0) {
            showSnackBar("Please Enter Username!");
        } else if (blood.length() == 0) {
            showSnackBar("Please Enter Blood Group!");
        } else if (address.length() == 0) {
            // As in Useredit, a missing address is reported with the location-permission message.
            showSnackBar("Please give Permission for get Location!");
        } else if (pincode.length() == 0) {
            showSnackBar("Please Enter Pincode!");
        } else if (pincode.length() != 6) {
            showSnackBar("Please Enter Valid Pincode!");
        } else {
            // The stored phone is "+<code><number>"; like Useredit, drop the "+" and two digits.
            String mobile = Injection.getSharedPreference().getString("phone");
            // Example: "+919876543210" becomes "9876543210"; a stored number without "+" is sent
            // unchanged.
            if (mobile.contains("+")) {
                mobile = mobile.trim().replace(" ", "").substring(3);
            }
            // The dialog shows before the request is sent, and both the response and the error
            // listener dismiss it.
            prgbar.show();
            registeruser(username, blood, pincode, mobile);
        }
    }

    private static String text(String value) {
        return value == null ? "" : value.trim();
    }

    private String deviceId() {
        // Without READ_PHONE_STATE, which SplashScreenActivity asks for but the user may refuse,
        // deviceid is sent as an empty string.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonym = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String id = telephonym.getDeviceId();
            return id == null ? "" : id;
        }
        return "";
    }

    private void registeruser(final String mname, final String mblood, String mpincode, String mphone) {
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        JSONObject postparams = new JSONObject();
        try {
            postparams.put("mode", 1);
            postparams.put("mobile", mphone);
            // The current messaging token is read at send time.
            postparams.put("fcmid", FirebaseInstanceId.getInstance().getToken());
            postparams.put("first_name", mname);
            postparams.put("last_name", "");
            postparams.put("address", address);
            postparams.put("lattitude", mlati);
            postparams.put("longitude", mlongi);
            postparams.put("pincode", mpincode);
            // gender is 0 when isMale is true and 1 otherwise; duration below follows the same
            // rule with isGrater.
            postparams.put("gender", userDetail.isMale.get() ? 0 : 1);
            postparams.put("deviceid", deviceId());
            postparams.put("bloodgroup", mblood);
            postparams.put("duration", userDetail.isGrater.get() ? 0 : 1);
            postparams.put("avatar", Constant.filename);
            postparams.put("usertype", 0);

            Log.d("response", String.valueOf(postparams));
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Constant.register_api, postparams,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("response", String.valueOf(response));
                            // Dismissed before parsing, so the dialog closes on every reply.
                            prgbar.dismiss();
                            // Expected: {"account":[{"success":"1","message":...,"profile_id":...}]}
                            if (response.has("account")) {
                                try {
                                    JSONArray account = response.getJSONArray("account");
                                    if (account.length() != 0) {
                                        JSONObject details = account.getJSONObject(0);
                                        // The user stays on the form with no message if the reply
                                        // has no account, an empty array or no success key, or
                                        // fails to parse. Only a success value other than "1"
                                        // shows the server's message.
                                        if (details.has("success")) {
                                            String success = details.getString("success");
                                            if (success.equals("1")) {
                                                SharedPreferenceManager prefs = Injection.getSharedPreference();
                                                prefs.put("donorname", mname);
                                                prefs.put("blood", mblood);
                                                // The profile id comes from the reply, and the name
                                                // and blood group from the form values passed in;
                                                // Introscreen reads "blood" and "profileid".
                                                prefs.put("profileid", details.optString("profile_id"));
                                                startActivity(new Intent(UserDetailActivity.this, Introscreen.class));
                                                // Finishing keeps the form off the back stack behind
                                                // Introscreen.
                                                finish();
                                            } else {
                                                showSnackBar(details.optString("message"));
                                            }
                                        }
                                    }
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            Log.d("response", String.valueOf(error));
                            prgbar.dismiss();
                            // The form keeps its contents after an error, so the user can submit
                            // again.
                            showSnackBar("Try Again!");
                        }
                    }
            );
            requestQueue.add(jsonObjectRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
