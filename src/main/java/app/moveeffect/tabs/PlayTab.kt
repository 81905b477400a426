/*
 * Play tab: watches fragment pauses and sets a two-layer play/pause drawable. It binds clicks to
 * PlayClickConsumer and subscribes PlayStatusSubscriber to play-state events.
 */
package app.moveeffect.tabs

import app.move.context.MoveEditorContext
import app.move.editor.MoveEditorState
import app.ui.drawable.DrawableFactory
import app.util.click.ClickBinder
import com.dalrario.kwik.moveeffect.R

class PlayTab : BaseTabView() {

    override fun bind(model: MoveEditorState, callerContext: MoveEditorContext) {
        super.bind(model, callerContext)
        callerContext.activity.supportFragmentManager
                ?.registerFragmentLifecycleCallbacks(FragmentVisibilityCallback(this, callerContext), false)
        mPlayBtnView.setImageDrawable(DrawableFactory.createDualLayerFromRes(R.drawable.ic_download_play, R.drawable.ic_download_pause, true, true))
        ClickBinder.bind(mPlayBtnView, PlayClickConsumer<Any>(this, callerContext, model))
        // With saved move points the button starts enabled and selected; with an empty list it
        // starts disabled and unselected.
        val playOld = !model.mPeldaLiaInfo.mMoveEffectInfo.mMoveEffectPoints.isEmpty()
        mPlayBtnView.isEnabled = playOld
        mPlayBtnView.isSelected = playOld
        callerContext.listenerBus.register(PlayStatusSubscriber(this, callerContext, model))
    }
}
