/*
 * Releases the player once this cell scrolls out of view in a LinearLayoutManager list.
 */
package beldemex.recommend.cell

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.HandlerUtils

class LinearScrollListener(
    val presenter: LinearItemPresenter
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Any other layout manager fails this cast.
        val manager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisibleItem = manager.findFirstCompletelyVisibleItemPosition()
        // The lower bound is the first completely visible row and the upper bound is the last
        // partly visible one. With position 3, first 4 and last 9, 3 < 4 posts a release. If no
        // row is completely visible, the first is -1 and only the upper bound can trigger.
        val lastVisibleItem = manager.findLastVisibleItemPosition()
        // Release the player when this item leaves the visible range.
        if (presenter.position < firstVisibleItem
            || presenter.position > lastVisibleItem
        ) {
            // The release is queued instead of run inside onScrolled, and it is queued again on
            // every scroll callback while out of range.
            HandlerUtils.post(LinearReleaseRunnable(this))
        }
    }
}
