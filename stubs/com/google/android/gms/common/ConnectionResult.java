// Stand-in for Google Play services' ConnectionResult (no host here has Play services): only the success code.
package com.google.android.gms.common;

public final class ConnectionResult {

    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
