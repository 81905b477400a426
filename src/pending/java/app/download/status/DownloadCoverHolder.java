package app.download.status;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.Video;
import com.dalrario.kwik.profile.R;

import app.card.base.PresenterViewHolder.HolderState;
import app.photo.cache.PhotoCacheHelper;
import app.photo.cache.VideoFileUtils;
import app.download.list.DownloadListItem;
import app.util.StringUtils2;

import java.io.File;

public class DownloadCoverHolder extends BaseDownloadHolder {
    public KwaiImageView coverView;
    public int coverSize;

    public static void saveCoverBitmap(DownloadCoverHolder holder, Video video, Bitmap bitmap) {
        holder.cacheBitmap(video, bitmap);
    }

    public static void loadLocalCoverStatic(DownloadCoverHolder holder, Video video) {
        holder.loadLocalCover(video);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        coverView = (KwaiImageView) this.findView(R.id.iv_download_cover);
    }

    public final void loadCachedCover(Video video) {
        // Loads the video file itself as a coverSize square, continuing the chain with
        // LocalCoverSubscriber.
        this.coverView.loadFileWithPrefetch(new File(VideoFileUtils.getVideoPath(video)), this.coverSize, this.coverSize, null, new LocalCoverSubscriber(this, video));
    }

    public final void loadLocalCover(Video video) {
        this.coverView.loadFileWithPrefetch(new File(VideoFileUtils.getThumbnailPath(video)), this.coverSize, this.coverSize, null, new CoverFailureSubscriber(this, video));
    }

    public final void loadThumbUrl(Video video) {
        // A null thumb path is turned into an empty string before parsing.
        this.coverView.loadUriWithPrefetch(Uri.parse(StringUtils2.emptyIfNull((CharSequence) video.mThumbPath)), this.coverSize, this.coverSize, null, null, new ThumbUrlCacheSubscriber(this, video));
    }

    public final void bindCover(Video video) {
        // Every bind starts from the thumb URL; the file fallbacks run only after that load fails.
        loadThumbUrl(video);
    }

    public static void loadCachedCoverStatic(DownloadCoverHolder holder, Video video) {
        holder.loadCachedCover(video);
    }

    @Override
    public void onBind(DownloadListItem item, HolderState holderState) {
        super.onBind(item, holderState);
        if (!isInitialized()) {
            // Extra 100 must hold an Integer, since unboxing a missing value throws. The size is
            // read and applied once per holder.
            coverSize = (Integer) this.getState().getExtra(100);
            ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
            layoutParams.height = layoutParams.width = coverSize;
            coverView.setLayoutParams(layoutParams);
        }
        bindCover(item.video);
    }

    public final void cacheBitmap(Video video, Bitmap bitmap) {
        // Nothing is written when a thumbnail file already exists, so only the first successful
        // load in the chain fills the cache.
        if (!(bitmap != null) || bitmap.isRecycled() || VideoFileUtils.hasThumbnailFile(video)) {
            return;
        }
        // The pipeline's bitmap is only valid during the callback, so a copy is stored instead.
        // Bitmap.copy returns null when it fails.
        Bitmap thumbBitmap = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
        if (thumbBitmap == null || thumbBitmap.isRecycled()) {
            return;
        }
        PhotoCacheHelper.getInstance().savePhotoBitmap(thumbBitmap, video);
    }
}
