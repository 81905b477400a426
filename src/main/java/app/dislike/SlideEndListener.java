/*
 * Finishes the reduce when the slide animation ends and logs action 6 with the slide label, so it
 * reaches the same result as the click path.
 */
package app.dislike;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class SlideEndListener extends AnimatorListenerAdapter {

	public final SimilarPhotoReducer panel;

	public SlideEndListener(SimilarPhotoReducer panel) {
		this.panel = panel;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		SimilarPhotoReducer.callFinishReduce(panel);
		SimilarPhotoReducer.callLogAction(panel, 6, "reduceSimilarPhoto_processing_slide");
	}

}
