package com.wellaria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.wellaria.me.SpalshScreen;

/**
 * The start command (README): runs the app from its launcher against the stand-in back end, follows each
 * activity that the app starts by itself and prints each screen's name and visible texts. No taps.
 * Not named *Test, so the normal test run skips it.
 */
public class StartApp extends AppTestSupport {

	@Test
	public void start() throws Exception {
		Activity screen = Robolectric.buildActivity(SpalshScreen.class).setup().get();
		while (screen != null) {
			Intent started = settle(screen);
			System.out.println("== " + screen.getClass().getSimpleName() + ": " + texts(screen));
			screen = null;
			if (started != null && started.getComponent() != null) {
				Class<? extends Activity> next = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
				screen = Robolectric.buildActivity(next, started).setup().get();
			} else if (started != null) {
				System.out.println("== (leaves the app) " + started);
			}
		}
	}

	/** Lets the screen run (its clock, its threads) until it starts another activity, 5 s at most. */
	private static Intent settle(Activity screen) throws InterruptedException {
		onTop(screen);
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (started != null) {
				return started;
			}
			Thread.sleep(20);
		}
		return null;
	}

	/** The device's part: the running-task list names the screen in front. */
}
