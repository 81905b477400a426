/*
 * Binds the editor's close button. It finds the button and its left spacer, shows the button in
 * place of the spacer for video edits, gives it a white close icon and sends taps to
 * CancelClickListener.
 */
package app.moveeffect.tabs

import android.view.View
import android.widget.ImageView
import android.widget.Space
import app.move.context.MoveEditorContext
import app.move.editor.MoveEditorState
import app.ui.drawable.DrawableFactory
import com.dalrario.kwik.moveeffect.R

class CancelButtonView : BaseTabView() {
    lateinit var mCancelBtn: ImageView
    lateinit var mLeftSpace: Space

    override fun findViews() {
        super.findViews()
        mCancelBtn = findViewById(R.id.cancel_view)
        mLeftSpace = findViewById(R.id.left_space_holder)
    }

    override fun bind(model: MoveEditorState, callerContext: MoveEditorContext) {
        super.bind(model, callerContext)
        // Only the "video_edit" type changes visibility here. For any other type, both views keep
        // whatever visibility the layout gave them.
        if (model.moveImageType == "video_edit") {
            mCancelBtn.visibility = View.VISIBLE
            mLeftSpace.visibility = View.GONE
        }
        mCancelBtn.setImageDrawable(DrawableFactory.createProgressRingDrawable(R.drawable.ic_edit_close, R.color.color_ffffff, 0, true))
        mCancelBtn.setOnClickListener(CancelClickListener(this, callerContext))
    }
}
