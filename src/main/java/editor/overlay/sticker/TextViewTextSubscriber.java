/*
 * Passes each progress event's value to ViewUtils.setVisibility for the owner's text button, so
 * the event hideBottomBar posts sets its visibility.
 */
package editor.overlay.sticker;

import app.core.main.event.bus.Subscriber;
import app.edit.movecrop.event.PeldaLiaProgressEvent;
import app.util.ViewUtils;

public class TextViewTextSubscriber extends Subscriber<PeldaLiaProgressEvent> {

  public final TextStickerFragment owner;

  public TextViewTextSubscriber(TextStickerFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onEvent(PeldaLiaProgressEvent event) {
    ViewUtils.setVisibility(TextStickerFragment.getTextView(owner), event.progress, true);
  }
}
