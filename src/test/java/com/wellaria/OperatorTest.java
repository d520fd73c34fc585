/*
 * Exercises the operator screens: the first-use OperatorNew screen shown after a new user's login,
 * and the list in PreferenceDetail with its add, make-default, edit, delete and limit paths.
 * Results are checked in the HEADEND_DETAIL shared preferences and in the list's Headendinfo
 * items. names flattens those items into a comma-separated string with a star on the default.
 * Accounts 1001 and 1002 are reset on BackendServer around each test, and a system property
 * changes Robolectric's spinner selection only while a test runs.
 */
package com.wellaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;

import com.wellaria.gson.Headendinfo;
import com.wellaria.me.Homepage;
import com.wellaria.me.LogInScreen;
import com.wellaria.me.Operator;
import com.wellaria.me.OperatorAdd;
import com.wellaria.me.OperatorEdit;
import com.wellaria.me.OperatorNew;
import com.wellaria.me.PreferenceDetail;
import com.wellaria.me.R;

public class OperatorTest extends AppTestSupport {

	/** The tests change both accounts; each starts and ends with them as the stand-in ships them. */
	@Before
	@After
	public void freshAccounts() {
		BackendServer.start().resetUser("1001");
		BackendServer.start().resetUser("1002");
	}

	/**
	 * By default Robolectric calls a spinner's listener at once from setSelection, and again from the
	 * layout that follows; Android calls it once, from the layout. The screens here start a load from
	 * that call, so they run as on a device.
	 */
	@Before
	public void spinnersSelectAsOnADevice() {
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
	}

	@After
	public void spinnersSelectAsRobolectricDoes() {
		// Cleared after each test so that later test classes in the same JVM get Robolectric's
		// default spinner behaviour back.
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	private static String headend(String key) {
		// Returns null for a key never written, so an assertEquals on it fails with null instead
		// of throwing.
		return RuntimeEnvironment.getApplication().getSharedPreferences("HEADEND_DETAIL", Context.MODE_PRIVATE).getString(key, null);
	}

	private static void idle() {
		// Runs the main looper's queued tasks, such as the layout pass that, with the property
		// above set, delivers a spinner's selection.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the latest dialog to say so and taps its Ok. */
	private static void confirm(String message) {
		// The message is compared through String.valueOf, so a dialog with no message reads as
		// "null" and never matches. An older dialog that is still the latest keeps the wait going.
		waitFor("\"" + message + "\"", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		// Ok is taken to be the neutral button of the dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
	}

	/** Waits until the spinner offers the item, then selects it. */
	private static void choose(Spinner spinner, String item) {
		// Selection happens inside the condition as soon as the item appears, because a spinner's
		// items may arrive after its screen opens.
		waitFor(item, () -> {
			for (int i = 0; i < spinner.getCount(); i++) {
				// Items are compared with equals, so the adapter must hold Strings equal to the
				// given name.
				if (item.equals(spinner.getItemAtPosition(i))) {
					spinner.setSelection(i);
					return true;
				}
			}
			return false;
		});
		idle();
	}

	/** The new user logs in on the dashboard, which opens the first-use operator screen. */
	private static OperatorNew firstLogin() {
		// The next activities must be a Homepage and then an OperatorNew, in that order.
		dashboard().findViewById(R.id.loginTopMain).performClick();
		submitLogin(next(LogInScreen.class), "new@tv-schedule.example", "new123");
		next(Homepage.class);
		return next(OperatorNew.class);
	}

	@Test
	public void firstUseSaveStoresTheChosenOperatorAndTheDashboardKeepsTheUser() {
		OperatorNew first = firstLogin();
		// Desert Cable is picked first. Switching the state to India then reloads the operators so
		// that Metro Digital can be chosen.
		choose((Spinner) first.findViewById(R.id.spinnerStateOperators), "Desert Cable");
		choose((Spinner) first.findViewById(R.id.spinnerStates), "India");
		choose((Spinner) first.findViewById(R.id.spinnerStateOperators), "Metro Digital");
		((EditText) first.findViewById(R.id.edittxtRoomname)).setText("Bedroom");
		// Success shows a dialog whose Ok must be tapped before Homepage appears.
		shadowOf(first).clickMenuItem(3333);
		confirm("Successfully Updated");
		next(Homepage.class);
		// No further activity starts, so the dashboard does not send the user back to operator
		// setup.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// The stored HEADENDID and ROOMNAME must be those of the last choice, not of the Desert
		// Cable picked earlier.
		assertEquals("3201", headend("HEADENDID"));
		assertEquals("Bedroom", headend("ROOMNAME"));
	}

	@Test
	public void firstUseSkipStoresTheDefaultOperatorAndTheDashboardKeepsTheUser() {
		OperatorNew first = firstLogin();
		choose((Spinner) first.findViewById(R.id.spinnerStateOperators), "Desert Cable");
		// Item 5555 leaves without a dialog. The stored operator is then Free-to-air with id 2646,
		// not the Desert Cable that was selected.
		shadowOf(first).clickMenuItem(5555);
		next(Homepage.class);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals("2646", headend("HEADENDID"));
		assertEquals("Free-to-air", headend("OPERATORPUBLICNAME"));
	}

	/** The dashboard's Preferences tile, for the logged-in demo user. */
	private static ActivityController<PreferenceDetail> preferences() {
		// The tile starts PreferenceDetail, but the test builds it from the started intent so it
		// holds an ActivityController and can pause and resume it later.
		logIn().findViewById(R.id.imgPrefrences).performClick();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PreferenceDetail.class.getName(), started.getComponent().getClassName());
		ActivityController<PreferenceDetail> prefs = Robolectric.buildActivity(PreferenceDetail.class, started).setup();
		// Holds until an adapter has been set on the list; before that, names and list reads would
		// fail.
		waitFor("the operator list", () -> list(prefs).getAdapter() != null);
		return prefs;
	}

	private static ListView list(ActivityController<PreferenceDetail> prefs) {
		return (ListView) prefs.get().findViewById(R.id.listView);
	}

	/** The operators' names as the list shows them. */
	private static String names(ActivityController<PreferenceDetail> prefs) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list(prefs).getAdapter().getCount(); i++) {
			Headendinfo h = (Headendinfo) list(prefs).getAdapter().getItem(i);
			// The star comes from defaultconnection being exactly "true". Desert Cable as default
			// plus Gulf Sat gives "Desert Cable*,Gulf Sat".
			out.append(i > 0 ? "," : "").append(h.operatorpublicname).append("true".equals(h.defaultconnection) ? "*" : "");
		}
		return out.toString();
	}

