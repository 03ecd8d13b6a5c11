package com.sollenex.memery;

import com.sollenex.memery.model.GameStats;

/**
 * Holds the state the screens share: the level being played, the lives left, the stats of the
 * current game and the sound status (0 is off, anything else on).
 */
public class AppData {

	private static AppData instance;

	private int difficulty;
	private int lives;
	private GameStats gameStats;
	private int soundStatus;

	public static AppData getInstance() {
		if (instance == null) {
			instance = new AppData();
		}
		return instance;
	}

	private AppData() {
	}

	public int getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(int difficulty) {
		this.difficulty = difficulty;
	}

	public int getLives() {
		return lives;
	}

	public void setLives(int lives) {
		this.lives = lives;
	}

	public GameStats getGameStats() {
		return gameStats;
	}

	public void setGameStats(GameStats gameStats) {
		this.gameStats = gameStats;
	}

	public int getSoundStatus() {
		return soundStatus;
	}

	public void setSoundStatus(int soundStatus) {
		this.soundStatus = soundStatus;
	}
}
