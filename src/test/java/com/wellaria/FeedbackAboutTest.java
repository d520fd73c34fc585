/*
 * Robolectric tests of the feedback screen, the about screen, app sharing and the overflow menu.
 * Feedback sent through the Speakup screen is checked on the back end, where it is found by its
 * text, and in the latest alert dialog through latestMessage(). chosen() brings a screen to the
 * front, selects one overflow item and returns the activity that this started, so each menu entry
 * is checked by the intent's target class or data.
 */
package com.wellaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import com.wellaria.helper.ShareHelper;
import com.wellaria.me.AboutUs;
import com.wellaria.me.Homepage;
import com.wellaria.me.LogInScreen;
import com.wellaria.me.OSSLicenseDialog;
import com.wellaria.me.PreferenceDetail;
import com.wellaria.me.R;
import com.wellaria.me.Speakup;
import com.wellaria.me.TVviewing;
import com.wellaria.today.MyWatchlist;
import com.wellaria.today.SearchProgramDetail;

public class FeedbackAboutTest extends AppTestSupport {

	/**
	 * Both the about screen's rate button and the overflow rate item must open this store page.
	 */
	private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.wellaria.me";

	/**
	 * The text is sent with spaces around it. The back end must receive it trimmed, tied to user
	 * "1001", with a user agent that begins with the app version and then the manufacturer.
	 */
	@Test
	public void feedbackFromTheDashboardReachesTheBackEndAndShowsSuccess() {
		logIn().findViewById(R.id.speakUpBtn).performClick();
		Speakup speakup = next(Speakup.class);
		((EditText) speakup.findViewById(R.id.speakUpEdt)).setText("  More football, please  ");
		speakup.findViewById(R.id.submitBtn).performClick();
		waitFor("the success dialog", () -> "FeedBack Successfully Submitted ".equals(latestMessage()));
		// Calling get() on the first match fails the test if no feedback with the trimmed text
		// reached the back end.
		Map<String, String> sent = BackendServer.start().feedback().stream()
				.filter(f -> f.get("feedbacktext").equals("More football, please")).findFirst().get();
		assertEquals("1001", sent.get("userid"));
		assertTrue(sent.get("useragent").startsWith("AppVersion:1.0Manufacturer:"));
	}

	/**
	 * Cancelling the progress dialog must close the screen. Once the back end has the feedback and
	 * a further second has passed for the reply, no new dialog may have appeared for the closed
	 * screen.
	 */
	@Test
	public void feedbackCancelledWhileSendingShowsNoAlertOnTheClosedScreen() {
		// The feedback screen is built directly from the intent that the overflow feedback item
		// starts, keeping its controller so it can be paused, stopped and destroyed.
		ActivityController<Speakup> screen = Robolectric.buildActivity(Speakup.class, chosen(logIn(), R.id.feedback)).setup();
		((EditText) screen.get().findViewById(R.id.speakUpEdt)).setText("Sent, then cancelled");
		screen.get().findViewById(R.id.submitBtn).performClick();
		// The latest dialog just after submitting is taken as the progress dialog shown while
		// sending.
		Dialog progress = ShadowDialog.getLatestDialog();
		progress.cancel();
		waitFor("the screen to close", screen.get()::isFinishing);
		screen.pause().stop().destroy();
		waitFor("the feedback", () -> BackendServer.start().feedback().stream().anyMatch(f -> f.get("feedbacktext").equals("Sent, then cancelled")));
		// The one-second wait gives the reply time to arrive after the back end has recorded the
		// feedback. assertSame then checks that the progress dialog is still the latest one.
		long reply = System.currentTimeMillis() + 1000;
		waitFor("the reply", () -> System.currentTimeMillis() > reply);
		assertSame(progress, ShadowDialog.getLatestDialog());
	}

	/**
	 * While logged out, the feedback button opens the login prompt. While logged in, text made
	 * only of spaces is refused with an alert.
	 */
	@Test
	public void emptyFeedbackIsRefusedAndLoggedOutUsersAreAskedToLogIn() {
		dashboard().findViewById(R.id.speakUpBtn).performClick();
		next(TVviewing.class);

		logIn().findViewById(R.id.speakUpBtn).performClick();
		Speakup speakup = next(Speakup.class);
		((EditText) speakup.findViewById(R.id.speakUpEdt)).setText("   ");
		speakup.findViewById(R.id.submitBtn).performClick();
		assertEquals("Please enter text.", latestMessage());
	}

