/*
 * Builds the speed tab in the editor tab bar. It finds the tab's TextView, styles it with the
 * speed icon, binds taps through ClickBinder to SpeedTabClickListener and registers
 * SpeedTabEventSubscriber, so selection follows FrameIndex events.
 */
package app.moveeffect.tabs

import android.widget.TextView
import app.move.context.MoveEditorContext
import app.move.editor.MoveEditorState
import app.util.click.ClickBinder
import com.dalrario.kwik.moveeffect.R

class SpeedTabView : BaseTabView() {
    lateinit var mSpeedTab: TextView

    override fun findViews() {
        super.findViews()
        mSpeedTab = findViewById(R.id.speed_view)
    }

    override fun bind(model: MoveEditorState, callerContext: MoveEditorContext) {
        super.bind(model, callerContext)
        styleTab(mSpeedTab, R.drawable.ic_edit_moveimage_speed)
        ClickBinder.bind(mSpeedTab, SpeedTabClickListener(this, model, callerContext))
        callerContext.listenerBus.register(SpeedTabEventSubscriber(this))
    }
}
