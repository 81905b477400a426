/*
 * Lets the user trace two kinds of strokes over other content: motion paths, drawn as dots joined
 * by thin lines and ending in an arrowhead, and mask paths, drawn as wide translucent bands. The
 * current mode decides which list a new touch stroke joins. Touch handling samples points, splits
 * a stroke when the finger leaves the view, and commits it when the finger lifts; onDraw then
 * renders both lists. Each kind keeps a list of visible paths and a stack of undone ones, and the
 * undo and redo methods move strokes between the two. Listeners hear about each committed stroke
 * with at least two points, and getMaskRegionList turns mask strokes into filled Regions.
 */
package com.dalrario.kwik.moveeffect.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Region
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.annotation.IntDef
import app.core.bridge.context.AppContext
import app.util.DensityUtils
import com.dalrario.kwik.moveeffect.R
import com.dalrario.kwik.moveeffect.presenter.model.MovePath
import java.util.Stack
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class MotionMaskView
@JvmOverloads
constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) :
  View(context, attr, defStyleAttr) {

  /** 当前手指按下的点的索引， 保证 多指触摸 情况下正确处理 */
  private var activePointerId: Int = -1

  // Stroke being drawn right now. It is lateinit, so commitCurrentPath and the move and lift
  // handling need an ACTION_DOWN (startPath) to have run first. The same object is also held in
  // motionPathList or maskPathList, so points added here show up there at once.
  private lateinit var currentMovePath: MovePath

  // Created on the first addListener call; while it is null, notifications are skipped.
  private var listeners: ArrayList<PathChangeListener>? = null

  // After the first sample, startX and startY hold the last point stored into the current stroke
  // rather than the touch-down point; each new sample is measured against it.
  private var startX = 0f

  private var startY = 0f

  // Latest finger position; the live arrow in motion mode runs from (startX, startY) to here.
  private var currentX = 0f

  private var currentY = 0f

  /** 标记是否有正在绘制的 motionPath */
  private var hasPendingMotion = false

  // Holds a Mode value. It is read when a stroke starts, for point spacing, and again when the
  // stroke is committed.
  private var mode = Mode.MODE_MOTION

  // True after the finger has left the view mid-stroke and the stroke was committed at the edge;
  // further moves add nothing until the finger returns.
  private var isOutOfBounds = false

  private val motionPaint = Paint()
  // Drawn in list order; undoMotion moves the last entry onto motionPathRecoverStack and
  // redoMotion moves it back.
  private var motionPathList = ArrayList<MovePath>()
  private var motionPathRecoverStack = Stack<MovePath>()
  private val maskPaint = Paint()
  // Mask strokes work the same way with maskPathRecoverStack.
  private var maskPathList = ArrayList<MovePath>()
  private var maskPathRecoverStack = Stack<MovePath>()

  /** 当绘制motion/mask模式时，点画的两点间的最小间隔 */
  private val intervalDis: Float
    get() =
      if (mode == Mode.MODE_MOTION) {
        // Motion points are spaced at least 30 dp apart and mask points at least 20 dp; a MOVE
        // closer than this to the last stored point is not stored.
        MOTION_INTERVAL_DISTANCE.toFloat()
      } else {
        MASK_INTERVAL_DISTANCE.toFloat()
      }

  init {
    motionPaint.color = AppContext.getAppContext().resources.getColor(R.color.color_ffffff)
    motionPaint.isAntiAlias = true
    motionPaint.strokeCap = Paint.Cap.ROUND
    motionPaint.strokeWidth = LINE_STROKE_WIDTH.toFloat()
    // Gives every dot, line and arrow a soft shadow.
    motionPaint.setShadowLayer(
      10f, 1f, 1f, AppContext.getAppContext().resources.getColor(R.color.color_000000_alpha_12)
    )

    maskPaint.color = AppContext.getAppContext().resources.getColor(R.color.color_ff6000_alpha_38)
    maskPaint.isAntiAlias = true
    // Rounds each joint between mask segments with a radius of half the stroke width.
    maskPaint.pathEffect = CornerPathEffect((MASK_STROKE_WIDTH / 2).toFloat())
    maskPaint.style = Paint.Style.STROKE
    maskPaint.strokeCap = Paint.Cap.ROUND
    maskPaint.strokeWidth = MASK_STROKE_WIDTH.toFloat()
    // Where strokes overlap, DST_ATOP keeps the source alpha, so crossing mask strokes don't build
    // up a deeper tint. This only works inside the separate layer that onDraw opens.
    maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_ATOP)

    // A software layer lets the shadow layer render on lines and circles, which hardware
    // acceleration doesn't support on older API levels.
    setLayerType(View.LAYER_TYPE_SOFTWARE, null)
  }

  // Each can* check only tests whether the matching list or recover stack is empty. The undo and
  // redo methods call these first and return false instead of throwing.
  fun canRedoMask(): Boolean {
    return maskPathRecoverStack.isNotEmpty()
  }

  fun canUndoMask(): Boolean {
    return maskPathList.isNotEmpty()
  }

  fun canRedoMotion(): Boolean {
    return motionPathRecoverStack.isNotEmpty()
  }

  fun canUndoMotion(): Boolean {
    return motionPathList.isNotEmpty()
  }

  // Getters return the live collections, not copies, so a caller that mutates them changes what is
  // drawn at the next invalidate.
  fun getMaskPathList(): ArrayList<MovePath> {
    return maskPathList
  }

  fun getMaskPathRecoverStack(): Stack<MovePath> {
    return maskPathRecoverStack
  }

  fun getMotionPathList(): ArrayList<MovePath> {
    return motionPathList
  }

  fun getMotionPathRecoverStack(): Stack<MovePath> {
    return motionPathRecoverStack
  }

  // Setters swap in the given collection by reference and don't invalidate, so nothing is redrawn
  // until something else calls invalidate.
  fun setMaskPath(pathList: ArrayList<MovePath>) {
    maskPathList = pathList
  }

  fun setMaskPathRecoverStack(pathStack: Stack<MovePath>) {
    maskPathRecoverStack = pathStack
  }

  fun setMotionPath(pathList: ArrayList<MovePath>) {
    motionPathList = pathList
  }

  fun setMotionPathRecoverStack(pathStack: Stack<MovePath>) {
    motionPathRecoverStack = pathStack
  }

  // Builds an outline polygon for each mask stroke. A forward pass traces one side, offset by half
  // MASK_STROKE_WIDTH along each segment's normal. A pass over the reversed points then traces the
  // other side, and the closed path becomes a Region clipped to the view.
  fun getMaskRegionList(): List<Region> {
    val globalRegion = Region()
    // Kotlin's indexed set operator calls Region.set(0, 0, width, height), which gives the clip
    // rectangle.
    globalRegion[0, 0, width] = height

    val regions = ArrayList<Region>()
    if (maskPathList.isEmpty()) {
      return regions
    }
    for (movePath in maskPathList) {
      val path = Path()
      // Each segment's start is offset by that segment's normal, and the last segment also offsets
      // its end, so n points give n vertices per side. A stroke with one point yields an empty
      // path and an empty Region.
      for (i in 0 until movePath.mPoints.size - 1) {
        val startPoint = movePath.mPoints[i]
        val endPoint = movePath.mPoints[i + 1]
        val normalOffset = computeNormalOffset(movePath.mPoints, i)
        if (i == 0) {
          path.moveTo(
            startPoint.x + normalOffset.x,
            startPoint.y + normalOffset.y
          )
        } else {
          path.lineTo(
            startPoint.x + normalOffset.x,
            startPoint.y + normalOffset.y
          )
        }
        if (i == movePath.mPoints.size - 2) {
          path.lineTo(
            endPoint.x + normalOffset.x,
            endPoint.y + normalOffset.y
          )
        }
      }

      // Reversing flips each segment's direction, so computeNormalOffset returns the opposite
      // side. With w = MASK_STROKE_WIDTH, (0,0)->(10,0) offsets by (0, +w/2) going forward and by
      // (0, -w/2) reversed.
      val reversePoints = ArrayList(movePath.mPoints)
      reversePoints.reverse()

      for (i in 0 until reversePoints.size - 1) {
        val startPoint = reversePoints[i]
        val endPoint = reversePoints[i + 1]
        val normalOffset = computeNormalOffset(reversePoints, i)
        path.lineTo(
          startPoint.x + normalOffset.x,
          startPoint.y + normalOffset.y
        )

        if (i == reversePoints.size - 2) {
          path.lineTo(
            endPoint.x + normalOffset.x,
            endPoint.y + normalOffset.y
          )
        }
      }
      path.close()
      val region = Region()
      // setPath keeps only the part of the polygon inside globalRegion.
      region.setPath(path, globalRegion)
      regions.add(region)
    }
    return regions
  }

  // Pops the most recently undone mask stroke back onto the end of the list, so redo restores
  // strokes in the reverse order they were undone.
  fun redoMask(): Boolean {
    if (!canRedoMask()) {
      return false
    }
    val path: MovePath = maskPathRecoverStack.pop()
    maskPathList.add(path)
    invalidate()
    return true
  }

  fun redoMotion(): Boolean {
    if (!canRedoMotion()) {
      return false
    }
    val path: MovePath = motionPathRecoverStack.pop()
    motionPathList.add(path)
    invalidate()
    return true
  }

  // Only the newest stroke is undone; it is pushed onto the stack so that redoMask can restore it.
  fun undoMask(): Boolean {
    if (!canUndoMask()) {
      return false
    }
    val path: MovePath = maskPathList.removeAt(maskPathList.lastIndex)
    maskPathRecoverStack.push(path)
    invalidate()
    return true
  }

  fun undoMotion(): Boolean {
    if (!canUndoMotion()) {
      return false
    }
    val path: MovePath = motionPathList.removeAt(motionPathList.lastIndex)
    motionPathRecoverStack.push(path)
    invalidate()
    return true
  }

  fun clearListeners() {
    listeners?.clear()
  }

  // Pulls the finger position onto the view's border, so a stroke committed when the finger leaves
  // ends exactly on the edge.
  private fun clampCurrentPoint() {
    if (currentX < 0f) {
      currentX = 0f
    }

    if (currentY < 0f) {
      currentY = 0f
    }

    if (currentX > width) {
      currentX = width.toFloat()
    }

    if (currentY > height) {
      currentY = height.toFloat()
    }
  }

  // Motion paths go straight to the canvas. Masks are drawn into an offscreen layer so DST_ATOP
  // combines mask strokes only with each other, and restoreToCount composites that layer over the
  // motion paths.
  public override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    drawMotionPaths(canvas)
    val layerId: Int
    // Below LOLLIPOP the overload with save flags is used; the newer overload has no flags
    // parameter.
    layerId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
    } else {
      canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)
    }
    drawMaskPaths(canvas)
    canvas.restoreToCount(layerId)
  }

  // Returns true for handled events so the view keeps getting the gesture. Moves and lifts from
  // any pointer other than the first finger down return false.
  override fun onTouchEvent(event: MotionEvent): Boolean {
    val actionIndex = event.actionIndex
    when (event.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        // Tracks only the first finger; the id checks below ignore fingers added later.
        activePointerId = event.getPointerId(0)
        startPath(event)
      }
      MotionEvent.ACTION_MOVE -> {
        if (activePointerId != event.getPointerId(actionIndex)) {
          return false
        }
        currentX = event.x
        currentY = event.y

        Log.d(TAG, "move x = $currentX  y = $currentY")

        // Leaving the view commits the stroke once, ending at the clamped edge point; moves are
        // swallowed while the finger stays outside.
        if (isOutOfBounds(currentX, currentY)) {
          // 抬笔画箭头
          if (!isOutOfBounds) {
            isOutOfBounds = true
            clampCurrentPoint()
            currentMovePath.mPoints.add(PointF(currentX, currentY))
            commitCurrentPath()
          }
          return true
        } else {
          if (isOutOfBounds) {
            // 重新画线
            isOutOfBounds = false
            // Coming back inside starts a fresh stroke at the re-entry point instead of extending
            // the committed one.
            startPath(event)
            return true
          }
        }

        // Example: in motion mode, a move 25 dp from the last stored point is not stored but still
        // redraws the live arrow; at 30 dp it is stored and becomes the new start.
        val distance = distance(currentX, startX, currentY, startY)
        if (distance >= intervalDis) {
          currentMovePath.mPoints.add(PointF(currentX, currentY))
          startX = currentX
          startY = currentY
        }
        // Redraws on every move so the pending arrow follows the finger.
        invalidate()
      }
      MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
        if (activePointerId != event.getPointerId(actionIndex)) {
          return false
        }
        Log.d(TAG, "pointer up x = ${event.x}  y = ${event.y}")
        val pointerUpEventX = event.x
        val pointerUpEventY = event.y
        if (isOutOfBounds) {

          // 因 drawArrow 方法会自动使用最后一个点做头，所以这里不能再加个一样的点

          // do nothing
        } else {
          // The lift point is added only if it is more than MIN_MOVE_DISTANCE from the last stored
          // point on either axis, which avoids a very short final segment under the arrowhead.
          val currentMovePathSize = currentMovePath.mPoints.size
          if (currentMovePathSize >= 1) {
            val lastPoint = currentMovePath.mPoints[currentMovePathSize - 1]
            val touchEventPoint = PointF(pointerUpEventX, pointerUpEventY)
            if (isMoveSignificant(lastPoint.x, touchEventPoint.x, lastPoint.y, touchEventPoint.y)) {
              currentMovePath.mPoints.add(touchEventPoint)
            }
          }
        }
        // A stroke already committed when the finger left the view is not committed again.
        if (!isOutOfBounds) {
          commitCurrentPath()
        }
        isOutOfBounds = false
      }
    }
    return true
  }

  // Ends the current stroke. It clears the pending flag so drawMotionPaths draws the final
  // arrowhead, and zeroes the touch coordinates. A stroke of one point (a tap) is removed from its
  // list; otherwise listeners are notified. The list is chosen by the mode at commit time.
  fun commitCurrentPath() {
    hasPendingMotion = false
    resetTouchState()
    when (mode) {
      Mode.MODE_MOTION -> {
        if (currentMovePath.mPoints.size <= 1) {
          motionPathList.remove(currentMovePath)
        } else {
          notifyMotionPathChanged()
        }
      }
      Mode.MODE_MASK -> {
        if (currentMovePath.mPoints.size <= 1) {
          maskPathList.remove(currentMovePath)
        } else {
          notifyMaskPathChanged()
        }
      }
      else -> {
        // do nothing
      }
    }
    invalidate()
  }

  /** 重置一次绘制所需要的临时变量 */
  private fun resetTouchState() {
    startX = 0f
    startY = 0f
    currentX = 0f
    currentY = 0f
  }

  // Expects a Mode constant. Changing it mid-stroke changes point spacing and the list that
  // commitCurrentPath looks in.
  fun setMode(mode: Int) {
    this.mode = mode
  }

  // Creates the stroke with its first point and adds it to the current mode's list at once, so it
  // is drawn while still growing. Only motion strokes set hasPendingMotion.
  private fun startPath(event: MotionEvent) {
    startX = event.x
    startY = event.y
    currentMovePath = MovePath()
    currentMovePath.mPoints.add(PointF(event.x, event.y))

    when (mode) {
      Mode.MODE_MASK -> {
        maskPathList.add(currentMovePath)
      }
      Mode.MODE_MOTION -> {
        motionPathList.add(currentMovePath)
        hasPendingMotion = true
      }
    }
  }

  // Each point gets a dot and a line to the next point. In a finished stroke of two or more
  // points, the last point gets an arrowhead from the previous point instead of a dot. The stroke
  // being drawn is the list's last entry; it keeps a dot at its end, plus a live arrow from its
  // last stored point to the finger.
  private fun drawMotionPaths(canvas: Canvas) {
    if (motionPathList.isEmpty()) {
      return
    }

    val size = motionPathList.size
    for (index in 0 until size) {
      val movePath = motionPathList[index]
      if (movePath.mPoints.isNotEmpty()) {
        val isPending = index == motionPathList.lastIndex && hasPendingMotion
        val pointSize = movePath.mPoints.size
        for (i in 0 until pointSize) {
          val startPoint = movePath.mPoints[i]
          if (i == movePath.mPoints.lastIndex && movePath.mPoints.size > 1 && !isPending) {
            val middlePoint = movePath.mPoints[i - 1]
            drawArrow(middlePoint, startPoint, canvas)
          } else {
            drawPointDot(startPoint, canvas)
          }

          if (i + 1 < movePath.mPoints.size) {
            val endPoint = movePath.mPoints[i + 1]
            drawSegment(startPoint, endPoint, canvas)
          }
        }
      }
    }

    if (mode == Mode.MODE_MOTION && hasPendingMotion) {
      drawArrowLine(startX, startY, currentX, currentY, canvas)
    }
  }

  // Draws each mask stroke as its own polyline with the thick paint; the single Path object is
  // reset and reused for each stroke.
  private fun drawMaskPaths(canvas: Canvas) {
    if (maskPathList.isEmpty()) {
      return
    }

    val path = Path()
    for (movePath in maskPathList) {
      if (movePath.mPoints.isNotEmpty()) {
        for (i in 0 until movePath.mPoints.size) {
          val point = movePath.mPoints[i]
          if (i == 0) {
            path.moveTo(point.x, point.y)
          } else {
            path.lineTo(point.x, point.y)
          }
        }
        canvas.drawPath(path, maskPaint)
        path.reset()
      }
    }
  }

  private fun drawSegment(startPoint: PointF, endPoint: PointF, canvas: Canvas) {
    canvas.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, motionPaint)
  }

  // 判断手指移动是否足够大(超过最小距离)
  private fun isMoveSignificant(
    startX: Float, currentX: Float, startY: Float, currentY: Float
  ): Boolean {
    // A stored point at exactly (0, 0) counts as no move, so no lift point is added after it.
    if (startX == 0f && startY == 0f) {
      return false
    }

    val xDis = abs(startX - currentX)
    val yDis = abs(startY - currentY)
    return xDis > MIN_MOVE_DISTANCE || yDis > MIN_MOVE_DISTANCE
  }

  private fun drawPointDot(point: PointF, canvas: Canvas) {
    canvas.drawCircle(point.x, point.y, DOT_RADIUS.toFloat(), motionPaint)
  }

  private fun drawArrow(from: PointF, to: PointF, canvas: Canvas) {
    drawArrowLine(from.x, from.y, to.x, to.y, canvas)
  }

  // Draws the shaft, then two wings of ARROW_LENGTH at the tip. For (0,0)->(10,0), a = 0 and the
  // wings point at -135 and +135 degrees, back toward the tail. For a leftward line, atan already
  // gives the reverse direction, so the wings sit at a ± 45 degrees.
  private fun drawArrowLine(
    fromX: Float, fromY: Float, toX: Float, toY: Float, canvas: Canvas
  ) {
    canvas.drawLine(fromX, fromY, toX, toY, motionPaint)

    val a = (atan(((toY - fromY) / (toX - fromX)).toDouble())).toFloat()

    var arrowAngle = a
    var leftArrowAngle = a
    if (toX - fromX > 0) {
      // 终点在右侧时，两翼各自再偏转 90 度，使箭头朝向终点
      leftArrowAngle = arrowAngle + (Math.PI / 2).toFloat()
      arrowAngle -= Math.PI.toFloat() / 2
    }

    // 画右箭头
    canvas.drawLine(
      toX,
      toY,
      (toX + ARROW_LENGTH * cos(arrowAngle.toDouble() - Math.PI / 4)).toFloat(),
      (toY + ARROW_LENGTH * sin(arrowAngle.toDouble() - Math.PI / 4)).toFloat(),
      motionPaint
    )
    // 画左箭头
    canvas.drawLine(
      toX,
      toY,
      (toX + ARROW_LENGTH * cos(leftArrowAngle.toDouble() + Math.PI / 4)).toFloat(),
      (toY + ARROW_LENGTH * sin(leftArrowAngle.toDouble() + Math.PI / 4)).toFloat(),
      motionPaint
    )
  }

  // Euclidean distance between (nowX, nowY) and (oldX, oldY); note the argument order is x, x, y,
  // y.
  private fun distance(nowX: Float, oldX: Float, nowY: Float, oldY: Float): Float {
    return sqrt(
      (nowX - oldX).toDouble().pow(2.0).toFloat() +
          (nowY - oldY).toDouble().pow(2.0).toFloat()
    )
  }

  // Points on the edge count as inside, so x == width is in bounds.
  private fun isOutOfBounds(x: Float, y: Float): Boolean {
    return x < 0 || x > width || y < 0 || y > height
  }

  // Returns a vector of length MASK_STROKE_WIDTH / 2 perpendicular to the segment from index to
  // index + 1, and reversing the segment flips it to the opposite side. For a vertical segment the
  // division gives an infinity whose atan is ±pi/2, so (0,0)->(0,10) gives (w/2, 0) and
  // (0,10)->(0,0) gives (-w/2, 0).
  private fun computeNormalOffset(points: List<PointF>, index: Int): Offset {
    val startPoint = points[index]
    val endPoint = points[index + 1]
    val lineAngle = atan((endPoint.y - startPoint.y) / (endPoint.x - startPoint.x))
    val normalAngle = if ((endPoint.x - startPoint.x) > 0) {
      (lineAngle - Math.PI.toFloat())
    } else {
      lineAngle
    }
    val offsetX = MASK_STROKE_WIDTH / 2 * cos(normalAngle - Math.PI / 2).toFloat()
    val offsetY = MASK_STROKE_WIDTH / 2 * sin(normalAngle - Math.PI / 2).toFloat()
    return Offset(offsetX, offsetY)
  }

  // Duplicates are not filtered, so a listener added twice is called twice.
  fun addListener(listener: PathChangeListener) {
    if (listeners == null) {
      listeners = ArrayList()
    }
    listeners?.add(listener)
  }

  private fun notifyMotionPathChanged() {
    listeners?.forEach { it.onMotionPathChanged() }
  }

  private fun notifyMaskPathChanged() {
    listeners?.forEach { it.onMaskPathChanged() }
  }

  // Int constants for mode; MODE_MOTION is the default.
  @IntDef(Mode.MODE_MOTION, Mode.MODE_MASK)
  annotation class Mode {
    companion object {
      const val MODE_MOTION = 0
      const val MODE_MASK = 1
    }
  }

  // Called after a stroke of at least two points is committed in the matching mode.
  interface PathChangeListener {
    fun onMotionPathChanged()
    fun onMaskPathChanged()
  }

  // Vector added to a point when building mask outlines.
  private data class Offset internal constructor(var x: Float, var y: Float)

  // Sizes are converted from dp once, when the companion object initializes.
  companion object {
    const val TAG = "MotionMaskView"

    private val DOT_RADIUS = DensityUtils.dpToPx(4f)
    private val ARROW_LENGTH = DensityUtils.dpToPx(6f)
    private val LINE_STROKE_WIDTH = DensityUtils.dpToPx(1.5f)
    private val MIN_MOVE_DISTANCE = DensityUtils.dpToPx(10f)
    private val MASK_INTERVAL_DISTANCE = DensityUtils.dpToPx(20f)
    val MOTION_INTERVAL_DISTANCE = DensityUtils.dpToPx(30f)

    val MASK_STROKE_WIDTH = DensityUtils.dpToPx(24f)
  }
}
