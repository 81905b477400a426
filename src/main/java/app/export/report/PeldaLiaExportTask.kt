/*
 * Exports a PeldaLiaProject and exposes its progress as an Observable of progress events. On
 * subscribe it copies the editor project, builds export options from the copy and installs a new
 * PriorityExportTask on the MoveExporter with analytics info. It then adds a move-effect filter
 * through a CancelChecker and runs the export, with ExportProgressListener feeding the emitter. A
 * project without move-effect points fails with an error instead of exporting.
 */
package app.export.report

import app.core.bridge.context.AppContext
import f.j.d.export.PriorityExportTask
import app.peldalia.presenter.model.PeldaLiaProject
import app.player.CancelChecker
import app.player.EffectFilter
import app.player.SdkExportUtils
import app.publish.passthrough.PassThroughConverter
import app.util.CollectionUtils
import com.google.protobuf.nano.MessageNano
import com.dalrario.kwik.util.rx.RxLoadingTransformer
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import move.edit.MoveEffectHelper
import java.io.File

internal class PeldaLiaExportTask(val exporter: MoveExporter, val model: PeldaLiaProject, val outputFile: File, val loadingParams: RxLoadingTransformer.ProgressEvent<File>) : ObservableOnSubscribe<RxLoadingTransformer.ProgressEvent<File>> {
    override fun subscribe(emitter: ObservableEmitter<RxLoadingTransformer.ProgressEvent<File>>) {
        // Round-trips through bytes to export from a separate copy, so changes made while
        // exporting never reach model.mEditorSdkProject.
        val project = EditorSdk2.VideoEditorProject.parseFrom(MessageNano.toByteArray(model.mEditorSdkProject))
        // The options are derived from the copy, and the same options feed the stat description
        // below.
        val options = exporter.buildExportOptions(project)

        // The task is stored on MoveExporter before it runs, so ExportCancelListener can reach it
        // through getExporter and cancel it.
        exporter.setExporter(PriorityExportTask(AppContext.getAppContext(), project, outputFile.absolutePath,
            options, 1))

        exporter.getExporter()!!.setStatInfo(model.mPassThroughParams.mSessionId,
            PassThroughConverter.toAnalyticsEvent(model.mPassThroughParams),
            SdkExportUtils.describeExport(project, options))
        val moveEffectInfo = model.mPeldaLiaInfo.mMoveEffectInfo
        val cancelChecker = CancelChecker()
        // Both null info and an empty point list take the error branch, and nothing runs then,
        // although the PriorityExportTask has already been created and set.
        if (moveEffectInfo != null && !CollectionUtils.isEmpty(moveEffectInfo.mMoveEffectPoints)) {
            cancelChecker.addFilter(EffectFilter(EffectFilter.Builder().apply {
                // Width and height are computed from the copied project that is being exported.
                width = EditorSdk2Utils.getComputedWidth(project)
                height = EditorSdk2Utils.getComputedHeight(project)
                points = MoveEffectHelper.toNativePoints(moveEffectInfo.mMoveEffectPoints)
                frameTime = moveEffectInfo.mMoveFrameTime
            }))
            // The filter is added before the checker is attached, and the listener is set before
            // run so progress reaches the emitter from the start.
            cancelChecker.attach(exporter.getExporter())
            exporter.getExporter()?.setExportEventListener(ExportProgressListener(this, emitter))
            exporter.getExporter()?.run()
        } else {
            emitter.onError(Throwable("moveEffectInfo error"))
        }
    }
}
