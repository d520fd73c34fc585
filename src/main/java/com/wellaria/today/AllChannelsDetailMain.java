package com.wellaria.today;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.SimpleOnPageChangeListener;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBar.Tab;
import android.support.v7.app.ActionBar.TabListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;

import com.whatson.myactivity.MySherlockFragmentActivity;
import com.wellaria.adapterlist.TvListingViewPagerAdapter;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.helper.LoadFragmentInterface;
import com.wellaria.me.ActionBarHelper;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Three pages in a ViewPager, each mirrored by an action bar tab, plus a "More" overflow submenu
 * whose items depend on login state.
 */
public class AllChannelsDetailMain extends MySherlockFragmentActivity {
	ActionBar actionBar;
	List<String> listlanguages;
	private TvListingViewPagerAdapter adp;
	ViewPager viewpager;
	Menu mainMenu;
	String userId;
	String userlanguages;
	public Thread.UncaughtExceptionHandler androidDefaultUEH;
	boolean isFirstTime = true;
	SubMenu subMenu;
	MenuItem subMenu1Item;

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCreateOptionsMenu(Menu mainMenu) {
		MenuInflater mi = getMenuInflater();

		// Id 2222 is what onKeyUp opens when the hardware menu key is released.
		subMenu = mainMenu.addSubMenu(0, WellaRiaConstant.ACTION_MORE, 100, "More");

		// Build.VERSION.SDK is the API level as a string; above 21 the material menus are used. A
		// user counts as logged in when userId is neither empty nor "0".
		if (Integer.valueOf(android.os.Build.VERSION.SDK) > 21) {
			if (!"".equals(userId) && !userId.equalsIgnoreCase("0"))
				mi.inflate(R.menu.actionmenu_material, subMenu);

			else {

				mi.inflate(R.menu.actionmenuwithlogin_material, subMenu);
			}
		} else {
			if (!"".equals(userId) && !userId.equalsIgnoreCase("0")) {
				mi.inflate(R.menu.actionmenus, subMenu);

			} else {
				mi.inflate(R.menu.actionmenuswithlogin, subMenu);
			}
		}

		subMenu1Item = subMenu.getItem();
		subMenu1Item.setIcon(R.drawable.ic_action_navigation_more_vert);

		subMenu1Item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		this.mainMenu = mainMenu;
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		return WellaRiaConstant.actionbarItemEventsFragment(item, this, userId);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// mainMenu is set only once onCreateOptionsMenu has run.
			mainMenu.performIdentifierAction(WellaRiaConstant.ACTION_MORE, 0);

			return true;

		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// isFromStart is cleared before leaving this screen.
			WellaRiaConstant.isFromStart = false;
			finish();
			super.onBackPressed();
			return true;
		}
		return false;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {

		super.onResume();
		// Picks up a login or logout made on another screen and rebuilds the menu so the right
		// variant is inflated.
		userId = WellaRiaConstant.USERId;
		invalidateOptionsMenu();
	}

	@Override
	protected void onDestroy() {
		if (Thread.getDefaultUncaughtExceptionHandler() == handler)
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exploreviewpager);
		getWindow().setBackgroundDrawable(null);

		// Replaces the process-wide default handler, and the previous one is kept only in
		// androidDefaultUEH. Any other activity that does the same replaces this one.
		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(handler);

		SharedPreferences settings1 = getSharedPreferences("USER_DETAIL", 0);

		// "0" is stored when no user is saved, and it is treated as logged out.
		userId = settings1.getString("USERID", "0");

		WellaRiaConstant.USERId = userId;
		tvlistingtabs();
	}

	private void tvlistingtabs() {
		// Each insert at index 0 pushes earlier entries right, so the final order is By Category,
		// Favorites, All, and Favorites is page 1.
		listlanguages = new ArrayList<String>();
		listlanguages.add(0, "All");
		listlanguages.add(0, "Favorites");
		listlanguages.add(0, "By Category");

		viewpager = (ViewPager) findViewById(R.id.pager);
		viewpager.setOnPageChangeListener(onPageChangeListener);

		adp = new TvListingViewPagerAdapter(getSupportFragmentManager(), listlanguages, getSupportActionBar(), viewpager);
		if (viewpager != null)
			adp.removePages();
		viewpager.setAdapter(adp);

		addActionBarTabs();
		// "fav" opens on the Favorites page, index 1 by the order above.
		if (WellaRiaConstant.Selectedtab.equalsIgnoreCase("fav"))
			viewpager.setCurrentItem(1, true);
	}

	private void addActionBarTabs() {
		actionBar = getSupportActionBar();

		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
		
		actionBar.setIcon(null);
		actionBar.setTitle("");
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(ActionBarHelper.with(AllChannelsDetailMain.this).getActionBarWithTitle("TV Listings"));
		
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionmenutab)));
		actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionmenutab)));

		Tab tab;

		// Tabs are added in list order, so a tab's position equals its page index; both listeners
		// below rely on this.
		for (String lan : listlanguages) {
			tab = actionBar.newTab().setText(lan).setTabListener(tabListener);
			actionBar.addTab(tab);
		}

		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

	}

	public MainInterface onRefreshEvent;

	/*
	 * On changing the view pager page the actionbar tab should change
	 * according to the selected page
	 */
	private SimpleOnPageChangeListener onPageChangeListener = new SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			super.onPageSelected(position);
			actionBar.setSelectedNavigationItem(position);

			// While "fav" is selected, the newly shown page is not told it became visible.
			if (!(WellaRiaConstant.Selectedtab.equalsIgnoreCase("fav"))) {
				// The cast requires every page the adapter returns to implement
				// LoadFragmentInterface.
				LoadFragmentInterface lfi = (LoadFragmentInterface) adp.instantiateItem(viewpager, position);
				if (lfi != null) {

					lfi.fragmentBecameVisible();
				}
			}

		}

	};

	/* Switches the view pager page based on the selected tab */
	private TabListener tabListener = new TabListener() {

		@Override
		public void onTabUnselected(Tab tab, FragmentTransaction ft) {

		}

		@Override
		public void onTabSelected(Tab tab, FragmentTransaction ft) {
			viewpager.setCurrentItem(tab.getPosition());
		}

		@Override
		public void onTabReselected(Tab tab, FragmentTransaction ft) {

		}
	};

	// restarts at the home page after an uncaught exception

	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
		// Logs the error, opens Homepage clearing the activities above it, then kills the process;
		// androidDefaultUEH is never called.
		public void uncaughtException(Thread thread, Throwable ex) {
			Log.e("TestApplication", "Uncaught exception is: ", ex);

			Intent i = new Intent(AllChannelsDetailMain.this, Homepage.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY);
			AllChannelsDetailMain.this.startActivity(i);
			AllChannelsDetailMain.this.finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	};
}
