/*
 * Robolectric tests that drive the favourites and watchlist screens by tapping views, then check
 * both the app's screens and the BackendServer's records. Each test logs in through the inherited
 * helpers and takes each started screen with next() or nextController(). The controller form is
 * kept where a screen must later be paused or restarted so that it reloads. Background work is
 * awaited with waitFor() conditions, usually by polling the BackendServer for user "1001" or a
 * list's adapter. The private helpers find rows by their content: recommendation() picks an
 * untouched row, rowText() and firstText() read a row's title, and rowOf() finds that title again
 * in another list.
 */
package com.wellaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;

import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.Programme;
import com.wellaria.helper.WatchlistFilterHelper;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;
import com.wellaria.today.FavoriteChannelList;
import com.wellaria.today.FavoriteProgramList;
import com.wellaria.today.FavoriteProgramListMain;
import com.wellaria.today.MyWatchlist;
import com.wellaria.today.ReminderAlertPopup;
import com.wellaria.today.SummaryChannel;
import com.wellaria.today.UnscheduledProgramDetail;

public class FavouritesTest extends AppTestSupport {

	/**
	 * One programme's details set a programme favourite, a channel favourite and a reminder. The
	 * watchlist, filtered to reminders only, must then list the programme. Both tabs of the
	 * favourites screen must show it, and tapping the channel row must open that channel's
	 * summary.
	 */
	@Test
	public void favouritesAndRemindersSetOnAProgrammeShowInFavouritesAndTheWatchlist() {
		Homepage home = logIn();
		home.findViewById(R.id.mywatchlist).performClick();
		ActivityController<MyWatchlist> watchlist = nextController(MyWatchlist.class);
		ListView rows = loaded(watchlist.get().findViewById(R.id.list));
		int row = recommendation(rows);
		String title = rowText(rows, row);
		shadowOf(rows).performItemClick(row);
		ActivityController<UnscheduledProgramDetail> details = nextController(UnscheduledProgramDetail.class);
		// The ids are read here, right after the details screen starts, so the later checks
		// compare against this programme and this channel.
		String programme = WellaRiaConstant.Prog_Id, channel = WellaRiaConstant.ChannelID;
		detailsShown(details.get());

		// Both taps go out before any waiting, and the wait below polls until both ids are on the
		// back end, so the two requests may finish in either order.
		details.get().findViewById(R.id.progdetil_likeImg).performClick();
		details.get().findViewById(R.id.channel_fav).performClick();
		setReminder(details.get());
		waitFor("the favourites", () -> BackendServer.start().favouriteProgrammes("1001").contains(programme)
				&& BackendServer.start().favouriteChannels("1001").contains(channel));

		// Pausing and stopping the details is the user leaving it, so the watchlist below goes
		// through restart, start and resume.
		details.pause().stop();
		// The old adapter is kept so the reload can be detected by the adapter instance changing,
		// even if the new rows hold the same data.
		ListAdapter shown = rows.getAdapter();
		watchlist.restart().start().resume();
		waitFor("the watchlist's reload after the change", () -> rows.getAdapter() != shown);
		// Only the reminders box is left ticked. The done button must finish the helper, and the
		// watchlist's pause and resume then apply the stored choice.
		watchlist.get().findViewById(R.id.spnFilterWatchlistFRM).performClick();
		WatchlistFilterHelper filter = next(WatchlistFilterHelper.class);
		filter.chkFavWatchlist.setChecked(false);
		filter.chkRecommendationWatchlist.setChecked(false);
		filter.findViewById(R.id.btnDoneWatchlist).performClick();
		assertTrue(filter.isFinishing());
		watchlist.pause().resume();
		// A change event that arrives late makes this resume reload from the stand-in rather than filter.
		waitFor("the filter's label", () -> "Reminders".equals(((TextView) watchlist.get().findViewById(R.id.spnFilterWatchlistFRM)).getText().toString()));
		// Every row must have isreminder "1". The adapter is read again on each poll, since it may
		// be replaced while waiting.
		waitFor("only reminders", () -> {
			for (int i = 0; i < rows.getAdapter().getCount(); i++) {
				if (!"1".equals(((Programme) rows.getAdapter().getItem(i)).isreminder)) {
					return false;
				}
			}
			return true;
		});
		// loaded() has the row views created so that texts() can find the title among them.
		loaded(rows);
		assertTrue(texts(watchlist.get()).contains(title));

		// home is still the logged-in dashboard from the start of the test, so its favourites
		// button is used directly.
		home.findViewById(R.id.favoritesBtn).performClick();
		FavoriteProgramListMain favourites = next(FavoriteProgramListMain.class);
		loaded(page(favourites, FavoriteProgramList.class));
		assertTrue(texts(favourites).contains(title));
		// Tab 1 selects the channel page. page() finds the list by fragment class, so the index
		// only decides which tab is selected.
		favourites.getSupportActionBar().getTabAt(1).select();
		ListView channels = loaded(page(favourites, FavoriteChannelList.class));
		// The channel row is found by the display name that the back end gives for what is on that
		// channel now.
		shadowOf(channels).performItemClick(rowOf(channels, BackendServer.start().nowOn(channel).get("channeldisplayname")));
		next(SummaryChannel.class);
		// Opening the summary leaves the tapped channel's id in RegionalchannelId, and it must be
		// the channel favourited earlier.
		assertEquals(channel, WellaRiaConstant.RegionalchannelId);
	}

