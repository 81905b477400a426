/*
 * Removes a PrefetchProgressListener from its player and clears queued prefetch tasks at the first
 * onPrepareDataSource or onStart.
 */
package app.detail.helpers

import app.torlato.DataSource
import app.torlato.EmptyPlayerListener
import app.torlato.Player
import media.player.feed.FeedPlayer

// Stops the prefetch progress tracking once the player starts or is released
class PrefetchPlayerListener(val prefetchCallback: PrefetchProgressListener, val player: FeedPlayer) : EmptyPlayerListener() {

    override fun onPrepareDataSource(session: Player.DeferredScope?, dataSource: DataSource?) {
        super.onPrepareDataSource(session, dataSource)
        android.util.Log.i("DetailPlay", "onRelease cache = $prefetchCallback")
        // Both callbacks also remove this listener, so later player callbacks no longer reach it.
        PrefetchManager.clearPreloads()
        player.removeEventListener(prefetchCallback)
        player.removeListener(this)
    }

    override fun onStart() {
        super.onStart()
        android.util.Log.i("DetailPlay", "onStart cache = $prefetchCallback")
        PrefetchManager.clearPreloads()
        player.removeEventListener(prefetchCallback)
        player.removeListener(this)
    }
}
