/*
 * Builds the options object for an ad type. Each supported type gets its matching AdOptions
 * subclass, and the result is cast to the caller's T. Only native ads use the AdChoices placement
 * and the aspect ratio; the other types keep just startMuted.
 */
package app.ads.type.switchmap

import ad.options.AdOptions
import xyz.fenverio.ad.common.internal.config.AdType
import xyz.fenverio.ad.common.options.AdChoicesPlacement
import xyz.fenverio.ad.common.options.MediaAspectRatio

/**
 * 设置创建  options
 */
fun <T : AdOptions> AdOptions.Companion.newOptionByType(
    type: AdType,
    nativeAdAdChoicesPlacement: AdChoicesPlacement = AdChoicesPlacement.TopRight,
    startMuted: Boolean = false,
    mediaAspectRatio: MediaAspectRatio = MediaAspectRatio.Unknown
): T = when (type) {
    // The cast to T is unchecked, so T must be this branch's class or the caller fails when it
    // uses the result; any type not listed throws IllegalStateException.
    AdType.InterstitialAd -> AdOptions.InterstitialAdOptions(startMuted)
    AdType.RewardedAd -> AdOptions.RewardedAdOptions(startMuted)
    AdType.BannerAd -> AdOptions.BannerAdOptions(startMuted)
    AdType.NativeAd -> AdOptions.NativeAdOptions(nativeAdAdChoicesPlacement, startMuted, mediaAspectRatio)
    else -> throw IllegalStateException("unsupported  type : $type")
} as T
