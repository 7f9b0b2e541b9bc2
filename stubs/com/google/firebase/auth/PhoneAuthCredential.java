// Stand-in for Firebase's PhoneAuthCredential (phone sign-in is not served here): a verification id and the code entered for it.
package com.google.firebase.auth;

public class PhoneAuthCredential {

    final String verificationId;
    final String code;

    PhoneAuthCredential(String verificationId, String code) {
        this.verificationId = verificationId;
        this.code = code;
    }
}
