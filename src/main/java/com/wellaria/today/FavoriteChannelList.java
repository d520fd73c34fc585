/*
 * Loads the user's favourite channels or favourite programmes from a web service and shows them in
 * a ListView, with clickInt choosing the mode (1 channels, 0 programmes). A refresh method sets
 * the mode, cancels any running loader and starts an AsyncTask. Its worker method fetches JSON,
 * parses it with Gson and fills parallel static string arrays. It then posts mUpdateResults to
 * mHandler, which builds the rows and installs the adapter. Failures set isException, which the
 * task's onPostExecute reads to show a toast. Clicking a row copies that row's ids into
 * WellaRiaConstant fields and starts a detail activity.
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
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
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
import android.widget.Toast;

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

import java.lang.Thread.UncaughtExceptionHandler;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implementing OnCancelListener makes a cancelled dialog finish the host activity, and
 * LoadFragmentInterface supplies fragmentBecameVisible, the entry point that starts a channel
 * load.
 */
public class FavoriteChannelList extends Fragment implements OnCancelListener,
		LoadFragmentInterface {
	private GoogleAnalyticsTracker analytics;
	/**
	 * Set to true by the catch blocks of GetList and GetFavChannelList on the worker thread. It is
	 * read by each task's onPostExecute and cleared by updateResultsInUi after a successful
	 * update.
	 */
	boolean isException = false;

	ListView list;
	private ProgressDialog progressDialog;
	/**
	 * Bound to the looper of the thread that constructs the fragment; the worker methods post
	 * mUpdateResults here so the ListView is touched on that thread rather than on the AsyncTask
	 * thread.
	 */
	final Handler mHandler = new Handler();

	List<ListFields> MainList = new ArrayList<ListFields>();

	/**
	 * Programme arrays are parallel: index i of each describes the same favourite programme. All
	 * are reallocated to numberOfItem entries by GetList, and being static they are shared by
	 * every instance of this fragment.
	 */
	public static String[] prograName;
	public static String[] programImage;
	public static String[] languageProg;
	public static String[] genreProg;
	public static String[] time;
	public static String[] lcn;
	public static String[] channel;
	public static String[] channelid;
	public static String[] starttime;
	public static String[] channalLogo;
	public static String[] scheduleId;
	public static String[] programId;

	int selected = 0;

	/**
	 * Number of programme rows to build; forced to 0 when parsing fails or when any single row
	 * fails in GetList.
	 */
	public static int numberOfItem;

	public static String searchStr = "";
	public static String[] filterArray;
	ActionBar actionBar;
	EditText searchBoxEdit;
	Button searchBoxBtn;
	Button searchBoxCancel;
	FavoriteprogrammchannelAdapter adapter;

	// fav_Chan
	public static String[] favChannelDisplay_Name;
	/**
	 * Channel arrays are parallel and sized favNumberOfItem by GetFavChannelList. favChannel_Name
	 * holds the JSON id field, while favChannel_Id holds channelid.
	 */
	public static String[] favChannel_Icon;
	public static String[] favChannel_Name;
	public static String[] favChannel_Id;
	public static String[] favChannel_Now;
	public static String[] favChannel_Next;
	public static String[] favChannel_NowProg;
	public static String[] favChannel_NextProg;
	public static String[] favChannel_lcn;

	SubMenu subMenu;
	MenuItem subMenu1Item;
	/**
	 * Number of channel rows; 0 when the response cannot be parsed.
	 */
	public static int favNumberOfItem;

	Menu mainMenu;
	Boolean network;
	FavoriteChannelRootObject fav_channel_response;
	FavoriteprogrammeRootObject fav_prog_response;
	/**
	 * Mode switch read by buildListForSimpleAdapter, updateResultsInUi and the item click
	 * listener; any value other than 0 or 1 makes the row builder return null.
	 */
	public static int clickInt;
	List<String> listlanguages;
	/**
	 * The single loader task; each refresh cancels the previous one before replacing it, and
	 * detach, destroy and a cancelled progress dialog also cancel it.
	 */
	private AsyncTask<String, Integer, Double> WOITask;
	Context context;
	public static String GENREConstant;

	private String userId;
	private String headendtype;
	// Previous default handler for uncaught exceptions
	public UncaughtExceptionHandler androidDefaultUEH;
	TextView no_data;
	ImageView homeButton;
	Button back_btn;
	FavoriteChannelList activity;
	TextView Nodata;

	/**
	 * Fragment has no onKeyUp of its own, so this runs only when the host forwards key events.
	 * Menu opens the ACTION_MORE item when a menu is held. Back resets FavProgORChann to 0 and
	 * finishes the activity. Returning true consumes those two keys, and every other key is passed
	 * on.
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
		}

		return false;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// stop AsyncTask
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
	 * Redraws the existing rows from the adapter's current data without rebuilding MainList.
	 */
	public View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			adapter.notifyDataSetChanged();
		}

	};

	/**
	 * Handles only message code 404. It dismisses any progress dialog, then shows an alert whose
	 * Ok button finishes the activity.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (msg.what == 404) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				AlertDialog alert;
				alert = new AlertDialog.Builder(getActivity())
						.setTitle("Attention")
						.setMessage(
								"A Network error has occured. Please try after some time!")
						.setNeutralButton(
								"Ok",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										getActivity().finish();
									}
								}).show();
				// Returning true for every key swallows all key presses, so the dialog can only be
				// left via Ok or Back, and both finish the activity.
				alert.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							getActivity().finish();
						}
						return true;
					}
				});
			}
		}
	};

	/**
	 * Installed as the process-wide default handler in onCreateView. It logs the throwable and
	 * tries to relaunch Homepage with CLEAR_TOP and NO_HISTORY, then finishes this activity. The
	 * finally block kills the process even if starting the activity throws.
	 */
	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
		@Override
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
	 * Turns the static arrays for the current mode into ListFields rows. Programme rows use the
	 * ten-argument constructor with the constants "false" and "", and channel rows use the
	 * eight-argument one. In channel mode a failure mid-loop returns the rows built so far; for
	 * example, if favNumberOfItem is 3 and row 2 throws, two rows are returned. A programme-mode
	 * failure reaches the outer catch and yields null.
	 */
	private List<ListFields> buildListForSimpleAdapter() {
		try {
			if (clickInt == 0) {
				List<ListFields> main = new ArrayList<ListFields>();
				ListFields row;

				for (int i = 0; i < numberOfItem; i++) {
					row = new ListFields(prograName[i], programImage[i],
							languageProg[i], genreProg[i], starttime[i],
							channel[i], channalLogo[i], "false", lcn[i], "");
					main.add(row);
				}
				return main;
			} else if (clickInt == 1) {

				List<ListFields> main = new ArrayList<ListFields>();
				ListFields row;

				try {
					for (int i = 0; i < favNumberOfItem; i++) {
						row = new ListFields(favChannelDisplay_Name[i],
								favChannel_Icon[i], favChannel_Id[i],
								favChannel_Now[i], favChannel_Next[i],
								favChannel_NowProg[i], favChannel_NextProg[i],
								favChannel_lcn[i]);
						main.add(row);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return main;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Runs on the AsyncTask worker thread. The resource URL has replaceHeadEndId swapped for the
	 * stored head-end value, and the query parts are appended. For example, utcOffset 330,
	 * headendtype "Analog" and userId "0" append
	 * ";utcoffsetinmin=330;headendtype=Analog&userid=0".
	 */
	private void GetFavChannelList() {
		try {
			Gson gson = new Gson();
			String url = getResources().getString(R.string.getfavoritechannels)
					.replaceAll("replaceHeadEndId",
							WellaRiaConstant.initHeadEndPrefrences(context))
					+ ";utcoffsetinmin="
					+ WellaRiaConstant.utcOffset
					+ ";headendtype="
					+ headendtype
					+ "&userid=" + userId;

			String response = WellaRiaConstant.getStream(url, context, WellaRiaConstant.NoCache);
			try {
				fav_channel_response = gson.fromJson(response,
						FavoriteChannelRootObject.class);
				// Any parse failure or missing NowNextChannel object drops to favNumberOfItem 0,
				// so the arrays below become empty and the UI later shows the no-data text.
				favNumberOfItem = fav_channel_response.NowNextChannel.channel
						.size();
			} catch (Exception ex) {
				favNumberOfItem = 0;
				ex.printStackTrace();
			}

			// The arrays are replaced on every call, so earlier results vanish even for other
			// instances, which share these static fields.
			favChannel_Id = new String[favNumberOfItem];
			favChannel_Name = new String[favNumberOfItem];
			favChannelDisplay_Name = new String[favNumberOfItem];
			favChannel_Icon = new String[favNumberOfItem];
			favChannel_Now = new String[favNumberOfItem];
			favChannel_Next = new String[favNumberOfItem];
			favChannel_NowProg = new String[favNumberOfItem];
			favChannel_NextProg = new String[favNumberOfItem];
			favChannel_lcn = new String[favNumberOfItem];
			for (int i = 0; i < favNumberOfItem; i++) {
				// Each channel is parsed in its own try. A channel with fewer than two programmes,
				// or an unparsable start, keeps the fields assigned before the failure (id,
				// display name, icon, channelid). Its lcn and programme titles stay null, yet it
				// is still counted as a row.
				try {
					favChannel_Name[i] = fav_channel_response.NowNextChannel.channel
							.get(i).id;
					favChannelDisplay_Name[i] = fav_channel_response.NowNextChannel.channel
							.get(i).channeldisplayname;
					favChannel_Icon[i] = fav_channel_response.NowNextChannel.channel
							.get(i).channellogourl;
					favChannel_Id[i] = fav_channel_response.NowNextChannel.channel
							.get(i).channelid;
					// Start strings are read as year, month, day, hour and minute, then shown as a
					// 12-hour clock; for instance, a start ending in 1930 becomes "07:30 PM" in an
					// English locale.
					String format = "yyyyMMddHHmm";
					java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
							format);

					String format_new = "hh:mm aa";
					java.text.SimpleDateFormat sdf_new = new java.text.SimpleDateFormat(
							format_new);

					Date d = sdf.parse(fav_channel_response.NowNextChannel.channel
							.get(i).programme.get(0).start);
					String day = sdf_new.format(d);
					favChannel_Now[i] = day;

					Date d1 = sdf.parse(fav_channel_response.NowNextChannel.channel
							.get(i).programme.get(1).start);
					String day_new = sdf_new.format(d1);
					favChannel_Next[i] = day_new;

					favChannel_lcn[i] = fav_channel_response.NowNextChannel.channel
							.get(i).lcn;
					favChannel_NowProg[i] = fav_channel_response.NowNextChannel.channel
							.get(i).programme.get(0).title;
					favChannel_NextProg[i] = fav_channel_response.NowNextChannel.channel
							.get(i).programme.get(1).title;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			for (int i = 0; i < favNumberOfItem; i++) {
				try {
					if (favChannel_Icon[i] == null) {
						favChannel_Icon[i] = null;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			// Reached only when nothing escaped the outer try; it is posted even for zero channels
			// so that the update can show the no-data text.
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
		} catch (NullPointerException ex) {
			ex.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		} catch (Exception ex) {
			ex.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		}

	}

	/**
	 * The programme counterpart of GetFavChannelList. Its URL carries the head-end substitution,
	 * utcoffsetinmin and userid, but no headendtype. Rows are read from
	 * userfavouriteprogrammes.programme.
	 */
	private void GetList() {
		try {
			Gson gson = new Gson();
			String url = getResources().getString(R.string.getfavoriteprogrammes).replaceAll("replaceHeadEndId", WellaRiaConstant.initHeadEndPrefrences(context))+";utcoffsetinmin="+WellaRiaConstant.utcOffset+"&userid="+userId;
			String response = WellaRiaConstant.getStream(url, context, WellaRiaConstant.NoCache);
			try {
				fav_prog_response = gson.fromJson(response,
						FavoriteprogrammeRootObject.class);
				numberOfItem = fav_prog_response.userfavouriteprogrammes.programme
						.size();
			} catch (Exception ex) {
				numberOfItem = 0;
				ex.printStackTrace();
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
					prograName[i] = fav_prog_response.userfavouriteprogrammes.programme
							.get(i).programmename;
					programImage[i] = fav_prog_response.userfavouriteprogrammes.programme
							.get(i).imagefilepath;
					languageProg[i] = fav_prog_response.userfavouriteprogrammes.programme
							.get(i).languagename;
					time[i] = fav_prog_response.userfavouriteprogrammes.programme
							.get(i).timestring;
					lcn[i] = fav_prog_response.userfavouriteprogrammes.programme
							.get(i).lcn;
					channel[i] = fav_prog_response.userfavouriteprogrammes.programme
							.get(i).channelname;
					channelid[i] = fav_prog_response.userfavouriteprogrammes.programme
							.get(i).channelid;
					starttime[i] = fav_prog_response.userfavouriteprogrammes.programme
							.get(i).starttime;
					channalLogo[i] = fav_prog_response.userfavouriteprogrammes.programme
							.get(i).logofileurl;
					genreProg[i] = fav_prog_response.userfavouriteprogrammes.programme
							.get(i).m2ecategoryname;
					scheduleId[i] = fav_prog_response.userfavouriteprogrammes.programme
							.get(i).scheduleid;
					programId[i] = fav_prog_response.userfavouriteprogrammes.programme
							.get(i).programmeid;
				} catch (Exception ex) {
					// A single bad programme sets the count to 0, which also ends this loop.
					// buildListForSimpleAdapter then produces no rows and the no-data text is
					// shown, even though the other entries were parsed.
					numberOfItem = 0;
					ex.printStackTrace();
				}
			}
			for (int i = 0; i < numberOfItem; i++) {
				try {
					if (channalLogo[i] == null) {
						channalLogo[i] = null;
					}
				} catch (Exception ex) {
					numberOfItem = 0;
					ex.printStackTrace();
				}
			}
			// Posted only when no exception escaped; a zero count still gets the UI update so the
			// no-data state appears.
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
		} catch (NullPointerException ex) {
			ex.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		} catch (Exception ex) {
			ex.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		}
	}

	/**
	 * Captures the activity as context, saves the previous default uncaught-exception handler and
	 * installs this fragment's own. It reads the user id and head-end type from private
	 * preferences, with defaults "0" and "Analog".
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.favorite_listmain, container,
				false);

		context = getActivity();

		// Register for uncaught exceptions
		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(handler);

		SharedPreferences sp = getActivity().getSharedPreferences("USER_DETAIL",
				getActivity().MODE_PRIVATE);
		// Falls back to "0" when no user is stored, and onResume overwrites userId from
		// WellaRiaConstant.USERId anyway.
		userId = sp.getString("USERID", "0");
		SharedPreferences sp1 = getActivity().getSharedPreferences("HEADEND_DETAIL",
				getActivity().MODE_PRIVATE);
		headendtype = sp1.getString("HEADENDTYPE", "Analog");

		no_data = (TextView) view.findViewById(R.id.no_data);

		// A dialog object that is never shown exists from here on, so the isShowing() checks in
		// the tasks and catch blocks have an object to test; the tasks replace it with a shown
		// dialog.
		progressDialog = new ProgressDialog(getActivity());
		activity = FavoriteChannelList.this;
		list = (ListView) view.findViewById(R.id.list);

		// Nodata and no_data refer to the same TextView; the refresh methods set its text through
		// one name and its visibility through the other.
		Nodata = no_data;
		Nodata.setVisibility(View.GONE);

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (Thread.getDefaultUncaughtExceptionHandler() == handler) {
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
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

	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		super.onResume();

		userId = WellaRiaConstant.USERId;

		if (WellaRiaConstant.isFavUnFavDone
				|| WellaRiaConstant.isFavUnFavDoneSummary) {
			if (WellaRiaConstant.isChanFavUnFavDone) {
				refreshFavChanData();
				WellaRiaConstant.isChanFavUnFavDone = false;
			}
			WellaRiaConstant.isFavUnFavDoneSummary = false;
			WellaRiaConstant.isFavUnFavDone = false;
		}

	}
	
	/**
	 * clickInt is set before the task starts because the posted UI update and the row builder read
	 * it to pick the channel arrays. The list is shown and the no-data text hidden at once;
	 * updateResultsInUi then decides the final visibility from the count.
	 */
	private void refreshFavChanData() {
		try {
			no_data.setText("Currently no Favorite channels are Set");

			clickInt = 1;

			if (WOITask != null && WOITask.getStatus() != Status.FINISHED) {
				WOITask.cancel(true);
			}

			WOITask = new GetFavChannelListAsyncTask().execute("");

			list.setVisibility(View.VISIBLE);
			Nodata.setVisibility(View.INVISIBLE);
			WellaRiaConstant.FavProgORChann = 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mirror of refreshFavChanData for programmes: mode 0, GetListAsyncTask, and FavProgORChann
	 * set to 0.
	 */
	private void refreshFavProgData() {
		try {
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


	/**
	 * Error dialog whose Ok finishes the activity; its key listener swallows every key and
	 * finishes on Back.
	 */
	private void showErrorPopup() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

		alertDialog.setTitle("Sorry");
		alertDialog.setMessage("Unable to fetch data. Please try again later!");
		alertDialog.setNeutralButton("Ok",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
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
				return true;
			}
		});
		alertDialog.show();

	}

	/**
	 * Same dialog pattern as showErrorPopup, with a network-unavailable message.
	 */
	private void showPopup() {

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

		alertDialog.setTitle("Netwok not available");
		alertDialog.setMessage("Please check Internet Connection!");
		alertDialog.setNeutralButton("Ok",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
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
				return true;

			}
		});
		alertDialog.show();

	}

	/**
	 * Loads favourite programmes. A progress dialog is shown only when none is already showing, so
	 * overlapping refreshes share one. Cancelling that dialog cancels the task and finishes the
	 * activity.
	 */
	private class GetListAsyncTask extends AsyncTask<String, Integer, Double> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!progressDialog.isShowing()) {
				progressDialog = ProgressDialog.show(getActivity(), "",
						"Loading......");
				progressDialog.setCancelable(true);
				progressDialog.setOnCancelListener(new OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {

						// stop AsyncTask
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
			// No result is produced; success is signalled by GetList posting mUpdateResults, and
			// failure by isException.
			return null;

		}

		@Override
		protected void onPostExecute(Double result) {
			// When mHandler is on the main looper, mUpdateResults is queued before onPostExecute.
			// A true value left from an earlier failure is therefore already cleared when a later
			// load succeeds.
			if (isException) {
				ToastHelper.makeCrouton(context,
						"A network error occurred, please try again later!",
						Toast.LENGTH_SHORT);
				// INVISIBLE keeps the layout space of both views, while the channel task uses GONE
				// and removes them.
				list.setVisibility(View.INVISIBLE);
				Nodata.setVisibility(View.INVISIBLE);

			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}
	}

	/**
	 * Same lifecycle as GetListAsyncTask, except that it calls GetFavChannelList and hides the
	 * views with GONE on failure.
	 */
	private class GetFavChannelListAsyncTask extends
			AsyncTask<String, Integer, Double> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!progressDialog.isShowing()) {
				progressDialog = ProgressDialog.show(getActivity(), "",
						"Loading......");
				progressDialog.setCancelable(true);
				progressDialog.setOnCancelListener(new OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {

						// stop AsyncTask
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
			return null;

		}

		@Override
		protected void onPostExecute(Double result) {
			if (isException) {
				ToastHelper.makeCrouton(context,
						"A network error occurred, please try again later!",
						Toast.LENGTH_SHORT);

				list.setVisibility(View.GONE);
				Nodata.setVisibility(View.GONE);
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}
	}

	/**
	 * Posted by the worker methods so that updateResultsInUi runs on mHandler's thread.
	 */
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUi();
		}
	};

	/**
	 * A new adapter is created from rows for the current mode, with null as its first argument, on
	 * every update. The click listener is attached again each time.
	 */
	private void updateResultsInUi() {
		try {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			MainList = buildListForSimpleAdapter();

			adapter = new FavoriteprogrammchannelAdapter(null, MainList,
					getActivity(), clickInt);
			list.setAdapter(adapter);
		} catch (Exception e) {
			try {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				e.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
				return;
			}
		}
		try {
			list.setOnItemClickListener(new ItemClickedListener());

			// restoring previous ListView state
			try {
				// favstate is saved by an item click before the detail screen opens, so a reload
				// after returning restores the previous scroll position. It is cleared afterwards
				// so that later refreshes start at the top.
				if (WellaRiaConstant.favstate != null) {
					list.onRestoreInstanceState(WellaRiaConstant.favstate);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			WellaRiaConstant.favstate = null;

			// Cleared here so that a failure from an earlier load does not make the next
			// onPostExecute show the error toast.
			isException = false;

			// Each mode checks its own count: an empty result shows the no-data text with the
			// matching message that the refresh method set.
			if (clickInt == 0) {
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
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		getActivity().finish();
	}

	/**
	 * position indexes the static arrays directly; it matches the row because rows are built from
	 * those arrays in the same order.
	 */
	private class ItemClickedListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				final int position, long id) {
			// Saved on the UI thread before the worker thread starts, because the worker stores it
			// in favstate for updateResultsInUi to restore.
			final Parcelable listState = list.onSaveInstanceState();
			if (clickInt == 0) {
				if (!progressDialog.isShowing()) {
					progressDialog = ProgressDialog.show(getActivity(), "",
							"Loading...");
					progressDialog.setCancelable(true);
					progressDialog.setOnCancelListener(new OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {

							// stop AsyncTask
							if (WOITask != null
									&& WOITask.getStatus() != Status.FINISHED) {
								WOITask.cancel(true);
								Log.i("WOITask", "Async Task Cancled");
							}
							getActivity().finish();
						}
					});
				}
				// The detail activity is started from a plain background thread; any exception
				// there is only logged.
				new Thread() {
					@Override
					public void run() {
						try {
							// The detail screen takes its input from these WellaRiaConstant
							// fields, so they are set before the activity starts.
							WellaRiaConstant.EXPLORE_SCHEDULE_ID = scheduleId[position];
							WellaRiaConstant.Prog_Id = programId[position];
							WellaRiaConstant.ChannelID = channelid[position];
							WellaRiaConstant.StartTime = starttime[position];
							WellaRiaConstant.FavProgORFavChannel = "True";

							// save index and top position

							WellaRiaConstant.favstate = listState;

							Intent in = new Intent(getActivity(),
									UnscheduledProgramDetail.class);
							startActivity(in);
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			} else if (clickInt == 1) {
				if (!progressDialog.isShowing()) {
					progressDialog = ProgressDialog.show(getActivity(), "",
							"Loading...");
					progressDialog.setCancelable(true);
					progressDialog.setOnCancelListener(new OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {

							// stop AsyncTask
							if (WOITask != null
									&& WOITask.getStatus() != Status.FINISHED) {
								WOITask.cancel(true);
								Log.i("WOITask", "Async Task Cancled");
							}

							getActivity().finish();
						}
					});
				}
				// Channel rows pass the display name, channelid and id fields; scheduleString is
				// cleared before SummaryChannel starts.
				new Thread() {
					@Override
					public void run() {
						try {
							WellaRiaConstant.ChannelDisplayName = favChannelDisplay_Name[position];
							WellaRiaConstant.RegionalchannelId = favChannel_Id[position];
							WellaRiaConstant.ChannelName = favChannel_Name[position];

							WellaRiaConstant.favstate = listState;
							WellaRiaConstant.scheduleString = null;

							Intent in = new Intent(getActivity(),
									SummaryChannel.class);
							startActivity(in);
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
		}
	}

	@Override
	public void fragmentBecameVisible() {

		network = WellaRiaConstant.isNetWorkAvailable(context);

		clickInt = 1;
		refreshFavChanData();
	}
}
