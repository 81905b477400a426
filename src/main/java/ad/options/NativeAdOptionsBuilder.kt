/*
 * Collects native ad settings through chained setters, each returning the same builder. build
 * turns them into a NativeAdOptions, together with the muted flag, timeout and extras kept by the
 * base builder.
 */
package ad.options

import xyz.fenverio.ad.common.options.AdChoicesPlacement
import xyz.fenverio.ad.common.options.MediaAspectRatio

class NativeAdOptionsBuilder : AdOptionsBuilder<AdOptions.NativeAdOptions, NativeAdOptionsBuilder>() {
    private var choicesPlacement: AdChoicesPlacement = AdChoicesPlacement.TopRight
    private var aspectRatio: MediaAspectRatio = MediaAspectRatio.Unknown
    private var autoRepeat = false
    private var lazyLoad = true
    private var startMuted = false

    fun setChoicesPlacement(adChoicesPlacement: AdChoicesPlacement): NativeAdOptionsBuilder {
        this.choicesPlacement = adChoicesPlacement
        return this
    }

    fun setAspectRatio(mediaAspectRatio: MediaAspectRatio): NativeAdOptionsBuilder {
        this.aspectRatio = mediaAspectRatio
        return this
    }

    fun setAutoRepeat(autoRepeat: Boolean): NativeAdOptionsBuilder {
        this.autoRepeat = autoRepeat
        return this
    }

    fun setStartMuted(startMuted: Boolean): NativeAdOptionsBuilder {
        this.startMuted = startMuted
        return this
    }

    fun setLazyLoad(lazyLoad: Boolean): NativeAdOptionsBuilder {
        this.lazyLoad = lazyLoad
        return this
    }

    /**
     * Arguments are passed by position, so their order must follow the NativeAdOptions
     * constructor; the value from setMuted becomes the options' startMuted and therefore its
     * muted.
     */
    fun build(): AdOptions.NativeAdOptions {
        return AdOptions.NativeAdOptions(
            choicesPlacement,
            isMuted(),
            aspectRatio,
            getTimeout(),
            autoRepeat,
            lazyLoad,
            getExtras(),
            startMuted
        )
    }
}
