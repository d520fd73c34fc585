/*
 * Loads the premiere programme list for the user's head end in the background and shows it in a
 * list, opening a detail screen when a row is tapped. A load starts from fragmentBecameVisible,
 * executeLoad or the reload button, and all of them go through executeReload, which needs network
 * access and otherwise finishes the host activity. GetNewShowsAsyncTask clears the list, shows a
 * cancelable progress dialog and runs GetNewShows off the main thread. GetNewShows parses the JSON
 * into PremiersProgList and the static numberOfItem, then posts updateResultsInUiNewShows through
 * mHandler to bind the adapter and toggle the empty-state views. Failures set isException, which
 * onPostExecute turns into an error message; while the view exists the fragment also replaces the
 * process-wide uncaught exception handler.
 */
package com.wellaria.today;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.wellaria.adapterlist.PlayingTodayAdapter;
import com.wellaria.adapterlist.programNpreamAdapter;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.EditorspickforheadendRoot;
import com.wellaria.gson.PremieresProgramRoot;
import com.wellaria.gson.Programme;
import com.wellaria.helper.LoadFragmentInterface;
import com.wellaria.helper.ToastHelper;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewShows extends Fragment implements View.OnClickListener, DialogInterface.OnCancelListener, LoadFragmentInterface {
	protected static final String TAG = null;
	public static int clickInt = 0;
	private BaseAdapter tempAdp;
	protected EditorspickforheadendRoot editorPickOBJ;
	protected com.wellaria.gson.PremieresProgramRoot premierProgOBJ;
	private AsyncTask<String, Integer, Double> WOITask;
	/**
	 * Static row count from the last parse, shared by every instance; 0 selects the no_data view
	 * in updateResultsInUiNewShows.
	 */
	public static int numberOfItem = 0;
	/**
	 * Set by GetNewShows on any failure and cleared only by the two update methods; onPostExecute
	 * reads it to decide whether to show the error message.
	 */
	boolean isException = false;
	private ProgressDialog progressDialog;
	NewShows activity;
	private Button reloadButton;
	/**
	 * Created with the fragment, so it runs posted runnables on the thread that constructed it;
	 * GetNewShows uses it to hand results from the background thread to the UI.
	 */
	final Handler mHandler = new Handler();
	private List<Programme> ProgList;

	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUi();
		}
	};

	final Runnable mUpdateResultsNewShows = new Runnable() {
		public void run() {
			updateResultsInUiNewShows();
		}
	};
	private String languageList;
	private String userId;
	private boolean boolFilterFlag = false;
	private RelativeLayout no_data_filter;

	Menu mainMenu;

	SubMenu subMenu;
	MenuItem subMenu1Item;

	/**
	 * Holds the default handler that was in place before onCreateView installed handler; it is
	 * restored in onDestroyView and used as a fallback when no activity is attached.
	 */
	public Thread.UncaughtExceptionHandler androidDefaultUEH;
	ActionBar actionBar;

	@Override
	@SuppressLint("NewApi")
	public void onResume() {
		super.onResume();

		// Replaces the user id read from preferences in onCreateView; if this is null, GetNewShows
		// throws NullPointerException on its first check and the load is reported as failed.
		userId = WellaRiaConstant.USERId;

		// The first resume after a login consumes the flag and drops the saved language selection.
		if (WellaRiaConstant.isUserFirstLogIn == true) {
			WellaRiaConstant.isUserFirstLogIn = false;
			WellaRiaConstant.finalLanguagelist = null;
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

	@Override
	public void onDetach() {
		
		super.onDetach();
	}

	Context context;

	/**
	 * Swaps in an empty adapter of the same type so the old rows vanish while loading; if there is
	 * no adapter yet, or it is of another type, both instanceof checks fail and nothing changes.
	 */
	private void clearListView() {
		try {

			if (listOurPicks.getAdapter() instanceof PlayingTodayAdapter) {

				tempAdp = new PlayingTodayAdapter(getActivity(),
						new ArrayList<com.wellaria.gson.Programme>(),
						getActivity());
				listOurPicks.setAdapter(tempAdp);
				tempAdp.notifyDataSetInvalidated();
			} else if (listOurPicks.getAdapter() instanceof programNpreamAdapter) {

				tempAdp = new programNpreamAdapter(getActivity(),
						new ArrayList<com.wellaria.gson.Programme>(),
						getActivity());
				listOurPicks.setAdapter(tempAdp);
				tempAdp.notifyDataSetInvalidated();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs inside doInBackground, so it must not touch views directly; results reach the UI only
	 * through the posted runnable.
	 */
	private void GetNewShows() {
		String premierProgURL;

		try {
			Gson gson = new Gson();
			if (userId.equalsIgnoreCase(""))
				userId = "0";

			// Fills the head end into the resource URL template and then appends the UTC offset;
			// for example, an offset of 330 gives a URL ending in ";utcoffsetinmin=330".
			premierProgURL = getResources()
					.getString(R.string.fetchPremieresProgram).replaceAll(
							"replaceHeadEndId",
							WellaRiaConstant.initHeadEndPrefrences(context));
			premierProgURL += ";utcoffsetinmin="
					+ WellaRiaConstant.utcOffset;

			// cached for 15 minutes
			String streamEdPick = WellaRiaConstant.getStream(
					premierProgURL, context, WellaRiaConstant.NewShowsCache);

			// An empty or missing response counts as zero items rather than a failure, so the
			// update still runs and shows no_data.
			if (streamEdPick == null || streamEdPick.equals("")) {
				numberOfItem = 0;
			} else {
				premierProgOBJ = gson
						.fromJson(
								streamEdPick,
								com.wellaria.gson.PremieresProgramRoot.class);
				// A response without a premierprograms section also yields zero items.
				if (premierProgOBJ.premierprograms != null) {
					PremiersProgList = premierProgOBJ.premierprograms.programme;
					numberOfItem = premierProgOBJ.premierprograms.programme
							.size();
				} else {
					numberOfItem = 0;
				}
			}
			mHandler.post(mUpdateResultsNewShows);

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

	public void onBackPressed() {
		// Clears isFromStart before closing the host activity.
		WellaRiaConstant.isFromStart = false;
		getActivity().finish();
	}

	ImageView homeButton;
	ListView listOurPicks;
	private String langs;
	TextView no_data;

	PlayingTodayAdapter adapter;
	private List<Programme> PremiersProgList;
	programNpreamAdapter adapterNewShows;
	Boolean network;

	public View onCreateView(LayoutInflater inflator, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflator.inflate(R.layout.ourpicks_listmain, container, false);
		// Saves the current default handler before installing this fragment's own, so
		// onDestroyView can put it back.
		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(handler);
		context = getActivity();
		// Preferences supply the initial user id, defaulting to "0", until onResume overrides it.
		userId = getActivity().getSharedPreferences("USER_DETAIL",
				Context.MODE_PRIVATE).getString("USERID", "0");
		no_data = (TextView) v.findViewById(R.id.no_data);
		no_data_filter = (RelativeLayout) v.findViewById(R.id.no_data_filter);

		reloadButton = (Button) v.findViewById(R.id.btn);
		reloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resets the language filter through setClearHash, starting from the saved
				// selection or, when there is none, from the preference languages. It then
				// restores the filter-off icon before reloading.
				WellaRiaConstant.finalLanguagelist = WellaRiaConstant
						.setClearHash(
								WellaRiaConstant.finalLanguagelist != null ? WellaRiaConstant.finalLanguagelist
										: WellaRiaConstant
												.getLanguagesArr(WellaRiaConstant
														.getPrefrencesLanguages(getActivity())));
				if (mainMenu != null)
					mainMenu.findItem(WellaRiaConstant.ACTION_FILTER).setIcon(
							getResources().getDrawable(R.drawable.filteroff));
				executeReload();
			}

		});

		activity = this;
		listOurPicks = (ListView) v.findViewById(R.id.listourpicks);
		no_data = (TextView) v.findViewById(R.id.no_data);
		no_data.setVisibility(View.GONE);

		return v;

	}

	public void executeReload() {

		if (WellaRiaConstant.isNetWorkAvailable(getActivity())) {

			// clickInt is static and shared by every instance. Value 1 makes list clicks open the
			// tapped new show.
			clickInt = 1;
			listOurPicks.setVisibility(View.VISIBLE);
			no_data.setVisibility(View.INVISIBLE);
			no_data_filter.setVisibility(View.INVISIBLE);

			// doInBackground ignores the empty-string argument; the task reference is kept in
			// WOITask.
			WOITask = new GetNewShowsAsyncTask().execute("");
		} else {
			showNetworkError();

		}
	}

	/**
	 * Performs the same network check as executeReload, which repeats it before loading.
	 */
	public void executeLoad() {
		if (WellaRiaConstant.isNetWorkAvailable(getActivity())) {

			executeReload();
		} else {
			showNetworkError();

		}
	}
	

	@Override
	public void onDestroyView() {
		// Restores the previous handler only if ours is still the default, so a handler installed
		// later by other code is left in place.
		if (Thread.getDefaultUncaughtExceptionHandler() == handler) {
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Clears the shared login flag and language selection when the fragment is destroyed.
		WellaRiaConstant.isUserFirstLogIn = false;
		WellaRiaConstant.finalLanguagelist = null;

	}

	/**
	 * Restarts the app at the home page after an uncaught exception.
	 */
	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {

		// Logs the error, then restarts at Homepage with NO_HISTORY and CLEAR_TOP when an activity
		// is attached, or otherwise defers to the saved default handler. The process is killed in
		// both cases.
		public void uncaughtException(Thread thread, Throwable ex) {
			Log.e("TestApplication", "Uncaught exception is: ", ex);

			android.app.Activity host = getActivity();
			if (host != null) {
				Intent intent = new Intent(host, Homepage.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				host.startActivity(intent);
				host.finish();
			} else if (androidDefaultUEH != null) {
				androidDefaultUEH.uncaughtException(thread, ex);
			}
			android.os.Process.killProcess(android.os.Process.myPid());

		}
	};

	/**
	 * Message code 404 dismisses the progress dialog and shows an alert whose Ok button or back
	 * key finishes the activity. The key listener returns true, consuming every key while the
	 * alert is open.
	 */
	private final Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 404) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				new AlertDialog.Builder(getActivity())
						.setTitle("Attention")
						.setMessage("A Network error has occured. Please try after some time!")
						.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								getActivity().finish();
							}
						}).show().setOnKeyListener(new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
								if (keyCode == KeyEvent.KEYCODE_BACK) {
									getActivity().finish();
								}
								return true;
							}
						});
			}
		}
	};

	private class GetNewShowsAsyncTask extends
			AsyncTask<String, Integer, Double> {

		/**
		 * Runs on the UI thread before the fetch. Cancelling the dialog finishes the activity but
		 * does not cancel the task, so the fetch keeps running.
		 */
		protected void onPreExecute() {

			super.onPreExecute();
			clearListView();
			progressDialog = ProgressDialog.show(getActivity(), "", "Loading......");
			progressDialog.setCancelable(true);

			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					getActivity().finish();
				}
			});

		}

		/**
		 * The result is always null; data reaches the UI through mHandler instead.
		 */
		protected Double doInBackground(String... params) {

			GetNewShows();

			return null;
		}

		/**
		 * Handles only failure, showing a crouton and hiding the list and both empty-state views;
		 * a successful load is rendered by the posted runnable.
		 */
		protected void onPostExecute(Double result) {

			if (isException) {
				ToastHelper
						.makeCrouton(context,
								"A network error occurred, please try again later!",
								0);

				listOurPicks.setVisibility(View.GONE);
				no_data.setVisibility(View.GONE);
				no_data_filter.setVisibility(View.GONE);
			}

		}

		protected void onProgressUpdate(Integer... progress) {
		}

	}

	/**
	 * Used when the network check fails: it shows a toast and closes the host activity.
	 */
	private void showNetworkError() {

		ToastHelper.makeToast(getActivity(), "Please connect to Internet", 0);
		getActivity().finish();

	}

	/**
	 * Binds ProgList with PlayingTodayAdapter when numberOfItem is positive. When boolFilterFlag
	 * is set, no_data_filter is shown regardless of the count; otherwise the count decides between
	 * the list and the empty state.
	 */
	private void updateResultsInUi() {

		try {

			if (progressDialog.isShowing())
				progressDialog.dismiss();
			if (numberOfItem > 0) {
				adapter = new PlayingTodayAdapter(getActivity(), ProgList,
						getActivity());
				listOurPicks.setAdapter(adapter);
			}

		} catch (Exception e) {
			// A failure while building or binding the adapter is treated as an empty result.
			numberOfItem = 0;
			e.printStackTrace();

		}

		try {

			if (numberOfItem == 0 && boolFilterFlag == false) {

				listOurPicks.setVisibility(View.INVISIBLE);
				no_data.setVisibility(View.VISIBLE);
				no_data.setVisibility(View.INVISIBLE);

			} else if (boolFilterFlag == true) {
				listOurPicks.setVisibility(View.INVISIBLE);
				no_data.setVisibility(View.INVISIBLE);
				no_data_filter.setVisibility(View.VISIBLE);

			} else {
				listOurPicks.setVisibility(View.VISIBLE);
				no_data.setVisibility(View.INVISIBLE);
				no_data_filter.setVisibility(View.INVISIBLE);
			}

			isException = false;
			listOurPicks.setOnItemClickListener(new ItemClickedListener());
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Dismisses the dialog and binds PremiersProgList when numberOfItem is positive, then shows
	 * either the list or no_data and reinstalls the click listener.
	 */
	private void updateResultsInUiNewShows() {

		try {

			if (progressDialog.isShowing())
				progressDialog.dismiss();
			if (numberOfItem > 0) {
				adapterNewShows = new programNpreamAdapter(getActivity(),
						PremiersProgList, getActivity());
				listOurPicks.setAdapter(adapterNewShows);
			}

		} catch (Exception e) {
			// Falling back to 0 makes the next block show no_data instead of a stale or empty
			// list.
			numberOfItem = 0;
			e.printStackTrace();

		}

		try {

			if (numberOfItem == 0) {
				listOurPicks.setVisibility(View.INVISIBLE);
				no_data.setVisibility(View.VISIBLE);
				no_data_filter.setVisibility(View.INVISIBLE);
			} else {
				listOurPicks.setVisibility(View.VISIBLE);
				no_data.setVisibility(View.INVISIBLE);
				no_data_filter.setVisibility(View.INVISIBLE);
			}

			// Clearing the flag here lets a successful load follow an earlier failed one without a
			// stale error.
			isException = false;
			listOurPicks.setOnItemClickListener(new ItemClickedListener());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Click listener for the list view items.
	 */
	private class ItemClickedListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> a, View v, int position, long id) {
			// Only clickInt 1, set by executeReload, opens a programme; other values ignore taps.
			// Positions index PremiersProgList, so the list must be showing that data.
			switch (clickInt) {
			case 1:

				try {
					// Copies the tapped programme's name, schedule id, programme id, channel id
					// and start time into WellaRiaConstant statics before starting
					// UnscheduledProgramDetail. An index or null error is printed and no screen
					// opens.
					WellaRiaConstant.ExploreProgramNameTrim = PremiersProgList
							.get(position).programmename;
					WellaRiaConstant.EXPLORE_SCHEDULE_ID = PremiersProgList
							.get(position).scheduleid;
					WellaRiaConstant.Prog_Id = PremiersProgList
							.get(position).programid;
					WellaRiaConstant.ChannelID = PremiersProgList
							.get(position).channelid;
					WellaRiaConstant.StartTime = PremiersProgList
							.get(position).starttime;

					Intent schedulePlayingTodayIntent = new Intent(
							getActivity(), UnscheduledProgramDetail.class);
					startActivity(schedulePlayingTodayIntent);

				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			default:
				break;
			}

		}
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		// Cancelling any dialog that uses this fragment as its cancel listener finishes the host
		// activity.
		getActivity().finish();

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Joins the keys whose value is true with commas, in HashMap iteration order, which is
	 * unspecified: {en=true, fr=false, de=true} yields "en,de" or "de,en". An empty map, or one
	 * with no true values, gives "", and the result is also stored in langs. A null value throws
	 * NullPointerException.
	 */
	public String getKeysArray(HashMap<String, Boolean> hashVal) {

		String keys[] = new String[hashVal.size()];
		String vals[] = new String[hashVal.size()];

		langs = "";
		int i = 0;
		for (Map.Entry<String, Boolean> me : hashVal.entrySet()) {
			keys[i] = me.getKey().toString();
			vals[i] = me.getValue().toString();
			if (vals[i].equalsIgnoreCase("true")) {

				if (langs.equalsIgnoreCase(""))
					langs = keys[i];
				else
					langs += "," + keys[i];

			}
			i++;

		}

		return langs;
	}

	@Override
	public void fragmentBecameVisible() {

		// Reloads every time the host reports the page as visible, or closes the activity when
		// offline.
		if (WellaRiaConstant.isNetWorkAvailable(getActivity())) {

			executeReload();
		} else {
			showNetworkError();

		}

	}

}
