/*
 * Image view that shows enabled state and press feedback through alpha: full alpha when enabled
 * and idle, and the lower alpha when disabled or while pressed and clickable.
 */
package app.ui.widget;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

public class DimmableImageView extends AppCompatImageView {

  public float enabledAlpha = 1.0f;
  public float disabledAlpha = 0.4f;

  public DimmableImageView(Context context) {
    super(context);
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    setAlpha(enabled ? enabledAlpha : disabledAlpha);
  }

  @Override
  public void setPressed(boolean pressed) {
    super.setPressed(pressed);
    if (isEnabled()) {
      setAlpha(pressed && isClickable() ? disabledAlpha : enabledAlpha);
    } else {
      setAlpha(disabledAlpha);
    }
  }
}
