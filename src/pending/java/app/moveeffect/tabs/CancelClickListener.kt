package app.moveeffect.tabs

import android.view.View
import app.move.context.MoveEditorContext
import app.moveeffect.MoveEffectBottomSheetFragment

internal class CancelClickListener(private val cancelButtonView: CancelButtonView, private val callerContext: MoveEditorContext) : View.OnClickListener {

    override fun onClick(view: View) {
        // The mask view is hidden before the host is dismissed.
        cancelButtonView.motionMaskView.visibility = View.GONE
        // Only a MoveEffectBottomSheetFragment host is dismissed. onCancel is reported either way.
        if (callerContext.fragment is MoveEffectBottomSheetFragment) {
            val dialog = callerContext.fragment as MoveEffectBottomSheetFragment
            dialog.dismiss()
        }
        callerContext.editorState?.onCancel()
    }
}
