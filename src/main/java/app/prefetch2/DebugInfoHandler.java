/*
 * Builds a plain-text status dump of the prefetcher on this Handler's looper thread and passes it
 * to the prefetcher's debug listener. Only messages whose what is 100 are handled, and only while
 * a debug listener is set. Config values, counters and one line per task are gathered while the
 * prefetcher lock is held. The task list is walked inside the separate sync monitor. The listener
 * receives the finished string only after the lock has been released.
 */
package app.prefetch2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import tv.danmaku.ijk.media.player.kwai_player.KwaiMediaPlayer;

public class DebugInfoHandler extends Handler {
    public final KsPrefetcher prefetcher;

    public DebugInfoHandler(KsPrefetcher pp, Looper looper) {
        super(looper);
        this.prefetcher = pp;
    }

    @Override
    public void handleMessage(Message msg){
        if (msg.what == 100 && prefetcher.getDebugListener() != null){
            StringBuffer sb = new StringBuffer();
            // The lock covers only the reads. The listener call at the end runs outside it, so a
            // slow listener does not hold up other users of the lock.
            prefetcher.getLock().lock();
            try{
                if (prefetcher.getConfig() != null){
                    sb.append("isAvaliable:").append(prefetcher.getAvailable()).append("\n");
                    sb.append("prefetchMode:").append(prefetcher.getConfig().prefetchMode).append("\n");
                    sb.append("taskLimit:").append(prefetcher.getConfig().taskLimit).append("\n");
                    sb.append("queueLimit:").append(prefetcher.getConfig().queueLimit).append("\n");
                    sb.append("concurrentLimit:").append(prefetcher.getConfig().concurrentLimit).append("\n");
                    sb.append("preloadMs:").append(prefetcher.getConfig().preloadMs).append("\n");
                    sb.append("conCurrentCount:").append(prefetcher.getConcurrentCount().get()).append("\n");
                    sb.append("playerAliveCnt:").append(KwaiMediaPlayer.getPlayerAliveCnt()).append("\n");
                    // The sync monitor is taken while the lock is already held, so the task
                    // iteration nests both guards in this order.
                    synchronized (prefetcher.getSyncLock()){
                        for (PrefetchTask task : prefetcher.getTasks()){
                            sb.append(task.getItem().getKey());
                            sb.append(":").append(getStateName(task.getStatus())).append(",priority:");
                            sb.append(task.getItem().getPriority()).append("\n");
                        }
                    }
                }else{
                    // With no config, the dump is just this marker, with no trailing newline and
                    // no task lines.
                    sb.append("UnAvaiable");
                }

            }finally {
                prefetcher.getLock().unlock();
            }
            prefetcher.getDebugListener().onDebugInfo(sb.toString());
        }
    }

    /**
     * Maps status codes 1 through 4 to readable names. Any other value, for example 0 or 5, yields
     * "Unknow", so unexpected codes still print.
     */
    public String getStateName(int state){
        switch (state){
            case 1:
                return "Idle";
            case 2:
                return "Preloading";
            case 3:
                return "Success";
            case 4:
                return "Fail";

        }
        return "Unknow";
    }
}
