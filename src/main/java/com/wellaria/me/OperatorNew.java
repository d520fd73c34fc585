/*
 * Lets the user choose a country and then an operator from two spinners, and either save that
 * choice with a room name and filter flag to the server or skip with a fixed headend id. onCreate
 * reads the stored headend preferences and calls getCountryData, whose worker thread fills the
 * country spinner. Selecting a country calls GetOperatorList, which refills the operator spinner.
 * Save and skip each send one request on a worker thread and report to messageHandler with codes
 * 200, 201, 404 or 400. Both success codes lead to Navigate, which stores the user's preferences
 * and headend in shared preferences and opens Homepage. The single progressDialog field is
 * replaced by each step and dismissed by whichever handler finishes.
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

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class OperatorNew extends MySherlockActivity {

	/**
	 * Holds the default handler that was in place before onCreate installed handler, so onDestroy
	 * can put it back.
	 */
	public Thread.UncaughtExceptionHandler androidDefaultUEH;
	SharedPreferences HeadendPrefs, UserPrefs;
	Gson gsonUser;
	CitiesRoot citiesobj;
	StatesRoot statesobj;
	protected Context context;
	UserPrefwithMultipleHeadendRoot userPref_data;
	ArrayAdapter<String> CitiesAdapter, StatesAdapter, StateOperatorsAdapter, CityOperatorsAdapter;
	private ProgressDialog progressDialog;
	OperatorRoot operatorsobj;
	Spinner sprStates, sprStateOperators;
	EditText edittxtRoomname;
	/**
	 * strHeadendID starts from HEADEND_DETAIL, is overwritten by initSave (selected operator) or
	 * by the 201 branch, and is what Navigate sends.
	 */
	String strHeadendID, userId, strHeadendName, strOperatorPublicName;
	String strStateID, strStateName, strCityID, strCityName, strDefaultConn, strRoomname;
	private CheckBox checkBoxFilter;
	Menu mainMenu;
	MainResponseConstant responseobj;
	SubMenu subMenu;
	MenuItem subMenu1Item;
	ActionBar actionBar;
	InputStreamReader inputstrmreader;
	/**
	 * Built when the activity is constructed on the main thread, so runnables posted to it run on
	 * the UI thread.
	 */
	final Handler mHandler = new Handler();
	/**
	 * Backs the country adapter; its order matches regionRootObj's countrylist, which lets a
	 * spinner position index that list directly.
	 */
	List<String> listCountries = new ArrayList<String>();
	RegionWiseCountryRoot regionRootObj;
	OperatorByCountryRegionRoot operatorRegionRoot;
	/**
	 * The same list object stays bound to the operator adapter; it is only cleared and refilled on
	 * the UI thread.
	 */
	List<String> listOperators = new ArrayList<String>();
	/**
	 * Spinner positions, used as indexes into the country list and the operator list of the latest
	 * responses.
	 */
	int stateSelected, operatorSelected, citySelected;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// 6 combines the well-known ifRoom (2) and withText (4) show-as-action flags.
		menu.add(0, WellaRiaConstant.ACTION_SAVE, 100, "Save").setIcon(R.drawable.ic_action_save).setShowAsAction(6);
		menu.add(0, WellaRiaConstant.ACTION_SKIP, 100, "Skip").setShowAsAction(6);
		// Kept so onKeyUp can trigger the ACTION_MORE item when the hardware menu key is pressed.
		this.mainMenu = menu;
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == WellaRiaConstant.ACTION_SAVE) {
			initSave();
			return true;
		} else if (item.getItemId() == WellaRiaConstant.ACTION_SKIP) {
			initSkip();
			return true;
		} else {
			// Any other item is handled by the shared action-bar helper, whose boolean becomes the
			// result.
			return WellaRiaConstant
					.actionbarItemEvents(item, OperatorNew.this, userId);
		}

	}

	/**
	 * The back key sends a skip request instead of leaving, so the screen closes only through
	 * Navigate or a cancelled loading dialog. Other keys return false and keep their default
	 * handling.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			this.mainMenu.performIdentifierAction(WellaRiaConstant.ACTION_MORE, 0);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			initSkip();
			return true;
		}
		return false;
	}

	/**
	 * Shows a dialog, then on a worker thread builds the save URL from the selected operator and
	 * country, sends it, and reports the outcome to messageHandler.
	 */
	public void initSave() {
		progressDialog = ProgressDialog.show(OperatorNew.this, "", "Saving......");
		Thread NotifyThread = new Thread() {
			private String countryName;
			private String countryId;

			public void run() {
				try {
					// If no operator list has loaded or the position is out of range, this throws,
					// the catch below posts 400, and the network-error dialog appears.
					strHeadendID = operatorRegionRoot.operatorlistbyregioncountryid.operatorlist.get(operatorSelected).operatorid;
					// State and city are not chosen on this screen, so they go out as "0" and
					// empty, replacing the values read in onCreate.
					strStateID = "0";
					strStateName = "";
					strCityID = "0";
					strCityName = "";
					countryId = regionRootObj.regionwisecountrylist.countrylist.get(stateSelected).CountryId;
					countryName = regionRootObj.regionwisecountrylist.countrylist.get(stateSelected).CountryName;
					
					// An empty room name becomes an empty parameter. Otherwise it is URL-encoded
					// as UTF-8, e.g. "Living Room" becomes "Living+Room".
					if (edittxtRoomname.length() > 0) {
						strRoomname = URLEncoder.encode(edittxtRoomname.getText()
								.toString(), "UTF-8");
					} else {
						strRoomname = "";
					}
					// replaceAll reads its second argument as a replacement pattern, so a '$' or
					// '\' in a value would be treated specially. The URL-encoded room name cannot
					// contain either character.
					String strUrl = getResources()
							.getString(
									R.string.AddUpdateDeleteHeadendWithDeviceNotification)
							.replaceAll("<USERID>", userId)
							// replace userid
							.replaceAll("<HEADENDID>", strHeadendID)
							// replace headend id
							.replaceAll("<HEADENDINFOID>", "0")
							.replaceAll("<ROOMNAME>", strRoomname)
							.replaceAll("<STATEID>", strStateID)
							.replaceAll("<STATENAME>", strStateName)
							.replaceAll("<CITYID>", strCityID)
							.replaceAll("<CITYNAME>", strCityName)
							.replaceAll("<ISDEFAULT>", "true")
							.replaceAll("<ISFILTER>",
									"" + checkBoxFilter.isChecked());
					// The country is appended after the template; only the country name is
					// URL-encoded.
					strUrl=strUrl+"&transtype=save&countryid=" +countryId+"&countryname=" + URLEncoder.encode(countryName, "utf-8");
					
					String slreturn = WellaRiaConstant.getStream(strUrl,
							context, WellaRiaConstant.NoCache);
					gsonUser = new Gson();
					responseobj = gsonUser.fromJson(slreturn,
							MainResponseConstant.class);

					// Success is detected only by the substring "successfully " with its trailing
					// space. Any other message posts 404. A null response or message throws and
					// posts 400.
					if (responseobj.response.message.contains("successfully ")) {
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
		};
		NotifyThread.start();
	}

	/**
	 * Sends a skip request for the fixed headend id 2646 with the template's other parameters
	 * removed. Success posts 201, which navigates without a confirmation dialog.
	 */
	public void initSkip() {
		progressDialog = ProgressDialog.show(OperatorNew.this, "", "Saving......");
		Thread NotifyThread = new Thread() {
			public void run() {
				try {
					String strUrl = getResources()
							.getString(
									R.string.AddUpdateDeleteHeadendWithDeviceNotification)
							.replaceAll("<USERID>", userId)
							// replace userid
							.replaceAll("<HEADENDID>", "2646")
							// replace headend id
							.replaceAll("headendinfoid=", "")
							.replaceAll("&roomname=", "")
							.replaceAll("&stateid=", "")
							.replaceAll("&statename=", "")
							.replaceAll("&cityid=", "")
							.replaceAll("&cityname=", "")
							.replaceAll("&isdefault=", "")
							.replaceAll("&isheadendfilter=", "")
							.replaceAll("<HEADENDINFOID>", "")
							.replaceAll("<ROOMNAME>", "")
							.replaceAll("<STATEID>", "")
							.replaceAll("<STATENAME>", "")
							.replaceAll("<CITYID>", "")
							.replaceAll("<CITYNAME>", "")
							.replaceAll("<ISDEFAULT>", "")
							.replaceAll("<ISFILTER>", "");
					// The transtype is appended last, after every placeholder is gone.
					strUrl = strUrl + "&transtype=skip";
					String slreturn = WellaRiaConstant.getStream(strUrl,
							context, WellaRiaConstant.NoCache);
					gsonUser = new Gson();
					responseobj = gsonUser.fromJson(slreturn,
							MainResponseConstant.class);

					if (responseobj.response.message.contains("successfully ")) {
						Message message = new Message();
						message.what = 201;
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
		};
		NotifyThread.start();
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	public void onStop() {
		super.onStop();

	}

	@Override
	protected void onDestroy() {
		// Restores the earlier handler only if ours is still installed, so a handler set later by
		// other code is left alone.
		if (Thread.getDefaultUncaughtExceptionHandler() == handler) {
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Same path as the back key in onKeyUp: leaving the screen records a skip on the server
		// first.
		initSkip();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		userId = WellaRiaConstant.USERId;

		// The menu is rebuilt through onCreateOptionsMenu, which reassigns mainMenu. userId is
		// taken from WellaRiaConstant.USERId, replacing the value onCreate read from
		// PREF_DETAIL.
		invalidateOptionsMenu();
		userId = WellaRiaConstant.USERId;

	}

	/**
	 * Fetches the user's preferences for strHeadendID on a worker thread, then parses and stores
	 * them on the UI thread and opens Homepage. A new dialog is shown only if the current one was
	 * already dismissed.
	 */
	public void Navigate() {
		if (!progressDialog.isShowing()) {
			progressDialog = ProgressDialog.show(OperatorNew.this, "", "Saving......");
		}
		new Thread(new Runnable() {
			@Override
			public void run() {

				// The headend id goes into the "replaceHeadEndId" placeholder. The user id comes
				// from WellaRiaConstant.USERId, not the userId field.
				String strUrl = getResources()
						.getString(R.string.getUserPrefwithMultipleHeadend)
						.replaceAll("replaceHeadEndId", strHeadendID)
						.replaceAll("<USERID>", WellaRiaConstant.USERId);

				String fetchedData;
				try {

					fetchedData = WellaRiaConstant.getStream(strUrl,
							context, WellaRiaConstant.NoCache);
				} catch (IOException e) {
					e.printStackTrace();
					// A failed fetch leaves an empty string. Gson turns that into a null object,
					// so the later reads throw and no preferences are written.
					fetchedData = "";
				}
				final String finalData = fetchedData;

				// Parsing and the preference writes run on the UI thread; the catch at the end
				// only logs, so Homepage opens in every case.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {

							Gson gson = new Gson();
							userPref_data = gson.fromJson(finalData,
									UserPrefwithMultipleHeadendRoot.class);
							String userName = "", mobileno = "";

							try {
								byte[] decodedBytes = Base64
										.decode(userPref_data.userpreferenceforappwithmultipleheadend.user.name);
								userName = new String(decodedBytes);

							}
							catch (Exception e) {
								e.printStackTrace();
								
							}

							try {
								mobileno = userPref_data.userpreferenceforappwithmultipleheadend.user.mobile;
								System.out.println("mobileno=" + mobileno);
								if (!mobileno.equals(null)) {
									byte[] decodedBytes = Base64
											.decode(mobileno);
									mobileno = new String(decodedBytes);
								}
							}

							catch (Exception e) {
								e.printStackTrace();
							}

							String emailId = null;

							// A null email throws at equals and the catch stores an empty string.
							// A non-null value is Base64-decoded, and a failed decode also leaves
							// it empty.
							try {
								emailId = userPref_data.userpreferenceforappwithmultipleheadend.user.email;
								System.out.println("emailid=" + emailId);
								if (!emailId.equals(null)) {
									byte[] decodedBytes = Base64
											.decode(emailId);
									emailId = new String(decodedBytes);
								}
							}

							catch (Exception e) {
								emailId = "";
								e.printStackTrace();
								
							}

							System.out.println("emailId====" + emailId);

							String languagename = "";

							try {
								// A null or empty language name leaves languagename as "". The
								// null case reaches that result through the caught exception.
								if (!userPref_data.userpreferenceforappwithmultipleheadend.user.languagename
										.equals(null)
										&& !userPref_data.userpreferenceforappwithmultipleheadend.user.languagename
												.equals("")) {
									languagename = userPref_data.userpreferenceforappwithmultipleheadend.user.languagename;
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

							String hybridgenre = "";

							try {
								if (!userPref_data.userpreferenceforappwithmultipleheadend.user.hybridgenre
										.equals(null)
										&& !userPref_data.userpreferenceforappwithmultipleheadend.user.hybridgenre
												.equals("")) {
									hybridgenre = userPref_data.userpreferenceforappwithmultipleheadend.user.hybridgenre;
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

							// These reads are outside any inner try. A missing user object throws
							// here, jumps to the outer catch and skips every preference write.
							final String repeatmode = userPref_data.userpreferenceforappwithmultipleheadend.user.reminderrepeatoption;

							final String priortime = WellaRiaConstant
									.getPriortime(userPref_data.userpreferenceforappwithmultipleheadend.user.priortimeforreminder);
							final String email_reminder = userPref_data.userpreferenceforappwithmultipleheadend.user.isemailreminder;
							final String phone_reminder = userPref_data.userpreferenceforappwithmultipleheadend.user.isphonereminder;
							final String sms_reminder = userPref_data.userpreferenceforappwithmultipleheadend.user.issmsreminder;
							final String push_reminder = userPref_data.userpreferenceforappwithmultipleheadend.user.ispushnotification;
							String isFilter = userPref_data.userpreferenceforappwithmultipleheadend.user.headendfilterenabled;
							String defaultOperatorId = "";
							// A failure here posts 400 to messageHandler but does not stop the
							// rest of this method.
							try {

								defaultOperatorId = userPref_data.userpreferenceforappwithmultipleheadend.user.operatorid;

							} catch (Exception e) {
								e.printStackTrace();

								Message message = new Message();
								message.what = 400;
								messageHandler.sendMessage(message);
							}

							// The whole parsed response is re-serialised and stored under
							// UserprefObject in PREF_DETAIL.
							String loginResult = new Gson().toJson(userPref_data);
							SharedPreferences.Editor prefsEditor = OperatorNew.this
									.getSharedPreferences("PREF_DETAIL",
											MODE_PRIVATE).edit();
							prefsEditor.putString("UserprefObject",
									loginResult);
							// MOBILE_NO and NAME are stored as received, not as the decoded values
							// computed above.
							prefsEditor.putString("MOBILE_NO", userPref_data.userpreferenceforappwithmultipleheadend.user.mobile);
							prefsEditor.putString("PRIOR_TIME", priortime);
							prefsEditor.putString("REPEAT_MODE", repeatmode);
							prefsEditor.putString("EMAIL_REMIND",
									email_reminder);
							prefsEditor.putString("PHONE_REMIND",
									phone_reminder);
							prefsEditor.putString("SMS_REMIND", sms_reminder);
							prefsEditor.putString("PUSH_REMIND", push_reminder);
							prefsEditor.putString("EMAIL_ID", emailId);
							prefsEditor.putString("NAME", userPref_data.userpreferenceforappwithmultipleheadend.user.name);
							prefsEditor.putString("USER_ID",
									userPref_data.userpreferenceforappwithmultipleheadend.user.userid);
							prefsEditor.putString("LANGUAGE", languagename);
							prefsEditor.putString("GENRE", hybridgenre);
							prefsEditor.putString("ISFILTER", isFilter);
							prefsEditor.putString("APPAPPROVEDOPERATOR", userPref_data.userpreferenceforappwithmultipleheadend.user.appapprovedoperator);
							// commit writes synchronously on the UI thread, before ISFILTER and
							// the headend preferences are set.
							prefsEditor.commit();

							// A null headendfilterenabled throws here, after PREF_DETAIL is
							// committed, so HEADEND_DETAIL is left unchanged.
							WellaRiaConstant.ISFILTER = isFilter.toLowerCase();

							if (userPref_data != null
									&& userPref_data.userpreferenceforappwithmultipleheadend.headendlist != null
									&& userPref_data.userpreferenceforappwithmultipleheadend.headendlist.headendinfo != null
									&& userPref_data.userpreferenceforappwithmultipleheadend.headendlist.headendinfo
											.size() > 0) {

								List<Headendinfo> headendInfolist = userPref_data.userpreferenceforappwithmultipleheadend.headendlist.headendinfo;
								Headendinfo headendInfo = null;
								// the last default connection seen so far is written for every entry
								for (Headendinfo headends : headendInfolist) {

									// A null defaultconnection throws and ends the loop through
									// the outer catch.
									if (headends.defaultconnection
											.toLowerCase().equalsIgnoreCase(
													"true")) {
										headendInfo = headends;
									}

									// Example: entries A(false), B(true), C(false). After A, the
									// fallback set with headend 2646 is written; after B and again
									// after C, B's values are written. HEADEND_DETAIL ends up
									// holding B. With no "true" entry, the fallback remains.
									if (headendInfo == null) {

										WellaRiaConstant.ISFILTER = "false";
										String headendinfoid = "";
										String headendid = "2646";
										String headendname = "";
										String operatorpublicname = "";
										String stateid = "";
										String statename = "";
										String cityid = "";
										String cityname = "";
										String roomname = "";
										String pincode = "";
										String headendtype = "";
										
										SharedPreferences.Editor headendpref = context
												.getSharedPreferences(
														"HEADEND_DETAIL",
														Context.MODE_PRIVATE)
												.edit();
										headendpref.putString(
												"HEADENDINFOID", headendinfoid);
										headendpref.putString("HEADENDID",
												headendid);
										headendpref.putString("HEADENDNAME",
												headendname);
										headendpref.putString(
												"OPERATORPUBLICNAME",
												operatorpublicname);
										headendpref
												.putString("STATEID", stateid);
										headendpref.putString("STATENAME",
												statename);
										headendpref.putString("CITYID", cityid);
										headendpref.putString("CITYNAME",
												cityname);
										headendpref.putString("ROOMNAME",
												roomname);
										headendpref.putString("DEFAULTCONN",
												"");
										headendpref.putString("PINCODE",
												pincode);
										headendpref.putString("HEADENDTYPE",
												headendtype);
										headendpref.commit();
									} else {

										// Whenever a default connection exists, ISFILTER is forced
										// to "true", overriding the value taken from the user
										// preferences.
										WellaRiaConstant.ISFILTER = "true";
										String headendinfoid = headendInfo.headendinfoid;
										String headendid = headendInfo.headendid;
										String headendname = headendInfo.headendname;
										String operatorpublicname = headendInfo.operatorpublicname;
										String stateid = headendInfo.stateid;
										String statename = headendInfo.statename;
										String cityid = headendInfo.cityid;
										String cityname = headendInfo.cityname;
										String roomname = headendInfo.roomname;
										String pincode = headendInfo.pincode;
										String headendtype = headendInfo.headendtype;

										SharedPreferences.Editor headendpref = context
												.getSharedPreferences(
														"HEADEND_DETAIL",
														Context.MODE_PRIVATE)
												.edit();
										headendpref.putString(
												"HEADENDINFOID", headendinfoid);
										headendpref.putString("HEADENDID",
												headendid);
										headendpref.putString("HEADENDNAME",
												headendname);
										headendpref.putString(
												"OPERATORPUBLICNAME",
												operatorpublicname);
										headendpref
												.putString("STATEID", stateid);
										headendpref.putString("STATENAME",
												statename);
										headendpref.putString("CITYID", cityid);
										headendpref.putString("CITYNAME",
												cityname);
										headendpref.putString("ROOMNAME",
												roomname);
										headendpref.putString("DEFAULTCONN",
												"true");
										headendpref.putString("PINCODE",
												pincode);
										headendpref.putString("HEADENDTYPE",
												headendtype);
										headendpref.commit();

									}
								}

							} else {
								// A missing or empty headend list stores the same fallback values
								// as an entry list with no default connection.
								WellaRiaConstant.ISFILTER = "false";
								String headendinfoid = "";
								String headendid = "2646";
								String headendname = "";
								String operatorpublicname = "";
								String stateid = "";
								String statename = "";
								String cityid = "";
								String cityname = "";
								String roomname = "";
								String pincode = "";
								String headendtype = "";

								SharedPreferences.Editor headendpref = context
										.getSharedPreferences("HEADEND_DETAIL",
												Context.MODE_PRIVATE).edit();
								headendpref.putString("HEADENDINFOID",
										headendinfoid);
								headendpref.putString("HEADENDID", headendid);
								headendpref
										.putString("HEADENDNAME", headendname);
								headendpref.putString("OPERATORPUBLICNAME",
										operatorpublicname);
								headendpref.putString("STATEID", stateid);
								headendpref.putString("STATENAME", statename);
								headendpref.putString("CITYID", cityid);
								headendpref.putString("CITYNAME", cityname);
								headendpref.putString("ROOMNAME", roomname);
								headendpref.putString("DEFAULTCONN", "");
								headendpref.putString("PINCODE", pincode);
								headendpref.putString("HEADENDTYPE",
										headendtype);
								headendpref.commit();
							}

						}

						catch (Exception e) {
							e.printStackTrace();

						}

						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}

						Intent i = new Intent(OperatorNew.this, Homepage.class);
						// CLEAR_TOP removes any activities above an existing Homepage in the task,
						// and finish removes this screen as well.
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						finish();

					}
				});
			
			}
		}).start();
	}

	/**
	 * Created on the main thread, so handleMessage runs on the UI thread. 200 means save
	 * succeeded, 201 skip succeeded, 404 the server rejected the request or returned no list, and
	 * 400 an exception was caught.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 200) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// Navigate runs only after the user presses Ok on the success dialog.
				new AlertDialog.Builder(OperatorNew.this)
						.setTitle("Setting")
						.setMessage("Successfully Updated")

						.setNeutralButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

										Navigate();
									}
								}).show();
			}
			if (msg.what == 201) {
				if (progressDialog.isShowing()) {

					progressDialog.dismiss();
				}
				// Uses the same fixed id that initSkip sent, so Navigate fetches preferences for
				// that headend.
				strHeadendID = "2646";
				Navigate();

			}
			if (msg.what == 404) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				new AlertDialog.Builder(OperatorNew.this)
						.setTitle("Updation fail")
						.setMessage("Please try Again  !")

						.setNeutralButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										SharedPreferences.Editor prefsEditor = getSharedPreferences(
												"PREF_DETAIL", Context.MODE_PRIVATE)
												.edit();
										prefsEditor.commit();

									}
								}).show();

			}

			else if (msg.what == 400) {

				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				AlertDialog alert = new AlertDialog.Builder(OperatorNew.this)
						.setTitle("Attention")
						.setMessage(
								"A Network error has occured. Please try after some time!")
						.setNeutralButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {

									}
								}).show();
				// The key listener consumes every key, so the back key cannot close this dialog;
				// only the Ok button does.
				alert.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						return true;
					}
				});
			}

		}
	};
	
	/**
	 * Runs on the UI thread after the countries load. Binding a non-empty adapter gives the
	 * spinner a selection at position 0, which fires onItemSelected and loads that country's
	 * operators.
	 */
	protected void mUpdateResultsStates() {
		
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		StatesAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, listCountries);
		StatesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sprStates.setAdapter(StatesAdapter);
		
	}
	
	/**
	 * Builds a new adapter over the refilled listOperators each time, then dismisses the loading
	 * dialog.
	 */
	protected void mUpdateResultsStatesOperators() {
		
		StateOperatorsAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, listOperators);
		StateOperatorsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sprStateOperators.setAdapter(StateOperatorsAdapter);
		
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The replacement handler is process-wide until this activity is destroyed. The previous
		// handler is kept in androidDefaultUEH and restored then.
		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(handler);
		WellaRiaConstant.SelectedCityString = "";
		setContentView(R.layout.operatoronce);
		context = this;
		WellaRiaConstant.initActionBar(this, "Operator",actionBar);
		HeadendPrefs = this.getSharedPreferences("HEADEND_DETAIL",
				Context.MODE_PRIVATE);
		UserPrefs = this.getSharedPreferences("PREF_DETAIL",
				Context.MODE_PRIVATE);
		// Falls back to "0" when no user is stored. onResume then replaces it with
		// WellaRiaConstant.USERId.
		userId = UserPrefs.getString("USER_ID", "0");
		checkBoxFilter = (CheckBox) findViewById(R.id.checkBoxFilter);
		sprStates = (Spinner) findViewById(R.id.spinnerStates);
		sprStateOperators = (Spinner) findViewById(R.id.spinnerStateOperators);
		edittxtRoomname = (EditText) findViewById(R.id.edittxtRoomname);

		Log.i("Test", "");
		// When nothing is stored, the headend defaults to 2646, the same fixed id used by the skip
		// path.
		strHeadendID = HeadendPrefs.getString("HEADENDID", "2646");
		strHeadendName = HeadendPrefs.getString("HEADENDNAME", "");
		strOperatorPublicName = HeadendPrefs.getString("OPERATORPUBLICNAME", "");
		strCityID = HeadendPrefs.getString("CITYID", "0");
		strCityName = HeadendPrefs.getString("CITYNAME", "");
		strStateID = HeadendPrefs.getString("STATEID", "0");
		strStateName = HeadendPrefs.getString("STATENAME", "");
		strRoomname = HeadendPrefs.getString("ROOMNAME", "");
		strDefaultConn = HeadendPrefs.getString("DEFAULTCONN", "false");
		
		// The operator spinner stays empty until a country is selected, which the country
		// spinner's first selection triggers.
		getCountryData();
		
		sprStates
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				stateSelected = position;
				// Works because listCountries was built in countrylist order. A selection before
				// regionRootObj has loaded would throw here.
				GetOperatorList(regionRootObj.regionwisecountrylist.countrylist.get(stateSelected).CountryId);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		sprStateOperators
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Read later by initSave as an index into the operator list of the most recent
				// GetOperatorList response.
				operatorSelected = position;

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});

		
		
	}
	
	/**
	 * Cancelling the loading dialog finishes the activity. The worker thread fetches the country
	 * list, fills listCountries and posts the adapter update to the UI thread.
	 */
	public void getCountryData() {
		progressDialog = ProgressDialog.show(this, "", "Loading......");
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}

		});
		Thread NotifyThread = new Thread() {
			public void run() {
				try {
					String strUrl = getResources()
							.getString(R.string.RegionWiseCountrylist)
							+ "&regionid=8";

					String slreturn = WellaRiaConstant.getStream(strUrl,
							context, WellaRiaConstant.NoCache);
					gsonUser = new Gson();
					regionRootObj = gsonUser.fromJson(slreturn,
							RegionWiseCountryRoot.class);
					// A response without the country list posts 404. An empty or unparsable
					// response makes regionRootObj null, throws, and posts 400.
					if (regionRootObj.regionwisecountrylist != null) {

						// listCountries is never cleared; onCreate calls this method once, and any
						// further call would append duplicate names.
						for (int i = 0; i < regionRootObj.regionwisecountrylist.countrylist
								.size(); i++) {
							listCountries
									.add(regionRootObj.regionwisecountrylist.countrylist.get(i).CountryName);

						}
						mHandler.post(new Runnable() {

							@Override
							public void run() {

								mUpdateResultsStates();
							}
						});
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
		};
		NotifyThread.start();
	}
	
	/**
	 * Each call shows a new cancelable loading dialog and fetches the operators for one country
	 * id; cancelling it finishes the activity.
	 */
	public void GetOperatorList(final String strCountryId) {
		progressDialog = ProgressDialog.show(this, "", "Loading......");
		progressDialog.setCancelable(true);

		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}

		});
		Thread NotifyThread = new Thread() {
			public void run() {
				try {
					String strUrl = getResources()
							.getString(R.string.OperatorbyCountryRegion)
							+ "&regionid=8&countryid=" + strCountryId;
					String slreturn = WellaRiaConstant.getStream(strUrl,
							context, WellaRiaConstant.NoCache);

					gsonUser = new Gson();
					operatorRegionRoot = gsonUser.fromJson(slreturn,
							OperatorByCountryRegionRoot.class);
					if (operatorRegionRoot.operatorlistbyregioncountryid != null) {
						// Names are collected in a local list off the UI thread and swapped into
						// listOperators only inside the posted runnable, so the adapter's backing
						// list changes only on the main thread.
						final List<String> newOperators = new ArrayList<String>();
						for (int i = 0; i < operatorRegionRoot.operatorlistbyregioncountryid.operatorlist
								.size(); i++) {
							newOperators.add(operatorRegionRoot.operatorlistbyregioncountryid.operatorlist.get(i).operatorname);
						}				
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (listOperators != null) {
									listOperators.clear();
								}
								listOperators.addAll(newOperators);
								mUpdateResultsStatesOperators();

							}
						});
											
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
		};
		NotifyThread.start();
	}
	
	/**
	 * Installed as the process default while this activity lives, so an uncaught exception on any
	 * thread logs the error, starts Homepage, finishes this screen and then kills the process.
	 */
	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
		@Override
		public void uncaughtException(Thread thread, Throwable ex) {

			Log.e("TestApplication", "Uncaught exception is: ", ex);
			Intent intent = new Intent(OperatorNew.this, Homepage.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent);
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	};
	
}
