/*
 * Controls video playback for a native ad through a remote interface instead of the ad's own
 * controller. hasVideoContent reads the ad's media content. play, pause, isPlaying and setCallback
 * go through the interface, and events come back through a forwarding stub. Every remote call and
 * forwarded event is wrapped in runCatching, so exceptions are swallowed and isPlaying reports
 * false on failure.
 */
package app.media

import ad.VideoController
import ad.VideoController.MediaControllerFactory
import com.google.android.gms.ads.formats.UnifiedNativeAd
import taltavio.MediationVideoCallbacks
import taltavio.MediationVideoController

/**
 * Video control goes through a binder taken from the ad's extras. When that binder is absent,
 * videoController is null, isPlaying is false and play, pause and setCallback do nothing.
 */
class FacebookMediaController(private val nativeAd: UnifiedNativeAd) : VideoController() {
    override fun hasVideoContent(): Boolean {
        return nativeAd.mediaContent?.hasVideoContent() ?: false
    }

    override fun isPlaying(): Boolean {
        return kotlin.runCatching { videoController?.isPlaying() }.getOrNull() ?: false
    }

    override fun pause() {
        kotlin.runCatching { videoController?.pause() }
    }

    override fun play() {
        kotlin.runCatching { videoController?.play() }
    }

    /**
     * The binder is read once at construction, so a controller placed in the extras later is never
     * seen.
     */
    private val videoController: MediationVideoController? =
        MediationVideoController.Stub.asInterface(nativeAd.extras.getBinder("adapter:facebook:video_controller"))

    private var callback: MediaControllerFactory? = null
    override fun setCallback(callback: MediaControllerFactory?) {
        this.callback = callback
        // For a null callback, wrapCallback returns null, and that null is passed on to
        // setCallbacks.
        videoController?.setCallbacks(VideoEventForwarder.wrapCallback(callback))
    }

    private class VideoEventForwarder private constructor(private val callback: MediaControllerFactory) :
        MediationVideoCallbacks.Stub() {
        override fun onVideoEnd() {
            kotlin.runCatching { callback.onVideoEnd() }
        }

        override fun onVideoPause() {
            kotlin.runCatching { callback.onVideoPause() }
        }

        override fun onVideoReward() {
            kotlin.runCatching { callback.onVideoPlay() }
        }

        override fun onVolumeChanged(arg: Boolean) {
            kotlin.runCatching { callback.onVideoMute(arg) }
        }

        override fun onVideoStart() {
            kotlin.runCatching { callback.onVideoStart() }
        }

        companion object {
            fun wrapCallback(callback: MediaControllerFactory?): VideoEventForwarder? {
                return callback?.let { VideoEventForwarder(it) }
            }
        }
    }
}
