/*
 * Adds a label strip across the top of a feed card and fills it on each bind: normal feeds show
 * their track key, while ad feeds show their position among the list items.
 */
package app.feed.card;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;
import app.feed.user.FeedUtils;
import app.page.BaseRecyclerFragment;

/**
 *  feed 标签，显示在卡片顶部，红色背景白色文字， 标签文字 FeedUtils.getPhotoTrackKey或者针对广告类型在展示广告卡片上显示序号
 */
public class FeedLabelPresenter extends BaseViewHolder<Feed> {
    public TextView label;

    @Override
    public void bindData(Feed feed, PresenterViewHolder.HolderState holderState) {
        super.bindData(feed, holderState);
        // The label is built once per holder and added to the card's root, which must accept
        // ConstraintLayout params; later binds only change its text.
        if (label == null) {
            label = new TextView(getContext());
            label.setBackgroundColor(ResourceUtils.getColorValue(R.color.color_e52556_alpha_87));
            label.setTextColor(ResourceUtils.getColorValue(R.color.color_ffffff));

            ConstraintLayout.LayoutParams
                    params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            ((ViewGroup) getView()).addView(label, params);
        }
        if (!FeedUtils.isAdFeed(feed)) {
          label.setText(FeedUtils.getPhotoTrackKey(feed));
        } else {
            // 判断是否是广告,如果是广告就不显示track key,显示自增序号
            BaseRecyclerFragment<Feed> baseRecyclerFragment = (BaseRecyclerFragment<Feed>) getHolderState().getPresenter();
            // Header views shift adapter positions, so they are subtracted: at adapter position 5
            // with 2 headers the label reads 3. The holder state's presenter must be a
            // BaseRecyclerFragment for the cast above.
            int count = baseRecyclerFragment.getWrapperAdapter().getHeaderCount();
            label.setText("" + (getAdapterPosition() - count));
        }
    }
}
