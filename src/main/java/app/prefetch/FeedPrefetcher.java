/*
 * Warms caches ahead of display along two independent paths. In the feed path, setPrefetchQueue
 * queues up to 12 feeds. prefetchNextFeed then takes one at a time and pulls its first large
 * thumbnail request into Fresco's disk cache, and PrefetchListener calls back on every outcome to
 * take the next. In the tag path, prefetchTags fetches the hot page for each tag candidate on a
 * background scheduler and stores it in the JSON disk cache, where loadCachedTagPage later reads
 * it back.
 */
package app.prefetch;

import android.annotation.SuppressLint;
import android.util.Pair;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.request.ImageRequest;
import com.dalrario.kwik.image.tools.PhotoImageSize;
import com.dalrario.kwik.init.module.AdColdStartInitModule;
import com.dalrario.kwik.model.Feed;

import app.diskcache.JsonDiskCache;
import app.feature.config.FeatureFlags;
import app.feed.home.api.FeedApis;
import app.feed.response.FeedResponse2;
import app.home.tabs2.HomeTabItem;
import app.home.tabs2.HomeTabsCreator;
import app.image.ImageRequestInfo;
import app.image.request.ImageRequestHelper;
import app.network2.SchedulerPools;
import app.network.ResponseMapper;
import app.util.CollectionUtils;
import app.util.ThreadPools;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;

import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public final class FeedPrefetcher {
	public static final long ONE_HOUR_MILLIS = TimeUnit.HOURS.toMillis(1);

	/**
	 * This thread-safe deque is polled from the IO executor through the listener chain and
	 * refilled by setPrefetchQueue.
	 */
	public static final Deque<Feed> prefetchQueue = new LinkedBlockingDeque<>();

	public static boolean prefetchEnabled;

	public static boolean tagPrefetchEnabled;

	public static List<HomeTabItem> tagCandidates;

	public static void onPrefetchDone() {
		prefetchNextFeed();
	}

	public static void onPrefetchError(HomeTabsCreator creator) {
	}

	public static String operationCacheKey(int tagId) {
		return tagId + "_operation_cache_key";
	}

	public static String tagApiCacheKey(int tagId) {
		return tagId + "_tag_api_cache_key";
	}

	public static String tagPrefetchCacheKey(int tagId) {
		return tagId + "_tag_prefetch_cache_key";
	}

	public static void enablePrefetch() {
		tagPrefetchEnabled = true;
		prefetchTags();
	}

	public static void prefetchNextFeed() {
		if (!prefetchEnabled) {
			return;
		}

		// Each call takes one feed, and the next is taken only when the listener reports on this
		// one. An empty queue ends the chain.
		Feed feed = prefetchQueue.poll();

		if (feed == null) {
			return;
		}

		ImageRequest[] requests = ImageRequestHelper.createThumbnailRequests(feed, PhotoImageSize.LARGE, null);

		// A feed with no thumbnail request also ends the chain, even when more feeds remain
		// queued.
		if (requests.length == 0) {
			return;
		}

		ImageRequestInfo.ImageRequestInfoBuilder builder = ImageRequestInfo.newBuilder();
		// The request's source URI becomes the label and the feed's photo id becomes the category.
		builder.setLabel(requests[0].getSourceUri().toString());
		builder.setCategory(feed.mPhoto.mId);
		ImageRequestInfo info = builder.build();

		Fresco.getImagePipeline()
				.prefetchToDiskCache(requests[0], info, Priority.LOW)
				.subscribe(new PrefetchListener(), ThreadPools.IO_EXECUTOR);
	}

	@SuppressLint("CheckResult")
	public static void prefetchTags() {
		if (CollectionUtils.isEmpty(tagCandidates)){
			return;
		}

		// The cache is checked before the blocking fetch and again after it, so a page cached in
		// the meantime is not overwritten. tagPrefetchEnabled is read per item, so
		// disableTagPrefetch stops the remaining tags of a run already under way. Tags with id -1
		// are skipped. The first error is printed and ends the run.
		Observable.fromIterable(tagCandidates)
				.filter(tab -> tagPrefetchEnabled)
				.filter(tab -> tab.tagId != -1)
				.filter(tab -> !JsonDiskCache.contains(tagPrefetchCacheKey(tab.tagId)))
				.map(tab -> new Pair<>(tab, fetchTagPage(tab.tagId).blockingFirst()))
				.filter(pair -> !JsonDiskCache.contains(tagPrefetchCacheKey(pair.first.tagId)))
				.doOnNext(pair -> JsonDiskCache.put(tagPrefetchCacheKey(pair.first.tagId), pair.second, FeedResponse2.class, -1L))
				.subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
				.subscribe(Functions.emptyConsumer(), Throwable::printStackTrace);
	}

	public static void disablePrefetch() {
		prefetchEnabled = false;
	}

	public static void disableTagPrefetch() {
		tagPrefetchEnabled = false;
	}

	/**
	 * This call is required for the feed path. While prefetchEnabled is false, setPrefetchQueue
	 * only fills the queue.
	 */
	public static void startPrefetch() {
		prefetchEnabled = true;
		prefetchNextFeed();
	}

	public static void setPrefetchQueue(List<Feed> feeds) {
		// An empty list leaves the existing queue and chain untouched.
		if (CollectionUtils.isEmpty(feeds)){
			return;
		}

		prefetchQueue.clear();

		// queue at most the first 12 feeds, keeping their order
		for (int i = Math.min(12, feeds.size()) - 1; i >= 0; --i) {
			prefetchQueue.addFirst(feeds.get(i));
		}

		// The chain starts at once if prefetch is enabled. Otherwise the queue waits for
		// startPrefetch.
		prefetchNextFeed();
	}

	public static Observable<FeedResponse2> fetchTagPage(int tagId) {
		// Both endpoints get the same arguments: the cold-start flag's current value, null, 2 and
		// the tag id. Each response is mapped through ResponseMapper.
		if (FeatureFlags.isAlwaysEnabled()) {
			return FeedApis.getFeedApis()
					.fetchHot(AdColdStartInitModule.getColdStartFlag().get(), null, 2, tagId)
					.map(new ResponseMapper<>());
		}

		return FeedApis.getDailyApi()
				.fetchHotFeedsByTab(AdColdStartInitModule.getColdStartFlag().get(), null, 2, tagId)
				.map(new ResponseMapper<>());
	}

	/**
	 * Returns null on a cache miss. On a hit, it filters the cached response's feed list in place
	 * through its iterator, so that list must support remove.
	 */
	public static FeedResponse2 loadCachedTagPage(String key) {
		FeedResponse2 response = JsonDiskCache.get(key, FeedResponse2.class);

		if (response == null){
			return null;
		}

		Iterator<Feed> iterator = response.mFeeds.iterator();

		Feed feed;

		// keep only feeds whose photo type is 1 or 2
		while(iterator.hasNext()) {
			feed = iterator.next();

			if (feed.mPhoto.mType == 2 || feed.mPhoto.mType == 1) {
				continue;
			}

			iterator.remove();
		}

		return response;
	}
}
