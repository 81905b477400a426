/*
 * Ties the TextureView's SurfaceTexture lifetime to the guide player's output. When the texture
 * becomes available, it wraps it in a Surface, keeps it, and hands it to the player unless the
 * activity is gone or destroyed. On destroy it detaches the player first, then releases that
 * Surface.
 */
package app.guide

import android.graphics.SurfaceTexture
import android.util.Log
import android.view.Surface
import android.view.TextureView

class MoveGuideSurfaceListener(private val fragment: MoveGuideFragment) :
    TextureView.SurfaceTextureListener {
    /**
     * Holds only the Surface made here, never one that MoveGuidePlayerListener creates.
     */
    private var surface: Surface? = null

    override fun onSurfaceTextureAvailable(
        surfaceTexture: SurfaceTexture,
        width: Int,
        height: Int
    ) {
        val activity = fragment.getActivity()
        if (activity != null && !activity.isDestroyed) {
            Log.d("MoveGuideFragment", "SurfaceTextureAvailable set Surface...")
            surface = Surface(surfaceTexture)
            fragment.mPlayer.surface = surface
        }
    }

    override fun onSurfaceTextureSizeChanged(
        surfaceTexture: SurfaceTexture,
        width: Int,
        height: Int
    ) {
        // nop
    }

    /**
     * Clears the player's surface first and releases the Surface created here. Returning true lets
     * the TextureView release the SurfaceTexture.
     */
    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        val activity = fragment.getActivity()
        if (activity != null && !activity.isDestroyed) {
            fragment.mPlayer.surface = null
        }
        surface?.release()
        surface = null
        return true
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
        // nop
    }
}
