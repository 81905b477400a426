/*
 * Converts the app's native ad options into Google Mobile Ads objects. The native options builder
 * gets its AdChoices corner and media aspect ratio from the two enum lookups below. It also holds
 * a video options object built from the same source, where the progress flag requests custom
 * controls. Each call creates new builders.
 */
package app.ads.ui.switchmap

import ad.options.AdOptions
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import xyz.fenverio.ad.common.options.AdChoicesPlacement
import xyz.fenverio.ad.common.options.MediaAspectRatio

fun AdOptions.NativeAdOptions.buildAdmobOptions(): NativeAdOptions = NativeAdOptions.Builder().apply {
    setAdChoicesPlacement(adChoicesPlacement.placementCodeAdmob())
    setMediaAspectRatio(mediaAspectRatio.ratioCodeAdmob())
    setVideoOptions(buildVideoOptions())
}.build()

fun AdOptions.NativeAdOptions.buildVideoOptions(): VideoOptions = VideoOptions.Builder().apply {
    setCustomControlsRequested(showProgress)
    setStartMuted(startMuted)
}.build()

/**
 * This when has no else branch, so a new enum value fails to compile until it is mapped here.
 */
fun MediaAspectRatio.ratioCodeAdmob(): Int = when (this) {
    MediaAspectRatio.Unknown -> NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_UNKNOWN
    MediaAspectRatio.Any -> NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY
    MediaAspectRatio.Landscape -> NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE
    MediaAspectRatio.Portrait -> NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT
    MediaAspectRatio.Square -> NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_SQUARE
}

fun AdChoicesPlacement.placementCodeAdmob(): Int = when (this) {
    AdChoicesPlacement.TopLeft -> NativeAdOptions.ADCHOICES_TOP_LEFT
    AdChoicesPlacement.TopRight -> NativeAdOptions.ADCHOICES_TOP_RIGHT
    AdChoicesPlacement.BottomRight -> NativeAdOptions.ADCHOICES_BOTTOM_RIGHT
    AdChoicesPlacement.BottomLeft -> NativeAdOptions.ADCHOICES_BOTTOM_LEFT
}
