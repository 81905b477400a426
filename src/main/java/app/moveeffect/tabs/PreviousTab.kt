/*
 * Undo tab: sets the undo button's icon and enables it from the step manager. It attaches
 * PreviousClickListener and rebuilds the undo stack from mPeldaLiaInfo.mCurrentSteps, which
 * saveEditInfo stored.
 */
package app.moveeffect.tabs

import app.move.context.MoveEditorContext
import app.move.editor.MoveEditorState
import app.ui.drawable.DrawableFactory
import com.dalrario.kwik.moveeffect.R
import com.dalrario.kwik.moveeffect.presenter.model.step.PeldaLiaStep
import java.util.Stack

class PreviousTab : BaseTabView() {

    override fun bind(model: MoveEditorState, callerContext: MoveEditorContext) {
        super.bind(model, callerContext)
        mPreStepTab.setImageDrawable(DrawableFactory.createProgressRingDrawable(R.drawable.ic_edit_moveimage_previous, R.color.color_ffffff, 0, true))
        mPreStepTab.isEnabled = model.stepManager.hasUndo()
        mPreStepTab.setOnClickListener(PreviousClickListener(this, callerContext, model))
        loadUndoSteps(model)
    }

    /**
     * 描述：加载撤销栈
     */
    fun loadUndoSteps(model: MoveEditorState) {
        // An empty saved list leaves the step manager's current undo stack as it is.
        if (!model.mPeldaLiaInfo.mCurrentSteps.isEmpty()) {
            val stack = Stack<PeldaLiaStep>()
            // List order is kept, so the saved list's last element is on top and is undone first.
            stack.addAll(model.mPeldaLiaInfo.mCurrentSteps)
            model.stepManager.undoStack = stack
        }
    }
}
