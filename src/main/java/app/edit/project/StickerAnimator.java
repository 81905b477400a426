/*
 * Animates a sticker view toward a player state event, sliding it vertically and scaling it
 * uniformly over the event's duration.
 */
package app.edit.project;

import android.view.View;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import app.edit.movecrop.PlayerStateEvent;

public final class StickerAnimator {

  public static void animateStickerView(View view, PlayerStateEvent event) {
    // Never enlarges: an event height of 300 against a layout height of 600 scales by 0.5.
    float scaleX = event.height > view.getLayoutParams().height
        ? 1 : event.height / (float) view.getLayoutParams().height;
    view.animate()
        .translationY(event.translationY)
        .scaleX(scaleX)
        .scaleY(scaleX)
        .setInterpolator(new FastOutSlowInInterpolator())
        .setDuration(event.duration)
        .start();
  }
}
