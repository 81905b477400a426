/*
 * Fetches the reporter's DAO through provideDao and stores it in the reporter's shared dao field.
 */
package app.feed.report;

import net.galtator.SafeRunnable;

public class LogFlushTask extends SafeRunnable {

    public final PeriodicLogReporter logger;

    public LogFlushTask(PeriodicLogReporter logger) {
        this.logger = logger;
    }

    @Override
    public void safeRun() {
        logger.dao = logger.provideDao();
    }
}
