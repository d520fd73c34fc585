/*
 * Robolectric tests of a genre's best-programmes list, opened from the dashboard's genres.
 * openGenre() finds the genre row by its name and taps it. rows() polls the list until it is
 * non-empty and every row meets a condition, which is how a day change or a language filter is
 * known to have taken effect. TOMORROW is the date one day ahead in the default time zone, and
 * tomorrow's programme times must start with it.
 */
package com.wellaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CompoundButton;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;

import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.Genre;
import com.wellaria.helper.SearchSelectiveFilterHelper;
import com.wellaria.me.R;
import com.wellaria.today.Categoriesdetail;
import com.wellaria.today.ListFields;
import com.wellaria.today.RegionaChannelBestSelectList;
import com.wellaria.today.UnscheduledProgramDetail;

public class GenresTest extends AppTestSupport {

	/**
	 * 86400000 ms is 24 hours, and the date is formatted as yyyy-MM-dd to match the start of each
	 * programme time string.
	 */
	private static final String TOMORROW = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));

	/** Opens the genres from the dashboard and the named genre's best programmes. */
	private static RegionaChannelBestSelectList openGenre(String name) {
		logIn().findViewById(R.id.categoriesBtn).performClick();
		ListView genres = (ListView) next(Categoriesdetail.class).findViewById(R.id.list);
		waitFor("the genres", () -> genres.getAdapter() != null && genres.getAdapter().getCount() > 0);
		// The scan starts at row 0 and stops at the first genre whose name matches exactly.
		int position = 0;
		while (!((Genre) genres.getAdapter().getItem(position)).name.equals(name)) {
			position++;
		}
		shadowOf(genres).populateItems();
		shadowOf(genres).performItemClick(position);
		return next(RegionaChannelBestSelectList.class);
	}

	/** The rows once they have come in and all hold for the condition. */
	private static List<ListFields> rows(RegionaChannelBestSelectList best, String what, Predicate<ListFields> each) {
		ListView list = (ListView) best.findViewById(R.id.list);
		List<ListFields> shown = new ArrayList<>();
		// The list is rebuilt on each poll, since the adapter can be replaced while loading. An
		// empty list never counts as done, so even the always-true condition waits for rows.
		waitFor(what, () -> {
			shown.clear();
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				shown.add((ListFields) list.getAdapter().getItem(i));
			}
			return !shown.isEmpty() && shown.stream().allMatch(each);
		});
		return shown;
	}

	/**
	 * The action button opens the day choices, and Second is the choice whose rows must fall on
	 * TOMORROW.
	 */
	private static void pickTomorrow(RegionaChannelBestSelectList best) {
		best.findViewById(R.id.mainActionButton).performClick();
		best.findViewById(R.id.Second).performClick();
	}

	/**
	 * The Sport list must be titled Best of Sport and list Football Live but not The Last Horizon.
	 * After tomorrow is picked, tapping the first row must open its details with that row's start
	 * time.
	 */
	@Test
	public void aGenresProgrammesThenAnotherDayThenOne() {
		RegionaChannelBestSelectList best = openGenre("Sport");
		assertTrue(texts(best).contains("Best of Sport"));
		List<String> names = new ArrayList<>();
		rows(best, "the sport programmes", p -> true).forEach(p -> names.add(p.getName()));
		assertTrue(names.toString(), names.contains("Football Live") && !names.contains("The Last Horizon"));

		pickTomorrow(best);
		List<ListFields> tomorrow = rows(best, "tomorrow's sport programmes", p -> p.getprogTime().startsWith(TOMORROW));

		ListView list = (ListView) best.findViewById(R.id.list);
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(0);
		next(UnscheduledProgramDetail.class);
		// The details screen leaves the opened programme's start time in StartTime, and it must
		// match the first of tomorrow's rows.
		assertEquals(tomorrow.get(0).getprogTime(), WellaRiaConstant.StartTime);
	}

	/**
	 * Filtering the films down to Arabic must still hold after switching to tomorrow.
	 */
	@Test
	public void theLanguageFilterHoldsForTheNextDayPicked() {
		RegionaChannelBestSelectList best = openGenre("Film");
		rows(best, "films in both languages", p -> true);

		assertTrue(tapActionItem(best.getWindow().getDecorView(), WellaRiaConstant.ACTION_FILTER));
		SearchSelectiveFilterHelper filter = next(SearchSelectiveFilterHelper.class);
		((CompoundButton) filter.findViewById(1)).setChecked(false); // sorted: Arabic, English
		filter.findViewById(R.id.btnDoneSearchSelectiveHelper).performClick();
		// The filter's result is passed back to the list screen by hand, since the test drives
		// both activities itself.
		shadowOf(best).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
		rows(best, "Arabic films", p -> "Arabic".equals(p.getprogLanguage()));

		pickTomorrow(best);
		rows(best, "tomorrow's Arabic films", p -> "Arabic".equals(p.getprogLanguage()) && p.getprogTime().startsWith(TOMORROW));
	}
}
