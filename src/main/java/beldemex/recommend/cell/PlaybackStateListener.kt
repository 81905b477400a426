package beldemex.recommend.cell

import app.torlato.EmptyPlayerListener
import app.torlato.DataSource

/**
 * Gives the player the cell's surface once a data source is set.
 */
class PlaybackStateListener(private val presenter: TextureCoverPresenter) : EmptyPlayerListener() {
    override fun onDataSourceSet(dataSource: DataSource?) {
        super.onDataSourceSet(dataSource)
        presenter.bindSurface()
    }
}
