package app.player.pipeline;

import android.util.Log;

import com.kwai.video.editorsdk2.ExportTask;
import com.kwai.video.editorsdk2.ExportedPipelineTempFilesState;

import app.export.SdkExportListener;

public final class PipelineFileHelper {

    private PipelineFileHelper() {}

    /** The pipeline's temp files stay beside the job's temp file until the export ends. */
    public static void onTemporaryFileParsed(SdkExportListener listener, ExportTask exportTask,
                                             ExportedPipelineTempFilesState state) {
        Log.i("PipelineFileHelper", "pipeline temp files parsed for " + listener.tempPath);
    }
}
