/*
 * Shows a full-screen grid of exclusive images fetched over SOAP. onCreate checks the network and
 * either starts GetList or shows an offline popup. GetList parses the reply on a worker thread
 * into public static parallel arrays, then posts mUpdateResults, which builds the grid adapter on
 * the main thread. Fetch failures reach messageHandler as what 404. Tapping a cell copies that
 * index's ids into WellaRiaConstant and opens ServerImageViewActivity, while the options menu and
 * header buttons move to other screens.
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
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;
import com.wellaria.soap.SoapMethods;
import com.wellaria.today.AllChannelsDetailMain;
import com.wellaria.today.ExploreListFields;
import com.wellaria.today.FavoriteProgramListMain;
import com.wellaria.today.MyWatchlist;
import com.wellaria.today.SearchProgramDetail;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class ExclusiveImages extends Activity implements View.OnClickListener {
	public static String searchStr = "";
	private static String Prog_Detail = WellaRiaConstant.PROGRAM_DETAIL;
	Button back_btn, ExploreTab, bestOfTvtab, hindi_tab, reminderTab, channelsTab,
			searchBoxBtn, searchBoxCancel;

	EditText searchBoxEdit;
	List<ExploreListFields> MainList = new ArrayList<ExploreListFields>();
	GridView grid;
	ImageeWallAdapter adapter;
	ImageView WOITagCorner;
	ExclusiveImages activity;
	Context context;
	/**
	 * Parallel arrays filled by GetList, where index i in each array comes from the same SOAP
	 * child element.
	 */
	public static String[] prograName;
	public static String[] thumbImage;
	public static String[] programImage;
	public static String[] scheduleID;
	public static String GENREConstant;
	/**
	 * Count of children in the last parsed reply; buildListForSimpleAdapter reads this many
	 * entries, so it must match the arrays' length.
	 */
	public static int numberOfItem;
	/**
	 * Index of the last tapped cell, set before ServerImageViewActivity is started.
	 */
	public static int imageposition;
	Boolean network;

	public static String[] exclusiveId;

	private ProgressDialog progressDialog;

	final Handler mHandler = new Handler();

	/**
	 * Posted through mHandler so the grid is built on the main thread; the isDestroyed check skips
	 * the update when the activity was torn down while the fetch was running.
	 */
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			if (!isDestroyed()) {
				updateResultsInUi();
			}
		}
	};

	/**
	 * Pairs each name with its thumbnail URL for the adapter. Example: with numberOfItem 3 it
	 * reads indices 0, 1 and 2 of prograName and thumbImage and returns three entries; with 0 it
	 * returns an empty list.
	 */
	private List<ExploreListFields> buildListForSimpleAdapter() {
		List<ExploreListFields> data = new ArrayList<ExploreListFields>();
		for (int i = 0; i < numberOfItem; i++) {
			data.add(new ExploreListFields(prograName[i], thumbImage[i]));
		}
		return data;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.explore_listmain11);
		// The main logo is hidden and the corner tag shown instead; in onClick the tag acts as the
		// way back to Homepage.
		android.widget.ImageView logo = (ImageView) findViewById(R.id.logoWOI);
		logo.setVisibility(View.INVISIBLE);
		WOITagCorner = (ImageView) findViewById(R.id.logoWOI2);
		WOITagCorner.setVisibility(View.VISIBLE);
		WOITagCorner.setOnClickListener(this);

		TextView tvheader = (TextView) findViewById(R.id.detailMovieName_text);
		tvheader.setText(WellaRiaConstant.ExploreProgramNameTrim);

		RelativeLayout tagbar = (RelativeLayout) findViewById(R.id.ExploreImageBar);
		tagbar.setVisibility(View.GONE);

		activity = this;
		context = this;

		grid = (GridView) findViewById(R.id.gridview);

		hindi_tab = (Button) findViewById(R.id.explore_hindiTab);
		back_btn = (Button) findViewById(R.id.headerbackbtn);

		hindi_tab.setOnClickListener(this);
		back_btn.setOnClickListener(this);

		hindi_tab.setTextColor(Color.WHITE);

		network = WellaRiaConstant.isNetWorkAvailable(context);

		// Only one branch runs: online starts the fetch, offline shows a popup whose Ok or Back
		// closes the screen. When offline, progressDialog is never created, which is why onDestroy
		// checks it for null.
		if (network) {
			GetList("", "Film", "Hindi");
		}

		if (network == false) {
			showPopup();
		}
	}

	/**
	 * Created on the main thread, so messages are handled there. Only what 404 is handled: the
	 * loading dialog is closed and an alert is shown whose Ok button finishes the activity.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (isDestroyed()) {
				return;
			}
			switch (msg.what) {
			case 404: {
				progressDialog.dismiss();
				AlertDialog alertbox = new AlertDialog.Builder(
						ExclusiveImages.this)
						.setTitle("Attention")
						.setMessage(
								"A Network error has occured. Please try after some time!")
						.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								finish();
							}
						}).show();
				// The key listener returns true for every key, so other keys can't close the
				// alert, and Back finishes the activity instead of only the dialog.
				alertbox.setOnKeyListener(new Dialog.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface arg0, int keyCode,
							KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							finish();
						}
						return true;
					}
				});

			}

				break;
			}
		}
	};

	private void GetList(final String search, final String category,
			final String language) {
		// The dialog is assigned before the thread starts because messageHandler and
		// updateResultsInUi both dismiss it.
		progressDialog = progressDialog.show(ExclusiveImages.this, "",
				"Loading......");
		Thread thread = new Thread() {
			@SuppressWarnings("deprecation")
			public void run() {
				try {
					String useridexclusive;
					// An empty string is sent as the user id if none was saved.
					SharedPreferences settings = getSharedPreferences(
							"USER_DETAIL", 0);
					useridexclusive = settings.getString("USERID", "");
					System.out.println("user id-----------"+useridexclusive);
					// The request sends WellaRiaConstant.EXCLUSIVEIDEXTRAPARAMATER, the same
					// global that ExclusiveListAdapter sets when a row is tapped.
					SoapObject FilmHindiSayListObj = SoapMethods
							.getExclusiveImageList(
									WellaRiaConstant.EXCLUSIVEIDEXTRAPARAMATER,useridexclusive, "param");
					System.out.println("---sopObj1 number---"
							+ FilmHindiSayListObj.getPropertyCount());
					System.out.println("---sopObj1 String---"
							+ FilmHindiSayListObj.toString());

					// The reply must nest getExclusiveImageListResult and then woiexclusivepage as
					// SoapObjects; any other shape throws, and the catches below turn that into
					// the 404 message.
					SoapObject program = (SoapObject) ((SoapObject) FilmHindiSayListObj
							.getProperty("getExclusiveImageListResult"))
							.getProperty("woiexclusivepage");

					// All five arrays and numberOfItem take the same count, keeping indices
					// aligned. Example: a woiexclusivepage with 4 children gives arrays of length
					// 4 and numberOfItem 4.
					prograName = new String[program.getPropertyCount()];
					thumbImage = new String[program.getPropertyCount()];
					programImage = new String[program.getPropertyCount()];
					exclusiveId = new String[program.getPropertyCount()];
					scheduleID = new String[program.getPropertyCount()];
					numberOfItem = program.getPropertyCount();

					System.out.println("no item---------" + numberOfItem);

					for (int i = 0; i < numberOfItem; i++) {
						SoapObject programdata = (SoapObject) program
								.getProperty(i);
						programdata.getPropertyCount();
						// A missing field throws here; the catch logs it and the loop goes on,
						// leaving that field and the ones after it null for this index only.
						try {
							prograName[i] = programdata.getProperty("title")
									.toString();
							thumbImage[i] = programdata.getProperty(
									"thumbnailurl").toString();
							programImage[i] = programdata.getProperty(
									"imageurl").toString();
							exclusiveId[i] = programdata.getProperty(
									"exclusiveid").toString();
							scheduleID[i] = programdata.getProperty(
									"scheduleid").toString();
						} catch (Exception e) {
							System.out.println("explore wall error.....ffff111");
							e.printStackTrace();
						}

					}
				} catch (ClassCastException e) {
					System.out.println("333333333333333");
					Message msg = new Message();
					msg.what = 404;
					messageHandler.sendMessage(msg);
					e.printStackTrace();

				} catch (OutOfMemoryError e) {
					Message msg = new Message();
					msg.what = 404;
					messageHandler.sendMessage(msg);
					e.printStackTrace();
				} catch (NullPointerException e) {
					Message msg = new Message();
					msg.what = 404;
					messageHandler.sendMessage(msg);
					e.printStackTrace();
				}catch (Exception e) {
					Message msg = new Message();
					msg.what = 404;
					messageHandler.sendMessage(msg);
					e.printStackTrace();
				}

				// Runs after success and failure alike, so updateResultsInUi is reached unless the
				// activity was destroyed.
				// Views may only change on the main thread, hence the post.
				mHandler.post(mUpdateResults);
			}
		};
		thread.start();
	}

	@Override
	public void onDestroy() {
		// progressDialog is null when the offline branch ran, hence the null check before
		// dismissing a still-showing dialog.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	// Update the GridView in here once we get results

	private void updateResultsInUi() {
		// Back on the UI thread -- populate our GridView with
		// the fetched items, and dismiss the waiting dialog
		try {
			// Rebuilds MainList from the static arrays and sets a new adapter; any exception here
			// shows the error popup instead.
			MainList = buildListForSimpleAdapter();
			progressDialog.dismiss();
			adapter = new ImageeWallAdapter(getApplicationContext(), MainList,
					activity);
			grid.setAdapter(adapter);
		} catch (Exception e) {
			showErrorPopup();
			e.printStackTrace();
		}
		// Attached whether or not the adapter was set.
		grid.setOnItemClickListener(new ItemClickedListener());
	}

	/**
	 * Refreshes the current adapter; adapter is null until updateResultsInUi has run.
	 */
	public View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			adapter.notifyDataSetChanged();
		}

	};

	private class ItemClickedListener implements AdapterView.OnItemClickListener {

		public void onItemClick(AdapterView<?> arg0, View arg1,
				final int position, long id) {

			// position indexes the static arrays, so it relies on the grid keeping the order
			// buildListForSimpleAdapter produced.
			progressDialog = progressDialog.show(ExclusiveImages.this, "",
					"Loading...");
			Thread thread = new Thread() {
				@Override
				public void run() {

					// The globals and imageposition are written before the intent is started so
					// the next screen finds them set.
					WellaRiaConstant.EXPLORE_SCHEDULE_ID = scheduleID[position];
					WellaRiaConstant.Prog_Id = exclusiveId[position];
					imageposition = position;
					Intent intent = new Intent(ExclusiveImages.this,
							ServerImageViewActivity.class);

					startActivity(intent);

					progressDialog.dismiss();

				}
			};
			thread.start();

		}

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.bottom_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {

		case R.id.item_watchlist:
			Intent i = new Intent(ExclusiveImages.this, MyWatchlist.class);
			startActivity(i);
			break;
		case R.id.item_channel:
			Intent i1 = new Intent(ExclusiveImages.this, AllChannelsDetailMain.class);
			startActivity(i1);
			break;
		case R.id.item_explore:
			Intent i2 = new Intent(ExclusiveImages.this,
					FavoriteProgramListMain.class);
			startActivity(i2);

			break;

		// The search text is stored in both searchStr and WellaRiaConstant.Search_STR. The
		// intent for SearchProgramDetail carries no extras.
		case R.id.item_search:
			final Dialog d = new Dialog(this);
			d.setContentView(R.layout.searchbox);
			d.setTitle(R.string.Search_txt);
			d.setTitle(R.string.Search_txt);
			d.setCancelable(true);
			
			searchBoxBtn = (Button) d.findViewById(R.id.searchBoxbtn);
			searchBoxCancel = (Button) d.findViewById(R.id.searchBoxCancel);
			searchBoxEdit = (EditText) d.findViewById(R.id.EditSearchBox);
			
			// Searching closes the search dialog, shows a loading dialog, and starts
			// SearchProgramDetail from a worker thread that then dismisses the loading dialog.
			searchBoxBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					searchStr = searchBoxEdit.getText().toString();
					System.out.println("String------"+searchStr);
					WellaRiaConstant.Search_STR = searchStr;
					searchBoxBtn.setText("");
					d.dismiss();
					progressDialog = progressDialog.show(ExclusiveImages.this,
							"", "Loading...");
					Thread thread = new Thread() {
						@Override
						public void run() {

							Intent intent = new Intent(ExclusiveImages.this,
									SearchProgramDetail.class);
							startActivity(intent);
							progressDialog.dismiss();

						}
					};
					thread.start();
				}

			});
			searchBoxCancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					d.dismiss();
				}

			});
			d.show();
			break;
		default:

		}

		return true;
	}

	@Override
	public void onClick(View v) {

		// The corner tag returns to Homepage with FLAG_ACTIVITY_CLEAR_TOP, which removes
		// activities above an existing Homepage in the task, then finishes this screen.
		if (v == back_btn) {
			finish();
		}
		if (v == WOITagCorner) {
			Intent intent = new Intent(ExclusiveImages.this, Homepage.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}

	}

	/**
	 * Shown when the grid can't be built; Ok or Back closes the screen, and every key is consumed.
	 */
	private void showErrorPopup() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				ExclusiveImages.this);
		builder.setTitle("Sorry");

		builder.setMessage("Unable to fetch data. Please try again later!");

		builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				System.out.println("button click..........");
				finish();
			}

		});
		builder.setOnKeyListener(new Dialog.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface arg0, int keyCode,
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
	 * Shown from onCreate when no network is available, with the same Ok and Back handling as
	 * showErrorPopup.
	 */
	private void showPopup() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				ExclusiveImages.this);
		builder.setTitle("Netwok not available");

		builder.setMessage("Please check Internet Connection!");

		builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				System.out.println("button click..........");
				finish();
			}

		});
		builder.setOnKeyListener(new Dialog.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface arg0, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					finish();
				}
				return true;
			}
		});
		builder.show();

	}
}
