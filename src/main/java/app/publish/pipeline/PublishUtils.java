/*
 * Builds report data for a PublishTask. It covers event parameters from the upload source and
 * export result, an ExportFileMessage for the output file, a Throwable carrying coded error
 * fields, a JSON list of track assets, and a name and a code for an UploadTask's upload type.
 * toJson renders buildReport, and final reports add assetInfosJson for the export project.
 */
package app.publish.pipeline;

import app.export.EncodeConfigs;
import app.feed.report.EventParams2;
import app.net.api.JsonUtils;
import app.upload.media.UploadTask;
import app.util.StringUtils2;
import app.wire.message.ExportFileMessage;

import com.dalrario.util.DoubleTimeUnit;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PublishUtils {

    public static String toJson(PublishTask task, boolean isFinal) {
        return buildReport(task, isFinal).toString();
    }

    /**
     * Each block depends on its own object: source fields need uploadSource, encode fields need
     * encodeResult, and asset data needs isFinal plus a project. Values are passed as lambdas, so
     * each read runs only if the builder invokes it.
     */
    public static EventParams2 buildReport(PublishTask task, boolean isFinal) {
        EventParams2.ConditionalPut sourceParams = EventParams2.builder().ifPresent(task.request.uploadSource);
        sourceParams.putIfEnabled("record_source", () -> task.request.uploadSource.mRecordSource);
        sourceParams.putIfEnabled("source", () -> task.request.uploadSource.mPublishSource);
        sourceParams.putIfEnabled("media_type", () -> task.request.uploadSource.mMediaType);
        EventParams2.ConditionalPut encodeParams = sourceParams.getBuilder().ifPresent(task.request.encodeResult);
        encodeParams.putIfEnabled("enableSkipTranscode", () -> task.request.encodeResult.isReady);
        encodeParams.putIfEnabled("isTranscode", () -> String.valueOf(task.transcodeStage.directCopy));
        EventParams2.ParamsBuilder builder = encodeParams.getBuilder();
        EventParams2.ConditionalPut assetParams = builder.ifCondition(
                isFinal && task.request.encodeResult != null && task.request.encodeResult.project != null);
        assetParams.putIfEnabled("assetInfos", () -> assetInfosJson(task.request.encodeResult.project));
        return assetParams.getBuilder().getParams();
    }

    public static String toJson(PublishTask task) {
        return toJson(task, false);
    }

    public static EventParams2 buildReport(PublishTask task) {
        return buildReport(task, false);
    }

    /**
     * The path comes from the export result first, else from the upload source. The project comes
     * from the export request, else is created from that file. Null is returned when no project
     * results.
     */
    public static ExportFileMessage buildUploadInfo(PublishTask task) {
        EditorSdk2.VideoEditorProject project = null;
        String outputFilePath = null;
        if (task.request.encodeResult != null) {
            outputFilePath = task.request.encodeResult.sourceTitle;
        } else if (task.request.uploadSource != null) {
            outputFilePath = task.request.uploadSource.mFilePath;
        }
        if (task.request.encodeResult == null || task.transcodeStage.request.project == null) {
            try {
                project = EditorSdk2Utils.createProjectWithFile(outputFilePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            project = task.transcodeStage.request.project;
        }
        if (project == null) {
            return null;
        }
        long fileLength = new File(outputFilePath).length();
        // The project duration is in seconds and converted to milliseconds: 20 s gives 20000.
        long mediaDuration = (long) DoubleTimeUnit.SECONDS.toMillis(EditorSdk2Utils.getComputedDuration(project));
        float mediaSpeed = 0F;
        // Bitrate in kilobits per second: a 10,485,760-byte file over 20 s gives 10485760 * 8 /
        // 1024 / 20 = 4096. A zero duration leaves 0 instead of dividing by zero.
        if (mediaDuration > 0) {
            mediaSpeed = (float) ((fileLength * 8F / 1024F) / EditorSdk2Utils.getComputedDuration(project));
        }
        ExportFileMessage uploadInfo = new ExportFileMessage();
        uploadInfo.filePath = outputFilePath;
        // Codec 1 when mUse265Encode is set in the encode config, else 2.
        uploadInfo.codec = EncodeConfigs.getEncodeConfig().mUse265Encode ? 1 : 2;
        uploadInfo.bitrate = mediaSpeed;
        uploadInfo.durationMs = mediaDuration;
        uploadInfo.fileSize = fileLength;
        uploadInfo.width = EditorSdk2Utils.getComputedWidth(project);
        uploadInfo.height = EditorSdk2Utils.getComputedHeight(project);
        return uploadInfo;
    }

    /**
     * Joins the four error fields into the builder's string and returns a Throwable with that
     * message; nothing is thrown here.
     */
    public static Throwable createErrorException(int errorType, int errorCode, String errorMessage, String errorReason) {
        EventParams2.ParamsBuilder errorMessageBuilder = EventParams2.builder();
        errorMessageBuilder.put("error_reason", StringUtils2.emptyIfNull((CharSequence) errorReason));
        errorMessageBuilder.put("error_type", errorType);
        errorMessageBuilder.put("error_code", errorCode);
        errorMessageBuilder.put("error_message", errorMessage);
        String message = errorMessageBuilder.toString();
        return new Throwable(message);
    }

    /**
     * A null project yields an empty JSON array. Each track asset adds its duration in ms, its
     * file size in bytes (File.length gives 0 for a missing file), and its computed width and
     * height.
     */
    public static String assetInfosJson(EditorSdk2.VideoEditorProject project) {
        List<AssetInfo> assetInfos = new ArrayList<>();
        if (project != null) {
            for (int i = 0; i < project.trackAssets.length; i++) {
                EditorSdk2.TrackAsset trackAsset = project.trackAssets[i];
                AssetInfo assetInfo = new AssetInfo();
                assetInfo.mDuration = (long) DoubleTimeUnit.SECONDS.toMillis(trackAsset.probedAssetFile.duration);
                assetInfo.mFileSize = new File(trackAsset.assetPath).length();
                assetInfo.mWidth = EditorSdk2Utils.getTrackAssetWidth(trackAsset);
                assetInfo.mHeight = EditorSdk2Utils.getTrackAssetHeight(trackAsset);
                assetInfos.add(assetInfo);
            }
        }
        return JsonUtils.GSON.toJson(assetInfos);
    }

    /**
     * Gson writes these fields under the short keys named in SerializedName.
     */
    @SuppressWarnings("unused")
    private static class AssetInfo {
        @SerializedName("duration")
        public long mDuration;

        @SerializedName("width")
        public int mWidth;

        @SerializedName("height")
        public int mHeight;

        @SerializedName("fileSize")
        public long mFileSize;
    }

    /**
     * Shares one mapping with getUploadTypeCode: null gives NORMAL, type 1 RICKON, type 2
     * PIPELINE, and any other type SEGMENT_FILE when paused, else NORMAL.
     */
    public static String getUploadTypeName(UploadTask task) {
        if (task == null) {
            return "NORMAL";
        }
        switch (task.options.mUploadType) {
            case 1:
                return "RICKON";
            case 2:
                return "PIPELINE";
            default:
                return task.paused ? "SEGMENT_FILE" : "NORMAL";
        }
    }

    /**
     * The codes follow the same cases: null gives 2, type 1 gives 4, type 2 gives 3, and other
     * types give 1 when paused, else 2.
     */
    public static int getUploadTypeCode(UploadTask task) {
        if (task == null) {
            return 2;
        }
        switch (task.options.mUploadType) {
            case 1:
                return 4;
            case 2:
                return 3;
            default:
                return task.paused ? 1 : 2;
        }
    }
}
