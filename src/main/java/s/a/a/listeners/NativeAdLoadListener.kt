/*
 * Bridges native ad load callbacks to a suspended coroutine: success resumes it with the ad, and
 * an error resumes it with that error as an exception.
 */
package s.a.a.listeners

import app.ads.logger.switchmap.logMessage
import kotlinx.coroutines.CancellableContinuation
import xyz.fenverio.ad.ads.NativeAd
import xyz.fenverio.ad.common.listeners.KwaiAdListener
import xyz.fenverio.ad.common.listeners.exception.AdLoadError
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class NativeAdLoadListener(
    private val continuation: CancellableContinuation<NativeAd>,
    private val nativeAd: NativeAd
) : KwaiAdListener() {

    override fun onLoaded() {
        if (continuation.isActive) {
            continuation.resume(nativeAd)
        } else {
            // A load after the continuation is resumed or cancelled is only logged, while a late
            // error is dropped without a log.
            logMessage("native ad loaded 被重复调用！")
        }
    }

    override fun onError(error: AdLoadError) {
        if (continuation.isActive) {
            continuation.resumeWithException(error)
        }
    }
}
