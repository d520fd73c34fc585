/*
 * Checks the analytics SDK in the app end to end, against the back end's SDK endpoint and the push
 * receiver. Each test builds a bare Activity, gets the SDK instance for it, queues events and
 * flushes, then waits until the back end has recorded the request bodies. count tallies a quoted
 * name across those bodies. The tests cover a launch event sent with the first pushed event, a
 * restricted name being dropped, a charge under another name being refused with an exception, a
 * punctuated name being cleaned, and an SDK push turning into a notification with a default title.
 */
package com.wellaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import com.norvonia.android.sdk.NorvoNiaAPI;
import com.norvonia.android.sdk.exceptions.InvalidEventNameException;

public class SdkTest extends AppTestSupport {

	private static int count(List<String> bodies, String text) {
		int n = 0;
		for (String body : bodies) {
			// Each search restarts one character after the previous match, so overlapping matches
			// count. For example, "aa" in "aaa" counts 2.
			for (int i = body.indexOf(text); i >= 0; i = body.indexOf(text, i + 1)) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void anEventReachesTheEndpointWithTheLaunchAndARestrictedNameIsDropped() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		NorvoNiaAPI api = NorvoNiaAPI.getInstance(activity);
		// After this resume and the flush, the test expects exactly one "App Launched" event in
		// the bodies.
		api.activityResumed(activity);
		api.event.push("Programme Watched");
		api.event.push("Notification Clicked");
		api.flush();
		// Waits on the quoted name, so a longer name that contains it does not count.
		waitFor("the event at the endpoint", () -> count(BackendServer.start().sdkEvents(), "\"Programme Watched\"") == 1);
		List<String> bodies = BackendServer.start().sdkEvents();
		assertEquals(1, count(bodies, "\"App Launched\""));
		assertEquals(0, count(bodies, "\"Notification Clicked\""));
	}

	@Test
	public void aCleanedNameCarriesItsErrorAndAChargeUnderAnotherNameIsRefused() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		NorvoNiaAPI api = NorvoNiaAPI.getInstance(activity);
		try {
			// The push form with property and item maps is refused under the name "Bought" with
			// InvalidEventNameException. Reaching fail means it was queued.
			api.event.push("Bought", new HashMap<String, Object>(), new ArrayList<HashMap<String, Object>>());
			fail("a charge under another name was queued");
		} catch (InvalidEventNameException expected) {
		}
		// The colon and the dot are removed, so "Rated: 5.0" arrives as "Rated 50", and the bodies
		// must hold exactly one "c":510 entry with it.
		api.event.push("Rated: 5.0");
		api.flush();
		waitFor("the cleaned event at the endpoint", () -> count(BackendServer.start().sdkEvents(), "\"Rated 50\"") == 1);
		assertEquals(1, count(BackendServer.start().sdkEvents(), "\"c\":510"));
	}

	@Test
	public void itsPushBecomesANotification() {
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
		// With wzrk_pn set the broadcast is handled as the SDK's push. nt becomes the title and nm
		// the content text.
		push.putExtra("wzrk_pn", "true");
		push.putExtra("nt", "Tonight");
		push.putExtra("nm", "A new episode is on");
		RuntimeEnvironment.getApplication().sendBroadcast(push);
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor("the notification", () -> shadowOf(manager).getAllNotifications().size() == 1);
		Notification shown = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("A new episode is on", shadowOf(shown).getContentText().toString());

		// cancelAll empties the manager, so the next wait sees only the second notification.
		manager.cancelAll();
		push.removeExtra("nt");
		RuntimeEnvironment.getApplication().sendBroadcast(push);
		waitFor("the untitled notification", () -> shadowOf(manager).getAllNotifications().size() == 1);
		Notification untitled = shadowOf(manager).getAllNotifications().get(0);
		// With nt removed the title falls back to "WellaRia", and a non-zero small icon resource
		// must still be set.
		assertEquals("WellaRia", shadowOf(untitled).getContentTitle().toString());
		assertNotEquals(0, untitled.getSmallIcon().getResId());
	}
}
