/*
 * Handles a click on the sticker cover: once the cover image has loaded, a visible sticker must
 * have a cached file, and then a StickerInfoHolder for the bound sticker is posted on the EventBus
 * kept in holder-state extra 101.
 */
package sticker.icon.item;

import android.annotation.SuppressLint;
import android.util.Log;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.icon.model.StickerInfo;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.sticker.icon.model.StickerInfoHolder;
import app.util.click.ClickBinder;
import f.j.d.ka.c.k.icon.StickerCache;

import java.io.File;

public class IconStickerClickPresenter extends BaseViewHolder<StickerInfo> {
	public KwaiImageView coverImage;

	@Override
	public void initViews() {
		super.initViews();

		coverImage = (KwaiImageView) findViewById(R.id.sticker_cover);
	}

	public void onStickerClick() {
		// Clicks are ignored until StickerCoverListener has set this tag to true, so a sticker
		// still showing its placeholder posts nothing.
		if (!(Boolean) coverImage.getTag(R.id.is_image_set_tag)) {
			Log.w("IconStickerItemClick", "image has not been set!");
			return;
		}

		StickerInfo info = getHelper();

		if (info.mVisible) {
			File cache = StickerCache.getInstance().getCachedFile(getHelper());
			if (!cache.exists()) {
				StickerCache.getInstance().cacheSticker(getHelper());
			}
			// The same File is checked again after cacheSticker; if caching left no file, the
			// click ends without posting an event.
			if (!cache.exists()) {
				Log.w("IconStickerItemClick", "image file does not existed!");
				return;
			}
		}

		org.greenrobot.eventbus.EventBus eventBus = (org.greenrobot.eventbus.EventBus) getHolderState().getExtra(101);
		StickerInfoHolder holder = new StickerInfoHolder(getHelper());

		eventBus.post(holder);
	}

	@Override
	@SuppressLint("CheckResult")
	public void bind(StickerInfo helper, PresenterViewHolder.HolderState holderState) {
		super.bind(helper, holderState);

		ClickBinder.bindClick(coverImage, v -> {
			onStickerClick();
		});
	}
}
