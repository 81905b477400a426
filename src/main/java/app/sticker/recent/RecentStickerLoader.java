/*
 * Turns the recent-sticker folder into a single StickerListResponse. The listing runs on the async
 * scheduler, and each cached file becomes a StickerInfo that points at its local file URI. Entries
 * keep the newest-first order returned by listRecent.
 */
package app.sticker.recent;

import android.net.Uri;

import com.dalrario.kwik.sticker.icon.model.StickerInfo;

import app.net.paging.PagedResponseHandler;
import app.network2.SchedulerPools;
import sticker.icon.model.StickerListResponse;
import app.util.MediaMetadata;
import app.util.Size2;
import app.util.file.FileNames;
import app.util.file.MediaTypes;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecentStickerLoader extends PagedResponseHandler<StickerListResponse, StickerInfo> {
    public final StickerInfo toStickerInfo(File file) {
        StickerInfo info = new StickerInfo();
        // The id is taken from the file name through FileNames.getBaseName.
        info.mId = FileNames.getBaseName(file.getAbsolutePath());
        info.mImageUri = Uri.fromFile(file).toString();
        // GIF files get type 2 and all others type 1, matching the extension rule in
        // RecentStickerCache.save.
        info.mType = MediaTypes.isGif(file.getAbsolutePath()) ? 2 : 1;

        // The size is read from the file itself, and StickerDrawable later uses it as its
        // intrinsic size.
        Size2 size = MediaMetadata.getMediaSize(file.getAbsolutePath());
        info.mWidth = size.width;
        info.mHeight = size.height;
        info.mVisible = false;
        info.mSelected = true;

        return info;
    }

    @Override
    public Observable<StickerListResponse> createObservable() {
        // fromCallable defers the disk listing and the metadata reads until subscription.
        return Observable.fromCallable(() -> {
            List<File> list = RecentStickerCache.listRecent();
            StickerListResponse response = new StickerListResponse();
            response.mStickerInfos = new ArrayList<>();
            for (File item : list) {
                response.mStickerInfos.add(toStickerInfo(item));
            }
            return response;
        }).subscribeOn(SchedulerPools.ASYNC_SCHEDULER);
    }
}
