/*
 * Robolectric tests of the movies wall, a view pager whose pages each hold a grid and a list of
 * programmes. page() reaches a page's fragment view through the pager's adapter. wall() polls a
 * page's grid until it holds programmes that all meet a condition. openWall() opens the wall from
 * the dashboard and idles the main looper so the pages are created. The toggle test checks the
 * column choice both in the views and in MOVIESTOGGLEPREFRENCE in PREF_DETAIL.
 */
package com.wellaria;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.Programme;
import com.wellaria.me.R;
import com.wellaria.today.ExploreViewpager;
import com.wellaria.today.UnscheduledProgramDetail;

public class MoviesWallTest extends AppTestSupport {

	private static View page(ExploreViewpager wall, int position) {
		// The result is null until the page's view exists, and wall() checks for that.
		return ((FragmentStatePagerAdapter) ((ViewPager) wall.findViewById(R.id.pager)).getAdapter()).getItem(position).getView();
	}

	/** The programmes of a page once they have come in and all hold for the condition. */
	private static List<Programme> wall(ExploreViewpager wall, int position, String what, java.util.function.Predicate<Programme> each) {
		List<Programme> shown = new ArrayList<>();
		waitFor(what, () -> {
			shown.clear();
			// The page and grid are looked up again on each poll, since either may not exist yet.
			// A missing page, grid or adapter leaves the list empty, and the wait goes on.
			AdapterView<?> grid = page(wall, position) == null ? null : (AdapterView<?>) page(wall, position).findViewById(R.id.gridview);
			for (int i = 0; grid != null && grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
				shown.add((Programme) grid.getAdapter().getItem(i));
			}
			return !shown.isEmpty() && shown.stream().allMatch(each);
		});
		return shown;
	}

	private static ExploreViewpager openWall() {
		logIn().findViewById(R.id.btnWall).performClick();
		ExploreViewpager wall = next(ExploreViewpager.class);
		// Idling runs posted work so that the pager's pages are attached before the first lookup.
		shadowOf(Looper.getMainLooper()).idle();
		return wall;
	}

	/**
	 * Page 0 must hold only Arabic programmes and page 1 only English ones. After tomorrow is
	 * picked, page 0 must show only tomorrow's Arabic programmes, and its first tile must open
	 * that programme.
	 */
	@Test
	public void wallPerLanguageThenAnotherDayThenATile() {
		ExploreViewpager wall = openWall();
		wall(wall, 0, "Arabic programmes", p -> "Arabic".equals(p.languagename));
		wall(wall, 1, "English programmes", p -> "English".equals(p.languagename));

		wall.findViewById(R.id.mainActionButton).performClick();
		wall.findViewById(R.id.Second).performClick();
		String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
		List<Programme> shown = wall(wall, 0, "tomorrow's Arabic programmes", p -> "Arabic".equals(p.languagename) && p.starttime.startsWith(tomorrow));

		GridView grid = (GridView) page(wall, 0).findViewById(R.id.gridview);
		shadowOf(grid).populateItems();
		shadowOf(grid).performItemClick(0);
		next(UnscheduledProgramDetail.class);
		// Opening the tile leaves the programme's id in Prog_Id, and it must match the first
		// programme shown.
		assertEquals(shown.get(0).programid, WellaRiaConstant.Prog_Id);
	}

	/**
	 * The grid starts with 75 dp columns. The first tap stores "2" and sets each column to half
	 * the display width less 2 px. The second tap hides the grid and shows the list. After a day
	 * change the list is still shown. The third tap stores "4" and shows the grid again.
	 */
	@Test
	public void theToggleCyclesFourTwoOneColumnsAndKeepsTheChoice() {
		ExploreViewpager wall = openWall();
		wall(wall, 0, "the wall", p -> true);
		GridView grid = (GridView) page(wall, 0).findViewById(R.id.gridview);
		View list = page(wall, 0).findViewById(R.id.listMovies);
		assertEquals(WellaRiaConstant.dpToPx(75), grid.getRequestedColumnWidth());

		shadowOf(wall).clickMenuItem(WellaRiaConstant.ACTION_MOVIE);
		assertEquals("2", RuntimeEnvironment.getApplication().getSharedPreferences("PREF_DETAIL", Context.MODE_PRIVATE).getString("MOVIESTOGGLEPREFRENCE", ""));
		assertEquals(WellaRiaConstant.getWidthDisp(wall) / 2 - 2, grid.getRequestedColumnWidth());

		shadowOf(wall).clickMenuItem(WellaRiaConstant.ACTION_MOVIE);
		assertEquals(View.GONE, grid.getVisibility());
		assertEquals(View.VISIBLE, list.getVisibility());

		wall.findViewById(R.id.mainActionButton).performClick();
		// Picking another day reloads the page, and the list must still be visible afterwards, so
		// the choice outlives the reload.
		wall.findViewById(R.id.Eighth).performClick();
		wall(wall, 0, "the wall again", p -> true);
		assertEquals(View.VISIBLE, page(wall, 0).findViewById(R.id.listMovies).getVisibility());

		shadowOf(wall).clickMenuItem(WellaRiaConstant.ACTION_MOVIE);
		assertEquals("4", RuntimeEnvironment.getApplication().getSharedPreferences("PREF_DETAIL", Context.MODE_PRIVATE).getString("MOVIESTOGGLEPREFRENCE", ""));
		assertEquals(View.VISIBLE, page(wall, 0).findViewById(R.id.gridview).getVisibility());
	}
}
