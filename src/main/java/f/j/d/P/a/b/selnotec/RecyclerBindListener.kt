/*
 * Keeps the presenter's scroll listener attached from the moment a data source is set until the
 * next one is prepared, caching the parent RecyclerView so it can be removed.
 */
package f.j.d.P.a.b.selnotec

import androidx.recyclerview.widget.RecyclerView
import app.torlato.DataSource
import app.torlato.EmptyPlayerListener
import app.torlato.Player
import com.dalrario.bugly.Bugly

class RecyclerBindListener(private val presenter: MvRecyclerPresenter) : EmptyPlayerListener() {

    private var recyclerView: RecyclerView? = null

    override fun onPrepareDataSource(scope: Player.DeferredScope?, dataSource: DataSource?) {
        super.onPrepareDataSource(scope, dataSource)
        // Removing first keeps the same listener from being added twice to the cached
        // RecyclerView.
        recyclerView?.removeOnScrollListener(presenter.scrollListener)
    }

    /**
     * 数据源设置后，缓存父RecyclerView并添加滚动监听
     */
    override fun onDataSourceSet(dataSource: DataSource?) {
        super.onDataSourceSet(dataSource)
        if (presenter.presenterView().parent != null) {
            // Assumes the direct parent is a RecyclerView; any other parent throws
            // ClassCastException.
            recyclerView = presenter.presenterView().parent as RecyclerView
            recyclerView?.addOnScrollListener(presenter.scrollListener)
        } else {
            // With no parent, nothing is attached and the presenter's flags are reported as a
            // caught exception.
            val bind = presenter.isBound()
            val destroyed = presenter.isDestroyed()
            val createStatus = presenter.isCreated()
            val message = "bind = $bind destroyed = $destroyed" + "created = $createStatus"
            Bugly.postCaughtException(Exception(message))
        }
    }
}
