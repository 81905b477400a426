package app.voice

import com.dalrario.kwik.voicerecorder.VoiceRecordLayout

/**
 * Feeds the recorder's ticks into the layout; a recording that reaches the layout's limit is
 * delivered like a released press.
 */
class VoiceRecordCallback(private val layout: VoiceRecordLayout) : VoiceRecorder.AudioStatusListener {

    override fun onAmplitude(amplitude: Double, duration: Long) {
        layout.setVoiceTimeView(duration)
        layout.voiceListener?.onProgress(amplitude, duration)
        if (duration >= layout.maxRecordMs) {
            layout.cancelRecord()
        }
    }

    override fun onRecordFinished(audioPath: String?, duration: Int) {
        layout.notifyFinish(audioPath, duration)
    }
}
