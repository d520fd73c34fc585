/*
 * Shows a list of exclusive items fetched over SOAP for the stored user. onCreate shows a progress
 * dialog and starts a worker that checks the network, refills ExclusiveData through
 * CategoryForSimpleAdapter and builds an ExclusiveListAdapter. Message 420 then attaches the
 * adapter and sets the no-data label on the UI thread, and message 404 reports a failed fetch with
 * a dialog that closes the screen. The options menu opens other screens, or a search box that
 * saves the query in static fields before opening the search screen. Back and the header button
 * return to Homepage with clear-top.
 */
package com.wellaria.exclusive;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;
import com.wellaria.soap.SoapMethods;
import com.wellaria.today.AllChannelsDetailMain;
import com.wellaria.today.FavoriteProgramListMain;
import com.wellaria.today.MyWatchlist;
import com.wellaria.today.SearchProgramDetail;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class Exclusive extends Activity implements View.OnClickListener {

	String video = "woivideo";
	/**
	 * Filled on the worker thread by CategoryForSimpleAdapter and handed to the adapter once the
	 * fill is done.
	 */
	ExclusiveUserDataList ExclusiveData = new ExclusiveUserDataList();
	ListView VideoList;
	Button back_btn;
	/**
	 * Static, so the last query stays after this instance is gone; the search box also copies it
	 * into WellaRiaConstant.Search_STR.
	 */
	public static String searchStr = "";
	public static int numberOfItem, newNumberOfitem;
	ProgressDialog myDialog;
	Context context;
	private GoogleAnalyticsTracker analytics;
	TextView nodata;
	/**
	 * Set to this in onCreate, then used by the handler and passed to the adapter.
	 */
	Exclusive activity;
	ExclusiveListAdapter adapter;
	/**
	 * Row count read by message 420 to show or hide the no-data label; it stays 0 when the fetch
	 * fails before the count is read, so the label shows.
	 */
	int woivideo;
	private List<HashMap<String, String>> fillMaps;
	private String TAG = "JSON - Exclusive";
	private ProgressDialog progressDialog;
	RelativeLayout whatsOnIndia, youtube;
	private ImageView home_Btn;

	TextView titlehead;
	Button searchBoxBtn;
	Button searchBoxCancel;
	EditText searchBoxEdit;

	String userId;

	/**
	 * Runs on the worker thread. It reads USERID from the USER_DETAIL preferences, using an empty
	 * string if it is absent, and calls SoapMethods.getexclusiveDetail. It then walks the
	 * woiexclusive children of getExclusivePageListResult. Each child adds a map to the returned
	 * list and an ExclusiveUserData with its flag set to "false" to ExclusiveData.
	 */
	protected List<HashMap<String, String>> CategoryForSimpleAdapter() {
		List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
		System.out.println("Calling prog details......................");
		SoapObject sopObj = null;

		try {
			System.out.println("Calling prog details......................");
			SharedPreferences distDetail = getSharedPreferences("USER_DETAIL",
					Context.MODE_PRIVATE);
			String userId = distDetail.getString("USERID", "");
			System.out.println("user id-----------" + userId);
			SoapObject result = SoapMethods.getexclusiveDetail(userId);
			SoapObject obj = (SoapObject) result
					.getProperty("getExclusivePageListResult");
			sopObj = (SoapObject) obj.getProperty("woiexclusive");
			System.out.println("-----obj---****-" + obj.toString());
			System.out.println("GetProgramDetailsResult-------"
					+ obj.getPropertyCount());
			System.out.println("sopObj---number---" + sopObj.getPropertyCount());
			numberOfItem = sopObj.getPropertyCount();
			woivideo = numberOfItem;
		} catch (UnknownHostException e1) {
			// An unknown host, a reply of the wrong shape or a missing node each post 404; when
			// this happens before sopObj is set, sopObj stays null, the loop is skipped and an
			// empty list is returned.
			messageHandler.sendEmptyMessage(404);
			e1.printStackTrace();
		} catch (ClassCastException e2) {
			messageHandler.sendEmptyMessage(404);
			e2.printStackTrace();
		} catch (NullPointerException e2) {
			Message mess = new Message();
			mess.what = 404;
			messageHandler.sendMessage(mess);
			e2.printStackTrace();
		}

		for (int i = 0; sopObj != null && i < numberOfItem; i++) {
			SoapObject soObj = (SoapObject) sopObj.getProperty(i);
			HashMap<String, String> map = new HashMap<String, String>();

			String titleExE = soObj.getProperty("exclusivename").toString();
			String ImageUrl = soObj.getProperty("imageurl").toString();
			String scheduleid = soObj.getProperty("scheduleid").toString();
			String pagetype = soObj.getProperty("pagetype").toString();
			String exclusiveid = soObj.getProperty("exclusiveid").toString();

			// The returned maps use the keys Title, Sechudled and programImage; pagetype and
			// exclusiveid go only into ExclusiveUserData.
			map.put("Title", titleExE);
			map.put("Sechudled", scheduleid);
			map.put("programImage", ImageUrl);

			aList.add(map);

			ExclusiveUserData ExclusivesUserData = new ExclusiveUserData(
					titleExE, ImageUrl, scheduleid, pagetype, exclusiveid,
					"false");

			ExclusiveData.add(ExclusivesUserData);
			// Reset on each pass, so after the loop it equals the number of rows the adapter will
			// hold.
			woivideo = ExclusiveData.size();
		}

		return aList;
	}

	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Messages that arrive after the activity is destroyed are dropped, so late worker
			// results touch no views.
			if (isDestroyed()) {
				return;
			}

			// The worker sends 420 after every networked load, even when 404 was already posted,
			// and a woivideo of 0 then shows the no-data label.
			if (msg.what == 420) {

				if (woivideo != 0) {
					activity.nodata.setVisibility(View.INVISIBLE);
				} else {
					activity.nodata.setVisibility(View.VISIBLE);
				}

				VideoList.setAdapter(adapter);

				if (progressDialog.isShowing())
					progressDialog.dismiss();

			}

			if (msg.what == 404) {

				if (progressDialog.isShowing())
					progressDialog.dismiss();

				new AlertDialog.Builder(Exclusive.this)
						.setTitle("Attention")
						.setMessage(
								"A Network error has occured. Please try after some time!")
						.setNeutralButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										Exclusive.this.finish();
									}
								}).show()
						.setOnKeyListener(new DialogInterface.OnKeyListener() {
							public boolean onKey(DialogInterface dialog,
									int keyCode, KeyEvent event) {
								// Key code 4 is KeyEvent.KEYCODE_BACK, which finishes the
								// activity; every key returns true, so none closes the dialog on
								// its own.
								if (keyCode == 4) {
									Exclusive.this.finish();
								}
								return true;

							}

						});

			}

		}
	};

	/**
	 * Starts Homepage with FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an existing
	 * Homepage, and finishes this one before the default back handling runs.
	 */
	@Override
	public void onBackPressed() {
		Intent intentMain = new Intent(Exclusive.this, Homepage.class);
		intentMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intentMain);
		finish();
		super.onBackPressed();

	}

	@Override
	public void onDestroy() {
		// A dialog still showing is dismissed so it does not outlive its window.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	public void onClick(View v) {

		// The cast assumes a Button; in onCreate only back_btn registers this listener, and only
		// back_btn does anything.
		Button mShowDailogBtn = (Button) v;
		if (mShowDailogBtn == back_btn) {
			Intent intentMain = new Intent(Exclusive.this, Homepage.class);
			intentMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentMain);
			finish();

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or requestWindowFeature throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.listmain);
		context = this;

		nodata = (TextView) findViewById(R.id.no_data);

		back_btn = (Button) findViewById(R.id.headerbackbtn);
		back_btn.setOnClickListener(this);

		VideoList = (ListView) findViewById(R.id.list);
		VideoList.setItemsCanFocus(true);
		activity = this;

		// Dismissed later by the 420 or 404 message, or by the no-network path.
		progressDialog = ProgressDialog.show(this, "", "Loading...");

		titlehead = (TextView) findViewById(R.id.topHeadingText);
		titlehead.setText("Exclusive");

		home_Btn = (ImageView) findViewById(R.id.logoWOI);
		// The logo only finishes this screen, unlike back, which opens Homepage.
		home_Btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();

			}
		});

		// The network check and the SOAP call run off the UI thread; views are touched only
		// through messageHandler or runOnUiThread.
		new Thread() {

			public void run() {

				Boolean NetworkStatus = WellaRiaConstant
						.isNetWorkAvailable(Exclusive.this.context);
				if (NetworkStatus) {
					ExclusiveData.clear();
					fillMaps = CategoryForSimpleAdapter();
					// The adapter is built on the worker thread but attached to the list only when
					// message 420 is handled on the UI thread.
					adapter = new ExclusiveListAdapter(getApplicationContext(),
							ExclusiveData, activity);

					Message mesg = new Message();
					mesg.what = 420;
					messageHandler.sendMessage(mesg);

				} else if (!NetworkStatus) {
					// dialogs must be shown from the UI thread
					runOnUiThread(new Runnable() {
						public void run() {
							if (progressDialog.isShowing())
								progressDialog.dismiss();
							showPopup();
						}
					});
				}
			}

			// Reached only through runOnUiThread; Ok finishes the activity, and the key listener
			// consumes every key, so back cannot close the dialog.
			private void showPopup() {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						Exclusive.this.context);

				builder.setTitle("Netwok not available");

				builder.setMessage("Please check Internet Connection!");

				builder.setNeutralButton("Ok",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {

								System.out.println("button click..........");

								finish();
							}
						});

				builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {

						return true;

					}
				});

				builder.show();

			}

		}.start();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.bottom_menu, menu);
		return true;
	}

	/**
	 * Returns true for every item, including ids not listed below.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.item_channel:

			startActivity(new Intent(this, AllChannelsDetailMain.class));

			break;

		case R.id.item_watchlist:

			startActivity(new Intent(this, MyWatchlist.class));

			break;
		case R.id.item_explore:

			startActivity(new Intent(this, FavoriteProgramListMain.class));
			break;
		case R.id.item_search:

			final Dialog dialog = new Dialog(this);

			dialog.setContentView(R.layout.searchbox);
			dialog.setTitle(R.string.Search_txt);
			dialog.setCancelable(true);

			searchBoxBtn = (Button) dialog.findViewById(R.id.searchBoxbtn);
			searchBoxCancel = (Button) dialog
					.findViewById(R.id.searchBoxCancel);
			searchBoxEdit = (EditText) dialog.findViewById(R.id.EditSearchBox);

			searchBoxBtn.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// The query is kept in searchStr and WellaRiaConstant.Search_STR; the intent
					// below carries no extras, so it reaches the search screen only through these
					// static fields.
					searchStr = searchBoxEdit.getText().toString();
					System.out.println("String------" + searchStr);
					WellaRiaConstant.Search_STR = searchStr;

					searchBoxBtn.setText("");
					dialog.dismiss();

					progressDialog = ProgressDialog.show(Exclusive.this, "",
							"Loading...");
					// The loading dialog is dismissed as soon as startActivity returns on this
					// thread, not when the search screen has finished loading.
					new Thread() {
						public void run() {
							Intent intentMain = new Intent(Exclusive.this,
									SearchProgramDetail.class);
							startActivity(intentMain);

							if (progressDialog.isShowing())
								progressDialog.dismiss();
						}

					}.start();

				}
			});

			// if button is clicked, close the custom dialog
			searchBoxCancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					dialog.dismiss();
				}
			});

			dialog.show();
			break;
		}
		return true;
	}

}
