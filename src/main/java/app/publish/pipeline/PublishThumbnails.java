/*
 * Derives a publish task's error, progress and error code from its transcode and upload stages,
 * builds a local preview Feed for an uploaded item, and renders thumbnails with the editor SDK.
 * buildFeed gets its bitmap from createVideoThumbnail or from a decoded cover file.
 * createVideoThumbnail computes an output size before handing a project to renderThumbnail. The
 * status helpers cope with null stages, while buildFeed reads the upload stage directly and writes
 * a JPEG into the app files directory.
 */
package app.publish.pipeline;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Count;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.PassBack;
import com.dalrario.kwik.model.Photo;
import com.dalrario.kwik.model.UgcSound;
import com.dalrario.kwik.model.User;
import com.dalrario.kwik.publish.upload.model.UploadResponse;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.ThumbnailGenerator;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.bridge.StorageDirs;
import app.core.bridge.context.AppContext;
import app.export.ExportJob;
import app.feed.model.PlayInfo;
import app.upload.media.UploadTask;
import app.util.BitmapUtils;
import app.util.file.MediaTypes;

import java.io.File;
import java.util.Arrays;

public final class PublishThumbnails {

    /**
     * A transcode error wins over an upload error; null is returned for a null task or when
     * neither stage has an error.
     */
    public static Throwable getError(PublishTask task) {
        if (task == null) return null;

        UploadTask u = task.uploadStage;
        ExportJob e = task.transcodeStage;

        Throwable throwable;
        if (e != null && (throwable = e.error) != null) {
            return throwable;
        }

        if (u != null && (throwable = u.error) != null) {
            return throwable;
        }

        return null;
    }

    /**
     * Weights transcode at 70% and upload at 30%: e.progress 0.5 and u.speed 0.4 give 0.35 + 0.12
     * = 0.47; with no transcode stage but an upload stage, the transcode share counts as done, so
     * speed 0.4 gives 0.82. With neither stage the result is 0.
     */
    public static float getProgress(PublishTask task) {
        UploadTask u = task.uploadStage;
        ExportJob e = task.transcodeStage;

        // 可以不需要转码
        if (u != null && u.options.mEncodeConfigId == 0) {
            // With encode config id 0 the upload value is returned as is, without the 70/30
            // weighting.
            return u.speed;
        }

        float progress = 0;
        if (e != null) {
            progress += e.progress * 0.7F;
        } else if (u != null) {
            progress += 0.7F;
        }

        if (u != null) {
            progress += u.speed * 0.3F;
        }

        return progress;
    }

    /**
     * Checks the upload stage first (its progress field, when nonzero) and then the transcode
     * stage's status, the reverse of getError's order; 0 means no code from either stage or a null
     * task.
     */
    public static int getErrorCode(PublishTask task) {
        if (task == null) return 0;

        UploadTask u = task.uploadStage;
        ExportJob e = task.transcodeStage;

        if (u != null && u.progress != 0) {
            return u.progress;
        }

        if (e != null && e.status != 0) {
            return e.status;
        }

        return 0;
    }

