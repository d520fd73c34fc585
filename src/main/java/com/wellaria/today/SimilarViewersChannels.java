/*
 * Shows a list of channels fetched from a web service for one source channel, in one of two modes
 * read from shared static settings in WellaRiaConstant. onCreate checks the network and starts
 * GetListAsyncTask, which shows a cancelable progress dialog and calls GetSimilarViewerLike on a
 * background thread. That method builds the request URL, parses the JSON with Gson into
 * channelsrootobj, and posts mUpdateResults so updateResultsInUi fills the list or shows the
 * no-data view on the thread that created the activity. Tapping a row copies that channel into
 * WellaRiaConstant fields and opens SummaryChannel. onResume refetches after a favourite change,
 * and the activity installs its own process-wide uncaught exception handler while it exists.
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.whatson.myactivity.MySherlockActivity;
import com.wellaria.adapterlist.SimilarChannelAdapter;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.Channel;
import com.wellaria.gson.SimilarChannelsWithNowNextRoot;
import com.wellaria.helper.ToastHelper;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;

import java.util.List;

/**
 * Lists channels related to WellaRiaConstant.SimilarChannelID.
 * WellaRiaConstant.SimilarChannelType selects the mode, "similar" or "viewers". Any other
 * value sets no title, fetches nothing and leaves numberOfItem at 0, so the no-data view is shown.
 */
