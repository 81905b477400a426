/*
 * Shows the mark icon for low-rate videos and hides it for all others.
 */
package app.photodetail.page;

import android.view.View;
import android.widget.ImageView;

import com.dalrario.kwik.detail.R;

import app.common.ResourceUtils;
import app.detail.holder.DetailHolder;
import app.detail.video.VideoSizeInfo;
import app.photo.cache.VideoFileUtils;
import app.presenter.BasePresenter;

public class PhotoMarkPresenter extends BasePresenter<VideoSizeInfo, DetailHolder> {

    public ImageView markView;

    @Override
    public void initViews() {
        super.initViews();
        // The presenter's own view is the image view registered under iv_detail_image_logo in
        // PresenterGroup.
        markView = (ImageView) getView();
    }

    @Override
    public void bind(VideoSizeInfo videoSizeInfo, DetailHolder context) {
        super.bind(videoSizeInfo, context);
        // GONE rather than INVISIBLE, so a hidden mark takes no layout space.
        if (VideoFileUtils.isLowRate(videoSizeInfo.video)) {
            markView.setVisibility(View.VISIBLE);
            markView.setImageDrawable(ResourceUtils.getDrawableRes(R.drawable.ic_feed_mark_pic));
        } else {
            markView.setVisibility(View.GONE);
        }
    }
}
