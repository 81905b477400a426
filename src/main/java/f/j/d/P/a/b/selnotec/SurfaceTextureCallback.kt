/*
 * Mirrors the TextureView's texture lifecycle onto the player: a new Surface when it becomes
 * available and null when it is destroyed, both skipped once the presenter is destroyed.
 */
package f.j.d.P.a.b.selnotec

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView

class SurfaceTextureCallback(private val owner: MvTexturePresenter) : TextureView.SurfaceTextureListener {

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        if (owner.isDestroyed()) return
        // Unlike refreshSurface, this sets the surface even if the player already has one.
        owner.currentPlayer()?.setSurface(Surface(surface))
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    
    }
    
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        if (!owner.isDestroyed()) {
            owner.currentPlayer()?.setSurface(null)
        }
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    
    }
}