	/** "Add operator", the operator chosen in OperatorAdd, Save; then back on the list. */
	private static void add(ActivityController<PreferenceDetail> prefs, String operator) {
		// Calls onOptionsItemSelected directly with a RoboMenuItem of id 6666 instead of going
		// through the action bar.
		prefs.get().onOptionsItemSelected(new RoboMenuItem(6666));
		OperatorAdd add = next(OperatorAdd.class);
		choose((Spinner) add.findViewById(R.id.spinnerStateOperators), operator);
		shadowOf(add).clickMenuItem(3333);
		// Saving finishes OperatorAdd, and only then is the list brought back.
		waitFor("the operator to be added", add::isFinishing);
		// Pause and resume stand for returning to the list, and the test relies on the list
		// reloading on resume. idle lets that load deliver, and populateItems lays out the rows so
		// that getChildAt works.
		prefs.pause().resume();
		idle();
		shadowOf(list(prefs)).populateItems();
	}

	@Test
	public void preferencesAddAnOperatorMakeItTheDefaultEditAndDeleteAnother() {
		ActivityController<PreferenceDetail> prefs = preferences();
		// The demo user starts with a single operator, Desert Cable, as the default.
		assertEquals("Desert Cable*", names(prefs));

		add(prefs, "Gulf Sat");
		assertEquals("Desert Cable*,Gulf Sat", names(prefs));

		// Ticking the second row's checkbox makes Gulf Sat the default. The list is expected to
		// reorder with the default first, and HEADENDID to follow it.
		list(prefs).getChildAt(1).findViewById(R.id.chkboxOperator).performClick();
		waitFor("the new default", () -> "Gulf Sat*,Desert Cable".equals(names(prefs)));
		assertEquals("3102", headend("HEADENDID"));

		shadowOf(list(prefs)).populateItems();
		// The long-click listener is called by hand for position 1, which after the reorder is
		// Desert Cable.
		list(prefs).getOnItemLongClickListener().onItemLongClick(list(prefs), list(prefs).getChildAt(1), 1, 1);
		OperatorEdit edit = next(OperatorEdit.class);
		Spinner operators = (Spinner) edit.findViewById(R.id.spinnerStateOperators);
		// The edit waits for the spinner to show the operator being edited, then idles so its
		// selection callback runs before the room is changed.
		waitFor("the operator being edited", () -> "Desert Cable".equals(operators.getSelectedItem()));
		idle();
		((EditText) edit.findViewById(R.id.edittxtRoomname)).setText("Study");
		shadowOf(edit).clickMenuItem(3333);
		waitFor("the edit to be saved", edit::isFinishing);
		prefs.pause().resume();
		// Position 1 is still Desert Cable after the reload, now with room Study, and the default
		// stays first.
		waitFor("the edited room", () -> "Study".equals(((Headendinfo) list(prefs).getAdapter().getItem(1)).roomname));
		assertEquals("Gulf Sat*,Desert Cable", names(prefs));

		shadowOf(list(prefs)).populateItems();
		// A plain tap opens Operator filled from that entry. Item 4444 there removes it after a
		// dialog, and the reloaded list must hold Gulf Sat alone.
		shadowOf(list(prefs)).performItemClick(1);
		Operator desertCable = next(Operator.class);
		assertEquals("Desert Cable", ((EditText) desertCable.findViewById(R.id.edittextHeadend)).getText().toString());
		assertEquals("Study", ((EditText) desertCable.findViewById(R.id.edittextRoomName)).getText().toString());
		shadowOf(desertCable).clickMenuItem(4444);
		confirm("Successfully Updated");
		waitFor("the list to be reloaded", desertCable::isFinishing);
		prefs.pause().resume();
		waitFor("the deleted operator to go", () -> "Gulf Sat*".equals(names(prefs)));
	}

	@Test
	public void aSixthOperatorIsRefused() {
		ActivityController<PreferenceDetail> prefs = preferences();
		// Four adds on top of the starting entry make five. The names repeat, so the limit counts
		// entries rather than distinct operators.
		for (String operator : new String[] {"Gulf Sat", "Free-to-air", "Gulf Sat", "Free-to-air"}) {
			add(prefs, operator);
		}
		// Counts the rows laid out by the last populateItems call inside add.
		assertEquals(5, list(prefs).getChildCount());
		prefs.get().onOptionsItemSelected(new RoboMenuItem(6666));
		// The sixth attempt must show the limit message among the screen's texts and start no
		// activity.
		waitFor("the refusal", () -> texts(prefs.get()).contains("Maximum 5 operators allowed"));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
