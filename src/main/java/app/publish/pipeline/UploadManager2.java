/*
 * Keeps one resumable upload per numeric signal. Callers queue segments for it as they are
 * encoded, and the final outcome is replayed to listeners that attach before or after the upload
 * ends. uploadSegment creates a CachedUploader on first use and queues its start and each fragment
 * on a single-thread executor, so they run in call order. addEventListener attaches a listener
 * through an UploadEventListener, which on close moves the signal from uploaders to results. Only
 * removeResult drops a stored result. getInstance returns the shared instance.
 */
package app.publish.pipeline;

import android.content.Context;
import android.text.TextUtils;

import com.ks.ksuploader.KSUploaderCloseReason;
import com.dalrario.util.DoubleTimeUnit;
import com.kwai.video.editorsdk2.EncodedSegmentInfo;

import app.bridge.AppConfigStore;
import app.core.bridge.context.AppContext;
import app.feed.response.AppConfig;
import app.upload.media.UploadTokenFetcher;
import app.util.Holder;
import upload.api.UploadProvider;
import upload.impl.ResumableUploadTask;
import upload.impl.UploadListener;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class UploadManager2 {
    /**
     * Active uploaders keyed by signal. An entry is removed only by UploadEventListener.onClose,
     * so an upload that never had a listener attached keeps its entry.
     */
    public final Map<Long, ResumableUploadTask> uploaders = (Map) (new ConcurrentHashMap());
    /**
     * Final outcomes keyed by signal, written on close and kept until removeResult.
     */
    public final Map<Long, UploadManager2.UploadResult> results = (Map) (new ConcurrentHashMap());
    /**
     * One core thread, one maximum thread and an unbounded queue make tasks run one at a time in
     * submission order. The constructor lets the idle thread time out after 60 seconds.
     */
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, (BlockingQueue) (new LinkedBlockingQueue()));

    public static Map getResults(UploadManager2 manager) {
        return manager.results;
    }

    public static Map getUploaders(UploadManager2 manager) {
        return manager.uploaders;
    }

    public static final UploadManager2 getInstance() {
        return UploadManager2.InstanceHolder.INSTANCE;
    }


    /**
     * The Holder lets the queued lambdas share the uploader reference. For the first segment of a
     * signal, a new uploader is registered and given the config string when one is present. Its
     * start is queued before this segment's fragment, so the executor's ordering makes startUpload
     * run first.
     */
    public final void uploadSegment(final long signal, final String taskId, final long totalBytes, String uploadToken, final EncodedSegmentInfo segment) {
        Holder<ResumableUploadTask> uploader = new Holder<>();
        uploader.value = this.uploaders.get(signal);

        if (uploader.value == null) {
            uploader.value = new CachedUploader(AppContext.get(), new UploadTokenFetcher(uploadToken, true));
            this.uploaders.put(signal, uploader.value);
            AppConfig.RickonConfig rickonConfig = AppConfigStore.getRickonConfig();
            if (rickonConfig != null && !TextUtils.isEmpty(rickonConfig.mConfig)) {
                uploader.value.setConfig(rickonConfig.mConfig);
            }

            this.executor.execute(() -> {
                try {
                    uploader.value.startUpload(totalBytes, String.valueOf(signal), false);
                } catch (Exception e) {
                    // A start failure closes the dispatcher as failed. That notifies listeners and
                    // makes isClosed true, so fragments queued behind it are skipped.
                    e.printStackTrace();
                    ((CachedUploader) uploader.value).dispatcher.onClose(KSUploaderCloseReason.KSUploaderCloseReason_Failed, -1L, (String) null, (String) null, (String) null, 0L);
                }

            });
        }

        this.executor.execute(() -> {
            // Fragments for an upload that has already closed are dropped.
            if (isClosed(uploader.value)) {
                return;
            }
            // Video segments send their duration converted from seconds to whole milliseconds, so
            // 2.5 s gives 2500; other segments send 0.
            int duration = segment.isVideoSegment() ? (int) DoubleTimeUnit.SECONDS.toMillis(segment.getSegmentDuration()) : 0;
            long startByte = segment.getStartByte();
            // endByte is inclusive: a segment starting at 1000 with 500 bytes covers bytes 1000
            // through 1499.
            long endByte = segment.getStartByte() + segment.getByteLength() - 1;
            uploader.value.uploadFragment(taskId, 0, duration, startByte, endByte, segment.getMetadataBytes(), segment.getCrc32());
        });
    }




    /**
     * With no active uploader, the listener is answered at once: with the stored result if there
     * is one, or with a Failed close and -1 bytes for an unknown signal. Otherwise the listener is
     * wrapped and attached, and a null chunk is queued behind any pending fragments unless the
     * upload has already closed.
     */
    public final void addEventListener(final long signal, UploadListener listener) {
        ResumableUploadTask uploader = this.uploaders.get(signal);
        if (uploader == null) {
            UploadResult result = this.results.get(signal);
            if (result == null) {
                listener.onClose(KSUploaderCloseReason.KSUploaderCloseReason_Failed, -1L, (String) null, (String) null, (String) null, 0L);
            } else {
                listener.onClose(UploadResult.getCloseReason(result), UploadResult.getUploadedBytes(result), UploadResult.getToken(result), UploadResult.getUrl(result), UploadResult.getFileId(result), UploadResult.getDuration(result));
            }
        } else {
            uploader.setEventListener(new UploadEventListener(this, listener, signal, uploader));
            this.executor.execute(() -> {
                if (!isClosed(uploader)) {
                    uploader.uploadChunk((byte[]) null);
                }
            });
        }

    }

    public final void removeResult(long signal) {
        this.results.remove(signal);
    }

    /**
     * An upload counts as closed once its dispatcher holds a result. Uploaders that are not
     * CachedUploader instances are never treated as closed.
     */
    private static boolean isClosed(ResumableUploadTask uploader) {
        return uploader instanceof CachedUploader && ((CachedUploader) uploader).dispatcher.result != null;
    }

    public UploadManager2() {
        this.executor.allowCoreThreadTimeOut(true);
    }

    private static final class InstanceHolder {
        public static final UploadManager2 INSTANCE = new UploadManager2();
    }

    /**
     * Holder for the arguments of one onClose call; each static setter returns the value it set.
     */
    public static final class UploadResult {
        public KSUploaderCloseReason closeReason;
        public long uploadedBytes;
        public String token;
        public String url;
        public String fileId;
        public long duration;


        public static final KSUploaderCloseReason getCloseReason(UploadResult result) {
            return result.closeReason;
        }

        public static final long getUploadedBytes(UploadResult result) {
            return result.uploadedBytes;
        }

        public static final String getToken(UploadResult result) {
            return result.token;
        }

        public static final String getUrl(UploadResult result) {
            return result.url;
        }

        public static final String getFileId(UploadResult result) {
            return result.fileId;
        }

        public static final long getDuration(UploadResult result) {
            return result.duration;
        }

        public static final KSUploaderCloseReason setCloseReason(UploadResult result, KSUploaderCloseReason closeReason) {
            result.closeReason = closeReason;
            return closeReason;
        }

        public static final long setUploadedBytes(UploadResult result, long uploadedBytes) {
            result.uploadedBytes = uploadedBytes;
            return uploadedBytes;
        }

        public static final String setToken(UploadResult result, String token) {
            result.token = token;
            return token;
        }

        public static final String setUrl(UploadResult result, String url) {
            result.url = url;
            return url;
        }

        public static final String setFileId(UploadResult result, String fileId) {
            result.fileId = fileId;
            return fileId;
        }

        public static final long setDuration(UploadResult result, long duration) {
            result.duration = duration;
            return duration;
        }
    }

    /**
     * Fans events out to any number of listeners. It remembers the latest progress and the final
     * result so that addListener can replay both to a listener that joins late. Because
     * addListener and onClose are synchronized, a listener joining around a close receives that
     * close once, either from the loop or from the replay.
     */
    private static final class UploadEventDispatcher implements UploadListener {
        public double progress;
        public int step;
        /**
         * Volatile because isClosed reads it from the executor thread without taking the lock.
         */
        public volatile UploadManager2.UploadResult result;
        public final List<UploadListener> listeners = (List) (new CopyOnWriteArrayList());

        @Override
        public void onProgress(double progress, int step) {
            this.progress = progress;
            this.step = step;
            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                UploadListener listener = (UploadListener) iterator.next();
                listener.onProgress(progress, step);
            }

        }

        @Override
        public synchronized void onClose(KSUploaderCloseReason reason, long uploadedBytes, String token, String url, String fileId, long duration) {
            if (this.result == null) {
                this.result = new UploadResult();
            }

            UploadResult.setCloseReason(this.result, reason);
            UploadResult.setUploadedBytes(this.result, uploadedBytes);
            UploadResult.setToken(this.result, token);
            UploadResult.setUrl(this.result, url);
            UploadResult.setFileId(this.result, fileId);
            UploadResult.setDuration(this.result, duration);
            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                UploadListener listener = (UploadListener) iterator.next();
                listener.onClose(reason, uploadedBytes, token, url, fileId, duration);
            }

        }

        public final synchronized void addListener(UploadListener listener) {
            if (listener == null) {
                return;
            }
            this.listeners.add(listener);
            // A joining listener first receives the last progress, which is 0 with step 0 before
            // any progress event.
            listener.onProgress(this.progress, this.step);
            UploadResult result = (UploadResult) this.result;
            if (result != null) {
                listener.onClose(UploadResult.getCloseReason(result), UploadResult.getUploadedBytes(result), UploadResult.getToken(result), UploadResult.getUrl(result), UploadResult.getFileId(result), UploadResult.getDuration(result));
            }

        }
    }

    /**
     * Registers the dispatcher with the base task in the constructor. The override of
     * setEventListener adds to the dispatcher, so later calls accumulate listeners instead of
     * replacing the last one.
     */
    private static final class CachedUploader extends ResumableUploadTask {
        public final UploadManager2.UploadEventDispatcher dispatcher = new UploadManager2.UploadEventDispatcher();

        @Override
        public void setEventListener(UploadListener listener) {
            this.dispatcher.addListener(listener);
        }

        public CachedUploader(Context context, UploadProvider provider) {
            super(context, provider);
            super.setEventListener(this.dispatcher);
        }
    }


}
