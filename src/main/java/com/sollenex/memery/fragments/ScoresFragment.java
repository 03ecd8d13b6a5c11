/*
 * Shows the scoreboard screen: a titled list whose rows come from ScoresRecordAdapter, with the
 * title in a font loaded from the app's assets. The adapter and typeface are built once in
 * onCreate and reused by each onCreateView. The list is made static by consuming its touch events.
 */
package com.sollenex.memery.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sollenex.memery.R;
import com.sollenex.memery.fragments.adapters.ScoresRecordAdapter;

public class ScoresFragment extends Fragment {

  private ScoresRecordAdapter adapter;
  private Typeface            tf;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The adapter's constructor reads every level's scores from the database, so data is loaded
    // once per fragment instance rather than on each view recreation.
    adapter = new ScoresRecordAdapter(getActivity());

    // Font used
    tf      = Typeface.createFromAsset(getActivity().getAssets(), "fonts/courbd.ttf");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.scoreboard, null);

    ((TextView) view.findViewById(R.id.title)).setTypeface(tf);

    final ListView listView = (ListView) view.findViewById(R.id.listView);
    listView.setAdapter(adapter);

    // Configure listview to not scroll
    listView.setSelector(android.R.color.transparent);
    // Returning true consumes every touch, so the list neither scrolls nor reacts to taps, and
    // rows outside the visible area can't be reached by the user.
    listView.setOnTouchListener(new View.OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return true;
      }
    });

    return view;
  }

}
