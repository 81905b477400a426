/*
 * Loads local gallery images as a page of stickers. MediaConverter lists media whose path matches
 * IMAGE_PATTERN, the work is subscribed on the async scheduler, and each Media is mapped to a
 * StickerInfo in the order returned.
 */
package app.sticker.media;

import android.net.Uri;

import app.network2.SchedulerPools;
import app.net.paging.PagedResponseHandler;
import sticker.icon.model.StickerListResponse;
import app.common.MediaConverter;
import app.util.CryptoUtils;
import app.util.MediaMetadata;
import app.util.Size2;
import app.util.file.MediaTypes;

import com.dalrario.kwik.model.Media;
import com.dalrario.kwik.sticker.icon.model.StickerInfo;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 本地相册图片贴图加载
 */
public class MediaStickerLoader extends PagedResponseHandler<StickerListResponse, StickerInfo> {
    /**
     * Matches paths ending in .jpg, .jpeg, .png, .bmp or .gif in any letter case; "/sdcard/a.GIF"
     * matches and "/sdcard/a.webp" does not.
     */
    public static final Pattern IMAGE_PATTERN = Pattern.compile(".*\\.(jpe?g|png|bmp|gif)$", Pattern.CASE_INSENSITIVE);

    @Override
    public Observable<StickerListResponse> createObservable() {
        return MediaConverter.convert(null, IMAGE_PATTERN).subscribeOn(SchedulerPools.ASYNC_SCHEDULER).map(list -> {
            StickerListResponse response = new StickerListResponse();
            response.mStickerInfos = new ArrayList<>();
            for (Media media : list) {
                response.mStickerInfos.add(toStickerInfo(media));
            }
            return response;
        });
    }

    /**
     * The id is the md5String of the path, so the same file yields the same id. GIFs get type 2,
     * which ImageStickerPresenter limits, and other images type 1. mVisible false makes
     * ImageStickerPresenter save recents from this file URI rather than from StickerCache.
     */
    public final StickerInfo toStickerInfo(Media media) {
        StickerInfo sticker = new StickerInfo();
        sticker.mId = CryptoUtils.md5String(media.mPath);
        sticker.mImageUri = Uri.fromFile(new File(media.mPath)).toString();
        sticker.mType = MediaTypes.isGif(media.mPath) ? 2 : 1;
        Size2 mediaSize = MediaMetadata.getMediaSize(media.mPath);
        sticker.mWidth = mediaSize.width;
        sticker.mHeight = mediaSize.height;
        sticker.mVisible = false;
        return sticker;
    }
}
