/*
 * Places the reduce container over the source view in two layout passes before revealing it. In
 * the pass that sees the container GONE, it copies the source view's position and size and makes
 * the container INVISIBLE. In the pass that sees it INVISIBLE, it unregisters and marks the
 * container as over its target. It then animates in only if the blur has already finished, so
 * whichever of this and PanelCloseCallback finishes second starts the animation.
 */
package app.dislike;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class LayoutHideListener implements ViewTreeObserver.OnGlobalLayoutListener {

	public final SimilarPhotoReducer panel;

	public LayoutHideListener(SimilarPhotoReducer panel) {
		this.panel = panel;
	}

	@Override
	public void onGlobalLayout() {
		if (SimilarPhotoReducer.getReduceContainer(this.panel).getVisibility() == View.INVISIBLE) {
			SimilarPhotoReducer.getReduceContainer(this.panel).getViewTreeObserver()
					.removeGlobalOnLayoutListener(this);

			SimilarPhotoReducer.setOverTarget(panel, true);

			if (SimilarPhotoReducer.isMoved(panel)) {
				SimilarPhotoReducer.callAnimateIn(panel);
			}
		} else if (SimilarPhotoReducer.getReduceContainer(this.panel).getVisibility() == View.GONE) {
			// The cast requires the container's layout params to be MarginLayoutParams.
			ViewGroup.MarginLayoutParams param =
					(ViewGroup.MarginLayoutParams) SimilarPhotoReducer.getReduceContainer(panel).getLayoutParams();

			param.leftMargin = SimilarPhotoReducer.getSourceView(panel).getLeft();
			param.topMargin = SimilarPhotoReducer.getSourceView(panel).getTop();
			param.width = SimilarPhotoReducer.getSourceView(panel).getWidth();
			param.height = SimilarPhotoReducer.getSourceView(panel).getHeight();

			// INVISIBLE keeps the container laid out but unseen, and it is the state the next pass
			// waits for. A VISIBLE container matches neither branch and leaves the listener
			// registered.
			SimilarPhotoReducer.getReduceContainer(this.panel).setVisibility(View.INVISIBLE);
			SimilarPhotoReducer.getReduceContainer(this.panel).requestLayout();
		}
	}

}