public class SimilarViewersChannels extends MySherlockActivity implements
		View.OnClickListener, DialogInterface.OnCancelListener {
	private Activity activity;
	private TextView Nodata, title;
	/**
	 * Set on the background thread by GetSimilarViewerLike when a request fails. It is reset in
	 * onPreExecute and read in onPostExecute to decide whether to show the error crouton.
	 */
	public boolean isException = false;
	private String userId;
	String channelid;
	protected String titleString;
	private ImageView homeButton;
	private EditText searchBoxEdit;
	private Button searchBoxCancel, searchBoxBtn, back_btn;
	private boolean network;
	private SimilarViewersChannels context;
	/**
	 * Holds the parsed response. Item clicks index into its channel list by row position, so it
	 * has to match what the adapter shows.
	 */
	public SimilarChannelsWithNowNextRoot channelsrootobj;
	private SimilarChannelAdapter adapter;
	final Handler mHandler = new Handler();
	protected static final String TAG = "Json - SimilarViewerLikeChannels";
	SubMenu subMenu;
	ActionBar actionBar;
	MenuItem subMenu1Item;
	Menu mainMenu;
	private ListView listMain;
	private ProgressDialog progressDialog;

	protected List<Channel> listchannels;
	/**
	 * Count of parsed channels. A value of 0, from an empty or null list or a parse failure, makes
	 * updateResultsInUi show the no-data view instead of the list.
	 */
	protected int numberOfItem;
	String programType;
	/**
	 * The running fetch, kept so back press and onDestroy can cancel it and onResume can avoid
	 * starting a second fetch while one is still running.
	 */
	private AsyncTask<String, Integer, Double> WOITask;

	// Shows a network error dialog when a 404 message arrives; closes the screen on OK or back
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 404) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				new AlertDialog.Builder(SimilarViewersChannels.this)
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
							@Override
							public boolean onKey(DialogInterface dialog,
									int keyCode, KeyEvent event) {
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
	 * Each tap shows its own progress dialog, held in a field separate from the activity's dialog
	 * of the same name.
	 */
	private class ItemClickedListener implements AdapterView.OnItemClickListener {

		private ProgressDialog progressDialog;

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				final int position, long id) {
			progressDialog = ProgressDialog.show(SimilarViewersChannels.this,
					"", "Loading...");
			Thread thread = new Thread() {
				public void run() {
					try {
						// Copies the tapped row's display name, channelid, id and isfav into
						// shared static fields and clears scheduleString before starting
						// SummaryChannel; the intent carries no extras. An out-of-range position
						// or a null channelsrootobj lands in the catch, which only dismisses the
						// dialog.
						WellaRiaConstant.ChannelDisplayName = channelsrootobj.SimilarChannelsWithNowNext.channel
								.get(position).channeldisplayname;
						WellaRiaConstant.RegionalchannelId = channelsrootobj.SimilarChannelsWithNowNext.channel
								.get(position).channelid;
						WellaRiaConstant.ChannelName = channelsrootobj.SimilarChannelsWithNowNext.channel
								.get(position).id;
						WellaRiaConstant.ChannelFav = channelsrootobj.SimilarChannelsWithNowNext.channel
								.get(position).isfav;
						WellaRiaConstant.scheduleString = null;
						Intent toSummaryChannel = new Intent(
								SimilarViewersChannels.this,
								SummaryChannel.class);
						startActivity(toSummaryChannel);
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}
				}
			};
			thread.start();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater momInflater = getMenuInflater();
		subMenu = menu.addSubMenu(0, WellaRiaConstant.ACTION_MORE, 100, "More");
		// Build.VERSION.SDK is a string, so it is parsed first, and API 22 and above get the
		// material menus. A userId that is empty or "0" selects the menu with a login entry, so on
		// API 23 with userId "0" actionmenuwithlogin_material is inflated.
		if (Integer.valueOf(android.os.Build.VERSION.SDK).intValue() > 21) {
			if (!"".equals(userId) && !userId.equalsIgnoreCase("0")) {
				momInflater.inflate(R.menu.actionmenu_material, subMenu);
			} else {
				momInflater.inflate(R.menu.actionmenuwithlogin_material,
						subMenu);
			}
		} else {
			if (!"".equals(userId) && !userId.equalsIgnoreCase("0")) {
				momInflater.inflate(R.menu.actionmenus, subMenu);
			} else {
				momInflater.inflate(R.menu.actionmenuswithlogin, subMenu);
			}
		}

		subMenu1Item = subMenu.getItem();
		subMenu1Item.setIcon(R.drawable.ic_action_navigation_more_vert);
		subMenu1Item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
				| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		// Kept so onKeyUp can open the More submenu from the hardware menu key.
		mainMenu = menu;
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		return WellaRiaConstant.actionbarItemEvents(item, this, userId);

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			mainMenu.performIdentifierAction(WellaRiaConstant.ACTION_MORE, 0);
			return true;
		}
		// Calls the superclass onBackPressed directly, so this path does not go through this
		// class's override that cancels WOITask. onDestroy still cancels it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			super.onBackPressed();
			return true;
		}
		return false;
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
	public void onBackPressed() {
		super.onBackPressed();
		// Cancels only a task that has not finished. cancel(true) may interrupt the background
		// thread in the middle of the request.
		if (WOITask != null) {
			if ((WOITask.getStatus() != AsyncTask.Status.FINISHED)) {
				WOITask.cancel(true);
				Log.i("WOITask", "Async Task Cancled");
			}
		}
	}

	/**
	 * Logs the crash, opens Homepage with CLEAR_TOP and NO_HISTORY, finishes this screen and kills
	 * the process, so no later handler in the chain runs.
	 */
	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
		public void uncaughtException(Thread thread, Throwable exception) {
			Log.e("TestApplication", "Uncaught exception is: ", exception);

			Intent intent = new Intent(SimilarViewersChannels.this,
					Homepage.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent);
			finish();
             android.os.Process.killProcess(android.os.Process.myPid());

		}
	};

	public Thread.UncaughtExceptionHandler androidDefaultUEH;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The default handler is process-wide, so the previous one is saved here and restored in
		// onDestroy.
		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();

		// catch the uncaught exceptions
		Thread.setDefaultUncaughtExceptionHandler(handler);

		setContentView(R.layout.listmain);
		if (WellaRiaConstant.SimilarChannelType.equals("similar")) {
			WellaRiaConstant.initActionBar(SimilarViewersChannels.this,
					"Similar Channels", actionBar);
		} else if (WellaRiaConstant.SimilarChannelType.equals("viewers")) {
			WellaRiaConstant.initActionBar(SimilarViewersChannels.this,
					"Viewers Also Like", actionBar);
		}
		activity = this;
		context = this;
		// Defaults to "0" when no user is stored, which the menu code treats the same as logged
		// out. onResume later overwrites this with WellaRiaConstant.USERId.
		userId = getSharedPreferences("USER_DETAIL",
				Context.MODE_PRIVATE).getString("USERID", "0");

		listMain = (ListView) findViewById(R.id.list);
		listMain.setOnItemClickListener(new ItemClickedListener());
		title = (TextView) findViewById(R.id.title);
		Nodata = (TextView) findViewById(R.id.no_data);

		Nodata.setVisibility(View.GONE);

		programType = WellaRiaConstant.similarProg_OR_Viewers;
		channelid = WellaRiaConstant.ChannelID;
		// When offline, no fetch starts, and showPopup shows a toast and closes the screen.
		network = WellaRiaConstant.isNetWorkAvailable(context);

		if (network) {
			
				WOITask = new GetListAsyncTask().execute("");
			
		}

		if (!network) {
			showPopup();
		}

	}
	@Override
	 public void onDestroy() {
		 super.onDestroy();
		 // Restores the saved handler only if this screen's handler is still installed, so a
		 // handler set by another screen since then is left in place.
		 if (Thread.getDefaultUncaughtExceptionHandler() == handler) {
			 Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
		 }
		 if(WOITask!=null){
			 if(WOITask.getStatus()!=AsyncTask.Status.FINISHED){
			 WOITask.cancel(true);
			 Log.i("WOITask", "Async Task Cancled");
			 }
		}	 
	 }	
	private void showPopup() {
		ToastHelper.makeToast(this, "Please check Internet Connection!",
				Toast.LENGTH_SHORT);
		finish();
	}

	private void GetSimilarViewerLike(String channelid, String prog_view_Type) {
		try {
			Gson gson = new Gson();
			String jsonString;

			// Both modes build the same URL shape from R.string.SimilarChannels, SimilarChannelID,
			// userId and a semicolon-separated context string. The "similar" mode sends
			// havingsamegenre=true and asks for medium channel images.
			if (WellaRiaConstant.SimilarChannelType.equals("similar")) {
				String similarcontext = "applicationname=androidapp;sortfield=replacesortfield;headendid="
						+ WellaRiaConstant.initHeadEndPrefrences(context)
						+ ";utcoffsetinmin="
						+ WellaRiaConstant.utcOffset
						+ ";msisdn=0;custid=0"
						+ ";sort=false;programmeimagedimension=replaceprogimgdim;channelimagedimension=medium";

				jsonString = getResources().getString(R.string.SimilarChannels)
						+ "&channelid="
						+ WellaRiaConstant.SimilarChannelID
						+ "&userid="
						+ userId
						+ "&havingsamegenre=true&context=" + similarcontext;

				// Called from doInBackground, so the request and the parse run off the UI thread.
				String stringSimilarViewerLike = WellaRiaConstant
						.getStream(jsonString, context, WellaRiaConstant.NoCache);

				// A Gson failure or a missing SimilarChannelsWithNowNext object is caught here and
				// becomes numberOfItem 0. The update is then still posted and shows the no-data
				// view, instead of taking the outer error path.
				try{
				channelsrootobj = gson.fromJson(stringSimilarViewerLike,
						SimilarChannelsWithNowNextRoot.class);
				
				if (channelsrootobj.SimilarChannelsWithNowNext.channel != null) {

					titleString = "Similar Channels Like "
							+ WellaRiaConstant.SimilarChannelName;
					// For a response with five channels, numberOfItem becomes 5 and the adapter
					// later gets those five rows.
					numberOfItem = channelsrootobj.SimilarChannelsWithNowNext.channel
							.size();
					listchannels = channelsrootobj.SimilarChannelsWithNowNext.channel;
				} else {
					numberOfItem = 0;
				}
				}catch(Exception e){
					e.printStackTrace();
					numberOfItem = 0;
				}
			}
			// The "viewers" mode differs only in havingsamegenre=false, the replacechanimgdim
			// channel image value and the title text.
			if (WellaRiaConstant.SimilarChannelType.equals("viewers")) {

				String viewersContext = "applicationname=androidapp;sortfield=replacesortfield;headendid="
						+ WellaRiaConstant.initHeadEndPrefrences(context)
						+ ";utcoffsetinmin="
						+ WellaRiaConstant.utcOffset
						+ ";msisdn=0;custid=0"
						+ ";sort=false;programmeimagedimension=replaceprogimgdim;channelimagedimension=replacechanimgdim";

				jsonString = getResources().getString(R.string.SimilarChannels)
						+ "&channelid="
						+ WellaRiaConstant.SimilarChannelID
						+ "&userid="
						+ userId
						+ "&havingsamegenre=false&context=" + viewersContext;
				
				
				String stringSimilarViewerLike = WellaRiaConstant
						.getStream(jsonString, context, WellaRiaConstant.NoCache);
				
				try{
				channelsrootobj = gson.fromJson(stringSimilarViewerLike,
						SimilarChannelsWithNowNextRoot.class);
				
				if (channelsrootobj.SimilarChannelsWithNowNext.channel != null) {

					titleString = "Viewers Who Like "
							+ WellaRiaConstant.SimilarChannelName
							+ ", Also Like";
					numberOfItem = channelsrootobj.SimilarChannelsWithNowNext.channel
							.size();
					listchannels = channelsrootobj.SimilarChannelsWithNowNext.channel;
				} else {
					numberOfItem = 0;
				}
				}catch(Exception e){
					e.printStackTrace();
					numberOfItem = 0;
				}

			}

			

			// Reached only when nothing threw outside the inner try blocks. mHandler was created
			// with the activity, so updateResultsInUi runs on that thread. On an outer exception
			// nothing is posted: the catch blocks dismiss the dialog, and isException makes
			// onPostExecute show the error crouton, leaving the list as it was.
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
	 * Runs after each fetch that reached the post. In both branches the progress dialog is closed
	 * before the views are switched.
	 */
	protected void updateResultsInUi() {

		try {
			if (numberOfItem == 0) {

				listMain.setVisibility(View.INVISIBLE);
				Nodata.setVisibility(View.VISIBLE);
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			} else {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// A new adapter is built on every fetch, so a refetch from onResume replaces the
				// list rather than appending to it.
				adapter = new SimilarChannelAdapter(getApplicationContext(),
						listchannels, activity);
				listMain.setAdapter(adapter);
				listMain.setVisibility(View.VISIBLE);
				Nodata.setVisibility(View.INVISIBLE);
			}
			// Setting the listener again replaces the one set in onCreate. Any exception while
			// updating the views closes the screen through showErrorPopup.
			listMain.setOnItemClickListener(new ItemClickedListener());
		} catch (Exception e) {
			showErrorPopup();
			e.printStackTrace();
		}

	}

	private class GetListAsyncTask extends AsyncTask<String, Integer, Double> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Cleared before each run so an error from an earlier fetch does not show the crouton
			// again.
			isException = false;
			progressDialog = ProgressDialog.show(SimilarViewersChannels.this,
					"", "Loading......");
			// The dialog is cancelable, and cancelling it goes to onCancel, which finishes the
			// activity rather than just hiding the dialog.
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(SimilarViewersChannels.this);
		}

		@Override
		protected Double doInBackground(String... params) {
			// The Double result is always null. Errors reach onPostExecute only through
			// isException.
			GetSimilarViewerLike(channelid, programType);
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		protected void onPostExecute(Double result) {
			if (isException) {
				ToastHelper.makeCrouton(context,
						"A network error occurred, please try again later!",
						Toast.LENGTH_SHORT);
			}

		}
	}

	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUi();
		}
	};

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		userId = WellaRiaConstant.USERId;
		// Rebuilds the options menu so it picks the login or logged-in variant for the userId just
		// read.
		invalidateOptionsMenu();
		// When isFavUnFavDone is true the list is fetched again, unless a fetch is still running.
		// The flag is cleared either way, so a skipped refetch is not retried later.
		if (WellaRiaConstant.isFavUnFavDone == true) {
			if (WOITask == null
					|| WOITask.getStatus() == AsyncTask.Status.FINISHED) {
				WOITask = new GetListAsyncTask().execute("");
			}

			WellaRiaConstant.isFavUnFavDone = false;
		}
	}

	private void showErrorPopup() {
		ToastHelper.makeToast(this,
				"Unable to fetch data. Please try again later!",
				Toast.LENGTH_SHORT);
		finish();
	}

	/**
	 * Listener for the loading dialog, so cancelling the load closes the screen.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		finish();
	}

	@Override
	public void onClick(View v) {

	}

}
