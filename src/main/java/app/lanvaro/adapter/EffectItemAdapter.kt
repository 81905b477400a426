/*
 * Lists effect presets. The selected item, the selection callback and a per-adapter EventBus are
 * stored as adapter extras under integer keys, and every holder reads them. Each row is made of
 * presenters: a click handler, a selection frame and a cover chosen by view type. A click stores
 * the new selection, posts a SelectEvent, and every subscribed selection frame then re-reads the
 * selected item.
 */
package app.lanvaro.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.StateSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.card.base.PresenterViewHolder.HolderState
import app.card.base.BaseViewHolder
import app.card.base.ItemAdapter
import app.core.main.event.bus.EventBus
import app.core.main.event.bus.Subscriber
import app.ui.drawable.DrawableFactory
import app.util.DensityUtils
import app.util.ViewUtils
import com.dalrario.kwik.lanvaro.R
import kwik.lanvaro.preset.PresetItem
import kwik.lanvaro.ui.EffectSelectCallback

/**
 * 特效适配器
 *
 */
class EffectItemAdapter(selectedItem: PresetItem?, callback: EffectSelectCallback?) : ItemAdapter<PresetItem>() {
    init {
        this.putExtra(KEY_SELECTED_ITEM, selectedItem)
        this.putExtra(KEY_SELECT_CALLBACK, callback)
        // A fresh bus per adapter keeps selection events inside this list.
        this.putExtra(KEY_EVENT_BUS, EventBus<Subscriber<*>>())
    }

    override fun createItemView(parent: ViewGroup?, viewType: Int): View {
        return ViewUtils.inflate(parent, R.layout.music_effect_item_layout)
    }

    override fun createPresenter(viewType: Int): BaseViewHolder<PresetItem> {
        return BaseViewHolder<PresetItem>().apply {
            addPresenter(0, PresetClickHolder())
            addPresenter(0, SelectedEffectHolder())

            // The view type decides how the cover is drawn: a padded drawable or a plain image.
            if (viewType == VIEW_TYPE_ICON) {
                addPresenter(R.id.cover_view, CoverIconHolder())
            } else {
                addPresenter(R.id.cover_view, CoverImageHolder())
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Presets with a non-null mAveePresetType get VIEW_TYPE_IMAGE (2); all others, including a
        // missing item, get VIEW_TYPE_ICON (1).
        return getItem(position)?.mAveePresetType?.let { VIEW_TYPE_IMAGE } ?: VIEW_TYPE_ICON
    }

    private class CoverIconHolder : BaseViewHolder<PresetItem>() {
        lateinit var mCoverView:ImageView

        companion object{
            private val padding = DensityUtils.dpToPx(18.0f)
        }

        override fun bindViews() {
            super.bindViews()
            mCoverView = findViewById(R.id.cover_view)
        }

        override fun bind(model: PresetItem, callerContext: HolderState) {
            super.bind(model, callerContext)

            // Padding is set on every bind: 18 dp here, and 0 in CoverImageHolder.
            mCoverView.setPadding(padding, padding, padding, padding)
            mCoverView.setImageDrawable(DrawableFactory.createCircleProgressDrawable(model.mResId, R.color.color_ffffff,  R.color.color_ff6000, false, false))
        }
    }

    private class CoverImageHolder : BaseViewHolder<PresetItem>() {
        lateinit var mCoverView:ImageView

        override fun bindViews() {
            super.bindViews()
            mCoverView = findViewById(R.id.cover_view)
        }

        override fun bind(model: PresetItem, callerContext: HolderState) {
            super.bind(model, callerContext)

            mCoverView.setPadding(0, 0, 0, 0)
            mCoverView.setImageResource(model.mResId)
        }
    }

    class PresetClickHolder : BaseViewHolder<PresetItem>() {

        override fun bind(model: PresetItem, callerContext: HolderState) {
            super.bind(model, callerContext)

            // A new listener on each bind captures the model that is bound now.
            getView().setOnClickListener(PresetClickListener(this, model))
        }

        companion object {
            @JvmStatic
            fun getCallerContext(holder: PresetClickHolder): HolderState? {
                // Gives PresetClickListener the holder state, so it can write the new selection
                // into the shared extras.
                return holder.holderState
            }
        }
    }

    class SelectedEffectHolder : BaseViewHolder<PresetItem>() {
        lateinit var mSelectedView: View

        override fun bindViews() {
            super.bindViews()
            mSelectedView = findViewById<View>(R.id.selected_view)
        }

        override fun bind(model: PresetItem, callerContext: HolderState) {
            super.bind(model, callerContext)

            // The background and the subscription are set up only on the first bind, so rebinding
            // a recycled holder does not register the same holder twice.
            if (!isBound) {
                mSelectedView.background = createSelectedBackground()
                getExtra<EventBus<Subscriber<*>>>(KEY_EVENT_BUS).register(SelectEventSubscriber(this))
            }

            updateSelection()
        }

        fun updateSelection() {
            val selectedItem = getExtra<PresetItem>(KEY_SELECTED_ITEM)
            // The selected state drives the StateListDrawable from createSelectedBackground.
            getView().isSelected = selectedItem == model
            // Icon-type presets never show the frame.
            if (model?.mAveePresetType == null) {
                mSelectedView.visibility = View.GONE
            } else {
                mSelectedView.visibility = View.VISIBLE
            }
        }

        fun createSelectedBackground(): Drawable {
            val background = StateListDrawable()
            // StateListDrawable uses the first state that matches, so the wildcard entry has to
            // come after this one.
            background.addState(intArrayOf(android.R.attr.state_enabled, android.R.attr.state_selected),
                    DrawableFactory.createStrokedRectFromRes(R.color.color_ff6000, borderWidth, cornerRadius))
            background.addState(StateSet.WILD_CARD, ColorDrawable(Color.TRANSPARENT))

            return background
        }

        companion object {
            private val borderWidth = DensityUtils.dpToPx(1.0f)
            private val cornerRadius = DensityUtils.dpToPx(10.0f)

            @JvmStatic
            fun onSelectEvent(holder: SelectedEffectHolder) {
                holder.updateSelection()
            }
        }
    }

    /**
     * Carries no data; receivers read the selection from the extras.
     */
    class SelectEvent

    companion object {
        private const val VIEW_TYPE_ICON = 1
        private const val VIEW_TYPE_IMAGE = 2

        /**
         * PresetClickListener uses these key numbers as literals, so the two must stay in step.
         */
        private const val KEY_SELECT_CALLBACK = 3
        private const val KEY_SELECTED_ITEM = 2
        private const val KEY_EVENT_BUS = 4
    }
}
