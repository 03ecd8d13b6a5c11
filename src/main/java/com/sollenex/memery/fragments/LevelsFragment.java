/*
 * Builds the difficulty menu: four entries and a sound toggle, with titles in a bold font loaded
 * from assets. One shared click listener maps the tapped entry's view id to an index from 0 to 3.
 * It plays the select sound, then passes the matching value from the difficulty list to the
 * controller. If no controller has been set through setController, taps only play the sound. The
 * sound toggle flips AppData's sound status between 0 and 1 and stores it in the "MemerySettings"
 * preferences under "SoundStatus", the same key the main menu writes.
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
import com.sollenex.memery.fragments.controllers.ILevelsController;
import com.sollenex.memery.utils.SoundFxUtils;

import java.util.Arrays;
import java.util.List;

public class LevelsFragment extends Fragment {

	private Context context;
	/**
	 * Set from outside after creation; while it is null, menu taps do nothing beyond the select
	 * sound.
	 */
	private ILevelsController controller;
	/**
	 * Maps the button index to the value handed to the controller.
	 */
	private List<Integer> difficulty;
	private ImageView sound;
	private AppData appData;
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.difficulty_menu_2, null);

		context = getActivity();
		appData = AppData.getInstance();
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/courbd.ttf");
		((TextView)v.findViewById(R.id.title)).setTypeface(tf);
		((TextView)v.findViewById(R.id.menu0Title)).setTypeface(tf);
		((TextView)v.findViewById(R.id.menu1Title)).setTypeface(tf);
		((TextView)v.findViewById(R.id.menu2Title)).setTypeface(tf);
		((TextView)v.findViewById(R.id.menu3Title)).setTypeface(tf);
		
		// An identity mapping, so menu0 selects 0 and menu3 selects 3; reordering this list
		// changes which level each entry starts without touching the listener.
		difficulty = Arrays.asList(0, 1, 2, 3);

		View.OnClickListener listener = new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Starts at 0; this listener is attached only to the four menu views, so one of
				// the branches below always overwrites it.
				int v = 0;
				// Plays before the controller check, so the sound is heard even when no controller
				// is set.
				SoundFxUtils.playSelect((MainActivity)getActivity());
				int id = view.getId();
				if (id == R.id.menu0)
					v = 0;
				else if (id == R.id.menu1)
					v = 1;
				else if (id == R.id.menu2)
					v = 2;
				else if (id == R.id.menu3)
					v = 3;
					
				if (controller != null)
					controller.selectItem(difficulty.get(v));
			}
		};
		
		v.findViewById(R.id.menu0).setOnClickListener(listener);
		v.findViewById(R.id.menu1).setOnClickListener(listener);
		v.findViewById(R.id.menu2).setOnClickListener(listener);
		v.findViewById(R.id.menu3).setOnClickListener(listener);

		sound = (ImageView)v.findViewById(R.id.sound);
		// Starts as off and switches to on for any positive status, so a stored 2 would also show
		// as on.
		sound.setImageResource(R.drawable.sound_off);
		if (appData.getSoundStatus() > 0)
			sound.setImageResource(R.drawable.sound_on);
		sound.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				int soundStatus = 0;
				
				// Only an exact 0 becomes 1; any other stored value, including negatives, resets
				// to 0.
				if (appData.getSoundStatus() == 0) {
					sound.setImageResource(R.drawable.sound_on);
					soundStatus = 1;
				} else
					sound.setImageResource(R.drawable.sound_off);
				
				appData.setSoundStatus(soundStatus);
				// Uses the activity captured in onCreateView. commit() writes synchronously, so
				// the setting is on disk before the click handler returns.
				SharedPreferences sharedPref = context.getSharedPreferences("MemerySettings", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPref.edit();
				editor.putInt("SoundStatus", soundStatus);
				editor.commit();
			}
		});

		return v;
	}

	public ILevelsController getController() {
		return controller;
	}

	public void setController(ILevelsController controller) {
		this.controller = controller;
	}
}
