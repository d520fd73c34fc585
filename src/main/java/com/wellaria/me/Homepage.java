/*
 * Serves as the app's dashboard. onCreate binds the tile images and reads the saved user id from
 * the USER_DETAIL preferences. For a signed-in user it registers for push and, when no approval
 * flag is saved, fetches the profile into the PREF_DETAIL and HEADEND_DETAIL preferences. A user
 * counts as signed in when the stored id is neither empty nor "0"; that test gates push
 * registration, the menu variant, several tiles and search autocomplete. onClick routes tile taps
 * to other screens, mostly after a connectivity check, and passes selections through static fields
 * of WellaRiaConstant. Search suggestions are fetched on a worker thread, cached process-wide and
 * rendered on the UI thread through mHandler, and a launching notification is forwarded to a
 * detail screen.
 */
package com.wellaria.me;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.example.testnotificationhubs.MyHandler;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;
import com.microsoft.windowsazure.messaging.NotificationHub;
import com.microsoft.windowsazure.messaging.Registration;
import com.microsoft.windowsazure.notifications.NotificationsManager;
import com.whatson.myactivity.MySherlockActivity;
import com.wellaria.adapterlist.SimpleAdapterNew;
import com.wellaria.constant.Base64;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.AutocompleteNamesRootObject;
import com.wellaria.gson.UserPrefwithMultipleHeadendRoot;
import com.wellaria.helper.ToastHelper;
import com.wellaria.today.AllChannelsDetailMain;
import com.wellaria.today.Categoriesdetail;
import com.wellaria.today.ExploreViewpager;
import com.wellaria.today.FavoriteProgramListMain;
import com.wellaria.today.GetprogramDetail;
import com.wellaria.today.MyWatchlist;
import com.wellaria.today.OurPicksMain;
import com.wellaria.today.SearchProgramDetail;
import com.wellaria.today.SummaryChannel;
import com.wellaria.today.UnscheduledProgramDetail;
import com.wellaria.today.VideoCategory;

import in.wptrafficanalyzer.autocompletetextviewdemo.CustomAutoCompleteTextView;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Main Dashboard having all menu ,option and sub option 
 *
 */
