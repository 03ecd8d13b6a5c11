/*
 * Runs one round of the memory game on a grid of paired items. onCreate builds and shuffles the
 * items for the chosen difficulty and starts a background clock; onCreateView inflates the
 * matching layout and wires the grid and buttons. Each accepted tap either remembers a first card
 * or, 850 ms later, settles a pair as matched or hidden, updating the tries, correct and bonus
 * counters of the shared AppData game stats. isLocked blocks taps while those delayed steps are
 * pending, and every tap restarts a per-turn countdown. When all pairs are matched, a time bonus
 * is computed and the controller is told the level is finished.
 */
package com.sollenex.memery.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sollenex.memery.AppData;
import com.sollenex.memery.MainActivity;
import com.sollenex.memery.R;
import com.sollenex.memery.fragments.adapters.GameGridAdapter;
import com.sollenex.memery.fragments.controllers.IGameFragmentController;
import com.sollenex.memery.model.GridItem;
import com.sollenex.memery.model.constants.GridItemFace;
import com.sollenex.memery.utils.GridItemUtils;
import com.sollenex.memery.utils.SoundFxUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class GameFragment extends Fragment {

	private List<GridItem> itemList;
	private GameGridAdapter adapter;
	/**
	 * First card of the pair being played, or null when the next tap opens a new pair.
	 */
	private GridItem prevItem;
	private AppData appData;
	private IGameFragmentController controller;
	private CountDownTimer countdownTimer;
	/**
	 * True from an accepted tap until its delayed step runs (400 ms for a first card, 850 ms for a
	 * second); taps in between are ignored.
	 */
	private boolean isLocked;
	/**
	 * Matched pairs so far; the level ends when this reaches half the item count.
	 */
	private int finishedItems;
	private GridView gridView;
	private TextView timer;
	private TextView lives;
	private ImageView sound;
	private GridviewTouchListener gridviewTouchListener = new GridviewTouchListener();
	/**
	 * Read in onCreate and onCreateView, so setDifficulty must be called before the fragment is
	 * created; 1, 2 and 3 give 28, 54 and 88 items, and any other value gives 12.
	 */
	private Integer difficulty = 1;
	/**
	 * Written by the Timer thread and read on the main thread.
	 */
	private volatile long gameTimeElapsed;
	private Timer gameTimer;
	private Context context;
	/**
	 * Set when lives run out during a miss, so the pair step reshuffles after hiding the cards.
	 */
	private boolean isShuffle;
	private long timerDelay;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		timerDelay = Long.parseLong(getString(R.string.timerDelay));
		gameTimeElapsed = 0;
		gameTimer = new Timer();
		// Adds 10 every 10 ms after a 2 s start delay, so the value approximates milliseconds of
		// play after that lead-in.
		gameTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				gameTimeElapsed += 10;
			}
		}, 2000, 10);

		context = getActivity();
		appData = AppData.getInstance();
		isLocked = false;
		finishedItems = 0;
		switch (difficulty) {
		case 1:
			itemList = GridItemUtils.createItems(28);
			break;
		case 2:
			itemList = GridItemUtils.createItems(54);
			break;
		case 3:
			itemList = GridItemUtils.createItems(88);
			break;
		default:
			itemList = GridItemUtils.createItems(12);
			break;
		}
		itemList = GridItemUtils.shuffleItems(itemList);
		adapter = new GameGridAdapter(getActivity(), itemList);
	}

	// initiate view
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		View v;
		switch (difficulty) {
		case 1:
			v = inflater.inflate(R.layout.game_small, null);
			break;
		case 2:
			v = inflater.inflate(R.layout.game_medium, null);
			break;
		case 3:
			v = inflater.inflate(R.layout.game_large, null);
			break;
		default:
			v = inflater.inflate(R.layout.game_tiny, null);
			break;
		}

		gridView = (GridView) v.findViewById(R.id.gridView);
		Typeface font = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/courbd.ttf");

		timer = (TextView) v.findViewById(R.id.timer);
		timer.setTypeface(font);

		lives = (TextView) v.findViewById(R.id.lives);
		lives.setTypeface(font);
		// Shows remaining lives plus one, so 3 lives read as 4 tries and 0 lives as 1.
		lives.setText(getString(R.string.tries) + " " + Integer.toString(appData.getLives() + 1));

		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					final int position, long id) {

				if (isLocked == true) {
					return;
				}

				final GridItem clickedItem = (GridItem) adapter.getItem(position);
				// Captured before the state becomes SHOWN, so the delayed step knows whether this
				// card had never been opened (UNOPENED) or had been seen before (HIDDEN).
				final GridItemFace prevFace = clickedItem.getState();

				isShuffle = false;

				// Tapping the waiting first card again, or a matched card, does nothing and leaves
				// the lock and countdown as they are.
				if (clickedItem.getState() == GridItemFace.FINISHED || clickedItem.getState() == GridItemFace.SHOWN) {
					return;
				}

				if (countdownTimer != null) {
					countdownTimer.cancel();
				}
				
				clickedItem.setState(GridItemFace.SHOWN);
				adapter.notifyDataSetChanged();
				isLocked = true;

				Handler h = new Handler();
				if (prevItem != null) {
					SoundFxUtils.playSelect((MainActivity) getActivity());
					h.postDelayed(new Runnable() {
						public void run() {
							if (prevItem.getValue() != clickedItem.getValue()) {
								if (prevItem.getIndex() != clickedItem.getIndex()) {
									 GridItem item = (GridItem)adapter.getItem(prevItem.getIndex());
									 // Missed cards go back to HIDDEN, not UNOPENED, so they can
									 // no longer earn a bonus when matched later.
									 item.setState(GridItemFace.HIDDEN);
									 item = (GridItem)adapter.getItem(position);
									 item.setState(GridItemFace.HIDDEN);
									 prevItem = null;
									 
									 // A miss costs a try and a life only when the second card had
									 // been seen before; a miss on a never-opened card is free.
									 if(prevFace == GridItemFace.HIDDEN) {
										 appData.getGameStats().setTries(appData.getGameStats().getTries() + 1);
										 
										 if(appData.getLives() > 0) {
											 appData.setLives(appData.getLives() - 1);
										 } else {
											 // Out of lives: refill to 3 and flag the list for a
											 // reshuffle at the end of this step.
											 appData.setLives(3);
											 itemList = GridItemUtils.closeHiddenItems(itemList);
											 adapter.setItems(itemList);
											 isShuffle = true;
										 }
										 
										 lives.setText(getString(R.string.tries) + " " + Integer.toString(appData.getLives() + 1));
									 }
									 
									 SoundFxUtils.playClose((MainActivity) getActivity());
								}
							} else {
								GridItem item = (GridItem)adapter.getItem(prevItem.getIndex());
								item.setState(GridItemFace.FINISHED);
								item = (GridItem)adapter.getItem(position);
								item.setState(GridItemFace.FINISHED);
								prevItem = null;
								
								appData.getGameStats().setTries(appData.getGameStats().getTries() + 1);
								appData.getGameStats().setCorrect(appData.getGameStats().getCorrect() + 1);
								
								// Bonus counts matches whose second card was revealed for the
								// first time by this tap.
								if(prevFace == GridItemFace.UNOPENED) {
									appData.getGameStats().setBonus(appData.getGameStats().getBonus() + 1);
								}
								
								SoundFxUtils.playCorrect((MainActivity) getActivity());
								finishedItems += 1;

								if (finishedItems == (adapter.getItems().size() / 2)) {
									new Handler().postDelayed(new Runnable() {
										public void run() {
											
											// Allowed time is item count times a fifth of the turn
											// delay; at or under it the bonus is 100, and over it
											// the bonus shrinks in proportion. E.g. 54 items with
											// timerDelay 5000 allow 54000 ms; 72000 ms played
											// gives 0.75 × 100 = 75.
											long totalTime = adapter.getCount() * (timerDelay / 5);
											long playerTime = gameTimeElapsed;
											int bonus = 100;
											if(playerTime > totalTime) {
												bonus = (int)(((float)totalTime / (float)playerTime) * 100f);
											}
													
											appData.getGameStats().setTimeValue(gameTimeElapsed);
											appData.getGameStats().setTime(bonus);

											if (controller != null) {
												controller.onLevelFinished();
											}
										}
									}, 500);
								}
							}

							adapter.notifyDataSetChanged();
							
							// Reshuffle only after the card states above are set and redrawn, so
							// the refilled lives start on a new layout.
							if(isShuffle) {
								itemList = GridItemUtils.shuffleItems(itemList);
								adapter.setItems(itemList);
							} 
							
							isLocked = false;
						}
					}, 850);
				} else {
					SoundFxUtils.playSelect((MainActivity) getActivity());
					prevItem = clickedItem;
					h.postDelayed(new Runnable() {
						public void run() {
							isLocked = false;
						}
					}, 400);
				}
				
				//start timer for an item
				countdownTimer = new CountDownTimer(timerDelay, 1000) {
					
					@Override
					public void onTick(long millisUntilFinished) {
						writeTime(millisUntilFinished);						
					}

					@Override
					public void onFinish() {
						//mark tries, shuffle items
						writeTime(0);
						appData.getGameStats().setTries(appData.getGameStats().getTries() + 1);
						itemList = GridItemUtils.shuffleItems(itemList);
						adapter.setItems(itemList);
						adapter.notifyDataSetChanged();
						SoundFxUtils.playClose((MainActivity) getActivity());
					}
				};
				
				countdownTimer.start();
			}
		});

		// Returning true for ACTION_MOVE consumes drag events, so the grid does not scroll, while
		// taps still reach the click listener.
		gridView.setOnTouchListener(gridviewTouchListener);

		ImageView repeat = (ImageView) v.findViewById(R.id.repeat);
		repeat.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (controller != null) {
					controller.onLevelRepeat();
				}
			}
		});

		sound = (ImageView) v.findViewById(R.id.sound);
		sound.setImageResource(R.drawable.sound_off);
		if (appData.getSoundStatus() > 0) {
			sound.setImageResource(R.drawable.sound_on);
		}
		sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Toggles between 0 and 1, updates AppData, and persists the value with commit,
				// which writes synchronously.
				int soundStatus = 1;

				if (appData.getSoundStatus() == 0) {
					sound.setImageResource(R.drawable.sound_on);
				} else {
					sound.setImageResource(R.drawable.sound_off);
					soundStatus = 0;
				}

				appData.setSoundStatus(soundStatus);
				SharedPreferences prefs = context.getSharedPreferences("MemerySettings", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("SoundStatus", soundStatus);
				editor.commit();
			}
		});

		return v;
	}

	@Override
	public void onDestroyView() {
		if(countdownTimer != null) {
			countdownTimer.cancel();
		}
		if (gameTimer != null) {
			// A cancelled Timer cannot be rescheduled, so the elapsed-time count stops for good
			// once the view is destroyed.
			gameTimer.cancel();
		}
		
		super.onDestroyView();
	}

	private class GridviewTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return (event.getAction() == MotionEvent.ACTION_MOVE);
		}
	}

	/**
	 * Shows whole seconds, truncated, so 4999 ms displays 4; the update is posted to the UI thread
	 * before the view is touched.
	 */
	private void writeTime(final long time) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				timer.setText(String.format("%d", TimeUnit.MILLISECONDS.toSeconds(time)));
			}
		});
	}

	public IGameFragmentController getController() {
		return controller;
	}

	public Integer getDifficulty() {
		return difficulty;
	}

	public void setController(IGameFragmentController controller) {
		this.controller = controller;
	}

	public void setDifficulty(Integer difficulty) {
		this.difficulty = difficulty;
	}
}
