/*
 * Shows the list of videos in one category. onCreate puts in a crash handler, shows a cancelable
 * loading dialog and checks the network. If the network is present, it starts a worker thread.
 * Outside the LIVETV selection, that thread fetches JSON, parses it with Gson into VideoData and
 * builds a VideoListAdapter1. Under LIVETV the thread only posts the message. Either way it posts
 * message 420 to messageHandler, which runs on the main thread, shows or hides the empty-state
 * text, attaches the adapter and dismisses the dialog. The options menu depends on the API level
 * and on whether userId looks logged in. Each back path clears WellaRiaConstant.VEDIOSELECTION
 * before finishing.
 */
package com.wellaria.today;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.whatson.myactivity.MySherlockActivity;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.VideocategoryDetailRootObject;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class VideoDetailPage1 extends MySherlockActivity implements
		View.OnClickListener, DialogInterface.OnCancelListener {

	/**
	 * Points at this instance so the worker thread and messageHandler can reach the adapter owner
	 * and the nodata view.
	 */
	VideoDetailPage1 activity;

	ListView VideoList;
	Button back_btn;
	ProgressDialog myDialog;
	Context context;
	ActionBar actionBar;

	TextView nodata;
	private ProgressDialog progressDialog;
	public static int newNumberOfitem;
	private VideocategoryDetailRootObject video_detaillist_data;
	VideoListAdapter1 adapter;
	/**
	 * The default handler that was in place before onCreate, kept so onDestroy can put it back.
	 */
	public Thread.UncaughtExceptionHandler androidDefaultUEH;
	/**
	 * Set to true by each catch branch in CategoryForSimpleAdapter, alongside dismissing the
	 * dialog and finishing.
	 */
	boolean isException = false;

	/**
	 * Size of VideoData after the last append; messageHandler shows the no-data text when it is
	 * still 0.
	 */
	int woivideo;
	String video = "woivideo";
	/**
	 * Filled on the worker thread, then passed to VideoListAdapter1 as its backing list.
	 */
	VideoUserDataList VideoData = new VideoUserDataList();
	VideoYoutubeUserDataList VideoYoutubeData = new VideoYoutubeUserDataList();
	private List<HashMap<String, String>> fillMaps;

	Menu mainMenu;
	MenuItem subMenu1Item;
	SubMenu subMenu;

	/**
	 * Adds a "More" submenu and inflates one of four menu resources into it. The choice depends on
	 * API level above 21 and on userId being empty or "0". For example, API 23 with userId "0"
	 * gives actionmenuwithlogin_material, and API 19 with userId "42" gives actionmenus.
	 * invalidateOptionsMenu in onResume reruns this with a fresh userId.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater menuInflater = getMenuInflater();
		subMenu = menu.addSubMenu(0, WellaRiaConstant.ACTION_MORE, 100, "More");

		// Build.VERSION.SDK is the API level as a string, so it is parsed before comparing.
		if (Integer.valueOf(Build.VERSION.SDK).intValue() > 21) {

			if (userId.isEmpty() || userId.equalsIgnoreCase("0")) {

				menuInflater.inflate(R.menu.actionmenuwithlogin_material,
						subMenu);
			} else {
				menuInflater.inflate(R.menu.actionmenu_material, subMenu);
			}
		} else {
			if (userId.isEmpty() || userId.equalsIgnoreCase("0")) {
				menuInflater.inflate(R.menu.actionmenuswithlogin, subMenu);
			} else {
				menuInflater.inflate(R.menu.actionmenus, subMenu);
			}
		}
		subMenu1Item = subMenu.getItem();
		subMenu1Item.setIcon(R.drawable.ic_action_navigation_more_vert);
		subMenu1Item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
				| MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		// Kept so the hardware menu key in onKeyUp can open the More submenu; it stays null until
		// this method has run once.
		mainMenu = menu;
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		return WellaRiaConstant
				.actionbarItemEvents(item, this, userId);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			mainMenu.performIdentifierAction(WellaRiaConstant.ACTION_MORE, 0);
			return true;
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				WellaRiaConstant.VEDIOSELECTION = "";
				System.gc();
				finish();
				super.onBackPressed();
				return true;
			}
		}
		return false;

	}

	String userId;

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		// Replaces the value read from shared preferences in onCreate with the shared constant,
		// which may have changed while this screen was paused, then rebuilds the menu.
		userId = WellaRiaConstant.USERId;
		invalidateOptionsMenu();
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
	protected void onDestroy() {
		// Restores the previous handler only if ours is still the default, so a handler installed
		// later by another screen is left alone.
		if (Thread.getDefaultUncaughtExceptionHandler() == handler) {
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
		}
		super.onDestroy();
	}

	/**
	 * Static, so it is shared across instances; CategoryForSimpleAdapter sets it to the number of
	 * videos in the response.
	 */
	public static int numberOfItem;

	/**
	 * Builds row maps from a SOAP table with the columns channelid, channelname, logofileurl and
	 * livefeedurl. Note the mapping: channelname is stored under "Title", logofileurl under
	 * "programImage" and livefeedurl under "videoURl".
	 */
	protected List<HashMap<String, String>> CategoryForLiveTVAdapter() {
		List<HashMap<String, String>> fillMaps = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < numberOfItem; i++) {

			SoapObject inner_so1 = null;
			SoapObject inside_table = (SoapObject) inner_so1.getProperty(i);

			HashMap<String, String> map = new HashMap<String, String>();
			inside_table.getPropertyCount();

			String videoid = (inside_table.getProperty("channelid").toString());
			String iconUrl = (inside_table.getProperty("channelname").toString());
			String Title = (inside_table.getProperty("logofileurl").toString());
			String Label_image = (inside_table.getProperty("livefeedurl")
					.toString());

			map.put("Title", iconUrl);
			map.put("videoURl", Label_image);
			map.put("programImage", Title);
			fillMaps.add(map);

			VideoUserData v2 = new VideoUserData(videoid, iconUrl, Title,
					Label_image, "false");
			VideoData.add(v2);
			woivideo = VideoData.size();

		}
		return fillMaps;
	}

	/**
	 * Runs on the worker thread. It builds the request URL from a string resource, substitutes the
	 * head-end id, appends videoid and userid, then fetches through WellaRiaConstant.getStream
	 * with the VideoDetailsCache mode. Each video in the parsed response adds one row map and one
	 * VideoUserData to VideoData. On any failure it returns the rows built so far.
	 */
	protected List<HashMap<String, String>> CategoryForSimpleAdapter() {
		List<HashMap<String, String>> fillMaps = new ArrayList<HashMap<String, String>>();
		try {
			String basepath = getResources().getString(
					R.string.getvideocategorydetaillist);
			// replaceAll treats its first argument as a regular expression; this placeholder
			// contains no special characters, so it matches literally.
			basepath = basepath.replaceAll("replaceHeadEndId",
					WellaRiaConstant.initHeadEndPrefrences(context));
			String partialURL = "&videoid=" + WellaRiaConstant.VideoId
					+ "&userid=" + userId;
			basepath += partialURL;
			String entityResponse =
					WellaRiaConstant.getStream(basepath, context, WellaRiaConstant.VideoDetailsCache);
			Gson gson = new Gson();

			video_detaillist_data = gson.fromJson(entityResponse,
					VideocategoryDetailRootObject.class);
			numberOfItem = video_detaillist_data.videocategoryrepository.videos
					.size();

			for (int i = 0; i < numberOfItem; i++) {

				String videoid;
				String Title;
				String ThumbNail;
				String videoFalvourId;
				String vodProgrammeId;
				String ChannelID;
				String videoUrl;

				HashMap<String, String> map = new HashMap<String, String>();

				// The variable named videoid receives the isyoutubevideo flag, while the real
				// video id goes into videoid1.
				videoid = video_detaillist_data.videocategoryrepository.videos
						.get(i).isyoutubevideo;
				// Only &quot; is turned back into a double quote. Other entities stay as they are.
				Title = video_detaillist_data.videocategoryrepository.videos
						.get(i).title.replaceAll("&quot;", "\"");
				ThumbNail = video_detaillist_data.videocategoryrepository.videos
						.get(i).thumbnail;
				videoUrl = video_detaillist_data.videocategoryrepository.videos
						.get(i).videourl;
				String videoid1 = video_detaillist_data.videocategoryrepository.videos
						.get(i).videoid;
				videoFalvourId = video_detaillist_data.videocategoryrepository.videos
						.get(i).videoflavorid;
				vodProgrammeId = video_detaillist_data.videocategoryrepository.videos
						.get(i).programmeid;
				// A null channelid throws NullPointerException here, which the catch below turns
				// into finishing the activity.
				ChannelID = video_detaillist_data.videocategoryrepository.videos
						.get(i).channelid.toString();

				map.put("Title", Title);
				map.put("videoURl", videoUrl);
				map.put("programImage", ThumbNail);
				fillMaps.add(map);

				VideoUserData v = new VideoUserData(videoid, Title, ThumbNail,
						videoUrl, videoid1, videoFalvourId, vodProgrammeId,
						ChannelID, "false");
				VideoData.add(v);
				woivideo = VideoData.size();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			isException = true;
			finish();
		} catch (ClassCastException e) {
			e.printStackTrace();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			isException = true;
			finish();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			isException = true;
			finish();
		} catch (NullPointerException e) {
			e.printStackTrace();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			isException = true;
			finish();
		} catch (Exception e) {
			e.printStackTrace();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			isException = true;
			finish();
		}
		return fillMaps;
	}

	/**
	 * Same steps as the back key in onKeyUp.
	 */
	public void onBackPressed() {
		WellaRiaConstant.VEDIOSELECTION = "";
		System.gc();
		finish();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// Clicks from any view other than back_btn are ignored.
		if ((Button) v == back_btn) {
			WellaRiaConstant.VEDIOSELECTION = "";
			System.gc();
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The previous handler is saved before ours is installed, so onDestroy can restore it.
		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(handler);

		setContentView(R.layout.listmain_videoyoutube);

		context = VideoDetailPage1.this;
		WellaRiaConstant.initActionBar(this,
				WellaRiaConstant.VideoCategory, actionBar);

		WellaRiaConstant.googleAnalyticTracker(this, "Video List");

		SharedPreferences preferences = getSharedPreferences("USER_DETAIL",
				MODE_PRIVATE);
		// Defaults to "0" when nothing is stored; onCreateOptionsMenu treats "0" the same as an
		// empty id.
		userId = preferences.getString("USERID", "0");

		nodata = (TextView) findViewById(R.id.no_data);
		(VideoList = (ListView) findViewById(R.id.list))
				.setItemsCanFocus(true);

		activity = this;
		// Cancelling the dialog, for example with back, calls onCancel and finishes the screen.
		progressDialog = ProgressDialog.show(this, "", "Loading...");
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(this);
		Boolean isInternetPresent = Boolean
				.valueOf(WellaRiaConstant.isNetWorkAvailable(context));
		if (isInternetPresent) {

			try {
				// For LIVETV nothing is fetched; message 420 is posted straight away.
				if (WellaRiaConstant.VEDIOSELECTION == "LIVETV") {
					Thread thread = new Thread() {

						@Override
						public void run() {
							Message msg = new Message();

							msg.what = 420;
							messageHandler.sendMessage(msg);
						}
					};
					thread.start();
				} else {

					// Fetching and parsing run off the main thread. The adapter is created here
					// but is only attached in messageHandler on the main thread.
					Thread thread = new Thread() {

						@Override
						public void run() {
							fillMaps = CategoryForSimpleAdapter();
							adapter = new VideoListAdapter1(
									getApplicationContext(), VideoData,
									activity);
							Message msg = new Message();

							msg.what = 420;
							messageHandler.sendMessage(msg);
						}
					};
					thread.start();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			// With no network, no worker thread starts; the alert replaces the loading dialog.
			showPopup();
		}
	}

	/**
	 * Dismisses the loading dialog and shows an alert. Both Ok and the back key finish the
	 * activity, and the key listener returns true for every key, so all keys are consumed.
	 */
	private void showPopup() {
		progressDialog.dismiss();
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Netwok not available");
		alert.setMessage("Please check Internet Connection!");
		alert.setNeutralButton("Ok",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						progressDialog.dismiss();
						finish();
					}
				});
		alert.setOnKeyListener(new AlertDialog.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					finish();
				}
				return true;
			}
		});
		alert.show();

	}

	/**
	 * Created with no looper argument while the activity is built on the main thread, so
	 * handleMessage runs there and can touch views. Only code 420 is handled.
	 */
	private Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == 420) {

				// A woivideo of 0 means no video was appended, so the no-data text is shown above
				// the list.
				if (woivideo != 0) {
					activity.nodata.setVisibility(View.INVISIBLE);
				} else {

					activity.nodata.setVisibility(View.VISIBLE);

				}

				VideoList.setAdapter(adapter);
				progressDialog.dismiss();
			}
		}
	};

	@Override
	public void onCancel(DialogInterface dialog) {
		finish();
	}

	// Restarts the app at the home page after a crash
	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {

		// Logs the throwable, starts Homepage with CLEAR_TOP and NO_HISTORY, finishes this screen
		// and then kills its own process. The saved default handler is therefore never called.
		public void uncaughtException(Thread thread, Throwable ex) {
			Log.e("TestApplication", "Uncaught exception is: ", ex);

			Intent intent = new Intent(VideoDetailPage1.this, Homepage.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent);
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	};
}
