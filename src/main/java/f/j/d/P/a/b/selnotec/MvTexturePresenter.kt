/*
 * Connects a TextureView's surface to the player in recyclerContext. On bind it rounds the
 * corners, installs SurfaceTextureCallback to set or clear the surface as the texture appears and
 * goes away, and registers MvSurfaceBinder so refreshSurface runs after each data source is set.
 */
package f.j.d.P.a.b.selnotec

import android.view.Surface
import android.view.TextureView
import app.card.base.PresenterViewHolder
import app.beldemex.holder.BeldeMexBaseHolder
import app.mv.library.LibraryItem
import app.util.DensityUtils
import app.util.SdkCheck
import app.common.span.RoundOutlineProvider
import com.dalrario.kwik.beldemex.R

/**
 * 该presenter负责把TextureView的surface设置给播放器
 */
class MvTexturePresenter: BeldeMexBaseHolder() {

    private lateinit var textureView: TextureView

    override fun onCreate() {
        super.onCreate()
        // Must run before onBind, which reads textureView; otherwise it throws
        // UninitializedPropertyAccessException.
        textureView = findViewById(R.id.texture_view)
    }

    override fun onBind(model: LibraryItem, callerContext: PresenterViewHolder.HolderState) {
        super.onBind(model, callerContext)
        // outlineProvider and clipToOutline exist only from API 21, so older devices keep square
        // corners.
        if (SdkCheck.isAtLeastSdk(21)) {
            textureView.outlineProvider = RoundOutlineProvider(cornerRadius.toFloat())
            textureView.clipToOutline = true
        }
        textureView.surfaceTextureListener = SurfaceTextureCallback(this)

        recyclerContext?.addListener(MvSurfaceBinder(this))
    }

    /**
     * SurfaceTexture可用且播放器还没有surface时，设置surface
     */
    fun refreshSurface() {
        if (isDestroyed()) return
        // A new Surface is made only when a texture exists and the player has none, so an existing
        // surface is never replaced here.
        if (textureView.surfaceTexture != null && recyclerContext?.surface == null) {
            recyclerContext?.surface = Surface(textureView.surfaceTexture)
        }
    }

    /** 供SurfaceTextureCallback访问播放器 */
    internal fun currentPlayer() = recyclerContext

    companion object {
        val cornerRadius = DensityUtils.dpToPx(4f)
    }
}
