/*
 * Base for the Robolectric tests: each test launches MainActivity with a real SoundEffectsService
 * bound, then drives it by clicks, grid taps and dialog answers. After every step the paused main
 * looper is advanced by a fixed number of milliseconds so animations, delays and fragment
 * transactions run in a known order. Game helpers locate pairs by comparing card values from the
 * grid's adapter and wait fixed times between taps. closeActivity tears down whatever activity the
 * last launch left.
 */
package com.sollenex.memery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.sollenex.memery.db.MemeryDB;
import com.sollenex.memery.model.GameStats;
import com.sollenex.memery.model.GridItem;
import com.sollenex.memery.model.constants.GridItemFace;
import com.sollenex.memery.services.audio.SoundEffectsService;
import com.sollenex.memery.ui.dialogs.ConfirmationDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Starts MainActivity the way its host does, with the real SoundEffectsService bound, and taps
 * through its screens. Singletons that outlive a test are reset before each one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected Application app;
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;
	protected SoundEffectsService fxService;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Frames only as the clock moves: the result screen's endless highlight pulse would
		// otherwise run through its frames without the clock ever moving on.
		ShadowChoreographer.setPaused(true);
		// Clears MemeryDB's static instance by reflection, so getInstance builds a new one for
		// this test's application.
		setField(MemeryDB.class, null, "instance", null);
	}

	@After
	public void closeActivity() {
		// Null when the test never called launch, as in the database tests.
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	protected MainActivity launch() {
		// The service is created first and its binder registered for the intent, so the activity's
		// bind connects to this very instance and tests can compare it with
		// activity.getFxService().
		fxService = Robolectric.setupService(SoundEffectsService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, SoundEffectsService.class),
				new ComponentName(app, SoundEffectsService.class), fxService.onBind(null));
		// setup takes the activity through create, start and resume.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle();
		return activity;
	}

	protected static GameStats game(String date, int level, int tries, int correct, int bonus, int time, long timeValue) {
		GameStats stats = new GameStats();
		stats.setDate(date);
		stats.setLevel(level);
		stats.setTries(tries);
		stats.setCorrect(correct);
		stats.setBonus(bonus);
		stats.setTime(time);
		stats.setTimeValue(timeValue);
		return stats;
	}

	protected static Object field(Object target, String name) throws Exception {
		// getDeclaredField looks only at the object's own class, so a field inherited from a
		// superclass is not found here.
		Field f = target.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(target);
	}

	protected static void setField(Class<?> type, Object target, String name, Object value) throws Exception {
		// Takes the declaring class explicitly, so a static field (target null) or a field
		// declared on a superclass can be set.
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		f.set(target, value);
	}

	/** Runs what is due and one frame, which the fragment manager waits for. */
	protected static void idle() {
		idleFor(20);
	}

	protected static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	protected Fragment screen() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.wrapper);
	}

	protected void click(int id) {
		// Throws if the current screen has no view with this id.
		screen().getView().findViewById(id).performClick();
		idle();
	}

	protected ConfirmationDialog dialog() {
		// Null when no confirmation prompt is showing.
		return (ConfirmationDialog) activity.getSupportFragmentManager().findFragmentByTag("ConfirmationDialog");
	}

	protected void answer(int button) {
		dialog().getView().findViewById(button).performClick();
		idle();
	}

	protected GridView grid() {
		return (GridView) screen().getView().findViewById(R.id.gridView);
	}

	protected GridItem item(int position) {
		return (GridItem) grid().getAdapter().getItem(position);
	}

	protected void tap(int position, long wait) {
		// A null view and id 0 still reach the grid's item click listener for that position.
		grid().performItemClick(null, position, 0);
		idleFor(wait);
	}

	protected int partnerOf(int position) {
		for (int i = 0; i < grid().getCount(); i++) {
			// The first other card with the same value counts as the partner.
			if (i != position && item(i).getValue() == item(position).getValue()) {
				return i;
			}
		}
		throw new AssertionError("no partner for " + position);
	}

	/** The first unfinished card that is not the partner of the given one. */
	protected int strangerTo(int position) {
		for (int i = 0; i < grid().getCount(); i++) {
			if (i != position && item(i).getValue() != item(position).getValue()
					&& item(i).getState() != GridItemFace.FINISHED) {
				return i;
			}
		}
		throw new AssertionError("no other card for " + position);
	}

	protected void playPair(int position) {
		int partner = partnerOf(position);
		// 400 ms after the first card and 850 ms after the second let the pair be judged before
		// the next tap.
		tap(position, 400);
		tap(partner, 850);
	}

	/** Finds every pair, then waits for the level to end. */
	protected void finishLevel() {
		// State is checked again on each step, so a card already finished as an earlier card's
		// partner is skipped; 12 cards take 6 pairs.
		for (int i = 0; i < grid().getCount(); i++) {
			if (item(i).getState() != GridItemFace.FINISHED) {
				playPair(i);
			}
		}
		// The extra 500 ms lets the level end and the result screen appear.
		idleFor(500);
	}
}
