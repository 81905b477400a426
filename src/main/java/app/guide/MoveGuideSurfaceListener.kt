package app.guide

import android.graphics.SurfaceTexture
import android.util.Log
import android.view.Surface
import android.view.TextureView

class MoveGuideSurfaceListener(private val fragment: MoveGuideFragment) :
    TextureView.SurfaceTextureListener {
    override fun onSurfaceTextureAvailable(
        surfaceTexture: SurfaceTexture,
        width: Int,
        height: Int
    ) {
        val activity = fragment.getActivity()
        // Skipped when the host activity is missing or destroyed, so the player never gets a
        // surface there.
        if (activity != null && !activity.isDestroyed) {
            Log.d("MoveGuideFragment", "SurfaceTextureAvailable set Surface...")
            fragment.mPlayer.surface = Surface(surfaceTexture)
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
     * Clears the player's surface first. Returning false leaves releasing the SurfaceTexture to
     * this side rather than the TextureView.
     */
    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        val activity = fragment.getActivity()
        if (activity != null && !activity.isDestroyed) {
            fragment.mPlayer.surface = null
        }
        return false
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
        // nop
    }
}
