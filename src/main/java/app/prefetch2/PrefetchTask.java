package app.prefetch2;

import com.kwai.cache.AcCallBackInfo;
import com.kwai.cache.OfflineCacheVodTask;
import com.kwai.hodor.AbstractHodorTask;

import java.lang.ref.WeakReference;

import app.prefetch2.task.OfflineTaskInfo;
import app.prefetch2.task.PrefetchItem;
import tv.danmaku.ijk.media.player.IKwaiMediaPlayer;

/**
 * A queued preload of one item and whatever downloads it (a player, an offline cache task or a
 * scheduler task). Status: 1 idle, 2 processing, 3 finished, 4 failed. Two tasks are equal when
 * their items have the same key; a higher item priority sorts after a lower one.
 */
public class PrefetchTask implements Comparable<PrefetchTask> {
    private final PrefetchItem item;
    private final int prefetchMode;
    private final WeakReference<PrefetchCallback> callbackRef;
    private int status;
    private int concurrentLimit;
    private long preloadMs;
    private int retryCount;
    private int cancelReason;
    private String playUrl;
    private String cacheKey;
    private AcCallBackInfo callBackInfo;
    private IKwaiMediaPlayer player;
    private OfflineCacheVodTask offlineTask;
    private AbstractHodorTask hodorTask;
    private int transTimeMs;
    private int despTimeMs;

    public PrefetchTask(PrefetchItem item, int status, PrefetchConfig config, PrefetchCallback callback) {
        this.item = item;
        this.status = status;
        this.prefetchMode = config.prefetchMode;
        this.concurrentLimit = config.concurrentLimit;
        this.preloadMs = config.preloadMs;
        this.callbackRef = new WeakReference<>(callback);
    }

    public static WeakReference<PrefetchCallback> getCallbackRef(PrefetchTask task) {
        return task.callbackRef;
    }

    public static AcCallBackInfo getCallBackInfo(PrefetchTask task) {
        return task.callBackInfo;
    }

    public static int getTransTimeMs(PrefetchTask task) {
        return task.transTimeMs;
    }

    public static int getDespTimeMs(PrefetchTask task) {
        return task.despTimeMs;
    }

    public PrefetchItem getItem() {
        return item;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPrefetchMode() {
        return prefetchMode;
    }

    public int getConcurrentLimit() {
        return concurrentLimit;
    }

    public void setConcurrentLimit(int concurrentLimit) {
        this.concurrentLimit = concurrentLimit;
    }

    public long getPreloadMs() {
        return preloadMs;
    }

    public void setPreloadMs(long preloadMs) {
        this.preloadMs = preloadMs;
    }

    /** Bytes to preload: the size chosen for a plain URL; an adaptive item has no byte target. */
    public long getPreloadDataSize() {
        return item instanceof OfflineTaskInfo ? ((OfflineTaskInfo) item).getPreloadSize() : Long.MAX_VALUE;
    }

    /** The URL being downloaded, once known; the item's data source before that. */
    public String getUrl() {
        return playUrl != null ? playUrl : item.getDataSource();
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void incrementRetry() {
        retryCount++;
    }

    public void setCancelReason(int cancelReason) {
        this.cancelReason = cancelReason;
    }

    public AcCallBackInfo getCallBackInfo() {
        return callBackInfo;
    }

    public void setCallBackInfo(AcCallBackInfo callBackInfo) {
        this.callBackInfo = callBackInfo;
    }

    /** How far the download got, in bytes. */
    public int getPosition() {
        return callBackInfo == null ? 0 : (int) callBackInfo.downloadBytes;
    }

    public void setPlayer(IKwaiMediaPlayer player) {
        this.player = player;
    }

    public void setTask(OfflineCacheVodTask offlineTask) {
        this.offlineTask = offlineTask;
    }

    public void setHodorTask(AbstractHodorTask hodorTask) {
        this.hodorTask = hodorTask;
    }

    /** Stops whatever downloads this task and lets go of it. */
    public void release() {
        if (player != null) {
            player.releaseAsync();
            player = null;
        }
        if (offlineTask != null) {
            offlineTask.release();
            offlineTask = null;
        }
        if (hodorTask != null) {
            hodorTask.cancel();
            hodorTask = null;
        }
    }

    @Override
    public int compareTo(PrefetchTask other) {
        return Integer.compare(item.getPriority(), other.item.getPriority());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PrefetchTask && item.getKey().equals(((PrefetchTask) other).item.getKey());
    }

    @Override
    public int hashCode() {
        return item.getKey().hashCode();
    }
}
