/*
 * Shows the full details of one program, loads them over SOAP and lets the user like it, favourite
 * its channel, check in, share it, set a server reminder or add it to a device calendar. onCreate
 * wires the views, reads the reminder preferences and starts a worker thread that runs
 * GetDetailOfProgram with the schedule id taken from WellaRiaConstant. GetDetailOfProgram stores
 * the reply in instance and static fields and posts mUpdateResults, which runs updateResultsInUi
 * on the UI thread to fill the views and derive newStartTime, newEndTime and eventStart. Every
 * later action sends its request on a worker thread and reports back through the numeric codes of
 * messageHandler, through posted runnables or through both. The static helpers for the calendar
 * and the reminder read the static userId, ScheduleStr, ptime, flags and context, so the calendar
 * actions only work after one successful updateResultsInUi.
 */
package com.wellaria.exclusive;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.wellaria.adapterlist.NextScheduleAdapter;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.helper.ToastHelper;
import com.wellaria.me.Homepage;
import com.wellaria.me.PreferenceDetail;
import com.wellaria.me.R;
import com.wellaria.soap.SoapMethods;
import com.wellaria.today.AllChannelsDetailMain;
import com.wellaria.today.FavoriteProgramListMain;
import com.wellaria.today.MyWatchlist;
import com.wellaria.today.NextScheduleDetail;
import com.wellaria.today.ProgramDiscussion;
import com.wellaria.today.RegionalSelectChannelList;
import com.wellaria.today.SearchProgramDetail;
import com.wellaria.today.SimilarProgramDetails;

import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.ksoap2.serialization.SoapObject;

/**
 * Implements OnClickListener so that the single onClick method serves the text links registered
 * with this in onCreate. All requests share one progressDialog field, which each action replaces
 * with its own dialog.
 */
