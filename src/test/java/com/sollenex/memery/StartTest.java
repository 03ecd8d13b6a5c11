/*
 * Launches the app and checks the menu shows over the background view, whose private isActive flag
 * is true while resumed and false after pause.
 */
package com.sollenex.memery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sollenex.memery.fragments.MainMenuFragment;

import org.junit.Test;

public class StartTest extends AppTest {

	@Test
	public void startShowsMainMenuOverScrollingBackground() throws Exception {
		launch();
		assertTrue(screen() instanceof MainMenuFragment);
		Object background = activity.findViewById(R.id.testBG);
		assertEquals(true, field(background, "isActive"));

		controller.pause();
		assertEquals(false, field(background, "isActive"));
		controller.resume();
	}
}
