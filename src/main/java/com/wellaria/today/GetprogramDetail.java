/*
 * Shows a list of TV programmes for the section named by the static
 * WellaRiaConstant.PROGRAM_DETAIL, and opens a detail screen for the programme tapped.
 * CallPrograms starts a GetListAsyncTask. Its worker thread runs GetList, which downloads JSON
 * through WellaRiaConstant.getStream, parses it with Gson and stores the programme list and count
 * in fields. GetList then posts mUpdateResults to the main-thread handler, and updateResultsInUi
 * builds the adapter and picks whether the list, the no-data text or the filter-empty layout is
 * visible. Each new load, and onDestroy, cancels the previous task, and a tapped row is handed on
 * through static fields of WellaRiaConstant.
 */
package com.wellaria.today;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.whatson.myactivity.MySherlockActivity;
import com.wellaria.adapterlist.PlayingTodayAdapter;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.EditorspickforheadendRoot;
import com.wellaria.gson.PlayingnownextforheadendRoot;
import com.wellaria.gson.PlayingweekendRoot;
import com.wellaria.gson.Programme;
import com.wellaria.helper.ToastHelper;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Classname : GetprogramDetail
 * Superclass : MySherlockActivity
 * Implements : View.OnClickListener,DialogInterface.OnCancelListener
 * 
 * This class extends MySherlockActivity. This class is used to show now next all program.
 *            
 * */
