/*
 * Builds the status list for a paged list view and picks one of three sources: a placeholder when
 * storage permission is missing, a remote paged fetch when the user is logged in with auto backup
 * on, or a local scan of status media files. The local path turns files into sorted FeedEntry
 * records and wraps each as a Feed that points at the file URI. The remote path stamps each page
 * with the current user and saves its recent items as header entries on the upload executor. Both
 * paths keep `feeds` and `lastFeeds` on the presenter, and the inner FeedPager reads them to
 * expose the same loads as Feed pages.
 */
package app.feed.list2;

import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Count;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.PassBack;
import com.dalrario.kwik.model.Photo;
import com.dalrario.kwik.model.User;
import com.dalrario.kwik.module.impl.status.StatusHeaderItem;

import app.bridge.AppPreferences;
import app.common.MediaUtils;
import app.common.PermissionChecker;
import app.net.paging.PagedResponseHandler;
import app.feed.user.FeedUtils;
import app.feed.response.FeedResponse2;
import app.feed.response.PagedResponse;
import app.status.api.StatusApiProvider;
import app.status.event.FeedRefreshEvent;
import app.status.event.StatusSelectionClearedEvent;
import app.friends.backup.FeedSectionBuilder;
import app.friends.backup.StatusBackupManager;
import app.friends.backup.UploadExecutor;
import app.feed.model2.FeedEntry;
import app.feed.model2.FeedItem;
import app.friends.result.ItemListResult;
import app.upload.share.WhatsAppMediaScanner;
import app.network.ResponseMapper;
import app.network2.SchedulerPools;
import app.util.CollectionUtils;
import app.util.MediaMetadata;
import app.util.Size2;
import app.util.file.MediaTypes;

