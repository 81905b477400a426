/*
 * Declares what every ad platform has to support: initialize with an InitializationConfig and a
 * callback that takes a Long and a String, suspend in makeSureInitComplete until setup ends, then
 * supply banner, interstitial, rewarded or native ads. Each ad is built from one AdPlatformConfig
 * entry, and native ads also take AdOptions.NativeAdOptions.
 */
package xyz.fenverio.ad.common

import android.content.Context
import androidx.annotation.Keep
import ad.options.AdOptions
import s.a.a.c.b.ads.BaseAd2
import s.a.a.c.b.ads.NativeAdBase
import s.a.a.c.b.ads.RewardedAd
import s.a.a.c.b.ads.ShowableAd
import xyz.fenverio.ad.common.internal.Platform
import xyz.fenverio.ad.common.internal.config.AdPlatformConfig

@Keep
interface AdProvider {

    val platform: Platform

    fun initialize(context: Context, config: InitializationConfig, callback: (Long, String) -> Unit)

    suspend fun makeSureInitComplete()

    suspend fun provideBannerAd(context: Context, config: AdPlatformConfig): BaseAd2

    suspend fun provideInterstitialAd(context: Context, config: AdPlatformConfig): ShowableAd

    suspend fun provideRewardedAd(context: Context, config: AdPlatformConfig): RewardedAd


    suspend fun provideNativeAd(context: Context, config: AdPlatformConfig, options: AdOptions.NativeAdOptions): NativeAdBase
}
