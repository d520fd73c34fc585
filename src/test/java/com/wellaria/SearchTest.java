/*
 * Drives search from the dashboard and from the search results screen. It covers box suggestions,
 * free-text searches, empty and unmatched searches, and the filter screen's operator and language
 * switches. The helpers wait for the box's suggestions, type text and collect suggestions once all
 * of them contain it, tap one in the latest list popup, and read result names or languages from
 * the results list. Tests follow started screens with next, or read the next started intent
 * directly, and check the programme or channel ids left in WellaRiaConstant. The filter helper
 * keeps the adapter shown before filtering, so it can wait for a new one after the search screen
 * resumes.
 */
package com.wellaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;

import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.helper.SearchFilterHelper;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;
import com.wellaria.today.ListFields;
import com.wellaria.today.SearchProgramDetail;
import com.wellaria.today.SummaryChannel;
import com.wellaria.today.UnscheduledProgramDetail;

import in.wptrafficanalyzer.autocompletetextviewdemo.CustomAutoCompleteTextView;

public class SearchTest extends AppTestSupport {

	private static CustomAutoCompleteTextView searchBox(Activity screen) {
		CustomAutoCompleteTextView box = (CustomAutoCompleteTextView) screen.findViewById(R.id.dashboard_search);
		// At least one suggestion must be loaded before typing, so filtering has data to work on.
		// The box is then focused for its drop-down.
		waitFor("the suggestions to load", () -> box.getAdapter() != null && box.getAdapter().getCount() > 0);
		box.requestFocus();
		return box;
	}

	/** Types into the box and returns the suggestions shown, in order. */
	private static List<String> type(CustomAutoCompleteTextView box, String text) {
		box.setText(text);
		List<String> out = new ArrayList<>();
		// The list is rebuilt on each poll and passes only once every suggestion contains the
		// text, case ignored. Suggestions left from a previous text keep the wait going. An empty
		// adapter passes at once, since allMatch is true on an empty stream.
		waitFor("suggestions for " + text, () -> {
			out.clear();
			ListAdapter a = box.getAdapter();
			for (int i = 0; i < a.getCount(); i++) {
				// Each item is a map whose "txt" entry is the shown label.
				out.add(String.valueOf(((Map<?, ?>) a.getItem(i)).get("txt")));
			}
			return out.stream().allMatch(s -> s.toLowerCase().contains(text.toLowerCase()));
		});
		box.showDropDown();
		return out;
	}

	/** Taps a suggestion in the drop-down. */
	private static void pick(List<String> shown, String suggestion) {
		// Clicks by the label's position in the list that type returned. A label not in that list
		// gives index -1.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(shown.indexOf(suggestion));
	}

