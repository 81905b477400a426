/*
 * Sizes the reduce head view once, on the next layout, so that it fills the space between the
 * bottom of the status bar and the top of the container bounds.
 */
package app.dislike;

import android.view.ViewTreeObserver;

import app.core.bridge.context.AppContext;
import app.util.DisplayUtils;

public class LayoutHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

	public final SimilarPhotoReducer panel;

	public LayoutHeightListener(SimilarPhotoReducer panel) {
		this.panel = panel;
	}

	@Override
	public void onGlobalLayout() {
		// The listener unregisters first, so the height change and requestLayout below do not call
		// it again.
		SimilarPhotoReducer.getReduceHeadView(panel).getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);

		// For example, a container top of 400 px and a status bar of 60 px give a height of 340
		// px.
		SimilarPhotoReducer.getReduceHeadView(this.panel).getLayoutParams().height =
				SimilarPhotoReducer.getContainerBounds(this.panel).top -
						DisplayUtils.getStatusBarHeight(AppContext.getContext());

		SimilarPhotoReducer.getReduceHeadView(this.panel).requestLayout();
	}
}
