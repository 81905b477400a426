/*
 * Loads the template's cover on bind and shows it, then listens to the player. Preparing a new
 * data source shows the cover again, and the first rendered video frame hides it.
 */
package app.beldemex.holder.item

import android.media.MediaPlayer
import android.view.View
import app.beldemex.holder.BeldeMexBaseHolder
import app.card.base.PresenterViewHolder
import app.mv.library.LibraryItem
import app.torlato.DataSource
import app.torlato.EmptyPlayerListener
import app.torlato.Player
import com.dalrario.kwik.image.KwaiImageView

/**
 * Shows the template's cover until its preview video draws its first frame.
 */
class MvCoverPresenter : BeldeMexBaseHolder() {
    override fun onBind(model: LibraryItem, callerContext: PresenterViewHolder.HolderState) {
        super.onBind(model, callerContext)
        val coverView = getView() as KwaiImageView
        coverView.setImageURI(template.mCoverUrl)
        coverView.visibility = View.VISIBLE
        recyclerContext.addListener(object : EmptyPlayerListener() {
            override fun onPrepareDataSource(scope: Player.DeferredScope?, dataSource: DataSource?) {
                coverView.visibility = View.VISIBLE
            }

            override fun onInfo(what: Int, extra: Int) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    // INVISIBLE rather than GONE keeps the cover's space in the layout, so the
                    // item keeps its size when the video appears.
                    coverView.visibility = View.INVISIBLE
                }
            }
        })
    }
}
