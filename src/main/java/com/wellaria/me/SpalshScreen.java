/*
 * Shows a full-screen splash layout, resets the stored error count to "0" and installs a
 * process-wide uncaught-exception handler that logs the error, relaunches Homepage and kills the
 * process. After a one-second delayed STOPSPLASH message, mHandler starts a background thread that
 * restores autocomplete data from JSON in preferences into a shared static field. It then opens
 * HelpTourActivity on first launch or Homepage otherwise, finishing the splash either way. The
 * restore thread and the navigation run concurrently, so the next screen can start before the
 * static field is filled.
 */
package com.wellaria.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.AutocompleteNamesRootObject;
import com.wellaria.help.HelpTourActivity;

public class SpalshScreen extends Activity {

	/** Splash screen timeout. */
	private static long SPLASHTIME = 1000;

	/** Handler flag for stopping splash screen. */
	private static final int STOPSPLASH = 0;

	private TextView copyrightstxt;
	/**
	 * Static Activity reference.
	 */
	public static Activity mainApp;
	String saveDetail = "NO";
	public static boolean shouldNavigate = true;

	/**
	 * Preference file "ERROR_PREF"; onCreate rewrites its ErrorCount entry on every launch.
	 */
	private SharedPreferences errorPref;

	/**
	 * Back finishes the activity and exits the process with status 0 instead of only leaving the
	 * screen.
	 */
	@Override
	public void onBackPressed() {
		finish();
		System.exit(0);
		super.onBackPressed();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mainApp = this;
		setContentView(R.layout.splash);

		// ErrorCount is stored as the string "0", not an int; commit writes it synchronously
		// before the handler is installed.
		errorPref = getSharedPreferences("ERROR_PREF", MODE_PRIVATE);
		Editor errorPrefEditor = errorPref.edit();
		errorPrefEditor.putString("ErrorCount", "0");
		errorPrefEditor.commit();

		// The previous default handler is kept in androidDefaultUEH before being replaced. The
		// replacement is bound to the application context rather than this activity, so it keeps
		// working after the splash finishes.
		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(appHandler(getApplicationContext()));

		copyrightstxt = (TextView) findViewById(R.id.copyrighttxt1);
		// STOPSPLASH is delivered after SPLASHTIME (1000 ms) on the main looper that mHandler was
		// created on.
		Message msg = new Message();
		msg.what = STOPSPLASH;
		mHandler.sendMessageDelayed(msg, SPLASHTIME);

	}

	
	/**
	 * Handler for message.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case STOPSPLASH:

				// JSON parsing runs off the main thread; when the "autocompletedata" key is
				// absent, the static field is left as it was.
				new Thread(new Runnable() {
					@Override
					public void run() {
						SharedPreferences sharedPreferences = getApplicationContext()
								.getSharedPreferences("PREF_DETAIL",
										MODE_PRIVATE);
						String jsonFormOfList = sharedPreferences.getString(
								"autocompletedata", null);
						if (jsonFormOfList != null) {
							Gson gson = new Gson();
							// Getting Autocomplete data from the shared
							// preferences file
							WellaRiaConstant.autoCompleteRootOBJ = gson
									.fromJson(jsonFormOfList,
											AutocompleteNamesRootObject.class);
						}
					}

				}).start();

				// checkPrefrence returns "TRUE" when the key has never been written, so a fresh
				// install goes to the help tour; the comparison ignores case.
				if (checkPrefrence().equalsIgnoreCase("TRUE")) {
					Intent objintent = new Intent(SpalshScreen.this,
							HelpTourActivity.class);
					startActivity(objintent);
					finish();
				} else {
					Intent objintent = new Intent(SpalshScreen.this,
							Homepage.class);
					startActivity(objintent);
					finish();

				}
				finish();

				break;
			}
			super.handleMessage(msg);
		}
	};

	public Thread.UncaughtExceptionHandler androidDefaultUEH;

	/**
	 * Process-wide handler bound to the application context. Logs the error, restarts Homepage
	 * with a cleared stack, then kills this process.
	 */
	private static Thread.UncaughtExceptionHandler appHandler(final Context appContext) {
		return new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread thread, Throwable ex) {
				Log.e("TestApplication", "Uncaught exception is: ", ex);

				Log.i("MYTAG", "" + WellaRiaConstant.errorCount);

				// FLAG_ACTIVITY_NEW_TASK is required because the launch comes from an application
				// context, not from an activity.
				Intent homenavigation = new Intent(appContext, Homepage.class);
				homenavigation.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
						| Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				appContext.startActivity(homenavigation);
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		};
	}

	/**
	 * Reads ISINSTALLEDFIRSTTIME from the preference file named by
	 * WellaRiaConstant.PrefrenceHelpID, with "TRUE" as the default.
	 */
	private String checkPrefrence() {
		SharedPreferences settings = getSharedPreferences(
				WellaRiaConstant.PrefrenceHelpID, MODE_PRIVATE);
		return settings.getString("ISINSTALLEDFIRSTTIME", "TRUE");

	}

}
