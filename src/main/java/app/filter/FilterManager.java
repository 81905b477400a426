/*
 * Keeps the filter catalogue in a static cachedResponse and answers list and navigation queries
 * against it. getFilterResponse serves that cache, or the JSON disk cache, as clones.
 * fetchFilterResponse loads from the API, drops filters above version 2, and stores the result on
 * disk and in memory; on failure it emits blank placeholders sized to the screen. The first cached
 * item is the default slot: filters with id "0" are normalized to it, and navigating onto it
 * yields a fresh default filter.
 */
package app.filter;

import android.text.TextUtils;

import com.dalrario.kwik.filter.R;
import com.dalrario.kwik.filter.model.Filter;
import com.dalrario.kwik.filter.model.response.FilterResponse;

import com.facebook.common.util.UriUtil;
import io.reactivex.Observable;

import app.bridge.StorageDirs;
import app.common.ResourceUtils;
import app.diskcache.JsonDiskCache;
import app.filter.api.FilterApiProvider;
import app.network.ResponseMapper;
import app.network2.SchedulerPools;
import app.util.CollectionUtils;
import app.util.DensityUtils;
import app.util.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class FilterManager {

    public static final int itemSize = DensityUtils.dpToPx(48.0f);
    public static final int itemSpacing = DensityUtils.dpToPx(24.0f);
    /**
     * Expiry for the fetched response's disk cache entry, added to the current time when the entry
     * is stored.
     */
    public static final long cacheDuration = TimeUnit.DAYS.toMillis(365);
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile FilterDownloader downloader;

    /**
     * Written on the async scheduler by both loaders and read by the static helpers; null until a
     * loader has stored a response.
     */
    public static FilterResponse cachedResponse;

    public static FilterDownloader getInstance() {
        if (downloader == null) {
            synchronized (FilterManager.class) {
                if (downloader == null) {
                    downloader = new FilterDownloader();
                }
            }
        }
        return downloader;
    }

    public static File getFilterFile(Filter filter) {
        // The same folder FilterDownloader unzips into: the filter directory plus the filter id.
        return new File(StorageDirs.getFilterDir(), getFilterId(filter));
    }

    public static String getFilterId(Filter filter) {
        return filter.mId;
    }

    public static Observable<FilterResponse> getFilterResponse() {
        if (cachedResponse != null) {
            // Returns a clone so subscribers can't alter the shared cached copy.
            return Observable.just(cachedResponse.clone());
        }

        return Observable.fromCallable(() -> {
            // A disk miss leaves cachedResponse null and emits an empty response, so the next call
            // tries the disk again.
            cachedResponse = JsonDiskCache.get("filter-response", FilterResponse.class);
            return (cachedResponse != null) ? cachedResponse.clone() : new FilterResponse();
        }).subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                .observeOn(SchedulerPools.MAIN_SCHEDULER);
    }

    public static Observable<FilterResponse> fetchFilterResponse() {
        return FilterApiProvider.getApi().getFilters()
                .map(new ResponseMapper<>())
                .observeOn(SchedulerPools.ASYNC_SCHEDULER)
                .doOnNext(filterResponse -> {
                    // Unsupported filters are removed before caching, so the disk and memory
                    // copies hold only versions up to 2.
                    removeUnsupportedFilters(filterResponse.getItems());
                    JsonDiskCache.put("filter-response", filterResponse, FilterResponse.class, System.currentTimeMillis() + cacheDuration);
                    cachedResponse = filterResponse;
                })
                .onExceptionResumeNext(Observable.fromCallable(() -> {
                    FilterResponse response = new FilterResponse();
                    List<Filter> filters = new ArrayList<>();
                    // Creates enough blank items to span the screen, e.g. a width of 1080 px with
                    // 144 px items and 72 px spacing gives 1080/216 = 5.
                    int count = (int) Math.ceil(ScreenUtils.getRealScreenWidth() / (itemSize + itemSpacing));
                    for (int i = 0; i < count; i++) {
                        filters.add(new Filter());
                    }
                    response.mFilters = filters;
                    return response;
                }))
                .observeOn(SchedulerPools.MAIN_SCHEDULER);
    }

    public static Filter findEnhanceFilter() {
        List<Filter> filters = FilterManager.getFilterList();
        for (int i = 0; i < filters.size(); i++) {
            if (FilterManager.isEnhance(filters.get(i))) {
                return filters.get(i);
            }
        }
        return null;
    }

    public static List<Filter> getFilterList() {
        // Returns a new list on each call, so callers may modify it without touching the cache;
        // the list is empty when nothing is cached.
        List<Filter> filters = new ArrayList<>();
        if (cachedResponse != null && !CollectionUtils.isEmpty(cachedResponse.getItems())) {
            filters.addAll(cachedResponse.getItems());
        }
        return filters;
    }

    public static List<Filter> getFiltersWithoutEnhance() {
        List<Filter> filters = FilterManager.getFilterList();
        // Removes the first element equal to the enhance filter, if one exists.
        filters.remove(findEnhanceFilter());
        return filters;
    }

    public static boolean isEnhance(Filter filter) {
        return filter.mName.equalsIgnoreCase("Enhance");
    }

    public static Filter getNextFilter(Filter filter, List<Filter> items) {
        // Id "0" is mapped to the first cached item before the lookup; a filter that is not in
        // items yields null.
        int index = items.indexOf(normalizeFilter(filter));
        if (index < 0) {
            return null;
        }

        index++;
        // Wraps to the start: with 4 items, index 3 moves to 4 % 4 = 0, and the first item comes
        // back as a fresh default filter.
        return resolveDefaultFilter(items.get(index % items.size()));
    }

    public static Filter normalizeFilter(Filter filter) {
        if (filter == null) {
            return null;
        }

        if (TextUtils.equals(filter.mId, "0") && !isFilterListEmpty()) {
            return cachedResponse.getItems().get(0);
        } else {
            return filter;
        }
    }

    public static boolean isFilterListEmpty() {
        return cachedResponse == null || CollectionUtils.isEmpty(cachedResponse.getItems());
    }

    public static Filter resolveDefaultFilter(Filter filter) {
        if (isDefaultFilter(filter)) {
            return createDefaultFilter();
        } else {
            return filter;
        }
    }

    public static boolean isDefaultFilter(Filter filter) {
        if (filter == null) {
            return false;
        }

        // Uses Filter equality against the cached list; only the item at position 0 counts as
        // default.
        return cachedResponse != null && cachedResponse.getItems().indexOf(filter) == 0;
    }

    public static Filter createDefaultFilter() {
        Filter filter = new Filter();
        filter.mId = "0";
        filter.mName = ResourceUtils.getFormattedString(R.string.normal);
        return filter;
    }

    public static int getFilterIndex(Filter filter) {
        if (cachedResponse == null || CollectionUtils.isEmpty(cachedResponse.getItems())) {
            return -1;
        }

        return cachedResponse.getItems().indexOf(filter);
    }

    public static void removeUnsupportedFilters(List<Filter> items) {
        if (CollectionUtils.isEmpty(items)) {
            return;
        }

        Iterator<Filter> it = items.iterator();
        while (it.hasNext()) {
            Filter filter = it.next();
            // Filters above version 2 are removed in place from the list the caller passed.
            if (filter.mVersion > 2) {
                it.remove();
            }
        }
    }

    public static boolean isFilterDownloaded(Filter filter) {
        if (isDefaultFilter(filter)) {
            return true;
        }

        // A filter without a resource URL needs no download and counts as available.
        if (TextUtils.isEmpty(filter.mResource)) {
            return true;
        }

        final File dir = getFilterFile(filter);
        final String[] files = dir.list();

        // Downloaded means the unpacked folder exists and lists at least one entry; list() returns
        // null when the folder is missing.
        return dir.exists() && !CollectionUtils.isEmpty((Object) files);
    }

    public static boolean isPreviousOf(Filter source, Filter target) {
        List<Filter> filters = getFilterList();
        int sourceIndex = filters.indexOf(normalizeFilter(source));
        int targetIndex = filters.indexOf(normalizeFilter(target));

        // With 5 items, last→first (4→0) counts as moving forward and is not previous; otherwise a
        // lower index is previous, and first→last (0→4) wraps backward.
        if (sourceIndex == filters.size() - 1 && targetIndex == 0) {
            return false;
        }

        if (targetIndex < sourceIndex) {
            return true;
        }

        if (sourceIndex == 0 && targetIndex == filters.size() - 1) {
            return true;
        }

        return false;
    }

    public static boolean isNextOf(Filter source, Filter target) {
        List<Filter> filters = FilterManager.getFilterList();
        int sourceIndex = filters.indexOf(normalizeFilter(source));
        int targetIndex = filters.indexOf(normalizeFilter(target));

        // Mirrors isPreviousOf: in a 5-item list 0→4 is backward, any higher index is next, and
        // 4→0 wraps forward.
        if (sourceIndex == 0 && targetIndex == filters.size() - 1) {
            return false;
        }

        if (targetIndex > sourceIndex) {
            return true;
        }

        if (sourceIndex == filters.size() - 1 && targetIndex == 0) {
            return true;
        }

        return false;
    }

    public static Filter getPreviousFilter(Filter filter, List<Filter> filters) {
        int index = filters.indexOf(normalizeFilter(filter));
        if (index < 0) {
            return null;
        }

        // Adds size before subtracting so the modulo never goes negative, e.g. index 0 of 5 gives
        // (0+5-1)%5 = 4.
        return resolveDefaultFilter(filters.get((index + filters.size() - 1) % filters.size()));
    }

    public static String getFilterImageUrl(Filter filter) {
        if (filter == null) {
            return null;
        }

        // The default filter shows a bundled drawable through its resource URI instead of a remote
        // image.
        if (TextUtils.equals(filter.mId, "0")) {
            return UriUtil.getUriForResourceId(R.drawable.ic_edit_filter_shadow).toString();
        } else {
            return filter.mImage;
        }
    }

    public static List<Filter> getFilters2(boolean isPhoto) {
        // Photos get every filter; other content gets the list without the enhance filter.
        if (isPhoto) {
            return FilterManager.getFilterList();
        } else {
            List<Filter> filters = FilterManager.getFilterList();
            filters.remove(findEnhanceFilter());
            return filters;
        }
    }
}
