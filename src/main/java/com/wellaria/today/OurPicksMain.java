/*
 * Shows two tabs of programmes, editor's picks and new shows, each loaded from a JSON feed into
 * one shared ListView. A tab button or reload call starts an AsyncTask: onPreExecute empties the
 * list and shows a progress dialog, doInBackground fetches and parses the feed with Gson into
 * activity fields, and on success posts a Runnable to mHandler that binds an adapter and picks
 * which of the list, no_data or no_data_filter views to show. The background fetch and the UI
 * Runnables share numberOfItem, isException, boolFilterFlag, the programme lists and
 * progressDialog. The options menu carries a language filter item whose icon follows sign-in state
 * and saved languages. onCreate installs a process-wide crash handler that onDestroy removes
 * again.
 */
package com.wellaria.today;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.whatson.myactivity.MySherlockFragmentActivity;
import com.wellaria.adapterlist.OurPicksViewPagerAdapter;
import com.wellaria.adapterlist.PlayingTodayAdapter;
import com.wellaria.adapterlist.programNpreamAdapter;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.EditorspickforheadendRoot;
import com.wellaria.gson.PremieresProgramRoot;
import com.wellaria.gson.Programme;
import com.wellaria.helper.LoadFragmentInterface;
import com.wellaria.helper.ToastHelper;
import com.wellaria.me.ActionBarHelper;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OurPicksMain extends MySherlockFragmentActivity implements
		View.OnClickListener, DialogInterface.OnCancelListener, reloadActionRefresh {
	/**
	 * Static, so every instance of this screen shares them. numberOfItem is the item count of the
	 * last fetch, read by the UI update. clickInt is 0 after the editor's picks tab is clicked and
	 * 1 after new shows, and ItemClickedListener acts only when it is 0.
	 */
	public static int numberOfItem = 0, clickInt;
	Button editorspicks_tab, newshows_tab, back_btn;
	/**
	 * The handler that was installed before onCreate replaced it, kept so onDestroy can put it
	 * back.
	 */
	public Thread.UncaughtExceptionHandler androidDefaultUEH;
	ListView listOurPicks;
	OurPicksMain activity;
	List<String> listlanguages;
	private String langs, userId;
	ImageView homeButton;
	private RelativeLayout no_data_filter;
	private OurPicksViewPagerAdapter adp;
	ViewPager viewpager;
	protected EditorspickforheadendRoot editorPickOBJ;
	protected PremieresProgramRoot premierProgOBJ;
	private ProgressDialog progressDialog;
	TextView no_data;
	/**
	 * The most recently started fetch. Each new fetch overwrites it, and onDestroy cancels the one
	 * held here if it has not finished.
	 */
	private AsyncTask<String, Integer, Double> WOITask;
	PlayingTodayAdapter adapter;
	programNpreamAdapter adapterNewShows;
	/**
	 * Holds the empty adapter that clearListView installs.
	 */
	private BaseAdapter tempAdp;
	Menu mainMenu;
	SubMenu subMenu;
	MenuItem subMenu1Item;
	ActionBar actionBar;
	protected static final String TAG = null;
	/**
	 * ProgList holds editor's picks and PremiersProgList holds new shows. Both are set on the
	 * background thread before the matching UI Runnable is posted, and are read only when
	 * numberOfItem is above zero.
	 */
	private List<Programme> ProgList, PremiersProgList;
	private String languageList;
	Boolean network;
	private Button reloadButton;

	/**
	 * Set by the fetch methods' catch blocks. When a fetch fails, no UI Runnable is posted, so the
	 * flag stays true for onPostExecute to read. The UI update methods reset it to false.
	 */
	boolean isException = false;
	/**
	 * Created while the activity is constructed on the main thread, so Runnables posted here run
	 * on the main thread.
	 */
	final Handler mHandler = new Handler();

	/**
	 * Posted from GetEditorsPicks once its fields are filled.
	 */
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUi();
		}
	};
	/**
	 * Posted from GetNewShows once its fields are filled.
	 */
	final Runnable mUpdateResultsNewShows = new Runnable() {
		public void run() {
			updateResultsInUiNewShows();
		}
	};
	/**
	 * True when the editor's picks response lacks its language filtration block. This makes
	 * updateResultsInUi show no_data_filter instead of no_data. The "No" button of showFilterPopUp
	 * and executeReload clear it.
	 */
	private boolean boolFilterFlag = false;

	// on a 404 message show a network error dialog and close the screen
	private final Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Messages with any other what value are ignored.
			if (msg.what == 404) {
				if (progressDialog.isShowing() && progressDialog.isShowing())
					progressDialog.dismiss();
				new AlertDialog.Builder(OurPicksMain.this)
						.setTitle("Attention")
						.setMessage(
								"A Network error has occured. Please try after some time!")
						.setNeutralButton("Ok",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										finish();
									}
								}).show()
						.setOnKeyListener(new DialogInterface.OnKeyListener() {
							// Back on the alert also closes the screen. Returning true consumes
							// every key, so other keys have no effect on the dialog.
							@Override
							public boolean onKey(DialogInterface dialog,
									int keyCode, KeyEvent event) {
								if (keyCode == KeyEvent.KEYCODE_BACK)
									finish();
								return true;
							}
						});
			}
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// add the language filter with the icon matching the saved languages
		if (userId.equals("") || userId.equalsIgnoreCase("0")) {
			menu.add(0, WellaRiaConstant.ACTION_FILTER, 100,
					"Language Filter")
					.setIcon(R.drawable.filteroff)
					.setShowAsAction(
							MenuItem.SHOW_AS_ACTION_ALWAYS
									| MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		} else {

			if (!WellaRiaConstant.getPrefrencesLanguages(this)
					.equalsIgnoreCase(""))
				menu.add(0, WellaRiaConstant.ACTION_FILTER, 100,
						"Language Filter")
						.setIcon(R.drawable.filteron)
						.setShowAsAction(
								MenuItem.SHOW_AS_ACTION_ALWAYS
										| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
			else if (WellaRiaConstant.getPrefrencesLanguages(this)
					.equalsIgnoreCase(""))
				menu.add(0, WellaRiaConstant.ACTION_FILTER, 100,
						"Language Filter")
						.setIcon(R.drawable.filteroff)
						.setShowAsAction(
								MenuItem.SHOW_AS_ACTION_ALWAYS
										| MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		}
		MenuInflater inflater = getMenuInflater();
		// Contents of the "More" submenu depend on API level and sign-in: signed-in users get the
		// resources without "withlogin" in their names, signed-out users get the "withlogin" ones.
		subMenu = menu.addSubMenu(0, WellaRiaConstant.ACTION_MORE,
				100, "More");
		// Build.VERSION.SDK is a string, so it is parsed before the comparison. Levels above 21
		// use the material resources.
		if (Integer.valueOf(Build.VERSION.SDK) > 21) {
			if (!userId.equals("") && !userId.equalsIgnoreCase("0"))
				inflater.inflate(R.menu.actionmenu_material, subMenu);
			else
				inflater.inflate(R.menu.actionmenuwithlogin_material, subMenu);
		} else {
			if (!userId.equals("") && !userId.equalsIgnoreCase("0"))
				inflater.inflate(R.menu.actionmenus, subMenu);
			else
				inflater.inflate(R.menu.actionmenuswithlogin, subMenu);
		}
		subMenu1Item = subMenu.getItem();
		subMenu1Item.setIcon(R.drawable.ic_action_navigation_more_vert);
		subMenu1Item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
				| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		// Kept so the tab clicks, page changes and onActivityResult can find and change the filter
		// item later.
		mainMenu = menu;
		WellaRiaConstant.mainMenu = mainMenu;
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// All item handling, including the filter and More entries, is delegated along with the
		// current userId.
		return WellaRiaConstant.actionbarItemEventsFragment(item, this,
				userId);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The hardware menu key opens the "More" submenu by its id.
			mainMenu.performIdentifierAction(
					WellaRiaConstant.ACTION_MORE, 0);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Cleared on every exit path of this screen: the back key, onBackPressed and back_btn.
			WellaRiaConstant.isFromStart = false;
			finish();
			return true;
		}
		return false;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		// Re-read from the static on each resume, since onCreate only seeded it from preferences.
		userId = WellaRiaConstant.USERId;
		// After a first login, the menu is rebuilt so the filter icon and the More entries match
		// the signed-in state, and any chosen language map is discarded.
		if (WellaRiaConstant.isUserFirstLogIn) {
			invalidateOptionsMenu();
			WellaRiaConstant.isUserFirstLogIn = false;
			WellaRiaConstant.finalLanguagelist = null;
		}
		// The flag is set back to true after use, so the crouton and the menu rebuild happen once
		// per report.
		if (!WellaRiaConstant.isChannelInHeadend) {
			invalidateOptionsMenu();
			WellaRiaConstant.isChannelInHeadend = true;
			ToastHelper.makeCrouton(
					this,
					WellaRiaConstant.ChannelDisplayName
							+ " is not available on your operator"
							+ WellaRiaConstant.getOperatorName(this),
					1);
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

	private void showFilterPopUp() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		builder.setTitle("WhatsOnIndia");
		builder.setMessage("No programs found for your preferred languages. Reload programs without language filter");
		builder.setInverseBackgroundForced(true);
		// "Yes" sits on the negative button and reloads editor's picks with an empty language
		// list. Without a network, the screen closes with a toast.
		builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (WellaRiaConstant.isNetWorkAvailable(OurPicksMain.this))
					// call asynckTask
					WOITask = new GetEditorsPicksAsyncTask().execute("");
				else
					showNetworkError();
			}
		});
		builder.setNeutralButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// "No" drops the filter state and shows the list again instead of the filter
				// message.
				boolFilterFlag = false;
				listOurPicks.setVisibility(View.VISIBLE);
				no_data.setVisibility(View.INVISIBLE);
				no_data_filter.setVisibility(View.INVISIBLE);

			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	// clear the listview by giving it an empty adapter of the same type
	private void clearListView() {
		try {
			// The current adapter is replaced only when it is one of these two types. A null
			// adapter, as on first load, fails both instanceof checks and leaves the list
			// untouched.
			if (listOurPicks.getAdapter() instanceof PlayingTodayAdapter) {
				tempAdp = new PlayingTodayAdapter(this,
						new ArrayList<Programme>(), this);
				listOurPicks.setAdapter(tempAdp);
				tempAdp.notifyDataSetInvalidated();
			} else if (listOurPicks.getAdapter() instanceof programNpreamAdapter) {
				tempAdp = new programNpreamAdapter(this,
						new ArrayList<Programme>(), this);
				listOurPicks.setAdapter(tempAdp);
				tempAdp.notifyDataSetInvalidated();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// GetEditorsPicks
	private void GetEditorsPicks(String languagelist) {
		// Runs on the AsyncTask's background thread. The request URL is the base resource string
		// plus userid, languagelist and a context string carrying the headend id and the UTC
		// offset in minutes.
		try {
			Gson gsonEditorsPick = new Gson();
			// Writes the field itself, so an empty userId stays "0" afterwards. Both values count
			// as signed out everywhere in this class.
			if (userId.equalsIgnoreCase(""))
				userId = "0";
			// The language list is appended as given, so "Hindi,Tamil" becomes
			// "&languagelist=Hindi,Tamil".
			String editorsPickURL = getResources().getString(
					R.string.fetchEditorPick)
					+ "&userid=" + userId + "&languagelist="
					+ languagelist
					+ "&context=applicationName=androidapp;outdatetimeformat=s;sortfield=replacesortfield;headendid="
					+ WellaRiaConstant.initHeadEndPrefrences(this)
					+ ";utcoffsetinmin="
					+ WellaRiaConstant.utcOffset
					+ ";msisdn=0;custid=0;programmeimagedimension=replaceprogimgdim;channelimagedimension=replacechanimgdim";
			String strJsonEditorsPick = WellaRiaConstant.getStream(
					editorsPickURL, this,
					WellaRiaConstant.EditorsPicksCache);
			// A null response throws NullPointerException here, which the catch below turns into
			// isException.
			if (!strJsonEditorsPick.equals("")) {

				editorPickOBJ = gsonEditorsPick.fromJson(strJsonEditorsPick,
						EditorspickforheadendRoot.class);
				// There are three outcomes. A non-empty programme list sets ProgList and the
				// count. A missing or empty list sets the count to 0. A missing filtration block
				// sets the count to 0 and also sets boolFilterFlag.
				if (editorPickOBJ.EditorsPickForLanguageFiltration != null) {
					if (editorPickOBJ.EditorsPickForLanguageFiltration.programme != null) {
						if (editorPickOBJ.EditorsPickForLanguageFiltration.programme
								.size() > 0) {
							ProgList = editorPickOBJ.EditorsPickForLanguageFiltration.programme;
							numberOfItem = editorPickOBJ.EditorsPickForLanguageFiltration.programme
									.size();
						} else {
							numberOfItem = 0;
						}
					} else {
						numberOfItem = 0;
					}
				} else {

					if (editorPickOBJ.EditorsPickForLanguageFiltration == null) {
						numberOfItem = 0;
						// set this flag true to notify that error occured as
						// no data came
						boolFilterFlag = true;
					} else
						numberOfItem = 0;
				}
			} else
				numberOfItem = 0;
			// Reached only when nothing above threw. On failure the Runnable is never posted, and
			// the catches instead dismiss the dialog and set isException.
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
		}

		catch (Exception e) {
			e.printStackTrace();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			isException = true;
		}

	}

	private void GetNewShows() {
		try {
			Gson gsonEditorsPick = new Gson();
			if (userId.equalsIgnoreCase(""))
				userId = "0";
			// replaceAll treats its arguments as a regular expression and replacement, so a
			// headend id containing $ or \ would be read specially.
			String newShowpickURL = getResources().getString(
					R.string.fetchPremieresProgram).replaceAll(
					"replaceHeadEndId",
					WellaRiaConstant.initHeadEndPrefrences(this));
			String strJsonPremiereProgram = WellaRiaConstant.getStream(
					newShowpickURL, this,
					WellaRiaConstant.NewShowsCache);
			if (strJsonPremiereProgram != null
					&& !strJsonPremiereProgram.equals("")) {

				premierProgOBJ = gsonEditorsPick.fromJson(
						strJsonPremiereProgram, PremieresProgramRoot.class);
				// The programme list is taken as-is. A null list throws on size() and ends in the
				// NullPointerException catch.
				if (premierProgOBJ.premierprograms != null) {
					PremiersProgList = premierProgOBJ.premierprograms.programme;
					numberOfItem = premierProgOBJ.premierprograms.programme
							.size();
				} else
					numberOfItem = 0;
			} else
				numberOfItem = 0;
			mHandler.post(mUpdateResultsNewShows);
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
		}

		catch (Exception e) {
			e.printStackTrace();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			isException = true;
		}
	}

	/**
	 * The first parameter is the language list. The Double result is always null; only isException
	 * decides what onPostExecute shows.
	 */
	private class GetEditorsPicksAsyncTask extends AsyncTask<String, Integer,Double> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// clear the listview firtst
			clearListView();
			progressDialog = ProgressDialog.show(OurPicksMain.this, "",
					"Loading......");
			progressDialog.setCancelable(true);
			// Cancelling the progress dialog calls onCancel, which closes the screen.
			progressDialog.setOnCancelListener(OurPicksMain.this);
		}

		@Override
		protected Double doInBackground(String... languageList) {
			GetEditorsPicks(languageList[0]);
			return null;
		}

		@Override
		protected void onPostExecute(Double result) {
			// After a failed fetch all three views are hidden, so only the error crouton remains.
			if (isException) {
				ToastHelper
						.makeCrouton(
								OurPicksMain.this,
								"A network error occurred, please try again later!",
								0);
				listOurPicks.setVisibility(View.GONE);
				no_data.setVisibility(View.GONE);
				no_data_filter.setVisibility(View.GONE);
			}

		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}
	}
	/**
	 * Same life cycle as the editor's picks task, but the new shows fetch ignores its string
	 * parameter.
	 */
	private class GetNewShowsAsyncTask extends AsyncTask<String, Integer,Double> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// clear the listview firtst
			clearListView();
			progressDialog = ProgressDialog.show(OurPicksMain.this, "",
					"Loading......");
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(OurPicksMain.this);
		}

		@Override
		protected Double doInBackground(String... languageList) {
			GetNewShows();
			return null;
		}

		@Override
		protected void onPostExecute(Double result) {
			if (isException) {
				ToastHelper
						.makeCrouton(
								OurPicksMain.this,
								"A network error occurred, please try again later!",
								0);
				listOurPicks.setVisibility(View.GONE);
				no_data.setVisibility(View.GONE);
				no_data_filter.setVisibility(View.GONE);
			}

		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}
	}

	@Override
	public void onBackPressed() {
		WellaRiaConstant.isFromStart = false;
		finish();
	}

	@Override
	public void onClick(View v) {
		// Every clicked view is cast to Button, so this listener must only be attached to buttons.
		// The three checks compare by identity and are independent ifs.
		Button bt = (Button) v;
		if (bt == back_btn) {
			WellaRiaConstant.isFromStart = false;
			finish();
		}
		if (bt == editorspicks_tab) {
			MenuItem menuItem = mainMenu
					.findItem(WellaRiaConstant.ACTION_FILTER);
			// The filter item is shown again for this tab, and its icon is set by the same rule as
			// in onCreateOptionsMenu.
			menuItem.setVisible(true);
			if (userId.equals("") || userId.equalsIgnoreCase("0"))
				menuItem.setIcon(R.drawable.filteroff);
			else {
				if (!WellaRiaConstant.getPrefrencesLanguages(this)
						.equalsIgnoreCase(""))
					menuItem.setIcon(R.drawable.filteron);
				else if (WellaRiaConstant.getPrefrencesLanguages(this)
						.equalsIgnoreCase(""))
					menuItem.setIcon(R.drawable.filteroff);
			}
			// A previously chosen language map is dropped, and the fetch below uses the saved
			// language preference instead.
			WellaRiaConstant.finalLanguagelist = null;
			clickInt = 0;
			editorspicks_tab.setTextColor(Color.WHITE);
			newshows_tab.setTextColor(Color.GRAY);
			listOurPicks.setVisibility(View.VISIBLE);
			no_data.setVisibility(View.INVISIBLE);
			no_data_filter.setVisibility(View.INVISIBLE);
			// call asynctask
			WOITask = new GetEditorsPicksAsyncTask()
					.execute(WellaRiaConstant
							.getPrefrencesLanguages(this));

		}
		if (bt == newshows_tab) {
			// New shows are not filtered by language, so the filter item is hidden on this tab.
			mainMenu.findItem(WellaRiaConstant.ACTION_FILTER)
					.setVisible(false);
			clickInt = 1;
			editorspicks_tab.setTextColor(Color.GRAY);
			newshows_tab.setTextColor(Color.WHITE);
			listOurPicks.setVisibility(View.VISIBLE);
			no_data.setVisibility(View.INVISIBLE);
			no_data_filter.setVisibility(View.INVISIBLE);
			WOITask = new GetNewShowsAsyncTask().execute("");

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		// From here, any uncaught exception on any thread reaches this activity's handler until
		// onDestroy restores the old one.
		Thread.setDefaultUncaughtExceptionHandler(handler);

		setContentView(R.layout.exploreviewpager);
		SharedPreferences sharedPrefUserDetail = getSharedPreferences(
				"USER_DETAIL", MODE_PRIVATE);
		// A missing preference defaults to "0", the signed-out value.
		userId = sharedPrefUserDetail.getString("USERID", "0");
		WellaRiaConstant.USERId = userId;
		exploretabsNew();
	}

	private void exploretabsNew() {

		listlanguages = new ArrayList<String>();
		// Both titles are inserted at index 0, so the final order is "Editor's Picks" then "New
		// Shows". Page and tab 0 are therefore editor's picks.
		listlanguages.add(0, "New Shows");
		listlanguages.add(0, "Editor's Picks");

		viewpager = (ViewPager) findViewById(R.id.pager);
		viewpager.setOnPageChangeListener(onPageChangeListener);
		// With the two titles above this is 2.
		WellaRiaConstant.ExploreTabs = listlanguages.size();

		adp = new OurPicksViewPagerAdapter(getSupportFragmentManager(),
				listlanguages, getSupportActionBar(), viewpager);
		if (viewpager != null) {
			adp.removePages();
		}
		viewpager.setAdapter(adp);
		addActionBarTabs();
	}

	/**
	 * Tab selection moves the pager, and page selection selects the tab, so the two stay in step
	 * whichever the user touches.
	 */
	private ActionBar.TabListener tabListener = new ActionBar.TabListener() {
		@Override
		public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

		}

		@Override
		public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
			viewpager.setCurrentItem(tab.getPosition());
		}

		@Override
		public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

		}

	};

	private ViewPager.SimpleOnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

		@Override
		public void onPageSelected(int selectedPosition) {
			super.onPageSelected(selectedPosition);
			actionBar.setSelectedNavigationItem(selectedPosition);
			// The filter item is visible only on page 0, editor's picks.
			if (selectedPosition == 0)
				mainMenu.findItem(WellaRiaConstant.ACTION_FILTER)
						.setVisible(true);
			else
				mainMenu.findItem(WellaRiaConstant.ACTION_FILTER)
						.setVisible(false);

			// instantiateItem hands back the page's fragment. Every page fragment must implement
			// LoadFragmentInterface, or this cast throws, and it is told it became visible.
			LoadFragmentInterface fragmenLoader = (LoadFragmentInterface) adp
					.instantiateItem(viewpager, selectedPosition);
			if (fragmenLoader != null)
				fragmenLoader.fragmentBecameVisible();

		}
	};

	private void addActionBarTabs() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
				| ActionBar.DISPLAY_SHOW_TITLE);
		actionBar.setIcon(null);
		actionBar.setTitle("");
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar
				.setCustomView(ActionBarHelper.with(this).getActionBarWithTitle(
						"Our Picks"));
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources()
				.getColor(R.color.actionmenutab)));
		actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources()
				.getColor(R.color.actionmenutab)));
		// Tabs are added in list order, so tab index equals pager page index.
		for (String tab_name : listlanguages) {
			ActionBar.Tab tab = actionBar.newTab().setText(tab_name)
					.setTabListener(tabListener);
			actionBar.addTab(tab);
		}
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
	}

	/**
	 * Clears the filter state before fetching with the given list. Without a network, the screen
	 * closes.
	 */
	public void executeReload(String langauageList) {
		if (WellaRiaConstant.isNetWorkAvailable(this)) {
			boolFilterFlag = false;
			// call asynckTask
			WOITask = new GetEditorsPicksAsyncTask().execute(langauageList);

		} else
			showNetworkError();

	}

	/**
	 * Fetches editor's picks using the saved language preference. Without a network, the screen
	 * closes.
	 */
	public void executeLoad() {
		if (WellaRiaConstant.isNetWorkAvailable(this)) {
			WOITask = new GetEditorsPicksAsyncTask()
					.execute(WellaRiaConstant
							.getPrefrencesLanguages(this));
		} else
			showNetworkError();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		WellaRiaConstant.isUserFirstLogIn = false;
		WellaRiaConstant.finalLanguagelist = null;
		// The old handler is restored only if ours is still installed, so a handler set by other
		// code since then is not overwritten.
		if (Thread.getDefaultUncaughtExceptionHandler() == handler)
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		if (WOITask != null) {
			if (WOITask.getStatus() != AsyncTask.Status.FINISHED) {
				// cancel(true) also interrupts the background thread if the fetch is still
				// running.
				WOITask.cancel(true);
				Log.i("WOITask", "Async Task Cancled");
			}
		}
	}

	// show a generic error and close the screen
	private void showErrorPopup() {
		// Despite the name, only a toast is shown, and the screen then closes.
		ToastHelper.makeToast(this,
				"Unable to fetch data. Please try again later!",
				Toast.LENGTH_SHORT);
		finish();
	}

	private void showNetworkError() {
		ToastHelper.makeToast(this, "Please connect to Internet",
				Toast.LENGTH_SHORT);
		finish();
	}

	/**
	 * Runs on the main thread through mHandler. For example, a count of 0 with the flag false
	 * shows no_data. A true flag shows no_data_filter whatever the count. Otherwise the list is
	 * shown. With a count of 0 the list keeps the empty adapter from clearListView.
	 */
	private void updateResultsInUi() {
		try {
			try {
				if (progressDialog.isShowing())
					progressDialog.dismiss();

				if (numberOfItem > 0) {
					adapter = new PlayingTodayAdapter(getApplicationContext(),
							ProgList, this);

					listOurPicks.setAdapter(adapter);
				}

			} catch (Exception e) {
				// If binding fails, the count is zeroed so the views below show no_data while the
				// screen closes.
				numberOfItem = 0;
				showErrorPopup();
				e.printStackTrace();
			}
			if (numberOfItem == 0 && !boolFilterFlag) {
				listOurPicks.setVisibility(View.INVISIBLE);
				no_data.setVisibility(View.VISIBLE);
				no_data_filter.setVisibility(View.INVISIBLE);
			} else {
				// here need to show language filter
				if (boolFilterFlag) {
					listOurPicks.setVisibility(View.INVISIBLE);
					no_data.setVisibility(View.INVISIBLE);
					no_data_filter.setVisibility(View.VISIBLE);
				}

				else {
					listOurPicks.setVisibility(View.VISIBLE);
					no_data.setVisibility(View.INVISIBLE);
					no_data_filter.setVisibility(View.INVISIBLE);
				}

			}
			isException = false;
			// The click listener is attached again after every load, on the same ListView.
			listOurPicks.setOnItemClickListener(new ItemClickedListener());
		}

		catch (Exception e) {
			e.printStackTrace();
			showErrorPopup();

		}
	}

	private void updateResultsInUiNewShows() {
		try {
			try {
				if (progressDialog.isShowing())
					progressDialog.dismiss();

				if (numberOfItem > 0) {
					adapterNewShows = new programNpreamAdapter(
							getApplicationContext(), PremiersProgList, activity);

					listOurPicks.setAdapter(adapterNewShows);
				}

			} catch (Exception e) {
				numberOfItem = 0;
				showErrorPopup();
				e.printStackTrace();
			}
			// New shows have no filter state, so only the count decides which view is shown.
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
		}

		catch (Exception e) {
			e.printStackTrace();
			showErrorPopup();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For a successful search result, the returned "languageArr" map replaces the shared
		// language map. An empty join means no language is chosen, so the filter icon goes off.
		// For example, {Hindi=true, Tamil=false} joins to "Hindi" and turns it on.
		if (requestCode == WellaRiaConstant.REQUEST_CODE_SEARCH && resultCode == Activity.RESULT_OK) {
			WellaRiaConstant.finalLanguagelist = new HashMap<String, Boolean>();
			WellaRiaConstant.finalLanguagelist = (HashMap) data
					.getSerializableExtra("languageArr");

			// show the filter icon on or off depending on the selected languages
			if (getKeysArray(WellaRiaConstant.finalLanguagelist)
					.equalsIgnoreCase("")) {
				mainMenu.findItem(WellaRiaConstant.ACTION_FILTER)
						.setIcon(getResources().getDrawable(R.drawable.filteroff));
			} else {
				mainMenu.findItem(WellaRiaConstant.ACTION_FILTER)
						.setIcon(getResources().getDrawable(R.drawable.filteron));
			}
		}
		// pass the result on to the first page's fragment
		adp.getItem(0).onActivityResult(requestCode, resultCode, data);

	}

	// join the keys whose value is true into a comma separated string
	public String getKeysArray(HashMap<String, Boolean> map) {
		String[] get_key = new String[map.size()];
		String[] get_value = new String[map.size()];
		langs = "";
		int i = 0;
		for (Map.Entry<String, Boolean> entry : map.entrySet()) {
			get_key[i] = entry.getKey().toString();
			get_value[i] = entry.getValue().toString();
			if (get_value[i].equalsIgnoreCase("true")) {
				if (langs.equalsIgnoreCase(""))
					langs = get_key[i];
				else
					langs = langs + "," + get_key[i];
			}
			i++;
		}
		return langs;
	}

	@Override
	public void reloadActionBar() {
		mainMenu.findItem(WellaRiaConstant.ACTION_FILTER)
				.setIcon(getResources().getDrawable(R.drawable.filteroff));
	}
	/**
	 * Only the editor's picks tab (clickInt 0) acts on a tap; taps on new shows do nothing.
	 */
	private class ItemClickedListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				final int position, long duration) {
			if (OurPicksMain.clickInt == 0) {
				try {
					// The dialog is closed at the end of the thread below, after the detail screen
					// is started.
					progressDialog = ProgressDialog.show(OurPicksMain.this, "",
							"Loading...");
					// The selection is passed to UnscheduledProgramDetail through static fields of
					// WellaRiaConstant, not intent extras.
					new Thread() {
						@Override
						public void run() {
							// Reads the tapped row from editorPickOBJ directly. This is the same
							// list the adapter was built from, so position indexes it.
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
							Intent tabIntent = new Intent(OurPicksMain.this,
									UnscheduledProgramDetail.class);

							startActivity(tabIntent);

							if (progressDialog.isShowing())
								progressDialog.dismiss();
						}
					}.start();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			// For New Shows
			else if (OurPicksMain.clickInt == 1) {

			}
		}
	}
	/**
	 * Logs the exception, starts Homepage with CLEAR_TOP and NO_HISTORY, closes this screen, then
	 * kills the process so the exception goes no further.
	 */
	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			Log.e("TestApplication", "Uncaught exception is: ", ex);
			Intent intent = new Intent(OurPicksMain.this, Homepage.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	};
}
