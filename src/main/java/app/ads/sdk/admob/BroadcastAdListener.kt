/*
 * Forwards AdMob's AdListener callbacks one to one to a ListenerBroadcaster, turning a load
 * failure code into an AdLoadError through admobLoadError first.
 */
package app.ads.sdk.admob

import ad.listener.ListenerBroadcaster
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import xyz.fenverio.ad.common.internal.Platform
import xyz.fenverio.ad.common.listeners.exception.AdLoadError

internal fun admobLoadError(errorCode: Int): AdLoadError = when (errorCode) {
    // Only the no-fill code maps to NoAd; any other code, such as 0, becomes InternalError for
    // Admob with the message "error code 0".
    AdRequest.ERROR_CODE_NO_FILL -> AdLoadError.NoAd
    else -> AdLoadError.InternalError(Platform.Admob, "error code $errorCode")
}

internal class BroadcastAdListener(private val listeners: ListenerBroadcaster) : AdListener() {
    override fun onAdLoaded() = listeners.onLoaded()
    override fun onAdFailedToLoad(errorCode: Int) = listeners.onError(admobLoadError(errorCode))
    override fun onAdOpened() = listeners.onAdOpened()
    override fun onAdClicked() = listeners.onAdClicked()
    override fun onAdClosed() = listeners.onAdClosed()
    override fun onAdImpression() = listeners.onAdImpression()
}
