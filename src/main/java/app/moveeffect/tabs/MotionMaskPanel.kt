/*
 * Hosts the MotionMaskView on which motion and mask paths are drawn. bind sizes the view to the
 * project's aspect ratio, attaches the path listener and two bus subscribers, restores saved paths
 * from mPeldaLiaInfo, and hides the view when move effect points already exist. mode holds the
 * last FrameIndex index: MotionPathEventSubscriber writes it and MaskPathEventSubscriber reads it.
 */
package app.moveeffect.tabs

import android.view.View
import app.core.bridge.context.AppContext
import app.move.context.MoveEditorContext
import app.move.editor.MoveEditorState
import app.util.DensityUtils
import app.util.ScreenUtils
import com.dalrario.kwik.moveeffect.presenter.model.MovePath
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import java.util.Stack

class MotionMaskPanel : BaseTabView() {
    /**
     * mode starts at 0, so mask-range events are honoured before any tab has been chosen.
     */
    var mode : Int = 0

    override fun onDestroy() {
        super.onDestroy()
        motionMaskView.clearListeners()
    }

    override fun bind(model: MoveEditorState, callerContext: MoveEditorContext) {
        super.bind(model, callerContext)
        fitPreviewSize(motionMaskView, model.editorSdkProject)
        motionMaskView.addListener(MotionMaskListener(this, model, callerContext))
        callerContext.listenerBus.register(MotionPathEventSubscriber(this))
        callerContext.listenerBus.register(MaskPathEventSubscriber(this))
        applyEditInfo(model)
        val  moveEffectPoints = model.mPeldaLiaInfo.mMoveEffectInfo.mMoveEffectPoints
        var needWork = !moveEffectPoints.isEmpty()
        var viewtype = if (needWork) View.GONE else View.VISIBLE
        motionMaskView.visibility = viewtype
    }

    /**
     * Fits the view inside the screen width and the usable height minus BOTTOM_MARGIN. For
     * example, with a 1080x1920 area, a 1:1 project has ratio 1.0, which is not below 0.5625, so
     * the view becomes 1080x1080. A 1:4 project has ratio 0.25, so it gets height 1920 and width
     * 480. The view is then moved up by half of BOTTOM_MARGIN, halved as an integer.
     */
    fun fitPreviewSize(view: View, project: EditorSdk2.VideoEditorProject) {
        val ratio: Float = EditorSdk2Utils.getComputedWidth(project).toFloat() / EditorSdk2Utils.getComputedHeight(project).toFloat()
        val screenWidth = ScreenUtils.getScreenWidth()
        val screenHeight = ScreenUtils.getUsableHeight(AppContext.getContext()) - BOTTOM_MARGIN
        if (ratio < screenWidth.toFloat() / screenHeight.toFloat()) {
            val layoutParams = view.layoutParams
            layoutParams.width = (screenHeight.toFloat() * ratio).toInt()
            layoutParams.height = screenHeight
        } else {
            val layoutParams = view.layoutParams
            layoutParams.width = screenWidth
            layoutParams.height = (screenWidth.toFloat() / ratio).toInt()
        }
        motionMaskView.translationY = (-(BOTTOM_MARGIN / 2)).toFloat()
    }

    fun applyEditInfo(model: MoveEditorState) {
        if (!model.mPeldaLiaInfo.mMotionPathList.isEmpty()) {
            // The cast requires the stored list to be an actual java.util.ArrayList; otherwise it
            // throws ClassCastException.
            motionMaskView.setMotionPath(model.mPeldaLiaInfo.mMotionPathList as java.util.ArrayList<MovePath>)
        }
        if (!model.mPeldaLiaInfo.mMaskPathList.isEmpty()) {
            motionMaskView.setMaskPath(model.mPeldaLiaInfo.mMaskPathList as java.util.ArrayList<MovePath>)
        }
        if (!model.mPeldaLiaInfo.mMotionRecoverPathList.isEmpty()) {
            // Recover lists are copied into new Stacks in list order, so the last element ends up
            // on top.
            val pathStack: Stack<MovePath> = Stack()
            pathStack.addAll(model.mPeldaLiaInfo.mMotionRecoverPathList)
            motionMaskView.setMotionPathRecoverStack(pathStack)
        }
        if (!model.mPeldaLiaInfo.mMaskRecoverPathList.isEmpty()) {
            val pathStack: Stack<MovePath> = Stack()
            pathStack.addAll(model.mPeldaLiaInfo.mMaskRecoverPathList)
            motionMaskView.setMaskPathRecoverStack(pathStack)
        }
        motionMaskView.invalidate()
        refreshStepEnabled()
    }

    companion object {
        /**
         * This is 152dp converted to pixels, computed once when the companion object is first
         * used.
         */
        private val BOTTOM_MARGIN: Int = DensityUtils.dpToPx(152.0f)
    }
}
