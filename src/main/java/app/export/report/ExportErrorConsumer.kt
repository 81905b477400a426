/*
 * Handles a failed export by reporting the error, then either treating it as a cancel or reporting
 * it as an export error. On cancel, it deletes any output file already written and reports a move
 * task.
 */
package app.export.report

import app.activity.pagestats.ErrorReporter
import com.dalrario.kwik.util.rx.RxLoadingTransformer
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer
import java.io.File

internal class ExportErrorConsumer(private val task: LoadProjectTask, private val emitter: ObservableEmitter<File>) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        ErrorReporter.reportError(throwable)
        if (throwable is RxLoadingTransformer.CancelException) {
            if (task.outputFile.exists()) {
                task.outputFile.delete()
            }
            ExportReporter.reportMoveTask(task.outputFile.absolutePath, task.model.mPassThroughParams.mSessionId, task.model.mEditorSdkProject)
        } else {
            ExportReporter.reportExportError(task.outputFile.absolutePath, task.model.mPassThroughParams.mSessionId, task.model.mEditorSdkProject, throwable)
        }
        // Both branches reach this call, so the Observable built on LoadProjectTask always ends
        // with the same throwable.
        emitter.onError(throwable)
    }
}
