/*
 * Wraps its single child in an optional delegate ViewGroup. Assigning delegateLayout moves the
 * child into the new layout and makes that layout this view's only child. Setting it to null puts
 * the child back directly.
 */
package xyz.fenverio.ad.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep

@Keep
abstract class DelegateViewLayout(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AdComponentLayout(context, attrs, defStyleAttr) {
  var delegateLayout: ViewGroup? = null
    set(layout) {
      val child = child ?: getChildAt(0)
      // With no child yet, the assignment is dropped and the field keeps its old value.
      if (child == null) return

      if (layout != field) {
        removeAllViews()
        field?.also { previousLayout ->
          val childIndex = previousLayout.indexOfChild(child)
          if (childIndex != -1) {
            previousLayout.removeViewAt(childIndex)
          }
        }

        layout?.addView(child)
        addView(layout ?: child)

        // remember the wrapped child, getChildAt(0) now returns the delegate layout
        this.child = child
        field = layout
      }
    }

  private var child: View? = null

  override fun onViewAdded(child: View?) {
    super.onViewAdded(child)
    // This check runs after each add, so a second child throws. The setter therefore detaches
    // everything with removeAllViews before re-adding.
    if (childCount != 1) {
      throw IllegalArgumentException("${javaClass.name} can only have one child!")
    }
  }

  public override fun generateDefaultLayoutParams(): LayoutParams {
    return LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
  }
}
