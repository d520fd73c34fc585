/*
 * Loads the discussion for one programme and lets the user post to it. onCreate reads the user id,
 * installs a process-wide crash handler, and starts either a background fetch or the network-error
 * path. The fetch thread parses JSON with Gson into three static parallel arrays, then posts
 * updateUi to the main thread, where updateScreen inflates one row per entry into layout1. Both
 * the fetch and send threads report failures as codes to messageHandler. progressDialog is shared
 * state: every path shows it before a message is sent or updateScreen runs, because both dismiss
 * it without a null check.
 */
package com.wellaria.today;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.whatson.myactivity.MySherlockActivity;
import com.wellaria.adapterlist.DiscussionListAdaptor;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.MainResponseConstant;
import com.wellaria.gson.ProgramDiscussionFetch;
import com.wellaria.gson.Programdiscussion;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen listing the discussion for the programme in WellaRiaConstant.NextSchedule_progID and
 * posting new comments to it. A successful post reopens this screen so the list is fetched again.
 */
public class ProgramDiscussion extends MySherlockActivity implements
		View.OnClickListener, DialogInterface.OnCancelListener {

	ListView list;
	Menu mainMenu;
	SubMenu subMenu;
	MenuItem subMenu1Item;
	TextView dis_progname;
	/**
	 * Entry count from the last successful parse, written on the fetch thread; it bounds the loops
	 * in buildListForSimpleAdapter and updateScreen, so the arrays must hold at least this many
	 * slots.
	 */
	public int numberOfItem;
	/**
	 * Static and read from preferences in onCreate; an empty or "0" value selects the login
	 * variant of the menu and is sent as the userid query parameter.
	 */
	public static String userId;
	List<DiscussionFields> mainlist = new ArrayList<DiscussionFields>();
	private DiscussionListAdaptor adapter;
	private Button back_bn;
	Context context;
	ActionBar actionBar;
	ImageView woilogo;
	private LinearLayout layout1;
	/**
	 * Flips after every row added in updateScreen; starting true means the first row gets the
	 * margin layout.
	 */
	boolean zigzaglayout = true;
	/**
	 * The three arrays share one index: slot i of each describes the same comment, and all three
	 * are sized to numberOfItem together.
	 */
	public static String discussiondate[];
	public static String discussion[];
	public static String username[];
	protected String TAG = "Json - Discussion";
	protected List<Programdiscussion> programDiscussionList;
	protected ProgramDiscussionFetch programDiscussionOBJ;
	private ProgressDialog progressDialog;
	private MainResponseConstant submitResponceOBJ;
	private Button send_btn;
	EditText text;
	/**
	 * Created when the activity is constructed on the main thread, so runnables posted from worker
	 * threads run on the UI thread.
	 */
	final Handler mHandler = new Handler();
	TextView notextlabel;

	/**
	 * Lets the fetch thread hand control back to the UI thread, where views may be touched.
	 */
	Runnable updateUi = new Runnable() {
		public void run() {
			updateScreen();

		}
	};

	/**
	 * Picks one of four menu resources from two tests, SDK level above 21 and a non-empty user id
	 * other than "0"; for example SDK 23 with id "42" inflates actionmenu_material. userId must
	 * already be set, which onCreate does before the menu is built.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		subMenu = menu.addSubMenu(0, WellaRiaConstant.ACTION_MORE, 100, "More");

		int version = Integer.valueOf(android.os.Build.VERSION.SDK).intValue();

		if (version > 21) {

			if (!userId.equals("")&& !userId.equalsIgnoreCase("0")) {
				inflater.inflate(
						R.menu.actionmenu_material, subMenu);
			} else {
				inflater.inflate(R.menu.actionmenuwithlogin_material,
						subMenu);
			}
		} else {

			if (!userId.equals("")&& !userId.equalsIgnoreCase("0")) {
				inflater.inflate(R.menu.actionmenus, subMenu);
			} else {
				inflater.inflate(R.menu.actionmenuswithlogin, subMenu);
			}
		}
		// The submenu's own item becomes the always-visible overflow icon in the action bar.
		subMenu1Item = subMenu.getItem();
		subMenu1Item.setIcon(R.drawable.ic_action_navigation_more_vert);
		subMenu1Item
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		// Kept so the hardware menu key can open the More submenu later.
		mainMenu = menu;
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		boolean res = WellaRiaConstant.actionbarItemEvents(item, this,
				userId);
		return res;

	}

	/**
	 * Menu key opens the More submenu through mainMenu, which stays null until onCreateOptionsMenu
	 * has run; back goes through onBackPressed; other keys return false so default handling
	 * continues.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_MENU) {
			mainMenu.performIdentifierAction(WellaRiaConstant.ACTION_MORE, 0);
			return true;
		}

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			super.onBackPressed();
			return true;
		}
		return false;

	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		// Forces onCreateOptionsMenu to run again, so a login-state change made elsewhere is
		// reflected on return.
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

	/**
	 * Copies the static arrays into DiscussionFields. When nothing has been parsed, numberOfItem
	 * is still 0, so the loop never reads the still-null arrays and an empty list results.
	 */
	private List<DiscussionFields> buildListForSimpleAdapter() {

		List<DiscussionFields> mainlist = new ArrayList<DiscussionFields>();

		for (int i = 0; i < numberOfItem; i++) {

			DiscussionFields discussions = new DiscussionFields(
					discussiondate[i], discussion[i], username[i]);
			mainlist.add(discussions);
		}
		return mainlist;
	}

	public void getDiscussions() {
		// Shown before the thread starts because both updateScreen and messageHandler dismiss it;
		// cancelling it finishes the screen through onCancel.
		progressDialog = ProgressDialog.show(this, "", "Loading......");
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(this);

		Thread parsingPrograms = new Thread() {
			public void run() {
				try {

					String backFromGooogleJson = new String();
					Gson gson = new Gson();

					try {

						// Requests ten records for the current programme, with the head-end taken
						// from preferences. If the request throws, the exception is only printed
						// and parsing goes on with the empty string, whose null result ends in 400.
						backFromGooogleJson = WellaRiaConstant
								.getStream(
										getResources().getString(
												R.string.fetchProgramDiscussion)
												+ "&userid="
												+ userId
												+ "&programmeid="
												+ WellaRiaConstant.NextSchedule_progID
												+ "&noofrecord=10"
												+ "&context=applicationname=androidapp;sortfield=replacesortfield;opid=0;headendid="
												+ WellaRiaConstant
														.initHeadEndPrefrences(context)
												+ ";msisdn=0;custid=0",
										context, WellaRiaConstant.NoCache);

					} catch (Resources.NotFoundException e) {

						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					} // Retrieving Data from GSON
					// If the response is an empty string, Gson returns null here and the next line
					// throws, which the outer catch turns into code 400.
					programDiscussionOBJ = gson.fromJson(backFromGooogleJson,
							ProgramDiscussionFetch.class);
					// When woidiscussion is absent, numberOfItem and the arrays keep their earlier
					// values, so the screen shows the empty label on a first load.
					if (programDiscussionOBJ.woidiscussion != null) {
						programDiscussionList = programDiscussionOBJ.woidiscussion.programdiscussion;
						numberOfItem = programDiscussionOBJ.woidiscussion.programdiscussion
								.size();
						discussiondate = new String[numberOfItem];
						discussion = new String[numberOfItem];
						username = new String[numberOfItem];
						for (int i = 0; i < numberOfItem; i++) {
							// A failure on one entry leaves its three slots null and moves on to
							// the next entry.
							try {
								discussiondate[i] = programDiscussionOBJ.woidiscussion.programdiscussion
										.get(i).DiscussionDate;
								discussion[i] = programDiscussionOBJ.woidiscussion.programdiscussion
										.get(i).Discussion;
								username[i] = programDiscussionOBJ.woidiscussion.programdiscussion
										.get(i).username;

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				} catch (ClassCastException ce) {
					Message message = new Message();
					message.what = 400;
					messageHandler.sendMessage(message);
					ce.printStackTrace();
				} catch (Exception e) {
					Message message = new Message();
					message.what = 400;
					messageHandler.sendMessage(message);
					e.printStackTrace();
				}
				// Posted on success and on failure alike.
				mHandler.post(updateUi);
			}
		};
		parsingPrograms.start();
	}

	@Override
	public void onClick(View v) {
		if (v == back_bn) {
			finish();
		}

	}

	public Thread.UncaughtExceptionHandler androidDefaultUEH;

	@Override
	protected void onDestroy() {
		// Restores the saved handler only if ours is still installed, so a handler set later by
		// other code is left alone.
		if (Thread.getDefaultUncaughtExceptionHandler() == handler)
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discussionmain);
		context = this;
		// Saved before replacing so onDestroy can put it back; the replacement covers every thread
		// in the process, not just this screen.
		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(handler);
		WellaRiaConstant.initActionBar(this,
				WellaRiaConstant.detailProgName, actionBar);
		WellaRiaConstant.googleAnalyticTracker(this, "Discussion");
		notextlabel = (TextView) findViewById(R.id.notext);
		// User details live in the "USER_DETAIL" preferences under "USERID", defaulting to "0" for
		// a guest.
		SharedPreferences prefs = getSharedPreferences("USER_DETAIL", 0);
		userId = prefs.getString("USERID", "0");

		layout1 = (LinearLayout) findViewById(R.id.relativeLayout1);
		if (WellaRiaConstant.isNetWorkAvailable(context)) {
			getDiscussions();
		} else {
			// The dialog is shown even offline because the 400 branch of messageHandler dismisses
			// it.
			progressDialog = ProgressDialog.show(this, "", "Loading......");
			Message message = new Message();
			message.what = 400;
			messageHandler.sendMessage(message);
		}

		// The send button is wired whether or not the fetch could start.
		sendText();
	}

	private void sendText() {

		text = (EditText) findViewById(R.id.discussiontxt);
		send_btn = (Button) findViewById(R.id.sendbtn);
		send_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Only an exactly empty string is refused; text made of spaces is posted.
				if (text.getText().toString().equals("")) {

					new AlertDialog.Builder(ProgramDiscussion.this)
							.setMessage("Please enter some text....")

							.setCancelable(false)
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {

										public void onClick(
												DialogInterface dialog, int i) {

										}
									}).show();

				} else {
					// Shown before the network test so both the thread and the offline branch can
					// send a code that dismisses it.
					progressDialog = ProgressDialog.show(ProgramDiscussion.this, "",
							"Loading......");

					if (WellaRiaConstant.isNetWorkAvailable(context)) {

						Thread sendComment = new Thread() {

							public void run() {
								try {
									Log.i(TAG,
											"-------------------------------------------------------------");
									Log.i(TAG,
											"                     Testing Start                           ");
									Log.i(TAG,
											"-------------------------------------------------------------");

									Gson gson = new Gson();
									// The comment is URL-encoded as UTF-8 so characters such as
									// spaces or ampersands cannot break the query; "a b&c" becomes
									// "a+b%26c".
									String comment_url = getResources()
											.getString(
													R.string.fetchSubmitProgramDiscussion)
											+ "&userid="
											+ userId
											+ "&programmeid="
											+ WellaRiaConstant.NextSchedule_progID
											+ "&discussion="
											+ URLEncoder.encode(text.getText()
													.toString(), "UTF-8")
											+ "&context=applicationname=androidapp;sortfield=replacesortfield;headendid="
											+ WellaRiaConstant
													.initHeadEndPrefrences(context)
											+ ";msisdn=0;custid=0";

									String response = WellaRiaConstant
											.getStream(comment_url, context, WellaRiaConstant.NoCache);
									// Logs the full request, including the user id and comment, by
									// building the same URL a second time.
									Log.i(TAG,
											"Submit Program Discussion: "
													+ getResources()
															.getString(
																	R.string.fetchSubmitProgramDiscussion)
													+ "&userid="
													+ userId
													+ "&programmeid="
													+ WellaRiaConstant.NextSchedule_progID
													+ "&discussion="
													+ URLEncoder.encode(text
															.getText()
															.toString(),
															"UTF-8")
													+ "&context=applicationname=androidapp;sortfield=replacesortfield;headendid="
													+ WellaRiaConstant
															.initHeadEndPrefrences(context)
													+ ";msisdn=0;custid=0");

									submitResponceOBJ = gson.fromJson(
											response,
											MainResponseConstant.class);
									Log.i(TAG,
											"-------------------------------------------------------------");
									Log.i(TAG,
											"                     Testing Ended                           ");
									Log.i(TAG,
											"-------------------------------------------------------------");

									Log.i(TAG, "Success");
									try {
										// "true" sends 300 and "false" sends 404, compared without
										// case; any other status sends no message, so the dialog
										// stays up.
										if (submitResponceOBJ.response.responsestatus
												.equalsIgnoreCase("true")) {

											Message message = new Message();
											message.what = 300;
											messageHandler.sendMessage(message);

										}

										else if (submitResponceOBJ.response.responsestatus
												.equalsIgnoreCase("false")) {
											Message message = new Message();
											message.what = 404;
											messageHandler.sendMessage(message);

										}

									} catch (Exception e) {

										// Reached when the response or its status field is
										// missing, for example when Gson returned null.
										Message message = new Message();
										message.what = 400;
										messageHandler.sendMessage(message);

									}

								} catch (ClassCastException ce) {
									Message message = new Message();
									message.what = 400;
									messageHandler.sendMessage(message);
									ce.printStackTrace();
								} catch (Exception e) {
									Message message = new Message();
									message.what = 400;
									messageHandler.sendMessage(message);
									e.printStackTrace();
								}
							}

						};
						sendComment.start();

					} else {
						Message message = new Message();
						message.what = 400;
						messageHandler.sendMessage(message);

					}

				}
			}
		});
	}

	/**
	 * Message codes: 400 shows a network error and 404 asks to try again, and both close the
	 * screen when OK is pressed. 300 means the post succeeded. Every branch reads progressDialog,
	 * so a dialog must have been shown before any message is sent. Nothing is done once the screen
	 * is destroyed.
	 */
	private Handler messageHandler = new Handler() {

		public void handleMessage(Message message) {

			super.handleMessage(message);
			// Worker threads may reply after the screen is gone; returning here avoids building
			// dialogs on a destroyed window.
			if (isDestroyed()) {
				return;
			}
			
			if (message.what == 400) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				new AlertDialog.Builder(ProgramDiscussion.this)
						.setTitle("Network error")
						.setMessage("Network error occured please try after sometime")
						.setCancelable(false)
						.setNeutralButton("Ok",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int whichButton) {
										finish();
									}

								}).show();
			}

			if (message.what == 404) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				new AlertDialog.Builder(ProgramDiscussion.this)
						.setTitle("Sorry")
						.setMessage("Please try again")
						.setNeutralButton("Ok",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int whichButton) {
										finish();
									}

								}).show();

			}

			// Success starts a fresh copy of this screen, which fetches the list again, then
			// closes this one; the dialog is still dismissed because it belongs to this window.
			if (message.what == 300) {

				Intent callDiscussion = new Intent(ProgramDiscussion.this,
						ProgramDiscussion.class);
				startActivity(callDiscussion);
				finish();

				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		}
	};
	/**
	 * Installed as the default for every thread: logs the throwable, opens Homepage with CLEAR_TOP
	 * and NO_HISTORY, finishes this screen and kills the process.
	 */
	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			Log.e("TestApplication", "Uncaught exception is: ", ex);
			Intent intent = new Intent(ProgramDiscussion.this, Homepage.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent);
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}

	};

	/**
	 * Runs on the UI thread via updateUi. It rebuilds mainlist from the arrays, dismisses the
	 * loading dialog, then appends rows to layout1 without removing any already there.
	 */
	public void updateScreen() {
		mainlist = buildListForSimpleAdapter();
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		adapter = new DiscussionListAdaptor(context, mainlist);

		LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins are raw pixels; they apply only to rows built in the first branch.
		relativeParams.setMargins(10, 20, 10, 20);

		try {

			// Zero entries, including the failed-fetch case, shows the notext label instead of
			// rows.
			if (numberOfItem != 0) {
				notextlabel.setVisibility(View.GONE);
				for (int i = 0; i < numberOfItem; i++) {

					// Rows alternate between the two branches: with three entries, rows 0 and 2
					// get the margins and row 1 is right-aligned through its inner layout's
					// gravity.
					if (zigzaglayout) {

						LayoutInflater inflater = getLayoutInflater();
						View view = inflater.inflate(R.layout.discussion,
								layout1, false);
						final LinearLayout main_ll = (LinearLayout) view
								.findViewById(R.id.layout111);
						main_ll.setLayoutParams(relativeParams);

						TextView discussion_date = (TextView) view
								.findViewById(R.id.discussion_date);

						TextView discussion = (TextView) view
								.findViewById(R.id.discussion);
						TextView name = (TextView) view
								.findViewById(R.id.nametxts);
						// Usernames are shown with an "@" prefix.
						name.setText("@" + mainlist.get(i).getUsername());
						discussion_date
								.setText(mainlist.get(i).getDiscussiondate());
						discussion_date.setGravity(Gravity.RIGHT);
						discussion.setText(mainlist.get(i).getDiscussion());
						layout1.addView(view);
						zigzaglayout = false;

					} else {

						LayoutInflater inflater = getLayoutInflater();
						View view = inflater.inflate(R.layout.discussion,
								layout1, false);
						final LinearLayout main_ll = (LinearLayout) view
								.findViewById(R.id.layout111);
						main_ll.setGravity(Gravity.RIGHT);
						TextView name = (TextView) view
								.findViewById(R.id.nametxts);
						name.setText("@" + mainlist.get(i).getUsername());
						TextView discussion_date = (TextView) view
								.findViewById(R.id.discussion_date);
						TextView discussion = (TextView) view
								.findViewById(R.id.discussion);
						discussion_date
								.setText(mainlist.get(i).getDiscussiondate());
						discussion_date.setGravity(Gravity.RIGHT);
						discussion.setText(mainlist.get(i).getDiscussion());
						layout1.addView(view);
						zigzaglayout = true;

					}
				}

			} else {
				notextlabel.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			// An exception here stops adding rows but leaves the ones already added in place.
			e.printStackTrace();
		}

	}

	/**
	 * Registered only on the fetch dialog, so backing out of the initial load closes the screen.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		finish();
	}

}
