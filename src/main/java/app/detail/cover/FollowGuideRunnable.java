/*
 * Runs on the handler after scheduleShow's delay and builds the follow bubble popup, anchored at
 * the follow button in the guide's root view.
 */
package app.detail.cover;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.detail.R;

import app.ui.bubble.BubblePopup;

public class FollowGuideRunnable implements Runnable {
  public final FollowGuide guide;

  public FollowGuideRunnable(final FollowGuide guide) {
    this.guide = guide;
  }

  @Override
  public void run() {
    View anchor = ((ViewGroup) guide.getView()).findViewById(R.id.iv_detail_follow);
    BubblePopup.Builder builder = new BubblePopup.Builder(anchor);
    builder.setOffsetX(-20);
    builder.setHasStatusBarOffset(true);
    builder.setDirection(3);
    builder.setMessageRes(R.string.photo_detail_follow_guide);
    // Stored before showing so the guide's dismissGuide and isGuideShowing can reach it.
    guide.setPopup(builder.build());
    guide.getPopup().initAndShow();
  }
}
