/*
 * An Android screen that lets the user pick a country and then one of that country's operators,
 * and register that operator with the user's account through a web request. On creation it reads
 * the stored preferences and fetches the country list on a background thread to fill the first
 * spinner. Choosing a country starts a second fetch that fills the operator spinner. Saving sends
 * the chosen operator, room name and default flag; on success it re-fetches the full user
 * preferences, writes them to the PREF_DETAIL and HEADEND_DETAIL stores and closes the screen.
 * Worker threads report back through messageHandler codes or through posts to mHandler, and the
 * spinner positions index into the most recently parsed lists.
 */
package com.wellaria.me;

import android.annotation.SuppressLint;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.whatson.myactivity.MySherlockActivity;
import com.wellaria.constant.Base64;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.CitiesRoot;
import com.wellaria.gson.Headendinfo;
import com.wellaria.gson.MainResponseConstant;
import com.wellaria.gson.OperatorByCountryRegionRoot;
import com.wellaria.gson.OperatorRoot;
import com.wellaria.gson.RegionWiseCountryRoot;
import com.wellaria.gson.StatesRoot;
import com.wellaria.gson.UserPrefwithMultipleHeadendRoot;
import com.wellaria.helper.ToastHelper;

import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class OperatorAdd extends MySherlockActivity {
	/**
	 * HeadendPrefs is the HEADEND_DETAIL store and UserPrefs is the PREF_DETAIL store; both are
	 * opened in onCreate and only read from these fields.
	 */
	SharedPreferences HeadendPrefs,UserPrefs;
	protected Context context;
	private CheckBox checkBoxDefault;
	ActionBar actionBar;
	SubMenu subMenu;
	MenuItem subMenu1Item;
	/**
	 * sprStates is filled with country names and sprStateOperators with the operators of the
	 * selected country.
	 */
	Spinner sprStates,sprStateOperators;
	ArrayAdapter<String> StatesAdapter,StateOperatorsAdapter,CitiesAdapter,CityOperatorsAdapter;
	EditText edittxtRoomname;
	// service
	MainResponseConstant responseobj;
	CitiesRoot citiesobj;
	StatesRoot statesobj;
	OperatorRoot operatorsobj;
	// progress
	private  ProgressDialog progressDialog;
	
	/**
	 * Kept from onCreateOptionsMenu so that onKeyUp can open the ACTION_MORE item when the
	 * hardware menu key is pressed.
	 */
	Menu mainMenu;

	InputStreamReader inputstrmreader;

	Gson gsonUser;

	/**
	 * Filled from HEADEND_DETAIL in onCreate; initSave overwrites the ID and the state and city
	 * values before it sends them.
	 */
	String strHeadendID, strHeadendName,strOperatorPublicName, strStateID, strStateName, strCityID, strCityName;

	String strRoomname, strDefaultConn, userId;
	
	/**
	 * operatorSelected is the operator spinner position and is used as an index into
	 * operatorRegionRoot's operator list.
	 */
	int operatorSelected,citySelected;

	/**
	 * userPref_exists holds the preferences parsed from the cached UserprefObject JSON, or null
	 * when none is stored; userPref_data holds the copy freshly fetched in Navigate.
	 */
	UserPrefwithMultipleHeadendRoot userPref_exists,userPref_data;
	 
	/**
	 * countryId and countryName come from the selected country in initSave; strFilter is the
	 * ISFILTER value sent with the save.
	 */
	String countryId,countryName,strFilter;
	/**
	 * Country spinner position, used as an index into regionRootObj's country list.
	 */
	int stateSelected;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The Save action is always shown in the action bar with its icon and text;
		// onOptionsItemSelected matches it by ACTION_SAVE.
		menu.add(0, WellaRiaConstant.ACTION_SAVE, 100, "Save").setIcon(R.drawable.ic_action_save)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		mainMenu = menu;
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == WellaRiaConstant.ACTION_SAVE) {
			initSave();

			return true;
		}

		// Every other item goes to the shared action bar handler along with the current userId.
		return WellaRiaConstant.actionbarItemEvents(item, this, userId);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == android.view.KeyEvent.KEYCODE_MENU) {
			// Depends on onCreateOptionsMenu having run, since mainMenu is null until then.
			mainMenu.performIdentifierAction(WellaRiaConstant.ACTION_MORE, 0);
			return true;

		} else

		if (keyCode == KeyEvent.KEYCODE_BACK)

		{

			// Back finishes through onBackPressed; any other key returns false so default handling
			// applies.
			super.onBackPressed();

			return true;

		}

		return false;

	}

	/**
	 * Shows a progress dialog and chooses the filter flag on the main thread, then builds, sends
	 * and checks the add request on a worker thread. The result reaches messageHandler as code
	 * 200, 404 or 400. Both the country list and the operator list must already be loaded;
	 * otherwise the index lookups throw and code 400 is posted.
	 */
	public void initSave() {
		progressDialog = ProgressDialog.show(OperatorAdd.this, "", "Saving......");

		try {
			// The stored headendfilterenabled value is used only when cached preferences exist and
			// carry a headend list. A missing object or any exception falls back to "true"; for
			// example, with no UserprefObject stored, userPref_exists is null and the flag is
			// "true".
			if(userPref_exists!=null){
				if(userPref_exists.userpreferenceforappwithmultipleheadend.headendlist!=null){
					strFilter = userPref_exists.userpreferenceforappwithmultipleheadend.user.headendfilterenabled;
				}else{
					strFilter = "true";
				}
				
			}else{
				strFilter = "true";
			}
		} catch (Exception e1) {
			strFilter = "true";
		}
		
		new Thread() {
			@Override
			public void run() {
				String result = null;
				try {
					// Operator ID and country are taken from the parsed lists at the spinner
					// positions. State and city are sent as "0" and empty because this screen
					// selects by country only.
					strHeadendID = operatorRegionRoot.operatorlistbyregioncountryid.operatorlist.get(operatorSelected).operatorid;
					strStateID = "0";
					strStateName = "";
					strCityID = "0";
					strCityName = "";
					countryId = regionRootObj.regionwisecountrylist.countrylist.get(stateSelected).CountryId;
					countryName = regionRootObj.regionwisecountrylist.countrylist.get(stateSelected).CountryName;
					// Appending a boolean to "" gives "true" or "false", which is sent as
					// ISDEFAULT and compared below.
					strDefaultConn = checkBoxDefault.isChecked() + "";

					if (edittxtRoomname.length() > 0) {
						// The room name is URL-encoded before substitution, so "Living Room"
						// becomes "Living+Room"; an empty field sends an empty string.
						strRoomname = URLEncoder.encode(edittxtRoomname.getText().toString(), "UTF-8");
					} else {
						strRoomname = "";
					}
					// Each angle-bracket token in the template resource is replaced in turn, then
					// the country ID and the URL-encoded country name are appended as extra query
					// parameters. The fetch bypasses caching.
					result = WellaRiaConstant
							.getStream(getResources()
									.getString(R.string.AddUpdateDeleteHeadend)
									.replaceAll("<USERID>", userId)
									.replaceAll("<HEADENDID>", strHeadendID)
									.replaceAll("<HEADENDINFOID>", "0")
									.replaceAll("<ROOMNAME>", strRoomname)
									.replaceAll("<STATEID>", strStateID)
									.replaceAll("<STATENAME>", strStateName)
									.replaceAll("<CITYID>", strCityID)
									.replaceAll("<CITYNAME>", strCityName)
									.replaceAll("<ISDEFAULT>", strDefaultConn)
									.replaceAll("<ISDELETE>", "false")
									.replaceAll("<ISFILTER>", strFilter)
									+"&countryid="+	countryId+"&countryname="+URLEncoder.encode(countryName, "utf-8"), context, WellaRiaConstant.NoCache);
					// When marked default, the chosen operator is written as the current headend
					// with HEADENDINFOID and PINCODE set to "0". This write happens before the
					// reply is parsed, and ROOMNAME stores the URL-encoded form.
					if(strDefaultConn.equalsIgnoreCase("true")){
					SharedPreferences.Editor editor = getSharedPreferences(
							"HEADEND_DETAIL", MODE_PRIVATE).edit();
					editor.putString("HEADENDINFOID", "0");
					editor.putString("HEADENDID", strHeadendID);
					editor.putString("HEADENDNAME", operatorRegionRoot.operatorlistbyregioncountryid.operatorlist.get(operatorSelected).operatorname);
					editor.putString("OPERATORPUBLICNAME", operatorRegionRoot.operatorlistbyregioncountryid.operatorlist.get(operatorSelected).publicname);
					editor.putString("HEADENDTYPE", operatorRegionRoot.operatorlistbyregioncountryid.operatorlist.get(operatorSelected).operatortypename);
					editor.putString("STATEID", strStateID);
					editor.putString("STATENAME",strStateName);
					editor.putString("CITYID", strCityID);
					editor.putString("CITYNAME", strCityName);
					editor.putString("ROOMNAME", strRoomname);
					editor.putString("DEFAULTCONN", strDefaultConn);
					editor.putString("PINCODE", "0");
					editor.commit();
					}

					gsonUser = new Gson();
					responseobj = gsonUser.fromJson(result,
							MainResponseConstant.class);

					// Success depends only on the message containing "Sucessfully " with its
					// trailing space. Any other message posts 404; a parse failure, a null field
					// or a network exception posts 400 from the catch block.
					if (responseobj.response.message.contains("Sucessfully ")) {
						// Records the default flag in shared static state so that other screens
						// can read it.
						WellaRiaConstant.addUpdateDefaultSetChecked=strDefaultConn;
						Message message = new Message();
						message.what = 200;
						messageHandler.sendMessage(message);
					} else {
						Message message = new Message();
						message.what = 404;
						messageHandler.sendMessage(message);
					}

				} catch (Exception e) {
					e.printStackTrace();
					Message message = new Message();
					message.what = 400;
					messageHandler.sendMessage(message);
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
		// The platform handler saved in onCreate is restored only if this screen's handler is
		// still the installed one.
		if (Thread.getDefaultUncaughtExceptionHandler() == handler) {
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
		}
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		// userId is refreshed from the shared static on every resume, and invalidateOptionsMenu
		// rebuilds the action bar menu.
		userId = WellaRiaConstant.USERId;
		invalidateOptionsMenu();
		userId = WellaRiaConstant.USERId;
	}

	
	/**
	 * Created on the main thread, so handleMessage always runs there. Code 200 means the save
	 * succeeded, 201 continues to Navigate, 404 means the server rejected the request or returned
	 * no list, and 400 means a worker thread caught an exception.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 200) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				ToastHelper.makeToast(OperatorAdd.this, "Operator added sucessfully",
						Toast.LENGTH_SHORT);
				
				// Stores the returned headend list and raises the flags other screens check, then
				// queues 201, which dismisses the dialog and runs Navigate.
				WellaRiaConstant.selectedOperatorHeadendListDetail =responseobj.response.headendlist;
				
				WellaRiaConstant.isAddOperator=true;
				WellaRiaConstant.isOperatorSettingChanged = true;
				
				messageHandler.sendEmptyMessage(201);
			}
			if (msg.what == 201) {

				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Navigate();
			}
			if (msg.what == 404) {
				// Popup warning try again

				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// Shown for 404, from either a rejected save or a missing country or operator
				// list.
				new AlertDialog.Builder(OperatorAdd.this)
						.setTitle("Updation fail")
						.setMessage("Please try Again " + " !")
						.setNeutralButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										SharedPreferences.Editor editor = getSharedPreferences(
												"PREF_DETAIL", MODE_PRIVATE)
												.edit();
										editor.commit();

									}
								}).show();

			}
			if (msg.what == 400) {
				// Popup warning try again

				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// Shown for 400, which any caught exception in a worker thread produces.
				AlertDialog box = new AlertDialog.Builder(OperatorAdd.this)
						.setTitle("Attention")
						.setMessage(
								"A Network error has occured. Please try after some time!")
						.setNeutralButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

									}
								}).show();

				box.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						// swallow every key so the dialog can only be closed with its button
						return true;
					}
				});
			}

		};
	};

	/**
	 * Reopens the progress dialog if it was dismissed, then re-fetches the user's full preferences
	 * on a worker thread. It stores them in PREF_DETAIL, derives the current headend for
	 * HEADEND_DETAIL, and finally finishes the activity on the main thread. The finish happens
	 * even when the fetch or parse fails, because every error is caught before the final post.
	 */
	public void Navigate() {
		if(!progressDialog.isShowing()){
			progressDialog = ProgressDialog.show(OperatorAdd.this, "",
					"Saving......");
		}
		new Thread() {
			@Override
			public void run() {
		try {
			// Uses the shared static USERId rather than the userId field, and replaces the
			// head-end placeholder with "0".
			String result = WellaRiaConstant.getStream(getResources()
					.getString(R.string.getUserPrefwithMultipleHeadend)
					.replaceAll("replaceHeadEndId", "0")
					.replaceAll("<USERID>", WellaRiaConstant.USERId),
					context, WellaRiaConstant.NoCache);

			Gson gson = new Gson();
			userPref_data = gson.fromJson(result,
					UserPrefwithMultipleHeadendRoot.class);

			String Email = "";
			String MobileNo = "";
			String LanuageName = "";
			String HybridgenreName = "";
			try {
				String name = "";
				try {
					name = userPref_data.userpreferenceforappwithmultipleheadend.user.name;
					// Name, mobile and email arrive Base64-encoded and are decoded with the
					// platform default charset. A null field throws inside its own try, so the
					// remaining fields are still read.
					byte[] data = Base64.decode(name);
					name = new String(data);
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					MobileNo = userPref_data.userpreferenceforappwithmultipleheadend.user.mobile;
					System.out.println("mobileno=" + MobileNo);
					if (!MobileNo.equals(null)) {
						byte[] data = Base64.decode(MobileNo);

						MobileNo = new String(data);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					Email = userPref_data.userpreferenceforappwithmultipleheadend.user.email;
					System.out.println("emailid=" + Email);
					if (!Email.equals(null)) {
						byte[] data = Base64.decode(Email);
						Email = new String(data);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// On a failed read or decode the email is reset to empty, so EMAIL_ID holds
					// either decoded text or "".
					Email = "";
				}
				System.out.println("emailId====" + Email);

				try {
					// Language and genre are kept only when non-empty. A null value throws, the
					// exception is caught here, and the variable stays "".
					if (!userPref_data.userpreferenceforappwithmultipleheadend.user.languagename
							.equals(null)
							&& !userPref_data.userpreferenceforappwithmultipleheadend.user.languagename
									.equals("")) {
						LanuageName = userPref_data.userpreferenceforappwithmultipleheadend.user.languagename;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					if (!userPref_data.userpreferenceforappwithmultipleheadend.user.hybridgenre
							.equals(null)
							&& !userPref_data.userpreferenceforappwithmultipleheadend.user.hybridgenre
									.equals("")) {
						HybridgenreName = userPref_data.userpreferenceforappwithmultipleheadend.user.hybridgenre;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				String repeat = userPref_data.userpreferenceforappwithmultipleheadend.user.reminderrepeatoption;

				String prior = userPref_data.userpreferenceforappwithmultipleheadend.user.priortimeforreminder;
				// The raw prior-reminder value is converted by getPriortime before it is stored as
				// PRIOR_TIME.
				prior = WellaRiaConstant.getPriortime(prior);

				String email_remind = userPref_data.userpreferenceforappwithmultipleheadend.user.isemailreminder;
				String phone_remind = userPref_data.userpreferenceforappwithmultipleheadend.user.isphonereminder;
				String sms_remind = userPref_data.userpreferenceforappwithmultipleheadend.user.issmsreminder;
				String push_remind = userPref_data.userpreferenceforappwithmultipleheadend.user.ispushnotification;
				String strIsfilter = userPref_data.userpreferenceforappwithmultipleheadend.user.headendfilterenabled;

				String headendId="";
				try {
					headendId = userPref_data.userpreferenceforappwithmultipleheadend.user.operatorid;	
				} catch (Exception e) {
					e.printStackTrace();
					Message message = new Message();
					message.what = 400;
					messageHandler.sendMessage(message);
				}
				

				Gson gsonLocal = new Gson();
				// The whole fetched object is re-serialised and stored as UserprefObject, which
				// onCreate parses back into userPref_exists the next time the screen opens.
				String localObj = gsonLocal.toJson(userPref_data);
				SharedPreferences.Editor editor = getSharedPreferences("PREF_DETAIL", MODE_PRIVATE)
						.edit();
				editor.putString("UserprefObject", localObj);
				// MOBILE_NO and NAME are stored exactly as received from the server, while
				// EMAIL_ID gets the decoded value.
				editor.putString(
						"MOBILE_NO",
						userPref_data.userpreferenceforappwithmultipleheadend.user.mobile);
				editor.putString("PRIOR_TIME", prior);
				editor.putString("REPEAT_MODE", repeat);
				editor.putString("EMAIL_REMIND", email_remind);
				editor.putString("PHONE_REMIND", phone_remind);
				editor.putString("SMS_REMIND", sms_remind);
				editor.putString("PUSH_REMIND", push_remind);
				editor.putString("EMAIL_ID", Email);
				editor.putString("NAME",
						userPref_data.userpreferenceforappwithmultipleheadend.user.name);
				editor.putString("USER_ID",
						userPref_data.userpreferenceforappwithmultipleheadend.user.userid);
				editor.putString("LANGUAGE", LanuageName);
				editor.putString("GENRE", HybridgenreName);

				editor.putString("ISFILTER", strIsfilter);
				editor.putString("APPAPPROVEDOPERATOR", userPref_data.userpreferenceforappwithmultipleheadend.user.appapprovedoperator);
				editor.commit();
				
				// A null filter value throws here; the outer catch skips the headend update, but
				// the activity still finishes.
				com.wellaria.constant.WellaRiaConstant.ISFILTER =strIsfilter.toLowerCase();

				// The current headend is taken from the returned list. If the list is absent,
				// empty, or has no entry marked default, HEADEND_DETAIL is reset to blanks,
				// HEADENDID gets the same fallback ID onCreate reads by default, and ISFILTER
				// becomes "false".
				if(userPref_data!=null && userPref_data.userpreferenceforappwithmultipleheadend.headendlist!=null && userPref_data.userpreferenceforappwithmultipleheadend.headendlist.headendinfo!=null){
					 
	                if(userPref_data.userpreferenceforappwithmultipleheadend.headendlist.headendinfo.size() > 0){
							Headendinfo headendinfoobj=null;
		                        // The last entry whose defaultconnection is "true" wins. For
		                        // example, [A false, B true, C true] picks C. A null
		                        // defaultconnection throws, and the outer catch ends the update.
		                        for(Headendinfo headendinfo : userPref_data.userpreferenceforappwithmultipleheadend.headendlist.headendinfo) {
		                             if(headendinfo.defaultconnection.toLowerCase().equalsIgnoreCase("true")) {
			                                    headendinfoobj=headendinfo;
		                             }
		                        }
		                        if(headendinfoobj==null){
		                        	com.wellaria.constant.WellaRiaConstant.ISFILTER ="false";
			                            //final preference
		                        	SharedPreferences.Editor editorheadend = context.getSharedPreferences("HEADEND_DETAIL", MODE_PRIVATE).edit();
						            
						            editorheadend.putString("HEADENDINFOID", "" );
						            editorheadend.putString("HEADENDID", "2646");
						            editorheadend.putString("HEADENDNAME", "" );
						            editorheadend.putString("OPERATORPUBLICNAME", "" );
						            editorheadend.putString("STATEID", "" );
						            editorheadend.putString("STATENAME", "" );
						            editorheadend.putString("CITYID", "" );
						            editorheadend.putString("CITYNAME", "" );
						            editorheadend.putString("ROOMNAME", "" );
						            editorheadend.putString("DEFAULTCONN", "" );
						            editorheadend.putString("PINCODE", "" );
						            editorheadend.putString("HEADENDTYPE", "" );
						            editorheadend.commit();
		                        }else{
		                        	// A default entry was found, so ISFILTER becomes "true" and
		                        	// that entry's fields are copied with DEFAULTCONN forced to
		                        	// "true".
		                        	com.wellaria.constant.WellaRiaConstant.ISFILTER ="true";
		                            String headendinfoid = headendinfoobj.headendinfoid;
		                            String headendid = headendinfoobj.headendid;
		                            String headendname = headendinfoobj.headendname;
		                            String operatorpublicname = headendinfoobj.operatorpublicname;
		                            String stateid = headendinfoobj.stateid;
		                            String statename = headendinfoobj.statename;
		                            String cityid = headendinfoobj.cityid;
		                            String cityname = headendinfoobj.cityname;
		                            String roomname = headendinfoobj.roomname;
		                            String pincode = headendinfoobj.pincode;
		                            String headendtype = headendinfoobj.headendtype;

		                                    //final preference
		                            SharedPreferences.Editor editorheadend = context.getSharedPreferences("HEADEND_DETAIL", MODE_PRIVATE).edit();

		                            editorheadend.putString("HEADENDINFOID", headendinfoid );
		                            editorheadend.putString("HEADENDID", headendid);
		                            editorheadend.putString("HEADENDNAME", headendname );
		                            editorheadend.putString("OPERATORPUBLICNAME", operatorpublicname );
		                            editorheadend.putString("STATEID", stateid );
		                            editorheadend.putString("STATENAME", statename );
		                            editorheadend.putString("CITYID", cityid );
		                            editorheadend.putString("CITYNAME", cityname );
		                            editorheadend.putString("ROOMNAME", roomname );
		                            editorheadend.putString("DEFAULTCONN", "true" );
		                            editorheadend.putString("PINCODE", pincode );
		                            editorheadend.putString("HEADENDTYPE", headendtype );
		                            editorheadend.commit();
		                        }
	                }else{
	                	com.wellaria.constant.WellaRiaConstant.ISFILTER ="false";
	                    //final preference
	                    SharedPreferences.Editor editorheadend = context.getSharedPreferences("HEADEND_DETAIL", MODE_PRIVATE).edit();
	                    editorheadend.putString("HEADENDINFOID", "" );
	                    editorheadend.putString("HEADENDID", "2646");
	                    editorheadend.putString("HEADENDNAME", "" );
	                    editorheadend.putString("OPERATORPUBLICNAME", "" );
	                    editorheadend.putString("STATEID", "" );
	                    editorheadend.putString("STATENAME", "" );
	                    editorheadend.putString("CITYID", "" );
	                    editorheadend.putString("CITYNAME", "" );
	                    editorheadend.putString("ROOMNAME", "" );
	                    editorheadend.putString("DEFAULTCONN", "" );
	                    editorheadend.putString("PINCODE", "" );
	                    editorheadend.putString("HEADENDTYPE", "" );
	                    editorheadend.commit();
	                }
	            }else{
	            	com.wellaria.constant.WellaRiaConstant.ISFILTER ="false";
		                //final preference
		                SharedPreferences.Editor editorheadend = context.getSharedPreferences("HEADEND_DETAIL", MODE_PRIVATE).edit();
		                editorheadend.putString("HEADENDINFOID", "" );
		                editorheadend.putString("HEADENDID", "2646");
		                editorheadend.putString("HEADENDNAME", "" );
		                editorheadend.putString("OPERATORPUBLICNAME", "" );
		                editorheadend.putString("STATEID", "" );
		                editorheadend.putString("STATENAME", "" );
		                editorheadend.putString("CITYID", "" );
		                editorheadend.putString("CITYNAME", "" );
		                editorheadend.putString("ROOMNAME", "" );
		                editorheadend.putString("DEFAULTCONN", "" );
		                editorheadend.putString("PINCODE", "" );
		                editorheadend.putString("HEADENDTYPE", "" );
		                editorheadend.commit();
	            }
				
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Posted after both catch blocks, so the dialog is dismissed and the activity finishes on
		// the main thread in every case.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				finish();
			}
		});
			}
		}.start();
	}
	/**
	 * Runs on the main thread via mHandler and binds listCountries to sprStates. Setting the
	 * adapter makes the spinner report its first selection, which starts loading that country's
	 * operators.
	 */
	protected void mUpdateResultsStates() {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		 StatesAdapter = new ArrayAdapter<String>(
	    		 this,
				android.R.layout.simple_spinner_item, 
				listCountries);
		 StatesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 sprStates.setAdapter(StatesAdapter);
	}
	/**
	 * Runs on the main thread after listOperators has been refilled. The new adapter resets the
	 * operator spinner to its first entry.
	 */
	protected void mUpdateResultsStatesOperators() {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		StateOperatorsAdapter = new ArrayAdapter<String>(
	    		 this,
				android.R.layout.simple_spinner_item, 
				listOperators);
		StateOperatorsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sprStateOperators.setAdapter(StateOperatorsAdapter);
		
	}
	
	List<String> listStates = new ArrayList<String>();
	List<String> listCities = new ArrayList<String>();
	List<String> listStateOperators = new ArrayList<String>();
	List<String> listCityOperators = new ArrayList<String>();
	/**
	 * Created with the activity on the main thread; worker threads post UI updates and the final
	 * finish through it.
	 */
	final Handler mHandler = new Handler();
	Boolean isOperatorbyState=false;

	/**
	 * The process-wide handler that was installed before onCreate replaced it; onDestroy puts it
	 * back.
	 */
	public Thread.UncaughtExceptionHandler androidDefaultUEH;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		// For the lifetime of this screen, an uncaught exception on any thread goes to handler
		// below.
		Thread.setDefaultUncaughtExceptionHandler(handler);

		// Resets shared flags; messageHandler sets isAddOperator to true only after a successful
		// save.
		WellaRiaConstant.SelectedCityString = "";
		WellaRiaConstant.isAddOperator = false;
		setContentView(R.layout.operatoradd);
		context = this;
		
		WellaRiaConstant.initActionBar(this, "Operator", actionBar);

		HeadendPrefs = getSharedPreferences("HEADEND_DETAIL", MODE_PRIVATE);
		UserPrefs = getSharedPreferences("PREF_DETAIL", MODE_PRIVATE);
		userId = UserPrefs.getString("USER_ID", "0");
		// Read as a default only; initSave recomputes strFilter before it sends anything.
		strFilter =UserPrefs.getString("ISFILTER", "true");
		
		
		
		//load user preference
				String strPreObject=UserPrefs.getString("UserprefObject", "");
				// The dialog is cancellable, and cancelling it closes the screen. getCountryData
				// replaces it immediately with its own loading dialog.
				progressDialog = new ProgressDialog(this);
				progressDialog.setCancelable(true);
				progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								finish();
							}
						});
				// An empty string means nothing is cached, so userPref_exists is null and initSave
				// falls back to a filter value of "true".
				if(!strPreObject.equalsIgnoreCase("")){
					userPref_exists =new Gson().fromJson(strPreObject, UserPrefwithMultipleHeadendRoot.class);
				}else{
					userPref_exists =null;
				}
        checkBoxDefault=(CheckBox)findViewById(R.id.checkBoxDefault);
		sprStates = (Spinner) findViewById(R.id.spinnerStates);
		sprStateOperators = (Spinner) findViewById(R.id.spinnerStateOperators);
		edittxtRoomname = (EditText) findViewById(R.id.edittxtRoomname);

		Log.i("Test", "");

		// These stored values are defaults only; initSave overwrites the ones it sends.
		strHeadendID = HeadendPrefs.getString("HEADENDID", "2646");
		strHeadendName = HeadendPrefs.getString("HEADENDNAME", "");
		strOperatorPublicName = HeadendPrefs.getString("OPERATORPUBLICNAME", "");
		strCityID = HeadendPrefs.getString("CITYID", "0");
		strCityName = HeadendPrefs.getString("CITYNAME", "");
		strStateID = HeadendPrefs.getString("STATEID", "0");
		strStateName = HeadendPrefs.getString("STATENAME", "");

		strRoomname = HeadendPrefs.getString("ROOMNAME", "");
		strDefaultConn = HeadendPrefs.getString("DEFAULTCONN", "false");
		
		// The fetch runs asynchronously and posts its result to the main thread later, so the
		// listeners below are registered before any country list arrives.
		getCountryData();
		
		
		
		
		
		sprStates.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		    @Override
		    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
		    	// Records the index and loads that country's operators when it has a CountryId.
		    	// Each new selection starts another fetch and replaces progressDialog.
		    	stateSelected=position;
		    	if(regionRootObj.regionwisecountrylist.countrylist.get(stateSelected).CountryId!=null){
		    		GetOperatorList(regionRootObj.regionwisecountrylist.countrylist.get(stateSelected).CountryId);
		    	}
		    	
		    }

		    @Override
		    public void onNothingSelected(AdapterView<?> adapterView) {
		        return;
		    } 
		});
		
		sprStateOperators.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		    @Override
		    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
		    	// Only the position is kept; initSave turns it into an operator ID.
		    	operatorSelected=position;
		    }

		    @Override
		    public void onNothingSelected(AdapterView<?> adapterView) {
		        return;
		    } 
		});
		
		
	}
	
	/**
	 * Runs on the thread that threw. It logs the exception, opens Homepage with CLEAR_TOP and
	 * NO_HISTORY, finishes this screen and kills the process.
	 */
	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			Log.e("TestApplication", "Uncaught exception is: ", ex);
			
				Intent intent = new Intent(OperatorAdd.this, Homepage.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				
				finish();
				 android.os.Process.killProcess(android.os.Process.myPid());	
			
		}
	};
	/**
	 * Written by the worker in getCountryData; read by the country listener and by the save worker
	 * through stateSelected.
	 */
	RegionWiseCountryRoot regionRootObj;
	
	/**
	 * Shows a loading dialog whose cancellation closes the screen, then fetches the country list
	 * with regionid=8 appended. On success it refills listCountries and posts the spinner update;
	 * a null list posts 404 and any exception posts 400.
	 */
	public void getCountryData(){
		 progressDialog = ProgressDialog.show(this, "", "Loading......");
		 progressDialog.setCancelable(true);
		 progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						finish();
					}
		 });
		 
		 new Thread() {
				public void run() {
					try {
						String strTemp=getResources().getString(R.string.RegionWiseCountrylist)+"&regionid=8";
						
						String result = WellaRiaConstant.getStream(strTemp, context, WellaRiaConstant.NoCache);
						gsonUser = new Gson();
						regionRootObj = gsonUser.fromJson(result, RegionWiseCountryRoot.class);
						
						if (regionRootObj.regionwisecountrylist != null) {
							if (listCountries != null) {
								listCountries.clear();
							}
							// Countries are added in server order, so spinner position i matches
							// countrylist.get(i), which the listener and initSave rely on.
							for (int i = 0; i < regionRootObj.regionwisecountrylist.countrylist.size(); i++) {
								listCountries.add(regionRootObj.regionwisecountrylist.countrylist.get(i).CountryName);
							}
						
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									mUpdateResultsStates();
								}
							});
						}else{
							Message message = new Message();
							message.what = 404;
							messageHandler.sendMessage(message);
						}


					} catch (Exception e) {
						e.printStackTrace();
						Message message = new Message();
						message.what = 400;
						messageHandler.sendMessage(message);
					}
				}
			}.start();
	}
	/**
	 * Stores the country ID in a field for the worker thread to read, then fetches and parses that
	 * country's operators. On success it hands the names to the main thread; a null list posts 404
	 * and any exception posts 400.
	 */
	public void GetOperatorList(String localContryID){
		this.localContryID=localContryID;
		 progressDialog = ProgressDialog.show(this, "", "Loading......");
		 progressDialog.setCancelable(true);
		 progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						finish();
					}
		 });
		 
		 new Thread() {
				public void run() {
					try {
						String strTemp = getResources().getString(R.string.OperatorbyCountryRegion)+"&regionid=8&countryid=" + OperatorAdd.this.localContryID;
						String result = WellaRiaConstant.getStream(strTemp, context, WellaRiaConstant.NoCache);
						gsonUser = new Gson();
						operatorRegionRoot = gsonUser.fromJson(result, OperatorByCountryRegionRoot.class);
					
						if (operatorRegionRoot.operatorlistbyregioncountryid != null) {
							final List<String> names = new ArrayList<String>();
							// Names are collected in operatorlist order, so the operator spinner
							// position equals the operator index used by initSave.
							for (int i = 0; i < operatorRegionRoot.operatorlistbyregioncountryid.operatorlist.size(); i++) {
								names.add(operatorRegionRoot.operatorlistbyregioncountryid.operatorlist.get(i).operatorname);
							}
						
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									// listOperators is cleared and refilled on the main thread,
									// where its adapter is about to be rebuilt.
									if (listOperators != null) {
										listOperators.clear();
									}
									listOperators.addAll(names);
									mUpdateResultsStatesOperators();
								}
							});
						}else{
							Message message = new Message();
							message.what = 404;
							messageHandler.sendMessage(message);
						}


					} catch (Exception e) {
						e.printStackTrace();
						Message message = new Message();
						message.what = 400;
						messageHandler.sendMessage(message);
					}
				}
			}.start();
	}
	
	/**
	 * Replaced on every country selection, so a save always uses the operator list of the most
	 * recently loaded country.
	 */
	OperatorByCountryRegionRoot operatorRegionRoot;
	/**
	 * These lists back the spinner adapters directly; spinner positions match their indexes.
	 */
	List<String> listCountries = new ArrayList<String>();
	List<String> listOperators = new ArrayList<String>();
	private String localContryID;
}
