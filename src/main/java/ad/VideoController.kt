/*
 * Declares the abstract controls an ad video exposes (content check, play state, play and pause)
 * and the callback interface that receives the video's start, play, pause, end and mute events.
 */
package ad

abstract class VideoController {
    abstract fun hasVideoContent(): Boolean
    abstract fun isPlaying(): Boolean
    abstract fun pause()
    abstract fun play()
    abstract fun setCallback(callback: MediaControllerFactory?)

    /**
     * Subclasses that don't override this report no custom controls.
     */
    open fun isCustomControlsEnabled(): Boolean = false

    interface MediaControllerFactory {
        fun onVideoStart()
        fun onVideoPlay()
        fun onVideoPause()
        fun onVideoEnd()
        fun onVideoMute(muted: Boolean)
    }
}
