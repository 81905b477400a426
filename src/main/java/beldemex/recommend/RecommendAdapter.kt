/*
 * Builds the cells of the recommend list. Every view type gets the same inflated layout and a
 * fresh BaseViewHolder with one instance of each listed presenter, most of them tied to a child
 * view id. The helper from createHelper is the holder state those presenters receive on bind. The
 * cell presenters register player listeners on it, and those listeners drive cover visibility,
 * blur cover loading, scroll-based release and surface setup.
 */
package beldemex.recommend

import android.view.View
import android.view.ViewGroup
import app.core.main.event.bus.EventBus
import app.core.main.event.bus.Subscriber
import app.card.base.BaseViewHolder
import app.card.base.ItemAdapter
import app.card.base.PresenterViewHolder.HolderState
import app.mv.library.LibraryItem
import app.dratazo.BeldeMexAdapter
import app.util.ViewUtils
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams
import com.dalrario.kwik.beldemex.R
import f.j.d.P.a.b.selnotec.MvBackgroundPresenter
import f.j.d.P.a.b.selnotec.MvUseButtonPresenter
import app.beldemex.holder.item.ObjectHolder
import app.beldemex.holder.item.MvBufferPresenter
import app.beldemex.holder.item.PreviewIconMarker
import app.beldemex.holder.item.PreviewRetryCanceller
import app.beldemex.holder.item.RetryStartRunnable
import beldemex.recommend.cell.BlurCoverPresenter
import beldemex.recommend.cell.CoverPresenter
import beldemex.recommend.cell.LinearItemPresenter
import beldemex.recommend.cell.StaggeredItemPresenter
import beldemex.recommend.cell.TextureCoverPresenter

class RecommendAdapter(
    listenerBus: EventBus<Subscriber<*>>, passThroughParams: PassThroughParams
) : ItemAdapter<LibraryItem>() {

    /**
     * The event bus and pass-through params are stored as adapter extras under keys 2 and 3 at
     * construction, before any holder exists.
     */
    init {
        putExtra(2, listenerBus)
        putExtra(3, passThroughParams)
    }

    /**
     * viewType is not read, so every row inflates the same template layout.
     */
    override fun createItemView(parent: ViewGroup, viewType: Int): View {
        return ViewUtils.inflate(parent, R.layout.mv_library_item_template_for_recommend)
    }

    /**
     * A new presenter set is built for each holder, so rows share no presenter instance. The first
     * four are registered under 0 rather than a view id.
     */
    override fun createPresenter(viewType: Int): BaseViewHolder<LibraryItem>? {
        val presenter = BaseViewHolder<LibraryItem>()
        presenter.addPresenter(0, ObjectHolder())
        presenter.addPresenter(0, PreviewIconMarker())
        presenter.addPresenter(0, LinearItemPresenter())
        presenter.addPresenter(0, StaggeredItemPresenter())
        presenter.addPresenter(R.id.name_view, RetryStartRunnable())
        presenter.addPresenter(R.id.cover_view, CoverPresenter())
        presenter.addPresenter(R.id.blur_cover_view, BlurCoverPresenter())
        presenter.addPresenter(R.id.use_layout, MvUseButtonPresenter())
        presenter.addPresenter(R.id.duration_text_view, PreviewRetryCanceller())
        presenter.addPresenter(R.id.top_shadow_view, MvBackgroundPresenter())
        presenter.addPresenter(R.id.texture_view, TextureCoverPresenter())
        presenter.addPresenter(R.id.play_buffer_view, MvBufferPresenter())
        return presenter
    }

    /**
     * This returns the BeldeMexAdapter context type. The cell presenters reach the player through
     * it as recyclerContext.
     */
    override fun createHelper(): HolderState {
        return BeldeMexAdapter.BeldeMexRecyclerContext()
    }
}
