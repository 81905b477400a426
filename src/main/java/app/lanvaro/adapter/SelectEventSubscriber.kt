/*
 * Connects one SelectedEffectHolder to the adapter's event bus, so its selection frame refreshes
 * on every SelectEvent.
 */
package app.lanvaro.adapter

import app.core.main.event.bus.Subscriber

class SelectEventSubscriber(private val holder: EffectItemAdapter.SelectedEffectHolder): Subscriber<EffectItemAdapter.SelectEvent>(){
    override fun onEvent(event: EffectItemAdapter.SelectEvent) {
        EffectItemAdapter.SelectedEffectHolder.onSelectEvent(holder)
    }
}
