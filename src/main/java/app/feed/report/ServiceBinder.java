/*
 * Tracks the binding to the log service. On connect, the binder is turned into an ILogService
 * through its AIDL stub and stored in LogManager. On disconnect, the stored service is set back to
 * null.
 */
package app.feed.report;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.log.service.ILogService;

public class ServiceBinder implements ServiceConnection {
    public final LogManager manager;

    public ServiceBinder(LogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        LogManager.setLogService(this.manager, ILogService.Stub.asInterface(iBinder));
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        LogManager.setLogService(this.manager, (ILogService) null);
    }
}
