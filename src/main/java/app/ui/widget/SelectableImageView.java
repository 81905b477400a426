/*
 * Image view loaded by URI that swaps between a normal and a selected image when its selected
 * state changes. It dims through alpha when disabled, or while pressed and clickable.
 */
package app.ui.widget;

import android.content.Context;

public class SelectableImageView extends UrlImageView {

  public String normalUrl;
  public String selectedUrl;

  public float enabledAlpha = 1.0f;
  public float disabledAlpha = 0.4f;

  public SelectableImageView(Context context) {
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

  @Override
  public void setSelected(boolean selected) {
    super.setSelected(selected);
    String url = selected ? selectedUrl : normalUrl;
    // The URLs are read only here, so setting them after setSelected has no effect until the next
    // selection change.
    setImageURI(url);
  }

  public void setNormalUrl(String normalUrl) {
    this.normalUrl = normalUrl;
  }

  public void setSelectedUrl(String selectedUrl) {
    this.selectedUrl = selectedUrl;
  }
}
