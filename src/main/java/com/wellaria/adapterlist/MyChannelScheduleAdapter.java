/*
 * Feeds a tab pager with three titled pages, each backed by a fragment created once in the
 * constructor and handed back from mainList by position. getCount follows the TITLES array, so
 * positions run from 0 to 2.
 */
package com.wellaria.adapterlist;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.wellaria.today.ChannelScheduleMain;
import com.wellaria.today.SimilarChannelsMain;
import com.wellaria.today.SummaryChannelMain;

import java.util.ArrayList;
import java.util.List;

public class MyChannelScheduleAdapter extends FragmentPagerAdapter
{

	private final String[] TITLES = { "Channel Schedule", "Top Programs", "Similar Channels" };

	public MyChannelScheduleAdapter(final FragmentManager fm)
	{
		super(fm);
		// mainList's initializer runs before this body even though the field is declared further
		// down, so the list exists when these adds run.
		mainList.add(ChannelScheduleMain.newInstance(""));
		mainList.add(SummaryChannelMain.newInstance(""));

		mainList.add(SimilarChannelsMain.newInstance("similar"));
		mainList.add(ChannelScheduleMain.newInstance(""));
	}

	@Override
	public CharSequence getPageTitle(final int position)
	{
		return TITLES[position];

	}

	@Override
	public Fragment getItem(final int position)
	{
		switch (position)
		{
		case 0:
			return mainList.get(0);
		case 1:
			return mainList.get(1);
		case 2:

			return mainList.get(2);

		default:
			return mainList.get(3);
		}
	}

	@Override
	public int getCount()
	{
		return TITLES.length;
	}

	public List<Fragment> mainList = new ArrayList<Fragment>();

}
