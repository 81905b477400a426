/*
 * Rejection handler that hands tasks a pool refuses to a backup executor instead of throwing, then
 * writes a verbose log line.
 */
package concurrent.pool;

import com.kwai.chat.components.mylogger.MyLog;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class BackupRejectionHandler implements RejectedExecutionHandler {
    public final ThreadPoolExecutor backupExecutor;

    public BackupRejectionHandler(ThreadPoolExecutor backupExecutor) {
        this.backupExecutor = backupExecutor;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        // If the backup also refuses and throws, the log line is skipped.
        backupExecutor.execute(r);
        MyLog.v("Thread pool executor: reject work, put into backup pool");
    }
}
