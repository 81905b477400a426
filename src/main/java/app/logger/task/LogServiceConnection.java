/*
 * Gives LogManager a Messenger that wraps the connected service's binder and clears it on
 * disconnect, so later entries are parked as pending until it reconnects.
 */
package app.logger.task;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

public final class LogServiceConnection implements ServiceConnection {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        LogManager.setMessenger(new Messenger(service));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        LogManager.setMessenger((Messenger) null);
    }
}