	/**
	 * A recommendation is favourited, then opened again from the favourites list and unfavourited
	 * there. After the favourites screen resumes, its list must hold exactly one row fewer and
	 * must no longer show the title.
	 */
	@Test
	public void unfavouritingFromAFavouriteRowDropsItFromTheListOnReturn() {
		Homepage home = logIn();
		home.findViewById(R.id.mywatchlist).performClick();
		ListView recommended = loaded(next(MyWatchlist.class).findViewById(R.id.list));
		int row = recommendation(recommended);
		String title = rowText(recommended, row);
		shadowOf(recommended).performItemClick(row);
		UnscheduledProgramDetail liked = next(UnscheduledProgramDetail.class);
		String programme = WellaRiaConstant.Prog_Id;
		detailsShown(liked);
		liked.findViewById(R.id.progdetil_likeImg).performClick();
		waitFor("the favourite", () -> BackendServer.start().favouriteProgrammes("1001").contains(programme));

		home.findViewById(R.id.favoritesBtn).performClick();
		ActivityController<FavoriteProgramListMain> favourites = nextController(FavoriteProgramListMain.class);
		ListView rows = loaded(page(favourites.get(), FavoriteProgramList.class));
		// The count before removal is kept so the reload is recognised by the count dropping by
		// one, e.g. 3 rows before and 2 after.
		int count = rows.getAdapter().getCount();
		shadowOf(rows).performItemClick(rowOf(rows, title));
		UnscheduledProgramDetail details = next(UnscheduledProgramDetail.class);
		// Opening the programme from its favourites row must set the same programme id as the
		// first opening did.
		assertEquals(programme, WellaRiaConstant.Prog_Id);
		detailsShown(details);
		// A favourite shows a separate like view. Clicking it must take the programme out of the
		// back end's favourites.
		details.findViewById(R.id.progdetil_likeImgDone).performClick();
		waitFor("the favourite's removal", () -> !BackendServer.start().favouriteProgrammes("1001").contains(programme));

		// The pause and resume are the user returning to the favourites screen, which makes it
		// load its list again.
		favourites.pause().resume();
		// The list is looked up again after the resume instead of reusing rows.
		ListView reloaded = page(favourites.get(), FavoriteProgramList.class);
		waitFor("the reloaded list", () -> reloaded.getAdapter() != null && reloaded.getAdapter().getCount() == count - 1);
		assertFalse(texts(favourites.get()).contains(title));
	}

	/**
	 * With every list unticked, done must be refused: the helper stays open, shows its error view
	 * and writes no isReminders key to WATCHLISTPREF.
	 */
	@Test
	public void theWatchlistFilterKeepsAtLeastOneListOn() {
		logIn().findViewById(R.id.mywatchlist).performClick();
		next(MyWatchlist.class).findViewById(R.id.spnFilterWatchlistFRM).performClick();
		WatchlistFilterHelper filter = next(WatchlistFilterHelper.class);
		filter.chkFavWatchlist.setChecked(false);
		filter.chkReminderWatchlist.setChecked(false);
		filter.chkRecommendationWatchlist.setChecked(false);
		filter.findViewById(R.id.btnDoneWatchlist).performClick();
		assertFalse(filter.isFinishing());
		assertEquals(View.VISIBLE, filter.findViewById(R.id.errorWatchlistHelper).getVisibility());
		assertFalse(filter.getSharedPreferences("WATCHLISTPREF", Context.MODE_PRIVATE).contains("isReminders"));
	}

