/*
 * A bound service that loads three short clips into a SoundPool when it is created and plays them
 * on request. Activities connect through bind(), and LocalBinder hands back the service instance
 * so callers invoke the play methods directly. Every play goes through shouldPlay. A clip plays
 * only if sound is enabled in AppData and at least PLAY_INTERVAL has passed since the last
 * accepted play. When it does play, the stream started before it is paused. onDestroy releases the
 * pool.
 */
package com.sollenex.memery.services.audio;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.sollenex.memery.AppData;
import com.sollenex.memery.R;

public class SoundEffectsService extends Service {
    private static final String TAG = SoundEffectsService.class.getSimpleName();
    /**
     * Minimum gap in milliseconds between two accepted plays; requests arriving inside it are
     * dropped, not queued.
     */
    private static final long PLAY_INTERVAL = 500;

    private int selectSoundId;
    private int closeSoundId;
    private int correctSoundId;

    private final IBinder binder = new LocalBinder();
    private SoundPool sp;
    private AppData appData;
    private long lastPlay = 0;
    /**
     * Stream id from the most recent accepted play, kept so the next accepted play can pause it;
     * -1 until the first play.
     */
    private int lastStream = -1;
    private static final int VOLUME = 1;

    public SoundEffectsService() {
    }

    /**
     * BIND_AUTO_CREATE creates the service on the first bind; a null activity makes this a no-op.
     */
    public static final void bind(Activity activity, ServiceConnection connection) {
        if (activity != null) {
            Intent intent = new Intent(activity, SoundEffectsService.class);
            activity.bindService(intent, connection, BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appData = AppData.getInstance();
        // Must run before the loads below, since they need sp to exist.
        init();

        // The ids returned by load are what the play methods later pass to sp.play.
        selectSoundId = sp.load(this, R.raw.open_item, 0);
        correctSoundId = sp.load(this, R.raw.correct, 0);
        closeSoundId = sp.load(this, R.raw.close, 0);

        Log.d(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sp != null) {
            sp.release();
            sp = null;
        }
        Log.d(TAG, "onDestroy");
    }

    private void legacyInit() {
        sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
    }

    private void init() {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        sp = new SoundPool.Builder()
                .setAudioAttributes(audioAttributes)
                .setMaxStreams(5)
                .build();
    }

    /**
     * Refreshes lastPlay only when it returns true. Example: with lastPlay 1000, a request at 1300
     * gives 300 < 500, so it returns false and lastPlay stays 1000. A request at 1500 passes,
     * pauses the last stream and sets lastPlay to 1500.
     */
    private boolean shouldPlay() {
        long currentMs = System.currentTimeMillis();
        if (appData.getSoundStatus() > 0) {
            Log.d(TAG, "timeDiff " + (currentMs - lastPlay));
            if (currentMs - lastPlay >= PLAY_INTERVAL) {
                // time to play
                if (lastStream > -1) {
                    // pause previous stream that is still playing
                    sp.pause(lastStream);
                }
                lastPlay = currentMs;
                return true;
            }
        }
        return false;
    }

    public void playSelect() {
        if (shouldPlay()) {
            // Full left and right volume, priority 1, no loop, normal rate; the stream id is
            // stored for the pause in shouldPlay.
            lastStream = sp.play(selectSoundId, VOLUME, VOLUME, 1, 0, 1);
            Log.d(TAG, "playSelect");
        }
    }

    public void playClose() {
        if (shouldPlay()) {
            lastStream = sp.play(closeSoundId, VOLUME, VOLUME, 1, 0, 1);
            Log.d(TAG, "playClose");
        }
    }

    public void playCorrect() {
        if (shouldPlay()) {
            lastStream = sp.play(correctSoundId, VOLUME, VOLUME, 1, 0, 1);
            Log.d(TAG, "playCorrect");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Returns the service object itself, so clients in the same process call its methods without
     * any messaging.
     */
    public class LocalBinder extends Binder {
        public SoundEffectsService getService() {
            return SoundEffectsService.this;
        }
    }
}
