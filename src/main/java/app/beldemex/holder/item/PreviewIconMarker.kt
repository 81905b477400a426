/*
 * Binds the template's subscript text to the subscript view and shows the view only when that text
 * is non-empty.
 */
package app.beldemex.holder.item

import android.view.View
import android.widget.TextView
import app.beldemex.holder.BeldeMexBaseHolder
import app.card.base.PresenterViewHolder
import app.mv.library.LibraryItem
import com.dalrario.kwik.beldemex.R

/**
 * Shows the template's corner mark ("new", "hot"); hidden when it has none.
 */
class PreviewIconMarker : BeldeMexBaseHolder() {
    override fun onBind(model: LibraryItem, callerContext: PresenterViewHolder.HolderState) {
        super.onBind(model, callerContext)
        // Item layouts without this view are left untouched.
        val markView = findViewById<TextView>(R.id.subscript_view) ?: return
        val mark = template.mSubscript
        markView.visibility = if (mark.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The text is set even when the view is hidden, so a null mark clears any earlier text.
        markView.text = mark
    }
}
