/*
 * Drives the channel detail screen (SummaryChannel) the way a user reaches it, then checks what it
 * shows against BackendServer's data. Most tests log in, open the listings and tap a channel; one
 * reaches the channel through a push notification and one builds the regional screen from
 * WellaRiaConstant statics. firstChannel returns the started SummaryChannel, schedule waits for
 * its first page's list, and cell renders one row to read a text. Favourites added for user 1001
 * persist on the back end, so dropFavourites clears them after every test.
 */
package com.wellaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import com.applidium.headerlistview.HeaderListView;
import com.applidium.headerlistview.SectionAdapter;
import com.example.testnotificationhubs.MyHandler;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.me.Homepage;
import com.wellaria.me.LogInScreen;
import com.wellaria.me.R;
import com.wellaria.me.TVviewing;
import com.wellaria.today.AllChannelsDetailMain;
import com.wellaria.today.ChannelScheduleMain;
import com.wellaria.today.RegionalSelectChannelList;
import com.wellaria.today.SimilarChannelsMain;
import com.wellaria.today.SummaryChannel;
import com.wellaria.today.SummaryChannelMain;
import com.wellaria.today.TvListingAll;
import com.wellaria.today.TvListingFavorites;
import com.wellaria.today.UnscheduledProgramDetail;

public class ChannelDetailsTest extends AppTestSupport {

	/** Taps the first channel of the listings' "All" page (Desert News, channel 101, for the demo user). */
	static SummaryChannel firstChannel(AllChannelsDetailMain tv) {
		// Navigation index 2 is the listings' All page; the tab is chosen before TvListingsTest's
		// page and rows helpers look up that page, and the item click at position 0 then picks the
		// first channel.
		tv.getSupportActionBar().setSelectedNavigationItem(2);
		TvListingsTest.rows(tv, TvListingAll.class);
		((ListView) TvListingsTest.page(tv, TvListingAll.class).findViewById(R.id.list)).performItemClick(null, 0, 0);
		// next asserts that a SummaryChannel was started and builds it through setup, so the
		// screen returned has been created and shown; for a logged-out user that screen finishes
		// at once (see aLoggedOutUserLogsInFirst).
		return next(SummaryChannel.class);
	}

	/** The loaded schedule of the channel's first page. */
	static ListView schedule(SummaryChannel channel) {
		// The schedule is the listChannel view of the ChannelScheduleMain page; the wait treats a
		// non-null adapter as the loaded schedule, pumping the main looper for up to 30 s.
		ListView list = (ListView) TvListingsTest.page(channel, ChannelScheduleMain.class).findViewById(R.id.listChannel);
		waitFor("the schedule", () -> list.getAdapter() != null);
		return list;
	}

	static String cell(ListView list, int row, int id) {
		// The row is rendered fresh from the adapter with a null convertView, so a row can be read
		// even when the list has not laid out that child.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	static ListAdapter pageList(View page, int id) {
		View list = page.findViewById(id);
		// A page may hold a sectioned HeaderListView or a plain ListView; for the former the
		// adapter sits on its inner ListView, and callers cast that adapter to SectionAdapter.
		ListView l = list instanceof HeaderListView ? ((HeaderListView) list).getListView() : (ListView) list;
		waitFor("the page's list", () -> l.getAdapter() != null);
		return l.getAdapter();
	}

	@After
	public void dropFavourites() throws IOException {
		// Each id is removed through the back end's AddRemoveFavouriteChannel call with
		// like=false, so a favourite saved by one test does not show up in the next; an empty set
		// sends no requests.
		for (String id : BackendServer.start().favouriteChannels("1001"))
			new URL("http://www.tv-schedule.example/api/AddRemoveFavouriteChannel?userid=1001&like=false&channelid=" + id).openStream().close();
	}

