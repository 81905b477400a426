/*
 * Staggered-grid form of the attach logic. On data source set, the presenter's scroll listener is
 * added to the RecyclerView above the cell. When the next data source is prepared, it is removed
 * again.
 */
package beldemex.recommend.cell

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.torlato.DataSource
import app.torlato.EmptyPlayerListener
import app.torlato.Player
import com.dalrario.bugly.Bugly

class StaggeredAttachBinder(val presenter: StaggeredItemPresenter) : EmptyPlayerListener() {
    private var recyclerView: RecyclerView? = null
    /**
     * Drops the listener added for the previous data source; nothing happens if none was ever
     * attached.
     */
    override fun onPrepareDataSource(taskCollector: Player.DeferredScope?, dataSource: DataSource?) {
        super.onPrepareDataSource(taskCollector, dataSource)
        recyclerView?.removeOnScrollListener(presenter.scrollListener)
    }

    override fun onDataSourceSet(dataSource: DataSource?) {
        super.onDataSourceSet(dataSource)
        val view = (presenter.getView() as View)
        val viewParent = view.parent
        // The cell view sits inside an intermediate parent, so the RecyclerView is its
        // grandparent. Both levels must exist, and a grandparent of another type fails the cast.
        if (viewParent != null && viewParent.parent != null) {
            recyclerView = viewParent.parent as RecyclerView
            recyclerView?.addOnScrollListener(presenter.scrollListener)
        } else {
            // If either level is missing, no listener is added and the lifecycle flags are
            // reported.
            val message =
                "bind = ${presenter.isBound} destroyed = ${presenter.isDestroyed}created = ${presenter.isCreated}"
            Bugly.postCaughtException(Exception(message))
        }
    }
}