public class Homepage extends MySherlockActivity implements
View.OnClickListener,Animation.AnimationListener {

	ImageView Editors_pick,ratting_woi,about_Us;
	ImageView speakUp,cancel;
	String operatorpublicname; 
	
	String userId, name, mobile;
	ImageView  wallbtn, nownextbtn, watch_list,logoutBtn,
			loginBtn;
	ImageView categories, popular_Channel, Favorite_channel;
	
	Menu dashboardmenu;
	public static String[] categoryName;
	public static String[] videoId; 
	ActionBar actionBar;
	/**
	 * Decided while onCreate checks operator approval; when it is still true at the end of
	 * onCreate, the dashboard hands over to OperatorNew and finishes.
	 */
	boolean isOperatorShow = false;
	/**
	 * Handles on the USER_DETAIL, PREF_DETAIL and HEADEND_DETAIL preference files; onCreate
	 * assigns all three before reading them, and onResume and initAutoCompleteView reassign some
	 * of them.
	 */
	SharedPreferences userIdPref,prefdetails,userIdHeadendPref;
	/**
	 * Shared by every loading flow; each new show replaces the reference, so a later dismiss
	 * targets the most recently shown dialog.
	 */
	private ProgressDialog progressDialog;
	Context context;
	/**
	 * network is overwritten by a fresh connectivity check right before each branch that reads it.
	 */
	Boolean network, isLogged = false;
	private ImageView preferenceBtn;
	ImageView facebook,twitter;
	ImageView videos;
	Button searchBoxBtn;
	EditText searchBoxEdit;
	Button searchBoxCancel,url_btn_sharing;
	/**
	 * Kept from onCreateOptionsMenu so the hardware menu key in onKeyUp can open the More submenu;
	 * it is null until the options menu has been created.
	 */
	Menu mainMenu;
	CustomAutoCompleteTextView searchEdt;
	ImageView searchBtnTxt;
	private ProgressBar autocom_progressbar;
	SubMenu subMenu;
    MenuItem subMenu1Item;
	String appApprovedOperator;
	/**
	 * Profile parsed from the server in onCreate when no approval flag is saved; logout sets it to
	 * null before serializing it into PREF_DETAIL.
	 */
	UserPrefwithMultipleHeadendRoot userPref_data;
	String language, hybridGenre, priorTimeforReminder, reminderRepeatOption;
	String isEmailReminder, isPhoneReminder, isSmsReminder, ispushnotification;
	
	/**
	 * When true, onAnimationEnd restores the views that the follow-us tap hides and then clears
	 * the flag.
	 */
	private boolean checkAnimation = false;
	RelativeLayout slideLayout,toppanel;
	ImageView followus;
	
	/**
	 * Reacts to two message codes: 404 dismisses the loading dialog and shows an error whose Ok
	 * button finishes the screen, and 111 opens the store listing through a market link.
	 */
	private final Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 404) {
				progressDialog.dismiss();
				new AlertDialog.Builder(getApplicationContext()).setTitle("Attention")
						.setMessage("A Network error has occured. Please try after some time!")
						.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						}).show();
			}
			if (msg.what == 111) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=com.whatsonindia"));
				startActivity(intent);
			}
		}
	};
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		 MenuInflater menuInflater = getMenuInflater();
		   subMenu = menu.addSubMenu(0, WellaRiaConstant.ACTION_MORE, 100, "More");
		   // Build.VERSION.SDK holds the level as text, so it is parsed first; levels 22 and above
		   // get the material resources.
		   if(Integer.valueOf(Build.VERSION.SDK) > 21){
		      if(!userId.equals("") && !userId.equalsIgnoreCase("0")){
		    	  menuInflater.inflate(R.menu.actionmenu_material, subMenu);
		      }else{
		    	  menuInflater.inflate(R.menu.actionmenuwithlogin_material, subMenu);
		      }
		   }else{
		      if(!userId.equals("") && !userId.equalsIgnoreCase("0")){
		    	  menuInflater.inflate(R.menu.actionmenus, subMenu);
		      }else{
		    	  menuInflater.inflate(R.menu.actionmenuswithlogin, subMenu);
		      }
		   }
		   // getItem returns the submenu's own entry in the action bar, which gets the overflow
		   // icon and shows as an action when there is room.
		   subMenu1Item = subMenu.getItem();
		   subMenu1Item.setIcon(R.drawable.ic_action_navigation_more_vert);
		   subMenu1Item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM|MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		   
		   mainMenu = menu;
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		
		return WellaRiaConstant.actionbarItemEvents(item, Homepage.this, userId);
	}
	
	@Override
	public boolean onKeyUp(int keycode, KeyEvent e) {
		
		switch(keycode) {
		    case KeyEvent.KEYCODE_MENU:
		        
		    	// Depends on mainMenu, which onCreateOptionsMenu assigns; before that menu exists
		    	// this call has nothing to act on.
		    	mainMenu.performIdentifierAction(WellaRiaConstant.ACTION_MORE, 0);
		        return true;
		    case KeyEvent.KEYCODE_BACK:
		    	onBackPressed();
		    	return true;
		}

		return false;
	}
	
	@Override
	public void onStart() {
		// An exception thrown by the framework's onStart is caught and printed instead of
		// propagating.
		try {
			   
			super.onStart();
		} catch (Exception e) {
			System.out.println("On pause.........exception");
		}
	}

	@Override
	protected void onPause() {
		
		super.onPause();
	}
	
	@Override
	public void onStop(){
		super.onStop();
	}

	/**
	 * Returns true as soon as any known network reports CONNECTED; a missing connectivity service
	 * or a null network array yields false. Example: Wi-Fi DISCONNECTED and mobile CONNECTED
	 * returns true on the second entry. Other code in this class uses
	 * WellaRiaConstant.isNetWorkAvailable instead.
	 */
	public static boolean isNetWorkAvailable1(Context ctx) {
		ConnectivityManager connectivityMngr = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean flag = false;

		if (connectivityMngr == null) {
			System.out.println("no connectivity...............");
		} else {
			@SuppressWarnings("deprecation")
			NetworkInfo[] networkInfos = connectivityMngr.getAllNetworkInfo();
			if (networkInfos != null) {
				for (NetworkInfo info : networkInfos) {
					if (info.getState() == NetworkInfo.State.CONNECTED) {
						flag = true;
						break;
					}
				}
			}
		}
		return flag;
	}
	
	/**
	 * Shows a loading dialog, then starts Categoriesdetail and dismisses the dialog from a new
	 * thread; the categories tile calls this only after its connectivity check.
	 */
	private void CallCategoriesdetail(){
		progressDialog = ProgressDialog.show(this, "", "Loading...");
		new Thread() {
			public void run() {
				Intent intent1 = new Intent(Homepage.this, Categoriesdetail.class);
				Homepage.this.startActivity(intent1);
				progressDialog.dismiss();
			};
		}.start();
		
	}
	
	/**
	 * Same pattern for GetprogramDetail; the now-next tile sets WellaRiaConstant.PROGRAM_DETAIL to
	 * "Playing_Now_Next" before calling this.
	 */
	private void CallProgramDetail(){
		progressDialog = ProgressDialog.show(this, "", "Loading...");
		new Thread() {
			public void run() {
				Intent intent1 = new Intent(Homepage.this, GetprogramDetail.class);
				Homepage.this.startActivity(intent1);
				progressDialog.dismiss();
			};
		}.start();
	}

	@Override
	public void onAnimationEnd(Animation animation2) {
		if (checkAnimation) {
			followus.setVisibility(View.VISIBLE);
			ImageView follow = (ImageView) findViewById(R.id.ImageViewtopMain);
			follow.setVisibility(View.VISIBLE);
			checkAnimation = false;
			 if (userId == "" || userId == "0") {
				loginBtn.setVisibility(View.VISIBLE);
				isLogged = false;
			}
			
		}
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
		
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		
	}
	
	@Override
	public void onBackPressed() {
		
		SharedPreferences.Editor editor = userIdPref.edit();
		editor.putString("landscape", "landscapes");
		editor.commit();
		finish();
		System.exit(0);
		SharedPreferences.Editor editor2 = userIdPref.edit();
		editor2.putString("landscape", "landscapes");
		editor2.commit();
		
		onBackPressed();
	}


	@Override
	public void onClick(View v) {
		try {
			userId = userIdPref.getString("USERID", "0");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
		//Login
			if (v == loginBtn) {
				
				// The shared SELECTEDCLASS field records which entry started the flow, for the
				// screens that follow; several branches below set it the same way.
				WellaRiaConstant.SELECTEDCLASS="loginBtnClicked";
				
				Intent intent = new Intent(Homepage.this, LogInScreen.class);
				startActivity(intent);
			}
		//Logout
			if (v == logoutBtn) {
				// Confirming wipes the signed-in state across four preference files, then
				// relaunches Homepage and finishes this instance, so onCreate runs again with an
				// empty user id and shows the signed-out dashboard.
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(Homepage.this);
				alertDialog.setTitle("Logout");
				alertDialog.setMessage("Do you want to Logout?")
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// SAVE is set to NO in both PREF_DETAIL and USER_DETAIL.
										SharedPreferences prefdetails = getSharedPreferences("PREF_DETAIL", 0);
										SharedPreferences.Editor prefdetailseditor = prefdetails.edit();
										prefdetailseditor.putString("SAVE", "NO");
										prefdetailseditor.commit();

										SharedPreferences prefs = getSharedPreferences("USER_DETAIL", 0);
										SharedPreferences.Editor editor = prefs.edit();
										editor.putString("URERNAME", "");
										editor.putString("PASSWORD", "");
										// An empty USERID fails the signed-in test just like "0",
										// so every gated branch treats the user as signed out
										// afterwards.
										editor.putString("USERID", "");
										editor.putString("SAVE", "NO");
										editor.putString("landscape", "landscapes");
										editor.commit();
										
										Gson gson = new Gson();
										
										// Gson writes the text "null" for the cleared profile
										// object.
										userPref_data = null;
										String userPrefObject = gson.toJson(userPref_data);
										prefs = getSharedPreferences("PREF_DETAIL", 0);
										editor = prefs.edit();	
										editor.putString("UserprefObject", userPrefObject);
										editor.putString("MOBILE_NO", "0");
										editor.putString("PRIOR_TIME", "");
										editor.putString("REPEAT_MODE", "");
										editor.putString("EMAIL_REMIND", "");
										editor.putString("PHONE_REMIND", "");
										editor.putString("SMS_REMIND", "");
										editor.putString("PUSH_REMIND", "");
										editor.putString("EMAIL_ID", "");
										editor.putString("NAME", "");
										editor.putString("USER_ID", "0");
										editor.putString("LANGUAGE", "");
										editor.putString("GENRE", "");
										editor.putString("ISFILTER", "");
										// The key stays present with an empty value; onCreate
										// treats any present value other than "1" as unapproved
										// unless WellaRiaConstant.isHeadendList is set.
										editor.putString("APPAPPROVEDOPERATOR", "");
										editor.commit();
										
										SharedPreferences HeadendPref = getSharedPreferences("HEADEND_DETAIL", 0);
										SharedPreferences.Editor headendeditor = HeadendPref.edit();
										headendeditor.putString("HEADENDINFOID", "");
										// HEADENDID returns to "0" while the other headend fields
										// become empty strings.
										headendeditor.putString("HEADENDID", "0");
										headendeditor.putString("HEADENDNAME", "");
										headendeditor.putString("OPERATORPUBLICNAME", "");
										headendeditor.putString("STATEID", "");
										headendeditor.putString("STATENAME", "");
										headendeditor.putString("CITYID", "");
										headendeditor.putString("CITYNAME", "");
										headendeditor.putString("ROOMNAME", "");
										headendeditor.putString("DEFAULTCONN", "");
										headendeditor.putString("PINCODE", "");
										headendeditor.putString("HEADENDTYPE", "");
										headendeditor.putString("HEADENDLISTID", "");
										headendeditor.commit();
										
										SharedPreferences WatchLHomepageistpref = getApplication()
												.getSharedPreferences("WATCHLISTPREF",
														Context.MODE_PRIVATE);
										SharedPreferences.Editor wLEditor = WatchLHomepageistpref.edit();
										wLEditor.putString("isRecommendations", "TRUE");
										wLEditor.putString("isFavorites", "TRUE");
										wLEditor.putString("isReminders", "TRUE");
										// Writes the same three watchlist flags as the editor
										// above through its own editor and commits them.
										clearPrefrenceWatchlist();
										// Relaunching Homepage and finishing this instance makes
										// onCreate rebuild the screen from the cleared
										// preferences.
										Intent intent = new Intent(Homepage.this, Homepage.class);
										startActivity(intent);
										finish();
									}
								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									
									}
								}).create().show();
			}
			
		//Explore
			if (v == wallbtn) {
				network = WellaRiaConstant.isNetWorkAvailable(context);
				if (network) {
					
					Intent intent = new Intent(Homepage.this, ExploreViewpager.class);
					startActivity(intent);
				}

			}
		//Preferences
			if (v == preferenceBtn) {
				WellaRiaConstant.SELECTEDCLASS="Preferences";
				// A signed-out user goes to TVviewing with NO_HISTORY and CLEAR_TOP, so that
				// screen is not kept on the back stack and activities above an existing instance
				// are removed.
				if (!userId.equals("") && !userId.equalsIgnoreCase("0")) {
					Intent intent = new Intent(Homepage.this, PreferenceDetail.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(Homepage.this, TVviewing.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_CLEAR_TOP);

					startActivity(intent);
				}

			}
		//AboutUs
			if (v == about_Us) {
					Intent intent = new Intent(Homepage.this, AboutUs.class);
					startActivity(intent);
			}
			
		//SpeakUp
			if (v == speakUp) {
				WellaRiaConstant.SELECTEDCLASS="speakUp";
				// Speak-up needs a signed-in user and a connection; signed out goes to TVviewing,
				// and signed in but offline does nothing.
				if (!userId.equals("") && !userId.equalsIgnoreCase("0")) {
					network = WellaRiaConstant.isNetWorkAvailable(context);
					if (network) {
						
						Intent intent = new Intent(Homepage.this, Speakup.class);
						startActivity(intent);
					}

				}else{
					
					Intent intent = new Intent(Homepage.this, TVviewing.class);
					startActivity(intent);
				}

			}
			
		//NowNext	
			if (v == nownextbtn) {

				network = WellaRiaConstant.isNetWorkAvailable(context);
				if (network) {
					// The listing mode is set in the shared field before CallProgramDetail starts
					// the detail screen.
					WellaRiaConstant.PROGRAM_DETAIL="Playing_Now_Next";
					
					CallProgramDetail();
				}

			}
		//MyWatchlist
			if (v == watch_list) {
				WellaRiaConstant.SELECTEDCLASS="my_watchlist";
				if (!userId.equals("") && !userId.equalsIgnoreCase("0")) {
					network = WellaRiaConstant.isNetWorkAvailable(context);
					if (network) {
						
						Intent intent = new Intent(Homepage.this, MyWatchlist.class);
						startActivity(intent);
					}

				}else{
					
					Intent intent = new Intent(Homepage.this, TVviewing.class);
					startActivity(intent);
				}

			}
		//Editorpick
			if (v == Editors_pick) {
				network = WellaRiaConstant.isNetWorkAvailable(context);
				if (network) {
					
					Intent intent = new Intent(Homepage.this, OurPicksMain.class);
					startActivity(intent);
					
				}
			}
		//SearchProgram
			if (v == searchBtnTxt) {
				network = WellaRiaConstant.isNetWorkAvailable(context);
				if (network) {
					// An empty query shows the invalid-input dialog. Otherwise the text goes into
					// the shared Search_STR, search2CastDir is set to "false" in contrast to the
					// cast path in the suggestion click, the box is cleared and a worker thread
					// hides the keyboard and starts the results screen.
					String str = searchEdt.getText().toString();
					if (str.equalsIgnoreCase("")) {
						ShowInvalidEntry();
						
					} else { 
						WellaRiaConstant.Search_STR = str;
						WellaRiaConstant.search2CastDir = "false";
						searchEdt.setText("");
						progressDialog = ProgressDialog.show(Homepage.this, "",
								"Loading...");
						new Thread() {
							public void run() {
								InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
							    imm.hideSoftInputFromWindow(searchEdt.getWindowToken(), 0);
								Intent intent = new Intent(Homepage.this,SearchProgramDetail.class);
								Homepage.this.startActivity(intent);
								progressDialog.dismiss();
							}
						}.start();
					}
				}
			}
		//Best Channels
			if (v == popular_Channel) {
				network = WellaRiaConstant.isNetWorkAvailable(context);
				if (network) {
					progressDialog = ProgressDialog.show(Homepage.this, "",
							"Loading...");
					new Thread() {
						public void run() {
							// Channel list starts from a worker thread after the loading dialog is
							// up, and the same thread dismisses the dialog.
							Intent intent = new Intent(Homepage.this,AllChannelsDetailMain.class);
							Homepage.this.startActivity(intent);
							progressDialog.dismiss();
						}
					}.start();
				}
			}
		//Category
			if (v == categories) {
				network = WellaRiaConstant.isNetWorkAvailable(context);
				if (network) {
					CallCategoriesdetail();
			
				}
			}
		//Favorite Channels
			if (v == Favorite_channel) {
				WellaRiaConstant.SELECTEDCLASS="Favorite_channel";
				if (!userId.equals("") && !userId.equalsIgnoreCase("0")) {
					network = WellaRiaConstant.isNetWorkAvailable(context);
					if (network) {
						progressDialog = ProgressDialog.show(Homepage.this, "","Loading...");
						new Thread() {
							public void run() {
								// BestRegional_or_Regional is set on the worker thread just before
								// FavoriteProgramListMain starts.
								WellaRiaConstant.BestRegional_or_Regional="BestRegional_Channel"; 
								Intent intent = new Intent(Homepage.this,FavoriteProgramListMain.class);
								Homepage.this.startActivity(intent);
								progressDialog.dismiss();
							}
						}.start();
					}

				}else{
					
					Intent intent = new Intent(Homepage.this, TVviewing.class);
					startActivity(intent);
				}
				
			}
		//Video
	if (v == videos) {
		WellaRiaConstant.SELECTEDCLASS="videos";
				// Videos follow the same gate as favorites: signed in and online opens
				// VideoCategory, signed out goes to TVviewing.
				if (!userId.equals("") && !userId.equalsIgnoreCase("0")) {

					network = WellaRiaConstant.isNetWorkAvailable(context);
					if (network) {
						
						progressDialog = ProgressDialog.show(Homepage.this, "","Loading...");
							new Thread() {
								public void run() {
									Intent intent = new Intent(Homepage.this,VideoCategory.class);
									Homepage.this.startActivity(intent);
									progressDialog.dismiss();
								}
							}.start();
					}
				}else{
				
					Intent intent = new Intent(Homepage.this, TVviewing.class);
					startActivity(intent);
				}
			}
	//FollowUs
	if (v == followus) {
			
			
		network = WellaRiaConstant.isNetWorkAvailable(context);
			if (network) {
				// Stores "islandscape" under the landscape key and hides the follow images and the
				// login button; onBackPressed, cancel and logout put "landscapes" back.
				SharedPreferences.Editor editor = userIdPref.edit();
				editor.putString("landscape", "islandscape");
				editor.commit();
				followus.setVisibility(View.GONE);
				ImageView follow = (ImageView) findViewById(R.id.ImageViewtopMain);
				follow.setVisibility(View.GONE);
				loginBtn.setVisibility(View.GONE);
			}
		}
	//Cancel
	if (v == cancel) {
			
			
		network = WellaRiaConstant.isNetWorkAvailable(context);
			if (network) {
				SharedPreferences.Editor editor = userIdPref.edit();
				editor.putString("landscape", "landscapes");
				editor.commit();
			}
		}
	
	//Facebook
	if (v == facebook) {
			
			
		network = WellaRiaConstant.isNetWorkAvailable(context);
			if (network) {
				
				// The social pages and the store listing open in whichever app handles the view
				// intent, and only when a connection is available.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/examplechannelpage")));
			}
		}
		
	//Twitter
	if (v == twitter) {
			
			
		network = WellaRiaConstant.isNetWorkAvailable(context);
			if (network) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.twitter.com/examplechannelpage")));
			}
		}
		
	//Rate WOI
	if (v == ratting_woi) {
			
			
		network = WellaRiaConstant.isNetWorkAvailable(context);
			if (network) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.wellaria.me")));
			}
		}
	} catch (Exception e) {
			e.printStackTrace();
		}

	}

	
	/**
	 * Reads the crash counter kept as text in ERROR_PREF, defaulting to "0"; setErrorPref is the
	 * only writer in this class and stores decimal integers, so parseInt receives a number.
	 */
	private int getErrorPref()
    {
        //get the current error count from the preferences
        errorPref = this.getSharedPreferences("ERROR_PREF",Context.MODE_PRIVATE);
        return  Integer.parseInt(errorPref.getString("ErrorCount","0"));
    }

    private void setErrorPref(String value)
    {
        // set the new error count to the preference
        errorPref = this.getSharedPreferences("ERROR_PREF",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = errorPref.edit();
        editor.putString("ErrorCount",value);
        editor.commit();
    }
	
	/**
	 * Sets the three watchlist flags back to "TRUE" and commits; logout calls it after clearing
	 * the user.
	 */
	private void clearPrefrenceWatchlist()
	{
		SharedPreferences WatchLHomepageistpref = getSharedPreferences("WATCHLISTPREF",Context.MODE_PRIVATE);
		SharedPreferences.Editor wLEditor = WatchLHomepageistpref.edit();
		wLEditor.putString("isRecommendations", "TRUE");
		wLEditor.putString("isFavorites", "TRUE");
		wLEditor.putString("isReminders", "TRUE");
		wLEditor.commit();
	}

	/**
	 * Stays null until the first suggestion render; the signed-out paths in onCreate and onResume
	 * clear it only when it exists.
	 */
	SimpleAdapterNew adapter1 = null;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted here from
     * the fetch thread run on the UI thread.
     */
    final Handler mHandler = new Handler();
    // Create runnable for posting
    final Runnable mUpdateResultsAutoComplete = new Runnable() {
        public void run() {
        	updateResultsInUiAutoComplete();
        }
    };
	/**
	 * Latest suggestion data, either fetched by initAutoCompleteView or copied from the
	 * process-wide cache in WellaRiaConstant.
	 */
	AutocompleteNamesRootObject autoCompleteRootOBJ;
	private ArrayList<HashMap<String, String>> aList;
	HashMap<String, String> hm;
	
	/**
	 * Turns the suggestion list into adapter rows, each a map with display text under "txt" and an
	 * icon resource id, as text, under "flag", then installs the adapter and listeners on the
	 * search box. Whether data was present, absent or an exception occurred, a visible spinner is
	 * hidden and the search button shown.
	 */
	private void updateResultsInUiAutoComplete() {
		try{
			
			aList = new ArrayList<HashMap<String,String>>();
			
			if(autoCompleteRootOBJ.AutocompleteProgrammesAndChannels != null){
				
				for (int i = 0; i < autoCompleteRootOBJ.AutocompleteProgrammesAndChannels.ProgrammeAndChannelList.size(); i++) {
					hm = new HashMap<String, String>();
					hm.put("txt", autoCompleteRootOBJ.AutocompleteProgrammesAndChannels.ProgrammeAndChannelList.get(i).typename);
					// rtype picks the icon: "0" program, "1" channel, "2" cast; any other value
					// leaves the row without a "flag" entry.
					if(autoCompleteRootOBJ.AutocompleteProgrammesAndChannels.ProgrammeAndChannelList.get(i).rtype.equalsIgnoreCase("0")){
						hm.put("flag", Integer.toString(R.drawable.program_search));
					}else if(autoCompleteRootOBJ.AutocompleteProgrammesAndChannels.ProgrammeAndChannelList.get(i).rtype.equalsIgnoreCase("1")){
						hm.put("flag", Integer.toString(R.drawable.channel_search));
					}else if(autoCompleteRootOBJ.AutocompleteProgrammesAndChannels.ProgrammeAndChannelList.get(i).rtype.equalsIgnoreCase("2")){
						hm.put("flag", Integer.toString(R.drawable.cast_search));
					}

					aList.add(hm);
				}
				
				// Keys in from pair by position with view ids in to: "flag" fills R.id.flag and
				// "txt" fills R.id.txt.
				String[] from = { "flag", "txt" };
		        int[] to = { R.id.flag, R.id.txt };
		        adapter1 = new SimpleAdapterNew(getBaseContext(), aList, R.layout.autocomplete_layout, from, to);
		        
		        searchEdt.setAdapter(adapter1);
				
				searchEdt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						ToastHelper.makeCrouton(Homepage.this, "onItemSelected", 0);
						
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
						
						
					}
					
				});
				
				// On a tapped suggestion the box text is compared case-insensitively with every
				// typename, and a match sets the shared selection fields and opens the matching
				// screen. Each branch clears the box, so later entries compare against an empty
				// string and a second screen starts only if some later typename is itself empty.
				searchEdt.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			        	InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
			        	searchEdt.requestFocusFromTouch();
			        	for (int i = 0; i < autoCompleteRootOBJ.AutocompleteProgrammesAndChannels.ProgrammeAndChannelList.size(); i++) {
			        		if(searchEdt.getText().toString().equalsIgnoreCase(autoCompleteRootOBJ.AutocompleteProgrammesAndChannels.ProgrammeAndChannelList.get(i).typename)){
			        			if(autoCompleteRootOBJ.AutocompleteProgrammesAndChannels.ProgrammeAndChannelList.get(i).rtype.equalsIgnoreCase("0")){
									// A program suggestion passes typeid as Prog_Id and clears
									// ChannelID before opening UnscheduledProgramDetail.
									WellaRiaConstant.Prog_Id = autoCompleteRootOBJ.AutocompleteProgrammesAndChannels.ProgrammeAndChannelList.get(i).typeid;
									WellaRiaConstant.ChannelID = "";
									WellaRiaConstant.invokedfromsearch = true;
									searchEdt.setText("");
									Intent i1 = new Intent(Homepage.this,UnscheduledProgramDetail.class);
									startActivity(i1);
			        			}else if(autoCompleteRootOBJ.AutocompleteProgrammesAndChannels.ProgrammeAndChannelList.get(i).rtype.equalsIgnoreCase("1")){
									// For a channel, typeid goes into ChannelName, ChannelID and
									// RegionalchannelId alike, and scheduleString is reset to null
									// before SummaryChannel starts.
									WellaRiaConstant.ChannelName = autoCompleteRootOBJ.AutocompleteProgrammesAndChannels.ProgrammeAndChannelList.get(i).typeid;
									WellaRiaConstant.ChannelID = 
											WellaRiaConstant.RegionalchannelId = autoCompleteRootOBJ.AutocompleteProgrammesAndChannels.ProgrammeAndChannelList.get(i).typeid;
									
									searchEdt.setText("");
									WellaRiaConstant.scheduleString = null;
									WellaRiaConstant.invokedfromsearch = true;
									Intent intent = new Intent(Homepage.this,SummaryChannel.class);
									startActivity(intent);
									
			        			}else if(autoCompleteRootOBJ.AutocompleteProgrammesAndChannels.ProgrammeAndChannelList.get(i).rtype.equalsIgnoreCase("2")){
			        				// A cast suggestion reuses the search results screen: typeid
			        				// becomes the query, search2CastDir is "true" and
			        				// Cast_Or_Director is "searchcast" before SearchProgramDetail
			        				// starts with CLEAR_TOP.
			        				WellaRiaConstant.Search_STR = autoCompleteRootOBJ.AutocompleteProgrammesAndChannels.ProgrammeAndChannelList.get(i).typeid;
									WellaRiaConstant.Cast_Or_Director = "searchcast";
									WellaRiaConstant.search2CastDir = "true";
									WellaRiaConstant.invokedfromsearch = true;
									searchEdt.setText("");
									Intent intent = new Intent(Homepage.this,SearchProgramDetail.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
			        			}
			        		}
			        	}
						
			        }
			    });
				
			}else{
				Log.i("Exception in AutoComplete API", "AutoComplete Data Null");
			}
			
			
			if(autocom_progressbar.isShown()) { // if showing then remove the loader
				searchBtnTxt.setVisibility(View.VISIBLE);
				autocom_progressbar.setVisibility(View.GONE);
			}
			
		}catch (Exception e) {
		Log.i("WhatsOn","Network Error");
		if(autocom_progressbar.isShown()) { // if showing  then remove the loader
			  searchBtnTxt.setVisibility(View.VISIBLE);
			  autocom_progressbar.setVisibility(View.GONE);
	     }
	   }
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	
		try {

			super.onCreate(savedInstanceState);
			
			// The previous default handler is kept in androidDefaultUEH before handler takes over
			// for every thread in the process.
			androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(handler);
	        setContentView(R.layout.dashboardmain);
	        getWindow().setBackgroundDrawable(null);
	        
	        // showPermission is cleared before asking, so this screen requests permissions only
	        // once while the flag stays false, even if they remain denied.
	        if(WellaRiaConstant.showPermission && !PermissionUtil.checkPermissionsGranted(Homepage.this, WellaRiaConstant.PROCESS_PERMISSIONS_LIST)){
	        	WellaRiaConstant.showPermission = false;
				requestPermissionProcess();
			}

			WellaRiaConstant.initActionBar(this, "", actionBar);
			setTimeConstantValue();
			printKeyHash(this);
			
			WellaRiaConstant.googleAnalyticTracker(Homepage.this, "Dashboard");
			context = Homepage.this;
			
			TimeZone mTimeZone = TimeZone.getDefault();
			int mGMTOffset = mTimeZone.getOffset(new Date().getTime());
			// Offset of the device zone in minutes at this moment, daylight saving included:
			// 19,800,000 ms divided by 60,000 gives "330". It serves only as the fallback for a
			// missing UTCOFFSET preference.
			int mGMTOffsetInMinute = mGMTOffset / (60 * 1000);
			String mGMTOffsetinMinStr = String.valueOf(mGMTOffsetInMinute);
			Log.i("MYTAG", "utc offset -> " + mGMTOffsetInMinute);
			

			try {
				context.getPackageManager().getPackageInfo(getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}
			
			if(WellaRiaConstant.isOperatorSettingChanged){
				ToastHelper.makeCrouton(Homepage.this, "Operator setting changes applied successfully", 1);
				WellaRiaConstant.isOperatorSettingChanged = false;
			}
		
			network = WellaRiaConstant.isNetWorkAvailable(context);
			wallbtn = (ImageView) findViewById(R.id.btnWall);
			logoutBtn = (ImageView) findViewById(R.id.logOutTopMain);
			loginBtn = (ImageView) findViewById(R.id.loginTopMain);
			watch_list=(ImageView) findViewById(R.id.mywatchlist);	
			preferenceBtn = (ImageView) findViewById(R.id.imgPrefrences);
			nownextbtn = (ImageView) findViewById(R.id.nownextbtn);
			Editors_pick = (ImageView) findViewById(R.id.editorsPickBtn);
			categories = (ImageView)findViewById(R.id.categoriesBtn);
			popular_Channel = (ImageView)findViewById(R.id.popularChennelsBtn);
			Favorite_channel = (ImageView)findViewById(R.id.favoritesBtn);
			about_Us = (ImageView) findViewById(R.id.aboutUs);
			videos = (ImageView)findViewById(R.id.videoBtn);
			speakUp = (ImageView)findViewById(R.id.speakUpBtn);
			ratting_woi = (ImageView)findViewById(R.id.rate_woi);
			searchEdt = (CustomAutoCompleteTextView) findViewById(R.id.dashboard_search);
			// Enter key starts the search
			searchEdt.setOnKeyListener(new View.OnKeyListener() {
				
				@Override
				public boolean onKey(View view, int keyCode, KeyEvent event) {
					if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
						String str = WellaRiaConstant.Search_STR = searchEdt.getText().toString();
						WellaRiaConstant.search2CastDir = "false";
						searchEdt.setCursorVisible(true);
						if (str.equalsIgnoreCase("")) {
							ShowInvalidEntry();
							searchEdt.setCursorVisible(false);
						} else {
							progressDialog = ProgressDialog.show(Homepage.this, "", "Loading...");
							searchEdt.setText("");
							new Thread() {
								public void run() {
									InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(searchEdt.getWindowToken(), 0);
									Intent intent = new Intent(Homepage.this,SearchProgramDetail.class);
									Homepage.this.startActivity(intent);
									progressDialog.dismiss();
								}
							}.start();
						}
						return true;
					}
					return false;
				}
			});
			searchBtnTxt = (ImageView) findViewById(R.id.searchBtn);
			autocom_progressbar =(ProgressBar)findViewById(R.id.progress_bar);

			// These views all share onClick, which tells them apart by identity.
			logoutBtn.setOnClickListener(this);
			loginBtn.setOnClickListener(this);
			preferenceBtn.setOnClickListener(this);
			watch_list.setOnClickListener(this);
			nownextbtn.setOnClickListener(this);
			Editors_pick.setOnClickListener(this);
			wallbtn.setOnClickListener(this);
			about_Us.setOnClickListener(this);
			videos.setOnClickListener(this);
			speakUp.setOnClickListener(this);
			ratting_woi.setOnClickListener(this);
			categories.setOnClickListener(this);
			searchBtnTxt.setOnClickListener(this);
			popular_Channel.setOnClickListener(this);
			Favorite_channel.setOnClickListener(this);

			// USERID defaults to "0" when nothing is saved, which the signed-in test treats as
			// signed out.
			userIdPref = this.getSharedPreferences("USER_DETAIL",Context.MODE_PRIVATE);
			userId = userIdPref.getString("USERID", "0");
			name = userIdPref.getString("NAME", "");
			mobile = userIdPref.getString("MOBILE", "");
			userIdPref.getString("landscape", ""); 
			  
			prefdetails =this.getSharedPreferences("PREF_DETAIL",Context.MODE_PRIVATE);
			userIdHeadendPref = this.getSharedPreferences("HEADEND_DETAIL",Context.MODE_PRIVATE);
			
			WellaRiaConstant.USERId  = userId;
			// ISFILTER falls back to "false" until a profile load saves a value.
			WellaRiaConstant.ISFILTER = prefdetails.getString("ISFILTER", "false");
			
			// A saved UTCOFFSET wins over the device offset computed above; a profile fetch
			// further down may replace both utcOffset and timeZoneid.
			WellaRiaConstant.utcOffset = prefdetails.getString("UTCOFFSET",mGMTOffsetinMinStr);
			WellaRiaConstant.timeZoneid = prefdetails.getString("TIMEZONEID", "");
			
			logoutBtn.setVisibility(View.INVISIBLE);
            // Push registration needs WellaRiaConstant.USERId, which is assigned just above.
            // Moving this call earlier would tag the registration with a stale id.
            if((!userId.equalsIgnoreCase("0")) && (!userId.equals(""))){
            	gcmPush();
            }
			if(!userId.equals("") && !userId.equalsIgnoreCase("0")){
				isLogged = true;
				try {
					// With a saved flag, the operator screen is due unless the flag is "1" or
					// WellaRiaConstant.isHeadendList is set, and the approved path resets
					// isHeadendList to false. Example: flag "0" with isHeadendList false gives
					// isOperatorShow true.
					if(prefdetails.contains("APPAPPROVEDOPERATOR")){											
						appApprovedOperator = prefdetails.getString("APPAPPROVEDOPERATOR", "false");
						if (!appApprovedOperator.toLowerCase().equalsIgnoreCase("1") && !WellaRiaConstant.isHeadendList) {
							isOperatorShow = true;
						}else{
							isOperatorShow = false;
							WellaRiaConstant.isHeadendList = false;
						}
					}else{
						// No saved approval flag means this device has not loaded the profile yet.
						// The profile is fetched and saved below, and the operator screen is
						// opened afterwards unless the profile says the operator is approved.
						progressDialog = ProgressDialog.show(this, "", "Loading...");
						String headendId = WellaRiaConstant.initHeadEndPrefrences(context);
						// The request URL is the getUserPrefwithMultipleHeadend resource with
						// replaceHeadEndId and <USERID> substituted; replaceAll reads both as
						// regular expressions, which here match literally.
						String userPrefApUrl = getResources().getString(R.string.getUserPrefwithMultipleHeadend);
						String uurl =userPrefApUrl.replaceAll("replaceHeadEndId", headendId);
						String uurlNew =uurl.replaceAll("<USERID>", userId);
						// The profile is fetched with NoCache and parsed with Gson; a null body
						// yields a null object, and the unguarded reads below then throw into the
						// outer catch, which dismisses the dialog.
						String ustr = WellaRiaConstant.getStream(uurlNew, context, WellaRiaConstant.NoCache);
						Gson ugson = new Gson();
						userPref_data = ugson.fromJson(ustr, UserPrefwithMultipleHeadendRoot.class);
						try{
							//UserPref Data
							name = userPref_data.userpreferenceforappwithmultipleheadend.user.name;
							byte[] data1= Base64.decode(name);
							name=new String(data1);
						}catch (Exception e) {
							e.printStackTrace();
						}
						try{
							String mobileWithCountryCode = userPref_data.userpreferenceforappwithmultipleheadend.user.mobile;
							System.out.println("mobileno="+mobileWithCountryCode);
							// mobile is reset to empty first, so any failure, including a null
							// field whose equals call throws, leaves it empty.
							mobile="";
							if(!mobileWithCountryCode.equals(null))
							{    
								 byte[] data2= Base64.decode(mobileWithCountryCode);
								 mobile = new String(data2);
							}
						}catch (Exception e) {
							e.printStackTrace();
						}
						String emailId="";
						try{
							 emailId = userPref_data.userpreferenceforappwithmultipleheadend.user.email;
							System.out.println("emailid="+emailId);
							if(!emailId.equals(null))
							{            
								byte[] data3= Base64.decode(emailId);
								 emailId = new String(data3);
							}
						}catch (Exception e) {
							e.printStackTrace();
							// Any failure while reading or decoding the email saves an empty
							// email.
							emailId = "";
						}
						
						System.out.println("emailId===="+emailId);
						String language = "";
						try{
							// Language and genre stay empty unless the profile holds a non-empty
							// value; a null value throws inside its own try and keeps the empty
							// default.
							if(!userPref_data.userpreferenceforappwithmultipleheadend.user.languagename.equals(null) && !userPref_data.userpreferenceforappwithmultipleheadend.user.languagename.equals(""))
							{            
								language = userPref_data.userpreferenceforappwithmultipleheadend.user.languagename;
							  
							} 
						}catch (Exception e) {
							e.printStackTrace();
								
						}
					  String genre="";
					  try{
						   if(!userPref_data.userpreferenceforappwithmultipleheadend.user.hybridgenre.equals(null) && !userPref_data.userpreferenceforappwithmultipleheadend.user.hybridgenre.equals(""))
						   {            
								genre = userPref_data.userpreferenceforappwithmultipleheadend.user.hybridgenre;
						   } 
					  }catch (Exception e) {
							e.printStackTrace();							
					  }
						// These reads have no local try: a missing user object here sends control
						// to the outer catch, so nothing below is saved.
						String reminderRepeatOption = userPref_data.userpreferenceforappwithmultipleheadend.user.reminderrepeatoption;
						String priorTime = userPref_data.userpreferenceforappwithmultipleheadend.user.priortimeforreminder;
						priorTime = WellaRiaConstant.getPriortime(priorTime);
						String isEmailRemind = userPref_data.userpreferenceforappwithmultipleheadend.user.isemailreminder;
						String isPhoneRemind = userPref_data.userpreferenceforappwithmultipleheadend.user.isphonereminder;
						String isSmsRemind = userPref_data.userpreferenceforappwithmultipleheadend.user.issmsreminder;
						String isPushRemind = userPref_data.userpreferenceforappwithmultipleheadend.user.ispushnotification;
						String ISFILTER = userPref_data.userpreferenceforappwithmultipleheadend.user.headendfilterenabled;
						
						WellaRiaConstant.utcOffset = userPref_data.userpreferenceforappwithmultipleheadend.user.utcoffsetinmin;
						WellaRiaConstant.timeZoneid = userPref_data.userpreferenceforappwithmultipleheadend.user.timezoneid;
						
						
						Gson ugson1 = new Gson();
						// The whole parsed profile is serialized back to JSON and cached under
						// UserprefObject next to its individual fields.
						String str_userjson = ugson1.toJson(userPref_data);
						
						prefdetails = Homepage.this.getSharedPreferences("PREF_DETAIL",Context.MODE_PRIVATE);
						SharedPreferences.Editor userprefeditor= prefdetails.edit(); 

						userprefeditor.putString("UserprefObject", str_userjson);
						userprefeditor.putString("MOBILE_NO", mobile);
						userprefeditor.putString("PRIOR_TIME", priorTime);
						userprefeditor.putString("REPEAT_MODE", reminderRepeatOption);
						userprefeditor.putString("EMAIL_REMIND", isEmailRemind);
						userprefeditor.putString("PHONE_REMIND", isPhoneRemind);
						userprefeditor.putString("SMS_REMIND", isSmsRemind);
						userprefeditor.putString("PUSH_REMIND", isPushRemind);
						userprefeditor.putString("UTCOFFSET", WellaRiaConstant.utcOffset);
						userprefeditor.putString("TIMEZONEID", WellaRiaConstant.timeZoneid);
						userprefeditor.putString("EMAIL_ID", emailId);
						userprefeditor.putString("NAME", name);
						userprefeditor.putString("USER_ID", userId);
						userprefeditor.putString("LANGUAGE", language);
						userprefeditor.putString("GENRE", genre);
						userprefeditor.putString("ISFILTER", ISFILTER);
						userprefeditor.putString("APPAPPROVEDOPERATOR", userPref_data.userpreferenceforappwithmultipleheadend.user.appapprovedoperator);
						userprefeditor.commit();
						// Only the exact string "1" counts as approved; null or any other value
						// sends the user to the operator screen at the end of onCreate.
						isOperatorShow = !"1".equals(userPref_data.userpreferenceforappwithmultipleheadend.user.appapprovedoperator);
						// After a login, the screen that asked for it opens unless the operator screen comes first.
						if (!isOperatorShow && LogInScreen.selectedClass() != Homepage.class) {
							startActivity(new Intent(Homepage.this, LogInScreen.selectedClass()));
						}
						
						// A null headendfilterenabled throws here after PREF_DETAIL is already
						// committed, skipping the headend save.
						WellaRiaConstant.ISFILTER = ISFILTER.toLowerCase();
						
						String operator_name = "";
						String state_name ="";
						String state_id = "";
						String city_name = "";
						String city_id = "";
						String room_name = "";
						String def_conn = "";
						String head_type = "";
						String headend_id = "";
						String pinCode = "";
						String headinfo_id = "";
						// Only the first headendinfo entry is used. When the list is absent or its
						// first id is "0", isHeadendList becomes false and HEADENDID is saved as
						// "2646" with the other headend fields empty; an empty list throws on
						// get(0) and leaves HEADEND_DETAIL untouched.
						if(userPref_data.userpreferenceforappwithmultipleheadend.headendlist != null){
							if(!userPref_data.userpreferenceforappwithmultipleheadend.headendlist.headendinfo.get(0).headendid.equals("0")){
								WellaRiaConstant.isHeadendList = true;
								headinfo_id = userPref_data.userpreferenceforappwithmultipleheadend.headendlist.headendinfo.get(0).headendinfoid;
								headend_id = userPref_data.userpreferenceforappwithmultipleheadend.headendlist.headendinfo.get(0).headendid;
								operator_name = userPref_data.userpreferenceforappwithmultipleheadend.headendlist.headendinfo.get(0).headendname;
								operatorpublicname = userPref_data.userpreferenceforappwithmultipleheadend.headendlist.headendinfo.get(0).operatorpublicname;
								state_id = userPref_data.userpreferenceforappwithmultipleheadend.headendlist.headendinfo.get(0).stateid;
								state_name = userPref_data.userpreferenceforappwithmultipleheadend.headendlist.headendinfo.get(0).statename;
								city_id = userPref_data.userpreferenceforappwithmultipleheadend.headendlist.headendinfo.get(0).cityid;
								// Null city and room names are stored as empty strings.
								city_name = userPref_data.userpreferenceforappwithmultipleheadend.headendlist.headendinfo.get(0).cityname != null? userPref_data.userpreferenceforappwithmultipleheadend.headendlist.headendinfo.get(0).cityname: "";
								room_name = userPref_data.userpreferenceforappwithmultipleheadend.headendlist.headendinfo.get(0).roomname != null? userPref_data.userpreferenceforappwithmultipleheadend.headendlist.headendinfo.get(0).roomname: "";
								// The default connection is stored lowercased.
								def_conn = userPref_data.userpreferenceforappwithmultipleheadend.headendlist.headendinfo.get(0).defaultconnection.toLowerCase();
								pinCode = userPref_data.userpreferenceforappwithmultipleheadend.headendlist.headendinfo.get(0).pincode;
								head_type = userPref_data.userpreferenceforappwithmultipleheadend.headendlist.headendinfo.get(0).headendtype;
							}else{
								WellaRiaConstant.isHeadendList = false;
								headend_id = "2646";
								operatorpublicname = "";
							}
						}else{
							WellaRiaConstant.isHeadendList = false;
							headend_id = "2646";
							operatorpublicname = "";
						}
						userIdHeadendPref = this.getSharedPreferences("HEADEND_DETAIL",Context.MODE_PRIVATE);
						SharedPreferences.Editor userheadendeditor= userIdHeadendPref.edit();
						userheadendeditor.putString("HEADENDINFOID", headinfo_id);
						userheadendeditor.putString("HEADENDID", headend_id);
						userheadendeditor.putString("HEADENDNAME", operator_name);
						userheadendeditor.putString("OPERATORPUBLICNAME", operatorpublicname);
						userheadendeditor.putString("STATEID",state_id );
						userheadendeditor.putString("STATENAME", state_name);
						userheadendeditor.putString("CITYID", city_id);
						userheadendeditor.putString("CITYNAME", city_name);
						userheadendeditor.putString("ROOMNAME", room_name);
						userheadendeditor.putString("DEFAULTCONN", def_conn);
						userheadendeditor.putString("PINCODE", pinCode);
						userheadendeditor.putString("HEADENDTYPE", head_type);
						userheadendeditor.commit();
						progressDialog.dismiss();
					}	
				} catch (Exception e) {
					e.printStackTrace();
					progressDialog.dismiss();
				}
			}else{

				loginBtn.setVisibility(View.VISIBLE);
				isLogged = false;
				
			}
			
//*******************************************OPERATOR SETTING****************************************************************************************************
			if(isOperatorShow){
					Intent intent = new Intent(Homepage.this, OperatorNew.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				
			}
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// With no cached suggestions the fetch starts, and the search button and spinner are both
		// hidden meanwhile; otherwise the cached object is rendered through mHandler without a
		// network call. Signed out, any existing adapter is cleared.
		if(!userId.equalsIgnoreCase("0") && (!userId.equals(""))){
				if(WellaRiaConstant.autoCompleteRootOBJ == null){
					searchBtnTxt.setVisibility(View.GONE);
					autocom_progressbar.setVisibility(View.GONE);
					initAutoCompleteView();
				}
				else{
					autoCompleteRootOBJ = WellaRiaConstant.autoCompleteRootOBJ;
					mHandler.post(mUpdateResultsAutoComplete);
				}
		}else{
			if(adapter1 != null)
				adapter1.clearAdapter();
		}
        // Runs on every creation, so a launching notification is handled after the dashboard is
        // set up.
        getNotificationExtraData();
	}

	
	/**
	 * For each signing certificate, hashes its bytes with SHA, which standard providers resolve to
	 * SHA-1, and logs the Base64 text. DEFAULT encoding ends with a line break that stays in the
	 * result. Returns the text for the last certificate, or null when the lookup fails or none is
	 * listed.
	 */
	@SuppressLint("NewApi") public static String printKeyHash(Activity context) {
	    PackageInfo packageInfo;
	    String key = null;
	    try {
	        //getting application package name, as defined in manifest
	        String packageName = context.getApplicationContext().getPackageName();

	        //Retriving package info
	        packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

	        Log.e("Package Name=", context.getApplicationContext().getPackageName());

	        for (Signature signature : packageInfo.signatures) {
	            MessageDigest md = MessageDigest.getInstance("SHA");
	            md.update(signature.toByteArray());
	            key = new String(android.util.Base64.encode(md.digest(), android.util.Base64.DEFAULT));

	            Log.e("Key Hash=", key);
	        }
	    } catch (PackageManager.NameNotFoundException e) {
	        Log.e("Name not found", e.toString());
	    }
	    catch (NoSuchAlgorithmException e) {
	        Log.e("No such an algorithm", e.toString());
	    } catch (Exception e) {
	        Log.e("Exception", e.toString());
	    }

	    return key;
	}
	
	/**
	 * Fetches the test schedule grid with NoCache on a background thread and parses it with Gson;
	 * only resource-not-found and I/O errors are caught there.
	 */
	public class ScheduleGridExample extends AsyncTask<String, Void, Void>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
					String str = WellaRiaConstant.getStream(getResources().getString(R.string.fetchTestScheduleGridAPI), Homepage.this, WellaRiaConstant.NoCache);
					ScheduleGridRootObject root = new Gson().fromJson(str, ScheduleGridRootObject.class);
				
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}


		
		
		
	}
	
	/**
	 * Handler that was installed before onCreate replaced it.
	 */
	public Thread.UncaughtExceptionHandler androidDefaultUEH;
	/**
	 * Counts crashes in ERROR_PREF and restarts the dashboard while the stored count is at most 3.
	 * Traced from an empty preference: stored counts 0, 1, 2 and 3 each become one higher and
	 * relaunch Homepage, and once 4 is stored a crash only kills the process. This class never
	 * lowers the stored count.
	 */
	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler()
	{
	    public void uncaughtException(Thread thread, Throwable exception)
	    {
	        Log.e("TestApplication","Uncaught exception is: ",exception);
	        WellaRiaConstant.errorCount = getErrorPref();
            Log.i("MYTAG",""+WellaRiaConstant.errorCount);
            if(WellaRiaConstant.errorCount <= 3)
            {
                WellaRiaConstant.errorCount = WellaRiaConstant.errorCount+1;
                setErrorPref(WellaRiaConstant.errorCount+"");
               
                // The relaunch intent is sent before killProcess ends the crashed process.
                Intent mStartActivity = new Intent(Homepage.this, Homepage.class);
                mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mStartActivity);
              //finish current activity
                finish();
                //to  kill the application
                android.os.Process.killProcess(android.os.Process.myPid());
                
            }
            else
            {
                  //to  kill the application
                android.os.Process.killProcess(android.os.Process.myPid());
            }
	    }
	};
	
	@SuppressWarnings("unchecked")
	public void getScheduleData(){
		
		// Starts ScheduleGridExample with no parameters.
		new ScheduleGridExample().execute();
		
	}
	
	SharedPreferences errorPref;
	
	@SuppressWarnings("unused")
	private void showErrorPopUp()
	{
	}
	
	/**
	 * Expects a type extra of the form kind:notificationId. Example "2:45": kind 2, notification
	 * 45 is cancelled from the tray, and the channel screen opens from the channel extras. Kinds
	 * other than 1 and 2 only cancel the notification.
	 */
	private void getNotificationExtraData() {
		Bundle extras = getIntent().getExtras();
		//Example type param 1:123 --- where 1 param type and 123 notification id
		if(extras != null){
			String programTypeId = getIntent().getStringExtra("type");
			String[] splitter = programTypeId.split(":");
			int type = Integer.parseInt(splitter[0]);
			int notificationId = Integer.parseInt(splitter[1]);
			NotificationManager nManager = getNotificationManager(this);
			nManager.cancel(notificationId);
			switch (type) {
			case 1:
				setProgramDetailNotification(extras, this);
				break;
				
			case 2:
				setChannelDetailNotification(extras, this);
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * Channel display name, id and name come from the notification extras and are handed to
	 * SummaryChannel through the shared fields.
	 */
	private void setChannelDetailNotification(Bundle bundle,Homepage ctx) {
		WellaRiaConstant.ChannelDisplayName = bundle.getString("channeldisplayname");
		WellaRiaConstant.RegionalchannelId = bundle.getString("channelid");
		WellaRiaConstant.ChannelName = bundle.getString("channelname");
		
		startActivity(new Intent(Homepage.this, SummaryChannel.class));
	}
	
	public NotificationManager getNotificationManager(Context context) {
		return (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	/**
	 * EXPLORE_SCHEDULE_ID is reset to "0", and the program id is read from the extra named by
	 * WellaRiaConstant.NOTIFICATIONPROGRAMID before UnscheduledProgramDetail starts.
	 */
	private void setProgramDetailNotification(Bundle bundle,Context ctx) {
		WellaRiaConstant.SELECTEDCLASS="programdetails";
		WellaRiaConstant.EXPLORE_SCHEDULE_ID="0";		
		WellaRiaConstant.Prog_Id =	bundle.getString(WellaRiaConstant.NOTIFICATIONPROGRAMID);
		WellaRiaConstant.ChannelID = bundle.getString("channelid");
		WellaRiaConstant.StartTime = bundle.getString("starttime");

		startActivity(new Intent(ctx, UnscheduledProgramDetail.class));
	}
	
	/**
	 * Hub and registration state for push; gcmPush fills hub and gcm before the registration task
	 * uses them.
	 */
	private NotificationHub hub;
    protected Registration regHub;
    private String SENDER_ID = "<GCM_SENDER_ID>";

    /**
     * Google Cloud Messaging instance
     **/
    private GoogleCloudMessaging gcm;

    /**
     * Must run before registerWithNotificationHubs, since it creates the gcm and hub instances
     * that task uses; it also directs incoming notifications to MyHandler through
     * NotificationsManager.
     */
    private void gcmPush() {
    	NotificationsManager.handleNotifications(this, SENDER_ID, MyHandler.class);
        gcm = GoogleCloudMessaging.getInstance(this);
        hub = new NotificationHub("<NOTIFICATION_HUB_NAME>",
                "Endpoint=sb://notificationhub.example/;SharedAccessKeyName=DefaultListenSharedAccessSignature;SharedAccessKey=<SHARED_ACCESS_KEY>", this);
        registerWithNotificationHubs();
       
    }
    
    @SuppressWarnings("unchecked")
	private void registerWithNotificationHubs() {
        new AsyncTask()
        {
        @Override
        protected Object doInBackground(Object... params) {
            try {
                String regid = gcm.register(SENDER_ID);
                Log.e("regid RECEIVED ", "registration id received");
                hub.register(regid, "androidapp_" + WellaRiaConstant.USERId);
                WellaRiaConstant.notificationHub = hub;
                WellaRiaConstant.gcmHub = gcm;
                
                
            } catch (Exception e) 
            {
           Log.e("Exception ",e.getMessage().toString());
                return e;
            }
            return null;
        }
        }.execute(null, null, null);
    }
    
    /**
     * Asks for every permission in PROCESS_PERMISSIONS_LIST under PROCESS_PERMISSION_REQUEST_CODE.
     */
    private void requestPermissionProcess() {
    	ActivityCompat.requestPermissions(
    			Homepage.this, WellaRiaConstant.PROCESS_PERMISSIONS_LIST,
                WellaRiaConstant.PROCESS_PERMISSION_REQUEST_CODE);
    }
    
    @SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		userId = WellaRiaConstant.USERId;
		invalidateOptionsMenu();
		userIdPref = Homepage.this.getSharedPreferences("USER_DETAIL",Context.MODE_PRIVATE);
		userId = userIdPref.getString("USERID", "0");
		name = userIdPref.getString("NAME", "");
		mobile = userIdPref.getString("MOBILE", "");
		WellaRiaConstant.USERId = userId;
		// Clearing SELECTEDCLASS stops a value from an earlier tile carrying over once the
		// dashboard is back in front.
		WellaRiaConstant.SELECTEDCLASS="";
		if(!WellaRiaConstant.isFromStart){
			WellaRiaConstant.isFromStart = true;
			if(!userId.equals("") && !userId.equalsIgnoreCase("0")){
				loginBtn.setVisibility(View.INVISIBLE);
				isLogged = true;
			}else{
				loginBtn.setVisibility(View.VISIBLE);
				isLogged = false;
			}
		}
		network = WellaRiaConstant.isNetWorkAvailable(context);
		WellaRiaConstant.initActionBar(this, "", actionBar);
		if(!userId.equalsIgnoreCase("0") && (!userId.equals(""))){
			if(WellaRiaConstant.autoCompleteRootOBJ == null){
				searchBtnTxt.setVisibility(View.VISIBLE);
				autocom_progressbar.setVisibility(View.GONE);
				initAutoCompleteView();
			}
			else{
				autoCompleteRootOBJ = WellaRiaConstant.autoCompleteRootOBJ;
				mHandler.post(mUpdateResultsAutoComplete);
			}
		}else{
			if(adapter1 != null)
				adapter1.clearAdapter();
		}
	}
    
	private void setTimeConstantValue() {
	
		TimeZone tz1 = TimeZone.getDefault();
		Date now = new Date();
		// Device offset in whole minutes: an offset of -18,000,000 ms becomes -18,000 s and then
		// -300.
		int offsetFromUtc = tz1.getOffset(now.getTime()) / 1000 / 60;
		WellaRiaConstant.defaultoffset = offsetFromUtc;
		Log.i("TimeZone",""+TimeZone.getDefault());
		
	}
	
	/**
	 * The key listener consumes every key, back included, so only the Ok button closes the dialog.
	 */
	private void ShowInvalidEntry(){
		AlertDialog.Builder  builder = new  AlertDialog.Builder(this);
		builder.setTitle("Invalid Input");
		builder.setMessage("Please enter search text!");
		builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				System.out.println("button click..........");
			}
		});
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

				return true;
			}
		}); 
		builder.show(); 
	}
	
	/**
	 * Offline it only logs. Online, a worker thread builds the suggestion URL for the current
	 * headend, fetches it through getStream with 1800 as the third argument and parses it. The raw
	 * JSON is saved under autocompletedata in PREF_DETAIL and the parsed object stored in
	 * WellaRiaConstant, so later resumes reuse it. The render is then posted to mHandler, and on
	 * failure the spinner state is left as it was.
	 */
	private void initAutoCompleteView() {
		
		if(WellaRiaConstant.isNetWorkAvailable(this)){
			new Thread() {
				

				@Override
				public void run() {
					try {
						String headendId = WellaRiaConstant.initHeadEndPrefrences(context);

						String autoCompleteApUrl = getResources().getString(R.string.AutoCompleteStrings);
						
						String str = autoCompleteApUrl.replaceAll("replaceHeadEndId", headendId);

						String jsonFile_string = WellaRiaConstant.getStream(str, Homepage.this, 1800);
						
						Gson epgGson=new Gson();
						autoCompleteRootOBJ =  epgGson.fromJson(jsonFile_string, AutocompleteNamesRootObject.class);
						
						prefdetails =Homepage.this.getSharedPreferences("PREF_DETAIL",Context.MODE_PRIVATE);
						SharedPreferences.Editor userprefeditor= prefdetails.edit(); 
						
						userprefeditor.putString("autocompletedata", jsonFile_string);
						userprefeditor.commit();
						
						WellaRiaConstant.autoCompleteRootOBJ = autoCompleteRootOBJ;
						mHandler.post(mUpdateResultsAutoComplete);
					} catch (Exception e) {
						Log.i("Exception in AutoComplete API", e.getMessage());
						e.printStackTrace();
						
					}
				}
			}.start();
		}else{
			Log.i("Arabsat","Network Error");
		}
		
	}
	
}
