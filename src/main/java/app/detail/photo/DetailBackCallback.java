/*
 * On back press it only records exit reason 1 on the photo detail activity; it takes no other
 * step.
 */
package app.detail.photo;

import com.dalrario.kwik.detail.PhotoDetailActivity;

import app.slide.back.core.BackPressedCallback;

public class DetailBackCallback extends BackPressedCallback {

  public final PhotoDetailActivity activity;

  public DetailBackCallback(PhotoDetailActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onBackPressed() {
    activity.setExitReason(1);
  }
}
