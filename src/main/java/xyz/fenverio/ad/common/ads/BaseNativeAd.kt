/*
 * Describes the assets a loaded native ad exposes for rendering: text fields, an optional icon
 * binder, images, ad choices info, an optional video controller and aspect ratio.
 */
package xyz.fenverio.ad.common.ads

import androidx.annotation.Keep
import ad.VideoController
import s.a.a.c.view.ImageBinder

@Keep
interface BaseNativeAd {

    val headline: String

    val body: String

    val callToAction: String

    val advertiser: String

    val socialContext: String

    val icon: ImageBinder?

    val images: List<Any>

    val adChoicesInfo: Any?

    val videoController: VideoController?

    val aspectRatio: Float?
}