public class GetprogramDetail extends MySherlockActivity implements
		View.OnClickListener, DialogInterface.OnCancelListener {
	
	// variables
	public static String[] prograName, channel, channelid, time, starttime,
			program_Id, scheduleId, genreProg, channalLogo, programImage,
			languageProg, lcn, filterArray;
	/**
	 * numberOfItem is static, so every instance of this screen shares it. GetList writes it on the
	 * worker thread and updateResultsInUi reads it on the main thread; it also bounds the index in
	 * buildListForSimpleAdapter.
	 */
	public static int numberOfItem, newNumberOfitem;
	public static String GENREConstant, searchStr = "";

	List<ListFields> SubList;
	List<ListFields> MainList = new ArrayList<ListFields>();
	/**
	 * The load currently in flight. CallPrograms, executeReload and onDestroy cancel it when it
	 * has not finished, before replacing or dropping it.
	 */
	public AsyncTask<String, Integer, Double> WOITask;
	/**
	 * Set only by GetList, when the now/next response has no playingnownextforheadend object, and
	 * cleared only by executeReload. While it is set, updateResultsInUi shows the no_data_filter
	 * layout in place of the plain no-data text.
	 */
	public boolean boolFilterFlag;
	public String TAG = "JSON - Multiple";

	// variables
	private ProgressDialog progressDialog;
	public Thread.UncaughtExceptionHandler androidDefaultUEH;
	protected EditorspickforheadendRoot editorPickOBJ;
	protected PlayingweekendRoot weekEndOBJ;
	/**
	 * Set by any failure caught in GetList and cleared only in updateResultsInUi, which a failing
	 * load never posts, so after a failure it stays set until a later load reaches the UI update.
	 */
	boolean isException = false;
	Thread t;
	String userId, headendtype;
	/**
	 * Boxed flag written in onPreExecute and unboxed by GetList on the worker thread; the
	 * AsyncTask order runs onPreExecute before doInBackground, so it is set by then.
	 */
	Boolean network;
	Context context;
	Button back_btn;
	TextView titlehead, Nodata;
	ListView list;
	PlayingTodayAdapter adapter;
	GetprogramDetail activity;
	ActionBar actionBar;
	RelativeLayout no_data_filter;
	ImageView homeButton;
	/**
	 * Created when the activity object is constructed on the main thread, so runnables posted to
	 * it from the worker thread run on the UI thread.
	 */
	final Handler mHandler = new Handler();
	private Button reloadButton;
	EditText searchBoxEdit;
	Button searchBoxBtn, searchBoxCancel;
	/**
	 * The programme list handed to the adapter. It points into whichever root object GetList
	 * parsed last, so list positions match that object's programme list.
	 */
	private List<Programme> nowNextList;
	private String langs;
	SubMenu subMenu;
	MenuItem subMenu1Item;
	Menu mainMenu;

	/**
	 * method Name : onCreateOptionsMenu()
	 * 
	 * @param menu
	 *            This method is used to perform option menu action.
	 * 
	 * */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// A userId of "" or "0" counts as logged out, and onCreate defaults it to "0" when no
		// stored id exists. Logged-out users get the "off" filter icon; logged-in users get the
		// "on" icon only when saved language preferences are non-empty.
		if ((this.userId.equals("") || this.userId.equalsIgnoreCase("0"))) {
			menu.add(0, WellaRiaConstant.ACTION_FILTER, 100, "Language Filter")
					.setIcon(R.drawable.filteroff)
					.setShowAsAction(
							MenuItem.SHOW_AS_ACTION_ALWAYS
									| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		} else {

			if (!WellaRiaConstant.getPrefrencesLanguages(this)
					.equalsIgnoreCase("")) {
				menu.add(0, WellaRiaConstant.ACTION_FILTER, 100, "Language Filter")
						.setIcon(R.drawable.filteron)
						.setShowAsAction(
								MenuItem.SHOW_AS_ACTION_ALWAYS
										| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
			} else if (WellaRiaConstant.getPrefrencesLanguages(this)
					.equalsIgnoreCase("")) {
				menu.add(0, WellaRiaConstant.ACTION_FILTER, 100, "Language Filter")
						.setIcon(R.drawable.filteroff)
						.setShowAsAction(
								MenuItem.SHOW_AS_ACTION_ALWAYS
										| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
			}

		}

		MenuInflater menuInflater = getMenuInflater();
		// The More submenu is kept in a field, and onKeyUp opens it by its id ACTION_MORE when the
		// hardware menu key is released.
		subMenu = menu.addSubMenu(0, WellaRiaConstant.ACTION_MORE, 100, "More");
		// Build.VERSION.SDK is the API level as a string, so it is parsed first; levels 22 and up
		// use the material menu resources. In both branches the logged-in state picks one resource
		// and the logged-out state the other.
		if ((Integer.valueOf(Build.VERSION.SDK)) > 21) {

			if (!this.userId.equals("")
					&& (!this.userId.equalsIgnoreCase("0"))) {
				menuInflater.inflate(R.menu.actionmenu_material, subMenu);
			} else {
				menuInflater.inflate(R.menu.actionmenuwithlogin_material,
						subMenu);
			}
		} else {

			if (!this.userId.equals("")
					&& (!this.userId.equalsIgnoreCase("0"))) {
				menuInflater.inflate(R.menu.actionmenus, subMenu);
			} else {
				menuInflater.inflate(R.menu.actionmenuswithlogin, subMenu);
			}
		}
		subMenu1Item = subMenu.getItem();
		subMenu1Item.setIcon(R.drawable.ic_action_navigation_more_vert);
		subMenu1Item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
				| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		// Saved so the reload button and onActivityResult can change the filter icon later; those
		// callers rely on the menu having been created first.
		mainMenu = menu;
		return true;
	}

	/**
	 * method Name : onOptionsItemSelected()
	 * 
	 * @param item
	 *            This method is used to perform action on menu item.
	 * 
	 * */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// All item handling, including the filter and More entries, is delegated to
		// WellaRiaConstant.actionbarItemEvents together with the current userId.
		return WellaRiaConstant.actionbarItemEvents(item, this, userId);
	}

	/**
	 * method Name : onKeyUp()
	 * 
	 * @param keyCode
	 *            This method is used to perform Onkeyup action.
	 * @param event
	 *            This method is used to perform Onkeyup action.
	 * 
	 * */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_MENU) {// MENU_BUTTON
			// Returning true consumes the key, so the default menu-key handling does not also run.
			mainMenu.performIdentifierAction(WellaRiaConstant.ACTION_MORE, 0);
			return true;
		}

		else if (keyCode == KeyEvent.KEYCODE_BACK) {// BACK BUTTON
			// Back is handled on key release and routed through onBackPressed, so it also clears
			// isFromStart.
			onBackPressed();
			return true;
		}
		return false;
	}

	/**
	 * method Name : onStart()
	 * 
	 * This method is used to perform onstart operation here.
	 * 
	 * */
	@Override
	public void onStart() {
		try {
			super.onStart();

			// The adapter exists only after a load has produced at least one item, hence the null
			// check.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * method Name : onStop()
	 * 
	 * This method is used to perform onstop operation here.
	 * 
	 * */
	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * method Name : buildListForSimpleAdapter()
	 * 
	 * This method is used to build the list for adapter here. return type :
	 * List(ListFields)
	 * */
	private List<ListFields> buildListForSimpleAdapter() {
		List<ListFields> lstNow = new ArrayList<ListFields>();

		// Reads the static parallel arrays at the same index, so each array must hold at least
		// numberOfItem entries or this throws ArrayIndexOutOfBoundsException. The flag argument is
		// always "false" and the last argument always empty.
		for (int i = 0; i < numberOfItem; i++) {
			lstNow.add(new ListFields(prograName[i], programImage[i],
					languageProg[i], genreProg[i], time[i], channel[i],
					channalLogo[i], "false", lcn[i], ""));
		}
		return lstNow;

	}

	/**
	 * method Name : onResume()
	 * 
	 * This method is used to perform onResume operation here.
	 * 
	 * */
	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		// Replaces the userId read from preferences in onCreate with the value held in
		// WellaRiaConstant, so login changes made on other screens are seen here.
		userId = WellaRiaConstant.USERId;
		boolean bCheckValues = false;

		// A fresh login rebuilds the menu, whose icons and More items depend on userId, drops the
		// in-memory language selection and triggers a reload. The flag is reset so this happens
		// once per login.
		if (WellaRiaConstant.isUserFirstLogIn) {
			invalidateOptionsMenu();
			WellaRiaConstant.isUserFirstLogIn = false;
			WellaRiaConstant.finalLanguagelist = null;
			bCheckValues = true;
		}

		// Leaving this screen by back sets isFromStart to false, so resuming with it false also
		// rebuilds the menu and reloads. The flag is set back to true so the next resume does not
		// reload again.
		if (!WellaRiaConstant.isFromStart) {
			invalidateOptionsMenu();
			WellaRiaConstant.isFromStart = true;
			WellaRiaConstant.finalLanguagelist = null;
			bCheckValues = true;
		}
		if (bCheckValues) {
			// onCreate skips its own load while isUserFirstLogIn is set, so in that case this call
			// is the only load. If both run, CallPrograms cancels the first task before starting
			// the second.
			CallPrograms(WellaRiaConstant
					.getPrefrencesLanguages(GetprogramDetail.this));
			// The operator notice is shown once, because the flag is set back to true before the
			// message appears.
			if (!WellaRiaConstant.isChannelInHeadend) {
				WellaRiaConstant.isChannelInHeadend = true;
				ToastHelper.makeCrouton(this,
						WellaRiaConstant.ChannelDisplayName
								+ " is not available on your operator"
								+ WellaRiaConstant.getOperatorName(this),
						1);
			}
		}
	}

	/**
	 * method Name : GetList()
	 * 
	 * @param urlStr
	 *            This method is used to build the list from the webService.
	 * @param languageStr
	 *            This method is used to build the list from the webService.
	 * 
	 * */
	@SuppressWarnings("static-access")
	private void GetList(String urlStr, String languageStr) {
		String type = urlStr;
		// Runs on the AsyncTask worker thread. Views are updated only through runnables posted
		// to mHandler, which belongs to the main thread.

		if (network) {

			Gson gson = new Gson();

			try {
				if (type.equalsIgnoreCase("Playing_Now_Next")) {

					// The URL replaces the placeholder in the fetchNowNext resource with the
					// headend id plus offset and headend type, then appends the language list. For
					// example, headend id H1, utcOffset 330, type Analog and languages
					// "Hindi,English" give
					// "...H1;utcoffsetinmin=330;headendtype=Analog...&filteredlanguages=Hindi,English".
					// Only this request passes WellaRiaConstant.NowNextCache to getStream; the
					// others pass NoCache.
					nowNextOBJ = gson
							.fromJson(
									WellaRiaConstant
											.getStream(
													getResources()
															.getString(
																	R.string.fetchNowNext)
															.replaceAll(
																	"replaceHeadEndId",
																	WellaRiaConstant
																			.initHeadEndPrefrences(context)
																			+ ";utcoffsetinmin="
																			+ WellaRiaConstant.utcOffset
																			+ ";headendtype="
																			+ headendtype)
													+ "&filteredlanguages="
													+ languageStr, context,
													WellaRiaConstant.NowNextCache),
									PlayingnownextforheadendRoot.class);

					// There are three outcomes. A programme list sets the count from its size. A
					// present wrapper with no programme list gives 0 items and the plain no-data
					// view. A missing wrapper gives 0 items and sets boolFilterFlag, so the
					// filter-empty view is shown instead.
					if (nowNextOBJ.playingnownextforheadend != null) {
						if (nowNextOBJ.playingnownextforheadend.programme != null) {

							nowNextList = nowNextOBJ.playingnownextforheadend.programme;
							numberOfItem = nowNextOBJ.playingnownextforheadend.programme
									.size();
						} else {
							numberOfItem = 0;
						}
					} else {
						if (nowNextOBJ.playingnownextforheadend == null) {
							numberOfItem = 0;
							boolFilterFlag = true;
						} else {
							numberOfItem = 0;
						}
					}
				} else if (type.equalsIgnoreCase("Playing_This_Weekend")) {

					// Unlike the now/next branch, nothing here is checked for null. A missing
					// playingweekend or programme raises NullPointerException, which the catch
					// below turns into the error path.
					weekEndOBJ = gson
							.fromJson(
									WellaRiaConstant
											.getStream(
													getResources()
															.getString(
																	R.string.fetchWeekEnd)
															.replaceAll(
																	"replaceHeadEndId",
																	WellaRiaConstant
																			.initHeadEndPrefrences(context)),
													context, WellaRiaConstant.NoCache),
									PlayingweekendRoot.class);

					nowNextList = weekEndOBJ.playingweekend.programme;
					numberOfItem = weekEndOBJ.playingweekend.programme.size();
				} else if (WellaRiaConstant.PROGRAM_DETAIL
						.equals("Editor_Pick")) {

					// The editor's-pick query is built by plain concatenation: the userId follows
					// the fetchEditorPick resource directly, then a semicolon-separated context
					// string carrying the headend id and UTC offset.
					editorPickOBJ = gson
							.fromJson(
									WellaRiaConstant
											.getStream(
													getResources()
															.getString(
																	R.string.fetchEditorPick)
															+ userId
															+ "&context=applicationname=androidapp;"
															+ "outdatetimeformat=s;" + "sortfield=replacesortfield;"
															+ "headendid="
															+ WellaRiaConstant
																	.initHeadEndPrefrences(context)
															+ ";utcoffsetinmin="
															+ WellaRiaConstant.utcOffset
															+ ";msisdn=0;custid=0;"
															+ "programmeimagedimension=replaceprogimgdim;channelimagedimension=replacechanimgdim",
													context, WellaRiaConstant.NoCache),
									EditorspickforheadendRoot.class);
					nowNextList = editorPickOBJ.editorspickforheadend.programme;
					numberOfItem = editorPickOBJ.editorspickforheadend.programme
							.size();

				}

				// cancel(true) interrupts the worker thread. While that interrupt flag is still
				// set, the results are not posted, so a replaced load does not overwrite the newer
				// list.
				if (!Thread.currentThread().isInterrupted()) {
					mHandler.post(mUpdateResults);
				}

			} catch (IllegalStateException e) {
				// Every failure ends the same way: the dialog is dismissed, isException is set and
				// onPostExecute reports it. OutOfMemoryError is an Error, not an Exception, so it
				// needs its own catch.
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
		} else {
			// Without a network nothing is fetched. The dialog and the popup are handled on the
			// main thread through mHandler, and the popup's buttons close the screen.
			mHandler.post(new Runnable() {
				public void run() {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					showPopup();
				}
			});
		}
	}

	/**
	 * method Name : onBackPressed()
	 * 
	 * This method is used to perform onBackPressed operation here.
	 * 
	 * */
	@Override
	public void onBackPressed() {
		// Clearing isFromStart makes the next onResume that checks it reload its list and rebuild
		// its menu.
		WellaRiaConstant.isFromStart = false;
		finish();
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
			finish();
		}
		super.onBackPressed();

	}

	/**
	 * method Name : onClick()
	 * 
	 * This method is used to perform onClick operation here.
	 * 
	 * */
	@Override
	public void onClick(View v) {
		// Only the back button acts; any other view that routes clicks here is ignored.
		if ((Button) v == back_btn) {
			WellaRiaConstant.isFromStart = false;
			finish();
			return;
		} else {
			return;
		}
	}

	/**
	 * method Name : onCreate()
	 * 
	 * This method is used to perform onCreate operation here.
	 * 
	 * */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		try {

			super.onCreate(savedInstanceState);

			setContentView(R.layout.listmain);

			WellaRiaConstant.initActionBar(this, "Now Next",
					actionBar);

			WellaRiaConstant.googleAnalyticTracker(this, "Now Next");

			context = this;
			getWindow().setBackgroundDrawable(null);
			
			// The default handler is replaced for the whole process, not only this activity, until
			// onDestroy puts back the previous handler, which is kept in androidDefaultUEH.
			androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(handler);

			userId = this.getSharedPreferences("USER_DETAIL",
					Context.MODE_PRIVATE).getString("USERID", "0");

			// headendtype defaults to "Analog" and is used only in the now/next query.
			headendtype = this.getSharedPreferences("HEADEND_DETAIL",
					Context.MODE_PRIVATE).getString("HEADENDTYPE", "Analog");
			activity = this;

			this.list = (ListView) findViewById(R.id.list);
			Nodata = (TextView) findViewById(R.id.no_data);
			no_data_filter = (RelativeLayout) findViewById(R.id.no_data_filter);
			Nodata.setVisibility(View.GONE);

			reloadButton = (Button) findViewById(R.id.btn);
			reloadButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Reload clears the language selection. setClearHash resets the in-memory map,
					// or a map built from saved preferences when none exists yet. The filter icon
					// is then turned off and the list loads without a language filter.
					WellaRiaConstant.finalLanguagelist = WellaRiaConstant
							.setClearHash(WellaRiaConstant.finalLanguagelist != null ? WellaRiaConstant.finalLanguagelist
									: WellaRiaConstant
											.getLanguagesArr(WellaRiaConstant
													.getPrefrencesLanguages(GetprogramDetail.this)));

					mainMenu.findItem(WellaRiaConstant.ACTION_FILTER).setIcon(getResources().getDrawable(R.drawable.filteroff));
					
					executeReload("");
				}
			});

			// Just after a login, onResume does the load instead; loading here too would start a
			// task that is cancelled straight away.
			if (!WellaRiaConstant.isUserFirstLogIn) {

				CallPrograms(WellaRiaConstant
						.getPrefrencesLanguages(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * method Name : executeReload()
	 * 
	 * This method is used to reload the call to the server.
	 * 
	 * */
	public void executeReload(String str) {

		// Cancelling an already cancelled AsyncTask has no further effect, so the same check
		// repeated in CallPrograms is harmless.
		if (WOITask != null) {
			if (WOITask.getStatus() != AsyncTask.Status.FINISHED) {
				WOITask.cancel(true);
				Log.i("WOITask", "Async Task Cancled");
			}
		}

		// Must be cleared before each reload because GetList only ever sets it; without this, one
		// filter-empty result would keep hiding later lists.
		boolFilterFlag = false;
		// A reload requests the section that PROGRAM_DETAIL holds. str is the comma language
		// list, and "" means no filter.
		CallPrograms(str);

	}

	/**
	 * method Name : CallPrograms()
	 * 
	 * @param languageStr
	 *            This method is used to perform webService call to get the list
	 *            of values.
	 * 
	 * */
	public void CallPrograms(String languageStr) {

		if (WOITask != null) {
			if (WOITask.getStatus() != AsyncTask.Status.FINISHED) {
				WOITask.cancel(true);
				Log.i("WOITask", "Async Task Cancled");
			}
		}

		try {

			// PROGRAM_DETAIL equals at most one of these strings, so at most one task starts per
			// call, even though this first test stands apart from the else-if chain. Only the
			// now/next task receives languageStr.
			if (WellaRiaConstant.PROGRAM_DETAIL
					.equals("Playing_Now_Next")) {
				WOITask = new GetListAsyncTask().execute("Playing_Now_Next",
						languageStr);
			}

			if (WellaRiaConstant.PROGRAM_DETAIL
					.equals("Playing_Today")) {
				WOITask = new GetListAsyncTask().execute("Playing_Today");
			}

			else if (WellaRiaConstant.PROGRAM_DETAIL
					.equals("Playing_This_Weekend")) {
				WOITask = new GetListAsyncTask()
						.execute("Playing_This_Weekend");
			} else if (WellaRiaConstant.PROGRAM_DETAIL
					.equals("Editor_Pick")) {
				WOITask = new GetListAsyncTask().execute("Editor_Pick");
			} else if (WellaRiaConstant.PROGRAM_DETAIL
					.equals("best_ThisWeek")) {
				// For two sections the PROGRAM_DETAIL value and the task type differ:
				// best_ThisWeek becomes Best_This_Week and Trending_Programs becomes
				// Trending_Programme.
				WOITask = new GetListAsyncTask().execute("Best_This_Week");
			} else if (WellaRiaConstant.PROGRAM_DETAIL
					.equals("Trending_Programs")) {
				WOITask = new GetListAsyncTask().execute("Trending_Programme");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * method Name : onDestroy()
	 * 
	 * This method is used to perform onDestroy operation here.
	 * 
	 * */
	@Override
	public void onDestroy() {
		super.onDestroy();

		// The login flag and language selection are static and outlive this screen, so they are
		// reset here.
		WellaRiaConstant.isUserFirstLogIn = false;
		WellaRiaConstant.finalLanguagelist = null;

		if (WOITask != null) {
			if (WOITask.getStatus() != AsyncTask.Status.FINISHED) {
				WOITask.cancel(true);
				Log.i("WOITask", "Async Task Cancled");
			}
		}
		// Drops a results update still queued on the main thread, so it cannot touch views after
		// destruction.
		mHandler.removeCallbacks(mUpdateResults);

		// Restores the previous handler only if ours is still installed, so a handler that other
		// code set later stays in place.
		if (Thread.getDefaultUncaughtExceptionHandler() == handler) {
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
		}
	}

	// web Services

	PlayingnownextforheadendRoot nowNextOBJ;

	// Posted to the UI thread to refresh the list
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUi();
		}
	};

	// handle error message of loading page
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only messages whose what is 404 are handled. The alert's OK button and the back key
			// both close this screen, and its key listener returns true, so every other key is
			// swallowed.
			if (404 == msg.what) {
				progressDialog.dismiss();

				new AlertDialog.Builder(GetprogramDetail.this)
						.setTitle("Attention")
						.setMessage(
								"A Network error has occured. Please try after some time!")
						.setNeutralButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										finish();
									}
								}).show()

				.setOnKeyListener(new DialogInterface.OnKeyListener() {
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							finish();
						}
						return true;
					}
				});

			}
		}
	};

	// create Asynctask for mutithreading
	public class GetListAsyncTask extends
			AsyncTask<String, Integer, Double> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is cancelable, and cancelling it calls onCancel on this activity, which
			// finishes the whole screen rather than only stopping the load.
			progressDialog = ProgressDialog.show(GetprogramDetail.this, "",
					"Loading......");
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(GetprogramDetail.this);
			// Checked here on the main thread, as the check shows a dialog when there is no network.
			network = WellaRiaConstant.isNetWorkAvailable(context);

		}

		@Override
		protected Double doInBackground(String... params) {

			// only the now/next request passes a language filter
			GetList(params[0], params.length > 1 ? params[1] : "");
			// The Double result is not used; GetList reports through fields and mHandler instead.
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(Double result) {

			// AsyncTask calls onPostExecute only for a task that was not cancelled, so a load
			// replaced by a newer one reports no error here.
			if (isException) {
				ToastHelper.makeCrouton(GetprogramDetail.this,
						"A network error occurred, please try again later!",
						0);
				list.setVisibility(View.GONE);
				Nodata.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * method Name : showErrorPopup()
	 * 
	 * This method is used to display the error message on server call.
	 * 
	 * */
	private void showErrorPopup() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				GetprogramDetail.this);
		builder.setTitle("Sorry");
		builder.setMessage("Unable to fetch data. Please try again later!");

		builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});

		// Returning true marks every key as handled, so only back has an effect, and it closes the
		// screen.
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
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
	 * method Name : showPopup()
	 * 
	 * This method is used to display the message on server call.
	 * 
	 * */
	private void showPopup() {
		// Shown when onPreExecute found no network, so it is reached without any request having
		// been made.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				GetprogramDetail.this);
		builder.setTitle("Netwok not available");
		builder.setMessage("Please check Internet Connection!");

		builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});

		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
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
	 * method Name : updateResultsInUi()
	 * 
	 * This method is used to run and register list click event.
	 * 
	 * */
	private void updateResultsInUi() {

		try {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// With zero items the previous adapter stays attached, but the branches below hide the
			// list, so its old rows are not visible.
			if (numberOfItem > 0) {
				adapter = new PlayingTodayAdapter(getApplicationContext(),
						nowNextList, activity);
				list.setAdapter(adapter);
				list.setDividerHeight(1);
			}
		} catch (Exception e) {
			// A failure while building the adapter is treated as an empty result, so the next
			// block shows the no-data text.
			try {
				numberOfItem = 0;
				e.printStackTrace();
			} catch (Exception e1) {
				showErrorPopup();
				e1.printStackTrace();
				return;
			}
		}
		try {
			// No items without the filter flag shows the no-data text, the filter flag shows the
			// no_data_filter layout, and otherwise the list is shown. For example, a now/next
			// response missing its wrapper gives 0 items with the flag set, so the filter layout
			// appears.
			if ((numberOfItem == 0) && !boolFilterFlag) {
				list.setVisibility(View.INVISIBLE);
				Nodata.setVisibility(View.VISIBLE);
				no_data_filter.setVisibility(View.INVISIBLE);
			} else if (boolFilterFlag) {
				list.setVisibility(View.INVISIBLE);
				Nodata.setVisibility(View.INVISIBLE);
				no_data_filter.setVisibility(View.VISIBLE);

			} else {
				list.setVisibility(View.VISIBLE);
				Nodata.setVisibility(View.INVISIBLE);
				no_data_filter.setVisibility(View.INVISIBLE);
			}

			// Clearing the flag here is what lets a successful load end an earlier error state.
			isException = false;
			// A new listener is attached on each update. It reads the root objects at click time,
			// so it always uses the latest parsed data.
			list.setOnItemClickListener(new ItemClickedListener());

		} catch (Exception e) {
			showErrorPopup();
			e.printStackTrace();
		}
	}

	/*
	 * List item click listener: stores the selected programme and opens its
	 * detail screen.
	 */
	private class ItemClickedListener implements
			android.widget.AdapterView.OnItemClickListener

	{
		public void onItemClick(AdapterView<?> arg0, View arg1,
                                final int position, long arg3) {

			try {
				// The selection is copied and the next screen started on a plain background thread
				// while this dialog shows; each branch dismisses the dialog after startActivity.
				progressDialog = ProgressDialog.show(GetprogramDetail.this,
						"", "Loading...");
				new Thread() {
					public void run() {
						try {
							// The selection is handed to UnscheduledProgramDetail through static
							// fields of WellaRiaConstant, not through intent extras, so all
							// five values must be set before startActivity.
							WellaRiaConstant.SELECTEDCLASS = "programdetails";

							if (WellaRiaConstant.PROGRAM_DETAIL
									.equals("Playing_Now_Next")) {

								// position indexes the same programme list the adapter was built
								// from, because GetList took nowNextList from this object.
								WellaRiaConstant.ExploreProgramNameTrim = nowNextOBJ.playingnownextforheadend.programme
										.get(position).programmename;
								WellaRiaConstant.EXPLORE_SCHEDULE_ID = nowNextOBJ.playingnownextforheadend.programme
										.get(position).scheduleid;
								WellaRiaConstant.Prog_Id = nowNextOBJ.playingnownextforheadend.programme
										.get(position).programid;
								WellaRiaConstant.ChannelID = nowNextOBJ.playingnownextforheadend.programme
										.get(position).channelid;

								WellaRiaConstant.StartTime = nowNextOBJ.playingnownextforheadend.programme
										.get(position).starttime;

								Intent it = new Intent(GetprogramDetail.this,
										UnscheduledProgramDetail.class);
								startActivity(it);
								progressDialog.dismiss();

							} else if (WellaRiaConstant.PROGRAM_DETAIL
									.equals("Playing_This_Weekend")) {
								WellaRiaConstant.ExploreProgramNameTrim = weekEndOBJ.playingweekend.programme
										.get(position).programmename;
								WellaRiaConstant.EXPLORE_SCHEDULE_ID = weekEndOBJ.playingweekend.programme
										.get(position).scheduleid;
								WellaRiaConstant.Prog_Id = weekEndOBJ.playingweekend.programme
										.get(position).programid;
								WellaRiaConstant.ChannelID = weekEndOBJ.playingweekend.programme
										.get(position).channelid;

								WellaRiaConstant.StartTime = weekEndOBJ.playingweekend.programme
										.get(position).starttime;

								Intent it = new Intent(GetprogramDetail.this,
										UnscheduledProgramDetail.class);
								startActivity(it);
								progressDialog.dismiss();

							} else if (WellaRiaConstant.PROGRAM_DETAIL
									.equals("Editor_Pick")) {

								WellaRiaConstant.ExploreProgramNameTrim = editorPickOBJ.editorspickforheadend.programme
										.get(position).programmename;
								WellaRiaConstant.EXPLORE_SCHEDULE_ID = editorPickOBJ.editorspickforheadend.programme
										.get(position).scheduleid;
								WellaRiaConstant.Prog_Id = editorPickOBJ.editorspickforheadend.programme
										.get(position).programid;
								WellaRiaConstant.ChannelID = editorPickOBJ.editorspickforheadend.programme
										.get(position).channelid;

								WellaRiaConstant.StartTime = editorPickOBJ.editorspickforheadend.programme
										.get(position).starttime;

								Intent it = new Intent(GetprogramDetail.this,
										UnscheduledProgramDetail.class);
								startActivity(it);
								progressDialog.dismiss();
							} else {
								// Sections other than the three parsed ones read the static
								// parallel arrays at the same position. An index outside them
								// raises an exception, and the catch below then dismisses the
								// dialog.
								WellaRiaConstant.ExploreProgramNameTrim = prograName[position];
								WellaRiaConstant.EXPLORE_SCHEDULE_ID = scheduleId[position];
								WellaRiaConstant.Prog_Id = program_Id[position];
								WellaRiaConstant.ChannelID = channelid[position];

								WellaRiaConstant.StartTime = starttime[position];

								Intent it = new Intent(GetprogramDetail.this,
										UnscheduledProgramDetail.class);
								startActivity(it);
								progressDialog.dismiss();
							}

						} catch (Exception e) {
							e.printStackTrace();
							progressDialog.dismiss();
						}
					}
				}.start();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * method Name : onCancel()
	 * 
	 * @param dialog
	 *            This method is used to finish the activity on cancelling it.
	 * 
	 * */
	@Override
	public void onCancel(DialogInterface dialog) {
		// Registered as the cancel listener of the loading dialog, so cancelling that dialog
		// closes the whole screen.
		finish();

	}

	/**
	 * method Name : onActivityResult()
	 * 
	 * @param requestCode
	 *            This method is used to update action bar on language selection
	 *            OK.
	 * 
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only an OK result from the language screen is used. Its "languageArr" extra, a HashMap
		// from language name to selected flag, becomes the in-memory selection.
		if (requestCode == WellaRiaConstant.REQUEST_CODE_SEARCH && resultCode == RESULT_OK) {
			WellaRiaConstant.finalLanguagelist = new HashMap<String, Boolean>();
			WellaRiaConstant.finalLanguagelist = (HashMap<String, Boolean>) data
					.getSerializableExtra("languageArr");
		
			// An empty join means no language is selected, so the icon is turned off and the
			// reload below runs without a filter.
			if (getKeysArray(WellaRiaConstant.finalLanguagelist).equalsIgnoreCase("")) {
				mainMenu.findItem(WellaRiaConstant.ACTION_FILTER).setIcon(getResources().getDrawable(R.drawable.filteroff));
			} else {
				mainMenu.findItem(WellaRiaConstant.ACTION_FILTER).setIcon(getResources().getDrawable(R.drawable.filteron));
			}
		
			executeReload(getKeysArray(WellaRiaConstant.finalLanguagelist));
		}
	}

	/**
	 * method Name : getKeysArray()
	 * 
	 * @param languageHash
	 *            This method is used to build a comma separated string of the
	 *            selected languages from the hash map.
	 * 
	 * */
	public String getKeysArray(HashMap<String, Boolean> languageHash) {
		// Joins with commas, in map iteration order, the keys whose value reads "true" ignoring
		// case. For {Hindi=true, Tamil=false, English=true} the result is "Hindi,English" or
		// "English,Hindi", since HashMap order is not fixed. An empty map, or one with no true
		// values, gives "". The result is also left in the langs field.
		String arrKey[] = new String[languageHash.size()];
		String arrValue[] = new String[languageHash.size()];
		langs = "";

		int i = 0;
		for (Map.Entry entry : languageHash.entrySet()) {
			arrKey[i] = entry.getKey().toString();
			arrValue[i] = entry.getValue().toString();
			if (arrValue[i].equalsIgnoreCase("true")) {

				if (langs.equalsIgnoreCase("")) {
					langs = arrKey[i];

				} else {
					langs += "," + arrKey[i];
				}
			}
			i++;
		}

		return langs;
	}

	/**
	 * Installed in onCreate as the process-wide default handler. Any uncaught exception on any
	 * thread is logged, then Homepage is started with NO_HISTORY and CLEAR_TOP, this screen
	 * finishes and the process is killed.
	 */
	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {

		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			Log.e("TestApplication", "Uncaught exception is: ", ex);
			Intent intent = new Intent(GetprogramDetail.this, Homepage.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);

			startActivity(intent);
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());

		}
	};

	public View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	};
}
