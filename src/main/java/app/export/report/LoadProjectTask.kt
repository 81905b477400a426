/*
 * Bridges a MoveExporter export into an Observable<File>. On subscribe it starts
 * exportWithLoading, copies files on completion and moves callbacks to the async scheduler.
 * Progress events are dropped, while ExportErrorConsumer and ExportSuccessAction finish the outer
 * emitter, which emits tempFile rather than outputFile.
 */
package app.export.report

import com.dalrario.kwik.util.rx.RxLoadingTransformer
import app.peldalia.presenter.model.PeldaLiaProject
import app.network2.SchedulerPools
import app.activity.BaseActivity
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import java.io.File

class LoadProjectTask(val exporter: MoveExporter, private val activity: BaseActivity, val outputFile: File, private val progressEvent: RxLoadingTransformer.ProgressEvent<File>, br: PeldaLiaProject,  tempFile: File) : ObservableOnSubscribe<File> {
    val tempFile: File = tempFile
    val model: PeldaLiaProject = br

    override fun subscribe(emitter: ObservableEmitter<File>) {
        // doOnComplete sits before observeOn, so the copy finishes before ExportSuccessAction
        // emits. If the copy throws, the error reaches ExportErrorConsumer instead.
        exporter.exportWithLoading(activity, outputFile, progressEvent, model).doOnComplete(ExportCompleteAction(this)).observeOn(SchedulerPools.ASYNC_SCHEDULER).subscribe(NoOpConsumer.instance as Consumer<in RxLoadingTransformer.ProgressEvent<File>>,
            ExportErrorConsumer(this, emitter),
            ExportSuccessAction(this, emitter))
    }
}
