/*
 * Re-enables the shoot view in onAnimationEnd; Android calls that after a cancel too, so a
 * cancelled animation also leaves the view enabled.
 */
package app.media.camera.record.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dalrario.kwik.record.widget.RecordShootView;

public class ShootEnableListener extends AnimatorListenerAdapter {
  public final RecordShootView shootView;

  public ShootEnableListener(RecordShootView shootView) {
    this.shootView = shootView;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    this.shootView.setEnabled(true);
  }
}
