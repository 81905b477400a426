package app.media

import ad.VideoController

/**
 * Stands for an ad without a video controller: no video content, never playing, controls and
 * callbacks do nothing.
 */
object EmptyMediaController : VideoController() {
    override fun hasVideoContent(): Boolean = false
    override fun isPlaying(): Boolean = false
    override fun pause() {}
    override fun play() {}
    override fun setCallback(callback: MediaControllerFactory?) {}
}
