/*
 * Sets up the horizontal list of effect presets. It adds spacing, a horizontal linear layout
 * manager and an EffectItemAdapter filled from LanvaRoPresets, then scrolls so the model's preset
 * comes first. The scroll is posted rather than run directly, and CenterScrollTask re-posts itself
 * through ScrollTask until the target lands.
 */
package kwik.lanvaro.ui.list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.card.base.ItemAdapter
import app.core.bridge.context.AppContext
import app.ui.decoration.SpacingDecoration
import app.util.DensityUtils
import com.dalrario.kwik.lanvaro.R
import kwik.lanvaro.LanvaRoPresets
import kwik.lanvaro.preset.PresetItem
import kwik.lanvaro.ui.LanvaRoPresenter
import kwik.lanvaro.ui.context.PanelContext
import app.lanvaro.adapter.EffectItemAdapter
import kwik.lanvaro.ui.model.PanelModel

class HorizontalListPresenter : LanvaRoPresenter() {
    lateinit var mRecyclerView: RecyclerView

    override fun bindViews() {
        super.bindViews()
        mRecyclerView = findViewById(R.id.recycler_view)
    }

    override fun bind(model: PanelModel, callerContext: PanelContext) {
        super.bind(model, callerContext)
        // The decoration receives the 18 dp spacing itself, while the 8 dp trailing gap after each
        // item comes from ItemSpacingCallback.
        val decoration = SpacingDecoration(0, spacing, spacing)
        decoration.putProvider(1, ItemSpacingCallback())
        mRecyclerView.addItemDecoration(decoration)
        mRecyclerView.setLayoutManager(
            LinearLayoutManager(
                AppContext.getAppContext(), LinearLayoutManager.HORIZONTAL, false
            )
        )
        val adapter: ItemAdapter<PresetItem> =
            EffectItemAdapter(model.preset, callerContext.listener)
        adapter.setItems(LanvaRoPresets.getPresets())
        mRecyclerView.setAdapter(adapter)
        // indexOf relies on PresetItem.equals, so any item with the same preset type counts as the
        // match.
        val index = adapter.getItems2().indexOf(model.preset)
        scrollTo(index, mRecyclerView)
    }

    fun scrollTo(index: Int, view: RecyclerView) {
        view.post(CenterScrollTask(this, view, index))
    }

    companion object {
        /**
         * Pixel values computed once from the screen density when the companion object first
         * loads.
         */
        private val itemSpacing = DensityUtils.dpToPx(8.0f)
        private val spacing = DensityUtils.dpToPx(18.0f)
        fun getItemSpacing(): Int {
            return itemSpacing
        }
    }
}
