package com.sollenex.memery.fragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sollenex.memery.AppData;
import com.sollenex.memery.MainActivity;
import com.sollenex.memery.R;
import com.sollenex.memery.db.MemeryDB;
import com.sollenex.memery.fragments.controllers.IResultFragmentController;
import com.sollenex.memery.model.GameStats;
import com.sollenex.memery.utils.SoundFxUtils;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the result of the game just finished, taken from AppData.getGameStats(). It displays the
 * level name, tries, time as hh:mm:ss and a score, and picks a face image by score band. It also
 * plots every stored score for AppData's current difficulty. The graph data is built in onCreate
 * with the same formula ProgressFragment uses, starting from a (0, 0) point. A highlight image
 * pulses endlessly because the shrink and grow animations each restart the other when they end.
 * The retry entry plays the select sound and calls the controller's onNewGame when a controller is
 * set.
 */
public class ResultFragment extends Fragment {

	private IResultFragmentController controller;
	/**
	 * Built in onCreate from the database, so it is ready when onCreateView adds the series.
	 */
	private DataPoint[] scoreData;
	private ImageView highlight;
	/**
	 * Shrink and grow form a loop: each one's end listener starts the other on the highlight view.
	 */
	private Animation shrink;
	private Animation grow;
	/**
	 * Indexed by the level from the game stats; its order must match level numbers 0 to 3, or the
	 * label shows the wrong name or throws for an out-of-range index.
	 */
	private String[] levels;
	private AppData appData;
	
	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		appData = AppData.getInstance();

		MemeryDB memeryDB = MemeryDB.getInstance(getActivity());
		// The graph uses AppData's difficulty, while the level label below uses the level stored
		// in the game stats.
		int level = appData.getDifficulty();
		
		List<GameStats> records = memeryDB.getAllRecords(level);
		List<DataPoint> score = new ArrayList<DataPoint>();

