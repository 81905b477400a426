/*
 * Shows the current user's own posts in a FeedAdapterWithHeader fed by UserFeedList, with an
 * optional draft header. Newly uploaded posts arrive through DraftPublishListener, which is
 * registered in onViewCreated and removed in onDestroyView. They stay in pendingFeeds until a load
 * shows the data source already holds a feed with the same photo id. Draft events switch the
 * header flag and notify position 0. Like changes are written into the matching list item with the
 * header offset applied. hasDraft must match the adapter's header flag, or every position after
 * the first is off by one.
 */
package app.feed.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dalrario.kwik.draft.model.Draft;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.valvario.ValvaRioModuleBridge;
import com.dalrario.kwik.module.impl.valvario.ValvaRioParams;
import com.dalrario.kwik.profile.R;

import app.core.bridge.context.AppContext;
import app.card.base.ItemAdapter;
import app.page.state.EmptyStatePresenter;
import app.draft.event.DraftIdListEvent;
import app.draft.event.DraftNameEvent;
import app.draft.event.DraftPathEvent;
import app.draft.store.DraftManager;
import app.data.model.Blank;
import app.data.model.FeedError;
import app.data.model.FeedItem;
import app.data.model.Stub;
import app.feed.user.FeedUtils;
import app.proxy.ProxyRegistry;
import f.j.d.Z.profile.BaseFeedFragment;
import app.feed.list.UserFeedList;
import app.event.stats.ProfileStats;
import app.profile.empty.EmptyStateTips;
import app.publish.pipeline.PublishManager;
import app.common.ResourceUtils;
import app.ui.drawable.DrawableFactory;
import app.core.data.source.DataSource;
import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileFeedFragment extends BaseFeedFragment {
    /**
     * Uploaded feeds that no load has confirmed yet; a Blank event clears them, and
     * mergePendingFeeds and removePendingFeed trim them.
     */
    public final List<Feed> pendingFeeds = new ArrayList<>();
    public final PublishManager.PublishCallback draftListener = new DraftPublishListener(this);
    public boolean hasDraft;
    /**
     * Id of the draft shown in the header; DraftNameEvent and DraftIdListEvent compare against it.
     */
    public String draftId = "";

    public static ProfileFeedFragment newInstance() {
        return new ProfileFeedFragment();
    }

    @Override
    public void onLoaded(boolean success, boolean needLoadMore) {
        // Runs before super.onLoaded, so pending feeds are back in the data source before the base
        // class handles the load result.
        this.mergePendingFeeds();
        super.onLoaded(success, needLoadMore);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Draft draft = DraftManager.loadLatestDraft();
        if (draft != null) {
            this.hasDraft = true;
            this.draftId = draft.mId;
        }

    }

    @Override
    public ItemAdapter<Feed> createAdapter() {
        FeedAdapterWithHeader adapter = new FeedAdapterWithHeader();
        adapter.setHasHeader(this.hasDraft);
        return adapter;
    }

    @Override
    public void onEvent(FeedItem event) {
        super.onEvent(event);
        // Only events with position 6 also drop the feed from pendingFeeds.
        if (event.position == 6) {
            removePendingFeed(event.feed);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Stub stub) {
        ((UserFeedList) this.getPresenter()).setParams(Me.getInstance().getUserId(), false, "ks://my/profile");
        this.refresh();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Blank unused) {
        this.pendingFeeds.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedError event) {
        // Only events without an error update the like state.
        if (event.error != null) {
            return;
        }
        if (event.feed == null) {
            return;
        }

        List<Feed> items = getAdapter().getItems2();
        if (items != null) {
            int index = items.indexOf(event.feed);
            if (index != -1) {
                FeedUtils.setLiked(items.get(index), FeedUtils.isPhotoLiked(event.feed));
                // Adapter positions are one ahead of the item index while the draft header is
                // shown.
                getAdapter().notifyItemChanged(this.hasDraft ? index + 1 : index);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DraftPathEvent event) {
        this.draftId = event.path;
        // An existing header is only redrawn; otherwise the header is switched on, inserted at 0
        // and scrolled into view.
        if (this.hasDraft) {
            this.getAdapter().notifyItemChanged(0);
        } else {
            this.hasDraft = true;
            ((FeedAdapterWithHeader)this.getAdapter()).setHasHeader(this.hasDraft);
            this.getStateView().hideEmpty();
            this.getAdapter().notifyItemInserted(0);
            getRecyclerView().scrollToPosition(0);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DraftIdListEvent event) {
        boolean wasDraft = this.hasDraft;
        // Its result becomes the header flag.
        this.hasDraft = DraftManager.removeAnyDraft();
        ((FeedAdapterWithHeader)this.getAdapter()).setHasHeader(this.hasDraft);
        // If the header stays, it is redrawn only when the shown draft was among the removed ids,
        // switching to the latest draft. If the header goes, the empty state is shown when no
        // feeds remain and position 0 is removed; isEmpty runs after the flag is cleared, so it
        // counts only feeds.
        if (wasDraft && this.hasDraft) {
            if (event.ids.contains(this.draftId)) {
                this.draftId = DraftManager.loadLatestDraft().mId;
                this.getAdapter().notifyItemChanged(0);
            }
        } else if (wasDraft) {
            if (this.getAdapter().isEmpty()) {
                this.getStateView().showEmpty();
            }

            this.getAdapter().notifyItemRemoved(0);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DraftNameEvent event) {
        // Redraws the header only when the renamed draft is the one shown.
        if (TextUtils.equals(event.name, this.draftId)) {
            this.getAdapter().notifyItemChanged(0);
        }

    }

    @Override
    public DataSource createPresenter() {
        return new UserFeedList(Me.getInstance().getUserId(), false, "ks://my/profile");
    }

    @Override
    public EmptyStatePresenter createStateView() {
        EmptyStateTips emptyView = new EmptyStateTips(this,
                DrawableFactory.createTintedDrawable(R.drawable.ic_placeholder_post, R.color.color_000000_alpha_12),
                ResourceUtils.getFormattedString(R.string.no_post_title, new Object[0]),
                ResourceUtils.getFormattedString(R.string.no_post_content, new Object[0]),
                ResourceUtils.getFormattedString(R.string.post_video, new Object[0]),
                () -> {
                    FragmentActivity activity = AppContext.getCurrentActivity();
                    if (activity == null) return;
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    ValvaRioParams valvaRioParams = new ValvaRioParams();
                    valvaRioParams.entranceSource = "profile";
                    ProxyRegistry.get(ValvaRioModuleBridge.class)
                            .showValvaRioMenu(fragmentManager, valvaRioParams);
                    ProfileStats.enterCamera();
                });
        emptyView.setTopPadding(DensityUtils.dpToPx(29.0F));
        return emptyView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with addListener in onViewCreated so the callback does not outlive the view.
        PublishManager.getInstance().removeListener(this.draftListener);
    }

    /**
     * Example: with pending [A, B] and loaded items that hold B's photo id, B is dropped as
     * confirmed, A is added at position 0 of the data source, and pending becomes [A]. Matching is
     * by mPhoto.mId, and the outer while(true) always runs exactly once. A stays pending, so it is
     * re-added after each load until some load contains it.
     */
    public final void mergePendingFeeds() {
        List<Feed> feeds = this.getPresenter().getItems();
        if (this.pendingFeeds.size() == 0) {
            return;
        }
        Iterator<Feed> pendingFeedIterator = pendingFeeds.iterator();
        while (pendingFeedIterator.hasNext()) {
            Feed pendingFeed = pendingFeedIterator.next();
            boolean contains = false;

            Iterator<Feed> refreshFeedIterator = feeds.iterator();
            while (true) {
                while (refreshFeedIterator.hasNext()) {
                    if (!TextUtils.equals(pendingFeed.mPhoto.mId,
                            refreshFeedIterator.next().mPhoto.mId)) {
                        continue;
                    }
                    pendingFeedIterator.remove();
                    contains = true;
                    break;
                }

                if (!contains) {
                    getPresenter().add(0, pendingFeed);
                }
                break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PublishManager.getInstance().addListener(this.draftListener);
    }

    public final void removePendingFeed(Feed feed) {
        if (feed == null) return;
        // Drops only the first pending feed equal to the given one.
        for (int i = 0; i < pendingFeeds.size(); i ++) {
            if (feed.equals(pendingFeeds.get(i))) {
                Feed pendingFeed = pendingFeeds.get(i);
                pendingFeeds.remove(pendingFeed);
                return;
            }
        }
    }

    @Override
    public int getPageId() {
        return 2147483646;
    }

    /**
     * Static accessor that DraftPublishListener uses to append to the list.
     */
    public static List getPendingFeeds(ProfileFeedFragment fragment) {
        return fragment.pendingFeeds;
    }
}
