/*
 * Shows the template library as a two-column staggered grid, fed by LibraryLoader and drawn by
 * BeldeMexAdapter. onCreate must run before createAdapter and getPanel, because both read the
 * lateinit mPassThroughParams that it sets from the fragment arguments. After each load, the
 * fragment scrolls to the template that the pass-through params name, if that template is in the
 * list.
 */
package app.beldemex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.card.base.ItemAdapter
import app.core.data.source.DataSource
import app.feed.report.EventParams2
import app.mv.library.LibraryItem
import app.beldemex.decoration.BeldeMexItemDecoration
import app.dratazo.BeldeMexAdapter
import app.page.BaseRecyclerFragment
import app.publish.passthrough.PassThroughConverter
import app.util.DensityUtils
import com.dalrario.kwik.module.impl.mv.library.BeldeMexIntentParams
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams
import com.dalrario.kwik.beldemex.R

class BeldeMexFragment : BaseRecyclerFragment<LibraryItem>() {
    lateinit var mIntentParams: BeldeMexIntentParams
    lateinit var mPassThroughParams: PassThroughParams

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.mv_library_fragment, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both !! operators throw if the fragment is created without arguments or without this
        // parcelable.
        mIntentParams = arguments!!.getParcelable("mv_library_intent_params")!!
        mPassThroughParams = mIntentParams.passThroughParams
        // The same params object goes to the adapter and to getPanel, so both see this flag.
        mPassThroughParams.mFromBeldeMex = true
    }

    override fun getPanel(): EventParams2 {
        return PassThroughConverter.toEventParams(mPassThroughParams)
    }

    override fun createAdapter(): ItemAdapter<LibraryItem> {
        return BeldeMexAdapter(mPassThroughParams)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // Two vertical columns; items may move between columns to fill gaps left when item heights
        // change.
        return StaggeredGridLayoutManager(2, RecyclerView.VERTICAL).apply {
            gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
        }
    }

    override fun createPresenter(): DataSource<*, LibraryItem> {
        return LibraryLoader()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Holds up to 10 recycled views of view type 0.
        recyclerView?.recycledViewPool?.setMaxRecycledViews(0, 10)
        // Half the spacing on each side, combined with the decoration, spaces the columns evenly;
        // for example, if 4 dp is 8 px, each side gets 4 px.
        recyclerView?.setPadding(gridSpacing / 2, 0, gridSpacing / 2, 0)
        recyclerView?.addItemDecoration(BeldeMexItemDecoration(gridSpacing, gridSpacing))
    }

    override fun onLoaded(clear: Boolean, cached: Boolean) {
        super.onLoaded(clear, cached)
        // The template the caller names (a feed's "make with this template") is brought into view.
        val templateId = mPassThroughParams.mTemplateId ?: return
        // indexOfFirst gives -1 when no item matches, and items without a template never match.
        val position = presenter.items.indexOfFirst { it.template?.mId == templateId }
        // Scrolls only on a clearing load, so appending a later page does not pull the list back.
        if (clear && position >= 0) {
            recyclerView?.scrollToPosition(position)
        }
    }

    companion object {
        /**
         * Converted once, when the companion object is first used.
         */
        private val gridSpacing = DensityUtils.dpToPx(4.0f)
    }
}