public class ExclusiveGetProgramDetails extends Activity implements
		OnClickListener {

	/**
	 * Sends the channel-favourite request on a worker thread. It reports 450 on a reply and 451 on
	 * a network or cast failure (no reply) to messageHandler.
	 */
	protected void AddOrRemoveChannel(final String channelId,
			final String userId, final String likeOrOnlike) {
		// This dialog is closed by the 450 or 451 branch of messageHandler. It is also closed
		// again at the end of the updateResultsInUi run that is posted below.
		progressDialog = ProgressDialog.show(this, "", "Saving......");

		final Thread t = new Thread() {
			public void run() {
				try {
					final SoapObject response = SoapMethods
							.AddOrRemoveChannelSoap(channelId, userId,
									likeOrOnlike);
					System.out.println("Response add or remove---"
							+ response);
					Message msgObj = new Message();
					// A null reply is reported in the same way as a network failure. The user sees
					// the "Not added" dialog in both cases.
					msgObj.what = response != null ? 450 : 451;
					messageHandler.sendMessage(msgObj);
				} catch (UnknownHostException e) {
					final Message msgObj = new Message();
					msgObj.what = 451;
					messageHandler.sendMessage(msgObj);
					e.printStackTrace();
				} catch (ClassCastException e) {
					final Message msgObj = new Message();
					msgObj.what = 451;
					messageHandler.sendMessage(msgObj);
					e.printStackTrace();
				}

				// This runs after the message has been queued, so the result dialog appears first
				// and the views are then rebuilt from the stored fields. isFav was already reset
				// on the first pass, so this rerun does not flip the like view again.
				mHandler.post(mUpdateResults);
			}
		};
		t.start();
	}

	/**
	 * Request failures are only logged and no message is sent. The "Loading" dialog is closed only
	 * when the posted UI update reaches its dismiss. The flipper has already been switched by the
	 * caller and is switched back if the request fails.
	 */
	protected void AddOrRemoveProgram(final String programId,
			final String userId, final String likeOrOnlike) {
		progressDialog = ProgressDialog.show(this, "", "Loading......");

		final Thread t = new Thread() {
			public void run() {
				try {
					final SoapObject response = SoapMethods.AddOrRemoveSoap(
							programId, userId, likeOrOnlike);
					System.out.println("Response add or remove---"
							+ response);
					if (response == null)
						mHandler.post(mRevertLike);
				} catch (UnknownHostException e) {
					mHandler.post(mRevertLike);
					e.printStackTrace();
				} catch (ClassCastException e) {
					mHandler.post(mRevertLike);
					e.printStackTrace();
				}

				// The Loading dialog is dismissed at the end of updateResultsInUi. If that method
				// fails, showErrorPopup appears instead.
				mHandler.post(mUpdateResults);
			}
		};
		t.start();
	}

	/**
	 * Request code that onActivityResult compares against. The results it matches are only logged.
	 */
	public static int CAL_EVENT = 20;
	Activity activity;
	/**
	 * Filled from the scheduleid of the reply. It is static so that the static calendar helpers
	 * can send it with setReminderSoap.
	 */
	public static String ScheduleStr;
	/**
	 * Copied from WellaRiaConstant.EXPLORE_SCHEDULE_ID in onCreate and passed to
	 * GetDetailOfProgram. A null value triggers the restart dialog in onCreate.
	 */
	private static String scheduleId;
	/**
	 * Read from the "USER_DETAIL" preferences, with "" when the key is missing. It is static so
	 * that the static calendar helpers can include it in their reminder requests.
	 */
	public static String userId;
	String programId;
	String languageid;
	String episodeid;
	public static int clk = 0;
	String iconUrl;
	String channelURl;
	public static String mobileNumber;
	String channelId;
	String channelName;
	String progName;
	String timeString;

	String cast;
	String director;
	String synopsis;

	/**
	 * The numeric form of rating. It stays 0 when the server value is not a number, and in that
	 * case rating is also forced to "0", which hides the rating bar.
	 */
	float rate = 0;
	String rating = "0";
	/**
	 * Raw server timestamps. checkInVisibility and the substring arithmetic in updateResultsInUi
	 * expect a form ending in seconds and "+05:30", such as "...T20:30:00+05:30".
	 */
	String startTime;
	String endTime;
	NextScheduleAdapter adapter;
	public static String searchStr = "";
	public static String booleanSms;
	public static String booleanEmail;
	public static String booleanPhone;
	public static String booleanRepeat;
	public static String priorTime;
	/**
	 * Holds the "true" or "false" text from the reply's isfav. updateResultsInUi uses it once to
	 * show the liked view and then resets it to "false".
	 */
	public static String isFav = "false";
	public static String reminderStr;
	/**
	 * Minutes before the start at which reminders fire. It defaults to 30 and is replaced in
	 * onCreate only when PRIOR_TIME parses as an integer. Because it is static, it keeps a value
	 * parsed by an earlier instance.
	 */
	public static int ptime = 30;
	public static String booleanSave = "NO";

	String checkIn_count;

	/**
	 * Set to this activity in onCreate. The static popups and calendar helpers build their dialogs
	 * on it, so it must be set before any of them run.
	 */
	static Context context;
	static ContentValues cv;
	static Uri newEvent;
	Boolean network;

	public static String similarTag;
	public static String viewerTag;
	String isimagegallery;
	String isvideogallery;
	ViewFlipper flipper;
	String isFavTag;
	private ProgressDialog progressDialog;
	public static String[] next_scheduleId;
	public static String[] next_prograName;
	public static String[] next_programTime;
	public static String[] next_channelLogo;
	public static int numberOfItem;
	ListView list_NextSchedule;

	Button searchBoxBtn;
	Button searchBoxCancel;
	EditText searchBoxEdit;

	/**
	 * Built while the activity is constructed on the UI thread. Runnables that worker threads post
	 * to it therefore run on the UI thread and may touch views.
	 */
	final Handler mHandler = new Handler();
	/**
	 * Captured once when the activity is created. Both the check-in window and the hiding of the
	 * reminder icons compare against this moment, even when updateResultsInUi runs again much
	 * later.
	 */
	Calendar c = Calendar.getInstance();

	/**
	 * The isDestroyed check keeps a reply that arrives after the screen has closed from touching
	 * its views or dialogs.
	 */
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			if (!isDestroyed()) {
				updateResultsInUi();
			}
		}
	};

	final Runnable mRevertLike = new Runnable() {
		public void run() {
			flipper.showNext();
		}
	};

	public View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(final View v) {
		}
	};

	TextView progNameTxt;
	TextView SynopsisTxt;
	ImageView iconImg;
	TextView progNameTop;
	Button backBtn;
	ImageView homeButton;
	ImageView reminderImage;
	ImageView phoneReminder;
	ImageView shareImage;
	ImageView chennelimg;
	ImageView favChannel;
	ImageView likeImage;
	ImageView likeImagedone;

	TextView checkintxt;
	Button checkin_btn;
	RatingBar ratingbar;

	TextView nextSchedule;
	TextView discussion_txt;
	TextView similarProgram;
	TextView viewerLike;
	TextView castName;
	TextView directorName;
	TextView txt_Cast;
	TextView txt_Director;
	TextView ImageGallery;
	TextView VideoGallery;
	TextView imageGallery;
	TextView progTime;
	RelativeLayout synopDirDetail;

	DateFormat formatter;
	/**
	 * eventStart is the start in "yyyy-MM-dd h:mm a" form, built by updateResultsInUi and parsed
	 * by both calendar setters. The *Prog fields hold the epoch milliseconds that those setters
	 * derive.
	 */
	String EndT;
	String eventStart;
	Date startDate12;
	long startTimeProg12;
	Date startDate;
	Date endDate;
	long startTimeProg;
	long endTimeProg;
	int progHour;
	/**
	 * Start and end in "yyyy-MM-dd HH:mm" form, computed in updateResultsInUi. They stay null
	 * until that method gets past the end-time parsing.
	 */
	public static String newStartTime;
	public static String newEndTime;

	// Lets the user pick a device calendar, adds the program there and registers a device reminder
	private static void addToCalendarPhone(final Context ctx, final String title,
			final long dateStart, final long dateEnd, final String where,
			final String Desc) {
		// Runs on the UI thread. The dialog it builds needs ctx to be an activity.
		final ContentResolver cr = ctx.getContentResolver();
		// phone version lower than 2.2
		if (Integer.parseInt(android.os.Build.VERSION.SDK) < 8)
		{
			System.out.println("else.................");
			cr.query(
					Uri.parse("content://calendar/calendars"), (new String[] {
							"_id", "displayname" }), null, null, null);
		}
		Cursor cursor = null;

		// Android 4.0 and later
		if (Integer.parseInt(android.os.Build.VERSION.SDK) > 13) {
			cursor = cr.query(
					Uri.parse("content://com.android.calendar/calendars"),
					(new String[] { "_id", "calendar_displayName" }), null,
					null, null);
		} else {
			System.out.println("if.................");
			cursor = cr.query(
					Uri.parse("content://com.android.calendar/calendars"),
					(new String[] { "_id", "displayname" }), null, null, null);

		}
		// With no calendars, no dialog is shown and the method only closes the cursor.
		if (cursor.moveToFirst()) {
			cursor.getColumnNames();
			// Both arrays are sized by the row count and filled in row order, so index which in
			// the click handler pairs a name with its id.
			final String[] calNames = new String[cursor.getCount()];
			final int[] Ids1 = new int[cursor.getCount()];
			for (int i = 0; i < calNames.length; i++) {
				Ids1[i] = cursor.getInt(0);
				calNames[i] = cursor.getString(1);
				System.out.println("call namew---********------" + calNames[i]);
				cursor.moveToNext();
			}
			final AlertDialog.Builder dialog = new AlertDialog.Builder(ctx);

			final int[] calIds = Ids1;
			// The -1 leaves no item preselected. Tapping a calendar inserts the event at once,
			// without a confirm button.
			dialog.setSingleChoiceItems(calNames, -1,
					new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog,
								final int which) {
							// DTSTART and DTEND are epoch milliseconds. The time zone is put only
							// on SDK 14 and later.
							final ContentValues cv = new ContentValues();
							cv.put(Events.CALENDAR_ID, calIds[which]);
							cv.put(Events.TITLE, title);
							cv.put(Events.DTSTART, dateStart);
							cv.put(Events.HAS_ALARM, 1);
							cv.put(Events.DTEND, dateEnd);
							if (Integer.parseInt(android.os.Build.VERSION.SDK) > 13)
								cv.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

							cv.put(Events.DESCRIPTION, Desc);
							cv.put(Events.EVENT_LOCATION, where);
							Uri newEvent;
							// phone version lower than 2.2
							if (Integer.parseInt(android.os.Build.VERSION.SDK) < 8)
								newEvent = cr
										.insert(Uri
												.parse("content://calendar/events"),
												cv);
							// Android 4.0 and later
							else if (Integer.parseInt(android.os.Build.VERSION.SDK) > 13) {
								newEvent = cr
										.insert(Uri
												.parse("content://com.android.calendar/events"),
												cv);
							} else
								newEvent = cr
										.insert(Uri
												.parse("content://com.android.calendar/events"),
												cv);

							// The last path segment of the returned event URI is the new row id,
							// and the reminder row links to that id. When the insert returns null,
							// no reminder row is added, but the toast below still names the chosen
							// calendar.
							if (newEvent != null) {
								final long id = Long.parseLong(newEvent
										.getLastPathSegment());
								final ContentValues values = new ContentValues();
								values.put(Reminders.EVENT_ID, id);
								values.put(Reminders.METHOD,
										Reminders.METHOD_ALERT);
								// The device reminder and the server request both use the parsed
								// ptime.
								values.put(Reminders.MINUTES, ptime);
								if (Integer.parseInt(android.os.Build.VERSION.SDK) < 8) {
									cr.insert(Uri
											.parse("content://calendar/reminders"),
											values);
								} else {
									cr.insert(Uri
											.parse("content://com.android.calendar/reminders"),
											values);
								}
							}
							ToastHelper.makeCrouton(ctx, "Program set to Calendar " + calNames[
									which], Toast.LENGTH_SHORT);

							dialog.cancel();
							// The server request runs on a worker thread started by the dialog
							// click. Failures are only logged here.
							new Thread() {
								public void run() {
							try {
								// The three notification flags are sent as "false", "false",
								// "true" whatever the preferences hold. Only booleanRepeat and
								// mobileNumber come from the stored preferences.
								final SoapObject response = SoapMethods
										.setReminderSoap(userId, ScheduleStr,
												ptime, "false", "false",
												"true", booleanRepeat,
												mobileNumber);
								System.out
										.println("reminder soap---phone reminder-*****---"
												+ response.toString());
								System.out.println("data sent2==== userId=="
										+ userId + " ScheduleStr=="
										+ ScheduleStr + " ptime=" + ptime
										+ " booleanEmail=" + booleanEmail
										+ " booleanSms=" + booleanSms
										+ " booleanPhone=" + booleanRepeat
										+ " mobileNumber=" + mobileNumber);
							} catch (final UnknownHostException e) {
								e.printStackTrace();
							} catch (final ClassCastException e) {
								e.printStackTrace();
							}
								}
							}.start();

						}
					});

			final AlertDialog alert = dialog.create();
			alert.show();
		}
		// The cursor is closed right after the dialog is shown. The click handler only uses the
		// arrays copied out of it, so closing it here does not affect a later choice.
		cursor.close();
	}

	/**
	 * Works like addToCalendarPhone, but it always reads the displayname column, sets no time zone
	 * and sends the user's own email, SMS and phone flags. Its server request runs directly inside
	 * the dialog click, and its outcome appears through the static popups.
	 */
	private static void addToCalendarReminder(final Context ctx, final String title,
			final long dateStart, final long dateEnd, final String where,
			final String Desc) {
		final ContentResolver cr = ctx.getContentResolver();
		Cursor cursor = null;
		// phone version lower than 2.2
		if (Integer.parseInt(android.os.Build.VERSION.SDK) < 8)
		{
			System.out.println("else.................");
			cursor = cr.query(Uri.parse("content://calendar/calendars"),
					(new String[] { "_id", "displayname" }), null, null, null);

		} else {
			System.out.println("if.................");
			cursor = cr.query(
					Uri.parse("content://com.android.calendar/calendars"),
					(new String[] { "_id", "displayname" }), null, null, null);
		}
		if (cursor.moveToFirst()) {
			cursor.getColumnNames();
			final String[] calNames = new String[cursor.getCount()];
			final int[] Ids1 = new int[cursor.getCount()];
			for (int i = 0; i < calNames.length; i++) {
				Ids1[i] = cursor.getInt(0);
				calNames[i] = cursor.getString(1);
				System.out.println("call namew---********------" + calNames[i]);
				cursor.moveToNext();
			}
			final AlertDialog.Builder dialog = new AlertDialog.Builder(ctx);

			final int[] calIds = Ids1;
			dialog.setSingleChoiceItems(calNames, -1,
					new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog,
								final int which) {
							final ContentValues cv = new ContentValues();
							cv.put(Events.CALENDAR_ID, calIds[which]);
							cv.put(Events.TITLE, title);
							cv.put(Events.DTSTART, dateStart);
							cv.put(Events.HAS_ALARM, 1);
							cv.put(Events.DTEND, dateEnd);
							cv.put(Events.DESCRIPTION, Desc);
							cv.put(Events.EVENT_LOCATION, where);
							Uri newEvent;
							// phone version lower than 2.2
							if (Integer.parseInt(android.os.Build.VERSION.SDK) < 8) {
								newEvent = cr
										.insert(Uri
												.parse("content://calendar/events"),
												cv);
							} else {
								newEvent = cr
										.insert(Uri
												.parse("content://com.android.calendar/events"),
												cv);
							}

							if (newEvent != null) {
								final long id = Long.parseLong(newEvent
										.getLastPathSegment());
								final ContentValues values = new ContentValues();
								values.put(Reminders.EVENT_ID, id);
								values.put(Reminders.METHOD,
										Reminders.METHOD_ALERT);
								values.put(Reminders.MINUTES, ptime);
								if (Integer.parseInt(android.os.Build.VERSION.SDK) < 8) {
									cr.insert(Uri
											.parse("content://calendar/reminders"),
											values);
								} else {
									cr.insert(Uri
											.parse("content://com.android.calendar/reminders"),
											values);
								}
							}
							ToastHelper.makeCrouton(ctx, "Program set to Calendar " + calNames[
									which], Toast.LENGTH_SHORT);

							dialog.cancel();
							// This request runs on the thread that delivers the dialog click, the
							// UI thread. The popups below can therefore be shown directly without
							// a Handler.
							try {
								final SoapObject response = SoapMethods
										.setReminderSoap(userId, ScheduleStr,
												ptime, booleanEmail, booleanSms,
												booleanPhone, booleanRepeat,
												mobileNumber);
								System.out
										.println("reminder response- reminder new--"
												+ response.toString());
								reminderStr = response.toString();
								System.out.println("reminderset---"
										+ reminderStr);
								System.out.println("data sent2==== userId=="
										+ userId + " ScheduleStr=="
										+ ScheduleStr + " ptime=" + ptime
										+ " booleanEmail=" + booleanEmail
										+ " booleanSms=" + booleanSms
										+ " booleanPhone=" + booleanRepeat
										+ " mobileNumber=" + mobileNumber);
								// The reply text is matched by substring. "Successfully" shows the
								// success popup, "Reminder Already" shows the duplicate popup, any
								// other text shows the error popup, and any thrown failure shows
								// the network error popup.
								if (reminderStr.contains("Successfully")) {
									// These popups use the static context set in onCreate, not
									// ctx.
									showPopupSuccess(context);
								} else if (reminderStr.contains("Reminder Already")) {
									showPopupAlready(context);
								} else {
									showPopupError(context);
								}
							} catch (final ClassCastException e1) {
								System.out.println("00000111111");
								showPopupFatalError(context);
								e1.printStackTrace();
							} catch (final OutOfMemoryError e2) {
								System.out.println("0000222222");
								showPopupFatalError(context);
								e2.printStackTrace();
							} catch (NullPointerException e3) {
								System.out.println("0000033333");
								showPopupFatalError(context);
								e3.printStackTrace();
							} catch (Exception e4) {
								System.out.println("000004444");
								showPopupFatalError(context);
								e4.printStackTrace();
							}
						}
					});

			final AlertDialog alert = dialog.create();
			alert.show();
		}
		cursor.close();
	}

	private static void showPopupAlready(final Context context) {
		final Builder alertDialog = new Builder(context);
		alertDialog.setMessage("Reminder Already Set for this Program");
		alertDialog.setTitle("Sorry");
		alertDialog.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int which) {
				System.out.println("button click..........");
			}
		});
		alertDialog.show();
	}

	private static void showPopupError(final Context context) {
		final Builder alertDialog = new Builder(context);
		alertDialog.setMessage("Fail to set,Please try again later");
		alertDialog.setTitle("Reminder");
		alertDialog.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int which) {
				System.out.println("button click..........");
			}
		});
		alertDialog.show();
	}

	/**
	 * The key listener returns true for every key, so the back key cannot close this dialog. Only
	 * the Ok button closes it.
	 */
	private static void showPopupFatalError(final Context context) {
		final Builder alertDialog = new Builder(context);
		alertDialog
		.setMessage("A Network error has occured. Please try after some time!");
		alertDialog.setTitle("Attention");
		alertDialog.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int which) {
				System.out.println("button click..........");
			}
		});
		alertDialog.setOnKeyListener(new OnKeyListener() {

			public boolean onKey(final DialogInterface dialog, final int keyCode,
					final KeyEvent event) {
				return true;
			}
		});
		alertDialog.show();
	}

	private static void showPopupSuccess(final Context context) {
		final Builder alertDialog = new Builder(context);
		alertDialog.setMessage("Successfully Added");
		alertDialog.setTitle("Reminder");
		alertDialog.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int which) {
				System.out.println("button click..........");
			}
		});
		alertDialog.show();
	}

	/**
	 * Picking a name stores it in WellaRiaConstant.Search_STR, sets search2CastDir to "true" and
	 * opens SearchProgramDetail. The caller has already set Cast_Or_Director to tell the two lists
	 * apart.
	 */
	private void callAlertDialog(final String[] splitCast) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select One for Search");
		builder.setSingleChoiceItems(splitCast, -1,
				new DialogInterface.OnClickListener() {

			public void onClick(final DialogInterface dialog, final int which) {

				ToastHelper.makeCrouton(getApplicationContext(), splitCast[which], Toast.LENGTH_SHORT);
				dialog.dismiss();
				WellaRiaConstant.Search_STR = splitCast[which];
				progressDialog = ProgressDialog.show(
						ExclusiveGetProgramDetails.this, "", "Loading...");
				// The worker thread starts the search screen and then dismisses the Loading
				// dialog.
				final Thread background = new Thread() {
					@Override
					public void run() {
						WellaRiaConstant.search2CastDir = "true";
						final Intent pyd = new Intent(
								ExclusiveGetProgramDetails.this,
								SearchProgramDetail.class);
						startActivity(pyd);
						progressDialog.dismiss();
					}

				};
				background.start();
			}

		});
		final AlertDialog alert = builder.create();
		alert.show();
	}

	private void checkInVisibility() {
		// Apart from the pattern letters, the pattern text is literal, so a timestamp parses only
		// when it ends exactly in "+05:30". It is then read in the device's default time zone.
		final SimpleDateFormat dateFormat = new SimpleDateFormat(
		"yyyy-MM-dd'T'HH:mm:ss+05:30");
		Date startDate = null;
		Date endDate = null;
		Date currentDate = null;
		try {

			currentDate = c.getTime();
			startDate = dateFormat.parse(startTime);
			endDate = dateFormat.parse(endTime);
			// Check-in is offered only strictly between start and end. Outside that window the
			// rating bar takes its place. A parse failure leaves the visibility as onCreate or the
			// previous run set it.
			final boolean isCheckInVisible = (currentDate.compareTo(startDate) > 0)
			& (currentDate.compareTo(endDate) < 0);
			if (isCheckInVisible) {
				checkin_btn.setVisibility(View.VISIBLE);
				checkintxt.setVisibility(View.VISIBLE);
				ratingbar.setVisibility(View.GONE);
			} else {
				checkin_btn.setVisibility(View.GONE);
				checkintxt.setVisibility(View.GONE);
				ratingbar.setVisibility(View.VISIBLE);
			}

		} catch (final ParseException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Loads the program and stores its fields for updateResultsInUi. It runs on a worker thread
	 * started in onCreate, and the view changes and the UI update it posts run on the UI thread.
	 * Any failure sends 404, which shows a network error and then finishes the activity.
	 */
	private void GetDetailOfProgram(final String Id) {
		SoapObject response;
		try {
			// The third argument is the text "exclusiveid:" followed by
			// WellaRiaConstant.EXCLUSIVEIDEXTRAPARAMATER.
			response = SoapMethods.GetProgramFulldetailsFiveparameter(Id,
					userId, "exclusiveid:"
					+ WellaRiaConstant.EXCLUSIVEIDEXTRAPARAMATER);
			final SoapObject response1 = response;

			System.out.println("Exclusive all detail-------" + response1.toString());

			// Each getProperty step and cast must succeed. A missing element or an element that is
			// not a SoapObject throws into the outer catches, which send 404.
			final SoapObject resp = (SoapObject) response1
			.getProperty("GetProgramFullDetails_x0020_WithFiveParametersResult");
			final SoapObject program = (SoapObject) resp
			.getProperty("programdetails");
			// A failure while reading the fields below is only logged. The fields that were not
			// reached keep their previous values, which are null on the first load, and the
			// check-in count request still runs.
			try {
				// Only the first entry under programdetails is read.
				final SoapObject pii = (SoapObject) program.getProperty(0);

				System.out.println("program today--------" + pii.toString());

				progName = pii.getProperty("programmename").toString();
				programId = pii.getProperty("programid").toString();
				ScheduleStr = pii.getProperty("scheduleid").toString();
				episodeid = pii.getProperty("episodeid").toString();
				languageid = pii.getProperty("languageid").toString();
				timeString = pii.getProperty("timestring").toString();
				startTime = pii.getProperty("starttime").toString();
				System.out.println("Start time----" + startTime);
				endTime = pii.getProperty("endtime").toString();
				System.out.println("end----" + endTime);
				iconUrl = pii.getProperty("imagefilepath").toString();
				cast = pii.getProperty("tempcast").toString();
				director = pii.getProperty("tempdirectors").toString();
				channelId = pii.getProperty("channelid").toString();
				channelName = pii.getProperty("channelname").toString();
				similarTag = pii.getProperty("issimillarfallback").toString();
				viewerTag = pii.getProperty("isviewersfallback").toString();
				isFavTag = pii.getProperty("isfav").toString();
				isimagegallery = pii.getProperty("isimagegallery").toString();
				isvideogallery = pii.getProperty("isvideogallery").toString();
				// The gallery links are changed through mHandler because this method runs on a
				// worker thread. Values other than exactly "true" or "false" leave the layout's
				// default visibility.
				mHandler.post(new Runnable() {
					public void run() {
				if (isimagegallery.equals("true")) {
					ImageGallery.setVisibility(View.VISIBLE);
					ImageGallery.getContext();
				} else if (isimagegallery.equals("false")) {
					ImageGallery.setVisibility(View.GONE);
					ImageGallery.getContext();
				}

				if (isvideogallery.equals("true")) {
					VideoGallery.setVisibility(View.VISIBLE);
					VideoGallery.getContext();

				} else if (isvideogallery.equals("false")) {
					VideoGallery.setVisibility(View.GONE);
					VideoGallery.getContext();
				}
					}
				});
				if (isFavTag.equalsIgnoreCase("true")) {
					isFav = "true";
				} else {
					isFav = "false";
				}

				try {
					synopsis = pii.getProperty("synopsis").toString();
					// The text "anyType{}" marks an empty element in the reply. The synopsis view
					// is hidden for it, but its text is still set later.
					if (synopsis.equalsIgnoreCase("anyType{}")) {
						mHandler.post(new Runnable() {
							public void run() {
								SynopsisTxt.setVisibility(View.GONE);
							}
						});
					}
				} catch (final Exception e) {
					System.out.println("synopsis -----------");
					e.printStackTrace();
				}
				try {
					rating = pii.getProperty("rating").toString();
				} catch (final Exception e) {
					e.printStackTrace();
				}
				System.out.println("Strat time------" + timeString);
				// A rating that is not numeric counts as no rating.
				try {
					rate = Float.parseFloat(rating);
				} catch (final NumberFormatException e) {
					rate = 0;
					rating = "0";
				}
				try {
					channelURl = pii.getProperty("logofileurl").toString();
					System.out.println("try-----------------");
				} catch (final Exception e) {
					channelURl = null;
					e.printStackTrace();
				}

				System.out.println("program id-----" + programId);
				System.out.println("Schedule id-----" + ScheduleStr);
				// Published in WellaRiaConstant so that the screens started from here can read the
				// same program and schedule.
				WellaRiaConstant.NextSchedule_progID = programId;
				WellaRiaConstant.nextSchedule_STR = ScheduleStr;
			} catch (final Exception e) {

				e.printStackTrace();
			}

			// The active check-in count is fetched on the same worker thread. A failure here also
			// reaches the catches below and sends 404.
			checkIn_count = SoapMethods.GetActiveCheckInUsers(userId, programId,
					channelId, startTime, endTime).getProperty(
							"GetActiveCheckInUsersResult").toString();

		} catch (ClassCastException e) {
			System.out.println("333333333333333");
			final Message msgObj = new Message();
			msgObj.what = 404;
			messageHandler.sendMessage(msgObj);
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			System.out.println("33333332222");
			final Message msgObj = new Message();
			msgObj.what = 404;
			messageHandler.sendMessage(msgObj);
			e.printStackTrace();
		} catch (NullPointerException e) {
			System.out.println("3333333111111");
			final Message msgObj = new Message();
			msgObj.what = 404;
			messageHandler.sendMessage(msgObj);
			e.printStackTrace();
		} catch (Exception e) {
			System.out.println("333333311122");
			final Message msgObj = new Message();
			msgObj.what = 404;
			messageHandler.sendMessage(msgObj);
			e.printStackTrace();
		}

		// This is posted after a 404 as well. With the fields missing, updateResultsInUi then
		// fails in its own catch and adds showErrorPopup on top of the network dialog.
		mHandler.post(mUpdateResults);
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CAL_EVENT) {
			if (resultCode == RESULT_CANCELED) {
				System.out.println("not save...............");
			} else if (resultCode == RESULT_OK) {
				System.out.println("save...............");
			} else if (resultCode == 1) {
				System.out.println("save.....ffffff..........");
			}
		}
	}

	/**
	 * Branches by identity against the stored views. The cast to TextView holds because chennelimg
	 * and phoneReminder are later given their own listeners in onCreate, which replace this one.
	 */
	public void onClick(final View v) {

		// No else chain is used, so each if is tested in turn. Only the one matching view runs its
		// branch.
		final TextView like = (TextView) v;

		if (like == discussion_txt) {

			// Each navigation branch shows a Loading dialog, starts the next screen from a worker
			// thread and dismisses the dialog from that thread.
			progressDialog = ProgressDialog.show(this, "", "Loading...");
			final Thread background = new Thread() {
				@Override
				public void run() {
					final Intent intent = new Intent(
							ExclusiveGetProgramDetails.this,
							ProgramDiscussion.class);
					startActivity(intent);
					progressDialog.dismiss();
				}

			};
			background.start();
		}

		if (like == nextSchedule) {

			progressDialog = ProgressDialog.show(this, "", "Loading...");
			final Thread background = new Thread() {
				@Override
				public void run() {
					final Intent intent = new Intent(
							ExclusiveGetProgramDetails.this,
							NextScheduleDetail.class);
					startActivity(intent);
					progressDialog.dismiss();
				}

			};

			background.start();
		}

		if (like == similarProgram) {

			progressDialog = ProgressDialog.show(this, "", "Loading...");
			final Thread background = new Thread() {
				@Override
				public void run() {

					// Both of these links start SimilarProgramDetails, and only this static value
					// differs between them: "simillar" here and "viewers" in the next branch.
					WellaRiaConstant.similarProg_OR_Viewers = "simillar";
					final Intent intent = new Intent(
							ExclusiveGetProgramDetails.this,
							SimilarProgramDetails.class);
					startActivity(intent);
					progressDialog.dismiss();
				}

			};

			background.start();
		}

		if (like == viewerLike) {

			progressDialog = ProgressDialog.show(this, "", "Loading...");
			final Thread background = new Thread() {
				@Override
				public void run() {

					WellaRiaConstant.similarProg_OR_Viewers = "viewers";
					final Intent intent = new Intent(
							ExclusiveGetProgramDetails.this,
							SimilarProgramDetails.class);
					startActivity(intent);
					progressDialog.dismiss();
				}

			};
			background.start();
		}

		if (like == castName) {
			// Names are split on commas without trimming. For example, "A, B" gives the choices
			// "A" and " B", and the chosen text goes to the search unchanged.
			final String[] splitCast = cast.split(",");
			WellaRiaConstant.Cast_Or_Director = "CAST";
			this.callAlertDialog(splitCast);
		}

		if (like == directorName) {

			final String[] splitCast = director.split(",");
			WellaRiaConstant.Cast_Or_Director = "DIRECTORS";
			this.callAlertDialog(splitCast);

		}
		if (like == ImageGallery) {
			progressDialog = ProgressDialog.show(this, "", "Loading...");
			final Thread background = new Thread() {
				@Override
				public void run() {
					// Both gallery links also set search2CastDir to "true" before opening their
					// screen.
					WellaRiaConstant.search2CastDir = "true";
					final Intent pyd = new Intent(
							ExclusiveGetProgramDetails.this,
							ExclusiveImages.class);
					startActivity(pyd);
					progressDialog.dismiss();
				}

			};
			background.start();
		}

		if (like == VideoGallery) {
			progressDialog = ProgressDialog.show(this, "", "Loading...");
			final Thread background = new Thread() {
				@Override
				public void run() {
					WellaRiaConstant.search2CastDir = "true";
					final Intent pyd = new Intent(
							ExclusiveGetProgramDetails.this,
							ExclusiveVideoDetail.class);
					startActivity(pyd);
					progressDialog.dismiss();
				}

			};
			background.start();
		}
	}

	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.detailexclusive_main);
		// Must be set before any static popup or calendar helper runs, because they all build
		// dialogs on it.
		context = this;

		final SharedPreferences shared = getSharedPreferences("USER_DETAIL",
				Context.MODE_PRIVATE);
		userId = shared.getString("USERID", "");

		cv = new ContentValues();

		ImageGallery = (TextView) findViewById(R.id.ImageGallery);
		VideoGallery = (TextView) findViewById(R.id.VideoGallery);
		ImageGallery.setOnClickListener(this);
		VideoGallery.setOnClickListener(this);
		synopDirDetail = (RelativeLayout) findViewById(R.id.RelativeLayout0145);
		ratingbar = (RatingBar) findViewById(R.id.smallRatingBar022);

		activity = this;
		progNameTop = (TextView) findViewById(R.id.detailMovieName_text);
		progTime = (TextView) findViewById(R.id.detailMovietime_text1);
		homeButton = (ImageView) findViewById(R.id.logoWOI);
		chennelimg = (ImageView) findViewById(R.id.logo_channel1);
		favChannel = (ImageView) findViewById(R.id.channel_fav);
		reminderImage = (ImageView) findViewById(R.id.progdetil_clockImg);
		phoneReminder = (ImageView) findViewById(R.id.phone_Reminder);
		shareImage = (ImageView) findViewById(R.id.phone_Share);

		flipper = (ViewFlipper) findViewById(R.id.viewFlip);
		likeImage = (ImageView) findViewById(R.id.progdetil_likeImg);
		likeImagedone = (ImageView) findViewById(R.id.progdetil_likeImgDone);
		checkin_btn = (Button) findViewById(R.id.checkInBtn);
		checkin_btn.setVisibility(View.INVISIBLE);
		checkintxt = (TextView) findViewById(R.id.checkIntxt);
		checkintxt.setVisibility(View.INVISIBLE);
		progNameTxt = (TextView) findViewById(R.id.detailProgram_name);
		iconImg = (ImageView) findViewById(R.id.detailprogram_image);
		castName = (TextView) findViewById(R.id.detail_castName);
		directorName = (TextView) findViewById(R.id.detail_DirectorName);
		SynopsisTxt = (TextView) findViewById(R.id.prog_synopsis);
		txt_Director = (TextView) findViewById(R.id.Text_Director);
		txt_Cast = (TextView) findViewById(R.id.Text_cast);
		discussion_txt = (TextView) findViewById(R.id.discussionTxt);
		nextSchedule = (TextView) findViewById(R.id.nextScheduleTxt);
		similarProgram = (TextView) findViewById(R.id.Similarprograms);
		viewerLike = (TextView) findViewById(R.id.Viewerswholiked);

		discussion_txt.setOnClickListener(this);
		nextSchedule.setOnClickListener(this);
		similarProgram.setOnClickListener(this);
		viewerLike.setOnClickListener(this);
		castName.setOnClickListener(this);
		directorName.setOnClickListener(this);
		chennelimg.setOnClickListener(this);

		phoneReminder.setOnClickListener(this);
		final SharedPreferences shared2 = getSharedPreferences("PREF_DETAIL",
				Context.MODE_PRIVATE);
		// The defaults are a single space. That space never parses as a number and never equals
		// "true", so a user without saved preferences is sent to the preference screen by the
		// reminder icon.
		priorTime = shared2.getString("PRIOR_TIME", " ");
		booleanEmail = shared2.getString("EMAIL_REMIND", " ").toLowerCase();
		booleanSms = shared2.getString("SMS_REMIND", " ").toLowerCase();
		booleanPhone = shared2.getString("PHONE_REMIND", " ").toLowerCase();
		booleanRepeat = shared2.getString("REPEAT_MODE", " ").toLowerCase();
		mobileNumber = shared2.getString("MOBILE_NO", "");

		try {
			// For example, "15" sets ptime to 15. A non-numeric value is ignored and ptime keeps
			// its current value.
			ptime = Integer.parseInt(priorTime);
			System.out.println("prior time new*****-------" + ptime);
		} catch (final NumberFormatException e) {
		}

		// backBtn is never looked up in this layout
		if (backBtn != null) {
			backBtn.setOnClickListener(new View.OnClickListener() {

				public void onClick(final View v) {

					finish();
				}
			});
		}

		checkin_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {

				// The network state is checked on every tap. submitCheckIn runs only when a
				// connection is reported.
				network = WellaRiaConstant.isNetWorkAvailable(context);
				if (network) {
					submitCheckIn();
				} else {
					showPopup();
				}
			}
		});
		chennelimg.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {

				// This listener replaces the onClick listener set on chennelimg above. It passes
				// the channel id and name through WellaRiaConstant to the channel list screen.
				progressDialog = ProgressDialog.show(
						ExclusiveGetProgramDetails.this, "", "Loading...");
				final Thread background = new Thread() {
					@Override
					public void run() {

						WellaRiaConstant.RegionalchannelId = channelId;
						WellaRiaConstant.ChannelName = channelName;

						final Intent pyd = new Intent(
								ExclusiveGetProgramDetails.this,
								RegionalSelectChannelList.class);
						startActivity(pyd);
						progressDialog.dismiss();
					}

				};
				background.start();

			}

		});
		reminderImage.setOnClickListener(new OnClickListener() {

			public void onClick(final View v) {

				clk = 0;
				System.out.println("prior time-----" + priorTime);
				System.out.println("boolean email----" + booleanEmail);
				System.out.println("boolean Sms---" + booleanSms);
				System.out.println("boolean phone---" + booleanPhone);
				System.out.println("boolean repeat---" + booleanRepeat);
				System.out.println("mobile number----" + mobileNumber);
				// booleanPhone counts toward this check. The request itself always sends "false"
				// in the phone slot, so only email and SMS go to the server from here.
				if (booleanEmail.equalsIgnoreCase("true")
						|| booleanSms.equalsIgnoreCase("true")
						|| booleanPhone.equalsIgnoreCase("true")) {
					setReminder(userId, ScheduleStr, ptime, booleanEmail,
							booleanSms, "false", booleanRepeat, mobileNumber);
				} else {
					// No reminder option chosen yet: open the preferences instead
					final Intent isIntent = new Intent(
							ExclusiveGetProgramDetails.this,
							PreferenceDetail.class);
					// The program details travel to PreferenceDetail through these statics.
					// newStartTime and newEndTime are still null if updateResultsInUi has not got
					// past its time parsing.
					WellaRiaConstant.Explore_Str = "1";
					WellaRiaConstant.USERId = userId;
					WellaRiaConstant.Schedule_Str = ScheduleStr;

					WellaRiaConstant.detailChannelName = channelName;
					WellaRiaConstant.detailSynopsis = synopsis;
					WellaRiaConstant.detailProgName = progName;
					WellaRiaConstant.detailProgstartTime = newStartTime;
					WellaRiaConstant.detailProgendTime = newEndTime;
					System.out.println("Exp Schedule str---" + ScheduleStr);
					startActivity(isIntent);
					ToastHelper.makeCrouton(context, "Please Select atleast one Reminder Option",
							Toast.LENGTH_LONG);
					finish();
				}
			}
		});
		shareImage.setOnClickListener(new OnClickListener() {

			public void onClick(final View v) {
				final Intent intentShare = new Intent(Intent.ACTION_SEND);
				intentShare.setType("text/plain");
				intentShare.putExtra(
						android.content.Intent.EXTRA_SUBJECT,
				"Watch this on TV! via http://www.tvlistings.example/");
				// Built from progName and timeString as they stand. Before the details have
				// loaded, both print as null.
				intentShare.putExtra(android.content.Intent.EXTRA_TEXT,
						"You should watch this!\n"
						+ progName
						+ "\n       At\n"
						+ timeString
						+ "\nhttp://apps.tvlistings.example/share");
				startActivity(Intent.createChooser(intentShare, "Share with"));
			}
		});
		phoneReminder.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {
				// This listener replaces the onClick listener set on phoneReminder earlier. It
				// also relies on eventStart, newStartTime and newEndTime from updateResultsInUi.
				setCalendarPhone();
			}
		});
		homeButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {

				final Intent intent = new Intent(ExclusiveGetProgramDetails.this,
						Homepage.class);
				// CLEAR_TOP returns to an existing Homepage in the task and removes the screens
				// above it, and finish then closes this one as well.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});

		scheduleId = WellaRiaConstant.EXPLORE_SCHEDULE_ID;
		System.out.println("schedule id---" + scheduleId);

		// Closed by the last line of updateResultsInUi, by the 404 branch of messageHandler or by
		// the two checks below.
		progressDialog = ProgressDialog.show(this, "", "Loading......");

		network = WellaRiaConstant.isNetWorkAvailable(context);
		if (network) {
			// GetDetailOfProgram runs on a worker thread, so on a null id the error dialog below is
			// shown first and whatever that call reports follows it.
			new Thread() {
				public void run() {
					GetDetailOfProgram(scheduleId);
				}
			}.start();
		}
		if (network && scheduleId == null) {
			progressDialog.dismiss();

			final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

			alertDialog
			.setMessage("Due to some problem Error occured  ! Please restart your phone");

			alertDialog.setNeutralButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog, final int which) {
							System.out.println("button click..........");
							finish();
						}
					});
			alertDialog.show();
		}
		// Without a connection, no request is started. The network popup finishes the activity on
		// Ok or back.
		if (!network) {
			progressDialog.dismiss();
			showPopup();
		}

	}

	/* Create Menu */

	public boolean onCreateOptionsMenu(final Menu menu) {
		final MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.bottom_menu, menu);
		return true;
	}

	/**
	 * Dismisses a dialog that is still showing so it is not left attached to the window that is
	 * closing.
	 */
	public void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	public boolean onOptionsItemSelected(final MenuItem item) {

		final int id = item.getItemId();
		if (id == R.id.item_watchlist) {
			final Intent intent = new Intent(this, MyWatchlist.class);
			startActivity(intent);
		} else if (id == R.id.item_channel) {
			final Intent intent = new Intent(this, AllChannelsDetailMain.class);
			startActivity(intent);
		} else if (id == R.id.item_explore) {
			final Intent intent = new Intent(this, FavoriteProgramListMain.class);
			startActivity(intent);
		} else if (id == R.id.item_search) {
			// The search dialog stores the typed text in searchStr and WellaRiaConstant.Search_STR
			// before SearchProgramDetail starts. Cancel only closes the dialog.
			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.searchbox);
			dialog.setTitle(R.string.Search_txt);
			dialog.setCancelable(true);

			searchBoxBtn = (Button) dialog.findViewById(R.id.searchBoxbtn);
			searchBoxCancel = (Button) dialog.findViewById(R.id.searchBoxCancel);
			searchBoxEdit = (EditText) dialog.findViewById(R.id.EditSearchBox);
			searchBoxBtn.setOnClickListener(new OnClickListener() {
				public void onClick(final View v) {

					searchStr = searchBoxEdit.getText().toString();
					System.out.println("String------" + searchStr);

					WellaRiaConstant.Search_STR = searchStr;
					searchBoxBtn.setText("");
					dialog.dismiss();
					progressDialog = ProgressDialog.show(
							ExclusiveGetProgramDetails.this, "", "Loading...");
					final Thread background = new Thread() {
						@Override
						public void run() {
							final Intent intent = new Intent(
									ExclusiveGetProgramDetails.this,
									SearchProgramDetail.class);
							startActivity(intent);
							progressDialog.dismiss();
						}

					};
					background.start();
				}
			});

			searchBoxCancel.setOnClickListener(new OnClickListener() {
				public void onClick(final View v) {

					dialog.dismiss();
				}
			});
			dialog.show();
		}
		return true;
	}

	protected void setCalendarPhone() {
		try {

			final Calendar cal = Calendar.getInstance();
			final Calendar cal1 = Calendar.getInstance();
			final Calendar cal2 = Calendar.getInstance();

			DateFormat formatter;
			Date date1 = null;
			Date date2 = null;
			Date date3 = null;

			// The lowercase hh is the 12-hour field, and these two patterns must match the forms
			// updateResultsInUi built. Any parse failure, including a null value before loading,
			// shows the "Calendar Error" dialog.
			formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm");
			// The event start actually used is taken from eventStart. newStartTime is parsed only so that
			// a malformed value aborts the call into the catch block below.
			date1 = formatter.parse(newStartTime);
			date2 = formatter.parse(newEndTime);

			formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
			// eventStart carries the AM or PM marker, so a text like "<date> 8:30 PM" resolves to
			// 20:30 on that date. Its milliseconds become DTSTART.
			date3 = formatter.parse(eventStart);

			cal.setTime(date1);
			cal1.setTime(date3);
			cal2.setTime(date2);

			System.out.println("Today is " + cal);

			startTimeProg = cal.getTimeInMillis();
			startTimeProg12 = cal1.getTimeInMillis();
			endTimeProg = cal2.getTimeInMillis();
			System.out.println("Start time prog------" + startTimeProg);
			System.out.println("Start time prog--update----" + startTimeProg12);
			System.out
			.println("prog hour.............*******----" + progHour);
			System.out.println("program at 122222222222222222");
			addToCalendarPhone(context, progName, startTimeProg12,
					endTimeProg, channelName, synopsis);

		} catch (final Exception e) {

			System.out.println("calendar not found exception.....");
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(
			"Please check device Setting and Sync Calendar")
			.setCancelable(false).setTitle("Calendar Error")
			.setNegativeButton("OK",
					new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog,
						final int id) {

					dialog.cancel();
				}
			});
			final AlertDialog alert11 = builder.create();
			alert11.show();
			System.out.println("***********" + e);
		}
	}

	/**
	 * Same parsing as setCalendarPhone, but it hands over to addToCalendarReminder. A failure here
	 * is only logged and shows no dialog.
	 */
	protected void setCalendarReminder() {
		try {

			final Calendar cal = Calendar.getInstance();
			final Calendar cal1 = Calendar.getInstance();
			final Calendar cal2 = Calendar.getInstance();

			DateFormat formatter;
			DateFormat format;
			Date date1 = null;
			Date date2 = null;
			Date date3 = null;

			formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm");
			format = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
			date1 = formatter.parse(newStartTime);
			date2 = formatter.parse(newEndTime);
			date3 = format.parse(eventStart);

			cal.setTime(date1);
			cal2.setTime(date2);
			cal1.setTime(date3);

			System.out.println("Today is " + cal);

			startTimeProg = cal.getTimeInMillis();
			endTimeProg = cal2.getTimeInMillis();
			startTimeProg12 = cal1.getTimeInMillis();

			addToCalendarReminder(context, progName, startTimeProg12,
					endTimeProg, channelName, synopsis);

		} catch (final Exception e) {
			System.out.println("***********" + e);
		}
	}

	/**
	 * The string parameter fills the phone flag of the request. The reply text maps to message
	 * codes: "Successfully" gives 198, "Reminder Already" gives 109, anything else gives 199, and
	 * a thrown failure gives 404.
	 */
	private void setReminder(final String Id, final String ScheduleId,
			final int paramTime2, final String booleanEmail2,
			final String booleanSms2, final String string,
			final String booleanRepeat2, final String mobileNo) {
		progressDialog = ProgressDialog.show(this, "", "Loading......");

		final Thread t = new Thread() {
			public void run() {
				try {

					final SoapObject response = SoapMethods.setReminderSoap(
							Id, ScheduleId, paramTime2, booleanEmail2,
							booleanSms2, string, booleanRepeat2, mobileNo);
					System.out.println("reminder response---"
							+ response.toString());
					reminderStr = response.toString();
					System.out.println("reminderset---" + reminderStr);
					if (reminderStr.contains("Successfully")) {

						final Message msgObj = new Message();
						msgObj.what = 198;
						messageHandler.sendMessage(msgObj);
					} else if (reminderStr.contains("Reminder Already")) {

						final Message msgObj = new Message();
						msgObj.what = 109;
						messageHandler.sendMessage(msgObj);
					} else {
						final Message msgObj = new Message();
						msgObj.what = 199;
						messageHandler.sendMessage(msgObj);
					}
				} catch (final ClassCastException e1) {
					System.out.println("00000111111");
					final Message msgObj = new Message();
					msgObj.what = 404;
					messageHandler.sendMessage(msgObj);
					e1.printStackTrace();
				} catch (final OutOfMemoryError e2) {
					System.out.println("0000222222");
					final Message msgObj = new Message();
					msgObj.what = 404;
					messageHandler.sendMessage(msgObj);
					e2.printStackTrace();
				} catch (NullPointerException e3) {
					System.out.println("0000033333");
					final Message msgObj = new Message();
					msgObj.what = 404;
					messageHandler.sendMessage(msgObj);
					e3.printStackTrace();
				} catch (Exception e4) {
					System.out.println("000004444");
					final Message msgObj = new Message();
					msgObj.what = 404;
					messageHandler.sendMessage(msgObj);
					e4.printStackTrace();
				}

				// The views are refreshed from the stored fields, and the Loading dialog is then
				// dismissed from this worker thread.
				mHandler.post(mUpdateResults);
				progressDialog.dismiss();

			}
		};
		t.start();
	}

	/**
	 * Shown when updateResultsInUi fails. Ok or the back key finishes the activity, and every
	 * other key is swallowed.
	 */
	private void showErrorPopup() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Sorry");
		builder.setMessage("Unable to fetch data. Please try again later!");

		builder.setNeutralButton("Ok",
				new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int which) {
				System.out.println("button click..........");
				finish();
			}
		});
		builder.setOnKeyListener(new OnKeyListener() {

			public boolean onKey(final DialogInterface dialog, final int keyCode,
					final KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					finish();
				}
				return true;
			}
		});
		builder.show();
	}

	/**
	 * Ok or the back key finishes the activity. Returning true consumes every key, so the dialog
	 * cannot be cancelled any other way.
	 */
	private void showPopup() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Netwok not available");
		builder.setMessage("Please check Internet Connection!");

		builder.setNeutralButton("Ok",
				new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int which) {
				System.out.println("button click..........");
				finish();
			}
		});
		builder.setOnKeyListener(new OnKeyListener() {

			public boolean onKey(final DialogInterface dialog, final int keyCode,
					final KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					finish();
				}
				return true;
			}
		});
		builder.show();
	}

	/**
	 * Ok finishes the activity. It sets no key listener, so back only closes the dialog.
	 */
	private void showPopupNew() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage("Due to Some Problem We are unable to fetch the record,Please try again later!");

		builder.setNeutralButton("Ok",
				new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int which) {
				System.out.println("button click..........");
				finish();
			}
		});
		builder.show();
	}

	/**
	 * Sends the check-in and then re-reads the active count, so that the 650 branch can show the
	 * updated number.
	 */
	public void submitCheckIn() {
		progressDialog = ProgressDialog.show(this, "", "Loading......");
		final Thread t = new Thread() {
			public void run() {
				try {

					final String response = SoapMethods.submitCheckIn(userId,
							programId, channelId, episodeid, languageid,
							startTime, endTime).getProperty("submitCheckInResult")
							.toString();
					final SoapObject response2 = SoapMethods
					.GetActiveCheckInUsers(userId, programId, channelId,
							startTime, endTime);
					checkIn_count = response2.getProperty(
							"GetActiveCheckInUsersResult").toString();
					// The reply is matched by substring against "Sucessfully" and "Fail". A reply
					// with neither sends no message, and only the Loading dialog is closed.
					if (response.contains("Sucessfully")) {
						final Message msgObj = new Message();
						msgObj.what = 650;
						messageHandler.sendMessage(msgObj);
					} else if (response.contains("Fail")) {
						final Message msgObj = new Message();
						msgObj.what = 700;
						messageHandler.sendMessage(msgObj);
					}
				} catch (final UnknownHostException e) {
					final Message msgObj = new Message();
					msgObj.what = 404;
					messageHandler.sendMessage(msgObj);
					e.printStackTrace();
				} catch (final ClassCastException e) {
					final Message msgObj = new Message();
					msgObj.what = 404;
					messageHandler.sendMessage(msgObj);
					e.printStackTrace();
				}
				progressDialog.dismiss();
			}
		};
		t.start();
	}

	/**
	 * Runs on the UI thread after the initial load and after each like, channel or reminder
	 * request. It re-registers the like listeners on every run, and any exception ends in
	 * showErrorPopup.
	 */
	private void updateResultsInUi() {

		try {

			// Called first, so a null or malformed startTime stops the rest of the update at once.
			checkInVisibility();

			if (cast.equalsIgnoreCase("anyType{}")) {
				castName.setVisibility(View.GONE);
				txt_Cast.setVisibility(View.GONE);
			}
			if (director.equalsIgnoreCase("anyType{}")) {
				directorName.setVisibility(View.GONE);
				txt_Director.setVisibility(View.GONE);
			}

			System.out.println("is fav true or false-----" + isFav);
			// The stored view is flipped only once, because isFav is cleared right away and later
			// reruns of this method leave the flipper as the user set it.
			if (isFav.equalsIgnoreCase("true")) {
				flipper.showNext();
				isFav = "false";
			}

			// The flip happens before the reply arrives. AddOrRemoveProgram posts mRevertLike to
			// flip back when the request fails or returns null.
			likeImage.setOnClickListener(new View.OnClickListener() {
				public void onClick(final View v) {

					network = WellaRiaConstant.isNetWorkAvailable(context);
					if (network) {

						flipper.showNext();
						System.out.println("click on like image.....");
						AddOrRemoveProgram(programId, userId, "true");

					}
					if (!network) {
						showPopup();
					}

				}
			});
			likeImagedone.setOnClickListener(new View.OnClickListener() {
				public void onClick(final View v) {

					network = WellaRiaConstant.isNetWorkAvailable(context);
					if (network) {
						flipper.showNext();
						System.out.println("click on likedone image");
						AddOrRemoveProgram(programId, userId, "false");
					}
					if (!network) {
						showPopup();
					}
				}
			});

			// The channel button only ever sends "true". Its result comes back as 450 or 451.
			favChannel.setOnClickListener(new View.OnClickListener() {
				public void onClick(final View v) {

					network = WellaRiaConstant.isNetWorkAvailable(context);
					if (network) {
						System.out.println("click on like image.....");
						AddOrRemoveChannel(channelId, userId, "true");

					}
					if (!network) {
						showPopup();
					}
				}
			});

			checkintxt.setText(checkIn_count);

			// Only the exact values "true" and "false", ignoring case, change the labels. Any
			// other value keeps the previous text.
			if (similarTag.equalsIgnoreCase("true")) {
				similarProgram.setText("Best Program Today");
			} else if (similarTag.equalsIgnoreCase("false")) {
				similarProgram.setText("Similar Program");
			}
			if (viewerTag.equalsIgnoreCase("true")) {
				viewerLike.setText("Best This WeekEnd");
			} else if (viewerTag.equalsIgnoreCase("false")) {
				viewerLike.setText("Viewers Who Liked");
			}

			WellaRiaConstant.ExploreProgramName = progName;
			progNameTxt.setText(progName);
			// The short title is the text before "on <". For example, "Show on <X>" gives "Show ".
			// If "on <" is missing, indexOf returns -1, substring throws and the catch shows the
			// error popup.
			final int start = progName.indexOf("on <");
			System.out.println("start=====" + start);
			System.out.println("progName=====" + progName);
			final String progName1 = progName.substring(0, start);
			WellaRiaConstant.ExploreProgramNameTrim = progName1;
			System.out.println("progName1=====" + progName1);
			progNameTop.setText(progName1);
			castName.setText(cast);
			directorName.setText(director);
			SynopsisTxt.setText(synopsis);
			progTime.setText(timeString);

			chennelimg.setTag(channelURl);
			iconImg.setTag(iconUrl);
			WellaRiaConstant.imageLoader.displayImage(channelURl, chennelimg, WellaRiaConstant.CreateDisplayInstance.options, WellaRiaConstant.CreateDisplayInstance.animateFirstListener);
			WellaRiaConstant.imageLoader.displayImage(iconUrl, iconImg, WellaRiaConstant.CreateDisplayInstance.options, WellaRiaConstant.CreateDisplayInstance.animateFirstListener);

			// The hour is the text before the first colon, and the minute is the two characters
			// after it. For example, "8:30 PM" gives hour 8 and minute 30.
			final int colonIndex = timeString.indexOf(":");
			final String hourPart = timeString.substring(0, colonIndex).trim();
			final String minutePart = timeString.substring(colonIndex + 1, colonIndex + 3).trim();
			progHour = Integer.parseInt(hourPart);
			final int progMinute = Integer.parseInt(minutePart);
			System.out.println("hour---minutr--" + hourPart + "--" + minutePart);
			// Hide the reminder icons when today's program has already started
			if (timeString.contains("Today")) {
				System.out.println("Today program..");
				final int currentHour = c.get(Calendar.HOUR_OF_DAY);
				final int currentmin = c.get(Calendar.MINUTE);

				// Morning program checked before noon: the icons are hidden once its hour has
				// passed, or when its hour is not later and the minute has passed. For example, an
				// 8:50 program at 9:10 is hidden by the second test.
				if (timeString.contains("AM") && currentHour < 12) {

					if (progHour <= currentHour && progMinute < currentmin) {
						System.out.println("icon not display........");
						reminderImage.setVisibility(View.GONE);
						phoneReminder.setVisibility(View.GONE);
					}
					if (progHour < currentHour) {

						System.out.println("icon not display........");
						reminderImage.setVisibility(View.GONE);
						phoneReminder.setVisibility(View.GONE);
					}
				}
				// A morning program seen from noon onwards counts as started in every case.
				if (timeString.contains("AM") && currentHour >= 12) {

					System.out.println("icon not display........");
					reminderImage.setVisibility(View.GONE);
					phoneReminder.setVisibility(View.GONE);
				}
				// Afternoon hours are mapped onto 24-hour time with %12+12, so 8 becomes 20 and 12
				// stays 12. An afternoon program is never hidden while the current hour is before
				// 13, except for the 12 o'clock case below.
				if (timeString.contains("PM") && currentHour > 12) {
					final int progHour1 = progHour % 12 + 12;
					System.out.println("prog hour====" + progHour1);
					if (progHour1 == currentHour && progMinute < currentmin) {
						System.out.println("icon not display........");
						reminderImage.setVisibility(View.GONE);
						phoneReminder.setVisibility(View.GONE);
					}
					if (progHour1 < currentHour) {
						System.out.println("icon not display........");
						reminderImage.setVisibility(View.GONE);
						phoneReminder.setVisibility(View.GONE);
					}
				}
				if (timeString.contains("PM") && progHour == 12
						&& currentHour == 12) {

					if (progMinute <= currentmin) {
						reminderImage.setVisibility(View.GONE);
						phoneReminder.setVisibility(View.GONE);
					}
				}
			}

			// The text "0" is also what a non-numeric rating was turned into during loading.
			if (rating.equalsIgnoreCase("0")) {
				ratingbar.setVisibility(View.GONE);
			} else {
				ratingbar.setRating(rate);
			}
			// i is the position of '+' minus three, so substring(0, i) drops the ":ss" seconds and
			// the offset. For example, "...T20:30:00+05:30" becomes "...T20:30", and the T is then
			// replaced with a space.
			final int i = startTime.indexOf("+") - 3;

			final int j = startTime.indexOf("T");
			final String ds = startTime.substring(0, j);
			final int k = timeString.indexOf(",");
			// eventStart is the date part plus the text of timeString before its first comma.
			// setCalendarPhone parses it with "yyyy-MM-dd hh:mm a", so that text must read like
			// "8:30 PM". With no comma, k is -1, substring throws, and the outer catch shows the
			// error popup.
			eventStart = ds + " " + timeString.substring(0, k);
			System.out.println("New Time Format------" + eventStart);

			// The positions found in startTime are reused for endTime, so both strings must share
			// one layout. For example, "...T21:05:00+05:30" gives hour 21 and minute 5, and EndT
			// becomes "<date> 9 5 PM".
			final String dss = endTime.substring(0, j);
			final String eyy = endTime.substring(j + 1, j + 3);
			final String eyyn = endTime.substring(j + 4, j + 6);
			final int hourN = Integer.parseInt(eyy);
			final int houer = Integer.parseInt(eyyn);

			System.out.println("Start hr----" + eyy);
			System.out.println("Start min----" + eyyn);
			newEndTime = endTime.substring(0, i).replace("T", " ");
			if (hourN >= 12) {
				EndT = dss + " " + (hourN - 12) + " " + houer + " PM";
				System.out.println("Time------end----if-------" + EndT);
			} else {
				EndT = newEndTime + " AM";
				System.out.println("Time------end-----el------" + EndT);

			}
			System.out.println("End time------" + EndT);
			// Both values go into the statics and into WellaRiaConstant, where the calendar
			// setters and the preference screen read them.
			newStartTime = startTime.substring(0, i).replace("T", " ");
			newEndTime = endTime.substring(0, i).replace("T", " ");

			WellaRiaConstant.detailProgName = progName;
			WellaRiaConstant.detailSynopsis = synopsis;
			WellaRiaConstant.detailProgstartTime = newStartTime;
			WellaRiaConstant.detailProgendTime = newEndTime;
			WellaRiaConstant.detailChannelName = channelName;

			System.out.println("String new---" + newStartTime);
			// Reached only when every step above succeeded. On failure, the Loading dialog stays
			// until the error popup's Ok finishes the activity.
			progressDialog.dismiss();
		} catch (final Exception e) {
			e.printStackTrace();
			showErrorPopup();
		}
	}

	// Shows the outcome of the background requests on the UI thread
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(final android.os.Message msg) {
			super.handleMessage(msg);
			// Messages that arrive after the activity is destroyed are dropped, so no dialog is
			// built on a dead window.
			if (isDestroyed()) {
				return;
			}

			// Sent by the detail load, the reminder and the check-in requests. Ok or the back key
			// finishes the activity, and the listener is set on the dialog returned by show().
			if (msg.what == 404) {

				if (progressDialog.isShowing())
					progressDialog.dismiss();
				final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						ExclusiveGetProgramDetails.this);
				alertDialog
				.setTitle("Attention")
				.setMessage(
				"A Network error has occured. Please try after some time!");
				alertDialog
				.setNeutralButton(
						"Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(
									final DialogInterface dialog,
									final int which) {
								finish();
							}
						})
						.show()
						.setOnKeyListener(new DialogInterface.OnKeyListener() {

							@Override
							public boolean onKey(
									final DialogInterface dialog,
									final int keyCode,
									final KeyEvent event) {

								if (keyCode == KeyEvent.KEYCODE_BACK) {
									finish();

								}
								return true;
							}
						});
			}
			// 450 and 451 come only from AddOrRemoveChannel. Their Ok buttons only close the
			// dialog.
			if (msg.what == 450) {

				if (progressDialog.isShowing())
					progressDialog.dismiss();

				final AlertDialog.Builder builder = new AlertDialog.Builder(
						ExclusiveGetProgramDetails.this);
				builder.setTitle("Favourate Channel")
				.setMessage("Successfully added to list")
				.setNeutralButton("Ok",
						new DialogInterface.OnClickListener() {
					public void onClick(
							final DialogInterface dialog,
							final int which) {

					}
				}).show();

			}
			if (msg.what == 451) {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				final AlertDialog.Builder builder = new AlertDialog.Builder(
						ExclusiveGetProgramDetails.this);
				builder.setTitle("Favourate Channel")
				.setMessage("Not added to list Please try again later")
				.setNeutralButton("Ok",
						new DialogInterface.OnClickListener() {
					public void onClick(
							final DialogInterface dialog,
							final int which) {

					}
				}).show();
			}
			// 198, 199 and 109 come from setReminder for the success, failure and already-set
			// replies.
			if (msg.what == 198) {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				final Builder alertDialog = new Builder(
						ExclusiveGetProgramDetails.this);
				alertDialog.setMessage("Successfully added to list");
				alertDialog.setTitle("Reminder");
				alertDialog.setNeutralButton("Ok",
						new DialogInterface.OnClickListener() {
					public void onClick(
							final DialogInterface dialog,
							final int which) {

					}
				});
				alertDialog.show();
			}
			if (msg.what == 199) {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				final Builder alertDialog = new Builder(
						ExclusiveGetProgramDetails.this);
				alertDialog
				.setMessage("Fail to set Reminder Please try again later");
				alertDialog.setTitle("Reminder");
				alertDialog.setNeutralButton("Ok",
						new DialogInterface.OnClickListener() {
					public void onClick(
							final DialogInterface dialog,
							final int which) {

					}
				});
				alertDialog.show();
			}
			if (msg.what == 109) {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				final Builder alertDialog = new Builder(
						ExclusiveGetProgramDetails.this);
				alertDialog
				.setMessage("Reminder Already Set for this Program");
				alertDialog.setTitle("Sorry");
				alertDialog.setNeutralButton("Ok",
						new DialogInterface.OnClickListener() {
					public void onClick(
							final DialogInterface dialog,
							final int which) {
					}
				});
				alertDialog.show();
			}
			if (msg.what == 600) {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				final Builder alertDialog = new Builder(
						ExclusiveGetProgramDetails.this);
				alertDialog
				.setMessage("Program Set Selected Calendar");
				alertDialog.setTitle("Reminder");
				alertDialog.setNeutralButton("Ok",
						new DialogInterface.OnClickListener() {
					public void onClick(
							final DialogInterface dialog,
							final int which) {

					}
				});
				alertDialog.show();
			}
			// checkIn_count was refreshed by submitCheckIn before this code was sent.
			if (msg.what == 650) {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				ToastHelper.makeCrouton(ExclusiveGetProgramDetails.this,
						"You have checked-In Successfully.",
						Toast.LENGTH_SHORT);
				checkintxt.setText(checkIn_count);
			}
			if (msg.what == 700) {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				ToastHelper.makeCrouton(ExclusiveGetProgramDetails.this,
						"You have already checked-In.", Toast.LENGTH_SHORT);
			}
		}
	};
}
