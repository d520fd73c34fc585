/*
 * Lists the videos of one programme. onCreate shows a loading dialog and, if the network check
 * passes, starts a worker thread. That thread parses the programme's video feed into VideoData,
 * builds a VideoListAdapter1 over it and posts message 420 to messageHandler. On the main thread,
 * the handler shows or hides the no-data text from the woivideo count, attaches the adapter and
 * dismisses the dialog. While the activity lives, it replaces the default uncaught-exception
 * handler with one that opens Homepage and kills the process, and onDestroy restores the earlier
 * handler. Cancelling the loading dialog or closing the offline dialog finishes the activity.
 */
package com.wellaria.today;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.whatson.myactivity.MySherlockActivity;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.VideosbyProgrammeRoot;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GeneralVideoDetail extends MySherlockActivity implements
		View.OnClickListener, DialogInterface.OnCancelListener {
	Context context;
	Button back_btn;
	GeneralVideoDetail activity;
	ListView VideoList;
	VideoListAdapter1 adapter;
	/**
	 * Holds the default handler that was in place before onCreate, so onDestroy can put it back.
	 */
	public Thread.UncaughtExceptionHandler androidDefaultUEH;
	Menu mainMenu;
	SubMenu subMenu;
	MenuItem subMenu1Item;
	ActionBar actionBar;
	String userId;
	/**
	 * Static, so the value is shared by every instance; numberOfItem holds the video count of the
	 * last parsed feed.
	 */
	public static int newNumberOfitem;
	public static int numberOfItem;
	private List<HashMap<String, String>> fillMaps;

	/**
	 * woivideo is VideoData's size after parsing, or 0 when the feed has no videos or parsing
	 * failed before any were added. The handler uses it to toggle the no-data text.
	 */
	int woivideo;
	TextView progNameTop;
	ProgressDialog myDialog;

	boolean isException = false;

	String video = "woivideo";

	ImageView WOITagMiddle, WOITagCorner;

	private ProgressDialog progressDialog;

	private String TAG = "Json - GeneralVideoDetail";

	TextView nodata;

	/**
	 * VideoData collects one VideoUserData per parsed video and is the list the adapter displays.
	 */
	VideoUserDataList VideoData = new VideoUserDataList();
	VideoYoutubeUserDataList VideoYoutubeData = new VideoYoutubeUserDataList();

	private VideosbyProgrammeRoot video_detaillist_data;

	/* On any uncaught exception go back to the home page and end the process */
	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
		public void uncaughtException(Thread thread, Throwable ex) {
			// Logs the throwable, then starts Homepage with NO_HISTORY and CLEAR_TOP, finishes
			// this activity and kills the process. As a result, no further code runs after an
			// uncaught exception on a thread with no handler of its own.
			Log.e("TestApplication", "Uncaught exception is: ", ex);
			Intent intent = new Intent(GeneralVideoDetail.this, Homepage.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			GeneralVideoDetail.this.finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	};

	/* create options menu */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		subMenu = menu.addSubMenu(Menu.NONE, WellaRiaConstant.ACTION_MORE, 100, "More");
		// Menu choice follows the same rule as elsewhere: SDK above 21 picks material resources,
		// and an id of "" or "0" picks the variant with login.
		if (Integer.valueOf(Build.VERSION.SDK) > 21) {
			if (!"".equals(userId) && !userId.equalsIgnoreCase("0"))
				inflater.inflate(R.menu.actionmenu_material, subMenu);
			else
				inflater.inflate(R.menu.actionmenuwithlogin_material, subMenu);
		} else {
			if (!"".equals(userId) && !userId.equalsIgnoreCase("0"))
				inflater.inflate(R.menu.actionmenus, subMenu);
			else
				inflater.inflate(R.menu.actionmenuswithlogin, subMenu);
		}
		subMenu1Item = subMenu.getItem();
		subMenu1Item.setIcon(R.drawable.ic_action_navigation_more_vert);
		subMenu1Item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS|MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		mainMenu = menu;
		return true;
	}

	/* Menu Item Click Events */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return WellaRiaConstant.actionbarItemEvents(item,
				GeneralVideoDetail.this, userId);
	}

	/* Menu Hardware Click Events */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			// The menu key opens the More submenu through mainMenu, which is set in
			// onCreateOptionsMenu. Back goes straight to the superclass back handling.
			mainMenu.performIdentifierAction(WellaRiaConstant.ACTION_MORE, 0);
			return true;

		case KeyEvent.KEYCODE_BACK:
			GeneralVideoDetail.super.onBackPressed();
			return true;

		}
		return false;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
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
	public void onDestroy() {
		// Restores the earlier handler only if this instance's handler is still the default, so a
		// handler installed later by other code stays in place.
		if (Thread.getDefaultUncaughtExceptionHandler() == handler) {
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
		}
		super.onDestroy();
	}

	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			// 420 is the code the worker thread posts once parsing and adapter creation are done.
			// This Handler was created on the main thread, so the view updates below run there.
			if (msg.what == 420) {

				// A count of 0 shows the no-data text; any other count hides it.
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

	protected List<HashMap<String, String>> CategoryForSimpleAdapter()

	{
		List<HashMap<String, String>> fill_maps = new ArrayList<HashMap<String, String>>();

		try {
			// The request URL is the VideoCollectionbyProgramme string with "replaceHeadEndId"
			// replaced by the stored head-end value, then the programme id and user id are
			// appended. getStream receives that URL, the context and VideoDetailsCache, and Gson
			// parses the string it returns.
			String finalUrl = WellaRiaConstant.getStream(getResources()
					.getString(R.string.VideoCollectionbyProgramme)
					.replaceAll("replaceHeadEndId",
							WellaRiaConstant.initHeadEndPrefrences(
									context))
					+ "&programmeid="
					+ WellaRiaConstant.Prog_IdNew
					+ "&userid="
					+ userId, context, WellaRiaConstant.VideoDetailsCache);

			Gson gson = new Gson();
			video_detaillist_data = gson.fromJson(finalUrl,
					VideosbyProgrammeRoot.class);

			// Only a non-null repository with a non-empty video list is walked. Otherwise woivideo
			// is set to 0 and an empty list is returned.
			if ((video_detaillist_data.videocategoryrepository != null)
					&& (video_detaillist_data.videocategoryrepository.videos != null)
					&& (video_detaillist_data.videocategoryrepository.videos
							.size() > 0)) {

				numberOfItem = video_detaillist_data.videocategoryrepository.videos
						.size();
				// For each video, one map with Title, videoURl and programImage goes into
				// fill_maps. One VideoUserData with all fields and a fixed "false" last argument
				// goes into VideoData.
				for (int i = 0; i < numberOfItem; i++) {
					HashMap<String, String> map = new HashMap<String, String>();

					String youtubevideo = video_detaillist_data.videocategoryrepository.videos
							.get(i).isyoutubevideo;

					// Titles carry HTML-escaped quotes, so &quot; is turned back into a plain
					// double quote.
					String videoname = video_detaillist_data.videocategoryrepository.videos
							.get(i).title.replaceAll("&quot;", "\"");
					String videoimage = video_detaillist_data.videocategoryrepository.videos
							.get(i).thumbnail;
					String videourl = video_detaillist_data.videocategoryrepository.videos
							.get(i).videourl;

					String videoosmid = video_detaillist_data.videocategoryrepository.videos
							.get(i).videoid;

					String videoFlavourId = video_detaillist_data.videocategoryrepository.videos
							.get(i).videoflavorid;

					String programmeId = video_detaillist_data.videocategoryrepository.videos
							.get(i).programmeid;
					// channelid is the only field dereferenced with toString, so a null value
					// raises NullPointerException, which is handled by the catch below.
					String channelId = video_detaillist_data.videocategoryrepository.videos
							.get(i).channelid.toString();

					map.put("Title", videoname);
					map.put("videoURl", videourl);
					map.put("programImage", videoimage);
					fill_maps.add(map);

					VideoUserData VideoDatades = new VideoUserData(
							youtubevideo, videoname, videoimage, videourl,
							videoosmid, videoFlavourId, programmeId,
							channelId, "false");
					VideoData.add(VideoDatades);

					// After each add, woivideo equals VideoData.size().
					woivideo = VideoData.size();

				}
			} else {
				woivideo = 0;

			}

		} catch (IllegalStateException ie) {
			// Every failure, including OutOfMemoryError, is printed, the loading dialog is
			// dismissed if showing, and isException is set. Any maps built before the failure are
			// still returned.
			ie.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		} catch (ClassCastException ce) {
			ce.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		} catch (OutOfMemoryError oo) {
			oo.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		} catch (NullPointerException ne) {
			ne.printStackTrace();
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
		return fill_maps;
	}

	@Override
	public void onClick(View v) {
		// Only a click on back_btn finishes the activity.
		Button inputButton = (Button) v;
		if (inputButton == back_btn) {
			finish();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The current default handler is saved before this one replaces it, so onDestroy can
		// restore it.
		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(handler);
		setContentView(R.layout.listmain_videoyoutube);
		WellaRiaConstant.initActionBar(this, "Videos", actionBar);
		context = this;

		userId = this.getSharedPreferences(
				"USER_DETAIL", 0).getString("USERID",
				"0");
		WellaRiaConstant.googleAnalyticTracker(GeneralVideoDetail.this,
				"Video Gallery");
		progNameTop = (TextView) findViewById(R.id.detailMovieName_text);

		try {
			// A name containing "<" is cut at the first "on <"; for example, "News on <b>One</b>"
			// shows "News ". If "<" appears without "on <", indexOf gives -1, substring throws,
			// and the catch leaves the title unset.
			if (WellaRiaConstant.ExploreProgramName.contains("<")) {
				int length_of_string = WellaRiaConstant.ExploreProgramName
						.indexOf("on <");
				progNameTop
						.setText(WellaRiaConstant.ExploreProgramName
								.substring(0, length_of_string));
			} else {
				progNameTop
						.setText(WellaRiaConstant.ExploreProgramName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		nodata = (TextView) findViewById(R.id.no_data);

		VideoList = (ListView) findViewById(R.id.list);
		VideoList.setItemsCanFocus(true);

		// Keeps this instance so the worker thread can hand it to the adapter and the handler can
		// reach nodata.
		activity = (GeneralVideoDetail) this;

		// The loading dialog is cancelable and reports to onCancel, so backing out during loading
		// closes the screen.
		progressDialog = ProgressDialog.show(this, "", "Loading...");
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(this);

		Boolean isInternetAvailable = WellaRiaConstant
				.isNetWorkAvailable(context);
		if (isInternetAvailable) {
			// Parsing and adapter creation run on this worker thread, and the list is attached
			// only when messageHandler receives 420. If either step throws, the error is printed
			// and no message is sent.
			new Thread() {
				public void run()

				{
					try {
						fillMaps = CategoryForSimpleAdapter();

						adapter = new VideoListAdapter1(getApplicationContext(),
								VideoData, activity);

						Message msg = new Message();
						msg.what = 420;
						messageHandler.sendMessage(msg);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}.start();
		} else if (!isInternetAvailable) {
			showPopup();
		}

	}

	private void showPopup() {
		// Dismisses the loading dialog first. The offline dialog cannot be cancelled; its OK
		// button and the back key both finish the activity, and every key is consumed.
		progressDialog.dismiss();

		AlertDialog.Builder builder = new AlertDialog.Builder(
				GeneralVideoDetail.this);
		builder.setCancelable(false);
		builder.setTitle("Netwok not available");
		builder.setMessage("Please check Internet Connection!");
		builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				GeneralVideoDetail.this.finish();
			}
		});
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					GeneralVideoDetail.this.finish();
				}
				return true;
			}
		});
		builder.show();

	}

	@Override
	public void onCancel(DialogInterface d) {
		// Cancelling the loading dialog ends the activity.
		finish();
	}

}
