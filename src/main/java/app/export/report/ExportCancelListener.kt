/*
 * When the export's dialog is cancelled, cancels the current exporter if one is set, then shows a
 * cancelled toast.
 */
package app.export.report

import android.content.DialogInterface
import com.dalrario.kwik.peldalia.R
import com.dalrario.kwik.util.ToastUtil

internal class ExportCancelListener(private val exporter: MoveExporter) : DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface) {
        exporter.getExporter()?.cancel()
        ToastUtil.normal(R.string.cancelled)
    }
}
