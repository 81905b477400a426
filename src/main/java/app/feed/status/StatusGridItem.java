/*
 * Binds one cell of the three-column status grid. Tapping the cell opens the detail page for its
 * feed. The cell also shows a cover thumbnail and the video duration. Its check mark adds or
 * removes the feed in a shared FeedGroup selection. Each change in the selection size posts
 * FriendsStatusState so that the title and action bars can update.
 */
package app.feed.status;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.module.impl.detail.DetailModuleBridge;
import com.dalrario.kwik.status.R;
import com.dalrario.kwik.util.ToastUtil;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.feed.model2.FeedGroup;
import app.feed.model2.FeedItem;
import app.feed.user.FeedUtils;
import app.feed.list2.FeedListPresenter;
import app.friendstatus.model.FriendsStatusState;
import app.player.page.PhotoPageParams;
import app.proxy.ProxyRegistry;
import app.ui.drawable.DrawableFactory;
import app.util.ScreenUtils;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class StatusGridItem extends BaseViewHolder<FeedItem> {

    /**
     * Cell size in pixels, taken once as a third of the real screen width and used as both width
     * and height when loading covers.
     */
    public static final int GRID_SIZE = ScreenUtils.getRealScreenWidth() / 3;
    public View itemView;
    public KwaiImageView coverView;
    public TextView durationView;
    public ImageView checkView;
    public View disableCoverView;
    /**
     * Group whose feeds list is edited in place by toggleSelection and read by bind to draw the
     * check state.
     */
    public FeedGroup selection;

    public StatusGridItem(FeedGroup selection) {
        this.selection = selection;
    }

    @Override
    public void onBind() {
        super.onBind();
        itemView = getView();
        coverView = (KwaiImageView) itemView.findViewById(R.id.cover);
        durationView = (TextView) itemView.findViewById(R.id.duration);
        checkView = (ImageView) itemView.findViewById(R.id.checked);
        checkView.setImageDrawable(DrawableFactory.createRingDrawable(R.drawable.ic_status_unchecked, R.drawable.ic_status_checked));
        disableCoverView = itemView.findViewById(R.id.disableItemCover);

    }

    /**
     * Opens detail over a freshly reloaded pager. The request code depends on whether the feed is
     * a fake photo.
     */
    public void openDetail(Feed feed) {
        FeedListPresenter.FeedPager pager = FeedListPresenter.instance.newPager();
        pager.reload();
        int requestCode = FeedUtils.isFakePhoto(feed) ? 2147483639 : 2147483640;
        PhotoPageParams.PhotoPageParamsBuilder builder = new PhotoPageParams.PhotoPageParamsBuilder(requestCode);
        builder.setPageList(pager);
        // The index is the feed's position in the reloaded pager items; indexOf gives -1 if the
        // feed is not among them.
        builder.setPageIndex(pager.getItems().indexOf(feed));
        builder.setShowSinglePage(false);
        PhotoPageParams params = builder.build();
        Intent intent = ProxyRegistry.get(DetailModuleBridge.class).buildDetailIntent(params);
        getActivity().startActivity(intent);
    }

    /**
     * Removes the feed if it is already selected. Otherwise it adds the feed while the group has
     * room, or shows the limit toast with 9.
     */
    public void toggleSelection(Feed feed) {
        List<Feed> feeds = this.selection.feeds;
        int index = feeds.indexOf(feed);
        int oldSize = feeds.size();
        if (index >= 0) {
            feeds.remove(index);
        } else if (selection.hasRoom()) {
            feeds.add(feed);
        } else {
            ToastUtil.normal(R.string.selected_item_count_limit_to_n, 9);
            return;
        }
        // The event is posted only when the list size actually changed, so a refused add produces
        // no event.
        if (oldSize != feeds.size()) {
            EventBus.getDefault().post(new FriendsStatusState());
        }
    }

    @Override
    public void bind(FeedItem model, PresenterViewHolder.HolderState state) {
        super.bind(model, state);

        Feed feed = model.feed;
        FeedGroup group = selection;
        // A model with no feed hides the whole cell and skips all further binding.
        if (feed == null) {
            itemView.setVisibility(View.GONE);
            return;
        }

        itemView.setVisibility(View.VISIBLE);
        itemView.setOnClickListener((v)-> openDetail(feed));

        String url = FeedUtils.getThumbnailUrl(feed);
        // The last loaded URL is kept in the view tag, so rebinding the same feed does not load
        // the image again.
        if (!Objects.equals(url, coverView.getTag())) {
            coverView.loadUriSized(com.facebook.common.util.UriUtil.parseUriOrNull(url), GRID_SIZE, GRID_SIZE);
            coverView.setTag(url);
        }

        long duration = FeedUtils.getVideoDuration(feed);
        if (duration > 0) {
            durationView.setVisibility(View.VISIBLE);
            // Converts milliseconds to minutes and zero-padded seconds: 125000 ms gives
            // 125000/60000 = 2 and (125000/1000) % 60 = 5, shown as "2:05".
            durationView.setText(String.format("%d:%02d", duration / 60000, (duration / 1000) % TimeUnit.MINUTES.toSeconds(1)));
        } else {
            durationView.setVisibility(View.GONE);
        }

        // When selection is enabled, the check mark is shown. An unchecked cell is disabled and
        // covered once the group has no room, so only checked cells stay active.
        if (group.enabled) {
            checkView.setVisibility(View.VISIBLE);
            boolean isChecked = group.feeds.contains(feed);
            boolean show = isChecked || this.selection.hasRoom();
            checkView.setSelected(isChecked);
            checkView.setEnabled(show);
            disableCoverView.setVisibility(show ? View.GONE : View.VISIBLE);
        } else {
            checkView.setVisibility(View.GONE);
            checkView.setEnabled(true);
            disableCoverView.setVisibility(View.GONE);
        }
        checkView.setOnClickListener((v) -> toggleSelection(feed));
    }

}
