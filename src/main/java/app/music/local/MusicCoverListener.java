/*
 * Image load listener for one LocalMusicAdapter row. Success and failure both re-enable the cover
 * disabled by loadCover. Only success also makes the play button visible, so after a failed load
 * it keeps its earlier visibility.
 */
package app.music.local;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

public class MusicCoverListener extends BaseControllerListener<ImageInfo> {

    public final LocalMusicAdapter.MusicItemHolder holder;

    public MusicCoverListener(LocalMusicAdapter.MusicItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);

        holder.coverImage.setEnabled(true);
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        holder.playButton.setVisibility(View.VISIBLE);
        holder.coverImage.setEnabled(true);
    }
}
