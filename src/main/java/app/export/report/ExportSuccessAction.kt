/*
 * On a completed export, emits tempFile and completes the outer stream, reports success, then
 * schedules the exporter's release with a delay of 500.
 */
package app.export.report

import app.util.HandlerUtils
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Action
import java.io.File

internal class ExportSuccessAction(val task: LoadProjectTask, private val emitter: ObservableEmitter<File>) : Action {
    override fun run() {
        emitter.onNext(task.tempFile)
        emitter.onComplete()
        ExportReporter.reportExportDone(task.outputFile.absolutePath, task.model.mPassThroughParams.mSessionId, task.model.mEditorSdkProject)
        HandlerUtils.postDelayed(DelayedCleanupRunnable(this), 500)
    }
}
