/*
 * State the edit presenters share once bound; eventBus may be null, and presenters check it.
 */
package f.j.d.ka.c.j.edit;

import app.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import sticker.tab.StickerTabFragment;

public final class PresenterContext {
    
    public StickerTabFragment host;
    public BaseActivity stickerManager;
    public EventBus eventBus;
}
