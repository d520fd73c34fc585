/*
 * Serves a fixed set of three listing fragments to a ViewPager, with the page count also bounded
 * by the language list. The four-argument constructor builds the fragments once. It keeps the
 * action bar and pager so removePages can clear their tabs and child views.
 */
package com.wellaria.adapterlist;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

import com.wellaria.today.TvListingAll;
import com.wellaria.today.TvListingByCategory;
import com.wellaria.today.TvListingFavorites;

import java.util.ArrayList;
import java.util.List;

public class TvListingViewPagerAdapter extends FragmentStatePagerAdapter {

	private ArrayList<Fragment> fragList;
	List<String> listlanguages;
	private ViewPager vp;
	private ActionBar actionBar;

	/**
	 * Sets no fields, so getCount, getItem and removePages need the four-argument form.
	 */
	public TvListingViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public TvListingViewPagerAdapter(android.support.v4.app.FragmentManager fm, List<String> languagelist,
			ActionBar actionbar, ViewPager viewpager) {
		super(fm);
		this.listlanguages = languagelist;
		this.actionBar = actionbar;
		this.vp = viewpager;
		this.fragList = new ArrayList<Fragment>();
		// List order fixes page order: position 0 is TvListingByCategory, 1 is TvListingFavorites
		// and 2 is TvListingAll.
		this.fragList.add(new TvListingByCategory());
		this.fragList.add(new TvListingFavorites());
		this.fragList.add(new TvListingAll());
		
	}

	@Override
	public int getCount() {

		// The page count follows the size of the language list passed in, capped at the number of fragments.
		return Math.min(listlanguages.size(), fragList.size());
	}

	/**
	 * With five languages, getCount gives min(5, 3) = 3, so position 2 returns TvListingAll. With
	 * two languages, only positions 0 and 1 are requested.
	 */
	@Override
	public Fragment getItem(int position) {
		 
		return fragList.get(position);

	}

	public void removePages() {
		actionBar.removeAllTabs();
		vp.removeAllViews();

	}
}
