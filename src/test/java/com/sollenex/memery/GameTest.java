/*
 * Plays levels through the real UI and checks the game rules through AppData's GameStats, the card
 * states and the lives and timer labels. Covered are pairs staying open, misses hiding, misses on
 * seen cards costing lives, the reshuffle when lives or time run out, and the save and result
 * screen at the end. It also checks the score band shown on the result screen and the two restart
 * paths, from the game and from the result.
 */
package com.sollenex.memery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jjoe64.graphview.GraphView;
import com.sollenex.memery.db.MemeryDB;
import com.sollenex.memery.fragments.GameFragment;
import com.sollenex.memery.fragments.ResultFragment;
import com.sollenex.memery.model.GameStats;
import com.sollenex.memery.model.constants.GridItemFace;

import org.junit.Test;

public class GameTest extends AppTest {

	private GameStats stats() {
		return AppData.getInstance().getGameStats();
	}

	private String text(int id) {
		return ((TextView) screen().getView().findViewById(id)).getText().toString();
	}

	private void startLevel(int menu) {
		launch();
		click(R.id.start);
		click(menu);
	}

	@Test
	public void eachLevelOpensItsGameWithFreshStatsAndThreeLives() {
		// Per level: its menu button, its card count and its grid columns; 12 cards in 3 columns
		// is 4 rows, 88 in 8 is 11.
		int[] menus = {R.id.menu0, R.id.menu1, R.id.menu2, R.id.menu3};
		int[] cards = {12, 28, 54, 88};
		int[] columns = {3, 4, 6, 8};
		launch();
		for (int level = 0; level < 4; level++) {
			click(R.id.start);
			click(menus[level]);
			assertEquals(Integer.valueOf(level), ((GameFragment) screen()).getDifficulty());
			assertEquals(cards[level], grid().getCount());
			// The 100 ms let the grid lay out its children before counts and positions are read.
			idleFor(100);
			assertEquals(columns[level], grid().getNumColumns());
			assertEquals(cards[level], grid().getChildCount());
			// The last card ending inside the grid's height shows every card fits without
			// scrolling.
			assertTrue(grid().getChildAt(cards[level] - 1).getBottom() <= grid().getHeight());
			assertEquals(level, stats().getLevel());
			assertEquals(0, stats().getTries());
			// With three lives in AppData the label reads "Tries 4"; after one life is lost it
			// reads "Tries 3".
			assertEquals("Tries 4", text(R.id.lives));
			// Back pops the game to the menu, so the next round starts from the start button
			// again.
			activity.onBackPressed();
			idle();
		}
	}

	@Test
	public void cardsOpenPairsStayAndMissesHide() {
		startLevel(R.id.menu0);
		int first = 0;
		int other = strangerTo(first);
		// No wait, so the SHOWN state right after the tap is checked.
		tap(first, 0);
		assertEquals(GridItemFace.SHOWN, item(first).getState());
		idleFor(400);
		// Two different cards: after 850 ms both are turned back to HIDDEN.
		tap(other, 850);
		assertEquals(GridItemFace.HIDDEN, item(first).getState());
		assertEquals(GridItemFace.HIDDEN, item(other).getState());

		// After the miss, playPair still finds card 0's partner; both end FINISHED and one correct
		// is counted.
		playPair(first);
		assertEquals(GridItemFace.FINISHED, item(first).getState());
		assertEquals(GridItemFace.FINISHED, item(partnerOf(first)).getState());
		assertEquals(1, stats().getCorrect());
	}

	@Test
	public void missOnHiddenCardCostsTryAndLifeAndLastLifeReshuffles() {
		startLevel(R.id.menu0);
		int a = 0;
		int b = strangerTo(a);
		// A miss between two cards never opened before costs no try.
		tap(a, 400);
		tap(b, 850);
		assertEquals(0, stats().getTries());

		int c = strangerTo(b);
		// Here b has been seen, so missing it costs one try and one life, 3 to 2.
		tap(c, 400);
		tap(b, 850);
		assertEquals(1, stats().getTries());
		assertEquals(2, AppData.getInstance().getLives());
		assertEquals("Tries 3", text(R.id.lives));

		// Forcing lives to 0 makes the next miss on the seen card a the last one: lives go back to
		// 3 and every card returns to UNOPENED with index equal to its position.
		AppData.getInstance().setLives(0);
		tap(strangerTo(a), 400);
		tap(a, 850);
		assertEquals(3, AppData.getInstance().getLives());
		assertEquals("Tries 4", text(R.id.lives));
		for (int i = 0; i < grid().getCount(); i++) {
			assertEquals(GridItemFace.UNOPENED, item(i).getState());
			assertEquals(i, item(i).getIndex());
		}
	}

