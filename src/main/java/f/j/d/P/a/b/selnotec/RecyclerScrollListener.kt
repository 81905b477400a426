/*
 * On every scroll, checks whether the presenter's item is still between the grid's first and last
 * visible positions and, once it is not, posts a release of its player.
 */
package f.j.d.P.a.b.selnotec

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.util.HandlerUtils

/**
 * Releases the item's player once the item has left the visible range of the grid.
 */
class RecyclerScrollListener(val presenter: MvRecyclerPresenter) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val manager = recyclerView.layoutManager as StaggeredGridLayoutManager
        // A staggered grid gives one position per span, so the least first and the greatest last
        // cover the whole visible range; with no spans the check is skipped.
        val first = manager.findFirstVisibleItemPositions(null).minOrNull() ?: return
        val last = manager.findLastVisibleItemPositions(null).maxOrNull() ?: return
        if (presenter.position < first || presenter.position > last) {
            HandlerUtils.post { presenter.recyclerContext.release() }
        }
    }
}
