/*
 * Feeds ExploreFragment pages to a ViewPager, one fragment per language. Each fragment is built
 * with the full language list and its own index.
 */
package com.wellaria.adapterlist;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.today.ExploreFragment;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

	private ArrayList<ExploreFragment> fragList;
	List<String> listlanguages;
	private ViewPager vp;
	private ActionBar actionBar;

	/**
	 * The page count is read from WellaRiaConstant.ExploreTabs once, when the adapter is created,
	 * not from the language list.
	 */
	private final int PAGES = WellaRiaConstant.ExploreTabs;

	public ViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public ViewPagerAdapter(android.support.v4.app.FragmentManager fm, List<String> languagelist, ActionBar actionbar,
			ViewPager viewpager) {
		super(fm);
		this.listlanguages = languagelist;
		this.actionBar = actionbar;
		this.vp = viewpager;
		this.fragList = new ArrayList<ExploreFragment>();

		for (int i = 0; i < listlanguages.size(); i++) {
			this.fragList.add(new ExploreFragment(languagelist, i));
		}

	}

	@Override
	public int getCount() {

		return PAGES;
	}

	/**
	 * getItem indexes fragList, which has one entry per language, so the language list needs at
	 * least PAGES entries. For example, with PAGES at 3, position 2 needs three languages.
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
