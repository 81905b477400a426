/*
 * Wraps a mediation native ad delegate in a load lifecycle. load starts loadInternal under
 * jobLoadAd; loadInternal fetches the delegate and reports start, success or error to
 * mInternalAdListenerDispatcher on the main thread. On an AdLoadError it may start a cache fill or
 * retry through reloadInternal. Every asset getter goes through requireMediationNativeAd, so they
 * throw until a delegate exists. destroy either destroys a shown delegate or, once any running
 * load finishes, returns an unshown loaded delegate to AdCacheManager.
 */
package xyz.fenverio.ad.ads

import android.content.Context
import androidx.annotation.Keep
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import ad.VideoController
import s.a.a.c.b.ads.AdInstance
import s.a.a.c.b.ads.NativeAdBase
import app.ads.logger.switchmap.logLazy as logDebug
import app.ads.logger.switchmap.logMessage
import ad.options.AdOptions.NativeAdOptions
import s.a.a.c.view.ImageBinder
import s.a.a.listeners.NativeAdImpressionListener
import s.a.a.listeners.NativeAdLoadListener
import ad.cache.AdCacheManager
import ad.cache.AdConfigManager
import ad.cache.launch
import ad.collections.CompletedDeferred
import app.ad.provider.load.LoadParams
import xyz.fenverio.ad.KwaiAd
import xyz.fenverio.ad.common.listeners.KwaiAdListener
import xyz.fenverio.ad.common.listeners.exception.AdLoadError
import xyz.fenverio.ad.internal.load.AdLoadManager

/**
 * 信息流广告
 */
