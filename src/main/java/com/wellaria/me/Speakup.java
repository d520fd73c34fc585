/*
 * Feedback screen: the user types text and taps submit. A worker thread then builds a request from
 * the submitfeedbackdata string resource, passes it to WellaRiaConstant.getStream without caching,
 * and parses the reply into MainResponseConstant. It posts code 400 (status "true"), 404 (any
 * other status or any exception) or 100 (empty user id) to messageHandler, which shows the
 * matching alert on the main thread. userId is read from USER_DETAIL in onCreate and refreshed
 * from WellaRiaConstant.USERId in onResume, which also rebuilds the options menu. While the screen
 * lives, its own uncaught-exception handler replaces the process default.
 */
package com.wellaria.me;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.gson.Gson;
import com.whatson.myactivity.MySherlockActivity;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.MainResponseConstant;

import java.net.URLEncoder;

public class Speakup extends MySherlockActivity {

	Button back;
	ImageView homeButton;
	/**
	 * Button for submitting the feedback
	 */
	Button submit;
	/**
	 * Field for the feedback text
	 */
	EditText speakTxt;

	/**
	 * Null until onCreate runs; an empty value or "0" is treated as signed out by onCreate and by
	 * the menu choice.
	 */
	String userId = null;
	Menu mainMenu;
	Context context;
	SubMenu subMenu;
	MenuItem subMenu1Item = null;
	public static String searchStr = "";
	Button searchBoxBtn, searchBoxCancel;
	EditText searchBoxEdit;
	ActionBar actionBar;
	String str;
	private ProgressDialog progressDialog;
	private Button rateusspeakup;
	private GoogleAnalyticsTracker analytics;

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {

		MenuInflater inflater = getMenuInflater();
		// The "More" submenu gets id ACTION_MORE and order 100; onKeyUp opens it through that id
		// when the Menu key is pressed.
		subMenu = menu.addSubMenu(
				Menu.NONE,
				WellaRiaConstant.ACTION_MORE,
				100,
				"More");

		// VERSION.SDK is a string, parsed here; "23" gives 23 > 21, so the material menus are
		// used. Within each branch, the resource depends on sign-in state: with userId "57",
		// actionmenu_material is inflated; with "0", the login variant is.
		if (Integer.valueOf(android.os.Build.VERSION.SDK) > 21) {
			if (!userId.equals("") && !userId.equalsIgnoreCase("0")) {
				inflater.inflate(R.menu.actionmenu_material, subMenu);

			} else {
				inflater.inflate(R.menu.actionmenuwithlogin_material, subMenu);
			}
		} else {
			if (!userId.equals("") && !userId.equalsIgnoreCase("0")) {
				inflater.inflate(R.menu.actionmenus, subMenu);

			} else {
				inflater.inflate(R.menu.actionmenuswithlogin, subMenu);
			}

		}

		// getItem returns the submenu's own entry, which is always shown in the action bar with
		// the vertical overflow icon.
		subMenu1Item = subMenu.getItem();
		subMenu1Item.setIcon(R.drawable.ic_action_navigation_more_vert);
		subMenu1Item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
				| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		mainMenu = menu;
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		/**
		 * Calls the generic method to handle the action bar events
		 */
		return WellaRiaConstant.actionbarItemEvents(item, this, userId);
	}

