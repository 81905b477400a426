/*
 * Runs when the export stream completes, handing outputFile and tempFile to FileUtils2.copyFile.
 */
package app.export.report

import app.util.file.FileUtils2
import io.reactivex.functions.Action

internal class ExportCompleteAction(private val task: LoadProjectTask) : Action {
    override fun run() {
        FileUtils2.copyFile(task.outputFile, task.tempFile)
    }
}
