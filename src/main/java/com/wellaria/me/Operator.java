/*
 * Shows the user's currently selected saved connection (room, operator, city, state) from the
 * "PREF_DETAIL" preferences, and lets the user make it the default or delete it. Both actions fill
 * the AddUpdateDeleteHeadend request template on a background thread and parse the reply with
 * Gson. They then post code 200, 404 or 400 to messageHandler, which dismisses the progress dialog
 * and shows an alert on the main thread. After a success, GetPref reloads the full preference
 * object from the server, rewrites three preference stores and closes the activity. The worker
 * threads read the str* fields and WellaRiaConstant.selectedoperator that InitView sets up, so
 * InitView must run before either request.
 */
package com.wellaria.me;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.whatson.myactivity.MySherlockActivity;
import com.wellaria.constant.Base64;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.CitiesRoot;
import com.wellaria.gson.MainResponseConstant;
import com.wellaria.gson.OperatorRoot;
import com.wellaria.gson.StatesRoot;
import com.wellaria.gson.UserPrefwithMultipleHeadendRoot;
import com.wellaria.helper.ToastHelper;

import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class Operator extends MySherlockActivity {

	

	SharedPreferences HeadendPrefs;
	CheckBox checkboxDefault;
	EditText edittextRoomName,edittextHeadend,edittextCity,edittextState;
	TextView txtvRoomName,txtvHeadend,txtvCity,txtvState;
	RelativeLayout Headendold,Headendnew;
	/**
	 * Values of the selected connection, copied from UserprefObject by InitView and read by both
	 * request threads when building the URL. A null or "0" state or city id is stored as "0" with
	 * an empty name.
	 */
	String strHeadendID,strRoomname,strOperatorPublicName,strStateID,strCityID,strStateName,strCityName,strHeadendName,strDefaultConn,strFilter;

	SubMenu subMenu;
	MenuItem subMenu1Item;
	Menu mainMenu;
	/**
	 * Default handler that was in place before onCreate replaced it; onDestroy puts it back.
	 */
	public Thread.UncaughtExceptionHandler androidDefaultUEH;

	/**
	 * Parsed from the "UserprefObject" key of PREF_DETAIL by InitView and replaced by GetPref
	 * after a reload. It stays null when nothing is stored, and strHeadendID then stays null too,
	 * so the delete item is hidden.
	 */
	UserPrefwithMultipleHeadendRoot UserprefObject;
	String userId;
	CitiesRoot citiesobj;
	OperatorRoot operatorsobj;
	StatesRoot statesobj;
	MainResponseConstant responseobj;
	protected Context context;
	

	private ProgressDialog progressDialog;
	InputStreamReader inputstrmreader;
	SharedPreferences UserPrefs;
	

	Gson gsonUser;

	private ImageView homeButton;

	ActionBar actionBar;

	ArrayAdapter<String> CitiesAdapter,CityOperatorsAdapter,StateOperatorsAdapter,StatesAdapter;
	Spinner sprCityOperators,sprStateOperators,sprStates;
	Button butCity;
	Boolean isOperatorbyState = false;
	List<String> listStates = new ArrayList<String>();
	List<String> listCities = new ArrayList<String>();
	List<String> listStateOperators = new ArrayList<String>();
	List<String> listCityOperators = new ArrayList<String>();

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem item = menu.add(0, WellaRiaConstant.ACTION_DELETE, 100, "Delete");
		item.setIcon(R.drawable.ic_action_discard).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_WITH_TEXT
						| MenuItem.SHOW_AS_ACTION_ALWAYS);

		// Kept so onKeyUp can open the ACTION_MORE item from the hardware menu key; that path
		// relies on the options menu having been created first.
		mainMenu = menu;

		// strHeadendID is set only by InitView when PREF_DETAIL holds a stored UserprefObject. The
		// delete item stays hidden when it is unset, "0" or "".
		if (strHeadendID == null || strHeadendID.equals("0") || strHeadendID.equals(""))
			mainMenu.findItem(WellaRiaConstant.ACTION_DELETE).setVisible(false);
		else
			mainMenu.findItem(WellaRiaConstant.ACTION_DELETE).setVisible(true);
		
		return true;
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == WellaRiaConstant.ACTION_DELETE) {
			initDelete();
			return true;
		}
		// Any item other than delete goes to the shared action-bar handler, which gets the user id
		// and decides the return value.
		return WellaRiaConstant.actionbarItemEvents(item, Operator.this, userId);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		// Menu key opens the overflow item through the saved menu, back key runs the normal back
		// behaviour, and any other key returns false so default handling continues.
		if(keyCode == KeyEvent.KEYCODE_MENU){
			mainMenu.performIdentifierAction(WellaRiaConstant.ACTION_MORE, 0);
        	return true;
        }
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			super.onBackPressed();
			return true;
		}
		return false;
	}

