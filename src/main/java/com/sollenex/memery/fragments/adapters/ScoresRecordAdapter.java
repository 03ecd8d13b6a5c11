/*
 * Builds a fixed four-row score table, one row per difficulty level, each showing up to three time
 * and score pairs. All data is read from MemeryDB once in the constructor into a SparseArray keyed
 * 1 to 4. getView then turns the stored GameStats into an hours:minutes:seconds time and a
 * computed score, and fills empty slots with zeros.
 */
package com.sollenex.memery.fragments.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollenex.memery.R;
import com.sollenex.memery.db.MemeryDB;
import com.sollenex.memery.model.GameStats;

import java.text.DecimalFormat;
import java.util.List;

public class ScoresRecordAdapter extends BaseAdapter {

  /**
   * Caches a row's three title views and its three time and score pairs.
   */
  private class ViewHolder {

    public TextView levelTitle, timeTitle, scoreTitle,
                    time1, time2, time3,
                    score1, score2, score3;

  }

  private Context                           context;
  private MemeryDB                          db;
  private Typeface                          tf;
  /**
   * Indexed by row position 0 to 3, in the order very easy, easy, medium, hard.
   */
  private String[]                          levels;
  private SparseArray<List<GameStats>>     records;

  public ScoresRecordAdapter(Context context) {
    this.context  = context;

    // Db
    db = MemeryDB.getInstance(context);

    // Font used
    tf      = Typeface.createFromAsset(context.getAssets(), "fonts/courbd.ttf");

    // Level strings
    levels = new String[] {
                      context.getString(R.string.difficulty_very_easy),
                      context.getString(R.string.difficulty_easy),
                      context.getString(R.string.difficulty_medium),
                      context.getString(R.string.difficulty_hard) };

    records = new SparseArray<List<GameStats>>();
    for (int i = 0; i < 4; i++) {
      // Database level i (0 to 3) is stored under key i + 1, and getView reads key position + 1.
      // Row 0 therefore shows level 0's latest three scores.
      records.put(i + 1, db.getLatestScores(i, 3));
    }
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View rowView = convertView;
    final ViewHolder holder;

    if (convertView == null) {
      // Inflate the view
      rowView = View.inflate(context, R.layout.level_record, null);

      holder = new ViewHolder();
      holder.levelTitle = (TextView) rowView.findViewById(R.id.title);
      holder.timeTitle  = (TextView) rowView.findViewById(R.id.titleColTime);
      holder.scoreTitle = (TextView) rowView.findViewById(R.id.titleColScore);

      holder.time1      = (TextView) rowView.findViewById(R.id.time1);
      holder.time2      = (TextView) rowView.findViewById(R.id.time2);
      holder.time3      = (TextView) rowView.findViewById(R.id.time3);

      holder.score1     = (TextView) rowView.findViewById(R.id.score1);
      holder.score2     = (TextView) rowView.findViewById(R.id.score2);
      holder.score3     = (TextView) rowView.findViewById(R.id.score3);

      rowView.setTag(holder);
    } else {
      holder = (ViewHolder) rowView.getTag();
    }

    // Set level
    holder.levelTitle.setTypeface(tf);
    // position indexes levels directly, which stays in range because getCount returns 4.
    holder.levelTitle.setText(context.getString(R.string.level) + " " + levels[position]);

    // Titles
    holder.timeTitle.setTypeface(tf);
    holder.scoreTitle.setTypeface(tf);

    // Set time and score
    TextView[] times    = new TextView[] { holder.time1, holder.time2, holder.time3 };
    TextView[] scores   = new TextView[] { holder.score1, holder.score2, holder.score3 };

    // Get records
    List<GameStats> list = records.get(position + 1);

    // Populate score record
    for (int i = 0; i < 3; i++) {
      // Slots at or beyond list.size() keep these zeros and display as 00:00:00 with score 0.
      long  seconds = 0, minutes = 0, hours = 0;
      float score   = 0;

      // The score adds the percent of correct tries, bonus per correct as a percent, and the raw
      // time field. For example, 8 correct of 10 tries, 2 bonus and time 30 gives 80 + 25 + 30 =
      // 135.
      if (i < list.size()) {
        GameStats s = list.get(i);

        // Custom scoring algorithm
        score = ((float)s.getCorrect() / s.getTries() * 100)
              + ((float)s.getBonus() / s.getCorrect() * 100)
              + s.getTime();

        // Bring to human readable format
        long v = s.getTimeValue();
        // timeValue is split as milliseconds. For example, 3,725,000 ms gives seconds 5, minutes 2
        // and hours 1, shown as 01:02:05. Hours wrap past 24.
        seconds = (v / 1000) % 60;
        minutes = (v / (1000 * 60)) % 60;
        hours   = (v / (1000 * 60 * 60)) % 24;
      }

      // Set time
      DecimalFormat df  = new DecimalFormat("##");
      // "00" pads each time part to two digits, while "##" prints the score as a whole number with
      // no padding.
      DecimalFormat df2 = new DecimalFormat("00");
      // All three cases do the same work. Case 2 falls through to default, which only breaks.
      switch (i) {
        case 0:
          times[i].setText(
            df2.format(hours) + ":" +
            df2.format(minutes) + ":" +
            df2.format(seconds));
          scores[i].setText(df.format(score));
          break;
        case 1:
          times[i].setText(
            df2.format(hours) + ":" +
            df2.format(minutes) + ":" +
            df2.format(seconds));
          scores[i].setText(df.format(score));
          break;
        case 2:
          times[i].setText(
              df2.format(hours) + ":" +
              df2.format(minutes) + ":" +
              df2.format(seconds));
          scores[i].setText(df.format(score));
        default:
          break;
      }
    }

    return rowView;
  }

  @Override
  public int getCount() {
    // The four rows match the four entries in levels and the keys 1 to 4 in records.
    return 4;
  }

  @Override
  public Object getItem(int position) {
    // Rows are not exposed as items, so getItem always returns null.
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

}