	@Override
	public boolean onKeyUp(final int keyCode, final KeyEvent event) {

		// The Menu key opens the More submenu; mainMenu is set by onCreateOptionsMenu.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			mainMenu.performIdentifierAction(
					WellaRiaConstant.ACTION_MORE, 0);
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			super.onBackPressed();
			return true;
		}
		return false;
	}

	public Thread.UncaughtExceptionHandler androidDefaultUEH;
	/**
	 * Logs the error, opens Homepage with the activities above it cleared, finishes this screen
	 * and kills the process. No NEW_TASK flag is needed because the launch comes from this
	 * activity.
	 */
	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
		@Override
		public void uncaughtException(final Thread thread, final Throwable ex) {
			Log.e("TestApplication", "Uncaught exception is: ", ex);
			Intent homenavigation = new Intent(Speakup.this, Homepage.class);
			homenavigation.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(homenavigation);
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	};

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();

		// Re-reads the shared user id so that a sign-in made on another screen is seen on return.
		// invalidateOptionsMenu makes onCreateOptionsMenu run again with the new id.
		userId = WellaRiaConstant.USERId;
		invalidateOptionsMenu();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();

	}

	public void onBackPressed() {
		this.finish();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// The saved handler is restored only while this screen's handler is still the default, so
		// a handler installed later by another screen is not overwritten.
		if (Thread.getDefaultUncaughtExceptionHandler() == handler)
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
		super.onDestroy();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.speakup_main);
		// The previous default is saved before this screen's handler replaces it, so onDestroy can
		// put it back.
		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(handler);
		/**
		 * Calls the genaric method to initialise the action bar
		 */
		WellaRiaConstant.initActionBar(this, "Feedback", actionBar);
		/**
		 * Function calls for the Google analytics
		 */
		WellaRiaConstant.googleAnalyticTracker(this, "Speak Up");
		SharedPreferences sharePref = getSharedPreferences("USER_DETAIL",
				MODE_PRIVATE);
		userId = sharePref.getString("USERID", "0");
		// "0" is the default when USERID was never stored; both it and an empty id send the user
		// to TVviewing and finish this screen.
		if (userId.equals("") || userId.equalsIgnoreCase("0")) {

			Intent signin = new Intent(Speakup.this, TVviewing.class);
			startActivity(signin);
			this.finish();

		}
		context = this;
		speakTxt = (EditText) findViewById(R.id.speakUpEdt);
		submit = (Button) findViewById(R.id.submitBtn);
		rateusspeakup = (Button) findViewById(R.id.rateusspeakup);

		rateusspeakup.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Opens the app's Play Store listing through an ACTION_VIEW intent.
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=com.wellaria.me"));
				startActivity(intent);

			}
		});

		submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Text is trimmed, so input made only of whitespace counts as empty and shows the
				// error popup.
				str = speakTxt.getText().toString().trim();
				if (str.length() == 0) {
					showErrorPopup();

				} else {
					progressDialog = ProgressDialog.show(Speakup.this, "",
							"wait...");
					// Cancelling the progress dialog closes the screen. The worker thread keeps
					// running and still posts its result code, which messageHandler drops once
					// the screen is destroyed.
					progressDialog.setCancelable(true);

					progressDialog
							.setOnCancelListener(new OnCancelListener() {

								@Override
								public void onCancel(DialogInterface dialog) {

									finish();
								}
							});
					new Thread() {
						@Override
						public void run() {
							String resp;

							try {
								Gson gson = new Gson();
								// An empty id skips the request and posts code 100 instead.
								if (userId.equalsIgnoreCase("")) {
									Message msg = new Message();
									msg.what = 100;
									messageHandler.sendMessage(msg);
								} else {
									// "replaceHeadEndId" in the resource is replaced with the
									// head-end id, then parameters are appended. For example,
									// "Great app!" is encoded as "Great+app%21". userId is
									// appended unencoded, while the user agent is URL-encoded like
									// the text.
									resp = WellaRiaConstant
											.getStream(
													getResources()
															.getString(
																	R.string.submitfeedbackdata)
															.replaceAll(
																	"replaceHeadEndId",
																	WellaRiaConstant
																			.initHeadEndPrefrences(context))
															+ "&feedbacktext="
															+ URLEncoder
																	.encode(str,
																			"UTF-8")
															+ "&userid="
															+ userId
															+ "&useragent="
															+ URLEncoder
																	.encode(getUserAgent(),
																			"utf-8"),
													context, WellaRiaConstant.NoCache);

									MainResponseConstant logout = gson
											.fromJson(
													resp,
													MainResponseConstant.class);

									// responsestatus is matched to "true" ignoring case; any other
									// value posts 404, and a missing response object throws into
									// the catch, which also posts 404.
									if (logout.response.responsestatus
											.equalsIgnoreCase("true")) {
										Message msgg = new Message();
										msgg.what = 400;
										messageHandler.sendMessage(msgg);
									} else {
										Message msgg = new Message();
										msgg.what = 404;
										messageHandler.sendMessage(msgg);
									}

								}

								if (progressDialog.isShowing()) {
									progressDialog.dismiss();
								}
							} catch (Exception e) {
								e.printStackTrace();
								Message msgg = new Message();
								msgg.what = 404;
								messageHandler.sendMessage(msgg);

							}
						}
					}.start();
				}

			}

		});
	}

	/**
	 * Joins the version name and device fields with no separators after the values, as in
	 * "AppVersion:<name>Manufacturer:<maker>Brand:...". If the package lookup throws, a fixed
	 * fallback text is returned.
	 */
	private String getUserAgent() {
		String agent = "";
		try {
			agent = "AppVersion:"
					+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName
					+ "Manufacturer:" + android.os.Build.MANUFACTURER + "Brand:"
					+ android.os.Build.BRAND + "Product:"
					+ android.os.Build.PRODUCT + "Model:"
					+ android.os.Build.MODEL + "OSVersion:" + Build.VERSION.SDK_INT;

		} catch (Exception e) {
			agent = "Unable to fetch UserAgent";
		}
		return agent;
	}

	/**
	 * The OK listener is empty; the dialog button still closes the alert, and the screen stays
	 * open for editing.
	 */
	private void showErrorPopup() {
		AlertDialog.Builder alertDialogBox = new AlertDialog.Builder(this);
		alertDialogBox.setTitle("What's On");
		alertDialogBox.setMessage("Please enter text.");
		alertDialogBox.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int whichButton) {

			}
		});
		alertDialogBox.show();
	}

	/**
	 * Runs on the main thread. Each code dismisses the progress dialog if it is still showing. For
	 * 400 and 404, OK closes the screen; for 100, OK only closes the alert. Nothing is shown once
	 * the screen is destroyed.
	 */
	private Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Showing a dialog on a destroyed activity fails because its window token is gone, so
			// late results from the worker are dropped here.
			if (isDestroyed()) {
				return;
			}
			if (msg.what == 400) {
				// The worker may already have dismissed the progress dialog; the isShowing check
				// avoids acting on it twice.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				new AlertDialog.Builder(Speakup.this)
						.setTitle("Success")
						.setMessage("FeedBack Successfully Submitted ")
						.setNeutralButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int whichButton) {
										finish();
									}
								}).show();
			}
			if (msg.what == 404) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				new AlertDialog.Builder(Speakup.this)
						.setTitle("Sorry")
						.setMessage("Please try again")
						.setNeutralButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int whichButton) {
										finish();
									}
								}).show();
			}

			if (msg.what == 100) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				new AlertDialog.Builder(Speakup.this)
						.setTitle("WhatsOnIndia")
						.setMessage("Login to submit your feedback")
						.setNeutralButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int whichButton) {
										dialog.dismiss();

									}
								}).show();
			}
		}
	};

}
