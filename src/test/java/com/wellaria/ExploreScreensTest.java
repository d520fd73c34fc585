/*
 * Tests ExploreGetProgramDetails and ExploreTheWall. The detail takes its programme from static
 * WellaRiaConstant fields, so start copies an airing map from BackendServer (programmeid,
 * channelid, starttime, scheduleid) into them before building the activity, and openDetail then
 * waits until the programme name shows. Tests cover favouriting, checking in, reminders gated by
 * the PREF_DETAIL flags, later airings and the hand-over to TVviewing when nobody is logged in;
 * the wall tests its language tabs and a tile tap.
 */
package com.wellaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.Programme;
import com.wellaria.me.PreferenceDetail;
import com.wellaria.me.R;
import com.wellaria.me.TVviewing;
import com.wellaria.today.ExploreGetProgramDetails;
import com.wellaria.today.ExploreTheWall;
import com.wellaria.today.UnscheduledProgramDetail;

/** The full programme detail and the explore wall, started directly with the state their code reads. */
public class ExploreScreensTest extends AppTestSupport {

	@Test
	public void theDetailShowsTheProgrammeAndFavouritesIt() {
		logIn();
		Map<String, String> on = BackendServer.start().nowOn("115");
		ExploreGetProgramDetails detail = openDetail(on);
		// Channel 115 is Star Cinema in the back end's data; after the like, the ViewFlipper must
		// show child 1.
		assertEquals(on.get("programmename"), text(detail, R.id.detailProgram_name));
		assertEquals("Star Cinema", text(detail, R.id.ChannelName));

		detail.findViewById(R.id.progdetil_likeImg).performClick();
		waitFor("the favourite on the back end", () -> BackendServer.start().favouriteProgrammes("1001").contains(on.get("programmeid")));
		assertEquals(1, ((ViewFlipper) detail.findViewById(R.id.viewFlip)).getDisplayedChild());
	}

	@Test
	public void aProgrammeOnAirCanBeCheckedInto() {
		logIn();
		// Channel 122's current programme is on air, so the check-in button is visible; tapping it
		// raises the count shown to "1".
		ExploreGetProgramDetails detail = openDetail(BackendServer.start().nowOn("122"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.checkInBtn).getVisibility());
		detail.findViewById(R.id.checkInBtn).performClick();
		waitFor("the check-in count", () -> "1".equals(text(detail, R.id.checkIntxt)));
	}

	@Test
	public void aReminderNeedsAChosenOptionElseItOpensThePreferences() {
		logIn();
		// With all four remind flags FALSE the clock opens PreferenceDetail; after SMS_REMIND is
		// set TRUE the same detail's clock creates a reminder for the airing's scheduleid.
		prefs().edit().putString("EMAIL_REMIND", "FALSE").putString("SMS_REMIND", "FALSE").putString("PHONE_REMIND", "FALSE")
				.putString("PUSH_REMIND", "FALSE").commit();
		Map<String, String> on = BackendServer.start().nowOn("117");
		ExploreGetProgramDetails detail = openDetail(on);
		detail.findViewById(R.id.progdetil_clockImg).performClick();
		next(PreferenceDetail.class);

		prefs().edit().putString("SMS_REMIND", "TRUE").commit();
		detail.findViewById(R.id.progdetil_clockImg).performClick();
		waitFor("the reminder", () -> BackendServer.start().reminders("1001").stream().anyMatch(r -> r.get("scheduleid").equals(on.get("scheduleid"))));
	}

