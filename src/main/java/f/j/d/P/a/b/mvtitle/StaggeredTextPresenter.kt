/*
 * Shows an item's text in a TextView and makes that item span the full width of a staggered grid.
 */
package f.j.d.P.a.b.mvtitle

import android.widget.TextView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.card.base.PresenterViewHolder
import app.beldemex.holder.BeldeMexBaseHolder
import app.mv.library.LibraryItem

/**
 * 设置LayoutParams占满整行, 设置text.
 */
class StaggeredTextPresenter : BeldeMexBaseHolder() {
    /**
     * Throws ClassCastException unless the view is a TextView whose params come from
     * StaggeredGridLayoutManager.
     */
    override fun onBind(model: LibraryItem, callerContext: PresenterViewHolder.HolderState) {
        super.onBind(model, callerContext)
        ((getView() as TextView).layoutParams as StaggeredGridLayoutManager.LayoutParams).setFullSpan(true)
        (getView() as TextView).text = model.text
    }
}
