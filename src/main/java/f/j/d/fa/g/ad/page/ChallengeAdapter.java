/*
 * Maps each FeedTagGroup row to one of three view types, and each view type to a layout and a
 * holder. getItemViewType checks nativeAd first, so a group carrying an ad shows as an ad even if
 * isMusicTag is also true. createItemView inflates the ad layout only for the ad type, and both
 * tag types share the tag layout. createPresenter sends every type other than hash and music to
 * NativeAdPresenter.
 */
package f.j.d.fa.g.ad.page;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.search.R;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.feed.model.FeedTagGroup;
import app.util.ViewUtils;
import f.j.d.fa.g.ad.view.NativeAdPresenter;

public class ChallengeAdapter extends ItemAdapter<FeedTagGroup> {

    @Override
    public BaseViewHolder<FeedTagGroup> createPresenter(int viewType) {
        if (viewType == TYPE_HASH_TAG) {
            return new HashTagViewHolder();
        } else if (viewType == TYPE_MUSIC_TAG) {
            return new MusicTagViewHolder();
        } else {
            return new NativeAdPresenter();
        }
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_AD) {
            return ViewUtils.inflate(parent, R.layout.challenge_ad_layout);
        } else {
            return ViewUtils.inflate(parent, R.layout.list_item_recommend_tag);
        }
    }

    @Override
    public int getItemViewType(int position) {

        FeedTagGroup item = getItems2().get(position);

        if (item.nativeAd != null) {
            return VIEW_TYPE_AD;
        }

        if (item.isMusicTag()) {
            return TYPE_MUSIC_TAG;
        } else {
            return TYPE_HASH_TAG;
        }
    }

    /**
     * The three codes must stay distinct, because all three methods above compare view types
     * against them.
     */
    private static final int TYPE_HASH_TAG = 1;
    private static final int TYPE_MUSIC_TAG = 2;
    private static final int VIEW_TYPE_AD = 3;
}
