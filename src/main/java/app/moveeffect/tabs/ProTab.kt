/*
 * Pro editing tab: binds its text, flag and container views, and hides the whole container for the
 * video_edit type. It listens on two buses. On the global EventBus, a MoveEffectMarker reposts
 * FrameIndex(0), which reselects motion and deselects pro. On the listener bus, ProStateSubscriber
 * follows FrameIndex.
 */
package app.moveeffect.tabs

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.move.context.MoveEditorContext
import app.move.editor.MoveEditorState
import app.move.marker.MoveEffectMarker
import app.moveeffect.range.FrameIndex
import app.ui.color.ColorStateUtils
import app.ui.drawable.DrawableFactory
import app.util.DensityUtils
import com.dalrario.kwik.moveeffect.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProTab : BaseTabView() {

    lateinit var mProView: TextView
    lateinit var mProFlagView: TextView
    lateinit var mContainer: ConstraintLayout

    override fun findViews() {
        super.findViews()
        mProView = findViewById(R.id.edit_pro_view)
        mProFlagView = findViewById(R.id.edit_pro_flag_view)
        mContainer = findViewById(R.id.edit_pro_container)
        // The check keeps repeated findViews calls from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in findViews so the destroyed tab stops receiving
        // MoveEffectMarker events.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread; if callerContext is not yet bound, nothing is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MoveEffectMarker) {
        callerContext?.listenerBus?.post(FrameIndex(0))
    }

    override fun bind(model: MoveEditorState, callerContext: MoveEditorContext) {
        super.bind(model, callerContext)
        // Returning early skips styling, the click listener and the subscriber, so a video_edit
        // tab never reacts to clicks or FrameIndex.
        if (model.moveImageType == "video_edit") {
            mContainer.visibility = View.GONE
            return
        }
        styleTab(mProView, R.drawable.ic_edit_pro_shadow)
        // flagRadius is used for all four corners, giving evenly rounded corners.
        mProFlagView.background = DrawableFactory.createArcDrawableDetailed(R.color.color_177fe2, R.color.color_ff8000,
                flagRadius, flagRadius, flagRadius, flagRadius, true, true)
        mProFlagView.setTextColor(ColorStateUtils.loadStateListFromResources(R.color.color_ffffff, 0,
                R.color.color_main_contrast_color, 0, R.color.color_ffffff))
        mProView.setOnClickListener(ProClickListener(this, callerContext, model))
        callerContext.listenerBus.register(ProStateSubscriber(this))
    }

    companion object {
        /**
         * 3dp converted to pixels once, when the companion object initializes.
         */
        private val flagRadius = DensityUtils.dpToPx(3f)
    }
}
