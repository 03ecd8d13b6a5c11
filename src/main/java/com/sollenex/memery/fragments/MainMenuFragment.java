/*
 * Builds the main menu: four text entries and a sound toggle, all styled with the bold asset font.
 * Each entry plays the select sound, then calls its matching controller action: startGame,
 * showScores, showProgress or showPrivacyPolicy. The call is skipped when no controller has been
 * set, so the host must call setController before taps have any effect beyond the sound. The sound
 * toggle keeps AppData's in-memory status and the "SoundStatus" value in the "MemerySettings"
 * preferences in step. It uses the same values as the level menu, so a change on either screen is
 * seen by both.
 */
package com.sollenex.memery.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sollenex.memery.AppData;
import com.sollenex.memery.MainActivity;
import com.sollenex.memery.R;
import com.sollenex.memery.fragments.controllers.IMainMenuController;
import com.sollenex.memery.utils.SoundFxUtils;

public class MainMenuFragment extends Fragment {

	/**
	 * Supplied by the host through setController; every entry's handler null-checks it before
	 * forwarding the tap.
	 */
	private IMainMenuController controller;
	private Context context;
	private ImageView sound;
	private AppData appData;

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.main_menu, null);

		appData = AppData.getInstance();
		context = getActivity();
		// The font is loaded from assets each time the view is created, not cached across view
		// creations.
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/courbd.ttf");
		((TextView)v.findViewById(R.id.mainTitle)).setTypeface(tf);

		TextView start = (TextView)v.findViewById(R.id.start);
		start.setTypeface(tf);
		start.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SoundFxUtils.playSelect((MainActivity)getActivity());
				// Without a controller, the tap still plays the select sound but navigates
				// nowhere.
				if (controller != null) {
					controller.startGame();
				}
			}
		});

		TextView scores = (TextView)v.findViewById(R.id.scores);
		scores.setTypeface(tf);
		scores.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundFxUtils.playSelect((MainActivity)getActivity());
				if (controller != null) {
					controller.showScores();
				}
			}
		});

		TextView progress = (TextView)v.findViewById(R.id.progress);
		progress.setTypeface(tf);
		progress.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SoundFxUtils.playSelect((MainActivity)getActivity());
				if (controller != null) {
					controller.showProgress();
				}
			}
		});

		TextView tv = (TextView)v.findViewById(R.id.privacy_policy);
		tv.setTypeface(tf);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SoundFxUtils.playSelect((MainActivity)getActivity());
				if(controller != null) {
					controller.showPrivacyPolicy();
				}
			}
		});

		sound = (ImageView)v.findViewById(R.id.sound);
		// Shows off by default and switches to on only for a status greater than 0, matching the
		// toggle's 0/1 values.
		sound.setImageResource(R.drawable.sound_off);
		if (appData.getSoundStatus() > 0)
			sound.setImageResource(R.drawable.sound_on);

		sound.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				int soundStatus = 0;

				// A status of exactly 0 turns sound on; every other value turns it off, so the
				// toggle always stores 0 or 1.
				if (appData.getSoundStatus() == 0) {
					sound.setImageResource(R.drawable.sound_on);
					soundStatus = 1;
				} else
					sound.setImageResource(R.drawable.sound_off);

				// The in-memory status is updated first so other code reading AppData sees the
				// change even before the preference write.
				appData.setSoundStatus(soundStatus);
				SharedPreferences sharedPref = context.getSharedPreferences("MemerySettings", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPref.edit();
				editor.putInt("SoundStatus", soundStatus);
				// commit() blocks until the preference file is written, keeping the persisted
				// value equal to AppData's.
				editor.commit();
			}
		});

		return v;
	}
	
	public IMainMenuController getController() {
		return controller;
	}

	public void setController(IMainMenuController controller) {
		this.controller = controller;
	}
}