@Keep
class NativeAd @JvmOverloads constructor(
    adUnitId: String,
    context: Context,
    adOptions: NativeAdOptions = NativeAdOptions.DEFAULT,
    eventExtras: Map<String, Any> = mapOf(),
) : BaseAd<NativeAdOptions>(context.applicationContext, adUnitId, adOptions, eventExtras) {

    /**
     * Set at the end of each loadInternal pass and by createWithDelegate, and cleared by
     * reloadInternal; destroy reads it to decide whether to wait for the load job.
     */
    private var isLoadCompleted: Boolean = false

    private var isLoadError: Boolean = false
    private var isLoading: Boolean = false

    override fun isLoadCompleted() = isLoadCompleted
    override fun isLoadError() = isLoadError
    override fun isLoading() = isLoading

    override val mAdSource: String
        get() = requireMediationNativeAd().getUnitId()

    /**
     * 广告图标
     */
    @get:Keep
    val icon: ImageBinder?
        get() = requireMediationNativeAd().icon

    /**
     * 宽高比
     */
    @get:Keep
    val aspectRatio: Float?
        get() = requireMediationNativeAd().aspectRatio

    /**
     * 广告标题
     */
    @get:Keep
    val headline: String?
        get() = requireMediationNativeAd().headline

    /**
     * 广告描述
     */
    @get:Keep
    val body: String?
        get() = requireMediationNativeAd().body

    /**
     * 广告图片
     */
    @get:Keep
    private val images: List<Any>
        get() = requireMediationNativeAd().images

    /**
     * 广告主
     */
    @get:Keep
    val advertiser: String?
        get() = requireMediationNativeAd().advertiser

    /**
     * AdChoices
     */
    @get:Keep
    private val adChoicesInfo: Any?
        get() = requireMediationNativeAd().adChoicesInfo

    /**
     * 获取视频控制类
     */
    @Keep
    fun getVideoController(): VideoController? {
        return requireMediationNativeAd().videoController
    }

    /**
     * 社交文字
     */
    @get:Keep
    val socialContext: String?
        get() = requireMediationNativeAd().socialContext

    /**
     * CTA 按钮文字
     */
    @get:Keep
    val callToAction: String?
        get() = requireMediationNativeAd().callToAction

    /**
     * Both checks throw IllegalArgumentException, so reading icon, headline or any other asset
     * before a delegate is assigned throws instead of returning null.
     */
    internal fun requireMediationNativeAd(): NativeAdBase {
        if (!isLoadSuccess())
            throw IllegalArgumentException("广告暂未加载成功")

        return adDelegate ?: throw IllegalArgumentException("ad is not loaded! $mAdUnitId")
    }

    @Keep
    override fun destroy() {
        // A shown delegate is destroyed here; only an unshown one is offered back to the cache
        // below.
        if (isAdShown) {
            if (adDelegate == null) {
                logMessage("ad has been shown, but ad delegate is null")
            }
            adDelegate?.destroy()
        } else {
            // 走到这里说明该广告没有展示，可以归还缓存
            logDebug { "NativeAd destroyed, but adDelegate is still available，$this" }

            launch {
                if (!isLoadCompleted) {
                    // Joining the children of jobLoadAd waits for the coroutine started by load,
                    // so an in-flight load can finish before caching is decided; if load was never
                    // called there are no children and this returns at once.
                    jobLoadAd.children.forEach { it.join() }
                }
                if (isLoadSuccess()) {
                    // CompletedDeferred lets cache consumers receive this delegate as an already
                    // finished result.
                    AdCacheManager.addDeferred(
                        this@NativeAd.mAdUnitId,
                        CompletedDeferred(adDelegate!!),
                        this@NativeAd.mAdOptions
                    )
                }
            }
        }
        // Runs right away, usually before the launched block, so listeners stop getting callbacks
        // even while the cache hand-off is pending.
        mInternalAdListenerDispatcher.clear()
    }

    private var isLoadCalled = false

    private val jobLoadAd = Job()

    override fun load(kwaiAdListener: KwaiAdListener?) {
        // Later calls, including the listener they pass, are ignored; createWithDelegate sets this
        // flag too, so use setListener on such ads.
        if (isLoadCalled) return
        isLoadCalled = true

        kwaiAdListener?.let { mInternalAdListenerDispatcher.addListener(it) }

        launch(jobLoadAd) {
            loadInternal()
        }
    }

    override fun isLoadSuccess(): Boolean {
        return adDelegate != null
    }

    /**
     * Order matters: onLoadStart, then the delegate fetch, then the listener hookup, then
     * onLoaded. All callbacks are switched to Dispatchers.Main.
     */
    suspend fun loadInternal() {
        isLoading = true

        withContext(Dispatchers.Main) {
            mInternalAdListenerDispatcher.onLoadStart()
        }
        val startTime = System.currentTimeMillis()

        var loadError: AdLoadError? = null
        try {
            // loadSync (retries off) is the list filler's load, which checked the throttle once
            // for the whole fill
            adDelegate = loadAdDelegate(mAdUnitId, mAdOptions, throttle = needRetry)
            // Wiring the dispatcher here means the delegate's own events reach the same listeners
            // as load events.
            adDelegate?.setAdListener(mInternalAdListenerDispatcher)

            withContext(Dispatchers.Main) {
                mInternalAdListenerDispatcher.onLoaded()
            }

            logDebug { "$mAdUnitId NativeAd : loaded success " }

        } catch (error: AdLoadError) {
            loadError = error
        }

        loadError?.run {
            val cost = System.currentTimeMillis() - startTime

            try {
                withContext(Dispatchers.Main) {
                    mInternalAdListenerDispatcher.onError(this@run)
                }

                logMessage("$mAdUnitId NativeAd : loaded error $message cost $cost")
                this@NativeAd.isLoadError = true

                // A cache-only request with an empty cache starts a background fill for this unit,
                // so a later request can be served from it.
                if (this is AdLoadError.CacheOnlyButNoCache) {
                    AdLoadManager.loadToCache(
                        LoadParams(
                            mAdUnitId, mContext,
                            mEventExtras, mAdOptions, true
                        )
                    )
                }

                // A retry happens only when every stop condition is false. Example: config retries
                // = 2 and a 5 s failure. With retryTimes 0 or 1 it retries; at 2 it stops. A
                // missing config gives 0, so there is no retry. cost covers only the current
                // attempt.
                if (!needRetry || mAdOptions.muted ||
                    this is AdLoadError.RequestTimeout || cost >= 30 * 1000 ||
                    retryTimes >= (AdConfigManager.getConfig(mAdUnitId)?.retries?.toLong()
                        ?: 0)
                ) {
                    return@run
                }

                logMessage("$mAdUnitId NativeAd : is ${retryTimes + 1} times to retry ")
                // This nests another loadInternal pass; that pass sets the final flags, and this
                // pass then sets them again on return.
                reloadInternal()

            } catch (e: Exception) {
                // Exceptions from listeners, the cache fill or the nested retry are printed here
                // so the state flags below still get set.
                e.printStackTrace()
            }
        }

        isLoading = false
        isLoadCompleted = true
    }

    private var adDelegate: NativeAdBase? = null

    /**
     * Unchecked cast: the caller's T must match the NativeAdBase actually held.
     */
    override fun <T : AdInstance> getDelegate(): T? {
        return adDelegate as T
    }

    /**
     * Set outside this class; it selects which path destroy takes.
     */
    internal var isAdShown: Boolean = false

    /**
     * Cleared by loadSync, which disables the retry loop and is also passed as the throttle flag.
     */
    private var needRetry = true

    /**
     * 已重试次数
     */
    private var retryTimes = 0

    /**
     * 重试加载：重试次数加一并重置加载状态
     */
    suspend fun reloadInternal() {
        retryTimes++
        isLoadCompleted = false
        isLoadError = false
        loadInternal()
    }

    override suspend fun loadSync() {
        // needRetry is cleared before load so this single-shot load never retries.
        suspendCancellableCoroutine<NativeAd> { cont ->
            needRetry = false

            load(NativeAdLoadListener(cont, this))

            // Cancelling the waiting caller destroys the ad, which can return an unshown loaded
            // delegate to the cache.
            cont.invokeOnCancellation {
                destroy()
            }
        }

    }

    fun setListener(nativeAdListener: KwaiAdListener?) {
        nativeAdListener?.let { mInternalAdListenerDispatcher.addListener(it) }
    }

    companion object {
        fun createWithDelegate(
            adUnitId: String,
            adOptions: NativeAdOptions,
            eventExtras: Map<String, Any>,
            nativeAdDelegate: NativeAdBase
        ): NativeAd {
            // Uses KwaiAd.application as the context, since no caller context is available here.
            val ad = NativeAd(adUnitId, KwaiAd.application, adOptions, eventExtras)
            ad.run {
                isLoadCalled = true
                adDelegate = nativeAdDelegate
                isLoadCompleted = true

                nativeAdDelegate.setAdListener(mInternalAdListenerDispatcher)

                // 上报默认事件
                adEventCollector.fallbackVersion = AdConfigManager.defaultConfigVersion
            }
            return ad
        }
    }

    init {
        // Registered at construction, so every instance reports impressions; destroy's clear
        // removes it along with all other listeners.
        mInternalAdListenerDispatcher.addListener(NativeAdImpressionListener(this))
    }


}
