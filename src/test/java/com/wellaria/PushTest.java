package com.wellaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.me.Homepage;
import com.wellaria.today.UnscheduledProgramDetail;

public class PushTest extends AppTestSupport {

	@Test
	public void aProgrammePushIsShownAndItsTapOpensTheProgramme() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		logIn();
		waitFor("the hub registration", () -> WellaRiaConstant.notificationHub != null);
		Map<String, String> now = BackendServer.start().nowOn("115");
		System.out.println("NOW " + now);
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
		push.putExtra("message", now.get("programmename") + " is on now");
		push.putExtra("msgtype", "1");
		push.putExtra("programid", now.get("programmeid"));
		push.putExtra("channelid", now.get("channelid"));
		push.putExtra("starttime", now.get("starttime"));
		RuntimeEnvironment.getApplication().sendBroadcast(push);
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor("the notification", () -> shadowOf(nm).getAllNotifications().size() == 1);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		System.out.println("N " + shadowOf(n).getContentTitle() + " / " + shadowOf(n).getContentText());
		n.contentIntent.send();
		next(Homepage.class);
		UnscheduledProgramDetail d = next(UnscheduledProgramDetail.class);
		for (int i = 0; i < 50; i++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); Thread.sleep(40); }
		System.out.println("D " + texts(d));
		System.out.println("N after " + shadowOf(nm).getAllNotifications().size());
	}
}
