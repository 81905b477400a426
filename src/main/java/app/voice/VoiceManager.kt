/*
 * Keeps at most one VoiceRecorder per tag. Starting a tag cancels its old recorder first, and
 * stopping or cancelling a tag ends that recorder and drops it from the map.
 */
package app.voice

object VoiceManager {

    private val recorders = HashMap<String, VoiceRecorder>()

    fun startVoice(voiceTag: String, listener: VoiceRecorder.AudioStatusListener) {
        recorders[voiceTag]?.cancelRecording()
        val voiceRecorder = VoiceRecorder()
        voiceRecorder.setAudioStatusListener(listener)
        voiceRecorder.checkPermissionAndStart()
        // The recorder is stored even while its permission request is pending or was denied.
        // Stopping it then does nothing, since it has no MediaRecorder.
        recorders[voiceTag] = voiceRecorder
    }

    fun stopVoice(voiceTag: String) {
        recorders[voiceTag]?.let {
            it.stopRecording()
            recorders.remove(voiceTag)
        }
    }

    fun cancelVoice(voiceTag: String) {
        recorders[voiceTag]?.let {
            it.cancelRecording()
            recorders.remove(voiceTag)
        }
    }

    /**
     * Cancels all recorders and forgets them.
     */
    fun cancelAll() {
        recorders.values.forEach { it.cancelRecording() }
        recorders.clear()
    }

}
