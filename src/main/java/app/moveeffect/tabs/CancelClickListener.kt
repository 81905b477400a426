/*
 * Handles a close-button tap. It hides the motion mask view, dismisses the host when it is a
 * PeldaLiaFragment, and then reports onCancel to the editor state if one is set.
 */
package app.moveeffect.tabs

import android.view.View
import app.move.context.MoveEditorContext
import app.peldalia.PeldaLiaFragment

internal class CancelClickListener(private val cancelButtonView: CancelButtonView, private val callerContext: MoveEditorContext) : View.OnClickListener {

    override fun onClick(view: View) {
        cancelButtonView.motionMaskView.visibility = View.GONE
        // Only a PeldaLiaFragment host is dismissed. onCancel is reported either way.
        if (callerContext.fragment is PeldaLiaFragment) {
            val dialog = callerContext.fragment as PeldaLiaFragment
            dialog.dismiss()
        }
        callerContext.editorState?.onCancel()
    }
}
