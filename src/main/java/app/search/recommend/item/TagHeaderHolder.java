/*
 * Binds one music tag group: a header row with icon, music name, photo count and arrow, plus a
 * horizontal RecyclerView of the group's feeds. onInit builds and styles the views once. onBind
 * fills the header and posts an AttachAdapterTask to the list, which creates the adapter on first
 * use and reuses it afterward. It reaches the holder through the static accessors at the end.
 * onRelease releases the adapter's presenters and detaches the adapter from the list.
 */
package app.search.recommend.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.search.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder.HolderState;
import app.feed.model.FeedTagGroup;
import app.common.ResourceUtils;
import feed.tagrecommend.RecommendTagListAdapter;
import app.ui.color.ColorStateUtils;
import app.ui.drawable.DrawableFactory;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class TagHeaderHolder extends BaseViewHolder<FeedTagGroup> {

    public View rootView;
    public ImageView iconView;
    public TextView titleView;
    public TextView countView;
    public ImageView arrowView;
    public RecyclerView listView;
    /**
     * Null until the first AttachAdapterTask sets it through setAdapter.
     */
    public RecommendTagListAdapter adapter;

    @Override
    public void onInit() {
        super.onInit();
        initViews();
    }

    @Override
    public void onRelease() {
        super.onRelease();
        if (adapter != null) {
            adapter.releasePresenters();
        }
        listView.setAdapter(null);
    }

    // 1-based position of this group among the tag groups of the list, 0 if not found
    public final int findItemPosition() {
        // Walks the data source items in order and counts only FeedTagGroup entries, so items of
        // other kinds do not shift the number. Example: items [other, G1, other, G2] with this
        // holder bound to G2 give 2.
        final List uiList = ((HolderState) getHolderState()).getDataSource().getItems();
        if (CollectionUtils.isEmpty(uiList)) {
            return 0;
        }
        int position = 0;
        for (Object f : uiList) {
            if (f instanceof FeedTagGroup) {
                position++;
            } else {
                continue;
            }

            // Matching uses equals, so when two equal groups are in the list, both report the
            // position of the first.
            if (f.equals(getData())) {
                return position;
            }
        }
        return 0;
    }

    public final void initViews() {
        rootView = findView(R.id.item_root);
        iconView = (ImageView) findView(R.id.item_tag_icon);
        titleView = (TextView) findView(R.id.item_tag_title);
        countView = (TextView) findView(R.id.item_tag_num);
        arrowView = (ImageView) findView(R.id.item_tag_arrow);
        listView = (RecyclerView) findView(R.id.item_tag_list);

        iconView.setBackground(DrawableFactory.createOvalFromRes(R.color.color_f9d50e_alpha_10));
        iconView.setImageDrawable(DrawableFactory.createProgressRingDrawable(
                R.drawable.ic_search_chllenge_music,
                R.color.color_f9d50e, 0, false));

        titleView.setTextColor(ColorStateUtils.loadStateList(R.color.color_000000_alpha_87));
        countView.setTextColor(ColorStateUtils.loadStateList(R.color.color_000000_alpha_38));

        arrowView.setImageDrawable(
                DrawableFactory.createProgressRingDrawable(R.drawable.ic_universal_arrow_right,
                        R.color.color_000000_alpha_24, 0, false));

        // The decoration draws a white drawable, sized from the 1dp dimension, between the
        // horizontal cells.
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), LinearLayoutManager.HORIZONTAL);
        decoration
                .setDrawable(DrawableFactory.createRoundRectFromRes(android.R.color.white,
                        ResourceUtils.getDimenPx(R.dimen.kwai_dimen_1dp), 0, 0));
        listView.addItemDecoration(decoration);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(
                getContext(), LinearLayoutManager.HORIZONTAL, false);
        listView.setLayoutManager(mLayoutManager);
        // A zero add duration makes cells added by setItems appear without the add animation.
        listView.getItemAnimator().setAddDuration(0L);
    }

    public final void bindHeader(FeedTagGroup item) {
        countView.setText(
                ResourceUtils.getFormattedString(R.string.tag_result_number,
                        item.mPhotoCount));
        titleView.setText(item.mTagInfo.mMusic.mName);
        rootView.setOnClickListener(new MusicTagClickListener(this, item));
    }

    public final void bindList(FeedTagGroup item) {
        // Posting defers adapter setup to the list's message queue, so it runs after the current
        // bind call returns rather than inside it.
        listView.post(new AttachAdapterTask(this, item));
    }

    @Override
    public void onBind(FeedTagGroup item, HolderState holderState) {
        super.onBind(item, holderState);
        bindHeader(item);
        bindList(item);
    }

    public final List<Feed> extractFeeds(FeedTagGroup item) {
        // A null feed list becomes a new empty list, so setItems never gets null; a non-null list
        // is passed through as is, without a copy.
        return item.mFeeds == null ? new ArrayList<Feed>() : item.mFeeds;
    }

    /**
     * These static accessors let AttachAdapterTask and MusicTagClickListener read and set the
     * holder's adapter, feeds, list and position.
     */
    public static RecommendTagListAdapter getAdapter(TagHeaderHolder owner) {
        return owner.adapter;
    }

    public static List getFeeds(TagHeaderHolder owner, FeedTagGroup item) {
        return owner.extractFeeds(item);
    }

    public static RecommendTagListAdapter setAdapter(TagHeaderHolder owner, RecommendTagListAdapter adapter) {
        owner.adapter = adapter;
        return adapter;
    }

    public static RecyclerView getListView(TagHeaderHolder owner) {
        return owner.listView;
    }

    public static int getItemPosition(TagHeaderHolder owner) {

        return owner.findItemPosition();
    }
}
