/*
 * Scrolls a horizontal list so the target index becomes the first visible item. It then posts a
 * ScrollTask 100 ms later to check again, repeating until the target is first or the list's last
 * item is visible.
 */
package kwik.lanvaro.ui.list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CenterScrollTask(val presenter: HorizontalListPresenter, val view: RecyclerView, val index: Int) : Runnable {
    override fun run() {
        val lm = (view.layoutManager as LinearLayoutManager?)!!
        val firstPos = lm.findFirstVisibleItemPosition()
        val lastPos = lm.findLastVisibleItemPosition()
        if (lastPos == lm.getItemCount() - 1) {
            // already at the last item.
            return
        }
        if (firstPos == index) {
            // already scrolled to the target.
            return
        }
        lm.scrollToPositionWithOffset(index, 0)

        // post a check task.
        view.postDelayed(ScrollTask(this), 100)
    }
}
