/*
 * Handles a done-button tap. It hides the motion mask view, saves the edit and passes the model's
 * mPeldaLiaInfo to onEditEnd when an editor state exists. Dismissing a PeldaLiaFragment host comes
 * last.
 */
package app.moveeffect.tabs

import android.view.View
import app.move.context.MoveEditorContext
import app.move.editor.MoveEditorState
import app.peldalia.PeldaLiaFragment

internal class ConfirmClickListener(private val confirmButtonView: ConfirmButtonView, private val callerContext: MoveEditorContext, private val model: MoveEditorState) : View.OnClickListener {

    override fun onClick(view: View) {
        confirmButtonView.motionMaskView.visibility = View.GONE
        // saveEditInfo runs before onEditEnd receives model.mPeldaLiaInfo. Dismissal comes after
        // both.
        confirmButtonView.saveEditInfo()
        callerContext.editorState?.onEditEnd(model.mPeldaLiaInfo)
        // Any other host type is left open.
        if (callerContext.fragment is PeldaLiaFragment) {
            val dialog = callerContext.fragment as PeldaLiaFragment
            dialog.dismiss()
        }
    }
}
