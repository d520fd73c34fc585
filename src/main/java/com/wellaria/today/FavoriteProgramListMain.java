/*
 * Shows a two-tab Favorites screen whose ViewPager pages and action-bar tabs stay in step:
 * choosing a tab moves the pager, and swiping the pager selects the matching tab and tells the
 * page's fragment it became visible. onCreate reads the stored user id and sends a user with an
 * empty id to TVviewing instead. Otherwise it builds the tabs when the network check passes, or
 * shows a dialog that closes the screen. onResume reloads the user id from WellaRiaConstant.USERId
 * and rebuilds the options menu. It also rebuilds the tabs unless WellaRiaConstant.isFromStart is
 * set.
 */
package com.wellaria.today;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;

import com.whatson.myactivity.MySherlockFragmentActivity;
import com.wellaria.adapterlist.FavoriteViewPagerAdapter;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.helper.LoadFragmentInterface;
import com.wellaria.me.ActionBarHelper;
import com.wellaria.me.R;
import com.wellaria.me.TVviewing;

import java.util.ArrayList;
import java.util.List;

public class FavoriteProgramListMain extends MySherlockFragmentActivity {

	ViewPager viewpager;
	List<String> listlanguages;
	ActionBar actionBar;
	boolean isFirstTime = true;
	private FavoriteViewPagerAdapter adp;

	/**
	 * userId picks the menu resource: any id other than "" or the "0" default gets the regular
	 * menu, and either of those two gets the variant with login.
	 */
	String userId, userlanguages;
	Menu mainMenu;
	SubMenu subMenu;
	MenuItem subMenu1Item;
	public MainInterface onRefreshEvent;

	private boolean network;

	/* create options menu */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();

		subMenu = menu.addSubMenu(Menu.NONE, WellaRiaConstant.ACTION_MORE, 100, "More");

		// The SDK string is parsed so that levels above 21 get the material-style menu resources
		// and lower levels get the older ones.
		if (Integer.valueOf(Build.VERSION.SDK) > 21) {
			if (!"".equals(userId) && !userId.equalsIgnoreCase("0"))
				inflater.inflate(R.menu.actionmenu_material, subMenu);
			else
				inflater.inflate(R.menu.actionmenuwithlogin_material, subMenu);
		} else {
			if (!"".equals(userId) && !userId.equalsIgnoreCase("0"))
				inflater.inflate(R.menu.actionmenus, subMenu);
			else
				inflater.inflate(R.menu.actionmenuswithlogin, subMenu);
		}

