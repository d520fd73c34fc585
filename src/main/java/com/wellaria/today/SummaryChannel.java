/*
 * Shows one channel's programme schedule for a chosen day, with a channel header, a favourite
 * toggle and a pager of tabs, to users whose stored id is set; anyone else is sent on to
 * TVviewing. onCreate reads the user id and, when the network is up, starts GetListAsyncTask. Its
 * GetList fetches JSON for WellaRiaConstant.ChannelName, parses it with Gson into
 * channelScheduleOBJ, fills the static per-programme arrays and posts updateResultsInUi to the
 * main thread. A floating button opens a menu of seven day rows built by ShowDayPopUp, and tapping
 * a row passes that day's parameter to onRefreshEvent. The favourite icons post
 * ChannelFavBroadcastEvent on the shared bus and call AddOrRemoveChannel, while refreshList
 * listens on that bus and flips the icon for events about this channel.
 */
package com.wellaria.today;

import amulyakhare.textdrawable.TextDrawable;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.astuetz.PagerSlidingTabStrip;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.whatson.myactivity.MySherlockFragmentActivity;
import com.wellaria.adapterlist.MyChannelScheduleAdapter;
import com.wellaria.adapterlist.RegionalChannelSelectLanguageAdapter;
import com.wellaria.broadcaster.ChannelFavBroadcastEvent;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.ChannelScheduleRoot;
import com.wellaria.gson.MainResponseConstant;
import com.wellaria.helper.LoadFragmentInterface;
import com.wellaria.helper.ToastHelper;
import com.wellaria.me.ActionBarHelper;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;
import com.wellaria.me.TVviewing;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Acts as its own click listener, where only back_btn is handled, and as a dialog cancel listener,
 * where onCancel finishes the activity.
 */
