/*
 * Binds the sound effects service, copies the stored sound setting into AppData and puts a fresh
 * main menu into the wrapper container as the base screen. Menu, level, game and result callbacks
 * arrive through the controller interfaces this class implements, and each routes through show, so
 * at most one screen ever sits above the menu. Choosing a level fills AppData with the difficulty,
 * three lives and a new GameStats before the game screen opens. Finishing a level saves that same
 * GameStats to MemeryDB and then opens the result screen. The background animation runs only
 * between onResume and onPause.
 */
package com.sollenex.memery;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.sollenex.memery.db.MemeryDB;
import com.sollenex.memery.fragments.GameFragment;
import com.sollenex.memery.fragments.LevelsFragment;
import com.sollenex.memery.fragments.MainMenuFragment;
import com.sollenex.memery.fragments.PrivacyPolicyFragment;
import com.sollenex.memery.fragments.ProgressFragment;
import com.sollenex.memery.fragments.ResultFragment;
import com.sollenex.memery.fragments.ScoresFragment;
import com.sollenex.memery.fragments.controllers.IGameFragmentController;
import com.sollenex.memery.fragments.controllers.ILevelsController;
import com.sollenex.memery.fragments.controllers.IMainMenuController;
import com.sollenex.memery.fragments.controllers.IResultFragmentController;
import com.sollenex.memery.model.GameStats;
import com.sollenex.memery.services.audio.SoundEffectsService;
import com.sollenex.memery.ui.TestBG;
import com.sollenex.memery.ui.dialogs.ConfirmationDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The only activity. It shows the main menu over the scrolling background and opens every other
 * screen one step above the menu, so back always returns to the menu.
 */
public class MainActivity extends FragmentActivity implements IMainMenuController, ILevelsController,
		IGameFragmentController, IResultFragmentController {

	private TestBG testBG;
	/**
	 * Null until fxConnection is called back and again after a disconnect, so callers of
	 * getFxService must handle null.
	 */
	private SoundEffectsService fxService;

	private final ServiceConnection fxConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			// The cast to LocalBinder means this connection only works with the in-process
			// SoundEffectsService binder.
			fxService = ((SoundEffectsService.LocalBinder) binder).getService();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			fxService = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		testBG = (TestBG) findViewById(R.id.testBG);

		// Sound is on until the player turns it off.
		AppData.getInstance().setSoundStatus(
				getSharedPreferences("MemerySettings", Context.MODE_PRIVATE).getInt("SoundStatus", 1));
		// fxService is set later by fxConnection, not by this call, so it can still be null while
		// the first screen is up.
		SoundEffectsService.bind(this, fxConnection);

		// Screens restored with a recreated activity have lost their controllers, so the steps above
		// the menu are dropped and a new menu takes their place.
		getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		MainMenuFragment menu = new MainMenuFragment();
		menu.setController(this);
		// The menu is not added to the back stack, so the stack count is zero exactly when the
		// menu is showing, which onBackPressed relies on.
		getSupportFragmentManager().beginTransaction().replace(R.id.wrapper, menu).commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Started here and stopped in onPause so the background only animates while the activity
		// is in front.
		testBG.startAnimate(this);
	}

	@Override
	protected void onPause() {
		testBG.stopAnimation();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Unbinds with the same connection object passed to bind in onCreate.
		unbindService(fxConnection);
		super.onDestroy();
	}

	public SoundEffectsService getFxService() {
		return fxService;
	}

	/**
	 * Replaces whatever screen is above the menu with the given one.
	 */
	private void show(Fragment fragment) {
		FragmentManager manager = getSupportFragmentManager();
		// Popping inclusively from the bottom removes every entry, so going from levels to a game
		// leaves back returning to the menu rather than to levels.
		manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		manager.beginTransaction().replace(R.id.wrapper, fragment).addToBackStack(null).commit();
	}

	@Override
	public void onBackPressed() {
		// With a screen above the menu, the default back pops it; only on the menu itself is
		// leaving confirmed.
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			super.onBackPressed();
			return;
		}
		// Choosing No leaves the activity running; only Yes finishes it.
		ConfirmationDialog.prompt(this, getString(R.string.exit_game_message), getString(R.string.yes),
				getString(R.string.no), new ConfirmationDialog.IListener() {
					@Override
					public void onPressYes() {
						finish();
					}

					@Override
					public void onPressNo() {
					}
				});
	}

	@Override
	public void startGame() {
		LevelsFragment levels = new LevelsFragment();
		levels.setController(this);
		show(levels);
	}

	@Override
	public void showProgress() {
		show(new ProgressFragment());
	}

	@Override
	public void showScores() {
		show(new ScoresFragment());
	}

	@Override
	public void showPrivacyPolicy() {
		show(new PrivacyPolicyFragment());
	}

	@Override
	public void selectItem(int position) {
		// AppData is filled before the game screen is built, so the stats of any earlier game are
		// replaced and lives start again at 3.
		AppData appData = AppData.getInstance();
		appData.setDifficulty(position);
		appData.setLives(3);
		GameStats stats = new GameStats();
		stats.setLevel(position);
		// The date is the record's key, and the progress graphs read records in its text order.
		stats.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()));
		appData.setGameStats(stats);

		GameFragment game = new GameFragment();
		game.setDifficulty(position);
		game.setController(this);
		show(game);
	}

	@Override
	public void onLevelFinished() {
		// Saves the GameStats held in AppData, which the finished game has been updating, before
		// the result screen replaces the game.
		MemeryDB.getInstance(this).saveGameStats(AppData.getInstance().getGameStats());
		ResultFragment result = new ResultFragment();
		result.setController(this);
		show(result);
	}

	@Override
	public void onLevelRepeat() {
		ConfirmationDialog.prompt(this, getString(R.string.restart_game_message), getString(R.string.yes),
				getString(R.string.no), new ConfirmationDialog.IListener() {
					@Override
					public void onPressYes() {
						// Yes reuses onNewGame, so the level restarts with new stats and lives
						// exactly as when first chosen.
						onNewGame();
					}

					@Override
					public void onPressNo() {
					}
				});
	}

	@Override
	public void onNewGame() {
		// Uses the difficulty stored by the last selectItem, so the same level starts again
		// whether called from a game or from the result screen.
		selectItem(AppData.getInstance().getDifficulty());
	}
}
