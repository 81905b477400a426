/*
 * Drives the main staggered list. Each item's configId picks both the layout to inflate and the
 * set of presenters bound to it. Template, recommend and footer ids have their own layouts and
 * presenters, and any other id falls back to the title ones. The constructor stores one EventBus
 * and the pass-through params as extras, which holders read back by key. Each holder state carries
 * its own TorlaToPlayer.
 */
package app.dratazo

import android.view.View
import android.view.ViewGroup
import app.card.base.BaseViewHolder
import app.card.base.ItemAdapter
import app.card.base.PresenterViewHolder
import app.core.main.event.bus.Subscriber
import app.core.main.event.bus.EventBus
import app.torlato.TorlaToPlayer
import app.mv.library.LibraryItem
import app.beldemex.holder.footer.FooterHolder
import app.beldemex.holder.recommend.RecommendHolder
import app.beldemex.holder.item.ObjectHolder
import app.beldemex.holder.item.MvBufferPresenter
import f.j.d.P.a.b.selnotec.MvBackgroundPresenter
import app.beldemex.holder.item.MvCoverPresenter
import f.j.d.P.a.b.selnotec.MvRecyclerPresenter
import f.j.d.P.a.b.selnotec.MvTexturePresenter
import app.beldemex.holder.item.PreviewIconMarker
import f.j.d.P.a.b.selnotec.MvUseButtonPresenter
import app.beldemex.holder.item.PreviewRetryCanceller
import app.beldemex.holder.item.RetryStartRunnable
import f.j.d.P.a.b.mvtitle.StaggeredTextPresenter
import app.util.ViewUtils
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams
import com.dalrario.kwik.beldemex.R

class BeldeMexAdapter(passThroughParams: PassThroughParams) : ItemAdapter<LibraryItem>() {

    companion object {
        // view types
        const val CONFIG_MV_TITLE = 1
        /**
         * These view types are also LibraryItem.configId values. RecommendHolder builds items with
         * CONFIG_MV_TEMPLATE, and BeldeMexItemDecoration compares against it.
         */
        const val CONFIG_MV_TEMPLATE = 2
        /**
         * The recommend type gets a layout whose list view RecommendHolder forces to span all
         * columns.
         */
        const val CONFIG_MV_RECOMMEND = 3
        /**
         * The footer type is forced full-span by FooterHolder, so the item decoration gives it no
         * offsets.
         */
        const val CONFIG_MV_FOOTER = 4

        // extra keys
        const val EXTRA_EVENT_BUS = 2
        /**
         * Extra keys are passed to putExtra and getExtra, never to view-type checks. Their values
         * can match view-type values without clashing.
         */
        const val EXTRA_PASS_THROUGH_PARAM = 3
    }

    /**
     * One EventBus is made for each adapter. BeldeMexBaseHolder reads it and the pass-through
     * params back under these same keys, so the keys must stay in step.
     */
    init {
        putExtra(EXTRA_EVENT_BUS, EventBus<Subscriber<*>>())
        putExtra(EXTRA_PASS_THROUGH_PARAM, passThroughParams)
    }

    /**
     * Unknown view types inflate the title layout. This matches the fallback in createPresenter.
     */
    override fun createItemView(parent: ViewGroup, viewType: Int): View {
        return when (viewType) {
            CONFIG_MV_TEMPLATE -> ViewUtils.inflate(parent, R.layout.mv_library_item_template)
            CONFIG_MV_FOOTER -> ViewUtils.inflate(parent, R.layout.mv_library_item_footer)
            CONFIG_MV_RECOMMEND -> ViewUtils.inflate(parent, R.layout.mv_library_item_recommend)
            else -> ViewUtils.inflate(parent, R.layout.mv_library_item_title)
        }
    }

    override fun createPresenter(viewType: Int): BaseViewHolder<LibraryItem> {
        return when (viewType) {
            CONFIG_MV_TEMPLATE -> createTemplatePresenters()
            CONFIG_MV_TITLE -> createTitlePresenters()
            CONFIG_MV_RECOMMEND -> createRecommendPresenters()
            CONFIG_MV_FOOTER -> createFooterPresenters()
            else -> createTitlePresenters()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Throws if there is no item at the position or it has no configId. Every item must carry
        // one of the view-type values above.
        return getItem(position)?.configId!!
    }

    /**
     * Each call makes a new BeldeMexRecyclerContext, and with it a new TorlaToPlayer.
     * BeldeMexBaseHolder.getRecyclerContext casts the holder state to this type.
     */
    override fun createHelper(): PresenterViewHolder.HolderState {
        return BeldeMexRecyclerContext()
    }

    fun createFooterPresenters(): BaseViewHolder<LibraryItem> {
        val presenters = BaseViewHolder<LibraryItem>()
        // One presenter, registered under 0, fills the whole footer row.
        presenters.add(0, FooterHolder())
        return presenters
    }

    fun createRecommendPresenters(): BaseViewHolder<LibraryItem> {
        val presenters = BaseViewHolder<LibraryItem>()
        presenters.add(0, RecommendHolder())
        return presenters
    }

    fun createTemplatePresenters(): BaseViewHolder<LibraryItem> {
        val presenters = BaseViewHolder<LibraryItem>()
        // The first three presenters are registered under 0. The rest are keyed by view ids from
        // the template layout, so that layout must contain those ids.
        presenters.add(0, ObjectHolder())
        presenters.add(0, PreviewIconMarker())
        presenters.add(0, MvRecyclerPresenter())

        presenters.add(R.id.name_view, RetryStartRunnable())
        presenters.add(R.id.cover_view, MvCoverPresenter())
        presenters.add(R.id.use_layout, MvUseButtonPresenter())
        presenters.add(R.id.duration_text_view, PreviewRetryCanceller())
        presenters.add(R.id.top_shadow_view, MvBackgroundPresenter())
        presenters.add(R.id.texture_view, MvTexturePresenter())
        presenters.add(R.id.play_buffer_view, MvBufferPresenter())
        return presenters
    }

    fun createTitlePresenters(): BaseViewHolder<LibraryItem> {
        val presenters = BaseViewHolder<LibraryItem>()
        presenters.add(0, StaggeredTextPresenter())
        return presenters
    }

    /**
     * The holder state's player is created with it and lives as long as that state does. Holders
     * reach it through BeldeMexBaseHolder.recyclerContext.
     */
    class BeldeMexRecyclerContext : PresenterViewHolder.HolderState() {
        val recyclerContext: TorlaToPlayer =  TorlaToPlayer()
    }

}
