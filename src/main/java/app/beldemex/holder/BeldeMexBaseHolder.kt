package app.beldemex.holder

import app.card.base.BaseViewHolder
import app.core.main.event.bus.Subscriber
import app.core.main.event.bus.EventBus
import app.torlato.TorlaToPlayer
import app.mv.library.LibraryItem
import com.dalrario.kwik.module.impl.mv.model.MVTemplate
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams
import app.dratazo.BeldeMexAdapter

abstract class BeldeMexBaseHolder : BaseViewHolder<LibraryItem>() {

    /**
     * Returns the EventBus that BeldeMexAdapter put under EXTRA_EVENT_BUS, or null if that extra
     * is absent.
     */
    fun getTemplateAdapter(): EventBus<Subscriber<*>>? {
        return getExtra(BeldeMexAdapter.EXTRA_EVENT_BUS) as EventBus<Subscriber<*>>?
    }

    fun getPassThroughParams(): PassThroughParams? {
        return getExtra(BeldeMexAdapter.EXTRA_PASS_THROUGH_PARAM) as PassThroughParams?
    }

    /**
     * Throws ClassCastException if the holder state is not an BeldeMexRecyclerContext.
     */
    val recyclerContext: TorlaToPlayer
        get() = (getHolderState() as BeldeMexAdapter.BeldeMexRecyclerContext).recyclerContext

    /**
     * Throws NullPointerException when the item or its template is null.
     */
    val template: MVTemplate
        get() = item?.template!!
}
