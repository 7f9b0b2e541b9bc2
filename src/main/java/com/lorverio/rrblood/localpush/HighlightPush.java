/*
 * Posts a local notification when a broadcast arrives. onReceive picks a random message from the
 * push_array resource and fills a custom expanded layout with it, the current time and the app
 * name. It also builds a pending intent that opens the splash activity with extra type
 * "localpush". setNotification then builds the notification on the messaging service's channel,
 * applies the sound and vibration choices stored in the "register" preferences, and posts it. The
 * chosen message travels between the two methods in the randomStr field, so setNotification
 * depends on onReceive having set it first.
 */
package com.lorverio.rrblood.localpush;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.lorverio.rrblood.R;
import com.lorverio.rrblood.fcm.BloodDonationMessagingService;
import com.lorverio.rrblood.ui.splash.SplashScreenActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

public class HighlightPush extends BroadcastReceiver {
    @SuppressLint("WrongConstant")
    private String randomStr = "";

    @SuppressLint("WrongConstant")
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent resultIntent = new Intent(context, SplashScreenActivity.class);
        resultIntent.addCategory(Intent.CATEGORY_HOME);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY);
        // setFlags replaces every flag set before it, so only this call decides the launch flags:
        // new task, single top, clear top and clear task.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        resultIntent.putExtra("type", "localpush");
        String[] pushArray = context.getResources().getStringArray(R.array.push_array);
        // nextInt(length) yields an index from 0 to length minus 1; for a four-item array that is
        // 0 to 3. An empty array makes nextInt throw.
        randomStr = pushArray[new Random().nextInt(pushArray.length)];
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, 0);
        Calendar c = Calendar.getInstance();
        // Twelve-hour time with an AM/PM marker in the default locale, so 14:05 is shown as "02:05
        // PM".
        SimpleDateFormat df = new SimpleDateFormat("hh:mm a");
        String formattedDate = df.format(c.getTime());
        String text = context.getString(R.string.app_name);
        // Using RemoteViews to bind custom layouts into Notification
        RemoteViews expandedView = new RemoteViews(context.getPackageName(),
                R.layout.noty_txt);
        expandedView.setTextViewText(R.id.notyt_subtitle, randomStr);
        expandedView.setTextViewText(R.id.notyt_time, formattedDate);
        expandedView.setTextViewText(R.id.notyt_title, text);
        setNotification(context, resultPendingIntent, mNotificationManager, expandedView, BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher), text);
    }

    private void setNotification(Context context, PendingIntent resultPendingIntent, NotificationManager mNotificationManager, RemoteViews expandedView, Bitmap aBitmap, String text) {
        BloodDonationMessagingService.createChannel(mNotificationManager);
        Notification noti = new NotificationCompat.Builder(
                context, BloodDonationMessagingService.CHANNEL_ID)
                .setSmallIcon(R.drawable.alert_icon)
                .setAutoCancel(true)
                .setTicker(text)
                .setLargeIcon(aBitmap)
                .setContentIntent(resultPendingIntent)
                .setContentText(randomStr)
                .setContentTitle(text).build();
        // The custom layout is used only for the expanded view; the collapsed view shows the
        // builder's title and text.
        noti.bigContentView = expandedView;
        noti.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Clearing defaults leaves the explicit sound set above as the only effect unless the
        // vibrate preference turns vibration on below.
        noti.defaults = 0;
        noti.flags |= Notification.FLAG_AUTO_CANCEL;
        SharedPreferences sharedPreferences = context.getSharedPreferences("register",
                Context.MODE_PRIVATE);
        if (sharedPreferences.contains("psound")) {
            // The preference is stored as the string "true", not as a boolean; a missing key, null
            // or any other value keeps the system default notification sound.
            if ((sharedPreferences.getString("psound", null) != null) && (sharedPreferences.getString("psound", null).contentEquals("true"))) {
                // Points at the raw resource named noti inside this app's package.
                noti.sound = Uri.parse("android.resource://" + context.getPackageName() + "/raw/noti");
            }
        }
        if (sharedPreferences.contains("pvibrate")) {
            if ((sharedPreferences.getString("pvibrate", null) != null) && (sharedPreferences.getString("pvibrate", null).contentEquals("true"))) {

                // This assignment replaces defaults with vibration only, so no other default
                // effects are added.
                noti.defaults = Notification.DEFAULT_VIBRATE;

            }
        }
        // The fixed id 5 makes each new post replace the previous one from this receiver instead
        // of stacking.
        mNotificationManager.notify(5, noti);
    }

    /**
     * Null or empty input returns "". CRLF pairs become "<br>" before any lone CR becomes a space,
     * so "a\r\nb\rc" gives "a<br>b c". Reversing the two steps would turn the CR of each pair into
     * a space and leave the LF behind.
     */
    private static String removeEscapeChar(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        return s.replaceAll("\\r\\n", "<br>")
                .replaceAll("\\r", " ");
    }
}
