package app.voice

import com.dalrario.kwik.voicerecorder.VoiceRecordLayout

/**
 * Ends the finishing state: the voice button takes presses again.
 */
class ResetRunnable(private val layout: VoiceRecordLayout) : Runnable {

    override fun run() {
        layout.recording = false
        layout.enableVoice()
        layout.voiceListener?.onReset()
    }
}
