/*
 * Adapts an AdMob VideoController to the app's VideoController type. State queries and play/pause
 * delegate directly. setCallback stores the callback and installs lifecycle callbacks that forward
 * each AdMob video event to it. The factory companion returns EmptyMediaController when there is
 * no AdMob controller, so callers always get a non-null controller.
 */
package app.media

import ad.VideoController
import ad.VideoController.MediaControllerFactory
import com.google.android.gms.ads.VideoController as AdMobVideoController

class AdMobMediaController private constructor(private val controller: AdMobVideoController) : VideoController() {
    override fun hasVideoContent(): Boolean = controller.hasVideoContent()
    override fun isPlaying(): Boolean = controller.c()
    override fun pause() = controller.pause()
    override fun play() = controller.play()

    private var callback: MediaControllerFactory? = null
    override fun setCallback(callback: MediaControllerFactory?) {
        this.callback = callback
        controller.a()
        // Each call replaces the lifecycle callbacks registered on the AdMob controller.
        controller.setVideoLifecycleCallbacks(VideoCallbackAdapter.wrapCallback(callback))
    }

    /**
     * Maps each AdMob lifecycle event to the callback method with the same name, and onVideoMute
     * passes the muted flag through.
     */
    private class VideoCallbackAdapter private constructor(private val callback: MediaControllerFactory) :
        AdMobVideoController.VideoLifecycleCallbacks() {
        override fun onVideoPlay() = callback.onVideoPlay()
        override fun onVideoEnd() = callback.onVideoEnd()
        override fun onVideoPause() = callback.onVideoPause()
        override fun onVideoStart() = callback.onVideoStart()

        override fun onVideoMute(muted: Boolean) = callback.onVideoMute(muted)

        companion object {
            private val empty: VideoLifecycleCallback = VideoLifecycleCallback()

            // Without a callback a shared no-op instance is registered instead
            fun wrapCallback(callback: MediaControllerFactory?): AdMobVideoController.VideoLifecycleCallbacks {
                return callback?.let { VideoCallbackAdapter(it) } ?: empty
            }
        }
    }

    companion object AdMobMediaControllerFactory {
        fun wrapController(controller: AdMobVideoController?): VideoController {
            return controller?.let { AdMobMediaController(it) } ?: EmptyMediaController
        }
    }
}
