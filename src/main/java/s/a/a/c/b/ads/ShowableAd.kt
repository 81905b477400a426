/*
 * An ad instance that takes a listener and can be shown.
 */
package s.a.a.c.b.ads

import xyz.fenverio.ad.common.listeners.KwaiAdListener

/**
 * 可以展示的广告
 */
interface ShowableAd : AdInstance {

    fun setAdListener(listener: KwaiAdListener)

    fun show()

}
