package app.detail.presenter;

import android.view.View;
import android.widget.ImageView;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;

import app.common.ResourceUtils;

/**
 * The root view itself is the mark image.
 */
public class PhotoMarkPresenter extends BaseDetailPresenter {

    public ImageView markView;

    @Override
    public void initViews() {
        super.initViews();
        markView = (ImageView) getRootView();
    }

    @Override
    public void bind(DetailFeed feed, DetailPageContext pageContext) {
        super.bind(feed, pageContext);

        // Videos get no mark, image feeds show the picture mark. Visibility is set on every bind,
        // because a view hidden for an earlier video feed must become visible again.
        if (feed.isAd()) markView.setVisibility(View.GONE);
        else {
            markView.setVisibility(View.VISIBLE);
            markView.setImageDrawable(ResourceUtils.getDrawableRes(R.drawable.ic_feed_mark_pic));
        }
    }
}
