/*
 * Opens ContestScreen directly and plays its five-question quiz through the radio buttons and
 * Next, then checks the score and answer review that appear after Submit, as scored by the back
 * end. open builds the screen and waits for the first question, answer clicks one option and then
 * Next for each question in turn, and text reads a TextView by id.
 */
package com.wellaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import com.wellaria.me.R;
import com.wellaria.today.ContestScreen;

/** The contest, started directly; the stand-in scores the answers. */
public class ContestTest extends AppTestSupport {

	@Test
	public void answeringAndSubmittingShowsTheScore() {
		ContestScreen contest = open();
		assertEquals("How long is a regular football match?", text(contest, R.id.questions));
		// right, wrong, right, wrong, right
		answer(contest, R.id.radioButton3, R.id.radioButton1, R.id.radioButton3, R.id.radioButton1, R.id.radioButton1);
		// After the fifth Next, contestLinear2 must be visible before Submit is tapped.
		assertEquals(View.VISIBLE, contest.findViewById(R.id.contestLinear2).getVisibility());

		contest.findViewById(R.id.submit).performClick();
		waitFor("the score", () -> text(contest, R.id.score_board).contains("scored"));
		// Three right out of five gives "You scored 3 out of 5"; the review lists the answers of
		// the two wrong questions (Uruguay, Red) and not that of a right one (90 minutes).
		assertEquals("You scored 3 out of 5", text(contest, R.id.score_board));
		String wrong = text(contest, R.id.correct_answers);
		assertTrue(wrong, wrong.contains("Answer: Uruguay") && wrong.contains("Answer: Red"));
		assertTrue(wrong, !wrong.contains("Answer: 90 minutes"));
	}

	@Test
	public void nextWithoutAnAnswerAsksForOneAndStays() {
		ContestScreen contest = open();
		// Next with no option chosen shows a dialog asking for one, and the first question stays
		// on screen.
		contest.findViewById(R.id.next).performClick();
		waitFor("the prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("Please select an option", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("How long is a regular football match?", text(contest, R.id.questions));
	}

	@Test
	public void reattemptStartsAgainAndAllRightIsCongratulated() {
		ContestScreen contest = open();
		answer(contest, R.id.radioButton1, R.id.radioButton1, R.id.radioButton1, R.id.radioButton1, R.id.radioButton1);
		// Reattempt finishes this screen and starts a new ContestScreen, which must load its first
		// question again; five right answers then give 5 out of 5 and a Congratulation message.
		contest.findViewById(R.id.reattempt).performClick();
		assertTrue(contest.isFinishing());

		ContestScreen again = next(ContestScreen.class);
		waitFor("the first question", () -> text(again, R.id.questions).length() > 0);
		answer(again, R.id.radioButton3, R.id.radioButton2, R.id.radioButton3, R.id.radioButton2, R.id.radioButton1);
		again.findViewById(R.id.submit).performClick();
		waitFor("the score", () -> text(again, R.id.score_board).contains("scored"));
		assertEquals("You scored 5 out of 5", text(again, R.id.score_board));
		assertTrue(text(again, R.id.correct_answers).contains("Congratulation"));
	}

	private static ContestScreen open() {
		ContestScreen contest = Robolectric.buildActivity(ContestScreen.class).setup().get();
		waitFor("the first question", () -> text(contest, R.id.questions).length() > 0);
		return contest;
	}

	/** Picks one option per question and goes on with Next. */
	private static void answer(ContestScreen contest, int... options) {
		// Options are radio button ids in question order; each is clicked before Next so the
		// choice belongs to the question shown.
		for (int option : options) {
			contest.findViewById(option).performClick();
			contest.findViewById(R.id.next).performClick();
		}
	}

	private static String text(ContestScreen contest, int id) {
		return ((TextView) contest.findViewById(id)).getText().toString();
	}
}
