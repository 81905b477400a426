package ad.view

import android.view.GestureDetector
import android.view.MotionEvent

import xyz.fenverio.ad.views.MediaView

/**
 * Forwards confirmed single taps on a MediaView to its click listener, and claims the initial
 * touch only while a listener is set.
 */
class MediaClickDetector(private val view: MediaView) : GestureDetector.SimpleOnGestureListener() {

  override fun onDown(event: MotionEvent): Boolean = view.onClickListener != null

  override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
    if (view.onClickListener == null) return false
    view.onClickListener?.onClick(view)
    return true
  }
}
