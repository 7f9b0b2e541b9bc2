/*
 * Phone login by one-time code. onProceedButtonClick checks the number and sends a code, and
 * onCodeSent keeps the verification id and swaps the registration layout for the verification
 * layout. onVerifyOtpButtonClick signs in with that id and the typed code; on success,
 * existinguserprofile asks the server whether the number is registered. phone and verificationId
 * carry state between these steps, so verifying works only after a code has been sent for the
 * current number.
 */
package com.lorverio.rrblood.ui.login.view;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;
import com.lorverio.rrblood.App;
import com.lorverio.rrblood.R;
import com.lorverio.rrblood.base.BaseActivity;
import com.lorverio.rrblood.databinding.ActivityUserLoginBinding;
import com.lorverio.rrblood.injection.Injection;
import com.lorverio.rrblood.storage.SharedPreferenceManager;
import com.lorverio.rrblood.ui.Constant;
import com.lorverio.rrblood.ui.intro.Introscreen;
import com.lorverio.rrblood.ui.login.UserLoginContract;
import com.lorverio.rrblood.ui.login.UserLoginInfo;
import com.lorverio.rrblood.ui.userdetail.view.UserDetailActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

public class UserLoginActivity extends BaseActivity implements UserLoginContract.Presenter {

    private ActivityUserLoginBinding binding;
    private UserLoginInfo userLoginInfo;

    // country code + number, e.g. "+919876543210"
    private String phone;
    private String verificationId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_login);

        userLoginInfo = new UserLoginInfo();
        // Seeded with the picker's code including the plus sign, e.g. "+91", which is later
        // prefixed to the number in phone.
        userLoginInfo.phoneCode.set(binding.ccCountryCode.getSelectedCountryCodeWithPlus());
        binding.setUserLoginInfo(userLoginInfo);
        binding.setPresenter(this);

        App.getInstance().trackScreenView("UserLoginScreen");
    }

    @Override
    public void onProceedButtonClick(String phoneNumber, String phoneCode) {
        // Blank or null input gets the first message; anything that is not exactly ten digits
        // after trimming, e.g. "98765 43210", gets the second. "9876543210" with "+91" gives phone
        // "+919876543210".
        if (phoneNumber == null || phoneNumber.trim().length() == 0) {
            showSnackBar("Please Enter Phone Number!");
        } else if (!phoneNumber.trim().matches("[0-9]{10}")) {
            showSnackBar("Please Enter Valid Phone Number!");
        } else {
            phone = phoneCode + phoneNumber.trim();
            // The spinner stays visible until onCodeSent hides it.
            binding.pbProcessing.setVisibility(View.VISIBLE);
            sendCode();
        }
    }

    @Override
    public void onEditPhoneNumberClick() {
        // Only switches the layouts back; phone and verificationId keep their old values until the
        // next proceed.
        binding.layoutVerification.setVisibility(View.GONE);
        binding.layoutRegistration.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResendCodeButtonClick() {
        // Resending uses the phone stored at the last proceed; it does not reread the input field.
        sendCode();
    }

    @Override
    public void onVerifyOtpButtonClick(String otp) {
        // Requires at least six characters; longer strings also pass this check.
        if (otp == null || otp.length() < 6) {
            showSnackBar("Please Enter OTP!");
            return;
        }
        binding.pbVerifying.setVisibility(View.VISIBLE);
        // Uses the id from the most recent onCodeSent, so after a resend the newest id is paired
        // with the typed code.
        FirebaseAuth.getInstance().signInWithCredential(PhoneAuthProvider.getCredential(verificationId, otp),
                new FirebaseAuth.OnSignInCompleteListener() {
                    @Override
                    public void onComplete(boolean successful) {
                        if (successful) {
                            // The phone is saved only after a successful sign-in;
                            // SplashScreenActivity routes on this key, so the next launch skips
                            // login.
                            Injection.getSharedPreference().put("phone", phone);
                            existinguserprofile(phone);
                        } else {
                            binding.pbVerifying.setVisibility(View.GONE);
                            showSnackBar("Invalid OTP!");
                        }
                    }
                });
    }

    private void sendCode() {
        // Requests a code for the current phone with a 60-second timeout; the results arrive in
        // onCodeSent.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(phone, 60, TimeUnit.SECONDS, this,
                new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override
                    public void onCodeSent(String id) {
                        verificationId = id;
                        binding.pbProcessing.setVisibility(View.GONE);
                        binding.layoutRegistration.setVisibility(View.GONE);
                        binding.layoutVerification.setVisibility(View.VISIBLE);
                        // Shows the full number with its country code on the verification layout.
                        binding.tvPhoneNumber.setText(phone);
                    }
                });
    }

    /**
     * Looks the verified number up on the server: a registered number goes on to the intro
     * screen, any other answer to registration.
     */
    private void existinguserprofile(String mobile) {
        try {
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            JSONObject jobject = new JSONObject();
            // Mode 0 is a lookup on the same register endpoint that UserDetailActivity posts to
            // with mode 1.
            jobject.put("mode", 0);
            jobject.put("mobile", mobile);
            jobject.put("type", 0);

            Log.d("response", String.valueOf(jobject));
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Constant.register_api, jobject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("response", String.valueOf(response));
                    // Hidden before any parsing, so the spinner stops whatever the answer is.
                    binding.pbVerifying.setVisibility(View.GONE);
                    // Becomes true only if account[0] has success "1" and a non-empty users array.
                    // For example, {"account":[{"success":"1","users":[]}]} counts as unregistered
                    // and leads to registration.
                    boolean registered = false;
                    if (response.has("account")) {
                        try {
                            JSONArray account = response.getJSONArray("account");
                            if (account.length() != 0) {
                                JSONObject details = account.getJSONObject(0);
                                if (details.has("success") && details.getString("success").equals("1") && details.has("users")) {
                                    JSONArray users = details.getJSONArray("users");
                                    if (users.length() != 0) {
                                        JSONObject user = users.getJSONObject(0);
                                        SharedPreferenceManager prefs = Injection.getSharedPreference();
                                        // optString gives an empty string for a missing key, so
                                        // absent fields overwrite older stored values with "".
                                        // Introscreen later reads "blood" and "profileid".
                                        prefs.put("donorname", user.optString("first_name"));
                                        prefs.put("blood", user.optString("bloodgroup"));
                                        prefs.put("profileid", user.optString("profile_id"));
                                        registered = true;
                                    }
                                }
                            }
                        } catch (JSONException ex) {
                            // A malformed body leaves registered false, so it also leads to the
                            // registration screen.
                            ex.printStackTrace();
                        }
                    }
                    if (registered) {
                        startActivity(new Intent(UserLoginActivity.this, Introscreen.class));
                    } else {
                        startActivity(new Intent(UserLoginActivity.this, UserDetailActivity.class));
                    }
                    // Finishing in both cases keeps the code entry screen off the back stack.
                    finish();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    Log.d("response", String.valueOf(error));
                    binding.pbVerifying.setVisibility(View.GONE);
                    // On a network or server error the user stays on the verification layout;
                    // verifying again repeats both the sign-in and this lookup.
                    showSnackBar("Try Again!");
                }
            });
            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
