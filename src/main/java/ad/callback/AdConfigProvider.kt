/*
 * Declares a type that exposes an ad unit ID and accepts an AdConfig.
 */
package ad.callback

import xyz.fenverio.ad.common.internal.config.AdConfig

interface AdConfigProvider {

  val adUnitId: String

  fun configure(config: AdConfig)
}
