/*
 * Groups the four panel presenters, registering each under the view id it works on. The gesture
 * presenter is added under 0 instead of a view id.
 */
package kwik.lanvaro.ui

import com.dalrario.kwik.lanvaro.R
import kwik.lanvaro.ui.list.HorizontalListPresenter

class PanelPresenterGroup : LanvaRoPresenter() {
    init {
        addPresenter(0, RecyclerPanelPresenter())
        addPresenter(R.id.indicator_view, IndicatorPresenter())
        addPresenter(R.id.root_layout, BackgroundPresenter())
        addPresenter(R.id.recycler_view, HorizontalListPresenter())
    }
}
