/*
 * Tests the phone sign-in screen: typing a number, receiving a code, verifying it, and where the
 * app goes next. setUp builds the activity and reads its data binding from the first child of the
 * content view. sendCode types a number, proceeds, and reads the six-character code from the
 * "PhoneAuth" log. logIn then enters that code, verifies and waits for the next activity. A
 * registered number leads to Introscreen with the profile copied into preferences, and a new
 * number leads to UserDetailActivity.
 */
package com.lorverio.rrblood.ui.login;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.lorverio.rrblood.TestSupport;
import com.lorverio.rrblood.databinding.ActivityUserLoginBinding;
import com.lorverio.rrblood.injection.Injection;
import com.lorverio.rrblood.storage.SharedPreferenceManager;
import com.lorverio.rrblood.ui.intro.Introscreen;
import com.lorverio.rrblood.ui.login.view.UserLoginActivity;
import com.lorverio.rrblood.ui.userdetail.view.UserDetailActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {

    private UserLoginActivity activity;
    private ActivityUserLoginBinding binding;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // Idling lets work posted during creation run before the binding is read.
        ShadowLooper.idleMainLooper();
        // The layout root is the first child of android.R.id.content, and DataBindingUtil returns
        // the binding the activity set on it.
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        binding = DataBindingUtil.getBinding(root);
    }

    @Test
    public void registeredNumberLogsInToIntro() throws Exception {
        // Registers the number without a prefix; lookUp finds it by the +91 form the app stores,
        // and preferences must match that look-up.
        TestSupport.post("/RR/v0.1/device.php", new JSONObject().put("mode", 1).put("mobile", "9810000001")
                .put("first_name", "Asha").put("bloodgroup", "A+"));
        String profileId = lookUp("+919810000001").getString("profile_id");

        // The ten-digit number is typed, and the app stores it with +91 in front, as the "phone"
        // assertion shows.
        Intent next = logIn("9810000001");

        assertEquals(Introscreen.class.getName(), next.getComponent().getClassName());
        SharedPreferenceManager prefs = Injection.getSharedPreference();
        assertEquals("+919810000001", prefs.getString("phone"));
        assertEquals("Asha", prefs.getString("donorname"));
        assertEquals("A+", prefs.getString("blood"));
        assertEquals(profileId, prefs.getString("profileid"));
        Robolectric.buildActivity(Introscreen.class, next).setup();
    }

    @Test
    public void newNumberGoesOnToRegistration() throws Exception {
        Intent next = logIn("9810000002");

        assertEquals(UserDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("+919810000002", Injection.getSharedPreference().getString("phone"));
        // A new number has no profile yet, so "profileid" holds an empty string.
        assertEquals("", Injection.getSharedPreference().getString("profileid"));
        Robolectric.buildActivity(UserDetailActivity.class, next).setup();
    }

    @Test
    public void badNumbersAndWrongCodeAreRefused() {
        // Empty input and a five-digit number are refused before any code is sent, and the
        // registration layout stays visible.
        binding.tvProceed.performClick();
        assertTrue(TestSupport.snackbars(activity).contains("Please Enter Phone Number!"));

        binding.etPhoneNumber.setText("98100");
        binding.tvProceed.performClick();
        assertTrue(TestSupport.snackbars(activity).contains("Please Enter Valid Phone Number!"));
        assertEquals(View.VISIBLE, binding.layoutRegistration.getVisibility());

        String code = sendCode("9810000005");
        // A wrong code is made by changing only the first character: '0' becomes '1' and anything
        // else becomes '0', e.g. "123456" becomes "023456".
        binding.pvOtp.setValue(code.charAt(0) == '0' ? "1" + code.substring(1) : "0" + code.substring(1));
        binding.tvVerify.performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(TestSupport.snackbars(activity).contains("Invalid OTP!"));
        // A failed verification leaves "phone" empty and starts no activity.
        assertEquals("", Injection.getSharedPreference().getString("phone"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Types the number, proceeds, and returns the code that the sign-in stand-in logged for it. */
    private String sendCode(String number) {
        binding.etPhoneNumber.setText(number);
        binding.tvProceed.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, binding.layoutVerification.getVisibility());
        String code = null;
        // Later matching log lines overwrite earlier ones, so the newest code for this number
        // wins; if no line matches, null is returned.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PhoneAuth")) {
            if (item.msg.startsWith("Code for +91" + number + ": ")) {
                code = item.msg.substring(item.msg.length() - 6);
            }
        }
        return code;
    }

    private Intent logIn(String number) throws Exception {
        binding.pvOtp.setValue(sendCode(number));
        binding.tvVerify.performClick();
        // Verification finishes asynchronously, so the test idles until a start is queued, then
        // takes it.
        TestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * device.php mode 0 with type 0 looks up by mobile and returns the first user of the first
     * "account" entry.
     */
    private static JSONObject lookUp(String mobile) throws Exception {
        return TestSupport.post("/RR/v0.1/device.php", new JSONObject().put("mode", 0).put("type", 0).put("mobile", mobile))
                .getJSONArray("account").getJSONObject(0).getJSONArray("users").getJSONObject(0);
    }
}
