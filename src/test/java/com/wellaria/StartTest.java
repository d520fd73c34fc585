package com.wellaria;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.wellaria.help.HelpTourActivity;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;
import com.wellaria.me.SpalshScreen;

public class StartTest extends AppTestSupport {

	private static void splash() {
		Robolectric.buildActivity(SpalshScreen.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
	}

	@Test
	public void firstStartShowsTheTourThenTheDashboardAndLaterStartsGoStraightThere() {
		splash();
		HelpTourActivity tour = next(HelpTourActivity.class);
		ViewPager pager = (ViewPager) tour.findViewById(R.id.reviewpager);
		View done = tour.findViewById(R.id.btnDone);
		assertEquals(4, pager.getAdapter().getCount());
		for (int page = 1; page < 4; page++) {
			pager.setCurrentItem(page);
		}
		assertEquals(R.drawable.selection, shadowOf(((ImageView) tour.findViewById(R.id.selectedsix)).getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, done.getVisibility());
		done.performClick();
		next(Homepage.class);

		splash();
		next(Homepage.class);
	}
}
