/*
 * Checks the sound button on the menu, levels and game screens: each tap flips the value stored
 * under "SoundStatus" in "MemerySettings" and the icon, and a new launch reads it back. Also
 * checks that effects play through the SoundPool of the bound service, at most one per 500 ms, and
 * not at all while sound is off.
 */
package com.sollenex.memery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;
import android.widget.ImageView;

import com.sollenex.memery.services.audio.SoundEffectsService;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;

public class SoundTest extends AppTest {

	private int shownIcon() {
		ImageView sound = (ImageView) screen().getView().findViewById(R.id.sound);
		return shadowOf(sound.getDrawable()).getCreatedFromResId();
	}

	private int storedStatus() {
		// The default -1 tells "never stored" apart from 0 for off.
		return app.getSharedPreferences("MemerySettings", Context.MODE_PRIVATE).getInt("SoundStatus", -1);
	}

	@Test
	public void eachScreenFlipsTheStoredSettingAndTheNextStartReadsItBack() {
		launch();
		assertEquals(R.drawable.sound_on, shownIcon());

		click(R.id.sound);
		assertEquals(R.drawable.sound_off, shownIcon());
		assertEquals(0, storedStatus());

		click(R.id.start);
		assertEquals(R.drawable.sound_off, shownIcon());
		click(R.id.sound);
		assertEquals(1, storedStatus());

		click(R.id.menu0);
		assertEquals(R.drawable.sound_on, shownIcon());
		click(R.id.sound);
		assertEquals(R.drawable.sound_off, shownIcon());
		assertEquals(0, storedStatus());

		// AppData still says on before the relaunch, so reading 0 afterwards shows onCreate takes
		// the stored setting.
		controller.pause().stop().destroy();
		AppData.getInstance().setSoundStatus(1);
		launch();
		assertEquals(0, AppData.getInstance().getSoundStatus());
		assertEquals(R.drawable.sound_off, shownIcon());
	}

	private ShadowSoundPool pool(SoundEffectsService service) throws Exception {
		// The service's private SoundPool field "sp".
		return shadowOf((SoundPool) field(service, "sp"));
	}

	@Test
	public void tapsPlayThroughTheBoundServiceAtMostOncePer500Ms() throws Exception {
		launch();
		assertSame(fxService, activity.getFxService());

		click(R.id.start);
		// Tapping start plays the open sound.
		assertTrue(pool(fxService).wasResourcePlayed(R.raw.open_item));

		// playCorrect right after the start sound is skipped; after a 500 ms pause playClose
		// plays.
		pool(fxService).clearPlayed();
		fxService.playCorrect();
		assertFalse(pool(fxService).wasResourcePlayed(R.raw.correct));
		Thread.sleep(500);
		fxService.playClose();
		assertTrue(pool(fxService).wasResourcePlayed(R.raw.close));
	}

	@Test
	public void nothingPlaysWhileSoundIsOff() throws Exception {
		launch();
		// With status 0 neither effect reaches the pool.
		AppData.getInstance().setSoundStatus(0);
		fxService.playSelect();
		fxService.playCorrect();
		assertTrue(pool(fxService).getResourcePlaybacks(R.raw.open_item).isEmpty());
		assertTrue(pool(fxService).getResourcePlaybacks(R.raw.correct).isEmpty());
	}
}
