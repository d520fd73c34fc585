/*
 * Tests the reminder list screen against the reminders the back end holds for the demo user, id
 * 1001. Shared state is reset before and after each test through ProgrammeDetailsTest.freshState.
 * Reminders are set from a programme's later-airings list, and their ids are then read back from
 * the back end by schedule id. The helpers wait for lists and for dialogs with a given message,
 * since both appear only after background work and after a progress dialog closes. The tests cover
 * deleting only the ticked reminder, the warning when none is ticked, and the login detour that a
 * logged-out user takes back to the list.
 */
package com.wellaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.me.Homepage;
import com.wellaria.me.LogInScreen;
import com.wellaria.me.R;
import com.wellaria.me.TVviewing;
import com.wellaria.today.GetReminderListDetail;
import com.wellaria.today.GetReminder_ListFields;
import com.wellaria.today.UnscheduledProgramDetail;

public class ReminderListTest extends AppTestSupport {

	/**
	 * Running freshState both before and after each test stops reminders set here from reaching
	 * later tests that share the back end.
	 */
	@Before
	@After
	public void fresh() throws Exception {
		ProgrammeDetailsTest.freshState();
	}

	/** Waits for the list of the reminder screen; returns its rows laid out. */
	static ListView reminders(GetReminderListDetail screen) {
		ListView list = (ListView) screen.findViewById(R.id.list);
		// Calls isShowing on the latest dialog without a null check, so some dialog must already
		// have been shown when this runs. The wait passes once that dialog has closed and the list
		// has its adapter.
		waitFor("the reminder list", () -> list.getAdapter() != null && !ShadowAlertDialog.getLatestDialog().isShowing());
		// populateItems lays out the rows as child views, so getChildAt can reach a row's delete
		// image.
		shadowOf(list).populateItems();
		return list;
	}

	/** The stand-in's id of the demo user's reminder on an airing, once it is set. */
	static String reminderOn(String scheduleId) {
		// The reminder counts as set once the back end holds it and the latest dialog has closed.
		waitFor("the reminder", () -> idOn(scheduleId) != null && !ShadowAlertDialog.getLatestDialog().isShowing());
		return idOn(scheduleId);
	}

	static String idOn(String scheduleId) {
		// Scans user 1001's reminders and returns the reminderid of the first one whose scheduleid
		// matches, or null when none does.
		for (Map<String, String> r : ProgrammeDetailsTest.BACKEND.reminders("1001")) {
			if (r.get("scheduleid").equals(scheduleId)) {
				return r.get("reminderid");
			}
		}
		return null;
	}

	static List<String> ids(ListView list) {
		List<String> ids = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Reads ids from the adapter, not from child views, so every row counts, including
			// rows that are not laid out.
			ids.add(((GetReminder_ListFields) list.getAdapter().getItem(i)).getReminderId());
		}
		return ids;
	}

	static AlertDialog dialogSaying(String message) {
		// Matches the exact message of the latest alert dialog, which must also be showing. An
		// older dialog with the same text that has since closed does not count.
		waitFor(message, () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void deletingTheTickedReminderLeavesTheOther() {
		UnscheduledProgramDetail detail = ProgrammeDetailsTest.open(ProgrammeDetailsTest.nowNext(), 0);
		// Opens the programme's later airings. At least two rows are needed, one for each
		// reminder.
		detail.findViewById(R.id.nextScheduleTxt).performClick();
		ListView later = (ListView) detail.findViewById(R.id.listnextSchedule);
		waitFor("the later airings", () -> later.getVisibility() == View.VISIBLE && later.getChildCount() > 1);
		// The first reminder goes through the shared setReminder helper with false as its flag.
		// The second is set by a plain tap on the clock image.
		ProgrammeDetailsTest.setReminder(later.getChildAt(0).findViewById(R.id.progdetil_clockImg), false);
		// The test expects nextScheduleList entries 0 and 1 to match child rows 0 and 1, so each
		// schedule id pairs with the row tapped.
		String ticked = reminderOn(WellaRiaConstant.nextScheduleList.get(0).scheduleid);
		later.getChildAt(1).findViewById(R.id.progdetil_clockImg).performClick();
		String kept = reminderOn(WellaRiaConstant.nextScheduleList.get(1).scheduleid);

		GetReminderListDetail screen = Robolectric.buildActivity(GetReminderListDetail.class).setup().get();
		ListView list = reminders(screen);
		assertTrue(ids(list).containsAll(List.of(ticked, kept)));
		screen.findViewById(R.id.deleteReminderBtn).performClick();
		// Deleting with nothing ticked must warn first. The neutral button closes the warning.
		dialogSaying("Please select atleast one Reminder for Delete").getButton(DialogInterface.BUTTON_NEUTRAL).performClick();

		// The row is found by the ticked reminder's position in the adapter, since the list order
		// comes from the back end.
		list.getChildAt(ids(list).indexOf(ticked)).findViewById(R.id.deleteImage).performClick();
		screen.findViewById(R.id.deleteReminderBtn).performClick();
		dialogSaying("Successfully Deleted").getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// After the delete a new list screen is started, and its reloaded ids are checked.
		List<String> left = ids(reminders(next(GetReminderListDetail.class)));
		assertFalse(left.contains(ticked));
		assertTrue(left.contains(kept));
		// Also checks the back end, so a reminder removed only from the screen would fail here.
		assertFalse(ProgrammeDetailsTest.BACKEND.reminders("1001").stream().anyMatch(r -> r.get("reminderid").equals(ticked)));
	}

	@Test
	public void aLoggedOutUserLogsInFirstAndComesBackToTheList() {
		Homepage home = logIn();
		home.findViewById(R.id.logOutTopMain).performClick();
		// The positive button confirms the logout.
		dialogSaying("Do you want to Logout?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		next(Homepage.class);
		Robolectric.buildActivity(GetReminderListDetail.class).setup();
		// Opening the list while logged out records reminder_List as the screen to return to after
		// login.
		assertEquals("reminder_List", WellaRiaConstant.SELECTEDCLASS);
		next(TVviewing.class).loginEvent(null);
		submitLogin(next(LogInScreen.class), DEMO_EMAIL, DEMO_PASSWORD);
		next(Homepage.class);
		ListView list = reminders(next(GetReminderListDetail.class));
		// The row count must equal the number of reminders the back end holds for user 1001.
		assertEquals(ProgrammeDetailsTest.BACKEND.reminders("1001").size(), list.getAdapter().getCount());
	}
}
