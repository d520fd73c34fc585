/*
 * Shows the upcoming airings of one programme, fetched from a server when the screen opens.
 * GetNextSchedule downloads and parses the JSON on a worker thread into NextScheduleRoot, then
 * copies each programme's fields into static parallel arrays. It then posts mUpdateResults to the
 * main-thread handler, which builds the list adapter or shows the no-data text. Fetch failures
 * send message 404 to messageHandler, which shows an alert whose button finishes the screen. A
 * tapped row copies its schedule into WellaRiaConstant statics before opening
 * UnscheduledProgramDetail. onCreate installs a crash handler and onDestroy restores the previous
 * one.
 */
package com.wellaria.today;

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
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.whatson.myactivity.MyActivity;
import com.wellaria.adapterlist.NextScheduleAdapter;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.ExceptionRoot;
import com.wellaria.gson.NextScheduleRoot;
import com.wellaria.gson.Programme;
import com.wellaria.helper.ToastHelper;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;

import java.util.List;

public class NextScheduleDetail extends MyActivity implements View.OnClickListener {

	/**
	 * Programme count from the latest fetch. It is static, so every instance shares it, and it is
	 * reset to 0 when each fetch starts. updateResultsInUi uses it to choose between building the
	 * adapter and showing the no-data view.
	 */
	private static int numberOfItem;
	// -----Variable
	Button back_btn, searchBoxBtn, searchBoxCancel;
	TextView titlehead, Nodata;
	String programId, ScheduleStr;
	public NextScheduleRoot nextScheduleOBJ;
	public List<Programme> nextScheduleList;
	public ExceptionRoot exceptionOBJ;
	EditText searchBoxEdit;
	/**
	 * Holds the last text submitted in the search dialog. It is also copied to
	 * WellaRiaConstant.Search_STR before SearchProgramDetail starts.
	 */
	public static String searchStr = "";

	/**
	 * These arrays are static, so each fetch replaces the arrays seen by every instance. They stay
	 * null until the first fetch parses successfully.
	 */
	public static String next_prograName[];
	public static String next_channelLogo[];
	public static String next_programTime[];
	public static String next_scheduleId[];
	public static String next_channelid[];
	public static String next_starttime[];
	public static String[] lcn;;
	public String TAG = "Json NextSchedule";
	NextScheduleAdapter adapter;
	ListView list_NextSchedule;
	private ProgressDialog progressDialog;
	Boolean network;
	Context context;
	ImageView homeButton;
	private String userId;

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * The programme and schedule ids are read from WellaRiaConstant when the activity is
	 * constructed. They must be set there before this screen is started.
	 */
	public NextScheduleDetail() {
		programId = WellaRiaConstant.NextSchedule_progID;
		ScheduleStr = WellaRiaConstant.nextSchedule_STR;
	}

