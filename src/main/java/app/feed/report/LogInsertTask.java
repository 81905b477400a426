/*
 * Converts one ReportParams into an entity through the reporter, drops it when conversion yields
 * null, otherwise inserts it with the shared dao and reschedules the periodic upload.
 */
package app.feed.report;

import net.galtator.SafeRunnable;

public class LogInsertTask extends SafeRunnable {

    public final PeriodicLogReporter logger;
    public final ReportParams params;

    public LogInsertTask(PeriodicLogReporter logger, ReportParams params) {
        this.logger = logger;
        this.params = params;
    }

    @Override
    public void safeRun() {
        Object entity = logger.toEntity(params);
        if (entity == null) {
            return;
        }
        logger.dao.insert(entity);
        //查库->LOG->服务端
        logger.scheduleUpload();
    }
}
