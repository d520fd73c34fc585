package com.wellaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendServer;

import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.Programme;
import com.wellaria.helper.SearchSelectiveFilterHelper;
import com.wellaria.me.R;
import com.wellaria.today.GetprogramDetail;
import com.wellaria.today.UnscheduledProgramDetail;

public class NowNextTest extends AppTestSupport {

	private static GetprogramDetail openNowNext() {
		logIn().findViewById(R.id.nownextbtn).performClick();
		GetprogramDetail screen = next(GetprogramDetail.class);
		ListView list = (ListView) screen.findViewById(R.id.list);
		waitFor("the now/next list", () -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return screen;
	}

	private static List<Programme> rows(GetprogramDetail screen) {
		ListView list = (ListView) screen.findViewById(R.id.list);
		List<Programme> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.add((Programme) list.getAdapter().getItem(i));
		}
		return out;
	}

	@Test
	public void nowNextFromTheDashboardListsWhatIsOnAndARowOpensTheProgramme() {
		GetprogramDetail screen = openNowNext();
		List<Programme> rows = rows(screen);
		String now = BackendServer.start().nowOn("World News 24").get("programmename");
		assertTrue(rows.stream().anyMatch(p -> p.programmename.equals(now)));

		ListView list = (ListView) screen.findViewById(R.id.list);
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(2);
		next(UnscheduledProgramDetail.class);
		assertEquals(rows.get(2).programid, WellaRiaConstant.Prog_Id);
		assertEquals(rows.get(2).scheduleid, WellaRiaConstant.EXPLORE_SCHEDULE_ID);
	}

	@Test
	public void languageFilterKeepsOnlyTheChosenLanguage() {
		GetprogramDetail screen = openNowNext();
		Menu menu = new RoboMenu(screen);
		screen.onCreateOptionsMenu(menu);
		screen.onOptionsItemSelected(menu.findItem(7777));
		ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(9, asked.requestCode);
		SearchSelectiveFilterHelper helper = Robolectric.buildActivity(SearchSelectiveFilterHelper.class, asked.intent).setup().get();
		LinearLayout switches = (LinearLayout) helper.findViewById(R.id.languageListLinearLayout);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < switches.getChildCount(); i++) {
			Switch s = (Switch) switches.getChildAt(i);
			names.add(s.getText().toString());
			if (s.getText().toString().equals("Arabic")) {
				s.setChecked(false);
			}
		}
		System.out.println("NAMES " + names);
		helper.findViewById(R.id.btnDoneSearchSelectiveHelper).performClick();
		shadowOf(screen).receiveResult(asked.intent, shadowOf(helper).getResultCode(), shadowOf(helper).getResultIntent());
		waitFor("only English programmes", () -> rows(screen).stream().allMatch(p -> p.languagename.equals("English")));
	}
}
