/*
 * One place screens get the preference manager from; it returns the manager's shared instance.
 */
package com.lorverio.rrblood.injection;

import com.lorverio.rrblood.storage.SharedPreferenceManager;

public class Injection {

    public static SharedPreferenceManager getSharedPreference() {
        return SharedPreferenceManager.getInstance();
    }
}
