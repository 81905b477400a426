/*
 * Gives a view a fixed 30 dp square outline with 3 dp rounded corners, anchored at the top left,
 * whatever the view's own size.
 */
package app.feed.ads.user.holder

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import app.util.DensityUtils

class RoundCornerOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, DensityUtils.dpToPx(30f), DensityUtils.dpToPx(30f), DensityUtils.dpToPx(3f).toFloat())
    }
}
