/*
 * Runs video export jobs one at a time on a single named worker thread and reports their status
 * and progress to registered listeners on the UI thread. submitJob records a job in jobs and
 * queues runExport, which builds ExportOptions and sends the job down one of two paths. One is an
 * SDK transcode through PriorityExportTask, tracked in activeExports so cancelJob can stop it; the
 * other is a pass-through export through PassThroughExporter. Both write to a temporary file and
 * leave the move to the final path and the later status changes to SdkExportListener or
 * PassThroughExportListener. Every status change goes through updateStatus and
 * StateTransitionChecker.
 */
package app.export;

import android.text.TextUtils;
import android.util.Pair;

import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.ExportTask;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.activity.pagestats.ErrorReporter;
import app.bridge.AppConfigStore;
import app.bridge.StorageDirs;
import app.core.bridge.context.AppContext;
import f.j.d.export.PriorityExportTask;
import app.feed.response.AppConfig;
import app.player.CancelChecker;
import app.player.PassThroughExporter;
import app.player.SdkExportUtils;
import app.publish.passthrough.PassThroughConverter;
import app.publish.pipeline.PublishHostProvider;
import app.publish.pipeline.StateTransitionChecker;
import app.util.HandlerUtils;
import app.util.StringUtils2;
import app.util.file.FileNames;
import net.galtator.NamedThreadFactory;

