/*
 * Shows a sticker cover through a Fresco controller. bind first installs a ring progress
 * placeholder and a tinted failure image, clears the loaded tag, and then starts loading the
 * sticker's image URI with a StickerCoverListener attached. When the image arrives, the listener
 * uses getCover and resetCover to set the tag and remove those drawables, so the placeholder state
 * lasts only until the first final image.
 */
package sticker.icon.item;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.icon.model.StickerInfo;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.util.DensityUtils;
import com.facebook.drawee.drawable.ScalingUtils;
import f.j.d.ka.c.k.icon.TintedDrawables;
import ui.progress.RingProgressDrawable;

public class StickerCoverPresenter extends BaseViewHolder<StickerInfo> {
	/**
	 * Inset of the ring placeholder in pixels, converted once from 12 dp when the class loads.
	 */
	public static final int iconSize = DensityUtils.dpToPx(12.0F);
	public KwaiImageView coverView;

	@Override
	public void initViews() {
		super.initViews();

		coverView = (KwaiImageView) findViewById(R.id.sticker_cover);
	}

	public final void applyPlaceholder() {
		// One drawable instance serves as both the progress image and the placeholder image, and
		// both are fit-centered.
		RingProgressDrawable placeholder = new RingProgressDrawable();
		placeholder.setInset(iconSize);
		coverView.getHierarchy().setProgressBarImage(placeholder, ScalingUtils.ScaleType.FIT_CENTER);
		coverView.getHierarchy().setPlaceholderImage(placeholder, ScalingUtils.ScaleType.FIT_CENTER);

		Drawable failure_image = TintedDrawables.createTintedDrawable(R.drawable.ic_placeholder_failure, R.color.color_ffffff_alpha_38);
		coverView.getHierarchy().setFailureImage(failure_image, ScalingUtils.ScaleType.FIT_CENTER);
	}

	public static KwaiImageView getCover(StickerCoverPresenter owner) {
		return owner.coverView;
	}

	public static void resetCover(StickerCoverPresenter owner) {
		owner.clearImage();
	}

	public final void clearImage() {
		coverView.getHierarchy().setPlaceholderImage(null);
		coverView.getHierarchy().setFailureImage(null);
		coverView.getHierarchy().setProgressBarImage((Drawable) null);
	}

	@SuppressLint("CheckResult")
	@Override
	public void bind(StickerInfo helper, PresenterViewHolder.HolderState holderState) {
		super.bind(helper, holderState);
		applyPlaceholder();

		// This is set on every bind so a loaded flag from an earlier binding does not carry over;
		// the listener flips it to true.
		coverView.setTag(R.id.is_image_set_tag, false);

		loadCover(getHelper(), Uri.parse(helper.mImageUri));
	}

	public final void loadCover(StickerInfo info, Uri uri) {
		AbstractDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
		// Passing the current controller lets Fresco reuse it instead of building a fresh one for
		// each bind.
		builder.setOldController(coverView.getController());
		AbstractDraweeControllerBuilder uriBuilder = ((PipelineDraweeControllerBuilder) builder).setUri(uri);
		uriBuilder.setAutoPlayAnimations(true);
		uriBuilder.setControllerListener(new StickerCoverListener(this, info));

		AbstractDraweeController c = ((PipelineDraweeControllerBuilder) uriBuilder).build();

		coverView.setController(c);
	}
}
