/*
 * Tests the TV listings pager opened from the dashboard's channels tile. It covers the By Category
 * genre list, the All page's paged loading, a genre's channels filtered by the user's operator,
 * and the Favourites page behind a login. The helpers find a page's fragment view once it is
 * created, return its list adapter without the HeaderViewListAdapter wrapper, tap a genre by name,
 * and read a row's like mark from a freshly built row view. Tests wait on user 1001's favourite
 * channels in the back end, to confirm that the like images on a channel screen also change the
 * mark in the genre list.
 */
package com.wellaria;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import com.applidium.headerlistview.HeaderListView;

import com.wellaria.gson.Channel;
import com.wellaria.gson.Channelgenre;
import com.wellaria.me.Homepage;
import com.wellaria.me.LogInScreen;
import com.wellaria.me.PreferenceDetail;
import com.wellaria.me.R;
import com.wellaria.me.TVviewing;
import com.wellaria.today.AllChannelsDetailMain;
import com.wellaria.today.ChannelCategoryDetails;
import com.wellaria.today.SummaryChannel;
import com.wellaria.today.TvListingAll;
import com.wellaria.today.TvListingByCategory;
import com.wellaria.today.TvListingFavorites;

public class TvListingsTest extends AppTestSupport {

	/** The dashboard's channels tile opens the TV listings. */
	static AllChannelsDetailMain listings(Homepage home) {
		home.findViewById(R.id.popularChennelsBtn).performClick();
		return next(AllChannelsDetailMain.class);
	}

	/** The view of a page of a pager screen, once it has been created. */
	static View page(FragmentActivity screen, Class<? extends Fragment> page) {
		// Returns the first fragment of that class whose view exists. It is null until the page is
		// created, so callers wait on it.
		for (Fragment f : screen.getSupportFragmentManager().getFragments())
			if (page.isInstance(f) && f.getView() != null) return f.getView();
		return null;
	}

	/** The loaded list of a listings page (its adapter without the load-more footer). */
	static ListAdapter rows(AllChannelsDetailMain tv, Class<? extends Fragment> page) {
		waitFor(page.getSimpleName(), () -> page(tv, page) != null && ((ListView) page(tv, page).findViewById(R.id.list)).getAdapter() != null);
		ListAdapter a = ((ListView) page(tv, page).findViewById(R.id.list)).getAdapter();
		// The list may be wrapped with a footer. Unwrapping keeps getCount to data rows only, for
		// example 50 channels rather than 51.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** Taps the genre of that name on the "By Category" page. */
	static ChannelCategoryDetails openGenre(AllChannelsDetailMain tv, String genre) {
		ListAdapter genres = rows(tv, TvListingByCategory.class);
		ListView list = (ListView) page(tv, TvListingByCategory.class).findViewById(R.id.list);
		for (int i = 0; i < genres.getCount(); i++)
			if (((Channelgenre) genres.getItem(i)).channelgenre.equals(genre)) list.performItemClick(null, i, i);
		ChannelCategoryDetails category = next(ChannelCategoryDetails.class);
		// The wait ends when the channel list has an adapter, or when the no-channels panel shows
		// for a genre with nothing on the operator.
		waitFor("the genre's channels", () -> ((ListView) category.findViewById(R.id.list)).getAdapter() != null
				|| category.findViewById(R.id.rlnochannels).getVisibility() == View.VISIBLE);
		return category;
	}

	static int mark(ListView list, int row) {
		// Builds the row with no recycled view, so the mark reflects the current data.
		return list.getAdapter().getView(row, null, list).findViewById(R.id.likeImage).getVisibility();
	}

	@Test
	public void listingsShowTheGenresAndEveryChannelFiftyAPage() {
		AllChannelsDetailMain tv = listings(dashboard());
		ListAdapter genres = rows(tv, TvListingByCategory.class);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < genres.getCount(); i++) names.add(((Channelgenre) genres.getItem(i)).channelgenre);
		// The genres arrive in alphabetical order.
		assertEquals(List.of("Comedy", "Documentary", "Entertainment", "Kids", "Lifestyle", "Movies", "Music", "News", "Sports"), names);

		// Navigation item 2 is the All page. Item 1 is Favourites.
		tv.getSupportActionBar().setSelectedNavigationItem(2);
		ListAdapter all = rows(tv, TvListingAll.class);
		// The first page holds 50 rows, and selecting the last row asks for the next page.
		assertEquals(50, all.getCount());
		ListView list = (ListView) page(tv, TvListingAll.class).findViewById(R.id.list);
		list.setSelection(all.getCount() - 1);
		waitFor("the next page", () -> all.getCount() > 50);
		Set<String> ids = new LinkedHashSet<>();
		for (int i = 0; i < all.getCount(); i++) ids.add(((Channel) all.getItem(i)).channelid);
		// Ids are counted as a set, so a channel repeated across pages does not raise the total of
		// 56.
		assertEquals(56, ids.size());

		// A channel with nothing listed after the current programme, bound into another channel's row.
		Channel last = (Channel) all.getItem(0);
		// Keeps only the current programme, then binds row 0 into the view made for row 1. Any
		// next-programme text left from that view would still show.
		last.programme.subList(1, last.programme.size()).clear();
		View row = all.getView(0, all.getView(1, null, list), list);
		// The next-programme field must be empty, not kept from the row the view was made for.
		assertEquals("", ((TextView) row.findViewById(R.id.favNextprog)).getText().toString());
	}

