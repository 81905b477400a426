/*
 * Asks its MvTexturePresenter to give the player the texture's surface after each data source is
 * set.
 */
package f.j.d.P.a.b.selnotec

import app.torlato.DataSource
import app.torlato.EmptyPlayerListener

/** 数据源设置后刷新surface */
class MvSurfaceBinder(private val owner: MvTexturePresenter) : EmptyPlayerListener() {
    override fun onDataSourceSet(dataSource: DataSource) {
        super.onDataSourceSet(dataSource)
        owner.refreshSurface()
    }
}
