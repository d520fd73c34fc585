/*
 * Sign-in prompt reached from screens that find no stored user id. It sets a "Login" action bar,
 * reads the id from USER_DETAIL, and shows a centered list of features when the info text is
 * tapped. loginEvent moves on to LogInScreen. While the screen lives, its own uncaught-exception
 * handler replaces the process default, and onDestroy puts the saved one back if it is still
 * installed.
 */
package com.wellaria.me;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.whatson.myactivity.MySherlockActivity;
import com.wellaria.constant.WellaRiaConstant;

public class TVviewing extends MySherlockActivity {

	Button back_btn;
	private String userId;
	Menu mainMenu;
	ImageView homeButton;
	
	SubMenu subMenu;
	MenuItem subMenu1Item = null;
	ActionBar actionBar;
	private ProgressDialog progressDialog;
	private TextView featuetxts;

	/**
	 * Shows a network error alert and closes the screen on dismissal
	 */
	private Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			new AlertDialog.Builder(TVviewing.this)
					.setTitle("Attention")
					.setMessage("A Network error has occured. Please try after some time!")
					.setNeutralButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog, int whichButton) {
									finish();
								}
							}).show()
					.setOnKeyListener(new DialogInterface.OnKeyListener() {
						public boolean onKey(DialogInterface dialog,
								int keyCode, KeyEvent event) {
							if (keyCode == KeyEvent.KEYCODE_BACK) {
								finish();
							}
							return true;
						}
					});
		}
	};

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// No items are added here; the menu is only kept so that onKeyUp can call
		// performIdentifierAction on it.
		this.mainMenu = menu;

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
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			mainMenu.performIdentifierAction(
					WellaRiaConstant.ACTION_MORE, 0);

			return true;

		}

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			super.onBackPressed();
			return true;
		}

		return false;
	}

	/**
	 * Takes a View so that it can serve as a click target. Finishing after the launch means Back
	 * from LogInScreen does not return here.
	 */
	public void loginEvent(View view) {
		/*** Redirecting to the login page ***/
		Intent intent = new Intent(this, LogInScreen.class);
		startActivity(intent);
		finish();

	}

	public void onBackPressed() {
		this.finish();
		super.onBackPressed();
	}

	public Thread.UncaughtExceptionHandler androidDefaultUEH;
	/**
	 * Logs the error, opens Homepage with the activities above it cleared, finishes this screen
	 * and kills the process.
	 */
	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
		public void uncaughtException(Thread thread, Throwable ex) {
			Log.e("TestApplication", "Uncaught exception is: ", ex);
			Intent homenavigation = new Intent(TVviewing.this, Homepage.class);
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

		// Re-reads the shared user id on every resume and rebuilds the options menu so it reflects
		// the current sign-in state.
		userId = WellaRiaConstant.USERId;
		invalidateOptionsMenu();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tvview);

		
		// The previous default is saved before replacement so that onDestroy can restore it.
		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(handler);
		//Get USERID from SharedPreferences USER_DETAIL
		SharedPreferences sharePref = getSharedPreferences("USER_DETAIL",
				MODE_PRIVATE);
		// "0" is returned when USERID was never stored.
		userId = sharePref.getString("USERID", "0");

		/**
		 * Calls the genaric method to initialise the action bar
		 */
		WellaRiaConstant.initActionBar(this, "Login", actionBar);

		featuetxts = (TextView) findViewById(R.id.infotxts);

		/**
		 * Shows the feature list as a toast when the info text is tapped
		 */
		featuetxts.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
				// A long toast centered on screen; each feature is separated by a blank line.
				Toast toast = Toast.makeText(TVviewing.this, "> Set Operator Channel Filtering and get channel numbers\n\n" +
						"> Set Favorite Channels and Programs\n\n" +
						"> Set Program Reminders\n\n" +
						"> Share & Discuss Programs with other users\n\n" +
						"> Enjoy Promo videos and trailers" , Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
	        }
	    });

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onDestroy() {
		// The saved handler is restored only while this screen's handler is still the default, so
		// a handler installed later by another screen is kept.
		if (Thread.getDefaultUncaughtExceptionHandler() == handler) {
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
		}
		super.onDestroy();
	}

}
