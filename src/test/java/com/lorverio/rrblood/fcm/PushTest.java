/*
 * Feeds data messages to BloodDonationMessagingService and checks what Robolectric's
 * NotificationManager records. It also checks the daily reminder that the splash screen schedules.
 * receive builds and delivers the message, withText finds a notification by its body text, and
 * target reads which activity a tap opens. Notifications are looked up by text rather than by
 * position, since one message can post several.
 */
package com.lorverio.rrblood.fcm;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.lorverio.rrblood.App;
import com.lorverio.rrblood.R;
import com.lorverio.rrblood.TestSupport;
import com.lorverio.rrblood.localpush.HighlightPush;
import com.lorverio.rrblood.ui.home.view.HomeActivity;
import com.lorverio.rrblood.ui.intro.Introscreen;
import com.lorverio.rrblood.ui.splash.SplashScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private NotificationManager notificationManager;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        notificationManager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void receive(String type, String message, String title) {
        // Null arguments go in as null entries; the third test uses this for a message with no
        // type, text or title.
        Bundle bundle = new Bundle();
        bundle.putString("from", "server");
        bundle.putString("type", type);
        bundle.putString("message", message);
        bundle.putString("title", title);
        // A fresh service is created for each message.
        BloodDonationMessagingService service = Robolectric.buildService(BloodDonationMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(bundle));
    }

    private Notification withText(String text) {
        for (Notification notification : shadowOf(notificationManager).getAllNotifications()) {
            // String.valueOf turns a missing text into "null" rather than throwing, so a
            // notification without text just fails to match.
            if (text.equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                return notification;
            }
        }
        throw new AssertionError("no notification with text " + text);
    }

    private static String target(Notification notification) {
        // The saved intent is the one the PendingIntent was built from; its component is the
        // screen a tap opens.
        Intent saved = shadowOf(notification.contentIntent).getSavedIntent();
        return saved.getComponent().getClassName();
    }

    @Test
    public void typeZeroMessageOpensTheAppFromItsStartAndAlerts() {
        receive("0", "AB+ donor needed at Chennai", "Blood request near you");

        // Type "0" posts two notifications: the message body under the app name, and the title
        // text under "Alert!".
        assertEquals(2, shadowOf(notificationManager).size());
        Notification custom = withText("AB+ donor needed at Chennai");
        assertEquals(App.getInstance().getString(R.string.app_name), custom.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The body notification uses a custom RemoteViews layout and a channel that exists on the
        // manager.
        assertNotNull(custom.contentView);
        assertEquals(SplashScreenActivity.class.getName(), target(custom));
        assertNotNull(notificationManager.getNotificationChannel(custom.getChannelId()));

        Notification alert = withText("Blood request near you");
        assertEquals("Alert!", alert.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(HomeActivity.class.getName(), target(alert));
    }

    @Test
    public void typeOneMessageOpensTheIntroScreen() {
        // Type "1" differs from type "0" in where the body notification leads.
        receive("1", "Thank you for donating AB+", "Thanks");

        assertEquals(Introscreen.class.getName(), target(withText("Thank you for donating AB+")));
        assertEquals(HomeActivity.class.getName(), target(withText("Thanks")));
    }

    @Test
    public void dataOnlyMessageWithoutTextOrTypeShowsTheAppNameAndNoAlert() {
        receive(null, null, null);

        // With no type, only one notification appears, and its text falls back to the app name.
        assertEquals(1, shadowOf(notificationManager).size());
        assertEquals(SplashScreenActivity.class.getName(), target(withText(App.getInstance().getString(R.string.app_name))));
    }

    @Test
    public void launchSetsTheDailyLocalPushWhichShowsALineOfThePushTexts() throws Exception {
        // A relaunch replaces the reminder rather than adding one.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf((AlarmManager) App.getInstance().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        // The alarm repeats once a day and fires HighlightPush.
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.get(0).getIntervalMs());
        assertEquals(HighlightPush.class.getName(), shadowOf(alarms.get(0).operation).getSavedIntent().getComponent().getClassName());

        // Sending the PendingIntent delivers the broadcast; idling the looper lets HighlightPush
        // post its notification.
        alarms.get(0).operation.send();
        ShadowLooper.idleMainLooper();

        List<String> lines = Arrays.asList(App.getInstance().getResources().getStringArray(R.array.push_array));
        // The reminder is read under notification id 5.
        Notification notification = shadowOf(notificationManager).getNotification(5);
        // The text must be one of the lines in push_array; which line is not fixed.
        assertTrue(lines.contains(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString()));
        assertNotNull(notificationManager.getNotificationChannel(notification.getChannelId()));
        // The register preferences hold no "pvibrate", so it doesn't vibrate.
        assertEquals(0, notification.defaults & Notification.DEFAULT_VIBRATE);
        assertEquals(SplashScreenActivity.class.getName(), target(notification));
    }
}
