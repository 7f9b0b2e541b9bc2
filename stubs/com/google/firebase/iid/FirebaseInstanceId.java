// Stand-in for Firebase's FirebaseInstanceId (only androidx builds are served, which don't link with the support library):
// the token is a random UUID made once per install and kept in the app's SharedPreferences.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorverio.rrblood.App;

import java.util.UUID;

public final class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Never returns null, unlike Firebase's getToken, which gives null until a token has been
     * fetched.
     */
    public synchronized String getToken() {
        SharedPreferences prefs = App.getInstance().getSharedPreferences("firebase_iid", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}