	private static List<String> results(SearchProgramDetail screen) {
		ListView list = (ListView) screen.findViewById(R.id.list);
		waitFor("the search results", () -> list.getAdapter() != null);
		List<String> out = new ArrayList<>();
		// Stops at once when the list is hidden, so a search with no result returns an empty list.
		for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getAdapter().getCount(); i++) {
			out.add(((ListFields) list.getAdapter().getItem(i)).getName());
		}
		// The back end orders them by the coming airings, which move with the clock.
		Collections.sort(out);
		return out;
	}

	/** The languages of the rows the search screen shows, once a new result replaces the one shown. */
	private static List<String> languagesAfter(SearchProgramDetail screen, ListAdapter shown) {
		ListView list = (ListView) screen.findViewById(R.id.list);
		// Compares by identity and waits until the adapter object differs from the one passed in.
		// Passing null makes it wait only for the first adapter.
		waitFor("the search results", () -> list.getAdapter() != shown);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.add(((ListFields) list.getAdapter().getItem(i)).getprogLanguage());
		}
		return out;
	}

	/** Opens the filter from the search screen, unticks the operator filter, sets the language filter, Done, and back. */
	private static List<String> filter(ActivityController<SearchProgramDetail> search, boolean language) {
		// Kept before opening the filter, so the wait afterwards can tell when the search has run
		// again.
		ListAdapter shown = ((ListView) search.get().findViewById(R.id.list)).getAdapter();
		search.get().findViewById(R.id.filter).performClick();
		SearchFilterHelper filter = next(SearchFilterHelper.class);
		CheckBox operatorBox = (CheckBox) filter.findViewById(R.id.chkOperator), languageBox = (CheckBox) filter.findViewById(R.id.chkLanguage);
		// performClick toggles the box, so it is clicked only when ticked, leaving the operator
		// filter off.
		if (operatorBox.isChecked()) {
			operatorBox.performClick();
		}
		// Clicks only when the box's state differs from the wanted one. For example, ticked with
		// language false gives one click and leaves it off.
		if (languageBox.isChecked() != language) {
			languageBox.performClick();
		}
		filter.findViewById(R.id.btnDoneSearchHelper).performClick();
		assertTrue(filter.isFinishing());
		// Pausing and resuming the search screen brings it back after the filter finishes. The
		// assertions expect a new result set after the resume.
		search.pause().resume();
		return languagesAfter(search.get(), shown);
	}

	private static String startedScreen() {
		// The class name of the next queued started activity, or null when none was started.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return started == null ? null : started.getComponent().getClassName();
	}

	@Test
	public void aProgrammeSuggestionOnTheDashboardOpensItsDetails() {
		CustomAutoCompleteTextView box = searchBox(logIn());
		List<String> shown = type(box, "Plan");
		// Both suggestions contain "Plan", and they are compared in the order shown.
		assertEquals(List.of("Cartoon Planet", "Planet Oceans"), shown);
		pick(shown, "Planet Oceans");
		next(UnscheduledProgramDetail.class);
		// Picking the programme must leave its id, 230, in Prog_Id.
		assertEquals("230", WellaRiaConstant.Prog_Id);
	}

	@Test
	public void aChannelSuggestionOpensTheChannelAndAPersonRunsACastSearch() {
		Homepage home = logIn();
		CustomAutoCompleteTextView box = searchBox(home);
		// Cartoon Planet is picked as a channel, so the channel screen starts instead of programme
		// details.
		pick(type(box, "Cartoon"), "Cartoon Planet");
		assertEquals(SummaryChannel.class.getName(), startedScreen());
		// The expected name comes from the back end's current listing for that channel, not from a
		// literal.
		assertEquals(BackendServer.start().nowOn("Cartoon Planet").get("channelname"), WellaRiaConstant.ChannelName);

		// A person suggestion runs a cast search. results() sorts the names before they are
		// compared.
		pick(type(box, "Ava"), "Ava Stone");
		assertEquals(List.of("City Lights", "The Last Horizon"), results(next(SearchProgramDetail.class)));

		// A word typed afterwards is a free-text search again.
		box.setText("Paper");
		// Enter on the box starts the free-text search without the search button.
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals(List.of("Paper Moons"), results(next(SearchProgramDetail.class)));
	}

	@Test
	public void searchingAWordListsItsResultsAndARowOpensTheProgramme() {
		Homepage home = logIn();
		((TextView) home.findViewById(R.id.dashboard_search)).setText("oceans");
		home.findViewById(R.id.searchBtn).performClick();
		SearchProgramDetail screen = next(SearchProgramDetail.class);
		assertEquals(List.of("Planet Oceans"), results(screen));
		ListView list = (ListView) screen.findViewById(R.id.list);
		// Populates the rows, so the click at position 0 reaches a real row view.
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(0);
		next(UnscheduledProgramDetail.class);
		assertEquals("230", WellaRiaConstant.Prog_Id);

		// The search screen's own box suggests too.
		CustomAutoCompleteTextView box = searchBox(screen);
		pick(type(box, "Ava"), "Ava Stone");
		assertEquals(List.of("City Lights", "The Last Horizon"), results(next(SearchProgramDetail.class)));
	}

	@Test
	public void anEmptySearchAsksForTextAndNoMatchShowsTheNoDataText() {
		Homepage home = logIn();
		// With the box empty, the search button shows an alert and starts no screen.
		home.findViewById(R.id.searchBtn).performClick();
		assertEquals("Please enter search text!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(startedScreen());

		((TextView) home.findViewById(R.id.dashboard_search)).setText("zzqx");
		home.findViewById(R.id.searchBtn).performClick();
		SearchProgramDetail screen = next(SearchProgramDetail.class);
		View panel = screen.findViewById(R.id.rlnoprograms);
		waitFor("the no-result panel", () -> panel.getVisibility() == View.VISIBLE);
		// Two spaces come before the quoted keyword, and startsWith allows text after it.
		assertTrue(((TextView) screen.findViewById(R.id.no_programs)).getText().toString().startsWith("No programs found for keyword  \"zzqx\""));
	}

	@Test
	public void theFilterSearchesAgainWithTheLanguageFilterOffAndOn() {
		Homepage home = logIn();
		((TextView) home.findViewById(R.id.dashboard_search)).setText("drama");
		home.findViewById(R.id.searchBtn).performClick();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The started intent is read directly and given its own controller, so filter can pause
		// and resume this same activity.
		ActivityController<SearchProgramDetail> search = Robolectric.buildActivity(SearchProgramDetail.class, started).setup();
		// The demo account's languages are English and Arabic, and its operator carries no Hindi channel.
		assertFalse(languagesAfter(search.get(), null).contains("Hindi"));
		// With both the operator and language filters off, Hindi results appear.
		assertTrue(filter(search, false).contains("Hindi"));
		// With the language filter back on, results remain but none is Hindi.
		List<String> filtered = filter(search, true);
		assertFalse(filtered.isEmpty());
		assertFalse(filtered.contains("Hindi"));
	}
}
