/*
 * Mutable holder for a fragment, activity and event bus that must be assigned before reading, plus
 * an optional editor-state listener that starts null.
 */
package app.move.context

import app.activity.BaseActivity
import app.core.main.event.bus.EventBus
import app.core.main.event.bus.Subscriber
import app.peldalia.PeldaLiaListener
import app.sheet.ListeningBaseFragment

class MoveEditorContext {
    lateinit var fragment: ListeningBaseFragment
    lateinit var activity: BaseActivity
    lateinit var listenerBus: EventBus<Subscriber<*>>
    var editorState: PeldaLiaListener? = null
}
