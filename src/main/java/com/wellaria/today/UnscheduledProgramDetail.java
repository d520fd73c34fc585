/*
 * Shows the details of one programme loaded from the server. A signed-in user can favourite the
 * programme or its channel, set or delete reminders on the server and in the device calendar,
 * check in while it airs, and open its next airings and related screens. onCreate reads the stored
 * user id, binds the views and starts GetDetailOfProgramAsyncTask, whose background
 * GetDetailOfProgram fills the programme fields and posts mUpdateResults so updateResultsInUi
 * renders them on the main thread. Other requests run on plain threads and report back either by
 * posting runnables to mHandler or by sending integer codes to messageHandler, which shows the
 * matching dialog or crouton. Results pass through instance fields, static fields and
 * WellaRiaConstant globals, and every request replaces the single progressDialog field.
 */
package com.wellaria.today;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.whatson.myactivity.MySherlockActivity;
import com.wellaria.adapterlist.NextScheduleAdapter;
import com.wellaria.broadcaster.ProgramFavBroadcastEvent;
import com.wellaria.broadcaster.ProgramRemBroadcastEvent;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.CheckinRoot;
import com.wellaria.gson.ExceptionRoot;
import com.wellaria.gson.MainResponseConstant;
import com.wellaria.gson.NextScheduleRoot;
import com.wellaria.gson.Programme;
import com.wellaria.gson.RminderTypeUpdateRoot;
import com.wellaria.gson.UnscheduledProgramDetailsRootObject;
import com.wellaria.helper.ShareHelper;
import com.wellaria.helper.ToastHelper;
import com.wellaria.me.ActionBarHelper;
import com.wellaria.me.Homepage;
import com.wellaria.me.PreferenceDetail;
import com.wellaria.me.R;
import com.wellaria.me.TVviewing;

import de.ankri.views.Switch;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Handles clicks on the link text views and on cast and director names through onClick. It also
 * acts as the cancel listener of several progress dialogs, where onCancel either collapses a
 * loading next-schedule section or finishes the screen.
 */
