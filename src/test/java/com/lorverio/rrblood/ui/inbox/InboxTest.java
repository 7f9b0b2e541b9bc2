/*
 * Checks that Inbox lists the notifications still active in NotificationManager, and shows its
 * empty text when there are none. One test posts a notification through HighlightPush, adds one
 * directly and cancels a second, then reads each adapter row as a map with "title" and "text" keys
 * and compares them as "title: text".
 */
package com.lorverio.rrblood.ui.inbox;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorverio.rrblood.App;
import com.lorverio.rrblood.R;
import com.lorverio.rrblood.TestSupport;
import com.lorverio.rrblood.localpush.HighlightPush;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InboxTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    @Test
    public void listsTheNotificationsStillShown() {
        Context context = App.getInstance();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // HighlightPush's receiver posts a notification titled with the app name; only that title
        // prefix is asserted, not its text.
        new HighlightPush().onReceive(context, new Intent());
        notificationManager.notify(11, new NotificationCompat.Builder(context, "test")
                .setSmallIcon(R.mipmap.ic_launcher).setContentTitle("Blood needed").setContentText("AB+ at Chennai").build());
        notificationManager.notify(12, new NotificationCompat.Builder(context, "test")
                .setSmallIcon(R.mipmap.ic_launcher).setContentTitle("Dismissed").setContentText("gone").build());
        // The cancelled notification 12 must not be listed, which leaves exactly two rows.
        notificationManager.cancel(12);

        Inbox inbox = Robolectric.buildActivity(Inbox.class).setup().get();

        ListAdapter rows = ((ListView) inbox.findViewById(R.id.list_notifications)).getAdapter();
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < rows.getCount(); i++) {
            Map<?, ?> row = (Map<?, ?>) rows.getItem(i);
            shown.add(row.get("title") + ": " + row.get("text"));
        }
        assertEquals(2, shown.size());
        assertTrue(shown.contains("Blood needed: AB+ at Chennai"));
        // The row that is not "Blood needed" must be the one HighlightPush posted.
        String pushLine = shown.stream().filter(s -> !s.startsWith("Blood needed")).findFirst().get();
        assertTrue(pushLine.startsWith(context.getString(R.string.app_name) + ": "));
        assertEquals(View.GONE, inbox.findViewById(R.id.txt_empty).getVisibility());
    }

    @Test
    public void saysSoWhenThereAreNone() {
        Inbox inbox = Robolectric.buildActivity(Inbox.class).setup().get();

        TextView empty = inbox.findViewById(R.id.txt_empty);
        // With nothing posted, the empty text shows and the list is hidden.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No Notifications!!", empty.getText().toString());
        assertEquals(View.GONE, inbox.findViewById(R.id.list_notifications).getVisibility());
    }
}
