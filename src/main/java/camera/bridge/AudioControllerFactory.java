/*
 * Builds an AudioControllerImpl for the given context, sample rate and channel count, and returns
 * it typed as the AudioController interface.
 */
package camera.bridge;

import android.content.Context;

import com.kwai.camerasdk.audioCapture.AudioController;
import com.kwai.camerasdk.audioCapture.AudioControllerImpl;

public class AudioControllerFactory {
    public static AudioController createAudioController(Context context, int sampleRate, int channels) {
        return new AudioControllerImpl(context, sampleRate, channels);
    }
}
