package com.wellaria;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import org.junit.Test;

import com.wellaria.me.R;
import com.wellaria.today.AllChannelsDetailMain;
import com.wellaria.today.ChannelCategoryDetails;
import com.wellaria.today.TvListingAll;
import com.wellaria.today.TvListingByCategory;

public class TvListingsTest extends AppTestSupport {

	static ListView list(AllChannelsDetailMain tv, Class<? extends Fragment> page) {
		for (Fragment f : tv.getSupportFragmentManager().getFragments())
			if (page.isInstance(f) && f.getView() != null) return (ListView) f.getView().findViewById(R.id.list);
		return null;
	}

	@Test
	public void explore() {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		dashboard().findViewById(R.id.popularChennelsBtn).performClick();
		AllChannelsDetailMain tv = next(AllChannelsDetailMain.class);
		ListView genres = list(tv, TvListingByCategory.class);
		waitFor("genres", () -> genres.getAdapter() != null);
		System.out.println("GENRES " + genres.getAdapter().getCount());
		tv.getSupportActionBar().setSelectedNavigationItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		waitFor("all", () -> list(tv, TvListingAll.class) != null && list(tv, TvListingAll.class).getAdapter() != null);
		ListView all = list(tv, TvListingAll.class);
		System.out.println("ALL " + all.getCount() + " " + all.getAdapter().getCount());
		all.setSelection(all.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		waitFor("more", () -> all.getCount() > 51);
		System.out.println("ALL2 " + all.getCount() + " " + all.getAdapter().getCount());
		tv.getSupportActionBar().setSelectedNavigationItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		ListView genres2 = list(tv, TvListingByCategory.class);
		waitFor("genres2", () -> genres2.getAdapter() != null);
		shadowOf(genres2).populateItems();
		shadowOf(genres2).performItemClick(6);
		ChannelCategoryDetails cat = next(ChannelCategoryDetails.class);
		ListView chans = (ListView) cat.findViewById(R.id.list);
		waitFor("chans", () -> chans.getAdapter() != null);
		System.out.println("CAT " + chans.getAdapter().getCount() + texts(cat));
	}
}
