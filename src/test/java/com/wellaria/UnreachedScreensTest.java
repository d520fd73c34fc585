/*
 * Robolectric tests that build activities or a fragment directly, wait for their lists to fill
 * from the back end, then tap rows or buttons. They check which activity the app started next and
 * which values the screens left in WellaRiaConstant's static fields. The tests share those static
 * fields, and some set WellaRiaConstant.isFromStart before building a screen. loaded and names are
 * the local helpers; waitFor and started come from AppTestSupport. Two tests read private thread
 * fields by reflection, so renaming those fields breaks them.
 */
package com.wellaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.wellaria.broadcaster.ChannelFavBroadcastEvent;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.Category;
import com.wellaria.gson.Channel;
import com.wellaria.gson.Programme;
import com.wellaria.me.R;
import com.wellaria.soap.SOAPExample;
import com.wellaria.today.ChannelCategories;
import com.wellaria.today.ChannelCategoryDetails;
import com.wellaria.today.NewProgramAndPremier;
import com.wellaria.today.OurPicks;
import com.wellaria.today.PlayingToday;
import com.wellaria.today.SummaryChannel;
import com.wellaria.today.TrendingPrograms;
import com.wellaria.today.TvListingAllOLD;
import com.wellaria.today.UnscheduledProgramDetail;

/** Screens that nothing starts, opened directly; each shows the stand-in's list, and a tap opens what the code names. */
public class UnreachedScreensTest extends AppTestSupport {

	@Test
	public void premieresListTheUpcomingPremieres() {
		// setup() runs create, start and resume, so any loading begun in those callbacks is
		// already under way.
		NewProgramAndPremier premieres = Robolectric.buildActivity(NewProgramAndPremier.class).setup().get();
		ListAdapter rows = loaded(premieres, R.id.list);
		List<String> names = names(rows);
		assertTrue(names.toString(), names.contains("Midnight Express Run"));
		// "The Last Horizon" is in the editors' picks (see ourPicksShowsEditorsPicksThenNewShows)
		// and must not show up among the premieres.
		assertTrue(names.toString(), !names.contains("The Last Horizon"));
		((ListView) premieres.findViewById(R.id.list)).performItemClick(null, 1, 1);
		// The tap above passes a null view with position 1 and id 1, so the listener should take
		// row 1 of the adapter.
		assertEquals(UnscheduledProgramDetail.class.getName(), started());
		// The tapped row's programid and scheduleid are handed over through static fields, not
		// intent extras, so the test reads them back from WellaRiaConstant.
		assertEquals(((Programme) rows.getItem(1)).programid, WellaRiaConstant.Prog_Id);
		assertEquals(((Programme) rows.getItem(1)).scheduleid, WellaRiaConstant.EXPLORE_SCHEDULE_ID);
	}

