/*
 * Keeps the cover over the texture while no video frame is on screen. The cover is shown while a
 * data source is prepared and hidden on MEDIA_INFO_VIDEO_RENDERING_START.
 */
package beldemex.recommend.cell

import android.media.MediaPlayer
import android.view.View
import app.torlato.DataSource
import app.torlato.EmptyPlayerListener
import app.torlato.Player

class CoverVisibilityListener(private val presenter: CoverPresenter) : EmptyPlayerListener() {
    override fun onPrepareDataSource(taskCollector: Player.DeferredScope, dataSource: DataSource) {
        super.onPrepareDataSource(taskCollector, dataSource)
        presenter.mCoverView.visibility = View.VISIBLE
    }

    override fun onInfo(what: Int, extra: Int) {
        super.onInfo(what, extra)
        // Every other info code leaves the cover as it is.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            presenter.mCoverView.visibility = View.INVISIBLE
        }
    }
}
