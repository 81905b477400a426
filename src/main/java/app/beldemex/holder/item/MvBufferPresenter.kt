/*
 * Hides the view on bind. It then registers a player listener on recyclerContext that shows the
 * view when preparing or buffering starts. The listener hides it again when the first frame
 * renders, when buffering ends or when playback fails.
 */
package app.beldemex.holder.item

import android.media.MediaPlayer
import android.view.View
import app.beldemex.holder.BeldeMexBaseHolder
import app.card.base.PresenterViewHolder
import app.mv.library.LibraryItem
import app.torlato.DataSource
import app.torlato.EmptyPlayerListener

/**
 * Shows the loading mark from the start of a preview until its video draws, and while it buffers.
 */
class MvBufferPresenter : BeldeMexBaseHolder() {
    override fun onBind(model: LibraryItem, callerContext: PresenterViewHolder.HolderState) {
        super.onBind(model, callerContext)
        val bufferView = getView() as View
        // Starts hidden so that a rebound view does not carry the mark of an earlier item.
        bufferView.visibility = View.GONE
        // A new listener is added on every bind, and it captures this bind's view.
        recyclerContext.addListener(object : EmptyPlayerListener() {
            override fun onPrepareStarted(dataSource: DataSource?) {
                bufferView.visibility = View.VISIBLE
            }

            override fun onInfo(what: Int, extra: Int) {
                when (what) {
                    MediaPlayer.MEDIA_INFO_BUFFERING_START -> bufferView.visibility = View.VISIBLE
                    // Rendering start and buffering end both mean frames are flowing, so either
                    // one hides the mark.
                    MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START,
                    MediaPlayer.MEDIA_INFO_BUFFERING_END -> bufferView.visibility = View.GONE
                }
            }

            override fun onError(what: Int, extra: Int) {
                bufferView.visibility = View.GONE
            }
        })
    }
}
