/*
 * Turns sticker picks posted on the editor event bus into IconStickers on the StickerView. onEvent
 * first checks the animated-sticker limit, then builds the sticker with createSticker and adds it.
 * It then records the image in the recent-sticker cache on a background scheduler and tells the
 * state listener. onBindPresenter subscribes this presenter to the editor handle, and bindEvents,
 * run from the base onDestroy, unsubscribes it.
 */
package app.sticker.edit;

import android.net.Uri;

import app.network2.SchedulerPools;
import app.editor.media.player.ClipTimeUtils;
import app.sticker.icon.IconSticker;
import f.j.d.ka.c.k.icon.StickerCache;
import f.j.d.ka.c.k.icon.StickerDrawableFactory;
import app.video.edit.VideoEditState;
import app.sticker.state.StickerLoadState;
import app.sticker.icon.model.StickerInfoHolder;
import app.sticker.recent.RecentStickerCache;
import app.sticker.util.StickerUtils;
import app.common.ResourceUtils;

import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.StickerView;
import com.dalrario.kwik.sticker.icon.model.StickerInfo;
import com.dalrario.kwik.util.ToastUtil;
import com.kwai.video.editorsdk2.EditorSdk2Utils;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

/**
 * 贴图选取事件处理
 */
public class ImageStickerPresenter extends StickerBasePresenter {
    public StickerView stickerView;

    @Override
    public void findViews() {
        super.findViews();
        stickerView = (StickerView) findView(R.id.sticker_view);
    }

    @Override
    public void bindEvents() {
        super.bindEvents();
        // Runs during teardown through StickerBasePresenter.onDestroy, so sticker events stop
        // reaching this presenter once it is destroyed.
        getState().editorHandle.unregister(this);
    }

    @Override
    public void onBindPresenter(VideoEditState model, StickerLoadState state) {
        super.onBindPresenter(model, state);
        if (!isRebind()) {
            // Registration is skipped when isRebind() returns true, so a rebind does not subscribe
            // this presenter a second time.
            state.editorHandle.register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StickerInfoHolder holder) {
        // Refuses the pick once the animated-sticker limit is reached; the same 10 used in the
        // check below is formatted into the toast text.
        if (isStickerLimitReached(holder.stickerInfo)) {
            ToastUtil.normal(ResourceUtils.getFormattedString(R.string.xx_gif_stickers_limited, 10));
            return;
        }
        IconSticker sticker = createSticker(holder);
        // A null result means the drawable factory could not build a sticker, and then nothing is
        // added, saved or reported.
        if (sticker != null) {
            // 将贴图添加到 StickerView
            stickerView.addSticker(sticker);
            // 异步把贴图文件保存到最近使用的贴图中
            SchedulerPools.ASYNC_SCHEDULER.scheduleDirect(() -> {
                StickerInfo info = holder.stickerInfo;
                // Stickers with mVisible true are saved from StickerCache's copy, and skipped when
                // that file is missing. Local media from MediaStickerLoader has mVisible false and
                // is saved from the path of its file URI instead.
                if (info.mVisible) {
                    File file = StickerCache.getInstance().getCachedFile(info);
                    if (file != null && file.exists()) {
                        RecentStickerCache.save(info, file);
                    }
                } else {
                    RecentStickerCache.save(info, new File(Uri.parse(info.mImageUri).getPath()));
                }
            });
            // 通知外界 Sticker 被添加
            getState().listener.onStickerSelected(sticker);
        }
    }

    /**
     * Centres the sticker on the view's measured size and makes it visible for the whole computed
     * video duration, starting at the absolute time of clip position 0. Example: a 1080x1920 view
     * gives centre (540, 960), and startAt 2.0 with duration 10.0 gives the range 2.0 to 12.0.
     * Returns null when the factory does.
     */
    public final IconSticker createSticker(StickerInfoHolder holder) {
        // 创建贴图对应的 Drawable
        IconSticker sticker = StickerDrawableFactory.createDrawable(holder.stickerInfo);
        if (sticker == null) {
            return null;
        }
        // 设置 Sticker 在 StickerView 中的位置
        sticker.setCenterX(stickerView.getMeasuredWidth() / 2);
        sticker.setCenterY(stickerView.getMeasuredHeight() / 2);
        // 设置 Sticker 的可见时间区域
        double videoDuration = EditorSdk2Utils.getComputedDuration(getModel().project);
        double startAt = ClipTimeUtils.toAbsoluteTime(0.0, getModel().clipResult);
        sticker.setTimeRange(startAt, startAt + videoDuration);
        return sticker;
    }

    /**
     * Only type 2 is limited, which is the type MediaStickerLoader gives GIFs. A non-null
     * pendingCount takes precedence; otherwise the animatable stickers already on the view are
     * counted. With 9 present a tenth is allowed, and with 10 present the next one is refused.
     */
    public final boolean isStickerLimitReached(StickerInfo stickerInfo) {
        if (stickerInfo.mType == 2) {
            return getModel().pendingCount != null ? getModel().pendingCount.get() >= 10 : StickerUtils.filterAnimatable(stickerView.getStickers()).size() >= 10;
        }
        return false;
    }
}
