/*
 * Binds one music tag row: a header with icon, music name, post count and arrow, and a horizontal
 * list of the tag's feeds. bindViews runs once from onCreate. Each bindData then calls bindTag and
 * bindTagList in that order. The nested RecommendItemFactory adapter is created on the first bind
 * and kept for later binds of the same holder.
 */
package f.j.d.fa.g.ad.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.search.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;
import app.feed.model.FeedTagGroup;
import app.search.recommend.item.RecommendItemFactory;
import app.ui.color.ColorStateUtils;
import app.ui.decoration.SpacingDecoration;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;
import feed.tagrecommend.RecommendTagListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MusicTagViewHolder extends BaseViewHolder<FeedTagGroup> {

    /**
     * Pixel spacings from 4 dp and 14 dp for the feed list's SpacingDecoration, set once when the
     * class initializes.
     */
    public static final int spacingSmall = DensityUtils.dpToPx(4.0F);
    public static final int spacingLarge = DensityUtils.dpToPx(14.0F);

    @Override
    public void onCreate() {
        super.onCreate();
        this.bindViews();
    }

    /**
     * Call only once per holder, because every call adds one more item decoration to listView.
     */
    public final void bindViews() {

        rootView = findViewById(R.id.item_root);

        iconView = (ImageView) findViewById(R.id.item_tag_icon);
        titleView = (TextView) findViewById(R.id.item_tag_title);
        countView = (TextView) findViewById(R.id.item_tag_num);
        arrowView = (ImageView) findViewById(R.id.item_tag_arrow);
        listView = (RecyclerView) findViewById(R.id.item_tag_list);

        titleView.setTextColor(ColorStateUtils.loadStateList(R.color.color_000000_alpha_87));
        countView.setTextColor(ColorStateUtils.loadStateList(R.color.color_000000_alpha_38));

        arrowView.setImageDrawable(DrawableFactory.createProgressRingDrawable(R.drawable.ic_common_subtitle_more, R.color.color_000000_alpha_24, 0, false));

        SpacingDecoration decoration = new SpacingDecoration(0, spacingSmall, spacingLarge);

        this.listView.addItemDecoration(decoration);

        LinearLayoutManager mlayoutManager = new LinearLayoutManager(this.getContext(), RecyclerView.HORIZONTAL, false);
        this.listView.setLayoutManager(mlayoutManager);
        this.listView.setNestedScrollingEnabled(false);
    }

    public final void bindTag(FeedTagGroup tag) {
        Object[] args = new Object[] {tag.mPhotoCount};
        this.countView.setText(ResourceUtils.getFormattedString(R.string.tag_result_number, args));
        // When getPosition() is 0 or 1, the hottest or rising icon is shown with no background;
        // any later row shows the music icon.
        if (this.getPosition() == 0) {
            iconView.setBackground(null);
            iconView.setImageResource(R.drawable.ic_search_chllenge_hotest);
        } else if (this.getPosition() == 1) {
            iconView.setBackground(null);
            iconView.setImageResource(R.drawable.ic_search_chllenge_rise);
        } else {
            iconView.setImageResource(R.drawable.ic_search_chllenge_music);
        }

        // The title is the music's name, so tag.mTagInfo.mMusic must be non-null here or this
        // throws NullPointerException.
        titleView.setText(tag.mTagInfo.mMusic.mName);
        rootView.setOnClickListener(new MusicTagClickListener(this, tag));
    }

    /** Configure binding. */
    @Override
    public void bindData(FeedTagGroup tag, PresenterViewHolder.HolderState state) {
        super.bindData(tag, state);
        this.bindTag(tag);
        this.bindTagList(tag);
    }

    /** Configure tag list. */
    public final void bindTagList(FeedTagGroup hashTag) {
        
        // The first bind builds the adapter and sets it on listView. A rebind reuses the adapter,
        // replaces its items, refreshes it and scrolls to the first item.
        if (this.pageAdapter == null) {

            this.pageAdapter = new RecommendItemFactory();
            this.pageAdapter.putExtra(10, hashTag);
            this.pageAdapter.setItems(this.getFeeds(hashTag));
            this.listView.setAdapter(this.pageAdapter);

        } else {

            this.pageAdapter.putExtra(10, hashTag);
            pageAdapter.setItems(this.getFeeds(hashTag));
            this.pageAdapter.notifyDataSetChanged();
            this.listView.scrollToPosition(0);
        }
    }

    /** Get feeds. */
    public final List<Feed> getFeeds(FeedTagGroup hashTag) {
        // Null feeds give a fresh empty list, while a non-null list is handed over as the same
        // object.
        List<Feed> feeds = hashTag.mFeeds;
        return feeds == null ? new ArrayList<>() : feeds;
    }

    /** Get item. */
    public static Object getItem(MusicTagViewHolder holder) {
        return holder.getHelper();
    }

    public ImageView iconView;
    public TextView titleView;
    public TextView countView;
    public ImageView arrowView;
    public RecyclerView listView;
    public RecommendTagListAdapter pageAdapter;
    public View rootView;
}
