/*
 * Shows the cover of the local video in the play cover view and sizes that view to the video. A
 * rate-marked video takes its size from VideoSizeInfo and shows either its thumbnail path or the
 * loaded video file. Any other video has its file read as an image, which gives both the size and
 * the picture.
 */
package app.photodetail.page;

import android.net.Uri;
import android.text.TextUtils;

import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.image.KwaiBindableImageView;

import app.detail.holder.DetailHolder;
import app.detail.video.VideoSizeInfo;
import app.torlato.Player;
import app.photo.cache.VideoFileUtils;
import app.util.BitmapUtils;

import java.io.File;

public class LocalCoverPresenter extends app.player.texture.CoverPresenter<VideoSizeInfo, DetailHolder> {

    public KwaiBindableImageView coverView;

    @Override
    public void initViews() {
        super.initViews();
        // The cover view is looked up here, so bind must run after initViews.
        coverView = (KwaiBindableImageView) findViewById(R.id.play_cover_view);
    }

    @Override
    public Player getPlayer() {
        return getCallerContext().config;
    }


    @Override
    public void bind(VideoSizeInfo videoSizeInfo, DetailHolder context) {
        super.bind(videoSizeInfo, context);
        if (VideoFileUtils.isRateMarked(videoSizeInfo.video)) {
            // For getHeight() 1280 and getWidth() 720 this gives about 1.78. The float cast keeps
            // the fraction, which integer division would drop to 1.
            coverView.setAspectRatio((float) videoSizeInfo.getHeight() / videoSizeInfo.getWidth());
            if (!TextUtils.isEmpty(videoSizeInfo.video.mThumbPath)) {
                coverView.setImageUri(Uri.parse(videoSizeInfo.video.mThumbPath));
            } else {
                coverView.loadFile(new File(VideoFileUtils.getVideoPath(videoSizeInfo.video)), videoSizeInfo.getHeight(),
                        videoSizeInfo.getWidth());
            }
        } else {
            String videoPath = VideoFileUtils.getVideoPath(videoSizeInfo.video);
            // The aspect ratio below is element 0 divided by element 1 of the size that
            // BitmapUtils reads from the file.
            int[] imageSize = BitmapUtils.getImageSize(videoPath);
            coverView.setAspectRatio((float) imageSize[0] / imageSize[1]);
            coverView.setImageUri(Uri.fromFile(new File(videoPath)));
        }

    }
}
