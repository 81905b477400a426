/*
 * On each bind, puts the template's display name into this item's view. The view must be a
 * TextView, or the cast throws.
 */
package app.beldemex.holder.item

import android.widget.TextView
import app.beldemex.holder.BeldeMexBaseHolder
import app.card.base.PresenterViewHolder
import app.mv.library.LibraryItem

/**
 * Shows the template's name.
 */
class RetryStartRunnable : BeldeMexBaseHolder() {
    override fun onBind(model: LibraryItem, callerContext: PresenterViewHolder.HolderState) {
        super.onBind(model, callerContext)
        (getView() as TextView).text = template.mTemplateDisplayName
    }
}
