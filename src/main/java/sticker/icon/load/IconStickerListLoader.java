/*
 * Loads pages of stickers for one keyword from the sticker API. Only the first page is written to
 * a disk cache, keyed by the lower-cased keyword, and that cache is read back if the first request
 * fails; later pages go straight to the network. applyItems then puts a fixed entrance entry, type
 * 0 with a local GIF asset, at the head of the first page's results.
 */
package sticker.icon.load;

import com.dalrario.kwik.sticker.icon.model.StickerInfo;

import app.diskcache.JsonDiskCache;
import app.net.paging.PagedResponseHandler;
import app.network2.SchedulerPools;
import app.network.ResponseMapper;
import app.sticker.icon.api.StickerApiProvider;
import app.util.CollectionUtils;
import io.reactivex.Observable;
import sticker.icon.model.StickerListResponse;

import java.util.List;

/**
 * Giphy表情列表加载器
 */
public class IconStickerListLoader extends PagedResponseHandler<StickerListResponse, StickerInfo> {
	public final String keyword;

	public IconStickerListLoader(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * An empty response is not saved, so it leaves the previous cache entry in place for a later
	 * fallback.
	 */
	public final void saveToCache(StickerListResponse response) {
		if (CollectionUtils.isEmpty(response.getItems())) {
			return;
		}

		JsonDiskCache.put(cacheKey(), response, StickerListResponse.class, -1L);
	}

	@Override
	public Observable<StickerListResponse> createObservable() {
		if (isFirstPage()) {
			// the first page is cached in the background and read back from the cache on error
			return StickerApiProvider.getApi().fetchTabs(keyword).map(new ResponseMapper<>())
					.doOnNext(stickerListResponse -> SchedulerPools.ASYNC_SCHEDULER.scheduleDirect(() -> {
						saveToCache(stickerListResponse);
					}))
					.onErrorReturn(throwable -> {
						return loadFromCache();
					});
		}

		return StickerApiProvider.getApi().fetchTabs(keyword).map(new ResponseMapper<>());
	}

	public final String cacheKey() {
		// For example, the keyword "Cat" gives icon-sticker-response-cat, so keywords that differ
		// only in case share one entry.
		return "icon-sticker-response-" + keyword.toLowerCase();
	}

	public final StickerListResponse loadFromCache() {
		return JsonDiskCache.get(cacheKey(), StickerListResponse.class);
	}

	@Override
	public void applyItems(StickerListResponse response, List<StickerInfo> results) {
		super.applyItems(response, results);

		if (isFirstPage()) {
			StickerInfo info = new StickerInfo();
			info.mType = 0;
			info.mImageUri = "asset:///giphy_entrance.gif";

			results.add(0, info);
		}
	}
}