	@Test
	public void aChannelFromTheListingsShowsItsDaysTopProgrammesSimilarChannelsAndBecomesAFavourite() {
		AllChannelsDetailMain tv = TvListingsTest.listings(logIn());
		SummaryChannel channel = firstChannel(tv);
		ListView schedule = schedule(channel);
		assertEquals("Desert News", ((TextView) channel.findViewById(R.id.ChannelName)).getText().toString());
		assertEquals("Ch. 1", ((TextView) channel.findViewById(R.id.lcnNumber)).getText().toString());
		// The first schedule row must be the programme the back end has on channel 101 now.
		assertEquals(BackendServer.start().nowOn("101").get("programmename"), cell(schedule, 0, R.id.changeNameTxt));

		// mainActionButton and then Second switch the schedule to the next day, recognised by a
		// first row reading "12:00 AM, Tomorrow" and the date label reading Tomorrow.
		channel.findViewById(R.id.mainActionButton).performClick();
		channel.findViewById(R.id.Second).performClick();
		waitFor("tomorrow's schedule", () -> cell(schedule, 0, R.id.changeTimeTxtName).equals("12:00 AM, Tomorrow"));
		assertEquals("Tomorrow", ((TextView) channel.findViewById(R.id.lblDate)).getText().toString());

		ViewPager pager = (ViewPager) channel.findViewById(R.id.viewPager);
		// Pager page 1 is the top-programmes grid (SummaryChannelMain) and page 2 the similar
		// channels (SimilarChannelsMain); each is waited on until its adapter is set.
		pager.setCurrentItem(1);
		waitFor("the top programmes", () -> ((GridView) TvListingsTest.page(channel, SummaryChannelMain.class)
				.findViewById(R.id.gridviewchanneltopprograms)).getAdapter() != null);
		pager.setCurrentItem(2);
		SectionAdapter similar = (SectionAdapter) pageList(TvListingsTest.page(channel, SimilarChannelsMain.class), R.id.listHeader);
		// Section 0 of the similar channels for channel 101 holds 4 rows in the back end's data.
		assertEquals(4, similar.numberOfRows(0));
		pager.setCurrentItem(0);
		// Back on page 0 the page is looked up again, and its date button must still read
		// Tomorrow, so the day chosen earlier survives the page changes.
		waitFor("the schedule page again", () -> TvListingsTest.page(channel, ChannelScheduleMain.class) != null);
		assertEquals("Tomorrow", ((TextView) TvListingsTest.page(channel, ChannelScheduleMain.class).findViewById(R.id.butDate)).getText().toString());

		channel.findViewById(R.id.progdetil_likeImg).performClick();
		// The like image saves channel 101 for user 1001; the wait polls the back end until it
		// holds the favourite.
		waitFor("the favourite saved", () -> BackendServer.start().favouriteChannels("1001").contains("101"));
		channel.finish();
		// Navigation index 1 is the favourites page; each row of section 0 is rendered to read its
		// channel name, and Desert News must be among them.
		tv.getSupportActionBar().setSelectedNavigationItem(1);
		SectionAdapter favourites = (SectionAdapter) pageList(TvListingsTest.page(tv, TvListingFavorites.class), R.id.lstFav);
		List<String> names = new ArrayList<>();
		for (int row = 0; row < favourites.numberOfRows(0); row++)
			names.add(((TextView) favourites.getRowView(0, row, null, null).findViewById(R.id.channelNameTxt)).getText().toString());
		assertTrue(names.contains("Desert News"));
	}

	@Test
	public void theDateButtonPicksAnotherDay() {
		SummaryChannel channel = firstChannel(TvListingsTest.listings(logIn()));
		ListView schedule = schedule(channel);
		TvListingsTest.page(channel, ChannelScheduleMain.class).findViewById(R.id.butDate).performClick();
		// The date button opens a list dialog; item 1 is the next day, which the wait and the
		// button label confirm.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitFor("tomorrow's schedule", () -> cell(schedule, 0, R.id.changeTimeTxtName).equals("12:00 AM, Tomorrow"));
		assertEquals("Tomorrow", ((TextView) TvListingsTest.page(channel, ChannelScheduleMain.class).findViewById(R.id.butDate)).getText().toString());
	}

