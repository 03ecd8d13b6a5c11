/*
 * Creates the game-record table on a new database and, on an upgrade from schema version 1,
 * recomputes every row's time_bonus from its correct count and stored time. The upgrade first
 * reads all rows into GameStats objects and closes the cursor. Only then does it write each row
 * back, so no cursor is open while rows are replaced. Upgrades from any other old version leave
 * the data untouched.
 */
package com.sollenex.memery.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sollenex.memery.R;
import com.sollenex.memery.model.GameStats;

import java.util.ArrayList;
import java.util.List;

/**
 * class MemeryDbHelper
 * 
 * Description : Database utility class for creating and update database scheme
 */
public class MemeryDbHelper extends SQLiteOpenHelper {

	/**
	 * Kept to read the timerDelay string resource during onUpgrade.
	 */
	private Context context;

	public MemeryDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Making game_id the primary key is what lets INSERT OR REPLACE in MemeryDB and onUpgrade
		// overwrite a row instead of duplicating it; time_value is TEXT holding a decimal long.
		String CMD_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS memery_game_record (game_id TEXT PRIMARY KEY, level INTEGER, tries INTEGER, correct INTEGER, bonus INTEGER, time_bonus INTEGER, time_value TEXT)";
		db.execSQL(CMD_CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// recalculate time_bonus for each database record and update it

		if (oldVersion == 1) {

			// Collects the recomputed rows so the writes happen only after the cursor is closed.
			List<GameStats> records = new ArrayList<GameStats>();

			final String SELECT_ALL = "SELECT game_id, level, tries, correct, bonus, time_bonus, time_value "
					+ "FROM memery_game_record";

			Cursor cursor = db.rawQuery(SELECT_ALL, new String[] {});
			// Per-turn delay in milliseconds; a non-numeric resource value makes parseLong throw
			// and the upgrade fail.
			long delay = Long.parseLong(context.getString(R.string.timerDelay));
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

					// As in the game, full bonus of 100 up to the item count, twice the correct
					// pairs, times (delay / 5) ms, then scaled down in proportion and truncated.
					// Example: delay 5000, correct 14 gives 28000 ms, and a recorded 35000 ms gives 80.
					long totalTime = stats.getCorrect() * 2 * (delay / 5);
					long playerTime = stats.getTimeValue();
					int bonus = 100;
					if (playerTime > totalTime) {
						bonus = (int) (((float) totalTime / (float) playerTime) * 100f);
					}
					stats.setTime(bonus);

					records.add(stats);
				} while (cursor.moveToNext());
			}

			cursor.close();

			// Each row is written back in its own transaction; because game_id matches, the old
			// row is replaced, with only time_bonus changed and the other columns as read.
			for (GameStats stats : records) {
				db.beginTransaction();
				try {
					final String CMD_INSERT_STATS = "INSERT OR REPLACE INTO memery_game_record "
							+ "(game_id, level, tries, correct, bonus, time_bonus, time_value) VALUES (?, ?, ?, ?, ?, ?, ?)";

					db.execSQL(CMD_INSERT_STATS, new Object[] { stats.getDate(), stats.getLevel(), stats.getTries(), stats.getCorrect(), stats.getBonus(), stats.getTime(), Long.toString(stats.getTimeValue()) });
					db.setTransactionSuccessful();
				} catch (SQLException e) {
					e.printStackTrace();
				}

				db.endTransaction();
			}
		}
	}
}
