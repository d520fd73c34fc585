/*
 * Shows two tabbed programme lists, editor's picks (optionally filtered by language) and new
 * shows, and opens a detail screen for a tapped programme. Each load runs an AsyncTask:
 * onPreExecute empties the list and shows a cancelable progress dialog, and doInBackground fetches
 * a URL through WellaRiaConstant.getStream, parses the JSON with Gson and sets numberOfItem. It
 * then posts a Runnable to mHandler, which builds the adapter and picks one of the list, the
 * no_data text or the no_data_filter layout to show. clickInt, isException and boolFilterFlag
 * carry state between the tabs, the background fetch and the UI updates. Languages chosen on
 * another screen come back through onActivityResult, are joined by getKeysArray and are passed to
 * executeReload.
 */
package com.wellaria.today;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.whatson.myactivity.MySherlockActivity;
import com.wellaria.adapterlist.PlayingTodayAdapter;
import com.wellaria.adapterlist.programNpreamAdapter;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.EditorspickforheadendRoot;
import com.wellaria.gson.PremieresProgramRoot;
import com.wellaria.gson.Programme;
import com.wellaria.helper.ToastHelper;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OurPicks extends MySherlockActivity implements View.OnClickListener,
		DialogInterface.OnCancelListener {
	Button back_btn, editorspicks_tab, newshows_tab;
	private ProgressDialog progressDialog;
	/**
	 * Programme count from the latest fetch. It is written on the background thread and read by
	 * the UI updaters, where 0 selects a no-data view. Being static, it is shared by every
	 * instance of this activity.
	 */
	public static int numberOfItem;
	Context context;
	protected static final String TAG = null;
	ImageView homeButton;
	protected EditorspickforheadendRoot editorPickOBJ;
	protected PremieresProgramRoot premierProgOBJ;
	/**
	 * Selects the active tab: 0 is editor's picks and 1 is new shows. ItemClickedListener uses it
	 * to decide which list a tapped position indexes.
	 */
	public static int clickInt;
	ListView listOurPicks;
	TextView no_data;
	private List<Programme> ProgList;
	private List<Programme> PremiersProgList;
	/**
	 * Set to true by any catch in the fetch methods and cleared only by the UI updaters. A failed
	 * fetch never posts an updater, so the flag stays true and onPostExecute reports the error.
	 */
	boolean isException = false;
	programNpreamAdapter adapterNewShows;
	PlayingTodayAdapter adapter;
	OurPicks activity;
	Boolean network;
	private String languageList;
	private BaseAdapter tempAdp;
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the activity, so
	 * Runnables posted here from doInBackground run on that thread.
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

	private RelativeLayout no_data_filter;
	private Button reloadButton;
	/**
	 * Holds the most recent load task so that onDestroy can cancel it if it has not finished.
	 */
	private AsyncTask<String, Integer, Double> WOITask;
	/**
	 * True when the editor's-picks response has no EditorsPickForLanguageFiltration object.
	 * updateResultsInUi then shows no_data_filter instead of no_data. A tab click, executeReload
	 * and the popup's "No" button reset it.
	 */
	private boolean boolFilterFlag = false;
	/**
	 * Holds the handler that was installed before onCreate replaced it, so onDestroy can put it
	 * back.
	 */
	public Thread.UncaughtExceptionHandler androidDefaultUEH;
	ActionBar actionBar;
	private String userId;
	/**
	 * Handles only what == 404. It dismisses the progress dialog and shows an alert whose Ok
	 * button and back key both finish the activity. onKey returns true for every key, so the alert
	 * consumes all key presses.
	 */
	private final Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 404) {
				if (progressDialog.isShowing()
						&& (progressDialog.isShowing())) {
					progressDialog.dismiss();
				}
				new AlertDialog.Builder(OurPicks.this).setTitle("Attention")
						.setMessage("A Network error has occured. Please try after some time!")
						.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								OurPicks.this.finish();
							}
						}).show().setOnKeyListener(new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialog, int keyCode,
									KeyEvent event) {
								if(keyCode == KeyEvent.KEYCODE_BACK) {
									OurPicks.this.finish();
								}
								return true;
							}
						});
			}
		}
	};

	SubMenu subMenu;
	Menu mainMenu;
	MenuItem subMenu1Item;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
				// The filter icon is off for a guest (userId empty or "0"). For a signed-in user
				// it is on when stored preference languages exist and off otherwise.
				if (userId.equals("") || userId.equalsIgnoreCase("0")) {
			menu.add(0, WellaRiaConstant.ACTION_FILTER , 100, "Language Filter").setIcon(R.drawable.filteroff)
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
					| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		}
				else if(!WellaRiaConstant.getPrefrencesLanguages(OurPicks.this).equalsIgnoreCase(""))
				{
					menu.add(0, WellaRiaConstant.ACTION_FILTER , 100, "Language Filter").setIcon(R.drawable.filteron)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
							| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
				}
				else if(WellaRiaConstant.getPrefrencesLanguages(OurPicks.this).equalsIgnoreCase(""))
				{
					menu.add(0, WellaRiaConstant.ACTION_FILTER , 100, "Language Filter").setIcon(R.drawable.filteroff)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
							| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
				}
		MenuInflater inflator = getMenuInflater();
		// The More submenu is filled from one of four menu resources, chosen by SDK level and
		// login state.
		subMenu = menu.addSubMenu(0, WellaRiaConstant.ACTION_MORE, 100, "More");
		// Build.VERSION.SDK is a string and is parsed here. A value above 21, such as 22, selects
		// the material resources.
		Integer osVersion = new Integer(Build.VERSION.SDK);
		if(osVersion > 21)
		{
			if (!userId.equals("") && !userId.equalsIgnoreCase("0")) {
				inflator.inflate(R.menu.actionmenu_material,
						subMenu);
			} else {
				inflator.inflate(R.menu.actionmenuwithlogin_material,
						subMenu);
			}
		}
		else{
			if (!userId.equals("") && !userId.equalsIgnoreCase("0")) {
			inflator.inflate(R.menu.actionmenus,
					subMenu);
			} else {
			inflator.inflate(R.menu.actionmenuswithlogin,
					subMenu);
			}
		}
		// getItem returns the action-bar item that represents the submenu, which is given the
		// overflow icon.
		subMenu1Item = subMenu.getItem();
		subMenu1Item.setIcon(R.drawable.ic_action_navigation_more_vert);
		subMenu1Item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
				| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		// onKeyUp, onClick, the reload button and onActivityResult all look up items through
		// mainMenu, so they depend on this method having run.
		this.mainMenu = menu;
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every action-bar item is handled by WellaRiaConstant.actionbarItemEvents, which also
		// receives the current userId.
		return WellaRiaConstant.actionbarItemEvents(item, this, userId);

	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{
		// The menu key opens the More submenu. The back key clears isFromStart and finishes. Both
		// return true to consume the key, while any other key returns false and propagates.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			mainMenu.performIdentifierAction(WellaRiaConstant.ACTION_MORE, 0);
		return true;
				} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			WellaRiaConstant.isFromStart = false;
		finish();
		return true;
				} else {
			return false;
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onResume()
	{
		super.onResume();
				// userId is refreshed on every resume, so a login made on another screen is picked
				// up. On the first login the menu is rebuilt and the language selection is
				// cleared.
				userId = WellaRiaConstant.USERId;
				if (WellaRiaConstant.isUserFirstLogIn) {
			invalidateOptionsMenu();
					WellaRiaConstant.isUserFirstLogIn = false;
					WellaRiaConstant.finalLanguagelist = null;
		}

				// Rebuilds the menu and shows the channel-unavailable message once, because the
				// flag is set back to true before the crouton.
				if (!WellaRiaConstant.isChannelInHeadend) {
			invalidateOptionsMenu();

					WellaRiaConstant.isChannelInHeadend = true;
					ToastHelper.makeCrouton(this, WellaRiaConstant.ChannelDisplayName
							+ " is not available on your operator"
							+ WellaRiaConstant.getOperatorName(this), Toast.LENGTH_LONG);
		}
	}

	
	@Override
	public void onStart()
	{
		super.onStart();
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
	}
	
	/**
	 * Offers to reload editor's picks with an empty language list. "Yes" is registered as the
	 * negative button and "No" as the neutral one.
	 */
	private void showFilterPopUp()
	{

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(true);
		builder.setTitle("WhatsOnIndia");
		builder
				.setMessage("No programs found for your preferred languages. "+"Reload programs without language filter");
		builder.setInverseBackgroundForced(true);
		builder.setNegativeButton("Yes",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
												
						arg0.dismiss();
						
						// "Yes" reloads with "" for languages, or shows the connection toast when
						// there is no network.
						if(WellaRiaConstant.isNetWorkAvailable(OurPicks.this)){
							
							WOITask = new GetEditorsPicksAsyncTask().execute(new String[]{""});
							
						}
						else{
							showNetworkError();
						}
						
					}
				});
		builder.setNeutralButton("No",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
												arg0.dismiss();
												// "No" clears the filter flag and shows the list
												// area again without fetching.
												boolFilterFlag = false;
												listOurPicks.setVisibility(View.VISIBLE);
						 no_data.setVisibility(View.INVISIBLE);
						 no_data_filter.setVisibility(View.INVISIBLE);


					}
				});
		AlertDialog alert = builder.create();
		alert.show();

	}
	
	/**
	 * Swaps in an empty adapter of the same type, so old rows disappear while a load runs. When
	 * the adapter is null or of another type, both instanceof tests are false and nothing changes.
	 */
	private void clearListView() {
		try {
			if (listOurPicks.getAdapter() instanceof PlayingTodayAdapter) {
				tempAdp = new PlayingTodayAdapter(this, new ArrayList<Programme>(), OurPicks.this);
				listOurPicks.setAdapter(tempAdp);
				tempAdp.notifyDataSetInvalidated();
			} else if (listOurPicks.getAdapter() instanceof programNpreamAdapter) {
				tempAdp = new programNpreamAdapter(this,new ArrayList<Programme>(),OurPicks.this);					
				listOurPicks.setAdapter(tempAdp);
				tempAdp.notifyDataSetInvalidated();
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the AsyncTask worker thread. languageList is inserted into the query as given, and
	 * an empty userId is sent as "0". The replace... tokens in the context string are passed
	 * through unchanged.
	 */
	private void GetEditorsPicks(String languageList) {
		try {
			Gson gson = new Gson();
			if (userId.equalsIgnoreCase("")) {
				userId = "0";
			}
			String strFinalUrl = getResources()
					.getString(R.string.fetchEditorPick)
					+
                    					"&userid="
					+ userId
					+ "&languagelist="
					+ languageList
					+
                    					"&context=applicationName=androidapp;outdatetimeformat=s;sortfield=replacesortfield;headendid="
					+ WellaRiaConstant.initHeadEndPrefrences(context)
					+ ";utcoffsetinmin="+WellaRiaConstant.utcOffset+";msisdn=0;custid=0;programmeimagedimension=replaceprogimgdim;channelimagedimension=replacechanimgdim";
			// The response is read with the EditorsPicksCache key. A null result would throw at
			// the equals call below and take the NullPointerException path.
			String posterStr = WellaRiaConstant.getStream(strFinalUrl, context, WellaRiaConstant.EditorsPicksCache);
			if (!posterStr.equals("")) {
				editorPickOBJ = gson.fromJson(posterStr,
						EditorspickforheadendRoot.class);
				// There are three outcomes. A non-empty list, for example 5 programmes, sets
				// ProgList and numberOfItem = 5. A missing wrapper sets the count to 0 and raises
				// boolFilterFlag. A wrapper whose list is null or empty sets the count to 0
				// without the flag.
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

			// The UI update is posted only when no exception occurred, because adapters and views
			// must be touched on the handler's thread.
			mHandler.post(mUpdateResults);

		} catch (IllegalStateException e) {
			e.printStackTrace();
			if(progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
			isException = true;
		} catch (ClassCastException e) {
			e.printStackTrace();
			if(progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
			isException = true;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			if(progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
			isException = true;
		} catch (NullPointerException e) {
			e.printStackTrace();
			if(progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
			isException = true;
		} catch (Exception e) {
			e.printStackTrace();
			if(progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}isException = true;
		}
	}
	
	/**
	 * position indexes the list that the current adapter was built from. For tab 0,
	 * editorPickOBJ's programme list is the same list given to PlayingTodayAdapter as ProgList.
	 */
	private class ItemClickedListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, final int position,
				long arg3) {
			
			// Tab 0 copies the programme's fields into static WellaRiaConstant fields on a new
			// thread and then starts UnscheduledProgramDetail. Only this branch sets
			// ChannelDisplayName and SELECTEDCLASS.
			if (clickInt == 0) {				
				try {		
					
					progressDialog = ProgressDialog.show(OurPicks.this, "",
							"Loading...");
										new Thread() {
						public void run() {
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
							WellaRiaConstant.SELECTEDCLASS = "programdetails";
							Intent exploreIntent = new Intent(OurPicks.this,
									UnscheduledProgramDetail.class);
							startActivity(exploreIntent);
														if (progressDialog.isShowing()) progressDialog.dismiss();
						}
					}.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (clickInt == 1) {
				WellaRiaConstant.ExploreProgramNameTrim = PremiersProgList.get(position).programmename;
				WellaRiaConstant.EXPLORE_SCHEDULE_ID = PremiersProgList.get(position).scheduleid;
				WellaRiaConstant.Prog_Id = PremiersProgList.get(position).programid;
				WellaRiaConstant.ChannelID = PremiersProgList.get(position).channelid;
				WellaRiaConstant.StartTime = PremiersProgList.get(position).starttime;
				startActivity(new Intent(OurPicks.this, UnscheduledProgramDetail.class));
			}

		}		
			
	}

	/**
	 * Runs on the worker thread. replaceAll treats "replaceHeadEndId" as a regex and the headend
	 * id as a replacement string, in which $ and \ have special meaning.
	 */
	private void GetNewShows() {
		try {
			Gson gson = new Gson();
			if (userId.equalsIgnoreCase("")) {
				userId = "0";
			}
			
			String strFinalUrl = getResources()
					.getString(R.string.fetchPremieresProgram).replaceAll(
							"replaceHeadEndId",
							WellaRiaConstant.initHeadEndPrefrences(context));
			String postersStr=WellaRiaConstant.getStream(strFinalUrl, context, WellaRiaConstant.NewShowsCache);
						// A null or empty response gives 0 items. When premierprograms is present
						// but its programme list is null, size() throws and the
						// NullPointerException catch handles it.
						if (!(postersStr == null || postersStr.equals(""))) {
				premierProgOBJ = gson.fromJson(postersStr,
						PremieresProgramRoot.class);                                       
				if (premierProgOBJ.premierprograms != null)				
				{
					PremiersProgList = premierProgOBJ.premierprograms.programme;
					numberOfItem = premierProgOBJ.premierprograms.programme.size();
				}
					else
				{
					numberOfItem = 0;
				}
			} else {
				numberOfItem = 0;
			}
			// As with editor's picks, the UI update is posted only on success.
			mHandler.post(mUpdateResultsNewShows);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			if(progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
			isException = true;
		} catch (ClassCastException e) {
			e.printStackTrace();
			if(progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
			isException = true;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			if(progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
			isException = true;
		} catch (NullPointerException e) {
			e.printStackTrace();
			if(progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
			isException = true;
		} catch (Exception e) {
			e.printStackTrace();
			if(progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
			isException = true;
		}
	}

	@Override
	public void onBackPressed() {
		WellaRiaConstant.isFromStart = false;
		finish();
	}

	/**
	 * The cast assumes that only Buttons register this listener, which holds for both tab buttons
	 * set up in onCreate.
	 */
	@Override
	public void onClick(View v) {
		Button b = (Button) v;
		if (b == back_btn) {
			WellaRiaConstant.isFromStart = false;
			finish();
		}

		// Switching to editor's picks shows the filter item and sets its icon with the same rules
		// as onCreateOptionsMenu. It also clears the chosen language map and reloads with the
		// stored preference languages.
		if (b == editorspicks_tab) {
			MenuItem itemFilter = mainMenu.findItem(WellaRiaConstant.ACTION_FILTER);
			itemFilter.setVisible(true);
			if (userId.equals("") || userId.equalsIgnoreCase("0")) {
				itemFilter.setIcon(R.drawable.filteroff);
			}
			else if(!WellaRiaConstant.getPrefrencesLanguages(OurPicks.this).equalsIgnoreCase(""))
			{
				itemFilter.setIcon(R.drawable.filteron);
			}
			else if(WellaRiaConstant.getPrefrencesLanguages(OurPicks.this).equalsIgnoreCase(""))
			{
				itemFilter.setIcon(R.drawable.filteroff);
			}
			WellaRiaConstant.finalLanguagelist=null;
			clickInt = 0;
			boolFilterFlag = false;
			
			editorspicks_tab.setTextColor(Color.WHITE);
			newshows_tab.setTextColor(Color.GRAY);
			listOurPicks.setVisibility(View.VISIBLE);
			no_data.setVisibility(View.INVISIBLE);
			no_data_filter.setVisibility(View.INVISIBLE);

			WOITask = new GetEditorsPicksAsyncTask().execute(new String[]{WellaRiaConstant.getPrefrencesLanguages(OurPicks.this)});

					}

		// The filter item is hidden because the new-shows fetch sends no language list.
		if (b == newshows_tab) {
			MenuItem itemFilter = mainMenu.findItem(WellaRiaConstant.ACTION_FILTER);
			itemFilter.setVisible(false);
			
			clickInt = 1;
			editorspicks_tab.setTextColor(Color.GRAY);
			newshows_tab.setTextColor(Color.WHITE);			
			listOurPicks.setVisibility(View.VISIBLE);
			no_data.setVisibility(View.INVISIBLE);
			no_data_filter.setVisibility(View.INVISIBLE);

			WOITask = new GetNewShowsAsyncTask().execute(new String[]{""});

					}
	}

	/**
	 * onPreExecute runs on the UI thread before the fetch, and cancelling its dialog calls
	 * onCancel, which finishes the activity. The Double result is always null. onPostExecute only
	 * reports errors, because the posted Runnable handles success.
	 */
	private class GetNewShowsAsyncTask extends AsyncTask<String, Integer, Double>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			clearListView();
			progressDialog = ProgressDialog.show(OurPicks.this, "",
					"Loading......");
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(OurPicks.this);
		}

		@Override
		protected Double doInBackground(String... params) {
			GetNewShows();
			return null;
		}

		@Override
		protected void onPostExecute(Double result) {
			if (isException) {
				ToastHelper.makeCrouton(context, "A network error occurred, please try again later!", Toast.LENGTH_SHORT);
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
     * Same life cycle as GetNewShowsAsyncTask. The single parameter is the comma-separated
     * language list, and every caller passes a one-element array.
     */
    private class GetEditorsPicksAsyncTask extends
			AsyncTask<String, Integer, Double> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			clearListView();
			progressDialog = ProgressDialog.show(OurPicks.this, "",
					"Loading......");
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(OurPicks.this);
		}

		@Override
        protected Double doInBackground(String... languageArr) {
			GetEditorsPicks(languageArr[0]);
			return null;
		}

		@Override
		protected void onPostExecute(Double result) {
			if (isException) {
				ToastHelper.makeCrouton(context, "A network error occurred, please try again later!", Toast.LENGTH_SHORT);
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The previous handler is saved and this activity's handler is installed before the layout
		// is set, so a crash during setup is also routed to it.
		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        		Thread.setDefaultUncaughtExceptionHandler(handler);
		setContentView(R.layout.ourpicks_listmain);
		
		WellaRiaConstant.initActionBar(OurPicks.this,
				"Our Picks", actionBar);
		WellaRiaConstant.googleAnalyticTracker(OurPicks.this,
				"Our Picks");
		context = OurPicks.this;
		SharedPreferences sp = getSharedPreferences("USER_DETAIL", 0);
		// Defaults to "0" when no user is stored. onResume later overwrites this from
		// WellaRiaConstant.USERId.
		this.userId = sp.getString("USERID", "0");
		editorspicks_tab = (Button) findViewById(R.id.editorspicks);
		newshows_tab = (Button) findViewById(R.id.newshows);
		no_data = (TextView) findViewById(R.id.no_data);
		no_data_filter = (RelativeLayout) findViewById(R.id.no_data_filter);


		reloadButton = (Button) findViewById(R.id.btn);

				reloadButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
								// The reload button clears the language selection through
								// setClearHash. It uses the current map, or one built from the
								// stored preferences when no map exists. It then turns the filter
								// icon off and reloads with no language list.
								WellaRiaConstant.finalLanguagelist = WellaRiaConstant.setClearHash(WellaRiaConstant.finalLanguagelist != null ?
										WellaRiaConstant.finalLanguagelist :
										WellaRiaConstant.getLanguagesArr(WellaRiaConstant.getPrefrencesLanguages(OurPicks.this)));
				mainMenu.findItem(WellaRiaConstant.ACTION_FILTER).setIcon(getResources().getDrawable(R.drawable.filteroff));
				executeReload("");
			}		
			
		});
		editorspicks_tab.setOnClickListener(this);
		newshows_tab.setOnClickListener(this);
		// Editor's picks is the starting tab, and the first load uses the stored preference
		// languages when a network is available.
		clickInt = 0;
		editorspicks_tab.setTextColor(Color.WHITE);
		newshows_tab.setTextColor(Color.GRAY);
		activity = this;
		listOurPicks = (ListView) findViewById(R.id.listourpicks);
		
		no_data = (TextView) findViewById(R.id.no_data);
		// no_data is looked up again and hidden until a load decides which view to show.
		no_data.setVisibility(View.GONE);	
		if(WellaRiaConstant.isNetWorkAvailable(OurPicks.this)){
						WOITask = new GetEditorsPicksAsyncTask().execute(new String[]{WellaRiaConstant.getPrefrencesLanguages(OurPicks.this)});
		}
		else
		{
			showNetworkError();
		}
	}
	/**
	 * Clears boolFilterFlag before fetching, so a new result decides afresh which no-data view to
	 * show.
	 */
	public void executeReload(String languages)
	{
		if(WellaRiaConstant.isNetWorkAvailable(OurPicks.this)){
			boolFilterFlag = false;
			WOITask = new GetEditorsPicksAsyncTask().execute(new String[]{languages});
		}
		else
		{
			showNetworkError();
		}
	}

	/**
	 * Loads with the stored preference languages and leaves boolFilterFlag as it is.
	 */
	public void executeLoad()
	{
		if(WellaRiaConstant.isNetWorkAvailable(OurPicks.this)){
			WOITask = new GetEditorsPicksAsyncTask().execute(new String[]{WellaRiaConstant.getPrefrencesLanguages(OurPicks.this)});
		}
		else
		{
			showNetworkError();
		}
	}
	
	@Override
	public void onDestroy()
	{
		
		super.onDestroy();
		// The saved handler is restored only when this activity's handler is still the default, so
		// a handler installed later elsewhere is kept.
		if (Thread.getDefaultUncaughtExceptionHandler() == handler)
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
		WellaRiaConstant.isUserFirstLogIn = false;
		WellaRiaConstant.finalLanguagelist=null;
		// cancel(true) interrupts a running fetch. The async task also retains a reference to this
		// activity until it ends.
		if(WOITask!=null && WOITask.getStatus()!=AsyncTask.Status.FINISHED){WOITask.cancel(true);
		Log.i("WOITask","Async Task Cancled");}
	}
    /**
     * The toast is shown and then the activity finishes, so any UI-update failure ends this
     * screen.
     */
    private void showErrorPopup() {
		ToastHelper.makeToast(OurPicks.this, "Unable to fetch data. Please try again later!", Toast.LENGTH_SHORT);
		finish();
	}

	private void showNetworkError() {
		ToastHelper.makeToast(OurPicks.this, "Please connect to Internet", Toast.LENGTH_SHORT);
	}	
	
	/**
	 * Runs on mHandler's thread. When the count is 0, no adapter is built and the empty adapter
	 * from clearListView stays in place.
	 */
	private void updateResultsInUi() {
		try {
			if (progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
						if (numberOfItem > 0) {
				adapter = new PlayingTodayAdapter(
						getApplicationContext(), ProgList,
						activity);
				listOurPicks.setAdapter(adapter);
			} 
		} catch (Exception e) {
			// Any failure while dismissing or building the adapter zeroes the count, shows the
			// toast and finishes.
			try {
				this.numberOfItem = 0;
				showErrorPopup();
				e.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
				showErrorPopup();
				return;
			}

		}
		
		try {

			// Example: count 0 with the flag down shows no_data, and with the flag up shows
			// no_data_filter. A positive count shows the list. The flag is only raised together
			// with a count of 0.
			if (numberOfItem == 0 && !boolFilterFlag) {
				listOurPicks.setVisibility(View.INVISIBLE);
				no_data.setVisibility(View.VISIBLE);
				no_data_filter.setVisibility(View.INVISIBLE);
			
			} else {
				if(boolFilterFlag)
				{
					listOurPicks.setVisibility(View.INVISIBLE);
					no_data.setVisibility(View.INVISIBLE);
					no_data_filter.setVisibility(View.VISIBLE);
				}
				else
				{
				listOurPicks.setVisibility(View.VISIBLE);
				no_data.setVisibility(View.INVISIBLE);
				no_data_filter.setVisibility(View.INVISIBLE);
				}

			}
			// Clearing isException here means the following onPostExecute shows no error.
			isException = false;
			// A fresh listener is set after each load.
			listOurPicks.setOnItemClickListener(new ItemClickedListener());

		} catch (Exception e) {
			e.printStackTrace();

			showErrorPopup();
		}
	}

	/**
	 * Mirrors updateResultsInUi for new shows, but there is no filter case, so a count of 0 always
	 * shows no_data.
	 */
	private void updateResultsInUiNewShows() {

		try {
			if (progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
						if (numberOfItem > 0) {
				adapterNewShows = new programNpreamAdapter(
						getApplicationContext(), PremiersProgList,
						activity);
				listOurPicks.setAdapter(adapterNewShows);
			} 
		} catch (Exception e) {
			try {
				this.numberOfItem = 0;
				
				showErrorPopup();
				e.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
				showErrorPopup();
				return;
			}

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

		} catch (Exception e) {
			e.printStackTrace();

			showErrorPopup();
		}
	}

	// Returns to the home screen and kills the process on any uncaught exception.
	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
		// Runs on the thread that threw, which may be a worker thread. The throwable is logged
		// first, because killProcess ends every thread in the process.
		public void uncaughtException(Thread thread, Throwable exception) {
			Log.e("TestApplication", "Uncaught exception is: ", exception);
			Intent intent = new Intent(OurPicks.this, Homepage.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent);
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	};
	/**
	 * Both load tasks register this for their progress dialog, so cancelling a load with back
	 * leaves the screen instead of showing an empty list.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		finish();
	}
	/**
	 * Result buffer for getKeysArray, reset to "" on each call.
	 */
	private String langs;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful result for REQUEST_CODE_SEARCH is handled. The map in the
		// "languageArr" extra becomes the current selection.
		if (requestCode == WellaRiaConstant.REQUEST_CODE_SEARCH && resultCode == RESULT_OK) {
			WellaRiaConstant.finalLanguagelist = new HashMap<String, Boolean>();
			WellaRiaConstant.finalLanguagelist = (HashMap<String,Boolean>) data.getSerializableExtra("languageArr");
			// An empty joined string, meaning no language marked true, turns the filter icon off.
			// Otherwise it is turned on, and the list is reloaded with that joined string.
			if(getKeysArray(WellaRiaConstant.finalLanguagelist).equalsIgnoreCase(""))					
			{
				mainMenu.findItem(WellaRiaConstant.ACTION_FILTER).setIcon(getResources().getDrawable(R.drawable.filteroff));
			}
			else
			{
				mainMenu.findItem(WellaRiaConstant.ACTION_FILTER).setIcon(getResources().getDrawable(R.drawable.filteron));
			}
			executeReload(getKeysArray(WellaRiaConstant.finalLanguagelist));

		}


	}
	/**
	 * Joins the keys whose value is true with commas, in HashMap iteration order, which is
	 * unspecified. Example: {Hindi=true, Tamil=false, English=true} gives "Hindi,English" or
	 * "English,Hindi". An empty map, or one where every value is false, gives "".
	 */
	public String getKeysArray(HashMap<String,Boolean> myHashMap) {
		
		String[]myArray = new String[myHashMap.size()];
		String[]myValueArray = new String[myHashMap.size()];
		langs = "";
		
		int i =0;
		for(Map.Entry<String, Boolean> entry: myHashMap.entrySet()){
		    myArray[i] = entry.getKey().toString();
		    myValueArray[i] = entry.getValue().toString();
		    // Values are compared through their string form, so only Boolean true passes.
		    if(myValueArray[i].equalsIgnoreCase("true"))					    
		    {
		    	if(langs.equalsIgnoreCase(""))
		    	{
		    		langs = myArray[i];
		    	}
		    	else{
		    		langs = langs + "," + myArray[i];
		    	}
		    }
		    i++;
		}
		
		return langs;
	}
}
