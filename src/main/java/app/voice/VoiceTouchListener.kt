package app.voice

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.dalrario.kwik.voicerecorder.VoiceRecordLayout

/**
 * Press to record, release to keep it (cancelRecord hands the file over); released after sliding
 * left past the cancel distance, stopRecord throws it in the bin.
 */
class VoiceTouchListener(private val layout: VoiceRecordLayout) : View.OnTouchListener {
    private var downX = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (!v.isEnabled) {
            return false
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                layout.startRecord()
            }
            MotionEvent.ACTION_MOVE -> layout.setCancelTranslationX(Math.min(0f, event.rawX - downX))
            MotionEvent.ACTION_UP -> if (downX - event.rawX > VoiceRecordLayout.cancelPadding) {
                layout.stopRecord()
            } else {
                layout.cancelRecord()
            }
            MotionEvent.ACTION_CANCEL -> layout.stopRecord()
        }
        return true
    }
}
