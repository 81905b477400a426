/*
 * Passes each progress event's value to ViewUtils.setVisibility for the owner's icon button, so
 * events such as the one hideBottomBar posts set that button's visibility.
 */
package editor.overlay.sticker;

import app.core.main.event.bus.Subscriber;
import app.edit.movecrop.event.PeldaLiaProgressEvent;
import app.util.ViewUtils;

public class IconTextSubscriber extends Subscriber<PeldaLiaProgressEvent> {

  public final IconStickerFragment owner;

  public IconTextSubscriber(IconStickerFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onEvent(PeldaLiaProgressEvent event) {
    ViewUtils.setVisibility(IconStickerFragment.getIconView(owner), event.progress, true);
  }
}
