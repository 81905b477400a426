package app.common.util;

import android.content.Context;
import android.media.AudioManager;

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
     * Sets the stream to the given percentage of its maximum.
     */
    public static void setVolume(int streamType, int percent) {
        AudioManager am = (AudioManager) AppContext.get().getSystemService(Context.AUDIO_SERVICE);
        am.setStreamVolume(streamType, Math.round(am.getStreamMaxVolume(streamType) * percent / 100f), 0);
    }
}
