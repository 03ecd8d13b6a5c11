package com.sollenex.memery;

import static org.junit.Assert.assertTrue;

import com.sollenex.memery.fragments.MainMenuFragment;

import org.junit.Test;

public class StartTest extends AppTest {

	@Test
	public void startShowsMainMenu() {
		launch();
		assertTrue(screen() instanceof MainMenuFragment);
	}
}
