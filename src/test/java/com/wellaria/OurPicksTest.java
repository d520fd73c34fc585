/*
 * Tests the two-page Our Picks screen opened from the dashboard. The first page is checked for
 * editor's picks and the second for new shows, and tapping a new show opens its details. Each
 * page's list is reached through the fragment that the pager's FragmentStatePagerAdapter returns.
 * page reads that list until rows arrive and all meet a condition. One test filters the first page
 * by language and hands the picker's result back by hand; another checks the page count after a
 * one-language movies wall.
 */
package com.wellaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.CompoundButton;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;

import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.Programme;
import com.wellaria.helper.SearchSelectiveFilterHelper;
import com.wellaria.me.Homepage;
import com.wellaria.me.LogInScreen;
import com.wellaria.me.R;
import com.wellaria.today.ExploreViewpager;
import com.wellaria.today.OurPicksMain;
import com.wellaria.today.UnscheduledProgramDetail;

public class OurPicksTest extends AppTestSupport {

	private static ViewPager pager(Activity activity) {
		return (ViewPager) activity.findViewById(R.id.pager);
	}

	private static ListView list(OurPicksMain picks, int position) {
		// Reads the list from the view of the fragment that the adapter's getItem returns for that
		// position.
		return (ListView) ((FragmentStatePagerAdapter) pager(picks).getAdapter()).getItem(position).getView().findViewById(R.id.listourpicks);
	}

	/** The programmes a page lists once they have come in and all hold for the condition. */
	private static List<Programme> page(OurPicksMain picks, int position, String what, Predicate<Programme> each) {
		List<Programme> shown = new ArrayList<>();
		waitFor(what, () -> {
			// shown is cleared on every check so it holds only the latest read. While the adapter
			// is null the loop adds nothing and the wait continues.
			shown.clear();
			ListView list = list(picks, position);
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				shown.add((Programme) list.getAdapter().getItem(i));
			}
			// An empty list never counts as done, so even the condition p -> true waits for rows.
			return !shown.isEmpty() && shown.stream().allMatch(each);
		});
		return shown;
	}

	private static List<String> names(List<Programme> programmes) {
		List<String> names = new ArrayList<>();
		programmes.forEach(p -> names.add(p.programmename));
		return names;
	}

	private static OurPicksMain openOurPicks(Homepage home) {
		home.findViewById(R.id.editorsPickBtn).performClick();
		OurPicksMain picks = next(OurPicksMain.class);
		// Idling the main looper lets the pager create its pages before any list is read.
		shadowOf(Looper.getMainLooper()).idle();
		return picks;
	}

	@Test
	public void editorsPicksThenNewShowsThenOneProgramme() {
		OurPicksMain picks = openOurPicks(logIn());
		List<String> editors = names(page(picks, 0, "editor's picks", p -> true));
		// Football Live belongs only to the first page and Midnight Express Run only to the
		// second, which tells the pages apart. The list of names is the failure message.
		assertTrue(editors.toString(), editors.contains("Football Live") && !editors.contains("Midnight Express Run"));

		pager(picks).setCurrentItem(1);
		List<Programme> newShows = page(picks, 1, "new shows", p -> true);
		assertTrue(names(newShows).toString(), names(newShows).contains("Midnight Express Run") && !names(newShows).contains("Football Live"));

		// Row 1 of the second page is tapped. Its programid and starttime are then expected in
		// WellaRiaConstant.
		shadowOf(list(picks, 1)).populateItems();
		shadowOf(list(picks, 1)).performItemClick(1);
		next(UnscheduledProgramDetail.class);
		assertEquals(newShows.get(1).programid, WellaRiaConstant.Prog_Id);
		assertEquals(newShows.get(1).starttime, WellaRiaConstant.StartTime);
	}

	@Test
	public void theLanguageFilterReloadsEditorsPicksForTheChosenLanguages() {
		OurPicksMain picks = openOurPicks(logIn());
		page(picks, 0, "editor's picks in both languages", p -> true);

		// The filter action must be found among the window's action items, and its picker is the
		// next started activity.
		assertTrue(tapActionItem(picks.getWindow().getDecorView(), WellaRiaConstant.ACTION_FILTER));
		SearchSelectiveFilterHelper filter = next(SearchSelectiveFilterHelper.class);
		((CompoundButton) filter.findViewById(1)).setChecked(false); // sorted: Arabic, English
		filter.findViewById(R.id.btnDoneSearchSelectiveHelper).performClick();
		// The picker's starting intent identifies the request when its result is replayed on the
		// picks screen.
		shadowOf(picks).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
		// Every row must now be Arabic, whereas the earlier page call accepted any language.
		page(picks, 0, "Arabic editor's picks only", p -> "Arabic".equals(p.languagename));
	}

	@Test
	public void afterAOneLanguageMoviesWallOurPicksStillHasBothPages() {
		// The new user logs in and opens the movies wall, whose pager has a single page.
		dashboard().findViewById(R.id.loginTopMain).performClick();
		submitLogin(next(LogInScreen.class), "new@tv-schedule.example", "new123");
		Homepage home = next(Homepage.class);
		home.findViewById(R.id.btnWall).performClick();
		assertEquals(1, pager(next(ExploreViewpager.class)).getAdapter().getCount());

		// Our Picks opened after that must still have two pages, so the wall's page count does not
		// carry over.
		OurPicksMain picks = openOurPicks(home);
		assertEquals(2, pager(picks).getAdapter().getCount());
		pager(picks).setCurrentItem(1);
		page(picks, 1, "new shows", p -> true);
	}
}