	@Test
	public void laterAiringsShowTheirChannelAndTimeAndTheirClockSetsAReminder() {
		logIn();
		prefs().edit().putString("EMAIL_REMIND", "FALSE").putString("SMS_REMIND", "TRUE").commit();
		ExploreGetProgramDetails detail = openDetail(BackendServer.start().nowOn("115"));
		detail.findViewById(R.id.nextScheduleTxt).performClick();
		ListView later = detail.findViewById(R.id.listnextSchedule);
		waitFor("the later airings", () -> later.getVisibility() == View.VISIBLE && later.getChildCount() > 0);
		// WellaRiaConstant.nextScheduleList holds the later airings the detail loaded, and row 0
		// must match item 0; for example a start time of 21:30 must appear as "9:30 PM" in the
		// row's time text.
		Programme airing = WellaRiaConstant.nextScheduleList.get(0);
		View row = later.getChildAt(0);
		assertEquals(airing.channeldisplayname, ((TextView) row.findViewById(R.id.nextSchedule_nameTxt)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.nextSchedule_timeTxt)).getText().toString()
				.contains(LocalDateTime.parse(airing.starttime).format(DateTimeFormatter.ofPattern("h:mm a"))));

		View clock = row.findViewById(R.id.progdetil_clockImg);
		assertEquals(View.VISIBLE, clock.getVisibility());
		clock.performClick();
		waitFor("the reminder", () -> BackendServer.start().reminders("1001").stream().anyMatch(r -> r.get("scheduleid").equals(airing.scheduleid)));
		// Setting a reminder from a row leaves the detail open.
		assertTrue(!detail.isFinishing());
	}

	@Test
	public void withoutALoginTheDetailHandsOverToTheLoginPrompt() {
		// start is used without openDetail's wait, since without a login the detail finishes and
		// starts TVviewing instead of loading the programme.
		ExploreGetProgramDetails detail = start(BackendServer.start().nowOn("115"));
		assertTrue(detail.isFinishing());
		assertEquals(TVviewing.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theWallShowsTopRatedFilmsAndATileOpensItsDetails() {
		ExploreTheWall wall = Robolectric.buildActivity(ExploreTheWall.class).setup().get();
		GridView grid = wall.findViewById(R.id.gridview);
		// The wall opens on Hindi films; the English tab replaces them with English ones, all of
		// genre Film.
		waitFor("the Hindi films", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		assertEquals("Hindi", programme(grid, 0).languagename);

		wall.findViewById(R.id.explore_englishTab).performClick();
		waitFor("the English films", () -> grid.getAdapter().getCount() > 0 && "English".equals(programme(grid, 0).languagename));
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			assertEquals("Film", programme(grid, i).genre);
		}
		Programme first = programme(grid, 0);
		// Tapping the first tile must open UnscheduledProgramDetail and copy that tile's programid
		// and scheduleid into WellaRiaConstant.Prog_Id and EXPLORE_SCHEDULE_ID.
		grid.performItemClick(null, 0, 0);
		Intent[] started = new Intent[1];
		waitFor("the programme details", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(UnscheduledProgramDetail.class.getName(), started[0].getComponent().getClassName());
		assertEquals(first.programid, WellaRiaConstant.Prog_Id);
		assertEquals(first.scheduleid, WellaRiaConstant.EXPLORE_SCHEDULE_ID);
	}

	/** Sets what a programme list sets before opening the detail, then opens it and waits for the programme. */
	private static ExploreGetProgramDetails openDetail(Map<String, String> airing) {
		ExploreGetProgramDetails detail = start(airing);
		waitFor("the programme detail", () -> text(detail, R.id.detailProgram_name).length() > 0);
		return detail;
	}

	private static ExploreGetProgramDetails start(Map<String, String> airing) {
		WellaRiaConstant.Prog_Id = airing.get("programmeid");
		WellaRiaConstant.ChannelID = airing.get("channelid");
		WellaRiaConstant.StartTime = airing.get("starttime");
		WellaRiaConstant.EXPLORE_SCHEDULE_ID = airing.get("scheduleid");
		return Robolectric.buildActivity(ExploreGetProgramDetails.class).setup().get();
	}

	private static Programme programme(GridView grid, int position) {
		// The wall's adapter items are Programme objects, so the cast reads a tile's data rather
		// than its view.
		return (Programme) grid.getAdapter().getItem(position);
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static android.content.SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("PREF_DETAIL", Context.MODE_PRIVATE);
	}
}