	@Test
	public void premieresAndTrendingTellTheAppTheyStartedNotPaused() {
		List<Activity> started = new ArrayList<>(), paused = new ArrayList<>();
		// Registered before either screen is built, so the callbacks see every lifecycle step of
		// both screens.
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityStarted(Activity a) { started.add(a); }
			public void onActivityPaused(Activity a) { paused.add(a); }
			public void onActivityCreated(Activity a, Bundle b) {}
			public void onActivityResumed(Activity a) {}
			public void onActivityStopped(Activity a) {}
			public void onActivitySaveInstanceState(Activity a, Bundle b) {}
			public void onActivityDestroyed(Activity a) {}
		});
		Activity premieres = Robolectric.buildActivity(NewProgramAndPremier.class).setup().get();
		Activity trending = Robolectric.buildActivity(TrendingPrograms.class).setup().get();
		// The exact list means each screen reports onActivityStarted once, in build order, and
		// nothing else starts in between.
		assertEquals(List.of(premieres, trending), started);
		assertEquals(List.of(), paused);
	}

	@Test
	public void cancelledLoadingPostsNothingToTheClosedScreen() throws Exception {
		// Private field holding each screen's fetch thread, read by reflection below; Map.of gives
		// no fixed order, so the two screens may run either way round.
		Map<Class<? extends Activity>, String> fetchThreads = Map.of(TrendingPrograms.class, "t", NewProgramAndPremier.class, "fetchThread");
		for (Map.Entry<Class<? extends Activity>, String> screen : fetchThreads.entrySet()) {
			// Only create() runs, which is enough to show the loading dialog and start the fetch.
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen.getKey()).create();
			// getLatestDialog is the most recently shown dialog, here the loading dialog of the
			// screen just created.
			ShadowDialog.getLatestDialog().cancel();
			controller.destroy();
			Field fetch = screen.getKey().getDeclaredField(screen.getValue());
			fetch.setAccessible(true);
			((Thread) fetch.get(controller.get())).join(30000);
			// The join waits up to 30 s for the fetch to end; idling then runs anything it posted,
			// which must neither set an adapter nor keep the screen from finishing.
			ShadowLooper.idleMainLooper();
			assertTrue(controller.get().isFinishing());
			assertNull(((ListView) controller.get().findViewById(R.id.list)).getAdapter());
		}
	}

	@Test
	public void playingTodayListsTodaysProgrammes() throws InterruptedException {
		ActivityController<PlayingToday> today = Robolectric.buildActivity(PlayingToday.class).setup();
		ListAdapter rows = loaded(today.get(), R.id.list);
		for (int i = 0; i < rows.getCount(); i++) {
			// The default tab shows films: every row must be a film airing today.
			assertTrue(((Programme) rows.getItem(i)).timestring, ((Programme) rows.getItem(i)).timestring.endsWith("Today"));
			assertEquals("Film", ((Programme) rows.getItem(i)).genre);
		}
		// Keeps the reference to the static array, which the news load replaces with a new array.
		String[] filmNames = PlayingToday.prograName;
		today.get().findViewById(R.id.buttonPTNews).performClick();
		// The news has arrived but its rows are not shown yet: a tap still opens the film row.
		for (long end = System.currentTimeMillis() + 30000; (PlayingToday.prograName == filmNames
				|| shadowOf(Looper.getMainLooper()).isIdle()) && System.currentTimeMillis() < end;) Thread.sleep(20);
		((ListView) today.get().findViewById(R.id.list)).performItemClick(null, 0, 0);
		// The wait above ends once prograName is a new array and the main looper has work queued,
		// or after 30 s. The tap therefore lands on row 0 of the film adapter, so Prog_Id is
		// compared with rows, not with the news.
		assertEquals(((Programme) rows.getItem(0)).programid, WellaRiaConstant.Prog_Id);
		// Compares adapter identity, since the news comes in a new adapter object.
		waitFor("the news", () -> ((ListView) today.get().findViewById(R.id.list)).getAdapter() != rows);
		ListAdapter news = loaded(today.get(), R.id.list);
		for (int i = 0; i < news.getCount(); i++) assertEquals("News", ((Programme) news.getItem(i)).genre);
		today.pause().stop().destroy();
	}

	@Test
	public void trendingProgrammesOpenTheTappedProgramme() {
		TrendingPrograms trending = Robolectric.buildActivity(TrendingPrograms.class).setup().get();
		ListAdapter rows = loaded(trending, R.id.list);
		((ListView) trending.findViewById(R.id.list)).performItemClick(null, 1, 1);
		// Same handover as for premieres: row 1's ids go into the static fields.
		assertEquals(UnscheduledProgramDetail.class.getName(), started());
		assertEquals(((Programme) rows.getItem(1)).programid, WellaRiaConstant.Prog_Id);
		assertEquals(((Programme) rows.getItem(1)).scheduleid, WellaRiaConstant.EXPLORE_SCHEDULE_ID);
	}

	@Test
	public void channelCategoriesListTheHeadendsGenres() {
		ChannelCategories categories = Robolectric.buildActivity(ChannelCategories.class).setup().get();
		ListAdapter rows = loaded(categories, R.id.list);
		List<String> genres = new ArrayList<>();
		// Rows are read in list order, so genres.get(1) is the category at the tapped position 1.
		for (int i = 0; i < rows.getCount(); i++) genres.add(((Category) rows.getItem(i)).categoryname);
		assertTrue(genres.toString(), genres.contains("News") && genres.contains("Movies") && genres.contains("Kids"));
		((ListView) categories.findViewById(R.id.list)).performItemClick(null, 1, 1);
		assertEquals(ChannelCategoryDetails.class.getName(), started());
		// The category is handed over by name in a static field.
		assertEquals(genres.get(1), WellaRiaConstant.channelCategory);
	}

	@Test
	public void ourPicksShowsEditorsPicksThenNewShows() {
		OurPicks picks = Robolectric.buildActivity(OurPicks.class).setup().get();
		ListAdapter rows = loaded(picks, R.id.listourpicks);
		assertTrue(names(rows).contains("The Last Horizon"));
		((ListView) picks.findViewById(R.id.listourpicks)).performItemClick(null, 0, 0);
		assertEquals(UnscheduledProgramDetail.class.getName(), started());
		assertEquals(((Programme) rows.getItem(0)).programid, WellaRiaConstant.Prog_Id);

		picks.findViewById(R.id.newshows).performClick();
		ListView list = picks.findViewById(R.id.listourpicks);
		// The old adapter stays set until the new one replaces it, so the wait needs both a
		// different adapter and at least one row.
		waitFor("the new shows", () -> list.getAdapter() != rows && list.getAdapter().getCount() > 0);
		assertTrue(names(list.getAdapter()).contains("Midnight Express Run"));
		list.performItemClick(null, 0, 0);
		assertEquals(UnscheduledProgramDetail.class.getName(), started());
		// getAdapter() is read again because the list now holds the new-shows adapter.
		assertEquals(((Programme) list.getAdapter().getItem(0)).programid, WellaRiaConstant.Prog_Id);
	}

	@Test
	public void oldTvListingShowsAllChannelsAndOpensOne() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		TvListingAllOLD all = new TvListingAllOLD();
		// commitNow attaches the fragment synchronously, so its view is in the host's content
		// frame before fragmentBecameVisible is called.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, all).commitNow();
		all.fragmentBecameVisible();
		// The fragment's list is found through the host activity, whose view tree holds it.
		ListAdapter rows = loaded(host, R.id.list);
		Channel first = (Channel) rows.getItem(0);
		((ListView) host.findViewById(R.id.list)).performItemClick(null, 0, 0);
		assertEquals(SummaryChannel.class.getName(), started());
		// The tapped channel is handed over through WellaRiaConstant.RegionalchannelId.
		assertEquals(first.channelid, WellaRiaConstant.RegionalchannelId);
	}

	@Test
	public void oldTvListingRebuildsItsViewWhileKept() {
		// Static flag, still set for any test that runs later in the same JVM.
		WellaRiaConstant.isFromStart = true;
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		TvListingAllOLD all = new TvListingAllOLD();
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, all).commitNow();
		// Detaching and re-attaching destroys the fragment's view and builds it again while the
		// fragment instance is kept.
		host.get().getSupportFragmentManager().beginTransaction().detach(all).commitNow();
		host.get().getSupportFragmentManager().beginTransaction().attach(all).commitNow();
		assertTrue(all.getView() != null);
		host.pause().stop().destroy();
	}

	@Test
	public void oldTvListingTakesAFavouriteChangeBeforeItsListLoads() {
		WellaRiaConstant.isFromStart = true;
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		TvListingAllOLD all = new TvListingAllOLD();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, all).commitNow();
		// Called right after the fragment is added, before any list has loaded; the test passes if
		// this throws nothing.
		all.refreshList(new ChannelFavBroadcastEvent("true", "101", "DesertNews"));
	}

	@Test
	public void soapExampleCallsWithThreeStringsWithoutError() {
		SOAPExample soap = Robolectric.buildActivity(SOAPExample.class).setup().get();
		// Waits until no thread exists whose class is nested in SOAPExample (name prefix
		// "SOAPExample$"), i.e. the call's thread has ended.
		waitFor("the call to end", () -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getName().startsWith(SOAPExample.class.getName() + "$")));
		// Runs what the ended call posted to the main thread before the text is read.
		ShadowLooper.idleMainLooper();
		assertEquals("", ((TextView) soap.findViewById(R.id.text1)).getText().toString());
	}

	/** The list's adapter once it holds rows. */
	private static ListAdapter loaded(Activity screen, int list) {
		// The view is looked up on each poll, and an adapter set with no rows does not count as
		// loaded.
		waitFor("the list", () -> ((ListView) screen.findViewById(list)).getAdapter() != null
				&& ((ListView) screen.findViewById(list)).getAdapter().getCount() > 0);
		return ((ListView) screen.findViewById(list)).getAdapter();
	}

	private static List<String> names(ListAdapter rows) {
		List<String> out = new ArrayList<>();
		// Every row is cast to Programme, so a list of another row type throws ClassCastException.
		for (int i = 0; i < rows.getCount(); i++) out.add(((Programme) rows.getItem(i)).programmename);
		return out;
	}

	/** The class of the next activity the app started. */
}
