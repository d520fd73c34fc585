/*
 * Tests UnscheduledProgramDetail as opened from rows of the Now/Next list. It covers favourites,
 * check-ins, app and device-calendar reminders, discussion posts, similar and viewers-also-liked
 * programmes, videos, sharing and cast search. Changes are checked on screen and in BackendServer
 * through the static BACKEND, which exposes favourites, reminders and click streams. freshState
 * runs before and after each test, so setReminder meets the reminder-type popup on its first tap.
 * The nested Calendar provider records the rows the app inserts into the device calendar.
 */
package com.wellaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.helper.ShareHelper;
import com.wellaria.me.R;
import com.wellaria.today.GeneralVideoDetail;
import com.wellaria.today.GetprogramDetail;
import com.wellaria.today.ProgramDiscussion;
import com.wellaria.today.ReminderAlertPopup;
import com.wellaria.today.SearchProgramDetail;
import com.wellaria.today.SimilarProgramDetails;
import com.wellaria.today.UnscheduledProgramDetail;
import com.wellaria.today.ViewersLikeProgramDetails;

public class ProgrammeDetailsTest extends AppTestSupport {

	static final BackendServer BACKEND = BackendServer.start();

	@Before
	@After
	public void fresh() throws Exception {
		freshState();
	}

	/**
	 * Croutons of earlier tests' screens would hold up the crouton queue, which outlives a test; the demo user starts
	 * (and is left) with no reminder type chosen, as in the stand-in's data.
	 */
	static void freshState() throws Exception {
		Crouton.cancelAllCroutons();
		// Sets both push notification and device reminder to false for user 1001. Opening and
		// closing the stream is enough to send the request; a failure throws out of the test's
		// setup.
		new URL("http://www.tv-schedule.example/api/ReminderTypeUpdate?ispushnotification=false&isdevicereminder=false&userid=1001")
				.openStream().close();
	}

