/*
 * Shows the user's saved operators (headends) in a list and lets the user open one, add one (up to
 * five), or make one the default. The list comes from a JSON copy of the user preferences stored
 * under "UserprefObject" in PREF_DETAIL. initPage parses it and posts mUpdateResults, which builds
 * the adapter through updateResultsInUi. OperatorDefaulting calls the headend update service on a
 * worker thread and reports to messageHandler. On success, messageHandler calls GetPref, which
 * fetches the preferences again, rewrites PREF_DETAIL, USER_DETAIL and HEADEND_DETAIL, and posts
 * mUpdateResults again. onCreate installs a process-wide crash handler and onDestroy restores the
 * previous one.
 */
package com.wellaria.me;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.whatson.myactivity.MySherlockActivity;
import com.wellaria.adapterlist.OperatorListAdapter;
import com.wellaria.constant.Base64;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.MainResponseConstant;
import com.wellaria.gson.UserPrefwithMultipleHeadendRoot;
import com.wellaria.helper.ToastHelper;

import java.net.URLEncoder;

/**
 * This class is implemented to handle operator list
 * For that one list view is used and operator list is retrieved from preferences which is stored previously using shared preferences.
 * Two services are invoked for get the operator list and set one operator as default
 */

public class OperatorList extends MySherlockActivity {
	/**
	 * Set in onCreate from USER_DETAIL (default "0") and overwritten in onResume from
	 * WellaRiaConstant.USERId. It is static, so every instance shares the last value.
	 */
	public static String userId;
	 ActionBar actionBar;
	/** OperatorListAdapter object declaration */
	 OperatorListAdapter adapter;
	/** UserPrefwithMultipleHeadendRoot object declaration */
	UserPrefwithMultipleHeadendRoot UserprefObject;
	/** Gson object declaration */
	Gson gsonUser;
	/** MainResponseConstant object declaration */
	MainResponseConstant responseobj;
	/** ProgressDialog object declaration */
	ProgressDialog progressDialog;
	  MenuItem subMenu1Item;
	  SubMenu subMenu;
	  /**
	   * Kept so onKeyUp can open the ACTION_MORE item; it stays null until onCreateOptionsMenu has
	   * run.
	   */
	  Menu mainMenu;
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, WellaRiaConstant.ACTION_ADD, 100, "Add Operator").setIcon(R.drawable.ic_action_new)
				.setShowAsAction(6);
		mainMenu = menu;
		return true;
	}

	/**
	 * Handles the add action here and passes every other item, with the current userId, to
	 * WellaRiaConstant.actionbarItemEvents.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId()==WellaRiaConstant.ACTION_ADD){
			// The cap counts the rows the ListView currently shows, so with five operators listed
			// a sixth add is refused with a crouton and OperatorAdd is not opened.
			if(list.getCount()>=5)
			{
				ToastHelper.makeCrouton(this, "Maximum 5 operators allowed", 0);
			}
			else{
			// Set before leaving so that onResume, on return from OperatorAdd, rebuilds the menu
			// and reloads the list.
			WellaRiaConstant.isAddOperator = true;
			Intent addOperator = new Intent(this, OperatorAdd.class);
			startActivity(addOperator);
			}
			return true;
		}
		return WellaRiaConstant
		.actionbarItemEvents(item, this, userId);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean returnValue = false;
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			mainMenu.performIdentifierAction(WellaRiaConstant.ACTION_MORE, 0);
			returnValue = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			WellaRiaConstant.isFromStart = false;
			finish();
			returnValue = true;
		} else
			returnValue = false;
		return returnValue;
	}

	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		super.onResume();
		userId= WellaRiaConstant.USERId;
		if (WellaRiaConstant.isAddOperator
				|| WellaRiaConstant.isNewDefaultOperator) {
			invalidateOptionsMenu();
			initPage();
		}
	}

	/** ListView object declaration */
	ListView list;
	/**
	 * Handler used to post UI updates to the main thread.
	 */
	final Handler mHandler = new Handler();

	/**
	 * To handle default uncaughtexception
	 */
	public Thread.UncaughtExceptionHandler androidDefaultUEH;
	/**
	 * Crash Handler to catch crash
	 */
	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
		// Logs the throwable, starts Homepage with CLEAR_TOP and NO_HISTORY, finishes this screen
		// and kills the process. The previous default handler saved in onCreate is not called from
		// here.
		public void uncaughtException(Thread thread, Throwable ex) {
			Log.e("TestApplication", "Uncaught exception is: ", ex);
			Intent intent = new Intent(OperatorList.this, Homepage.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent);
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	};

	/**
	 * Shows the dialog on the calling thread, then on a worker thread fetches the user preferences
	 * for the current headend id and userId. It decodes the user fields, writes three preference
	 * files, re-reads the stored copy and posts mUpdateResults through mHandler so the list is
	 * rebuilt on the main thread.
	 */
	public void GetPref() {
		progressDialog = ProgressDialog.show(this, "", "Updating List");
		new Thread(new Runnable() {
			public void run() {
				try {
					String headerId = WellaRiaConstant
							.initHeadEndPrefrences(OperatorList.this);
					String Url = getResources().getString(
							R.string.getUserPrefwithMultipleHeadend)
							.replaceAll("replaceHeadEndId", headerId).replaceAll("<USERID>", userId);
					String responseStr = WellaRiaConstant.getStream(Url,
							OperatorList.this, WellaRiaConstant.NoCache);
					Gson gson = new Gson();

					UserPrefwithMultipleHeadendRoot responseobj1 = null;
					responseobj1 = gson.fromJson(responseStr,
							UserPrefwithMultipleHeadendRoot.class);
					String usrName = "";
					String emailid = "";
					// usrName first takes the raw value, so if Base64 decoding throws, the
					// undecoded name is kept. On success it becomes the decoded bytes read with
					// the platform default charset.
					try {
						String name = responseobj1.userpreferenceforappwithmultipleheadend.user.name;
						usrName = name;
						byte[] data;
						data = Base64.decode(name);
						name = new String(data);
						usrName = name;

					} catch (Exception e) {
						e.printStackTrace();
					}
					String mobileno = "";
					// A null mobile or a failed decode lands in the catch, which resets mobileno
					// to "", so no partly decoded value is stored; email follows the same pattern
					// below.
					try {
						mobileno = responseobj1.userpreferenceforappwithmultipleheadend.user.mobile;
						System.out.println("mobileno="+mobileno);
						if (!mobileno.equals(null)) {
							byte[] data;
							data = Base64.decode(mobileno);
							mobileno = new String(data);
						}
					} catch (Exception e) {
						e.printStackTrace();
						mobileno = "";
					}
					try {
						emailid = responseobj1.userpreferenceforappwithmultipleheadend.user.email;
						System.out.println("emailid="+emailid);
						if (!emailid.equals(null)) {
							byte[] data;
							data = Base64.decode(emailid);
							emailid = new String(data);
						}
					} catch (Exception e) {
						e.printStackTrace();
						emailid = "";
					}
					System.out.println("emailId===="+emailid);
					String userLang = "";
					String genre = "";
					// Language and genre stay "" unless present and non-empty; a null field throws
					// inside the try and is caught, leaving "".
					try {
												if (!responseobj1.userpreferenceforappwithmultipleheadend.user.languagename
										.equals(null)
										&& !responseobj1.userpreferenceforappwithmultipleheadend.user.languagename
												.equals("")) {
									userLang = responseobj1.userpreferenceforappwithmultipleheadend.user.languagename;
								}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {						
						if (!responseobj1.userpreferenceforappwithmultipleheadend.user.hybridgenre
								.equals(null)
								&& !responseobj1.userpreferenceforappwithmultipleheadend.user.hybridgenre
										.equals("")) {
							genre = responseobj1.userpreferenceforappwithmultipleheadend.user.hybridgenre;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// These reads have no local guard; an exception here goes to the outer catch,
					// which dismisses the dialog and finishes the activity.
					String reminderrepeatoption = responseobj1.userpreferenceforappwithmultipleheadend.user.reminderrepeatoption;
					String priortimeforreminder = WellaRiaConstant
							.getPriortime(responseobj1.userpreferenceforappwithmultipleheadend.user.priortimeforreminder);
					String isemailreminder = responseobj1.userpreferenceforappwithmultipleheadend.user.isemailreminder;
					String isphonereminder = responseobj1.userpreferenceforappwithmultipleheadend.user.isphonereminder;
					String issmsreminder = responseobj1.userpreferenceforappwithmultipleheadend.user.issmsreminder;
					String issnotification = responseobj1.userpreferenceforappwithmultipleheadend.user.ispushnotification;
					String ISFILTER = responseobj1.userpreferenceforappwithmultipleheadend.user.headendfilterenabled;
					String approvedoperator = "";
					// If reading operatorid throws, 400 is sent to messageHandler, which shows a
					// network error and finishes, while this thread carries on with the writes
					// below.
					try {
						approvedoperator = responseobj1.userpreferenceforappwithmultipleheadend.user.operatorid;
					} catch (Exception e) {
						e.printStackTrace();
						
						
						Message msg = new Message();
						msg.what = 400;
						messageHandler.sendMessage(msg);
					}
					Gson gson1 = new Gson();
					// convert java object to JSON format,
					// and returned as JSON formatted string
					String json = gson1.toJson(responseobj1);
					
					// The whole response is serialised back into PREF_DETAIL so that initPage and
					// the re-read below work from the same object.
					SharedPreferences prefs = getSharedPreferences(
							"PREF_DETAIL", 0);
					SharedPreferences.Editor edit = prefs.edit();
					edit.putString("UserprefObject", json);
					edit.putString("MOBILE_NO", mobileno);

					edit.putString("PRIOR_TIME", priortimeforreminder);
					edit.putString("REPEAT_MODE", reminderrepeatoption);
					edit.putString("EMAIL_REMIND", isemailreminder);
					edit.putString("PHONE_REMIND", isphonereminder);
					edit.putString("SMS_REMIND", issmsreminder);
					edit.putString("PUSH_REMIND", issnotification);
					edit.putString("EMAIL_ID", emailid);
					edit.putString("NAME", usrName);
					edit.putString("USER_ID", userId);
					edit.putString("LANGUAGE", userLang);
					edit.putString("GENRE", genre);
					edit.putString("ISFILTER", ISFILTER);
					edit.putString("APPAPPROVEDOPERATOR", responseobj1.userpreferenceforappwithmultipleheadend.user.appapprovedoperator);
					// commit writes synchronously, so the snapshot is already stored before it is
					// read back further down.
					edit.commit();

					// ISFILTER must be non-null here; a null value throws into the outer catch.
					WellaRiaConstant.ISFILTER = ISFILTER.toLowerCase();

					String district = "";
					String operatorpublicname = "";
					String statename = "";
					String stateid = "";
					String cityid = "";
					String cityname = "";
					String roomname = "";
					String defaultconnection = "";
					String pincode = "";
					String headEndType = "";
					String nHeadendId = "";
					String nHeadEndInfoId = "";
					// Only the first headendinfo entry is copied into HEADEND_DETAIL, and
					// headendinfo must hold at least one entry when headendlist is non-null. For
					// example, a first entry with headendid "0", or a missing headendlist, takes
					// the else branch.
					if (null != responseobj1.userpreferenceforappwithmultipleheadend.headendlist
							&& !responseobj1.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
									.get(0).headendid.equals("0")) {
						nHeadEndInfoId = responseobj1.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
								.get(0).headendinfoid;
						nHeadendId = responseobj1.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
								.get(0).headendid;
						district = responseobj1.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
								.get(0).headendname;
						operatorpublicname = responseobj1.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
								.get(0).operatorpublicname;
						stateid = responseobj1.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
								.get(0).stateid;
						statename = responseobj1.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
								.get(0).statename;
						cityid = responseobj1.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
								.get(0).cityid;
						// Null city and room names become "", and defaultconnection is
						// lower-cased, so "True" is stored as "true".
						cityname = responseobj1.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
								.get(0).cityname != null ? responseobj1.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
								.get(0).cityname
								: "";
						roomname = responseobj1.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
								.get(0).roomname != null ? responseobj1.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
								.get(0).roomname
								: "";
						defaultconnection = responseobj1.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
								.get(0).defaultconnection.toLowerCase();
						pincode = responseobj1.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
								.get(0).pincode;
						headEndType = responseobj1.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
								.get(0).headendtype;
					} else {
						// Without a usable first entry, every headend field is emptied and
						// HEADENDID gets the fixed fallback id below.
						nHeadEndInfoId = "";
						district = "";
						operatorpublicname = "";
						stateid = "";
						statename = "";
						cityid = "";
						cityname = "";
						roomname = "";
						defaultconnection = "";
						pincode = "";
						headEndType = "";
						nHeadendId = "2646";
					}
					
					// USER_DETAIL is the file onCreate reads USERID from, so the next launch of
					// this screen starts with the same id.
					SharedPreferences headersprefs = getSharedPreferences(
							"USER_DETAIL", 0);
					SharedPreferences.Editor headersedit = headersprefs.edit();
					headersedit.putString("USERID", userId);
					headersedit.putString("NAME", usrName);
					headersedit.putString("MOBILE", mobileno);
					headersedit.commit();

					SharedPreferences headerprefs = getSharedPreferences(
							"HEADEND_DETAIL", 0);
					SharedPreferences.Editor headeredit = headerprefs.edit();
					headeredit.putString("HEADENDINFOID", nHeadEndInfoId);//headendinfoid
					headeredit.putString("HEADENDID", nHeadendId);
					headeredit.putString("HEADENDNAME", district);
					headeredit.putString("OPERATORPUBLICNAME", operatorpublicname);
					headeredit.putString("STATEID", stateid);
					headeredit.putString("STATENAME", statename);
					headeredit.putString("CITYID", cityid);
					headeredit.putString("CITYNAME", cityname);
					headeredit.putString("ROOMNAME", roomname);
					headeredit.putString("DEFAULTCONN", defaultconnection);
					headeredit.putString("PINCODE", pincode);
					headeredit.putString("HEADENDTYPE", headEndType);
					headeredit.commit();

					Gson gson2 = new Gson();
					SharedPreferences prefs2 = getSharedPreferences(
							"PREF_DETAIL", 0);
					// Reads back the snapshot committed above. An empty string means nothing was
					// stored, and the activity finishes instead of posting the update.
					String jsonStr = prefs2.getString("UserprefObject", "");
					if (jsonStr != null && !jsonStr.equalsIgnoreCase("")) {
						UserprefObject = gson2.fromJson(jsonStr,
								UserPrefwithMultipleHeadendRoot.class);
						// UserprefObject is assigned on this worker thread and read on the main
						// thread by updateResultsInUi once the posted runnable runs.
						mHandler.post(mUpdateResults);
					}

					else {
						finish();
					}

				} catch (Exception e) {
					e.printStackTrace();
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					ToastHelper.makeCrouton(OperatorList.this, "Error Occured",
							0);
					finish();
				}
			}
		}).start();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The previous default handler is saved so that onDestroy can put it back.
		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		// Now override current uncaught exception handler
		Thread.setDefaultUncaughtExceptionHandler(handler);

		setContentView(R.layout.operatorslist);

		// Cleared on creation; messageHandler sets it to true after a successful default change,
		// and onResume reloads while it is true.
		WellaRiaConstant.isNewDefaultOperator = false;

		WellaRiaConstant.initActionBar(this, "Operator List", actionBar);

		SharedPreferences Userprefs = getSharedPreferences("USER_DETAIL", 0);
		// Falls back to "0" when no user is stored; onResume then overwrites it with
		// WellaRiaConstant.USERId.
		userId = Userprefs.getString("USERID", "0");

		list = (ListView) findViewById(R.id.listView);

		// The tapped row index reaches Operator through the shared
		// WellaRiaConstant.selectedoperator rather than the intent. isAddOperator is cleared so
		// that returning from Operator does not count as an add in onResume.
		AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				WellaRiaConstant.isAddOperator = false;
				WellaRiaConstant.selectedoperator = position;
				Intent operatorIntent = new Intent(OperatorList.this, Operator.class);
				startActivity(operatorIntent);
			};
		};

		list.setOnItemClickListener(listener);

		// The first fill uses only the stored snapshot, with no network call.
		initPage();

	}

	@Override
	protected void onDestroy() {
		// Restores the saved handler only if the current default is still this screen's, so a
		// handler installed later elsewhere is left in place.
		if (Thread.getDefaultUncaughtExceptionHandler() == handler) {
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
		}
		super.onDestroy();
	}

	/**
	 * Shows the progress dialog and parses the PREF_DETAIL snapshot on the calling thread;
	 * updateResultsInUi dismisses the dialog. An empty snapshot or a parse failure finishes the
	 * activity.
	 */
	private void initPage() {
		try {
			progressDialog = ProgressDialog.show(this, "", "Updating List");
			SharedPreferences prefs = getSharedPreferences("PREF_DETAIL", 0);
			Gson gson = new Gson();
			String jsonStr = prefs.getString("UserprefObject", "");
			if (jsonStr != null && !jsonStr.equalsIgnoreCase("")) {
				UserprefObject = gson.fromJson(jsonStr,
						UserPrefwithMultipleHeadendRoot.class);
				mHandler.post(mUpdateResults);
			}

			else {
				finish();
			}

		} catch (Exception e) {
			e.printStackTrace();
			ToastHelper.makeCrouton(OperatorList.this, "Error Occured",
					0);
			finish();
		}
	}

	/**
	 * Shows the operator list stored in the user preferences
	 */
	public void updateResultsInUi() {

		// The list is shown only when headendlist and headendinfo are non-null and non-empty. With
		// zero operators the dialog is dismissed and the screen finishes instead of showing an
		// empty list.
		if (null != UserprefObject.userpreferenceforappwithmultipleheadend.headendlist
				&& null != UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
				&& UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
						.size() > 0) {
			adapter = new OperatorListAdapter(
					OperatorList.this,
					UserprefObject.userpreferenceforappwithmultipleheadend.headendlist);
			list.setAdapter(adapter);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} else {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			finish();
		}
	}

	/**
	 * Saves isDefault for the operator at index selectedoperator. The index must be within
	 * headendinfo. The result goes to messageHandler as 200 for success, 404 for rejected and 400
	 * for error.
	 */
	public void OperatorDefaulting(final int selectedoperator, String headendinfoid, final boolean isDefault) {
		// Reads the entry at selectedoperator from UserprefObject on a worker thread. An index
		// outside headendinfo throws and is reported as 400.
		progressDialog = ProgressDialog.show(this, "", "Saving......");
		Thread thread = new Thread() {

			public void run() {
				try {
					String roomname = "";
					// roomname stays "" when the stored value is null or empty.
					if (null != UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
							.get(selectedoperator).roomname
							&& !UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
									.get(selectedoperator).roomname
									.equalsIgnoreCase(""))
						roomname = UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
								.get(selectedoperator).roomname;
					// State id and name are sent only when stateid is non-null and not "0". For
					// example, stateid "0" sends id "0" and an empty name even if statename has
					// text; city is handled the same way.
					String stateId = "0";
					String stateName = "";
					if (null != UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
							.get(selectedoperator).stateid
							&& !UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
									.get(selectedoperator).stateid
									.equalsIgnoreCase("0")) {
						stateId = UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
								.get(selectedoperator).stateid;
						stateName = UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
								.get(selectedoperator).statename;
					}
					String cityId = "0";
					String cityName = "";
					if (null != UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
							.get(selectedoperator).cityid
							&& !UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
									.get(selectedoperator).cityid
									.equalsIgnoreCase("0")) {
						cityId = UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
								.get(selectedoperator).cityid;
						cityName = UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
								.get(selectedoperator).cityname;
					}

					// Placeholders in the resource URL are replaced in order. Room, state and city
					// names are URL-encoded as UTF-8 (a space becomes "+"), while ids go in as
					// stored. ISDELETE is always "false" and ISFILTER always "true".
					String Url = getResources()
							.getString(R.string.AddUpdateDeleteHeadend)
							.replaceAll("<USERID>", userId)
							.replaceAll(
									"<HEADENDID>",
									UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
											.get(selectedoperator).headendid)
							.replaceAll(
									"<HEADENDINFOID>",
									UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
											.get(selectedoperator).headendinfoid)
							.replaceAll("<ROOMNAME>",
									URLEncoder.encode(roomname, "UTF-8")).replaceAll("<STATEID>", stateId)
							.replaceAll("<STATENAME>",
									URLEncoder.encode(stateName, "UTF-8"))
							.replaceAll("<CITYID>", cityId)
							.replaceAll("<CITYNAME>",
									URLEncoder.encode(cityName, "UTF-8"))
							.replaceAll("<ISDEFAULT>", String.valueOf(isDefault))
							.replaceAll("<ISDELETE>", "false")
							.replaceAll("<ISFILTER>", "true");
					String responseStr = WellaRiaConstant.getStream(Url,
							OperatorList.this, WellaRiaConstant.NoCache);

					gsonUser = new Gson();
					responseobj = gsonUser.fromJson(responseStr,
							MainResponseConstant.class);

					// Success is recognised only by the substring "Sucessfully " (spelled and
					// spaced as in the code); any other message is sent as 404, and a null
					// response throws into the 400 path.
					if (responseobj.response.message
							.contains("Sucessfully ")) {
						Message msg = new Message();
						msg.what = 200;
						messageHandler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = 404;
						messageHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					// Network, parse and index failures all end here and are reported as 400.
					Message msg = new Message();
					msg.what = 400;
					messageHandler.sendMessage(msg);
				}
			}
		};
		thread.start();

	}

	/**
	 * Runnable for call updateResultsInUi function
	 */
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUi();
		}
	};
	/** Handler to handle result */
	public Handler messageHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 200) {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				ToastHelper.makeCrouton(OperatorList.this,
						"Successfully Updated",
						0);
				WellaRiaConstant.autoCompleteRootOBJ = null;
				WellaRiaConstant.isNewDefaultOperator = true;
				GetPref();

			}
			if (msg.what == 404) {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				ToastHelper.makeCrouton(OperatorList.this, "Please try Again !",
						0);
			}
			if (msg.what == 400) {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				ToastHelper.makeToast(OperatorList.this,"A Network error has occured. Please try after some time!",
						Toast.LENGTH_SHORT);
				finish();
			}
		}
	};

}
