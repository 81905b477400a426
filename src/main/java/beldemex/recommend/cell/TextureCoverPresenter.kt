/*
 * Sizes and clips the TextureView a cell's video plays on, and hands its surface to the player
 * context. Each bind fits the texture to the item size at the template's aspect ratio. It rounds
 * the corners when the fit nearly fills the item, then installs a surface listener and a playback
 * listener.
 */
package beldemex.recommend.cell

import android.view.Surface
import android.view.TextureView
import android.view.View
import app.card.base.PresenterViewHolder.HolderState
import app.common.ResourceUtils
import app.common.span.RoundOutlineProvider
import app.mv.library.LibraryItem
import app.beldemex.holder.BeldeMexBaseHolder
import app.util.DensityUtils
import app.util.SdkCheck
import com.dalrario.kwik.beldemex.R

class TextureCoverPresenter : BeldeMexBaseHolder() {

    companion object {
        private val cornerRadius = DensityUtils.dpToPx(4f)
    }

    private lateinit var mTextureView: TextureView

    override fun findViews() {
        super.findViews()
        mTextureView = findViewById<View>(R.id.texture_view) as TextureView
    }

    /**
     * Keeps the template ratio inside the item. In a 300x400 item (0.75), a 1920x1080 template
     * (1.78) gives width 300 and height 300 / 1.78 truncated to 168. A 720x1280 template gives
     * width 400 * 0.5625 = 225 and height 400. A null template or size throws at !!.
     */
    private fun updateSize() {
        val containerWidth = ResourceUtils.getDimenPx(R.dimen.mv_library_recommend_item_width)
        val containerHeight = ResourceUtils.getDimenPx(R.dimen.mv_library_recommend_item_height)
        val containerRatio = containerWidth.toFloat() / containerHeight.toFloat()
        val mvRatio = model?.template?.mWidth!!.toFloat() / model?.template?.mHeight!!.toFloat()

        val params = mTextureView.layoutParams
        if (containerRatio < mvRatio) {
            params?.width = containerWidth
            params?.height = (containerWidth / mvRatio).toInt()
        } else {
            params?.width = (containerHeight * mvRatio).toInt()
            params?.height = containerHeight
        }
    }

    // Rounded corners only when the texture nearly fills the item.
    private fun needsRoundedCorners(): Boolean {
        // Both gaps must be under two corner radii. The 300x168 fit in a 300x400 item fails on
        // height. Null layoutParams throws here.
        val containerWidth = ResourceUtils.getDimenPx(R.dimen.mv_library_recommend_item_width)
        val containerHeight = ResourceUtils.getDimenPx(R.dimen.mv_library_recommend_item_height)
        val params = mTextureView.layoutParams
        return containerWidth - params?.width!! < cornerRadius * 2
                && containerHeight - params?.height!! < cornerRadius * 2
    }

    /**
     * A Surface is made only when the texture exists and the context has none, so an existing
     * surface is never replaced. Destroyed presenters skip this.
     */
    internal fun bindSurface() {
        if (isDestroyed) {
            return
        }
        if (mTextureView.surfaceTexture != null && recyclerContext?.surface == null) {
            recyclerContext?.surface = Surface(mTextureView.surfaceTexture)
        }
    }

    override fun bindModel(model: LibraryItem, callerContext: HolderState) {
        super.bindModel(model, callerContext)
        updateSize()

        // View outlines and clipToOutline exist from API 21.
        if (SdkCheck.isAtLeastSdk(21) && needsRoundedCorners()) {
            mTextureView.outlineProvider = RoundOutlineProvider(cornerRadius.toFloat())
            mTextureView.clipToOutline = true
        }

        mTextureView.surfaceTextureListener = TextureSurfaceListener(this)

        recyclerContext?.addListener(PlaybackStateListener(this))
    }
}
