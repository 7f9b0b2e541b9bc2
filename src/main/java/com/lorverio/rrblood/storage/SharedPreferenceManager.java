/*
 * Lazily created, process-wide wrapper around one private preferences file opened from the App
 * instance's context. The put overloads save with apply, and the getters substitute fixed defaults
 * for keys that are missing.
 */
package com.lorverio.rrblood.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorverio.rrblood.App;

public final class SharedPreferenceManager {


    private final String NAME = "com.lorverio.bloodsample";
    private SharedPreferences mSharedPreferences;
    private static SharedPreferenceManager INSTANCE;

    private SharedPreferenceManager() {
        mSharedPreferences = App.getInstance()
                .getApplicationContext()
                .getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Checks once without the lock and again inside it, so only the first caller constructs the
     * instance.
     */
    public static SharedPreferenceManager getInstance() {
        if (INSTANCE == null) {
            synchronized (SharedPreferenceManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SharedPreferenceManager();
                }
            }
        }
        return INSTANCE;
    }

    public void put(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after this call sees the new value.
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        mSharedPreferences.edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return mSharedPreferences.getString(key, "");
    }

    public int getInt(String key) {
        // A missing key returns -1, so a stored -1 cannot be told apart from no value.
        return mSharedPreferences.getInt(key, -1);
    }

    public Boolean getBoolean(String key) {
        // A missing key returns false, and the primitive is boxed into a Boolean.
        return mSharedPreferences.getBoolean(key, false);
    }
}
