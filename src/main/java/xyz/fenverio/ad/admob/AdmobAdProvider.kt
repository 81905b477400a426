/*
 * Initializes the Google Mobile Ads SDK and turns its load callbacks into suspending calls that
 * return banner, interstitial, native and rewarded ads. initialize starts the SDK, and the SDK's
 * completion callback completes a shared CompletableDeferred and reports the elapsed time. Each
 * provide method first calls makeSureInitComplete, which suspends on that deferred unless some
 * adapter already reports READY. Interstitial, native and rewarded loads then run inside
 * suspendCancellableCoroutine, and the listener objects that receive the continuation are what
 * resume it. If initialize is never called and no adapter is READY, the provide methods stay
 * suspended.
 */
package xyz.fenverio.ad.admob

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.provider.Settings
import androidx.annotation.Keep
import app.ads.sdk.admob.BroadcastAdListener
import app.ads.sdk.admob.ErrorReportRunnable
import app.ads.sdk.admob.PreviewRetryCanceller
import app.ads.sdk.admob.RetryRunnable
import app.ads.sdk.admob.RetryStartRunnable
import app.banner.BannerLoader
import s.a.a.a.mediation.withMediationOptions
import s.a.a.a.mediation.debugInjectAdapterParameter
import s.a.a.a.mediation.loadAd
import app.ads.ui.switchmap.buildAdmobOptions
import s.a.a.c.b.ads.BaseAd2
import s.a.a.c.b.ads.NativeAdBase
import s.a.a.c.b.ads.RewardedAd as RewardableAd
import s.a.a.c.b.ads.ShowableAd
import app.ads.logger.switchmap.logLazy
import app.ads.logger.switchmap.md5
import ad.listener.ListenerBroadcaster
import ad.options.AdOptions
import com.facebook.ads.AdSettings
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.rewarded.RewardedAd
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.Locale
import xyz.fenverio.ad.common.AdProvider
import xyz.fenverio.ad.common.InitializationConfig
import xyz.fenverio.ad.common.internal.Platform
import xyz.fenverio.ad.common.internal.config.AdPlatformConfig
import xyz.fenverio.ad.common.internal.utils.LoggerLevel

@Keep
class AdmobAdProvider : AdProvider {

    override val platform: Platform
        get() = Platform.Admob

    /**
     * Completed only by the first initialization callback and never reset, so later awaits return
     * at once.
     */
    @JvmField
    val initializeCompleted = CompletableDeferred<Unit>()

    @SuppressLint("HardwareIds")
    override fun initialize(
        context: Context,
        config: InitializationConfig,
        onInitializeComplete: (Long, String) -> Unit
    ) {
        val initializationStartTimestamp = SystemClock.elapsedRealtime()
        // A zero value means no completion has been handled yet; it is captured by the listener
        // and set there.
        var initializationCompleteTimeStamp = 0L
        MobileAds.initialize(context, object : OnInitializationCompleteListener {

            override fun onInitializationComplete(initializationStatus: InitializationStatus) {
                // Only the first callback reports, because the timestamp is no longer zero after
                // it. With start at 1000 ms and completion at 1350 ms, the callback receives 350
                // and the SDK version string.
                if (initializationCompleteTimeStamp == 0L) {
                    logLazy {
                        "MobileAds.initialize completed!"
                    }
                    MobileAds.getInitializationStatus().adapterStatusMap.forEach { (type, value) ->
                        logLazy {
                            "initialize result :${value.initializationState} for ${value.description} with type:${type.toString()}"
                        }
                    }

                    // The deferred is completed before the timestamp and callback run, so
                    // suspended loaders can resume even if the callback throws.
                    initializeCompleted.complete(Unit)

                    initializationCompleteTimeStamp = SystemClock.elapsedRealtime()
                    val spend = initializationCompleteTimeStamp - initializationStartTimestamp
                    onInitializeComplete(
                        spend,
                        MobileAds.getVersionString()
                    )
                }
            }
        })

        // The Facebook audience SDK test mode follows the same flag as the Admob test device setup
        // below.
        AdSettings.setTestMode(config.isTestMode)
        if (config.isTestMode) {

            fun getHexDeviceId(): String {

                val androidId =
                    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

                // Hashes ANDROID_ID with md5 and uppercases it. If md5 returns null, this throws,
                // and initialize fails after MobileAds.initialize has already been started.
                return androidId.md5()?.uppercase(Locale.getDefault())
                    ?: throw  IllegalArgumentException("there is no deviceId and can't start test mode！")
            }

            val deviceId = getHexDeviceId()
            logLazy(LoggerLevel.INFO) {
                "AdmobAdProvider : test device id generated $deviceId"
            }

            // Replaces the request configuration so that only this one hashed id is a test device.
            MobileAds.setRequestConfiguration(
                RequestConfiguration.Builder()
                    .setTestDeviceIds(listOf(deviceId)).build()
            )
        }
    }

