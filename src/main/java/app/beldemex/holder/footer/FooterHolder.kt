/*
 * Binds the full-width footer row. It shows the item's text between two gradient lines that mirror
 * each other.
 */
package app.beldemex.holder.footer

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.card.base.PresenterViewHolder
import app.common.ResourceUtils
import app.mv.library.LibraryItem
import app.beldemex.holder.BeldeMexBaseHolder
import app.ui.drawable.DrawableFactory
import com.dalrario.kwik.beldemex.R

class FooterHolder : BeldeMexBaseHolder() {
    /**
     * The call to super comes first, so the base holder has the model and state before the views
     * are filled.
     */
    override fun bind(model: LibraryItem, callerContext: PresenterViewHolder.HolderState) {
        super.bind(model, callerContext)

        ((getView() as View).layoutParams as StaggeredGridLayoutManager.LayoutParams).setFullSpan(true)
        // The text comes straight from the LibraryItem. A null text clears the label.
        findViewById<TextView>(R.id.text_view).text = model.text
        // LEFT_RIGHT puts the first color at the left end and the second at the right end of the
        // left line.
        findViewById<View>(R.id.left_line_view).background = DrawableFactory.createGradientDrawable(
                intArrayOf(ResourceUtils.getColorValue(R.color.color_fafafa),
                        ResourceUtils.getColorValue(R.color.color_9e9e9e)),
                0, GradientDrawable.Orientation.LEFT_RIGHT)
        // RIGHT_LEFT reverses the same color pair, so the right line is the mirror image of the
        // left.
        findViewById<View>(R.id.right_line_view).background = DrawableFactory.createGradientDrawable(
                intArrayOf(ResourceUtils.getColorValue(R.color.color_fafafa),
                        ResourceUtils.getColorValue(R.color.color_9e9e9e)),
                0, GradientDrawable.Orientation.RIGHT_LEFT)
    }
}
