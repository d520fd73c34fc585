/*
 * Exercises the exclusive screens: Exclusive lists pages, and a tap opens
 * ExclusiveGetProgramDetails, from which tests like and unlike the programme, favourite its
 * channel, set reminders, and open the image gallery, image viewer, later airings and video
 * gallery, each checked against BackendServer's records for user 1001. openFirstPage is the shared
 * entry: it waits for the page list, lays out its rows, checks and taps the first and waits for
 * the detail's title. Reminder tests write the PREF_DETAIL preferences before tapping the clock. A
 * content handler set once for the class makes image URLs yield input streams.
 */
package com.wellaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;

import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.exclusive.Exclusive;
import com.wellaria.exclusive.ExclusiveGetProgramDetails;
import com.wellaria.exclusive.ExclusiveImages;
import com.wellaria.exclusive.ExclusiveVideo;
import com.wellaria.exclusive.ExclusiveVideoDetail;
import com.wellaria.exclusive.ServerImageViewActivity;
import com.wellaria.me.PreferenceDetail;
import com.wellaria.me.R;
import com.wellaria.today.AllChannelsDetailMain;
import com.wellaria.today.FavoriteProgramListMain;
import com.wellaria.today.NextScheduleDetail;

/** Exclusive pages and videos (started directly), their programme detail, galleries and later airings. */
public class ExclusivesTest extends AppTestSupport {

