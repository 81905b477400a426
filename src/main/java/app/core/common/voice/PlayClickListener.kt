/*
 * Each click asks the player whether this layout's path is playing. If it is, playback stops and
 * the listener gets onPause. If not, the path plays and the listener gets onPlay.
 */
package app.core.common.voice

import android.view.View
import app.voice.VoicePlayer
import com.dalrario.kwik.voicerecorder.VoiceCompleteLayout

/**
 * Toggles playback of the bound clip.
 */
class PlayClickListener(private val layout: VoiceCompleteLayout) : View.OnClickListener {

    override fun onClick(v: View) {
        if (VoicePlayer.isPlaying(layout.path)) {
            VoicePlayer.stop()
            layout.mListener.onPause(layout.path)
        } else {
            VoicePlayer.play(layout.path)
            layout.mListener.onPlay(layout.path)
        }
    }
}
