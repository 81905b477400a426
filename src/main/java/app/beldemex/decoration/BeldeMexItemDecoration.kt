/*
 * Sets the spacing around each cell of a staggered grid. Full-span cells get no offsets. Every
 * other cell gets half of an even column spacing on each side. Its top offset depends on whether
 * the cells just before it in adapter order are template items. The casts assume a WrapperAdapter
 * around an ItemAdapter of LibraryItem, and a StaggeredGridLayoutManager.
 */
package app.beldemex.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.card.base.ItemAdapter
import app.card.base.WrapperAdapter
import app.mv.library.LibraryItem
import app.dratazo.BeldeMexAdapter

/**
 * 瀑布流竖向间隔
 * 计算横向间隔
 */
class BeldeMexItemDecoration(
        private var topSpacing: Int,
        columnSpacing: Int
) : RecyclerView.ItemDecoration() {
    // 取偶数，左右各占一半
    private var columnSpacing: Int = if (columnSpacing % 2 == 1) columnSpacing + 1 else columnSpacing

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val adapter = (parent.adapter as WrapperAdapter).adapter as ItemAdapter<*>
        val layoutManager = parent.layoutManager as StaggeredGridLayoutManager
        // Returning early leaves outRect as passed in, so full-span cells such as footers and
        // recommend rows get no spacing from here.
        if (isFullSpan(view)) { //满行
            return
        }
        if (position - 1 >= 0) {
            val columnCount = layoutManager.getSpanCount()
            // 上方各列中是否存在非模板 item
            var needTopSpacing = false
            // Looks back over at most spanCount earlier positions. With spanCount 2 at position 5,
            // it checks positions 4 and 3 and stops at the first one that is not a template.
            for (i in 1..columnCount) {
                if (position - i >= 0) {
                    val current = adapter.getItem(position - i) as LibraryItem
                    if (current.configId != BeldeMexAdapter.CONFIG_MV_TEMPLATE) {
                        needTopSpacing = true
                        break
                    }
                }
            }
            // Top is topSpacing only when the cell is past the first row and every checked
            // predecessor is a template. For example, if position 4 holds a title, position 5 gets
            // 0.
            outRect.top = if (needTopSpacing || position < layoutManager.getSpanCount()) 0 else topSpacing
        } else {
            outRect.top = if (position < layoutManager.getSpanCount()) 0 else topSpacing
        }
        outRect.bottom = 0
        outRect.left = columnSpacing / 2
        outRect.right = columnSpacing / 2
    }


    fun isFullSpan(view: View): Boolean {
        val params = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
        return params.isFullSpan()
    }

}
