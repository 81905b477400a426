/*
 * Loads one rewarded ad into a delegate in a coroutine tied to `job`, then shows it through that
 * delegate. State flags record the load's progress, and every outcome goes out through the shared
 * `mInternalAdListenerDispatcher`. A metadata-changed listener set before loading finishes is held
 * and attached once the delegate exists. `destroy` cancels the load coroutine and clears all
 * listeners.
 */
package xyz.fenverio.ad.ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.annotation.Keep
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import s.a.a.c.b.ads.AdInstance
import s.a.a.c.b.ads.RewardedAd as RewardedAdInstance
import app.ads.logger.switchmap.logLazy
import app.ads.logger.switchmap.logMessage
import ad.options.AdOptions
import s.a.a.listeners.RewardedAdListenerAdapter
import ad.cache.AdCoroutineContextProvider
import app.ad.provider.load.LoadParams
import xyz.fenverio.ad.common.listeners.KwaiAdListener
import xyz.fenverio.ad.common.listeners.KwaiRewardedAdListener
import xyz.fenverio.ad.common.listeners.exception.AdLoadError
import xyz.fenverio.ad.common.listeners.exception.RewardedAdError
import xyz.fenverio.ad.internal.load.AdLoadManager

@Keep
class RewardedAd @JvmOverloads constructor(
    context: Context,
    adUnitId: String,
    adOptions: AdOptions.RewardedAdOptions = AdOptions.RewardedAdOptions(),
    eventExtras: Map<String, Any> = emptyMap()
) :
    BaseAd<AdOptions.RewardedAdOptions>(context.applicationContext, adUnitId, adOptions, eventExtras) {

    /**
     * Assigned only by a successful `loadInternal`; reading it earlier throws
     * `UninitializedPropertyAccessException`, so `mAdSource` and `getDelegate` are valid only
     * after a successful load.
     */
    private lateinit var delegateBase: RewardedAdInstance

    private var isLoading = false
    /**
     * Set on the first `load` call so later calls return at once, without adding their listener.
     */
    private var isLoadCalled = false
    private var isLoadCompleted = false
    private var isLoadError = false
    private var pendingAdMetadataChangedListener: OnAdMetadataChangedListener? = null

    /**
     * Success means the delegate was assigned; the flags below cannot reach this state.
     */
    override fun isLoadSuccess(): Boolean = this::delegateBase.isInitialized

    override fun isLoadCompleted(): Boolean = isLoadCompleted

    override fun isLoadError(): Boolean = isLoadError

    override fun isLoading(): Boolean = isLoading

    override val mAdSource: String get() = delegateBase.getUnitId()

    override fun <T : AdInstance> getDelegate(): T = delegateBase as T

    /**
     * Parent of the load coroutine, so `destroy` can cancel a load that is still running.
     */
    private val job = Job()

    /**
     * Clearing happens only after the cancelled load has fully stopped, so that load cannot notify
     * listeners after they are cleared.
     */
    override fun destroy() {
        AdCoroutineContextProvider.launch {
            job.cancelAndJoin()
            mInternalAdListenerDispatcher.clear()
        }
    }

    @Keep
    override fun load(adListener: KwaiAdListener?) {
        if (isLoadCalled) {
            return
        }
        isLoadCalled = true

        if (adListener != null) {
            mInternalAdListenerDispatcher.addListener(adListener)
        }

        // Running in `job` ties this load to `destroy`.
        AdCoroutineContextProvider.launch(Dispatchers.Main + job) {
            loadInternal()
        }
    }

    suspend fun loadInternal() {
        this.isLoading = true
        withContext(Dispatchers.Main) {
            mInternalAdListenerDispatcher.onLoadStart()
        }
        try {
            this.delegateBase = loadAdDelegate(mAdUnitId, mAdOptions)
            // Only a non-null pending listener is attached here; a null set before the load simply
            // leaves no callback.
            pendingAdMetadataChangedListener?.let { adMetadataChangedListener ->
                delegateBase.setDismissCallback(adMetadataChangedListener::onChanged)
            }
            withContext(Dispatchers.Main) {
                mInternalAdListenerDispatcher.onLoaded()
            }

            logLazy {
                "$mAdUnitId RewardedAd : loaded success "
            }
        } catch (e: AdLoadError) {
            // Any exception from notifying listeners or requesting the cache load is printed and
            // dropped, and `isLoadError` is then left false.
            try {
                withContext(Dispatchers.Main) {
                    mInternalAdListenerDispatcher.onError(e)
                }
                logMessage("$mAdUnitId RewardedAd : loaded error ${e.message} ")

                // 如果是Cache，并且缓存没有，那么自动加载
                if (e is AdLoadError.CacheOnlyButNoCache) {
                    // The preload request reuses this ad's unit id, context, extras and options.
                    AdLoadManager.loadToCache(
                        LoadParams(
                            mAdUnitId,
                            mContext,
                            mEventExtras,
                            mAdOptions,
                            isPreload = true
                        )
                    )
                }
                this.isLoadError = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Reached after success or after a handled `AdLoadError`, so `isLoadCompleted` is true in
        // both cases.
        this.isLoading = false
        this.isLoadCompleted = true
    }

    /**
     * Listeners accumulate in the dispatcher; none are removed except by `destroy`.
     */
    fun setAdListener(adListener: KwaiAdListener) {
        mInternalAdListenerDispatcher.addListener(adListener)
    }

    @Keep
    fun setOnAdMetadataChangedListener(listener: OnAdMetadataChangedListener?) {
        // Before a load succeeds, the listener is only stored, and a later call replaces it.
        if (this.isLoadSuccess()) {
            if (listener == null) {
                delegateBase.setDismissCallback(null)
            } else {
                delegateBase.setDismissCallback(listener::onChanged)
            }
        } else {
            this.pendingAdMetadataChangedListener = listener
        }
    }

    /**
     * Returns the loaded ad's metadata, or an empty bundle while no ad has been loaded.
     */
    @Keep
    fun getAdMetadata(): Bundle = if (!this.isLoadSuccess()) Bundle.EMPTY else delegateBase.getExtras()

    /**
     * 在使用前，先获取isLoadSuccess。如果是false的话，建议直接忽略。
     */
    @Keep
    @JvmOverloads
    fun show(activity: Activity, listener: KwaiRewardedAdListener? = null) {

        // The listener is added before the readiness check, so it also receives the `NotReady`
        // failure. Repeated calls add further adapters.
        if (listener != null) {
            mInternalAdListenerDispatcher.addListener(RewardedAdListenerAdapter(listener))
        }

        if (!this.isLoadSuccess()) {
            mInternalAdListenerDispatcher.onRewardedAdFailedToShow(RewardedAdError.NotReady)
            return
        }

        delegateBase.showRewardedAd(activity, mInternalAdListenerDispatcher)
    }


    /**
     * The delegate receives this listener's `onChanged` through `setDismissCallback`.
     */
    fun interface OnAdMetadataChangedListener {
        fun onChanged()
    }
}