public class UnscheduledProgramDetail extends MySherlockActivity implements
		View.OnClickListener, DialogInterface.OnCancelListener {
	// Log Tag
	protected static final String TAG = "Json - ProgramDetails";

	/**
	 * Set to true when the fetched programme's channel id is "0". updateResultsInUi then hides the
	 * channel section, the reminder flipper, the next-schedule section and the time and language
	 * rows.
	 */
	boolean isUnschedule = false;

	TextView castName, directorName, SynopsisTxt, txtRepeat, txtLanguage,
			txt_Cast, txt_Director, langname, ChannelNo, progNameTxt,
			progTime, progRepeat, txtTime;

	/**
	 * progNameTop is the action-bar title built from subgenre and genre. progName1 is either the
	 * part of progName before "on <" or the name of a next-schedule row. EndT is a 12-hour
	 * end-time text.
	 */
	String progNameTop, progName1, EndT, channelDisplayName;

	RelativeLayout synopDirDetail;

	RatingBar ratingbar;

	Activity activity;

	/**
	 * Shared by every request in this class. Each request replaces it with a new dialog, and
	 * handlers and worker threads dismiss whichever dialog is current when they finish.
	 */
	private ProgressDialog progressDialog;

	ImageView iconImg, chennelimg, likeImage, likeImagedone, reminderImage,
			shareImage, favChannel, homeButton;

	private ImageView reminderCheckedImage;

	/**
	 * reminderflipper switches between the unset and set clock images through showNext.
	 * setReminderNewRem and deleteNextscheduleReminder point it at a next-schedule row's flipper,
	 * so the reminder codes in messageHandler flip that row instead.
	 */
	ViewFlipper reminderflipper, favFlipper;

	static Uri newEvent;

	Button searchBoxCancel, searchBoxBtn;

	EditText searchBoxEdit;

	static ContentValues cv;

	/**
	 * Assigned this activity in onCreate. Worker threads use it to build request URLs, and it is
	 * the parent for croutons and for showReminderAlert's dialog.
	 */
	static Context context;

	/**
	 * True while the next-schedule section is expanded or loading. onClick uses it to choose
	 * between collapsing and fetching, and onCancel clears it.
	 */
	boolean nextSchViewVisiblity = false;

	/**
	 * Raised after a detail fetch so that updateResultsInUi loads the programme and channel images
	 * once. It is cleared there, so re-renders after favourite or reminder requests skip the image
	 * loads.
	 */
	boolean isDetailsCalled = false;

	// Calendars found on the device
	private int[] calIds;
	/**
	 * calIds and calNames are parallel arrays filled row by row from the calendar provider. The
	 * index chosen in the single-choice dialog selects both the calendar's name and its id.
	 */
	private String[] calNames;
	protected boolean calenderFlag;

	TextView Nodata;

	Date startDate, endDate, startDate12;

	/**
	 * Calendar id read from REMIN_DETAIL under REMINDERWHICHEVENT. -1 means no calendar has been
	 * chosen yet, so setCalendarPhone asks for one.
	 */
	private int whichEvent;

	long startTimeProg, endTimeProg, startTimeProg12;

	/**
	 * Minutes of warning sent with every reminder request and written to the device calendar
	 * reminder row. It is static, so a value parsed by one instance stays for later ones.
	 */
	public static int ptime = 30;

	NextScheduleAdapter adapter;

	MyListView list_NextSchedule;

	TextView discussion_txt;
	TextView nextSchedule;
	TextView similarProgram;
	TextView viewerLike;
	TextView videoGallery;

	ScrollView mainScrollView;
	private ProgressBar progressBarProgDetailFRM;
	ProgressBar pg;

	ImageView checkin_btn;

	TextView checkintxt;

	/**
	 * Request code that onActivityResult compares against.
	 */
	public static int CAL_EVENT = 20;

	public ExceptionRoot exceptionOBJ;

	/**
	 * Parallel arrays rebuilt by GetNextSchedule on each fetch. Index i in each array describes
	 * the same row as WellaRiaConstant.nextScheduleList.get(i), and they are handed to
	 * NextScheduleAdapter.
	 */
	public static String next_channelLogo[];
	public static String next_prograName[];
	public static String next_programTime[];
	public static String next_scheduleId[];
	public static String next_starttime[];
	public static String next_channelid[];
	public static String next_lcn[];
	public static String next_episodetxt[];
	public static String next_isReminder[];
	public static int numberOfItem;
	/**
	 * "true" when the server marks the programme as a favourite. updateResultsInUi flips the
	 * favourite view once and resets this to "false", so later re-renders do not flip it back.
	 */
	public static String isFav = "false";

	// Global String for Shared Preference
	public static String booleanSave = "NO";
	/**
	 * Reminder preferences, lower-cased. onCreate and the reminder click read all of them,
	 * onResume rereads push and phone, and setReminderNewRem reads them from the caller's
	 * preferences.
	 */
	public static String priorTime, booleanEmail, booleanSms, booleanPhone,
			booleanRepeat, booleanPush, mobileNumber;

	protected MainResponseConstant responceOBJ;

	public static String userId;

	/**
	 * ScheduleStr is the schedule id of this programme's airing. reminderStr holds the message of
	 * the last reminder reply, which decides the code sent to messageHandler.
	 */
	public static String ScheduleStr, reminderStr;

	public static int clk;

	TextView ChannelName;

	private TextView nextScheduleTxt, no_datanextSchedule;
	private MyListView listnextSchedule;
	private RelativeLayout contentLayout, RelativeLayoutActionItems;
	RelativeLayout lowerSection;
	private LinearLayout channelsection;
	public static String searchStr = "";
	private TextView detailProgram_episode, separator0;
	private String episodeno;
	private String seriesno;
	private String dubbedid;

	/**
	 * Raw favourite flag from the server. GetDetailOfProgram maps "true" or "1" to isFav.
	 */
	String isFavTag;
	/**
	 * Reminder flag from the server. When it equals "1", updateResultsInUi flips the reminder view
	 * to its set state once and stores "0".
	 */
	private String isReminderTag;

	ScrollView ScrollView;
	Menu mainMenu;

	/**
	 * Captured when the activity object is built. checkInVisibility compares this moment, not the
	 * current time, with the airing window.
	 */
	Calendar c = Calendar.getInstance();

	private static String scheduleId;

	private RminderTypeUpdateRoot rootObj;

	private Button btnDoneWatchlist;

	private TextView errorWatchlistHelper;

	private LinearLayout watchlistlayout;

	/**
	 * Keeps the device-reminder flag passed to the most recent setReminder call.
	 */
	private String isDeviceReminderCheck = "false";

	/**
	 * Guards showReminderAlert against stacking dialogs. It is raised when the alert shows and
	 * cleared by either of its buttons.
	 */
	private boolean reminderAlertShowing = false;

	Activity activityReminder;

	/**
	 * Activity used by the calendar and reminder paths. The reminder click and setReminderNewRem
	 * set it to this screen before they start.
	 */
	private Activity mainContext;

	private Dialog dialog;

	DateFormat formatter;

	int progHour;

	String isvideogallery;

	String nsChannelid, nsEpisodeno, nsSeriesno;

	/*
	 * posts UI updates from the worker threads
	 */
	final Handler mHandler = new Handler();
	/**
	 * The Handler above is created with the activity, so the runnables posted from worker threads
	 * run updateResultsInUi on the main thread.
	 */
	final Runnable mUpdateResults = new Runnable() {
		@Override
		public void run() {
			updateResultsInUi();
		}

	};
	/**
	 * Posted after a favourite-programme request. It only dismisses the progress dialog, because
	 * the favourite view is flipped before the request starts.
	 */
	final Runnable mUpdateResultsfav = new Runnable() {
		@Override
		public void run() {
			updateResultsInUifav();
		}

	};

	/**
	 * The parsed list is also stored in WellaRiaConstant.nextScheduleList. setReminder,
	 * addToCalendarPhone and setReminderNewRem index that list by adapter position.
	 */
	public NextScheduleRoot nextScheduleOBJ;
	public List<Programme> nextScheduleList;

	UnscheduledProgramDetailsRootObject programDetailsOBJ;

	ActionBar actionBar;

	String checkIn_count;

	/**
	 * Airing text from the server, later replaced by WellaRiaConstant.GetStarttime. Share text
	 * includes it only when it is not empty.
	 */
	String timeString = "";
	public static String viewerTag;
	public static String similarTag;

	public String localgenre;

	public String localsubgenre;

	public String locallanguagename;

	public String localdubbedlanguagename;

	/**
	 * Raised by the catches in GetDetailOfProgram. onPostExecute then hides the content and shows
	 * a network error crouton.
	 */
	boolean isException = false;

	/**
	 * The programme parsed by GetDetailOfProgram. It is null until that fetch succeeds, and the
	 * click handlers and renderers read it directly.
	 */
	private Programme unscheduleprogramme;

	SubMenu subMenu;

	/**
	 * Start time in compact form. For example, "YYYY-MM-DDTHH:MM:SS" loses its dashes, "T", colons
	 * and spaces and is cut to its first 12 characters, "YYYYMMDDHHMM". GetDetailOfProgram clears
	 * it when no channel is known.
	 */
	String starttimeparameter;

	Boolean network;

	/**
	 * Kept so onDestroy can cancel the detail fetch if it is still running.
	 */
	private AsyncTask<String, Integer, Double> WOITask;

	public View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	/**
	 * Created on the main thread, so worker threads send their outcome codes here. 404 shows a
	 * network error that finishes the screen. 450 and 451 report the favourite-channel result.
	 * 1000 only dismisses the dialog. 197, 198, 199 and 109 report reminder deletion, success,
	 * failure and an existing reminder. 600 confirms a calendar entry. 650 and 700 report
	 * check-in.
	 */
	private final Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 404) {
				// 404 is the only branch that checks progressDialog for null. The other branches
				// call isShowing on it directly.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				new AlertDialog.Builder(UnscheduledProgramDetail.this)
						.setTitle("Attention")
						.setMessage(
								"A Network error has occured. Please try after some time!")
						.setNeutralButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int person) {
										finish();
									}
								}).show()
						.setOnKeyListener(new DialogInterface.OnKeyListener() {

							@Override
							public boolean onKey(DialogInterface arg0,
									int arg1, KeyEvent arg2) {
								// The back key finishes the screen. Returning true consumes every
								// key while the dialog is open.
								if (arg1 == KeyEvent.KEYCODE_BACK) {
									finish();
								}
								return true;
							}
						});

			}

			if (msg.what == 450) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				new AlertDialog.Builder(UnscheduledProgramDetail.this)
						.setTitle("Favourate Channel")
						.setMessage("Successfully added to list")
						.setNeutralButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int person) {
									}
								}).show();
			}

			if (msg.what == 451) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				new AlertDialog.Builder(UnscheduledProgramDetail.this)
						.setTitle("Favourate Channel")
						.setMessage("Not added to list Please try again later")
						.setNeutralButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int person) {
									}
								}).show();
			}

			if (msg.what == 1000) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

			if (msg.what == 197) {

				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// A deleted reminder raises the refresh flag, broadcasts "false" for this
				// programme and channel, and flips the current reminder flipper back to its unset
				// image.
				WellaRiaConstant.isFavUnFavDone = true;
				WellaRiaConstant.bus
						.post(new ProgramRemBroadcastEvent("false", programId,
								channelName));
				ToastHelper.makeCrouton(context, "Reminder deleted.", 0);
				reminderflipper.showNext();
			}

			if (msg.what == 198) {

				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				ToastHelper.makeCrouton(context,
						"Reminder successfully set.", 0);
				reminderflipper.showNext();
				WellaRiaConstant.isFavUnFavDone = true;
				WellaRiaConstant.bus
						.post(new ProgramRemBroadcastEvent("true", programId,
								channelName));
				
				// After a successful reminder, the reminder-settings alert appears only when the
				// stored reminder setting is "0" and no alert is already open. The 199 and 109
				// branches apply the same check.
				if (WellaRiaConstant.getPrefReminderSettings(mainContext)
						.equalsIgnoreCase("0") && !reminderAlertShowing)
					showReminderAlert();
			}

			if (msg.what == 199) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				ToastHelper.makeCrouton(context,
						"Fail to set Reminder Please try again later", 0);
				if (WellaRiaConstant.getPrefReminderSettings(mainContext)
						.equalsIgnoreCase("0") && !reminderAlertShowing)
					showReminderAlert();
			}

			if (msg.what == 109) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				ToastHelper.makeCrouton(context,
						"Reminder Already Set for this Program", 0);
				if (WellaRiaConstant.getPrefReminderSettings(mainContext)
						.equalsIgnoreCase("0") && !reminderAlertShowing)
					showReminderAlert();
			}

			if (msg.what == 600) {

				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				new AlertDialog.Builder(UnscheduledProgramDetail.this)
						.setTitle("Reminder")
						.setMessage("Program Set Selected Calendar")
						.setNeutralButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int person) {
									}
								}).show();
			}

			if (msg.what == 650) {

				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				ToastHelper
						.makeCrouton(UnscheduledProgramDetail.this,
								"You have checked-In Successfully.", 0);

				// checkIn_count was refreshed by submitCheckIn before this code was sent, so the
				// label shows the new count.
				checkin_btn.setImageResource(R.drawable.checkin);

				checkintxt
						.setTextColor(getResources().getColor(
								R.color.checincolor));

				checkintxt.setText("Check-In " + checkIn_count);
			}

			if (msg.what == 700) {

				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				ToastHelper.makeCrouton(UnscheduledProgramDetail.this,
						"You have already checked-In.", 0);

			}
		}

	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds a "More" submenu and fills it from one of four menu resources. The choice depends
		// on whether the SDK level is above 21 and whether userId holds a real id, not "" or "0".
		// userId must already be set, which onCreate and onResume do.
		MenuInflater Inflaterr = getMenuInflater();

		subMenu = menu.addSubMenu(Menu.NONE, WellaRiaConstant.ACTION_MORE, 100, "More");
		if (Integer.valueOf(android.os.Build.VERSION.SDK) > 21) {
			if (!userId.equals("") && !userId.equalsIgnoreCase("0")) {
				Inflaterr.inflate(R.menu.actionmenu_material, subMenu);

			} else {
				Inflaterr.inflate(R.menu.actionmenuwithlogin_material, subMenu);
			}
		} else {
			if (!userId.equals("") && !userId.equalsIgnoreCase("0")) {
				Inflaterr.inflate(R.menu.actionmenus, subMenu);

			} else {
				Inflaterr.inflate(R.menu.actionmenuswithlogin, subMenu);

			}
		}
		subMenu1Item = subMenu.getItem();
		subMenu1Item.setIcon(R.drawable.ic_action_navigation_more_vert);
		subMenu1Item.setShowAsAction(6);

		// Kept so the hardware menu key in onKeyUp can open the More submenu.
		mainMenu = menu;
		return true;
	}
	MenuItem subMenu1Item;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// All menu handling, including the More entries, is delegated to
		// WellaRiaConstant.actionbarItemEvents with the current user id.
		return WellaRiaConstant.actionbarItemEvents(item,
				UnscheduledProgramDetail.this, userId);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// mainMenu is set only after onCreateOptionsMenu has run, and the menu key opens the More
		// submenu through it.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			mainMenu.performIdentifierAction(WellaRiaConstant.ACTION_MORE, 0);
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			super.onBackPressed();
			return true;
		}
		return false;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		
		// Refreshes the user id on every resume, so a sign-in made elsewhere changes which menu
		// invalidateOptionsMenu builds.
		userId = WellaRiaConstant.USERId;

		// The flag is cleared before the preferences are reread, so the "settings changed" crouton
		// appears once per change. Only the push and phone flags are refreshed here.
		if (WellaRiaConstant.remidnerSettingChanged) {
			WellaRiaConstant.remidnerSettingChanged = false;
			SharedPreferences settingPref = getSharedPreferences("PREF_DETAIL",
					0);
			booleanPush = settingPref.getString("PUSH_REMIND",
					"false").toLowerCase();
			booleanPhone = settingPref.getString("PHONE_REMIND",
					"false").toLowerCase();
			ToastHelper.makeCrouton(UnscheduledProgramDetail.context,
					"Reminder settings changed successfully", 0);
		}
		
		invalidateOptionsMenu();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	private void addToCalendarPhone(Context context, final String title, final long time,
			final long endTime1, final String where, final String Desc, final String lcnno,
			final Activity mainContext, final int position) {

		// Lists the device calendars in a single-choice dialog. Choosing one saves its id, inserts
		// an event row and a reminder row, and then registers the reminder on the server through
		// setReminder. If the provider returns no calendars, moveToFirst fails, no dialog appears
		// and no server reminder is set.
		try {
			final ContentResolver contentResolver = context.getContentResolver();

			if (Integer.parseInt(Build.VERSION.SDK) < 8) {
				System.out.println("else.................");
				contentResolver.query(
						Uri.parse("content://calendar/calendars"), new String[] {
								"_id", "displayname" }, null, null, null);
			}

			Cursor cursor;
			// Above SDK 13 the display name column is calendar_displayName, while lower levels use
			// displayname. Column 1 of the cursor feeds calNames.
			if (Integer.parseInt(Build.VERSION.SDK) > 13) {
				cursor = contentResolver.query(
						Uri.parse("content://com.android.calendar/calendars"),
						new String[] { "_id", "calendar_displayName" }, null,
						null, null);
			} else {
				System.out.println("if.................");
				cursor = contentResolver.query(
						Uri.parse("content://com.android.calendar/calendars"),
						new String[] { "_id", "displayname" }, null, null, null);
			}

			if (cursor.moveToFirst()) {
				cursor.getColumnNames();
				calNames = new String[cursor.getCount()];
				calIds = new int[cursor.getCount()];

				for (int i = 0; i < calNames.length; i++) {
					calIds[i] = cursor.getInt(0);
					calNames[i] = cursor.getString(1);
					cursor.moveToNext();
				}

				AlertDialog.Builder cmd = new AlertDialog.Builder(context);
				// Cancelling the calendar choice still offers the reminder-settings alert when the
				// stored setting is "0".
				cmd.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if (WellaRiaConstant.getPrefReminderSettings(
								mainContext).equalsIgnoreCase("0") && !reminderAlertShowing)
							showReminderAlert();
					}
				});
				cmd.setSingleChoiceItems(calNames, -1,
						new DialogInterface.OnClickListener() {

							public void onClick(final DialogInterface dialog,
									int which) {

								// remember the chosen calendar for later reminders
								SharedPreferences calEventPre = getSharedPreferences(
										"REMIN_DETAIL", Context.MODE_PRIVATE);
								SharedPreferences.Editor editCalSaveId = calEventPre.edit();
								// Saving the chosen id makes setCalendarPhone skip this dialog
								// later and call addToCalendarPhoneNew with the same calendar.
								editCalSaveId.putInt("REMINDERWHICHEVENT",
										calIds[which]);
								editCalSaveId.commit();

								ContentValues event;
								event = new ContentValues();
								event.put("calendar_id", calIds[which]);
								event.put("title", title);
								event.put("dtstart", time);
								event.put("hasAlarm", 1);
								event.put("dtend", endTime1);
								// For example, lcnno "105" with where "News" gives "News (Ch.
								// 105)". A null or "0" channel number leaves the location as the
								// channel name alone.
								if (lcnno == null
										|| lcnno.equalsIgnoreCase("0"))
									event.put("eventLocation", where);
								else
									event.put("eventLocation", where + " (Ch. "
											+ lcnno + ")");

								// Only above SDK 13 does the event carry the device's default time
								// zone id.
								if (Integer.parseInt(Build.VERSION.SDK) > 13) {
									event.put("eventTimezone", TimeZone.getDefault().getID());
								}

								event.put("description", Desc);

								Uri newUri = null;
								if (Integer.parseInt(Build.VERSION.SDK) < 8) {
									newUri = contentResolver
											.insert(Uri.parse("content://calendar/events"),
													event);
								} else {
									if (Integer.parseInt(Build.VERSION.SDK) > 13) {
										newUri = contentResolver
												.insert(Uri.parse("content://com.android.calendar/events"),
														event);
									} else {
										newUri = contentResolver
												.insert(Uri.parse("content://com.android.calendar/events"),
														event);
									}
								}

								if (newUri != null) {

									// The provider returns the new event's URI, and its last path
									// segment is the event id that the reminder row must
									// reference. The reminder row uses method value 1 and ptime
									// minutes.
									long id = Long.parseLong(newUri
											.getLastPathSegment());

									final ContentValues values = new ContentValues();
									values.put("event_id", id);
									values.put("method", 1);
									// ptime is the parsed PRIOR_TIME. When the preference is unset
									// or not a number, it keeps its default of 30.
									values.put("minutes", ptime);

									if (Integer.parseInt(Build.VERSION.SDK) < 8) {
										newUri = contentResolver
												.insert(Uri.parse("content://calendar/reminders"),
														values);
									} else {
										newUri = contentResolver
												.insert(Uri.parse("content://com.android.calendar/reminders"),
														values);

									}

								}
								// Points mainContext back at this screen before the server
								// request, so setReminder's later checks compare against this
								// activity.
								activityReminder = activity;
								UnscheduledProgramDetail.this.mainContext = UnscheduledProgramDetail.this;

								// A non-negative position refers to a row of
								// WellaRiaConstant.nextScheduleList. Otherwise the reminder
								// is for this programme and 0 is passed as its position.
								if (position >= 0) {
									setReminder(
											userId,
											WellaRiaConstant.nextScheduleList.get(position).scheduleid,
											WellaRiaConstant.nextScheduleList.get(position).programid,
											WellaRiaConstant.nextScheduleList.get(position).channelid,
											ptime, booleanEmail, booleanSms,
											booleanPhone, booleanRepeat,
											mobileNumber,
											WellaRiaConstant.nextScheduleList.get(position).starttime,
											mainContext, booleanPush,
											booleanPhone, position);
								} else {
									setReminder(
											userId,
											ScheduleStr,
											programId,
											channelId,
											ptime,
											booleanEmail,
											booleanSms,
											booleanPhone,
											booleanRepeat,
											mobileNumber,
											startTime,
											UnscheduledProgramDetail.this.activity,
											booleanPush, booleanPhone, 0);

								}

								// Cancelling, not dismissing, also runs the cancel listener above.
								// A choice can therefore raise the reminder-settings alert too,
								// and reminderAlertShowing prevents a second copy.
								dialog.cancel();

							}
						});

				AlertDialog alert = cmd.create();

				alert.show();

			}

			// The cursor closes right after the dialog is shown. The choice handler only reads the
			// arrays copied from it.
			cursor.close();

		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		}

	}

	private void addToCalendarPhoneNew(Context context, String title,
			long time, long endTime1, String where, String Desc,
			final String lcnno, final Activity mainContext, final int position) {

		// Same event and reminder inserts as addToCalendarPhone, but it writes straight into the
		// stored calendar whichEvent without asking. It then registers the server reminder for
		// either the next-schedule row or this programme.
		try {

			ContentResolver contentResolver = context.getContentResolver();

			final ContentValues event = new ContentValues();
			event.put("calendar_id", whichEvent);
			event.put("title", title);
			event.put("dtstart", time);
			event.put("hasAlarm", 1);
			event.put("dtend", endTime1);

			if (lcnno == null || lcnno.equalsIgnoreCase("0"))
				event.put("eventLocation", where);
			else
				event.put("eventLocation", where + " (Ch. " + lcnno + ")");

			if (Integer.parseInt(Build.VERSION.SDK) > 13) {
				event.put("eventTimezone", TimeZone.getDefault().getID());

			}

			event.put("description", Desc);

			Uri newUri = null;
			if (Integer.parseInt(Build.VERSION.SDK) < 8) {
				newUri = contentResolver.insert(
						Uri.parse("content://calendar/events"), event);
			} else {
				if (Integer.parseInt(Build.VERSION.SDK) > 13) {
					newUri = contentResolver.insert(
							Uri.parse("content://com.android.calendar/events"),
							event);
				} else {
					newUri = contentResolver.insert(
							Uri.parse("content://com.android.calendar/events"),
							event);
				}
			}

			if (newUri != null) {

				long id = Long.parseLong(newUri.getLastPathSegment());

				final ContentValues values = new ContentValues();
				values.put("event_id", id);
				values.put("method", 1);
				values.put("minutes", ptime);

				if (Integer.parseInt(Build.VERSION.SDK) < 8) {
					newUri = contentResolver.insert(
							Uri.parse("content://calendar/reminders"), values);
				} else {
					newUri = contentResolver
							.insert(Uri.parse("content://com.android.calendar/reminders"),
									values);
				}

			}

			if (position >= 0) {
				setReminder(userId,
						WellaRiaConstant.nextScheduleList.get(position).scheduleid,
						WellaRiaConstant.nextScheduleList.get(position).programid,
						WellaRiaConstant.nextScheduleList.get(position).channelid, ptime,
						booleanEmail, booleanSms, booleanPhone, booleanRepeat,
						mobileNumber, WellaRiaConstant.nextScheduleList.get(position).starttime,
						mainContext, booleanPush, booleanPhone, position);
			} else {
				setReminder(userId, ScheduleStr, programId, channelId, ptime,
						booleanEmail, booleanSms, booleanPhone, booleanRepeat,
						mobileNumber, startTime,
						UnscheduledProgramDetail.this.activity, booleanPush,
						booleanPhone, 0);

			}

		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		}

	}

	private void updateResultsInUifav() {
		// Run on the main thread through mHandler after a favourite-programme request. Any
		// exception from dismiss is printed and ignored.
		try {

			progressDialog.dismiss();

		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Favourate Channel

	protected void AddOrRemoveChannel(final String chID,
			final String userIdtoken, final String token) {
		// Adds or removes a favourite channel: token "true" adds and "false" removes. A worker
		// thread sends the request, messageHandler reports 450 or 451, and the whole screen is
		// then re-rendered through mUpdateResults.
		progressDialog = ProgressDialog.show(
				UnscheduledProgramDetail.this,
				"",
				"Saving......");
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
			}
		});
		new Thread() {
			public void run() {
				Gson gson = null;
				try {
					gson = new Gson();
					// The query carries user id, channel id, like token and the head-end id from
					// WellaRiaConstant.initHeadEndPrefrences, and NoCache asks getStream not to
					// cache the reply.
					String responce = WellaRiaConstant.getStream(getResources().getString(R.string.fetchAddRemvFavChannel)
							+ "&userid="
							+ userIdtoken
							+ "&channelid="
							+ chID
							+ "&like="
							+ token
							+
							"&context=applicationname=androidapp;sortfield=replacesortfield;headendid="
							+ WellaRiaConstant
									.initHeadEndPrefrences(context)
							+ ";msisdn=0;custid=0", context, WellaRiaConstant.NoCache);

					responceOBJ = gson.fromJson(responce,
							MainResponseConstant.class);
					Message msg = new Message();
					msg.what = responceOBJ != null && responceOBJ.response != null
							&& "true".equalsIgnoreCase(responceOBJ.response.responsestatus) ? 450 : 451;
					messageHandler.sendMessage(msg);
					// The flags are raised only after a reply arrives. A reply that does not
					// accept the favourite, a ClassCastException or an IOException reports
					// failure through 451.
					WellaRiaConstant.isChanFavUnFavDone = true;
					WellaRiaConstant.isFavUnFavDone = true;

					// Re-rendering runs updateResultsInUi again, which re-registers the click
					// listeners and refreshes the check-in and detail views.
					mHandler.post(mUpdateResults);

				} catch (ClassCastException cce) {
					Message msg = new Message();
					msg.what = 451;
					messageHandler.sendMessage(msg);
					cce.printStackTrace();
				} catch (Resources.NotFoundException e) {
					// A missing string resource sends no code, so the "Saving" dialog stays up
					// until the user cancels it.
					e.printStackTrace();
				} catch (IOException e) {
					Message msg = new Message();
					msg.what = 451;
					messageHandler.sendMessage(msg);
					e.printStackTrace();
				}

			}
		}.start();

	}

	/**
	 * Favourate program
	 */
	protected void AddOrRemoveProgram(final String programId,
			final String userIdtoken, final String token, final String dubbedid) {
		// Adds or removes the programme as a favourite, with the dubbed language id sent
		// alongside. The favourite flipper and the bus event change in the click handlers before
		// this call, and the completion runnable only dismisses the dialog.
		progressDialog = ProgressDialog.show(
				UnscheduledProgramDetail.this,
				"",
				"Saving......");
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
			}
		});
		new Thread() {
			public void run() {
				Gson gson = null;
				try {
					gson = new Gson();
					String responce = WellaRiaConstant.getStream(getResources().getString(R.string.fetchAddRemvFavProgram)
							+ "&userid="
							+ userIdtoken
							+ "&programmeid="
							+ programId
							+ "&like="
							+ token
							+ "&dubbedlanguageid="
							+ dubbedid
							+ "&context=applicationname=androidapp;sortfield=replacesortfield;headendid="
							+ WellaRiaConstant
									.initHeadEndPrefrences(context)
							+ ";msisdn=0;custid=0", context, WellaRiaConstant.NoCache);

					responceOBJ = gson.fromJson(responce,
							MainResponseConstant.class);

					// These flags are set after any parsed reply. A ClassCastException is only
					// printed, so the view flipped before the call stays as it is.
					WellaRiaConstant.isProgFavUnFavDone = true;
					WellaRiaConstant.isFavUnFavDone = true;

					mHandler.post(mUpdateResultsfav);
				} catch (ClassCastException cce) {
					cce.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					// On an I/O failure the flipper is switched back on the main thread, undoing
					// the change made before the request.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							favFlipper.showNext();
							updateResultsInUifav();
						}
					});
				}

			}
		}.start();

	}

	// call AlerdialogBox

	private void callAlertDialog(final String[] splitCast) {

		// Offers the comma-split cast or director names. The chosen name goes to
		// WellaRiaConstant.Search_STR with search2CastDir "true", and SearchProgramDetail opens
		// with CLEAR_TOP so an earlier copy of it on the stack is reused.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Search for");
		builder.setSingleChoiceItems(splitCast, -1,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						dialog.dismiss();

						WellaRiaConstant.Search_STR = splitCast[item];
						WellaRiaConstant.search2CastDir = "true";
						Intent i = new Intent(UnscheduledProgramDetail.this,
								SearchProgramDetail.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Shows check-in instead of the reminder clock only while the airing is in progress. The test
	 * is strict, so the exact start or end moment counts as outside, and both times use the
	 * yyyy-MM-dd'T'HH:mm:ss pattern.
	 */
	@SuppressLint("SimpleDateFormat")
	private void checkInVisibility() {

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

		try {
			Date d = c.getTime();
			// DateFormat.parse(String) stops at the end of the pattern, so trailing text after the
			// seconds, such as an offset, is ignored.
			Date startRealTime = df.parse(unscheduleprogramme.starttime);
			Date endRealTime = df.parse(unscheduleprogramme.endtime);
			if ((d.compareTo(startRealTime) > 0) & (d.compareTo(endRealTime) < 0))
			{
				checkin_btn.setVisibility(View.VISIBLE);
				checkintxt.setVisibility(View.VISIBLE);
				reminderImage.setVisibility(View.GONE);

				calculateProgressTime(unscheduleprogramme.starttime,
						unscheduleprogramme.endtime, progressBarProgDetailFRM);
				progressBarProgDetailFRM.setVisibility(View.GONE);

			} else {
				checkin_btn.setVisibility(View.GONE);
				checkintxt.setVisibility(View.GONE);
				reminderImage.setVisibility(View.VISIBLE);
				progressBarProgDetailFRM.setVisibility(View.GONE);
			}
		} catch (ParseException e1) {
			e1.printStackTrace();
		}

	}

	private void GetDetailOfProgram() {

		// Runs on the AsyncTask's background thread. It builds the detail URL, parses the
		// programme into fields, requests the check-in count and posts mUpdateResults. A failure
		// in the first parse lands in the outer catches, which set isException so onPostExecute
		// hides the content.
		String APITAG = "";
		try {

			if (WellaRiaConstant.isInvokedFromSearch(this)) {
				APITAG = "invokedfrom=search;";
			}

			Gson gson = new Gson();

			// With no usable channel the request is made for channel "0" and an empty start time,
			// so the server returns the programme without a particular airing.
			if (WellaRiaConstant.ChannelID == null
					|| WellaRiaConstant.ChannelID
							.equalsIgnoreCase("")
					|| WellaRiaConstant.ChannelID
							.equalsIgnoreCase("0")) {
				
					WellaRiaConstant.ChannelID = "0";
					starttimeparameter = "";
				
			}
			// The <PROGRAMMEID>, <CHANNELID> and <STARTTIME> placeholders in the resource URL are
			// replaced, and user, context and head-end parameters are appended.
			String responce1 = WellaRiaConstant.getStream(getResources()
					.getString(R.string.programDetailsForAppsNew)
					.replaceAll("<PROGRAMMEID>",
							WellaRiaConstant.Prog_Id)
					.replaceAll(
							"<CHANNELID>",
							WellaRiaConstant.ChannelID)
					.replaceAll("<STARTTIME>", starttimeparameter)
					+ "&userid="
					+ userId
					+ "&context=applicationname=androidapp;"
					+ APITAG
					+ "sortfield=replacesortfield;headendid="
					+ WellaRiaConstant
							.initHeadEndPrefrences(context)
					+ ";utcoffsetinmin="
					+ WellaRiaConstant.utcOffset
					+ ";msisdn=0;custid=0;programmeimagedimension=replaceprogimgdim;channelimagedimension=replacechanimgdim;programmeimagewidth=replaceimgwidth;programmeimageheight=replaceimgheight",
					context, WellaRiaConstant.NoCache);

			programDetailsOBJ = gson.fromJson(responce1,
					UnscheduledProgramDetailsRootObject.class);

			// A reply without programmefulldetailsForapp throws NullPointerException here, which
			// the outer catch turns into isException.
			unscheduleprogramme = programDetailsOBJ.programmefulldetailsForapp.programme;
			
			localgenre = unscheduleprogramme.genre;
			localsubgenre = unscheduleprogramme.subgenre;
			locallanguagename = unscheduleprogramme.languagename;
			localdubbedlanguagename = unscheduleprogramme.programmedubbedlanguagename;

			try {
				// Program Data
				progName = unscheduleprogramme.programmename;

				programId = unscheduleprogramme.programid;

				dubbedid = unscheduleprogramme.programmedubbedlanguageid;

				ScheduleStr = unscheduleprogramme.scheduleid;

				// episodeid is sent with check-ins and becomes "0" for a null, empty or "0"
				// episode number. episodeno below keeps "" as it is, so an empty episode number
				// gives episodeid "0" but episodeno "".
				if (unscheduleprogramme.episodenumber != null
						&& !unscheduleprogramme.episodenumber
								.equalsIgnoreCase("")
						&& !unscheduleprogramme.episodenumber
								.equalsIgnoreCase("0"))
					episodeid = unscheduleprogramme.episodenumber;
				else
					episodeid = "0";

				languageid = unscheduleprogramme.programmedubbedlanguageid;
				timeString = unscheduleprogramme.timestring; // Time
				startTime = unscheduleprogramme.starttime;
				endTime = unscheduleprogramme.endtime;
				calprogstarttime = unscheduleprogramme.starttime;
				calprogendtime = unscheduleprogramme.endtime;

				iconUrl = unscheduleprogramme.imagefilepath;
				cast = unscheduleprogramme.tempcast;
				director = unscheduleprogramme.tempdirectors;

				// Channel Data
				channelId = unscheduleprogramme.channelid;

				// A channel id of "0" marks the programme as unscheduled. A null channel id throws
				// here and skips the rest of this block.
				if (channelId.equalsIgnoreCase("0"))
					isUnschedule = true;

				channelName = unscheduleprogramme.channelname;
				channelDisplayName = unscheduleprogramme.channeldisplayname;
				lcn = unscheduleprogramme.lcn;

				isFavTag = unscheduleprogramme.isfavorite;
				isReminderTag = unscheduleprogramme.isreminder;

				// For example, "1" or "TRUE" gives "true", and anything else, including "0", gives
				// "false". A null tag throws into the catch below.
				if (isFavTag.equalsIgnoreCase("true")
						|| isFavTag.equalsIgnoreCase("1"))
					isFav = "true";
				else
					isFav = "false";

				try {// Synopsis
					synopsis=unscheduleprogramme.synopsis;
					// A synopsis equal to the literal "anyType{}" hides the synopsis view. A null
					// synopsis is caught and printed.
					if (synopsis.equalsIgnoreCase("anyType{}")) {
						SynopsisTxt.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {// Rating
					rating = unscheduleprogramme.rating;
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A rating that is not numeric counts as no rating. A null rating throws to the
				// catch below, which skips the remaining fields and the check-in count request.
				// The screen is still rendered afterwards.
				try {
					rate = Float.parseFloat(rating);
				} catch (NumberFormatException e) {
					rate = 0;
					rating = "0";
				}
				// Logo img
				try {

					channelURl = unscheduleprogramme.logofileurl;

				} catch (Exception e) {
					channelURl = null;
					e.printStackTrace();
				}

				if (unscheduleprogramme.seriesno != null)
					seriesno = unscheduleprogramme.seriesno;
				else
					seriesno = "0";

				if (unscheduleprogramme.episodenumber != null)
					episodeno = unscheduleprogramme.episodenumber;
				else
					episodeno = "0";

				/*
				 * values used by next schedule, similar programs and viewers
				 * who liked
				 */
				WellaRiaConstant.NextSchedule_progID = programId;
				WellaRiaConstant.nextSchedule_STR = ScheduleStr;

				/* check-in count API call */

				Gson gson1 = new Gson();
				// The start and end times are sent in the same compact 12-character form as
				// starttimeparameter, "YYYYMMDDHHMM".
				String responce = WellaRiaConstant
						.getStream(
								getResources()
										.getString(
												R.string.fetchActiveCheckIn)
										+ userId
										+ "&programmeid="
										+ programId
										+ "&channelid="
										+ channelId
										+ "&startdate="
										+ startTime
												.replaceAll("-", "")
												.replaceAll("T", "")
												.replaceAll(":", "")
												.substring(0, 12)
										+ "&enddate="
										+ endTime
												.replaceAll("-", "")
												.replaceAll("T", "")
												.replaceAll(":", "")
												.substring(0, 12)
										+ "&context=applicationname=androidapp;sortfield=replacesortfield;headendid="
										+ WellaRiaConstant
												.initHeadEndPrefrences(context)
										+ ";utcoffsetinmin="
										+ WellaRiaConstant.utcOffset
										+ ";msisdn=0;custid=0", context, WellaRiaConstant.NoCache);

				Log.i(TAG, "Checking Count: "
						+ getResources().getString(R.string.fetchActiveCheckIn)
						+ userId
						+ "&programmeid="
						+ programId
						+ "&channelid="
						+ channelId
						+ "&startdate="
						+ startTime.replaceAll("-", "").replaceAll("T", "")
								.replaceAll(":", "").substring(0, 12)
						+ "&enddate="
						+ endTime.replaceAll("-", "").replaceAll("T", "")
								.replaceAll(":", "").substring(0, 12)
						+ "&context=applicationname=androidapp;sortfield=replacesortfield;headendid="
						+ WellaRiaConstant.initHeadEndPrefrences(context)
						+ ";utcoffsetinmin="
						+ WellaRiaConstant.utcOffset
						+ ";msisdn=0;custid=0");

				checkInOBJ = gson1.fromJson(responce, CheckinRoot.class);

				// A reply without ActiveCheckInUsers throws into the catch below and leaves
				// checkIn_count unchanged.
				checkIn_count = checkInOBJ.ActiveCheckInUsers.NumberOfCheckIns;

			} catch (Exception e) {

				e.printStackTrace();
			}

			// Reached even when the inner block failed part way, so the screen is rendered with
			// whatever fields were set.
			isDetailsCalled = true;
			mHandler.post(mUpdateResults);

		} catch (IllegalStateException e) {
			e.printStackTrace();
			// These catches run on the background thread. Each one dismisses the loading dialog
			// and raises isException.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;

		} catch (ClassCastException e) {
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		} catch (NullPointerException e) {
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		} catch (Exception e) {
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == CAL_EVENT) {
			if (resultCode == Activity.RESULT_CANCELED) {

			}
		}

	}

	@Override
	public void onClick(View v) {
		// Every view registered with this listener is a TextView. The channel logo is registered
		// here too, but onCreate later gives it its own listener.
		TextView tv = (TextView) v;

		if (tv == discussion_txt) {
			progressDialog = ProgressDialog.show(
					UnscheduledProgramDetail.this,
					"",
					"Loading...");
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(this);
			// Each link starts its screen from a worker thread and then dismisses the loading
			// dialog.
			new Thread() {
				public void run() {
					Intent i = new Intent(UnscheduledProgramDetail.this,
							ProgramDiscussion.class);
					startActivity(i);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}

			}.start();
		}

		if (tv == nextSchedule) {
			// When the section is expanded, the visible child is hidden and the arrow comes back.
			// When it is collapsed and a network is available, the section is marked open, the
			// arrow is cleared and the schedule is fetched. Offline, showPopup closes the screen.
			if (nextSchViewVisiblity) {
				isNextSchedule = false;
				if (Nodata.isShown()) {
					Nodata.setVisibility(View.GONE);
					nextSchedule.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.arrow, 0);
				} else if (list_NextSchedule.isShown()) {
					list_NextSchedule.setVisibility(View.GONE);
					nextSchedule.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.arrow, 0);
				}
				nextSchViewVisiblity = false;
			} else {
				isNextSchedule = true;
				if (WellaRiaConstant
						.isNetWorkAvailable(getApplicationContext())) {
					nextSchViewVisiblity = true;
					nextSchedule.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							0, 0);
					GetNextSchedule(programId, ScheduleStr);
				} else
					showPopup();

			}
		}

		// The similar and viewers links set the same globals and differ only in
		// similarProg_OR_Viewers, which is "simillar" or "viewers", and in the screen they open.
		if (tv == similarProgram) {
			progressDialog = ProgressDialog.show(
					UnscheduledProgramDetail.this,
					"",
					"Loading...");
			new Thread() {
				public void run() {
					WellaRiaConstant.similarProg_OR_Viewers = "simillar";
					WellaRiaConstant.languageid = languageid;
					WellaRiaConstant.SimilarProgramName = unscheduleprogramme.programmename;
					WellaRiaConstant.NextSchedule_progID = unscheduleprogramme.programid;
					Intent i = new Intent(UnscheduledProgramDetail.this,
							SimilarProgramDetails.class);
					startActivity(i);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}

			}.start();
		}

		if (tv == viewerLike) {
			progressDialog = ProgressDialog.show(
					UnscheduledProgramDetail.this,
					"",
					"Loading...");
			new Thread() {
				public void run() {

					WellaRiaConstant.similarProg_OR_Viewers = "viewers";
					WellaRiaConstant.languageid = languageid;
					WellaRiaConstant.SimilarProgramName = unscheduleprogramme.programmename;
					WellaRiaConstant.NextSchedule_progID = unscheduleprogramme.programid;
					Intent i = new Intent(UnscheduledProgramDetail.this,
							ViewersLikeProgramDetails.class);
					startActivity(i);

					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}

			}.start();
		}

		if (tv == videoGallery) {

			progressDialog = ProgressDialog.show(
					UnscheduledProgramDetail.this,
					"",
					"Loading...");
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(this);
			new Thread() {
				public void run() {
					// GeneralVideoDetail reads the programme id from WellaRiaConstant.Prog_IdNew.
					WellaRiaConstant.Prog_IdNew = programId;
					Intent i = new Intent(UnscheduledProgramDetail.this,
							GeneralVideoDetail.class);
					startActivity(i);

					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}

			}.start();

		}

		if (tv == castName) {
			// For example, cast "A,B" offers "A" and "B", and the chosen name is searched with
			// Cast_Or_Director "CAST". A null cast throws here.
			String[] splitCast = cast.split(",");
			WellaRiaConstant.Cast_Or_Director = "CAST";
			callAlertDialog(splitCast);
		}

		if (tv == directorName) {
			String[] splitCast = director.split(",");
			WellaRiaConstant.Cast_Or_Director = "DIRECTORS";

			callAlertDialog(splitCast);
		}

	}

	private void GetNextSchedule(final String programId,
 final String scheduleStr) {
		// Loads the next airings of this programme with its series, episode and language. It fills
		// WellaRiaConstant.nextScheduleList and the next_* arrays and then posts
		// mUpdateResultsNextSchedule, which always dismisses the dialog and shows either the list
		// or the empty text.
		progressDialog = ProgressDialog.show(
				UnscheduledProgramDetail.this,
				"",
				"Loading......");
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(this);

		new Thread() {
			public void run() {
				Gson gson = null;
				try {
					Log.i(TAG, "-------------------------------------------------------------");
					Log.i(TAG, "                     Testing Start                           ");
					Log.i(TAG, "-------------------------------------------------------------");

					gson = new Gson();

					String responce = WellaRiaConstant.getStream(getResources().getString(R.string.fetchNextSchedule)
							+ "&programmeid="
							+ programId
							+ "&scheduleid="
							+ scheduleStr
							+ "&userid="
							+ userId
							+ "&seriesno="
							+ seriesno
							+ "&episodeno="
							+ episodeno
							+ "&languageid="
							+ languageid
							+ "&context=applicationname=androidapp;includeReminder=true;sortfield=replacesortfield;headendid="
							+ WellaRiaConstant
									.initHeadEndPrefrences(context)
							+ ";utcoffsetinmin="
							+ WellaRiaConstant.utcOffset
							+ ";msisdn=0;custid=0;channelimagedimension=replacechanimgdim", context, WellaRiaConstant.NoCache);
					try {
						nextScheduleOBJ = gson.fromJson(responce,
								NextScheduleRoot.class);

						// Sharing the list through WellaRiaConstant lets the adapter's reminder
						// callbacks find a row's ids by position.
						nextScheduleList = nextScheduleOBJ.programnextschedule.programme;
						WellaRiaConstant.nextScheduleList = nextScheduleList;

						Log.i(TAG, "-------------------------------------------------------------");
						Log.i(TAG, "                     Testing Ended                           ");
						Log.i(TAG, "-------------------------------------------------------------");
						Log.i(TAG, "Success");

						numberOfItem = nextScheduleOBJ.programnextschedule.programme
								.size();
						System.out.println("number of next....." + numberOfItem);
						next_prograName = new String[numberOfItem];
						next_channelLogo = new String[numberOfItem];
						next_programTime = new String[numberOfItem];
						next_scheduleId = new String[numberOfItem];

						next_channelid = new String[numberOfItem];
						next_starttime = new String[numberOfItem];
						next_lcn = new String[numberOfItem];
						next_episodetxt = new String[numberOfItem];
						next_isReminder = new String[numberOfItem];

						// The parallel arrays share indices with
						// WellaRiaConstant.nextScheduleList. Adapter positions are later used
						// to look up rows there for reminders. next_prograName holds each row's
						// channel display name.
						for (int i = 0; i < numberOfItem; i++) {

							next_prograName[i] = nextScheduleOBJ.programnextschedule.programme
									.get(i).channeldisplayname;

							next_scheduleId[i] = nextScheduleOBJ.programnextschedule.programme
									.get(i).scheduleid;

							next_programTime[i] = nextScheduleOBJ.programnextschedule.programme
									.get(i).timestring;

							next_channelid[i] = nextScheduleOBJ.programnextschedule.programme
									.get(i).channelid;

							next_starttime[i] = nextScheduleOBJ.programnextschedule.programme
									.get(i).starttime;

							next_lcn[i] = nextScheduleOBJ.programnextschedule.programme
									.get(i).lcn;

							next_episodetxt[i] = nextScheduleOBJ.programnextschedule.programme
									.get(i).episodetext;

							try {
								next_channelLogo[i] = nextScheduleOBJ.programnextschedule.programme
										.get(i).logofileurl;
							} catch (Exception e) {
								next_channelLogo[i] = null;
								e.printStackTrace();
							}
							next_isReminder[i] = nextScheduleOBJ.programnextschedule.programme
									.get(i).isreminder;

						}

						for (int i = 0; i < numberOfItem; i++) {
							try {

								if (next_channelLogo[i] == null) {
									next_channelLogo[i] = null;
								}

							} catch (Exception e) {

								e.printStackTrace();
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
						exceptionOBJ = gson.fromJson(responce,
								ExceptionRoot.class);
						numberOfItem = 0;
					}

				} catch (ClassCastException cce) {
					System.out.println("333333333333333");
					// These outer failures show the 404 dialog, which finishes the screen, but the
					// render runnable below is still posted.
					Message msg = new Message();
					msg.what = 404;
					messageHandler.sendMessage(msg);
					cce.printStackTrace();
				}
				 catch (OutOfMemoryError e) {
					System.out.println("33333332222");
					Message msg = new Message();
					msg.what = 404;
					messageHandler.sendMessage(msg);
					e.printStackTrace();
				}
				catch (NullPointerException np) {
					System.out.println("3333333111111");
					Message msg = new Message();
					msg.what = 404;
					messageHandler.sendMessage(msg);
					np.printStackTrace();
				}
				catch (Exception ex) {
					System.out.println("333333311122");
					Message msg = new Message();
					msg.what = 404;
					messageHandler.sendMessage(msg);
					ex.printStackTrace();
				}

				mHandler.post(mUpdateResultsNextSchedule);

			}
		}.start();

	}

	@Override
	public void onCreate(Bundle icicle) {
		// Binds the layout, installs a process-level crash handler, reads the stored user id and,
		// for a signed-in user, wires every control and starts the detail fetch. Any exception
		// while doing so sends 404, whose dialog closes the screen.
		super.onCreate(icicle);

		try {
			setContentView(R.layout.unscheduledprogramdetails);
			// instantiate all widgets
			context = UnscheduledProgramDetail.this;

			// The previous default handler is kept so onDestroy can restore it, and the
			// replacement sends a crash to Homepage.
			androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();

			// Setting Activity default exception handler to custom.
			Thread.setDefaultUncaughtExceptionHandler(handler);

			getWindow().setBackgroundDrawable(null);

			WellaRiaConstant.initActionBar(this, "", actionBar);
			WellaRiaConstant.googleAnalyticTracker(this, "Program Details");

			// Value 1 makes setReminder store the returned reminder id on this programme. Value 2
			// stores it on a next-schedule row.
			WellaRiaConstant.schedulereminderclicked = 1;
			SharedPreferences shareuserid = getSharedPreferences(
					"USER_DETAIL",
					Context.MODE_PRIVATE);
			userId = shareuserid.getString(
					"USERID", "0");

			scheduleId = WellaRiaConstant.EXPLORE_SCHEDULE_ID;

			detailProgram_episode = (TextView) findViewById(R.id.detailProgram_episode);

			pg = (ProgressBar) findViewById(R.id.progressBar1);

			ScrollView = (ScrollView) findViewById(R.id.ScrollView01);
			ScrollView.requestFocusFromTouch();
			ScrollView.setFocusableInTouchMode(true);

			contentLayout = (RelativeLayout) findViewById(R.id.RelativeLayout0010);

			lowerSection = (RelativeLayout) findViewById(R.id.RelativeLayout0222222222222222);

			starttimeparameter = WellaRiaConstant.StartTime;

			// A null start time becomes "", which GetDetailOfProgram inserts for <STARTTIME>.
			if (starttimeparameter != null) {

				starttimeparameter = starttimeparameter.replaceAll("-", "")
						.replaceAll("T", "").replaceAll(":", "")
						.replaceAll(" ", "").substring(0, 12);

			} else {
				starttimeparameter = "";
			}
			channelsection = (LinearLayout) findViewById(R.id.LinearLayoutProgDetailTop);

			RelativeLayoutActionItems = (RelativeLayout) findViewById(R.id.RelativeLayoutActionItems);

			separator0 = (TextView) findViewById(R.id.separator0);
			nextScheduleTxt = (TextView) findViewById(R.id.nextScheduleTxt);
			no_datanextSchedule = (TextView) findViewById(R.id.no_datanextSchedule);

			listnextSchedule = (MyListView) findViewById(R.id.listnextSchedule);

			// A missing USERID defaults to "0", so only a stored, non-empty id other than "0"
			// opens the details. Otherwise TVviewing opens and this screen finishes.
			if (!userId.equals("") && !userId.equalsIgnoreCase("0")) {

				cv = new ContentValues();

				synopDirDetail = (RelativeLayout) findViewById(R.id.RelativeLayout0145);

				// ------time textview---
				txtTime = (TextView) findViewById(R.id.txtTime);
				checkin_btn = (ImageView) findViewById(R.id.checkInBtn);
				checkin_btn.setVisibility(View.INVISIBLE);
				checkintxt = (TextView) findViewById(R.id.checkIntxt);
				checkintxt.setVisibility(View.INVISIBLE);
				ratingbar = (RatingBar) findViewById(R.id.smallRatingBar022);
				activity = UnscheduledProgramDetail.this;
				progTime = (TextView) findViewById(R.id.detailMovietime_text1);
				progRepeat = (TextView) findViewById(R.id.detailProgram_Repeat);

				ChannelName = (TextView) findViewById(R.id.ChannelName);
				txtLanguage = (TextView) findViewById(R.id.txtLanguage);
				langname = (TextView) findViewById(R.id.detailProgram_language);
				ChannelNo = (TextView) findViewById(R.id.lcnNumber);
				progressBarProgDetailFRM = (ProgressBar) findViewById(R.id.progressBarProgDetailFRM);
				progressBarProgDetailFRM.setVisibility(View.GONE);

				chennelimg = (ImageView) findViewById(R.id.logo_channel1);
				favChannel = (ImageView) findViewById(R.id.channel_fav);
				reminderImage = (ImageView) findViewById(R.id.progdetil_clockImg);

				reminderCheckedImage = (ImageView) findViewById(R.id.progdetil_clockImg_checked);

				shareImage = (ImageView) findViewById(R.id.phone_Share);
				favFlipper = (ViewFlipper) findViewById(R.id.viewFlip);
				reminderflipper = (ViewFlipper) findViewById(R.id.viewFlip1);

				likeImage = (ImageView) findViewById(R.id.progdetil_likeImg);

				likeImagedone = (ImageView) findViewById(R.id.progdetil_likeImgDone);

				progNameTxt = (TextView) findViewById(R.id.detailProgram_name);
				progNameTxt.requestFocus();
				iconImg = (ImageView) findViewById(R.id.detailprogram_image);

				castName = (TextView) findViewById(R.id.detail_castName);
				directorName = (TextView) findViewById(R.id.detail_DirectorName);
				SynopsisTxt = (TextView) findViewById(R.id.prog_synopsis);
				txtRepeat = (TextView) findViewById(R.id.txtRepeat);
				txt_Director = (TextView) findViewById(R.id.Text_Director);
				txt_Cast = (TextView) findViewById(R.id.Text_cast);
				list_NextSchedule = (MyListView) findViewById(R.id.listnextSchedule);
				Nodata = (TextView) findViewById(R.id.no_datanextSchedule);

				mainScrollView = (ScrollView) findViewById(R.id.mainScrollView);
				// linksList
				discussion_txt = (TextView) findViewById(R.id.discussionTxt);
				nextSchedule = (TextView) findViewById(R.id.nextScheduleTxt);
				similarProgram = (TextView) findViewById(R.id.Similarprograms);
				viewerLike = (TextView) findViewById(R.id.Viewerswholiked);
				videoGallery = (TextView) findViewById(R.id.videoGalleryTxt);

				// --------onClick----------------

				discussion_txt.setOnClickListener(this);
				videoGallery.setOnClickListener(this);
				nextSchedule.setOnClickListener(this);
				similarProgram.setOnClickListener(this);
				viewerLike.setOnClickListener(this);
				castName.setOnClickListener(this);
				directorName.setOnClickListener(this);
				chennelimg.setOnClickListener(this);

				SharedPreferences remin_Prefrences = getSharedPreferences(
						"PREF_DETAIL", Context.MODE_PRIVATE);
				// Missing preferences default to " ". PRIOR_TIME " " fails to parse, so ptime
				// keeps its previous value, initially 30.
				priorTime = remin_Prefrences.getString("PRIOR_TIME", " ");
				booleanEmail = remin_Prefrences.getString("EMAIL_REMIND", " ")
						.toLowerCase();
				booleanSms = remin_Prefrences.getString("SMS_REMIND", " ")
						.toLowerCase();
				booleanPush = remin_Prefrences.getString("PUSH_REMIND", " ")
						.toLowerCase();
				booleanPhone = remin_Prefrences.getString("PHONE_REMIND", " ")
						.toLowerCase();
				booleanRepeat = remin_Prefrences.getString("REPEAT_MODE", " ")
						.toLowerCase();
				mobileNumber = remin_Prefrences.getString("MOBILE_NO", "");
				try {
					ptime = Integer.parseInt(priorTime);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				checkin_btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						network = WellaRiaConstant
								.isNetWorkAvailable(context);
						if (network) {
							submitCheckIn();
						} else
							showPopup();

					}
				});

				// Channel Logo
				chennelimg.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						progressDialog = ProgressDialog.show(
								UnscheduledProgramDetail.this,
								"",
								"Loading...");
						new Thread() {
							public void run() {
								WellaRiaConstant.ChannelDisplayName = channelDisplayName;
								WellaRiaConstant.RegionalchannelId = channelId;
								WellaRiaConstant.ChannelName = channelName;

								WellaRiaConstant.scheduleString = null;

								Intent i = new Intent(
										UnscheduledProgramDetail.this,
										SummaryChannel.class);
								startActivity(i);
								if (progressDialog.isShowing()) {
									progressDialog.dismiss();
								}

							}
						}.start();
					}
				});

				reminderCheckedImage
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								// Deletes using the reminder id that setReminder stored on this
								// programme. The id of a reminder that came with the detail fetch
								// is whatever the reply's reminderid held.
								deleteReminderLocal(unscheduleprogramme.reminderid);
							}

						});

				// Reminder clock image
				reminderImage.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						// Rereads the reminder preferences on each tap, with "false" as the
						// default here. With phone reminders on, the calendar flow handles this
						// programme (position -1). With push only, the server reminder is set
						// directly. With neither, ReminderAlertPopup opens.
						WellaRiaConstant.schedulereminderclicked = 1;
						SharedPreferences PREF_VALUE = getSharedPreferences(
								"PREF_DETAIL", Context.MODE_PRIVATE);
						priorTime = PREF_VALUE.getString("PRIOR_TIME", " ");
						booleanEmail = PREF_VALUE.getString("EMAIL_REMIND",
								"false").toLowerCase();
						reminderflipper = (ViewFlipper) findViewById(R.id.viewFlip1);
						booleanSms = PREF_VALUE.getString("SMS_REMIND", "false")
								.toLowerCase();
						booleanPush = PREF_VALUE.getString("PUSH_REMIND",
								"false").toLowerCase();
						booleanPhone = PREF_VALUE.getString("PHONE_REMIND",
								"false").toLowerCase();
						booleanRepeat = PREF_VALUE.getString("REPEAT_MODE", " ")
								.toLowerCase();
						mobileNumber = PREF_VALUE.getString("MOBILE_NO", "0");
						clk = 0;// clicked on Reminder
						activityReminder = activity;
						mainContext = UnscheduledProgramDetail.this;
						if (booleanPhone.equalsIgnoreCase("true")) {

							setCalendarPhone(activityReminder, mainContext, -1);
							WellaRiaConstant.isFavUnFavDone = true;
						} else {
							if (booleanPush.equalsIgnoreCase("true")) {
								setReminder(
										userId,
										ScheduleStr,
										programId,
										channelId,
										ptime,
										booleanEmail,
										booleanSms,
										booleanPhone,
										booleanRepeat,
										mobileNumber,
										startTime,
										UnscheduledProgramDetail.this.activity,
										booleanPush, booleanPhone, 0);
								Log.i("Time ;-", startTime);
							}

							else {

								startActivity(new Intent(
										UnscheduledProgramDetail.this,
										ReminderAlertPopup.class));
							}

						}

					}
				});
				shareImage.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						if (WellaRiaConstant.isNetWorkAvailable(UnscheduledProgramDetail.this)) {
							// When timeString is empty, the text omits the channel and time lines.
							if (timeString.length() > 0)
								WellaRiaConstant.shareText="You should watch this!\n"+progName+" on <"+channelDisplayName+">\n       At\n"+timeString+"\nhttp://apps.example/share";
							else
								WellaRiaConstant.shareText="You should watch this!\n"+progName+"\nhttp://apps.example/share";
							WellaRiaConstant.programNameShare=progName;
							WellaRiaConstant.picLink=unscheduleprogramme.imagefilepath;
							startActivity(new Intent(UnscheduledProgramDetail.this,ShareHelper.class));
						}
						else {
							ToastHelper.makeCrouton(UnscheduledProgramDetail.this, "Please connect to internet.", 0);
						}
					}
				});
				network = WellaRiaConstant.isNetWorkAvailable(context);
				if (network) {
					// Offline, showPopup closes the screen without loading anything.
					WOITask = new GetDetailOfProgramAsyncTask().execute("");
				} else
					showPopup();
			} else {
				startActivity(new Intent(UnscheduledProgramDetail.this,
						TVviewing.class));
				finish();
			}
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 404;
			messageHandler.sendMessage(msg);

		}

	}// onCreate

	public void showReminderAlert() {
		// Uses the static context, so it appears on the current instance of this screen. It cannot
		// be dismissed without a button. Cancel stores setting "1", so the checks that require "0"
		// stop offering it.
		AlertDialog.Builder alert = new AlertDialog.Builder(UnscheduledProgramDetail.context);
		alert.setTitle("Reminder Settings");
		alert.setMessage("Our Reminder settings have changed. Please set your preferred Reminder options.")
				.setCancelable(false)
				.setPositiveButton("Preferences",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								startActivity(new Intent(UnscheduledProgramDetail.this,
										PreferenceDetail.class));
								reminderAlertShowing = false;
								
							}
						})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								WellaRiaConstant.setPrefReminderSettings(UnscheduledProgramDetail.this, "1");
								dialog.cancel();
								reminderAlertShowing = false;
							}
						});
		AlertDialog alertDialog = alert.create();
		reminderAlertShowing = true;
		alertDialog.show();
	}// showRemiderAlert	

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A fetch that is still running is cancelled with interruption, and the crash handler is
		// restored only if this instance's handler is still installed.
		if (WOITask!= null && WOITask.getStatus() != AsyncTask.Status.FINISHED) {
			WOITask.cancel(true);
			Log.i("WOITask", "Async Task Cancled");
		}
		if (Thread.getDefaultUncaughtExceptionHandler() == handler) {
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
		}
	}

	/**
	 * Set Calendar In phone
	 * 
	 * @param activity
	 * @param mcontext
	 * @param position
	 *            position in the next schedule list, or -1 for this programme
	 */
	protected void setCalendarPhone(Activity activity,
			final Activity mcontext, int position) {

		// Converts the current startTime and endTime to epoch milliseconds in the default zone. A
		// value "YYYY-MM-DDTHH:MM:SS+05:30" loses the literal "+05:30" suffix and its "T" becomes
		// a space before parsing. setReminderNewRem overwrites these fields first, so a
		// next-schedule row uses its own times.
		try {
			java.util.Calendar calStartTime = java.util.Calendar.getInstance();
			java.util.Calendar calEndTime = java.util.Calendar.getInstance();
			eventStart = startTime.replace("+05:30", "").replaceAll("T", " ");
			eventEnd = endTime.replace("+05:30", "").replaceAll("T", " ");

			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			Date startRealTime = df.parse(eventStart);
			Date endRealTime = df.parse(eventEnd);

			// Setting program starttime
			calStartTime.setTime(startRealTime);

			// Setting program Endtime
			calEndTime.setTime(endRealTime);

			long time = calStartTime.getTimeInMillis();
			long time3 = calEndTime.getTimeInMillis();

			try {

				// ---- code to sync calendar start----------------

				SharedPreferences shareEvent = getSharedPreferences(
						"REMIN_DETAIL", Context.MODE_PRIVATE);
				whichEvent = shareEvent
						.getInt("REMINDERWHICHEVENT", -1);
				// -1 asks for a calendar, and a stored id of zero or more is reused. Any other
				// negative value adds nothing.
				if (whichEvent == -1) {
					addToCalendarPhone(activity, progName, time, time3,
							channelName, synopsis, lcn, mcontext, position);
				} else if (whichEvent >= 0) {
					addToCalendarPhoneNew(activity, progName, time, time3,
							channelName, synopsis, lcn, mcontext, position);
				}

				// ---code to sync calandar end--------
			} catch (Exception e1) {
				e1.printStackTrace();
				// A provider error whose message contains "Permission Denial" shows a permission
				// dialog. Other errors are only printed.
				if (e1.getMessage().contains("Permission Denial")) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(
							activity);
					dialog.setMessage("Calendar Permission Denied")
							.setCancelable(false).setTitle("Channel Guide")

							.setNegativeButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});
					AlertDialog dial = dialog.create();

					dial.show();
				}
			}

		} catch (Exception e) {
			// A time that fails to parse ends up here and shows the calendar error dialog.
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			dialog.setMessage("Please check device Setting and Sync Calendar")
					.setCancelable(false)
					.setTitle("Calendar Error")

					.setNegativeButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			AlertDialog dial = dialog.create();

			dial.show();

		}

		return;

	}// setCalendarPhone

	/*
	 * Reminder Implementation--------------------------
	 */
	private void setReminder(final String id, final String scheduleId,
			final String progID, final String channelID, final int time,
			final String booLemail, final String booLsms,
			final String booLPhone, final String booLepeat,
			final String mNumber, final String starttimeLocal,
			final Activity locActivity, final String booLPush,
			final String boolDeviceRemider, final int position) {

		// Sends a reminder for one airing. A reply message containing "Successfully",
		// "successfully" or "updated" stores the returned reminder id and sends 198. A message
		// with "Already" sends 109, any other message sends 199, and a thrown failure sends 404.
		// When called for this screen, it then raises the refresh flag and re-renders.
		isDeviceReminderCheck = boolDeviceRemider;
		progressDialog = ProgressDialog.show(
				locActivity,
				"",
				"Reminder is being set");
		progressDialog.setCancelable(true);
		new Thread() {
			public void run() {
				Gson gson = null;
				try {
					gson = new Gson();

					// The start time goes out in the compact "YYYYMMDDHHMM" form, so
					// starttimeLocal must have at least 12 characters once the dashes, "T" and
					// colons are removed.
					String responce = WellaRiaConstant.getStream(locActivity.getResources().getString(R.string.fetchSetReminder)
							+ "utcoffsetinmin=" + WellaRiaConstant.utcOffset
							+ ";gamifiedenable=true"
							+ ";headendid="
							+ WellaRiaConstant
							.initHeadEndPrefrences(context)
							+ "&userid="
							+ id
							+ "&channelid="
							+ channelID
							+ "&programmeid="
							+ progID
							+ "&starttime="
							+ starttimeLocal
									.replaceAll("-", "").replaceAll("T", "")
									.replaceAll(":", "").substring(0,12)
							+ "&priortimeinminutes=" + time
							+ "&isemailreminder=" + booLemail
							+ "&issmsreminder=" + booLsms+ "&isdevicereminder="+boolDeviceRemider
									+ "&isrecurring=false&ispushnotification=" + booLPush,
							locActivity, WellaRiaConstant.NoCache);

					responceOBJ = new MainResponseConstant();

					responceOBJ = gson.fromJson(responce,
							MainResponseConstant.class);
					reminderStr = responceOBJ.response.message;
					if (reminderStr.contains("Successfully")
							|| reminderStr.contains("successfully")
							|| reminderStr.contains("updated")) {
						// schedulereminderclicked decides the target: 1 stores the id on this
						// programme and 2 stores it on the next-schedule row at position.
						if (WellaRiaConstant.schedulereminderclicked == 1) {
							unscheduleprogramme.reminderid = responceOBJ.response.reminderid;
						}

						if (WellaRiaConstant.schedulereminderclicked == 2) {
							// SCHEDULE
							WellaRiaConstant.nextScheduleList.get(position).reminderid = responceOBJ.response.reminderid;

						}

						Message msg = new Message();
						msg.what = 198;
						messageHandler.sendMessage(msg);
					} else {

						if (reminderStr.contains("Already")) {
							Message msg = new Message();
							msg.what = 109;
							messageHandler.sendMessage(msg);
						}

						else {
							Message msg = new Message();
							msg.what = 199;
							messageHandler.sendMessage(msg);
						}

					}

				} catch (ClassCastException cce) {
					Message msg = new Message();
					msg.what = 404;
					messageHandler.sendMessage(msg);
					cce.printStackTrace();
				}
				 catch (OutOfMemoryError e) {
					Message msg = new Message();
					msg.what = 404;
					messageHandler.sendMessage(msg);
					e.printStackTrace();
				}
				catch (NullPointerException np) {
					Message msg = new Message();
					msg.what = 404;
					messageHandler.sendMessage(msg);
					np.printStackTrace();
				}
				catch (Exception ex) {
					Message msg = new Message();
					msg.what = 404;
					messageHandler.sendMessage(msg);
					ex.printStackTrace();
				}

				// Only a request made from this activity re-renders it. A next-schedule request
				// made from another activity skips the refresh.
				if (locActivity.equals(activity)) {
					WellaRiaConstant.isFavUnFavDone = true;
					mHandler.post(mUpdateResults);
				}
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

		}.start();
	}

	public void deleteReminderLocal(String reminderid) {

		// The field is looked up again because the next-schedule paths may have pointed it at a
		// row's flipper, and the 197 code must flip this screen's clock.
		reminderflipper = null;
		reminderflipper = (ViewFlipper) findViewById(R.id.viewFlip1);
		deleteReminder(reminderid);
	}

	public void deleteReminder(final String reminderid) {

		// Deletes a reminder by id on the server. A reply message containing "Sucessfully" sends
		// 197, any other message sends 199, and a thrown failure sends 404.
		progressDialog = ProgressDialog.show(
				UnscheduledProgramDetail.this,
				"",
				"Deleting reminder please wait.");
		progressDialog.setCancelable(true);
		new Thread() {

			public void run() {

				Gson gson = null;
				try {

					gson = new Gson();

					String responce = WellaRiaConstant
							.getStream(
									getResources()
											.getString(
													R.string.deleteReminder)
											+ "headendid="
											+ WellaRiaConstant
													.initHeadEndPrefrences(context)
											+ "&reminderid=" + reminderid,
									UnscheduledProgramDetail.this, WellaRiaConstant.NoCache);

					responceOBJ = new MainResponseConstant();

					responceOBJ = gson.fromJson(responce,
							MainResponseConstant.class);
					reminderStr = responceOBJ.response.message;
					if (reminderStr.contains("Sucessfully")
							|| reminderStr.contains("Sucessfully")) {
						Message msg = new Message();
						msg.what = 197;
						messageHandler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = 199;
						messageHandler.sendMessage(msg);
					}
				} catch (ClassCastException cce) {
					Message msg = new Message();
					msg.what = 404;
					messageHandler.sendMessage(msg);
					cce.printStackTrace();
				}
				 catch (OutOfMemoryError e) {
					Message msg = new Message();
					msg.what = 404;
					messageHandler.sendMessage(msg);
					e.printStackTrace();
				}
				catch (NullPointerException np) {
					Message msg = new Message();
					msg.what = 404;
					messageHandler.sendMessage(msg);
					np.printStackTrace();
				}
				catch (Exception ex) {
					Message msg = new Message();
					msg.what = 404;
					messageHandler.sendMessage(msg);
					ex.printStackTrace();
				}

				if (progressDialog.isShowing()) {

					progressDialog.dismiss();

				}
			}

		}.start();
	}

	public void deleteNextscheduleReminder(String scheduleId,
			Activity mcontext, ViewFlipper reminderflipper) {
		// Swapping in the row's flipper makes the 197 handler flip that row. The argument is sent
		// as the reminder id.
		this.reminderflipper = null;
		this.reminderflipper = reminderflipper;
		activityReminder = mcontext;
		mainContext = mcontext;
		deleteReminder(scheduleId);

	}

	private void setReminderNew(final String id, final String scheduleId,
			final String progID, final String channelID, final int time,
			final String booLemail, final String booLsms,
			final String booLPhone, final String booLepeat,
			final String mNumber, final String starttimeLocal,
			final Activity locActivity, final String booLPush,
			final String boolDeviceRemider) {
		// Same request as setReminder, but success sends 1000, which only closes the dialog. It
		// stores no reminder id and does not raise the refresh flag.
		progressDialog = ProgressDialog.show(
				locActivity,
				"",
				"Device Reminder is being Set");
		progressDialog.setCancelable(true);
		new Thread() {
			public void run() {
				Gson gson = null;
				try {
					gson = new Gson();


					String responce = WellaRiaConstant.getStream(locActivity.getResources().getString(R.string.fetchSetReminder)
							+ "utcoffsetinmin="
							+ WellaRiaConstant.utcOffset
							+ ";gamifiedenable=true"
							+ ";headendid="
							+ WellaRiaConstant
							.initHeadEndPrefrences(context)
							+ "&userid="
							+ id
							+ "&channelid="
							+ channelID
							+ "&programmeid="
							+ progID
							+ "&starttime="
							+ starttimeLocal
									.replaceAll("-", "")
									.replaceAll("T", "")
									.replaceAll(":", "").substring(0,12)
							+ "&priortimeinminutes="
							+ time
							+ "&isemailreminder="
							+ booLemail
							+ "&issmsreminder="
							+ booLsms+ "&isdevicereminder="+boolDeviceRemider
									+ "&isrecurring=false&ispushnotification=" + booLPush,
							locActivity, WellaRiaConstant.NoCache);

					responceOBJ = new MainResponseConstant();

					responceOBJ = gson.fromJson(responce,
							MainResponseConstant.class);
					reminderStr = responceOBJ.response.message;
					if (reminderStr.contains("Successfully")
							|| reminderStr.contains("successfully")) {
						Message msg = new Message();
						msg.what = 1000;
						messageHandler.sendMessage(msg);
					} else {

						if (reminderStr.contains("Already")) {
							Message msg = new Message();
							msg.what = 109;
							messageHandler.sendMessage(msg);
						}

						else {
							Message msg = new Message();
							msg.what = 199;
							messageHandler.sendMessage(msg);
						}

					}

				} catch (ClassCastException cce) {
					Message msg = new Message();
					msg.what = 404;
					messageHandler.sendMessage(msg);
					cce.printStackTrace();
				}
				 catch (OutOfMemoryError e) {
					Message msg = new Message();
					msg.what = 404;
					messageHandler.sendMessage(msg);
					e.printStackTrace();
				}
				catch (NullPointerException np) {
					Message msg = new Message();
					msg.what = 404;
					messageHandler.sendMessage(msg);
					np.printStackTrace();
				}
				catch (Exception ex) {
					Message msg = new Message();
					msg.what = 404;
					messageHandler.sendMessage(msg);
					ex.printStackTrace();
				}

				if (locActivity.equals(activity)) {
					mHandler.post(mUpdateResults);
				}
				if (progressDialog.isShowing()) {

					progressDialog.dismiss();

				}
			}

		}.start();
	}

	private void showErrorPopup() {

		// A neutral OK or the back key closes the screen. All other keys are consumed while the
		// dialog shows.
		AlertDialog.Builder alert = new AlertDialog.Builder(
				UnscheduledProgramDetail.this);

		alert.setTitle("Sorry");
		alert.setMessage("Unable to fetch data. Please try again later!");
		alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int person) {
				System.out.println("button click..........");
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				finish();
			}
		});
		alert.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
				if (arg1 == KeyEvent.KEYCODE_BACK) {
					finish();

				}
				return true;
			}
		});

		alert.show();

	}// showErrorPopup

	/**
	 * Built by updateResultsInUi as "YYYY-MM-DD HH:MM" texts and copied to
	 * WellaRiaConstant.detailProgstartTime and detailProgendTime.
	 */
	public static String newEndTime, newStartTime;

	/**
	 * Filled by GetDetailOfProgram. rating and lcn start at "0", so an unrated programme shows no
	 * stars and no channel number.
	 */
	String iconUrl, channelName, programId, channelURl, rating = "0",
			startTime, endTime, lcn = "0", episodeid, languageid;

	String calprogendtime, calprogstarttime, progName, synopsis;

	float rate = 0;

	String cast, director, channelId;

	public Thread.UncaughtExceptionHandler androidDefaultUEH;

	/**
	 * Installed as the default handler for every thread. An uncaught exception is logged, Homepage
	 * opens with CLEAR_TOP and NO_HISTORY, this screen finishes and the process is killed.
	 */
	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
		public void uncaughtException(Thread thread, Throwable exception) {
			Log.e("TestApplication", "Uncaught exception is: ", exception);

			Intent intent = new Intent(UnscheduledProgramDetail.this,
					Homepage.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent);
			finish();

			Log.i("OLD", "" + android.os.Process.myPid());
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	};
	CheckinRoot checkInOBJ;
	boolean isNextSchedule = false;

	private boolean ValidatedInfo() {

		// True when either the device-reminder switch or the notification switch is checked.
		return (chkDeviceReminder.isChecked()) ? true
				: (chkNotificationReminder.isChecked()) ? true : false;

	}

	public Switch chkDeviceReminder, chkNotificationReminder;

	private void showPopup() {
		// Every offline path goes through here, so losing the network closes the screen after the
		// toast.
		ToastHelper.makeToast(this, "Please check Internet Connection!", 0);
		finish();
	}

	public void submitCheckIn() {
		// Posts a check-in for the airing, then refetches the active check-in count. A reply
		// containing "Sucessfully" sends 650 and one containing "Fail" sends 700. Any other reply
		// sends nothing, and the dialog is dismissed at the end in every case.
		progressDialog = ProgressDialog.show(
				UnscheduledProgramDetail.this,
				"",
				"Loading......");
		progressDialog.setCancelable(true);
		new Thread() {
			public void run() {
				try {
					Gson gson = new Gson();
					String responce = WellaRiaConstant.getStream(getResources().getString(R.string.fetchSubmitCheckIn)
							+ "&userid="
							+ userId
							+ "&programmeid="
							+ programId
							+ "&channelid="
							+ channelId
							+ "&languageid="
							+ languageid
							+ "&episodeid="
							+ episodeid
							+ "&startdate="
							+ startTime.replaceAll("-", "").replaceAll("T", "")
									.replaceAll(":", "").substring(0, 12)
							+ "&enddate="
							+ endTime.replaceAll("-", "").replaceAll("T", "")
									.replaceAll(":", "").substring(0, 12)
							+ "&context=applicationname=androidapp;sortfield=replacesortfield;headendid="
							+ WellaRiaConstant
									.initHeadEndPrefrences(context)
							+ ";utcoffsetinmin="
							+ WellaRiaConstant.utcOffset
							+ ";msisdn=0;custid=0",

					context, WellaRiaConstant.NoCache);

					responceOBJ = gson.fromJson(responce,
							MainResponseConstant.class);
					Log.i(TAG,
							"-------------------------------------------------------------");
					Log.i(TAG,
							"                     Testing Ended                           ");
					Log.i(TAG,
							"-------------------------------------------------------------");
					Log.i(TAG, "Success");
					// The reply message is read before the count request, and the code is chosen
					// only after checkIn_count has been updated.
					String checkIn_result = responceOBJ.response.message;

					// for checkin count
					Gson gson1 = new Gson();

					String responce1 = WellaRiaConstant
							.getStream(
									getResources()
											.getString(
													R.string.fetchActiveCheckIn)
											+ userId
											+ "&programmeid="
											+ programId
											+ "&channelid="
											+ channelId
											+ "&startdate="
											+ startTime
													.replaceAll("-", "")
													.replaceAll("T", "")
													.replaceAll(":", "")
													.substring(0, 12)
											+ "&enddate="
											+ endTime
													.replaceAll("-", "")
													.replaceAll("T", "")
													.replaceAll(":", "")
													.substring(0, 12)
											+ "&context=applicationname=androidapp;sortfield=replacesortfield;headendid="
											+ WellaRiaConstant
													.initHeadEndPrefrences(context)
											+ ";utcoffsetinmin="
											+ WellaRiaConstant.utcOffset
											+ ";msisdn=0;custid=0", context, WellaRiaConstant.NoCache);

					checkInOBJ = gson1.fromJson(responce1, CheckinRoot.class);

					checkIn_count = checkInOBJ.ActiveCheckInUsers.NumberOfCheckIns;

					if (checkIn_result.contains("Sucessfully")) {
						Message msg = new Message();
						msg.what = 650;
						messageHandler.sendMessage(msg);

					}

					else if (checkIn_result.contains("Fail")) {
						Message msg = new Message();
						msg.what = 700;
						messageHandler.sendMessage(msg);
					}
				}
				catch (ClassCastException cce) {
					Message msg = new Message();
					msg.what = 404;
					messageHandler.sendMessage(msg);
					cce.printStackTrace();
				}
				catch (Resources.NotFoundException e) {

					e.printStackTrace();
				} catch (IOException e) {

					e.printStackTrace();
				}
       catch (Exception ex) {
					
					ex.printStackTrace();
				}

				if (progressDialog.isShowing()) {
					progressDialog.dismiss();

				}

			}// run
		}.start();
	}

	private void updateResultsInUi() {

		// Pushes the fetched fields into the views and re-registers the favourite listeners. It
		// runs after the detail fetch and again after favourite-channel and reminder requests. Any
		// exception skips the remaining steps, but contentLayout is shown in every case.
		try {
			if (cast == null) {
				castName.setVisibility(View.GONE);
				txt_Cast.setVisibility(View.GONE);
			} else {
				
				castName.setText(cast.replaceAll(",", ", "));
				// An animation subgenre labels the cast as voices. For example, "A,B" splits into
				// two names and shows "Voices:", while "A" shows "Voice:".
				if (unscheduleprogramme.subgenre
						.equalsIgnoreCase("animation")) {
					if (cast.split(",").length > 1)
						txt_Cast.setText("Voices:");
					else
						txt_Cast.setText("Voice:");
				} else
					txt_Cast.setText("Cast:");
			}

			if (director == null) {
				directorName.setVisibility(View.GONE);
				txt_Director.setVisibility(View.GONE);
			} else {
				directorName.setText(director.replaceAll(",", ", "));
			}

			// The flags are reset after flipping, so a later re-render does not flip the views a
			// second time.
			if (isFav.equalsIgnoreCase("true")) {
				favFlipper.showNext();
				isFav = "false";
			}
			if(isReminderTag.equalsIgnoreCase("1"))
			{
				
				reminderflipper.showNext();
				isReminderTag = "0";
			}
			likeImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					network = WellaRiaConstant
							.isNetWorkAvailable(context);
					if (network) {
						// The favourite view and bus event change before the request is sent.
						// A network failure flips the view back; the bus event stays.
						favFlipper.showNext();
						WellaRiaConstant.bus.post(new ProgramFavBroadcastEvent(
								"true", programId, channelName));

						AddOrRemoveProgram(programId, userId, "true", dubbedid);
					}
				
					if (!network)
						showPopup();
				}
			});

			likeImagedone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					network = WellaRiaConstant
							.isNetWorkAvailable(context);
					if (network) {
						favFlipper.showNext();
						WellaRiaConstant.bus.post(new ProgramFavBroadcastEvent(
								"false", programId, channelName));

						AddOrRemoveProgram(programId, userId, "false", dubbedid);
					}
					
					if (!network)
						showPopup();
				}
			});

			favChannel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					network = WellaRiaConstant
							.isNetWorkAvailable(context);
					if (network) {
						System.out.println("click on like image.....");
						AddOrRemoveChannel(channelId, userId, "true");
					}
					
					if (!network)
						showPopup();
				}
			});

			// For example, "3" shows the checked image and colour, and "0" shows the unchecked
			// ones. A null or non-numeric count throws and skips the rest of the rendering.
			if (Integer.parseInt(checkIn_count) > 0) {

				checkin_btn.setImageResource(R.drawable.checkin);

				checkintxt.setTextColor(getResources().getColor(
						R.color.checincolor));

			} else {

				checkintxt.setTextColor(getResources().getColor(
						R.color.prefTextColor));

				checkin_btn.setImageResource(R.drawable.uncheckin);
			}

			checkintxt.setText("Check-In " + checkIn_count);

			// An unscheduled programme keeps only its name, genre, synopsis, rating and cast, and
			// the next-schedule ids are set to "0".
			if (isUnschedule) {
				channelsection.setVisibility(View.GONE);
				reminderflipper.setVisibility(View.GONE);
				
				separator0.setVisibility(View.GONE);
				nextScheduleTxt.setVisibility(View.GONE);
				no_datanextSchedule.setVisibility(View.GONE);
				listnextSchedule.setVisibility(View.GONE);
				txtTime.setVisibility(View.GONE);

				nsEpisodeno = "0";
				nsSeriesno = "0";
				nsChannelid = "0";
				
				txtLanguage.setVisibility(View.GONE);
				langname.setVisibility(View.GONE);
				ratingbar.setRating(rate);
			} else {
				reminderflipper.setVisibility(View.VISIBLE);
				txtLanguage.setVisibility(View.VISIBLE);
				langname.setVisibility(View.VISIBLE);
				checkInVisibility();
				
				// A null or "0" channel number hides the channel number, and any other value shows
				// "Ch. " followed by it.
				if (lcn == null || lcn.equalsIgnoreCase("0")) {
					ChannelNo.setVisibility(View.GONE);
				} else {
					ChannelNo.setText("Ch. " + lcn);
				}

				txtTime.setText(unscheduleprogramme.durationinstring);
				txtTime.setVisibility(View.GONE);

				timeString = WellaRiaConstant
						.GetStarttime(unscheduleprogramme.starttime); // time

				ratingbar.setRating(rate);
				progTime.setText(WellaRiaConstant.standardDateFormat(
						unscheduleprogramme.starttime,
						"yyyy-MM-dd'T'HH:mm:ss")
						+ " (Dur: "
						+ unscheduleprogramme.durationinstring + ")");
				chennelimg.setTag(channelURl);

				ChannelName.setText(unscheduleprogramme.channeldisplayname);
				if (unscheduleprogramme.repeatinfo != null
						&& !unscheduleprogramme.repeatinfo
								.equalsIgnoreCase("")) {
					progRepeat.setText(unscheduleprogramme.repeatinfo);
				} else {
					progRepeat.setVisibility(View.GONE);
					
					txtRepeat.setVisibility(View.GONE);
				}
				

				if (unscheduleprogramme.episodetext != null) {
					if (!unscheduleprogramme.episodetext
							.equalsIgnoreCase(""))
						detailProgram_episode
								.setText(unscheduleprogramme.episodetext);
					else
						detailProgram_episode.setVisibility(View.GONE);
				} else
					detailProgram_episode.setVisibility(View.GONE);

				nsChannelid = unscheduleprogramme.channelid;
				startTime = startTime + "+05:30";
				// For example, "YYYY-MM-DDTHH:MM:SS+05:30" has "+" at index 19, so colenPostInt is
				// 16 and the start text becomes "YYYY-MM-DD HH:MM". A later render appends the
				// suffix again, but indexOf still finds the first "+".
				int colenPostInt = startTime.indexOf("+");
				colenPostInt = colenPostInt - 3;
				int dx = startTime.indexOf("T");
				eventStart = startTime.substring(0, dx);
				// timeString must contain a comma here. Without one, indexOf returns -1 and
				// substring throws. The outer catch then skips every later step of this method
				// except showing contentLayout.
				int cx = timeString.indexOf(",");
				eventStart = eventStart + " " + timeString.substring(0, cx);
				int ex = endTime.indexOf("T");
				endTime.substring(0, ex);
				endTime.substring(ex, endTime.length());
				eventEnd = calprogendtime;
				endTime.substring(0, dx);

				// dx is the "T" position found in startTime and is reused on endTime, so both must
				// share the layout. For example, an end of "…T21:05…" gives hour 21 and minute 5,
				// and EndT "9:5 PM". Hours below 12 put the whole end text followed by " AM" into
				// EndT.
				String substringHour = endTime.substring(dx + 1, dx + 3);
				String substringMin = endTime.substring(dx + 4, dx + 6);

				int int_hour = Integer.parseInt(substringHour);

				int int_min = Integer.parseInt(substringMin);
				try {
					newEndTime = endTime.substring(0, colenPostInt).replace(
							"T", " ");
					if (int_hour >= 12) {
						EndT = (int_hour - 12) + ":" + int_min + " PM";
					} else {
						EndT = newEndTime + " AM";
					}
					newStartTime = startTime.substring(0, colenPostInt)
							.replace("T", " ");
					WellaRiaConstant.detailProgstartTime = newStartTime;
					WellaRiaConstant.detailProgendTime = newEndTime;
					// When progName has no "on <", indexOf gives -1 and substring throws. The
					// catch below then leaves progName1 as it was.
					int bo = progName.indexOf("on <");
					progName1 = progName.substring(0, bo);

				} catch (Exception e) {
					e.printStackTrace();
				}

				WellaRiaConstant.detailChannelName = channelName;
				WellaRiaConstant.ChannelDisplayName = channelDisplayName;
			}

			// TV show, film and movies genres show "subgenre | genre" in the action bar, and every
			// other genre shows the subgenre alone.
			if ((unscheduleprogramme.genre.toLowerCase()
					.equalsIgnoreCase("tv show"))
					|| (unscheduleprogramme.genre.toLowerCase()
							.equalsIgnoreCase("film"))
					|| (unscheduleprogramme.genre.toLowerCase()
							.equalsIgnoreCase("movies"))) {
				progNameTop = unscheduleprogramme.subgenre + " | "
						+ unscheduleprogramme.genre;
			} else {
				progNameTop = unscheduleprogramme.subgenre;
			}

			getSupportActionBar().setCustomView(ActionBarHelper.with(
					UnscheduledProgramDetail.this)
					.getActionBarWithTitle(progNameTop));
			// A Film with a production year gets "(year)" at 0.55 times the text size in grey
			// after its name.
			if (unscheduleprogramme.genre.equalsIgnoreCase("Film")) {
				if (unscheduleprogramme.productionyear != null
						&& !unscheduleprogramme.productionyear
								.equalsIgnoreCase("")) {
					final SpannableString string = new SpannableString(
							"("
									+ unscheduleprogramme.productionyear
									+ ")");
					// adjust 0.55 proportion
					string.setSpan(new RelativeSizeSpan((float) 0.55), 0,
							string.length(), 0);
					// set color
					string.setSpan(
							new ForegroundColorSpan(getResources().getColor(
									R.color.progGrey)), 0, string.length(), 0);
					CharSequence headerSequence = TextUtils.concat(
							unscheduleprogramme.programmename + " ", string);
					progNameTxt.setText(headerSequence);
				} else {
					progNameTxt.setText(unscheduleprogramme.programmename);
				}
			} else {
				progNameTxt.setText(unscheduleprogramme.programmename);
			}
			WellaRiaConstant.ExploreProgramName = unscheduleprogramme.programmename;
			SynopsisTxt.setText(synopsis);
			langname.setText(unscheduleprogramme.languagename);
			iconImg.setTag(iconUrl);

			WellaRiaConstant.detailProgName = unscheduleprogramme.programmename;
			WellaRiaConstant.detailSynopsis = synopsis;
			// Images load only on the render that follows a detail fetch, because isDetailsCalled
			// is cleared here.
			if (isDetailsCalled) {
				AQuery aqi = new AQuery(UnscheduledProgramDetail.this);
				((AQuery) aqi.id(iconImg).progress(R.id.progressBar1))
						.image(iconUrl, false, false);

				WellaRiaConstant.StubID = WellaRiaConstant.ChannnelStubID;
				WellaRiaConstant.imageLoader.displayImage(channelURl,
						chennelimg, WellaRiaConstant.CreateDisplayInstance.options,
						WellaRiaConstant.CreateDisplayInstance.animateFirstListener);

				isDetailsCalled = false;
			}
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		contentLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Runs on the main thread after every next-schedule fetch. It dismisses the dialog, builds the
	 * adapter from the next_* arrays when there are rows, and shows the list or the empty text. If
	 * the user collapsed the section while loading, the list is hidden again.
	 */
	final Runnable mUpdateResultsNextSchedule = new Runnable() {
		public void run() {
			updateResultsInUiNextSchedule();
		}

		private void updateResultsInUiNextSchedule() {
			try {
				progressDialog.dismiss();
				if (numberOfItem != 0) {
					adapter = new NextScheduleAdapter(
							UnscheduledProgramDetail.this,
							next_channelLogo, next_prograName,
							next_starttime, next_lcn, next_episodetxt,
							next_isReminder,
							UnscheduledProgramDetail.this);
					list_NextSchedule.setAdapter(adapter);
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
			if (numberOfItem == 0) {

				if (list_NextSchedule.isShown()) {
					list_NextSchedule.setVisibility(View.GONE);

				}
				Nodata.setVisibility(View.VISIBLE);
			} else {
				if (Nodata.isShown()) {

					Nodata.setVisibility(View.GONE);
				}
				list_NextSchedule.setVisibility(View.VISIBLE);
				// Posting to the scroll view waits until the list has been laid out, so the scroll
				// reaches its new bottom.
				mainScrollView.post(new Runnable() {
					@Override
					public void run() {
						 
						mainScrollView.fullScroll(View.FOCUS_DOWN);
					}
				});

				// the section was collapsed while loading
				if ( !isNextSchedule) {

					 if (Nodata.isShown()) {
						Nodata.setVisibility(View.GONE);
						nextSchedule.setCompoundDrawablesWithIntrinsicBounds(0,
								0, R.drawable.arrow, 0);
					} else if (list_NextSchedule.isShown()) {
						list_NextSchedule.setVisibility(View.GONE);
						nextSchedule.setCompoundDrawablesWithIntrinsicBounds(0,
								0, R.drawable.arrow, 0);
					}
				}

			}

		}

	};

	// Next schedule reminder
	
	public void setReminderNewRem(final int position,
			Activity mcontext, ViewFlipper reminderflipper) {
		// Sets a reminder for next-schedule row position using the calling activity's preferences.
		// startTime, endTime, timeString, progName1, synopsis and channelName are overwritten with
		// the row's values so the calendar flow uses that airing. The same phone, push or popup
		// choice as the clock tap then follows.
		SharedPreferences PREF_VALUE = mcontext.getSharedPreferences(
				"PREF_DETAIL", Context.MODE_PRIVATE);
		this.reminderflipper = reminderflipper;
		activityReminder = mcontext;
		mainContext = mcontext;
		priorTime = PREF_VALUE.getString("PRIOR_TIME", " ");
		booleanEmail = PREF_VALUE.getString("EMAIL_REMIND", " ").toLowerCase();
		booleanSms = PREF_VALUE.getString("SMS_REMIND", " ").toLowerCase();
		booleanPush = PREF_VALUE.getString("PUSH_REMIND", " ").toLowerCase();
		booleanPhone = PREF_VALUE.getString("PHONE_REMIND", " ").toLowerCase();
		booleanRepeat = PREF_VALUE.getString("REPEAT_MODE", " ").toLowerCase();
		mobileNumber = PREF_VALUE.getString("MOBILE_NO", "0");
		clk = 0;// clicked on Reminder

		startTime = WellaRiaConstant.nextScheduleList.get(position).starttime;
		timeString = WellaRiaConstant.nextScheduleList.get(position).timestring;
		endTime = WellaRiaConstant.nextScheduleList.get(position).endtime;
		progName1 = WellaRiaConstant.nextScheduleList.get(position).programmename;
		synopsis = WellaRiaConstant.nextScheduleList.get(position).synopsis;
		channelName = WellaRiaConstant.nextScheduleList.get(position).channeldisplayname;
		
		activityReminder = mcontext;
		// mainContext ends up as this screen, replacing the caller assigned a few lines earlier,
		// while activityReminder stays the caller.
		mainContext = UnscheduledProgramDetail.this;

		if (booleanPhone.equalsIgnoreCase("true")) {
			
			setCalendarPhone(activityReminder, mainContext, position);
			WellaRiaConstant.isFavUnFavDone =true;
			
		} else {
			if (booleanPush.equalsIgnoreCase("true")) {
				setReminder(
						userId,
						WellaRiaConstant.nextScheduleList
								.get(position).scheduleid,
						WellaRiaConstant.nextScheduleList
								.get(position).programid,
						WellaRiaConstant.nextScheduleList
								.get(position).channelid,
						ptime,
						booleanEmail,
						booleanSms,
						booleanPhone,
						booleanRepeat,
						mobileNumber,
						WellaRiaConstant.nextScheduleList
								.get(position).starttime,
						mcontext, booleanPush, booleanPhone, position);

			}

			else {
				startActivity(new Intent(UnscheduledProgramDetail.this,
						ReminderAlertPopup.class));

			}
		}

	}

	/*------------------Helper AsyncTask----------------------------------------------*/
	private class GetDetailOfProgramAsyncTask extends AsyncTask<String, Integer, Double>
	{

		/**
		 * The loading dialog is cancelable. With no next-schedule load pending, onCancel finishes
		 * the screen, so cancelling here leaves the details.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(UnscheduledProgramDetail.this, "", "Loading......");
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(UnscheduledProgramDetail.this);
		}

		@Override
		protected Double doInBackground(String... params) {
			// The work fills fields and posts its own render, so the task returns no value.
			GetDetailOfProgram();
			return null;
		}

		@Override
		protected void onPostExecute(Double result) {
			// Runs after the background work. A detail failure hides both content sections and
			// shows a network error crouton.
			if (isException) {
				ToastHelper.makeCrouton(context, "A network error occurred, please try again later!", 0);
				ScrollView.setVisibility(View.GONE);
				lowerSection.setVisibility(View.GONE);
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}
		
	}

	/**
	 * Sets the bar to the percentage of the airing already elapsed, using durationinminutes from
	 * the programme. For example, 45 minutes past a 90-minute programme gives 45*100/90 = 50.
	 * Outside the airing, or when a time fails to parse, the bar is hidden.
	 */
	@SuppressLint("NewApi")
	private void calculateProgressTime(String starttime,
			String endtime, ProgressBar progases) {

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

		try {
			Date startRealTime = df.parse(starttime);
			Date endRealTime = df.parse(endtime);
			Date d = Calendar.getInstance().getTime();

			if (((d.compareTo(startRealTime) > 0) && (d.compareTo(endRealTime) < 0))) {
				long diff = d.getTime() - startRealTime.getTime();
				long minutespast = TimeUnit.MILLISECONDS.toMinutes(diff);
				System.out.println("Min Past:" + minutespast);
				progases.setVisibility(View.VISIBLE);
				progases.setProgress(Integer.parseInt(""
						+ ((minutespast * 100) / (Integer
								.parseInt(unscheduleprogramme.durationinminutes)))));

			} else
				progases.setVisibility(View.GONE);

		} catch (ParseException e) {
			e.printStackTrace();
			progases.setVisibility(View.GONE);
		}
	}

	/**
	 * eventStart and eventEnd are text forms of the airing's start and end, set by
	 * setCalendarPhone and updateResultsInUi.
	 */
	String eventStart;
	String eventEnd;

	@Override
	public void onCancel(DialogInterface arg0) {
		// Cancelling during a next-schedule load restores the arrow and marks the section
		// collapsed, so the render hides any list that arrives. Cancelling any other dialog
		// registered here finishes the screen.
		if (isNextSchedule) {
			nextSchedule.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.arrow, 0);
			isNextSchedule = false;
			nextSchViewVisiblity=false;
		} else
			finish();
	}

}
