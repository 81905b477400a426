/*
 * Carries the inputs needed to load an ad for a unit.
 */
package app.ad.provider.load

import android.content.Context
import ad.options.AdOptions

data class LoadParams(
    val adUnitId: String, val context: Context,
    val eventExtras: Map<String, Any>, var adOptions: AdOptions? = null,
    var isPreload: Boolean = false
)
