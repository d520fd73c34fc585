package com.wellaria.adapterlist;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.wellaria.help.help1;
import com.wellaria.help.help2;
import com.wellaria.help.help3;
import com.wellaria.help.help4;

public class MyPagerAdapter extends FragmentPagerAdapter
{

	/**
	 * Must equal the number of cases in getItem; a larger count reaches the default branch and
	 * returns null.
	 */
	private static int NUM_ITEMS = 4;

	public MyPagerAdapter(final FragmentManager fragmentManager)
	{
		super(fragmentManager);
	}

	// Returns total number of pages
	@Override
	public int getCount()
	{
		return NUM_ITEMS;
	}

	// Returns the fragment to display for that page
	@Override
	public Fragment getItem(final int position)
	{
		switch (position)
		{
		case 0:
			// Every page gets the same "Page # 2" argument.
			return help1.newInstance("Page # 2");
		case 1:
			return help2.newInstance("Page # 2");
		case 2:
			return help3.newInstance("Page # 2");
		case 3:
			return help4.newInstance("Page # 2");
		default:
			return null;
		}
	}

	// Returns the page title for the top indicator
	@Override
	public CharSequence getPageTitle(final int position)
	{
		// Titles are zero-based: the first page reads "Page 0".
		return "Page " + position;
	}

}
