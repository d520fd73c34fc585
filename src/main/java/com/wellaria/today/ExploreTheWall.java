/*
 * Loads a list of programmes from a remote feed and shows it in a grid, with three tabs that
 * select Hindi, English or today's listings. Each load runs through GetListAsyncTask: onPreExecute
 * shows a cancelable progress dialog, doInBackground calls GetList to build the request, parse the
 * JSON with Gson and post mUpdateResults to the main-thread handler, and that runnable binds a new
 * adapter. Any failure in GetList sets isException, which onPostExecute reads to show a message
 * and hide the grid. Tapping a grid item copies the selection into static fields on
 * WellaRiaConstant and opens UnscheduledProgramDetail. The static WellaRiaConstant.isFromStart
 * flag, cleared on the back paths and set when a load starts, decides whether onResume starts a
 * fresh load.
 */
package com.wellaria.today;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.whatson.myactivity.MySherlockActivity;
import com.wellaria.adapterlist.ExploreWallAdapterNew;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.Programme;
import com.wellaria.gson.TopratedprogrammesRoot;
import com.wellaria.helper.ToastHelper;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;

import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class ExploreTheWall extends MySherlockActivity implements
		OnClickListener, OnCancelListener {

	ActionBar actionBar;

	ImageView homeButton;

	/**
	 * Most recently started load; each tab tap overwrites it, and onDestroy cancels whichever task
	 * is held here if it has not finished.
	 */
	private AsyncTask<String, Integer, Double> WOITask;

	/**
	 * An empty string or "0" counts as logged out when the overflow menu is chosen; assigned from
	 * WellaRiaConstant.USERId in onResume and overwritten from the "USERID" preference (default
	 * "0") at the end of each successful GetList.
	 */
	private String userId;

	Menu mainMenu;
	SubMenu subMenu;
	MenuItem subMenu1Item;
	Button searchBoxBtn, searchBoxCancel;

	/**
	 * Written by GetList on the background thread and read by onPostExecute on the UI thread; only
	 * updateResultsInUi sets it back to false.
	 */
	boolean isException = false;

	EditText searchBoxEdit;

	public static String[] programImage, prograName, programId, scheduleID;
	public static int numberOfItem = 0;
	int phoneWidth, phoneHeight, topratedprogramsSize;
	public static String searchStr = "";
	/**
	 * Must be set before a task is started, because GetList reads it on the worker thread to pick
	 * both the URL template handling and the end of the time window.
	 */
	protected boolean isToday;

	private Display screen;
	GridView grid;

	private ProgressDialog progressDialog;
	TopratedprogrammesRoot topratedprogramsOBJ;
	List<Programme> topratedprogramsList = null;

	Button back_btn;

	public static String GENREConstant;

	ExploreWallAdapterNew adapter;
	ExploreTheWall activity;
	Context context;

	Button hindi_tab, bestOfTvtab, english_tab ,today_tab,reminderTab,channelsTab,ExploreTab;

	Boolean network;

	public Thread.UncaughtExceptionHandler androidDefaultUEH;

	public String TAG = "Json - Explore Wall";
	private static String Prog_Detail = WellaRiaConstant.PROGRAM_DETAIL;

	/**
	 * Created during field initialisation on the main thread, so runnables posted to it from
	 * doInBackground run on the UI thread.
	 */
	final Handler mHandler = new Handler();

	// Create runnable for posting
	final Runnable mUpdateResults = new Runnable() {
		// Skips binding when the activity has already been destroyed, since the post can still be
		// delivered after a late background load.
		public void run() {
			if (!isDestroyed())
				updateResultsInUi();
		}
	};

	/**
	 * Only refreshes the grid from the adapter's current data; the adapter exists only after the
	 * first successful bind.
	 */
	public OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			adapter.notifyDataSetChanged();
		}
	};

	/**
	 * Reacts only to message code 404, dismissing the progress dialog and showing an alert whose
	 * Ok button or back key finishes the activity; other codes are ignored.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 404:

				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				new AlertDialog.Builder(ExploreTheWall.this)
						.setTitle("Attention")
						.setMessage(
								"A Network error has occured. Please try after some time!")
						.setNeutralButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										finish();
									}
								}).show()
						.setOnKeyListener(new DialogInterface.OnKeyListener() {
							// Returning true consumes every key press, so only back does anything
							// while this alert is shown.
							public boolean onKey(DialogInterface dialog,
									int keyCode, KeyEvent event) {
								if (keyCode == KeyEvent.KEYCODE_BACK) {
									finish();
								}
								return true;
							}
						});

				break;
			}
		}
	};

	
	/**
	 * Installed as the process-wide default in onCreate; after logging, it launches Homepage with
	 * the back stack above it cleared and then kills the process, so no other handler runs.
	 */
	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler()
	{
	    public void uncaughtException(Thread thread, Throwable exception) {
	    	 Log.e("TestApplication", "Uncaught exception is: ", exception);

	    	 
	    	 Intent intent = new Intent(ExploreTheWall.this, Homepage.class);
	    	 intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	 startActivity(intent);
	    	 finish();
	        android.os.Process.killProcess(android.os.Process.myPid());
	    }
	};

	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();

		// The "More" submenu holds the overflow actions; which menu resource fills it depends on
		// login state and API level.
		subMenu = menu.addSubMenu(Menu.NONE, WellaRiaConstant.ACTION_MORE, 100, "More");

		// VERSION.SDK is a string and is parsed here; API 22 and above get the material menus,
		// while 21 (not greater than 21) still gets the older resources.
		if (Integer.valueOf(android.os.Build.VERSION.SDK) > 21) {
			
			// Needs userId to be non-null; onResume assigns it and then invalidates the menu so it
			// is rebuilt with the current id.
			if (!userId.equals("") && !userId.equalsIgnoreCase("0"))
				inflater.inflate(R.menu.actionmenu_material, subMenu);
			else
				inflater.inflate(R.menu.actionmenuwithlogin_material, subMenu);
		
		} else {

			if (!userId.equals("") && !userId.equalsIgnoreCase("0"))
				inflater.inflate(R.menu.actionmenus, subMenu);
			else
				inflater.inflate(R.menu.actionmenuswithlogin, subMenu);
		}

		// getItem returns the item that stands for the submenu itself, which is shown as an
		// always-visible overflow icon.
		subMenu1Item = subMenu.getItem();

		subMenu1Item.setIcon(R.drawable.ic_action_navigation_more_vert);

		subMenu1Item
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT
						| MenuItem.SHOW_AS_ACTION_ALWAYS);

		// Kept so that a hardware Menu key in onKeyUp can open the overflow submenu.
		mainMenu = menu;

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		return WellaRiaConstant.actionbarItemEvents(item, this, userId);

	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			mainMenu.performIdentifierAction(WellaRiaConstant.ACTION_MORE, 0);
			return true;
		}

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Cleared on leaving; onResume starts a Hindi load whenever it finds this flag false.
			WellaRiaConstant.isFromStart = false;

			finish();

			super.onBackPressed();

			return true;

		}

		return false;
	}// end onKeyUp

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();

		// Refreshed before invalidateOptionsMenu so the rebuilt menu matches the current login.
		userId = WellaRiaConstant.USERId;

		invalidateOptionsMenu();

		// onCreate sets the flag when it starts its own load, so the first onResume after a create
		// with network does not start a second one.
		if (!WellaRiaConstant.isFromStart) {

			WellaRiaConstant.isFromStart = true;
			WOITask = new GetListAsyncTask().execute("Hindi");
		}

	}

	/**
	 * Runs on the AsyncTask worker thread; the argument is only logged, and it reaches the URL
	 * only in the non-today branch, so the date string passed by the Today tab has no effect on
	 * the request.
	 */
	private void GetList(String language) {

		Log.i(TAG, language);
		try {

			Gson gson = new Gson();

			Date date = null;

			String fromDateTime, endDateTime;

			GregorianCalendar gc = new GregorianCalendar();

			Format formatter1 = null;

			// The start slot is rounded down to the half hour. Times at 14:30 and 14:45 format as
			// ...1430, while 14:10 formats as ...1400. The digits in the pattern are literal text,
			// not format fields.
			if ((gc.getTime().getMinutes()) >= 30) {
				formatter1 = new SimpleDateFormat("yyyyMMddHH30");
			} else {
				formatter1 = new SimpleDateFormat("yyyyMMddHH00");
			}

			date = gc.getTime();
			DateFormat.getDateInstance(DateFormat.FULL, Locale.US);
			fromDateTime = formatter1.format(date);

			// The window ends at 23:59 of the current day for Today, otherwise at 23:59 seven days
			// ahead; at 14:10 on a Monday this gives a start slot of Monday 14:00 and an end of
			// the following Monday 23:59.
			if (isToday) {
				date = gc.getTime();
				formatter1 = new SimpleDateFormat("yyyyMMdd2359");
				endDateTime = formatter1.format(date);

			} else {
				// The calendar is moved only after fromDateTime has been formatted, so the start
				// of the window stays at the current slot.
				gc.add(Calendar.DAY_OF_MONTH, 7);
				date = gc.getTime();
				formatter1 = new SimpleDateFormat("yyyyMMdd2359");
				endDateTime = formatter1.format(date);
			}

			String json = new String();

			// The Today request strips the language and film-genre parameters from the template,
			// so it spans all languages; the other tabs substitute the language into the template
			// instead.
			if (isToday) {

				json = WellaRiaConstant
						.getStream(
								getResources().getString(
										R.string.ExploreTopRatedPrograms)
										.replaceAll("&language=<LANGUAGE>", "")
										.replaceAll("&genre=film", "")
										.replaceAll("<FROMDATETIME>",
												fromDateTime)
										.replaceAll("<ENDDATETIME>",
												endDateTime)
										+ "&context=applicationname=androidapp;outdatetimeformat=s;hasgenericimage=false;sortfield=replacesortfield;headendid="
										+ WellaRiaConstant
												.initHeadEndPrefrences(context)
										+ ";utcoffsetinmin="
										+ WellaRiaConstant.utcOffset
										+ ";msisdn=0;custid=0;programmeimagedimension=replaceprogimgdim;outdatetimeformat=s",
								context, 900);
			} else {
				json = WellaRiaConstant
						.getStream(
								getResources().getString(
										R.string.ExploreTopRatedPrograms)
										.replaceAll("<LANGUAGE>", language)
										.replaceAll("<FROMDATETIME>",
												fromDateTime)
										.replaceAll("<ENDDATETIME>",
												endDateTime)
										+ "&context=applicationname=androidapp;outdatetimeformat=s;hasgenericimage=false;sortfield=replacesortfield;headendid="
										+ WellaRiaConstant
												.initHeadEndPrefrences(context)
										+ ";utcoffsetinmin="
										+ WellaRiaConstant.utcOffset
										+ ";msisdn=0;custid=0;programmeimagedimension=replaceprogimgdim;outdatetimeformat=s",
								context, 900);

			}

			// Gson returns null for an empty response, so an empty or malformed reply ends in one
			// of the catch blocks below instead of reaching the post to the UI thread.
			topratedprogramsOBJ = gson.fromJson(json,
					TopratedprogrammesRoot.class);

			topratedprogramsList = topratedprogramsOBJ.topratedprogrammes.programme;

			SharedPreferences pref = getSharedPreferences("USER_DETAIL",
					MODE_PRIVATE);
			userId = pref.getString("USERID", "0");

			// Reached only after a successful parse; binding must happen on the main thread, hence
			// the post instead of touching the grid here.
			mHandler.post(mUpdateResults);

		} catch (IllegalStateException e) {
			e.printStackTrace();

			if (progressDialog.isShowing())
				progressDialog.dismiss();

			isException = true;

		} catch (ClassCastException e) {
			e.printStackTrace();

			if (progressDialog.isShowing())
				progressDialog.dismiss();

			isException = true;

		} catch (OutOfMemoryError e) {
			e.printStackTrace();

			if (progressDialog.isShowing())
				progressDialog.dismiss();

			isException = true;

		} catch (NullPointerException e) {
			e.printStackTrace();

			if (progressDialog.isShowing())
				progressDialog.dismiss();

			isException = true;

		} catch (Exception e) {
			e.printStackTrace();

			if (progressDialog.isShowing())
				progressDialog.dismiss();

			isException = true;
		}

	}// end Getlit

	/* For Simple Back Press only */
	public void onBackPressed() {

		WellaRiaConstant.isFromStart = false;
		finish();

		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {

		// The cast assumes every view routed here is a Button; onCreate registers this listener
		// only on the three tab buttons.
		Button temp = (Button) v;

		if (temp == back_btn) {

			WellaRiaConstant.isFromStart = false;

			finish();

		}

		if (temp == hindi_tab) {
			try {

				
				// Set before execute because the worker thread reads isToday; a task started
				// earlier keeps running, and whichever load finishes last is the one left bound.
				isToday = false;
				WOITask = new GetListAsyncTask().execute("Hindi");

				hindi_tab.setTextColor(Color.WHITE);
				english_tab.setTextColor(Color.GRAY);
				today_tab.setTextColor(Color.GRAY);
				
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		}

		if (temp == english_tab) {
			try {

				hindi_tab.setTextColor(Color.GRAY);
				english_tab.setTextColor(Color.WHITE);
				today_tab.setTextColor(Color.GRAY);
				isToday = false;
				WOITask = new GetListAsyncTask().execute("English");

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if (temp == today_tab) {
			try {

				hindi_tab.setTextColor(Color.GRAY);
				english_tab.setTextColor(Color.GRAY);
				today_tab.setTextColor(Color.WHITE);
				Calendar c = Calendar.getInstance();
				// The yyyy-MM-dd date becomes the task argument, but GetList only logs it; the
				// window for Today comes from isToday.
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				String formattedDate = df.format(c.getTime()).toString();
				isToday = true;
				WOITask = new GetListAsyncTask().execute(formattedDate);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.explore_listmain11);
		WellaRiaConstant.initActionBar(this, "Explore", actionBar);

		// The previous default handler is saved so onDestroy can put it back.
		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(handler);
		
		context = this;

		screen = getWindowManager().getDefaultDisplay();
		phoneHeight = screen.getHeight();
		phoneWidth = screen.getWidth();
		
		activity = this;

		grid = (GridView) findViewById(R.id.gridview);

		hindi_tab = (Button) findViewById(R.id.explore_hindiTab);
		english_tab = (Button) findViewById(R.id.explore_englishTab);
		today_tab = (Button) findViewById(R.id.explore_TodayTab);

		hindi_tab.setOnClickListener(this);
		english_tab.setOnClickListener(this);
		today_tab.setOnClickListener(this);

		english_tab.setTextColor(Color.GRAY);
		hindi_tab.setTextColor(Color.WHITE);
		today_tab.setTextColor(Color.GRAY);

		// With no network no load is started and showPopup offers only a way to finish the
		// activity.
		network = WellaRiaConstant.isNetWorkAvailable(context);

		if (network) {
			WellaRiaConstant.isFromStart = true;
			WOITask = new GetListAsyncTask().execute("Hindi");
		}

		if (!network)
			showPopup();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// cancel(true) may interrupt the running fetch, and removing mUpdateResults drops a bind
		// that was already posted but not yet run.
		if (WOITask != null && WOITask.getStatus() != Status.FINISHED) {
			WOITask.cancel(true);
			Log.i("WOITask", "Async Task Cancled");
		}
		mHandler.removeCallbacks(mUpdateResults);
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		// The default is restored only while our handler is still installed, so a handler set
		// later by other code is not overwritten.
		if (Thread.getDefaultUncaughtExceptionHandler() == handler)
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
	}

	// Inner AsyncTask Class
	private class GetListAsyncTask extends AsyncTask<String, Integer, Double> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Each run creates a new dialog and replaces the field; cancelling it finishes the
			// whole activity, not only the load.
			progressDialog = ProgressDialog.show(ExploreTheWall.this, "",
					"Loading......");
			progressDialog.setCancelable(true);
			progressDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {

							finish();
						}
					});
		}

		@Override
		protected Double doInBackground(String... params) {

			// params[0] is a language name for the language tabs or a date string for Today.
			GetList(params[0]);

			// The Double result type carries nothing; onPostExecute relies on isException instead.
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onPostExecute(Double result) {

			// Runs on the UI thread after doInBackground; a successful bind posted earlier has
			// already cleared isException, so only a failed load hides the grid.
			if (isException) {
				ToastHelper.makeCrouton(context,
						"A network error occurred, please try again later!",
						0);
				grid.setVisibility(View.GONE);
			}

		}// end onPostExecute
	}// end AsynTask

	/**
	 * Shown when binding the adapter throws; Ok or back finishes the activity.
	 */
	private void showErrorPopup() {

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		alertDialog.setTitle("Sorry");

		alertDialog.setMessage("Unable to fetch data. Please try again later!");

		alertDialog.setNeutralButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						System.out.println("button click..........");

						finish();
					}

				});
		alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					finish();
				}
				return true;
			}
		});
		alertDialog.show();
	}

	/**
	 * Shown from onCreate when no network is available; Ok or back finishes the activity.
	 */
	private void showPopup() {

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		alertDialog.setTitle("Netwok not available");

		alertDialog.setMessage("Please check Internet Connection!");

		alertDialog.setNeutralButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						finish();
					}
				});
		alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					finish();
				}

				return true;
			}
		});
		alertDialog.show();
	}

	/**
	 * Binds the loaded top rated programmes to the grid on the UI thread
	 */
	private void updateResultsInUi() {
		// A new adapter and click listener are attached on every load; clearing isException here
		// keeps a flag left from an earlier failed load from making onPostExecute hide the freshly
		// bound grid.
		try {

			if (progressDialog.isShowing())
				progressDialog.dismiss();

			adapter = new ExploreWallAdapterNew(getApplicationContext(), topratedprogramsList,
					activity);

			grid.setAdapter(adapter);
			grid.setOnItemClickListener(new ItemClickedListener());

			grid.setVisibility(View.VISIBLE);
			isException = false;
			
		} catch (Exception e) {
			showErrorPopup();
			e.printStackTrace();
		}

	}

	/**
	 * Item click listener of TopRated Program Grid
	 */
	private class ItemClickedListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parentView, View view,
				final int selectedPosition, long id) {

			// The dialog is shown on the UI thread, while the selection is copied and the next
			// activity started on a separate thread.
			progressDialog = ProgressDialog.show(ExploreTheWall.this, "",
					"Loading...");

			new Thread() {
				public void run() {
					try {

						// Selection details are handed to UnscheduledProgramDetail through static
						// fields on WellaRiaConstant, not intent extras. They must be set
						// before startActivity.
						WellaRiaConstant.SELECTEDCLASS = "programdetails";

						// selectedPosition indexes the same parsed programme list the adapter was
						// built from, so grid positions map directly onto it; any exception here
						// is only logged.
						if (isToday) {
							WellaRiaConstant.EXPLORE_SCHEDULE_ID = topratedprogramsOBJ.topratedprogrammes.programme
									.get(selectedPosition).scheduleid;
							WellaRiaConstant.Prog_Id = topratedprogramsOBJ.topratedprogrammes.programme
									.get(selectedPosition).programid;
							WellaRiaConstant.ChannelID = topratedprogramsOBJ.topratedprogrammes.programme
									.get(selectedPosition).channelid;
							WellaRiaConstant.StartTime = topratedprogramsOBJ.topratedprogrammes.programme
									.get(selectedPosition).starttime;

						} else {
							WellaRiaConstant.EXPLORE_SCHEDULE_ID = topratedprogramsOBJ.topratedprogrammes.programme
									.get(selectedPosition).scheduleid;
							WellaRiaConstant.Prog_Id = topratedprogramsOBJ.topratedprogrammes.programme
									.get(selectedPosition).programid;
							WellaRiaConstant.ChannelID = topratedprogramsOBJ.topratedprogrammes.programme
									.get(selectedPosition).channelid;
							WellaRiaConstant.StartTime = topratedprogramsOBJ.topratedprogrammes.programme
									.get(selectedPosition).starttime;

						}
						
						Intent intent = new Intent(ExploreTheWall.this, UnscheduledProgramDetail.class);
						startActivity(intent);
						if (progressDialog.isShowing())
							progressDialog.dismiss();

					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}.start();

		}// end onItemClick
	}// end TopRatedProgram ItemClickedListener

	@Override
	public void onCancel(DialogInterface dialog) {
		finish();
	}

}
