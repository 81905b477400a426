package app.voice

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.dalrario.kwik.voicerecorder.VoiceRecordLayout

/**
 * The dropped mic has flown into the bin: the hint goes and the listener hears of the cancel.
 */
class MicAnimatorListener(private val layout: VoiceRecordLayout) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        layout.notifyCancel()
    }
}
