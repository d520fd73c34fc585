/*
 * Shows a channel's top-rated programmes in a grid, loading them over the network when the host
 * reports the fragment visible, or on resume after another screen sets a favourite-change flag.
 * GetListAsyncTask fetches a week of top programmes in the background, parses them into obj and
 * posts updateResultsInUi to mHandler, which trims the list and binds the adapter. If the response
 * has no top-rated section, a second task, GetListScheduleAsyncTask, fetches one day of the
 * channel schedule instead. Each task copies the first channel's id and name into
 * WellaRiaConstant. WOITask holds the one current task, and every new start and each teardown
 * callback cancels it first if it has not finished. The tasks and the UI code share state through
 * the fields obj, isException, exceptionMessage and progressDialog.
 */
package com.wellaria.today;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.wellaria.adapterlist.SummaryChannelAdapter;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.ChannelScheduleRoot;
import com.wellaria.gson.MainResponseConstant;
import com.wellaria.gson.MainRootSchedule;
import com.wellaria.helper.LoadFragmentInterface;
import com.wellaria.helper.ToastHelper;
import com.wellaria.me.R;
import com.wellaria.me.TVviewing;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class SummaryChannelMain extends Fragment implements LoadFragmentInterface {
	/**
	 * Replaced by each task's onPreExecute and by item clicks, and dismissed from several UI and
	 * background paths.
	 */
	public ProgressDialog progressDialog;
	private ScrollView scrv;
	private Button back_btn;
	private ImageView homeButton;
	private SummaryChannelAdapter adapter;
	private SummaryChannelMain activity;
	private MyGridView gridviewchannel;
	private String channelId, userId;
	private SimpleDateFormat dateFormat;
	/**
	 * Size of the top-programme list in the last parsed response, before any trimming.
	 */
	private int numberOfItem;
	/**
	 * Written by GetList on the background thread, then read on the main thread by
	 * updateResultsInUi and by item clicks.
	 */
	private MainRootSchedule obj;
	private ChannelScheduleRoot channelScheduleOBJ;
	/**
	 * Holds the raw response body when GetList fails; onPostExecute compares it with a fixed
	 * server error text.
	 */
	private String exceptionMessage;
	private ImageView imgCalendar;
	protected boolean network;
	/**
	 * Set by GetList on the background thread and read by onPostExecute once the task has
	 * finished.
	 */
	public boolean isException;
	private SummaryChannelMain context;
	// Services variables
	protected MainResponseConstant responceOBJ;
	/**
	 * Either a GetListAsyncTask or a GetListScheduleAsyncTask, whichever was started last.
	 */
	private AsyncTask<String, Integer, Double> WOITask;
	private ScrollView RelativeLayoutchannel;
	/**
	 * Kept as a field so the catch block in GetList can still reach the last response body.
	 */
	private String strdata;
	private String headendtype=null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.summarychannelmain, container, false);
		context = this;
		this.getActivity().getWindow().setBackgroundDrawable(null);
		channelId = WellaRiaConstant.RegionalchannelId;
		progressDialog = new ProgressDialog(getActivity());
		userId = getActivity().getSharedPreferences(
				"USER_DETAIL", Context.MODE_PRIVATE)
				.getString("USERID", "0");
		
		// Google analytics
		WellaRiaConstant.googleAnalyticTracker(getActivity(),
				"Channel - Top Programs");
		
		// Falls back to "Analog" when no head-end type has been saved.
		headendtype = getActivity().getSharedPreferences(
				"HEADEND_DETAIL", Context.MODE_PRIVATE).getString(
						"HEADENDTYPE","Analog");
		// An empty or "0" user id (the default when none is stored) means no user is registered.
		// The host activity is then replaced by TVviewing, with SELECTEDCLASS marking where to
		// return, and the inflated view is still returned.
		if (!userId.equals("") && !userId.equalsIgnoreCase("0")) {
			// Link Views
			activity = this;
			gridviewchannel = (MyGridView) v
					.findViewById(R.id.gridviewchanneltopprograms);
			gridviewchannel.requestFocus();
			gridviewchannel.requestFocusFromTouch();
			scrv = (ScrollView) v.findViewById(R.id.scrv);
			scrv.requestFocusFromTouch();
			// The content stays hidden until a successful load reaches onPostExecute.
			scrv.setVisibility(View.GONE);
			
		} else {
			WellaRiaConstant.SELECTEDCLASS = "channeldetails";
			Intent regestrationIntent = new Intent(getActivity(),
					TVviewing.class);
			startActivity(regestrationIntent);
			getActivity().finish();
		}
		return v;
	}

	public void loadData() {

		// An unfinished earlier request is cancelled first, so WOITask always refers to the newest
		// one.
		if (WOITask != null && WOITask.getStatus() != Status.FINISHED) {
			WOITask.cancel(true);
			Log.i("WOITask", "Async Task Cancled");
		}

		// The empty string argument is ignored by doInBackground.
		WOITask = new GetListAsyncTask().execute("");

	}

	@Override
	public void onDetach() {
		super.onDetach();

		// The same cancel guard appears in onDestroyView, onDestroy, onResume and the schedule
		// fallback.
		if (WOITask != null && WOITask.getStatus() != Status.FINISHED) {
			WOITask.cancel(true);
			Log.i("WOITask", "Async Task Cancled");
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		if (WOITask != null && WOITask.getStatus() != Status.FINISHED) {
			WOITask.cancel(true);
			Log.i("WOITask", "Async Task Cancled");
		}
	}

	// *************** STARTED FOR INVOKING HTTP CALL FOR GETDATA ****************
	public class GetListAsyncTask extends AsyncTask<String, Integer, Double> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			// Resetting the flag keeps a failure from an earlier run from affecting this one.
			isException = false;

			progressDialog = ProgressDialog.show(getActivity(), "",
					"Loading......");
			// The user can dismiss the dialog with back; the task itself keeps running.
			progressDialog.setCancelable(true);
		}

		@Override
		protected Double doInBackground(String... params) {
			// Call Http request
			GetList();
			// The result is unused; all outcomes travel through fields and the posted Runnable.
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Double result) {
			// On success the grid contents come from updateResultsInUi, which GetList posted
			// before doInBackground returned; this only reveals the scroll view.
			if (!isException) {
				scrv.setVisibility(View.VISIBLE);
			} else {
				// The raw response is compared case-insensitively with the server's text for a
				// channel the operator does not carry. A match shows a toast and closes the
				// activity; any other failure shows a crouton and hides the content.
				if ("Channel Doesnot Exist"
						.equalsIgnoreCase(exceptionMessage)) {
					ToastHelper.makeToast(getActivity(), WellaRiaConstant.ChannelName+" is not available on your operator"+WellaRiaConstant.getOperatorName(getActivity()),
							Toast.LENGTH_SHORT);
					getActivity().finish();
				} else {
					ToastHelper.makeCrouton(getActivity(),
							"A network error occurred, please try again later!",
							0);
					gridviewchannel.setVisibility(View.GONE);
					scrv.setVisibility(View.GONE);
				}
			}
		}

	}

	/**
	 * Returns the start and end of the query window. An input at hour 14, minute 37 gives a start
	 * ending in 1400 (minutes zeroed) and an end ending in 0000 on the day seven days later.
	 */
	public ArrayList<String> getCurrentToFromDate(String fdate) {
		ArrayList<String> arr = new ArrayList<String>();
		try {
			// If parsing fails the list comes back empty, and GetList's get(0) then throws and is
			// treated as a failed request.
			Date date = new SimpleDateFormat("yyyyMMddHHmm").parse(fdate);
			String strdate = new SimpleDateFormat("yyyyMMddHH00", Locale.US)
					.format(date);
			arr.add(strdate);
			Calendar gcal = Calendar.getInstance();
			gcal.setTime(date);
			gcal.add(Calendar.DAY_OF_YEAR, 7);
			Date date2 = gcal.getTime();
			String strdate2 = new SimpleDateFormat("yyyyMMdd0000", Locale.US)
					.format(date2);
			arr.add(strdate2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arr;
	}

	// ******************** STARTED CALL THE WEB API FOR GETLIST *************
	public void GetList() {
		Gson gson = new Gson();
		// Current date add to api
		Calendar cal = Calendar.getInstance();
		// Current local time to the minute, matching the yyyyMMddHHmm input format of
		// getCurrentToFromDate.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
		System.out.println("Today: " + sdf.format(cal.getTime()));
		String date = sdf.format(cal.getTime()).toString();
		try {
			// The URL is the resource template with replaceHeadEndId swapped for the saved
			// head-end id, followed by the UTC offset, the window from getCurrentToFromDate, the
			// user id and the URL-encoded channel name.
			strdata = WellaRiaConstant.getStream(getResources().getString(R.string.Strchannelprograms).replaceAll("replaceHeadEndId", WellaRiaConstant.initHeadEndPrefrences(getActivity()))+";utcoffsetinmin="+WellaRiaConstant.utcOffset+"&fromdatetime="+getCurrentToFromDate(date).get(0)+"&enddatetime="+getCurrentToFromDate(date).get(1)+"&userid="+userId+"&channelname="+URLEncoder.encode(WellaRiaConstant.ChannelName, "UTF-8"), this.getActivity(), WellaRiaConstant.NoCache);
			obj = gson.fromJson(strdata, MainRootSchedule.class);
			// Gson returns null for an empty body, so an empty reply is handled like any other
			// failure.
			if (obj == null)
				throw new IllegalStateException("Empty response");
			// The UI update is posted because this runs on the task's worker thread; mHandler
			// belongs to the looper of the thread that created the fragment.
			mHandler.post(mUpdateResults);

		} catch (Exception e) {
			e.printStackTrace();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			isException = true;
			// If getStream itself threw, strdata still holds whatever the previous request
			// returned.
			exceptionMessage = strdata;
		}

	}

	// ################## FINISHED CALL THE WEB API FOR GETLIST
	// ####################

	final Handler mHandler = new Handler();

	// Create runnable for posting
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUi();
		}
	};

	/**
	 * Returns the largest even number not above r, by collecting every even value from 1 to r. For
	 * example, r = 7 gives 6, and r = 1 or r = 0 gives 0.
	 */
	private int MaxEven(int r) {
		ArrayList<Integer> arr = new ArrayList<Integer>();
		for (int i = 1; i <= r; i++) {
			if (i % 2 == 0) {
				arr.add(i);
			}
		}
		// No even number up to r
		if (arr.isEmpty()) {
			return 0;
		}
		return Collections.max(arr);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The user id is taken from WellaRiaConstant here, rather than from the preferences read
		// in onCreateView.
		userId = WellaRiaConstant.USERId;
		if (WellaRiaConstant.isFavUnFavDoneSummaryDetails) {
			if (WOITask != null && WOITask.getStatus() != Status.FINISHED) {
				WOITask.cancel(true);
				Log.i("WOITask", "Async Task Cancled");
			}
			WOITask = new GetListAsyncTask().execute("");
			// The flag is cleared after the reload starts, so later resumes do not reload again.
			WellaRiaConstant.isFavUnFavDoneSummaryDetails = false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (WOITask != null && WOITask.getStatus() != Status.FINISHED) {
			WOITask.cancel(true);
			Log.i("WOITask", "Async Task Cancled");
		}
	}

	// ************** STARING UI INTERATION TIME ****************
	private void updateResultsInUi() {
		if (obj.topratedprogrammes != null) {

			int numberOfPage;
			numberOfItem = obj.topratedprogrammes.programme.size();
			// A single programme is kept as is, because MaxEven(1) would return 0 and hide it.
			if (numberOfItem == 1) {
				numberOfPage = 1;
			} else {
				// An odd count is rounded down, for example 7 becomes 6, and an even count stays
				// the same; zero items give 0 and the grid is hidden.
				numberOfPage = MaxEven(obj.topratedprogrammes.programme.size());
			}
			if (progressDialog.isShowing())
				progressDialog.dismiss();

			if (numberOfPage > 0) {

				try {
					gridviewchannel.setVisibility(View.VISIBLE);
					if (numberOfPage == obj.topratedprogrammes.programme.size()) {
						adapter = new SummaryChannelAdapter(getActivity(), obj,
								getActivity());
					} else {
						// Removing one item is enough, because MaxEven never returns more than one
						// below the size.
						obj.topratedprogrammes.programme
								.remove(obj.topratedprogrammes.programme.size() - 1);
						adapter = new SummaryChannelAdapter(getActivity(), obj,
								getActivity());
					}

					gridviewchannel.setAdapter(adapter);
					// The first programme's channel id and name are stored globally after
					// trimming, which never removes index 0 while the list has two or more items.
					WellaRiaConstant.SimilarChannelID = obj.topratedprogrammes.programme
							.get(0).channelid;
					WellaRiaConstant.SimilarChannelName = obj.topratedprogrammes.programme
							.get(0).channelname;
					isException = false;
					// The click listener indexes into obj, whose list has the same trimmed
					// contents the adapter received, so positions line up.
					gridviewchannel
							.setOnItemClickListener(new ItemClickedListener());

				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				gridviewchannel.setVisibility(View.GONE);
			}

		} else {
			// No top-rated section was returned, so the code falls back to fetching the channel
			// schedule.
			gridviewchannel.setVisibility(View.GONE);
			Calendar cal = Calendar.getInstance();
			// GetSchedule parses its start time with this dateFormat field, so it must be set
			// before GetListScheduleAsyncTask runs.
			dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
			System.out.println("Today: " + dateFormat.format(cal.getTime()));
			String date = dateFormat.format(cal.getTime()).toString();
			if (WOITask != null && WOITask.getStatus() != Status.FINISHED) {
				WOITask.cancel(true);
				Log.i("WOITask", "Async Task Cancled");
			}
			// The second argument "true" requests previous-day spillover.
			WOITask = new GetListScheduleAsyncTask().execute(date, "true");
		}

	}

	private class ItemClickedListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position,
				long id) {

			if (progressDialog.isShowing())
				progressDialog.dismiss();

			progressDialog = ProgressDialog
					.show(getActivity(), "", "Loading...");
			new Thread() {
				public void run() {
					try {
						
						// The selected programme's id, channel and start time are passed through
						// WellaRiaConstant, not through the Intent.
						WellaRiaConstant.Prog_Id = obj.topratedprogrammes.programme
								.get(position).programid;
						WellaRiaConstant.ChannelID = obj.topratedprogrammes.programme
								.get(position).channelid;
						WellaRiaConstant.StartTime = obj.topratedprogrammes.programme
								.get(position).starttime;
						Intent intent = new Intent(getActivity(),
								UnscheduledProgramDetail.class);
						startActivity(intent);
						if (progressDialog.isShowing())
							progressDialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}.start();
		}

	}

	@SuppressWarnings("unused")
	private void showPopup() {
		// A network alert that closes the host activity on Ok or on back.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				this.getActivity());
		// Alert DialogBox
		alertDialog.setTitle("Netwok not available");
		alertDialog.setMessage("Please check Internet Connection!");
		alertDialog.setNeutralButton("Ok",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						System.out.println("button click..........");
						getActivity().finish();
					}

				});
		alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					getActivity().finish();
				}
				// Returning true consumes every key, so only Ok or back can leave the dialog.
				return true;
			}
		});
		alertDialog.show();
	}

	private class GetListScheduleAsyncTask extends AsyncTask<String, Integer, Double> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// This task keeps a dialog that is already showing, whereas GetListAsyncTask always
			// replaces it.
			if (!progressDialog.isShowing()) {
				progressDialog = ProgressDialog.show(getActivity(), "",
						"Loading......");
				progressDialog.setCancelable(true);
			}
		}

		@Override
		protected Double doInBackground(String... params) {
			// Call Http request
			GetSchedule(params[0], Boolean.valueOf(params[1]));
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@Override
		protected void onPostExecute(Double result) {
			// channelScheduleOBJ is null after a failed fetch, and the global channel id and name
			// then keep their old values.
			if (channelScheduleOBJ != null) {
				WellaRiaConstant.SimilarChannelID = channelScheduleOBJ.Schedule.channel
						.get(0).channelid;
				WellaRiaConstant.SimilarChannelName = channelScheduleOBJ.Schedule.channel
						.get(0).channelname;
			}
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		}

	}

	// ******************** STARTED CALL THE WEB API FOR GETSCHEDULE ************

	@SuppressWarnings("unused")
	private void GetSchedule(String getSchDateTime, Boolean previousDaySpillover) {
		String toDate = null;
		try {
			GregorianCalendar calendar = new GregorianCalendar();
			calendar.setTime(dateFormat.parse(getSchDateTime));
			// The end of the window is midnight of the next day, so a start at hour 14 covers the
			// rest of that day.
			calendar.add(GregorianCalendar.DAY_OF_MONTH, 1);
			Date nextDate = calendar.getTime();
			toDate = new SimpleDateFormat("yyyyMMdd0000").format(nextDate);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		Gson gson = new Gson();
		try {
			String spillOverVal = previousDaySpillover ? ";includeprevdayspillover=true"
					: ";includeprevdayspillover=false";
			// Zero with spillover and 600 without; the value is passed as getStream's last
			// argument.
			int timeOut=previousDaySpillover?0:60*10;
			// The requested start time is shared globally through WellaRiaConstant.
			WellaRiaConstant.fromdatetimeSchedeule=getSchDateTime;
			String str = WellaRiaConstant
					.getStream(getResources().getString(
							R.string.fetchChannelSchedule)
							+ "&channelname="
							+ URLEncoder.encode(
									WellaRiaConstant.ChannelName, "utf-8")
							+ "&responseformat=json&responselanguage=English&userid="
							+ userId
							+ "&fromdatetime="
							+ getSchDateTime
							+ "&todatetime="
							+ toDate
							+ "&context=applicationname=androidapp;sortfield=replacesortfield;headendid="
							+ WellaRiaConstant
									.initHeadEndPrefrences(getActivity())
							+ ";utcoffsetinmin="
							+ WellaRiaConstant.utcOffset
							+ ";msisdn=0;custid=0;programmeimagedimension=replaceprogimgdim;channelimagedimension=replacechanimgdim"
							+ spillOverVal, getActivity(),timeOut);
			// A parse that yields null also leaves onPostExecute skipping the update.
			channelScheduleOBJ = gson.fromJson(str, ChannelScheduleRoot.class);
		} catch (Exception e) {
			e.printStackTrace();
			e.printStackTrace();
			// Clearing the object here means a stale schedule from an earlier run is never
			// reapplied.
			channelScheduleOBJ = null;
		}

	}

	public static SummaryChannelMain newInstance(String text) {

	    SummaryChannelMain f = new SummaryChannelMain();
	    Bundle b = new Bundle();
	    // The text is stored in the arguments under "msg".
	    b.putString("msg", text);

	    f.setArguments(b);

	    return f;
	}

	// ##################### FINISHED CALL THE WEB API FOR GETSCHEDULE
	// ##################

	@Override
	public void fragmentBecameVisible() {
		// Each time the host reports the fragment visible, the load restarts and any unfinished
		// task is cancelled.
		loadData();
	}
	
	/** Handle network error message (404) */
	protected Handler messageHandler = new Handler() {

		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			// Only messages with what equal to 404 are handled; any other message is passed to the
			// superclass and otherwise ignored.
			if (msg.what == 404) {
				if (progressDialog.isShowing() && progressDialog.isShowing()) 
					progressDialog.dismiss();
				AlertDialog alerDialog = new AlertDialog.Builder(
						getActivity())
						.setTitle("Attention")
						.setMessage(
								"A Network error has occured. Please try after some time!")
						.setNeutralButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										getActivity().finish();
									}

								}).show();

				// The key listener is attached after show(), and the back key closes the activity
				// just as Ok does.
				alerDialog
						.setOnKeyListener(new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(
									DialogInterface dialog,
									int keyCode, KeyEvent event) {
								if (keyCode == KeyEvent.KEYCODE_BACK) {
									getActivity().finish();
								}
								return true;
							}
						});
			
			}
		}

	};

}
