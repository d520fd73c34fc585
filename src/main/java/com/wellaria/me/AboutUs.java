/*
 * Shows the about screen: the version name from the package manager, fixed descriptive text, a
 * tappable email link, a button that opens the store listing and a link that opens a license
 * dialog. The action bar gets a "More" submenu whose items depend on whether a user id is known
 * and on the SDK level. onResume refreshes the id from WellaRiaConstant and rebuilds the menu, and
 * item taps are passed on to WellaRiaConstant. Back, whether by key or through onBackPressed,
 * returns to Homepage with CLEAR_TOP. A crash handler is installed on create and the previous one
 * is restored on destroy.
 */
package com.wellaria.me;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.whatson.myactivity.MySherlockActivity;
import com.wellaria.constant.WellaRiaConstant;

public class AboutUs extends MySherlockActivity{
	
	Button back;
	Button butrateUs; 
	 public static String searchStr = "";
	 MenuItem subMenu1Item;
	 SubMenu subMenu;
	 Menu mainMenu;
	 ActionBar actionBar;
	 private GoogleAnalyticsTracker analytics;
	 private ProgressDialog progressDialog;
	 /**
	  * Starts as the stored USERID or "0". An empty value or "0" selects the menu resources whose
	  * names end in withlogin.
	  */
	 private String userId;
	 Context context;
	 ImageView homeButton;
	 EditText searchBoxEdit;
	 Button searchBoxBtn, searchBoxCancel;
	 TextView abtUs;
	 TextView txt_version;
	 TextView emailid;
	 public Thread.UncaughtExceptionHandler androidDefaultUEH;
	 
	 // On a crash, reopen the home screen and kill the process
	 public Thread.UncaughtExceptionHandler handler
		= new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread thread,
					Throwable ex) {
				Log.e("TestApplication",
						"Uncaught exception is: ", ex);
				Intent goToMainScreen = new Intent(
						AboutUs.this,
						Homepage.class);
				goToMainScreen
						.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(goToMainScreen);
				finish();
				android.os.Process.killProcess(android.os.Process
						.myPid());
			}
		};
	
	 
	 @SuppressLint("NewApi")
	 @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		 MenuInflater inflater = getMenuInflater();
		 
		 
		 // The submenu has id ACTION_MORE and order 100; onKeyUp opens it by that id.
		 subMenu = menu.addSubMenu(0, WellaRiaConstant.ACTION_MORE, 100,
					"More");
			// Build.VERSION.SDK is the API level as a string, so it is parsed first. Above level
			// 21 the _material menus are used; for example, level 23 with userId "0" inflates
			// actionmenuwithlogin_material.
			if (Integer.valueOf(Build.VERSION.SDK) > 21) {
				if (!"".equals(userId)
						&& !userId
								.equalsIgnoreCase("0")) {
					inflater.inflate(R.menu.actionmenu_material,
							subMenu);
				} else {
					inflater.inflate(R.menu.actionmenuwithlogin_material, subMenu);
				}
			} else {
				if (!"".equals(userId)
						&& !userId
								.equalsIgnoreCase("0")) {
					inflater.inflate(R.menu.actionmenus, subMenu);
				} else {
					inflater.inflate(R.menu.actionmenuswithlogin, subMenu);
				}
			}

			// getItem returns the submenu's own item, which is always shown as the overflow icon.
			subMenu1Item = subMenu.getItem();
			subMenu1Item.setIcon(R.drawable.ic_action_navigation_more_vert);
			subMenu1Item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
					| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
			
			// Kept so that onKeyUp can open the submenu from the hardware menu key.
			mainMenu = menu;
			
			return true;
	};
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Menu actions are handled in WellaRiaConstant, which also receives the current
		// userId.
		return WellaRiaConstant.actionbarItemEvents(item, AboutUs.this, userId);

	}
	
	 @Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {

		    	if(keyCode == KeyEvent.KEYCODE_MENU) {
		    		mainMenu.performIdentifierAction(WellaRiaConstant.ACTION_MORE, 0);
		    		return true;
		    	}
		    	
		    	else if(keyCode == KeyEvent.KEYCODE_BACK) {
					
					// Follows the same path as onBackPressed: start Homepage with CLEAR_TOP, then
					// finish this screen. Keys other than menu and back return false as not
					// handled.
					Intent goToHome = new Intent(AboutUs.this,
							Homepage.class);
					goToHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(goToHome);
					AboutUs.this.finish();
		            super.onBackPressed();
		            return true;
		        }
		        return false;
		    }
	 
	 
	 
	 @SuppressLint("NewApi")
		@Override
		protected void onResume() {
	    	
			super.onResume();
			// Takes the id from WellaRiaConstant.USERId rather than from preferences.
			// invalidateOptionsMenu makes onCreateOptionsMenu run again, so the menu matches the
			// new id.
			userId = WellaRiaConstant.USERId;
			AboutUs.this.invalidateOptionsMenu();
			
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
		if (Thread.getDefaultUncaughtExceptionHandler() == handler) {
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
		}
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		
		Intent goToHome = new Intent(AboutUs.this,
				Homepage.class);
		goToHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(goToHome);
		AboutUs.this.finish();
		AboutUs.super.onBackPressed();
	}
    
 @SuppressLint("NewApi")
