/*
 * Loads and shows one interstitial ad. load() starts a single coroutine on the main dispatcher
 * under a private Job; the coroutine gets an AdInstance from loadAdDelegate, keeps it as a
 * ShowableAd and hands it the shared listener dispatcher. Flags set along the way answer the
 * isLoading, isLoadError and isLoadCompleted queries, and isLoadSuccess is true only while a
 * delegate is held. show() does nothing until then. destroy() cancels the Job, then clears the
 * listeners.
 */
package xyz.fenverio.ad.ads

import android.content.Context
import androidx.annotation.Keep
import ad.cache.AdCoroutineContextProvider
import ad.options.AdOptions
import app.ad.provider.load.LoadParams
import app.ads.logger.switchmap.logLazy
import app.ads.logger.switchmap.logMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import s.a.a.c.b.ads.AdInstance
import s.a.a.c.b.ads.ShowableAd
import xyz.fenverio.ad.common.listeners.KwaiAdListener
import xyz.fenverio.ad.common.listeners.exception.AdLoadError
import xyz.fenverio.ad.internal.load.AdLoadManager

@Keep
class InterstitialAd @JvmOverloads constructor(context: Context,
                                               adUnitId: String,
                                               adOptions: AdOptions.InterstitialAdOptions = AdOptions.InterstitialAdOptions(),
                                               eventExtras: Map<String, Any> = emptyMap()
) : BaseAd<AdOptions.InterstitialAdOptions>(context.applicationContext, adUnitId, adOptions, eventExtras) {
    private val job = Job()
    /**
     * Set on the first load call and never reset, so each instance loads at most once.
     */
    private var isLoadCalled = false
    private var isLoadCompleted = false
    private var isLoadError = false
    private var isLoading = false
    private var delegateBaseInterstitialAd: ShowableAd? = null


    override fun isLoadCompleted(): Boolean {
        return isLoadCompleted
    }

    override fun isLoadError(): Boolean {
        return isLoadError
    }

    override fun isLoading(): Boolean {
        return isLoading
    }

    override val mAdSource: String?
        get() = delegateBaseInterstitialAd?.getUnitId()

    @Keep
    override fun isLoadSuccess(): Boolean {
        return delegateBaseInterstitialAd != null
    }

    @Keep
    fun show() {
        if (isLoadSuccess()) {
            delegateBaseInterstitialAd?.show()
        }
    }


    @Keep
    override fun load(listener: KwaiAdListener?) {
        // A repeated call returns here before its listener is added, so that listener is never
        // registered.
        if (isLoadCalled) {
            return
        }
        isLoadCalled = true
        if (listener != null) {
            mInternalAdListenerDispatcher.addListener(listener)
        }
        // Using job as the parent lets destroy() cancel a load that is still running.
        AdCoroutineContextProvider.launch(Dispatchers.Main + job) {
            loadAdInternal()
        }
    }

    private suspend fun loadAdInternal() {
        isLoading = true
        withContext(Dispatchers.Main) {
            mInternalAdListenerDispatcher.onLoadStart()
        }
        try {
            val base: AdInstance = loadAdDelegate(mAdUnitId, mAdOptions)
            delegateBaseInterstitialAd = base as ShowableAd
            delegateBaseInterstitialAd?.setAdListener(mInternalAdListenerDispatcher)
            withContext(Dispatchers.Main) {
                mInternalAdListenerDispatcher.onLoaded()
            }
            logLazy { "$mAdUnitId InterstitialAd : loaded success " }
        } catch (adLoadError: AdLoadError) {
            try {

                withContext(Dispatchers.Main) {
                    mInternalAdListenerDispatcher.onError(adLoadError)
                }

                logMessage("$mAdUnitId InterstitialAd : loaded error " + adLoadError.message + " ")
                // Asks AdLoadManager to load into the cache with this ad's unit, context, extras
                // and options, plus a trailing true flag.
                if (adLoadError is AdLoadError.CacheOnlyButNoCache) {
                    AdLoadManager.loadToCache(LoadParams(mAdUnitId, mContext, mEventExtras, mAdOptions, true))
                }
                // Set only after the error callback and logging finish; if either throws, the
                // exception is printed and the flag stays false.
                isLoadError = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Runs after success and after an AdLoadError alike. If the coroutine is cancelled or
        // fails with another exception, these lines are skipped and isLoading stays true.
        isLoadCompleted = true
        isLoading = false
    }


    override fun <T : AdInstance> getDelegate(): T {
        return delegateBaseInterstitialAd as T
    }

    override fun destroy() {
        // The work is launched asynchronously, so destroy() returns before the listeners are
        // cleared.
        AdCoroutineContextProvider.launch {
            // stop any pending load before the listeners are cleared
            try {
                job.cancelAndJoin()
            } catch (e: Exception) {
            }
            mInternalAdListenerDispatcher.clear()
        }

    }
    /**
     * Adds to the same dispatcher that load() fills and that the loaded ad reports to.
     */
    fun setAdListener(adListener: KwaiAdListener) {
        mInternalAdListenerDispatcher.addListener(adListener)
    }
}
