/*
 * Shortcuts that fetch the SoundEffectsService from a MainActivity and ask it to play one clip.
 * Each does nothing when the activity is null or getFxService returns null.
 */
package com.sollenex.memery.utils;

import com.sollenex.memery.MainActivity;
import com.sollenex.memery.services.audio.SoundEffectsService;

public class SoundFxUtils {

    public static void playSelect(MainActivity activity) {
        if (activity != null) {
            // Fetched on every call rather than cached, so a service that is null now can still be
            // used on a later call.
            SoundEffectsService service = activity.getFxService();
            if (service != null) {
                service.playSelect();
            }
        }
    }

    public static void playClose(MainActivity activity) {
        if (activity != null) {
            SoundEffectsService service = activity.getFxService();
            if (service != null) {
                service.playClose();
            }
        }
    }

    public static void playCorrect(MainActivity activity) {
        if (activity != null) {
            SoundEffectsService service = activity.getFxService();
            if (service != null) {
                service.playCorrect();
            }
        }
    }

}
