/*
 * Fetches a list of editor-picked programmes from a remote JSON feed on a background task and
 * shows them in a ListView, or in one of two empty-state views. Loads start from onCreateView,
 * onResume, fragmentBecameVisible, executeLoad and executeReload. GetEditorsPicksAsyncTask clears
 * the list and shows a progress dialog, then GetEditorsPicks parses the response with Gson into
 * shared fields (ProgList, numberOfItem, boolFilterFlag, editorPickOBJ) and posts
 * updateResultsInUi to the UI thread. Tapping a row copies that programme's fields into static
 * WellaRiaConstant values and opens UnscheduledProgramDetail. While the view exists, the fragment
 * also replaces the process-wide uncaught exception handler and restores it in onDestroy.
 */
package com.wellaria.today;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.Toast;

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

/**
 * The ListView shows whatever the last fetch produced; fields such as numberOfItem, ProgList and
 * isException are written during background work and read by UI-thread callbacks posted through
 * mHandler.
 */
public class EditorsPicks extends Fragment implements View.OnClickListener,
		DialogInterface.OnCancelListener, LoadFragmentInterface {
	ListView listOurPicks;

	/**
	 * Holds the empty adapter that clearListView installs, so the list keeps the same adapter
	 * class while a load is running.
	 */
	private BaseAdapter tempAdp;
	protected static final String TAG = null;
	TextView no_data;
	private RelativeLayout no_data_filter;
	private String langs;
	ActionBar actionBar;
	SubMenu subMenu;
	MenuItem subMenu1Item;
	Menu mainMenu;
	Context context;
	private Button reloadButton;
	PlayingTodayAdapter adapter;
	/**
	 * Static, so every instance of this fragment shares it; each fetch overwrites it, and
	 * updateResultsInUi reads it to decide whether to bind an adapter and which view to show.
	 */
	public static int numberOfItem;
	private ProgressDialog progressDialog;
	private List<Programme> PremiersProgList;
	programNpreamAdapter adapterNewShows;
	private AsyncTask<String, Integer, Double> WOITask;
	private List<Programme> ProgList;
	EditorsPicks activity;
	/**
	 * Row clicks open the detail screen only while this static value is 0.
	 */
	public static int clickInt;
	protected EditorspickforheadendRoot editorPickOBJ;

	private String userId;

	ImageView homeButton;
	Boolean network;
	public reloadActionRefresh onActoinRefresh;
	/**
	 * A reload runs when isUserFirstLogIn is set or isFromStart is false. Both flags are then set
	 * to false, so the condition stays true on later resumes unless other code sets isFromStart
	 * back to true. Clearing finalLanguagelist makes the reload button rebuild it from the
	 * preferred languages.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		super.onResume();
		userId = WellaRiaConstant.USERId;

		if (WellaRiaConstant.isUserFirstLogIn
				|| !WellaRiaConstant.isFromStart) {
			WellaRiaConstant.isUserFirstLogIn = false;
			WellaRiaConstant.isFromStart = false;
			WellaRiaConstant.finalLanguagelist = null;

			if (WellaRiaConstant.isNetWorkAvailable(getActivity())) {
				WOITask = new GetEditorsPicksAsyncTask()
						.execute(WellaRiaConstant
								.getPrefrencesLanguages(getActivity()));

			} else {
				showNetworkError();
			}

		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	public EditorsPicks() {
	}

	/**
	 * Keeps the handler that was the default before onCreateView, so that onDestroy can put it
	 * back.
	 */
	public Thread.UncaughtExceptionHandler androidDefaultUEH;
	/**
	 * Set to true when a background fetch throws, and read by onPostExecute; only a completed UI
	 * update resets it to false.
	 */
	boolean isException = false;
	/**
	 * A Handler built with no arguments binds to the Looper of the thread that creates the
	 * fragment, normally the main thread, so runnables posted from doInBackground can touch views.
	 */
	final Handler mHandler = new Handler();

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
	private boolean boolFilterFlag = false;
	private String languageList;



	/**
	 * Logs the throwable, opens Homepage with NO_HISTORY and CLEAR_TOP, finishes the current
	 * activity and then kills the whole process. onCreateView installs it as the default handler
	 * for every thread.
	 */
	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
		public void uncaughtException(Thread thread, Throwable e) {
			Log.e("TestApplication", "Uncaught exception is: ", e);
			Intent myIntent = new Intent(getActivity(), Homepage.class);
			myIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(myIntent);
			getActivity().finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	};

	// Shows a network error dialog for message 404; OK or Back closes the activity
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
						}).show()
						.setOnKeyListener(new DialogInterface.OnKeyListener() {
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

	/**
	 * "Yes" is wired to the negative button and refetches with an empty language list. "No" is
	 * wired to the neutral button; it only clears boolFilterFlag and shows the list again.
	 */
	private void showFilterPopUp() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(true);
		builder.setTitle("WhatsOnIndia");
		builder.setMessage("No programs found for your preferred languages. Reload programs without language filter");
		builder.setInverseBackgroundForced(true);
		builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (WellaRiaConstant.isNetWorkAvailable(getActivity())) {
					WOITask = new GetEditorsPicksAsyncTask().execute("");
				} else {
					showNetworkError();
				}
			}
		});
		builder.setNeutralButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				boolFilterFlag = false;
				listOurPicks.setVisibility(View.VISIBLE);
				no_data.setVisibility(View.INVISIBLE);
				no_data_filter.setVisibility(View.INVISIBLE);
			}
		});
		builder.create().show();

	}
	/**
	 * Swaps in a new empty adapter of the same class as the current one, so old rows disappear
	 * while a fetch runs. If the list has no adapter yet, as on the first load, neither branch
	 * matches and nothing changes. Errors are only logged.
	 */
	private void clearListView() {
		// clean up ListView
		try {
			if (listOurPicks.getAdapter() instanceof PlayingTodayAdapter) {
				tempAdp = new PlayingTodayAdapter(getActivity(),
						new ArrayList<Programme>(), getActivity());
				listOurPicks.setAdapter(tempAdp);
				tempAdp.notifyDataSetInvalidated();
			} else if (listOurPicks.getAdapter() instanceof programNpreamAdapter) {
				tempAdp = new programNpreamAdapter(getActivity(),
						new ArrayList<Programme>(), getActivity());
				listOurPicks.setAdapter(tempAdp);
				tempAdp.notifyDataSetInvalidated();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * Mirrors GetEditorsPicksAsyncTask but loads premieres through GetNewShows and ignores its
	 * parameters; the result is shown by updateResultsInUiNewShows.
	 */
	private class GetNewShowsAsyncTask extends AsyncTask<String, Integer, Double> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			clearListView();
			// The dialog is cancelable, and cancelling it finishes the host activity instead of
			// just stopping the load.
			progressDialog = ProgressDialog.show(getActivity(), "",
					"Loading......");
			progressDialog.setCancelable(true);
			progressDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {

							getActivity().finish();

						}
					});
		}

		@Override
		protected Double doInBackground(String... params) {
			GetNewShows();
			return null;
		}

		protected void onProgressUpdate(Integer... progress) {

		}

		protected void onPostExecute(Double result) {
			if (isException) {
				ToastHelper.makeCrouton(
						context,
						"A network error occurred, please try again later!",
						0);
				listOurPicks.setVisibility(View.GONE);
				no_data.setVisibility(View.GONE);
				no_data_filter.setVisibility(View.GONE);
			}

		}

	}


	private class GetEditorsPicksAsyncTask extends
			AsyncTask<String, Integer, Double> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			clearListView();
			// Dismisses a dialog left by an earlier load, so that starting a new load does not
			// leave a second dialog on screen.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = ProgressDialog.show(getActivity(), "",
					"Loading......");
			progressDialog.setCancelable(true);
			progressDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
                            getActivity().finish();

						}
					});
		}

		@Override
		protected Double doInBackground(String... params) {
			GetEditorsPicks(params[0]);
			return null;
		}

		protected void onProgressUpdate(Integer... progress) {

		}

		/**
		 * When the fetch succeeds, the UI update has already been posted from the background
		 * thread, so this only handles the failure case. It hides all three views and shows the
		 * error message.
		 */
		protected void onPostExecute(Double result) {
			if (isException) {
				ToastHelper.makeCrouton(
						context,
						"A network error occurred, please try again later!",
						0);
				listOurPicks.setVisibility(View.GONE);
				no_data.setVisibility(View.GONE);
				no_data_filter.setVisibility(View.GONE);
			}

		}

	}


	/**
	 * Builds the request from the fetchEditorPick resource plus userid, languagelist and a
	 * semicolon-separated context string that carries the head-end id and the UTC offset, and
	 * reads it with getStream using EditorsPicksCache. An empty userId is sent as "0". Three
	 * outcomes follow: a non-empty programme list sets ProgList and the count (12 programmes give
	 * numberOfItem 12); a missing EditorsPickForLanguageFiltration gives count 0 with
	 * boolFilterFlag true; an empty list gives count 0 only.
	 */
	private void GetEditorsPicks(String lList) {
		try {
			Gson gson = new Gson();
			if (userId.equalsIgnoreCase("")) {
				userId = "0";
			}
			String json = WellaRiaConstant
					.getStream(
							getResources().getString(
									R.string.fetchEditorPick)
									+ "&userid=" + userId
									+ "&languagelist="+lList 
									+ "&context=applicationName=androidapp;outdatetimeformat=s;sortfield=replacesortfield;headendid="
									+ WellaRiaConstant
											.initHeadEndPrefrences(context)
									+ ";utcoffsetinmin="
									+ WellaRiaConstant.utcOffset
									+ ";msisdn=0;custid=0;programmeimagedimension=replaceprogimgdim;channelimagedimension=replacechanimgdim",
							context, WellaRiaConstant.EditorsPicksCache);

			// An empty response is treated as zero items and is not parsed.
			if (!json.equals("")) {
				editorPickOBJ = gson.fromJson(json,
						EditorspickforheadendRoot.class);
				if (editorPickOBJ.EditorsPickForLanguageFiltration != null
						&& editorPickOBJ.EditorsPickForLanguageFiltration.programme != null
						&& editorPickOBJ.EditorsPickForLanguageFiltration.programme
								.size() > 0) {
					ProgList = editorPickOBJ.EditorsPickForLanguageFiltration.programme;
					numberOfItem = editorPickOBJ.EditorsPickForLanguageFiltration.programme
							.size();
				} else if (editorPickOBJ.EditorsPickForLanguageFiltration == null) {
					numberOfItem = 0;
					boolFilterFlag = true;
				} else {
					numberOfItem = 0;
				}
			} else {
				numberOfItem = 0;
			}
			// Posting moves the view work onto the UI thread. If anything above throws, this post
			// is skipped, so the catch block closes the dialog itself and flags the error for
			// onPostExecute.
			mHandler.post(mUpdateResults);
		} catch (Exception ae) {
			ae.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		}
	}
	/**
	 * Substitutes the head-end id for the replaceHeadEndId placeholder in fetchPremieresProgram
	 * and reads the response with NewShowsCache. It fills PremiersProgList and numberOfItem and
	 * then posts mUpdateResultsNewShows. userId is normalised to "0" here but does not appear in
	 * this request.
	 */
	private void GetNewShows() {
		try {
			Gson gson = new Gson();
			
			if (userId.equalsIgnoreCase("")) {
				userId = "0";
			}
			String json = WellaRiaConstant.getStream(getResources()
					.getString(R.string.fetchPremieresProgram).replaceAll(
							"replaceHeadEndId",
							WellaRiaConstant.initHeadEndPrefrences(context)),
					context, WellaRiaConstant.NewShowsCache);

			if (json == null || json.equals("")) {
				numberOfItem = 0;
			} else {

				premierProgOBJ = gson.fromJson(json, PremieresProgramRoot.class);

				if (premierProgOBJ.premierprograms != null) {
					PremiersProgList = premierProgOBJ.premierprograms.programme;
					numberOfItem = premierProgOBJ.premierprograms.programme
							.size();
				} else {
					numberOfItem = 0;
				}
			}
			mHandler.post(mUpdateResultsNewShows);

		} catch (Exception ae) {
			ae.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		}
	}

	/**
	 * Fragment has no such callback, so this runs only when called directly. It clears isFromStart
	 * and finishes the activity.
	 */
	public void onBackPressed() {
		WellaRiaConstant.isFromStart = false;
		getActivity().finish();
	}

	protected PremieresProgramRoot premierProgOBJ;

	/**
	 * Must complete before any load's results arrive, because every view field used by
	 * updateResultsInUi is assigned here. It ends by starting the first fetch with the preferred
	 * languages, or by finishing the activity when offline.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ourpicks_listmain, container,
				false);
		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		// route uncaught exceptions of any thread to the handler above
		Thread.setDefaultUncaughtExceptionHandler(handler);
		context = getActivity();
		// This value is later overwritten by WellaRiaConstant.USERId in onResume.
		userId = getActivity().getSharedPreferences("USER_DETAIL",
				Context.MODE_PRIVATE).getString("USERID", "0");

		if (WellaRiaConstant.mainMenu != null) {
			mainMenu = WellaRiaConstant.mainMenu;
		}

		no_data = (TextView) view.findViewById(R.id.no_data);
		no_data_filter = (RelativeLayout) view
				.findViewById(R.id.no_data_filter);
		reloadButton = (Button) view.findViewById(R.id.btn);
		reloadButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resets the language selection first: it passes finalLanguagelist, or the array
				// built from the preferred languages when that is null, through setClearHash and
				// stores the result.
				WellaRiaConstant.finalLanguagelist = WellaRiaConstant
						.setClearHash(WellaRiaConstant.finalLanguagelist != null ? WellaRiaConstant.finalLanguagelist
								: WellaRiaConstant.getLanguagesArr(WellaRiaConstant
										.getPrefrencesLanguages(EditorsPicks.this
												.getActivity())));
				// The host activity is cast to reloadActionRefresh so it can refresh its action
				// bar before the fetch with an empty language list.
				reloadActionRefresh com = ((reloadActionRefresh) getActivity());
				if (com != null) {
					com.reloadActionBar();
				}

				executeReload("");
			}
		});
		activity = this;
		listOurPicks = (ListView) view.findViewById(R.id.listourpicks);
		no_data = (TextView) view.findViewById(R.id.no_data);

		no_data.setVisibility(View.GONE);
		if (WellaRiaConstant.isNetWorkAvailable(getActivity())) {
			WOITask = new GetEditorsPicksAsyncTask()
					.execute(WellaRiaConstant
							.getPrefrencesLanguages(getActivity()));

		} else {
			showNetworkError();
		}

		return view;
	}
	/**
	 * Clears boolFilterFlag before fetching, because GetEditorsPicks only ever sets it to true.
	 * Without this reset, an earlier filtered-empty result would keep showing no_data_filter even
	 * after a successful load.
	 */
	public void executeReload(String language) {
		if (WellaRiaConstant.isNetWorkAvailable(getActivity())) {
			boolFilterFlag = false;
			WOITask = new GetEditorsPicksAsyncTask().execute(language);
		} else {
			showNetworkError();
		}

	}
	/**
	 * Same as the load in onCreateView: it uses the stored preferred languages and leaves
	 * boolFilterFlag unchanged.
	 */
	public void executeLoad() {
		if (WellaRiaConstant.isNetWorkAvailable(getActivity())) {
			WOITask = new GetEditorsPicksAsyncTask()
					.execute(WellaRiaConstant
							.getPrefrencesLanguages(getActivity()));
		} else {
			showNetworkError();
		}

	}

	

	@Override
	public void onClick(View v) {

	}

	/**
	 * The previous handler is restored only if this fragment's handler is still the default, so a
	 * handler installed later by other code is not replaced. The shared login flag and the
	 * language selection are cleared as well.
	 */
	@Override
	public void onDestroy() {

		super.onDestroy();
		if (Thread.getDefaultUncaughtExceptionHandler() == handler) {
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
		}
		WellaRiaConstant.isUserFirstLogIn = false;
		WellaRiaConstant.finalLanguagelist = null;
	}

	/**
	 * Shows the message and then finishes the host activity, so a failure while showing premieres
	 * closes the screen.
	 */
	private void showErrorPopup() {

		ToastHelper.makeToast(getActivity(),
				"Unable to fetch data. Please try again later!", 1);
		getActivity().finish();
	}

	/**
	 * Every offline path in this fragment goes through here, so a missing connection always closes
	 * the host activity after the toast.
	 */
	private void showNetworkError() {
		ToastHelper.makeToast(this.getActivity(),
				"Please connect to Internet", Toast.LENGTH_SHORT);
		getActivity().finish();
	}

	/**
	 * Runs on the UI thread through mUpdateResults. The adapter is replaced only when numberOfItem
	 * is above 0; otherwise the empty adapter from clearListView stays. If building the adapter
	 * throws, the count is forced to 0 so that no_data is shown.
	 */
	private void updateResultsInUi() {
		try {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (numberOfItem > 0) {
				adapter = new PlayingTodayAdapter(getActivity(), ProgList,
						getActivity());
				listOurPicks.setAdapter(adapter);
			}
						

		} catch (Exception aex) {
			numberOfItem = 0;
			aex.printStackTrace();
		}
		try {

			// boolFilterFlag is checked ahead of the count, so while it is set no_data_filter wins
			// even if items were loaded. Example: count 5 with the flag false shows the list;
			// count 0 with the flag false shows no_data.
			if (numberOfItem == 0 && !boolFilterFlag) {
				listOurPicks.setVisibility(View.INVISIBLE);
				no_data.setVisibility(View.VISIBLE);
				no_data_filter.setVisibility(View.INVISIBLE);

			} else if (boolFilterFlag) {
				listOurPicks.setVisibility(View.INVISIBLE);
				no_data.setVisibility(View.INVISIBLE);
				no_data_filter.setVisibility(View.VISIBLE);
			} else {
				listOurPicks.setVisibility(View.VISIBLE);
				no_data.setVisibility(View.INVISIBLE);
				no_data_filter.setVisibility(View.INVISIBLE);
			}
			isException = false;
			// A new listener is attached after every load, so clicks always read the latest
			// editorPickOBJ.
			listOurPicks.setOnItemClickListener(new ItemClickedListener());
		} catch (Exception aex) {
			aex.printStackTrace();
		}

	}

	/**
	 * Rows map to editorPickOBJ's programme list by position. The selection is passed through
	 * static fields of WellaRiaConstant, not Intent extras.
	 */
	private class ItemClickedListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// Rows are resolved through editorPickOBJ rather than the adapter; this works because
			// ProgList is the same programme list. Any exception, such as an out-of-range
			// position, is logged and no screen opens.
			if (EditorsPicks.clickInt == 0) {
				try {
					WellaRiaConstant.ExploreProgramNameTrim = editorPickOBJ.EditorsPickForLanguageFiltration.programme
							.get(position).programmename;
					WellaRiaConstant.EXPLORE_SCHEDULE_ID = editorPickOBJ.EditorsPickForLanguageFiltration.programme
							.get(position).scheduleid;
					WellaRiaConstant.Prog_Id = editorPickOBJ.EditorsPickForLanguageFiltration.programme
							.get(position).programid;

					WellaRiaConstant.ChannelID = editorPickOBJ.EditorsPickForLanguageFiltration.programme
							.get(position).channelid;

					WellaRiaConstant.StartTime = editorPickOBJ.EditorsPickForLanguageFiltration.programme
							.get(position).starttime;

					WellaRiaConstant.ChannelDisplayName = editorPickOBJ.EditorsPickForLanguageFiltration.programme
							.get(position).channeldisplayname;
					// The Intent carries no extras; the values set above in WellaRiaConstant are
					// the only record of the selected row.
					WellaRiaConstant.SELECTEDCLASS = "programdetails";

					Intent explore = new Intent(getActivity(),
							UnscheduledProgramDetail.class);

					startActivity(explore);
				} catch (Exception ae) {
					ae.printStackTrace();
				}
			} else {
				int clickInt = EditorsPicks.clickInt;
			}

		}
	}

	/**
	 * Works like updateResultsInUi for premieres, but has no filtered-empty case, and an exception
	 * in either block finishes the activity through showErrorPopup.
	 */
	private void updateResultsInUiNewShows() {
		try {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (numberOfItem > 0) {
				adapterNewShows = new programNpreamAdapter(getActivity(),
						PremiersProgList, getActivity());
				listOurPicks.setAdapter(adapterNewShows);
			}
						

		} catch (Exception aex) {
			numberOfItem = 0;
			showErrorPopup();
			aex.printStackTrace();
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
			isException = false;
			listOurPicks.setOnItemClickListener(new ItemClickedListener());
		} catch (Exception aex) {
			aex.printStackTrace();
			showErrorPopup();
		}

	}

	/**
	 * Implements DialogInterface.OnCancelListener: any dialog that uses this fragment as its
	 * cancel listener closes the host activity.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		getActivity().finish();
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
	 * After the search screen returns RESULT_OK, the languages marked true in finalLanguagelist
	 * are joined and fetched through executeReload, which also clears boolFilterFlag.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == WellaRiaConstant.REQUEST_CODE_SEARCH) {
			if (resultCode == Activity.RESULT_OK) {
				executeReload(getKeysArray(WellaRiaConstant.finalLanguagelist));
			}

		}

	}

	/**
	 * Joins, with commas, the keys whose value reads "true", in HashMap iteration order, and also
	 * stores the result in langs. For {Hindi=true, Tamil=false, Bengali=true} it returns the two
	 * true keys, e.g. "Hindi,Bengali", in whichever order the map yields them. An empty map or
	 * all-false values give "".
	 */
	public String getKeysArray(HashMap<String, Boolean> langhash) {
		String[] langHashKey;
		String[] langHashValue;
		langHashKey = new String[langhash.size()];
		langHashValue = new String[langhash.size()];
		int mcount = 0;
		langs = "";
		for (Map.Entry<String, Boolean> m : langhash.entrySet()) {
			langHashKey[mcount] = m.getKey().toString();
			langHashValue[mcount] = m.getValue().toString();
			if (langHashValue[mcount].equalsIgnoreCase("true")) {
				if (langs.equalsIgnoreCase("")) {
					langs = langHashKey[mcount];
				} else {
					langs = langs + "," + langHashKey[mcount];
				}
			}
			mcount++;
		}
		return langs;

	}

	/**
	 * Called through LoadFragmentInterface; every time the fragment becomes visible it refetches
	 * with the preferred languages, or finishes the activity when offline.
	 */
	@Override
	public void fragmentBecameVisible() {
		if (WellaRiaConstant.isNetWorkAvailable(getActivity())) {
			WOITask = new GetEditorsPicksAsyncTask()
					.execute(WellaRiaConstant
							.getPrefrencesLanguages(getActivity()));

		} else {
			showNetworkError();
		}
	}

}
