/*
 * Covers start-up: the splash leading to the help tour on first start and straight to the
 * dashboard later, cached suggestions loaded from preferences, the crash handler's restarts, and
 * Help opened from the options menu. splash builds the splash activity and moves the main looper 1
 * s ahead, so delayed work posted by the splash runs. crash throws on a new thread, checks the
 * process was marked killed, and returns what was started. Tour and Help screens are paged to
 * their last page before Done is checked.
 */
package com.wellaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowProcess;

import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.help.HelpActivity;
import com.wellaria.help.HelpTourActivity;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;
import com.wellaria.me.SpalshScreen;
import com.wellaria.me.Speakup;

public class StartTest extends AppTestSupport {

	private static void splash() {
		Robolectric.buildActivity(SpalshScreen.class).setup();
		// Advances the main looper's clock by 1000 ms, so work the splash posted with a delay
		// runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
	}

	@Test
	public void firstStartShowsTheTourThenTheDashboardAndLaterStartsGoStraightThere() {
		splash();
		HelpTourActivity tour = next(HelpTourActivity.class);
		ViewPager pager = (ViewPager) tour.findViewById(R.id.reviewpager);
		View done = tour.findViewById(R.id.btnDone);
		// Four pages, so setting 1, 2 and 3 in turn walks to the last one.
		assertEquals(4, pager.getAdapter().getCount());
		for (int page = 1; page < 4; page++) {
			pager.setCurrentItem(page);
		}
		// On the last page the indicator image must be the selection drawable.
		assertEquals(R.drawable.selection, shadowOf(((ImageView) tour.findViewById(R.id.selectedsix)).getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, done.getVisibility());
		done.performClick();
		next(Homepage.class);

		// Second start: the tour is skipped and the dashboard follows the splash.
		splash();
		next(Homepage.class);
	}

	@Test
	public void theSplashLoadsTheCachedSuggestions() {
		// Cleared first, so the wait proves the splash loaded the cached JSON.
		WellaRiaConstant.autoCompleteRootOBJ = null;
		RuntimeEnvironment.getApplication().getSharedPreferences("PREF_DETAIL", Context.MODE_PRIVATE).edit()
				.putString("autocompletedata", "{\"AutocompleteProgrammesAndChannels\":{\"ProgrammeAndChannelList\":[{\"typeid\":\"7\",\"rtype\":\"1\",\"typename\":\"Star Movies\"}]}}").commit();
		splash();
		waitFor("the cached suggestions", () -> WellaRiaConstant.autoCompleteRootOBJ != null);
		assertEquals("Star Movies", WellaRiaConstant.autoCompleteRootOBJ.AutocompleteProgrammesAndChannels.ProgrammeAndChannelList.get(0).typename);
	}

	@Test
	public void aCrashRestartsTheDashboardFourTimesUntilTheNextStart() throws InterruptedException {
		dashboard();
		for (int crash = 1; crash <= 5; crash++) {
			// Crashes 1 to 4 must each start a screen and the fifth must not, so restarts stop
			// after four.
			assertEquals(crash <= 4, crash() != null);
		}
		// A new start goes to the tour again, and after it a crash restarts Homepage once more.
		splash();
		next(HelpTourActivity.class);
		dashboard();
		assertEquals(Homepage.class.getName(), crash().getComponent().getClassName());
	}

	/** An uncaught exception on one of the app's threads; the process is killed, and what the handler started is returned. */
	private static Intent crash() throws InterruptedException {
		// Clears earlier kills, so wasKilled reflects only this crash.
		ShadowProcess.clearKilledProcesses();
		Thread thread = new Thread(() -> {
			throw new IllegalStateException("crash");
		});
		thread.start();
		// join waits for the thread to end, so its uncaught-exception handling has run before the
		// checks.
		thread.join();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void helpFromTheOverflowClosesWithDoneAndOffersWriteUsOnlyWhenLoggedIn() {
		HelpActivity help = openHelp(dashboard());
		// Opened from the dashboard without a login, Write Us is hidden. After logIn it is shown
		// and opens Speakup.
		assertEquals(View.GONE, help.findViewById(R.id.btnWriteUs).getVisibility());
		help.findViewById(R.id.btnDone).performClick();
		assertTrue(help.isFinishing());

		help = openHelp(logIn());
		assertEquals(View.VISIBLE, help.findViewById(R.id.btnWriteUs).getVisibility());
		help.findViewById(R.id.btnWriteUs).performClick();
		next(Speakup.class);
	}

	/** The overflow's Help, then paged to the last page. */
	private static HelpActivity openHelp(Activity screen) {
		onTop(screen);
		// A RoboMenuItem carrying the help id plays the part of the overflow tap.
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.help));
		HelpActivity help = next(HelpActivity.class);
		ViewPager pager = (ViewPager) help.findViewById(R.id.reviewpager);
		// Pages from 1 up to the last page, whatever the count.
		for (int page = 1; page < pager.getAdapter().getCount(); page++) {
			pager.setCurrentItem(page);
		}
		assertEquals(View.VISIBLE, help.findViewById(R.id.btnDone).getVisibility());
		return help;
	}

	/** The device's running-task list names the screen in front. */
}
