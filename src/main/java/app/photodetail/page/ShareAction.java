/*
 * Handles the share button of the detail page by opening a video share for the bound video in the
 * caller's activity, then logging the share.
 */
package app.photodetail.page;

import com.dalrario.kwik.model.Video;

import app.detail.holder.DetailHolder;
import app.detail.logging.DetailLogger;
import app.detail.titlebar.ShareButtonPresenter;
import app.detail.video.VideoSizeInfo;
import app.share2.ShareFactory;

public class ShareAction extends ShareButtonPresenter<VideoSizeInfo, DetailHolder> {
    @Override
    public void onShareClicked() {
        Video video = getModel().video;
        ShareFactory.createVideoShare(getCallerContext().activity, video);
        DetailLogger.logShareVideo(video);
    }
}
