/*
 * Initializes the ad SDK when the application is created, then preloads native ad placements at
 * two later lifecycle hooks. SDK initialization always runs. Every preload is gated on
 * FeatureFlags.isAdOpen(), which is checked at call time. The search placements load when the
 * home-activity hook fires. The home feed placements load on each activity creation.
 */
package com.dalrario.kwik.init.module

import android.app.Activity
import android.app.Application
import app.bridge.DeviceConfig
import app.feature.config.FeatureFlags
import app.core.bridge.context.AppContext
import app.init.InitModule
import ad.options.AdOptions
import xyz.fenverio.ad.KwaiAd
import xyz.fenverio.ad.common.ConfigServiceType
import xyz.fenverio.ad.common.InitializationConfig
import xyz.fenverio.ad.common.options.AdChoicesPlacement
import xyz.fenverio.ad.common.options.MediaAspectRatio

public class AdsInitModule : InitModule() {
    override fun onApplicationCreate(application: Application?) {
        super.onApplicationCreate(application)
        // application is force-unwrapped here, so this hook must receive a non-null Application or
        // it throws.
        KwaiAd.initialize(
            application!!,
            InitializationConfig(
                appName = "YOUR_AD_APP_ID",
                deviceId = DeviceConfig.getDeviceId(),
                isTestMode = false,
                configServiceType = ConfigServiceType.Online
            ),
            false,
        )
    }

    override fun onHomeActivityLoadFinishedOrAfterCreate10s() {
        super.onHomeActivityLoadFinishedOrAfterCreate10s()
        // Because the flag is read here rather than at initialization, the SDK is still
        // initialized when ads are off; only the preloads are skipped.
        if (FeatureFlags.isAdOpen()) {
            KwaiAd.preloadAd(
                AppContext.getAppContext(),
                "vs_search_details_scroll_full_screen_native2",
                param = AdOptions.NativeAdOptions {
                    // The options block configures the native ad before the request is sent; this
                    // full-screen scroll placement uses portrait media.
                    setAutoRepeat(true)
                    setLazyLoad(false)
                    setAspectRatio(MediaAspectRatio.Portrait)
                },
            )
            KwaiAd.preloadAd(
                AppContext.getAppContext(),
                "vs_search_banner_native2",
                param = AdOptions.NativeAdOptions {
                    setChoicesPlacement(AdChoicesPlacement.BottomLeft)
                    setStartMuted(true)
                },
            )
        }
    }

    override fun onActivityCreated(activity: Activity) {
        super.onActivityCreated(activity)
        if (FeatureFlags.isAdOpen()) {
            // This runs on every activity creation, so these two placements are requested again
            // each time an activity is created. The feed placement passes its aspect ratio as a
            // constructor argument instead of through a builder block.
            KwaiAd.preloadAd(
                AppContext.getAppContext(),
                "vs_home_feed_native2",
                param = AdOptions.NativeAdOptions(mediaAspectRatio = MediaAspectRatio.Portrait),
            )
            // Uses the same options as the search full-screen scroll placement above.
            KwaiAd.preloadAd(
                AppContext.getAppContext(),
                "vs_home_details_scroll_full_screen_native2",
                param = AdOptions.NativeAdOptions {
                    setAutoRepeat(true)
                    setLazyLoad(false)
                    setAspectRatio(MediaAspectRatio.Portrait)
                },
            )
        }
    }

    companion object
}
