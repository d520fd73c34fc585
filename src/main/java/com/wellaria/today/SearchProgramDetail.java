/*
 * Runs a programme search against a remote service, lists the results, and offers autocomplete
 * suggestions to signed-in users. Each search is started by passing the same three strings to
 * GetListAsyncTask: the search text, the preferred languages or empty, and the headend id. The
 * task's worker step, GetList, parses the JSON reply into static parallel arrays sized by
 * numberOfItem, then posts mUpdateResults so updateResultsInUi builds the rows on the main thread
 * and picks the list, the no-data text or the fallback panel. State is shared through static
 * fields here and in WellaRiaConstant: the search text, the cast/director mode, the filter flags
 * and the ids handed to the next screen.
 */
package com.wellaria.today;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.whatson.myactivity.MySherlockActivity;
import com.wellaria.adapterlist.PlayingTodayAdapterNew;
import com.wellaria.adapterlist.SimpleAdapterNew;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.AutocompleteNamesRootObject;
import com.wellaria.gson.Programme;
import com.wellaria.gson.SearchprogrammeRoot;
import com.wellaria.helper.SearchFilterHelper;
import com.wellaria.helper.ToastHelper;
import com.wellaria.me.Homepage;
import com.wellaria.me.PreferenceDetail;
import com.wellaria.me.R;

