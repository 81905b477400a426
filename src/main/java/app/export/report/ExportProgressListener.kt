/*
 * Bridges the editor SDK's export callbacks into an RxJava emitter: progress becomes ProgressEvent
 * items, finishing completes the stream, and an error or a cancel ends it with an exception. The
 * owner's loadingParams object is mutated and re-emitted for every item, and the owner's exporter
 * is released on each terminal callback.
 */
package app.export.report

import com.dalrario.kwik.util.rx.RxLoadingTransformer
import com.dalrario.kwik.util.rx.RxLoadingTransformer.ProgressEvent
import com.kwai.video.editorsdk2.ExportEventListener
import com.kwai.video.editorsdk2.ExportTask
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import io.reactivex.ObservableEmitter
import java.io.File

/**
 * 移动影像导出进度监听器
 */
internal class ExportProgressListener(
  private val owner: PeldaLiaExportTask,
  private val emitter: ObservableEmitter<ProgressEvent<File>>
) : ExportEventListener {
  /**
   * Last whole percent emitted; it starts at 0, so a reported 0% is dropped as unchanged.
   */
  private var lastProgress = 0

  override fun onCancelled(task: ExportTask) {
    emitter.onError(RxLoadingTransformer.CancelException())
    owner.exporter.release()
  }

  override fun onError(task: ExportTask) {
    emitter.onError(Exception("encode error"))
    owner.exporter.release()
  }

  override fun onProgress(task: ExportTask, progress: Double) {
    // Converts the fraction to a truncated percent, e.g. 0.257 gives 25, so repeated callbacks
    // within the same percent are skipped below.
    val progressNum = (progress * 100.0).toInt()
    if (progressNum == lastProgress) {
      return
    }

    lastProgress = progressNum
    owner.loadingParams.run {
      this.progress = progressNum
      // If the downstream onNext throws, the stream ends with that error.
      try {
        emitter.onNext(this)
      } catch (e: Throwable) {
        emitter.onError(e)
      }
    }
  }

  override fun onFinished(task: ExportTask, renderRanges: Array<out EditorSdk2.RenderRange>) {
    owner.loadingParams.run {
      progress = 100
      try {
        emitter.onNext(this)
        emitter.onComplete()
      } catch (e: Throwable) {
        emitter.onError(e)
      }

      owner.exporter.release()
    }
  }
}
