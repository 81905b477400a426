/* Stand-in for the vendor video editor SDK (editorsdk2): no native engine; see EditorSdk2Utils. */
package com.kwai.video.editorsdk2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

/**
 * Thumbnails of a project: the frame of the track playing at the time (an image track's picture,
 * a video's frame where the platform can decode it), else a plain grey frame of the asked size.
 */
public class ThumbnailGenerator {
    private final int width;
    private final int height;
    private EditorSdk2.VideoEditorProject project;
    private ExternalFilterRequestListenerV2 externalFilter;

    public ThumbnailGenerator(Context context) {
        this(context, 1.0, 0, 0);
    }

    public ThumbnailGenerator(Context context, double unused, int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setExternalFilterRequestListenerV2(ExternalFilterRequestListenerV2 filter) {
        this.externalFilter = filter;
    }

    public void setProject(EditorSdk2.VideoEditorProject project) {
        this.project = project;
    }

    public Bitmap getThumbnailAtIndex(int index) {
        return getThumbnailAtPts(index, width, height);
    }

    public Bitmap getThumbnailAtPts(double time, int width, int height) {
        int w = width > 0 ? width : 90;
        int h = height > 0 ? height : 160;
        Bitmap frame = null;
        EditorSdk2.TrackAsset track = trackAt(time);
        if (track != null) {
            frame = BitmapFactory.decodeFile(track.assetPath);
            if (frame == null) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(track.assetPath);
                    frame = retriever.getFrameAtTime((long) (time * 1_000_000));
                } catch (RuntimeException e) {
                    frame = null;
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        if (frame == null) {
            frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.DKGRAY);
            return frame;
        }
        return Bitmap.createScaledBitmap(frame, w, h, true);
    }

    private EditorSdk2.TrackAsset trackAt(double time) {
        if (project == null || project.trackAssets.length == 0) {
            return null;
        }
        double start = 0;
        for (EditorSdk2.TrackAsset track : project.trackAssets) {
            start += EditorSdk2Utils.getTrackAssetDuration(track);
            if (time < start) {
                return track;
            }
        }
        return project.trackAssets[project.trackAssets.length - 1];
    }

    public ThumbnailGeneratorRequestBuilder newRequestBuilder() {
        return new ThumbnailGeneratorRequestBuilder();
    }

    public ThumbnailGeneratorResult getThumbnailSync(ThumbnailGeneratorRequestBuilder.Request request) {
        return new ThumbnailGeneratorResult(getThumbnailAtPts(request.position, width, height));
    }

    public void release() {
        project = null;
    }
}