    /**
     * Returns null on a null task, an undecodable cover, or any exception while filling the feed,
     * so callers get either a filled Feed or null.
     */
    public static Feed buildFeed(PublishTask task) {

        if (task == null) return null;

        UploadTask uploadTask = task.uploadStage;

        UploadResponse response = uploadTask.response;

        String imagePath = uploadTask.options.mCoverFilePath;

        Bitmap bitmap;
        try {
            // Cover paths recognized as image or video go through createVideoThumbnail with a 0x0
            // request, which keeps the size at zero and makes renderThumbnail use the generator's
            // default size; other paths are decoded as a plain bitmap.
            if (MediaTypes.isImage(imagePath) || MediaTypes.isVideo(imagePath)) {
                bitmap = createVideoThumbnail(imagePath, 0, 0);
            } else {
                bitmap = BitmapUtils.decodeFile(uploadTask.options.mCoverFilePath);
                if (bitmap == null) {
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        Feed feed = new Feed();
        User user = PublishHostProvider.getHost().toUser(Me.getInstance());
        Photo photo = new Photo();
        Count count = new Count();
        PassBack passBack = new PassBack();
        feed.mPhoto = photo;
        feed.mUser = user;
        feed.mPassBack = passBack;
        feed.mCount = count;

        try {
            String filePath = uploadTask.options.mFilePath;
            // Files recognized as images get type 2 and everything else type 1; only type 1 later
            // gets a PlayInfo adaptation set.
            if (MediaTypes.isImage(filePath)) {
                photo.mType = 2;
            } else {
                photo.mType = 1;
            }
            photo.mId = response.mPhotoId;
            passBack.mExpTag = "";
            passBack.mSessionId = "";
            photo.mTitle = response.mCaption;
            photo.mVideoDuration = PublishHostProvider.getHost().getLongValue(uploadTask.options.mFilePath);
            photo.mWidth = bitmap.getWidth();
            photo.mHeight = bitmap.getHeight();
            photo.mAllowReedit = uploadTask.options.mAllowReedit;

            if (uploadTask.options.mUgcParams != null) {
                photo.mUgcSound = new UgcSound();
                photo.mUgcSound.mId = uploadTask.options.mUgcParams.mSoundPhotoId;
                photo.mUgcSound.mAuthorName = uploadTask.options.mUgcParams.mSoundAuthorName;
            }
            photo.mMvTemplateId = uploadTask.options.mTemplateId;
            photo.mPosterTemplateId = uploadTask.options.mPosterTemplateId;

            photo.mTimestamp = System.currentTimeMillis();
            photo.mThumbnailWidth = bitmap.getWidth();
            photo.mThumbnailHeight = bitmap.getHeight();
            // Landscape thumbnails are reported square: a 1280x720 bitmap gives a ratio of 0.5625,
            // so mThumbnailHeight becomes 1280 to match the width, while portrait sizes are kept.
            if ((float) bitmap.getHeight() / bitmap.getWidth() < 1.f) {
                photo.mThumbnailHeight = bitmap.getWidth();
            }

            // The preview thumbnail is named after the photo id, and any existing file with that
            // name is deleted before the save below.
            File file = new File(StorageDirs.getFilesDir(), photo.mId + ".jpg");
            if (file.exists()) {
                file.delete();
            }

            String thumbnailPath = file.getAbsolutePath();
            // Image uploads reuse the cover file if it exists, otherwise the decoded bitmap is
            // saved at quality 90. Other uploads save the decoded cover bitmap to this path.
            if (MediaTypes.isImage(filePath)) {
                if (TextUtils.isEmpty(uploadTask.options.mCoverFilePath) || !new File(uploadTask.options.mCoverFilePath).exists()) {
                    BitmapUtils.saveBitmap(bitmap, thumbnailPath, 90);
                } else {
                    thumbnailPath = uploadTask.options.mCoverFilePath;
                }
            } else {
                Log.e("DEBUG_TAG", "copyFile");
                BitmapUtils.saveBitmap(bitmap, thumbnailPath, 90);
            }

            if (!TextUtils.isEmpty(thumbnailPath)) {
                String url = response.mThumbUrl;
                if (!TextUtils.isEmpty(url)) {
                    int anchorIndex = url.lastIndexOf('#');
                    if (anchorIndex >= 0) {
                        url = url.substring(0, anchorIndex);
                    }
                }

                photo.mThumbnailCdnUrls = new CDNUrl[]{new CDNUrl((url != null ? url : "") + "#" + thumbnailPath)};
            }
            // Music is copied only when its URL is non-empty and starts with "http", which also
            // matches https URLs.
            if (uploadTask.options.mMusic != null) {
                if (!TextUtils.isEmpty(uploadTask.options.mMusic.mUrl)) {
                    if (uploadTask.options.mMusic.mUrl.startsWith("http")) {
                        photo.mMusic = uploadTask.options.mMusic;
                    }
                }
            }
            // The thumbnail and video URLs handed to the feed are file URIs of the local thumbnail
            // and the uploaded source file.
            photo.mThumbnailCdnUrls = new CDNUrl[]{new CDNUrl(Uri.fromFile(new File(thumbnailPath)).toString())};
            photo.mVideoCdnUrls = new CDNUrl[]{new CDNUrl(Uri.fromFile(new File(filePath)).toString())};

            // Video items get a single-entry adaptation set: one representation with the local
            // file URI, the photo's size and the duration cast to int.
            if (photo.mType == 1) {
                PlayInfo playInfo = new PlayInfo();
                playInfo.mDuration = (int) photo.mVideoDuration;
                PlayInfo.Representation representation = new PlayInfo.Representation();
                representation.mUrls = Arrays.asList(new CDNUrl(Uri.fromFile(new File(filePath)).toString()));
                representation.mWidth = photo.mWidth;
                representation.mHeight = photo.mHeight;
                playInfo.mRepresentation = Arrays.asList(representation);

                photo.mAdaptationSet = new PlayInfo[]{playInfo};
            }
            return feed;
        } catch (Exception e) {
            // Any exception while filling the feed is printed and yields null; this also covers a
            // null thumbnail bitmap, whose first use throws.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when probing the file or creating the project throws; the width and height
     * arguments act as a minimum size to cover, and 0 for both leaves the choice to the
     * generator's default.
     */
    public static Bitmap createVideoThumbnail(String filePath, int width, int height) {
        try {
            EditorSdk2.ProbedFile mediaFile = EditorSdk2Utils.openFile(filePath);
            // scale the stream to cover the requested size, swapping sides for rotated streams
            int streamIdx = mediaFile.videoStreamIndex;
            if (streamIdx >= 0) {
                EditorSdk2.ProbedStream stream = mediaFile.streams[streamIdx];
                int videoWidth = stream.width;
                int videoHeight = stream.height;
                // Example: a 1920x1080 stream with a 360x360 request gives scales 0.1875 and
                // 0.333; the larger wins, so the output is 640x360, covering the request while
                // keeping the aspect ratio.
                float scaleW = 1.0f * width / videoWidth;
                float scaleH = 1.0f * height / videoHeight;
                float scale = Math.max(scaleW, scaleH);

                width = (int) (scale * videoWidth);
                height = (int) (scale * videoHeight);

                // A rotation of 90 or 270 gives an odd quotient and swaps the sides, so the
                // 640x360 example becomes 360x640; 0 and 180 leave them as they are.
                int delta = stream.rotation / 90;
                if ((delta % 2) == 1) {
                    int tmp = width;
                    width = height;
                    height = tmp;
                }
            }

            EditorSdk2.VideoEditorProject project = EditorSdk2Utils.createProjectWithFile(filePath);
            return renderThumbnail(project, width, height);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * The sized generator is used only when both sides are positive; otherwise the SDK's default
     * generator is created. The frame at index 0 is taken and the generator released before
     * returning.
     */
    public static Bitmap renderThumbnail(EditorSdk2.VideoEditorProject project, int width, int height) {
        ThumbnailGenerator generator;
        if (width > 0 && height > 0) {
            generator = new ThumbnailGenerator(AppContext.getContext(), 0.5, width, height);
        } else {
            generator = new ThumbnailGenerator(AppContext.getContext());
        }
        generator.setProject(project);
        Bitmap bitmap = generator.getThumbnailAtIndex(0);
        generator.release();
        return bitmap;
    }
}
