/*
 * Runs one MV video export at a time and caches the result under a name derived from the project
 * content. exportVideo checks the static exporting flag and the cache file, then subscribes to
 * createExportObservable. That observable sizes the export options from the first track, creates a
 * PriorityExportTask, shows a loading dialog and feeds progress through ExportProgressListener.
 * Output is written to a timestamped temp file that is moved onto the cache path on completion.
 * The shared static fields are cleared by release(), which the cache-hit, error and success paths
 * all call.
 */
package app.mv.export2;

import android.text.TextUtils;

import com.dalrario.kwik.model.EncodeConfig;
import com.dalrario.kwik.model.MusicInfo;
import com.dalrario.kwik.briledex.R;
import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.kwik.util.rx.RxLoadingTransformer;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.ExternalFilterRequestListenerV2;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.activity.pagestats.ErrorReporter;
import app.bridge.StorageDirs;
import app.export.EncodeConfigs;
import app.lyrics.report.LyricsLogReporter;
import app.mv.export.MultiFilterListener;
import app.mv.export.MvFilter;
import app.mv.texture.FrameTextureLoader;
import app.briledex.build.model.MvProjectData;
import app.briledex.build.state.BuildError;
import app.movie.template.data.TemplateElement;
import app.network2.SchedulerPools;
import app.publish.passthrough.PassThroughConverter;
import app.player.SdkExportUtils;
import app.util.CollectionUtils;
import app.util.CryptoUtils;
import app.util.HandlerUtils;
import kwik.lanvaro.preset.PresetItem;
import app.core.bridge.context.AppContext;
import app.activity.BaseActivity;
import f.j.d.export.PriorityExportTask;
import app.core.main.event.bus.EventBus;
import app.core.main.event.bus.Subscriber;
import app.util.file.FileUtils2;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public final class MvExportManager {

    /**
     * Task of the export in progress; the dialog's cancel listener and release() both release it
     * and set it back to null.
     */
    public static PriorityExportTask currentExporter;
    /**
     * Texture loader handed to the current export, freed through releaseSource() in release().
     */
    public static FrameTextureLoader currentResources;
    /**
     * While true, exportVideo returns emptyFile without starting anything; it is set just before
     * an export starts and reset only in release().
     */
    public static boolean exporting = false;

    /**
     * Returned in place of a real output when exportVideo is called while another export is
     * running.
     */
    public final static  File emptyFile = new File("");


    /**
     * Emits the final cache file once on the main scheduler, or an error. Event-bus posts, reports
     * and cleanup run around the export in a fixed order.
     */
    public static Observable<File> exportVideo(final BaseActivity activity,
                                               final MvProjectData projectData,
                                               final FrameTextureLoader textureLoader,
                                               final EventBus<Subscriber<?>> originalEventBus) {
        if (exporting) {
            return Observable.just(emptyFile);
        }
        // Stored before the cache check so that release() on a cache hit frees this loader as
        // well.
        currentResources = textureLoader;

        final String templateHash = buildTemplateHash(projectData);
        // An empty hash (no template elements) names the file with System.nanoTime(), e.g.
        // mv_export_temp_123456789.mp4, so such projects never match an existing cache file.
        final File exportFile = new File(StorageDirs.getFilesDir(), "mv_export_" + (TextUtils.isEmpty(templateHash) ? "temp_" + System.nanoTime() : templateHash) + ".mp4");

        // Cache hit: output for the same key exists, so it is returned directly and the shared
        // state is reset without running an export.
        if (exportFile.exists()) {
            release();
            return Observable.just(exportFile);
        }

        exporting = true;

        // The export writes to a separate temp file so a partial output never sits at the cache
        // path; it becomes the cache file only after completion.
        final File tempFile = new File(StorageDirs.getFilesDir(), "mv_export_temp_" + System.currentTimeMillis() + ".mp4");

        // BuildError(0) is posted before the export and BuildError(1) after it ends in error or
        // success, so originalEventBus subscribers can bracket the export.
        originalEventBus.post(new BuildError(0));

        // reportStart records the start time that the later cancel, error and success reports
        // subtract from.
        MvExportReporter.reportStart(tempFile.getAbsolutePath(), projectData.mPassThroughParams.mSessionId, projectData.mEditorProject);

        return Observable.<File>create(emitter -> {
            // doOnComplete runs on the thread that completes the inner observable, before
            // observeOn moves to the main scheduler, so the move is done before onComplete below
            // emits exportFile.
            MvExportManager.createExportObservable(activity, projectData, textureLoader, tempFile)
                .doOnComplete(() -> {
                    // move temp file to cache file
                    FileUtils2.moveFile(tempFile, exportFile);
                })
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(
                    Functions.emptyConsumer(),
                    (throwable) -> {
                        // Every error is reported; only CancelException deletes the temp file and
                        // is logged as a cancel, while anything else is logged as an export error
                        // with the throwable.
                        ErrorReporter.reportError(throwable);
                        if (throwable instanceof RxLoadingTransformer.CancelException) {
                            if (tempFile.exists()) {
                                tempFile.delete();
                            }
                            MvExportReporter.reportCancel(tempFile.getAbsolutePath(), projectData.mPassThroughParams.mSessionId, projectData.mEditorProject);
                        } else {
                            MvExportReporter.reportError(tempFile.getAbsolutePath(), projectData.mPassThroughParams.mSessionId, projectData.mEditorProject, throwable);
                        }
                        // release() runs before emitter.onError, so the exporting flag is already
                        // cleared when the error reaches subscribers.
                        release();
                        emitter.onError(throwable);
                        originalEventBus.post(new BuildError(1));
                    },
                    () -> {
                        // exportFile is emitted rather than tempFile because doOnComplete has
                        // already moved the output there.
                        emitter.onNext(exportFile);
                        emitter.onComplete();
                        MvExportReporter.reportSuccess(tempFile.getAbsolutePath(), projectData.mPassThroughParams.mSessionId, projectData.mEditorProject);
                        originalEventBus.post(new BuildError(1));
                        // 延迟释放
                        HandlerUtils.postDelayed(() -> {
                            release();
                        }, 500L);
                    });
        }).subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
            .observeOn(SchedulerPools.MAIN_SCHEDULER);
    }

    /**
     * Each resource is released only when non-null and then nulled, so repeated calls are harmless
     * and only reset the flag again.
     */
    public static void release() {
        if (currentExporter != null) {
            currentExporter.release();
            currentExporter = null;
        }
        if (currentResources != null) {
            currentResources.releaseSource();
            currentResources = null;
        }
        exporting = false;
    }

    /**
     * Wraps a single export in an observable of progress events shown through a loading dialog
     * with a maximum of 100. The dialog cannot be dismissed by touching outside it, and its cancel
     * listener stops the task directly.
     */
    public static Observable<RxLoadingTransformer.ProgressEvent<File>> createExportObservable(final BaseActivity activity,
                                                                                              final MvProjectData projectData,
                                                                                              final FrameTextureLoader textureLoader,
                                                                                              final File outputFile) {

        RxLoadingTransformer.LoadingConfig config = new RxLoadingTransformer.LoadingConfig(activity);
        config.setCancelListener(dialog -> {
            // The null check covers a cancel that arrives before the create block assigns
            // currentExporter or after release() has cleared it.
            if (currentExporter != null) {
                currentExporter.cancel();
                currentExporter.release();
                currentExporter = null;
            }
            ToastUtil.normal(R.string.cancelled);

            LyricsLogReporter.reportCancelLoading();
        });
        config.setCancelableOnTouchOutside(false);
        config.setMaxProgress(100);
        config.setMessageRes(R.string.processing_and_wait);

        return Observable
            .<RxLoadingTransformer.ProgressEvent<File>>create(emitter -> {
                // A single holder with outputFile as its payload, reused for every progress event.
                final RxLoadingTransformer.ProgressEvent<File> progressHolder = new RxLoadingTransformer.ProgressEvent<>(outputFile, 100);

                final EditorSdk2.VideoEditorProject videoEditorProject = projectData.mEditorProject;
                final EditorSdk2.ExportOptions exportOptions = EditorSdk2Utils.createDefaultExportOptions();


                // Precondition: trackAssets has at least one asset whose probed file lists its
                // video stream; the output size is derived from that stream alone.
                EditorSdk2.ProbedFile file = videoEditorProject.trackAssets[0].probedAssetFile;
                final int firstVideoStreamIndex = file.videoStreamIndex;
                // width / 2 is integer division done before widening, so 1081 gives 540.0; this
                // half width, not the full width, is compared with the height and used as the
                // width basis.
                double halfFirstWidth = file.streams[firstVideoStreamIndex].width / 2;
                double firstHeight = file.streams[firstVideoStreamIndex].height;

                EncodeConfig encodeConfig = EncodeConfigs.getMvEncodeConfig();
                // Half width below height: mWidth caps the output width and the height keeps the
                // ratio, e.g. half width 540, height 960, mWidth 480 gives 480x853. If mWidth is
                // not smaller, the default options stay, x264 settings included.
                if (halfFirstWidth < firstHeight) {
                    if (encodeConfig.mWidth < halfFirstWidth) {
                        exportOptions.width = encodeConfig.mWidth;
                        exportOptions.height = (int) (((double) (exportOptions.width)) / halfFirstWidth * firstHeight);
                        exportOptions.x264Preset = encodeConfig.mX264Preset;
                        exportOptions.x264Params = encodeConfig.mX264Params;
                    }
                } else {
                    // Otherwise mWidth caps the height instead: half width 960, height 540, mWidth
                    // 480 gives height 480 and width (int)(480 / 540 * 960) = 853.
                    if (encodeConfig.mWidth < firstHeight) {
                        exportOptions.height = encodeConfig.mWidth;
                        exportOptions.width = (int) (((double) (exportOptions.height)) / firstHeight * halfFirstWidth);
                        exportOptions.x264Preset = encodeConfig.mX264Preset;
                        exportOptions.x264Params = encodeConfig.mX264Params;
                    }
                }


                // Kept in the static field so the cancel listener and release() can reach this
                // task.
                currentExporter = new PriorityExportTask(AppContext.getContext(),
                    videoEditorProject,
                    outputFile.getAbsolutePath(),
                    exportOptions,
                    1);
                currentExporter.setStatInfo(
                    projectData.mPassThroughParams.mSessionId,
                    PassThroughConverter.toAnalyticsEvent(projectData.mPassThroughParams),
                    SdkExportUtils.describeExport(projectData.mEditorProject, exportOptions)
                );
                // Frames are processed by a MultiFilterListener holding one MvFilter built from
                // the project data and texture loader.
                currentExporter.setExternalFilterRequestListenerV2(
                    new MultiFilterListener(
                        Arrays.asList(
                            new ExternalFilterRequestListenerV2[]{new MvFilter(null, projectData, textureLoader)}
                        )
                    ));

                // The listener is attached before run() so that progress, completion, cancel and
                // error all reach this emitter.
                currentExporter.setExportEventListener(new ExportProgressListener(progressHolder, emitter));
                currentExporter.run();
            })
            .compose(new RxLoadingTransformer<>(config))
            .subscribeOn(SchedulerPools.ASYNC_SCHEDULER);
    }


    /**
     * Builds the cache key from the template id, each element's replacement or original path,
     * music id, type, url, file path and clip start, the preset type, the lyrics flag and the
     * essay items, flag and id. Returns "" when there are no template elements, which makes
     * exportVideo use a unique temp name. The joined string is passed to CryptoUtils.md5String.
     */
    public static String buildTemplateHash(final MvProjectData projectData) {
        if (CollectionUtils.isEmpty(projectData.mTemplateElements)) {
            return "";
        }

        final List<TemplateElement> elements = projectData.mTemplateElements;
        final StringBuilder hashBuilder = new StringBuilder();
        // template id
        hashBuilder.append(projectData.mTemplate.mId);
        // template elements
        for (TemplateElement e : elements) {
            // A replaced file takes precedence over the element's original path, so swapping the
            // media of one element changes the key.
            if (e.mReplaceFilePath != null) {
                hashBuilder.append(e.mReplaceFilePath);
            } else {
                hashBuilder.append(e.mOriginFilePath);
            }
        }

        MusicInfo musicInfo = projectData.mMusicInfo;
        // With music set, mMusic and mClipInfo are dereferenced without checks, so both must be
        // non-null.
        if (musicInfo != null) {
            hashBuilder.append(musicInfo.mMusic.mId);
            hashBuilder.append(musicInfo.mMusic.mType);
            hashBuilder.append(musicInfo.mMusic.mUrl);

            hashBuilder.append(musicInfo.mFilePath);
            hashBuilder.append(musicInfo.mClipInfo.mStartTime);
        }
        PresetItem lanvaRo = projectData.mLanvaRo;
        if (lanvaRo != null) {
            hashBuilder.append(lanvaRo.mAveePresetType);
        }
        // Booleans append as "true" or "false", so toggling lyrics or essays alone changes the
        // key.
        hashBuilder.append(projectData.mIsLyricsOpen);

        if (!CollectionUtils.isEmpty(projectData.mEssayItems)) {
            // Essay items contribute only through their toString() text, so the key changes only
            // when that text does.
            hashBuilder.append(projectData.mEssayItems.toString());
        }
        hashBuilder.append(projectData.mIsEssayOpen);
        hashBuilder.append(projectData.mEssayId);

        String key = hashBuilder.toString();

        String templateHash = "";

        if (!TextUtils.isEmpty(key)) {
            templateHash = CryptoUtils.md5String(key);
        }

        return templateHash;
    }
}
