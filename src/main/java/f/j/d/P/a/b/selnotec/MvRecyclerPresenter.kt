/*
 * On each bind, registers a player listener that attaches this presenter's scroll listener to the
 * RecyclerView holding the item's view once a data source is set.
 */
package f.j.d.P.a.b.selnotec

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.card.base.PresenterViewHolder
import app.beldemex.holder.BeldeMexBaseHolder
import app.mv.library.LibraryItem

class MvRecyclerPresenter : BeldeMexBaseHolder() {
    /**
     * A single instance per presenter, so RecyclerBindListener removes exactly the listener it
     * added.
     */
    val scrollListener: RecyclerView.OnScrollListener = RecyclerScrollListener(this)

    override fun onBind(model: LibraryItem, callerContext: PresenterViewHolder.HolderState) {
        super.onBind(model, callerContext)
        recyclerContext?.addListener(RecyclerBindListener(this))
    }

    /** 供RecyclerBindListener读取当前条目的View */
    internal fun presenterView(): View = (getView() as View)
}