    /**
     * Skips the wait if any single adapter is READY, even when others are still initializing.
     */
    override suspend fun makeSureInitComplete() {
        val initializationStatue = MobileAds.getInitializationStatus()
        //if not ready do the block
        if (initializationStatue.adapterStatusMap.values.any { it.initializationState == AdapterStatus.State.READY }) {
            logLazy {
                "initialize makeSureInitComplete is not await!"
            }
        } else {
            logLazy {
                "initialize makeSureInitComplete is await!"
            }
            initializeCompleted.await()
        }
    }

    override suspend fun provideBannerAd(context: Context, config: AdPlatformConfig): BaseAd2 {
        makeSureInitComplete()
        // loadBanner is an extension declared in BannerLoader, so it is called inside the with
        // scope.
        return with(BannerLoader) { context.loadBanner(config) }
    }

    override suspend fun provideInterstitialAd(
        context: Context,
        config: AdPlatformConfig
    ): ShowableAd {
        makeSureInitComplete()
        // The coroutine resumes only when PreviewRetryCanceller, which holds the loader,
        // broadcaster and continuation, resumes cont.
        return suspendCancellableCoroutine { cont ->
            val safeListeners = ListenerBroadcaster()
            val loader = InterstitialAd(context)
            safeListeners.addListener(
                PreviewRetryCanceller(
                    loader,
                    safeListeners,
                    cont,
                    context,
                    config
                )
            )

            loader.adUnitId = config.adUnitRequestId
            // Forwards every SDK ad callback to all listeners in the broadcaster, including the
            // canceller added above.
            loader.adListener = BroadcastAdListener(safeListeners)
            loader.loadAd(AdRequest.Builder().build())
        }
    }

    override suspend fun provideNativeAd(
        context: Context,
        config: AdPlatformConfig,
        options: AdOptions.NativeAdOptions
    ): NativeAdBase {
        makeSureInitComplete()
        return suspendCancellableCoroutine { cont ->
            val safeListeners = ListenerBroadcaster()
            // RetryStartRunnable receives the unified native ad and can resume cont.
            // ErrorReportRunnable receives load failures through the ad listener, and both share
            // the same broadcaster.
            val loader = AdLoader.Builder(context, config.adUnitRequestId)
                .forUnifiedNativeAd(RetryStartRunnable(safeListeners, cont, context, config, options))
                .apply {
                    options.let {
                        withNativeAdOptions(it.buildAdmobOptions())
                    }
                }.withAdListener(ErrorReportRunnable(cont, safeListeners, safeListeners)).build()

            // The loadAd extension builds the request inside this lambda, adding a debug adapter
            // parameter and mediation options.
            loader.loadAd {
                debugInjectAdapterParameter(config)
                withMediationOptions(options)
            }
        }
    }

    override suspend fun provideRewardedAd(context: Context, config: AdPlatformConfig): RewardableAd {
        makeSureInitComplete()
        return suspendCancellableCoroutine {
            val creator = RewardedAd(context, config.adUnitRequestId)
            // RetryRunnable gets the RewardedAd, the continuation and the config, and it is the
            // only code here that resumes the continuation.
            creator.loadAd(
                AdRequest.Builder()
                    .build(), RetryRunnable(creator, it, context, config)
            )

            // Cancelling only detaches the caller; the pending RewardedAd load is left to finish.
            it.invokeOnCancellation {
                // nothing to release on cancellation
            }
        }
    }
}
