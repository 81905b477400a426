/*
 * Drives preloading for the photo detail pager. preloadVideo either has a pager player load one
 * item from cache only, or hands video items from a position onward to VpPrefetcher as adaptive
 * tasks. PrefetchProgressListener and PrefetchPlayerListener, attached to that player, later start
 * prefetching from the next position or clear the queue. Downloads that pass shouldPrefetch have
 * their photo ids recorded for isPhotoPreloaded. Settings come from preloadConfig, which is
 * reloaded on cold-start config events.
 */
package app.detail.helpers

import android.net.Uri
import android.os.SystemClock
import app.bridge.AppConfigStore
import app.core.bridge.context.AppContext
import app.card.base.PresenterViewHolder
import app.detail.photo.pager.PhotoDetailPagerPresenter
import app.detail.presenter.DetailPageContext
import app.feed.model.PlayInfo
import app.feed.response.AppConfig
import app.torlato.DataSource
import app.torlato.PlayerConfig
import app.torlato.PlayerInitializer
import f.j.d.V.dash.DashManifest
import f.j.d.V.dash.DashPeriod
import media.player.feed.FeedPlayer
import app.prefetch2.VpPrefetcher
import app.prefetch2.PrefetchLog
import app.prefetch2.task.PrefetchItem
import app.prefetch2.task.VodAdaptiveTaskInfo
import app.feed.user.FeedUtils
import f.l.o.f.PlaybackStats
import f.j.d.V.util.VideoPlayerUtils
import com.dalrario.bugly.Bugly
import com.dalrario.kwik.detail.DetailFeed
import com.dalrario.kwik.init.module.StartupConfigInitModule
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.model.Photo
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object PrefetchManager {
    @Volatile
    var preloadConfig: AppConfig.PreloadConfig = AppConfigStore.getPreloadConfig()
    /**
     * Ids are only ever appended here, and a repeated id is stored again.
     */
    private val pendingPhotoIds: MutableList<String> = ArrayList()

    /**
     * Runs once, on first access to the object. The player stack and prefetcher get their logger
     * and debug listener before any task is queued, and the EventBus registration is what lets
     * onEvent receive config updates.
     */
    init {
        PlayerInitializer.initialize()
        PrefetchLog.setLogger(PrefetchLogger())
        VpPrefetcher.getInstance().init(AppContext.getContext(), null)
        VpPrefetcher.getInstance().setDebugListener(DebugInfoLogger)
        EventBus.getDefault().register(this)
        PlayerConfig.hardwareDecodeEnabled = preloadConfig.mEnableLowPerformanceMode
    }

    @JvmStatic
    fun trackPreloaded(stats: PlaybackStats?, feed: Feed) {
        addPreloadedPhoto(stats, feed)
    }

    @JvmStatic
    fun cancelAllPreloads() {
        removeAllPreloadTasks()
    }

    @JvmStatic
    fun stopPreloads() {
        removeAllPreloadTasks()
    }

    // reuses the player of the holder bound at this position, otherwise creates a new one
    private fun getPlayerForPosition(adapter: PhotoDetailPagerPresenter, position: Int): FeedPlayer {
        // A holder whose reference returns null, or whose adapter position differs, is skipped.
        // Position -1 never matches, so it always falls through to obtainPlayer.
        for (presenterViewHolder in adapter.holderRefs) {
            val holder = presenterViewHolder.get() as PresenterViewHolder?
            if (holder != null && holder.getAdapterPosition() == position && position != -1) {
                val context = holder.helper as DetailPageContext
                return context.pageHost as FeedPlayer
            }
        }
        return adapter.obtainPlayer()
    }

    /**
     * BACKGROUND mode delivers the event off the main thread; the handler only swaps the config
     * and copies its low-performance flag into PlayerConfig.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: StartupConfigInitModule.ColdStartConfigUpdateEvent) {
        preloadConfig = AppConfigStore.getPreloadConfig()
        PlayerConfig.hardwareDecodeEnabled = preloadConfig.mEnableLowPerformanceMode
    }

    /**
     * The call returns without action if preloading is disabled, the position is past the end, the
     * feed is missing or the adaptation set is empty. With mPlayerFallbackToPrefetcher set, the
     * prefetcher queue takes over. Otherwise a video item is loaded by a pager player, and a
     * non-video item passes the work on to position + 1.
     */
    @JvmStatic
    fun preloadVideo(adapter: PhotoDetailPagerPresenter, position: Int) {
        if (preloadConfig.mDisablePreload) {
            return
        }
        if (position >= adapter.getItemCount()) {
            android.util.Log.i("DetailPlay", "preload position > itemCount")
            return
        }

        val feed: Feed? = if (position >= adapter.getItemCount()) null else (adapter.getItem(position) as DetailFeed?)?.feed

        if (feed != null) {
            android.util.Log.i("DetailPlay", "preload video position: $position")
            // feed.mPhoto.mAdaptationSet may be null or empty
            if (feed.mPhoto.mAdaptationSet == null || feed.mPhoto.mAdaptationSet.size == 0) {
                return
            }
            if (preloadConfig.mPlayerFallbackToPrefetcher) {
                schedulePreload(adapter, position)
            } else if (FeedUtils.isVideoType(feed)) {
                val player: FeedPlayer = getPlayerForPosition(adapter, position)
                val dataSource: DataSource.DataSourceBuilder = DataSource.DataSourceBuilder("", "")
                dataSource.setCacheEnabled(true)
                dataSource.setLocalOnly(true)
                dataSource.putExtra("key_feed", feed)
                val source: DataSource = dataSource.build()
                // Listeners are attached before play() so that callbacks from this load reach
                // PrefetchProgressListener.
                startPrefetch(player, adapter, feed, position)
                player.play(source)
            } else {
                // cannot prefetch -> preload the next item
                schedulePreload(adapter, position + 1)
            }
        }
    }

    @JvmStatic
    fun preloadFromPosition(adapter: PhotoDetailPagerPresenter, position: Int) {
        schedulePreload(adapter, position)
    }

    @JvmStatic
    fun addPhotoId(photoId: String) {
        pendingPhotoIds.add(photoId)
    }

    /**
     * Does nothing unless adapter.fragment.isResumed() returns true. Otherwise it replaces the whole
     * queue, so only the most recent call's tasks survive.
     */
    private fun schedulePreload(adapter: PhotoDetailPagerPresenter, position: Int) {
        if (!adapter.fragment.isResumed()) {
            return
        }
        removeAllPreloadTasks()
        // The old queue is emptied, then the new tasks are added, then resume() is called. An
        // empty task list therefore still clears the queue.
        VpPrefetcher.getInstance().addAll(buildPreloadTasks(adapter, position))
        VpPrefetcher.getInstance().resume()
    }

    @JvmStatic
    fun clearPreloads() {
        removeAllPreloadTasks()
    }

    /**
     * trackPreloaded can fire repeatedly for one feed, so the same id may be added several times.
     */
    private fun addPreloadedPhoto(playbackStats: PlaybackStats?, mFeed: Feed) {
        if (shouldPrefetch(playbackStats)) {
            val photoId = mFeed.mPhoto.mId
            addPhotoId(photoId)
        }
    }

    /**
     * The progress listener triggers follow-on prefetching. The player listener removes it once
     * playback starts or a data source is prepared.
     */
    private fun startPrefetch(player: FeedPlayer, adapter: PhotoDetailPagerPresenter, feed: Feed, position: Int) {
        val cache: PrefetchProgressListener = PrefetchProgressListener(feed, position, player, adapter)
        player.addEventListener(cache)
        player.addListener(PrefetchPlayerListener(cache, player))
    }

    /**
     * Walks forward from position and turns up to mPreloadCount video items into tasks; non-video
     * items do not use up the count. Example: position 3, count 2, with items 3 and 5 video and
     * item 4 not. Tasks are made for 3 and 5, then the loop stops. A count of zero or less gives
     * an empty list.
     */
    private fun buildPreloadTasks(adapter: PhotoDetailPagerPresenter, position: Int): List<PrefetchItem> {
        var tasks: MutableList<PrefetchItem> = ArrayList()
        if (position >= adapter.getItemCount()) {
            return tasks
        }
        var preloadCount: Int = preloadConfig.mPreloadCount
        var i: Int = position
        val n: Int = adapter.getItemCount()
        while (i < n && preloadCount > 0) {
            val detailFeed: DetailFeed? = adapter.getItem(i) as DetailFeed?
            if (FeedUtils.isVideoType(detailFeed?.feed)) {
                preloadCount--
                val photo: Photo = detailFeed!!.feed.mPhoto
                val builder = GsonBuilder()
                builder.disableHtmlEscaping()
                val gson: Gson = builder.create()
                val taskString: String = gson.toJson(toPrefetchVideoAdaptation(photo.mAdaptationSet))
                tasks.add(VodAdaptiveTaskInfo(photo.mId, taskString, 1))
            }
            i++
        }
        return tasks
    }

    @JvmStatic
    fun isPhotoPreloaded(photoId: String): Boolean {
        return pendingPhotoIds.contains(photoId)
    }

    private fun removeAllPreloadTasks() {
        // Times removeAll with elapsedRealtime. A call that takes over 300 ms is reported through
        // Bugly as a caught exception, and the removal still completes.
        val start = SystemClock.elapsedRealtime()
        VpPrefetcher.getInstance().removeAll(false)
        val cost = SystemClock.elapsedRealtime() - start
        cost.apply {
            if (this > 300) {
                Bugly.postCaughtException(Exception("removeAllPreloadTasks cost = $cost"))
            }
        }
        android.util.Log.i("DetailPlay", "removeAllPreloadTasks")
    }

    @JvmStatic
    fun shouldPrefetch(playbackStats: PlaybackStats?): Boolean {
        if (playbackStats == null) {
            return false
        }
        val fullyDownloaded: Boolean = playbackStats.bytesReadFromSource > 0 &&
                playbackStats.bytesReadFromSource == playbackStats.totalBytes
        return (fullyDownloaded
                || playbackStats.bytesReadFromSource > preloadConfig.mPlayerLoadThreshold)
    }

    /**
     * Each PlayInfo becomes a DashPeriod and each of its representations becomes a
     * DashRepresentation. The bitrates, size and preload length are kept along with the first URL
     * only, and the host and cache key are derived from that URL. An empty URL list throws.
     */
    private fun toPrefetchVideoAdaptation(pl: Array<PlayInfo>): DashManifest {
        val manifest: DashManifest = DashManifest()
        manifest.mAdaptationSet = ArrayList()
        for (playInfo in pl) {
            val dashPeriod = DashPeriod()
            dashPeriod.mDuration = playInfo.mDuration.toString()
            dashPeriod.mRepresentations = ArrayList()
            for (representation in playInfo.mRepresentation) {
                val dashRepresentation = DashPeriod.DashRepresentation()
                dashRepresentation.mAvgBitrate = representation.mAvgBitrate
                dashRepresentation.mMaxBitrate = representation.mMaxBitrate
                dashRepresentation.mHeight = representation.mHeight
                dashRepresentation.mWidth = representation.mWidth
                dashRepresentation.mUrl = representation.mUrls[0].mUrl

                val uri = Uri.parse(dashRepresentation.mUrl)
                dashRepresentation.mHost = uri.host
                dashRepresentation.mDownloadLen = representation.mPreloadSize.toLong()
                dashRepresentation.mCacheKey = VideoPlayerUtils.getCacheKey(dashRepresentation.mUrl)

                dashPeriod.mRepresentations.add(dashRepresentation)
            }
            manifest.mAdaptationSet.add(dashPeriod)
        }
        return manifest
    }
}