public class SummaryChannel extends MySherlockFragmentActivity implements View.OnClickListener,
		DialogInterface.OnCancelListener {
	protected static final String TAG = "Json - RegionalSelectchannel";
	String channelId;
	TextView titlehead, channelno;
	/**
	 * Seven rows, labels and round badges of the day menu, in day order: index 0 is today and
	 * index 6 is six days ahead, matching dispDate and the parameters built in ShowDayPopUp.
	 */
	private LinearLayout First, Second, Third, Fourth, Fifth, Sixth, Seventh;
	private TextView firstTxt, secondTxt, thirdTxt, fourthTxt, fifthTxt,
			sixthTxt, seventhTxt;
	private FloatingActionButton thirdBtn, firstBtn, secondBtn, forthBtn,
			fifthBtn, sixthBtn, seventhBtn;

	/**
	 * Favourite state held as text. GetList sets it from the response's isfav, updateResultsInUi
	 * reads it and then resets it to "false", and refreshList sets it from bus events. It is
	 * static, so every instance of this activity shares one value.
	 */
	public static String isFav = "false";
	/**
	 * Display labels of the seven days, set by ShowDayPopUp; row i passes entry i along with its
	 * refresh request.
	 */
	private CharSequence[] dispDate;
	/**
	 * Per-programme columns filled by GetList. Each has length numberOfItem and is indexed by the
	 * programme's position in the response, and ItemClickedListener reads them by list position.
	 * They are public static, so they hold the last schedule loaded by any instance.
	 */
	public static String[] prograName, programImage, starttime,
			scheduleId, channelid, languageProg, genreProg,
			program_Id, channalLogo;
	public static String[] formatDay, formatTime, channel;
	/**
	 * Message codes for messageHandler. GET_SCHEDULE_EVENT brings up the network error dialog,
	 * while UNKNOWN falls to the default branch and does nothing.
	 */
	private final int GET_SCHEDULE_EVENT = 404, UNKNOWN = 451;

	public static String GENREConstant;
	private ViewPager pager;
	SummaryChannel activity;
	Context context;
	/**
	 * Result of the last connectivity check; onCreate and both favourite click handlers refresh it
	 * just before they use it.
	 */
	Boolean network;
	LinearLayout channelHeaderRow;
	LinearLayout tabsLayout;
	Button back_btn;
	/**
	 * Display labels in "EEEE, dd MMM" form and request parameters in "yyyyMMdd0000" form for the
	 * seven days, all filled by ShowDayPopUp.
	 */
	String displayOne, displayTwo, displayThree, displayFour, displayFive,
			parameterTomorrow, parameterToday, displayToday, displayTomorrow;
	String parameterOne, parameterTwo, parameterThree, parameterFour,
			parameterFive;
	SubMenu subMenu;
	MenuItem subMenu1Item;
	String userId;
	/**
	 * The process default handler that was in place before onCreate installed handler; onDestroy
	 * puts it back.
	 */
	public Thread.UncaughtExceptionHandler androidDefaultUEH;
	/**
	 * Programme count of the last loaded schedule; it bounds every loop over the static arrays.
	 */
	public static int numberOfItem;
	ActionBar actionBar;
	private FloatingActionsMenu fMenu;
	private FloatingActionButton first;
	ImageView homeButton;
	Button searchBoxBtn, searchBoxCancel;
	EditText searchBoxEdit;

	/**
	 * Opens UnscheduledProgramDetail for the tapped programme. The schedule id, programme id,
	 * channel id and padded start time travel through static WellaRiaConstant fields, not intent
	 * extras. position must be below numberOfItem, or the array read throws and the catch only
	 * prints the stack trace.
	 */
	private class ItemClickedListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> arg0, View v, final int position,
				long arg3) {
			progressDialog = ProgressDialog.show(SummaryChannel.this, "",
					"Loading...");
			Thread t = new Thread() {
				public void run() {
					try {
						// The detail screen reads these shared fields, so all four are written
						// before startActivity is called.
						WellaRiaConstant.EXPLORE_SCHEDULE_ID = scheduleId[position];
						WellaRiaConstant.Prog_Id = program_Id[position];
						WellaRiaConstant.ChannelID = channelid[position];
						WellaRiaConstant.StartTime = starttime[position];
						Intent intent = new Intent(SummaryChannel.this,
								UnscheduledProgramDetail.class);
						startActivity(intent);
						if (progressDialog.isShowing()) {

							progressDialog.dismiss();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			};
			t.start();

		}

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Adds one "More" submenu and inflates one of four menu resources into it. The material
	 * variants are used above SDK level 21, and the resource without "withlogin" is used when
	 * userId is set, meaning neither empty nor "0". The submenu item always shows as the overflow
	 * icon. menu is kept in mainMenu so the hardware menu key can open it later.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater supportMenuInflater = getMenuInflater();
		subMenu = menu.addSubMenu(Menu.NONE, WellaRiaConstant.ACTION_MORE, 100, "More");
		// Build.VERSION.SDK is the API level as a string and Integer.valueOf parses it; for
		// example, level 23 takes the material menus and level 21 takes the older ones.
		if (Integer.valueOf(android.os.Build.VERSION.SDK) > 21) {
			if (!userId.equals("") && !userId.equalsIgnoreCase("0")) {
				supportMenuInflater.inflate(R.menu.actionmenu_material,
						subMenu);
			} else {
				supportMenuInflater.inflate(R.menu.actionmenuwithlogin_material,
						subMenu);
			}
		} else {
			if (!userId.equals("") && !userId.equalsIgnoreCase("0")) {
				supportMenuInflater.inflate(R.menu.actionmenus, subMenu);
			} else {
				supportMenuInflater.inflate(R.menu.actionmenuswithlogin,
						subMenu);
			}
		}
		subMenu1Item = subMenu.getItem();
		subMenu1Item
				.setIcon(R.drawable.ic_action_navigation_more_vert);
		subMenu1Item
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
						| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		mainMenu = menu;
		return true;
	}

	Menu mainMenu;

	/**
	 * All item handling is passed to WellaRiaConstant.actionbarItemEventsFragment together with
	 * the current userId.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return WellaRiaConstant.actionbarItemEventsFragment(item,
				SummaryChannel.this, userId);
	}

	/**
	 * The menu key opens the More submenu through mainMenu, which exists only after
	 * onCreateOptionsMenu has run. Back closes the day menu when it is open. Otherwise it calls
	 * the superclass back handling directly, which skips this class's onBackPressed and so does
	 * not cancel WOITask, and then finishes. Both keys are consumed, and every other key returns
	 * false.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			mainMenu.performIdentifierAction(WellaRiaConstant.ACTION_MORE, 0);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (fabMenu.getVisibility() == View.VISIBLE) {
				closeAnimation();
			} else {

				super.onBackPressed();
				finish();

			}
			return true;

		}
		return false;
	}

	/**
	 * The schedule load started in onCreate; onBackPressed and onDestroy cancel it if it has not
	 * finished.
	 */
	private AsyncTask<String, Integer, Double> WOITask;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// cancel(true) also interrupts the worker thread if it is running; a finished task is left
		// alone.
		if (WOITask != null && WOITask.getStatus() != AsyncTask.Status.FINISHED) {
			WOITask.cancel(true);
			Log.i("WOITask", "Async Task Cancled");
		}
	}

	/**
	 * Takes userId from WellaRiaConstant.USERId rather than the preference read in onCreate, and
	 * invalidates the menu so onCreateOptionsMenu picks the matching variant. The floating date
	 * button shows only on page 0. pager must already be set, which onCreate does before the first
	 * onResume.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onResume() {

		super.onResume();
		userId = WellaRiaConstant.USERId;
		invalidateOptionsMenu();
		if (pager.getCurrentItem() == 0) {
			fabActionBtn.setVisibility(View.VISIBLE);
		} else {
			fabActionBtn.setVisibility(View.GONE);
		}
	}

	public View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {

			adapter.notifyDataSetChanged();

		}
	};

	RegionalChannelSelectLanguageAdapter adapter;
	ImageView channellogo, likeImage, likeImagedone;
	private ChannelScheduleRoot channelScheduleOBJ;
	private ProgressDialog progressDialog;
	/**
	 * Both handlers are created when the activity is constructed on the main thread, so
	 * mUpdateResults posted from a worker thread runs updateResultsInUi on the UI thread.
	 */
	final Handler mHandler = new Handler();
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUi();
		}
	};

	/**
	 * Pager adapter; onCreate creates it only when userId is set.
	 */
	private MyChannelScheduleAdapter myADP;
	/**
	 * A hint next to the floating button, shown until the button is first tapped.
	 */
	private Button lblChoseDate;

	/**
	 * Saves the favourite state on the server from a worker thread. It builds the
	 * fetchAddRemvFavChannel request from the user id, channel id, like flag and head-end context,
	 * skips the cache with NoCache, and parses the reply into responceOBJ. On success it raises
	 * four shared flags and posts updateResultsInUi. A ClassCastException sends UNKNOWN, which is
	 * ignored, and other non-IO exceptions send GET_SCHEDULE_EVENT.
	 */
	protected void AddOrRemoveChannel(final String channelId, final String id,
			final String likeOrOnlike) {
		progressDialog = ProgressDialog.show(SummaryChannel.this, "", "Saving......");
		// The dialog can be cancelled, but cancelling only dismisses it; the worker thread carries
		// on.
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
			}
		});
		Thread t = new Thread() {
			public void run() {
				try {
					Gson gson = new Gson();
					String response = WellaRiaConstant
							.getStream(
									getResources().getString(
											R.string.fetchAddRemvFavChannel)
											+ "&userid="
											+ id
											+ "&channelid="
											+ channelId
											+ "&like="
											+ likeOrOnlike
											+ "&context=applicationname=androidapp;sortfield=replacesortfield;headendid="
											+ WellaRiaConstant
													.initHeadEndPrefrences(SummaryChannel.this.context)
											+ ";msisdn=0;custid=0",
									SummaryChannel.this.context, WellaRiaConstant.NoCache);
					responceOBJ = gson.fromJson(response,
							MainResponseConstant.class);
					// The four shared flags record a completed favourite change and are set only
					// after the request and the parse both return without an exception.
					WellaRiaConstant.isFavUnFavDone = true;
					WellaRiaConstant.isChanFavUnFavDone = true;
					WellaRiaConstant.isFavUnFavDoneSummary = true;
					WellaRiaConstant.isFavUnFavDoneSummaryDetails =true;

					// Re-runs updateResultsInUi on the main thread, which rebinds the header and
					// dismisses the "Saving" dialog.
					mHandler.post(mUpdateResults);
				} catch (ClassCastException e) {
					Message msg = new Message();
					msg.what = UNKNOWN;
					messageHandler.sendMessage(msg);
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					// The save did not reach the server: the dialog goes, and the like state is put
					// back here and on the screens that the click told.
					mHandler.post(new Runnable() {
						public void run() {
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							try {
								// Posts the opposite of likeOrOnlike: "true" posts "false" and any
								// other value posts "true". The catch covers a missing
								// channelScheduleOBJ or channel.
								WellaRiaConstant.bus.post(new ChannelFavBroadcastEvent(
										likeOrOnlike.equals("true") ? "false" : "true", channelId,
										channelScheduleOBJ.Schedule.channel.get(0).channelname));
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					// The message makes messageHandler show an alert whose buttons finish the
					// activity.
					Message msg = new Message();
					msg.what = GET_SCHEDULE_EVENT;
					messageHandler.sendMessage(msg);
				}
			}

		};
		t.start();
	}

	/**
	 * Builds one RegionalSelectLanguageListFields per loaded programme from the static arrays,
	 * each ending with "false". If an array is null or shorter than numberOfItem, the catch stops
	 * the loop and the items built so far are returned. With numberOfItem 0 the list is empty.
	 */
	private List<RegionalSelectLanguageListFields> buildListForSimpleAdapter() {

		List<RegionalSelectLanguageListFields> lTmp = new ArrayList<RegionalSelectLanguageListFields>();
		try {
			for (int i = 0; i < numberOfItem; i++) {
				lTmp.add(new RegionalSelectLanguageListFields(prograName[i],
						programImage[i], languageProg[i], genreProg[i],
						starttime[i], formatDay[i], "false"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lTmp;
	}

	/**
	 * Uses the "yyyyMMddHHmm" pattern. onCreate and the first day row set it, and GetList parses
	 * with it, so it must exist before GetListAsyncTask runs.
	 */
	SimpleDateFormat dateFormat;

	/**
	 * Runs on the AsyncTask thread. It fetches the schedule for WellaRiaConstant.ChannelName from
	 * Schedule up to the next midnight and fills the static arrays from the first channel in the
	 * reply. It then sets the shared channel ids and isFav and posts updateResultsInUi. Any
	 * exception, or an OutOfMemoryError, dismisses the dialog and sets isException, which
	 * onPostExecute turns into the error popup.
	 */
	private void GetList(String Schedule, Boolean isPevDaySpill) {
		try {
			// end of the requested range: the following day at 00:00
			String toDate = null;
			try {
				Calendar cal = new GregorianCalendar();
				// For example, a Schedule of day D at 1830 gives a toDate of day D+1 at 0000, so
				// the request covers the rest of day D. Calendar.add rolls over month and year
				// ends.
				cal.setTime(dateFormat.parse(Schedule));
				cal.add(Calendar.DATE, 1);
				// Digits are not pattern letters, so SimpleDateFormat copies "0000" into the
				// output as written.
				toDate = new SimpleDateFormat("yyyyMMdd0000").format(cal.getTime());
			} catch (ParseException e) {
				// If parsing fails, toDate stays null and the request is built with
				// todatetime=null.
				e.printStackTrace();
			}
			Gson gson = new Gson();
			String responce;
			int cachTime = 600;
			String includespill;
			// "true" selects a cache time of 0 and includes the previous day's spill-over;
			// onCreate passes "true". "false" allows a cache time of 600 and excludes the
			// spill-over.
			if (isPevDaySpill) {
				cachTime = 0;
				includespill = ";includeprevdayspillover=true";
			} else {
				cachTime = 600;
				includespill = ";includeprevdayspillover=false";
			}
			String invokedfrom = "";
			// The "invokedfrom=search;" part is added only when
			// WellaRiaConstant.isInvokedFromSearch reports true.
			if (WellaRiaConstant.isInvokedFromSearch(SummaryChannel.this)) {
				invokedfrom = "invokedfrom=search;";
			}

			// Records this request's start time in a shared field before the fetch.
			WellaRiaConstant.fromdatetimeSchedeule = Schedule;
			String str4 = WellaRiaConstant.ChannelName;
			// Only the channel name is URL-encoded, as UTF-8; user id, dates, head-end and
			// utcOffset are appended exactly as they are.
			responce = WellaRiaConstant
					.getStream(
							getResources().getString(
									R.string.fetchChannelSchedule)
									+ "&channelname="
									+ URLEncoder.encode(str4, "utf-8")
									+ "&responseformat=json"
									+ "&responselanguage=English"
									+ "&userid="
									+ userId
									+ "&fromdatetime="
									+ Schedule
									+ "&todatetime="
									+ toDate
									+ "&context=applicationname=androidapp;"
									+ invokedfrom
									+ "sortfield=replacesortfield;headendid="
									+ WellaRiaConstant
											.initHeadEndPrefrences(SummaryChannel.this.context)
									+ ";utcoffsetinmin="
									+ WellaRiaConstant.utcOffset
									+ ";msisdn=0;custid=0;programmeimagedimension=replaceprogimgdim"
									+ ";channelimagedimension=medium"
									+ includespill, SummaryChannel.this.context,
							cachTime);

			// Gson maps the JSON onto ChannelScheduleRoot. Only channel.get(0) is used afterwards,
			// so an empty or missing channel list throws into the catch blocks below.
			channelScheduleOBJ = gson.fromJson(responce,
					ChannelScheduleRoot.class);

			// Every column is re-created with the new count before it is filled, so no entry from
			// an earlier load remains.
			numberOfItem = channelScheduleOBJ.Schedule.channel.get(0).programme
					.size();
			prograName = new String[numberOfItem];
			programImage = new String[numberOfItem];
			channel = new String[numberOfItem];
			channelid = new String[numberOfItem];
			program_Id = new String[numberOfItem];
			languageProg = new String[numberOfItem];
			genreProg = new String[numberOfItem];
			formatTime = new String[numberOfItem];
			formatDay = new String[numberOfItem];
			channel = new String[numberOfItem];
			channalLogo = new String[numberOfItem];
			scheduleId = new String[numberOfItem];
			starttime = new String[numberOfItem];

			for (int i = 0; i < numberOfItem; i++) {

				try {
					// Each programme is read inside its own try. If entry i fails part-way, the
					// fields read before the failure stay set, the rest stay null, and the loop
					// moves on.
					prograName[i] = channelScheduleOBJ.Schedule.channel.get(0).programme
							.get(i).title;
					programImage[i] = channelScheduleOBJ.Schedule.channel
							.get(0).programme.get(i).programmeurl;
					languageProg[i] = channelScheduleOBJ.Schedule.channel
							.get(0).programme.get(i).languagename;
					formatTime[i] = channelScheduleOBJ.Schedule.channel.get(0).programme
							.get(i).timestring;
					program_Id[i] = channelScheduleOBJ.Schedule.channel.get(0).programme
							.get(i).programmeid;
					channelid[i] = channelScheduleOBJ.Schedule.channel
							.get(0).channelid;
					// Two zeros are appended to the programme's start value. The detail screen
					// gets this padded form through WellaRiaConstant.StartTime.
					starttime[i] = channelScheduleOBJ.Schedule.channel.get(0).programme
							.get(i).start+"00";
					channel[i] = channelScheduleOBJ.Schedule.channel.get(0).programme
							.get(i).channeldisplayname;
					genreProg[i] = channelScheduleOBJ.Schedule.channel.get(0).programme
							.get(i).genre;
					scheduleId[i] = channelScheduleOBJ.Schedule.channel.get(0).programme
							.get(i).scheduleid;
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			try {
				// Both shared ids take the first entry's channel id. With zero programmes
				// channelid[0] throws and both keep their earlier values.
				WellaRiaConstant.SimilarChannelID = WellaRiaConstant.ChannelID = channelid[0];
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// isfav counts as favourite when it contains "1". A missing value falls into the
				// empty catch, and isFav keeps its previous value.
				if (channelScheduleOBJ.Schedule.channel.get(0).isfav
						.contains("1"))
					isFav = "true";
				else
					isFav = "false";
			} catch (Exception e) {

			}

			// On success the dialog is dismissed later in updateResultsInUi, not here.
			mHandler.post(mUpdateResults);

		} catch (IllegalStateException e1) {
			e1.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		} catch (java.lang.ClassCastException e1) {
			e1.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		} catch (java.lang.OutOfMemoryError e1) {
			e1.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		} catch (java.lang.NullPointerException e1) {
			e1.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		} catch (Exception e1) {
			e1.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		}
	}

	/**
	 * The cast means only Button views may use this listener; any other view throws
	 * ClassCastException. Only back_btn does anything.
	 */
	public void onClick(View v) {
		Button b = (Button) v;
		if (b == back_btn) {
			finish();
		}
	}

	private PagerSlidingTabStrip tabs;

	/**
	 * Gives the support action bar a custom "Explore" title view and tab-coloured backgrounds,
	 * then adds four navigation tabs. Selecting a tab moves pager to the same index.
	 */
	private void addActionBarTabs() {
		actionBar = getSupportActionBar();
		actionBar.setIcon(null);
		actionBar.setTitle("");
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(ActionBarHelper.with(SummaryChannel.this)
				.getActionBarWithTitle("Explore"));
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources()
				.getColor(R.color.actionmenutab)));
		actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources()
				.getColor(R.color.actionmenutab)));
		List<String> titleList = new ArrayList<String>();
		titleList.add("Schedule");
		titleList.add("Top Programs");
		titleList.add("Similar");
		titleList.add("Viewers Also Like");
		ActionBar.Tab tab = null;
		for (String title : titleList) {

			tab = actionBar.newTab().setText(title).setTabListener(tabListener);

			actionBar.addTab(tab);

		}
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
	}

	/**
	 * A tab's position is used directly as the pager page index, so the four titles must follow
	 * the adapter's page order.
	 */
	private ActionBar.TabListener tabListener = new ActionBar.TabListener() {

		@Override
		public void onTabUnselected(ActionBar.Tab tab,
				FragmentTransaction arg1) {
		}

		@Override
		public void onTabSelected(ActionBar.Tab tab,
				FragmentTransaction arg1) {
			pager.setCurrentItem(tab.getPosition());
		}

		@Override
		public void onTabReselected(ActionBar.Tab arg0,
				FragmentTransaction arg1) {

		}
	};

	/**
	 * Overlay holding the seven day rows; it is visible while the day menu is open, and the
	 * floating button is hidden then.
	 */
	private RelativeLayout fabMenu;
	public FloatingActionButton fabActionBtn;
	/**
	 * Both lists are filled by setUpFAB in day order. changeSelection walks them to reset every
	 * day to the unselected style.
	 */
	ArrayList<TextView> txtLabels = new ArrayList<TextView>();
	ArrayList<FloatingActionButton> btnLabels = new ArrayList<FloatingActionButton>();

	/**
	 * Order matters here. setUpFAB runs before the userId branch because tabs.setViewPager takes
	 * fabActionBtn, and dateFormat is set before GetListAsyncTask starts because GetList parses
	 * with it. The bus registration is paired with the unregister in onDestroy.
	 */
	@Override
	public void onCreate(Bundle arg0) {

		super.onCreate(arg0);
		setContentView(R.layout.channelschedulenew);
		// Removes the window background so only the layout's own background is drawn.
		getWindow().setBackgroundDrawable(null);

		WellaRiaConstant.bus.register(this);
		WellaRiaConstant.initActionBarFragment(SummaryChannel.this, "",
				actionBar);
		pager = (ViewPager) findViewById(R.id.viewPager);
		pager.requestFocusFromTouch();
		pager.setFocusableInTouchMode(true);
		setUpFAB();
		context = SummaryChannel.this;
		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		// Installs handler as the process-wide default for uncaught exceptions. The previous
		// default is saved first so onDestroy can restore it.
		Thread.setDefaultUncaughtExceptionHandler(handler);
		channelId = WellaRiaConstant.RegionalchannelId;

		lblChoseDate = (Button) findViewById(R.id.lblChoseDate);
		checkVisiblityChoseDate();
		SharedPreferences pref = getSharedPreferences("USER_DETAIL",
				Context.MODE_PRIVATE);
		// A missing USERID defaults to "0", which, like an empty string, counts as not set.
		userId = pref.getString("USERID", "0");
		channelHeaderRow = (LinearLayout) findViewById(R.id.ll22222222222222222222);
		tabsLayout = (LinearLayout) findViewById(R.id.playinttodayLinear0);
		tabsLayout.requestFocusFromTouch();
		tabsLayout.setFocusableInTouchMode(true);
		// This dialog is never shown; it exists so the isShowing checks elsewhere have an object
		// before any load has shown one.
		progressDialog = new ProgressDialog(SummaryChannel.this);

		// Only a set userId builds the pager and loads the schedule. Otherwise SELECTEDCLASS is
		// set to "channeldetails", TVviewing is opened and this activity finishes.
		if (!userId.equals("") && !userId.equalsIgnoreCase("0")) {
			myADP = new MyChannelScheduleAdapter(getSupportFragmentManager());
			pager.setAdapter(myADP);
			tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
			tabs.setBackgroundColor(getResources().getColor(
					R.color.actionmenutab));
			tabs.setTextColor(getResources().getColor(R.color.white));
			// This setViewPager overload also takes the floating button and the date hint.
			tabs.setViewPager(pager, fabActionBtn, lblChoseDate);

			// Selecting a page fetches that page's fragment from the adapter through
			// instantiateItem and calls fragmentBecameVisible on it. The cast requires every page
			// to implement LoadFragmentInterface.
			tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					pager.setCurrentItem(position);
					LoadFragmentInterface toLoad = (LoadFragmentInterface) myADP
							.instantiateItem(pager, position);
					if (toLoad != null) {
						toLoad.fragmentBecameVisible();
					}
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});

			flipper = (ViewFlipper) findViewById(R.id.viewFlip);
			likeImage = (ImageView) findViewById(R.id.progdetil_likeImg);
			likeImagedone = (ImageView) findViewById(R.id.progdetil_likeImgDone);
			activity = SummaryChannel.this;
			channellogo = (ImageView) findViewById(R.id.logo_channel1);
			channelno = (TextView) findViewById(R.id.lcnNumber);

			titlehead = (TextView) findViewById(R.id.ChannelName);

			Calendar cal = Calendar.getInstance();
			// The first load starts at the current minute, for example 1830 today, not at
			// midnight. selectedDate keeps that same value.
			dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
			System.out.println("Today: " + dateFormat.format(cal.getTime()));
			String fromdate = dateFormat.format(cal.getTime()).toString();
			network = WellaRiaConstant.isNetWorkAvailable(context);
			if (network) {
				selectedDate = fromdate;
				WOITask = new GetListAsyncTask().execute(fromdate, "true");
			}
			// Without a network only a toast appears: the header and tabs are hidden and nothing
			// is loaded.
			if (!network) {
				ToastHelper.makeCrouton(context,
						"A network error occurred, please try again later!",
						0);
				channelHeaderRow.setVisibility(View.GONE);
				tabsLayout.setVisibility(View.GONE);
			}

		} else {
			WellaRiaConstant.SELECTEDCLASS = "channeldetails";
			Intent intent = new Intent(SummaryChannel.this,
					TVviewing.class);
			startActivity(intent);
			finish();
		}

	}

	/**
	 * Shows the date hint until ISCHANNELDETAILSFIRSTTIME is set to FALSE, which the floating
	 * button's click does; a missing key counts as TRUE. INVISIBLE keeps the hint's layout space.
	 */
	private void checkVisiblityChoseDate() {
		SharedPreferences aPrefs = getSharedPreferences(
				WellaRiaConstant.PrefrenceHelpID, Context.MODE_PRIVATE);
		String aREC = aPrefs.getString("ISCHANNELDETAILSFIRSTTIME", "TRUE");
		if (aREC.equalsIgnoreCase("TRUE")) {
			lblChoseDate.setVisibility(View.VISIBLE);
		} else {
			lblChoseDate.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * First resets all seven labels to the roundedpurpleedge background with tab-coloured text,
	 * and all seven badges to white rounds with tab-coloured text. Then it draws the given pair as
	 * selected: the roundedwhiteedge background with white text, and a tab-coloured badge with
	 * white text. Badge text comes from each button's tag, the two-digit day set in setViewLabels,
	 * so this must run after that method.
	 */
	public void changeSelection(TextView txtBtn, FloatingActionButton txtBtn1) {
		for (int i = 0; i < txtLabels.size(); i++) {
			setBackgroundCompat(
					getResources().getDrawable(R.drawable.roundedpurpleedge),
					txtLabels.get(i));
			txtLabels.get(i).setTextColor(
					getResources().getColor(R.color.actionmenutab));
		}
		for (int i = 0; i < btnLabels.size(); i++) {
			setBackgroundCompat(
					TextDrawable
							.builder()
							.beginConfig()
							.withBorder(2)
							.textColor(
									getResources().getColor(
											R.color.actionmenutab))
							.endConfig()
							.buildRound(
									btnLabels.get(i).getTag().toString(),
									getResources().getColor(R.color.white)),
					btnLabels.get(i));
		}
		setBackgroundCompat(
				getResources().getDrawable(R.drawable.roundedwhiteedge), txtBtn);
		txtBtn.setTextColor(Color.WHITE);

		setBackgroundCompat(
				TextDrawable
						.builder()
						.beginConfig()
						.withBorder(2)
						.textColor(getResources().getColor(R.color.white))
						.endConfig()
						.buildRound(txtBtn1.getTag().toString(),
								getResources().getColor(R.color.actionmenutab)),
				txtBtn1);

	}

	/**
	 * Binds the floating button, the overlay and the seven day rows. Tapping row i closes the
	 * overlay, asks onRefreshEvent to reload with day i's tag and label, and marks the row
	 * selected. Row 0 instead sends the current minute in yyyyMMddHHmm form with "true".
	 * onRefreshEvent is read only when a row is clicked, so it must be assigned before then.
	 */
	private void setUpFAB() {
		// Set up the FloatingActionButton
		fabActionBtn = (FloatingActionButton) findViewById(R.id.mainActionButton);

		fabActionBtn.setImageDrawable(getResources().getDrawable(
				R.drawable.fabnew));
		// The same button is also published through a shared WellaRiaConstant field.
		WellaRiaConstant.fabActionBtn = fabActionBtn;
		// A round TextDrawable with empty text in the tab colour becomes the floating button's
		// background.
		setBackgroundCompat(TextDrawable.builder().buildRound("",
				getResources().getColor(R.color.actionmenutab)), fabActionBtn);
		fabMenu = (RelativeLayout) findViewById(R.id.menuActionButtons);
		First = (LinearLayout) findViewById(R.id.First);
		First.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeAnimation();
				Calendar cal = Calendar.getInstance();
				// Resets dateFormat and builds the current minute, the same way onCreate does,
				// instead of using the row's midnight tag.
				dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
				System.out.println("Today: "
						+ dateFormat.format(cal.getTime()));
				String fromdate = dateFormat.format(cal.getTime()).toString();
				onRefreshEvent.doRefresh(fromdate, "true",
						dispDate[0].toString());

				changeSelection(firstTxt, firstBtn);
			}
		});

		Second = (LinearLayout) findViewById(R.id.Second);
		Second.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeAnimation();
				// The tag is that day's yyyyMMdd0000 parameter, set in setViewLabels.
				onRefreshEvent.doRefresh(secondTxt.getTag().toString(),
						"false", dispDate[1].toString());
				changeSelection(secondTxt, secondBtn);

			}
		});

		Third = (LinearLayout) findViewById(R.id.Third);
		Third.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeAnimation();
				onRefreshEvent.doRefresh(thirdTxt.getTag().toString(), "false",
						dispDate[2].toString());
				changeSelection(thirdTxt, thirdBtn);

			}
		});

		Fourth = (LinearLayout) findViewById(R.id.Fourth);
		Fourth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeAnimation();
				onRefreshEvent.doRefresh(fourthTxt.getTag().toString(),
						"false", dispDate[3].toString());
				changeSelection(fourthTxt, forthBtn);
			}
		});

		Fifth = (LinearLayout) findViewById(R.id.Fifth);
		Fifth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeAnimation();
				onRefreshEvent.doRefresh(fifthTxt.getTag().toString(), "false",
						dispDate[4].toString());
				changeSelection(fifthTxt, fifthBtn);
			}
		});

		Sixth = (LinearLayout) findViewById(R.id.Sixth);
		Sixth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeAnimation();
				onRefreshEvent.doRefresh(sixthTxt.getTag().toString(), "false",
						dispDate[5].toString());
				changeSelection(sixthTxt, sixthBtn);
			}
		});

		Seventh = (LinearLayout) findViewById(R.id.Seventh);
		Seventh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeAnimation();
				onRefreshEvent.doRefresh(seventhTxt.getTag().toString(),
						"false", dispDate[6].toString());
				changeSelection(seventhTxt, seventhBtn);
			}
		});

		firstTxt = (TextView) findViewById(R.id.firstTxt);
		secondTxt = (TextView) findViewById(R.id.secondTxt);
		thirdTxt = (TextView) findViewById(R.id.thirdTxt);
		fourthTxt = (TextView) findViewById(R.id.fourthTxt);
		fifthTxt = (TextView) findViewById(R.id.fifthTxt);
		sixthTxt = (TextView) findViewById(R.id.sixthTxt);
		seventhTxt = (TextView) findViewById(R.id.seventhTxt);
		txtLabels.add(firstTxt);
		txtLabels.add(secondTxt);
		txtLabels.add(thirdTxt);
		txtLabels.add(fourthTxt);
		txtLabels.add(fifthTxt);
		txtLabels.add(sixthTxt);
		txtLabels.add(seventhTxt);

		firstBtn = (FloatingActionButton) findViewById(R.id.firstBtn);
		secondBtn = (FloatingActionButton) findViewById(R.id.secondBtn);
		thirdBtn = (FloatingActionButton) findViewById(R.id.thirdBtn);
		forthBtn = (FloatingActionButton) findViewById(R.id.forthBtn);
		fifthBtn = (FloatingActionButton) findViewById(R.id.fifthBtn);
		sixthBtn = (FloatingActionButton) findViewById(R.id.sixthBtn);
		seventhBtn = (FloatingActionButton) findViewById(R.id.seventhBtn);

		btnLabels.add(firstBtn);
		btnLabels.add(secondBtn);
		btnLabels.add(thirdBtn);
		btnLabels.add(forthBtn);
		btnLabels.add(fifthBtn);
		btnLabels.add(sixthBtn);
		btnLabels.add(seventhBtn);
		// Called only after both lists are filled, because setViewLabels styles and tags these
		// views.
		ShowDayPopUp();

		// Tapping the overlay outside a row closes it.
		fabMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeAnimation();

			}
		});

		fabActionBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Editor for Shared preferences
				SharedPreferences aPrefs = getSharedPreferences(
						WellaRiaConstant.PrefrenceHelpID,
						Context.MODE_PRIVATE);
				SharedPreferences.Editor prefsPrivateEditor = aPrefs.edit();
				prefsPrivateEditor.putString("ISCHANNELDETAILSFIRSTTIME",
						"FALSE");
				prefsPrivateEditor.commit();
				lblChoseDate.setVisibility(View.INVISIBLE);
				openAnimation();

			}
		});
	}

	/**
	 * Scales the overlay's height from 1 to 0 around its bottom-left corner (pivot 0 on x and 1 on
	 * y) over 300 ms. The floating button is then shown again.
	 */
	private void closeAnimation() {
		ScaleAnimation shrink = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				1.0f);
		shrink.setDuration(300); // animation duration in milliseconds
		shrink.setFillAfter(false); // If fillAfter is true, the transformation
		// that this animation performed will persist
		// when it is finished.
		fabMenu.startAnimation(shrink);
		fabMenu.setVisibility(View.INVISIBLE);
		fabActionBtn.setVisibility(View.VISIBLE);
	}

	/**
	 * The reverse of closeAnimation: the height grows from 0 to 1 around the same bottom-left
	 * corner with deceleration, and the floating button is hidden while the overlay is open.
	 */
	private void openAnimation() {
		ScaleAnimation expand = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				1.0f);
		expand.setInterpolator(new DecelerateInterpolator());
		expand.setDuration(300);
		expand.setFillAfter(false);
		fabMenu.startAnimation(expand);
		fabActionBtn.setVisibility(View.INVISIBLE);
		fabMenu.setVisibility(View.VISIBLE);
	}

	/**
	 * Restores the saved default handler only if handler is still the one installed, so a handler
	 * set later is not replaced. It then cancels WOITask if it has not finished, clears
	 * WellaRiaConstant.scheduleString, and unregisters from the bus to match onCreate.
	 */
	@Override
	public void onDestroy() {
		if (Thread.getDefaultUncaughtExceptionHandler() == handler)
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
		super.onDestroy();
		if (WOITask != null && WOITask.getStatus() != AsyncTask.Status.FINISHED) {
			WOITask.cancel(true);
			Log.i("WOITask", "Async Task Cancled");
		}
		WellaRiaConstant.scheduleString = null;
		WellaRiaConstant.bus.unregister(this);
	}

	public static String searchStr = "";
	public String selectedDate;

	/**
	 * Builds seven consecutive days starting today by adding one day of month at a time; Calendar
	 * rolls over month and year ends. Each day gets a label in "EEEE, dd MMM" form and a midnight
	 * parameter in "yyyyMMdd0000" form. The first two labels are replaced by "Today" and
	 * "Tomorrow". The labels are kept in dispDate, and both arrays go to setViewLabels.
	 */
	protected void ShowDayPopUp() {
		GregorianCalendar calendar = new GregorianCalendar();
		Format formatter = new SimpleDateFormat("yyyyMMdd0000");
		Date ds1 = calendar.getTime();
		formatter = new SimpleDateFormat("EEEE, dd MMM");
		displayToday = formatter.format(ds1);
		formatter = new SimpleDateFormat("yyyyMMdd0000");
		parameterToday = formatter.format(ds1);
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		ds1 = calendar.getTime();
		formatter = new SimpleDateFormat("EEEE, dd MMM");
		displayTomorrow = formatter.format(ds1);
		formatter = new SimpleDateFormat("yyyyMMdd0000");
		parameterTomorrow = formatter.format(ds1);
		calendar.add(Calendar.DAY_OF_MONTH, 1);

		ds1 = calendar.getTime();
		formatter = new SimpleDateFormat("EEEE, dd MMM");
		displayOne = formatter.format(ds1);
		formatter = new SimpleDateFormat("yyyyMMdd0000");
		parameterOne = formatter.format(ds1);
		System.out.println("date new parameter One----" + parameterOne);

		calendar.add(Calendar.DAY_OF_MONTH, 1);

		ds1 = calendar.getTime();
		formatter = new SimpleDateFormat("EEEE, dd MMM");
		displayTwo = formatter.format(ds1);
		System.out.println("displayTwo---" + displayTwo);
		formatter = new SimpleDateFormat("yyyyMMdd0000");
		parameterTwo = formatter.format(ds1);
		System.out.println("date new parameter 2---" + parameterTwo);

		calendar.add(Calendar.DAY_OF_MONTH, 1);
		ds1 = calendar.getTime();
		formatter = new SimpleDateFormat("EEEE, dd MMM");
		displayThree = formatter.format(ds1);
		System.out.println("day after 3---" + displayThree);
		formatter = new SimpleDateFormat("yyyyMMdd0000");
		parameterThree = formatter.format(ds1);
		System.out.println("date new parameter 3---" + parameterThree);

		calendar.add(Calendar.DAY_OF_MONTH, 1);
		ds1 = calendar.getTime();
		formatter = new SimpleDateFormat("EEEE, dd MMM");
		displayFour = formatter.format(ds1);
		System.out.println("displayFour 4---" + displayFour);
		formatter = new SimpleDateFormat("yyyyMMdd0000");
		parameterFour = formatter.format(ds1);
		System.out.println("date new parameter 4---" + parameterFour);

		calendar.add(Calendar.DAY_OF_MONTH, 1);
		ds1 = calendar.getTime();
		formatter = new SimpleDateFormat("EEEE, dd MMM");
		displayFive = formatter.format(ds1);
		System.out.println("displayFive 5---" + displayFive);
		formatter = new SimpleDateFormat("yyyyMMdd0000");
		parameterFive = formatter.format(ds1);
		System.out.println("date new parameter 5---" + parameterFive);

		CharSequence[] parameters = { parameterToday, parameterTomorrow,
				parameterOne, parameterTwo, parameterThree, parameterFour,
				parameterFive };
		CharSequence[] display = { "Today", "Tomorrow", displayOne,
				displayTwo, displayThree, displayFour, displayFive };

		dispDate = display;
		setViewLabels(display, parameters);

	}

	/**
	 * Expects seven entries in each array. Each badge shows characters 6 and 7 of its parameter,
	 * the two-digit day of month, and keeps them as its tag for changeSelection. The first label
	 * and badge start in the selected style and the rest start unselected. The full parameter
	 * becomes each label's tag, which the row listeners send.
	 */
	private void setViewLabels(CharSequence[] display, CharSequence[] parameters) {
		setBackgroundCompat(
				getResources().getDrawable(R.drawable.roundedwhiteedge),
				firstTxt);
		firstTxt.setTextColor(Color.WHITE);
		setBackgroundCompat(
				TextDrawable
						.builder()
						.beginConfig()
						.withBorder(2)
						.textColor(getResources().getColor(R.color.white))
						.endConfig()
						.buildRound(
								parameters[0].toString().substring(6, 8),
								getResources().getColor(R.color.actionmenutab)),
				firstBtn);
		firstBtn.setTag(parameters[0].toString().substring(6, 8));

		setBackgroundCompat(
				TextDrawable
						.builder()
						.beginConfig()
						.withBorder(2)
						.textColor(
								getResources().getColor(R.color.actionmenutab))
						.endConfig()
						.buildRound(
								parameters[1].toString().substring(6, 8),
								getResources().getColor(R.color.white)),
				secondBtn);
		secondBtn.setTag(parameters[1].toString().substring(6, 8));

		setBackgroundCompat(
				TextDrawable
						.builder()
						.beginConfig()
						.withBorder(2)
						.textColor(
								getResources().getColor(R.color.actionmenutab))
						.endConfig()
						.buildRound(
								parameters[2].toString().substring(6, 8),
								getResources().getColor(R.color.white)),
				thirdBtn);
		thirdBtn.setTag(parameters[2].toString().substring(6, 8));

		setBackgroundCompat(
				TextDrawable
						.builder()
						.beginConfig()
						.withBorder(2)
						.textColor(
								getResources().getColor(R.color.actionmenutab))
						.endConfig()
						.buildRound(
								parameters[3].toString().substring(6, 8),
								getResources().getColor(R.color.white)),
				forthBtn);
		forthBtn.setTag(parameters[3].toString().substring(6, 8));

		setBackgroundCompat(
				TextDrawable
						.builder()
						.beginConfig()
						.withBorder(2)
						.textColor(
								getResources().getColor(R.color.actionmenutab))
						.endConfig()
						.buildRound(
								parameters[4].toString().substring(6, 8),
								getResources().getColor(R.color.white)),
				fifthBtn);
		fifthBtn.setTag(parameters[4].toString().substring(6, 8));

		setBackgroundCompat(
				TextDrawable
						.builder()
						.beginConfig()
						.withBorder(2)
						.textColor(
								getResources().getColor(R.color.actionmenutab))
						.endConfig()
						.buildRound(
								parameters[5].toString().substring(6, 8),
								getResources().getColor(R.color.white)),
				sixthBtn);
		sixthBtn.setTag(parameters[5].toString().substring(6, 8));

		setBackgroundCompat(
				TextDrawable
						.builder()
						.beginConfig()
						.withBorder(2)
						.textColor(
								getResources().getColor(R.color.actionmenutab))
						.endConfig()
						.buildRound(
								parameters[6].toString().substring(6, 8),
								getResources().getColor(R.color.white)),
				seventhBtn);
		seventhBtn.setTag(parameters[6].toString().substring(6, 8));

		firstTxt.setText(display[0]);
		firstTxt.setTag(parameters[0]);

		secondTxt.setText(display[1]);
		secondTxt.setTag(parameters[1]);

		// Labels from index 2 on show only the text before the comma, so "Sunday, dd MMM" shows
		// "Sunday". A label with no comma would make indexOf return -1, and substring would throw.
		thirdTxt.setText(display[2].toString().substring(0,
				display[2].toString().indexOf(",")));
		thirdTxt.setTag(parameters[2]);

		fourthTxt.setText(display[3].toString().substring(0,
				display[3].toString().indexOf(",")));
		fourthTxt.setTag(parameters[3]);

		fifthTxt.setText(display[4].toString().substring(0,
				display[4].toString().indexOf(",")));
		fifthTxt.setTag(parameters[4]);

		sixthTxt.setText(display[5].toString().substring(0,
				display[5].toString().indexOf(",")));
		sixthTxt.setTag(parameters[5]);

		seventhTxt.setText(display[6].toString().substring(0,
				display[6].toString().indexOf(",")));
		seventhTxt.setTag(parameters[6]);

	}

	/**
	 * View.setBackground exists from API 16; older levels use the deprecated
	 * setBackgroundDrawable.
	 */
	@SuppressLint("NewApi")
	private void setBackgroundCompat(Drawable d, View v) {
		if (Build.VERSION.SDK_INT >= 16)
			v.setBackground(d);
		else
			v.setBackgroundDrawable(d);
	}

	private ViewPager.SimpleOnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			super.onPageSelected(position);

		}

	};

	/**
	 * params[0] is the start time in yyyyMMddHHmm form. params[1] is "true" or "false" for the
	 * previous-day spill-over, parsed with Boolean.valueOf, so any other text counts as false. All
	 * the work happens in GetList, and doInBackground returns null.
	 */
	private class GetListAsyncTask extends AsyncTask<String, Integer, Double> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Double doInBackground(String... params) {

			GetList(params[0], Boolean.valueOf(params[1]));

			return null;

		}

		@Override
		protected void onPostExecute(Double result) {

			// Runs on the main thread after GetList. The dialog is dismissed either way, and the
			// error popup appears only when isException is set.
			boolean isErrored = isException;
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (isErrored) {
				showErrorPopup();
			}

		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

	}

	/**
	 * Created on the main thread, so messages sent from worker threads are handled on the UI
	 * thread. GET_SCHEDULE_EVENT dismisses the dialog and shows an alert that Ok or Back both
	 * answer by finishing. Every other code, including UNKNOWN, does nothing.
	 */
	@SuppressLint("HandlerLeak")
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GET_SCHEDULE_EVENT:
				if (progressDialog.isShowing() && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(
						SummaryChannel.this);
				builder.setTitle("Attention");
				builder.setMessage("A Network error has occured. Please try after some time!");
				builder.setNeutralButton("Ok",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						});

				AlertDialog alert = builder.show();
				// Returning true consumes every key, so the alert can only be left with Ok or
				// Back, and both finish the activity.
				alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							finish();
						}
						return true;
					}
				});

				break;

			default:
				break;
			}
		}
	};

	/**
	 * For any uncaught exception on any thread, it logs the exception, starts Homepage with
	 * NO_HISTORY and CLEAR_TOP, finishes this activity and kills the process.
	 */
	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			Log.e("TestApplication", "Uncaught exception is: ", ex);
			Intent intent = new Intent(SummaryChannel.this, Homepage.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	};

	/**
	 * Receives the day-menu reloads. The row listeners call it without a null check, so it must be
	 * assigned before any row is tapped.
	 */
	public MainInterface onRefreshEvent;

	/**
	 * Set only by GetList's catch blocks and read by onPostExecute.
	 */
	boolean isException = false;

	/**
	 * Ok finishes the activity, and so does Back through the key listener. That listener returns
	 * true for every key, so the other keys are swallowed.
	 */
	private void showErrorPopup() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Sorry");
		builder.setMessage("Unable to fetch data. Please try again later!");
		builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				System.out.println("button click..........");
				SummaryChannel.this.finish();
			}
		});
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					finish();
				}
				return true;
			}
		});
		builder.show();

	}

	/**
	 * Shown by the favourite icons when no network is available. As in showErrorPopup, Ok or Back
	 * finishes the activity and other keys are swallowed.
	 */
	private void showPopup() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Netwok not available");
		builder.setMessage("Please check Internet Connection!");
		builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				System.out.println("button click..........");
				SummaryChannel.this.finish();
			}
		});
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					finish();
				}
				return true;
			}
		});
		builder.show();

	}

	protected MainResponseConstant responceOBJ;

	/**
	 * Runs on the main thread after a load or a favourite save. It binds the channel name, the
	 * title, the logo and the number, which is hidden when lcn is "0". Both like listeners are set
	 * again on each call. Any exception shows the error popup; for example, a schedule with no
	 * programmes fails at the get(0) for the language id.
	 */
	private void updateResultsInUi() {
		try {
			titlehead.setText(channelScheduleOBJ.Schedule.channel.get(0).channeldisplayname);
			// " Channels" is removed before " Channel". "News Channels" therefore becomes "News";
			// in the other order it would become "Newss".
			getSupportActionBar().setCustomView(
					ActionBarHelper.with(SummaryChannel.this)
							.getActionBarWithTitle(
									channelScheduleOBJ.Schedule.channel.get(0).channelgenre
											.replaceAll(" Channels", "")
											.replaceAll(" Channel", "")));
			if (channelScheduleOBJ.Schedule.channel.get(0).lcn
					.equalsIgnoreCase("0")) {
				channelno.setVisibility(View.GONE);
			} else {
				channelno.setText("Ch. "
						+ channelScheduleOBJ.Schedule.channel.get(0).lcn);
			}
			// Switches the shared placeholder id to the channel one before the logo loads.
			WellaRiaConstant.StubID = WellaRiaConstant.ChannnelStubID;
			WellaRiaConstant.imageLoader.displayImage(
					channelScheduleOBJ.Schedule.channel.get(0).channellogourl,
					channellogo,
					WellaRiaConstant.CreateDisplayInstance.options,
					WellaRiaConstant.CreateDisplayInstance.animateFirstListener);
			// isFav accepts "true" or "1" and shows flipper child 1. It is then reset to "false",
			// so after this the flipper stays in step through refreshList and the click handlers.
			if (isFav.equalsIgnoreCase("true") || isFav.equalsIgnoreCase("1")) {
				flipper.setDisplayedChild(1);
				isFav = "false";
			}
			WellaRiaConstant.referenceContentid = channelScheduleOBJ.Schedule.channel
					.get(0).channelid;
			// Taken from the first programme, so an empty programme list throws into the catch
			// here.
			WellaRiaConstant.referencelanguageID = channelScheduleOBJ.Schedule.channel
					.get(0).programme.get(0).dubbedlanguageid;

			// With a network, the click flips the icon at once, tells bus subscribers "true" and
			// then saves on the server. Without one, only the popup appears and nothing changes.
			// likeImagedone below does the same with "false".
			likeImage.setOnClickListener(new View.OnClickListener() {

						public void onClick(View arg0) {
							network = WellaRiaConstant
									.isNetWorkAvailable(context);
							if (network) {
								// showNext wraps around, so on a two-child flipper it toggles
								// between children 0 and 1.
								flipper.showNext();

								try {
									WellaRiaConstant.bus
											.post(new ChannelFavBroadcastEvent(
													"true",
													channelScheduleOBJ.Schedule.channel
															.get(0).channelid,
													channelScheduleOBJ.Schedule.channel
															.get(0).channelname));
								} catch (Exception e) {
									e.printStackTrace();
								}
								AddOrRemoveChannel(
										channelScheduleOBJ.Schedule.channel
												.get(0).channelid, userId,
										"true");
							}
							if (!network) {
								showPopup();
							}
						}
					});

			likeImagedone.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v1) {
							network = WellaRiaConstant
									.isNetWorkAvailable(context);
							if (network) {
								flipper.showNext();
								System.out.println("click on likedone image");

								try {
									WellaRiaConstant.bus
											.post(new ChannelFavBroadcastEvent(
													"false",
													channelScheduleOBJ.Schedule.channel
															.get(0).channelid,
													channelScheduleOBJ.Schedule.channel
															.get(0).channelname));
								} catch (Exception e) {
									e.printStackTrace();
								}
								AddOrRemoveChannel(
										channelScheduleOBJ.Schedule.channel
												.get(0).channelid, userId,
										"false");
							}
							if (!network) {
								showPopup();
							}
						}
					});

			// Dismisses whichever dialog is showing, either the one from the schedule load or the
			// one from AddOrRemoveChannel.
			if (progressDialog.isShowing()) {

				progressDialog.dismiss();
			}
		} catch (Exception e) {
			showErrorPopup();
			e.printStackTrace();
		}
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		finish();

	}

	/**
	 * Two-state like icon; child 1 is shown for a favourite and child 0 for a non-favourite, as
	 * set in refreshList.
	 */
	ViewFlipper flipper;

	/**
	 * Bus subscriber that reacts only to events whose channel id matches the loaded channel,
	 * ignoring case. "true" shows child 1 and "false" shows child 0; any other value is ignored.
	 * channelScheduleOBJ must already be loaded when an event arrives, because it is read without
	 * a null check.
	 */
	@Subscribe
	public void refreshList(ChannelFavBroadcastEvent event) {
		if (channelScheduleOBJ.Schedule.channel.get(0).channelid
				.equalsIgnoreCase(event.getChannelid())) {
			if (event.getIsFav().equalsIgnoreCase("true")) {
				flipper.setDisplayedChild(1);
				isFav = "true";
			} else if (event.getIsFav().equalsIgnoreCase("false")) {
				flipper.setDisplayedChild(0);
				isFav = "false";
			}
		}
	}

}
