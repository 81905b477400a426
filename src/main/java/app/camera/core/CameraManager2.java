/*
 * Holds one global CameraHost and hands it to CameraSession2 and AppEnvironment; getInstance runs
 * a one-time initialize that registers the host with AppEnvironment again.
 */
package app.camera.core;

import app.editor.media.AppEnvironment;

public class CameraManager2 {
    public static CameraHost instance;
    public static boolean initialized;

    public static void setInstance(CameraHost cameraHost) {
        instance = cameraHost;
        CameraSession2.setHost(instance);
        AppEnvironment.setProvider(instance);
    }

    public static CameraHost getInstance() {
        initialize();
        return instance;
    }

    public static void initialize() {
        // Only the flag check is locked; the first initialize registers whatever instance holds at
        // that moment, and later calls return at once.
        synchronized (CameraManager2.class) {
            if (initialized) return;
            initialized = true;
        }
        AppEnvironment.setProvider(instance);
    }

    public interface CameraHost extends AppEnvironment.EnvironmentProvider, CameraConfig {
    }
}
