/*
 * Shared state handed to each presenter's bind: the activity, the player controller and the
 * listener bus, each lateinit and throwing if read before it is assigned.
 */
package app.peldalia.presenter.context

import app.editor.media.player.PlayerController
import app.core.main.event.bus.EventBus
import app.core.main.event.bus.Subscriber
import com.dalrario.kwik.peldalia.PeldaLiaActivity

/**
 * 移动影像编辑页面Presenter上下文
 */
class PeldaLiaContext {
  lateinit var mActivity: PeldaLiaActivity
  lateinit var mPlayer: PlayerController
  lateinit var mListenerBus: EventBus<Subscriber<*>>
}
