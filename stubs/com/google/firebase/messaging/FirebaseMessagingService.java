// Stand-in for Firebase's FirebaseMessagingService (only androidx builds are served, which don't link with the support library): a plain Service whose message hook subclasses override.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Never invoked by this class, unlike Firebase.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
