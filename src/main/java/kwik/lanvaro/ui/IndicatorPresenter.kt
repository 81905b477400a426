/*
 * Gives indicator_view a rounded-rectangle background from the color_ffffff_alpha_38 resource with
 * radius_2 corners. As in the other panel presenters, bind relies on bindViews having already
 * filled the lateinit view.
 */
package kwik.lanvaro.ui

import android.view.View
import app.common.ResourceUtils
import app.ui.drawable.DrawableFactory
import com.dalrario.kwik.lanvaro.R
import kwik.lanvaro.ui.context.PanelContext
import kwik.lanvaro.ui.model.PanelModel

class IndicatorPresenter : LanvaRoPresenter() {
  lateinit var mIndicatorView: View

  override fun bindViews() {
    super.bindViews()
    mIndicatorView = findViewById(R.id.indicator_view)
  }

  override fun bind(model: PanelModel, callerContext: PanelContext) {
    super.bind(model, callerContext)
    mIndicatorView.background = DrawableFactory.createRoundRectFromColorRes(R.color.color_ffffff_alpha_38, ResourceUtils.getDimenPx(R.dimen.radius_2))
  }
}
