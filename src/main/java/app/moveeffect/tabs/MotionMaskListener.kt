/*
 * Listens to path changes from MotionMaskView, where MotionMaskPanel.bind attaches it. Each change
 * becomes a step on the model's step manager and a notification to the editor state. The two
 * callbacks differ only in the step type they push.
 */
package app.moveeffect.tabs

import app.move.context.MoveEditorContext
import app.move.editor.MoveEditorState
import com.dalrario.kwik.moveeffect.presenter.model.step.MaskEditStep
import com.dalrario.kwik.moveeffect.presenter.model.step.MotionEditStep
import com.dalrario.kwik.moveeffect.widget.MotionMaskView

internal class MotionMaskListener(private val panel: MotionMaskPanel, private val model: MoveEditorState, private val callerContext: MoveEditorContext) : MotionMaskView.PathChangeListener {
    /**
     * Each path change records a step, refreshes the step buttons, saves, and then notifies with
     * model.mPeldaLiaInfo. Saving comes before notifying.
     */
    override fun onMotionPathChanged() {
        model.stepManager.pushStep(MotionEditStep())
        panel.refreshStepEnabled()
        panel.saveEditInfo()
        callerContext.editorState?.onEditInfoChanged(model.mPeldaLiaInfo)
    }

    /**
     * When no editor state is set, onEditInfoChanged is skipped, but the step is still pushed and
     * the edit is still saved.
     */
    override fun onMaskPathChanged() {
        model.stepManager.pushStep(MaskEditStep())
        panel.refreshStepEnabled()
        panel.saveEditInfo()
        callerContext.editorState?.onEditInfoChanged(model.mPeldaLiaInfo)
    }
}
