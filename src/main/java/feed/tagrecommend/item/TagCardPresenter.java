/*
 * Binds one tag-group card. onCreate finds and styles the header views and sets up the horizontal
 * list, so it must run before onBind. onBind fills the header text, installs the header click
 * listener and posts a TagAdapterUpdater to the list, which creates or refreshes the feed adapter
 * after the bind returns. The static accessors give the helper classes access to this card's
 * adapter, list, position and feeds. onRelease releases the item presenters and detaches the
 * list's adapter.
 */
package feed.tagrecommend.item;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.search.R;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;
import app.feed.model.FeedTagGroup;
import app.ui.color.ColorStateUtils;
import app.ui.decoration.SpacingDecoration;
import app.ui.drawable.DrawableFactory;
import app.util.CollectionUtils;
import app.util.DensityUtils;
import feed.tagrecommend.RecommendTagListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Card for one FeedTagGroup: a header with the tag name and photo count, then a horizontal list of
 * the group's feeds that ends in a "more" row.
 */
public class TagCardPresenter extends BaseViewHolder<FeedTagGroup> {
    /**
     * The spacing values are converted from dp to pixels once, when the class loads.
     */
    public static final int ITEM_SPACING = DensityUtils.dpToPx(4.0f);
    public static final int EDGE_SPACING = DensityUtils.dpToPx(14.0f);
    public View rootView;
    public ImageView tagIconView;
    public TextView tagTitleView;
    public TextView tagCountView;
    public ImageView arrowView;
    public RecyclerView feedList;
    /**
     * This stays null until the first posted TagAdapterUpdater runs and stores an adapter through
     * setAdapter.
     */
    public RecommendTagListAdapter adapter;

    /**
     * Static accessors let TagAdapterUpdater and TagHeaderClickListener reach this card's fields
     * and helpers.
     */
    public static RecommendTagListAdapter getAdapter(TagCardPresenter tagCardPresenter) {
        return tagCardPresenter.adapter;
    }

    public static RecyclerView getList(TagCardPresenter tagCardPresenter) {
        return tagCardPresenter.feedList;
    }

    public static int getTagPosition(TagCardPresenter tagCardPresenter) {
        return tagCardPresenter.findTagPosition();
    }

    public static List extractFeedsOf(TagCardPresenter tagCardPresenter, FeedTagGroup feedTagGroup) {
        return tagCardPresenter.extractFeeds(feedTagGroup);
    }

    public static RecommendTagListAdapter setAdapter(TagCardPresenter tagCardPresenter, RecommendTagListAdapter recommendTagListAdapter) {
        tagCardPresenter.adapter = recommendTagListAdapter;
        return recommendTagListAdapter;
    }

    // 1-based position of this card among the tag cards of the data source, 0 if not found
    public final int findTagPosition() {
        // Only FeedTagGroup entries are counted. With items [Feed, group A, Feed, group B] and
        // group B as the model, the result is 2.
        List items = getHolderState().getDataSource().getItems();
        if (CollectionUtils.isEmpty(items)) {
            return 0;
        }
        int position = 0;
        for (Object item : items) {
            if (item instanceof FeedTagGroup) {
                position++;
                // Matching relies on the model's equals, not on identity.
                if (item.equals(getModel())) {
                    return position;
                }
            }
        }
        return 0;
    }

    public final List<Feed> extractFeeds(FeedTagGroup feedTagGroup) {
        // This returns the group's own list, not a copy; a null list yields a fresh empty list, so
        // setItems gets a list either way.
        List<Feed> list = feedTagGroup.mFeeds;
        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }

    public final void initViews() {
        this.rootView = findView(R.id.item_root);
        this.tagIconView = (ImageView) findView(R.id.item_tag_icon);
        this.tagTitleView = (TextView) findView(R.id.item_tag_title);
        this.tagCountView = (TextView) findView(R.id.item_tag_num);
        this.arrowView = (ImageView) findView(R.id.item_tag_arrow);
        this.feedList = (RecyclerView) findView(R.id.item_tag_list);
        Drawable iconBackground = DrawableFactory.createRoundRectFromColorRes(R.color.color_f9d50e_alpha_10, 0);
        this.tagIconView.setBackground(iconBackground);
        this.tagIconView.setImageDrawable(DrawableFactory.createProgressRingDrawable(R.drawable.ic_universal_tag, R.color.color_f9d50e, 0, false));
        this.tagTitleView.setTextColor(ResourceUtils.getColorValue(R.color.color_000000_alpha_87));
        this.tagCountView.setTextColor(ResourceUtils.getColorValue(R.color.color_000000_alpha_38));
        this.arrowView.setImageDrawable(DrawableFactory.createProgressRingDrawable(R.drawable.ic_universal_arrow_right, R.color.color_000000_alpha_24, 0, false));
        this.feedList.addItemDecoration(new SpacingDecoration(0, ITEM_SPACING, EDGE_SPACING));
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, and the layout is not reversed.
        this.feedList.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initViews();
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // The current adapter's item presenters are released before the adapter is detached.
        if (this.feedList.getAdapter() instanceof ItemAdapter) {
            ((ItemAdapter) this.feedList.getAdapter()).releasePresenters();
        }
        this.feedList.setAdapter(null);
    }

    @Override
    public void onBind(FeedTagGroup feedTagGroup, PresenterViewHolder.HolderState holderState) {
        super.onBind(feedTagGroup, holderState);
        bindHeader(feedTagGroup);
        bindFeedList(feedTagGroup);
    }

    public final void bindHeader(FeedTagGroup feedTagGroup) {
        this.tagTitleView.setText(feedTagGroup.mTagInfo.mName);
        // The photo count is boxed to fill the formatted string's argument.
        this.tagCountView.setText(ResourceUtils.getFormattedString(R.string.tag_result_number, Integer.valueOf(feedTagGroup.mPhotoCount)));
        // A new listener is built on each bind, so a click uses the group from the latest bind.
        this.rootView.setOnClickListener(new TagHeaderClickListener(this, feedTagGroup));
    }

    public final void bindFeedList(FeedTagGroup feedTagGroup) {
        // Posting defers the adapter work to the list's message queue, so it runs after the
        // current bind returns.
        this.feedList.post(new TagAdapterUpdater(this, feedTagGroup));
    }
}
