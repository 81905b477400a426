/*
 * Plain holder grouping an event bus, the icon sticker container fragment, a player controller,
 * the host activity and the container listener. It has no behavior.
 */
package app.sticker.state;

import app.activity.BaseActivity;
import app.editor.media.player.PlayerController;
import app.sticker.icon.IconStickerContainerFragment;

import org.greenrobot.eventbus.EventBus;

public final class StickerLoadState {
    public EventBus editorHandle;
    public IconStickerContainerFragment sheet;
    public PlayerController renderer;
    public BaseActivity host;
    public IconStickerContainerFragment.ContainerListener listener;
}
