/*
 * Turns the motion and mask paths drawn on a MotionMaskView into MoveEffectPoint lists, scaled to
 * the project's size, and stores them on the editor project. Motion segments pass through the
 * bounds, distance and mask-region checks. Mask paths become zero-length points on both sides of
 * the stroke. It also copies points into native CGEMoveEffectWrapper points and builds undo and
 * redo labels.
 */
package move.edit

import android.graphics.PointF
import android.graphics.Region

import com.dalrario.kwik.model.MoveEffectPoint
import com.dalrario.kwik.moveeffect.R
import com.dalrario.kwik.moveeffect.presenter.model.step.MaskEditStep
import com.dalrario.kwik.moveeffect.presenter.model.step.MotionEditStep
import com.dalrario.kwik.moveeffect.presenter.model.step.PeldaLiaStep
import com.dalrario.kwik.moveeffect.presenter.model.step.SpeedEditStep
import com.dalrario.kwik.moveeffect.widget.MotionMaskView
import com.kwai.video.editorsdk2.EditorSdk2Utils

import app.common.ResourceUtils
import app.move.editor.MoveEditorState

import org.wysaid.nativePort.CGEMoveEffectWrapper

import kotlin.math.pow
import kotlin.math.sqrt

object MoveEffectHelper {
    @JvmStatic
    fun applyMovePoints(project: MoveEditorState, motionMaskView: MotionMaskView) {
        // With zero height the ratio below would divide by zero, so the project's points are left
        // as they were.
        if (motionMaskView.height == 0) {
            return
        }
        val points = ArrayList<MoveEffectPoint>()
        val motionPathList = motionMaskView.getMotionPathList()
        val maskPathList = motionMaskView.getMaskPathList()
        val maskRegionList = motionMaskView.getMaskRegionList()
        val strokeRadius = MotionMaskView.MASK_STROKE_WIDTH / 2
        // View pixels become project pixels by height alone, on both axes: a computed height of
        // 1920 over a view height of 960 gives 2.0, so (100, 50) becomes (200, 100).
        val ratio =
            EditorSdk2Utils.getComputedHeight(project.editorSdkProject).toFloat() / motionMaskView.height
        for (path in motionPathList) {
            // Each pair of neighbouring points forms a segment; a path with fewer than two points
            // yields none.
            for (i in 0 until path.mPoints.lastIndex) {
                val startPoint = path.mPoints[i]
                val endPoint = path.mPoints[i + 1]
                val threshold = MotionMaskView.MOTION_INTERVAL_DISTANCE.toFloat() / 3
                // A segment is skipped if its start has a negative coordinate, or if either end
                // lies in a mask region. It is also skipped if it is the last segment of a path of
                // three or more points and is shorter than the threshold. With four points, that
                // last segment is i = 2.
                if (isOutOfBounds(startPoint, motionMaskView)
                    || (path.mPoints.size > 2 && i == path.mPoints.lastIndex - 1 && isWithinDistance(startPoint, endPoint, threshold))
                    || isInMaskRegion(startPoint, endPoint, maskRegionList)
                ) {
                    continue
                }
                // Coordinates are truncated toward zero after scaling.
                points.add(
                    MoveEffectPoint(
                        (startPoint.x * ratio).toInt(),
                        (startPoint.y * ratio).toInt(),
                        (endPoint.x * ratio).toInt(),
                        (endPoint.y * ratio).toInt()
                    )
                )
            }
        }
        // Each kept segment adds two points offset from its start, and the last segment also adds
        // two from its end, so three points give six.
        for (path in maskPathList) {
            for (i in 0 until path.mPoints.size - 1) {
                val point = path.mPoints[i]
                val to = path.mPoints[i + 1]
                if (isOutOfBounds(point, motionMaskView)) {
                    continue
                }
                // Offsets on both sides of the segment, half the stroke width away from it
                val angle = Math.atan(((to.y - point.y) / (to.x - point.x)).toDouble()).toFloat()
                var angleNorm0 = angle
                val angleNorm1 =
                    if (to.x - point.x > 0) angleNorm0 - Math.PI.toFloat() else angleNorm0
                val angleNorm2 =
                    if (to.x - point.x > 0) angleNorm0 + Math.PI.toFloat() else angleNorm0
                val tempX1 = (strokeRadius * Math.cos((angleNorm1 - Math.PI / 2)).toFloat())
                val tempY1 = (strokeRadius * Math.sin((angleNorm1 - Math.PI / 2)).toFloat())
                val tempX2 = (strokeRadius * Math.cos((angleNorm2 + Math.PI / 2)).toFloat())
                val tempY2 = (strokeRadius * Math.sin((angleNorm2 + Math.PI / 2)).toFloat())
                points.add(createMoveEffectPoint(PointF(point.x + tempX1, point.y + tempY1), ratio))
                points.add(createMoveEffectPoint(PointF(point.x + tempX2, point.y + tempY2), ratio))
                if (i == path.mPoints.size - 2) {
                    points.add(createMoveEffectPoint(PointF(to.x + tempX1, to.y + tempY1), ratio))
                    points.add(createMoveEffectPoint(PointF(to.x + tempX2, to.y + tempY2), ratio))
                }
            }
        }
        // Replaces the whole list, which is empty when no segment survives.
        project.mPeldaLiaInfo.mMoveEffectInfo.mMoveEffectPoints = points
    }

