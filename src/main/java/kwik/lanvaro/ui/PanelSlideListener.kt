package kwik.lanvaro.ui

import kwik.lanvaro.ui.context.PanelContext
import ui.swipe.SwipeHelper

// Translates the panel by the user's slide and expands the fragment's panel once it is shown.
class PanelSlideListener(val presenter: RecyclerPanelPresenter, val context: PanelContext) : SwipeHelper.SwipeCallback {
  override fun onProgress(progress: Float) {
    // Negative progress pushes the panel down. Positive values clamp to 0. Example: progress -0.5,
    // height 400 gives 200 px.
    presenter.mRootLayout.translationY = (-progress * presenter.mRootLayout.measuredHeight).coerceAtLeast(0f).toInt().toFloat()
  }

  override fun onHidden() {}
  override fun onShown() {
    context.mFragment.expandPanel()
  }
}
