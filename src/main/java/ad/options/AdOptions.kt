/*
 * Describes how an ad should be loaded, with one options class per ad type under a sealed parent
 * that fixes each class's adType. Native options are usually built through NativeAdOptionsBuilder
 * by way of the invoke operator.
 */
package ad.options

import android.os.Bundle
import xyz.fenverio.ad.common.internal.config.AdType
import xyz.fenverio.ad.common.options.AdChoicesPlacement
import xyz.fenverio.ad.common.options.MediaAspectRatio

sealed class AdOptions {

    /**
     * Stays -1 for the interstitial and rewarded options, which do not override it.
     */
    open val timeout = loadTimeout
    private val extras = Bundle()
    abstract val adType: AdType
    abstract val muted: Boolean

    // options are considered equal when they are for the same ad type
    override fun equals(other: Any?): Boolean {
        // Example: BannerAdOptions(muted = true) equals BannerAdOptions() but not
        // InterstitialAdOptions().
        return other is AdOptions && other.adType == adType
    }

    class NativeAdOptions(
        val adChoicesPlacement: AdChoicesPlacement = AdChoicesPlacement.TopRight,
        val startMuted: Boolean = false,
        val mediaAspectRatio: MediaAspectRatio = MediaAspectRatio.Unknown,
        override val timeout: Long = loadTimeout,
        val autoRepeat: Boolean = false,
        val lazyLoad: Boolean = true,
        val extras: Bundle = Bundle(),
        val showProgress: Boolean = false
    ) : AdOptions() {
        override val adType: AdType
            get() = AdType.NativeAd
        /**
         * muted follows startMuted, so native options have no separate muted flag.
         */
        override val muted: Boolean
            get() = startMuted

        companion object {
            /**
             * Built from an untouched builder, so it holds the builder's default values.
             */
            @JvmField
            val DEFAULT = invoke {  }
            @JvmStatic
            fun getDefault() = DEFAULT
            /**
             * Lets callers write NativeAdOptions { setLazyLoad(false) }, which applies the block
             * to a fresh builder and then builds from it.
             */
            operator fun invoke(builder: NativeAdOptionsBuilder.() -> Unit): NativeAdOptions {
                return NativeAdOptionsBuilder().apply(builder).build()
            }

        }



    }


    class BannerAdOptions(
        override val muted: Boolean = false,
        override val timeout: Long = loadTimeout
    ) : AdOptions() {
        override val adType: AdType
            get() = AdType.BannerAd
    }

    class InterstitialAdOptions(override val muted: Boolean = false) : AdOptions() {
        override val adType: AdType
            get() = AdType.InterstitialAd
    }

    class RewardedAdOptions(
        override val muted: Boolean = false
    ) : AdOptions() {
        override val adType: AdType
            get() = AdType.RewardedAd
    }

    companion object {
        private val loadTimeout = -1L
    }
}
