/*
 * Shows a sticker cover directly by URI. On click, it posts a KeywordHolder built from the string
 * in holder-state extra 100 onto the EventBus in extra 101.
 */
package sticker.icon.item;

import android.annotation.SuppressLint;
import android.net.Uri;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.icon.model.StickerInfo;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.sticker.icon.model.KeywordHolder;
import app.util.click.ClickBinder;

public class StickerSelectPresenter extends BaseViewHolder<StickerInfo> {
	public KwaiImageView coverImage;

	@Override
	public void initViews() {
		super.initViews();

		coverImage = (KwaiImageView) findViewById(R.id.sticker_cover);
	}

	public final String getStickerId() {
		return (String) getHolderState().getExtra(100);
	}

	public final org.greenrobot.eventbus.EventBus getEventBus() {
		return (org.greenrobot.eventbus.EventBus) getHolderState().getExtra(101);
	}

	public final void postSelection() {
		// The posted keyword is read from the holder state at click time, not from the bound
		// StickerInfo.
		KeywordHolder holder = new KeywordHolder(getStickerId());
		getEventBus().post(holder);
	}

	@SuppressLint("CheckResult")
	@Override
	public void bind(StickerInfo helper, PresenterViewHolder.HolderState holderState) {
		super.bind(helper, holderState);
		// Unlike StickerCoverPresenter, no listener or loaded flag is set here, so a click posts
		// as soon as the view is bound.
		coverImage.setImageUri(Uri.parse(helper.mImageUri));

		ClickBinder.bindClick(coverImage, v -> {
			postSelection();
		});
	}
}
