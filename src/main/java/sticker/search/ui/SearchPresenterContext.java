/*
 * State shared by the search presenters: the controlling activity, the hosting search fragment,
 * and an event bus that may be null.
 */
package sticker.search.ui;

import app.activity.BaseActivity;
import app.sticker.icon.search.StickerSearchFragment;
import org.greenrobot.eventbus.EventBus;

public final class SearchPresenterContext {
  public BaseActivity controller;
  public StickerSearchFragment host;
  public EventBus eventBus;
}