	@Test
	public void itsProgrammesAndSimilarChannelsOpenTheirDetails() {
		SummaryChannel channel = firstChannel(TvListingsTest.listings(logIn()));
		schedule(channel).performItemClick(null, 0, 0);
		// nextStarted pops one started intent per poll, so intents of other screens started before
		// the programme detail are skipped until UnscheduledProgramDetail comes up.
		waitFor("the programme", () -> UnscheduledProgramDetail.class.getName().equals(nextStarted()));
		// Tapping the first row stores the programme's id in the static WellaRiaConstant.Prog_Id,
		// which must equal the back end's current programme on channel 101.
		assertEquals(BackendServer.start().nowOn("101").get("programmeid"), WellaRiaConstant.Prog_Id);

		((ViewPager) channel.findViewById(R.id.viewPager)).setCurrentItem(2);
		View similar = TvListingsTest.page(channel, SimilarChannelsMain.class);
		pageList(similar, R.id.listHeader);
		// The count of click-stream reports is taken before the tap, so the new report is the one
		// at index reports and must be marked "similar"; tapping position 3 then opens another
		// SummaryChannel, expected to show Capital Business.
		int reports = BackendServer.start().clickStreams().size();
		((HeaderListView) similar.findViewById(R.id.listHeader)).getListView().performItemClick(null, 3, 3);
		waitFor("the click report", () -> BackendServer.start().clickStreams().size() > reports);
		assertEquals("similar", BackendServer.start().clickStreams().get(reports).get("invokedfor"));
		SummaryChannel other = next(SummaryChannel.class);
		waitFor("the similar channel", () -> texts(other).contains("Capital Business"));
	}

	@Test
	public void aLoggedOutUserLogsInFirst() {
		// The listings are opened from a dashboard with nobody logged in, so the channel screen
		// finishes at once and TVviewing is started; its loginEvent opens LogInScreen, and after
		// logging in the app returns to Homepage and then reopens the channel, which shows Action
		// Max.
		SummaryChannel prompt = firstChannel(TvListingsTest.listings(dashboard()));
		assertTrue(prompt.isFinishing());
		next(TVviewing.class).loginEvent(null);
		submitLogin(next(LogInScreen.class), DEMO_EMAIL, DEMO_PASSWORD);
		next(Homepage.class);
		SummaryChannel channel = next(SummaryChannel.class);
		waitFor("the channel", () -> texts(channel).contains("Action Max"));
	}

	@Test
	public void aChannelMissingFromTheOperatorClosesWithANotice() {
		logIn();
		// A push of msgtype 2 for channel 128 is handed to MyHandler.onReceive, which posts a
		// notification; get(0) takes the first notification posted in this test.
		Bundle push = new Bundle();
		push.putString("message", "Cricket tonight");
		push.putString("msgtype", "2");
		push.putString("channelid", "128");
		push.putString("channelname", "KhelSports");
		push.putString("channeldisplayname", "Khel Sports");
		Context app = RuntimeEnvironment.getApplication();
		new MyHandler().onReceive(app, push);
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		// getSavedIntent gives the intent wrapped by the notification's content intent, so
		// Homepage is built as if the user tapped the notification and goes on to start
		// SummaryChannel.
		Robolectric.buildActivity(Homepage.class, shadowOf(n.contentIntent).getSavedIntent()).setup();
		SummaryChannel channel = next(SummaryChannel.class);
		waitFor("the notice", () -> channel.isFinishing());
		// Channel 128 is not on the user's operator, so the channel screen finishes and shows a
		// toast starting with the channel's name.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("KhelSports is not available on your operator"));
	}

	@Test
	public void theRegionalChannelScheduleTogglesTheFavourite() {
		logIn();
		// RegionalSelectChannelList reads its channel from these static fields, so they are set
		// before the screen is built.
		WellaRiaConstant.ChannelName = "TarabMusic";
		WellaRiaConstant.RegionalchannelId = "107";
		RegionalSelectChannelList channel = Robolectric.buildActivity(RegionalSelectChannelList.class).setup().get();
		ListView schedule = (ListView) channel.findViewById(R.id.list);
		waitFor("the schedule", () -> schedule.getAdapter() != null);
		assertEquals(BackendServer.start().nowOn("107").get("programmename"), cell(schedule, 0, R.id.changeNameTxt));
		// The like image saves channel 107 for user 1001 and likeImgDone removes it; each step
		// waits until the back end reflects it.
		channel.findViewById(R.id.progdetil_likeImg).performClick();
		waitFor("the favourite saved", () -> BackendServer.start().favouriteChannels("1001").contains("107"));
		channel.findViewById(R.id.progdetil_likeImgDone).performClick();
		waitFor("the favourite removed", () -> !BackendServer.start().favouriteChannels("1001").contains("107"));
	}

	private static String nextStarted() {
		// Returns null when no activity has been started yet, so it can be polled inside waitFor;
		// each call pops the intent it reads.
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return i == null ? null : i.getComponent().getClassName();
	}
}
