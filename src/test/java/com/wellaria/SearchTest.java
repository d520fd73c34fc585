package com.wellaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;
import com.wellaria.today.UnscheduledProgramDetail;

import in.wptrafficanalyzer.autocompletetextviewdemo.CustomAutoCompleteTextView;

public class SearchTest extends AppTestSupport {

	private static List<String> suggestions(CustomAutoCompleteTextView box) {
		List<String> out = new ArrayList<>();
		ListAdapter a = box.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			out.add(String.valueOf(((Map<?, ?>) a.getItem(i)).get("txt")));
		}
		return out;
	}

	@Test
	public void pickingAProgrammeSuggestionOnTheDashboardOpensItsDetails() {
		ShadowLog.stream = System.out;
		Homepage home = logIn();
		CustomAutoCompleteTextView box = (CustomAutoCompleteTextView) home.findViewById(R.id.dashboard_search);
		waitFor("suggestions", () -> box.getAdapter() != null && box.getAdapter().getCount() > 0);
		int all = box.getAdapter().getCount();
		box.requestFocus();
		box.setText("Plan");
		waitFor("filtered", () -> box.getAdapter().getCount() < all);
		System.out.println("SUGG " + suggestions(box) + " popup=" + box.isPopupShowing());
		box.showDropDown();
		System.out.println("POPUP " + box.isPopupShowing());
		shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(1);
		System.out.println("TEXT " + box.getText() + " prog=" + WellaRiaConstant.Prog_Id);
		next(UnscheduledProgramDetail.class);
	}
}
