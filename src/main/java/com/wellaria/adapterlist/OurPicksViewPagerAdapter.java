/*
 * Supplies a tabbed pager from a fixed list of two fragments, an EditorsPicks page and then a
 * NewShows page, with the page count taken from WellaRiaConstant.ExploreTabs. removePages clears
 * the action bar tabs and the pager's child views.
 */
package com.wellaria.adapterlist;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.today.EditorsPicks;
import com.wellaria.today.NewShows;

import java.util.ArrayList;
import java.util.List;

public class OurPicksViewPagerAdapter extends FragmentStatePagerAdapter
{
	/**
	 * getItem indexes fragList with every position below this count, so ExploreTabs must not
	 * exceed the two fragments added.
	 */
	private final int PAGES = WellaRiaConstant.ExploreTabs;
	List<String> listlanguages;
	private ViewPager vp;
	private ActionBar actionBar;

	public OurPicksViewPagerAdapter(final FragmentManager fragmentManager)
	{
		// Builds no fragment list, since only the four-argument constructor fills fragList, which
		// getItem reads.
		super(fragmentManager);
	}

	private ArrayList<Fragment> fragList;

	public OurPicksViewPagerAdapter(final FragmentManager fm, final List<String> listlanguages, final ActionBar actionBar,
			final ViewPager vp)
	{
		super(fm);
		this.listlanguages = listlanguages;
		this.actionBar = actionBar;
		this.vp = vp;

		fragList = new ArrayList<Fragment>();
		fragList.add(new EditorsPicks());
		fragList.add(new NewShows());
	}

	@Override
	public int getCount()
	{
		return PAGES;
	}

	@Override
	public Fragment getItem(final int position)
	{
		return fragList.get(position);

	}

	public void removePages()
	{
		actionBar.removeAllTabs();
		vp.removeAllViews();
	}

}
