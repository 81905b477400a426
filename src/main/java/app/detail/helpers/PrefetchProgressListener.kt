/*
 * Watches one player load for one pager position. At the first success, stop, or progress of at
 * least one megabyte or the full size, it detaches itself and asks PrefetchManager to prefetch
 * from the next position. Every callback first passes its stats to trackPreloaded.
 */
package app.detail.helpers

import app.detail.photo.pager.PhotoDetailPagerPresenter
import app.torlato.AbstractPlayerEventListener
import media.player.feed.FeedPlayer
import f.l.o.f.PlaybackStats
import f.l.o.f.c_2
import com.dalrario.kwik.model.Feed

/**
 * 1,048,576 bytes, the byte count that ends onProgress tracking.
 */
private const val MEGABYTE = 1024 * 1024

class PrefetchProgressListener(private val feed: Feed, private val position: Int,
                               private val player: FeedPlayer,
                               private val adapter: PhotoDetailPagerPresenter) : AbstractPlayerEventListener() {
    override fun onDownloadSuccess(playbackStats: PlaybackStats?) {
        super.onDownloadSuccess(playbackStats)
        PrefetchManager.trackPreloaded(playbackStats, feed)
        player.removeEventListener(this)
        android.util.Log.i("DetailPlay", "[$position] onCompleted: start prefetching")
        PrefetchManager.preloadFromPosition(adapter, position + 1)
    }

    override fun onDownloadStopped(playbackStats: PlaybackStats?) {
        super.onDownloadStopped(playbackStats)
        PrefetchManager.trackPreloaded(playbackStats, feed)
        player.removeEventListener(this)
        android.util.Log.i("DetailPlay", "[$position] onFragmentCompleted: start prefetching")
        PrefetchManager.preloadFromPosition(adapter, position + 1)
    }

    override fun onProgress(playbackStats: c_2?) {
        super.onProgress(playbackStats)
        PrefetchManager.trackPreloaded(playbackStats, feed)
        // Elvis binds tighter than >=, so a null byte count compares as 0. With null stats both
        // sides of == are null, so the condition holds and prefetching starts.
        if (playbackStats?.bytesReadFromSource ?: 0L >= MEGABYTE || playbackStats?.bytesReadFromSource == playbackStats?.totalBytes) {
            android.util.Log.i("DetailPlay", "[$position] onProgress mBytesReadFromSource > 1M: start prefetching")
            player.removeEventListener(this)
            PrefetchManager.preloadFromPosition(adapter, position + 1)
        }
    }
}
