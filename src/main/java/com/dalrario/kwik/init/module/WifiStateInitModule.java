/*
 * Starts a Wi-Fi state monitor, passing null, each time the home activity is created, reusing the
 * same monitor instance each time.
 */
package com.dalrario.kwik.init.module;

import app.init.InitModule;
import app.shared.core.monitor.WifiStateMonitor;

public class WifiStateInitModule extends InitModule {
    public WifiStateMonitor wifiStateMonitor = new WifiStateMonitor();

    @Override
    public void onHomeActivityCreate() {
        super.onHomeActivityCreate();
        this.wifiStateMonitor.start(null);
    }
}
