/*
 * Plots the score history for each of the four levels, 0 to 3. onCreate reads every stored
 * GameStats record per level from MemeryDB and turns each into one point. The x value is the
 * game's position, 1 to n, and the y value is a score computed from bonus, correct, tries and
 * time. Each series starts at (0, 0), so a level with no games yields a single-point array.
 * onCreateView shows a level's graph and hides its "play more" text only when that array has more
 * than one point. Otherwise the graph is invisible and the text stays shown.
 */
package com.sollenex.memery.fragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sollenex.memery.R;
import com.sollenex.memery.db.MemeryDB;
import com.sollenex.memery.model.GameStats;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.util.ArrayList;
import java.util.List;

public class ProgressFragment extends Fragment {
	
	/**
	 * One array per level, filled in onCreate and read in onCreateView; each always holds at least
	 * the origin point.
	 */
	private DataPoint[] noobData;
	private DataPoint[] easyData;
	private DataPoint[] mediumData;
	private DataPoint[] hardData;
				
	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MemeryDB memeryDB = MemeryDB.getInstance(getActivity());
		int[] levels = {0, 1, 2, 3};
		
		for (int i = 0; i < levels.length; i++) {
			List<GameStats> records = memeryDB.getAllRecords(levels[i]);
			List<DataPoint> score = new ArrayList<DataPoint>();

			// Anchors every series at the origin; this is why onCreateView tests length > 1 rather
			// than > 0.
			score.add(new DataPoint(0.0, 0.0));
			// x position of the next game; records are plotted in the order getAllRecords returns
			// them.
			int data = 1; 
			for (GameStats stat : records) {
				float sc = 0;
				int speed = stat.getTime();
				// Float division never throws: a record with 0 correct gives NaN or infinity here,
				// and a record with 0 tries does the same on the next line.
				float correct = ((float)stat.getBonus() / (float)stat.getCorrect()) * 100f;
				float tries = ((float)stat.getCorrect() / (float)stat.getTries()) * 100f;
				
				// Example: bonus 4, correct 8, tries 10, time 30 gives 50 + 80 + 30 = 160.
				sc= correct + tries + speed;
				// The cast truncates toward zero, so 159.9 plots as 159; NaN casts to 0 and
				// positive infinity to Integer.MAX_VALUE.
				score.add(new DataPoint(data, (int)sc));
				data++;
			}
			// The loop index, not the level value, picks the target array; the two only match
			// because levels is 0 to 3 in order.
			switch(i) {
			
			case 0:
				noobData = score.toArray(new DataPoint[score.size()]);
				break;
				
			case 1:
				easyData = score.toArray(new DataPoint[score.size()]);
				break;
				
			case 2:
				mediumData = score.toArray(new DataPoint[score.size()]);
				break;
				
			// Catches i == 3, the last level.
			default:
				hardData = score.toArray(new DataPoint[score.size()]);
			}
		}
	}
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.progress_menu, null);

		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/courbd.ttf");
		((TextView)v.findViewById(R.id.tiny)).setTypeface(tf);
		TextView noobTv = (TextView)v.findViewById(R.id.playMore0);
		noobTv.setTypeface(tf);
		
		((TextView)v.findViewById(R.id.small)).setTypeface(tf);
		TextView easyTv = (TextView)v.findViewById(R.id.playMore1);
		easyTv.setTypeface(tf);

		((TextView)v.findViewById(R.id.medium)).setTypeface(tf);
		TextView mediumTv = (TextView)v.findViewById(R.id.playMore2);
		mediumTv.setTypeface(tf);

		((TextView)v.findViewById(R.id.large)).setTypeface(tf);
		TextView hardTv = (TextView)v.findViewById(R.id.playMore3);
		hardTv.setTypeface(tf);

		GraphView noobGv = (GraphView)v.findViewById(R.id.noobGv);
		// INVISIBLE keeps the graph's layout space while the "play more" text is shown.
		noobGv.setVisibility(View.INVISIBLE);
		// More than one point means at least one real game exists beyond the origin.
		if (noobData != null && noobData.length > 1) {
			noobTv.setVisibility(View.GONE);
			noobGv.setVisibility(View.VISIBLE);
			noobGv.getGridLabelRenderer().setGridColor(Color.LTGRAY);
			noobGv.getGridLabelRenderer().setHorizontalLabelsColor(Color.BLACK);
			noobGv.getGridLabelRenderer().setVerticalLabelsColor(Color.BLACK);
			// Five x labels and three y labels, regardless of how many games are plotted.
			noobGv.getGridLabelRenderer().setNumHorizontalLabels(5);
			noobGv.getGridLabelRenderer().setNumVerticalLabels(3);
			// Each of the four blocks applies the same styling; only the data array and views
			// differ.
			LineGraphSeries<DataPoint> series =new LineGraphSeries<DataPoint>(noobData);
			series.setColor(Color.BLACK);
			noobGv.addSeries(series);
		}

		GraphView easyGv = (GraphView)v.findViewById(R.id.easyGv);
		easyGv.setVisibility(View.INVISIBLE);
		if (easyData != null && easyData.length > 1) {
			easyTv.setVisibility(View.GONE);
			easyGv.setVisibility(View.VISIBLE);
			easyGv.getGridLabelRenderer().setGridColor(Color.LTGRAY);
			easyGv.getGridLabelRenderer().setHorizontalLabelsColor(Color.BLACK);
			easyGv.getGridLabelRenderer().setVerticalLabelsColor(Color.BLACK);
			easyGv.getGridLabelRenderer().setNumHorizontalLabels(5);
			easyGv.getGridLabelRenderer().setNumVerticalLabels(3);
			LineGraphSeries<DataPoint> series =new LineGraphSeries<DataPoint>(easyData);
			series.setColor(Color.BLACK);
			easyGv.addSeries(series);
		}

		GraphView mediumGv = (GraphView)v.findViewById(R.id.mediumGv);
		mediumGv.setVisibility(View.INVISIBLE);
		if (mediumData != null && mediumData.length > 1) {
			mediumTv.setVisibility(View.GONE);
			mediumGv.setVisibility(View.VISIBLE);
			mediumGv.getGridLabelRenderer().setGridColor(Color.LTGRAY);
			mediumGv.getGridLabelRenderer().setHorizontalLabelsColor(Color.BLACK);
			mediumGv.getGridLabelRenderer().setVerticalLabelsColor(Color.BLACK);
			mediumGv.getGridLabelRenderer().setNumHorizontalLabels(5);
			mediumGv.getGridLabelRenderer().setNumVerticalLabels(3);
			LineGraphSeries<DataPoint> series =new LineGraphSeries<DataPoint>(mediumData);
			series.setColor(Color.BLACK);
			mediumGv.addSeries(series);
		}

		GraphView hardGv = (GraphView)v.findViewById(R.id.hardGv);
		hardGv.setVisibility(View.INVISIBLE);
		if (hardData != null && hardData.length > 1) {
			hardGv.setVisibility(View.VISIBLE);
			hardTv.setVisibility(View.GONE);
			hardGv.getGridLabelRenderer().setGridColor(Color.LTGRAY);
			hardGv.getGridLabelRenderer().setHorizontalLabelsColor(Color.BLACK);
			hardGv.getGridLabelRenderer().setVerticalLabelsColor(Color.BLACK);
			hardGv.getGridLabelRenderer().setNumHorizontalLabels(5);
			hardGv.getGridLabelRenderer().setNumVerticalLabels(3);
			LineGraphSeries<DataPoint> series =new LineGraphSeries<DataPoint>(hardData);
			series.setColor(Color.BLACK);
			hardGv.addSeries(series);
		}

		return v;
	}
}
