/*
 * Registers a StaggeredAttachBinder on each bind. The one scrollListener instance is kept for the
 * presenter's lifetime, so the binder can remove what it added.
 */
package beldemex.recommend.cell

import androidx.recyclerview.widget.RecyclerView
import app.card.base.PresenterViewHolder.HolderState
import app.mv.library.LibraryItem
import app.beldemex.holder.BeldeMexBaseHolder

class StaggeredItemPresenter : BeldeMexBaseHolder() {
    internal val scrollListener: RecyclerView.OnScrollListener = StaggeredScrollListener(this)
    override fun bindModel(model: LibraryItem, callerContext: HolderState) {
        super.bindModel(model, callerContext)
        recyclerContext?.addListener(StaggeredAttachBinder(this))
    }
}
