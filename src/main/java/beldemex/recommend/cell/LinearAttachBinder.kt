/*
 * Ties the cell's scroll listener to the player. When a data source is set, the listener is added
 * to the RecyclerView holding the cell view. When the next data source is prepared, it is removed.
 */
package beldemex.recommend.cell

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.torlato.DataSource
import app.torlato.EmptyPlayerListener
import app.torlato.Player
import com.dalrario.bugly.Bugly

class LinearAttachBinder(val presenter: LinearItemPresenter) : EmptyPlayerListener() {
    /**
     * Kept so the same RecyclerView can be given the removal; still null if the view never had a
     * parent.
     */
    private var recyclerView: RecyclerView? = null
    override fun onPrepareDataSource(taskCollector: Player.DeferredScope?, dataSource: DataSource?) {
        super.onPrepareDataSource(taskCollector, dataSource)
        recyclerView?.removeOnScrollListener(presenter.scrollListener)
    }

    override fun onDataSourceSet(dataSource: DataSource?) {
        super.onDataSourceSet(dataSource)
        val view = (presenter.getView() as View)
        // The cell view is taken as a direct child of a RecyclerView; any other parent type fails
        // the cast.
        if (view.parent != null) {
            recyclerView = view.parent as RecyclerView
            recyclerView?.addOnScrollListener(presenter.scrollListener)
        } else {
            // Without a parent, no listener is added and the presenter's lifecycle flags go to the
            // crash reporter instead.
            val message =
                "bind = ${presenter.isBound} destroyed = ${presenter.isDestroyed}created = ${presenter.isCreated}"
            Bugly.postCaughtException(Exception(message))
        }
    }

}