import com.facebook.common.util.UriUtil;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FeedListPresenter extends PagedResponseHandler<ItemListResult, FeedItem> {

    /**
     * Every feed loaded so far. A local load or a remote first page replaces it, later remote
     * pages append to it, and section lists are always built from the whole list.
     */
    public List<Feed> feeds = new ArrayList<>();
    /**
     * Only the most recent remote page. FeedPager.toResult hands this list out, and local loads
     * leave it unchanged.
     */
    public List<Feed> lastFeeds = new ArrayList<>();

    public static FeedListPresenter instance;

    /**
     * Wraps each entry in a Feed with a new fake id and the file URI as both thumbnail and video
     * URL. Size comes from the file's metadata. User, Count and PassBack are set to empty objects
     * rather than left null. A null or empty input gives an empty list.
     */
    public static List<Feed> toFeeds(List<FeedEntry> entries) {
        List<Feed> list = new ArrayList<>();
        if (!CollectionUtils.isEmpty(entries)) {
            for (FeedEntry entry : entries) {
                File file = new File(entry.path);

                Feed feed = new Feed();
                Photo photo = new Photo();
                photo.mId = FeedUtils.newFakeId();
                photo.mVideoDuration = entry.duration;
                photo.mTimestamp = entry.lastModified;
                photo.mThumbnailCdnUrls = new CDNUrl[1];
                photo.mThumbnailCdnUrls[0] = new CDNUrl(UriUtil.getUriForFile(file).toString());
                photo.mVideoCdnUrls = new CDNUrl[1];
                photo.mVideoCdnUrls[0] = new CDNUrl(UriUtil.getUriForFile(file).toString());
                Size2 s = MediaMetadata.getMediaSize(entry.path);
                photo.mWidth = s.width;
                photo.mHeight = s.height;
                // Type 2 marks an image; any other path, which scanFeeds limits to videos, gets
                // type 1.
                photo.mType = MediaTypes.isImage(entry.path) ? 2 : 1;
                feed.mPhoto = photo;

                feed.mUser = new User();
                feed.mCount = new Count();
                feed.mPassBack = new PassBack();
                list.add(feed);
            }
        }
        return list;
    }

    /**
     * Videos are kept only with a positive duration, images are always kept, and any other file is
     * skipped. Sorting uses FeedEntry's order, so the result is newest first.
     */
    public static List<Feed> scanFeeds() {
        List<FeedEntry> list = new ArrayList<>();
        for (File file : WhatsAppMediaScanner.listStatusMedia()) {
            String path = file.getAbsolutePath();
            if (MediaTypes.isVideo(path)) {
                FeedEntry entry = new FeedEntry();
                entry.path = path;
                entry.lastModified = file.lastModified();
                entry.duration = MediaUtils.getDuration(path);
                if (entry.duration > 0L) {
                    list.add(entry);
                }
            } else if (MediaTypes.isImage(path)) {
                FeedEntry entry = new FeedEntry();
                entry.path = path;
                entry.lastModified = file.lastModified();
                list.add(entry);
            }
        }
        Collections.sort(list);
        return toFeeds(list);
    }

    @Override
    public Observable<ItemListResult> createObservable() {
        if (!PermissionChecker.hasStoragePermission()) {
            return loadPlaceholder();
        }
        if (Me.getInstance().isLoggedIn() && AppPreferences.isEnableAutoBackupStatus()) {
            return loadRemote();
        }
        return loadLocal();
    }

    /**
     * Runs on the async scheduler. An empty scan yields a single type 1 item and leaves `feeds` as
     * it was. Otherwise a type 2 header comes first, then sections built from the refreshed
     * `feeds`. A selection-cleared event is posted on every load.
     */
    public final Observable<ItemListResult> loadLocal() {
        return Observable.fromCallable(() -> {
            List<FeedItem> list = new ArrayList<>();

            List<Feed> res = scanFeeds();

            if (CollectionUtils.isEmpty(res)) {
                FeedItem item = new FeedItem();
                item.type = 1;
                list.add(item);
            } else {
                FeedItem header = new FeedItem();
                header.type = 2;
                list.add(header);

                feeds.clear();
                feeds.addAll(res);
                list.addAll(FeedSectionBuilder.buildSections(feeds));
            }

            postUpdateEvent();

            return new ItemListResult(list);
        }).subscribeOn(SchedulerPools.ASYNC_SCHEDULER);
    }

    public final Observable<ItemListResult> loadRemote() {
        final boolean refresh = isFirstPage();
        final PagedResponse res = getLatestPage();
        // A first page, or having no earlier page, sends a null cursor. Otherwise the next 30
        // items continue from the latest page's cursor.
        final String cursor = refresh || res == null ? null : res.getCursor();

        return StatusApiProvider.getApi()
                .fetchFeed(cursor, 30)
                .map(new ResponseMapper<>())
                .doOnNext(response -> fillUsers(response.getItems()))
                .doOnNext(response -> saveRecent(response.getItems(), refresh))
                .map(response -> {
                            List<FeedItem> list = new ArrayList<>();

                            List<Feed> feedList = response.mFeeds;
                            // A later page appends to `feeds`, replaces `lastFeeds` with just this
                            // page, and rebuilds sections from all feeds, so each result holds the
                            // full list.
                            if (!refresh) {
                                feeds.addAll(feedList);

                                lastFeeds.clear();
                                lastFeeds.addAll(feedList);

                                list.addAll(FeedSectionBuilder.buildSections(feeds));
                            } else {
                                // An empty first page shows a type 3 item only while the backup
                                // manager is idle. This branch does not clear `feeds` or
                                // `lastFeeds`.
                                if (CollectionUtils.isEmpty(feedList)) {
                                    if (StatusBackupManager.getInstance().isIdle()) {
                                        FeedItem item = new FeedItem();
                                        item.type = 3;
                                        list.add(item);
                                    }
                                } else {
                                    // A type 4 item goes before the sections when no
                                    // uploaded-status headers are stored and the backup manager is
                                    // idle.
                                    if (CollectionUtils.isEmpty(AppPreferences.getUploadedStatus()) && StatusBackupManager.getInstance().isIdle()) {
                                        FeedItem item = new FeedItem();
                                        item.type = 4;
                                        list.add(item);
                                    }

                                    feeds.clear();
                                    feeds.addAll(feedList);

                                    lastFeeds.clear();
                                    lastFeeds.addAll(feedList);

                                    list.addAll(FeedSectionBuilder.buildSections(feeds));
                                }
                            }
                            ItemListResult result = new ItemListResult(list);
                            // The response cursor is carried on the result, and the next
                            // loadRemote reads it back through getLatestPage.
                            result.mCursor = response.mCursor;
                            return result;
                        }
                );
    }

    public List<Feed> getFeeds() {
        return feeds;
    }

    @Override
    public void applyItems(ItemListResult result, List<FeedItem> items) {
        // Each result already contains sections for every loaded feed, so the old items are
        // cleared and the new ones replace them instead of being added twice.
        items.clear();
        super.applyItems(result, items);
    }

    public FeedPager newPager() {
        return new FeedPager();
    }

    /**
     * Emits a single type 0 item. It has no subscribeOn, so it runs on the subscribing thread.
     */
    public final Observable<ItemListResult> loadPlaceholder() {
        return Observable.fromCallable(() -> {
            List<FeedItem> list = new ArrayList<>();
            FeedItem item = new FeedItem();
            item.type = 0;
            list.add(item);
            return new ItemListResult(list);
        });
    }

    /**
     * An empty page on refresh clears the stored headers and posts a refresh event, while an empty
     * later page does nothing. Otherwise, on the upload executor, it merges this page into the
     * stored headers (or into a fresh list on refresh), sorts them newest first, keeps at most 15,
     * saves them and posts a refresh event.
     */
    public void saveRecent(List<Feed> feeds, boolean refresh) {
        if (CollectionUtils.isEmpty(feeds)) {
            if (refresh) {
                AppPreferences.setUploadedStatus(null);
                EventBus.getDefault().post(new FeedRefreshEvent());
            }
            return;
        }
        // The background task iterates this copy, so later changes to the passed list do not reach
        // it.
        List<Feed> copy = new ArrayList<>(feeds);
        UploadExecutor.getInstance().execute(() -> {
            List<StatusHeaderItem> list = getRecentHeaders(refresh);
            for (Feed feed : copy) {
                StatusHeaderItem item = new StatusHeaderItem();
                long ts = FeedUtils.getTimestamp(feed);
                // only entries from the last day are kept
                if (System.currentTimeMillis() - ts > TimeUnit.DAYS.toMillis(1)) {
                    continue;
                }
                item.photoId = FeedUtils.getPhotoId(feed);
                item.url = FeedUtils.getThumbnailUrl(feed);
                item.timestamp = ts;
                // Duplicates are detected with StatusHeaderItem's equals, so an item already
                // stored is not added again.
                if (!list.contains(item)) {
                    list.add(item);
                }
            }
            // Newest first, so the trimming below drops the oldest headers.
            Collections.sort(list, (l, r) -> Long.compare(r.timestamp, l.timestamp));
            int max = 15;
            // This keeps max entries. For example, 20 entries give size 5 and leave 15, while
            // 15 or fewer are untouched.
            int size = list.size() - max;
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    list.remove(list.size() - 1);
                }
            }

            AppPreferences.setUploadedStatus(list);
            EventBus.getDefault().post(new FeedRefreshEvent());
        });
    }

    /**
     * Overwrites each feed's user id and name with the logged-in user. Each feed must already have
     * a non-null mUser.
     */
    public void fillUsers(List<Feed> feeds) {
        if (!CollectionUtils.isEmpty(feeds)) {
            String userId = Me.getInstance().getUserId();
            String userName = Me.getInstance().getUserName();
            for (Feed feed : feeds) {
                feed.mUser.mId = userId;
                feed.mUser.mName = userName;
            }
        }
    }

    /**
     * On refresh the stored headers are ignored and a new empty list is returned. Otherwise the
     * stored list is returned, or an empty one if nothing is stored.
     */
    public List<StatusHeaderItem> getRecentHeaders(boolean refresh) {
        List<StatusHeaderItem> list = null;
        if (!refresh) {
            list = AppPreferences.getUploadedStatus();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public final void postUpdateEvent() {
        EventBus.getDefault().post(new StatusSelectionClearedEvent());
    }

    /**
     * Exposes the presenter's loads as pages of Feed. Each page runs the presenter's own
     * observable, hands results and errors to the presenter on the main thread, then maps the
     * result to a FeedResponse2.
     */
    public class FeedPager extends PagedResponseHandler<FeedResponse2, Feed> {

        @Override
        public Observable<FeedResponse2> createObservable() {
            final FeedListPresenter presenter = FeedListPresenter.this;
            return presenter
                    .createObservable()
                    .observeOn(SchedulerPools.MAIN_SCHEDULER)
                    .doOnNext(result -> {
                        // The presenter applies its item list on the main thread before the pager
                        // receives the mapped response.
                        presenter.onPageLoaded(result);
                    })
                    .doOnError(e -> {
                        presenter.onPageError(e);
                    })
                    .map(result -> toResult(result));
        }

        /**
         * The feeds field is the presenter's `lastFeeds` list itself, not a copy; the cursor comes
         * from the item result.
         */
        public FeedResponse2 toResult(ItemListResult result) {
            FeedResponse2 response = new FeedResponse2();
            response.mFeeds = lastFeeds;
            response.mCursor = result.mCursor;
            return response;
        }

        /**
         * Rebuilds a page without a network call. It uses a copy of every loaded feed and the
         * latest cursor when one exists, and passes it to this pager's onPageLoaded.
         */
        public void reload() {
            FeedListPresenter presenter = FeedListPresenter.this;
            FeedResponse2 feedResponse = new FeedResponse2();
            feedResponse.mFeeds = new ArrayList<>(presenter.feeds);
            if (presenter.getLatestPage() != null) {
                feedResponse.mCursor = presenter.getLatestPage().mCursor;
            }
            onPageLoaded(feedResponse);
        }
    }
}