import in.wptrafficanalyzer.autocompletetextviewdemo.CustomAutoCompleteTextView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchProgramDetail extends MySherlockActivity implements View.OnClickListener, DialogInterface.OnCancelListener {

	ListView list;
	public ProgressDialog progressDialog;
	public static String searchStr = "";
	/**
	 * Number of programmes from the last GetList run and the valid length of the parallel arrays
	 * below. It is 0 after an empty reply or any caught failure. Being static, it is shared by
	 * every instance of this activity, including the one the cast autocomplete relaunches.
	 */
	public static int numberOfItem;
	/**
	 * Parallel arrays indexed 0 to numberOfItem - 1, one slot per programme in reply order. They
	 * are filled by GetList and read by buildListForSimpleAdapter and ItemClickedListener, so a
	 * row's list position is also its index here.
	 */
	public static String[] prograName;
	public static String[] programImage;
	public static String[] languageProg;
	public static String[] genreProg;
	public static String[] lastliststate;
	public static String[] time;
	public static String[] channel;
	/**
	 * scheduleId, program_Id, channelid and starttime are copied into WellaRiaConstant when a row
	 * is tapped.
	 */
	public static String[] scheduleId;
	public static String[] program_Id;
	public static String[] channelid;
	public static String[] starttime;
	public static String[] channalLogo;
	public static String[] lcn;
	public static String[] filterArray;
	PlayingTodayAdapterNew adapter;
	SimpleAdapterNew adapter1;
	private ImageView filter;
	TextView Nodata;
	public static String GENREConstant;
	SubMenu subMenu;
	Menu mainMenu;
	protected List<Programme> searchList;
	/**
	 * Parsed root of the last search reply; its programme list drives every array above.
	 */
	protected SearchprogrammeRoot searchOBJ;
	HashMap<String, String> hm;
	/**
	 * Autocomplete rows, each a map with "txt" for the shown name and "flag" for an icon resource
	 * id written as a string.
	 */
	protected ArrayList<HashMap<String, String>> aList;
	AutocompleteNamesRootObject autoCompleteRootOBJ;
	CustomAutoCompleteTextView searchEdt;
	String isfilter;
	String headendid;
	String headendtype;
	String headendname;
	String userId;
	/**
	 * When true, searches send the stored headend from WellaRiaConstant.initHeadEndPrefrences
	 * instead of the default id; set by getPrefrences.
	 */
	private boolean isHeadend = false;
	ActionBar actionBar;
	/**
	 * True when the first programme of the last reply carries searchfallback "true";
	 * updateResultsInUi reads it and resets it to false.
	 */
	Boolean isfallbackPrograms;
	ImageView searchBtnTxt;
	ImageView homeButton;
	Button back_btn;
	EditText searchBoxEdit;
	Button searchBoxBtn;
	Button searchBoxCancel;
	SharedPreferences headenduserIdPref;
	SharedPreferences userIdPref;
	Button butPreferences;
	RelativeLayout rlnoChannels;
	RelativeLayout rlMain;
	TextView titlehead;
	SearchProgramDetail activity;
	Boolean network;
	Context context;
	/**
	 * Rows for the results adapter, rebuilt from the parallel arrays on each update.
	 */
	List<ListFields> MainList = new ArrayList<ListFields>();
	TextView txtviewnochannels;
	/**
	 * Set when the fallback panel is shown, so that the next onResume reruns the search; cleared
	 * once a normal result is shown.
	 */
	Boolean isNoProgram = false;
	/**
	 * Goes false while the fallback panel is shown; the next update then shows the no-data text
	 * first and sets it back to true.
	 */
	public boolean islistvisible = true;
	/**
	 * When true, searches send the preferred languages; otherwise the language argument is empty.
	 */
	private boolean isLanguage;
	private final String TAG = "Json - Search";
	/**
	 * Most recently started search task; cancleRequest cancels it before a new one is started.
	 */
	public AsyncTask<String, Integer, Double> WOITask;
	MenuItem subMenu1Item;
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted from
	 * worker threads run on the UI thread.
	 */
	final Handler mHandler = new Handler();
	/**
	 * Default uncaught-exception handler in place before onCreate replaced it; onDestroy puts it
	 * back.
	 */
	public Thread.UncaughtExceptionHandler androidDefaultUEH;

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Turns the parallel arrays into one ListFields row per result, passing "false" and "" as
	 * fixed eighth and tenth values. When numberOfItem is 0 the loop never touches the arrays, so
	 * stale arrays from an earlier search are never shown. If any array is shorter than
	 * numberOfItem, the catch keeps the rows built so far.
	 */
	private List<ListFields> buildListForSimpleAdapter() {
		List<ListFields> SimpleAdapterEMPG = new ArrayList<ListFields>();

		try {

			for (int i = 0; i < numberOfItem; i++) {
				SimpleAdapterEMPG.add(new ListFields(prograName[i], programImage[i], languageProg[i], genreProg[i], starttime[i], channel[i], channalLogo[i], "false", lcn[i], ""));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return SimpleAdapterEMPG;
	}

	/**
	 * Runs on the task's worker thread and blocks on the network fetch. Every caller passes the
	 * search text as the first argument, the language list as the second and the headend id as the
	 * third. Whatever the outcome, it leaves numberOfItem consistent with the arrays and then
	 * posts mUpdateResults.
	 */
	private void GetList(String strtimezone, String languages, String headendId) {

		// An empty user id is sent as "0", which is also the value the rest of the class treats as
		// signed out.
		if (userId.equalsIgnoreCase("")) {
			userId = "0";

		}
		// The invokedfrom token is only inserted into the cast/director URL's context parameter.
		String invokedfrom = "";
		if (WellaRiaConstant.isInvokedFromSearch(this)) {
			invokedfrom="invokedfrom=search;";
		}
		try {

			// cast/director search, otherwise free-text search with fallback
			searchOBJ = new Gson().fromJson((WellaRiaConstant.search2CastDir == "true") ? (WellaRiaConstant.getStream(getResources().getString(R.string.fetchSearchString)+ "&SearchText="+ URLEncoder.encode(strtimezone,"utf-8")+ "&SearchCategory="+ WellaRiaConstant.Cast_Or_Director+"&SearchSortField=WEIGHT&SearchSortOrder=desc&userid="+userId+"&filteredlanguages="+ languages+ "&context=applicationname=androidapp;"+invokedfrom+"sortfield=replacesortfield;headendid="+ headendId+ ";utcoffsetinmin="+ WellaRiaConstant.utcOffset+ ";outdatetimeformat=s;msisdn=0;custid=0;programmeimagedimension=replaceprogimgdim;channelimagedimension=replacechanimgdim",context, WellaRiaConstant.NoCache)): (WellaRiaConstant.getStream(getResources().getString(R.string.fetchSearchString)+ "&SearchText="+ URLEncoder.encode(strtimezone,"utf-8")+ "&SearchCategory=FREETEXTSEARCH&SearchSortField=RELATIVE&SearchSortOrder=asc&userid="+userId+ "&context=applicationname=androidapp;sortfield=replacesortfield;headendid="+ headendId+ ";utcoffsetinmin="+ WellaRiaConstant.utcOffset+ ";outdatetimeformat=s;msisdn=0;custid=0;programmeimagedimension=replaceprogimgdim;channelimagedimension=replacechanimgdim;enablesearchfallback=true&filteredlanguages="+ languages,context, WellaRiaConstant.NoCache)),SearchprogrammeRoot.class);

			// A reply without a searchprogramme element counts as zero results.
			if (searchOBJ.searchprogramme != null) {
				searchList = searchOBJ.searchprogramme.programme;
				numberOfItem = searchOBJ.searchprogramme.programme.size();

				// The fallback flag is taken from the first programme only. If the list is empty,
				// get(0) throws after numberOfItem was set to 0, and the generic catch below keeps
				// it at 0. If the flag is null, the NullPointerException branch runs and shows the
				// network error dialog.
				if (searchOBJ.searchprogramme.programme.get(0).searchfallback.equalsIgnoreCase("true")) {
					isfallbackPrograms = true;

				} else {
					isfallbackPrograms = false;

				}

			} else {
				numberOfItem = 0;
			}

			// Arrays are reallocated only when there are results. After an empty reply the old
			// arrays stay, but numberOfItem = 0 keeps every reader off them.
			if (numberOfItem != 0) {

				prograName = new String[numberOfItem];
				programImage = new String[numberOfItem];
				languageProg = new String[numberOfItem];
				genreProg = new String[numberOfItem];
				time = new String[numberOfItem];
				channel = new String[numberOfItem];
				channalLogo = new String[numberOfItem];
				lcn = new String[numberOfItem];
				scheduleId = new String[numberOfItem];
				program_Id = new String[numberOfItem];
				channelid = new String[numberOfItem];
				starttime = new String[numberOfItem];

				for (int i = 0; i < numberOfItem; i++) {

					prograName[i] = searchOBJ.searchprogramme.programme.get(i).programmename;
					languageProg[i] = searchOBJ.searchprogramme.programme.get(i).languagename;
					program_Id[i] = searchOBJ.searchprogramme.programme.get(i).programid;
					channelid[i] = searchOBJ.searchprogramme.programme.get(i).channelid;
					starttime[i] = searchOBJ.searchprogramme.programme.get(i).starttime;
					time[i] = searchOBJ.searchprogramme.programme.get(i).timestring;
					lcn[i] = searchOBJ.searchprogramme.programme.get(i).lcn;
					channel[i] = searchOBJ.searchprogramme.programme.get(i).channeldisplayname;
					genreProg[i] = searchOBJ.searchprogramme.programme.get(i).genre;
					scheduleId[i] = searchOBJ.searchprogramme.programme.get(i).scheduleid;
				}

				// Logo and image paths are read in their own try blocks, so a failure on one
				// programme leaves just that slot null and the rest of the row intact.
				for (int i = 0; i < numberOfItem; i++) {
					try {
						channalLogo[i] = searchOBJ.searchprogramme.programme.get(i).logofileurl;

					} catch (Exception e) {
						channalLogo[i] = null;
						e.printStackTrace();
					}

					try {
						programImage[i] = searchOBJ.searchprogramme.programme.get(i).imagefilepath;
					} catch (Exception e) {
						programImage[i] = null;
						e.printStackTrace();
					}
					try {
						if (programImage[i] == null) {
							programImage[i] = null;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
		} catch (ClassCastException cc) {

			numberOfItem = 0;

			cc.printStackTrace();
		}

		catch (OutOfMemoryError ou) {

			// Out-of-memory and null-pointer failures send message 404 to messageHandler, which
			// shows a network error dialog that finishes the activity.
			numberOfItem = 0;
			Message msg = new Message();
			msg.what = 404;
			messageHandler.sendMessage(msg);
			ou.printStackTrace();

		} catch (NullPointerException e) {
			numberOfItem = 0;
			Message msg = new Message();
			msg.what = 404;
			messageHandler.sendMessage(msg);
			e.printStackTrace();

		} catch (Exception e) {
			// Any other failure, such as get(0) on an empty list, silently ends with zero results.
			numberOfItem = 0;
			e.printStackTrace();

		}

		// Posted on every path, errors included, so the UI always leaves the loading state. After
		// a 404 the error dialog was queued first on the same main looper.
		mHandler.post(mUpdateResults);

	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	/**
	 * Ends the activity when a dialog that uses this activity as its cancel listener is cancelled.
	 */
	public void onCancel(DialogInterface dialog) {
		finish();
	}

	/**
	 * Starts a free-text search from the search button. It also clears cast/director mode, so a
	 * search typed after choosing a cast suggestion uses the free-text URL.
	 */
	public void onClick(View v) {
		if ((ImageView) v == searchBtnTxt) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEdt.getWindowToken(), 0);
			WellaRiaConstant.Search_STR = searchEdt.getText().toString();
			WellaRiaConstant.search2CastDir = "false";
			// Empty text and the literal "ACTION_SEARCH" are both treated as no input.
			if (WellaRiaConstant.Search_STR == null || WellaRiaConstant.Search_STR.equalsIgnoreCase("") || WellaRiaConstant.Search_STR.equalsIgnoreCase("ACTION_SEARCH")) {
				ToastHelper.makeCrouton(context, "Please enter keywords", 0);

			
			} else {
				WellaRiaConstant.Search_STR = searchEdt.getText().toString();
				searchEdt.setText(WellaRiaConstant.Search_STR);
				// Cancelling first clears isAsyncRunnding, so the guard below lets the new search
				// start instead of being dropped.
				cancleRequest();
				if (!isAsyncRunnding) {

					// The third argument is the headend id: the stored operator when the operator
					// filter is on, otherwise the fixed id "2646". The language argument is the
					// preferred languages when the language filter is on, otherwise empty.
					WOITask = new GetListAsyncTask().execute(new String[] { WellaRiaConstant.Search_STR, (isLanguage) ? WellaRiaConstant.getPrefrencesLanguages(context) : "", (isHeadend) ? WellaRiaConstant.initHeadEndPrefrences(context) : "2646" });

				}

			}

		}
	}

	/**
	 * Handles a tap on a result row. It copies that row's schedule, programme, channel and
	 * start-time values from the parallel arrays into WellaRiaConstant, marks the navigation as
	 * coming from search, and starts UnscheduledProgramDetail. The loading dialog stays up until
	 * startActivity returns.
	 */
	private class ItemClickedListener implements AdapterView.OnItemClickListener {

		public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {

			try {
				progressDialog = ProgressDialog.show(SearchProgramDetail.this, "", "Loading...");

				Thread t = new Thread() {
					public void run() {

						WellaRiaConstant.EXPLORE_SCHEDULE_ID = scheduleId[position];
						WellaRiaConstant.Prog_Id = program_Id[position];
						WellaRiaConstant.ChannelID = channelid[position];
						WellaRiaConstant.StartTime = starttime[position];
						WellaRiaConstant.invokedfromsearch=true;

						Intent i = new Intent(SearchProgramDetail.this, UnscheduledProgramDetail.class);

						startActivity(i);

						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}
				};

				t.start();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * True from onPreExecute until onPostExecute or cancleRequest. Every launch point except the
	 * filter-changed branch of onResume checks it before starting a task.
	 */
	private boolean isAsyncRunnding = false;

	/**
	 * Takes exactly three strings (search text, languages, headend id) and hands them to GetList.
	 * Its Double result is always null and is ignored.
	 */
	private class GetListAsyncTask extends AsyncTask<String, Integer, Double> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			isAsyncRunnding = true;
			// progressDialog is created in onCreate before any task starts, so it is never null
			// here. A new dialog is shown only if none is up. Cancelling it finishes the whole
			// activity, not just the search.
			if (!progressDialog.isShowing()) {
				progressDialog = ProgressDialog.show(SearchProgramDetail.this, "", "Loading ......");

				progressDialog.setCancelable(true);
				progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {

						finish();

					}

				});

			}

		}

		@Override
		protected Double doInBackground(String... params) {

			GetList(params[0], params[1], params[2]);
			return null;
		}

		@Override
		protected void onPostExecute(Double result) {
			// Clears the running flag and hides the dialog. updateResultsInUi, posted earlier by
			// GetList, also dismisses it.
			isAsyncRunnding = false;
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

	}

	/**
	 * Cancels the current task if it has not finished. The running flag is cleared here because a
	 * cancelled AsyncTask calls onCancelled instead of onPostExecute, so the flag would otherwise
	 * stay true and block every guarded launch.
	 */
	public void cancleRequest() {
		if (WOITask != null && WOITask.getStatus() != AsyncTask.Status.FINISHED) {

			WOITask.cancel(true);
			isAsyncRunnding = false;

			Log.i("WOITask", "Async Task Cancled");
		}
	}

	/**
	 * Reruns the current search text. It takes the language flag from
	 * WellaRiaConstant.isLanguageFilterEnable but keeps isHeadend as it is.
	 */
	public void executeReload() {
		cancleRequest();
		if (WellaRiaConstant.isLanguageFilterEnable) {
			isLanguage = true;
		} else {
			isLanguage = false;
		}

		if (!isAsyncRunnding) {

			WOITask = new GetListAsyncTask().execute(new String[] { WellaRiaConstant.Search_STR, (isLanguage) ? WellaRiaConstant.getPrefrencesLanguages(context) : "", (isHeadend) ? WellaRiaConstant.initHeadEndPrefrences(context) : "2646" });
		}

	}

	/**
	 * Reloads the user id and the filter flags on every resume, and copies any text in the field
	 * into WellaRiaConstant.Search_STR so reruns use what is on screen.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		userId=WellaRiaConstant.USERId;
		getPrefrences();
		if (searchEdt.getText().toString().length() > 0) {
			WellaRiaConstant.Search_STR = searchEdt.getText().toString();

		}

		// Runs only while WellaRiaConstant.isFromStart is false and sets it to true, so later
		// resumes skip this block until it is cleared again. On a first start, the task begun in
		// onCreate is cancelled here and started again with the refreshed flags.
		if (!WellaRiaConstant.isFromStart) {

			try {

				WellaRiaConstant.isFromStart = true;

				cancleRequest();

				if (WellaRiaConstant.Search_STR != null && !WellaRiaConstant.Search_STR.equalsIgnoreCase("") && !WellaRiaConstant.Search_STR.equalsIgnoreCase("ACTION_SEARCH")) {

					if (!isAsyncRunnding) {

						WOITask = new GetListAsyncTask().execute(new String[] { WellaRiaConstant.Search_STR, (isLanguage) ? WellaRiaConstant.getPrefrencesLanguages(context) : "", (isHeadend) ? WellaRiaConstant.initHeadEndPrefrences(context) : "2646" });

					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// Returning from preferences or the search filter, or resuming after a fallback result,
		// reruns the search so that changed filters apply. If the search filter changed, the rerun
		// skips the isAsyncRunnding check and both preference flags are cleared. Otherwise
		// isPrefrenceCalled and isNoProgram are cleared.
		if (WellaRiaConstant.isPrefrenceCalled || isNoProgram || WellaRiaConstant.isSearchFilterChanged) {
			if (WellaRiaConstant.isSearchFilterChanged){
			 cancleRequest();

			if (WellaRiaConstant.Search_STR != null && !WellaRiaConstant.Search_STR.equalsIgnoreCase("") && !WellaRiaConstant.Search_STR.equalsIgnoreCase("ACTION_SEARCH")) {

				// This rerun is not guarded by isAsyncRunnding. cancleRequest has just cleared the
				// flag anyway unless the previous task had already finished.
				WOITask = new GetListAsyncTask().execute(new String[] { WellaRiaConstant.Search_STR, (isLanguage) ? WellaRiaConstant.getPrefrencesLanguages(context) : "", (isHeadend) ? WellaRiaConstant.initHeadEndPrefrences(context) : "2646" });
			}
			WellaRiaConstant.isSearchFilterChanged=false;
			WellaRiaConstant.isPrefrenceCalled = false;
			} else { cancleRequest();

			if (WellaRiaConstant.Search_STR != null && !WellaRiaConstant.Search_STR.equalsIgnoreCase("") && !WellaRiaConstant.Search_STR.equalsIgnoreCase("ACTION_SEARCH")) {

				

					if (!isAsyncRunnding) {

						WOITask = new GetListAsyncTask().execute(new String[] { WellaRiaConstant.Search_STR, (isLanguage) ? WellaRiaConstant.getPrefrencesLanguages(context) : "", (isHeadend) ? WellaRiaConstant.initHeadEndPrefrences(context) : "2646" });

					}

				}
				WellaRiaConstant.isPrefrenceCalled = false;
				isNoProgram = false;
			} 
		}
	}

	/**
	 * Sets up the screen and, when search text is present and the network is up, starts the first
	 * search. progressDialog and the filter flags must be ready before any task starts, because
	 * onPreExecute calls isShowing and the launch reads isLanguage and isHeadend.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.search_activity);
		context = this;
		WellaRiaConstant.initActionBar(SearchProgramDetail.this, "Search", actionBar);
		WellaRiaConstant.googleAnalyticTracker(SearchProgramDetail.this, "Search");

		progressDialog = new ProgressDialog(SearchProgramDetail.this);
		// Cleared before getPrefrences so a new screen starts from the stored preferences rather
		// than from filter choices of an earlier session.
		WellaRiaConstant.isHelpFilterInSession=false;
		getPrefrences();
		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		// From here until onDestroy, uncaught exceptions on any thread go to handler, which sends
		// the user to Homepage and kills the process.
		Thread.setDefaultUncaughtExceptionHandler(handler);
		searchEdt = (CustomAutoCompleteTextView) findViewById(R.id.dashboard_search);
		filter = (ImageView) findViewById(R.id.filter);
		// Opens SearchFilterHelper. When it reports a change through
		// WellaRiaConstant.isSearchFilterChanged, onResume reruns the search.
		filter.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				Intent intent = new Intent(SearchProgramDetail.this, SearchFilterHelper.class);
				startActivity(intent);
				
				
			}
		});
		
		if (WellaRiaConstant.Search_STR != null && !WellaRiaConstant.Search_STR.equalsIgnoreCase("") && !WellaRiaConstant.Search_STR.equalsIgnoreCase("ACTION_SEARCH")) {

			searchEdt.setText(WellaRiaConstant.Search_STR);

		}

		// Enter starts a free-text search like the search button. Only the key-down event is
		// consumed; every other key passes through to the field.
		searchEdt.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER)) {

					WellaRiaConstant.Search_STR = searchEdt.getText().toString();
					WellaRiaConstant.search2CastDir = "false";
					if (WellaRiaConstant.Search_STR == null || WellaRiaConstant.Search_STR.equalsIgnoreCase("") || WellaRiaConstant.Search_STR.equalsIgnoreCase("ACTION_SEARCH")) {
						ToastHelper.makeCrouton(context, "Please enter keywords", 0);
					} else {
						searchEdt.setText(WellaRiaConstant.Search_STR);
						cancleRequest();
						if (!isAsyncRunnding) {
							WOITask = new GetListAsyncTask().execute(new String[] { WellaRiaConstant.Search_STR, (isLanguage) ? WellaRiaConstant.getPrefrencesLanguages(context) : "", (isHeadend) ? WellaRiaConstant.initHeadEndPrefrences(context) : "2646" });
						}

					}
					return true;
				}
				return false;
			}
		});

		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEdt.getWindowToken(), 0);

		searchBtnTxt = (ImageView) findViewById(R.id.searchBtn);
		searchBtnTxt.setOnClickListener(this);
		activity = this;
		list = (ListView) findViewById(R.id.list);

		rlMain = (RelativeLayout) findViewById(R.id.rlMain);
		rlnoChannels = (RelativeLayout) findViewById(R.id.rlnoprograms);

		txtviewnochannels = (TextView) findViewById(R.id.no_programs);
		butPreferences = (Button) findViewById(R.id.butPreferences);
		// Marks that preferences were opened, so that onResume reruns the search with any changed
		// filters when the user comes back.
		butPreferences.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent intent = new Intent(SearchProgramDetail.this, PreferenceDetail.class);
				WellaRiaConstant.isPrefrenceCalled = true;
				WellaRiaConstant.isHelpFilterInSession = false;
				startActivity(intent);

			}

		});
		Nodata = (TextView) findViewById(R.id.no_data);

		if(isLanguage)
		{
			Nodata.setText("No programs found");
		}
		else
		{
			Nodata.setText("No programs found");
		}
		Nodata.setVisibility(View.GONE);

		
		userIdPref = this.getSharedPreferences("USER_DETAIL", 0);
		// The user id stored under "USER_DETAIL" is used until onResume replaces it with
		// WellaRiaConstant.USERId.
		userId = userIdPref.getString("USERID", "0");
		SharedPreferences prefpartner = this.getSharedPreferences("PREF_DETAIL", 0);
		isfilter = prefpartner.getString("ISFILTER", "false");
		headenduserIdPref = this.getSharedPreferences("HEADEND_DETAIL", 0);

		headendtype = headenduserIdPref.getString("HEADENDTYPE", "Analog");

		headendid = headenduserIdPref.getString("HEADENDID", "2646");

		headendname = headenduserIdPref.getString("OPERATORPUBLICNAME", "");

		// "ACTION_SEARCH" opens the screen without searching or warning. An empty text shows
		// ShowInvalidEntry, whose Ok button closes the screen.
		if (!WellaRiaConstant.Search_STR.equalsIgnoreCase("ACTION_SEARCH")) {
			if (WellaRiaConstant.Search_STR.equalsIgnoreCase("")) {
				ShowInvalidEntry();

			} else {
				if ("".equals(userId)) {
					userId = "0";

				}

				network = WellaRiaConstant.isNetWorkAvailable(context);
				if (network) {

					if (!isAsyncRunnding) {
						WOITask = new GetListAsyncTask().execute(new String[] { WellaRiaConstant.Search_STR, (isLanguage) ? WellaRiaConstant.getPrefrencesLanguages(context) : "", (isHeadend) ? WellaRiaConstant.initHeadEndPrefrences(context) : "2646" });
					}
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEdt.getWindowToken(), 0);
				}

				if (!network) {
					// With no network, no task is started and the popup's Ok or Back closes the
					// activity.
					showPopup();
				}

			}

		}

		// Autocomplete is only set up for a signed-in user, meaning an id other than "0". The
		// parsed names are cached in WellaRiaConstant and reused across instances.
		if (!userId.equalsIgnoreCase("0") && !"".equals(userId)) {

			if (WellaRiaConstant.autoCompleteRootOBJ == null) {

				initAutoCompleteView();
			} else {

				autoCompleteRootOBJ = WellaRiaConstant.autoCompleteRootOBJ;

				mHandler.post(mUpdateResultsAutoComplete);

			}
		} else {
			if (adapter1 != null) {
				adapter1.clearAdapter();
			}
		}
	}

	/**
	 * The operator filter counts as on only when WellaRiaConstant.ISFILTER is "true" and the
	 * stored headend is not "0".
	 */
	private boolean isHeadendFilterCheck() {

		return (WellaRiaConstant.ISFILTER.equalsIgnoreCase("true") && !WellaRiaConstant.initHeadEndPrefrences(this).equalsIgnoreCase("0"));
	}

	/**
	 * Sets isHeadend and isLanguage, which decide the second and third task arguments.
	 */
	private void getPrefrences() {
		// Once the search filter's Done has saved a change in this session, its choices take
		// precedence over the stored preferences.
		if (WellaRiaConstant.isHelpFilterInSession) {
			isHeadend = WellaRiaConstant.isHeadendFilterEnable;
			isLanguage = WellaRiaConstant.isLanguageFilterEnable;
			return;
		}
		if (isHeadendFilterCheck()) {

			isHeadend = true;
		} else {
			isHeadend = false;
		}

		// The language filter is on exactly when the stored preferred-language list is non-empty.
		// The result is also written to WellaRiaConstant.isLanguageFilterEnable, so executeReload
		// sees the same value.
		if (!WellaRiaConstant.getPrefrencesLanguages(this).equalsIgnoreCase("")) {
			WellaRiaConstant.isLanguageFilterEnable = true;
			isLanguage = true;
		} else {
			WellaRiaConstant.isLanguageFilterEnable = false;
			isLanguage = false;
		}
	}

	/**
	 * Adds a "More" submenu and fills it with one of four menus, picked by whether the SDK level
	 * is above 21 and whether the user is signed in, meaning an id that is neither empty nor "0".
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		subMenu = menu.addSubMenu(0, WellaRiaConstant.ACTION_MORE, 100, "More");

		if (Integer.valueOf(Build.VERSION.SDK) > 21) {
			if (!"".equals(userId) && !userId.equalsIgnoreCase("0")) {
				inflater.inflate(R.menu.actionmenu_material, subMenu);
			} else {
				inflater.inflate(R.menu.actionmenuwithlogin_material, subMenu);
			}
		} else {

			if (!"".equals(userId) && !userId.equalsIgnoreCase("0")) {
				inflater.inflate(R.menu.actionmenus, subMenu);

			} else {
				inflater.inflate(R.menu.actionmenuswithlogin, subMenu);

			}
		}
		// The submenu's own item gets the overflow icon and shows in the action bar when there is
		// room.
		subMenu1Item = subMenu.getItem();
		subMenu1Item.setIcon(R.drawable.ic_action_navigation_more_vert);
		subMenu1Item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		mainMenu = menu;
		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Before the filter action, the trimmed field text becomes the shared search text. The
		// action itself is handled by WellaRiaConstant.actionbarItemEvents.
		if (item.getItemId() == WellaRiaConstant.ACTION_FILTER) {
			String strSearch = searchEdt.getText().toString().trim();
			WellaRiaConstant.Search_STR = strSearch;
		}

		return WellaRiaConstant.actionbarItemEvents(item, this, userId);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The hardware Menu key opens the "More" submenu added in onCreateOptionsMenu.
			mainMenu.performIdentifierAction(WellaRiaConstant.ACTION_MORE, 0);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
			super.onBackPressed();

			return true;
		}
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// The old handler is put back only if ours is still installed, so a handler set by another
		// screen in the meantime is not overwritten.
		if (Thread.getDefaultUncaughtExceptionHandler() == handler) {
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
		}
		WellaRiaConstant.isHelpFilterInSession=false;
	}

	/**
	 * Shown when building the result view throws. Ok or Back closes the activity, and the key
	 * listener returns true, so every other key is swallowed while it is open.
	 */
	private void showErrorPopup() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Sorry");
		builder.setMessage("Unable to fetch data. Please try again later!");
		builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				finish();

			}

		});
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {

					finish();
				}
				return true;
			}
		});

		AlertDialog alert = builder.show();
	}

	/**
	 * Shown by onCreate when the search text is empty. Ok or Back closes the activity.
	 */
	private void ShowInvalidEntry() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Invalid Input");
		builder.setMessage("Please enter search text!");
		builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				finish();

			}

		});
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {

					finish();
				}
				return true;
			}
		});

		AlertDialog alert = builder.show();
	}

	/**
	 * Shown by onCreate when no network is available. Ok or Back closes the activity.
	 */
	private void showPopup() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Netwok not available");
		builder.setMessage("Please check Internet Connection!");
		builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				finish();

			}

		});
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {

					finish();
				}
				return true;
			}
		});

		AlertDialog alert = builder.show();
	}

	public View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {

			adapter.notifyDataSetChanged();
		}
	};

	/**
	 * Posted by GetList through mHandler, so updateResultsInUi runs on the main thread.
	 */
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUi();
		}
	};

	/**
	 * Rebuilds the adapter from the arrays and shows one of three states. Zero results show the
	 * no-data text. A fallback reply hides the list and explains why in rlnoChannels. Otherwise
	 * the list is shown. Any exception shows showErrorPopup, which closes the screen on Ok.
	 */
	private void updateResultsInUi() {

		try {

			MainList = buildListForSimpleAdapter();

			adapter = new PlayingTodayAdapterNew(getApplicationContext(), MainList, activity);

			list.setAdapter(adapter);

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();

			}

			

			// After a fallback panel was shown, this switches back to the no-data text and resets
			// islistvisible. The branches below then set the final visibility.
			if (!islistvisible) {
				Nodata.setVisibility(View.VISIBLE);
				if(isLanguage)
				{
					Nodata.setText("No programs found");
				}
				else
				{
					Nodata.setText("No programs found");
				}
				rlnoChannels.setVisibility(View.INVISIBLE);
				islistvisible = true;
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEdt.getWindowToken(), 0);

			}
			

			// Example: a reply without searchprogramme gives numberOfItem 0, so the list is hidden
			// and "No programs found" is shown inside rlMain.
			if (numberOfItem == 0) {

				list.setVisibility(View.INVISIBLE);
				rlnoChannels.setVisibility(View.INVISIBLE);
				Nodata.setVisibility(View.VISIBLE);
				if(isLanguage)
				{
					Nodata.setText("No programs found");
				}
				else
				{
					Nodata.setText("No programs found");
				}
				rlMain.setVisibility(View.VISIBLE);
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEdt.getWindowToken(), 0);
			} else if (isfallbackPrograms) {
				list.setVisibility(View.INVISIBLE);

				islistvisible = false;
				isNoProgram = true;
				isfallbackPrograms = false;
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();

				}

				
				txtviewnochannels.setVisibility(View.VISIBLE);
				list.setVisibility(View.INVISIBLE);
				rlMain.setVisibility(View.GONE);
				rlnoChannels.setVisibility(View.VISIBLE);
				Nodata.setVisibility(View.INVISIBLE);

				// The headend values are re-read from preferences so the message reflects the
				// latest operator choice.
				headenduserIdPref = this.getSharedPreferences("HEADEND_DETAIL", 0);
				headendtype = headenduserIdPref.getString("HEADENDTYPE", "Analog");
				headendid = headenduserIdPref.getString("HEADENDID", "2646");
				headendname = headenduserIdPref.getString("OPERATORPUBLICNAME", "");

				// With headend "0" the message names only the keyword and the preferences button
				// is hidden.
				if (headendid.equalsIgnoreCase("0")) {
					txtviewnochannels.setText("No programs found for keyword " + " \"" + WellaRiaConstant.Search_STR + "\"" + ".");
					butPreferences.setVisibility(View.INVISIBLE);
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEdt.getWindowToken(), 0);
				} else {
				
					// With the operator filter on, the message names the operator when a public
					// name is stored and suggests turning the filter off. Here the preferences
					// button's visibility is left unchanged.
					if (isHeadendFilterCheck()) {
						if (headendname != null && !headendname.equalsIgnoreCase("")) {
							txtviewnochannels.setText("No programs found for keyword " + " \"" + WellaRiaConstant.Search_STR + "\" " + "on your operator " + "\"" + WellaRiaConstant.toCamelCase(headendname) + "\".\r\n\nDisable Operator filter from your preferences and try again.");
						} else {
							txtviewnochannels.setText("No programs found for keyword " + " \"" + WellaRiaConstant.Search_STR + "\" " + "on your operator." + " \"\r\n\nDisable Operator filter from your preferences and try again.");
						}
					} else {
						txtviewnochannels.setText("No " + WellaRiaConstant.Search_STR + " found.");
						butPreferences.setVisibility(View.INVISIBLE);
					}
				
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEdt.getWindowToken(), 0);
				}

			}

			else {
				// Normal results: isNoProgram is cleared so onResume no longer reruns the search
				// on its own.
				islistvisible = true;
				isNoProgram = false;

				if (progressDialog.isShowing()) {
					progressDialog.dismiss();

				}
				txtviewnochannels.setVisibility(View.INVISIBLE);

				list.setVisibility(View.VISIBLE);
				Nodata.setVisibility(View.INVISIBLE);
				rlMain.setVisibility(View.VISIBLE);
				rlnoChannels.setVisibility(View.GONE);
				
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEdt.getWindowToken(), 0);
			}

			// Set on each update so taps map to positions in the freshly built rows.
			list.setOnItemClickListener(new ItemClickedListener());
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEdt.getWindowToken(), 0);
		} catch (Exception e) {
			showErrorPopup();
			e.printStackTrace();
		}
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEdt.getWindowToken(), 0);
		list.setFocusable(true);
		list.requestFocus();

	}

	/**
	 * Created on the main thread, so the 404 message sent by GetList from the worker thread shows
	 * its dialog on the UI thread. Message code 404 is the only one handled. Ok or Back closes the
	 * activity.
	 */
	private final Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 404) {

				progressDialog.dismiss();
				AlertDialog.Builder builder = new AlertDialog.Builder(SearchProgramDetail.this);
				builder.setTitle("Attention");
				builder.setMessage("A Network error has occured. Please try after some time!");
				builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();

					}

				});
				AlertDialog alert = builder.show();
				alert.setOnKeyListener(new DialogInterface.OnKeyListener() {

					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {

							finish();
						}
						return true;
					}
				});

			}
		}
	};

	/**
	 * Installed as the default handler for all threads by onCreate. It logs the exception, starts
	 * Homepage with CLEAR_TOP and NO_HISTORY, and then kills the process.
	 */
	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
		public void uncaughtException(Thread thread, Throwable exception) {
			Log.e("TestApplication", "Uncaught exception is: ", exception);

			Intent intent = new Intent(SearchProgramDetail.this, Homepage.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY);

			startActivity(intent);

			finish();
			android.os.Process.killProcess(android.os.Process.myPid());

		}
	};

	final Runnable mUpdateResultsAutoComplete = new Runnable() {
		public void run() {
			updateResultsInUiAutoComplete();
		}
	};

	/**
	 * Builds the autocomplete rows from the cached suggestion list. rtype "0", "1" and "2" pick
	 * the programme, channel and cast icons; any other rtype leaves the row without a "flag"
	 * entry. A null list only logs, and any exception is caught and logged.
	 */
	private void updateResultsInUiAutoComplete() {
		try {

			aList = new ArrayList<HashMap<String, String>>();
			if (autoCompleteRootOBJ.AutocompleteProgrammesAndChannels != null) {
				for (int i = 0; i < autoCompleteRootOBJ.AutocompleteProgrammesAndChannels.ProgrammeAndChannelList.size(); i++) {
					hm = new HashMap<String, String>();
					hm.put("txt", autoCompleteRootOBJ.AutocompleteProgrammesAndChannels.ProgrammeAndChannelList.get(i).typename);
					if (autoCompleteRootOBJ.AutocompleteProgrammesAndChannels.ProgrammeAndChannelList.get(i).rtype.equalsIgnoreCase("0")) {

						hm.put("flag", Integer.toString(R.drawable.program_search));

					} else if (autoCompleteRootOBJ.AutocompleteProgrammesAndChannels.ProgrammeAndChannelList.get(i).rtype.equalsIgnoreCase("1")) {

						hm.put("flag", Integer.toString(R.drawable.channel_search));

					} else if (autoCompleteRootOBJ.AutocompleteProgrammesAndChannels.ProgrammeAndChannelList.get(i).rtype.equalsIgnoreCase("2")) {

						hm.put("flag", Integer.toString(R.drawable.cast_search));

					}

					aList.add(hm);
				}

				String[] from = { "flag", "txt" };
				int[] to = { R.id.flag, R.id.txt };

				adapter1 = new SimpleAdapterNew(getBaseContext(), aList, R.layout.autocomplete_layout, from, to);
				searchEdt.setAdapter(adapter1);
				searchEdt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
						ToastHelper.makeCrouton(SearchProgramDetail.this, "onItemSelected", 0);
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}

				});
				// A tapped suggestion is matched back by comparing the field text, ignoring case,
				// with every typename. Each match starts its own screen, so duplicate names start
				// more than one.
				searchEdt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

						searchEdt.requestFocusFromTouch();

						for (int i = 0; i < autoCompleteRootOBJ.AutocompleteProgrammesAndChannels.ProgrammeAndChannelList.size(); i++) {
							if (searchEdt.getText().toString().equalsIgnoreCase((autoCompleteRootOBJ.AutocompleteProgrammesAndChannels.ProgrammeAndChannelList.get(i).typename))) {

								if (autoCompleteRootOBJ.AutocompleteProgrammesAndChannels.ProgrammeAndChannelList.get(i).rtype.equalsIgnoreCase("0")) {

									// Programme suggestion: its typeid becomes the programme id
									// and the channel id is cleared before
									// UnscheduledProgramDetail opens.
									WellaRiaConstant.Prog_Id = autoCompleteRootOBJ.AutocompleteProgrammesAndChannels.ProgrammeAndChannelList.get(i).typeid;
									WellaRiaConstant.ChannelID = "";
									WellaRiaConstant.invokedfromsearch=true;
									Intent j = new Intent(SearchProgramDetail.this, UnscheduledProgramDetail.class);
									startActivity(j);

								} else if (autoCompleteRootOBJ.AutocompleteProgrammesAndChannels.ProgrammeAndChannelList.get(i).rtype.equalsIgnoreCase("1")) {

									// Channel suggestion: its typeid becomes the channel name and
									// the cached schedule string is cleared before SummaryChannel
									// opens.
									WellaRiaConstant.ChannelName = autoCompleteRootOBJ.AutocompleteProgrammesAndChannels.ProgrammeAndChannelList.get(i).typeid;
									WellaRiaConstant.scheduleString = null;
									WellaRiaConstant.invokedfromsearch=true;
									Intent j = new Intent(SearchProgramDetail.this, SummaryChannel.class);

									startActivity(j);

								} else if (autoCompleteRootOBJ.AutocompleteProgrammesAndChannels.ProgrammeAndChannelList.get(i).rtype.equalsIgnoreCase("2")) {

									// Cast suggestion: its typeid becomes the search text and
									// cast/director mode is turned on. This activity is then
									// relaunched with CLEAR_TOP, so GetList takes the
									// cast/director URL.
									WellaRiaConstant.Search_STR = autoCompleteRootOBJ.AutocompleteProgrammesAndChannels.ProgrammeAndChannelList.get(i).typeid;

									WellaRiaConstant.Cast_Or_Director = "searchcast";
									WellaRiaConstant.search2CastDir = "true";
									WellaRiaConstant.invokedfromsearch=true;
									Intent in = new Intent(SearchProgramDetail.this, SearchProgramDetail.class);
									in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

									startActivity(in);

								}
							}

						}

					}

				});

			} else {

				Log.i("Exception in AutoComplete API", "AutoComplete Data Null");

			}
		} catch (Exception e) {
			Log.i("WOI", "Network Error");
		}

	}

	/**
	 * Fetches the suggestion list on a new thread when the network is up, then posts the UI update
	 * to mHandler. The parsed result is stored in WellaRiaConstant, so later instances skip the
	 * fetch. Without a network nothing is fetched and autocomplete stays empty.
	 */
	private void initAutoCompleteView() {
		if (WellaRiaConstant.isNetWorkAvailable(this)) {
			Thread t = new Thread() {
				public void run() {
					try {
						if (WellaRiaConstant.autoCompleteRootOBJ == null) {
							// The "replaceHeadEndId" placeholder in the URL resource is replaced
							// with the stored headend before the fetch. The parsed result is
							// cached in WellaRiaConstant for later instances.
							String shedule = WellaRiaConstant.getStream(getResources().getString(R.string.AutoCompleteStrings).replaceAll("replaceHeadEndId", WellaRiaConstant.initHeadEndPrefrences(context)), SearchProgramDetail.this, 1800);

							Gson Schedule = new Gson();

							autoCompleteRootOBJ = Schedule.fromJson(shedule, AutocompleteNamesRootObject.class);

							WellaRiaConstant.autoCompleteRootOBJ = autoCompleteRootOBJ;

						} else {
							autoCompleteRootOBJ = WellaRiaConstant.autoCompleteRootOBJ;
						}
						// Posted so the adapter is attached on the main thread.
						mHandler.post(mUpdateResultsAutoComplete);
					} catch (Exception e) {
						Log.i("Exception in AutoComplete API", e.getMessage());
						e.printStackTrace();
					}
				}
			};
			t.start();
		} else {
			Log.i("Arabsat", "Network Error");
		}
	}
}
