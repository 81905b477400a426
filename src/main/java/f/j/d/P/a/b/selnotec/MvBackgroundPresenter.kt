/*
 * Paints the bound view's background with a top-to-bottom gradient from the color_000000_alpha_32
 * resource to transparent, passing the shared corner radius twice and zero twice to the drawable
 * factory.
 */
package f.j.d.P.a.b.selnotec

import android.graphics.drawable.GradientDrawable
import android.view.View
import app.card.base.PresenterViewHolder
import app.beldemex.holder.BeldeMexBaseHolder
import app.mv.library.LibraryItem
import app.common.ResourceUtils
import app.ui.drawable.DrawableFactory
import app.util.DensityUtils
import com.dalrario.kwik.beldemex.R

class MvBackgroundPresenter : BeldeMexBaseHolder() {
    override fun onBind(model: LibraryItem, callerContext: PresenterViewHolder.HolderState) {
        super.onBind(model, callerContext)
        // When isBound() is true no drawable is built and the view keeps its current background;
        // the check comes after super.onBind so the base binding still runs.
        if (isBound()) return
        (getView() as View).background = DrawableFactory.createGradientRoundFactory(
            intArrayOf(ResourceUtils.getColorValue(R.color.color_000000_alpha_32), ResourceUtils.getColorValue(R.color.color_transparent)),
            cornerRadius,
            cornerRadius,
            0,
            0,
            GradientDrawable.Orientation.TOP_BOTTOM)
    }

    companion object {
        /**
         * Converted from 4dp once, when the companion is first loaded.
         */
        private val cornerRadius = DensityUtils.dpToPx(4f)
    }
}
