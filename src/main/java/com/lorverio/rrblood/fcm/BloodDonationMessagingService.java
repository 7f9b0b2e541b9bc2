/*
 * Turns each incoming Firebase message into notifications. onMessageReceived stores the "type"
 * data value in a field and downloads the "image" URL into the shared Constant.message_bitmap. It
 * then passes the "message" value to generateNotification, which picks the tap target from type,
 * fills the noty_txt layout and has setNotification post it under an id built from the message
 * length and Constant.notificationIdIndex. Before posting, both setNotification and
 * sendNotification call createChannel, so CHANNEL_ID exists on Android 8 and later.
 */
package com.lorverio.rrblood.fcm;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lorverio.rrblood.R;
import com.lorverio.rrblood.ui.Constant;
import com.lorverio.rrblood.ui.home.view.HomeActivity;
import com.lorverio.rrblood.ui.intro.Introscreen;
import com.lorverio.rrblood.ui.splash.SplashScreenActivity;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Handles Firebase messages. It posts a custom-layout notification whose tap target depends on the
 * "type" data value, then, when the message has a notification payload, posts a second plain
 * "Alert!" notification.
 */
public class BloodDonationMessagingService extends FirebaseMessagingService {

	private SpannableStringBuilder msg=null;
	private Context context;
	private int icon;
	/**
	 * The notification id is the message length plus one of these numbers, chosen by
	 * Constant.notificationIdIndex, which cycles through indexes 0 to 9.
	 */
	private String[] notificationIdOffsets={"1","21","3","41","5","61","7","81","9","11"};
	private String videourl,tinyUrl=null;
	private String message=null,title=null;
	private String newsid=null;;
	private String imageurl=null;
	private String icons=null;
	private String shareurl="";
	private String topic=null;
	private String type="0";
	/**
	 * Serves as the channel id for every builder here; the name users see, "Blood request", is set
	 * in createChannel.
	 */
	public static final String CHANNEL_ID = "Blood Request Notification Channel";

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {

		Log.d("From*************: ", remoteMessage.getFrom());
		Log.d("From message: ", String.valueOf(remoteMessage.getData()));
		context = this;
		// This local msg hides the msg field; only its value is passed on to generateNotification.
		String msg = remoteMessage.getData().get("message");
		// type becomes null when the data has no "type" key. generateNotification then takes its
		// last branch, which opens SplashScreenActivity just as "0" does.
		type = remoteMessage.getData().get("type");
		imageurl = remoteMessage.getData().get("image");
		if(imageurl!=null)
		{
			try {
				// The download runs synchronously, before any notification is posted. getbitmap
				// returns null on failure, and a malformed URL is only printed.
				Constant.message_bitmap = getbitmap(new URL(imageurl));
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}

		Log.d("mseg",String.valueOf(msg));
		Log.d("type",String.valueOf(type));



		generateNotification(getApplicationContext(), msg);
		// The second notification takes its text from the notification payload title, not from the
		// "message" data value; a message with only data has no such payload and no second one.
		if(remoteMessage.getNotification()!=null)
			sendNotification(remoteMessage.getNotification().getTitle());

	}


	/**
	 * Advances the shared id index, settles the text and time, and builds one of three
	 * near-identical intents plus the noty_txt layout, all of which go to setNotification.
	 */
	@SuppressLint({ "NewApi", "WrongConstant" })
	private void generateNotification(Context context, String message) {

		// Constant.notificationIdIndex is incremented and then wrapped at 10, so setNotification
		// always indexes notificationIdOffsets with a value from 0 to 9.
		Constant.notificationIdIndex++;

		if (notificationIdOffsets.length == Constant.notificationIdIndex) {
			Constant.notificationIdIndex = 0;
		}


		if(message !=null&& message.length() != 0){
			msg= new SpannableStringBuilder(message);
		}

		if(msg!=null){
			this.message = msg.toString();
		}else{
			this.message=null;
		}
		// Falling back to the app name keeps this.message non-null, so the layout text, the
		// PendingIntent request code and the id in setNotification always have a string to use.
		if (this.message== null) {
			this.message = context.getString(R.string.app_name);

		}

		Calendar c = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
		// "hh:mm a" gives a 12-hour time such as 03:07 PM, in the default locale and time zone.
		String time = sdf.format(c.getTime());


		NotificationManager n;
		n = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		title = context.getString(R.string.app_name);
		icon=R.mipmap.ic_launcher;

		// "0" and any value other than "1", null included, open SplashScreenActivity, while "1"
		// opens Introscreen. All three branches build the same layout.
		if("0".equals(type)){
			Intent notificationIntent = new Intent(context, SplashScreenActivity.class);
			notificationIntent.putExtra("key",1);
			notificationIntent.addCategory(Intent.CATEGORY_HOME);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY);
			// Each setFlags replaces what was set before, so only this last call counts: NEW_TASK,
			// SINGLE_TOP, CLEAR_TOP and CLEAR_TASK. The earlier setFlags and addFlags calls leave
			// no trace.
			notificationIntent
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

			// The request code is the message length and the flags are 0. A later message of the
			// same length and target therefore gets the existing PendingIntent back, extras
			// included, instead of a new one.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, this.message.length(), notificationIntent, 0);
			RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.noty_txt);
			contentView.setImageViewResource(R.id.notyt_icon,R.drawable.alert_icon);
			contentView.setTextViewText(R.id.notyt_title, title);
			contentView.setTextViewText(R.id.notyt_time, time);
			contentView.setTextViewText(R.id.notyt_subtitle, this.message);
			// The image slot is filled only when Constant.message_bitmap holds a bitmap; otherwise
			// notyt_img stays as the layout defines it.
			if(Constant.message_bitmap!=null){
				contentView.setImageViewBitmap(R.id.notyt_img,Constant.message_bitmap);
			}
			Bitmap theBitmap = BitmapFactory.decodeResource(this.getResources(),icon);
			setNotification(pendingIntent, n, contentView, theBitmap, this.message, title);
		}else if("1".equals(type)){
			Intent notificationIntent = new Intent(context, Introscreen.class);
			notificationIntent.putExtra("key",1);
			notificationIntent.addCategory(Intent.CATEGORY_HOME);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY);
			notificationIntent
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);


			PendingIntent pendingIntent = PendingIntent.getActivity(context, this.message.length(), notificationIntent, 0);

			RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.noty_txt);
			contentView.setImageViewResource(R.id.notyt_icon,R.drawable.alert_icon);
			contentView.setTextViewText(R.id.notyt_title, title);
			contentView.setTextViewText(R.id.notyt_time, time);
			contentView.setTextViewText(R.id.notyt_subtitle, this.message);
			if(Constant.message_bitmap!=null){
				contentView.setImageViewBitmap(R.id.notyt_img,Constant.message_bitmap);
			}
			Bitmap theBitmap = BitmapFactory.decodeResource(this.getResources(),icon);
			setNotification(pendingIntent, n, contentView, theBitmap, this.message, title);
		}else{

			Intent notificationIntent = new Intent(context, SplashScreenActivity.class);
			notificationIntent.putExtra("key",1);
			notificationIntent.addCategory(Intent.CATEGORY_HOME);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

			PendingIntent pendingIntent = PendingIntent.getActivity(context, this.message.length(), notificationIntent, 0);

			RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.noty_txt);
			contentView.setImageViewResource(R.id.notyt_icon,R.drawable.alert_icon);
			contentView.setTextViewText(R.id.notyt_title, title);
			contentView.setTextViewText(R.id.notyt_time, time);
			contentView.setTextViewText(R.id.notyt_subtitle, this.message);
			if(Constant.message_bitmap!=null){
				contentView.setImageViewBitmap(R.id.notyt_img,Constant.message_bitmap);
			}
			Bitmap theBitmap = BitmapFactory.decodeResource(this.getResources(),icon);
			setNotification(pendingIntent, n, contentView, theBitmap, this.message, title);
		}

	}




	/**
	 *
	 * Notification show function*
	 *
	 **/


	private void sendNotification(String msg) {
		// msg here is the payload title. It becomes the body text under the fixed title "Alert!".
		Intent intent = new Intent(this, HomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 0 with FLAG_ONE_SHOT: the intent can be sent once, and the tap opens
		// HomeActivity with CLEAR_TOP.
		PendingIntent pending = PendingIntent.getActivity(this,
				0, intent, PendingIntent.FLAG_ONE_SHOT);
		Uri defaultSoundUri = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
				.setSmallIcon(R.mipmap.ic_launcher)
				.setContentTitle("Alert!")
				.setContentText(msg)
				.setAutoCancel(true)
				.setSound(defaultSoundUri)
				.setContentIntent(pending);

		NotificationManager notificationManager =
				(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if(notificationManager!=null){
			createChannel(notificationManager);
			// Id 0 is fixed, so each new alert replaces the previous one. It cannot clash with
			// setNotification ids, which are at least 1 because the smallest offset is "1".
			notificationManager.notify(0, notificationBuilder.build());
		}
	}


	/**
	 * Android 8 (O) and later need a channel. Creating a channel that already exists changes
	 * nothing. HighlightPush posts on the same channel.
	 */
	public static void createChannel(NotificationManager manager) {
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,"Blood request", NotificationManager.IMPORTANCE_DEFAULT));
		}
	}

	/**
	 *
	 * Shows the custom notification layout
	 *
	 **/
	@SuppressLint("NewApi")
	private void setNotification(PendingIntent pendingIntent, NotificationManager n,
								 RemoteViews contentView, Bitmap theBitmap, String message, String title) {
		Bitmap bm_home = BitmapFactory.decodeResource(getResources(), R.drawable.alert_icon);

		createChannel(n);
		// The same contentView is used for the collapsed, expanded and legacy content, so the
		// notification shows the custom layout in every state.
		Notification notification = new android.support.v4.app.NotificationCompat.Builder(this, CHANNEL_ID)
				.setSmallIcon(R.mipmap.ic_launcher)
				.setAutoCancel(true)
				.setContentIntent(pendingIntent)
				.setCustomContentView(contentView)
				.setCustomBigContentView(contentView)
				.setContentTitle(title)
				.setContentText(message)
				.setContent(contentView).build();


		notification.bigContentView = contentView;
		// The "register" preferences hold psound and pvibrate as strings. Only the exact text
		// "true" turns on the app's raw/noti sound or vibration; a missing key or any other value
		// leaves them off.
		SharedPreferences settingz = this.getSharedPreferences("register", Context.MODE_PRIVATE);

		if (settingz.contains("psound") && settingz.getString("psound", null) != null && settingz.getString("psound", null).contentEquals("true"))
			notification.sound = Uri.parse("android.resource://" + getPackageName() + "/raw/noti");

		if (settingz.contains("pvibrate") && settingz.getString("pvibrate", null) != null && settingz.getString("pvibrate", null).contentEquals("true"))
			notification.defaults = Notification.DEFAULT_VIBRATE;

		// This assignment replaces the whole flags field, leaving only FLAG_AUTO_CANCEL set.
		notification.flags = Notification.FLAG_AUTO_CANCEL;


		// Example: "Donor needed" has 12 characters; with index 2, notificationIdOffsets[2] is "3",
		// so the id is 15. Any later message that gives the same sum replaces this one.
		n.notify(message.length() + Integer.valueOf(notificationIdOffsets[Constant.notificationIdIndex]), notification);

	}

	/**
	 *
	 * Downloads the notification image, or returns null if unavailable*
	 *
	 **/
	private Bitmap getbitmap(URL url) {
		// Returns null when the response code is not 200, when decoding runs out of memory, or
		// when an exception is thrown before decoding finishes.
		Bitmap bm = null;
		try {

			HttpURLConnection conn = (HttpURLConnection) url
					.openConnection();

			// getResponseCode already sends the request, so the later connect() call has nothing
			// left to do. A non-200 code disconnects and returns null.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

			} else {
				conn.disconnect();
				return bm;
			}
			conn.connect();

			InputStream in = conn.getInputStream();

			BufferedInputStream bis = new BufferedInputStream(in);

			try {
				// decodeStream returns null for data it cannot read as an image, so bm stays null
				// in that case too.
				bm = BitmapFactory.decodeStream(bis);
			} catch (OutOfMemoryError e) {

			}
			bis.close();
			in.close();
			conn.disconnect();

		} catch (Exception e) {

		}
		return bm;
	}

}
