/*
 * Reacts to the Fresco load of a sticker cover. On success it marks the owner's cover view as
 * loaded, removes the placeholder, progress and failure drawables, and for a visible sticker
 * caches the sticker file on the async scheduler. On failure it only reports the error.
 */
package sticker.icon.item;

import android.annotation.SuppressLint;
import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.icon.model.StickerInfo;

import app.activity.pagestats.ErrorReporter;
import app.network2.SchedulerPools;
import f.j.d.ka.c.k.icon.StickerCache;

public class StickerCoverListener extends BaseControllerListener<Object> {
	public final StickerCoverPresenter owner;
	public final StickerInfo info;

	public StickerCoverListener(StickerCoverPresenter owner, StickerInfo info) {
		this.owner = owner;
		this.info = info;
	}

	@SuppressLint("CheckResult")
	@Override
	public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
		super.onFinalImageSet(id, imageInfo, anim);

		StickerCoverPresenter.getCover(owner).setTag(R.id.is_image_set_tag, true);

		StickerCoverPresenter.resetCover(owner);

		StickerInfo itemInfo = info;
		if (itemInfo.mVisible) {
			// Caching runs off the calling thread, and onFinalImageSet returns without waiting for
			// it.
			SchedulerPools.ASYNC_SCHEDULER.scheduleDirect(() -> {
				StickerCache.getInstance().cacheSticker(itemInfo);
			});
		}
	}

	@Override
	public void onFailure(String id, Throwable throwable) {
		ErrorReporter.reportError(throwable);
	}
}
