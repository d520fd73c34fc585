package com.wellaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.view.menu.ActionMenuItemView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.widget.EditText;

import backend.BackendServer;

import com.wellaria.me.Homepage;
import com.wellaria.me.LogInScreen;
import com.wellaria.me.R;

/** Runs the app under Robolectric against the stand-in back end, the way a user drives it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

	@BeforeClass
	public static void startBackend() {
		BackendServer.start();
	}

	/** The user has granted what the app asks for. */
	@Before
	public void grantPermissions() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
		shadowOf(app).grantPermissions(asked);
	}

	private Thread.UncaughtExceptionHandler handlerBefore;

	/** Some screens install their own handler for every thread; each test gets the JVM's back. */
	@Before
	public void keepHandler() {
		handlerBefore = Thread.getDefaultUncaughtExceptionHandler();
	}

	@After
	public void restoreHandler() {
		Thread.setDefaultUncaughtExceptionHandler(handlerBefore);
	}

	/** The device's running-task list, with the screen in front (read by WellaRiaConstant.getCurrentTaskName). */
	public static void onTop(Activity screen) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = screen.getComponentName();
		shadowOf((ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
	}

	/** The class name of the next activity the app starts. */
	public static String started() {
		Intent[] next = new Intent[1];
		waitFor("the next screen", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0].getComponent().getClassName();
	}

	/** Taps the action bar's item with the id, as shown. */
	public static boolean tapActionItem(View view, int id) {
		if (view instanceof ActionMenuItemView && ((ActionMenuItemView) view).getItemData().getItemId() == id) {
			return view.performClick();
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (tapActionItem(((ViewGroup) view).getChildAt(i), id)) {
				return true;
			}
		}
		return false;
	}

	/** Lets the app's threads and main looper run until the condition holds (30 s at most). */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		fail("timed out waiting for " + what);
	}

	/** The next activity the app started; it must be of the given class, and it is created and shown. */
	public static <T extends Activity> T next(Class<T> expected) {
		final Intent[] started = new Intent[1];
		waitFor(expected.getSimpleName() + " to start", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity()) != null);
		assertNotNull(started[0].getComponent());
		assertEquals(expected.getName(), started[0].getComponent().getClassName());
		return Robolectric.buildActivity(expected, started[0]).setup().get();
	}

	/** The stand-in's account whose operator is approved. */
	public static final String DEMO_EMAIL = "demo@tv-schedule.example", DEMO_PASSWORD = "demo123";

	/** The dashboard, as the splash opens it. */
	public static Homepage dashboard() {
		return Robolectric.buildActivity(Homepage.class).setup().get();
	}

	/** Types the account into the login screen and sends it. */
	public static void submitLogin(LogInScreen login, String email, String password) {
		((EditText) login.findViewById(R.id.edtLoginEmail)).setText(email);
		((EditText) login.findViewById(R.id.edtLoginPassword)).setText(password);
		login.findViewById(R.id.btnLogin).performClick();
	}

	/** Logs the demo user in through the dashboard's login button; returns the dashboard the app comes back to. */
	public static Homepage logIn() {
		return logIn(DEMO_EMAIL, DEMO_PASSWORD);
	}

	/** Logs an account of the stand-in in through the dashboard's login button. */
	public static Homepage logIn(String email, String password) {
		dashboard().findViewById(R.id.loginTopMain).performClick();
		submitLogin(next(LogInScreen.class), email, password);
		return next(Homepage.class);
	}

	/** The visible texts of an activity's views, in layout order. */
	public static List<String> texts(Activity activity) {
		List<String> out = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
