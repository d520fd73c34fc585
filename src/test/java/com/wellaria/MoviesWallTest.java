package com.wellaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.wellaria.gson.Programme;
import com.wellaria.me.R;
import com.wellaria.today.ExploreViewpager;
import com.wellaria.today.UnscheduledProgramDetail;

public class MoviesWallTest extends AppTestSupport {

	private static View page(ExploreViewpager wall, int position) {
		ViewPager pager = (ViewPager) wall.findViewById(R.id.pager);
		return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView();
	}

	private static GridView filledGrid(ExploreViewpager wall, int position) {
		GridView[] grid = new GridView[1];
		waitFor("the wall of page " + position, () -> page(wall, position) != null
				&& (grid[0] = (GridView) page(wall, position).findViewById(R.id.gridview)).getAdapter() != null && grid[0].getAdapter().getCount() > 0);
		return grid[0];
	}

	@Test
	public void wallOfTheFirstLanguageThenAnotherDayThenToggleThenATile() {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		logIn().findViewById(R.id.btnWall).performClick();
		ExploreViewpager wall = next(ExploreViewpager.class);
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = filledGrid(wall, 0);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			Programme p = (Programme) grid.getAdapter().getItem(i);
			System.out.println("P " + p.programmename + " " + p.languagename + " " + p.starttime);
		}
		wall.findViewById(R.id.mainActionButton).performClick();
		wall.findViewById(R.id.Second).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 86400000L));
		waitFor("tomorrow's wall", () -> {
			GridView g = (GridView) page(wall, 0).findViewById(R.id.gridview);
			if (g.getAdapter() == null || g.getAdapter().getCount() == 0) return false;
			for (int i = 0; i < g.getAdapter().getCount(); i++) if (!((Programme) g.getAdapter().getItem(i)).starttime.startsWith(tomorrow)) return false;
			return true;
		});
		shadowOf(wall).clickMenuItem(8888);
		assertEquals("2", RuntimeEnvironment.getApplication().getSharedPreferences("PREF_DETAIL", Context.MODE_PRIVATE).getString("MOVIESTOGGLEPREFRENCE", ""));
		shadowOf(wall).clickMenuItem(8888);
		assertEquals(View.VISIBLE, page(wall, 0).findViewById(R.id.listMovies).getVisibility());
		GridView g = (GridView) page(wall, 0).findViewById(R.id.gridview);
		shadowOf(g).populateItems();
		shadowOf(g).performItemClick(0);
		next(UnscheduledProgramDetail.class);
	}
}