	/**
	 * About must show the version, open the licence dialog with a WebView that loads the bundled
	 * asset, and send a view intent for the store page.
	 */
	@Test
	public void aboutShowsTheVersionAndOpensTheLicenceNoticeAndTheStorePage() throws Exception {
		dashboard().findViewById(R.id.aboutUs).performClick();
		AboutUs about = next(AboutUs.class);
		assertEquals("Version @ 1.0", ((TextView) about.findViewById(R.id.versionname)).getText().toString());

		about.findViewById(R.id.license_notice).performClick();
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice instanceof OSSLicenseDialog && notice.isShowing());
		// The dialog's content view holds the WebView as its first child.
		WebView page = (WebView) ((ViewGroup) notice.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("file:///android_asset/license_notice.html", shadowOf(page).getLastLoadedUrl());
		// The \A delimiter matches only at the start of input, so next() returns the whole asset
		// as one token.
		assertTrue(new Scanner(about.getAssets().open("license_notice.html")).useDelimiter("\\A").next().contains("Open source licences"));

		about.findViewById(R.id.butrateUs).performClick();
		Intent rate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(STORE_PAGE, rate.getDataString());
	}

	/**
	 * With no active network, the share item starts nothing. With the network restored, the
	 * helper's other-share button must start a chooser that wraps a send intent carrying the app's
	 * text.
	 */
	@Test
	public void shareAppOffersTheSystemChooserWithTheAppTextAndNeedsANetwork() {
		Homepage home = dashboard();
		ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network info is kept so it can be restored after the offline check.
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		home.onOptionsItemSelected(new RoboMenuItem(R.id.shareapp));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		shadowOf(connectivity).setActiveNetworkInfo(online);
		home.onOptionsItemSelected(new RoboMenuItem(R.id.shareapp));
		ShareHelper share = next(ShareHelper.class);
		share.findViewById(R.id.btnFBShare).performClick();
		share.findViewById(R.id.btnOtherShare).performClick();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Try the What's On Arabia TV Guide App"));
		// Delivering RESULT_OK for the chooser runs the helper's result handling; nothing more is
		// checked.
		shadowOf(share).receiveResult(chooser, Activity.RESULT_OK, null);
	}

	/**
	 * Logged out, watchlist and feedback lead to the login prompt and Login leads to the login
	 * screen. Logged in, each item opens its own screen. Choosing feedback on the feedback screen
	 * itself starts nothing.
	 */
	@Test
	public void overflowItemsOpenTheirScreensButNotTheOneInFront() {
		Homepage home = dashboard();
		assertEquals(TVviewing.class.getName(), chosen(home, R.id.watchlist).getComponent().getClassName());
		assertEquals(TVviewing.class.getName(), chosen(home, R.id.feedback).getComponent().getClassName());
		assertEquals(LogInScreen.class.getName(), chosen(home, R.id.Login).getComponent().getClassName());

		home = logIn();
		assertEquals(SearchProgramDetail.class.getName(), chosen(home, R.id.searchMenu).getComponent().getClassName());
		assertEquals(MyWatchlist.class.getName(), chosen(home, R.id.watchlist).getComponent().getClassName());
		assertEquals(PreferenceDetail.class.getName(), chosen(home, R.id.settings).getComponent().getClassName());
		assertEquals(Homepage.class.getName(), chosen(home, android.R.id.home).getComponent().getClassName());
		assertEquals(STORE_PAGE, chosen(home, R.id.rateus).getDataString());
		Intent feedback = chosen(home, R.id.feedback);
		assertEquals(Speakup.class.getName(), feedback.getComponent().getClassName());

		Speakup speakup = Robolectric.buildActivity(Speakup.class, feedback).setup().get();
		// Null shows that the screen in front does not start another copy of itself.
		assertNull(chosen(speakup, R.id.feedback));
	}

	/** The overflow item chosen on the screen in front; the activity that it started, if any. */
	private static Intent chosen(Activity screen, int item) {
		onTop(screen);
		screen.onOptionsItemSelected(new RoboMenuItem(item));
		// The result is null when the item started no activity. The intent is also removed from
		// the queue, so each call sees only its own start.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static String latestMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The result is null when no alert has been shown. Otherwise the message is returned as
		// text, and String.valueOf turns a null message into "null".
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}
}
