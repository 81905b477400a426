/*
 * Releases the player when a StaggeredGridLayoutManager list scrolls far enough down.
 */
package beldemex.recommend.cell

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.util.HandlerUtils

class StaggeredScrollListener(
    val presenter: StaggeredItemPresenter
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val manager = recyclerView.layoutManager as StaggeredGridLayoutManager
        // Passing null lets the manager allocate an array with one entry per span.
        val firstPositions = manager.findFirstVisibleItemPositions(null as IntArray?)
        val lastPositions = manager.findLastVisibleItemPositions(null as IntArray?)
        // Release the player once the first visible item is past position 1.
        if (1 < firstPositions[0]) {
            // Only span 0 is checked, and the cell's own position is not used. First positions [2,
            // 3] post a release; [1, 0] do not.
            HandlerUtils.post(StaggeredReleaseRunnable(this))
        }
    }
}
