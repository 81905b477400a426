/*
 * Records microphone audio to an AAC file in the app files directory, reports loudness once a
 * second, and reports the file path and duration when stopped. Starting may wait on a permission
 * request. startRecording then configures and starts a MediaRecorder and begins a tick loop on the
 * handler. Stopping or cancelling releases the recorder and sets it to null, which ends the tick
 * loop on its next run.
 */
package app.voice

import android.Manifest
import android.media.MediaRecorder
import android.os.Handler
import android.util.Log
import app.bridge.StorageDirs
import app.common.PermissionChecker
import app.core.bridge.context.AppContext
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import java.io.File
import java.io.IOException
import kotlin.math.log10

class VoiceRecorder {

    /**
     * Handler() binds to the looper of the thread that creates the recorder, so ticks run on that
     * thread.
     */
    private val handler = Handler()
    private var audioFilePath: String? = null
    private var mediaRecorder: MediaRecorder? = null
    private var listener: AudioStatusListener? = null
    /**
     * A single shared instance, so removeCallbacks can drop a pending tick before a new loop
     * starts.
     */
    private val tickRunnable: Runnable = Runnable { updateAmplitude() }

    private var startTime: Long = 0
    private var stopTime: Long = 0

    /**
     * Without the permission, recording starts later and only if the user grants it. Errors from
     * the request are ignored.
     */
    fun checkPermissionAndStart() {
        if (!PermissionChecker.hasPermission(AppContext.getCurrentActivity(), Manifest.permission.RECORD_AUDIO)) {
            PermissionChecker.requestPermissions(
                    AppContext.getCurrentActivity(),
                    Manifest.permission.RECORD_AUDIO)
                    .subscribe(Consumer<Boolean> { granted ->
                        if (granted) {
                            startRecording()
                        }
                    }, Functions.emptyConsumer())
            return
        }
        startRecording()
    }

    fun stopRecording(): Long {
        // Nothing is recording, for example after a denied permission or a failed start.
        if (mediaRecorder == null) {
            return 0
        }
        stopTime = System.currentTimeMillis()

        try {
            mediaRecorder?.stop()
            // The listener gets the path and the Int duration once the recorder is stopped.
            listener?.onRecordFinished(audioFilePath, (stopTime - startTime).toInt())
            mediaRecorder?.reset()
            mediaRecorder?.release()
            mediaRecorder = null
            audioFilePath = ""
        } catch (e: Exception) {
            mediaRecorder?.release()
            mediaRecorder = null
            audioFilePath = null
        }
        // Elapsed milliseconds, returned even if stop failed: started at 1000 and stopped at 4500
        // gives 3500.
        return stopTime - startTime
    }

    private fun updateAmplitude() {
        if (mediaRecorder != null) {
            //测试是否在录音，因为结束录音mediaRecorder会置为null
            val update = mediaRecorder?.maxAmplitude?.toDouble()
            var db = 0.0
            update?.let {
                // maxAmplitude is the peak since the last call. A peak of 100 gives 20 × 2 = 40
                // dB, and peaks of 1 or less report 0, so log10(0) is never taken.
                db = if (it > 1.0) 20 * log10(update) else 0.0
                listener?.onAmplitude(db, System.currentTimeMillis() - startTime)
            }
            handler.postDelayed(tickRunnable, 1000)
        }
    }

    /**
     * cancel the recording.
     */
    fun cancelRecording() {
        try {
            mediaRecorder?.stop()
            mediaRecorder?.reset()
            mediaRecorder?.release()
            mediaRecorder = null

            val file = File(audioFilePath!!)
            if (file.exists()) {
                file.delete()
            }
            audioFilePath = null
        } catch (e: Exception) {
            mediaRecorder?.release()
            mediaRecorder = null
            audioFilePath?.let { File(it).delete() }
        }
    }

    private fun startRecording() {
        // Each recording gets a new file named by the current time in milliseconds.
        audioFilePath = StorageDirs.getFilesDir().toString() + "/" + System.currentTimeMillis() + ".aac"
        if (mediaRecorder == null) {
            mediaRecorder = MediaRecorder()
        }
        try {
            // MediaRecorder needs this order: source, format, encoder, output file, then prepare
            // and start.
            mediaRecorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT)
            mediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder?.setOutputFile(audioFilePath)
            // 200 × 60 × 1000 = 12,000,000 ms, a cap of 200 minutes.
            mediaRecorder?.setMaxDuration((200 * 60 * 1000).toInt()); //最大录音时长
            mediaRecorder?.prepare()
            mediaRecorder?.start()
            startTime = System.currentTimeMillis()
            handler.removeCallbacks(tickRunnable)
            updateAmplitude()
            Log.e("VoiceRecorder", "mStartTime$startTime")
        } catch (e: IllegalStateException) {
            Log.e("VoiceRecorder", "call startAmr(File mRecAudioFile) failed!" + e.message)
            mediaRecorder?.release()
            mediaRecorder = null
        } catch (e: IOException) {
            Log.e("VoiceRecorder", "call startAmr(File mRecAudioFile) failed!" + e.message)
            mediaRecorder?.release()
            mediaRecorder = null
        }
    }

    fun setAudioStatusListener(audioStatusUpdateListener: AudioStatusListener) {
        this.listener = audioStatusUpdateListener
    }

    companion object

    interface AudioStatusListener {

        fun onAmplitude(amplitude: Double, duration: Long)

        fun onRecordFinished(audioPath: String?, duration: Int)
    }
}
