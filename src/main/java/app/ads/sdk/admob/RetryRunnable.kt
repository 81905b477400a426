/*
 * Completes a rewarded-ad load coroutine. On load it resumes with an app.rewarded.RewardedAd
 * wrapping the same RewardedAd and config; on failure, with the AdLoadError that admobLoadError
 * maps from the code.
 */
package app.ads.sdk.admob

import android.content.Context
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import kotlinx.coroutines.CancellableContinuation
import s.a.a.a.coroutine.resumeSafely
import xyz.fenverio.ad.common.internal.config.AdPlatformConfig
import s.a.a.c.b.ads.RewardedAd as RewardableAd

internal class RetryRunnable(
    private val creator: RewardedAd,
    private val cont: CancellableContinuation<RewardableAd>,
    private val context: Context,
    private val config: AdPlatformConfig
) : RewardedAdLoadCallback() {
    override fun onRewardedAdLoaded() {
        cont.resumeSafely(Result.success(app.rewarded.RewardedAd(creator, config)))
    }

    override fun onRewardedAdFailedToLoad(errorCode: Int) {
        cont.resumeSafely(Result.failure(admobLoadError(errorCode)))
    }
}