	@Test
	public void aGenreListsItsChannelsOnTheOperatorWithMarksThatFollowTheChannelDetails() {
		ChannelCategoryDetails music = openGenre(listings(logIn()), "Music");
		ListView list = (ListView) music.findViewById(R.id.list);
		// Three Music channels are on the operator, Tarab Music first and not yet a favourite.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Tarab Music", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.channelNameTxt)).getText().toString());
		assertEquals(View.INVISIBLE, mark(list, 0));

		list.performItemClick(null, 0, 0);
		SummaryChannel channel = next(SummaryChannel.class);
		waitFor("the channel", () -> texts(channel).contains("Tarab Music"));
		// Liking on the channel screen changes the mark in the genre list at once. The save to the
		// back end is waited for afterwards.
		channel.findViewById(R.id.progdetil_likeImg).performClick();
		assertEquals(View.VISIBLE, mark(list, 0));
		// Channel 107 must reach user 1001's favourites.
		waitFor("the favourite saved", () -> BackendServer.start().favouriteChannels("1001").contains("107"));

		channel.findViewById(R.id.progdetil_likeImgDone).performClick();
		assertEquals(View.INVISIBLE, mark(list, 0));
		waitFor("the favourite removed", () -> !BackendServer.start().favouriteChannels("1001").contains("107"));
	}

	@Test
	public void aGenreMissingFromTheOperatorShowsTheNoChannelsPanel() {
		ChannelCategoryDetails comedy = openGenre(listings(logIn()), "Comedy");
		// The message names both the genre and the operator, with \r\n followed by \n before the
		// hint.
		assertEquals("No \"Comedy\" available on your operator \"Desert Cable\".\r\n\nDisable Operator filter from your preferences and try again.",
				((TextView) comedy.findViewById(R.id.no_channels)).getText().toString());
		comedy.findViewById(R.id.butPreferences).performClick();
		next(PreferenceDetail.class);
	}

	@Test
	public void favouritesAskForALoginAndThenOpenOnTheFavouritesPage() {
		// Item 1, Favourites, opened without a login goes to the login prompt first.
		listings(dashboard()).getSupportActionBar().setSelectedNavigationItem(1);
		next(TVviewing.class).loginEvent(null);
		submitLogin(next(LogInScreen.class), DEMO_EMAIL, DEMO_PASSWORD);
		next(Homepage.class);
		AllChannelsDetailMain tv = next(AllChannelsDetailMain.class);
		// After login the listings reopen on page 1, the Favourites page.
		assertEquals(1, ((ViewPager) tv.findViewById(R.id.pager)).getCurrentItem());
		View favourites = page(tv, TvListingFavorites.class);
		// Either the no-data view or the favourites list adapter ends the wait, depending on
		// whether the user has favourites.
		waitFor("the favourites", () -> favourites.findViewById(R.id.no_data).getVisibility() == View.VISIBLE
				|| ((HeaderListView) favourites.findViewById(R.id.lstFav)).getListView().getAdapter() != null);
		// The login stored user id 1001 under USERID in the USER_DETAIL preferences.
		assertEquals("1001", RuntimeEnvironment.getApplication().getSharedPreferences("USER_DETAIL", 0).getString("USERID", ""));
	}
}
