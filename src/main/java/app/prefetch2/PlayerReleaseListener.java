/*
 * Reports a player release back to the callback of the task that owns the player. When the player
 * result arrives, it reads the callback from the task's reference. If both that callback and the
 * task's callback info exist, it passes along the url, index, current URI, a stop-reason code, the
 * transfer and desp timings, and a stat built from the info. A release log line is written in
 * every case, even when no callback is notified.
 */
package app.prefetch2;

import com.kwai.player.qos.KwaiPlayerResultQos;

import sdk.player.PlayerResultListener;

/**
 * 播放器释放通知监听器
 *
 * */
public class PlayerReleaseListener implements PlayerResultListener {

    public final PrefetchTask  task;
    public final String url;
    public final int index;

    public PlayerReleaseListener(PrefetchTask pTast, String pUrl, int pIdx){
      this.task = pTast;
      this.url = pUrl;
      this.index = pIdx;
    }

    @Override
    public void onPlayerResult(final KwaiPlayerResultQos result) {
        // The reference can yield null, and the callback info can also be null. In either case
        // only the log line below runs.
        final PrefetchCallback callback = PrefetchTask.getCallbackRef(this.task).get();
        if ((callback != null) && (PrefetchTask.getCallBackInfo(this.task) != null)) {
            // The stat is built with state 0, so its state field stays 0 whatever the task
            // reached.
            callback.onPlayerRelease(this.url,
                    this.index,
                    PrefetchTask.getCallBackInfo(this.task).currentUri,
                    ObjectHolder.toStopReasonCode(PrefetchTask.getCallBackInfo(this.task).stopReason),
                    PrefetchTask.getTransTimeMs(this.task),
                    PrefetchTask.getDespTimeMs(this.task),
                    PreloadStat.fromCallBackInfo(PrefetchTask.getCallBackInfo(this.task), 0));
        }
        PrefetchLog.info("KSPrefetcher", String.format("%s,player has been release", new Object[] { this.url }));
    }
}
