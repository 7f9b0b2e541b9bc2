// Stand-in for Firebase's FirebaseAuth (phone sign-in is not served here): signing in checks the code that PhoneAuthProvider sent.
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    // Plain listener in place of the Tasks API.
    public interface OnSignInCompleteListener {
        void onComplete(boolean successful);
    }

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Answers synchronously, unlike Firebase, whose signInWithCredential returns an asynchronous
     * Task.
     */
    public void signInWithCredential(PhoneAuthCredential credential, OnSignInCompleteListener listener) {
        String sent = PhoneAuthProvider.sentCodes.get(credential.verificationId);
        listener.onComplete(sent != null && sent.equals(credential.code));
    }
}
