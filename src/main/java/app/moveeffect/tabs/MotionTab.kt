/*
 * Motion tab: styles its text tab and attaches MotionTabClickListener. It then subscribes
 * MotionTabSubscriber so its selection follows the FrameIndex events on the listener bus.
 */
package app.moveeffect.tabs

import android.widget.TextView
import app.move.context.MoveEditorContext
import app.move.editor.MoveEditorState
import com.dalrario.kwik.moveeffect.R

class MotionTab : BaseTabView() {

    lateinit var mMotionTab: TextView

    override fun findViews() {
        super.findViews()
        mMotionTab = findViewById(R.id.motion_view)
    }

    override fun bind(model: MoveEditorState, callerContext: MoveEditorContext) {
        super.bind(model, callerContext)
        styleTab(mMotionTab, R.drawable.ic_edit_moveimage_motion)
        mMotionTab.setOnClickListener(MotionTabClickListener(this, callerContext, model))
        // Starts selected before any FrameIndex event arrives.
        mMotionTab.isSelected = true
        callerContext.listenerBus.register(MotionTabSubscriber(this))
    }
}