	@Test
	public void onlyPairFoundOnUnopenedCardEarnsBonus() {
		startLevel(R.id.menu0);
		// A pair found on two unopened cards earns bonus 1.
		playPair(0);
		assertEquals(1, stats().getBonus());

		int next = strangerTo(0);
		int seen = partnerOf(next);
		// seen is opened and hidden by a miss first, so finding its pair afterwards raises correct
		// to 2 but leaves bonus at 1.
		tap(seen, 400);
		tap(strangerTo(seen), 850);
		tap(next, 400);
		tap(seen, 850);
		assertEquals(2, stats().getCorrect());
		assertEquals(1, stats().getBonus());
	}

	@Test
	public void countdownShowsSecondsAndReshufflesWhenItRunsOut() {
		startLevel(R.id.menu0);
		// 1100 ms after the first card opens the timer shows 3; after 4000 ms more it is at 0, one
		// try is counted and the card stays shown.
		tap(0, 1100);
		assertEquals("3", text(R.id.timer));
		idleFor(4000);
		assertEquals("0", text(R.id.timer));
		assertEquals(1, stats().getTries());
		assertEquals(GridItemFace.SHOWN, item(0).getState());
	}

	@Test
	public void lastPairSavesTheGameAndShowsTheResult() {
		startLevel(R.id.menu0);
		finishLevel();
		assertTrue(screen() instanceof ResultFragment);
		// Played at once, the level gets full time 100, 6 tries for 6 pairs and score 300; the
		// graph has one point at x 1 and the database one record for level 0.
		assertEquals(100, stats().getTime());
		assertEquals("Level : Very easy", text(R.id.level));
		assertEquals("Tries : 6", text(R.id.tries));
		assertEquals("Score : 300", text(R.id.score));
		ImageView face = (ImageView) screen().getView().findViewById(R.id.rageface);
		assertEquals(R.drawable.score101, shadowOf(face.getDrawable()).getCreatedFromResId());
		GraphView graph = (GraphView) screen().getView().findViewById(R.id.graphView);
		assertEquals(1.0, graph.getSeries().get(0).getHighestValueX(), 0);
		assertEquals(1, MemeryDB.getInstance(activity).getAllRecords(0).size());
	}

	@Test
	public void timeBonusShrinksInProportionPastTheLimit() throws Exception {
		startLevel(R.id.menu0);
		// Sets the private elapsed time to 24000 ms, twice the 12000 ms limit, so the time bonus
		// shrinks to at most 50.
		setField(GameFragment.class, screen(), "gameTimeElapsed", 24000L);
		finishLevel();
		// 12 cards give 12 * 5000 / 5 = 12000 ms at full bonus.
		assertEquals((int) (12000f / stats().getTimeValue() * 100f), stats().getTime());
		assertTrue(stats().getTime() <= 50);
	}

	@Test
	public void resultShowsTheFaceOfTheScoreBand() {
		launch();
		AppData.getInstance().setDifficulty(1);
		// Level 1 stats with 12 tries, 6 correct, 3 bonus, time 80 and 3723000 ms, which is 1 h 2
		// min 3 s and shows as 01:02:03.
		AppData.getInstance().setGameStats(game("2026-01-01 00:00:00.000", 1, 12, 6, 3, 80, 3723000));
		activity.onLevelFinished();
		idle();
		assertEquals("Score : 180", text(R.id.score));
		assertEquals("Time : 01:02:03", text(R.id.time));
		ImageView face = (ImageView) screen().getView().findViewById(R.id.rageface);
		assertEquals(R.drawable.score60, shadowOf(face.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void repeatAsksAndYesStartsTheLevelAgain() {
		// Level 1 has 28 cards, so after the restart the new game can be told apart from a level-0
		// one by its count.
		startLevel(R.id.menu1);
		playPair(0);
		Fragment game = screen();
		click(R.id.repeat);
		assertEquals(activity.getString(R.string.restart_game_message), 
				((TextView) dialog().getView().findViewById(R.id.message)).getText().toString());
		// No keeps the very same game fragment on screen.
		answer(R.id.btnNo);
		assertSame(game, screen());

		click(R.id.repeat);
		answer(R.id.btnYes);
		assertNotSame(game, screen());
		assertTrue(screen() instanceof GameFragment);
		assertEquals(28, grid().getCount());
		assertEquals(0, stats().getCorrect());
	}

	@Test
	public void retryOnTheResultStartsANewGame() {
		startLevel(R.id.menu0);
		finishLevel();
		// Once the result screen settles, retry must be wholly visible: its visible rectangle is
		// as tall as the view.
		idleFor(100);
		View retry = screen().getView().findViewById(R.id.retry);
		Rect shown = new Rect();
		assertTrue(retry.getGlobalVisibleRect(shown));
		assertEquals(retry.getHeight(), shown.height());
		click(R.id.retry);
		assertTrue(screen() instanceof GameFragment);
		assertEquals(12, grid().getCount());
		assertEquals(0, stats().getCorrect());
		assertEquals(GridItemFace.UNOPENED, item(0).getState());
	}
}
