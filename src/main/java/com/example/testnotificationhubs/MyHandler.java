/*
 * Turns a push payload that carries a "message" string into a system notification or, below
 * HONEYCOMB, only a played notification sound. onReceive stores the context in ctx, which
 * sendNotification and getPendingIntent then read, so onReceive has to run first. sendNotification
 * picks a random NOTIFICATION_ID before it builds the tap intent, because getPendingIntent writes
 * that id into the "type" extra as "msgtype:id". The pending intent opens Homepage with extras
 * chosen by the payload's numeric "msgtype".
 */
package com.example.testnotificationhubs;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.microsoft.windowsazure.notifications.NotificationsHandler;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;

import java.util.List;
import java.util.Random;

public class MyHandler extends NotificationsHandler {
	Context ctx;
	private NotificationManager mNotificationManager;
	NotificationCompat.Builder builder;
	public static int NOTIFICATION_ID = 1;
	private boolean isLowerVersion;

	@Override
	public void onReceive(Context context, Bundle bundle) {
		// Stored first because sendNotification and getPendingIntent read ctx instead of taking a
		// context parameter.
		ctx = context;
		String nhMessage = bundle.getString("message");
		// A payload without a "message" key produces no notification and no sound.
		if (nhMessage != null) {
			sendNotification(nhMessage, bundle);

		}

	}

	private void isAppRunning(Context context) {
		ActivityManager m = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningProcesses = m.getRunningAppProcesses();
		for (int i = 0; i < runningProcesses.size(); i++) {
			if (runningProcesses.get(i).processName.equals("com.wellaria.me")) {
				Toast.makeText(context, "Is Running", Toast.LENGTH_LONG).show();
			}

		}

	}

	@SuppressLint("NewApi")
	private void sendNotification(String message, Bundle bundle) {
		// An empty message also produces nothing, on either branch below.
		if (!message.isEmpty()) {
			message.split(",");

			// The version check decides between posting a full notification and only playing the
			// default sound.
			if (WellaRiaConstant.getVersion() >= Build.VERSION_CODES.HONEYCOMB) {
				android.app.Notification notification;
				NotificationManager nm = getNotificationManager(ctx);
				android.app.Notification.Builder builder = new android.app.Notification.Builder(ctx);
				// Each message gets a fresh random id, so a new notification is not folded into an
				// earlier one; it is set before getPendingIntent so the "type" extra carries the
				// same id that notify uses below.
				NOTIFICATION_ID = new Random().nextInt();
				isLowerVersion = false;
				PendingIntent contentIntent = getPendingIntent(ctx, bundle);
				Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				builder.setSound(uri);
				builder.setContentTitle("What's On")
						.setContentText(message).setSmallIcon(R.drawable.applogo)
						.setAutoCancel(true).setContentIntent(contentIntent).setPriority(Notification.PRIORITY_HIGH);

				// BigTextStyle wraps the builder so the whole message can expand past one line;
				// build() produces the final notification from that builder.
				notification = new android.app.Notification.BigTextStyle(builder).bigText(message).build();
				// Vibration is added to the defaults on top of the sound set explicitly on the
				// builder.
				notification.defaults |= Notification.DEFAULT_VIBRATE;
				notification.flags |= Notification.FLAG_AUTO_CANCEL;

				nm.notify(NOTIFICATION_ID, notification);

			}

			else {

				// Below HONEYCOMB nothing is posted; the default notification ringtone is played
				// once.
				NotificationManager mNotificationManager = (NotificationManager) ctx
						.getSystemService(Context.NOTIFICATION_SERVICE);
				Uri notification = RingtoneManager
						.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				Ringtone r = RingtoneManager.getRingtone(ctx, notification);
				r.play();

			}
		}

	}

	/**
	 * Looks up the notification service from the given context on every call.
	 */
	public NotificationManager getNotificationManager(Context context) {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Builds the tap action that opens Homepage with FLAG_ACTIVITY_CLEAR_TOP and copies payload
	 * fields into extras by message type.
	 */
	public PendingIntent getPendingIntent(Context ctx, Bundle bundle) {

		Intent notificationIntent = null;
		if (!isLowerVersion) {
			notificationIntent = new Intent(ctx, Homepage.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		} else {
			notificationIntent = new Intent(ctx, Homepage.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}


		// "msgtype" must be present and numeric or parseInt throws; 1 passes programme id, channel
		// and start time, 2 passes channel fields, 99 passes the message text, and any other value
		// adds no extras. For msgtype "2" with NOTIFICATION_ID 42 the "type" extra is "2:42".
		switch (Integer.parseInt(bundle.getString("msgtype"))) {
			case 1:
				notificationIntent.putExtra(WellaRiaConstant.NOTIFICATIONPROGRAMID, bundle.getString("programid"));
				notificationIntent.putExtra("channelid", bundle.getString("channelid"));
				notificationIntent.putExtra("starttime", bundle.getString("starttime"));
				notificationIntent.putExtra("type", bundle.getString("msgtype") + ":" + NOTIFICATION_ID);
				break;
			case 2:
				notificationIntent.putExtra("channelid", bundle.getString("channelid"));
				notificationIntent.putExtra("channelname", bundle.getString("channelname"));
				notificationIntent.putExtra("channeldisplayname", bundle.getString("channeldisplayname"));
				notificationIntent.putExtra("type", bundle.getString("msgtype") + ":" + NOTIFICATION_ID);
				break;
			case 99:
				notificationIntent.putExtra("type", bundle.getString("msgtype") + ":" + NOTIFICATION_ID);
				notificationIntent.putExtra("notifcationdisplaymsg", bundle.getString("message"));
				break;

			default:
				break;
		}

		// The request code is the current time cut to an int, so pending intents made at different
		// moments usually differ and FLAG_UPDATE_CURRENT does not overwrite the extras of an
		// earlier notification's intent.
		return PendingIntent.getActivity(ctx, (int) System.currentTimeMillis(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

	}

}
