/*
 * Shows one TV programme's details and lets a logged-in user like it, favourite its channel, set
 * server or device-calendar reminders and check in while it airs. onCreate reads the user id and
 * reminder preferences, binds views and, with network, runs GetDetailOfProgramAsyncTask. Its
 * GetDetailOfProgram downloads and Gson-parses the programme into fields, then posts
 * mUpdateResults so updateResultsInUi fills the views on the main thread. Each user action runs a
 * worker Thread that reports back with a numeric code sent to messageHandler or a Runnable posted
 * to mHandler. Values pass between steps, and to screens opened from here, through shared fields
 * here and in WellaRiaConstant.
 */
package com.wellaria.today;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.support.v7.app.ActionBar;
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
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.whatson.myactivity.MySherlockActivity;
import com.wellaria.adapterlist.NextScheduleAdapter;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.CheckinRoot;
import com.wellaria.gson.ExceptionRoot;
import com.wellaria.gson.MainResponseConstant;
import com.wellaria.gson.NextScheduleRoot;
import com.wellaria.gson.ProgramFullDetailsbyStartTimeRoot;
import com.wellaria.gson.Programme;
import com.wellaria.helper.ShareHelper;
import com.wellaria.helper.ToastHelper;
import com.wellaria.me.Homepage;
import com.wellaria.me.PreferenceDetail;
import com.wellaria.me.R;
import com.wellaria.me.TVviewing;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ExploreGetProgramDetails extends MySherlockActivity implements View.OnClickListener, DialogInterface.OnCancelListener{

	ImageView 					 chennelimg, iconImg, likeImage, likeImagedone, shareImage, reminderImage, favChannel, homeButton, phoneReminder;
	ViewFlipper 				 flipper;
	TextView 					 ChannelName, ChannelNo, progTime, SynopsisTxt, Nodata, discussion_txt, nextSchedule, similarProgram, viewerLike, videoGallery, progNameTxt, castName, directorName, checkintxt;
	private TextView 			 detailProgram_episode;
	TextView 					 langname, txt_Director, txt_Cast;
	Button 						 checkin_btn; 
	EditText  					 searchBoxEdit;
	Button 						 searchBoxBtn, searchBoxCancel; 
	RatingBar 					 ratingbar;
	/**
	 * Static, so these values outlive one instance and can be read from other classes;
	 * newStartTime and newEndTime are written by updateResultsInUi, and the reminder preference
	 * strings are reloaded by onCreate, the reminder icon listener and setReminderNewRem.
	 */
	public static String         newStartTime, newEndTime, userId, mobileNumber, priorTime, booleanEmail, booleanSms, booleanPhone, booleanPush, booleanRepeat, similarTag, reminderStr;
	/**
	 * Parallel arrays filled by GetNextSchedule, all sized to numberOfItem, so index i of each
	 * array describes the same next-schedule entry.
	 */
	public static String[]       next_prograName, next_channelLogo, next_programTime, next_scheduleId, next_channelid, next_starttime, next_lcn;
	/**
	 * numberOfItem is the entry count of the last next-schedule load and is set to 0 when that
	 * reply cannot be parsed; ptime is the reminder lead time in minutes, which stays 30, or at an
	 * earlier parsed value, when PRIOR_TIME is not a number.
	 */
	public static int            numberOfItem, ptime = 30,clk;
	NextScheduleAdapter 		 adapter;
	/**
	 * ScheduleStr comes from the details reply and is sent with next-schedule and reminder
	 * requests; isFav holds "true" or "false" as text and is reset to "false" once
	 * updateResultsInUi has flipped the like icon.
	 */
	public static String         ScheduleStr, isFav = "false", viewerTag, booleanSave = "NO"; 
	public static String         searchStr = "";
	/**
	 * Set to this activity in onCreate; the worker threads use it for getStream and for reading
	 * the head-end preference.
	 */
	static Context 				 context;
	static ContentValues 		 cv;
	static Uri 					 newEvent;
	private static String 		 scheduleId;
	/**
	 * Hour of the programme start as written in timeString, on a 12-hour clock, parsed in
	 * updateResultsInUi.
	 */
	int 					     progHour;
	/**
	 * Set only after a details fetch, so updateResultsInUi loads the two images once and not on
	 * every later refresh triggered by like, favourite or reminder requests.
	 */
	boolean isDetailsCalled = false;
	float rate = 0;
	/**
	 * Server rating as text; "0" hides the rating bar, and a non-numeric value is turned into "0"
	 * by GetDetailOfProgram.
	 */
	String 				         rating = "0";
	/**
	 * Channel number; "0" hides the channel number view and keeps the channel suffix out of the
	 * calendar event location.
	 */
	String 				         lcn = "0";
	/**
	 * Filled from the details reply or, for a next-schedule entry, by setReminderNewRem;
	 * checkInVisibility and the request builders expect startTime and endTime of the form
	 * yyyy-MM-ddTHH:mm:ss+05:30.
	 */
	String 				         startTime, endTime, iconUrl, channelURl, languageid, channelId, isvideogallery, isFavTag, episodeid, programId, channelName, channelDisplayName, synopsis, director, cast, progName, progName1, progNameTop, calprogstarttime, calprogendtime, timeString, starttimeparameter, checkIn_count;
	/**
	 * Shared by every request thread, so each reply overwrites the previous one.
	 */
	protected MainResponseConstant responceOBJ; 
	CheckinRoot 		 checkInOBJ;
	public ExceptionRoot exceptionOBJ;
	/**
	 * Captured once when the activity object is created, so every check-in and air-time comparison
	 * uses that moment rather than the time of each refresh.
	 */
	Calendar 			 c = Calendar.getInstance();
	Programme 			 programDetailsList;
	protected final static String TAG   		  = "Json - ProgramDetails";
	Activity 			 activity, activityReminder;
	SubMenu 			 subMenu; 
	MenuItem 			 subMenu1Item;
	Menu                mainMenu;
	ScrollView 			 ScrollView, mainScrollView;
	protected boolean    calenderFlag;
	String 				 eventStart, eventEnd;  
	String 				 EndT;
	ProgramFullDetailsbyStartTimeRoot programDetailsOBJ;
	public List<Programme> nextScheduleList;
	public NextScheduleRoot nextScheduleOBJ;
	RelativeLayout 		 programHeader, synopDirDetail;
	private RelativeLayout contentLayout;
	Boolean 			 network;
	Date 				 startDate, endDate, startDate12;
	long 				 startTimeProg, endTimeProg, startTimeProg12;
	DateFormat 			 formatter;
	public static int CAL_EVENT = 20; // request code checked in onActivityResult
	ActionBar 			 actionBar;
	/**
	 * Set by GetDetailOfProgram when the fetch or top-level parse fails; onPostExecute then hides
	 * the content instead of waiting for a refresh that never comes.
	 */
	boolean isException = false;
	/**
	 * One dialog reference for every operation; each new ProgressDialog.show replaces it, and most
	 * callbacks dismiss it without a null check, so they rely on the operation that sent them
	 * having shown it first.
	 */
	private ProgressDialog progressDialog;

	/******************************************************************
	 * call on Resume of activity
	 */

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		// The user id is refreshed on each resume and the options menu is invalidated, so
		// onCreateOptionsMenu runs again and picks the login or logged-in menu for the current
		// user.
		userId = WellaRiaConstant.USERId;
		invalidateOptionsMenu();
	}

	/******************************************************************
	 * Thread Hanlder for Thread
	 */

	final Handler mHandler = new Handler();
	/**
	 * mHandler is created with the activity on the main thread, so posting this Runnable from a
	 * worker thread makes updateResultsInUi touch the views on the UI thread.
	 */
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUi();
		}
	};

	/******************************************************************
	 * click listerner of image and txt view
	 */


	public View.OnClickListener listener = new View.OnClickListener() {

		public void onClick(View v) {

		

		}

	};

	/**
	 * Builds a single "More" submenu with id ACTION_MORE and inflates one of four menus into it,
	 * choosing the material layout by API level and the login variant when the user id is empty or
	 * "0"; the menu is kept in mainMenu for onKeyUp.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
         subMenu = menu.addSubMenu(0, WellaRiaConstant.ACTION_MORE, 100, "More");
		
		// Build.VERSION.SDK is a number as text; for example API 23 gets the material menus while
		// API 21 and below get the older ones.
		if (Integer.valueOf(android.os.Build.VERSION.SDK).intValue() > 21) {
			if (userId.equals("") || userId.equalsIgnoreCase("0")) {
				inflater.inflate(R.menu.actionmenuwithlogin_material, subMenu);
			} else {
				inflater.inflate(R.menu.actionmenu_material, subMenu);
			}
		}
		else
		{
			if (userId.equals("") || userId.equalsIgnoreCase("0")) {
				inflater.inflate(R.menu.actionmenuswithlogin, subMenu);
			} else {
				inflater.inflate(R.menu.actionmenus, subMenu);
			}
		}
			// The submenu's own item is shown as an always-visible overflow icon in the action
			// bar.
			subMenu1Item = subMenu.getItem();
			subMenu1Item.setIcon(R.drawable.ic_action_navigation_more_vert);
		    subMenu1Item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		mainMenu = menu;
		return true;
	}
 
	
	@Override
	  public boolean onOptionsItemSelected(MenuItem item) {
			// All item handling, including what the login and logged-in menus do, is delegated to
			// WellaRiaConstant with the current user id.
			return  WellaRiaConstant.actionbarItemEvents(item, this, userId) ;
	  }

	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		// The hardware menu key opens the More submenu by id; this needs mainMenu from
		// onCreateOptionsMenu, and back finishes the screen directly while other keys return false
		// so the default handling applies.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			mainMenu.performIdentifierAction(WellaRiaConstant.ACTION_MORE, 0);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return false;
	}

	@Override
	public void onStart() {
		super.onStart();
		// At any point of time when activity starts

	}

	@Override
	public void onStop() {
		super.onStop();
		// At any point of time when activity stops

	}


	

	// Lets the user pick a device calendar, then inserts the event and an alert reminder into it
	private static void addToCalendarPhone(final Context ctx, final String title, final long dateStart, final long dateEnd, final String where, final String Desc, final String lcnno) {

		// The calendar list query differs by platform: above API 13 the name column is
		// calendar_displayName, otherwise displayname, and below API 8 an extra query on the older
		// calendar authority is issued.
		ContentResolver cr = ctx.getContentResolver();
		if (Integer.parseInt(Build.VERSION.SDK) < 8)
		{
			System.out.println("else.................");
			cr.query(Uri.parse("content://calendar/calendars"), new String[] { "_id", "displayname" }, null,null, null);
		}
		final Cursor cursor;
		if (Integer.parseInt(Build.VERSION.SDK) > 13)
			cursor = cr.query(Uri.parse("content://com.android.calendar/calendars"), new String[] { "_id", "calendar_displayName" }, null, null, null);
		else
		{
			System.out.println("if.................");
			cursor = cr.query(Uri.parse("content://com.android.calendar/calendars"), new String[] { "_id", "displayname" }, null, null, null);
		}
		// With no calendar rows no dialog is shown and nothing is inserted; otherwise ids and
		// names are copied into two arrays whose index matches the dialog position.
		if (cursor.moveToFirst()) {
			final String[] calNames = new String[cursor.getCount()];
			final int[] calIds = new int[cursor.getCount()];
			cursor.getColumnNames();
			for (int i = 0; i < calNames.length; i++) {
				calIds[i] = cursor.getInt(0);
				calNames[i] = cursor.getString(1);
				cursor.moveToNext();
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			// Picking a calendar inserts the event with an alarm flag; the location gets a channel
			// suffix unless lcnno is "0", so where "X" with lcnno "105" becomes "X (Ch. 105)", and
			// the time zone column is written only above API 13.
			builder.setSingleChoiceItems(calNames, -1, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					ContentValues cv = new ContentValues();
					cv.put(Events.CALENDAR_ID, calIds[which]);
					cv.put(Events.TITLE, title);
					cv.put(Events.DTSTART, dateStart);
					cv.put(Events.HAS_ALARM, 1);
					cv.put(Events.DTEND, dateEnd);
					if (lcnno.equalsIgnoreCase("0"))
					{
						cv.put(Events.EVENT_LOCATION, where);
					}
					else
					{
						cv.put(Events.EVENT_LOCATION, where+" (Ch. "+lcnno+")");
					}  
					if (Integer.parseInt(Build.VERSION.SDK) > 13)
					cv.put(Events.EVENT_TIMEZONE,TimeZone.getDefault().getID());
					cv.put(Events.DESCRIPTION, Desc);
					Uri newEvent = null;
					// Below API 8 the old calendar authority is used; both newer branches insert
					// into the same com.android.calendar events table.
					if (Integer.parseInt(Build.VERSION.SDK) < 8) {
						newEvent = cr.insert(Uri.parse("content://calendar/events"), cv);
					} else if (Integer.parseInt(Build.VERSION.SDK) > 13){
						newEvent = cr.insert(Uri.parse("content://com.android.calendar/events"), cv);
						
					} else {
						
						newEvent = cr.insert(Uri.parse("content://com.android.calendar/events"), cv);
					}
					
					if (newEvent != null) {
						// The inserted event's id is the last path segment of the returned Uri,
						// and the reminder row is tied to it with an alert method; a failed
						// reminder insert on newer platforms is only logged.
						long id = Long.parseLong(newEvent.getLastPathSegment());
						ContentValues cvp = new ContentValues();
						cvp.put(Reminders.EVENT_ID, id);
						cvp.put(Reminders.METHOD, Reminders.METHOD_ALERT);
						// ptime is the parsed PRIOR_TIME, used as the number of minutes before the
						// start at which the alert fires.
						cvp.put(Reminders.MINUTES, ptime);
						if (Integer.parseInt(Build.VERSION.SDK) < 8) {
							cr.insert(Uri.parse("content://calendar/reminders"), cvp);
						} else  {
							try {
								cr.insert(Uri.parse("content://com.android.calendar/reminders"), cvp);
							} catch (Exception e) {e.printStackTrace();}
						} 
					}
					// The confirmation naming the chosen calendar is shown after every pick, and
					// the dialog is then closed.
					ToastHelper.makeCrouton(ctx, "Program set to Calendar " + calNames[which], 0);
					dialog.cancel();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
						
		}
		// The cursor can be closed while the dialog is still open because the click listener reads
		// only the copied arrays.
		cursor.close();

	}

	/**
	 * Sends the channel favourite request on a worker thread. likeOrOnlike is passed through as
	 * the "like" parameter. A reply that accepts it posts 450, any other reply 451, and both
	 * refresh this screen.
	 */
	protected void AddOrRemoveChannel(final String channelId, final String userId, final String likeOrOnlike) {
		// The dialog is cancelable, but cancelling only dismisses it; the request thread keeps
		// running and still reports its result.
		progressDialog = ProgressDialog.show(ExploreGetProgramDetails.this, "", "Saving......");
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
			}
		});
		new Thread() {
			@Override
			public void run() {
				try {
				
					Gson gson = new Gson();

					String apiLink = getResources().getString(R.string.fetchAddRemvFavChannel) + "&userid=" + userId + "&channelid=" + channelId + "&like=" + likeOrOnlike + "&context=applicationname=androidapp;sortfield=replacesortfield;headendid=" + WellaRiaConstant.initHeadEndPrefrences(context) + ";msisdn=0;custid=0";
					String result = WellaRiaConstant.getStream(apiLink,context,WellaRiaConstant.NoCache);
					responceOBJ = gson.fromJson(result,
					MainResponseConstant.class);
					

					Message msg5 = new Message();
					msg5.what = responceOBJ != null && responceOBJ.response != null
							&& "true".equalsIgnoreCase(responceOBJ.response.responsestatus) ? 450 : 451;
					messageHandler.sendMessage(msg5);

					WellaRiaConstant.isChanFavUnFavDone = true;
					WellaRiaConstant.isFavUnFavDone = true;
					mHandler.post(mUpdateResults);

				} catch (ClassCastException e) {
					Message msg5 = new Message();
					msg5.what = 451;
					messageHandler.sendMessage(msg5);
					e.printStackTrace();

				} catch (Resources.NotFoundException e) {
					Message msg5 = new Message();
					msg5.what = 451;
					messageHandler.sendMessage(msg5);
					e.printStackTrace();

				} catch (IOException e) {
					Message msg5 = new Message();
					msg5.what = 451;
					messageHandler.sendMessage(msg5);
					e.printStackTrace();
				}

			}

		}.start();
	}

	/**
	 * Runs on the main thread and turns codes sent by the worker threads into UI: 404 a network
	 * error that closes the screen, 450 and 451 the channel favourite result, 1000 a device
	 * reminder to place in a calendar, 198, 199 and 109 the server reminder result, 600 a calendar
	 * message, 650 and 700 the check-in result.
	 */
	private final Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Only this branch checks the dialog for null, because onCreate can send 404 before
			// any progress dialog exists; OK or back closes the screen, and the key listener
			// consumes every key.
			if (msg.what == 404) {
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				new AlertDialog.Builder(ExploreGetProgramDetails.this).setTitle("Attention")
						.setMessage("A Network error has occured. Please try after some time!")
						.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								finish();

							}
						}).show().setOnKeyListener(new DialogInterface.OnKeyListener() {

							@Override
							public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

								if (keyCode == KeyEvent.KEYCODE_BACK) {
									finish();
								}
								return true;
							}
						});

			}

			if (msg.what == 450) {

				// The favourite result dialogs only inform; the screen itself is refreshed
				// separately by the mUpdateResults post from AddOrRemoveChannel.
				if (progressDialog.isShowing())
					progressDialog.dismiss();

				new AlertDialog.Builder(ExploreGetProgramDetails.this).setTitle("Favourate Channel")
						.setMessage("Successfully added to list").setNeutralButton("Ok", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						}).show();

			}

			if (msg.what == 451) {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				new AlertDialog.Builder(ExploreGetProgramDetails.this).setTitle("Favourate Channel")
						.setMessage("Not added to list Please try again later")
						.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						}).show();
			}
			
			// After the server accepts a device reminder, the user is asked to pick a phone
			// calendar, using activityReminder, which the caller sets before starting the request.
			if (msg.what == 1000) {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				setCalendarPhone(activityReminder);
			}
			
			if (msg.what == 198) {
				if (progressDialog.isShowing())
					progressDialog.dismiss();

				// activityReminder is used as the dialog context because setReminderNewRem may
				// pass an activity other than this one.
				new AlertDialog.Builder(activityReminder).setTitle("Reminder")
						.setMessage("Successfully added to list").setNeutralButton("Ok", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {

							}
						}).show();

			}

			if (msg.what == 199) {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				new AlertDialog.Builder(ExploreGetProgramDetails.this).setTitle("Reminder")
						.setMessage("Fail to set Reminder Please try again later")
						.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						}).show();
			}

			if (msg.what == 109) {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				new AlertDialog.Builder(activityReminder).setTitle("Sorry")
				.setMessage("Reminder Already Set for this Program").setNeutralButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
					}

				}).show();
			}

			
			if (msg.what == 600) {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				new AlertDialog.Builder(ExploreGetProgramDetails.this).setTitle("Reminder")
				.setMessage("Program Set Selected Calendar").setNeutralButton("Ok", new DialogInterface.OnClickListener() {
					
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {

						}
					}).show();
		    }
			
			if (msg.what == 650) {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				
				ToastHelper.makeCrouton(ExploreGetProgramDetails.this, "You have checked-In Successfully.", 0);
				// checkIn_count is written on the worker thread before the 650 message is sent, so
				// it already holds the new count when this runs.
				checkintxt.setText(checkIn_count);
		    }
			
			if (msg.what == 700) {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				ToastHelper.makeCrouton(ExploreGetProgramDetails.this, "You have already checked-In.", 0);
				
		    }
			
		}
	

	};

	/**
	 * Unlike AddOrRemoveChannel, no result code is sent; finishing without one of the three caught
	 * exceptions sets the shared done flags and refreshes the screen, and those exceptions call
	 * onProgramLikeFailed instead.
	 */
	protected void AddOrRemoveProgram(final String programId, final String userId, final String likeOrOnlike) {

		progressDialog = ProgressDialog.show(ExploreGetProgramDetails.this, "", "Saving......");
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
			}
		});
		new Thread() {
			@Override
			public void run() {
				try {
					
					
					Gson gson = new Gson();
					String apiLink = getResources().getString(R.string.fetchAddRemvFavProgram) + "&userid=" + userId + "&programmeid=" + programId + "&like=" + likeOrOnlike + "&context=applicationname=androidapp;sortfield=replacesortfield;headendid=" + WellaRiaConstant.initHeadEndPrefrences(context) + ";msisdn=0;custid=0";
					
					
					String result = WellaRiaConstant.getStream(apiLink,context,WellaRiaConstant.NoCache);

							responceOBJ = gson.fromJson(result,
							MainResponseConstant.class);

					WellaRiaConstant.isProgFavUnFavDone = true;
						WellaRiaConstant.isFavUnFavDone = true;
					mHandler.post(mUpdateResults);

				} catch (ClassCastException e) {
					e.printStackTrace();
					onProgramLikeFailed();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
					onProgramLikeFailed();

				} catch (IOException e) {
					e.printStackTrace();
					onProgramLikeFailed();
				}

			}

		}.start();
	}

	/**
	 * Posts to the main thread because it is called from the request thread; showNext flips the
	 * like icon back to undo the flip the like listeners made before sending.
	 */
	private void onProgramLikeFailed() {
		mHandler.post(new Runnable() {
			public void run() {
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				flipper.showNext();
				ToastHelper.makeCrouton(ExploreGetProgramDetails.this, "A network error occurred, please try again later!", 0);
			}
		});
	}

	/******************************************************************
	 * Showing Popup for Error
	 */

	private void showErrorPopup() {
		// OK dismisses the progress dialog and closes the screen; the key listener closes it on
		// back and consumes every key, so the dialog cannot be dismissed any other way.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Sorry");
		builder.setMessage("Unable to fetch data. Please try again later!");
		builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				System.out.println("button click..........");
				if (progressDialog.isShowing())
					progressDialog.dismiss();

				finish();

			}
		});

		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					finish();
				}

				return true;
			}
		});
		builder.show();

	}
	
	/**
	 * The chosen name goes into WellaRiaConstant.Search_STR and search2CastDir is set to "true"
	 * before SearchProgramDetail starts; the caller sets Cast_Or_Director first, so the search
	 * screen knows whether the name is cast or director.
	 */
	private void callAlertDialog(final String[] splitCast1) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select One for Search");
		builder.setSingleChoiceItems(splitCast1, -1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
				WellaRiaConstant.Search_STR = splitCast1[which];
				progressDialog = ProgressDialog.show(ExploreGetProgramDetails.this, "", "Loading...");
				new Thread() {
					@Override
					public void run() {
						WellaRiaConstant.search2CastDir = "true";
						Intent intent = new Intent(ExploreGetProgramDetails.this, SearchProgramDetail.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						if (progressDialog.isShowing())
							progressDialog.dismiss();

					}
				}.start();
				
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Network error dialog whose OK and back both close this screen; other keys are consumed as
	 * well.
	 */
	private void showPopup() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Netwok not available");
		builder.setMessage("Please check Internet Connection!");
		builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				System.out.println("button click..........");
				finish();
			}
		});

		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					finish();
				}
				return true;
			}
		});
		builder.show();
	}

	/**
	 * This method is used to submit CheckIn For Program
	 */

	public void submitCheckIn() {

		// Two requests run in order: the check-in submit, then the active check-in count, so the
		// count fetched already includes this check-in.
		progressDialog = ProgressDialog.show(ExploreGetProgramDetails.this, "", "Loading......");
		progressDialog.setCancelable(true);

		new Thread() {
			public void run() {
				try {
					Gson gson = new Gson();
					// Dates are compacted by removing '-', 'T' and ':' and keeping 12 characters,
					// so yyyy-MM-ddTHH:mm:ss+05:30 becomes yyyyMMddHHmmss+0530 and then
					// yyyyMMddHHmm, dropping the seconds and offset.
					String result = WellaRiaConstant.getStream(getResources().getString(R.string.fetchSubmitCheckIn)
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
							+ startTime.replaceAll("-", "").replaceAll("T", "").replaceAll(":", "").substring(0, 12)
							+ "&enddate="
							+ endTime.replaceAll("-", "").replaceAll("T", "").replaceAll(":", "").substring(0, 12)
							+ "&context=applicationname=androidapp;sortfield=replacesortfield;headendid="
							+ WellaRiaConstant.initHeadEndPrefrences(context) + ";utcoffsetinmin="+WellaRiaConstant.utcOffset+";msisdn=0;custid=0",context,WellaRiaConstant.NoCache);
					responceOBJ = gson.fromJson(result, MainResponseConstant.class);
					
					Log.i(TAG, "-------------------------------------------------------------");
					Log.i(TAG, "                     Testing Ended                           ");
					Log.i(TAG, "-------------------------------------------------------------");
					Log.i(TAG, "Success");

					// The reply message decides the result: text containing "Sucessfully", spelled
					// as here, sends 650 and text containing "Fail" sends 700; any other text
					// sends nothing and only the dialog is closed.
					String message = responceOBJ.response.message;
					
					Gson gson1 = new Gson();
					String result1 = WellaRiaConstant.getStream(getResources().getString(R.string.fetchActiveCheckIn)
							+ userId
							+ "&programmeid="
							+ programId
							+ "&channelid="
							+ channelId
							+ "&startdate="
							+ startTime.replaceAll("-", "").replaceAll("T", "").replaceAll(":", "").substring(0, 12)
							+ "&enddate="
							+ endTime.replaceAll("-", "").replaceAll("T", "").replaceAll(":", "").substring(0, 12)
							+ "&context=applicationname=androidapp;sortfield=replacesortfield;headendid="
							+ WellaRiaConstant.initHeadEndPrefrences(context) + ";utcoffsetinmin="+WellaRiaConstant.utcOffset+";msisdn=0;custid=0",context,WellaRiaConstant.NoCache);
					
					Log.i(TAG, "Checking Count: " +
							getResources().getString(R.string.fetchActiveCheckIn)
							+ userId
							+ "&programmeid="
							+ programId
							+ "&channelid="
							+ channelId
							+ "&startdate="
							+ startTime.replaceAll("-", "").replaceAll("T", "").replaceAll(":", "").substring(0, 12)
							+ "&enddate="
							+ endTime.replaceAll("-", "").replaceAll("T", "").replaceAll(":", "").substring(0, 12)
							+ "&context=applicationname=androidapp;sortfield=replacesortfield;headendid="
							+ WellaRiaConstant.initHeadEndPrefrences(context) + ";utcoffsetinmin="+WellaRiaConstant.utcOffset+";msisdn=0;custid=0");
					checkInOBJ = gson1.fromJson(result1, CheckinRoot.class);
					checkIn_count = checkInOBJ.ActiveCheckInUsers.NumberOfCheckIns;
					
					if (message.contains("Sucessfully")) {
						Message msg5 = new Message();
						msg5.what = 650;
						messageHandler.sendMessage(msg5);
					} else if (message.contains("Fail")) {
						Message msg6 = new Message();
						msg6.what = 700;
						messageHandler.sendMessage(msg6);
					}

				} catch (ClassCastException e) {
					// A ClassCastException closes the screen through code 404; the other caught
					// exceptions are only logged and the dialog is dismissed below.
					Message msg9 = new Message();
					msg9.what = 404;
					messageHandler.sendMessage(msg9);
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reached after success and after every caught exception, so the dialog is always
				// dismissed from this thread.
				if (progressDialog.isShowing())
					progressDialog.dismiss();

			}
		}.start();
	}

	/******************************************************************
	 * set Calendar
	 */
	
	protected void setCalendarPhone(Activity activity) {
		// Turns startTime and endTime into epoch milliseconds read in the device's default time
		// zone and hands them to addToCalendarPhone together with progName1, channelName, synopsis
		// and lcn, which updateResultsInUi or setReminderNewRem must have set.
		try {
			Calendar beginTime = Calendar.getInstance();
			Calendar endCalendar = Calendar.getInstance();	
			// The literal "+05:30" suffix is removed and 'T' becomes a space so the text matches
			// the yyyy-MM-dd HH:mm:ss pattern below.
			eventStart=startTime.replace("+05:30", "").replaceAll("T", " ") ;
			eventEnd=endTime.replace("+05:30", "").replaceAll("T", " ") ;
			DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date startDate = formatter.parse(eventStart);  
			Date endDate = formatter.parse(eventEnd);  
			beginTime.setTime(startDate);
			endCalendar.setTime(endDate);
			long startMillis = beginTime.getTimeInMillis();
			long endMillis = endCalendar.getTimeInMillis();	
			addToCalendarPhone(activity,progName1, startMillis, endMillis, channelName, synopsis, lcn);
		} catch (Exception e) {
			// Any exception, such as a null time or text the pattern cannot read, ends here and
			// shows a calendar error dialog instead of the picker.
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage("Please check device Setting and Sync Calendar")
					.setCancelable(false)
					.setTitle("Calendar Error")
					.setNegativeButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) 
							{
								 dialog.cancel();
							}
						});

				AlertDialog alert = builder.create();
				alert.show();
		}
		
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == CAL_EVENT)
			if (resultCode == 0) {

			}
		
	}
	

	/**
	 * On click event of text views
	 */

	@Override
	public void onClick(View v) {

		// Every view reaching this method is cast to TextView; chennelimg and phoneReminder are
		// registered here in onCreate too, but their later setOnClickListener calls replace this
		// listener, so only text views arrive.
		TextView tx = (TextView) v;

		// The cancel listener is this activity's onCancel, which closes the screen unless the next
		// schedule is open.
		if (tx == discussion_txt) {

			progressDialog = ProgressDialog.show(ExploreGetProgramDetails.this, "", "Loading...");
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(this);
			new Thread() {
				@Override
				public void run() {
					
					Intent intent = new Intent(ExploreGetProgramDetails.this, ProgramDiscussion.class);
					startActivity(intent);
					if (progressDialog.isShowing())
						progressDialog.dismiss();

				}
			}.start();
		}

		// nextSchViewVisiblity tracks whether the next schedule is open; closing hides whichever
		// of the empty text and the list is showing and restores the arrow, while opening needs a
		// network and clears the arrow before loading.
		if (tx == nextSchedule) {
			if (nextSchViewVisiblity) {
				isNextSchedule = false;
				if(Nodata.isShown() == true)
				{
					Nodata.setVisibility(View.GONE);
					nextSchedule.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow, 0);
				}
				else if(list_NextSchedule.isShown() == true)
				{
					list_NextSchedule.setVisibility(View.GONE);
					nextSchedule.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow, 0);
				}
				nextSchViewVisiblity = false;
				
			} else {
				isNextSchedule = true;

				if (WellaRiaConstant.isNetWorkAvailable(getApplicationContext())) {
					nextSchViewVisiblity = true;
					nextSchedule.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					GetNextSchedule(programId, ScheduleStr);
				} else {

					showPopup();
				}
			}
		}

		// Similar programmes and viewers-who-liked open the same SimilarProgramDetails screen and
		// differ only in the similarProg_OR_Viewers value, "simillar" or "viewers".
		if (tx == similarProgram) {
			
			progressDialog = ProgressDialog.show(ExploreGetProgramDetails.this, "", "Loading...");
			new Thread() {
				@Override
				public void run() {
					WellaRiaConstant.similarProg_OR_Viewers = "simillar";
					WellaRiaConstant.languageid = languageid;
					WellaRiaConstant.SimilarProgramName = progName1;
					Intent startProgramDetails = new Intent(ExploreGetProgramDetails.this, SimilarProgramDetails.class);
					startActivity(startProgramDetails);
					if (progressDialog.isShowing())
						progressDialog.dismiss();

				}
			}.start();
		}

		if (tx == viewerLike) {
			progressDialog = ProgressDialog.show(ExploreGetProgramDetails.this, "", "Loading...");
			new Thread() {
				@Override
				public void run() {
					WellaRiaConstant.similarProg_OR_Viewers = "viewers";
					WellaRiaConstant.languageid = languageid;
					WellaRiaConstant.SimilarProgramName = progName1;
					Intent startProgramDetails = new Intent(ExploreGetProgramDetails.this, SimilarProgramDetails.class);
					startActivity(startProgramDetails);
					if (progressDialog.isShowing())
						progressDialog.dismiss();

				}
			}.start();
		}
		
		if (tx == videoGallery) {
			
			progressDialog = ProgressDialog.show(ExploreGetProgramDetails.this, "", "Loading...");
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(this);
			new Thread() {
				@Override
				public void run() {
					
					// The video screen reads the programme id from WellaRiaConstant.Prog_IdNew
					// rather than from the intent.
					WellaRiaConstant.Prog_IdNew = programId;
					Intent startProgramDetails = new Intent(ExploreGetProgramDetails.this, GeneralVideoDetail.class);
					startActivity(startProgramDetails);
					if (progressDialog.isShowing())
						progressDialog.dismiss();

				}
			}.start();
		}

		if (tx == castName) {

			String str = cast;
			// The raw comma-separated list is split without trimming, so "A,B" gives the choices
			// "A" and "B" while "A, B" gives "A" and " B".
			String[] splitCast = str.split(",");
			WellaRiaConstant.Cast_Or_Director  = "CAST";
			callAlertDialog(splitCast);
			

		}

		if (tx == directorName) {

			String str = director;
			String[] splitCast = str.split(",");
			WellaRiaConstant.Cast_Or_Director  = "DIRECTORS";
			callAlertDialog(splitCast);

		}

	}

	/******************************************************************
	 * Get Next Schedule
	 */

	private void GetNextSchedule(final String programId, final String scheduleStr) {

		// Loads the next airings of programId and fills the next_ arrays on a worker thread;
		// whatever happens, mUpdateResultsNextSchedule is posted at the end to show either the
		// list or the empty text.
		progressDialog = ProgressDialog.show(ExploreGetProgramDetails.this, "", "Loading......");
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(this);
		new Thread() {
			@Override
			public void run() {
				try {

					Log.i(TAG, "-------------------------------------------------------------");
					Log.i(TAG, "                     Testing Start                           ");
					Log.i(TAG, "-------------------------------------------------------------");

					Gson gson = new Gson();
					String result = WellaRiaConstant.getStream(getResources().getString(R.string.fetchNextSchedule)
							+ "&programmeid=" + programId + "&scheduleid=" + scheduleStr + "&userid=" + userId + "&context=applicationname=androidapp;sortfield=replacesortfield;headendid="
							+ WellaRiaConstant.initHeadEndPrefrences(context) + ";utcoffsetinmin="+WellaRiaConstant.utcOffset+";msisdn=0;custid=0;channelimagedimension=replacechanimgdim",context,WellaRiaConstant.NoCache);
			
					Log.i(TAG, "Next Schedule: " + 
							getResources().getString(R.string.fetchNextSchedule)
							+ "&programmeid=" + programId + "&scheduleid=" + scheduleStr + "&userid=" + userId + "&context=applicationname=androidapp;sortfield=replacesortfield;headendid="
							+ WellaRiaConstant.initHeadEndPrefrences(context) + ";utcoffsetinmin="+WellaRiaConstant.utcOffset+";msisdn=0;custid=0;channelimagedimension=replacechanimgdim");

					// A reply that does not parse as a schedule is parsed as an error object and
					// numberOfItem is set to 0, which shows the empty text; if that second parse
					// fails too, the outer catch sends 404.
					try {

						nextScheduleOBJ = gson.fromJson(result, NextScheduleRoot.class);
						
						
						nextScheduleList = nextScheduleOBJ.programnextschedule.programme;
						WellaRiaConstant.nextScheduleList = nextScheduleList;
						
						Log.i(TAG, "-------------------------------------------------------------");
						Log.i(TAG, "                     Testing Ended                           ");
						Log.i(TAG, "-------------------------------------------------------------");
						Log.i(TAG, "Success");

						// The arrays are rebuilt for each load, so their lengths always match the
						// current numberOfItem.
						numberOfItem = nextScheduleOBJ.programnextschedule.programme.size();
						System.out.println("number of next....." + numberOfItem);
						next_prograName = new String[numberOfItem];
						next_channelLogo = new String[numberOfItem];
						next_programTime = new String[numberOfItem];
						next_scheduleId = new String[numberOfItem];
						next_channelid = new String[numberOfItem];
						next_starttime = new String[numberOfItem];
						next_lcn = new String[numberOfItem];

						for (int i = 0; i < numberOfItem; i++) {

							next_prograName[i] = nextScheduleOBJ.programnextschedule.programme.get(i).channeldisplayname;
							next_scheduleId[i] = nextScheduleOBJ.programnextschedule.programme.get(i).scheduleid;
							next_programTime[i] = nextScheduleOBJ.programnextschedule.programme.get(i).timestring;
							next_channelid[i] = nextScheduleOBJ.programnextschedule.programme.get(i).channelid;
							next_starttime[i] = nextScheduleOBJ.programnextschedule.programme.get(i).starttime;
							next_lcn[i] = nextScheduleOBJ.programnextschedule.programme.get(i).lcn;

							// A failing logo read leaves that entry null instead of dropping the
							// whole entry.
							try {

								next_channelLogo[i] = nextScheduleOBJ.programnextschedule.programme.get(i).logofileurl;
							} catch (Exception e) {
								next_channelLogo[i] = null;
								e.printStackTrace();
							}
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
						exceptionOBJ = gson.fromJson(result, ExceptionRoot.class);
						numberOfItem = 0;
					}

				} catch (ClassCastException e) {
					System.out.println("333333333333333");
					// Each outer failure sends 404, which closes the screen after its dialog; the
					// UI Runnable below is still posted.
					Message msg9 = new Message();
					msg9.what = 404;
					messageHandler.sendMessage(msg9);
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					System.out.println("33333332222");
					Message msg9 = new Message();
					msg9.what = 404;
					messageHandler.sendMessage(msg9);
					e.printStackTrace();
				} catch (NullPointerException e) {
					System.out.println("3333333111111");
					Message msg9 = new Message();
					msg9.what = 404;
					messageHandler.sendMessage(msg9);
					e.printStackTrace();					
				} catch (Exception e) {
					System.out.println("333333311122");
					Message msg9 = new Message();
					msg9.what = 404;
					messageHandler.sendMessage(msg9);
					e.printStackTrace();
				}
				mHandler.post(mUpdateResultsNextSchedule);
			}
		}.start();
	}

	/******************************************************************
	 * Thread Hanlder for Next Schedule thread
	 */
	final Runnable mUpdateResultsNextSchedule = new Runnable() {
		public void run() {
			updateResultsInUiNextSchedule();
		}

		// Runs on the main thread after each next-schedule load; a failure while building the
		// adapter shows the error popup, which closes the screen on OK.
		private void updateResultsInUiNextSchedule() {

			try {
				progressDialog.dismiss();
				if (numberOfItem != 0) {
					// Channel display names go into the name column, so each row shows the
					// channel, logo, start time and channel number of one airing.
					adapter = new NextScheduleAdapter(ExploreGetProgramDetails.this, next_channelLogo, next_prograName, next_starttime, next_lcn,null);
					list_NextSchedule.setAdapter(adapter);

				}

			} catch (Exception e) {
				showErrorPopup();

				e.printStackTrace();
			}

		
			// With no entries the list is hidden and the empty text shown; otherwise the list is
			// shown and the scroll view is moved to the bottom after layout, which is why the
			// scroll is posted.
			if (numberOfItem == 0) 
			{

				if (list_NextSchedule.isShown())
					list_NextSchedule.setVisibility(View.GONE);
				Nodata.setVisibility(View.VISIBLE);
			} 
			else 
			{
				if (Nodata.isShown() == true)
					Nodata.setVisibility(View.GONE);
				list_NextSchedule.setVisibility(View.VISIBLE);
				mainScrollView.post(new Runnable() {
			        @Override
			        public void run() {
			            
			        	mainScrollView.fullScroll(View.FOCUS_DOWN);  
			        }
			    });
				// isNextSchedule becomes false when the loading dialog is cancelled, so a load
				// that finishes after the user gave up is hidden again at once.
				if(!isNextSchedule)
				{
					if(Nodata.isShown() == true)
					{
						Nodata.setVisibility(View.GONE);
						nextSchedule.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow, 0);
					}
					else if(list_NextSchedule.isShown() == true)
					{
						list_NextSchedule.setVisibility(View.GONE);
						nextSchedule.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow, 0);
					}
				}
			}

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// The whole setup runs inside one try; any exception sends 404, which shows the network
		// error dialog and closes the screen.
		try {
			
			setContentView(R.layout.detailprog_main);

			context = this;
			// The previous default handler is kept so onDestroy can put it back; until then any
			// uncaught exception in the process goes to handler.
			androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(handler);
			SharedPreferences userDetiails = getSharedPreferences("USER_DETAIL", 0);
			// A missing USERID counts as "0", which the check below treats as not logged in.
			userId = userDetiails.getString("USERID", "0");
			scheduleId = WellaRiaConstant.EXPLORE_SCHEDULE_ID;

			detailProgram_episode = (TextView) findViewById(R.id.detailProgram_episode);
			contentLayout = (RelativeLayout) findViewById(R.id.RelativeLayout0010);
			pg = (ProgressBar) findViewById(R.id.progressBar1);
			ScrollView = (ScrollView) findViewById(R.id.ScrollView01);
			programHeader = (RelativeLayout) findViewById(R.id.RelativeLayout0222222222222222);
			starttimeparameter = WellaRiaConstant.StartTime;
			// Dashes, 'T', colons and spaces are removed and 12 characters kept, so both
			// yyyy-MM-ddTHH:mm:ss and yyyy-MM-dd HH:mm:ss become yyyyMMddHHmm; shorter text throws
			// and ends in the 404 path.
			starttimeparameter = starttimeparameter.replaceAll("-", "").replaceAll("T", "").replaceAll(":", "").replaceAll(" ", "").substring(0, 12);

			
			
			// Without a user id the screen opens TVviewing and closes, skipping all the setup
			// below.
			if (userId.equals("") || userId.equalsIgnoreCase("0")) {
				Intent intent = new Intent(this, TVviewing.class);
				startActivity(intent);
				finish();

			} else {
				cv  = new ContentValues();

				synopDirDetail = (RelativeLayout) findViewById(R.id.RelativeLayout0145);

				checkin_btn = (Button) findViewById(R.id.checkInBtn);
				// Check-in controls stay hidden until updateResultsInUi decides from the air time
				// whether the programme is on.
				checkin_btn.setVisibility(View.INVISIBLE);

				checkintxt = (TextView) findViewById(R.id.checkIntxt);
				checkintxt.setVisibility(View.INVISIBLE);

				ratingbar = (RatingBar) findViewById(R.id.smallRatingBar022);

				activity = this;

				progTime = (TextView) findViewById(R.id.detailMovietime_text1);
				ChannelName = (TextView) findViewById(R.id.ChannelName);
				langname = (TextView) findViewById(R.id.detailProgram_language);
				ChannelNo = (TextView) findViewById(R.id.lcnNumber);
				chennelimg = (ImageView) findViewById(R.id.logo_channel1);
				
				favChannel = (ImageView) findViewById(R.id.channel_fav);
				reminderImage = (ImageView) findViewById(R.id.progdetil_clockImg);
				phoneReminder = (ImageView) findViewById(R.id.phone_Reminder);
				shareImage = (ImageView) findViewById(R.id.phone_Share);

				flipper = (ViewFlipper) findViewById(R.id.viewFlip);
				likeImage = (ImageView) findViewById(R.id.progdetil_likeImg);
				likeImagedone = (ImageView) findViewById(R.id.progdetil_likeImgDone);

				progNameTxt = (TextView) findViewById(R.id.detailProgram_name);
				iconImg = (ImageView) findViewById(R.id.detailprogram_image);
				castName = (TextView) findViewById(R.id.detail_castName);
				directorName = (TextView) findViewById(R.id.detail_DirectorName);
				SynopsisTxt = (TextView) findViewById(R.id.prog_synopsis);
				txt_Director = (TextView) findViewById(R.id.Text_Director);
				txt_Cast = (TextView) findViewById(R.id.Text_cast);

				list_NextSchedule = (MyListView) findViewById(R.id.listnextSchedule);
				Nodata = (TextView) findViewById(R.id.no_datanextSchedule);
				mainScrollView = (ScrollView) findViewById(R.id.mainScrollView);

				discussion_txt = (TextView) findViewById(R.id.discussionTxt);
				nextSchedule = (TextView) findViewById(R.id.nextScheduleTxt);
				similarProgram = (TextView) findViewById(R.id.Similarprograms);
				viewerLike = (TextView) findViewById(R.id.Viewerswholiked);
				videoGallery = (TextView) findViewById(R.id.videoGalleryTxt);

				discussion_txt.setOnClickListener(this);
				videoGallery.setOnClickListener(this);
				nextSchedule.setOnClickListener(this);
				similarProgram.setOnClickListener(this);
				viewerLike.setOnClickListener(this);
				castName.setOnClickListener(this);
				directorName.setOnClickListener(this);
				chennelimg.setOnClickListener(this);
				phoneReminder.setOnClickListener(this);

				// Missing flags default to " ", which never equals "true", so an unset option
				// counts as off; a missing PRIOR_TIME also fails to parse and leaves ptime
				// unchanged.
				SharedPreferences userDetial = getSharedPreferences("PREF_DETAIL", 0);
				priorTime = userDetial.getString("PRIOR_TIME", " ");
				booleanEmail = userDetial.getString("EMAIL_REMIND", " ").toLowerCase();
				booleanSms = userDetial.getString("SMS_REMIND", " ").toLowerCase();
				booleanPhone = userDetial.getString("PHONE_REMIND", " ").toLowerCase();
				booleanPush = userDetial.getString("PUSH_REMIND", " ").toLowerCase();
				booleanRepeat = userDetial.getString("REPEAT_MODE", " ").toLowerCase();
				mobileNumber = userDetial.getString("MOBILE_NO", "");

				try {
					ptime = Integer.parseInt(priorTime);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				checkin_btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						network = WellaRiaConstant.isNetWorkAvailable(context);
						if (network)
							submitCheckIn();
						else
							showPopup();
					}
				});

				// Publishes this channel's values to WellaRiaConstant and clears scheduleString
				// before opening SummaryChannel, which reads them from there.
				chennelimg.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						progressDialog = ProgressDialog.show(ExploreGetProgramDetails.this, "", "Loading...");
						new Thread() {
							@Override
							public void run() {

								WellaRiaConstant.ChannelDisplayName = channelDisplayName;
								WellaRiaConstant.RegionalchannelId = channelId;
								
								WellaRiaConstant.ChannelName = channelName;
								WellaRiaConstant.scheduleString = null;
								Intent intent = new Intent(ExploreGetProgramDetails.this, SummaryChannel.class);
								startActivity(intent);
								if (progressDialog.isShowing())
									progressDialog.dismiss();

							}
						}.start();
					}
				});		

				
				reminderImage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						// The reminder flags are reloaded on each click, so changes made in
						// PreferenceDetail apply; ptime is not re-parsed here and keeps the value
						// parsed in onCreate or setReminderNewRem.
						SharedPreferences userDetial = getSharedPreferences("PREF_DETAIL", 0);
						priorTime = userDetial.getString("PRIOR_TIME", " ");
						booleanEmail = userDetial.getString("EMAIL_REMIND", " ").toLowerCase();
						booleanSms = userDetial.getString("SMS_REMIND", " ").toLowerCase();
						booleanPhone = userDetial.getString("PHONE_REMIND", " ").toLowerCase();
						booleanPush = userDetial.getString("PUSH_REMIND", " ").toLowerCase();
						booleanRepeat = userDetial.getString("REPEAT_MODE", " ").toLowerCase();
						mobileNumber = userDetial.getString("MOBILE_NO", "0");
						clk=0;
						 
						// A server reminder needs at least one of the email, SMS, phone or push
						// options; otherwise the preferences screen opens so the user can enable
						// one.
						if (booleanEmail.equalsIgnoreCase("true") || booleanSms.equalsIgnoreCase("true") || booleanPhone.equalsIgnoreCase("true") || booleanPush.equalsIgnoreCase("true")) {

							
							activityReminder = activity;
							setReminder(userId, ScheduleStr, programId, channelId, ptime, booleanEmail, booleanSms, "false", booleanRepeat, mobileNumber,
									startTime, activity,booleanPush);
							 
							 
						 }else{
							Intent intent = new Intent(ExploreGetProgramDetails.this, PreferenceDetail.class);			
							startActivity(intent);	
							Toast.makeText(context, "Please Select atleast one Reminder Option", Toast.LENGTH_SHORT).show();
						 }

					}
				});
				
				shareImage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (WellaRiaConstant.isNetWorkAvailable(ExploreGetProgramDetails.this)) {
							// The share screen reads its text, programme name and picture link
							// from WellaRiaConstant; the picture needs programDetailsOBJ, which
							// exists only after a details fetch.
							WellaRiaConstant.shareText = "You should watch this!\n"+ progName +"\n       At\n" +timeString+"\nhttp://apps.tvlistings.example/share";  
							WellaRiaConstant.programNameShare=progName;
							WellaRiaConstant.picLink = programDetailsOBJ.programdetails.programme.imagefilepath;
							Intent obj = new Intent(ExploreGetProgramDetails.this, ShareHelper.class);
							startActivity(obj);
						} else
							ToastHelper.makeCrouton(ExploreGetProgramDetails.this, "Please connect to internet.", 0);
					}
				});
				
				phoneReminder.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The device reminder is sent without checking the preference flags; on
						// success messageHandler gets 1000 and opens the calendar picker.
						activityReminder = activity;
						setReminderNew(userId, ScheduleStr, programId, channelId, ptime, booleanEmail, booleanSms, "true", booleanRepeat, mobileNumber,
								startTime, activity,booleanPush);
					}
				});
			
				network = WellaRiaConstant.isNetWorkAvailable(context);

				// The task is kept in WOITask so onDestroy can cancel it if the activity goes away
				// while it runs.
				if (network) {
					WOITask = new GetDetailOfProgramAsyncTask().execute("");

				}

				// Without a network both this dialog and the showPopup dialog below are shown, and
				// OK in either closes the screen.
				if (!network) {

					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage("Due to some problem Error occured  ! ");
					builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});

					builder.show();

				}

				if (!network) {
					showPopup();
				}
			}

		} catch (Exception e) {

			Message msg9 = new Message();
			msg9.what = 404;
			messageHandler.sendMessage(msg9);

		}

	}

 
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The default handler is restored only if it is still this activity's, so a handler
		// installed later elsewhere is left in place.
		if (Thread.getDefaultUncaughtExceptionHandler() == handler)
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);

		if(WOITask!=null && WOITask.getStatus() != AsyncTask.Status.FINISHED)
		{
			WOITask.cancel(true);
			Log.i("WOITask", "Async Task Cancled");
		}
	}
	
	/**
	 * Wraps GetDetailOfProgram so its network work runs off the main thread; success is shown
	 * through the mUpdateResults post inside it, and onPostExecute handles only the failure case.
	 */
	private class GetDetailOfProgramAsyncTask extends AsyncTask<String, Integer, Double> {

		@Override
		protected Double doInBackground(String... params) {
			GetDetailOfProgram();
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown on the main thread before the background work starts; cancelling it goes to
			// onCancel, which closes the screen while the next schedule is not open.
			progressDialog = ProgressDialog.show(ExploreGetProgramDetails.this, "", "Loading......");
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(ExploreGetProgramDetails.this);

		}

		@Override
		protected void onPostExecute(Double result) {
			// isException is set only by the outer catch blocks of GetDetailOfProgram, where no
			// refresh is posted, so the content is hidden here instead.
			if(isException){
				ToastHelper.makeCrouton(context, "A network error occurred, please try again later!", 0);
				ScrollView.setVisibility(View.GONE);
				programHeader.setVisibility(View.GONE);
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}
	}

	private void GetDetailOfProgram() {

		try {

			Gson gson = new Gson();
			
			// The resource string is a template whose <PROGRAMMEID>, <CHANNELID> and <STARTTIME>
			// placeholders are filled from the values the previous screen stored in
			// WellaRiaConstant.
			String result = WellaRiaConstant.getStream(getResources().getString(R.string.GetProgramDetailsbyStartTime).replaceAll("<PROGRAMMEID>", WellaRiaConstant.Prog_Id).replaceAll("<CHANNELID>", WellaRiaConstant.ChannelID).replaceAll("<STARTTIME>", starttimeparameter) + "&userid=" + userId + "&context=applicationname=androidapp;sortfield=replacesortfield;headendid="
					+ WellaRiaConstant.initHeadEndPrefrences(context) + ";msisdn=0;custid=0;programmeimagedimension=replaceprogimgdim;channelimagedimension=replacechanimgdim;programmeimagewidth=replaceimgwidth;programmeimageheight=replaceimgheight",context,WellaRiaConstant.NoCache);
			// A reply without a programdetails object throws in the next line, which the outer
			// catch turns into isException and no refresh.
			programDetailsOBJ = gson.fromJson(result,
					ProgramFullDetailsbyStartTimeRoot.class);
			
			programDetailsList   = programDetailsOBJ.programdetails.programme;

			// An exception anywhere in this block is only logged; the fields after the failing
			// line stay unset, but the refresh below still runs with whatever was copied.
			try {

					progName    = programDetailsOBJ.programdetails.programme.programmename;
					programId   = programDetailsOBJ.programdetails.programme.programid;

					ScheduleStr = programDetailsOBJ.programdetails.programme.scheduleid;
					
					episodeid = programDetailsOBJ.programdetails.programme.episodeid;
					languageid = programDetailsOBJ.programdetails.programme.languageid;
					timeString = programDetailsOBJ.programdetails.programme.timestring;
					startTime = programDetailsOBJ.programdetails.programme.starttime;
					endTime = programDetailsOBJ.programdetails.programme.endtime;

					calprogstarttime = programDetailsOBJ.programdetails.programme.calprogstarttime;
					calprogendtime = programDetailsOBJ.programdetails.programme.calprogendtime;
					
					iconUrl     = programDetailsOBJ.programdetails.programme.imagefilepath;
					cast        = programDetailsOBJ.programdetails.programme.tempcast;
					director    = programDetailsOBJ.programdetails.programme.tempdirectors;
					channelId   = programDetailsOBJ.programdetails.programme.channelid;
					channelName = programDetailsOBJ.programdetails.programme.channelname;
					channelDisplayName = programDetailsOBJ.programdetails.programme.channeldisplayname;
					
					lcn = programDetailsOBJ.programdetails.programme.lcn;
					
					similarTag = programDetailsOBJ.programdetails.programme.issimillarfallback;

					viewerTag = programDetailsOBJ.programdetails.programme.isviewersfallback;

					isFavTag = programDetailsOBJ.programdetails.programme.isfav;

					isvideogallery = programDetailsOBJ.programdetails.programme.isvideogallery;

					// isFav is set from the reply each time and read once by updateResultsInUi to
					// show the liked state.
					if (isFavTag.equalsIgnoreCase("true")) {
						isFav = "true";
					}

					else {
						isFav = "false";
					}
					
					try{
					 synopsis = programDetailsOBJ.programdetails.programme.synopsis;
					 // The marker "anyType{}" means no synopsis; the view is hidden through
					 // mHandler because this code runs on a worker thread.
					 if (synopsis.equalsIgnoreCase("anyType{}"))
					 {
						 mHandler.post(new Runnable() {
							 public void run() {
								 SynopsisTxt.setVisibility(View.GONE);
							 }
						 });
					 }
					}catch(Exception e){
						e.printStackTrace();
					}
					
					try{
					 rating =programDetailsOBJ.programdetails.programme.rating;
					}catch(Exception e){
						e.printStackTrace();
					}
					// A rating that is not numeric counts as no rating.
					try {
						rate = Float.parseFloat(rating);
					} catch (NumberFormatException e) {
						rate = 0;
						rating = "0";
					}
					
					try {

						channelURl = programDetailsOBJ.programdetails.programme.logofileurl;

					} catch (Exception e) {
						channelURl = null;
						e.printStackTrace();
					}

					// Programme and schedule ids are published for code elsewhere that reads them
					// from WellaRiaConstant.
					WellaRiaConstant.NextSchedule_progID = programId;
					WellaRiaConstant.nextSchedule_STR = ScheduleStr;
					
					Gson gson9 = new Gson();

					// Same active check-in query that submitCheckIn runs afterwards, with dates
					// compacted to yyyyMMddHHmm.
					String api = getResources().getString(R.string.fetchActiveCheckIn)
							+ userId
							+ "&programmeid="
							+ programId
							+ "&channelid="
							+ channelId
							+ "&startdate="
							+ startTime.replaceAll("-", "").replaceAll("T", "").replaceAll(":", "").substring(0, 12)
							+ "&enddate="
							+ endTime.replaceAll("-", "").replaceAll("T", "").replaceAll(":", "").substring(0, 12)
							+ "&context=applicationname=androidapp;sortfield=replacesortfield;headendid="
							+ WellaRiaConstant.initHeadEndPrefrences(context) + ";utcoffsetinmin=" + WellaRiaConstant.utcOffset + ";msisdn=0;custid=0";

					String result1 = WellaRiaConstant.getStream(api,context,WellaRiaConstant.NoCache);
					Log.i(TAG, "Checking Count: " + 
							getResources().getString(R.string.fetchActiveCheckIn)
							+ userId
							+ "&programmeid="
							+ programId
							+ "&channelid="
							+ channelId
							+ "&startdate="
							+ startTime.replaceAll("-", "").replaceAll("T", "").replaceAll(":", "").substring(0, 12)
							+ "&enddate="
							+ endTime.replaceAll("-", "").replaceAll("T", "").replaceAll(":", "").substring(0, 12)
							+ "&context=applicationname=androidapp;sortfield=replacesortfield;headendid="
							+ WellaRiaConstant.initHeadEndPrefrences(context) + ";utcoffsetinmin=" + WellaRiaConstant.utcOffset + ";msisdn=0;custid=0");
					checkInOBJ = gson9.fromJson(result1, CheckinRoot.class);

					checkIn_count = checkInOBJ.ActiveCheckInUsers.NumberOfCheckIns; 
					
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reached after a full parse and after an inner failure, so the images load and the
			// views refresh in both cases.
			isDetailsCalled = true;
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
	}
 
	private void updateResultsInUi() {
		// Any exception in this block shows the error popup; the content layout is made visible
		// after the block either way.
		try {
			// Runs first so the air-time overrides below can further switch the reminder controls
			// to check-in.
			checkInVisibility();
			// A missing cast or director hides both the label and the value; otherwise commas are
			// shown as ", " while the raw text is kept for the search split.
			if (cast == null) {

				castName.setVisibility(View.GONE);
				txt_Cast.setVisibility(View.GONE);
			} else {
				castName.setText(cast.replaceAll(",", ", "));
			}

			if (director == null) {

				directorName.setVisibility(View.GONE);
				txt_Director.setVisibility(View.GONE);
			}

			else

			{
				directorName.setText(director.replaceAll(",", ", "));
			}

			// The flipper starts on the unliked icon, so a liked programme flips it once;
			// resetting isFav keeps later refreshes from flipping it back.
			if (isFav.equalsIgnoreCase("true")) {
				flipper.showNext();
				isFav="false";
			}

			// Listeners are set again on every refresh; setOnClickListener replaces the previous
			// one, so they do not pile up.
			likeImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					network = WellaRiaConstant.isNetWorkAvailable(context);
				    if(network)
				    {
				 	// The flipper is switched before the request and switched back if the request
				 	// fails.
				 	flipper.showNext();
					AddOrRemoveProgram(programId, userId, "true");
				 }

				    if(!network)
				    {
				    showPopup();
					}
				}
			});

			likeImagedone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					network = WellaRiaConstant.isNetWorkAvailable(context);
				    if(network)
				    {
					// Unliking also flips the icon before the request, and onProgramLikeFailed
					// flips it back if the request fails.
					flipper.showNext();
					System.out.println("click on likedone image");
					AddOrRemoveProgram(programId, userId,"false");
				    }

				    if(!network)
				    {
				    showPopup();
					}
				}
			});

			
			// The channel icon always sends "true", so this screen only adds the channel to
			// favourites.
			favChannel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					network = WellaRiaConstant.isNetWorkAvailable(context);
					if(network)
				    {
						System.out.println("click on like image....."); 
						AddOrRemoveChannel(channelId, userId, "true");
				    }

				    if(!network)
				    {
				    showPopup();
					}
					 
				}
			});

			checkintxt.setText(checkIn_count);
			
			// A channel number "0" hides the number view entirely.
			if (!lcn.equalsIgnoreCase("0")) {
				ChannelNo.setText("Ch. " + lcn);
			} else {
				ChannelNo.setVisibility(View.GONE);
			}
			
			// The display title is the text before the "on <" marker, so "Name on <x>" gives "Name
			// "; a name without the marker makes substring throw and shows the error popup.
			int indexOf = progName.indexOf("on <");
			progName1 = progName.substring(0,indexOf);
 
			// Only TV show, film and movies genres show "subgenre | genre" in the action bar; all
			// others show the subgenre alone.
			if (programDetailsOBJ.programdetails.programme.genre.toLowerCase().equalsIgnoreCase("tv show") || programDetailsOBJ.programdetails.programme.genre.toLowerCase().equalsIgnoreCase("film") || programDetailsOBJ.programdetails.programme.genre.toLowerCase().equalsIgnoreCase("movies"))
			{
			progNameTop = programDetailsOBJ.programdetails.programme.subgenre+" | "+programDetailsOBJ.programdetails.programme.genre;
			}
			else
			{
				progNameTop = programDetailsOBJ.programdetails.programme.subgenre;
			}
			
			WellaRiaConstant.initActionBar(ExploreGetProgramDetails.this,progNameTop,actionBar);
			
			progNameTxt.setText(programDetailsOBJ.programdetails.programme.onlyprogrammename);
		
			// The episode label is shown only when isepisodic is set and not "0"; for example
			// seriesno "2" with episodenumber "5" gives "(Season 2 - Episode 5)", seriesno "0"
			// with episodenumber "5" gives "(Episode 5)", and with neither only the episode name
			// is shown.
			if (programDetailsOBJ.programdetails.programme.isepisodic != null && !programDetailsOBJ.programdetails.programme.isepisodic.equalsIgnoreCase("") && !programDetailsOBJ.programdetails.programme.isepisodic.equalsIgnoreCase("0")) {
				if (programDetailsOBJ.programdetails.programme.seriesno != null && !programDetailsOBJ.programdetails.programme.seriesno.equalsIgnoreCase("") && !programDetailsOBJ.programdetails.programme.seriesno.equalsIgnoreCase("0")) {
					if (programDetailsOBJ.programdetails.programme.episodenumber != null && !programDetailsOBJ.programdetails.programme.episodenumber.equalsIgnoreCase("") && !programDetailsOBJ.programdetails.programme.episodenumber.equalsIgnoreCase("0")) {
						detailProgram_episode.setText("(Season " + programDetailsOBJ.programdetails.programme.seriesno + " - Episode " + programDetailsOBJ.programdetails.programme.episodenumber + ")");
					} else {
						detailProgram_episode.setText("(Season " + programDetailsOBJ.programdetails.programme.seriesno + " - " + programDetailsOBJ.programdetails.programme.episodename + ")");
					}
				} else if (programDetailsOBJ.programdetails.programme.episodenumber != null && !programDetailsOBJ.programdetails.programme.episodenumber.equalsIgnoreCase("")
						&& !programDetailsOBJ.programdetails.programme.episodenumber.equalsIgnoreCase("0")) {
					detailProgram_episode.setText("(Episode " + programDetailsOBJ.programdetails.programme.episodenumber + ")");
				} else {
					detailProgram_episode.setText("(" + programDetailsOBJ.programdetails.programme.episodename + ")");
				}

			}
			else
				detailProgram_episode.setVisibility(View.GONE);
			
			WellaRiaConstant.ExploreProgramName=programDetailsOBJ.programdetails.programme.onlyprogrammename;
			SynopsisTxt.setText(synopsis);
			ChannelName.setText(programDetailsOBJ.programdetails.programme.channeldisplayname);
			langname.setText(programDetailsOBJ.programdetails.programme.languagename);

			progTime.setText(WellaRiaConstant.GetStarttime(programDetailsOBJ.programdetails.programme.starttime));
			chennelimg.setTag(channelURl);
			iconImg.setTag(iconUrl);
			
			// timeString is replaced by the formatted start, which must have the hour alone before
			// the first colon, two minute characters after it, and a comma later on for
			// eventStart.
			timeString = WellaRiaConstant.GetStarttime(programDetailsOBJ.programdetails.programme.starttime);
			int colonIndex = timeString.indexOf(":");
			String hourPart = timeString.substring(0, colonIndex).trim();
			// For text starting "7:05", hourPart is "7" and minutePart "05", giving progHour 7 and
			// progMin 5.
			String minutePart = timeString.substring(colonIndex + 1, colonIndex + 3).trim();
			progHour = Integer.parseInt(hourPart);
			int progMin = Integer.parseInt(minutePart);
			
			// Programmes that already started today can only be checked in to, not reminded of
			if (timeString.contains("Today") ) 
			{
					int currentHour = c.get(Calendar.HOUR_OF_DAY);
					int currentMinute = c.get(Calendar.MINUTE);
					
					// The programme hour from timeString is on a 12-hour clock while currentHour is on a
					// 24-hour clock, so each AM/PM branch lines the two up before comparing. Any
					// branch that matches swaps the reminder icons for check-in.
					if (timeString.contains("AM") && currentHour < 12)
					{
						// Example: a 9:10 AM start checked at 9:30 passes the first test, since 9
						// is not above 9 and 10 is below 30; an 8:50 AM start at 9:10 fails it on
						// minutes but passes the second test because 8 is below 9.
						if (progHour <= currentHour && progMin < currentMinute)
						{
							reminderImage.setVisibility(View.GONE);
							phoneReminder.setVisibility(View.GONE);
							checkin_btn.setVisibility(View.VISIBLE);
							checkintxt.setVisibility(View.VISIBLE);
						}
						if (progHour < currentHour)
						{
							reminderImage.setVisibility(View.GONE);
							phoneReminder.setVisibility(View.GONE);
							checkin_btn.setVisibility(View.VISIBLE);
							checkintxt.setVisibility(View.VISIBLE);
						}	
					}
					
					// An AM start on a day whose current hour is already 12 or later has always
					// begun.
					if (timeString.contains("AM") && currentHour >= 12)
					{
						reminderImage.setVisibility(View.GONE);
						phoneReminder.setVisibility(View.GONE);
						checkin_btn.setVisibility(View.VISIBLE);
						checkintxt.setVisibility(View.VISIBLE);
					}
					
					// A PM hour is moved to the 24-hour clock, e.g. 7 PM becomes 19 and 12 PM stays 12.
					// Only current hours after 12 are handled here; noon is handled below.
					if (timeString.contains("PM") && currentHour > 12)
					{
						// Example: a 7:05 PM start gives 7 % 12 + 12 = 19, so at 19:30 the first
						// test passes and at 20:00 the second; a 12 PM start gives 12, which is
						// below every current hour above 12.
						if ((progHour%12+12) == currentHour && progMin < currentMinute)
						{
							reminderImage.setVisibility(View.GONE);
							phoneReminder.setVisibility(View.GONE);
							checkin_btn.setVisibility(View.VISIBLE);
							checkintxt.setVisibility(View.VISIBLE);
						}
						
						if ((progHour%12+12) < currentHour)
						{
							reminderImage.setVisibility(View.GONE);
							phoneReminder.setVisibility(View.GONE);
							checkin_btn.setVisibility(View.VISIBLE);
							checkintxt.setVisibility(View.VISIBLE);
						}
					}
				
					// Handles 12 PM while the current hour is 12, which the branch above leaves out.
					if (timeString.contains("PM") && progHour == 12 && currentHour == 12)
					{
						if (progMin <= currentMinute)
						{
							reminderImage.setVisibility(View.GONE);
							phoneReminder.setVisibility(View.GONE);
							checkin_btn.setVisibility(View.VISIBLE);
							checkintxt.setVisibility(View.VISIBLE);
						}
						
					}
			}
			// The rating bar is shown only with a non-zero rating and while check-in is not
			// offered.
			if (rating.equalsIgnoreCase("0"))
			{
				ratingbar.setVisibility(View.GONE);
			}
			else
			{
				if (checkin_btn.getVisibility() == View.VISIBLE)
				{
					ratingbar.setVisibility(View.GONE);
				}
				else
				{
					ratingbar.setRating(rate);
					ratingbar.setVisibility(View.VISIBLE);
				}
			}
			
			if (isDetailsCalled) {
				AQuery aq1 = new AQuery(this);
				pg.setVisibility(View.VISIBLE);
				aq1.id(iconImg).progress(R.id.progressBar1).image(iconUrl, false, false);
				// The channel logo's placeholder is chosen through StubID before the shared image
				// loader displays it.
				WellaRiaConstant.StubID = WellaRiaConstant.ChannnelStubID;
				WellaRiaConstant.imageLoader.displayImage(channelURl, chennelimg, WellaRiaConstant.CreateDisplayInstance.options, WellaRiaConstant.CreateDisplayInstance.animateFirstListener);
				
				isDetailsCalled = false;
			}
			
			// cut-off before the seconds and the UTC offset
			int cutIndex = startTime.indexOf("+") - 3;
			int indexOf3 = startTime.indexOf("T");
			// The date part before 'T' is joined with the time text before the first comma in
			// timeString to form eventStart.
			String substring3 = startTime.substring(0, indexOf3);
			
					int indexOf2 = timeString.indexOf(",");
					eventStart = substring3+" "+timeString.substring(0,indexOf2);
			
			int endTIndex = endTime.indexOf("T");
			String substring = endTime.substring(0, endTIndex);
			String substring1 = endTime.substring(endTIndex, endTime.length());
			
			eventEnd = calprogendtime;
			
			String substring31 = endTime.substring(0, indexOf3);
			
			// The end hour and minute are read at the 'T' position of startTime, so the end time
			// must share the start's layout; for example "…T21:45:00" gives 21 and 45, and EndT
			// becomes "9:45 PM".
			String endHourText = endTime.substring(indexOf3+1, indexOf3+3);
			String endMinuteText = endTime.substring(indexOf3+4, indexOf3+6);
			
			int endHour = Integer.parseInt(endHourText);
			int endMinute = Integer.parseInt(endMinuteText);
			// Example: for a start of the shape yyyy-MM-ddTHH:mm:ss+05:30, the '+' is at index 19,
			// so cutIndex is 16 and substring(0, 16) gives "yyyy-MM-dd HH:mm" once the T is replaced.
			// The end time is cut at the same cutIndex, which assumes both strings share one layout.
			String replace = startTime.substring(0, cutIndex).replace("T", " ");
			newEndTime     = endTime.substring(0, cutIndex).replace("T", " ");
			if (endHour >= 12)
				EndT = (endHour-12)+":"+endMinute+" PM";
			else
				EndT = newEndTime+" AM";
			
			newStartTime   = replace;

			// These values are published for the screens opened from here, which read them from
			// WellaRiaConstant.
			WellaRiaConstant.detailProgName = progName;
			WellaRiaConstant.detailSynopsis = synopsis;
			WellaRiaConstant.detailProgstartTime = newStartTime;
			WellaRiaConstant.detailProgendTime = newEndTime;
			WellaRiaConstant.detailChannelName = channelName;
			WellaRiaConstant.ChannelDisplayName = channelDisplayName;
				
			// Closes the loading dialog only on the success path; failures close it through
			// showErrorPopup.
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
			showErrorPopup();
		}
		contentLayout.setVisibility(View.VISIBLE);
	}
	
	private void checkInVisibility() {
		// The programme counts as on air only when the time in c is strictly after the start and
		// before the end, so at the exact start the reminder controls are still shown.
		String startTimeStr, endTimeStr;
		startTimeStr = startTime;
		endTimeStr = endTime;
		// '+', digits and ':' are not pattern letters, so the offset "+05:30" is matched literally
		// and times with any other offset fail to parse.
		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss+05:30");

		try {
			Date date1 = c.getTime();
			Date startDate = simpledateformat.parse(startTimeStr);
			Date endDate = simpledateformat.parse(endTimeStr);
			boolean isOn = date1.compareTo(startDate) > 0 & date1.compareTo(endDate) < 0;
			if (isOn) {
				checkin_btn.setVisibility(View.VISIBLE);
				checkintxt.setVisibility(View.VISIBLE);
				ratingbar.setVisibility(View.GONE);
				reminderImage.setVisibility(View.GONE);
				phoneReminder.setVisibility(View.GONE);
			} else {
				checkin_btn.setVisibility(View.GONE);
				checkintxt.setVisibility(View.GONE);
				ratingbar.setVisibility(View.VISIBLE);
				reminderImage.setVisibility(View.VISIBLE);
				phoneReminder.setVisibility(View.VISIBLE);
			}
		} catch (ParseException e) {
			// On a parse failure the controls keep their current visibility, which after onCreate
			// means check-in hidden.
			e.printStackTrace();
		}
	}
	
	private void setReminderNew(String id, String scheduleStr, String programid, String channelid, int paramTime, String emailRemind, String smsRemind, String deviceRemind, String repeatMode,
			String mobileNo, String startTime, Activity activityParam,String pushRemind) {

		// Sends a device reminder request (isdevicereminder=true) with the lead time in minutes;
		// on success messageHandler gets 1000 and opens the calendar picker, which uses the fields
		// this screen or setReminderNewRem set.
		progressDialog = ProgressDialog.show(activityParam, "", "Saving......");

		progressDialog.setCancelable(true);
		new Thread() {
			@Override
			public void run() {
				try {
					
				
					Gson gson = new Gson();
					// The start time is compacted to yyyyMMddHHmm, and the mobile number goes into
					// the msisdn slot of the context parameter.
					String reminderSet = activityParam.getResources().getString(R.string.fetchSetReminder) + "&userid=" + id + "&channelid=" + channelid + "&programmeid=" + programid
							+ "&startTime=" + startTime.replaceAll("-", "").replaceAll("T", "").replaceAll(":", "").substring(0, 12) + "&priortimeinminutes=" + paramTime + "&isemailreminder=" + emailRemind
							+ "&issmsreminder=" + smsRemind + "&isdevicereminder=true" + "&isrecurring=" + repeatMode + "&context=applicationname=androidapp;sortfield=replacesortfield;headendid="
							+ WellaRiaConstant.initHeadEndPrefrences(context) + ";msisdn=" + mobileNo + ";custid=0;utcoffsetinmin=" + WellaRiaConstant.utcOffset;

					String result = WellaRiaConstant.getStream(reminderSet,activityParam,WellaRiaConstant.NoCache);
					

					responceOBJ = new MainResponseConstant();
					responceOBJ = gson.fromJson(result, MainResponseConstant.class);
					reminderStr = responceOBJ.response.message;

					// Success is recognised by "Successfully" or "successfully" in the reply text,
					// an existing reminder by "reminder is already"; any other text sends 199.
					if (reminderStr.contains("Successfully") || reminderStr.contains("successfully")) {
						Message msg2 = new Message();
						msg2.what = 1000;
						messageHandler.sendMessage(msg2);
					}

					else {
						if (reminderStr.contains("reminder is already")) {
							Message msg2 = new Message();
							msg2.what = 109;
							messageHandler.sendMessage(msg2);
						} else {
							Message msg2 = new Message();
							msg2.what = 199;
							messageHandler.sendMessage(msg2);
						}

					}

				} catch (ClassCastException e) {
					// Any exception, including a reply without a message, sends 404, which closes
					// the screen after its dialog.
					Message msg9 = new Message();
					msg9.what = 404;
					messageHandler.sendMessage(msg9);
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					Message msg9 = new Message();
					msg9.what = 404;
					messageHandler.sendMessage(msg9);
					e.printStackTrace();
				} catch (NullPointerException e) {
					Message msg9 = new Message();
					msg9.what = 404;
					messageHandler.sendMessage(msg9);
					e.printStackTrace();
				} catch (Exception e) {
					Message msg9 = new Message();
					msg9.what = 404;
					messageHandler.sendMessage(msg9);
					e.printStackTrace();
				}
				// The screen is refreshed only when the request came from this screen's own
				// activity; a request from setReminderNewRem with another activity skips it.
				if (activityParam.equals(activity)) {
					mHandler.post(mUpdateResults);
				}
				if (progressDialog.isShowing())
					progressDialog.dismiss();

			}
		}.start();
	}
	
	private void setReminder(String id, String scheduleStr, String programid, String channelid, int paramTime, String emailRemind, String smsRemind, String deviceRemind, String repeatMode,
			String mobileNo, String startTime, Activity activityParam,String pushRemind) {

		// Same request as setReminderNew but with isdevicereminder=false, the flag being fixed by
		// the method rather than taken from deviceRemind; success sends 198, which only shows a
		// confirmation.
		progressDialog = ProgressDialog.show(activityParam, "", "Saving......");

		progressDialog.setCancelable(true);
		new Thread() {
			@Override
			public void run() {
				try {
					
					
					Gson gson = new Gson();
					String reminderSet = activityParam.getResources().getString(R.string.fetchSetReminder) + "&userid=" + id + "&channelid=" + channelid + "&programmeid=" + programid
							+ "&startTime=" + startTime.replaceAll("-", "").replaceAll("T", "").replaceAll(":", "").substring(0, 12) + "&priortimeinminutes=" + paramTime + "&isemailreminder=" + emailRemind
							+ "&issmsreminder=" + smsRemind + "&isdevicereminder=false" + "&isrecurring=" + repeatMode + "&context=applicationname=androidapp;sortfield=replacesortfield;headendid="
							+ WellaRiaConstant.initHeadEndPrefrences(context) + ";msisdn=" + mobileNo + ";custid=0;utcoffsetinmin=" + WellaRiaConstant.utcOffset;

					String result = WellaRiaConstant.getStream(reminderSet, activityParam, WellaRiaConstant.NoCache);

					responceOBJ = new MainResponseConstant();
					responceOBJ = gson.fromJson(result, MainResponseConstant.class);
					reminderStr = responceOBJ.response.message;

					if (reminderStr.contains("Successfully") || reminderStr.contains("successfully")) {
						Message msg2 = new Message();
						msg2.what = 198;
						messageHandler.sendMessage(msg2);
					} else {
						if (reminderStr.contains("reminder is already")) {
							Message msg2 = new Message();
							msg2.what = 109;
							messageHandler.sendMessage(msg2);
						} else {
							Message msg2 = new Message();
							msg2.what = 199;
							messageHandler.sendMessage(msg2);
						}

					}

				} catch (ClassCastException e) {
					Message msg9 = new Message();
					msg9.what = 404;
					messageHandler.sendMessage(msg9);
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					Message msg9 = new Message();
					msg9.what = 404;
					messageHandler.sendMessage(msg9);
					e.printStackTrace();
				} catch (NullPointerException e) {
					Message msg9 = new Message();
					msg9.what = 404;
					messageHandler.sendMessage(msg9);
					e.printStackTrace();
				} catch (Exception e) {
					Message msg9 = new Message();
					msg9.what = 404;
					messageHandler.sendMessage(msg9);
					e.printStackTrace();
				}
				// Besides refreshing this screen, the shared isFavUnFavDone flag is set.
				if (activityParam.equals(activity)) {
					WellaRiaConstant.isFavUnFavDone = true;
					mHandler.post(mUpdateResults);
				}
				if (progressDialog.isShowing())
					progressDialog.dismiss();

			}
		}.start();
	}
	
	/**
	 * Sets a reminder for the given entry of the next schedule list
	 */
	
	public void setReminderNewRem(int position, Activity activityReminder, Boolean deviceReminder) {
		
		// Reloads the user id and reminder preferences from activityReminder, which may be another
		// activity, so the values match what that screen's user set.
		SharedPreferences userDetiails = activityReminder.getSharedPreferences("USER_DETAIL", 0);
		userId = userDetiails.getString("USERID", "0");
		SharedPreferences userDetial = activityReminder.getSharedPreferences("PREF_DETAIL", 0);
		priorTime = userDetial.getString("PRIOR_TIME", " ");
		booleanEmail = userDetial.getString("EMAIL_REMIND", " ").toLowerCase();
		booleanSms = userDetial.getString("SMS_REMIND", " ").toLowerCase();
		booleanPhone = userDetial.getString("PHONE_REMIND", " ").toLowerCase();
		booleanPush = userDetial.getString("PUSH_REMIND", " ").toLowerCase();
		booleanRepeat = userDetial.getString("REPEAT_MODE", " ").toLowerCase();
		mobileNumber = userDetial.getString("MOBILE_NO", "");

		try {
			// A PRIOR_TIME that does not parse leaves ptime at its previous static value.
			ptime = Integer.parseInt(priorTime);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		// The chosen entry's times, name, synopsis and channel overwrite this screen's fields, so
		// a later calendar picker builds the event for that entry; the index must be within
		// WellaRiaConstant.nextScheduleList.
		startTime = WellaRiaConstant.nextScheduleList.get(position).starttime;
		timeString = WellaRiaConstant.nextScheduleList.get(position).timestring;
		endTime = WellaRiaConstant.nextScheduleList.get(position).endtime;
		
		progName1 = WellaRiaConstant.nextScheduleList.get(position).programmename;
		synopsis = WellaRiaConstant.nextScheduleList.get(position).synopsis;
		channelName = WellaRiaConstant.nextScheduleList.get(position).channeldisplayname;
		
		this.activityReminder = activityReminder;
		// A device reminder is sent without checking preferences; a server reminder here needs
		// email or SMS, unlike the reminder icon listener, which also accepts phone or push.
		if(deviceReminder){		

			setReminderNew(userId, WellaRiaConstant.nextScheduleList.get(position).scheduleid, WellaRiaConstant.nextScheduleList.get(position).programid, WellaRiaConstant.nextScheduleList.get(position).channelid, 
					ptime, booleanEmail, booleanSms, "true", booleanRepeat, mobileNumber, WellaRiaConstant.nextScheduleList.get(position).starttime, activityReminder,booleanPush);
	
		}else{	
			if (booleanEmail.equalsIgnoreCase("true") || booleanSms.equalsIgnoreCase("true")) {
			 
				setReminder(userId, WellaRiaConstant.nextScheduleList.get(position).scheduleid, WellaRiaConstant.nextScheduleList.get(position).programid, WellaRiaConstant.nextScheduleList.get(position).channelid, 
						ptime, booleanEmail, booleanSms, "false", booleanRepeat, mobileNumber, WellaRiaConstant.nextScheduleList.get(position).starttime, activityReminder,booleanPush);
		 }else{
			// Without email or SMS the preferences screen opens from this activity and a crouton
			// asks for an option.
			Intent intent = new Intent(ExploreGetProgramDetails.this, PreferenceDetail.class);			
			startActivity(intent);	
			
			ToastHelper.makeCrouton(context, "Please Select atleast one Reminder Option", 1);
		}
	}
	
}

	@Override 
	public void onCancel(DialogInterface dialog) {
		
		// isNextSchedule stays true while the next schedule is open, so cancelling any progress
		// dialog that uses this listener then collapses that section instead of closing the
		// screen.
		if (isNextSchedule) {
			
			nextSchedule.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow, 0);
			isNextSchedule = false;
			nextSchViewVisiblity = false;
			
		} else {
			
			finish();
			
		}
	}
	
	/**
	 * True while the next-schedule section is open; read and toggled by onClick and cleared by
	 * onCancel.
	 */
	boolean nextSchViewVisiblity = false;
	private AsyncTask<String, Integer, Double> WOITask;
	/**
	 * Made visible just before the programme image loads, since AQuery is given this bar's id as
	 * its progress view.
	 */
	ProgressBar pg;
	MyListView  list_NextSchedule;
	
	/******************************************************************
	 * Handling Critical Exception
	 */
	public Thread.UncaughtExceptionHandler androidDefaultUEH;

	/**
	 * Any uncaught exception on any thread ends here from onCreate until onDestroy. It logs the exception,
	 * opens Homepage with a cleared back stack, and then kills the whole process.
	 */
	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
		public void uncaughtException(Thread thread, Throwable ex) {
			Log.e("TestApplication", "Uncaught exception is: ", ex);

			// Homepage is started with NO_HISTORY and CLEAR_TOP, then the process is killed so no
			// part of the failed state survives.
			Intent startProgramDetails = new Intent(ExploreGetProgramDetails.this, Homepage.class);
			startProgramDetails.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);			
			startActivity(startProgramDetails);
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());

		}
	};
	/**
	 * True from the moment the next schedule is requested until the user collapses it or cancels
	 * its loading dialog.
	 */
	boolean isNextSchedule = false;
}
