/*
 * Calls release on the MoveExporter behind a successful export's task.
 */
package app.export.report

internal class DelayedCleanupRunnable(private val action: ExportSuccessAction) : Runnable {
    override fun run() {
        action.task.exporter.release()
    }
}
