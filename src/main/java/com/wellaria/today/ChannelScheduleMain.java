/*
 * Shows the programme schedule of one channel for a day the user picks, and lets the user open a
 * programme's details or toggle the channel as a favourite. A day fetch runs GetList inside
 * GetListAsyncTask, which parses the JSON reply into parallel static arrays. It then posts
 * mUpdateResults to mHandler, and buildListForSimpleAdapter turns those arrays into the rows of
 * the list adapter. The chosen day is restored on reload from WellaRiaConstant.scheduleString, or
 * else from the last methodCall, or else falls back to today. While the view exists, a custom
 * uncaught-exception handler replaces the default one.
 */
package com.wellaria.today;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.gson.Gson;
import com.wellaria.adapterlist.RegionalChannelSelectLanguageAdapter;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.ChannelScheduleRoot;
import com.wellaria.gson.MainResponseConstant;
import com.wellaria.helper.LoadFragmentInterface;
import com.wellaria.helper.ToastHelper;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;
import com.wellaria.me.TVviewing;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

@SuppressWarnings("deprecation")
public class ChannelScheduleMain extends Fragment implements View.OnClickListener,
		DialogInterface.OnCancelListener, LoadFragmentInterface {

	ActionBar actionBar;
	/**
	 * Holds the most recent day fetch; each new fetch overwrites it, and the lifecycle callbacks
	 * cancel it with interruption if it has not finished.
	 */
	public AsyncTask<String, Integer, Double> WOITask;
	Button searchBoxBtn;
	EditText searchBoxEdit;
	Button searchBoxCancel;
	protected static final String TAG = "Json - RegionalSelectchannel";
	/**
	 * The number of entries that GetList wrote into the parallel arrays below; index i in each
	 * array refers to the same programme.
	 */
	public static int numberOfItem = 0;
	/**
	 * The arrays are static, so they are shared by every instance. GetList allocates them on a
	 * background thread, and the UI thread reads them, both in buildListForSimpleAdapter and by
	 * row position in ItemClickedListener.
	 */
	public static String[] prograName, channel, programImage, languageProg,
			genreProg, formatTime, program_Id, formatDay, channelid,
			channalLogo, starttime,scheduleId;
	/**
	 * Set by GetList from the channel's isfav field; the list rows do not read it.
	 */
	public static String isFav = "false";
	String channelId;

	boolean isException = false;
	ListView list;
	List<RegionalSelectLanguageListFields> MainList = new ArrayList<RegionalSelectLanguageListFields>();
	RegionalChannelSelectLanguageAdapter adapter;
	private ProgressDialog progressDialog;
	protected MainResponseConstant responceOBJ;
	private ChannelScheduleRoot channelScheduleOBJ;
	String userId = "";
	Context context;
	private TextView lblDate;
	SubMenu subMenu;
	MenuItem subMenu1Item;
	Menu mainMenu;
	Button back_btn;
	ViewFlipper flipper;
	public static String searchStr = "";
	public static String GENREConstant;
	ImageView homeButton;

	Boolean network;
	public View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			adapter.notifyDataSetChanged();

		}

	};

	/**
	 * The default handler in place before onCreateView installed the custom one, kept so
	 * onDestroyView can put it back.
	 */
	public Thread.UncaughtExceptionHandler androidDefaultUEH;

	// Any uncaught exception restarts the app from the home page
	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {

		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			Log.e("TestApplication", "Uncaught exception is: ", ex);
			Intent intent = new Intent(getActivity(), Homepage.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	};
	/**
	 * The raw response text of the last schedule fetch; when parsing fails it is copied to
	 * exceptionMessage.
	 */
	private String inputStream;
	private String exceptionMessage;

	@Override
	public void onResume() {
		super.onResume();
		// Re-reads the user id on every resume, so the next schedule URL carries the current
		// value.
		userId = WellaRiaConstant.USERId;
	}

	/**
	 * Favourite toggle request. On success it sends 450, on a ClassCastException 451, on an
	 * IOException or any other unlisted exception 404. NotFoundException sends nothing.
	 */
	protected void AddOrRemoveChannel(final String channelID, final String id,
			final String likeOrOnLike) {

		progressDialog = ProgressDialog.show(getActivity(), "", "Saving......");
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {

				dialog.dismiss();

			}
		});

		new Thread() {
			public void run() {
				// This local shadows the field of the same name, so a favourite request never
				// changes the text kept from the schedule fetch.
				String inputStream = null;
				try {

					Gson json = new Gson();
					// Builds the favourite request URL by appending query parameters to a base URL
					// string resource; likeOrOnLike is passed through unchanged as the like value.
					String stringBuilder = getResources().getString(
							R.string.fetchAddRemvFavChannel)
							+ "&userid="
							+ id
							+ "&channelid="
							+ channelID
							+ "&like="
							+ likeOrOnLike
							+ "&context=applicationname=androidapp;"
							+ "sortfield=replacesortfield;headendid="
							+ WellaRiaConstant
									.initHeadEndPrefrences(context)
							+ ";msisdn=0;custid=0";
					// Passes WellaRiaConstant.NoCache as the third argument, where GetList passes
					// a numeric offset instead.
					inputStream = WellaRiaConstant.getStream(
							stringBuilder, context, WellaRiaConstant.NoCache);
					responceOBJ = json.fromJson(inputStream,
							MainResponseConstant.class);

					Message msg = new Message();
					msg.what = 450;
					messageHandler.sendMessage(msg);
					WellaRiaConstant.isFavUnFavDoneSummary = true;

				} catch (ClassCastException e) {

					Message msg = new Message();
					msg.what = 451;
					messageHandler.sendMessage(msg);
					e.printStackTrace();

				} catch (Resources.NotFoundException e) {

					e.printStackTrace();

				} catch (IOException e) {

					e.printStackTrace();
					Message msg = new Message();
					msg.what = 404;
					messageHandler.sendMessage(msg);
					return;

				} catch (Exception e) {

					e.printStackTrace();

					Message msg = new Message();
					msg.what = 404;
					messageHandler.sendMessage(msg);

				}
				// These flags are set unless an input/output error occurred. The list is then
				// rebuilt, which also dismisses the dialog.
				WellaRiaConstant.isFavUnFavDone = true;
				WellaRiaConstant.isChanFavUnFavDone = true;
				WellaRiaConstant.isFavUnFavDoneSummary = true;
				WellaRiaConstant.isFavUnFavDoneSummaryDetails = true;
				mHandler.post(mUpdateResults);
			};
		}.start();

	}

	/**
	 * Turns the first numberOfItem entries of the static arrays into adapter rows. If any array is
	 * shorter or missing, the catch returns the rows built so far.
	 */
	private List<RegionalSelectLanguageListFields> buildListForSimpleAdapter() {

		List<RegionalSelectLanguageListFields> result = new ArrayList<RegionalSelectLanguageListFields>();
		try {
			for (int i = 0; i < numberOfItem; i++) {
				String name = prograName[i];
				String imgUrl = programImage[i];
				String numberLanguage = languageProg[i];
				String numberGenre = genreProg[i];
				String number = starttime[i];
				String video = formatDay[i];
				// This local shadows the static isFav, so every row is built with "false" whatever
				// the channel's favourite state is.
				String isFav = "false";

				RegionalSelectLanguageListFields lsf = new RegionalSelectLanguageListFields(
						name, imgUrl, numberLanguage, numberGenre, number, video,
						isFav);
				result.add(lsf);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Runs on the AsyncTask's worker thread. It fetches one day of schedule for
	 * WellaRiaConstant.ChannelName and fills the static arrays. When it succeeds it posts the UI
	 * refresh itself; when it fails it sets isException for onPostExecute.
	 */
	private void GetList(String fromdatetime, Boolean isCurrent) {

		try {
			String todatetime = null;
			try {
				GregorianCalendar cal = new GregorianCalendar();
				// The window ends one calendar day after the start. For example, a start of day D
				// at 0930, parsed with dateFormat, becomes D+1 formatted as yyyyMMdd followed by a
				// literal 0000, which is midnight of the next day.
				cal.setTime(dateFormat.parse(fromdatetime));
				cal.add(GregorianCalendar.DATE, 1);
				Date cDate = cal.getTime();
				todatetime = new SimpleDateFormat("yyyyMMdd0000").format(cDate);
			} catch (ParseException e) {

				e.printStackTrace();
			}

			Gson json = new Gson();

			String OFFSET = "0";
			String SPILLOVER = "";

			// A current-day fetch, started from the present minute, asks the server to include
			// programmes spilling over from the previous day. A chosen future day starts at
			// midnight and excludes them.
			if (!isCurrent) {

				OFFSET = "600";
				SPILLOVER = ";includeprevdayspillover=false";
			} else {

				OFFSET = "0";
				SPILLOVER = ";includeprevdayspillover=true";
			}
			// Stores the requested start in a shared static before the request is sent.
			WellaRiaConstant.fromdatetimeSchedeule = fromdatetime;
			// Encodes the channel name as UTF-8 because it is placed into a query string. OFFSET
			// becomes the integer third argument of getStream: 0 for the current day and 600 for
			// other days.
			inputStream = WellaRiaConstant.getStream(getResources()
					.getString(R.string.fetchChannelSchedule)
					+ "&channelname="
					+ URLEncoder.encode(WellaRiaConstant.ChannelName,
							"utf-8")
					+ "&responseformat=json&responselanguage=English&userid="
					+ userId
					+ "&fromdatetime="+fromdatetime+"&todatetime="
					+ todatetime
					+ "&context=applicationname=androidapp;sortfield=replacesortfield;headendid=" +
					WellaRiaConstant.initHeadEndPrefrences(context)
					+ ";utcoffsetinmin="+WellaRiaConstant.utcOffset+";msisdn=0;"
					+ "custid=0;programmeimagedimension=replaceprogimgdim;channelimagedimension=replacechanimgdim"
					+ SPILLOVER, context, Integer.parseInt(OFFSET));
			channelScheduleOBJ = json.fromJson(inputStream,
					ChannelScheduleRoot.class);

			// Only the first channel of the reply is read. If Schedule or its channel list is
			// missing or empty, this throws and the outer catch marks the fetch as failed.
			numberOfItem = channelScheduleOBJ.Schedule.channel.get(0)
					.programme.size();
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

				int count = numberOfItem;

				// Each programme is copied inside its own try, so one bad entry leaves null values
				// in its slot and does not stop the others.
				try {

					prograName[i] = channelScheduleOBJ.Schedule.channel.get(0)
							.programme.get(i).title;
					programImage[i] = channelScheduleOBJ.Schedule.channel.get(0)
							.programme.get(i).programmeurl;
					languageProg[i] = channelScheduleOBJ.Schedule.channel.get(0)
							.programme.get(i).languagename;
					formatTime[i] = channelScheduleOBJ.Schedule.channel.get(0)
							.programme.get(i).timestring;
					program_Id[i] = channelScheduleOBJ.Schedule.channel.get(0)
							.programme.get(i).programmeid;
					channelid[i] = channelScheduleOBJ.Schedule.channel.get(0)
							.channelid;
					// Appends two zeros to the start value before it is stored, and
					// ItemClickedListener later hands out that stored form.
					starttime[i] = channelScheduleOBJ.Schedule.channel.get(0)
							.programme.get(i).start + "00";
					channel[i] = channelScheduleOBJ.Schedule.channel.get(0)
							.programme.get(i).channeldisplayname;
					genreProg[i] = channelScheduleOBJ.Schedule.channel.get(0)
							.programme.get(i).genre;
					scheduleId[i] = channelScheduleOBJ.Schedule.channel.get(0)
							.programme.get(i).scheduleid;
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			// Any isfav value that contains the character 1 counts as a favourite; a missing value
			// is caught silently and leaves isFav unchanged.
			try {
				if (channelScheduleOBJ.Schedule.channel.get(0).isfav
						.contains("1"))
					isFav = "true";
				else
					isFav = "false";
			} catch (Exception e) {

			}

			// Posting to mHandler runs the list rebuild on the thread that owns that handler, not
			// on this worker thread.
			mHandler.post(mUpdateResults);

		} catch (Exception e) {

			// Keeps the raw reply as exceptionMessage so onPostExecute can check it against a
			// known not-available text.
			e.printStackTrace();
			if (progressDialog.isShowing())
				progressDialog.dismiss();

			isException = true;
			exceptionMessage = inputStream;
		}
	}

	/**
	 * Created during field initialisation, so it is bound to the looper of the thread that
	 * constructs the fragment.
	 */
	final Handler mHandler = new Handler();

	final Runnable mUpdateResults = new Runnable() {
		public void run() {

			updateResultsInUi();

		}
	};
	/**
	 * Handles messages from the favourite request thread; only code 404 produces a visible effect.
	 */
	private Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// On a network failure it closes the Saving dialog and shows a crouton notice.
			if (msg.what == 404) {
				if (progressDialog.isShowing())
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				ToastHelper
						.makeCrouton(
								context,
								"A Network error has occured. Please try after some time!",
								Toast.LENGTH_SHORT);

			}

		}

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.channelschedulemain, container,
				false);

		context = getActivity();

		getActivity().getWindow().setBackgroundDrawable(null);

		// Saves the current default handler before installing this fragment's own, so the original
		// can be restored later.
		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(handler);
		channelId = WellaRiaConstant.RegionalchannelId;

		userId = WellaRiaConstant.USERId;

		progressDialog = new ProgressDialog(getActivity());

		WellaRiaConstant.googleAnalyticTracker(getActivity(),
				"Channel - Details");
		getActivity().getSharedPreferences(
				"USER_DETAIL", Context.MODE_PRIVATE);
		
		dateBar=(LinearLayout) view.findViewById(R.id.ll22222222222222222222);
		butDate=(Button) view.findViewById(R.id.butDate);
		
		lblDate=(TextView) view.findViewById(R.id.lblDate);

		// Cancels a fetch left over from an earlier view before any new fetch starts.
		if (WOITask != null)
			if (WOITask.getStatus() != AsyncTask.Status.FINISHED) {
				WOITask.cancel(true);
				Log.i("WOITask", "Async Task Cancled");

			}

		// A user id that is empty or equal to 0 counts as not signed in; only signed-in users get
		// the list and the day picker.
		if (!userId.equals("") && !userId.equalsIgnoreCase("0")) {
			list = (ListView) view.findViewById(R.id.listChannel);

			butDate.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {

					ShowDayPopUp();
				}
			});

			
			loadData();
		} else {

				// Marks which screen started the redirect, then opens TVviewing and finishes the
				// host activity.
				WellaRiaConstant.SELECTEDCLASS = "channeldetails";
				
				Intent in = new Intent(getActivity(), TVviewing.class);
				startActivity(in);
				getActivity().finish();

		}

		((SummaryChannel) getActivity()).onRefreshEvent = new MainInterface() {

			// The refresh without arguments does nothing here.
			@Override
			public void doRefresh() {
			}

			@Override
			public void doRefresh(String paramFrom, String paramTo,
					String message) {

						// Starts a fetch for paramFrom, with paramTo taken as the "true"/"false"
						// current-day flag. It then saves the three values joined by colons, which
						// is the from:isCurrent:label layout that loadData splits.
						methodCall(paramFrom,paramTo);
						WellaRiaConstant.scheduleString=paramFrom+":"+paramTo+":"+message;

				lblDate.setText(message);
				localLabel=message;
				
			}
		};

		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();

		if (WOITask != null) {
			if (WOITask.getStatus() != AsyncTask.Status.FINISHED) {
				WOITask.cancel(true);
				Log.i("WOITask", "Async Task Cancled");

			}

		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Restores the saved handler only when ours is still installed, so a handler set by other
		// code in the meantime is left in place.
		if (Thread.getDefaultUncaughtExceptionHandler() == handler)
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);

		if (WOITask != null) {
			if (WOITask.getStatus() != AsyncTask.Status.FINISHED) {
				WOITask.cancel(true);
				Log.i("WOITask", "Async Task Cancled");

			}

		}
	}

	public void setVisiblity() {
	}

	@Override
	public void fragmentBecameVisible() {

		// Reloads only when no schedule with at least one channel has been parsed yet; data that
		// is already loaded is kept when the fragment is shown again.
		if (channelScheduleOBJ == null
				|| channelScheduleOBJ.Schedule == null
				|| channelScheduleOBJ.Schedule.channel == null
				|| channelScheduleOBJ.Schedule.channel.size() == 0) {

			loadData();
		}
	}

	/**
	 * Runs one day fetch. The first parameter is the start time and the second is "true" or
	 * "false" for current-day mode. A successful result reaches the UI through mHandler, not
	 * through onPostExecute.
	 */
	public class GetListAsyncTask extends AsyncTask<String, Integer, Double> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Clears the failure flag so an error from an earlier fetch is not reported again.
			isException = false;
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			try {
				progressDialog = ProgressDialog.show(getActivity(), "",
						"Loading......");
				progressDialog.setCancelable(true);
				// Cancelling this Loading dialog calls the fragment's onCancel, which finishes the
				// host activity.
				progressDialog.setOnCancelListener(ChannelScheduleMain.this);
			} catch (Exception e) {

			}

		}

		@Override
		protected Double doInBackground(String... params) {

			// Boolean.valueOf gives true only for "true", ignoring case; any other text, or null,
			// gives false.
			GetList(params[0], Boolean.valueOf(params[1]));

			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);

		}

		@Override
		protected void onPostExecute(Double result) {

			try {

				// Only failures are handled here, because success has already been rendered by
				// updateResultsInUi.
				if (isException) {

					// A null exceptionMessage counts as a general network error.
					if ("Channel Doesnot Exist"
							.equalsIgnoreCase(exceptionMessage)) {
						ToastHelper.makeToast(getActivity(),
								WellaRiaConstant.ChannelName
										+ " is not available on your operator"
										+ WellaRiaConstant
												.getOperatorName(getActivity()),
								Toast.LENGTH_SHORT);
						// A channel the operator does not carry closes the whole screen.
						getActivity().finish();
					}

					else {
						ToastHelper
								.makeCrouton(
										getActivity(),
										"A network error occurred, please try again later!",
										Toast.LENGTH_SHORT);
						// For any other failure the screen stays open, but the date bar and picker
						// button are hidden.
						dateBar.setVisibility(View.GONE);
						butDate.setVisibility(View.GONE);
					}

				}

			} catch (Exception e) {
			}

		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (WOITask != null)
			if (WOITask.getStatus() != AsyncTask.Status.FINISHED) {
				WOITask.cancel(true);
				Log.i("WOITask", "Async Task Cancled");

			}

	}

	String parameterToday;
	String parameterTomorrow;
	String parameterOne;
	String parameterTwo;
	String parameterThree;
	String parameterFour;
	String parameterFive;

	String displayToday;
	String displayTomorrow;
	String displayOne;
	String displayTwo;
	String displayThree;
	String displayFour;
	String displayFive;
	public String selectedDate;
	Button butDate;
	LinearLayout dateBar;
	
	/**
	 * Builds a picker of seven days starting today, each shown by a label and backed by a midnight
	 * start value. Picking one starts a fetch and updates both date labels.
	 */
	protected void ShowDayPopUp() {

		GregorianCalendar cal = new GregorianCalendar();
		// The pattern writes 0000 as literal text, so each value stands for midnight of its day.
		SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyyMMdd0000");

		Date cDate_today = cal.getTime();

		SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE, dd MMM");
		displayToday = dayFormat.format(cDate_today);
		System.out.println("displayToday----:" + displayToday);
		parameterToday = dateFormat2.format(cDate_today);
		System.out.println("parameter today----:" + parameterToday);

		cal.add(GregorianCalendar.DATE, 1);
		Date cDate1 = cal.getTime();
		displayTomorrow = dayFormat.format(cDate1);

		System.out.println("displayTomorrow-----" + displayTomorrow);
		parameterTomorrow = dateFormat2.format(cDate1);
		System.out.println("parameter Tomorrow----:" + parameterTomorrow);
		cal.add(GregorianCalendar.DATE, 1);
		Date cDate2 = cal.getTime();
		displayOne = dayFormat.format(cDate2);

		System.out.println("day after 1---" + displayOne);
		parameterOne = dateFormat2.format(cDate2);
		System.out.println("date new parameter One----" + parameterOne);

		cal.add(GregorianCalendar.DATE, 1);
		Date cDate3 = cal.getTime();
		displayTwo = dayFormat.format(cDate3);

		System.out.println("displayTwo---" + displayTwo);
		parameterTwo = dateFormat2.format(cDate3);
		System.out.println("date new parameter 2---" + parameterTwo);

		cal.add(GregorianCalendar.DATE, 1);
		Date cDate4 = cal.getTime();
		displayThree = dayFormat.format(cDate4);

		System.out.println("day after 3---" + displayThree);
		parameterThree = dateFormat2.format(cDate4);
		System.out.println("date new parameter 3---" + parameterThree);

		cal.add(GregorianCalendar.DATE, 1);
		Date cDate5 = cal.getTime();
		displayFour = dayFormat.format(cDate5);

		System.out.println("displayFour 4---" + displayFour);
		parameterFour = dateFormat2.format(cDate5);
		System.out.println("date new parameter 4---" + parameterFour);
		cal.add(GregorianCalendar.DATE, 1);
		Date cDate6 = cal.getTime();
		displayFive = dayFormat.format(cDate6);

		System.out.println("displayFive 5---" + displayFive);
		parameterFive = dateFormat2.format(cDate6);
		System.out.println("date new parameter 5---" + parameterFive);

		// Index k in this array matches index k in filter_day below.
		final CharSequence[] parameterdd = { parameterToday, parameterTomorrow,
				parameterOne, parameterTwo, parameterThree, parameterFour,
				parameterFive };

		// Preselects the day whose midnight value equals selectedDate. If selectedDate equals
		// parameterTwo, for example, checked is 3. A selectedDate with a non-zero time matches
		// nothing and leaves Today selected.
		int checked = 0;
		if (!selectedDate.equals(parameterToday)) {

			if (selectedDate.equals(parameterTomorrow)) {
				checked = 1;
			} else if (selectedDate.equals(parameterOne)) {
				checked = 2;

			} else if (selectedDate.equals(parameterTwo)) {
				checked = 3;

			} else if (selectedDate.equals(parameterThree)) {
				checked = 4;

			} else if (selectedDate.equals(parameterFour)) {
				checked = 5;

			} else if (selectedDate.equals(parameterFive)) {
				checked = 6;

			}
		}
		final CharSequence[] filter_day = { "Today", "Tomorrow", displayOne,
				displayTwo, displayThree, displayFour, displayFive };

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Select Day");
		builder.setSingleChoiceItems(filter_day, checked,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						dialog.dismiss();
						System.out.println("Item----------" + item);
						String dayfilterName = filter_day[item].toString();

						// Today is fetched from the current minute in current-day mode rather than
						// from parameterToday, so programmes that have already ended are skipped.
						if (item == 0) {

							Calendar c = Calendar.getInstance();
							dateFormat = new SimpleDateFormat(
									"yyyyMMddHHmm");
							System.out.println("Today: "
									+ dateFormat.format(c.getTime()));
							String today = dateFormat.format(c.getTime()).toString();
							selectedDate = today;
							WOITask = new GetListAsyncTask().execute(today,"true");
							butDate.setText("Today");
							lblDate.setText("Today");
						
						}
						// Each later day is fetched from its midnight value with the current-day
						// flag set to "false".
						if (item == 1) {
							selectedDate = parameterTomorrow;

							WOITask = new GetListAsyncTask().execute(
									parameterTomorrow,"false");
							butDate.setText("Tomorrow");
							lblDate.setText("Tomorrow");
						}
						if (item == 2) {
							selectedDate = parameterOne;

							WOITask = new GetListAsyncTask().execute(
									parameterOne,"false");
							butDate.setText(displayOne);
							lblDate.setText(displayOne);
						}
						if (item == 3) {
							selectedDate = parameterTwo;

							WOITask = new GetListAsyncTask().execute(
									parameterTwo,"false");
							butDate.setText(displayTwo);
							lblDate.setText(displayTwo);
						}
						if (item == 4) {
							selectedDate = parameterThree;

							WOITask = new GetListAsyncTask().execute(
									parameterThree,"false");
							butDate.setText(displayThree);
							lblDate.setText(displayThree);
						}
						if (item == 5) {
							selectedDate = parameterFour;

							WOITask = new GetListAsyncTask().execute(
									parameterFour,"false");
							butDate.setText(displayFour);
							lblDate.setText(displayFour);
						}
						if (item == 6) {
							selectedDate = parameterFive;

							WOITask = new GetListAsyncTask().execute(
									parameterFive,"false");
							butDate.setText(displayFive);
							lblDate.setText(displayFive);
						}

					}
				});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Rebuilds the list from the static arrays and replaces the adapter, so each fetch shows a
	 * fresh list instead of appending to the old one. Any failure, such as a missing list view, is
	 * only printed.
	 */
	private void updateResultsInUi() {
		try {
			MainList = buildListForSimpleAdapter();
			if (progressDialog.isShowing())
				progressDialog.dismiss();

			adapter = new RegionalChannelSelectLanguageAdapter(getActivity(),
					MainList, getActivity());
			list.setAdapter(adapter);
			list.setOnItemClickListener(new ItemClickedListener());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Builds the fragment with the given text stored under the "msg" argument key.
	 */
	public static ChannelScheduleMain newInstance(String text) {

		ChannelScheduleMain f = new ChannelScheduleMain();
		Bundle b = new Bundle();
		b.putString("msg", text);

		f.setArguments(b);

		return f;
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		// Cancelling a loading dialog leaves the screen.
		getActivity().finish();

	}

	/**
	 * Opens the detail screen for the tapped row. The row's schedule id, programme id, channel id
	 * and start are passed through WellaRiaConstant statics rather than intent extras, so they are
	 * set before the activity is started.
	 */
	private class ItemClickedListener implements
			android.widget.AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> av, View v, final int position, long id) {

			progressDialog = ProgressDialog.show(getActivity(), "",
					"Loading...");

			new Thread() {
				public void run() {

					try {

						WellaRiaConstant.EXPLORE_SCHEDULE_ID = scheduleId[position];
						WellaRiaConstant.Prog_Id = program_Id[position];
						WellaRiaConstant.ChannelID = channelid[position];
						WellaRiaConstant.StartTime = starttime[position];

						Intent intent = new Intent(getActivity(),
								UnscheduledProgramDetail.class);

						startActivity(intent);

						if (progressDialog.isShowing())
							progressDialog.dismiss();

					} catch (Exception e) {

						e.printStackTrace();

					}
				};
			}.start();

		}
	}

	private String localDate = null;
	private String localIsToday = null;
	private String localLabel=null;
	/**
	 * Remembers the requested day and current-day flag so loadData can replay them if
	 * scheduleString is not set.
	 */
	public void methodCall(String date, String isCurrent) {

		localDate = date;
		localIsToday = isCurrent;

		WOITask = new GetListAsyncTask().execute(localDate, localIsToday);

	}

	private void setUpFAB(View view) {
		// Adds seven mini floating buttons with titles Button0 to Button6, and looks up the
		// multiple_actions menu again on each pass.
		for (int i = 0; i < 7; i++) {
			final FloatingActionButton button = new FloatingActionButton(
					getActivity());
			button.setBackgroundResource(R.drawable.close);
			button.setTitle("Button" + i);
			button.setSize(FloatingActionButton.SIZE_MINI);

			final FloatingActionsMenu multiple_actions = (FloatingActionsMenu) view
					.findViewById(R.id.multiple_actions);
			multiple_actions.addButton(button);
		}
	}

	/**
	 * Restore order: the stored scheduleString comes first, then the last methodCall, then today.
	 * The date button shows the label of the restored day.
	 */
	private void loadData() {

		// Sets the shared dateFormat to yyyyMMddHHmm on every call, and GetList uses it to parse
		// the start time.
		Calendar c = Calendar.getInstance();
		dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
		System.out.println("Today: " + dateFormat.format(c.getTime()));
		String today = dateFormat.format(c.getTime()).toString();
		network = WellaRiaConstant.isNetWorkAvailable(context);

		if (network) {
			// Starts the picker's selection at today; a restored day replaces it below.
			selectedDate = today;
			if (WellaRiaConstant.scheduleString != null) {
				// scheduleString is split on colons into start, current-day flag and label.
				selectedDate = WellaRiaConstant.scheduleString.split(":")[0];
				WOITask = new GetListAsyncTask().execute(
						WellaRiaConstant.scheduleString.split(":")[0],WellaRiaConstant.scheduleString.split(":")[1]);
				butDate.setText(WellaRiaConstant.scheduleString.split(":")[2]);
				lblDate.setText(WellaRiaConstant.scheduleString.split(":")[2]);
			} else if (((localDate != null) && (localIsToday != null))) {
				selectedDate = localDate;
				WOITask = new GetListAsyncTask().execute(localDate, localIsToday);
				butDate.setText(localLabel);
				lblDate.setText(localLabel);
			}
			else {
				// With nothing to restore, fetches today from the current minute in current-day
				// mode.
				WOITask = new GetListAsyncTask().execute(today, "true");
				butDate.setText("Today");
				lblDate.setText("Today");
			}

		}

		// Without a network no fetch starts; the user gets a notice and the date controls are
		// hidden.
		if (!network) {
			ToastHelper.makeCrouton(
					context,
					"A network error occurred, please try again later!",
					Toast.LENGTH_SHORT);
			dateBar.setVisibility(View.GONE);
			butDate.setVisibility(View.GONE);
		}
	}

	/**
	 * Parses start times in GetList; it must be set, by loadData or by picking Today, before any
	 * fetch runs.
	 */
	SimpleDateFormat dateFormat;
}
