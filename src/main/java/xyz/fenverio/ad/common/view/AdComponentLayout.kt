/*
 * Sizes itself to its first child and centres that child inside its own bounds. When there is no
 * first child, or it is GONE, measuring falls back to getEmptyWith and getEmptyHeight, which
 * subclasses may override. Any children after the first are neither measured nor laid out.
 */
package xyz.fenverio.ad.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep

/**
 * 居中布局
 *
 */
@Keep
abstract class AdComponentLayout : ViewGroup {

  open fun getEmptyHeight(): Int {
    return 0
  }

  open fun getEmptyWith(): Int {
    return 0
  }

  public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    // 如果有 child,就显示 child
    getChildAt(0)?.takeIf {
      it.visibility != View.GONE
    }?.also { child ->
      val width = child.measuredWidth
      val height = child.measuredHeight
      // Offsets are relative to this view. A 300x100 child in a 400x200 box is placed at (50, 50,
      // 350, 150), and a child larger than the box gets negative offsets.
      val l = (right - left - width) / 2
      val t = (bottom - top - height) / 2
      val r = l + width
      val b = t + height

      child.layout(l, t, r, b)
    }
  }

  public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // 如果有 child, 则和 child 对齐
    val child = getChildAt(0)
    val width: Int
    val height: Int
    if (child != null && child.visibility != View.GONE) {
      measureChild(child, widthMeasureSpec, heightMeasureSpec)
      width = child.measuredWidth
      height = child.measuredHeight
    } else {
      width = getEmptyWith()
      height = getEmptyHeight()
    }

    // The child or empty size is first raised to the suggested minimum, then resolveSize lets the
    // parent's spec cap or replace it.
    val measuredWidth = resolveSize(width.coerceAtLeast(suggestedMinimumWidth), widthMeasureSpec)
    val measuredHeight = resolveSize(height.coerceAtLeast(suggestedMinimumHeight), heightMeasureSpec)
    setMeasuredDimension(measuredWidth, measuredHeight)
  }

  @JvmOverloads
  constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)
}