	/**
	 * Both Handlers are built as fields on the thread that constructs the activity. Their
	 * callbacks, such as mUpdateResults, therefore run there rather than on the fetch thread.
	 */
	final Handler mHandler = new Handler();
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUi();
		}
	};

	public View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			adapter.notifyDataSetChanged();
		}
	};

	/**
	 * Shows a progress dialog, then fetches and parses on a new thread. The thread always ends by
	 * posting mUpdateResults, even after a failure.
	 */
	private void GetNextSchedule(final String programId,
			final String scheduleStr) {
		progressDialog = ProgressDialog.show(NextScheduleDetail.this, "",
				"Loading......");
		Thread t = new Thread() {
			public void run() {
				// Reset first so that a failure before parsing leaves 0, and updateResultsInUi
				// then shows the no-data view.
				numberOfItem = 0;
				try {
					Gson gson = new Gson();
					// The query carries the programme, schedule and user ids. The context
					// parameter is a single semicolon-separated list of key=value pairs that
					// includes the head-end preference and the UTC offset.
					String str = WellaRiaConstant.getStream(getResources()
							.getString(R.string.fetchNextSchedule)
							+ "&programmeid="
							+ programId
							+ "&scheduleid="
							+ scheduleStr
							+ "&userid="
							+ userId
							+ "&context="

							+ "applicationname=androidapp;sortfield=replacesortfield;headendid="
							+ WellaRiaConstant
									.initHeadEndPrefrences(context)
							+ ";utcoffsetinmin="
							+ WellaRiaConstant.utcOffset
							+ ";msisdn=0;custid=0;channelimagedimension=replacechanimgdim",
							context, WellaRiaConstant.NoCache);
					try {
						nextScheduleOBJ = gson.fromJson(str,
								NextScheduleRoot.class);
						// Any null link in programnextschedule.programme throws here and falls
						// into the inner catch below.
						nextScheduleList = nextScheduleOBJ.programnextschedule.programme;
						numberOfItem = nextScheduleOBJ.programnextschedule.programme
								.size();
						// Parallel arrays, all sized to the programme count and indexed by list
						// position. The adapter reads them by that same position.
						next_prograName = new String[numberOfItem];
						next_channelLogo = new String[numberOfItem];
						next_programTime = new String[numberOfItem];
						next_scheduleId = new String[numberOfItem];
						next_channelid = new String[numberOfItem];
						next_starttime = new String[numberOfItem];
						lcn = new String[numberOfItem];
						for (int i = 0; i < numberOfItem; i++) {

							next_prograName[i] = nextScheduleOBJ.programnextschedule.programme
									.get(i).programmename;
							next_scheduleId[i] = nextScheduleOBJ.programnextschedule.programme
									.get(i).scheduleid;
							next_programTime[i] = nextScheduleOBJ.programnextschedule.programme
									.get(i).timestring;
							next_channelid[i] = nextScheduleOBJ.programnextschedule.programme
									.get(i).channelid;
							next_starttime[i] = nextScheduleOBJ.programnextschedule.programme
									.get(i).starttime;
							lcn[i] = nextScheduleOBJ.programnextschedule.programme
									.get(i).lcn;
							// If reading the logo throws, that row's logo becomes null and the
							// loop continues with the next row.
							try {
								next_channelLogo[i] = nextScheduleOBJ.programnextschedule.programme
										.get(i).logofileurl;
							} catch (Exception e) {
								next_channelLogo[i] = null;
								e.printStackTrace();
							}

						}

						for (int i = 0; i < numberOfItem; i++) {
							try {
								if (next_channelLogo[i] == null) {
									next_channelLogo[i] = null;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
						numberOfItem = 0;
						// When the body is not a schedule, numberOfItem is set to 0 and the body
						// is reparsed as an ExceptionRoot. If that parse also throws, the outer
						// handlers send the 404 message.
						exceptionOBJ = gson.fromJson(str, ExceptionRoot.class);
					}

				} catch (ClassCastException e) {
					// Every caught failure type sends the same code 404 to messageHandler, the
					// only code it handles.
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
				} catch (Exception e) {
					Message msg = new Message();
					msg.what = 404;
					messageHandler.sendMessage(msg);
					e.printStackTrace();
				}
				// This runs after both success and failure. After a failure, the alert from
				// messageHandler and the no-data view can therefore both appear.
				mHandler.post(mUpdateResults);
			}
		};
		t.start();
	}

	@Override
	public void onClick(final View v) {
		// Only the header back button is handled, and it closes the screen.
		if ((Button) v == back_btn) {
			int count = numberOfItem;
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.listmain);
		
		// The previous default handler is kept so that onDestroy can put it back.
		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler(); 
		Thread.setDefaultUncaughtExceptionHandler(handler);

		context = this;
		SharedPreferences settings = getSharedPreferences("USER_DETAIL", 0);
		// Falls back to "0" when no user id is stored under "USER_DETAIL".
		userId = settings.getString("USERID", "0");

		homeButton = (ImageView) findViewById(R.id.logoWOI);
		homeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent nxtScreen = new Intent(NextScheduleDetail.this,
						Homepage.class);
				startActivity(nxtScreen);
			}
		});
		titlehead = (TextView) findViewById(R.id.topHeadingText);
		back_btn = (Button) findViewById(R.id.headerbackbtn);
		back_btn.setOnClickListener(this);
		titlehead.setText("Next Schedule");

		list_NextSchedule = (ListView) findViewById(R.id.list);
		list_NextSchedule.setOnItemClickListener(new ItemClickedListener());
		Nodata = (TextView) findViewById(R.id.no_data);
		Nodata.setVisibility(View.GONE);

		// -----------------INTERNET CONNECTION-CHECK-START-----------------
		// ***********************************************************************
		network = WellaRiaConstant.isNetWorkAvailable(context);
		// Without a network the fetch is skipped, and showPopup shows a toast and finishes the
		// activity.
		if (network) {
			GetNextSchedule(programId, ScheduleStr);
		}
		if (!network) {
			showPopup();
		}

		// ***********************************************************************
		// -----------------INTERNET CONNECTION-CHECK-END-----------------
	}

	// -----------------------------------
	// OPTION MENU CREATE
	// ------------------------------------

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.bottom_menu, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		// The previous handler is restored only if ours is still installed, so a handler set later
		// by other code is not overwritten.
		if (Thread.getDefaultUncaughtExceptionHandler() == handler) {
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.item_watchlist:
			Intent i = new Intent(NextScheduleDetail.this, MyWatchlist.class);
			startActivity(i);
			break;
		case R.id.item_channel:
			Intent i1 = new Intent(NextScheduleDetail.this,
					AllChannelsDetailMain.class);
			startActivity(i1);

			break;
		case R.id.item_explore:
			Intent i2 = new Intent(NextScheduleDetail.this,
					FavoriteProgramListMain.class);
			startActivity(i2);
			break;
		case R.id.item_search:
			// Builds the search dialog. Submitting stores the text in static fields and starts
			// SearchProgramDetail from a worker thread, while cancelling only closes the dialog.
			final Dialog dialog = new Dialog(NextScheduleDetail.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.searchbox);
			dialog.setCancelable(true);
			searchBoxBtn = (Button) dialog.findViewById(R.id.searchBoxbtn);
			searchBoxCancel = (Button) dialog.findViewById(R.id.searchBoxCancel);
			searchBoxEdit = (EditText) dialog.findViewById(R.id.EditSearchBox);
			searchBoxBtn.setOnClickListener(new View.OnClickListener() {

				public void onClick(final View v) {
					searchStr = searchBoxEdit.getText().toString();
					System.out.println("String------" +searchStr);
					WellaRiaConstant.Search_STR = searchStr;
					searchBoxBtn.setText("");
					dialog.dismiss();
					progressDialog = ProgressDialog.show(NextScheduleDetail.this, "", "Loading...");
					Thread splashTread = new Thread() {
						@Override
						public void run() {
							Intent nxtScreen = new Intent(NextScheduleDetail.this, SearchProgramDetail.class);
							startActivity(nxtScreen);
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
						}
					};
					splashTread.start();
				}
			});
			searchBoxCancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(final View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
			break;
		}
		return true;
	}

	private void showErrorPopup() {
		ToastHelper.makeToast(NextScheduleDetail.this, "Unable to fetch data. Please try again later!", Toast.LENGTH_SHORT);
		finish();
	}

	private void showPopup() {
		ToastHelper.makeToast(NextScheduleDetail.this, "Please check Internet Connection!", Toast.LENGTH_SHORT);
		finish();
	}

	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// message handler method to handle server exception or null
			// response
			if (msg.what == 404) {

				// The fetch already showed progressDialog, so it is dismissed before the alert
				// appears.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				AlertDialog alertDialog = new AlertDialog.Builder(
						NextScheduleDetail.this)
						.setTitle("Attention")
						.setMessage(
								"A Network error has occured. Please try after some time!")
						.setNeutralButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										finish();

									}
								}).show();
				// Returning true consumes every key while the alert is open. Only key code 4
				// finishes the activity.
				alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						if (keyCode == 4) {

							finish();
						}
						return true;
					}
				});
			}
		}
	};

	/**
	 * Runs through mHandler after each fetch. With rows it builds NextScheduleAdapter from the
	 * parallel arrays, passing null as the last argument, and with 0 rows it hides the list and
	 * shows Nodata. Any exception shows the error toast and finishes the screen.
	 */
	private void updateResultsInUi() {
		 try {
			if (progressDialog.isShowing()) {
			     progressDialog.dismiss();
			 }
			if (numberOfItem != 0) {
			adapter = new NextScheduleAdapter(this, next_channelLogo,
					next_prograName, next_starttime, lcn, null);
			list_NextSchedule.setAdapter(adapter);
			}
			if (numberOfItem == 0) {
				list_NextSchedule.setVisibility(View.INVISIBLE);
				Nodata.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			showErrorPopup();
			e.printStackTrace();
		}
	}

	// When User Click on the any program listand go to the next Screen
	private class ItemClickedListener implements
			AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, final int pos,
				long id) {

			// pos indexes nextScheduleList filled by GetNextSchedule. The selection is handed
			// over through static fields of WellaRiaConstant before the detail screen starts.
			progressDialog = ProgressDialog.show(NextScheduleDetail.this, "",
					"Loading...");
			Thread splashTread = new Thread() {
				@Override
				public void run() {

					// The row position is read from nextScheduleList. The adapter's arrays were
					// filled from that list in the same order, so positions line up.
					WellaRiaConstant.EXPLORE_SCHEDULE_ID = nextScheduleList.get(pos).scheduleid;
					WellaRiaConstant.Prog_Id = programId;
					WellaRiaConstant.ChannelID = nextScheduleList.get(pos).channelid;
					WellaRiaConstant.StartTime = nextScheduleList.get(pos).starttime;
					Intent nxtScreen = new Intent(NextScheduleDetail.this,
							UnscheduledProgramDetail.class);
					startActivity(nxtScreen);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
			};
			splashTread.start();

		}
	}
	public Thread.UncaughtExceptionHandler androidDefaultUEH;
	/**
	 * Logs the throwable and starts Homepage with NO_HISTORY and CLEAR_TOP. It then finishes this
	 * activity and kills the process, so no code after startActivity survives the crash.
	 */
	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {

		@Override
		public void uncaughtException(Thread thread, Throwable ex) {

			Log.e("TestApplication", "Uncaught exception is: ", ex);

			Intent mStartActivity;

				mStartActivity = new Intent(NextScheduleDetail.this, Homepage.class);	

			mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mStartActivity);
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}

	};
}
