// Stand-in for Firebase's RemoteMessage (only androidx builds are served, which don't link with the support library).
// Made from a Bundle of strings: key "from" -> getFrom(), key "title" -> getNotification().getTitle(),
// every other key -> getData(). Without "title" the message carries only data and getNotification() is null.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final String from;
    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle bundle) {
        from = bundle.getString("from");
        notification = bundle.getString("title") == null ? null : new Notification(bundle.getString("title"));
        for (String key : bundle.keySet()) {
            if (!key.equals("from") && !key.equals("title")) {
                data.put(key, bundle.getString(key));
            }
        }
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {

        private final String title;

        Notification(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }
}
