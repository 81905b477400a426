/*
 * Forwards the texture's lifecycle to the presenter's player context: a new Surface when the
 * texture becomes available, null when it goes away, both ignored once the presenter is destroyed.
 */
package beldemex.recommend.cell

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView

/**
 * Hands the texture's surface to the cell's player while the texture exists.
 */
class TextureSurfaceListener(private val presenter: TextureCoverPresenter) : TextureView.SurfaceTextureListener {
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        if (presenter.isDestroyed) return
        presenter.recyclerContext.setSurface(Surface(surface))
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        if (!presenter.isDestroyed) {
            presenter.recyclerContext.setSurface(null)
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }
}
