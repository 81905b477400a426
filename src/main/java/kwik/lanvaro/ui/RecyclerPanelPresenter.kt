/*
 * Wires the panel's swipe gesture. On bind, it casts the presenter's root view to
 * GestureFrameLayout, so any other root type throws, and points it at recycler_view. It then
 * attaches a SwipeHelper whose PanelSlideListener shifts root_layout by the slide progress and
 * expands the fragment once the panel is shown.
 */
package kwik.lanvaro.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalrario.kwik.lanvaro.R
import com.dalrario.util.gesture.GestureFrameLayout
import kwik.lanvaro.ui.context.PanelContext
import kwik.lanvaro.ui.model.PanelModel
import ui.swipe.SwipeHelper

class RecyclerPanelPresenter : LanvaRoPresenter() {
  lateinit var mRecyclerView: RecyclerView
  lateinit var mRootLayout: View

  override fun bindViews() {
    super.bindViews()
    mRecyclerView = findViewById(R.id.recycler_view)
    mRootLayout = findViewById(R.id.root_layout)
  }

  override fun bind(model: PanelModel, callerContext: PanelContext) {
    super.bind(model, callerContext)
    val view = rootView as GestureFrameLayout
    view.setTargetView(mRecyclerView)
    view.setCanScrollVertically(true)
    SwipeHelper.attach(view, PanelSlideListener(this, callerContext))
  }
}
