/*
 * Builds the mask tab in the editor tab bar. It finds the tab's TextView, styles it with the mask
 * icon, sends taps to MaskTabClickListener and registers MaskTabEventSubscriber, so the tab's
 * selected state follows FrameIndex events.
 */
package app.moveeffect.tabs

import android.widget.TextView
import app.move.context.MoveEditorContext
import app.move.editor.MoveEditorState
import com.dalrario.kwik.moveeffect.R

class MaskTabView : BaseTabView() {
    lateinit var mMaskTab: TextView

    override fun findViews() {
        super.findViews()
        mMaskTab = findViewById(R.id.mask_view)
    }

    override fun bind(model: MoveEditorState, callerContext: MoveEditorContext) {
        // bind uses mMaskTab, so findViews must have run first or the lateinit access throws.
        super.bind(model, callerContext)
        styleTab(mMaskTab, R.drawable.ic_edit_moveimage_mask)
        mMaskTab.setOnClickListener(MaskTabClickListener(this, callerContext, model))
        callerContext.listenerBus.register(MaskTabEventSubscriber(this))
    }
}
