/*
 * Runnable that gives the service its database-backed storage and its LogSender, named and
 * filtered using the DatabaseHelper. The flush and upload tasks read both through LogService
 * getters, so they depend on this task having run first.
 */
package app.log.service;

import app.feed.report.DatabaseHelper;
import app.feed.report.LogSender;
import app.log.storage.DatabaseLogStorage;
import com.dalrario.kwik.log.service.LogService;

public class LogInitTask implements Runnable {

    public final LogService service;
    public final DatabaseHelper database;

    public LogInitTask(LogService logService, DatabaseHelper databaseHelper) {
        service = logService;
        database = databaseHelper;
    }

    @Override
    public void run() {
        // the sender is built on top of the storage set just before
        LogService.setStorage(service, new DatabaseLogStorage(service.getApplicationContext(), database.getDatabaseName()));
        LogService.setSender(service, new LogSender(service.getApplicationContext(), LogService.getStorage(service), database.createLogFilter(), database));
    }
}
