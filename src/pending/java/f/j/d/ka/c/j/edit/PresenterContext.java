package f.j.d.ka.c.j.edit;

import app.activity.BaseActivity;

import o.c.a.e_2;

import sticker.tab.StickerTabFragment;

/**
 * Shared by the edit presenters. eventBus may be null, so presenters check it before use.
 */
public final class PresenterContext {
    
    public StickerTabFragment host;
    public BaseActivity stickerManager;
    public e_2 eventBus;
}