		// The submenu's own item acts as the overflow button, with the vertical-dots icon and
		// always shown. The Menu is kept so onKeyUp can open it.
		subMenu1Item = subMenu.getItem();
		subMenu1Item.setIcon(R.drawable.ic_action_navigation_more_vert);
		subMenu1Item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS|MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		mainMenu = menu;
		return true;
	}

	/* Menu Item Click Events */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return WellaRiaConstant.actionbarItemEventsFragment(item, this,
				userId);
	}

	/* Menu Hardware Click Events */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			// The hardware menu key opens the same "More" submenu by its ACTION_MORE id, which
			// relies on onCreateOptionsMenu having already set mainMenu.
			mainMenu.performIdentifierAction(WellaRiaConstant.ACTION_MORE, 0);
			return true;
		case KeyEvent.KEYCODE_BACK:
			// Back clears the shared isFromStart flag, finishes the activity and then runs the
			// default back handling. Any other key is reported as unhandled by returning false.
			WellaRiaConstant.isFromStart = false;
			FavoriteProgramListMain.this.finish();
			super.onBackPressed();
			return true;
		}
		return false;
	}
	
	
	private ViewPager.SimpleOnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			super.onPageSelected(position);

			// Keeps the tab strip in step with swipes.
			actionBar.setSelectedNavigationItem(position);
			// The page object at this position is cast to LoadFragmentInterface so it can be told
			// it is now on screen. A null result is skipped.
			LoadFragmentInterface f = (LoadFragmentInterface) adp
					.instantiateItem(viewpager, position);
			if (f != null) {
				f.fragmentBecameVisible();
			}
		}
	};

	private ActionBar.TabListener tabListener = new ActionBar.TabListener() {

		@Override
		public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

		}

		@Override
		public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
			// Selecting a tab drives the pager, and the pager's listener then calls
			// setSelectedNavigationItem, so tab and page always point at the same position.
			viewpager.setCurrentItem(tab.getPosition());

		}

		@Override
		public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

		}
	};

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		userId = WellaRiaConstant.USERId;
		invalidateOptionsMenu();
		// Rebuilds the tabs on resume unless isFromStart is set. favTabs makes a new adapter each
		// time it runs.
		if (!WellaRiaConstant.isFromStart) {
			favTabs();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.exploreviewpager);

		// The stored id defaults to "0" when none is saved and is copied into
		// WellaRiaConstant.USERId, which onResume reads back.
		userId = this.getSharedPreferences(
				"USER_DETAIL", 0).getString("USERID",
				"0");
		WellaRiaConstant.USERId = userId;

		WellaRiaConstant.googleAnalyticTracker(FavoriteProgramListMain.this, "Favorites");

		// Only an empty id takes this path; the "0" default does not, and goes on to the network
		// check.
		if ("".equals(userId)) {
			WellaRiaConstant.SELECTEDCLASS = "Favorite_channel";
			startActivity(new Intent(this, TVviewing.class));
			FavoriteProgramListMain.this.finish();
		} else {
			network = WellaRiaConstant
					.isNetWorkAvailable(FavoriteProgramListMain.this);

			// The network is checked once, so exactly one of favTabs or showPopup runs.
			if (network) {
				favTabs();
			}
			if (!network) {
				showPopup();
			}
		}

	}

	private void showPopup() {

		AlertDialog.Builder builder = new AlertDialog.Builder(
				FavoriteProgramListMain.this);
		// Both the OK button and the back key finish the activity. The key listener returns true
		// for every key, so the dialog consumes all key events.
		builder.setTitle("Netwok not available");
		builder.setMessage("Please check Internet Connection!");
		builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				FavoriteProgramListMain.this.finish();
			}
		});
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					FavoriteProgramListMain.this.finish();
				}
				return true;
			}
		});
		builder.show();

	}

	private void favTabs() {
		// Each insert goes to index 0, so the final order is "Programs" then "Channels".
		// ExploreTabs becomes 2, so the check below passes here.
		listlanguages = new ArrayList<String>();
		listlanguages.add(0, "Channels");
		listlanguages.add(0, "Programs");
		WellaRiaConstant.ExploreTabs = listlanguages.size();

		if (WellaRiaConstant.ExploreTabs > 0) {
			viewpager = (ViewPager) findViewById(R.id.pager);
			viewpager.setOnPageChangeListener(onPageChangeListener);
			// The adapter gets the fragment manager, the tab titles, the action bar and the pager.
			adp = new FavoriteViewPagerAdapter(getSupportFragmentManager(),
					listlanguages, getSupportActionBar(), viewpager);

			if (viewpager != null) {
				// removePages is called on the fresh adapter before it is attached to the pager.
				adp.removePages();
			}

			viewpager.setAdapter(adp);

			addActionBarTabs();

		}

	}

	private void addActionBarTabs() {
		actionBar = getSupportActionBar();
		// Show the title and the home area
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE
				| ActionBar.DISPLAY_SHOW_HOME);
		// The icon and plain title are blanked, and a custom view with the title "Favorites" is
		// shown in their place.
		actionBar.setIcon(null);
		actionBar.setTitle("");
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(ActionBarHelper.with(this)
				.getActionBarWithTitle("Favorites"));
		
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionmenutab)));
		actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionmenutab)));

		// One tab is added per title in list order, so tab positions match the pager positions
		// used by onTabSelected and onPageSelected.
		for (String lang : listlanguages) {
			ActionBar.Tab tab = actionBar.newTab().setText(lang)
					.setTabListener(tabListener);
			actionBar.addTab(tab);
		}
		// setting Navigation Tab in action bar
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

	}

}
