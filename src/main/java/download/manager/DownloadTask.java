/*
 * Runs one download as a state machine over the STATUS_ constants. start() submits run() to a
 * three-thread pool, and run() calls download() in a retry loop, moves the finished temp file into
 * place and posts each event to the listeners. DownloadEventDispatcher hears of each change as
 * well. pause() and stop() change the status and interrupt the run, which checks isCancelled()
 * between reads. start() and resume() begin a new run, and a paused download continues from the
 * temp file's length through an HTTP Range request.
 */
package download.manager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One file download over HTTP into directory/fileName. The bytes go to a ".tmp" file that is
 * renamed when complete. Listener callbacks run on the main thread.
 */
public class DownloadTask {

    /**
     * Values of mStatus. A task starts PENDING, switches to RUNNING just before download() sends
     * its request, and ends COMPLETED, ERROR or CANCELED, or sits PAUSED.
     */
    public static final int STATUS_PENDING = 0;
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_COMPLETED = 3;
    public static final int STATUS_ERROR = 4;
    public static final int STATUS_CANCELED = 5;

    /**
     * At most three downloads transfer at once; further started tasks wait in the pool's queue,
     * still PENDING with a future, which isRunning counts as running.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    /**
     * post() delivers every listener callback through this main-thread handler.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static OkHttpClient sClient;

    private final int mId;
    private String mUrl;
    private String mBackupUrl;
    private String mDirectory;
    private String mFileName;
    private String mTag;
    private int mPriority;
    private int mRetryCount;
    private boolean mResumable;
    private int mAllowedNetworks;
    /**
     * Volatile because the worker thread writes these while the main thread and other callers read
     * them.
     */
    private volatile int mStatus = STATUS_PENDING;
    private volatile boolean mPausedByUser;
    private volatile long mSoFarBytes;
    private volatile long mTotalBytes;
    /**
     * Transient, so it is left out when the task is stored; restore() rebuilds it. Copy-on-write
     * lets post() iterate on the main thread while listeners are added from elsewhere.
     */
    private transient List<DownloadListener> mListeners = new CopyOnWriteArrayList<>();
    private transient Future<?> mFuture;

    public DownloadTask(Builder builder) {
        mUrl = builder.mUrl;
        mBackupUrl = builder.mBackupUrl;
        // Without a directory or file name from the builder, the task falls back to the app's
        // download folder and to DownloadManager.getTaskKey of the url.
        mDirectory = builder.mDirectory != null ? builder.mDirectory
                : String.valueOf(AppContextHolder.getDownloadDir());
        mFileName = builder.mFileName != null ? builder.mFileName : DownloadManager.getTaskKey(mUrl);
        mTag = builder.mTag;
        mPriority = builder.mPriority;
        mRetryCount = builder.mRetryCount;
        mResumable = builder.mResumable;
        mAllowedNetworks = builder.mAllowedNetworks;
        // Two tasks for the same url and absolute path get the same id; for example url U saved as
        // /d/f hashes the string "U@/d/f".
        mId = (mUrl + "@" + getFilePath()).hashCode();
    }

