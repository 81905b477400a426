/*
 * Toggles the tag view on each bind from the feed's template flags and its sound title; the view
 * is looked up once in initViews.
 */
package app.detail.presenter2;

import android.text.TextUtils;
import android.view.View;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.Feed;

import app.detail.presenter.BaseDetailPresenter;
import app.detail.presenter.DetailPageContext;
import app.feed.user.FeedUtils;

//详情页标签区域 有模板且无音乐标题时显示
public class DetailTagPresenter extends BaseDetailPresenter {

    public View tagView;

    @Override
    public void initViews() {
        super.initViews();
        tagView = findView(R.id.ly_detail_tag);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void bind(DetailFeed detailFeed, DetailPageContext pageContext) {
        super.bind(detailFeed, pageContext);

        Feed feed = detailFeed.getFeed();
        // Both parts must hold. A poster template with a non-empty sound title leaves the area
        // hidden, and so does an empty sound title on a feed with no template.
        if ((FeedUtils.hasMvTemplate(feed) || FeedUtils.hasPosterTemplate(feed)) && TextUtils.isEmpty(detailFeed.getSoundTitle())) {
            tagView.setVisibility(View.VISIBLE);
        }
        else {
            tagView.setVisibility(View.GONE);
        }
    }
}
