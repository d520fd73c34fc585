package com.wellaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import com.wellaria.me.R;
import com.wellaria.today.OurPicksMain;
import com.wellaria.today.UnscheduledProgramDetail;

public class OurPicksTest extends AppTestSupport {

	private static ListView page(OurPicksMain picks, int position) {
		ViewPager pager = (ViewPager) picks.findViewById(R.id.pager);
		return (ListView) ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.listourpicks);
	}

	@Test
	public void editorsPicksThenNewShowsThenAProgramme() {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		logIn().findViewById(R.id.editorsPickBtn).performClick();
		OurPicksMain picks = next(OurPicksMain.class);
		shadowOf(Looper.getMainLooper()).idle();
		ListView editors = page(picks, 0);
		waitFor("editor's picks", () -> editors.getAdapter() != null && editors.getAdapter().getCount() > 0);
		System.out.println("EDITORS " + texts(picks));
		((ViewPager) picks.findViewById(R.id.pager)).setCurrentItem(1);
		ListView shows = page(picks, 1);
		waitFor("new shows", () -> shows.getAdapter() != null && shows.getAdapter().getCount() > 0);
		System.out.println("SHOWS " + texts(picks));
		shadowOf(shows).populateItems();
		shadowOf(shows).performItemClick(0);
		next(UnscheduledProgramDetail.class);
	}
}