    public int getId() {
        return mId;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getBackupUrl() {
        return mBackupUrl;
    }

    public String getDirectory() {
        return mDirectory;
    }

    public String getFileName() {
        return mFileName;
    }

    /**
     * Built on each call from the directory and file name; run() and delete() append ".tmp" to it
     * for the partial file.
     */
    public String getFilePath() {
        return new File(mDirectory, mFileName).getAbsolutePath();
    }

    public Object getTag() {
        return mTag;
    }

    public int getPriority() {
        return mPriority;
    }

    public int getAllowedNetworks() {
        return mAllowedNetworks;
    }

    public long getSoFarBytes() {
        return mSoFarBytes;
    }

    public long getTotalBytes() {
        return mTotalBytes;
    }

    /** This task's state as it is now, for a reader that looks at it later (a stream's step). */
    DownloadTask snapshot() {
        // The copy gets the same url, directory and file name, so the same id and path, but no
        // listeners, no future and none of the other builder settings. Setting status and byte
        // counts after construction fixes them at this moment, while the task keeps changing.
        DownloadTask copy = new DownloadTask(new Builder(mUrl).setDirectory(mDirectory).setFileName(mFileName));
        copy.mStatus = mStatus;
        copy.mSoFarBytes = mSoFarBytes;
        copy.mTotalBytes = mTotalBytes;
        return copy;
    }

    public boolean isRunning() {
        // A PENDING task counts only once start() has given it a future; a new or restored task
        // has none, so start() will submit it.
        return mStatus == STATUS_PENDING && mFuture != null || mStatus == STATUS_RUNNING;
    }

    public boolean isCompleted() {
        return mStatus == STATUS_COMPLETED;
    }

    public boolean isPaused() {
        return mStatus == STATUS_PAUSED;
    }

    public boolean isError() {
        return mStatus == STATUS_ERROR;
    }

    public boolean isCanceled() {
        return mStatus == STATUS_CANCELED;
    }

    public boolean isPausedByUser() {
        return mPausedByUser;
    }

    public void setListener(DownloadListener listener) {
        // Drops every listener registered so far before adding this one.
        mListeners.clear();
        addListener(listener);
    }

    public void addListener(DownloadListener listener) {
        // Null and a listener already present are ignored, so one listener hears each event once.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void clearListeners() {
        mListeners.clear();
    }

    /**
     * Synchronized with the status switch in download(), so a start and a run's move to RUNNING
     * don't interleave. From any status that isn't running, including COMPLETED, it goes back to
     * PENDING and a new run downloads again.
     */
    public synchronized void start() {
        if (isRunning()) {
            return;
        }
        mStatus = STATUS_PENDING;
        mFuture = EXECUTOR.submit(this::run);
    }

    /** Starts again, first taking the target and tag of the given builder when there is one. */
    public void resume(Builder builder) {
        // Only the backup url, tag, priority, retry count and resumable flag are taken; url,
        // directory and file name stay, so the id and file path don't change.
        if (builder != null) {
            mBackupUrl = builder.mBackupUrl;
            mTag = builder.mTag;
            mPriority = builder.mPriority;
            mRetryCount = builder.mRetryCount;
            mResumable = builder.mResumable;
        }
        // A completed task whose file is still there reports completion again, with hasDownloaded
        // true, instead of downloading; if the file is gone, start() fetches it again.
        if (isCompleted() && new File(getFilePath()).exists()) {
            postCompleted(true);
        } else {
            start();
        }
    }

    public void pause() {
        // Only a running task pauses. mPausedByUser makes the next download() continue from the
        // temp file even when the task isn't resumable. The status is set before the interrupt, so
        // the run sees it as cancelled and its catch skips the error path.
        if (isRunning()) {
            mPausedByUser = true;
            mStatus = STATUS_PAUSED;
            cancelFuture();
            post(l -> l.onPause(this));
            DownloadEventDispatcher.getInstance().notifyTaskChanged(this);
        }
    }

    public void stop() {
        // Completed and canceled tasks are left as they are; any other status, paused or error
        // too, becomes CANCELED. Listeners get onStop then onCancel, which DownloadListener2 turns
        // into onEnd.
        if (isCompleted() || isCanceled()) {
            return;
        }
        mStatus = STATUS_CANCELED;
        cancelFuture();
        post(l -> {
            l.onStop(this);
            l.onCancel(this);
        });
        DownloadEventDispatcher.getInstance().notifyTaskStopped(this);
    }

    public void delete() {
        // Stops first so no run keeps writing the temp file. The files of a completed task are
        // deleted as well, since stop() leaves that task's status alone.
        stop();
        new File(getFilePath() + ".tmp").delete();
        new File(getFilePath()).delete();
        DownloadEventDispatcher.getInstance().notifyTaskRemoved(mId);
    }

    /** Makes a task read back from storage usable again; it waits until started. */
    public void restore() {
        // The listener list is transient, so a task read back from storage can have it null.
        if (mListeners == null) {
            mListeners = new CopyOnWriteArrayList<>();
        }
        // No run survives storage, so RUNNING or PENDING becomes PAUSED; with mFuture cleared,
        // isRunning is false and start() or resume() can begin it. mPausedByUser keeps its stored
        // value, so the next request resumes from the temp file only if that flag or mResumable is
        // set.
        if (mStatus == STATUS_RUNNING || mStatus == STATUS_PENDING) {
            mStatus = STATUS_PAUSED;
        }
        mFuture = null;
    }

    private void cancelFuture() {
        if (mFuture != null) {
            // cancel(true) interrupts the worker thread; the run notices through isCancelled and
            // through the interrupted check in its catch.
            mFuture.cancel(true);
            mFuture = null;
        }
    }

    private void run() {
        File target = new File(getFilePath());
        File temp = new File(getFilePath() + ".tmp");
        try {
            // onPrepare is posted, not awaited: the transfer starts without waiting for it, and an
            // exception it throws reaches only that listener's onFail.
            post(l -> {
                try {
                    l.onPrepare(this);
                } catch (Exception e) {
                    l.onFail(this, e);
                }
            });
            int attempt = 0;
            while (true) {
                try {
                    // Attempt 0 uses mUrl, and later attempts use the backup url when one is set.
                    // With mRetryCount 2 there are up to three tries: the url, then the backup
                    // twice.
                    download(attempt == 0 || mBackupUrl == null ? mUrl : mBackupUrl, temp);
                    break;
                } catch (IOException e) {
                    // A cancelled run is never retried; otherwise, once mRetryCount retries have
                    // failed, the last IOException goes to the catch below.
                    if (isCancelled() || attempt >= mRetryCount) {
                        throw e;
                    }
                    final int retry = ++attempt;
                    // Copied into a final local so the posted lambda reports this retry's number.
                    post(l -> l.onRetry(this, retry, mRetryCount));
                }
            }
            // download() returns normally when paused or stopped, so this check keeps a partial
            // temp file from being moved into place.
            if (isCancelled()) {
                return;
            }
            if (target.exists()) {
                // Clears the way for renameTo, which may fail when the target already exists.
                target.delete();
            }
            if (!temp.renameTo(target)) {
                throw new IOException("cannot move the download to " + target);
            }
            // The status is COMPLETED before any callback runs, so isCompleted is already true
            // inside them.
            mStatus = STATUS_COMPLETED;
            postCompleted(false);
            DownloadEventDispatcher.getInstance().notifyTaskCompleted(this);
        } catch (Exception e) {
            // a run that pause or stop cancelled (its thread interrupted) leaves the task to the run that resumed it
            if ((mStatus == STATUS_RUNNING || mStatus == STATUS_PENDING) && !Thread.currentThread().isInterrupted()) {
                // ERROR is final for this run; a later start() or resume() begins a fresh one.
                mStatus = STATUS_ERROR;
                post(l -> l.onFail(this, e));
                DownloadEventDispatcher.getInstance().notifyTaskStopped(this);
            }
        }
    }

    /**
     * Whether this run is to stop: the task left the running state, or pause or stop cancelled this run (its thread
     * interrupted), which a resume's new run may have put back to running.
     */
    private boolean isCancelled() {
        return mStatus != STATUS_RUNNING || Thread.currentThread().isInterrupted();
    }

    private void postCompleted(boolean hasDownloaded) {
        // For each listener, onComplete runs first; an IOException from it calls onFail for that
        // listener alone, and onFinish follows either way. The byte counts are read when the main
        // thread runs this, not when it is posted.
        post(l -> {
            try {
                l.onComplete(this);
            } catch (IOException e) {
                l.onFail(this, e);
            }
            l.onFinish(this, getFilePath(), hasDownloaded, (int) mSoFarBytes, (int) mTotalBytes);
        });
    }

    private void download(String url, File temp) throws IOException {
        // Creates the target directory if needed, so the temp file can be opened there.
        temp.getParentFile().mkdirs();
        // a download the user paused goes on from what it had
        long offset = temp.exists() && (mResumable || mPausedByUser) ? temp.length() : 0;
        // Cleared after use, so only the first request after a pause relies on it; retries within
        // the same run resume from the temp file only when mResumable is set.
        mPausedByUser = false;
        Request.Builder request = new Request.Builder().url(url);
        if (offset > 0) {
            // For example, a temp file holding 1000 bytes asks for "bytes=1000-".
            request.header("Range", "bytes=" + offset + "-");
        }
        // The move to RUNNING happens only from PENDING or RUNNING, under the same lock as
        // start(). A task paused or stopped before this point returns without any request, and
        // run() then sees it as cancelled.
        synchronized (this) {
            if (mStatus != STATUS_PENDING && mStatus != STATUS_RUNNING) {
                return;
            }
            mStatus = STATUS_RUNNING;
        }
        try (Response response = client().newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                // Any non-2xx reply becomes an IOException, so it is retried like a network
                // failure.
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            // Appends only on 206. A 200 reply to a Range request rewrites the temp file from the
            // start and counts from 0.
            boolean append = response.code() == 206;
            long length = response.body().contentLength();
            mSoFarBytes = append ? offset : 0;
            // An unknown length (-1) stays -1. Otherwise, with 1000 bytes kept and a 206 body of
            // 4000, so far is 1000 and the total is 5000.
            mTotalBytes = length < 0 ? -1 : mSoFarBytes + length;
            post(l -> l.onStart(this));
            DownloadEventDispatcher.getInstance().notifyTaskChanged(this);
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(temp, append)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Checked after each read of up to 8192 bytes and before writing, so a pause
                    // or stop takes effect within one buffer.
                    if (isCancelled()) {
                        return;
                    }
                    out.write(buffer, 0, read);
                    mSoFarBytes += read;
                    // Captured now, so each progress event carries the count at this step rather
                    // than at delivery.
                    final int soFar = (int) mSoFarBytes;
                    final int total = (int) mTotalBytes;
                    post(l -> l.onProgress(this, soFar, total));
                    DownloadEventDispatcher.getInstance().notifyTaskChanged(this);
                }
            }
            if (mTotalBytes < 0) {
                // A length unknown from the start becomes the number of bytes received once the
                // stream ends.
                mTotalBytes = mSoFarBytes;
            }
        }
    }

    private interface Event {
        void deliver(DownloadListener listener);
    }

    private void post(Event event) {
        // The loop runs later on the main thread, over the listeners registered at that time, so a
        // listener added after posting still gets the event.
        MAIN.post(() -> {
            for (DownloadListener listener : mListeners) {
                event.deliver(listener);
            }
        });
    }

    private static synchronized OkHttpClient client() {
        // Built lazily from DownloadManager's builder and shared by all tasks; the method is
        // synchronized so two first calls don't build two clients.
        if (sClient == null) {
            sClient = DownloadManager.createHttpClientBuilder().build();
        }
        return sClient;
    }

    /**
     * Only the url is required. Unset fields stay null, 0 or false, and DownloadTask fills in the
     * directory and file name; this builder has no setter for the allowed networks, so its default
     * always applies.
     */
    public static class Builder {
        private final String mUrl;
        private String mBackupUrl;
        private String mDirectory;
        private String mFileName;
        private String mTag;
        private int mPriority;
        private int mRetryCount;
        private boolean mResumable;
        private int mAllowedNetworks = 3;

        public Builder(String url) {
            mUrl = url;
        }

        public Builder setBackupUrl(String backupUrl) {
            mBackupUrl = backupUrl;
            return this;
        }

        public Builder setDirectory(String directory) {
            mDirectory = directory;
            return this;
        }

        public Builder setFileName(String fileName) {
            mFileName = fileName;
            return this;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Builder setPriority(int priority) {
            mPriority = priority;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            mRetryCount = retryCount;
            return this;
        }

        public Builder setResumable(boolean resumable) {
            mResumable = resumable;
            return this;
        }
    }
}
