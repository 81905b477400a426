/*
 * Runs after the home screen is shown and asks the server for the guide configuration at most once
 * per two-day interval, skipping the request entirely when DeviceConfig.isUVideo is set.
 */
package app.guide;

import android.annotation.SuppressLint;
import android.util.Log;

import app.bridge.DeviceConfig;
import app.bridge.MoveImageGuidePrefs;
import app.guide.api.GuideConfigClient;
import app.init.InitModule;
import app.activity.pagestats.ErrorReporter;

import java.util.concurrent.TimeUnit;

public class ImageGuideInitModule extends InitModule {
    public static final long GUIDE_INTERVAL_MS = TimeUnit.DAYS.toMillis(2);

    @Override
    @SuppressLint("CheckResult")
    public void onHomeActivityDisplayedOrAfterCreate5s() {
        super.onHomeActivityDisplayedOrAfterCreate5s();
        if (DeviceConfig.isUVideo) {
            return;
        }
        long refreshTime = MoveImageGuidePrefs.getRefreshTime();
        // The refresh time is only stored in the success callback, so a failed request leaves it
        // unchanged and the fetch is tried again the next time this hook runs.
        if (System.currentTimeMillis() - refreshTime > GUIDE_INTERVAL_MS) {
            GuideConfigClient.getApi().fetchGuideConfig().subscribe(response -> {
                Log.d("MImageGuideInitModule", "response -> " + response.toString());
                MoveImageGuidePrefs.setRefreshTime(System.currentTimeMillis());
            }, ErrorReporter::reportError);
        }
    }
}
