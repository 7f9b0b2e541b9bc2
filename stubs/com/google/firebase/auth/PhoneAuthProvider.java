// Stand-in for Firebase's PhoneAuthProvider (phone sign-in is not served here): "sends" a random 6-digit code by writing it to the log.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {

    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final SecureRandom RANDOM = new SecureRandom();

    // verification id -> the code sent for it; read by FirebaseAuth.signInWithCredential
    static final Map<String, String> sentCodes = new HashMap<>();

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onCodeSent(String verificationId);
    }

    private PhoneAuthProvider() {
    }

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    // Each call sends a new code under a new verification id. The code does not expire here.
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks) {
        // Timeout and unit are ignored here, unlike Firebase, which uses them to end automatic
        // code retrieval.
        final String verificationId = UUID.randomUUID().toString();
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        sentCodes.put(verificationId, code);
        Log.i("PhoneAuth", "Code for " + phoneNumber + ": " + code);
        new Handler(activity.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // onCodeSent is the only callback; Firebase also reports failure and completed
                // verification.
                callbacks.onCodeSent(verificationId);
            }
        });
    }

    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        return new PhoneAuthCredential(verificationId, code);
    }
}
