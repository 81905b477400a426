/*
 * Drives the panel's background dimming from an animator whose animated value is a Float progress.
 * On each frame it passes that progress to the blur drawable, if there is one, and turns it into a
 * black fill whose alpha grows with the progress.
 */
package app.dislike;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;

public class AlphaAnimListener implements ValueAnimator.AnimatorUpdateListener {

	public final SimilarPhotoReducer panel;

	public AlphaAnimListener(SimilarPhotoReducer panel) {
		this.panel = panel;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		if (SimilarPhotoReducer.getBlurDrawable(this.panel) != null) {
			SimilarPhotoReducer.getBlurDrawable(this.panel)
					.setBlurProgress((Float) animation.getAnimatedValue());
		}

		// The fill keeps RGB at zero and puts the scaled progress in the alpha byte. For example,
		// progress 1.0 gives alpha 102 and colour 0x66000000, and progress 0.5 gives (int) 51.0,
		// which is 51.
		if (SimilarPhotoReducer.getOriginalBackground(this.panel) instanceof GradientDrawable) {
			((GradientDrawable) SimilarPhotoReducer.getOriginalBackground(this.panel))
					.setColor((int) (((Float) animation.getAnimatedValue()).floatValue() * 102.0F) << 24);
		} else if (SimilarPhotoReducer.getOriginalBackground(this.panel) instanceof ColorDrawable) {
			((ColorDrawable) SimilarPhotoReducer.getOriginalBackground(this.panel))
					.setColor((int) ((Float) animation.getAnimatedValue() * 102.0F) << 24);
		}

	}

}
