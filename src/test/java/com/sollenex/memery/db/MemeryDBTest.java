/*
 * Tests MemeryDB on Robolectric's SQLite. A new install gives an empty table, and a hand-built
 * version-1 file is upgraded with its time bonus recomputed. Records come back for one level in
 * date order, and getLatestScores returns the highest times of one level up to a limit.
 */
package com.sollenex.memery.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.sollenex.memery.AppTest;
import com.sollenex.memery.model.GameStats;

import org.junit.Test;

import java.util.List;

public class MemeryDBTest extends AppTest {

	@Test
	public void newInstallCreatesTheTable() {
		assertTrue(MemeryDB.getInstance(app).getAllRecords(0).isEmpty());
	}

	@Test
	public void versionOneDatabaseGetsItsTimeBonusRecomputed() {
		// Builds a version-1 file by hand, with time_value as text and time_bonus 0, so opening it
		// through MemeryDB runs the upgrade.
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("memery_db"), null);
		old.execSQL("CREATE TABLE memery_game_record (game_id TEXT PRIMARY KEY, level INTEGER, tries INTEGER, correct INTEGER, bonus INTEGER, time_bonus INTEGER, time_value TEXT)");
		old.execSQL("INSERT INTO memery_game_record VALUES (?, ?, ?, ?, ?, ?, ?)",
				new Object[] {"2025-05-05 10:00:00.000", 1, 20, 14, 5, 0, "35000"});
		old.execSQL("INSERT INTO memery_game_record VALUES (?, ?, ?, ?, ?, ?, ?)",
				new Object[] {"2025-05-06 10:00:00.000", 1, 20, 14, 5, 0, "20000"});
		old.setVersion(1);
		old.close();

		List<GameStats> records = MemeryDB.getInstance(app).getAllRecords(1);
		// 14 pairs are 28 cards at 5000 / 5 ms each: 28000 ms at full bonus.
		assertEquals(80, records.get(0).getTime());
		// 20000 ms is within the 28000 ms limit and gets the full 100; 35000 gets 28000 / 35000 *
		// 100 = 80.
		assertEquals(100, records.get(1).getTime());
		// The text "35000" comes back as a number.
		assertEquals(35000, records.get(0).getTimeValue());
	}

	@Test
	public void gamesAreReadBackPerLevelInDateOrder() {
		MemeryDB db = MemeryDB.getInstance(app);
		// Saved out of date order and mixed with a level-3 game; level 2 returns only its two,
		// earliest first.
		db.saveGameStats(game("2026-02-01 09:00:00.000", 2, 30, 14, 4, 90, 31000));
		db.saveGameStats(game("2026-01-01 09:00:00.000", 2, 20, 14, 6, 70, 41000));
		db.saveGameStats(game("2026-01-15 09:00:00.000", 3, 50, 44, 9, 60, 99000));

		List<GameStats> records = db.getAllRecords(2);
		assertEquals(2, records.size());
		GameStats first = records.get(0);
		assertEquals("2026-01-01 09:00:00.000", first.getDate());
		assertEquals(2, first.getLevel());
		assertEquals(20, first.getTries());
		assertEquals(14, first.getCorrect());
		assertEquals(6, first.getBonus());
		assertEquals(70, first.getTime());
		assertEquals(41000, first.getTimeValue());
		assertEquals("2026-02-01 09:00:00.000", records.get(1).getDate());
	}

	@Test
	public void latestScoresAreTheBestOfTheLevelUpToTheLimit() {
		MemeryDB db = MemeryDB.getInstance(app);
		db.saveGameStats(game("2026-01-01 09:00:00.000", 0, 12, 6, 0, 40, 1000));
		db.saveGameStats(game("2026-01-02 09:00:00.000", 0, 12, 6, 0, 90, 1000));
		db.saveGameStats(game("2026-01-03 09:00:00.000", 0, 12, 6, 0, 60, 1000));
		db.saveGameStats(game("2026-01-04 09:00:00.000", 0, 12, 6, 0, 80, 1000));
		db.saveGameStats(game("2026-01-05 09:00:00.000", 1, 12, 6, 0, 100, 1000));

		// Four level-0 games with times 40, 90, 60 and 80 plus a level-1 game at 100: a limit of 3
		// gives 90, 80, 60, highest first, leaving out 40 and the other level.
		List<GameStats> best = db.getLatestScores(0, 3);
		assertEquals(3, best.size());
		assertEquals(90, best.get(0).getTime());
		assertEquals(80, best.get(1).getTime());
		assertEquals(60, best.get(2).getTime());
	}
}
