/*
 * Reacts to player events. Once a data source is set, it attaches a Surface from the texture if
 * the player has none yet, and hides the cover and spinner. Once the player is prepared, it starts
 * playback.
 */
package app.guide

import android.util.Log
import android.view.Surface
import android.view.View

import app.torlato.DataSource
import app.torlato.EmptyPlayerListener

class MoveGuidePlayerListener(private val fragment: MoveGuideFragment) :
    EmptyPlayerListener() {
    override fun onDataSourceSet(dataSource: DataSource?) {
        super.onDataSourceSet(dataSource)
        Log.d("MoveGuideFragment", "onPlay...")
        if (fragment.mPlayer.surface == null && fragment.mTextureView.surfaceTexture != null) {
            fragment.mPlayer.surface = Surface(fragment.mTextureView.surfaceTexture)
        }
        fragment.mCoverView.visibility = View.GONE
        fragment.mBufferView.visibility = View.GONE
    }

    override fun onPrepared() {
        super.onPrepared()
        fragment.mPlayer.start()
    }
}