	/** Sets a reminder on the details; the first time the app asks for the reminder type, Notification is chosen. */
	private static void setReminder(UnscheduledProgramDetail details) {
		// The reminder count is taken first, so a new reminder is recognised by the count growing,
		// whatever reminders already existed.
		int before = BackendServer.start().reminders("1001").size();
		details.findViewById(R.id.progdetil_clockImg).performClick();
		// Idling runs the click's posted work so that any popup start is already queued.
		// peekNextStartedActivity leaves the intent in the queue for next() to take.
		ShadowLooper.idleMainLooper();
		Intent asked = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		if (asked != null && asked.getComponent().getClassName().equals(ReminderAlertPopup.class.getName())) {
			ReminderAlertPopup type = next(ReminderAlertPopup.class);
			type.chkNotificationReminder.setChecked(true);
			type.findViewById(R.id.btnDoneWatchlist).performClick();
			waitFor("the reminder type", type::isFinishing);
			// With the type chosen, the clock is tapped again so the reminder itself is requested.
			// Without the popup, the first tap alone has to add it.
			details.findViewById(R.id.progdetil_clockImg).performClick();
		}
		waitFor("the reminder", () -> BackendServer.start().reminders("1001").size() > before);
	}

	/**
	 * The like image having a click listener is the sign used that the details screen is ready to
	 * be tapped.
	 */
	private static void detailsShown(UnscheduledProgramDetail details) {
		waitFor("the programme's details", () -> details.findViewById(R.id.progdetil_likeImg).hasOnClickListeners());
	}

	/**
	 * Waits for a non-empty adapter, then has Robolectric create the row views so item clicks and
	 * view searches work. An empty list keeps the wait going.
	 */
	private static ListView loaded(ListView list) {
		waitFor("the list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		shadowOf(list).populateItems();
		return list;
	}

	/** The first watchlist row that is only a recommendation, neither a favourite nor a reminder yet. */
	private static int recommendation(ListView watchlist) {
		// A row qualifies only if isrecommended is "1" and neither isfavorite nor isreminder is
		// "1". The first such row in list order is returned.
		for (int i = 0; i < watchlist.getAdapter().getCount(); i++) {
			Programme p = (Programme) watchlist.getAdapter().getItem(i);
			if (p.isrecommended.equals("1") && !p.isfavorite.equals("1") && !p.isreminder.equals("1")) return i;
		}
		throw new AssertionError("no recommendation");
	}

	/** The first text of a row, its title. */
	private static String rowText(ListView list, int row) {
		// A fresh row view is built by the adapter with no recycled view, so the text comes from
		// the item's data rather than from a view on screen.
		return firstText(list.getAdapter().getView(row, null, list));
	}

	/**
	 * The first row whose title matches is returned, so with duplicate titles the earliest row
	 * wins. A title that is absent fails the test.
	 */
	private static int rowOf(ListView list, String title) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (title.equals(rowText(list, i))) return i;
		}
		throw new AssertionError(title + " not listed");
	}

	/**
	 * A depth-first search: a TextView with non-empty text is returned at once, otherwise the
	 * children are tried in order and the first non-null result wins. Null means there is no text
	 * anywhere below.
	 */
	private static String firstText(View v) {
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) return ((TextView) v).getText().toString();
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				String t = firstText(((android.view.ViewGroup) v).getChildAt(i));
				if (t != null) return t;
			}
		}
		return null;
	}

	/** The list of the favourites page held by the given fragment class. */
	private static ListView page(FragmentActivity activity, Class<? extends Fragment> page) {
		// Idling first lets pending fragment work finish, so getFragments() includes the page just
		// selected.
		ShadowLooper.idleMainLooper();
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			// The first fragment of the given class is used, and its view must already exist
			// because getView() is dereferenced.
			if (page.isInstance(f)) return f.getView().findViewById(R.id.list);
		}
		throw new AssertionError(page.getSimpleName() + " not shown");
	}

	/** Like next(), keeping the controller so that the screen can be paused and resumed as the user leaves and returns. */
	private static <T extends Activity> ActivityController<T> nextController(Class<T> expected) {
		// A one-element array lets the lambda keep the intent it polled, since a local captured by
		// a lambda must be effectively final.
		Intent[] started = new Intent[1];
		waitFor(expected.getSimpleName() + " to start", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity()) != null);
		// The intent taken from the queue must start the expected class, or the test fails here.
		assertEquals(expected.getName(), started[0].getComponent().getClassName());
		// setup() takes the activity through create, start and resume. The controller is returned
		// so that callers can pause, stop or restart the screen later.
		return Robolectric.buildActivity(expected, started[0]).setup();
	}
}
