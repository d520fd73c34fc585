/*
 * Supplies the two favourites pages to a ViewPager: a programme list and a channel list, each a
 * fragment built once in the four-argument constructor. getItem returns those same instances by
 * index, while getCount reports the shared ExploreTabs constant. removePages clears the action bar
 * tabs and the pager's child views.
 */
package com.wellaria.adapterlist;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.today.FavoriteChannelList;
import com.wellaria.today.FavoriteProgramList;

import java.util.ArrayList;
import java.util.List;

public class FavoriteViewPagerAdapter extends FragmentStatePagerAdapter {
	/**
	 * The pager asks for this many pages, and each index below it is looked up in fragList.
	 */
	private final int PAGES = WellaRiaConstant.ExploreTabs;
	List<String> listlanguages;
	private ArrayList<Fragment> fragList;
	private ActionBar actionBar;
	private ViewPager vp;

	public FavoriteViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return PAGES;
	}

	public FavoriteViewPagerAdapter(FragmentManager fm,
			List<String> listlanguages, ActionBar ab, ViewPager viewPager) {
		super(fm);
		this.listlanguages = listlanguages;
		this.actionBar = ab;
		this.vp = viewPager;
		// Order fixes the page index: 0 is the programme list and 1 is the channel list.
		fragList = new ArrayList<Fragment>();
		fragList.add(new FavoriteProgramList());
		fragList.add(new FavoriteChannelList());

	}

	@Override
	public Fragment getItem(int index) {
		return fragList.get(index);
	}

	public void removePages() {
		actionBar.removeAllTabs();
		vp.removeAllViews();
	}
}
