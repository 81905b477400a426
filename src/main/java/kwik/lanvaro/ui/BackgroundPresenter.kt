/*
 * Paints the panel's root_layout view with a rounded-rectangle drawable built from the
 * color_000000_alpha_72 resource and the radius_8 dimension. bindViews must run before bind,
 * because bind sets the background of the lateinit view that bindViews looks up.
 */
package kwik.lanvaro.ui

import android.view.View
import app.common.ResourceUtils
import app.ui.drawable.DrawableFactory
import com.dalrario.kwik.lanvaro.R
import kwik.lanvaro.ui.context.PanelContext
import kwik.lanvaro.ui.model.PanelModel

class BackgroundPresenter : LanvaRoPresenter() {
  lateinit var mRootLayout: View

  override fun bindViews() {
    super.bindViews()
    mRootLayout = findViewById(R.id.root_layout)
  }

  override fun bind(model: PanelModel, callerContext: PanelContext) {
    super.bind(model, callerContext)
    mRootLayout.background = DrawableFactory.createColorRoundRectFromRes(
            R.color.color_000000_alpha_72, ResourceUtils.getDimenPx(R.dimen.radius_8), ResourceUtils.getDimenPx(R.dimen.radius_8), 0, 0)
  }
}
