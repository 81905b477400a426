/*
 * Base for the editor's bottom tabs. It binds the shared views from the layout: the motion mask
 * view and the undo, redo and play buttons. It also holds the two helpers that every click
 * listener calls after an edit. refreshStepEnabled copies the step manager's undo and redo
 * availability into the buttons' enabled flags. saveEditInfo copies the mask view's paths and the
 * step stacks into model.mPeldaLiaInfo, which PreviousTab and NextTab read back on bind. findViews
 * must run first, because the lateinit fields are only assigned there.
 */
package app.moveeffect.tabs

import android.widget.ImageView
import android.widget.TextView
import move.edit.MoveEffectHelper
import app.move.context.MoveEditorContext
import app.move.editor.MoveEditorState
import app.presenter.BasePresenter
import app.ui.color.ColorStateUtils
import app.ui.drawable.DrawableFactory
import com.dalrario.kwik.moveeffect.R
import com.dalrario.kwik.moveeffect.widget.MotionMaskView

open class BaseTabView : BasePresenter<MoveEditorState, MoveEditorContext>() {

    lateinit var motionMaskView: MotionMaskView
    lateinit var mPreStepTab: ImageView
    lateinit var mRecoverTab: ImageView
    lateinit var mPlayBtnView: ImageView

    /**
     * Playback state is the play button's selected flag, which PlayStatusSubscriber sets and
     * FragmentVisibilityCallback clears; reading it before findViews throws.
     */
    val isPlaying: Boolean
        get() = mPlayBtnView.isSelected

    override fun findViews() {
        super.findViews()
        motionMaskView = findViewById(R.id.motion_mask_view)
        mPreStepTab = findViewById(R.id.pre_step_view)
        mRecoverTab = findViewById(R.id.next_step_view)
        mPlayBtnView = findViewById(R.id.play_status_view)
    }

    /**
     * 描述：刷新可撤销状态
     */
    fun refreshStepEnabled() {
        // If model or its stepManager is null, no button changes.
        model?.stepManager?.let {
            mPreStepTab.isEnabled = it.hasUndo()
            mRecoverTab.isEnabled = it.hasRedo()
            // Play is enabled only while at least one undoable step exists.
            mPlayBtnView.isEnabled = it.hasUndo()
        }
    }

    /**
     * 描述：保存编辑信息
     */
    fun saveEditInfo() {
        model?.let {
            // Move points are applied from the mask view first; then the current stacks and path
            // lists are stored so a later bind can restore undo/redo history.
            MoveEffectHelper.applyMovePoints(it, motionMaskView)
            it.mPeldaLiaInfo.mCurrentSteps = it.stepManager.undoStack
            it.mPeldaLiaInfo.mRecoverSteps = it.stepManager.redoStack
            it.mPeldaLiaInfo.mMotionRecoverPathList = motionMaskView.getMotionPathRecoverStack()
            it.mPeldaLiaInfo.mMaskRecoverPathList = motionMaskView.getMaskPathRecoverStack()
            it.mPeldaLiaInfo.mMotionPathList = motionMaskView.getMotionPathList()
            it.mPeldaLiaInfo.mMaskPathList = motionMaskView.getMaskPathList()
        }
    }

    /**
     * Gives a text tab a generated drawable built from textDrawable above its text and a
     * state-dependent text colour; MotionTab and ProTab use it.
     */
    fun styleTab(tab: TextView, textDrawable: Int) {
        tab.setCompoundDrawablesWithIntrinsicBounds(null,
                DrawableFactory.createCircleProgressDrawable(textDrawable, R.color.color_ffffff,
                        R.color.color_ff8000, false, false),
                null, null)
        tab.setTextColor(ColorStateUtils.loadStateListFromResources(R.color.color_ffffff, 0,
                R.color.color_ff8000, 0, R.color.color_ffffff))
    }

    companion object {
        /**
         * Log tag used by the undo and redo click listeners.
         */
        const val TAG = "MoveEffectPresenter"
    }
}
