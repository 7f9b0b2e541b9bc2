/*
 * Keeps the running Application in a static field set in onCreate, so code without a Context can
 * reach it; getInstance returns null before onCreate has run.
 */
package com.lorverio.rrblood;

import android.app.Application;
import android.util.Log;

public class App extends Application {

    private static final String TAG = "App";
    private static App mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized App getInstance() {
        return mInstance;
    }

    // Screen tracking is an outside analytics service; here the screen name is only logged.
    public void trackScreenView(String screenName) {
        Log.i(TAG, "Screen view: " + screenName);
    }
}
