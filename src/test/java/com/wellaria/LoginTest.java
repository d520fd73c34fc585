/*
 * Robolectric tests of logging in and out, and of the login prompt shown for screens that need an
 * account. Results are read from the app's shared preferences: storedUserId() reads USERID from
 * USER_DETAIL, and a successful demo login stores "1001" there.
 */
package com.wellaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.wellaria.gson.Headendinfo;
import com.wellaria.me.Homepage;
import com.wellaria.me.LogInScreen;
import com.wellaria.me.PreferenceDetail;
import com.wellaria.me.R;
import com.wellaria.me.TVviewing;
import com.wellaria.today.MyWatchlist;

public class LoginTest extends AppTestSupport {

	private static String storedUserId() {
		// "0" is the default returned when no user id has been written.
		return RuntimeEnvironment.getApplication().getSharedPreferences("USER_DETAIL", Context.MODE_PRIVATE).getString("USERID", "0");
	}

	/**
	 * After logIn(), the demo user's id is stored and no further activity is waiting to start.
	 */
	@Test
	public void loginFromTheDashboardStoresTheUserAndReturnsToTheDashboard() {
		logIn();
		assertEquals("1001", storedUserId());
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void logoutClearsTheStoredProfile() {
		logIn().findViewById(R.id.logOutTopMain).performClick();
		// The logout confirmation is found by its message using ReminderListTest's helper and is
		// accepted with its positive button.
		ReminderListTest.dialogSaying("Do you want to Logout?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		next(Homepage.class);
		// Logging out stores the string "null" under UserprefObject, so the stored value is
		// compared as text.
		assertEquals("null", RuntimeEnvironment.getApplication().getSharedPreferences("PREF_DETAIL", Context.MODE_PRIVATE).getString("UserprefObject", null));
	}

	/**
	 * The watchlist tapped while logged out opens the prompt. After logging in through it, the
	 * dashboard and then the watchlist are started.
	 */
	@Test
	public void watchlistWhileLoggedOutPromptsForLoginThenOpensTheWatchlist() {
		dashboard().findViewById(R.id.mywatchlist).performClick();
		TVviewing prompt = next(TVviewing.class);
		// The prompt's first view is its loginEvent control.
		((ViewGroup) ((ViewGroup) prompt.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
		submitLogin(next(LogInScreen.class), DEMO_EMAIL, DEMO_PASSWORD);
		next(Homepage.class);
		next(MyWatchlist.class);
		assertEquals("1001", storedUserId());
	}

	@Test
	public void preferencesWhileLoggedOutPromptsForLoginThenListTheAccountsOperators() {
		dashboard().findViewById(R.id.imgPrefrences).performClick();
		// Here loginEvent is called directly with a null view, instead of tapping the control as
		// the watchlist test does.
		next(TVviewing.class).loginEvent(null);
		submitLogin(next(LogInScreen.class), "tamil@tv-schedule.example", "tamil123");
		next(Homepage.class);
		ListView list = (ListView) next(PreferenceDetail.class).findViewById(R.id.listView);
		waitFor("the operator list", () -> list.getAdapter() != null);
		// This account must list exactly one operator, whose room is Den.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Den", ((Headendinfo) list.getAdapter().getItem(0)).roomname);
	}

	@Test
	public void anEmptyFieldOrAWrongPasswordIsRefusedAndNothingIsStored() {
		// A blank password is refused at once with a fixed message. A wrong password is refused
		// after the back end replies, with a message that contains "invalid" in any letter case.
		// Neither attempt starts a screen or stores a user.
		dashboard().findViewById(R.id.loginTopMain).performClick();
		LogInScreen login = next(LogInScreen.class);
		TextView message = (TextView) login.findViewById(R.id.txtLoginMessage);

		submitLogin(login, DEMO_EMAIL, "");
		assertEquals("Please enter E-mail and Password", message.getText().toString());

		submitLogin(login, DEMO_EMAIL, "wrong");
		waitFor("the refusal", () -> message.getText().length() > 0);
		assertTrue(message.getText().toString(), message.getText().toString().toLowerCase().contains("invalid"));

		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals("0", storedUserId());
	}
}
