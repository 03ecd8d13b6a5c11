/*
 * Gives the app one shared gateway to the game-record database. getInstance builds it once around
 * a MemeryDbHelper. saveGameStats writes one finished game as a row keyed by its date string, and
 * the two read methods turn one level's rows back into GameStats objects: either the best few by a
 * computed score, or all of them. Each method opens the database through the helper and closes it
 * before returning, so no connection is held between calls.
 */
package com.sollenex.memery.db;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.sollenex.memery.R;
import com.sollenex.memery.model.GameStats;

import java.util.ArrayList;
import java.util.List;

/**
 * class MemeryDB
 * 
 * Description : Facade class for database manipulation
 */
public class MemeryDB {

	private MemeryDbHelper helper;
	
	/**
	 * Created on the first getInstance call; later calls return it and ignore their own context
	 * argument.
	 */
	private static MemeryDB instance;

	/**
	 * Get singleton instance
	 * @param context
	 * @return instance
	 */

	public static MemeryDB getInstance(Context context) {
		if (instance == null) {
			instance = new MemeryDB(context);
		}
		return instance;
	}

	private MemeryDB(Context context) {
		Resources resource = context.getResources();
		// The version comes from the db_version integer resource; raising it makes the helper run
		// onUpgrade the next time the database is opened.
		helper = new MemeryDbHelper(context, "memery_db", null, resource.getInteger(R.integer.db_version));
	}

	/**
	 * Save given game stats
	 * 
	 * @param stats
	 */
	public void saveGameStats(GameStats stats) {

		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			// game_id is the primary key, so saving stats whose date is already stored replaces
			// that row instead of adding a second one.
			final String CMD_INSERT_STATS = "INSERT OR REPLACE INTO memery_game_record (game_id, level, tries, correct, bonus, time_bonus, time_value) VALUES (?, ?, ?, ?, ?, ?, ?)";
			// time_value is written as decimal text, which both readers parse back with
			// Long.parseLong.
			db.execSQL(CMD_INSERT_STATS, new Object[] { stats.getDate(), stats.getLevel(), stats.getTries(), stats.getCorrect(), stats.getBonus(), stats.getTime(), Long.toString(stats.getTimeValue()) });
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// If the insert threw, the transaction was never marked successful, so ending it rolls the
		// write back and nothing is saved.
		db.endTransaction();
		db.close();
	}

	/**
	 * Get list of top scoring game stats based on difficulty
	 * 
	 * @param difficulty
	 * @param howMany
	 * @return list of game stats
	 */
	public List<GameStats> getLatestScores(int difficulty, int howMany) {

		List<GameStats> list = new ArrayList<GameStats>();
		SQLiteDatabase db = helper.getReadableDatabase();
		// Score adds hit rate, bonuses per correct pair and the time bonus; e.g. tries 20, correct
		// 14, bonus 4, time_bonus 80 gives 0.7 + 0.29 + 80 ≈ 80.99, so the time bonus dominates
		// the ranking. A zero tries or correct makes SQLite yield NULL for that division and so
		// for the score.
		final String SELECT = "SELECT game_id, level, tries, correct, bonus, time_bonus, time_value, ((CAST(correct AS REAL) / tries) + ((bonus * 1.0) / correct) + (time_bonus * 1.0)) AS score "
							+ "FROM memery_game_record "
							+ "WHERE level = ? "
							+ "ORDER BY score DESC LIMIT ?";

		Cursor cursor = db.rawQuery(SELECT, new String[] { Integer.toString(difficulty), Integer.toString(howMany)});
		if (cursor.moveToFirst()) {
			do {
				GameStats stats = new GameStats();
				stats.setDate(cursor.getString(cursor.getColumnIndex("game_id")));
				stats.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
				stats.setTries(cursor.getInt(cursor.getColumnIndex("tries")));
				stats.setCorrect(cursor.getInt(cursor.getColumnIndex("correct")));
				stats.setBonus(cursor.getInt(cursor.getColumnIndex("bonus")));
				stats.setTime(cursor.getInt(cursor.getColumnIndex("time_bonus")));
				// A time_value that is not decimal text makes parseLong throw
				// NumberFormatException here.
				stats.setTimeValue(Long.parseLong(cursor.getString(cursor.getColumnIndex("time_value"))));
				list.add(stats);
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return list;
	}

	/**
	 * Get list of all game stats sorted by date based on difficulty
	 * 
	 * @param difficulty
	 * @return list of game stats
	 */
	public List<GameStats> getAllRecords(int difficulty) {

		List<GameStats> list = new ArrayList<GameStats>();
		SQLiteDatabase db = helper.getReadableDatabase();
		// Rows come back ordered by the text of game_id, not by score.
		final String SELECT = "SELECT game_id, level, tries, correct, bonus, time_bonus, time_value "
				+ "FROM memery_game_record " + "WHERE level = ? "
				+ "ORDER BY game_id ASC";

		Cursor cursor = db.rawQuery(SELECT, new String[] { Integer.toString(difficulty) });
		if (cursor.moveToFirst()) {
			do {
				GameStats stats = new GameStats();
				stats.setDate(cursor.getString(cursor.getColumnIndex("game_id")));
				stats.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
				stats.setTries(cursor.getInt(cursor.getColumnIndex("tries")));
				stats.setCorrect(cursor.getInt(cursor.getColumnIndex("correct")));
				stats.setBonus(cursor.getInt(cursor.getColumnIndex("bonus")));
				stats.setTime(cursor.getInt(cursor.getColumnIndex("time_bonus")));
				stats.setTimeValue(Long.parseLong(cursor.getString(cursor.getColumnIndex("time_value"))));
				list.add(stats);
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return list;
	}
}
