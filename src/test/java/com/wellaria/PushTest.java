/*
 * Exercises how the app handles push messages sent as c2dm RECEIVE broadcasts. Before each test
 * the hub field is cleared and the user logs in, and the test waits until both hub fields are set
 * again, so every push reaches a registered dashboard. deliver builds the broadcast from a message
 * type, a message and key/value extras, and returns the single notification it posts. The tests
 * then fire its content intent and follow the screens it starts. A push with no message must post
 * nothing.
 */
package com.wellaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;

import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.me.Homepage;
import com.wellaria.today.SummaryChannel;
import com.wellaria.today.UnscheduledProgramDetail;

public class PushTest extends AppTestSupport {

	/**
	 * Read through shadowOf to see the posted notifications, and to check that a tapped one is
	 * cancelled.
	 */
	private NotificationManager notifications;

	/** A logged-in dashboard registers for pushes. */
	@Before
	public void registerForPushes() {
		notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// Cleared before logging in, so the wait below only passes once login has set it again. A
		// value left over from an earlier test would let the wait pass at once.
		WellaRiaConstant.notificationHub = null;
		logIn();
		waitFor("the hub registration", () -> WellaRiaConstant.notificationHub != null && WellaRiaConstant.gcmHub != null);
	}

	@Test
	public void aProgrammePushIsShownAndItsTapOpensTheProgramme() throws Exception {
		// The back end's current programme on channel 115. Its name, ids and start time feed both
		// the push extras and the assertions, so no schedule is hard-coded while the clock moves.
		Map<String, String> now = BackendServer.start().nowOn("115");
		Notification shown = deliver("1", now.get("programmename") + " is on now", "programid", now.get("programmeid"),
				"channelid", now.get("channelid"), "starttime", now.get("starttime"));
		assertEquals(now.get("programmename") + " is on now", shadowOf(shown).getContentText());

		// Sending the content intent acts as the tap. The flow reaches the Homepage before the
		// programme details, so next is called in that order.
		shown.contentIntent.send();
		next(Homepage.class);
		UnscheduledProgramDetail details = next(UnscheduledProgramDetail.class);
		waitFor("the programme's details", () -> texts(details).stream().anyMatch(t -> t.startsWith(now.get("programmename"))));
		assertEquals(now.get("programmeid"), WellaRiaConstant.Prog_Id);
		// A notification left posted after its tap would fail here.
		assertTrue("the tapped notification is cancelled", shadowOf(notifications).getAllNotifications().isEmpty());
	}

	@Test
	public void aChannelPushOpensTheChannel() throws Exception {
		// Message type "2", with channel extras instead of programme extras.
		deliver("2", "Star Cinema has new films", "channelid", "115", "channelname", "StarCinema", "channeldisplayname", "Star Cinema")
				.contentIntent.send();
		next(Homepage.class);
		SummaryChannel channel = next(SummaryChannel.class);
		waitFor("the channel", () -> texts(channel).contains("Star Cinema"));
		assertEquals("115", WellaRiaConstant.RegionalchannelId);
	}

	@Test
	public void aPushWithoutAMessageIsDropped() {
		// Only msgtype is set, with no message extra. The main looper is idled so the receiver has
		// run before the check.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("msgtype", "1"));
		ShadowLooper.idleMainLooper();
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
	}

	/** Delivers a push as the GCM receive broadcast; returns the one notification it posts. */
	private Notification deliver(String msgtype, String message, String... extras) {
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("msgtype", msgtype).putExtra("message", message);
		// Extras come as key, value pairs, so ("channelid","115","channelname","StarCinema") adds
		// two extras. An odd-length array throws ArrayIndexOutOfBoundsException on its last key.
		for (int i = 0; i < extras.length; i += 2) {
			push.putExtra(extras[i], extras[i + 1]);
		}
		RuntimeEnvironment.getApplication().sendBroadcast(push);
		// Waits for exactly one notification, since the shadow manager starts each test empty. A
		// second post would keep the count off 1.
		waitFor("the notification", () -> shadowOf(notifications).getAllNotifications().size() == 1);
		return shadowOf(notifications).getAllNotifications().get(0);
	}
}
