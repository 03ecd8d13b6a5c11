/*
 * Drives the side screens reached from the menu: scores, progress and the privacy policy, plus
 * back navigation and what survives recreating the activity. Records are written straight through
 * MemeryDB before a screen opens, so the screen reads them as it is built.
 */
package com.sollenex.memery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;
import com.sollenex.memery.db.MemeryDB;
import com.sollenex.memery.fragments.MainMenuFragment;
import com.sollenex.memery.fragments.ScoresFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MenuScreensTest extends AppTest {

	private View view(int id) {
		return screen().getView().findViewById(id);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void scoresShowUpToThreeGamesForEachOfTheFourLevels() {
		launch();
		// One level-0 game of 65000 ms, shown as 00:01:05 with score 180.
		MemeryDB.getInstance(activity).saveGameStats(game("2026-01-01 10:00:00.000", 0, 12, 6, 3, 80, 65000));
		click(R.id.scores);
		ListView list = (ListView) view(R.id.listView);
		// Four rows, one per level; four laid-out children with the last inside the list show all
		// fit on screen.
		assertEquals(4, list.getAdapter().getCount());
		idleFor(100);
		assertEquals(4, list.getChildCount());
		assertTrue(list.getChildAt(3).getBottom() <= list.getHeight());

		// A null convertView makes the adapter build a fresh row, whatever is on screen.
		View easiest = list.getAdapter().getView(0, null, list);
		assertEquals("Level Very easy", text(easiest, R.id.title));
		assertEquals("00:01:05", text(easiest, R.id.time1));
		assertEquals("180", text(easiest, R.id.score1));
		// Slots with no game show zero time and zero score.
		assertEquals("00:00:00", text(easiest, R.id.time2));
		assertEquals("0", text(easiest, R.id.score2));

		View hardest = list.getAdapter().getView(3, null, list);
		assertEquals("Level Hard", text(hardest, R.id.title));
		assertEquals("0", text(hardest, R.id.score1));
	}

	@Test
	public void progressGraphsPlayedLevelsAndAsksToPlayMoreElsewhere() {
		launch();
		MemeryDB db = MemeryDB.getInstance(activity);
		// Two level-1 games in date order give two points, the highest x 2 and the highest y 300.
		db.saveGameStats(game("2026-01-01 10:00:00.000", 1, 28, 14, 7, 100, 20000));
		db.saveGameStats(game("2026-01-02 10:00:00.000", 1, 14, 14, 14, 100, 20000));
		click(R.id.progress);

		GraphView played = (GraphView) view(R.id.easyGv);
		assertEquals(View.VISIBLE, played.getVisibility());
		assertEquals(View.GONE, view(R.id.playMore1).getVisibility());
		assertEquals(2.0, played.getSeries().get(0).getHighestValueX(), 0);
		assertEquals(300.0, played.getSeries().get(0).getHighestValueY(), 0);

		// Level 0 has no games: its graph is invisible and the play-more prompt is visible.
		assertEquals(View.INVISIBLE, view(R.id.noobGv).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.playMore0).getVisibility());
	}

	@Test
	public void privacyPolicyShowsTheAppNameInBoldAndCloses() {
		launch();
		click(R.id.privacy_policy);
		// The HTML last loaded into the WebView.
		String html = shadowOf((WebView) view(R.id.webView)).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("<b>Memery</b>"));
		assertFalse(html.contains("Meme-O-Ree"));

		click(R.id.exit);
		assertTrue(screen() instanceof MainMenuFragment);
	}

	@Test
	public void backReturnsToTheMenuAndOnTheMenuAsksBeforeLeaving() {
		launch();
		click(R.id.scores);
		assertTrue(screen() instanceof ScoresFragment);
		// Back from scores pops to the menu.
		activity.onBackPressed();
		idle();
		assertTrue(screen() instanceof MainMenuFragment);

		// On the menu back opens the exit prompt instead.
		activity.onBackPressed();
		idle();
		assertEquals(activity.getString(R.string.exit_game_message),
				((TextView) dialog().getView().findViewById(R.id.message)).getText().toString());
		answer(R.id.btnNo);
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		idle();
		answer(R.id.btnYes);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void recreatedActivityOpensAWorkingMenuAndDropsTheOpenPrompt() {
		launch();
		click(R.id.scores);
		// Recreated while scores is open: the new activity shows a menu with an empty back stack.
		recreate();
		assertTrue(screen() instanceof MainMenuFragment);
		assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());

		// The exit prompt is open when the activity is recreated; afterwards it is gone and the
		// new menu still opens scores.
		activity.onBackPressed();
		idle();
		recreate();
		assertNull(dialog());
		click(R.id.scores);
		assertTrue(screen() instanceof ScoresFragment);
	}

	private void recreate() {
		Bundle state = new Bundle();
		// The state is saved before the old activity is destroyed and passed to setup, as on a
		// configuration change.
		controller.saveInstanceState(state).pause().stop().destroy();
		controller = Robolectric.buildActivity(MainActivity.class).setup(state);
		activity = controller.get();
		idle();
	}
}
