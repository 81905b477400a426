/*
 * Clips a view to a 30dp square outline at its top-left with 3dp rounded corners, whatever the
 * view's size.
 */
package f.j.d.fa.g.ad.view

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import app.util.DensityUtils

class RoundRectOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, DensityUtils.dpToPx(30f), DensityUtils.dpToPx(30f), DensityUtils.dpToPx(3f).toFloat())
    }
}
