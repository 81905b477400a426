package lib.app.common.sticker;

import app.init.InitModule;
import app.sticker.StickerManager;

/** Loads the text fonts and effect covers of the edit config once home has loaded. */
public final class StickerInitModule extends InitModule {
  @Override
  public void onHomeActivityLoadFinishedOrAfterCreate10s() {
    StickerManager.getInstance().reset();
  }
}
