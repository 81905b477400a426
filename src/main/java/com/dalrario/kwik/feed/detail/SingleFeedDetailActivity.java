/*
 * Shows one feed item opened from a URI. onCreate takes the last path segment of the intent's data
 * URI as the item id, loadFeed fetches that id, and openDetail binds the first returned item to a
 * new AutoPlayController. A missing URI, an empty id or a failed request finishes the activity.
 */
package com.dalrario.kwik.feed.detail;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.util.rx.RxLoadingTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import f.j.d.p.autoplay.AutoPlayController;
import app.feed.response.FeedResponse2;
import app.feed.FeedRequests;
import app.activity.BaseActivity;
import app.network2.SchedulerPools;

public class SingleFeedDetailActivity extends BaseActivity {

    @Override
    public int getPageId() {
        return 286;
    }

    @Override
    public int getPageType() {
        return 4;
    }

    @Override
    public String getPageName() {
        return "SINGLE_FEED_DETAIL";
    }

    public boolean isCacheEnabled() {
        return false;
    }

    @Override
    public String getUrl() {
        return "ks://photo";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ok stays false when there is no URI or its last path segment is empty, so the activity
        // closes at once rather than waiting on a request that was never sent.
        boolean ok = false;
        Uri uri = getIntent().getData();
        if (uri != null) {
            String itemId = uri.getLastPathSegment();
            if (!TextUtils.isEmpty(itemId)) {
                ok = true;
                loadFeed(itemId);
            }
        }

        if (!ok) {
            finish();
        }
    }

    @SuppressLint("CheckResult")
    public final void loadFeed(String itemId) {
        // Binding until DESTROY ends the stream when the activity is destroyed, so a late response
        // is dropped instead of opening a detail on a dead activity. Results are moved to the main
        // scheduler before openDetail runs.
        FeedRequests.fetchNonEmptyFeeds(itemId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new RxLoadingTransformer<FeedResponse2>())
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(response -> {
                    // Only the first item of the response is shown. Any further items are ignored.
                    openDetail(response.getItems().get(0));
                }, throwable -> {
                    finish();
                });
    }

    public final void openDetail(Feed feed) {
        AutoPlayController playController = new AutoPlayController(this, -1);
        playController.bind(feed, null, 0);
    }
}
