/*
 * Shows the user's favorite programmes, or favorite channels, in a ListView after loading them
 * from a server, and opens a detail screen when a row is tapped. refreshFavProgData or
 * refreshFavChanData sets the static mode flag clickInt (0 for programmes, 1 for channels) and
 * starts one AsyncTask, kept in WOITask. Its doInBackground calls GetList or GetFavChannelList,
 * which fetch JSON, parse it with Gson and copy each item into static parallel arrays. They then
 * post mUpdateResults to mHandler, so updateResultsInUi builds rows and the adapter on the UI
 * thread. The isException flag links a failed background fetch to the task's onPostExecute.
 */
package com.wellaria.today;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.gson.Gson;
import com.wellaria.adapterlist.FavoriteprogrammchannelAdapter;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.FavoriteChannelRootObject;
import com.wellaria.gson.FavoriteprogrammeRootObject;
import com.wellaria.helper.LoadFragmentInterface;
import com.wellaria.helper.ToastHelper;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FavoriteProgramList extends Fragment implements
		OnCancelListener, LoadFragmentInterface {

	// ========Data variables===============//
	public static String[] prograName;
	/**
	 * Parallel arrays filled by GetList: index i in each array describes the same favorite
	 * programme. They are static, so every instance of this fragment and the click threads read
	 * the same values.
	 */
	public static String[] programId;
	public static String[] programImage;
	public static String[] languageProg;
	public static String[] genreProg;
	public static String[] time;
	public static String[] channel;
	public static String[] channelid;
	public static String[] scheduleId;
	public static String[] lcn;
	public static String[] starttime;
	public static String[] channalLogo;
	/**
	 * Number of programmes in the arrays above; it bounds the row-building loop and decides
	 * whether the empty-state text is shown.
	 */
	public static int numberOfItem;

	/**
	 * Read from the HEADEND_DETAIL preferences, defaulting to "Analog"; only the channel request
	 * URL uses it.
	 */
	private String headendtype;

	SubMenu subMenu;
	/**
	 * Created but not shown in onCreateView, so the isShowing() checks before the first load never
	 * run on a null reference; each load replaces it with a showing dialog.
	 */
	private ProgressDialog progressDialog;
	private String title;
	Menu mainMenu;
	public static String GENREConstant;
	ImageView homeButton;
	/**
	 * Rows handed to the adapter; rebuilt on every updateResultsInUi call.
	 */
	List<ListFields> MainList = new ArrayList<ListFields>();

	ListView list;
	TextView no_data, Nodata;
	int selected = 0;
	/**
	 * Mode flag: 0 reads the programme arrays, 1 reads the channel arrays. It is set before a load
	 * starts and is read by buildListForSimpleAdapter, updateResultsInUi and the row click
	 * handler.
	 */
	public static int clickInt;
	/**
	 * Parallel arrays filled by GetFavChannelList, each favNumberOfItem long. favChannel_Name
	 * holds each channel's id field, while favChannel_Id holds its channelid field.
	 */
	public static String[] favChannel_Id;
	public static String[] favChannel_Name;
	public static String[] favChannelDisplay_Name;
	public static String[] favChannel_Icon;
	public static String[] favChannel_Now, favChannel_Next;
	public static String[] favChannel_NowProg, favChannel_NextProg;
	public static String[] favChannel_lcn;
	public static String[] filterArray;
	public static int favNumberOfItem;
	/**
	 * On a message whose what is 404, it closes the loading dialog and shows a network error
	 * alert; both its Ok button and the Back key finish the host activity.
	 */
	private Handler messageHandler;

	List<String> listlanguages;

	public FavoriteProgramList() {
		messageHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Other message codes get only the base class handling.
				if (msg.what == 404) {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

					new AlertDialog.Builder(FavoriteProgramList.this.getActivity())
							.setTitle("Attention")
							.setMessage(
									"A Network error has occured. Please try after some time!")
							.setNeutralButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int whichButton) {
											getActivity().finish();
										}
									}).show().setOnKeyListener(new OnKeyListener() {

										@Override
										public boolean onKey(DialogInterface dialog,
												int keyCode, KeyEvent event) {
											if (keyCode == KeyEvent.KEYCODE_BACK) {
												getActivity().finish();
											}
											// Returning true for every key means the dialog
											// consumes all key events, not only Back.
											return true;
										}
									});
				}
			}
		};

	}

	/**
	 * Receives mUpdateResults from the background fetch methods, which is how their results reach
	 * the UI thread. It is bound to the looper of the thread that constructs the fragment.
	 */
	final Handler mHandler = new Handler();

	// Create runnable for posting
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUi();

		}
	};

	public View.OnClickListener listener = new View.OnClickListener() {

		public void onClick(View v) {

			// adapter is only assigned in updateResultsInUi, so this relies on a load having
			// finished first.
			adapter.notifyDataSetChanged();
		}
	};
	FavoriteprogrammchannelAdapter adapter;
	FavoriteProgramList activity;
	Button back_btn, searchBoxBtn, searchBoxCancel;
	EditText searchBoxEdit;
	Context context;

	public static String searchStr = "";
	MenuItem subMenu1Item;
	FavoriteprogrammeRootObject fav_prog_response;
	FavoriteChannelRootObject fav_channel_response;
	Boolean network;
	private String userId;
	// Analytics
	private GoogleAnalyticsTracker analytics;

	/**
	 * The single in-flight load. Each refresh cancels an unfinished one before replacing it, and
	 * onDetach, onDestroy and the loading dialog's cancel handler cancel it too. Its Double result
	 * is always null.
	 */
	private AsyncTask<String, Integer, Double> WOITask;

	ActionBar actionBar;

	/**
	 * Opens the detail screen for the tapped row. The Intent carries no extras; the row's values
	 * reach the next screen only through the static WellaRiaConstant fields set below.
	 */
	private class ItemClickedListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View clickedView,
				final int position, long id) {

			// Favorite programme click
			if (clickInt == 0) {

				// A dialog is only created when none is showing, so repeated taps don't stack
				// dialogs. Cancelling it stops the load and finishes the activity.
				if (progressDialog.isShowing() == false) {
					progressDialog = ProgressDialog.show(getActivity(), "",
							"Loading...");
					progressDialog.setCancelable(true);
					progressDialog.setOnCancelListener(new OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							if (WOITask != null
									&& WOITask.getStatus() != Status.FINISHED) {
								WOITask.cancel(true);
								Log.i("WOITask", "Async Task Cancled");
							}
							getActivity().finish();
						}

					});
				}

				// The scroll state is saved here, on the UI thread, so that updateResultsInUi can
				// restore it once, when this screen reloads.
				WellaRiaConstant.favstate = list.onSaveInstanceState();

				// Copies the tapped programme's ids and start time into static WellaRiaConstant
				// fields before starting UnscheduledProgramDetail. FavProgORFavChannel "True"
				// marks that the screen was opened from this list.
				new Thread() {

					public void run() {
						try {
							WellaRiaConstant.EXPLORE_SCHEDULE_ID = scheduleId[position];

							WellaRiaConstant.Prog_Id = programId[position];
							WellaRiaConstant.ChannelID = channelid[position];
							WellaRiaConstant.StartTime = starttime[position];
							WellaRiaConstant.FavProgORFavChannel = "True";

							Intent intent = new Intent(getActivity(),
									UnscheduledProgramDetail.class);
							startActivity(intent);

							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					};

				}.start();

			}
			// FAVORITE CHANNEL CLICK
			else if (clickInt == 1) {

				if (progressDialog.isShowing() == false) {
					progressDialog = ProgressDialog.show(getActivity(), "",
							"Loading...");
					progressDialog.setCancelable(true);
					progressDialog.setOnCancelListener(new OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							if (WOITask != null
									&& WOITask.getStatus() != Status.FINISHED) {
								WOITask.cancel(true);
								Log.i("WOITask", "Async Task Cancled");
							}
							getActivity().finish();
						}

					});
				}

				// Channel rows pass favChannel_Id as RegionalchannelId and favChannel_Name, the
				// server's id field, as ChannelName.
				new Thread() {

					public void run() {
						try {
							WellaRiaConstant.ChannelDisplayName = favChannelDisplay_Name[position];
							WellaRiaConstant.RegionalchannelId = favChannel_Id[position];
							WellaRiaConstant.ChannelName = favChannel_Name[position];
							WellaRiaConstant.favstate = list
									.onSaveInstanceState();
							// Cleared so a schedule left from an earlier selection is not carried
							// into SummaryChannel.
							WellaRiaConstant.scheduleString = null;
							Intent intent = new Intent(getActivity(),
									SummaryChannel.class);
							startActivity(intent);

							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					};
				}.start();
			}

		}
	}

	/**
	 * Not a Fragment override; it runs only if the host forwards key events. It returns true,
	 * meaning handled, for Menu and Back, and false for all other keys. Back also resets
	 * FavProgORChann to programme mode before finishing.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (mainMenu != null)
				mainMenu.performIdentifierAction(WellaRiaConstant.ACTION_MORE, 0);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {

			WellaRiaConstant.FavProgORChann = 0;
			getActivity().finish();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// The saved handler is restored only while ours is still the default, so a handler
		// installed later elsewhere is left in place.
		if (Thread.getDefaultUncaughtExceptionHandler() == handler) {
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
		}

		if (WOITask != null && WOITask.getStatus() != Status.FINISHED) {
			WOITask.cancel(true);
			Log.i("WOITask", "Async Task Cancled");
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
	 * Turns the parallel arrays for the current mode into ListFields rows. Programme rows pass the
	 * fixed values "false" and "" in the constructor; channel rows use the eight-value
	 * constructor. The method returns null when clickInt is neither 0 nor 1, or when the programme
	 * loop throws.
	 */
	private List<ListFields> buildListForSimpleAdapter() {

		try {
			if (clickInt == 0) {
				List<ListFields> list = new ArrayList<ListFields>();
				for (int i = 0; i < numberOfItem; i++) {

					ListFields block = new ListFields(prograName[i],
							programImage[i], languageProg[i], genreProg[i],
							starttime[i], channel[i], channalLogo[i], "false",
							lcn[i], "");
					list.add(block);
				}
				return list;
			}

			else if (clickInt == 1) {
				List<ListFields> list = new ArrayList<ListFields>();

				// This try wraps the whole loop, so the first failing index ends it and the rows
				// built so far are returned. For example, with favNumberOfItem 3 and index 1
				// throwing, one row (index 0) is returned.
				try {
					for (int i = 0; i < favNumberOfItem; i++) {

						ListFields block = new ListFields(favChannelDisplay_Name[i],	favChannel_Icon[i], favChannel_Id[i],
								favChannel_Now[i], favChannel_Next[i],
								favChannel_NowProg[i], favChannel_NextProg[i],
								favChannel_lcn[i]);
						list.add(block);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				return list;

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return null;
	}

	/**
	 * Runs on the AsyncTask's background thread. The URL is the resource string with
	 * "replaceHeadEndId" replaced by the stored headend, followed by ";utcoffsetinmin=",
	 * ";headendtype=" and "&userid=". With offset 330, type Analog and user 0, it ends in
	 * ";utcoffsetinmin=330;headendtype=Analog&userid=0".
	 */
	private void GetFavChannelList() {
		try {

			Gson gson = new Gson();

			String url = this
					.getResources()
					.getString(R.string.getfavoritechannels)
					.replaceAll("replaceHeadEndId",WellaRiaConstant.initHeadEndPrefrences(context))
					+ ";utcoffsetinmin="
					+WellaRiaConstant.utcOffset
					+ ";headendtype="
					+ headendtype + "&userid=" + userId;

			String stream = WellaRiaConstant.getStream(url, context
					,WellaRiaConstant.NoCache);
			try {
				fav_channel_response = gson.fromJson(stream,FavoriteChannelRootObject.class);

				favNumberOfItem = fav_channel_response.NowNextChannel.channel.size();
			} catch (Exception ex) {
				// A parse failure or a missing node gives an empty list, not an error: isException
				// is left alone, the arrays are created empty and the screen shows the empty-state
				// text.
				favNumberOfItem = 0;
				ex.printStackTrace();
			}
			favChannel_Id = new String[favNumberOfItem];
			favChannel_Name = new String[favNumberOfItem];
			favChannelDisplay_Name = new String[favNumberOfItem];
			favChannel_Icon = new String[favNumberOfItem];
			favChannel_Now = new String[favNumberOfItem];
			favChannel_Next = new String[favNumberOfItem];
			favChannel_NowProg = new String[favNumberOfItem];
			favChannel_NextProg = new String[favNumberOfItem];
			favChannel_lcn = new String[favNumberOfItem];
			// Each failure is caught per channel, so one bad channel leaves only its own slots
			// incomplete. Fields assigned before the throw keep their values.
			for (int i = 0; i < favNumberOfItem; i++) {
				try {
					favChannel_Name[i] = fav_channel_response.NowNextChannel.channel.get(i).id;
					favChannelDisplay_Name[i] = fav_channel_response.NowNextChannel.channel.get(i).channeldisplayname;

					favChannel_Icon[i] = fav_channel_response.NowNextChannel.channel.get(i).channellogourl;
					favChannel_Id[i] = fav_channel_response.NowNextChannel.channel.get(i).channelid;
					SimpleDateFormat dataEPG = new SimpleDateFormat("yyyyMMddHHmm");
					SimpleDateFormat ft = new SimpleDateFormat("hh:mm aa");
					// programme index 0 is the current show and index 1 the next one. A channel
					// with fewer than two programmes throws at get(1), leaving its Next, lcn and
					// both title slots null while Now is already set.
					Date t = dataEPG.parse(fav_channel_response.NowNextChannel.channel.get(i).programme.get(0).start);
					// The start value is parsed as yyyyMMddHHmm and shown as a 12-hour time, so a
					// start ending in 1930 is shown as 07:30 PM. Both formats use the default time
					// zone, so the clock time is unchanged.
					favChannel_Now[i] = ft.format(t);
					Date t1 = dataEPG.parse(fav_channel_response.NowNextChannel.channel.get(i).programme.get(1).start);
					favChannel_Next[i] = ft.format(t1);
					favChannel_lcn[i] = fav_channel_response.NowNextChannel.channel.get(i).lcn;
					favChannel_NowProg[i] = fav_channel_response.NowNextChannel.channel.get(i).programme.get(0).title;
					favChannel_NextProg[i] = fav_channel_response.NowNextChannel.channel.get(i).programme.get(1).title;

				} catch (Exception e) {

					e.printStackTrace();
				}
			}

			for (int i = 0; i < favNumberOfItem; i++) {
				try {

					if (favChannel_Icon[i] == null) {

						favChannel_Icon[i] = null;
					}

				} catch (Exception e) {

					e.printStackTrace();
				}
			}

			// Posted only after every array is filled, because updateResultsInUi reads them on the
			// UI thread.
			mHandler.post(mUpdateResults);

		} catch (IllegalStateException e) {
			e.printStackTrace();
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

	/**
	 * Same flow as GetFavChannelList, but for programmes and without headendtype in the URL.
	 */
	private void GetList() {
		try {
			Gson gson = new Gson();
			String url = getResources()
					.getString(R.string.getfavoriteprogrammes)
					.replaceAll("replaceHeadEndId", WellaRiaConstant.initHeadEndPrefrences(context))
					+ ";utcoffsetinmin="
					+WellaRiaConstant.utcOffset
					+ "&userid=" + userId;

			String stream = WellaRiaConstant.getStream(url, context ,WellaRiaConstant.NoCache);
			try {
				fav_prog_response = gson.fromJson(stream, FavoriteprogrammeRootObject.class);

				numberOfItem = fav_prog_response.userfavouriteprogrammes.programme.size();
			} catch (Exception e) {
				numberOfItem = 0;
				e.printStackTrace();
			}
			prograName = new String[numberOfItem];
			programImage = new String[numberOfItem];
			languageProg = new String[numberOfItem];
			genreProg = new String[numberOfItem];
			time = new String[numberOfItem];
			lcn = new String[numberOfItem];
			channel = new String[numberOfItem];
			channelid = new String[numberOfItem];
			starttime = new String[numberOfItem];
			channalLogo = new String[numberOfItem];
			scheduleId = new String[numberOfItem];
			programId = new String[numberOfItem];
			for (int i = 0; i < numberOfItem; i++) {
				try {
					prograName[i] = fav_prog_response.userfavouriteprogrammes.programme.get(i).programmename;
					programImage[i] = fav_prog_response.userfavouriteprogrammes.programme.get(i).imagefilepath;
					languageProg[i] = fav_prog_response.userfavouriteprogrammes.programme.get(i).languagename;
					time[i] = fav_prog_response.userfavouriteprogrammes.programme.get(i).timestring;
					lcn[i] = fav_prog_response.userfavouriteprogrammes.programme.get(i).lcn;
					channel[i] = fav_prog_response.userfavouriteprogrammes.programme.get(i).channelname;
					channelid[i] = fav_prog_response.userfavouriteprogrammes.programme.get(i).channelid;
					starttime[i] = fav_prog_response.userfavouriteprogrammes.programme.get(i).starttime;
					channalLogo[i] = fav_prog_response.userfavouriteprogrammes.programme.get(i).logofileurl;
					genreProg[i] = fav_prog_response.userfavouriteprogrammes.programme.get(i).m2ecategoryname;
					scheduleId[i] = fav_prog_response.userfavouriteprogrammes.programme.get(i).scheduleid;
					programId[i] = fav_prog_response.userfavouriteprogrammes.programme.get(i).programmeid;

				} catch (Exception e) {
					// Unlike the channel loader, one bad programme empties the whole list: the
					// count drops to 0, which also ends this loop at its next check. With 5
					// programmes and item 2 failing, the screen shows "Currently no Favorite
					// Programs are Set".
					numberOfItem = 0;
					e.printStackTrace();
				}
			}

			for (int i = 0; i < numberOfItem; i++) {
				try {
					if (channalLogo[i] == null) {
						channalLogo[i] = null;
					}
				} catch (Exception e) {
					numberOfItem = 0;
					e.printStackTrace();
				}
			}

			mHandler.post(mUpdateResults);

		} catch (IllegalStateException e) {
			e.printStackTrace();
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.favorite_listmain, container,
				false);
		context = getActivity();
		// The previous default handler is kept in androidDefaultUEH so onDetach can put it back.
		// Ours then becomes the default for every thread in the process.
		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(handler);
		SharedPreferences settings = getActivity().getSharedPreferences(
				"USER_DETAIL", getActivity().MODE_PRIVATE);
		// Falls back to "0" when no user is stored. onResume later overwrites userId from
		// WellaRiaConstant.USERId.
		userId = settings.getString("USERID", "0");

		SharedPreferences settings1 = getActivity().getSharedPreferences(
				"HEADEND_DETAIL", getActivity().MODE_PRIVATE);
		headendtype = settings1.getString("HEADENDTYPE", "Analog");

		no_data = (TextView) view.findViewById(R.id.no_data);
		// Must exist before refreshFavProgData, whose task calls isShowing() on it in
		// onPreExecute; the no_data and list views must be found first for the same reason.
		progressDialog = new ProgressDialog(getActivity());
		activity = this;
		list = (ListView) view.findViewById(R.id.list);
		Nodata = no_data;
		Nodata.setVisibility(View.GONE);
		network = WellaRiaConstant.isNetWorkAvailable(context);
		// The screen always opens in programme mode.
		clickInt = 0;
		refreshFavProgData();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (WOITask != null && WOITask.getStatus() != Status.FINISHED) {
			WOITask.cancel(true);
			Log.i("WOITask", "Async Task Cancled");
		}

	}

	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		super.onResume();

		// Replaces the preference value read in onCreateView.
		userId = WellaRiaConstant.USERId;

		if (WellaRiaConstant.isFavUnFavDone == true) {
			// Programmes reload only when both flags are set. isFavUnFavDone is cleared whenever
			// it was true, so a change flagged only by it does not reload here.
			if (WellaRiaConstant.isProgFavUnFavDone == true) {
				refreshFavProgData();
				WellaRiaConstant.isProgFavUnFavDone = false;
			}
			WellaRiaConstant.isFavUnFavDone = false;
		}

	}

	// ASYNC TASK FOR REFRESH DATA

	private void refreshFavChanData() {
		try {
			// The text and clickInt must be set before the task starts, because updateResultsInUi
			// reads clickInt to choose the arrays and the visibility rules.
			no_data.setText("Currently no Favorite channels are Set");
			clickInt = 1;

			if (WOITask != null && WOITask.getStatus() != Status.FINISHED) {
				WOITask.cancel(true);

			}
			WOITask = new GetFavChannelListAsyncTask().execute("");

			// The list is shown and the empty text hidden right away; updateResultsInUi later sets
			// the final state from the item count.
			list.setVisibility(View.VISIBLE);
			Nodata.setVisibility(View.INVISIBLE);
			WellaRiaConstant.FavProgORChann = 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void refreshFavProgData() {
		try {
			// Programme counterpart of refreshFavChanData; the same ordering rules apply.
			no_data.setText("Currently no Favorite Programs are Set");
			clickInt = 0;

			if (WOITask != null && WOITask.getStatus() != Status.FINISHED) {
				WOITask.cancel(true);

			}
			WOITask = new GetListAsyncTask().execute("");

			list.setVisibility(View.VISIBLE);
			Nodata.setVisibility(View.INVISIBLE);
			WellaRiaConstant.FavProgORChann = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ERROR POPUP

	private void showErrorPopup() {
		// Both the Ok button and the Back key finish the host activity, and the key listener
		// consumes every other key.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Sorry");
		builder.setMessage("Unable to fetch data. Please try again later!");
		builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				getActivity().finish();
			}
		});
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					getActivity().finish();
				}
				return true;
			}
		});

		builder.show();
	}

	// popup window

	private void showPopup() {

		// Same dismissal behaviour as showErrorPopup, but with a no-network message.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Netwok not available");
		builder.setMessage("Please check Internet Connection!");
		builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				getActivity().finish();
			}
		});

		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					getActivity().finish();
				}
				return true;
			}
		});

		builder.show();
	}

	// ========================Update results==========================//
	private void updateResultsInUi() {
		// Runs on the UI thread through mUpdateResults. A new adapter is built on every call from
		// the arrays chosen by clickInt.
		try {

			try {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				MainList = buildListForSimpleAdapter();
				adapter = new FavoriteprogrammchannelAdapter(null, MainList,
						getActivity(), clickInt);

				list.setAdapter(adapter);
			} catch (Exception e) {
				// If building the list fails, the code still goes on to attach the click listener
				// and restore scroll state; it returns early only if dismissing the dialog also
				// throws.
				try {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					e.printStackTrace();

				} catch (Exception e1) {
					e1.printStackTrace();
					return;
				}
			}

			// Clicking on the item in the list
			list.setOnItemClickListener(new ItemClickedListener());
			try {
				if (WellaRiaConstant.favstate != null) {
					list.onRestoreInstanceState(WellaRiaConstant.favstate);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Cleared after one use, so later refreshes do not jump back to an old scroll
			// position.
			WellaRiaConstant.favstate = null;
			// A successful UI update clears any earlier failure flag.
			isException = false;
			if (clickInt == 0) {

				// Zero programmes hides the list and shows the empty text set by
				// refreshFavProgData.
				if (numberOfItem == 0) {
					list.setVisibility(View.INVISIBLE);
					Nodata.setVisibility(View.VISIBLE);

				} else {
					list.setVisibility(View.VISIBLE);
					Nodata.setVisibility(View.INVISIBLE);
				}

			}

			if (clickInt == 1) {

				if (favNumberOfItem == 0) {
					list.setVisibility(View.INVISIBLE);
					Nodata.setVisibility(View.VISIBLE);

				} else {
					list.setVisibility(View.VISIBLE);
					Nodata.setVisibility(View.INVISIBLE);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Closes the host activity when a dialog that uses this fragment as its cancel listener is
		// cancelled.
		getActivity().finish();

	}

	/**
	 * onPreExecute shows a cancellable loading dialog on the UI thread, doInBackground runs
	 * GetFavChannelList, and onPostExecute reports failures.
	 */
	private class GetFavChannelListAsyncTask extends
			AsyncTask<String, Integer, Double> {

		@Override

		protected void onPreExecute() {
			super.onPreExecute();
			if (progressDialog.isShowing() == false) {
				progressDialog = ProgressDialog.show(getActivity(), "",
						"Loading......");
				progressDialog.setCancelable(true);
				progressDialog.setOnCancelListener(new OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						if (WOITask != null
								&& WOITask.getStatus() != Status.FINISHED) {
							WOITask.cancel(true);
							Log.i("WOITask", "Async Task Cancled");
						}
						getActivity().finish();
					}

				});
			}

		}

		@Override
		protected Double doInBackground(String... params) {
			GetFavChannelList();

			return null; // post Result to OnPostExceute
		}

		@Override
		protected void onPostExecute(Double result) {
			if (isException) {
				ToastHelper.makeCrouton(context,"A network error occurred, please try again later!", 0);
				// On failure both views are set to GONE, so they take no layout space; the
				// programme task uses INVISIBLE instead.
				list.setVisibility(View.GONE);
				Nodata.setVisibility(View.GONE);
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

	}

	/**
	 * Programme counterpart of GetFavChannelListAsyncTask, running GetList in the background.
	 */
	private class GetListAsyncTask extends AsyncTask<String, Integer, Double> {

		@Override

		protected void onPreExecute() {
			super.onPreExecute();
			if (progressDialog.isShowing() == false) {
				progressDialog = ProgressDialog.show(getActivity(), "",
						"Loading......");
				progressDialog.setCancelable(true);
				progressDialog.setOnCancelListener(new OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						if (WOITask != null
								&& WOITask.getStatus() != Status.FINISHED) {
							WOITask.cancel(true);
							Log.i("WOITask", "Async Task Cancled");
						}
						getActivity().finish();
					}

				});
			}

		}

		@Override
		protected Double doInBackground(String... params) {
			GetList();

			return null; // post Result to OnPostExceute
		}

		@Override
		protected void onPostExecute(Double result) {
			if (isException) {

				ToastHelper.makeCrouton(context,"A network error occurred, please try again later!", 0);
				list.setVisibility(View.INVISIBLE);
				Nodata.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

	}

	/**
	 * The default handler that was in place before onCreateView installed ours; onDetach restores
	 * it.
	 */
	public Thread.UncaughtExceptionHandler androidDefaultUEH;

	/**
	 * Logs the throwable, then tries to start Homepage and finish the activity. The finally block
	 * kills the process whether or not that restart succeeds.
	 */
	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {

		public void uncaughtException(Thread thread, Throwable ex) {
			Log.e("TestApplication", "Uncaught exception is: ", ex);
			try {
				Intent intent = new Intent(getActivity(), Homepage.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(intent);
				getActivity().finish();
			} finally {
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
	};

	/**
	 * Called through LoadFragmentInterface; each time it switches back to programme mode and
	 * reloads.
	 */
	@Override
	public void fragmentBecameVisible() {

		network = WellaRiaConstant.isNetWorkAvailable(context);
		clickInt = 0;
		refreshFavProgData();
	}

	/**
	 * Set true by a failed background fetch and read by each task's onPostExecute to decide
	 * whether to show the error toast. updateResultsInUi resets it to false.
	 */
	boolean isException = false;
}
