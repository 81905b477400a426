/*
 * Connection handed to bindService by CameraConfigApplier.startTestService. It keeps the applier
 * that created it, and neither callback does any work.
 */
package valsalor.config;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class ConfigServiceConnection implements ServiceConnection {

    public final CameraConfigApplier applier;

    public ConfigServiceConnection(CameraConfigApplier applier) {
        this.applier = applier;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {

    }

}
