/*
 * Shows the notifications this app currently has posted, read back from NotificationManager when
 * the screen is created. onCreate binds the views and sets up the toolbar. It then builds one
 * title/text map per active notification and either shows the empty-state text or binds the maps
 * to a two-line SimpleAdapter. The list is a snapshot: nothing refreshes it while the screen stays
 * open.
 */
package com.lorverio.rrblood.ui.inbox;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lorverio.rrblood.App;
import com.lorverio.rrblood.R;
import com.lorverio.rrblood.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists this app's notifications that are still shown, each with its title and text. The system
 * hands them out only from Android 6 (API 23) on; below that the list stays empty.
 */
public class Inbox extends BaseActivity {

    private ListView list_notifications;
    private TextView txt_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox);
        // The views must be looked up here, before the empty-state branch further down uses them.
        findviewbyid();
        App.getInstance().trackScreenView("InboxScreen");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Inbox");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow only runs back navigation, the same as the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        List<Map<String, String>> rows = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            for (StatusBarNotification statusBarNotification : notificationManager.getActiveNotifications()) {
                // Missing title or text keys in these extras come back as null, which textOf turns
                // into an empty string.
                Bundle extras = statusBarNotification.getNotification().extras;
                Map<String, String> row = new HashMap<>();
                // The keys "title" and "text" must match the from array given to SimpleAdapter
                // below.
                row.put("title", textOf(extras.getCharSequence(Notification.EXTRA_TITLE)));
                row.put("text", textOf(extras.getCharSequence(Notification.EXTRA_TEXT)));
                rows.add(row);
            }
        }

        // Also covers devices below API 23, where rows is never filled.
        if (rows.isEmpty()) {
            txt_empty.setVisibility(View.VISIBLE);
            list_notifications.setVisibility(View.GONE);
        } else {
            // Maps "title" to text1 and "text" to text2 of the built-in two-line row layout,
            // matched by position in the two arrays.
            list_notifications.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                    new String[]{"title", "text"}, new int[]{android.R.id.text1, android.R.id.text2}));
        }
    }

    private void findviewbyid() {
        list_notifications = findViewById(R.id.list_notifications);
        txt_empty = findViewById(R.id.txt_empty);
    }

    private String textOf(CharSequence text) {
        // Converting null to an empty string means a notification without a title or text still
        // gets a row, with that line left blank.
        return text == null ? "" : text.toString();
    }
}
