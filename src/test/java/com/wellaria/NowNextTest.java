/*
 * Drives the Now/Next list, reached from the dashboard's tile, through Robolectric: opening it,
 * reading its rows as Programme objects, tapping a row and narrowing it with the language picker.
 * The picker's result is handed back to the list screen by hand. Every test starts from
 * openNowNext, which clicks the tile, takes the next GetprogramDetail and returns once its
 * ListView shows rows. rows and filterTo then read and change that same ListView. Rows are checked
 * against what BackendServer reports and against static WellaRiaConstant fields read after a row
 * is tapped.
 */
package com.wellaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;

import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.Programme;
import com.wellaria.helper.SearchSelectiveFilterHelper;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;
import com.wellaria.today.GetprogramDetail;
import com.wellaria.today.UnscheduledProgramDetail;

public class NowNextTest extends AppTestSupport {

	/** Taps the dashboard's Now/Next tile and waits for the list. */
	private static GetprogramDetail openNowNext(Homepage home) {
		home.findViewById(R.id.nownextbtn).performClick();
		GetprogramDetail screen = next(GetprogramDetail.class);
		ListView list = (ListView) screen.findViewById(R.id.list);
		// The adapter is checked for null before getCount so the condition can be tested before
		// the load ends. A count above zero means rows returns data rather than an empty list.
		waitFor("the now/next list", () -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return screen;
	}

	/**
	 * Copies the adapter's items in order, so index i of the result is list position i. The
	 * adapter is read afresh on each call, so a call made after filtering sees the filtered rows.
	 */
	private static List<Programme> rows(GetprogramDetail screen) {
		ListView list = (ListView) screen.findViewById(R.id.list);
		List<Programme> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.add((Programme) list.getAdapter().getItem(i));
		}
		return out;
	}

	/** The action bar's button for a menu item, as the user sees it. */

	/** Taps the language filter, leaves only the given language switched on in the picker and taps Done. */
	private static List<String> filterTo(GetprogramDetail screen, String language) {
		// The picker is not opened here by the test; it is captured as the request the screen
		// itself made for a result.
		tapActionItem(screen.getWindow().getDecorView(), 7777);
		ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
		// receiveResult below finds the request again from this intent, so the screen is answered
		// under code 9.
		assertEquals(9, asked.requestCode);
		// The picker is built from the screen's own intent, so it lists the languages the screen
		// passed to it. setup takes it through create, start and resume so its switches exist.
		SearchSelectiveFilterHelper picker = Robolectric.buildActivity(SearchSelectiveFilterHelper.class, asked.intent).setup().get();
		LinearLayout switches = (LinearLayout) picker.findViewById(R.id.languageListLinearLayout);
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < switches.getChildCount(); i++) {
			Switch s = (Switch) switches.getChildAt(i);
			shown.add(s.getText().toString());
			// Every switch is set, not only the chosen one, so languages that were on are switched
			// off. With Arabic and English shown and English chosen, only English stays checked.
			s.setChecked(s.getText().toString().equals(language));
		}
		picker.findViewById(R.id.btnDoneSearchSelectiveHelper).performClick();
		// The picker's result is not delivered to the screen automatically; the code and intent
		// the picker set on Done are passed on here.
		shadowOf(screen).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		return shown;
	}

	@Test
	public void nowNextFromTheDashboardListsWhatIsOnAndARowOpensTheProgramme() {
		GetprogramDetail screen = openNowNext(logIn());
		List<Programme> rows = rows(screen);
		// The programme BackendServer reports as on now on World News 24 must appear among the
		// rows.
		String now = BackendServer.start().nowOn("World News 24").get("programmename");
		assertTrue(rows.stream().anyMatch(p -> p.programmename.equals(now)));

		ListView list = (ListView) screen.findViewById(R.id.list);
		// populateItems lays out the rows so that performItemClick finds a child view at position
		// 2, which needs at least three rows.
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(2);
		next(UnscheduledProgramDetail.class);
		// After UnscheduledProgramDetail starts, the tapped row's programid and scheduleid are
		// expected in WellaRiaConstant.
		assertEquals(rows.get(2).programid, WellaRiaConstant.Prog_Id);
		assertEquals(rows.get(2).scheduleid, WellaRiaConstant.EXPLORE_SCHEDULE_ID);
	}

	@Test
	public void aLoggedOutUserWithSavedLanguagesMustLogInToFilter() {
		// Saved languages with no login: the assertion needs tapActionItem to report true, yet no
		// activity may start.
		RuntimeEnvironment.getApplication().getSharedPreferences("PREF_DETAIL", Context.MODE_PRIVATE).edit().putString("LANGUAGE", "Arabic,English").commit();
		GetprogramDetail screen = openNowNext(dashboard());
		assertTrue(tapActionItem(screen.getWindow().getDecorView(), 7777));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void nowNextOpenedAsTheNetworkDropsSaysSo() {
		Homepage home = dashboard();
		home.findViewById(R.id.nownextbtn).performClick();
		// The network goes away after the tap but before the screen is taken, so the screen's load
		// runs with no active network.
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		GetprogramDetail screen = next(GetprogramDetail.class);
		waitFor("the no-network message", () -> {
			AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
			return shown != null && "Netwok not available".equals(String.valueOf(shadowOf(shown).getTitle()));
		});
		// The screen stays open behind the dialog rather than finishing.
		assertFalse(screen.isFinishing());
	}

	@Test
	public void theLanguageFilterKeepsOnlyTheChosenLanguage() {
		GetprogramDetail screen = openNowNext(logIn());
		List<Programme> all = rows(screen);
		// The picker must offer exactly Arabic and English, in that order.
		assertEquals(List.of("Arabic", "English"), filterTo(screen, "English"));
		// A shorter list, rather than a fixed delay, marks that the filtered rows have arrived.
		waitFor("the filtered list", () -> rows(screen).size() < all.size());
		// The expected rows are the English rows of the unfiltered list, by scheduleid and in the
		// same order, so the filter may neither reorder nor drop any of them.
		List<String> english = new ArrayList<>();
		for (Programme p : all) {
			if (p.languagename.equals("English")) {
				english.add(p.scheduleid);
			}
		}
		List<String> shown = new ArrayList<>();
		rows(screen).forEach(p -> shown.add(p.scheduleid));
		assertEquals(english, shown);
	}

	@Test
	public void aFilterThatLeavesNothingShowsThePanelWhoseButtonClearsTheFilter() {
		// This account's languages include one that nothing on the stand-in's line-ups is in.
		GetprogramDetail screen = openNowNext(logIn("tamil@tv-schedule.example", "tamil123"));
		ListView list = (ListView) screen.findViewById(R.id.list);
		// Choosing only Tamil, which matches no row, must hide the list and show the
		// no_data_filter panel.
		assertEquals(List.of("English", "Tamil"), filterTo(screen, "Tamil"));
		View panel = screen.findViewById(R.id.no_data_filter);
		waitFor("the no-data panel", () -> panel.getVisibility() == View.VISIBLE && list.getVisibility() != View.VISIBLE);

		// The panel's button must bring back the unfiltered list, shown by an Arabic row
		// returning.
		screen.findViewById(R.id.btn).performClick();
		waitFor("the whole list again", () -> list.getVisibility() == View.VISIBLE && panel.getVisibility() != View.VISIBLE);
		assertTrue(rows(screen).stream().anyMatch(p -> p.languagename.equals("Arabic")));
	}
}