    fun createMoveEffectPoint(
        point: PointF,
        targetToOriginRatio: Float
    ): MoveEffectPoint {
        // From and to are equal, so the point does not move: with ratio 2, (10.6, 3.2) becomes
        // (21, 6) on both ends.
        return MoveEffectPoint(
            (point.x * targetToOriginRatio).toInt(),
            (point.y * targetToOriginRatio).toInt(),
            (point.x * targetToOriginRatio).toInt(),
            (point.y * targetToOriginRatio).toInt()
        )
    }

    fun isOutOfBounds(point: PointF, view: MotionMaskView): Boolean {
        // Only negative coordinates count; points past the view's width or height pass.
        return point.x < 0f || point.y < 0f
    }

    fun isWithinDistance(from: PointF, to: PointF, distance: Float): Boolean {
        return sqrt(
            (from.x - to.x).pow(2) +
                    (from.y - to.y).pow(2)
        ) < distance
    }

    fun isInMaskRegion(from: PointF, to: PointF, maskRegionList: List<Region>): Boolean {
        // Both ends are truncated to ints before the check; an empty region list gives false.
        for (region in maskRegionList) {
            if (region.contains(from.x.toInt(), from.y.toInt()) || region.contains(
                    to.x.toInt(),
                    to.y.toInt()
                )
            ) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun toNativePoints(moveEffectPoints: List<MoveEffectPoint>?): ArrayList<CGEMoveEffectWrapper.Point> {
        val nativePoints = ArrayList<CGEMoveEffectWrapper.Point>()
        // A null list gives an empty result.
        if (moveEffectPoints != null) {
            for (point in moveEffectPoints) {
                nativePoints.add(CGEMoveEffectWrapper.Point(point.mFromX, point.mFromY, point.mToX, point.mToY))
            }
        }
        return nativePoints
    }

    @JvmStatic
    fun getStepDescription(recover: Boolean, step: PeldaLiaStep) : String {
        // For example, recover with a MaskEditStep gives the recover text, then " : ", then the
        // mask text; unlisted step types get the prefix alone.
        var preFix = if (recover) {
            ResourceUtils.getFormattedString(R.string.move_image_step_recover)
        } else {
            ResourceUtils.getFormattedString(R.string.move_image_step_reduce)
        }
        preFix += when (step) {
            is MotionEditStep -> {
                " : " + ResourceUtils.getFormattedString(R.string.move_image_motion)
            }

            is MaskEditStep -> {
                " : " + ResourceUtils.getFormattedString(R.string.move_image_mask)
            }

            is SpeedEditStep -> {
                " : " + ResourceUtils.getFormattedString(R.string.move_image_speed)
            }
            else -> {
                ""
            }
        }
        return preFix
    }
}
