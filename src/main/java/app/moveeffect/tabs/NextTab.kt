/*
 * Redo tab: sets the redo button's icon and enables it from the step manager. It attaches
 * NextClickListener and rebuilds the redo stack from mPeldaLiaInfo.mRecoverSteps, which
 * saveEditInfo stored earlier.
 */
package app.moveeffect.tabs

import app.move.context.MoveEditorContext
import app.move.editor.MoveEditorState
import app.ui.drawable.DrawableFactory
import com.dalrario.kwik.moveeffect.R
import com.dalrario.kwik.moveeffect.presenter.model.step.PeldaLiaStep
import java.util.Stack

class NextTab : BaseTabView() {

    override fun bind(model: MoveEditorState, callerContext: MoveEditorContext) {
        super.bind(model, callerContext)
        mRecoverTab.setImageDrawable(DrawableFactory.createProgressRingDrawable(R.drawable.ic_edit_moveimage_ahead, R.color.color_ffffff, 0, true))
        mRecoverTab.isEnabled = model.stepManager.hasRedo()
        mRecoverTab.setOnClickListener(NextClickListener(this, callerContext, model))
        loadRedoSteps(model)
    }

    /**
     * 描述：加载重做栈
     */
    fun loadRedoSteps(model: MoveEditorState) {
        // An empty saved list leaves the step manager's current redo stack as it is.
        if (!model.mPeldaLiaInfo.mRecoverSteps.isEmpty()) {
            val stack = Stack<PeldaLiaStep>()
            // addAll pushes in list order, so the saved list's last element becomes the top of the
            // stack and is redone first.
            stack.addAll(model.mPeldaLiaInfo.mRecoverSteps)
            model.stepManager.redoStack = stack
        }
    }
}
