package app.core.common.voice

import app.voice.VoicePlayer
import com.dalrario.kwik.voicerecorder.VoiceCompleteLayout

/**
 * Animates the layout while its own clip plays; other clips leave it idle (the player stops the
 * clip before it starts another, so a layout never bound to a clip is never touched).
 */
class VoicePlayStateListener(private val layout: VoiceCompleteLayout) : VoicePlayer.VoiceStateListener {

    override fun onStart(path: String) {
        if (path == layout.path) {
            layout.startPlayback()
        }
    }

    override fun onPause(path: String) = stopIfMine(path)

    override fun onStop(path: String) = stopIfMine(path)

    override fun onComplete(path: String) = stopIfMine(path)

    private fun stopIfMine(path: String) {
        if (path == layout.path) {
            layout.stopPlayback()
        }
    }
}
