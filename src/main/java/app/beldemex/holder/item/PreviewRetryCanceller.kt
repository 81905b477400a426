/*
 * Formats the template's duration, given in milliseconds, as minutes and zero-padded seconds.
 */
package app.beldemex.holder.item

import android.widget.TextView
import app.beldemex.holder.BeldeMexBaseHolder
import app.card.base.PresenterViewHolder
import app.mv.library.LibraryItem
import java.util.Locale

/**
 * Shows how long the template's video runs, as minutes and seconds ("0:15").
 */
class PreviewRetryCanceller : BeldeMexBaseHolder() {
    override fun onBind(model: LibraryItem, callerContext: PresenterViewHolder.HolderState) {
        super.onBind(model, callerContext)
        // Integer division drops the remainder: 75900 ms gives 75 s, which is shown as 1:15.
        val seconds = template.mDuration / 1000
        (getView() as TextView).text = String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)
    }
}
