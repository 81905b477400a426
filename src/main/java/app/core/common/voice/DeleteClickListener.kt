/*
 * On click, stops any voice playback and then reports the layout's clip path to the layout's
 * listener as deleted.
 */
package app.core.common.voice

import android.view.View
import app.voice.VoicePlayer
import com.dalrario.kwik.voicerecorder.VoiceCompleteLayout

class DeleteClickListener(private val layout: VoiceCompleteLayout) : View.OnClickListener {

    override fun onClick(v: View) {
        VoicePlayer.stop()
        layout.mListener.onDelete(layout.path)
    }
}