@Override
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The handler is installed before the layout is set, so a crash during inflation already
      // goes to it.
      androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(handler);
      this.setContentView(R.layout.aboutusmain);
      
      WellaRiaConstant.initActionBar(this, "About Us", actionBar);
      
      SharedPreferences userPrefrence = getSharedPreferences("USER_DETAIL", 0);
			// A missing USERID gives "0", which onCreateOptionsMenu treats as no user.
			userId = userPrefrence.getString("USERID", "0");
      
      WellaRiaConstant.googleAnalyticTracker(this, "About Us");
      
      context = this;
      
     // A NameNotFoundException is only printed, which leaves the version label as the layout
     // defines it.
     try {
			txt_version = (TextView) this
					.findViewById(R.id.versionname);
			PackageInfo pInfo = getPackageManager()
					.getPackageInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			txt_version.setText("Version @ " + pInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}

		// Any exception while wiring the license link is swallowed, so the rest of onCreate still
		// runs.
		try {
			TextView licenseLink = (TextView) findViewById(R.id.license_notice);
			licenseLink.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					OSSLicenseDialog dialog = new OSSLicenseDialog(AboutUs.this);
					// The dialog shows a license page bundled in the app's assets.
					dialog.loadUrl("file:///android_asset/license_notice.html");
					dialog.show();
				}
			});
		} catch (Exception e) {

		}
      
      Intent intent = getIntent();
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
		    intent.getStringExtra(SearchManager.QUERY);
		}
      abtUs = (TextView) findViewById(R.id.about_us);
     
      butrateUs = (Button) findViewById(R.id.butrateUs);
      butrateUs.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			// ACTION_VIEW hands the store page address to whatever app handles it.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.wellaria.me"));
			startActivity(intent);
		}
	});

      abtUs.setText("What's On Arabia App is the official TV Guide and TV Search App for Middle East Region. What's On is now  Example Media, An Example Group Company, which provides music, video and sports content and technology to the world's hottest entertainment products and brands. It's supported by the largest source of entertainment data, featuring descriptions of more than 200 million tracks , TV listings for 85+ countries and statistics for 4,500 sports leagues & competition.\n\nOur EPG, Search & Recommendations platform powers leading TV Operators and consumer device manufacturers across the globe. If you would like to get in touch with us, you could drop in an email on ");
      
      emailid = (TextView) findViewById(R.id.txtviewEmailID);
      // Html.fromHtml turns the anchor into a mailto link with a preset subject.
      // LinkMovementMethod is what makes that link respond to taps.
      emailid.setText(Html
				.fromHtml("<a href=\"mailto:response@contact.example?subject=What's On Arabia Android App Feedback\" >response@contact.example</a>"));
      emailid.setMovementMethod(LinkMovementMethod.getInstance());
     
     
  }

}
