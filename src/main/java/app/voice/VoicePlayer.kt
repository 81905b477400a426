package app.voice

import android.media.MediaPlayer
import android.util.Log

/**
 * Plays one voice clip at a time; every registered listener hears about every clip by its path.
 */
object VoicePlayer {
    private val listeners: MutableList<VoiceStateListener> = ArrayList()
    private var mediaPlayer: MediaPlayer? = null
    private var playingPath: String? = null

    @JvmStatic
    fun addListener(listener: VoiceStateListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    @JvmStatic
    fun removeListener(listener: VoiceStateListener) {
        listeners.remove(listener)
    }

    fun isPlaying(path: String?): Boolean {
        return path != null && path == playingPath && mediaPlayer?.isPlaying == true
    }

    /**
     * A clip already playing is stopped first, so its listeners get onStop before the new onStart.
     */
    fun play(path: String) {
        stop()
        val player = MediaPlayer()
        try {
            player.setDataSource(path)
            player.setOnCompletionListener {
                release()
                ArrayList(listeners).forEach { l -> l.onComplete(path) }
            }
            player.prepare()
            player.start()
        } catch (e: Exception) {
            Log.e("VoicePlayer", "play $path failed: " + e.message)
            player.release()
            return
        }
        mediaPlayer = player
        playingPath = path
        ArrayList(listeners).forEach { it.onStart(path) }
    }

    @JvmStatic
    fun stop() {
        val path = playingPath ?: return
        mediaPlayer?.stop()
        release()
        ArrayList(listeners).forEach { it.onStop(path) }
    }

    private fun release() {
        mediaPlayer?.release()
        mediaPlayer = null
        playingPath = null
    }

    interface VoiceStateListener {
        fun onStart(path: String)
        fun onPause(path: String)
        fun onStop(path: String)
        fun onComplete(path: String)
    }
}
