/*
 * On bind, starts playback of a rate-marked video from its local file on the shared player; other
 * videos are not started here.
 */
package app.photodetail.page;

import app.detail.holder.DetailHolder;
import app.detail.video.VideoSizeInfo;
import app.torlato.DataSource;
import app.photo.cache.VideoFileUtils;
import app.presenter.BasePresenter;

public class ResumePresenter extends BasePresenter<VideoSizeInfo, DetailHolder> {

    @Override
    public void bind(VideoSizeInfo videoSizeInfo, DetailHolder context) {
        super.bind(videoSizeInfo, context);
        if (VideoFileUtils.isRateMarked(videoSizeInfo.video)) {
            String videoPath = VideoFileUtils.getVideoPath(videoSizeInfo.video);
            // The file path is passed as both arguments of the data source builder.
            getCallerContext().config.play(new DataSource.DataSourceBuilder(videoPath, videoPath).build());
        }
    }


}
