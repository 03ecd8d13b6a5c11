package com.sollenex.memery.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Statistics of one played game, made Parcelable so it can be passed in a Bundle or Intent.
 */
public class GameStats implements Parcelable {

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // A Parcel stores no field names: this order must match the reads in GameStats(Parcel)
    // exactly, or every later field is read wrongly.
    dest.writeInt(tries);
    dest.writeInt(correct);
    dest.writeInt(level);
    dest.writeString(date);
    dest.writeInt(bonus);
    dest.writeInt(time);
    dest.writeLong(timeValue);
  }

  public static final Parcelable.Creator<GameStats> CREATOR = new Parcelable.Creator<GameStats>() {
    public GameStats createFromParcel(Parcel in) {
      return new GameStats(in);
    }

    public GameStats[] newArray(int size) {
      return new GameStats[size];
    }
  };

  /**
   * Private so that only CREATOR builds instances from a Parcel.
   */
  private GameStats(Parcel in) {
    tries   = in.readInt();
    correct = in.readInt();
    level   = in.readInt();
    date    = in.readString();
    bonus   = in.readInt();
    time    = in.readInt();
    timeValue = in.readLong();
  }

  public GameStats() {}

  private String  date;
  private int     tries,
                  correct,
                  bonus,
                  time,
                  level;
  /**
   * Elapsed time in milliseconds; the scores list divides it by 1000 for seconds.
   */
  private long    timeValue;

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * @return the bonus
   */
  public int getBonus() {
    return bonus;
  }

  /**
   * @return the correct
   */
  public int getCorrect() {
    return correct;
  }

  /**
   * @return the date
   */
  public String getDate() {
    return date;
  }

  /**
   * @return the level
   */
  public int getLevel() {
    return level;
  }

  /**
   * @return the time
   */
  public int getTime() {
    // This value is added unscaled to the score computed in the scores list.
    return time;
  }

  /**
   * @return the timeValue
   */
  public long getTimeValue() {
    return timeValue;
  }

  /**
   * @return the tries
   */
  public int getTries() {
    return tries;
  }

  /**
   * @param bonus
   *            the bonus to set
   */
  public void setBonus(int bonus) {
    this.bonus = bonus;
  }

  /**
   * @param correct
   *            the correct to set
   */
  public void setCorrect(int correct) {
    this.correct = correct;
  }

  /**
   * @param date
   *            the date to set
   */
  public void setDate(String date) {
    this.date = date;
  }

  /**
   * @param level
   *            the level to set
   */
  public void setLevel(int level) {
    this.level = level;
  }

  /**
   * @param time
   *            the time to set
   */
  public void setTime(int time) {
    this.time = time;
  }

  /**
   * @param timeValue
   *            the timeValue to set
   */
  public void setTimeValue(long timeValue) {
    this.timeValue = timeValue;
  }

  /**
   * @param tries
   *            the tries to set
   */
  public void setTries(int tries) {
    this.tries = tries;
  }
}
