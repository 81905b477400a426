/*
 * Handles a tap on a preset that differs from the current selection; tapping the selected preset
 * does nothing. The new selection is stored before the event is posted, so subscribers see it, and
 * the callback is called last. The literal keys 2, 4 and 3 mirror the selected-item, event-bus and
 * callback keys in EffectItemAdapter.
 */
package app.lanvaro.adapter

import android.view.View
import app.core.main.event.bus.EventBus
import app.core.main.event.bus.Subscriber
import kwik.lanvaro.preset.PresetItem
import kwik.lanvaro.ui.EffectSelectCallback

class PresetClickListener(private val holder: EffectItemAdapter.PresetClickHolder,
                          private val model: PresetItem) : View.OnClickListener {
    override fun onClick(v: View?) {
        val selectedItem = holder.getExtra<PresetItem>(2)
        if (selectedItem != model) {
            EffectItemAdapter.PresetClickHolder.getCallerContext(holder)?.putExtra(2, model)
            holder.getExtra<EventBus<Subscriber<*>>>(4).post(EffectItemAdapter.SelectEvent())
            holder.getExtra<EffectSelectCallback>(3).onPresetSelected(model)
        }
    }
}
