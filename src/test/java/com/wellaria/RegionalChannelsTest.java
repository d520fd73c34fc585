/*
 * Starts the regional, similar-channel and viewers-also-like screens directly with Robolectric,
 * after setting the shared WellaRiaConstant fields those screens read. It then checks the rows
 * they load and what a tapped row sets and starts. The helper of fills the channel fields that a
 * channel detail screen sets. loaded waits until a screen's list has an adapter with at least one
 * row, then returns that adapter. Rows are tapped through ListView.performItemClick, and each test
 * checks the started activity's class name and the channel id left in WellaRiaConstant.
 */
package com.wellaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.Channel;
import com.wellaria.gson.Language;
import com.wellaria.me.R;
import com.wellaria.today.RegionalChannelList;
import com.wellaria.today.RegionalSelectChannelList;
import com.wellaria.today.RegionalSelectlanguage;
import com.wellaria.today.SimilarViewersChannels;
import com.wellaria.today.SummaryChannel;
import com.wellaria.today.ViewersChannelsMain;

/** Regional channels by language, and the similar / viewers-also-liked channel screens, started directly. */
public class RegionalChannelsTest extends AppTestSupport {

	@Test
	public void aLanguageListsItsChannelsAndAChannelOpensItsSchedule() {
		logIn();
		// Set before setup(), so the mode is already in place when the activity is created.
		WellaRiaConstant.BestRegional_or_Regional = "regional_Channel";
		RegionalChannelList languages = Robolectric.buildActivity(RegionalChannelList.class).setup().get();
		ListAdapter rows = loaded(languages);
		List<String> names = new ArrayList<>();
		// Language names are collected in adapter order. The later tap uses Arabic's index in this
		// list, so the click position matches its row.
		for (int i = 0; i < rows.getCount(); i++) names.add(((Language) rows.getItem(i)).name);
		assertTrue(names.toString(), names.containsAll(Arrays.asList("English", "Arabic")));

		((ListView) languages.findViewById(R.id.list)).performItemClick(null, names.indexOf("Arabic"), 0);
		RegionalSelectlanguage arabic = next(RegionalSelectlanguage.class);
		loaded(arabic);
		// The expected heading has two spaces between the language and "Channels".
		assertEquals("Arabic  Channels", ((TextView) arabic.findViewById(R.id.topHeadingText)).getText().toString());
		// Checks that the static array is non-empty first, since the loop after it would pass on
		// an empty array.
		assertTrue(RegionalSelectlanguage.channelLanguage.length > 0);
		for (String language : RegionalSelectlanguage.channelLanguage) assertEquals("Arabic", language);

		((ListView) arabic.findViewById(R.id.list)).performItemClick(null, 0, 0);
		assertEquals(RegionalSelectChannelList.class.getName(), started());
		// The first entry of the static channelId array must be the id stored for the next screen.
		assertEquals(RegionalSelectlanguage.channelId[0], WellaRiaConstant.RegionalchannelId);
	}

	@Test
	public void similarChannelsShareTheChannelsGenreAndOpenTheTappedOne() {
		// Star Cinema is channel 115, and the assertions expect its related channels to use the
		// genre Movies.
		of("115", "Star Cinema");
		WellaRiaConstant.SimilarChannelType = "similar";
		SimilarViewersChannels similar = Robolectric.buildActivity(SimilarViewersChannels.class).setup().get();
		ListAdapter rows = loaded(similar);
		// loaded guarantees at least one row, so this checks real rows: every row's genre must be
		// Movies.
		for (int i = 0; i < rows.getCount(); i++) assertEquals("Movies", ((Channel) rows.getItem(i)).channelgenre);

		((ListView) similar.findViewById(R.id.list)).performItemClick(null, 0, 0);
		assertEquals(SummaryChannel.class.getName(), started());
		// The tapped first row's own channel id must be the one stored for SummaryChannel.
		assertEquals(((Channel) rows.getItem(0)).channelid, WellaRiaConstant.RegionalchannelId);
	}

	@Test
	public void viewersAlsoLikeAsksForOtherGenres() {
		of("115", "Star Cinema");
		// ViewersChannelsMain is a support fragment, so it is hosted in a bare FragmentActivity.
		// It is added under the content view with commitNow, so its view exists before the list is
		// looked up.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ViewersChannelsMain()).commitNow();
		ListAdapter rows = loaded(host);
		// No row may share the channel's genre or be channel 115 itself.
		for (int i = 0; i < rows.getCount(); i++) {
			assertNotEquals("Movies", ((Channel) rows.getItem(i)).channelgenre);
			assertNotEquals("115", ((Channel) rows.getItem(i)).channelid);
		}
		((ListView) host.findViewById(R.id.list)).performItemClick(null, 0, 0);
		assertEquals(SummaryChannel.class.getName(), started());
	}

	/** What a channel's detail screen sets before it shows the channels related to it. */
	private static void of(String channelId, String name) {
		// Chained assignment gives SimilarChannelID and ChannelID the same id.
		WellaRiaConstant.SimilarChannelID = WellaRiaConstant.ChannelID = channelId;
		WellaRiaConstant.SimilarChannelName = name;
	}

	private static ListAdapter loaded(Activity screen) {
		// Needs a non-null adapter with at least one row. An empty adapter keeps the wait going,
		// so a screen that loads nothing fails here.
		waitFor("the list", () -> ((ListView) screen.findViewById(R.id.list)).getAdapter() != null
				&& ((ListView) screen.findViewById(R.id.list)).getAdapter().getCount() > 0);
		return ((ListView) screen.findViewById(R.id.list)).getAdapter();
	}

}
