/*
 * Robolectric tests that log in, open Videos from the dashboard, pick a category and tap a video.
 * They check what the player screen loads or starts, and the play notification that BackendServer
 * recorded. openCategory leads to a category's video list, and play taps one video and waits for
 * its notification.
 */
package com.wellaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import com.wellaria.me.R;
import com.wellaria.today.VideoCategory;
import com.wellaria.today.VideoDetailPage1;
import com.wellaria.today.VideoPlay;

public class VideosTest extends AppTestSupport {

	@Test
	public void pickACategoryAndPlayAVideo() {
		VideoDetailPage1 videos = openCategory(0);
		assertTrue(texts(videos).contains("The Last Horizon - Official Trailer"));
		assertTrue(texts(videos).contains("Midnight Express Run - Teaser"));

		Map<String, String> play = play(videos, 0);
		VideoPlay player = next(VideoPlay.class);
		WebView web = player.findViewById(R.id.WebView01);
		// A YOUTUBE video is shown inside the player's WebView by its page URL.
		assertEquals("http://www.tv-schedule.example/video/501", shadowOf(web).getLastLoadedUrl());
		assertFalse(player.isFinishing());
		assertEquals("501", play.get("videoid"));
		assertEquals("YOUTUBE", play.get("videotype"));
		assertEquals("1001", play.get("userid"));
	}

	@Test
	public void aVideoOfTheAppsOwnServerOpensTheVideoViewer() {
		// Row 1 is a CDN video, which the player does not keep in its WebView but hands on to a
		// viewer.
		Map<String, String> play = play(openCategory(0), 1);
		next(VideoPlay.class);
		Intent[] view = new Intent[1];
		// The one-element array lets the lambda keep the intent; getNextStartedActivity removes it
		// from the queue, so it is polled until one appears.
		waitFor("the video viewer", () -> (view[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, view[0].getAction());
		assertEquals("video/3gpp", view[0].getType());
		assertEquals("http://www.tv-schedule.example/video/502", view[0].getDataString());
		assertEquals("CDN", play.get("videotype"));
	}

	@Test
	public void aCategoryWithoutVideosShowsTheNoDataText() {
		VideoDetailPage1 videos = openCategory(3);
		assertEquals(View.VISIBLE, videos.findViewById(R.id.no_data).getVisibility());
		assertEquals(0, ((ListView) videos.findViewById(R.id.list)).getAdapter().getCount());
	}

	/** Logs in, opens Videos from the dashboard and picks the category at the given row. */
	private static VideoDetailPage1 openCategory(int row) {
		logIn().findViewById(R.id.videoBtn).performClick();
		VideoCategory categories = next(VideoCategory.class);
		ListView list = categories.findViewById(R.id.list);
		// Waits for exactly four categories, the count in the back end's data.
		waitFor("the categories", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		// populateItems builds the child views, which performItemClick and the later getChildAt
		// need.
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(row);
		VideoDetailPage1 videos = next(VideoDetailPage1.class);
		ListView videoList = videos.findViewById(R.id.list);
		// Only a non-null adapter is awaited, because a category may have no videos
		// (aCategoryWithoutVideosShowsTheNoDataText).
		waitFor("the videos", () -> videoList.getAdapter() != null);
		shadowOf(videoList).populateItems();
		return videos;
	}

	/** Taps the video at the given row; returns the play notification the stand-in received. */
	private static Map<String, String> play(VideoDetailPage1 videos, int row) {
		// start() returns the server already running; the count before the tap marks where the new
		// notification will land.
		int before = BackendServer.start().videoPlays().size();
		((ListView) videos.findViewById(R.id.list)).getChildAt(row).findViewById(R.id.RelativeLayout01).performClick();
		waitFor("the play notification", () -> BackendServer.start().videoPlays().size() > before);
		// With a count of 3 before the tap, the new notification is at index 3.
		return BackendServer.start().videoPlays().get(before);
	}
}
