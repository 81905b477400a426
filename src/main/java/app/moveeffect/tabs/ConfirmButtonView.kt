/*
 * Binds the done button in the same way as the close button. It finds the button and its right
 * spacer, swaps the spacer for the button on video edits, sets a white confirm icon and passes
 * taps, together with the bound model, to ConfirmClickListener.
 */
package app.moveeffect.tabs

import android.view.View
import android.widget.ImageView
import android.widget.Space
import app.move.context.MoveEditorContext
import app.move.editor.MoveEditorState
import app.ui.drawable.DrawableFactory
import com.dalrario.kwik.moveeffect.R

class ConfirmButtonView : BaseTabView() {
    lateinit var mConfirmBtn: ImageView
    lateinit var mRightSpace: Space

    override fun findViews() {
        super.findViews()
        mConfirmBtn = findViewById(R.id.done_view)
        mRightSpace = findViewById(R.id.right_space_holder)
    }

    override fun bind(model: MoveEditorState, callerContext: MoveEditorContext) {
        super.bind(model, callerContext)
        if (model.moveImageType == "video_edit") {
            mConfirmBtn.visibility = View.VISIBLE
            mRightSpace.visibility = View.GONE
        }
        mConfirmBtn.setImageDrawable(DrawableFactory.createProgressRingDrawable(R.drawable.ic_edit_confirm, R.color.color_ffffff, 0, true))
        // The model is captured here, so the listener later reads this same state's mPeldaLiaInfo.
        mConfirmBtn.setOnClickListener(ConfirmClickListener(this, callerContext, model))
    }
}
