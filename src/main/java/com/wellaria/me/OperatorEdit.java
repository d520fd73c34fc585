/*
 * Android screen for editing one saved operator connection: it loads a country list, then the
 * operators for the chosen country, lets the user pick one, name the room and mark it default,
 * then sends the update and refreshes the stored preferences. onCreate reads the edited entry from
 * WellaRiaConstant and starts getCountryData, whose posted update selects a country and triggers
 * GetOperatorList; mUpdateResultsStatesOperators then records a snapshot of the form. Saving runs
 * on worker threads that report through messageHandler codes 200, 201, 404 and 400; code 201 runs
 * Navigate, which rewrites PREF_DETAIL and HEADEND_DETAIL and closes the screen.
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
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity holding the edit form; its instance fields are written by the UI thread and by the
 * worker threads started in getCountryData, GetOperatorList, initSave and the 201 message, and
 * several static WellaRiaConstant fields carry state to and from other screens.
 */
public class OperatorEdit extends MySherlockActivity {

	/**
	 * Handler that was installed before onCreate replaced it; onDestroy puts it back, but only
	 * while this screen's handler is still the installed one.
	 */
	public Thread.UncaughtExceptionHandler androidDefaultUEH;
	/**
	 * Installed in onCreate as the process default, so it runs for any thread without its own
	 * handler: it logs the throwable, asks for Homepage with clear-top and no-history flags,
	 * finishes this screen and then ends the whole process.
	 */
	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
		public void uncaughtException(Thread thread, Throwable ex) {
			Log.e("TestApplication", "Uncaught exception is: ", ex);
			Intent back = new Intent(OperatorEdit.this, Homepage.class);
			back.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(back);
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			
		}
	};

	/**
	 * Adds a single Save item with id ACTION_SAVE and order 100, always shown in the action bar
	 * with its text, and keeps the menu so onKeyUp can open ACTION_MORE from the hardware menu
	 * key.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, WellaRiaConstant.ACTION_SAVE, 100, "Save")
				.setIcon(R.drawable.ic_action_save)
				.setShowAsAction(
						MenuItem.SHOW_AS_ACTION_ALWAYS
								| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		mainMenu = menu;
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Save calls initSave directly without comparing hashes; the home arrow goes through
		// checkHashsForHome; every other item is passed to WellaRiaConstant.actionbarItemEvents
		// with the current userId.
		if (item.getItemId() == WellaRiaConstant.ACTION_SAVE) {

			initSave();
			return true;
		} 
		else if (item.getItemId() == android.R.id.home) {
			checkHashsForHome();
				return true;
			}
		else {
			return WellaRiaConstant.actionbarItemEvents(item, this,
					userId);
		}
	}

	/**
	 * Handles the action bar home arrow: returns to Homepage at once when the form is unchanged,
	 * otherwise asks whether to save first.
	 */
	private void checkHashsForHome() {
		// oldHeadendId is the headend being edited, set at the end of onCreate, while strHeadendID
		// follows the operator spinner; when they differ, ignoring case, the shared
		// autoCompleteRootOBJ is cleared.
		if (!oldHeadendId.equalsIgnoreCase(strHeadendID)) {
			WellaRiaConstant.autoCompleteRootOBJ = null;
		}

		// Both sides are MD5 hex strings of room name, country name, operator name and checkbox
		// state, joined with no separator. Equal hashes mean the form matches what was captured in
		// onLoadDataString when the operator list first loaded, so the user leaves without a
		// prompt, as also with no loaded form to compare.
		if (isFormUnchanged()) {
			// Selectedtab is reset to empty before Homepage is shown again.
			WellaRiaConstant.Selectedtab = "";
			Intent intensionobj = new Intent(OperatorEdit.this, Homepage.class);
			// FLAG_ACTIVITY_CLEAR_TOP brings an existing Homepage in the task forward and removes
			// the activities above it, instead of stacking a new copy.
			intensionobj
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intensionobj);
			finish();

		} else {		
			// Yes saves through initSave, whose success path ends in Navigate closing this screen
			// rather than opening Homepage; No drops the edits and goes to Homepage.
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("Preferences");
			dialog.setMessage("Save changes to Preferences?");
			dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					initSave();
					dialog.cancel();
				}
			});
			dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					WellaRiaConstant.Selectedtab = "";
					Intent intensionobj = new Intent(OperatorEdit.this, Homepage.class);
					intensionobj
							.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intensionobj);
					finish();
					dialog.cancel();
				}
			});		
			dialog.show();									
		}
	}

	/**
	 * Handles the hardware back key from onKeyUp, with the same clearing of autoCompleteRootOBJ as
	 * checkHashsForHome.
	 */
	private void checkHashsForSave() {
		if (!oldHeadendId.equalsIgnoreCase(strHeadendID)) {
			WellaRiaConstant.autoCompleteRootOBJ = null;
		}

		// Same comparison as checkHashsForHome. With nothing changed, or with no loaded form to
		// compare, back simply finishes this screen instead of reopening Homepage.
		if (isFormUnchanged()) {
			finish();
		}
		else
		{
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("Preferences");
			dialog.setMessage("Save changes to Preferences?");
			dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					initSave();
					dialog.cancel();
				}
			});
			// No closes the screen without sending anything to the server.
			dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					finish();
					dialog.cancel();
				}
			});		
			dialog.show();	
		}
	}

	/**
	 * Compares MD5 hashes of the load snapshot and the current form; any exception counts as
	 * unchanged. Trace with no snapshot: onLoadDataString is null, getHashCode catches the failure
	 * and returns null, the equalsIgnoreCase call on null throws, and the catch returns true.
	 */
	private boolean isFormUnchanged() {
		try {
			return getHashCode(onLoadDataString).equalsIgnoreCase(
					getHashCode(getCurrentValues()));
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}
	}

	/**
	 * MD5 of the string's bytes in the platform default charset, returned as 32 lowercase hex
	 * characters; any failure, including a null argument, is printed and gives null.
	 */
	public String getHashCode(String valueToHash) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(valueToHash.getBytes());
			return convertByteToHex(md.digest());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Each byte is masked to 0..255 and 0x100 is added so the hex form always has three digits;
	 * dropping the first digit leaves exactly two. Example: 0x0A gives 10+256=266, "10a", then
	 * "0a"; byte -1 gives 255+256=511, "1ff", then "ff".
	 */
	private static String convertByteToHex(byte[] data) {
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < data.length; i++)
			buffer.append(Integer.toString((data[i] & 0xff) + 0x100, 16)
					.substring(1));
		return buffer.toString();
	}

	/**
	 * Joins the trimmed room text, the country name at stateSelected, the operator name at
	 * operatorSelected and the checkbox state as "true" or "false", with no separator. Example:
	 * room " Hall ", country "X", operator "Y", checked gives "HallXYtrue". The get calls throw if
	 * the lists are not loaded yet or the index is out of range.
	 */
	private String getCurrentValues() {
		String edittxtOperatorName = edittxtRoomname.getText().toString()
				.trim();
		String CountryName = regionRootObj.regionwisecountrylist.countrylist
				.get(stateSelected).CountryName;
		String OperatorName = operatorRegionRoot.operatorlistbyregioncountryid.operatorlist
				.get(operatorSelected).operatorname;				
		String checkboxDefault = checkBoxDefault.isChecked()+"";
		String originalString = edittxtOperatorName
				+ CountryName + OperatorName + checkboxDefault;
		return originalString;
	}

	/**
	 * Menu key opens the ACTION_MORE entry of the stored menu and reports the key as handled; back
	 * runs checkHashsForSave and the method then returns false.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			mainMenu.performIdentifierAction(WellaRiaConstant.ACTION_MORE, 0);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			checkHashsForSave();			
		}
		return false;
	}

	/**
	 * Runs on the UI thread: shows the saving dialog and reads the checkbox here, then does the
	 * request and parsing on a new thread, whose outcome reaches messageHandler as 200, 404 or
	 * 400.
	 */
	public void initSave() {
		progressDialog = ProgressDialog.show(OperatorEdit.this, "",
				"Saving......");
		strDefaultConn = checkBoxDefault.isChecked() + "";
		strFilter = "true";

		new Thread() {

			public void run() {
				try {

					// Values come from the spinner positions at the time the thread runs; state
					// and city are always sent as "0" and empty, since this form chooses only a
					// country and an operator.
					strHeadendID = operatorRegionRoot.operatorlistbyregioncountryid.operatorlist
							.get(operatorSelected).operatorid;
					strStateID = "0";
					strStateName = "";
					strCityID = "0";
					strCityName = "";
					countryId = regionRootObj.regionwisecountrylist.countrylist
							.get(stateSelected).CountryId;
					countryName = regionRootObj.regionwisecountrylist.countrylist
							.get(stateSelected).CountryName;
					// A non-empty room name is URL-encoded as UTF-8 before it goes into the
					// request; an empty field sends an empty value.
					if (edittxtRoomname.length() > 0) {

						strRoomname = URLEncoder.encode(edittxtRoomname
								.getText().toString(), "UTF-8");
					} else {
						strRoomname = "";
					}

					// The AddUpdateDeleteHeadend string resource is a template whose tokens are
					// replaced one by one, with ISDELETE fixed to "false"; countryid and the
					// UTF-8-encoded countryname are appended as query parameters and the reply is
					// fetched with NoCache and parsed into MainResponseConstant.
					String strResponseaddheadendData = WellaRiaConstant
							.getStream(
									getResources()
											.getString(
													R.string.AddUpdateDeleteHeadend)
											.replaceAll("<USERID>", userId)
											.replaceAll("<HEADENDID>",
													strHeadendID)
											.replaceAll("<HEADENDINFOID>",
													strHeadendInfoIDEdit)
											.replaceAll("<ROOMNAME>",
													strRoomname)
											.replaceAll("<STATEID>", strStateID)
											.replaceAll("<STATENAME>",
													strStateName)
											.replaceAll("<CITYID>", strCityID)
											.replaceAll("<CITYNAME>",
													strCityName)
											.replaceAll("<ISDEFAULT>",
													strDefaultConn)
											.replaceAll("<ISDELETE>", "false")
											.replaceAll("<ISFILTER>", strFilter)
											+ "&countryid=" + countryId
											+ "&countryname="
											+ URLEncoder.encode(countryName,
													"utf-8"), context, WellaRiaConstant.NoCache);

					gsonUser = new Gson();
					responseobj = gsonUser.fromJson(
							strResponseaddheadendData.toString(),
							MainResponseConstant.class);
					// HEADEND_DETAIL is overwritten only when the box is checked and the server
					// reports success. HEADENDINFOID is stored as "0".
					if (strDefaultConn.equalsIgnoreCase("true")
							&& responseobj.response.message.contains("Sucessfully ")) {
						SharedPreferences.Editor editor_headendprefs = getSharedPreferences(
								"HEADEND_DETAIL", MODE_PRIVATE).edit();
						editor_headendprefs.putString("HEADENDINFOID", "0");
						editor_headendprefs.putString("HEADENDID",
								strHeadendID);
						editor_headendprefs
								.putString(
										"HEADENDNAME",
										operatorRegionRoot.operatorlistbyregioncountryid.operatorlist
												.get(operatorSelected).operatorname);
						editor_headendprefs
								.putString(
										"OPERATORPUBLICNAME",
										operatorRegionRoot.operatorlistbyregioncountryid.operatorlist
												.get(operatorSelected).publicname);
						editor_headendprefs
								.putString(
										"HEADENDTYPE",
										operatorRegionRoot.operatorlistbyregioncountryid.operatorlist
												.get(operatorSelected).operatortypename);
						
						editor_headendprefs.putString("STATEID", strStateID);
						editor_headendprefs.putString("STATENAME", strStateName);
						editor_headendprefs.putString("CITYID", strCityID);
						editor_headendprefs.putString("CITYNAME", strCityName);
						// The room name is stored in its URL-encoded form, so "Living room" is
						// saved as "Living+room".
						editor_headendprefs.putString("ROOMNAME", strRoomname);
						editor_headendprefs.putString("DEFAULTCONN",
								strDefaultConn);
						editor_headendprefs.putString("PINCODE", "0");
						editor_headendprefs.commit();
					}
					// Success means the server message contains "Sucessfully " with its trailing
					// space; any other message sends 404, and an exception anywhere in the thread,
					// including a null response, sends 400.
					if (responseobj.response.message.contains("Sucessfully ")) {
						// The new checkbox state is published, except that unticking a connection
						// that was default, where oldDeafultValue is "true" and the new value is
						// "false", still publishes "true".
						WellaRiaConstant.addUpdateDefaultSetChecked = strDefaultConn;
						if (oldDeafultValue != null
								&& oldDeafultValue.equalsIgnoreCase("true")
								&& strDefaultConn.equalsIgnoreCase("false")) {
							WellaRiaConstant.addUpdateDefaultSetChecked = "true";
						}

						Message messageaddupdateoperatorsconstant = new Message();
						messageaddupdateoperatorsconstant.what = 200;
						messageHandler
								.sendMessage(messageaddupdateoperatorsconstant);
					} else {
						Message messageaddupdateoperatorsconstant = new Message();
						messageaddupdateoperatorsconstant.what = 404;
						messageHandler
								.sendMessage(messageaddupdateoperatorsconstant);

					}

				} catch (Exception e) {
					e.printStackTrace();
					Message messageaddupdateoperatorsconstant = new Message();
					messageaddupdateoperatorsconstant.what = 400;
					messageHandler
							.sendMessage(messageaddupdateoperatorsconstant);

				}
			}
		}.start();

	}

	/**
	 * Created during field initialisation on the UI thread, so its messages are handled on the
	 * main looper; the worker threads use it to reach the dialogs and toasts.
	 */
	private Handler messageHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 200) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				ToastHelper.makeToast(OperatorEdit.this,
				 "Operator added sucessfully", Toast.LENGTH_SHORT);

				// Flags and the headend list from the save response are published for other
				// screens, then 201 is queued to this handler and runs in a later pass, not inside
				// this one.
				WellaRiaConstant.isAddOperator = true;
				WellaRiaConstant.isOperatorSettingChanged = true;
				WellaRiaConstant.selectedOperatorHeadendListDetail = responseobj.response.headendlist;
				messageHandler.sendEmptyMessage(201);

			}

			// The dialog was just dismissed by 200, so it is shown again while Navigate fetches
			// the refreshed preferences on its own thread.
			if (msg.what == 201) {
				if (!progressDialog.isShowing()) {
					progressDialog = ProgressDialog.show(OperatorEdit.this, "",
							"Saving......");
				}
				new Thread() {
					public void run() {
						Navigate();
					}
				}.start();

			}

			if (msg.what == 404) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// The Ok button only commits an empty edit on PREF_DETAIL, which changes no stored
				// values, and the screen stays open for another try.
				new AlertDialog.Builder(OperatorEdit.this)
						.setTitle("Updation fail")
						.setMessage("Please try Again  !")
						.setNeutralButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

										getSharedPreferences("PREF_DETAIL",
												MODE_PRIVATE).edit().commit();

									}
								}).show();						

			}

			if (msg.what == 400) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// The key listener returns true for every key, so back presses do not close this
				// dialog and Ok is the way to dismiss it.
				new AlertDialog.Builder(OperatorEdit.this)
						.setTitle("Attention")
						.setMessage(
								"A Network error has occured. Please try after some time!")
						.setNeutralButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										
									}
								})
						.show()
						.setOnKeyListener(new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface arg0,
									int keyCode, KeyEvent event) {
								
								return true;
							}
						});

			}
		}
	};

	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Restores the earlier default handler only if this screen's handler is still installed, so a
	 * handler set later by another screen is left in place.
	 */
	@Override
	public void onDestroy() {
		if (Thread.getDefaultUncaughtExceptionHandler() == handler) {
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
		}
		super.onDestroy();
	}

	/**
	 * Runs after onCreate, so userId ends up as WellaRiaConstant.USERId rather than the USER_ID
	 * read from PREF_DETAIL; the options menu is rebuilt each time the screen resumes.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		userId = WellaRiaConstant.USERId;
		invalidateOptionsMenu();
		userId = WellaRiaConstant.USERId;
	}

	/**
	 * Runs on a worker thread after a successful save: fetches the user's preferences with all
	 * headends, stores them in PREF_DETAIL, writes the default headend or an empty set to
	 * HEADEND_DETAIL, then dismisses the dialog and finishes.
	 */
	public void Navigate() {
		if (!progressDialog.isShowing()) {
			progressDialog = ProgressDialog.show(OperatorEdit.this, "",
					"Saving......");
		}
		try {

			// The request template gets "0" for replaceHeadEndId and the static USERId, not the
			// userId field.
			String strResponseNavigateData = WellaRiaConstant.getStream(
					getResources().getString(R.string.getUserPrefwithMultipleHeadend)
							.replaceAll("replaceHeadEndId", "0").replaceAll(
									"<USERID>", WellaRiaConstant.USERId),
					context, WellaRiaConstant.NoCache);
			Gson gsonObj = new Gson();
			userPref_data = gsonObj.fromJson(
					strResponseNavigateData.toString(),
					UserPrefwithMultipleHeadendRoot.class);

			// The Base64-decoded name stays in this local variable; the NAME written below is the
			// raw server value. A failed decode leaves the raw text here.
			String stringisUsernameCheckEncrypted = "";
			try {
				stringisUsernameCheckEncrypted = userPref_data.userpreferenceforappwithmultipleheadend.user.name;
				byte[] newBytesName = Base64
						.decode(stringisUsernameCheckEncrypted);
				stringisUsernameCheckEncrypted = new String(newBytesName);

			} catch (Exception e1) {
				e1.printStackTrace();
			}
			String stringmobileencrypted = "";
			try {
				stringmobileencrypted = userPref_data.userpreferenceforappwithmultipleheadend.user.mobile;
				System.out.println("mobileno=" + stringmobileencrypted);
				// equals(null) is false for every non-null string, so a present mobile value is
				// always decoded; a null one throws into the catch. MOBILE_NO below is stored raw.
				if (!stringmobileencrypted.equals(null)) {
					byte[] newBytesName = Base64
							.decode(stringmobileencrypted);
					stringmobileencrypted = new String(newBytesName);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// The email is stored decoded as EMAIL_ID; any failure while reading or decoding it
			// stores an empty string instead.
			String stringemailencrypted = "";
			try {
				stringemailencrypted = userPref_data.userpreferenceforappwithmultipleheadend.user.email;
				System.out.println("emailid=" + stringemailencrypted);
				if (!stringemailencrypted.equals(null)) {
					byte[] newBytesName = Base64.decode(stringemailencrypted);
					stringemailencrypted = new String(newBytesName);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				stringemailencrypted = "";
			}
			System.out.println("emailId====" + stringemailencrypted);
			// Language and genre are kept only when present and non-empty; otherwise they are
			// stored as empty strings.
			String strlanguagename = "";
			try {
				if (!userPref_data.userpreferenceforappwithmultipleheadend.user.languagename
						.equals(null)
						&& !userPref_data.userpreferenceforappwithmultipleheadend.user.languagename
								.equals("")) {
					strlanguagename = userPref_data.userpreferenceforappwithmultipleheadend.user.languagename;
				}
			} catch (Exception e) {
				e.printStackTrace();
				strlanguagename = "";
			}
			String strhybridgenrename = "";
			try {
				if (!userPref_data.userpreferenceforappwithmultipleheadend.user.hybridgenre
						.equals(null)
						&& !userPref_data.userpreferenceforappwithmultipleheadend.user.hybridgenre
								.equals("")) {
					strhybridgenrename = userPref_data.userpreferenceforappwithmultipleheadend.user.hybridgenre;
				}
			} catch (Exception e) {
				e.printStackTrace();
				strhybridgenrename = "";
			}

			// These reads have no catch of their own: a missing user object throws to the outer
			// catch, which skips every preference write below, though the dialog is still
			// dismissed and the screen still finishes.
			String stringisreminderrepeatoptionid = userPref_data.userpreferenceforappwithmultipleheadend.user.reminderrepeatoption;
			String stringpriortimeforreminderid = WellaRiaConstant
					.getPriortime(userPref_data.userpreferenceforappwithmultipleheadend.user.priortimeforreminder);
			String stringisremindemailis = userPref_data.userpreferenceforappwithmultipleheadend.user.isemailreminder;
			String stringisreminderphoneis = userPref_data.userpreferenceforappwithmultipleheadend.user.isphonereminder;
			String stringisremindersmsis = userPref_data.userpreferenceforappwithmultipleheadend.user.issmsreminder;
			String stringisremindepushis = userPref_data.userpreferenceforappwithmultipleheadend.user.ispushnotification;
			String stringisfilteris = userPref_data.userpreferenceforappwithmultipleheadend.user.headendfilterenabled;
			String stringOperatorId = "";
			// A failure here sends 400 and shows the network error dialog, while the method
			// carries on with the writes below.
			try {
				stringOperatorId = userPref_data.userpreferenceforappwithmultipleheadend.user.operatorid;
			} catch (Exception e) {
				e.printStackTrace();
				Message messageelogindetails = new Message();
				messageelogindetails.what = 400;
				messageHandler.sendMessage(messageelogindetails);
			}
			// The whole parsed reply is re-serialised as UserprefObject, the same key onCreate
			// reads from PREF_DETAIL.
			String userobject = gsonObj.toJson(userPref_data);
			SharedPreferences.Editor editor = getSharedPreferences("PREF_DETAIL",
					MODE_PRIVATE).edit();
			editor.putString("UserprefObject", userobject);
			editor.putString("MOBILE_NO",
					userPref_data.userpreferenceforappwithmultipleheadend.user.mobile);
			editor.putString("PRIOR_TIME", stringpriortimeforreminderid);
			editor.putString("REPEAT_MODE", stringisreminderrepeatoptionid);
			editor.putString("EMAIL_REMIND", stringisremindemailis);
			editor.putString("PHONE_REMIND", stringisreminderphoneis);
			editor.putString("SMS_REMIND", stringisremindersmsis);
			editor.putString("PUSH_REMIND", stringisremindepushis);
			editor.putString("EMAIL_ID", stringemailencrypted);
			editor.putString("NAME",
					userPref_data.userpreferenceforappwithmultipleheadend.user.name);
			editor.putString("USER_ID",
					userPref_data.userpreferenceforappwithmultipleheadend.user.userid);
			editor.putString("LANGUAGE", strlanguagename);
			editor.putString("GENRE", strhybridgenrename);

			editor.putString("ISFILTER", stringisfilteris);

			editor.putString(
					"APPAPPROVEDOPERATOR",
					userPref_data.userpreferenceforappwithmultipleheadend.user.appapprovedoperator);
		
			editor.commit();
			// ISFILTER starts from the server value in lower case, then the branches below set it
			// to "true" or "false" depending on whether a default headend is found.
			WellaRiaConstant.ISFILTER = stringisfilteris.toLowerCase();
			Headendinfo defalteobj = null;

			if (userPref_data != null
					&& userPref_data.userpreferenceforappwithmultipleheadend.headendlist != null
					&& userPref_data.userpreferenceforappwithmultipleheadend.headendlist.headendinfo != null
					&& userPref_data.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
							.size() > 0) {
				// Keeps the last default connection seen so far and rewrites the headend prefs on every pass
				for (Headendinfo tempobj : userPref_data.userpreferenceforappwithmultipleheadend.headendlist.headendinfo) {

					// The defaultconnection value is compared ignoring case, so "TRUE" and "True"
					// both mark the default.
					if (tempobj.defaultconnection.toLowerCase()
							.equalsIgnoreCase("true")) {
						defalteobj = tempobj;
					}
					// Until a default has been seen, each pass writes the empty set with HEADENDID
					// "2646"; after that, each pass writes the found entry. Example with flags
					// false, true, false: pass one writes the empty set, passes two and three both
					// write the second entry.
					if (defalteobj == null) {
						WellaRiaConstant.ISFILTER = "false";
						SharedPreferences.Editor editor_headendprefs = context
								.getSharedPreferences("HEADEND_DETAIL", MODE_PRIVATE)
								.edit();
						editor_headendprefs.putString("HEADENDINFOID", "");
						editor_headendprefs.putString("HEADENDID", "2646");
						editor_headendprefs.putString("HEADENDNAME", "");
						editor_headendprefs.putString("OPERATORPUBLICNAME", "");
						editor_headendprefs.putString("STATEID", "");
						editor_headendprefs.putString("STATENAME", "");
						editor_headendprefs.putString("CITYID", "");
						editor_headendprefs.putString("CITYNAME", "");
						editor_headendprefs.putString("ROOMNAME", "");
						editor_headendprefs.putString("DEFAULTCONN", "");
						editor_headendprefs.putString("PINCODE", "");
						editor_headendprefs.putString("HEADENDTYPE", "");
						editor_headendprefs.commit();
					} else {
						// These locals, strHeadendID among them, hide the fields of the same
						// names, so the activity's own fields are left unchanged.
						WellaRiaConstant.ISFILTER = "true";
						String strHeadendInfoId = defalteobj.headendinfoid;
						String strHeadendID = defalteobj.headendid;
						String strHeadendName = defalteobj.headendname;
						String strOperatorPublicName = defalteobj.operatorpublicname;
						String strStateId = defalteobj.stateid;
						String strStateName = defalteobj.statename;
						String strCityId = defalteobj.cityid;
						String strCityName = defalteobj.cityname;
						String strRoomName = defalteobj.roomname;
						String strOperatorType = defalteobj.headendtype;
						String strPincode = defalteobj.pincode;
						SharedPreferences.Editor editor_headendprefs = context
								.getSharedPreferences("HEADEND_DETAIL", MODE_PRIVATE)
								.edit();
						editor_headendprefs.putString("HEADENDINFOID",
								strHeadendInfoId);
						editor_headendprefs.putString("HEADENDID", strHeadendID);
						editor_headendprefs.putString("HEADENDNAME",
								strHeadendName);
						editor_headendprefs.putString("OPERATORPUBLICNAME",
								strOperatorPublicName);
						editor_headendprefs.putString("STATEID", strStateId);
						editor_headendprefs.putString("STATENAME", strStateName);
						editor_headendprefs.putString("CITYID", strCityId);
						editor_headendprefs.putString("CITYNAME", strCityName);
						editor_headendprefs.putString("ROOMNAME", strRoomName);
						// DEFAULTCONN is written as the literal "true", not copied from the entry.
						editor_headendprefs.putString("DEFAULTCONN", "true");
						editor_headendprefs.putString("PINCODE", strPincode);
						editor_headendprefs.putString("HEADENDTYPE",
								strOperatorType);
						editor_headendprefs.commit();
					}
				}

			}
			else
			{
				// No headend list at all gives the same empty set and "2646" as the loop, with
				// ISFILTER "false".
				WellaRiaConstant.ISFILTER = "false";
				SharedPreferences.Editor editor_headendprefs = context
						.getSharedPreferences("HEADEND_DETAIL", MODE_PRIVATE)
						.edit();
				editor_headendprefs.putString("HEADENDINFOID", "");
				editor_headendprefs.putString("HEADENDID", "2646");
				editor_headendprefs.putString("HEADENDNAME", "");
				editor_headendprefs.putString("OPERATORPUBLICNAME", "");
				editor_headendprefs.putString("STATEID", "");
				editor_headendprefs.putString("STATENAME", "");
				editor_headendprefs.putString("CITYID", "");
				editor_headendprefs.putString("CITYNAME", "");
				editor_headendprefs.putString("ROOMNAME", "");
				editor_headendprefs.putString("DEFAULTCONN", "");
				editor_headendprefs.putString("PINCODE", "");
				editor_headendprefs.putString("HEADENDTYPE", "");
				editor_headendprefs.commit();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// Reached after success or after any caught failure, so the screen always closes once
		// Navigate ends.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		finish();
	}

	/**
	 * Runs on the UI thread through mHandler: binds the country names to the country spinner and,
	 * in edit mode only, selects the edited country. Setting the adapter or a selection leads the
	 * spinner listener to call GetOperatorList for that country.
	 */
	protected void mUpdateResultsStates() {
		try {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			
			StatesAdapter = new ArrayAdapter<String>(OperatorEdit.this,
					android.R.layout.simple_spinner_item, listCountries);
			StatesAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sprStates.setAdapter(StatesAdapter);
			
			// Outside edit mode the spinner keeps its first country.
			if (!WellaRiaConstant.isEditOperator)
				return;
			
			try {
				// A country name not in the list gives -1, which falls back to the first entry.
				int spinnerPosition1 = listCountries
						.indexOf(selectedCountryName);
				if (spinnerPosition1 < 0)
					spinnerPosition1 = 0;
				sprStates.setSelection(spinnerPosition1);
			} catch (Exception e) {
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the UI thread after GetOperatorList has replaced the lists: binds operator names to
	 * the spinner and, in edit mode only, selects the edited operator and takes the load snapshot.
	 */
	protected void mUpdateResultsStatesOperators() {
		try {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			StateOperatorsAdapter = new ArrayAdapter<String>(
					OperatorEdit.this, android.R.layout.simple_spinner_item,
					listOperators);
			StateOperatorsAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sprStateOperators.setAdapter(StateOperatorsAdapter);
			
			if (!WellaRiaConstant.isEditOperator)
				return;
			
			try {
				// The lookup uses public names, which sit at the same indices as the displayed
				// names. Example: public names P, Q, R with strOperatorPublicNameEdit Q give index
				// 1, so the spinner and operatorSelected both become 1; a missing name gives 0.
				int spinnerPosition2 = listOperatorsPublicName
						.indexOf(strOperatorPublicNameEdit);
				if (spinnerPosition2 < 0)
					spinnerPosition2 = 0;
				sprStateOperators.setSelection(spinnerPosition2);
				operatorSelected = spinnerPosition2;
			} catch (Exception e) {
			}

			// The snapshot is taken once and isEditOperator is cleared, so later country changes
			// leave the operator spinner at its first entry and keep this snapshot for the
			// unchanged check.
			onLoadDataString = getCurrentValues();
			WellaRiaConstant.isEditOperator = false;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Set in onCreateOptionsMenu and used by onKeyUp for the menu key.
	 */
	Menu	mainMenu;
	SubMenu	subMenu;
	MenuItem subMenu1Item;


	ActionBar actionBar;
	Gson gsonUser;
	SharedPreferences UserPrefs;
	/**
	 * The fields ending in Edit hold the entry being edited, read in onCreate from the headend
	 * list at WellaRiaConstant.selectedoperator; oldDeafultValue is set only when that entry's
	 * default flag is not "false".
	 */
	String userId, strHeadendInfoIDEdit, strFilterEdit,
			selectedcountryId, strHeadendIDEdit,
			strStateIDEdit, strCityIDEdit, strOperatorPublicNameEdit, oldDeafultValue;
	/**
	 * Copy of strHeadendIDEdit that the two check methods compare with strHeadendID to decide
	 * whether to clear autoCompleteRootOBJ.
	 */
	private String oldHeadendId;
	ArrayAdapter<String> CitiesAdapter;
	ArrayAdapter<String> CityOperatorsAdapter;
	CitiesRoot citiesobj;
	StatesRoot statesobj;
	OperatorRoot operatorsobj;
	Spinner sprCities, sprCityOperators;
	protected Context context;
	/**
	 * Replaced each time a loader or save shows a new dialog; handlers and Navigate always act on
	 * the latest one.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Written by the getCountryData thread and indexed by stateSelected, which is the country
	 * spinner position.
	 */
	RegionWiseCountryRoot regionRootObj; 
	/**
	 * Written by the GetOperatorList thread and indexed by operatorSelected, the operator spinner
	 * position.
	 */
	OperatorByCountryRegionRoot operatorRegionRoot;
	UserPrefwithMultipleHeadendRoot	userPref_exists, userPref_data;
	EditText edittxtSelectCity, edittxtRoomname;
	String selectedCountryName, strStateNameEdit, strCityNameEdit,
			strRoomnameEdit, strDefaultConnEdit, strHeadendNameEdit;
	
	private CheckBox checkBoxDefault;
	Boolean isOperatorbyState = false;
	InputStreamReader inputstrmreader;
	/**
	 * Form string captured by mUpdateResultsStatesOperators, hashed against the live form to
	 * detect edits; null until the first operator load in edit mode.
	 */
	String onLoadDataString;
	ArrayAdapter<String> StateOperatorsAdapter;
	ArrayAdapter<String> StatesAdapter;
	Spinner sprStateOperators, sprStates;
	List<String> listStates = new ArrayList<String>();
	List<String> listCities = new ArrayList<String>();
	List<String> listStateOperators = new ArrayList<String>();
	List<String> listCityOperators = new ArrayList<String>();
	/**
	 * Created on the UI thread, so runnables posted to it by the loader threads update adapters on
	 * the main thread.
	 */
	final Handler mHandler = new Handler();
	SharedPreferences HeadendPrefs;
	List<String> listCountries = new ArrayList<String>();
	List<String> listOperators = new ArrayList<String>();
	/**
	 * Public names at the same indices as listOperators, used only to find the edited operator.
	 */
	List<String> listOperatorsPublicName = new ArrayList<String>();
	/**
	 * Filled from HEADEND_DETAIL in onCreate, then overwritten by the operator spinner listener
	 * and by initSave before the request is built.
	 */
	String strHeadendID, strStateID, strStateName, strCityID, strCityName,
			countryId, countryName, strRoomname, strDefaultConn, strFilter,
			strOperatorPublicName, strHeadendName;  

	int citySelected, operatorSelected, stateSelected;
	private String localContryID;
	MainResponseConstant responseobj;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.operatoradd);
		// The previous handler is saved before it is replaced, so onDestroy can put it back.
		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();

		Thread.setDefaultUncaughtExceptionHandler(handler);
		WellaRiaConstant.SelectedCityString = "";
		context = this;

		try {

			WellaRiaConstant.initActionBar(this, "Operator", actionBar);
			HeadendPrefs = getSharedPreferences("HEADEND_DETAIL",
					MODE_PRIVATE);
			UserPrefs = getSharedPreferences("PREF_DETAIL", MODE_PRIVATE);
			userId = UserPrefs.getString("USER_ID", "0");
			strFilter = UserPrefs.getString("ISFILTER", "true");
			String stringuserprefobject = UserPrefs.getString(
					"UserprefObject", "");
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					OperatorEdit.this.finish();

				}
			});

			// When a headend list has been published, the entry at
			// WellaRiaConstant.selectedoperator supplies the values being edited; a null or empty
			// room name becomes "".
			if (WellaRiaConstant.selectedOperatorHeadendListDetail != null) {
				strFilterEdit = UserPrefs.getString("ISFILTER", "true");
				selectedcountryId = WellaRiaConstant.selectedOperatorHeadendListDetail.headendinfo
						.get(WellaRiaConstant.selectedoperator).countryid;
				selectedCountryName = WellaRiaConstant.selectedOperatorHeadendListDetail.headendinfo
						.get(WellaRiaConstant.selectedoperator).countryname;
				strHeadendIDEdit = WellaRiaConstant.selectedOperatorHeadendListDetail.headendinfo
						.get(WellaRiaConstant.selectedoperator).headendid;
				strHeadendInfoIDEdit = WellaRiaConstant.selectedOperatorHeadendListDetail.headendinfo
						.get(WellaRiaConstant.selectedoperator).headendinfoid;
				strHeadendNameEdit = WellaRiaConstant.selectedOperatorHeadendListDetail.headendinfo
						.get(WellaRiaConstant.selectedoperator).headendname;
				strOperatorPublicNameEdit = WellaRiaConstant.selectedOperatorHeadendListDetail.headendinfo
						.get(WellaRiaConstant.selectedoperator).operatorpublicname;

				if (WellaRiaConstant.selectedOperatorHeadendListDetail.headendinfo
						.get(WellaRiaConstant.selectedoperator).roomname != null
						&& !WellaRiaConstant.selectedOperatorHeadendListDetail.headendinfo
								.get(WellaRiaConstant.selectedoperator).roomname
								.equalsIgnoreCase("")) {
					strRoomnameEdit = WellaRiaConstant.selectedOperatorHeadendListDetail.headendinfo
							.get(WellaRiaConstant.selectedoperator).roomname;
				} else {
					strRoomnameEdit = "";
				}
				strDefaultConnEdit = WellaRiaConstant.selectedOperatorHeadendListDetail.headendinfo
						.get(WellaRiaConstant.selectedoperator).defaultconnection;

			} else {
				userPref_exists = null;
			}
			checkBoxDefault = (CheckBox) findViewById(R.id.checkBoxDefault);
			// Only "false", ignoring case, leaves the box unchecked; any other value checks it and
			// is kept as oldDeafultValue, so "TRUE" gives a checked box and an old value of
			// "TRUE".
			if (strDefaultConnEdit.equalsIgnoreCase("false")) {
				checkBoxDefault.setChecked(false);
			} else {
				checkBoxDefault.setChecked(true);
				oldDeafultValue = strDefaultConnEdit;
			}
			sprStates = (Spinner) findViewById(R.id.spinnerStates);
			sprStateOperators = (Spinner) findViewById(R.id.spinnerStateOperators);
			edittxtRoomname = (EditText) findViewById(R.id.edittxtRoomname);

			// These come from the stored default connection, not from the edited entry; initSave
			// overwrites those it sends.
			strHeadendID = HeadendPrefs.getString("HEADENDID", "0");
			strHeadendName = HeadendPrefs.getString("HEADENDNAME", "");
			strOperatorPublicName = HeadendPrefs.getString("OPERATORPUBLICNAME", "");
			strCityID = HeadendPrefs.getString("CITYID", "0");
			strCityName = HeadendPrefs.getString("CITYNAME", "");
			strStateID = HeadendPrefs.getString("STATEID", "0");
			strStateName = HeadendPrefs.getString("STATENAME", "");
			strRoomname = HeadendPrefs.getString("ROOMNAME", "");
			strDefaultConn = HeadendPrefs.getString("DEFAULTCONN", "false");
			// The room field shows the edited entry's room name, not the ROOMNAME kept in
			// HEADEND_DETAIL.
			edittxtRoomname.setText(strRoomnameEdit);

			// The loader only posts its spinner update to the main thread, and that cannot run
			// until onCreate returns, so the listeners attached below are already in place when
			// the spinners first fire.
			getCountryData();
			

			sprStates.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					// Every country pick reloads the operator list for that country, provided its
					// CountryId is not null.
					stateSelected = position;

					if (regionRootObj.regionwisecountrylist.countrylist
							.get(stateSelected).CountryId != null)
						GetOperatorList((regionRootObj.regionwisecountrylist.countrylist
								.get(stateSelected).CountryId));
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}
			});
			

			sprStateOperators
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							// strHeadendID follows the operator pick at once, which is the value
							// the check methods compare with oldHeadendId.
							operatorSelected = position;
							strHeadendID = operatorRegionRoot.operatorlistbyregioncountryid.operatorlist.get(operatorSelected).operatorid;
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {

						}
					});
			oldHeadendId = strHeadendIDEdit;

		} catch (Exception e) {
			e.printStackTrace();
			// Any setup failure shows the "Updation fail" dialog through code 404.
			Message messageelogindetails = new Message();
			messageelogindetails.what = 404;
			messageHandler.sendMessage(messageelogindetails);
		}
	}

	/**
	 * Shows a cancelable loading dialog whose cancel closes the screen, then fetches the country
	 * list for region 8 on a worker thread and posts mUpdateResultsStates.
	 */
	public void getCountryData() {
		progressDialog = ProgressDialog.show(OperatorEdit.this, "", "Loading......");
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				OperatorEdit.this.finish();

			}
		});
		new Thread() {

			public void run() {
				try {

					String url = getResources().getString(R.string.RegionWiseCountrylist) + "&regionid=8"; 
					String regionwisecountryResponse = WellaRiaConstant.getStream(url, context, WellaRiaConstant.NoCache);
					gsonUser = new Gson();
					regionRootObj = gsonUser.fromJson(regionwisecountryResponse.toString(), RegionWiseCountryRoot.class);
					// A reply without regionwisecountrylist sends 404; a failed fetch or parse
					// sends 400.
					if (regionRootObj.regionwisecountrylist != null) {
						if (listCountries != null)
							listCountries.clear();

						for (int k = 0; k < regionRootObj.regionwisecountrylist.countrylist
								.size(); k++) {
							// listCountries is filled on the worker thread, before the adapter
							// that uses it is built in the posted update.
							listCountries
									.add(regionRootObj.regionwisecountrylist.countrylist
											.get(k).CountryName);
						}

						mHandler.post(new Runnable() {
							public void run() {
								mUpdateResultsStates();

							}
						});
					} else {
						Message messageCitiesFaital = new Message();
						messageCitiesFaital.what = 404;
						messageHandler.sendMessage(messageCitiesFaital);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
					Message messageCitiesFaital = new Message();
					messageCitiesFaital.what = 400;
					messageHandler.sendMessage(messageCitiesFaital);
				}

			}
		}.start();

	}

	/**
	 * The id is kept in localContryID for the worker thread; each call starts its own fetch, and
	 * the result that arrives last sets the operator lists.
	 */
	public void GetOperatorList(String localCountryID) {
		this.localContryID = localCountryID;
		progressDialog = ProgressDialog.show(OperatorEdit.this, "", "Loading......");
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				OperatorEdit.this.finish();

			}
		});
		new Thread() {

			public void run() {
				try {

					String url = getResources().getString(R.string.OperatorbyCountryRegion) + "&regionid=8&countryid=" + localContryID;
					String regioncountryoperatorResponse = WellaRiaConstant.getStream(url, context, WellaRiaConstant.NoCache);
					gsonUser = new Gson();
					operatorRegionRoot = gsonUser.fromJson(regioncountryoperatorResponse.toString(),
							OperatorByCountryRegionRoot.class);

					// A reply without operatorlistbyregioncountryid sends 404; a failed fetch or
					// parse sends 400.
					if (operatorRegionRoot.operatorlistbyregioncountryid != null) {
						// New lists are built off the main thread and copied into the bound lists
						// only inside the posted runnable, so the lists that back the adapter
						// change on the UI thread alone.
						final List<String> newOperators = new ArrayList<String>();
						final List<String> newOperatorsPublicName = new ArrayList<String>();

						for (int j = 0; j < operatorRegionRoot.operatorlistbyregioncountryid.operatorlist
								.size(); j++) {
							newOperators
									.add(operatorRegionRoot.operatorlistbyregioncountryid.operatorlist
											.get(j).operatorname);
							newOperatorsPublicName.add(operatorRegionRoot.operatorlistbyregioncountryid.operatorlist
									.get(j).publicname);
						}

						mHandler.post(new Runnable() {
							public void run() {
								if (listOperators != null)
									listOperators.clear();
								if (listOperatorsPublicName != null)
									listOperatorsPublicName.clear();
								listOperators.addAll(newOperators);
								listOperatorsPublicName.addAll(newOperatorsPublicName);
								mUpdateResultsStatesOperators();

							}
						});

					} else {
						Message messageCitiesFaital = new Message();
						messageCitiesFaital.what = 404;
						messageHandler.sendMessage(messageCitiesFaital);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Message messageCitiesFaital = new Message();
					messageCitiesFaital.what = 400;
					messageHandler.sendMessage(messageCitiesFaital);
				}

			}
		}.start();

	}
}
