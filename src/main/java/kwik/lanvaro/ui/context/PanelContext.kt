/*
 * Shared caller state: the owning fragment, which must be set before any access, and an optional
 * effect-selection listener.
 */
package kwik.lanvaro.ui.context

import kwik.lanvaro.LanvaRoFragment
import kwik.lanvaro.ui.EffectSelectCallback

class PanelContext {
    lateinit var mFragment: LanvaRoFragment
    var listener: EffectSelectCallback? = null
}