		// The origin point means the graph has at least one point even when no records exist.
		score.add(new DataPoint(0.0, 0.0));
		int data = 1; 
		for (GameStats stat : records) {
			float sc = 0;
			int speed = stat.getTime();
			float correct = ((float)stat.getBonus() / (float)stat.getCorrect()) * 100f;
			float tries = ((float)stat.getCorrect() / (float)stat.getTries()) * 100f;
			
			sc= correct + tries + speed;
			score.add(new DataPoint(data, (int)sc));
			data++;
		}
		levels = new String[]{getString(R.string.difficulty_very_easy),
				getString(R.string.difficulty_easy),
				getString(R.string.difficulty_medium),
				getString(R.string.difficulty_hard)
		};
		scoreData = score.toArray(new DataPoint[score.size()]);

	}
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.game_result, null);

		highlight = (ImageView)v.findViewById(R.id.highlight);
		shrink = AnimationUtils.loadAnimation(getActivity(), R.anim.shrink_highlight);
		shrink.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				highlight.startAnimation(grow);
			}
		});
		
		grow = AnimationUtils.loadAnimation(getActivity(), R.anim.grow_highlight);
		grow.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				highlight.startAnimation(shrink);
			}
		});
		
		// Started only after both animations are loaded, since each end listener starts the other.
		highlight.startAnimation(shrink);
		
		final ImageView score = (ImageView)v.findViewById(R.id.rageface);
		score.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

			}
		});

		GameStats stats = appData.getGameStats();
		
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/courbd.ttf");
		TextView tv = (TextView)v.findViewById(R.id.retry);
		tv.setTypeface(tf);
		tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SoundFxUtils.playSelect((MainActivity)getActivity());
				if (controller != null)
					controller.onNewGame();
			}
		});
		tv = (TextView)v.findViewById(R.id.level);
		tv.setTypeface(tf);
		// getLevel() must be between 0 and 3 to index levels.
		tv.setText(getString(R.string.level) + " : " + levels[stats.getLevel()]);

		tv = (TextView)v.findViewById(R.id.tries);
		tv.setTypeface(tf);
		tv.setText(getString(R.string.tries) + " : " + stats.getTries());

		tv = (TextView)v.findViewById(R.id.time);
		tv.setTypeface(tf);
		// Milliseconds. Example: 3,725,000 gives 3725 % 60 = 5 s, 62 % 60 = 2 min and 1 h, shown
		// as 01:02:05; hours wrap after 24.
		long time = stats.getTimeValue();
		long seconds = time / 1000 % 60;
		long minutes = time / (60 * 1000) % 60;
		long hours = time / (60 * 60 * 1000) % 24;
		
		// "00" pads each part to two digits.
		DecimalFormat decFormat = new DecimalFormat("00");
		String elapsedTime = getString(R.string.time) + " : " + 
							decFormat.format(hours) + ":" +
							decFormat.format(minutes) + ":" +
							decFormat.format(seconds);
		tv.setText(elapsedTime);
		
		tv = (TextView)v.findViewById(R.id.score);
		tv.setTypeface(tf);
		// "##" prints no fraction digits, so the score text is rounded, while the graph point for
		// the same game is truncated by an int cast.
		DecimalFormat dcFormat = new DecimalFormat("##");
		float sc = 0;
		float correct = ((float)stats.getBonus() / (float)stats.getCorrect()) * 100f;
		float tries = ((float)stats.getCorrect() / (float)stats.getTries()) * 100f;
		
		// Same formula as the graph points. Example: bonus 4, correct 8, tries 10, time 30 gives
		// 80 + (50 + 30) = 160.
		sc = tries + (correct + stats.getTime());
		tv.setText(getString(R.string.score) + " : " + dcFormat.format(sc));
		
		// score as a percentage of 300, mapped to one of the rage face images
		int progress = (int)((sc / 300) * 100);
		// Example: sc 160 gives (160 / 300) * 100 = 53.3, truncated to 53, which picks score60.
		// Bands are (n-10, n]; 91 to 100 picks score101. Above 100 or negative falls to score100.
		// NaN casts to 0 and picks score00.
		if(progress == 0)
			score.setImageResource(R.drawable.score00);
		else if(progress > 0 && progress <= 10)
			score.setImageResource(R.drawable.score10);
		else if(progress > 10 && progress <= 20)
			score.setImageResource(R.drawable.score20);
		else if(progress > 20 && progress <= 30)
			score.setImageResource(R.drawable.score30);
		else if(progress > 30 && progress <= 40)
			score.setImageResource(R.drawable.score40);
		else if(progress > 40 && progress <= 50)
			score.setImageResource(R.drawable.score50);
		else if(progress > 50 && progress <= 60)
			score.setImageResource(R.drawable.score60);
		else if(progress > 60 && progress <= 70)
			score.setImageResource(R.drawable.score70);
		else if(progress > 70 && progress <= 80)
			score.setImageResource(R.drawable.score80);
		else if(progress > 80 && progress <= 90)
			score.setImageResource(R.drawable.score90);
		else if(progress > 90 && progress <= 100)
			score.setImageResource(R.drawable.score101);	
		else
			score.setImageResource(R.drawable.score100);

		LinearLayout progressPanel = (LinearLayout)v.findViewById(R.id.progressPanel);
		
		// Same grid and label styling as the per-level graphs in ProgressFragment.
		GraphView graphView = (GraphView)v.findViewById(R.id.graphView);
		graphView.getGridLabelRenderer().setGridColor(Color.LTGRAY);
		graphView.getGridLabelRenderer().setHorizontalLabelsColor(Color.BLACK);
		graphView.getGridLabelRenderer().setVerticalLabelsColor(Color.BLACK);
		graphView.getGridLabelRenderer().setNumHorizontalLabels(5);
		graphView.getGridLabelRenderer().setNumVerticalLabels(3);
		LineGraphSeries<DataPoint> series =new LineGraphSeries<DataPoint>(scoreData);
		series.setColor(Color.BLACK);
		graphView.addSeries(series);
		
		return v;
	}
	
	public IResultFragmentController getController() {
		return controller;
	}

	public void setController(IResultFragmentController controller) {
		this.controller = controller;
	}
}
