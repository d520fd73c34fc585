package com.wellaria;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends AppTestSupport {

	@Test
	public void loginFromTheDashboardStoresTheUserAndReturnsToTheDashboard() {
		logIn();
		assertEquals("1001", RuntimeEnvironment.getApplication().getSharedPreferences("USER_DETAIL", Context.MODE_PRIVATE).getString("USERID", "0"));
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
