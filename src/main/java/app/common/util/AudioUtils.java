package app.common.util;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import app.core.bridge.context.AppContext;

public final class AudioUtils {

    private AudioUtils() {
    }

    /**
     * Current volume of the stream as a share of its maximum, 0 when the maximum is 0.
     */
    public static float getVolumeRatio(int streamType) {
        AudioManager am = (AudioManager) AppContext.get().getSystemService(Context.AUDIO_SERVICE);
        int max = am.getStreamMaxVolume(streamType);
        return max == 0 ? 0f : am.getStreamVolume(streamType) / (float) max;
    }

    /**
     * Moves the stream's volume one step up or down, as the volume key pressed (its key code) asks: the
     * volume dialogs take the keys the system would otherwise handle.
     */
    public static void setVolume(int streamType, int keyCode) {
        AudioManager am = (AudioManager) AppContext.get().getSystemService(Context.AUDIO_SERVICE);
        am.adjustStreamVolume(streamType,
                keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ? AudioManager.ADJUST_LOWER : AudioManager.ADJUST_RAISE, 0);
    }
}
