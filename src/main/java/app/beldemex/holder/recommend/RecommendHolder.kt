/*
 * Binds a full-width row that holds a horizontal list of recommended templates. Each template in
 * the item's response is wrapped as a template LibraryItem and fed to a RecommendAdapter. That
 * adapter shares the parent adapter's EventBus and pass-through params, which it reads from the
 * holder extras.
 */
package app.beldemex.holder.recommend

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.card.base.ItemAdapter
import app.card.base.PresenterViewHolder
import app.page.BaseRecyclerFragment
import app.mv.library.LibraryItem
import app.mv.model.MVTemplateListResponse
import app.dratazo.BeldeMexAdapter
import app.beldemex.holder.BeldeMexBaseHolder
import beldemex.recommend.RecommendAdapter
import app.ui.decoration.SpacingDecoration
import app.util.DensityUtils
import com.dalrario.kwik.module.impl.mv.model.MVTemplate
import com.dalrario.kwik.beldemex.R

class RecommendHolder : BeldeMexBaseHolder() {

    companion object {
        /**
         * The pixel value is computed once, when the companion is first used.
         */
        val ITEM_SPACING = DensityUtils.dpToPx(4f)
    }

    lateinit var mRecommendListView: RecyclerView

    override fun findViews() {
        super.findViews()
        mRecommendListView = findViewById(R.id.recommend_template_view)
    }

    override fun bind(model: LibraryItem, callerContext: PresenterViewHolder.HolderState) {
        super.bind(model, callerContext)
        // The layout manager, decoration and full-span flag are set only on the first bind.
        // Redoing this on rebind would stack one more SpacingDecoration each time.
        if (!isBound()) {
            mRecommendListView.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)

            mRecommendListView.addItemDecoration(SpacingDecoration(0, ITEM_SPACING, ITEM_SPACING))

            val layoutParams = mRecommendListView.layoutParams as StaggeredGridLayoutManager.LayoutParams
            layoutParams.setFullSpan(true)
        }

        // A fresh adapter is built on every bind. The !! calls throw if the parent adapter did not
        // put the event bus or pass-through extras.
        val adapter: ItemAdapter<LibraryItem> = (RecommendAdapter(getTemplateAdapter()!!, getPassThroughParams()!!) as ItemAdapter<LibraryItem>).apply {
            setFragment(this@RecommendHolder.getFragment<BaseRecyclerFragment<LibraryItem>>())
            // Throws if the item has no templateResponse. Only recommend items are expected to
            // carry one.
            addItems(convertTemplates(model.templateResponse!!))
        }

        mRecommendListView.adapter = adapter
    }

    /**
     * Keeps the response order. An empty template list gives an empty list, so the horizontal row
     * shows nothing.
     */
    fun convertTemplates(templateResponse: MVTemplateListResponse): List<LibraryItem> {
        val items: MutableList<LibraryItem> = ArrayList()

        for (mTemplate: MVTemplate in templateResponse.mTemplates) {
            items.add(LibraryItem(BeldeMexAdapter.CONFIG_MV_TEMPLATE, mTemplate))
        }

        return items
    }

}
