/*
 * Runs when the blur finishes. It records that the panel has moved, and if the container is
 * already over its target, it starts the animate-in that LayoutHideListener would otherwise start.
 */
package app.dislike;

import app.common.span.BlurredLayerDrawable;

public class PanelCloseCallback implements BlurredLayerDrawable.BlurCallback {

	public final SimilarPhotoReducer panel;

	public PanelCloseCallback(SimilarPhotoReducer panel) {
		this.panel = panel;
	}

	@Override
	public void onBlurFinished() {
		SimilarPhotoReducer.setMoved(this.panel, true);

		if (SimilarPhotoReducer.isOverTarget(this.panel)) {
			SimilarPhotoReducer.callAnimateIn(this.panel);
		}

	}

}