import java.io.File;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class EncodeManager {

    public interface ExportStateListener {
        void onStatusChanged(ExportJob job);

        void onProgressChanged(ExportJob job);
    }

    public final Map<Long, PriorityExportTask> activeExports = new ConcurrentHashMap<>();
    /**
     * A job leaves this map on success or cancellation, but every failure path keeps it here,
     * which is what lets retryExport find it.
     */
    public final Map<Long, ExportJob> jobs = new ConcurrentHashMap<>();
    public final List<ExportStateListener> listeners = new CopyOnWriteArrayList<>();
    public final StateTransitionChecker transitions = new StateTransitionChecker();
    /**
     * With one thread, queued jobs start strictly in submission order, each only after the
     * previous runExport has returned.
     */
    public final Executor worker = Executors.newSingleThreadExecutor(new NamedThreadFactory("EncodeManager"));

    /**
     * Resets what an earlier attempt may have left, so a retried job starts from zero progress
     * with no error. directCopy is found by building the export options once here, and runExport
     * builds them again when the job starts.
     */
    public void submitJob(ExportJob job) {
        job.progress = 0.0F;
        job.error = null;
        job.directCopy = isDirectExportable(job);
        jobs.put(job.id, job);
        updateStatus(1, job);

        worker.execute(() -> runExport(job));
    }

    public final void runExport(ExportJob job) {
        // If the job was cancelled, and so removed from jobs, or replaced by another job with the
        // same id before the worker reached it, nothing is exported.
        if (jobs.get(job.id) != job) {
            return;
        }
        job.startTime = System.currentTimeMillis();
        PublishHostProvider.getHost().init();

        PublishParams request = job.request;
        EditorSdk2.VideoEditorProject project = request.project;
        String sourceTitle = request.sourceTitle;
        File output = new File(sourceTitle);
        File parent = output.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }

        // The exporter writes to a file in the app files directory named from the current time
        // plus the source extension. The listeners later move or copy it to output.
        File tempFile = new File(StorageDirs.getFilesDir(),
                System.currentTimeMillis() + FileNames.SEPARATOR + FileNames.getExtension(sourceTitle));
        String tempPath = tempFile.getAbsolutePath();
        EditorSdk2.ExportOptions options;
        try {
            options = buildExportOptions(job, project);
        } catch (Throwable exception) {
            exception.printStackTrace();
            job.error = exception;
            updateStatus(4, job);
            return;
        }

        // Draft exports for which EditorSdk2Utils.willTranscodeSkip returns true go straight to
        // pass-through with the fallback flag set. The listener may then use the project's first
        // track asset if no temp file appears.
        if (request.fromDraft && EditorSdk2Utils.willTranscodeSkip(project, options) && !isCancelled(request.source)) {
            request.isReady = true;
            runPassThroughExport(job, project, tempPath, options, true);
            return;
        }

        // Export mode 1, or a cancel request already raised, sends the job to the SDK transcode
        // path. That task is built without the skip-transcode settings that buildExportOptions
        // added.
        if (SdkExportUtils.getExportMode(project, options) == 1 || isCancelled(request.source)) {
            options.skipTranscodeConfig = null;
            PriorityExportTask exportTask;
            try {
                exportTask = new PriorityExportTask(AppContext.get(), project, tempPath, options, 0);
                exportTask.setStatInfo(job.outputPath,
                        PassThroughConverter.toAnalyticsEvent(request.passThroughParams),
                        SdkExportUtils.describeExport(project, options));
            } catch (Exception exception) {
                exception.printStackTrace();
                job.error = exception;
                updateStatus(4, job);
                return;
            }

            activeExports.put(job.id, exportTask);
            CancelChecker cancelChecker = request.source;
            if (cancelChecker != null) {
                cancelChecker.attach(exportTask);
            }

            exportTask.setExportEventListener(new SdkExportListener(this, job, tempPath, tempFile, output));
            // Status 2 must be set before the first progress report, because updateProgress
            // ignores every value while the job is in any other status.
            updateStatus(2, job);
            updateProgress(0.0F, job);
            exportTask.run();
        } else {
            runPassThroughExport(job, project, tempPath, options, false);
        }
    }

    /**
     * Chooses x264 parameters by request kind: maxTags 3 uses the photo-movie template, pageIndex
     * 2 the pipeline parameters, and anything else the default ones. Output size is set only for
     * maxTags 3 and 2, and pageIndex 2 also sets outputFormat 2.
     */
    public static EditorSdk2.ExportOptions buildExportOptions(ExportJob job, EditorSdk2.VideoEditorProject project) {
        String x264Params;

        try {
            EditorSdk2.ExportOptions options = EditorSdk2Utils.createDefaultExportOptions();
            options.noFastStart = true;

            if (job.request.maxTags == 3) {
                x264Params = EncodeConfigs.getPhotoMovieEncodeConfig().mX264Params;
                int imageCount;
                if (job.request.sourceType == 0 && job.request.project != null) {
                    double computedDuration = EditorSdk2Utils.getComputedDuration(job.request.project);
                    // The cast binds before the division, so the integer part of duration + 1 is
                    // divided by 4 as integers. A computed duration of 10.5 gives (int) 11.5 = 11,
                    // then 11 / 4 = 2.
                    imageCount = (int) (computedDuration + 1.0) / 4;
                } else {
                    imageCount = job.request.sourceType;
                }

                // Counts up to 16 pass through as min with crf 23. Above 16, min drops to 4 and
                // crf rises to 26, so 20 images give min 4 and crf 26.
                int min = 4;
                if (imageCount <= 16) {
                    min = imageCount;
                }

                int crf = imageCount <= 16 ? 23 : 26;

                if (!TextUtils.isEmpty(x264Params)) {
                    try {
                        // The template gets min and then crf as its two arguments. If they don't
                        // fit its format, the exception is printed and the unformatted template is
                        // kept.
                        x264Params = String.format(x264Params, min, crf);
                    } catch (IllegalFormatException formatException) {
                        formatException.printStackTrace();
                    }
                }
            } else if (job.request.pageIndex == 2) {
                x264Params = EncodeConfigs.getEncodeConfig().mX264ParamsPipeline;
            } else {
                x264Params = EncodeConfigs.getEncodeConfig().mX264Params;
            }

            options.x264Params = StringUtils2.emptyIfNull(x264Params);
            if (job.request.maxTags == 3) {
                Pair<Integer, Integer> exportSize = EditorSdk2Utils.getExportSize(project, EncodeConfigs.getEncodeConfig().mImageMaxWidth, EncodeConfigs.getEncodeConfig().mImageMaxHeight);
                // A project wider than tall takes the larger export dimension as width; any other
                // project takes it as height.
                if (EditorSdk2Utils.getComputedWidth(project) > EditorSdk2Utils.getComputedHeight(project)) {
                    options.width = Math.max((Integer) exportSize.first, (Integer) exportSize.second);
                    options.height = Math.min((Integer) exportSize.first, (Integer) exportSize.second);
                } else {
                    options.width = Math.min((Integer) exportSize.first, (Integer) exportSize.second);
                    options.height = Math.max((Integer) exportSize.first, (Integer) exportSize.second);
                }
            } else if (job.request.maxTags == 2) {
                Pair<Integer, Integer> exportSize = EditorSdk2Utils.getExportSize(project, EncodeConfigs.getPhotoMovieEncodeConfig().mWidth, EncodeConfigs.getPhotoMovieEncodeConfig().mHeight);
                options.width = (Integer) exportSize.first;
                options.height = (Integer) exportSize.second;
                options.videoFrameRate = EditorSdk2Utils.createRational(20, 1);
            }

            options.x264Preset = "veryfast";
            options.comment = StringUtils2.emptyIfNull(job.request.draftId);
            AppConfig.SkipTranscodeConfig config = AppConfigStore.getSkipTranscodeConfig();
            options.skipTranscodeConfig = new EditorSdk2.ProtoSkipTranscodeConfig();
            options.skipTranscodeConfig.enabled = config.mEnabled;
            options.skipTranscodeConfig.supportAdvancedColorspace = config.mSupportAdvancedColorspace;
            options.skipTranscodeConfig.maxBytes = config.mMaxBytes;
            if (job.request.pageIndex == 2) {
                options.outputFormat = 2;
            }

            return options;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }


    /**
     * isReady becomes the listener's fallback flag. Status and progress are reset before start(),
     * and an exception from start() moves the job to status 4.
     */
    public final void runPassThroughExport(ExportJob job, EditorSdk2.VideoEditorProject project, String tempPath, EditorSdk2.ExportOptions options, boolean isReady) {
        PassThroughParams passThroughParams = job.request.passThroughParams;
        PassThroughExporter exporter = new PassThroughExporter(AppContext.get(), project, tempPath, options, 0);
        exporter.setAsync(false);
        exporter.setStatInfo(job.outputPath, PassThroughConverter.toAnalyticsEvent(passThroughParams));
        exporter.setListener(new PassThroughExportListener(this, job, tempPath, isReady, project));
        updateStatus(2, job);
        updateProgress(0.0F, job);

        try {
            exporter.start();
        } catch (Throwable e) {
            e.printStackTrace();
            updateStatus(4, job);
        }

    }

    /**
     * Removing the job first makes a still-queued runExport skip it and turns the listeners' later
     * jobs.remove calls into no-ops. Returns true only when an active SDK task was cancelled and
     * released. A queued or pass-through job still gets status 5 but yields false.
     */
    public boolean cancelJob(long taskId) {
        ExportJob job = jobs.remove(taskId);
        if (job == null) {
            return false;
        } else {
            updateStatus(5, job);

            try {
                PriorityExportTask exportTask = activeExports.get(taskId);
                if (exportTask != null) {
                    exportTask.cancel();
                    exportTask.release();
                    return true;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            return false;
        }
    }

    public boolean retryExport(long jobId) {
        ExportJob job = jobs.get(jobId);
        // Only a job still in jobs and in status 4, the status every failure path sets, is
        // resubmitted. Whether it then moves to status 1 is up to StateTransitionChecker.
        if (job != null && job.status == 4) {
            submitJob(job);
            return true;
        } else {
            return false;
        }
    }

    public void addListener(ExportStateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ExportStateListener listener) {
        listeners.remove(listener);
    }

    public final boolean isCancelled(CancelChecker cancelChecker) {
        return cancelChecker == null ? false : cancelChecker.isCancelled();
    }

    public static boolean isDirectExportable(ExportJob job) {
        try {
            EditorSdk2.ExportOptions options = buildExportOptions(job, job.request.project);
            return SdkExportUtils.getExportMode(job.request.project, options) == 1;
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
            return false;
        }
    }

    public void releaseTask(ExportTask exportTask, ExportJob job) {
        activeExports.remove(job.id);
        if (exportTask != null) {
            exportTask.release();
        }
    }

    /**
     * Statuses 3, 4 and 5 stamp endTime. Listeners get a clone taken inside the lock, so on the UI
     * thread they see the values at this change even if the job is later changed. A transition the
     * checker rejects changes nothing and notifies no one.
     */
    public synchronized void updateStatus(int status, ExportJob job) {
        if (transitions.canTransition(job.status, status)) {
            if (status == 3 || status == 5 || status == 4) {
                job.endTime = System.currentTimeMillis();
            }

            job.status = status;
            ExportJob snapshot = job.clone();
            HandlerUtils.runOnUiThread(() -> {
                for (ExportStateListener listener : listeners) {
                    listener.onStatusChanged(snapshot);
                }
            });
        }
    }

    /**
     * Progress only moves forward: after 0.5, a report of 0.4 is dropped, while an equal value is
     * stored and posted again.
     */
    public synchronized void updateProgress(float progress, ExportJob job) {
        if (job.status != 2) {
            return;
        }

        if (progress < job.progress) {
            return;
        }
        job.progress = progress;

        ExportJob snapshot = job.clone();
        HandlerUtils.runOnUiThread(() -> {
            for (ExportStateListener listener : listeners) {
                listener.onProgressChanged(snapshot);
            }
        });
    }
}