	/** Logs the demo user in and opens the dashboard's Now/Next list (rows: each channel's now, then next). */
	static ListView nowNext() {
		logIn().findViewById(R.id.nownextbtn).performClick();
		ListView list = (ListView) next(GetprogramDetail.class).findViewById(R.id.list);
		waitFor("the now/next list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
		// populateItems lays out the rows so that performItemClick can find their views.
		shadowOf(list).populateItems();
		return list;
	}

	static UnscheduledProgramDetail open(ListView nowNext, int row) {
		shadowOf(nowNext).performItemClick(row);
		// Each tap starts a new UnscheduledProgramDetail, so opening a row twice gives two
		// separate screens.
		return shown(next(UnscheduledProgramDetail.class));
	}

	static UnscheduledProgramDetail shown(UnscheduledProgramDetail detail) {
		// Ready means both that the details layout is visible and that the latest dialog is no
		// longer showing.
		waitFor("the programme details", () -> detail.findViewById(R.id.RelativeLayout0010).getVisibility() == View.VISIBLE
				&& !ShadowAlertDialog.getLatestDialog().isShowing());
		return detail;
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static boolean shows(android.app.Activity a, String text) {
		// Matches substrings of any text on the activity, so a longer message that contains the
		// text also counts.
		return texts(a).stream().anyMatch(t -> t.contains(text));
	}

	/** A crouton waits for the one before it to go: lets the app's clock run on while waiting. */
	static void crouton(android.app.Activity a, String text) {
		waitFor(text, () -> {
			// Each check advances the main looper's clock by one second, so croutons queued
			// earlier can time out and this one can appear.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return shows(a, text);
		});
	}

	/** Taps a reminder clock; with no reminder type chosen the app asks first, and the user picks one and taps again. */
	static void setReminder(View clock, boolean deviceCalendar) {
		clock.performClick();
		ReminderAlertPopup popup = next(ReminderAlertPopup.class);
		(deviceCalendar ? popup.chkDeviceReminder : popup.chkNotificationReminder).performClick();
		popup.findViewById(R.id.btnDoneWatchlist).performClick();
		waitFor("the reminder type to be kept", popup::isFinishing);
		clock.performClick();
	}

	static ViewFlipper flipper(View clock) {
		// The clock sits in a ViewFlipper: child 0 shows while no reminder is set and child 1 once
		// one is.
		return (ViewFlipper) clock.getParent();
	}

	@Test
	public void favouriteCheckInLaterReminderDiscussionAndSimilarProgrammes() {
		UnscheduledProgramDetail detail = open(nowNext(), 0);
		String programme = WellaRiaConstant.Prog_Id;
		// The count is parsed from text such as "Check-In 12", so after checking in the text must
		// read "Check-In 13".
		int checkIns = Integer.parseInt(text(detail, R.id.checkIntxt).replace("Check-In ", ""));

		detail.findViewById(R.id.progdetil_likeImg).performClick();
		// The favourite is confirmed on BACKEND by programme id, and the like flipper must show
		// the done image.
		waitFor("the favourite", () -> BACKEND.favouriteProgrammes("1001").contains(programme));
		assertEquals(R.id.progdetil_likeImgDone, ((ViewFlipper) detail.findViewById(R.id.viewFlip)).getCurrentView().getId());

		detail.findViewById(R.id.checkInBtn).performClick();
		waitFor("the check-in count", () -> text(detail, R.id.checkIntxt).equals("Check-In " + (checkIns + 1)));

		// Opens the later airings. The reminder goes on their first row, whose scheduleid is read
		// from WellaRiaConstant.nextScheduleList.
		detail.findViewById(R.id.nextScheduleTxt).performClick();
		ListView later = (ListView) detail.findViewById(R.id.listnextSchedule);
		waitFor("the later airings", () -> later.getVisibility() == View.VISIBLE && later.getChildCount() > 0);
		View clock = later.getChildAt(0).findViewById(R.id.progdetil_clockImg);
		setReminder(clock, false);
		String schedule = WellaRiaConstant.nextScheduleList.get(0).scheduleid;
		waitFor("the reminder", () -> BACKEND.reminders("1001").stream().anyMatch(r -> r.get("scheduleid").equals(schedule)));
		waitFor("the row to show it", () -> flipper(clock).getDisplayedChild() == 1);

		detail.findViewById(R.id.discussionTxt).performClick();
		ProgramDiscussion discussion = next(ProgramDiscussion.class);
		((EditText) discussion.findViewById(R.id.discussiontxt)).setText("Worth watching tonight");
		discussion.findViewById(R.id.sendbtn).performClick();
		// Sending starts a fresh ProgramDiscussion, which must list the new post.
		ProgramDiscussion reloaded = next(ProgramDiscussion.class);
		waitFor("the post", () -> shows(reloaded, "Worth watching tonight"));

		detail.findViewById(R.id.Similarprograms).performClick();
		SimilarProgramDetails similar = next(SimilarProgramDetails.class);
		ListView list = (ListView) similar.findViewById(R.id.list);
		waitFor("similar programmes", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(0);
		UnscheduledProgramDetail other = shown(next(UnscheduledProgramDetail.class));
		// The last click-stream report must give the starting programme as the reference and the
		// programme now open as the associated content, and that programme must differ from the
		// starting one.
		Map<String, String> report = last(BACKEND.clickStreams());
		assertEquals("similar", report.get("invokedfor"));
		assertEquals(programme, report.get("referencecontentid"));
		assertEquals(WellaRiaConstant.Prog_Id, report.get("associatedcontentid"));
		assertTrue(!WellaRiaConstant.Prog_Id.equals(programme) && text(other, R.id.detailProgram_name).length() > 0);
	}

	static <T> T last(List<T> l) {
		// An empty list throws IndexOutOfBoundsException here.
		return l.get(l.size() - 1);
	}

	/** The device's calendar: its calendars, and the events and alarms the app writes. */
	public static class Calendar extends ContentProvider {
		/**
		 * Static so tests can read the inserts after the provider is built. onCreate clears it, so
		 * each build starts empty.
		 */
		static final List<ContentValues> written = new ArrayList<>();

		@Override public boolean onCreate() { written.clear(); return true; }
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Every query returns one row, calendar 7 named Personal, whatever the URI or
			// selection. That row fills the projection's columns in order, so the projection must
			// have exactly two columns.
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[] {7, "Personal"});
			return c;
		}
		@Override public Uri insert(Uri uri, ContentValues values) {
			written.add(values);
			// The returned id is the count of inserts so far, so the first insert yields id 1,
			// which the test later expects as the alarm's event_id.
			return Uri.withAppendedPath(uri, "" + written.size());
		}
		@Override public String getType(Uri uri) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void deviceCalendarReminderIsWrittenAndDeleted() {
		// Registered under the authority com.android.calendar so the app's calendar calls reach
		// Calendar.
		Robolectric.buildContentProvider(Calendar.class).create("com.android.calendar");
		UnscheduledProgramDetail detail = open(nowNext(), 1);
		String name = text(detail, R.id.detailProgram_name);
		View clock = detail.findViewById(R.id.progdetil_clockImg);
		setReminder(clock, true);
		AlertDialog calendars = ShadowAlertDialog.getLatestAlertDialog();
		// The app offers the calendars in a dialog, and item 0 is calendar 7.
		shadowOf(calendars).clickOnItem(0);
		waitFor("the reminder", () -> BACKEND.reminders("1001").stream().anyMatch(r -> r.get("programmeid").equals(WellaRiaConstant.Prog_Id)));
		// Insert 0 is the event titled with the programme name in calendar 7. Insert 1 refers to
		// event id 1, the id that insert 0 returned.
		assertEquals(name, Calendar.written.get(0).getAsString("title"));
		assertEquals(7, (int) Calendar.written.get(0).getAsInteger("calendar_id"));
		assertEquals(1L, (long) Calendar.written.get(1).getAsLong("event_id"));
		waitFor("the clock to show it", () -> flipper(clock).getDisplayedChild() == 1);

		// Tapping the checked clock must remove the reminder from BACKEND and flip the clock back
		// to child 0.
		detail.findViewById(R.id.progdetil_clockImg_checked).performClick();
		waitFor("the deletion", () -> BACKEND.reminders("1001").stream().noneMatch(r -> r.get("programmeid").equals(WellaRiaConstant.Prog_Id)));
		waitFor("the clock to show it", () -> flipper(clock).getDisplayedChild() == 0);
	}

	@Test
	public void alreadySetReminderAlreadyCheckedInAndEmptyPostTakeTheirPaths() {
		ListView nowNext = nowNext();
		// Row 3 is opened twice before any reminder exists, so the second screen still shows the
		// clock as unset.
		UnscheduledProgramDetail first = open(nowNext, 3), stale = open(nowNext, 3);
		setReminder(first.findViewById(R.id.progdetil_clockImg), false);
		waitFor("the reminder", () -> flipper(first.findViewById(R.id.progdetil_clockImg)).getDisplayedChild() == 1);
		// The stale screen's tap must be refused with a crouton and leave its flipper on child 0.
		stale.findViewById(R.id.progdetil_clockImg).performClick();
		crouton(stale, "Reminder Already Set for this Program");
		assertEquals(0, flipper(stale.findViewById(R.id.progdetil_clockImg)).getDisplayedChild());
		// A screen opened afterwards starts on child 1, and adding the channel to favourites must
		// not reset it.
		UnscheduledProgramDetail again = open(nowNext, 3);
		assertEquals(1, flipper(again.findViewById(R.id.progdetil_clockImg)).getDisplayedChild());
		again.findViewById(R.id.channel_fav).performClick();
		waitFor("the message", () -> "Successfully added to list".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, flipper(again.findViewById(R.id.progdetil_clockImg)).getDisplayedChild());

		UnscheduledProgramDetail onAir = open(nowNext, 2);
		onAir.findViewById(R.id.checkInBtn).performClick();
		crouton(onAir, "You have checked-In Successfully.");
		String count = text(onAir, R.id.checkIntxt);
		// A second check-in on row 2 must give the already-checked-in message and leave the count
		// text unchanged.
		onAir.findViewById(R.id.checkInBtn).performClick();
		crouton(onAir, "You have already checked-In.");
		assertEquals(count, text(onAir, R.id.checkIntxt));

		onAir.findViewById(R.id.discussionTxt).performClick();
		ProgramDiscussion discussion = next(ProgramDiscussion.class);
		// Waits for the discussion's dialog to close, then sends an empty post, which must be
		// refused with a message and start no activity.
		waitFor("the discussion", () -> !ShadowAlertDialog.getLatestDialog().isShowing());
		discussion.findViewById(R.id.sendbtn).performClick();
		assertEquals("Please enter some text....", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		waitFor("nothing else", () -> true);
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void channelFavouriteViewersAlsoLikedVideosShareAndCastSearch() {
		UnscheduledProgramDetail detail = open(nowNext(), 4);
		// The ids are copied first because later taps change these WellaRiaConstant fields.
		String programme = WellaRiaConstant.Prog_Id, channel = WellaRiaConstant.ChannelID;
		// The title as shown, less the production year that some programmes add in brackets.
		String name = text(detail, R.id.detailProgram_name).replaceFirst(" \\(\\d{4}\\)$", "");

		detail.findViewById(R.id.channel_fav).performClick();
		// The channel favourite is confirmed on BACKEND by channel id, then by the confirmation
		// dialog.
		waitFor("the channel favourite", () -> BACKEND.favouriteChannels("1001").contains(channel));
		waitFor("the message", () -> "Successfully added to list".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));

		detail.findViewById(R.id.videoGalleryTxt).performClick();
		GeneralVideoDetail videos = next(GeneralVideoDetail.class);
		waitFor("the videos", () -> ((ListView) videos.findViewById(R.id.list)).getAdapter() != null);
		// The video gallery must have received the same programme id as Prog_IdNew and must show
		// the title without the year.
		assertEquals(programme, WellaRiaConstant.Prog_IdNew);
		assertEquals(name, text(videos, R.id.detailMovieName_text));

		detail.findViewById(R.id.phone_Share).performClick();
		next(ShareHelper.class).findViewById(R.id.btnOtherShare).performClick();
		// The generic share button starts a chooser, and the send intent it wraps must carry the
		// title in its text.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(name));

		// The first cast name is the text before the first ", ". Choosing item 0 must put it in
		// Search_STR with Cast_Or_Director set to CAST, and the search must list this programme.
		String cast = text(detail, R.id.detail_castName).split(", ")[0];
		detail.findViewById(R.id.detail_castName).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(cast, WellaRiaConstant.Search_STR);
		assertEquals("CAST", WellaRiaConstant.Cast_Or_Director);
		SearchProgramDetail search = next(SearchProgramDetail.class);
		waitFor("the cast search", () -> shows(search, name));

		detail.findViewById(R.id.Viewerswholiked).performClick();
		ListView list = (ListView) next(ViewersLikeProgramDetails.class).findViewById(R.id.list);
		waitFor("viewers' programmes", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(0);
		next(UnscheduledProgramDetail.class);
		// As with similar programmes, the report gives the original programme as the reference,
		// here with invokedfor set to vieweralsolike.
		Map<String, String> report = last(BACKEND.clickStreams());
		assertEquals("vieweralsolike", report.get("invokedfor"));
		assertEquals(programme, report.get("referencecontentid"));
		assertEquals(WellaRiaConstant.Prog_Id, report.get("associatedcontentid"));
	}
}
