/*
 * Receives server config pushes for the "valsalor" key and reapplies them to the manager's applier
 * under the manager's lock, so they don't interleave with applyConfig or getParams.
 */
package valsalor.config;

import com.kwai.video.kscamerakit.params.CameraResponseParams;

import camerakit.log.CameraLogger;
import libs.vendor.analytics.hub.AnalyticsHub;
import libs.vendor.analytics.hub.callback.ConfigListener;

public class CameraConfigListener implements ConfigListener {

    public final CameraConfigManager manager;

    public CameraConfigListener(CameraConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConfigReceived(String s) {
        // The pushed string is only logged, and a null string still passes this check; the
        // parameters are read again from the config provider as a typed object.
        if (!"".equals(s)) {
            synchronized (CameraConfigManager.getLock(manager)) {
                CameraLogger.debug("ValsaLor", "get config from server, config : " + s);
                CameraResponseParams params = (CameraResponseParams) AnalyticsHub.getInstance().getConfigProvider().
                        getObject("valsalor", CameraResponseParams.class);
                CameraConfigManager.getConfigApplier(manager).applyParams(params, true);
            }
        }
    }
}