ArrayList<String> parentItems = new ArrayList<String>();
	ArrayList<Object> childItemsOperators = new ArrayList<Object>();
	ArrayList<String> childDTH = new ArrayList<String>();
	ArrayList<String> childCable = new ArrayList<String>();
	ExpandableListView elvOperators;
	
	String[] arrSelectedOperator,arrSelectedCity,arrSelectedState;
	
	EditText edittxtRoomname,edittxtSelectCity;
	
	int stateSelected,citySelected,operatorSelected;
	
	/**
	 * Sends the same request as making the connection default, but with ISDEFAULT "false" and
	 * ISDELETE "true". The outcome reaches the user only through messageHandler.
	 */
	public void initDelete() {

		// Stored in the field so messageHandler can dismiss it; each of the codes 200, 404 and 400
		// dismisses it if it is still showing.
		progressDialog = ProgressDialog.show(Operator.this, "",
				"Deleting......");

		new Thread() {

			public void run() {
				try {
					// Each placeholder token is replaced in turn. Room, state and city names are
					// URL-encoded as UTF-8 (room "Living Room" becomes "Living+Room"), while ids
					// and strFilter go in unchanged. HEADENDINFOID comes from the entry at
					// WellaRiaConstant.selectedoperator, the same index InitView used.
					String str = WellaRiaConstant
							.getStream(
									getResources()
											.getString(
													R.string.AddUpdateDeleteHeadend)
											.replaceAll("<USERID>", userId)
											.replaceAll("<HEADENDID>",
													strHeadendID)
											.replaceAll(
													"<HEADENDINFOID>",
													UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
													.get(WellaRiaConstant.selectedoperator).headendinfoid)
											.replaceAll("<ROOMNAME>",URLEncoder.encode(strRoomname,"UTF-8"))
											.replaceAll("<STATEID>", strStateID)
													.replaceAll("<STATENAME>",URLEncoder.encode(strStateName,"UTF-8"))
													.replaceAll("<CITYID>",strCityID)
													.replaceAll("<CITYNAME>",URLEncoder.encode(strCityName,"UTF-8"))
													.replaceAll("<ISDEFAULT>","false").replaceAll("<ISDELETE>","true")												
											
											.replaceAll("<ISFILTER>", strFilter),		context, WellaRiaConstant.NoCache);
					gsonUser = new Gson();
					responseobj = gsonUser.fromJson(str,MainResponseConstant.class);

					// Success means the reply message contains "Sucessfully " with that spelling
					// and trailing space; any other message gives 404. Any exception gives 400,
					// including a failed request, an unparsable reply or a null response.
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
					e.printStackTrace();
					Message msg = new Message();
					msg.what = 400;
					messageHandler.sendMessage(msg);
				}
		
					
			}
		}.start();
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
		// Restores the old handler only if this activity's handler is still the default, so a
		// handler installed later by other code is left alone.
		if (Thread.getDefaultUncaughtExceptionHandler() == handler) {
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
		}
		super.onDestroy();
	}

	

	/**
	 * Fetches the user's preference object, with the headend id from initHeadEndPrefrences
	 * substituted for "replaceHeadEndId". It caches the user and headend fields in three
	 * preference stores, then closes the activity through mUpdateResultsafterprefs, or with a
	 * toast on failure.
	 */
	public void GetPref() {

		progressDialog = ProgressDialog.show(Operator.this, "",
				"Updating List");
		new Thread(new Runnable() {
			@Override
			public void run() {
				String str = "";
				try {
					str = WellaRiaConstant.getStream(
							getResources()
									.getString(
											R.string.getUserPrefwithMultipleHeadend)
									.replaceAll(
											"replaceHeadEndId",
											WellaRiaConstant
													.initHeadEndPrefrences(Operator.this))
									.replaceAll("<USERID>", userId),
							Operator.this, WellaRiaConstant.NoCache);
					Gson gsonUser = new Gson();
					UserPrefwithMultipleHeadendRoot UserprefObject = gsonUser
							.fromJson(
									str,
									UserPrefwithMultipleHeadendRoot.class);
					String str_name = "", str_mobile = "";
					try {
						// If Base64 decoding fails, str_name keeps the raw encoded value, whereas
						// a failure for mobile or email below leaves an empty string. Decoded
						// bytes use the platform default charset.
						str_name = UserprefObject.userpreferenceforappwithmultipleheadend.user.name;
						byte[] btDataName = Base64.decode(str_name);
						str_name = new String(btDataName);
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						str_mobile = UserprefObject.userpreferenceforappwithmultipleheadend.user.mobile;
						System.out.println("mobileno=" + str_mobile);
						// For any non-null string, equals(null) is false, so decoding always runs.
						// A null mobile throws NullPointerException here, and the catch turns it
						// into "".
						if (!str_mobile.equals(null)) {
							byte[] btDatamobile = Base64
									.decode(str_mobile);
							str_mobile = new String(btDatamobile);
						}
					} catch (Exception e) {
						e.printStackTrace();
						str_mobile = "";
					}
					String str_email = "";
					try {
						str_email = UserprefObject.userpreferenceforappwithmultipleheadend.user.email;
						System.out.println("emailid=" + str_email);
						if (!str_email.equals(null)) {
							byte[] btDataEmail = Base64.decode(str_email);
							str_email = new String(btDataEmail);
						}
					} catch (Exception e) {
						e.printStackTrace();
						str_email = "";
					}
					System.out.println("emailId====" + str_email);
					String str_language = "";
					try {
						str_language = UserprefObject.userpreferenceforappwithmultipleheadend.user.languagename;
						// A null language throws on equals and ends in the catch as ""; an empty
						// one stays empty.
						if (str_language.equals(null)
								|| str_language.equals("")) {
							str_language = "";
						}
					} catch (Exception e) {
						e.printStackTrace();
						str_language = "";
					}
					String str_genre = "";
					try {
						str_genre = UserprefObject.userpreferenceforappwithmultipleheadend.user.hybridgenre;
						if (str_genre.equals(null) || str_genre.equals("")) {
							str_genre = "";
						}
					} catch (Exception e) {
						e.printStackTrace();
						str_genre = "";
					}

					// These reads have no local catch, so a missing user object here sends control
					// to the outer catch, which shows "Error Occured" and finishes.
					String str_repeat = UserprefObject.userpreferenceforappwithmultipleheadend.user.reminderrepeatoption;
					String str_priortime = WellaRiaConstant
							.getPriortime(UserprefObject.userpreferenceforappwithmultipleheadend.user.priortimeforreminder);
					String str_email_reminder = UserprefObject.userpreferenceforappwithmultipleheadend.user.isemailreminder;
					String str_phone_reminder = UserprefObject.userpreferenceforappwithmultipleheadend.user.isphonereminder;
					String str_sms_reminder = UserprefObject.userpreferenceforappwithmultipleheadend.user.issmsreminder;
					String str_push_reminder = UserprefObject.userpreferenceforappwithmultipleheadend.user.ispushnotification;
					String str_isfilter= UserprefObject.userpreferenceforappwithmultipleheadend.user.headendfilterenabled;
					String str_appApprovedOperatorJson = "";
					try {
						str_appApprovedOperatorJson= UserprefObject.userpreferenceforappwithmultipleheadend.user.operatorid;
					} catch (Exception e) {
						e.printStackTrace();

						Message msg = new Message();
						msg.what = 400;
						// A failure here posts code 400 to messageHandler, but the method still
						// goes on and saves the preferences.
						messageHandler.sendMessage(msg);
					}
					Gson gson = new Gson();
					String str_prefrance = gson.toJson(UserprefObject);
					SharedPreferences shared = getSharedPreferences(
							"PREF_DETAIL", MODE_PRIVATE);
					SharedPreferences.Editor editor = shared.edit();
					editor.putString("UserprefObject", str_prefrance);
					editor.putString("MOBILE_NO", str_mobile);
					editor.putString("PRIOR_TIME", str_priortime);
					editor.putString("REPEAT_MODE", str_repeat);
					editor.putString("EMAIL_REMIND", str_email_reminder);
					editor.putString("PHONE_REMIND", str_phone_reminder);
					editor.putString("SMS_REMIND", str_sms_reminder);
					editor.putString("PUSH_REMIND", str_push_reminder);
					editor.putString("EMAIL_ID", str_email);
					editor.putString("NAME", str_name);
					editor.putString("USER_ID", userId);
					editor.putString("LANGUAGE", str_language);
					editor.putString("GENRE", str_genre);
					editor.putString("ISFILTER", str_isfilter);
					editor.putString("APPAPPROVEDOPERATOR",UserprefObject.userpreferenceforappwithmultipleheadend.user.appapprovedoperator);
					// Overwrites the Gson re-serialisation put above under the same key, so the
					// committed value is the raw server reply.
					editor.putString("UserprefObject", str);
					editor.commit();
					// Runs after commit, so if headendfilterenabled is null the preferences are
					// already saved when the outer catch ends the activity.
					WellaRiaConstant.ISFILTER = str_isfilter.toLowerCase();
					
					
					// Fallback values kept when the reply has no headend list or its first entry's
					// id is "0".
					String headendinfoid = "";
					String headendid = "2646";
					String headendname = "";
					String operatorpublicname = "";
					String stateid = "";
					String statename = "";
					String cityid = "";
					String cityname = "";
					String roomname = "";
					String defaultconnection = "";
					String pincode = "";
					String headendtype = "";
					

					// Only entry 0 is copied here, not the entry at selectedoperator. City and
					// room names fall back to "" when null, but a null defaultconnection throws
					// into the outer catch.
					if (UserprefObject.userpreferenceforappwithmultipleheadend.headendlist != null
							&& ! UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo.get(0).headendid.equals("0")) {
						headendinfoid = UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
								.get(0).headendinfoid;
						headendid = UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
								.get(0).headendid;
						headendname = UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
								.get(0).headendname;
						operatorpublicname = UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
								.get(0).operatorpublicname;
						stateid = UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
								.get(0).stateid;
						statename = UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
								.get(0).statename;
						cityid = UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
								.get(0).cityid;
						cityname = UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
								.get(0).cityname != null ? UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
								.get(0).cityname
								: "";
						roomname = UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
								.get(0).roomname != null ? UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
								.get(0).roomname
								: "";
						defaultconnection = UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
								.get(0).defaultconnection.toLowerCase();
						pincode = UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
								.get(0).pincode;
						headendtype = UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
								.get(0).headendtype;
					} 

				
					
					
					
					SharedPreferences shared2 = getSharedPreferences(
							"USER_DETAIL", MODE_PRIVATE);
					SharedPreferences.Editor editor2 = shared2.edit();

					editor2.putString("USERID", userId);
					editor2.putString("NAME", str_name);
					editor2.putString("MOBILE", str_mobile);
					editor2.commit();

					// HEADEND_DETAIL is fully rewritten each time, with either entry 0's values or
					// the fallbacks above.
					SharedPreferences shared3 = getSharedPreferences(
							"HEADEND_DETAIL", MODE_PRIVATE);
					SharedPreferences.Editor editor3 = shared3.edit();

					editor3.putString("HEADENDINFOID", headendinfoid);
					editor3.putString("HEADENDID", headendid);
					editor3.putString("HEADENDNAME", headendname);
					editor3.putString("OPERATORPUBLICNAME", operatorpublicname);
					editor3.putString("STATEID", stateid);
					editor3.putString("STATENAME", statename);
					editor3.putString("CITYID", cityid);
					editor3.putString("CITYNAME", cityname);
					editor3.putString("ROOMNAME", roomname);
					editor3.putString("DEFAULTCONN", defaultconnection);
					editor3.putString("PINCODE", pincode);
					editor3.putString("HEADENDTYPE", headendtype);
					editor3.commit();

					Gson gson2 = new Gson();
					// Reads back the raw reply just committed. An empty reply closes the activity
					// with "No operators found" instead of parsing.
					String str_userprefJson = shared
							.getString("UserprefObject", "");
					if (str_userprefJson == null
							|| str_userprefJson.equalsIgnoreCase("")) {
						ToastHelper.makeCrouton(Operator.this,
								"No operators found", 0);
						Operator.this.finish();
					} else {
						// Sets the activity field, not the local variable of the same name
						// declared above.
						Operator.this.UserprefObject = gson2.fromJson(str_userprefJson,
								UserPrefwithMultipleHeadendRoot.class);
						// Posting through mHandler moves the dialog dismissal and finish onto the
						// main thread.
						mHandler.post(mUpdateResultsafterprefs);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure in the reload dismisses the dialog, shows "Error Occured" and
					// closes the activity.
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					ToastHelper.makeCrouton(Operator.this,
							"Error Occured", 0);

					Operator.this.finish();
				}
			}
		}).start();
	}

	/**
	 * Created while the activity is being constructed, so it is bound to the main thread's looper.
	 */
	final Handler mHandler = new Handler();
	final Runnable mUpdateResultsafterprefs = new Runnable() {
		public void run() {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			finish();
		}
	};

	

	/**
	 * Receives results from the worker threads: 200 for an accepted change, 404 for a rejected
	 * one, 400 for an exception. It runs on the main thread, so the dialogs can be shown directly.
	 */
	Handler messageHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == 200) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// On success, both dismissing and pressing Ok clear the cached autocomplete
				// object, set isNewDefaultOperator and call GetPref, which reloads and then closes
				// this activity.
				WellaRiaConstant.isOperatorSettingChanged =true;
				new AlertDialog.Builder(Operator.this)
						.setTitle("Setting")
						.setMessage("Successfully Updated")
						
						.setOnCancelListener(
								new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(DialogInterface dialog) {
										
										WellaRiaConstant.autoCompleteRootOBJ = null;
										WellaRiaConstant.isNewDefaultOperator=true;
										WellaRiaConstant.isOperatorSettingChanged=true;
										GetPref();
									}
								})
						.setNeutralButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										
										WellaRiaConstant.autoCompleteRootOBJ = null;
										WellaRiaConstant.isNewDefaultOperator=true;
										GetPref();
									}
								}).show();
			}
			if (msg.what == 404) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// A rejected change keeps the activity open so the user can try again.
				new AlertDialog.Builder(Operator.this)
						.setTitle("Updation fail")
						.setMessage("Please try Again  !")
						.setNeutralButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// Commits an edit with no changes, so the stored
										// PREF_DETAIL values stay as they were.
										SharedPreferences settings = getSharedPreferences(
												"PREF_DETAIL", 0);
										settings.edit().commit();

									}
								}).show();
			}

			if (msg.what == 400) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// A network error closes the activity when Ok is pressed.
				new AlertDialog.Builder(Operator.this)
						.setTitle("Attention")
						.setMessage(
								"A Network error has occured. Please try after some time!")
						.setNeutralButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {

										Operator.this.finish();
									}
								}).show()
						.setOnKeyListener(new DialogInterface.OnKeyListener() {
							// Returns true for every key, so the dialog consumes them all. Back
							// sets isNewDefaultOperator and closes the activity; other keys do
							// nothing.
							@Override
							public boolean onKey(DialogInterface dialog,
									int keyCode, KeyEvent event) {
								if (keyCode == KeyEvent.KEYCODE_BACK) {
									WellaRiaConstant.isNewDefaultOperator=true;
									Operator.this.finish();
								}

								return true;
							}
						});
			}
		}
	};

	/**
	 * Installed as the process-wide default, so an uncaught exception on any thread logs it and
	 * starts Homepage with CLEAR_TOP and NO_HISTORY. It then finishes this activity and kills the
	 * process.
	 */
	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
		public void uncaughtException(Thread thread, Throwable exception) {
			Log.e("TestApplication", "Uncaught exception is: ", exception);
			Intent intent = new Intent(Operator.this, Homepage.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent);
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved before replacing it, so onDestroy can restore it.
		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		// The default handler is process-wide. It catches exceptions from the worker threads
		// started here and stays installed until this activity is destroyed.
		Thread.setDefaultUncaughtExceptionHandler(handler);

		// The selected-city string is reset each time this screen is created.
		WellaRiaConstant.SelectedCityString = "";
		setContentView(R.layout.operator);
		
		//Init actionbar settings
		WellaRiaConstant.initActionBar(this, "Operator", actionBar);
		
		
		context = this;
			HeadendPrefs = getSharedPreferences("HEADEND_DETAIL",Context.MODE_PRIVATE);
			UserPrefs = getSharedPreferences("PREF_DETAIL",Context.MODE_PRIVATE);
			// A missing user id becomes "0", and a missing filter flag becomes "true"; both are
			// inserted into request URLs.
			userId = UserPrefs.getString("USER_ID", "0");
			strFilter = UserPrefs.getString("ISFILTER","true");
			
			// VISIBLE OPERATOR RELATIVELAYOUT
			
			Headendold = (RelativeLayout) findViewById(R.id.operatorOld);
			checkboxDefault = (CheckBox) findViewById(R.id.checkBoxDefault);
			txtvRoomName = (TextView) findViewById(R.id.txtvRoomName);
			txtvHeadend = (TextView) findViewById(R.id.txtvHeadend);
			txtvCity = (TextView) findViewById(R.id.txtvCity);
			txtvState = (TextView) findViewById(R.id.txtvState);
			edittextRoomName = (EditText) findViewById(R.id.edittextRoomName);
			edittextHeadend = (EditText) findViewById(R.id.edittextHeadend);
			edittextCity = (EditText) findViewById(R.id.edittextCity);
			edittextState = (EditText) findViewById(R.id.edittextState);
			
			// END visible operator relative layout
			
			InitView();
			
			// Registered after InitView, so the setChecked(true) that InitView makes for an
			// existing default connection does not trigger a save request. Only checking sends a
			// request; unchecking does nothing.
			checkboxDefault
			.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						Log.i("test", "test");
						progressDialog = ProgressDialog.show(Operator.this,
								"", "Saving......");
						new Thread() {
							public void run() {
								
								
								

								try {
									// Same template and encoding as initDelete, but with ISDEFAULT
									// "true" and ISDELETE "false".
									String str = WellaRiaConstant
											.getStream(
													getResources()
															.getString(R.string.AddUpdateDeleteHeadend)
															.replaceAll("<USERID>",
																	userId)
															.replaceAll(
																	"<HEADENDID>",
																	strHeadendID)
															.replaceAll(
																	"<HEADENDINFOID>",UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
															.get(WellaRiaConstant.selectedoperator).headendinfoid)
															.replaceAll("<ROOMNAME>",URLEncoder.encode(strRoomname,"UTF-8"))
															.replaceAll("<STATEID>",strStateID)
															.replaceAll("<STATENAME>",URLEncoder.encode(strStateName,"UTF-8"))
															.replaceAll("<CITYID>",strCityID)
															.replaceAll("<CITYNAME>",URLEncoder.encode(strCityName,"UTF-8"))
															.replaceAll("<ISDEFAULT>","true")
															.replaceAll("<ISDELETE>","false")
															.replaceAll("<ISFILTER>",strFilter)
															,context, WellaRiaConstant.NoCache);
									gsonUser = new Gson();
									responseobj = gsonUser.fromJson(str,
											MainResponseConstant.class);
									
									
									
									// The global flags are set on the worker thread before code
									// 200 is posted, so they are already true when the success
									// dialog appears.
									if (responseobj.response.message
											.contains("Sucessfully ")) {
										WellaRiaConstant.isNewDefaultOperator = true;
										WellaRiaConstant.isOperatorSettingChanged = true;
										Message msg = new Message();
										msg.what = 200;
										messageHandler.sendMessage(msg);
									} else {
										Message msg = new Message();
										msg.what = 404;
										messageHandler.sendMessage(msg);
									}
								} catch (Exception e) {
									Message msg = new Message();
									msg.what = 400;
									messageHandler.sendMessage(msg);
								}
							}
						}.start();
			}		
			
		}
		});
		}
	
		

		
	
	/**
	 * Loads the stored preference object and copies the fields of the entry at
	 * WellaRiaConstant.selectedoperator into the str* fields and the views. It leaves everything
	 * untouched when no JSON is stored, and returns early when the headend list is null.
	 */
	private void InitView() {
		UserPrefs = getSharedPreferences("PREF_DETAIL", Context.MODE_PRIVATE);
		
		Gson gson = new Gson();
		String str_userprefJson = UserPrefs.getString("UserprefObject", "");
		if (str_userprefJson == null
				|| str_userprefJson.equalsIgnoreCase(""))
		{}
		else
		{
			UserprefObject = gson
					.fromJson(
							str_userprefJson,
							UserPrefwithMultipleHeadendRoot.class);
			if (UserprefObject.userpreferenceforappwithmultipleheadend.headendlist == null)
				return;
			
		
			
		strHeadendID=UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
				.get(WellaRiaConstant.selectedoperator).headendid;
		strHeadendName=UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
				.get(WellaRiaConstant.selectedoperator).headendname;
		strOperatorPublicName=UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
				.get(WellaRiaConstant.selectedoperator).operatorpublicname;
		if(UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
				.get(WellaRiaConstant.selectedoperator).roomname==null || UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
				.get(WellaRiaConstant.selectedoperator).roomname.equalsIgnoreCase(""))
		{
			strRoomname="";
		}else{
		strRoomname=UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
				.get(WellaRiaConstant.selectedoperator).roomname;
		}
		// Example: stateid "0" with statename "Kerala" gives strStateID "0" and strStateName "",
		// because a zero id discards the name. The city fields below follow the same rule.
		if(UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
				.get(WellaRiaConstant.selectedoperator).stateid==null || UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
				.get(WellaRiaConstant.selectedoperator).stateid.equalsIgnoreCase("0"))
		{
			strStateID="0";strStateName="";
		}
		else{
		strStateID=UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
				.get(WellaRiaConstant.selectedoperator).stateid;
		strStateName=UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
				.get(WellaRiaConstant.selectedoperator).statename;
		
		}
		
		if(UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
				.get(WellaRiaConstant.selectedoperator).cityid==null || UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
				.get(WellaRiaConstant.selectedoperator).cityid.equalsIgnoreCase("0"))
		{
			strCityID="0";strCityName="";
		}
		else{
		strCityID=UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
				.get(WellaRiaConstant.selectedoperator).cityid;
		strCityName=UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
				.get(WellaRiaConstant.selectedoperator).cityname;
		}
		strDefaultConn=UserprefObject.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
				.get(WellaRiaConstant.selectedoperator).defaultconnection;
		
		// The connection block is filled only for a real headend id. An empty room name hides the
		// room row and a zero city id hides the city row, while the state row is always shown,
		// even with an empty name.
		if (!strHeadendID.equals("0") && !strHeadendID.equals("")) {
			
			if(!strRoomname.equals(""))
				edittextRoomName.setText(strRoomname);
			else
			{txtvRoomName.setVisibility(View.GONE);edittextRoomName.setVisibility(View.GONE);}
			
			edittextHeadend.setText(strOperatorPublicName);
			
			if(!strCityID.equals("0"))
				edittextCity.setText(strCityName);
			else
			{txtvCity.setVisibility(View.GONE);edittextCity.setVisibility(View.GONE);}
			
			
			edittextState.setText(strStateName);
			// This is the only place the connection block is made visible, so without a stored
			// connection it keeps its layout default.
			Headendold.setVisibility(View.VISIBLE);
			// For a connection that is already the default ("true" in any case), the box is shown
			// checked, relabelled and made unclickable, so it cannot be saved again.
			if(strDefaultConn.equalsIgnoreCase("true"))
				{checkboxDefault.setClickable(false);checkboxDefault.setChecked(true);
				checkboxDefault.setText("Default Connection");
				
				}
			
		}
		}
	}		
}