	/** On the device an image URL's content is its stream; the host JVM would give an AWT image producer instead. */
	@BeforeClass
	public static void imageUrlsGiveStreams() {
		// setContentHandlerFactory can be set only once per JVM and throws an Error on a second
		// call, which is caught since an earlier test class may have set it; the factory returns
		// the connection's input stream for every content type.
		try {
			URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
				@Override
				public Object getContent(URLConnection c) throws IOException {
					return c.getInputStream();
				}
			});
		} catch (Error alreadySet) {
			// set by an earlier test class in this JVM
		}
	}

	@Test
	public void openAPageLikeItAndSwipeThroughItsImages() {
		logIn();
		ExclusiveGetProgramDetails detail = openFirstPage(Robolectric.buildActivity(Exclusive.class).setup().get());
		// The title includes a trailing space, as the detail shows it.
		assertEquals("City Lights ", text(detail, R.id.detailMovieName_text));

		detail.findViewById(R.id.progdetil_likeImg).performClick();
		// Liking the first page's programme stores programme 210 for user 1001; the wait polls the
		// back end until it does.
		waitFor("the like to reach the back end", () -> BackendServer.start().favouriteProgrammes("1001").contains("210"));

		detail.findViewById(R.id.ImageGallery).performClick();
		ExclusiveImages images = next(ExclusiveImages.class);
		GridView grid = images.findViewById(R.id.gridview);
		waitFor("the image wall", () -> grid.getAdapter() != null);
		// The wall for this programme holds 3 images; the tile is checked with loaded so the wait
		// passes only once a downloaded picture has replaced any placeholder.
		assertEquals(3, grid.getAdapter().getCount());
		waitFor("a tile's loaded picture", () -> grid.getChildCount() > 0
				&& loaded(((ImageView) grid.getChildAt(0).findViewById(R.id.iconImage)).getDrawable()));
		grid.performItemClick(null, 0, 0);

		ServerImageViewActivity viewer = next(ServerImageViewActivity.class);
		assertEquals("Cast photo", viewer.getTitle().toString());
		ImageView image = viewer.findViewById(R.id.imageShow);
		waitFor("the first image", () -> image.getDrawable() != null);
		Drawable first = image.getDrawable();
		// A swipe from x 300 to x 100 within 50 ms moves to the next image, after which backImg is
		// shown; the Next button then moves to the third image.
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 200, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 200, 0));
		waitFor("the next image", () -> image.getDrawable() != null && image.getDrawable() != first);
		assertEquals(View.VISIBLE, viewer.findViewById(R.id.backImg).getVisibility());

		Drawable second = image.getDrawable();
		viewer.findViewById(R.id.nextImg).performClick();
		waitFor("the image after Next", () -> image.getDrawable() != second);
		Drawable third = image.getDrawable();
		// The reverse swipe, from x 100 to x 300, goes back one image, to the second, so backImg
		// must still be visible.
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 300, 200, 0));
		waitFor("the image after the swipe back", () -> image.getDrawable() != third);
		assertEquals("back at the second picture, not the first", View.VISIBLE, viewer.findViewById(R.id.backImg).getVisibility());
	}

	@Test
	public void unlikingRemovesTheProgrammeAndTheChannelIsFavourited() {
		logIn();
		ExclusiveGetProgramDetails detail = openFirstPage(Robolectric.buildActivity(Exclusive.class).setup().get());
		// Like then unlike: likeImg adds programme 210 and likeImgDone removes it again.
		detail.findViewById(R.id.progdetil_likeImg).performClick();
		waitFor("the like", () -> BackendServer.start().favouriteProgrammes("1001").contains("210"));
		detail.findViewById(R.id.progdetil_likeImgDone).performClick();
		waitFor("the unlike", () -> !BackendServer.start().favouriteProgrammes("1001").contains("210"));

		detail.findViewById(R.id.channel_fav).performClick();
		// Favouriting the channel is confirmed by a dialog with "Successfully added to list"; the
		// channel id is then looked up through nowOn with WellaRiaConstant.detailChannelName and
		// must be among user 1001's favourite channels.
		waitFor("the channel favourite", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "Successfully added to list".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		String channel = BackendServer.start().nowOn(WellaRiaConstant.detailChannelName).get("channelid");
		assertTrue(BackendServer.start().favouriteChannels("1001").contains(channel));
	}

	@Test
	public void aReminderNeedsAChosenOptionElseItOpensThePreferences() {
		logIn();
		// With all three remind flags FALSE the clock opens PreferenceDetail and finishes the
		// detail; commit writes the preferences before the screen reads them.
		prefs().edit().putString("EMAIL_REMIND", "FALSE").putString("SMS_REMIND", "FALSE").putString("PHONE_REMIND", "FALSE").commit();
		ExclusiveGetProgramDetails detail = openFirstPage(Robolectric.buildActivity(Exclusive.class).setup().get());
		detail.findViewById(R.id.progdetil_clockImg).performClick();
		next(PreferenceDetail.class);
		assertTrue(detail.isFinishing());

		// With EMAIL_REMIND TRUE a fresh detail's clock creates a reminder whose scheduleid equals
		// the static ExclusiveGetProgramDetails.ScheduleStr.
		prefs().edit().putString("EMAIL_REMIND", "TRUE").commit();
		ExclusiveGetProgramDetails again = openFirstPage(Robolectric.buildActivity(Exclusive.class).setup().get());
		again.findViewById(R.id.progdetil_clockImg).performClick();
		waitFor("the reminder", () -> BackendServer.start().reminders("1001").stream()
				.anyMatch(r -> r.get("scheduleid").equals(ExclusiveGetProgramDetails.ScheduleStr)));
	}

	@Test
	public void theDetailOpensLaterAiringsAndTheVideoGallery() {
		logIn();
		ExclusiveGetProgramDetails detail = openFirstPage(Robolectric.buildActivity(Exclusive.class).setup().get());
		// Later airings open NextScheduleDetail while the detail stays in place, so its video
		// gallery can be tapped afterwards; the gallery for this programme holds 1 video.
		detail.findViewById(R.id.nextScheduleTxt).performClick();
		NextScheduleDetail later = next(NextScheduleDetail.class);
		ListView airings = later.findViewById(R.id.list);
		waitFor("the later airings", () -> airings.getAdapter() != null && airings.getAdapter().getCount() > 0);

		detail.findViewById(R.id.VideoGallery).performClick();
		ExclusiveVideoDetail videos = next(ExclusiveVideoDetail.class);
		ListView list = videos.findViewById(R.id.list);
		waitFor("the videos", () -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(texts(videos).contains("City Lights - On Set"));
	}

	@Test
	public void exclusiveVideosListsThePagesWithVideosForTheUser() {
		logIn();
		ExclusiveVideo screen = Robolectric.buildActivity(ExclusiveVideo.class).setup().get();
		ListView list = screen.findViewById(R.id.list);
		waitFor("the video pages", () -> list.getAdapter() != null);
		// populateItems makes the list create its row views so texts can read them; 4 pages with
		// videos are expected for this user.
		shadowOf(list).populateItems();
		assertEquals(4, list.getAdapter().getCount());
		assertTrue(texts(screen).contains("Planet Oceans: Deep Blue"));
	}

	@Test
	public void theBottomMenuOpensTheListingsAndTheFavouritesScreens() {
		// No login is done here; the menu items are passed directly to onOptionsItemSelected,
		// item_channel must start AllChannelsDetailMain and item_explore FavoriteProgramListMain.
		Exclusive screen = Robolectric.buildActivity(Exclusive.class).setup().get();
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.item_channel));
		assertEquals(AllChannelsDetailMain.class.getName(), nextStarted());
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.item_explore));
		assertEquals(FavoriteProgramListMain.class.getName(), nextStarted());
	}

	private static String nextStarted() {
		// Unlike the other tests' helper this one does not check for null, so it fails with an
		// exception when no activity was started.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
	}

	/** Taps the first exclusive page, the way a user does, and returns its programme detail once shown. */
	private static ExclusiveGetProgramDetails openFirstPage(Exclusive exclusive) {
		ListView list = exclusive.findViewById(R.id.list);
		waitFor("the exclusive pages", () -> list.getAdapter() != null);
		// populateItems creates the list's child views so getChildAt(0) exists; the tap goes to
		// the row's RelativeLayout01, as a user's tap would.
		shadowOf(list).populateItems();
		assertEquals("City Lights: Season Finale", ((TextView) list.getChildAt(0).findViewById(R.id.nameTxt)).getText().toString());
		list.getChildAt(0).findViewById(R.id.RelativeLayout01).performClick();
		ExclusiveGetProgramDetails detail = next(ExclusiveGetProgramDetails.class);
		waitFor("the programme detail", () -> text(detail, R.id.detailMovieName_text).length() > 0);
		return detail;
	}

	/** A picture from the back end, not a placeholder from the app's resources. */
	private static boolean loaded(Drawable picture) {
		// getCreatedFromResId is -1 for a drawable not built from an app resource, so a
		// BitmapDrawable with -1 was made from downloaded bytes.
		return picture instanceof BitmapDrawable && shadowOf(picture).getCreatedFromResId() == -1;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static android.content.SharedPreferences prefs() {
		// PREF_DETAIL holds the remind flags as the strings "TRUE" and "FALSE".
		return RuntimeEnvironment.getApplication().getSharedPreferences("PREF_DETAIL", Context.MODE_PRIVATE);
	}
}
